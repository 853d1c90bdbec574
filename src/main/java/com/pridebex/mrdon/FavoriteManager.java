package com.pridebex.mrdon;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FavoriteManager.java
 * <p>
 * Useful methods:
 *  - add / remove / toggle          : manage favorites
 *  - isFavorite                     : check if a channel is in the list
 *  - getFavoriteChannels()          : returns List<Channel>
 *  - getFavoriteByUrl               : find by stream URL
 *  - getFavoriteByName              : find by channel name
 *  - getM3uUrl                      : get M3U URL for a favorite channel by name
 *  - getM3uUrlByChannelUrl          : get M3U URL for a favorite channel by stream URL
 *  - getAllM3uUrls                  : get list of all unique M3U URLs in favorites
 *  - getFilePath                    : absolute path to favorites.json on device
 *  - exportAsJson / importFromJson  : backup & restore
 */

public class FavoriteManager {

    /**
     * Keeps favorites as a JSON array in favorites.json. Every call reads the whole file, and
     * every write replaces it. Name lookups ignore case; URL lookups are exact.
     */
    private static final String TAG = "FavoriteManager";

    private static final String FILE_NAME = "favorites.json";

    /**
     * favorites.json in the app's internal files directory.
     */
    private final File favoritesFile;

    // ── Constructor ────────────────────────────────────────────────────────
    public FavoriteManager(Context context) {

        // The app's internal files directory.
        favoritesFile = new File(context.getFilesDir(), FILE_NAME);

        if (!favoritesFile.exists()) {
            try {
                favoritesFile.createNewFile();
                // Seeds the new file with an empty array. Errors are only logged, so the
                // constructor never throws.
                save(new JSONArray());
            } catch (Exception e) {
                Log.e(TAG, "Error creating favorites file", e);
            }
        }
    }

    // ── Get file path ──────────────────────────────────────────────────────

    /**
     * Returns the absolute file path of favorites.json on device.
     */
    public String getFilePath() {
        return favoritesFile.getAbsolutePath();
    }

    // ── Check if favorite ──────────────────────────────────────────────────

    /**
     * Returns true if a channel with this name is in favorites.
     */
    public boolean isFavorite(String channelName) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                String name = array.getJSONObject(i).optString("name");
                // A null channelName never matches.
                if (channelName != null && channelName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking favorite", e);
        }
        return false;
    }

    /**
     * Returns true if a channel with this stream URL is in favorites.
     */
    public boolean isFavoriteByUrl(String channelUrl) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                String url = array.getJSONObject(i).optString("url");
                // Exact, case-sensitive match, unlike the name lookups.
                if (channelUrl != null && channelUrl.equals(url)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking favorite by URL", e);
        }
        return false;
    }

    /**
     * Replaces any entry whose name matches ignoring case and appends the new one last. Re-adding
     * a channel moves it to the end. An entry with the same URL but a different name is kept.
     */
    public void add(Channel channel, String m3uUrl) {
        try {
            JSONArray array = getAll();

            // ── Remove any existing entry with same name (duplicate fix) ──
            for (int i = array.length() - 1; i >= 0; i--) {
                // Iterating from the end keeps remove(i) from shifting entries not yet visited.
                String existingName = array.getJSONObject(i).optString("name");
                if (channel.getName() != null && channel.getName().equalsIgnoreCase(existingName)) {
                    array.remove(i); // old one removed
                    Log.d(TAG, "Removed duplicate by name: " + existingName);
                }
            }

            // ── Build fresh JSON object ───────────────────────────────────
            JSONObject obj = new JSONObject();
            obj.put("name", channel.getName() != null ? channel.getName() : "");
            // A null url or m3uUrl removes the key, because org.json put with null removes it.
            // Later optString reads then give "".
            obj.put("url", channel.getUrl());
            obj.put("m3u_url", m3uUrl); // ✅ Channel ke sath M3U URL bhi save hoga
            obj.put("logo", channel.getLogo() != null ? channel.getLogo() : "");
            obj.put("group", channel.getGroup() != null ? channel.getGroup() : "");
            obj.put("user_agent", channel.getUserAgent() != null ? channel.getUserAgent() : "");
            obj.put("referer", channel.getReferer() != null ? channel.getReferer() : "");
            obj.put("cookie", channel.getCookie() != null ? channel.getCookie() : "");
            obj.put("drm_url", channel.getDrmLicenseUrl() != null ? channel.getDrmLicenseUrl() : "");
            obj.put("clearkey_kid", channel.getClearKeyKid() != null ? channel.getClearKeyKid() : "");
            obj.put("clearkey_key", channel.getClearKeyKey() != null ? channel.getClearKeyKey() : "");
            // added_at is epoch millis. added_date is formatted in the device's default time zone.
            obj.put("added_at", System.currentTimeMillis());
            obj.put("added_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

            // ── Append the new entry last ──
            array.put(obj);

            save(array);
            Log.d(TAG, "✅ Added favorite: " + channel.getName() + " from M3U: " + m3uUrl);

        } catch (Exception e) {
            Log.e(TAG, "Error adding favorite", e);
        }
    }


    /**
     * Stores an empty m3u_url, which getAllM3uUrls skips.
     */
    public void add(Channel channel) {

        add(channel, "");


    }


    // ── Remove from favorites ──────────────────────────────────────────────

    /**
     * Removes a favorite by channel name.
     */
    public void remove(String channelName) {
        try {
            JSONArray array = getAll();
            JSONArray newArray = new JSONArray();
            boolean removed = false;

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.optString("name");

                // Drops every entry whose name matches ignoring case, not just the first.
                if (channelName != null && channelName.equalsIgnoreCase(name)) {
                    Log.d(TAG, "Removing favorite: " + channelName);
                    removed = true;
                } else {
                    newArray.put(array.get(i));
                }
            }

            // The file is rewritten even when nothing matched.
            save(newArray);
            if (removed) Log.d(TAG, "✅ Removed: " + channelName);

        } catch (Exception e) {
            Log.e(TAG, "Error removing favorite", e);
        }
    }

    /**
     * Removes a favorite by its stream URL.
     */
    public void removeByUrl(String channelUrl) {
        try {
            JSONArray array = getAll();
            JSONArray newArray = new JSONArray();
            boolean removed = false;

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String url = obj.optString("url");

                if (channelUrl != null && channelUrl.equals(url)) {
                    removed = true;
                } else {
                    newArray.put(array.get(i));
                }
            }

            save(newArray);
            if (removed) Log.d(TAG, "✅ Removed by URL: " + channelUrl);

        } catch (Exception e) {
            Log.e(TAG, "Error removing favorite by URL", e);
        }
    }

    // ── Get all favorites ──────────────────────────────────────────────────

    /**
     * Returns all favorites as a List<Channel>.
     * Use this in your RecyclerView / Adapter.
     */
    public List<Channel> getFavoriteChannels() {
        List<Channel> list = new ArrayList<>();
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // The last argument is the entry's position in the file at read time, and it
                // shifts when earlier entries are removed. m3u_url is not carried over; use
                // getM3uUrl for it.
                Channel ch = new Channel(
                        obj.optString("name"),
                        obj.optString("url"),
                        obj.optString("logo"),
                        obj.optString("group"),
                        obj.optString("drm_url"),
                        null,
                        obj.optString("user_agent"),
                        obj.optString("referer"),
                        null,
                        obj.optString("cookie"),
                        obj.optString("clearkey_kid"),
                        obj.optString("clearkey_key"),
                        i
                );
                list.add(ch);
            }
            Log.d(TAG, "Fetched " + list.size() + " favorites");

        } catch (Exception e) {
            Log.e(TAG, "Error getting favorite channels", e);
        }
        return list;
    }

    /**
     * Returns a single favorite Channel by stream URL. Returns null if not found.
     */
    public Channel getFavoriteByUrl(String channelUrl) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (channelUrl != null && channelUrl.equals(obj.optString("url"))) {
                    // When several entries share the URL, the first one in file order wins.
                    return new Channel(
                            obj.optString("name"),
                            obj.optString("url"),
                            obj.optString("logo"),
                            obj.optString("group"),
                            obj.optString("drm_url"),
                            null,
                            obj.optString("user_agent"),
                            obj.optString("referer"),
                            null,
                            obj.optString("cookie"),
                            obj.optString("clearkey_kid"),
                            obj.optString("clearkey_key"),
                            i
                    );
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting favorite by URL", e);
        }
        return null;
    }

    /**
     * Returns a single favorite Channel by name. Returns null if not found.
     */
    public Channel getFavoriteByName(String channelName) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.optString("name");
                if (channelName != null && channelName.equalsIgnoreCase(name)) {
                    return new Channel(
                            obj.optString("name"),
                            obj.optString("url"),
                            obj.optString("logo"),
                            obj.optString("group"),
                            obj.optString("drm_url"),
                            null,
                            obj.optString("user_agent"),
                            obj.optString("referer"),
                            null,
                            obj.optString("cookie"),
                            obj.optString("clearkey_kid"),
                            obj.optString("clearkey_key"),
                            i
                    );
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting favorite by name", e);
        }
        return null;
    }

    // ── Get M3U URL ────────────────────────────────────────────────────────

    /**
     * Returns the M3U URL stored for a favorite channel by name.
     * Returns empty string if not found.
     */
    public String getM3uUrl(String channelName) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.optString("name");
                if (channelName != null && channelName.equalsIgnoreCase(name)) {
                    return obj.optString("m3u_url");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting M3U URL", e);
        }
        return "";
    }

    /**
     * Returns the M3U URL stored for a favorite channel by stream URL.
     * Returns empty string if not found.
     */
    public String getM3uUrlByChannelUrl(String channelUrl) {
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String url = obj.optString("url");
                if (channelUrl != null && channelUrl.equals(url)) {
                    return obj.optString("m3u_url");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting M3U URL by channel URL", e);
        }
        return "";
    }

    /**
     * Returns all unique M3U URLs present in favorites.
     * Useful for knowing which playlists are referenced.
     */
    public List<String> getAllM3uUrls() {
        List<String> urls = new ArrayList<>();
        try {
            JSONArray array = getAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String m3uUrl = obj.optString("m3u_url");
                // Skips empty values and keeps the order of first appearance.
                if (!m3uUrl.isEmpty() && !urls.contains(m3uUrl)) {
                    urls.add(m3uUrl);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting M3U URLs", e);
        }
        return urls;
    }

    // ── Toggle ─────────────────────────────────────────────────────────────

    /**
     * If channel is a favorite → removes it.
     * If channel is not a favorite → adds it.
     */
    public void toggle(Channel channel, String m3uUrl) {
        // Decides by name ignoring case, so a channel named like an existing entry removes that
        // entry instead of adding itself.
        if (isFavorite(channel.getName())) {
            remove(channel.getName());
        } else {
            add(channel, m3uUrl);
        }
    }

    // ── Count ──────────────────────────────────────────────────────────────

    public int getFavoriteCount() {
        try {
            // Returns 0 for a missing or empty file, and for an unparsable one, where getAll throws.
            return getAll().length();
        } catch (Exception e) {
            return 0;
        }
    }

    // ── Clear all ──────────────────────────────────────────────────────────

    public void clearAll() {
        try {
            save(new JSONArray());
            Log.d(TAG, "Cleared all favorites");
        } catch (Exception ignored) {
        }
    }

    // ── Backup & Restore ───────────────────────────────────────────────────

    /**
     * Exports all favorites as a formatted JSON string.
     */
    public String exportAsJson() {
        try {
            // Uses the same 2-space indented format that save writes.
            return getAll().toString(2);
        } catch (Exception e) {
            Log.e(TAG, "Error exporting favorites", e);
            return "[]";
        }
    }

    /**
     * Restores favorites from a JSON string (overwrites existing).
     */
    public void importFromJson(String jsonString) {
        try {
            // The input must be a JSON array. Anything else throws here and leaves the file
            // unchanged. Entries are stored without checking their fields.
            JSONArray array = new JSONArray(jsonString);
            save(array);
            Log.d(TAG, "Imported favorites from JSON");
        } catch (Exception e) {
            Log.e(TAG, "Error importing favorites", e);
        }
    }

    // ── Private helpers ────────────────────────────────────────────────────

    private JSONArray getAll() {
        try {
            // A missing file reads as an empty list, the same as a blank one.
            if (!favoritesFile.exists()) return new JSONArray();

            StringBuilder sb = new StringBuilder();
            FileReader fr = new FileReader(favoritesFile);
            char[] buffer = new char[1024];
            int read;
            while ((read = fr.read(buffer)) != -1) sb.append(buffer, 0, read);
            fr.close();

            String content = sb.toString().trim();
            if (content.isEmpty()) return new JSONArray();

            return new JSONArray(content);

        } catch (Exception e) {
            // A read or parse error throws, so a following add or remove saves nothing and the
            // file keeps every favorite; readers catch it and answer as for an empty list.
            Log.e(TAG, "Error reading favorites file", e);
            throw new IllegalStateException("Unreadable favorites file", e);
        }
    }

    private void save(JSONArray array) {
        try {
            // FileWriter truncates the file and writes the whole array; it is closed on failure too.
            try (FileWriter fw = new FileWriter(favoritesFile)) {
                fw.write(array.toString(2));
            }
            Log.d(TAG, "Saved " + array.length() + " favorites");
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell whether the write happened.
            Log.e(TAG, "Error saving favorites", e);
        }
    }

}
