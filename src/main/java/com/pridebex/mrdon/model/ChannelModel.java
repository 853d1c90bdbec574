/*
 * Plain holder for one channel's data. The three-argument constructor sets the title, image and
 * link, and the five-argument one also sets the category and source playlist. The remaining
 * request and licence values are filled in through setters after construction, and the no-argument
 * constructor leaves every field null.
 */
package com.pridebex.mrdon.model;

/**
 * One channel of an M3U playlist, or one playlist of the app_config directory (then {@code url} is its M3U link).
 * Gson stores it in the phone favorites, so the field names are the stored JSON keys.
 */
public class ChannelModel {

    private String title;
    private String imageUrl;
    private String url;
    private String category;
    private String playlistUrl;
    /**
     * These values have no constructor parameter; they remain null until their setter is called.
     */
    private String userAgent;
    private String referer;
    private String origin;
    private String cookie;
    private String licenseUrl;
    private String licenseType;

    /**
     * Lets Gson create an instance with no arguments before it fills the fields from JSON.
     */
    public ChannelModel() {
    }

    public ChannelModel(String title, String imageUrl, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public ChannelModel(String title, String imageUrl, String url, String category, String playlistUrl) {
        // Chains to the three-argument constructor, so the two forms differ only in category and
        // playlistUrl, which stay null on the shorter form.
        this(title, imageUrl, url);
        this.category = category;
        this.playlistUrl = playlistUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
}
