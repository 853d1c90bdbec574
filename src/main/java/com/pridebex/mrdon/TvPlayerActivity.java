/*
 * Plays one movie or a list of episodes in ExoPlayer. The bundled intro clip plays first in its
 * own short-lived player, and only then does startItem load the real stream and start the seek bar
 * ticker. The fields url, currentEpisode and the episode lists are shared: play and playEpisode
 * update them, and resumeKey reads them to choose where a position is saved. Positions are saved
 * on pause and before switching episodes, and removed when an item ends or the user picks start
 * over. onKeyDown splits each remote key between direct actions, used while the controls are
 * hidden, and normal focus handling, used while they are shown.
 */
package com.pridebex.mrdon;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.tv.TvLibraryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The TV's movie and episode player, driven by the D-pad. A movie comes as "local" (its stream
 * link) with "url" (its details URL, the key of its saved position); a series as "episodeTitles",
 * "episodeUrls", "currentEpisode", "url" (the series URL) and an optional "referer". The intro
 * clip plays first when it can; positions are kept in "player_resume", and the series' last
 * episode where the library reads it.
 */
public class TvPlayerActivity extends AppCompatActivity {

    /**
     * The speed panel ticks the entry that exactly equals the player's current speed, so a speed
     * not in this list shows no tick.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    /**
     * Runs the seek bar ticker and the auto-hide of the controls on the main thread. onDestroy
     * clears both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerView playerView;
    private View controlsOverlay, loadingLayout, errorLayout, leftPanel, introOverlay;
    private View seekTrack, seekBuffered, seekPlayed, seekScrubber;
    private TextView tvTitle, tvPosition, tvDuration, tvError, tvPanelTitle, tvSpeedLabel;
    private ImageView ivPlayPause;
    private LinearLayout panelList;

    private ExoPlayer player, introPlayer;
    private String title, image, url, detailsUrl;
    /**
     * Both lists stay empty for a movie. play and resumeKey use that emptiness to tell a movie
     * from a series.
     */
    private ArrayList<String> episodeTitles = new ArrayList<>(), episodeUrls = new ArrayList<>();
    private int currentEpisode;

    /**
     * showControls posts this to run 5 s after the last interaction.
     */
    private final Runnable hideControls = () -> controlsOverlay.setVisibility(View.GONE);
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // The ticker reposts itself every 500 ms from startItem until onDestroy removes all
            // callbacks.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the TV from sleeping during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.t_activity_player);
        playerView = findViewById(R.id.playerView);
        controlsOverlay = findViewById(R.id.controlsOverlay);
        loadingLayout = findViewById(R.id.loadingLayout);
        errorLayout = findViewById(R.id.errorLayout);
        leftPanel = findViewById(R.id.leftPanel);
        introOverlay = findViewById(R.id.intro_overlay);
        seekTrack = findViewById(R.id.seekTrack);
        seekBuffered = findViewById(R.id.seekBuffered);
        seekPlayed = findViewById(R.id.seekPlayed);
        seekScrubber = findViewById(R.id.seekScrubber);
        tvTitle = findViewById(R.id.tvTitle);
        tvPosition = findViewById(R.id.tvPosition);
        tvDuration = findViewById(R.id.tvDuration);
        tvError = findViewById(R.id.tvError);
        tvPanelTitle = findViewById(R.id.tvPanelTitle);
        tvSpeedLabel = findViewById(R.id.tvSpeedLabel);
        ivPlayPause = findViewById(R.id.ivPlayPause);
        panelList = findViewById(R.id.panelList);

        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        detailsUrl = getIntent().getStringExtra("url");
        ArrayList<String> urls = getIntent().getStringArrayListExtra("episodeUrls");
        if (urls != null && !urls.isEmpty()) {
            episodeUrls = urls;
            ArrayList<String> titles = getIntent().getStringArrayListExtra("episodeTitles");
            if (titles != null) episodeTitles = titles;
            // The requested index is clamped into range: 7 with five links gives 4, and -2 gives
            // 0.
            currentEpisode = Math.max(0, Math.min(getIntent().getIntExtra("currentEpisode", 0), urls.size() - 1));
            url = urls.get(currentEpisode);
        } else {
            url = getIntent().getStringExtra("local");
        }
        // With no playable link the screen closes before any player is built.
        if (url == null || url.trim().isEmpty()) {
            finish();
            return;
        }

        buildPlayer(getIntent().getStringExtra("referer"));
        setupControls();
        playIntroThen(this::startItem);
    }

    @OptIn(markerClass = UnstableApi.class)
    private void buildPlayer(String referer) {
        // The Referer header goes on every HTTP request, but only when it is non-blank. Redirects
        // between http and https are followed.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(referer == null || referer.trim().isEmpty()
                        ? Collections.emptyMap() : Collections.singletonMap("Referer", referer.trim()));
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(this, http)))
                .build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                loadingLayout.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                if (state == Player.STATE_ENDED) {
                    // The finished item's key is removed before playEpisode changes
                    // currentEpisode, so the saved position of the item that just ended is the one
                    // cleared. A movie's empty list means it never advances.
                    prefs().edit().remove(resumeKey()).apply();
                    if (currentEpisode + 1 < episodeUrls.size()) playEpisode(currentEpisode + 1);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                ivPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                tvError.setText("Playback failed: " + error.getErrorCodeName());
                errorLayout.setVisibility(View.VISIBLE);
                // Focus goes to Retry so a single OK press retries.
                findViewById(R.id.btnRetry).requestFocus();
            }
        });
    }

    /** Plays the intro clip first; one that cannot play is skipped. */
    @OptIn(markerClass = UnstableApi.class)
    private void playIntroThen(Runnable next) {
        introOverlay.setVisibility(View.VISIBLE);
        introPlayer = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.intro_player_view)).setPlayer(introPlayer);
        // The null check makes done run once, even if both the ended state and an error fire. The
        // main item is then started exactly once.
        Runnable done = () -> {
            if (introPlayer == null) return;
            introPlayer.release();
            introPlayer = null;
            introOverlay.setVisibility(View.GONE);
            next.run();
        };
        introPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) done.run();
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                done.run();
            }
        });
        // The intro plays from the app's raw resources, not over the network.
        introPlayer.setMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.mrdon_intro)));
        introPlayer.setPlayWhenReady(true);
        introPlayer.prepare();
    }

    private void startItem() {
        // The episode picker shows only for a series with more than one episode.
        if (episodeUrls.size() > 1) findViewById(R.id.btnEpisodes).setVisibility(View.VISIBLE);
        play(url);
        // The ticker starts only after the intro, so the seek bar is not driven while the intro
        // plays.
        handler.post(ticker);
    }

    private void play(String streamUrl) {
        url = streamUrl;
        // Series titles get the current episode's label, for example "Title • <label>".
        tvTitle.setText(episodeUrls.size() > 1 ? title + " • " + PlayerActivity.episodeLabel(episodeTitles, currentEpisode) : title);
        errorLayout.setVisibility(View.GONE);
        player.setMediaItem(MediaItem.fromUri(streamUrl));
        player.setPlayWhenReady(true);
        player.prepare();
        // Each played episode is recorded as the series' last episode for the library, using the
        // series URL as the key.
        if (!episodeUrls.isEmpty() && detailsUrl != null) {
            TvLibraryActivity.saveLastEpisode(this, detailsUrl, episodeTitles, episodeUrls, currentEpisode, title, image);
        }
        // The media item is set before offerResume, so a seek from the dialog applies to the new
        // item.
        offerResume();
        showControls();
    }

    private void playEpisode(int index) {
        // The position is saved while url still points at the old episode, because play replaces
        // url and resumeKey reads it.
        savePosition();
        currentEpisode = index;
        play(episodeUrls.get(index));
    }

    // ── Resume ───────────────────────────────────────────────────────────────

    private SharedPreferences prefs() {
        return getSharedPreferences("player_resume", MODE_PRIVATE);
    }

    /** A movie's position is kept under its details URL, an episode's under its own link. */
    private String resumeKey() {
        // A movie with a details URL uses that URL as its key. A movie without one falls back to
        // its stream link, and an episode uses its own link.
        String key = episodeUrls.isEmpty() && detailsUrl != null ? detailsUrl : url;
        return PlayerActivity.resumeKey(key);
    }

    private void savePosition() {
        // Zero positions are skipped, and so are ended items, so an item cleared on STATE_ENDED is
        // not saved again.
        if (player == null || player.getCurrentPosition() <= 0 || player.getPlaybackState() == Player.STATE_ENDED) return;
        prefs().edit().putLong(resumeKey(), player.getCurrentPosition()).apply();
    }

    private void offerResume() {
        long saved = prefs().getLong(resumeKey(), 0);
        // With nothing saved, no dialog appears and playback starts from the beginning.
        if (saved <= 0) return;
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(R.layout.t_dialog_resume);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(tvTitle.getText());
        ((TextView) dialog.findViewById(R.id.dialogTimestamp)).setText("Resume from " + PlayerActivity.formatTime(saved));
        Glide.with(this).load(image).placeholder(R.drawable.ic_placeholder).into((ImageView) dialog.findViewById(R.id.dialogThumbnail));
        dialog.findViewById(R.id.dialogBtnResume).setOnClickListener(v -> {
            player.seekTo(saved);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.dialogBtnStartOver).setOnClickListener(v -> {
            // Start over also removes the saved key, so the dialog will not come back for this
            // item.
            prefs().edit().remove(resumeKey()).apply();
            player.seekTo(0);
            dialog.dismiss();
        });
        dialog.show();
        // Focus goes to Resume so the remote's OK button resumes.
        dialog.findViewById(R.id.dialogBtnResume).requestFocus();
    }

    // ── Controls ─────────────────────────────────────────────────────────────

    private void setupControls() {
        findViewById(R.id.btnPlayPause).setOnClickListener(v -> togglePlay());
        findViewById(R.id.btnRewind).setOnClickListener(v -> seekBy(-10_000));
        findViewById(R.id.btnForward).setOnClickListener(v -> seekBy(10_000));
        findViewById(R.id.btnRestart).setOnClickListener(v -> player.seekTo(0));
        findViewById(R.id.btnRetry).setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            player.prepare();
        });
        findViewById(R.id.btnSpeed).setOnClickListener(v -> {
            openPanel("Speed");
            for (float s : SPEEDS) {
                // Whole speeds drop the decimals: 1f gives "1x" and 2f gives "2x", while 0.75f
                // gives "0.75x".
                String label = (s == (int) s ? String.valueOf((int) s) : String.valueOf(s)) + "x";
                addPanelRow(label, player.getPlaybackParameters().speed == s, () -> {
                    player.setPlaybackParameters(new PlaybackParameters(s));
                    tvSpeedLabel.setText(label);
                });
            }
        });
        findViewById(R.id.btnAudio).setOnClickListener(v -> showTracks("Audio", C.TRACK_TYPE_AUDIO));
        findViewById(R.id.btnSubtitle).setOnClickListener(v -> showTracks("Subtitles", C.TRACK_TYPE_TEXT));
        findViewById(R.id.btnEpisodes).setOnClickListener(v -> {
            openPanel("Episodes");
            for (int i = 0; i < episodeUrls.size(); i++) {
                int index = i;
                addPanelRow(PlayerActivity.episodeLabel(episodeTitles, i), i == currentEpisode, () -> playEpisode(index));
            }
        });
    }

    private void showTracks(String heading, int type) {
        openPanel(heading);
        if (type == C.TRACK_TYPE_TEXT) {
            // Subtitles get an "Off" row first, which turns the text track type off. Picking any
            // track below turns it back on.
            addPanelRow("Off", false, () -> player.setTrackSelectionParameters(
                    player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(type, true).build()));
        }
        // n counts only tracks without a language tag, so two such tracks become "Track 1" and
        // "Track 2".
        int n = 0;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != type) continue;
            for (int i = 0; i < group.length; i++) {
                String lang = group.getTrackFormat(i).language;
                int track = i;
                addPanelRow(lang != null ? new Locale(lang).getDisplayLanguage(Locale.ENGLISH) : "Track " + (++n),
                        group.isTrackSelected(i), () -> player.setTrackSelectionParameters(
                                player.getTrackSelectionParameters().buildUpon()
                                        .setTrackTypeDisabled(type, false)
                                        .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track))
                                        .build()));
            }
        }
        // A panel with no rows gets a placeholder row. For subtitles the "Off" row already counts,
        // so the placeholder appears only for audio.
        if (panelList.getChildCount() == 0) addPanelRow("None available", false, () -> { });
    }

    private void openPanel(String heading) {
        tvPanelTitle.setText(heading);
        panelList.removeAllViews();
        leftPanel.setVisibility(View.VISIBLE);
        // Auto-hide is cancelled while a panel is open. Clicking a row calls showControls, which
        // schedules it again.
        handler.removeCallbacks(hideControls);
    }

    private void addPanelRow(String text, boolean selected, Runnable action) {
        TextView row = new TextView(this);
        row.setText(selected ? "✓  " + text : text);
        row.setTextColor(selected ? 0xFF38BDF8 : 0xFFFFFFFF);
        row.setPadding(24, 18, 24, 18);
        row.setFocusable(true);
        row.setBackgroundResource(R.drawable.bg_channel_selector_blue);
        row.setOnClickListener(v -> {
            action.run();
            leftPanel.setVisibility(View.GONE);
            showControls();
        });
        panelList.addView(row);
        // The first row takes focus, and any selected row added later takes it over, so focus ends
        // on the current choice when there is one.
        if (selected || panelList.getChildCount() == 1) row.requestFocus();
    }

    private void togglePlay() {
        if (player.isPlaying()) player.pause();
        else player.play();
        showControls();
    }

    private void seekBy(long ms) {
        long duration = player.getDuration();
        long target = Math.max(0, player.getCurrentPosition() + ms);
        // The target is clamped: at 5 s, rewinding 10 s gives 0. Near the end it is capped at the
        // duration when the duration is known.
        player.seekTo(duration != C.TIME_UNSET ? Math.min(target, duration) : target);
        showControls();
    }

    private void showControls() {
        controlsOverlay.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, 5_000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the controls are hidden, OK, left and right act at once. While they are shown,
        // those keys only restart the hide timer and pass on to normal focus and click handling.
        boolean controlsShown = controlsOverlay.getVisibility() == View.VISIBLE;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (leftPanel.getVisibility() == View.VISIBLE) {
                    leftPanel.setVisibility(View.GONE);
                    return true;
                }
                if (controlsShown) {
                    controlsOverlay.setVisibility(View.GONE);
                    return true;
                }
                // Back with no panel or controls open falls through to super, which leaves the
                // player.
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // The media play/pause key always toggles, even while the controls are shown.
                if (!controlsShown || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    togglePlay();
                    findViewById(R.id.btnPlayPause).requestFocus();
                    return true;
                }
                showControls();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (!controlsShown) {
                    seekBy(-10_000);
                    return true;
                }
                showControls();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (!controlsShown) {
                    seekBy(10_000);
                    return true;
                }
                showControls();
                break;
            default:
                // Any other key pressed while the controls are shown keeps them up for another 5
                // s.
                if (controlsShown) showControls();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateSeekBar() {
        if (player == null) return;
        long duration = player.getDuration(), position = player.getCurrentPosition();
        tvPosition.setText(PlayerActivity.formatTime(position));
        tvDuration.setText(duration == C.TIME_UNSET ? "--:--" : PlayerActivity.formatTime(duration));
        int width = seekTrack.getWidth();
        // Stops before the width math when the duration is unknown or the track has not been
        // measured yet.
        if (duration <= 0 || duration == C.TIME_UNSET || width == 0) return;
        // For example, a 1000 px track at 30 s of 120 s gives 250 px. The scrubber moves back half
        // its own width so it is centred on that point.
        int played = (int) (width * Math.min(1f, position / (float) duration));
        int buffered = (int) (width * Math.min(1f, player.getBufferedPosition() / (float) duration));
        seekPlayed.getLayoutParams().width = played;
        seekBuffered.getLayoutParams().width = buffered;
        seekPlayed.requestLayout();
        seekBuffered.requestLayout();
        seekScrubber.setTranslationX(played - seekScrubber.getWidth() / 2f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps the position when the app goes to the background or the screen
        // closes.
        savePosition();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed first so the ticker cannot reach a released player.
        handler.removeCallbacksAndMessages(null);
        if (introPlayer != null) introPlayer.release();
        if (player != null) player.release();
        super.onDestroy();
    }
}
