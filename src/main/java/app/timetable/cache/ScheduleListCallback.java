/*
 * Receives a list of schedule names, with flags for success and cache origin.
 */
package app.timetable.cache;

import com.cynofen.hputimetable.api.model.ScheduleName;

import java.util.List;

public interface ScheduleListCallback {

    void onScheduleListResult(boolean isSuccess,boolean isCache,List<ScheduleName> scheduleNames);

}
