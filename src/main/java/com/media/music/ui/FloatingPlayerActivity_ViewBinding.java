/*
 * Connects a FloatingPlayerActivity to its inflated layout. The constructor finds each required
 * view by id, stores it in the activity's fields and attaches click listeners that call the
 * activity's handlers, and unbind reverses all of it. The clickable views are also kept here so
 * their listeners can be removed later. Each instance binds once, and unbind may run only once
 * after that.
 */
package com.media.music.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

public class FloatingPlayerActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which treats null here as a sign that the bindings
     * were already cleared.
     */
    private FloatingPlayerActivity activity;

    /**
     * This and the following View fields exist only so unbind can detach the click listeners set
     * in the constructor.
     */
    private View viewPlay;

    private View viewClose;

    private View viewPrev30;

    private View viewPrev10;

    private View viewNext10;

    private View viewNext30;

    /**
     * Every lookup searches the given root view and throws if the id is absent or of another type,
     * so the layout must contain all these ids. The quoted text only names the field or method in
     * that error.
     */
    public FloatingPlayerActivity_ViewBinding(final FloatingPlayerActivity activity, View view) {
        this.activity = activity;
        activity.ivBackground = Utils.findRequiredViewAsType(view, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        activity.mProgressLoading = Utils.findRequiredViewAsType(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
        activity.mainScreen = Utils.findRequiredView(view, R.id.rlParent, "field 'mainScreen'");
        activity.ivAlbumArt = Utils.findRequiredViewAsType(view, R.id.ivAlbumArt, "field 'ivAlbumArt'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.tvArtist = Utils.findRequiredViewAsType(view, R.id.tvArtist, "field 'tvArtist'", TextView.class);
        // play_play is both an activity field and a click target, so it is found once as a View,
        // cast for the field and remembered for unbind.
        View target = Utils.findRequiredView(view, R.id.play_play, "field 'play_play' and method 'onPlay'");
        activity.play_play = Utils.castView(target, R.id.play_play, "field 'play_play'", ImageView.class);
        viewPlay = target;
        target.setOnClickListener(new PlayClickListener(this, activity));
        activity.play_elapsed_time = Utils.findRequiredViewAsType(view, R.id.play_elapsed_time, "field 'play_elapsed_time'", TextView.class);
        activity.play_progress = Utils.findRequiredViewAsType(view, R.id.play_progress, "field 'play_progress'", AppCompatSeekBar.class);
        activity.play_total_time = Utils.findRequiredViewAsType(view, R.id.play_total_time, "field 'play_total_time'", TextView.class);
        activity.cvImage = Utils.findRequiredViewAsType(view, R.id.cvImage, "field 'cvImage'", CardView.class);
        activity.llBannerBottom = Utils.findRequiredViewAsType(view, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
        // The seek and close controls are not stored on the activity; the local target variable is
        // reused, and each view is kept only in this binding.
        target = Utils.findRequiredView(view, R.id.action_prev_10, "method 'onPlayaction_prev_10'");
        viewPrev10 = target;
        target.setOnClickListener(new PrevTenClickListener(this, activity));
        target = Utils.findRequiredView(view, R.id.action_prev_30, "method 'onPlayaction_prev_30'");
        viewPrev30 = target;
        target.setOnClickListener(new PrevThirtyClickListener(this, activity));
        target = Utils.findRequiredView(view, R.id.action_next_30, "method 'onPlayaction_next_30'");
        viewNext30 = target;
        target.setOnClickListener(new NextThirtyClickListener(this, activity));
        target = Utils.findRequiredView(view, R.id.action_next_10, "method 'onPlayaction_next_10'");
        viewNext10 = target;
        target.setOnClickListener(new NextTenClickListener(this, activity));
        target = Utils.findRequiredView(view, R.id.play_close, "method 'onPlayClose'");
        viewClose = target;
        target.setOnClickListener(new CloseClickListener(this, activity));
    }

    @Override
    public void unbind() {
        FloatingPlayerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind call hits the check above instead of
        // repeating the teardown.
        this.activity = null;
        activity.ivBackground = null;
        activity.mProgressLoading = null;
        activity.mainScreen = null;
        activity.ivAlbumArt = null;
        activity.tvTitle = null;
        activity.tvArtist = null;
        activity.play_play = null;
        activity.play_elapsed_time = null;
        activity.play_progress = null;
        activity.play_total_time = null;
        activity.cvImage = null;
        activity.llBannerBottom = null;
        // Removing each listener drops the view's reference to a listener object that holds the
        // activity.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewPrev10.setOnClickListener(null);
        viewPrev10 = null;
        viewPrev30.setOnClickListener(null);
        viewPrev30 = null;
        viewNext30.setOnClickListener(null);
        viewNext30 = null;
        viewNext10.setOnClickListener(null);
        viewNext10 = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
