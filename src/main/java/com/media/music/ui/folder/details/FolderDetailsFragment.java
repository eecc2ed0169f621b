/*
 * Shows the songs of one folder whose path comes from the fragment arguments. After the view is
 * created, setupList builds the adapter over the shared songs list and asks the presenter to load
 * the folder, and a swipe refresh asks again. The presenter calls showFolder, which reads the
 * songs in the saved sort order into that list. Playback, shuffle, the song menu and save-as all
 * read the same list. An empty result navigates back on its own, and a short list schedules a
 * banner retry. The more popup offers shuffle and save as playlist, with the name checked through
 * the presenter.
 */
package com.media.music.ui.folder.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.SortPopup;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BasePlaybackFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.songs.SongListHelper;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class FolderDetailsFragment extends BasePlaybackFragment implements FolderDetailsView{

    Context context;
    @BindView(R.id.tv_folder_detail_title)
    TextView tvFolderDetailTitle;
    @BindView(R.id.rv_folder_detail)
    RecyclerView rvFolderDetail;
    @BindView(R.id.swipe_refresh_folder_detail)
    SwipeRefreshLayout swipeRefreshFolderDetail;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;

    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;

    private String folderPath;
    private FolderDetailsPresenter presenter;
    private ArrayList<Song> songs = new ArrayList<>();
    int count = 0;
    private SortPopup sortMenu;
    private PopupWindow popupWindow;
    private MaterialDialog saveDialog;
    private SongPopupMenu songMenu;
    private GreenDAOHelper dbHelper;
    private Unbinder unbinder;

    AdView adView;

    public static FolderDetailsFragment newInstance(String path) {
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, and every instance built here carries it.
        args.putString("folderPath", path);
        FolderDetailsFragment fragment = new FolderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        folderPath = getArguments().getString("folderPath");
        dbHelper = DatabaseManager.getInstance().getDaoHelper();
        presenter = new FolderDetailsPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The sort menu is rebuilt each time a view is inflated.
        sortMenu = new SortPopup(context);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup, dialog and banner are released before unbinding so they do not outlive the
        // view. adView is nulled so showFolder and loadBannerAd treat the banner as absent on the
        // next view.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @OnClick({R.id.fl_detail_more})
    void onShowAlbumContextMenu() {
        showMoreMenu();
    }

    @OnClick({R.id.root_container})
    void fakeClick() {
        //Do nothing
    }

    @OnClick({R.id.fl_detail_shuffle})
    void shuffAllSong() {
        // Shuffles the songs list exactly as it was last loaded, in its current order.
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick({R.id.btn_sort_list})
    void sortListSong(View view) {
        sortMenu.showSortMenu(view, "FOLDER_DETAILS");
    }

    @OnClick({R.id.fl_detail_back})
    void onBack() {
        getHostActivity().onBackPressed();
    }

    public void setupList() {
        // The adapter is set before loading, because showFolder ends with notifyDataSetChanged on
        // it.
        adapter = new SongAdapter(context,songs,this);
        rvFolderDetail.setLayoutManager(new LinearLayoutManager(context));
        rvFolderDetail.setAdapter(adapter);

        presenter.loadFolder(folderPath);
        // A refresh reloads the same path, and showFolder turns the refresh indicator off.
        swipeRefreshFolderDetail.setOnRefreshListener(() -> {
            presenter.loadFolder(folderPath);
        });
    }

    void loadBannerAd(String ads_banner, Context context) {
        // No banner is loaded unless the screen is large, ads are allowed and the network is
        // connected.
        if (!MainActivity.isLargeScreen || !AdUtils.canShowAds(getContext()) || !UtilsLib.isNetworkConnect(this.context)) {
            return;
        }
        // A View can have only one parent, so the old banner is detached from its container before
        // a new one is created and added.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = AdUtils.createBannerAdView(this.context, ads_banner, new FolderDetailsAdListener(this));
        AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
    }

    @Override
    public void onPlaylistSaved() {
        MusicUtils.showToastFromResource(context, R.string.msg_playlist_copy_ok);
    }

    private void showAnchoredPopup(View anchorView, View contentView) {
        // The popup wraps its content and is focusable. With outside touches enabled and a
        // transparent background set, a tap outside the popup closes it.
        popupWindow = new PopupWindow(contentView
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
                , true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The anchor's bounds in screen coordinates decide whether the popup opens below or above
        // it.
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
                + anchorView.getHeight());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // If the anchor's top is less than four one-item heights plus the anchor's own height, the
        // popup opens below the anchor. For example, with 48px items (threshold 192), a 40px-tall
        // anchor at top 100 and a 10px arrow, 100 < 232, so the popup is placed with y = 140 − 10
        // = 130 from the top. Otherwise y is measured from the screen bottom as height − top −
        // arrow.
        int threshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 4;
        int arrow = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        int gravity;
        // In right-to-left layouts the popup is anchored to the left edge, and the x offset of
        // half the anchor width is measured from that edge.
        if (MusicUtils.isRtlLayout(context)) {
            gravity = Gravity.LEFT;
        } else {
            gravity = Gravity.RIGHT;
        }
        if (anchorRect.top < threshold + anchorView.getHeight()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP | gravity, anchorView.getWidth() / 2, (anchorRect.bottom - arrow));
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | gravity, anchorView.getWidth() / 2
                    , displayMetrics.heightPixels - anchorRect.top - arrow);
        }
    }


    @SuppressLint("RestrictedApi")
    private void showMoreMenu() {
        // showAnchoredPopup replaces the popupWindow field, so any open popup is dismissed first
        // to avoid leaving it on screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.popup_playlist, null);
        // The popup is shown before its items get listeners. The click lambdas read the
        // popupWindow field, which by then points to this popup.
        showAnchoredPopup(ivPlMore, layout);

        ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();

        // Both menu items take the selected theme's leftColor as their background.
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

    @Override
    public void showFolder(Folder folder) {
        // The view may already be unbound, so the refresh view is null-checked before the
        // indicator is stopped.
        if (swipeRefreshFolderDetail != null && swipeRefreshFolderDetail.isRefreshing()) {
            swipeRefreshFolderDetail.setRefreshing(false);
        }
        // The list is cleared even for a null folder, so a null result leaves it empty and
        // triggers the automatic back navigation below.
        songs.clear();
        if (folder != null) {
            tvFolderDetailTitle.setText(folder.getPath());
            // Songs are queried by folder id with the saved sort field and direction, rather than
            // taken from the folder object.
            List<Song> result = dbHelper.getSongListInFolder(folder.getId(),
                    AppPreferences.getSongSortFolderDetailsBy(context),AppPreferences.isSongSortFolderDetailsAscending(context));
            if (result == null) {
                result = new ArrayList<>();
            }
            songs.addAll(result);
            // With three or fewer songs, no banner yet and ads allowed, a banner retry is posted
            // 100 ms later.
            if (songs.size() <= 3 && adView == null && AdUtils.canShowAds(getContext())) {
                new Handler().postDelayed(new RetryBannerRunnable(this), 100L);
            }
        }

        adapter.notifyDataSetChanged();
        // An empty list, for example after the last song is removed and the folder reloaded,
        // leaves the screen 250 ms later, but only while the fragment is still added.
        if (songs.isEmpty() && isAdded()) {
            new Handler().postDelayed(this::onBack, 250L);
        }
    }

    @Override
    public void onSongClick(Song song, int position) {
        // The whole current list is queued, and playback starts at the clicked position.
        MusicPlayer.playQueue(songs,position,true);
    }

    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        // The song menu is created once and reused, and each call passes it the full current list.
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showMenu(view, song, position, songs);
    }

    private void showSaveAsDialog() {
        // A second tap while the dialog is showing does nothing.
        if (saveDialog != null && saveDialog.isShowing()) {
            return;
        }
        String hint = context.getString(R.string.add_new_playlist_hint);
        MaterialDialog.Builder inputDialog = new MaterialDialog.Builder(context);
        inputDialog.title(R.string.save_as);
        inputDialog.cancelable(false);
        inputDialog.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback does nothing, because checking happens on the positive button, and
        // autoDismiss(false) keeps the dialog open when the name is rejected.
        inputDialog.input(hint + "", "", (materialDialog, charSequence) -> {
            // Do nothing
        });
        inputDialog.negativeText(R.string.msg_cancel);
        inputDialog.onNegative((materialDialog, which) -> {
            // The keyboard is hidden before the dialog closes so it does not remain over the
            // screen.
            UtilsLib.hideKeyboard(context, materialDialog.getInputEditText());
            materialDialog.dismiss();
        });
        inputDialog.positiveText(R.string.msg_add);
        inputDialog.autoDismiss(false);
        inputDialog.onPositive((materialDialog, which) -> {
            // The name is trimmed, so input made only of spaces counts as empty. An empty or
            // existing name shows a toast and keeps the dialog open. Otherwise a playlist is
            // created from the current songs and the dialog closes.
            String name = materialDialog.getInputEditText().getText().toString().trim();
            if (name.isEmpty()) {
                MusicUtils.showToastFromResource(context,R.string.msg_playlist_name_empty);
                return;
            }
            if (presenter.playlistExists(name)) {
                MusicUtils.showToastFromResource(context,R.string.msg_playlist_name_exist);
                return;
            }
            presenter.createPlaylist(name, songs);
            materialDialog.dismiss();
        });
        // The built dialog is kept so the showing guard above and onDestroyView can reach it.
        saveDialog = inputDialog.build();
        saveDialog.show();
    }

    @Override
    public void onDataChanged() {
        SongListHelper.attachListener(this);
    }
}
