/*
 * Checks links typed by users: isValidUrl requires a well-formed http or https URL, and isVideoUrl
 * adds loose substring tests for video extensions, known hosting domains and token or download
 * words. cleanUrl strips line breaks and encodes spaces, and getErrorMessage picks a message to
 * show the user.
 */
package com.pridebex.mrdon.utils;

import android.util.Patterns;
import android.webkit.URLUtil;

public class UrlValidator {

    /**
     * Matched with contains anywhere in the lowercased URL, so "a.mp4?x=1" passes even though the
     * extension is not at the end.
     */
    private static final String[] VIDEO_EXTENSIONS = {
            ".mkv", ".mp4", ".avi", ".mov", ".wmv", ".flv",
            ".webm", ".m4v", ".3gp", ".ts", ".m3u8", ".mpd"
    };

    private static final String[] STREAMING_DOMAINS = {
            "pixeldrain.com",
            "pixeldrain.dev",
            "drive.google.com",
            "mega.nz",
            "1fichier.com",
            "gigabytes.icu",
            "fsl.gigabytes.icu"
    };

    public static boolean isValidUrl(String url) {
        if (url == null || url.trim().isEmpty()) return false;

        String cleanUrl = url.trim();

        if (!URLUtil.isValidUrl(cleanUrl)) return false;

        if (!Patterns.WEB_URL.matcher(cleanUrl).matches()) return false;

        return cleanUrl.startsWith("http://") || cleanUrl.startsWith("https://");
    }

    public static boolean isVideoUrl(String url) {
        if (!isValidUrl(url)) return false;

        String cleanUrl = url.toLowerCase().trim();

        for (String ext : VIDEO_EXTENSIONS) {
            if (cleanUrl.contains(ext)) return true;
        }

        for (String domain : STREAMING_DOMAINS) {
            if (cleanUrl.contains(domain)) return true;
        }

        // Any valid URL that contains "token=" or "download" counts as video, even without a
        // listed extension or domain.
        if (cleanUrl.contains("token=") || cleanUrl.contains("download")) return true;

        return false;
    }

    public static String cleanUrl(String url) {
        if (url == null) return "";

        // Only spaces are percent-encoded: "  a b\n" becomes "a%20b".
        return url.trim()
                .replace("\n", "")
                .replace("\r", "")
                .replace(" ", "%20");
    }

    public static String getErrorMessage(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "Pehle link daalo!";
        }

        // Checked in order (blank, then scheme, then URLUtil); the last message covers links that
        // pass these checks but fail elsewhere, such as in isValidUrl.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "Link http:// ya https:// se shuru hona chahiye";
        }

        if (!URLUtil.isValidUrl(url)) {
            return "Yeh sahi link nahi hai bhai!";
        }

        return "Koi aur link try karo";
    }
}
