/*
 * Tests the movie details screen and the player screens it leads to, against a local test server.
 * open starts the server, launches the details screen with a details JSON URL, title and poster,
 * and waits until the metadata line stops reading Loading.... The tests check the served details
 * and info dialog, the quality picker that starts PlayerActivity and records a recent entry, and
 * the hand-over of one shared player between PlayerActivity and FullscreenPlayerActivity. The text
 * helper is also used by the other test classes.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.ui.PlayerView;

import com.pridebex.mrdon.player.PlayerManager;
import com.pridebex.mrdon.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        // PlayerManager holds a player that outlives single activities, as the fullscreen test
        // shows; releasing it keeps one test's player out of the next.
        PlayerManager.release();
        if (server != null) server.stop();
    }

    private MovieDetailsActivity open() throws Exception {
        server = Backend.start();
        Intent intent = new Intent()
                .putExtra("url", server.baseUrl() + "/details/long_road.json")
                .putExtra("title", "The Long Road")
                .putExtra("image", server.baseUrl() + "/media/poster.png");
        MovieDetailsActivity a = Robolectric.buildActivity(MovieDetailsActivity.class, intent).setup().get();
        // "Loading..." stays in the meta line until the details JSON has been read.
        Backend.idleUntil(() -> !text(a, R.id.meta).equals("Loading..."));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The rows of the quality dialog that the last click opened. */
    static LinearLayout qualityRows(int containerId) throws InterruptedException {
        // Dialogs open asynchronously; the latest one must exist and be showing before its rows
        // are read.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(containerId);
    }

    @Test
    public void showsTheServedDetailsAndTheScreenshotsInInfo() throws Exception {
        MovieDetailsActivity a = open();
        assertEquals("The Long Road", text(a, R.id.title));
        // The meta line is rating, language and year; the info dialog shows the same values as
        // language, year and IMDb rating.
        assertEquals("★ 7.5 • Hindi • 2023", text(a, R.id.meta));
        assertEquals("Two friends drive across the country.", text(a, R.id.desc));

        a.findViewById(R.id.infoBtn).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Hindi • 2023 • IMDb 7.5", ((TextView) info.findViewById(R.id.d_meta)).getText().toString());
        // One view per served screenshot, two here.
        assertEquals(2, ((LinearLayout) info.findViewById(R.id.screenshotContainer)).getChildCount());
    }

    @Test
    public void playPicksAQualityAndPlaysItsLinkThenListsItInRecents() throws Exception {
        MovieDetailsActivity a = open();
        a.findViewById(R.id.playBtn).performClick();
        LinearLayout rows = qualityRows(R.id.qualityContainer);
        // Two quality links are served; the second is picked.
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();

        // The player starts only after the chosen link is handled asynchronously, so the test
        // waits for it.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/media/sample.mp4", play.getStringExtra("url"));
        // The player gets the link's own name, long_road_720, not the movie title.
        assertEquals("long_road_720", play.getStringExtra("title"));

        // Choosing a quality records the movie's details URL and title, not the link's, as the
        // first recent.
        JSONArray recents = new JSONArray(a.getSharedPreferences("tv_library", 0).getString("recents", "[]"));
        assertEquals(server.baseUrl() + "/details/long_road.json", recents.getJSONObject(0).getString("url"));
        assertEquals("The Long Road", recents.getJSONObject(0).getString("title"));

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        PlayerView view = player.findViewById(R.id.playerView);
        MediaItem item = view.getPlayer().getCurrentMediaItem();
        assertEquals(server.baseUrl() + "/media/sample.mp4", item.localConfiguration.uri.toString());
        // The title is shown inside the PlayerView's controller layout.
        assertEquals("long_road_720", ((TextView) view.findViewById(R.id.player_title)).getText().toString());
    }

    @Test
    public void fullscreenPlaysTheSameItemAndLockHidesTheControlsUntilUnlock() throws Exception {
        server = Backend.start();
        Intent play = new Intent().putExtra("url", server.baseUrl() + "/media/sample.mp4").putExtra("title", "Clip");
        ActivityController<PlayerActivity> opening = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity player = opening.get();
        PlayerView small = player.findViewById(R.id.playerView);

        small.findViewById(R.id.btn_fullscreen).performClick();
        Intent full = shadowOf(player).getNextStartedActivity();
        assertEquals(FullscreenPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Clip", full.getStringExtra("title"));

        // Follows Android's order for starting one activity over another: the opener pauses, the
        // new one is created and resumed, then the opener stops.
        opening.pause();
        ActivityController<FullscreenPlayerActivity> fullscreen = Robolectric.buildActivity(FullscreenPlayerActivity.class, full).setup();
        opening.stop();
        FullscreenPlayerActivity fs = fullscreen.get();
        PlayerView big = fs.findViewById(R.id.playerView);
        // Both screens must show the very same player instance.
        assertTrue(big.getPlayer() == small.getPlayer());
        assertEquals(server.baseUrl() + "/media/sample.mp4", big.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        fs.findViewById(R.id.btn_lock).performClick();
        // Locking turns off the controller and shows the lock view; a second click reverses both.
        assertEquals(false, big.getUseController());
        assertEquals(View.VISIBLE, fs.findViewById(R.id.lock_view).getVisibility());
        fs.findViewById(R.id.btn_lock).performClick();
        assertEquals(true, big.getUseController());
        assertEquals(View.GONE, fs.findViewById(R.id.lock_view).getVisibility());

        // Back, in Android's order: the opening screen resumes before the fullscreen one is destroyed.
        fullscreen.pause();
        opening.restart().resume();
        fullscreen.stop().destroy();
        // Reads the player's private surfaceHolder field, the surface holder it is attached to.
        SurfaceHolder picture = ReflectionHelpers.getField(small.getPlayer(), "surfaceHolder");
        // After back, video must render into the opening screen's surface again, not the destroyed
        // fullscreen one.
        assertSame(((SurfaceView) small.getVideoSurfaceView()).getHolder(), picture);
    }
}
