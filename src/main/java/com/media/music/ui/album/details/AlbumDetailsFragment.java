/*
 * Shows the songs of one album, passed in the arguments under "data", in a swipe-to-refresh list
 * backed by a SongAdapter over the songs list. onCreate builds the presenter and sets this
 * fragment as its view, onCreateView binds the views and reads the album, and onViewCreated wires
 * the list and requests songs, which come back through showSongs. showSongs refills the list, may
 * schedule a bottom banner for short albums, and leaves the screen when no songs remain.
 * onDestroyView releases the banner, unbinds the views and detaches the presenter.
 */
package com.media.music.ui.album.details;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Album;
import com.media.music.data.models.Song;
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.SortPopup;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BasePlaybackFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.songs.SongListHelper;
import com.media.music.utils.AdUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsFragment extends BasePlaybackFragment implements AlbumDetailsView {

    @BindView(R.id.tv_album_detail_title)
    TextView tvAlbumDetailTitle;
    @BindView(R.id.rv_album_detail)
    RecyclerView rvAlbumDetail;
    @BindView(R.id.swipe_refresh_album_detail)
    SwipeRefreshLayout swipeRefreshAlbumDetail;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;
    private Unbinder unbinder;
    Context context;
    /**
     * One list instance is shared by the adapter, shuffle, play queue and song menu, so showSongs
     * clears and refills it instead of replacing it.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private AlbumDetailsPresenter presenter;
    private Album album;
    private SortPopup sortOptionsDialog;
    AdView adView;
    private SongPopupMenu songOptionsDialog;

    public AlbumDetailsFragment() {
    }

    /**
     * The fragment must be built here, because onCreateView reads the album back from the
     * arguments under the same "data" key.
     */
    public static AlbumDetailsFragment newInstance(Album album) {

        Bundle args = new Bundle();
        args.putParcelable("data", album);
        AlbumDetailsFragment fragment = new AlbumDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
        }
        // Unbinding nulls the bound view fields, so nothing after this point may touch them.
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The view is set before any views exist; loadSongs checks getView, so the first load can
        // run as soon as initViews calls it.
        presenter = new AlbumDetailsPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.setView(this);
        sortOptionsDialog = new SortPopup(context);
        album = getArguments().getParcelable("data");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        // Shuffles whatever songs holds at click time, which is empty before the first showSongs.
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View v) {
        sortOptionsDialog.showSortMenu(v, "ALBUM_DETAILS");
    }

    @OnClick(R.id.ib_album_detail_back)
    void onBack() {
        requireActivity().onBackPressed();
    }

    /**
     * Registering this empty handler makes the root container clickable, so taps on its blank
     * space stop here instead of reaching views beneath the fragment.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
    }

    /**
     * Needs bound views and the album read in onCreateView; the first load and every swipe refresh
     * ask the presenter for the same album, and the answer arrives in showSongs.
     */
    public void initViews() {
        adapter = new SongAdapter(context, songs, this);
        rvAlbumDetail.setLayoutManager(new LinearLayoutManager(context));
        rvAlbumDetail.setAdapter(adapter);
        presenter.loadSongs(album);
        tvAlbumDetailTitle.setText(album.getAlbumName());
        swipeRefreshAlbumDetail.setOnRefreshListener(() ->
                presenter.loadSongs(album));
        btnShuffleAll.setVisibility(View.VISIBLE);
    }

    /**
     * Set back to 0 whenever a banner finishes loading.
     */
    int retryCount = 0;

    /**
     * Runs only on large screens with ads allowed and a network connection; an earlier banner is
     * first removed from its parent so the new one can be added to llBannerBottom.
     */
    private void loadBanner(String bannerId, Context context) {
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(getContext())) {
            if (!UtilsLib.isNetworkConnect(this.context)) return;
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }

            adView = AdUtils.createBannerAdView(this.context, bannerId,
                    new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // A failed load hides the banner, and any exception on that path is
                            // swallowed.
                            try {
                                super.onAdFailedToLoad(i);
                                if (adView != null) {
                                    adView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (adView != null) {
                                adView.setVisibility(View.VISIBLE);
                            }
                            retryCount = 0;
                        }
                    });
            AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
        }
    }

    @Override
    public void showSongs(List<Song> list) {
        if (swipeRefreshAlbumDetail.isRefreshing()) {
            swipeRefreshAlbumDetail.setRefreshing(false);
        }
        songs.clear();
        if (list != null) {
            songs.addAll(list);
        }
        // Example: an album of 3 songs with no banner yet schedules loadBanner 10 ms later; at 4
        // songs, or once adView exists, no banner is requested.
        if (songs.size() <= 3 && adView == null) {
            if (AdUtils.canShowAds(getContext())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadBanner(getString(R.string.banner_id_retry_1), context);
                    }
                }, 10);
            }
        }
        adapter.notifyDataSetChanged();
        // Leave the screen once the album has no songs left
        if (songs.isEmpty() && isAdded()) {
            // Delayed by 250 ms; an empty list, such as the presenter sends after this album is
            // deleted or a load fails, closes the screen.
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    onBack();
                }
            }, 250);
        }
    }

    @Override
    public void onSongClick(Song song, int position) {
        // position indexes songs, the same list the adapter shows, so the queue starts at the
        // tapped song.
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View v, Song song, int position) {
        // Built once on first use and reused; it gets the whole list along with the song and its
        // position.
        if (songOptionsDialog == null)
            songOptionsDialog = new SongPopupMenu(context, getChildFragmentManager());
        songOptionsDialog.showMenu(v, song, position, songs);
    }

    @Override
    public void onDataChanged() {
        SongListHelper.attachListener(this);
    }

}
