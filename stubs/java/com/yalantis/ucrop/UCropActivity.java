/*
 * Stand-in for the uCrop image-crop screen (com.yalantis:ucrop, the maker's customized build, not
 * served): only the static settings the app fills in at start-up (ad banner id and switches, and
 * the labels of the screen), on a plain activity.
 */
package com.yalantis.ucrop;

import androidx.appcompat.app.AppCompatActivity;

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
}
