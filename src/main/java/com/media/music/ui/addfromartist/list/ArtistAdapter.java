/*
 * Shows artists in a RecyclerView, one row per artist with art, name and a line giving album and
 * song counts. The adapter keeps the list it is given by reference, so the owner changes that list
 * and calls notifyDataSetChanged to refresh it. Row taps go to an ArtistItemClickListener, and
 * taps on the more button go to the ArtistActionListener.
 */
package com.media.music.ui.addfromartist.list;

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

    ArtistActionListener listener;

    private Context context;
    /**
     * This is the same list instance the caller holds, and no copy is made here.
     */
    private List<Artist> artists;

    public ArtistAdapter(Context context, List<Artist> artists, ArtistActionListener listener) {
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
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_artist, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_artist_art)
        CircleImageView ivItemArtistArt;
        @BindView(R.id.tv_item_artist_name)
        TextView tvItemArtistName;
        @BindView(R.id.tv_item_artist_info)
        TextView tvItemArtistInfo;
        @BindView(R.id.ib_item_artist_more)
        ImageButton ibItemArtistMore;

        // Owning adapter, read by ArtistItemClickListener at click time
        final ArtistAdapter adapter = ArtistAdapter.this;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvItemArtistName.setText("");
            tvItemArtistInfo.setText("");
        }

        /**
         * Builds the info text from the counts, using the plural string only when a count is above
         * one, so zero and one both take the singular word. Example: 3 albums and 1 track give "3
         * " plus the plural album word, then ", 1 " plus the singular song word.
         */
        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            final Artist artist = artists.get(position);

            int noOfAlbums = artist.getNoOfAlbums();
            String noOfAlbumsText = noOfAlbums + " ";
            noOfAlbumsText += noOfAlbums > 1 ? context.getString(R.string.info_album_multi) : context.getString(R.string.info_album_one);
            int numberOfTracks = artist.getNoOfTracks();
            String noOfSongsText = numberOfTracks + " ";
            noOfSongsText += numberOfTracks > 1 ? context.getString(R.string.info_song_multi) : context.getString(R.string.info_song_one);

            String detailsText = noOfAlbumsText + ", " + noOfSongsText;

            MusicUtils.loadImage(context, artist.getAlbumArtUri(), R.drawable.ic_img_artist_default, ivItemArtistArt);
            tvItemArtistName.setText(artist.getArtistName());
            tvItemArtistInfo.setText(detailsText);
            // The click listener is set before the button is hidden below, so while the button is
            // GONE it receives no taps.
            ibItemArtistMore.setOnClickListener(view -> {
                // The listener may be null, so it is checked at click time.
                if (listener != null) {
                    listener.onArtistMenuClicked(view, artist, position);
                }
            });

            if (ibItemArtistMore != null) {
                ibItemArtistMore.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind so that it carries the artist for the
            // current position.
            itemView.setOnClickListener(new ArtistItemClickListener(this, artist));
        }
    }

}
