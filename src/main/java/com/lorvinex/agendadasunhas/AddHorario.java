/*
 * Collects a booking in a form, checks it, writes it through BancoController and then broadcasts
 * its reminder data to ReceptorBoot before closing. The Calendar dia carries the chosen date from
 * onCreate and the date picker to GravarHorario. The hour lives only as "HH:MM" text in
 * txtHoraPick, which onCreate or the time picker sets and MostrarHora and GravarHorario read back.
 * Whether an id extra arrived decides the title, the error title, the duplicate check, insert
 * versus update and the broadcast flag.
 */
package com.lorvinex.agendadasunhas;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Form that books an appointment, or edits the one whose "id" and fields come as extras, and hands
 * its reminder to ReceptorBoot.
 */
public class AddHorario extends AppCompatActivity {

    public AlertDialog alerta;
    public AdView mAdViewAddHorario;
    /**
     * Days are stored as the int of their yyyyMMdd digits, so a later day is always a larger
     * number, and the same text is reused as the reminder's "data" extra.
     */
    private final SimpleDateFormat formatoBanco = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat formatoTela = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Starts at the current moment; only its year, month and day are used, since the hour is kept
     * in txtHoraPick.
     */
    private final Calendar dia = Calendar.getInstance();
    /**
     * True when the caller reports the remove-ads purchase, which skips the banner below.
     */
    private Boolean retornoAds = false;
    /** The appointment being edited, or null for a new one. */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_horario);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Same currency rule as AddDespesa: Brazil keeps its format, every other country uses US.
        Locale locale = Locale.getDefault().getCountry().compareTo("BR") == 0 ? Locale.getDefault() : Locale.US;
        CurrencyEditText edtVlrMaos = findViewById(R.id.edtVlrMaos);
        CurrencyEditText edtVlrPes = findViewById(R.id.edtVlrPes);
        edtVlrMaos.setLocale(locale);
        edtVlrPes.setLocale(locale);

        AutoCompleteTextView edtCliente = findViewById(R.id.edtCliente);
        edtCliente.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,
                new BancoController(this).consNomeCliente()));

        TextView txtHora = findViewById(R.id.txtHoraPick);
        // Two-digit fields give the fixed "HH:MM" shape that MostrarHora slices by position, e.g.
        // 9:05 becomes "09:05".
        txtHora.setText(String.format(Locale.US, "%02d:%02d", dia.get(Calendar.HOUR_OF_DAY), dia.get(Calendar.MINUTE)));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            retornoAds = extras.getBoolean("retornoAds");
            id = extras.getString("id");
        }
        // id can only be non-null when extras exist, so the extras reads below never see a null
        // bundle.
        if (id != null) {
            setTitle(R.string.editar);
            edtCliente.setText(extras.getString("cliente"));
            try {
                dia.setTime(formatoBanco.parse(extras.getString("dia")));
            } catch (ParseException e) {
                // A stored day that isn't yyyyMMdd leaves today in the form.
            }
            // The stored start hour replaces the current time and must keep the HH:MM form
            // MostrarHora expects; the boxes and radio button below follow only the exact labels
            // GravarHorario writes, "MÃOS", "PÉS" and "CASA".
            txtHora.setText(extras.getString("horaIni"));
            ((CheckBox) findViewById(R.id.chkMaos)).setChecked("MÃOS".equals(extras.getString("maos")));
            ((CheckBox) findViewById(R.id.chkPes)).setChecked("PÉS".equals(extras.getString("pes")));
            // Setting the text runs CurrencyEditText's formatter, so stored cents such as "2500"
            // show as 25.00 in the chosen locale's currency.
            edtVlrMaos.setText(extras.getString("vlrmaos"));
            edtVlrPes.setText(extras.getString("vlrpes"));
            ((RadioButton) findViewById(R.id.rdCasa)).setChecked("CASA".equals(extras.getString("local")));
            ((EditText) findViewById(R.id.edtDetalhes)).setText(extras.getString("detalhes"));
        }
        ((TextView) findViewById(R.id.txtDataPick)).setText(formatoTela.format(dia.getTime()));
        findViewById(R.id.btnGravar).setOnClickListener(this::GravarHorario);

        if (!retornoAds) {
            FrameLayout adContainer = findViewById(R.id.frmAddHorario);
            mAdViewAddHorario = new AdView(this);
            mAdViewAddHorario.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(mAdViewAddHorario);
            // Banner width in dp is the screen width in pixels over the density, truncated, e.g.
            // 1080 px at density 2.75 gives 392 dp.
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            mAdViewAddHorario.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, (int) (outMetrics.widthPixels / outMetrics.density)));
            mAdViewAddHorario.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * The picker opens on dia and writes the pick back into it; DatePickerDialog and Calendar both
     * count months from 0, so the month passes through unchanged, and the time fields are left
     * alone.
     */
    public void MostrarData(View view) {
        new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            dia.set(year, month, dayOfMonth);
            ((TextView) findViewById(R.id.txtDataPick)).setText(formatoTela.format(dia.getTime()));
        }, dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Seeds the 24-hour picker from the shown text: "14:30" gives hour 14 from characters 0 to 1
     * and minute 30 from 3 to 4.
     */
    public void MostrarHora(View view) {
        TextView txtHora = findViewById(R.id.txtHoraPick);
        String hora = txtHora.getText().toString();
        new TimePickerDialog(this, (picker, hourOfDay, minute) ->
                txtHora.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute)),
                Integer.parseInt(hora.substring(0, 2)), Integer.parseInt(hora.substring(3, 5)), true).show();
    }

    /**
     * Values are typed as currency and kept in cents; a service that isn't checked is worth 0.
     */
    private int centavos(int idCampo, int idMarcado) {
        // Dropping every non-digit turns a field showing R$ 12,50 into "1250", that is 1250 cents;
        // an empty result is treated as 0 instead of being parsed.
        String digitos = ((EditText) findViewById(idCampo)).getText().toString().replaceAll("\\D", "");
        return ((CheckBox) findViewById(idMarcado)).isChecked() && !digitos.isEmpty() ? Integer.parseInt(digitos) : 0;
    }

    /**
     * The alert's title says whether an insert or an edit failed; the message is the resource
     * passed in.
     */
    private void mostrarErro(int mensagem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(id == null ? R.string.erroInserirRegistro : R.string.erroEditarRegistro);
        builder.setMessage(mensagem);
        builder.setPositiveButton("OK", (dialog, which) -> {
        });
        alerta = builder.create();
        alerta.show();
    }

    /**
     * Steps run in a fixed order: name check, slot check, reading the fields, the write, the
     * toast, the broadcast and finish. A failed check returns before anything is written and
     * leaves the form open.
     */
    public void GravarHorario(View view) {
        BancoController crud = new BancoController(getBaseContext());
        String cliente = ((EditText) findViewById(R.id.edtCliente)).getText().toString().trim();
        String hora = ((TextView) findViewById(R.id.txtHoraPick)).getText().toString();
        String data = formatoBanco.format(dia.getTime());
        int intDia = Integer.parseInt(data);

        if (cliente.isEmpty()) {
            mostrarErro(R.string.nomeClientePreenchido);
            return;
        }
        // Another appointment at the same day and time blocks the booking; the one being edited
        // doesn't count.
        List<Horarios> duplos = crud.consHorarioDuplo(intDia, hora);
        for (Horarios h : duplos) {
            // For a new booking id is null, so equals never matches and any appointment in the
            // slot blocks it; when editing, only the record with this id is let through.
            if (!h.getID().equals(id)) {
                mostrarErro(R.string.horarioOcupado);
                return;
            }
        }

        // Unchecked services are stored as empty text, and anything but the home radio button
        // counts as "SALAO".
        String maos = ((CheckBox) findViewById(R.id.chkMaos)).isChecked() ? "MÃOS" : "";
        String pes = ((CheckBox) findViewById(R.id.chkPes)).isChecked() ? "PÉS" : "";
        String local = ((RadioButton) findViewById(R.id.rdCasa)).isChecked() ? "CASA" : "SALAO";
        int vlrmaos = centavos(R.id.edtVlrMaos, R.id.chkMaos);
        int vlrpes = centavos(R.id.edtVlrPes, R.id.chkPes);
        String detalhes = ((EditText) findViewById(R.id.edtDetalhes)).getText().toString().trim();

        // Both calls return a string resource id, which the toast shows; an edit parses the id
        // extra as the record's integer key.
        int resultado = id == null
                ? crud.insereDado(cliente, intDia, hora, maos, pes, local, vlrpes, vlrmaos, detalhes)
                : crud.editaDado(Integer.parseInt(id), cliente, intDia, hora, maos, pes, local, vlrpes, vlrmaos, detalhes);
        Toast.makeText(getBaseContext(), resultado, Toast.LENGTH_LONG).show();

        // The reminder is broadcast only after the write, with "flag" telling ReceptorBoot whether
        // it is new or edited; for a new booking "id" is null.
        Intent alarme = new Intent(this, ReceptorBoot.class);
        alarme.putExtra("cliente", cliente);
        alarme.putExtra("data", data);
        alarme.putExtra("hora", hora);
        alarme.putExtra("flag", id == null ? "add" : "edit");
        alarme.putExtra("id", id);
        sendBroadcast(alarme);
        // AgendaFragment reloads its lists in onResume once this form closes.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the form; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
