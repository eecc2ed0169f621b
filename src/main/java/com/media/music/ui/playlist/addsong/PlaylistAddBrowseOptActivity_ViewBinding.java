/*
 * Binds the base activity's views first, then looks up the toolbar, the banner container and the
 * themed container by id. It also wires the song, album, artist and folder rows to click listeners
 * that call the matching activity methods. Each row is kept so unbind can detach its listener,
 * clear the activity's fields and then release the base bindings. Calling unbind a second time
 * throws.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class PlaylistAddBrowseOptActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlaylistAddBrowseOptActivity target;

  /**
   * The row is kept only so unbind can remove its click listener.
   */
  private View songOptView;

  private View albumOptView;

  private View artistOptView;

  private View folderOptView;

  public PlaylistAddBrowseOptActivity_ViewBinding(final PlaylistAddBrowseOptActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for each row. Each row is looked up, stored in its field and
    // given its listener before the next one.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    // This is looked up as a plain View with no cast; the activity passes it to applyTheme.
    target.container = Utils.findRequiredView(source, com.utility.R.id.container, "field 'container'");
    view = Utils.findRequiredView(source, R.id.ll_song_opt, "method 'browseSongs'");
    songOptView = view;
    // Each listener receives both this binding and the target activity; a click calls the activity
    // method named in the lookup's description string.
    view.setOnClickListener(new BrowseSongsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_album_opt, "method 'browseAlbums'");
    albumOptView = view;
    view.setOnClickListener(new BrowseAlbumsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_artist_opt, "method 'browseAtist'");
    artistOptView = view;
    view.setOnClickListener(new BrowseArtistsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_folder_opt, "method 'browseFolder'");
    folderOptView = view;
    view.setOnClickListener(new BrowseFolderClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlaylistAddBrowseOptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // release.
    this.target = null;

    target.toolbar = null;
    target.llBannerBottom = null;
    target.container = null;

    // Removing the listeners means the rows no longer reach the activity through them.
    songOptView.setOnClickListener(null);
    songOptView = null;
    albumOptView.setOnClickListener(null);
    albumOptView = null;
    artistOptView.setOnClickListener(null);
    artistOptView = null;
    folderOptView.setOnClickListener(null);
    folderOptView = null;

    // The base bindings are released last, the reverse of the constructor, which binds them first.
    super.unbind();
  }
}
