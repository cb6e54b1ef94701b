/*
 * Carries the same four values as a watchapp row and adds no behaviour; the subtype only keeps
 * watchface lists typed apart.
 */
package com.cytato.pebble.baseadapter;

import android.graphics.Bitmap;

/**
 * One watchface of a list, with the same parts as a watchapp.
 */
public class rowWatchfaces extends rowWatchapps {

    public rowWatchfaces(String name, String url, String desc, Bitmap image) {
        super(name, url, desc, image);
    }
}
