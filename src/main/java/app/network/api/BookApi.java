package app.network.api;

import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.BookDetailModel;
import com.cynofen.hputimetable.api.model.BookModel;
import com.cynofen.hputimetable.api.model.ObjResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 电子书相关api
 */
public interface BookApi {

    /**
     * 获取电子书详细
     */
    @FormUrlEncoded
    @POST("index.php?c=Book&a=getBookDetail")
    Call<ObjResult<BookDetailModel>> getBookDetail(@FieldMap Map<String, String> params);

    /**
     * 获取电子书信息
     */
    @FormUrlEncoded
    @POST("index.php?c=Book&a=checkBookInfo")
    Call<ObjResult<BookModel>> checkBookInfo(@FieldMap Map<String, String> params);

    /**
     * 更新书架状态
     */
    @FormUrlEncoded
    @POST("index.php?c=Book&a=updateBookShelfStatus")
    Call<BaseResult> updateBookShelfStatus(@FieldMap Map<String, String> params);
}
