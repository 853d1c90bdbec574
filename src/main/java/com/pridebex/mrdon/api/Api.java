/*
 * Holds the app's endpoint URLs as static strings that are filled from one JSON config document
 * and read through getters. init first loads any JSON cached in SharedPreferences, then asks
 * RemoteConfigHelper for the config URL, falling back to a stored backup URL. If there is no
 * cached copy or it is three hours old or more, init fetches the JSON over HTTP on a background
 * thread, caches it and reports the result on the main thread. The getters call ensureLoaded,
 * which quietly restores the cached JSON whenever a key field is empty. ensureInitialized uses a
 * flag so that only one refresh runs at a time.
 */
package com.pridebex.mrdon.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pridebex.mrdon.utils.RemoteConfigHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Api {

    private static final String TAG = "Api";

    /**
     * Each endpoint starts as an empty string and stays empty until loadFromJson reads it or
     * clearCache resets it; isEmpty also counts a whitespace-only value as unset.
     */
    public static String APP_CONFIG = "";
    public static String MOVIES = "";
    public static String SEARCH = "";
    public static String EVENT_DETAIL = "";
    public static String EVENT = "";
    public static String ADS = "";
    public static String TRACK = "";
    public static String APP_UPDATE = "";
    public static String FALLBACK = "";
    public static String FALLBACKEVENTS = "";
    /**
     * Address of the config JSON, taken from RemoteConfigHelper or from the KEY_CONFIG_URL_BACKUP
     * preference, and used only by the background fetch in init.
     */
    public static String CONFIG_URL = "";

    private static final String PREF_NAME = "api_config_cache";
    private static final String KEY_JSON = "config_json";
    private static final String KEY_TIME = "config_time";
    private static final String KEY_CONFIG_URL_BACKUP = "config_url_backup";

    /**
     * 3 h = 10,800,000 ms, the age of the stored KEY_TIME after which init fetches the JSON again.
     */
    private static final long CACHE_DURATION = 3L * 60 * 60 * 1000; // 3 hours
    /**
     * 5 min = 300,000 ms since the last successful parse, after which needsRefresh reports true.
     */
    private static final long FORCE_REFRESH_INTERVAL = 5 * 60 * 1000; // 5 minutes

    /**
     * Set by every successful loadFromJson, whether the JSON came from the cache or the network,
     * so a cache load also restarts the five-minute window.
     */
    private static long lastInitTime = 0;
    /**
     * True from the moment ensureInitialized starts init until the init callback runs; clearCache
     * also resets it.
     */
    private static boolean isInitializing = false;
    /**
     * Kept as the application context so a stored activity is never held; later calls with a null
     * context reuse it.
     */
    private static Context appContext;

    public interface ConfigCallback {
        void onComplete(boolean success);
    }

    /**
     * Missing keys become empty strings through optString. If the JSON cannot be parsed, the
     * exception is logged and every field and lastInitTime keep their old values.
     */
    public static synchronized void loadFromJson(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);

            APP_CONFIG = obj.optString("app_config", "");
            MOVIES = obj.optString("movies", "");
            SEARCH = obj.optString("search", "");
            EVENT_DETAIL = obj.optString("event_detail", "");
            EVENT = obj.optString("event", "");
            ADS = obj.optString("ads", "");
            TRACK=obj.optString("track", "");
            APP_UPDATE = obj.optString("update", "");
            FALLBACK=obj.optString("fallback", "");
            FALLBACKEVENTS=obj.optString("fallbackevents", "");
            lastInitTime = System.currentTimeMillis();

            Log.d(TAG, "Config JSON loaded successfully");
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse config JSON", e);
        }
    }

    public static synchronized void init(Context context, ConfigCallback callback) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) {
            Log.e(TAG, "init() failed: appContext is null");
            if (callback != null) callback.onComplete(false);
            return;
        }

        // lastTime is 0 when nothing has been cached, so now - 0 is at least 3 h and the fetch
        // branch runs.
        SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String cachedJson = prefs.getString(KEY_JSON, null);
        long lastTime = prefs.getLong(KEY_TIME, 0);
        long now = System.currentTimeMillis();

        // Loading the cache before the remote lookup makes the endpoints usable while the config
        // URL is still being resolved.
        if (!isEmpty(cachedJson)) {
            loadFromJson(cachedJson);
            Log.d(TAG, "Loaded config from local cache");
        }

        RemoteConfigHelper.initAndFetch(appContext, configUrl -> {

            // A fresh URL is saved as the backup so a later launch can still fetch when the remote
            // lookup returns nothing.
            if (!isEmpty(configUrl)) {
                CONFIG_URL = configUrl;
                prefs.edit().putString(KEY_CONFIG_URL_BACKUP, CONFIG_URL).apply();
                Log.d(TAG, "CONFIG_URL fetched from Firebase: " + CONFIG_URL);
            } else {
                CONFIG_URL = prefs.getString(KEY_CONFIG_URL_BACKUP, "");
                Log.d(TAG, "Using backup CONFIG_URL: " + CONFIG_URL);
            }

            // With no URL at all, success depends only on whether a cached copy exists.
            if (isEmpty(CONFIG_URL)) {
                Log.e(TAG, "CONFIG_URL is empty");
                if (!isEmpty(cachedJson)) {
                    loadFromJson(cachedJson);
                    if (callback != null) callback.onComplete(true);
                } else {
                    if (callback != null) callback.onComplete(false);
                }
                return;
            }

            // Example: a copy cached at 09:00 and checked at 11:59 is 2 h 59 min old and is used
            // as is; at 12:00 the difference equals CACHE_DURATION and a fetch starts.
            if (isEmpty(cachedJson) || now - lastTime >= CACHE_DURATION) {
                // Fetch fresh config in background thread
                new Thread(() -> {
                    boolean success = true;
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(CONFIG_URL);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setUseCaches(false);

                        conn.connect();
                        int status = conn.getResponseCode();

                        // Any status other than 200 reports failure even when a cached copy
                        // exists, though that copy was already loaded above and stays in the
                        // fields.
                        if (status == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            StringBuilder sb = new StringBuilder();
                            String line;

                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();
                            in.close();
                            conn.disconnect();

                            String freshJson = sb.toString();
                            // An empty body counts as failure; the cached copy and its timestamp
                            // are kept. A body that is not JSON throws here and fails like a
                            // network error, before it reaches the cache.
                            if (!isEmpty(freshJson)) {
                                new JSONObject(freshJson);
                                loadFromJson(freshJson);
                                prefs.edit()
                                    .putString(KEY_JSON, freshJson)
                                    .putLong(KEY_TIME, System.currentTimeMillis())
                                    .apply();
                                Log.d(TAG, "Fresh config JSON fetched and cached");
                            } else {
                                success = false;
                            }

                        } else {
                            Log.e(TAG, "Server returned response code: " + status);
                            success = false;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to fetch config JSON", e);
                        // On an exception, a cached copy keeps success true and is loaded again,
                        // so a network error with a cache still reports success.
                        if (!isEmpty(cachedJson)) {
                            loadFromJson(cachedJson);
                        } else {
                            success = false;
                        }
                    } finally {
                        // Runs on every path, including after an exception, so the connection is
                        // always released.
                        if (conn != null) conn.disconnect();
                    }

                    boolean finalSuccess = success;
                    // The result is posted to the main looper, so the callback for the fetch path
                    // always runs on the UI thread. The other paths call it directly on the thread
                    // that runs the RemoteConfigHelper lambda.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (callback != null) callback.onComplete(finalSuccess);
                    });
                }).start();

            } else {
                Log.d(TAG, "Using valid cached config JSON");
                if (callback != null) callback.onComplete(true);
            }

        });
    }

    /**
     * True if any one of the three required endpoints is empty; the optional ones are not checked.
     */
    public static boolean isConfigInvalid() {
        return isEmpty(APP_CONFIG) ||
                isEmpty(MOVIES) ||
                isEmpty(SEARCH);
    }

    public static boolean needsRefresh() {
        long now = System.currentTimeMillis();
        // Example: with all three required fields set and the last parse 4 min ago, this returns
        // false; at 5 min 1 s it returns true.
        return isConfigInvalid() ||
                (now - lastInitTime) > FORCE_REFRESH_INTERVAL;
    }

    /**
     * ensureLoaded runs first so cached values are in place even when this call then skips the
     * refresh because one is in flight or still fresh.
     */
    public static synchronized void ensureInitialized(Context context) {
        ensureLoaded(context);

        if (context != null) {
            appContext = context.getApplicationContext();
        }

        if (appContext == null) return;
        if (isInitializing) {
            Log.d(TAG, "Already initializing, skip duplicate call");
            return;
        }

        if (needsRefresh()) {
            isInitializing = true;
            // init is synchronized on the same class lock this method already holds, so the nested
            // call re-enters rather than blocking.
            init(appContext, success -> {
                isInitializing = false;
                Log.d(TAG, "ensureInitialized() finished: " + success);
            });
        } else {
            Log.d(TAG, "Config still fresh, no need to refresh");
        }
    }

    /**
     * Does nothing while the required fields are filled. It never touches the network and only
     * restores the JSON and the backup URL from SharedPreferences.
     */
    public static synchronized void ensureLoaded(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext == null) return;

        if (!isConfigInvalid()) return;

        try {
            SharedPreferences prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String cachedJson = prefs.getString(KEY_JSON, null);

            if (!isEmpty(cachedJson)) {
                loadFromJson(cachedJson);
                Log.d(TAG, "Silent config restore from cache");
            }

            if (isEmpty(CONFIG_URL)) {
                CONFIG_URL = prefs.getString(KEY_CONFIG_URL_BACKUP, "");
            }

        } catch (Exception e) {
            Log.e(TAG, "ensureLoaded failed", e);
        }
    }

    public static String getAppConfig(Context context) {
        ensureLoaded(context);
        return APP_CONFIG;
    }

    public static String getMovies(Context context) {
        ensureLoaded(context);
        return MOVIES;
    }

    public static String getSearchBase(Context context) {
        ensureLoaded(context);
        return SEARCH;
    }

    public static String getEventDetailBase(Context context) {
        ensureLoaded(context);
        return EVENT_DETAIL;
    }

    public static String getEventBase(Context context) {
        ensureLoaded(context);
        return EVENT;
    }

    public static String getAds(Context context) {
        ensureLoaded(context);
        return ADS;
    }

    public static String getTrack(Context context) {
        ensureLoaded(context);
        return TRACK;
    }

    public static String getFallback(Context context) {
        ensureLoaded(context);
        return FALLBACK;
    }
    public static String getFallbackEvents(Context context) {
        ensureLoaded(context);
        return FALLBACKEVENTS;
    }
    public static String getAppUpdate(Context context) {
        ensureLoaded(context);
        return APP_UPDATE;
    }
    /**
     * The query is appended to SEARCH as given. If the config is not loaded, the result is just
     * the query.
     */
    public static String getSearchUrl(Context context, String query) {
        ensureLoaded(context);
        return SEARCH + query;
    }

    public static String getEventUrl(Context context, String channelId) {
        ensureLoaded(context);
        return EVENT_DETAIL + channelId;
    }

    /**
     * True if any one of the three fields is set, so it and isConfigInvalid can both be true when
     * only some of them are filled.
     */
    public static boolean isConfigLoaded() {
        return !isEmpty(APP_CONFIG) ||
                !isEmpty(MOVIES) ||
                !isEmpty(SEARCH);
    }

    public static void clearCache(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getApplicationContext()
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Also removes KEY_TIME and the backup URL, so the next init has no cache and must get its
        // URL from RemoteConfigHelper.
        prefs.edit().clear().apply();

        APP_CONFIG = "";
        MOVIES = "";
        SEARCH = "";
        EVENT_DETAIL = "";
        EVENT = "";

        ADS = "";
        APP_UPDATE = "";
        TRACK="";
        FALLBACK="";
        FALLBACKEVENTS="";

        CONFIG_URL = "";
        // Zeroing lastInitTime and clearing isInitializing make the next ensureInitialized start a
        // new init.
        lastInitTime = 0;
        isInitializing = false;

        Log.d(TAG, "API config cache cleared");
    }

    /**
     * Null, empty and whitespace-only strings all count as empty.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
