/*
 * RecyclerView adapter that shows songs as selectable rows and keeps the chosen ones in its own
 * selectedSongs list. The song list is the caller's object and is read on every bind, so the
 * caller changes the data by editing that list and notifying. Tapping a row or its checkbox
 * toggles the song in selectedSongs and redraws all rows, and binding shows the chosen marker from
 * that list. getSelectedSongs returns the live list in the order songs were picked.
 */
package com.media.music.ui.audiobook.addsong.playlist;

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

public class SongSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<Song> songs;
    /**
     * Nothing here clears it, so a pick survives refills of songs for any song equal to one
     * already chosen.
     */
    private List<Song> selectedSongs = new ArrayList<>();

    public SongSelectAdapter(Context context, List<Song> songs){
        this.context=context;
        this.songs=songs;
    }

    public List<Song> getSelectedSongs() {
        // The live list, not a copy; changes by the caller affect the adapter's marks.
        return selectedSongs;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All per-row work happens in the holder's bindAlbum.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView add the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_song_select, viewGroup, false);
        return new ViewHolder(v);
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
            // Only the texts are reset; the art and the chosen marker are left for the next bind.
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            Song song = songs.get(position);
            tvItemSongTitle.setText(song.getTitle());
            tvItemSongArtist.setText(song.getArtistName());
            // Songs flagged by getCphoto load art from a cached image path keyed by cursor id; the
            // others load it from the song's data path.
            if (song.getCphoto()) {

                MusicUtils.loadSongArt(context, MusicUtils.getCachedImagePath(song.getCursorId()), ivItemSongAvatar);
            } else {
                MusicUtils.loadCustomSongArt(context, song.getData(), ivItemSongAvatar);
            }

            // Both visibility states are set because rows are reused and may still show an earlier
            // song's marker.
            if (selectedSongs.contains(song))
                ivSongSelected.setVisibility(View.VISIBLE);
            else
                ivSongSelected.setVisibility(View.GONE);

            // The listener is replaced on each bind so a reused row toggles its current song;
            // redrawing every row refreshes all the markers.
            cbItemSongSelected.setOnClickListener(view -> {
                if(selectedSongs.contains(song))
                    selectedSongs.remove(song);
                else
                    selectedSongs.add(song);
                SongSelectAdapter.this.notifyDataSetChanged();
            });

            // A tap anywhere on the row toggles the same way as the checkbox.
            itemView.setOnClickListener(view -> {
                if(selectedSongs.contains(song))
                    selectedSongs.remove(song);
                else
                    selectedSongs.add(song);
                SongSelectAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
