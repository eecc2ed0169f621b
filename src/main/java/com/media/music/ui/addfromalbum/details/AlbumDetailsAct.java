/*
 * Lets the user pick songs from one album and add them to a playlist or to audiobooks. onCreate
 * reads the intent extras into playlistId, albumName and playlist, then builds the list; its first
 * load and every swipe refresh ask AlbumDetailsPresenter for the album's songs. The presenter
 * answers through setSomeAdded and showSongs on the main thread. The save menu item hands the
 * adapter's selected songs to the presenter, which calls onAddSuccess to toast and close the
 * screen. A bottom banner ad is created only under some conditions and follows the activity's
 * pause, resume and destroy.
 */
package com.media.music.ui.addfromalbum.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.menu.SortPopup;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.SongSelectAdapter;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AlbumDetailsAct extends BaseActivity implements AlbumDetailsView {

    @BindView(R.id.toolbar_top)
    Toolbar toolbar;

    @BindView(R.id.tv_album_detail_title)
    TextView tvAlbumDetailTitle;

    @BindView(R.id.rv_album_detail)
    RecyclerView rvAlbumDetail;

    @BindView(R.id.swipe_refresh_album_detail)
    SwipeRefreshLayout swipeRefreshAlbumDetail;

    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;

    @BindView(R.id.cb_item_song_selected)
    CheckBox selectAllCb;

    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;

    @BindView(com.utility.R.id.container)
    View container;

    /**
     * Created in setupSongList before the select-all listener is set, since CheckedChangeListener
     * reaches this field directly on every toggle.
     */
    SongSelectAdapter songAdapter;
    private SortPopup sortMenuHelper;
    private GreenDAOHelper daoHelper;
    private AlbumDetailsPresenter presenter;
    private String albumName;

    public Playlist playlist;
    private Context context;
    /**
     * Handed to the adapter and refilled in place by showSongs; shuffle plays whatever it holds at
     * click time.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    public boolean isAudioBooks = false;
    public long playlistId = -1;
    AdView adView;
    int adFailCount = 0;
    /**
     * Set by the presenter just before results arrive; when true, showSongs toasts that some songs
     * were already added.
     */
    boolean someAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brow_album_details_act);
        ButterKnife.bind(this);

        context = this;

        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        sortMenuHelper = new SortPopup(context);
        presenter = new AlbumDetailsPresenter(context);
        presenter.setView(this);
        setupToolbar();

        // Arguments must be read before setupSongList, since the first load uses albumName
        // and playlist set here.
        handleArguments(getIntent().getExtras());
        setupSongList();

        loadBannerAd(getString(R.string.banner_single_acts), context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Unregisters the presenter from EventBus; without this the presenter stays registered
        // after the activity is gone.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // The presenter toasts and stops when nothing is selected, and otherwise writes the
            // songs in the background.
            presenter.addSongsToPlaylist(songAdapter.getSelectedSongs(), playlistId);
            return true;
        }
        return super.onOptionsItemSelected(item);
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

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong(){
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view){
        sortMenuHelper.showSortMenu(view, "ALBUM_DETAILS");
    }

    @OnClick(R.id.ib_album_detail_back)
    void onBack(){
        onBackPressed();
    }

    /**
     * If both keys are present the audiobook branch runs last, so isAudioBooks ends true and its
     * ALBUM_NAME wins. With neither key, albumName and playlist stay null.
     */
    public void handleArguments(Bundle bundle) {
        if (bundle != null && bundle.containsKey("PLAYLIST_ID")) {
            isAudioBooks = false;
            playlistId = bundle.getLong("PLAYLIST_ID");
            albumName = bundle.getString("ALBUM_NAME");
            playlist = daoHelper.getPlaylist(playlistId);
            setPlaylistTitle(playlist);
        }

        if (bundle != null && bundle.containsKey("AUDIOBOOKS_ID")) {
            isAudioBooks = true;
            albumName = bundle.getString("ALBUM_NAME");
            setAudiobookTitle();
        }
    }

    private void setAudiobookTitle() {
        setTitle("" + context.getString(R.string.add_to_audiobooks));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTheme(container);

        // Make the toolbar title scroll as a marquee
        try {
            // Reads the Toolbar's private title TextView by reflection; if the field is missing or
            // inaccessible the marquee setup is skipped and the default title stays.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView title = (TextView) titleField.get(toolbar);

            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setFocusable(true);
            title.setFocusableInTouchMode(true);
            // Focus and the selected state are what make a MARQUEE ellipsize actually scroll; a
            // repeat limit of -1 scrolls without end.
            title.requestFocus();
            title.setSingleLine(true);
            title.setSelected(true);
            title.setMarqueeRepeatLimit(-1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) { }

    }

    private void setPlaylistTitle(Playlist playlist) {
        setTitle(context.getString(R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    /**
     * This wires the adapter and the select-all box and starts the first song
     * load.
     */
    public void setupSongList() {
        songAdapter = new SongSelectAdapter(context, songs);

        selectAllCb.setOnCheckedChangeListener(new CheckedChangeListener(this));

        rvAlbumDetail.setLayoutManager(new LinearLayoutManager(context));
        rvAlbumDetail.setAdapter(songAdapter);
        // The presenter ignores this call when no view is attached, which is why setView runs in
        // onCreate before handleArguments and this method.
        presenter.loadAlbumSongs(albumName, playlist);
        tvAlbumDetailTitle.setText(context.getString(R.string.tab_album_title) + ": " + albumName);

        // Pull-to-refresh reruns the same load; showSongs stops the spinner when the results come
        // back.
        swipeRefreshAlbumDetail.setOnRefreshListener(() -> presenter.loadAlbumSongs(albumName, playlist));
    }

    @Override
    public void showSongs(List<Song> songList) {
        // Both the success and the error path of the load end here, the error path with an empty
        // list, so the spinner is stopped in either case.
        if (swipeRefreshAlbumDetail.isRefreshing()) {
            swipeRefreshAlbumDetail.setRefreshing(false);
        }
        // Clearing first makes each load replace the list rather than append; a null list leaves
        // it empty.
        songs.clear();
        if (songList != null) {
            songs.addAll(songList);
        }
        // someAdded reflects the latest load, since the presenter posts setSomeAdded before
        // emitting its results.
        if (someAdded) {
            MusicUtils.showToastFromResource(context, R.string.some_was_added);
        }
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSomeAdded(boolean b) {
        someAdded = b;
    }

    @Override
    public void onAddSuccess() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        onBackPressed();
    }

    private void loadBannerAd(String unitId, Context context) {
        // A banner is built only on large screens, when AdUtils allows ads and the network is up;
        // otherwise no banner is created here.
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(asContext()) && UtilsLib.isNetworkConnect(context)) {
            if (adView != null) {
                // A View can have only one parent, so a previous banner is detached before a new
                // one is added to the container.
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = AdUtils.createBannerAdView(context, unitId, new AlbumAdListener(this));

            AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
        }
    }
}
