/*
 * Receives media-scanner completion callbacks and logs each scanned path and uri. It asks the
 * music loader to reload only when the scanned path equals the path this listener was created
 * with.
 */
package com.media.music.menu;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.utility.DebugLog;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener{


    final String path;
    final MusicLoader viewModel;

    ScanCompletedListener(MusicLoader viewModel, String path) {
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        DebugLog.logd("onScanCompleted:\n" + s +" uri: "+uri);
        if (s.equals(path)) {
            viewModel.loadMusic();
        }
    }
}
