/*
 * Lists events in a three-column grid and plays their streams. loadEvents fetches the events once
 * into allEvents. applyFilter copies the ones whose status matches the current filter into shown,
 * which EventCards binds, and swaps in the empty state when nothing matches. Opening a card
 * rebuilds the streams overlay and loads that event's streams into the shared streams field that
 * StreamRows reads. play then sends the chosen link and that whole list to LivePlayerActivity.
 * Both requests go through fetch, which answers on the main thread.
 */
package com.pridebex.mrdon.tv;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.LiveEventsFragment;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.adapter.EventAdapter;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.EventModel;
import com.pridebex.mrdon.model.StreamModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * TV events, the twin of the phone's events tab: the served events with the ALL / LIVE /
 * UPCOMING / ENDED filters and their empty states; an event opens its streams in an overlay, and
 * a stream plays in the TV live player.
 */
public class TvEventsActivity extends AppCompatActivity {

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every served event, never filtered in place, so switching filters needs no new request.
     */
    private final List<EventModel> allEvents = new ArrayList<>();
    private final List<EventModel> shown = new ArrayList<>();
    /**
     * Replaced rather than cleared on each load; StreamRows and play both read whatever list is
     * current.
     */
    private List<StreamModel> streams = new ArrayList<>();
    private String filter = "ALL";

    private RecyclerView eventsRecycler;
    private TextView filterAll, filterLive, filterUpcoming, filterEnded, loadingText, emptyTitle, emptySubtitle;
    private View emptyStateView;
    private FrameLayout streamsOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_events);
        eventsRecycler = findViewById(R.id.eventsRecycler);
        filterAll = findViewById(R.id.filterAll);
        filterLive = findViewById(R.id.filterLive);
        filterUpcoming = findViewById(R.id.filterUpcoming);
        filterEnded = findViewById(R.id.filterEnded);
        loadingText = findViewById(R.id.loadingText);
        emptyStateView = findViewById(R.id.emptyStateView);
        emptyTitle = findViewById(R.id.emptyTitle);
        emptySubtitle = findViewById(R.id.emptySubtitle);
        streamsOverlay = findViewById(R.id.streamsOverlay);

        eventsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        eventsRecycler.setAdapter(new EventCards());
        filterAll.setOnClickListener(v -> setFilter("ALL"));
        filterLive.setOnClickListener(v -> setFilter("LIVE"));
        filterUpcoming.setOnClickListener(v -> setFilter("UPCOMING"));
        filterEnded.setOnClickListener(v -> setFilter("ENDED"));
        findViewById(R.id.emptyShowAllBtn).setOnClickListener(v -> setFilter("ALL"));
        filterAll.requestFocus();
        loadEvents();
    }

    private void loadEvents() {
        String url = Api.getEventBase(this);
        // With no base URL no request is made, and the loading text stays visible showing the
        // message.
        if (url == null || url.trim().isEmpty()) {
            loadingText.setText("Events are not available right now.");
            return;
        }
        fetch(url, new TypeToken<List<EventModel>>() {}, events -> {
            // Also runs on failure: events is then null, the list stays empty and applyFilter
            // shows the empty state.
            loadingText.setVisibility(View.GONE);
            allEvents.clear();
            if (events != null) allEvents.addAll(events);
            applyFilter();
        });
    }

    private interface Result<T> {
        void onResult(T value);
    }

    /** GETs an encoded list and hands it over on the main thread (null on failure). */
    private <T> void fetch(String url, TypeToken<T> type, Result<T> result) {
        // enqueue runs the call off the main thread; both callbacks switch back with runOnUiThread
        // because the results end up touching views.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(() -> result.onResult(null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                T value = null;
                if (response.isSuccessful() && response.body() != null) {
                    String json = AESResponseUtil.decryptApiResponseAndClean(response.body().string());
                    try {
                        // Any parse error is swallowed, so bad JSON reaches the caller as null,
                        // just like a network failure.
                        value = json == null ? null : new Gson().fromJson(json, type.getType());
                    } catch (Exception ignored) {
                    }
                }
                T finalValue = value;
                runOnUiThread(() -> result.onResult(finalValue));
            }
        });
    }

    private static String status(EventModel event) {
        String s = event.eventInfo == null ? "" : EventAdapter.getStatus(event);
        // Events without eventInfo, or for which EventAdapter gives an empty status, count as
        // ENDED and show under that tab.
        return s.isEmpty() ? "ENDED" : s;
    }

    private void setFilter(String f) {
        filter = f;
        applyFilter();
    }

    private void applyFilter() {
        shown.clear();
        // ALL keeps every event; the other filters compare the exact status string, so LIVE keeps
        // only events whose status is LIVE.
        for (EventModel e : allEvents) if (filter.equals("ALL") || filter.equals(status(e))) shown.add(e);
        eventsRecycler.getAdapter().notifyDataSetChanged();
        TextView[] tabs = {filterAll, filterLive, filterUpcoming, filterEnded};
        String[] names = {"ALL", "LIVE", "UPCOMING", "ENDED"};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundResource(names[i].equals(filter) ? R.drawable.filter_active_z : R.drawable.filter_inactive_z);
        }
        boolean empty = shown.isEmpty();
        eventsRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyStateView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) LiveEventsFragment.showEmptyTexts(filter, emptyTitle, emptySubtitle);
    }

    // ── Streams overlay ──────────────────────────────────────────────────────

    private void showStreams(EventModel event) {
        // Each open clears the overlay and inflates a new panel, so the previous event's rows
        // never linger.
        streamsOverlay.removeAllViews();
        View panel = getLayoutInflater().inflate(R.layout.t_dialog_streams, streamsOverlay, false);
        streamsOverlay.addView(panel);
        streamsOverlay.setVisibility(View.VISIBLE);
        panel.findViewById(R.id.btnCloseStreams).setOnClickListener(v -> streamsOverlay.setVisibility(View.GONE));
        RecyclerView list = panel.findViewById(R.id.streamRecycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        StreamModel loading = new StreamModel();
        loading.title = "Loading streams...";
        // A single placeholder row with a null link shows until the fetch returns; play ignores
        // it.
        streams = new ArrayList<>(Collections.singletonList(loading));
        StreamRows rows = new StreamRows();
        list.setAdapter(rows);
        fetch(Api.getEventUrl(this, event.id), new TypeToken<List<StreamModel>>() {}, served -> {
            // A failed fetch and an empty list both become one Default Stream row with an empty
            // link, which play also ignores.
            if (served == null || served.isEmpty()) {
                StreamModel fallback = new StreamModel();
                fallback.title = "Default Stream";
                fallback.link = "";
                served = new ArrayList<>(Collections.singletonList(fallback));
            }
            // The field is replaced after the adapter was set; StreamRows reads it on every bind,
            // so notifyDataSetChanged shows the new list.
            streams = served;
            rows.notifyDataSetChanged();
            // Posted so the rows are laid out before the first one is asked to take focus.
            list.post(() -> { if (list.getChildCount() > 0) list.getChildAt(0).requestFocus(); });
        });
    }

    private void play(StreamModel stream) {
        // Blank links, such as the loading and Default Stream rows, do nothing and leave the
        // overlay open.
        if (stream.link == null || stream.link.trim().isEmpty()) return;
        streamsOverlay.setVisibility(View.GONE);
        Intent intent = new Intent(this, LivePlayerActivity.class)
                .putExtra("stream_url", stream.link)
                .putExtra("title", stream.title != null ? stream.title : "Live TV")
                .putExtra("stream_list_json", new Gson().toJson(streams));
        // A blank api value is not sent, so license_url stays absent and the player starts without
        // a licence URL.
        if (stream.api != null && !stream.api.trim().isEmpty()) intent.putExtra("license_url", stream.api);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the overlay first; only a second Back leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && streamsOverlay.getVisibility() == View.VISIBLE) {
            streamsOverlay.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A tap and a key-up of centre or Enter run the same action, so touch and remote behave alike.
     */
    private static void focusable(View v, Runnable click) {
        v.setFocusable(true);
        v.setClickable(true);
        v.setOnClickListener(x -> click.run());
        v.setOnKeyListener((x, keyCode, e) -> {
            if (e.getAction() == KeyEvent.ACTION_UP
                    && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                click.run();
                return true;
            }
            return false;
        });
    }

    private class EventCards extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.t_item_event_card, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EventModel e = shown.get(position);
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.eventCategory)).setText(e.cat);
            String status = status(e);
            TextView statusView = v.findViewById(R.id.eventStatus);
            statusView.setText("● " + status);
            // LIVE shows red, UPCOMING a fixed blue, and any other status grey.
            statusView.setTextColor(status.equals("LIVE") ? Color.RED : status.equals("UPCOMING") ? 0xFF38BDF8 : Color.GRAY);
            if (e.eventInfo != null) {
                ((TextView) v.findViewById(R.id.eventName)).setText(e.eventInfo.eventName);
                ((TextView) v.findViewById(R.id.teamAName)).setText(e.eventInfo.teamA);
                ((TextView) v.findViewById(R.id.teamBName)).setText(e.eventInfo.teamB);
                ((TextView) v.findViewById(R.id.eventTimer)).setText(EventAdapter.getTimer(e));
                Glide.with(v).load(e.eventInfo.teamAFlag).placeholder(R.drawable.ic_launcher_background).into((ImageView) v.findViewById(R.id.teamAFlag));
                Glide.with(v).load(e.eventInfo.teamBFlag).placeholder(R.drawable.ic_launcher_background).into((ImageView) v.findViewById(R.id.teamBFlag));
            }
            View border = v.findViewById(R.id.eventFocusBorder);
            // A focused card grows by 5% and shows its border; losing focus undoes both.
            v.setOnFocusChangeListener((x, hasFocus) -> {
                border.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                x.setScaleX(hasFocus ? 1.05f : 1f);
                x.setScaleY(hasFocus ? 1.05f : 1f);
            });
            // The event is captured at each bind, so a recycled card opens the event it currently
            // shows.
            focusable(v, () -> showStreams(e));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private class StreamRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.t_item_stream, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            StreamModel s = streams.get(position);
            ((TextView) holder.itemView.findViewById(R.id.streamName)).setText(s.title);
            focusable(holder.itemView, () -> play(s));
        }

        @Override
        public int getItemCount() {
            return streams.size();
        }
    }
}
