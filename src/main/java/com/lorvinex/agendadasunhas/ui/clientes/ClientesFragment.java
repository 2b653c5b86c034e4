/*
 * Shows every client from BancoController in one list, rebuilt by carregaLista on each resume and
 * after a deletion; carregaLista also sets the clientes field that the context menu reads by row
 * position. Taps and long presses both open the menu. Edit and details go to EditCliente or
 * DetalhesCliente with the client's fields from comDados, delete asks first, and the add button
 * opens AddCliente with only the banner flag.
 */
package com.lorvinex.agendadasunhas.ui.clientes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvinex.agendadasunhas.AddCliente;
import com.lorvinex.agendadasunhas.BancoController;
import com.lorvinex.agendadasunhas.Clientes;
import com.lorvinex.agendadasunhas.DetalhesCliente;
import com.lorvinex.agendadasunhas.EditCliente;
import com.lorvinex.agendadasunhas.NavigationMain;
import com.lorvinex.agendadasunhas.R;

import java.util.List;

/**
 * List of the clients, with a menu on each row to edit, delete or see the client, and a button to
 * add one.
 */
public class ClientesFragment extends Fragment {

    /**
     * Null until the first onResume fills it; after that it is the list the adapter shows, so its
     * positions match the rows.
     */
    private List<Clientes> clientes = null;
    private boolean retornoAds;
    private ListView listView;
    public AlertDialog alerta;
    public AdView mAdViewClientes;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_clientes, container, false);
        // "retorno" is the stored remove-ads purchase; when it is set no banner is created, and
        // the flag is passed on to the opened screens as "retornoAds".
        retornoAds = ((NavigationMain) getActivity()).getMyData().getBoolean("retorno");

        if (!retornoAds) {
            FrameLayout adContainer = root.findViewById(R.id.frmClientes);
            mAdViewClientes = new AdView(getContext());
            mAdViewClientes.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(mAdViewClientes);
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Banner width in dp is the screen width in pixels over the density, truncated.
            mAdViewClientes.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    getContext(), (int) (outMetrics.widthPixels / outMetrics.density)));
            mAdViewClientes.loadAd(new AdRequest.Builder().build());
        }

        FloatingActionButton fab = root.findViewById(R.id.fab);
        // Passing null leaves out every client field, so AddCliente gets only "retornoAds".
        fab.setOnClickListener(v -> startActivity(comDados(new Intent(getContext(), AddCliente.class), null)));

        listView = root.findViewById(R.id.listViewClientes);
        listView.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            // With one list every item uses group 0; ids 1, 2 and 3 are edit, delete and details.
            menu.add(0, 1, 0, R.string.editar);
            menu.add(0, 2, 0, R.string.deletar);
            menu.add(0, 3, 0, R.string.detalhes);
        });
        // A single tap opens the same menu as a long press.
        listView.setOnItemClickListener((parent, view, position, id) -> listView.showContextMenuForChild(view));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows clients added or changed on the other screens.
        carregaLista();
    }

    public void carregaLista() {
        clientes = new BancoController(getContext()).consCliente();
        if (clientes.isEmpty()) {
            String[] vaziu = {getString(R.string.nenhumCliente)};
            listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.lista_vazia, R.id.vazio, vaziu));
            // With no clients the placeholder row is disabled, so no menu can open and clientes is
            // never indexed while empty.
            listView.setEnabled(false);
        } else {
            // ArrayAdapter shows each Clientes through its toString.
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, clientes));
            listView.setEnabled(true);
        }
    }

    /**
     * Puts the client's fields under the keys that EditCliente and DetalhesCliente read.
     */
    private Intent comDados(Intent intent, Clientes cliente) {
        if (cliente != null) {
            intent.putExtra("id_cli", cliente.getIDCLI());
            intent.putExtra("nome_cli", cliente.getNOMECLIENTE());
            intent.putExtra("endereco_cli", cliente.getENDERECOCLI());
            intent.putExtra("tel_cli", cliente.getTELCLI());
            intent.putExtra("observacao_cli", cliente.getOBSERVACAOCLI());
        }
        // Every screen opened from here gets the banner flag, whether or not a client is attached.
        intent.putExtra("retornoAds", retornoAds);
        return intent;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row position indexes clientes, the same list the adapter was built from.
        Clientes cliente = clientes.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                startActivity(comDados(new Intent(getContext(), EditCliente.class), cliente));
                return true;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.removerCliente);
                builder.setMessage(R.string.certezaRemoverCliente);
                builder.setPositiveButton(R.string.sim, (dialog, which) -> {
                    // Deletes by the client's id parsed as an int, shows the returned string
                    // resource as a toast and refills the list.
                    int retorno = new BancoController(getContext()).deletaCliente(Integer.parseInt(cliente.getIDCLI()));
                    Toast.makeText(getContext(), retorno, Toast.LENGTH_LONG).show();
                    carregaLista();
                });
                builder.setNegativeButton(R.string.nao, (dialog, which) -> {
                });
                alerta = builder.create();
                alerta.show();
                return true;
            case 3:
                startActivity(comDados(new Intent(getContext(), DetalhesCliente.class), cliente));
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
}
