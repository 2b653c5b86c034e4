/*
 * Shows one screen at a time in nav_host_fragment behind a drawer. The toggle ties the action
 * bar's home button to the drawer, onNavigationItemSelected turns a menu pick into a fragment
 * replace and a new title, and the fragments call getMyData to learn whether to show banners.
 * Settings is the one item that opens its own activity instead of a fragment.
 */
package com.lorvinex.agendadasunhas;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.lorvinex.agendadasunhas.ui.agenda.AgendaFragment;
import com.lorvinex.agendadasunhas.ui.anuncios.AnunciosFragment;
import com.lorvinex.agendadasunhas.ui.clientes.ClientesFragment;
import com.lorvinex.agendadasunhas.ui.despesas.DespesasFragment;
import com.lorvinex.agendadasunhas.ui.faturamento.FaturamentoFragment;

/**
 * Main screen: a drawer whose menu swaps each screen into one container, the agenda first.
 */
public class NavigationMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_main);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle listens to the drawer so its icon follows opening and closing; syncState
        // makes the icon match the drawer's state right away.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.abrirMenu, R.string.fecharMenu);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only on first creation is the agenda picked by hand, which also checks its item; after
        // recreation the fragment manager restores whichever screen was shown.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_agenda);
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_agenda));
        }
    }

    /**
     * The extras that opened this screen, with "retorno" true exactly when the remove-ads purchase
     * is stored, also after a purchase recreates this screen or when it opens with no extras.
     */
    public Bundle getMyData() {
        Bundle myData = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        myData.putBoolean("retorno", new Billing().getPurchaseValueFromPref());
        return myData;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The drawer closes for every pick, settings included.
        drawer.closeDrawer(GravityCompat.START);
        if (id == R.id.nav_configuracoes) {
            startActivity(new Intent(this, Configuracoes.class));
            // Returning false keeps settings from being shown as the selected item, so the current
            // screen's item stays highlighted.
            return false;
        }
        Fragment tela;
        if (id == R.id.nav_clientes) {
            tela = new ClientesFragment();
        } else if (id == R.id.nav_despesas) {
            tela = new DespesasFragment();
        } else if (id == R.id.nav_faturamento) {
            tela = new FaturamentoFragment();
        } else if (id == R.id.nav_anuncios) {
            tela = new AnunciosFragment();
        } else {
            // Any other id, nav_agenda included, falls back to the agenda.
            tela = new AgendaFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, tela).commit();
        setTitle(item.getTitle());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toggle takes home-button taps to open or close the drawer; other items get the
        // default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
