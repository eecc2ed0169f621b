package com.media.music.utils.storage;

/**
 * Outcome of a file delete or rename: whether it worked and the message that describes it.
 */
public class FileOperationResult {
    private final boolean success;
    private final String message;

    public FileOperationResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }
}
