/*
 * Shows playlists as checkable rows and records the ids the user picks, which callers read back
 * through getSelectedPlaylistIds. Selection is stored by playlist id, not by row position, so each
 * rebind rebuilds the checkbox state from that list. currentPlaylistId marks the playlist the
 * songs come from, with -1 meaning none; that row is disabled and rejects selection with a toast.
 */
package com.media.music.ui.playlist.addsong.song;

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
import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class SongToPlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<Playlist> playlists;
    /**
     * Returned as is by getSelectedPlaylistIds, so callers read the live list rather than a
     * snapshot.
     */
    private List<Long> selectedPlaylistIds;
    /**
     * -1 means there is no source playlist, so the self-add checks test for it before comparing
     * ids.
     */
    private long currentPlaylistId = -1L;

    public SongToPlaylistAdapter(Context context, List<Playlist> playlists, long currentPlaylistId) {
        selectedPlaylistIds = new ArrayList<>();
        this.context = context;
        this.playlists = playlists;
        this.currentPlaylistId = currentPlaylistId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every row goes through bindAlbum, which fills it from playlists at this position.
        holder.bindAlbum(position);
    }

    public List<Long> getSelectedPlaylistIds() {
        return selectedPlaylistIds;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_playlist_add_song, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_song_to_pl_avatar)
        ImageView ivItemSongToPlAvatar;
        @BindView(R.id.tv_item_song_to_pl_name)
        TextView tvItemSongToPlName;
        @BindView(R.id.cb_item_playlist_selected)
        CheckBox cbItemPlaylistSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvItemSongToPlName.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            Playlist playlist = playlists.get(position);
            ivItemSongToPlAvatar.setImageResource(R.drawable.ic_img_playlist_default);
            tvItemSongToPlName.setText(playlist.getShowedPlaylistName());
            // Checked state is set on every bind because a recycled holder still shows the
            // previous row's state.
            if (selectedPlaylistIds.contains(playlist.getId())) {
                cbItemPlaylistSelected.setChecked(true);
            } else {
                cbItemPlaylistSelected.setChecked(false);
            }
            // The playlist the songs come from cannot be picked as a target
            if (currentPlaylistId != -1L && currentPlaylistId == playlist.getId()) {
                cbItemPlaylistSelected.setEnabled(false);
            } else {
                cbItemPlaylistSelected.setEnabled(true);
            }
            // Listeners are reassigned on each bind so they capture this row's playlist rather
            // than the one the recycled holder showed before. A tap on the box or on the row
            // toggles the id in the same way. notifyDataSetChanged then rebinds every row so the
            // boxes match the list.
            cbItemPlaylistSelected.setOnClickListener(v -> {
                if (currentPlaylistId != -1L && currentPlaylistId == playlist.getId()) {
                    MusicUtils.showToastFromResource(context, R.string.msg_add_playlist_to_self);
                    return;
                }
                if (selectedPlaylistIds.contains(playlist.getId())) {
                    selectedPlaylistIds.remove(playlist.getId());
                } else {
                    selectedPlaylistIds.add(playlist.getId());
                }
                SongToPlaylistAdapter.this.notifyDataSetChanged();
            });
            itemView.setOnClickListener(v -> {
                if (currentPlaylistId != -1L && currentPlaylistId == playlist.getId()) {
                    MusicUtils.showToastFromResource(context, R.string.msg_add_playlist_to_self);
                    return;
                }
                if (selectedPlaylistIds.contains(playlist.getId())) {
                    selectedPlaylistIds.remove(playlist.getId());
                } else {
                    selectedPlaylistIds.add(playlist.getId());
                }
                SongToPlaylistAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
