/*
 * A Robolectric test walks the series screen through its season picker and episode chips to the
 * player, using data served by the stub server. It checks the intent handed to PlayerActivity and
 * the Referer header the player sends to the server. PlayerManager is used statically, so teardown
 * releases it as well as stopping the server. chips reads the episode buttons' labels so that
 * waits can tell when a season's episodes have loaded.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.ui.PlayerView;

import com.pridebex.mrdon.player.PlayerManager;
import com.pridebex.mrdon.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        // PlayerManager is reached statically, so releasing it here ends any playback the test
        // started.
        PlayerManager.release();
        if (server != null) server.stop();
    }

    /**
     * Labels of the episode chips in display order; this is empty while none are loaded.
     */
    private static List<String> chips(SeriesDetailsActivity a) {
        LinearLayout row = a.findViewById(R.id.episodeContainer);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) texts.add(((TextView) row.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void seasonsQualitiesEpisodesAndPlayWithTheEpisodesReferer() throws Exception {
        server = Backend.start();
        Intent intent = new Intent().putExtra("url", server.baseUrl() + "/details/city_of_kites.json")
                .putExtra("title", "City of Kites");
        SeriesDetailsActivity a = Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
        // Three chips mean the first season's default quality has loaded its episodes.
        Backend.idleUntil(() -> chips(a).size() == 3);
        assertEquals("Season 1", MovieDetailsActivityTest.text(a, R.id.tvSeasonLabel));
        assertEquals("1080p", MovieDetailsActivityTest.text(a, R.id.tvQualityLabel));
        assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3"), chips(a));

        a.findViewById(R.id.btnSeasonPicker).performClick();
        ListView seasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 is the second season, whose default quality is 720p.
        shadowOf(seasons).performItemClick(1);
        // Both conditions are needed, because the chips from the old season would satisfy the
        // count on their own.
        Backend.idleUntil(() -> chips(a).size() == 3 && "720p".equals(MovieDetailsActivityTest.text(a, R.id.tvQualityLabel)));
        assertEquals("Season 2", MovieDetailsActivityTest.text(a, R.id.tvSeasonLabel));
        // The stub server logs request paths, which confirms that season 2 fetched its own 720p
        // episode file.
        Backend.idleUntil(() -> server.requests().contains("/episodes/kites_s2_720.json"));

        a.findViewById(R.id.btnSeasonPicker).performClick();
        // Back to season 1 at 1080p, so the clicked chip plays from that list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Backend.idleUntil(() -> "1080p".equals(MovieDetailsActivityTest.text(a, R.id.tvQualityLabel)) && chips(a).size() == 3);
        ((LinearLayout) a.findViewById(R.id.episodeContainer)).getChildAt(0).performClick();

        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Arrays.asList(server.baseUrl() + "/media/sample.mp4?ep=1", server.baseUrl() + "/media/sample.mp4?ep=2"),
                play.getStringArrayListExtra("episodeUrls"));
        // Index 0 in episodeUrls is the clicked chip.
        assertEquals(0, play.getIntExtra("currentEpisode", -1));
        // The referer is the server root with a trailing slash.
        assertEquals(server.baseUrl() + "/", play.getStringExtra("referer"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // headers returns null until the player has actually requested that URL.
        Backend.idleUntil(() -> server.headers("/media/sample.mp4?ep=1") != null);
        assertEquals(server.baseUrl() + "/", server.headers("/media/sample.mp4?ep=1").getFirst("Referer"));

        PlayerView view = player.findViewById(R.id.playerView);
        // Next episode moves PlayerManager to the second URL, and the title then shows the series,
        // season and episode number.
        view.findViewById(R.id.btn_next_episode).performClick();
        assertEquals(server.baseUrl() + "/media/sample.mp4?ep=2", PlayerManager.getCurrentUrl());
        assertEquals("City of Kites • S1     Episode 2", ((TextView) view.findViewById(R.id.player_title)).getText().toString());
    }
}
