package com.media.music.utils.storage;

import android.provider.MediaStore;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the ".nomedia" marker file, so a folder with a match in listFiles is one whose media the
 * system scanner leaves out.
 */
public class NoMediaFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && MediaStore.MEDIA_IGNORE_FILENAME.equals(file.getName());
    }
}
