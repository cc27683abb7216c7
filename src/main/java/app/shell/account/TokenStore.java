/*
 * Persists a login token and a JSON-serialized user record in private preferences and derives the
 * login state from both. Every write records the state, applies the edit, then compares the state
 * afterwards; if it flipped, each registered listener is called with the new value. Instances are
 * cheap wrappers over the same preference file, while the listener list is static and shared.
 */
package app.shell.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynofen.adapterlib.station.model.TinyUserInfo;

import app.shell.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Login token and user info, kept in SharedPreferences. Listeners hear every change of the login
 * state.
 */
public class TokenStore {
    private static final String PREFS = "token_store";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user_info";

    /**
     * Shared by every instance, so a listener added once hears changes made through any of them.
     */
    private static final List<Listener> listeners = new ArrayList<>();

    private final SharedPreferences prefs;

    public interface Listener {
        void onChanged(boolean loggedIn);
    }

    private TokenStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A view on the given context's store; cheap, so callers ask for it each time.
     */
    public static TokenStore getInstance(Context context) {
        return new TokenStore(context);
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Logged in means both a token and the user info are stored.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        // The state is read before writing so notifyIfChanged can tell whether this write flipped
        // it. For example, setting a token while user info is already stored turns false into
        // true.
        boolean before = isLoggedIn();
        prefs.edit().putString(KEY_TOKEN, token).apply();
        notifyIfChanged(before);
    }

    public TinyUserInfo getUserInfo() {
        String json = prefs.getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) return null;
        return GsonUtil.getGson().fromJson(json, TinyUserInfo.class);
    }

    /**
     * Stores the user and takes its jwtToken as the token.
     */
    public void saveUserInfo(TinyUserInfo userInfo) {
        boolean before = isLoggedIn();
        // Both keys change in one edit, and putString with null removes a key, so a null user
        // clears the token and the user together.
        prefs.edit()
                .putString(KEY_USER, userInfo == null ? null : GsonUtil.getGson().toJson(userInfo))
                .putString(KEY_TOKEN, userInfo == null ? null : userInfo.getJwtToken())
                .apply();
        notifyIfChanged(before);
    }

    private void notifyIfChanged(boolean before) {
        boolean now = isLoggedIn();
        if (now != before) {
            List<Listener> copy;
            synchronized (listeners) {
                // Listeners are copied under the lock and called outside it, so a listener can add
                // listeners without deadlock or ConcurrentModificationException.
                copy = new ArrayList<>(listeners);
            }
            for (Listener listener : copy) {
                // Runs synchronously on the writing thread. apply() has already updated the
                // in-memory values, so listeners that read the store see the new state.
                listener.onChanged(now);
            }
        }
    }
}
