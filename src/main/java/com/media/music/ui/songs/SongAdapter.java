/*
 * Feeds a list of songs to a RecyclerView, one row per song, and reports row taps, menu taps and
 * drag reorders to a SongActionListener. onCreateViewHolder picks a layout based on whether a
 * listener exists. ViewHolder.bindAlbum fills a row from the song at its position, marks the song
 * the player holds, and installs click and drag handlers. In drag mode SongTouchCallback calls
 * onItemMove, which reorders the shared song list in place, so click handlers look the song up by
 * identity instead of trusting the bound position.
 */
package com.media.music.ui.songs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<BaseViewHolder> implements SongTouchCallback.ItemTouchListener {

    ItemTouchHelper itemTouchHelper;
    private Context context;
    /**
     * The caller's list object is stored, not copied, so the in-place reorder in onItemMove is
     * visible to whoever passed it in.
     */
    private List<Song> songs;
    private SongActionListener listener;
    /**
     * When true, rows show a drag handle instead of the duration, and clicks report the song's
     * current index rather than the bound position.
     */
    private boolean dragEnabled = false;
    /**
     * Written into the 'more' button's tag on each menu tap before the listener is called; stays
     * zero unless setViewTag is used.
     */
    private long viewTag = 0;
    /**
     * Read only outside drag mode, where the second line then shows the album name in place of the
     * artist name.
     */
    private boolean showAlbum = false;

    public SongAdapter(Context context, List<Song> songs, SongActionListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setViewTag(long viewTag) {
        this.viewTag = viewTag;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a listener a different row layout is inflated, and the ViewHolder constructor
        // also collapses the 'more' button to zero width.
        int layoutId = listener == null ? R.layout.item_song_no_press : R.layout.item_song;
        final View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_song_visualization)
        ImageView ivItemSongVisualization;
        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;
        @BindView(R.id.ib_item_song_more)
        ImageButton ibItemSongMore;
        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;
        @BindView(R.id.rl_song)
        RelativeLayout rlSong;
        @BindView(R.id.iv_item_drag)
        ImageView ivDrag;
        private long lastClickTime = 0;
        /**
         * Two row clicks less than 400 ms apart count as one: with a click at 1000 ms and another
         * at 1300 ms, 300 < 400, so the second is ignored and lastClickTime stays 1000.
         */
        private final long clickDebounceMs = 400;
        // Owning adapter, read by HolderTouchListener to start a drag
        final SongAdapter songAdapter = SongAdapter.this;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (listener == null) {
                // if no event listener, hide the button.
                (ibItemSongMore.getLayoutParams()).width = 0;
            }
        }

        @Override
        protected void clearViews() {
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
            tvItemSongDuration.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            // The position must index into songs. The song is captured here, so the click lambdas
            // below keep acting on this song even after the list is reordered.
            final Song song = songs.get(position);

            final String path = song.getData();

            // Set song art image
            if (song.getCphoto()) {
                MusicUtils.loadSongArt(context, MusicUtils.getCachedImagePath(song.getCursorId()), ivItemSongAvatar);
            } else
                MusicUtils.loadCustomSongArt(context, path, ivItemSongAvatar);

            // Show title
            tvItemSongTitle.setText(song.getTitle());

            // Show artist name
            if (dragEnabled) {
                // In drag mode the duration column is hidden below, so the formatted duration is
                // put before the artist name on this line, separated by a space.
                tvItemSongArtist.setText(MusicUtils.formatDuration(song.getDuration()) + " " + song.getArtistName());
            } else {
                tvItemSongArtist.setText(song.getArtistName());
                if (showAlbum) {
                    // This overwrites the artist text just set, so with showAlbum on, the line
                    // holds only the album name.
                    tvItemSongArtist.setText(song.getAlbumName());
                }
                // Set song duration.
                tvItemSongDuration.setText(String.valueOf(MusicUtils.formatDuration(song.getDuration())));
            }

            // Check if current song is playing, show visualization accordingly.
            if (!MusicPlayer.isPlaying() || !MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
                // Reached when nothing is playing or another file is playing. A row whose cursor
                // id matches the player's current song gets the static wave image, and every other
                // row hides the indicator.
                if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    DebugLog.loge("Pause : " + song.getTitle());
                    ivItemSongVisualization.setVisibility(View.VISIBLE);
                    ivItemSongVisualization.setImageResource(R.drawable.music_wave_active);
                } else
                    ivItemSongVisualization.setVisibility(View.GONE);
            } else {
                DebugLog.loge("Playing : " + song.getTitle());
                ivItemSongVisualization.setVisibility(View.VISIBLE);
                // Only a row whose file path matches the song being played gets the animated wave,
                // loaded from a raw resource through Glide.
                Glide.with(context)
                        .load(Integer.valueOf(R.raw.wave))
                        .into(ivItemSongVisualization);
            }

            // On click "more" button, notify the listener.
            ibItemSongMore.setOnClickListener(v -> {
                if (listener != null) {
                    v.setTag(viewTag);
                    if (dragEnabled) {
                        // After a drag move the bound position can be stale, so the song's current
                        // index is searched instead.
                        listener.onSongMenuClick(v, song, indexOf(song));
                    } else {
                        listener.onSongMenuClick(v, song, position);
                    }
                }
            });

            // On item (song) click, notify the listener, ignoring repeated clicks.
            itemView.setOnClickListener(v -> {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < clickDebounceMs)
                    return;
                lastClickTime = clickTime;
                if (listener != null) {
                    if (dragEnabled) {
                        listener.onSongClick(song, indexOf(song));
                    } else {
                        listener.onSongClick(song, position);
                    }
                }
            });

            // Visibility is set in both branches because a recycled holder may still carry the
            // other mode's state.
            if (dragEnabled) {
                tvItemSongDuration.setVisibility(View.GONE);
                ivDrag.setVisibility(View.VISIBLE);

                // Each bind sets a new touch listener on the handle, replacing the one from the
                // holder's previous bind.
                ivDrag.setOnTouchListener(new HolderTouchListener(this));
            } else {
                tvItemSongDuration.setVisibility(View.VISIBLE);
                ivDrag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear search by reference, not equals, so two equal songs are told apart. For songs [A, B,
     * C], B gives 1, and a song no longer in the list gives 0.
     */
    private int indexOf(Song song) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) == song) {
                return i;
            }
        }
        return 0;
    }

    public void setItemTouchHelper(ItemTouchHelper mItemTouchHelper) {
        this.itemTouchHelper = mItemTouchHelper;
    }

    /**
     * SongTouchCallback allows no swipe directions, so there is nothing to remove here.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert shifts the items in between: in [A, B, C, D], moving 0 to 2 removes
        // A, giving [B, C, D], then inserts it at 2, giving [B, C, A, D].
        Song currentSong = songs.remove(fromPosition);
        songs.add(toPosition, currentSong);
        // Only a move is announced, so rows are not rebound and positions captured by click
        // lambdas may be stale; this is why drag mode uses indexOf.
        notifyItemMoved(fromPosition, toPosition);

        if (listener != null) {
            // This fires for every single step of a drag, not once when the drag ends.
            listener.onDataChanged();
        }
    }
}
