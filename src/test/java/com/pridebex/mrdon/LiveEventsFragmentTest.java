/*
 * Checks the live-events tab of the main screen against a local test server: the served event
 * list, the status filters and their empty state, the per-event stream dialog that launches
 * LivePlayerActivity, stream switching inside that player, and its fallback when a stream cannot
 * play. showEvents loads the server's config, opens the events tab and waits for a given number of
 * rows, so each list test starts from a filled adapter. Row texts are read through
 * Backend.rowTexts and the text helper of MovieDetailsActivityTest.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LiveEventsFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private MainActivity showEvents(int count) throws Exception {
        // Loads the config from this server before the activity starts.
        Backend.loadConfig(server);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) host.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_events);
        // Runs the tab switch now, so the fragment's RecyclerView exists for findViewById.
        host.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = host.findViewById(R.id.eventsRecycler);
        // Rows arrive asynchronously; waiting for the exact count keeps a half-filled list from
        // being read.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return host;
    }

    @Test
    public void listsServedEventsAndEachFilterShowsItsOwn() throws Exception {
        server = Backend.start();
        MainActivity host = showEvents(3);
        RecyclerView list = host.findViewById(R.id.eventsRecycler);
        assertEquals(Arrays.asList("Cricket | Cup Final", "Football | City Derby", "Tennis | Open Semi"),
                Backend.rowTexts(list, R.id.eventTitle));
        // Served order is cricket live, football upcoming, tennis ended, so each filter below
        // keeps exactly one row.
        assertEquals(Arrays.asList("IND", "RED", "ANA"), Backend.rowTexts(list, R.id.teamAName));
        assertEquals(Arrays.asList("● LIVE", "● UPCOMING", "● ENDED"), Backend.rowTexts(list, R.id.status));

        host.findViewById(R.id.filterLive).performClick();
        assertEquals(Collections.singletonList("Cricket | Cup Final"), Backend.rowTexts(list, R.id.eventTitle));
        host.findViewById(R.id.filterUpcoming).performClick();
        assertEquals(Collections.singletonList("Football | City Derby"), Backend.rowTexts(list, R.id.eventTitle));
        host.findViewById(R.id.filterEnded).performClick();
        assertEquals(Collections.singletonList("Tennis | Open Semi"), Backend.rowTexts(list, R.id.eventTitle));
    }

    @Test
    public void emptyFilterShowsItsTextAndShowAllResets() throws Exception {
        Path root = Files.createTempDirectory("events");
        Files.createDirectories(root.resolve("secure"));
        Files.copy(Paths.get("stubs/data/config.json"), root.resolve("config.json"));
        String all = new String(Files.readAllBytes(Paths.get("stubs/data/secure/events.json")));
        // Keeps only the first served event, the live cricket final, so the Ended filter matches
        // nothing.
        Files.writeString(root.resolve("secure/events.json"), "[" + new JSONArray(all).getJSONObject(0).toString() + "]");
        // This server serves the trimmed copy from the temporary folder.
        server = Backend.start(root);
        MainActivity host = showEvents(1);

        host.findViewById(R.id.filterEnded).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.emptyStateView).getVisibility());
        // The empty-state title names the active filter.
        assertEquals("No Ended Events", MovieDetailsActivityTest.text(host, R.id.emptyTitle));
        host.findViewById(R.id.emptyShowAllBtn).performClick();
        assertEquals(View.GONE, host.findViewById(R.id.emptyStateView).getVisibility());
        // Show All clears the filter, so the single event is listed again.
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.eventsRecycler)).getAdapter().getItemCount());
    }

    @Test
    public void eventStreamsDialogOpensThePlayerWhichSwitchesStreams() throws Exception {
        server = Backend.start();
        MainActivity host = showEvents(3);
        RecyclerView list = host.findViewById(R.id.eventsRecycler);
        // Lays out the list so its rows exist as children for the clicks below.
        Backend.layout(list.getRootView());

        // Row 2 is the ended tennis event; its dialog's first row is expected to be Default
        // Stream.
        list.getChildAt(2).performClick();
        RecyclerView empty = ShadowDialog.getLatestDialog().findViewById(R.id.streamRecycler);
        Backend.idleUntil(() -> "Default Stream".equals(Backend.rowTexts(empty, R.id.title).get(0)));
        ShadowDialog.getLatestDialog().dismiss();

        // Row 0, the cricket final, lists two named streams.
        list.getChildAt(0).performClick();
        RecyclerView streams = ShadowDialog.getLatestDialog().findViewById(R.id.streamRecycler);
        Backend.idleUntil(() -> Backend.rowTexts(streams, R.id.title).equals(Arrays.asList("Stream 1 (HD)", "Stream 2 (SD)")));
        streams.getChildAt(0).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The first stream's URL, its license and the whole two-entry stream list go to the player
        // in the intent, so it can switch streams without the dialog.
        assertEquals(server.baseUrl() + "/media/live.m3u8?event=101", play.getStringExtra("stream_url"));
        assertEquals("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100", play.getStringExtra("license_url"));
        assertEquals(2, new JSONArray(play.getStringExtra("stream_list_json")).length());

        ActivityController<LivePlayerActivity> controller = Robolectric.buildActivity(LivePlayerActivity.class, play).setup();
        LivePlayerActivity player = controller.get();
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?event=101") != null);
        RecyclerView rows = player.findViewById(R.id.rvStreams);
        // Opens the player's own stream list, built from stream_list_json.
        player.findViewById(R.id.btnStreamsLayout).performClick();
        assertEquals(Arrays.asList("Stream 1 (HD)", "Stream 2 (SD)"), Backend.rowTexts(rows, R.id.tvTrackName));
        rows.getChildAt(1).performClick();
        // The switch is confirmed by the server seeing the second stream's request.
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?event=101&sd=1") != null);
        LivePlayerActivity switched = controller.get();
        // After switching to the second stream, the intent no longer carries license_url.
        assertFalse(switched.getIntent().hasExtra("license_url"));
        MediaItem item = ((PlayerView) switched.findViewById(R.id.playerView)).getPlayer().getCurrentMediaItem();
        assertEquals(server.baseUrl() + "/media/live.m3u8?event=101&sd=1", item.localConfiguration.uri.toString());
    }

    @Test
    public void aStreamThatKeepsFailingFallsBackToTheEventsFallbackWhichPlays() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        // poster.png is served but is no playable stream, so playback of it fails.
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class,
                new Intent().putExtra("stream_url", server.baseUrl() + "/media/poster.png")).setup().get();
        String fallback = server.baseUrl() + "/media/fallback.m3u8?for=events";
        // Passes only once the player has moved to the events fallback URL on this server and
        // reached READY on it.
        Backend.idleUntil(() -> {
            Player p = ((PlayerView) player.findViewById(R.id.playerView)).getPlayer();
            return fallback.equals(p.getCurrentMediaItem().localConfiguration.uri.toString())
                    && p.getPlaybackState() == Player.STATE_READY;
        });
    }
}
