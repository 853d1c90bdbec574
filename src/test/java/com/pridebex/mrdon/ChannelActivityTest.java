/*
 * Robolectric tests of the channel list screen, which is opened with an "m3u_url" extra and loads
 * a playlist from the stub server. They cover category and search filters, error screens and
 * retry, and the player intent with the channel's stream, headers and licence. They also cover the
 * banner and the smartlink on every third tap, and favorites added and removed by long press. open
 * keeps the activity controller so a test can drive lifecycle steps later. tearDown stops the
 * server and clears Api's cache.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.ChannelModel;
import com.pridebex.mrdon.stubserver.StubServer;
import com.pridebex.mrdon.utils.FavoriteManager;
import com.pridebex.mrdon.utils.M3UParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    private StubServer server;
    /**
     * Kept so a test can pause and resume the screen, as when the user returns from an ad.
     */
    private ActivityController<ChannelActivity> controller;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        Api.clearCache(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private ChannelActivity open(String m3uUrl) {
        Intent intent = new Intent().putExtra("m3u_url", m3uUrl);
        controller = Robolectric.buildActivity(ChannelActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(ChannelActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ChannelActivity openNews() throws Exception {
        server = Backend.start();
        ChannelActivity a = open(server.baseUrl() + "/playlists/news.m3u");
        // Main content becomes visible only after the playlist has loaded and been parsed.
        Backend.idleUntil(() -> a.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void listsChannelsWithGroupAndSearchFilters() throws Exception {
        ChannelActivity a = openNews();
        RecyclerView channels = a.findViewById(R.id.recyclerChannels);
        RecyclerView categories = a.findViewById(R.id.recyclerCategory);
        // "All" comes first, followed by the playlist's groups.
        assertEquals(Arrays.asList("All", "News", "Music"), Backend.rowTexts(categories, R.id.txtCategory));
        assertEquals(Arrays.asList("World News", "City News", "Music Hits"), Backend.rowTexts(channels, R.id.title));

        // Row 2 is "Music", so only the music channel remains.
        categories.getChildAt(2).performClick();
        assertEquals(Arrays.asList("Music Hits"), Backend.rowTexts(channels, R.id.title));
        // The filtered grid's first row is the third channel of the full list the player zaps through.
        channels.getChildAt(0).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals("Music Hits", ChannelStore.titles.get(player.getIntExtra("channel_index", -1)));
        // Switching back to "All" means the search below filters the whole list.
        categories.getChildAt(0).performClick();
        ((SearchView) a.findViewById(R.id.searchView)).setQuery("city", false);
        assertEquals(Arrays.asList("City News"), Backend.rowTexts(channels, R.id.title));
    }

    @Test
    public void aRejectedUrlLineCarriesNothingIntoTheNextEntry() throws Exception {
        Path root = Files.createTempDirectory("m3u");
        Files.createDirectories(root.resolve("playlists"));
        // The licence and user-agent tags come before an entry whose ftp URL is rejected. The
        // Plain entry that follows must not inherit either of them.
        Files.writeString(root.resolve("playlists/mixed.m3u"), "#EXTM3U\n"
                + "#KODIPROP:inputstream.adaptive.license_key=aa:bb\n#EXTVLCOPT:http-user-agent=OldUA\n"
                + "#EXTINF:-1,Gone\nftp://example.org/gone\n"
                + "#EXTINF:-1,Plain\n{{BASE}}/media/live.m3u8?ch=8\n");
        server = Backend.start(root);
        // Parses directly from the served URL, with no screen involved.
        List<ChannelModel> parsed = M3UParser.parse(server.baseUrl() + "/playlists/mixed.m3u");
        assertEquals(1, parsed.size());
        assertEquals("Plain", parsed.get(0).getTitle());
        assertNull(parsed.get(0).getLicenseUrl());
        assertNull(parsed.get(0).getUserAgent());
    }

    @Test
    public void errorScreensAndRetry() throws Exception {
        // With no URL, the error shows at once without any request.
        ChannelActivity missing = open(null);
        assertEquals("No URL Provided", text(missing, R.id.errorTitle));

        server = Backend.start();
        ChannelActivity a = open(server.baseUrl() + "/playlists/gone.m3u");
        Backend.idleUntil(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("URL Not Found", text(a, R.id.errorTitle));

        a.findViewById(R.id.retryButton).performClick();
        // Retry shows the loading layout straight away, before the new request finishes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.loadingLayout).getVisibility());
        Backend.idleUntil(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        // The count covers the first load and the retry together.
        assertEquals(6, server.requests().stream().filter(p -> p.equals("/playlists/gone.m3u")).count());
    }

    @Test
    public void tapOpensThePlayerWithTheChannelsHeadersAndLicence() throws Exception {
        ChannelActivity a = openNews();
        RecyclerView channels = a.findViewById(R.id.recyclerChannels);
        // Lays out the whole window so the rows exist and can take clicks.
        Backend.layout(a.getWindow().getDecorView());

        channels.getChildAt(2).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=3", player.getStringExtra("stream_url"));
        assertEquals("Music Hits", player.getStringExtra("title"));
        // The licence is passed on exactly as the playlist gives it.
        assertEquals("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100", player.getStringExtra("license_url"));
        // The index is the channel's position in the full list.
        assertEquals(2, player.getIntExtra("channel_index", -1));

        channels.getChildAt(1).performClick();
        player = shadowOf(a).getNextStartedActivity();
        assertEquals("TestUA", player.getStringExtra("user_agent"));
        // The user agent and referer come from that channel's playlist entry.
        assertEquals(server.baseUrl() + "/", player.getStringExtra("referer"));
        assertEquals("City News", ChannelStore.titles.get(1));
    }

    @Test
    public void fromTheStartTheServedBannerShowsAndEveryThirdTapOpensTheSmartlinkThenThePlayerOnReturn() throws Exception {
        // Starts from a fresh animation handler and fresh Firebase instances, because this test
        // launches MainActivity.
        Backend.freshAnimations();
        Backend.startFirebase();
        server = Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, ShellTest.fromSplash()).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Waits until the served list shows its two entries.
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        Backend.laidOutRow(grid, 0).performClick();
        // Opens the channel screen with the very intent MainActivity started for the first row.
        controller = Robolectric.buildActivity(ChannelActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ChannelActivity a = controller.get();
        WebView banner = a.findViewById(R.id.bannerWebView);
        Backend.idleUntil(() -> shadowOf(banner).getLastLoadDataWithBaseURL() != null);
        // The served banner markup is loaded into the WebView.
        assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("Banner"));
        assertEquals(View.VISIBLE, banner.getVisibility());

        RecyclerView channels = a.findViewById(R.id.recyclerChannels);
        Backend.layout(a.getWindow().getDecorView());
        channels.getChildAt(0).performClick();
        channels.getChildAt(0).performClick();
        // Discards what the first two taps started, so the next intent checked is the third tap's.
        shadowOf(a).clearNextStartedActivities();
        channels.getChildAt(0).performClick();
        Intent ad = shadowOf(a).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/ad.html", ad.getDataString());
        // The third tap starts only the ad, and the player waits.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(AdHelper.isInCooldown(a));

        // Pausing and resuming stands for returning from the ad. Only then does the player start,
        // with the channel that was tapped.
        controller.pause().resume();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("World News", player.getStringExtra("title"));
    }

    @Test
    public void longPressAddsAFavoriteThatTheFavoritesScreenListsAndRemoves() throws Exception {
        ChannelActivity a = openNews();
        RecyclerView channels = a.findViewById(R.id.recyclerChannels);
        Backend.layout(a.getWindow().getDecorView());
        // Added twice: the second Add of the same channel is refused.
        for (int i = 0; i < 2; i++) {
            channels.getChildAt(1).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Backend.idle();
        }
        List<ChannelModel> stored = FavoriteManager.getFavorites(a);
        // The second Add of the same channel is refused, so only one favorite is stored.
        assertEquals(1, stored.size());
        assertEquals("City News", stored.get(0).getTitle());
        // Each favorite keeps the playlist URL it came from.
        assertEquals(server.baseUrl() + "/playlists/news.m3u", stored.get(0).getPlaylistUrl());

        // The favorites screen reads the same stored list the channel screen wrote.
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView grid = favorites.findViewById(R.id.recyclerFavorites);
        assertEquals(Arrays.asList("City News"), Backend.rowTexts(grid, R.id.title));
        assertEquals(View.GONE, favorites.findViewById(R.id.txtEmpty).getVisibility());

        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertTrue(FavoriteManager.getFavorites(a).isEmpty());
        // Removing the last favorite shows the empty label.
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txtEmpty).getVisibility());
    }
}
