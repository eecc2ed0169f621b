/*
 * Defines the playlist sort orders, each holding a fixed string that getValue returns.
 */
package com.media.music.data.models.sorts;

public enum PlaylistSort {
    NAME ("Name"),
    DATE_ADDED ("DateAdded"),
    DATE_MODIFIED ("DateModified");

    protected String value;

    PlaylistSort(final String value) {
        this.value = value;
    }

    public String getValue(){
        return value;
    }

}
