/*
 * Hosts the main tabbed screen and runs the ads, rating and exit flows around it. onCreate binds
 * views, measures the screen and builds the pager tabs. When the storage check passes, it also
 * schedules the remove-ads prompt and a permission request, and it registers for EventBus events
 * that rebuild tabs, reapply the theme or show an overlay. The mini player view is created when
 * the music service connects and hidden when it disconnects. Back presses go through the rating
 * prompt and then to an interstitial or the exit dialog, and other counted actions can show an
 * interstitial on every fifth count.
 */
package com.media.music.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.removeads.BaseRemoveAdsActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.lib.RateManager;
import com.media.music.BaseApplication;
import com.media.music.BuildFlags;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.base.FragmentHost;
import com.media.music.ui.custom.smarttablayout.SmartTabLayout;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.AppShareUtils;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FragmentHost
        implements MainPermissionCallback {
    private Context context;

    /**
     * This is static and shared by all instances; onCreate sets it to false and onDestroy sets it
     * back to true.
     */
    public static boolean isRunning = true;
    /**
     * Recomputed in onCreate by updateScreenSizeFlag; it keeps its old value if that measurement
     * throws.
     */
    public static boolean isLargeScreen = true;

    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    @BindView(R.id.fab_create_playlist)
    public FloatingActionMenu fabCreatePlaylist;
    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.main_screen)
    View mainScreen;
    @BindView(R.id.pager_tab)
    SmartTabLayout pagerTab;
    @BindView(R.id.pager_main)
    ViewPager pagerMain;
    private PlayerSongView playerSongView;
    private MainPresenter storagePermissionHelper;
    private MainPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private AdView adView;
    private InterstitialAd interstitialAd;

    private int resumeCount = 0;
    private int startCount = 0;

    //for showing interstitial ad
    private int actionCount = 0;
    /**
     * These flags are public; in this class showLoadingPending is only read, in onResume, and
     * isStopped is set false in onResume and true in onStop.
     */
    public boolean showLoadingPending = false;
    public boolean isStopped = false;
    /**
     * Set once maybeShowInterstitial shows an ad; after that, showExitAdOrDialog skips the exit
     * interstitial and opens the dialog.
     */
    private volatile boolean interstitialShown = false;
    private volatile boolean adReady = false;
    private volatile boolean exitAdPending = false;

    /**
     * The handler is created on first use, and each call posts one more run of delayedAdRunnable
     * after 100 ms.
     */
    private void postDelayedAction() {
        if(handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(delayedAdRunnable, 100);
    }

    Handler handler;

    Runnable delayedAdRunnable = new MainActivityPollRunnable(this);

    /**
     * Runs 500 ms after the call. It does nothing in pro builds or once the no-thanks flag is set,
     * and otherwise adds one to the stored counter and decides whether to prompt.
     */
    private void checkShowRemoveAdsDialog() {
        if (BuildFlags.proBuild) return;
        new Handler().postDelayed(() -> {
            if (!SharedPreference.getBoolean(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION_DISABLE", false)) {
                int currentOpenCount = SharedPreference.getInt(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION", 0);
                currentOpenCount += 1;

                boolean lockShowLayer = false;

                if (currentOpenCount > 0 && (currentOpenCount == 6 || (currentOpenCount % 10 == 0))) { //start at 6th time
                    boolean isFirstOpenApp = AppPreferences.isFirstAppOpened(context);

                    if (!isFirstOpenApp) { //will not show question Pro users when enter the first time
                        // Example: a stored 5 becomes 6, so the dialog shows and 10 is stored
                        // instead of 6, because lockShowLayer skips the later write. The next call
                        // reads 11, and the next prompt comes at 20, which is then stored
                        // normally.
                        if (currentOpenCount == 6 || currentOpenCount == 1000) {
                            lockShowLayer = true;
                            SharedPreference.setInt(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION", 10);
                        }

                        showRemoveAdsDialog();
                    }
                }

                if (AppPreferences.isFirstAppOpened(context)) {
                    SharedPreference.setInt(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION", 1);
                }

                // Cleared after the checks, so later calls in this code treat the app as already
                // opened.
                AppPreferences.setFirstAppOpened(context, false);

                if (!lockShowLayer) {
                    SharedPreference.setInt(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION", currentOpenCount);
                }
            }
        }, 500);
    }

    /**
     * Creates the shared empty-page banner only when ads are allowed and a network is up; while
     * AdHolder.emptyPageBanner is non-null, later calls do nothing.
     */
    final void loadEmptyPageBanner() {
        if (!AdUtils.canShowAds(this))  return;
        if (UtilsLib.isNetworkConnect(context)) {
            if (AdHolder.emptyPageBanner == null) {
                AdHolder.emptyPageBanner = AdUtils.createBannerAdView(context,
                        getString(R.string.banner_medium_id_empty_page), new MainAdViewListener(this));
            }
        }
    }

    /**
     * Fills the holder that DialogExitFragment reads, once per process, under the same ads and
     * network conditions.
     */
    final void loadExitDialogBanner() {
        if (!AdUtils.canShowAds(this)) return;
        if (UtilsLib.isNetworkConnect(context) && AdHolder.exitDialogBanner == null) {
            AdHolder.exitDialogBanner =
                    AdUtils.createExitBannerAd(context, getString(R.string.banner_medium_id_exit_dialog), new MainBannerAdListener(this));
        }
    }

    /**
     * Converts the display size to dp by dividing pixels by density. A screen counts as small if
     * it is at most 330 dp wide or at most 460 dp tall. For example, 720x1280 px at density 2.0
     * gives 360x640 dp, which counts as large.
     */
    private void updateScreenSizeFlag() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            float density  = getResources().getDisplayMetrics().density;
            float dpHeight = outMetrics.heightPixels / density;
            float dpWidth  = outMetrics.widthPixels / density;

            if (dpWidth <= 330 || dpHeight <= 460) {
                isLargeScreen = false;
            } else {
                isLargeScreen = true;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * When ads are off, this returns without notifying the tab. The cast requires every pager item
     * to be a BaseFragment.
     */
    final void refreshCurrentFragment() {
        if (pagerAdapter != null) {
            if (!AdUtils.canShowAds(this)) {
                return;
            }
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(pagerMain.getCurrentItem());
            fragment.onVisible();
        }
    }

    /**
     * Removing any dialog with the same tag in the same transaction keeps at most one exit dialog,
     * and the back-stack entry lets back dismiss it. Any exception is swallowed, and then no
     * dialog appears.
     */
    private void showExitDialog() {
        //open dialog exit application
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //ensure that there's only one exit dialog show-up
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogExitApp");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack((String) null);

            DialogExitFragment.newInstance().show(transaction, "dialogExitApp");
        } catch (Exception e) {

        }
    }

    /**
     * actionCount is tested before it is incremented, so counts 0, 5, 10 and so on can show an ad.
     * A count that falls on an unloaded ad is still used up, and when ads are off the count does
     * not advance at all.
     */
    public void maybeShowInterstitial() {
        if (!AdUtils.canShowAds(this)) return;
        if (actionCount % 5 == 0 && interstitialAd != null
                && AdUtils.canShowAds(this) && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialShown = true;
        }
        actionCount++;
    }

    /**
     * The exit interstitial is used only if it is loaded and none was shown earlier through
     * maybeShowInterstitial; otherwise the exit dialog opens at once.
     */
    public void showExitAdOrDialog() {
        if (interstitialAd != null
                && AdUtils.canShowAds(this)
                && interstitialAd.isLoaded()
                && !interstitialShown) {
            exitAdPending = true;
            interstitialAd.show();
        } else {
            showExitDialog();
        }
    }

    /**
     * Each call builds a new adapter on the same pager, so the previous page-change listener is
     * removed before the new one is added; without that, listeners would pile up. The offscreen
     * limit of 7 keeps pages within seven of the current one alive.
     */
    public void refreshMainTabs() {
        fabCreatePlaylist.setClosedOnTouchOutside(true);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), context);
        pagerMain.setAdapter(pagerAdapter);
        pagerMain.setOffscreenPageLimit(7);
        pagerTab.setViewPager(pagerMain);
        applyTheme(mainScreen);

        if (pageChangeListener != null) {
            pagerMain.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new MainPageChangeListener(this);
        pagerMain.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Returns early while adView is non-null or ads are off; otherwise banner setup is posted 10
     * ms later.
     */
    protected void scheduleInit() {
        if (adView != null) return;
        if (!AdUtils.canShowAds(this)) return;
        new Handler().postDelayed(new MainBannerRunnable(this), 10);
    }

    /**
     * OK opens RemoveAdsActivity through gateActivityStart, Later only closes the dialog, and No
     * thanks sets the flag that makes checkShowRemoveAdsDialog stop prompting for good.
     */
    public void showRemoveAdsDialog() {
        if (!AdUtils.canShowAds(this)) return;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.lb_remove_ads);
        builder.content(R.string.iap_help);
        builder.negativeText(getString(R.string.lbl_later));
        builder.positiveText(getString(R.string.ok));
        builder.onPositive((dialog, which) -> BaseRemoveAdsActivity.gateActivityStart(this, RemoveAdsActivity.class));
        builder.neutralText(getString(R.string.lbl_no_thanks));
        builder.onNeutral((dialog, which) -> SharedPreference.setBoolean(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerGET_PRO_APP_VERSION_DISABLE", true));
        builder.build().show();
    }

    /**
     * Shows a toast plus an indefinite snackbar whose Grant action asks the presenter for storage
     * permission again; the snackbar stays until acted on or dismissed.
     */
    @Override
    public void onPermissionDenied() {
        MusicUtils.showToastFromResource(context, R.string.lbl_alert_storage_permission_denied);
        final Snackbar snackbar = Snackbar.make(mainScreen, getString(R.string.lbl_permission_storage_denied), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.lbl_grant), view -> {
            storagePermissionHelper.requestStoragePermission();
        });
        View snackBarView = snackbar.getView();
        TextView textView = (TextView) snackBarView.findViewById(com.utility.R.id.snackbar_action);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @OnClick(R.id.progress_loading)
    void fakeClickProgress() {
        //consumes clicks on the loading overlay
    }

    /**
     * The view is kept after a disconnect; it is only hidden and removed as a listener.
     */
    @Override
    public void onServiceDisconnected() {
        super.onServiceDisconnected();
        if (playerSongView != null) {
            DebugLog.logd("onServiceDisconnected  gone mPlayerSongView");
            playerSongView.setVisibility(View.GONE);
            removeListener(playerSongView);
        }
    }

    /**
     * The null check creates the mini player only once, so a reconnect does not add a second copy
     * to the frame or the listener list.
     */
    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        if (playerSongView == null) { //view is not created
            DebugLog.logd("onServiceConnected  init mPlayerSongView");
            playerSongView = new PlayerSongView(context);
            frPlayerControls.addView(playerSongView);
            addListener(playerSongView);
        }
    }

    /**
     * Request code 12 counts one interstitial action whatever the result. Code 1234 with RESULT_OK
     * posts the song-added-after-cut event. Code 1002 rechecks overlay permission and sets the
     * lock-screen preference and the settings checkbox to match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12) {
            maybeShowInterstitial();
        }

        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventMessage(EventType.A_SONG_ADDED_AFTER_CUT));
        }

        if (requestCode == 1002) {
            if (!RuntimePermissions.checkOverlayPermission(context)) {
                UtilsLib.showToast(asContext(), getString(R.string.msg_overlay_permission_denied));
                // The settings fragment may not exist yet; the preference is updated either way.
                if (pagerAdapter != null && pagerAdapter.getSettingsFragment() != null) {
                    pagerAdapter.getSettingsFragment().uncheckLockScreen();
                }
                AppPreferences.setPlayLockscreen(context, false);
            } else {
                if (pagerAdapter != null && pagerAdapter.getSettingsFragment() != null) {
                    pagerAdapter.getSettingsFragment().checkLockScreen();
                }
                AppPreferences.setPlayLockscreen(context, true);
                com.media.music.ui.lockscreen.LockScreenManager.enable(getApplicationContext());
            }
        }
    }

    /**
     * A child fragment that handles back takes priority, and then nothing else happens. Otherwise,
     * a false result from storeFeedbackAndPrompt leads to the exit interstitial or dialog, and a
     * true result starts polling delayedAdRunnable. The activity itself is never finished here.
     */
    @Override
    public void onBackPressed() {
        if (!BaseFragment.hasChildHandlingBack(getSupportFragmentManager())) {
            if (!RateManager.storeFeedbackAndPrompt(this, 1, AppShareUtils.feedbackTarget, getString(com.utility.R.string.app_name))) {
                showExitAdOrDialog();
            } else {
                postDelayedAction();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerSongView != null)
            playerSongView.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: views must be bound before refreshMainTabs touches the pager and tabs, and
     * context must be set before the presenter and adapter receive it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = false;

        setupWindow();

        DebugLog.logi("TimeCount startMainActivityonCreate: " + System.currentTimeMillis());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        context = this.asContext();
        updateScreenSizeFlag();

        // Fills the global application context only if nothing has set it before.
        if (BaseApplication.instance == null) {
            BaseApplication.instance = this.getApplicationContext();
        }
        UtilsLib.preventCrashError(this.getApplicationContext());

        storagePermissionHelper = new MainPresenter(context);
        storagePermissionHelper.setView(this);
        refreshMainTabs();
        if (RuntimePermissions.checkAccessStoragePermission(asContext())) {
            checkShowRemoveAdsDialog();
            storagePermissionHelper.requestStoragePermission();
        }

        // Registering here and unregistering in onDestroy ties event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);

        new Handler().postDelayed(new MainActivityRunnable(this), 100);
    }

    @Override
    protected void onDestroy() {
        isRunning = true;

        EventBus.getDefault().unregister(this);
        storagePermissionHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because each branch touches views or the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventType message) {
        if (message == EventType.MAIN_TAB_CHANGE) {
            refreshMainTabs();
        }
        if (message == EventType.REQUEST_PERMISSION) {
            SdCardFiles.showOverlay(this);
        }

        if (message == EventType.CHANGE_THEME) {
            applyTheme(mainScreen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
        // From API 23, storage permission is checked on every resume and requested again if either
        // read or write is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                storagePermissionHelper.requestStoragePermission();
            }
        }
        // Both conditions must hold, so the overlay is hidden and the prompt check rerun only
        // after showLoadingPending has been set.
        if (mProgressLoading.getVisibility() == View.VISIBLE && showLoadingPending) {
            hideWithAnimation(mProgressLoading, 1);
            checkShowRemoveAdsDialog();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        UtilsLib.showOrHideKeyboard(this, false);

        // Besides the immediate call, the hide is posted six more times between 50 and 500 ms.
        // These posts are never cancelled, so they run even if the activity pauses first.
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 50);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 100);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 150);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 250);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 350);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(MainActivity.this, false), 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }
}
