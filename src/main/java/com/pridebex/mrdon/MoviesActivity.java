/*
 * Shows a three-column grid of movies fetched from a remote endpoint, along with loading, error
 * and content screens and a banner ad. onCreate wires the views, then fetchAdConfigThenLoadMovies
 * asks AdConfigManager for ad settings and calls loadMovies on both success and failure.
 * loadMovies downloads on a background thread, decrypts the body through AESResponseUtil, parses
 * it and hands back to the UI thread, which ends in onMoviesReady or showError. Only one of the
 * loading, error and content containers is meant to be visible, since each show method first calls
 * hideAllContainers. A tapped movie may be held in pendingMovie while an ad runs and is opened in
 * onResume.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pridebex.mrdon.adapter.MovieAdapter;
import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.ads.BannerAdManager;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.MovieModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviesActivity extends AppCompatActivity {

    private static final String TAG = "MoviesActivity";

    private RecyclerView recyclerView;
    private EditText search;
    private ImageView downloadBtn;
    private MovieAdapter adapter;
    /**
     * Shared with the adapter, which receives this same list, so it is only changed on the UI
     * thread and each change is followed by a notify call.
     */
    private final List<MovieModel> movieList = new ArrayList<>();
    /**
     * One client is kept for the activity and reused by every loadMovies call, including retries.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Set together with pendingMovie when a tap shows an ad first; onResume reads and clears both.
     */
    private boolean shouldOpenPendingDetail = false;
    private MovieModel pendingMovie = null;

    // ── Banner WebView → BannerAdManager ──────────────────────
    private WebView bannerWebView;

    // ── Loading views ──────────────────────────────────────────
    private LinearLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    private TextView loadingText;
    private View loadingProgressBar;

    // ── Error views ────────────────────────────────────────────
    private LinearLayout errorLayout;
    private LottieAnimationView errorAnimation;
    private TextView errorTitle, errorMessage;
    private CardView retryButton;

    // ── Main content ───────────────────────────────────────────
    private LinearLayout mainContent;

    // ── Loading state ──────────────────────────────────────────
    private boolean isBannerLoaded  = false;
    /**
     * Written in onMoviesReady and never read in this class.
     */
    private boolean isMoviesLoaded  = false;

    // ── Toolbar ────────────────────────────────────────────────
    private View     toolbarView;
    private TextView toolbarTitle;

    /**
     * Bound to the main looper, so posted retry and navigation steps run on the UI thread;
     * onDestroy clears its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_movies);

        // Called again in onResume, so the Api helper is prepared before loadMovies builds its
        // request URL.
        Api.ensureInitialized(this);

        initViews();
        setupRecyclerView();
        setupSearchBar();
        setupDownloadButton();
        // Runs before any data arrives, so the entrance animations play over the loading screen.
        animateToolbarEntrance();

        // Fetch ad config first; movies load whether it succeeds or fails
        fetchAdConfigThenLoadMovies();
    }

    // ─────────────────────────────────────────────────────────
    //  INIT VIEWS
    // ─────────────────────────────────────────────────────────
    private void initViews() {
        recyclerView   = findViewById(R.id.recyclerMovies);
        search         = findViewById(R.id.searchMovies);
        downloadBtn    = findViewById(R.id.downloadBtn);
        bannerWebView  = findViewById(R.id.bannerWebView);

        loadingLayout       = findViewById(R.id.loadingLayout);
        loadingAnimation    = findViewById(R.id.loadingAnimation);
        loadingText         = findViewById(R.id.loadingText);
        loadingProgressBar  = findViewById(R.id.loadingProgressBar);

        errorLayout     = findViewById(R.id.errorLayout);
        errorAnimation  = findViewById(R.id.errorAnimation);
        errorTitle      = findViewById(R.id.errorTitle);
        errorMessage    = findViewById(R.id.errorMessage);
        retryButton     = findViewById(R.id.retryButton);

        mainContent = findViewById(R.id.mainContent);

        // Hide banner initially
        if (bannerWebView != null) {
            // Kept hidden until loadBannerSafely shows it after the first successful load.
            bannerWebView.setVisibility(View.GONE);
        }

        if (retryButton != null) {
            // A retry reloads movies directly and does not fetch the ad config again.
            retryButton.setOnClickListener(v -> {
                animateButtonPress(retryButton);
                // The 200 ms delay lets the press animation play before the loading screen
                // replaces the error screen.
                mainHandler.postDelayed(() -> {
                    showLoading();
                    loadMovies();
                }, 200);
            });
        }

        // The loading screen is the starting state, so it is visible before the first network call
        // begins.
        showLoading();
    }

    // ─────────────────────────────────────────────────────────
    //  RECYCLER
    // ─────────────────────────────────────────────────────────
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid's size does not depend on its contents, which lets RecyclerView skip
        // re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override public long getAddDuration()    { return 350; }
            @Override public long getChangeDuration() { return 250; }
        });

        adapter = new MovieAdapter(this, movieList, movie -> {
            // When an ad is due, the movie is stored rather than opened, and onResume opens it
            // after returning from the ad.
            if (AdHelper.shouldShowAd(this)) {
                pendingMovie = movie;
                shouldOpenPendingDetail = true;
                AdHelper.openAd(this);
            } else {
                openMovieDetail(movie);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void openMovieDetail(MovieModel movie) {
        // A null category becomes an empty string so contains() is safe. For example, "TV Series"
        // becomes "tv series" and opens SeriesDetailsActivity, while "Action" or null opens
        // MovieDetailsActivity.
        String category = movie.getCategory() == null ? "" : movie.getCategory().toLowerCase();
        Intent intent = (category.contains("series") || category.contains("tv"))
                ? new Intent(this, SeriesDetailsActivity.class)
                : new Intent(this, MovieDetailsActivity.class);
        // Both detail screens receive the same three extras: path, name and image.
        intent.putExtra("url",   movie.getPath());
        intent.putExtra("title", movie.getName());
        intent.putExtra("image", movie.getImage());
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    // ─────────────────────────────────────────────────────────
    //  SEARCH BAR
    // ─────────────────────────────────────────────────────────
    private void setupSearchBar() {
        // With focus and cursor turned off, tapping the box opens no keyboard and the box works as
        // a button into SearchActivity.
        search.setFocusable(false);
        search.setFocusableInTouchMode(false);
        search.setCursorVisible(false);
        search.setOnClickListener(v -> {
            // The launch sits in the second end action, so it happens after an 80 ms press and a
            // 120 ms overshoot, about 200 ms in total.
            search.animate().scaleX(0.97f).scaleY(0.97f).setDuration(80)
                    .withEndAction(() ->
                            search.animate().scaleX(1f).scaleY(1f).setDuration(120)
                                    .setInterpolator(new OvershootInterpolator(2f))
                                    .withEndAction(() ->
                                            startActivity(new Intent(this, SearchActivity.class))
                                    ).start()
                    ).start();
        });
    }

    // ─────────────────────────────────────────────────────────
    //  DOWNLOAD BUTTON
    // ─────────────────────────────────────────────────────────
    private void setupDownloadButton() {
        // Without a download icon in the layout there is nothing to animate or click.
        if (downloadBtn == null) return;
        downloadBtn.setOnClickListener(v -> {
            animateIconButton(downloadBtn);
            // The 180 ms delay lets most of the icon's press animation play before the new screen
            // covers it.
            mainHandler.postDelayed(() ->
                            startActivity(new Intent(this, DownloadActivity.class)),
                    180);
        });
    }

    // ─────────────────────────────────────────────────────────
    //  TOOLBAR ENTRANCE ANIMATION
    // ─────────────────────────────────────────────────────────
    private void animateToolbarEntrance() {
        // Each element is offset and faded out, then animated back into place; the start delays of
        // 150, 200 and 250 ms stagger the elements.
        if (toolbarView != null) {
            toolbarView.setTranslationY(-80f);
            toolbarView.setAlpha(0f);
            toolbarView.animate().translationY(0f).alpha(1f)
                    .setDuration(500).setInterpolator(new DecelerateInterpolator(2f)).start();
        }
        if (toolbarTitle != null) {
            toolbarTitle.setTranslationX(-30f);
            toolbarTitle.setAlpha(0f);
            toolbarTitle.animate().translationX(0f).alpha(1f)
                    .setDuration(500).setStartDelay(150)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        }
        if (downloadBtn != null) {
            downloadBtn.setTranslationX(30f);
            downloadBtn.setAlpha(0f);
            downloadBtn.animate().translationX(0f).alpha(1f)
                    .setDuration(500).setStartDelay(200)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        }
        if (search != null) {
            search.setTranslationY(-20f);
            search.setAlpha(0f);
            search.animate().translationY(0f).alpha(1f)
                    .setDuration(500).setStartDelay(250)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        }
    }

    // ─────────────────────────────────────────────────────────
    //  LOADING STATE
    // ─────────────────────────────────────────────────────────
    private void showLoading() {
        // Hiding first keeps a stale error or content screen from staying visible under the
        // loading screen.
        hideAllContainers();
        if (loadingLayout == null) return;

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setAlpha(0f);
        loadingLayout.animate().alpha(1f).setDuration(400)
                .setInterpolator(new DecelerateInterpolator()).start();

        if (loadingAnimation != null) {
            // The animation is set again on each call, so a retry restarts it after
            // hideAllContainers cancelled it.
            loadingAnimation.setAnimation(R.raw.loading_animation);
            loadingAnimation.setSpeed(1.2f);
            loadingAnimation.playAnimation();
        }
        if (loadingText != null) {
            // Starts at the low end of the pulse, so the first step fades up from 0.4 to 1.
            loadingText.setAlpha(0.4f);
            pulseView(loadingText);
        }
        if (loadingProgressBar != null) {
            loadingProgressBar.setAlpha(0f);
            loadingProgressBar.animate().alpha(1f).setDuration(600).setStartDelay(200).start();
        }
    }

    /**
     * Loops by having each end action start the next half-cycle, 700 ms up to 1 and 700 ms down to
     * 0.4. It stops when the view is no longer visible, or when hideAllContainers cancels the
     * view's animation, because a cancelled ViewPropertyAnimator does not run its end action.
     */
    private void pulseView(final View v) {
        if (v == null) return;
        v.animate()
                .alpha(1f).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    if (v.getVisibility() == View.VISIBLE) {
                        v.animate()
                                .alpha(0.4f).setDuration(700).setInterpolator(new AccelerateDecelerateInterpolator())
                                .withEndAction(() -> pulseView(v))
                                .start();
                    }
                })
                .start();
    }

    // ─────────────────────────────────────────────────────────
    //  ERROR STATE
    // ─────────────────────────────────────────────────────────
    private void showError(String title, String message) {
        hideAllContainers();
        // hideAllContainers has already run, so if the error layout is missing, no state container
        // is left on screen.
        if (errorLayout == null) return;

        errorLayout.setVisibility(View.VISIBLE);
        if (errorTitle   != null) errorTitle.setText(title);
        if (errorMessage != null) errorMessage.setText(message);

        if (errorAnimation != null) {
            // The choice depends on the title text. "Network Error" and "Connection Timeout" from
            // loadMovies pick network_error, and every other title picks the generic animation.
            int errorAnim = (title.contains("Network") || title.contains("Timeout"))
                    ? R.raw.network_error
                    : R.raw.error_animation;
            errorAnimation.setAnimation(errorAnim);
            errorAnimation.playAnimation();
        }

        errorLayout.setScaleX(0.88f);
        errorLayout.setScaleY(0.88f);
        errorLayout.setAlpha(0f);
        errorLayout.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(450).setInterpolator(new OvershootInterpolator(1.5f)).start();

        if (retryButton != null) {
            retryButton.setScaleX(0.6f);
            retryButton.setScaleY(0.6f);
            retryButton.setAlpha(0f);
            // The 300 ms delay brings the retry button in after the error card has started its
            // overshoot.
            retryButton.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(500).setStartDelay(300)
                    .setInterpolator(new OvershootInterpolator(2f)).start();
        }
    }

    // ─────────────────────────────────────────────────────────
    //  CONTENT STATE
    // ─────────────────────────────────────────────────────────
    private void showContent() {
        hideAllContainers();
        if (mainContent == null) return;

        mainContent.setVisibility(View.VISIBLE);
        mainContent.setAlpha(0f);
        mainContent.setTranslationY(40f);
        mainContent.animate().alpha(1f).translationY(0f)
                .setDuration(450).setInterpolator(new DecelerateInterpolator(2f)).start();

        if (search != null) {
            search.setAlpha(0f);
            search.setTranslationX(-24f);
            search.animate().alpha(1f).translationX(0f)
                    .setDuration(400).setStartDelay(150)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        }

        // Runs after the container is made visible so the grid's children can be laid out before
        // they are animated.
        animateRecyclerItems();
    }

    private void animateRecyclerItems() {
        if (recyclerView == null) return;
        // Posted so it runs after the pending layout pass has attached the new item views. Only
        // attached children are animated, which are roughly the visible ones.
        recyclerView.post(() -> {
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = recyclerView.getChildAt(i);
                if (child == null) continue;
                child.setAlpha(0f);
                child.setTranslationY(60f);
                child.animate().alpha(1f).translationY(0f)
                        .setDuration(380).setStartDelay(i * 40L)
                        .setInterpolator(new DecelerateInterpolator(1.8f)).start();
            }
        });
    }

    // ─────────────────────────────────────────────────────────
    //  HIDE ALL CONTAINERS
    // ─────────────────────────────────────────────────────────
    private void hideAllContainers() {
        if (loadingLayout  != null) loadingLayout.setVisibility(View.GONE);
        if (errorLayout    != null) errorLayout.setVisibility(View.GONE);
        if (mainContent    != null) mainContent.setVisibility(View.GONE);
        // Lottie animations are cancelled so a hidden container does not keep animating.
        if (loadingAnimation != null && loadingAnimation.isAnimating())
            loadingAnimation.cancelAnimation();
        if (errorAnimation != null && errorAnimation.isAnimating())
            errorAnimation.cancelAnimation();
        // Cancelling the text's animator without an end action stops the pulseView loop.
        if (loadingText    != null) loadingText.animate().cancel();
    }

    // ─────────────────────────────────────────────────────────
    //  FETCH AD CONFIG → then load movies
    // ─────────────────────────────────────────────────────────
    private void fetchAdConfigThenLoadMovies() {
        Log.d(TAG, "Fetching ad config…");
        AdConfigManager.fetchConfigIfNeeded(this, new AdConfigManager.ConfigCallback() {
            @Override
            public void onSuccess() {
                // Ad settings only affect what follows, so movies load in both callbacks and a
                // config failure does not block content.
                loadMovies();
            }

            @Override
            public void onFailure() {
                // Load movies anyway with default ad settings
                Log.w(TAG, "Ad config fetch failed — using defaults");
                loadMovies();
            }
        });
    }

    // ─────────────────────────────────────────────────────────
    //  LOAD MOVIES
    // ─────────────────────────────────────────────────────────
    private void loadMovies() {
        // The network call blocks, so it runs on a new thread. Every result reaches the views
        // through runOnUiThread.
        new Thread(() -> {
            try {
                String baseUrl = Api.getMovies(this);

                Request request = new Request.Builder().url(baseUrl).build();
                Response response = client.newCall(request).execute();
                // An error status ends in the error screen below, with its code in the message.
                if (!response.isSuccessful()) {
                    response.close();
                    // Turns a bad status into an exception, for example "HTTP 404", which the
                    // generic catch below maps to an error title by its message text.
                    throw new IOException("HTTP " + response.code());
                }

                // A missing body is treated as an empty result: the list stays as it is and the
                // content screen is shown rather than an error.
                if (response.body() == null) {
                    runOnUiThread(this::onMoviesReady);
                    return;
                }

                String raw = response.body().string();
                // The body is decrypted before parsing. A null or empty result goes down the same
                // empty-result path as a missing body.
                String json = AESResponseUtil.decryptApiResponseAndClean(raw);

                if (json == null || json.isEmpty()) {
                    runOnUiThread(this::onMoviesReady);
                    return;
                }

                // The decrypted text must be a JSON array of objects. A malformed string or a
                // non-object entry throws and ends in the generic "Failed to Load" screen.
                JSONArray array = new JSONArray(json);
                List<MovieModel> tempList = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // optString gives an empty string for a missing key, so a partial entry still
                    // becomes a MovieModel instead of failing the whole list.
                    tempList.add(new MovieModel(
                            obj.optString("name"),
                            obj.optString("image"),
                            obj.optString("category"),
                            obj.optString("path")
                    ));
                }

                // Skips UI work once the activity is closing, because the views and adapter would
                // no longer be on screen.
                if (isFinishing() || isDestroyed()) return;

                runOnUiThread(() -> {
                    // The list is replaced in full on the UI thread, so a retry does not append
                    // duplicates, and the adapter is notified right after the change.
                    movieList.clear();
                    movieList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "Movies loaded: " + tempList.size());
                    onMoviesReady();
                });

            } catch (UnknownHostException e) {
                Log.e(TAG, "No internet", e);
                runOnUiThread(() -> showError("Network Error",
                        "No internet connection. Please check your network and try again."));
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "Timeout", e);
                runOnUiThread(() -> showError("Connection Timeout",
                        "Server is taking too long. Please try again in a moment."));
            } catch (Exception e) {
                Log.e(TAG, "loadMovies error: " + e.getMessage(), e);
                // Captured before the lambda because the exception message is the only thing the
                // UI thread needs.
                String msg = e.getMessage();
                runOnUiThread(() -> {
                    // The status is read from the exception message text. A message without
                    // "404" or "403" falls through to the generic error.
                    if (msg != null && msg.contains("404"))
                        showError("Not Found", "The content could not be found. Please try again.");
                    else if (msg != null && msg.contains("403"))
                        showError("Access Denied", "This content requires authorization.");
                    else
                        showError("Failed to Load", "Unable to load movies. Please try again later.");
                });
            }
        }).start();
    }

    // ─────────────────────────────────────────────────────────
    //  ON MOVIES READY — reveal UI, queue banner
    // ─────────────────────────────────────────────────────────
    private void onMoviesReady() {
        // Reached on a filled list and on an empty result alike, so both show the content screen
        // and try the banner.
        isMoviesLoaded = true;
        showContent();
        loadBannerSafely();
    }

    // ─────────────────────────────────────────────────────────
    //  BANNER AD — delegate to BannerAdManager (loaded once)
    // ─────────────────────────────────────────────────────────
    private void loadBannerSafely() {
        // The flag makes the banner load at most once per activity, even when a retry leads to
        // onMoviesReady again.
        if (isBannerLoaded)   return;
        if (isFinishing() || isDestroyed()) return;
        if (bannerWebView == null) return;

        // Set before loadBanner is called, so a failed banner load is not tried again either.
        isBannerLoaded = true;

        // Show the banner and slide it in from below
        bannerWebView.setVisibility(View.VISIBLE);
        bannerWebView.setTranslationY(80f);
        bannerWebView.setAlpha(0f);

        // The 300 ms delay lets the content fade in before the banner slides up from 80 px below.
        bannerWebView.animate()
                .translationY(0f).alpha(1f)
                .setDuration(400).setStartDelay(300)
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();

        Log.d(TAG, "Calling BannerAdManager.loadBanner");
        // The manager receives the WebView that this class shows, pauses, resumes and finally
        // passes to destroyBanner.
        BannerAdManager.loadBanner(this, bannerWebView);
    }

    // ─────────────────────────────────────────────────────────
    //  ANIMATION HELPERS
    // ─────────────────────────────────────────────────────────
    private void animateButtonPress(View v) {
        // A quick 90 ms shrink followed by a 200 ms overshoot back to full size gives a tap feel.
        v.animate().scaleX(0.93f).scaleY(0.93f).setDuration(90)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(200)
                        .setInterpolator(new OvershootInterpolator(3f)).start()
                ).start();
    }

    private void animateIconButton(View view) {
        // Rotates 15° back, then 15° forward from the rotation at that moment, so the icon ends
        // where it began.
        // The entrance's start delay stays on the view's animator, so it is cleared here.
        view.animate().scaleX(0.80f).scaleY(0.80f)
                .rotation(view.getRotation() - 15f)
                .setStartDelay(0)
                .setDuration(100).setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> view.animate()
                        .scaleX(1f).scaleY(1f)
                        .rotation(view.getRotation() + 15f)
                        .setDuration(250).setInterpolator(new OvershootInterpolator(2.5f))
                        .start()
                ).start();
    }

    // ─────────────────────────────────────────────────────────
    //  LIFECYCLE
    // ─────────────────────────────────────────────────────────
    @Override
    protected void onResume() {
        // Runs on every return to the activity, including the return from an ad opened by a grid
        // tap.
        super.onResume();
        Api.ensureInitialized(this);
        if (bannerWebView != null) bannerWebView.onResume();

        // Open the movie that was clicked before the ad was shown
        if (shouldOpenPendingDetail && pendingMovie != null) {
            // Cleared before opening, so a later resume does not open the same movie again.
            shouldOpenPendingDetail = false;
            MovieModel m = pendingMovie;
            pendingMovie = null;
            openMovieDetail(m);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView along with the activity stops its work while the screen is not in
        // the foreground.
        if (bannerWebView != null) bannerWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending retry and download posts so they cannot start loads or activities after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null);
        BannerAdManager.destroyBanner(bannerWebView);
        // Nulled after destroy so later lifecycle code skips the WebView through the existing null
        // checks.
        bannerWebView = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the same slide transition on exit that openMovieDetail uses on entry.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
