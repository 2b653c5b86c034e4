package com.lorvinex.agendadasunhas;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;

/**
 * Launcher: starts the Facebook SDK, whose context Billing and ReceptorBoot use, and opens
 * NavigationMain with the stored remove-ads purchase under "retorno".
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());

        Intent intent = new Intent(this, NavigationMain.class);
        intent.putExtra("retorno", new Billing().getPurchaseValueFromPref());
        startActivity(intent);
        finish();
    }
}
