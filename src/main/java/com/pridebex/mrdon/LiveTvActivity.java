/*
 * Downloads and parses the playlist on a background thread, or reads the stored favourites, then
 * builds the category list and plays the first channel. Every channel change goes through play,
 * which wraps the index and resets the retry count, and then startPlayer, which releases the old
 * ExoPlayer and builds a new one with the channel's request headers and DRM. The channel list,
 * categories and filtered list are shared with the overlay's adapters, so they are changed in
 * place and the adapters are told. While the overlay is open, key presses go to it; otherwise they
 * zap, dial or open settings.
 */
package com.pridebex.mrdon;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.api.Api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The TV's live channels: one playlist ("m3u_url", parsed by the root M3UParser) or the TV
 * favourites ("favorites_only"), played full screen with each channel's headers and DRM. Up/down
 * and channel keys zap, number keys dial, OK opens the channel list (categories, search, hold for
 * a favourite, settings), and the remote tutorial shows until it is turned off.
 */
public class LiveTvActivity extends AppCompatActivity {

    /**
     * A desktop browser's User-Agent, sent only when downloading the playlist.
     */
    private static final String BROWSER_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

    /**
     * Runs the banner timeout, the dial timeout and the retry delays on the main thread; onDestroy
     * clears them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every channel in playlist order. Positions here are the channel numbers shown in the banner
     * and dialled, counting from one.
     */
    private final List<Channel> channels = new ArrayList<>();
    /**
     * The overlay's filtered view of channels. ChannelAdapter is handed this same list, and filter
     * refills it.
     */
    private final List<Channel> shown = new ArrayList<>();
    /**
     * CategoryAdapter holds this list from setupOverlay on, so it is filled in place once the
     * channels arrive.
     */
    private final List<Category> categories = new ArrayList<>();

    private PlayerView playerView;
    private View bufferLoader, channelBanner, watermarkLogo, loadingOverlay, channelOverlay, dialOverlay;
    private ImageView bannerLogo;
    private TextView bannerName, bannerNumber, channelNumberPopup, loadingTitle, loadingSubtitle, dialNumber;
    private EditText searchBar;
    private ChannelAdapter channelAdapter;

    private ExoPlayer player;
    private FavoriteManager favoriteManager;
    private String m3uUrl;
    private String category = "All";
    /**
     * Stays -1 until the first channel plays; afterwards it is always a valid index into channels.
     */
    private int current = -1;
    /**
     * Counts errors seen for the current channel. play resets it; a switch to the fallback stream
     * does not.
     */
    private int retries;
    /**
     * Digits typed on the remote, at most four, waiting for the dial timeout.
     */
    private final StringBuilder dialed = new StringBuilder();

    /**
     * Kept as fields so that removeCallbacks can cancel the very instance that was posted.
     */
    private final Runnable hideBanner = () -> channelBanner.setVisibility(View.GONE);
    private final Runnable dialJump = this::jumpToDialed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_tv);

        // The overlays are inflated into the layout's own root view, so they lie over the player
        // and their views are found by findViewById like the rest; both start hidden.
        ViewGroup root = findViewById(android.R.id.content);
        ViewGroup screen = (ViewGroup) root.getChildAt(0);
        getLayoutInflater().inflate(R.layout.channel_overlay, screen, true);
        getLayoutInflater().inflate(R.layout.dial_overlay, screen, true);

        playerView = findViewById(R.id.playerView);
        bufferLoader = findViewById(R.id.bufferLoader);
        channelBanner = findViewById(R.id.channelBanner);
        bannerLogo = findViewById(R.id.bannerLogo);
        bannerName = findViewById(R.id.bannerName);
        bannerNumber = findViewById(R.id.bannerNumber);
        channelNumberPopup = findViewById(R.id.channelNumberPopup);
        watermarkLogo = findViewById(R.id.watermarkLogo);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        loadingTitle = findViewById(R.id.loadingTitle);
        loadingSubtitle = findViewById(R.id.loadingSubtitle);
        channelOverlay = findViewById(R.id.channelOverlay);
        dialOverlay = findViewById(R.id.dialOverlay);
        dialNumber = findViewById(R.id.dialNumber);
        searchBar = findViewById(R.id.searchBar);
        channelOverlay.setVisibility(View.GONE);
        dialOverlay.setVisibility(View.GONE);

        favoriteManager = new FavoriteManager(this);
        m3uUrl = getIntent().getStringExtra("m3u_url");
        // The adapters must exist before loadChannels, whose callback notifies the category
        // adapter and calls filter.
        setupOverlay();
        loadChannels(getIntent().getBooleanExtra(TvFavoritesActivity.EXTRA_FAVORITES_ONLY, false));
    }

    // ── Channels ─────────────────────────────────────────────────────────────

    private void loadChannels(boolean favoritesOnly) {
        loadingOverlay.setVisibility(View.VISIBLE);
        // Network and storage reads stay off the main thread, and the result is handed back with
        // runOnUiThread.
        new Thread(() -> {
            List<Channel> loaded;
            String error = null;
            try {
                // A missing playlist address also ends in the catch, since URL rejects null, and
                // is reported as a load error.
                loaded = favoritesOnly ? favoriteManager.getFavoriteChannels() : M3UParser.parse(download(m3uUrl));
            } catch (Exception e) {
                loaded = new ArrayList<>();
                error = "Could not load the playlist.";
            }
            List<Channel> result = loaded;
            // The message is settled here because error is reassigned above and so cannot be read
            // inside the lambda. An empty list with no error, such as no favourites, reads as an
            // empty playlist.
            String message = error != null ? error : "The playlist has no channels.";
            runOnUiThread(() -> {
                // The screen may have closed while the download ran.
                if (isDestroyed()) return;
                // With nothing to play, the loading overlay stays up and shows why, and no player
                // is created.
                if (result.isEmpty()) {
                    loadingTitle.setText("No channels");
                    loadingSubtitle.setText(message);
                    return;
                }
                loadingOverlay.setVisibility(View.GONE);
                channels.addAll(result);
                // All always comes first, then each distinct non-blank group in order of first
                // appearance. For example, channels grouped News, Sports, News give All, News,
                // Sports.
                categories.add(new Category("All"));
                List<String> names = new ArrayList<>();
                for (Channel c : channels) {
                    String group = c.getGroup();
                    if (group != null && !group.trim().isEmpty() && !names.contains(group)) {
                        names.add(group);
                        categories.add(new Category(group));
                    }
                }
                RecyclerView categoryRecycler = findViewById(R.id.categoryRecycler);
                categoryRecycler.getAdapter().notifyDataSetChanged();
                filter();
                // Starts on channel 1.
                play(0);
                if (new TutorialManager(this).shouldShow()) showTutorial();
            });
        }).start();
    }

    /**
     * Throws on any status other than 200 so the caller reports a load error. Each line read is
     * followed by a newline, whatever line endings the server used.
     */
    private static String download(String address) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("User-Agent", BROWSER_UA);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + conn.getResponseCode());
        StringBuilder sb = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            for (String line; (line = in.readLine()) != null; ) sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private void play(int index) {
        if (channels.isEmpty()) return;
        // Wraps both ways. With 10 channels, 10 becomes 0 and -1 becomes (-1 % 10 + 10) % 10 = 9,
        // so zapping past either end loops around.
        current = (index % channels.size() + channels.size()) % channels.size();
        retries = 0;
        Channel ch = channels.get(current);
        startPlayer(ch.getUrl(), ch);
        showBanner(ch);
    }

    @OptIn(markerClass = UnstableApi.class)
    private void startPlayer(String url, Channel ch) {
        // Headers come from the channel. The fallback stream, passed with a null channel, gets
        // buildHeaders' result for all-null values and no DRM.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(15_000)
                .setReadTimeoutMs(15_000)
                .setDefaultRequestProperties(ch == null ? ChannelPlayerActivity.buildHeaders(null, null, null, null)
                        : ChannelPlayerActivity.buildHeaders(ch.getUserAgent(), ch.getReferer(), ch.getCookie(), ch.getOrigin()));
        DefaultMediaSourceFactory sources = ChannelPlayerActivity.mediaSourceFactory(http, ch == null ? null : drmCallback(ch, http));
        // Only one player exists at a time; the old one is released before its replacement is
        // built.
        if (player != null) player.release();
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(sources).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                bufferLoader.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                if (state == Player.STATE_READY) watermarkLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // Three more tries of the channel, then the config's fallback stream.
                if (ch != null && retries++ < 3) {
                    // retries++ lets errors one to three through, each re-preparing after two
                    // seconds; the fourth error goes to the fallback, whose own errors, with no
                    // channel, lead nowhere. The player is checked when the retry runs, two
                    // seconds later.
                    handler.postDelayed(() -> { if (player != null) player.prepare(); }, 2_000);
                } else if (ch != null) {
                    String fallback = Api.getFallback(LiveTvActivity.this);
                    // A blank or missing fallback leaves the channel stopped on its error.
                    if (fallback != null && !fallback.isEmpty()) startPlayer(fallback, null);
                }
            }
        });
        player.setMediaItem(new MediaItem.Builder().setUri(url).setMimeType(ChannelPlayerActivity.guessMime(url)).build());
        player.setPlayWhenReady(true);
        player.prepare();
        playerView.setPlayer(player);
    }

    /** ClearKey from the licence value (server URL or hex kid:key), else from the parsed kid and key. */
    @OptIn(markerClass = UnstableApi.class)
    private static MediaDrmCallback drmCallback(Channel ch, DefaultHttpDataSource.Factory http) {
        // Tries the channel's licence value first, then its kid and key joined as kid:key through
        // the same builder. If that gives nothing too, it builds a ClearKey licence locally, in
        // the JSON form of keys with kty, kid and k.
        MediaDrmCallback drm = ChannelPlayerActivity.buildDrmCallback(ch.getDrmLicenseUrl(), http);
        String kid = ch.getClearKeyKid(), key = ch.getClearKeyKey();
        // Stops here if the channel has a licence callback, or lacks either kid or key; drm may
        // then be null, meaning no DRM.
        if (drm != null || kid == null || key == null || kid.isEmpty() || key.isEmpty()) return drm;
        drm = ChannelPlayerActivity.buildDrmCallback(kid + ":" + key, http);
        return drm != null ? drm : new LocalMediaDrmCallback(("{\"keys\":[{\"kty\":\"oct\",\"kid\":\"" + kid
                + "\",\"k\":\"" + key + "\"}],\"type\":\"temporary\"}").getBytes());
    }

    private void showBanner(Channel ch) {
        // Shows the channel number counting from one.
        bannerNumber.setText(String.valueOf(current + 1));
        bannerName.setText(ch.getName());
        Glide.with(this).load(ch.getLogo()).placeholder(R.drawable.ic_placeholder).into(bannerLogo);
        channelBanner.setVisibility(View.VISIBLE);
        // Re-posting restarts the three seconds, so during fast zapping the banner stays up until
        // three seconds after the last change.
        handler.removeCallbacks(hideBanner);
        handler.postDelayed(hideBanner, 3_000);
    }

    // ── Keys ─────────────────────────────────────────────────────────────────

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is open, only Back is handled here, to close it. Every other key goes
        // to the default handling, so the lists and the search bar can be navigated.
        if (channelOverlay.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                channelOverlay.setVisibility(View.GONE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // Depends on KEYCODE_0 to KEYCODE_9 being consecutive codes.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            dial(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        switch (keyCode) {
            // Down and channel up both go to the next channel; up and channel down both go to the
            // previous one.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_UP:
                play(current + 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                play(current - 1);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                showOverlay();
                return true;
            case KeyEvent.KEYCODE_MENU:
                showSettings();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void dial(int digit) {
        // A fifth digit is ignored until the pending number has been used.
        if (dialed.length() >= 4) return;
        dialed.append(digit);
        dialNumber.setText(dialed);
        channelNumberPopup.setText(dialed);
        dialOverlay.setVisibility(View.VISIBLE);
        // Each digit restarts the two-second wait, so 1 then 2 pressed within two seconds dials
        // 12.
        handler.removeCallbacks(dialJump);
        handler.postDelayed(dialJump, 2_000);
    }

    private void jumpToDialed() {
        // Never empty here, because dialJump is posted only after a digit is appended, and four
        // digits always fit an int.
        int number = Integer.parseInt(dialed.toString());
        dialed.setLength(0);
        dialOverlay.setVisibility(View.GONE);
        channelNumberPopup.setVisibility(View.GONE);
        // Only numbers from 1 to the channel count play. 0, or 120 with 100 channels, shows a
        // toast instead.
        if (number >= 1 && number <= channels.size()) play(number - 1);
        else Toast.makeText(this, "Channel " + number + " not found", Toast.LENGTH_SHORT).show();
    }

    // ── Channel overlay ──────────────────────────────────────────────────────

    private void setupOverlay() {
        RecyclerView categoryRecycler = findViewById(R.id.categoryRecycler);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Picking a category only narrows the overlay list; the search text still applies on top.
        categoryRecycler.setAdapter(new CategoryAdapter(categories, picked -> {
            category = picked.getName();
            filter();
        }));
        RecyclerView channelRecycler = findViewById(R.id.channelRecycler);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A held row goes to askFavorite, and each row's favourite mark comes from
        // isFavoriteByUrl.
        channelAdapter = new ChannelAdapter(shown, (c, p) -> {
            channelOverlay.setVisibility(View.GONE);
            // Plays by position in the full list, not the filtered one, so the banner number stays
            // the channel's own.
            play(channels.indexOf(c));
        }, this::askFavorite, favoriteManager::isFavoriteByUrl);
        channelRecycler.setAdapter(channelAdapter);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            // Refilters after every edit.
            @Override public void afterTextChanged(Editable s) { filter(); }
        });
        findViewById(R.id.btnSettings).setOnClickListener(v -> showSettings());
    }

    /** The overlay's list: the chosen category's channels whose name holds the search text. */
    private void filter() {
        // The match ignores case, using Locale.ROOT. An empty query matches every name, and a null
        // name counts as empty.
        String query = searchBar.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (Channel c : channels) {
            // "All" matches channels in any group, a null group included.
            boolean inCategory = category.equals("All") || category.equals(c.getGroup());
            String name = c.getName() == null ? "" : c.getName().toLowerCase(Locale.ROOT);
            if (inCategory && name.contains(query)) shown.add(c);
        }
        // shown itself is passed, so the adapter receives the same list object that was just
        // refilled.
        channelAdapter.updateList(shown);
    }

    private void showOverlay() {
        channelOverlay.setVisibility(View.VISIBLE);
        RecyclerView channelRecycler = findViewById(R.id.channelRecycler);
        // The current channel may be filtered out of the list; in that case the list is not
        // scrolled.
        int pos = current >= 0 ? shown.indexOf(channels.get(current)) : -1;
        if (pos >= 0) channelRecycler.scrollToPosition(pos);
        channelRecycler.requestFocus();
    }

    private void askFavorite(Channel channel) {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_favorite);
        boolean favorite = favoriteManager.isFavoriteByUrl(channel.getUrl());
        ((TextView) dialog.findViewById(R.id.dialogText)).setText(favorite
                ? "Remove \"" + channel.getName() + "\" from favourites?"
                : "Add \"" + channel.getName() + "\" to favourites?");
        dialog.findViewById(R.id.btnYes).setOnClickListener(v -> {
            // In favourites mode m3uUrl is null, so the playlist stored with the favourite is
            // looked up by the channel URL.
            String playlist = m3uUrl != null ? m3uUrl : favoriteManager.getM3uUrlByChannelUrl(channel.getUrl());
            favoriteManager.toggle(channel, playlist);
            channelAdapter.refresh();
            // favorite was read before the toggle, so it tells which way the toggle went.
            Toast.makeText(this, favorite ? "Removed from favourites" : "Added to favourites ❤️", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ── Settings and tutorial ────────────────────────────────────────────────

    private void showSettings() {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_live_settings);
        View main = dialog.findViewById(R.id.layoutMainSettings);
        View quality = dialog.findViewById(R.id.layoutVideoQuality);
        View audio = dialog.findViewById(R.id.layoutAudioTrack);
        TextView currentQuality = dialog.findViewById(R.id.tvCurrentQuality);
        TextView currentAudio = dialog.findViewById(R.id.tvCurrentAudio);
        // Without a player, the track pages stay unfilled.
        if (player != null) {
            tracks(dialog.findViewById(R.id.videoQualityContainer), C.TRACK_TYPE_VIDEO, currentQuality, main, quality);
            tracks(dialog.findViewById(R.id.audioTrackContainer), C.TRACK_TYPE_AUDIO, currentAudio, main, audio);
        }
        // The dialog's three pages share one window, and page switches between them by visibility.
        dialog.findViewById(R.id.settingsVideoQuality).setOnClickListener(v -> page(main, quality));
        dialog.findViewById(R.id.settingsAudioTrack).setOnClickListener(v -> page(main, audio));
        dialog.findViewById(R.id.btnBackFromQuality).setOnClickListener(v -> page(quality, main));
        dialog.findViewById(R.id.btnBackFromAudio).setOnClickListener(v -> page(audio, main));
        dialog.findViewById(R.id.settingsRemoteTutorial).setOnClickListener(v -> {
            dialog.dismiss();
            showTutorial();
        });
        dialog.findViewById(R.id.btnCloseSettings).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The tracks page: its label names the selected track, and a picked one goes back to the main page. */
    private void tracks(LinearLayout container, int type, TextView label, View main, View page) {
        // Picking a track renames the label and returns to the main page.
        String selected = fillTracks(container, player, type, name -> {
            label.setText(name);
            page(page, main);
        });
        // If no track is selected, the label keeps the text the layout gave it.
        if (selected != null) label.setText(selected);
    }

    private static void page(View from, View to) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }

    /**
     * One row per track of the type in the player's current tracks, video with "Auto" first and audio with "Default"
     * when it has none. A picked row applies its choice to the player, then hands its name to picked. Returns the
     * selected track's name, or null. The TV event player lists its tracks with it too.
     */
    public static String fillTracks(LinearLayout container, Player player, int type, Consumer<String> picked) {
        container.removeAllViews();
        if (type == C.TRACK_TYPE_VIDEO) {
            // Auto clears every override of this type, handing the choice back to the track
            // selector.
            addRow(container, "Auto", () -> player.setTrackSelectionParameters(
                    player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(type).build()), picked);
        }
        String selected = null;
        int n = 0;
        // n counts tracks of the type across all groups, which numbers the fallback names Track 1,
        // Track 2 and so on.
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() != type) continue;
            for (int i = 0; i < group.length; i++) {
                Format f = group.getTrackFormat(i);
                n++;
                // Video is named by its height, such as 720p, and audio by the English name of its
                // language, so en gives English. Otherwise the name is Track n, and equal heights
                // give equal labels.
                String name = type == C.TRACK_TYPE_VIDEO
                        ? (f.height > 0 ? f.height + "p" : "Track " + n)
                        : (f.language != null ? new Locale(f.language).getDisplayLanguage(Locale.ENGLISH) : "Track " + n);
                // If several tracks report as selected, the last one's name is returned.
                if (group.isTrackSelected(i)) selected = name;
                int track = i;
                // Each row overrides this type with this one track of its group.
                addRow(container, name, () -> player.setTrackSelectionParameters(player.getTrackSelectionParameters()
                        .buildUpon().setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), track)).build()), picked);
            }
        }
        // With no audio tracks, a Default row still appears; picking it changes nothing but the
        // label.
        if (type == C.TRACK_TYPE_AUDIO && n == 0) addRow(container, "Default", () -> { }, picked);
        return selected;
    }

    private static void addRow(LinearLayout container, String text, Runnable action, Consumer<String> picked) {
        TextView row = new TextView(container.getContext());
        row.setText(text);
        row.setTextColor(0xFFFFFFFF);
        row.setPadding(24, 20, 24, 20);
        row.setFocusable(true);
        row.setBackgroundResource(R.drawable.bg_channel_selector_blue);
        // The player change runs first, then picked updates the dialog.
        row.setOnClickListener(v -> {
            action.run();
            picked.accept(text);
        });
        container.addView(row);
    }

    private void showTutorial() {
        Dialog dialog = new Dialog(this, R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_remote_tutorial);
        CheckBox dontShow = dialog.findViewById(R.id.chkDontShow);
        dialog.findViewById(R.id.chkDontShowRow).setOnClickListener(v -> dontShow.toggle());
        dialog.findViewById(R.id.btnOk).setOnClickListener(v -> {
            // Only a checked box is stored; leaving it unchecked lets the tutorial show again next
            // time.
            if (dontShow.isChecked()) new TutorialManager(this).setDontShow();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending banner, dial and retry callbacks, so none of them runs against a
        // released player or a closed screen.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        // Set to null so any check of player afterwards finds it gone.
        player = null;
        super.onDestroy();
    }
}
