/*
 * CustomTimetableAdapter subclass that supplies a do-nothing listener, so the parent's unchecked
 * listener call on tap is harmless.
 */
package app.shell.main.ui.adapter;

import android.content.Context;

import com.cynofen.adapterlib.apis.model.CustomTimetableModel;

import java.util.List;

import app.shell.adapter.CustomTimetableAdapter;

/**
 * Plain list of timetables whose rows do nothing when tapped.
 */
public class TimetableListAdapter extends CustomTimetableAdapter {

    public TimetableListAdapter(Context context, List<CustomTimetableModel> timetables) {
        // Rows still get click handlers; only the action they run is empty.
        super(context, timetables, new OnItemClickListener() {
            @Override
            public void onItemClick(CustomTimetableModel item) {
            }
        });
    }
}
