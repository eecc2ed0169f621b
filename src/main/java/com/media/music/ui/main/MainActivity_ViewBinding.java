/*
 * Binds MainActivity's layout views into its fields, on top of the base activity binding; the
 * constructor runs the base class first and unbind runs it last. The progress overlay is stored in
 * mProgressLoading and also given a click listener that forwards to fakeClickProgress. unbind
 * nulls each field this class set, detaches that listener, then lets the base class clear its own
 * bindings, and only the first call succeeds.
 */
package com.media.music.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.media.music.ui.custom.smarttablayout.SmartTabLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * This is separate from whatever target the base binding holds, and null here means this level
     * is already unbound.
     */
    private MainActivity target;

    private View viewProgressLoading;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing, and the string names the field for
        // that error.
        target.mainScreen = Utils.findRequiredView(source, R.id.main_screen, "field 'mainScreen'");
        target.pagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'pagerTab'", SmartTabLayout.class);
        target.pagerMain = Utils.findRequiredViewAsType(source, R.id.pager_main, "field 'pagerMain'", ViewPager.class);
        target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
        target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the listener; castView then requires the view to be
        // a FrameLayout.
        view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
        target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
        viewProgressLoading = view;
        view.setOnClickListener(new MainFakeClickListener(this, target));
        target.fabCreatePlaylist = Utils.findRequiredViewAsType(source, R.id.fab_create_playlist, "field 'fabCreatePlaylist'", FloatingActionMenu.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainScreen = null;
        target.pagerTab = null;
        target.pagerMain = null;
        target.frPlayerControls = null;
        target.rlSplash = null;
        target.mProgressLoading = null;
        target.fabCreatePlaylist = null;
        target.appBarLayout = null;

        viewProgressLoading.setOnClickListener(null);
        viewProgressLoading = null;

        // Runs after this class clears its own fields, so the base bindings are released last,
        // mirroring the constructor.
        super.unbind();
    }
}
