/*
 * Builds and shows a sort popup for one screen, named by a fragment tag string, and keeps its
 * controls in step with AppPreferences. showSortMenu inflates a fresh layout, places it above or
 * below the anchor, looks up its views, shows the sections the tag needs, loads the stored sort
 * choice and ascending flag for that tag, copies them into the buttons and attaches a listener to
 * each control. The boolean flags link preferences and buttons: loadSortSettings fills them and
 * updateRadioStates copies them out. The hide-short-songs switch and its dialog write the hide
 * setting and post EventBus messages so song lists reload.
 */
package com.media.music.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.settings.ChooseTimeToHideSongDialog;
import com.media.music.utils.MusicUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance can be shown many times; each show re-inflates the layout and overwrites every view
 * field, while the flags, ascending and popupWindow carry over from show to show.
 */
public class SortPopup {

    /**
     * Used for preferences, resources and inflation; showPopupWindow casts it to Activity, so a
     * non-Activity context makes showing the popup throw ClassCastException.
     */
    Context context;
    /**
     * Holds the window from the latest showSortMenu, or null before the first; the next
     * showSortMenu dismisses it before creating a new one.
     */
    PopupWindow popupWindow;

    /**
     * Section containers of the inflated layout, toggled per tag by updateMenuVisibility; they
     * stay null until showSortMenu has run once.
     */
    private LinearLayout
            llSortDrag,
            layoutMenuSong,
            layoutSortOrderOfAlbum,
            layoutSortAlbum,
            layoutSortArtist,
            layoutMenuAlbum,
            layoutMenuArtists,
            layoutMenuPlaylist,
            layoutSettingsHideSong;

    private View viewLineHideSong;
    /**
     * The switch is never toggled by its own touch handling; onHideSongSwitchTouch and the dialog
     * callbacks set it from code.
     */
    SwitchCompat switchHideSong;
    TextView tvHideShortTime;
    /**
     * rbSortDateModified belongs to the playlist section; the song date-modified choice is the
     * separate rbSortSongDateModified.
     */
    RadioButton
            rbSortDrag,
            rbSortOrderOfAlbum,
            rbSortTitle,
            rbSortAlbum,
            rbSortArtists,
            rbSortDuration,
            rbSortDateModified,
            rbSortAlbumAlbums,
            rbSortNoTracksAlbums,
            rbSortArtistArtists,
            rbNoOfAlbumArtist,
            rbNoOfTracksArtist,
            rbSortPlaylist,
            rbSortDateAdded;

    RadioButton rbSortSongDateModified;

    // States of sort and arrange
    boolean ascending = false;
    /**
     * Song-list flags; each is true when the stored choice for the current screen equals one
     * SongSort constant, and updateRadioStates copies it to the matching radio.
     */
    private boolean sortManual = false;
    private boolean sortOrderInAlbum = false;
    private boolean sortByName = false;
    private boolean sortByArtist = false;
    private boolean sortByAlbum = false;
    private boolean sortByDuration = false;
    private boolean sortByDateModified = false;

    /**
     * Album, artist and playlist flags are filled on every show, whichever section the tag makes
     * visible.
     */
    private boolean sortAlbumsByName = false;
    private boolean sortAlbumsByTracks = false;

    private boolean sortArtistsByName = false;
    private boolean sortArtistsByAlbums = false;
    private boolean sortArtistsByTracks = false;

    private boolean sortPlaylistsByName = false;
    private boolean sortPlaylistsByDateAdded = false;
    private boolean sortPlaylistsByDateModified = false;

    /**
     * Only used to get a child FragmentManager for the hide-song dialog; while it is null that
     * dialog is never shown.
     */
    private BaseFragment fragment = null;

    SortNavigator sortStore;

    /**
     * Creates no views; all view lookups wait for showSortMenu, so methods that touch buttons need
     * a show first.
     */
    public SortPopup(Context context) {
        this.context = context;
        sortStore = new SortNavigator(this.context);
    }

    /**
     * Copies each flag into the radio with the same meaning; it needs the lookups done in
     * showSortMenu, and a button absent from the layout would be null here.
     */
    private void updateRadioStates() {
        rbSortDrag.setChecked(sortManual);
        rbSortOrderOfAlbum.setChecked(sortOrderInAlbum);
        rbSortTitle.setChecked(sortByName);
        rbSortAlbum.setChecked(sortByAlbum);
        rbSortArtists.setChecked(sortByArtist);
        rbSortDuration.setChecked(sortByDuration);
        rbSortSongDateModified.setChecked(sortByDateModified);

        rbSortAlbumAlbums.setChecked(sortAlbumsByName);
        rbSortNoTracksAlbums.setChecked(sortAlbumsByTracks);

        rbSortArtistArtists.setChecked(sortArtistsByName);
        rbNoOfAlbumArtist.setChecked(sortArtistsByAlbums);
        rbNoOfTracksArtist.setChecked(sortArtistsByTracks);

        rbSortPlaylist.setChecked(sortPlaylistsByName);
        rbSortDateAdded.setChecked(sortPlaylistsByDateAdded);
        rbSortDateModified.setChecked(sortPlaylistsByDateModified);
    }

    /**
     * Opens the duration dialog and reacts to its three buttons; the hide setting and switch
     * change only through this callback when turning the feature on.
     */
    public void showHideSongDialog() {
        ChooseTimeToHideSongDialog dialog = new ChooseTimeToHideSongDialog();
        // The callback tells the buttons apart by the clicked view's id; refresh records whether
        // the stored hide setting changed, so lists must reload.
        dialog.setOnChooseListener(v -> {
            boolean refresh = false;
            switch (v.getId()) {
                case R.id.btn_cancel:
                    // Posted with a 50 ms delay on the looper of the thread that builds the
                    // Handler, so the switch change runs after this callback has returned.
                    new Handler().postDelayed(() -> {
                        switchHideSong.setChecked(false);
                        tvHideShortTime.setVisibility(View.GONE);
                    }, 50);
                    // Only a real change from on to off sets refresh, so cancelling while the
                    // setting is already off posts no events.
                    if (AppPreferences.isHideSong(context)) {
                        AppPreferences.setHideSong(context, false);
                        refresh = true;
                    }
                    tvHideShortTime.setVisibility(View.GONE);
                    break;
                // Close leaves the switch, the preference and the duration text exactly as they
                // were.
                case R.id.btn_close:
                    break;
                case R.id.btn_ok:
                    // The switch is turned on later in the same delayed way as on cancel, and only
                    // if it is not already on.
                    new Handler().postDelayed(() -> {
                        if (!switchHideSong.isChecked()) {
                            switchHideSong.setChecked(true);
                        }
                    }, 50);
                    // The clicked view's tag carries the chosen duration in milliseconds as a
                    // boxed long; a null or a tag of another type throws here. Example: 60000
                    // later shows as 60 seconds.
                    long timeShort = (long) v.getTag();
                    AppPreferences.setHideSong(context, true);
                    refresh = true;
                    setHideShortText(timeShort);
                    break;
            }
            // Both events go out together whenever the hide setting changed: one for the song list
            // and one for the hide duration.
            if (refresh) {
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
                EventBus.getDefault().post(new EventMessage(EventType.HIDE_SHORT_SONG_CHANGED));
            }
        });

        if (fragment != null) {
            dialog.show(fragment.getChildFragmentManager(), "choose_duration");
        }
    }

    /**
     * Turns the stored sort value for the tag's list into flags by calling equals against SongSort
     * constants. Tags with no branch, SONG among them, read the main song setting. Each branch
     * assigns only the flags its screen offers (only AUDIO_BOOK sets sortManual, ALBUM_DETAILS
     * never sets sortByAlbum), so flags a branch skips keep the value this instance last held.
     */
    private void loadSortSettings(String fragmentTag) {
        if (fragmentTag.equals("AUDIO_BOOK")) {
            sortManual = AppPreferences.getAudiobookSortBy(context).equals(SongSort.MANUAL);
            sortByName = AppPreferences.getAudiobookSortBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getAudiobookSortBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getAudiobookSortBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getAudiobookSortBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getAudiobookSortBy(context).equals(SongSort.DATE_MODIFIED);
        } else if (fragmentTag.equals("ADD_SONG_TO_PLAYLIST")) {
            sortByName = AppPreferences.getAddSongPlaylistSortBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getAddSongPlaylistSortBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getAddSongPlaylistSortBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getAddSongPlaylistSortBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getAddSongPlaylistSortBy(context).equals(SongSort.DATE_MODIFIED);
        } else if (fragmentTag.equals("ADD_SONG_TO_BOOK")) {
            sortByName = AppPreferences.getAddSongBookSortBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getAddSongBookSortBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getAddSongBookSortBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getAddSongBookSortBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getAddSongBookSortBy(context).equals(SongSort.DATE_MODIFIED);
        } else if (fragmentTag.equals("ALBUM_DETAILS")) {
            sortOrderInAlbum = AppPreferences.getSongSortInAlbumBy(context).equals(SongSort.ORDER_IN_ALBUM);
            sortByName = AppPreferences.getSongSortInAlbumBy(context).equals(SongSort.NAME);
            sortByArtist = AppPreferences.getSongSortInAlbumBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getSongSortInAlbumBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getSongSortInAlbumBy(context).equals(SongSort.DATE_MODIFIED);
        } else if (fragmentTag.equals("ARTIST_DETAILS")) {
            sortByName = AppPreferences.getSongSortArtistDetailsBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getSongSortArtistDetailsBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getSongSortArtistDetailsBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getSongSortArtistDetailsBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getSongSortArtistDetailsBy(context).equals(SongSort.DATE_MODIFIED);
        } else if (fragmentTag.equals("FOLDER_DETAILS")) {
            sortOrderInAlbum = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.ORDER_IN_ALBUM);
            sortByName = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getSongSortFolderDetailsBy(context).equals(SongSort.DATE_MODIFIED);
        } else {
            sortByName = AppPreferences.getSongSortBy(context).equals(SongSort.NAME);
            sortByAlbum = AppPreferences.getSongSortBy(context).equals(SongSort.ALBUM);
            sortByArtist = AppPreferences.getSongSortBy(context).equals(SongSort.ARTIST);
            sortByDuration = AppPreferences.getSongSortBy(context).equals(SongSort.DURATION);
            sortByDateModified = AppPreferences.getSongSortBy(context).equals(SongSort.DATE_MODIFIED);
        }

        // These groups are read for every tag, independent of the song branch chosen above.
        sortAlbumsByName = AppPreferences.getAlbumSortBy(context).equals(AlbumSort.NAME);
        sortAlbumsByTracks = AppPreferences.getAlbumSortBy(context).equals(AlbumSort.NO_OF_TRACKS);

        sortArtistsByName = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NAME);
        sortArtistsByAlbums = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NO_OF_ALBUMS);
        sortArtistsByTracks = AppPreferences.getArtistSortBy(context).equals(ArtistSort.NO_OF_TRACKS);

        sortPlaylistsByName = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.NAME);
        sortPlaylistsByDateAdded = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.DATE_ADDED);
        sortPlaylistsByDateModified = AppPreferences.getPlaylistSortBy(context).equals(PlaylistSort.DATE_MODIFIED);
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates the window sized to its content and shows it right away next to the anchor view,
     * choosing which arrow image points at the anchor.
     */
    private void showPopupWindow(View view, View layout) {
        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        // transparent background to enable dismiss by clicking outside
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The layout holds both an up and a down arrow; exactly one is made visible below,
        // depending on whether the popup opens under or over the anchor.
        ImageView up =
                (ImageView) layout.findViewById(R.id.pw_song_arrow_up);
        ImageView down =
                (ImageView) layout.findViewById(R.id.pw_song_arrow_down);

        // Anchor bounds in screen pixels; for example a 40 px tall view at y 100 gives top 100 and
        // bottom 140.
        int[] anchorLocationOnScreen = new int[2];
        view.getLocationOnScreen(anchorLocationOnScreen);

        Rect anchorRect = new Rect();
        anchorRect.left = anchorLocationOnScreen[0];
        anchorRect.top = anchorLocationOnScreen[1];
        anchorRect.right = anchorRect.left + view.getWidth();
        anchorRect.bottom = anchorRect.top + view.getHeight();

        // Screen height is needed to express the anchor top as a distance from the bottom edge
        // when the popup opens above it.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Room the popup needs above the anchor is four item heights; if that dimension is 48 px,
        // menuHeight is 192.
        int menuHeight = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int menuArrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);

        // The horizontal offset counts from the right screen edge, or from the left edge in
        // right-to-left layouts.
        int gravity = Gravity.RIGHT;
        if (MusicUtils.isRtlLayout(context)) {
            gravity = Gravity.LEFT;
        }

        // With menuHeight 192 and a 40 px anchor at top 100, 100 < 232, so the popup opens below,
        // its top 140 minus the arrow size from the screen top, with the up arrow shown. At top
        // 900 on a 1920 px screen it opens above, its bottom 1920 - 900 - arrow px from the screen
        // bottom. The x offset is half the anchor width from the screen edge, not from the anchor.
        if (anchorRect.top < menuHeight + view.getHeight()) {
            down.setVisibility(View.GONE);
            up.setVisibility(View.VISIBLE);
            popupWindow.showAtLocation(view, Gravity.TOP | gravity, view.getWidth() / 2, anchorRect.bottom - menuArrow);
        } else {
            down.setVisibility(View.VISIBLE);
            up.setVisibility(View.GONE);
            popupWindow.showAtLocation(view, Gravity.BOTTOM | gravity, view.getWidth() / 2, dm.heightPixels - anchorRect.top - menuArrow);
        }
    }

    /**
     * Each tag is tested by its own if, so a tag can match several blocks; SONG matches both the
     * song block and the hide-song block. Only views named in matching blocks change; the rest
     * keep the visibility the freshly inflated layout gives them, and an unknown tag changes
     * nothing.
     */
    private void updateMenuVisibility(String fragmentTag) {
        // show menu song
        if (fragmentTag.equals("SONG") || fragmentTag.equals("AUDIO_BOOK")) {
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.GONE);
            layoutSortAlbum.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        //show menu song: order in folder (folder detail)
        if (fragmentTag.equals("FOLDER_DETAILS")) {
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.VISIBLE);
            layoutSortAlbum.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        // show menu song: remove artist
        if (fragmentTag.equals("ARTIST_DETAILS")) {
            // Artist details hides the artist sort choice, while the album and folder screens hide
            // the album one.
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.GONE);
            layoutSortArtist.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        // show menu hide song
        if (fragmentTag.equals("SONG")) {
            // The hide-song row appears only for SONG; the switch and duration text are filled
            // from preferences so they match the stored setting.
            layoutSettingsHideSong.setVisibility(View.VISIBLE);
            viewLineHideSong.setVisibility(View.VISIBLE);
            switchHideSong.setChecked(AppPreferences.isHideSong(context));
            setHideShortText(AppPreferences.getDurationHideSong(context));
        }

        //show menu song: order in album (album detail)
        if (fragmentTag.equals("ALBUM_DETAILS")) {
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.VISIBLE);
            layoutSortAlbum.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        //show menu song: add song to playlist
        if (fragmentTag.equals("ADD_SONG_TO_PLAYLIST")) {
            // The add-song screens leave the album and artist sort rows as the layout gives them.
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        //show menu song: add song to audio book
        if (fragmentTag.equals("ADD_SONG_TO_BOOK")) {
            layoutMenuSong.setVisibility(View.VISIBLE);
            layoutSortOrderOfAlbum.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }

        // show menu album
        if (fragmentTag.equals("ALBUM")) {
            // Album, artist and playlist tags show just their own section and hide the song
            // section.
            layoutMenuSong.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.VISIBLE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
        }
        // show menu artist
        if (fragmentTag.equals("ARTIST")) {
            layoutMenuSong.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.GONE);
            layoutMenuArtists.setVisibility(View.VISIBLE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }
        // show menu playlist
        if (fragmentTag.equals("PLAYLIST")) {
            layoutMenuSong.setVisibility(View.GONE);
            layoutMenuPlaylist.setVisibility(View.VISIBLE);
            layoutMenuArtists.setVisibility(View.GONE);
            layoutMenuAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * fragmentTag must not be null, since every branch calls equals on it. Order matters: views
     * must be looked up before updateMenuVisibility and updateRadioStates touch them, and flags
     * must be loaded before updateRadioStates copies them.
     */
    public void showSortMenu(View view, String fragmentTag) {
        // Only one popup from this instance stays open; the old one is dismissed before the field
        // is replaced.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Inflated with no parent, so the root's layout params in the XML are dropped and the
        // window's WRAP_CONTENT sizes apply.
        LayoutInflater lInflater = LayoutInflater.from(context);
        View layout = lInflater.
                inflate(R.layout.popup_more_sort, null);

        // The window is already on screen here; every later change to its views is made on the
        // visible popup.
        showPopupWindow(view, layout);

        llSortDrag = (LinearLayout) layout.findViewById(R.id.ll_sort_drag);
        // song
        layoutMenuSong = layout.findViewById(R.id.ll_layout_menu_song);
        layoutSortOrderOfAlbum = layout.findViewById(R.id.ll_sort_order_of_album);
        layoutSortAlbum = layout.findViewById(R.id.ll_sort_album);
        layoutSortArtist = layout.findViewById(R.id.ll_sort_artist);

        // album
        layoutMenuAlbum = layout.findViewById(R.id.ll_layout_menu_album);

        // artists, playlist and hide song
        layoutMenuArtists = layout.findViewById(R.id.ll_layout_menu_artists);
        layoutMenuPlaylist = layout.findViewById(R.id.ll_layout_menu_playlist);
        layoutSettingsHideSong = layout.findViewById(R.id.ll_settings_hide_song);
        viewLineHideSong = layout.findViewById(R.id.view_line_hide_song);
        switchHideSong = layout.findViewById(R.id.sw_hide_song);
        tvHideShortTime = layout.findViewById(R.id.tv_hide_short_time);

        rbSortDrag = (RadioButton) layout.findViewById(R.id.rb_sort_drag);
        rbSortOrderOfAlbum = (RadioButton) layout.findViewById(R.id.rb_sort_order_of_album);
        rbSortTitle = (RadioButton) layout.findViewById(R.id.rb_sort_title);
        rbSortAlbum = (RadioButton) layout.findViewById(R.id.rb_sort_album);
        rbSortArtists = (RadioButton) layout.findViewById(R.id.rb_sort_artists);
        rbSortDuration = (RadioButton) layout.findViewById(R.id.rb_sort_duration);
        rbSortAlbumAlbums = (RadioButton) layout.findViewById(R.id.rb_sort_album_albums);
        rbSortNoTracksAlbums = (RadioButton) layout.findViewById(R.id.rb_sort_no_tracks_albums);
        rbSortArtistArtists = (RadioButton) layout.findViewById(R.id.rb_sort_artist_artists);
        rbNoOfAlbumArtist = (RadioButton) layout.findViewById(R.id.rb_no_of_album_artist);
        rbNoOfTracksArtist = (RadioButton) layout.findViewById(R.id.rb_no_of_tracks_artist);
        rbSortPlaylist = (RadioButton) layout.findViewById(R.id.rb_sort_playlist);
        rbSortDateAdded = (RadioButton) layout.findViewById(R.id.rb_sort_date_added);
        rbSortDateModified = (RadioButton) layout.findViewById(R.id.rb_sort_date_modified);
        rbSortSongDateModified = (RadioButton) layout.findViewById(R.id.rb_sort_song_date_modified);
        CheckBox cbAscending = (CheckBox) layout.findViewById(R.id.chk_ascending);

        // The manual drag-order row is shown only for AUDIO_BOOK, the one branch in
        // loadSortSettings that reads SongSort.MANUAL.
        if (fragmentTag.equals("AUDIO_BOOK")) {
            llSortDrag.setVisibility(View.VISIBLE);
        } else {
            llSortDrag.setVisibility(View.GONE);
        }

        updateMenuVisibility(fragmentTag);
        loadSortSettings(fragmentTag);
        loadAscendingByTab(fragmentTag);
        // The checkbox takes the loaded value; for a tag loadAscendingByTab does not handle,
        // ascending keeps the value this instance last held.
        cbAscending.setChecked(ascending);
        updateRadioStates();

        // Song-sort listeners also receive the tag; album, artist and playlist listeners receive
        // only this popup.
        rbSortDrag.setOnClickListener(new ManualSortClickListener(this, fragmentTag));
        rbSortOrderOfAlbum.setOnClickListener(new OriginalOrderSortClickListener(this, fragmentTag));
        rbSortTitle.setOnClickListener(new NameSortClickListener(this, fragmentTag));
        rbSortArtists.setOnClickListener(new SortArtistListener(this, fragmentTag));
        rbSortAlbum.setOnClickListener(new SortAlbumListener(this, fragmentTag));
        rbSortDuration.setOnClickListener(new SortDurationListener(this, fragmentTag));
        rbSortSongDateModified.setOnClickListener(new SortDateModifiedListener(this, fragmentTag));

        rbSortAlbumAlbums.setOnClickListener(new AlbumSortNameListener(this));
        rbSortNoTracksAlbums.setOnClickListener(new AlbumSortTracksListener(this));

        rbSortArtistArtists.setOnClickListener(new ArtistNameSortListener(this));
        rbNoOfAlbumArtist.setOnClickListener(new ArtistAlbumCountSortListener(this));
        rbNoOfTracksArtist.setOnClickListener(new ArtistTrackCountSortListener(this));

        rbSortPlaylist.setOnClickListener(new PlaylistNameSortListener(this));
        rbSortDateAdded.setOnClickListener(new PlaylistDateAddedSortListener(this));
        rbSortDateModified.setOnClickListener(new PlaylistDateModifiedSortListener(this));
        cbAscending.setOnClickListener(new ToggleCheckBoxListener(this, cbAscending, fragmentTag));
        // Tapping the hide-song row and touching its switch are handled separately; the switch
        // goes through onHideSongSwitchTouch.
        layoutSettingsHideSong.setOnClickListener(new ClickListener(this));
        switchHideSong.setOnTouchListener(new SwitchTouchListener(this));
    }

    /**
     * Acts only on ACTION_DOWN. Turning off is immediate: switch, preference and text change and
     * SONG_LIST_CHANGED is posted. Turning on only opens the dialog; switch and preference change
     * later in its OK callback. It returns true for every event, and an OnTouchListener that
     * returns true stops the view's own touch handling.
     */
    public boolean onHideSongSwitchTouch(SwitchCompat switchAppCompat, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (switchHideSong.isChecked()) {
                switchHideSong.setChecked(false);
                AppPreferences.setHideSong(context, false);
                EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
                tvHideShortTime.setVisibility(View.GONE);
            } else {
                showHideSongDialog();
                // The duration text is shown at once; if the dialog is then cancelled, its
                // callback hides the text again.
                tvHideShortTime.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * Visibility follows the stored hide setting, not the argument. Seconds come from integer
     * division, so 30000 shows 30 and 1500 shows 1.
     */
    private void setHideShortText(long timeShort) {
        if (AppPreferences.isHideSong(context)) {
            tvHideShortTime.setVisibility(View.VISIBLE);
        } else {
            tvHideShortTime.setVisibility(View.GONE);
        }
        String s = context.getResources().getString(R.string.lbl_hide_song_small)
                + " " + timeShort / 1000 + " " + context.getResources().getString(R.string.lbl_seconds);
        tvHideShortTime.setText(s);
    }

    /**
     * Writes the flag to the ascending setting of the tag's list; each tag matches at most one if,
     * and an unknown tag writes nothing. The tag-to-setting mapping must match loadAscendingByTab,
     * or a saved choice would be read back from a different setting.
     */
    void saveAscendingByTab(String fragmentTag, boolean currentState) {
        //sort song
        if (fragmentTag.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortAscending(context, currentState);
        }
        if (fragmentTag.equals("SONG")) {
            AppPreferences.setSongSortAscending(context, currentState);
        }
        if (fragmentTag.equals("ALBUM_DETAILS")) {
            AppPreferences.setSongSortInAlbumAscending(context, currentState);
        }
        if (fragmentTag.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsAscending(context, currentState);
        }
        if (fragmentTag.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsAscending(context, currentState);
        }
        if (fragmentTag.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortAscending(context, currentState);
        }
        if (fragmentTag.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortAscending(context, currentState);
        }

        Log.d("sortlog", "fragmentTAg :: " + fragmentTag);
        //sort album
        if (fragmentTag.equals("ALBUM")) {
            AppPreferences.setAlbumSortAscending(context, currentState);
        }
        //sort artist
        if (fragmentTag.equals("ARTIST")) {
            AppPreferences.setArtistSortAscending(context, currentState);
        }
        //sort playlist
        if (fragmentTag.equals("PLAYLIST")) {
            AppPreferences.setPlaylistSortAscending(context, currentState);
        }

    }

    /**
     * Reads the ascending setting for the tag with the same mapping as saveAscendingByTab; an
     * unknown tag leaves ascending unchanged.
     */
    private void loadAscendingByTab(String fragmentTag) {
        Log.d("sortlog", "checkSortAscendingByTab :: " + fragmentTag);
        //sort song
        if (fragmentTag.equals("AUDIO_BOOK")) {
            ascending = AppPreferences.isAudiobookSortAscending(context);
        }
        if (fragmentTag.equals("SONG")) {
            ascending = AppPreferences.isSongSortAscending(context);
        }
        if (fragmentTag.equals("ALBUM_DETAILS")) {
            ascending = AppPreferences.isSongSortInAlbumAscending(context);
        }
        if (fragmentTag.equals("ARTIST_DETAILS")) {
            ascending = AppPreferences.isSongSortArtistDetailsAscending(context);
        }
        if (fragmentTag.equals("FOLDER_DETAILS")) {
            ascending = AppPreferences.isSongSortFolderDetailsAscending(context);
        }
        if (fragmentTag.equals("ADD_SONG_TO_PLAYLIST")) {
            ascending = AppPreferences.isAddSongPlaylistSortAscending(context);
        }
        if (fragmentTag.equals("ADD_SONG_TO_BOOK")) {
            ascending = AppPreferences.isAddSongBookSortAscending(context);
        }
        //sort album
        if (fragmentTag.equals("ALBUM")) {
            ascending = AppPreferences.isAlbumSortAscending(context);
        }
        //sort artist
        if (fragmentTag.equals("ARTIST")) {
            ascending = AppPreferences.isArtistSortAscending(context);
        }
        //sort playlist
        if (fragmentTag.equals("PLAYLIST")) {
            ascending = AppPreferences.isPlaylistSortAscending(context);
        }
    }
}
