/*
 * Shows a movie at once from the intent extras "url", "title" and "image", then fetches the JSON
 * at "url" on a background thread to fill the rating line, description, screenshots and download
 * map. Play depends on that fetch: openQualities lists only the qualities that have links, and
 * resolveAndPlay fetches the chosen link again to find the stream before starting TvPlayerActivity
 * with the details URL. The Watchlist button toggles the library entry keyed by that URL and
 * relabels itself, both on click and on every resume. The info dialog reads the same stored
 * fields, so it shows placeholders until the fetch ends.
 */
package com.pridebex.mrdon.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.TvPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * TV movie details: the details JSON ("url"), Play through the quality list to TvPlayerActivity,
 * the Watchlist toggle of the library, and the info dialog with screenshots.
 */
public class TvMovieDetailsActivity extends AppCompatActivity {

    /**
     * QUALITIES and BADGES are parallel arrays, with index i giving the badge for QUALITIES[i]:
     * "720p" shows as "HD   720p". Both must keep the same length and order.
     */
    private static final String[] QUALITIES = {"1080p", "720p", "480p", "360p"};
    private static final String[] BADGES = {"FHD", "HD", "SD", "LQ"};

    private ImageView poster;
    private TextView title, meta, desc, watchLater;
    /**
     * The "—" defaults appear in the rating line, the info dialog and the library calls until
     * fetchDetails replaces them.
     */
    private String url, movieTitle, image, description = "", language = "—", imdb = "—", year = "—";
    /**
     * Both stay null until a fetch succeeds, and also when the JSON lacks these keys.
     */
    private JSONArray screenshots;
    private JSONObject downloads;
    /**
     * Kept so showInfo can refuse to open a second copy while one is showing.
     */
    private AlertDialog infoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_movie_details);
        poster = findViewById(R.id.poster);
        title = findViewById(R.id.title);
        meta = findViewById(R.id.meta);
        desc = findViewById(R.id.desc);
        watchLater = findViewById(R.id.watchLater);

        // "url" is both the details endpoint and the key for the watchlist, recents and the
        // player's saved position.
        url = getIntent().getStringExtra("url");
        movieTitle = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        if (movieTitle != null && !movieTitle.isEmpty()) title.setText(movieTitle);
        if (image != null && !image.isEmpty()) Glide.with(this).load(image).placeholder(R.drawable.ic_placeholder).into(poster);

        View play = findViewById(R.id.playBtn);
        play.setOnClickListener(v -> openQualities());
        watchLater.setOnClickListener(v -> {
            // Passes year and language as they stand, which is "—" if the fetch has not finished
            // yet.
            TvLibraryActivity.toggleWishlist(this, movieTitle, image, url, false, year, language);
            updateWatchLater();
        });
        findViewById(R.id.infoBtn).setOnClickListener(v -> showInfo());
        // Starts D-pad focus on Play.
        play.requestFocus();
        // Without a URL nothing is fetched, so downloads stays null and Play only shows the "No
        // qualities" toast.
        if (url != null && !url.isEmpty()) fetchDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here keeps the label in step with watchlist changes made while this screen
        // was in the background.
        updateWatchLater();
    }

    private void updateWatchLater() {
        // With a null url the label keeps its layout text.
        if (url != null) watchLater.setText(TvLibraryActivity.isInWishlist(this, url) ? "★  Saved" : "＋  Watchlist");
    }

    private void fetchDetails() {
        new Thread(() -> {
            try {
                JSONObject d = getJson(url);
                // Takes the first non-blank value among the alternative keys: {"title":"
                // ","name":"Dune"} gives "Dune"; none gives "".
                String t = first(d, "title", "name", "movie", "movie_title");
                String img = first(d, "image", "poster", "thumbnail", "thumb");
                // A present "storyline" wins even when it is empty, so
                // {"storyline":"","description":"X"} leaves the description blank.
                description = d.has("storyline") ? d.optString("storyline") : d.optString("description", "No description");
                language = d.optString("language", "—");
                imdb = d.optString("imdb", "—");
                year = d.optString("year", "—");
                screenshots = d.optJSONArray("screenshots");
                downloads = d.optJSONObject("downloads");
                runOnUiThread(() -> {
                    // Glide refuses a screen that is already gone.
                    if (isDestroyed()) return;
                    // Intent values win, and a fetched title or image only fills one that is
                    // missing.
                    if ((movieTitle == null || movieTitle.isEmpty()) && !t.isEmpty()) movieTitle = t;
                    if ((image == null || image.isEmpty()) && !img.isEmpty()) {
                        image = img;
                        Glide.with(this).load(img).placeholder(R.drawable.ic_placeholder).into(poster);
                    }
                    // movieTitle can still be null here when neither the intent nor the JSON
                    // supplied one.
                    title.setText(movieTitle);
                    meta.setText("★ " + imdb + " • " + language + " • " + year);
                    desc.setText(description);
                });
            } catch (Exception e) {
                // On any failure (network, HTTP error, non-JSON), downloads stays null and Play
                // later reports no qualities.
                runOnUiThread(() -> {
                    desc.setText("Failed to load details.");
                    meta.setText("★ — • — • —");
                });
            }
        }).start();
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) {
            String v = o.optString(k, "").trim();
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    private void openQualities() {
        // downloads is null until fetchDetails succeeds with a "downloads" object.
        if (downloads == null) {
            Toast.makeText(this, "No qualities available ❌", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is built before the rows so that each row's click listener can dismiss it.
        View v = getLayoutInflater().inflate(R.layout.t_dialog_quality, null);
        LinearLayout container = v.findViewById(R.id.qualityContainer);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(v).create();
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Missing or empty links are skipped: {"720p":"…","480p":""} yields the single row "HD
        // 720p".
        for (int i = 0; i < QUALITIES.length; i++) {
            String link = downloads.optString(QUALITIES[i], "");
            if (link.isEmpty()) continue;
            TextView row = new TextView(this);
            row.setText(BADGES[i] + "   " + QUALITIES[i]);
            row.setTextColor(0xFFE2E8F0);
            row.setTextSize(15);
            row.setPadding(32, 28, 32, 28);
            row.setFocusable(true);
            row.setBackgroundResource(R.drawable.bg_channel_selector_blue);
            row.setOnClickListener(r -> {
                dialog.dismiss();
                resolveAndPlay(link);
            });
            container.addView(row);
        }
        // A downloads object with none of the four keys never shows the dialog.
        if (container.getChildCount() == 0) {
            Toast.makeText(this, "No qualities available ❌", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        // Puts remote focus on the first row, which always exists here.
        container.getChildAt(0).requestFocus();
    }

    /** The quality link's first entry gives the stream; the details URL keys the saved position. */
    private void resolveAndPlay(String qualityUrl) {
        new Thread(() -> {
            try {
                JSONObject json = getJson(qualityUrl);
                Iterator<String> keys = json.keys();
                // Uses only the first key the iterator yields; an empty object gives a null entry
                // and so the "No video link" toast.
                JSONObject entry = keys.hasNext() ? json.optJSONObject(keys.next()) : null;
                String link = entry == null ? "" : entry.optString("link", "");
                // A non-empty entry title overrides movieTitle, but only for the player's title
                // extra.
                String playTitle = entry == null || entry.optString("title", "").isEmpty() ? movieTitle : entry.optString("title");
                runOnUiThread(() -> {
                    if (link.isEmpty()) {
                        Toast.makeText(this, "No video link ❌", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The movie is recorded as recent only once a stream link exists, just before
                    // the player starts.
                    TvLibraryActivity.addRecent(this, movieTitle, image, url, false, year, language);
                    // "local" carries the stream link, and "url" carries the details URL that keys
                    // the saved position.
                    startActivity(new Intent(this, TvPlayerActivity.class)
                            .putExtra("local", link).putExtra("title", playTitle).putExtra("image", image)
                            .putExtra("isSeries", false).putExtra("url", url));
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, "Error ❌", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    private void showInfo() {
        // Stops repeated Info presses from stacking dialogs.
        if (infoDialog != null && infoDialog.isShowing()) return;
        View v = getLayoutInflater().inflate(R.layout.t_dialog_info, null);
        ((TextView) v.findViewById(R.id.d_title)).setText(movieTitle);
        ((TextView) v.findViewById(R.id.d_meta)).setText(language + " • " + year + " • IMDb " + imdb);
        ((TextView) v.findViewById(R.id.d_desc)).setText(description);
        LinearLayout shots = v.findViewById(R.id.screenshotContainer);
        shots.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // With no screenshots a single tile shows the poster instead.
        int count = screenshots == null || screenshots.length() == 0 ? 1 : screenshots.length();
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(this);
            boolean posterOnly = screenshots == null || screenshots.length() == 0;
            // Sizes are in dp and scaled by density: the poster tile is 300 dp wide at full
            // height, while a screenshot is 260×150 dp, or 520×300 px at density 2.
            img.setLayoutParams(new LinearLayout.LayoutParams((int) ((posterOnly ? 300 : 260) * density),
                    posterOnly ? LinearLayout.LayoutParams.MATCH_PARENT : (int) (150 * density)));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setBackgroundResource(R.drawable.img_rounded);
            Glide.with(this).load(posterOnly ? image : screenshots.optString(i)).placeholder(R.drawable.ic_placeholder).into(img);
            shots.addView(img);
        }
        // A fresh dialog is built each time and replaces the reference that the guard above
        // checks.
        infoDialog = new AlertDialog.Builder(this).setView(v).create();
        if (infoDialog.getWindow() != null) infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.show();
    }

    /**
     * Shared by both fetches, with 10 s connect and read timeouts. An HTTP error status makes
     * getInputStream throw, and a body that is not JSON makes the constructor throw, so callers
     * catch both in one place.
     */
    private static JSONObject getJson(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0");
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            // Lines are joined without separators, which JSON parsing tolerates.
            for (String line; (line = in.readLine()) != null; ) sb.append(line);
        }
        return new JSONObject(sb.toString());
    }
}
