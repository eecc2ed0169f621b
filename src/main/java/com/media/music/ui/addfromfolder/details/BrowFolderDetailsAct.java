/*
 * Shows the songs of one folder as a checkable list so the user can pick some and save them.
 * onCreate binds views, creates the presenter and reads the intent extras into folderPath,
 * playlist and audioBookMode, then builds the list and asks the presenter to load the folder. The
 * presenter calls showFolder back, which refills the songs list and notifies the adapter. The save
 * item passes the adapter's selection and playlistId to the presenter, which calls onSongsAdded on
 * success to toast and close the screen. A bottom banner appears only on large screens, with ads
 * allowed and a network connection, and it is paused, resumed and destroyed with the activity.
 */
package com.media.music.ui.addfromfolder.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.SongSelectAdapter;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.R;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BrowFolderDetailsAct extends BaseActivity implements FolderDetailsView {
    @BindView(R.id.container)
    View container;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar_top)
    Toolbar toolbar;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_folder_detail_title)
    TextView tvFolderDetailTitle;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_folder_detail)
    RecyclerView rvFolderDetail;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.swipe_refresh_folder_detail)
    SwipeRefreshLayout swipeRefreshFolderDetail;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom2)
    RelativeLayout llBannerBottom;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.cb_item_song_selected)
    CheckBox selectAllCb;
    private FolderDetailsPresenter presenter;
    SongSelectAdapter adapter;
    private String folderPath;
    /**
     * Passed to the adapter in setupSongList. showFolder clears and refills this same list, then
     * notifies the adapter.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private Context context;
    public boolean audioBookMode = false;
    /**
     * Stays -1 unless readArguments finds a PLAYLIST_ID extra. It is passed to the presenter on
     * save.
     */
    public long playlistId = -1L;
    /**
     * Loaded from the database by playlistId. showFolder uses its songs to hide folder songs that
     * are already in it.
     */
    public Playlist playlist;
    private GreenDAOHelper daoHelper;
    /**
     * Created only by showBanner and null when no banner was shown, so every lifecycle call checks
     * it first.
     */
    AdView adView;

    /**
     * ActivityAdListener sets this back to 0 on each successful ad load.
     */
    int adRetryCount3 = 0;

    /**
     * Builds the adapter over songs, wires the select-all box and swipe-to-refresh, and starts the
     * first load. context, presenter and folderPath must already be set, which onCreate arranges.
     */
    public void setupSongList() {

        adapter = new SongSelectAdapter(context, songs);

        selectAllCb.setOnCheckedChangeListener(new SelectAllListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvFolderDetail.setLayoutManager(layoutManager);
        rvFolderDetail.setAdapter(adapter);
        // refreshFolder calls showFolder directly, and showFolder uses adapter, so this load must
        // follow the adapter's creation. A null folderPath loads nothing.
        presenter.refreshFolder(folderPath);
        swipeRefreshFolderDetail.setOnRefreshListener(() -> {
            presenter.refreshFolder(folderPath);
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);

        applyTheme(container);

        //activity title marquee
        try {
            // Reaches the Toolbar's private title view by reflection so a long title scrolls as a
            // single-line marquee at 16sp. If the field is missing or inaccessible, the title
            // keeps its default look.
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView textView = (TextView) f.get(toolbar);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // A marquee scrolls only while its TextView is focused or selected, which is why focus
            // and selection are requested.
            textView.requestFocus();
            textView.setSingleLine(true);
            textView.setSelected(true);
            // -1 repeats the marquee without end.
            textView.setMarqueeRepeatLimit(-1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jvemedia.audiomusic.mp3player.musicplayer.R.layout.brow_folder_details_act);
        ButterKnife.bind(this);
        context = this;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        presenter = new FolderDetailsPresenter(context);
        // The view must be set before any load, because refreshFolder skips showFolder while
        // getView() is null.
        presenter.setView(this);
        setupToolbar();
        // Must run before setupSongList, which loads the list from folderPath.
        readArguments(getIntent().getExtras());
        setupSongList();
        // showBanner may do nothing, and then adView stays null.
        showBanner(getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.banner_single_acts), context);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.jvemedia.audiomusic.mp3player.musicplayer.R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null)
            adView.destroy();
        // Unregisters the presenter from EventBus, so folder and song events stop triggering
        // reloads for this screen.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.jvemedia.audiomusic.mp3player.musicplayer.R.id.action_save) {
            //save song selected
            presenter.addSongs(adapter.getSelectedSongs(), playlistId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * PLAYLIST_ID selects playlist mode and loads the playlist for the title and for filtering.
     * AUDIOBOOKS_ID selects audiobook mode. Both read FOLDER_PATH. If both keys are present, the
     * audiobook block runs second, so audioBookMode ends true and its title replaces the playlist
     * title. With null extras or neither key, folderPath stays null and no folder is ever loaded.
     */
    public void readArguments(Bundle args) {
        if (args != null && args.containsKey("PLAYLIST_ID")) {
            audioBookMode = false;
            playlistId = args.getLong("PLAYLIST_ID");
            folderPath = args.getString("FOLDER_PATH");
            // playlist stays null without PLAYLIST_ID, and showFolder then lists every folder song.
            playlist = daoHelper.getPlaylist(playlistId);
            showPlaylistTitle(playlist);
        }
        if (args != null && args.containsKey("AUDIOBOOKS_ID")) {
            audioBookMode = true;
            folderPath = args.getString("FOLDER_PATH");
            showAudioBookTitle();
        }
    }

    private void showPlaylistTitle(Playlist playlist) {
        // The title is the add-to-playlist string followed by the playlist's shown name in quotes.
        setTitle(context.getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    private void showAudioBookTitle() {
        setTitle("" + context.getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.add_to_audiobooks));
    }

    /**
     * The presenter calls this on the main thread once the save has finished.
     */
    @Override
    public void onSongsAdded() {
        MusicUtils.showToastFromResource(context, com.jvemedia.audiomusic.mp3player.musicplayer.R.string.msg_add_song_to_playlist_ok);
        onBackPressed();
    }

    private void showBanner(String adUnitId, Context mContext) {
        if (MainActivity.isLargeScreen && AdUtils.canShowAds(asContext())
                && UtilsLib.isNetworkConnect(context)) {
            // Detaches any earlier banner from its parent before a new one is created and added.
            if (adView != null && adView.getParent() != null)
                ((ViewGroup) adView.getParent()).removeView(adView);
            // ActivityAdListener shows or hides this banner as loads succeed or fail.
            adView = AdUtils.createBannerAdView(context, adUnitId,
                    new ActivityAdListener(this));
            AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
        }
    }

    /**
     * Set when a refresh finds songs already in the playlist; cleared at the start of each refresh.
     */
    boolean duplicateFound = false;

    @Override
    public void showFolder(Folder folder) {
        // Stops the swipe spinner whether the load came from a pull or from an event.
        if (swipeRefreshFolderDetail != null && swipeRefreshFolderDetail.isRefreshing()) {
            swipeRefreshFolderDetail.setRefreshing(false);
        }
        // The list is cleared even when folder is null, so a null folder leaves an empty list.
        songs.clear();
        duplicateFound = false;
        if (folder != null) {
            tvFolderDetailTitle.setText(folder.getPath());
            if (playlist != null) playlist.resetSongList();
            List<Song> filtered = new ArrayList<>();

            List<Song> currentSongs = playlist != null ? playlist.getSongList() : null;
            List<Song> songsInFolder = daoHelper.getSongListInFolder(folder.getId(), AppPreferences.getSongSortFolderDetailsBy(context), AppPreferences.isSongSortFolderDetailsAscending(context));
            if (songsInFolder == null) songsInFolder = new ArrayList<>();
            // With no playlist, or an empty one, every folder song is listed. Otherwise songs the
            // playlist contains are left out and set duplicateFound. Example: a folder with A, B
            // and C and a playlist holding B lists A and C and shows the toast.
            if (currentSongs == null || currentSongs.isEmpty()) {
                filtered.addAll(songsInFolder);
            } else {
                if (songsInFolder != null && !songsInFolder.isEmpty()) {
                    for (Song song : songsInFolder) {
                        if (!currentSongs.contains(song)) {
                            filtered.add(song);
                        } else {
                            duplicateFound = true;
                        }
                    }
                }
            }

            songs.addAll(filtered);
        }
        // Shows only one toast per refresh, however many songs were skipped.
        if (duplicateFound)
            MusicUtils.showToastFromResource(context, com.jvemedia.audiomusic.mp3player.musicplayer.R.string.some_was_added);

        adapter.notifyDataSetChanged();
    }

}
