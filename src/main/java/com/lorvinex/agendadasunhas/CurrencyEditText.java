package com.lorvinex.agendadasunhas;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Money field: whatever is typed or set, its digits are read as cents and shown in the currency of
 * the chosen locale, so typing 1 2 5 0 shows 12.50 in that locale's form. Callers get the cents
 * back by stripping every non-digit.
 */
public class CurrencyEditText extends AppCompatEditText {

    private Locale locale = Locale.getDefault();
    private boolean formatando = false;

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                formatar(s);
            }
        });
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        formatar(getText());
    }

    private void formatar(Editable s) {
        if (formatando || s == null) {
            return;
        }
        String digitos = s.toString().replaceAll("\\D", "");
        String formatado = digitos.isEmpty() ? ""
                : NumberFormat.getCurrencyInstance(locale).format(new BigDecimal(digitos).movePointLeft(2));
        if (!formatado.equals(s.toString())) {
            // The numeric keyboard's filter would drop the currency sign and separators.
            InputFilter[] filtros = s.getFilters();
            formatando = true;
            s.setFilters(new InputFilter[0]);
            s.replace(0, s.length(), formatado);
            s.setFilters(filtros);
            formatando = false;
        }
        setSelection(length());
    }
}
