package com.media.music.ui.base;

import com.media.music.ui.songs.SongAdapter;

/**
 * Base for fragments that show a song list; subclasses create the adapter when they set up their
 * views.
 */
public abstract class BaseSongListFragment extends BaseFragment {

    protected SongAdapter songAdapter;
}
