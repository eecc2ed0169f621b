package com.media.music.data.models;

/**
 * One entry of the folder browser: a directory or a music file, with the song found for the file.
 * currentPosition and offsetPosition keep the list's scroll place while a subfolder is open.
 */
public class FileInfo {

    private String path;
    private String name;
    /** The last-modified time formatted for display. */
    private String lastModified;
    public long modifyTime;
    public boolean isDirectory;
    public long sizeFile;
    public Song song;
    public int currentPosition;
    public int offsetPosition;

    public FileInfo(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public FileInfo(String path, String name, String lastModified) {
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
