/*
 * Resolves a school name for the market filter from two stored sources in a fixed order: the
 * logged-in user's profile from TokenStore, then the import school kept by SchoolStore, and
 * finally the literal "all".
 */
package app.shell.main.util;

import android.content.Context;
import android.text.TextUtils;

import com.cynofen.adapterlib.apis.model.School;
import com.cynofen.adapterlib.station.model.TinyUserInfo;

import app.shell.account.TokenStore;

/**
 * Picks the school the timetable market is filtered by when the user has chosen none.
 */
public class DefaultSchoolUtil {

    /**
     * The school in the user's profile comes first, then the import school from SchoolStore. With
     * neither, "all" asks the market for every school.
     */
    public static String getDefaultSchool(Context context) {
        TinyUserInfo userInfo = TokenStore.getInstance(context).getUserInfo();
        // A null user (logged out) and an empty eduSchool both skip to the next source; e.g. an
        // empty profile school with a saved import school "X" returns "X".
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getEduSchool())) {
            return userInfo.getEduSchool();
        }
        School school = SchoolStore.getSchool(context);
        if (school != null && !TextUtils.isEmpty(school.getSchoolName())) {
            return school.getSchoolName();
        }
        return "all";
    }
}
