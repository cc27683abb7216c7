/*
 * Wraps each server call of the app in a static method that builds a string-keyed parameter map
 * and adds the current time in milliseconds under time. It then passes the whole map to
 * BookApi.signParams, stores the result under signV2, and hands the map to the matching ApiService
 * method. createService supplies that ApiService from the Retrofit instance that
 * BookApi.createAuthRetrofit returns. Every call is started with enqueue, so results reach the
 * caller's callback asynchronously and no method returns a value. The methods share no state; the
 * only order they need is inside each method, where every field is put before signing.
 * saveQinglvImage differs: it sends a multipart body and signs only the time and the file count.
 */
package app.api;

import android.content.Context;

import com.cynofen.adapterlib.apis.model.WxPayResult;
import com.cynofen.adapterlib.station.model.TinyUserInfo;
import com.cynofen.adapterlib.station.model.UpdateTokenModel;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.ChatPromptReturnModel;
import com.cynofen.hputimetable.api.model.CheckPermissionModel;
import com.cynofen.hputimetable.api.model.CouponInfoModel;
import com.cynofen.hputimetable.api.model.CustomTimetableModel2;
import com.cynofen.hputimetable.api.model.EnglishStudyPlanModel;
import com.cynofen.hputimetable.api.model.EnglishWordInfoModel;
import com.cynofen.hputimetable.api.model.InsertModel;
import com.cynofen.hputimetable.api.model.ListResult;
import com.cynofen.hputimetable.api.model.MessageModel2;
import com.cynofen.hputimetable.api.model.MigrateResultModel;
import com.cynofen.hputimetable.api.model.NewTodoModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.PageDataModel;
import com.cynofen.hputimetable.api.model.PoemModel;
import com.cynofen.hputimetable.api.model.QinglvInfoModel;
import com.cynofen.hputimetable.api.model.RoomLocationPageModel;
import com.cynofen.hputimetable.api.model.RoomPageModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SchoolPersonModel;
import com.cynofen.hputimetable.api.model.SearchPoemModel;
import com.cynofen.hputimetable.api.model.SearchPoemTipModel;
import com.cynofen.hputimetable.api.model.TimetableInfoModel;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.UpdateTimetableResultModel;
import com.cynofen.hputimetable.api.model.UploadImageModel;
import com.cynofen.hputimetable.api.model.UserUpdateInfoModel;
import com.cynofen.hputimetable.api.model.VipStatusModel;

import app.main.AppConfig;
import app.network.api.ApiService;
import app.shell.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * 课程表 网络接口管理类
 */
public class TimetableApi {

    /**
     * Requests the timetable list for one space; spaceId goes out as decimal text, so 12 becomes
     * "12", and the reply arrives in the callback as a ListResult of TimetableModel.
     */
    public static void getTimetables(Context context, int spaceId, Callback<ListResult<TimetableModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("spaceId", spaceId + "");
        params.put("time", System.currentTimeMillis() + "");
        // Signing must come after every other put, because signParams only sees the entries
        // present when it is called; a field put afterwards would not have been part of the map it
        // received. The same ordering holds in every method below.
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .getTimetables(params)
                .enqueue(callback);
    }

    public static void getTodos(Context context, int page, int limit, boolean status, Callback<ListResult<NewTodoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("limit", limit + "");
        // Flags in this method become "1" or "0", so status true is sent as "1"; other methods
        // encode flags as "true" or "false", so the form depends on the endpoint.
        params.put("status", status ? "1" : "0");
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .getTodoList(params)
                .enqueue(callback);
    }

    /**
     * Uploads a whole list of courses for one space through insertTimetable and receives an
     * UpdateTimetableResultModel.
     */
    public static void updateTimetable(Context context, int spaceId, List<TimetableModel> models, Callback<ObjResult<UpdateTimetableResultModel>> callback) {
        List<Object> pures = new ArrayList<>();
        // Each model is reduced by pureTimetableModel before serialization, so only what that
        // method returns is sent; the list and every model in it must be non-null, or the loop
        // throws before any request starts.
        for (TimetableModel model : models) {
            pures.add(model.pureTimetableModel());
        }

        Map<String, String> params = new HashMap<>();
        params.put("spaceId", spaceId + "");
        // The whole list is packed into one JSON string field with Gson, and that string is what
        // signParams sees; an empty list becomes "[]".
        params.put("timetables", GsonUtil.getGson().toJson(pures));
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));

        createService(context)
                .insertTimetable(params)
                .enqueue(callback);
    }

    /**
     * Loads the schedule names through the getSpaces endpoint; only time and signV2 are sent.
     */
    public static void getScheduleNames(Context context, Callback<ListResult<ScheduleName>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .getSpaces(params)
                .enqueue(callback);
    }

    /**
     * Sends a spaceId to the applySpace endpoint and reports back a plain BaseResult.
     */
    public static void applySpace(Context context, int spaceId, Callback<BaseResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("spaceId", spaceId + "");
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .applySpace(params)
                .enqueue(callback);
    }

    /**
     * Creates a payment order for the named good through getWxPayOrder; goodName is put as given,
     * so a null is stored in the HashMap unchanged.
     */
    public static void createOrder(Context context, String goodName, Callback<ObjResult<WxPayResult>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("goodName", goodName);
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .getWxPayOrder(params)
                .enqueue(callback);
    }

    public static void createTodo(Context context, String title, String desc, Callback<ObjResult<NewTodoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("desc", desc);
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .insertTodo(params)
                .enqueue(callback);
    }

    /**
     * Asks for the day's words through getTodayWords, sending count under the key limit, so a
     * count of 20 goes out as limit "20".
     */
    public static void getEnglishWordInfo(Context context, int count, Callback<ObjResult<EnglishWordInfoModel>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", count + "");
        params.put("time", System.currentTimeMillis() + "");
        params.put("signV2", BookApi.signParams(context, params));
        createService(context)
                .getTodayWords(params)
                .enqueue(callback);
    }

    /**
     * Loads one page of poems in a category, with page and limit as decimal text.
     */
    public static void getPoems(Context context, String category, int page, int limit, Callback<ListResult<PoemModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("page", page + "");
        map.put("limit", limit + "");
        // The category is sent under the key type.
        map.put("type", category);
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getPoems(map)
                .enqueue(callback);
    }

    /**
     * Fetches one poem, sending the int id under poemId.
     */
    public static void getPoemDetail(Context context, int id, Callback<ObjResult<PoemModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("poemId", id + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getPoemDetail(map)
                .enqueue(callback);
    }

    /**
     * Gets the current timetable info through getCurTimetableInfo, sending only the time and
     * signature.
     */
    public static void getTimetableInfo(Context context, Callback<ObjResult<TimetableInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getCurTimetableInfo(map)
                .enqueue(callback);
    }

    /**
     * Loads a custom timetable by id, sending it under the key ctid to getTimetableData.
     */
    public static void getCustomTimetable(Context context, int id, Callback<ObjResult<CustomTimetableModel2>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ctid", id + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getTimetableData(map)
                .enqueue(callback);
    }

    /**
     * Pushes a caller-built data string to syncLocalData; the string is sent unchanged, so its
     * format is set entirely by the caller.
     */
    public static void migrateData(Context context, String data, Callback<ObjResult<MigrateResultModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .syncLocalData(map)
                .enqueue(callback);
    }

    /**
     * Publishes a post with text content and images; images is one string rather than a list and
     * is sent under imgs as given.
     */
    public static void publishTrend(Context context, String content, String images, Callback<ObjResult<QinglvInfoModel.TrendsBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("imgs", images);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .publishTrend(map)
                .enqueue(callback);
    }

    /**
     * Pages through system messages via getMessageList, with page and limit as decimal text.
     */
    public static void querySysMessages(Context context, int page, int limit, Callback<ListResult<MessageModel2>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getMessageList(map)
                .enqueue(callback);
    }

    /**
     * Loads one page of QinglvInfoModel data from the getTrends endpoint, using the same page and
     * limit keys as the other paged calls.
     */
    public static void getQinglvInfo(Context context, int page, int limit, Callback<ObjResult<QinglvInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getTrends(map)
                .enqueue(callback);
    }

    /**
     * Calls getUnreadCount with only time and signV2 and receives a SchoolPersonModel.
     */
    public static void getUnreadCount(Context context, Callback<ObjResult<SchoolPersonModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getUnreadCount(map)
                .enqueue(callback);
    }

    public static void setStatus(Context context, int id, boolean check, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("status", (check) ? "1" : "0");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .updateTodo(map)
                .enqueue(callback);
    }

    /**
     * Removes a whole space, not a single course: spaceId is sent under the key id to deleteSpace.
     * deleteCourse further down is the method that calls the deleteTimetable endpoint.
     */
    public static void deleteTimetable(Context context, int spaceId, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", spaceId + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .deleteSpace(map)
                .enqueue(callback);
    }

    /**
     * Renames space id to the name held in the ScheduleName; only that name is sent.
     */
    public static void renameSpace(Context context, int id, ScheduleName name, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        // getName is called directly, so a null ScheduleName throws NullPointerException before
        // any request starts.
        map.put("name", name.getName());
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .modifySpace(map)
                .enqueue(callback);
    }

    public static void deleteTodo(Context context, int id, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .deleteTodo(map)
                .enqueue(callback);
    }

    /**
     * Pages through coupons; unlike the ListResult replies of other paged calls, the reply here is
     * a single CouponInfoModel object.
     */
    public static void getCoupons(Context context, int page, int limit, Callback<ObjResult<CouponInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getCoupons(map)
                .enqueue(callback);
    }

    /**
     * Fetches the user's profile as a SchoolPersonModel; the ObjResultCallback is passed to
     * enqueue in the same way as the plain Callbacks elsewhere.
     */
    public static void getUserInfo(Context context, ObjResultCallback<SchoolPersonModel> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getUserInfo(map)
                .enqueue(callback);
    }

    /**
     * Creates a space named by the ScheduleName; a null name throws at getName before any request
     * starts.
     */
    public static void insertSpace(Context context, ScheduleName name, boolean force, ObjResultCallback<InsertModel> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name.getName());
        map.put("apply", force + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .insertSpace(map)
                .enqueue(callback);
    }

    /**
     * Edits one course: id picks the course, and the model supplies name, room, teacher, weeks,
     * start, step and day, each turned into a string.
     */
    public static void modifyCourse(Context context, int id, TimetableModel model, Callback<ObjResult<UpdateTimetableResultModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("name", model.getName());
        map.put("room", model.getRoom());
        map.put("teacher", model.getTeacher());
        // Weeks travel as the text returned by getWeekSimpleDesc rather than as a list, so the
        // server receives whatever form that method builds.
        map.put("weeks", model.getWeekSimpleDesc());
        map.put("start", model.getStart() + "");
        map.put("step", model.getStep() + "");
        map.put("day", model.getDay() + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .modifyTimetable(map)
                .enqueue(callback);
    }

    /**
     * Deletes one course by id through the deleteTimetable endpoint and receives an
     * UpdateTimetableResultModel.
     */
    public static void deleteCourse(Context context, int id, Callback<ObjResult<UpdateTimetableResultModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .deleteTimetable(map)
                .enqueue(callback);
    }

    /**
     * Imports a configuration string into a space through modifySpaceConfig.
     */
    public static void importConfig(Context context, boolean overrideFull, int spaceId, String configString, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        // overrideFull is spelled out as "true" or "false"; configString is passed through
        // unchanged.
        map.put("overrideFull", overrideFull ? "true" : "false");
        map.put("spaceId", spaceId + "");
        map.put("config", configString);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .modifySpaceConfig(map)
                .enqueue(callback);
    }

    /**
     * Lists rooms one page at a time through getRooms.
     */
    public static void getRooms(Context context, int page, int limit, Callback<ObjResult<RoomPageModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getRooms(map)
                .enqueue(callback);
    }

    /**
     * Loads the locations of one room, with the id under roomId.
     */
    public static void getRoomLocations(Context context, int id, Callback<ObjResult<RoomLocationPageModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("roomId", id + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getRoomLocations(map)
                .enqueue(callback);
    }

    /**
     * Ends a study record by recordId and returns seat info in the callback.
     */
    public static void stopStudy(Context context, int recordId, Callback<ObjResult<RoomLocationPageModel.SeatInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("recordId", recordId + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .stopStudy(map)
                .enqueue(callback);
    }

    /**
     * Checks order status for a prepay id; the key is spelled prepay_id with an underscore, unlike
     * the camel-case keys elsewhere.
     */
    public static void queryVipStatus(Context context, String prepayid, Callback<ObjResult<VipStatusModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("prepay_id", prepayid);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .queryOrderStatus(map)
                .enqueue(callback);
    }

    /**
     * Searches poems by keyword with paging; the keyword goes under key and is not trimmed or
     * checked for emptiness here.
     */
    public static void searchPoems(Context context, String keyword, int page, int limit, Callback<ObjResult<SearchPoemModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("key", keyword);
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .searchPoems(map)
                .enqueue(callback);
    }

    /**
     * Fetches poem search tips, sending nothing beyond time and signature.
     */
    public static void getSearchPoemTips(Context context, Callback<ObjResult<SearchPoemTipModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .searchPoemTips(map)
                .enqueue(callback);
    }

    /**
     * Binds a code through bindQinglvCode; the code string is sent as given.
     */
    public static void bindCode(Context context, String code, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .bindQinglvCode(map)
                .enqueue(callback);
    }

    /**
     * Sends a code through getVipByCode, using the same single code key as bindCode but a
     * different endpoint.
     */
    public static void submitCode(Context context, String code, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getVipByCode(map)
                .enqueue(callback);
    }

    /**
     * Unbinds the given space through unbindQinglv, keyed by spaceId.
     */
    public static void unbind(Context context, int spaceId, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("spaceId", spaceId + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .unbindQinglv(map)
                .enqueue(callback);
    }

    /**
     * Marks a message as read; type and id together pick the message, with id sent as decimal
     * text.
     */
    public static void readMessage(Context context, String type, int id, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .updateReadStatus(map)
                .enqueue(callback);
    }

    /**
     * The parameters come school first, then phase, but the keys are put as edu_phase then
     * edu_school, so swapping the arguments at a call site would exchange the two fields without
     * any error.
     */
    public static void updateUserInfo(Context context, String schoolName, String educationPhase, Callback<ObjResult<UserUpdateInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("edu_phase", educationPhase);
        map.put("edu_school", schoolName);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .updateInfo(map)
                .enqueue(callback);
    }

    /**
     * Writes one global setting as a type and value string pair through putGlobalConfig.
     */
    public static void updateSetting(Context context, String type, String value, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("value", value);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .putGlobalConfig(map)
                .enqueue(callback);
    }

    /**
     * Uses the same paging and CouponInfoModel reply as getCoupons, with the search text added
     * under key.
     */
    public static void searchCoupons(Context context, String key, int page, int limit, Callback<ObjResult<CouponInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("key", key);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .searchCoupons(map)
                .enqueue(callback);
    }

    /**
     * Requests data for one page scene, sending sceneComponent under the shorter key component.
     */
    public static void getPageData(Context context, String sceneCode, String sceneComponent, Callback<ObjResult<PageDataModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("sceneCode", sceneCode);
        map.put("component", sceneComponent);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getPageData(map)
                .enqueue(callback);
    }

    /**
     * Pages through the words of one book; bookId is already a String, and String.valueOf gives
     * page and limit the same text as the + "" form used elsewhere.
     */
    public static void getBookWords(Context context, String bookId, int page, int limit, Callback<ListResult<EnglishWordInfoModel.NewWordsBean>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        map.put("bookId", bookId);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getWords(map)
                .enqueue(callback);
    }

    /**
     * Loads chat prompts for a type, one page at a time.
     */
    public static void getChatPrompts(Context context, int page, int limit, boolean withTypes, String type, Callback<ObjResult<ChatPromptReturnModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        map.put("type", type);
        // withTypes becomes "true" or "false" via String.valueOf and is sent as returnTypes.
        map.put("returnTypes", String.valueOf(withTypes));
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getPrompts(map)
                .enqueue(callback);
    }

    /**
     * Checks a permission; keyword is sent under the key type.
     */
    public static void getPermission(Context context, String keyword, Callback<ObjResult<CheckPermissionModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("type", keyword);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .checkPermission(map)
                .enqueue(callback);
    }

    /**
     * Starts a study session at a location; during is a long sent as decimal text, and this method
     * does not fix its unit.
     */
    public static void startStudyRoom(Context context, int locationId, String text, long during, boolean countdown, String fakeUser, boolean auto, Callback<ObjResult<RoomLocationPageModel.SeatInfoModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("locationId", locationId + "");
        map.put("text", text);
        map.put("during", during + "");
        // countdown and auto are sent as "1" or "0", while text and fakeUser go out as given.
        map.put("countdown", (countdown) ? "1" : "0");
        map.put("fakeUser", fakeUser);
        map.put("auto", auto ? "1" : "0");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .startStudy(map)
                .enqueue(callback);
    }

    /**
     * Records a study action on one word within a plan; wordId, planId, type and reviseTag are all
     * put as strings before signing.
     */
    public static void updateStudyPlan(Context context, int planId, int wordId, String type, int reviseTag, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("wordId", wordId + "");
        map.put("planId", planId + "");
        map.put("type", type);
        map.put("reviseTag", reviseTag + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .studyWord(map)
                .enqueue(callback);
    }

    /**
     * Gets the plan currently in progress, sending only time and signature.
     */
    public static void getDoingPlan(Context context, Callback<ObjResult<EnglishStudyPlanModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .getDoingPlan(map)
                .enqueue(callback);
    }

    /**
     * Requests an UpdateTokenModel with a request that carries only time and signV2.
     */
    public static void updateToken(Context context, Callback<ObjResult<UpdateTokenModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .updateToken(map)
                .enqueue(callback);
    }

    /**
     * Registers with name and password, both sent as given in the signed map.
     */
    public static void register(Context context, String name, String password, Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("password", password);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .register(map)
                .enqueue(callback);
    }

    /**
     * Sends nine string arguments plus the app version code as one signed login request and
     * receives a TinyUserInfo.
     */
    public static void userLogin(Context context, String name, String password, String type, String openid, String gender, String province, String city, String year, String figureUrl, Callback<ObjResult<TinyUserInfo>> callback) {
        // missing values are sent as empty strings, the type defaults to "1"
        if (openid == null) openid = "";
        // Replacing nulls first means every key is always present in the map; a call with only
        // openid set still sends name as an empty string.
        if (type == null) type = "1";
        if (name == null) name = "";
        if (password == null) password = "";
        if (gender == null) gender = "";
        if (province == null) province = "";
        if (city == null) city = "";
        if (year == null) year = "";
        if (figureUrl == null) figureUrl = "";
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("password", password);
        map.put("type", type);
        map.put("openid", openid);
        // version is not a parameter: it is read from AppConfig.getVersionCode at call time and
        // included before signing.
        map.put("version", String.valueOf(AppConfig.getVersionCode()));
        map.put("gender", gender);
        map.put("province", province);
        map.put("city", city);
        map.put("year", year);
        map.put("figureUrl", figureUrl);
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .login(map)
                .enqueue(callback);
    }

    /**
     * Turns attention on or off for a poem; enable is an int sent as given, so the caller chooses
     * its values.
     */
    public static void updateFocus(Context context, int id, int enable, Callback<ObjResult<PoemModel>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("time", System.currentTimeMillis() + "");
        map.put("poemId", id + "");
        map.put("enable", enable + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .attentionPoem(map)
                .enqueue(callback);
    }

    /**
     * Sets the memory time of a space: id goes under spaceId and timestamp under memoryTime, both
     * as decimal text of the raw numbers.
     */
    public static void updateMemoryday(Context context, int id, long timestamp, ObjResultCallback<QinglvInfoModel.QinglvHeadModel> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("spaceId", id + "");
        map.put("memoryTime", timestamp + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("signV2", BookApi.signParams(context, map));
        createService(context)
                .updateMemoryDay(map)
                .enqueue(callback);
    }

    /**
     * Uploads images as one multipart request: each file becomes a form part named files0, files1
     * and so on, while time, the file count and the signature travel as separate request bodies.
     */
    public static void saveQinglvImage(Context context, List<File> files, Callback<ObjResult<UploadImageModel>> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        int i = 0;
        for (File file : files) {
            // The type defaults to image/png and each later match overrides it, so the last
            // matching check wins: "a.jpeg" ends as image/jpeg, "a.png.jpg" as image/jpg, and
            // "a.Jpg" matches none and stays image/png.
            String mediaType = "image/png";
            if (file.getName().contains("png") || file.getName().contains("PNG"))
                mediaType = "image/png";
            if (file.getName().contains("jpg") || file.getName().contains("JPG"))
                mediaType = "image/jpg";
            if (file.getName().contains("jpeg") || file.getName().contains("JPEG"))
                mediaType = "image/jpeg";

            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
            // The counter i only numbers the part names; file.getName() is kept as each part's
            // file name.
            builder.addFormDataPart("files" + i, file.getName(), requestBody);
            i++;
        }

        // Building the body is only a way to get the parts list; the built MultipartBody itself is
        // not sent.
        List<MultipartBody.Part> parts = builder.build().parts();

        Map<String, String> params = new HashMap<>();
        String time = System.currentTimeMillis() + "";
        params.put("time", time);
        // Unlike the other methods, the signed map holds only time and the count under c, and the
        // files themselves are never passed to signParams; with three files, c is "3".
        params.put("c", String.valueOf(files.size()));
        String sign = BookApi.signParams(context, params);
        params.put("signV2", sign);
        
        // time and sign reuse the exact strings that were signed, and the count is recomputed from
        // files.size(), so all three bodies match what signParams saw.
        RequestBody time_body = RequestBody.create(MediaType.parse("multipart/form-data"), time);
        RequestBody sign_body = RequestBody.create(MediaType.parse("multipart/form-data"), sign);
        RequestBody count_body = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(files.size()));

        // uploadImageMulti takes count, time, sign and parts in that order, which differs from the
        // order in which the bodies were built.
        createService(context)
                .uploadImageMulti(count_body, time_body, sign_body, parts)
                .enqueue(callback);
    }

    /**
     * Gives each method its ApiService by having Retrofit create the interface on the instance
     * that BookApi.createAuthRetrofit returns for this context. Each request method calls it once,
     * and it is public, so code outside this class can call it too.
     */
    public static ApiService createService(Context context) {
        return BookApi.createAuthRetrofit(context).create(ApiService.class);
    }

}
