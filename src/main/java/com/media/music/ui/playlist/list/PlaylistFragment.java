/*
 * Shows the user's playlists in a vertical list and lets the user search, sort, create playlists
 * and import playlists read from a provider. The presenter is created and attached in onCreate.
 * Views are bound in onCreateView, wired in onViewCreated and released in onDestroyView. Results
 * come back through showPlaylists, which refills the list the adapter was built over and switches
 * between the list and an empty state with an ad container. Search text goes to the presenter on
 * every change and on keyboard submit. When hosted by MainActivity, the activity's floating action
 * menu is reused to add playlists and toggle smart playlists, and it is hidden while a playlist
 * details child fragment is open.
 */
package com.media.music.ui.playlist.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.menu.SortPopup;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.details.PlaylistDetailsFragment;
import com.media.music.utils.AdHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.FragmentUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements PlaylistListView {

  /**
   * These views are injected by the binding class and set back to null by its unbind, so none of
   * them may be touched after onDestroyView.
   */
  @BindView(R.id.rv_playlist)           RecyclerView rvPlaylist;
  @BindView(R.id.txt_search_title)      TextView tvPlayListSearchTitle;
  @BindView(R.id.rl_song_search)        RelativeLayout rlPlayListSearch;
  @BindView(R.id.ib_song_search)        ImageView ibPlayListSearch;
  @BindView(R.id.iv_no_data)            ImageView ivPlaylistNoPlaylist;
  @BindView(R.id.tv_no_data)            TextView tvPlaylistNoPlaylist;
  @BindView(R.id.ll_ads_container_empty) LinearLayout llAdsContainerEmptyPlaylist;
  @BindView(R.id.btn_sort_list)         View btnSortList;
  @BindView(R.id.swipe_refresh_playlist) SwipeRefreshLayout swipeRefreshPlaylist;
  @BindView(R.id.rl_read_shared_playlists) RelativeLayout rl_read_shared_playlists;
  @BindView(R.id.actv_song_search_track) AutoCompleteTextView actvPlayListSearch;
  @BindView(R.id.box_search)            View boxPlayListSearch;

  /**
   * Returned by ButterKnife.bind in onCreateView; unbinding it clears every view field above and
   * detaches their listeners.
   */
  private Unbinder unbinder;

  private Context context;
  private PlaylistPresenter presenter;
  private PlaylistAdapter adapter;
  private MaterialDialog addPlaylistDialog;
  private MoreMenuPopup playlistMenu;
  private SortPopup sortHelper;
  /**
   * Passed to the adapter's constructor; showPlaylists clears and refills this same instance
   * instead of reassigning it, so the list given to the adapter stays current.
   */
  private List<Playlist> playlists = new ArrayList<>();
  private FloatingActionMenu fabPlaylistMenu;
  /**
   * Set when a playlist is opened; onVisible forwards visibility to it while it is added, and
   * handleBackPress drops it.
   */
  private PlaylistDetailsFragment detailsFragment;
  private View rootView;
  /**
   * Holds the latest search text; while it is non-empty, showPlaylists does not add a count to the
   * title and hint.
   */
  private String searchQuery = "";

  /**
   * Hides the keyboard, tints the search field's background white with SRC_IN, and makes keyboard
   * submit actions run the search.
   */
  private void setupSearch() {
    MusicUtils.toggleKeyboard(getActivity(), false);

    actvPlayListSearch.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white),
        PorterDuff.Mode.SRC_IN);
    actvPlayListSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any of these five actions counts as submit, so a keyboard whose action key reads Done,
        // Go, Next or Send still triggers the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_GO
            || actionId == EditorInfo.IME_ACTION_NEXT
            || actionId == EditorInfo.IME_ACTION_SEND)
        {
          search(actvPlayListSearch.getText().toString());
          UtilsLib.showOrHideKeyboard(getHostActivity(), false);
          // Focus is requested 200 ms later, after the keyboard has been told to hide, so the
          // field keeps focus for further typing.
          new Handler().postDelayed(() -> actvPlayListSearch.requestFocus(), 200);
        }
        // Returning false leaves the action unconsumed, so the widget's default handling still
        // runs after the search.
        return false;
      }
    });
  }

  private void search(String query) {
    // The query is passed on unchanged, including an empty string when the field is cleared.
    presenter.search(query);
  }

  /**
   * @return a new instance of {@link PlaylistFragment} with an empty argument bundle.
   */
  public static PlaylistFragment newInstance() {
    Bundle args = new Bundle();
    PlaylistFragment fragment = new PlaylistFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Setup the views.
   */
  private void setupViews() {
    // Runs from onViewCreated, after binding, so the view fields are set; context must already
    // have been taken in onCreate.
    tvPlayListSearchTitle.setText(R.string.title_search_playlist);
    actvPlayListSearch.setHint(R.string.title_search_playlist);

    adapter = new PlaylistAdapter(context, playlists, this);
    rvPlaylist.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    rvPlaylist.setAdapter(adapter);
    // Pull-to-refresh reloads all playlists; showPlaylists turns the spinner off when results
    // arrive.
    swipeRefreshPlaylist.setOnRefreshListener(() -> presenter.loadPlaylists());
    setupSearch();
    presenter.loadPlaylists();
  }

  /**
   * Treats a null result as an empty one, then updates the title, hint and empty state. Example:
   * with no active search and 3 playlists, the title and hint become the search title followed by
   * " (3)"; with a query typed they keep their current text.
   */
  @Override public void showPlaylists(List<Playlist> playlists) {
    if (swipeRefreshPlaylist.isRefreshing()) {
      swipeRefreshPlaylist.setRefreshing(false);
    }
    this.playlists.clear();
    if (playlists != null) {
      this.playlists.addAll(playlists);
    }
    // The adapter is notified before the empty check, so the list is already current when the
    // empty state is chosen.
    notifyWhenNotComputingLayout(rvPlaylist, adapter);
    // An empty result resets the title and hint to the plain text, so no " (0)" is shown.
    if (this.playlists.isEmpty()) {
      tvPlayListSearchTitle.setText(R.string.title_search_playlist);
      actvPlayListSearch.setHint(R.string.title_search_playlist);
      setEmptyState(true);
    } else {
      setEmptyState(false);
      if (TextUtils.isEmpty(searchQuery)) {
        tvPlayListSearchTitle.setText(context.getString(R.string.title_search_playlist) + " (" + this.playlists.size()+")");
        actvPlayListSearch.setHint(context.getString(R.string.title_search_playlist) + " (" + this.playlists.size()+")");
      }
    }

    // The import banner stays hidden once an import has been recorded or after the user has closed
    // it twice; onCreateView runs the same check.
    if (AppPreferences.isImportedGooglePlaylist(context) || AppPreferences.getCloseImportPlaylistHint(context) >= 2) {
      rl_read_shared_playlists.setVisibility(View.GONE);
    }
  }

  /**
   * Works in two stages: a tap with text present empties the field, which also fires
   * onPlayListTextChanged and an empty search; a tap on an already empty field closes the search
   * box and makes the title and search icon usable again.
   */
  @OnClick(R.id.btn_clear_search_text) void onCleaPlayListSearch() {
    if (actvPlayListSearch.getText() != null && !actvPlayListSearch.getText().toString().isEmpty()) {
      actvPlayListSearch.setText(null);
    } else {
      tvPlayListSearchTitle.setVisibility(View.VISIBLE);
      rlPlayListSearch.setVisibility(View.GONE);
      ibPlayListSearch.setClickable(true);
      MusicUtils.toggleKeyboard(getActivity(), false);
    }
  }

  /**
   * Each close raises a stored counter by one. Example: the first close stores 1, and the banner
   * is shown again the next time the view is created; the second close stores 2, and from then on
   * both checks keep it hidden.
   */
  @OnClick(R.id.iv_close_import) void onCloseImportSharePlaylistHint() {
    rl_read_shared_playlists.setVisibility(View.GONE);
    int count = AppPreferences.getCloseImportPlaylistHint(context) + 1;
    AppPreferences.setCloseImportPlaylistHint(context, count);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Context is taken here, so it is null until onCreate has run; every later method relies on
    // it.
    context = getContext();
    presenter = new PlaylistPresenter(context);
    presenter.setView(this);
    sortHelper = new SortPopup(context);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // fabPlaylistMenu is only set when the host is MainActivity and stays null otherwise, which is
    // why setUserVisibleHint and handleBackPress check it before use.
    if (rootView != null) {
      presenter = new PlaylistPresenter(context);
      presenter.setView(this);
    }
    rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    ivPlaylistNoPlaylist.setImageResource(R.drawable.ic_no_playlist);
    tvPlaylistNoPlaylist.setText(R.string.tab_playlist_no_playlist);
    if (isAdded() && getHostActivity() instanceof MainActivity) {
      fabPlaylistMenu = ((MainActivity) getHostActivity()).fabCreatePlaylist;
      fabPlaylistMenu.findViewById(R.id.fab_add_playlist).setOnClickListener(v -> {
        showAddPlaylistDialog();
        fabPlaylistMenu.close(true);
      });

      // The icon shows the opposite of the current setting: the hide icon while smart playlists
      // are shown, the show icon while they are hidden.
      if (AppPreferences.isSmartPlaylistShow(context)) {
        ((FloatingActionButton) fabPlaylistMenu.findViewById(R.id.fab_smart_playlist)).setImageResource(R.drawable.ic_hide_playlist);
      } else {
        ((FloatingActionButton) fabPlaylistMenu.findViewById(R.id.fab_smart_playlist)).setImageResource(R.drawable.ic_show_playlist);
      }

      // Flips the stored setting, swaps the icon to match, and reloads so the list reflects the
      // new setting.
      fabPlaylistMenu.findViewById(R.id.fab_smart_playlist).setOnClickListener(v -> {
        if (AppPreferences.isSmartPlaylistShow(context)) {
          AppPreferences.hideSmartPlaylist(context);
          ((FloatingActionButton) fabPlaylistMenu.findViewById(R.id.fab_smart_playlist)).setImageResource(R.drawable.ic_show_playlist);
        } else {
          AppPreferences.showSmartPlaylist(context);
          ((FloatingActionButton) fabPlaylistMenu.findViewById(R.id.fab_smart_playlist)).setImageResource(R.drawable.ic_hide_playlist);
        }
        presenter.loadPlaylists();
        fabPlaylistMenu.close(true);
      });
    }
    if (AppPreferences.isImportedGooglePlaylist(context) || AppPreferences.getCloseImportPlaylistHint(context) >= 2) {
      rl_read_shared_playlists.setVisibility(View.GONE);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (addPlaylistDialog != null && addPlaylistDialog.isShowing()) {
      addPlaylistDialog.dismiss();
    }
    if (foundPlaylistDialog != null && foundPlaylistDialog.isShowing()) {
      foundPlaylistDialog.dismiss();
    }
    // Unbinding clears the view fields first; the presenter is detached after that.
    unbinder.unbind();
    presenter.onDestroy();
  }

  /**
   * Switches between the collapsed title and the expanded search box; opening it focuses the
   * field, shows the keyboard and makes the search icon unclickable.
   */
  @OnClick({R.id.ib_song_search, R.id.txt_search_title}) void onPlayListSearch() {
    if (rlPlayListSearch.getVisibility() == View.GONE) {
      rlPlayListSearch.setVisibility(View.VISIBLE);
      actvPlayListSearch.requestFocus();
      MusicUtils.toggleKeyboard(getActivity(), true);

      tvPlayListSearchTitle.setVisibility(View.GONE);
      ibPlayListSearch.setClickable(false);
    } else {
      rlPlayListSearch.setVisibility(View.GONE);
      tvPlayListSearchTitle.setVisibility(View.VISIBLE);

      MusicUtils.toggleKeyboard(getActivity(), false);
    }
  }

  /**
   * searchQuery is updated before the search is issued, so showPlaylists sees the current query
   * when the results arrive.
   */
  @OnTextChanged(R.id.actv_song_search_track) void onPlayListTextChanged(CharSequence s, int start, int before, int count) {
    searchQuery = s.toString();
    search(s.toString());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViews();
  }

  @OnClick(R.id.ll_read_shared_playlist) void openReadSharedPlaylistAct() {
    // Reads the provider's playlists on the click and builds a summary such as "Rock(12), Jazz(3),
    // ", keeping the trailing separator.
    List<Playlist> playlists = presenter.loadPlaylistsFromProvider();

    StringBuilder sbList = new StringBuilder("");
    // Null and empty results are both treated as nothing found.
    if (playlists != null && playlists.size() != 0) {
      for (Playlist p : playlists) {
        sbList.append(p.getPlaylistName())
            .append("(")
            .append(p.getNoOfTracks())
            .append("), ");
      }

    } else {
      // With nothing to import, the import is recorded as done and the banner is hidden so it is
      // not offered again, but the dialog still shows the not-found text.
      sbList.append(getString(R.string.not_found_pl_tx));
      AppPreferences.setImportedGooglePlaylist(context, true);
      rl_read_shared_playlists.setVisibility(View.GONE);
    }

    showSharedPlaylistsDialog(sbList.toString(), playlists);
  }

  /**
   * Hides the shared floating menu whenever this tab is not visible; when the tab becomes visible,
   * the menu is shown again only if the lookup on the details container returns null.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (fabPlaylistMenu != null) {
      if (!isVisibleToUser) {
        fabPlaylistMenu.setVisibility(View.GONE);
      } else if (getChildFragmentManager().findFragmentById(R.id.fr_playlist_details) == null) {
        fabPlaylistMenu.setVisibility(View.VISIBLE);
      }
    }
  }

  @OnClick(R.id.btn_sort_list) void sortListPlayList() {
    sortHelper.showSortMenu(btnSortList, "PLAYLIST");
  }

  /**
   * Shows the empty-list ad only when ads are allowed and this tab is visible; while a details
   * page is added, that page gets the call instead.
   */
  @Override public void onVisible() {
    super.onVisible();
    try {
      if (AdUtils.canShowAds(getContext()) && getUserVisibleHint()) {
        if (detailsFragment != null && detailsFragment.isAdded()) {
          detailsFragment.onVisible();
        } else {
          if (playlists.isEmpty() && llAdsContainerEmptyPlaylist != null) {
            AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptyPlaylist, AdHolder.emptyPageBanner);
            try {
              // The placeholder image is hidden while the ad view is visible, so the two do not
              // share the empty area.
              if (AdHolder.emptyPageBanner != null && AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                ivPlaylistNoPlaylist.setVisibility(View.GONE);
              } else {
                ivPlaylistNoPlaylist.setVisibility(View.VISIBLE);
              }
            } catch (Exception e) {
              // Failures while checking the ad view are printed and ignored, so the ad container
              // stays as set above.
              e.printStackTrace();
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override public synchronized boolean handleBackPress() {
    // Drops the details page and shows the floating menu again before the base class handles the
    // back press.
    if (detailsFragment != null) {
      detailsFragment.onDestroy();
      detailsFragment = null;
      if (fabPlaylistMenu != null)
        fabPlaylistMenu.setVisibility(View.VISIBLE);
    }
    return super.handleBackPress();
  }

  void showAddPlaylistDialog() {
    // Returns early while the dialog is already showing, so repeated taps on the add button never
    // stack dialogs.
    if (addPlaylistDialog != null && addPlaylistDialog.isShowing()) {
      return;
    }
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(R.string.add_new_playlist_title);
    builder.cancelable(false);
    builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    builder.input(context.getString(R.string.add_new_playlist_hint), "", (dialog, input) -> {
    });
    builder.negativeText(R.string.msg_cancel);
    // This callback hides the keyboard before dismissing the dialog.
    builder.onNegative((dialog, which) -> {
      UtilsLib.hideKeyboard(context, dialog.getInputEditText());
      dialog.dismiss();
    });
    builder.positiveText(R.string.msg_add);
    builder.autoDismiss(false);
    builder.onPositive((dialog, which) -> {
      // The name is trimmed before both checks. Example: "  Road Trip " becomes "Road Trip"; an
      // all-space entry becomes empty and only raises the empty-name toast.
      String text = dialog.getInputEditText().getText().toString().trim();

      if (text.isEmpty()) {
        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_empty);
        return;
      }
      // When the name is empty or already exists, dismiss is not called, so the dialog stays open
      // for another try.
      if (presenter.playlistExists(text)) {
        MusicUtils.showToastFromResource(context, R.string.msg_playlist_name_exist);
      } else {
        presenter.createPlaylist(text);
        dialog.dismiss();
      }
    });
    // Kept in the field so the early return above can find it.
    addPlaylistDialog = builder.build();
    // IME_FLAG_NO_EXTRACT_UI stops the keyboard from taking over the screen with its own extracted
    // text editor, for example in landscape.
    addPlaylistDialog.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    addPlaylistDialog.show();
  }

  @Override public void onPlaylistMenuClick(Playlist playlist) {
    // Opens the details page for this playlist's id as a child fragment in the details container,
    // tagged "PLAYLIST_DETAILS". The floating menu is hidden until handleBackPress or
    // setUserVisibleHint shows it again.
    detailsFragment = PlaylistDetailsFragment.newInstance(playlist.getId());
    fabPlaylistMenu.setVisibility(View.GONE);
    FragmentUtils.addFragment(detailsFragment, true, "PLAYLIST_DETAILS", getChildFragmentManager(), R.id.fr_playlist_details);
  }

  @Override public void onPlaylistItemClick(View anchor, Playlist playlist, int position) {
    // The popup is created on first use and reused for every later item.
    if (playlistMenu == null) {
      playlistMenu = new MoreMenuPopup(context);
    }
    playlistMenu.show(anchor, playlist);
  }

  /**
   * The sort button and the empty-state views are always shown opposite to each other.
   */
  private void setEmptyState(boolean showEmpty) {
    if (showEmpty) {
      btnSortList.setVisibility(View.GONE);
      tvPlaylistNoPlaylist.setVisibility(View.VISIBLE);
      ivPlaylistNoPlaylist.setVisibility(View.VISIBLE);
      llAdsContainerEmptyPlaylist.setVisibility(View.VISIBLE);
      // Entering the empty state calls onVisible straight away, so the empty-list ad is requested
      // without waiting for the next visibility change.
      onVisible();
    } else {
      btnSortList.setVisibility(View.VISIBLE);
      tvPlaylistNoPlaylist.setVisibility(View.GONE);
      ivPlaylistNoPlaylist.setVisibility(View.GONE);
      llAdsContainerEmptyPlaylist.setVisibility(View.GONE);
    }
  }

  /**
   * Kept so that a repeat call while this dialog is showing returns early.
   */
  MaterialDialog foundPlaylistDialog = null;
  /**
   * Shows the summary text and offers a save. Saving copies the original provider list, not the
   * summary string, and records the import as done. Cancel only dismisses, so the banner can still
   * offer the import later.
   */
  void showSharedPlaylistsDialog(String playlists, List<Playlist> originPlaylist) {
    if (foundPlaylistDialog != null && foundPlaylistDialog.isShowing()) return;

    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    builder.title(R.string.found_pl_tx);
    builder.cancelable(false);
    builder.content(playlists);
    builder.negativeText(R.string.msg_cancel);
    builder.onNegative((dialog, which) -> {
      dialog.dismiss();
    });
    builder.positiveText(R.string.cp_save);
    builder.autoDismiss(false);
    builder.onPositive((dialog, which) -> {
      presenter.copyPlaylists(originPlaylist, true);
      AppPreferences.setImportedGooglePlaylist(context, true);
      dialog.dismiss();
    });
    foundPlaylistDialog = builder.build();
    foundPlaylistDialog.show();
  }
}
