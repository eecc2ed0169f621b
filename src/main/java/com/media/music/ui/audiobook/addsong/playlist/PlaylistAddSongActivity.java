/*
 * Screen that lists library songs not yet in one playlist and lets the user pick some to add to
 * it. onCreate binds the views, connects a PlaylistAddSongPresenter to this activity as its view,
 * builds the toolbar and list, then asks the presenter to load using the intent extras. The
 * presenter calls back setToolbarTitle, showSongs and showAddSuccess. The songs list is shared by
 * reference with SongSelectAdapter, so showSongs refills it in place and notifies the adapter.
 * Saving from the menu hands the adapter's selection to the presenter, and a successful save
 * closes the screen.
 */
package com.media.music.ui.audiobook.addsong.playlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;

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

    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    @BindView(R.id.btn_sort_list)
    FrameLayout btn_sort_list;

    private Context context;
    private PlaylistAddSongPresenter presenter;
    /**
     * Same list object the adapter reads, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<Song> songs = new ArrayList<>();
    /**
     * Built in setupToolbar; showSongs and onOptionsItemSelected use it, so setupToolbar has to
     * run before any presenter callback.
     */
    private SongSelectAdapter adapter;

    /**
     * Shows the empty-state image, text and ad container when there are no songs and hides them
     * otherwise; in the empty case it also tries to fill the ad container, which can hide the
     * image again.
     */
    private void updateEmptyState() {

        if (songs.isEmpty()) {
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            tvSongToPlNoPl.setVisibility(View.VISIBLE);
            ivSongToPlNoPl.setVisibility(View.VISIBLE);
            overrideEnterTransition();
        } else {
            llAdsContainerEmptySong.setVisibility(View.GONE);
            tvSongToPlNoPl.setVisibility(View.GONE);
            ivSongToPlNoPl.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarSongToPl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyTheme(container);
        try {
            // Reaches the toolbar's private title view so a long title scrolls as a marquee
            Field f_mTitleTextView = toolbarSongToPl.getClass().getDeclaredField("mTitleTextView");
            // If the field is missing or can't be read, the catch below leaves the title with its
            // default look and setup carries on.
            f_mTitleTextView.setAccessible(true);
            TextView mTitleTextView = (TextView) f_mTitleTextView.get(toolbarSongToPl);
            // Marquee scrolling needs single-line text that is focused and selected; a repeat
            // limit of -1 makes it scroll without end.
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView.setFocusable(true);
            mTitleTextView.setFocusableInTouchMode(true);
            mTitleTextView.requestFocus();
            mTitleTextView.setSingleLine(true);
            mTitleTextView.setSelected(true);
            mTitleTextView.setMarqueeRepeatLimit(-1);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }

        // This runs after onCreate set the no-playlist image and label, so the no-song image and
        // label set here are the ones that remain.
        fabCreatePlaylist.setVisibility(View.GONE);
        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_song);
        tvSongToPlNoPl.setText(getString(R.string.lbl_no_songs));
        tvSongToPlNoPl.setTextColor(getResources().getColor(R.color.white));

        // The adapter gets the activity's own songs list, not a copy, which is what lets showSongs
        // update it in place.
        adapter = new SongSelectAdapter(context, songs);
        rvSongToPlData.setLayoutManager(new LinearLayoutManager(context));
        rvSongToPlData.setAdapter(adapter);

    }

    protected void loadBottomBanner() {
        loadBannerAd(llBannerBottom, getString(R.string.banner_id));

    }

    /**
     * Acts only when ads may be shown and the list is empty: it puts the shared empty-page banner
     * into the empty-state container, then hides the placeholder image if that banner exists and
     * is visible and shows it otherwise. Any exception is printed and the views stay as they were.
     */
    public void overrideEnterTransition() {
        try {
            if (AdUtils.canShowAds(this) && songs.isEmpty()) {
                AdUtils.addBannerToContainer(this, llAdsContainerEmptySong, AdHolder.emptyPageBanner);
                if (AdHolder.emptyPageBanner != null && AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                    ivSongToPlNoPl.setVisibility(View.GONE);

                } else {
                    ivSongToPlNoPl.setVisibility(View.VISIBLE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setToolbarTitle(String title) {
        // With no action bar the title is ignored.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    @Override
    public void showSongs(List<Song> songs) {
        // A null list is treated as empty, so the empty state is shown.
        if (songs == null)
            songs = new ArrayList<>();

        // Clearing and refilling the shared list, then notifying, keeps the adapter and this field
        // pointing at the same data.
        this.songs.clear();
        this.songs.addAll(songs);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void showAddSuccess() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        // Leaving the screen right after the toast ends the add flow.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);
        // Set before the presenter and adapter are built, since both receive it.
        context = this;
        btn_sort_list.setVisibility(View.GONE);
        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_playlist);
        tvSongToPlNoPl.setText(R.string.tab_playlist_no_playlist);
        presenter = new PlaylistAddSongPresenter(context);
        presenter.setView(this);
        setupToolbar();
        // Extras can be null; the presenter then sends no title and no songs.
        presenter.loadPlaylist(getIntent().getExtras());
        loadBottomBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its view link once the activity is gone.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Passes the adapter's live selection; an empty one makes the presenter show a toast,
            // and the screen stays open.
            presenter.addSongsToPlaylist(adapter.getSelectedSongs());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
