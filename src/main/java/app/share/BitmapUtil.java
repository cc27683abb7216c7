/*
 * Encodes a bitmap as PNG bytes in memory, optionally recycling the source bitmap once it has been
 * encoded.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static byte[] toPngBytes(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // compress has already written every byte by this point, so recycling is done with the
        // pixels. Callers passing true must not use bmp afterwards.
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
