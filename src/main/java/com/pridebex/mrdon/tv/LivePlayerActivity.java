/*
 * Plays one live stream full screen on a TV with ExoPlayer and a remote-driven overlay. onCreate
 * wires the views and keeps up to three served streams that have a link as picker rows. It then
 * starts the intent's stream, or finishes at once when stream_url is blank. play builds a fresh
 * player for each stream, so the first start, a picked row and the fallback all go through it. The
 * ticker, the hide timer and the retry posts share one main-thread Handler, which onDestroy clears
 * before releasing the player.
 */
package com.pridebex.mrdon.tv;

import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.ChannelPlayerActivity;
import com.pridebex.mrdon.LiveTvActivity;
import com.pridebex.mrdon.PlayerActivity;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.StreamModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The TV's live-event player, for the D-pad: the event's stream ("stream_url", "title",
 * "license_url") with the other streams of "stream_list_json" in a three-row picker, quality and
 * audio in the settings panel, and the config's "fallbackevents" stream when it keeps failing.
 */
public class LivePlayerActivity extends AppCompatActivity {

    /**
     * One main-looper handler carries the ticker, the hide timer and the retry posts, so a single
     * removeCallbacksAndMessages call stops all three.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only served streams with a non-blank link are kept; the picker rows index into this list.
     */
    private final List<StreamModel> streams = new ArrayList<>();
    private PlayerView playerView;
    private View controlsOverlay, streamSelectPanel, settingsPanel, playerLoading;
    private TextView playerTitle, tvCurrentTime, tvTotalTime;
    private SeekBar seekBar;
    private ImageButton btnPlayPause;
    private ExoPlayer player;
    /**
     * Errors seen on the current stream; play resets it to zero, so each new stream gets its own
     * three retries.
     */
    private int retries;
    /**
     * Set once and never cleared, so the fallback stream is tried at most once per screen.
     */
    private boolean onFallback;

    /**
     * Posted by showControls; togglePanel cancels it so the overlay stays up while a panel is
     * open.
     */
    private final Runnable hideControls = () -> controlsOverlay.setVisibility(View.GONE);
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                long d = player.getDuration(), p = player.getCurrentPosition();
                tvCurrentTime.setText(PlayerActivity.formatTime(p));
                tvTotalTime.setText(d == C.TIME_UNSET ? "LIVE" : PlayerActivity.formatTime(d));
                // Progress is per mille of the duration: 30 s played of 120 s gives
                // 30000*1000/120000 = 250. An unknown duration shows LIVE and leaves the bar at 0.
                seekBar.setProgress(d > 0 && d != C.TIME_UNSET ? (int) (p * 1000 / d) : 0);
            }
            // Reposts itself every 500 ms for the life of the screen, even while player is null.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_player);
        playerView = findViewById(R.id.playerView);
        controlsOverlay = findViewById(R.id.controlsOverlay);
        streamSelectPanel = findViewById(R.id.streamSelectPanel);
        settingsPanel = findViewById(R.id.settingsPanel);
        playerLoading = findViewById(R.id.playerLoading);
        playerTitle = findViewById(R.id.playerTitle);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        seekBar = findViewById(R.id.seekBar);
        btnPlayPause = findViewById(R.id.btnPlayPause);

        String json = getIntent().getStringExtra("stream_list_json");
        List<StreamModel> listed = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<StreamModel>>() {}.getType());
        if (listed != null) {
            for (StreamModel s : listed) if (s.link != null && !s.link.trim().isEmpty()) streams.add(s);
        }
        TextView[] rows = {findViewById(R.id.streamItem1), findViewById(R.id.streamItem2), findViewById(R.id.streamItem3)};
        for (int i = 0; i < rows.length; i++) {
            // Rows beyond the number of kept streams are hidden: with two streams, streamItem3 is
            // gone, and a missing stream_list_json hides all three.
            if (i >= streams.size()) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            StreamModel s = streams.get(i);
            rows[i].setText(s.title != null ? s.title : "Stream " + (i + 1));
            rows[i].setOnClickListener(v -> {
                streamSelectPanel.setVisibility(View.GONE);
                // The stream's api value goes in as the licence URL, the same value the events
                // screen sends as license_url.
                play(s.link, s.title, s.api);
            });
        }

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        btnPlayPause.setOnClickListener(v -> togglePlay());
        findViewById(R.id.btnRewind).setOnClickListener(v -> seekBy(-10_000));
        findViewById(R.id.btnForward).setOnClickListener(v -> seekBy(10_000));
        findViewById(R.id.btnStreamSelect).setOnClickListener(v -> togglePanel(streamSelectPanel));
        findViewById(R.id.btnSettings).setOnClickListener(v -> {
            // Picking any track only closes the panel; fillTracks gets the current player on each
            // press, so the lists follow the stream now playing.
            Consumer<String> close = picked -> settingsPanel.setVisibility(View.GONE);
            LiveTvActivity.fillTracks(findViewById(R.id.videoQualityList), player, C.TRACK_TYPE_VIDEO, close);
            LiveTvActivity.fillTracks(findViewById(R.id.audioTrackList), player, C.TRACK_TYPE_AUDIO, close);
            togglePanel(settingsPanel);
        });

        String url = getIntent().getStringExtra("stream_url");
        // Checked after the listeners are set but before play, so a blank link closes the screen
        // without building a player or starting the ticker.
        if (url == null || url.trim().isEmpty()) {
            finish();
            return;
        }
        play(url, getIntent().getStringExtra("title"), getIntent().getStringExtra("license_url"));
        handler.post(ticker);
    }

    @OptIn(markerClass = UnstableApi.class)
    private void play(String url, String title, String license) {
        playerTitle.setText(title != null ? title : "Live TV");
        retries = 0;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(ChannelPlayerActivity.buildHeaders(null, null, null, null));
        DefaultMediaSourceFactory sources = ChannelPlayerActivity.mediaSourceFactory(http,
                ChannelPlayerActivity.buildDrmCallback(license, http));
        // The old player is released before its replacement is built, so two players never run at
        // once; each new player gets its own listener.
        if (player != null) player.release();
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(sources).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                playerLoading.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                btnPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // Three more tries, then the events' fallback stream.
                if (retries++ < 3) {
                    // retries++ compares the old value, so errors at 0, 1 and 2 each re-prepare
                    // the same player after two seconds, and the fourth error falls through to the
                    // fallback.
                    handler.postDelayed(() -> { if (player != null) player.prepare(); }, 2_000);
                } else if (!onFallback) {
                    String fallback = Api.getFallbackEvents(LivePlayerActivity.this);
                    // With no fallback configured, or once the fallback has itself failed four
                    // times, nothing more is tried and playback stays stopped.
                    if (fallback != null && !fallback.isEmpty()) {
                        onFallback = true;
                        // Keeps the title already on screen; the fallback plays without a licence
                        // URL, and play gives it fresh retries.
                        play(fallback, playerTitle.getText().toString(), null);
                    }
                }
            }
        });
        player.setMediaItem(new MediaItem.Builder().setUri(url).setMimeType(ChannelPlayerActivity.guessMime(url)).build());
        player.setPlayWhenReady(true);
        player.prepare();
        playerView.setPlayer(player);
        showControls();
    }

    private void togglePanel(View panel) {
        boolean open = panel.getVisibility() == View.VISIBLE;
        streamSelectPanel.setVisibility(View.GONE);
        settingsPanel.setVisibility(View.GONE);
        // Both panels close first, so at most one is ever open; pressing the same button twice
        // leaves both closed.
        panel.setVisibility(open ? View.GONE : View.VISIBLE);
        handler.removeCallbacks(hideControls);
    }

    private void togglePlay() {
        if (player.isPlaying()) player.pause();
        else player.play();
        showControls();
    }

    private void seekBy(long ms) {
        // Clamped at zero, so a rewind near the start lands at 0 instead of a negative position.
        player.seekTo(Math.max(0, player.getCurrentPosition() + ms));
        showControls();
    }

    private void showControls() {
        controlsOverlay.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControls);
        // Removing the pending hide first makes the five seconds count from the latest call, not
        // the first.
        handler.postDelayed(hideControls, 5_000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the overlay hidden, centre or Enter reveals it and focuses play/pause, and left or
        // right seeks ten seconds. With the overlay shown, any key but Back restarts the hide
        // timer and then goes on to normal focus handling. Back closes an open panel first;
        // otherwise it behaves as usual.
        boolean shown = controlsOverlay.getVisibility() == View.VISIBLE;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (streamSelectPanel.getVisibility() == View.VISIBLE || settingsPanel.getVisibility() == View.VISIBLE) {
                streamSelectPanel.setVisibility(View.GONE);
                settingsPanel.setVisibility(View.GONE);
                return true;
            }
        } else if (!shown && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            showControls();
            btnPlayPause.requestFocus();
            return true;
        } else if (!shown && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            seekBy(-10_000);
            return true;
        } else if (!shown && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            seekBy(10_000);
            return true;
        } else if (shown) {
            showControls();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Picture-in-picture is entered only while playing and on API 26 or later, in a 16:9
        // window.
        if (player != null && player.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticker and retry posts are dropped first, so none of them runs against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        super.onDestroy();
    }
}
