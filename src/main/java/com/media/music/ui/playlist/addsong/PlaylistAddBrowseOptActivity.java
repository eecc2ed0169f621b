/*
 * Lets the user choose how to pick songs for a playlist: the album, artist, song and folder rows
 * each open a separate browsing activity and pass along the playlist id from the launching intent.
 * onCreate binds the views, sets up a single-line scrolling toolbar title, reads the intent extras
 * to choose between the playlist and audiobooks titles, and then tries to load a bottom banner ad.
 * The banner's AdView is paused, resumed and destroyed along with the activity, while
 * PlaylistAdListener shows or hides it.
 */
package com.media.music.ui.playlist.addsong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.addfromalbum.list.AlbumBrowAct;
import com.media.music.ui.addfromartist.list.ArtistBrowAct;
import com.media.music.ui.addfromfolder.list.BrowFolderAct;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.media.music.utils.AdUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;

/**
 * Activity to browse and add songs to a playlist
 */
public class PlaylistAddBrowseOptActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * This is loaded from the DAO only when the intent carries PLAYLIST_ID; otherwise it stays
     * null.
     */
    public Playlist playlist;

    private GreenDAOHelper daoHelper;

    /**
     * The value -1 means no playlist id was passed. It is still forwarded unchanged to every
     * browsing activity.
     */
    public long playlistId = -1;
    public boolean audiobooksMode = false;
    private Context context;

    private void setAudiobooksTitle() {
        setTitle(""+context.getString(R.string.add_to_audiobooks));
    }


    // Set toolbar for the current activity
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);
        try {
            // Reflection reaches Toolbar's private title view so the title can scroll as a
            // single-line marquee at 16sp. If the field is absent or inaccessible, the exception
            // is ignored and the title keeps its default look.
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbar);
            barTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            barTitleView.setFocusable(true);
            barTitleView.setFocusableInTouchMode(true);
            barTitleView.requestFocus();
            barTitleView.setSingleLine(true);
            barTitleView.setSelected(true);
            // A limit of -1 repeats the marquee indefinitely. The focus and setSelected calls
            // above are what allow the marquee to run.
            barTitleView.setMarqueeRepeatLimit(-1);
            barTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * Set playlist title
     *
     * @param playlist Playlist to set title
     */
    private void setPlaylistTitle(Playlist playlist) {
        // For example, a playlist shown as Rock produces the add-to-playlist string, a space, and
        // Rock in double quotes.
        setTitle(context.getString(R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }


    /**
     * The ad unit id comes from string resources; whether a banner appears depends on the checks
     * in loadBannerAd.
     */
    protected void loadBottomBanner() {
        String adUnitId = getString(R.string.banner_single_acts);
        loadBannerAd(adUnitId,this);
    }

    /**
     * Get playlist info
     *
     * @param savedInstanceState extra info of activity
     */
    public void readArguments(Bundle savedInstanceState) {

        // Read playlist id from arguments
        if (savedInstanceState != null && savedInstanceState.containsKey("PLAYLIST_ID")) {
            audiobooksMode = false;
            playlistId = savedInstanceState.getLong("PLAYLIST_ID");
            // daoHelper must already be set, which onCreate does before calling this method.
            playlist = daoHelper.getPlaylist(playlistId);
            setPlaylistTitle(playlist);
        }

        // Read audiobooks id from arguments
        if (savedInstanceState != null && savedInstanceState.containsKey("AUDIOBOOKS_ID") ) {
            audiobooksMode = true;
            setAudiobooksTitle();
        }

    }

    /**
     * Each option row starts its browsing activity through the stored context, which is this
     * activity, with the same PLAYLIST_ID extra.
     */
    @OnClick(R.id.ll_album_opt)
    void browseAlbums() {
        Intent intent = new Intent(context, AlbumBrowAct.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_artist_opt)
    void browseAtist() {
        Intent intent = new Intent(context, ArtistBrowAct.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_song_opt)
    void browseSongs() {
        Intent intent = new Intent(context, PlaylistAddSongActivity.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_folder_opt)
    void browseFolder() {
        Intent intent = new Intent(context, BrowFolderAct.class);
        intent.putExtra("PLAYLIST_ID", playlistId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_song_opt);
        ButterKnife.bind(this);
        // Order matters here. ButterKnife.bind fills toolbar and container before setupToolbar
        // uses them, and context and daoHelper are set before setupToolbar and readArguments read
        // them.
        context = this;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        setupToolbar();
        readArguments(getIntent().getExtras());
        loadBottomBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView stays null when no banner was created, so each lifecycle hook checks it before
        // pausing, resuming or destroying it.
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
    @Override
    public boolean onSupportNavigateUp() {
        // Navigating up behaves like back, and then the default up handling runs and supplies the
        // return value.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * PlaylistAdListener resets this to 0 whenever a banner loads.
     */
    int adFailures = 0;
    AdView adView;
    private void loadBannerAd(String adUnitId, Context context) {
        // A banner is created only on large screens, when ads are allowed and the network is
        // connected. Otherwise adView keeps its previous value, which may be null.
        if (MainActivity.isLargeScreen
                && AdUtils.canShowAds(asContext())
                && UtilsLib.isNetworkConnect(this.context)) {
            // Any earlier banner is detached from its parent before a new one replaces it, so two
            // banners are not left in the layout.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            // The listener holds this activity so it can show or hide adView and reset adFailures.
            adView = AdUtils.createBannerAdView(this.context, adUnitId, new PlaylistAdListener(PlaylistAddBrowseOptActivity.this));
            AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
        }

    }

    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    @BindView(com.utility.R.id.container)
    View container;
}
