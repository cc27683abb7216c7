/*
 * Keeps at most one exact wake-up alarm that broadcasts to StudyReceiver, with the seat it belongs
 * to held in the static mSeat. Both the cancel path and the schedule path build the PendingIntent
 * with request code 1 and the same explicit intent, so cancelStudyAlarm can match and remove the
 * alarm that scheduleStudyAlarm set.
 */
package app.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cynofen.hputimetable.StudyReceiver;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;

import java.util.Calendar;
import java.util.Date;

/**
 * 自习定时
 */
public class StudyAlarm {

    /**
     * Seat for the alarm currently set; it is null after a cancel.
     */
    public static RoomLocationPageModel.SeatInfoModel mSeat = null;


    /**
     * 消除之前的定时
     */
    public static void cancelStudyAlarm(Context context) {
        Intent alarm = new Intent(context, StudyReceiver.class);
        PendingIntent displayIntent = PendingIntent
                .getBroadcast(context, 1, alarm, 0);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(displayIntent);
        mSeat = null;
    }

    /**
     * 提交自习定时
     */
    public static void scheduleStudyAlarm(Context context, long startTime, RoomLocationPageModel.SeatInfoModel seat) {
        // Cancelling first also sets mSeat to null, so the new seat must be assigned after this
        // call.
        cancelStudyAlarm(context);
        // 取出设置的时间
        Date date = new Date(startTime);
        // startTime is in epoch milliseconds, and the Date/Calendar round trip hands that same
        // instant to setExact.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mSeat = seat;

        // 创建一个 PendingIntent，到时启动 StudyReceiver
        Intent alarmIntent = new Intent(context, StudyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                1,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. Scheduling again replaces the
        // earlier alarm for the same PendingIntent.
        am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }
}
