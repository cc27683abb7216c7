/*
 * Maps a station id to an activity with a single string comparison; "vip".equals(id) also makes a
 * null id open nothing rather than throw.
 */
package com.cynofen.adapterlib.station;

import android.content.Context;
import android.content.Intent;

import com.cynofen.hputimetable.activity.VipActivity;

/**
 * Opens an in-app "station" page by its id. Only the "vip" station exists; it is the VIP page.
 */
public class StationManager {

    /**
     * type and extra are not used by the "vip" station. An unknown id opens nothing.
     */
    public static void openStationWithId(Context context, String id, int type, Object extra) {
        if ("vip".equals(id)) {
            context.startActivity(new Intent(context, VipActivity.class));
        }
    }
}
