/*
 * Builds the song library from MediaStore and the file system on an RxJava io thread and reports
 * to a LoadCallback on the main thread. loadMusic zips a fresh MediaStore load, which rewrites the
 * folder and song tables, with a database cleanup, and drops the loaded songs whose cursor id
 * matches one the cleanup returns. rescanMusic walks external storage and any SD card root for
 * music files, hands paths MediaStore does not list to the media scanner, and otherwise finishes
 * with the MediaStore songs or falls back to loadMusic. The volatile loading flag is set by
 * loadMusic and cleared by onLoadFinished.
 */
package com.media.music.menu;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.utils.MusicUtils;
import com.media.music.utils.storage.SdCardFiles;
import com.utility.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;

public class MusicLoader {
  /**
   * Volatile so isLoading sees the latest write. rescanMusic does not set it, but its finish path
   * through onLoadFinished clears it.
   */
  private volatile boolean loading = false;
  /**
   * Used for the content resolver, SD card checks and toasts, and, when it is an Activity, to post
   * scan progress to the UI thread.
   */
  private final Context context;
  /**
   * May be null; each call site checks it before use.
   */
  private final LoadCallback callback;

  public MusicLoader(Context context, LoadCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  /**
   * onLoadStart runs on the thread that calls loadMusic or rescanMusic, onSongsLoaded on the main
   * thread with the final list, and onFileScanned on the UI thread for each folder and music file
   * walked, only when the context is an Activity.
   */
  public interface LoadCallback {
    void onLoadStart();

    void onSongsLoaded(List<Song> songs);

    void onFileScanned(String path);
  }

  /**
   * Reads every audio row from external MediaStore, keeps rows whose file exists and whose
   * duration is not negative, gives each a folder id, and saves the kept songs. Returns null with
   * no context; a failure outside the per-row handling returns what was collected so far without
   * saving it.
   */
  private List<Song> loadSongsFromMediaStore() {
    if (context == null) {
      return null;
    }
    final ContentResolver resolver = context.getContentResolver();
    List<Song> cp = new ArrayList<>();
    // Holds folders saved in this run and is passed to assignFolderIdByPath; a new Folder is saved
    // and added only when that call returns false.
    List<Folder> folderCollection = new ArrayList<>();
    // The folder table is emptied first, so folders are rebuilt from this run's songs only.
    DatabaseManager.getInstance().getDaoHelper().deleteAllFolders();

    Cursor cursor = null;
    try {
      cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
          new String[] {
              // 0
              MediaStore.Audio.Media._ID,
              // 1
              MediaStore.Audio.Media.TITLE,
              // 2
              MediaStore.Audio.Media.TRACK,
              // 3
              MediaStore.Audio.Media.YEAR,
              // 4
              MediaStore.Audio.Media.DURATION,
              // 5
              MediaStore.Audio.Media.DATA,
              // 6
              MediaStore.Audio.Media.DATE_MODIFIED,
              // 7
              MediaStore.Audio.Media.ALBUM_ID,
              // 8
              MediaStore.Audio.Media.ALBUM,
              // 9
              MediaStore.Audio.Media.ARTIST_ID,
              // 10
              MediaStore.Audio.Media.ARTIST
          },
          null, null, null);
      // A null cursor skips the loop, so an empty list is saved and returned.
      if (cursor != null) {
        List<String> excludedFolders = ExcludedFolders.getExcludedFolders(context);
        // Columns are read by their position in the projection above; reordering the projection
        // means changing the indices below too.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          // A failure on one row is logged and that row skipped; the cursor still advances at the
          // bottom of the loop.
          try {
            int id = cursor.getInt(0);
            String title = cursor.getString(1);
            int trackNumber = cursor.getInt(2);
            int year = cursor.getInt(3);
            long duration = cursor.getLong(4);
            String path = cursor.getString(5);
            long lastModified = cursor.getLong(6);
            int albumId = cursor.getInt(7);
            String albumTitle = cursor.getString(8);
            int artistId = cursor.getInt(9);
            String artistName = cursor.getString(10);
            File file = new File(path);
            // Rows whose file no longer exists are logged and left out.
            if (file.exists()) {
              try {
                // Songs on the SD card take the file name as title
                if (SdCardFiles.isOnSdCard(context, path)) {
                  // For "track.01.mp3" the last dot is used, giving the title "track.01".
                  String fileName = file.getName();
                  int end = fileName.lastIndexOf(".");
                  // A name with no dot makes lastIndexOf return -1; the whole name is then the title.
                  title = end >= 0 ? fileName.substring(0, end) : fileName;
                }

                // Read the length from the file when MediaStore has none
                if (duration <= 0) {
                  AudioFile audioFile = AudioFileIO.read(file);
                  // The tag library reports whole seconds while MediaStore durations are
                  // milliseconds, so 215 s becomes 215000.
                  duration = audioFile.getAudioHeader().getTrackLength() * 1000;
                }
              } catch (Exception e) {
                // Any failure in this block stores this fixed duration rather than dropping the
                // song.
                duration = 9999999;
              }
              // A null album or artist name becomes "<unknown>".
              Song song = new Song(id, title, trackNumber, year, duration, path, lastModified,
                  albumId, albumTitle == null ? "<unknown>" : albumTitle, artistId,
                  artistName == null ? "<unknown>" : artistName);
              try {
                File parent = new File(path).getParentFile();
                // Exclusion matches the exact parent path, so songs in subfolders of an excluded
                // folder are not marked.
                if (excludedFolders.contains(parent.getPath())) {
                  song.setExclude(true);
                }

                // Folder lookup needs the parent to exist; an error here is printed and the song
                // is still kept, without a folder id from this block.
                if (parent.exists() && !MusicUtils.assignFolderIdByPath(parent.getPath(),
                    folderCollection, song)) {
                  Folder folder = new Folder(parent.getName(), parent.getPath(), parent.lastModified());
                  DatabaseManager.getInstance().getDaoHelper().saveFolder(folder);
                  song.setFolderId(folder.getId());
                  folderCollection.add(folder);
                }
              } catch (Exception ex) {
                ex.printStackTrace();
              }
              // Only a negative duration drops the song; zero or the fallback value is kept.
              if (song.duration < 0) {
                DebugLog.loge("duration <0 : " + song.duration + " " + path);
              } else {
                cp.add(song);
              }
            } else {
              DebugLog.loge("Path not exist: " + path);
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }

          cursor.moveToNext();
        }
      }
      // Songs are saved in one call after the whole cursor is read.
      DatabaseManager.getInstance().getDaoHelper().saveSongs(cp);
      return cp;
    } catch (Exception e) {
      DebugLog.loge(e);
      return cp;
    } finally {
      try {
        // Errors from closing the cursor are ignored so they cannot replace the returned list.
        if (cursor != null) cursor.close();
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * When subscribed, emits the list returned by scanAndDeleteSongsDoestNotExist and completes;
   * nothing is emitted once disposed.
   */
  private Observable<List<Song>> createCleanupObservable() {
    return Observable.create(emitter -> {
      List<Song> result = DatabaseManager.getInstance().getDaoHelper().scanAndDeleteSongsDoestNotExist();
      if (!emitter.isDisposed()) {
        emitter.onNext(result);
        emitter.onComplete();
      }
    });
  }

  /**
   * When subscribed, runs the MediaStore load on the subscribing thread and emits its result,
   * unless already disposed.
   */
  private Observable<List<Song>> createLoadSongsObservable() {
    return Observable.create(emitter -> {
      List<Song> result = loadSongsFromMediaStore();
      if (!emitter.isDisposed()) {
        emitter.onNext(result);
        emitter.onComplete();
      }
    });
  }

  /**
   * Collects music file paths from the primary external storage root and, when findSdCardRoot
   * gives a non-empty path, from that root too; an error still emits the paths gathered so far.
   */
  private Observable<List<String>> createFolderPathsObservable() {
    return Observable.create(emitter -> {
      List<String> folders = new ArrayList<>();
      try {
        File musicFolder = android.os.Environment.getExternalStorageDirectory();
        String sdCard = SdCardFiles.findSdCardRoot(context);
        scanFolder(musicFolder, folders);

        // Scan SD card if exist
        if (sdCard != null && !sdCard.isEmpty()) {
          File sdCardPath = new File(sdCard);
          scanFolder(sdCardPath, folders);
        }
      } catch (Exception e) {
        DebugLog.loge(e);
      }
      if (!emitter.isDisposed()) {
        emitter.onNext(folders);
        emitter.onComplete();
      }
    });
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Runs the MediaStore load and the database cleanup on the io scheduler, merges them with
   * SongListMerger and passes the result to onLoadFinished on the main thread. An error shows its
   * message as a toast and finishes with an empty list.
   */
  public void loadMusic() {
    loading = true;
    DebugLog.loge("Start");

    if (callback != null) {
      callback.onLoadStart();
    }

    // zip subscribes its sources in order on the same io thread, and each runs synchronously, so
    // the load, which saves the songs, completes before the cleanup starts.
    Observable<List<Song>> source = Observable.zip(createLoadSongsObservable(),
        createCleanupObservable(),
        SongListMerger.INSTANCE);

    source.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(songs -> {
          onLoadFinished(songs);
        }, throwable -> {
          try {
            MusicUtils.showBottomToast(context, throwable.getMessage());
            onLoadFinished(new ArrayList<Song>());
          } catch (Exception e) {
            DebugLog.loge(e);
          }
        });
  }

  /**
   * Compares MediaStore songs with music files found on disk. Example: songs /a.mp3 and /b.mp3
   * against files /a.mp3, /b.mp3 and /c.mp3 sends /c.mp3 to the media scanner and emits a one-item
   * marker list holding Song.EMPTY_SONG, which the subscriber ignores. With nothing to scan, a
   * count mismatch gives an empty list and a full loadMusic run; equal counts finish with the
   * MediaStore songs.
   */
  public void rescanMusic() {
    DebugLog.loge("Start");

    if (callback != null) {
      callback.onLoadStart();
    }

    Observable<List<Song>> source = Observable.zip(createLoadSongsObservable(),
        createFolderPathsObservable(), (songs, paths) -> {
          boolean rescanMusic = false;
          if (songs != null) {

            // Each found path is looked up with a linear contains, so the check costs files times
            // songs comparisons.
            List<String> existPaths = new ArrayList<>();
            for (int i = 0; i < songs.size(); i++) {
              existPaths.add(songs.get(i).getData());
            }

            List<String> notScanedFilePaths = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
              // Check a file is scaned by Android system
              if (!existPaths.contains(paths.get(i))) {// Not scaned
                DebugLog.logd("tellAndroidAboutFile:\n" + paths.get(i));
                notScanedFilePaths.add(paths.get(i));
              }
            }

            if (notScanedFilePaths.size() > 0) {
              rescanMusic = true;
              String[] temp = null;
              String[] scanPaths = new String[notScanedFilePaths.size()];
              // Return the type String[] from the method toArray(T[] array)
              temp = notScanedFilePaths.toArray(scanPaths);


              String[] scanMimeTypes = new String[notScanedFilePaths.size()];
              int j = 0;
              for (Object scanPath : temp) {
                scanPaths[j] = (String) scanPath;
                scanMimeTypes[j] = "audio/*";
                j++;
              }

              // The last path in the batch and this loader go to the completion listener.
              String fileScaned = scanPaths[scanPaths.length - 1];
              MediaScannerConnection.scanFile(context, scanPaths, scanMimeTypes,
                  new ScanCompletedListener(this, fileScaned));
            }
          }

          // The scan case is checked first, so the count check below applies only when every found
          // file is already in MediaStore.
          if (rescanMusic) {
            List<Song> listSuccess = new ArrayList<>();
            listSuccess.add(Song.EMPTY_SONG);
            return listSuccess;
          }
          // Example: MediaStore keeps 3 existing songs but the walk finds only 2 of those files,
          // say one under a skipped folder; nothing needs scanning, the sizes differ, and an empty
          // list is returned.
          if (songs == null || paths.size() != songs.size()) {
            List<Song> listError = new ArrayList<>();
            return listError;
          }

          return songs;
        });

    source.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(song -> {
          DebugLog.loge("End Scan - shouldRescanMusic: ");
          // The marker is recognised by identity with Song.EMPTY_SONG, not by content.
          if (song != null && song.size() == 1 && song.get(0) == Song.EMPTY_SONG) {
            DebugLog.logd("donothing");
          } else if (song.isEmpty()) {
            loadMusic();
          } else {
            onLoadFinished(song);
          }
        }, throwable -> {
          try {
            MusicUtils.showBottomToast(context, throwable.getMessage());
            onLoadFinished(new ArrayList<Song>());
          } catch (Exception e) {
            DebugLog.loge(e);
          }
        });
  }

  /**
   * Walks a directory tree depth first, adding the path of each music file to fileCollection. All
   * work happens inside the FilenameFilter given to listFiles, and the array listFiles returns is
   * not used. The folder itself is reported to the callback before its entries.
   */
  public void scanFolder(final File musicFolder,
                         final List<String> fileCollection) {
    if (context instanceof Activity) {
      ((Activity) context).runOnUiThread(() -> {
        if (callback != null) {
          callback.onFileScanned(musicFolder.getAbsolutePath());
        }
      });
    }
    FilenameFilter musicFileFilter = (dir, name) -> {
      StringBuilder path = new StringBuilder();
      path.append(dir.getAbsolutePath())
          .append("/")
          .append(name);
      // If cannot read this folder or name is "/Android" then skip and not scan this folder
      if (!dir.canRead() || dir.isHidden() || path.toString().contains("/.") || path
          .toString()
          .contains("/Android/") || path.toString()
          .endsWith("/Android") || isSkippedFolder(dir)) {
        return false;
      }
      File musicFile = new File(dir, name);
      // Subdirectories are walked right away, inside this filter call, before the next entry of
      // the current folder.
      if (musicFile.isDirectory()) {
        scanFolder(musicFile, fileCollection);
      } else {
        // The name is lower-cased before the music-file check, so "SONG.MP3" and "song.mp3" are
        // treated alike.
        if (SdCardFiles.isMusicFile(name.toLowerCase())) {
          fileCollection.add(musicFile.getPath());
          if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
              if (callback != null) {
                callback.onFileScanned(musicFile.getPath());
              }
            });
          }
        }
      }
      return true;
    };
    try {
      // A failure while listing is logged and ends the walk of that folder only.
      musicFolder.listFiles(musicFileFilter);
    } catch (Exception e) {
      DebugLog.loge(e);
    }
  }

  /**
   * Clears the loading flag and hands the list to the callback; if the callback throws, it is
   * called once more with an empty list.
   */
  protected void onLoadFinished(final List<Song> musicList) {
    DebugLog.logd("End");
    loading = false;
    try {
      if (callback != null) {
        callback.onSongsLoaded(musicList);
      }
    } catch (Exception e) {
      DebugLog.loge(e);
      if (callback != null) {
        callback.onSongsLoaded(new ArrayList<>());
      }
    }
    DebugLog.logi("TimeCount LoadMusicTask.onPostExecuteend: " + System.currentTimeMillis());
  }

  /**
   * A folder is skipped when its name starts with a dot or it holds a .nomedia file; an error
   * during the checks leaves it not skipped.
   */
  public boolean isSkippedFolder(File folder) {
    boolean skipped = false;

    // Skip if this folder starts with "."
    try {
      if (folder.getName()
          .startsWith(".")) {
        return true;
      }

      // Skip if contains file ".nomedia"
      File check = new File(folder, ".nomedia");
      skipped = check.exists();
    } catch (Exception e) {
    }

    return skipped;
  }

}
