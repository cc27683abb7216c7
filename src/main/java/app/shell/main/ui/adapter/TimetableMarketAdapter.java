/*
 * CustomTimetableAdapter subclass that uses the caller's listener when one is given. Otherwise it
 * routes taps through NavBridge to the customTimetableDetail route, passing the tapped model
 * along.
 */
package app.shell.main.ui.adapter;

import android.app.Activity;
import android.content.Context;

import com.cynofen.adapterlib.apis.model.CustomTimetableModel;

import java.util.List;

import app.shell.NavBridge;
import app.shell.adapter.CustomTimetableAdapter;

/**
 * The timetable market list. Without a listener a tap opens the timetable's detail page through
 * the app's router, so the context must be an Activity.
 */
public class TimetableMarketAdapter extends CustomTimetableAdapter {

    public TimetableMarketAdapter(final Context context, List<CustomTimetableModel> timetables, OnItemClickListener listener) {
        // The fallback is built only when listener is null; context is declared final so the
        // anonymous class can capture it.
        super(context, timetables, listener != null ? listener : new OnItemClickListener() {
            @Override
            public void onItemClick(CustomTimetableModel item) {
                // The cast happens at tap time, so a non-Activity context fails only when a row is
                // tapped.
                NavBridge.getHandler().openWithData((Activity) context, "customTimetableDetail", item);
            }
        });
    }
}
