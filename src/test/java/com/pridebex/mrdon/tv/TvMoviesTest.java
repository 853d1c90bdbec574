/*
 * Tests the television movie screens end to end against the stub server. These cover the grid with
 * its type badges and its timeout, failure and retry states, and movie details with the watchlist
 * and quality choice. They also cover series details playing an episode with a Referer header and
 * moving on to the next one, search, and the library's continue and resume offers. Each step
 * clicks, takes the intent the screen started from Robolectric's shadow, and builds the next
 * activity from that intent, so extras are checked exactly as passed. freshAnimations runs before
 * every test.
 */
package com.pridebex.mrdon.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.Backend;
import com.pridebex.mrdon.R;
import com.pridebex.mrdon.TvPlayerActivity;
import com.pridebex.mrdon.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TvMoviesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Backend.freshAnimations();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private TvMovieActivity grid() throws Exception {
        // A server is started only if the test does not have one yet.
        if (server == null) server = Backend.start();
        Backend.loadConfig(server);
        TvMovieActivity a = Robolectric.buildActivity(TvMovieActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerMovies);
        // Ready for the remote once the first card holds focus; a press before that is cancelled by its focus animation.
        Backend.idleUntil(() -> a.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE
                && list.getChildCount() > 0 && list.getChildAt(0).isFocused());
        return a;
    }

    /** Clicks a card, which opens its details once its press animation ends. */
    private static Intent open(Activity a, View card) throws Exception {
        card.performClick();
        // peekNextStartedActivity leaves the intent queued, so after the wait
        // getNextStartedActivity returns that same intent.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the player from its intent and waits until the intro has made way for the item. */
    private static Player play(Intent intent) throws Exception {
        TvPlayerActivity p = Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
        Backend.idleUntil(() -> p.findViewById(R.id.intro_overlay).getVisibility() == View.GONE);
        return ((PlayerView) p.findViewById(R.id.playerView)).getPlayer();
    }

    private static String uri(Player player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void gridShowsBadgesAndRetriesAfterAnError() throws Exception {
        TvMovieActivity a = grid();
        RecyclerView list = a.findViewById(R.id.recyclerMovies);
        // Rows follow the served order: two movies, then a series.
        assertEquals(Arrays.asList("MOVIE", "MOVIE", "SERIES"), Backend.rowTexts(list, R.id.typeBadge));

        // A server that takes the connection but never answers ends in the timeout screen.
        CountDownLatch never = new CountDownLatch(1);
        HttpServer stalled = Backend.held(server, never);
        String movies = com.pridebex.mrdon.api.Api.MOVIES;
        // Api.MOVIES is a mutable static. Pointing it at the stalled server redirects the next
        // grid load. Restoring it in finally keeps later loads off this temporary port.
        com.pridebex.mrdon.api.Api.MOVIES = "http://127.0.0.1:" + stalled.getAddress().getPort() + "/secure/movies.json";
        try {
            TvMovieActivity waiting = Robolectric.buildActivity(TvMovieActivity.class).setup().get();
            Backend.idleUntil(() -> waiting.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
            assertEquals("Connection Timeout", text(waiting, R.id.errorTitle));
        } finally {
            com.pridebex.mrdon.api.Api.MOVIES = movies;
            // The latch is released before stop(0), so nothing stays blocked on the stalled
            // exchange after the test.
            never.countDown();
            stalled.stop(0);
        }

        // The port is kept so the server restarted below answers on the same addresses the failing
        // screen already holds. While stopped, the connection is refused, which shows as "Failed
        // to Load" rather than a timeout.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        TvMovieActivity failing = Robolectric.buildActivity(TvMovieActivity.class).setup().get();
        Backend.idleUntil(() -> failing.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals("Failed to Load", text(failing, R.id.errorTitle));
        server = Backend.start(Paths.get("stubs/data"), port);
        // Retry reloads from the restarted server, and the content becomes visible again.
        failing.findViewById(R.id.retryButton).performClick();
        Backend.idleUntil(() -> failing.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
    }

    @Test
    public void movieDetailsPlayTheChosenQualityAndWatchlistSavesIt() throws Exception {
        TvMovieActivity a = grid();
        Intent details = open(a, Backend.laidOutRow(a.findViewById(R.id.recyclerMovies), 0));
        assertEquals(TvMovieDetailsActivity.class.getName(), details.getComponent().getClassName());

        TvMovieDetailsActivity d = Robolectric.buildActivity(TvMovieDetailsActivity.class, details).setup().get();
        // The meta line starts with "★ 7.5" once the details reply has been shown, and the
        // watchlist button is used only after that.
        Backend.idleUntil(() -> text(d, R.id.meta).startsWith("★ 7.5"));
        d.findViewById(R.id.watchLater).performClick();
        // Wishlist entries are looked up by the details URL.
        assertTrue(TvLibraryActivity.isInWishlist(d, server.baseUrl() + "/details/long_road.json"));
        assertEquals("★  Saved", text(d, R.id.watchLater));

        d.findViewById(R.id.playBtn).performClick();
        // The quality dialog has two rows for this movie, and the first leads to sample.mp4.
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(R.id.qualityContainer);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Backend.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent start = shadowOf(d).getNextStartedActivity();
        // The chosen quality's URL goes in the "local" extra, and the player plays it unchanged.
        assertEquals(server.baseUrl() + "/media/sample.mp4", start.getStringExtra("local"));
        assertEquals(server.baseUrl() + "/media/sample.mp4", uri(play(start)));
    }

    @Test
    public void seriesEpisodePlaysWithItsRefererThenTheNextFollows() throws Exception {
        TvMovieActivity a = grid();
        Intent details = open(a, Backend.laidOutRow(a.findViewById(R.id.recyclerMovies), 2));
        assertEquals(TvSeriesDetailsActivity.class.getName(), details.getComponent().getClassName());
        TvSeriesDetailsActivity s = Robolectric.buildActivity(TvSeriesDetailsActivity.class, details).setup().get();
        LinearLayout chips = s.findViewById(R.id.episodeContainer);
        // Three episode chips and E1 on the Play button mean the first season has loaded.
        Backend.idleUntil(() -> chips.getChildCount() == 3 && text(s, R.id.playBtn).contains("E1"));
        s.findViewById(R.id.playBtn).performClick();

        // There is no wait here, so the episode start is expected straight after the click.
        Intent start = shadowOf(s).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/", start.getStringExtra("referer"));
        Player player = play(start);
        assertEquals(server.baseUrl() + "/media/sample.mp4?ep=1", uri(player));
        Backend.idleUntil(() -> server.headers("/media/sample.mp4?ep=1") != null);
        // The Referer that reached the server equals the intent's referer extra.
        assertEquals(server.baseUrl() + "/", server.headers("/media/sample.mp4?ep=1").getFirst("Referer"));

        // The player moves from ep=1 to ep=2 by itself. The saved last-episode entry, keyed by the
        // series' details URL, then holds currentIndex 1: zero-based, ep=1 is 0 and ep=2 is 1.
        Backend.idleUntil(() -> uri(player).endsWith("ep=2"));
        JSONObject last = new JSONObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences(TvLibraryActivity.PREFS_LAST_EP, 0).getString(server.baseUrl() + "/details/city_of_kites.json", "{}"));
        assertEquals(1, last.getInt("currentIndex"));

        // Play pressed right after another season is picked waits for that season's own episodes.
        s.findViewById(R.id.btnSeasonPicker).performClick();
        ArrayList<View> season2 = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(season2, "Season 2", View.FIND_VIEWS_WITH_TEXT);
        ((View) season2.get(0).getParent()).performClick();
        s.findViewById(R.id.playBtn).performClick();
        // null means Play started nothing while season 2's own episodes were still on their way.
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void seriesDetailsLeftBeforeTheyArriveTouchNothing() throws Exception {
        server = Backend.start();
        // The callback builds the series screen for the given URL and takes it through pause, stop
        // and destroy at once. Any reply for that URL can therefore only arrive after the screen
        // is gone.
        Backend.leaveBeforeTheAnswer(server, "/details/city_of_kites.json", url -> Robolectric.buildActivity(
                TvSeriesDetailsActivity.class, new Intent().putExtra("url", url)).setup().pause().stop().destroy());
    }

    @Test
    public void searchListsMatchesThatOpenTheirDetails() throws Exception {
        server = Backend.start();
        Backend.loadConfig(server);
        TvSearchActivity a = Robolectric.buildActivity(TvSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.searchBox)).setText("kites");
        RecyclerView list = a.findViewById(R.id.recyclerSearch);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("City of Kites"), Backend.rowTexts(list, R.id.title));
        assertEquals(TvSeriesDetailsActivity.class.getName(), open(a, list.getChildAt(0)).getComponent().getClassName());
    }

    @Test
    public void libraryContinuesTheSeriesAndOffersTheMoviesSavedPosition() throws Exception {
        server = Backend.start();
        String series = server.baseUrl() + "/details/city_of_kites.json";
        String movie = server.baseUrl() + "/details/long_road.json";
        // The series is added first, then the movie. The recents list below shows the newest
        // first.
        TvLibraryActivity.addRecent(RuntimeEnvironment.getApplication(), "City of Kites", "", series, true, "2024", "Hindi");
        TvLibraryActivity.addRecent(RuntimeEnvironment.getApplication(), "The Long Road", "", movie, false, "2023", "Hindi");
        // Index 1 is the second episode. The continue intent later reports it as currentEpisode 1.
        TvLibraryActivity.saveLastEpisode(RuntimeEnvironment.getApplication(), series,
                new ArrayList<>(Arrays.asList("S1 Episode 1", "S1 Episode 2")),
                new ArrayList<>(Arrays.asList(server.baseUrl() + "/media/sample.mp4?ep=1", server.baseUrl() + "/media/sample.mp4?ep=2")),
                1, "City of Kites", "");

        TvLibraryActivity lib = Robolectric.buildActivity(TvLibraryActivity.class).setup().get();
        RecyclerView recents = lib.findViewById(R.id.rvRecents);
        assertEquals(Arrays.asList("The Long Road", "City of Kites"), Backend.rowTexts(recents, R.id.cardTitle));
        // Row 1 is the series. Its click opens a dialog whose positive button accepts continuing.
        recents.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        Intent cont = shadowOf(lib).getNextStartedActivity();
        assertEquals(1, cont.getIntExtra("currentEpisode", -1));

        Intent movieIntent = new Intent().putExtra("local", server.baseUrl() + "/media/sample.mp4")
                .putExtra("title", "The Long Road").putExtra("url", movie);
        ActivityController<TvPlayerActivity> first = Robolectric.buildActivity(TvPlayerActivity.class, movieIntent).setup();
        Backend.idleUntil(() -> first.get().findViewById(R.id.intro_overlay).getVisibility() == View.GONE);
        ((PlayerView) first.get().findViewById(R.id.playerView)).getPlayer().seekTo(1500);
        first.pause().stop().destroy();
        assertEquals(1500, lib.getSharedPreferences("player_resume", 0).getLong("pos_" + movie, 0));

        play(movieIntent);
        Dialog resume = ShadowDialog.getLatestDialog();
        // 1500 ms shows as 00:01, because the label drops the part below a second.
        assertEquals("Resume from 00:01", ((TextView) resume.findViewById(R.id.dialogTimestamp)).getText().toString());
    }
}
