/*
 * Forwards each click that passes ButterKnife's debouncing base to the settings fragment's
 * onScanMusic handler, using the binding and fragment fixed at construction.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanMusicListener extends DebouncingOnClickListener {

    final SettingsFragment_ViewBinding binding;
    final SettingsFragment fragment;

    ScanMusicListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onScanMusic();
    }
}
