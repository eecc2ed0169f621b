/*
 * Feeds a RecyclerView with one row per artist, showing art, name and an album and song count
 * line. Row taps and the more button are passed to an ArtistItemListener. The list is read in
 * place, so whoever passed it in changes its contents and then notifies the adapter. Rows are
 * built in onCreateViewHolder and filled by bindAlbum, which reads the list, context and listener
 * of the enclosing adapter.
 */
package com.media.music.ui.artist.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Artist;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.custom.CircleImageView;
import com.media.music.utils.MusicUtils;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Package-private so ArtistClickListener can read it through the holder; it may be null, and
     * then clicks do nothing.
     */
    ArtistItemListener listener;
    private Context context;
    /**
     * Stored as the caller's own list, so getItemCount and bindAlbum see later changes made to it.
     */
    private List<Artist> artists;

    public ArtistAdapter(Context context, List<Artist> artists, ArtistItemListener listener) {
        this.context = context;
        this.artists = artists;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_artist, parent, false));
    }

    /**
     * An inner, not static, class, so each holder reaches the adapter's artists, context and
     * listener.
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_artist_art)
        CircleImageView ivItemArtistArt;
        @BindView(R.id.tv_item_artist_name)
        TextView tvItemArtistName;
        @BindView(R.id.tv_item_artist_info)
        TextView tvItemArtistInfo;
        @BindView(R.id.ib_item_artist_more)
        ImageButton ibItemArtistMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Lets listeners outside this file reach the owning adapter
        ArtistAdapter getArtistAdapter() {
            return ArtistAdapter.this;
        }

        @Override
        protected void clearViews() {
            tvItemArtistName.setText("");
            tvItemArtistInfo.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);

            final Artist artist = artists.get(position);

            int noOfAlbums = artist.getNoOfAlbums();
            String subText = noOfAlbums + " ";
            // Only counts above one take the plural string, so 0 and 1 both use the singular. For
            // 3 albums and 1 song the text is 3, the plural album word, a comma, then 1 and the
            // singular song word.
            subText = noOfAlbums > 1 ? subText + context.getString(R.string.info_album_multi) : subText + context.getString(R.string.info_album_one);

            int noOfSongs = artist.getNoOfTracks();
            subText = subText + ", " + noOfSongs + " ";
            subText = noOfSongs > 1 ? subText + context.getString(R.string.info_song_multi) : subText + context.getString(R.string.info_song_one);

            MusicUtils.loadImage(context, artist.getAlbumArtUri(), R.drawable.ic_img_artist_default, ivItemArtistArt);

            tvItemArtistName.setText(artist.getArtistName());
            tvItemArtistInfo.setText(subText);
            // The lambda captures this artist and position at bind time, and the listener is
            // checked on each click rather than at bind time.
            ibItemArtistMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onArtistMoreClick(v, artist, position);
                }
            });

            itemView.setOnClickListener(new ArtistClickListener(this, artist));
        }
    }
}
