/*
 * Plays a movie or one episode of a series on the shared PlayerManager player, setting the referer
 * header, title and poster on the manager before the first play. For a series it builds the
 * episode panel, shows a next button while a later episode exists, and moves on by itself when an
 * episode ends. Each play offers to resume from a saved position. Positions are saved on pause and
 * before an episode change, and cleared when an item finishes or the user starts over. The shared
 * player is released only when the screen finishes, and static helpers for the other players sit
 * at the end.
 */
package com.pridebex.mrdon;

import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pridebex.mrdon.player.PlayerHelper;
import com.pridebex.mrdon.player.PlayerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The phone's movie and episode player. It plays through the shared PlayerManager player, so
 * PlayerHelper's controls (fullscreen, download, PiP, lock, fit, speed, tracks) act on the same
 * item. Extras: "url", "title", "image", "source" ("download" for a local file), and for a series
 * "episodeTitles", "episodeUrls", "currentEpisode" and "referer". Positions are kept in the
 * "player_resume" preferences under "pos_" + the URL without its query.
 */
public class PlayerActivity extends AppCompatActivity {

    private static final String PREFS_RESUME = "player_resume";

    private PlayerView playerView;
    private ExoPlayer player;
    private TextView titleView;
    private LinearLayout episodesPanel, episodeList;
    private TextView btnEpisodes, btnNextEpisode;

    /**
     * The base title; for a series, the episode's label is appended to it for display.
     */
    private String title;
    private ArrayList<String> episodeTitles = new ArrayList<>();
    private ArrayList<String> episodeUrls = new ArrayList<>();
    /**
     * Index into episodeUrls of the episode playing, kept within range by onCreate.
     */
    private int currentEpisode;

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Only the end of playback matters here.
            if (state != Player.STATE_ENDED) return;
            // A finished item starts from the beginning next time.
            prefs().edit().remove(resumeKey(PlayerManager.getCurrentUrl())).apply();
            // Moves on to the next episode by itself; after the last one, playback simply stops.
            if (currentEpisode + 1 < episodeUrls.size()) playEpisode(currentEpisode + 1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playerView = findViewById(R.id.playerView);
        episodesPanel = findViewById(R.id.episodes_panel);
        episodeList = findViewById(R.id.episode_list);
        titleView = playerView.findViewById(R.id.player_title);
        btnEpisodes = playerView.findViewById(R.id.btn_episodes);
        btnNextEpisode = playerView.findViewById(R.id.btn_next_episode);

        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // A series list replaces the url extra with the chosen episode's link.
        if (getIntent().getStringArrayListExtra("episodeUrls") != null) {
            episodeUrls = getIntent().getStringArrayListExtra("episodeUrls");
            ArrayList<String> titles = getIntent().getStringArrayListExtra("episodeTitles");
            if (titles != null) episodeTitles = titles;
            // Clamped into range: with three episodes, 5 becomes 2 and -1 becomes 0. An empty list
            // leaves 0, and the url extra stays in use.
            currentEpisode = Math.max(0, Math.min(getIntent().getIntExtra("currentEpisode", 0), episodeUrls.size() - 1));
            if (!episodeUrls.isEmpty()) url = episodeUrls.get(currentEpisode);
        }
        // With nothing to play, the screen closes at once, before the shared player is touched.
        if (url == null || url.trim().isEmpty()) {
            Toast.makeText(this, "Video unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String referer = getIntent().getStringExtra("referer");
        // A blank or missing referer sends no extra headers; otherwise the only header is the
        // trimmed Referer.
        PlayerManager.setRequestHeaders(referer == null || referer.trim().isEmpty()
                ? Collections.emptyMap() : Collections.singletonMap("Referer", referer.trim()));
        PlayerManager.setTitle(title);
        PlayerManager.setPosterImage(getIntent().getStringExtra("image"));
        // The listener goes on the shared player, so onDestroy must remove it again.
        player = PlayerManager.get(this);
        player.addListener(listener);
        playerView.setPlayer(player);
        // PlayerHelper wires its controls onto this view.
        new PlayerHelper(this, playerView);

        // A local file has nothing to download again.
        View btnDownload = playerView.findViewById(R.id.btn_download);
        if ("download".equals(getIntent().getStringExtra("source")) && btnDownload != null) {
            btnDownload.setVisibility(View.GONE);
        }
        // The episode rows must exist before play, which colours the current one.
        setupEpisodes();
        play(url);
    }

    private void setupEpisodes() {
        // A movie or a single episode gets no episode button and no next-button handler.
        if (episodeUrls.size() < 2) return;
        btnEpisodes.setVisibility(View.VISIBLE);
        btnEpisodes.setOnClickListener(v ->
                episodesPanel.setVisibility(episodesPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        btnNextEpisode.setOnClickListener(v -> {
            if (currentEpisode + 1 < episodeUrls.size()) playEpisode(currentEpisode + 1);
        });
        for (int i = 0; i < episodeUrls.size(); i++) {
            TextView row = new TextView(this);
            final int index = i;
            row.setText(episodeLabel(episodeTitles, i));
            row.setPadding(16, 16, 16, 16);
            row.setFocusable(true);
            row.setOnClickListener(v -> {
                episodesPanel.setVisibility(View.GONE);
                playEpisode(index);
            });
            episodeList.addView(row);
        }
    }

    private void playEpisode(int index) {
        // Saved first, while PlayerManager still reports the old URL, so the position lands under
        // the episode being left.
        savePosition();
        currentEpisode = index;
        play(episodeUrls.get(index));
    }

    private void play(String url) {
        // For the second of several untitled episodes this gives, for example, "Show • Episode 2";
        // a movie shows its title alone.
        String label = episodeUrls.size() > 1 ? title + " • " + episodeLabel(episodeTitles, currentEpisode) : title;
        if (titleView != null) titleView.setText(label);
        // Colours the current episode's row green and the rest white.
        for (int i = 0; i < episodeList.getChildCount(); i++) {
            ((TextView) episodeList.getChildAt(i)).setTextColor(i == currentEpisode ? 0xFF22C55E : 0xFFFFFFFF);
        }
        if (btnNextEpisode != null) {
            // Hidden on the last episode and for a movie.
            btnNextEpisode.setVisibility(currentEpisode + 1 < episodeUrls.size() ? View.VISIBLE : View.GONE);
        }
        PlayerManager.play(url);
        // The offer comes after playback starts, so the item plays while the dialog is open.
        offerResume(url);
    }

    /** An episode's served title, or its number; the TV player labels its episodes with it too. */
    static String episodeLabel(List<String> titles, int index) {
        // Titles are trimmed. Past the end of titles, the label is the episode number counting
        // from one, so index 2 gives Episode 3.
        return index < titles.size() ? titles.get(index).trim() : "Episode " + (index + 1);
    }

    private void offerResume(String url) {
        long saved = prefs().getLong(resumeKey(url), 0);
        // Zero, the default when nothing is saved, means starting from the beginning without
        // asking.
        if (saved <= 0) return;
        new AlertDialog.Builder(this)
                .setTitle("Resume")
                .setMessage("Continue from " + formatTime(saved) + "?")
                .setPositiveButton("Resume", (d, w) -> {
                    // Seeks only if the same item is still playing; after an episode change while
                    // the dialog was up, the saved position would belong to another item.
                    if (url.equals(PlayerManager.getCurrentUrl())) player.seekTo(saved);
                })
                .setNegativeButton("Start over", (d, w) -> prefs().edit().remove(resumeKey(url)).apply())
                .show();
    }

    private void savePosition() {
        String url = PlayerManager.getCurrentUrl();
        if (player == null || url == null) return;
        long position = player.getCurrentPosition();
        // Zero positions and finished items are not saved, so an ended item's key, already removed
        // by the listener, stays removed.
        if (position > 0 && player.getPlaybackState() != Player.STATE_ENDED) {
            prefs().edit().putLong(resumeKey(url), position).apply();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_RESUME, MODE_PRIVATE);
    }

    static String resumeKey(String url) {
        // A null URL maps to the bare prefix.
        if (url == null) return "pos_";
        try {
            // Dropping the query lets links that differ only in it, such as ep1.mp4?t=1 and
            // ep1.mp4?t=2, share one saved position.
            return "pos_" + Uri.parse(url).buildUpon().clearQuery().build();
        } catch (Exception e) {
            // Falls back to the raw URL if it cannot be rebuilt.
            return "pos_" + url;
        }
    }

    public static String formatTime(long ms) {
        // Negative input counts as zero. For example, 3725000 ms is 3725 s, shown as 1:02:05, and
        // 65000 ms shows as 01:05.
        long s = Math.max(0, ms) / 1000;
        return s >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the fullscreen player, which took the shared player's picture: setting the same
        // player again does nothing, so the view detaches and attaches again to take the picture back.
        if (player != null) {
            playerView.setPlayer(null);
            playerView.setPlayer(PlayerManager.get(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, including when the user leaves for another app or the fullscreen
        // player opens.
        savePosition();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Enters picture-in-picture only while playing, on API 26 or newer, and only when not
        // already in it.
        if (player != null && player.isPlaying() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isInPictureInPictureMode()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder()
                    .setAspectRatio(new Rational(16, 9)).build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing was set up if onCreate closed the screen early.
        if (player == null) return;
        player.removeListener(listener);
        // Released only on a real finish; on a configuration change the shared player survives for
        // the new instance.
        if (isFinishing()) {
            playerView.setPlayer(null);
            PlayerManager.release();
        }
    }

    // Calls to platform APIs newer than the minimum SDK, for the players.

    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }

    /**
     * Each of these overloads forwards to the activity's own method.
     */
    public static boolean isInPip(ChannelPlayerActivity channelPlayerActivity) {
        return channelPlayerActivity.isInPictureInPictureMode();
    }

    public static boolean enterPip(ChannelPlayerActivity channelPlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return channelPlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean isInPip(FullscreenPlayerActivity fullscreenPlayerActivity) {
        return fullscreenPlayerActivity.isInPictureInPictureMode();
    }

    public static boolean enterPip(FullscreenPlayerActivity fullscreenPlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return fullscreenPlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean isInPip(LivePlayerActivity livePlayerActivity) {
        return livePlayerActivity.isInPictureInPictureMode();
    }

    public static boolean enterPip(LivePlayerActivity livePlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return livePlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean isInPip(PlayerActivity playerActivity) {
        return playerActivity.isInPictureInPictureMode();
    }

    public static boolean enterPip(PlayerActivity playerActivity, PictureInPictureParams pictureInPictureParams) {
        return playerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static boolean enterPip(com.pridebex.mrdon.tv.LivePlayerActivity livePlayerActivity, PictureInPictureParams pictureInPictureParams) {
        return livePlayerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }
}
