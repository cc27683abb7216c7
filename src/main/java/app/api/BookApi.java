/*
 * Builds the Retrofit clients for the timetable and area services, signs request parameters, and
 * scrapes a book catalogue with Jsoup on background threads. searchBooks and fetchBookDetail each
 * run on a new Thread and parse HTML into BookModel objects. They report through deliverBooks or
 * deliverError, which post to the shared handler, so BookCallback methods run on that handler's
 * thread. overrideHost lets a system property redirect any base URL while keeping its path.
 * removeNullValues can be applied before signParams so that null values stay out of the signature.
 */
package app.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BookModel;

import app.core.shell.config.CryptoUtil;
import app.core.shell.util.AppInfo;
import app.shell.util.GsonUtil;
import app.main.Md5Util;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BookApi {
    /**
     * Created when the class initializes, so it is bound to that thread's Looper; every callback
     * from postBooks and postError runs there.
     */
    public static Handler handler=new Handler();

    /**
     * Called from the scraping threads; they hand off to postBooks and postError, so the callback
     * never runs on the scraping thread.
     */
    public static void deliverBooks(List<BookModel> list, BookCallback callback, int page, int totalPage) {
        postBooks(list,callback,page, totalPage);
    }

    public static void deliverError(String msg,BookCallback callback){
        postError(msg,callback);
    }

    /**
     * Returns the MD5 of all keys in ascending String order, each followed by its value, then the
     * app signature from AppInfo and the api_key string resource. For {time=5, bid=7} the input
     * starts with "bid7time5". A null map gives null. A null value is appended as the text "null".
     * The order is case-sensitive, so uppercase keys sort before lowercase ones.
     */
    public static String signParams(Context context, Map<String, String> mapData) {
        if (mapData == null) {
            return null;
        }

        List<String> mapKey = new ArrayList<>();

        for  (Iterator<String> it = mapData.keySet().iterator(); it.hasNext();) {
            mapKey.add(it.next());
        }

        String[] arr = new String[mapKey.size()];

        // sort by dict
        arr = mapKey.toArray(arr);
        Arrays.sort(arr, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        // add key-values
        StringBuilder keyValues = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            keyValues.append(arr[i]).append(mapData.get(arr[i]));
        }

        // add KEY
        keyValues.append(AppInfo.getSignature(context));
        keyValues.append(context.getResources().getString(R.string.api_key));
        return Md5Util.getMd5(keyValues.toString());
    }


    public static void postError(String msg,BookCallback callback){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback!=null) callback.onFail(msg);
            }
        });
    }

    /**
     * Removes null-valued entries from the given map itself through its key-set iterator and
     * returns that same map, so the caller's map is changed.
     */
    public static Map<String, String> removeNullValues(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        Set<String> keys = map.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            if (map.get(it.next()) == null) {
                it.remove();
            }
        }
        return map;
    }

    /**
     * When the system property is set (e.g. "http://127.0.0.1:8080/apis/area/"), its scheme, host
     * and port replace those of url; the path and query of url stay. Unset, url is returned as is.
     */
    public static String overrideHost(String property, String url) {
        String base = System.getProperty(property);
        if (base == null || base.isEmpty()) return url;
        return origin(base) + url.substring(origin(url).length());
    }

    /**
     * The part of url before the first "/" after "://".
     */
    public static String origin(String url) {
        // The search for a slash starts three characters past "://", which skips the scheme's
        // slashes, so the result is scheme, host and port. With no slash after the host the whole
        // url is returned, and overrideHost then appends an empty remainder, as for the catalogue
        // origin used in detail links.
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return slash < 0 ? url : url.substring(0, slash);
    }

    public static Gson createGson(){
        // Every client built here parses and writes dates in the year-month-day hour:minute:second
        // format.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }


    /**
     * Each factory call builds a fresh OkHttpClient and nothing is cached between calls; only
     * createAuthRetrofit adds AuthInterceptor.
     */
    public static Retrofit createRetrofit(Context context){
        OkHttpClient.Builder b=new OkHttpClient.Builder();
        OkHttpClient okhttpClient=b.build();

        return new Retrofit.Builder()
                .client(okhttpClient)
                .baseUrl(overrideHost("timetable.api.base", "https://www.server.example/timetable/"))
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    public static Retrofit createAuthRetrofit(Context context){
        OkHttpClient.Builder b=new OkHttpClient.Builder();
        b.addInterceptor(new AuthInterceptor(context));
        OkHttpClient okhttpClient=b.build();
        // The base is CryptoUtil's custom host when its flag is set, otherwise the area base; the
        // system property can still replace either.
        return new Retrofit.Builder()
                .client(okhttpClient)
                .baseUrl(overrideHost("timetable.api.base", CryptoUtil.useCustomHost ?CryptoUtil.customHost: "https://www.server.example/apis/area/"))
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    public static Retrofit createAreaRetrofit(Context context){

        OkHttpClient.Builder b=new OkHttpClient.Builder();
        OkHttpClient okhttpClient=b.build();

        return new Retrofit.Builder()
                .client(okhttpClient)
                .baseUrl(overrideHost("timetable.api.base", "https://www.server.example/apis/area/"))
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build();
    }

    public static void fetchBookDetail(final String booksURL, final BookModel bookModel, final BookCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start=System.currentTimeMillis();
                try{
                    URL url = new URL(booksURL);
                    // Fetches and parses the page with a 15-second timeout; any URL, network or
                    // parse error lands in the catch below.
                    Element doc = Jsoup.parse(url, 15000);
                    ArrayList<Element> proes = doc.select(".field_1>p");
                    // The first paragraph under .field_1 becomes the info of the passed-in model,
                    // changed in place; without a match, info keeps its earlier value.
                    if(proes.size()>0){
                        Element pro = proes.get(0);
                        bookModel.setInfo(pro.text());
                    }
                    Log.d("BookApi","detail: "+bookModel.getInfo());
                    List<BookModel> list=new ArrayList<>();
                    list.add(bookModel);
                    // Delivered as a one-item list, page 1 of 1.
                    deliverBooks(list,callback,1,1);
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverError("异常，查询失败[code=4]",callback);
                }
            }
        }).start();
    }

    public static void searchBooks(final String keyword, final int offset, final BookCallback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start=System.currentTimeMillis();
                try{
                    // Only the keyword is URL-encoded; offset is sent as is and echoed back to the
                    // callback.
                    String uri="key="+URLEncoder.encode(keyword, "UTF-8")+"&author=&keyword=&isbn=&sm=&publishedClassification=&offset="+offset+"&sort=&order=&ids=&" +
                            "minprice=&maxprice=&languages=&cip=&hasEbook=false&pubyear=&authorsure=&publishersure=&cipsearch=";
                    URL url = new URL(overrideHost("timetable.book.base", "https://book.cppinfo.cn/So/Search/Index?"+uri));
                    Element doc = Jsoup.parse(url, 15000);
                    ArrayList<Element> pros = doc.select(".pro-list");
                    Element hidPage = doc.getElementById("hid_page");
                    int totalPage=0;
                    // The total page count comes from the value of the hidden hid_page element and
                    // is 0 when that element is missing; a non-numeric value throws and ends in
                    // deliverError.
                    if(hidPage!=null){
                        totalPage=Integer.parseInt(hidPage.val());
                    }

                    List<BookModel> list=new ArrayList<>();
                    for (Element pro : pros) {
                        BookModel book=new BookModel();

                        Element p_img = pro.selectFirst(".p-img");
                        Element p_text= pro.selectFirst(".p-text");
                        Node p_author = pro.selectFirst(".p-author");
                        Element p_public = pro.selectFirst(".p-public");
                        Element p_isbn = pro.selectFirst(".p-isbn");
                        // When an item has a second .p-isbn element, it holds the year, while the
                        // first holds the ISBN.
                        ArrayList<Element> isbns = pro.select(".p-isbn");

                        Element p_year = null;
                        if(isbns.size()>1){
                            p_year=isbns.get(1);
                        }

                        if(p_img!=null){
                            Node img=p_img.selectFirst("img");
                            if(img!=null){
                                String imgUrl=img.attr("src");
                                if(!TextUtils.isEmpty(imgUrl)){
                                    book.setImgUrl(imgUrl);
                                }
                            }
                        }

                        if(p_text!=null){
                            Node title=p_text.selectFirst("a");
                            if(title!=null){
                                book.setTitle(title.attr("title"));
                                // The href is appended to the catalogue origin, which the system
                                // property can also override.
                                book.setDetailUrl(overrideHost("timetable.book.base", "https://book.cppinfo.cn")+title.attr("href"));
                            }
                        }

                        if(p_author!=null){
                            book.setAuthor(p_author.attr("title"));
                        }

                        if(p_public!=null){
                            book.setChubanshe(p_public.text());
                        }

                        if(p_isbn!=null){
                            String isbn=p_isbn.text().replace("ISBN:","");
                            book.setIsbn(isbn);
                        }

                        if(p_year!=null){
                            book.setYear(p_year.text());
                        }
                        list.add(book);
                        Log.d("BookApi","item: "+ GsonUtil.getGson().toJson(book));
                    }
                    // Every matched item is delivered, even one whose fields all stayed unset.
                    deliverBooks(list,callback,offset,totalPage);
                } catch (Exception e) {
                    e.printStackTrace();
                    deliverError("异常，查询失败[code=4]",callback);
                }
            }
        }).start();
    }

    public static void postBooks(final List<BookModel> books,final BookCallback callback, final int offset,final int totalPage){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback!=null) callback.onSuccess(books,offset,totalPage);
            }
        });
    }
}
