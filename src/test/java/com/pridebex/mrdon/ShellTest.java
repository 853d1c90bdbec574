/*
 * Robolectric tests cover the app shell: splash routing to the phone or TV home, the offline
 * dialog, a forced update, home navigation, push notifications and the launcher chooser. Each test
 * first resets animations and starts Firebase through Backend, and most tests talk to a stub
 * server that teardown stops. fromSplash and nextScreen wait until an app screen is started,
 * discarding implicit intents such as the system permission prompt along the way. offline removes
 * the active network from the connectivity shadow, so the splash shows its no-connection dialog
 * instead of routing.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.pridebex.mrdon.ads.AdConfigManager;
import com.pridebex.mrdon.service.PushMessagingService;
import com.pridebex.mrdon.stubserver.StubServer;
import com.pridebex.mrdon.tv.TvEventsActivity;
import com.pridebex.mrdon.tv.TvMainActivity;
import com.pridebex.mrdon.tv.TvMovieActivity;
import com.pridebex.mrdon.tv.TvNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The application context, shared by the preferences, package manager and connectivity shadows
     * used below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so that each one starts from the same Backend state.
        Backend.freshAnimations();
        Backend.startFirebase();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The splash screen's next screen, once the config and its delay are done. */
    static Intent fromSplash() throws Exception {
        return nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The next of the app's own screens that the activity starts (the permission prompt is the system's). */
    private static Intent nextScreen(Activity a) throws Exception {
        // An intent with no component is implicit, such as the permission prompt, so it is
        // consumed here. The next check then peeks at whatever follows, and the loop ends at the
        // first explicit intent.
        Backend.idleUntil(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        // Pops the explicit intent that the last check peeked at.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void offline(Context context) {
        // With a null active network, the app sees no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void phoneStartReachesLiveTvAndOfflineOffersDownloads() throws Exception {
        server = Backend.start();
        Intent next = fromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Two playlists are served, so two rows appear.
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("News LIVE", "Sports"), Backend.rowTexts(grid, R.id.title));
        // The start fetched the ad settings, where About finds the contact link.
        Backend.idleUntil(() -> !AdConfigManager.getContactUrl(main).isEmpty());
        // The avatar opens the About dialog; its button is found by its visible text.
        main.findViewById(R.id.profileAvatar).performClick();
        ArrayList<View> join = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(join, "Join Telegram", View.FIND_VIEWS_WITH_TEXT);
        join.get(0).performClick();
        // The contact URL comes from the ad settings fetched at start, resolved against the stub
        // server.
        assertEquals(server.baseUrl() + "/contact.html", shadowOf(main).getNextStartedActivity().getDataString());

        // From here on there is no network, so the splash shows the offline dialog rather than
        // routing.
        offline(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDownload).performClick();
        // Downloads open even while offline, and the dialog stays up behind them.
        assertEquals(DownloadActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(dialog.isShowing());
        // A connected Wi-Fi network is restored so that Retry can route on to the home.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.btnRetry).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCachedAtTheFirstStartStopsTheSecond() throws Exception {
        // A temp data root holds copies of the two config files plus an update.json forcing
        // version 99. The stub server fills {{BASE}} with its own base URL, as the store link
        // asserted below shows.
        Path root = Files.createTempDirectory("update");
        for (String file : new String[] {"remote_config.json", "config.json"}) {
            Files.copy(Paths.get("stubs/data", file), root.resolve(file));
        }
        Files.writeString(root.resolve("update.json"), "{\"version_code\": 99, \"force\": true, \"url\": \"{{BASE}}/store.html\"}");
        server = Backend.start(root);
        // The first start still reaches the home; it only caches the update for later.
        assertEquals(MainActivity.class.getName(), fromSplash().getComponent().getClassName());
        SharedPreferences control = app.getSharedPreferences("app_control", Context.MODE_PRIVATE);
        // Waits until the update JSON has been stored in the app_control preferences.
        Backend.idleUntil(() -> control.contains("update_json"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(dialog).getTitle().toString());
        // This drains every intent the splash started, and each one must be implicit, proving that
        // no app screen opened.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        // The positive button opens the store link and finishes the splash.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals(server.baseUrl() + "/store.html", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tvStartReachesPlaylistRowsWhoseCardsOpenLiveTv() throws Exception {
        server = Backend.start();
        // The leanback feature makes the splash route to the TV home instead of the phone one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        Intent next = fromSplash();
        assertEquals(TvMainActivity.class.getName(), next.getComponent().getClassName());
        TvMainActivity tv = Robolectric.buildActivity(TvMainActivity.class, next).setup().get();
        LinearLayout rows = tv.findViewById(R.id.playlistContainer);
        Backend.idleUntil(() -> rows.getChildCount() == 1);
        RecyclerView row = (RecyclerView) rows.getChildAt(0);
        assertEquals(Arrays.asList("News LIVE", "Sports"), Backend.rowTexts(row, R.id.tvTitle));
        // The first card, News LIVE, shows the live badge.
        assertEquals(View.VISIBLE, row.getChildAt(0).findViewById(R.id.tvLive).getVisibility());
        row.getChildAt(1).performClick();
        Intent live = shadowOf(tv).getNextStartedActivity();
        assertEquals(LiveTvActivity.class.getName(), live.getComponent().getClassName());
        // The clicked card passes its playlist URL to LiveTvActivity.
        assertEquals(server.baseUrl() + "/playlists/sports.m3u", live.getStringExtra("m3u_url"));

        // Offline on TV, the dialog offers Retry but has no download button.
        offline(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btnRetry));
        assertEquals(null, dialog.findViewById(R.id.btnDownload));
    }

    @Test
    public void homeButtonsOpenWhatTheyName() throws Exception {
        // The home follows the splash, which has loaded the config.
        server = Backend.start();
        Backend.loadConfig(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottomNav);
        // Movies starts its own activity, while Events and Live TV swap fragments into
        // contentFrame.
        nav.setSelectedItemId(R.id.nav_movies);
        assertEquals(MoviesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        nav.setSelectedItemId(R.id.nav_events);
        // Applies the fragment commit synchronously so the check sees the new fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof LiveEventsFragment);
        // The heart is hidden on Events and shown again on Live TV.
        assertEquals(View.GONE, main.findViewById(R.id.heartIcon).getVisibility());
        nav.setSelectedItemId(R.id.nav_livetv);
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, main.findViewById(R.id.heartIcon).getVisibility());
        main.findViewById(R.id.heartIcon).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.bellContainer).performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.profileAvatar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Built without an intent; each TV tab and button starts its own activity.
        TvMainActivity tv = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        tv.findViewById(R.id.tabMovies).performClick();
        assertEquals(TvMovieActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        tv.findViewById(R.id.tabEvents).performClick();
        assertEquals(TvEventsActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        tv.findViewById(R.id.btnFav).performClick();
        assertEquals(TvFavoritesActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        tv.findViewById(R.id.btnNotify).performClick();
        assertEquals(TvNotificationActivity.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushShowsUnreadInBothScreensAndTheBadgeUntilOpened() throws Exception {
        // Messages are fed straight to onMessageReceived, with no Firebase delivery involved.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("all_users").addData("title", "Match tonight")
                .addData("message", "Cup Final at 8").addData("url", "https://example.org/final").build());
        // The second message carries no url.
        service.onMessageReceived(new RemoteMessage.Builder("all_users").addData("title", "Older").addData("message", "Read").build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", text(main, R.id.tvNotificationCount));

        NotificationActivity phone = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals("2 new", text(phone, R.id.tvBadge));
        RecyclerView list = phone.findViewById(R.id.recyclerNotifications);
        View row = Backend.laidOutRow(list, 2);
        assertEquals("Match tonight", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewUnreadDot).getVisibility());
        // Opening the screen drops the stored unread count to zero, while the row still shows the
        // dot it was drawn with.
        assertEquals(0, NotificationActivity.getUnreadCount(phone));
        // The row's click opens the message's url.
        row.findViewById(R.id.itemRoot).performClick();
        assertEquals("https://example.org/final", shadowOf(phone).getNextStartedActivity().getDataString());

        // A long press asks for confirmation, and the positive button deletes, leaving one
        // notification.
        row.findViewById(R.id.itemRoot).performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals(1, TvNotificationActivity.getNotifications(phone).size());
        // A message arriving after the screen was opened counts as unread again.
        service.onMessageReceived(new RemoteMessage.Builder("all_users").addData("title", "New").addData("message", "m").build());
        assertEquals(1, TvNotificationActivity.getUnreadCount(phone));

        TvNotificationActivity tv = Robolectric.buildActivity(TvNotificationActivity.class).setup().get();
        assertEquals("1 new", text(tv, R.id.tvBadge));
        tv.findViewById(R.id.chipUnread).performClick();
        // The unread filter lists the Today section header followed by the new message.
        assertEquals(Arrays.asList("Today", "New"), titles(tv.findViewById(R.id.recyclerNotifications)));
    }

    /**
     * Each child is either a message row with tvTitle or a section header with tvSection. The root
     * is laid out first so the children exist.
     */
    private static List<String> titles(RecyclerView list) {
        Backend.layout(list.getRootView());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = v.findViewById(R.id.tvTitle);
            out.add(t != null ? t.getText().toString() : ((TextView) v.findViewById(R.id.tvSection)).getText().toString());
        }
        return out;
    }

    @Test
    public void launcherChooserOpensBothHomesByTouchAndDpad() throws Exception {
        // The chooser and the profile are started from outside the app.
        for (Class<?> entry : new Class<?>[] {LauncherActivity.class, ProfileActivity.class}) {
            assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, entry), 0).exported);
        }
        LauncherActivity chooser = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View content = chooser.findViewById(android.R.id.content);
        ArrayList<View> buttons = new ArrayList<>();
        // Both chooser buttons contain the text App; the first opens the phone home.
        content.findViewsWithText(buttons, "App", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, buttons.size());
        buttons.get(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // A tap on the TV button while the mobile one holds the focus opens the TV home at once.
        Backend.layout(chooser.getWindow().getDecorView());
        buttons.get(0).requestFocus();
        // A down event followed by an up event at the same point forms a tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            buttons.get(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        // Lets the click that the tap posted run.
        Backend.idle();
        assertEquals(TvMainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        buttons.get(1).requestFocus();
        // A D-pad center press and release on the focused TV button opens the TV home too.
        buttons.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        buttons.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(TvMainActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
    }
}
