/*
 * Lets the user pick a source folder for a target playlist or for audiobooks, with a vertical list
 * of all folders, a horizontal strip of recent folders and an optional banner ad. onCreate binds
 * views, creates the presenter, reads the intent extras to set the mode and title, then wires both
 * lists and asks the presenter to load them. The presenter answers through showFolders and
 * showRecentFolders, which refill the lists the adapters hold. Tapping a folder opens the details
 * screen, and the banner follows the activity's pause, resume and destroy.
 */
package com.media.music.ui.addfromfolder.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.addfromfolder.details.BrowFolderDetailsAct;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.AdUtils;
import com.utility.R;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BrowFolderAct extends BaseActivity implements BrowFolderView {

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_no_data)
    TextView tvNoFolders;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.iv_no_data)
    ImageView ivNoFolders;
    @BindView(R.id.container)
    View container;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_folders)
    SwipeRefreshLayout swipeRefreshFolders;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.fr_tree_folder)
    FrameLayout frTreeFolder;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.fr_folder_details)
    FrameLayout frfolderDetail;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_folders)
    RecyclerView rvFolders;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_recent_folders)
    RecyclerView rvRecentFolders;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyFolder;

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2)
    LinearLayout llBannerBottom;


    /**
     * The same instance is handed to FolderAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * Shared with RecentFolderAdapter under the same in-place refill rule.
     */
    private List<Folder> recentFolders = new ArrayList<>();

    private Context context;

    private FolderAdapter folderAdapter;
    private FolderListPresenter presenter;
    private GreenDAOHelper daoHelper;
    private RecentFolderAdapter recentFolderAdapter;

    /**
     * Set from the DAO only when the intent carries PLAYLIST_ID; otherwise it stays null.
     */
    public Playlist playlist;
    /**
     * Stays null unless all of loadBannerAd's checks pass, which is why each lifecycle method
     * tests it for null.
     */
    AdView adView;
    /**
     * Reset to 0 by BannerAdListener whenever a banner loads.
     */
    int adRetryCount4 = 0;

    public boolean audiobooksMode = false;

    /**
     * Remains -1 when no PLAYLIST_ID extra arrives, and is forwarded to the details screen
     * unchanged.
     */
    public long playlistId = -1L;

    /**
     * Stops the pull-to-refresh spinner, copies the presenter's result into the shared list and
     * redraws. A null result leaves the list empty, so the empty view appears.
     */
    @Override
    public void showFolders(List<Folder> folders) {
        if (swipeRefreshFolders.isRefreshing())
            swipeRefreshFolders.setRefreshing(false);
        this.folders.clear();
        if (folders != null)
            this.folders.addAll(folders);
        folderAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void setAudiobooksTitle() {
        setTitle(context.getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.add_to_audiobooks) + "" );
    }

    /**
     * The empty view includes the ad container, so that container is visible only while there are
     * no folders.
     */
    private void updateEmptyState() {
        if (folders.isEmpty()) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    public boolean showRootFolder = true;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.btn_show_root)
    SwitchCompat swShowRoot;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.box_search)
    View rootOnAccess;

    /**
     * Each adapter is attached before its load is requested, so a presenter reply always finds an
     * adapter to notify.
     */
    private void setupRecyclerViews() {
        folderAdapter = new FolderAdapter(context, folders, this);
        rvFolders.setLayoutManager(new LinearLayoutManager(context));
        rvFolders.setAdapter(folderAdapter);

        // Pull to refresh reloads only the main folder list, not the recent strip.
        swipeRefreshFolders.setOnRefreshListener(() -> {
            presenter.loadFolders();
        });
        presenter.loadFolders();

        recentFolderAdapter = new RecentFolderAdapter(context, recentFolders, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvRecentFolders.setLayoutManager(mLayoutManager);
        rvRecentFolders.setAdapter(recentFolderAdapter);
        presenter.refreshRecentFolders();

    }

    /**
     * The toolbar is installed as the action bar first, so the up button and later setTitle calls
     * apply to it.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);

        try {
            Field mTitleTextView = toolbar.getClass().getDeclaredField("mTitleTextView");
            mTitleTextView.setAccessible(true);
            TextView title = (TextView) mTitleTextView.get(toolbar);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setFocusable(true);
            title.setFocusableInTouchMode(true);
            title.requestFocus();
            title.setSingleLine(true);
            // A TextView marquee only scrolls while the view is selected.
            title.setSelected(true);
            // A repeat limit of -1 makes the marquee repeat indefinitely.
            title.setMarqueeRepeatLimit(-1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * Adds a banner only on large screens, when ads are allowed and the network is up; otherwise
     * adView keeps its previous value.
     */
    private void loadBannerAd(String adUnitBannerId, Context context) {
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(asContext()) && UtilsLib.isNetworkConnect(this.context)) {
            // Detaches any earlier banner from its parent before a new one is built and added to
            // the bottom container.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = AdUtils.createBannerAdView(this.context, adUnitBannerId, new BannerAdListener(this));
            AdUtils.addBannerToContainer(asContext(),llBannerBottom , adView);
        }
    }

    private void setPlaylistTitle(Playlist playlist) {
        setTitle(context.getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    private void setEmptyViewVisible(boolean show) {
        if (show) {
            tvNoFolders.setVisibility(View.VISIBLE);
            ivNoFolders.setVisibility(View.VISIBLE);
            llAdsContainerEmptyFolder.setVisibility(View.VISIBLE);
        } else {
            tvNoFolders.setVisibility(View.GONE);
            ivNoFolders.setVisibility(View.GONE);
            llAdsContainerEmptyFolder.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: views are bound first, context and daoHelper are set before
     * handleIntentExtras reads them, the toolbar is installed before titles are set, and the
     * presenter has its view before setupRecyclerViews starts the loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jvemedia.audiomusic.mp3player.musicplayer.R.layout.brow_folders_act);
        ButterKnife.bind(this);
        context = this;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        // empty view folders
        ivNoFolders.setImageResource(com.jvemedia.audiomusic.mp3player.musicplayer.R.drawable.ic_no_folders);
        tvNoFolders.setText(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.lbl_no_folders);

        presenter = new FolderListPresenter(context);
        presenter.setView(this);

        setupToolbar();
        handleIntentExtras(getIntent().getExtras());
        setupRecyclerViews();

        loadBannerAd(getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.banner_single_acts), context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Runs the normal back handling, then returns the superclass result for the up event.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void onFolderClick(Folder folder) {
        Intent intent = new Intent(context, BrowFolderDetailsAct.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        intent.putExtra("FOLDER_PATH", folder.getPath());
        context.startActivity(intent);
    }

    /**
     * Each key is checked on its own and AUDIOBOOKS_ID is handled second, so an intent carrying
     * both ends with audiobooksMode true and the audiobooks title, while playlistId and playlist
     * keep the values read from PLAYLIST_ID. Null extras change nothing.
     */
    public void handleIntentExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("PLAYLIST_ID")) {
                this.audiobooksMode = false;
                playlistId = extras.getLong("PLAYLIST_ID");
                playlist = daoHelper.getPlaylist(playlistId);
                setPlaylistTitle(playlist);
            }
        }
        if (extras != null) {
            if (extras.containsKey("AUDIOBOOKS_ID")) {
                this.audiobooksMode = true;
                setAudiobooksTitle();
            }
        }
    }

    /**
     * Refills the shared recent list in place; unlike showFolders it leaves the empty view and the
     * refresh spinner alone.
     */
    @Override
    public void showRecentFolders(List<Folder> folders) {
        recentFolders.clear();
        if (folders != null) {
            recentFolders.addAll(folders);
        }
        recentFolderAdapter.notifyDataSetChanged();
    }

}
