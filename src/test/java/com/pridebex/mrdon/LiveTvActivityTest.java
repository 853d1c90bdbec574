/*
 * Drives the live TV screen, built from an M3U playlist URL, through key presses and overlays
 * against a local test server. Tests open a playlist with openPlaylist, which starts the server on
 * first use and waits for the loading overlay to clear, then send key-downs straight to onKeyDown
 * and read the playing URI from the PlayerView's player. They cover channel zapping and number
 * dialling, the channel overlay's category and search filters, favourites with their headers, DRM
 * license and favourites-only mode, and the settings dialog with its one-time tutorial.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private LiveTvActivity open(Intent intent) throws Exception {
        LiveTvActivity a = Robolectric.buildActivity(LiveTvActivity.class, intent).setup().get();
        // The playlist loads asynchronously; the overlay going away is taken as the sign that
        // channels are ready.
        Backend.idleUntil(() -> a.findViewById(R.id.loadingOverlay).getVisibility() == View.GONE);
        return a;
    }

    private LiveTvActivity openPlaylist(String name) throws Exception {
        // Reuses a running server, so a second call in one test serves the same playlist again.
        if (server == null) server = Backend.start();
        return open(new Intent().putExtra("m3u_url", server.baseUrl() + "/playlists/" + name));
    }

    private static String playing(LiveTvActivity a) {
        Player player = ((PlayerView) a.findViewById(R.id.playerView)).getPlayer();
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static void key(LiveTvActivity a, int code) {
        // Calls onKeyDown directly rather than dispatching, so no focused view can take the key
        // first.
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void zapsWithTheDpadAndDialledNumbers() throws Exception {
        LiveTvActivity a = openPlaylist("news.m3u");
        // news.m3u starts on its first entry, World News, numbered 1, at the plain live.m3u8 URL.
        assertEquals(server.baseUrl() + "/media/live.m3u8", playing(a));
        assertEquals("World News", MovieDetailsActivityTest.text(a, R.id.bannerName));
        assertEquals("1", MovieDetailsActivityTest.text(a, R.id.bannerNumber));
        Backend.idleUntil(() -> ((PlayerView) a.findViewById(R.id.playerView)).getPlayer().getPlaybackState() == Player.STATE_READY);

        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down moves to the next entry, City News at ch=2.
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=2", playing(a));
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?ch=2") != null);
        assertEquals("TestUA", server.headers("/media/live.m3u8?ch=2").getFirst("User-Agent"));
        // User-Agent and Referer come from the playlist entry of the new channel.
        assertEquals(server.baseUrl() + "/", server.headers("/media/live.m3u8?ch=2").getFirst("Referer"));

        key(a, KeyEvent.KEYCODE_DPAD_UP);
        // Two steps up from channel 2 pass channel 1 and wrap to the last entry, Music Hits.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Music Hits", MovieDetailsActivityTest.text(a, R.id.bannerName));

        key(a, KeyEvent.KEYCODE_2);
        assertEquals("2", MovieDetailsActivityTest.text(a, R.id.dialNumber));
        // A dialled digit shows in the dial overlay first; the channel changes once that overlay
        // hides.
        Backend.idleUntil(() -> a.findViewById(R.id.dialOverlay).getVisibility() == View.GONE);
        assertEquals("City News", MovieDetailsActivityTest.text(a, R.id.bannerName));
    }

    @Test
    public void overlayFiltersByCategoryAndSearchAndPlaysThePick() throws Exception {
        LiveTvActivity a = openPlaylist("news.m3u");
        // The centre key opens the channel overlay.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.findViewById(R.id.channelOverlay).getVisibility());
        RecyclerView categories = a.findViewById(R.id.categoryRecycler);
        RecyclerView list = a.findViewById(R.id.channelRecycler);
        // All comes first, followed by the playlist's groups.
        assertEquals(Arrays.asList("All", "News", "Music"), Backend.rowTexts(categories, R.id.categoryName));
        assertEquals(Arrays.asList("World News", "City News", "Music Hits"), Backend.rowTexts(list, R.id.channelName));

        // Index 2 is Music, which keeps only Music Hits.
        categories.getChildAt(2).performClick();
        assertEquals(Arrays.asList("Music Hits"), Backend.rowTexts(list, R.id.channelName));
        // Back to All before searching, so the search covers every channel; CITY then matches City
        // News despite its case.
        categories.getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.searchBar)).setText("CITY");
        assertEquals(Arrays.asList("City News"), Backend.rowTexts(list, R.id.channelName));

        list.getChildAt(0).performClick();
        // Picking a channel closes the overlay and plays it.
        assertEquals(View.GONE, a.findViewById(R.id.channelOverlay).getVisibility());
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=2", playing(a));
    }

    @Test
    public void favouriteKeepsItsHeadersAndDrmAndPlaysInFavouritesOnlyMode() throws Exception {
        TvFavoritesActivity none = Robolectric.buildActivity(TvFavoritesActivity.class).setup().get();
        // With no favourites the screen finishes at once and shows this toast.
        assertTrue(none.isFinishing());
        assertEquals("No favorites yet. Long press a channel to add ❤️", ShadowToast.getTextOfLatestToast());

        LiveTvActivity a = openPlaylist("news.m3u");
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        RecyclerView list = a.findViewById(R.id.channelRecycler);
        // Holding the remote's centre key asks once, however long the key auto-repeats.
        Dialog before = ShadowDialog.getLatestDialog();
        Set<Dialog> asked = new HashSet<>();
        // Row 2 is Music Hits, laid out and focused so key events reach it.
        View music = Backend.laidOutRow(list, 2);
        music.requestFocus();
        for (int repeat = 0; repeat < 5; repeat++) {
            // The last argument is the repeat count, 0 to 4, as a held key sends.
            music.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, repeat));
            // Collects each new dialog that appears; the assertion below requires exactly one.
            if (ShadowDialog.getLatestDialog() != before) asked.add(ShadowDialog.getLatestDialog());
        }
        assertEquals(1, asked.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Row 1 is City News, added second by long press.
        Backend.laidOutRow(list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        List<Channel> stored = new FavoriteManager(a).getFavoriteChannels();
        // Favourites keep add order: Music Hits first with its DRM license, City News second with
        // its User-Agent and Referer.
        assertEquals("Music Hits", stored.get(0).getName());
        assertEquals("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100", stored.get(0).getDrmLicenseUrl());
        assertEquals("TestUA", stored.get(1).getUserAgent());
        assertEquals(server.baseUrl() + "/", stored.get(1).getReferer());
        // Row 2 now shows the favourite marker.
        assertEquals(View.VISIBLE, Backend.laidOutRow(list, 2).findViewById(R.id.favIcon).getVisibility());

        TvFavoritesActivity fav = Robolectric.buildActivity(TvFavoritesActivity.class).setup().get();
        // With favourites saved, the favourites screen hands over to LiveTvActivity in
        // favourites-only mode.
        Intent started = shadowOf(fav).getNextStartedActivity();
        assertTrue(started.getBooleanExtra(TvFavoritesActivity.EXTRA_FAVORITES_ONLY, false));
        LiveTvActivity favourites = open(started);
        // Favourites-only mode starts at the first favourite, Music Hits at ch=3, and down goes to
        // City News at ch=2.
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=3", playing(favourites));
        key(favourites, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=2", playing(favourites));

        // A favourites file cut short by a failed save is kept whole by the next add.
        Path file = new File(a.getFilesDir(), "favorites.json").toPath();
        // Keeps only the first 40 characters of the saved file.
        String cut = Files.readString(file).substring(0, 40);
        Files.writeString(file, cut);
        Backend.laidOutRow(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Adding World News leaves the cut file exactly as it was.
        assertEquals(cut, Files.readString(file));
    }

    @Test
    public void settingsListThePlayersTracksAndTheTutorialCanBeTurnedOff() throws Exception {
        LiveTvActivity a = openPlaylist("sports.m3u");
        // sports.m3u shows the tutorial dialog on first open.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        ((CheckBox) tutorial.findViewById(R.id.chkDontShow)).setChecked(true);
        tutorial.findViewById(R.id.btnOk).performClick();
        assertFalse(tutorial.isShowing());

        // Key 3 dials channel 3, whose stream is the sample MP4.
        key(a, KeyEvent.KEYCODE_3);
        // Waits until the player knows its tracks before opening settings, whose quality rows are
        // expected to list them.
        Backend.idleUntil(() -> server.baseUrl().concat("/media/sample.mp4").equals(playing(a))
                && !((PlayerView) a.findViewById(R.id.playerView)).getPlayer().getCurrentTracks().isEmpty());
        key(a, KeyEvent.KEYCODE_MENU);
        Dialog settings = ShadowDialog.getLatestDialog();
        LinearLayout qualities = settings.findViewById(R.id.videoQualityContainer);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < qualities.getChildCount(); i++) rows.add(((TextView) qualities.getChildAt(i)).getText().toString());
        // Auto comes first, then the sample's one video quality.
        assertEquals(Arrays.asList("Auto", "36p"), rows);
        settings.findViewById(R.id.settingsVideoQuality).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutVideoQuality).getVisibility());

        Dialog before = ShadowDialog.getLatestDialog();
        // Opens the same playlist again in this test, after the checkbox above turned the tutorial
        // off.
        openPlaylist("sports.m3u");
        // No new dialog appeared, so the tutorial stayed hidden.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Guards against both sides being null, which would also pass the identity check.
        assertNotNull(before);
    }
}
