/*
 * Drives the channel player screen under Robolectric against a local test server and checks what
 * it plays, which request headers reach the server, and how its controls change player state. Each
 * test starts the server through Backend and builds the activity with start, which keeps the
 * controller so tearDown can destroy it before stopping the server. The activity's private player
 * field is read by reflection. Playlist mode passes a playlist URL with a channel name and index
 * instead of a stream URL.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.pridebex.mrdon.stubserver.StubServer;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class ChannelPlayerActivityTest {

    private StubServer server;
    private ActivityController<ChannelPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        if (server != null) server.stop();
    }

    /**
     * setup runs create, start and resume, so the activity and its player exist once this returns.
     */
    private ChannelPlayerActivity start(Intent intent) {
        controller = Robolectric.buildActivity(ChannelPlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static ExoPlayer player(ChannelPlayerActivity a) {
        // Reads the private field by name, so renaming it in the activity breaks these tests; the
        // last test expects it to stay null when no player was built.
        return ReflectionHelpers.getField(a, "player");
    }

    @Test
    public void playsTheStreamWithItsHeadersAndTheControlsChangeState() throws Exception {
        server = Backend.start();
        String url = server.baseUrl() + "/media/live.m3u8?ch=1";
        // The text after the pipe in stream_url carries a Cookie header: the played URI is
        // expected to be only the part before the pipe, and the server to receive Cookie a=b.
        ChannelPlayerActivity a = start(new Intent()
                .putExtra("stream_url", url + "|Cookie=cookie=a=b")
                .putExtra("title", "World News")
                .putExtra("user_agent", "TestUA")
                .putExtra("referer", server.baseUrl() + "/")
                .putExtra("license_url", "00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100"));

        assertEquals("World News", ((TextView) a.findViewById(R.id.playerTitle)).getText().toString());
        MediaItem item = player(a).getCurrentMediaItem();
        assertEquals(url, item.localConfiguration.uri.toString());
        // The path ends in .m3u8, and the item is expected to carry the HLS mime type.
        assertEquals("application/x-mpegURL", item.localConfiguration.mimeType);

        // The request reaches the server only after the player starts loading, so its headers are
        // read once the server has logged it.
        Backend.idleUntil(() -> server.headers("/media/live.m3u8?ch=1") != null);
        Headers sent = server.headers("/media/live.m3u8?ch=1");
        assertEquals("TestUA", sent.getFirst("User-Agent"));
        assertEquals(server.baseUrl() + "/", sent.getFirst("Referer"));
        // Origin is expected as bare scheme and host, with no path.
        assertEquals("http://127.0.0.1", sent.getFirst("Origin"));
        assertEquals("a=b", sent.getFirst("Cookie"));
        Backend.idleUntil(() -> player(a).getPlaybackState() == Player.STATE_READY);

        // Pausing first means the play/pause click must turn playback back on for the next
        // assertion to hold.
        player(a).pause();
        a.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(player(a).getPlayWhenReady());
        a.findViewById(R.id.btnSpeedLayout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.speedPanel).getVisibility());
        a.findViewById(R.id.speed15).performClick();
        assertEquals(1.5f, player(a).getPlaybackParameters().speed, 0.001f);
        assertEquals("1.5×", ((TextView) a.findViewById(R.id.tvSpeed)).getText().toString());
        a.findViewById(R.id.btnLock).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lockOverlay).getVisibility());

        // A full stop-and-restart round trip must leave the same stream loaded.
        controller.pause().stop().restart().resume();
        assertEquals(url, player(a).getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void playlistModeReadsThePlaylistAgainAndPlaysTheNamedChannel() throws Exception {
        server = Backend.start();
        // channel_index 0 in news.m3u is World News, yet City News at ch=2 is expected, so the
        // name "city news" decides the channel despite its different case.
        ChannelPlayerActivity a = start(playlistIntent(server.baseUrl() + "/playlists/news.m3u"));

        Backend.idleUntil(() -> server.headers("/media/live.m3u8?ch=2") != null);
        assertEquals("City News", ((TextView) a.findViewById(R.id.playerTitle)).getText().toString());
        assertEquals(server.baseUrl() + "/media/live.m3u8?ch=2", player(a).getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals("TestUA", server.headers("/media/live.m3u8?ch=2").getFirst("User-Agent"));
    }

    @Test
    public void leavingBeforeThePlaylistIsReadBuildsNoPlayer() throws Exception {
        server = Backend.start();
        // The playlist is answered only once the screen is gone.
        ChannelPlayerActivity[] left = new ChannelPlayerActivity[1];
        // The activity is built and then paused, stopped and destroyed inside the callback, all
        // before the playlist read can finish.
        Backend.leaveBeforeTheAnswer(server, "/playlists/news.m3u", url -> {
            left[0] = start(playlistIntent(url));
            controller.pause().stop().destroy();
            // Cleared so tearDown does not destroy the already-destroyed activity a second time.
            controller = null;
        });
        // A null player shows that the late playlist answer started nothing on the gone screen.
        assertNull(player(left[0]));
    }

    private static Intent playlistIntent(String playlistUrl) {
        // Only name and index are given; the playlist entry supplies the stream URL and headers
        // such as the User-Agent checked above.
        return new Intent()
                .putExtra("playlist_url", playlistUrl)
                .putExtra("channel_name", "city news")
                .putExtra("channel_index", 0);
    }
}
