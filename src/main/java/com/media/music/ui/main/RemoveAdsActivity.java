/*
 * Offers two ways to remove ads: a purchase button that calls onRemoveAdsClicked and a video button
 * that calls showRewardedAd. onCreate sets the layout, binds the views, styles the toolbar,
 * applies the theme, shows the reward hours and connects to billing while the ad state is unknown.
 * It then posts the rewarded-ad setup so that it runs after onCreate returns.
 * The ad and purchase methods come from BaseActivity.
 */
package com.media.music.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.BuildFlags;
import com.media.music.ui.base.BaseActivity;
import com.utility.R;

import java.lang.reflect.Field;

public class RemoveAdsActivity extends BaseActivity {
    /**
     * Bound with the utility library's R id, while the other fields use the app's R ids.
     */
    @BindView(R.id.container)
    View container;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar)
    Toolbar toolbarChangeTheme;

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.bt_choice_view_video)
    TextView tvOptionVideo;

    /**
     * Makes the toolbar the action bar, then reaches the toolbar's private title view by
     * reflection. It turns the title into a single-line, 16 sp marquee that keeps scrolling
     * (repeat limit -1) while it holds focus and selection.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbarChangeTheme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.lb_remove_ads);
        // If the field is missing or inaccessible, the exception is swallowed and the title keeps
        // its default look; the theme is still applied afterwards.
        try {
            Field titleField = toolbarChangeTheme.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbarChangeTheme);
            barTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            barTitleView.setFocusable(true);
            barTitleView.setFocusableInTouchMode(true);
            barTitleView.requestFocus();
            barTitleView.setSingleLine(true);
            barTitleView.setSelected(true);
            barTitleView.setMarqueeRepeatLimit(-1);
            barTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        applyTheme(container);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up acts like the back button, then the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.bt_choice_pay)
    void btPayClick() {
        onRemoveAdsClicked();
    }

    @OnClick(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.bt_choice_view_video)
    void btViewVideoClick() {
        showRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jvemedia.audiomusic.mp3player.musicplayer.R.layout.activity_iap_remove_ads);
        ButterKnife.bind(this);
        setupToolbar();
        applyTheme(tvOptionVideo);
        setVideoCountText(tvOptionVideo);
        initBillingManager();

        // Posting to a Handler made on the main thread delays the rewarded-ad setup until the
        // current message, which includes onCreate, has finished. The setup receives the reward
        // string and BuildFlags.testAds.
        new Handler().post(() -> {
            loadRewardedAd(getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.reward_remove_ads_hours),
                    BuildFlags.testAds);
        });
    }
}
