/*
 * Posted from onCreateView to load the fragment's bottom banner with the id read from the
 * banner_id_retry_1 string.
 */
package com.media.music.ui.artist.list;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class BannerLoader implements Runnable {
  final ArtistFragment fragment;

  BannerLoader(ArtistFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.loadBanner(fragment.getString(R.string.banner_id_retry_1), fragment.context);
  }
}
