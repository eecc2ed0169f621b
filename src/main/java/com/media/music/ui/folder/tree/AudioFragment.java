/*
 * Browses the device's folders as a stack of FileInfo entries and plays the songs found in the
 * folder on top. The presenter loads the top entry's path and calls showFolder, which refreshes
 * the adapter from presenter.getFiles() and rebuilds the songs list used for playback, shuffle,
 * the row menu and save-as playlist. Opening a directory pushes it, and back or the back arrow
 * pops it. onCreateView must run first to bind views and create the presenter; onActivityCreated
 * then builds the list, and onDestroyView unbinds and destroys the presenter.
 */
package com.media.music.ui.folder.tree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.menu.SongPopupMenu;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.folder.list.FolderFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.songs.SongActionListener;
import com.media.music.ui.songs.SongListHelper;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class AudioFragment extends FolderTreeFragment implements FolderTreeView, FileItemListener, SongActionListener {
    @BindView(R.id.tv_current_path)
    TextView tvCurrentPath;
    @BindView(R.id.rl_current_path)
    RelativeLayout rlCurrentPath;
    @BindView(R.id.swipe_refresh_folders)
    SwipeRefreshLayout swipeRefreshFolders;
    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(R.id.iv_back_folder)
    ImageView iv_back_folder;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.btn_show_root)
    SwitchCompat swShowRoot;
    @BindView(R.id.rv_audio)
    RecyclerView rvFolder;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.box_search)
    View rootOnAccess;
    /**
     * Created in onCreateView; its file list feeds both the adapter and songs.
     */
    private FolderTreePresenter presenter;
    /**
     * Songs of the current folder in file order, skipping entries without a song; playback indexes
     * refer to this list, not to adapter positions.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Navigation history: the bottom entry is the starting root and the top is the folder on
     * screen. Each entry also stores the scroll position to restore when it becomes the top again.
     */
    private Stack<FileInfo> pathStack = new Stack<>();
    private Context context;
    private Unbinder unbinder;
    private SongPopupMenu songMenu;
    private MaterialDialog dialog;
    private PopupWindow popupWindow;

    public AudioFragment() {
    }

    /**
     * Returns early while a dialog is already showing, so repeated taps cannot stack dialogs.
     * autoDismiss is off, so an invalid name leaves the dialog open; only a valid name or Cancel
     * closes it.
     */
    private void showSavePlaylistDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        String playlistHint = context.getString(R.string.add_new_playlist_hint);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.save_as);
        builder.cancelable(false);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback is left empty; the name is read from the edit text when Add is
        // pressed.
        builder.input("" + playlistHint, "", (dialog1, input) -> {
        });
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative((dialog1, which) -> {
            UtilsLib.hideKeyboard(context, dialog1.getInputEditText());
            dialog1.dismiss();
        });
        builder.positiveText(R.string.msg_add);
        builder.autoDismiss(false);
        // The name is trimmed first, so a name of only spaces counts as empty; an existing name is
        // refused, otherwise the current songs become the new playlist.
        builder.onPositive((dialog1, which) -> {
            String name = dialog1.getInputEditText().getText().toString().trim();
            if (name.isEmpty()) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
            } else if (presenter.playlistExists(name)) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
            } else {
                presenter.createPlaylist(name, songs);
                dialog1.dismiss();
            }
        });
        dialog = builder.build();
        dialog.show();
    }

    /**
     * Runs after each presenter load. For files [dirA, song1, dirB, song2] it builds songs [song1,
     * song2], so song2 is adapter position 3 but queue index 1.
     */
    private void refreshList2() {
        if (swipeRefreshFolders.isRefreshing()) {
            swipeRefreshFolders.setRefreshing(false);
        }
        songs.clear();
        for (FileInfo fileInfo : presenter.getFiles()) {
            if (fileInfo.song != null) {
                songs.add(fileInfo.song);
            }
        }
        adapter.updateFiles(presenter.getFiles());
        // An empty folder hides the list, shows the no-song views and the ad container, and runs
        // onVisible to try to place a banner.
        if (adapter.getItemCount() == 0) {
            rvFolder.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onVisible();
        } else {
            rvFolder.setVisibility(View.VISIBLE);
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
        // Restores the scroll that onItemClick saved when this folder was left, then zeroes it so
        // a later reload such as a swipe refresh does not jump again; position 0 needs no restore.
        if (pathStack.lastElement().currentPosition != 0) {
            ((LinearLayoutManager) rvFolder.getLayoutManager()).scrollToPositionWithOffset(pathStack.lastElement().currentPosition, pathStack.lastElement().offsetPosition);
            pathStack.lastElement().currentPosition = 0;
            pathStack.lastElement().offsetPosition = 0;
        }

    }

    public static AudioFragment newInstance() {
        Bundle args = new Bundle();
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        // Seeds the stack only when it is empty, so a view rebuilt for the same fragment keeps its
        // place. When findSdCardRoot returns a value, browsing starts at "/" with the path bar
        // hidden; otherwise it starts at the external storage path with the bar shown.
        if (pathStack.size() == 0) {
            if (SdCardFiles.findSdCardRoot(context) != null) {
                pathStack.add(new FileInfo("/", "/"));
                rlCurrentPath.setVisibility(View.GONE);
            } else {
                pathStack.add(new FileInfo(SdCardFiles.getExternalStoragePath(), "/"));
                tvCurrentPath.setText(SdCardFiles.getExternalStoragePath() + "/");
                rlCurrentPath.setVisibility(View.VISIBLE);
            }

        }
        presenter.loadFolder(pathStack.lastElement().getPath());
        // A swipe reloads the folder on top and runs the resize animation on the search box with
        // the toolbar height.
        swipeRefreshFolders.setOnRefreshListener(() -> {
            presenter.loadFolder(pathStack.lastElement().getPath());
            UtilsLib.startResizeHeightViewAnimation(rootOnAccess, 200L,
                    getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
        });
        adapter = new FileMemoryAdapter(getContext(), presenter.getFiles(), this, this);
        // refreshAdapter returns false here, so a linear list is used unless a subclass overrides
        // it to get a two-column grid.
        rvFolder.setLayoutManager(!refreshAdapter() ?  new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2));
        rvFolder.setItemAnimator(new DefaultItemAnimator());
        rvFolder.setAdapter(adapter);
        rvFolder.addOnScrollListener(new RootResizeCallback(this));
    }

    /**
     * Shows the more menu next to the more button; each item dismisses the popup before acting,
     * and shuffle and save-as both use the current songs.
     */
    @SuppressLint("RestrictedApi")
    private void showPopupMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_playlist, null);
        showPopup(ivPlMore, popupView);
        ThemeInfo currentTheme = ThemeManager.getInstance().getSelectedTheme();
        popupView.findViewById(R.id.menu_shuffle_all).setBackgroundResource(currentTheme.leftColor);
        popupView.findViewById(R.id.menu_shuffle_all).setOnClickListener(v -> {
            popupWindow.dismiss();
            MusicPlayer.playShuffled(songs, true);
        });
        popupView.findViewById(R.id.menu_save_as).setBackgroundResource(currentTheme.leftColor);
        popupView.findViewById(R.id.menu_save_as).setOnClickListener(v -> {
            popupWindow.dismiss();
            showSavePlaylistDialog();
        });
    }

    @Override
    public void showFolder(String path, List<FileInfo> fileInfos) {
        refreshList2();
    }

    @Override
    public void onItemClick(View v, FileInfo fileInfo, int position) {
        String path = fileInfo.getPath();
        if (path == null || path.isEmpty()) return;
        File file = new File(path);
        pathStack.lastElement().currentPosition = position;
        pathStack.lastElement().offsetPosition = v.getTop();
        // A directory is pushed, shown in the path bar and loaded, and the list scrolls to its
        // start.
        if (file.isDirectory()) {
            pathStack.push(fileInfo);
            rlCurrentPath.setVisibility(View.VISIBLE);
            tvCurrentPath.setText(fileInfo.getPath());
            presenter.loadFolder(pathStack.lastElement().getPath());
            rvFolder.smoothScrollToPosition(0);
        } else {
            // A file is matched to its song by path; if that song is already playing the player
            // screen opens, otherwise the queue starts at its index in songs.
            Song song = DatabaseManager.getInstance().getDaoHelper().getSongByPath(fileInfo.getPath());
            if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                Intent intent = new Intent(context, PlayerActivity.class);
                ((Activity) context).startActivityForResult(intent, 12);
            } else {
                MusicPlayer.playQueue(songs, songs.indexOf(song), true);
            }
        }
    }

    @OnClick(R.id.iv_back_folder)
    public void backClick(View view) {
        handleBackPress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupList needs the views and the presenter from onCreateView, so it runs here and not
        // earlier.
        setupList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audios, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        tvSongNoSong.setText(R.string.tab_song_no_song);
        // A presenter is created with each view and gets this fragment as its view before any
        // load.
        presenter = new FolderTreePresenter(context);
        presenter.setView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are unbound and the presenter destroyed together; the stack and songs stay on
        // the fragment for the next view.
        unbinder.unbind();
        presenter.onDestroy();
    }

    @OnClick(R.id.ib_pl_detail_more)
    void onShowAlbumContextMenu() {
        showPopupMenu();
    }

    @OnClick(R.id.ib_pl_shuffle)
    void onShuffleAll() {
        MusicPlayer.playShuffled(songs, true);
    }

    /**
     * Each time the fragment becomes visible the switch is put back to checked.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            swShowRoot.setChecked(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Clicks on these views are absorbed here and do nothing.
     */
    @OnClick({R.id.box_search, 2131296851})
    public void fakeClick(View view){
    }

    @OnTouch(R.id.btn_show_root)
    public boolean switchStatus(SwitchCompat compat, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            swShowRoot.setChecked(true);
            if (getParentFragment() instanceof FolderFragment) {
                ((FolderFragment) getParentFragment()).showFolderDetails();
            }
        }
        return true;
    }

    /**
     * Acts only when ads may show, the folder has no files and the fragment is visible: it expands
     * the app bar, resizes the search box and puts the shared banner into the empty-state
     * container.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // Any exception here, such as a host that is not a MainActivity, is printed and otherwise
        // ignored.
        try {
            if (AdUtils.canShowAds(getContext()) && presenter.getFiles().isEmpty() && getUserVisibleHint()) {
                ((MainActivity) getHostActivity()).appBarLayout.setExpanded(true, true);
                UtilsLib.startResizeHeightViewAnimation(rootOnAccess, 200L,
                        getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
                AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptySong, AdHolder.adView);
                // The no-song image shows only when no banner is visible.
                if (AdHolder.adView != null && AdHolder.adView.getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the back is handled here. With the stack [/storage, /storage/Music], back
     * pops to /storage and reloads it; the path bar hides only when the new top is "/".
     */
    @Override
    protected boolean handleBackPress() {
        if (pathStack.size() > 1) {
            pathStack.pop();
            presenter.loadFolder(pathStack.lastElement().getPath());
            tvCurrentPath.setText(pathStack.lastElement().getPath());
            if (pathStack.lastElement().getPath().equals("/")) {
                rlCurrentPath.setVisibility(View.GONE);
            } else {
                rlCurrentPath.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            // At the root, a parent FolderFragment that is not in tree mode is switched to folder
            // details and the back is consumed; otherwise the base class decides.
            if (getParentFragment() != null && getParentFragment() instanceof FolderFragment) {
                FolderFragment folderFragment = (FolderFragment) getParentFragment();
                if (!folderFragment.treeMode) {
                    folderFragment.showFolderDetails();
                    return true;
                }
            }
        }
        return super.handleBackPress();
    }

    @Override
    public void onItemMenuClick(View view, FileInfo model, int position) {
    }

    /**
     * Opens the player when the tapped song matches the current one by data path or by cursorId;
     * otherwise it plays songs starting at that song's index.
     */
    @Override
    public void onSongClick(Song song, int position) {
        if (MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                Intent intent = new Intent(context, PlayerActivity.class);
                ((Activity) context).startActivityForResult(intent, 12);
            } else {
                MusicPlayer.playQueue(songs, songs.indexOf(song), true);
            }
        }
    }

    @Override
    public void refreshList() {
        // Only shows a toast; the list is not reloaded here.
        MusicUtils.showToastFromResource(context, R.string.msg_playlist_copy_ok);
    }

    @Override
    public void onDataChanged() {
        SongListHelper.attachListener(this);
    }

    public boolean refreshAdapter() {
        return false;
    }

    /**
     * The song menu is created once and reused; it receives the song's index in songs and the
     * whole list.
     */
    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showMenu(view, song, songs.indexOf(song), songs);
    }


    /**
     * Creates a focusable popup whose transparent background lets an outside tap dismiss it, and
     * places it below or above the anchor depending on how much room is above.
     */
    private void showPopup(View anchorView, final View about) {
        popupWindow = new PopupWindow(about, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        Rect anchorRect = new Rect(xy[0],
                xy[1], xy[0] + anchorView.getWidth(),
                xy[1] + anchorView.getHeight());
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The threshold is four one-item heights; with 48 px items it is 192 px.
        int threshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int arrowSize = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        int xDrawOffset;
        // Horizontal gravity follows the layout direction, and the x offset of half the anchor
        // width is measured from that edge.
        if (MusicUtils.isRtlLayout(context)) {
            xDrawOffset = Gravity.LEFT;
        } else {
            xDrawOffset = Gravity.RIGHT;
        }
        // Anchor near the top: with threshold 192, anchor height 40 and top 100, 100 < 232, so the
        // popup opens downward with its top at bottom 140 minus the arrow size.
        if (anchorRect.top < threshold + anchorView.getHeight()) {
            popupWindow.showAtLocation(anchorView, xDrawOffset | Gravity.TOP, anchorView.getWidth() / 2, anchorRect.bottom - arrowSize);

        } else {
            // Otherwise it opens upward; the offset is measured from the screen bottom, so the
            // popup's bottom edge lands the arrow size below the anchor's top.
            popupWindow.showAtLocation(anchorView, xDrawOffset | Gravity.BOTTOM, anchorView.getWidth() / 2, metrics.heightPixels - anchorRect.top - arrowSize);
        }
    }
}
