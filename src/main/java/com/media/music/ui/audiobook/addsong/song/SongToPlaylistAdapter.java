/*
 * RecyclerView adapter that lists playlists with a checkbox each and tracks which ones the user
 * ticks. It reads the list it was given by reference, so the activity refreshes it by changing
 * that list and calling notifyDataSetChanged. The selection is held as playlist ids, not
 * positions, so ticks survive reloads and reordering. The activity reads it through getSelectedIds
 * when saving. One playlist id can be marked excluded: its checkbox is disabled, and tapping its
 * row shows a toast instead of selecting it.
 */
package com.media.music.ui.audiobook.addsong.song;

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
     * Ids in the order they were ticked, each at most once, since a tap either removes an id
     * already present or adds it.
     */
    private List<Long> selectedIds = new ArrayList<>();
    /**
     * -1 means no playlist is excluded; the checks below test for it before comparing ids.
     */
    private long excludedPlaylistId = -1;

    public SongToPlaylistAdapter(Context context, List<Playlist> playlists, long mExcludedPlaylistId) {
        this.context = context;
        this.playlists = playlists;
        this.excludedPlaylistId = mExcludedPlaylistId;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // bindAlbum is BaseViewHolder's per-position bind hook and is used here for playlists.
        holder.bindAlbum(position);
    }

    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_playlist_add_song, parent, false);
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
            // Blanks the name so a recycled row does not show the previous playlist before it is
            // bound again.
            tvItemSongToPlName.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            final Playlist playlist = playlists.get(position);
            ivItemSongToPlAvatar.setImageResource(R.drawable.ic_img_playlist_default);
            tvItemSongToPlName.setText(playlist.getShowedPlaylistName());

            // The checked state is set on every bind because row views are recycled and would
            // otherwise keep the previous row's tick.
            if (selectedIds.contains(playlist.getId())) {
                cbItemPlaylistSelected.setChecked(true);
            } else {
                cbItemPlaylistSelected.setChecked(false);
            }

            if (excludedPlaylistId != -1 && excludedPlaylistId == playlist.getId()) {
                // Disabled rather than hidden, so the source playlist stays visible but cannot be
                // ticked.
                cbItemPlaylistSelected.setEnabled(false);
            } else {
                cbItemPlaylistSelected.setEnabled(true);
            }

            // The checkbox flips itself on tap. notifyDataSetChanged then rebinds every row so the
            // box matches selectedIds again.
            cbItemPlaylistSelected.setOnClickListener(v -> {
                if (excludedPlaylistId != -1 && excludedPlaylistId == playlist.getId()) {
                    MusicUtils.showToastFromResource(context, R.string.msg_add_playlist_to_self);
                } else {
                    if (selectedIds.contains(playlist.getId())) {
                        // getId is boxed to Long here, so this removes the id by value, not the
                        // element at that index.
                        selectedIds.remove(playlist.getId());
                    } else {
                        selectedIds.add(playlist.getId());
                    }
                    notifyDataSetChanged();
                }
            });

            // The whole row toggles exactly like the checkbox, so a tap anywhere on the row
            // changes the selection.
            itemView.setOnClickListener(v -> {
                if (excludedPlaylistId != -1 && excludedPlaylistId == playlist.getId()) {
                    MusicUtils.showToastFromResource(context, R.string.msg_add_playlist_to_self);
                } else {
                    if (selectedIds.contains(playlist.getId())) {
                        selectedIds.remove(playlist.getId());
                    } else {
                        selectedIds.add(playlist.getId());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
