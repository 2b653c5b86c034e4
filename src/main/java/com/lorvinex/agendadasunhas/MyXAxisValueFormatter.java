package com.lorvinex.agendadasunhas;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels the bars of the revenue chart: the bar at x shows values[x].
 */
public class MyXAxisValueFormatter extends ValueFormatter {

    private final String[] mValues;

    public MyXAxisValueFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value) {
        return mValues[(int) value];
    }
}
