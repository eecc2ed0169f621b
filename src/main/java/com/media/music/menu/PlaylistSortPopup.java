/*
 * Shows a sort menu for one playlist and stores the chosen order on it. setPlaylist() must come
 * before show(), which returns without a popup when no playlist is set. show() places the popup
 * and reads the playlist's sort type and ascending flag into fields. It then checks the matching
 * radio and hands this object to one listener per option. Those listeners change the
 * package-visible radios, playlist and flag, save the playlist and close the popup.
 */
package com.media.music.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.utils.MusicUtils;

public class PlaylistSortPopup {

    PopupWindow popup;
    private LinearLayout dragLayout, menuLayout;
    private Context context;

    private SortNavigator sortHelper;

    /**
     * Package-visible so the sort listeners can change them directly when an option is tapped.
     */
    RadioButton titleRadio, albumRadio, artistRadio, durationRadio, dateModifiedRadio, dragRadio;
    boolean ascending = false;
    /**
     * At most one of these flags is true after applySortFlags(). A sort type matching none of them
     * leaves all six false and no radio checked.
     */
    private boolean sortByName = false;
    private boolean sortByArtist = false;
    private boolean sortByAlbum = false;
    private boolean sortByDuration = false;
    private boolean sortByDateModified = false;
    private boolean sortManual = false;
    Playlist playlist;


    public PlaylistSortPopup(Context context) {
        this.context = context;
        sortHelper = new SortNavigator(context);
    }

    /**
     * Each flag compares the stored type with one SongSort value. It must run after show() adjusts
     * the type and before applySortChecks() reads the flags.
     */
    private void applySortFlags() {
        int sortType = playlist.getSortType();
        sortByName = SongSort.NAME.getType() == sortType;
        sortByAlbum = SongSort.ALBUM.getType() == sortType;
        sortByArtist = SongSort.ARTIST.getType() == sortType;
        sortByDuration = SongSort.DURATION.getType() == sortType;
        sortByDateModified = SongSort.DATE_MODIFIED.getType() == sortType;
        sortManual = SongSort.MANUAL.getType() == sortType;
    }

    /**
     * Needs the six radios already looked up from the layout.
     */
    private void applySortChecks() {
        titleRadio.setChecked(sortByName);
        albumRadio.setChecked(sortByAlbum);
        artistRadio.setChecked(sortByArtist);
        durationRadio.setChecked(sortByDuration);
        dateModifiedRadio.setChecked(sortByDateModified);
        dragRadio.setChecked(sortManual);
    }

    private void showPopup(final View anchor, final View layout) {
        // Creating the PopupWindow
        popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView pwArrowUp = layout.findViewById(R.id.pw_song_arrow_up);
        ImageView pwArrowDown = layout.findViewById(R.id.pw_song_arrow_down);

        int[] anchorXY = new int[2];
        anchor.getLocationOnScreen(anchorXY);
        Rect anchorRect = new Rect();
        anchorRect.left = anchorXY[0];
        anchorRect.top = anchorXY[1];
        anchorRect.right = anchorRect.left + anchor.getWidth();
        anchorRect.bottom = anchorRect.top + anchor.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Only four one-item heights are reserved here, against nine in the more menu. For
        // example, with a 40px dimension and a 48px anchor, the popup opens upward once the
        // anchor's top reaches 208.
        int threshold = ((int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item)) * 4;
        int dpArrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        int gravity = Gravity.RIGHT;
        if (MusicUtils.isRtlLayout(context)) {
            gravity = Gravity.LEFT;
        }

        if (anchorRect.top < threshold + anchor.getHeight()) {
            pwArrowDown.setVisibility(View.GONE);
            pwArrowUp.setVisibility(View.VISIBLE);
            popup.showAtLocation(anchor, gravity | Gravity.TOP, anchor.getWidth() / 2, anchorRect.bottom - dpArrow);
        } else {
            pwArrowDown.setVisibility(View.VISIBLE);
            pwArrowUp.setVisibility(View.GONE);
            popup.showAtLocation(anchor, gravity | Gravity.BOTTOM, anchor.getWidth() / 2, displayMetrics.heightPixels - anchorRect.top - dpArrow);
        }
    }

    public void show(View anchor) {
        if (popup != null) {
            popup.dismiss();
        }
        // Any open popup is closed first, so a call without a playlist still removes the old menu.
        if (playlist == null) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View layout = layoutInflater.inflate(R.layout.popup_playlist_detail_sort, null);
        showPopup(anchor, layout);
        dragLayout = layout.findViewById(R.id.ll_sort_drag);
        menuLayout = layout.findViewById(R.id.ll_layout_menu_song);

        dragRadio = layout.findViewById(R.id.rb_sort_drag);
        titleRadio = layout.findViewById(R.id.rb_sort_title);
        albumRadio = layout.findViewById(R.id.rb_sort_album);
        artistRadio = layout.findViewById(R.id.rb_sort_artists);
        durationRadio = layout.findViewById(R.id.rb_sort_duration);
        dateModifiedRadio = layout.findViewById(R.id.rb_sort_song_date_modified);
        CheckBox ascendingCheckBox = layout.findViewById(R.id.chk_ascending);

        long playlistId = playlist.getId();
        // Playlists with these ids cannot be sorted manually
        if (playlistId == -3L || playlistId == -2L
                || playlistId == -1L) {
            // These ids cannot keep a manual order. A stored MANUAL type becomes NAME here in
            // memory only, and reaches the database once a listener saves the playlist.
            if (playlist.getSortType() == SongSort.MANUAL.getType()) {
                playlist.setSortType(SongSort.NAME.getType());
            }
            dragLayout.setVisibility(View.GONE);
        } else {
            dragLayout.setVisibility(View.VISIBLE);
        }

        // Runs after the id check, so a manual type just switched to NAME checks the title radio.
        applySortFlags();

        // The checkbox starts from the loaded flag, which SortAscendingListener later toggles.
        loadAscending();
        ascendingCheckBox.setChecked(ascending);
        applySortChecks();

        // Init Listeners
        titleRadio.setOnClickListener(new SortByNameListener(this));

        artistRadio.setOnClickListener(new SortByArtistListener(this));

        albumRadio.setOnClickListener(new SortByAlbumListener(this));

        durationRadio.setOnClickListener(new SortByDurationListener(this));

        dateModifiedRadio.setOnClickListener(new SortByDateListener(this));

        dragRadio.setOnClickListener(new SortManualListener(this));

        ascendingCheckBox.setOnClickListener(new SortAscendingListener(this, ascendingCheckBox));
    }

    private void loadAscending() {
        // Only the value 1 means ascending; 0 or any other number reads as descending.
        ascending = playlist.getIsSortAsc() == 1;
    }

    /**
     * Must be called before show(). The listeners change and save this same object.
     */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }
}
