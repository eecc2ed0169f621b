/*
 * Runs the music app's settings screen: it shows the stored preferences in switches and labels,
 * and writes each change back through AppPreferences, posting EventBus events so other screens can
 * react. The context is captured in onCreate, and views are bound and the EventBus subscription
 * opened in onCreateView; both are released in onDestroyView. A media rescan first snapshots the
 * song list from the database, then MusicLoader reports progress through the LoadCallback methods,
 * and the result is compared with the snapshot. A language change looks up a country code from the
 * SIM or network and from an HTTP lookup, offers a picker, saves the choice and recreates the host
 * activity.
 */
package com.media.music.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.InterstitialAd;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.MusicLoader;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.main.RemoveAdsActivity;
import com.media.music.ui.player.TimerDialog;
import com.media.music.ui.theme.ChangeThemeActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.AppShareUtils;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements MusicLoader.LoadCallback {
  @BindView(R.id.line_item_remove_ads)
  View lineItemRemoveAds;
  @BindView(R.id.tv_label_item_remove_ads)
  TextView tvItemRemoveAds;
  @BindView(R.id.tg_play_lockscreen)
  SwitchCompat swLockScreen;
  @BindView(R.id.ll_settings_get_pro_version)
  LinearLayout llGetProVersion;
  @BindView(R.id.tg_album_type)
  SwitchCompat swAlbumType;
  @BindView(R.id.tg_fade_volume)
  SwitchCompat swFadeVolume;
  @BindView(R.id.ll_settings_fade_volume)
  View llSettingFadeVolume;
  @BindView(R.id.sw_remember_played_position)
  SwitchCompat swRememberPlayedPosition;
  @BindView(R.id.tg_shake_change_song)
  SwitchCompat swShakeHand;
  @BindView(R.id.ll_settings_shake_change_song)
  View llSettingShakeChangeSong;
  @BindView(R.id.tv_settings_version)
  TextView tvSettingsVersion;
  @BindView(R.id.tv_settings_language)
  TextView tvSettingLanauge;
  @BindView(R.id.sw_hide_song)
  SwitchCompat sw_hide_song;
  @BindView(R.id.tv_hide_short_time)
  TextView tv_hide_short_time;
  @BindView(R.id.ll_settings_gift)
  RelativeLayout rlGift;
  /**
   * Created by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  private Unbinder unbinder;
  /**
   * Captured in onCreate; most methods here read it, so they must run after onCreate.
   */
  private Context context;
  /**
   * Created in onCreateView; fetchRegionFromNetwork depends on it, so the language lookup needs a
   * created view.
   */
  private HttpTextFetcher tracker;
  private InterstitialAd rewardedAd;
  private int hiddenSongCount = 0, newSongCount = 0;
  /**
   * Set in onLoadStart and read by onSongsLoaded to hold the scan result back until at least 5
   * seconds have passed.
   */
  private long lastScanTime = 0;
  /**
   * Kept so onDestroyView can dispose a language lookup that is still running.
   */
  private Disposable languageDisposable;

  /**
   * Holds the database song list from before the last rescan; countNewSongs counts the paths that
   * are missing from it.
   */
  private List<Song> songsBeforeScan = new ArrayList();

  /**
   * Emits the SIM country ISO in lower case when it has two letters; otherwise, on non-CDMA phones
   * only, it tries the network country ISO. It can complete without emitting anything, and it
   * emits an empty string if the telephony calls throw.
   */
  private Observable<String> detectCountryCode() {
    return Observable.create((ObservableOnSubscribe<String>) emitter -> {
      try {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getSimCountryIso();
        if (countryCode != null && countryCode.length() == 2) {
          emitter.onNext(countryCode.toLowerCase(Locale.US));
        } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
          countryCode = tm.getNetworkCountryIso();
          if (countryCode != null && countryCode.length() == 2) {
            emitter.onNext(countryCode.toLowerCase(Locale.US));
          }
        }
      } catch (Exception ex) {
        emitter.onNext("");
      }
      emitter.onComplete();
    });
  }

  /**
   * ButterKnife listeners are already bound when this runs, so a setChecked that changes a
   * switch's state can also run that switch's change handler.
   */
  private void loadSettings() {
    tvSettingsVersion.setText(context.getString(R.string.lbl_app_version) + " 49.0");
    swAlbumType.setChecked(AppPreferences.isGridAlbum(context));
    swFadeVolume.setChecked(AppPreferences.isFadeVolumeOn(context));
    swShakeHand.setChecked(AppPreferences.isShakeHand(context));
    boolean play_lock_screen = AppPreferences.isPlayLockscreen(context);
    // Lock screen is shown on only when the preference is set and overlay permission is granted;
    // setLockScreen then writes that result back, so a stored true without permission becomes
    // false.
    if (!RuntimePermissions.checkOverlayPermission(context)) {
      play_lock_screen = false;
    }
    swLockScreen.setChecked(play_lock_screen);
    setLockScreen(swLockScreen.isChecked());
    sw_hide_song.setChecked(AppPreferences.isHideSong(context));
    updateHideShortTime(AppPreferences.getDurationHideSong(context));
    swRememberPlayedPosition.setChecked(AppPreferences.isSavePlayedSong(context));
  }

  private void updateProVisibility() {
    if (AdUtils.canShowAds(getContext())) {
      llGetProVersion.setVisibility(View.VISIBLE);
      lineItemRemoveAds.setVisibility(View.VISIBLE);
    } else {
      llGetProVersion.setVisibility(View.GONE);
      lineItemRemoveAds.setVisibility(View.GONE);
    }
  }

  /**
   * The host must be a BaseActivity because of the cast. The dialog cannot be dismissed by the
   * user; after 3000 ms it closes and the activity is recreated so the new language takes effect.
   */
  private void showRestartDialog() {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.content(R.string.s_restart_to_change_config);
    builder.cancelable(false);
    builder.canceledOnTouchOutside(false);
    MaterialDialog materialDialog = builder.show();
    new Handler().postDelayed(() -> {
      materialDialog.dismiss();
      ((BaseActivity) context).recreate();
    }, 3000);
  }

  /**
   * The list is built as: Auto at 0, English at 1, then the detected language if it is supported,
   * then the other supported languages sorted. For example, keys {en, fr, pt-BR} with stored and
   * detected language fr give Auto, English, Français, Français, Português (Brasil), and the
   * preselected index is 2.
   */
  private void showLanguageDialog(String countryCode) {
    int index = 0;
    String[] keys = context.getResources().getStringArray(R.array.key_language_support);
    List<String> titlesList = new ArrayList();
    String name = context.getString(R.string.auto);
    String countryCodeCurrent = MusicUtils.findLanguageCode(context, countryCode);
    boolean exists = false;
    // Keys containing a hyphen are split into language and region; the others are language-only
    // locales.
    for (String key : keys) {
      String[] temp = key.split("-");
      Locale locale = temp.length > 1
          ? new Locale(temp[0], temp[1])
          : new Locale(key);
      // name stays the Auto label when no key matches the stored language, so Auto is preselected.
      if (key.equalsIgnoreCase(AlphabetSettings.getLanguage(context))) {
        name = locale.getDisplayName(locale);
      }
      // English is left out here because it is inserted at the fixed position 1 below.
      if (!key.equalsIgnoreCase("en")) {
        if (key.equalsIgnoreCase(countryCodeCurrent)) {
          exists = true;
        }
        titlesList.add(MusicUtils.toTitleCase(locale.getDisplayName(locale)));
      }
    }
    Collections.sort(titlesList);
    // The entry for the detected country is pinned near the top only when it is a supported key
    // other than English. It then also appears in the sorted part, so it can be listed twice. A
    // country whose language is not offered has no code (null), so exists is tested first.
    if (exists && !countryCodeCurrent.equalsIgnoreCase("en")) {
      titlesList.add(0, MusicUtils.toTitleCase(new Locale(countryCodeCurrent).getDisplayName(new Locale(countryCodeCurrent))));
    }
    // Both inserts use index 0, so Auto ends up first and English second.
    titlesList.add(0, MusicUtils.toTitleCase(new Locale("en").getDisplayName(new Locale("en"))));
    titlesList.add(0, MusicUtils.toTitleCase(context.getString(R.string.auto)));
    // The first title that matches the current name ignoring case wins; if none match, index stays
    // 0.
    for (int i = 0; i < titlesList.size(); i++) {
      if (titlesList.get(i).equalsIgnoreCase(name)) {
        index = i;
        break;
      }
    }
    AlphabetSettings.getLanguage(context);
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(R.string.tt_select_language);
    builder.items(titlesList);
    int finalIndex = index;
    // Returning true accepts every tap; the choice itself is read in onPositive.
    builder.itemsCallbackSingleChoice(finalIndex, (dialog, view, which, text) -> {
      return true;
    });
    builder.positiveText(R.string.ok);
    builder.onPositive((dialog, which) -> {
      // Nothing is stored and no restart happens when the selection is unchanged.
      if (dialog.getSelectedIndex() != finalIndex) {
        if (dialog.getSelectedIndex() == 0) {
          AlphabetSettings.setLanguage(context, "auto");
          showRestartDialog();
        } else {
          // The chosen title is mapped back to a key by comparing it with each locale's native
          // display name, ignoring case; if no key matches, nothing is saved.
          String language12 = titlesList.get(dialog.getSelectedIndex());
          for (String key : keys) {
            String[] temp = key.split("-");
            Locale locale = temp.length > 1
                ? new Locale(temp[0], temp[1])
                : new Locale(key);
            if (language12.equalsIgnoreCase(locale.getDisplayName(locale))) {
              AlphabetSettings.setLanguage(this.context, key);
              showRestartDialog();
              return;
            }
          }
        }
      }
    });
    builder.show();
  }

  /**
   * Ends the scan progress message and reports the total count plus the number of songs whose path
   * was not in the pre-scan snapshot. One or zero new songs take the singular label, and
   * SONG_LIST_CHANGED is posted only when at least one is new.
   */
  private void showScanResult(List<Song> listSongs) {
    dismissHostMessage();
    MusicUtils.showToastFromResource(context, R.string.lbl_rescan_audio_done);
    StringBuilder builder = new StringBuilder()
        .append(context.getString(R.string.lbl_found))
        .append(" ")
        .append(listSongs.size())
        .append(" ")
        .append(context.getString(R.string.s_song_total_including))
        .append(" ")
        .append(countNewSongs(listSongs, this.songsBeforeScan))
        .append(" ");
    if (countNewSongs(listSongs, this.songsBeforeScan) <= 1) {
      builder.append(context.getString(R.string.lbl_new_song));
    } else {
      builder.append(context.getString(R.string.lbl_new_songs));
    }
    if (countNewSongs(listSongs, this.songsBeforeScan) > 0) {
      DebugLog.logd("doneScan: MessageEvent(Event.SONG_LIST_CHANGED\n");
      EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }
    MusicUtils.showBottomToast(context, builder.toString());
  }

  public static SettingsFragment newInstance() {
    Bundle args = new Bundle();

    SettingsFragment fragment = new SettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The null check covers the time before binding and after onDestroyView's unbind. Only the
   * switch changes here, not the preference.
   */
  public void uncheckLockScreen() {
    if (swLockScreen != null) swLockScreen.setChecked(false);
  }

  public void checkLockScreen() {
    if (swLockScreen != null) swLockScreen.setChecked(true);
  }

  /**
   * The row acts as a larger tap target: it flips the album switch and stores the new value.
   */
  @OnClick(R.id.ll_settings_album_type)
  public void OnClick(View v) {
    swAlbumType.setChecked(!swAlbumType.isChecked());
    onCheckedChanged(swAlbumType, swAlbumType.isChecked());
  }

  /**
   * When enabling without overlay permission, it only asks for the permission and leaves the
   * switch and preference unchanged. Otherwise the switch, the preference and LockScreenManager
   * are kept in step.
   */
  public void setLockScreen(boolean isChecked) {
    if (isChecked) {
      if (!RuntimePermissions.checkOverlayPermission(context)) {
        RuntimePermissions.requestOverlayPermission(context);
      } else {
        swLockScreen.setChecked(true);
        AppPreferences.setPlayLockscreen(context, true);
        LockScreenManager.enable(getContext().getApplicationContext());
      }
    } else {
      swLockScreen.setChecked(false);
      AppPreferences.setPlayLockscreen(context, false);
      LockScreenManager.disable(getContext().getApplicationContext());
    }
  }

  /**
   * The delay is the rest of the 5-second window. For example, results arriving 2000 ms after
   * onLoadStart wait 5000 - 2000 = 3000 ms. If onLoadStart returned early, lastScanTime is older
   * or 0, so the result is shown at once.
   */
  @Override
  public void onSongsLoaded(List<Song> audioList) {
    long deltaTime = System.currentTimeMillis() - lastScanTime;
    if (deltaTime < 5 * 1000) {
      new Handler().postDelayed(() -> {
        showScanResult(audioList);
      }, 5 * 1000 - System.currentTimeMillis() + lastScanTime);
    } else showScanResult(audioList);
  }

  @OnClick(2131296636)
  void onChangeLanague() {
    // The merge is subscribed on the IO scheduler, and empty strings are dropped. The first
    // non-empty code from either source is used, and "US" is used when both complete without one.
    // The dialog opens on the main thread, and an error also falls back to "US".
    languageDisposable = Observable.merge(detectCountryCode(), fetchRegionFromNetwork())
        .filter((Predicate<String>) item -> !TextUtils.isEmpty(item))
        .first("US")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            country -> {
              showLanguageDialog(country);
            },
            throwable -> {
              try {
                showLanguageDialog("US");
              } catch (Exception ex) {
                DebugLog.loge(ex);
              }
            });
  }

  @OnClick(R.id.ll_settings_choose_theme)
  void onChangeThemes() {
    Intent intent = new Intent(context, ChangeThemeActivity.class);
    startActivity(intent);
  }

  /**
   * Stores the choice and applies it to the player at once.
   */
  @OnCheckedChanged(R.id.tg_shake_change_song)
  public void onCheckedChangeShakeSong(CompoundButton buttonView, boolean isChecked) {
    AppPreferences.setShakeHand(context, isChecked);
    MusicPlayer.setShakeEnabled(isChecked);
  }

  /**
   * GRID_VIEWS lets album lists switch between grid and list layout.
   */
  @OnCheckedChanged(R.id.tg_album_type)
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppPreferences.setGridAlbum(context, isChecked);
    EventBus.getDefault().post(new EventMessage(EventType.GRID_VIEWS));
  }

  @OnCheckedChanged(R.id.tg_fade_volume)
  public void onCheckedChangedFadeVolume(CompoundButton buttonView, boolean isChecked) {
    AppPreferences.setFadeVolumeOn(context, isChecked);
  }

  /**
   * Turning it off also clears every saved played position from the database.
   */
  @OnCheckedChanged(R.id.sw_remember_played_position)
  public void onCheckedRememberLocation(CompoundButton buttonView, boolean isChecked) {
    AppPreferences.setSavePlayedSong(context, isChecked);
    if (!AppPreferences.isSavePlayedSong(context)) {
      DatabaseManager.getInstance().getDaoHelper().clearSongInPlayedPosition();
    }
  }

  @OnClick(R.id.ll_settings_fade_volume)
  public void onClickFadeVolume() {
    swFadeVolume.setChecked(!swFadeVolume.isChecked());
    onCheckedChangedFadeVolume(swFadeVolume, swFadeVolume.isChecked());
  }

  @OnClick(R.id.ll_settings_play_lockscreen)
  public void onClickPlayOnScreen() {
    setLockScreen(!swLockScreen.isChecked());
  }

  @OnClick(R.id.ll_settings_shake_change_song)
  public void onClickShakeHand() {
    swShakeHand.setChecked(!swShakeHand.isChecked());
    onCheckedChangeShakeSong(swShakeHand, swShakeHand.isChecked());
  }

  @OnClick(R.id.ll_settings_smart_share)
  public void onClickSmartShare() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    unbinder = ButterKnife.bind(this, view);
    updateProVisibility();
    EventBus.getDefault().register(this);
    tracker = new HttpTextFetcher();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
    if (languageDisposable != null) languageDisposable.dispose();
  }

  /**
   * The dialog passes back the clicked button. Cancel turns hiding off, OK turns it on and shows
   * the chosen duration, and close keeps the stored state. Switch changes are posted 50 ms later,
   * and a list reload is posted only when hiding changed.
   */
  @OnClick(R.id.ll_settings_hide_song)
  public void onDurationHideSong() {
    ChooseTimeToHideSongDialog dialog = new ChooseTimeToHideSongDialog();
    dialog.setOnChooseListener((v) -> {
      int id = v.getId();
      boolean isNeedReloadSong = false;
      switch (id) {
        case R.id.btn_cancel:
          new Handler().postDelayed(() -> {
            sw_hide_song.setChecked(false);
            tv_hide_short_time.setVisibility(View.GONE);
          }, 50);
          if (AppPreferences.isHideSong(getActivity())) {
            AppPreferences.setHideSong(getActivity(), false);
            isNeedReloadSong = true;
          }
          tv_hide_short_time.setVisibility(View.GONE);
          break;
        case R.id.btn_ok: {
          new Handler().postDelayed(() -> {
            if (!sw_hide_song.isChecked()) sw_hide_song.setChecked(true);
          }, 50);
          // The OK button's tag must hold a Long duration in milliseconds, or this cast throws.
          long timeValue = (long) v.getTag();
          AppPreferences.setHideSong(getActivity(), true);
          updateHideShortTime(timeValue);
          isNeedReloadSong = true;
          break;
        }
        case R.id.btn_close:
        default:
          // Re-hides the label that onSwitchHideSong showed when the dialog was opened from an
          // unchecked switch.
          if (!AppPreferences.isHideSong(getActivity())) tv_hide_short_time.setVisibility(View.GONE);
          break;
      }
      if (isNeedReloadSong) {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
      }
    });
    dialog.show(getChildFragmentManager(), "choose_duration");
  }

  @OnClick(R.id.ll_settings_exclude_songs)
  void onExcludeSongs() {
    Intent intent = new Intent(context, ExcludeSongActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_settings_feedback)
  void onFeedback() {
    AppShareUtils.sendFeedback(context);
  }

  @OnClick(R.id.ll_settings_get_pro_version)
  void onGetProVersion() {
    app.removeads.BaseRemoveAdsActivity.gateActivityStart(getContext(), RemoveAdsActivity.class);
  }

  /**
   * Tab picker preselects the stored indices. Because the callback runs on every change, rejecting
   * a selection of one keeps at least two tabs, and index 6 is disabled so it cannot be toggled.
   */
  @OnClick(2131296635)
  void onHidenTabs() {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(R.string.title_hiden_tab);
    builder.items(R.array.titles);
    builder.itemsCallbackMultiChoice(AppPreferences.getTabsShowed(context), (dialog, which, text) -> {
      if (dialog.getSelectedIndices().length == 1) {
        MusicUtils.showToastFromResource(context, R.string.s_number_tab_need_greater_1);
        return false;
      }
      return true;
    });
    builder.itemsDisabledIndices(new Integer[]{6});
    builder.alwaysCallMultiChoiceCallback();
    builder.positiveText(R.string.ok);
    builder.onPositive((dialog, which) -> {
      // The new selection is saved only when its string form differs from the stored one. The bare
      // EventType is posted rather than an EventMessage, so subscribers must accept that type.
      if (!Arrays.toString(dialog.getSelectedIndices()).equals(Arrays.toString(AppPreferences.getTabsShowed(context)))) {
        AppPreferences.setTabsShowed(context, dialog.getSelectedIndices());
        EventBus.getDefault().post(EventType.MAIN_TAB_CHANGE);
      }
    });
    builder.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventMessage event) {
    if (event.getType() == EventType.HIDE_SHORT_SONG_CHANGED) {
      //check status hide
      boolean isHideSong = AppPreferences.isHideSong(context);
      sw_hide_song.setChecked(isHideSong);
      long seconds = AppPreferences.getDurationHideSong(context);
      updateHideShortTime(seconds);
    }
  }

  /**
   * Shows the ad only when one is set, ads are allowed and it has finished loading; otherwise the
   * tap does nothing.
   */
  @OnClick(2131296632)
  void onOpenGift() {
    if (rewardedAd != null && AdUtils.canShowAds(getContext())) {
      if (rewardedAd.isLoaded()) {
        rewardedAd.show();
      }
    }
  }

  @OnClick(R.id.ll_settings_rate_us)
  void onRateUs() {
    AppShareUtils.rateApp(context);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @OnClick(R.id.ll_settings_rescan_orupdate_media_library)
  void onScanMusic() {
    // The snapshot must be taken before rescanMusic so showScanResult can tell which songs are
    // new.
    songsBeforeScan = DatabaseManager.getInstance().getDaoHelper().getSongListDontHideShort();
    MusicLoader musicLoader = new MusicLoader(context, this);
    musicLoader.rescanMusic();
  }

  @OnClick(R.id.ll_settings_share_app)
  void onShareApp() {
    AppShareUtils.shareApp(context);
  }

  @OnClick(2131296623)
  void onShowRememberNote() {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.content(R.string.s_remember_position_detail);
    builder.positiveText(R.string.ok);
    builder.show();
  }

  @OnClick(2131296643)
  public void onSleepTimer() {
    TimerDialog dialog = new TimerDialog();
    dialog.setListener(new HideDurationBinding(this));
    dialog.show(getChildFragmentManager(), "dialog");
  }

  /**
   * Returning true consumes every touch so the switch never toggles itself. On press, a checked
   * switch is turned off and the list reloaded. An unchecked one opens the duration dialog and
   * stays off until OK is chosen there.
   */
  @OnTouch(R.id.sw_hide_song)
  public boolean onSwitchHideSong(SwitchCompat buttonView, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (sw_hide_song.isChecked()) {
        sw_hide_song.setChecked(false);
        AppPreferences.setHideSong(getActivity(), false);
        EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        tv_hide_short_time.setVisibility(View.GONE);
      } else {
        onDurationHideSong();
        tv_hide_short_time.setVisibility(View.VISIBLE);
      }
    }
    return true;
  }

  /**
   * Consumes the touch as well, so the switch only changes through setLockScreen, which may
   * instead request overlay permission.
   */
  @OnTouch(R.id.tg_play_lockscreen)
  public boolean onSwitchLockScreen(SwitchCompat buttonView, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      setLockScreen(!swLockScreen.isChecked());
    }
    return true;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after binding in onCreateView, so the views exist. hideProFeatures runs after
    // updateProVisibility, so a pro build hides the pro row even when ads are allowed.
    loadSettings();
    hideProFeatures();
    tvSettingLanauge.setText(context.getString(R.string.lb_st_language) + " - " + Locale.getDefault().getDisplayName(Locale.getDefault()));
  }

  /**
   * Keeps an existing host message dialog, and then does not update lastScanTime.
   */
  @Override
  public void onLoadStart() {
    if (getHostActivity().isMessageDialogShowing()) {
      return;
    }
    showHostMessage(context.getString(R.string.lbl_scanning));
    lastScanTime = System.currentTimeMillis();
  }

  public void hideProFeatures() {
    if (BuildFlags.proBuild) {
      llGetProVersion.setVisibility(View.GONE);
      rlGift.setVisibility(View.GONE);
    }
  }

  /**
   * Runs on the IO scheduler through onChangeLanague and uses tracker, which is set in
   * onCreateView.
   */
  public Observable<String> fetchRegionFromNetwork() {
    return Observable.create((ObservableOnSubscribe<String>) emitter -> {
      try {
        // The response body is lowercased and emitted as the region. On failure an empty string is
        // emitted instead, which the caller filters out. The address can be set with the
        // region.url system property (runs and tests point it at this machine).
        String sdata = tracker.fetch(System.getProperty("region.url", "http://gsp1.apple.com/pep/gcc")).toLowerCase();
        emitter.onNext(sdata);
        emitter.onComplete();
      } catch (Exception ex) {
      }
      emitter.onNext("");
      emitter.onComplete();
    });
  }

  @Override
  public void onFileScanned(String filePath) {
    // The file path is appended straight after the scanning label.
    showHostMessage(context.getString(R.string.lbl_scanning) + filePath);
  }

  /**
   * Songs are matched by their data path. For example, a snapshot of [a, b] and a scan of [a, b,
   * c] gives 1. The cost grows with the product of the two list sizes.
   */
  private int countNewSongs(List<Song> songs, List<Song> songsBeforeScan) {
    int count = 0;
    for (Song song : songs) {
      boolean isExit = false;
      for (Song songBefore : songsBeforeScan) {
        if (songBefore.data.equals(song.data)) {
          isExit = true;
          break;
        }
      }
      if (!isExit) {
        count++;
      }
    }
    return count;
  }

  /**
   * Visibility follows the stored flag, not the argument. The argument is divided by 1000 with
   * integer division, so 30000 shows 30 and 2500 shows 2.
   */
  private void updateHideShortTime(long seconds) {
    boolean isHideSong = AppPreferences.isHideSong(context);
    if (isHideSong) tv_hide_short_time.setVisibility(View.VISIBLE);
    else tv_hide_short_time.setVisibility(View.GONE);
    String s_hide = getResources().getString(R.string.lbl_hide_song_small) + " " + (seconds / 1000) + " " + getResources().getString(R.string.lbl_seconds);
    tv_hide_short_time.setText(s_hide);
  }
}
