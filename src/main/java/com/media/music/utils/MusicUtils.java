/*
 * Static helpers for the music player: showing toasts and an OK dialog, loading song artwork into
 * ImageViews through Glide, refreshing each home-screen widget provider, sharing songs or setting
 * one as the ringtone through intents and MediaStore, and small formatting, text and path helpers.
 * The class keeps no fields, so methods can be called in any order. They take what they need as
 * arguments, or read directory roots from the DatabaseManager singleton, whose cover-photo and
 * lyrics paths back the cached-path and directory helpers. Most methods that touch the system
 * catch exceptions and log them or show a failure toast instead of throwing.
 */
package com.media.music.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.TextUtilsCompat;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.BuildConfig;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.appwidgets.AppWidget_4x1_Card;
import com.media.music.pservices.appwidgets.AppWidget_4x1_Classic;
import com.media.music.pservices.appwidgets.AppWidget_4x2;
import com.media.music.pservices.appwidgets.AppWidget_4x5;
import com.media.music.pservices.appwidgets.AppWidget_5x1;
import com.media.music.pservices.appwidgets.AppWidget_5x2;
import com.media.music.pservices.appwidgets.AppWidget_5x5;
import com.media.music.ui.custom.glide.audiocover.AudioFileCover;
import com.media.music.ui.settings.AlphabetSettings;
import com.media.music.utils.storage.MediaStoreUpdater;
import com.utility.DebugLog;
import com.utility.UtilsLib;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"deprecation"})
public class MusicUtils {

    public static void showToastFromResource(Context context, int resId) {
        if (context == null)
            return;

        // The string is resolved through the context returned by AlphabetSettings.wrapContext, not
        // the raw context, so the text can differ from what context.getString would give; the
        // bottom toast rules below then apply.
        showBottomToast(context, AlphabetSettings.wrapContext(context).getString(resId));
    }

    public static void showCenterToast(Context context, String message) {
        if (context == null)
            return;

        // An empty message shows nothing. Otherwise the long toast is centred and moved down by a
        // fixed y offset of 230 pixels.
        if (!message.isEmpty()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 230);
            toast.show();
        }
    }

    public static void showBottomToast(Context context, String message) {
        if (context == null)
            return;

        if (!message.isEmpty()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The 80 dp offset is converted to pixels for this device, so the toast sits at the
            // same physical height above the bottom edge on any screen density.
            toast.setGravity(Gravity.BOTTOM, 0, UtilsLib.convertDPtoPixel(context, 80));
            toast.show();
        }
    }

    // Only cancel-on-outside-touch and an OK button are set. The dialog is built but not shown, so
    // the caller adds content and calls show().
    public static MaterialDialog createOkDialog(Context context) {
        MaterialDialog.Builder builder= new MaterialDialog.Builder(context);
        builder.canceledOnTouchOutside(true);
        builder.positiveText(context.getString(R.string.lbl_ok));

        return builder.build();
    }

    public static String getAndroidIdHash(Context context) {
        String s;
        byte[] bytes;

        try {
            // The device's ANDROID_ID string is hashed with MD5 over its bytes in the platform
            // default charset.
            s = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            bytes = digest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            // Each of the 16 digest bytes becomes two lowercase hex digits, then the whole string
            // is uppercased, giving 32 characters. Example: byte -1 masked with 0xFF gives "ff";
            // byte 10 gives "a", padded to "0a".
            for (byte aByte : bytes) {
                String s1 = Integer.toHexString(0xFF & aByte);
                while (s1.length() < 2) {
                    s1 = "0" + s1;
                }
                stringBuffer.append(s1);
            }
            return stringBuffer.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isRtlLayout(Context context) {
        Configuration config = context.getResources().getConfiguration();
        boolean newRtl = false;
        // Before API 17 Configuration has no layout direction, so the default locale's direction
        // is used instead; the value 1 matches the RTL constant.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            newRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        } else {
            newRtl = config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return newRtl;
    }

    // Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to each of the seven widget providers,
    // but only to those with at least one placed widget id. The ids go in EXTRA_APPWIDGET_IDS so
    // each provider redraws just its own instances.
    public static void updateAllWidgets(Context context) {
        AppWidgetManager widgetManager;
        int[] ids;
        Intent update;

        try {
            DebugLog.loge("");

            // The first intent is created up front and only sent if 4x5 widgets exist; each later
            // provider gets a fresh intent inside its own check.
            update = new Intent(context, AppWidget_4x5.class);
            widgetManager = AppWidgetManager.getInstance(context);
            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x5.class));
            if (ids != null && ids.length > 0) {
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }

            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x2.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_4x2.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }

            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x1_Card.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_4x1_Card.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }

            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x1_Classic.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_4x1_Classic.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }
            
            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_5x1.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_5x1.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }

            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_5x2.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_5x2.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }

            ids = widgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_5x5.class));
            if (ids != null && ids.length > 0) {
                update = new Intent(context, AppWidget_5x5.class);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }
        } catch (Exception e) {
            // A single catch covers all seven providers, so an exception part-way skips every
            // provider after it in this order.
            DebugLog.loge(e);
        }
    }

    @TargetApi(23)
    public static void requestWriteSettings(Context context) {
        // The result is delivered to the activity's onActivityResult with request code 10. A
        // non-Activity context cannot start for a result, so nothing happens.
        if (context instanceof Activity) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI points the write-settings screen at this app instead of listing
            // every app.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 10);
        }
    }

    public static void loadImage(Context context, Object obj, int placeholderId, ImageView imageView) {
        // A null model or context returns without touching the view; the ImageView itself is not
        // checked.
        if (obj == null || context == null)
            return;

        DrawableRequestBuilder requestBuilder = Glide.with(context)
                .load(obj);
        // The same resource serves as both placeholder and error image, and centre-crop fills the
        // view without distortion.
        requestBuilder.placeholder(placeholderId);
        requestBuilder.error(placeholderId);
        requestBuilder.dontAnimate();
        requestBuilder.centerCrop();
        requestBuilder.into(imageView);
    }

    public static void loadSongArt(Context context, String path, ImageView imageView) {
        try {
            // The File only supplies lastModified for the signature. File.lastModified returns 0
            // for a missing file, and a null path makes new File throw, which the catch logs.
            File file = new File(path);
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(path);

            // Disk caching is off. The signature carries the file's modification time, so the
            // memory-cache key changes when the file is rewritten and stale art is not reused.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.error(R.drawable.ic_img_song_default);
            requestBuilder.placeholder(R.drawable.ic_img_song_default);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void loadSongArtWithPlaceholder(Context context, String path, int placeholder, ImageView imageView) {
        try {
            File file = new File(path);
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(path);

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            // Same as loadSongArt except the caller chooses the drawable used for both placeholder
            // and error.
            requestBuilder.error(placeholder);
            requestBuilder.placeholder(placeholder);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void loadSongArtWithFade(Context context, String path, int placeholder, ImageView imageView) {
        try {
            File file = new File(path);
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(path);

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.error(placeholder);
            requestBuilder.placeholder(placeholder);
            // Same as loadSongArtWithPlaceholder plus a platform fade-in when the image arrives;
            // dontAnimate is not called here.
            requestBuilder.animate(android.R.anim.fade_in);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static void loadCustomSongArt(final Context context, String path, ImageView imageView) {
        try {
            File file = new File(path);
            // Unlike the plain variants, the Glide model is an AudioFileCover wrapping the path
            // rather than the path string, so a different model loader handles the request;
            // caching and signature rules stay the same.
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(new AudioFileCover(path));

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.error(R.drawable.ic_img_song_default);
            requestBuilder.placeholder(R.drawable.ic_img_song_default);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }
    
    public static void loadCustomSongArtWithFade(final Context context, String path, int placeholder, ImageView imageView) {
        try {
            File file = new File(path);
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(new AudioFileCover(path));

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.error(placeholder);
            requestBuilder.placeholder(placeholder);
            // Combines the AudioFileCover model with a caller-supplied placeholder and a fade-in
            // animation.
            requestBuilder.animate(android.R.anim.fade_in);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static boolean canWriteSettings(Context context) {
        boolean permitted = false;
        // Before API 23 WRITE_SETTINGS is granted at install time, so no runtime check is needed;
        // from M on, Settings.System.canWrite reports the user's toggle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permitted = true;
        } else {
            permitted = Settings.System.canWrite(context);
        }

        return permitted;
    }

    public static void loadCustomSongArtWithPlaceholder(final Context context, String path, int placeholder, ImageView imageView) {
        try {
            File file = new File(path);
            // AudioFileCover model with a caller-supplied placeholder and error drawable, and no
            // animation.
            DrawableRequestBuilder requestBuilder =  Glide.with(context)
                    .load(new AudioFileCover(path));

            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.error(placeholder);
            requestBuilder.placeholder(placeholder);
            requestBuilder.signature(new MediaStoreSignature("", file.lastModified(), 0));
            requestBuilder.into(imageView);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    public static boolean isStoragePermitted(Context context) {
        return true;
    }

    public static boolean isAudioPermitted(Context context) {
        return true;
    }

    public static void shareSong(Context context, Song song) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");

            // The authority is the application id plus ".provider" and must match a FileProvider
            // declared by the app. getUriForFile throws if the file lies outside that provider's
            // configured paths, which sends control to the fallback.
            Uri fileUri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", new File(song.getData()));
            // The read-grant flag lets the receiving app open the content URI without holding
            // storage permission itself.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);

            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The fallback sends the raw path parsed as a Uri and sets no grant flag.
                // Receivers that cannot open it simply fail, and any exception here is swallowed
                // after printing.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(song.data));
                share.setType("audio/*");

                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception ee) {
                e.printStackTrace();
            }
        }
    }

    public static final String formatDuration(long millis) {

        String format;

        try {
            // Checked first, so 9999999 prints "--:--" instead of being formatted as a time.
            // Anything under one second, including negative values, prints "00:00".
            if (millis == 9999999) {
                format = "--:--";
            } else if (millis < 1000) {
                format = "00:00";
            } else if (millis < 3600000) {
                // Under one hour gives mm:ss. Example: 65,500 ms gives 1 minute, leaving 5,500 ms,
                // which is 5 seconds, so "01:05"; leftover milliseconds are truncated.
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

                format = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            } else {
                // One hour or more gives hh:mm:ss. Example: 3,725,000 ms gives 1 hour, leaving
                // 125,000 ms, then 2 minutes, leaving 5,000 ms, then 5 seconds, so "01:02:05".
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                millis -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
                millis -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

                format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            }


        } catch (Exception e) {
            // Any formatting failure yields the single character "0", not a time string.
            format = "0";
        }

        return format;
    }
    public static String getThumbnailPath(int id) {
        // Joins DatabaseManager's lyrics path with the numeric id as a file name, for example id
        // 42 gives "<lyrics dir>/42". Nothing is created on disk here.
        return new StringBuilder(DatabaseManager.getInstance().getLyricsPath().toString())
                .append(File.separator)
                .append(id)
                .toString();
    }

    public static int calculatePercent(long part, long maxValue) {
        // Division is done in double before scaling, then truncated. Example: 30 of 120 gives
        // 0.25, so 25. A zero maxValue gives Integer.MAX_VALUE for a positive part and 0 for zero,
        // since infinity and NaN cast that way.
        return (int) (((double) part / (double) maxValue) * 100);
    }
    public static void toggleKeyboard(Activity activity, boolean show) {
        if (activity == null) return;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(show) {
            // Showing forces the keyboard in three ways: a toggle, an explicit show for the
            // focused view, and a window soft-input state that keeps it visible.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }else {
            // Hiding needs a focused view for its window token; the window state is set to
            // always-hidden either way, so the keyboard also stays closed later.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    // Returns the directory at DatabaseManager's lyrics path, creating it if needed, or null if
    // creation failed.
    public static File getAppCacheDirectory() {
        File result = null;
        File file = new File(DatabaseManager.getInstance().getLyricsPath().toString());
        boolean success = true;

        // The .nomedia marker, which tells the Android media scanner to skip the folder, is only
        // tried when the directory was just created. An existing directory is returned without
        // checking for it, and a failed createNewFile is ignored.
        if (!file.exists()) {
            success = file.mkdirs();

            StringBuilder builder = new StringBuilder(DatabaseManager.getInstance().getLyricsPath().toString())
                    .append(File.separator)
                    .append(".nomedia");

            File noMediaFile = new File(builder.toString());
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (Exception e) {
                }
            }
        }

        // success stays true when the directory already existed, so only a failed mkdirs turns the
        // result to null.
        if (success) {
            result = file;
        }

        return result;
    }

    public static void setAsRingtone(final Context context, Song song) {
        try {
            // These values are only used when the song has no MediaStore row yet; an existing row
            // is reused unchanged.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, song.getData());
            values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, song.getArtistName());
            values.put(MediaStore.Audio.Media.DURATION, song.getDuration());

            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Looks up the existing content URI for the file path first, so the song is not
            // inserted twice; insert runs only when the lookup returns null.
            Uri newUri = MediaStoreUpdater.findContentUri(context, uri, song.getData());
            if (newUri == null) {
                newUri = context.getContentResolver().insert(uri, values);
            }

            if (newUri != null) {
                // This writes a system setting. Without the permission that canWriteSettings
                // checks, it throws and the catch shows the failure toast.
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);

                // The success message starts with the song title in square brackets, followed by
                // the localized confirmation text.
                String ringtoneSetMsg = "[" + song.getTitle() + "] " + context.getString(R.string.msg_set_as_ringtone);
                showBottomToast(context, ringtoneSetMsg);
            } else {
                showBottomToast(context, context.getString(R.string.msg_set_as_ringtone_failed));
            }
        } catch (Exception e) {
            showBottomToast(context, context.getString(R.string.msg_set_as_ringtone_failed));
        }
    }

    public static void shareSongs(Context context, List<Song> songs) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("audio/*");

            ArrayList<Uri> uris = new ArrayList<>();
            // Every song must map to a FileProvider URI. One file outside the provider's paths
            // throws and sends the whole list to the fallback, not just that song. An empty list
            // still opens the chooser.
            for (Song song : songs) {
                Uri uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".provider", new File(song.getData()));
                uris.add(uri);
            }

            // One grant flag covers every URI in the EXTRA_STREAM list.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType("audio/*");

                // The fallback parses each raw path as a Uri and sets no read-grant flag,
                // mirroring shareSong's fallback.
                ArrayList<Uri> uris = new ArrayList<>();
                for (Song song : songs) {
                    uris.add(Uri.parse(song.getData()));
                }

                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                context.startActivity(Intent.createChooser(share, context.getString(R.string.settings_share)));
            } catch (Exception ee) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assign folderId to specific song by its path
     */
    public static boolean assignFolderIdByPath(String folderPath, List<Folder> folders, Song song) {
        // A null or empty path or an empty list returns false without touching the song; a null
        // folders list would throw. Matching is exact, case-sensitive string equality, and the
        // first matching folder wins.
        if (folderPath == null || folderPath.isEmpty() || folders.isEmpty())
            return false;

        for (Folder folder : folders) {
            if (folder.getPath().equals(folderPath)) {
                song.setFolderId(folder.getId());
                return true;
            }
        }

        return false;
    }

    public static GradientDrawable createGradientDrawable(Context context, int startColor, int endColor) {
        // startColor and endColor are colour resource ids, not colour values; ContextCompat
        // resolves them against the context's theme.
        int[] drawableColors = new int[]{
                ContextCompat.getColor(context, startColor),
                ContextCompat.getColor(context, endColor)};

        // Runs from start colour on the left to end colour on the right, with square corners.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, drawableColors);
        gradientDrawable.setCornerRadius(0f);

        return gradientDrawable;
    }

    public static String toTitleCase(String title) {
        StringBuilder builder = new StringBuilder();
        boolean nextTitleCase = true;
        // Each character is uppercased if it follows a space, apostrophe, hyphen or slash, or
        // starts the string; all others are lowercased. Example: "o'NEIL-smith rock" becomes
        // "O'Neil-Smith Rock". An empty string returns "", and a null title throws.
        for (char c : title.toCharArray()) {
            if (nextTitleCase) {
                c = Character.toUpperCase(c);
            } else {
                c = Character.toLowerCase(c);
            }
            builder.append(c);
            nextTitleCase = " '-/".indexOf(c) >= 0;
        }
        return builder.toString();
    }

    public static String findLanguageCode(Context context, String countryCode) {
        final String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        List<String> langaugeCodes = Arrays.asList(context.getResources().getStringArray(R.array.key_language_support));
        for (String c : countryCodes) {
            // Each CountryCodes entry is read as language_country. Entries without an underscore
            // are skipped, and the country part is compared ignoring case.
            String[] split = c.split("_");
            if (split.length > 1 && split[1].equalsIgnoreCase(countryCode)) {
                // The first entry in array order whose country matches and whose language is in
                // key_language_support wins. For a hypothetical entry "pt_BR" and input "br", "pt"
                // is returned if supported. Null means no match.
                String languageCode = split[0];
                if (langaugeCodes.contains(languageCode))
                    return languageCode;
            }
        }

        return null;
    }

    public static void setPopupTouchModal(PopupWindow popupWindow, boolean touchModal)
    {
        if (popupWindow == null)
            return;

        try
        {
            final Class<?>[] paramTypes = new Class[] { boolean.class };
            // setTouchModal is reached by reflection rather than called directly. If the method is
            // not found or cannot be invoked, the exception is printed and the window keeps its
            // current touch behaviour.
            final Method setTouchModal = PopupWindow.class.getDeclaredMethod("setTouchModal", paramTypes);
            setTouchModal.setAccessible(true);

            setTouchModal.invoke(popupWindow, new Object[] { Boolean.valueOf(touchModal) });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        try {
            final PackageManager pm = context.getPackageManager();
            if (pm == null)
                return false;
            final List<ResolveInfo> activities
                    = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return (activities != null && activities.size() > 0);
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getCachedImagePath(int id) {
        // Same as getThumbnailPath but rooted at DatabaseManager's cover-photo path, for example
        // id 7 gives "<cover dir>/7".
        return new StringBuilder(DatabaseManager.getInstance().getCoverPhotoPath().toString())
                .append(File.separator)
                .append(id)
                .toString();
    }

    // Mirrors getAppCacheDirectory for the cover-photo path: it creates the directory and a
    // .nomedia marker when missing, and returns null only if mkdirs fails.
    public static File getAppDataDirectory() {
        File result = null;
        File file = new File(DatabaseManager.getInstance().getCoverPhotoPath().toString());
        boolean success = true;

        if (!file.exists()) {
            success = file.mkdirs();

            StringBuilder builder = new StringBuilder(DatabaseManager.getInstance().getCoverPhotoPath().toString())
                    .append(File.separator)
                    .append(".nomedia");

            File noMediaFile = new File(builder.toString());
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (Exception e) {
                }
            }
        }

        if (success) {
            result = file;
        }

        return result;
    }
}
