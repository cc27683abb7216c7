/*
 * Gives screens a single access point to timetable data, combining reads from TimetableCache with
 * TimetableApi requests. The getters read the in-memory timetable info, or the stored copy, and
 * fall back to empty models, null, 0 or a default week when parts are missing. The refresh methods
 * can first deliver the cached value with isCache true, then request the server, save the reply
 * through TimetableCache, and report it with isCache false. Settings changes go to the server, and
 * the local app config is updated only after the server reports success.
 */
package app.timetable.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.HomePageDataModel;
import com.cynofen.hputimetable.api.model.PageDataModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableInfoModel;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.api.BaseResultCallback;
import app.api.ListResultCallback;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.shell.util.GsonUtil;

import app.course.CourseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimetableRepository {

    /**
     * Becomes true once refreshHomePage or refreshTimetableInfo has saved a timetable info
     * received from the server.
     */
    public static boolean synced = false;

    /**
     * Network only; the callback always gets isCache false and a null list on error.
     */
    public static void fetchScheduleNames(Context context, ScheduleListCallback scheduleListCallback) {
        TimetableApi.getScheduleNames(context, new ListResultCallback<ScheduleName>(context) {
            @Override
            public void onError(boolean hasNet, String msg) {
                scheduleListCallback.onScheduleListResult(false, false, null);
            }

            @Override
            public void onData(List<ScheduleName> list) {
                scheduleListCallback.onScheduleListResult(true, false, list);
            }
        });
    }

    public static AppConfigModel getAppConfig(Context context) {
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.appConfigModel != null) {
            return info.appConfigModel;
        }
        return new AppConfigModel();
    }

    public static int getSpaceId(Context context) {
        // 0 when no space model is present; submitSetting sends this value as the space id.
        int spaceId = 0;
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceModel != null) {
            spaceId = info.spaceModel.getSpaceId();
        }
        return spaceId;
    }

    public static int getCurrentWeek(Context context) {
        int week = 1;
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceConfigModel != null) {
            String startTime = info.spaceConfigModel.getStartTime();
            if (TextUtils.isEmpty(startTime)) {
                return 1;
            }
            // The result is clamped to the range 1 to 25: a computed 30 becomes 25, and 0 or -2
            // becomes 1. A missing start time or missing space config gives week 1.
            week = CourseUtil.calculateWeek(startTime);
            if (week > 25) {
                week = 25;
            }
            if (week <= 0) {
                week = 1;
            }
        }
        return week;
    }

    public static ScheduleName getSpaceModel(Context context) {
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null) {
            return info.spaceModel;
        }
        return null;
    }

    public static SpaceConfigModel getSpaceConfig(Context context) {
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceConfigModel != null) {
            return info.spaceConfigModel;
        }
        return new SpaceConfigModel();
    }

    public static ScheduleName getScheduleName(Context context) {
        // Returns the same value as getSpaceModel.
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceModel != null) {
            return info.spaceModel;
        }
        return null;
    }

    public static String getStartTime(Context context) {
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceConfigModel != null) {
            return info.spaceConfigModel.getStartTime();
        }
        return null;
    }

    public static List<TimetableModel> getTimetableModels(Context context) {
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.timetableModels != null) {
            return info.timetableModels;
        }
        return new ArrayList<TimetableModel>();
    }

    public static boolean isTermStarted(Context context) {
        // Defaults to true, so missing config, an empty start time or one that fails to parse all
        // count as started.
        boolean started = true;
        TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
        if (info != null && info.spaceConfigModel != null) {
            String termStart = info.spaceConfigModel.getStartTime();
            if (TextUtils.isEmpty(termStart)) {
                return true;
            }
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(termStart);
                // Only a start time later than the current time makes the term not started.
                if (new Date().getTime() - date.getTime() < 0) {
                    started = false;
                }
            } catch (ParseException e) {
                // an unparsable start time counts as started
            }
        }
        return started;
    }

    public static void loadHomePage(Context context, String scheduleName, DataCallback<HomePageDataModel> dataCallback) {
        if(dataCallback==null){
            return;
        }
        // Unlike refreshHomePage, this passes the given schedule name and saves nothing to the
        // cache.
        TimetableApi.getPageData(context, "homepage", scheduleName, new ObjResultCallback<PageDataModel>(context) {
            @Override
            public void onError(boolean hasNet, String msg) {
                super.onError(hasNet, msg);
                dataCallback.onResult(false,false,null);
            }
            @Override
            public void onData(PageDataModel pageDataModel){
                // When the reply has no homepage, the callback is never called.
                if (pageDataModel.homepage != null) {
                    dataCallback.onResult(true,false,pageDataModel.homepage);
                }
            }
        });
    }

    public static void refreshHomePage(Context context, boolean preCall, DataCallback<HomePageDataModel> dataCallback) {
        if(dataCallback==null){
            return;
        }
        if(preCall){
            // The cached value may be null when nothing is stored or it fails to parse, yet it is
            // still reported with isSuccess true.
            dataCallback.onResult(true,true, TimetableCache.getHomePageData(context));
        }
        TimetableApi.getPageData(context, "homepage", "", new ObjResultCallback<PageDataModel>(context) {
            @Override
            public void onData(PageDataModel pageDataModel) {
                if (pageDataModel.homepage != null) {
                    // The homepage is saved first, and the timetable info it carries then replaces
                    // both the in-memory and stored info.
                    TimetableCache.saveHomePageData(context, pageDataModel.homepage);
                    if (pageDataModel.homepage.timetableInfo != null) {
                        synced = true;
                        TimetableCache.saveTimetableInfo(context, pageDataModel.homepage.timetableInfo);
                    }
                    dataCallback.onResult(true,false,pageDataModel.homepage);
                }
            }
            @Override
            public void onError(boolean hasNet, String msg) {
                super.onError(hasNet, msg);
                dataCallback.onResult(false,false,null);
            }
        });
    }

    public static void refreshTimetableInfo(Context context, boolean preCall, DataCallback<TimetableInfoModel> dataCallback) {
        if(dataCallback==null){
            return;
        }
        if(preCall){
            // Delivers the in-memory info, or the stored one, before the network request
            // completes.
            dataCallback.onResult(true,true, TimetableCache.getTimetableInfo(context, true));
        }
        TimetableApi.getTimetableInfo(context, new ObjResultCallback<TimetableInfoModel>(context) {
            @Override
            public void onData(TimetableInfoModel timetableInfo) {
                super.onData(timetableInfo);
                synced = true;
                // The server copy replaces the cached info before the callback runs, so getters
                // called from the callback already see it.
                TimetableCache.saveTimetableInfo(context, timetableInfo);
                dataCallback.onResult(true,false,timetableInfo);
            }
            @Override
            public void onError(boolean hasNet, String msg) {
                super.onError(hasNet, msg);
                dataCallback.onResult(false,false,null);
            }
        });
    }

    public static void updateAppConfig(Context context, String key, String value) {
        TimetableApi.updateSetting(context, key, value, new BaseResultCallback(context) {
            @Override
            public void handleFailure(boolean hasNet, String msg) {
                super.handleFailure(hasNet, msg);
            }
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                // Runs only after the server accepts the change. Without an in-memory app config
                // nothing changes locally.
                TimetableInfoModel info = TimetableCache.getTimetableInfo(context, true);
                AppConfigModel appConfigModel = info.appConfigModel;
                if (appConfigModel == null) {
                    return;
                }
                // A value of "1" means true and any other value false; keys other than these two
                // change nothing locally.
                if ("hide_notcur".equals(key)) {
                    appConfigModel.setHideNotCur("1".equals(value));
                    TimetableCache.saveAppConfig(context, appConfigModel);
                } else if ("hide_weekends".equals(key)) {
                    appConfigModel.setHideweekends("1".equals(value));
                    TimetableCache.saveAppConfig(context, appConfigModel);
                }
            }
        });
    }

    public static void submitSetting(Context context, String key, String val, DataCallback<BaseResult> dataCallback) {
        Map<String, String> map = new HashMap<>();
        map.put(key, val);
        // The single setting is sent as a one-entry JSON object, such as {"hide_weekends":"1"} for
        // that key and value. Unlike the other methods, a null dataCallback is allowed here and is
        // skipped on both outcomes.
        TimetableApi.importConfig(context, false, getSpaceId(context), GsonUtil.getGson().toJson(map), new BaseResultCallback(context, true) {
            @Override
            public void handleFailure(boolean hasNet, String msg) {
                super.handleFailure(hasNet, msg);
                if(dataCallback!=null){
                    dataCallback.onResult(false,false,null);
                }
            }
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                if(dataCallback!=null){
                    dataCallback.onResult(true,false,baseResult);
                }
            }
        });
    }

    public static List<TimetableModel> loadTimetables(Context context){
        return null;
    }

}
