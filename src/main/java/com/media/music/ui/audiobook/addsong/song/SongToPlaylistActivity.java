/*
 * Screen where the user ticks one or more playlists and adds a set of songs to them. onCreate
 * binds the views and builds the presenter, then asks it to resolve the songs from the intent
 * extras and load the playlists. The presenter calls back through setSubtitle, showPlaylists and
 * onSongsAdded. The playlists list is owned here and shared with the adapter, so updates change it
 * in place. Save in the menu passes the adapter's selected ids to the presenter. The floating
 * button opens a dialog that creates a new playlist by name. When the list is empty, a placeholder
 * and a banner ad are shown.
 */
package com.media.music.ui.audiobook.addsong.song;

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

public class SongToPlaylistActivity extends BaseActivity implements SongToPlaylistView {

    @BindView(R.id.toolbar)
    Toolbar toolbarSongToPl;
    @BindView(R.id.app_bar_song_to_pl)
    AppBarLayout appBarSongToPl;
    @BindView(R.id.rv_song_to_pl_data)
    RecyclerView rvSongToPlData;
    @BindView(R.id.fab_create_playlist)
    FloatingActionButton fabCreatePlaylist;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(com.utility.R.id.container)
    View container;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.iv_no_data)
    ImageView ivSongToPlNoPl;

    @BindView(R.id.tv_no_data)
    TextView tvSongToPlNoPl;
    private SongToPlaylistAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setupToolbar and is never reassigned, so
     * showPlaylists must clear and refill it rather than replace it.
     */
    private List<Playlist> playlists = new ArrayList<>();
    /**
     * The most recent create-playlist dialog, kept so a second tap cannot stack another dialog on
     * top and so onDestroy can dismiss it.
     */
    private MaterialDialog dialog;
    private Context context;
    private SongToPlaylistPresenter presenter;

    private boolean pending = false;

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_to_playlist);
        ButterKnife.bind(this);
        context = this;
        // The presenter registers itself on the EventBus in its constructor, which is why
        // onDestroy has to call presenter.onDestroy.
        presenter = new SongToPlaylistPresenter(context);
        presenter.setView(this);

        ivSongToPlNoPl.setImageResource(R.drawable.ic_no_playlist);
        tvSongToPlNoPl.setText(R.string.tab_playlist_no_playlist);

        // Read before setupToolbar, which takes the PLAYLIST_ID exclusion id from it, and before
        // addSongsFromBundle, which picks the song source from it.
        extras = getIntent().getExtras();
        // Must run before addSongsFromBundle, because that call loads playlists and ends in
        // showPlaylists, which calls notifyDataSetChanged on the adapter created here.
        setupToolbar();
        presenter.addSongsFromBundle(extras);
        createProgressDialog();
        overrideEnterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_song_to_pl, menu);
        return true;
    }

    /** Cập nhật UI: hiện ads/empty khi list rỗng, ẩn khi có dữ liệu */
    private void updateEmptyState() {
        if (playlists.isEmpty()) {
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            tvSongToPlNoPl.setVisibility(View.VISIBLE);
            ivSongToPlNoPl.setVisibility(View.VISIBLE);
            // Runs only in the empty branch; it may hide the no-data icon again if the shared
            // banner turns out to be visible.
            loadEmptyStateAds();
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

        // Make the toolbar title scroll as a marquee
        try {
            Field f = toolbarSongToPl.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView textView = (TextView) f.get(toolbarSongToPl);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            // A marquee only scrolls while the TextView is focused and selected; a repeat limit of
            // -1 keeps it scrolling forever.
            textView.requestFocus();
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setMarqueeRepeatLimit(-1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }

        // The default -1 means no playlist is excluded. When the songs come from a playlist, that
        // playlist's row is disabled so songs cannot be added to their own playlist.
        adapter = new SongToPlaylistAdapter(context, playlists, extras.getLong("PLAYLIST_ID", -1));
        rvSongToPlData.setLayoutManager(new LinearLayoutManager(context));
        rvSongToPlData.setAdapter(adapter);
    }

    @OnClick(R.id.fab_create_playlist)
    void onCreatePlaylist() {
        // Repeated taps while the dialog is up do nothing.
        if (dialog != null && dialog.isShowing()) return;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.add_new_playlist_title);
        builder.cancelable(false);
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The input callback is empty on purpose; validation happens in onPositive, which reads
        // the field directly.
        builder.input(context.getString(R.string.add_new_playlist_hint), "", (materialDialog, charSequence) -> {
        });
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative((materialDialog, dialogAction) -> {
            UtilsLib.hideKeyboard(context, materialDialog.getInputEditText());
            materialDialog.dismiss();
        });
        builder.positiveText(R.string.msg_add);
        // With auto-dismiss off, a rejected name leaves the dialog open with its text, and only a
        // successful create dismisses it.
        builder.autoDismiss(false);
        builder.onPositive((materialDialog, dialogAction) -> {
            // Trimmed first, so "  Rock " is saved as "Rock" and a name of only spaces counts as
            // empty.
            String playlistName = materialDialog.getInputEditText().getText().toString().trim();
            if (playlistName.isEmpty()) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
            } else if (presenter.hasPlaylistNamed(playlistName)) {
                MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
            } else {
                // This call does not reload the list itself; the list is reloaded when the
                // presenter receives a playlist-changed event.
                presenter.createPlaylist(playlistName);
                materialDialog.dismiss();
            }
        });

        dialog = builder.build();
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to a full-screen edit box in
        // landscape, which would cover the dialog.
        dialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        dialog.show();
    }

    public void createProgressDialog() {
        if (BuildFlags.proBuild) {
        }
    }

    protected void overrideEnterTransition() {
        // Loads the bottom banner ad into llBannerBottom from the banner_id resource; no
        // transition is changed here.
        loadBannerAd(llBannerBottom, getString(R.string.banner_id));
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // Passes the adapter's live selection list; if it is empty, the presenter shows a
            // toast and nothing is saved.
            presenter.addSongsToPlaylists(adapter.getSelectedIds());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // ===== SongToPlaylistView callbacks =====

    @Override
    public void setSubtitle(String subtitle) {
        if (getSupportActionBar() != null) {
            // The text is set as the toolbar title, which setupToolbar made a scrolling marquee,
            // so a long song or album name stays readable.
            getSupportActionBar().setTitle(subtitle);
        }
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        // A null result is treated as no playlists, so the empty state still shows instead of the
        // code failing on addAll.
        if (playlists == null) playlists = new ArrayList<>();
        // The list is refilled in place because the adapter holds this same reference.
        this.playlists.clear();
        this.playlists.addAll(playlists);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void onSongsAdded() {
        MusicUtils.showToastFromResource(context, R.string.msg_add_song_to_playlist_ok);
        // Closes the screen once the songs have been written.
        onBackPressed();
    }

    // ===== Ads for empty state =====

    public void loadEmptyStateAds() {
        // Ad errors are printed and swallowed so they cannot crash the screen. The no-data icon is
        // hidden while the shared AdHolder banner is visible and shown otherwise.
        try {
            if (AdUtils.canShowAds(this)) {
                if (playlists.isEmpty()) {
                    AdUtils.addBannerToContainer(this, llAdsContainerEmptySong, AdHolder.adView);
                    if (AdHolder.adView != null && AdHolder.adView.getVisibility() == View.VISIBLE) {
                        ivSongToPlNoPl.setVisibility(View.GONE);
                    } else {
                        ivSongToPlNoPl.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
