/*
 * Abstract fragment base that links to its BaseActivity host for shared dialogs, paints the
 * selected theme gradient on resume, passes back presses down through visible child fragments, and
 * rearranges the ad layout on rotation. The host is recorded in onAttach only when the context is
 * a BaseActivity. The dismiss helpers check it, but showHostMessage and the theme gradient need it
 * set. currentTheme caches the last painted theme, so applyThemeToView repaints only after the
 * selection changes.
 */
package com.media.music.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BaseApplication;
import com.media.music.ui.player.fragments.player.PlayingPlayerFragment;
import com.media.music.ui.player.fragments.playing.PlayingListFragment;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;

public abstract class BaseFragment extends Fragment implements BaseView {
    private BaseActivity hostActivity;
    private ThemeInfo currentTheme;
    /**
     * Created on the thread that constructs the fragment and used to post RecyclerView refreshes.
     */
    private android.os.Handler handler = new android.os.Handler();

    @BindView(R.id.ll_ads_root)
    LinearLayout llAdsRoot;
    @BindView(R.id.ll_ads_msg)
    LinearLayout llAdsMsg;
    @BindView(R.id.fl_ads_area)
    FrameLayout flAdsArea;

    /**
     * Returns true at the first visible BaseFragment in fm whose handleBackPress consumes the
     * press, so later fragments are not asked. Null entries and fragments of other types are
     * skipped.
     */
    public static boolean hasChildHandlingBack(FragmentManager fm) {
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                if (f != null && f.isVisible() && f instanceof BaseFragment) {
                    if (((BaseFragment) f).handleBackPress()) {
                        // contains back fragment
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each check is a fresh post, so the UI thread keeps running between attempts. It reposts with
     * no limit until the RecyclerView stops computing layout, then refreshes the whole adapter.
     */
    protected void notifyWhenNotComputingLayout(final RecyclerView recycler,
                                                final RecyclerView.Adapter adapter) {
        // wait layout with postDelays from UI so that we can safely call notify
        handler.post(() -> {
            if (!recycler.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                // we want to wait a bit more for the layout, notify later
                notifyWhenNotComputingLayout(recycler, adapter);
            }
        });
    }

    public void showHostMessage(String message) {
        // Needs onAttach to have recorded a BaseActivity host, because hostActivity is used
        // without a check.
        hostActivity.showMessage(message);
    }

    public void onVisible() {
        // hook for subclasses
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a BaseActivity host is recorded and told about the attach.
        if (context instanceof BaseActivity) {
            hostActivity = ((BaseActivity) context);
            hostActivity.onFragmentAttached();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (llAdsRoot != null) {
            // Mirrors BaseActivity.onConfigurationChanged: side by side with weights 1 and 2 in
            // landscape, stacked at full width in portrait.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llAdsRoot.setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 1f;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 2f;
            } else {
                llAdsRoot.setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 0f;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 0f;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        // Closes the host's dialogs so they do not stay on screen after this fragment is
        // destroyed.
        if (hostActivity != null) {
            hostActivity.dismissProgressDialog();
        }
        if (hostActivity != null) {
            hostActivity.dismissMessageDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills BaseApplication.instance from this fragment's context if it is still unset. The
        // context is present while resumed.
        if (BaseApplication.instance == null) {
            BaseApplication.instance = getContext().getApplicationContext();
        }
        applyThemeToView(getView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(this instanceof PlayingPlayerFragment)) {
            if (this instanceof PlayingListFragment) {
            }
        }
    }

    public BaseActivity getHostActivity() {
        return hostActivity;
    }

    public void dismissHostMessage() {
        if (hostActivity != null) {
            hostActivity.dismissMessageDialog();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // onVisible runs only when the hint turns true, never on false.
        if (isVisibleToUser) {
            // notify subclasses when shown to the user
            onVisible();
        }
    }

    protected boolean handleBackPress() {
        FragmentManager fm = getChildFragmentManager();
        // Children get the first chance. If none consumes the press, this fragment pops one entry
        // from its own child back stack when it is user-visible. Example: a visible fragment with
        // 2 entries returns true after popping. With 0 entries it returns false, so the caller
        // handles back.
        if (!hasChildHandlingBack(fm)) {
            // here we will only know there is no fragment handling back itself
            if (getUserVisibleHint() && fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                return true;
            }
            // fragment not visible or has no fragment in back stack to pop
            return false;
        }
        // there is one of its (hopefully only 1) child fragment handled back itself
        return true;
    }

    protected void applyThemeToView(View rootView) {
        ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();
        // Both player fragments are never painted here.
        if (this instanceof PlayingListFragment) return;
        if (this instanceof PlayingPlayerFragment) return;
        if (currentTheme == null || !theme.equals(currentTheme)) {
            // A null rootView returns before caching, so the next onResume retries. Root, toolbar,
            // search box and recent-played box, whichever are present, all get the same gradient
            // built with the host as context.
            if (rootView == null) return;
            currentTheme = theme;
            rootView.setBackground(MusicUtils.createGradientDrawable(hostActivity, theme.leftColor, theme.rightColor));
            if (rootView.findViewById(R.id.toolbar) != null) {
                rootView.findViewById(R.id.toolbar).setBackground(MusicUtils.createGradientDrawable(hostActivity, theme.leftColor, theme.rightColor));
            }
            if (rootView.findViewById(R.id.box_search) != null) {
                rootView.findViewById(R.id.box_search).setBackground(MusicUtils.createGradientDrawable(hostActivity, theme.leftColor, theme.rightColor));
            }
            if (rootView.findViewById(R.id.box_recent_played) != null) {
                rootView.findViewById(R.id.box_recent_played).setBackground(MusicUtils.createGradientDrawable(hostActivity, theme.leftColor, theme.rightColor));
            }
        }
    }


    public interface BaseFragmentListener {
    }
}
