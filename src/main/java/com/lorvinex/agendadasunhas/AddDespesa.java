/*
 * Records an expense entered as a name, a spinner type, a picked date, a currency amount and
 * notes. onCreate fills the date label with today, sets the currency field's locale, tracks the
 * spinner position in tipoDespesa and adds a banner unless retornoAds is true. The date label is
 * shared state: onCreate and the date-picker listener write it in the language-dependent order,
 * and GravarDespesa parses it back by fixed positions into a yyyyMMdd int. GravarDespesa then
 * calls insereDespesa, toasts the returned message id and finishes.
 */
package com.lorvinex.agendadasunhas;

import android.app.AlertDialog;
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

public class AddDespesa extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

	public AlertDialog alerta;
	/**
	 * Passed to showDialog by MostrarData and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	public AdView mAdViewAddDesp;

	private FrameLayout adContainerAddDesp;

	private Locale locale;
	private Boolean retornoAds = false;
	/**
	 * The zero-based spinner position within R.array.tipoDesp, saved as its decimal string.
	 */
	private int tipoDespesa = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_despesa);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        Calendar calendario = Calendar.getInstance();
        int ano = calendario.get(Calendar.YEAR);
        int mes = calendario.get(Calendar.MONTH);
        int dia = calendario.get(Calendar.DATE);

        TextView txtDataPickDep;
		// Zero-padding keeps the last two chars: 7 becomes "07" and 23 becomes "023", then "23";
		// the month adds one because Calendar months start at 0.
		String strDia = "0" + dia;
		strDia = strDia.substring(strDia.length() - 2);
		String strMes = "0" + (mes + 1);
		strMes = strMes.substring(strMes.length() - 2);
		
		txtDataPickDep = (TextView) findViewById(R.id.txtDataPickDep);
		
		if(getString(R.string.pt).compareTo("en")==0){
			// The trailing space lies after the year, outside the substrings GravarDespesa
			// extracts.
			txtDataPickDep.setText(strMes+"/"+strDia+"/"+ano+" ");
		}
		else{
			txtDataPickDep.setText(strDia+"/"+strMes+"/"+ano+" ");
		}

		locale = Locale.getDefault();
		// Only a Brazilian default locale is kept; any other country formats amounts with
		// Locale.US.
		if(locale.getCountry().compareTo("BR")!=0)
		{
			locale = Locale.US;
		}
		else
		{
			locale = locale == null ? Locale.getDefault() : locale;
		}

		CurrencyEditText currency=(CurrencyEditText) AddDespesa.this.findViewById(R.id.edtVlrdesp);
		currency.setLocale(locale);
		
        Button btn = (Button) findViewById(R.id.btnAddDesp);
		btn.setOnClickListener(this::GravarDespesa);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {

			retornoAds = extras.getBoolean("retornoAds");

		}

		Spinner spinner = (Spinner) findViewById(R.id.tipoDesp);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tipoDesp, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		spinner.setAdapter(adapter);
		// Selections are reported to onItemSelected, which keeps tipoDespesa up to date.
		spinner.setOnItemSelectedListener(this);

		if (!retornoAds) {

			adContainerAddDesp = findViewById(R.id.frmAddDesp);
			mAdViewAddDesp = new AdView(AddDespesa.this);
			mAdViewAddDesp.setAdUnitId(getString(R.string.banner_ad_unit_id));
			adContainerAddDesp.addView(mAdViewAddDesp);

			loadBanner();

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Stores the current selection so GravarDespesa can read it.
		tipoDespesa = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void loadBanner() {
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Get the ad size.
		AdSize adSize = getAdSize();

		// Set the adaptive ad size on the ad view.
		mAdViewAddDesp.setAdSize(adSize);

		// Start loading the ad in the background.
		mAdViewAddDesp.loadAd(adRequest);
	}

	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	public void GravarDespesa(View view) {

		BancoController crud = new BancoController(getBaseContext());

		
		EditText edtNomeDespesa = (EditText) findViewById(R.id.edtNomeDespesa);
		TextView txtDataPickDep = (TextView) findViewById(R.id.txtDataPickDep);
		EditText edtVlrdesp = (EditText) findViewById(R.id.edtVlrdesp);
		EditText edtObsDesp = (EditText) findViewById(R.id.edtObsDesp);
		
		String strNomeDespesa = edtNomeDespesa.getText().toString();
		String strVlrdesp = edtVlrdesp.getText().toString();
		String strObsDesp = edtObsDesp.getText().toString();
		String strTipoDesp = String.valueOf(tipoDespesa);


		if(strNomeDespesa.compareTo("")==0){
			// An empty name is replaced by a fixed description, so an expense is never saved
			// without one.
			strNomeDespesa = "Despesa não informada";
		}

		// keep only the digits of the formatted currency value
		strVlrdesp = strVlrdesp.replaceAll("\\D", "");
		strVlrdesp = strVlrdesp.trim();
		if(strVlrdesp.compareTo("")==0){
			strVlrdesp = "0";
		}

		// A digit string beyond the int range makes parseInt throw NumberFormatException.
		int intVlrdesp = Integer.parseInt(strVlrdesp);
		
		if(strObsDesp.compareTo("")==0){
			strObsDesp = "";
		}
		
		String data = txtDataPickDep.getText().toString();
		
		// convert the displayed date to yyyyMMdd
		String strData = null;
        if(getString(R.string.pt).compareTo("en")==0){
        	
        	// The label is read by position, with day or month at 0-1 and 3-4 and the year at 6-9,
        	// then rearranged to yyyyMMdd.
        	strData = data.substring(6,10) + data.substring(0,2) + data.substring(3,5);
        	
        }
        else{
        	
        	strData = data.substring(6,10) + data.substring(3,5) + data.substring(0,2);
        	
        }

		strData = strData.trim();
		// As a yyyyMMdd int, later dates always compare as larger numbers.
		int intData = Integer.parseInt(strData);
		// insereDespesa returns the string resource id of the result message
		int resultado;
		
	    resultado = crud.insereDespesa(strNomeDespesa.trim(), strTipoDesp.trim(),
	    		   					   intData, intVlrdesp,strObsDesp.trim());
			
	    Toast.makeText(getBaseContext(),resultado, Toast.LENGTH_LONG).show();

        // Closes after any insert result, returning to the calling screen.
        finish();
	}


	public void MostrarData(View view)
	{

		// The activity builds the dialog through onCreateDialog on first use and reuses that
		// instance on later calls.
		showDialog(DATE_DIALOG_ID);

	}
	

    protected Dialog onCreateDialog(int id) {
    
		Calendar calendario = Calendar.getInstance();
		int ano = calendario.get(Calendar.YEAR);
		int mes = calendario.get(Calendar.MONTH);
		int dia = calendario.get(Calendar.DATE);	

        switch (id) {
        case DATE_DIALOG_ID:
            // The picker opens on today's date, and its result goes to mDateSetListener; any other
            // id returns null.
            return new DatePickerDialog(this,
                        mDateSetListener,
                        ano, mes, dia);
		}
        
        return null;
    }
	
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, 
                                      int monthOfYear, int dayOfMonth) {
                
        		// Uses the same padding and order as onCreate, so the positions GravarDespesa
        		// reads stay aligned.
        		String strDia = "0" + dayOfMonth;
        		strDia = strDia.substring(strDia.length() - 2);
        		
        		String strMes = "0" + (monthOfYear + 1);
        		strMes = strMes.substring(strMes.length() - 2);
        		String strData;
        		
        		if(getString(R.string.pt).compareTo("en")==0){
        			strData = (strMes+"/"+strDia+"/"+String.valueOf(year));
        		}
        		else{
        			strData = (strDia+"/"+strMes+"/"+String.valueOf(year));
        		}
        		TextView txtDataPickDep = (TextView) findViewById(R.id.txtDataPickDep);
        		
        		txtDataPickDep.setText(strData);

                }
            };
            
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
