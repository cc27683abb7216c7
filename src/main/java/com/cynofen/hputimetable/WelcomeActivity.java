/*
 * Handles the app's launch screen. onCreate clears SchemeRouter's route state and, unless consent
 * was stored before, shows a non-cancelable privacy dialog. Agreeing stores consent, starts the
 * SDKs and calls MyApplication's log sink and router setup. Consent then leads to
 * checkMigrationAndStart. That method drops a stale token and hands the incoming deep link or
 * action to SchemeRouter. It then checks for old local data, opening MigrateActivity when some
 * exists and the login or main screen otherwise. The activity finishes itself in every path after
 * consent.
 */
package com.cynofen.hputimetable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;
import com.cynofen.hputimetable.activity.AppLoginActivity;
import com.cynofen.hputimetable.migrate.MigrateActivity;
import com.cynofen.hputimetable.migrate.MigrateModel;
import com.cynofen.hputimetable.migrate.MigrateSpaceModel;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.timetable.asset.AssetReader;
import app.shell.account.TokenStore;
import app.input.util.ScreenUtils;
import app.main.AppConfig;
import app.main.MigratePreferences;
import app.main.PerformanceLog;
import app.main.SchemeRouter;
import app.migrate.MigrateCallback;
import app.migrate.MigrateHelper;
import app.util.IntStringPrefs;
import app.util.Navigator;
import app.util.Toaster;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Static entry point so the anonymous migration callbacks can navigate without qualifying
     * navigateToHome.
     */
    public static void proceedToNext(WelcomeActivity activity) {
        activity.navigateToHome();
    }

    public final void navigateToHome() {
        // The login state decides the screen: logged-out users go to AppLoginActivity, all others
        // to MainActivity.
        if (!TokenStore.getInstance(this).isLoggedIn()) {
            Navigator.startActivity(this, AppLoginActivity.class);
        } else {
            Navigator.startActivity(this, MainActivity.class);
        }
    }

    public void showPrivacyPolicy() {
        int privacy = IntStringPrefs.getInt(this, "privacy", 0);
        PerformanceLog.logWithTimestamp("WelcomeActivity onCreate end_3");
        // A stored 1 means consent was given on an earlier run, so the dialog is skipped.
        if (privacy == 1) {
            checkMigrationAndStart();
        } else {
            // 读取privacy.txt
            String privacyContent = AssetReader.readAsset(getActivityContext(), "privacy.txt");

            // 创建dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
            builder.setTitle("用户协议与隐私政策");
            builder.setMessage(privacyContent);
            // Not cancelable, so back or an outside touch can't dismiss it; only the two buttons
            // close it.
            builder.setCancelable(false);
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storing 1 makes MyApplication run its gated setup on later starts; for this
                    // run the SDKs, the log sink and the router are started right here.
                    IntStringPrefs.putInt(getActivityContext(), "privacy", 1);
                    UMConfigure.init(getActivityContext(), "YOUR_UMENG_APP_KEY",
                            AppConfig.getTimetableName(getActivityContext()),
                            UMConfigure.DEVICE_TYPE_PHONE, "");
                    Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                    // The consent result goes to Umeng only here; later starts rely on the stored
                    // privacy value in MyApplication.
                    UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
                    MyApplication application = (MyApplication) getApplication();
                    application.initLogSink();
                    application.initRouter(getApplicationContext());
                    checkMigrationAndStart();
                }
            });

            builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing is stored on refusal, so the dialog appears again on the next
                    // launch.
                    finish();
                }
            });
            Dialog dialog = builder.create();
            dialog.show();//显示
            if (dialog.getWindow() != null) {
                // A width of -1 is MATCH_PARENT, and the height is fixed at 450 dp converted to
                // pixels.
                dialog.getWindow().setLayout(-1, ScreenUtils.dpToPx(getActivityContext(), 450.0F));
            }
        }
    }

    /**
     * 检查旧版本数据迁移
     * Check migration
     */
    public void checkMigrationAndStart() {
        // If not logged in, clear stale token
        if (!TokenStore.getInstance(this).isLoggedIn()) {
            // A token can remain while isLoggedIn reports false; it is nulled here so a logged-out
            // start carries no old token.
            if (TokenStore.getInstance(this).getToken() != null) {
                TokenStore.getInstance(this).setToken(null);
            }
        }

        // Handle intent/route
        Intent origin = getIntent();
        if (origin != null) {
            Uri routeUri = origin.getData();
            // The route is stored only when there is both a data URI and a non-empty scheme; the
            // action (a shortcut's, or MAIN from the launcher) only when there is no data URI, since
            // a pending action takes precedence over the route in SchemeRouter.handlePendingAction.
            if (routeUri != null) {
                // Both the scheme and the URI go to SchemeRouter, for example a view intent opened
                // from a link.
                String scheme = origin.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    SchemeRouter.storeRouteUri(scheme, routeUri);
                }
            } else {
                SchemeRouter.setPendingAction(origin.getAction());
            }
        }

        PerformanceLog.logWithTimestamp("WelcomeActivity onCreate end_3");
        // A flag of 0 means the old-data check has not yet concluded; any other value skips
        // straight to navigation.
        if (MigratePreferences.getMigrateFlag(WelcomeActivity.this) == 0) {
            MigrateHelper.buildModel(WelcomeActivity.this, new MigrateCallback() {
                @Override
                public void onSuccess(MigrateModel model) {
                    boolean hasTimetableData = false;
                    if (model.getSpaceModels() != null && model.getSpaceModels().size() != 0) {
                        if (model.getSpaceModels().size() != 1) {
                            hasTimetableData = true;
                        } else {
                            MigrateSpaceModel migrateSpaceModel = model.getSpaceModels().get(0);
                            if (migrateSpaceModel != null) {
                                if (migrateSpaceModel.getTimetableModels() != null && migrateSpaceModel.getTimetableModels().size() != 0) {
                                    hasTimetableData = true;
                                }
                            }
                        }
                    }
                    if (hasTimetableData || (model.getTodoModels() != null && model.getTodoModels().size() != 0)) {
                        // The flag is left unchanged on this path.
                        Navigator.launchActivity(WelcomeActivity.this, MigrateActivity.class);
                    } else {
                        MigratePreferences.setMigrateFlag(WelcomeActivity.this, true, true);
                        proceedToNext(WelcomeActivity.this);
                    }
                }

                @Override
                public void onError(String msg) {
                    // On error the flag stays 0, so the check runs again on the next launch.
                    Toaster.showToast(getActivityContext(), "本地数据检查出错！");
                    proceedToNext(WelcomeActivity.this);
                }
            });
        } else {
            proceedToNext(WelcomeActivity.this);
        }
        PerformanceLog.logWithTimestamp("WelcomeActivity onCreate end_5");
        // Reached in every branch, so the welcome screen leaves the back stack and pressing back
        // from the next screen does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_NoActionBar);
        // Cleared before showPrivacyPolicy leads to checkMigrationAndStart, so route state from an
        // earlier launch is not acted on again.
        SchemeRouter.clearRouteState();
        showPrivacyPolicy();
    }

    /**
     * Inside the anonymous dialog listeners, this is the listener, so they call this getter to
     * reach the activity, which AlertDialog.Builder needs as its context.
     */
    public Context getActivityContext() {
        return this;// 这里返回activity的context
    }
}
