/*
 * Stand-in for the uCrop image-crop screen (com.yalantis:ucrop, the maker's customized build, not
 * served): the static settings the app fills in at start-up (ad banner id and switches, and the
 * labels of the screen), on a plain activity that crops without a frame to move: it keeps the
 * largest centred part of the image (UCrop's EXTRA_INPUT_URI) with the asked aspect ratio, writes
 * it as a JPEG to EXTRA_OUTPUT_URI (a file Uri) and finishes with RESULT_OK and that Uri, or with
 * RESULT_CANCELED when the image cannot be read or written.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {

    /** Ad unit id of the banner shown on the crop screen. */
    public static String banner_id;
    /** Whether the crop screen may show ads. */
    public static boolean canShowAds;
    /** Whether ads run in test mode. */
    public static boolean testAds;

    /** Title of the crop screen's toolbar. */
    public static String editTextTitle;
    /** Label of the rotate tab. */
    public static String rotatetxt;
    /** Label of the zoom tab. */
    public static String zoomtxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            int width = image.getWidth();
            int height = image.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                width = Math.min(width, Math.round(height * ratioX / ratioY));
                height = Math.min(height, Math.round(width * ratioY / ratioX));
            }
            Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
