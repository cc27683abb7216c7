/*
 * Builds the string parameter maps for the three market requests and sends them asynchronously
 * through the TimetableApi service; results go to the caller's Retrofit callback. Each map gets a
 * "time" stamp and then "signV2", which BookApi.signParams computes over the map as it stands, so
 * every parameter must be in place before signing.
 */
package app.shell.market;

import android.content.Context;

import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ListResult;

import app.api.BookApi;
import app.api.TimetableApi;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * Timetable market calls (list, publish, take offline), signed like every TimetableApi call.
 */
public class MarketApi {

    /**
     * One page of market timetables filtered by school, type and category and sorted by sortKey;
     * with mine set, the user's own published timetables.
     */
    public static void loadCustomTimetables(Context context, boolean mine, int page, String sortKey, String schoolName,
                                            String typeFilter, String categoryFilter,
                                            Callback<ListResult<CustomTimetableModel>> callback) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf(boolean) sends "true" or "false".
        map.put("mine", String.valueOf(mine));
        map.put("page", page + "");
        map.put("sort", sortKey);
        map.put("school", schoolName);
        map.put("type", typeFilter);
        map.put("category", categoryFilter);
        // Current epoch milliseconds, added before signing so the timestamp is covered by the
        // signature.
        map.put("time", System.currentTimeMillis() + "");
        // Put last because it is computed over the other entries; a parameter added after this
        // line would be left outside the signature.
        map.put("signV2", BookApi.signParams(context, map));
        TimetableApi.createService(context)
                .getCustomTimetables(map)
                .enqueue(callback);
    }

    /**
     * Publishes a timetable to the market; image is the URL of its uploaded preview.
     */
    public static void publish(Context context, CustomTimetableModel model, String image, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("school", model.getSchool());
        map.put("major", model.getMajor());
        map.put("phase", model.getPhase());
        map.put("phase2", model.getPhase2());
        map.put("memo", model.getMemo());
        // money is a float, so a free timetable is sent as "0.0" and a price of 2.5 as "2.5".
        map.put("money", String.valueOf(model.getMoney()));
        map.put("timetableCount", String.valueOf(model.getTimetableCount()));
        map.put("timetable", model.getTimetable());
        map.put("imgs", image);
        // Called before time and signV2 are put, so it sees only the model's fields and the image.
        BookApi.removeNullValues(map);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        TimetableApi.createService(context)
                .publishTimetable(map)
                .enqueue(callback);
    }

    public static void unpublishTimetable(Context context, int ctid, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        // The market id of the timetable, as held in CustomTimetableModel.ctid.
        map.put("ctid", ctid + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        TimetableApi.createService(context)
                .unpublishTimetable(map)
                .enqueue(callback);
    }
}
