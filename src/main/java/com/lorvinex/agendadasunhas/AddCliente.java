/*
 * Shows a form for a new client and saves it through BancoController. onCreate binds the button to
 * GravarCliente and adds a banner unless the caller passed retornoAds as true. GravarCliente
 * rejects an empty name with a dialog. Otherwise it stores the trimmed fields, shows the result
 * message returned by insereCliente as a toast and closes the activity.
 */
package com.lorvinex.agendadasunhas;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class AddCliente extends AppCompatActivity {

	public AdView mAdViewAddCli;
	private FrameLayout adContainerAddCli;

	public AlertDialog alerta;
	/**
	 * When true, no AdView is created and mAdViewAddCli stays null, so loadBanner must only run in
	 * the false branch.
	 */
	private Boolean retornoAds = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_cliente);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        Button btn = (Button) findViewById(R.id.btnAddCliente);
		// A method reference matching View.OnClickListener, so GravarCliente receives the clicked
		// button.
		btn.setOnClickListener(this::GravarCliente);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			// getBoolean yields false for a missing key, so the banner appears unless the caller
			// explicitly passes true.
			retornoAds = extras.getBoolean("retornoAds");

		}

		if (!retornoAds) {

			// The AdView is built in code, given its unit id before loading and attached to the
			// frmAddCli container.
			adContainerAddCli = findViewById(R.id.frmAddCli);
			mAdViewAddCli = new AdView(AddCliente.this);
			mAdViewAddCli.setAdUnitId(getString(R.string.banner_ad_unit_id));
			adContainerAddCli.addView(mAdViewAddCli);

			loadBanner();

		}
		
	}

	private void loadBanner() {
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Get the ad size.
		AdSize adSize = getAdSize();

		// Set the adaptive ad size on the ad view.
		mAdViewAddCli.setAdSize(adSize);

		// Start loading the ad in the background.
		mAdViewAddCli.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to dp for the adaptive size; for example, 1080 px at density 3.0 gives
		// 360 dp.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	public void GravarCliente(View view) {

		BancoController crud = new BancoController(getBaseContext());
		EditText edtNome = (EditText) findViewById(R.id.edtNomeCliente);
		EditText edtEndereco = (EditText) findViewById(R.id.edtEndereco);
		EditText edtFone = (EditText) findViewById(R.id.edtFoneCliente);
		EditText edtObs = (EditText) findViewById(R.id.edtObservacaoCliente);

		String strNome = edtNome.getText().toString();
		String strEndereco = edtEndereco.getText().toString();
		String strFone = edtFone.getText().toString();
		String strObservacao = edtObs.getText().toString();

		if (strEndereco.compareTo("") == 0) {
			strEndereco = "";
		}

		if (strFone.compareTo("") == 0) {
			strFone = "";
		}

		if (strObservacao.compareTo("") == 0) {
			strObservacao = "";
		}

		// Only a completely empty name is rejected; OK just dismisses the dialog, and the form
		// stays open for correction.
		if (strNome.compareTo("") == 0) {

			AlertDialog.Builder builder = new AlertDialog.Builder(AddCliente.this);
			builder.setTitle(R.string.erroInserirCliente);
			builder.setMessage(R.string.nomePreenchido);

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alerta = builder.create();
			alerta.show();

		} else {
			// insereCliente returns the string resource id of the result message
			int resultado;

			// Every field is trimmed before insertion; the int result is a string resource id,
			// which Toast.makeText resolves to text.
			resultado = crud.insereCliente(strNome.trim(), strEndereco.trim(),
		    		   	strFone.trim(), strObservacao.trim());

		    Toast.makeText(getBaseContext(),resultado, Toast.LENGTH_LONG).show();

            // Closes after any insert result, returning to the calling screen.
            finish();
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //Botão da actionbar 'Up' ou 'Home' (voltar)
                finish();
                break;
        }
        // Returns true for every item, so the menu event is always treated as consumed.
        return true;
    }
}
