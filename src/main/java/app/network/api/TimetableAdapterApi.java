/*
 * Declares Retrofit POST calls for reading and storing timetable adapter values and for
 * image-based table recognition, with the c and a query parameters picking each server action.
 */
package app.network.api;

import com.cynofen.hputimetable.api.model.ImageUploadModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.TableRecognitionResultModel;
import com.cynofen.hputimetable.api.model.ValuePair;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface TimetableAdapterApi {

    /**
     * The package name travels in a form field called id. putValue sends its argument as value,
     * and both calls reply with a ValuePair.
     */
    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=getValue")
    Call<ObjResult<ValuePair>> getValue(@Field("id") String packageName);

    /**
     * Each map entry becomes one named text part, and file must already carry its own part name
     * and content.
     */
    @Multipart
    @POST("index.php?c=AdapterV2&a=uploadTimetableImage")
    Call<ObjResult<ImageUploadModel>> uploadTimetableImage(@PartMap Map<String,String> bodyMap, @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("index.php?c=AdapterV2&a=getTableRecognitionResult")
    Call<ObjResult<TableRecognitionResultModel>> getTableRecognitionResult(@Field("token") String token,
                                                      @Field("versionNumber") String versionNumber,
                                                      @Field("versionName") String versionName,
                                                      @Field("package") String packageName,
                                                      @Field("requestId") String requestId);

    @FormUrlEncoded
    @POST("index.php?c=Timetable&a=putValue")
    Call<ObjResult<ValuePair>> putValue(@Field("value") String timetable);

}
