/*
 * Screen where the user picks songs to add to a playlist or to the audiobook list. onCreate binds
 * the views and attaches AddSongPresenter with this activity as its view. It builds the toolbar,
 * list and search box, then lets the presenter read the intent extras and load candidates, which
 * come back through showSongs. Text changes and editor actions in the search field go to the
 * presenter, and the save menu item hands the adapter's selected songs to addSongs. onSongsAdded
 * then closes the screen. The sort button opens a menu keyed by mode, and a banner is loaded only
 * when loadBanner's checks pass.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.menu.SortPopup;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlaylistAddSongActivity extends BaseActivity implements PlaylistAddSongView {
    @BindView(R.id.container_add_song_to_playlist)
    View container;
    @BindView(R.id.toolbar)
    Toolbar toolbarSongToPl;
    @BindView(R.id.app_bar_song_to_pl)
    AppBarLayout appBarSongToPl;
    @BindView(R.id.rv_song_to_pl_data)
    RecyclerView rvSongToPlData;
    @BindView(R.id.fab_create_playlist)
    FloatingActionButton fabCreatePlaylist;
    @BindView(R.id.iv_no_data)
    ImageView ivSongToPlNoPl;
    @BindView(R.id.tv_no_data)
    TextView tvSongToPlNoPl;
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
    @BindView(R.id.ll_banner_bottom2)
    LinearLayout llBannerBottom;

    private SongSelectAdapter adapter;

    /**
     * The same list object given to the adapter in setupToolbar; showSongs refills it in place
     * instead of reassigning it.
     */
    private List<Song> songs = new ArrayList<>();
    private Context context;
    private SortPopup sortHelper;

    private AddSongPresenter presenter;
    /**
     * Mirrors the presenter's mode from the same AUDIOBOOKS_ID extra; here it only chooses the
     * sort menu key.
     */
    private boolean isAudioBookMode = false;

    int counter = 0;
    AdView adView;

    private void setupToolbar() {
        // Apply theme
        this.setSupportActionBar(toolbarSongToPl);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);
        // Make the toolbar title scroll as a marquee
        try {
            // Reaches the toolbar's private title view by reflection so a long title can scroll;
            // if the field is missing or inaccessible the exception is swallowed and the title
            // keeps its default look.
            Field f = toolbarSongToPl.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView actionBarTitleView = (TextView) f.get(toolbarSongToPl);
            actionBarTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            actionBarTitleView.setFocusable(true);
            actionBarTitleView.setFocusableInTouchMode(true);
            actionBarTitleView.requestFocus();
            actionBarTitleView.setSingleLine(true);
            // A marquee only scrolls while its view is selected.
            actionBarTitleView.setSelected(true);
            // A limit of -1 repeats the marquee without end.
            actionBarTitleView.setMarqueeRepeatLimit(-1);
            actionBarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        // Setup Floating button
        fabCreatePlaylist.setVisibility(View.GONE);

        // These replace the playlist placeholder set at the start of onCreate, because
        // setupToolbar runs after it.
        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_song);
        tvSongToPlNoPl.setText(getString(R.string.lbl_no_songs));
        tvSongToPlNoPl.setTextColor(getResources().getColor(R.color.white));
        // List
        adapter = new SongSelectAdapter(context, songs);
        // The adapter must exist before the presenter loads songs, because showSongs calls into
        // it.
        rvSongToPlData.setLayoutManager(new LinearLayoutManager(context));
        rvSongToPlData.setAdapter(adapter);

        setupSearchBox();
    }

    private void setupSearchBox() {
        MusicUtils.toggleKeyboard(this, false);
        // Change color of the line
        actvSongSearchTrack.getBackground()
                .setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        // Search when an editor action key is pressed
        actvSongSearchTrack.setOnEditorActionListener((v, actionId, event) -> {
            // Any of these action keys searches with the field's current text, even though each
            // text change already triggers a search through onTextChanged.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_SEND) {
                search(actvSongSearchTrack.getText().toString());
                // After the keyboard is hidden, focus is handed back to the search field 200 ms
                // later.
                UtilsLib.showOrHideKeyboard(this, false);
                // request focus after a delay
                new Handler().postDelayed(() -> {
                    actvSongSearchTrack.requestFocus();
                }, 200);
            }
            // Returning false leaves the action unconsumed, so the default handling also runs.
            return false;
        });
    }

    protected void loadBottomBanner() {
        loadBanner(getString(R.string.banner_single_acts), this);
    }

    @Override
    public void showSongs(List<Song> songs) {
        // A null list is treated as empty, so the shared list is always refilled.
        if (songs == null) {
            songs = new ArrayList<>();
        }

        this.songs.clear();
        this.songs.addAll(songs);
        adapter.notifyDataSetChanged();

        if (this.songs.isEmpty()) {
            // The hint shows a count only while no search text is typed, so it reflects the full
            // candidate list: with 42 songs it reads the hint text followed by (42). An empty list
            // with no search shows the plain hint, and during a search the hint is left as it was.
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(R.string.tab_song_search_hint);
                actvSongSearchTrack.setHint(R.string.tab_song_search_hint);
            }
        } else {
            if (TextUtils.isEmpty(searchText)) {
                txtSearchTitle.setText(context.getString(R.string.tab_song_search_hint) + " (" + this.songs.size() + ")");
                actvSongSearchTrack.setHint(context.getString(R.string.tab_song_search_hint) + " (" + this.songs.size() + ")");
            }
        }
    }

    @Override
    public void setTitle(String title) {
        // Does nothing when no support action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onSongsAdded() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        // Leaves the screen after a successful save.
        onBackPressed();
    }

    public void search(String query) {
        presenter.search(query);
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearBoxSearch() {
        // Clearing takes two steps. If the field has text, the press only empties it, which fires
        // onTextChanged with an empty string and restores the full list. A press on an empty field
        // hides the search row, shows the title and makes the search icon clickable again.
        if (actvSongSearchTrack.getText() == null ||
                actvSongSearchTrack.getText().toString().isEmpty()) {
            txtSearchTitle.setVisibility(View.VISIBLE);
            rlSongSearch.setVisibility(View.GONE);
            ibSongSearch.setClickable(true);
            MusicUtils.toggleKeyboard(this, false);
        } else {
            actvSongSearchTrack.setText(null);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);
        // context must be set before SortPopup, the presenter and setupToolbar use it.
        context = this;
        sortHelper = new SortPopup(this.context);
        // Show the empty playlist placeholder
        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_playlist);
        tvSongToPlNoPl.setText(R.string.tab_playlist_no_playlist);

        presenter = new AddSongPresenter(context);
        // The view is attached before handleArguments because the presenter's loadSongs and title
        // helpers do nothing without a view.
        presenter.setView(this);

        // setupToolbar creates the adapter that showSongs needs when the presenter's load
        // completes.
        setupToolbar();
        // Check playlist mode or audiobook mode
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("AUDIOBOOKS_ID") == true) {
            isAudioBookMode = true;
        } else {
            isAudioBookMode = false;
        }
        // The presenter reads the same extras again to pick its own mode and load the candidates.
        presenter.handleArguments(this.getIntent().getExtras());
        this.loadBottomBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.onDestroy clears the search pipeline, so no search may reach the presenter
        // afterwards.
        presenter.onDestroy();
        // Destroy the banner ad
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_save) {
            // An empty selection is handled by the presenter, which shows a toast and keeps the
            // screen open.
            presenter.addSongs(this.adapter.getSelectedSongs());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the banner ad
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the banner ad
        if (adView != null) {
            adView.resume();
        }
    }

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onSearch() {
        // Toggles the search row; while the row is open the search icon is not clickable, and
        // onClearBoxSearch makes it clickable again.
        if (rlSongSearch.getVisibility() == View.GONE) {
            rlSongSearch.setVisibility(View.VISIBLE);
            actvSongSearchTrack.requestFocus();
            MusicUtils.toggleKeyboard(this, true);
            txtSearchTitle.setVisibility(View.GONE);
            ibSongSearch.setClickable(false);
        } else {
            rlSongSearch.setVisibility(View.GONE);
            txtSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(this, false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes the screen before the default up handling runs.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Last text typed in the search field; showSongs reads it to decide whether to update the
     * count hint.
     */
    private String searchText = "";

    @OnTextChanged(R.id.actv_song_search_track)
    void onTextChanged(CharSequence text, int start, int before, int count) {
        // Every text change, including clearing the field, is sent to the presenter as a search.
        searchText = text.toString();
        search(searchText);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong() {
        // The menu key follows isAudioBookMode, which onCreate read from the extras, just as the
        // presenter keeps separate sort preferences for each mode.
        if (isAudioBookMode) {
            sortHelper.showSortMenu(btnSortList, "ADD_SONG_TO_BOOK");
        } else {
            sortHelper.showSortMenu(btnSortList, "ADD_SONG_TO_PLAYLIST");
        }
    }

    private void loadBanner(String id, Context context) {
        // No banner is shown unless the screen is large, ads are allowed and a network is
        // available; a failed check returns before adView is touched.
        if (!MainActivity.isLargeScreen) {
            return;
        }
        if (!AdUtils.canShowAds(asContext())) {
            return;
        }
        if (!UtilsLib.isNetworkConnect(this.context)) {
            return;
        }

        // An existing banner is detached from its parent before a new one is created, so the old
        // view does not stay in the layout.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        adView = AdUtils.createBannerAdView(this.context, id, new PlaylistAdListener(this));
        AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
    }
}
