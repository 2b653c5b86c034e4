/*
 * Shows a purchase screen. onCreateView builds a Billing helper for the host activity, wires the
 * button to start a purchase, and shows either the button or the bought message, depending on what
 * Billing reads from preferences. onDestroy closes the billing client's connection.
 */
package com.lorvinex.agendadasunhas.ui.anuncios;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorvinex.agendadasunhas.Billing;
import com.lorvinex.agendadasunhas.R;

public class AnunciosFragment extends Fragment {

    private AnunciosViewModel anunciosViewModel;

    private Billing bl;
    private Activity act;
    private boolean retornoAds;
    private View root;

    Button purchaseButton;
    TextView purchaseStatus;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        anunciosViewModel =
                new ViewModelProvider(this).get(AnunciosViewModel.class);

        root = inflater.inflate(R.layout.fragment_anuncios, container, false);
        purchaseStatus = root.findViewById(R.id.txtAnuncioRemovido);
        purchaseButton = root.findViewById(R.id.btn_anuncio);
        act = getActivity();

        // A fresh Billing is made each time the view is created, and the check below reads the
        // stored preference only at that moment.
        bl = new Billing();
        bl.onCreate(act);
        purchaseButton.setOnClickListener(this::realizarCompra);

        // When the purchase is recorded, the button is removed from layout and the status shows
        // the bought message. Otherwise only the button shows.
        if (bl.getPurchaseValueFromPref()) {
            purchaseButton.setVisibility(View.GONE);
            purchaseStatus.setText(R.string.compraRealizada);
        } else {
            purchaseButton.setVisibility(View.VISIBLE);
            purchaseStatus.setVisibility(View.GONE);
        }

        // The observer is tied to the view lifecycle and ignores the value, so the ViewModel text
        // never reaches the screen.
        anunciosViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s)  {
                }
            });
        return root;
    }

    public void realizarCompra(View v) {
        bl.initiatePurchase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the billing connection only when Billing holds a client.
        if (bl.billingClient != null) {
            bl.billingClient.endConnection();
        }
    }
}
