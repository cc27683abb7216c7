/*
 * Status-bar helpers for Activities. It reads the system status_bar_height dimension and uses it
 * to push a top view below a transparent status bar, either by padding and heightening the view or
 * by sizing a placeholder view. Most public methods are aliases of apply(Activity, View),
 * apply(Activity) or single StatusBarUtil calls. captureView is separate: it renders a view into a
 * bitmap.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏相关：高度、给顶部view留出状态栏的位置、状态栏颜色，以及把view截成图片
 */
public class StatusBarHelper {

    /**
     * 状态栏高度（px），取系统的 status_bar_height
     */
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the resource is missing, so the height falls back to 0 and
        // views are left where they are.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * 给view顶部加上状态栏高度的内边距；固定高度的view（包括0高度的占位view）同时加高，内容不被挤压
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (view == null) return;
        int statusHeight = getStatusHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Heights of 0 or more are fixed sizes, while MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative and left unchanged. For example, a 56px bar with a 24px status bar becomes 80px
        // tall with 24px more top padding. The method is not idempotent: a second call adds the
        // height again.
        if (params != null && params.height >= 0) {
            params.height += statusHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 透明状态栏，并给顶部的view留出状态栏的位置
     */
    public static void apply(Activity activity, View topView) {
        StatusBarUtil.setTransparent(activity);
        applyStatusBarPadding(activity, topView);
    }

    /**
     * This method and the next five only forward to apply(activity, view).
     */
    public static void setupToolbar(Activity activity, View toolbar) {
        apply(activity, toolbar);
    }

    public static void setupStatusBar(Activity activity, View topBar) {
        apply(activity, topBar);
    }

    public static void fitStatusBar(Activity activity, View topView) {
        apply(activity, topView);
    }

    public static void adjustForStatusBar(Activity activity, View topView) {
        apply(activity, topView);
    }

    public static void applyPadding(Activity activity, View topView) {
        apply(activity, topView);
    }

    public static void applyStatusBarOffset(Activity activity, View topView) {
        apply(activity, topView);
    }

    /**
     * 透明状态栏，并把占位view的高度设为状态栏高度
     */
    public static void adjustStatusView(Activity activity, View statusView) {
        StatusBarUtil.setTransparent(activity);
        // Transparency is set even when statusView is null; only the resize is skipped.
        if (statusView == null) return;
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // Assigns the height instead of adding to it, so repeating the call gives the same result.
        params.height = getStatusHeight(activity);
        statusView.setLayoutParams(params);
    }

    /**
     * 透明状态栏，页面内容延伸到状态栏下面
     */
    public static void apply(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }

    /**
     * This method and setTranslucent are aliases of apply(Activity).
     */
    public static void setTransparentStatusBar(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }

    public static void setTranslucent(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }

    /**
     * 状态栏使用黑色的字体图标
     */
    public static void applyStatusBarStyle(Activity activity) {
        StatusBarUtil.setLightMode(activity);
    }

    /**
     * 状态栏颜色设为当前主题色
     */
    public static void setupStatusBarColor(Activity activity) {
        // The color is read from ThemeHelper at call time, so a later theme change needs another
        // call.
        StatusBarUtil.setStatusBarColor(activity.getWindow(), ThemeHelper.getThemeColor(activity));
    }

    /**
     * 把view当前的内容画到一张同样大小的图片上
     */
    public static Bitmap captureView(View view) {
        // The view must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
