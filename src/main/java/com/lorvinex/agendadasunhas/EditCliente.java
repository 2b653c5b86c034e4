/*
 * Edits an existing client. onCreate fills the form with the values passed in the Intent extras
 * and wires the save button to EditarCliente. That method reads the form again, refuses an empty
 * name with a dialog, and otherwise saves through BancoController.editaCliente, shows the result
 * as a toast and closes the screen. A banner ad is added unless retornoAds is set.
 */
package com.lorvinex.agendadasunhas;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class EditCliente extends AppCompatActivity {

    private FrameLayout adContainerEdtCli;
    public AdView mAdViewEdtCli;
    /**
     * Taken from the id_cli extra and parsed to an int when saving, so a save needs that extra to
     * hold an integer.
     */
    private String idCli;
    /**
     * Holds the most recently shown validation dialog.
     */
    public AlertDialog alerta;
    private Boolean retornoAds = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cliente);
        if (getSupportActionBar() != null){//Null Pointer Check
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // The save button keeps the id btnAddCliente and calls EditarCliente through a method
        // reference.
        final Button btnEditCliente = findViewById(R.id.btnAddCliente);
        btnEditCliente.setOnClickListener(this::EditarCliente);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            idCli = extras.getString("id_cli");
            final String nomeCliente = extras.getString("nome_cli");
            final String enderecoCliente = extras.getString("endereco_cli");
            final String foneCliente = extras.getString("tel_cli");
            final String obsCliente = extras.getString("observacao_cli");
            retornoAds = extras.getBoolean("retornoAds");

            // The client's name field uses the layout id edtNomeDespesa.
            final EditText edtClienteNome = findViewById(R.id.edtNomeDespesa);
            final EditText edtEndCli = findViewById(R.id.edtEndereco);
            final EditText edtFoneCli = findViewById(R.id.edtFoneCliente);
            final EditText edtObsCli = findViewById(R.id.edtObservacaoCliente);

            edtClienteNome.setText(nomeCliente);
            // A missing extra leaves its field with no text, which EditarCliente later reads as an
            // empty string.
            edtEndCli.setText(enderecoCliente);
            edtFoneCli.setText(foneCliente);
            edtObsCli.setText(obsCliente);
        }
        // The banner is built only when the caller did not set retornoAds; the view is created
        // before loadBanner sizes it.
        if(!retornoAds){
            //AdMob stuff.
            adContainerEdtCli = findViewById(R.id.frmEdtCli);
            mAdViewEdtCli = new AdView(this);
            mAdViewEdtCli.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerEdtCli.addView(mAdViewEdtCli);
            loadBanner();
        }

    }
    private void loadBanner() {
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdSize adSize = getAdSize();
        mAdViewEdtCli.setAdSize(adSize);
        mAdViewEdtCli.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        final int adWidth = (int) (widthPixels / density);
        // The width is in density-independent units, for example 1080 px at density 3.0 gives 360.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The field values are read at click time, so any edits made after the screen opened are
     * saved.
     */
    public void EditarCliente(final View view) {
        final BancoController crud = new BancoController(getBaseContext());
        final EditText edtClienteNome = findViewById(R.id.edtNomeDespesa);
        final EditText edtEndCli = findViewById(R.id.edtEndereco);
        final EditText edtFoneCli = findViewById(R.id.edtFoneCliente);
        final EditText edtObsCli = findViewById(R.id.edtObservacaoCliente);


        final String cliente = edtClienteNome.getText().toString();
        String endereco = edtEndCli.getText().toString();
        String telefone = edtFoneCli.getText().toString();
        String observacao = edtObsCli.getText().toString();

        if (endereco.compareTo("") == 0) {
            endereco = "";
        }
        if (telefone.compareTo("") == 0) {
            telefone = "";
        }
        if (observacao.compareTo("") == 0) {
            observacao = "";
        }

        // Only an exactly empty name is rejected; a name of spaces passes this test and is trimmed
        // before saving.
        if (cliente.compareTo("") == 0) {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle(R.string.erroInserirCliente);
            dlg.setMessage(R.string.nomePreenchido);
            // The OK button only dismisses the dialog, leaving the form open for correction.
            dlg.setPositiveButton("OK", (dialog, which) -> {});
            alerta = dlg.create();
            alerta.show();
        } else {
            // All values are trimmed before saving, and the id is parsed from the extra received
            // in onCreate.
            final int resultado = crud.editaCliente(Integer.parseInt(idCli), cliente.trim(), endereco.trim(), telefone.trim(), observacao.trim());
            // The int form of Toast.makeText treats resultado as a string resource id, so
            // editaCliente's return value is shown as that text.
            Toast.makeText(getBaseContext(), resultado, Toast.LENGTH_LONG).show();
            // Finishing right after saving returns to the previous screen.
            finish();
        }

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
