/*
 * Binding that fills EditLyricsActivity's view fields from a root view after the base class
 * binding has run, and clears them again on unbind.
 */
package com.media.music.ui.tageditor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class EditLyricsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private EditLyricsActivity target;

    public EditLyricsActivity_ViewBinding(EditLyricsActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the id is missing or the view has the wrong type, and names the
        // field in the message. The container id comes from the utility library's R class; the
        // others come from the app's.
        target.toolbarEditLyrics = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarEditLyrics'", Toolbar.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
        target.container = Utils.findRequiredView(source, com.utility.R.id.container, "field 'container'");
        target.tv_clear_hint = Utils.findRequiredViewAsType(source, R.id.tv_clear_hint, "field 'tv_clear_hint'", TextView.class);
        target.tv_search_hint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tv_search_hint'", TextView.class);
        target.tv_paste_hint = Utils.findRequiredViewAsType(source, R.id.tv_paste_hint, "field 'tv_paste_hint'", TextView.class);
        target.et_lyric = Utils.findRequiredViewAsType(source, R.id.et_lyric, "field 'et_lyric'", EditText.class);
    }

    @Override
    public void unbind() {
        EditLyricsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarEditLyrics = null;
        target.llBannerBottom = null;
        target.container = null;
        target.tv_clear_hint = null;
        target.tv_search_hint = null;
        target.tv_paste_hint = null;
        target.et_lyric = null;

        // This class's fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
