/*
 * Abstract base activity that owns the shared message and progress dialogs, forwards its lifecycle
 * to registered custom views, applies the selected gradient theme, loads the banner ad and
 * rearranges the ad layout on rotation. Each lifecycle callback feeds dispatchLifecycleEvent,
 * which reaches views added through addLifecycleListener. Storage operations park a SongOperation
 * with setPendingAction. onActivityResult then either runs it again after saving the granted tree
 * URI, or shows a failure toast chosen by its action and first argument. The base context is
 * wrapped by AlphabetSettings before anything else runs.
 */
package com.media.music.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import app.removeads.BaseRemoveAdsActivity;
import com.media.music.menu.SongOperation;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.ui.base.lifecycle.BaseCustomView;
import com.media.music.ui.base.lifecycle.LifecycleDispatcher;
import com.media.music.ui.base.lifecycle.LifecycleEventType;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

public abstract class BaseActivity extends BaseRemoveAdsActivity implements BaseView,
        BaseFragment.BaseFragmentListener {

    /**
     * Indeterminate dialog created by showMessage and reused while visible, so repeated calls only
     * change its text.
     */
    private MaterialDialog messageDialog;
    /**
     * Built in onCreate by MusicUtils.createOkDialog. Here it is only dismissed and then released
     * in onDestroy.
     */
    private MaterialDialog progressDialog2;

    /**
     * Created lazily by addLifecycleListener. While it is null, lifecycle events go nowhere.
     */
    private LifecycleDispatcher lifecycleDispatcher;
    /**
     * Last theme painted by applyTheme. It is compared with the current selection so that an
     * unchanged theme is not repainted.
     */
    protected ThemeInfo currentTheme;
    /**
     * Operation that onActivityResult runs again or reports on. It stays set until
     * setPendingAction replaces it.
     */
    private SongOperation pendingAction;

    /**
     * Optional views bound by BaseActivity_ViewBinding. They are null when the layout lacks these
     * ids, which is why onConfigurationChanged checks llAdsRoot.
     */
    @BindView(R.id.ll_ads_root)
    LinearLayout llAdsRoot;
    @BindView(R.id.ll_ads_msg)
    LinearLayout llAdsMsg;
    @BindView(R.id.fl_ads_area)
    FrameLayout flAdsArea;

    public int state = 0;

    public enum LifecycleEvent {
        ONRESUME, ONPAUSE, ONDESTROY
    }

    private void createProgressDialog() {
        progressDialog2 = MusicUtils.createOkDialog(this);
    }

    /**
     * Hook method called when creating the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideEnterTransition();
        createProgressDialog();

    }

    /**
     * Overrides default enter animation. Called by {@link #onCreate(Bundle)}.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void overrideEnterTransition() {
        // Below API 21 the default transition is kept.
        if (Build.VERSION.SDK_INT < 21)
            return;

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
    }


    @Override
    protected void onDestroy() {
        // Dialogs are closed and released before observers get ON_DESTROY and before the framework
        // tears the window down.
        dismissMessageDialog();
        dismissProgressDialog();

        progressDialog2 = null;
        messageDialog = null;
        dispatchLifecycleEvent(LifecycleEventType.ON_DESTROY);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Every lifecycle event goes to observers only after the matching super call has returned.
        super.onPause();
        dispatchLifecycleEvent(LifecycleEventType.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchLifecycleEvent(LifecycleEventType.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatchLifecycleEvent(LifecycleEventType.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchLifecycleEvent(LifecycleEventType.ON_STOP);
    }

    public void finishAfterDelay() {
        // finishes the activity after a short delay
        new Handler().postDelayed(() -> finish(), 250L);
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so both onDestroy and fragments
     * may call it.
     */
    public void dismissProgressDialog() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }
    }

    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public boolean isMessageDialogShowing() {
        return messageDialog != null && messageDialog.isShowing();
    }

    public void showMessage(String message) {
        // An open dialog only gets new text. Otherwise a new indeterminate progress dialog is
        // shown with its content capped at two lines. Any exception while building or showing it
        // is logged and not rethrown.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.setContent(message);
        } else {
            try {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.content(message);
                builder.progress(true, 0);
                builder.widgetColor(ContextCompat.getColor(this, R.color.green_common));
                messageDialog = builder.show();
                messageDialog.getContentView().setMaxLines(2);
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    public void setPendingAction(SongOperation pendingAction) {
        this.pendingAction = pendingAction;
    }

    public void onFragmentAttached() {
        // hook for subclasses
    }

    /**
     * The dispatcher is created on the first registration. Views added here receive every later
     * event dispatched by this activity.
     */
    public void addLifecycleListener(BaseCustomView viewLifecycle) {
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.addObserver(viewLifecycle);
    }

    private void dispatchLifecycleEvent(LifecycleEventType event) {
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatch(event);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // All resource lookups from this activity go through the context returned by
        // AlphabetSettings.wrapContext.
        super.attachBaseContext(AlphabetSettings.wrapContext(base));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            // Focus is sampled before dispatch, because handling the touch can move it.
            View view = getCurrentFocus();
            ret = super.dispatchTouchEvent(ev);
            if (view instanceof EditText) {
                View w = getCurrentFocus();
                // The touch may have cleared focus. Then there is no field to hide the keyboard
                // for.
                if (w == null) return ret;
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // The raw touch is converted into the focused view's parent coordinates and then
                // tested against its bounds. Example: a view with left 20 placed at screen x 100,
                // touched at raw x 50, gives x = 50 + 20 - 100 = -30. That is below 20, so an
                // ACTION_UP there hides the keyboard.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];
                // hide the keyboard when touching outside the focused text field
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom())) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            // An exception during dispatch reports the event as not handled.
            e.printStackTrace();
            return false;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only request code 1006 on API 21 and later is handled here. Every result still
            // reaches super at the end.
            if (requestCode == 1006) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    DebugLog.loge("Handle treeUri : " + treeUri.toString());
                    // A tree URI is accepted only if SdCardFiles.isTreeUriRoot approves it. It
                    // then gets read and write grants, which are persisted so they outlast process
                    // restarts. Its string is stored in preferences, and the pending operation
                    // runs again through execute2.
                    if (SdCardFiles.isTreeUriRoot(treeUri.toString())) {
                        asContext().grantUriPermission(asContext().getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        asContext().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                        SharedPreference.setString(asContext(), "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", treeUri.toString());
                        if (pendingAction != null) {
                            pendingAction.execute2(this);
                        }
                    }
                } else {
                    // On cancel or failure, the toast depends on the pending action and on the
                    // type of its first argument. Other types and other actions show nothing.
                    if (pendingAction != null) {
                        switch (pendingAction.action) {
                            case RENAME:
                                if (pendingAction.args[0] instanceof Song) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_rename_song_failed);
                                } else if (pendingAction.args[0] instanceof Album) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_rename_album_failure);
                                } else if (pendingAction.args[0] instanceof Artist) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_rename_artist_failure);
                                } else if (pendingAction.args[0] instanceof Playlist) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_rename_playlist_failure);
                                } else if (pendingAction.args[0] instanceof Folder) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_rename_folder_failure);
                                }
                                break;
                            case DELETE:
                                if (pendingAction.args[0] instanceof Song) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_song_failed);
                                } else if (pendingAction.args[0] instanceof Song) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_song_failed);
                                } else if (pendingAction.args[0] instanceof Album) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_album_failed);
                                } else if (pendingAction.args[0] instanceof Artist) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_artist_failed);
                                } else if (pendingAction.args[0] instanceof Playlist) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_playlist_failed);
                                } else if (pendingAction.args[0] instanceof Folder) {
                                    MusicUtils.showToastFromResource(this, R.string.msg_delete_folder_failed);
                                }
                                break;
                            case EDITAG:
                                MusicUtils.showToastFromResource(this, R.string.edit_tag_fail);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AlphabetSettings.wrapContext(this);
        // Checks the orientation of the screen
        if (llAdsRoot != null) {
            // In landscape, the message and ad sit side by side with zero widths and weights 1 and
            // 2, so the ad area takes two thirds of the row. In portrait they stack at full width
            // with weights reset to 0. llAdsMsg and flAdsArea are cast without checks, so they
            // must exist whenever llAdsRoot does.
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

    protected void applyTheme(View rootView) {
        ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();
        // Repaints only when the selected theme differs by equals from the cached one. A null
        // rootView returns before the cache is updated, so the next call tries again.
        if (currentTheme == null || !currentTheme.equals(theme)) {
            if (rootView == null) return;

            currentTheme = theme;
            rootView.setBackground(MusicUtils.createGradientDrawable(this, theme.leftColor, theme.rightColor));

            if (findViewById(R.id.toolbar) != null) {
                findViewById(R.id.toolbar).setBackground(MusicUtils.createGradientDrawable(this, theme.leftColor, theme.rightColor));
            }
            if (findViewById(R.id.pager_tab) != null) {
                findViewById(R.id.pager_tab).setBackgroundColor(Color.TRANSPARENT);
            }

            // Translucent status is cleared and system bar backgrounds are enabled, so that on API
            // 21+ the status bar shows the theme's right color resource.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(this, theme.rightColor));
            }

        }
    }

    public void loadBannerAd(ViewGroup adContainer, String adUnitId) {
        // Does nothing unless ads may be shown and a network is connected.
        if (AdUtils.canShowAds(this) && UtilsLib.isNetworkConnect(this)) {
            // A banner already held in AdHolder is reused for this container, and adUnitId is not
            // used in that case. Otherwise a new view is created whose listener retries into this
            // same container.
            if (AdHolder.adView != null) {
                AdUtils.addBannerToContainer(this, adContainer, AdHolder.adView);
            } else {
                // It's banner ad
                AdHolder.adView = AdUtils.createBannerAdView(this, adUnitId, new BannerAdListener(this, adContainer));
                AdUtils.addBannerToContainer(this, adContainer, AdHolder.adView);
            }
        }
    }

    /**
     * Count of failed banner loads so far, read and changed by BannerAdListener in this package.
     */
    int adRetryCount = 0;

    /**
     * Returns this activity as a Context, as the storage-result code uses it.
     */
    public Context asContext() {
        return this;
    }

}
