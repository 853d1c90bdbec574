/*
 * Searches the catalogue as the user types or speaks, and shows the matches in a three-column
 * grid. Each text change restarts a 400 ms timer on the main-thread handler, so only the last edit
 * in a quick burst reaches search(). search() fetches on a background thread and posts the list
 * back only if the box still holds the same query. Tapping a movie opens its details at once or,
 * when an ad is due, parks it in pendingMovie for onResume to open after the ad. The banner loads
 * once the ad config fetch ends, whatever the outcome.
 */
package com.pridebex.mrdon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.adapter.MovieAdapter;
import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.ads.BannerAdManager;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.MovieModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Phone search: the typed text, URL-encoded, is appended to the config's "search" endpoint, whose
 * encoded answer is a movies list shown in the movie grid. A tap opens details as the Movies tab
 * does.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Request code that ties onActivityResult back to the recognizer launched by startSpeech.
     */
    private static final int REQUEST_SPEECH = 301;
    /**
     * Quiet period after the last edit before a search runs: typing "abc" quickly posts and
     * cancels the timer three times, so one request goes out 400 ms after the "c".
     */
    private static final long DEBOUNCE_MS = 400;

    private EditText searchBox;
    private ImageView clearSearchBtn;
    private TextView statusText;
    private WebView bannerWebView;
    private MovieAdapter adapter;

    /**
     * Backing list shared with MovieAdapter; it is only cleared and refilled on the main thread,
     * each time followed by notifyDataSetChanged.
     */
    private final List<MovieModel> results = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable instance, so removeCallbacks can cancel exactly the task that postDelayed
     * queued.
     */
    private final Runnable pendingSearch = this::search;
    /**
     * Movie tapped while an ad was opened; onResume consumes and clears it.
     */
    private MovieModel pendingMovie;
    /**
     * Lets loadBannerSafely load the banner at most once, even if it is called again.
     */
    private boolean isBannerLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Api.ensureInitialized(this);

        searchBox = findViewById(R.id.searchBox);
        clearSearchBtn = findViewById(R.id.clearSearchBtn);
        statusText = findViewById(R.id.statusText);
        bannerWebView = findViewById(R.id.bannerWebView);
        RecyclerView recycler = findViewById(R.id.recyclerSearch);

        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MovieAdapter(this, results, movie -> {
            // When an ad is due, the movie waits in pendingMovie and opens from onResume once the
            // user comes back; otherwise details open straight away.
            if (AdHelper.shouldShowAd(this)) {
                pendingMovie = movie;
                AdHelper.openAd(this);
            } else {
                openDetail(movie);
            }
        });
        recycler.setAdapter(adapter);

        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        // Clearing the text fires afterTextChanged, which hides this button and schedules a search
        // that, on the empty query, resets the grid and the status.
        clearSearchBtn.setOnClickListener(v -> searchBox.setText(""));
        findViewById(R.id.micBtn).setOnClickListener(v -> startSpeech());
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text.
                clearSearchBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Cancelling before reposting restarts the debounce window on every edit rather
                // than queueing one search per keystroke.
                handler.removeCallbacks(pendingSearch);
                handler.postDelayed(pendingSearch, DEBOUNCE_MS);
            }
        });
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other IME actions leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Pressing Search runs at once and drops the queued debounced copy, so the same query
            // is not fetched twice.
            handler.removeCallbacks(pendingSearch);
            search();
            return true;
        });

        // The banner is attempted whether the config fetch succeeds or fails.
        AdConfigManager.fetchConfigIfNeeded(this, new AdConfigManager.ConfigCallback() {
            @Override public void onSuccess() { loadBannerSafely(); }
            @Override public void onFailure() { loadBannerSafely(); }
        });
    }

    private void search() {
        String query = searchBox.getText().toString().trim();
        // An empty or whitespace-only box clears the results locally without any network call.
        if (query.isEmpty()) {
            results.clear();
            adapter.notifyDataSetChanged();
            statusText.setText("Type to search");
            return;
        }
        statusText.setText("Searching…");
        new Thread(() -> {
            List<MovieModel> found = new ArrayList<>();
            String status;
            try {
                // The query is URL-encoded as UTF-8 before it is appended, so "tom & jerry" is
                // sent as "tom+%26+jerry".
                String url = Api.getSearchUrl(this, URLEncoder.encode(query, "UTF-8"));
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx reply or a missing body becomes an exception, so it lands in the
                    // shared failure status below.
                    if (!response.isSuccessful() || response.body() == null) throw new Exception("HTTP " + response.code());
                    // The body goes through AESResponseUtil.decryptApiResponseAndClean, and its
                    // result must parse as a JSON array of movie objects.
                    JSONArray array = new JSONArray(AESResponseUtil.decryptApiResponseAndClean(response.body().string()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // optString turns missing fields into empty strings instead of errors.
                        found.add(new MovieModel(o.optString("name"), o.optString("image"),
                                o.optString("category"), o.optString("path")));
                    }
                }
                // For example, three matches give "3 results", and zero matches give a message
                // quoting the query.
                status = found.isEmpty() ? "No results for \"" + query + "\"" : found.size() + " results";
            } catch (Exception e) {
                // Network, HTTP and JSON errors all end here with one generic message.
                status = "Search failed. Please try again.";
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            String message = status;
            runOnUiThread(() -> {
                // A newer query was typed meanwhile; its own search will answer.
                if (isDestroyed() || !query.equals(searchBox.getText().toString().trim())) return;
                results.clear();
                results.addAll(found);
                adapter.notifyDataSetChanged();
                statusText.setText(message);
            });
        }).start();
    }

    private void openDetail(MovieModel movie) {
        // Category matching ignores case: "TV Shows" or "Web Series" opens SeriesDetailsActivity,
        // and anything else, a null category included, opens MovieDetailsActivity.
        String category = movie.getCategory() == null ? "" : movie.getCategory().toLowerCase();
        Intent intent = new Intent(this, category.contains("series") || category.contains("tv")
                ? SeriesDetailsActivity.class : MovieDetailsActivity.class);
        // SeriesDetailsActivity reads these three extras, taking "url" as its details JSON
        // address.
        intent.putExtra("url", movie.getPath());
        intent.putExtra("title", movie.getName());
        intent.putExtra("image", movie.getImage());
        startActivity(intent);
    }

    private void startSpeech() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a title");
        try {
            // Without a speech recognizer this throws ActivityNotFoundException, which is caught
            // to show a toast instead of crashing.
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Voice search not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled recognition and missing data.
        if (requestCode != REQUEST_SPEECH || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> spoken = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (spoken != null && !spoken.isEmpty()) {
            // Setting the text fires the watcher, so the spoken title goes through the same
            // debounced search as typing; the first, top-ranked result is used.
            searchBox.setText(spoken.get(0));
            // Moves the cursor to the end so further typing appends to the spoken text.
            searchBox.setSelection(searchBox.length());
        }
    }

    private void loadBannerSafely() {
        if (isBannerLoaded || isFinishing() || isDestroyed() || bannerWebView == null) return;
        isBannerLoaded = true;
        bannerWebView.setVisibility(View.VISIBLE);
        BannerAdManager.loadBanner(this, bannerWebView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerWebView != null) bannerWebView.onResume();
        if (pendingMovie != null) {
            // Cleared before opening, so a later resume, such as coming back from the details
            // screen, does not open the movie again.
            MovieModel movie = pendingMovie;
            pendingMovie = null;
            openDetail(movie);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerWebView != null) bannerWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued debounce so search() does not run after the screen is gone.
        handler.removeCallbacks(pendingSearch);
        BannerAdManager.destroyBanner(bannerWebView);
        // With the field null, loadBannerSafely and the pause/resume hooks do nothing afterwards.
        bannerWebView = null;
        super.onDestroy();
    }
}
