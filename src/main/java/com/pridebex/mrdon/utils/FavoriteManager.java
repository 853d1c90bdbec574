/*
 * Keeps the favorite channels as one Gson-serialized JSON array under a single key in private
 * SharedPreferences. Each add or remove reads the whole list through getFavorites, edits it in
 * memory and writes it back whole through save, so the stored string is the only shared state. A
 * channel is identified by its title plus its URL.
 */
package com.pridebex.mrdon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.model.ChannelModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FavoriteManager {

    private static final String PREF_NAME = "mrdon_favorites";
    private static final String KEY_FAVORITES = "favorite_channels";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /* ================= ADD ================= */
    public static void addFavorite(Context context, ChannelModel channel) {

        if (channel == null) return;

        // getFavorites builds a new list on each call, so appending here changes nothing stored
        // until save runs.
        List<ChannelModel> list = getFavorites(context);

        for (ChannelModel c : list) {
            // Objects.equals treats two null titles or two null URLs as equal; a channel already
            // present returns early and leaves storage unwritten.
            if (Objects.equals(c.getTitle(), channel.getTitle())
                    && Objects.equals(c.getUrl(), channel.getUrl())) {
                return;
            }
        }

        list.add(channel);
        save(context, list);
    }

    /* ================= REMOVE ================= */
    public static void removeFavorite(Context context, ChannelModel channel) {

        if (channel == null) return;

        List<ChannelModel> list = getFavorites(context);
        List<ChannelModel> newList = new ArrayList<>();

        for (ChannelModel c : list) {

            // Null entries in the stored list are dropped from the rewritten list.
            if (c == null) continue;

            // Nulls become empty strings on both sides, so here a null title also matches an empty
            // title, a wider match than the one addFavorite uses.
            String cTitle = c.getTitle() == null ? "" : c.getTitle();
            String cUrl = c.getUrl() == null ? "" : c.getUrl();

            String title = channel.getTitle() == null ? "" : channel.getTitle();
            String url = channel.getUrl() == null ? "" : channel.getUrl();

            if (cTitle.equals(title) && cUrl.equals(url)) {
                continue;
            }

            newList.add(c);
        }

        save(context, newList);
    }

    /* ================= GET ALL ================= */
    public static List<ChannelModel> getFavorites(Context context) {

        SharedPreferences prefs = getPrefs(context);
        String json = prefs.getString(KEY_FAVORITES, null);

        if (json == null) {
            return new ArrayList<>();
        }

        // The anonymous TypeToken subclass keeps the List<ChannelModel> element type at runtime,
        // so Gson builds ChannelModel objects rather than generic maps.
        Type type = new TypeToken<List<ChannelModel>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /* ================= CHECK ================= */
    public static boolean isFavorite(Context context, ChannelModel channel) {

        List<ChannelModel> list = getFavorites(context);

        // Matched as addFavorite matches, with null equal to null.
        for (ChannelModel c : list) {
            if (Objects.equals(c.getTitle(), channel.getTitle())
                    && Objects.equals(c.getUrl(), channel.getUrl())) {
                return true;
            }
        }

        return false;
    }

    /* ================= SAVE ================= */
    private static void save(Context context, List<ChannelModel> list) {

        Gson gson = new Gson();
        String json = gson.toJson(list);

        getPrefs(context)
                .edit()
                .putString(KEY_FAVORITES, json)
                .apply();
    }
    /**
     * With the key removed, getFavorites falls back to a new empty list.
     */
    public static void clearAllFavorites(Context context) {
        getPrefs(context)
                .edit()
                .remove(KEY_FAVORITES)
                .apply();
    }
}
