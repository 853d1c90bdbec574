/*
 * Each edit restarts a 400 ms main-thread timer, so a search runs only after typing pauses, while
 * the keyboard's search action skips the wait. search() builds the URL through Api, fetches it on
 * a new thread, decrypts the body with AESResponseUtil and parses a MovieModel list with Gson.
 * Back on the main thread it drops any answer whose query no longer matches the box. A spoken
 * result is written into the box and so goes through the same timer.
 */
package com.pridebex.mrdon.tv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.MovieModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * TV search: the typed (or spoken) text, URL-encoded, goes to the config's "search" endpoint; the
 * results fill the movies grid's cards and open details as the grid does.
 */
public class TvSearchActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to recognise the speech result.
     */
    private static final int REQUEST_SPEECH = 302;

    private EditText searchBox;
    private TextView statusText;
    private TvMovieActivity.MovieAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks cancel whichever search is still pending.
     */
    private final Runnable pendingSearch = this::search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_search);
        // Must run before search calls Api.getSearchUrl.
        Api.ensureInitialized(this);
        searchBox = findViewById(R.id.searchBox);
        statusText = findViewById(R.id.statusText);
        RecyclerView recycler = findViewById(R.id.recyclerSearch);
        // Four cards per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new TvMovieActivity.MovieAdapter(new ArrayList<>(), m -> TvMovieActivity.openDetails(this, m));
        recycler.setAdapter(adapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void afterTextChanged(Editable s) {
                // Typing "dune" quickly cancels the timer at each key, so one search runs 400 ms
                // after the "e". Clearing the box also passes through here and empties the grid.
                handler.removeCallbacks(pendingSearch);
                handler.postDelayed(pendingSearch, 400);
            }
        });
        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, which leaves them to the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            handler.removeCallbacks(pendingSearch);
            search();
            return true;
        });
        findViewById(R.id.clearBtn).setOnClickListener(v -> searchBox.setText(""));
        findViewById(R.id.micButton).setOnClickListener(v -> {
            try {
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), REQUEST_SPEECH);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Voice search not available", Toast.LENGTH_SHORT).show();
            }
        });
        searchBox.requestFocus();
    }

    private void search() {
        // A query of only spaces counts as empty: it clears the grid and makes no request.
        String query = searchBox.getText().toString().trim();
        if (query.isEmpty()) {
            adapter.update(new ArrayList<>());
            statusText.setText("Type to search");
            return;
        }
        statusText.setText("Searching…");
        new Thread(() -> {
            // Stays null on any failure, so the UI can tell "Search failed" apart from an empty
            // result list.
            List<MovieModel> found = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(
                        Api.getSearchUrl(this, URLEncoder.encode(query, "UTF-8"))).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                StringBuilder sb = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; ) sb.append(line);
                }
                found = new Gson().fromJson(AESResponseUtil.decryptApiResponseAndClean(sb.toString().trim()),
                        new TypeToken<List<MovieModel>>() {}.getType());
            } catch (Exception ignored) {
            }
            List<MovieModel> results = found;
            runOnUiThread(() -> {
                // Drops stale answers: a reply for "dun" that arrives after the box reads "dune"
                // is ignored.
                if (isDestroyed() || !query.equals(searchBox.getText().toString().trim())) return;
                if (results == null) {
                    statusText.setText("Search failed. Please try again.");
                    return;
                }
                adapter.update(results);
                // Example: 3 items give "3 results", and none gives No results for "dune".
                statusText.setText(results.isEmpty() ? "No results for \"" + query + "\"" : results.size() + " results");
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SPEECH || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> spoken = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Takes the first recognition candidate; setText fires the TextWatcher, so the search
        // follows after 400 ms.
        if (spoken != null && !spoken.isEmpty()) searchBox.setText(spoken.get(0));
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending search so it cannot run after the screen is gone.
        handler.removeCallbacks(pendingSearch);
        super.onDestroy();
    }
}
