package app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.cynofen.hputimetable.MainActivity;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.activity.MenuActivity;
import com.cynofen.hputimetable.activity.NewImportActivity;
import com.cynofen.hputimetable.activity.schedule.AddTimetableActivity;
import com.cynofen.hputimetable.activity.schedule.TimetableDetailActivity;
import com.cynofen.hputimetable.api.model.TimetableModel;

import app.model.SlotInfo;
import app.model2.DataModel;
import app.shell.account.TokenStore;
import app.shell.util.GsonUtil;
import app.util.Navigator;
import app.util.Toaster;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 路由模块
 */
public class SchemeRouter {
    /**
     * Last route saved by storeRouteUri. When host or path is empty, params keeps whatever it held
     * before, because storeRouteUri returns before rebuilding it.
     */
    public static String scheme;
    public static String host;
    public static String path;
    public static Map<String, String> params;

    /**
     * When non-empty, handlePendingAction acts on this and ignores the stored URI.
     */
    public static String pendingAction;

    public static void clearRouteState() {
        scheme = null;
        host = null;
        path = null;
        params = null;
        pendingAction = null;
    }

    /**
     * Falls back to def when the key is absent or not a decimal int. For example, "12" gives 12,
     * while "12a" or "" give def. The params map itself must be non-null.
     */
    public static int getIntParam(Map<String, String> params, String name, int def) {
        String result = params.get(name);
        if (result == null) {
            return def;
        }
        try {
            return Integer.parseInt(result);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getStringParam(Map<String, String> params, String name, String def) {
        String result = params.get(name);
        if (result == null) {
            return def;
        }
        return result;
    }

    /**
     * Returns true when the command is recognised, even if it ends up doing nothing, such as
     * "home" with an unknown tab or "login" while logged in. Returns false for an unknown command
     * or for courseDetail JSON that parses to null. Most branches cast context to Activity, so
     * they need an Activity context.
     */
    public static boolean routeCommand(Context context, String command, Map<String, String> params) {
        switch (command) {
            case "web":
                // useBrowser=1 hands the url to an external ACTION_VIEW handler; any other value
                // opens the in-app web view.
                boolean useBrowser = "1".equals(getStringParam(params, "useBrowser", "0"));
                String url = getStringParam(params, "url", "");
                if (useBrowser) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                    return true;
                }
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("title", getStringParam(params, "title", ""));
                intent.putExtra("url", getStringParam(params, "url", ""));
                // The title bar defaults to shown and full screen to off, and only the exact
                // string "1" turns either one on.
                intent.putExtra("showTitlebar", "1".equals(getStringParam(params, "showTitlebar", "1")));
                intent.putExtra("fullScreen", "1".equals(getStringParam(params, "fullScreen", "0")));
                context.startActivity(intent);
                break;

            case "settings":
                DataModel selectModel = new DataModel();
                selectModel.put("select", getIntParam(params, "index", 0));
                Navigator.startActivityWithModel((Activity) context, MenuActivity.class, selectModel);
                break;

            case "home": {
                String selectTab = getStringParam(params, "tab", "home");
                // The tab name's position in this list is the index posted in SlotInfo, so
                // "import" gives 2. An unknown name gives -1 and nothing happens.
                int index = Arrays.asList("home", "schedule", "import", "mine").indexOf(selectTab);
                if (index >= 0) {
                    Navigator.startActivity((Activity) context, MainActivity.class);
                    EventBus.getDefault().post(new SlotInfo(index, false));
                }
                break;
            }

            case "addCourse":
                Navigator.launchActivity((Activity) context, AddTimetableActivity.class);
                break;

            case "courseDetail": {
                // Expects a JSON array of TimetableModel. A missing parameter passes null to Gson,
                // which returns null, so the method returns false.
                String json = getStringParam(params, "timetable", null);
                Type type = new TypeToken<ArrayList<TimetableModel>>() {
                }.getType();
                List<TimetableModel> input = GsonUtil.getGson().fromJson(json, type);
                if (input == null) {
                    return false;
                }
                // Only each entry's schedule is forwarded to the detail screen, under the key
                // "timetable".
                List output = new ArrayList<>();
                for (TimetableModel tm : input) {
                    output.add(tm.getSchedule());
                }
                DataModel detailModel = new DataModel();
                detailModel.put("timetable", output);
                Navigator.launchActivityWithModel((Activity) context, TimetableDetailActivity.class, detailModel);
                break;
            }

            case "login":
                if (!TokenStore.getInstance(context).isLoggedIn()) {
                    Navigator.launchActivity((Activity) context, AppLoginActivity.class);
                }
                break;

            default:
                return false;
        }
        return true;
    }

    public static void handleGsCommand(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("gscmd://")) {
            String temp = url.substring(8);
            int pos = temp.indexOf("?");
            if (pos < 0) {
                return;
            }
            String action = temp.substring(0, pos);
            String[] params = temp.substring(pos + 1).split("\\^");
            Map<String, String> paramMap = new HashMap<>();
            for (int i = 0; i < params.length; i++) {
                // Splits on the first '=' only, so values may contain '='. A pair with no '=' is
                // dropped, and a repeated key keeps its last value.
                String[] kv = params[i].split("=", 2);
                if (kv.length > 1) {
                    paramMap.put(kv[0], kv[1]);
                }
            }
            routeCommand(context, action, paramMap);
        }
    }

    /**
     * Returns true if a pending action was present, including the one that navigates nowhere, or
     * if a home-host URI was routed successfully; otherwise it returns false. Nothing is cleared
     * here, so a second call repeats the same routing.
     */
    public static boolean handlePendingAction(Activity activity) {
        if (!TextUtils.isEmpty(pendingAction)) {
            if ("gstimetable_emptyroom".equals(pendingAction)) {
                // 空教室入口无需跳转
            } else if ("gstimetable_settings".equals(pendingAction)) {
                Navigator.launchActivity(activity, MenuActivity.class);
            } else if ("gstimetable_add".equals(pendingAction)) {
                // Index 1 is the "schedule" position in the tab list used by the home routes. It
                // is posted before the add screen opens.
                EventBus.getDefault().post(new SlotInfo(1, false));
                Navigator.launchActivity(activity, AddTimetableActivity.class);
            } else if ("gstimetable_import".equals(pendingAction)) {
                Navigator.launchActivity(activity, NewImportActivity.class);
            }
            return true;
        } else if ("gstimetable".equals(scheme) || "aischedule".equals(scheme)) {
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && path != null && host != null) {
                Log.i("AppRouter", "scheme: " + scheme + ", host=" + host + ", path=" + path + "， params=" + GsonUtil.getGson().toJson(params));
                if ("home".equals(host)) {
                    return routePath(activity, path, params);
                }
            }
        }
        return false;
    }

    /**
     * An unknown path shows a toast and returns false. /addFriend and /bindQinglv are accepted and
     * return true without navigating.
     */
    public static boolean routePath(Activity activity, String path, Map<String, String> params) {
        switch (path) {
            case "/gotoWeb":
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", getStringParam(params, "title", ""));
                intent.putExtra("url", getStringParam(params, "url", ""));
                activity.startActivity(intent);
                break;

            case "/gotoHome": {
                // Unlike routeCommand's "home", this only posts the tab index and does not start
                // MainActivity. An empty or unknown tab does nothing.
                String selectTab = getStringParam(params, "selectTab", null);
                if (!TextUtils.isEmpty(selectTab)) {
                    int index = Arrays.asList("home", "schedule", "import", "mine").indexOf(selectTab);
                    if (index >= 0) {
                        EventBus.getDefault().post(new SlotInfo(index, false));
                    }
                }
                break;
            }

            case "/addFriend":
            case "/bindQinglv": {
                break;
            }

            case "/bookDetail": {
                // A missing or non-numeric bid opens the detail screen with bid 0.
                BookNavigator.openBookDetailByBid(activity, getIntParam(params, "bid", 0));
                break;
            }

            default:
                Toaster.showToast(activity, "该版本不支持该scheme，请升级app版本！已为你默认跳转至首页");
                return false;
        }
        return true;
    }

    /**
     * The three fields are assigned before the check, so a URI with an empty host or path still
     * overwrites scheme, host and path, while params keeps its previous value.
     */
    public static void storeRouteUri(String scheme, Uri uri) {
        SchemeRouter.scheme = scheme;
        SchemeRouter.host = uri.getHost();
        SchemeRouter.path = uri.getPath();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)
                || path == null || host == null) {
            return;
        }
        Set<String> queryNames = uri.getQueryParameterNames();
        params = new HashMap<>();
        for (String name : queryNames) {
            // getQueryParameter returns the decoded first value, so a repeated query name keeps
            // only its first value.
            String value = uri.getQueryParameter(name);

            if (value != null) {
                // Every '^' in a value becomes '&', so "a=1^b=2" turns into "a=1&b=2". This lets a
                // nested query travel inside a single parameter.
                value = value.replaceAll("\\^", "&");
                params.put(name, value);
            }
        }
        Log.i("AppRouter", "scheme: " + SchemeRouter.scheme + ", host=" + SchemeRouter.host + ", path=" + SchemeRouter.path + "， params=" + GsonUtil.getGson().toJson(params));
    }

    public static void setPendingAction(String pendingAction) {
        SchemeRouter.pendingAction = pendingAction;
    }
}
