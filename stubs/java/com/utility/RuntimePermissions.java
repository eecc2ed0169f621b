/*
 * Stand-in for the maker's utility library (not served): RuntimePermissions, checks of Android
 * runtime permissions and the request of the "draw over other apps" permission.
 */
package com.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class RuntimePermissions {

    /**
     * Request code of the overlay settings screen; MainActivity.onActivityResult handles it.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 1002;

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when both external storage permissions are granted.
     */
    public static boolean checkAccessStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkAccessPhoneStatePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Before API 23 the manifest grant is enough; from API 23 the user grants it in settings.
     */
    public static boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system screen where the user allows this app to draw over other apps. From an
     * activity it is started for result with REQUEST_OVERLAY_PERMISSION.
     */
    public static void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
