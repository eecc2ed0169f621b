/*
 * Lists artists so the user can pick songs to add to a playlist or to audiobooks, with the mode
 * chosen by the intent extras. The presenter loads and filters artists and calls showArtists,
 * which refills the shared list, refreshes the adapter and updates the empty state, the search
 * label count and the alphabet side index. Tapping an artist opens the artist details screen with
 * the playlist id. A banner ad is shown only on large screens, and its pause, resume and destroy
 * follow the activity lifecycle.
 */
package com.media.music.ui.addfromartist.list;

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
import com.media.music.data.models.Artist;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.menu.SortPopup;
import com.media.music.ui.addfromartist.details.ArtistDetailsBrowAct;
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

public class ArtistBrowAct extends BaseActivity implements ArtistListView {

    @BindView(R.id.rv_artists)
    RecyclerView rvArtists;
    @BindView(R.id.swipe_refresh_artists)
    SwipeRefreshLayout swipeRefreshArtists;
    @BindView(R.id.tv_no_data)
    TextView tvArtistNoArtist;
    @BindView(R.id.iv_no_data)
    ImageView ivArtistNoArtist;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyArtist;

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

    private ArtistAdapter adapter;
    private SortPopup sortMenu;
    private MoreMenuPopup artistMenu;

    private ArtistListPresenter presenter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<Artist> artists = new ArrayList<>();

    public Playlist playlist;
    public boolean audioBooksMode = false;
    /**
     * Stays -1 when the intent carries no PLAYLIST_ID.
     */
    public long playlistId = -1;
    int pageIndex = 0;

    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvArtistSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlArtistSearch;
    @BindView(R.id.ib_song_search)
    ImageView ibArtistSearch;
    @BindView(R.id.box_search)
    View boxArtistSearch;
    @BindView(R.id.txt_search_title)
    TextView tvArtistSearchTitle;
    private GreenDAOHelper daoHelper;
    Context context;
    AdView adView;

    /**
     * Holds the last typed text. An empty value lets the search title and hint show the artist
     * count.
     */
    private String searchQuery = "";

    private void setAudioBooksTitle() {
        setTitle("" + context.getString(R.string.add_to_audiobooks));
    }

    private void showListOrEmpty() {
        if (artists.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }
    }

    private void setupList() {
        tvArtistSearchTitle.setText(R.string.title_search_artists);
        actvArtistSearch.setHint(R.string.title_search_artists);

        adapter = new ArtistAdapter(context, artists, this);
        rvArtists.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvArtists.setAdapter(adapter);

        // Starts the first load. Pull-to-refresh triggers the same load, and showArtists stops the
        // spinner.
        presenter.loadArtists();
        swipeRefreshArtists.setOnRefreshListener(() -> presenter.loadArtists());


        setupSearch();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);

        // The toolbar title view is private, so it is reached by reflection to make it scroll as a marquee.
        try {
            Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView toolbarTitle = (TextView) titleField.get(toolbar);

            toolbarTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            toolbarTitle.setFocusable(true);
            toolbarTitle.setFocusableInTouchMode(true);
            toolbarTitle.requestFocus();
            toolbarTitle.setSingleLine(true);
            toolbarTitle.setSelected(true);
            // A repeat limit of -1 keeps the marquee scrolling indefinitely.
            toolbarTitle.setMarqueeRepeatLimit(-1);
            toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private void setupSearch() {
        MusicUtils.toggleKeyboard(this, false);
        actvArtistSearch.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        // Any of the listed keyboard actions runs the search and hides the keyboard. Focus is
        // requested again after 200 ms so the box stays ready for typing.
        actvArtistSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchArtists(actvArtistSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(ArtistBrowAct.this, false);
                new Handler().postDelayed(() -> actvArtistSearch.requestFocus(), 200);
            }
            // Returning false leaves the action to default handling as well.
            return false;
        });
    }

    private void setPlaylistTitle(Playlist playlist) {
        setTitle(context.getString(R.string.mi_add_to_playlist) + " \"" + playlist.getShowedPlaylistName() + "\"");
    }

    private void searchArtists(String queryString) {
        presenter.submitQuery(queryString);
    }

    /**
     * Maps an alphabet letter to a list index: "&" gives the first row, "#" the last, and any
     * other letter gives the first artist whose name starts with it, ignoring case, or -1 if none
     * does. Example: for the artists Adele, beck and Bono, "B" gives 1. With an empty list, "#"
     * gives -1.
     */
    final int positionForSection(String selStr) {
        if (selStr.equalsIgnoreCase("&"))
            return 0;
        if (selStr.equalsIgnoreCase("#"))
            return artists.size() - 1;
        int index = 0;
        for (Artist a : artists) {
            if (a.getArtistName() != null && a.getArtistName().length() >= 1 && (a.getArtistName().charAt(0) + "").equalsIgnoreCase(selStr + ""))
                return index;
            index++;
        }
        return -1;
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onArtistsSearch() {
        // Toggles the search box. Opening it hides the title, shows the keyboard and disables the
        // search icon until the box is closed by the clear button.
        if (rlArtistSearch.getVisibility() == View.GONE) { //show search box
            rlArtistSearch.setVisibility(View.VISIBLE);
            actvArtistSearch.requestFocus();
            MusicUtils.toggleKeyboard(this, true);
            tvArtistSearchTitle.setVisibility(View.GONE);
            ibArtistSearch.setClickable(false);
        } else {
            rlArtistSearch.setVisibility(View.GONE);
            tvArtistSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(this, false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onArtistsTextChanged(CharSequence text, int start, int before, int count) {
        // Each text change sends a new query to the presenter.
        searchQuery = text.toString();
        searchArtists(text.toString());
    }

    @OnClick(R.id.box_search)
    void onClearArtistSearch() {
        // A tap with an empty box closes the search. Otherwise the tap clears the text, which
        // fires the text-changed handler with an empty query.
        if (actvArtistSearch.getText() == null || actvArtistSearch.getText().toString().isEmpty()) {
            tvArtistSearchTitle.setVisibility(View.VISIBLE);
            rlArtistSearch.setVisibility(View.GONE);
            ibArtistSearch.setClickable(true);
            MusicUtils.toggleKeyboard(this, false);
        } else {
            actvArtistSearch.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brow_artists_act);
        ButterKnife.bind(this);
        context = this;
        daoHelper = DatabaseManager.getInstance().getDaoHelper();
        // The view is attached before setupList starts the first load.
        presenter = new ArtistListPresenter(context);
        presenter.setView(this);
        sortMenu = new SortPopup(context);

        ivArtistNoArtist.setImageResource(R.drawable.ic_no_artist);
        tvArtistNoArtist.setText(R.string.tab_artist_no_artist);

        setupToolbar();

        // Extras are read before setupList so that the mode and playlist id are set first.
        Bundle bundle = getIntent().getExtras();
        handleIntentExtras(bundle);

        setupList();
        // This is evaluated again after each showArtists, once the artist count is known.
        onSortChanged();

        loadBannerAd(getString(R.string.banner_single_acts), context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            adView.destroy();
        }

        presenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the AdView.
        if (adView != null)
            adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (adView != null)
            adView.resume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Up navigation closes the screen through the back action, and the super result is
        // returned.
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.btn_sort_list)
    void sortListArtist() {
        sortMenu.showSortMenu(btnSortList, "ARTIST");
    }

    @Override
    public void onSortChanged() {
        // The index bar appears only when it is enabled in settings, artists are sorted by name
        // and at least 15 are listed. The alphabet direction follows the sort direction. Example:
        // 14 artists sorted by name hide the bar, and 15 show it.
        AlphabetSettings.loadSettings(context);
        if (AlphabetSettings.isAlphabetEnabled()) {
            if (AppPreferences.getArtistSortBy(context).equals(ArtistSort.NAME)
                    && artists != null && artists.size() >= 15) {

                if (AppPreferences.isArtistSortAscending(context)) {
                    alphabetik.setAlphabet(AlphabetSettings.ascendingAlphabet);
                } else {
                    alphabetik.setAlphabet(AlphabetSettings.descendingAlphabet);
                }
                alphabetik.setVisibility(View.VISIBLE);
                alphabetik.setOnLetterSelectListener(new AlphabetSectionListener(this));
            } else {
                alphabetik.setVisibility(View.GONE);
            }
        } else {
            alphabetik.setVisibility(View.GONE);
        }
    }

    @Override
    public void onArtistClicked(Artist artist) {
        Intent playerIntent = new Intent(context, ArtistDetailsBrowAct.class);
        // Only the playlist id is forwarded, so the details screen receives -1 when no playlist
        // was given.
        playerIntent.putExtra("PLAYLIST_ID", playlistId);
        playerIntent.putExtra("ARTIST_NAME", artist.getArtistName());
        context.startActivity(playerIntent);
    }

    @Override
    public void showArtists(List<Artist> artists) {
        if (swipeRefreshArtists.isRefreshing()) {
            swipeRefreshArtists.setRefreshing(false);
        }

        // Refilling in place keeps the adapter's reference valid.
        this.artists.clear();
        if (artists != null) {
            this.artists.addAll(artists);
        }

        // Re-evaluated after the refill so that the 15-artist threshold sees the new count.
        onSortChanged();
        adapter.notifyDataSetChanged();

        if (this.artists.isEmpty()) {
            // The count is written to the title and hint only when no search text is present, so
            // filtered results leave the earlier label as it was.
            if (TextUtils.isEmpty(searchQuery)) {
                tvArtistSearchTitle.setText(R.string.title_search_artists);
                actvArtistSearch.setHint(R.string.title_search_artists);
            }
            showEmptyState(true);
        } else {
            if (TextUtils.isEmpty(searchQuery)) {
                tvArtistSearchTitle.setText(context.getString(R.string.title_search_artists) + " (" + this.artists.size() + ")");
                actvArtistSearch.setHint(context.getString(R.string.title_search_artists) + " (" + this.artists.size() + ")");
            }
            showListOrEmpty();
        }
    }

    private void showEmptyState(boolean isNoData) {
        if (isNoData) {
            btnSortList.setVisibility(View.GONE);
            tvArtistNoArtist.setVisibility(View.VISIBLE);
            ivArtistNoArtist.setVisibility(View.VISIBLE);
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvArtistNoArtist.setVisibility(View.GONE);
            ivArtistNoArtist.setVisibility(View.GONE);

            // When there is data, the empty-state ad container is hidden and the bottom banner is
            // shown.
            llAdsContainerEmptyArtist.setVisibility(View.GONE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.VISIBLE);
        }
    }

    public void handleIntentExtras(Bundle bundle) {
        // Both keys are checked independently. If both are present, audiobook mode and its title
        // win because that check runs last.
        if (bundle != null && bundle.containsKey("PLAYLIST_ID")) {
            audioBooksMode = false;
            playlistId = bundle.getLong("PLAYLIST_ID");
            // Loaded before setPlaylistTitle, which reads the playlist's display name.
            playlist = daoHelper.getPlaylist(playlistId);

            setPlaylistTitle(playlist);
        }
        if (bundle != null && bundle.containsKey("AUDIOBOOKS_ID")) {
            audioBooksMode = true;
            setAudioBooksTitle();
        }
    }

    private void loadBannerAd(String adUnit, Context context) {
        // No ad is shown unless the screen is large, ads are allowed and a network is connected.
        if (!MainActivity.isLargeScreen || !AdUtils.canShowAds(asContext()) || !UtilsLib.isNetworkConnect(this.context))
            return;

        // Any existing banner is detached from its parent before a new one is created and added.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = com.media.music.utils.AdUtils.createBannerAdView(this.context, adUnit, new ArtistAdListener(this));
        com.media.music.utils.AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
    }

    @Override
    public void onArtistMenuClicked(View view, Artist artist, int position) {
        // The popup is created on first use and reused after that.
        if (artistMenu == null) {
            artistMenu = new MoreMenuPopup(context);
        }
        artistMenu.show(view, artist);
    }
}
