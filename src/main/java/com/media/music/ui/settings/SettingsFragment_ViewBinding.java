/*
 * Connects the settings fragment's inflated layout to its fields and handlers. The constructor
 * looks up each required view and stores it on the fragment. It then attaches one small listener
 * object per view, which forwards the event to a fragment method. Every view that gets a listener
 * is also kept in a field here, so unbind can later detach each listener, clear the fragment's
 * view references and then let the base binding clear its own. The constructor runs once after
 * inflation, and unbind may run only once after that.
 */
package com.media.music.ui.settings;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseFragment_ViewBinding;

public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound. unbind nulls it first, so a second call is detected and rejected.
   */
  private SettingsFragment target;

  /**
   * Views kept here only so unbind can remove the listeners set on them; each is null after
   * unbind.
   */
  private View viewGetProVersion;

  private View viewGift;

  private View viewAlbumType;

  private View viewFadeVolume;

  private View viewShakeChangeSong;

  private View viewRememberPlayedPosition;

  private View viewPlayLockscreen;

  private View viewHideSong;

  private View viewSettingsFadeVolume;

  private View viewSettingsShakeChangeSong;

  private View viewAlbumViewType;

  private View viewPlayInLockscreen;

  private View viewRescanMusic;

  private View viewExcludeSongs;

  private View viewRememberNote;

  private View viewFeedback;

  private View viewRate;

  private View viewChangeTheme;

  private View viewLanguage;

  private View viewShare;

  private View viewHiddenTab;

  private View viewHideSongDuration;

  private View viewSleepTime;

  private View viewSmartShare;

  /**
   * Silences the lint check triggered by setting touch listeners on the lock-screen and hide-song
   * switches.
   */
  @SuppressLint("ClickableViewAccessibility")
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    // The base binding binds its own views first; its unbind is called last, mirroring this order.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // missing from the layout, and castView does the same when the view has the wrong type. So a
    // layout change that breaks a binding fails here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.ll_settings_get_pro_version, "field 'llGetProVersion' and method 'onGetProVersion'");
    target.llGetProVersion = Utils.castView(view, R.id.ll_settings_get_pro_version, "field 'llGetProVersion'", LinearLayout.class);
    viewGetProVersion = view;
    // Each listener holds this binding and the fragment. Its debouncing base class filters rapid
    // repeat clicks before the click is forwarded to the fragment.
    view.setOnClickListener(new ProVersionListener(this, target));
    target.tvItemRemoveAds = Utils.findRequiredViewAsType(source, R.id.tv_label_item_remove_ads, "field 'tvItemRemoveAds'", TextView.class);
    // Kept as a plain View, so a view of any type with this id is accepted.
    target.lineItemRemoveAds = Utils.findRequiredView(source, R.id.line_item_remove_ads, "field 'lineItemRemoveAds'");
    view = Utils.findRequiredView(source, R.id.ll_settings_gift, "field 'rlGift' and method 'onOpenGift'");
    target.rlGift = Utils.castView(view, R.id.ll_settings_gift, "field 'rlGift'", RelativeLayout.class);
    viewGift = view;
    view.setOnClickListener(new GiftClickListener(this, target));
    target.tvSettingsVersion = Utils.findRequiredViewAsType(source, R.id.tv_settings_version, "field 'tvSettingsVersion'", TextView.class);
    target.tvSettingLanauge = Utils.findRequiredViewAsType(source, R.id.tv_settings_language, "field 'tvSettingLanauge'", TextView.class);
    // Checked-change listeners fire whenever the state changes, including setChecked calls made by
    // the fragment itself, not only user taps.
    view = Utils.findRequiredView(source, R.id.tg_album_type, "field 'swAlbumType' and method 'onCheckedChanged'");
    target.swAlbumType = Utils.castView(view, R.id.tg_album_type, "field 'swAlbumType'", SwitchCompat.class);
    viewAlbumType = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new AlbumTypeCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.tg_fade_volume, "field 'swFadeVolume' and method 'onCheckedChangedFadeVolume'");
    target.swFadeVolume = Utils.castView(view, R.id.tg_fade_volume, "field 'swFadeVolume'", SwitchCompat.class);
    viewFadeVolume = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new FadeVolumeCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.tg_shake_change_song, "field 'swShakeHand' and method 'onCheckedChangeShakeSong'");
    target.swShakeHand = Utils.castView(view, R.id.tg_shake_change_song, "field 'swShakeHand'", SwitchCompat.class);
    viewShakeChangeSong = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new ShakeSongCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition' and method 'onCheckedRememberLocation'");
    target.swRememberPlayedPosition = Utils.castView(view, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition'", SwitchCompat.class);
    viewRememberPlayedPosition = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RememberPositionCheckListener(this, target));
    view = Utils.findRequiredView(source, R.id.tg_play_lockscreen, "field 'swLockScreen' and method 'onSwitchLockScreen'");
    target.swLockScreen = Utils.castView(view, R.id.tg_play_lockscreen, "field 'swLockScreen'", SwitchCompat.class);
    viewPlayLockscreen = view;
    // The lock-screen switch gets a touch listener instead of a checked-change listener. When
    // onSwitchLockScreen returns true the touch is consumed and the switch does not toggle by
    // itself, so the fragment decides whether the state changes.
    view.setOnTouchListener(new LockScreenTouchListener(this, target));
    target.tv_hide_short_time = Utils.findRequiredViewAsType(source, R.id.tv_hide_short_time, "field 'tv_hide_short_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_hide_song, "field 'sw_hide_song' and method 'onSwitchHideSong'");
    target.sw_hide_song = Utils.castView(view, R.id.sw_hide_song, "field 'sw_hide_song'", SwitchCompat.class);
    viewHideSong = view;
    view.setOnTouchListener(new HideSongTouchListener(this, target));
    // The fade-volume row has its own click handler besides the switch's checked-change listener,
    // so a tap on the row and a toggle of the switch reach different fragment methods.
    view = Utils.findRequiredView(source, R.id.ll_settings_fade_volume, "field 'llSettingFadeVolume' and method 'onClickFadeVolume'");
    target.llSettingFadeVolume = view;
    viewSettingsFadeVolume = view;
    view.setOnClickListener(new FadeVolumeClickListener(this, target));
    // Same pattern for the shake row: its click goes to onClickShakeHand, separate from the shake
    // switch's handler.
    view = Utils.findRequiredView(source, R.id.ll_settings_shake_change_song, "field 'llSettingShakeChangeSong' and method 'onClickShakeHand'");
    target.llSettingShakeChangeSong = view;
    viewSettingsShakeChangeSong = view;
    view.setOnClickListener(new ShakeHandListener(this, target));
    // From here on, rows are bound only for a handler. Nothing is assigned to the fragment, and
    // the view is kept here just so unbind can detach its listener.
    viewAlbumViewType = Utils.findRequiredView(source, R.id.ll_settings_album_view_type, "method 'OnClick'");
    viewAlbumViewType.setOnClickListener(new FragmentClickListener(this, target));
    viewPlayInLockscreen = Utils.findRequiredView(source, R.id.ll_settings_play_in_lockscreen, "method 'onClickPlayOnScreen'");
    viewPlayInLockscreen.setOnClickListener(new PlayOnScreenListener(this, target));
    viewRescanMusic = Utils.findRequiredView(source, R.id.ll_settings_rescan_music, "method 'onScanMusic'");
    viewRescanMusic.setOnClickListener(new ScanMusicListener(this, target));
    viewExcludeSongs = Utils.findRequiredView(source, R.id.ll_settings_exclude_songs, "method 'onExcludeSongs'");
    viewExcludeSongs.setOnClickListener(new ExcludeSongsListener(this, target));
    viewRememberNote = Utils.findRequiredView(source, R.id.ll_remember_played_position, "method 'onShowRememberNote'");
    viewRememberNote.setOnClickListener(new RememberNoteListener(this, target));
    viewFeedback = Utils.findRequiredView(source, R.id.ll_settings_feedback, "method 'onFeedback'");
    viewFeedback.setOnClickListener(new FeedbackListener(this, target));
    viewRate = Utils.findRequiredView(source, R.id.ll_settings_rate, "method 'onRateUs'");
    viewRate.setOnClickListener(new RateUsListener(this, target));
    viewChangeTheme = Utils.findRequiredView(source, R.id.ll_settings_change_theme, "method 'onChangeThemes'");
    viewChangeTheme.setOnClickListener(new ChangeThemeListener(this, target));
    viewLanguage = Utils.findRequiredView(source, R.id.ll_settings_language, "method 'onChangeLanague'");
    viewLanguage.setOnClickListener(new ChangeLanguageListener(this, target));
    viewShare = Utils.findRequiredView(source, R.id.ll_settings_share, "method 'onShareApp'");
    viewShare.setOnClickListener(new ShareAppListener(this, target));
    viewHiddenTab = Utils.findRequiredView(source, R.id.ll_settings_hiden_tab, "method 'onHidenTabs'");
    viewHiddenTab.setOnClickListener(new HiddenTabsListener(this, target));
    // This row's click handler is separate from the touch listener on the hide-song switch.
    viewHideSongDuration = Utils.findRequiredView(source, R.id.ll_settings_hide_song, "method 'onDurationHideSong'");
    viewHideSongDuration.setOnClickListener(new DurationHideSongListener(this, target));
    viewSleepTime = Utils.findRequiredView(source, R.id.ll_settings_sleep_time, "method 'onSleepTimer'");
    viewSleepTime.setOnClickListener(new SleepTimerClickListener(this, target));
    viewSmartShare = Utils.findRequiredView(source, R.id.ll_settings_smart_share, "method 'onClickSmartShare'");
    viewSmartShare.setOnClickListener(new SmartShareListener(this, target));
  }

  @Override
  public void unbind() {
    // Reads target before nulling the field. If it is already null, an earlier call cleared the
    // bindings and an IllegalStateException is thrown.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so the fragment does not keep the old view hierarchy
    // reachable.
    target.llGetProVersion = null;
    target.tvItemRemoveAds = null;
    target.lineItemRemoveAds = null;
    target.rlGift = null;
    target.tvSettingsVersion = null;
    target.tvSettingLanauge = null;
    target.swAlbumType = null;
    target.swFadeVolume = null;
    target.swShakeHand = null;
    target.swRememberPlayedPosition = null;
    target.swLockScreen = null;
    target.tv_hide_short_time = null;
    target.sw_hide_song = null;
    target.llSettingFadeVolume = null;
    target.llSettingShakeChangeSong = null;

    // Detaching each listener removes the path from the views back to the fragment through the
    // listener objects. Each view has the same kind of listener removed that was set on it: click,
    // checked-change or touch.
    viewGetProVersion.setOnClickListener(null);
    viewGetProVersion = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    ((CompoundButton) viewAlbumType).setOnCheckedChangeListener(null);
    viewAlbumType = null;
    ((CompoundButton) viewFadeVolume).setOnCheckedChangeListener(null);
    viewFadeVolume = null;
    ((CompoundButton) viewShakeChangeSong).setOnCheckedChangeListener(null);
    viewShakeChangeSong = null;
    ((CompoundButton) viewRememberPlayedPosition).setOnCheckedChangeListener(null);
    viewRememberPlayedPosition = null;
    // Touch listeners are removed with setOnTouchListener, matching how they were attached.
    viewPlayLockscreen.setOnTouchListener(null);
    viewPlayLockscreen = null;
    viewHideSong.setOnTouchListener(null);
    viewHideSong = null;
    viewSettingsFadeVolume.setOnClickListener(null);
    viewSettingsFadeVolume = null;
    viewSettingsShakeChangeSong.setOnClickListener(null);
    viewSettingsShakeChangeSong = null;
    viewAlbumViewType.setOnClickListener(null);
    viewAlbumViewType = null;
    viewPlayInLockscreen.setOnClickListener(null);
    viewPlayInLockscreen = null;
    viewRescanMusic.setOnClickListener(null);
    viewRescanMusic = null;
    viewExcludeSongs.setOnClickListener(null);
    viewExcludeSongs = null;
    viewRememberNote.setOnClickListener(null);
    viewRememberNote = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewChangeTheme.setOnClickListener(null);
    viewChangeTheme = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewHiddenTab.setOnClickListener(null);
    viewHiddenTab = null;
    viewHideSongDuration.setOnClickListener(null);
    viewHideSongDuration = null;
    viewSleepTime.setOnClickListener(null);
    viewSleepTime = null;
    viewSmartShare.setOnClickListener(null);
    viewSmartShare = null;

    // The base binding is cleared last, after this class has released everything it set up.
    super.unbind();
  }
}
