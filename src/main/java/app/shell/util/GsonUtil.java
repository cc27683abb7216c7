/*
 * Holds one Gson with default settings for every caller; Gson instances are thread-safe, so
 * sharing it needs no locking.
 */
package app.shell.util;

import com.google.gson.Gson;

/**
 * One shared Gson for turning models into JSON and back.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
