/*
 * Shows one expense read-only. onCreate reads its fields from the Intent extras, labels the type
 * as personal or professional, builds a weekday and a date ordered by language from the stored
 * day, and formats the amount, kept in hundredths, as currency. A null or empty observation shows
 * a placeholder. A banner ad is then added unless retornoAds is set, and Up closes the screen.
 */
package com.lorvinex.agendadasunhas;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class DetalhesDespesa extends AppCompatActivity {

    private FrameLayout adContainerDetDespesa;
    public AdView mAdViewDetDespesa;
    /**
     * Kept in a field, but no code in this class reads it.
     */
    private String idDespesa;
    private Boolean retornoAds = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_despesa);
        if (getSupportActionBar() != null){//Null Pointer Check
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idDespesa = extras.getString("idDespesa");
            final String nomeDespesa = extras.getString("nomeDespesa");
            final String tipoDespesa = extras.getString("tipoDespesa");
            final String diaDespesa = extras.getString("diaDespesa");
            final String dvalorDespesa = extras.getString("valorDespesa");
            final String obsDespesa = extras.getString("obsDespesa");
            retornoAds = extras.getBoolean("retornoAds");

            final TextView txtDespesaNome = findViewById(R.id.txtDespesaNome);
            final TextView txtTipoDespesa = findViewById(R.id.txtTipoDespesa);
            final TextView txtDiaDespesa = findViewById(R.id.txtDiaDespesa);
            final TextView txtValorDespesa = findViewById(R.id.txtValorDespesa);
            final TextView txtObsDespesa = findViewById(R.id.txtObsDespesa);
            final TextView txtDiaSemana = findViewById(R.id.txtDiaSemana);

            txtDespesaNome.setText(nomeDespesa);

            // The tipoDespesa extra must be present; only the value "0" shows despPessoais, and
            // any other value shows despProfissional.
            if(tipoDespesa.compareTo("0") == 0){
                txtTipoDespesa.setText(R.string.despPessoais);
            }
            else {
                txtTipoDespesa.setText(R.string.despProfissional);
            }

            ///DISPLAY DATA E DIA DA SEMANA !!///////

            String str = "";

            if (diaDespesa != null) {
                // The day string is read by position: year in characters 0-3, month in 4-5 and day
                // in 6-7.
                final String ano = diaDespesa.substring(0, 4);
                final String mes = diaDespesa.substring(4, 6);
                final String diah = diaDespesa.substring(6, 8);

                final Calendar cal1 = Calendar.getInstance();
                cal1.set(Calendar.DAY_OF_MONTH,Integer.parseInt(diah));//dia
                // Calendar months start at 0, hence the minus one.
                cal1.set(Calendar.MONTH, Integer.parseInt(mes)-1);//mes
                cal1.set(Calendar.YEAR, Integer.parseInt(ano));//ano

                final String dayOfTheWeek = weekDay(cal1);
                txtDiaSemana.setText(dayOfTheWeek);

                // When the pt resource reads "en" the date is shown month first, otherwise day
                // first; both forms end with " -".
                if (getString(R.string.pt).compareTo("en") == 0) {
                    str = mes + "/" + diah + "/" + ano;
                } else {
                    str = diah + "/" + mes + "/" + ano;
                }
                str = str + " -";
                txtDiaDespesa.setText(str);
            }


            ///// DISPLAY VALOR ///////
            String valorDespesa = "";

            // A missing value becomes "0", so it is shown as zero currency instead of failing to
            // parse.
            if (dvalorDespesa == null) {
                valorDespesa = "0";
            }
            else {
                valorDespesa = dvalorDespesa;
            }
            // The currency locale is built from the pt and br string resources, so the symbol and
            // separators follow the app's language resources.
            final NumberFormat formato = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            final Double vlrDespesa = Double.parseDouble(valorDespesa);
            // The stored amount is in hundredths: "12345" is shown as 123.45.
            final String valorFormatado = formato.format(vlrDespesa/100);
            txtValorDespesa.setText(valorFormatado);


            // Null and empty observations both show the nenhumaObs text.
            if (obsDespesa == null) {
                txtObsDespesa.setText(R.string.nenhumaObs);
            } else {
                if (obsDespesa.compareTo("") == 0) {
                    txtObsDespesa.setText(R.string.nenhumaObs);
                } else {
                    txtObsDespesa.setText(obsDespesa);
                }
            }

        }
        // The ad view must be created and placed in frmDetDesp before loadBanner uses it.
        if(!retornoAds){
            //AdMob stuff.
            adContainerDetDespesa = findViewById(R.id.frmDetDesp);
            mAdViewDetDespesa = new AdView(this);
            mAdViewDetDespesa.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerDetDespesa.addView(mAdViewDetDespesa);
            loadBanner();
        }

    }
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, matching the 1-based array from getWeekdays, whose
     * index 0 is empty.
     */
    public String weekDay(final Calendar c){
        final String wday[]=new DateFormatSymbols().getWeekdays();
        return wday[c.get(Calendar.DAY_OF_WEEK)];
    }

    private void loadBanner() {
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdSize adSize = getAdSize();
        mAdViewDetDespesa.setAdSize(adSize);
        mAdViewDetDespesa.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        // Ad width in density-independent units, for example 1440 px at density 3.5 gives 411.
        final int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if(id == android.R.id.home) {  //Respond to the action bar's Up/Home button
            finish();
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }
}
