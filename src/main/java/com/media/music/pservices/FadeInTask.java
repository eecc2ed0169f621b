/*
 * Repeating timer task that raises the owning VolumeFader's volume one step toward targetVolume on
 * each run. Once the volume reaches 1, it stops the owner's timer and task.
 */
package com.media.music.pservices;

import android.util.Log;

import java.util.TimerTask;

class FadeInTask extends TimerTask {

    final float targetVolume;
    final VolumeFader owner;

    FadeInTask(VolumeFader owner, float targetVolume) {
        this.owner = owner;
        this.targetVolume = targetVolume;
    }

    @Override
    public void run() {
        owner.stepVolumeUp(targetVolume);
        Log.i("AAAAAAAAAA", "VOLUMN: " + owner.volume);
        if (owner.volume >= 1) {
            // Cancelling both the timer and the task ends the repeats, and purge drops the
            // cancelled task from the timer's queue.
            owner.timer.cancel();
            owner.timer.purge();
            owner.timerTask.cancel();
        }
    }
}
