/*
 * onCreate checks the file, prepares one MediaPlayer on it and sets two seek bars, in
 * milliseconds, that bound the part to keep. Play previews from the start bar while previewWatcher
 * polls for the end bar. Save opens FileSaveDialog with a Message whose main-thread handler runs
 * saveRingtone, which cuts the file, adds it to the media store and hands over to
 * afterSavingRingtone. A default sound that waits for the write-settings permission is kept in the
 * pending fields until onActivityResult. The preview stops on pause, and the player is released on
 * destroy.
 */
package com.media.music.ui.editor;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MusicUtils;

import java.io.File;
import java.io.IOException;

/**
 * Ringtone cutter: the song path comes as the intent's data; the user picks the start and the end
 * of the part to keep, can listen to it, and saves it through FileSaveDialog as a new MP3 of the
 * chosen kind. A saved alarm, notification or ringtone can then be made the default sound, and a
 * ringtone can be given to a contact through ChooseContactActivity. RESULT_OK tells the caller
 * that a new song file was added.
 */
public class RingtoneEditActivity extends BaseActivity {

    private Toolbar mToolbar;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvStart;
    private TextView tvEnd;
    private ImageButton btnPlay;

    private String filePath;
    private String songTitle;
    private int durationMs;
    private MediaPlayer player;
    /**
     * Created on the main thread, so previewWatcher runs there and may touch the views and the
     * player.
     */
    private final Handler handler = new Handler();

    /**
     * The sound waiting for the write-settings permission before it is made the default; request
     * code 10 is the one MusicUtils.requestWriteSettings uses.
     */
    private Uri pendingDefaultUri;
    /**
     * One of the FileSaveDialog FILE_KIND constants, read only while pendingDefaultUri is set.
     */
    private int pendingDefaultKind;

    /**
     * Stops the preview once it reaches the end position.
     */
    private final Runnable previewWatcher = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (player.getCurrentPosition() >= sbEnd.getProgress()) {
                    stopPreview();
                } else {
                    // The end is checked every 100 ms, so a preview can run up to about that long
                    // past the end bar.
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);

        Uri data = getIntent().getData();
        // Only the URI's path is used; a path that is not an existing file fails the check below.
        filePath = data == null ? null : data.getPath();
        if (filePath == null || !new File(filePath).exists()) {
            MusicUtils.showToastFromResource(this, R.string.msg_not_support_edit_audio_file);
            finish();
            return;
        }
        // For "My Song.mp3" the title is "My Song"; ".mp3" stays whole because the dot must come
        // after index 0.
        songTitle = new File(filePath).getName();
        if (songTitle.lastIndexOf('.') > 0) {
            songTitle = songTitle.substring(0, songTitle.lastIndexOf('.'));
        }

        mToolbar = findViewById(R.id.tool_bar);
        sbStart = findViewById(R.id.sb_start);
        sbEnd = findViewById(R.id.sb_end);
        tvStart = findViewById(R.id.tv_start_time);
        tvEnd = findViewById(R.id.tv_end_time);
        btnPlay = findViewById(R.id.btn_play);
        ((TextView) findViewById(R.id.tv_song_name)).setText(songTitle);

        applyTheme(findViewById(com.utility.R.id.container));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.edit_ringtone_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            // prepare runs synchronously on the main thread. A failure leaves durationMs at 0, and
            // getDuration gives -1 when the length is unknown, so both cases close the activity.
            player.prepare();
            durationMs = player.getDuration();
        } catch (IOException | RuntimeException e) {
            durationMs = 0;
        }
        if (durationMs <= 0) {
            MusicUtils.showToastFromResource(this, R.string.msg_not_support_edit_audio_file);
            finish();
            return;
        }
        // If the song ends before the end bar is reached, completion resets the play button.
        player.setOnCompletionListener(mp -> stopPreview());

        // Positions are in milliseconds; the whole song is selected at first.
        sbStart.setMax(durationMs);
        sbEnd.setMax(durationMs);
        sbStart.setProgress(0);
        sbEnd.setProgress(durationMs);
        updateTimes();
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end, and the end never goes before the start.
                if (seekBar == sbStart && progress > sbEnd.getProgress()) {
                    // setProgress calls this listener again with the clamped value, which then
                    // passes both checks.
                    sbStart.setProgress(sbEnd.getProgress());
                } else if (seekBar == sbEnd && progress < sbStart.getProgress()) {
                    sbEnd.setProgress(sbStart.getProgress());
                }
                updateTimes();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching either bar stops a preview, so it never plays outside the new range.
                stopPreview();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(rangeListener);
        sbEnd.setOnSeekBarChangeListener(rangeListener);

        btnPlay.setOnClickListener(v -> {
            if (player.isPlaying()) {
                stopPreview();
            } else {
                // Each play starts again at the start bar instead of resuming where the last
                // preview paused.
                player.seekTo(sbStart.getProgress());
                player.start();
                btnPlay.setImageResource(R.drawable.ic_pause_max);
                handler.post(previewWatcher);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            stopPreview();
            // The dialog replies on the main looper, with the typed name in obj and the kind in
            // arg1.
            Message response = Message.obtain(new Handler(Looper.getMainLooper(), msg -> {
                saveRingtone((String) msg.obj, msg.arg1);
                return true;
            }));
            new FileSaveDialog(this, songTitle, response).show();
        });
        findViewById(R.id.btn_help).setOnClickListener(v -> new GuideDialog(this, true).show());

        // The guide opens by itself until the user chooses to hide it; the help button always
        // opens it.
        if (!TipPreferences.isGuideHidden(this)) {
            new GuideDialog(this, false).show();
        }
    }

    private void updateTimes() {
        tvStart.setText(MusicUtils.formatDuration(sbStart.getProgress()));
        tvEnd.setText(MusicUtils.formatDuration(sbEnd.getProgress()));
    }

    /**
     * btnPlay and player may still be null here, because onCreate can finish before it sets them
     * and onPause and onDestroy still run afterwards.
     */
    private void stopPreview() {
        handler.removeCallbacks(previewWatcher);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (btnPlay != null) {
            btnPlay.setImageResource(R.drawable.ic_play_max);
        }
    }

    /**
     * Writes the selected part to a new file of the kind and adds it to the media store.
     */
    private void saveRingtone(String title, int kind) {
        long start = sbStart.getProgress();
        long end = sbEnd.getProgress();
        // Equal bars, for example both at 5000 ms, select nothing, so no file is written.
        if (end <= start) {
            MusicUtils.showToastFromResource(this, R.string.msg_ringtone_range_empty);
            return;
        }
        File outFile = RingtoneUtils.makeRingtoneFile(title, kind);
        try {
            RingtoneUtils.cutMp3(new File(filePath), outFile, start, end, durationMs);
        } catch (IOException e) {
            // The partly written output is deleted so no broken file remains.
            outFile.delete();
            MusicUtils.showToastFromResource(this, R.string.msg_save_ringtone_failed);
            return;
        }
        // The stored duration is the part's length, for example 30000 - 10000 = 20000 ms.
        Uri newUri = RingtoneUtils.insertRingtone(this, outFile, title, kind, end - start);
        if (newUri == null) {
            MusicUtils.showToastFromResource(this, R.string.msg_save_ringtone_failed);
            return;
        }
        // The result is set before the follow-up dialog, so the caller learns of the new file
        // however the user then leaves.
        setResult(RESULT_OK, new Intent().setData(newUri));
        MusicUtils.showBottomToast(this, getString(R.string.msg_ringtone_saved) + " " + outFile.getName());
        afterSavingRingtone(newUri, kind);
    }

    /**
     * Music is just saved; the other kinds are offered as the default sound, a ringtone also to a
     * contact.
     */
    private void afterSavingRingtone(Uri uri, int kind) {
        if (kind == FileSaveDialog.FILE_KIND_MUSIC) {
            finish();
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.msg_ringtone_saved_what_next);
        // The dialog cannot be dismissed, so the activity closes only through one of its buttons,
        // and each of them ends in finish, at once or after the permission screen returns.
        builder.cancelable(false);
        builder.positiveText(R.string.btn_set_as_default_sound);
        builder.onPositive((dialog, which) -> setAsDefaultSound(uri, kind));
        if (kind == FileSaveDialog.FILE_KIND_RINGTONE) {
            builder.neutralText(R.string.btn_assign_to_contact);
            builder.onNeutral((dialog, which) -> {
                Intent intent = new Intent(this, ChooseContactActivity.class);
                intent.setData(uri);
                startActivity(intent);
                finish();
            });
        }
        builder.negativeText(R.string.msg_cancel);
        builder.onNegative((dialog, which) -> finish());
        builder.show();
    }

    private void setAsDefaultSound(Uri uri, int kind) {
        if (MusicUtils.canWriteSettings(this)) {
            RingtoneUtils.setDefaultSound(this, uri, kind);
            MusicUtils.showToastFromResource(this, R.string.msg_default_sound_set);
            finish();
        } else {
            // Kept before the request because the answer comes back later, through
            // onActivityResult.
            pendingDefaultUri = uri;
            pendingDefaultKind = kind;
            MusicUtils.requestWriteSettings(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the permission is checked again. Without a pending sound,
        // request code 10 does nothing.
        if (requestCode == 10 && pendingDefaultUri != null) {
            if (MusicUtils.canWriteSettings(this)) {
                RingtoneUtils.setDefaultSound(this, pendingDefaultUri, pendingDefaultKind);
                MusicUtils.showToastFromResource(this, R.string.msg_default_sound_set);
            } else {
                MusicUtils.showToastFromResource(this, R.string.lbl_alert_write_settings_has_been_denied);
            }
            // Closes whether or not the permission was given, as the direct path does.
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the preview from playing on while the activity is in the background.
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so the watcher never polls a released player.
        // Nulling the player makes later calls skip it.
        handler.removeCallbacks(previewWatcher);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
