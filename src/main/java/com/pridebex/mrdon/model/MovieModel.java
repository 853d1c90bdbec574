package com.pridebex.mrdon.model;

/**
 * One movie or series of the movies list. Gson fills it from the list's JSON, so the field names are its keys.
 */
public class MovieModel {

    private String name;
    private String image;
    private String category;
    private String path;

    public MovieModel() {
    }

    public MovieModel(String name, String image, String category, String path) {
        this.name = name;
        this.image = image;
        this.category = category;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }
}
