/*
 * Writes Bitmaps as PNG files and reads or writes whole UTF-8 text files. Text I/O goes through
 * the static dir, so init must run before readFile or writeFile. The PNG methods choose their own
 * directory. Every IOException is printed and swallowed: reads then return an empty string and
 * writes give up silently.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件保存：图片存为PNG，文本文件读写
 */
public class ImageSaver {

    // init 之后 readFile / writeFile 使用的目录
    public static File dir;

    /**
     * 文本文件放在应用的外部文件目录（没有时用内部文件目录）
     */
    public static void init(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, which is why the
        // internal directory is the fallback.
        dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
    }

    /**
     * 读出整个文件；文件不存在或读不出时为空串
     */
    public static String readFile(String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length when read starts. The loop stops early at end
            // of stream, so a file that shrank yields only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Decodes only the filled part; for example, if 10 of 12 bytes were read, only those
            // 10 are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 覆盖写入整个文件
     */
    public static void writeFile(String fileName, String content) {
        File file = new File(dir, fileName);
        // Opening a FileOutputStream truncates an existing file, so the old content is fully
        // replaced.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片存为应用内部文件目录下的PNG
     */
    public static void save(Activity activity, Bitmap bitmap, String fileName) {
        writePng(bitmap, new File(activity.getFilesDir(), fileName));
    }

    /**
     * 图片存为公共图片目录下的PNG
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored; if the directory can't be made, the write below fails
        // and the error is only printed.
        pictures.mkdirs();
        writePng(bitmap, new File(pictures, fileName));
    }

    public static void writePng(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
