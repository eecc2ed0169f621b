/*
 * Shows a list of songs that the user can tick for adding to a playlist, and keeps the ticked
 * songs in a separate list. Each row draws the song's title, a line of duration, album and artist,
 * and its artwork. The row also shows a chosen marker whenever the song is in selectedSongs.
 * Tapping the row or its checkbox toggles that membership and redraws the whole list. Callers read
 * the result through getSelectedSongs, or reset it with selectAll and clearSelection.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An Adapter for song
 */

public class SongSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<Song> songs;
    /**
     * Holds references to Song objects from songs. Whether a song counts as selected depends on
     * List.contains, which uses Song.equals.
     */
    private List<Song> selectedSongs = new ArrayList<>();

    public SongSelectAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    /**
     * Empties the selection and then redraws every row, so all chosen markers disappear.
     */
    public void clearSelection() {
        this.selectedSongs.clear();
        notifyDataSetChanged();
    }

    public List<Song> getSelectedSongs() {
        // Returns the internal list itself, not a copy, so any change the caller makes also
        // changes what the rows show.
        return selectedSongs;
    }

    /**
     * Select all songs which is willing add to playlist
     */
    public void selectAll() {
        // Clearing first means songs that were already selected are not added a second time. After
        // the call, selectedSongs holds exactly the songs in list order.
        selectedSongs.clear();
        selectedSongs.addAll(songs);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left to the holder, which reads songs.get(position) itself.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_song_select, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;
        @BindView(R.id.cb_item_song_selected)
        CheckBox cbItemSongSelected;
        @BindView(R.id.iv_item_add_song_chosen)
        ImageView ivSongSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            // The holder gets recycled for other positions, so every view and listener below is
            // set again on each bind. The lambdas capture the song for this position.
            Song song = songs.get(position);

            // set song title
            tvItemSongTitle.setText(song.getTitle());

            // set song decription
            String desc = MusicUtils.formatDuration(song.getDuration()) + "  " + song.getAlbumName() + ", " + song.getArtistName();
            tvItemSongArtist.setText(desc);

            // if song has custom photo
            if (song.getCphoto()) {
                MusicUtils.loadSongArt(context, MusicUtils.getCachedImagePath(song.getCursorId()), ivItemSongAvatar);
            } else {
                MusicUtils.loadCustomSongArt(context, song.getData(), ivItemSongAvatar);
            }

            // The marker is set on every bind, both to shown and to hidden, so a recycled row
            // never carries over the marker state of another song.
            if (selectedSongs.contains(song)) {
                ivSongSelected.setVisibility(View.VISIBLE);
            } else {
                ivSongSelected.setVisibility(View.GONE);
            }

            // when user click on song
            cbItemSongSelected.setOnClickListener(view -> {
                // Toggles membership. Example: the song is not selected, so it is added, and after
                // the redraw its marker is visible. A second tap removes it again.
                if (selectedSongs.contains(song)) {
                    selectedSongs.remove(song);
                } else {
                    selectedSongs.add(song);
                }
                // A full redraw is used, so rows that were bound before the change also refresh
                // their markers.
                notifyDataSetChanged();
            });

            // Tapping anywhere on the row toggles the song in the same way as the checkbox.
            itemView.setOnClickListener(view -> {
                if (selectedSongs.contains(song)) {
                    selectedSongs.remove(song);
                } else {
                    selectedSongs.add(song);
                }
                notifyDataSetChanged();
            });
        }
    }
}
