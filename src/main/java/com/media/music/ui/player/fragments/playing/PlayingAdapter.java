/*
 * Shows the playback queue as song rows, each with title, artist and cover art. A row whose file
 * path matches the player's current song is marked, with an icon that depends on whether playback
 * is running. Tapping a row plays that song from the queue. The adapter reads from the list it was
 * given until updateSongs swaps in another; each row is a ViewHolder whose views are bound by
 * ButterKnife when it is created.
 */
package com.media.music.ui.player.fragments.playing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.List;

public class PlayingAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<Song> songs;
    /* ------------ Constructors ------------ */
    public PlayingAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    /**
     * Stores the new list reference without copying it and redraws every row. Later changes the
     * caller makes to that list appear on the next redraw.
     */
    public void updateSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_playing_song, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;
        @BindView(R.id.iv_item_song_playing)
        ImageView ivItemSongPlaying;
        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets the three text fields to empty. The cover and the playing indicator are left as
         * they are.
         */
        @Override
        protected void clearViews() {
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
            tvItemSongDuration.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);

            // Get song by position
            final Song song = songs.get(position);

            // View binding
            tvItemSongTitle.setText(song.title);
            tvItemSongArtist.setText(song.artistName);

            String coverURL = song.data;
            // When getCphoto is true, the cover is loaded from the cache path derived from the
            // song's cursor id. Otherwise song.data is passed to loadCustomSongArt.
            if (song.getCphoto()) {
                // Load song art
                MusicUtils.loadSongArt(context, MusicUtils.getCachedImagePath(song.getCursorId()), ivItemSongAvatar);
            }else {
                // Load song art
                MusicUtils.loadCustomSongArt(context, coverURL, ivItemSongAvatar);
            }


            // Rows are matched by data path, so if the same file appears more than once in the
            // queue, every copy is marked as the current song.
            String audioPath = MusicPlayer.getCurrentSong().getData();
            // Playing check
            if (audioPath.equals(song.getData())) {
                ivItemSongPlaying.setVisibility(View.VISIBLE);
                // While playing, Glide loads the raw playing_icon resource into the indicator.
                // When paused, the same view shows the static music2 drawable instead.
                if (MusicPlayer.isPlaying()) {
                    Glide.with(context)
                            .load(R.raw.playing_icon)
                            .into(ivItemSongPlaying);
                } else {
                    ivItemSongPlaying.setImageResource(R.drawable.music2);
                }
            } else {
                
                // Rows are reused, so the indicator has to be hidden explicitly here. Otherwise a
                // recycled row could keep the mark from the song it showed before.
                ivItemSongPlaying.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so it captures this row's song, not the song
            // the recycled row held earlier.
            itemView.setOnClickListener(v -> {
                MusicPlayer.playSongInQueue(song);
            });
        }

    }
}
