/*
 * Shows the folder list tab: a vertical list of all folders, a horizontal strip of recent folders,
 * and an empty state with a banner container. It also has two child frames, one for a folder tree
 * and one for a single folder's details. A FolderListPresenter created in onCreate loads data and
 * calls back showFolders and showRecentFolders, which refill the lists the adapters hold and
 * notify them. Tapping a folder opens its details in a child fragment, while touching the root
 * switch opens the tree instead. Views are bound in onCreateView, filled in onViewCreated, and
 * released along with the presenter in onDestroyView.
 */
package com.media.music.ui.folder.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.folder.details.FolderDetailsFragment;
import com.media.music.ui.folder.tree.AudioFragment;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.FragmentUtils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment implements FolderView {

    private Context context;
    @BindView(R.id.rv_folders)
    RecyclerView rvFolders;
    @BindView(R.id.rv_recent_folders)
    RecyclerView rvRecentFolders;
    @BindView(R.id.swipe_refresh_folders)
    SwipeRefreshLayout swipeRefreshFolders;
    @BindView(R.id.iv_no_data)
    ImageView ivNoFolders;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyFolder;
    @BindView(R.id.tv_no_data)
    TextView tvNoFolders;
    @BindView(R.id.fr_tree_folder)
    FrameLayout frTreeFolder;
    @BindView(R.id.fr_folder_details)
    FrameLayout frfolderDetail;
    @BindView(R.id.btn_show_root)
    SwitchCompat swShowRoot;
    @BindView(R.id.box_search)
    View rootOnAccess;

    private FolderListPresenter presenter;
    /**
     * The adapters hold these same list objects, so they are cleared and refilled in place and
     * never replaced.
     */
    private List<Folder> folders = new ArrayList<>();
    private List<Folder> recentFolders = new ArrayList<>();

    private FolderAdapter folderAdapter;
    private RecentFolderAdapter recentFolderAdapter;
    private MoreMenuPopup folderPopupMenu;
    private Unbinder unbinder;

    /**
     * Shows or hides the empty text, image and ad container together. Showing them also calls
     * onVisible, so a banner can be placed in the empty container.
     */
    private void setEmptyVisibility(boolean visible) {
        if (visible) {
            tvNoFolders.setVisibility(View.VISIBLE);
            ivNoFolders.setVisibility(View.VISIBLE);
            llAdsContainerEmptyFolder.setVisibility(View.VISIBLE);
            onVisible();

        } else {
            tvNoFolders.setVisibility(View.GONE);
            ivNoFolders.setVisibility(View.GONE);
            llAdsContainerEmptyFolder.setVisibility(View.GONE);

        }
    }

    public static FolderFragment newInstance() {
        Bundle args = new Bundle();

        FolderFragment fragment = new FolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty state follows the folder list only; an empty recent strip does not affect it.
     */
    private void updateEmptyState() {
        if (folders.isEmpty()) {
            setEmptyVisibility(true);
        } else {
            setEmptyVisibility(false);
        }
    }

    /**
     * Needs the presenter from onCreate and the views bound in onCreateView. The initial loads run
     * last, so both adapters exist before any results are shown.
     */
    private void setupViews() {
        folderAdapter = new FolderAdapter(context, folders, this);
        rvFolders.setLayoutManager(new LinearLayoutManager(context));
        rvFolders.setAdapter(folderAdapter);

        // Pull to refresh reloads only the full folder list; showFolders stops the spinner when
        // the result comes back.
        swipeRefreshFolders.setOnRefreshListener(() -> presenter.loadFolders());
        recentFolderAdapter = new RecentFolderAdapter(context, recentFolders, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        rvRecentFolders.setLayoutManager(layoutManager);
        rvRecentFolders.setAdapter(recentFolderAdapter);
        presenter.loadFolders();
        presenter.reloadRecentFolders();
    }

    @Override
    public void onItemClick(View anchorView, Folder folder, int position) {
        // One popup is created lazily and reused for every folder's more button.
        if (folderPopupMenu == null) {
            folderPopupMenu = new MoreMenuPopup(context);
        }
        folderPopupMenu.show(anchorView, folder);
    }

    /**
     * Set when a folder is opened; handleBackPress destroys it and sets it back to null.
     */
    private FolderDetailsFragment folderDetailsFragment;
    private AudioFragment audioFragment;

    @Override
    public void onFolderClick(Folder folder) {
        // Each click creates a new details fragment for the folder's path and adds it to the
        // details frame under the tag FOLDER_DETAILS.
        showFolderDetails();
        folderDetailsFragment = FolderDetailsFragment.newInstance(folder.getPath());
        FragmentUtils.addFragment(folderDetailsFragment, true, "FOLDER_DETAILS", getChildFragmentManager(), R.id.fr_folder_details);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // Any result ends a pull-to-refresh in progress. A null list is treated as empty and shows
        // the empty state.
        if (swipeRefreshFolders.isRefreshing()) {
            swipeRefreshFolders.setRefreshing(false);
        }

        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        folderAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here, before any views exist, because the presenter, the
        // adapters and the popup all use it.
        context = getContext();
        presenter = new FolderListPresenter(context);
        presenter.setView(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        ivNoFolders.setImageResource(R.drawable.ic_no_folders);
        tvNoFolders.setText(R.string.lbl_no_folders);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so nothing may touch them after this point.
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible to the user, the root switch is reset to off. The null
        // check covers calls that come before views are bound.
        if (isVisibleToUser) {
            if (null != swShowRoot) {
                swShowRoot.setChecked(false);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Set to false when the tree is opened and to true when folder details are shown.
     */
    public boolean treeMode = true;
    @OnTouch(R.id.btn_show_root)
    public boolean switchStatus(SwitchCompat view, MotionEvent event) {
        // Returning true consumes the touch, so the switch never toggles itself. On finger up, the
        // code forces the switch off, shows the tree frame and hides details. It adds the tree
        // fragment the first time, and after that calls its onVisible.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            treeMode = false;
            swShowRoot.setChecked(false);
            frTreeFolder.setVisibility(View.VISIBLE);
            frfolderDetail.setVisibility(View.GONE);
            if (null == audioFragment) {
                audioFragment = AudioFragment.newInstance();
                FragmentUtils.addFragment(audioFragment, false, "FOLDER_TREES", getChildFragmentManager(), R.id.fr_tree_folder);
            } else {
                audioFragment.onVisible();
            }

        }
        return true;
    }

    @OnClick(R.id.box_search)
    public void fakeClick(View view) {
        // Intentionally empty; only consumes the click.
    }

    /**
     * Passes ad visibility on to whichever screen is showing. The details fragment comes first,
     * then the tree if its frame is visible, and otherwise the empty-state banner when there are
     * no folders. It acts only when ads are allowed and the fragment is visible to the user, and
     * any exception is logged and dropped.
     */
    @Override
    public void onVisible() {
        super.onVisible();

        try {
            if (AdUtils.canShowAds(getContext())) {
                if (getUserVisibleHint()) {
                    if (folderDetailsFragment != null && !folderDetailsFragment.isDetached()) {
                        folderDetailsFragment.onVisible();
                    } else if (audioFragment != null && !audioFragment.isDetached() && frTreeFolder.getVisibility() == View.VISIBLE) {
                        audioFragment.onVisible();

                    } else if (folders.isEmpty()) {
                        // The shared emptyPageBanner goes into the empty container. The no-data
                        // image is hidden while that banner is visible, so the two never show
                        // together.
                        AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptyFolder, AdHolder.emptyPageBanner);
                        if (AdHolder.emptyPageBanner != null && AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                            ivNoFolders.setVisibility(View.GONE);
                        } else {
                            ivNoFolders.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    @Override
    public synchronized boolean handleBackPress() {
        DebugLog.loge("");
        // Destroying and clearing the details fragment before the base class handles back means
        // onVisible no longer forwards to it.
        if (folderDetailsFragment != null) {
            folderDetailsFragment.onDestroy();
            folderDetailsFragment = null;
        }

        return super.handleBackPress();
    }

    public void showFolderDetails() {
        frTreeFolder.setVisibility(View.GONE);
        frfolderDetail.setVisibility(View.VISIBLE);
        // When called from onFolderClick, this onVisible runs while folderDetailsFragment still
        // holds any earlier details fragment, since the new one is assigned afterwards.
        onVisible();
        treeMode = true;

    }


    @Override
    public void showRecentFolders(List<Folder> folders) {
        // Recent folders have no empty state; a null list just clears the strip.
        recentFolders.clear();
        if (folders != null) {
            recentFolders.addAll(folders);
        }
        recentFolderAdapter.notifyDataSetChanged();
    }
}
