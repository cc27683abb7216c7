/*
 * Makes a locally saved schedule the current one and brings the main screen forward, in three
 * steps run in order from one static call: import the courses, start MainActivity, then post an
 * event.
 */
package app.common.main.helper;

import android.app.Activity;

import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.kit.timetable.helper.TimetableImporter;
import app.model.SlotInfo;
import app.shell.util.GsonUtil;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a schedule after it has been saved locally. The grid shows the server's current schedule,
 * so the saved one and its courses are sent there as a new current schedule (TimetableImporter),
 * and the main screen opens on its schedule tab (index 1), which reloads when that is done.
 */
public class ScheduleOpener {

    public static void openSchedule(Activity activity, ScheduleName scheduleName) {
        List<Object> pures = new ArrayList<>();
        for (TimetableModel course : scheduleName.getModels()) {
            // Each course is reduced with pureTimetableModel, and the list is sent to
            // importTimetable as JSON with the schedule's name.
            pures.add(course.pureTimetableModel());
        }
        TimetableImporter.importTimetable(activity, GsonUtil.getGson().toJson(pures), scheduleName.getName(), true);
        Navigator.startActivity(activity, MainActivity.class);
        // A plain post, not a sticky one, reaches only subscribers registered at this moment.
        EventBus.getDefault().post(new SlotInfo(1, false));
    }
}
