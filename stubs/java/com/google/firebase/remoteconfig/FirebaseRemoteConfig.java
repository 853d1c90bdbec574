/*
 * Stand-in for Firebase Remote Config, which is not served here. It keeps the members RemoteConfigHelper calls.
 * fetchAndActivate() downloads a Remote Config template ({"parameters":{"key":{"defaultValue":{"value":"..."}}}})
 * from the URL in the system property "mrdon.remote_config_url" (the stand-in server's /remote_config.json);
 * without that setting the fetch fails, as it does offline, and the caller's fallbacks run.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Every call except getString runs in order on one single-threaded executor, and shared state is
 * read and written under the instance lock. Fetched values replace the whole active map. getString
 * reads the active map first, then the stored defaults, and then the empty string. Within the
 * minimum interval after a successful fetch, fetchAndActivate returns false without downloading.
 */
public class FirebaseRemoteConfig {

    public static final String TEMPLATE_URL_PROPERTY = "mrdon.remote_config_url";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private long minimumFetchIntervalInSeconds;
    private long lastFetchTime;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                minimumFetchIntervalInSeconds = settings.getMinimumFetchIntervalInSeconds();
            }
            return null;
        });
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                defaults.clear();
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    defaults.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return null;
        });
    }

    /** Fetches the template and makes its values active; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (lastFetchTime != 0 && now - lastFetchTime < minimumFetchIntervalInSeconds * 1000) {
                    return false;
                }
            }
            String url = System.getProperty(TEMPLATE_URL_PROPERTY, "");
            if (url.isEmpty()) throw new IOException("Remote Config template URL is not set");
            JSONObject parameters = new JSONObject(download(url)).optJSONObject("parameters");
            Map<String, String> fetched = new HashMap<>();
            if (parameters != null) {
                for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    JSONObject value = parameters.getJSONObject(key).optJSONObject("defaultValue");
                    if (value != null && value.has("value")) fetched.put(key, value.getString("value"));
                }
            }
            synchronized (this) {
                lastFetchTime = System.currentTimeMillis();
                boolean changed = !fetched.equals(active);
                active.clear();
                active.putAll(fetched);
                return changed;
            }
        });
    }

    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    private static String download(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch failed: HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
