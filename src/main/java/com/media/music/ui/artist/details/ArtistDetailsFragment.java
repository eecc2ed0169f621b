/*
 * Shows one artist's songs in a swipe-to-refresh list with shuffle, sort and back controls and an
 * optional bottom banner. The artist comes from the fragment arguments, and setupViews asks the
 * presenter to load its songs. The presenter answers through showSongs, which refills the shared
 * song list and may add a banner when the list is short. Once the list is empty, the fragment
 * returns to the previous screen. Tapping a song queues the whole list from that row.
 */
package com.media.music.ui.artist.details;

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

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.SortPopup;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseSongListFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.songs.SongAdapter;
import com.media.music.ui.songs.SongListHelper;
import com.media.music.utils.AdUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailsFragment extends BaseSongListFragment implements ArtistDetailsView {

    private Context context;
    private ArtistDetailsPresenter presenter;
    private Artist artist;
    private Unbinder unbinder;

    @BindView(R.id.rv_artist_detail)
    RecyclerView rvArtistDetail;
    @BindView(R.id.swipe_refresh_artist_detail)
    SwipeRefreshLayout swipeRefreshArtistDetail;
    @BindView(R.id.tv_artist_detail_title)
    TextView tvArtistDetailTitle;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;

    private SongPopupMenu songMenu;
    private SortPopup sortHelper;
    AdView adView;

    /**
     * A banner is added only on large screens, when ads are allowed and the network is up; any
     * earlier adView is first detached from its parent so it is not left in a container.
     */
    private void loadBanner(String adId, Context context) {
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(getContext())) {
            if (UtilsLib.isNetworkConnect(this.context)) {
                if (this.adView != null && this.adView.getParent() != null) {
                    ((ViewGroup) this.adView.getParent()).removeView(this.adView);
                }
                this.adView = AdUtils.createBannerAdView(this.context, adId, new ArtistDetailsAdListener(this));
                AdUtils.addBannerToContainer(getContext(), this.llBannerBottom, this.adView);
            }
        }
    }

    /**
     * The adapter displays this same instance, and playback and the song menu receive it too. It
     * is cleared and refilled, never replaced, so the adapter sees each update.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Set back to 0 by ArtistDetailsAdListener when a banner loads.
     */
    int adRetryCount = 0;

    @Override
    public void onSongClick(Song song, int i) {
        // The index i is the row position in songs, and the whole list becomes the play queue.
        MusicPlayer.playQueue(songs, i, true);
    }

    public static ArtistDetailsFragment newInstance(Artist artist) {
        Bundle bundle = new Bundle();
        // Read back in onCreateView under the same key.
        bundle.putParcelable("data", artist);
        ArtistDetailsFragment fragment = new ArtistDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view) {
        sortHelper.showSortMenu(view, "ARTIST_DETAILS");
    }

    @OnClick(R.id.ib_artist_detail_back)
    void onBack() {
        getHostActivity().onBackPressed();
    }

    /**
     * The click listener makes the root clickable, so taps on empty areas stop here instead of
     * reaching views behind this fragment.
     */
    @OnClick(R.id.root_container)
    void fakeClick() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter is created and attached in onCreate, reattached in onCreateView and detached
        // in onDestroyView.
        presenter = new ArtistDetailsPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        sortHelper = new SortPopup(context);
        presenter.setView(this);
        artist = getArguments().getParcelable("data");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is destroyed and cleared, so a recreated view can get a new one from
        // showSongs, which loads a banner only while adView is null.
        if (adView != null) { adView.destroy(); adView = null; }
        unbinder.unbind();
        // Unregisters the presenter from the event bus.
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        songAdapter = new SongAdapter(context, songs, this);
        songAdapter.setShowAlbum(true);
        rvArtistDetail.setLayoutManager(new LinearLayoutManager(context));
        rvArtistDetail.setAdapter(songAdapter);
        // Songs load once here and again on each swipe refresh; the results arrive through
        // showSongs.
        presenter.loadSongs(artist);

        tvArtistDetailTitle.setText(artist.getArtistName());
        swipeRefreshArtistDetail.setOnRefreshListener(() -> presenter.loadSongs(artist));

        btnShuffleAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSongs(List<Song> songList) {
        if (swipeRefreshArtistDetail.isRefreshing()) {
            swipeRefreshArtistDetail.setRefreshing(false);
        }

        songs.clear();
        if (songList != null) {
            songs.addAll(songList);
        }
        // With two songs and no banner yet, a banner loads with the banner_id_retry_1 id; with
        // four or more songs, this step adds none.
        if (songs.size() <= 3 && adView == null && AdUtils.canShowAds(getContext())) {
            loadBanner(getString(R.string.banner_id_retry_1), context);
        }
        songAdapter.notifyDataSetChanged();
        // An empty list, as after the artist's last song is removed or after an ARTIST_DELETED
        // event for this artist, goes back after 250 ms if the fragment was added when the list
        // arrived.
        if (songs.isEmpty() && isAdded()) {
            new Handler().postDelayed(() -> {
                onBack();
            }, 250);
        }
    }

    @Override
    public void onSongMenuClick(View view, Song song, int i) {
        // The menu is created on first use and reused afterwards.
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        songMenu.showMenu(view, song, i, songs);
    }

    @Override
    public void onDataChanged() {
        SongListHelper.attachListener(this);
    }
}
