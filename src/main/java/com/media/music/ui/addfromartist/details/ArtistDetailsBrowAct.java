/*
 * Lists one artist's songs for selection and passes the chosen ones to the presenter's addSongs,
 * in either playlist or audiobooks mode. onCreate binds the views and creates
 * AddArtistSongsPresenter. It then reads the intent extras and builds the list, which requests the
 * songs. readArguments must come before setupSongList, because the request uses the artistName and
 * playlist it sets. The presenter answers through showSongs, which refills the songs list behind
 * the adapter, and onSongsAdded, which shows a toast and leaves. A banner is added only on large
 * screens where ads are allowed and a network is connected.
 */
package com.media.music.ui.addfromartist.details;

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
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.SongSelectAdapter;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ArtistDetailsBrowAct extends BaseActivity implements ArtistDetailsView {
    /**
     * Container that loadBanner adds the banner into.
     */
    @BindView(R.id.ll_banner_bottom2)
    RelativeLayout llBannerBottom;
    /**
     * Built in setupSongList over the songs list. SongSelectCheckListener and the save action both
     * read it.
     */
    SongSelectAdapter adapter;
    /**
     * Banner view, null unless loadBanner created one, which is why every lifecycle method checks
     * it.
     */
    AdView adView;
    private Context context;

    @BindView(com.utility.R.id.container)
    View container;
    @BindView(R.id.toolbar_top)
    Toolbar toolbar;
    @BindView(R.id.rv_artist_detail)
    RecyclerView rvArtistDetail;
    @BindView(R.id.swipe_refresh_artist_detail)
    SwipeRefreshLayout swipeRefreshArtistDetail;
    @BindView(R.id.btn_shuft_list)
    View btnShuffleAll;
    @BindView(R.id.cb_item_song_selected)
    CheckBox selectAllCb;

    @BindView(R.id.tv_artist_detail_title)
    TextView tvArtistDetailTitle;

    private AddArtistSongsPresenter presenter;
    private GreenDAOHelper daoHelper;

    private String artistName;

    public Playlist playlist;
    /**
     * The adapter is built over this list. showSongs clears and refills this same instance before
     * notifying the adapter.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    /**
     * Set by readArguments; true when the extras carry AUDIOBOOKS_ID.
     */
    public boolean isAudiobooks = false;
    /**
     * -1 until readArguments finds PLAYLIST_ID. This is the id the save action passes.
     */
    public long playlistId = -1;

    private void setAudiobooksTitle() {
        setTitle("" + context.getString(R.string.add_to_audiobooks));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);

        // Reads the toolbar's private title view by reflection so a long title scrolls as a
        // marquee. If the field is missing or inaccessible, the title keeps its default look.
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbar);
            barTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            barTitleView.setFocusable(true);
            barTitleView.setFocusableInTouchMode(true);
            barTitleView.requestFocus();
            barTitleView.setSingleLine(true);
            barTitleView.setSelected(true);
            // -1 repeats the marquee without limit.
            barTitleView.setMarqueeRepeatLimit(-1);
            barTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    private void setPlaylistTitle(Playlist playlist) {
        // With a resource text X and a playlist shown as Road trip, the title reads X "Road trip".
        // The playlist must be non-null.
        setTitle(context.getString(R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    /**
     * This builds the song list, wires select-all and pull-to-refresh, and
     * starts the first load.
     */
    public void setupSongList() {
        adapter = new SongSelectAdapter(context, songs);
        // Set after the adapter exists, because the listener reads activity.adapter.
        selectAllCb.setOnCheckedChangeListener(new SongSelectCheckListener(this));

        rvArtistDetail.setLayoutManager(new LinearLayoutManager(context));
        rvArtistDetail.setAdapter(adapter);
        // playlist stays null unless the extras held PLAYLIST_ID.
        presenter.addArtistSongs(artistName, playlist);
        tvArtistDetailTitle.setText(context.getString(R.string.tab_artist_title) + ": " + artistName);

        // Repeats the same request; showSongs stops the spinner when the result arrives.
        swipeRefreshArtistDetail.setOnRefreshListener(() -> {
            presenter.addArtistSongs(artistName, playlist);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brow_artist_details_act);
        ButterKnife.bind(this);
        // Must be set before the presenter, toolbar, title and list setup, which all use it.
        context = this;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        presenter = new AddArtistSongsPresenter(context);
        presenter.setView(this);
        setupToolbar();
        // Must run before setupSongList, which reads artistName and playlist set here.
        readArguments(getIntent().getExtras());
        setupSongList();
        loadBanner(getString(R.string.banner_single_acts), context);
    }

    @OnClick(R.id.ib_artist_detail_back)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onSongsAdded() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        // Leaves the screen once the toast is queued.
        onBackPressed();
    }

    /**
     * Set back to zero by ArtistDetailsAdListener whenever an ad loads.
     */
    int adRetryCount2 = 0;

    private void loadBanner(String adUnit, Context context) {
        // A banner needs both MainActivity.isLargeScreen and AdUtils.canShowAds; when offline, no
        // banner is made.
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(asContext())) {
            if (UtilsLib.isNetworkConnect(this.context)) {
                // Detaches any earlier banner from its parent before a new one is made, so the old
                // view does not stay in the layout.
                if (adView != null && adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                // The listener hides or shows this view depending on the load result.
                adView = AdUtils.createBannerAdView(this.context, adUnit, new ArtistDetailsAdListener(this));
                AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            // The banner resumes and pauses along with the activity.
            adView.resume();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Sends the adapter's selected songs with playlistId, which is still -1 when the
            // extras had no PLAYLIST_ID.
            presenter.addSongs(adapter.getSelectedSongs(), playlistId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Lets the presenter release its resources after the banner is destroyed.
        presenter.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Back is handled first, and the superclass result is still returned.
        return super.onSupportNavigateUp();
    }

    public void readArguments(Bundle bundle) {
        // Playlist mode: the id selects the target playlist from the DAO, and the title is built
        // from it.
        if (bundle != null && bundle.containsKey("PLAYLIST_ID")) {
            isAudiobooks = false;
            playlistId = bundle.getLong("PLAYLIST_ID");
            artistName = bundle.getString("ARTIST_NAME");
            playlist = daoHelper.getPlaylist(playlistId);
            setPlaylistTitle(playlist);
        }

        // Checked after the playlist branch. Extras with both keys therefore end in audiobooks
        // mode with the audiobooks title, while playlistId and playlist stay set.
        if (bundle != null && bundle.containsKey("AUDIOBOOKS_ID")) {
            isAudiobooks = true;
            artistName = bundle.getString("ARTIST_NAME");
            setAudiobooksTitle();
        }
    }

    /**
     * While true, every showSongs call also shows the some_was_added toast, refreshes included.
     */
    boolean showAddedMessage = false;

    @Override
    public void setShowAddedMessage(boolean showAddedMessage) {
        this.showAddedMessage = showAddedMessage;
    }

    @Override
    public void showSongs(List<Song> songList) {
        // Ends the pull-to-refresh spinner when this result answers a refresh.
        if (swipeRefreshArtistDetail.isRefreshing())
            swipeRefreshArtistDetail.setRefreshing(false);
        // A null result empties the screen rather than keeping the old songs.
        songs.clear();
        if (songList != null) {
            songs.addAll(songList);
        }
        if (showAddedMessage) {
            MusicUtils.showToastFromResource(context, R.string.some_was_added);
        }
        // A full refresh, because the list contents were replaced wholesale.
        adapter.notifyDataSetChanged();
    }
}
