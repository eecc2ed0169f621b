/*
 * Connects DialogExitFragment to its inflated view. The constructor looks up the banner container
 * and notification checkbox into the fragment's fields, then attaches listeners to the
 * never-show-again checkbox and to the exit and cancel buttons that forward to the fragment's
 * annotated methods. unbind undoes each of these steps and works only once.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class DialogExitFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings are already cleared.
     */
    private DialogExitFragment target;

    /**
     * The views are kept so unbind can detach exactly the listeners the constructor attached.
     */
    private View viewNeverShowAgain;

    private View viewCancel;

    private View viewExit;

    public DialogExitFragment_ViewBinding(final DialogExitFragment target, View source) {
        this.target = target;

        // The required lookups throw if the id is absent from the layout, and the string names the
        // field in that error.
        target.llAdsContainerExit = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_exit, "field 'llAdsContainerExit'", RelativeLayout.class);
        target.cbRemoveNotify = Utils.findRequiredViewAsType(source, R.id.cb_remove_notification, "field 'cbRemoveNotify'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cb_never_show_again, "method 'onCheckedChanged'");
        viewNeverShowAgain = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new DialogCheckedListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitApp'");
        viewExit = view;
        view.setOnClickListener(new DialogExitClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        viewCancel = view;
        view.setOnClickListener(new DialogCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        DialogExitFragment target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAdsContainerExit = null;
        target.cbRemoveNotify = null;

        ((CompoundButton) viewNeverShowAgain).setOnCheckedChangeListener(null);
        viewNeverShowAgain = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
