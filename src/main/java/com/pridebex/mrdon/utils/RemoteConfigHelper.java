/*
 * Gets a config URL from Firebase Remote Config and caches it in SharedPreferences together with
 * its fetch time for six hours. initAndFetch answers from the cache while it is fresh; otherwise
 * it starts a fetch and reports the fetched value, or the cached value or the default, through a
 * callback posted to the main thread. The other methods read or clear the same cache, and each
 * public method stores the application context in a static field that later calls fall back to
 * when passed null.
 */
package com.pridebex.mrdon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHelper {

    private static final String TAG = "RemoteConfigHelper";
    public static final String KEY_CONFIG_URL = "config_url";

    private static final String PREF_NAME = "remote_config_cache";
    private static final String PREF_CONFIG_URL = "cached_config_url";
    private static final String PREF_LAST_FETCH_TIME = "last_fetch_time";

    /**
     * Six hours in milliseconds, i.e. 21,600,000.
     */
    private static final long CACHE_DURATION = 6 * 60 * 60 * 1000L;
    private static final String DEFAULT_CONFIG_URL = "";

    /**
     * Holds the application context, so later calls that pass null still work.
     */
    private static Context appContext;
    /**
     * Set under the class lock, but cleared in the completion listener, which runs outside that
     * lock.
     */
    private static boolean isFetching = false;

    public interface ConfigUrlCallback {
        void onResult(String url);
    }

    public static synchronized void initAndFetch(Context context, ConfigUrlCallback callback) {

        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) {
            Log.e(TAG, "Context is null");
            // This early result, like the cache hits below, is delivered synchronously on the
            // caller's thread, not posted to the main looper.
            if (callback != null) callback.onResult(DEFAULT_CONFIG_URL);
            return;
        }

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        String cachedUrl = prefs.getString(PREF_CONFIG_URL, "");
        long lastFetchTime = prefs.getLong(PREF_LAST_FETCH_TIME, 0L);
        long now = System.currentTimeMillis();

        // lastFetchTime defaults to 0, so a cache that has never been written is always stale; a
        // blank cached value also forces a fetch.
        if (!isEmpty(cachedUrl) && (now - lastFetchTime) < CACHE_DURATION) {
            Log.d(TAG, "Using cached config_url: " + cachedUrl);
            if (callback != null) callback.onResult(cachedUrl);
            return;
        }

        if (isFetching) {
            Log.d(TAG, "Already fetching Remote Config, skipping duplicate");
            if (callback != null) {
                // A second caller gets the current cache, or the default, at once instead of
                // waiting for the fetch already running.
                callback.onResult(isEmpty(cachedUrl) ? DEFAULT_CONFIG_URL : cachedUrl);
            }
            return;
        }

        isFetching = true;

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        remoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build()
        );

        Map<String, Object> defaults = new HashMap<>();
        defaults.put(KEY_CONFIG_URL, DEFAULT_CONFIG_URL);
        remoteConfig.setDefaultsAsync(defaults);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {

                    // Cleared before the result is checked, so both success and failure allow a
                    // later fetch.
                    isFetching = false;

                    if (task.isSuccessful()) {

                        String fetchedUrl = remoteConfig.getString(KEY_CONFIG_URL);

                        Log.d(TAG, "Fetched config_url from Firebase: " + fetchedUrl);

                        if (isEmpty(fetchedUrl)) {
                            // A blank remote value does not erase a good cache: the cached value
                            // is stored again with a new timestamp, which extends its life by six
                            // hours.
                            fetchedUrl = isEmpty(cachedUrl) ? DEFAULT_CONFIG_URL : cachedUrl;
                        }

                        prefs.edit()
                                .putString(PREF_CONFIG_URL, fetchedUrl)
                                .putLong(PREF_LAST_FETCH_TIME, System.currentTimeMillis())
                                .apply();

                        String finalUrl = fetchedUrl;

                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (callback != null) callback.onResult(finalUrl);
                        });

                    } else {

                        Log.e(TAG, "Remote Config fetch failed", task.getException());

                        // A failure writes no timestamp, so the next call tries to fetch again.
                        String fallbackUrl = isEmpty(cachedUrl) ? DEFAULT_CONFIG_URL : cachedUrl;

                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (callback != null) callback.onResult(fallbackUrl);
                        });
                    }
                });
    }

    public static synchronized String getCachedConfigUrl(Context context) {

        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) return DEFAULT_CONFIG_URL;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String url = prefs.getString(PREF_CONFIG_URL, "");

        return isEmpty(url) ? DEFAULT_CONFIG_URL : url;
    }

    /**
     * Reads only the cache and never starts a fetch.
     */
    public static synchronized String ensureConfigUrl(Context context) {
        String cached = getCachedConfigUrl(context);
        Log.d(TAG, "ensureConfigUrl() -> " + cached);
        return cached;
    }

    public static synchronized boolean hasValidCache(Context context) {

        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) return false;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        String cachedUrl = prefs.getString(PREF_CONFIG_URL, "");
        long lastFetchTime = prefs.getLong(PREF_LAST_FETCH_TIME, 0L);

        long now = System.currentTimeMillis();

        return !isEmpty(cachedUrl) && (now - lastFetchTime) < CACHE_DURATION;
    }

    public static synchronized void clearCache(Context context) {

        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) return;

        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // clear() removes both the URL and its timestamp, so the next initAndFetch has to fetch.
        prefs.edit()
                .clear()
                .apply();

        Log.d(TAG, "Remote config cache cleared");
    }

    private static boolean isEmpty(String text) {
        // A whitespace-only string counts as empty.
        return text == null || text.trim().isEmpty();
    }
}
