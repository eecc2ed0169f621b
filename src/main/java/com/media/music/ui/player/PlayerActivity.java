/*
 * Runs the now-playing screen: a paged player view with a page indicator, a controls view, a
 * background image, and buttons that open a settings popup, an actions popup, a timer dialog and
 * the system effect panel. Every action works on the song MusicPlayer reports as current. onCreate
 * binds the views, creates the presenter and the ringtone helper, then calls initPager with a
 * saved or requested page; initPager asks the presenter for the background, which comes back
 * through showBackground. The presenter also delivers playlists through showPlaylists, and
 * addToPlaylist reads them later. The controls view listens to the service only while it is
 * connected, and the back button may show one interstitial before the screen closes.
 */
package com.media.music.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.gms.ads.InterstitialAd;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.lib.RateManager;
import com.media.music.BuildFlags;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.WriteSettingsPermission;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseServiceActivity;
import com.media.music.ui.tageditor.EditCoverActivity;
import com.media.music.ui.tageditor.EditLyricsActivity;
import com.media.music.ui.wallpaper.WallpaperFragment;
import com.media.music.utils.AdUtils;
import com.media.music.utils.FragmentUtils;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayerActivity extends BaseServiceActivity implements PlayerMvpView {

    @BindView(R.id.iv_player_background)
    AppCompatImageView ivPlayerBackground;
    @BindView(R.id.pager_player)
    ViewPager pagerPlayer;
    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    @BindView(R.id.ib_player_more)
    ImageButton ibPlayerMore;
    @BindView(R.id.ib_player_setting_background)
    ImageButton ibPlayerSetting;
    @BindView(R.id.iv_remove_ads)
    ImageView iv_remove_ads;
    @BindView(R.id.iv_gift_ads)
    ImageView ivGiftHome;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator viewPagerIndicator;

    /**
     * Playlists delivered by the presenter through showPlaylists. The list starts empty, so
     * addToPlaylist can run before any delivery and never sees null.
     */
    private List<Playlist> playlists = new ArrayList<>();

    /**
     * Holds the popup last shown from the settings button, so a repeat click can dismiss it first.
     * The listeners inside the popup content also dismiss through this field.
     */
    private PopupWindow settingsPopup;
    /**
     * Same role as settingsPopup, for the more-options button. showMorePopup assigns it before any
     * of the popup's click listeners can run.
     */
    private PopupWindow morePopup;
    private PlayerPagerAdapter pagerAdapter;
    /**
     * Created once in initPager and added to frPlayerControls. onServiceConnected registers it as
     * a listener and onServiceDisconnected removes it.
     */
    private PlayingPlayerView playingView;

    /**
     * Kept so showAddPlaylistDialog can refuse to open a second dialog while one is still showing.
     */
    private MaterialDialog playlistDialog;

    /**
     * Created in onCreate before initPager, because initPager calls applyBackground on it.
     */
    private PlayingPlayerPresenter playlistPresenter;
    private Context context;
    /**
     * Runs the ringtone action. onActivityResult passes results for request code 10 to it.
     */
    private WriteSettingsPermission ringtoneHelper;

    /**
     * Set once the exit interstitial has been shown. The next back press then closes the screen
     * instead of showing the ad again.
     */
    boolean exitAdShown=false;
    /**
     * Assigned only by loadInterstitialAd. It stays null when AdUtils forbids ads or when the
     * launch count is 0 or 1, and onBackPressed then falls straight through.
     */
    InterstitialAd interstitialAd=null;
    InterstitialAd secondaryAd=null;
    private int pendingPage = -1;
    private long lastSongId = -1;
    /**
     * Creates the back-navigation interstitial at most once, and only while AdUtils allows ads.
     * The listener receives this activity.
     */
    private void loadInterstitialAd() {
        if(interstitialAd==null&&AdUtils.canShowAds(this)){
            interstitialAd=AdUtils.createInterstitialAd(context,getString(R.string.inter_back_from_player),new InterBackAdListener(this));
        }
    }




    /**
     * Hides the pager at once (alpha 0, duration 0) so the switch to the requested page is not
     * seen. The delayed task then selects the page after 50 ms and fades the pager in over 500 ms.
     * The method is called once from onCreate; a second call would add another controls view to
     * frPlayerControls.
     */
    private void initPager(int page) {
        ViewPropertyAnimatorCompat vta = ViewCompat.animate(pagerPlayer);
        vta.alpha(0.0F);
        vta.setDuration(0L);
        vta.start();
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager());
        pagerPlayer.setAdapter(pagerAdapter);
        viewPagerIndicator.setupWithViewPager(pagerPlayer);
        DebugLog.logd("init mPlayingPlayerView");
        playingView = new PlayingPlayerView(context);
        frPlayerControls.addView(playingView);
        // The presenter answers through showBackground, which loads the image into
        // ivPlayerBackground.
        playlistPresenter.applyBackground();
        // Fade the pager back in once the requested page is selected
        new Handler().postDelayed(() -> {
            pagerPlayer.setCurrentItem(page);
            ViewPropertyAnimatorCompat vta1 = ViewCompat.animate(pagerPlayer);
            vta1.alpha(1.0F);
            vta1.setDuration(500L);
            vta1.start();
        }, 50);
        afterInit();
    }

    public void afterInit() {
        if (BuildFlags.proBuild) {

        }
    }

    /**
     * Opens the system audio-effect panel for the player's audio session under request code 11.
     * Any exception, such as no app handling the intent, ends in a toast instead. onActivityResult
     * does nothing for code 11.
     */
    public void openEqualizer() {
        try {
            Intent intent =
                    new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayer.getAudioSessionId());
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            MusicUtils.showToastFromResource(context, R.string.msg_no_support_sound_effect);
        }
    }

    /**
     * autoDismiss(false) keeps the dialog open after a button press, so an empty or duplicate name
     * only shows a toast and leaves the text for correction. Because of this, both buttons dismiss
     * the dialog themselves. The input callback is empty because the positive button reads the
     * text directly.
     */
    public void showAddPlaylistDialog() {
        if (playlistDialog != null && playlistDialog.isShowing()) {
            return;
        }

        MaterialDialog.Builder b = new MaterialDialog.Builder(context);
        b.title(R.string.add_new_playlist_title)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(context.getString(R.string.add_new_playlist_hint), "", (dialog, input) -> {
                })
                .negativeText(R.string.msg_cancel)
                .onNegative((dialog, which) -> {
                    UtilsLib.hideKeyboard(context, dialog.getInputEditText());
                    dialog.dismiss();
                })
                .positiveText(R.string.msg_add)
                .autoDismiss(false)
                .onPositive((dialog, which) -> {
                    // The name is trimmed, so "  Rock " is checked and created as "Rock", and a
                    // name of only spaces counts as empty.
                    String playlistName = dialog.getInputEditText().getText().toString().trim();
                    if (playlistName.isEmpty()) {
                        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
                        return;
                    }

                    if (playlistPresenter.isPlaylistExist(playlistName)) {
                        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
                        return;
                    }

                    // The playlist is created before the current song is added to it by name.
                    playlistPresenter.createPlaylist(playlistName);
                    playlistPresenter.addSongToPlaylist(MusicPlayer.getCurrentSong(), playlistName);
                    dialog.dismiss();
                });
        playlistDialog = b.build();
        playlistDialog.show();
    }

    /**
     * Builds a popup menu of playlist names. The favourite playlist gets order 0 so it sorts
     * first, and the others keep their list order through i + 1. For example, [A, Fav, B] gives
     * orders 1, 0, 3 and shows Fav, A, B. With no playlists, one disabled, centred, red
     * placeholder line is shown instead. An add-new entry is always appended.
     */
    public void addToPlaylist(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        Menu menu = popup.getMenu();

        if (playlists.size() > 0) {
            for (int i = 0; i < playlists.size(); i++) {
                Playlist playlist = playlists.get(i);

                int order;

                if (playlist.getFavorite()) {
                    order = 0;
                } else {
                    order = i + 1;
                }
                menu.add(0, Menu.NONE, order, playlist.getShowedPlaylistName());
            }
        } else {
            MenuItem item = menu.add(0, Menu.NONE, Menu.NONE, "");
            SpannableString s = new SpannableString(context.getString(R.string.tab_playlist_no_playlist));
            s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
            s.setSpan(new RelativeSizeSpan(1f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            item.setTitle(s);
            item.setEnabled(false);
        }

        // This item's order equals the number of items already added, which is not below any
        // earlier item's order.
        MenuItem menuItem = menu.add(0, Menu.NONE, menu.size(), "+");
        SpannableString s = new SpannableString("  " + context.getString(R.string.btn_add_new_playlist) + "  ");
        s.setSpan(new BackgroundColorSpan(ContextCompat.getColor(this, R.color.green_common)), 0, s.length(), 0);
        s.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        menuItem.setTitle(s);

        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            // The add-new entry is recognised as the last item in display order. Any other click
            // is taken as a playlist and sent by its shown title. The placeholder is disabled, so
            // it never reaches this path.
            if (popup.getMenu().getItem(menu.size() - 1).equals(item)) {
                showAddPlaylistDialog();
            } else {
                String playlistName = item.getTitle().toString();
                playlistPresenter.addSongToPlaylist(MusicPlayer.getCurrentSong(), playlistName);
            }
            return true;
        });
    }

    @Override
    public void onMediaStoreChanged() {
        super.onMediaStoreChanged();
    }

    @Override
    public void onQueueChanged() {
        super.onQueueChanged();
    }

    @Override
    public void onMetaChanged() {
        super.onMetaChanged();
    }

    @Override
    public void onPlayStateChanged() {
        super.onPlayStateChanged();
    }

    @Override
    public void onRepeatModeChanged() {
        super.onRepeatModeChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10 is routed to the ringtone helper. The null check covers results
        // that arrive before onCreate has created the helper.
        if (requestCode == 10) {
            if (ringtoneHelper != null) {
                ringtoneHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @OnClick(R.id.ib_player_back)
    void onBack() {
        onBackPressed();
    }
    /**
     * The first back press, with ads allowed and the interstitial loaded, shows the ad and keeps
     * the screen open. Any later press, or any press while no ad is ready, goes back normally.
     */
    @Override
    public void onBackPressed() {

        if (!exitAdShown && interstitialAd != null &&
                AdUtils.canShowAds(this) && interstitialAd.isLoaded()) {
            interstitialAd.show();
            exitAdShown = true;
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        context = this;
        ButterKnife.bind(this);
        playlistPresenter = new PlayingPlayerPresenter(context);
        playlistPresenter.setView(this);
        ringtoneHelper = new WriteSettingsPermission(context);

        if (savedInstanceState != null) {
            // After recreation, the page saved under "position" in onSaveInstanceState is
            // restored, with 1 as the fallback.
            int page = savedInstanceState.getInt("position", 1);
            initPager(page);
        } else {
            int page = 1;
            Bundle savedBundle = getIntent().getExtras();
            if (savedBundle != null) {
                // Page 1 is used only when the intent has no extras at all. Bundle.getInt without
                // a default returns 0, so extras that lack this key open page 0.
                page = savedBundle.getInt("EXTRA_QUEUE_PAGE_KEY");
            }

            initPager(page);
        }


        initExtras();
        // The interstitial is not loaded while the launch count is 0 or 1. From a count of 2 it is
        // loaded.
        if (RateManager.getLaunchCount(context) == 0 || RateManager.getLaunchCount(context) == 1) {

        } else {
            loadInterstitialAd();
        }
        ivGiftHome.setVisibility(View.VISIBLE);
        // Reads the current music-stream volume and sets the stream to that same value with
        // FLAG_SHOW_UI. The visible effect is the system volume panel. Any exception is ignored.
        ivGiftHome.setOnClickListener(v -> {
            try {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int maxStreamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, AudioManager.FLAG_SHOW_UI);
            }catch (Exception e){

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        playlistPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Opens EditCoverActivity for the current song. It does nothing when there is no song, when
     * the id is -1, when reading the id throws, or when the database has no row for that id.
     */
    @OnClick(R.id.iv_remove_ads)
    void onRemoveAdsClick() {

        Song song=MusicPlayer.getCurrentSong();
        if (song!=null){
            try{
                if (song.getId()==-1){
                    return;
                }
            }catch (Exception e){
                return;
            }
            Intent intent=new Intent(asContext(),EditCoverActivity.class);
            intent.putExtra("LONG_SONG_ID_KEY",song.getId());
            Song song2=DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
            if (song2!=null){
                asContext().startActivity(intent);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible page under the key that onCreate reads back after recreation.
        outState.putInt("position", pagerPlayer.getCurrentItem());
    }

    /**
     * Rebuilds the settings popup on each click. The two radio buttons reflect the circle-image
     * preference. A click writes the preference and posts IMAGE_SHAPE_CHANGED only when the value
     * actually changes, so choosing the current shape just closes the popup.
     */
    @OnClick(R.id.ib_player_setting_background)
    void onSetBackground() {
        if (settingsPopup != null) {
            settingsPopup.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_setting_player, null);

        // This call assigns settingsPopup, which the listeners wired below dismiss through.
        showSettingsPopup(ibPlayerSetting, popupView);

        RadioButton rbCircle = popupView.findViewById(R.id.rb_circle);
        rbCircle.setChecked(AppPreferences.isCircleImgPlayer(context));
        rbCircle.setOnClickListener(v -> {
            settingsPopup.dismiss();
            if (!AppPreferences.isCircleImgPlayer(context)) {
                AppPreferences.setCircleImgPlayer(context, true);
                EventBus.getDefault().post(new EventMessage(EventType.IMAGE_SHAPE_CHANGED));
            }
        });

        RadioButton rbSquare = popupView.findViewById(R.id.rb_square);
        rbSquare.setChecked(!AppPreferences.isCircleImgPlayer(context));
        rbSquare.setOnClickListener(v -> {
            settingsPopup.dismiss();
            if (AppPreferences.isCircleImgPlayer(context)) {
                AppPreferences.setCircleImgPlayer(context, false);
                EventBus.getDefault().post(new EventMessage(EventType.IMAGE_SHAPE_CHANGED));
            }
        });

        popupView.findViewById(R.id.ll_change_wallpaper).setOnClickListener(view -> {
            settingsPopup.dismiss();
            WallpaperFragment wallpaperFragment = WallpaperFragment.newInstance();
            // The wallpaper chooser is added with the "CHOOSE_WALLPAPER" tag into
            // fr_fragment_choose_wallpaper, on the activity's fragment manager.
            FragmentUtils.addFragment(wallpaperFragment, true,
                    "CHOOSE_WALLPAPER",
                    getSupportFragmentManager(), R.id.fr_fragment_choose_wallpaper);

        });
    }

    @OnClick(R.id.ib_player_timer)
    void onSetTimer() {
        TimerDialog dialog = new TimerDialog();
        // The timer listener receives this activity.
        dialog.setListener(new PlayerActivityTimerListener(this));
        dialog.show(getSupportFragmentManager(), "Timer Dialog");

    }

    /**
     * Rebuilds the more-options popup on each click. Each action dismisses the popup before it
     * acts on the current song. The cover and lyrics entries use the same guards as
     * onRemoveAdsClick: the song must be non-null, must have an id other than -1, and must exist
     * in the database.
     */
    @OnClick(R.id.ib_player_more)
    void onShowMoreOptions() {
        if (morePopup != null) {
            morePopup.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.popup_player, null);

        showMorePopup(ibPlayerMore, popupView);

        popupView.findViewById(R.id.mi_add_to_playlist).setOnClickListener(v -> {
            morePopup.dismiss();
            addToPlaylist(ibPlayerMore);
        });

        popupView.findViewById(R.id.mi_add_to_favorite).setOnClickListener(v -> {
            morePopup.dismiss();
            MusicPlayer.addToFavorites(MusicPlayer.getCurrentSong());
        });
        popupView.findViewById(R.id.mi_edit_cover).setOnClickListener(v -> {
            morePopup.dismiss();
            Song song=MusicPlayer.getCurrentSong();
            if (song!=null){
                if (song.getId()==-1){
                    return;
                }
                Intent intent=new Intent(asContext(),EditCoverActivity.class);
                intent.putExtra("LONG_SONG_ID_KEY",song.getId());
                Song song2=DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
                if (song2!=null){
                    asContext().startActivity(intent);
                }
            }
        });
        popupView.findViewById(R.id.mi_edit_lyrics).setOnClickListener(v -> {
            morePopup.dismiss();
            Song song=MusicPlayer.getCurrentSong();
            if (song!=null){
                if (song.getId()==-1){
                    return;
                }
                Intent intent=new Intent(asContext(),EditLyricsActivity.class);
                intent.putExtra("LONG_SONG_ID_KEY",song.getId());
                Song song2=DatabaseManager.getInstance().getDaoHelper().getSong(song.getId());
                if (song2!=null){
                    asContext().startActivity(intent);
                }
            }
        });
        popupView.findViewById(R.id.mi_ringtone).setOnClickListener(v -> {
            morePopup.dismiss();
            ringtoneHelper.requestSongAccess(MusicPlayer.getCurrentSong());
        });
        popupView.findViewById(R.id.mi_effect).setOnClickListener(v -> {
            morePopup.dismiss();
            openEqualizer();

        });

        popupView.findViewById(R.id.mi_song_share).setOnClickListener(v -> {
            morePopup.dismiss();
            MusicUtils.shareSong(context, MusicPlayer.getCurrentSong());
        });

        popupView.findViewById(R.id.mi_song_properties).setOnClickListener(v -> {
            morePopup.dismiss();
            SongPopupMenu.showSongProperties(context, MusicPlayer.getCurrentSong());
        });

        // The favourite entry and its separator are made visible only when the current song is not
        // already in favourites. This line reads the current song's id directly, so it expects a
        // current song.
        if (!DatabaseManager.getInstance().getDaoHelper().isExistSongInFavorites(MusicPlayer.getCurrentSong().getId())) {
            popupView.findViewById(R.id.mi_add_to_favorite).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.sp_favorite).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onShuffleModeChanged() {
        super.onShuffleModeChanged();
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;

        // A null list is replaced with an empty one, so addToPlaylist can always call size.
        if (this.playlists == null) {
            this.playlists = new ArrayList<>();
        }
    }

    @Override
    public void onServiceDisconnected() {
        DebugLog.logd("onServiceDisconnected");
        super.onServiceDisconnected();

        removeListener(playingView);
    }

    /**
     * Chooses between opening below or above the anchor. distance is four times the one-item
     * threshold dimension, and x is half the anchor's width from the right edge, or from the left
     * in RTL layouts. Going upward, y is measured from the screen bottom: with a 1920 px screen,
     * an anchor top of 1700 and an offset of 20, y = 1920 - 1700 - 20 = 200, so the popup's bottom
     * sits just above the anchor.
     */
    private void showMorePopup(View v, View popupView) {
        morePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        morePopup.setOutsideTouchable(true);
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Four times the one-item threshold: an anchor whose top is closer to the screen top than
        // its own height plus this amount has no room above it.
        int distance = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int popupOffset = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);

        int layoutDirection = MusicUtils.isRtlLayout(context) ? Gravity.LEFT : Gravity.RIGHT;

        // Show below the anchor when there is not enough room above it
        if (anchorRect.top < v.getHeight() + distance) {
            morePopup.showAtLocation(v, Gravity.TOP | layoutDirection, v.getWidth() / 2, anchorRect.bottom - popupOffset);
        } else {
            morePopup.showAtLocation(v, Gravity.BOTTOM | layoutDirection, v.getWidth() / 2, displaymetrics.heightPixels - anchorRect.top - popupOffset);
        }
    }

    @Override
    public void onServiceConnected() {
        DebugLog.logd("onServiceConnected");
        // The controls view is registered before the base class handles the connection.
        addListener(playingView);
        super.onServiceConnected();
    }

    /**
     * Uses the same placement rules as showMorePopup, but stores the result in settingsPopup.
     */
    private void showSettingsPopup(View v, View popupView) {
        settingsPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        settingsPopup.setOutsideTouchable(true);
        settingsPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int distance = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int popupOffset = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);

        int layoutDirection = MusicUtils.isRtlLayout(context) ? Gravity.LEFT : Gravity.RIGHT;

        if (anchorRect.top < v.getHeight() + distance) {
            settingsPopup.showAtLocation(v, Gravity.TOP | layoutDirection, v.getWidth() / 2, anchorRect.bottom - popupOffset);
        } else {
            settingsPopup.showAtLocation(v, Gravity.BOTTOM | layoutDirection, v.getWidth() / 2, displaymetrics.heightPixels - anchorRect.top - popupOffset);
        }
    }
    @Override
    public void showBackground(int drawableId) {
        // The empty path loads nothing, so the drawable shows as the placeholder.
        MusicUtils.loadImage(this, "", drawableId, ivPlayerBackground);
    }
    /**
     * Called from onCreate after initPager. It is empty here, and being protected it can be
     * overridden.
     */
    protected void initExtras() {

    }
}
