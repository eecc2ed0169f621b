/*
 * Opens a web image search for the song title through the activity's openUrl.
 */
package com.media.music.ui.tageditor;

import android.view.View;

class SearchCoverClickListener implements View.OnClickListener {
    final EditCoverActivity activity;
    final String songtitle;

    SearchCoverClickListener(EditCoverActivity activity, String songtitle) {
        this.activity = activity;
        this.songtitle = songtitle;
    }

    @Override
    public void onClick(View v) {
        //let's launch google image to find new artwork
        String url = "https://www.google.com/search?tbm=isch&q=" + songtitle;
        activity.openUrl(url);
    }
}
