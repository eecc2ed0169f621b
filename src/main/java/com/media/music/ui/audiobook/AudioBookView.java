/*
 * Contract the presenter uses to push the loaded songs and audiobook records to the screen, plus
 * the song click callbacks inherited from SongActionListener.
 */
package com.media.music.ui.audiobook;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseView;
import com.media.music.ui.songs.SongActionListener;

import java.util.List;

public interface AudioBookView extends BaseView, SongActionListener {

    void showAudioBooks(List<Song> songs, List<AudioBook> audioBooks);
}
