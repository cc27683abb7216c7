/*
 * Answers getCourseInfo with the current space id, start time, current week and today's weekday
 * index. When a space model is stored, it adds the timetables and the space details.
 */
package jsbridge.handlers;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.cynofen.hputimetable.api.model.ScheduleName;

import app.timetable.cache.TimetableRepository;

import jsbridge.JsHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CourseInfoHandler extends JsHandler {

    public CourseInfoHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        int spaceId = TimetableRepository.getSpaceId(getContext());
        String startTime = TimetableRepository.getStartTime(getContext());
        result.put("curSpaceId",spaceId);
        // A missing start time is sent as an empty string, so the key always carries a string.
        if(TextUtils.isEmpty(startTime)) startTime = "";
        result.put("startTime",startTime);
        result.put("curWeek", TimetableRepository.getCurrentWeek(getContext()));
        result.put("dayOfWeek",getDayOfWeek());
        ScheduleName scheduleName = TimetableRepository.getSpaceModel(getContext());
        // With no stored space model, the timetables and spaceInfo keys are left out rather than
        // set to null.
        if(scheduleName!=null){
            result.put("timetables", TimetableRepository.getTimetableModels(getContext()));
            result.put("spaceInfo",scheduleName.pureScheduleName());
        }
        sendSuccess(callbackId, result);
    }

    // Monday is 0, Sunday is 6
    public int getDayOfWeek(){
        // Calendar counts Sunday as 1 through Saturday as 7. Subtracting 2 gives Monday 0 through
        // Saturday 5 and Sunday -1; for example, Wednesday 4 becomes 2.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-2;
        // Sunday moves to the end of the week. The two clamps after it only matter if Calendar
        // returned something outside 1 to 7.
        if(day==-1) day = 6;
        if(day<0) day = 0;
        if(day>6) day=6;
        return day;
    }

    @Override
    public String getAction() {
        return "getCourseInfo";
    }
}
