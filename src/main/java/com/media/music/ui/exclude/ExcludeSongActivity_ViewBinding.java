/*
 * Binds the activity's toolbar and container on top of the base bindings: the constructor finds
 * the views in the source view and stores them on the activity, and unbind clears them again.
 */
package com.media.music.ui.exclude;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

/**
 * Binds the toolbar and the root container on top of the base activity bindings.
 */
public class ExcludeSongActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExcludeSongActivity target;

  public ExcludeSongActivity_ViewBinding(ExcludeSongActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw when the id is not in the layout, and for the toolbar also when the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    ExcludeSongActivity target = this.target;
    // A second unbind fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.container = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
