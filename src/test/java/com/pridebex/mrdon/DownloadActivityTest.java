/*
 * Exercises the download screen and DownloadService under Robolectric: resuming a partial file
 * with a Range request, listing, playing and deleting finished downloads, refusing a second title
 * that maps to the same file, reporting speed, surviving a service restart, and listing recent
 * titles. Tests either bind the activity to a service instance they built themselves, so they can
 * read its download list directly, or drive a DownloadService with no activity at all. Files land
 * in the MRDON folder under the app's external downloads directory, named after their titles.
 */
package com.pridebex.mrdon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.mrdon.download.OkHttpDownloader;
import com.pridebex.mrdon.model.DownloadModel;
import com.pridebex.mrdon.service.DownloadService;
import com.pridebex.mrdon.service.ThumbnailCache;
import com.pridebex.mrdon.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * The Robolectric application, used for file paths, the shadowed bindService and the thumbnail
     * cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** The host's part of binding: the service the activity binds to. */
    private DownloadService bindableService() {
        // Registers this instance's binder for the service's component, so the activity's
        // bindService connects to the very object the test later inspects.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        return service;
    }

    @Test
    public void downloadResumesWithRangeCompletesThenPlaysFromDiskAndDeletes() throws Exception {
        server = Backend.start();
        DownloadService service = bindableService();
        byte[] media = Files.readAllBytes(Paths.get("stubs/data/media/sample.mp4"));
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MRDON");
        folder.mkdirs();
        // Here the title "The Long Road [1080p]" has its spaces and brackets turned into
        // underscores, giving The_Long_Road__1080p_ with .mp4 added.
        File file = new File(folder, "The_Long_Road__1080p_.mp4");
        // Leaves the first 1000 bytes on disk as a partial download, so the service must ask for
        // bytes=1000- and add the rest.
        Files.write(file.toPath(), Arrays.copyOf(media, 1000));

        String title = "The Long Road [1080p]";
        Intent intent = new Intent().putExtra("title", title).putExtra("url", server.baseUrl() + "/media/sample.mp4")
                .putExtra("image", server.baseUrl() + "/media/poster.png");
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Waits on the service's own list, which fills only once the activity's request reaches
        // the bound service.
        Backend.idleUntil(() -> !service.getDownloads().isEmpty() && service.getDownloads().get(0).isCompleted());
        DownloadModel done = service.getDownloads().get(0);
        assertEquals(100, done.getProgress());
        assertEquals("bytes=1000-", server.headers("/media/sample.mp4").getFirst("Range"));
        // Equality with the whole source file shows the remaining bytes were appended after the
        // 1000 already there, not written over them.
        assertArrayEquals(media, Files.readAllBytes(file.toPath()));
        Backend.idleUntil(() -> ThumbnailCache.get(app, title) != null);

        RecyclerView list = a.findViewById(R.id.downloadList);
        // Forces a layout pass so the RecyclerView creates rows before getChildAt is used.
        Backend.layout(a.getWindow().getDecorView());
        assertEquals(Arrays.asList(title), Backend.rowTexts(list, R.id.title));
        TextView action = list.getChildAt(0).findViewById(R.id.action);
        assertEquals("▶  Play", action.getText().toString());
        action.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("download", play.getStringExtra("source"));
        // A finished download plays from the local file path rather than the remote URL, with the
        // cached thumbnail path as its image.
        assertEquals(file.getAbsolutePath(), play.getStringExtra("url"));
        assertEquals(ThumbnailCache.getPath(app, title), play.getStringExtra("image"));

        // Deleting must remove the file, the service entry and the cached thumbnail together.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Backend.idle();
        assertFalse(file.exists());
        assertTrue(service.getDownloads().isEmpty());
        assertEquals(null, ThumbnailCache.get(app, title));

        // A failed transfer is reported and kept paused; a title stored in the same file is refused.
        service.addDownload("Gone!", server.baseUrl() + "/media/gone.mp4", "");
        // The delete emptied the list, so index 0 is this new entry.
        Backend.idleUntil(() -> service.getDownloads().get(0).isPaused());
        // "Gone!" and "Gone?" map to one file, so this add is refused and the list stays at one
        // entry.
        service.addDownload("Gone?", server.baseUrl() + "/media/sample.mp4", "");
        assertEquals(1, service.getDownloads().size());
    }

    @Test
    public void aSlowDownloadReportsItsSpeedKeepsOneTransferAndAfterARestartResumesFromItsEntry() throws Exception {
        // 400 KB at about 200 KB/s, slow enough for the downloader's progress readings.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/slow.mp4", ex -> {
            // Declares the full 400,000-byte length up front; the body then arrives as 40 chunks
            // of 10,000 bytes with 50 ms pauses, about 2 seconds in all.
            ex.sendResponseHeaders(200, 400_000);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < 40; i++) {
                    out.write(new byte[10_000]);
                    out.flush();
                    Thread.sleep(50);
                }
            } catch (InterruptedException ignored) {
            }
        });
        slow.start();
        try {
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            service.addDownload("Slow", "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.mp4", "");
            DownloadModel model = service.getDownloads().get(0);
            // getSpeed stays null until the downloader has taken a reading.
            Backend.idleUntil(() -> model.getSpeed() != null);
            assertNotEquals("0 B/s", model.getSpeed());
            OkHttpDownloader running = model.getDownloader();
            // Resuming an entry that is already running must keep its downloader rather than open
            // a second transfer.
            service.resumeDownload(model);
            assertSame(running, model.getDownloader());

            // Paused half-way, then the process dies: the next service lists the entry paused with its
            // URL, and it resumes; this server ignores Range, so its whole answer replaces the part.
            service.pauseDownload("slow");
            // Gives the pause time to take effect before a second service instance reads the saved
            // state.
            Thread.sleep(200);
            // A fresh instance has only what was persisted, so finding the entry here shows the
            // list was saved with its URL.
            DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
            DownloadModel again = restarted.getDownloads().get(0);
            assertEquals("Slow", again.getTitle());
            assertTrue(again.isPaused());
            restarted.resumeDownload(again);
            Backend.idleUntil(again::isCompleted);
            // Exactly 400,000 bytes shows the full response replaced the partial bytes instead of
            // being appended to them.
            assertEquals(400_000, new File(again.getFilePath()).length());
        } finally {
            // Stops the server with no grace delay, whether or not the test passed.
            slow.stop(0);
        }
    }

    @Test
    public void finishedFilesOnDiskAndRecentsAreListedAndRecentsReopen() throws Exception {
        // No server is used; the activity only needs a service to bind to.
        bindableService();
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MRDON");
        folder.mkdirs();
        // A file already in the folder is listed by its name without the extension, Night_Harbor.
        Files.write(new File(folder, "Night_Harbor.mp4").toPath(), new byte[100]);
        // The boolean marks a series: true gets the Series badge and opens SeriesDetailsActivity,
        // false opens MovieDetailsActivity.
        DownloadActivity.addRecent(app, "Night Harbor", "", "http://h/details/night_harbor.json", false, "2021", "English");
        DownloadActivity.addRecent(app, "City of Kites", "", "http://h/details/city_of_kites.json", true, "2024", "Hindi");
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(Arrays.asList("Night_Harbor"), Backend.rowTexts(a.findViewById(R.id.downloadList), R.id.title));
        a.findViewById(R.id.tabRecents).performClick();

        RecyclerView recents = a.findViewById(R.id.recentList);
        List<String> titles = Backend.rowTexts(recents, R.id.recentTitle);
        // The recent added last comes first.
        assertEquals(Arrays.asList("City of Kites", "Night Harbor"), titles);
        assertEquals("Series", ((TextView) recents.getChildAt(0).findViewById(R.id.recentBadge)).getText().toString());

        // Row 1 is Night Harbor, the earlier of the two recents.
        recents.getChildAt(1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Night Harbor", details.getStringExtra("title"));
        assertEquals("http://h/details/night_harbor.json", details.getStringExtra("url"));

        recents.getChildAt(0).performClick();
        assertEquals(SeriesDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
