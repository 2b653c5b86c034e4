package com.lorvinex.agendadasunhas;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Labels the value axis of the revenue chart as currency, in the locale of R.string.pt and
 * R.string.br.
 */
public class MyYAxisValueFormatter extends ValueFormatter {

    private final NumberFormat mFormat;

    public MyYAxisValueFormatter(Context context) {
        mFormat = NumberFormat.getCurrencyInstance(new Locale(context.getString(R.string.pt),
                context.getString(R.string.br)));
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
