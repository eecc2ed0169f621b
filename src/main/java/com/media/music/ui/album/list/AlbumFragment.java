package com.media.music.ui.album.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Album;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.menu.SortPopup;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.album.details.AlbumDetailsFragment;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.FragmentUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Album list screen: the list or grid, search box, sort button and ad slots; the presenter
 * supplies data through showAlbums.
 */
public class AlbumFragment extends BaseFragment implements AlbumListView {

    @BindView(R.id.rv_albums)
    RecyclerView rvAlbums;
    @BindView(R.id.swipe_refresh_albums)
    SwipeRefreshLayout swipeRefreshAlbums;
    @BindView(R.id.iv_no_data)
    ImageView ivAlbumNoAlbum;
    @BindView(R.id.tv_no_data)
    TextView tvAlbumNoAlbum;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyAlbum;
    @BindView(R.id.ib_song_search)
    ImageView ibAlbumSearch;
    @BindView(R.id.txt_search_title)
    TextView tvAlbumSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvAlbumSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlAlbumSearch;
    @BindView(R.id.box_search)
    View boxAlbumSearch;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;
    @BindView(R.id.btn_sort_list)
    View btnSortList;

    Context context;
    private AlbumListPresenter presenter;
    private AlbumAdapter adapter;
    private AlbumDetailsFragment detailsFragment;
    /**
     * The same instance is handed to the adapter, so it is refilled in place, never reassigned.
     */
    private List<Album> albums = new ArrayList<>();
    /**
     * An empty query means no filter is active, and only then does the title show the album count.
     */
    private String searchQuery = "";
    private Unbinder unbinder;
    private MoreMenuPopup albumMenu;
    private SortPopup sortMenu;
    AdView bannerAd;
    int scrollPosition = 0;

    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSearch() {
        MusicUtils.toggleKeyboard(getActivity(), false);
        actvAlbumSearch.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        // Every listed IME action runs the search; returning false leaves the default handling.
        actvAlbumSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                search(actvAlbumSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(getHostActivity(), false);
                new Handler().postDelayed(() -> actvAlbumSearch.requestFocus(), 200);
            }
            return false;
        });
    }

    /**
     * Shows the empty-state views and hides the sort button and bottom banner, or the reverse;
     * onVisible then fills the empty-list ad slot.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            btnSortList.setVisibility(View.GONE);
            tvAlbumNoAlbum.setVisibility(View.VISIBLE);
            ivAlbumNoAlbum.setVisibility(View.VISIBLE);
            llAdsContainerEmptyAlbum.setVisibility(View.VISIBLE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.GONE);
            onVisible();
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvAlbumNoAlbum.setVisibility(View.GONE);
            ivAlbumNoAlbum.setVisibility(View.GONE);
            llAdsContainerEmptyAlbum.setVisibility(View.GONE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.VISIBLE);
        }
    }

    private void search(String query) {
        presenter.search(query);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter is made here, before the view exists, and released in onDestroyView.
        presenter = new AlbumListPresenter(context);
        presenter.setView(this);
        sortMenu = new SortPopup(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        unbinder = ButterKnife.bind(this, view);

        ivAlbumNoAlbum.setImageResource(R.drawable.ic_no_album);
        tvAlbumNoAlbum.setText(R.string.tab_album_no_album);
        // The banner is loaded 10 ms later, after the view has been returned.
        if (bannerAd == null && AdUtils.canShowAds(getContext())) {
            new Handler().postDelayed(() -> loadBanner(getString(R.string.banner_id), context), 10);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        tvAlbumSearchTitle.setText(R.string.title_search_albums);
        actvAlbumSearch.setHint(R.string.title_search_albums);

        adapter = new AlbumAdapter(context, albums, this);
        setGridView(AppPreferences.isGridAlbum(context));
        rvAlbums.setAdapter(adapter);
        // A pull to refresh reloads everything; showAlbums turns the refresh spinner off.
        swipeRefreshAlbums.setOnRefreshListener(() -> presenter.loadAlbums());

        setupSearch();
        presenter.loadAlbums();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerAd != null)
            bannerAd.destroy();
        bannerAd = null;
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        try {
            if (AdUtils.canShowAds(getContext()) && getUserVisibleHint()) {
                // While album details are open they take the visible call instead of the
                // empty-list ad.
                if (detailsFragment != null && detailsFragment.isAdded()) {
                    detailsFragment.onVisible();
                } else if (albums.isEmpty()) {
                    AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptyAlbum, AdHolder.emptyPageBanner);
                    if (AdHolder.emptyPageBanner != null && AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                        ivAlbumNoAlbum.setVisibility(View.GONE);
                    } else {
                        ivAlbumNoAlbum.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean handleBackPress() {
        if (detailsFragment != null) {
            // Dropped here so later onVisible calls fall back to this list.
            detailsFragment.onDestroy();
            detailsFragment = null;
        }
        return super.handleBackPress();
    }

    @Override
    public void notifySortChanged() {
        // The presenter has started a reload in the new order; showAlbums stops the spinner.
        swipeRefreshAlbums.setRefreshing(true);
    }

    @Override
    public void setGridView(boolean grid) {
        if (grid) {
            rvAlbums.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            rvAlbums.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
    }

    @Override
    public void showAlbums(List<Album> data) {
        if (swipeRefreshAlbums.isRefreshing()) swipeRefreshAlbums.setRefreshing(false);
        // Cleared and refilled in place because the adapter holds this same list.
        albums.clear();
        if (data != null) {
            albums.addAll(data);
        }
        adapter.notifyDataSetChanged();

        if (albums.isEmpty()) {
            if (TextUtils.isEmpty(searchQuery)) {
                tvAlbumSearchTitle.setText(R.string.title_search_albums);
                actvAlbumSearch.setHint(R.string.title_search_albums);
            }
            setEmptyState(true);
        } else {
            if (TextUtils.isEmpty(searchQuery)) {
                // Example: 12 albums give the search title followed by " (12)".
                tvAlbumSearchTitle.setText(context.getString(R.string.title_search_albums) + " (" + albums.size() + ")");
                actvAlbumSearch.setHint(context.getString(R.string.title_search_albums) + " (" + albums.size() + ")");
            }
            setEmptyState(false);
        }
    }

    @Override
    public void showAlbumMenu(View view, Album album, int position) {
        // The popup is built on first use and reused for later rows.
        if (albumMenu == null) albumMenu = new MoreMenuPopup(context);
        albumMenu.show(view, album);
    }

    @Override
    public void playAlbum(Album album) {
        // The album's songs open in this fragment's child manager, on the back stack, where they
        // are played.
        detailsFragment = AlbumDetailsFragment.newInstance(album);
        FragmentUtils.addFragment(detailsFragment, true, "ALBUM_DETAILS", getChildFragmentManager(), R.id.fr_album_details);
    }

    /**
     * Does nothing unless the screen is large, ads are on and the network is connected; an earlier
     * banner is taken off its parent first.
     */
    final void loadBanner(final String ids, final Context c) {
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(getContext()) && UtilsLib.isNetworkConnect(context)) {
            if (bannerAd != null && bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            bannerAd = AdUtils.createBannerAdView(context, ids, new AlbumAdListener(this));
            AdUtils.addBannerToContainer(getContext(), llBannerBottom, bannerAd);
        }
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onAlbumSearch() {
        // Toggles between search box and title; opening also disables the search icon until the
        // search is closed.
        if (rlAlbumSearch.getVisibility() == View.GONE) {
            rlAlbumSearch.setVisibility(View.VISIBLE);
            actvAlbumSearch.requestFocus();
            MusicUtils.toggleKeyboard(getActivity(), true);
            tvAlbumSearchTitle.setVisibility(View.GONE);
            ibAlbumSearch.setClickable(false);
        } else {
            rlAlbumSearch.setVisibility(View.GONE);
            tvAlbumSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onAlbumTextChanged(CharSequence text, int start, int before, int count) {
        // searchQuery is updated first so showAlbums reads the current query.
        searchQuery = text.toString();
        search(text.toString());
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearAlbumSearch() {
        // With text present, a tap only clears it; a tap on an empty box closes the search.
        if (actvAlbumSearch.getText() != null && !actvAlbumSearch.getText().toString().isEmpty())
            actvAlbumSearch.setText(null);
        else {
            tvAlbumSearchTitle.setVisibility(View.VISIBLE);
            rlAlbumSearch.setVisibility(View.GONE);
            ibAlbumSearch.setClickable(true);
            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @OnClick(R.id.btn_sort_list)
    void sortListAlbum() {
        sortMenu.showSortMenu(btnSortList, "ALBUM");
    }
}
