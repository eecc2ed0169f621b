/*
 * Passes audio focus changes to the activity: permanent or transient loss calls onAudioFocusLost,
 * while gain, duckable loss and any other code leave playback untouched.
 */
package com.media.music.ui;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final FloatingPlayerActivity activity;

    AudioFocusListener(FloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Nothing to do on gain or duck
                break;

            // Both kinds of loss go through the same activity call, so the activity cannot tell
            // them apart.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                activity.onAudioFocusLost();
                break;
            default:
                break;
        }
    }
}
