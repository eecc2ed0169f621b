/*
 * Shows the device's albums in a list or grid so one can be opened and its songs added.
 * AlbumBrowPresenter loads and filters the albums and hands each result to showAlbums, which
 * refills the list the adapter reads, then updates the letter index, the search title count and
 * the empty state. Search text, swipe-to-refresh and the sort popup all lead back through the
 * presenter to showAlbums. onCreate must bind the views and set context, the DAO helper and the
 * presenter before the intent extras are read and the list is set up, because those steps use all
 * four. Tapping an album opens its details with the playlist id; the row's more button opens a
 * popup menu instead.
 */
package com.media.music.ui.addfromalbum.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.ads.AdView;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Album;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.database.DatabaseManager;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.menu.SortPopup;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.addfromalbum.details.AlbumDetailsAct;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an album to add songs from, either to the playlist passed as PLAYLIST_ID or
 * to audiobooks when AUDIOBOOKS_ID is present.
 */
public class AlbumBrowAct extends BaseActivity implements AlbumBrowView {

    @BindView(R.id.rv_albums)
    RecyclerView rvAlbums;
    @BindView(R.id.swipe_refresh_albums)
    SwipeRefreshLayout swipeRefreshAlbums;
    @BindView(R.id.tv_no_data)
    TextView tvAlbumNoAlbum;
    @BindView(R.id.iv_no_data)
    ImageView ivAlbumNoAlbum;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyAlbum;

    @BindView(R.id.alphSectionIndex)
    Alphabetik alphabetik;
    @BindView(R.id.btn_sort_list)
    View btnSortList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_banner_bottom2)
    LinearLayout llBannerBottom;
    @BindView(com.utility.R.id.container)
    View container;

    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvAlbumSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlAlbumSearch;
    @BindView(R.id.ib_song_search)
    ImageView ibAlbumSearch;
    @BindView(R.id.box_search)
    View boxAlbumSearch;
    @BindView(R.id.txt_search_title)
    TextView tvAlbumSearchTitle;

    private AlbumAdapter adapter;
    private SortPopup sortMenu;
    private MoreMenuPopup albumMenu;

    /**
     * Created in onCreate before setupList, whose loadAlbums call is the first request; every load
     * or search result comes back through showAlbums.
     */
    private AlbumBrowPresenter presenter;
    /**
     * Shared with the adapter, so showAlbums changes it in place rather than replacing it.
     */
    private List<Album> albums = new ArrayList<>();

    public Playlist playlist;
    public boolean audioBooksMode = false;
    /**
     * Stays -1 unless the intent carries PLAYLIST_ID; onAlbumSelected passes it on either way.
     */
    public long playlistId = -1;
    int selectedIndex = 0;

    private GreenDAOHelper daoHelper;
    Context context;
    AdView adView;

    /**
     * Empty means the list is unfiltered; updated on every keystroke in the search field.
     */
    private String searchQuery = "";

    private void setAudioBooksTitle() {
        setTitle("" + context.getString(R.string.add_to_audiobooks));
    }

    private void setPlaylistTitle(Playlist playlist) {
        // Requires a non-null playlist; the name is wrapped in double quotes after the "add to
        // playlist" text.
        setTitle(context.getString(R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    private void setupList() {
        tvAlbumSearchTitle.setText(R.string.title_search_albums);
        actvAlbumSearch.setHint(R.string.title_search_albums);

        adapter = new AlbumAdapter(context, albums, this);
        // The layout manager follows the stored grid preference and is set before the adapter is
        // attached.
        setGridView(AppPreferences.isGridAlbum(context));
        rvAlbums.setAdapter(adapter);

        // The first load is started here; a swipe repeats it, and showAlbums turns the refresh
        // spinner off again.
        presenter.loadAlbums();
        swipeRefreshAlbums.setOnRefreshListener(() -> presenter.loadAlbums());

        setupSearch();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // applyTheme is given the root container view.
        applyTheme(container);

        // The toolbar title view is private, so it is reached by reflection to make it scroll as a
        // marquee; if that fails the title keeps its default look.
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView toolbarTitle = (TextView) titleField.get(toolbar);

            // A marquee only scrolls on a single-line, selected view, so all of these are set
            // together; a repeat limit of -1 keeps it scrolling without end.
            toolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            toolbarTitle.setFocusable(true);
            toolbarTitle.setFocusableInTouchMode(true);
            toolbarTitle.requestFocus();
            toolbarTitle.setSingleLine(true);
            toolbarTitle.setSelected(true);
            toolbarTitle.setMarqueeRepeatLimit(-1);
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void setupSearch() {
        // The keyboard stays hidden until the search box is opened.
        MusicUtils.toggleKeyboard(this, false);
        actvAlbumSearch.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        actvAlbumSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these five keyboard actions submits the current text; returning false lets
            // the keyboard handle the action as usual.
            if (actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAlbums(actvAlbumSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(AlbumBrowAct.this, false);
                // Focus goes back to the field 200 ms after the keyboard is hidden.
                new Handler().postDelayed(() -> actvAlbumSearch.requestFocus(), 200);
            }
            return false;
        });
    }

    private void searchAlbums(String queryString) {
        // Reached both on every text change and on a keyboard submit, so the same query can be
        // searched twice.
        presenter.search(queryString);
    }

    /**
     * Maps an alphabet-index entry to a list position. "&" means the top and "#" the last item. A
     * letter gives the first album whose name starts with it, ignoring case. No match gives -1.
     */
    final int findAlbumPosition(String letter) {
        if (letter.equalsIgnoreCase("&"))
            return 0;
        // For an empty list this returns -1, as for a letter with no match.
        if (letter.equalsIgnoreCase("#"))
            return albums.size() - 1;
        int index = 0;
        for (Album album : albums) {
            // Names that are null or empty are skipped. Only the first character counts, so "b"
            // matches "beatles" or "Blur"; with albums "Abba" and "Beatles", "b" returns 1.
            if (album.getAlbumName() != null && album.getAlbumName().length() >= 1 && (album.getAlbumName().charAt(0) + "").equalsIgnoreCase(letter + ""))
                return index;
            index++;
        }
        return -1;
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onAlbumSearch() {
        // Toggles the search box. While it is open, the search icon stops taking clicks until the
        // box is closed through onClearAlbumSearch.
        if (rlAlbumSearch.getVisibility() == View.GONE) {
            rlAlbumSearch.setVisibility(View.VISIBLE);
            actvAlbumSearch.requestFocus();
            MusicUtils.toggleKeyboard(this, true);
            tvAlbumSearchTitle.setVisibility(View.GONE);
            ibAlbumSearch.setClickable(false);
        } else {
            rlAlbumSearch.setVisibility(View.GONE);
            tvAlbumSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(this, false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onAlbumTextChanged(CharSequence text, int start, int before, int count) {
        // Kept so showAlbums can tell a filtered result from the full list.
        searchQuery = text.toString();
        // Clearing the text also comes here, with an empty query, so the full list and its count
        // come back.
        searchAlbums(text.toString());
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearAlbumSearch() {
        // Two presses close a search that has text: the first empties the field, which re-runs an
        // empty search, and the second hides the box and makes the search icon clickable again.
        if (actvAlbumSearch.getText() == null || actvAlbumSearch.getText().toString().isEmpty()) {
            tvAlbumSearchTitle.setVisibility(View.VISIBLE);
            rlAlbumSearch.setVisibility(View.GONE);
            ibAlbumSearch.setClickable(true);
            MusicUtils.toggleKeyboard(this, false);
        } else {
            actvAlbumSearch.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brow_albums_act);
        // Views must be bound before any of them is touched below.
        ButterKnife.bind(this);
        context = this;
        // handleIntentExtras uses daoHelper to look up the playlist, so it is set first.
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        presenter = new AlbumBrowPresenter(context);
        presenter.setView(this);
        sortMenu = new SortPopup(context);

        ivAlbumNoAlbum.setImageResource(R.drawable.ic_no_album);
        tvAlbumNoAlbum.setText(R.string.tab_album_no_album);

        setupToolbar();

        // Reads the extras after the toolbar is set, so the title it sets goes into the support
        // action bar.
        handleIntentExtras(getIntent().getExtras());

        setupList();
        // The list may still be empty here, which keeps the letter index hidden until showAlbums
        // runs it again with data.
        reloadAlbums();

        loadBannerAd(getString(R.string.banner_single_acts), context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // adView stays null when no banner was loaded.
        if (adView != null) {
            adView.destroy();
        }

        presenter.onDestroy();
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

    @OnClick(R.id.btn_sort_list)
    void sortListAlbum() {
        // "ALBUM" tells the popup which sort settings to show.
        sortMenu.showSortMenu(btnSortList, "ALBUM");
    }

    /**
     * Shows the letter index only with the setting on, sorting by name and at least 15 albums; its
     * letter order follows the sort direction.
     */
    @Override
    public void reloadAlbums() {
        // Reloads the stored alphabet settings so the static flags and alphabets read below are
        // current.
        AlphabetSettings.loadSettings(context);
        if (AlphabetSettings.isAlphabetEnabled()
                && AppPreferences.getAlbumSortBy(context).equals(AlbumSort.NAME)
                && albums != null && albums.size() >= 15) {
            if (AppPreferences.isAlbumSortAscending(context)) {
                alphabetik.setAlphabet(AlphabetSettings.ascendingAlphabet);
            } else {
                alphabetik.setAlphabet(AlphabetSettings.descendingAlphabet);
            }
            alphabetik.setVisibility(View.VISIBLE);
            // A new listener is set on each reload; it maps the chosen letter through
            // findAlbumPosition.
            alphabetik.setOnLetterSelectListener(new AlbumSideIndexListener(this));
        } else {
            alphabetik.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGridView(boolean isGridView) {
        if (isGridView) {
            // The grid uses two columns.
            rvAlbums.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            rvAlbums.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    @Override
    public void onAlbumSelected(Album album) {
        Intent intent = new Intent(context, AlbumDetailsAct.class);
        // The details screen gets the album by name, not by id, together with the playlist id.
        intent.putExtra("PLAYLIST_ID", playlistId);
        intent.putExtra("ALBUM_NAME", album.getAlbumName());
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(View view, Album album, int position) {
        if (albumMenu == null) {
            // Created on first use and reused for later rows.
            albumMenu = new MoreMenuPopup(context);
        }
        albumMenu.show(view, album);
    }

    @Override
    public void showAlbums(List<Album> albums) {
        if (swipeRefreshAlbums.isRefreshing()) {
            swipeRefreshAlbums.setRefreshing(false);
        }

        // The same list instance is cleared and refilled rather than replaced, because the adapter
        // holds it; a null result leaves it empty and shows the empty state.
        this.albums.clear();
        if (albums != null) {
            this.albums.addAll(albums);
        }

        // Must run after the list is filled, since the index needs at least 15 albums: 14 hide it
        // and 15 show it.
        reloadAlbums();
        adapter.notifyDataSetChanged();

        if (this.albums.isEmpty()) {
            // The count goes into the title and hint only for the unfiltered list.
            if (TextUtils.isEmpty(searchQuery)) {
                tvAlbumSearchTitle.setText(R.string.title_search_albums);
                actvAlbumSearch.setHint(R.string.title_search_albums);
            }
            showEmptyState(true);
        } else {
            if (TextUtils.isEmpty(searchQuery)) {
                // With 12 albums and no search text both read as the search title followed by "
                // (12)".
                tvAlbumSearchTitle.setText(context.getString(R.string.title_search_albums) + " (" + this.albums.size() + ")");
                actvAlbumSearch.setHint(context.getString(R.string.title_search_albums) + " (" + this.albums.size() + ")");
            }
            showEmptyState(false);
        }
    }

    /**
     * The no-data branch leaves the ad containers as they are; only the data branch hides the
     * empty-state ad box and shows the bottom banner.
     */
    private void showEmptyState(boolean isNoData) {
        if (isNoData) {
            btnSortList.setVisibility(View.GONE);
            tvAlbumNoAlbum.setVisibility(View.VISIBLE);
            ivAlbumNoAlbum.setVisibility(View.VISIBLE);
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvAlbumNoAlbum.setVisibility(View.GONE);
            ivAlbumNoAlbum.setVisibility(View.GONE);

            llAdsContainerEmptyAlbum.setVisibility(View.GONE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.VISIBLE);
        }
    }

    public void handleIntentExtras(Bundle bundle) {
        if (bundle != null && bundle.containsKey("PLAYLIST_ID")) {
            audioBooksMode = false;
            playlistId = bundle.getLong("PLAYLIST_ID");
            playlist = daoHelper.getPlaylist(playlistId);

            setPlaylistTitle(playlist);
        }
        // If both keys are present this check runs second, so audiobooks mode and its title win
        // over the playlist title.
        if (bundle != null && bundle.containsKey("AUDIOBOOKS_ID")) {
            audioBooksMode = true;
            setAudioBooksTitle();
        }
    }

    private void loadBannerAd(String adUnit, Context context) {
        // Banners load only on large screens, when ads are allowed and a network is connected;
        // otherwise adView stays null.
        if (!MainActivity.isLargeScreen || !AdUtils.canShowAds(asContext()) || !UtilsLib.isNetworkConnect(this.context))
            return;

        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = AdUtils.createBannerAdView(this.context, adUnit, new AlbumBrowAdListener(this));
        AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
    }
}
