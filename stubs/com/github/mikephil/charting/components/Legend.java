// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it and draws nothing. Only the members that the app calls are here.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, SQUARE, CIRCLE, LINE }

    private List<LegendEntry> entries = new ArrayList<>();

    public void setCustom(List<LegendEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }
}
