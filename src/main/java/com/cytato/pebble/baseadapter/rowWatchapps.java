/*
 * Holds one list entry: the constructor sets all four fields once and the getters only read them.
 * The adapters fill rows from it, and StartApp prints rows from it. Nothing checks the fields for
 * null.
 */
package com.cytato.pebble.baseadapter;

import android.graphics.Bitmap;

/**
 * One watchapp of a list: name, .pbw URL, description and preview.
 */
public class rowWatchapps {

    private String name, url, desc;
    private Bitmap image;

    public rowWatchapps(String name, String url, String desc, Bitmap image) {
        this.name = name;
        this.url = url;
        this.desc = desc;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap getImage() {
        return image;
    }
}
