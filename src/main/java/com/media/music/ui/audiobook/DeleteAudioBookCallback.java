/*
 * Dialog button callback that deletes the audiobook entry matching a song, then updates the
 * database, event listeners, player and adapter in that order.
 */
package com.media.music.ui.audiobook;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.pservices.MusicPlayer;

import org.greenrobot.eventbus.EventBus;

class DeleteAudioBookCallback implements MaterialDialog.SingleButtonCallback {
    final AudioBookAdapter adapter;
    final Song song;

    DeleteAudioBookCallback(AudioBookAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Matches by comparing each record's trackId with the song's cursorId; with no match,
        // nothing is deleted and the list is left as it is.
        AudioBookAdapter audioBookAdapter = adapter;
        AudioBook result = null;
        for (AudioBook bo : audioBookAdapter.audioBooks) {
            if(bo.getTrackId() == song.getCursorId()) {
                result = bo;
                break;
            }
        }

        if(result == null) {
            return;
        }

        DatabaseManager.getInstance().getDaoHelper().deleteAudioBook(result);

        // Posting the change makes subscribed presenters reload, while the adapter's own list is
        // also updated right away below.
        EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_LIST_CHANGED));

        adapter.songs.remove(song);

        MusicPlayer.onAudioBookRemoved(song);
        adapter.notifyDataSetChanged();
    }
}
