package com.media.music.ui.custom.glide.audiocover;

/**
 * Glide model for the cover embedded in an audio file, named by the file's path. Two covers of
 * the same path are equal, so Glide caches them as one.
 */
public class AudioFileCover {
    public final String filePath;

    public AudioFileCover(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioFileCover)) return false;
        AudioFileCover other = (AudioFileCover) o;
        return filePath == null ? other.filePath == null : filePath.equals(other.filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }
}
