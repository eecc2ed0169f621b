/*
 * An AdListener subclass that overrides none of its callbacks, so each keeps the base behaviour.
 */
package com.media.music.ui.player.fragments.player;

import com.google.android.gms.ads.AdListener;

class PlayingAdView extends AdListener {
}
