/*
 * Static helpers that style an Activity's window through StatusBarUtil. Most entry points share
 * one of two actions: a transparent status bar, or dark status-bar icons. The rest set full screen
 * or the navigation-bar color. Nothing is stored, and each call acts on the window at once.
 */
package app.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面窗口样式：透明状态栏、状态栏黑色图标、全屏和导航栏颜色
 */
public class ActivityStyler {

    /**
     * 透明状态栏，页面内容延伸到状态栏下面
     */
    public static void transparentStatusBar(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }

    /**
     * This method and the next five are aliases of transparentStatusBar that differ only in name.
     */
    public static void styleWindow(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void applyStyle(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void applyBaseStyle(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void applyTheme(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void initThemeColor(Activity activity) {
        transparentStatusBar(activity);
    }

    /**
     * 状态栏使用黑色的字体图标
     */
    public static void styleStatusBar(Activity activity) {
        StatusBarUtil.setLightMode(activity);
    }

    /**
     * This method and the next four are aliases of styleStatusBar.
     */
    public static void applyLayout(Activity activity) {
        styleStatusBar(activity);
    }

    public static void applyBarStyle(Activity activity) {
        styleStatusBar(activity);
    }

    public static void applyExtraStyle(Activity activity) {
        styleStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        styleStatusBar(activity);
    }

    public static void initStatusBarColor(Activity activity) {
        styleStatusBar(activity);
    }

    /**
     * 全屏，隐藏状态栏
     */
    public static void applyFullScreen(Activity activity) {
        // Only adds the full-screen flag; nothing in this class clears it again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 白色导航栏，8.0以上导航栏使用黑色图标
     */
    public static void styleNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.WHITE);
        // The light-navigation-bar flag needs API 26 (O); below that only the bar color changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StatusBarUtil.addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * 黑色导航栏
     */
    public static void darkNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Clears the light flag so the icons become light again against the black bar.
            StatusBarUtil.clearSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
