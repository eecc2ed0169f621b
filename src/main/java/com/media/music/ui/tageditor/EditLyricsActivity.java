/*
 * Screen for viewing and editing one song's lyrics, where the song is looked up in the database by
 * the id passed as the LONG_SONG_ID_KEY intent extra. On creation it binds views, loads the song,
 * and fills the toolbar title and the edit box through readLyrics, which prefers a separately
 * stored lyrics file over the LYRICS tag. It also wires the clear, search and paste hints to their
 * listeners. The save menu item writes changed text through WriteTagsTask with a
 * LyricsSaveCallback and then leaves the screen.
 */
package com.media.music.ui.tageditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.ArtworkInfo;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MusicUtils;
import com.utility.DebugLog;
import com.utility.R;
import com.utility.UtilsLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

public class EditLyricsActivity extends BaseActivity {

    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.toolbar)
    Toolbar toolbarEditLyrics;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    @BindView(R.id.container)
    View container;

    /**
     * Created by showBanner and left null when any of its early checks fails. onPause, onResume
     * and onDestroy forward to it only when it is set.
     */
    com.google.android.gms.ads.AdView adView;
    private Context activityContext;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_clear_hint)
    TextView tv_clear_hint;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_search_hint)
    TextView tv_search_hint;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.tv_paste_hint)
    TextView tv_paste_hint;
    @BindView(com.jvemedia.audiomusic.mp3player.musicplayer.R.id.et_lyric)
    EditText et_lyric;

    /**
     * Stays null when no id extra is passed or the database returns no song. The save item,
     * getSongPaths and readLyrics all handle that case.
     */
    Song song = null;
    int loadAttempts = 0;

    private void setupToolbarAndLyrics() {
        setSupportActionBar(toolbarEditLyrics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String songtitle = "";
        if (song != null) {
            // Used both in the title and as the lyrics search term: a title Intro and an artist
            // Band give "Intro Band". It is empty when there is no song.
            songtitle = song.title + " " + song.artistName;
        }
        try {
            Class<?> superclass = toolbarEditLyrics.getClass();
            // Reaches the toolbar's private title TextView by reflection, looking the field up on
            // the toolbar's runtime class. If the field is missing or not accessible, the
            // exception is ignored and the title keeps its default look.
            Field f = superclass.getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView mTitleTextView1 = (TextView) f.get(toolbarEditLyrics);
            // Marquee scrolling needs a single line, the selected state and focus together. A
            // repeat limit of -1 scrolls without end, and the text size is set to 16 sp.
            mTitleTextView1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTitleTextView1.setFocusable(true);
            mTitleTextView1.setFocusableInTouchMode(true);
            mTitleTextView1.requestFocus();
            mTitleTextView1.setSingleLine(true);
            mTitleTextView1.setSelected(true);
            mTitleTextView1.setMarqueeRepeatLimit(-1);
            mTitleTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } catch (NoSuchFieldException e) {/*ignore*/ } catch (IllegalAccessException e1) {/*ignore*/}

        // Gives the edit-lyrics label followed by ": Intro Band" for the example above, or the
        // label followed by ": " alone when there is no song.
        String title = getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.edit_lyrics_txt) + ": " + songtitle;
        getSupportActionBar().setTitle(title);

        applyTheme(container);
        // A null from readLyrics, for a missing song or any read failure, becomes an empty edit
        // box.
        String lyrics = readLyrics(song);
        if (lyrics == null)
            lyrics = "";

        et_lyric.setText(lyrics);
        tv_clear_hint.setOnClickListener(new ClearLyricsClickListener(this));
        // The search listener gets the same title-plus-artist string that is shown in the toolbar.
        tv_search_hint.setOnClickListener(new SearchLyricsClickListener(this, songtitle));
        tv_paste_hint.setOnClickListener(new PasteLyricsClickListener(this));
    }

    public void openUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        // Starts the browser only when some activity can handle the VIEW intent, so a device
        // without one ignores the click instead of throwing.
        if (launchBrowser.resolveActivity(getPackageManager()) != null) {
            startActivity(launchBrowser);
        }
    }

    public static AudioFile readAudioFile(String path) {
        try {
            // Same contract as the dialog helper: a failure is logged and an empty AudioFile is
            // returned.
            return AudioFileIO.read(new File(path));
        } catch (Exception ex) {
            DebugLog.loge("Could not read audio file " + path);
            return new AudioFile();
        }
    }

    private void saveLyrics(String text) {
        if (text == null)
            return;
        Map<FieldKey, String> fields = new EnumMap<>(FieldKey.class);
        // The tag gets the trimmed text while the callback keeps the raw text for its file write:
        // "  la la \n" is stored as "la la" in the tag and exactly as typed in the file.
        fields.put(FieldKey.LYRICS, text.trim());
        saveTags(song, fields, null, new LyricsSaveCallback(this, text));
    }

    protected List<String> getSongPaths() {
        // Holds zero or one path, and is an empty list when no song is loaded.
        List<String> paths = new ArrayList<>(1);
        if (song != null) {
            paths.add(song.data);
        }
        return paths;
    }

    protected void saveTags(Song song, Map<FieldKey, String> changes, ArtworkInfo artworkInfo, BaseTagDialog.TagSaveCallback saveCallback) {
        // The request carries the song, its path list, the changed fields and the artwork info,
        // which is null for lyrics edits. Results come back through saveCallback.
        WriteTagsTask task = new WriteTagsTask(this, saveCallback);
        task.execute(new WriteTagsTask.WriteTagsRequest(song, getSongPaths(), changes, artworkInfo));
    }

    public static String readLyrics(Song song) {
        if (song != null) {
            try {
                // An id of -1 marks a song without a database record, and such songs, like a null
                // song, give null.
                if (song.getId() != -1) {
                    File newLyricsFile = null;
                    StringBuilder text = new StringBuilder();
                    // A separately saved lyrics file takes precedence over the embedded tag
                    try {
                        // The lyrics file path comes from MusicUtils.getThumbnailPath for the
                        // song's cursor id, the same path LyricsSaveCallback writes.
                        String path = MusicUtils.getThumbnailPath(song.getCursorId());
                        newLyricsFile = new File(path);
                        if (newLyricsFile.exists()) {
                            BufferedReader buf = null;
                            try {
                                // If reading or closing fails, control falls through to the
                                // embedded tag, and text gathered so far is dropped.
                                buf = new BufferedReader(new FileReader(newLyricsFile));
                                String line;
                                // Each line gets a trailing newline, so a file with lines a and b
                                // gives "a\nb\n", and an empty file gives an empty string.
                                while ((line = buf.readLine()) != null) {
                                    text.append(line);
                                    text.append('\n');
                                }
                                return text.toString();
                            } catch (Exception ignored) {
                            } finally {
                                if (buf != null) {
                                    buf.close();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // Without a readable lyrics file, the first LYRICS value of the song file's
                    // tag is returned, and a default tag is created when none exists.
                    AudioFile f = readAudioFile(song.data);
                    Tag t = f.getTagOrCreateAndSetDefault();
                    return t.getFirst(FieldKey.LYRICS);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jvemedia.audiomusic.mp3player.musicplayer.R.layout.activity_edit_lyrics);
        ButterKnife.bind(this);
        // Must be set before overrideEnterTransition, since showBanner uses it for the network
        // check and to build the banner.
        activityContext = EditLyricsActivity.this;
        // Defaults to -1, the value readLyrics treats as having no record, when there is no intent
        // or no extra.
        long id = -1;
        if (getIntent() != null) {
            id = getIntent().getLongExtra("LONG_SONG_ID_KEY", -1);
        }
        if (id != -1) {
            song = DatabaseManager.getInstance().getDaoHelper().getSong(id);
        }
        // Runs after the song lookup so the title and lyrics reflect the loaded song.
        setupToolbarAndLyrics();
        overrideEnterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.jvemedia.audiomusic.mp3player.musicplayer.R.menu.menu_add_song_to_pl, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        try {
            // Deletes the whole cache directory, including the directory itself, each time this
            // screen is destroyed. Failures are ignored.
            clearCache(this);
        } catch (Exception e) {
        }
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.jvemedia.audiomusic.mp3player.musicplayer.R.id.action_save) {
            // With no song the item is consumed and the screen stays open.
            if (song == null)
                return true;
            String newLyrics = et_lyric.getText().toString();
            // The comparison is against freshly read lyrics, so any difference, even a trailing
            // newline that came from a lyrics file, triggers a save.
            String oldLyrics = readLyrics(song);
            if (isSameText(oldLyrics, newLyrics) == false) {
                saveLyrics(newLyrics);
            }
            // Leaves right after starting the save, without waiting for the background task.
            // Results arrive through LyricsSaveCallback.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean isSameText(String s1, String s2) {
        // Null and empty count as equal, so leaving lyrics empty when none were ever stored writes
        // nothing.
        if (s1 == null)
            s1 = "";
        if (s2 == null)
            s2 = "";
        return s1.equals(s2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    protected void overrideEnterTransition() {
        // Only requests the bottom banner, using the ad unit id stored in resources.
        showBanner(getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.banner_single_acts), activityContext);
    }

    public static void clearCache(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            deleteRecursively(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteRecursively(File file) {
        // Walks depth-first, in the order list() returns the children: each child is removed
        // before its directory, and the first failure stops the walk and returns false, leaving
        // the rest in place. For a directory holding file a and folder b containing c, the order
        // is a, then c, then b, then the directory itself. A null or missing path returns false.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            // the directory is now empty so delete it
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    private void showBanner(String adUnitId, Context context) {

        // The banner is shown only on large screens, when AdUtils allows ads and a network
        // connection exists. Otherwise adView is left as it was.
        if (!MainActivity.isLargeScreen) return;
        if (!AdUtils.canShowAds(asContext())) return;

        if (UtilsLib.isNetworkConnect(activityContext) == false) {
            return;
        }

        if (adView != null) {
            // Any previous banner is detached from its parent before a new one is created, so the
            // container does not hold both.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adView = AdUtils.createBannerAdView(activityContext, adUnitId, new EditLyricsAdListener(this));
        AdUtils.addBannerToContainer(asContext(), llBannerBottom, adView);
    }

}
