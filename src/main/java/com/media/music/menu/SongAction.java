/*
 * Lists the actions a menu can request on a song or other media item.
 */
package com.media.music.menu;

public enum SongAction {

     PLAY, PLAY_NEXT, SHUFFLE_ALL, ADD_TO_QUEUE, ADD_TO_PLAY_LIST,
    ADD_TO_FAVORITES, RENAME,EXCLUDE,  SHARE, DELETE, SMARTSHARE
}
