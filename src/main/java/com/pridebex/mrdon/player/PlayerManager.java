/*
 * Keeps one process-wide ExoPlayer and the current stream's URL, title and poster image as static
 * state shared by every screen. get builds the player on first use with the application context;
 * play, pause and stop do nothing until get has run. Every media request goes through one shared
 * HTTP source factory, so headers set through setRequestHeaders reach the requests that follow.
 * release frees the player and clears all state, and the next get builds a fresh player.
 */
package com.pridebex.mrdon.player;

import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Map;

public class PlayerManager {

    /**
     * Null until get runs and again after release.
     */
    private static ExoPlayer player;
    /** The player's HTTP source; its headers go with every media request. */
    private static final DefaultHttpDataSource.Factory httpFactory =
            new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    /**
     * Last URL given to play; it decides whether a call resumes or reloads, and the download
     * button reads it.
     */
    private static String currentUrl;

    // ⭐ TITLE + IMAGE
    private static String currentTitle = "";
    /**
     * Both start as "" and are never set to null, since the setters map null to "".
     */
    private static String currentImage = "";

    @OptIn(markerClass = UnstableApi.class)
    public static ExoPlayer get(Context context) {
        if (player == null) {
            // The application context keeps the long-lived player from holding on to an Activity.
            Context appContext = context.getApplicationContext();

            // Track selector
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(appContext);

            // ⚡ Decoder config
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(appContext)
                            .setExtensionRendererMode(
                                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                            );

            player =
                    new ExoPlayer.Builder(appContext, renderersFactory)
                            .setTrackSelector(trackSelector)
                            .setMediaSourceFactory(new DefaultMediaSourceFactory(
                                    new DefaultDataSource.Factory(appContext, httpFactory)))
                            .build();
        }
        return player;
    }

    // ================= PLAY =================
    public static void play(String url) {
        // Does nothing before get has created the player, or for a null URL.
        if (player == null || url == null) return;
        // The same URL resumes where it is instead of reloading, so the position is kept.
        if (url.equals(currentUrl)) {
            // A stopped or failed player is idle and must be prepared again before it plays.
            if (player.getPlaybackState() == Player.STATE_IDLE) player.prepare();
            if (!player.isPlaying()) {
                player.play();
            }
            return;
        }

        // A new URL replaces the media item and starts it from the beginning.
        currentUrl = url;

        player.setMediaItem(MediaItem.fromUri(url));
        player.seekTo(0);
        player.prepare();
        player.play();
    }

    // ================= CURRENT URL =================
    /** Replaces the headers of the media requests that follow, such as a Referer. */
    @OptIn(markerClass = UnstableApi.class)
    public static void setRequestHeaders(Map<String, String> headers) {
        // The factory builds a data source for each load, so call this before play for the headers
        // to reach a new stream.
        httpFactory.setDefaultRequestProperties(headers);
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    // ================= TITLE =================
    public static void setTitle(String title) {
        // Null is stored as "", so getTitle never returns null.
        currentTitle = title == null ? "" : title;
    }

    public static String getTitle() {
        return currentTitle;
    }

    // ================= IMAGE =================
    public static void setCurrentImage(String image) {
        currentImage = (image == null ? "" : image);
    }

    public static String getCurrentImage() {
        return currentImage;
    }

    /**
     * Same as setCurrentImage; the download button reads the value through getPosterImage.
     */
    public static void setPosterImage(String image){
        setCurrentImage(image);
    }

    public static String getPosterImage(){
        return getCurrentImage();
    }
    // ================= PAUSE =================
    public static void pause() {
        if (player != null) {
            player.pause();
        }
    }

    // ================= STOP =================
    public static void stop() {
        if (player != null) {
            player.stop();
        }
    }

    // ================= RELEASE =================
    public static void release() {
        if (player != null) {
            player.release();
            // Clearing the player lets the next get build a new one; clearing currentUrl makes a
            // later play of the same URL load it into that player instead of taking the resume
            // path.
            player = null;
            currentUrl = null;
            currentTitle = "";
            currentImage = "";
        }
    }
}
