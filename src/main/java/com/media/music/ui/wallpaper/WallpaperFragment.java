/*
 * Shows a swipeable pager of built-in wallpapers and lets the user pick one as the player
 * background. onCreate makes the presenter and attaches it; onViewCreated builds the pager adapter
 * over the fragment's own wallpapers list, asks the presenter to fill that list through
 * setWallpapers, and then sets arrow visibility for page 0. The arrows, page changes and the set
 * button all work through the pager's current item, and choosing a wallpaper posts a
 * BACKGROUND_CHANGED event, saves the index and leaves. A banner ad is loaded on a short delay
 * into the bottom container.
 */
package com.media.music.ui.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.event.BackgroundEvent;
import com.media.music.event.EventWithArgs;
import com.media.music.ui.base.BaseFragment;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WallpaperFragment extends BaseFragment implements WallpaperView {
    private Unbinder unbinder;
    /**
     * Carries the delayed banner request. Its pending callbacks are cleared in onDestroyView so
     * loadBanner does not run after the views are unbound.
     */
    private Handler bannerHandler;

    @BindView(R.id.view_paper_wallpaper)
    ViewPager viewPaperWallpaper;
    @BindView(R.id.iv_pre_bg)
    AppCompatImageView ivPreBg;
    @BindView(R.id.iv_next_bg)
    AppCompatImageView ivNextBg;
    @BindView(R.id.btn_set_wallpaper)
    AppCompatButton btnSetWallpaper;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    Context context;
    private WallpaperPagerAdapter pagerAdapter;
    private WallpaperPresenter presenter;
    /**
     * The same list instance is handed to the pager adapter, so it must be refilled in place (see
     * setWallpapers) and never reassigned.
     */
    private List<Integer> wallpapers = new ArrayList<>();
    AdView adView;
    int adRetryCount = 0;

    @OnClick(R.id.iv_wallpaper_back)
    void onBack() {
        getHostActivity().onBackPressed();
    }

    @OnClick(R.id.root_container)
    void fakeClick() {

    }

    @OnClick(R.id.iv_pre_bg)
    void onPrevWallpaper() {
        // With an empty list the pager has no pages, so there is nothing to step to.
        if (wallpapers.isEmpty()) {
            return;
        }
        int currentPosition = viewPaperWallpaper.getCurrentItem();
        // Stops at the first page. When the page does change, the page change listener refreshes
        // the arrows.
        if (currentPosition > 0) {
            viewPaperWallpaper.setCurrentItem(currentPosition - 1);
        }
    }

    @OnClick(R.id.iv_next_bg)
    void onNextWallpaper() {
        if (wallpapers.isEmpty()) {
            return;
        }
        int currentPosition = viewPaperWallpaper.getCurrentItem();
        // Example: with 5 wallpapers, pages 0 to 3 advance and page 4 stays put.
        if (currentPosition < wallpapers.size() -1) {
            viewPaperWallpaper.setCurrentItem(currentPosition + 1);
        }
    }

    @OnClick(R.id.btn_set_wallpaper)
    void onSetWallpaper() {
        // Reads the resource at the current page and turns it back into an index. indexOf gives
        // the first match, which is the current page when the list holds no repeated resource.
        // This assumes a non-empty list, since the button is hidden otherwise.
        int currentRes = wallpapers.get(viewPaperWallpaper.getCurrentItem());
        int position = wallpapers.indexOf(currentRes);
        // Listeners are told first, then the index is saved, and finally the fragment backs out.
        EventBus.getDefault().post(new EventWithArgs(BackgroundEvent.BACKGROUND_CHANGED, position));

        presenter.saveWallpaperPosition(position);
        onBack();
    }

    /**
     * Example with 3 wallpapers: position 0 hides the previous arrow, 2 hides the next arrow, and
     * 1 shows both. With a single wallpaper both arrows are hidden and only the set button
     * remains.
     */
    final void updateNavigationVisibility(int position) {
        if (wallpapers.isEmpty()) {
            btnSetWallpaper.setVisibility(View.GONE);
            ivNextBg.setVisibility(View.GONE);
            ivPreBg.setVisibility(View.GONE);
            return;
        }
        btnSetWallpaper.setVisibility(View.VISIBLE);
        ivNextBg.setVisibility(View.VISIBLE);
        ivPreBg.setVisibility(View.VISIBLE);

        if (position == 0) {
            ivPreBg.setVisibility(View.GONE);
        }

        if (position == wallpapers.size() - 1) {
            ivNextBg.setVisibility(View.GONE);
        }
    }

    public static WallpaperFragment newInstance() {

        Bundle args = new Bundle();

        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new WallpaperPresenter(context);
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_wallpaper, container, false);

        unbinder = ButterKnife.bind(this, view);
        // The no-argument Handler binds to the looper of the calling thread, here the one running
        // onCreateView.
        bannerHandler = new Handler();
        bannerHandler.postDelayed(new WallpaperBannerLoader(this),100);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(adView != null){
            adView.destroy();
        }
        // The pending banner task is removed before unbinding because loadBanner reads
        // llBannerBottom, which unbind sets to null.
        if (bannerHandler != null) {
            bannerHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. setWallpapers calls pagerAdapter.notifyDataSetChanged, so the adapter
        // must exist before loadWallpapers runs, and the visibility for page 0 is only right once
        // the list is filled.
        setupViewPager();
        presenter.loadWallpapers();
        updateNavigationVisibility(0);
    }

    private void setupViewPager() {
        pagerAdapter = new WallpaperPagerAdapter(getChildFragmentManager(), wallpapers);
        viewPaperWallpaper.setAdapter(pagerAdapter);

        viewPaperWallpaper.addOnPageChangeListener(new WallpaperPageChangeListener(this));
    }

    final void loadBanner(String id, final Context context) {
        // Returns with no banner when ads are not allowed, when there is no network connection, or
        // when storage permission is missing.
        if (!AdUtils.canShowAds(getContext())) {
            return;
        }
        if (!UtilsLib.isNetworkConnect(this.context)) {
            return;
        }
        if (!MusicUtils.isStoragePermitted(context))
            return;
        // A previous banner is detached from its parent before the reference is replaced, so the
        // container does not keep a stale ad view.
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }

        adView = AdUtils.createBannerAdView(this.context,
                id, new WallpaperBannerAdListener(this));
        AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
    }

    @Override
    public void setWallpapers(List<Integer> wallpapers) {
        // A null list is ignored and the current pages stay. Otherwise the shared list is replaced
        // in place, so the adapter, which holds the same reference, sees the new count.
        if (wallpapers != null) {
            this.wallpapers.clear();
            this.wallpapers.addAll(wallpapers);
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
