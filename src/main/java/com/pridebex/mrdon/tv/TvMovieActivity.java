/*
 * Shows a four-column TV grid of movies and series and lets the remote move between it, a search
 * entry and a library button. onCreate binds the views, wires the focus and key handlers, shows
 * the loading screen and calls loadMovies. loadMovies fetches the list on a worker thread, passes
 * the body through AESResponseUtil and parses it with Gson. It then hands the result to the main
 * thread, which shows either the grid or an error screen. The loading, error and content
 * containers are switched only through showLoading, showError and showContent, and each of them
 * first hides all three. Choosing an item opens a series or movie details screen based on its
 * category text.
 */
package com.pridebex.mrdon.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.MovieModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class TvMovieActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private EditText search;
    private ImageView btnDownload;

    private MovieAdapter adapter;
    /**
     * Holds the last parsed list. After a load it is the same list object the adapter reads, so
     * changing one changes the other.
     */
    private List<MovieModel> fullList = new ArrayList<>();

    private LinearLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    private TextView loadingText;

    private LinearLayout errorLayout;
    private LottieAnimationView errorAnimation;
    private TextView errorTitle, errorMessage;
    private CardView retryButton;

    private LinearLayout mainContent;

    /**
     * Runs delayed taps on the main thread. onDestroy clears its queue so a pending retry or
     * library launch does not fire after the screen is gone.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called on the worker thread inside loadMovies, so the URL comes from Api at request time,
     * not at construction.
     */
    private String getMoviesApi() {
        return Api.getMovies(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_movies);

        initViews();
        setupRecyclerView();
        setupSearchBar();

        // Called before loadMovies reads Api.getMovies, and called again in onResume.
        Api.ensureInitialized(this);

        setupDownloadButton();
        animateToolbarEntrance();

        // The loading screen is shown before the worker thread starts, so the spinner is visible
        // for the whole request.
        showLoading();
        loadMovies();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerMovies);
        search = findViewById(R.id.searchBox);
        btnDownload = findViewById(R.id.btnDownload);

        loadingLayout = findViewById(R.id.loadingLayout);
        loadingAnimation = findViewById(R.id.loadingAnimation);
        loadingText = findViewById(R.id.loadingText);

        errorLayout = findViewById(R.id.errorLayout);
        errorAnimation = findViewById(R.id.errorAnimation);
        errorTitle = findViewById(R.id.errorTitle);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.retryButton);

        mainContent = findViewById(R.id.mainContent);

        // Click and remote key both play the press animation and then wait 200 ms before
        // reloading, so the shrink-and-bounce is seen before the loading screen replaces the error
        // layout.
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> {
                animateButtonPress(retryButton);
                mainHandler.postDelayed(() -> {
                    showLoading();
                    loadMovies();
                }, 200);
            });
            // Only the key-down of Enter or D-pad centre is consumed, so the repeat key-up and all
            // other keys pass through to normal focus handling.
            retryButton.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    animateButtonPress(retryButton);
                    mainHandler.postDelayed(() -> {
                        showLoading();
                        loadMovies();
                    }, 200);
                    return true;
                }
                return false;
            });
        }
    }

    private void setupRecyclerView() {
        // Four columns per row. setHasFixedSize applies because the grid size does not change with
        // the item count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);

        // Starts empty; loadMovies fills it through update. The listener goes to the static
        // openDetails with this activity as the context.
        adapter = new MovieAdapter(
                new ArrayList<>(),
                item -> openDetails(this, item)
        );
        recyclerView.setAdapter(adapter);
    }

    private void setupSearchBar() {
        if (search == null) return;

        // With input type NULL and no touch-mode focus, the box shows no keyboard or cursor. It
        // can still take D-pad focus and acts as a button that opens the search screen.
        search.setFocusable(true);
        search.setFocusableInTouchMode(false);
        search.setInputType(InputType.TYPE_NULL);
        search.setCursorVisible(false);
        search.setClickable(true);

        search.setOnClickListener(v -> openSearch());

        // Enter, D-pad centre and the remote's Search key all open search on key-down. Other keys
        // return false so D-pad navigation still moves focus away.
        search.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_SEARCH)) {
                openSearch();
                return true;
            }
            return false;
        });

        // A focused box grows to 105% with more elevation and shrinks back on blur, which is the
        // only focus cue since it has no cursor.
        search.setOnFocusChangeListener((v, hasFocus) -> {
            v.animate()
                    .scaleX(hasFocus ? 1.05f : 1.0f)
                    .scaleY(hasFocus ? 1.05f : 1.0f)
                    .setDuration(150)
                    .setInterpolator(new OvershootInterpolator(2f))
                    .start();
            v.setElevation(hasFocus ? 16f : 2f);
        });

        // The frame around the box also opens search. It reacts on key-up, unlike the box itself,
        // which reacts on key-down.
        View searchBarFrame = findViewById(R.id.searchBarFrame);
        if (searchBarFrame != null) {
            searchBarFrame.setOnClickListener(v -> openSearch());
            searchBarFrame.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    openSearch();
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the setup on every return to the screen, for example after coming back from
        // search or library.
        Api.ensureInitialized(this);
    }

    private void setupDownloadButton() {
        if (btnDownload == null) return;

        btnDownload.setOnClickListener(v -> {
            animateIconButton(btnDownload);
            // The library opens 180 ms later so the 90 ms shrink of animateIconButton can finish
            // first.
            mainHandler.postDelayed(this::openLibrary, 180);
        });

        btnDownload.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                animateIconButton(btnDownload);
                mainHandler.postDelayed(this::openLibrary, 180);
                return true;
            }
            return false;
        });

        // Focus scales the icon to 115%, swaps its tint and raises its elevation. Losing focus
        // reverses all three.
        btnDownload.setOnFocusChangeListener((v, hasFocus) -> {
            v.animate()
                    .scaleX(hasFocus ? 1.15f : 1.0f)
                    .scaleY(hasFocus ? 1.15f : 1.0f)
                    .setDuration(150)
                    .setInterpolator(new OvershootInterpolator(2f))
                    .start();
            ((ImageView) v).setColorFilter(
                    hasFocus ? 0xFF38BDF8 : 0xFF94A3B8);
            v.setElevation(hasFocus ? 20f : 4f);
        });
    }

    /**
     * Each view starts offset and transparent and slides into place over 500 ms. The search box
     * starts 150 ms later and the download icon 200 ms later, so they arrive one after another.
     */
    private void animateToolbarEntrance() {
        if (toolbarView != null) {
            toolbarView.setTranslationY(-80f);
            toolbarView.setAlpha(0f);
            toolbarView.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(500)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .start();
        }

        if (search != null) {
            search.setTranslationX(-40f);
            search.setAlpha(0f);
            search.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(150)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .start();
        }

        if (btnDownload != null) {
            btnDownload.setTranslationX(40f);
            btnDownload.setAlpha(0f);
            btnDownload.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(200)
                    .setInterpolator(new DecelerateInterpolator(2f))
                    .start();
        }
    }

    private View toolbarView;

    /**
     * hideAllContainers runs first, so switching from error or content never leaves two screens
     * visible. It also stops the earlier Lottie and pulse animations.
     */
    private void showLoading() {
        hideAllContainers();

        if (loadingLayout == null) return;

        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setAlpha(0f);
        loadingLayout.animate()
                .alpha(1f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        if (loadingAnimation != null) {
            // The animation is set again on each call because hideAllContainers cancels it.
            loadingAnimation.setAnimation(R.raw.loading_animation);
            loadingAnimation.setSpeed(1.2f);
            loadingAnimation.playAnimation();
        }

        if (loadingText != null) {
            // Starts a fade loop that keeps going until the text is hidden or its animation is
            // cancelled.
            pulseView(loadingText);
        }
    }

    /**
     * The title text also picks the animation, so callers must keep the words Network or Timeout
     * in titles that should show the network animation.
     */
    private void showError(String title, String message) {
        hideAllContainers();

        if (errorLayout == null) return;

        errorLayout.setVisibility(View.VISIBLE);

        if (errorTitle != null) errorTitle.setText(title);
        if (errorMessage != null) errorMessage.setText(message);

        if (errorAnimation != null) {
            // For example, "Connection Timeout" contains Timeout and gets network_error, while
            // "Not Found" gets error_animation.
            int animRes = (title.contains("Network") || title.contains("Timeout"))
                    ? R.raw.network_error
                    : R.raw.error_animation;
            errorAnimation.setAnimation(animRes);
            errorAnimation.playAnimation();
        }

        // The panel grows from 88% to full size with an overshoot. The retry button follows 300 ms
        // later from 60%, so it appears after the panel has settled.
        errorLayout.setScaleX(0.88f);
        errorLayout.setScaleY(0.88f);
        errorLayout.setAlpha(0f);
        errorLayout.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(450)
                .setInterpolator(new OvershootInterpolator(1.5f))
                .start();

        if (retryButton != null) {
            retryButton.setScaleX(0.6f);
            retryButton.setScaleY(0.6f);
            retryButton.setAlpha(0f);
            retryButton.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(500)
                    .setStartDelay(300)
                    .setInterpolator(new OvershootInterpolator(2.5f))
                    .start();
        }
    }

    /**
     * Called only after adapter.update, so the grid already has its data when it becomes visible.
     */
    private void showContent() {
        hideAllContainers();

        if (mainContent == null) return;

        mainContent.setVisibility(View.VISIBLE);
        mainContent.setAlpha(0f);
        mainContent.setTranslationY(40f);
        mainContent.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(450)
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();

        // Posted so it runs after the next layout pass, when the RecyclerView has attached the
        // child views that are animated.
        recyclerView.post(() -> animateRecyclerItems());

        // After 500 ms, near the end of the fade-in, the first grid cell gets focus so the D-pad
        // starts in the grid. Nothing is focused if no cells were laid out.
        recyclerView.postDelayed(() -> {
            if (recyclerView.getChildCount() > 0) {
                recyclerView.getChildAt(0).requestFocus();
            }
        }, 500);
    }

    /**
     * Only views currently attached are animated, so off-screen items appear without the entrance
     * effect when scrolled in.
     */
    private void animateRecyclerItems() {
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;

            // The start is staggered 35 ms per child: the fifth cell (i = 4) begins at 140 ms.
            child.setAlpha(0f);
            child.setTranslationY(60f);
            child.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(380)
                    .setStartDelay(i * 35L)
                    .setInterpolator(new DecelerateInterpolator(1.8f))
                    .start();
        }
    }

    /**
     * Cancelling the loadingText animation also ends the pulseView loop, because a cancelled
     * ViewPropertyAnimator does not run its end action.
     */
    private void hideAllContainers() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
        if (mainContent != null) mainContent.setVisibility(View.GONE);

        if (loadingAnimation != null && loadingAnimation.isAnimating())
            loadingAnimation.cancelAnimation();
        if (errorAnimation != null && errorAnimation.isAnimating())
            errorAnimation.cancelAnimation();

        if (loadingText != null) loadingText.animate().cancel();
    }

    /**
     * One cycle fades to full alpha over 700 ms, then to 0.35 over 700 ms, then calls itself
     * again, giving a 1.4 s cycle.
     */
    private void pulseView(View v) {
        if (v == null) return;
        v.animate()
                .alpha(1f)
                .setDuration(700)
                .withEndAction(() -> {
                    // Checked between the two halves, so the loop stops once the view is hidden,
                    // for example by hideAllContainers.
                    if (v.getVisibility() == View.VISIBLE) {
                        v.animate()
                                .alpha(0.35f)
                                .setDuration(700)
                                .withEndAction(() -> pulseView(v))
                                .start();
                    }
                })
                .start();
    }

    /**
     * Shrinks to 93% over 90 ms and springs back to 100% over 200 ms. Callers delay their real
     * action so the shrink is seen.
     */
    private void animateButtonPress(View v) {
        v.animate()
                .scaleX(0.93f)
                .scaleY(0.93f)
                .setDuration(90)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() ->
                        v.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(200)
                                .setInterpolator(new OvershootInterpolator(3f))
                                .start()
                )
                .start();
    }

    /**
     * Same pattern as animateButtonPress with a deeper 78% dip and a 240 ms rebound, for the small
     * download icon.
     */
    private void animateIconButton(View v) {
        v.animate()
                .scaleX(0.78f)
                .scaleY(0.78f)
                .setDuration(90)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() ->
                        v.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(240)
                                .setInterpolator(new OvershootInterpolator(2.5f))
                                .start()
                )
                .start();
    }

    private void openSearch() {
        startActivity(new Intent(this, TvSearchActivity.class));
    }

    private void openLibrary() {
        startActivity(new Intent(this, TvLibraryActivity.class));
    }

    /**
     * All network and parsing work happens off the main thread. Every UI change is sent back
     * through runOnUiThread.
     */
    private void loadMovies() {
        // A new thread is started on each call, including each retry.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(getMoviesApi());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read each give up after 10 s, which ends in the timeout screen.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // An error status is thrown with its code, for the error screens below.
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);

                // Reads the body line by line and joins the lines with no separators, so line
                // breaks are dropped before decryption.
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream())
                );
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) response.append(line);
                br.close();

                // The trimmed body goes through AESResponseUtil, and only its output is parsed as
                // JSON.
                String json = AESResponseUtil.decryptApiResponseAndClean(
                        response.toString().trim()
                );

                // A null or empty result goes straight to the error screen and Gson is never
                // reached.
                if (json == null || json.isEmpty()) {
                    runOnUiThread(() -> showError(
                            "Empty Response",
                            "The server returned no data. Please try again later."
                    ));
                    return;
                }

                // The anonymous TypeToken subclass keeps the generic type List of MovieModel so
                // Gson can build the right element type.
                Type type = new TypeToken<List<MovieModel>>() {
                }.getType();
                List<MovieModel> list = new Gson().fromJson(json, type);

                // A response that arrives after the user has left is dropped instead of touching
                // the views.
                if (isFinishing() || isDestroyed()) return;

                runOnUiThread(() -> {
                    // A body that Gson parses to null, such as the JSON literal null, becomes an
                    // empty list, so the adapter always gets a non-null list.
                    fullList = (list != null) ? list : new ArrayList<>();
                    adapter.update(fullList);
                    showContent();
                });

            } catch (UnknownHostException e) {
                // UnknownHostException and SocketTimeoutException are caught before the general
                // case, so they get their own titles that also pick the network animation.
                runOnUiThread(() -> showError(
                        "Network Error",
                        "No internet connection. Please check your network and try again."
                ));

            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> showError(
                        "Connection Timeout",
                        "Server is taking too long. Please try again in a moment."
                ));

            } catch (Exception e) {
                // All other failures, including the "HTTP <code>" exception thrown above, end here
                // and are sorted by their message text.
                e.printStackTrace();
                String msg = e.getMessage();
                runOnUiThread(() -> {
                    // A 404 status becomes "HTTP 404", which contains "404" and shows Not Found. A
                    // status of 500 matches neither check and shows Failed to Load.
                    if (msg != null && msg.contains("404")) {
                        showError("Not Found",
                                "Content could not be found. Please verify the link.");
                    } else if (msg != null && msg.contains("403")) {
                        showError("Access Denied",
                                "This content requires authorization.");
                    } else {
                        showError("Failed to Load",
                                "Unable to load movies. Please try again later.");
                    }
                });
            } finally {
                // Runs on success, on each error and on the early return, so the connection is
                // always released.
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Clears the pending delayed retry and library launches before the activity is torn down.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static so the adapter can call it from any Context. A null movie is ignored.
     */
    public static void openDetails(Context ctx, MovieModel movie) {
        if (movie == null) return;

        // A null category is treated as empty text, which falls through to the movie details
        // screen.
        String category = movie.getCategory() != null
                ? movie.getCategory().toLowerCase() : "";

        Intent i;

        // The match is on lowercased substrings. For example, "TV Shows" becomes "tv shows", which
        // contains "tv" and opens series details.
        if (category.contains("series")
                || category.contains("season")
                || category.contains("tv")) {
            i = new Intent(ctx, TvSeriesDetailsActivity.class);
        } else {
            i = new Intent(ctx, TvMovieDetailsActivity.class);
        }

        i.putExtra("title", movie.getName());
        i.putExtra("url", movie.getPath());
        i.putExtra("image", movie.getImage());
        // The "desc" extra carries the category text, not a separate description.
        i.putExtra("desc", movie.getCategory());

        ctx.startActivity(i);
    }

    /**
     * Binds MovieModel items to poster cards and reports the chosen item to its listener after a
     * short press animation.
     */
    public static class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.VH> {

        public interface OnMovieClickListener {
            void onClick(MovieModel item);
        }

        private List<MovieModel> data;
        private final OnMovieClickListener listener;

        public MovieAdapter(List<MovieModel> data, OnMovieClickListener listener) {
            // A null list is replaced by an empty one, so the list is never null after
            // construction.
            this.data = (data != null) ? data : new ArrayList<>();
            this.listener = listener;
            // Set in the constructor because stable ids must be declared before the adapter has
            // observers.
            setHasStableIds(true);
        }

        /**
         * Keeps the given list by reference and redraws all items. Null becomes an empty list.
         */
        public void update(List<MovieModel> newData) {
            this.data = (newData != null) ? newData : new ArrayList<>();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup p, int vt) {
            View v = LayoutInflater.from(p.getContext())
                    .inflate(R.layout.t_item_movie, p, false);
            // Each card can take focus both from the D-pad and in touch mode, which the
            // focus-scale effect in VH relies on.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            // A null entry leaves the recycled card showing whatever it held before.
            MovieModel item = data.get(pos);
            if (item == null) return;

            h.title.setText(item.getName());

            // The same placeholder shows while loading and when the image fails. With
            // DiskCacheStrategy.ALL, Glide caches both the source and the transformed image.
            Glide.with(h.poster.getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(h.poster);

            String cat = item.getCategory() != null
                    ? item.getCategory().toLowerCase() : "";

            // Uses the same substring test as openDetails, so the badge always agrees with the
            // details screen that opens.
            if (cat.contains("series")
                    || cat.contains("season")
                    || cat.contains("tv")) {
                h.typeBadge.setText("SERIES");
                h.typeBadge.setBackgroundResource(R.drawable.tv_badge_series);
            } else {
                h.typeBadge.setText("MOVIE");
                h.typeBadge.setBackgroundResource(R.drawable.tv_badge_movie);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so RecyclerView shows no items.
            return data == null ? 0 : data.size();
        }

        @Override
        public long getItemId(int position) {
            // A null item falls back to its position as its id. Otherwise the id is the hash of
            // the item's name.
            if (data == null || data.get(position) == null) return position;
            return data.get(position).getName().hashCode();
        }

        /**
         * An inner class, so each holder reads the adapter's current data and listener.
         */
        public class VH extends RecyclerView.ViewHolder {

            TextView title;
            ImageView poster;
            TextView typeBadge;

            VH(@NonNull View v) {
                super(v);

                title = v.findViewById(R.id.title);
                poster = v.findViewById(R.id.poster);
                typeBadge = v.findViewById(R.id.typeBadge);

                // Touch clicks and the key handler below both go through fire, so both paths use
                // the same checks and animation.
                v.setOnClickListener(view -> fire());

                v.setOnKeyListener((view, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && (keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        fire();
                        return true;
                    }
                    return false;
                });

                // A focused card grows to 112% with higher elevation and a fully opaque poster.
                // Unfocused cards sit at 80% poster alpha.
                v.setOnFocusChangeListener((view, hasFocus) -> {
                    view.animate()
                            .scaleX(hasFocus ? 1.12f : 1.0f)
                            .scaleY(hasFocus ? 1.12f : 1.0f)
                            .setDuration(180)
                            .setInterpolator(new OvershootInterpolator(hasFocus ? 2f : 1f))
                            .start();
                    view.setElevation(hasFocus ? 32f : 6f);
                    if (poster != null) {
                        poster.animate()
                                .alpha(hasFocus ? 1.0f : 0.80f)
                                .setDuration(180)
                                .start();
                    }
                });
            }

            /**
             * The position is read when fire runs, so the item matches the current binding.
             */
            private void fire() {
                int p = getBindingAdapterPosition();
                // NO_POSITION appears while the adapter has pending changes, and the tap is
                // ignored then.
                if (p == RecyclerView.NO_POSITION || data == null) return;

                MovieModel item = data.get(p);
                if (item == null || listener == null) return;

                // The item is captured before the 80 ms dip and the 160 ms bounce back to 112%.
                // The listener runs only after both finish, about 240 ms after the press.
                itemView.animate()
                        .scaleX(0.94f)
                        .scaleY(0.94f)
                        .setDuration(80)
                        .withEndAction(() ->
                                itemView.animate()
                                        .scaleX(1.12f)
                                        .scaleY(1.12f)
                                        .setDuration(160)
                                        .setInterpolator(new OvershootInterpolator(2f))
                                        .withEndAction(() -> listener.onClick(item))
                                        .start()
                        )
                        .start();
            }
        }
    }
}
