/*
 * Repeating timer task that lowers the owning VolumeFader's volume one step on each run. When the
 * volume reaches zero, it stops the owner's timer and task.
 */
package com.media.music.pservices;

import java.util.TimerTask;

class FadeOutTask extends TimerTask {

    final float targetVolume;
    final VolumeFader owner;

    FadeOutTask(VolumeFader owner, float targetVolume) {
        this.owner = owner;
        this.targetVolume = targetVolume;
    }

    @Override
    public void run() {
        owner.stepVolumeDown(targetVolume);
        if (owner.volume <= 0) {
            owner.timer.cancel();
            owner.timer.purge();
            owner.timerTask.cancel();
            // After the fade stops, the volume is reset to full and pushed to the player, so later
            // playback does not stay silent.
            owner.volume = 1.f;
            owner.player.setVolume(owner.volume, owner.volume);
        }
    }
}
