package app.callback;

import android.graphics.Bitmap;

/**
 * Bitmap回调接口
 */
public interface BitmapCallback {
    /**
     * 回调Bitmap
     *
     * @param bitmap Bitmap
     */
    void onBitmap(Bitmap bitmap);
}
