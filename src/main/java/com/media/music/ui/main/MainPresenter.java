/*
 * Asks for storage permissions and, once they are granted, scans the device for music, then tells
 * subscribers through EventBus that the song list changed. It serves views that implement
 * MainPermissionCallback and receives MusicLoader's callbacks. It reports a refusal back to the
 * attached view. requestStoragePermission is the entry point: a scan starts only from its granted
 * branch.
 */
package com.media.music.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.tbruyelle.rxpermissions2.RxPermissions;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.menu.MusicLoader;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainPermissionCallback>
        implements MusicLoader.LoadCallback {
    private final Context context;
    private final GreenDAOHelper daoHelper;
    /**
     * The latest MusicLoader; it is replaced on each new scan and checked so a second scan does
     * not start while one is still loading.
     */
    private MusicLoader scanner;

    public MainPresenter(Context context) {
        this.context = context;
        this.daoHelper = DatabaseManager.getInstance().getDaoHelper();
    }

    private void scanSongs() {
        // A scan already in progress makes this call a no-op, so repeated grants never run scans
        // in parallel.
        if (scanner != null && scanner.isLoading()) {
            return;
        }
        scanner = new MusicLoader(context, this);
        scanner.loadMusic();
    }

    public void requestStoragePermission() {
        // A null context returns silently; any other context must be an Activity, because it is
        // cast for the permission request.
        if (context == null) {
            return;
        }
        new RxPermissions((Activity) context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Granted starts a scan; refused tells the view, if one is attached; errors
                    // are only logged.
                    if (granted) {
                        scanSongs();
                    } else {
                        if (getView() != null) {
                            getView().onPermissionDenied();
                        }
                    }
                }, throwable -> DebugLog.loge(throwable.getMessage()));
    }

    @Override
    public void onLoadStart() {
    }


    @Override
    public void onSongsLoaded(List<Song> songs) {
        // Only the change is announced, not the list itself; with no view attached, nothing is
        // posted.
        if (getView() != null) {
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }
    }

    @Override
    public void onFileScanned(String path) {

    }
}
