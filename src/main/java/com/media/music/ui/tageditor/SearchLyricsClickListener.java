/*
 * Opens a web search for the song's lyrics through EditLyricsActivity.openUrl, which does nothing
 * when no app can open the link.
 */
package com.media.music.ui.tageditor;

import android.net.Uri;
import android.view.View;

class SearchLyricsClickListener implements View.OnClickListener {
    final EditLyricsActivity activity;
    final String songtitle;

    SearchLyricsClickListener(EditLyricsActivity activity, String songtitle) {
        this.activity = activity;
        this.songtitle = songtitle;
    }

    @Override
    public void onClick(View v) {
        //let's search the web for this song's lyrics
        String url = "https://www.google.com/search?q=" + Uri.encode("lyrics " + songtitle);
        activity.openUrl(url);
    }
}
