/*
 * Immutable, serializable record for one channel: display name, stream URL, logo, group, DRM
 * licence URL and type, the user agent, referer, origin and cookie header values, a ClearKey key
 * id and key pair, and an index. All fields are final, so they are set once by a constructor and
 * read only through the getters.
 */
package com.pridebex.mrdon;

import java.io.Serializable;

public class Channel implements Serializable {

    private final String name;
    private final String url;
    private final String logo;
    private final String group;
    private final String drmLicenseUrl;
    private final String drmLicenseType;
    private final String userAgent;
    private final String referer;
    private final String origin;
    private final String cookie;
    private final String clearKeyKid;
    private final String clearKeyKey;
    /**
     * Zero-based position of the channel; ChannelAdapter shows it as index + 1, so a channel with
     * index 0 is labelled 1.
     */
    private final int index;

    public Channel(
            String name,
            String url,
            String logo,
            String group,
            String drmLicenseUrl,
            String drmLicenseType,
            String userAgent,
            String referer,
            String origin,
            String cookie,
            String clearKeyKid,
            String clearKeyKey,
            int index
    ) {
        this.name = name;
        this.url = url;
        this.logo = logo;
        this.group = group;
        this.drmLicenseUrl = drmLicenseUrl;
        this.drmLicenseType = drmLicenseType;
        this.userAgent = userAgent;
        this.referer = referer;
        this.origin = origin;
        this.cookie = cookie;
        this.clearKeyKid = clearKeyKid;
        this.clearKeyKey = clearKeyKey;
        this.index = index;
    }

    /**
     * Short form for plain streams: logo, group, DRM, header and ClearKey fields are all null, so
     * any reader of those getters must handle null.
     */
    public Channel(String name, String url, int index) {
        this(name, url, null, null, null, null, null, null, null, null, null, null, index);
    }

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getLogo() { return logo; }
    public String getGroup() { return group; }
    public String getDrmLicenseUrl() { return drmLicenseUrl; }
    public String getDrmLicenseType() { return drmLicenseType; }
    public String getUserAgent() { return userAgent; }
    public String getReferer() { return referer; }
    public String getOrigin() { return origin; }
    public String getCookie() { return cookie; }
    public String getClearKeyKid() { return clearKeyKid; }
    public String getClearKeyKey() { return clearKeyKey; }
    public int getIndex() { return index; }
}
