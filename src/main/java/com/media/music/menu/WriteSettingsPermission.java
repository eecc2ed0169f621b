package com.media.music.menu;

import android.content.Context;
import android.content.Intent;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.utils.MusicUtils;

/**
 * Utility class to handle the permission request for Write_Settings
 * which is required to set songs as ringtone.
 */
public class WriteSettingsPermission {

    /**
     * pendingSong holds the song across the trip to the system settings screen, so it can be
     * applied once the user returns.
     */
    private final Context context;
    private Song pendingSong;

    public WriteSettingsPermission(Context context) {
        this.context = context;
    }

    /**
     * Requests the permission to access the Write_Settings if its not
     * granted already.
     * Sets the given song to ringtone on success.
     *
     * @param song the song that is set as ringtone.
     */
    public void requestSongAccess(Song song) {
        if (!MusicUtils.canWriteSettings(this.context)) {
            // Stored before leaving, because the result arrives later in onActivityResult with no
            // song attached.
            pendingSong = song;
            MusicUtils.requestWriteSettings(this.context);
            return;
        }
        MusicUtils.setAsRingtone(this.context, song);
    }

    /**
     * Considers the result from intent get by
     * requestSongAccess(Song) if the Write_Settings
     * permission was missing before.
     * <p/>
     * Checks the request code and sets the song as ringtone
     * if the permission was granted or shows an error message.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Must match the request code used by MusicUtils.requestWriteSettings. Other codes are
            // ignored, and resultCode is not checked; the permission is re-read instead.
            case 10:
                // check if permission was granted
                if (MusicUtils.canWriteSettings(this.context)) {
                    // No pending song means nothing to apply. Calling requestSongAccess again
                    // re-checks the permission before it sets the ringtone.
                    if (pendingSong != null) {
                        // set pending song as ringtone
                        requestSongAccess(pendingSong);
                    }
                } else {
                    // show error message
                    MusicUtils.showToastFromResource(this.context, R.string.lbl_alert_write_settings_has_been_denied);
                }
                break;
        }
    }
}
