/*
 * Lets the user arm a sleep timer. A switch shows a seek bar of 0 to 120 minutes, and an
 * AlarmManager alarm later starts MusicService with a quit action. The end time is stored through
 * SleepTimerListener as an elapsedRealtime timestamp, so a reopened dialog can pick it up again.
 * onStart reads it back, sets the seek bar and the text, and starts a countdown by posting
 * tickRunnable to handler; onStop and switching off stop that countdown. updateStopAlarm cancels
 * any scheduled quit alarm and, when asked, schedules a new one from the seek bar's minutes.
 */
package com.media.music.ui.player;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicService;
import com.media.music.ui.theme.ThemeInfo;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.MusicUtils;

import java.util.Locale;

public class TimerDialog extends DialogFragment {

    /**
     * Created without a Looper argument, so it posts to the thread that builds the dialog.
     */
    Handler handler = new Handler();
    /**
     * Holds the value given to startCountdown. refreshTimer passes the milliseconds remaining
     * there, not a clock time, and cancelTimer resets it to 0.
     */
    long timerEndTime = 0;
    /**
     * Guards cancelTimer, so callbacks are removed and state is reset only after a countdown has
     * started.
     */
    boolean timerRunning = false;

    /**
     * The same instance is both posted and removed, which lets removeCallbacks in cancelTimer find
     * it.
     */
    private Runnable tickRunnable = new ProgressUpdateTask(this);
    private TextView timerTextView;
    SeekBar timerSeekBar;
    SleepTimerListener listener;

    /**
     * Retaining the instance keeps the handler, the listener and the countdown fields when the
     * host activity is recreated.
     */
    public TimerDialog() {
        setRetainInstance(true);
    }

    /**
     * Example: a stored end of 1,000,000 with elapsedRealtime at 940,000 gives 60,000 ms. A past
     * end, a missing listener or a stored value of zero or less gives 0.
     */
    private long getRemainingTime() {
        long sleepTime = listener == null ? 0 : listener.getSleepTime();
        if (sleepTime <= 0) {
            return 0;
        }
        long remaining = sleepTime - SystemClock.elapsedRealtime();
        return remaining > 0 ? remaining : 0;
    }

    /**
     * The same action and component are built for both lookup and scheduling, so PendingIntent
     * matching finds the intent of an earlier alarm.
     */
    private Intent buildQuitIntent() {
        return new Intent(getActivity(), MusicService.class)
                .setAction("com.jvemedia.audiomusic.mp3player.musicplayer.quitservice");
    }

    final void cancelTimer() {
        if (timerRunning) {
            handler.removeCallbacks(tickRunnable);
            timerRunning = false;
            timerEndTime = 0;
        }
    }

    /**
     * Example: 150,000 ms remaining sets progress 2 and the text 02:30, then starts the countdown.
     * With 0 remaining it shows 00:00 and posts nothing.
     */
    private void refreshTimer() {
        long remaining = getRemainingTime();
        int minute = (int) remaining / 60000;
        timerSeekBar.setProgress(minute);
        setDurationText(formatDuration(remaining));
        if (remaining > 0) {
            startCountdown(remaining);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message keeps the teardown of the dialog with the view from
        // reporting a dismissal, so a retained instance is not removed during recreation.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, so the display follows the stored end time.
        refreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only the on-screen countdown; a scheduled quit alarm stays in place.
        cancelTimer();
    }

    void setDurationText(String text) {
        if (timerTextView != null) {
            // The value is set in bold between the duration_enable and minute strings through
            // Html.fromHtml.
            timerTextView.setText(Html.fromHtml(getString(R.string.duration_enable) + " <b>" + text + "</b> " + getString(R.string.minute)));
            timerTextView.setSelected(true);
        }
    }

    final void updateStopAlarm(boolean update) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling only
        // happens for one created earlier.
        PendingIntent existing = buildServicePendingIntent(PendingIntent.FLAG_NO_CREATE);

        if (existing != null) {
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(existing);
            // Cancelling the PendingIntent as well as the alarm makes a later FLAG_NO_CREATE
            // lookup return null.
            existing.cancel();
        }

        if (update) {
            PendingIntent pendingIntent = buildServicePendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
            // Example: progress 30 schedules the alarm 1,800,000 ms from now on the
            // elapsed-realtime clock. ELAPSED_REALTIME_WAKEUP uses that same clock, which keeps
            // counting through sleep.
            long endTime = computeEndTime(timerSeekBar.getProgress());
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, endTime, pendingIntent);
        }
    }


    void startCountdown(long time) {
        timerEndTime = time;
        timerRunning = true;
        // Posting at once runs the first tick without waiting.
        handler.post(tickRunnable);
    }

    private PendingIntent buildServicePendingIntent(int flags) {
        return PendingIntent.getService(getActivity(), 0, buildQuitIntent(), flags);
    }

    long computeEndTime(int minutes) {
        // The product is computed in int before it is widened; the seek bar maximum of 120 gives
        // 7,200,000, well within range.
        return SystemClock.elapsedRealtime() + minutes * 60 * 1000;
    }

    /**
     * Without a listener, the remaining time reads 0 and switching off does not clear the stored
     * time.
     */
    public void setListener(SleepTimerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_stop_timer, null);
        applyTheme(view);

        timerSeekBar = view.findViewById(R.id.sb_timer);
        timerSeekBar.getThumb().setColorFilter(ContextCompat.getColor(getActivity(), R.color.green_common), PorterDuff.Mode.SRC_IN);
        // Progress counts whole minutes, so the timer spans 0 to 120 minutes.
        timerSeekBar.setMax(120);

        timerTextView = view.findViewById(R.id.tv_timer);
        RelativeLayout rlTimer = view.findViewById(R.id.rl_timer);

        SwitchCompat switchCompat = view.findViewById(R.id.sw_duration);
        // On API level 17 and below, the switch's top margin grows by 150 pixels.
        if (Build.VERSION.SDK_INT <= 17) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) switchCompat.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin + 150, params.rightMargin, params.bottomMargin);
            switchCompat.requestLayout();
        }
        switchCompat.getThumbDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        // Switching on only shows the seek bar at 0 and schedules nothing. Switching off clears
        // the stored time, cancels any alarm, hides the seek bar and stops the countdown. In both
        // cases the text resets to default_position.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setDurationText(getString(R.string.default_position));
            if (isChecked) {
                rlTimer.setVisibility(View.VISIBLE);
                timerSeekBar.setProgress(0);
            } else {
                if (listener != null) {
                    listener.setSleepTime(0);
                }
                updateStopAlarm(false);
                rlTimer.setVisibility(View.GONE);
                cancelTimer();
            }
        });
        timerSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // Passing false keeps the custom view out of a scroll wrapper.
        builder.customView(view, false);
        return builder.build();
    }

    /**
     * Example: 150,000 gives 02:30, and 3,725,000 gives 62:05, because minutes are not carried
     * into hours.
     */
    String formatDuration(long duration) {
        long mm = duration / 60000;
        long ss = (duration / 1000) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", mm, ss);
    }

    protected void applyTheme(View child) {
        if (child != null) {
            ThemeInfo theme = ThemeManager.getInstance().getSelectedTheme();
            // The background is a gradient between the selected theme's left and right colours.
            child.setBackground(MusicUtils.createGradientDrawable(getActivity(), theme.leftColor, theme.rightColor));
        }
    }

    /**
     * getSleepTime returns the quit time on SystemClock.elapsedRealtime in milliseconds, where
     * zero or less means none; setSleepTime(0) clears it.
     */
    public interface SleepTimerListener {
        long getSleepTime();

        void setSleepTime(long time);
    }
}
