/*
 * Shows one appointment read-only. onCreate takes every value from the Intent extras and writes it
 * into the layout's text views: the weekday and a date ordered by language, a 12-hour time for
 * some languages, placeholder texts for missing notes or place, and currency amounts for the nail
 * services and their total. After that, a banner ad is added unless the caller set retornoAds.
 * loadBanner sizes the ad through getAdSize, so the AdView has to exist before loadBanner runs.
 * The Up button reopens NavigationMain and closes the current stack.
 */
package com.lorvinex.agendadasunhas;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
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

public class DetalhesAgenda extends AppCompatActivity {

    private FrameLayout adContainerDetAgenda;
    public AdView mAdViewDetAgenda;
    /**
     * Starts false, so the banner still loads when no extras arrive; only an extra set to true
     * suppresses it.
     */
    private Boolean retornoAds = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_agenda);
        if (getSupportActionBar() != null){//Null Pointer Check
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String nomeCliente = extras.getString("cliente");
            String dia = extras.getString("dia");
            String horaInicioAgendamento = extras.getString("horaIni");
            String maos = extras.getString("maos");
            String pes = extras.getString("pes");
            String local = extras.getString("local");
            String valorDoPesNum = extras.getString("vlrpes");
            String valorDasMaosNum = extras.getString("vlrmaos");
            String detalhes = extras.getString("detalhes");
            // Bundle.getBoolean yields false when the key is absent, which keeps the ad on.
            retornoAds = extras.getBoolean("retornoAds");

            ///DISPLAY DATA E DIA DA SEMANA !!///////
            final TextView nomeDiaSemana = findViewById(R.id.txt_diaSemana);
            final TextView dataHoje = findViewById(R.id.txtDataAgenda);
            String str = "";
            if (dia != null) {
                // The day extra is read by position: characters 0-3 are the year, 4-5 the month
                // and 6-7 the day, so it must be at least eight digits in that order.
                String ano = dia.substring(0, 4);
                String mes = dia.substring(4, 6);
                String diaAtual = dia.substring(6, 8);

                final Calendar cal1 = Calendar.getInstance();
                cal1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(diaAtual));//dia
                // Calendar months count from 0, so the stored month 01 becomes 0.
                cal1.set(Calendar.MONTH, Integer.parseInt(mes) - 1);//mes
                cal1.set(Calendar.YEAR, Integer.parseInt(ano));//ano

                final String dayOfTheWeek = weekDay(cal1);
                nomeDiaSemana.setText(dayOfTheWeek);

                // The pt string resource also serves as the language code (see the Locale built
                // below); when it reads "en" the date is shown month first, otherwise day first,
                // and a trailing " -" is appended either way.
                if (getString(R.string.pt).compareTo("en") == 0) {
                    str = mes + "/" + diaAtual + "/" + ano;
                } else {
                    str = diaAtual + "/" + mes + "/" + ano;
                }
                str = str + " -";
                dataHoje.setText(str);
            }

            //// DISPLAY HORA ///////
            final TextView txtHoraAgendamento = findViewById(R.id.txtHoraAgrenda);
            if (getString(R.string.pt).compareTo("en") == 0) {
                // The start time is read as HH:MM, with the hour at characters 0-1 and the minutes
                // at 3-4, so this branch needs that extra to be present and in that shape.
                int h = Integer.valueOf(horaInicioAgendamento.substring(0, 2));
                int m = Integer.valueOf(horaInicioAgendamento.substring(3, 5));
                String s = "PM";
                // Maps 24-hour to 12-hour: 13-23 subtract 12 and keep PM, 0 becomes 12 AM, 12
                // stays PM, and 1-11 are AM; for example 14:30 formats as "02:30PM".
                if (h > 12 && h < 24) {
                    h = h - 12;
                } else if (h == 0) {
                    h = h + 12;
                    s = "AM";
                } else if (h == 12) {
                    s = "PM";
                } else {
                    s = "AM";
                }
                txtHoraAgendamento.setText(String.format("%02d:%02d%2s", h, m, s));
            }
            else if(getString(R.string.pt).compareTo("पीटी") ==0){
                int h = Integer.valueOf(horaInicioAgendamento.substring(0, 2));
                int m = Integer.valueOf(horaInicioAgendamento.substring(3, 5));
                String s = "PM";
                if (h > 12 && h < 24) {
                    h = h - 12;
                } else if (h == 0) {
                    h = h + 12;
                    s = "AM";
                } else if (h == 12) {
                    s = "PM";
                } else {
                    s = "AM";
                }
                txtHoraAgendamento.setText(String.format("%02d:%02d%2s", h, m, s));
            }
            else {
                txtHoraAgendamento.setText(horaInicioAgendamento);
            }
            //// DISPLAY CLIENTE ///////
            final TextView txtClienteNome = findViewById(R.id.txtClienteNome);
            txtClienteNome.setText(nomeCliente);

            //// DISPLAY OBSERVAÇÃO AO CLIENTE ///////
            final TextView observacaoCliente = findViewById(R.id.txtObsCli);
            // Null and empty notes both fall back to the nenhum_detalhe_informado text.
            if (detalhes == null){
                observacaoCliente.setText(R.string.nenhum_detalhe_informado);
            }
            else if (detalhes.compareTo("") == 0){
                observacaoCliente.setText(R.string.nenhum_detalhe_informado);
            }
            else {
                observacaoCliente.setText(detalhes);
            }

            // DISPLAY LOCAL ATENDIMENTO //////////

            final TextView txtLocal = findViewById(R.id.txtLocal);
            if (local == null) {
                txtLocal.setText(R.string.localNaoInformado);
            } else {
                // Only the exact value "CASA" shows residenciaCliente; any other non-null value
                // shows salaoManicure.
                if (local.compareTo("CASA") == 0) {
                    txtLocal.setText(R.string.residenciaCliente);

                } else {
                    txtLocal.setText(R.string.salaoManicure);
                }
            }

            // DISPLAY TIPO DE UNHA ///////


            final TextView eMaos = findViewById(R.id.txtMaos);
            final TextView ePes = findViewById(R.id.txtPes);
            final TextView vlrMaos = findViewById(R.id.txtVlrMaos);
            final TextView vlrPes = findViewById(R.id.txtVlrPes);
            // Both amount views start hidden and become visible only when their service marker
            // matches below.
            vlrMaos.setVisibility(View.INVISIBLE);
            vlrPes.setVisibility(View.INVISIBLE);


            // FORMATA VALORES
            final NumberFormat formato = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            // A missing amount counts as zero, so it formats as zero rather than failing to parse.
            if (valorDasMaosNum == null) {
                valorDasMaosNum = "0";
            }
            final Double valorDasMaos = Double.parseDouble(valorDasMaosNum);
            // Amounts are stored in hundredths: "2550" becomes 25.5 and is printed with two
            // decimals in the chosen currency.
            final String valorMaosFormatado = formato.format(valorDasMaos / 100);

            final NumberFormat formato2 = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            if (valorDoPesNum == null) {
                valorDoPesNum = "0";
            }
            final Double valorDoPes = Double.parseDouble(valorDoPesNum);
            final String valorPesFormatado = formato2.format(valorDoPes / 100);
            // The maos and pes extras must be non-null here; when both are empty a single
            // nenhumTipoUnhaInformado message replaces both lines.
            if (maos.compareTo("") == 0 && pes.compareTo("") == 0) {
                eMaos.setText(R.string.nenhumTipoUnhaInformado);
                ePes.setText("");
            } else {
                // Only the exact markers "MÃOS" and "PÉS" count as the service being chosen; any
                // other text leaves that line blank and its amount hidden.
                if (maos.compareTo("MÃOS") == 0) {
                    eMaos.setText(R.string.maos);
                    vlrMaos.setVisibility(View.VISIBLE);
                    vlrMaos.setText(valorMaosFormatado);
                } else {
                    eMaos.setText("");
                }
                if (pes.compareTo("PÉS") == 0) {
                    ePes.setText(R.string.pes);
                    vlrPes.setVisibility(View.VISIBLE);
                    vlrPes.setText(valorPesFormatado);

                } else {
                    ePes.setText("");
                }
            }
            ///// DISPLAY TOTAL ///////
            final TextView totalServicos = findViewById(R.id.txtTotal);
            // Sums both parsed amounts whether or not their lines were shown, with missing ones
            // already set to zero; for example 3000 plus 2000 gives 5000, shown as 50.00.
            Double tot = valorDasMaos + valorDoPes;
            final NumberFormat formato3 = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            final String total = formato3.format(tot / 100);
            totalServicos.setText(total);
        }


        if(!retornoAds){            //AdMob stuff.
            // The ad view is created in code and placed into the frmDetAgenda container before it
            // is sized and loaded.
            adContainerDetAgenda = findViewById(R.id.frmDetAgenda);
            mAdViewDetAgenda = new AdView(this);
            mAdViewDetAgenda.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerDetAgenda.addView(mAdViewDetAgenda);
            loadBanner();
        }

    }

    /**
     * Builds a default request, applies the adaptive size and starts loading; it uses
     * mAdViewDetAgenda, so it is only called after onCreate has created that view.
     */
    private void loadBanner() {
        // Create an ad request.
        final AdRequest adRequest =
                new AdRequest.Builder()
                        .build();
        final AdSize adSize = getAdSize();
        mAdViewDetAgenda.setAdSize(adSize);
        mAdViewDetAgenda.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        // Converts the screen width from pixels to density-independent units, for example 1080 px
        // at density 2.75 gives 392.
        final int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * getWeekdays returns names indexed 1 to 7 (index 0 is empty), matching Calendar.DAY_OF_WEEK
     * where Sunday is 1, so the value can index the array directly; the names follow the default
     * locale.
     */
    public String weekDay(final Calendar c){
        final String wday[]=new DateFormatSymbols().getWeekdays();
        return wday[c.get(Calendar.DAY_OF_WEEK)];
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Up does not simply go back: it starts NavigationMain and calls finishAffinity, which
        // closes this activity and those below it in the task with the same affinity.
        if(id == android.R.id.home) {  //Respond to the action bar's Up/Home button
            final Intent intent = new Intent(this, NavigationMain.class);
            startActivity(intent);
            finishAffinity();
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }
}
