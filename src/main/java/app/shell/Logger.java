/*
 * Forwards each log call to one shared static sink. Until setSink installs a sink, or after it is
 * set to null, calls are silently dropped.
 */
package app.shell;

import android.content.Context;

public class Logger {
    public static LogSink sink;

    public static void log(Context context, String category, String event, Object... args) {
        if (sink != null) {
            sink.write(context, category, event, args);
        }
    }

    public static void setSink(LogSink s) {
        sink = s;
    }

    public interface LogSink {
        void write(Context context, String category, String event, Object... args);
    }
}
