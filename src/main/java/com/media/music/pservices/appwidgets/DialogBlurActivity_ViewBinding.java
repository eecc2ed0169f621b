/*
 * Wires DialogBlurActivity's annotated fields and handlers to views. The constructor finds each
 * required view in the source hierarchy, casts it, stores it on the activity and attaches
 * BlurCheckedListener or OkClickListener. unbind reverses each step, using the view references
 * kept here to detach those listeners.
 */
package com.media.music.pservices.appwidgets;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class DialogBlurActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DialogBlurActivity target;
    private View enableRoundView;
    private View okView;

    public DialogBlurActivity_ViewBinding(DialogBlurActivity target, View source) {
        super(target, source);
        this.target = target;
        target.sbOverlay = Utils.findRequiredViewAsType(source, R.id.sb_overlay, "field 'sbOverlay'", SeekBar.class);
        // A missing required view makes ButterKnife's Utils throw, and the description string
        // names the field or method in the message.
        View view = Utils.findRequiredView(source, R.id.ckEnableRound, "field 'ckEnableRound' and method 'onCheckedChanged'");
        target.ckEnableRound = Utils.castView(view, R.id.ckEnableRound, "field 'ckEnableRound'", CheckBox.class);
        this.enableRoundView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new BlurCheckedListener(this, target));
        target.flPrevContainer = Utils.findRequiredViewAsType(source, R.id.fl_prev_container, "field 'flPrevContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
        this.okView = view;
        // OkClickListener extends the debouncing base, so quick repeated taps on OK do not each
        // reach onClickOk.
        view.setOnClickListener(new OkClickListener(this, target));
    }

    @Override
    public void unbind() {
        DialogBlurActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.sbOverlay = null;
            target.ckEnableRound = null;
            target.flPrevContainer = null;
            ((CompoundButton) this.enableRoundView).setOnCheckedChangeListener(null);
            this.enableRoundView = null;
            // Removing the listeners stops the views from calling into the activity after unbind.
            this.okView.setOnClickListener(null);
            this.okView = null;
            super.unbind();
        }
    }
}
