/*
 * Drives TvEventsActivity against the stub server's events list. The three served events show with
 * their status labels, and each filter button narrows the list to one status. A filter with no
 * matches shows the empty state until Show All brings the list back. Picking an event opens a
 * streams overlay, and choosing a stream starts LivePlayerActivity with the stream's licence
 * extra. The player is then checked to request the chosen URL from the server and to switch to the
 * second stream through its own picker. open() holds the shared setup and waits for the three
 * rows.
 */
package com.pridebex.mrdon.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.Backend;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TvEventsActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private TvEventsActivity open() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        TvEventsActivity a = Robolectric.buildActivity(TvEventsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.eventsRecycler);
        // Waiting on the adapter count lets the served reply arrive before any row text is read.
        // Three is the number of events in the served events.json.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        return a;
    }

    @Test
    public void filtersShowTheirEventsAndTheEmptyStateResets() throws Exception {
        TvEventsActivity a = open();
        RecyclerView list = a.findViewById(R.id.eventsRecycler);
        assertEquals(Arrays.asList("Cup Final", "City Derby", "Open Semi"), Backend.rowTexts(list, R.id.eventName));
        // The statuses line up with the names above, one per event: live, upcoming, ended.
        assertEquals(Arrays.asList("● LIVE", "● UPCOMING", "● ENDED"), Backend.rowTexts(list, R.id.eventStatus));

        // Filtering takes effect at once: row texts are read straight after each click, with no
        // idling.
        a.findViewById(R.id.filterUpcoming).performClick();
        assertEquals(Collections.singletonList("City Derby"), Backend.rowTexts(list, R.id.eventName));
        a.findViewById(R.id.filterLive).performClick();
        assertEquals(Collections.singletonList("Cup Final"), Backend.rowTexts(list, R.id.eventName));
        a.findViewById(R.id.filterEnded).performClick();
        assertEquals(Collections.singletonList("Open Semi"), Backend.rowTexts(list, R.id.eventName));
    }

    @Test
    public void anEmptyFilterShowsItsTextAndShowAllResets() throws Exception {
        // Builds a private data root holding only the second entry of the served events file, plus
        // the usual config.json. The test expects that event not to be live, so the Live filter
        // comes up empty.
        Path root = Files.createTempDirectory("events");
        Files.createDirectories(root.resolve("secure"));
        String all = new String(Files.readAllBytes(Paths.get("stubs/data/secure/events.json")));
        Files.writeString(root.resolve("secure/events.json"), "[" + new JSONArray(all).getJSONObject(1) + "]");
        Files.copy(Paths.get("stubs/data/config.json"), root.resolve("config.json"));
        // This server reads from the temporary root instead of stubs/data.
        server = Backend.start(root);
        Backend.loadConfig(server);
        TvEventsActivity a = Robolectric.buildActivity(TvEventsActivity.class).setup().get();
        Backend.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.eventsRecycler)).getAdapter().getItemCount() == 1);

        a.findViewById(R.id.filterLive).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyStateView).getVisibility());
        assertEquals("No Live Events", ((TextView) a.findViewById(R.id.emptyTitle)).getText().toString());
        a.findViewById(R.id.emptyShowAllBtn).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.emptyStateView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.eventsRecycler).getVisibility());
    }

    @Test
    public void anEventsStreamPlaysWithItsLicenceAndAnotherCanBePicked() throws Exception {
        TvEventsActivity a = open();
        RecyclerView list = a.findViewById(R.id.eventsRecycler);
        // Row 2 is Open Semi, the ended event. Its stream list is expected to fall back to a
        // single "Default Stream" row.
        Backend.laidOutRow(list, 2).performClick();
        RecyclerView none = a.findViewById(R.id.streamRecycler);
        Backend.idleUntil(() -> "Default Stream".equals(Backend.rowTexts(none, R.id.streamName).get(0)));

        // Row 0, Cup Final, has two streams, HD then SD.
        Backend.laidOutRow(list, 0).performClick();
        RecyclerView streams = a.findViewById(R.id.streamRecycler);
        Backend.idleUntil(() -> Backend.rowTexts(streams, R.id.streamName).equals(Arrays.asList("Stream 1 (HD)", "Stream 2 (SD)")));
        streams.getChildAt(0).performClick();
        // Choosing a stream hides the overlay before the player starts.
        assertEquals(View.GONE, a.findViewById(R.id.streamsOverlay).getVisibility());
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        // license_url holds the served licence text exactly: two 32-character hex strings joined
        // by a colon.
        assertEquals("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100", play.getStringExtra("license_url"));

        LivePlayerActivity p = Robolectric.buildActivity(LivePlayerActivity.class, play).setup().get();
        // headers(path) is non-null once that path has been requested. This waits until the player
        // has actually fetched the first stream.
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?event=101") != null);
        assertEquals("Stream 2 (SD)", ((TextView) p.findViewById(R.id.streamItem2)).getText().toString());
        // With only two streams, the third picker slot is hidden.
        assertEquals(View.GONE, p.findViewById(R.id.streamItem3).getVisibility());
        p.findViewById(R.id.btnStreamSelect).performClick();
        p.findViewById(R.id.streamItem2).performClick();
        // Picking the second item makes the player fetch the sd=1 URL, and its title follows the
        // choice.
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?event=101&sd=1") != null);
        assertEquals(server.baseUrl() + "/media/live.m3u8?event=101&sd=1",
                ((PlayerView) p.findViewById(R.id.playerView)).getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("Stream 2 (SD)", ((TextView) p.findViewById(R.id.playerTitle)).getText().toString());
    }
}
