/*
 * Runs process-wide setup when the app starts: the database, crypto config, Glide's tag id,
 * analytics pre-init, TBS, and a token listener that reposts login changes as
 * LoginStatusChangeEvent on the default EventBus. Full analytics, crash reporting, the log sink
 * and the router start only when the stored privacy value is 1. On the first run that value is 0,
 * and WelcomeActivity's agree handler makes the same calls itself. The two methods above are
 * public so that the activity can reuse them.
 */
package com.cynofen.hputimetable;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.cynofen.hputimetable.activity.CommonWebViewActivity;
import com.cynofen.hputimetable.activity.CreateCustomtimetableActivity;
import com.cynofen.hputimetable.activity.CustomTimetableDetailActivity;
import com.cynofen.hputimetable.activity.SelectMajorActivity;
import com.cynofen.hputimetable.activity.ChooseSchoolActivity;
import com.cynofen.hputimetable.activity.VipActivity;
import com.cynofen.hputimetable.api.model.CheckPermissionModel;

import app.shell.Logger;
import app.shell.NavBridge;
import app.shell.TbsHelper;
import app.core.shell.config.CryptoUtil;
import app.shell.account.TokenStore;
import app.api.ObjResultCallback;
import app.api.TimetableApi;
import app.main.AppConfig;
import app.main.AppHelper;
import app.main.EventTracker;
import app.main.PerformanceLog;
import app.model.LoginStatusChangeEvent;
import app.model2.DataModel;
import app.util.IntStringPrefs;
import app.util.Navigator;
import app.util.Toaster;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class MyApplication extends Application {
  /**
   * Gives NavBridge a handler that opens screens by target name; names not listed are silently
   * ignored. onCreate calls this only when privacy was already 1; WelcomeActivity calls it when
   * consent is given.
   */
  public final void initRouter(Context context) {
    NavBridge.setHandler(new NavBridge.Opener() {
      @Override
      public void openWithData(Activity activity, String target, Serializable model) {
        // openWithData recognises only this one target; the model travels as a Serializable extra
        // under "model".
        if ("customTimetableDetail".equals(target)) {
          Intent intent = new Intent(activity, CustomTimetableDetailActivity.class);
          intent.putExtra("model", model);
          activity.startActivity(intent);
        }
      }

      @Override
      public void openWithParams(Activity activity, String target, Map<String, String> params) {
        if ("selectMajor".equals(target)) {
          Navigator.startActivity(activity, SelectMajorActivity.class);
        } else if ("selectSchool".equals(target)) {
          // A params map without "type" stores a null string, since Map.get returns null for
          // absent keys.
          DataModel dataModel = new DataModel();
          dataModel.putString("type", params.get("type"));
          Navigator.startActivityWithModel(activity, ChooseSchoolActivity.class, dataModel);
        } else if ("commonWebView".equals(target)) {
          // The title and url extras are copied as given; absent keys become null extras.
          Intent intent = new Intent(activity, CommonWebViewActivity.class);
          intent.putExtra("title", params.get("title"));
          intent.putExtra("url", params.get("url"));
          activity.startActivity(intent);
        } else if ("qqGroup".equals(target)) {
          AppHelper.joinFirstGroup(activity);
        } else if ("vipGroup".equals(target)) {
          // The VIP check goes to the server, and the result arrives later in onData. Non-members
          // get a toast and the VipActivity screen; members join the group.
          TimetableApi.getPermission(activity, "vip_group", new ObjResultCallback<CheckPermissionModel>(activity) {
            @Override
            public void onData(CheckPermissionModel data) {
              super.onData(data);
              if (!data.isVip()) {
                Toaster.showToast(activity, "请先开通会员！");
                Navigator.startActivity(activity, VipActivity.class);
              } else {
                AppHelper.joinFourthGroup(activity);
              }
            }
          });
        } else if ("CreateCustomtimetableActivity".equals(target)) {
          // This target is matched by the literal class name, unlike the lower-camel keys above.
          activity.startActivity(new Intent(activity, CreateCustomtimetableActivity.class));
        }
      }
    });
  }

  /**
   * Forwards Logger output to EventTracker. Runs with initRouter once privacy is 1: from onCreate
   * on later starts, from WelcomeActivity's agree handler on the run where consent is given.
   */
  public final void initLogSink() {
    Logger.setSink(new Logger.LogSink() {
      @Override
      public void write(Context context, String pageId, String actionId, Object... params) {
        EventTracker.trackEvent(context, pageId, actionId, params);
      }
    });
  }

  @Override
  public void onCreate() {
    super.onCreate();

    PerformanceLog.logWithTimestamp("MyApplication onCreate start");
    MultiDex.install(this);
    // LitePal is set up early so that any later database access in startup code finds it ready.
    LitePal.initialize(this);

    CryptoUtil.configure(false, "http://192.168.1.4:8080/apis/area/");

    // Makes Glide keep its request on this id instead of the view's default tag, which leaves
    // setTag free for app code.
    ViewTarget.setTagId(R.id.glide_tag);

    UMConfigure.setLogEnabled(false);
    // Pre-init runs on every start whatever the consent state; the full UMConfigure.init waits for
    // privacy == 1 below.
    UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY",
        AppConfig.getTimetableName(this));
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    PerformanceLog.logWithTimestamp("MyApplication onCreate end_4");
    // Registered on every process start, so each token change becomes one LoginStatusChangeEvent
    // for EventBus subscribers.
    TokenStore.getInstance(this).addListener(new TokenStore.Listener() {
      @Override
      public void onChanged(boolean loggedIn) {
        EventBus.getDefault().post(new LoginStatusChangeEvent(loggedIn));
      }
    });

    PerformanceLog.logWithTimestamp("MyApplication init start");
    Context appContext = getApplicationContext();
    TbsHelper.revision = AppConfig.getVersionCode();
    TbsHelper.init(appContext, "YOUR_TBS_KEY");
    // Defaults to 0, so a fresh install counts as not consented; only the exact value 1 enables
    // the block below.
    int privacy = IntStringPrefs.getInt(appContext, "privacy", 0);
    PerformanceLog.logWithTimestamp("MyApplication onCreate end_5_1");
    // 用户同意隐私政策后才初始化统计、崩溃上报与路由
    if (privacy == 1) {
      // Mirrors the calls in WelcomeActivity's agree handler; a change to keys or order here needs
      // the same change there.
      UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY",
          AppConfig.getTimetableName(getApplicationContext()),
          UMConfigure.DEVICE_TYPE_PHONE, "");
      Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
      PerformanceLog.logWithTimestamp("MyApplication onCreate end_5_4");

      initLogSink();
      initRouter(appContext);
      PerformanceLog.logWithTimestamp("MyApplication init end");
    }

    PerformanceLog.logWithTimestamp("MyApplication onCreate end");
  }
}
