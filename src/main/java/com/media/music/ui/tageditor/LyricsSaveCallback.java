/*
 * Reports the result of a lyrics save started by EditLyricsActivity. onSaveSuccess shows a toast
 * and posts EDIT_LYRICS_TAG_SUCCESS on EventBus. onSaveComplete overwrites the file at the song's
 * getThumbnailPath location with the raw text, then posts the same event and shows a centered
 * toast on the main thread. readLyrics checks that file before the embedded tag, so its content
 * wins on the next load.
 */
package com.media.music.ui.tageditor;

import android.os.Handler;
import android.os.Looper;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.utils.MusicUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.greenrobot.eventbus.EventBus;

class LyricsSaveCallback implements BaseTagDialog.TagSaveCallback {
    final EditLyricsActivity activity;
    final String text;

    LyricsSaveCallback(EditLyricsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onSaveSuccess() {
        MusicUtils.showToastFromResource(activity, R.string.msg_edit_lyrics_ok);
        EventBus.getDefault().post(new EventMessage(EventType.EDIT_LYRICS_TAG_SUCCESS));
    }

    @Override
    public void onSaveComplete() {
        // fall back to writing the lyrics into a separate file
        if (activity.song == null || activity.song.getId() == -1) {
            return;
        }
        File newLyricsFile;
        try {
                String path = MusicUtils.getThumbnailPath(activity.song.getCursorId());
                  MusicUtils.getAppCacheDirectory();
                  newLyricsFile = new File(path);
                if (!newLyricsFile.exists()) {
                    // If building the path or creating the file fails, the method returns
                    // silently, with no event and no toast.
                    newLyricsFile.createNewFile();
                }
        } catch (Exception e) {
            return;
        }
        try {
            FileOutputStream fooutStream = null;
            try {
                // Passing false opens the file for overwrite, so old lyrics are replaced entirely.
                // The text is encoded with the platform default charset.
                fooutStream = new FileOutputStream(newLyricsFile,false);
                OutputStreamWriter myOutWriter =new OutputStreamWriter(fooutStream);
                myOutWriter.append(text);
                myOutWriter.close();
                fooutStream.flush();
                fooutStream.close();
            } catch (IOException ignored) {
                return;
            } finally {
                if (fooutStream != null) {
                    fooutStream.close();
                }
            }
        } catch (Exception e) {
            return;
        }

        // Reached only when the write above completed without an exception.
        EventBus.getDefault().post(new EventMessage(EventType.EDIT_LYRICS_TAG_SUCCESS));
         final String msg = activity.getString(R.string.msg_edit_lyrics_ok);
        // Posting to the main looper puts the toast on the UI thread, whichever thread calls
        // onSaveComplete.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MusicUtils.showCenterToast(activity, msg);
            }
        });
    }
}
