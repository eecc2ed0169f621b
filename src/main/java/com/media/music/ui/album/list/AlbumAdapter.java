/*
 * Album rows for a RecyclerView: each row shows art, name and a track count, and forwards taps to
 * an AlbumItemListener. The holder reads albums by position at bind time, so the caller must
 * notify the adapter after changing its list.
 */
package com.media.music.ui.album.list;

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
import com.media.music.data.models.Album;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MusicUtils;

import java.util.List;

/**
 * Adapter over a list it does not copy: the fragment clears and refills the same list instance, so
 * item count and bind always read the caller's current contents.
 */
public class AlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * May be null; both click handlers check it before calling.
     */
    AlbumItemListener listener;
    private Context context;
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums, AlbumItemListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Work is done in the holder's bindAlbum, which this class's ViewHolder overrides.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_album_art)
        ImageView ivItemAlbumArt;
        @BindView(R.id.tv_item_album_name)
        TextView tvItemAlbumName;
        @BindView(R.id.tv_item_album_info)
        TextView tvItemAlbumInfo;
        @BindView(R.id.ib_item_album_more)
        ImageButton ibItemAlbumMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            // Only the two text views are emptied; the art and click listeners stay until the next
            // bind.
            tvItemAlbumName.setText("");
            tvItemAlbumInfo.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);

            // The position must be within the list's current size, or get throws.
            final Album album = albums.get(position);

            // Any count not above 1 takes the singular string, as in the artist rows.
            int noOfTracks = album.getNoOfTracks();
            String subText = noOfTracks + " ";
            // Example: 3 tracks give "3 " plus the plural string; 1 or 0 give the count plus the
            // singular one.
            subText = noOfTracks > 1 ? subText + context.getString(R.string.info_song_multi) : subText + context.getString(R.string.info_song_one);

            MusicUtils.loadImage(context, album.getAlbumArtUri(), R.drawable.ic_img_album_default, ivItemAlbumArt);

            tvItemAlbumName.setText(album.getAlbumName());
            tvItemAlbumInfo.setText(subText);
            // Set again on every bind so a reused holder acts on its new album; the album and
            // position are captured as they were at bind time.
            ibItemAlbumMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.showAlbumMenu(v, album, position);
                }
            });

            // A tap on the row opens the album through the listener.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.playAlbum(album);
                }
            });
        }
    }
}
