/*
 * Shows the included folders and lets the user exclude them. onCreate builds the presenter, and
 * initViews builds the adapter over the shared folders list and then asks the presenter to load.
 * The presenter calls back showFolders, which refills that list in place, switches between the
 * empty-state views and the list, and reports emptiness to the host activity. Exclusion goes back
 * through the presenter, and onFolderHidden confirms it and clears the adapter's selection.
 */
package com.media.music.ui.exclude.item.include;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.ExcludeBaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.exclude.item.FolderSelectAdapter;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class IncludeFoldersFragment extends ExcludeBaseFragment implements IncludeFoldersView {

    private Context context;
    IncludeFoldersPresenter presenter;

    @BindView(R.id.fab_add_exclude_folder)
    FloatingActionButton fab;
    @BindView(R.id.rv_ex_in_songs)
    RecyclerView rvExInSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    private Unbinder unbinder;
    private FolderSelectAdapter folderAdapter;
    /**
     * This list is passed to the adapter once, and showFolders clears and refills it rather than
     * reassigning it, so notifyDataSetChanged refreshes the rows from this same list.
     */
    private List<Folder> folders = new ArrayList<>();

    public static IncludeFoldersFragment newInstance() {
        Bundle args = new Bundle();
        IncludeFoldersFragment fragment = new IncludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getContext();
        // The presenter is created here, before any view exists, and its onDestroy is called from
        // onDestroyView.
        presenter = new IncludeFoldersPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may touch fab, rvExInSongs or the
        // empty-state views after this point.
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The add button is hidden on this tab.
        fab.setVisibility(View.GONE);
        folderAdapter = new FolderSelectAdapter(context, folders,false, new IncludeFolderListener(this));
        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(folderAdapter);
        // The load is requested only after folderAdapter is assigned, because showFolders can be
        // called back synchronously and calls notifyDataSetChanged on it.
        presenter.loadIncludeFolders();
        // The include tab uses its own empty-state text in the shared layout.
        tvSongNoSong.setText(R.string.tab_include_nosong);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        // An empty list shows the text, the image and the ad container, then calls onVisible to
        // try placing a banner in that container.
        if (this.folders.size() == 0){
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onVisible();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
        ((ExcludeSongActivity)getHostActivity()).updateEmptyState(isFolderListEmpty());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFolderHidden() {
        try {
            // With more than one folder selected, a generic message is shown. Otherwise the first
            // selected folder's name is quoted, for example "'Music' " followed by the
            // hidden-folder text. If the selection is empty, get(0) throws, the catch below
            // swallows it, and no message appears.
            if (folderAdapter.getSelectedFolders().size() > 1) {
                MusicUtils.showToastFromResource(context, R.string.msg_hiden_folder_successfully);
            } else {
                Folder folder = folderAdapter.getSelectedFolders().get(0);
                String msg = "'" + folder.getName() + "' " + getString(R.string.txt_hidden_folder);
                MusicUtils.showBottomToast(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection is cleared whether or not a message was shown.
        folderAdapter.clearSelection();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        try {
            // A banner is placed only when ads are allowed, the folder list is empty and the
            // fragment is visible to the user.
            if (AdUtils.canShowAds(getContext()) && folders.isEmpty() && getUserVisibleHint()) {
                AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptySong, AdHolder.emptyPageBanner);
                // The empty-state image is hidden while the banner is visible, so the banner takes
                // its place. Otherwise the image is shown.
                if (AdHolder.emptyPageBanner != null && AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean handleBackPress() {
        // Back is delegated to the host activity, and returning true marks the press as handled
        // here.
        getHostActivity().onBackPressed();
        return true;
    }

    public void excludeSelectedFolders() {
        // With nothing selected, the user gets a toast and no exclusion is started.
        if (folderAdapter != null && folderAdapter.getSelectedFolders().isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.lbl_exclude_folders_selected_empty);
            return;
        }
        List<Folder> pathSelected = folderAdapter.getSelectedFolders();
        presenter.excludeFolders(pathSelected);
    }

    /**
     * showFolders uses this to report emptiness to the host activity.
     */
    public boolean isFolderListEmpty() {
        return folders.isEmpty();
    }
}
