/*
 * Keeps one TimetableInfoModel in a static field, mirrored as JSON in PreferenceCache under
 * "newTimetableInfo", and stores homepage data separately under "newHomepageData". Every change
 * goes through saveTimetableInfo, which replaces the field and rewrites the stored JSON. The
 * methods that edit timetables or space config act only on the in-memory object, so they do
 * nothing until saveTimetableInfo has filled it. getTimetableInfo reads the stored copy without
 * assigning the field.
 */
package app.timetable.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.HomePageDataModel;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableInfoModel;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.shell.util.GsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimetableCache {

    public static TimetableInfoModel timetableInfo;

    public static void removeTimetable(Context context, int timetableId) {
        // An id of 0 is ignored; otherwise only the first timetable with a matching id is removed,
        // and the info is saved even when none matched.
        if (!hasTimetables(timetableInfo) || timetableId == 0) {
            return;
        }
        Iterator<TimetableModel> it = timetableInfo.timetableModels.iterator();
        while (it.hasNext()) {
            TimetableModel item = it.next();
            if (item.getId() == timetableId) {
                it.remove();
                break;
            }
        }
        saveTimetableInfo(context, timetableInfo);
    }

    public static HomePageDataModel getHomePageData(Context context) {
        String cache = PreferenceCache.getString(context, "newHomepageData", null);
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        try {
            HomePageDataModel homepageData = GsonUtil.getGson().fromJson(cache, HomePageDataModel.class);
            // The timetable info is reattached from the stored copy rather than the in-memory one;
            // a parse failure returns null.
            homepageData.timetableInfo = getTimetableInfo(context, false);
            return homepageData;
        } catch (Exception e) {
            return null;
        }
    }

    public static TimetableInfoModel getTimetableInfo(Context context, boolean inMemory) {
        // On a miss or when inMemory is false, an empty or unparsable store yields a fresh
        // TimetableInfoModel rather than null.
        if (timetableInfo != null && inMemory) {
            return timetableInfo;
        }
        String cache = PreferenceCache.getString(context, "newTimetableInfo", null);
        if (TextUtils.isEmpty(cache)) {
            return new TimetableInfoModel();
        }
        try {
            return GsonUtil.getGson().fromJson(cache, TimetableInfoModel.class);
        } catch (Exception e) {
            return new TimetableInfoModel();
        }
    }

    public static boolean hasTimetables(TimetableInfoModel info) {
        // False for null info, a null list or an empty list.
        return !(info == null || info.timetableModels == null || info.timetableModels.size() == 0);
    }

    public static void addTimetables(Context context, List<TimetableModel> list) {
        // Entries are appended without checking for duplicate ids.
        if (timetableInfo == null || list == null) {
            return;
        }
        if (timetableInfo.timetableModels == null) {
            timetableInfo.timetableModels = new ArrayList<>();
        }
        timetableInfo.timetableModels.addAll(list);
        saveTimetableInfo(context, timetableInfo);
    }

    public static void saveHomePageData(Context context, HomePageDataModel pageData) {
        if (pageData != null) {
            // Only the object from getCacheFields is stored, and getHomePageData adds the
            // timetable info back on read.
            PreferenceCache.put(context, "newHomepageData", GsonUtil.getGson().toJson((pageData.getCacheFields())));
        }
    }

    public static void saveTimetableInfo(Context context, TimetableInfoModel info) {
        if (info == null) {
            return;
        }
        timetableInfo = info;
        PreferenceCache.put(context, "newTimetableInfo", GsonUtil.getGson().toJson(info));
    }

    public static void saveAppConfig(Context context, AppConfigModel appConfigModel) {
        if (appConfigModel == null) {
            return;
        }
        // Mutates the shared in-memory object, or the stored copy when none is in memory yet.
        TimetableInfoModel info = getTimetableInfo(context, true);
        info.appConfigModel = appConfigModel;
        saveTimetableInfo(context, info);
    }

    public static void saveSpaceConfig(Context context, SpaceConfigModel spaceConfigModel) {
        // Requires at least one timetable in memory; a null spaceConfigModel is stored as given.
        if (!hasTimetables(timetableInfo)) {
            return;
        }
        timetableInfo.spaceConfigModel = spaceConfigModel;
        saveTimetableInfo(context, timetableInfo);
    }

    public static void updateTimetable(Context context, TimetableModel timetableModel) {
        if (!hasTimetables(timetableInfo) || timetableModel == null) {
            return;
        }
        Iterator<TimetableModel> it = timetableInfo.timetableModels.iterator();
        while (it.hasNext()) {
            TimetableModel item = it.next();
            // A timetable with a matching id is replaced by being removed and re-appended at the
            // end, so list order changes. With no match, the model is simply added.
            if (item.getId() == timetableModel.getId()) {
                it.remove();
                break;
            }
        }
        timetableInfo.timetableModels.add(timetableModel);
        saveTimetableInfo(context, timetableInfo);
    }

}
