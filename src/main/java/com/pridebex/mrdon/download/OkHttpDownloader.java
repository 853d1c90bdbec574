/*
 * Downloads a URL into a file on a background thread, resuming from the file's current length with
 * an HTTP Range request and reporting through a listener. Each download call starts its own
 * thread, and all instances share one client. pause sets a volatile flag that the copy loop checks
 * after every read and cancels the in-flight call, so a paused run ends without onComplete or
 * onError. To resume, call download again with the same path.
 */
package com.pridebex.mrdon.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader {

    /**
     * One client for all instances, so connections are pooled; the 30-second connect and read
     * timeouts turn a stalled server into onError.
     */
    private static final OkHttpClient client =
            new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();

    /**
     * The call of the latest download, set by the worker thread so that pause can cancel it.
     */
    private Call currentCall;
    /**
     * Volatile because pause runs on a caller's thread while the copy loop reads the flag on the
     * download thread.
     */
    private volatile boolean paused = false;

    /**
     * Callbacks run on the download thread, not the main thread; total is -1 when the server sends
     * no length.
     */
    public interface ProgressListener {
        void onProgress(long downloaded, long total);
        void onComplete(String path);
        void onError(Exception e);
    }

    /**
     * Cancelling makes a blocked execute or read throw; the catch stays silent because paused is
     * already true.
     */
    public void pause() {
        paused = true;
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    public void download(
            String url,
            String savePath,
            ProgressListener listener) {

        download(url, savePath, 0, listener);
    }

    public void download(
            String url,
            String savePath,
            long alreadyDownloaded,
            ProgressListener listener) {

        // Cleared before the thread starts, so a pause from an earlier run doesn't stop this one
        // at its first read.
        paused = false;

        new Thread(() -> {

            long downloaded = alreadyDownloaded;

            try {

                File file = new File(savePath);

                // An existing file's length overrides alreadyDownloaded: a 1,000-byte file sends
                // "bytes=1000-" whatever count was passed.
                if (file.exists()) {
                    downloaded = file.length();
                }

                Request.Builder builder =
                        new Request.Builder().url(url);

                if (downloaded > 0) {
                    builder.addHeader(
                            "Range",
                            "bytes=" + downloaded + "-"
                    );
                }

                Request request = builder.build();

                // Kept in the field before execute so a pause during connection can cancel it.
                currentCall = client.newCall(request);

                Response response = currentCall.execute();

                // An error status is a failure, not data to append to the file.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }

                // Ends without any callback, so the listener hears nothing.
                if (response.body() == null)
                    return;

                // A server that ignores Range answers 200 with the whole file, which then replaces
                // the partial one instead of following it.
                if (response.code() != 206) downloaded = 0;

                long total =
                        response.body().contentLength();

                // Resumed download: the server only reports the remaining length
                if (downloaded > 0 && total > 0) {
                    // The response length covers only the requested range: 1,000 bytes on disk
                    // plus 4,000 remaining reports a total of 5,000.
                    total += downloaded;
                }

                InputStream input =
                        response.body().byteStream();

                // Append mode for a resumed range, so new bytes follow the partial file.
                FileOutputStream fos =
                        new FileOutputStream(file, downloaded > 0);

                byte[] buffer = new byte[65536];

                int len;

                long lastProgress =
                        System.currentTimeMillis();

                while ((len = input.read(buffer)) != -1) {

                    // The chunk just read is dropped, not written, so the file holds only complete
                    // writes for the next resume.
                    if (paused) {
                        input.close();
                        fos.close();
                        return;
                    }

                    fos.write(buffer, 0, len);

                    downloaded += len;

                    long now = System.currentTimeMillis();

                    // Throttles progress to about one callback per 300 ms; the end of the download
                    // is signalled by onComplete, not by a last progress call.
                    if (now - lastProgress > 300) {

                        if (listener != null) {
                            listener.onProgress(
                                    downloaded,
                                    total
                            );
                        }

                        lastProgress = now;
                    }
                }

                fos.flush();
                fos.close();
                input.close();

                // A pause that arrives after the last read still suppresses onComplete.
                if (!paused && listener != null) {
                    listener.onComplete(savePath);
                }

            } catch (Exception e) {
                // A pause cancels the call and ends here too; any other failure is reported.
                if (!paused && listener != null) listener.onError(e);
            }

        }).start();
    }
}
