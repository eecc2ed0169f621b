/*
 * Stand-in for appthemehelper's MaterialValueHelper (com.kabouzeid:app-theme-helper, not served):
 * only the secondary text colour, from AppCompat's material text colours.
 */
package com.kabouzeid.appthemehelper.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class MaterialValueHelper {

    private MaterialValueHelper() {
    }

    /**
     * The material secondary text colour: dark text (for a light background) when dark is true,
     * light text (for a dark background) otherwise.
     */
    public static int getSecondaryTextColor(Context context, boolean dark) {
        if (dark) {
            return ContextCompat.getColor(context, androidx.appcompat.R.color.secondary_text_default_material_light);
        }
        return ContextCompat.getColor(context, androidx.appcompat.R.color.secondary_text_default_material_dark);
    }
}
