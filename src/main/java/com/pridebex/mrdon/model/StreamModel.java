/*
 * Plain holder for a stream's title, link, api and type as public strings.
 */
package com.pridebex.mrdon.model;

public class StreamModel {

    public String title;

    public String link;

    public String api;

    public String type;
}
