package app.common.main.helper;

import android.app.Activity;

import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.api.model.ScheduleName;

import app.model.SlotInfo;
import app.util.Navigator;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a schedule after it has been saved: the main screen opens on its schedule tab (index 1),
 * which reloads on the schedule update posted before this call.
 */
public class ScheduleOpener {

    public static void openSchedule(Activity activity, ScheduleName scheduleName) {
        Navigator.startActivity(activity, MainActivity.class);
        EventBus.getDefault().post(new SlotInfo(1, false));
    }
}
