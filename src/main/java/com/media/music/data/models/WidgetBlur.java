package com.media.music.data.models;

/**
 * A home screen widget's background settings, stored as JSON by WidgetBlurStore: the widget id,
 * the background opacity from 0 to 1, and whether the corners are rounded.
 */
public class WidgetBlur {

    public int id;
    public float opacity;
    public boolean isRound;

    public WidgetBlur(int id, float opacity, boolean isRound) {
        this.id = id;
        this.opacity = opacity;
        this.isRound = isRound;
    }
}
