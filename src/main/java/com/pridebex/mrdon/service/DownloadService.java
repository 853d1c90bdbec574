/*
 * Runs file downloads inside a foreground service that an activity can bind to and watch. Start
 * intents carrying the ACTION_ constants add, pause, resume or cancel entries in the in-memory
 * list. Each running transfer owns an OkHttpDownloader stored in a map under the model's exact
 * title, and its progress callbacks update the model, the ongoing notification and the registered
 * DownloadCallback. Files are written to the MRDON folder under the app's external downloads
 * directory, and a preferences store of unfinished title-to-URL pairs lets onCreate rebuild the
 * list from disk. The service stops itself once no entry is both incomplete and not paused.
 */
package com.pridebex.mrdon.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pridebex.mrdon.DownloadActivity;
import com.pridebex.mrdon.download.OkHttpDownloader;
import com.pridebex.mrdon.model.DownloadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {

    public static final String ACTION_ADD = "mrdon.action.ADD";
    public static final String ACTION_PAUSE = "mrdon.action.PAUSE";
    public static final String ACTION_RESUME = "mrdon.action.RESUME";
    public static final String ACTION_CANCEL = "mrdon.action.CANCEL";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IMAGE = "image";

    /**
     * Used both when writing files and when scanning at start-up; renaming it hides every earlier
     * download from loadExistingDownloads.
     */
    private static final String DOWNLOAD_FOLDER = "MRDON";

    /**
     * startForeground and updateNotification both post under this id, so each update replaces the
     * one foreground notification instead of adding another.
     */
    public static final int NOTIF_ID = 77;
    public static final String CHANNEL_ID = "mrdon_download_channel";

    private final IBinder binder = new LocalBinder();
    /**
     * Holds entries in insertion order, and completed ones stay until cancelled; getDownloads
     * hands out this same list, so a caller's edits change the service's state.
     */
    private final List<DownloadModel> downloads = new ArrayList<>();
    /**
     * Keyed by the title exactly as stored in the model, so titles that arrive in intents are
     * first resolved through findModel.
     */
    private final Map<String, OkHttpDownloader> downloaders = new ConcurrentHashMap<>();

    /**
     * Each notifier copies this into a local before its null check, so a concurrent
     * setCallback(null) cannot land between the check and the call.
     */
    private volatile DownloadCallback callback;

    // ─────────────────────────────────────────────────────────────
    // Public callback interface
    // ─────────────────────────────────────────────────────────────

    public interface DownloadCallback {
        void onProgress(DownloadModel model);
        void onComplete(DownloadModel model);
        void onListChanged();
    }

    // ─────────────────────────────────────────────────────────────
    // Binder
    // ─────────────────────────────────────────────────────────────

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // ─────────────────────────────────────────────────────────────
    // Callback setter
    // ─────────────────────────────────────────────────────────────

    public void setCallback(DownloadCallback cb) {
        // There is one listener at a time; a new one replaces the old, and null turns
        // notifications off.
        this.callback = cb;
    }

    public List<DownloadModel> getDownloads() {
        return downloads;
    }

    // ─────────────────────────────────────────────────────────────
    // Service lifecycle
    // ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before onStartCommand posts the foreground notification on
        // Android 8 and later.
        createNotificationChannel();
        // Loading runs before any ADD intent, so the duplicate check in addDownload already covers
        // files found on disk.
        loadExistingDownloads();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every command, before the action is read, so the notification is posted
        // even for a null or unknown intent.
        startForeground(NOTIF_ID, buildNotification());

        // A START_STICKY service restarted by the system receives a null intent; in that case only
        // the list loaded from disk is shown.
        if (intent == null || intent.getAction() == null) return START_STICKY;

        switch (intent.getAction()) {
            case ACTION_ADD:
                addDownload(
                        intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_URL),
                        intent.getStringExtra(EXTRA_IMAGE)
                );
                break;

            case ACTION_PAUSE:
                // Like resume and cancel, pause resolves the model case-insensitively.
                pauseDownload(intent.getStringExtra(EXTRA_TITLE));
                break;

            case ACTION_RESUME:
                // Resume and cancel take a model, so the title is resolved here; an unknown title
                // yields null, which both methods ignore.
                resumeDownload(findModel(intent.getStringExtra(EXTRA_TITLE)));
                break;

            case ACTION_CANCEL:
                cancelDownload(findModel(intent.getStringExtra(EXTRA_TITLE)));
                break;
        }

        return START_STICKY;
    }

    // ─────────────────────────────────────────────────────────────
    // add / pause / resume / cancel
    // ─────────────────────────────────────────────────────────────

    public void addDownload(String title, String url, String image) {
        // Blank or missing input is ignored. A title already in the list, in any case, is ignored
        // too, because it would share the same file and map key; so is one whose file name is
        // another's, such as "My Film: 2" beside "My_Film__2" found on disk.
        if (title == null || url == null || url.isEmpty()) return;
        for (DownloadModel d : downloads) {
            if (title.equalsIgnoreCase(d.getTitle())
                    || ThumbnailCache.safeFileName(title).equalsIgnoreCase(ThumbnailCache.safeFileName(d.getTitle()))) return;
        }

        DownloadModel model = new DownloadModel(title, url);
        model.setImage(image);
        downloads.add(model);

        // The listener learns of the new entry before startDownload can report any progress for
        // it.
        notifyListChanged();
        startDownload(model);
    }

    public void pauseDownload(String title) {
        DownloadModel model = findModel(title);
        // A matched model's stored title is used as the key; without a match the raw title is
        // tried. The paused downloader stays in the map until resume replaces it.
        OkHttpDownloader d = downloaders.get(model != null ? model.getTitle() : title);
        if (d != null) d.pause();

        if (model != null) {
            model.setPaused(true);
            notifyProgress(model);
        }
        // Rebuilding the notification recounts active entries, so the paused one drops out of the
        // text.
        updateNotification();
    }

    public void resumeDownload(DownloadModel model) {
        // Only a paused entry resumes; a running transfer keeps its one downloader.
        if (model == null || !model.isPaused()) return;
        // The flag is cleared before the notification is rebuilt, so the entry is counted as
        // active again.
        model.setPaused(false);
        startDownload(model);
        updateNotification();
    }

    public void cancelDownload(DownloadModel model) {
        if (model == null) return;

        // The transfer is removed and stopped before its file is deleted, and its unfinished
        // record is dropped so nothing from it is restored on a restart.
        OkHttpDownloader d = downloaders.remove(model.getTitle());
        if (d != null) d.pause();
        unfinished().edit().remove(model.getTitle()).apply();

        // Delete partial file
        try {
            if (model.getFilePath() != null) {
                File f = new File(model.getFilePath());
                if (f.exists()) f.delete();
            }
        } catch (Exception ignored) {}

        // If the cancelled entry was the last active one, stopSelfIfIdle below ends the service.
        downloads.remove(model);
        notifyListChanged();
        stopSelfIfIdle();
    }

    // ─────────────────────────────────────────────────────────────
    // Download worker
    // ─────────────────────────────────────────────────────────────

    private void startDownload(DownloadModel model) {
        // Every start creates a fresh downloader, and put replaces any earlier one under the same
        // title, such as one left behind by a pause.
        OkHttpDownloader downloader = new OkHttpDownloader();
        downloaders.put(model.getTitle(), downloader);
        model.setDownloader(downloader);

        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_FOLDER);
        if (!folder.exists()) folder.mkdirs();

        String safeTitle = ThumbnailCache.safeFileName(model.getTitle());
        // For example, "My Film: 2" becomes My_Film__2.mp4; a resume rebuilds exactly the same
        // path.
        File file = new File(folder, safeTitle + ".mp4");
        model.setFilePath(file.getAbsolutePath());
        // Kept until the transfer completes or is cancelled, so a restart lists it as paused.
        unfinished().edit().putString(model.getTitle(), model.getUrl()).apply();

        downloader.download(model.getUrl(), file.getAbsolutePath(), new OkHttpDownloader.ProgressListener() {

            @Override
            public void onProgress(long downloaded, long total) {
                model.setDownloaded(downloaded);
                model.setTotalSize(total);

                // An unknown length (zero or less) skips percent, speed and ETA, which also avoids
                // dividing by zero.
                if (total > 0) {
                    // The multiplication comes first to keep integer precision: 52,428,800 of
                    // 209,715,200 bytes gives 25.
                    model.setProgress((int) ((downloaded * 100) / total));

                    long now = System.currentTimeMillis();
                    long bytesDiff = downloaded - model.getLastBytes();
                    long timeDiff = now - model.getLastTime();

                    // Speed is sampled at most every 500 ms, and the previous speed and ETA stay
                    // shown between samples. For example, 786,432 bytes in 500 ms is 1,572,864
                    // B/s, shown as "1.5 MB/s"; with 94,371,840 bytes left the ETA is 60 s, shown
                    // as "1m 0s left".
                    if (timeDiff >= 500) {
                        double bps = bytesDiff / (timeDiff / 1000.0);
                        model.setSpeed(formatSize((long) bps) + "/s");

                        // With no new bytes the old ETA is kept rather than dividing by zero.
                        if (bps > 0) {
                            long etaSec = (long) ((total - downloaded) / bps);
                            model.setEta(formatTime(etaSec));
                        }

                        model.setLastBytes(downloaded);
                        model.setLastTime(now);
                    }
                }

                // The notification and listener are updated on every report, not only on sampled
                // ones.
                updateNotification();
                notifyProgress(model);
            }

            @Override
            public void onComplete(String path) {
                model.setProgress(100);
                model.setCompleted(true);
                model.setPaused(false);
                model.setFilePath(path);

                downloaders.remove(model.getTitle());
                // Dropping the unfinished record makes a restart list this file as completed.
                unfinished().edit().remove(model.getTitle()).apply();

                // The thumbnail is saved under the title, and ThumbnailCache names it with
                // safeFileName, so loadExistingDownloads finds it by the file's name.
                ThumbnailCache.save(DownloadService.this, model.getTitle(), model.getImage());

                DownloadCallback cb = callback;
                if (cb != null) cb.onComplete(model);
                updateNotification();
                stopSelfIfIdle();
            }

            @Override
            public void onError(Exception e) {
                // A failed transfer is kept as paused, so Resume continues from the bytes on disk.
                model.setPaused(true);
                // The URL record is kept, so after a restart this entry still appears as paused
                // and resumable.
                downloaders.remove(model.getTitle());
                notifyProgress(model);
                updateNotification();
                stopSelfIfIdle();
            }
        });
    }

    /** Unfinished transfers: title to URL. */
    private SharedPreferences unfinished() {
        // Keys are exact titles and values are URLs; startDownload writes an entry, and completion
        // or cancel removes it.
        return getSharedPreferences("unfinished_downloads", Context.MODE_PRIVATE);
    }

    private void loadExistingDownloads() {

        File folder = new File(
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                DOWNLOAD_FOLDER
        );

        if (!folder.exists()) return;

        File[] files = folder.listFiles();
        if (files == null) return;

        for (File f : files) {

            // Directories are skipped, and only files become entries.
            if (!f.isFile()) continue;

            String name = f.getName();

            // remove extension
            int dot = name.lastIndexOf('.');
            // dot > 0 keeps a name that starts with a dot whole; My_Film__2.mp4 becomes
            // My_Film__2.
            if (dot > 0) {
                name = name.substring(0, dot);
            }

            boolean exists = false;

            // When this is called from onCreate the list is still empty, so every file is added.
            for (DownloadModel d : downloads) {
                if (d.getTitle().equalsIgnoreCase(name)) {
                    exists = true;
                    break;
                }
            }

            if (!exists) {

                // The title here is the sanitized file name, e.g. "My_Film__2", not the title
                // originally added, and the URL is unknown; unless the transfer never finished,
                // when both are known and the entry is listed as paused, ready to resume.
                String title = name, url = "";
                for (Map.Entry<String, ?> e : unfinished().getAll().entrySet()) {
                    // If two stored titles map to the same file name, the last match read wins.
                    if (ThumbnailCache.safeFileName(e.getKey()).equals(name)) { title = e.getKey(); url = (String) e.getValue(); }
                }
                // An empty URL means there is no unfinished record, so the file is treated as
                // complete.
                boolean done = url.isEmpty();
                DownloadModel model = new DownloadModel(title, url);

                model.setFilePath(f.getAbsolutePath());
                model.setCompleted(done);
                model.setProgress(done ? 100 : 0);
                model.setPaused(!done);

                // safeFileName leaves an already-safe name unchanged, so looking up by the file
                // name finds the thumbnail saved under the original title.
                String thumb = ThumbnailCache.getPath(this, name);

                if (thumb != null) {
                    model.setImage(thumb);
                } else {
                    // An empty string, not null, marks an entry that has no thumbnail.
                    model.setImage("");
                }

                downloads.add(model);
            }
        }

        notifyListChanged();
    }

    // ─────────────────────────────────────────────────────────────
    // Helpers
    // ─────────────────────────────────────────────────────────────

    private DownloadModel findModel(String title) {
        if (title == null) return null;
        for (DownloadModel d : downloads) {
            // The first entry that matches, ignoring case, is returned.
            if (title.equalsIgnoreCase(d.getTitle())) return d;
        }
        return null;
    }

    private void notifyProgress(DownloadModel model) {
        DownloadCallback cb = callback;
        if (cb != null) cb.onProgress(model);
    }

    private void notifyListChanged() {
        DownloadCallback cb = callback;
        if (cb != null) cb.onListChanged();
    }

    private void stopSelfIfIdle() {
        for (DownloadModel d : downloads) {
            // One entry that is neither completed nor paused keeps the service running.
            if (!d.isCompleted() && !d.isPaused()) return;
        }
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        stopSelf();
    }

    // ─────────────────────────────────────────────────────────────
    // Notification (Android 8+)
    // ─────────────────────────────────────────────────────────────

    private void createNotificationChannel() {
        // Channels only exist from API 26; below that the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = new NotificationChannel(
                    CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW);
            ch.setDescription("MRDON background downloads");
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(ch);
        }
    }

    private Notification buildNotification() {
        // Entries are counted with the same rule as stopSelfIfIdle; for example, 2 gives "2
        // downloads in progress".
        int active = 0;
        for (DownloadModel d : downloads) {
            if (!d.isCompleted() && !d.isPaused()) active++;
        }

        String text = active > 0
                ? active + " download" + (active > 1 ? "s" : "") + " in progress"
                : "All downloads paused or complete";

        Intent intent = new Intent(this, DownloadActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for each rebuild, and
        // Android 12 targets require a mutability flag.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("MRDON Downloads")
                .setContentText(text)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(pi)
                .setOngoing(true)
                .setSilent(true)
                .build();
    }

    private void updateNotification() {
        NotificationManager nm = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.notify(NOTIF_ID, buildNotification());
    }

    // ─────────────────────────────────────────────────────────────
    // Formatting
    // ─────────────────────────────────────────────────────────────

    private String formatSize(long bytes) {
        // This also keeps zero out of log10, which would return negative infinity.
        if (bytes <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB"};
        // g is the whole part of the base-1024 logarithm, so 1,572,864 gives 2 and is shown as
        // "1.5 MB".
        int g = (int) (Math.log10(bytes) / Math.log10(1024));
        return String.format("%.1f %s", bytes / Math.pow(1024, g), units[g]);
    }

    private String formatTime(long sec) {
        // For example, 125 seconds gives "2m 5s left", and 45 gives "45s left".
        long m = sec / 60, s = sec % 60;
        return m > 0 ? m + "m " + s + "s left" : s + "s left";
    }
}
