/*
 * Lists the kinds of background event; its single constant, BACKGROUND_CHANGED, is the type
 * carried by EventWithArgs.
 */
package com.media.music.event;

public enum BackgroundEvent {

    BACKGROUND_CHANGED
}
