/*
 * Lists the folders the database helper reports as excluded, lets the user select some, and hands
 * them to the presenter, which removes each one from the excluded set. onCreate builds the
 * presenter, onCreateView binds the views, and onViewCreated builds the adapter over the shared
 * folders list and starts a load. The presenter answers through showFolders, which refills that
 * list in place and switches the empty-state text, image and ad container on or off. When a folder
 * action finishes, onFoldersExcluded shows a toast and clears the selection. The floating button
 * stacks the include-folders screen on top.
 */
package com.media.music.ui.exclude.item.exclude;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.ExcludeBaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.exclude.item.FolderSelectAdapter;
import com.media.music.ui.exclude.item.include.IncludeFoldersFragment;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.FragmentUtils;
import com.media.music.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class ExcludeFoldersFragment extends ExcludeBaseFragment implements ExcludeFoldersView {
    @BindView(R.id.rv_ex_in_songs)
    RecyclerView rvExInSongs;

    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;

    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    @BindView(R.id.fab_add_exclude_folder)
    FloatingActionButton fab;

    /**
     * Package-private so that ExcludeFoldersListener can send single-folder actions straight to
     * the presenter.
     */
    ExcludeFoldersPresenter presenter;
    private Context context;
    private FolderSelectAdapter folderAdapter;
    /**
     * The adapter holds this same list object, so showFolders must change its contents and never
     * assign a new list, or the adapter would keep showing the old rows.
     */
    private List<Folder> folders = new ArrayList<>();
    private Unbinder binding;

    public static ExcludeFoldersFragment newInstance() {
        Bundle args = new Bundle();
        ExcludeFoldersFragment fragment = new ExcludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        // The true flag and the listener give each row its show and info actions, which go to
        // ExcludeFoldersListener.
        folderAdapter = new FolderSelectAdapter(context, folders, true, new ExcludeFoldersListener(this));
        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(folderAdapter);
        rvExInSongs.addOnScrollListener(new FabScrollListener(this));

        // The load has to come after the adapter exists, because showFolders may call
        // folderAdapter.notifyDataSetChanged before this method returns.
        presenter.loadFolders();
        tvSongNoSong.setText(R.string.tab_exclude_nosong);
    }

    /**
     * Adds the include-folders fragment into the activity's fr_normal_folder container under the
     * tag FOLDER_INCLUDE, with the true flag passed through to FragmentUtils.addFragment.
     */
    @OnClick(R.id.fab_add_exclude_folder)
    public void OnClick(View view) {
        FragmentUtils.addFragment(IncludeFoldersFragment.newInstance(), true, "FOLDER_INCLUDE", getHostActivity().getSupportFragmentManager(), R.id.fr_normal_folder);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // A null list from the presenter leaves the list empty, so the empty-state branch below
        // runs.
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }

        if (this.folders.size() == 0) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            // onVisible runs only when the list is empty, because that is when the ad container is
            // visible and can be filled.
            onVisible();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
        ((ExcludeSongActivity) getHostActivity()).updateEmptyState(isFolderListEmpty());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFoldersExcluded() {
        try {
            // With two or more selected folders a generic message is shown; with exactly one its
            // name goes into the toast. With none, get(0) throws, the catch logs it, and no toast
            // appears.
            if (folderAdapter.getSelectedFolders().size() > 1) {
                MusicUtils.showToastFromResource(context, R.string.msg_show_folder_successfully);
            } else {
                Folder folder = folderAdapter.getSelectedFolders().get(0);
                MusicUtils.showBottomToast(context, "'" + folder.getName() + "' " + AlphabetSettings.wrapContext(context).getString(R.string.txt_show_folder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whatever the toast did, so the selection is always reset after a finished action.
        folderAdapter.clearSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The context and presenter are made here, before onCreateView, so setupViews can use
        // both.
        context = getContext();
        presenter = new ExcludeFoldersPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater localinflater, ViewGroup container, Bundle savedInstanceState) {
        View root = localinflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        binding = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views first; presenter.onDestroy then unregisters it from EventBus so
        // reload events stop reaching a fragment without views.
        binding.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        try {
            // All three conditions must hold: ads allowed, no folders, and the fragment visible to
            // the user. The no-data image is hidden only when a visible banner is present.
            if (AdUtils.canShowAds(getContext()) && folders.isEmpty() && getUserVisibleHint()) {
                AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptySong, AdHolder.adView);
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

    public void excludeSelectedFolders() {
        if (folderAdapter != null && folderAdapter.getSelectedFolders().isEmpty()) {
            MusicUtils.showToastFromResource(context, R.string.lbl_include_folders_selected_empty);
            return;
        }
        List<Folder> folderList = folderAdapter.getSelectedFolders();
        // Uses the adapter's current selection; the presenter does the work on a background thread
        // and calls onFoldersExcluded on the main thread.
        presenter.excludeFolders(folderList);
    }

    /**
     * Read by showFolders to tell the host activity whether the list is empty.
     */
    public boolean isFolderListEmpty() {
        return folders.isEmpty();
    }
}
