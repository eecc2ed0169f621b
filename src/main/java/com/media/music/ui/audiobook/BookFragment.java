/*
 * Screen listing the songs marked as audiobooks. A presenter created in onCreate loads the data
 * and calls showAudioBooks, which refills the fragment's own song and audiobook lists in place,
 * toggles the empty state and enables drag only for manual sort. The adapter, built once the view
 * exists, shares those lists, so onDataChanged hands the current order back to the presenter for
 * saving. Buttons open the add-song screen, the sort menu and a guide dialog, and a song tap plays
 * the whole list from that row.
 */
package com.media.music.ui.audiobook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.menu.SongPopupMenu;
import com.media.music.menu.SortPopup;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.AudioBookFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.playlist.PlaylistAddSongActivity;
import com.media.music.ui.songs.SongTouchCallback;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends AudioBookFragment implements AudioBookView {

    @BindView(R.id.rv_pl_detail)
    RecyclerView rvPlDetail;
    @BindView(R.id.iv_no_data)
    ImageView ivPlDetailNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvPlDetailNoSong;
    @BindView(R.id.ib_pl_detail_more)
    ImageView ivPlMore;
    @BindView(R.id.iv_guide)
    ImageView tvGuide;
    @BindView(R.id.ib_pl_detail_add)
    ImageView ivPlDetailAdd;
    @BindView(R.id.tv_pl_detail_title)
    TextView tvPlDetailTitle;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyPlDetail;
    @BindView(R.id.swipe_refresh_pl_detail)
    SwipeRefreshLayout swipeRefreshPlDetail;
    private GreenDAOHelper dbHelper;
    private AudioBookPresenter presenter;
    private Context context;
    private SortPopup sortMenu;
    private Unbinder unbinder;
    private SongPopupMenu songOptionsMenu;
    private long bookId;
    /**
     * The adapter holds these same list instances, so they are cleared and refilled rather than
     * replaced; assigning new lists would leave the adapter showing old data.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    private List<AudioBook> audioBooks = new ArrayList<>();

    /**
     * Shows or hides the no-data text, image and ad container together, so the three always match.
     */
    private void setEmptyStateVisible(boolean visible) {
        if(visible) {
            tvPlDetailNoSong.setVisibility(View.VISIBLE);
            ivPlDetailNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptyPlDetail.setVisibility(View.VISIBLE);
        }
        else {
            tvPlDetailNoSong.setVisibility(View.GONE);
            ivPlDetailNoSong.setVisibility(View.GONE);
            llAdsContainerEmptyPlDetail.setVisibility(View.GONE);
        }
    }

    public static BookFragment newInstance() {
        Bundle args = new Bundle();
        BookFragment fragment = new BookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showAudioBooks(List<Song> songs, List<AudioBook> audioBooks) {
        // Ends the pull-to-refresh spinner when this load came from a swipe.
        if (swipeRefreshPlDetail.isRefreshing()) {
            swipeRefreshPlDetail.setRefreshing(false);
        }

        this.songs.clear();
        this.songs.addAll(songs);

        SongSort songSort = AppPreferences.getAudiobookSortBy(context);
        // Dragging is enabled only when the saved sort type equals MANUAL, since any other sort
        // sets the order itself.
        boolean dragEnable = songSort.getType() ==
                SongSort.MANUAL.getType();

        this.audioBooks.clear();
        this.audioBooks.addAll(audioBooks);
        adapter.setDragEnabled(dragEnable);
        adapter.notifyDataSetChanged();

        // An empty result shows the guide image and text set in onCreateView in place of the list.
        if(this.songs.isEmpty()) {
            setEmptyStateVisible(true);
        }
        else {
            setEmptyStateVisible(false);
        }
    }

    /**
     * Sends the current order of the shared song list to the presenter, which saves a copy in the
     * background.
     */
    @Override
    public void onDataChanged() {
        presenter.saveSongOrder(songs);
    }

    @Override
    public void onVisible() {

    }

    /**
     * The presenter is created here, before any view exists, and registers itself on EventBus in
     * its constructor; its onDestroy runs from onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new AudioBookPresenter(context);
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_audiobooks, container, false);
        // Fields annotated with BindView are null until this bind returns, so all view access must
        // come after this call.
        unbinder = ButterKnife.bind(this, rootView);
        sortMenu = new SortPopup(context);
        dbHelper = DatabaseManager.getInstance().getDaoHelper();

        ivPlDetailNoSong.setImageResource(R.drawable.guide_audio_book);
        String l1 = getString(R.string.book_guide_l1);
        tvPlDetailNoSong.setText(l1);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields and click listeners, and then the presenter is
        // destroyed, which unregisters it from EventBus.
        super.onDestroyView();
        unbinder.unbind();
        presenter.onDestroy();
    }

    @OnClick(R.id.iv_guide)
    void onShowGuideDialog() {
        AudioBookGuideDialog dialog = new AudioBookGuideDialog(getContext());
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and RecyclerView must be set up before reloadData, because showAudioBooks
        // uses the adapter as soon as data arrives.
        notifyAdapterChanged();
        presenter.reloadData();
    }

    @OnClick(R.id.btn_sort_list)
    void sortListSong(View view) {
        sortMenu.showSortMenu(view, "AUDIO_BOOK");
    }

    @OnClick(R.id.ib_pl_detail_add)
    void onAddSongToPlaylist() {
        Intent intent = new Intent(context, PlaylistAddSongActivity.class);
        intent.putExtra("AUDIOBOOKS_ID", 1);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh adapter over the shared lists and wires an ItemTouchHelper with
     * SongTouchCallback so rows can be dragged. The adapter also receives the helper so row touch
     * listeners can start drags. Pull-to-refresh triggers a presenter reload.
     */
    public void notifyAdapterChanged() {
        adapter = new AudioBookAdapter(context, songs, audioBooks, this);
        adapter.setCurrentTrackId(bookId);
        SongTouchCallback callback = new SongTouchCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        adapter.setClickListener(itemTouchHelper);
        rvPlDetail.setLayoutManager(new LinearLayoutManager(context));
        rvPlDetail.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(rvPlDetail);

        swipeRefreshPlDetail.setOnRefreshListener(
                () -> presenter.reloadData());
    }

    @Override
    public void onSongClick(Song song, int position) {
        // Plays the full displayed list as the queue, starting from the tapped row.
        MusicPlayer.playQueue(songs, position, true);
    }

    @Override
    public void onSongMenuClick(View view, Song song, int position) {
        // The popup menu is created on first use and reused afterwards.
        if (null == songOptionsMenu) {
            songOptionsMenu = new SongPopupMenu(context, getChildFragmentManager());
        }
        songOptionsMenu.showMenu(view, song, position, songs);
    }

    @OnClick(R.id.ib_pl_detail_back)
    void onBack() {
        // After the back press, the host's create-playlist button is made visible again; the cast
        // requires the host to be MainActivity.
        getHostActivity().onBackPressed();
        ((MainActivity)getHostActivity()).fabCreatePlaylist.setVisibility(View.VISIBLE);
    }

    // Swallows clicks on the root so they do not reach the views behind it.
    @OnClick(R.id.root_container)
    void fakeClick() {

    }
}
