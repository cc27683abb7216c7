/*
 * Keeps one shared static Opener that callers fetch with getHandler to open a url from an
 * activity, passing either string parameters or one Serializable. getHandler returns null until
 * setHandler runs.
 */
package app.shell;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

public class NavBridge {

    public static Opener handler;

    public static void observe(Observer observer) {
    }

    public static Opener getHandler() {
        return handler;
    }

    public static void setHandler(Opener handler) {
        NavBridge.handler = handler;
    }

    public interface Observer {
    }

    public interface Opener {
        void openWithParams(Activity activity, String url, Map<String, String> params);
        void openWithData(Activity activity, String url, Serializable serializable);
    }
}
