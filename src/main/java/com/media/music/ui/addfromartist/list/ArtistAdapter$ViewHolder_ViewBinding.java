/*
 * Binds the four views of an artist row to the ViewHolder fields by resource id, failing with a
 * descriptive error if a view is missing or has the wrong type, and clears those fields on unbind.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.custom.CircleImageView;

public class ArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ArtistAdapter.ViewHolder holder;

    public ArtistAdapter$ViewHolder_ViewBinding(ArtistAdapter.ViewHolder target, View source) {
        this.holder = target;
        target.ivItemArtistArt = Utils.findRequiredViewAsType(source, R.id.iv_item_artist_art, "field 'ivItemArtistArt'", CircleImageView.class);
        target.tvItemArtistName = Utils.findRequiredViewAsType(source, R.id.tv_item_artist_name, "field 'tvItemArtistName'", TextView.class);
        target.tvItemArtistInfo = Utils.findRequiredViewAsType(source, R.id.tv_item_artist_info, "field 'tvItemArtistInfo'", TextView.class);
        target.ibItemArtistMore = Utils.findRequiredViewAsType(source, R.id.ib_item_artist_more, "field 'ibItemArtistMore'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ArtistAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.ivItemArtistArt = null;
            holder.tvItemArtistName = null;
            holder.tvItemArtistInfo = null;
            holder.ibItemArtistMore = null;
        }
    }
}
