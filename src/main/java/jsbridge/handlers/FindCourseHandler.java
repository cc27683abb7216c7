/*
 * Answers findCourseInfo. findAllSpace returns every stored ScheduleName as pure names, and
 * findTimetables returns the models of one space by id. Both replies carry curSpaceId, and an
 * unknown type still succeeds with only that key.
 */
package jsbridge.handlers;

import com.tencent.smtt.sdk.WebView;
import com.cynofen.hputimetable.api.model.ScheduleName;

import app.timetable.cache.TimetableRepository;

import jsbridge.JsHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class FindCourseHandler extends JsHandler {
    public FindCourseHandler(WebView webView) {
        super(webView);
    }

    @Override
    public void handle(int callbackId, String action, Map<String, Object> params) {
        Map<String,Object> result = new HashMap<>();
        if(params!=null&&params.containsKey("type")){
            result.put("curSpaceId", TimetableRepository.getSpaceId(getContext()));
            String type = (String) params.get("type");
            if("findAllSpace".equals(type)){
                List<ScheduleName> names = DataSupport.findAll(ScheduleName.class);
                result.put("spaces",toPureScheduleNames(names));
            }else if("findTimetables".equals(type)){
                // Gson delivers JSON numbers as Double, so the id is checked as Double and
                // truncated to int; for example, 3.0 becomes 3. A string or missing id leaves
                // timetables out.
                Object idObject = params.get("spaceId");
                if(idObject instanceof Double){
                    int spaceId = (int)((double)idObject);
                    // A lookup miss gives null, and the reply still goes out as success, without
                    // timetables.
                    ScheduleName name = DataSupport.find(ScheduleName.class,spaceId);
                    if(name!=null){
                        result.put("timetables",name.getModels());
                    }
                }
            }
            sendSuccess(callbackId,result);
        }else {
            sendError(callbackId,"缺少参数！");
        }
    }

    @Override
    public String getAction() {
        return "findCourseInfo";
    }
}
