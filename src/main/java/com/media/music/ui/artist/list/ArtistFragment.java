/*
 * Shows the artist list screen: a RecyclerView fed by ArtistListPresenter, a search box, a sort
 * menu, an alphabet index, an empty state and banner ads. The presenter is made in onCreate and
 * views are bound in onCreateView. setupViews then creates the adapter over the fragment's own
 * artists list before asking the presenter to load. Results come back through showArtists, which
 * refills that same list, so the adapter, getLetterPosition and the empty state all read one
 * shared list.
 */
package com.media.music.ui.artist.list;

import android.content.Context;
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
import com.media.music.prefs.AppPreferences;
import com.media.music.data.models.Artist;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.menu.MoreMenuPopup;
import com.media.music.menu.SortPopup;
import com.media.music.ui.artist.details.ArtistDetailsFragment;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.FragmentUtils;
import com.media.music.utils.MusicUtils;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements ArtistListView {

    @BindView(R.id.rv_artists)
    RecyclerView rvArtists;
    @BindView(R.id.swipe_refresh_artists)
    SwipeRefreshLayout swipeRefreshArtists;
    @BindView(R.id.iv_no_data)
    ImageView ivArtistNoArtist;
    @BindView(R.id.tv_no_data)
    TextView tvArtistNoArtist;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyArtist;
    @BindView(R.id.ib_song_search)
    ImageView ibArtistSearch;
    @BindView(R.id.txt_search_title)
    TextView tvArtistSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvArtistSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlArtistSearch;
    @BindView(R.id.box_search)
    View boxArtistSearch;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;
    @BindView(R.id.btn_sort_list)
    View btnSortList;
    @BindView(R.id.alphSectionIndex)
    Alphabetik alphabetik;

    Context context;
    private ArtistListPresenter presenter;
    private ArtistAdapter adapter;
    private ArtistDetailsFragment detailsFragment;
    /**
     * Shared with the adapter, so it must be cleared and refilled, never reassigned, or the
     * adapter would keep reading the old list.
     */
    private List<Artist> artists = new ArrayList<>();
    /**
     * Last text typed into the search box. While it is non-empty, showArtists leaves the title and
     * hint unchanged, so a filtered result does not replace the count shown there.
     */
    private String searchQuery = "";
    private Unbinder unbinder;
    private MoreMenuPopup artistMenu;
    private SortPopup sortMenu;
    AdView adView;

    public static ArtistFragment newInstance() {
        Bundle args = new Bundle();
        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupSearch() {
        MusicUtils.toggleKeyboard(getActivity(), false);
        actvArtistSearch.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        // Any of these five editor actions runs the search, hides the keyboard, then gives focus
        // back to the field after 200 ms. The listener returns false, so the action is not
        // reported as consumed.
        actvArtistSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND) {
                search(actvArtistSearch.getText().toString());
                UtilsLib.showOrHideKeyboard(getHostActivity(), false);
                new Handler().postDelayed(() -> actvArtistSearch.requestFocus(), 200);
            }
            return handled;
        });
    }

    /**
     * Switches between the list controls and the no-artist message. The empty branch also calls
     * onVisible, so the empty-page banner can be placed in its container.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            btnSortList.setVisibility(View.GONE);
            tvArtistNoArtist.setVisibility(View.VISIBLE);
            ivArtistNoArtist.setVisibility(View.VISIBLE);
            llAdsContainerEmptyArtist.setVisibility(View.VISIBLE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.GONE);
            onVisible();
        } else {
            btnSortList.setVisibility(View.VISIBLE);
            tvArtistNoArtist.setVisibility(View.GONE);
            ivArtistNoArtist.setVisibility(View.GONE);
            llAdsContainerEmptyArtist.setVisibility(View.GONE);
            if (llBannerBottom != null)
                llBannerBottom.setVisibility(View.VISIBLE);
        }
    }

    private void search(String query) {
        presenter.search(query);
    }

    /**
     * Maps an index letter to the adapter position of the first artist whose name starts with it,
     * ignoring case. '&' means the top row, '#' the last row, and no match gives -1. For Adele,
     * Beck and bjork, the letter B gives 1. Names that are null or empty are skipped but still
     * counted, so positions stay aligned with the adapter.
     */
    final int getLetterPosition(String letter) {
        if (letter.equalsIgnoreCase("&")) {
            return 0;
        }

        if (letter.equalsIgnoreCase("#")) {
            return artists.size() - 1;
        }

        int section = 0;
        for (Artist artist : artists) {
            if (artist.getArtistName() != null && artist.getArtistName().length() >= 1) {
                String nameInitial = artist.getArtistName().charAt(0) + "";
                if (nameInitial.equalsIgnoreCase("" + letter)) {
                    return section;
                }
            }
            section++;
        }
        return -1;
    }

    //-----------------------------------------------------------------------
    //LIFE CYCLE - INTERFACE
    //-----------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new ArtistListPresenter(context);
        presenter.setView(this);
        sortMenu = new SortPopup(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        unbinder = ButterKnife.bind(this, view);

        ivArtistNoArtist.setImageResource(R.drawable.ic_no_artist);
        tvArtistNoArtist.setText(R.string.tab_artist_no_artist);
        // The banner is created once per view, after a 10 ms post, and only when ads are allowed;
        // onDestroyView resets adView.
        if (adView == null && com.media.music.utils.AdUtils.canShowAds(getContext())) {
            new Handler().postDelayed(new BannerLoader(this), 10);
        }
        // On a first creation artists is still empty, so the alphabet index starts hidden until
        // showArtists calls this again.
        showLoading();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void updateEmptyState() {
        if (artists.isEmpty()) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }

    private void setupViews() {
        tvArtistSearchTitle.setText(R.string.title_search_artists);
        actvArtistSearch.setHint(R.string.title_search_artists);

        // The adapter gets the fragment's own list, with the fragment as listener. It must exist
        // before loadArtists, because showArtists notifies it.
        adapter = new ArtistAdapter(context, artists, this);
        rvArtists.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvArtists.setAdapter(adapter);
        swipeRefreshArtists.setOnRefreshListener(() -> presenter.loadArtists());
        presenter.loadArtists();

        setupSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        unbinder.unbind();
        presenter.onDestroy();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        try {
            // While a details page is added, visibility goes to it instead. Otherwise, and only
            // with an empty list, the shared empty-page banner goes into this screen's container,
            // and the no-artist image is hidden whenever that banner is visible. Any exception is
            // printed and ignored.
            if (com.media.music.utils.AdUtils.canShowAds(getContext()) && getUserVisibleHint()) {
                if (detailsFragment != null && detailsFragment.isAdded()) {
                    detailsFragment.onVisible();
                } else if (artists.isEmpty()) {
                    com.media.music.utils.AdUtils.addBannerToContainer(getContext(), llAdsContainerEmptyArtist, com.media.music.utils.AdHolder.emptyPageBanner);
                    if (com.media.music.utils.AdHolder.emptyPageBanner != null && com.media.music.utils.AdHolder.emptyPageBanner.getVisibility() == View.VISIBLE) {
                        ivArtistNoArtist.setVisibility(View.GONE);
                    } else {
                        ivArtistNoArtist.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean handleBackPress() {
        // Clearing the reference stops onVisible from forwarding to that details page.
        if (detailsFragment != null) {
            detailsFragment.onDestroy();
            detailsFragment = null;
        }
        return super.handleBackPress();
    }

    @Override
    public void showLoading() {
        AlphabetSettings.loadSettings(context);
        // The index appears only when it is enabled in settings, artists are sorted by name and at
        // least 15 are loaded; its letter order follows the sort direction. With 14 artists, for
        // example, it is hidden.
        if (AlphabetSettings.isAlphabetEnabled() && AppPreferences.getArtistSortBy(context).equals(ArtistSort.NAME)
                && artists != null
                && artists.size() >= 15) {
            if (AppPreferences.isArtistSortAscending(context)) {
                alphabetik.setAlphabet(AlphabetSettings.ascendingAlphabet);
            } else {
                alphabetik.setAlphabet(AlphabetSettings.descendingAlphabet);
            }
            alphabetik.setVisibility(View.VISIBLE);
            alphabetik.setOnLetterSelectListener(new LetterSelectListener(this));
        } else {
            alphabetik.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArtists(List<Artist> data) {
        if (swipeRefreshArtists.isRefreshing()) swipeRefreshArtists.setRefreshing(false);
        // The shared list is refilled in place, and a null result counts as empty.
        artists.clear();

        if (data != null) {
            artists.addAll(data);
        }

        // Rerun with the new size so the alphabet index can appear or disappear before the list is
        // redrawn.
        showLoading();
        adapter.notifyDataSetChanged();


        if (artists.isEmpty()) {
            if (TextUtils.isEmpty(searchQuery)) {
                tvArtistSearchTitle.setText(R.string.title_search_artists);
                actvArtistSearch.setHint(R.string.title_search_artists);
            }
            setEmptyState(true);
        } else {
            // Only an unfiltered result writes the count into the title and hint: the search title
            // followed by ' (42)' for 42 artists.
            if (TextUtils.isEmpty(searchQuery)) {
                tvArtistSearchTitle.setText(context.getString(R.string.title_search_artists) + " (" + artists.size() + ")");
                actvArtistSearch.setHint(context.getString(R.string.title_search_artists) + " (" + artists.size() + ")");
            }
            updateEmptyState();
        }
    }

    @Override
    public void onArtistClick(Artist artist) {
        // Each tap builds a new details page and adds it to the child container under the
        // ARTIST_DETAILS tag. The reference is kept for onVisible and handleBackPress.
        detailsFragment = ArtistDetailsFragment.newInstance(artist);
        FragmentUtils.addFragment(detailsFragment, true, "ARTIST_DETAILS", getChildFragmentManager(), R.id.fr_artist_details);
    }

    @Override
    public void onArtistMoreClick(View v, Artist artist, int pos) {
        if (artistMenu == null) artistMenu = new MoreMenuPopup(context);
        artistMenu.show(v, artist);
    }

    final void loadBanner(final String ids, final Context c) {
        // Runs only on large screens, with ads allowed and a network connection. Any earlier
        // banner is taken off its parent before a new one is made and added to the bottom
        // container.
        if (MainActivity.isLargeScreen && com.media.music.utils.AdUtils.canShowAds(getContext()) && UtilsLib.isNetworkConnect(context)) {
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = com.media.music.utils.AdUtils.createBannerAdView(context, ids, new BannerAdListener(this));
            com.media.music.utils.AdUtils.addBannerToContainer(getContext(), llBannerBottom, adView);
        }
    }

    int adRetryCount = 0;

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onArtistsSearch() {
        // Toggles the search row. Opening it focuses the field, shows the keyboard, hides the
        // title and makes the search icon unclickable; onClearArtistSearch makes the icon
        // clickable again.
        if (rlArtistSearch.getVisibility() == View.GONE) {
            rlArtistSearch.setVisibility(View.VISIBLE);
            actvArtistSearch.requestFocus();
            MusicUtils.toggleKeyboard(getActivity(), true);
            tvArtistSearchTitle.setVisibility(View.GONE);
            ibArtistSearch.setClickable(false);
        } else {
            rlArtistSearch.setVisibility(View.GONE);
            tvArtistSearchTitle.setVisibility(View.VISIBLE);
            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onArtistsTextChanged(CharSequence text, int start, int before, int count) {
        // Every text change, including clearing to empty, stores the query and asks the presenter
        // to search. The stored query decides in showArtists whether the count title is updated.
        searchQuery = text.toString();
        search(text.toString());
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearArtistSearch() {
        // A tap while the field has text empties it, which fires onArtistsTextChanged with an
        // empty query. A tap on an empty field closes the search row and restores the title and
        // the search icon.
        if (actvArtistSearch.getText() != null && !actvArtistSearch.getText().toString().isEmpty())
            actvArtistSearch.setText(null);
        else {
            tvArtistSearchTitle.setVisibility(View.VISIBLE);
            rlArtistSearch.setVisibility(View.GONE);
            ibArtistSearch.setClickable(true);
            MusicUtils.toggleKeyboard(getActivity(), false);
        }
    }

    @OnClick(R.id.btn_sort_list)
    void sortListArtist() {
        sortMenu.showSortMenu(btnSortList, "ARTIST");
    }
}
