/*
 * Shows one playlist, from its id in the arguments to a filled list. onCreate reads the id and
 * makes the presenter, onCreateView binds the views and builds the sort popup, and setupList wires
 * the adapter and drag helper and asks the presenter to load. The presenter answers through
 * showPlaylist, which fills the songs list that the adapter, shuffle, playback, the song menu and
 * order saving all share. After a drag, onDataChanged hands the new order back to the presenter.
 * The more menu and the save-as dialog are kept in fields, so only one of each is open at a time.
 */
package com.media.music.ui.playlist.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.menu.PlaylistSortPopup;
import com.media.music.menu.SongPopupMenu;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.pservices.loader.RecentlyAddedSongs;
import com.media.music.ui.base.BasePlaybackFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.PlaylistAddBrowseOptActivity;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.songs.SongTouchCallback;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the songs of one playlist, or of a built-in list (ids -1 recently played, -2 most played,
 * -3 recently added), with shuffle, sort, add songs, save-as-playlist, drag ordering under manual
 * sort and a bottom banner on large screens.
 */
public class PlaylistDetailsFragment extends BasePlaybackFragment implements PlaylistDetailsView {

    /**
     * Taken from getContext in onCreate and used for every later call, including the cast to
     * Activity when the popup reads the screen size.
     */
    Context context;
    @BindView(R.id.tv_pl_detail_title)
    TextView tvPlDetailTitle;
    @BindView(R.id.rv_pl_detail)
    RecyclerView rvPlDetail;
    @BindView(R.id.swipe_refresh_pl_detail)
    SwipeRefreshLayout swipeRefreshPlDetail;
    @BindView(R.id.ib_pl_detail_add)
    ImageView ivPlDetailAdd;
    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;

    /**
     * Read from the arguments in onCreate; the negative values -1, -2 and -3 choose the built-in
     * lists in showPlaylist.
     */
    private long playlistId;
    private PlaylistDetailsPresenter presenter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Built in onCreateView; it only gets its playlist in showPlaylist.
     */
    private PlaylistSortPopup sortMenu;
    /**
     * The more menu now open; showMoreMenu dismisses it before building the next one, and each
     * item click dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Kept so showSaveAsDialog can refuse to open a second dialog while this one shows.
     */
    private MaterialDialog saveDialog;
    /**
     * Built on the first song menu click and reused after that.
     */
    private SongPopupMenu songMenu;
    private GreenDAOHelper dbHelper;
    private Unbinder unbinder;

    /**
     * Null until loadBannerAd creates a banner; onDestroyView destroys it.
     */
    AdView adView;
    /**
     * Set back to 0 whenever a banner finishes loading.
     */
    int scrollOffset = 0;

    public static PlaylistDetailsFragment newInstance(long playlistId) {
        Bundle args = new Bundle();
        args.putLong("PLAYLIST_ID", playlistId);
        PlaylistDetailsFragment fragment = new PlaylistDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        playlistId = getArguments().getLong("PLAYLIST_ID");
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        presenter = new PlaylistDetailsPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_details, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        sortMenu = new PlaylistSortPopup(context);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no banner was ever loaded, because loadBannerAd returns early unless all of
        // its conditions hold.
        if (adView != null) {
            adView.destroy();
        }
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @OnClick(R.id.ib_pl_detail_add)
    void onAddSongToPlaylist() {
        Intent intent = new Intent(context, PlaylistAddBrowseOptActivity.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @OnClick(R.id.fl_detail_more)
    void onShowAlbumContextMenu() {
        showMoreMenu();
    }

    @OnClick(R.id.root_container)
    void fakeClick() {
        //Do nothing
    }

    @OnClick(R.id.fl_detail_shuffle)
    void onShuffle() {
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view) {
        // Does nothing until the first showPlaylist has given the popup its playlist.
        sortMenu.show(view);
    }

    @OnClick(R.id.ib_pl_detail_back)
    void onBack() {
        getHostActivity().onBackPressed();
    }

    public void setupList() {
        // The adapter holds the same songs object, so showPlaylist's in-place refill reaches it
        // after notifyDataSetChanged.
        adapter = new SongAdapter(context, songs, this);
        // The song menu reads this tag: a positive id offers removal from this playlist, a
        // negative one hides delete.
        adapter.setViewTag(playlistId);
        rvPlDetail.setLayoutManager(new LinearLayoutManager(context));
        rvPlDetail.setAdapter(adapter);
        // Drags start from the row handle, which the adapter shows only while drag is enabled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SongTouchCallback(adapter));
        adapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(rvPlDetail);

        // First load; a swipe reloads the same id, and showPlaylist stops the spinner.
        presenter.loadPlaylist(playlistId);
        swipeRefreshPlDetail.setOnRefreshListener(() -> presenter.loadPlaylist(playlistId));
    }

    void loadBannerAd(String ads_banner, Context context) {
        // A banner needs all three: a large screen, ads allowed and a network connection.
        // Otherwise nothing changes and any old banner stays.
        if (!MainActivity.isLargeScreen || !AdUtils.canShowAds(getContext()) || !UtilsLib.isNetworkConnect(this.context)) {
            return;
        }
        // The previous banner is taken out of its parent first, so the container does not keep the
        // old view next to the new one.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = AdUtils.createBannerAdView(this.context, ads_banner, new BannerAdListener(this));
        AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
    }

    @Override
    public void showPlaylist(Playlist playlist) {
        // The spinner is stopped before the null check, so a reload that finds no playlist still
        // ends it. The views are null once onDestroyView has unbound them, so the check also
        // covers an answer that comes after that.
        if (swipeRefreshPlDetail != null && swipeRefreshPlDetail.isRefreshing()) {
            swipeRefreshPlDetail.setRefreshing(false);
        }
        // With no playlist, the title, list and drag state keep their previous values.
        if (playlist == null) {
            return;
        }
        sortMenu.setPlaylist(playlist);
        tvPlDetailTitle.setText(playlist.getShowedPlaylistName());

        // Built-in lists are not stored playlists: no songs can be added to them, they have no
        // manual order, and their songs come from the history and the song loaders.
        boolean builtIn = playlistId == -1 || playlistId == -2 || playlistId == -3;
        ivPlDetailAdd.setVisibility(builtIn ? View.GONE : View.VISIBLE);
        // Example: id -2 takes the most played loader, -1 takes the history in the global song
        // sort, and a stored playlist id takes the playlist's own sort type, ascending only when
        // isSortAsc is 1.
        List<Song> result;
        if (playlistId == -1) {
            result = dbHelper.getSongListInHistory(AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
        } else if (playlistId == -2) {
            result = MostPlayedSongs.getMostPlayedSongs(context);
        } else if (playlistId == -3) {
            result = RecentlyAddedSongs.getRecentlyAddedSongs(context);
        } else {
            result = dbHelper.getSongListOfPlaylist(playlist.getId(), SongSort.getSongSort(playlist.getSortType()), playlist.getIsSortAsc() == 1);
        }
        // Cleared and refilled rather than replaced, because the adapter keeps this object; a null
        // result leaves the list empty.
        songs.clear();
        if (result != null) {
            songs.addAll(result);
        }
        // Dragging only under manual sort; under any other sort a dragged order would be
        // overwritten on reload.
        adapter.setDragEnabled(!builtIn && playlist.getSortType() == SongSort.MANUAL.getType());

        // Example: with 2 songs and no banner yet, a RetryBannerTask runs 100 ms later; with 4
        // songs, or once a banner exists, none is scheduled.
        if (songs.size() <= 3 && adView == null && AdUtils.canShowAds(getContext())) {
            new Handler().postDelayed(new RetryBannerTask(this), 100L);
        }
        // Called after both the refill and the drag flag, so rows are drawn with the current
        // setting.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistSaved() {
        MusicUtils.showToastFromResource(context, R.string.msg_playlist_copy_ok);
    }

    @Override
    public void onSongClick(Song song, int position) {
        // The queue is the shown list in its shown order, starting at the tapped row.
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        // Gets the shown list along with the row position.
        songMenu.showMenu(view, song, position, songs);
    }

    @Override
    public void onDataChanged() {
        // The presenter saves the order that songs has at this moment.
        presenter.saveSongOrder(songs);
    }

    /**
     * Opens the popup beside the anchor, below it when the anchor is near the top of the screen
     * and above it otherwise. Example: anchor top 100 px, anchor height 48 px, item dimension 50
     * px give a threshold of 200; 100 < 248, so the popup opens below at y = anchor bottom minus
     * the arrow size. Lower down it opens above, at the screen height minus the anchor top minus
     * the arrow, measured from the bottom. Horizontally it is offset half the anchor width from
     * the right edge, or from the left edge in RTL.
     */
    private void showAnchoredPopup(View anchorView, View contentView) {
        // Focusable, and with a transparent background, so a touch outside closes it.
        popupWindow = new PopupWindow(contentView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                + anchorView.getHeight());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int threshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int arrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        int gravity;
        if (MusicUtils.isRtlLayout(context)) {
            gravity = Gravity.LEFT;
        } else {
            gravity = Gravity.RIGHT;
        }
        // The threshold is four popup item heights, so the menu opens below whenever it would not
        // fit above.
        if (anchorRect.top < threshold + anchorView.getHeight()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | gravity, anchorView.getWidth() / 2, (anchorRect.bottom - arrow));
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | gravity, anchorView.getWidth() / 2
                    , displayMetrics.heightPixels - anchorRect.top - arrow);
        }
    }

    @SuppressLint("RestrictedApi")
    private void showMoreMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_playlist, null);
        showAnchoredPopup(ivPlMore, layout);

        // Both items take the selected theme's leftColor as their background.
        ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();

        layout.findViewById(R.id.menu_shuffle_all).setBackgroundResource(theme.leftColor);
        layout.findViewById(R.id.menu_shuffle_all).setOnClickListener(view -> {
            popupWindow.dismiss();
            MusicPlayer.playShuffled(songs, true);
        });

        layout.findViewById(R.id.menu_save_as).setBackgroundResource(theme.leftColor);
        layout.findViewById(R.id.menu_save_as).setOnClickListener(view -> {
            popupWindow.dismiss();
            showSaveAsDialog();
        });
    }

    private void showSaveAsDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            return;
        }
        String hint = context.getString(R.string.add_new_playlist_hint);
        MaterialDialog.Builder inputDialog = new MaterialDialog.Builder(context);
        inputDialog.title(R.string.save_as);
        inputDialog.cancelable(false);
        inputDialog.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The text is read when the positive button is pressed, so the input callback has nothing
        // to do.
        inputDialog.input(hint + "", "", (materialDialog, charSequence) -> {
            // Do nothing
        });
        inputDialog.negativeText(R.string.msg_cancel);
        inputDialog.onNegative((materialDialog, which) -> {
            // The keyboard is hidden before the dialog closes, or it stays open over the fragment.
            UtilsLib.hideKeyboard(context, materialDialog.getInputEditText());
            materialDialog.dismiss();
        });
        inputDialog.positiveText(R.string.msg_add);
        // With auto dismiss off, a rejected name keeps the dialog open; each path that finishes
        // dismisses it itself.
        inputDialog.autoDismiss(false);
        inputDialog.onPositive((materialDialog, which) -> {
            String name = materialDialog.getInputEditText().getText().toString().trim();
            // The name is trimmed first, so a name of spaces only counts as empty.
            if (name.isEmpty()) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
                return;
            }
            if (presenter.isPlaylistNameTaken(name)) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
                return;
            }
            // The presenter copies the songs of the shown list into the new playlist.
            presenter.createPlaylist(name);
            materialDialog.dismiss();
        });
        saveDialog = inputDialog.build();
        saveDialog.show();
    }
}
