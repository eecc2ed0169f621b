/*
 * Shows a song list in a RecyclerView and lets the user play, shuffle, sort, search and jump
 * through it by letter. Views are bound in onCreateView, and onViewCreated wires the list and asks
 * the SongsPresenter created in onCreate for songs. The presenter answers through showSongs and
 * stopRefreshing. One songs list is shared by the adapter, playback, the popup menu and the letter
 * lookup, so it is refilled in place. A banner is requested a moment after inflation, and
 * BannerAdListener retries once if it fails.
 */
package com.media.music.ui.songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.SortPopup;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BasePlaybackFragment;
import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends BasePlaybackFragment implements SongsView {

    /**
     * The bound views are set when onCreateView calls ButterKnife.bind and are set back to null by
     * unbind in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.rv_songs)
    RecyclerView rvSongs;

    @BindView(R.id.swipe_refresh_songs)
    SwipeRefreshLayout swipeRefreshSongs;

    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;

    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    @BindView(R.id.ib_song_search)
    ImageView ibSongSearch;

    @BindView(R.id.txt_search_title)
    TextView txtSearchTitle;

    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvSongSearchTrack;

    @BindView(R.id.rl_song_search)
    RelativeLayout rlSongSearch;

    @BindView(R.id.box_search)
    View boxSearch;

    @BindView(R.id.btn_sort_list)
    View btnSortList;

    @BindView(R.id.btn_shuft_list)
    View btnShuffleList;

    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;

    @BindView(R.id.alphSectionIndex)
    Alphabetik alphabetik;

    /**
     * Created once in onCreate and attached to this fragment as its view; it returns loaded or
     * searched songs through showSongs.
     */
    private SongsPresenter songsPresenter;

    /**
     * Backing list handed to SongAdapter, the play queue and the song menu; showSongs clears and
     * refills this same instance, so everything holding it sees the new contents without the
     * reference being swapped.
     */
    private ArrayList<Song> songs = new ArrayList<>();

    /**
     * Created on the first menu click and reused for later clicks.
     */
    private SongPopupMenu songMenu;
    /**
     * Rebuilt every time the view is inflated.
     */
    private SortPopup sortMenu;

    /**
     * Latest search text; while it is empty, showSongs writes the song count into the search hint.
     */
    private String searchText = "";

    Context context;
    /**
     * Current banner view, or null before the first load; loadBannerAd detaches the old one from
     * its parent before building a new one.
     */
    AdView adView;
    /**
     * Counts banner retries; BannerAdListener allows one retry and sets it back to zero on success
     * or once the retry is used.
     */
    int adRetryCount = 0;

    public int selectedIndex = -1;
    public long selectedSongId = -1;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind to clear every bound view field.
     */
    private Unbinder unbinder;

    @Override
    public void onSongClick(Song song, int position) {
        // Tapping the song that is already current opens the full player instead of restarting it;
        // any other tap replaces the queue with the whole shown list, starting at the tapped
        // position.
        if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
            // Started for a result with request code 12, so the host activity receives the result
            // when the player closes.
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else {
            MusicPlayer.playQueue(songs, position, true);
        }
    }

    @Override
    public void onSongMenuClick(View holderView, Song song, int position) {
        if (songMenu == null) {
            songMenu = new SongPopupMenu(context, getChildFragmentManager());
            songMenu.dialogHost = this;
        }
        songMenu.showMenu(holderView, song, position, songs);
    }

    @Override
    public void onDataChanged() {
        // SongListHelper.attachListener does nothing with its argument, so this call changes no
        // state.
        SongListHelper.attachListener(this);
    }

    /**
     * Needs the bound views, so onViewCreated calls it before loadSongs; that way the adapter
     * exists before any result arrives. A pull to refresh calls startScan, not reloadSongs.
     */
    private void setupRecyclerView() {
        adapter = new SongAdapter(context, songs, this);
        // Orientation 1 is LinearLayoutManager's vertical constant, and the layout is not
        // reversed.
        rvSongs.setLayoutManager(new LinearLayoutManager(context, 1, false));
        rvSongs.setAdapter(adapter);
        swipeRefreshSongs.setOnRefreshListener(() -> songsPresenter.startScan());
        setupSearchBox();

        btnShuffleList.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between the empty screen and the normal controls. The empty screen shows the
     * message and the empty-state ad container, with no sort, shuffle or bottom banner. The normal
     * screen shows the reverse. The image view stays hidden in both cases.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            btnSortList.setVisibility(View.GONE);
            btnShuffleList.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            if (llBannerBottom != null) {
                llBannerBottom.setVisibility(View.GONE);
            }
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            btnShuffleList.setVisibility(View.VISIBLE);
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
            if (llBannerBottom != null) {
                llBannerBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the index of the first song whose title starts with the letter, compared
     * case-insensitively, or -1 if none does; null or empty titles are skipped. The letters & and
     * # map to the first and last rows. Example: for titles [Abba, bolero, Cara] and letter B, the
     * loop passes index 0 and returns 1. With an empty list, # gives -1, which the scroll listener
     * treats as no match.
     */
    final int findPositionForLetter(String letter) {
        // Handle special cases first
        if (letter.equalsIgnoreCase("&")) {
            return 0;
        } else if (letter.equalsIgnoreCase("#")) {
            return songs.size() - 1;
        }
        
        // Regular letter handling
        int index = 0;
        for (Song song : songs) {
            if (song.getTitle() != null && song.getTitle().length() >= 1
                    && ("" + song.getTitle().charAt(0)).equalsIgnoreCase("" + letter)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static SongsFragment newInstance() {
        Bundle args = new Bundle();
        SongsFragment fragment = new SongsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the keyboard and tints the field background white. Search, done, go, next and send IME
     * actions all submit the current text.
     */
    private void setupSearchBox() {
        MusicUtils.toggleKeyboard(getActivity(), false);

        actvSongSearchTrack.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);

        actvSongSearchTrack.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                searchSongs(actvSongSearchTrack.getText().toString());
                UtilsLib.showOrHideKeyboard(getHostActivity(), false);
                // Focus is requested again 200 ms after the keyboard is hidden, so the field stays
                // focused once the hide has finished.
                new Handler().postDelayed(() -> actvSongSearchTrack.requestFocus(), 200);
            }
            // Returning false leaves the action unconsumed, so the platform's default handling
            // still runs.
            return false;
        });
    }

    /**
     * Sends the query to the presenter, and results come back through showSongs. Both every text
     * change and an IME submit call this, so a submitted query is usually sent twice.
     */
    public void searchSongs(String text) {
        songsPresenter.submitQuery(text);
    }

    @OnClick({R.id.btn_clear_search_text})
    void onClearBoxSearch() {
        // The first press empties the field, which fires onTextChanged with an empty query. A
        // press on an already empty field closes the search row, restores the title, makes the
        // icon clickable again and hides the keyboard.
        if (actvSongSearchTrack.getText() != null && !actvSongSearchTrack.getText().toString().isEmpty()) {
            actvSongSearchTrack.setText(null);
        } else {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            ibSongSearch.setClickable(true);

            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here and used for the rest of the fragment's life by the presenter, menus,
        // ads and string lookups.
        context = getContext();
        songsPresenter = new SongsPresenter(context);
        // Registers this fragment as the SongsView that receives the presenter's results.
        songsPresenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_songs, container, false);
        // Must run before the lines below, which use the bound fields.
        unbinder = ButterKnife.bind(this, v);
        ivSongNoSong.setImageResource(R.drawable.ic_no_song);
        // The empty message has two lines: the no-songs text, then a search tip.
        tvSongNoSong.setText(getString(R.string.tab_song_no_song) + "\n"+getString(R.string.search_tip_txt));
        sortMenu = new SortPopup(context);
        sortMenu.setFragment(this);
        // A banner is requested only while no banner view exists. It is posted 10 ms later instead
        // of being loaded during inflation.
        if (adView == null) {
            if (AdUtils.canShowAds(getContext())) {
                new Handler().postDelayed(new BannerLoadTask(this), 10);
            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Releases the banner and detaches the presenter, then unbinds; after this every bound
        // view field is null.
        super.onDestroyView();
        if (adView != null) adView.destroy();
        adView = null;
        songsPresenter.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onSearch() {
        // Opening the row focuses the field, shows the keyboard, hides the title and makes the
        // search icon unclickable so it cannot fire again while the row is open. If the row is
        // already shown, it is hidden and the title comes back.
        if (rlSongSearch.getVisibility() == View.GONE) {
            rlSongSearch.setVisibility(View.VISIBLE);
            actvSongSearchTrack.requestFocus();

            //keyboard will be shown
            MusicUtils.toggleKeyboard(getActivity(), true);
            txtSearchTitle.setVisibility(View.GONE);
            ibSongSearch.setClickable(false);
        } else {
            rlSongSearch.setVisibility(View.GONE);
            txtSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called by SearchTextWatcher on every edit, clearing included. The text is stored first
        // so showSongs can tell whether a search is active, and the query then runs at once.
        searchText = s.toString();
        searchSongs(searchText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        songsPresenter.setView(this);
        setupRecyclerView();
        loadSongs();
    }

    /**
     * Play all songs.
     */
    @OnClick(R.id.btn_shuft_list)
    void shuffAllSong() {
        // Plays whatever the list holds right now, in shuffled order.
        MusicPlayer.playShuffled(songs, true);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong() {
        sortMenu.showSortMenu(btnSortList, "SONG");
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Shows the refresh spinner first; showSongs or stopRefreshing turns it off when the presenter
     * answers.
     */
    public void loadSongs() {
        swipeRefreshSongs.setRefreshing(true);
        songsPresenter.reloadSongs();
    }

    /**
     * Returns quietly unless the screen is large, ads are allowed, the network is connected and
     * storage is permitted; an early return does not count as a retry. Any old banner is removed
     * from its parent first so it is not left attached when the new one is added to the bottom
     * container.
     */
    void loadBannerAd(String adUnit, Context context) {
        if (!MainActivity.isLargeScreen) return;
        if (!AdUtils.canShowAds(getContext())) return;
        if (!UtilsLib.isNetworkConnect(this.context)) {
            return;
        }
        if (!MusicUtils.isStoragePermitted(context)) return;

        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adView = AdUtils.createBannerAdView(this.context, adUnit, new BannerAdListener(this, context));
        AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
    }

    @Override
    public void stopRefreshing() {
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }
    }

    /**
     * Shows the letter index only if settings enable it, songs are sorted by name and there are at
     * least 15 of them. The alphabet follows the sort direction so the letters run in list order.
     * Example: 14 songs sorted by name hide the index, and 15 show it.
     */
    @Override
    public void updateAlphabetIndex() {
        // Update alphabet visibility using AlphabetSettings
        AlphabetSettings.loadSettings(context);

        if (AlphabetSettings.isAlphabetEnabled()) {
            // Only show alphabet when sorted by NAME
            if (AppPreferences.getSongSortBy(context).equals(SongSort.NAME) && songs != null && songs.size() >= 15) {
                // Set alphabet based on sort direction
                if (AppPreferences.isSongSortAscending(context)) {
                    alphabetik.setAlphabet(AlphabetSettings.ascendingAlphabet);
                } else {
                    alphabetik.setAlphabet(AlphabetSettings.descendingAlphabet);
                }
                alphabetik.setVisibility(View.VISIBLE);
                // A new listener is set on every call that shows the index.
                alphabetik.setOnLetterSelectListener(new AlphabetScrollListener(this));
            } else {
                alphabetik.setVisibility(View.GONE);
            }
        } else {
            alphabetik.setVisibility(View.GONE);
        }
    }

    /**
     * Refills the shared list in place, where null input leaves it empty, then updates the index,
     * the adapter and the empty state. The hint shows the count only when no search is active: 42
     * songs give the hint text followed by " (42)". During a search the hint keeps its previous
     * text.
     */
    @Override
    public void showSongs(List<Song> songs) {
        // Hide refreshing indicator
        if (swipeRefreshSongs.isRefreshing()) {
            swipeRefreshSongs.setRefreshing(false);
        }

        // Update data
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }

        // Must follow the refill, because it checks the new list size.
        updateAlphabetIndex();

        // Notify adapter
        adapter.notifyDataSetChanged();

        // Update empty state
        if (this.songs.isEmpty()) {
            showEmptyState(true);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(R.string.tab_song_search_hint);
                actvSongSearchTrack.setHint(R.string.tab_song_search_hint);
            }
        } else {
            showEmptyState(false);
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(context.getString(R.string.tab_song_search_hint) + " ("+this.songs.size()+")");
                actvSongSearchTrack.setHint(context.getString(R.string.tab_song_search_hint) + " ("+this.songs.size()+")");
            }
        }
    }
}
