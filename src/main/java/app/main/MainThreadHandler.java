/*
 * Queues runnables on the main looper; post returns at once and the runnable runs later.
 */
package app.main;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程的Handler，用于从后台线程回到主线程更新界面
 */
public class MainThreadHandler {

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
