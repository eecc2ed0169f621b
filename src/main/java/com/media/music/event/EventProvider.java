/*
 * Exposes one method whose declared result is the player's PlayerState.
 */
package com.media.music.event;

import com.media.music.player.state.PlayerState;

public class EventProvider {

    public PlayerState getEvent() {
        throw null;
    }
}
