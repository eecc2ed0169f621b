package com.media.music.utils.storage;

/**
 * File name endings, lower-case with the leading dot, that SdCardFiles matches names against.
 */
public class FileTypes {

    public static final String[] audioExtensions = {
            ".mp3", ".m4a", ".aac", ".flac", ".ogg", ".wav", ".amr", ".3gp", ".3gpp",
            ".aiff", ".ape", ".aa", ".aax", ".act", ".arm", ".ra", ".rm", ".sln", ".tta", ".vox"
    };

    public static final String[] lyricsExtensions = {
            ".lrc", ".txt"
    };

    public static final String[] playlistExtensions = {
            ".m3u", ".m3u8", ".pls", ".wpl"
    };
}
