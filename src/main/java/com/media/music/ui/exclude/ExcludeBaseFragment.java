package com.media.music.ui.exclude;

import com.media.music.ui.base.BaseFragment;

/**
 * Base of the two folder lists shown by ExcludeSongActivity; the activity's save action applies
 * the list's selection through it.
 */
public abstract class ExcludeBaseFragment extends BaseFragment {

    public abstract void excludeSelectedFolders();
}
