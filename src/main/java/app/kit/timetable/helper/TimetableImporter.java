/*
 * Turns a JSON array of courses into a new server-side schedule with two chained requests. The
 * schedule (space) is inserted first, and only inside that request's success callback are the
 * courses written to the space id it returned. The course list is parsed once up front and
 * captured by both nested callbacks. After the second request succeeds, a toast is shown and
 * events are posted on the default EventBus so that listeners refresh.
 */
package app.kit.timetable.helper;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cynofen.hputimetable.api.model.InsertModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.UpdateTimetableResultModel;

import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.core.timetable.event.SwitchScheduleEvent;
import app.model.UpdateScheduleEvent;
import app.shell.util.GsonUtil;
import app.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Imports a shared timetable into a new schedule on the server.
 */
public class TimetableImporter {

    /**
     * timetable is the JSON array of courses a market timetable carries. A new schedule is created
     * (named "课表市场导入-HHmm" when name is null, and made current when apply is set) and the
     * courses are written into it.
     */
    public static void importTimetable(final Context context, String timetable, String name, final boolean apply) {
        // Parsed before any request, so if timetable is malformed, Gson throws here and no
        // schedule is created.
        final List<TimetableModel> models = GsonUtil.getGson().fromJson(timetable,
                new TypeToken<List<TimetableModel>>() {
                }.getType());
        ScheduleName scheduleName = new ScheduleName();
        // The default name uses the device's local time; for example, at 14:05 the name ends in
        // -1405.
        scheduleName.setName(name != null ? name : new SimpleDateFormat("课表市场导入-HHmm").format(new Date()));
        scheduleName.setTime(System.currentTimeMillis());
        TimetableApi.insertSpace(context, scheduleName, apply, new ObjResultCallback<InsertModel>(context, true) {
            @Override
            public void onData(InsertModel insertModel) {
                super.onData(insertModel);
                // Nesting the update inside the insert callback is what orders the two requests,
                // since the space id only exists once the insert has replied.
                TimetableApi.updateTimetable(context, insertModel.getSpaceId(), models,
                        new ObjResultCallback<UpdateTimetableResultModel>(context, true) {
                            @Override
                            public void onData(UpdateTimetableResultModel data) {
                                super.onData(data);
                                Toaster.showToast(context, "导入成功！");
                                if (apply) {
                                    // The switch event is posted only when apply was set, and
                                    // always before the update event.
                                    EventBus.getDefault().post(new SwitchScheduleEvent());
                                }
                                EventBus.getDefault().post(new UpdateScheduleEvent());
                            }
                        });
            }
        });
    }
}
