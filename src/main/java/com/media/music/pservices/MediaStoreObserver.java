package com.media.music.pservices;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the audio MediaStore. A burst of changes (a scan adds many files) is reported once,
 * half a second after the last change, as a mediastorechanged notification.
 */
final class MediaStoreObserver extends ContentObserver implements Runnable {
    private static final long REFRESH_DELAY = 500;

    private final MusicService service;
    private final Handler handler;

    MediaStoreObserver(MusicService service, Handler handler) {
        super(handler);
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, REFRESH_DELAY);
    }

    @Override
    public void run() {
        service.notifyChange(MusicService.MEDIA_STORE_CHANGED);
    }
}
