/*
 * Shows a TV library screen with two three-column grids, recents and wishlist, each read from a
 * JSON array string stored under its own key in the "tv_library" preferences file. Other screens
 * fill these lists through the static helpers addRecent and toggleWishlist, and record series
 * progress through saveLastEpisode in a separate preferences file keyed by series URL. Clicking a
 * card opens it. A series with a saved record shows a resume dialog, and one without a record goes
 * to its details screen. A movie gets its download qualities over HTTP on a background thread,
 * then its video link, and then the player starts. Each card also shows a progress bar drawn from
 * saved series or movie position data, and onResume reloads the active tab from storage.
 */
package com.pridebex.mrdon.tv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.TvPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvLibraryActivity extends AppCompatActivity {

    // Keys for SharedPreferences
    public static final String PREFS_LIBRARY      = "tv_library";
    /**
     * Each of these keys, inside PREFS_LIBRARY, holds one JSON array string of item objects with
     * title, image, url, isSeries, year and language fields.
     */
    public static final String KEY_RECENTS        = "recents";
    public static final String KEY_WISHLIST       = "wishlist";
    /**
     * addRecent passes this cap to addItem, which keeps only the first 30 entries after inserting
     * at the front. The wishlist passes -1 and so has no cap.
     */
    public static final int    MAX_RECENTS        = 30;

    // Key for SharedPreferences storing each series' last watched episode
    public static final String PREFS_LAST_EP      = "tv_last_episode";

    // Each saved item (movie or series)
    public static class LibraryItem {
        /**
         * The url acts as the item's identity: addItem and removeItem match entries by it, and it
         * also keys the series last-episode record and the movie resume position.
         */
        public String title;
        public String image;
        public String url;
        public boolean isSeries;
        public String year;
        public String language;

        /**
         * Fields are stored as given; loadItems supplies empty strings and false for fields
         * missing from storage.
         */
        LibraryItem(String title, String image, String url, boolean isSeries, String year, String language) {
            this.title = title; this.image = image; this.url = url;
            this.isSeries = isSeries; this.year = year; this.language = language;
        }
    }

    private TextView tabRecents, tabWishlist;
    private RecyclerView rvRecents, rvWishlist;
    private LinearLayout emptyState;
    private TextView emptyIcon, emptyText, emptySubText;
    /**
     * Remembers the visible tab so onResume and the removal handlers reload the same list.
     */
    private boolean showingRecents = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_library);

        tabRecents = findViewById(R.id.tabRecents);
        tabWishlist = findViewById(R.id.tabWishlist);
        rvRecents = findViewById(R.id.rvRecents);
        rvWishlist = findViewById(R.id.rvWishlist);
        emptyState = findViewById(R.id.emptyState);
        emptyIcon = findViewById(R.id.emptyIcon);
        emptyText = findViewById(R.id.emptyText);
        emptySubText = findViewById(R.id.emptySubText);

        setupGrid(rvRecents);
        setupGrid(rvWishlist);

        // Clicks and focus changes both switch tabs, so moving DPAD focus onto a tab changes the
        // list without a press.
        tabRecents.setOnClickListener(v -> switchTab(true));
        tabWishlist.setOnClickListener(v -> switchTab(false));
        tabRecents.setOnFocusChangeListener((v, f) -> { if (f) switchTab(true); });
        tabWishlist.setOnFocusChangeListener((v, f) -> { if (f) switchTab(false); });

        // Draws the recents tab first; onResume then calls switchTab again right after.
        switchTab(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads storage on every return to this screen, so recents, wishlist changes and
        // progress written by other screens appear without a restart.
        switchTab(showingRecents);
    }

    private void switchTab(boolean recents) {
        showingRecents = recents;
        // The active tab gets the first color and the active drawable; the other tab gets the
        // inactive pair.
        tabRecents.setTextColor(recents ? 0xFF38BDF8 : 0xFF94A3B8);
        tabRecents.setBackgroundResource(recents ? R.drawable.bg_tab_active : R.drawable.bg_tab_inactive);
        tabWishlist.setTextColor(recents ? 0xFF94A3B8 : 0xFF38BDF8);
        tabWishlist.setBackgroundResource(recents ? R.drawable.bg_tab_inactive : R.drawable.bg_tab_active);

        rvRecents.setVisibility(recents ? View.VISIBLE : View.GONE);
        rvWishlist.setVisibility(recents ? View.GONE : View.VISIBLE);

        // Reads the list from preferences on every switch and builds a new adapter, so no list
        // state lives between switches.
        List<LibraryItem> items = loadItems(recents ? KEY_RECENTS : KEY_WISHLIST);
        RecyclerView active = recents ? rvRecents : rvWishlist;

        // An empty list hides the grid and shows the empty state, with text that depends on the
        // tab.
        if (items.isEmpty()) {
            active.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            emptyIcon.setText(recents ? "🎬" : "⭐");
            emptyText.setText(recents ? "No recents yet" : "Wishlist is empty");
            emptySubText.setText(recents
                    ? "Start watching to see your history"
                    : "Add movies & series to your wishlist");
        } else {
            emptyState.setVisibility(View.GONE);
            active.setVisibility(View.VISIBLE);
            // The adapter gets the list key so its removals go to the same stored list it was
            // built from.
            active.setAdapter(new LibraryAdapter(items, recents ? KEY_RECENTS : KEY_WISHLIST));
        }
    }

    private void setupGrid(RecyclerView rv) {
        // Three columns per row; setHasFixedSize tells the grid its size does not depend on the
        // adapter contents.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setHasFixedSize(true);
    }

    // ═══════════════════════════════════════════════════════════
    // EPISODE PROGRESS HELPER
    // ═══════════════════════════════════════════════════════════

    /**
     * Saves the last watched episode index for a series.
     *
     * @param context     app context
     * @param seriesUrl   the series identifier URL (item.url)
     * @param epTitles    full list of episode titles
     * @param epUrls      full list of episode play URLs
     * @param epIndex     the episode that was just started/completed
     * @param seriesTitle series display name
     * @param seriesImage series poster URL
     */
    public static void saveLastEpisode(Context context, String seriesUrl,
                                       ArrayList<String> epTitles, ArrayList<String> epUrls,
                                       int epIndex, String seriesTitle, String seriesImage) {
        // Stores the full episode title and URL lists with the index so the resume path can launch
        // the player without loading the details screen. A null title or image is stored as an
        // empty string, and any failure, such as a null list, is swallowed without saving.
        try {
            JSONObject obj = new JSONObject();
            obj.put("currentIndex", epIndex);
            obj.put("seriesTitle", seriesTitle != null ? seriesTitle : "");
            obj.put("image", seriesImage != null ? seriesImage : "");

            JSONArray titles = new JSONArray();
            for (String t : epTitles) titles.put(t);
            JSONArray urls = new JSONArray();
            for (String u : epUrls) urls.put(u);
            obj.put("epTitles", titles);
            obj.put("epUrls", urls);

            // One record per series URL; a later save overwrites it, and apply writes in the
            // background.
            context.getSharedPreferences(PREFS_LAST_EP, Context.MODE_PRIVATE)
                    .edit().putString(seriesUrl, obj.toString()).apply();
        } catch (Exception ignored) {}
    }

    /**
     * Returns the saved last-episode JSONObject for a series, or null if none saved.
     */
    private JSONObject getLastEpisode(String seriesUrl) {
        // Returns null both when nothing is stored and when the stored text is not valid JSON, so
        // callers treat corrupt records as no history.
        SharedPreferences prefs = getSharedPreferences(PREFS_LAST_EP, MODE_PRIVATE);
        String json = prefs.getString(seriesUrl, null);
        if (json == null) return null;
        try { return new JSONObject(json); } catch (Exception e) { return null; }
    }

    // ═══════════════════════════════════════════════════════════
    // OPEN ITEM — check for saved episode first
    // ═══════════════════════════════════════════════════════════

    private void openItem(LibraryItem item) {
        // Series and movies take different paths: series use locally saved episode lists, and
        // movies need network calls.
        if (item.isSeries) {
            openSeriesItem(item);
        } else {
            openMovieItem(item);
        }
    }

    // ── SERIES ───────────────────────────────────────────────
    private void openSeriesItem(LibraryItem item) {
        // A series with no saved record goes straight to the details page.
        JSONObject saved = getLastEpisode(item.url);

        if (saved == null) {
            // No history — go to details page
            startDetailsActivity(item);
            return;
        }

        try {
            // The fallbacks apply only when a key is missing. Records from saveLastEpisode always
            // contain these keys, so a stored empty title comes back as empty.
            int savedIndex = saved.optInt("currentIndex", 0);
            String seriesTitle = saved.optString("seriesTitle", item.title);
            String seriesImage = saved.optString("image", item.image);

            JSONArray jtitles = saved.optJSONArray("epTitles");
            JSONArray jurls = saved.optJSONArray("epUrls");

            // Without usable episode URLs there is nothing to resume, so the details page is shown
            // instead.
            if (jtitles == null || jurls == null || jurls.length() == 0) {
                startDetailsActivity(item);
                return;
            }

            ArrayList<String> epTitles = new ArrayList<>();
            ArrayList<String> epUrls = new ArrayList<>();
            for (int i = 0; i < jtitles.length(); i++) epTitles.add(jtitles.getString(i));
            for (int i = 0; i < jurls.length(); i++) epUrls.add(jurls.getString(i));

            // Clamps the index to the last URL: a saved index of 12 with 10 URLs becomes 9.
            int currentIndex = Math.min(savedIndex, epUrls.size() - 1);
            // The title list may be shorter than the URL list. With 8 titles and index 9, the
            // dialog shows the series title instead.
            String episodeTitle = epTitles.size() > currentIndex
                    ? epTitles.get(currentIndex) : seriesTitle;

            // Offer to resume, pick another episode, or restart
            new AlertDialog.Builder(this)
                    .setTitle("▶  " + seriesTitle)
                    .setMessage("Continue with:\n" + episodeTitle)
                    .setCancelable(true)
                    .setPositiveButton("Continue", (d, w) -> {
                        // Continue resumes at the clamped index, and From Start replays from index
                        // 0. Both pass the same lists and series URL.
                        launchSeriesPlayer(seriesTitle, seriesImage, epTitles, epUrls, currentIndex, item.url);
                    })
                    .setNeutralButton("Change Episode", (d, w) -> {
                        // Change Episode leaves episode choice to the details screen.
                        startDetailsActivity(item);
                    })
                    .setNegativeButton("From Start", (d, w) -> {
                        launchSeriesPlayer(seriesTitle, seriesImage, epTitles, epUrls, 0, item.url);
                    })
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
            // Any error while reading the record, such as a non-string entry, falls back to the
            // details page.
            startDetailsActivity(item);
        }
    }

    private void startDetailsActivity(LibraryItem item) {
        // The details screen receives only the item's url, title and image.
        Intent i = new Intent(this, TvSeriesDetailsActivity.class);
        i.putExtra("url", item.url);
        i.putExtra("title", item.title);
        i.putExtra("image", item.image);
        startActivity(i);
    }

    private void launchSeriesPlayer(String title, String image, ArrayList<String> epTitles, ArrayList<String> epUrls, int currentEpisode, String seriesUrl) {
        Intent i = new Intent(this, TvPlayerActivity.class);
        // The series URL keys the last-episode record that the player keeps up to date.
        i.putExtra("url", seriesUrl);
        i.putExtra("isSeries", true);
        i.putExtra("title", title);
        i.putExtra("image", image);
        // currentEpisode indexes into both lists passed below.
        i.putExtra("currentEpisode", currentEpisode);
        i.putStringArrayListExtra("episodeTitles", epTitles);
        i.putStringArrayListExtra("episodeUrls", epUrls);
        startActivity(i);
    }

    // ── MOVIE ────────────────────────────────────────────────
    private void openMovieItem(LibraryItem item) {
        // The network calls run on a plain thread, and every UI change is posted back with
        // runOnUiThread.
        new Thread(() -> {
            try {
                // Expects a JSON object whose "downloads" field is an object mapping quality names
                // to URLs.
                JSONObject json = getJson(item.url);
                JSONObject downloads = json.optJSONObject("downloads");
                if (downloads == null) {
                    runOnUiThread(() ->
                            Toast.makeText(this, "No downloads available ❌", Toast.LENGTH_SHORT).show());
                    return;
                }
                runOnUiThread(() -> showQualityDialog(item, downloads));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() ->
                        Toast.makeText(this, "Error loading ❌", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void showQualityDialog(LibraryItem item, JSONObject downloads) {
        // Inflated with no parent; the rows are built in code and added to qualityContainer.
        View v = getLayoutInflater().inflate(R.layout.t_dialog_quality, null);
        LinearLayout container = v.findViewById(R.id.qualityContainer);
        ScrollView scroll = v.findViewById(R.id.scroll);
        container.removeAllViews();

        // Only these four keys are offered, in this order, and each must have a non-empty value.
        // For example, downloads with 720p and 360p gives rows HD 720p then LQ 360p, and 720p gets
        // the first-row styling.
        String[] order = {"1080p", "720p", "480p", "360p"};
        List<String> available = new ArrayList<>();
        for (String q : order)
            if (downloads.has(q) && !downloads.optString(q).isEmpty()) available.add(q);

        // No qualities means no dialog at all, only a toast.
        if (available.isEmpty()) {
            Toast.makeText(this, "No qualities available ❌", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(v).setCancelable(true).create();
        // A transparent window background leaves the inflated layout's own background as the
        // dialog's look.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        for (int i = 0; i < available.size(); i++) {
            String quality = available.get(i);
            String qualityUrl = downloads.optString(quality, "");
            // The first row is pre-styled as focused because it receives focus once the dialog is
            // shown.
            boolean isFirst = (i == 0);

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(14), dp(16), dp(14));
            row.setFocusable(true); row.setClickable(true);
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.setMargins(0, dp(3), 0, dp(3)); row.setLayoutParams(rowLp);
            row.setBackgroundResource(isFirst ? R.drawable.bg_quality_item_focused : android.R.color.transparent);

            TextView badge = new TextView(this);
            badge.setText(qualityBadge(quality));
            badge.setTextColor(0xFF38BDF8);
            badge.setTextSize(10);
            badge.setTypeface(null, Typeface.BOLD);
            badge.setGravity(Gravity.CENTER);
            badge.setBackgroundResource(R.drawable.bg_quality_icon);
            LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(dp(40), dp(24));
            badge.setLayoutParams(bLp);

            TextView label = new TextView(this);
            label.setText(quality); label.setTextColor(isFirst ? 0xFF38BDF8 : 0xFFE2E8F0);
            label.setTextSize(15); label.setTypeface(null, isFirst ? Typeface.BOLD : Typeface.NORMAL);
            LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lLp.setMarginStart(dp(14)); label.setLayoutParams(lLp);

            TextView check = new TextView(this);
            check.setText("✓"); check.setTextColor(0xFF38BDF8);
            check.setTextSize(16);
            check.setVisibility(isFirst ? View.VISIBLE : View.INVISIBLE);

            row.addView(badge); row.addView(label); row.addView(check);

            // Focus styling moves with DPAD focus: highlight, label color and check mark, and the
            // scroll view follows the focused row's top.
            row.setOnFocusChangeListener((view, hasFocus) -> {
                view.setBackgroundResource(hasFocus ? R.drawable.bg_quality_item_focused : android.R.color.transparent);
                label.setTextColor(hasFocus ? 0xFF38BDF8 : 0xFFE2E8F0);
                check.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                if (hasFocus) scroll.smoothScrollTo(0, view.getTop());
            });

            // Dismisses before fetching; item.url travels along as the key for saved playback
            // position.
            row.setOnClickListener(view -> {
                dialog.dismiss();
                fetchAndPlay(qualityUrl, item.title, item.image, item.url);
            });
            // DPAD center or Enter on key release acts as a click; returning true consumes the
            // event so it is not handled twice.
            row.setOnKeyListener((view, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    view.performClick(); return true;
                }
                return false;
            });
            container.addView(row);
        }

        dialog.show();
        // Posted so focus is requested after the dialog has been shown and the rows attached.
        container.post(() -> {
            if (container.getChildCount() > 0) container.getChildAt(0).requestFocus();
        });
    }

    /**
     * The quality URL returns a JSON object; only the first entry returned by keys() is used,
     * taking its "link" and, if non-empty, its "title".
     */
    private void fetchAndPlay(String qualityUrl, String title, String image, String detailsUrl) {
        new Thread(() -> {
            try {
                JSONObject json = getJson(qualityUrl);
                String link = null;
                String playTitle = title;
                // An empty object leaves link null, which leads to the "No video link" toast
                // below.
                if (json.length() > 0) {
                    JSONObject first = json.optJSONObject(json.keys().next());
                    if (first != null) {
                        link = first.optString("link", "");
                        String t = first.optString("title", "");
                        if (!t.isEmpty()) playTitle = t;
                    }
                }
                // Final copies let the UI-thread lambda capture the values.
                final String videoLink = link, videoTitle = playTitle;
                if (videoLink != null && !videoLink.isEmpty()) {
                    runOnUiThread(() -> {
                        Intent i = new Intent(TvLibraryActivity.this, TvPlayerActivity.class);
                        // The direct link goes in "local", and isSeries false tells the player no
                        // episode lists follow.
                        i.putExtra("local", videoLink); i.putExtra("title", videoTitle);
                        i.putExtra("image", image); i.putExtra("isSeries", false);
                        // The details URL is the key the saved position is kept under.
                        i.putExtra("url", detailsUrl);
                        startActivity(i);
                    });
                } else {
                    runOnUiThread(() -> Toast.makeText(this, "No video link ❌", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "Error ❌", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    // ═══════════════════════════════════════════════════════════
    // STATIC HELPERS — save recents + wishlist
    // ═══════════════════════════════════════════════════════════

    /** Save item to Recents */
    public static void addRecent(Context ctx, String title, String image, String url,
                                 boolean isSeries, String year, String lang) {
        // Moves the item to the front of recents and drops entries beyond MAX_RECENTS.
        addItem(ctx, KEY_RECENTS, title, image, url, isSeries, year, lang, MAX_RECENTS);
    }

    /** Toggle wishlist: removes the item if present, otherwise adds it. */
    public static void toggleWishlist(Context ctx, String title, String image, String url,
                                      boolean isSeries, String year, String lang) {
        // Reads the wishlist once here and again inside addItem or removeItem; each call rewrites
        // the whole stored array.
        if (isInWishlist(ctx, url)) {
            removeItem(ctx, KEY_WISHLIST, url);
        } else {
            addItem(ctx, KEY_WISHLIST, title, image, url, isSeries, year, lang, -1);
        }
    }

    /** Check if url is in wishlist */
    public static boolean isInWishlist(Context ctx, String url) {
        // A linear scan comparing URLs exactly, so a URL differing only in its query counts as a
        // different item.
        for (LibraryItem i : loadItems(ctx, KEY_WISHLIST)) if (i.url.equals(url)) return true;
        return false;
    }

    // ── Internal storage helpers ─────────────────────────────
    private static void addItem(Context ctx, String key, String title, String image,
                                String url, boolean isSeries, String year, String lang, int max) {
        // Moves the item to the front: an existing entry with the same URL is dropped first, so
        // adding B to [A, B, C] gives [B, A, C] with no duplicates.
        List<LibraryItem> list = loadItems(ctx, key);
        list.removeIf(i -> i.url.equals(url));
        list.add(0, new LibraryItem(title, image, url, isSeries, year, lang));
        // With max 30, a 31-item list keeps indexes 0 to 29, which drops the oldest entry at the
        // end. The sublist is only read by saveItems.
        if (max > 0 && list.size() > max) list = list.subList(0, max);
        saveItems(ctx, key, list);
    }

    /**
     * Removes every entry with the URL and saves, even when nothing matched.
     */
    private static void removeItem(Context ctx, String key, String url) {
        List<LibraryItem> list = loadItems(ctx, key);
        list.removeIf(i -> i.url.equals(url));
        saveItems(ctx, key, list);
    }

    /**
     * A missing key reads as an empty array. Unparseable text gives an empty list, and a bad
     * element stops parsing and keeps the items read before it.
     */
    static List<LibraryItem> loadItems(Context ctx, String key) {
        SharedPreferences p = ctx.getSharedPreferences(PREFS_LIBRARY, MODE_PRIVATE);
        String json = p.getString(key, "[]");
        List<LibraryItem> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                list.add(new LibraryItem(
                        o.optString("title"), o.optString("image"), o.optString("url"),
                        o.optBoolean("isSeries"), o.optString("year"), o.optString("language")));
            }
        } catch (Exception ignored) {}
        return list;
    }

    // Instance-method wrapper kept for internal Activity use
    private List<LibraryItem> loadItems(String key) { return loadItems(this, key); }

    /**
     * Rewrites the whole array for the key. Any JSON error is swallowed, and the stored list is
     * then left unchanged.
     */
    private static void saveItems(Context ctx, String key, List<LibraryItem> list) {
        try {
            JSONArray arr = new JSONArray();
            for (LibraryItem i : list) {
                JSONObject o = new JSONObject();
                o.put("title", i.title);
                o.put("image", i.image);
                o.put("url", i.url);
                o.put("isSeries", i.isSeries);
                o.put("year", i.year);
                o.put("language", i.language);
                arr.put(o);
            }
            ctx.getSharedPreferences(PREFS_LIBRARY, MODE_PRIVATE)
                    .edit().putString(key, arr.toString()).apply();
        } catch (Exception ignored) {}
    }

    /* ── Adapter ──────────────────────────────────────────── */
    class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.VH> {
        /**
         * This is the activity's loaded list itself; removals change it in place so the grid and
         * storage stay in step.
         */
        private final List<LibraryItem> items;
        private final String listKey;

        LibraryAdapter(List<LibraryItem> items, String listKey) {
            this.items = items;
            this.listKey = listKey;
        }

        @NonNull @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            // Inflated with attachToRoot false, as RecyclerView attaches the card itself.
            View v = getLayoutInflater().inflate(R.layout.t_item_library_card, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            LibraryItem item = items.get(pos);
            h.title.setText(item.title);
            // Joins non-empty year and language with a bullet: "2020" and "English" give "2020 •
            // English", and a language alone shows without a bullet.
            String meta = "";
            if (item.year != null && !item.year.isEmpty()) meta += item.year;
            if (item.language != null && !item.language.isEmpty()) meta += (meta.isEmpty() ? "" : " • ") + item.language;
            h.meta.setText(meta);
            h.badge.setText(item.isSeries ? "Series" : "Movie");
            // The placeholder shows while loading, and the error drawable shows when the image is
            // null or fails to load.
            Glide.with(TvLibraryActivity.this)
                    .load(item.image)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .centerCrop()
                    .into(h.poster);

            // Progress bar
            if (!item.isSeries) {
                // MOVIES: saved playback position, keyed by the URL without its query
                String resumeKey;
                // The resume key is "pos_" plus the URL with its query removed, so a URL ending in
                // "/m?x=1" is looked up as "pos_" plus that URL ending in "/m".
                try {
                    Uri uri = Uri.parse(item.url);
                    // Strip the query so the key does not depend on it
                    Uri.Builder builder = uri.buildUpon().clearQuery();
                    resumeKey = "pos_" + builder.build().toString();
                } catch (Exception e) {
                    // If the URL cannot be rebuilt, the raw URL is used in the key.
                    resumeKey = "pos_" + item.url;
                }

                // A stored position of zero or none hides the bar.
                SharedPreferences sp = getSharedPreferences("player_resume", MODE_PRIVATE);
                long saved = sp.getLong(resumeKey, 0);
                if (saved > 0) {
                    h.progressContainer.setVisibility(View.VISIBLE);
                    // The position is divided by two hours in milliseconds: 3,600,000 gives 0.5,
                    // half the bar.
                    float movieProgress = saved / (120f * 60f * 1000f); // Assume avg 2 hours if max is unknown
                    // Width is read after layout by posting; a zero width skips sizing and leaves
                    // the bar at its layout width.
                    h.progressContainer.post(() -> {
                        int bgW = h.progressContainer.getWidth();
                        if (bgW <= 0) return;
                        // Clamps to 5–90%, so a three-hour position, 1.5, draws at 90% and a few
                        // seconds draws at 5%.
                        float p = Math.max(Math.min(movieProgress, 0.9f), 0.05f); // limit 5%-90%
                        ViewGroup.LayoutParams lp = h.cardProgress.getLayoutParams();
                        lp.width = (int) (bgW * p);
                        h.cardProgress.requestLayout();
                    });
                } else {
                    h.progressContainer.setVisibility(View.GONE);
                }
            } else {
                // SERIES: Load lastEpisode data
                JSONObject savedLastEp = getLastEpisode(item.url);
                // A series bar reflects episode position in the saved list, not time watched.
                if (savedLastEp != null) {
                    h.progressContainer.setVisibility(View.VISIBLE);
                    int currentIndex = savedLastEp.optInt("currentIndex", 0);
                    JSONArray jurls = savedLastEp.optJSONArray("epUrls");
                    // Missing URLs count as one episode, which yields zero progress and the 5%
                    // minimum.
                    int totalEpisodes = jurls != null ? jurls.length() : 1;

                    h.progressContainer.post(() -> {
                        int bgW = h.progressContainer.getWidth();
                        if (bgW <= 0) return;
                        // Index over last index: episode 3 of 7 gives 3/6 = 0.5. A single episode
                        // gives 0, and the result is clamped to 5–95%.
                        float progress = totalEpisodes > 1 ? ((float)currentIndex / (totalEpisodes - 1)) : 0.0f;
                        progress = Math.max(0.05f, Math.min(progress, 0.95f));
                        ViewGroup.LayoutParams lp = h.cardProgress.getLayoutParams();
                        lp.width = (int) (bgW * progress);
                        h.cardProgress.requestLayout();
                    });
                } else {
                    h.progressContainer.setVisibility(View.GONE);
                }
            }

            // Glow on focus
            h.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                // The focused card is marked selected, shows its overlay and remove button, scales
                // up slightly and gains elevation; unfocused cards hide the button.
                v.setSelected(hasFocus);
                if (h.focusOverlay != null) h.focusOverlay.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                h.btnRemove.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                v.animate().scaleX(hasFocus ? 1.04f : 1.0f)
                          .scaleY(hasFocus ? 1.04f : 1.0f)
                          .setDuration(150).start();
                v.setElevation(hasFocus ? 20f : 4f);
            });

            // Captures the bound item, so the click opens the item shown in this card.
            h.itemView.setOnClickListener(v -> openItem(item));

            // Long press to remove
            h.itemView.setOnLongClickListener(v -> {
                // Names the list in the dialog from the adapter's key.
                String listName = listKey.equals(KEY_RECENTS) ? "Recents" : "Wishlist";
                new AlertDialog.Builder(TvLibraryActivity.this)
                        .setTitle("Remove from " + listName + "?")
                        .setMessage(item.title)
                        .setPositiveButton("Remove", (d, w) -> {
                            // Reads the position at confirmation time, since earlier removals may
                            // have shifted it; NO_POSITION means the card is no longer bound.
                            int p2 = h.getAdapterPosition();
                            if (p2 == RecyclerView.NO_POSITION) return;
                            // Removes from storage by URL, then from the in-memory list at the
                            // current position, so both stay in step.
                            removeItem(TvLibraryActivity.this, listKey, item.url);
                            items.remove(p2);
                            notifyItemRemoved(p2);
                            // Rebinds the shifted cards after the removed one.
                            notifyItemRangeChanged(p2, items.size());
                            // After the last card goes, reloading the tab swaps the empty grid for
                            // the empty state.
                            if (items.isEmpty()) switchTab(showingRecents);
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                return true;
            });

            // Long-press of DPAD center / Enter on the focused item opens the remove dialog
            h.itemView.setOnKeyListener((v, keyCode, event) -> {
                // Holding DPAD center or Enter triggers the same remove dialog as a touch long
                // press.
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                        && event.getAction() == KeyEvent.ACTION_DOWN && event.isLongPress()) {
                    v.performLongClick();
                    return true;
                }
                return false;
            });

            // The focus-only remove button deletes at once, without the confirmation dialog, using
            // the same steps as the dialog.
            h.btnRemove.setOnClickListener(v -> {
                int p2 = h.getAdapterPosition();
                if (p2 == RecyclerView.NO_POSITION) return;
                removeItem(TvLibraryActivity.this, listKey, item.url);
                items.remove(p2);
                notifyItemRemoved(p2);
                notifyItemRangeChanged(p2, items.size());
                if (items.isEmpty()) switchTab(showingRecents);
            });
        }

        @Override public int getItemCount() { return items.size(); }

        /**
         * focusOverlay is null-checked when bound, while the other views are used without a check.
         */
        class VH extends RecyclerView.ViewHolder {
            ImageView poster;
            TextView title, meta, badge, btnRemove;
            FrameLayout progressContainer;
            View cardProgress, focusOverlay;
            VH(@NonNull View v) {
                super(v);
                poster = v.findViewById(R.id.cardPoster);
                title  = v.findViewById(R.id.cardTitle);
                meta   = v.findViewById(R.id.cardMeta);
                badge  = v.findViewById(R.id.cardBadge);
                btnRemove = v.findViewById(R.id.btnRemove);
                progressContainer = v.findViewById(R.id.progressContainer);
                cardProgress = v.findViewById(R.id.cardProgress);
                focusOverlay = v.findViewById(R.id.focusBorderOverlay);
            }
        }
    }

    // ── Helpers ──────────────────────────────────────────────
    private String qualityBadge(String q) {
        // Matches by substring; AUTO is never returned for rows from showQualityDialog, since only
        // the four listed keys reach it.
        if (q.contains("1080")) return "FHD";
        if (q.contains("720"))  return "HD";
        if (q.contains("480"))  return "SD";
        if (q.contains("360"))  return "LQ";
        return "AUTO";
    }

    /**
     * Blocking GET with 10-second connect and read timeouts, so it is called only from background
     * threads here. Lines are joined without separators and parsed as one JSON object; a
     * non-object body, timeout or error status throws to the caller.
     */
    private JSONObject getJson(String urlStr) throws Exception {
        HttpURLConnection conn =
                (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setConnectTimeout(10000); conn.setReadTimeout(10000); conn.connect();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            StringBuilder sb = new StringBuilder(); String line;
            while ((line = r.readLine()) != null) sb.append(line);
            return new JSONObject(sb.toString());
        } finally {
            // Disconnects whether parsing succeeded or threw.
            conn.disconnect();
        }
    }

    /**
     * Converts dp to pixels by truncating: at density 2.0, dp(14) is 28 and at 1.5 it is 21.
     */
    private int dp(int v) {
        return (int)(v * getResources().getDisplayMetrics().density);
    }
}
