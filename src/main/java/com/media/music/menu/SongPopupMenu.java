/*
 * Builds and shows a themed popup of actions for one song, anchored to a list row, and also
 * provides two standalone dialogs: file properties and delete confirmation. showMenu dismisses any
 * earlier popup, inflates the menu layout, places it above or below the anchor through showPopup,
 * and then wires each row to a listener object built with this menu and the song. The anchor's
 * tag, read as a long, selects playlist-specific rows: a positive tag or -789 turns
 * add-to-playlist into remove, and any negative tag hides delete. Package-visible fields such as
 * context and popupWindow are reachable by those listeners.
 */
package com.media.music.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.ui.tageditor.DialogEditTagSong;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;

import java.io.File;
import java.util.ArrayList;

public class SongPopupMenu {

    /**
     * Must be an Activity when showMenu is used, because showPopup casts it to read the display
     * metrics.
     */
    final Context context;
    private final WriteSettingsPermission dataHelper;
    private String title = "";
    /**
     * Null until the first showMenu call; each later call dismisses the previous window before
     * replacing it.
     */
    PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    public Fragment dialogHost = null;

    /**
     * The fragment manager is kept only for showEditTagDialog, which needs it to show the tag
     * editor.
     */
    public SongPopupMenu(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.dataHelper = new WriteSettingsPermission(this.context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Creates a window sized to its content and places it beside anchorView, choosing the side by
     * how much room lies above the anchor. For example, if the one-item dimension is 48px the
     * threshold is 288px; an anchor 60px tall whose top is at y=300 gives 300 < 348, so the popup
     * opens below it with the up arrow, while a top at y=400 opens it above with the down arrow.
     */
    private void showPopup(View anchorView, View contentView) {

        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Together with setFocusable and the background drawable below, this lets a touch outside
        // the popup dismiss it.
        popupWindow.setOutsideTouchable(true);

        MusicUtils.setPopupTouchModal(popupWindow, false);

        // A focusable popup receives key events, so Back closes it before they reach the activity.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView arrowUp = (ImageView) contentView.findViewById(R.id.pw_song_arrow_up);
        ImageView arrowDown = (ImageView) contentView.findViewById(R.id.pw_song_arrow_down);
        // The anchor's bounds in screen coordinates drive both the side choice and the offsets
        // passed to showAtLocation.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchorView.getWidth(), location[1] + anchorView.getHeight());
        // The screen height in pixels is needed to turn the anchor's top into a distance from the
        // bottom edge when the popup opens above.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Subtracted from the vertical offset in both branches, so the popup reaches that many
        // pixels past the anchor edge it opens from.
        int lpMarginNormal = (int) context.getResources().getDimension(
                R.dimen.dp_popup_arrow);
        // Under a right-to-left layout the gravity flips to LEFT, so the x offset of half the
        // anchor width is measured from the trailing screen edge in either direction.
        int alignRightGravity = Gravity.RIGHT;
        if (MusicUtils.isRtlLayout(context)) {
            alignRightGravity = Gravity.LEFT;
        }
        int threshold = (int) context.getResources().getDimension(
                R.dimen.dp_popup_threshold_one_item) * 6;
        // Show below the anchor when there is not enough room above it
        if (anchorRect.top < (threshold + anchorView.getHeight())) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
            // With Gravity.TOP, y is a distance from the screen top: an anchor bottom of 360 and a
            // margin of 8 put the popup's top at 352.
            popupWindow.showAtLocation(anchorView, Gravity.TOP
                    | alignRightGravity, anchorView.getWidth() / 2, anchorRect.bottom
                    - lpMarginNormal);
        } else {
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
            // With Gravity.BOTTOM, y is a distance from the screen bottom: on a 1920px screen with
            // the anchor top at 1000 and a margin of 8, y = 920 - 8 = 912, so the popup's bottom
            // sits at 1008, 8px below the anchor's top.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM
                    | alignRightGravity, anchorView.getWidth() / 2,
                    (metrics.heightPixels - anchorRect.top) - lpMarginNormal);
        }

    }

    /**
     * Shows the tag editor as a fragment under the tag "EditSongTag", through the manager given to
     * the constructor.
     */
    public void showEditTagDialog(Song song) {
        DialogEditTagSong newFragment = DialogEditTagSong.newInstance(song);
        newFragment.show(fragmentManager, "EditSongTag");
    }

    /**
     * parent must carry a Long tag, because null or an Integer makes the (long) cast throw.
     * Examples: a tag of 12 gives a remove row and a visible delete row; -789 gives a remove row
     * with delete hidden; 0 gives add-to-playlist with delete; -5 gives add-to-playlist with
     * delete hidden. position and listS are used only by the play-all row.
     */
    public void showMenu(final View parent, final Song song, int position, final ArrayList<Song> listS) {
        // Making sure any existing pw_songInfo is dismissed before showing a new
        // one.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflated without a parent, because the PopupWindow becomes the container for the view.
        View contentView = inflate.inflate(R.layout.popup_more_song, null);
        // The window is shown before its rows are wired, so the setup below changes views that are
        // already attached.
        showPopup(parent, contentView);
        // Each row below gets the selected theme's leftColor resource as its background.
        final ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();
        View pw_songInfo_layout = contentView
                .findViewById(com.utility.R.id.container);
        pw_songInfo_layout.setBackgroundResource(theme.leftColor);

        // edit tag hint
        TextView edit_tag_hint = (TextView) contentView
                .findViewById(R.id.tv_edit_tag_hint);
        // The hint is built from the song-name and artist strings, followed by " ...".
        edit_tag_hint.setText(context.getString(R.string.song_name) + " "
                + context.getString(R.string.artist) + " ...");
        // Menu Item: Play All
        LinearLayout pw_song_play = (LinearLayout) contentView
                .findViewById(R.id.pw_song_play);
        pw_song_play.setBackgroundResource(theme.leftColor);
        // The play row receives the whole list and the tapped position rather than the single
        // song.
        pw_song_play.setOnClickListener(new PlaySongListClickListener(this,
                listS, position));
        LinearLayout pw_song_play_next = (LinearLayout) contentView
                .findViewById(R.id.pw_song_play_next);
        pw_song_play_next.setBackgroundResource(theme.leftColor);
        pw_song_play_next.setOnClickListener(new PlayNextClickListener(this,
                song));
        // pw_add_song_to_queue
        LinearLayout pw_add_song_to_queue = (LinearLayout) contentView
                .findViewById(R.id.pw_add_song_to_queue);
        pw_add_song_to_queue.setBackgroundResource(theme.leftColor);
        pw_add_song_to_queue
                .setOnClickListener(new AddToQueueClickListener(this, song));
        LinearLayout layoutMakeRingTone = (LinearLayout) contentView
                .findViewById(R.id.pw_make_ringtone);
        layoutMakeRingTone.setBackgroundResource(theme.leftColor);
        layoutMakeRingTone.setOnClickListener(new EditRingtoneClickListener(
                this, song));
        LinearLayout layoutSetRingTone = (LinearLayout) contentView
                .findViewById(R.id.pw_set_as_ringtone);
        layoutSetRingTone.setBackgroundResource(theme.leftColor);
        layoutSetRingTone.setOnClickListener(new SetRingtoneClickListener(this,
                song));
        LinearLayout pw_share_song = (LinearLayout) contentView
                .findViewById(R.id.pw_share_song);
        pw_share_song.setBackgroundResource(theme.leftColor);
        pw_share_song.setOnClickListener(new SongInfoClickListener(this, song));
        LinearLayout pw_smart_share_song = (LinearLayout) contentView
                .findViewById(R.id.pw_smart_share_song);
        pw_smart_share_song.setBackgroundResource(theme.leftColor);
        // Menu Item: Add to Playlist
        LinearLayout pw_song_add_playlist = (LinearLayout) contentView
                .findViewById(R.id.pw_song_add_playlist);
        pw_song_add_playlist.setBackgroundResource(theme.leftColor);
        // Both remove branches change the row's label and icon in the same way; they differ only
        // in which listener handles the tap.
        if ((long) parent.getTag() > 0) {
            TextView add_song_title = (TextView) contentView
                    .findViewById(R.id.tv_song_add_playlist);
            ImageButton add_song_to_playlist = (ImageButton) contentView
                    .findViewById(R.id.ib_add_song_to_playlist);
            add_song_title.setText(R.string.mi_remove_from_playlist);
            add_song_to_playlist
                    .setImageResource(R.drawable.ic_more_sub);
            pw_song_add_playlist.setOnClickListener(new PlayTaggedSongClickListener(this, song, parent));
        } else {
            // Reached only for non-positive tags; the exact value -789 selects the alternate
            // remove listener, and every other value keeps add-to-playlist.
            if ((long) parent.getTag() == -789L) {
                TextView add_song_title = (TextView) contentView
                        .findViewById(R.id.tv_song_add_playlist);
                ImageButton add_song_to_playlist = (ImageButton) contentView
                        .findViewById(R.id.ib_add_song_to_playlist);
                add_song_title.setText(R.string.mi_remove_from_playlist);
                add_song_to_playlist
                        .setImageResource(R.drawable.ic_more_sub);
                pw_song_add_playlist.setOnClickListener(new PlayTaggedSongAltClickListener(this, song, parent));
            } else {
                pw_song_add_playlist.setOnClickListener(new AddToPlaylistClickListener(this,
                        song));
            }
        }

        LinearLayout pw_song_add_favorite = (LinearLayout) contentView
                .findViewById(R.id.pw_song_add_favorite);
        pw_song_add_favorite.setBackgroundResource(theme.leftColor);
        pw_song_add_favorite.setOnClickListener(new PlaySongClickListener(this,
                song));
        LinearLayout pw_song_changecov = (LinearLayout) contentView
                .findViewById(R.id.pw_song_changecover);
        pw_song_changecov.setBackgroundResource(theme.leftColor);
        pw_song_changecov
                .setOnClickListener(new EditCoverClickListener(this, song));
        LinearLayout pw_song_rename = (LinearLayout) contentView
                .findViewById(R.id.pw_song_rename);
        pw_song_rename.setBackgroundResource(theme.leftColor);
        pw_song_rename
                .setOnClickListener(new RenameSongClickListener(this, song));
        LinearLayout pw_song_delete = (LinearLayout) contentView
                .findViewById(R.id.pw_song_delete);
        View spDeleteSong = contentView
                .findViewById(R.id.spDeleteSong);
        pw_song_delete.setBackgroundResource(theme.leftColor);
        // Negative tags, including -789, hide both the delete row and its separator, and no delete
        // listener is attached in that case.
        if ((long) parent.getTag() < 0) {
            pw_song_delete.setVisibility(View.GONE);
            spDeleteSong.setVisibility(View.GONE);
        } else {
            pw_song_delete.setVisibility(View.VISIBLE);
            spDeleteSong.setVisibility(View.VISIBLE);
            pw_song_delete.setOnClickListener(new ConfirmDeleteClickListener(this, song));
        }
        LinearLayout pw_edit_tag = (LinearLayout) contentView
                .findViewById(R.id.pw_edit_tag);
        View spEditTag = contentView
                .findViewById(R.id.spEditTag);
        // The edit-tag row and its separator are made visible on every call, whatever the tag.
        pw_edit_tag.setVisibility(View.VISIBLE);
        spEditTag.setVisibility(View.VISIBLE);
        pw_edit_tag.setBackgroundResource(theme.leftColor);
        pw_edit_tag.setOnClickListener(new EditTagClickListener(this, song));
        LinearLayout pw_song_properties = (LinearLayout) contentView
                .findViewById(R.id.pw_song_properties);
        pw_song_properties.setBackgroundResource(theme.leftColor);
        pw_song_properties
                .setOnClickListener(new ShareSongClickListener(this, song));
        // Title
        TextView tv_title = (TextView) contentView
                .findViewById(R.id.tv_properties);
        // A null song leaves the title as laid out, while the listeners above still receive null.
        if (song != null) {
            tv_title.setText(song.getTitle());
        }

    }


    // Shows a dialog with the song's file properties.
    public static void showSongProperties(Context context, Song song) {
        final LayoutInflater factory = LayoutInflater.from(context);
        final View fileProperties = factory.inflate(
                R.layout.dialog_properties_song, null);

        final TextView songNameView = (TextView) fileProperties
                .findViewById(R.id.tv_song_name);
        final TextView albumNameView = (TextView) fileProperties
                .findViewById(R.id.tv_album_name);
        final TextView artistNameView = (TextView) fileProperties
                .findViewById(R.id.tv_artist_name);
        final TextView filePathView = (TextView) fileProperties
                .findViewById(R.id.tv_location);
        final TextView fileSizeView = (TextView) fileProperties
                .findViewById(R.id.tv_file_size);
        final TextView fileTypeView = (TextView) fileProperties
                .findViewById(R.id.tv_file_type);
        final TextView dateModifiedView = (TextView) fileProperties
                .findViewById(R.id.tv_file_modified);

        // song and song.data must be non-null, because new File(song.data) below needs a path.
        songNameView.setText(song.title);
        albumNameView.setText(song.albumName);
        artistNameView.setText(song.artistName);
        filePathView.setText(song.data);

        File file = new File(song.data);
        // File.length() returns 0 for a missing or unreadable file, so the size then shows as zero
        // instead of failing.
        long fileSize = file.length();
        fileSizeView.setText(SdCardFiles.formatFileSize(fileSize));

        String mimeType = SdCardFiles.getMimeType(song.data);
        fileTypeView.setText(mimeType);

        // The modification time is formatted with the pattern that SdCardFiles derives for this
        // context.
        String dateTimePattern = SdCardFiles.getDateTimePattern(context);
        String lastModified = SdCardFiles.formatLastModified(song.data, dateTimePattern);
        dateModifiedView.setText(lastModified);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.tt_file_properties);
        // The true flag wraps the properties layout in a scroll view, so long paths and values
        // stay reachable on small screens.
        builder.customView(fileProperties, true);
        builder.positiveText(R.string.ok);
        builder.show();

    }


    /**
     * Returns without any dialog for a null song. Otherwise it shows a cancel/delete dialog that
     * lists the title and the file path on two lines, and only the positive button runs
     * DeleteConfirmListener.
     */
    public void confirmDeleteSong(final Song song) {
        if (song == null) {
            return;
        }
        String msg = song.title + "\n" + song.getData();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.confirm_delete_song);
        builder.content(msg);
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.mi_delete);
        builder.onPositive(new DeleteConfirmListener(this, song));
        // Built first and then shown, so the dialog appears only once every option has been set on
        // the builder.
        MaterialDialog dialog = builder.build();
        dialog.show();
    }
}
