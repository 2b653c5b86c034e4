// Stand-in for the MPAndroidChart library, which no registry here serves: it keeps what the app
// hands it and draws nothing. Only the members that the app calls are here.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private float granularity;
    private boolean centerAxisLabels;
    private int labelCount;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }
}
