/*
 * Shows audiobook songs as rows with a resume progress bar, the saved pause point, the duration
 * and a playing or paused marker, and lets rows be reordered. Each row's saved position comes from
 * the AudioBook whose track id equals the song's cursor id. Row taps and the more button go to the
 * SongActionListener, and the delete button opens a confirm dialog; with no listener a
 * non-pressable layout is used and the more button is collapsed. onItemMove reorders songs in
 * place and reports it through onDataChanged.
 */
package com.media.music.ui.audiobook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.songs.SongActionListener;
import com.media.music.ui.songs.SongTouchCallback;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;

import java.util.List;

public class AudioBookAdapter extends RecyclerView.Adapter<BaseViewHolder> implements
        SongTouchCallback.ItemTouchListener {

    ItemTouchHelper clickListener;
    List<Song> songs;
    private Context context;
    List<AudioBook> audioBooks;
    private SongActionListener songsListener;
    private long currentTrackId = 0;
    /**
     * When true, rows show a drag handle and callbacks pass the song's current index in songs
     * instead of the bound position.
     */
    private boolean dragEnabled = false;

    public AudioBookAdapter(Context context, List<Song> songs, List<AudioBook> audioBooks,
                            SongActionListener songsListener) {
        this.context = context;
        this.songs = songs;
        this.audioBooks = audioBooks;
        this.songsListener = songsListener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setClickListener(ItemTouchHelper clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null listener selects the layout without press feedback; the ViewHolder then also
        // collapses the more button.
        View itemView = LayoutInflater.from(context)
                .inflate(songsListener == null ? R.layout.item_audiobook_no_press : R.layout.item_audiobook, parent, false);
        return new ViewHolder(itemView);
    }

    public void setCurrentTrackId(long currentTrackId) {
        this.currentTrackId = currentTrackId;
    }

    /**
     * Matches by reference, not equals, so an equal copy is not found; with no match it returns 0.
     */
    private int indexOfSong(Song song) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) == song) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows songs only; audioBooks is used only to look up saved positions.
        return songs.size();
    }

    /**
     * Asks before removing: the dialog shows the song title, and only the positive button runs
     * DeleteAudioBookCallback with this adapter and the song.
     */
    public void confirmDelete(Song song) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.remove_from_audiobooks);
        builder.content(song.getTitle());
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.mi_delete);
        builder.onPositive(new DeleteAudioBookCallback(this, song));
        builder.build().show();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_song_visualization) ImageView ivItemSongVisualization;
        @BindView(R.id.iv_item_song_avatar) ImageView ivItemSongAvatar;
        @BindView(R.id.playProgress) ProgressBar playProgress;
        @BindView(R.id.tv_item_song_title) TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist) TextView tvItemSongArtist;
        @BindView(R.id.ib_item_song_more) ImageButton ibItemSongMore;
        @BindView(R.id.ib_item_song_del) ImageButton ibItemSongDel;
        @BindView(R.id.tv_item_song_duration) TextView tvItemSongDuration;
        @BindView(R.id.bestplayer_iv_item_drag) ImageView ivDrag;
        @BindView(R.id.rl_song) RelativeLayout rlSong;
        /**
         * A row click less than 400 ms after the last accepted one is ignored: taps at 0 and 300
         * ms give one click, at 0 and 450 ms two.
         */
        private final long clickIntervalMs = 400;
        private long lastClickTime = 0;
        // Owning adapter, read by the drag touch listeners to start a drag
        final AudioBookAdapter adapter = AudioBookAdapter.this;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Progress is a percentage, so the bar's range is set to 0-100.
            playProgress.setMax(100);
            playProgress.setProgress(0);
            if (songsListener == null) {
                // Zero width hides the more button while it stays in the layout, where the binding
                // requires it.
                ibItemSongMore.getLayoutParams().width = 0;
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
            Song song = songs.get(position);
            String path = song.getData();
            int defaultRes = R.drawable.audio_book_default;
            MusicUtils.loadCustomSongArtWithPlaceholder(context, path, defaultRes, ivItemSongAvatar);
            AudioBook audioBook = null;
            // The first AudioBook whose track id equals the song's cursor id supplies the saved
            // position; with no match it stays 0.
            for (AudioBook book : audioBooks) {
                if (book.getTrackId() == song.getCursorId()) {
                    audioBook = book;
                    break;
                }
            }
            long currentTime = 0;
            if (audioBook != null) {
                currentTime = audioBook.getSeekPos();
            }
            int progress = 0;
            if (song.duration > 0) {
                // Multiplies before dividing to keep precision: 90000 ms saved of 360000 ms gives
                // 25; a non-positive duration leaves 0 and avoids dividing by zero.
                progress = (int)(currentTime * 100 / song.duration);
            }
            playProgress.setProgress(progress);
            String pausePointTxt = context.getString(R.string.paused_point_txt);
            tvItemSongTitle.setText(song.getTitle());
            // Without a usable duration the pause-point line is blanked instead of showing a
            // position.
            if (song.duration <= 0) {
                tvItemSongArtist.setText("");
            } else {
                tvItemSongArtist.setText(pausePointTxt + "  " + MusicUtils.formatDuration(currentTime));
            }
            tvItemSongDuration.setText(String.valueOf(MusicUtils.formatDuration(song.getDuration())));

            // The current song is matched by file path while playing and by cursor id otherwise; a
            // playing row gets the animated wave through Glide, a paused current one the static
            // wave image.
            if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
                DebugLog.loge("Playing : " + song.getTitle());
                ivItemSongVisualization.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context).load(R.raw.wave).into(ivItemSongVisualization);
            } else {
                if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    DebugLog.loge("Pause : " + song.getTitle());
                    ivItemSongVisualization.setVisibility(View.VISIBLE);
                    ivItemSongVisualization.setImageResource(R.drawable.music_wave_active);
                } else {
                    ivItemSongVisualization.setVisibility(View.GONE);
                }
            }

            //Events
            ibItemSongDel.setOnClickListener(view -> confirmDelete(song));

            ibItemSongMore.setOnClickListener(v -> {
                if (songsListener != null) {
                    v.setTag(-789L);
                    // With drag enabled the index is looked up again, since position was captured
                    // at bind time and rows may have moved since.
                    if (dragEnabled) {
                        songsListener.onSongMenuClick(v, song, indexOfSong(song));
                    } else {
                        songsListener.onSongMenuClick(v, song, position);
                    }
                }
            });

            ivDrag.setOnTouchListener(new DragStartTouchListener(this));

            itemView.setOnClickListener(v -> {
                long now = System.currentTimeMillis();
                if (now - lastClickTime < clickIntervalMs) return;
                lastClickTime = now;
                if (songsListener != null) {
                    if (dragEnabled) {
                        songsListener.onSongClick(song, indexOfSong(song));
                    } else {
                        songsListener.onSongClick(song, position);
                    }
                }
            });

            if (dragEnabled) {
                ivDrag.setVisibility(View.VISIBLE);
                ivDrag.setOnTouchListener(new DragHandleTouchListener(this));
            } else {
                ivDrag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting at the target shifts the rows in between: moving 0 to 2 in
        // [A, B, C] gives [B, C, A].
        Song fromUser = songs.remove(fromPosition);
        songs.add(toPosition, fromUser);
        notifyItemMoved(fromPosition, toPosition);
        // The listener is told only after songs has changed, so it sees the new order.
        if (songsListener != null) {
            songsListener.onDataChanged();
        }
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
