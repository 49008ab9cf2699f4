// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils): the colour
// helpers the app uses.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** The holo-theme blue, rgb(51, 181, 229). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
