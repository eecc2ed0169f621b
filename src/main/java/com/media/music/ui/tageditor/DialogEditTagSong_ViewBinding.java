package com.media.music.ui.tageditor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Binds the tag fields, the banner container and the OK and Cancel buttons of DialogEditTagSong;
 * unbind may run only once.
 */
public class DialogEditTagSong_ViewBinding implements Unbinder {
  private DialogEditTagSong target;

  private View okView;

  private View cancelView;

  public DialogEditTagSong_ViewBinding(final DialogEditTagSong target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etArtist = Utils.findRequiredViewAsType(source, R.id.et_artist, "field 'etArtist'", EditText.class);
    target.etAlbum = Utils.findRequiredViewAsType(source, R.id.et_album, "field 'etAlbum'", EditText.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    target.etTrack = Utils.findRequiredViewAsType(source, R.id.et_track, "field 'etTrack'", EditText.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    okView = view;
    view.setOnClickListener(new OkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    DialogEditTagSong target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etArtist = null;
    target.etAlbum = null;
    target.etYear = null;
    target.etTrack = null;
    target.llBannerBottom = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
