/*
 * Reuses the channel player's whole setup under the events layout, then fills the streams panel
 * from the JSON list in the intent and adds a resize button. Picking a stream writes its link,
 * title and licence into the intent and recreates the screen. The inherited setup then starts over
 * with the new extras.
 */
package com.pridebex.mrdon;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.StreamModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's live-event player: the channel player on its events layout, with the event's other
 * streams ("stream_list_json") in the streams panel. Picking one plays it with its own licence;
 * the fallback is the config's "fallbackevents".
 */
public class LivePlayerActivity extends ChannelPlayerActivity {

    /**
     * The order the resize button cycles through, starting at fit.
     */
    private static final int[] RESIZE_MODES = {
            AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_ZOOM};

    private int resizeModeIndex;

    /**
     * The inherited setup asks for the channel player layout, and this hands it the events layout
     * instead; any other layout passes through unchanged.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID == R.layout.activity_channel_player
                ? R.layout.activity_live_events_player : layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited setup may already have closed the screen, in which case there is nothing
        // to add.
        if (isFinishing()) return;

        List<StreamModel> streams = new ArrayList<>();
        String json = getIntent().getStringExtra("stream_list_json");
        // A missing extra gives an empty list. Entries with a null or blank link are dropped, so
        // positions in titles and streams always line up.
        List<StreamModel> listed = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<StreamModel>>() {}.getType());
        if (listed != null) {
            for (StreamModel s : listed) if (s.link != null && !s.link.trim().isEmpty()) streams.add(s);
        }
        List<String> titles = new ArrayList<>();
        int current = 0;
        String playing = getIntent().getStringExtra("stream_url");
        for (int i = 0; i < streams.size(); i++) {
            titles.add(streams.get(i).title != null ? streams.get(i).title : "Stream " + (i + 1));
            // Marks the stream now playing. If none matches, the first row stays selected; if
            // links repeat, the last match wins.
            if (streams.get(i).link.equals(playing)) current = i;
        }

        LinearLayout streamsPanel = findViewById(R.id.streamsPanel);
        RecyclerView rvStreams = findViewById(R.id.rvStreams);
        rvStreams.setAdapter(new TrackAdapter(titles, current, pos -> switchTo(streams.get(pos))));
        findViewById(R.id.btnStreamsLayout).setOnClickListener(v ->
                streamsPanel.setVisibility(streamsPanel.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE));

        PlayerView playerView = findViewById(R.id.playerView);
        findViewById(R.id.btnResize).setOnClickListener(v -> {
            // Wraps around: from index 3, zoom, the next tap gives (3 + 1) % 4 = 0, which is fit
            // again.
            resizeModeIndex = (resizeModeIndex + 1) % RESIZE_MODES.length;
            playerView.setResizeMode(RESIZE_MODES[resizeModeIndex]);
        });
    }

    /** Plays another of the event's streams, with its licence, in a fresh player screen. */
    private void switchTo(StreamModel stream) {
        getIntent().putExtra("stream_url", stream.link);
        getIntent().putExtra("title", stream.title != null ? stream.title : "Live TV");
        // Clearing the licence keeps a previous stream's licence from carrying over to a stream
        // that has none.
        if (stream.api != null && !stream.api.trim().isEmpty()) getIntent().putExtra("license_url", stream.api);
        else getIntent().removeExtra("license_url");
        // recreate reruns onCreate on this same intent, so the rewritten extras drive the fresh
        // player.
        recreate();
    }

    @Override
    protected String fallbackUrl() {
        return Api.getFallbackEvents(this);
    }
}
