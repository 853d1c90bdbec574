/*
 * Holds one episode's label, link and title, set once in the constructor and read through getters,
 * with no setters.
 */
package com.pridebex.mrdon.model;

public class EpisodeModel {

    private String episode;
    private String link;
    private String title;

    /**
     * Argument order is episode, link, title.
     */
    public EpisodeModel(
            String episode,
            String link,
            String title
    ) {
        this.episode = episode;
        this.link = link;
        this.title = title;
    }

    public String getEpisode() {
        return episode;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
