/*
 * Builds and shows the "more" popup for one media item, placed beside the tapped view. show()
 * closes any earlier popup, inflates the layout and places it through showPopup(). It then themes
 * each row and binds it to a listener class that is given this menu and the item. Those listeners
 * reach back through the popup, context and actionHandler fields to close the popup and act on the
 * item. The item's type and id decide which of the favorites, blacklist, rename and delete rows
 * appear.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;

public class MoreMenuPopup {

    /**
     * Holds the popup from the latest show() call. Listeners read it at click time to dismiss it,
     * and the next show() dismisses it before replacing it.
     */
    PopupWindow popup;
    final Context context;
    final MediaItemActions actionHandler;

    public MoreMenuPopup(Context context) {
        this.context = context;
        this.actionHandler = new MediaItemActions(this.context);
    }

    private void showPopup(final View anchor, final View layout) {
        // Creating the PopupWindow
        popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView pwArrowUp = layout.findViewById(R.id.pw_arrow_up);
        ImageView pwArrowDown = layout.findViewById(R.id.pw_arrow_down);

        int[] anchorXY = new int[2];
        anchor.getLocationOnScreen(anchorXY);
        Rect anchorRect = new Rect();
        anchorRect.left = anchorXY[0];
        anchorRect.top = anchorXY[1];
        anchorRect.right = anchorRect.left + anchor.getWidth();
        anchorRect.bottom = anchorRect.top + anchor.getHeight();

        // The cast below requires the context to be an Activity. The screen height it reads is
        // used to place the popup from the bottom edge.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The anchor's top must be at least nine one-item heights plus the anchor's own height
        // from the top of the screen for the popup to open upward.
        int threshold = ((int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item)) * 9;
        int dpArrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        // The popup is pinned to the right edge, or the left one in right-to-left layouts. Its x
        // offset of half the anchor's width is counted from that edge.
        int gravity = Gravity.RIGHT;
        if (MusicUtils.isRtlLayout(context)) {
            gravity = Gravity.LEFT;
        }

        // Example: a 40px dimension gives a threshold of 360. A 48px anchor at top 300 gives 300 <
        // 408, so the up arrow shows and the popup's top sits at 348 less the arrow size. An
        // anchor at top 1000 on a 1920px screen opens upward, with its bottom edge 920 minus
        // dpArrow above the screen's bottom.
        if (anchorRect.top < threshold + anchor.getHeight()) {
            pwArrowDown.setVisibility(View.GONE);
            pwArrowUp.setVisibility(View.VISIBLE);
            popup.showAtLocation(anchor, gravity | Gravity.TOP, anchor.getWidth() / 2, anchorRect.bottom - dpArrow);
        } else {
            pwArrowDown.setVisibility(View.VISIBLE);
            pwArrowUp.setVisibility(View.GONE);
            // This branch uses BOTTOM, so y offsets from the bottom edge, as in the sort popup.
            popup.showAtLocation(anchor, gravity | Gravity.BOTTOM, anchor.getWidth() / 2, displayMetrics.heightPixels - anchorRect.top - dpArrow);
        }
    }

    public void show(View anchor, Object item) {
        // Only one popup per menu is open at a time, because a second show() closes the first.
        if (popup != null) {
            popup.dismiss();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View layout = layoutInflater.inflate(R.layout.popup_more, null);
        // The popup is shown before its rows are bound. The rows belong to the same layout object,
        // so later changes appear in the open popup.
        showPopup(anchor, layout);

        //Init view
        ThemeInfo themeInfo = ThemeManager.getInstance().getSelectedTheme();
        LinearLayout playLayout, shuffleLayout, playNextLayout, addQueueLayout, shareLayout, addPlaylistLayout, addFavoriteLayout, deleteLayout, blacklistLayout, renameLayout;
        TextView tvBlacklistTitle;
        ImageButton ibBlacklist;
        View spAddPlaylist, spBlacklist, spRename;
        // Set only for the favorite playlist; it later hides the rename row as well.
        boolean playlistIsNotNullOrFavorite = false;

        layout.findViewById(com.utility.R.id.container).setBackgroundResource(themeInfo.leftColor);

        playLayout = layout.findViewById(R.id.pw_play);
        playLayout.setBackgroundResource(themeInfo.leftColor);
        playLayout.setOnClickListener(new PlayOptionListener(this, item));

        shuffleLayout = layout.findViewById(R.id.pw_shuffle_all);
        shuffleLayout.setBackgroundResource(themeInfo.leftColor);
        shuffleLayout.setOnClickListener(new ShuffleOptionListener(this, item));

        playNextLayout = layout.findViewById(R.id.pw_play_next);
        playNextLayout.setBackgroundResource(themeInfo.leftColor);
        playNextLayout.setOnClickListener(new PlayNextOptionListener(this, item));

        addQueueLayout = layout.findViewById(R.id.pw_add_to_queue);
        addQueueLayout.setBackgroundResource(themeInfo.leftColor);
        addQueueLayout.setOnClickListener(new AddToQueueListener(this, item));

        shareLayout = layout.findViewById(R.id.pw_share);
        shareLayout.setBackgroundResource(themeInfo.leftColor);
        shareLayout.setOnClickListener(new ShareListener(this, item));

        addPlaylistLayout = layout.findViewById(R.id.pw_add_playlist);
        addPlaylistLayout.setBackgroundResource(themeInfo.leftColor);
        addPlaylistLayout.setOnClickListener(new AddToPlaylistListener(this, item));

        addFavoriteLayout = layout.findViewById(R.id.pw_add_favorite);
        spAddPlaylist = layout.findViewById(R.id.spAddPlaylist);
        addFavoriteLayout.setBackgroundResource(themeInfo.leftColor);

        // The favorite playlist gets no add-to-favorites row, separator or listener. Every other
        // item, including non-playlists, gets all three.
        if (item instanceof Playlist && ((Playlist) item).getFavorite()) { //Check item is playlist and Favorite
            addFavoriteLayout.setVisibility(View.GONE);
            spAddPlaylist.setVisibility(View.GONE);
            playlistIsNotNullOrFavorite = true;
        } else {
            addFavoriteLayout.setVisibility(View.VISIBLE);
            spAddPlaylist.setVisibility(View.VISIBLE);
            addFavoriteLayout.setOnClickListener(new AddToFavoritesListener(this, item));
        }

        blacklistLayout = layout.findViewById(R.id.pw_add_blacklist);
        spBlacklist = layout.findViewById(R.id.sp_blacklist);
        tvBlacklistTitle = layout.findViewById(R.id.tv_blacklist);
        ibBlacklist = layout.findViewById(R.id.ib_blacklist);

        blacklistLayout.setBackgroundResource(themeInfo.leftColor);
        if (item instanceof Folder) {
            blacklistLayout.setVisibility(View.VISIBLE);
            spBlacklist.setVisibility(View.VISIBLE);

            // The database flag picks the row's icon, text and listener: an excluded folder gets
            // the show action, and any other folder gets the hide action.
            if (DatabaseManager.getInstance().getDaoHelper().isExcludeFolder(((Folder) item).getId())) {
                ibBlacklist.setImageResource(R.drawable.ic_remove_blacklist);
                tvBlacklistTitle.setText(R.string.s_remove_from_blacklist);
                blacklistLayout.setOnClickListener(new ShowFolderListener(this, item));
            } else {
                ibBlacklist.setImageResource(R.drawable.ic_blacklist);
                tvBlacklistTitle.setText(R.string.s_add_to_blacklist);

                blacklistLayout.setOnClickListener(new HideFolderListener(this, item));
            }
        } else {
            blacklistLayout.setVisibility(View.GONE);
            spBlacklist.setVisibility(View.GONE);
        }

        renameLayout = layout.findViewById(R.id.pw_rename);
        renameLayout.setBackgroundResource(themeInfo.leftColor);
        spRename = layout.findViewById(R.id.sp_rename);
        // Rename is hidden for the favorite playlist and for any playlist with a negative id.
        // Every other item, including folders and songs, gets FolderRenameListener.
        if (playlistIsNotNullOrFavorite ||
                (item instanceof Playlist && ((Playlist) item).getId() < 0)) {
            renameLayout.setVisibility(View.GONE);
            spRename.setVisibility(View.GONE);
        } else {
            renameLayout.setVisibility(View.VISIBLE);
            spRename.setVisibility(View.VISIBLE);
            renameLayout.setOnClickListener(new FolderRenameListener(this, item));
        }

        deleteLayout = layout.findViewById(R.id.pw_delete);
        deleteLayout.setBackgroundResource(themeInfo.leftColor);

        // Delete is hidden only for playlists with negative ids, so the favorite playlist keeps it
        // when its id is not negative.
        if (item instanceof Playlist && ((Playlist) item).getId() < 0) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }

        deleteLayout.setOnClickListener(new DeleteOptionListener(this, item));
    }
}
