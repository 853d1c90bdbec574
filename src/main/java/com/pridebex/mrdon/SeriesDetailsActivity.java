/*
 * Shows one series from a details JSON and lets the user pick a season, a quality and an episode,
 * then play it or download it. fetchSeriesData loads the details on a worker thread, and then on
 * the UI thread it selects the first valid season. That selection picks the season's best quality,
 * which starts fetchEpisodes for that quality's episodes JSON. The chips built from the episodes
 * set selectedEpisodeKey, which play and download read together with episodesJson and the selected
 * season and quality. Play and download go through gated, which can defer the action to onResume
 * in pendingAction while an ad is open.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.ads.BannerAdManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Phone series details, the twin of tv/TvSeriesDetailsActivity: seasons and qualities from the
 * details JSON ("downloads" → season → quality → episodes JSON URL), episode chips, play in
 * PlayerActivity with the season's episode list, download of the chosen episode, and the info
 * dialog. Started with "url" (details JSON), "title" and "image".
 */
public class SeriesDetailsActivity extends AppCompatActivity {

    /**
     * Ranking order for qualities: index 0 is best, and any quality not listed ranks 4, after
     * 360p.
     */
    private static final String[] QUALITY_PRIORITY = {"1080p", "720p", "480p", "360p"};
    /**
     * Values of pendingAction; run ignores PENDING_NONE.
     */
    private static final int PENDING_NONE = 0, PENDING_PLAY = 1, PENDING_DOWNLOAD = 2;

    private ImageView banner, logo;
    private TextView title, meta, desc, playBtn, tvSeasonLabel, tvQualityLabel;
    private LinearLayout episodeContainer;
    private HorizontalScrollView episodeScrollView;
    private WebView bannerWebView;

    /**
     * image, language, year and imdb start as "" so labels and Glide checks work before the
     * details arrive.
     */
    private String apiUrl, seriesTitle, image = "", language = "", year = "", imdb = "";
    private JSONArray screenshots;
    /**
     * downloadsJson maps a season key to an object of quality → episodes JSON URL; episodesJson
     * maps an episode key to an object with "link" and an optional "referer".
     */
    private JSONObject downloadsJson, episodesJson;
    /**
     * Current picks; selectedEpisodeKey stays null until chips exist for the current season and
     * quality.
     */
    private String selectedSeason, selectedQuality, selectedEpisodeKey;
    /**
     * Action deferred while an ad is shown; onResume consumes it once.
     */
    private int pendingAction = PENDING_NONE;
    private boolean isBannerLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_details);

        banner = findViewById(R.id.banner);
        logo = findViewById(R.id.logo);
        title = findViewById(R.id.title);
        meta = findViewById(R.id.meta);
        desc = findViewById(R.id.desc);
        playBtn = findViewById(R.id.playBtn);
        tvSeasonLabel = findViewById(R.id.tvSeasonLabel);
        tvQualityLabel = findViewById(R.id.tvQualityLabel);
        episodeContainer = findViewById(R.id.episodeContainer);
        episodeScrollView = findViewById(R.id.episodeScrollView);
        bannerWebView = findViewById(R.id.bannerWebView);

        apiUrl = getIntent().getStringExtra("url");
        seriesTitle = getIntent().getStringExtra("title");
        // Falls back to a "name" extra, then to "", so seriesTitle is never null when titles and
        // file names are built later.
        if (seriesTitle == null) seriesTitle = getIntent().getStringExtra("name");
        if (seriesTitle == null) seriesTitle = "";
        String intentImage = getIntent().getStringExtra("image");
        if (intentImage != null) image = intentImage;
        title.setText(seriesTitle.isEmpty() ? "Loading..." : seriesTitle);
        // The intent image is shown at once as a preview; the details JSON may replace it.
        if (!image.isEmpty()) Glide.with(this).load(image).placeholder(R.drawable.ic_placeholder).into(banner);

        findViewById(R.id.btnSeasonPicker).setOnClickListener(v -> openSeasonPicker());
        findViewById(R.id.btnQualityPicker).setOnClickListener(v -> openQualityPicker());
        playBtn.setOnClickListener(v -> gated(PENDING_PLAY));
        findViewById(R.id.downloadBtn).setOnClickListener(v -> gated(PENDING_DOWNLOAD));
        findViewById(R.id.infoBtn).setOnClickListener(v -> showInfoDialog());

        AdConfigManager.fetchConfigIfNeeded(this, new AdConfigManager.ConfigCallback() {
            @Override public void onSuccess() { loadBannerSafely(); }
            @Override public void onFailure() { loadBannerSafely(); }
        });
        // Without a url nothing is fetched, and the screen keeps only what the intent supplied.
        if (apiUrl != null && !apiUrl.isEmpty()) fetchSeriesData();
    }

    private void loadBannerSafely() {
        if (isBannerLoaded || isFinishing() || isDestroyed() || bannerWebView == null) return;
        isBannerLoaded = true;
        bannerWebView.setVisibility(View.VISIBLE);
        BannerAdManager.loadBanner(this, bannerWebView);
    }

    /** Runs the action, or first opens the smartlink ad and runs it on return. */
    private void gated(int action) {
        if (AdHelper.shouldShowAd(this)) {
            pendingAction = action;
            AdHelper.openAd(this);
        } else {
            run(action);
        }
    }

    private void run(int action) {
        // Any other value, PENDING_NONE included, does nothing, which lets onResume call this on
        // every resume.
        if (action == PENDING_PLAY) playVideo();
        else if (action == PENDING_DOWNLOAD) downloadEpisode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerWebView != null) bannerWebView.onResume();
        // Read and reset before running, so the action fires once and returning from the player
        // does not replay it.
        int action = pendingAction;
        pendingAction = PENDING_NONE;
        run(action);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerWebView != null) bannerWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        BannerAdManager.destroyBanner(bannerWebView);
        bannerWebView = null;
        super.onDestroy();
    }

    private void fetchSeriesData() {
        new Thread(() -> {
            try {
                JSONObject data = getJson(apiUrl);
                // Falls back to the intent title, or to "No Title" when that was empty; missing
                // language, year and IMDb fall back to "—".
                String t = data.optString("title", seriesTitle.isEmpty() ? "No Title" : seriesTitle);
                String img = data.optString("image", "");
                String logoUrl = data.optString("logo", "");
                // These fields are written on the worker thread before the UI post that reads
                // them.
                language = data.optString("language", "—");
                year = data.optString("year", "—");
                imdb = data.optString("imdb", "—");
                screenshots = data.optJSONArray("screenshots");
                downloadsJson = data.optJSONObject("downloads");
                runOnUiThread(() -> {
                    // Glide refuses a screen that is already gone.
                    if (isDestroyed()) return;
                    seriesTitle = t;
                    if (!img.isEmpty()) {
                        image = img;
                        Glide.with(this).load(img).placeholder(R.drawable.ic_placeholder).into(banner);
                    }
                    title.setText(t);
                    meta.setText(language + " • " + year);
                    desc.setText(data.optString("storyline", ""));
                    if (!logoUrl.isEmpty()) {
                        logo.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        Glide.with(this).load(logoUrl).into(logo);
                    }
                    // Auto-selects the lowest-numbered season, which in turn picks its best
                    // quality and loads its episodes.
                    List<String> seasons = validSeasons();
                    if (!seasons.isEmpty()) selectSeason(seasons.get(0));
                });
            } catch (Exception e) {
                // On a network or JSON failure no season is selected, so the play and download
                // actions have no episode to act on.
                runOnUiThread(() -> desc.setText("Failed to load details."));
            }
        }).start();
    }

    private List<String> validSeasons() {
        List<String> seasons = new ArrayList<>();
        // Before the details load, or with no "downloads" object, there are no seasons, and the
        // season picker does nothing.
        if (downloadsJson == null) return seasons;
        for (Iterator<String> it = downloadsJson.keys(); it.hasNext(); ) {
            String key = it.next();
            // Seasons whose quality links are all blank are dropped, so qualities(season) is
            // non-empty for every season returned here, which selectSeason relies on.
            if (!qualities(key).isEmpty()) seasons.add(key);
        }
        seasons.sort(SeriesDetailsActivity::compareByDigits);
        return seasons;
    }

    /** A season's qualities with a link, best first (1080p, 720p, 480p, 360p, then the rest). */
    private List<String> qualities(String season) {
        // Empty when the details are not loaded yet or the season has no object.
        List<String> list = new ArrayList<>();
        JSONObject obj = downloadsJson == null ? null : downloadsJson.optJSONObject(season);
        if (obj == null) return list;
        for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
            String q = it.next();
            // A quality counts only if its value is a non-blank string.
            if (!obj.optString(q, "").trim().isEmpty()) list.add(q);
        }
        // For example, ["480p", "4K", "1080p"] becomes ["1080p", "480p", "4K"].
        list.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        return list;
    }

    private static int rank(String quality) {
        for (int i = 0; i < QUALITY_PRIORITY.length; i++) {
            // Case-insensitive, so "1080P" ranks as 1080p.
            if (QUALITY_PRIORITY[i].equalsIgnoreCase(quality)) return i;
        }
        return QUALITY_PRIORITY.length;
    }

    private static int compareByDigits(String a, String b) {
        try {
            // Compares only the digits, so "Season 10" vs "Season 2" compares 10 with 2 and puts 2
            // first, unlike string order. Keys with no digits, or too many for an int, make
            // parseInt throw, and that pair falls back to plain string order.
            return Integer.compare(Integer.parseInt(a.replaceAll("\\D", "")), Integer.parseInt(b.replaceAll("\\D", "")));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private void selectSeason(String season) {
        selectedSeason = season;
        // The label keeps only the digits, so the key "season_3" shows as "Season 3".
        tvSeasonLabel.setText("Season " + season.replaceAll("\\D", ""));
        // Index 0 exists because the callers pass only seasons from validSeasons.
        selectQuality(qualities(season).get(0));
    }

    private void selectQuality(String quality) {
        selectedQuality = quality;
        tvQualityLabel.setText(quality);
        // Every quality change, including the one made by selectSeason, refetches the episode
        // list.
        fetchEpisodes();
    }

    private void openSeasonPicker() {
        List<String> seasons = validSeasons();
        if (seasons.isEmpty()) return;
        String[] labels = new String[seasons.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = "Season " + seasons.get(i).replaceAll("\\D", "");
        new AlertDialog.Builder(this).setTitle("Season")
                .setItems(labels, (d, which) -> selectSeason(seasons.get(which))).show();
    }

    private void openQualityPicker() {
        // There is nothing to list before a season is set.
        if (selectedSeason == null) return;
        List<String> list = qualities(selectedSeason);
        new AlertDialog.Builder(this).setTitle("Quality")
                .setItems(list.toArray(new String[0]), (d, which) -> selectQuality(list.get(which))).show();
    }

    private void fetchEpisodes() {
        // The episodes URL is read on the main thread, from the current picks, before the worker
        // starts.
        String url = downloadsJson.optJSONObject(selectedSeason).optString(selectedQuality, "").trim();
        episodeContainer.removeAllViews();
        // Clears the old selection and episodes so play and download cannot act on the previous
        // list while the new one loads.
        selectedEpisodeKey = null;
        episodesJson = null;
        // A dotted placeholder chip stands in while the request runs.
        TextView loading = chipText("•  •  •", 0xFF38BDF8);
        episodeContainer.addView(loading);
        // Snapshot of the picks this request belongs to, compared when the answer arrives.
        String season = selectedSeason, quality = selectedQuality;
        new Thread(() -> {
            try {
                JSONObject episodes = getJson(url);
                runOnUiThread(() -> {
                    // A later pick replaced this request.
                    if (!season.equals(selectedSeason) || !quality.equals(selectedQuality)) return;
                    episodesJson = episodes;
                    showEpisodeChips();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    episodeContainer.removeAllViews();
                    episodeContainer.addView(chipText("Failed to load episodes", 0xFFEF4444));
                });
            }
        }).start();
    }

    private List<String> episodeKeys() {
        List<String> keys = new ArrayList<>();
        // Episode keys in numeric order by their digits, e.g. "ep10" after "ep9".
        for (Iterator<String> it = episodesJson.keys(); it.hasNext(); ) keys.add(it.next());
        keys.sort(SeriesDetailsActivity::compareByDigits);
        return keys;
    }

    private void showEpisodeChips() {
        episodeContainer.removeAllViews();
        for (String key : episodeKeys()) {
            TextView chip = chipText("Episode " + key.replaceAll("\\D", ""), 0xFFE2E8F0);
            chip.setBackgroundResource(R.drawable.episode_selector);
            chip.setFocusable(true);
            // A tap selects the chip and then plays, through the same ad gate as the Play button.
            chip.setOnClickListener(v -> {
                selectEpisode(key, chip);
                gated(PENDING_PLAY);
            });
            episodeContainer.addView(chip);
            // After fetchEpisodes cleared the selection, the first chip in sorted order, the
            // lowest-numbered episode, starts selected.
            if (selectedEpisodeKey == null) selectEpisode(key, chip);
        }
    }

    private void selectEpisode(String key, TextView chip) {
        selectedEpisodeKey = key;
        for (int i = 0; i < episodeContainer.getChildCount(); i++) {
            // Every child here is a TextView made by chipText, so the cast holds; only the chosen
            // chip gets the selected state and green bold text.
            TextView other = (TextView) episodeContainer.getChildAt(i);
            other.setSelected(other == chip);
            other.setTextColor(other == chip ? 0xFF22C55E : 0xFFE2E8F0);
            other.setTypeface(null, other == chip ? Typeface.BOLD : Typeface.NORMAL);
        }
        // For example, season "season_2" and key "ep5" give "▶  S2 E5".
        playBtn.setText("▶  S" + selectedSeason.replaceAll("\\D", "") + " E" + key.replaceAll("\\D", ""));
        // Scrolls the strip so the chosen chip's left edge comes into view.
        episodeScrollView.smoothScrollTo(chip.getLeft(), 0);
    }

    private TextView chipText(String text, int color) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextColor(color);
        // Padding and margins are raw pixels, not density-scaled.
        chip.setPadding(32, 20, 32, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 8, 16, 8);
        chip.setLayoutParams(lp);
        return chip;
    }

    private void playVideo() {
        // Nothing plays until an episode list has loaded and one is selected.
        if (selectedEpisodeKey == null || episodesJson == null) return;
        ArrayList<String> titles = new ArrayList<>(), urls = new ArrayList<>();
        int start = 0;
        String season = selectedSeason.replaceAll("\\D", "");
        // Builds the playlist from the episodes with a non-blank link, in numeric order, skipping
        // those without one.
        for (String key : episodeKeys()) {
            JSONObject ep = episodesJson.optJSONObject(key);
            String link = ep == null ? "" : ep.optString("link", "").trim();
            if (link.isEmpty()) continue;
            titles.add("S" + season + "     Episode " + key.replaceAll("\\D", "") + "  ");
            urls.add(link);
            // start is the index in the filtered playlist, not in episodeKeys: with episodes 1–3,
            // where 2 has no link and 3 is selected, start is 1.
            if (key.equals(selectedEpisodeKey)) start = urls.size() - 1;
        }
        if (urls.isEmpty()) return;
        // Adds the series to the recent list through DownloadActivity.addRecent, only when there
        // is something to play.
        DownloadActivity.addRecent(this, seriesTitle, image, apiUrl, true, year, language);

        Intent intent = new Intent(this, PlayerActivity.class)
                .putExtra("isSeries", true)
                .putExtra("title", seriesTitle)
                .putExtra("image", image)
                .putExtra("currentEpisode", start)
                .putStringArrayListExtra("episodeTitles", titles)
                .putStringArrayListExtra("episodeUrls", urls);
        // The referer comes from the selected episode alone and is passed once for the whole
        // playlist.
        String referer = episodesJson.optJSONObject(selectedEpisodeKey).optString("referer", "").trim();
        if (!referer.isEmpty()) intent.putExtra("referer", referer);
        startActivity(intent);
    }

    /** Hands the chosen episode to the download screen, titled per series, season, episode and quality. */
    private void downloadEpisode() {
        // A null key, or a selected episode missing from the JSON, falls through to the "no link"
        // toast.
        JSONObject ep = selectedEpisodeKey == null ? null : episodesJson.optJSONObject(selectedEpisodeKey);
        String link = ep == null ? "" : ep.optString("link", "").trim();
        if (link.isEmpty()) {
            Toast.makeText(this, "No download link found ❌", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, "Show S1 E4 [720p]".
        String name = seriesTitle + " S" + selectedSeason.replaceAll("\\D", "") + " E"
                + selectedEpisodeKey.replaceAll("\\D", "") + " [" + selectedQuality + "]";
        startActivity(new Intent(this, DownloadActivity.class)
                .putExtra("title", name).putExtra("url", link).putExtra("image", image));
        Toast.makeText(this, "Download added ✅", Toast.LENGTH_SHORT).show();
    }

    private void showInfoDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_info, null);
        ((TextView) v.findViewById(R.id.d_title)).setText(seriesTitle);
        ((TextView) v.findViewById(R.id.d_meta)).setText(language + " • " + year + " • IMDb " + imdb);
        LinearLayout shots = v.findViewById(R.id.screenshotContainer);
        shots.removeAllViews();
        // Screenshot sizes are scaled by screen density: 260×150 dp with an 8 dp gap.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; screenshots != null && i < screenshots.length(); i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (260 * density), (int) (150 * density));
            lp.setMargins(0, 0, (int) (8 * density), 0);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundResource(R.drawable.img_rounded);
            img.setClipToOutline(true);
            Glide.with(this).load(screenshots.optString(i)).placeholder(R.drawable.ic_placeholder).into(img);
            shots.addView(img);
        }
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        // A transparent window background lets the dialog layout's own background show.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private JSONObject getJson(String urlStr) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        // Connect and read each give up after 10 s, and the thrown exception reaches the caller's
        // catch.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0");
        StringBuilder sb = new StringBuilder();
        // getInputStream throws on HTTP error codes, and the lines are joined without newlines,
        // which JSON parsing tolerates.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line);
        }
        // The reply must be a JSON object; a top-level array throws.
        return new JSONObject(sb.toString());
    }
}
