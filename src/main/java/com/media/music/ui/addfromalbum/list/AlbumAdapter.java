/*
 * Creates a row view for each album and binds it through an inner holder that fills the art, name
 * and track count. A tap on the row is handed to AlbumItemClickListener together with the holder
 * and that row's album. The more button gets a listener that calls the item listener, but the
 * button is then hidden.
 */
package com.media.music.ui.addfromalbum.list;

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
 * Shows albums from a list it does not copy. Callers change that same list in place and then
 * refresh the adapter.
 */
public class AlbumAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * May be null. The more-button click checks for that before calling it.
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
        // All binding work is in the holder, which reads the album at this position from the
        // shared list.
        holder.bindAlbum(position);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout parameters, but it is not attached,
        // because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_album, parent, false));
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

        // Owning adapter, read by AlbumItemClickListener at click time
        final AlbumAdapter adapter = AlbumAdapter.this;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields. A missing or mistyped view throws here.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void clearViews() {
            tvItemAlbumName.setText("");
            tvItemAlbumInfo.setText("");
        }

        @Override
        public void bindAlbum(int position) {
            super.bindAlbum(position);
            final Album album = albums.get(position);

            int noOfTracks = album.getNoOfTracks();
            String noOfSongsText = noOfTracks + " ";
            // Only counts above 1 take the plural string. For example, 3 gives "3 " plus the
            // plural, while both 1 and 0 take the singular form.
            noOfSongsText += noOfTracks > 1 ? context.getString(R.string.info_song_multi) : context.getString(R.string.info_song_one);

            // R.drawable.ic_img_album_default is passed along with the album's art URI.
            MusicUtils.loadImage(context, album.getAlbumArtUri(), R.drawable.ic_img_album_default, ivItemAlbumArt);
            tvItemAlbumName.setText(album.getAlbumName());
            tvItemAlbumInfo.setText(noOfSongsText);
            ibItemAlbumMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(view, album, position);
                }
            });

            // As in the artist picker, this list hides the per-album menu button. Tapping the row
            // is the only action.
            if (ibItemAlbumMore != null) {
                ibItemAlbumMore.setVisibility(View.GONE);
            }
            // A new listener on every bind, so it always carries the album this row currently
            // shows.
            itemView.setOnClickListener(new AlbumItemClickListener(this, album));
        }
    }

}
