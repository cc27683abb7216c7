/*
 * Holds a process-wide backend host override that other code reads, and forwards map signing to
 * BookApi.signParams.
 */
package app.core.shell.config;

import android.content.Context;

import app.api.BookApi;

import java.util.Map;

/**
 * Backend host switch read by BookApi.createAuthRetrofit, and the signing used by the web pages.
 */
public class CryptoUtil {
    /**
     * Static and mutable, so what configure sets applies to the whole process until it is set
     * again.
     */
    public static boolean useCustomHost = false;
    public static String customHost;

    public static void configure(boolean useCustom, String host) {
        useCustomHost = useCustom;
        customHost = host;
    }

    /**
     * Signs the map the same way as every backend request (signV2).
     */
    public static String encrypt(Context context, Map<String, String> params) {
        // The result is whatever BookApi.signParams returns.
        return BookApi.signParams(context, params);
    }
}
