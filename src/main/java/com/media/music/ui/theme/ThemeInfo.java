package com.media.music.ui.theme;

import java.io.Serializable;

/**
 * Holds a theme's name and its left, right and accent colour resource ids, with -1 used for the
 * random theme. Two instances are equal when their names match, whatever their colours.
 */
public class ThemeInfo implements Serializable {
    public String name;
    public int leftColor;
    public int rightColor;
    public int accentColor;

    public ThemeInfo(String name, int leftColor, int rightColor, int accentColor) {
        this.name = name;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
        this.accentColor = accentColor;
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof ThemeInfo)){
            return false;
        }
        return name.equals(((ThemeInfo) other).name);
    }
}
