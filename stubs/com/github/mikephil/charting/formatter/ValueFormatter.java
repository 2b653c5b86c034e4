// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it and draws nothing. Only the members that the app calls are here.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into the label shown for it. */
public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
