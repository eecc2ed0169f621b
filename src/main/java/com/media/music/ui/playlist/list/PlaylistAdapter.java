/*
 * Shows playlists in a RecyclerView split into two sections, each led by a header row. The first
 * section is the leading run of system playlists (favorites and those with negative ids), and the
 * second holds the user playlists after them. getItemViewType recomputes the split point
 * headerPosition on every call, and both holders read it when binding to map an adapter position
 * to a list index or to count a section. Clicks on the more button go to the PlaylistItemCallback,
 * and clicks on the row go to a PlaylistMenuClickListener.
 */
package com.media.music.ui.playlist.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<Playlist> playlists;
    PlaylistItemCallback listener;
    /**
     * Adapter position of the second header: 1 plus the count of leading system playlists, as last
     * computed by getItemViewType.
     */
    private int headerPosition = 0;
    public PlaylistAdapter(Context context, List<Playlist> playlists, PlaylistItemCallback listener) {

        this.context = context;
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: playlists [favorite, -1, -2, -3, 5, 6] give headerPosition 5, so positions 0
        // and 5 are headers in 8 rows. If no playlist is both a non-favorite and non-negative, the
        // loop runs out and the user header lands on the last position.
        headerPosition = 1;
        for (int i = 0; i < playlists.size(); i++) {
            Playlist playlist = playlists.get(i);
            if (playlist.getFavorite()) {
                headerPosition++;
            } else if (playlist.getId() >= 0) {
                break;
            } else {
                headerPosition++;
            }
        }
        if (position == 0 || position == headerPosition) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the two headers; an empty list shows no headers at all.
        if (playlists.size() > 0) {
            return playlists.size() + 2;
        }
        return 0;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType is a playlist row, and type 0 is a header.
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
        } else {
            return new HViewHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist_header, parent, false));
        }
    }

    public class ViewHolder extends BaseViewHolder {
        // Owning adapter, read by the row click listener
        final PlaylistAdapter adapter = PlaylistAdapter.this;
        @BindView(R.id.iv_playlist_art)
        ImageView ivPlaylistArt;
        @BindView(R.id.tv_playlist_name)
        TextView tvPlaylistName;
        @BindView(R.id.tv_playlist_info)
        TextView tvPlaylistInfo;
        @BindView(R.id.ib_item_playlist_more)
        ImageButton ibItemPlaylistMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvPlaylistName.setText("");
            tvPlaylistInfo.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);

            Playlist playlist;
            // Rows after the user header skip both headers, and rows before it skip only the
            // first. With headerPosition 5, position 3 reads index 2 and position 6 reads index 4.
            if (position > headerPosition) {
                playlist = playlists.get(position - 2);
            } else {
                playlist = playlists.get(position - 1);
            }
            int noOfTracks = playlist.getNoOfTracks();
            String info = noOfTracks + " ";
            // Zero and one track both use the singular string.
            if (noOfTracks <= 1) {
                info += context.getString(R.string.info_song_one);
            } else {
                info += context.getString(R.string.info_song_multi);
            }

            // Art comes from the cached image of the avatar song when its flag is set, and
            // otherwise from the song's data path, with the default playlist image as placeholder.
            if (playlist.getSongAvatar() != null && playlist.getSongAvatar().getCphoto()) {
                MusicUtils.loadSongArtWithPlaceholder(context,
                        MusicUtils.getCachedImagePath(playlist.getSongAvatar().getCursorId()),
                        R.drawable.ic_img_playlist_default, ivPlaylistArt);
            } else {
                MusicUtils.loadCustomSongArtWithPlaceholder(context,
                        playlist.getSongAvatar() != null ? playlist.getSongAvatar().data : "",
                        R.drawable.ic_img_playlist_default, ivPlaylistArt);
            }
            tvPlaylistName.setText(playlist.getShowedPlaylistName());
            tvPlaylistInfo.setText(info);

            ibItemPlaylistMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPlaylistItemClick(view, playlist, position);
                }
            });

            itemView.setOnClickListener(new PlaylistMenuClickListener(this, playlist));
        }
    }

    public class HViewHolder extends BaseViewHolder {

        @BindView(butterknife.R.id.title)
        TextView tvTitle;

        public HViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvTitle.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);

            // Position 0 heads the system section and counts headerPosition - 1 playlists; the
            // other header counts the rest. With 6 playlists and headerPosition 5, that gives 4
            // and 2.
            if (position == 0) {
                tvTitle.setText(context.getString(R.string.s_system_playlists) + " (" + (headerPosition - 1) + ")");
            } else {
                tvTitle.setText(context.getString(R.string.s_user_playlists) + " (" + (playlists.size() - headerPosition + 1) + ")");
            }
        }
    }
}
