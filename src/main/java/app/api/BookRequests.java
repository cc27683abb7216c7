/*
 * Wraps the individual server calls. Each method builds a fresh Retrofit from BookApi, creates the
 * matching service interface, fills the parameters and enqueues the call with the caller's
 * callback, so results arrive asynchronously. The book calls add a time stamp and a signV2
 * signature computed over all other parameters. Table recognition and image upload send the token
 * instead and fall back to a fixed placeholder when none is stored. Only the two value-pair calls
 * use the timetable base; the rest use the area base.
 */
package app.api;

import android.content.Context;

import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.BookDetailModel;
import com.cynofen.hputimetable.api.model.BookModel;
import com.cynofen.hputimetable.api.model.ImageUploadModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.hputimetable.api.model.TableRecognitionResultModel;
import com.cynofen.hputimetable.api.model.ValuePair;

import app.shell.account.TokenStore;
import app.core.shell.util.AppInfo;
import app.network.api.TimetableAdapterApi;
import app.main.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class BookRequests {
    public static void addBook(Context context,BookModel book, Callback<ObjResult<BookModel>> callback){
        Retrofit retrofit=BookApi.createAreaRetrofit(context);
        app.network.api.BookApi bookApi= retrofit.create(app.network.api.BookApi.class);
        Map<String,String> params=new HashMap<>();
        params.put("title",book.getTitle());
        params.put("author",book.getAuthor());
        params.put("press",book.getChubanshe());
        params.put("theme",book.getTheme());
        params.put("info",book.getInfo());
        params.put("isbn",book.getIsbn());
        params.put("time",System.currentTimeMillis()+"");
        params.put("imgUrl",book.getImgUrl());
        params.put("year",book.getYear());
        // Null fields are dropped first so they are neither sent nor signed as "null";
        // removeNullValues changes params itself and returns it.
        Map<String,String> cleaned= BookApi.removeNullValues(params);
        // signV2 must be put last, because the signature covers exactly the entries present at
        // this moment and an entry added afterwards would not be part of it.
        cleaned.put("signV2",BookApi.signParams(context,cleaned));
        Call<ObjResult<BookModel>> call=bookApi.checkBookInfo(cleaned);
        call.enqueue(callback);
    }

    public static void getBookDetail(Context context,int bid, Callback<ObjResult<BookDetailModel>> callback){
        Retrofit retrofit=BookApi.createAreaRetrofit(context);
        app.network.api.BookApi bookApi= retrofit.create(app.network.api.BookApi.class);
        Map<String,String> params=new HashMap<>();
        params.put("bid",String.valueOf(bid));
        params.put("token", TokenStore.getInstance(context).getToken());
        params.put("time",System.currentTimeMillis()+"");
        // Signed after bid, token and time are in place, so all three are covered.
        params.put("signV2",BookApi.signParams(context,params));
        Call<ObjResult<BookDetailModel>> bookDetailCall=bookApi.getBookDetail(params);
        bookDetailCall.enqueue(callback);
    }

    public static void recognizeTable(Context context,String requestId, Callback<ObjResult<TableRecognitionResultModel>> callback){
        Retrofit retrofit=BookApi.createAreaRetrofit(context);
        TimetableAdapterApi tableApi= retrofit.create(TimetableAdapterApi.class);

        String token=TokenStore.getInstance(context).getToken();
        // Without a stored token the literal placeholder is sent, so the call is still made.
        if(token==null) token="tmp_token";

        // The app's version code, version name and package name identify the client alongside the
        // request id.
        Call<ObjResult<TableRecognitionResultModel>> call=tableApi.getTableRecognitionResult(token,AppConfig.getVersionCode()+"",
                AppConfig.getVersionName(),AppInfo.getPackageName(context),requestId);
        call.enqueue(callback);
    }

    public static void fetchValuePair(Context context,String packageName, Callback<ObjResult<ValuePair>> callback){
        // Uses the timetable base, with no auth header and no signing.
        Retrofit retrofit=BookApi.createRetrofit(context);
        TimetableAdapterApi timetableAdapterApi=retrofit.create(TimetableAdapterApi.class);
        Call<ObjResult<ValuePair>> call=timetableAdapterApi.getValue(packageName);
        call.enqueue(callback);
    }

    public static void fetchValuePairDetail(Context context,String timetable, Callback<ObjResult<ValuePair>> callback){
        Retrofit retrofit=BookApi.createRetrofit(context);
        TimetableAdapterApi timetableAdapterApi=retrofit.create(TimetableAdapterApi.class);
        Call<ObjResult<ValuePair>> call=timetableAdapterApi.putValue(timetable);
        call.enqueue(callback);
    }

    public static void updateBookStatus(Context context, String bid, String status, Callback<BaseResult> callback){
        Retrofit retrofit=BookApi.createAreaRetrofit(context);
        app.network.api.BookApi bookApi= retrofit.create(app.network.api.BookApi.class);
        Map<String,String> params=new HashMap<>();
        params.put("bid",bid);
        params.put("status",status);
        params.put("token", TokenStore.getInstance(context).getToken());
        params.put("time",System.currentTimeMillis()+"");
        // Same rule as above: the signature is computed last, over bid, status, token and time.
        params.put("signV2",BookApi.signParams(context,params));
        Call<BaseResult> call=bookApi.updateBookShelfStatus(params);
        call.enqueue(callback);
    }

    public static void uploadImage(Context context,File file,Callback<ObjResult<ImageUploadModel>> callback){
        Retrofit retrofit=BookApi.createAreaRetrofit(context);
        TimetableAdapterApi tableApi= retrofit.create(TimetableAdapterApi.class);

        String token=TokenStore.getInstance(context).getToken();
        if(token==null) token="tmp_token";

        // The file is sent as a multipart part named "file" typed image/png whatever its real
        // format, and the metadata map goes alongside it unsigned.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        HashMap<String,String> params=new HashMap<>();
        params.put("token",token);
        params.put("versionNumber", AppConfig.getVersionCode()+"");
        params.put("versionName", AppConfig.getVersionName());
        params.put("package",AppInfo.getPackageName(context));
        Call<ObjResult<ImageUploadModel>> call=tableApi.uploadTimetableImage(params,part);
        call.enqueue(callback);
    }
}
