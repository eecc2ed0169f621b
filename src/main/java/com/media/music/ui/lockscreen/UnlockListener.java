/*
 * Called by LockScreenView when the lock-screen frame is tapped, before it opens MainActivity.
 */
package com.media.music.ui.lockscreen;

public interface UnlockListener{
    void onUnlock();
}
