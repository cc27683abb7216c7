/*
 * Loads an app asset into a String in one read. It returns null if the asset cannot be opened or
 * read.
 */
package app.timetable.asset;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String file) {
        InputStream is = null;
        String ret = null;
        try {
            is = context.getResources().getAssets().open(file);
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            int len = is.available();
            byte[] buf = new byte[len];
            is.read(buf);
            ret = new String(buf);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
