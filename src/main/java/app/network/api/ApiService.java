/*
 * Declares the client side of a form-posting HTTP API for Retrofit. Each method maps to one POST
 * on index.php, where the query parameters c and a pick the server controller and action, and the
 * generic response type tells Retrofit's converter which model to build from the reply body. Every
 * call except the image upload takes one string map that becomes URL-encoded form fields, so the
 * caller builds the whole parameter set first. Each method returns an unexecuted Call: nothing is
 * sent until the caller runs execute or enqueue, and a Call runs only once.
 */
package app.network.api;

import com.cynofen.adapterlib.apis.model.CustomTimetableModel;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 服务端接口api
 */
public interface ApiService {

    /**
     * The reply uses the same RoomLocationPageModel.SeatInfoModel type that startStudy returns, so
     * seat-reading code fits the result of either call.
     */
    @FormUrlEncoded
    @POST("index.php?c=Study&a=stopStudy")
    Call<ObjResult<RoomLocationPageModel.SeatInfoModel>> stopStudy(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Account&a=register")
    Call<BaseResult> register(@FieldMap Map<String, String> params);

    /**
     * The reply model nests NewWordsBean, which is also the element type of the list that getWords
     * returns.
     */
    @FormUrlEncoded
    @POST("index.php?c=English&a=getTodayWords")
    Call<ObjResult<EnglishWordInfoModel>> getTodayWords(@FieldMap Map<String, String> params);

    /**
     * The order comes back in a model from the adapterlib package, while queryOrderStatus on the
     * same Vip controller answers with VipStatusModel.
     */
    @FormUrlEncoded
    @POST("index.php?c=Vip&a=getWxPayOrder")
    Call<ObjResult<WxPayResult>> getWxPayOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=English&a=studyWord")
    Call<BaseResult> studyWord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Study&a=getRooms")
    Call<ObjResult<RoomPageModel>> getRooms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Qinglv&a=getTrends")
    Call<ObjResult<QinglvInfoModel>> getTrends(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Qinglv&a=publishTrend")
    Call<ObjResult<QinglvInfoModel.TrendsBean>> publishTrend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Todo&a=update")
    Call<BaseResult> updateTodo(@FieldMap Map<String, String> params);

    /**
     * Lists TimetableModel entries from the Timetable controller; getCustomTimetables uses the
     * same action name on the NewCustomTimetable controller and yields a different model,
     * CustomTimetableModel.
     */
    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=getTimetables")
    Call<ListResult<TimetableModel>> getTimetables(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Qinglv&a=unbind")
    Call<BaseResult> unbindQinglv(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Qinglv&a=bindQinglvCode")
    Call<BaseResult> bindQinglvCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Message&a=updateReadStatus")
    Call<BaseResult> updateReadStatus(@FieldMap Map<String, String> params);

    /**
     * Like login, this reply is typed with a model from the adapterlib station package rather than
     * the hputimetable model package used by most calls here.
     */
    @FormUrlEncoded
    @POST("index.php?c=Account&a=updateToken")
    Call<ObjResult<UpdateTokenModel>> updateToken(@FieldMap Map<String, String> params);

    /**
     * attentionPoem and getPoemDetail both answer with a single PoemModel, the same type that
     * getPoems lists.
     */
    @FormUrlEncoded
    @POST("index.php?c=Poems&a=attentionPoem")
    Call<ObjResult<PoemModel>> attentionPoem(@FieldMap Map<String, String> params);

    /**
     * insertTimetable, modifyTimetable and deleteTimetable all reply with
     * UpdateTimetableResultModel, so one result handler serves every timetable write.
     */
    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=insertTimetable")
    Call<ObjResult<UpdateTimetableResultModel>> insertTimetable(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("index.php?c=Vip&a=queryOrderStatus")
    Call<ObjResult<VipStatusModel>> queryOrderStatus(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("index.php?c=AIChat&a=getPrompts")
    Call<ObjResult<ChatPromptReturnModel>> getPrompts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Message&a=getUnreadCount")
    Call<ObjResult<SchoolPersonModel>> getUnreadCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Study&a=getRoomLocations")
    Call<ObjResult<RoomLocationPageModel>> getRoomLocations(@FieldMap Map<String, String> params);

    /**
     * modifySpace, modifySpaceConfig, applySpace and deleteSpace reply only with BaseResult. By
     * contrast, insertSpace returns an InsertModel and getSpaces lists ScheduleName entries.
     */
    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=modifySpace")
    Call<BaseResult> modifySpace(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Account&a=getUserInfo")
    Call<ObjResult<SchoolPersonModel>> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Search&a=searchPoemTips")
    Call<ObjResult<SearchPoemTipModel>> searchPoemTips(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Poems&a=getPoems")
    Call<ListResult<PoemModel>> getPoems(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=applySpace")
    Call<BaseResult> applySpace(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=GlobalConfig&a=putGlobalConfig")
    Call<BaseResult> putGlobalConfig(@FieldMap Map<String, String> params);

    /**
     * getCoupons and searchCoupons share the CouponInfoModel reply type and differ only in the
     * action name and the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("index.php?c=Coupon&a=getCoupons")
    Call<ObjResult<CouponInfoModel>> getCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Search&a=searchPoems")
    Call<ObjResult<SearchPoemModel>> searchPoems(@FieldMap Map<String, String> params);

    /**
     * List elements are EnglishWordInfoModel.NewWordsBean, the nested type inside the
     * getTodayWords reply.
     */
    @FormUrlEncoded
    @POST("index.php?c=English&a=getWords")
    Call<ListResult<EnglishWordInfoModel.NewWordsBean>> getWords(@FieldMap Map<String, String> params);

    /**
     * getTodoList and insertTodo return NewTodoModel data, whereas updateTodo and deleteTodo
     * return only BaseResult, so a caller gets no updated item back from those two.
     */
    @FormUrlEncoded
    @POST("index.php?c=Todo&a=getList")
    Call<ListResult<NewTodoModel>> getTodoList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Page&a=getPageData")
    Call<ObjResult<PageDataModel>> getPageData(@FieldMap Map<String, String> params);





    /**
     * Returns QinglvInfoModel.QinglvHeadModel. publishTrend returns a QinglvInfoModel.TrendsBean,
     * and both types are nested in the QinglvInfoModel that getTrends returns.
     */
    @FormUrlEncoded
    @POST("index.php?c=Qinglv&a=updateMemoryDay")
    Call<ObjResult<QinglvInfoModel.QinglvHeadModel>> updateMemoryDay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Account&a=checkPermission")
    Call<ObjResult<CheckPermissionModel>> checkPermission(@FieldMap Map<String, String> params);

    /**
     * The Migrate controller's reply is a MigrateResultModel; the contents of the local data are
     * whatever form fields the caller places in the map.
     */
    @FormUrlEncoded
    @POST("index.php?c=Migrate&a=syncLocalData")
    Call<ObjResult<MigrateResultModel>> syncLocalData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Account&a=updateInfo")
    Call<ObjResult<UserUpdateInfoModel>> updateInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=getSpaces")
    Call<ListResult<ScheduleName>> getSpaces(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Study&a=startStudy")
    Call<ObjResult<RoomLocationPageModel.SeatInfoModel>> startStudy(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("index.php?c=Todo&a=delete")
    Call<BaseResult> deleteTodo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=insertSpace")
    Call<ObjResult<InsertModel>> insertSpace(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Message&a=getList")
    Call<ListResult<MessageModel2>> getMessageList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Vip&a=getVipByCode")
    Call<BaseResult> getVipByCode(@FieldMap Map<String, String> params);

    /**
     * Returns TinyUserInfo from the adapterlib station package, the same package as the
     * UpdateTokenModel reply of updateToken.
     */
    @FormUrlEncoded
    @POST("index.php?c=Account&a=login")
    Call<ObjResult<TinyUserInfo>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=modifySpaceConfig")
    Call<BaseResult> modifySpaceConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=modifyTimetable")
    Call<ObjResult<UpdateTimetableResultModel>> modifyTimetable(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Coupon&a=searchCoupons")
    Call<ObjResult<CouponInfoModel>> searchCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Poems&a=getPoemDetail")
    Call<ObjResult<PoemModel>> getPoemDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=deleteSpace")
    Call<BaseResult> deleteSpace(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=getCurTimetableInfo")
    Call<ObjResult<TimetableInfoModel>> getCurTimetableInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=deleteTimetable")
    Call<ObjResult<UpdateTimetableResultModel>> deleteTimetable(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=Todo&a=insert")
    Call<ObjResult<NewTodoModel>> insertTodo(@FieldMap Map<String, String> params);



    /**
     * Answers with CustomTimetableModel2, a different type from the CustomTimetableModel that
     * getCustomTimetables lists, although both use the NewCustomTimetable controller.
     */
    @FormUrlEncoded
    @POST("index.php?c=NewCustomTimetable&a=getTimetableData")
    Call<ObjResult<CustomTimetableModel2>> getTimetableData(@FieldMap Map<String, String> params);

    /**
     * Timetable market (MarketApi): one page of market timetables, or of the user's own published
     * ones when mine is "true".
     */
    @FormUrlEncoded
    @POST("index.php?c=NewCustomTimetable&a=getTimetables")
    Call<ListResult<CustomTimetableModel>> getCustomTimetables(@FieldMap Map<String, String> params);

    /**
     * publishTimetable and unpublishTimetable return only BaseResult and no list, so a caller
     * showing the market list has to request getCustomTimetables again to see the change.
     */
    @FormUrlEncoded
    @POST("index.php?c=NewCustomTimetable&a=publish")
    Call<BaseResult> publishTimetable(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?c=NewCustomTimetable&a=unpublish")
    Call<BaseResult> unpublishTimetable(@FieldMap Map<String, String> params);

    @Multipart
    @POST("index.php?c=Common&a=uploadImageMulti")
    Call<ObjResult<UploadImageModel>> uploadImageMulti(
            @Part("c") RequestBody c,
            @Part("time") RequestBody time,
            @Part("signV2") RequestBody signV2,
            @Part List<MultipartBody.Part> images);

    /**
     * 获取进行中计划
     */
    @FormUrlEncoded
    @POST("index.php?c=English&a=getDoingPlan")
    Call<ObjResult<EnglishStudyPlanModel>> getDoingPlan(@FieldMap Map<String, String> params);
}
