/*
 * Shows a mixed list of FileInfo entries in a RecyclerView, where entries carrying a song use the
 * song row and all others use the folder/file row. getItemViewType picks the type and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder then hands the position to the
 * holder's bindAlbum, which reads the entry from the held files list. Clicks go out through two
 * optional listeners: FileItemListener for folder/file rows and SongActionListener for song rows.
 */
package com.media.music.ui.folder.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.songs.SongActionListener;
import com.media.music.utils.storage.SdCardFiles;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import java.io.File;
import java.util.List;

public class FileMemoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Either listener may be null; each click handler below checks before calling, so a row with
     * no listener ignores clicks.
     */
    private SongActionListener songListener;
    private FileItemListener folderListener;
    private Context context;
    private List<FileInfo> files;

    public FileMemoryAdapter(Context context,
                             List<FileInfo> files,
                             FileItemListener listener,
                             SongActionListener songListener) {
        super();
        this.context = context;
        this.files = files;
        this.songListener = songListener;
        this.folderListener = listener;
    }

    /**
     * Replaces the held list reference and signals a full change, so every visible row is rebound
     * from the new list and getItemCount reflects its size.
     */
    public void updateFiles(List<FileInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means the entry has a song and gets a SongViewHolder; type 0 covers folders and
        // other files. These two values must match the check in onCreateViewHolder.
        if(files.get(position).song != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        viewHolder.bindAlbum(i);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            return new SongViewHolder(((LayoutInflater.from(context).inflate(R.layout.item_song, parent, false))));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_list, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Row for a folder or non-song file: name, optional date and size, a thumbnail and a
     * more-options button.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_name_folder)
        TextView title;
        @BindView(R.id.item_create_time)
        TextView timeCreate;
        @BindView(R.id.item_size)
        TextView itemSizeCount;
        @BindView(R.id.item_thumbnail_image)
        ImageView thumbnail;
        @BindView(R.id.item_more_option)
        ImageView moreOption;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            title.setText("");
            if(timeCreate != null)
                timeCreate.setText("");
            if(itemSizeCount != null)
                itemSizeCount.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            final FileInfo info = files.get(position);
            String path = info.getPath();
            title.setText(info.getName());
            // A row counts as a folder if the entry's flag says so or, failing that, if its path
            // is a directory on disk. That second check touches the file system on each bind.
            if(info.isDirectory || new File(info.getPath()).isDirectory()) {
                Glide.with(context).load(R.drawable.ic_folder_yel).into(thumbnail);
            } else{
                // Non-music files get an empty thumbnail.
                if(SdCardFiles.isMusicFile(path))
                    Glide.with(context).load(R.drawable.ic_music_default).into(thumbnail);
                else
                    Glide.clear(thumbnail);
            }

            // The date text is the last-modified time of path, formatted with the pattern
            // SdCardFiles gives for this context.
            if(timeCreate != null) {
                timeCreate.setText(SdCardFiles.formatLastModified(path, SdCardFiles.getDateTimePattern(context)));
            }
            // Both handlers capture the FileInfo and position of this bind and are replaced each
            // time the holder is rebound.
            moreOption.setOnClickListener(v -> {
                if(folderListener != null)
                    folderListener.onItemMenuClick(v, info, position);
            });
            itemView.setOnClickListener(v -> {
                if(folderListener != null)
                    folderListener.onItemClick(v, info, position);
            });
        }
    }

    /**
     * Row for an entry that carries a song: artwork, title, artist, duration, a playing indicator
     * and a menu button.
     */
    public class SongViewHolder extends BaseViewHolder {

        @BindView(R.id.rl_song)
        RelativeLayout rlSong;
        @BindView(R.id.iv_item_song_visualization)
        ImageView ivItemSongVisualization;
        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;
        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;
        @BindView(R.id.ib_item_song_more)
        ImageButton ibItemSongMore;

        public SongViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void clearViews() {
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
            tvItemSongDuration.setText("");
        }

        @Override
        public void bindAlbum(final int pos) {
            super.bindAlbum(pos);
            Song song = files.get(pos).song;
            String path = song.getData();
            // getCphoto selects the art source. True loads the cached image path for the song's
            // cursor id; false loads art from the song's data path.
            if (song.getCphoto()) {
                MusicUtils.loadSongArt(context, MusicUtils.getCachedImagePath(song.getCursorId()), ivItemSongAvatar);
            } else {
                MusicUtils.loadCustomSongArt(context, song.getData(), ivItemSongAvatar);
            }
            tvItemSongTitle.setText(song.getTitle());
            tvItemSongArtist.setText(song.getArtistName());
            tvItemSongDuration.setText(String.valueOf(MusicUtils.formatDuration(song.getDuration())));
            // Indicator states, checked in order by cursorId: the current song while playing shows
            // the animated wave, the current song while not playing shows the static wave, and any
            // other song hides it. Setting GONE matters because a recycled holder may still show
            // an earlier song's indicator.
            if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                DebugLog.loge("Playing : " + song.getTitle());
                ivItemSongVisualization.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.raw.wave).into(ivItemSongVisualization);
            } else if(MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                DebugLog.loge("Pause : " + song.getTitle());
                ivItemSongVisualization.setVisibility(View.VISIBLE);
                ivItemSongVisualization.setImageResource(R.drawable.music_wave_active);
            } else {
                ivItemSongVisualization.setVisibility(View.GONE);
            }

            ibItemSongMore.setOnClickListener(v -> {
                if(songListener != null) {
                    // The menu button's tag is set to -1L before the view is passed to
                    // onSongMenuClick, so the listener receives that value on the view.
                    v.setTag(-1L);
                    songListener.onSongMenuClick(v, song, pos);
                }
            });
            itemView.setOnClickListener(v -> {
                if(songListener != null) {
                    songListener.onSongClick(song, pos);
                }
            });
        }
    }
}
