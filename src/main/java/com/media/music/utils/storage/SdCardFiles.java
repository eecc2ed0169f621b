/*
 * Static helpers that find the removable SD card, classify files by extension or by probing their
 * content, delete and rename files, list a folder's music, and format sizes, dates and storage
 * paths. Files on the SD card are changed through a document tree URI saved in SharedPreference.
 * Other files are changed with java.io.File. Public operations first test the path with
 * isOnSdCard, then check hasSdCardAccess, then walk DocumentFile children from the tree root one
 * segment at a time. The walk uses the relative path from getRelativeSdPath. That method reads the
 * SDCARD_NAME preference, which findSdCardRoot writes, so the card root has to be resolved first.
 * The static sdCardPath caches the card root for later checks.
 */
package com.media.music.utils.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.custom.OverlayView;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;

/**
 * File and SD card storage helpers.
 */
@SuppressLint("DefaultLocale")
public class SdCardFiles {
    private long elapsedTime = 0;
    private long startTime = 0;
    private long totalSize = 0;
    private volatile boolean cancelled = false;

    /**
     * Cache of the SD card root used by isOnSdCard. The sentinel value means no lookup has
     * happened yet. After the first lookup it holds a path, an empty string or null, and it is not
     * looked up again, so a card inserted later is not seen until the process restarts.
     */
    public static String sdCardPath = "INIT_VALUE_SDCARD";
    /**
     * Matches on a lowercased suffix, so an entry in FileTypes.audioExtensions that contains
     * uppercase letters can never match. The two methods below follow the same rule for lyrics and
     * playlist extensions.
     */
    public static boolean hasAudioExtension(String name) {
        for (int i = 0; i < FileTypes.audioExtensions.length; i++) {
            if (name.toLowerCase().endsWith(FileTypes.audioExtensions[i])) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasLyricsExtension(String name) {
        for (int i = 0; i < FileTypes.lyricsExtensions.length; i++) {
            if (name.toLowerCase().endsWith(FileTypes.lyricsExtensions[i])) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasPlaylistExtension(String name) {
        for (int i = 0; i < FileTypes.playlistExtensions.length; i++) {
            if (name.toLowerCase().endsWith(FileTypes.playlistExtensions[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds a full-screen OverlayView on top of the activity's content, but only for a BaseActivity
     * on Lollipop or later. Each call adds another view, and none is removed here.
     */
    public static void showOverlay(Context context) {
        if (context instanceof BaseActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context instanceof Activity) {
            OverlayView myView = new OverlayView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((Activity) context).addContentView(myView, params);
        }
    }

    /**
     * Guesses the removable card's mount point from the environment and a list of known vendor
     * paths. The first existing candidate wins. It returns "" when nothing matches or any step
     * throws, so callers test isEmpty rather than null.
     */
    private static String findExternalSdPath(Context context) {
        try {
            // A SECONDARY_STORAGE value that names an existing path is returned as it stands,
            // before any candidate path is tried.
            String extStorageDirectory = System.getenv("SECONDARY_STORAGE") == null ? "" : System.getenv("SECONDARY_STORAGE");
            File file = new File(extStorageDirectory);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            // The order matters: the candidates are checked top to bottom and the first one that
            // exists on disk is returned, even if another entry further down is the real card.
            String[] candidatePaths = new String[]{"/storage/sdcard1", "/storage/extsdcard", "/storage/sdcard0/external_sdcard", "/mnt/extsdcard", "/mnt/sdcard/external_sd", "/mnt/external_sd", "/mnt/media_rw/sdcard1", "/removable/microsd", "/mnt/emmc", "/storage/external_SD", "/storage/ext_sd", "/storage/removable/sdcard1", "/data/sdext", "/data/sdext2", "/data/sdext3", "/data/sdext4", "/sdcard1", "/sdcard2", "/storage/microsd"};
            for (String path : candidatePaths) {
                try {
                    File file2 = new File(path);
                    if (file2.exists()) {
                        // On devices whose info string contains this marker, the /storage/sdcard1
                        // entry is skipped even though it exists, and the search moves on to the
                        // next candidate.
                        if (UtilsLib.getInfoDevices(context).contains("P01Y") && file2.getPath().contains("/storage/sdcard1")) {
                            continue;
                        } else {
                            return file2.getAbsolutePath();
                        }
                    }
                } catch (Exception ex) {
                    DebugLog.loge(ex);
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the SD card root path or null. As a side effect it stores the root's last path
     * segment under SDCARD_NAME, which getRelativeSdPath depends on. When the guessed path exists
     * but reports zero length, it returns null without trying the getExternalFilesDirs fallback.
     */
    public static String findSdCardRoot(Context context) {
        try {
            String sdcardPath = findExternalSdPath(context);
            if (!sdcardPath.isEmpty()) {
                DebugLog.logi("SD Card Path: " + sdcardPath);
                // File.length() is 0 for a path that does not exist, so this requires the guessed
                // mount point to be present on disk before it is accepted.
                if (new File(sdcardPath).length() != 0) {
                    try {
                        String[] path = sdcardPath.split("\\/");
                        // Stores the last segment as the card name. For example, "/mnt/extsdcard"
                        // is saved as "extsdcard".
                        SharedPreference.setString(context, "SDCARD_NAME", path[path.length - 1]);
                        DebugLog.logi("SD Card Name: " + path[path.length - 1]);
                    } catch (Exception ignored) {

                    }
                    return sdcardPath;
                }
            } else {
                // Fallback used only when no known path matched. Index 0 of getExternalFilesDirs
                // is the primary shared storage, so the loop starts at 1 to look only at secondary
                // volumes.
                File[] dirs = ContextCompat.getExternalFilesDirs(context, "mounted");
                if (dirs != null && dirs.length >= 2) {
                    for (int i = 1; i < dirs.length; i++) {
                        if (dirs[i] != null) {
                            String storageDir = dirs[i].getPath();
                            // Trims the app-specific part to reach the volume root. For example,
                            // "/storage/1234-ABCD/Android/data/x/files/mounted" becomes
                            // "/storage/1234-ABCD". If the marker is missing, indexOf returns -1,
                            // substring throws, and the outer catch returns null.
                            int endPos = storageDir.indexOf("/Android/data/");
                            String sourceDir = storageDir.substring(0, endPos);
                            if (new File(sourceDir).length() != 0) {
                                try {
                                    String[] path = sourceDir.split("\\/");
                                    SharedPreference.setString(context, "SDCARD_NAME", path[path.length - 1]);
                                } catch (Exception ignored) {
                                }
                                return storageDir.substring(0, endPos);
                            }
                        }
                    }
                }
            }
            // Reached when no candidate had a nonzero length, or the fallback found no usable
            // secondary directory.
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Tests whether a tree URI string points at a volume root. It splits on the encoded colon
     * "%3A", and Java's split drops trailing empty parts. So ".../tree/primary%3A" gives one part
     * and returns true, while ".../tree/primary%3AMusic" gives two parts and returns false. Any
     * exception returns false.
     */
    public static boolean isTreeUriRoot(String treeUri) {
        try {
            String[] tree = treeUri.split("\\%3A");
            DebugLog.loge("treeUri: " + treeUri);
            DebugLog.loge("tree: " + tree.length);
            if (tree.length == 1) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Decides by extension alone, except for .3gp. A .3gp file counts as music only when
     * isVideoFile finds no video track, which means opening and preparing the file.
     */
    public static boolean isMusicFile(String path) {
        String file = path.toLowerCase();

        if (file.endsWith(".3gp") && !isVideoFile(path)) {
            return true;
        } else if (file.endsWith(".aa")
                || file.endsWith(".aax")
                || file.endsWith(".aiff")
                || file.endsWith(".ape")
                || file.endsWith(".ra")
                || file.endsWith(".rm")
                || file.endsWith(".tta")
                || file.endsWith(".vox")
                || file.endsWith(".wav")) {
            return true;
        } else return file.endsWith(".aac")
                || file.endsWith(".arm")
                || file.endsWith(".amr")
                || file.endsWith(".ogg")
                || file.endsWith(".mp3")
                || file.endsWith(".sln")
                || file.endsWith(".flac")
                || file.endsWith(".wav")
                || file.endsWith(".wav")
                || file.endsWith(".m4a")
                || file.endsWith(".3gpp")
                || file.endsWith(".act")
                || file.endsWith(".aiff");
    }

    /**
     * On Lollipop or later this only checks that every segment of the path can be found as a
     * document under the saved tree URI. It returns false when no tree URI is saved or the
     * relative path is empty. Earlier versions defer to File.canWrite.
     */
    public static boolean canWriteToPath(Context context, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String treeUri = SharedPreference.getString(context, "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", "");
            if (!TextUtils.isEmpty(treeUri)) {
                DocumentFile df = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
                String relativePath = SdCardFiles.getRelativeSdPath(context, path);
                if (!relativePath.isEmpty()) {
                    String[] s = relativePath.split("\\/");
                    for (String value : s) {
                        // findFile searches only the current document's direct children, so the
                        // segments must be followed in order from the tree root down to the
                        // target.
                        df = df.findFile(value);
                        if (df == null) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        } else {
            return new File(path).canWrite();
        }
    }

    /**
     * Reports whether the file has a video track. It prepares a MediaPlayer on the file and tests
     * whether getVideoHeight is above 0. Any failure while opening or preparing leaves the height
     * at 0, so the answer is false. The player is released and the stream closed in every case.
     */
    public static boolean isVideoFile(String path) {
        MediaPlayer mp = null;
        FileInputStream fis = null;
        int videoHeight = 0;
        try {
            mp = new MediaPlayer();
            fis = new FileInputStream(new File(path));
            mp.setDataSource(fis.getFD());
            mp.prepare();
            videoHeight = mp.getVideoHeight();
        } catch (Exception ignored) {
        } finally {
            if (mp != null) {
                mp.release();
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return videoHeight > 0;
    }

    /**
     * Rejects a file name that contains any of the eight characters backslash, colon, asterisk,
     * question mark, double quote, less-than, greater-than or pipe. The loop bound of 8 matches
     * the length of that character string.
     */
    private static boolean isValidFileName(String fileName) {
        String regex = "\\:*?\"<>|";
        for (int i = 0; i < 8; i++) {
            if (fileName.contains(String.valueOf(regex.charAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Before Lollipop access is always granted. On later versions it needs a saved tree URI whose
     * resolved file path contains the current SD card's folder name. getSdCardName runs
     * findSdCardRoot again on each call, so this check repeats the card lookup.
     */
    public static boolean hasSdCardAccess(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasAccess = false;
        String savedUri = SharedPreference.getString(context.getApplicationContext(), "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && savedUri != null
                && !savedUri.isEmpty()) {
            String sdCardName = getSdCardName(context);
            // For example, a tree resolved to "/storage/1234-ABCD" grants access when the card
            // name is "1234-ABCD". A grant for a folder under the primary volume does not.
            hasAccess = sdCardName != null && getPathFromTreeUri(Uri.parse(savedUri), context).contains(sdCardName);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            hasAccess = true;
        }
        return hasAccess;
    }

    /**
     * Finds where media scanning stops for a path. A hidden dot-folder in the path takes priority
     * over any .nomedia file.
     */
    public static String findNoMediaRoot(String path) {
        try {
            if (path.contains("/.")) {
                // The root keeps its trailing slash. For example,
                // "/storage/emulated/0/.cache/a.mp3" returns "/storage/emulated/0/".
                return path.substring(0, path.indexOf("/.") + 1);
            }
            File dir = new File(path);
            // Otherwise the nearest folder, starting with the path itself and walking up, that holds
            // a .nomedia file is returned. Null means none was found up to the filesystem root.
            if (hasNoMediaFile(dir)) {
                return path;
            }
            while (dir.getParentFile() != null) {
                dir = dir.getParentFile();
                if (hasNoMediaFile(dir)) {
                    return dir.getAbsolutePath();
                }
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
        return null;
    }

    /**
     * Sends SD card paths on Lollipop or later through the document tree, and fails with a
     * permission message when there is no grant. Other paths are deleted directly, and directories
     * are deleted recursively. Each successful direct delete of a file is reported to
     * MediaStoreUpdater so the media library drops it.
     */
    public FileOperationResult deleteFile(Context context, File file) {
        if (context == null) {
            return new FileOperationResult(false, "Context is NULL");
        }
        if (SdCardFiles.isOnSdCard(context, file.getPath()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (SdCardFiles.hasSdCardAccess(context)) {
                return deleteFileFromSdCard(context, file);
            }
            return new FileOperationResult(false, context.getString(R.string.msg_need_sdcard_access_permission));
        }
        try {
            if (file.isDirectory()) {
                return deleteDirectory(context, file);
            }
            if (file.delete()) {
                MediaStoreUpdater.notifyFileDeleted(context, file.getAbsolutePath());
                return new FileOperationResult(true, context.getString(R.string.lbl_delete_file_success));
            }
            return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
        } catch (Exception ex) {
            return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
        }
    }

    /**
     * Deletes depth-first. The first regular file that fails to delete stops the whole operation,
     * and files deleted before that stay deleted. Results from nested directories are not checked.
     * When listFiles returns null, the exception is caught and the result is a failure.
     */
    private FileOperationResult deleteDirectory(Context context, File file) {
        try {
            if (file.exists()) {
                for (File f : file.listFiles()) {
                    if (f.isDirectory()) {
                        // The returned result is dropped, so a failure inside a subfolder shows up
                        // only when this folder's own delete fails because it is not empty.
                        deleteDirectory(context, f);
                    } else {
                        if (!f.delete()) {
                            return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
                        }
                        //Update media db
                        MediaStoreUpdater.notifyFileDeleted(context, f.getAbsolutePath());
                    }
                }
                // The shared Download folder is emptied but never removed. For that path the
                // method falls through to the failure result even after its contents were deleted.
                if (!file.getPath().equals(Environment.getExternalStorageDirectory() + "/Download")) {
                    if (file.delete()) {
                        return new FileOperationResult(true, context.getString(R.string.lbl_delete_file_success));
                    }
                    return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
                }
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
        return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
    }

    /**
     * Walks from the granted tree root to the target document by name, then deletes it. On success
     * it removes the matching MediaStore rows, because a DocumentFile delete does not update the
     * media library.
     */
    private FileOperationResult deleteFileFromSdCard(Context context, File file) {
        try {
            DebugLog.loge("Path: " + file.getPath());
            DocumentFile df = DocumentFile.fromTreeUri(context, Uri.parse(SharedPreference.getString(context, "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", "")));
            String relativePath = getRelativeSdPath(context, file.getPath());
            if (!relativePath.isEmpty()) {
                String[] s = relativePath.trim().split("\\/");
                for (String value : s) {
                    // Empty segments, such as those produced by a doubled slash, are skipped so
                    // that findFile is never asked for an empty name.
                    if (!value.isEmpty()) {
                        df = df.findFile(value);
                        if (df == null) {
                            return new FileOperationResult(false, context.getString(R.string.msg_file_do_not_exist));
                        }
                    }
                }
                DebugLog.loge("Delete: " + s.length);
            }
            if (df != null && df.delete()) {
                DebugLog.loge("need Remove file in SDCard : " + df.getUri().toString());
                removeFromMediaStore(context.getContentResolver(), file);
                return new FileOperationResult(true, context.getString(R.string.lbl_delete_file_success));
            }
            return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
        } catch (Exception ex) {
            DebugLog.loge(ex);
            return new FileOperationResult(false, context.getString(R.string.lbl_delete_file_failed));
        }
    }

    /**
     * Deletes MediaStore Files rows whose _data column equals the file's path. The canonical path
     * is tried first because it resolves symbolic links, which can make the stored path differ
     * from the one the caller passed.
     */
    private static void removeFromMediaStore(ContentResolver resolver, File file) {
        String canonicalPath;
        try {
            // getCanonicalPath can throw IOException, so the absolute path is used as the first
            // key in that case.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri filesUri = MediaStore.Files.getContentUri("external");
        // Retry with the absolute path when the canonical path matched no row
        if (resolver.delete(filesUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(filesUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Prefix test against the cached card root. The first call resolves the root. When no card was
     * found, every path is treated as internal.
     */
    public static boolean isOnSdCard(Context context, String path) {
        try {
            if ("INIT_VALUE_SDCARD".equals(sdCardPath)) {
                sdCardPath = findSdCardRoot(context);
            }
            if (sdCardPath != null && !sdCardPath.isEmpty()) {
                return path.startsWith(sdCardPath);
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
        return false;
    }

    /**
     * Converts a full path into a path relative to the SD card root, using the stored card name.
     * For example, with the name "1234-ABCD", "/storage/1234-ABCD/Music/a.mp3" becomes
     * "Music/a.mp3". A path equal to the root gives "", which callers treat as no walk.
     */
    private static String getRelativeSdPath(Context context, String fullSdPath) {
        try {
            // "extSdCard" is used when findSdCardRoot has never stored a name.
            String sdCardName = SharedPreference.getString(context, "SDCARD_NAME", "extSdCard");
            int pos = fullSdPath.indexOf(sdCardName);
            String path = "";
            try {
                path = fullSdPath.substring(pos + sdCardName.length()).trim();
            } catch (Exception ex) {
                DebugLog.loge(ex);
            }
            if (path.length() > 0) {
                // Drops the single character that follows the card name, which is the separator
                // before the first relative segment.
                return path.substring(1).trim();
            }
            return path;
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
        return "";
    }

    /**
     * Returns only the last segment of the card root, or null when there is no card. Each call
     * runs the full findSdCardRoot lookup again and rewrites SDCARD_NAME.
     */
    public static String getSdCardName(Context context) {
        String path = findSdCardRoot(context);
        if (path == null) {
            return null;
        }
        File mFile = new File(path);
        return mFile.getName();
    }

    /**
     * listFiles returns null for something that is not a directory or cannot be read, which counts
     * as having no .nomedia file. Which entries count is decided by NoMediaFileFilter.
     */
    public static boolean hasNoMediaFile(File file) {
        File[] files = file.listFiles(new NoMediaFileFilter());
        return files != null && files.length > 0;
    }

    public static boolean isHiddenFromMediaScan(File file) {
        // True whenever findNoMediaRoot finds a root, that is, an ancestor holding a .nomedia file
        // or any dot-folder in the path.
        return SdCardFiles.findNoMediaRoot(file.getAbsolutePath()) != null;
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Returns the lowercased text after the last dot, or null. Because the index must be above 0,
     * a path whose only dot is its first character, such as ".nomedia", yields null. For example,
     * "song.MP3" gives "mp3".
     */
    public static String getFileExtension(String path) {
        String ext = null;
        int i = path.lastIndexOf('.');
        if (i > 0) {
            ext = path.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Null when the path has no extension or the platform MimeTypeMap does not know the extension.
     */
    public static String getMimeType(String path) {
        String type = null;
        String extension = SdCardFiles.getFileExtension(path);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Renames within the same parent folder. SD card paths on Lollipop or later go through the
     * document tree. Other paths are checked in order: the new name, the source's existence, and a
     * name clash. Only then is java.io.File.renameTo tried.
     */
    public static FileOperationResult renameFile(Context context, String newName, String filePath) {
        if (SdCardFiles.isOnSdCard(context, filePath) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DebugLog.loge("SDCard : " + filePath);
            if (SdCardFiles.hasSdCardAccess(context)) {
                return renameFileOnSdCard(context, newName, filePath);
            }
            return new FileOperationResult(false, context.getString(R.string.msg_need_sdcard_access_permission));
        }
        File fileToRename = new File(filePath);
        //check file to rename
        if (!isValidFileName(newName)) {
            DebugLog.loge("File " + fileToRename.getAbsolutePath() + " isValidName");
            return new FileOperationResult(false, context.getString(R.string.lbl_rename_file_failed));
        }
        // Checked after the name test, so an invalid name is reported as a plain rename failure
        // even when the file is missing.
        if (!fileToRename.exists()) {
            DebugLog.loge("File " + fileToRename.getAbsolutePath() + " do not exist");
            return new FileOperationResult(false, context.getString(R.string.msg_file_do_not_exist));
        }
        try {
            File renamedFile = new File(fileToRename.getParent(), newName);
            if (renamedFile.exists()) {
                DebugLog.loge("File " + renamedFile.getAbsolutePath() + " Exist");
                return new FileOperationResult(false, context.getString(R.string.msg_file_name_exist));
            }
            // The returned list is ignored. If listing a folder throws, the catch below reports a
            // rename failure before any rename is tried.
            listFilesRecursive(fileToRename.getPath());
            if (fileToRename.renameTo(renamedFile)) {
                return new FileOperationResult(true, context.getString(R.string.lbl_rename_file_success));
            } else if (!fileToRename.canWrite()) {
                SharedPreference.setString(context, "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", "");
                return new FileOperationResult(false, context.getString(R.string.message_permission_denied));
            } else {
                return new FileOperationResult(false, context.getString(R.string.lbl_rename_file_failed));
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
            return new FileOperationResult(false, context.getString(R.string.lbl_rename_file_failed));
        }
    }

    /**
     * Collects every regular file under a path, or the path itself when it is a file. It uses an
     * explicit stack instead of recursion, so deep trees do not grow the call stack. The result is
     * in traversal order, not sorted, and an unreadable folder throws from listFiles.
     */
    private static List<String> listFilesRecursive(String filePath) {
        Stack<File> folderContent = new Stack<>();
        List<String> paths = new ArrayList<>();
        File file = new File(filePath);
        if (file.isFile()) {
            paths.add(filePath);
        } else {
            folderContent.push(file);
        }
        while (!folderContent.isEmpty()) {
            File current = folderContent.pop();
            for (File f : current.listFiles()) {
                if (f.isDirectory()) {
                    folderContent.push(f);
                } else {
                    if (f.isFile()) {
                        paths.add(f.getPath());
                    }
                }
            }
        }
        return paths;
    }

    /**
     * The name clash is checked with java.io.File even though the rename is done through the
     * document tree. A missing segment during the walk clears the saved tree URI and is reported
     * as permission denied.
     */
    private static FileOperationResult renameFileOnSdCard(Context context, String newName, String path) {
        try {
            String relativePath = getRelativeSdPath(context, path);
            String oldPath = new File(path).getParent();
            File newFile = new File(oldPath, newName);
            if (newFile.exists()) {
                return new FileOperationResult(false, context.getString(R.string.msg_file_name_exist));
            }
            DocumentFile df = DocumentFile.fromTreeUri(context, Uri.parse(SharedPreference.getString(context, "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", "")));
            if (!relativePath.isEmpty()) {
                String[] s = relativePath.split("\\/");
                for (String value : s) {
                    df = df.findFile(value);
                    if (df == null) {
                        SharedPreference.setString(context, "com.jvemedia.audiomusic.mp3player.musicplayerTREE_URI", "");
                        return new FileOperationResult(false, context.getString(R.string.message_permission_denied));
                    }
                }
            }
            if (df.renameTo(newName)) {
                return new FileOperationResult(true, context.getString(R.string.lbl_rename_file_success));
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
        return new FileOperationResult(false, context.getString(R.string.lbl_rename_file_failed));
    }

    /**
     * Returns true when an Album, Artist, Folder or Song has content on the SD card that cannot be
     * changed yet. For albums and artists this means at least one of their songs in the database
     * lies on the card while there is no tree grant on Lollipop or later. Any other type returns
     * false.
     */
    public static boolean isItemOnSdCard(Context context, Object item) {
        if (item instanceof Album) {
            List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongListInAlbum(((Album) item).getAlbumName(), SongSort.NAME, true);
            if (songs != null && !songs.isEmpty()
                    && !SdCardFiles.hasSdCardAccess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Song song : songs) {
                    if (SdCardFiles.isOnSdCard(context, song.data)) {
                        return true;
                    }
                }
            }
        } else if (item instanceof Artist) {
            List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongListOfArtist(((Artist) item).getArtistName(), SongSort.NAME, true);
            if (songs != null && !songs.isEmpty()
                    && !SdCardFiles.hasSdCardAccess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Song song : songs) {
                    if (SdCardFiles.isOnSdCard(context, song.data)) {
                        return true;
                    }
                }
            }
        } else if (item instanceof Folder) {
            if (!SdCardFiles.hasSdCardAccess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (SdCardFiles.isOnSdCard(context, ((Folder) item).getPath())) {
                    return true;
                }
            }
        } else if (item instanceof Song) {
            // A song that resolves under the tree counts only when access is missing on Lollipop
            // or later. A song that does not resolve counts whenever it lies on the card, with no
            // version or access check.
            if (SdCardFiles.canWriteToPath(context, ((Song) item).data)) {
                if (!SdCardFiles.hasSdCardAccess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (SdCardFiles.isOnSdCard(context, ((Song) item).data)) {
                        return true;
                    }
                }
            } else {
                if (SdCardFiles.isOnSdCard(context, ((Song) item).data)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up a song in MediaStore by exact DATA path, builds a Song from the first row whose
     * file still exists, and saves it and its folder to the app database. If saving fails, the
     * loop moves on to the next matching row. It returns the last Song it built, or null when
     * there was no row or every file was missing.
     */
    public static Song loadSongByPath(Context context, String path) {
        if (context == null) {
            return null;
        }
        Song song = null;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection order fixes the column indices read below, so a column added or moved
            // here must also change the getInt, getLong and getString calls that use 0 to 10.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                            BaseColumns._ID,   // 0
                            MediaStore.Audio.AudioColumns.TITLE,  // 1
                            MediaStore.Audio.AudioColumns.TRACK,  // 2
                            MediaStore.Audio.AudioColumns.YEAR,  // 3
                            MediaStore.Audio.AudioColumns.DURATION, // 4
                            MediaStore.Audio.AudioColumns.DATA,  // 5
                            MediaStore.Audio.AudioColumns.DATE_MODIFIED, // 6
                            MediaStore.Audio.Media.ALBUM_ID,    // 7
                            MediaStore.Audio.Media.ALBUM, // 8
                            MediaStore.Audio.AudioColumns.ARTIST_ID,  // 9
                            MediaStore.Audio.AudioColumns.ARTIST, //10
                    },
                    MediaStore.Audio.AudioColumns.DATA + "=?", new String[]{path}, null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        int id = cursor.getInt(0);
                        String title = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        File auFile = new File(data);
                        if (!auFile.exists()) {
                            DebugLog.loge("Path not exist: " + data);
                            continue;
                        }
                        try {
                            if (SdCardFiles.isOnSdCard(context, data)) {
                                // For SD card files the title is replaced by the file name without
                                // its extension. With no dot, substring throws, and the catch
                                // leaves both the title and the duration as they were.
                                title = auFile.getName().substring(0, auFile.getName().lastIndexOf("."));
                            }
                            // jaudiotagger reports track length in seconds, so it is scaled to
                            // milliseconds. For example, 215 becomes 215000. This replaces the
                            // MediaStore duration.
                            duration = AudioFileIO.read(auFile).getAudioHeader().getTrackLength() * 1000;
                        } catch (Exception exx) {
                            exx.printStackTrace();
                        }
                        song = new Song(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);

                        try {
                            File folder = new File(data).getParentFile();
                            // A Folder row is created only when its path is not already stored.
                            // Only in that case does the song get a folder id here.
                            if (folder.exists() && !DatabaseManager.getInstance().getDaoHelper().isExistFolder(folder.getPath())) {
                                Folder musicFolder = new Folder(folder.getName(), folder.getPath(), folder.lastModified());
                                DatabaseManager.getInstance().getDaoHelper().saveFolder(musicFolder);
                                song.setFolderId(musicFolder.getId());
                            }
                        } catch (Exception e) {
                            DebugLog.loge(e);
                        }

                        try {
                            DatabaseManager.getInstance().getDaoHelper().saveSong(song);
                            // Stop at the first song that was saved
                            break;
                        } catch (Exception ex) {
                            DebugLog.loge(ex);
                        }
                    } catch (Exception ex) {
                        DebugLog.loge(ex);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }
        return song;
    }

    /**
     * Lists one directory for the file browser. Readable, non-hidden subfolders come first,
     * followed by music files that resolve to a Song. Within each group the order is the order of
     * directory.list. Non-music files, hidden entries and files inside media-hidden trees are left
     * out, and a missing or unreadable directory gives an empty list.
     */
    public static ArrayList<FileInfo> listFolderContents(final Context context, String directoryName) {
        ArrayList<FileInfo> fileList = new ArrayList<>();
        ArrayList<FileInfo> tempFiles = new ArrayList<>();
        ArrayList<FileInfo> tempDirectories = new ArrayList<>();

        File directory = new File(directoryName);
        fileList.clear();

        if (!directory.exists()) {
            return fileList;
        }

        // apply filter
        FilenameFilter filter = (current, name) -> {
            // Keeps only entries that exist as a file or folder and can be read, which drops
            // broken links and unreadable items before any FileInfo is built.
            File file = new File(current, name);
            return (file.isFile() || file.isDirectory()) && file.canRead();
        };

        String[] fileArray = null;
        try {
            fileArray = directory.list(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fileArray == null) {
            fileList.addAll(tempDirectories);
            fileList.addAll(tempFiles);
            return fileList;
        }
        // add files and directories
        for (String aFileArray : fileArray) {
            File dFile = new File(directoryName, aFileArray);
            FileInfo fInfo = new FileInfo(dFile.getPath(), dFile.getName(), SdCardFiles.formatLastModified(dFile.getPath(), SdCardFiles.getDateTimePattern(context)));
            fInfo.modifyTime = dFile.lastModified();
            if (!dFile.isHidden()) {
                if (dFile.isDirectory()) {
                    fInfo.isDirectory = true;
                    tempDirectories.add(fInfo);
                } else if (!SdCardFiles.isHiddenFromMediaScan(dFile)) {
                    if (SdCardFiles.isMusicFile(dFile.getPath())) {
                        fInfo.isDirectory = false;
                        fInfo.sizeFile = dFile.length();
                        // The app database is tried first. The MediaStore lookup runs only on a
                        // miss, and it also saves the song, so later listings find it in the
                        // database.
                        fInfo.song = DatabaseManager.getInstance().getDaoHelper().getSongByPath(fInfo.getPath());
                        if (fInfo.song == null) {
                            fInfo.song = SdCardFiles.loadSongByPath(context, fInfo.getPath());
                        }
                        if (fInfo.song != null) {
                            tempFiles.add(fInfo);
                        }
                    }
                }
            }
        }
        fileList.addAll(tempDirectories);
        fileList.addAll(tempFiles);
        return fileList;
    }

    /**
     * Formats the file's modification time with the given pattern in the default locale. A missing
     * file has a modification time of 0, so it shows as the epoch date rather than failing.
     */
    public static String formatLastModified(String path, String dateTimeFormat) {
        File file = new File(path);
        Date date = new Date(file.lastModified());
        SimpleDateFormat df = new SimpleDateFormat(dateTimeFormat);
        return df.format(date);
    }

    /**
     * Joins the user's localized date pattern and time pattern with ", ", for example "M/d/yy,
     * h:mm a". Both casts assume the platform returns SimpleDateFormat instances, and a different
     * DateFormat type would throw ClassCastException.
     */
    public static String getDateTimePattern(Context context) {
        String dateTimeFormat;
        String timeFormat;
        String dateFormat;
        String localizedDateFormat;
        String localizedTimeFormat;

        dateTimeFormat = "%1$s, %2$s";
        DateFormat timeFormat12Hours = android.text.format.DateFormat.getTimeFormat(context);
        dateFormat = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(context)).toLocalizedPattern();
        timeFormat = ((SimpleDateFormat) timeFormat12Hours).toLocalizedPattern();
        localizedDateFormat = new StringBuilder(dateFormat).toString();
        localizedTimeFormat = new StringBuilder(timeFormat).toString();

        return String.format(dateTimeFormat, localizedDateFormat, localizedTimeFormat);
    }

    /**
     * Takes the volume part of a tree document id. For example, "primary:Music" gives "primary"
     * and "1234-ABCD:" gives "1234-ABCD". A document id of ":" alone splits into nothing, which
     * gives null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTreeVolumeId(Uri treeUri) {
        String docId = DocumentsContract.getTreeDocumentId(treeUri);
        String[] split = docId.split(":");
        if (split.length > 0) {
            return split[0];
        } else {
            return null;
        }
    }

    /**
     * Uses binary units with two decimals. For example, 1536 gives "1.50KB", 2097152 gives
     * "2.00MB", 500 gives "500B" and 0 gives "0KB". Because the kilobyte test is strictly greater,
     * exactly 1024 falls into the byte case and gives "1024B".
     */
    public static String formatFileSize(long fileSize) {
        String size;
        DecimalFormat format = new DecimalFormat("0.00");
        double gb = 1024 * 1024 * 1024;
        double mb = 1024 * 1024;
        double kb = 1024;
        if (fileSize >= gb) {
            double r = ((double) fileSize) / kb;
            r = r / kb;
            r = r / kb;
            size = format.format(r) + "GB";
        } else if (fileSize >= mb) {
            double r = ((double) fileSize) / kb;
            r = r / kb;
            size = format.format(r) + "MB";
        } else if (fileSize > kb) {
            double r = ((double) fileSize) / kb;
            size = format.format(r) + "KB";
        } else if (fileSize > 0) {
            size = fileSize + "B";
        } else {
            size = "0KB";
        }
        return size;
    }

    /**
     * Turns a tree URI into a file system path. It combines the mounted path of the URI's volume
     * with the folder part of its document id. For example, "primary:Music" on a volume at
     * "/storage/emulated/0" gives "/storage/emulated/0/Music". An unknown volume gives "/".
     */
    public static String getPathFromTreeUri(Uri treeUri, Context context) {
        if (treeUri == null) {
            return null;
        }
        String volumePath = getVolumePath(getTreeVolumeId(treeUri), context);
        if (volumePath == null) {
            return File.separator;
        }
        if (volumePath.endsWith(File.separator)) {
            volumePath = volumePath.substring(0, volumePath.length() - 1);
        }

        // A root tree such as "1234-ABCD:" has no folder part and yields "/". Trimming that
        // trailing separator leaves "", so the volume path alone is returned.
        String documentPath = getTreeRelativePath(treeUri);
        if (documentPath.endsWith(File.separator)) {
            documentPath = documentPath.substring(0, documentPath.length() - 1);
        }

        if (documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator)) {
                return volumePath + documentPath;
            } else {
                return volumePath + File.separator + documentPath;
            }
        } else {
            return volumePath;
        }
    }

    /**
     * Maps a volume id to its mount path through the hidden StorageManager.getVolumeList and
     * StorageVolume accessors, called by reflection. The id "primary" matches the primary volume,
     * and any other id is compared with the volume UUID. Any reflection failure, or no match,
     * gives null.
     */
    @SuppressWarnings("ParameterCanBeLocal")
    private static String getVolumePath(String volumeId, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The reflected StorageVolume methods are looked up once, before the loop, and then
            // invoked on each volume in the returned array.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            @SuppressWarnings("JavaReflectionMemberAccess") Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            @SuppressWarnings("JavaReflectionMemberAccess") Method getUuid = storageVolumeClazz.getMethod("getUuid");
            @SuppressWarnings("JavaReflectionMemberAccess") Method getPath = storageVolumeClazz.getMethod("getPath");
            @SuppressWarnings("JavaReflectionMemberAccess") Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
            Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuid = (String) getUuid.invoke(storageVolumeElement);
                Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);

                // primary volume?
                if (primary && "primary".equals(volumeId)) {
                    // The primary volume is matched by the literal id "primary" because its UUID
                    // can be null. A null UUID is therefore never compared in the check below.
                    return (String) getPath.invoke(storageVolumeElement);
                }

                // other volumes?
                if (uuid != null && uuid.equals(volumeId)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }
            }

            // not found.
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the part of the tree document id after the first colon, or "/" when there is none.
     * For example, "1234-ABCD:Music/Rock" gives "Music/Rock".
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTreeRelativePath(Uri treeUri) {
        String docId = DocumentsContract.getTreeDocumentId(treeUri);
        String[] split = docId.split(":");
        if (split.length >= 2 && split[1] != null) {
            return split[1];
        } else {
            return File.separator;
        }
    }

    /**
     * Writes the song's title into the file's tag, creating a default tag when the file has none,
     * and saves with commit. The write goes through java.io.File. Every listed exception is
     * printed and swallowed, so the caller gets no sign that the write failed.
     */
    public static void writeSongTitle(Song song) {
        try {
            AudioFile f = AudioFileIO.read(new File(song.getData()));
            Tag tag = f.getTagOrCreateAndSetDefault();
            tag.setField(FieldKey.TITLE, song.getTitle());
            f.commit();
        } catch (CannotReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TagException e) {
            e.printStackTrace();
        } catch (ReadOnlyFileException e) {
            e.printStackTrace();
        } catch (InvalidAudioFrameException e) {
            e.printStackTrace();
        } catch (CannotWriteException e) {
            e.printStackTrace();
        }
    }
}
