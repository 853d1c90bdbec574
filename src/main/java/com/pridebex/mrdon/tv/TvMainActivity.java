/*
 * A TV home screen that wires its header tabs and buttons to other screens and loads a grid of
 * live channels. On a background thread it fetches the URL from Api.getAppConfig and decrypts the
 * body with AESResponseUtil. It then parses channels from either a JSON array or a JSON object of
 * arrays, drops entries with no m3uLink, and splits the rest into rows of ROW_SIZE. Back on the UI
 * thread it adds one horizontal RecyclerView per row to playlistContainer and moves DPAD focus to
 * the first card. Choosing a card starts LiveTvActivity with that channel's link. The shared
 * handler runs all delayed focus work on the main looper.
 */
package com.pridebex.mrdon.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridebex.mrdon.AboutDialogHelper;
import com.pridebex.mrdon.LiveTvActivity;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.TvFavoritesActivity;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvMainActivity extends AppCompatActivity {

    /**
     * Number of cards per horizontal row; for example, 12 channels give rows of 5, 5 and 2.
     */
    private static final int ROW_SIZE = 5;

    /**
     * Receives one RecyclerView per row in row order. It is assigned in onCreate before
     * loadChannels starts, and buildRows and requestInitialCardFocus both return early if it is
     * null.
     */
    private LinearLayout playlistContainer;

    /**
     * Bound to the main looper so that delayed focus changes posted from any method run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One parsed channel. Every instance built by loadChannels has a non-empty, trimmed m3uLink,
     * because entries without one are skipped; title and imageUrl may be empty strings.
     */
    public static class ChannelModel {

        public final String title;
        public final String imageUrl;
        public final String m3uLink;

        ChannelModel(String title, String imageUrl, String m3uLink) {

            this.title = title;
            this.imageUrl = imageUrl;
            this.m3uLink = m3uLink;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.t_activity_tv_main);

        // Runs before loadChannels, whose worker thread reads Api.getAppConfig.
        Api.ensureInitialized(this);

        // Focusing the content root gives DPAD focus somewhere to land before the channel cards
        // exist.
        View root = findViewById(android.R.id.content);
        if (root != null) {
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            root.requestFocus();
        }

        // ✅ MOVIES (TAB)
        TextView tvTabMovies = findViewById(R.id.tabMovies);
        if (tvTabMovies != null) {
            tvTabMovies.setOnClickListener(v ->
                    startActivity(new Intent(this, TvMovieActivity.class))
            );
            // Clicks only on key-up of DPAD_CENTER or ENTER. Other keys return false, so arrow
            // presses still move focus to neighbouring views.
            tvTabMovies.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick();
                    return true;
                }
                return false;
            });
        }

        // ✅ ⭐ FAVORITES — OPEN FAVORITES SCREEN
        TextView tvFavorites = findViewById(R.id.btnFav);
        if (tvFavorites != null) {
            tvFavorites.setOnClickListener(v ->
                    startActivity(new Intent(this, TvFavoritesActivity.class))
            );
            tvFavorites.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick();
                    return true;
                }
                return false;
            });
        }

        // ✅ PROFILE (ABOUT DIALOG)
        View profile = findViewById(R.id.btnProfile);
        if (profile != null) {
            profile.setFocusable(true);
            profile.setFocusableInTouchMode(true);

            profile.setOnClickListener(v ->
                    AboutDialogHelper.show(this)
            );

            profile.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick();
                    return true;
                }
                return false;
            });

            // After the initial focus has settled, make sure it is focusable
            handler.postDelayed(() -> {
                profile.setFocusable(true);
                profile.setFocusableInTouchMode(true);
            }, 1200);
        }

        // ✅ NOTIFICATION (OPEN NOTIFICATION SCREEN)
        TextView tvNotification = findViewById(R.id.btnNotify);
        if (tvNotification != null) {
            // Not focusable until the initial focus has settled
            tvNotification.setFocusable(false);
            tvNotification.setFocusableInTouchMode(false);
            tvNotification.setOnClickListener(v ->
                startActivity(new Intent(this, TvNotificationActivity.class))
            );
            // Consume ENTER / DPAD_CENTER on both down and up, click on up
            tvNotification.setOnKeyListener((v, keyCode, event) -> {
                // Returning true for key-down as well keeps default handling from also acting on
                // the press, while clicking only on key-up starts the screen once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        v.performClick();
                    }
                    return true;
                }
                return false;
            });

            // After the initial focus has settled, make it focusable
            handler.postDelayed(() -> {
                tvNotification.setFocusable(true);
                tvNotification.setFocusableInTouchMode(true);
            }, 1200);
        }

        // Events tab follows the same click-on-key-up pattern as the Movies tab.
        TextView tvTabEvents = findViewById(R.id.tabEvents);
        if (tvTabEvents != null) {
            tvTabEvents.setOnClickListener(v ->
                    startActivity(new Intent(this, TvEventsActivity.class))
            );
            tvTabEvents.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    v.performClick();
                    return true;
                }
                return false;
            });
        }

        playlistContainer = findViewById(R.id.playlistContainer);

        // Called last so playlistContainer is already set when the worker thread posts its rows
        // back.
        loadChannels();
    }

    // ================= LOAD CHANNELS =================

    private void loadChannels() {

        // Network reading, decryption and parsing all run on this thread; views are touched only
        // inside runOnUiThread.
        new Thread(() -> {

            HttpURLConnection conn = null;
            try {

                URL url =
                        new URL(Api.getAppConfig(TvMainActivity.this));

                conn =
                        (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                conn.connect();

                // Any status other than 200 ends the load silently and leaves the container empty;
                // the finally block still disconnects.
                if (conn.getResponseCode()
                        != HttpURLConnection.HTTP_OK) {
                    return;
                }

                BufferedReader reader =
                        new BufferedReader(
                                new InputStreamReader(
                                        conn.getInputStream()));

                StringBuilder sb = new StringBuilder();
                String line;

                // readLine drops line terminators, so the body is joined into one line before
                // trimming and decryption.
                while ((line = reader.readLine()) != null)
                    sb.append(line);

                reader.close();

                String encrypted = sb.toString().trim();

                // 🔥 Decrypt and clean the raw response
                String json = AESResponseUtil.decryptApiResponseAndClean(encrypted);
                // A null or empty decryption result ends the load with no rows built.
                if (json == null || json.isEmpty()) return;

                List<ChannelModel> channels =
                        new ArrayList<>();

                // ===== Support BOTH:
                // 1. JSON ARRAY of channels
                // 2. JSON OBJECT whose values are channel arrays

                if (json.startsWith("[")) {

                    JSONArray arr =
                            new JSONArray(json);

                    for (int i = 0; i < arr.length(); i++) {

                        JSONObject o =
                                arr.getJSONObject(i);

                        // A missing field yields "" and the link is trimmed, so a link of only
                        // spaces also counts as empty.
                        String m3uLink =
                                o.optString("m3uLink", "").trim();

                        // ❌ SKIP CHANNELS WITHOUT AN M3U LINK
                        if (m3uLink.isEmpty()) {
                            continue;
                        }

                        channels.add(
                                new ChannelModel(
                                        o.optString("title", ""),
                                        o.optString("imageUrl", ""),
                                        m3uLink
                                )
                        );
                    }

                } else {

                    JSONObject obj =
                            new JSONObject(json);

                    Iterator<String> keys =
                            obj.keys();

                    while (keys.hasNext()) {

                        // Values that are not arrays give null from optJSONArray and are skipped.
                        // Rows from all arrays end up in one combined channel list.
                        JSONArray arr =
                                obj.optJSONArray(keys.next());

                        if (arr == null)
                            continue;

                        for (int i = 0; i < arr.length(); i++) {

                            // getJSONObject throws if an element is not an object, which aborts
                            // the whole load rather than just skipping that entry.
                            JSONObject o =
                                    arr.getJSONObject(i);

                            String m3uLink =
                                    o.optString("m3uLink", "").trim();

                            // ❌ SKIP CHANNELS WITHOUT AN M3U LINK
                            if (m3uLink.isEmpty()) {
                                continue;
                            }

                            channels.add(
                                    new ChannelModel(
                                            o.optString("title", ""),
                                            o.optString("imageUrl", ""),
                                            m3uLink
                                    )
                            );
                        }
                    }
                }

                // ===== ALWAYS CHUNK BY ROW_SIZE =====

                List<List<ChannelModel>> rows =
                        new ArrayList<>();

                // Worked example with 12 channels: i=0 takes [0,5), i=5 takes [5,10), i=10 takes
                // [10, min(15,12)) = [10,12). Each slice is copied into a new ArrayList, so rows
                // do not share the channels list.
                for (int i = 0; i < channels.size(); i += ROW_SIZE) {

                    rows.add(
                            new ArrayList<>(
                                    channels.subList(
                                            i,
                                            Math.min(
                                                    i + ROW_SIZE,
                                                    channels.size()
                                            )
                                    )
                            )
                    );
                }

                // Building the rows and requesting focus in the same runnable ensures
                // requestInitialCardFocus sees the rows just added.
                runOnUiThread(() -> {
                    buildRows(rows);
                    requestInitialCardFocus();
                });

            } catch (Exception e) {
                // Any failure, including a malformed URL, I/O errors or bad JSON, is only printed,
                // and no rows are shown.
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }

        }).start();
    }

    // ================= BUILD ROWS =================

    private void buildRows(
            List<List<ChannelModel>> rows) {

        if (playlistContainer == null)
            return;

        // Clearing first means a repeated call replaces the rows instead of appending to them.
        playlistContainer.removeAllViews();

        for (List<ChannelModel> row : rows) {

            RecyclerView recyclerView =
                    new RecyclerView(this);

            // Each row is 240 dp tall, spans the container width, and has 12 dp above it and 4 dp
            // on the other sides.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dp(240)
                    );

            params.setMargins(
                    dp(4),
                    dp(12),
                    dp(4),
                    dp(4)
            );

            recyclerView.setLayoutParams(params);

            recyclerView.setLayoutManager(
                    new LinearLayoutManager(
                            this,
                            RecyclerView.HORIZONTAL,
                            false)
            );

            // The adapter list never changes after creation, so a fixed size lets the row skip
            // re-measuring itself on item changes.
            recyclerView.setHasFixedSize(true);

            recyclerView.setNestedScrollingEnabled(false);
            // The row itself takes focus only when none of its cards accepts it, so DPAD focus
            // goes to cards first.
            recyclerView.setDescendantFocusability(
                    ViewGroup.FOCUS_AFTER_DESCENDANTS
            );

            recyclerView.setAdapter(
                    new TvAdapter(row)
            );

            playlistContainer.addView(recyclerView);
        }
    }

    /**
     * Ensure first DPAD selection lands on the first poster by focusing
     * the first item of the first RecyclerView row.
     */
    private void requestInitialCardFocus() {
        // Returns when no rows were built, for example when every channel lacked a link or the
        // load failed.
        if (playlistContainer == null || playlistContainer.getChildCount() == 0) {
            return;
        }

        // Focus is set in two delayed stages: 400 ms for the rows' first layout, then a scroll to
        // position 0, then another 250 ms so the scrolled item's holder can be bound before it is
        // looked up.
        handler.postDelayed(() -> {
            try {
                // RecyclerViews are added to the container in row order
                RecyclerView firstRow = (RecyclerView) playlistContainer.getChildAt(0);
                if (firstRow == null) {
                    return;
                }

                firstRow.scrollToPosition(0);

                handler.postDelayed(() -> {
                    RecyclerView.ViewHolder vh =
                            firstRow.findViewHolderForAdapterPosition(0);

                    // A null holder means position 0 is not laid out yet; the fallback then
                    // focuses whatever child the row currently shows first.
                    if (vh != null && vh.itemView != null) {
                        vh.itemView.setFocusable(true);
                        vh.itemView.setFocusableInTouchMode(true);
                        vh.itemView.requestFocus();
                    } else if (firstRow.getChildCount() > 0) {
                        // Fallback: focus the first child view if holder not ready
                        View first = firstRow.getChildAt(0);
                        if (first != null) {
                            first.setFocusable(true);
                            first.setFocusableInTouchMode(true);
                            first.requestFocus();
                        }
                    }
                }, 250);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 400);
    }

    /**
     * Converts dp to pixels and truncates toward zero: 240 at density 2.0 gives 480, and 4 at
     * density 1.5 gives 6.
     */
    private int dp(int value) {

        return (int)
                (value * getResources()
                        .getDisplayMetrics().density);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, including when returning from the player or other screens.
        Api.ensureInitialized(this);
    }

    // ================= ADAPTER =================

    static class TvAdapter
            extends RecyclerView.Adapter<TvAdapter.VH> {

        /**
         * One row's own copy of its channels, so it is never changed by other rows.
         */
        private final List<ChannelModel> list;

        TvAdapter(List<ChannelModel> list) {

            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(
                ViewGroup parent,
                int viewType) {

            View v =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(
                                    R.layout.t_item_tv_card,
                                    parent,
                                    false);

            // Ensure the whole card can receive DPAD focus
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);

            return new VH(v);
        }

        @Override
        public void onBindViewHolder(
                VH h,
                int position) {

            ChannelModel item =
                    list.get(position);

            h.title.setText(item.title);

            if (h.poster != null) {
                Glide.with(h.poster.getContext())
                        .load(item.imageUrl)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        // Cache both original and resized versions
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .into(h.poster);
            }

            // 🔴 LIVE BADGE CONTROL
            View tvLive =
                    h.itemView.findViewById(R.id.tvLive);

            if (tvLive != null) {

                // Matches "LIVE" anywhere in the upper-cased title, so "Live News" and "sports
                // live" both show the badge; a view without the badge is left as is.
                tvLive.setVisibility(
                        item.title
                                .toUpperCase()
                                .contains("LIVE")
                                ? View.VISIBLE
                                : View.GONE
                );
            }

            // CLICK OPEN PLAYER
            h.itemView.setOnClickListener(v ->
                    openPlayer(
                            v.getContext(),
                            item));

            // DPAD
            h.itemView.setOnKeyListener(
                    (v, keyCode, event) -> {

                        if (event.getAction()
                                == KeyEvent.ACTION_UP
                                && (keyCode
                                == KeyEvent.KEYCODE_DPAD_CENTER
                                || keyCode
                                == KeyEvent.KEYCODE_ENTER)) {

                            openPlayer(
                                    v.getContext(),
                                    item);

                            return true;
                        }

                        return false;
                    });
        }

        /**
         * Only the channel link is passed, under the "m3u_url" extra; the title and image are not
         * sent to the player.
         */
        private void openPlayer(
                Context c,
                ChannelModel item) {

            Intent intent =
                    new Intent(
                            c,
                            LiveTvActivity.class);

            intent.putExtra(
                    "m3u_url",
                    item.m3uLink);

            c.startActivity(intent);
        }

        @Override
        public int getItemCount() {

            // A null list reports zero items instead of throwing.
            return list == null
                    ? 0
                    : list.size();
        }

        static class VH
                extends RecyclerView.ViewHolder {

            TextView title;

            ImageView poster;

            VH(View v) {

                super(v);

                title =
                        v.findViewById(R.id.tvTitle);

                poster =
                        v.findViewById(R.id.tvPoster);

                // Looked up once per holder and captured by the focus listener, so each card
                // toggles only its own border.
                View focusBorder =
                        v.findViewById(R.id.tvFocusBorder);

                // Use poster's focus border for visual feedback
                v.setOnFocusChangeListener(
                        (view, hasFocus) -> {

                            // Show/hide focus border
                            if (focusBorder != null) {
                                focusBorder.setVisibility(
                                        hasFocus
                                                ? View.VISIBLE
                                                : View.GONE
                                );
                            }

                            // A focused card scales to 1.08 over 150 ms, while alpha (1 versus
                            // 0.88) and elevation (24 versus 4) change at once. The raised
                            // elevation keeps the enlarged card drawn above its neighbours.
                            view.animate()
                                    .scaleX(hasFocus ? 1.08f : 1f)
                                    .scaleY(hasFocus ? 1.08f : 1f)
                                    .setDuration(150)
                                    .start();

                            // image dim when not focused
                            view.setAlpha(hasFocus ? 1f : 0.88f);
                            view.setElevation(
                                    hasFocus ? 24f : 4f
                            );
                        });
            }
        }
    }
}
