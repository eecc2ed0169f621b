/*
 * Shows the available themes in a three-column grid, lets the user pick one and applies it on
 * save. onCreate binds the views and calls initToolbar, which sets up the action bar, the
 * scrolling title, the adapter and the EventBus registration; onDestroy removes the registration.
 * Saving passes the adapter's chosen name to changeTheme, which stores it through ThemeManager,
 * tells a running MusicService, and posts CHANGE_THEME so this screen and any other subscribers
 * restyle.
 */
package com.media.music.ui.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.event.EventType;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.base.BaseActivity;
import com.utility.R;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeThemeActivity extends BaseActivity {

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar)
    Toolbar toolbarChangeTheme;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.container)
    View container;

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.rv_themes)
    RecyclerView rvThemes;
    /**
     * Built in initToolbar from the shared theme list; read again on save to get the tile the user
     * last tapped.
     */
    private ThemeAdapter adapter;
    /**
     * Set to this activity in onCreate before initToolbar runs, since initToolbar passes it to the
     * adapter and the layout manager.
     */
    private Context context;

    private void initToolbar() {
        setSupportActionBar(toolbarChangeTheme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.act_change_app_theme);


        // Let a long toolbar title scroll as a marquee
        try {
            // Toolbar keeps its title view in a private field, so it is fetched by reflection;
            // Toolbar creates that view when a title is set, which is why setTitle runs first. If
            // the field is absent the exceptions below are swallowed and the title keeps its
            // default look.
            Field titleField = toolbarChangeTheme.getClass().getDeclaredField("mTitleTextView");
            titleField.setAccessible(true);
            TextView barTitleView = (TextView) titleField.get(toolbarChangeTheme);

            barTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            barTitleView.setFocusable(true);
            barTitleView.setFocusableInTouchMode(true);
            // A marquee only scrolls while its view is focused or selected, hence the focus and
            // selection calls; a repeat limit of -1 makes it scroll without end.
            barTitleView.requestFocus();
            barTitleView.setSingleLine(true);
            barTitleView.setSelected(true);
            barTitleView.setMarqueeRepeatLimit(-1);
            barTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        // Applies the current theme to the root container on entry; onEvent repeats this after
        // each change.
        applyTheme(container);
        adapter = new ThemeAdapter(context, ThemeManager.getInstance().getThemes());
        // Three columns, so the 15 themes fill five rows.
        rvThemes.setLayoutManager(new GridLayoutManager(context, 3));
        rvThemes.setAdapter(adapter);

        // Pairs with the unregister in onDestroy; without it onEvent never receives CHANGE_THEME.
        EventBus.getDefault().register(this);
    }

    protected void loadBottomBanner() {
        loadBannerAd(llBannerBottom, getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.banner_id));
    }

    /**
     * Stops at the first theme whose name matches. An unknown name changes nothing stored, yet
     * CHANGE_THEME is still posted after the loop.
     */
    public void changeTheme(String name) {
        List<ThemeInfo> themes = ThemeManager.getInstance().getThemes();
        for (ThemeInfo th : themes) {
            if (!th.name.equals(name)) {
                continue;
            }
            // For theme_random, ThemeManager swaps in a concrete theme here but stores the name
            // theme_random.
            ThemeManager.getInstance().setSelectedTheme(th);
            // The playback service may not exist; it is only told about the change when
            // MusicPlayer holds one.
            MusicService service = MusicPlayer.service;
            if (service != null)
                service.notifyChange("com.jvemedia.audiomusic.mp3player.musicplayer.themechanged");
            break;
        }
        EventBus.getDefault().post(EventType.CHANGE_THEME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jvemedia.audiomusic.mp3player.musicplayer.R.layout.activity_change_theme);
        ButterKnife.bind(this);
        context = this;
        initToolbar();
        loadBottomBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.jvemedia.audiomusic.mp3player.musicplayer.R.menu.menu_add_song_to_pl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the views can be restyled whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType event) {
        if (event == EventType.CHANGE_THEME) {
            applyTheme((View) findViewById(R.id.container));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save stores the tile the user last tapped and then closes the screen; leaving through Up
        // or back stores nothing.
        if (id == com.jvemedia.audiomusic.mp3player.musicplayer.R.id.action_save) {
            changeTheme(adapter.getSelectedThemeName());
            onBackPressed();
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
