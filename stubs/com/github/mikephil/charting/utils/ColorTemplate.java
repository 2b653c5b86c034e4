// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it and draws nothing. Only the members that the app calls are here.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /** Distinct bar colours, one per bar in the app's charts. */
    public static final int[] COLORFUL_COLORS = {
            0xFFE91E63, 0xFF3F51B5, 0xFFFF9800, 0xFF009688, 0xFF795548
    };
}
