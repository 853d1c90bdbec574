/*
 * Starts the stub server, feeds Api a config whose app_config points at the server's encrypted
 * playlists list, and launches MainActivity. Its recyclerView should show the two served playlists
 * by title and load the served 64-pixel logo into the first row. Clicking the second row should
 * start ChannelActivity with that playlist's m3u link, built from the server's base address.
 */
package com.pridebex.mrdon.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.Backend;
import com.pridebex.mrdon.ChannelActivity;
import com.pridebex.mrdon.MainActivity;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveTvFragmentTest {

    private StubServer server;

    @After
    public void tearDown() {
        // server stays null when Backend.start throws, so this check keeps tearDown from hiding
        // the real failure behind a NullPointerException.
        if (server != null) server.stop();
    }

    @Test
    public void showsServedPlaylistsAndOpensOneByItsM3uLink() throws Exception {
        server = Backend.start();
        Api.loadFromJson("{\"app_config\":\"" + server.baseUrl() + "/secure/playlists.json\"}");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView grid = host.findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("News LIVE", "Sports"), Backend.rowTexts(grid, R.id.title));
        ImageView logo = grid.getChildAt(0).findViewById(R.id.logo);
        // Glide replaces the 24-pixel placeholder with the served 64-pixel logo.
        Backend.idleUntil(() -> logo.getDrawable().getIntrinsicWidth() == 64);

        // Row 1 is the Sports playlist, and the assertion below expects its path to be sports.m3u.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/playlists/sports.m3u", started.getStringExtra("m3u_url"));
    }
}
