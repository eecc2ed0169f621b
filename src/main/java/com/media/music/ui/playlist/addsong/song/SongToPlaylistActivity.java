/*
 * Lets the user choose one or more playlists to receive songs passed in through the launching
 * Intent's extras. A presenter loads those songs, reports a title and playlists, creates new
 * playlists and performs the final add. The activity keeps one playlists list that it shares with
 * SongToPlaylistAdapter. When that list is empty, it shows an empty-state image, a text and a
 * banner ad. The save menu action hands the adapter's selected playlist ids to the presenter, and
 * onSongsAdded shows a confirmation toast and closes the screen.
 */
package com.media.music.ui.playlist.addsong.song;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.BuildFlags;
import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SongToPlaylistActivity extends BaseActivity
        implements AddSongToPlaylistView {
    @BindView(R.id.rv_song_to_pl_data)
    RecyclerView rvSongToPlData;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout searchBoxContain;

    @BindView(R.id.fab_create_playlist)
    FloatingActionButton fabCreatePlaylist;

    @BindView(com.utility.R.id.container)
    View container;

    @BindView(R.id.app_bar_song_to_pl)
    AppBarLayout appBarSongToPl;

    @BindView(R.id.toolbar)
    Toolbar toolbarSongToPl;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    @BindView(R.id.iv_no_data)
    ImageView ivSongToPlNoPl;

    @BindView(R.id.tv_no_data)
    TextView tvSongToPlNoPl;

    private Context context;

    private SongToPlaylistAdapter adapter;
    /**
     * The adapter is given this same list instance, so showPlaylists changes it in place rather
     * than replacing it.
     */
    private List<Playlist> playlists = new ArrayList<>();
    private AddSongToPlaylistPresenter presenter;
    private MaterialDialog dialog;
    private Bundle extras;

    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);
        context = this;

        // The presenter must have this view before any load starts, because its results come back
        // through showTitle, showPlaylists and onSongsAdded.
        presenter = new AddSongToPlaylistPresenter(context);
        presenter.setView(this);

        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_playlist);
        tvSongToPlNoPl.setText(R.string.tab_playlist_no_playlist);

        searchBoxContain.setVisibility(View.GONE);
        // get extras from bundle
        extras = getIntent().getExtras();

        setupToolbar();

        // load intent data
        presenter.loadSongsFromBundle(extras);

        createProgressDialog();

        overrideEnterTransition();
    }

    /**
     * Shows the no-playlist image, text and ad container only while playlists is empty, and
     * requests a banner ad for that state. Once a list is present, all three are hidden.
     */
    private void updateEmptyState() {
        if (playlists.isEmpty()) {
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            tvSongToPlNoPl.setVisibility(View.VISIBLE);
            ivSongToPlNoPl.setVisibility(View.VISIBLE);

            loadEmptyStateAd();
        } else {
            llAdsContainerEmptySong.setVisibility(View.GONE);
            tvSongToPlNoPl.setVisibility(View.GONE);
            ivSongToPlNoPl.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarSongToPl);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTheme(container);

        try {
            // Reads Toolbar's private title TextView through reflection so the title can scroll as
            // a marquee at 16sp. If the field does not exist or cannot be accessed, the exception
            // is ignored and the title keeps its default look.
            Field titleField = toolbarSongToPl.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView titleTextView = (TextView) titleField.get(toolbarSongToPl);
            titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleTextView.setFocusable(true);
            titleTextView.setFocusableInTouchMode(true);
            // A marquee only runs while the TextView is focused or selected and set to a single
            // line. The repeat limit of -1 makes it scroll forever.
            titleTextView.requestFocus();
            titleTextView.setSingleLine(true);
            titleTextView.setSelected(true);
            titleTextView.setMarqueeRepeatLimit(-1);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        // PLAYLIST_ID falls back to -1 when the extras do not contain it.
        adapter = new SongToPlaylistAdapter(context, playlists,
                extras.getLong("PLAYLIST_ID", -1));
        rvSongToPlData.setLayoutManager(new LinearLayoutManager(context));
        rvSongToPlData.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);

        return true;
    }

    @OnClick(R.id.fab_create_playlist)
    void onCreatePlaylist() {
        // only create 1 dialog once
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // show dialog create new playlist
        dialog = (MaterialDialog) new MaterialDialog.Builder(context)
                .title(R.string.add_new_playlist_title)
                .cancelable(false)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input(context.getString(R.string.add_new_playlist_hint), "",
                        (dialog1, input) -> {
                        })
                .negativeText(R.string.msg_cancel)
                .onNegative((dialog, which) -> {
                    UtilsLib.hideKeyboard(context, dialog.getInputEditText());
                    dialog.dismiss();
                })
                .positiveText(R.string.msg_add)
                .autoDismiss(false)
                .onPositive((dialog, which) -> {
                    // get name
                    String name = dialog.getInputEditText().getText().toString().trim();

                    // if name is empty
                    if (name.isEmpty()) {
                        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
                    } else if (presenter.playlistExists(name)) {
                        // if this playlist is exist
                        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
                    } else {
                        // if this name is valid, create new playlist
                        presenter.createPlaylist(name);
                        dialog.dismiss();
                    }
                }).build();

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a full-screen text editor, for
        // example in landscape, that would cover the dialog.
        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Lets the presenter release its resources when the activity is destroyed.
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // get list playlist is selected
            presenter.addSongsToPlaylists(adapter.getSelectedPlaylistIds());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void createProgressDialog() {
        if (BuildFlags.proBuild) {
        }
    }

    protected void overrideEnterTransition() {
    }

    @Override
    public void showTitle(String title) {
        // The action bar can be null, so the title is set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onSongsAdded() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);

        // Closes the screen after confirming that the songs were added.
        onBackPressed();
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        this.playlists.clear();
        // A null result is treated as an empty list. Clearing and refilling in place keeps the
        // adapter's list reference valid.
        this.playlists.addAll(playlists != null ? playlists : new ArrayList<>()); // prevent null

        adapter.notifyDataSetChanged();

        // The empty state is updated after the list has changed, so the ad and placeholder reflect
        // the new contents.
        updateEmptyState();
    }

    public void loadEmptyStateAd() {
        try {
            // Runs only when ads are allowed and no playlists are shown. The shared
            // AdHolder.adView banner is placed in the empty-state container. The placeholder image
            // is hidden while that banner is visible so the ad takes its place. Any failure is
            // only printed.
            if (AdUtils.canShowAds(this) && playlists.isEmpty()) {
                AdUtils.addBannerToContainer(this, llAdsContainerEmptySong, AdHolder.adView);
                if (AdHolder.adView != null && AdHolder.adView.getVisibility() == View.VISIBLE) {
                    ivSongToPlNoPl.setVisibility(View.GONE);
                } else {
                    ivSongToPlNoPl.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
