package app.input.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Width in pixels from the current display metrics, so it changes on rotation.
     */
    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
