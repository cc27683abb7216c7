/*
 * Reads screen size and density from the context's display metrics and returns pixel values.
 */
package app.input.util;

import android.content.Context;

public class ScreenUtils {

    public static final int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28. The cast
        // truncates, so adding 0.5 first rounds halves up for positive values.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
