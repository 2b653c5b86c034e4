// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it and draws nothing. Only the members that the app calls are here.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
