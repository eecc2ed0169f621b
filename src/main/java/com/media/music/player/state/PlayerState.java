package com.media.music.player.state;

/**
 * The state carried by an EventProvider event.
 */
public class PlayerState {
}
