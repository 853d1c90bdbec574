package com.pridebex.mrdon;

/** One channel group of the TV channel overlay. */
public class Category {

    private final String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
