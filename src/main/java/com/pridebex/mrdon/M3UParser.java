/*
 * Turns playlist text into a list of Channel objects. The trimmed input is first passed through
 * AESResponseUtil.decryptApiResponseAndClean, and that result is used only when it begins with
 * "#EXTM3U". The lines are then read once, in order. Tag lines set title, logo, group, license,
 * header, cookie, key id and key values held in local variables. Each non-empty line not starting
 * with '#' counts as the stream URL that closes an entry: it builds a Channel when a title is set,
 * then clears all the held values.
 */
package com.pridebex.mrdon;

import com.pridebex.mrdon.security.AESResponseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3UParser {

    /**
     * Returns an empty list, never null, for null or blank input. Each Channel's final argument is
     * its position in the returned list.
     */
    public static List<Channel> parse(String content) {
        List<Channel> channels = new ArrayList<>();
        if (content != null) {
            content = content.trim();

            // Try to decrypt / clean the response; the result is used only if it is an M3U playlist,
            // otherwise the original content is parsed.
            String cleaned = AESResponseUtil.decryptApiResponseAndClean(content);
            if (cleaned != null && cleaned.startsWith("#EXTM3U")) {
                content = cleaned;
            }
        }

        // Null input skips the decrypt step and ends here with an empty list.
        if (content == null || content.trim().isEmpty()) return channels;

        // Splitting on "\n" alone leaves a trailing "\r" on CRLF lines. The per-line trim below
        // removes it, so prefix checks still match.
        String[] lines = content.split("\n");

        // state variables
        String currentTitle = null, currentLogo = null, currentGroup = null;
        String currentLicenseKey = null, currentLicenseType = null;
        String currentUserAgent = null, currentReferer = null, currentOrigin = null, currentCookie = null;
        String currentKid = null, currentClearKey = null;

        // Branch order matters. The clearkey license_key test must come before the generic
        // license_key test, or kid and k would never be pulled from inline clearkey JSON.
        for (String rawLine : lines) {
            String line = rawLine.trim();

            // 1) EXTINF - channel meta
            if (line.startsWith("#EXTINF:")) {
                // TV-logo capture (if present)
                Pattern pLogo = Pattern.compile("tvg-logo=\"([^\"]*)\".*?,(.*)");
                Matcher mLogo = pLogo.matcher(line);
                // The regex needs tvg-logo before the comma. For example, #EXTINF:-1
                // tvg-logo="a.png",News gives logo a.png and title News. Without a logo, the title
                // is everything after the first comma, or "" if there is no comma. An empty title
                // is still non-null, so a channel is still created.
                if (mLogo.find()) {
                    currentLogo = mLogo.group(1);
                    currentTitle = mLogo.group(2).trim();
                } else {
                    int idx = line.indexOf(",");
                    currentTitle = (idx >= 0) ? line.substring(idx + 1).trim() : "";
                    currentLogo = null;
                }

                // group-title
                Pattern pGroup = Pattern.compile("group-title=\"([^\"]*)\"");
                Matcher mGroup = pGroup.matcher(line);
                // The group is overwritten on every EXTINF and becomes null when the attribute is
                // absent.
                currentGroup = mGroup.find() ? mGroup.group(1).trim() : null;

                // extract user-agent from EXTINF attributes (e.g. user-agent="...")
                Pattern pUA = Pattern.compile("user-agent=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
                Matcher mUA = pUA.matcher(line);
                // Only a found user-agent overwrites. Otherwise a value from an earlier EXTVLCOPT
                // line of the same entry is kept.
                if (mUA.find()) currentUserAgent = mUA.group(1).trim();

            // 2) KODIPROP license type
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.license_type=")) {
                currentLicenseType = line.substring(line.indexOf('=') + 1).trim();

            // 3) License key - clearkey://... or other key strings
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.license_key=") && line.contains("clearkey://")) {
                currentLicenseKey = line.substring(line.indexOf('=') + 1).trim();
                String inlineJson = line.substring(line.indexOf("clearkey://") + "clearkey://".length());
                currentKid = extractJson(inlineJson, "kid");
                currentClearKey = extractJson(inlineJson, "k");
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.license_key=")) {
                currentLicenseKey = line.substring(line.indexOf('=') + 1).trim();

            // 4) manifest type (ignored but accepted)
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.manifest_type=")) {
                // ignore but keep state

            // 5) drm legacy KID/K fallback
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.drm_legacy_kid=")) {
                // Legacy kid and key lines overwrite values from a clearkey line, so whichever
                // line comes last within an entry wins.
                currentKid = line.substring(line.indexOf('=') + 1).trim();
            } else if (line.startsWith("#KODIPROP:inputstream.adaptive.drm_legacy_key=")) {
                currentClearKey = line.substring(line.indexOf('=') + 1).trim();

            // 6) EXTVLCOPT headers
            } else if (line.startsWith("#EXTVLCOPT:http-user-agent=")) {
                currentUserAgent = line.substring(line.indexOf('=') + 1).trim();
            } else if (line.startsWith("#EXTVLCOPT:http-referer=") || line.startsWith("#EXTVLCOPT:http-referrer=")) {
                currentReferer = line.substring(line.indexOf('=') + 1).trim();
            } else if (line.startsWith("#EXTVLCOPT:http-origin=")) {
                currentOrigin = line.substring(line.indexOf('=') + 1).trim();

            // 7) EXTHTTP cookie (raw)
            } else if (line.startsWith("#EXTHTTP:")) {
                // The JSON form is tried first: {"cookie":"a=b"} gives a=b. Otherwise a bare
                // cookie=value is read up to whitespace, a comma or a brace. If neither matches,
                // the cookie is cleared to null.
                Pattern pCookieJson = Pattern.compile("\"cookie\"\\s*:\\s*\"([^\"]+)\"");
                Matcher mCookieJson = pCookieJson.matcher(line);
                if (mCookieJson.find()) {
                    currentCookie = mCookieJson.group(1).trim();
                } else {
                    Pattern pCookieKV = Pattern.compile("cookie=([^\\s,}]+)");
                    Matcher mCookieKV = pCookieKV.matcher(line);
                    currentCookie = mCookieKV.find() ? mCookieKV.group(1).trim() : null;
                }

            // 8) Stream URL, optionally followed by inline JSON after '#'
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String url = line;
                // Handle inline key metadata which is appended AFTER the URL in m3u:
                // Example: https://...video.mpd#{"keys":[{"kid":"...","k":"..."}]}
                if (line.contains("#") && line.contains("\"kid\"")) {
                    String jsonPart = line.substring(line.indexOf('#') + 1).trim();
                    if (currentKid == null) currentKid = extractJson(jsonPart, "kid");
                    if (currentClearKey == null) currentClearKey = extractJson(jsonPart, "k");
                    url = line.substring(0, line.indexOf('#'));
                }
                // Be lenient: create channel if we have at least a title
                if (currentTitle != null) {
                    channels.add(new Channel(
                            currentTitle,
                            url,
                            currentLogo,
                            currentGroup,
                            currentLicenseKey,
                            currentLicenseType,
                            currentUserAgent,
                            currentReferer,
                            currentOrigin,
                            currentCookie,
                            currentKid,
                            currentClearKey,
                            channels.size()
                    ));
                }

                // Reset state after adding channel
                currentTitle = currentLogo = currentGroup = null;
                currentLicenseKey = currentLicenseType = currentUserAgent = currentReferer = currentOrigin = currentCookie = null;
                currentKid = currentClearKey = null;
            }
        }

        return channels;
    }

    /**
     * Finds the first "key" : "value" pair by regex rather than a JSON parser. Pattern.quote makes
     * the key literal. Empty values never match because of [^"]+, so the result is the trimmed
     * value or null.
     */
    private static String extractJson(String src, String key) {
        Pattern pattern = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(src);
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
