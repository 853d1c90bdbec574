/*
 * Shows one TV series from a JSON API: the "url" extra is fetched on a worker thread, its fields
 * fill the header views, and its "downloads" object (season key → quality key → episodes URL)
 * feeds the season and quality pickers. Picking a season or quality calls fetchEpisodes, which
 * loads that pair's episodes JSON and turns it into one focusable chip per episode, with the first
 * chip as selectedEpisodeKey. playVideo turns the sorted episodes into matching title and URL
 * lists, records them through TvLibraryActivity and starts TvPlayerActivity at the chosen index.
 * Every view change runs on the main thread, and D-pad focus is wired by hand between the button
 * row, the pickers and the chip row.
 */
package com.pridebex.mrdon.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.TvPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvSeriesDetailsActivity extends AppCompatActivity {

    // Quality priority order — lower index = higher priority
    private static final String[] QUALITY_PRIORITY = {"1080p", "720p", "480p", "360p"};

    /**
     * View fields are bound once in onCreate; watchLater is null-checked everywhere because the
     * layout may not have a watchBtn view.
     */
    ImageView banner;
    ImageView logo;
    TextView title, meta, desc;
    TextView playBtn, infoBtn;
    TextView watchLater;

    // Season / Quality pickers
    TextView tvSeasonLabel, tvQualityLabel;
    /**
     * The picker containers take clicks and focus, while the label TextViews inside them only show
     * the current season and quality keys.
     */
    LinearLayout btnSeasonPicker, btnQualityPicker;

    // Episodes row
    LinearLayout episodeContainer;

    /**
     * The chip row scrolls inside this view, and a focused chip scrolls it so that the chip sits
     * near the left edge.
     */
    HorizontalScrollView episodeScrollView;

    /**
     * apiUrl keys the series everywhere: the fetch, the wishlist, the recents list and the saved
     * last-episode record.
     */
    String apiUrl;
    String intentImage;

    /**
     * Filled from the "downloads" field by fetchSeriesData and null when that field is missing or
     * not an object; the picker, season and fetch methods all return early on null.
     */
    JSONObject downloadsJson;       // String-keyed downloads object
    /**
     * Set to null by fetchEpisodes before each request and filled only when the matching answer
     * arrives, so playVideo does nothing while episodes load.
     */
    JSONObject currentEpisodesJson; // Episodes for active season+quality
    /** The episodes URL last asked for; an older request's answer is dropped. */
    private String requestedEpisodesUrl;

    // Current selections
    String selectedSeason  = null;
    /**
     * Holds a key of the chosen season object; it stays null when the season has no non-empty
     * quality, and fetchEpisodes then returns without loading.
     */
    String selectedQuality = null;
    /**
     * Key into currentEpisodesJson of the highlighted chip; null while loading or when no chip
     * exists, which makes playVideo return at once.
     */
    String selectedEpisodeKey = null;

    /**
     * Kept so that showInfoDialog can refuse to open a second copy while one is showing.
     */
    AlertDialog infoDialog;

    /**
     * These defaults stand until the fetch fills them; an empty image means the intent's image is
     * used as the thumbnail instead.
     */
    String seriesTitle = "", image = "", description = "";
    String language = "—", imdb = "—", year = "—";
    JSONArray screenshotsArray;
    /**
     * Reset to false by both pickers, so the first chip of a new season or quality rewrites the
     * Play label once, and later reloads keep it.
     */
    boolean playBtnInitialized = false; // only auto-update Play text on first episode load

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_series_details);

        banner   = findViewById(R.id.banner);
        logo     = findViewById(R.id.logo);
        title    = findViewById(R.id.title);
        meta     = findViewById(R.id.meta);
        desc     = findViewById(R.id.desc);
        playBtn  = findViewById(R.id.playBtn);
        infoBtn  = findViewById(R.id.infoBtn);
        watchLater = findViewById(R.id.watchBtn);

        tvSeasonLabel  = findViewById(R.id.tvSeasonLabel);
        tvQualityLabel = findViewById(R.id.tvQualityLabel);
        btnSeasonPicker  = findViewById(R.id.btnSeasonPicker);
        btnQualityPicker = findViewById(R.id.btnQualityPicker);
        episodeContainer = findViewById(R.id.episodeContainer);
        episodeScrollView = findViewById(R.id.episodeScrollView);

        // Both extras may be null; a null image skips the preload, and a null url makes the fetch
        // fail into the error text.
        apiUrl      = getIntent().getStringExtra("url");
        intentImage = getIntent().getStringExtra("image");

        // Pre-load image immediately
        if (intentImage != null && !intentImage.isEmpty()) {
            Glide.with(this).load(intentImage)
                    .placeholder(R.drawable.ic_launcher_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(banner);
        }

        // The worker posts its results with runOnUiThread, so they run only after onCreate returns
        // and every listener below is in place.
        fetchSeriesData();

        playBtn.setOnClickListener(v -> playVideo());
        infoBtn.setOnClickListener(v -> showInfoDialog());

        // ── Season picker: click opens dialog ─────────────────────────
        btnSeasonPicker.setOnClickListener(v -> openSeasonDialog());

        // ── Quality picker: same pattern ───────────────────────────────
        btnQualityPicker.setOnClickListener(v -> openQualityDialog());

        // The saved state depends only on apiUrl, so the label is right before the fetch ends; it
        // is refreshed again once data arrives.
        updateWishlistBtn();

        if (watchLater != null) {
            // Before the fetch ends seriesTitle is still "" and image is empty, so the entry is
            // made with an empty title and the intent's image.
            watchLater.setOnClickListener(v -> {
                TvLibraryActivity.toggleWishlist(
                        this,
                        seriesTitle,
                        image.isEmpty() ? intentImage : image,
                        apiUrl, true, year, language
                );
                updateWishlistBtn();
            });
        }

        // The top buttons rest at 80% alpha and low elevation, and a focused one grows 8% and
        // comes forward, which makes focus clear on a TV.
        View.OnFocusChangeListener glowFocus = (v, hasFocus) -> {
            v.animate().scaleX(hasFocus ? 1.08f : 1f).scaleY(hasFocus ? 1.08f : 1f)
             .setDuration(120).start();
            v.setAlpha(hasFocus ? 1f : 0.8f);
            v.setElevation(hasFocus ? 20f : 3f);
        };
        playBtn.setOnFocusChangeListener(glowFocus);
        infoBtn.setOnFocusChangeListener(glowFocus);
        if (watchLater != null) {
            watchLater.setOnFocusChangeListener(glowFocus);
        }

        View.OnFocusChangeListener subtleFocus = (v, hasFocus) -> {
            v.animate().scaleX(hasFocus ? 1.04f : 1f).scaleY(hasFocus ? 1.04f : 1f)
             .setDuration(120).start();
            v.setElevation(hasFocus ? 14f : 4f);
        };
        btnSeasonPicker.setOnFocusChangeListener(subtleFocus);
        btnQualityPicker.setOnFocusChangeListener(subtleFocus);

        // Left and right move around a ring of three buttons, info → play → watch → info, so the
        // ends wrap instead of leaving the row.
        playBtn.setNextFocusRightId(R.id.watchBtn);
        playBtn.setNextFocusLeftId(R.id.infoBtn);
        if (watchLater != null) {
            watchLater.setNextFocusLeftId(R.id.playBtn);
            watchLater.setNextFocusRightId(R.id.infoBtn);
        }
        infoBtn.setNextFocusRightId(R.id.playBtn);
        infoBtn.setNextFocusLeftId(R.id.watchBtn);

        // D-pad down from any top button jumps straight to the season picker instead of relying on
        // the default focus search.
        playBtn.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                btnSeasonPicker.requestFocus(); return true;
            }
            return false;
        });
        if (watchLater != null) {
            watchLater.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    btnSeasonPicker.requestFocus(); return true;
                }
                return false;
            });
        }
        infoBtn.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                btnSeasonPicker.requestFocus(); return true;
            }
            return false;
        });

        // Right from season goes to quality and left from quality back to season; up and down keep
        // their own handling.
        btnSeasonPicker.setNextFocusRightId(R.id.btnQualityPicker);
        btnQualityPicker.setNextFocusLeftId(R.id.btnSeasonPicker);

        // Center and enter return false here and fall through to the view's default click
        // handling, which reaches openSeasonDialog through the click listener.
        btnSeasonPicker.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                focusFirstEpisode(); return true;
            }
            return false;
        });
        // The same for the quality picker: only DPAD_DOWN is consumed; center and enter go on to
        // the click listener.
        btnQualityPicker.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                focusFirstEpisode(); return true;
            }
            return false;
        });

        // Play gets focus first, so a remote can start the first episode with one press once the
        // episodes have loaded.
        playBtn.requestFocus();
    }

    // ── Fetch series data ────────────────────────────────────────────
    private void fetchSeriesData() {
        // getJson does blocking network I/O, so it runs off the main thread, and all view work is
        // posted back with runOnUiThread.
        new Thread(() -> {
            try {
                // Throws on a bad or null URL, a network failure, an HTTP error status or a body
                // that isn't a JSON object; each of these lands in the catch below.
                JSONObject data = getJson(apiUrl);

                // optString returns the given fallback when a key is absent, so a sparse response
                // still fills every field.
                String t       = data.optString("title", "No Title");
                String storyline = data.optString("storyline", "");
                String img     = data.optString("image", "");
                String lang    = data.optString("language", "—");
                String imdbVal = data.optString("imdb", "—");
                String yearVal = data.optString("year", "—");

                // Fields are written here and read later on the main thread by the wishlist, info
                // and play code.
                seriesTitle  = t;
                description = storyline;
                image       = img;
                language    = lang;
                imdb        = imdbVal;
                year        = yearVal;
                screenshotsArray = data.optJSONArray("screenshots");

                String logoUrl = data.optString("logo", "");
                // Null unless "downloads" is a JSON object, which leaves the pickers and episode
                // row empty.
                downloadsJson  = data.optJSONObject("downloads");

                // View and Glide calls must run on the main thread, and only while the screen is
                // there: Glide refuses a destroyed activity.
                runOnUiThread(() -> {
                    if (isDestroyed()) return;
                    title.setText(t);
                    meta.setText(lang + " • " + yearVal);
                    desc.setText(storyline);

                    if (!img.isEmpty()) {
                        Glide.with(this).load(img)
                                .placeholder(R.drawable.ic_launcher_background)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(banner);
                    }

                    // When a logo URL exists, the logo image takes the place of the title text;
                    // otherwise the text title stays visible.
                    if (logo != null) {
                        if (!logoUrl.isEmpty()) {
                            logo.setVisibility(View.VISIBLE);
                            Glide.with(this).load(logoUrl).into(logo);
                            title.setVisibility(View.GONE);
                        } else {
                            logo.setVisibility(View.GONE);
                            title.setVisibility(View.VISIBLE);
                        }
                    }

                    updateWishlistBtn();

                    // Without downloads nothing is selected, so Play and the pickers stay inactive
                    // because their handlers return early.
                    if (downloadsJson != null) {
                        initSeasonQuality();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // As on the movie details screen, a failed load says so.
                runOnUiThread(() -> desc.setText("Failed to load details."));
            }
        }).start();
    }

    // ── Init: pick first season + best quality ───────────────────────
    private void initSeasonQuality() {
        ArrayList<String> seasons = getValidSeasons();
        if (seasons.isEmpty()) return;

        // Seasons come sorted by their digits, so keys "season_2" and "season_1" give "season_1"
        // here, shown as "Season 1".
        selectedSeason = seasons.get(0);
        tvSeasonLabel.setText("Season " + selectedSeason.replaceAll("\\D", ""));  // shows "Season 1"

        // Pick quality
        ArrayList<String> qualities = getQualitiesForSeason(selectedSeason);
        if (!qualities.isEmpty()) {
            selectedQuality = pickBestQuality(qualities);
            tvQualityLabel.setText(selectedQuality);
        }

        // Must follow the quality choice, since fetchEpisodes needs both selectedSeason and
        // selectedQuality to build its URL.
        fetchEpisodes();
    }

    // ── Season picker dialog ─────────────────────────────────────────
    private void openSeasonDialog() {
        // Before the series data arrives there is nothing to pick, so a click on the picker is
        // ignored.
        if (downloadsJson == null) return;
        ArrayList<String> seasons = getValidSeasons();
        if (seasons.isEmpty()) return;

        showPickerDialog("Select Season", seasons, selectedSeason,
                key -> "Season " + key.replaceAll("\\D", ""),
                pickedKey -> {
                    // Picking the season already shown changes nothing and leaves the loaded
                    // episodes and Play label as they are.
                    if (pickedKey.equals(selectedSeason)) return;
                    selectedSeason = pickedKey;
                    playBtnInitialized = false; // reset so episode auto-updates Play text
                    tvSeasonLabel.setText("Season " + pickedKey.replaceAll("\\D", ""));

                    // Quality falls back to the best one of the new season, because the old
                    // quality key may not exist there.
                    ArrayList<String> qualities = getQualitiesForSeason(pickedKey);
                    if (!qualities.isEmpty()) {
                        selectedQuality = pickBestQuality(qualities);
                        tvQualityLabel.setText(selectedQuality);
                    }
                    fetchEpisodes();
                }
        );
    }

    // ── Quality picker dialog ────────────────────────────────────────
    private void openQualityDialog() {
        // Qualities depend on the season, so with no season chosen yet the dialog has no list and
        // does not open.
        if (downloadsJson == null || selectedSeason == null) return;
        ArrayList<String> qualities = getQualitiesForSeason(selectedSeason);
        if (qualities.isEmpty()) return;

        showPickerDialog("Select Quality", qualities, selectedQuality,
                q -> q,
                pickedQuality -> {
                    // Choosing the current quality is a no-op; any other choice drops the episode
                    // list and reloads it from that quality's URL.
                    if (pickedQuality.equals(selectedQuality)) return;
                    selectedQuality = pickedQuality;
                    playBtnInitialized = false; // reset so episode auto-updates Play text
                    tvQualityLabel.setText(pickedQuality);
                    fetchEpisodes();
                }
        );
    }

    // ── Generic styled picker dialog ─────────────────────────────────
    interface PickCallback { void onPicked(String key); }
    /**
     * The picker dialog uses these two interfaces: LabelMapper turns a key into row text, and
     * PickCallback receives the chosen key after the dialog is dismissed.
     */
    interface LabelMapper  { String label(String key); }

    /**
     * Builds a dialog from views in code: handle, heading, a scrollable list with one row per key,
     * and a hint footer. The row matching currentKey is marked with a check, an arrow and green
     * text, and it takes focus when the dialog opens.
     */
    private void showPickerDialog(String heading,
                                  ArrayList<String> keys,
                                  String currentKey,
                                  LabelMapper mapper,
                                  PickCallback callback) {

        // ── Root container ──────────────────────────────────────
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackground(getDrawable(R.drawable.bg_picker_dialog));
        rootLayout.setElevation(dpToPx(32));
        rootLayout.setClipToOutline(true);

        // ── Drag handle (center pill) ───────────────────────────
        LinearLayout handleWrap = new LinearLayout(this);
        handleWrap.setGravity(Gravity.CENTER);
        handleWrap.setPadding(0, dpToPx(12), 0, dpToPx(4));
        handleWrap.setBackgroundColor(0xFF0D1B2A);

        View handle = new View(this);
        LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(4));
        handle.setLayoutParams(hlp);
        handle.setBackgroundResource(R.drawable.bg_drag_handle);
        handleWrap.addView(handle);
        rootLayout.addView(handleWrap);

        // ── Header ──────────────────────────────────────────────
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(dpToPx(24), dpToPx(8), dpToPx(24), dpToPx(16));
        header.setBackgroundColor(0xFF0D1B2A);

        TextView titleTv = new TextView(this);
        titleTv.setText(heading);
        titleTv.setTextColor(0xFFFFFFFF);
        titleTv.setTextSize(18f);
        titleTv.setTypeface(null, Typeface.BOLD);
        titleTv.setLetterSpacing(0.02f);
        header.addView(titleTv);

        // Subtle accent line below heading
        View accentLine = new View(this);
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(dpToPx(32), dpToPx(3));
        alp.topMargin = dpToPx(6);
        accentLine.setLayoutParams(alp);
        accentLine.setBackgroundResource(R.drawable.bg_accent_pill);
        header.addView(accentLine);
        rootLayout.addView(header);

        // ── Divider ─────────────────────────────────────────────
        View headerDivider = new View(this);
        headerDivider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
        headerDivider.setBackgroundColor(0x1AFFFFFF); // 10% white
        rootLayout.addView(headerDivider);

        // ── Scrollable options area ──────────────────────────────
        ScrollView scrollView = new ScrollView(this);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setBackgroundColor(0xFF0D1B2A);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Cap visible height so scroll kicks in for long lists
        int maxHeightPx = (int)(getResources().getDisplayMetrics().heightPixels * 0.45f);
        scrollView.setLayoutParams(slp);

        LinearLayout optionsLayout = new LinearLayout(this);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(10));

        // A one-slot array lets the rows' click lambdas reach the dialog, which is created only
        // after every row exists.
        final AlertDialog[] dialogRef = new AlertDialog[1];

        for (int i = 0; i < keys.size(); i++) {
            String key        = keys.get(i);
            String label      = mapper.label(key);
            // A null currentKey matches no key, so then no row is marked and the first row takes
            // focus on open.
            boolean isCurrent = key.equals(currentKey);

            // ── Option row ────────────────────────────────────────
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpToPx(18), dpToPx(15), dpToPx(18), dpToPx(15));
            row.setFocusable(true);
            row.setFocusableInTouchMode(true);
            row.setClickable(true);
            // The selected state drives the row's selector drawable, and the show listener also
            // uses it to find the row to focus.
            row.setSelected(isCurrent);

            // Background selector
            row.setBackgroundResource(R.drawable.picker_option_selector);

            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rlp.setMargins(0, dpToPx(4), 0, dpToPx(4));
            row.setLayoutParams(rlp);

            // ── Checkmark / dot indicator ────────────────────────
            TextView indicator = new TextView(this);
            indicator.setText(isCurrent ? "✓" : "·");
            indicator.setTextColor(isCurrent ? 0xFF22C55E : 0xFF4A6FA5);
            indicator.setTextSize(isCurrent ? 16f : 22f);
            indicator.setTypeface(null, isCurrent ? Typeface.BOLD : Typeface.NORMAL);
            indicator.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
                    dpToPx(28), LinearLayout.LayoutParams.WRAP_CONTENT);
            indicator.setLayoutParams(ilp);

            // ── Label ───────────────────────────────────────────
            TextView tv = new TextView(this);
            tv.setText(label);
            tv.setTextSize(14.5f);
            tv.setTextColor(isCurrent ? 0xFF22C55E : 0xFFCDD5E0);
            tv.setTypeface(null, isCurrent ? Typeface.BOLD : Typeface.NORMAL);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            tlp.setMarginStart(dpToPx(12));
            tv.setLayoutParams(tlp);

            // ── Arrow for current selection ──────────────────────
            if (isCurrent) {
                TextView arrow = new TextView(this);
                arrow.setText("›");
                arrow.setTextColor(0xFF22C55E);
                arrow.setTextSize(20f);
                arrow.setTypeface(null, Typeface.BOLD);
                row.addView(indicator);
                row.addView(tv);
                row.addView(arrow);
            } else {
                row.addView(indicator);
                row.addView(tv);
            }

            // ── Focus animation + auto-scroll ────────────────────
            row.setOnFocusChangeListener((v, hasFocus) -> {
                v.animate().scaleX(hasFocus ? 1.03f : 1f).scaleY(hasFocus ? 1.03f : 1f)
                        .setDuration(110).start();
                v.setElevation(hasFocus ? dpToPx(6) : 0);
                if (hasFocus) {
                    // Posting waits until layout gives the row its top, and the 40 dp offset keeps
                    // a bit of the row above in view.
                    scrollView.post(() -> scrollView.smoothScrollTo(0, v.getTop() - dpToPx(40)));
                }
            });

            // ── Click to select ──────────────────────────────────
            row.setOnClickListener(v -> {
                // The dialog closes before the callback runs, so any label change or reload the
                // callback starts happens with the dialog gone.
                if (dialogRef[0] != null) dialogRef[0].dismiss();
                callback.onPicked(key);
            });
            // Center and enter click on key-up, and the up event is consumed so the row's own
            // key-up handling does not click it a second time.
            row.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick();
                    return true;
                }
                return false;
            });

            optionsLayout.addView(row);
        }

        scrollView.addView(optionsLayout);

        // Cap scroll height for long lists
        scrollView.post(() -> {
            int contentH = optionsLayout.getHeight();
            if (contentH > maxHeightPx) {
                scrollView.getLayoutParams().height = maxHeightPx;
                scrollView.requestLayout();
            }
        });

        rootLayout.addView(scrollView);

        // ── Divider before footer ────────────────────────────────
        View footerDivider = new View(this);
        footerDivider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)));
        footerDivider.setBackgroundColor(0x1AFFFFFF);
        rootLayout.addView(footerDivider);

        // ── Footer hint ──────────────────────────────────────────
        LinearLayout footer = new LinearLayout(this);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, dpToPx(14), 0, dpToPx(16));
        footer.setBackgroundColor(0xFF0D1B2A);

        TextView hint = new TextView(this);
        hint.setText("▲ ▼  Navigate    ●  Select    ✕  Cancel");
        hint.setTextColor(0xFF3D5A80);
        hint.setTextSize(10.5f);
        hint.setLetterSpacing(0.05f);
        footer.addView(hint);
        rootLayout.addView(footer);

        // ── Dialog build ─────────────────────────────────────────
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(rootLayout)
                .setCancelable(true)
                .create();
        // Fills the slot the row listeners read; a row can't be clicked before show(), so the slot
        // is always set by then.
        dialogRef[0] = dialog;

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Size: 42% screen width, WRAP_CONTENT height, centered
            WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
            // 42% of the screen width, for example 806 px on a 1920 px-wide screen, with the
            // height following the content.
            wlp.width  = (int)(getResources().getDisplayMetrics().widthPixels * 0.42f);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(wlp);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Auto-focus the currently selected item on open
        dialog.setOnShowListener(d -> {
            for (int i = 0; i < optionsLayout.getChildCount(); i++) {
                View child = optionsLayout.getChildAt(i);
                if (child.isSelected()) {
                    child.requestFocus();
                    break;
                }
                if (i == 0) child.requestFocus();
            }
        });

        dialog.show();
    }

    // ── Fetch episodes for selected season + quality ─────────────────
    private void fetchEpisodes() {
        // All three values are needed: the season object is looked up in downloads, and the
        // quality's value there is the episodes URL.
        if (downloadsJson == null || selectedSeason == null || selectedQuality == null) return;

        JSONObject seasonJson = downloadsJson.optJSONObject(selectedSeason);
        if (seasonJson == null) return;

        // An empty or blank URL means this season has nothing at this quality, and the current
        // chips are left as they are.
        String episodesApiUrl = seasonJson.optString(selectedQuality, "").trim();
        if (episodesApiUrl.isEmpty()) return;

        // The placeholder replaces the old chips at once, and the old episodes are dropped, so
        // stale episodes can be neither clicked nor played while loading.
        currentEpisodesJson = null;
        selectedEpisodeKey = null;
        // Remembers the newest request, so the answer handlers below can tell whether they are
        // still wanted.
        requestedEpisodesUrl = episodesApiUrl;
        // All callers run on the main thread, where runOnUiThread runs the block at once, so the
        // placeholder is shown before the worker starts.
        runOnUiThread(() -> {
            episodeContainer.removeAllViews();
            TextView loading = new TextView(this);
            loading.setText("•  •  •");
            loading.setTextColor(0xFF38BDF8);
            loading.setTextSize(18f);
            loading.setPadding(dpToPx(8), 0, 0, 0);
            episodeContainer.addView(loading);
        });

        new Thread(() -> {
            try {
                JSONObject episodes = getJson(episodesApiUrl);
                runOnUiThread(() -> {
                    // If the user switched quality again before this answer came, the URLs differ
                    // and the answer is dropped, so a late reply can't replace newer chips.
                    if (!episodesApiUrl.equals(requestedEpisodesUrl)) return;
                    currentEpisodesJson = episodes;
                    generateEpisodeChips();
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    // An error from an old request is dropped as well, so it can't cover a newer
                    // list that loaded fine.
                    if (!episodesApiUrl.equals(requestedEpisodesUrl)) return;
                    episodeContainer.removeAllViews();
                    TextView err = new TextView(this);
                    err.setText("Failed to load episodes");
                    err.setTextColor(0xFFEF4444);
                    err.setTextSize(13f);
                    err.setPadding(dpToPx(8), 0, 0, 0);
                    episodeContainer.addView(err);
                });
            }
        }).start();
    }

    // ── Generate episode chips ───────────────────────────────────────
    private void generateEpisodeChips() {
        // Clears the placeholder and the old selection; the first chip built below becomes the new
        // selection.
        episodeContainer.removeAllViews();
        selectedEpisodeKey = null;

        if (currentEpisodesJson == null) return;

        ArrayList<String> episodeKeys = getSortedEpisodeKeys();
        boolean firstSelected = false;

        for (String episodeKey : episodeKeys) {
            // Only the digits of the key are shown, so "ep03" becomes "Episode 03" and a key with
            // no digits gives just "Episode ".
            final String epNum      = episodeKey.replaceAll("\\D", "");
            final String epLabel    = "Episode " + epNum;  // shows "Episode 1"

            TextView chip = new TextView(this);
            chip.setText(epLabel);
            chip.setTextColor(0xFFE2E8F0);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(13f);
            chip.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(0, dpToPx(4), dpToPx(8), dpToPx(4));
            chip.setLayoutParams(lp);

            chip.setFocusable(true);
            chip.setFocusableInTouchMode(true);
            chip.setClickable(true);
            chip.setBackgroundResource(R.drawable.episode_selector);

            // Auto-select first episode — only update Play text on first-time open
            if (!firstSelected) {
                chip.setSelected(true);
                chip.setTextColor(0xFF22C55E);
                chip.setTypeface(null, Typeface.BOLD);
                selectedEpisodeKey = episodeKey;
                firstSelected      = true;
                if (!playBtnInitialized) {
                    String sNum = selectedSeason.replaceAll("\\D", "");
                    playBtn.setText("▶  S" + sNum + " E" + epNum);
                    playBtnInitialized = true;
                }
            }

            // A click selects the chip, highlights it, rewrites the Play label and starts playback
            // at once, so one press both chooses and plays.
            chip.setOnClickListener(v -> {
                selectedEpisodeKey = episodeKey;
                highlightEpisodeChip(chip);
                // Update Play button text live as user switches episodes
                String sNum = selectedSeason.replaceAll("\\D", "");
                String eNum = episodeKey.replaceAll("\\D", "");
                playBtn.setText("▶  S" + sNum + " E" + eNum);
                playVideo();
            });
            // As in the picker rows, center and enter click on key-up, and the up event is
            // consumed.
            chip.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                        || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick(); return true;
                }
                return false;
            });

            chip.setOnFocusChangeListener((v, hasFocus) -> {
                v.animate().scaleX(hasFocus ? 1.06f : 1f).setDuration(120).start();
                v.animate().scaleY(hasFocus ? 1.06f : 1f).setDuration(120).start();
                if (hasFocus) {
                    // Scrolls the row so that the focused chip sits 18 dp from the left edge as
                    // focus moves along it.
                    episodeScrollView.smoothScrollTo(v.getLeft() - dpToPx(18), 0);
                }
            });

            episodeContainer.addView(chip);
        }
    }

    // ── Highlight episode chip ───────────────────────────────────────
    private void highlightEpisodeChip(TextView selected) {
        // Resets every child, including any non-chip view, before marking the chosen chip, so at
        // most one chip shows the selected style.
        for (int i = 0; i < episodeContainer.getChildCount(); i++) {
            View child = episodeContainer.getChildAt(i);
            child.setSelected(false);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(0xFFE2E8F0);
                ((TextView) child).setTypeface(null, Typeface.NORMAL);
            }
        }
        selected.setSelected(true);
        selected.setTextColor(0xFF22C55E);
        selected.setTypeface(null, Typeface.BOLD);
        // Focus moves to the chosen chip, so after the player closes the remote is back on that
        // episode.
        selected.requestFocus();
    }

    /**
     * While loading, the only child is the placeholder text, which can't take focus, so D-pad down
     * then leaves focus where it was.
     */
    private void focusFirstEpisode() {
        if (episodeContainer.getChildCount() > 0) {
            episodeContainer.getChildAt(0).requestFocus();
        }
    }

    // ── Play video ───────────────────────────────────────────────────
    private void playVideo() {
        // Both values are null while episodes load or after a load fails, so Play does nothing
        // until chips exist.
        if (selectedEpisodeKey == null || currentEpisodesJson == null) return;

        // The whole sorted list goes to the player, not just the chosen episode, so the player can
        // move to the next or previous episode.
        ArrayList<String> sorted      = getSortedEpisodeKeys();
        ArrayList<String> epTitles    = new ArrayList<>();
        ArrayList<String> epUrls      = new ArrayList<>();
        int startIndex = 0;

        String seasonNum = selectedSeason.replaceAll("\\D", "");

        for (String key : sorted) {
            JSONObject ep = currentEpisodesJson.optJSONObject(key);
            // Entries that are not objects or have no link are left out, so list positions can
            // differ from chip positions.
            if (ep == null) continue;
            String link = ep.optString("link", "").trim();
            if (link.isEmpty()) continue;

            // Format: "S1     Episode 1  "
            String epNum = key.replaceAll("\\D", "");
            String displayTitle = "S" + seasonNum + "     Episode " + epNum + "  ";
            epTitles.add(displayTitle);
            epUrls.add(link);
            // The index counts only playable entries: if ep1 has no link and ep2 is chosen,
            // startIndex is 0; if the chosen one has no link, it stays 0.
            if (key.equals(selectedEpisodeKey)) startIndex = epTitles.size() - 1;
        }

        // If no episode has a link, nothing is recorded and the player does not start.
        if (epUrls.isEmpty()) return;

        String thumbImage = image.isEmpty() ? intentImage : image;
        // Recents and the last-episode record are written before the player starts, using the same
        // title, thumbnail and lists sent in the intent.
        TvLibraryActivity.addRecent(this, seriesTitle, thumbImage, apiUrl, true, year, language);
        TvLibraryActivity.saveLastEpisode(this, apiUrl, epTitles, epUrls, startIndex, seriesTitle, thumbImage);

        Intent intent = new Intent(this, TvPlayerActivity.class);
        intent.putExtra("isSeries",       true);
        intent.putExtra("title",          seriesTitle);
        intent.putExtra("image",          thumbImage);
        intent.putExtra("currentEpisode", startIndex);
        intent.putStringArrayListExtra("episodeTitles", epTitles);
        intent.putStringArrayListExtra("episodeUrls",   epUrls);
        // The series URL keys the last-episode record that the player keeps up to date.
        intent.putExtra("url", apiUrl);
        // Only the chosen episode's referer is sent, and only when it is non-blank; the other
        // episodes in the lists carry none.
        JSONObject playEpObj = currentEpisodesJson.optJSONObject(selectedEpisodeKey);
        if (playEpObj != null) {
            String playReferer = playEpObj.optString("referer", "").trim();
            if (!playReferer.isEmpty()) intent.putExtra("referer", playReferer);
        }
        startActivity(intent);
    }

    // ── Wishlist ─────────────────────────────────────────────────────
    private void updateWishlistBtn() {
        // Without apiUrl there is no key to look up, so the label keeps its layout text.
        if (watchLater != null && apiUrl != null) {
            watchLater.setText(TvLibraryActivity.isInWishlist(this, apiUrl)
                    ? "★  Saved" : "＋  Watchlist");
        }
    }

    // ── Info dialog ──────────────────────────────────────────────────
    private void showInfoDialog() {
        // Repeated presses while the dialog is open do nothing; once it is closed, a new dialog is
        // built each time.
        if (infoDialog != null && infoDialog.isShowing()) return;

        View dialogView = getLayoutInflater().inflate(R.layout.t_dialog_info, null);

        TextView dTitle      = dialogView.findViewById(R.id.d_title);
        TextView dMeta       = dialogView.findViewById(R.id.d_meta);
        LinearLayout shotBox = dialogView.findViewById(R.id.screenshotContainer);

        dTitle.setText(seriesTitle);
        // Until the fetch ends, these show the "—" defaults and an empty title.
        dMeta.setText(language + " • " + year + " • IMDb " + imdb);

        // The dialog is inflated fresh each time, but the screenshot box is still cleared before
        // images are added.
        shotBox.removeAllViews();
        if (screenshotsArray != null && screenshotsArray.length() > 0) {
            for (int s = 0; s < screenshotsArray.length(); s++) {
                // An entry that can't be read as a string is skipped by the empty catch, and the
                // other screenshots still show.
                try {
                    String shotUrl = screenshotsArray.getString(s);
                    ImageView iv = new ImageView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(260), dpToPx(150));
                    lp.setMargins(dpToPx(8), 0, dpToPx(8), 0);
                    iv.setLayoutParams(lp);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setClipToOutline(true);
                    iv.setBackgroundResource(R.drawable.img_rounded);
                    Glide.with(this).load(shotUrl)
                            .placeholder(R.drawable.ic_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv);
                    shotBox.addView(iv);
                } catch (Exception ignored) {}
            }
        } else {
            // With no screenshots, a single wide poster of the series image, or the intent's
            // image, fills the strip instead.
            ImageView posterView = new ImageView(this);
            posterView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(300), LinearLayout.LayoutParams.MATCH_PARENT));
            posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(image.isEmpty() ? intentImage : image)
                    .placeholder(R.drawable.ic_placeholder).into(posterView);
            shotBox.addView(posterView);
        }
        infoDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        if (infoDialog.getWindow() != null)
            infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.show();
    }

    // ── Helpers ──────────────────────────────────────────────────────

    // Returns season keys that have at least one non-empty quality entry
    private ArrayList<String> getValidSeasons() {
        // A season counts only if it is an object with at least one non-blank quality value, so
        // empty seasons never reach the picker.
        ArrayList<String> valid = new ArrayList<>();
        if (downloadsJson == null) return valid;
        for (Iterator<String> iter = downloadsJson.keys(); iter.hasNext(); ) {
            String key = iter.next();
            JSONObject seasonObj = downloadsJson.optJSONObject(key);
            if (seasonObj == null) continue;
            boolean hasOne = false;
            for (Iterator<String> q = seasonObj.keys(); q.hasNext(); ) {
                if (!seasonObj.optString(q.next(), "").trim().isEmpty()) {
                    hasOne = true; break;
                }
            }
            if (hasOne) valid.add(key);
        }
        // Sort by season number
        Collections.sort(valid, (a, b) -> {
            try {
                int na = Integer.parseInt(a.replaceAll("\\D", ""));
                int nb = Integer.parseInt(b.replaceAll("\\D", ""));
                return Integer.compare(na, nb);
            } catch (Exception ex) { return a.compareTo(b); }
        });
        return valid;
    }

    // Returns quality labels for a season, sorted by priority (1080p first)
    private ArrayList<String> getQualitiesForSeason(String seasonKey) {
        ArrayList<String> qualities = new ArrayList<>();
        if (downloadsJson == null) return qualities;
        JSONObject seasonObj = downloadsJson.optJSONObject(seasonKey);
        if (seasonObj == null) return qualities;
        for (Iterator<String> q = seasonObj.keys(); q.hasNext(); ) {
            String qKey = q.next();
            if (!seasonObj.optString(qKey, "").trim().isEmpty()) qualities.add(qKey);
        }
        // Ranks follow QUALITY_PRIORITY and unknown labels share rank 999; List.sort is stable, so
        // unknown ones stay in JSON key order after the known ones.
        qualities.sort((a, b) -> {
            return Integer.compare(getQualityRank(a), getQualityRank(b));
        });
        return qualities;
    }

    private int getQualityRank(String q) {
        for (int i = 0; i < QUALITY_PRIORITY.length; i++) {
            if (QUALITY_PRIORITY[i].equalsIgnoreCase(q)) return i;
        }
        // Any label not listed, such as "4K" or "2160p", gets rank 999 and sorts after all four
        // known qualities.
        return 999;
    }

    /**
     * Returns the first listed quality found, ignoring case, so ["480p", "720p"] gives "720p"; for
     * a list already sorted by getQualitiesForSeason this is its first element.
     */
    private String pickBestQuality(ArrayList<String> qualities) {
        for (String pref : QUALITY_PRIORITY) {
            for (String q : qualities) {
                if (q.equalsIgnoreCase(pref)) return q;
            }
        }
        // With no known label the first entry wins; an empty list would throw, and both callers
        // check for that before calling.
        return qualities.get(0);
    }

    // Returns episode keys sorted numerically
    private ArrayList<String> getSortedEpisodeKeys() {
        // Every key is returned, including entries without a link, so chips can appear for
        // episodes that playVideo later skips.
        ArrayList<String> keys = new ArrayList<>();
        if (currentEpisodesJson == null) return keys;
        for (Iterator<String> i = currentEpisodesJson.keys(); i.hasNext(); ) {
            keys.add(i.next());
        }
        // Same numeric-then-text order as the seasons, so "ep10" sorts after "ep2" rather than
        // before it as plain text would.
        Collections.sort(keys, (a, b) -> {
            try {
                return Integer.compare(
                        Integer.parseInt(a.replaceAll("\\D", "")),
                        Integer.parseInt(b.replaceAll("\\D", "")));
            } catch (Exception e) { return a.compareTo(b); }
        });
        return keys;
    }

    /**
     * Ten-second connect and read timeouts bound each request, and the body must parse as a JSON
     * object or a JSONException is thrown.
     */
    private JSONObject getJson(String urlStr) throws Exception {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000); conn.setReadTimeout(10000); conn.connect();
        // readLine drops line breaks, which JSON allows only as whitespace, so joining the lines
        // keeps the document valid.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            StringBuilder sb = new StringBuilder(); String line;
            while ((line = reader.readLine()) != null) sb.append(line);
            return new JSONObject(sb.toString());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Truncates instead of rounding: at density 2.0, 12 dp gives 24 px, and at 1.5 it gives 18 px.
     */
    private int dpToPx(int dp) {
        return (int)(dp * getResources().getDisplayMetrics().density);
    }
}
