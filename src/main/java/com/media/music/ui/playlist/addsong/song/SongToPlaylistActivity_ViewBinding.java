/*
 * Binds the views of SongToPlaylistActivity and wires the create-playlist button, then undoes all
 * of it on unbind. The base class binds the shared views first, and the required lookups then fill
 * the activity's fields by resource id. The button's View is kept in a field so unbind can remove
 * its click listener.
 */
package com.media.music.ui.playlist.addsong.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class SongToPlaylistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SongToPlaylistActivity target;

  private View fabCreatePlaylistView;

  public SongToPlaylistActivity_ViewBinding(SongToPlaylistActivity target, View source) {
    // The base binding handles the views that BaseActivity declares before the subclass fields are
    // filled.
    super(target, source);

    this.target = target;

    target.toolbarSongToPl = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarSongToPl'", Toolbar.class);
    target.appBarSongToPl = Utils.findRequiredViewAsType(source, R.id.app_bar_song_to_pl, "field 'appBarSongToPl'", AppBarLayout.class);
    target.rvSongToPlData = Utils.findRequiredViewAsType(source, R.id.rv_song_to_pl_data, "field 'rvSongToPlData'", RecyclerView.class);
    View view;
    // The button is looked up once as a plain View. That same View is then cast for the field,
    // kept for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.fab_create_playlist, "field 'fabCreatePlaylist' and method 'onCreatePlaylist'");
    target.fabCreatePlaylist = Utils.castView(view, R.id.fab_create_playlist, "field 'fabCreatePlaylist'", FloatingActionButton.class);
    fabCreatePlaylistView = view;
    // The click listener is built from this binding and the activity, and is removed again in
    // unbind.
    view.setOnClickListener(new CreatePlaylistListener(this, target));
    target.container = Utils.findRequiredView(source, com.utility.R.id.container, "field 'container'");
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    target.ivSongToPlNoPl = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongToPlNoPl'", ImageView.class);
    target.tvSongToPlNoPl = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongToPlNoPl'", TextView.class);
    target.searchBoxContain = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'searchBoxContain'", CollapsingToolbarLayout.class);
  }

  @Override
  public void unbind() {
    SongToPlaylistActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSongToPl = null;
    target.appBarSongToPl = null;
    target.rvSongToPlData = null;
    target.fabCreatePlaylist = null;
    target.container = null;
    target.llAdsContainerEmptySong = null;
    target.ivSongToPlNoPl = null;
    target.tvSongToPlNoPl = null;
    target.searchBoxContain = null;

    // The listener is removed so the button no longer holds a reference to the activity after
    // unbinding.
    fabCreatePlaylistView.setOnClickListener(null);
    fabCreatePlaylistView = null;

    // The base class unbinds last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
