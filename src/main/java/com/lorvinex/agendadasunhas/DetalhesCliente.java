/*
 * Shows one client's stored details read-only: onCreate copies the name, address, phone and
 * observation from the Intent extras into text views, replacing a null or empty value with a
 * placeholder text. A banner ad is then added unless the caller set retornoAds, sized by getAdSize
 * through loadBanner. Up simply closes the screen.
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

public class DetalhesCliente extends AppCompatActivity {

    private FrameLayout adContainerDetCli;
    public AdView mAdViewDetCli;
    private String idCli;
    /**
     * Stays false when the extra is missing, so the banner shows by default.
     */
    private Boolean retornoAds = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhes_cliente);
        if (getSupportActionBar() != null){//Null Pointer Check
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Kept in a field, but no code in this class reads it.
            idCli = extras.getString("id_cli");
            final String nomeCliente = extras.getString("nome_cli");
            final String enderecoCliente = extras.getString("endereco_cli");
            final String foneCliente = extras.getString("tel_cli");
            final String obsCliente = extras.getString("observacao_cli");
            retornoAds = extras.getBoolean("retornoAds");

            final TextView txtClienteNome = findViewById(R.id.txtClienteNome);
            final TextView txtEndCli = findViewById(R.id.txtEndCli);
            final TextView txtFoneCli = findViewById(R.id.txtFoneCli);
            final TextView txtObsCli = findViewById(R.id.txtObsCli);

            // The name is set as received, with no placeholder when it is missing.
            txtClienteNome.setText(nomeCliente);

            // Null and empty addresses both fall back to the nenhumEndereco text; the phone and
            // observation below follow the same two-step test.
            if (enderecoCliente == null){
                txtEndCli.setText(R.string.nenhumEndereco);
            }
            else if (enderecoCliente.compareTo("") == 0){
                txtEndCli.setText(R.string.nenhumEndereco);
            }
            else {
                txtEndCli.setText(enderecoCliente);
            }

            if (foneCliente == null){
                txtFoneCli.setText(R.string.nenhumTelefone);
            }
            else if (foneCliente.compareTo("") == 0){
                txtFoneCli.setText(R.string.nenhumTelefone);
            }
            else {
                txtFoneCli.setText(foneCliente);
            }

            if (obsCliente == null){
                txtObsCli.setText(R.string.nenhumaObs);
            }
            else if (obsCliente.compareTo("") == 0){
                txtObsCli.setText(R.string.nenhumaObs);
            }
            else {
                txtObsCli.setText(obsCliente);
            }
        }
        // The ad view is created and added to the frmDetCli container before loadBanner, which
        // uses mAdViewDetCli.
        if(!retornoAds){
            //AdMob stuff.
            adContainerDetCli = findViewById(R.id.frmDetCli);
            mAdViewDetCli = new AdView(this);
            mAdViewDetCli.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerDetCli.addView(mAdViewDetCli);
            loadBanner();
        }

    }
    private void loadBanner() {
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final AdSize adSize = getAdSize();
        mAdViewDetCli.setAdSize(adSize);
        mAdViewDetCli.loadAd(adRequest);
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        // Width in density-independent units, for example 720 px at density 2.0 gives 360.
        final int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if(id == android.R.id.home) {  //Respond to the action bar's Up/Home button
            // Up only finishes this activity, so the user returns to whichever screen opened it.
            finish();
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }
}
