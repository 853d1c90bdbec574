package com.pridebex.mrdon.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Caches one JPEG per title in the app's internal files directory. It uses the same character
 * replacement as DownloadService, so the names line up with the download files.
 */
public class ThumbnailCache {

    private static final String DIR_NAME = "thumbs";

    public static void save(Context context, String title, String imageUrl) {
        if (context == null || title == null || imageUrl == null || imageUrl.isEmpty()) {
            return;
        }

        File dir = getThumbsDir(context);
        File file = new File(dir, safeFileName(title) + ".jpg");

        // An existing file is never refreshed.
        if (file.exists()) return; // already cached

        // The download runs on its own thread and save returns at once, so get can still return
        // null right after save.
        // Written to a file of this save's own and renamed once whole, so get never returns half
        // an image and two saves never write the same file.
        File part = new File(dir, safeFileName(title) + "." + System.nanoTime() + ".part");
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.connect();

                // Returns before the output file is opened, so a non-200 response leaves nothing
                // behind.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return;

                try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(part)) {

                    Bitmap original = BitmapFactory.decodeStream(in);
                    if (original == null) {
                        // Not a decodable image: leave no empty file behind
                        part.delete();
                        return;
                    }

                    // Always 300x450, whatever the source aspect ratio.
                    Bitmap scaled = Bitmap.createScaledBitmap(original, 300, 450, true);
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    out.flush();

                    original.recycle();
                    scaled.recycle();
                }
                if (!part.renameTo(file)) part.delete();

            } catch (Exception ignored) {
                // The part file is created before decoding starts. Removing it on any failure
                // lets a later save retry.
                if (part.exists()) part.delete();
            } finally {
                if (conn != null) conn.disconnect();
            }
        }).start();
    }

    public static File get(Context context, String title) {
        if (context == null || title == null) return null;

        File dir = getThumbsDir(context);
        File file = new File(dir, safeFileName(title) + ".jpg");

        return file.exists() ? file : null;
    }

    /** Returns absolute path as String — stored in DownloadModel.image */
    public static String getPath(Context context, String title) {
        File f = get(context, title);
        return f != null ? f.getAbsolutePath() : null;
    }

    public static void delete(Context context, String title) {
        if (context == null || title == null) return;
        File file = new File(getThumbsDir(context), safeFileName(title) + ".jpg");
        if (file.exists()) file.delete();
    }

    private static File getThumbsDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    static String safeFileName(String title) {
        return title.replaceAll("[^a-zA-Z0-9._-]", "_");
    }
}
