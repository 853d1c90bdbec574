/*
 * Plays one stream full screen through ExoPlayer and draws its own overlay controls. A stream
 * arrives in one of three ways: as intent extras, as a channel name looked up in an M3U playlist,
 * or as an index into ChannelStore. Each path splits an optional pipe suffix of header and DRM
 * parameters off the URL, stores them, and calls initializePlayer. initializePlayer builds a new
 * player with those headers, an optional ClearKey session, and an error listener that retries and
 * then falls back to a configured stream. Taps toggle the overlay and slide-in panels for speed,
 * subtitles and tracks, while edge swipes change brightness and volume. The player is released in
 * onStop unless the activity is in picture-in-picture, and onStart rebuilds it from the stored
 * parameters.
 */
package com.pridebex.mrdon;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.ChannelModel;
import com.pridebex.mrdon.utils.M3UParser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * All player and overlay state lives on the main thread. The only background work is the playlist
 * lookup, whose result is handed back with runOnUiThread.
 */
@UnstableApi
public class ChannelPlayerActivity extends AppCompatActivity {

    private static final String TAG = "ChannelPlayerActivity";

    // ── Aspect ratio ──────────────────────────────────────────────────────────
    private static final int[]  RESIZE_MODES  = {
            AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    };
    /**
     * RESIZE_MODES, RESIZE_LABELS and RESIZE_ICONS are parallel arrays indexed by resizeModeIndex,
     * so they must keep the same length and order. Index 0 (FIT) is the mode a new activity starts
     * with.
     */
    private static final String[] RESIZE_LABELS = { "FIT", "Stretch", "Full", "Crop" };
    private static final int[]    RESIZE_ICONS  = {
            R.drawable.ic_screen_fit,
            R.drawable.ic_screen_stretch,
            R.drawable.ic_screen_full,
            R.drawable.ic_screen_crop
    };

    /**
     * Sets the number of delayed re-prepares per stream. The main stream gets three before the
     * fallback takes over, and the fallback gets three before it is rebuilt from scratch.
     */
    private static final int   MAX_RETRY    = 3;
    /**
     * Vertical travel in dp that one swipe step needs. After each step the start point moves to
     * the finger, so a 48 dp drag gives about three brightness or volume steps.
     */
    private static final int   SWIPE_DP     = 16;
    /**
     * Width of each edge swipe strip as a fraction of screenWidth: the left strip, and the right
     * one mirrored from 1 - GESTURE_ZONE.
     */
    private static final float GESTURE_ZONE = 0.22f;

    // ── Views ─────────────────────────────────────────────────────────────────
    private PlayerView    playerView;
    private ProgressBar   loading;
    private TextView      titleView;

    /**
     * Shown and hidden as a whole by showControls and hideControls, with controlsVisible tracking
     * it; enableLock also hides it.
     */
    private View          controlsOverlay;
    private ImageButton   btnPlayPause;
    private ImageButton   btnBack;
    private ImageButton   btnRewind;
    private ImageButton   btnForward;
    private ImageButton   btnPip;
    private ImageButton   btnLock;
    private SeekBar       seekBar;
    private TextView      tvCurrentTime;
    private TextView      tvTotalTime;
    private TextView      tvSpeed;
    private TextView      tvSubtitle;

    // ── Brightness / Volume panels ────────────────────────────────────────────
    private LinearLayout  brightnessPanel, volumePanel;
    private SeekBar       seekBrightness, seekVolume;
    private TextView      tvBrightnessValue, tvVolumeValue;

    // ── Settings panels ───────────────────────────────────────────────────────
    private LinearLayout  speedPanel, streamsPanel, subtitlePanel, settingsPanel;

    // ── Right-side layout items ───────────────────────────────────────────────
    private LinearLayout  btnSpeedLayout, btnScreenSizeLayout;
    private LinearLayout  btnSubtitleLayout, btnSettingsLayout;
    private ImageView     ivScreenSizeIcon;
    private TextView      tvScreenSizeLabel;

    // ── Watermark ─────────────────────────────────────────────────────────────
    private ImageView             logoWatermark;

    // ── Lock ──────────────────────────────────────────────────────────────────
    private View          lockOverlay;
    private ImageButton   btnUnlock;

    // ── Speed items ───────────────────────────────────────────────────────────
    private TextView speed025, speed05, speed075, speed1;
    private TextView speed125, speed15, speed175, speed2;

    // ── Settings RecyclerViews ────────────────────────────────────────────────
    private RecyclerView  rvStreams, rvSubtitles, rvQuality, rvAudio;

    // ── Player ────────────────────────────────────────────────────────────────
    private ExoPlayer                 player;
    private DefaultTrackSelector      trackSelector;
    /**
     * Set to true by playFallback, and it chooses which retry counter and delay onPlayerError
     * uses. initializePlayer resets it for any URL other than the fallback, and switchToChannel
     * resets it too.
     */
    private boolean                   usingFallback  = false;
    /**
     * mainRetryCount and fallbackRetry count consecutive errors, and both return to 0 when the
     * player reaches READY.
     */
    private int                       mainRetryCount = 0;
    private int                       fallbackRetry  = 0;

    // ── ChannelStore state ────────────────────────────────────────────────────
    private int     channelIndex    = 0;

    // ── Stored stream params ──────────────────────────────────────────────────
    private String  storedUserAgent, storedReferer, storedCookie, storedOrigin, storedDrm;
    /**
     * Holds the last URL passed to initializePlayer, the fallback included. It stays null until a
     * player has been built, which keeps onStart from building one while the playlist lookup is
     * still running. The stored* fields above keep the matching headers and DRM string for that
     * rebuild.
     */
    private String  currentUrl;

    // ── Seek drag state ───────────────────────────────────────────────────────
    private boolean seekBarDragging    = false;
    /**
     * Set to true at the start of showControls but to false only when the fade-out ends, so a tap
     * during the 200 ms fade still finds it true.
     */
    private boolean controlsVisible    = false;
    /**
     * While this is true, the video's touch listener swallows every event and only lockOverlay
     * responds to taps.
     */
    private boolean isLocked           = false;
    /**
     * When this is true, a plain tap on the video closes the panels instead of toggling the
     * overlay.
     */
    private boolean panelOpen          = false;

    // ── Speed ─────────────────────────────────────────────────────────────────
    private float currentSpeed = 1.0f;

    // ── Brightness / volume ───────────────────────────────────────────────────
    private AudioManager  audioManager;
    /**
     * Upper bound of STREAM_MUSIC, read once in onCreate. Volume percentages are computed against
     * it; for example, 7 of 15 shows 46%.
     */
    private int           maxVolume;
    /**
     * Width in pixels, read once in onCreate. The edge zones are fractions of it: on a 1080 px
     * screen the left zone ends near 238 px and the right zone starts near 842 px.
     */
    private float         screenWidth;
    private float  swipeStartY;
    /**
     * Marks the current gesture as a swipe, so ACTION_UP does not also treat it as a tap.
     */
    private boolean          swipeActive = false;

    // ── Aspect ────────────────────────────────────────────────────────────────
    private int resizeModeIndex = 0;

    // ── Handlers ──────────────────────────────────────────────────────────────
    private final Handler handler     = new Handler(Looper.getMainLooper());
    /**
     * Carries only the seek-bar refresh loop, kept apart from handler, which runs the retry and
     * hide tasks. onDestroy clears both.
     */
    private final Handler seekHandler = new Handler(Looper.getMainLooper());
    /**
     * Each of these runnable fields holds its pending hide task, so the matching cancel method can
     * remove exactly that post; null means nothing is pending.
     */
    private Runnable hideControlsRunnable;
    private Runnable hideGestureRunnable;
    private Runnable hideLockBtnRunnable;

    // ─────────────────────────────────────────────────────────────────────────
    // Pipe URL parser
    // ─────────────────────────────────────────────────────────────────────────
    private static final class PipeUrlResult {
        /**
         * Any key not present in the suffix leaves its field null.
         */
        String url, userAgent, referer, origin, cookie, licenseKey;
    }

    /**
     * Splits "url|key=value&key=value" into the URL and known header or DRM values. Keys are
     * trimmed, lower-cased and matched against several spellings. Unknown keys and tokens without
     * '=' are dropped, and a repeated key keeps its last value. For example, "X|UA=Foo&Referer=R"
     * gives url X, userAgent Foo and referer R.
     */
    private PipeUrlResult parsePipeUrl(String raw) {
        PipeUrlResult r = new PipeUrlResult();
        // Null or empty input comes back as url, with every other field left null.
        if (raw == null || raw.isEmpty()) { r.url = raw; return r; }

        int pipeIdx = raw.indexOf('|');
        // Without a '|', only the trimmed URL is returned.
        if (pipeIdx < 0) { r.url = raw.trim(); return r; }
        r.url = raw.substring(0, pipeIdx).trim();

        for (String token : splitPipeParams(raw.substring(pipeIdx + 1))) {
            int eq = token.indexOf('=');
            if (eq < 0) continue;
            String key = token.substring(0, eq).trim().toLowerCase();
            // Keys are compared in lower case, but values keep their case after decoding.
            String val = urlDecode(token.substring(eq + 1).trim());
            switch (key) {
                case "user-agent": case "useragent": case "ua":
                    r.userAgent  = val; break;
                case "referrer": case "referer":
                    r.referer    = val; break;
                case "origin":
                    r.origin     = val; break;
                case "cookie":
                    // A cookie value may itself carry a "cookie=" or "cookie:" prefix. Both are
                    // stripped so only the name=value pairs remain.
                    if (val.toLowerCase().startsWith("cookie="))
                        val = val.substring("cookie=".length());
                    if (val.toLowerCase().startsWith("cookie:"))
                        val = val.substring("cookie:".length()).trim();
                    r.cookie     = val; break;
                case "license_key": case "drm": case "license":
                    r.licenseKey = val; break;
            }
        }
        return r;
    }

    // Splits on '&' only where the following segment looks like a new key=value pair
    private List<String> splitPipeParams(String rest) {
        // Splits at '&' only when the text before the next '&' contains '='. For example,
        // "ua=A&b&ref=R" becomes ["ua=A&b", "ref=R"]: the first '&' is kept as text because "b"
        // reaches another '&' first.
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        int len = rest.length();
        for (int i = 0; i < len; i++) {
            char c = rest.charAt(i);
            if (c == '&') {
                int j = i + 1;
                while (j < len && rest.charAt(j) != '=' && rest.charAt(j) != '&') j++;
                // A '&' with nothing collected before it is kept as text rather than producing an
                // empty token.
                if (j < len && rest.charAt(j) == '=' && cur.length() > 0) {
                    out.add(cur.toString());
                    cur = new StringBuilder();
                    continue;
                }
            }
            cur.append(c);
        }
        // The text left after the last split becomes the final token, and an empty input gives an
        // empty list.
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    /**
     * Decodes only values containing '%', so a '+' in a value without escapes stays a '+'. When
     * decoding throws on a malformed escape, the value is returned unchanged.
     */
    private String urlDecode(String s) {
        if (s == null || !s.contains("%")) return s;
        try { return URLDecoder.decode(s, "UTF-8"); }
        catch (Exception e) { return s; }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    @OptIn(markerClass = UnstableApi.class)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_player);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // From API 30 the content draws behind the system bars, and from API 28 it may also extend
        // into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume    = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        screenWidth  = getResources().getDisplayMetrics().widthPixels;

        // bindViews must run before anything below touches titleView or the panels.
        bindViews();

        hideSystemUI();

        // ── Single stream params ──────────────────────────────────────────────
        String streamUrl   = getIntent().getStringExtra("stream_url");
        String playlistUrl = getIntent().getStringExtra("playlist_url");
        String title       = getIntent().getStringExtra("title");
        String channelName = getIntent().getStringExtra("channel_name");

        String userAgent   = getIntent().getStringExtra("user_agent");
        String referer     = getIntent().getStringExtra("referer");
        String origin      = getIntent().getStringExtra("origin");
        String cookie      = getIntent().getStringExtra("cookie");
        String licenseKey  = getIntent().getStringExtra("license_url");

        // Seeds channelIndex for ChannelStore navigation, and is 0 when the extra is absent.
        channelIndex = getIntent().getIntExtra("channel_index", 0);

        // The title falls back to channel_name, then to the literal "Channel".
        if (!nonEmpty(title))
            title = nonEmpty(channelName) ? channelName : "Channel";
        titleView.setText(title);

        // ── Parse pipe-encoded overrides ──────────────────────────────────────
        if (nonEmpty(streamUrl) && streamUrl.contains("|")) {
            // On this path the intent extras win: a pipe value fills a field only when the
            // matching extra is empty. The playlist and ChannelStore paths instead let pipe values
            // replace the entry's own fields.
            PipeUrlResult pr = parsePipeUrl(streamUrl);
            streamUrl  = pr.url;
            if (nonEmpty(pr.userAgent)  && !nonEmpty(userAgent))  userAgent  = pr.userAgent;
            if (nonEmpty(pr.referer)    && !nonEmpty(referer))    referer    = pr.referer;
            if (nonEmpty(pr.origin)     && !nonEmpty(origin))     origin     = pr.origin;
            if (nonEmpty(pr.cookie)     && !nonEmpty(cookie))     cookie     = pr.cookie;
            if (nonEmpty(pr.licenseKey) && !nonEmpty(licenseKey)) licenseKey = pr.licenseKey;
        }

        Log.d(TAG, "=== CHANNEL PLAYER DEBUG ===");
        Log.d(TAG, "URL         : " + streamUrl);
        Log.d(TAG, "UserAgent   : " + userAgent);
        Log.d(TAG, "Referer     : " + referer);
        Log.d(TAG, "Origin      : " + origin);
        // Cookie and DRM values are logged only as present or null.
        Log.d(TAG, "Cookie      : " + (cookie != null ? "<hidden>" : "null"));
        Log.d(TAG, "DRM         : " + (licenseKey != null ? "<hidden>" : "null"));
        Log.d(TAG, "PlaylistMode: " + (nonEmpty(playlistUrl) && nonEmpty(channelName)));

        // Saved before the branches so onStart can rebuild the player with the same headers after
        // onStop has released it.
        storedUserAgent = userAgent;
        storedReferer   = referer;
        storedCookie    = cookie;
        storedOrigin    = origin;
        storedDrm       = licenseKey;

        // ── Playlist mode ─────────────────────────────────────────────────────
        if (nonEmpty(playlistUrl) && nonEmpty(channelName)) {
            // Playlist mode needs both playlist_url and channel_name. It returns early, and the
            // controls and seek updater are set up only once the lookup has finished.
            loadChannelFromPlaylist(playlistUrl, channelName);
            return;
        }

        // Without a URL outside playlist mode there is nothing to play, so the activity closes.
        if (!nonEmpty(streamUrl)) {
            Log.e(TAG, "No stream URL — finishing");
            Toast.makeText(this, "Stream unavailable", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The player is built before initControls, whose final updateSubtitleLabel call returns
        // early when player is null.
        initializePlayer(streamUrl, userAgent, referer, cookie, origin, licenseKey);
        initControls();
        startSeekBarUpdater();
    }

    @Override protected void onResume() {
        super.onResume();
        // System bars can come back while the activity is hidden, so immersive mode is reapplied
        // on every resume.
        hideSystemUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop released the player; coming back rebuilds it for the same stream.
        if (player == null && currentUrl != null) {
            initializePlayer(currentUrl, storedUserAgent, storedReferer, storedCookie, storedOrigin, storedDrm);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // In picture-in-picture the activity is stopped but still on screen, so the player is
        // kept. Otherwise it is released here and rebuilt by onStart.
        if (!isInPictureInPictureMode()) releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both handlers are cleared before the release, so no pending retry, hide or seek-bar task
        // runs afterwards.
        seekHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Bind views
    // ─────────────────────────────────────────────────────────────────────────

    private void bindViews() {
        // Later methods read views through these fields. Many of them null-check, but the four
        // RecyclerViews are used directly below, so the layout has to contain them.
        playerView        = findViewById(R.id.playerView);
        loading           = findViewById(R.id.playerLoading);
        titleView         = findViewById(R.id.playerTitle);

        controlsOverlay   = findViewById(R.id.controlsOverlay);
        btnPlayPause      = findViewById(R.id.btnPlayPause);
        btnBack           = findViewById(R.id.btnBack);
        btnRewind         = findViewById(R.id.btnRewind);
        btnForward        = findViewById(R.id.btnForward);
        btnPip            = findViewById(R.id.btnPip);
        btnLock           = findViewById(R.id.btnLock);

        seekBar           = findViewById(R.id.seekBar);
        tvCurrentTime     = findViewById(R.id.tvCurrentTime);
        tvTotalTime       = findViewById(R.id.tvTotalTime);
        tvSpeed           = findViewById(R.id.tvSpeed);
        tvSubtitle        = findViewById(R.id.tvSubtitle);

        brightnessPanel   = findViewById(R.id.brightnessPanel);
        volumePanel       = findViewById(R.id.volumePanel);
        seekBrightness    = findViewById(R.id.seekBrightness);
        seekVolume        = findViewById(R.id.seekVolume);
        tvBrightnessValue = findViewById(R.id.tvBrightnessValue);
        tvVolumeValue     = findViewById(R.id.tvVolumeValue);

        speedPanel        = findViewById(R.id.speedPanel);
        streamsPanel      = findViewById(R.id.streamsPanel);
        subtitlePanel     = findViewById(R.id.subtitlePanel);
        settingsPanel     = findViewById(R.id.settingsPanel);

        btnSpeedLayout    = findViewById(R.id.btnSpeedLayout);
        btnScreenSizeLayout = findViewById(R.id.btnScreenSizeLayout);
        ivScreenSizeIcon  = findViewById(R.id.ivScreenSizeIcon);
        tvScreenSizeLabel = findViewById(R.id.tvScreenSizeLabel);

        logoWatermark     = findViewById(R.id.logoWatermark);

        btnSubtitleLayout = findViewById(R.id.btnSubtitleLayout);
        btnSettingsLayout = findViewById(R.id.btnSettingsLayout);

        lockOverlay       = findViewById(R.id.lockOverlay);
        btnUnlock         = findViewById(R.id.btnUnlock);

        speed025          = findViewById(R.id.speed025);
        speed05           = findViewById(R.id.speed05);
        speed075          = findViewById(R.id.speed075);
        speed1            = findViewById(R.id.speed1);
        speed125          = findViewById(R.id.speed125);
        speed15           = findViewById(R.id.speed15);
        speed175          = findViewById(R.id.speed175);
        speed2            = findViewById(R.id.speed2);

        rvStreams         = findViewById(R.id.rvStreams);
        rvSubtitles       = findViewById(R.id.rvSubtitles);
        rvQuality         = findViewById(R.id.rvQuality);
        rvAudio           = findViewById(R.id.rvAudio);

        // Each track list is a vertical list. Their adapters are set later by populateSubtitles
        // and populateSettingsTracks.
        rvStreams.setLayoutManager(new LinearLayoutManager(this));
        rvSubtitles.setLayoutManager(new LinearLayoutManager(this));
        rvQuality.setLayoutManager(new LinearLayoutManager(this));
        rvAudio.setLayoutManager(new LinearLayoutManager(this));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ExoPlayer init
    // ─────────────────────────────────────────────────────────────────────────

    @OptIn(markerClass = UnstableApi.class)
    private void initializePlayer(String url, String userAgent, String referer,
                                  String cookie, String origin, String licenseUrl) {
        // Builds a fresh ExoPlayer for one URL. Headers go on the HTTP data source, a DRM callback
        // is added when licenseUrl parses, and track selection and buffering are configured. Any
        // previous player is released, then a listener for state, tracks and errors is attached.
        // Finally the item is prepared with a MIME type guessed from the URL. Every stream change
        // goes through here, so the old player and its listener are replaced each time.
        Log.d(TAG, "initializePlayer() url=" + url);
        Log.d(TAG, "initializePlayer() drm=" + (licenseUrl != null ? "<hidden>" : "null"));

        // Recorded first so onStart rebuilds whichever stream was last loaded, including the
        // fallback.
        currentUrl = url;

        // The counters are reset only for a non-fallback URL. playFallback sets usingFallback and
        // then calls this method with the fallback URL, and this check keeps that flag true.
        if (url != null && !url.equals(fallbackUrl())) {
            usingFallback  = false;
            mainRetryCount = 0;
        }

        // Callers must pass a non-null url, since it is trimmed here before parsing.
        Uri uri = Uri.parse(url.trim());
        HashMap<String, String> headers = buildHeaders(userAgent, referer, cookie, origin);

        // This one factory carries the headers for media requests and, through buildDrmCallback,
        // for HTTP license requests too. Cross-protocol redirects let an http URL redirect to
        // https and back.
        DefaultHttpDataSource.Factory httpDsFactory =
                new DefaultHttpDataSource.Factory()
                        .setAllowCrossProtocolRedirects(true)
                        .setConnectTimeoutMs(15_000)
                        .setReadTimeoutMs(15_000)
                        .setDefaultRequestProperties(headers);

        // A new selector is made for every player. Choices from the subtitle, quality and audio
        // panels apply to this selector only and start over with the next player.
        trackSelector = new DefaultTrackSelector(this);
        // Adaptive video may switch between MIME types and non-seamlessly. A track is still chosen
        // when none meets the size or decoder capability limits.
        trackSelector.setParameters(
                trackSelector.buildUponParameters()
                        .setAllowVideoMixedMimeTypeAdaptiveness(true)
                        .setAllowVideoNonSeamlessAdaptiveness(true)
                        .setExceedVideoConstraintsIfNecessary(true)
                        .setExceedRendererCapabilitiesIfNecessary(true)
        );

        // Buffers at least 5 s and at most 30 s, and starts or resumes playback once 2 s are
        // buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(5_000, 30_000, 2_000, 2_000)
                .build();

        // Extension decoders, when they are bundled, are preferred over the platform decoders.
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(this)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        DefaultMediaSourceFactory mediaFactory =
                mediaSourceFactory(httpDsFactory, buildDrmCallback(licenseUrl, httpDsFactory));

        // The previous player is released before the new one is built, so only one instance holds
        // decoders at a time.
        if (player != null) { player.release(); player = null; }

        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(renderersFactory)
                .setMediaSourceFactory(mediaFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();

        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        // The built-in controller is turned off because this activity draws its own overlay.
        playerView.setUseController(false);
        // A rebuilt player keeps the aspect mode chosen with the screen-size button.
        playerView.setResizeMode(RESIZE_MODES[resizeModeIndex]);

        // Set again on each build, which replaces the previous touch listener on the same view.
        setupTouchGesture();

        String mime = guessMime(url);
        Log.d(TAG, "mime=" + mime);

        player.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int state) {
                String name = (state == Player.STATE_BUFFERING)  ? "BUFFERING" :
                        (state == Player.STATE_READY)     ? "READY"     :
                                (state == Player.STATE_ENDED)     ? "ENDED"     : "IDLE";
                Log.d(TAG, "PlayerState=" + name);
                // Callbacks are posted to the UI thread before they touch any views.
                runOnUiThread(() -> {
                    loading.setVisibility(
                            state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                    // A recovered stream starts its retry budget afresh.
                    if (state == Player.STATE_READY) { mainRetryCount = 0; fallbackRetry = 0; }
                    // Show watermark once the stream is ready
                    if (state == Player.STATE_READY && logoWatermark != null) {
                        logoWatermark.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "isPlaying=" + isPlaying);
                runOnUiThread(() ->
                        btnPlayPause.setImageResource(
                                isPlaying ? R.drawable.ic_pause : R.drawable.ic_play));
            }

            @Override
            public void onTracksChanged(@NonNull Tracks tracks) {
                runOnUiThread(() -> {
                    updateSubtitleLabel();
                    populateSettingsTracks(tracks);
                });
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Log.e(TAG, "PLAYER_ERROR code=" + error.errorCode + " | " + error.getMessage());
                Throwable cause = error.getCause();
                // Logs the whole cause chain, one line per nested cause.
                while (cause != null) {
                    Log.e(TAG, "  caused_by: " + cause.getClass().getSimpleName() + " — " + cause.getMessage());
                    cause = cause.getCause();
                }

                runOnUiThread(() -> {
                    // The spinner stays up while a retry is pending, and is hidden only when
                    // control passes to the fallback.
                    loading.setVisibility(View.VISIBLE);

                    if (!usingFallback) {
                        // The main stream gets up to three re-prepares, 2 s apart, and a READY in
                        // between resets the count. Errors 1 to 3 schedule retries, and the fourth
                        // calls playFallback.
                        if (mainRetryCount < MAX_RETRY) {
                            mainRetryCount++;
                            Log.d(TAG, "Main stream retry " + mainRetryCount + "/" + MAX_RETRY);
                            // The delayed retry checks player again because it may have been
                            // released within the 2 s.
                            handler.postDelayed(() -> {
                                if (player != null) {
                                    player.stop();
                                    player.prepare();
                                    player.play();
                                }
                            }, 2_000);
                        } else {
                            Log.d(TAG, "Main stream failed after " + MAX_RETRY + " retries → fallback");
                            mainRetryCount = 0;
                            loading.setVisibility(View.GONE);
                            playFallback();
                        }
                    } else {
                        // The fallback gets three re-prepares, 3 s apart, and then playFallback
                        // runs again after 5 s. That rebuilds the player and starts the count from
                        // zero, so the fallback keeps being retried for as long as errors
                        // continue.
                        if (fallbackRetry < MAX_RETRY) {
                            fallbackRetry++;
                            Log.d(TAG, "Fallback retry " + fallbackRetry + "/" + MAX_RETRY);
                            handler.postDelayed(() -> {
                                if (player != null) {
                                    player.stop();
                                    player.prepare();
                                    player.play();
                                }
                            }, 3_000);
                        } else {
                            fallbackRetry = 0;
                            Log.d(TAG, "Fallback retries exhausted, restarting fallback loop");
                            handler.postDelayed(ChannelPlayerActivity.this::playFallback, 5_000);
                        }
                    }
                });
            }
        });

        // The explicit MIME type lets DefaultMediaSourceFactory choose the DASH, HLS or
        // progressive source from it.
        MediaItem item = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(mime)
                .build();
        player.setMediaItem(item);
        player.prepare();

        // The volume panel is synced to the device volume each time a player is built; for
        // example, 10 of 15 steps shows 66%.
        int curVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volPct = (int) ((curVol / (float) maxVolume) * 100f);
        if (seekVolume != null) seekVolume.setProgress(volPct);
        if (tvVolumeValue != null) tvVolumeValue.setText(volPct + "%");

        // System brightness is read on its 0 to 255 scale and shown as a percent; for example, 128
        // shows 50%. If the read fails, the brightness panel is left as it was.
        try {
            float curBr = Settings.System.getInt(
                    getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
            int brPct = (int) (curBr * 100f);
            if (seekBrightness != null) seekBrightness.setProgress(brPct);
            if (tvBrightnessValue != null) tvBrightnessValue.setText(brPct + "%");
        } catch (Exception ignored) {}
    }

    /** Media sources over the header-bearing data source, with a ClearKey session when there is a DRM callback. */
    @OptIn(markerClass = UnstableApi.class)
    public static DefaultMediaSourceFactory mediaSourceFactory(DefaultHttpDataSource.Factory httpDsFactory,
                                                               MediaDrmCallback drmCallback) {
        DefaultMediaSourceFactory mediaFactory = new DefaultMediaSourceFactory(httpDsFactory);
        if (drmCallback != null) {
            // Uses the platform MediaDrm with the ClearKey scheme. The provider lambda returns
            // this single manager for every media item.
            DefaultDrmSessionManager drmManager =
                    new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(
                                    C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .build(drmCallback);
            mediaFactory.setDrmSessionManagerProvider(drm -> drmManager);
            Log.d(TAG, "DRM session manager attached");
        } else {
            Log.d(TAG, "No DRM — plain stream");
        }
        return mediaFactory;
    }

    /** The stream type told from the URL, as the media source is picked by it. */
    public static String guessMime(String url) {
        // Only the part before '?' is tested, so query parameters cannot change the result. A '?'
        // at index 0 leaves the whole string in place.
        String urlLower = url.toLowerCase();
        int queryIdx = urlLower.indexOf('?');
        String cleanUrl = queryIdx > 0 ? urlLower.substring(0, queryIdx) : urlLower;
        String mime;
        // The checks run in this order and match substrings anywhere in the path, so "dash" is
        // tested before "hls". A path matching none of them is treated as HLS.
        if      (cleanUrl.contains(".mpd") || cleanUrl.contains("dash")) mime = "application/dash+xml";
        else if (cleanUrl.contains(".m3u8") || cleanUrl.contains("hls"))  mime = "application/x-mpegURL";
        else if (cleanUrl.contains(".mp4")) mime = "video/mp4";
        else if (cleanUrl.contains(".mkv")) mime = "video/x-matroska";
        else if (cleanUrl.contains(".ts"))  mime = "video/mp2t";
        else mime = "application/x-mpegURL";
        return mime;
    }

    /** The stream played when this one keeps failing: the config's "fallback". */
    protected String fallbackUrl() {
        return Api.getFallback(this);
    }

    /**
     * Switches playback to the fallback stream (fallbackUrl) with default headers and no DRM. If it is empty, only a
     * toast is shown and the current state stays.
     */
    private void playFallback() {
        String fallback = fallbackUrl();
        // Null or empty counts as missing. In that case usingFallback and the player are left as
        // they were.
        if (!nonEmpty(fallback)) {
            Log.e(TAG, "Fallback URL missing");
            Toast.makeText(this, "Fallback stream unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(TAG, "playFallback → " + fallback);
        // usingFallback is set before initializePlayer runs, and that method's URL check then
        // keeps it true.
        usingFallback = true;
        fallbackRetry = 0;

        // Stops and clears the current item first; initializePlayer then releases this player and
        // builds a new one.
        if (player != null) { player.stop(); player.clearMediaItems(); }
        initializePlayer(fallback, null, null, null, null, null);
        // Repeat-all on the single item restarts the fallback each time it reaches its end.
        if (player != null) player.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    // ── Playlist lookup ───────────────────────────────────────────────────────
    private void loadChannelFromPlaylist(String playlistUrl, String channelName) {
        // Fetches and parses the playlist on a plain background thread and uses the first entry
        // whose title equals channelName, ignoring case. All view work is posted back to the UI
        // thread.
        new Thread(() -> {
            try {
                ChannelModel found = null;
                for (ChannelModel ch : M3UParser.parse(playlistUrl)) {
                    if (ch.getTitle() != null && ch.getTitle().equalsIgnoreCase(channelName)) {
                        found = ch;
                        break;
                    }
                }
                // Copied to a final local so the posted lambda can capture it.
                final ChannelModel match = found;
                runOnUiThread(() -> {
                    // The user may have left while the playlist loaded; nothing is built then.
                    if (isDestroyed()) return;
                    if (match == null) {
                        Log.e(TAG, "Channel not found in playlist: " + channelName);
                        Toast.makeText(this, "Stream unavailable", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    if (nonEmpty(match.getTitle())) titleView.setText(match.getTitle());

                    String streamUrl  = match.getUrl();
                    String userAgent  = match.getUserAgent();
                    String referer    = match.getReferer();
                    String cookie     = match.getCookie();
                    String licenseKey = match.getLicenseUrl();

                    // Pipe values parsed from the entry's URL replace the entry's own header and
                    // DRM fields.
                    if (nonEmpty(streamUrl) && streamUrl.contains("|")) {
                        PipeUrlResult pr = parsePipeUrl(streamUrl);
                        streamUrl = pr.url;
                        if (nonEmpty(pr.userAgent))  userAgent  = pr.userAgent;
                        if (nonEmpty(pr.referer))    referer    = pr.referer;
                        if (nonEmpty(pr.cookie))     cookie     = pr.cookie;
                        if (nonEmpty(pr.licenseKey)) licenseKey = pr.licenseKey;
                    }

                    storedUserAgent = userAgent;
                    storedReferer   = referer;
                    storedCookie    = cookie;
                    storedDrm       = licenseKey;

                    // Origin is passed as null, so buildHeaders derives it from the referer when
                    // one is set.
                    initializePlayer(streamUrl, userAgent, referer, cookie, null, licenseKey);
                    initControls();
                    startSeekBarUpdater();
                });
            } catch (Exception e) {
                // A parse or network exception ends the activity with a toast.
                Log.e(TAG, "Playlist load error", e);
                runOnUiThread(() -> {
                    Toast.makeText(this, "Failed to load playlist", Toast.LENGTH_SHORT).show();
                    finish();
                });
            }
        }).start();
    }

    // ── Headers ───────────────────────────────────────────────────────────────
    public static HashMap<String, String> buildHeaders(String userAgent, String referer,
                                                 String cookie, String origin) {
        // Builds the default headers for every HTTP request the player makes. User-Agent is always
        // present, using a fixed desktop browser string when none is given.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", !nonEmpty(userAgent)
                ? "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
                + "(KHTML, like Gecko) Chrome/123.0.0.0 Safari/537.36"
                : userAgent);

        if (nonEmpty(referer)) {
            headers.put("Referer", referer);
            try {
                Uri ref = Uri.parse(referer);
                headers.put("Origin", ref.getScheme() + "://" + ref.getHost());
            } catch (Exception ignored) {}
        }
        if (nonEmpty(origin)) headers.put("Origin", origin);

        // The cookie is trimmed and stripped of a "cookie=" or "cookie:" prefix, so the header
        // carries only the pairs.
        if (nonEmpty(cookie)) {
            String ck = cookie.trim();
            if (ck.toLowerCase().startsWith("cookie="))  ck = ck.substring("cookie=".length()).trim();
            if (ck.toLowerCase().startsWith("cookie:")) ck = ck.substring("cookie:".length()).trim();
            headers.put("Cookie", ck);
        }
        return headers;
    }

    // ── DRM ───────────────────────────────────────────────────────────────────
    @OptIn(markerClass = UnstableApi.class)
    public static MediaDrmCallback buildDrmCallback(String licenseUrl,
                                              DefaultHttpDataSource.Factory httpDsFactory) {
        // Null or empty means no DRM. An http or https string is treated as a ClearKey license
        // server, queried through the same header-bearing factory. A "kid:key" string of two hex
        // parts is answered locally with a key JSON. Anything else disables DRM, and the stream
        // plays without it.
        if (!nonEmpty(licenseUrl)) return null;
        Log.d(TAG, "buildDrmCallback input: <hidden>");

        if (licenseUrl.startsWith("http://") || licenseUrl.startsWith("https://")) {
            Log.d(TAG, "  -> HTTP ClearKey server");
            return new HttpMediaDrmCallback(licenseUrl, httpDsFactory);
        }
        if (licenseUrl.contains(":")) {
            // Splits at the first ':' only, so "a:b:c" gives "b:c" as the key, which fails the hex
            // test.
            String[] parts = licenseUrl.split(":", 2);
            if (parts.length == 2
                    && parts[0].matches("[0-9a-fA-F]+")
                    && parts[1].matches("[0-9a-fA-F]+")) {
                Log.d(TAG, "  -> Inline hex ClearKey pair");
                return new LocalMediaDrmCallback(buildClearKeyJson(parts[0], parts[1]));
            }
        }
        Log.w(TAG, "  -> DRM string not recognized, skipping DRM");
        return null;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // ChannelStore — next / prev
    // ─────────────────────────────────────────────────────────────────────────

    private void switchToChannel(int index) {
        // Loads the ChannelStore entry at index, wrapping in both directions: with 5 entries, -1
        // becomes 4 and 5 becomes 0. The static lists are parallel by index. urls sets the size,
        // and a shorter list yields null through safeGet. A missing or empty url list leaves
        // everything unchanged.
        if (ChannelStore.urls == null || ChannelStore.urls.isEmpty()) return;
        int size = ChannelStore.urls.size();
        channelIndex = ((index % size) + size) % size;

        String streamUrl    = ChannelStore.urls.get(channelIndex);
        String title        = safeGet(ChannelStore.titles, channelIndex);
        String userAgent    = safeGet(ChannelStore.userAgents, channelIndex);
        String referer      = safeGet(ChannelStore.referers,   channelIndex);
        String cookie       = safeGet(ChannelStore.cookies,    channelIndex);
        String licenseKey   = safeGet(ChannelStore.licenses,   channelIndex);
        String channelTitle = safeGet(ChannelStore.channelNames, channelIndex);

        // As on the playlist path, pipe values override the entry's own fields.
        if (nonEmpty(streamUrl) && streamUrl.contains("|")) {
            PipeUrlResult pr = parsePipeUrl(streamUrl);
            streamUrl = pr.url;
            if (nonEmpty(pr.userAgent))  userAgent  = pr.userAgent;
            if (nonEmpty(pr.referer))    referer    = pr.referer;
            if (nonEmpty(pr.cookie))     cookie     = pr.cookie;
            if (nonEmpty(pr.licenseKey)) licenseKey = pr.licenseKey;
        }

        if (!nonEmpty(title)) title = nonEmpty(channelTitle) ? channelTitle : "Channel";
        if (titleView != null) titleView.setText(title);

        storedUserAgent = userAgent;
        storedReferer   = referer;
        storedCookie    = cookie;
        storedDrm       = licenseKey;

        // Retry state is cleared here as well, because initializePlayer skips its own reset when
        // the entry's URL equals the fallback URL.
        usingFallback  = false;
        mainRetryCount = 0;
        fallbackRetry  = 0;

        // Panels close without animation before the rebuild, since their track lists describe the
        // old player.
        closeAllPanelsInstant();

        initializePlayer(streamUrl, userAgent, referer, cookie, null, licenseKey);
        scheduleHideControls();
    }

    private String safeGet(List<String> list, int idx) {
        // Returns null for a missing list or an out-of-range index instead of throwing.
        if (list == null || idx < 0 || idx >= list.size()) return null;
        return list.get(idx);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Touch gesture: tap → toggle controls, left/right edge swipe → brightness/volume
    // ─────────────────────────────────────────────────────────────────────────

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchGesture() {
        // One listener handles the whole video surface. A touch that never becomes an edge swipe
        // counts as a tap on release. Returning true consumes every event, so the PlayerView does
        // no touch handling of its own.
        playerView.setOnTouchListener((v, event) -> {
            if (isLocked) return true;

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    swipeStartY = y;
                    swipeActive = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    float dy = swipeStartY - y;
                    // The distance is converted to dp so the threshold is the same physical
                    // distance on every screen density.
                    float dyDp = Math.abs(dy) / getResources().getDisplayMetrics().density;
                    // A swipe counts only in the left or right 22% of the width; vertical drags in
                    // the middle do nothing.
                    boolean edge = x < screenWidth * GESTURE_ZONE
                            || x > screenWidth * (1 - GESTURE_ZONE);

                    if (dyDp > SWIPE_DP && edge) {
                        swipeActive = true;
                        // Pending hide tasks are cancelled so the overlay and the panel stay
                        // visible while the finger moves.
                        cancelHideControls();
                        cancelHideGesture();

                        if (x < screenWidth * GESTURE_ZONE) {
                            showBrightnessPanel();
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            // A negative value means the window follows the system brightness, and
                            // stepping then starts from 0.5. Each step adds 0.02 for an upward
                            // drag and subtracts it otherwise, clamped to 0.01 to 1, so 0.5
                            // becomes 0.52.
                            float cur = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                            lp.screenBrightness = Math.min(1f, Math.max(0.01f,
                                    cur + (dy > 0 ? 0.02f : -0.02f)));
                            getWindow().setAttributes(lp);
                            // This changes only this window's brightness, not the system setting.
                            int pct = (int) (lp.screenBrightness * 100);
                            seekBrightness.setProgress(pct);
                            tvBrightnessValue.setText(pct + "%");
                        } else {
                            showVolumePanel();
                            // Volume moves one device step per swipe step, clamped to 0 through
                            // maxVolume. Flag 0 keeps the system volume UI from showing.
                            int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            vol = Math.min(maxVolume, Math.max(0,
                                    vol + (dy > 0 ? 1 : -1)));
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                            int pct = (int) ((vol / (float) maxVolume) * 100f);
                            seekVolume.setProgress(pct);
                            tvVolumeValue.setText(pct + "%");
                        }
                        // Resetting the start point makes each further SWIPE_DP of travel count as
                        // another step.
                        swipeStartY = y;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap first closes any open panels; only when none is open does it toggle
                    // the overlay.
                    if (!swipeActive) {
                        if (panelOpen) closeAllPanels();
                        else           toggleControls();
                    } else {
                        // After a swipe, the gesture panel hides after 1.8 s and the overlay after
                        // 5 s.
                        scheduleHideGesture();
                        scheduleHideControls();
                    }
                    swipeActive = false;
                    break;
            }
            return true;
        });
    }

    private void showBrightnessPanel() {
        if (brightnessPanel != null) brightnessPanel.setVisibility(View.VISIBLE);
        if (volumePanel     != null) volumePanel.setVisibility(View.INVISIBLE);
    }

    private void showVolumePanel() {
        if (volumePanel     != null) volumePanel.setVisibility(View.VISIBLE);
        if (brightnessPanel != null) brightnessPanel.setVisibility(View.INVISIBLE);
    }

    private void scheduleHideGesture() {
        // Replaces any pending hide, so only the latest swipe's timer counts.
        cancelHideGesture();
        hideGestureRunnable = () -> {
            if (brightnessPanel != null) brightnessPanel.setVisibility(View.INVISIBLE);
            if (volumePanel     != null) volumePanel.setVisibility(View.INVISIBLE);
        };
        handler.postDelayed(hideGestureRunnable, 1800);
    }

    private void cancelHideGesture() {
        if (hideGestureRunnable != null) {
            handler.removeCallbacks(hideGestureRunnable);
            hideGestureRunnable = null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Controls & panels
    // ─────────────────────────────────────────────────────────────────────────

    private void initControls() {
        // Wires every button and slider once. The listeners look up player at click time, so they
        // keep working after the player is rebuilt.
        if (btnBack != null) btnBack.setOnClickListener(v -> finish());
        if (btnPlayPause != null) btnPlayPause.setOnClickListener(v -> togglePlayPause());

        if (btnRewind != null) btnRewind.setOnClickListener(v -> {
            if (player == null) return;
            // Rewind jumps 10 s back, never below 0.
            player.seekTo(Math.max(0, player.getCurrentPosition() - 10_000));
            scheduleHideControls();
        });

        if (btnForward != null) btnForward.setOnClickListener(v -> {
            if (player == null) return;
            // Forward jumps 10 s ahead, clamped to the duration when it is known. For a stream
            // with no duration the target is left unclamped.
            long dur = player.getDuration();
            long pos = player.getCurrentPosition() + 10_000;
            if (dur != C.TIME_UNSET) pos = Math.min(pos, dur);
            player.seekTo(pos);
            scheduleHideControls();
        });

        // Aspect ratio button
        if (btnScreenSizeLayout != null) btnScreenSizeLayout.setOnClickListener(v -> {
            // Cycles FIT, Stretch, Full, Crop and back to FIT, updating the icon and label from
            // the parallel arrays.
            resizeModeIndex = (resizeModeIndex + 1) % RESIZE_MODES.length;
            playerView.setResizeMode(RESIZE_MODES[resizeModeIndex]);
            if (ivScreenSizeIcon  != null) ivScreenSizeIcon.setImageResource(RESIZE_ICONS[resizeModeIndex]);
            if (tvScreenSizeLabel != null) tvScreenSizeLabel.setText(RESIZE_LABELS[resizeModeIndex]);
            scheduleHideControls();
        });

        if (btnPip != null) btnPip.setOnClickListener(v -> enterPiP());

        if (btnLock != null) btnLock.setOnClickListener(v -> enableLock());
        if (btnUnlock != null) btnUnlock.setOnClickListener(v -> disableLock());
        // Taps on the lock overlay only reveal the unlock button for a moment.
        if (lockOverlay != null) lockOverlay.setOnClickListener(v -> showUnlockBriefly());

        if (seekBar != null) seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                // During a drag only the time label follows the thumb; for example, progress 250
                // of 1000 on a 120 s stream shows 00:30. The actual seek waits for release.
                if (!fromUser || player == null) return;
                long dur = player.getDuration();
                if (dur != C.TIME_UNSET && tvCurrentTime != null)
                    tvCurrentTime.setText(formatTime((long) ((p / 1000f) * dur)));
            }
            @Override public void onStartTrackingTouch(SeekBar s) {
                // The dragging flag pauses the periodic refresh so it does not move the thumb
                // under the user's finger.
                seekBarDragging = true;
                cancelHideControls();
            }
            @Override public void onStopTrackingTouch(SeekBar s) {
                seekBarDragging = false;
                if (player != null) {
                    long dur = player.getDuration();
                    // Seeks only when the duration is known, so on a live stream releasing the
                    // thumb moves nothing.
                    if (dur != C.TIME_UNSET)
                        player.seekTo((long) ((s.getProgress() / 1000f) * dur));
                }
                scheduleHideControls();
            }
        });

        if (seekVolume != null) seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                if (!fromUser) return;
                // Converts the percent to device steps with truncation; for example, 50% of 15
                // steps gives 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        (int)((p / 100f) * maxVolume), 0);
                if (tvVolumeValue != null) tvVolumeValue.setText(p + "%");
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s)  {}
        });

        if (seekBrightness != null) seekBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
                if (!fromUser) return;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Floored at 0.01 so the slider's 0 never sets the window brightness to 0; for
                // example, 40 sets 0.4.
                lp.screenBrightness = Math.max(0.01f, p / 100f);
                getWindow().setAttributes(lp);
                if (tvBrightnessValue != null) tvBrightnessValue.setText(p + "%");
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s)  {}
        });

        if (btnSpeedLayout != null) btnSpeedLayout.setOnClickListener(v -> togglePanel(speedPanel));

        if (btnSubtitleLayout != null) btnSubtitleLayout.setOnClickListener(v -> {
            // The subtitle list is rebuilt from the current tracks each time its panel is opened.
            populateSubtitles();
            togglePanel(subtitlePanel);
        });

        if (btnSettingsLayout != null) btnSettingsLayout.setOnClickListener(v -> {
            // The settings lists are refreshed from the current tracks before opening, in addition
            // to the refresh on every tracks change.
            if (player != null) populateSettingsTracks(player.getCurrentTracks());
            togglePanel(settingsPanel);
        });

        // These values must match the vals array in highlightSpeed, since highlighting compares
        // the floats exactly.
        setupSpeedItem(speed025, 0.25f);
        setupSpeedItem(speed05,  0.5f);
        setupSpeedItem(speed075, 0.75f);
        setupSpeedItem(speed1,   1.0f);
        setupSpeedItem(speed125, 1.25f);
        setupSpeedItem(speed15,  1.5f);
        setupSpeedItem(speed175, 1.75f);
        setupSpeedItem(speed2,   2.0f);

        updateSubtitleLabel();
    }

    // ── Subtitle / Settings tracks ────────────────────────────────────────────

    @OptIn(markerClass = UnstableApi.class)
    private void populateSubtitles() {
        // Builds the subtitle list with "Off" at position 0 and one row per text track. gIdxs and
        // tIdxs map each row back to its group and track index, with -1 for "Off". The checked row
        // is the last selected text track, or "Off" when none is selected.
        if (player == null) return;
        Tracks tracks = player.getCurrentTracks();

        List<String> names  = new ArrayList<>();
        List<Integer> gIdxs = new ArrayList<>();
        List<Integer> tIdxs = new ArrayList<>();
        names.add("Off"); gIdxs.add(-1); tIdxs.add(-1);
        int sel = 0, pos = 1;

        for (int gi = 0; gi < tracks.getGroups().size(); gi++) {
            Tracks.Group g = tracks.getGroups().get(gi);
            if (g.getType() != C.TRACK_TYPE_TEXT) continue;
            for (int i = 0; i < g.length; i++) {
                Format f = g.getTrackFormat(i);
                names.add(langToFull(f.language));
                gIdxs.add(gi); tIdxs.add(i);
                if (g.isTrackSelected(i)) sel = pos;
                pos++;
            }
        }

        // The callback uses the tracks snapshot taken above, so each row refers to the groups as
        // they were when the panel opened.
        rvSubtitles.setAdapter(new TrackAdapter(names, sel, which -> {
            if (which == 0) {
                // "Off" stops default-flagged text tracks from being picked automatically and
                // clears the preferred language.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .setPreferredTextLanguage(null));
            } else {
                Tracks.Group g = tracks.getGroups().get(gIdxs.get(which));
                Format f = g.getTrackFormat(tIdxs.get(which));
                // A chosen row only sets its language as preferred. The selector then picks a text
                // track in that language, which may be another track with the same language.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setPreferredTextLanguage(f.language)
                        .setIgnoredTextSelectionFlags(0));
            }
            updateSubtitleLabel();
            closeAllPanels();
        }));
    }

    @OptIn(markerClass = UnstableApi.class)
    private void populateSettingsTracks(Tracks tracks) {
        // Fills the quality and audio lists from a tracks snapshot. It runs on every tracks change
        // and whenever the settings panel opens.
        if (tracks == null) return;

        // Quality
        List<String> qNames  = new ArrayList<>();
        List<Integer> qGIdxs = new ArrayList<>();
        List<Integer> qTIdxs = new ArrayList<>();
        qNames.add("Auto"); qGIdxs.add(-1); qTIdxs.add(-1);
        int qSel = 0, pos = 1;

        for (int gi = 0; gi < tracks.getGroups().size(); gi++) {
            Tracks.Group g = tracks.getGroups().get(gi);
            if (g.getType() != C.TRACK_TYPE_VIDEO) continue;
            for (int i = 0; i < g.length; i++) {
                Format f = g.getTrackFormat(i);
                // Labels each row by height, so a 1280×720 track shows "720p". A track without a
                // height shows "Track" plus its row number.
                qNames.add(f.height > 0 ? f.height + "p" : "Track " + pos);
                qGIdxs.add(gi); qTIdxs.add(i);
                if (g.isTrackSelected(i)) qSel = pos;
                pos++;
            }
        }

        rvQuality.setAdapter(new TrackAdapter(qNames, qSel, which -> {
            if (which == 0) {
                // "Auto" lifts the size limits so adaptive selection can choose freely again.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .clearVideoSizeConstraints().setMinVideoSize(0, 0));
            } else {
                Tracks.Group g = tracks.getGroups().get(qGIdxs.get(which));
                Format f = g.getTrackFormat(qTIdxs.get(which));
                // Pinning both the minimum and maximum to the chosen track's size leaves only
                // tracks of exactly that size eligible.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setMaxVideoSize(f.width, f.height)
                        .setMinVideoSize(f.width, f.height));
            }
            closeAllPanels();
        }));

        // Audio
        List<String> aNames  = new ArrayList<>();
        List<Integer> aGIdxs = new ArrayList<>();
        List<Integer> aTIdxs = new ArrayList<>();
        // Audio has no "Auto" row, so positions start at 0 and each row number equals its list
        // index.
        int aSel = 0; pos = 0;

        for (int gi = 0; gi < tracks.getGroups().size(); gi++) {
            Tracks.Group g = tracks.getGroups().get(gi);
            if (g.getType() != C.TRACK_TYPE_AUDIO) continue;
            for (int i = 0; i < g.length; i++) {
                Format f = g.getTrackFormat(i);
                aNames.add(langToFull(f.language));
                aGIdxs.add(gi); aTIdxs.add(i);
                if (g.isTrackSelected(i)) aSel = pos;
                pos++;
            }
        }
        // With no audio tracks a single "Default" row is shown. Choosing it only closes the panel,
        // since it has no index entry.
        if (aNames.isEmpty()) aNames.add("Default");

        rvAudio.setAdapter(new TrackAdapter(aNames, aSel, which -> {
            if (which < aGIdxs.size()) {
                Tracks.Group g = tracks.getGroups().get(aGIdxs.get(which));
                Format f = g.getTrackFormat(aTIdxs.get(which));
                // The audio choice is made by language, so the selector may pick any track in that
                // language.
                trackSelector.setParameters(trackSelector.buildUponParameters()
                        .setPreferredAudioLanguage(f.language));
            }
            closeAllPanels();
        }));
    }

    // ── Speed ─────────────────────────────────────────────────────────────────
    private void setupSpeedItem(TextView tv, float spd) {
        if (tv == null) return;
        tv.setOnClickListener(v -> {
            currentSpeed = spd;
            if (player != null) player.setPlaybackParameters(new PlaybackParameters(spd));
            // The label reads "Speed" at normal speed and shows the factor otherwise, for example
            // "1.5×".
            if (tvSpeed != null) tvSpeed.setText(spd == 1f ? "Speed" : spd + "×");
            highlightSpeed();
            closeAllPanels();
            scheduleHideControls();
        });
    }

    private void highlightSpeed() {
        // Colours the row whose value equals currentSpeed exactly. This works because the same
        // float values are used in initControls.
        TextView[] items = { speed025,speed05,speed075,speed1,
                speed125,speed15,speed175,speed2 };
        float[] vals = { .25f,.5f,.75f,1f,1.25f,1.5f,1.75f,2f };
        int accent  = 0xFF2196F3;
        int defText = 0xFFFFFFFF;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) continue;
            items[i].setTextColor(vals[i] == currentSpeed ? accent : defText);
        }
    }

    // ── Subtitle label ────────────────────────────────────────────────────────
    private void updateSubtitleLabel() {
        // Shows the language of the first selected text group, taken from that group's first track
        // format. It shows "Subtitle" when no text group is selected, and does nothing without a
        // player.
        if (tvSubtitle == null || player == null) return;
        String label = null;
        for (Tracks.Group g : player.getCurrentTracks().getGroups()) {
            if (g.getType() == C.TRACK_TYPE_TEXT && g.isSelected()) {
                label = langToFull(g.getTrackFormat(0).language);
                break;
            }
        }
        tvSubtitle.setText(label != null ? label : "Subtitle");
    }

    private String langToFull(String code) {
        // Maps two- and three-letter codes for a fixed set of languages, ignoring case. Any other
        // code is shown in upper case, so "de" becomes "DE", and null gives "Unknown".
        if (code == null) return "Unknown";
        switch (code.toLowerCase()) {
            case "en": case "eng": return "English";
            case "hi": case "hin": return "Hindi";
            case "ar": case "ara": return "Arabic";
            case "fr": case "fre": return "French";
            case "es": case "spa": return "Spanish";
            case "ja": case "jpn": return "Japanese";
            case "ko": case "kor": return "Korean";
            case "zh": case "chi": return "Chinese";
            case "ur": case "urd": return "Urdu";
            case "pa": case "pan": return "Punjabi";
            case "te": case "tel": return "Telugu";
            case "ta": case "tam": return "Tamil";
            case "bn": case "ben": return "Bengali";
            case "mr": case "mar": return "Marathi";
            case "gu": case "guj": return "Gujarati";
            case "kn": case "kan": return "Kannada";
            case "ml": case "mal": return "Malayalam";
            default: return code.toUpperCase();
        }
    }

    // ── Panel open/close ──────────────────────────────────────────────────────
    private void togglePanel(LinearLayout panel) {
        // A panel counts as open only when it is visible and fully slid in, so a tap during its
        // closing slide opens it again. Opening a panel first hides every other panel instantly.
        if (panel == null) return;
        cancelHideControls();
        if (panel.getVisibility() == View.VISIBLE && panel.getTranslationX() == 0)
            closePanel(panel);
        else {
            closeAllPanelsInstant();
            openPanel(panel);
        }
    }

    private void openPanel(LinearLayout panel) {
        // Speed/streams panels slide from the left edge, others from the right.
        boolean fromLeft = panel == speedPanel || panel == streamsPanel;
        // The slide distance is at least 200 dp on the left or 240 dp on the right. That still
        // moves the panel off-screen before it has been laid out and its width is still 0.
        float distance   = Math.max(panel.getWidth(), dpToPx(fromLeft ? 200 : 240));
        panel.setTranslationX(fromLeft ? -distance : distance);
        panel.setVisibility(View.VISIBLE);
        panel.animate().translationX(0).setDuration(240).start();
        // panelOpen turns true at once, while closePanel clears it only when its slide ends.
        panelOpen = true;
    }

    private void closePanel(LinearLayout panel) {
        // Hidden panels are skipped, so closeAllPanels animates only the panels that are showing.
        if (panel == null || panel.getVisibility() != View.VISIBLE) return;
        boolean fromLeft = panel == speedPanel || panel == streamsPanel;
        float distance   = Math.max(panel.getWidth(), dpToPx(fromLeft ? 200 : 240));
        panel.animate()
                .translationX(fromLeft ? -distance : distance)
                .setDuration(240)
                .withEndAction(() -> { panel.setVisibility(View.GONE); panelOpen = false; })
                .start();
    }

    private void closeAllPanels() {
        for (LinearLayout p : new LinearLayout[]{ speedPanel, streamsPanel, subtitlePanel, settingsPanel })
            closePanel(p);
        // Cleared at once rather than after each slide ends, so the next tap already toggles the
        // overlay.
        panelOpen = false;
        scheduleHideControls();
    }

    private void closeAllPanelsInstant() {
        for (LinearLayout p : new LinearLayout[]{ speedPanel, streamsPanel, subtitlePanel, settingsPanel }) {
            if (p == null) continue;
            // Any slide in progress is cancelled before the panel is hidden.
            p.animate().cancel();
            p.setVisibility(View.GONE);
        }
        panelOpen = false;
    }

    // ── Lock ──────────────────────────────────────────────────────────────────
    private void enableLock() {
        // Locking hides the overlay at once and cancels its timer. The lock overlay then takes all
        // taps, and btnUnlock stays hidden until one of them.
        isLocked = true;
        controlsOverlay.setVisibility(View.GONE);
        controlsVisible = false;
        cancelHideControls();
        lockOverlay.setVisibility(View.VISIBLE);
        if (btnUnlock != null) btnUnlock.setVisibility(View.GONE);
        if (btnLock   != null) btnLock.setImageResource(R.drawable.ic_lock_closed);
    }

    private void disableLock() {
        isLocked = false;
        lockOverlay.setVisibility(View.GONE);
        if (btnLock != null) btnLock.setImageResource(R.drawable.ic_lock_open);
        // Unlocking shows the overlay again with the usual 5 s auto-hide.
        showControls();
    }

    private void showUnlockBriefly() {
        if (!isLocked || btnUnlock == null) return;
        // A new tap restarts the 3 s window instead of adding a second timer.
        if (hideLockBtnRunnable != null) handler.removeCallbacks(hideLockBtnRunnable);
        btnUnlock.setVisibility(View.VISIBLE);
        hideLockBtnRunnable = () -> { if (btnUnlock != null) btnUnlock.setVisibility(View.GONE); };
        handler.postDelayed(hideLockBtnRunnable, 3_000);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Seek bar updater
    // ─────────────────────────────────────────────────────────────────────────

    private void startSeekBarUpdater() {
        // Posts a self-rescheduling task every 500 ms for the life of the activity. Only
        // onDestroy's removeCallbacksAndMessages on seekHandler stops it.
        seekHandler.post(new Runnable() {
            @Override public void run() {
                if (!seekBarDragging) updateTimeLabels();
                seekHandler.postDelayed(this, 500);
            }
        });
    }

    private void updateTimeLabels() {
        if (player == null || seekBar == null) return;
        long pos = player.getCurrentPosition();
        long dur = player.getDuration();
        // A live stream reports C.TIME_UNSET. A duration of 0 is also treated as unknown, so the
        // division below never divides by zero.
        boolean hasDur = dur != C.TIME_UNSET && dur > 0;

        if (hasDur) {
            seekBar.setMax(1000);
            // Progress is in thousandths of the duration, so 30 s of 120 s gives 250. The product
            // uses long arithmetic.
            seekBar.setProgress((int)((pos * 1000L) / dur));
            if (tvTotalTime != null) tvTotalTime.setText(formatTime(dur));
        } else {
            seekBar.setProgress(0);
            // Streams without a duration keep the bar at 0 and show "LIVE" as the total.
            if (tvTotalTime != null) tvTotalTime.setText("LIVE");
        }
        if (tvCurrentTime != null) tvCurrentTime.setText(formatTime(pos));
    }

    // ── Controls visibility ───────────────────────────────────────────────────
    private void toggleControls() {
        if (controlsVisible) hideControls(); else showControls();
    }

    /**
     * Fades in from transparent over 200 ms and starts the 5 s auto-hide.
     */
    private void showControls() {
        if (controlsOverlay == null) return;
        controlsVisible = true;
        controlsOverlay.setVisibility(View.VISIBLE);
        controlsOverlay.setAlpha(0f);
        controlsOverlay.animate().alpha(1f).setDuration(200).start();
        scheduleHideControls();
    }

    private void hideControls() {
        // Does nothing when the overlay is already hidden.
        if (controlsOverlay == null || !controlsVisible) return;
        cancelHideControls();
        // Panels close first, without animation, so none is left open under a hidden overlay.
        closeAllPanelsInstant();
        controlsOverlay.animate().alpha(0f).setDuration(200)
                .withEndAction(() -> {
                    controlsOverlay.setVisibility(View.GONE);
                    controlsVisible = false;
                    // The dragging flag is cleared along with the overlay, which lets the seek-bar
                    // refresh resume.
                    seekBarDragging = false;
                }).start();
    }

    /**
     * Each call restarts the 5 s countdown, so every button press keeps the overlay up longer.
     */
    private void scheduleHideControls() {
        cancelHideControls();
        hideControlsRunnable = this::hideControls;
        handler.postDelayed(hideControlsRunnable, 5_000);
    }

    private void cancelHideControls() {
        if (hideControlsRunnable != null) {
            handler.removeCallbacks(hideControlsRunnable);
            hideControlsRunnable = null;
        }
    }

    private void togglePlayPause() {
        if (player == null) return;
        if (player.isPlaying()) player.pause(); else player.play();
        scheduleHideControls();
    }

    // ── PiP ───────────────────────────────────────────────────────────────────
    private void enterPiP() {
        // Needs API 26 and a playing player. The window is requested at 16:9 whatever the video's
        // own ratio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && player != null && player.isPlaying()) {
            enterPictureInPictureMode(
                    new PictureInPictureParams.Builder()
                            .setAspectRatio(new Rational(16, 9))
                            .build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean inPiP) {
        super.onPictureInPictureModeChanged(inPiP);
        // The overlay is hidden inside the small window and shown again on return, and returning
        // from picture-in-picture also pauses playback.
        if (controlsOverlay != null)
            controlsOverlay.setVisibility(inPiP ? View.GONE : View.VISIBLE);
        if (!inPiP && player != null) player.pause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app with Home while playing moves the video into picture-in-picture;
        // enterPiP repeats the version and playing checks.
        if (player != null && player.isPlaying()
                && !isInPictureInPictureMode()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            enterPiP();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────────────────

    private String formatTime(long ms) {
        // Negative input shows as zero, and hours appear only when non-zero: 3,725,000 ms gives
        // "1:02:05" and 65,000 ms gives "01:05".
        if (ms < 0) ms = 0;
        long s = (ms / 1000) % 60, m = (ms / 60_000) % 60, h = ms / 3_600_000;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private int dpToPx(int dp) {
        // Truncates the result; for example, 240 dp at density 2.75 gives 660 px.
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    private void releasePlayer() {
        // Nulls the field after release, so repeated calls do nothing.
        if (player != null) { player.release(); player = null; }
    }

    private static boolean nonEmpty(String s) { return s != null && !s.isEmpty(); }

    static byte[] buildClearKeyJson(String kidHex, String keyHex) {
        // Builds the key response that LocalMediaDrmCallback returns for ClearKey. It holds one
        // symmetric ("oct") key, with its id and value as unpadded base64url.
        String kid = hexToB64(kidHex);
        String key = hexToB64(keyHex);
        return ("{\"keys\":[{\"kty\":\"oct\",\"kid\":\"" + kid + "\",\"k\":\"" + key
                + "\"}],\"type\":\"temporary\"}").getBytes();
    }

    static String hexToB64(String hex) {
        // Reads two hex digits per byte, and an odd trailing digit is ignored. A non-hex pair
        // would throw NumberFormatException, though buildDrmCallback passes only strings that
        // match the hex pattern.
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        // Encodes with the URL-safe alphabet, without padding or line breaks.
        return Base64.encodeToString(
                b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private void hideSystemUI() {
        // From API 30 the bars are hidden through the insets controller and reappear briefly on a
        // swipe; older versions use the sticky immersive flags for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController().hide(
                    WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            getWindow().getInsetsController().setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // ── TrackAdapter ──────────────────────────────────────────────────────────
    interface OnItemSelected { void onSelected(int pos); }

    /**
     * Shows a list of labels with one checked row. A tap moves the check, redraws the old and new
     * rows, and passes the new position to the listener. That position is the row's index in the
     * lists the caller built, which is how callers map it back to a track.
     */
    static class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.VH> {
        private final List<String>  labels;
        private int                 selected;
        private final OnItemSelected listener;

        TrackAdapter(List<String> l, int sel, OnItemSelected cb) {
            labels = l; selected = sel; listener = cb;
        }

        @NonNull @Override
        public VH onCreateViewHolder(@NonNull ViewGroup p, int t) {
            return new VH(LayoutInflater.from(p.getContext())
                    .inflate(R.layout.item_track, p, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            h.tvName.setText(labels.get(pos));
            boolean sel = pos == selected;
            h.tvName.setTextColor(sel ? 0xFF2196F3 : 0xFFFFFFFF);
            h.ivCheck.setVisibility(sel ? View.VISIBLE : View.INVISIBLE);
            h.itemView.setOnClickListener(v -> {
                int old = selected;
                // The position is read when the row is clicked, not when it was bound.
                selected = h.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selected);
                listener.onSelected(selected);
            });
        }

        @Override public int getItemCount() { return labels.size(); }

        /**
         * Holds the row's name text and check mark from item_track.
         */
        static class VH extends RecyclerView.ViewHolder {
            TextView tvName; ImageView ivCheck;
            VH(View v) {
                super(v);
                tvName  = v.findViewById(R.id.tvTrackName);
                ivCheck = v.findViewById(R.id.ivCheck);
            }
        }
    }
}
