/*
 * Downloads an M3U playlist over HTTP and turns it into ChannelModel objects. parse checks the
 * URL, fetchWithRetry calls fetchUrl up to three times with doubling waits, fetchUrl follows
 * redirects itself and unpacks gzip or deflate bodies, and maybeDecrypt keeps text that starts
 * with #EXTM3U or otherwise tries AESResponseUtil. parseContent then reads line by line, gathering
 * header and DRM hints from directive lines into local state, and emits one channel when a URL
 * line follows an #EXTINF. State is cleared at every URL line, and repeated stream URLs are
 * dropped.
 */
package com.pridebex.mrdon.utils;

import com.pridebex.mrdon.model.ChannelModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * M3UParser: enhanced parser for high-quality IPTV M3U/M3U8 playlists.
 *
 * Supported formats:
 *  1.  Raw M3U/M3U8 files   plain text
 *  2.  GZIP compressed M3U  .m3u.gz (Content-Encoding: gzip)
 *  3.  AES-encrypted API responses (via AESResponseUtil)
 *
 * Supported M3U directives:
 *  #EXTINF        channel metadata  (title, logo, group, user-agent, referer,
 *                  cookie, drmLicense inline attributes)
 *  #KODIPROP      Kodi InputStream Adaptive / DRM properties
 *                  • inputstream.adaptive.license_type  Clearkey / com.widevine.alpha / etc.
 *                  • inputstream.adaptive.license_key   URL|headers|JSON-key-map
 *  #EXTVLCOPT     VLC-style player options
 *                  • http-user-agent
 *                  • http-referer[r]
 *                  • http-origin
 *  #EXTHTTP       JSON cookie header for the stream URL
 *
 * All state is reset once a channel has been added, so one
 * entry's metadata never bleeds into the next.
 */
public class M3UParser {

    /**
     * Counts total attempts, not extra ones: with 3, fetchUrl runs at most three times, with waits
     * of 1 s and then 2 s between attempts.
     */
    private static final int MAX_RETRIES      = 3;
    private static final int CONNECT_TIMEOUT  = 15_000; // ms
    private static final int READ_TIMEOUT     = 20_000; // ms
    private static final int MAX_REDIRECTS    = 10;

    /**
     * Sent only on the playlist request itself; agents named inside the playlist are stored on
     * each channel instead.
     */
    private static final String DEFAULT_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                    "(KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

    // ═══════════════════════════════════════════════════════════════════════
    // Pre-compiled patterns
    // ═══════════════════════════════════════════════════════════════════════

    // #EXTINF inline metadata
    private static final Pattern P_LOGO        = pat("tvg-logo=\"([^\"]*)\"");
    private static final Pattern P_GROUP       = pat("group-title=\"([^\"]*)\"");
    /**
     * Unanchored and matched with find, so the first quoted user-agent attribute on the line
     * supplies the value.
     */
    private static final Pattern P_UA          = pat("user-agent=\"([^\"]*)\"");
    private static final Pattern P_REFERER     = pat("referer=\"([^\"]*)\"");
    private static final Pattern P_COOKIE      = pat("cookie=\"([^\"]*)\"");

    // #EXTHTTP
    private static final Pattern P_EH_JSON     = pat("\"cookie\"\\s*:\\s*\"([^\"]+)\"");
    /**
     * Fallback for non-JSON forms such as cookie=abc; the value stops at whitespace, a comma, a
     * closing brace or a quote.
     */
    private static final Pattern P_EH_PLAIN    = pat("cookie=([^\\s,}\"]+)");

    // DRM inline in #EXTINF
    private static final Pattern P_DRM_LIC     = Pattern.compile(
            "(?i)drmLicense\\s*=\\s*\"?([^,\\s\"]+)");

    // Kodi DRM properties
    // #KODIPROP:inputstream.adaptive.license_type=Clearkey
    private static final Pattern P_KODI_LIC_TYPE = Pattern.compile(
            "(?i)^#KODIPROP:[^=]*license_type\\s*=\\s*(.+)$");
    // #KODIPROP:inputstream.adaptive.license_key=https://...key...
    private static final Pattern P_KODI_LIC_KEY  = Pattern.compile(
            "(?i)^#KODIPROP:[^=]*license_key\\s*=\\s*(.+)$");

    // VLC options
    private static final Pattern P_VLC_UA      = pat("#EXTVLCOPT:http-user-agent=(.+)");
    /**
     * r? accepts both the http-referer and http-referrer spellings.
     */
    private static final Pattern P_VLC_REF     = pat("#EXTVLCOPT:http-referr?er=(.+)");
    /**
     * The VLC patterns run only on lines whose prefix parseContent has already checked; group 1
     * takes the rest of the line, and matchGroup1 trims it.
     */
    private static final Pattern P_VLC_ORIGIN  = pat("#EXTVLCOPT:http-origin=(.+)");

    // ═══════════════════════════════════════════════════════════════════════
    // Entry point
    // ═══════════════════════════════════════════════════════════════════════

    public static List<ChannelModel> parse(String playlistUrl) throws Exception {

        if (playlistUrl == null || playlistUrl.isBlank())
            throw new IllegalArgumentException("Playlist URL must not be null or blank");

        // The whole body is fetched before parsing starts, and playlistUrl is passed on as the
        // source recorded on every channel.
        String content = fetchWithRetry(playlistUrl);
        return parseContent(content, playlistUrl);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Network: GZIP + redirect-safe fetch with retry
    // ═══════════════════════════════════════════════════════════════════════

    private static String fetchWithRetry(String url) throws Exception {
        // Holds the latest failure, so the final IOException carries its message and its cause.
        Exception last = null;
        long delay = 1_000;
        for (int i = 1; i <= MAX_RETRIES; i++) {
            try {
                return fetchUrl(url);
            } catch (Exception e) {
                last = e;
                // No wait follows the last attempt, so the total wait is at most 1000 + 2000 ms.
                // Thread.sleep blocks the calling thread, as the network reads do.
                if (i < MAX_RETRIES) { Thread.sleep(delay); delay *= 2; }
            }
        }
        throw new IOException("Failed after " + MAX_RETRIES + " attempts: " +
                (last != null ? last.getMessage() : "unknown"), last);
    }

    /**
     * Fetches a URL with manual redirect handling and GZIP decompression.
     */
    private static String fetchUrl(String urlStr) throws Exception {
        int redirects = 0;
        String currentUrl = urlStr;

        while (true) {
            // Post-increment: the check sees 0 through 10 without throwing, so ten redirects are
            // followed and the next one throws.
            if (redirects++ > MAX_REDIRECTS)
                throw new IOException("Too many redirects");

            URL url = new URL(currentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Following redirects in this loop gives every hop the same headers and timeouts, and
            // it also follows HTTP-to-HTTPS hops, which HttpURLConnection does not follow on its
            // own.
            conn.setInstanceFollowRedirects(false); // manual redirect handling
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestProperty("User-Agent", DEFAULT_UA);
            conn.setRequestProperty("Accept", "*/*");
            // Because gzip and deflate are offered, the body may come back compressed, and the
            // Content-Encoding header picks which branch below unpacks it.
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestMethod("GET");
            conn.connect();

            int code = conn.getResponseCode();

            if (code == HttpURLConnection.HTTP_OK) {
                String contentEncoding = conn.getContentEncoding();
                String raw;
                // equalsIgnoreCase returns false for a null argument, so a response without
                // Content-Encoding falls through to the plain branch.
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    // GZIP: decompress on the fly
                    try (GZIPInputStream gz = new GZIPInputStream(conn.getInputStream())) {
                        raw = readStream(gz);
                    }
                } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                    try (InputStream in = new InflaterInputStream(conn.getInputStream())) {
                        raw = readStream(in);
                    }
                } else {
                    try (InputStream in = conn.getInputStream()) {
                        raw = readStream(in);
                    }
                }
                conn.disconnect();
                // readStream has already trimmed the text; maybeDecrypt trims it again before
                // checking the #EXTM3U prefix.
                return maybeDecrypt(raw);
            }

            if (code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER
                    || code == 307 || code == 308) {
                String loc = conn.getHeaderField("Location");
                conn.disconnect();
                // A redirect status without a usable Location is an error, and fetchWithRetry
                // retries it.
                if (loc == null || loc.isBlank())
                    throw new IOException("Redirect with no Location header");
                currentUrl = new URL(url, loc).toString(); // handles relative redirects
                continue;
            }

            conn.disconnect();
            // Every other status, such as 404 or 500, throws here and is retried like a network
            // failure.
            throw new IOException("HTTP " + code + " for " + currentUrl);
        }
    }

    /**
     * Returns the text unchanged when it already starts with #EXTM3U, and uses the decrypted text
     * only if that also starts with #EXTM3U. A decryption exception or a non-playlist result falls
     * back to the trimmed raw text, so parseContent still runs on it.
     */
    private static String maybeDecrypt(String raw) {
        raw = raw.trim();
        if (raw.startsWith("#EXTM3U")) return raw;
        try {
            String d = AESResponseUtil.decryptApiResponseAndClean(raw);
            if (d != null && d.startsWith("#EXTM3U")) return d;
        } catch (Exception ignored) {}
        return raw;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // State machine parser
    // ═══════════════════════════════════════════════════════════════════════

    private static List<ChannelModel> parseContent(String content,
                                                   String playlistUrl) throws Exception {

        List<ChannelModel> channels = new ArrayList<>();
        // add returns false for a URL already emitted, so the first entry with a given stream URL
        // wins.
        Set<String>        seenUrls = new LinkedHashSet<>();

        // Encoding to UTF-8 and decoding again returns the same text; the stream exists only to
        // get readLine.
        BufferedReader br = new BufferedReader(new InputStreamReader(
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8));

        // ── Current-channel state ─────────────────────────────────────────
        String title      = null;
        // title acts as the loop's mode switch: while it is null no #EXTINF is open, so directives
        // go to the pending and vlc fields; once set, they apply directly to the open entry.
        String logoUrl    = "";
        String group      = "Others";

        // #EXTVLCOPT state seen before #EXTINF (pending until next #EXTINF)
        String  vlcUserAgent    = null;
        String  vlcReferer      = null;
        String  vlcOrigin       = null;

        // Running DRM + header state, set during #EXTINF parsing
        String  userAgent    = null;
        String  referer      = null;
        String  origin       = null;
        String  cookie       = null;
        String  licenseUrl   = null;
        String  licenseType  = null;

        // #EXTHTTP cookie seen before #EXTINF
        String  pendingCookie   = null;
        // #KODIPROP DRM license seen before #EXTINF
        String  pendingDrmLic   = null;
        String  pendingDrmType  = null;

        String line;
        while ((line = br.readLine()) != null) {

            line = line.trim();
            if (line.isEmpty()) continue;

            // upper is used only for the prefix tests, so directive names match in any case, while
            // values are taken from the original line.
            String upper = line.toUpperCase();

            // ── #KODIPROP: DRM properties ─────────────────────────────────
            if (upper.startsWith("#KODIPROP:") &&
                    upper.contains("LICENSE_TYPE")) {
                String val = matchGroup1(P_KODI_LIC_TYPE, line);
                if (val != null) {
                    // A type seen before #EXTINF waits in pendingDrmType and is copied into
                    // licenseType when the #EXTINF arrives.
                    if (title == null) pendingDrmType = val.trim();
                    else               licenseType    = val.trim();
                }

            } else if (upper.startsWith("#KODIPROP:") &&
                    upper.contains("LICENSE_KEY")) {
                String val = matchGroup1(P_KODI_LIC_KEY, line);
                if (val != null) {
                    // Kodi license_key may be "URL|headers" or just URL
                    String key = val.trim();
                    // Only the part before the first pipe is kept, so "abc|X=1" becomes "abc" and
                    // any headers after the pipe are dropped.
                    if (key.contains("|")) key = key.split("\\|")[0].trim();
                    if (title == null) pendingDrmLic = key;
                    else               licenseUrl    = key;
                }

                // ── #EXTVLCOPT: header options ────────────────────────────────
            } else if (upper.startsWith("#EXTVLCOPT:HTTP-USER-AGENT=")) {
                String v = matchGroup1(P_VLC_UA, line);
                if (v != null) {
                    if (title == null) vlcUserAgent = v;
                    else               userAgent    = v;
                }

            } else if (upper.startsWith("#EXTVLCOPT:HTTP-REFER")) {
                String v = matchGroup1(P_VLC_REF, line);
                if (v != null) {
                    if (title == null) vlcReferer = v;
                    else               referer    = v;
                }

            } else if (upper.startsWith("#EXTVLCOPT:HTTP-ORIGIN=")) {
                String v = matchGroup1(P_VLC_ORIGIN, line);
                if (v != null) {
                    if (title == null) vlcOrigin = v;
                    else               origin    = v;
                }

                // ── #EXTHTTP: per-channel JSON cookie header ──────────────────
            } else if (upper.startsWith("#EXTHTTP")) {
                // The JSON form "cookie":"..." is tried first, then plain cookie=...; a line that
                // matches neither leaves the cookie state unchanged.
                String extracted = null;
                Matcher jsonMatch = P_EH_JSON.matcher(line);
                if (jsonMatch.find()) {
                    extracted = jsonMatch.group(1).trim();
                } else {
                    Matcher plainMatch = P_EH_PLAIN.matcher(line);
                    if (plainMatch.find()) extracted = plainMatch.group(1).trim();
                }
                if (extracted != null) {
                    if (title == null) pendingCookie = extracted;
                    else               cookie        = extracted;
                }

                // ── #EXTINF: channel metadata ─────────────────────────────────
            } else if (line.startsWith("#EXTINF")) {
                // Per-channel metadata
                logoUrl    = group(P_LOGO,    line, "");
                // These values are overwritten rather than merged, so a second #EXTINF before a
                // URL line replaces the first one's logo and group.
                group      = group(P_GROUP,   line, "Others");

                // Inline overrides for this channel only
                String inlineUA  = groupOrNull(P_UA,      line);
                String inlineRef = groupOrNull(P_REFERER, line);
                String inlineCk  = groupOrNull(P_COOKIE,  line);
                String inlineLic = groupOrNull(P_DRM_LIC, line);

                // Inline attributes win over earlier directives: an inline user-agent="A" after
                // #EXTVLCOPT:http-user-agent=B gives A. Origin and license type have no inline
                // form, so they come only from the earlier directives.
                userAgent   = inlineUA  != null ? inlineUA  : vlcUserAgent;
                referer     = inlineRef != null ? inlineRef : vlcReferer;
                origin      = vlcOrigin;
                cookie      = inlineCk  != null ? inlineCk  : pendingCookie;
                licenseUrl  = inlineLic != null ? inlineLic : pendingDrmLic;
                licenseType = pendingDrmType;

                // Channel title: text after last comma
                int c = line.lastIndexOf(',');
                // The title is the text after the last comma: ",News 24" gives "News 24", and "A,
                // B" keeps only "B". A trailing comma or no comma gives "", which becomes "Live
                // Channel".
                title = (c != -1 && c < line.length() - 1)
                        ? line.substring(c + 1).trim() : "";
                if (title.isEmpty()) title = "Live Channel";

                // ── Stream URL line ───────────────────────────────────────────
            } else if (!line.startsWith("#") && title != null) {

                // Because && short-circuits, invalid URLs are never added to seenUrls; a duplicate
                // URL is skipped, but its entry's state is still cleared below.
                if (isValidUrl(line) && seenUrls.add(line)) {
                    ChannelModel ch = new ChannelModel(
                            title, logoUrl, line, group, playlistUrl);
                    ch.setUserAgent(userAgent);
                    ch.setReferer(referer);
                    ch.setOrigin(origin);
                    ch.setCookie(cookie);
                    ch.setLicenseUrl(licenseUrl);
                    ch.setLicenseType(licenseType);
                    channels.add(ch);
                }

                // ── Reset all state once the entry's URL line is read ─────────
                // A rejected URL clears it too, so nothing carries into the next entry, and later
                // URL lines are skipped until the next #EXTINF.
                logoUrl        = "";
                group          = "Others";
                vlcUserAgent   = null;
                vlcReferer     = null;
                vlcOrigin      = null;
                userAgent      = null;
                referer        = null;
                origin         = null;
                cookie         = null;
                licenseUrl     = null;
                licenseType    = null;
                pendingCookie  = null;
                pendingDrmLic  = null;
                pendingDrmType = null;
                // With title null again, directives that come next are stored as pending for the
                // following entry.
                title      = null;
            }
        }
        br.close();
        return channels;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Helpers
    // ═══════════════════════════════════════════════════════════════════════

    private static Pattern pat(String regex) {
        // Case-insensitive compiling lets attribute and directive names such as TVG-LOGO match as
        // well.
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    private static String group(Pattern p, String line, String fallback) {
        Matcher m = p.matcher(line);
        // Only the first match is used, so for a repeated attribute the first one wins. Unlike
        // matchGroup1, group and groupOrNull do not trim the value.
        return m.find() ? m.group(1) : fallback;
    }

    private static String groupOrNull(Pattern p, String line) {
        Matcher m = p.matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static String matchGroup1(Pattern p, String line) {
        Matcher m = p.matcher(line);
        return m.find() ? m.group(1).trim() : null;
    }

    private static boolean isValidUrl(String url) {
        return url != null && !url.isBlank()
                && url.matches("(?i)^(https?|rtsp|rtmps?|rtp|udp|mms|file)://.*");
    }

    private static String readStream(InputStream in) throws IOException {
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(in, StandardCharsets.UTF_8))) {
            // Lines are joined again with '\n', so CRLF input ends up as LF, and the final trim
            // removes the trailing newline.
            StringBuilder sb = new StringBuilder(256 * 1024); // pre-sized for large files
            String l;
            while ((l = br.readLine()) != null) sb.append(l).append('\n');
            return sb.toString().trim();
        }
    }

    /**
     * Builds an unmodifiable list, rejecting null elements. Wraps the six arguments in an array
     * and delegates.
     */
    public static List listOf(Object o0, Object o1, Object o2, Object o3, Object o4, Object o5) {
        return listOf(new Object[] { o0, o1, o2, o3, o4, o5 });
    }

    /**
     * A null element makes requireNonNull throw NullPointerException, and no list is returned; an
     * empty array gives an empty unmodifiable list.
     */
    public static List listOf(Object[] os) {
        List list = new ArrayList(os.length);
        for (Object o : os) list.add(Objects.requireNonNull(o));
        return Collections.unmodifiableList(list);
    }
}
