/*
 * Writes debug log lines tagged "Performance" with the current epoch milliseconds appended, but
 * only while the mutable static DEBUG switch is true.
 */
package app.main;

import android.util.Log;

/**
 * 性能日志工具类
 * 用于统一管理性能相关的日志输出
 */
public class PerformanceLog {
    
    private static final String TAG = "Performance";
    
    // 日志开关
    public static boolean DEBUG = true;
    
    /**
     * 输出带时间戳的性能日志
     */
    public static void logWithTimestamp(String message) {
        if (!DEBUG) {
            return;
        }
        
        Log.d(TAG, message + ", time=" + System.currentTimeMillis());
    }
}
