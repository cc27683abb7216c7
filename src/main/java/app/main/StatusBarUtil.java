/*
 * Switches the status bar between dark and light icons and can make it transparent. It combines a
 * reflective call on android.view.MiuiWindowManager$LayoutParams with the standard system-UI flag
 * on Android 6.0 and later. setStatusBarMode is the usual entry: it calls setLightStatusBar, which
 * tries the reflective path and then toggles SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, and then it picks
 * the bar colour. setTransparent lets page content draw under the bar.
 */
package app.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 * 支持 MIUI 及 Android 6.0 以上系统的状态栏黑色字体图标
 */
public final class StatusBarUtil {
    
    /**
     * 给View增加systemUiFlags状态
     *
     * @param window 需要适配状态栏的Window
     * @param flag   需要添加的状态
     */
    public static void addSystemUiFlags(Window window, int flag) {
        View view = window.getDecorView();
        if (view == null) {
            return;
        }

        // OR-ing keeps the flags already set, so earlier layout flags such as LAYOUT_FULLSCREEN
        // survive.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flag);
    }

    /**
     * 清除给View增加的systemUiFlags状态
     *
     * @param window 需要适配状态栏的Window
     * @param flag   需要清除的状态
     */
    public static void clearSystemUiFlags(Window window, int flag) {
        View view = window.getDecorView();
        if (view == null) {
            return;
        }

        int visibility = view.getSystemUiVisibility();
        // XOR runs only when the flag is present, so it clears the bit and cannot switch it back
        // on.
        if ((visibility & flag) > 0) {
            view.setSystemUiVisibility(visibility ^ flag);
        }
    }

    /**
     * 隐藏和显示状态栏中使用黑色的字体图标
     */
    public static void setLightStatusBar(Window window, boolean dark) {
        // This runs on every version. Where the reflected class is missing it returns false and
        // changes nothing, and its return value is ignored here.
        setMiuiStatusBarDarkMode(window, dark);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                clearSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 设置状态栏字体模式及颜色
     * <p>
     * 如果enable=true且Android版本低于6.0，则使用半透明的深色状态栏作为保护色
     */
    public static void setStatusBarMode(Window window, boolean enable) {
        Log.d("LOGTAG0999", "enable=" + enable);
        
        StatusBarUtil.setLightStatusBar(window, enable);

        // Below 6.0 the light-status-bar flag does not exist, so dark icons cannot be requested. A
        // translucent dark colour is used instead so the light icons stay visible.
        if (enable && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //需要增加透明感
            StatusBarUtil.setStatusBarColor(window, 0x44000000);
        } else {
            StatusBarUtil.setStatusBarColor(window, Color.TRANSPARENT);
        }
    }

    /**
     * 设置小米的状态栏字体图标颜色
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        Class<?> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);

            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // setExtraFlags takes a value and a mask. Passing the flag as both sets that bit,
            // while 0 with the same mask clears only that bit.
            if (darkmode) {
                //状态栏字体和图标变黑
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            return true;
        } catch (Exception e) {
            // Any failure, such as the class, field or method being absent, is reported as false
            // instead of being thrown.
            return false;
        }
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Window window, int color) {
        // Window.setStatusBarColor exists only from API 21, so on older releases the colour is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏，页面内容延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag must be cleared, or it overrides the colour.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
        // insets fixed when the bars show or hide.
        addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(window, Color.TRANSPARENT);
    }

    /**
     * 状态栏使用黑色的字体图标
     */
    public static void setLightMode(Activity activity) {
        setLightStatusBar(activity.getWindow(), true);
    }
}
