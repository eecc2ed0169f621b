package com.media.music.ui.custom;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Full-screen guide laid over a BaseActivity when a file on the SD card needs write access. OK
 * opens the system folder picker with request code 1006, whose result BaseActivity handles;
 * cancel only removes the overlay. Touches never reach the screen below.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OverlayView extends FrameLayout {

    public OverlayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_sd_card_overlay, this, true);
        setClickable(true);
        findViewById(R.id.btn_overlay_ok).setOnClickListener(v -> {
            removeFromParent();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((Activity) getContext()).startActivityForResult(intent, 1006);
        });
        findViewById(R.id.btn_overlay_cancel).setOnClickListener(v -> removeFromParent());
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
