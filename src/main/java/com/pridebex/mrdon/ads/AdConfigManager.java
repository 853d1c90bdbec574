/*
 * Keeps the ad settings behind a background fetch and a preferences cache. fetchConfigIfNeeded
 * runs the GET on a new thread and passes the body through AESResponseUtil. It checks that the
 * result parses as JSON, and only then stores the text and records the endpoint. The outcome is
 * always posted to the main looper. Every getter rereads and reparses the stored text through
 * config() and falls back to its default when the key or the whole cache is missing.
 */
package com.pridebex.mrdon.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.security.AESResponseUtil;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ad settings served at the config's "ads" endpoint, fetched once per process (again only when
 * the endpoint changes) and cached in preferences so the getters answer at once. With no settings,
 * ads are off.
 */
public class AdConfigManager {

    private static final String TAG = "AdConfigManager";
    private static final String PREF_NAME = "ad_config_cache";
    private static final String KEY_JSON = "config_json";

    /**
     * The endpoint last fetched and saved in this process. It is volatile because the worker
     * thread writes it while callers read it. It stays null until a fetch succeeds, so a failed
     * fetch is tried again on the next call.
     */
    private static volatile String fetchedUrl;

    public interface ConfigCallback {
        void onSuccess();

        void onFailure();
    }

    /** Calls back exactly once, on the main thread. */
    public static void fetchConfigIfNeeded(Context context, ConfigCallback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        String url = Api.getAds(app);
        // Same endpoint as the last successful fetch: no request is made, but onSuccess is still
        // posted, so the callback never runs inside this call.
        if (url.equals(fetchedUrl)) {
            main.post(() -> { if (callback != null) callback.onSuccess(); });
            return;
        }
        new Thread(() -> {
            boolean success = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    String json = AESResponseUtil.decryptApiResponseAndClean(response.body().string());
                    // Parsed only as a check: invalid JSON throws here, so nothing is cached,
                    // fetchedUrl keeps its old value and onFailure is posted.
                    new JSONObject(json);
                    // apply writes to disk later but updates the in-memory preferences at once, so
                    // config() already sees the new text when the posted callback runs.
                    prefs(app).edit().putString(KEY_JSON, json).apply();
                    fetchedUrl = url;
                    success = true;
                }
            } catch (Exception e) {
                Log.e(TAG, "Ad config fetch failed", e);
            }
            boolean result = success;
            main.post(() -> {
                if (callback == null) return;
                if (result) callback.onSuccess();
                else callback.onFailure();
            });
        }).start();
    }

    public static boolean isAdsEnabled(Context context) {
        return config(context).optBoolean("ads_enabled", false);
    }

    public static boolean isSmartlinkEnabled(Context context) {
        return config(context).optBoolean("smartlink_enabled", false);
    }

    public static String getSmartlinkUrl(Context context) {
        return config(context).optString("smartlink_url", "");
    }

    public static int getSmartlinkShowEvery(Context context) {
        return config(context).optInt("smartlink_show_every", 0);
    }

    public static int getSmartlinkCooldownMinutes(Context context) {
        return config(context).optInt("smartlink_cooldown_minutes", 0);
    }

    public static String getContactUrl(Context context) {
        return config(context).optString("contact_url", "");
    }

    /** The cached settings, or an empty object when none were ever fetched. */
    static JSONObject config(Context context) {
        try {
            // Stored text that no longer parses also gives an empty object, which makes every
            // getter return its default.
            return new JSONObject(prefs(context).getString(KEY_JSON, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
