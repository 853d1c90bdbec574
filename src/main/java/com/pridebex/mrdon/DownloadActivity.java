/*
 * Shows two tabs, a list of downloads and a three-column grid of recently opened titles. The
 * screen binds to DownloadService, copies the service's download list into its own list, and then
 * adds finished files found in the app's external Downloads/MRDON folder that the service does not
 * list. Service callbacks refresh rows on the UI thread. Title, image and url extras from the
 * launching intent are kept as a pending download and handed to the service once it is bound.
 * Recents live as a JSON array in shared preferences: addRecent writes it, loadRecents reads it,
 * and removeRecentItem rewrites it.
 */
package com.pridebex.mrdon;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.pridebex.mrdon.adapter.DownloadAdapter;
import com.pridebex.mrdon.model.DownloadModel;
import com.pridebex.mrdon.service.DownloadService;
import com.pridebex.mrdon.service.ThumbnailCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadActivity extends AppCompatActivity {

    /**
     * Both keys are shared by the static addRecent and the instance readers, so all of them see
     * the same JSON array.
     */
    private static final String PREFS_LIBRARY = "tv_library";
    private static final String KEY_RECENTS   = "recents";
    /**
     * Request code that onRequestPermissionsResult matches before it binds the service.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;

    private TextView tabDownloads, tabRecents;
    private RecyclerView downloadRecycler, recentRecycler;

    /**
     * This same list instance is handed to DownloadAdapter, so it is only ever cleared and
     * refilled in place; reassigning it would leave the adapter showing a stale list.
     */
    private List<DownloadModel> downloads = new ArrayList<>();
    /**
     * Also shared by reference with the RecentAdapter built in loadRecents, so removeRecentItem's
     * removal is what the adapter sees.
     */
    private List<RecentItem> recentItems  = new ArrayList<>();

    private DownloadService downloadService;
    /**
     * Guards every use of downloadService; it is set in onServiceConnected and cleared in
     * onServiceDisconnected and onStop.
     */
    private boolean serviceBound = false;
    private DownloadAdapter downloadAdapter;
    /**
     * Lets onResume reload recents only while the recents tab is visible.
     */
    private boolean showingDownloads = true;

    // Pending download params
    private String pendingTitle;
    private String pendingImage;
    /**
     * Null or empty means there is nothing to start; startInitialDownload clears only this field
     * after handing the download to the service.
     */
    private String pendingUrl;

    /**
     * Runs on each successful bind, including the rebind in onStart after onStop, so the list
     * resync and the callback are set up again every time.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            DownloadService.LocalBinder b = (DownloadService.LocalBinder) binder;
            downloadService = b.getService();
            serviceBound = true;

            // Sync service list into activity list
            downloads.clear();
            // This replaces the whole list with the service's copy, then adds back the files on
            // disk that the service does not list.
            downloads.addAll(downloadService.getDownloads());
            downloadAdapter.notifyDataSetChanged();
            loadExistingDownloads();

            downloadService.setCallback(new DownloadService.DownloadCallback() {
                @Override
                public void onProgress(DownloadModel item) {
                    runOnUiThread(() -> {
                        // Finds the row with equals; -1 means the item is no longer in this
                        // screen's list, and the update is dropped.
                        int i = downloads.indexOf(item);
                        // The "progress" payload is passed to the adapter's payload bind, so the
                        // row is updated rather than fully rebound.
                        if (i != -1) downloadAdapter.notifyItemChanged(i, "progress");
                    });
                }

                @Override
                public void onComplete(DownloadModel item) {
                    // Completion can change a row's state beyond progress, so the whole list is
                    // rebound.
                    runOnUiThread(() -> downloadAdapter.notifyDataSetChanged());
                }

                @Override
                public void onListChanged() {
                    runOnUiThread(() -> {
                        downloads.clear();
                        downloads.addAll(downloadService.getDownloads());
                        downloadAdapter.notifyDataSetChanged();
                        // Runs after the resync so that files on disk without a service entry
                        // reappear as finished rows.
                        loadExistingDownloads();
                    });
                }
            });

            // Called after the callback is set, so the newly added download's progress reaches
            // this screen.
            startInitialDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            downloadService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_download);

        tabDownloads   = findViewById(R.id.tabDownloads);
        tabRecents     = findViewById(R.id.tabRecents);
        downloadRecycler = findViewById(R.id.downloadList);
        recentRecycler   = findViewById(R.id.recentList);

        downloadRecycler.setLayoutManager(new LinearLayoutManager(this));

        // With change animations off, the frequent notifyItemChanged calls for progress do not
        // crossfade each row.
        if (downloadRecycler.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) downloadRecycler.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }

        downloadAdapter = new DownloadAdapter(downloads, new DownloadAdapter.DownloadAction() {
            @Override
            public void pause(DownloadModel item) {
                // When bound, the service pauses by title; otherwise the item's own downloader is
                // paused directly and the row is marked paused.
                if (serviceBound) {
                    downloadService.pauseDownload(item.getTitle());
                } else if (item.getDownloader() != null) {
                    item.getDownloader().pause();
                    item.setPaused(true);
                }
            }

            @Override
            public void resume(DownloadModel item) {
                if (serviceBound) {
                    downloadService.resumeDownload(item);
                } else {
                    // Without a binding, the resume is sent as a started-service intent with
                    // ACTION_RESUME, which also brings the service up.
                    sendServiceAction(DownloadService.ACTION_RESUME,
                            item.getTitle(), item.getUrl(), item.getImage());
                }
            }

            @Override
            public void play(DownloadModel dm) {
                Intent intent = new Intent(DownloadActivity.this, PlayerActivity.class);
                intent.putExtra("source", "download");
                intent.putExtra("url", dm.getFilePath());
                intent.putExtra("title", dm.getTitle());

                // Prefer the locally cached thumbnail when present
                String localImg = ThumbnailCache.getPath(DownloadActivity.this, dm.getTitle());
                // A cached local thumbnail is used when one exists; otherwise the model's image
                // string is passed.
                intent.putExtra("image", localImg == null ? dm.getImage() : localImg);

                startActivity(intent);
            }

            @Override
            public void cancel(DownloadModel item) {
                if (serviceBound) {
                    downloadService.cancelDownload(item);
                } else {
                    // Unbound path: stop the transfer, delete the file and drop the row, all
                    // locally; file errors are ignored so the row is still removed.
                    if (item.getDownloader() != null) item.getDownloader().pause();
                    try {
                        if (item.getFilePath() != null) {
                            File f = new File(item.getFilePath());
                            if (f.exists()) f.delete();
                        }
                    } catch (Exception ignored) {}
                    int idx = downloads.indexOf(item);
                    downloads.remove(item);
                    downloadAdapter.notifyItemRemoved(idx);
                }

                // Delete thumbnail also
                ThumbnailCache.delete(DownloadActivity.this, item.getTitle());
            }

        });
        downloadRecycler.setAdapter(downloadAdapter);

        // Recents are shown as a three-column grid.
        recentRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        tabDownloads.setOnClickListener(v -> switchTab(true));
        tabRecents.setOnClickListener(v -> switchTab(false));
        // The downloads tab is the starting tab.
        switchTab(true);

        // Read before checkPermissionAndBind so that bindAndStart can decide from pendingUrl
        // whether to start the foreground service.
        pendingTitle = getIntent().getStringExtra("title");
        pendingImage = getIntent().getStringExtra("image");
        pendingUrl   = getIntent().getStringExtra("url");

        checkPermissionAndBind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds after onStop unbound the service. Because serviceBound is still false right
        // after onCreate, this also binds on the first start, whether or not permission has been
        // granted.
        if (!serviceBound) {
            bindService(new Intent(this, DownloadService.class),
                    serviceConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (serviceBound) {
            // The callback is cleared before unbinding so the service stops posting row updates to
            // a stopped screen.
            downloadService.setCallback(null);
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!showingDownloads) loadRecents();
        loadExistingDownloads();
    }

    private void switchTab(boolean showDownloads) {
        showingDownloads = showDownloads;
        // The active tab gets the first text color and the active background; the other tab gets
        // the muted pair.
        tabDownloads.setTextColor(showDownloads ? 0xFF38BDF8 : 0xFF94A3B8);
        tabDownloads.setBackgroundResource(showDownloads ? R.drawable.bg_tab_active : R.drawable.bg_tab_inactive);
        tabRecents.setTextColor(showDownloads ? 0xFF94A3B8 : 0xFF38BDF8);
        tabRecents.setBackgroundResource(showDownloads ? R.drawable.bg_tab_inactive : R.drawable.bg_tab_active);
        downloadRecycler.setVisibility(showDownloads ? View.VISIBLE : View.GONE);
        recentRecycler.setVisibility(showDownloads ? View.GONE : View.VISIBLE);
        // Recents are reread from preferences every time their tab is shown.
        if (!showDownloads) loadRecents();
    }

    private void loadRecents() {
        recentItems.clear();
        try {
            SharedPreferences prefs = getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE);
            // A missing key defaults to "[]", which parses to an empty list.
            String json = prefs.getString(KEY_RECENTS, "[]");
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                recentItems.add(new RecentItem(
                        o.optString("title"),
                        o.optString("image"),
                        o.optString("url"),
                        o.optBoolean("isSeries"),
                        o.optString("year"),
                        o.optString("language")
                ));
            }
        } catch (Exception ignored) {}
        // A new adapter is built on each load, bound to the refreshed recentItems list.
        recentRecycler.setAdapter(new RecentAdapter(recentItems));
    }

    private void removeRecentItem(int position) {
        // Out-of-range positions are ignored, leaving both the list and the stored JSON unchanged.
        if (position < 0 || position >= recentItems.size()) return;
        recentItems.remove(position);
        try {
            // The whole array is rebuilt from the in-memory list, so the stored order matches what
            // is shown; apply writes it asynchronously.
            JSONArray arr = new JSONArray();
            for (RecentItem item : recentItems) {
                JSONObject obj = new JSONObject();
                obj.put("title", item.title);
                obj.put("image", item.image);
                obj.put("url", item.url);
                obj.put("isSeries", item.isSeries);
                obj.put("year", item.year);
                obj.put("language", item.language);
                arr.put(obj);
            }
            getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)
                    .edit().putString(KEY_RECENTS, arr.toString()).apply();
        } catch (Exception ignored) {}
    }

    private void loadExistingDownloads() {
        // Scans the same folder name for files to show as completed downloads; if it is missing or
        // unreadable, nothing is added.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MRDON");
        if (!dir.exists()) return;

        File[] files = dir.listFiles();
        if (files == null) return;

        for (File f : files) {
            String title = f.getName();
            // Strips the extension: "Movie_1.mp4" becomes "Movie_1". A name that starts with a
            // dot, such as ".nomedia", has dot at 0 and keeps its full name.
            int dot = title.lastIndexOf('.');
            if (dot > 0) title = title.substring(0, dot);

            // A file already listed, finished or not, is not added again: its name is the
            // listed title made file-safe, or it is the listed row's own file.
            boolean already = false;
            for (DownloadModel d : downloads) {
                // Example: the listed title "My Film: Part 2" becomes "My_Film__Part_2", which
                // matches the file "My_Film__Part_2.mp4" regardless of case.
                if (d.getTitle().replaceAll("[^a-zA-Z0-9._-]", "_").equalsIgnoreCase(title)
                        || f.getAbsolutePath().equals(d.getFilePath())) { already = true; break; }
            }
            if (already) continue;

            // A disk-only file becomes a completed row at 100% with an empty url.
            DownloadModel dm = new DownloadModel(title, "");
            dm.setFilePath(f.getAbsolutePath());
            dm.setCompleted(true);
            dm.setProgress(100);
            // The thumbnail is looked up by the file-derived title, so it is found only if it was
            // cached under that same string.
            String thumb = ThumbnailCache.getPath(this, title);
            dm.setImage(thumb != null ? thumb : "");
            downloads.add(dm);
        }
        downloadAdapter.notifyDataSetChanged();
    }

    private void checkPermissionAndBind() {
        // WRITE_EXTERNAL_STORAGE is requested only up to Android 10 (API 29); newer versions bind
        // straight away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_CODE);
                // Only bindAndStart waits for the permission result; onStart still binds if the
                // service is not bound.
                return;
            }
        }
        bindAndStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because exactly one permission is requested.
        if (requestCode == STORAGE_PERMISSION_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bindAndStart();
        }
    }

    /**
     * Keeps recents ordered newest first and unique by url. An existing entry with the same url is
     * removed before the new one goes to the front, so reopening a title moves it to the top. A
     * null url throws, which is caught and logged, and nothing is saved.
     */
    public static void addRecent(Context ctx, String title, String image,
                                 String url, boolean isSeries,
                                 String year, String language) {
        try {
            SharedPreferences prefs = ctx.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE);
            String oldRecents = prefs.getString(KEY_RECENTS, "[]");
            JSONArray oldArr = new JSONArray(oldRecents);

            JSONArray newArr = new JSONArray();
            for (int i = 0; i < oldArr.length(); i++) {
                JSONObject o = oldArr.getJSONObject(i);
                if (!url.equals(o.optString("url")))
                    newArr.put(o);
            }

            JSONObject entry = new JSONObject();
            entry.put("title", title);
            // A null image is stored as ""; a null year or language makes put drop the key, and
            // readers then get "" from optString.
            entry.put("image", image == null ? "" : image);
            entry.put("url", url);
            entry.put("isSeries", isSeries);
            entry.put("year", year);
            entry.put("language", language);

            JSONArray finalArr = new JSONArray();
            finalArr.put(entry);
            for (int i = 0; i < newArr.length(); i++)
                finalArr.put(newArr.getJSONObject(i));

            JSONArray trimmed = new JSONArray();
            // Caps the list at 30: with 30 stored entries and a new url, the oldest (last) entry
            // is dropped.
            for (int i = 0; i < Math.min(finalArr.length(), 30); i++)
                trimmed.put(finalArr.getJSONObject(i));

            prefs.edit().putString(KEY_RECENTS, trimmed.toString()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        pendingTitle = intent.getStringExtra("title");
        pendingImage = intent.getStringExtra("image");
        pendingUrl   = intent.getStringExtra("url");
        // The service is started so the download outlives this screen's binding. When not yet
        // bound, onServiceConnected picks up the new pending values instead.
        if (pendingUrl != null && !pendingUrl.isEmpty()) {
            ContextCompat.startForegroundService(this, new Intent(this, DownloadService.class));
        }
        // When not yet bound, onServiceConnected calls startInitialDownload with these values
        // instead.
        if (serviceBound) startInitialDownload();
    }

    private void bindAndStart() {
        Intent serviceIntent = new Intent(this, DownloadService.class);
        // The foreground service is started only when there is a download to begin; otherwise the
        // screen just binds.
        if (pendingUrl != null && !pendingUrl.isEmpty()) {
            ContextCompat.startForegroundService(this, serviceIntent);
        }
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void startInitialDownload() {
        // Clearing pendingUrl keeps the rebind in onStart from adding the same download again.
        if (pendingUrl != null && !pendingUrl.isEmpty() && serviceBound) {
            downloadService.addDownload(pendingTitle, pendingUrl, pendingImage);
            pendingUrl = null;
            // Switches to the downloads tab so the new row is visible.
            switchTab(true);
        }
    }

    private void sendServiceAction(String action, String title,
                                   String url, String image) {
        Intent i = new Intent(this, DownloadService.class);
        i.setAction(action);
        i.putExtra(DownloadService.EXTRA_TITLE, title);
        i.putExtra(DownloadService.EXTRA_URL, url);
        i.putExtra(DownloadService.EXTRA_IMAGE, image);
        // Started rather than bound, so the action reaches the service even when this screen holds
        // no binding.
        ContextCompat.startForegroundService(this, i);
    }

    /**
     * One recents entry, holding the same six fields that are stored in each JSON object.
     */
    static class RecentItem {
        String title, image, url, year, language;
        boolean isSeries;
        RecentItem(String title, String image, String url,
                   boolean isSeries, String year, String language) {
            this.title = title; this.image = image; this.url = url;
            this.isSeries = isSeries; this.year = year; this.language = language;
        }
    }

    /**
     * Reads the activity's recentItems list by reference, which is why removals made in
     * removeRecentItem show up after the notify calls.
     */
    class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.VH> {
        private final List<RecentItem> list;

        RecentAdapter(List<RecentItem> list) { this.list = list; }

        class VH extends RecyclerView.ViewHolder {
            ImageView poster; TextView title, meta, badge;
            VH(View v) {
                super(v);
                poster = v.findViewById(R.id.recentPoster);
                title  = v.findViewById(R.id.recentTitle);
                meta   = v.findViewById(R.id.recentMeta);
                badge  = v.findViewById(R.id.recentBadge);
            }
        }

        @NonNull @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recent, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH h, int pos) {
            RecentItem item = list.get(pos);
            h.title.setText(item.title);

            // Example: year "2021" and language "Hindi" give "2021 • Hindi"; language alone gives
            // "Hindi"; neither gives an empty line.
            String yearLang = "";
            if (item.year != null && !item.year.isEmpty()) yearLang = item.year;
            if (item.language != null && !item.language.isEmpty())
                yearLang += (yearLang.isEmpty() ? "" : " \u2022 ") + item.language;
            h.meta.setText(yearLang);
            h.badge.setText(item.isSeries ? "Series" : "Movie");

            // The placeholder also covers empty or broken image strings, through error().
            Glide.with(DownloadActivity.this).load(item.image)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .centerCrop().into(h.poster);

            h.itemView.setOnClickListener(v -> {
                Intent i;
                // The isSeries flag decides which details screen opens; both get the same extras.
                if (item.isSeries) {
                    i = new Intent(DownloadActivity.this, SeriesDetailsActivity.class);
                } else {
                    i = new Intent(DownloadActivity.this, MovieDetailsActivity.class);
                }
                i.putExtra("url", item.url);
                i.putExtra("title", item.title);
                i.putExtra("image", item.image);
                i.putExtra("year", item.year);
                i.putExtra("language", item.language);
                i.putExtra("isSeries", item.isSeries);
                startActivity(i);
            });

            // Long press offers to remove the entry from recents
            h.itemView.setOnLongClickListener(v -> {
                // The position is read when the long press happens, because earlier removals shift
                // the positions that were captured at bind time.
                int adapterPos = h.getBindingAdapterPosition();
                if (adapterPos == RecyclerView.NO_POSITION) return true;

                new AlertDialog.Builder(DownloadActivity.this)
                        .setTitle("Remove from History")
                        .setMessage("Remove \"" + item.title + "\" from recents?")
                        .setPositiveButton("Remove", (dialog, which) -> {
                            removeRecentItem(adapterPos);
                            notifyItemRemoved(adapterPos);
                            // The rows after the removed one are rebound, so their captured
                            // positions and click handlers match the shrunken list.
                            notifyItemRangeChanged(adapterPos, list.size());
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

                return true;
            });
        }

        @Override
        public int getItemCount() { return list == null ? 0 : list.size(); }
    }
}
