package com.media.music.ui.editor;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * File work of the ringtone editor: which files can be cut, where a cut goes, the cut itself (a
 * copy of the MP3 frames between two positions) and its registration as a ringtone, alarm or
 * notification sound.
 */
public class RingtoneUtils {

    /**
     * Only MP3 files are cut: their frames can be copied as a byte range and still play.
     */
    public static boolean isSupportedAudioFile(String path) {
        return path != null && path.toLowerCase(Locale.US).endsWith(".mp3");
    }

    /**
     * A new file in the public folder of the kind, named after the title; a number is added when
     * the name is taken, e.g. "Song Ringtone 2.mp3".
     */
    public static File makeRingtoneFile(String title, int kind) {
        String folder;
        switch (kind) {
            case FileSaveDialog.FILE_KIND_ALARM:
                folder = Environment.DIRECTORY_ALARMS;
                break;
            case FileSaveDialog.FILE_KIND_NOTIFICATION:
                folder = Environment.DIRECTORY_NOTIFICATIONS;
                break;
            case FileSaveDialog.FILE_KIND_RINGTONE:
                folder = Environment.DIRECTORY_RINGTONES;
                break;
            default:
                folder = Environment.DIRECTORY_MUSIC;
                break;
        }
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        // Characters that are not allowed in file names are left out.
        String name = title.replaceAll("[\\\\/:*?\"<>|]", "").trim();
        File file = new File(dir, name + ".mp3");
        for (int i = 2; file.exists(); i++) {
            file = new File(dir, name + " " + i + ".mp3");
        }
        return file;
    }

    /**
     * Copies the part of the MP3 between startMs and endMs. The positions are mapped onto the
     * audio bytes (the file without its ID3v2 and ID3v1 tags) in proportion to the duration, and
     * the start is moved forward to the next frame header, so the copy begins with a whole frame.
     */
    public static void cutMp3(File src, File dst, long startMs, long endMs, long durationMs) throws IOException {
        RandomAccessFile in = new RandomAccessFile(src, "r");
        OutputStream out;
        try {
            out = new FileOutputStream(dst);
        } catch (IOException | RuntimeException e) {
            in.close();
            throw e;
        }
        try {
            long length = in.length();
            long audioStart = 0;
            byte[] header = new byte[10];
            in.seek(0);
            if (in.read(header) == 10 && header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
                // The tag size is a 28-bit syncsafe integer, without the 10-byte header (and the
                // footer, when flag 0x10 is set).
                audioStart = 10 + (((header[6] & 0x7f) << 21) | ((header[7] & 0x7f) << 14)
                        | ((header[8] & 0x7f) << 7) | (header[9] & 0x7f));
                if ((header[5] & 0x10) != 0) {
                    audioStart += 10;
                }
            }
            long audioEnd = length;
            if (length - 128 > audioStart) {
                byte[] tag = new byte[3];
                in.seek(length - 128);
                if (in.read(tag) == 3 && tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
                    audioEnd = length - 128;
                }
            }

            long audioLength = audioEnd - audioStart;
            long from = audioStart + audioLength * startMs / durationMs;
            long to = Math.min(audioEnd, audioStart + audioLength * endMs / durationMs);

            // A frame header starts with 11 set bits: 0xFF followed by a byte with its top three
            // bits set.
            in.seek(from);
            int previous = in.read();
            while (previous != -1 && from + 1 < to) {
                int current = in.read();
                if (previous == 0xFF && current != -1 && (current & 0xE0) == 0xE0) {
                    break;
                }
                previous = current;
                from++;
            }

            in.seek(from);
            byte[] buffer = new byte[8192];
            long remaining = to - from;
            while (remaining > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                remaining -= read;
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Adds the cut to the media store with the flags of its kind; returns its content Uri, or null
     * when the insert fails.
     */
    public static Uri insertRingtone(Context context, File file, String title, int kind, long durationMs) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.DURATION, durationMs);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, kind == FileSaveDialog.FILE_KIND_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, kind == FileSaveDialog.FILE_KIND_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, kind == FileSaveDialog.FILE_KIND_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, kind == FileSaveDialog.FILE_KIND_MUSIC);
        try {
            // The cut always lies in a public folder of the shared storage, the external volume.
            return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Makes the sound the default of its kind; this needs the write-settings permission. Music
     * files are not a default of anything, so nothing is set for them.
     */
    public static void setDefaultSound(Context context, Uri uri, int kind) {
        int type;
        switch (kind) {
            case FileSaveDialog.FILE_KIND_ALARM:
                type = RingtoneManager.TYPE_ALARM;
                break;
            case FileSaveDialog.FILE_KIND_NOTIFICATION:
                type = RingtoneManager.TYPE_NOTIFICATION;
                break;
            case FileSaveDialog.FILE_KIND_RINGTONE:
                type = RingtoneManager.TYPE_RINGTONE;
                break;
            default:
                return;
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
    }
}
