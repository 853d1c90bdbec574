/*
 * Mutable state of one download row. The title and link are fixed at creation. Everything else,
 * including the OkHttpDownloader doing the work, is held on the row itself and changed through
 * setters as the transfer runs.
 */
package com.pridebex.mrdon.model;

import com.pridebex.mrdon.download.OkHttpDownloader;

/**
 * One download row: its file, progress and the downloader running it. Equality stays identity: the download
 * screen finds rows with indexOf.
 */
public class DownloadModel {

    /**
     * Final, so a row keeps the same title and link for as long as it sits in the list.
     */
    private final String title;
    private final String url;
    private String image;
    private String filePath;
    private int progress;
    private boolean paused;
    private boolean completed;
    /**
     * Speed and ETA are stored as display text, not as numbers.
     */
    private String speed;
    private String eta;
    private long downloaded;
    private long totalSize;
    /**
     * lastBytes and lastTime are a pair of readings with their own setters. lastTime starts at the
     * creation instant in epoch milliseconds rather than at zero, so an interval taken before any
     * setLastTime is measured from when the row was made.
     */
    private long lastBytes;
    private long lastTime = System.currentTimeMillis();
    /**
     * Null until setDownloader is called, so callers of getDownloader must allow for a row with no
     * downloader.
     */
    private OkHttpDownloader downloader;

    public DownloadModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getLastBytes() {
        return lastBytes;
    }

    public void setLastBytes(long lastBytes) {
        this.lastBytes = lastBytes;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public OkHttpDownloader getDownloader() {
        return downloader;
    }

    public void setDownloader(OkHttpDownloader downloader) {
        this.downloader = downloader;
    }
}
