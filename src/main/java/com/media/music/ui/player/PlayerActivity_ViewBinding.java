/*
 * Connects PlayerActivity's view fields and click methods to the views under a source view. The
 * constructor looks up each required view by id, checks its type and stores it in the target. For
 * five views it also installs a debouncing click listener that calls the matching activity method,
 * and keeps those views so unbind can detach the listeners. unbind clears the target's fields and
 * the listeners, then lets the base class clear its own bindings.
 */
package com.media.music.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity_ViewBinding;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind runs; unbind uses null to detect a second call.
   */
  private PlayerActivity target;

  /**
   * Each of the five views kept below has a click listener installed; they are held only so unbind
   * can remove those listeners.
   */
  private View viewRemoveAds;

  private View viewBack;

  private View viewTimer;

  private View viewSetting;

  private View viewMore;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text names the field in the error raised when a view is missing or has the wrong
    // type.
    target.ivPlayerBackground = Utils.findRequiredViewAsType(source, R.id.iv_player_background, "field 'ivPlayerBackground'", AppCompatImageView.class);
    target.pagerPlayer = Utils.findRequiredViewAsType(source, R.id.pager_player, "field 'pagerPlayer'", ViewPager.class);
    target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
    // Views that carry both a field and a click method are looked up once, cast into the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ib_player_more, "field 'ibPlayerMore' and method 'onShowMoreOptions'");
    target.ibPlayerMore = Utils.castView(view, R.id.ib_player_more, "field 'ibPlayerMore'", ImageButton.class);
    viewMore = view;
    // The debouncing listener ignores a click that follows the previous one too closely, so the
    // popup is not built twice from one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMoreOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_player_setting_background, "field 'ibPlayerSetting' and method 'onSetBackground'");
    target.ibPlayerSetting = Utils.castView(view, R.id.ib_player_setting_background, "field 'ibPlayerSetting'", ImageButton.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_ads, "field 'iv_remove_ads' and method 'onRemoveAdsClick'");
    target.iv_remove_ads = Utils.castView(view, R.id.iv_remove_ads, "field 'iv_remove_ads'", ImageView.class);
    viewRemoveAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveAdsClick();
      }
    });
    target.ivGiftHome = Utils.findRequiredViewAsType(source, R.id.iv_gift_ads, "field 'ivGiftHome'", ImageView.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
    // The back and timer buttons have only click methods and no fields, so they are found without
    // a cast.
    view = Utils.findRequiredView(source, R.id.ib_player_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_player_timer, "method 'onSetTimer'");
    viewTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetTimer();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws instead of silently clearing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayerBackground = null;
    target.pagerPlayer = null;
    target.frPlayerControls = null;
    target.ibPlayerMore = null;
    target.ibPlayerSetting = null;
    target.iv_remove_ads = null;
    target.ivGiftHome = null;
    target.llBannerBottom = null;
    target.viewPagerIndicator = null;

    // Removing the listeners stops them from calling into the activity after unbinding.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTimer.setOnClickListener(null);
    viewTimer = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
