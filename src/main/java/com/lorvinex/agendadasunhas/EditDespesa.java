/*
 * Activity that edits an existing expense record. onCreate fills the name, type, date, value and
 * notes fields from Intent extras, and the button hands the edited values to
 * BancoController.editaDespesa and then closes the screen. Dates arrive as yyyyMMdd strings, are
 * shown as MM/dd/yyyy or dd/MM/yyyy depending on the R.string.pt resource, and go back to a
 * yyyyMMdd integer on save. The spinner listener keeps the chosen type index in a field that the
 * save step reads. A banner ad is built only when the retornoAds extra is false.
 */
package com.lorvinex.agendadasunhas;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Locale;

public class EditDespesa extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Request code passed to showDialog in MostrarData and matched again in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 0;

    /**
     * Record key taken from the extras and parsed to an int when the edit is saved.
     */
    private String id;
    private Boolean retornoAds = false;

    /**
     * Current spinner position, kept up to date by onItemSelected and saved as its string form.
     */
    private int tipoDespesa = 0;
    /**
     * Incoming type from the extras, used only to pick the first selection: "0" selects position
     * 0, and any other value selects position 1.
     */
    private String tipoDespesaStr = "0";

    private Locale locale;

    public AdView mAdViewEditDesp;
    private FrameLayout adContainerEditDesp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_despesa);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        locale = Locale.getDefault();
        // Any country other than BR falls back to US formatting for the currency field.
        if (locale.getCountry().compareTo("BR") != 0) {
            locale = Locale.US;
        } else {
            locale = locale == null ? Locale.getDefault() : locale;
        }

        CurrencyEditText editTextVlr = (CurrencyEditText) findViewById(R.id.edtVlrdesp);
        editTextVlr.setLocale(locale);

        Button button = (Button) findViewById(R.id.btnEditDesp);
        button.setOnClickListener(this::EditarDespesa);

        Bundle parametros = getIntent().getExtras();

        if (parametros != null) {
            id = parametros.getString("idDespesa");
            String nomeDespesa = parametros.getString("nomeDespesa");
            tipoDespesaStr = parametros.getString("tipoDespesa");
            String diaDespesa = parametros.getString("diaDespesa");
            String valorDespesa = parametros.getString("valorDespesa");
            String obsDespesa = parametros.getString("obsDespesa");

            retornoAds = parametros.getBoolean("retornoAds");

            TextView txtData = findViewById(R.id.txtDataPickDep);

            if (diaDespesa != null) {
                // Expects yyyyMMdd: characters 0-3 are the year, 4-5 the month and 6-7 the day, so
                // a string shorter than 8 characters cannot be split.
                String dtAno = diaDespesa.substring(0,4);
                String dtMes = diaDespesa.substring(4,6);
                String dtDia = diaDespesa.substring(6,8);

                // A pt string equal to "en" means a month-first display. The same test is repeated
                // when saving and in the date picker, so all three keep one layout.
                if(getString(R.string.pt).compareTo("en") == 0) {
                    txtData.setText(dtMes.concat("/").concat(dtDia).concat("/").concat(dtAno));
                } else {
                    txtData.setText(dtDia.concat("/").concat(dtMes).concat("/").concat(dtAno));
                }
            }

            ((EditText) findViewById(R.id.edtNomeDespesa)).setText(nomeDespesa);
            ((EditText) findViewById(R.id.edtVlrdesp)).setText(valorDespesa == null ? "0" : valorDespesa);
            ((EditText) findViewById(R.id.edtObsDesp)).setText(obsDespesa);
        }

        Spinner spinner = findViewById(R.id.tipoDesp);

        ArrayAdapter<CharSequence> adapterTipo = ArrayAdapter.createFromResource(this,
                R.array.tipoDesp, android.R.layout.simple_spinner_item);

        adapterTipo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapterTipo);

        spinner.setOnItemSelectedListener(this);

        if (tipoDespesaStr.compareTo("0") == 0) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }

        // The ad view is created and added to the container only on this branch, so
        // mAdViewEditDesp stays null otherwise.
        if (!retornoAds) {
            adContainerEditDesp = findViewById(R.id.frmEditDesp);
            mAdViewEditDesp = new AdView(this);
            mAdViewEditDesp.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerEditDesp.addView(mAdViewEditDesp);
            loadBanner();
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        tipoDespesa = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        //Do nothing
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdViewEditDesp.setAdSize(adSize);
        mAdViewEditDesp.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner: for example 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Reads every field, normalises it, converts the displayed date back to yyyyMMdd and writes
     * the record through BancoController.
     */
    public void EditarDespesa(View view) {
        BancoController crud = new BancoController(getBaseContext());
        EditText editNomeDesp = findViewById(R.id.edtNomeDespesa);
        TextView txtDtDesp = findViewById(R.id.txtDataPickDep);
        EditText edtValorDesp = findViewById(R.id.edtVlrdesp);
        EditText edtObsDesp = findViewById(R.id.edtObsDesp);

        String nomeDesp        = editNomeDesp.getText().toString();
        String modNomeDesp     = "";
        String strTipoDesp     = String.valueOf(tipoDespesa);
        String dtDesp          = txtDtDesp.getText().toString();
        String modDtDesp       = dtDesp;
        String valorDesp       = edtValorDesp.getText().toString();
        String modValorDesp    = "0";
        String obsDesp         = edtObsDesp.getText().toString();
        String modObsDesp      = "";
        int intModValorDesp = 0;
        int intModDtDesp = 0;
        int resultado;

        // An empty name is stored with a fixed Portuguese placeholder label.
        modNomeDesp = (nomeDesp.compareTo("") == 0) ? "Despesa não informada" : nomeDesp;
        // Removes every non-digit, so formatted text such as "12,34" becomes "1234"; empty input
        // becomes "0" before parsing.
        modValorDesp = valorDesp.replaceAll("\\D", "").trim();
        modValorDesp = (modValorDesp.compareTo("")==0) ? "0" : modValorDesp;
        intModValorDesp = Integer.parseInt(modValorDesp);
        modObsDesp = (obsDesp.compareTo("")==0) ? "" : obsDesp;

        // The displayed text must be exactly in the 10-character xx/xx/yyyy shape: the year is at
        // positions 6-9, and the two 2-digit parts are reordered by language to form yyyyMMdd.
        if(getString(R.string.pt).compareTo("en") == 0) {
            modDtDesp = modDtDesp.substring(6, 10).concat(modDtDesp.substring(0, 2)).concat(modDtDesp.substring(3, 5));
        } else {
            modDtDesp = modDtDesp.substring(6, 10).concat(modDtDesp.substring(3, 5)).concat(modDtDesp.substring(0, 2));
        }

        intModDtDesp = Integer.parseInt(modDtDesp.trim());

        resultado = crud.editaDespesa(Integer.parseInt(id), modNomeDesp.trim(),
                strTipoDesp.trim(), intModDtDesp,
                intModValorDesp, modObsDesp.trim());

        // The int result is passed as a string resource id, so editaDespesa's return value selects
        // the message shown.
        Toast.makeText(getBaseContext(), resultado, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Takes a View so it can act as a click handler. It opens the date picker via the
     * DATE_DIALOG_ID request code.
     */
    public void MostrarData(View view) {
        showDialog(DATE_DIALOG_ID);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The picker always opens on today's date, not on the date currently shown.
        Calendar c = Calendar.getInstance();
        int ano = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, ano, mes, dia);
        }
        // Unknown ids produce no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int ano, int mes, int dia) {
            String dtDesp;
            String dtDespMes;
            String dtDespDia;

            // Left-pads to two digits by prefixing "0" and keeping the last two characters: 5
            // becomes "05" and 12 becomes "012", then "12".
            dtDespDia = "0".concat(String.valueOf(dia));
            dtDespDia = dtDespDia.substring(dtDespDia.length()-2);

            // DatePicker months are zero-based, hence the +1 before padding.
            dtDespMes = "0".concat(String.valueOf(mes+1));
            dtDespMes = dtDespMes.substring(dtDespMes.length()-2);

            if(getString(R.string.pt).compareTo("en") == 0) {
                dtDesp = dtDespMes.concat("/").concat(dtDespDia).concat("/").concat(String.valueOf(ano));
            } else {
                dtDesp = dtDespDia.concat("/").concat(dtDespMes).concat("/").concat(String.valueOf(ano));
            }

            TextView txtDtDesp = findViewById(R.id.txtDataPickDep);
            txtDtDesp.setText(dtDesp);

        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply closes the screen. Every item returns true, so the menu
        // event is always treated as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }
}
