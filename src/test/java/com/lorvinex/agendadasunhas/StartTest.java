/*
 * Follows the real launch path. The splash screen must start NavigationMain and finish, and the
 * started intent then builds the main activity. The main activity must open on the agenda. Each
 * drawer item is then opened in turn, checking the fragment type it shows and how many ad banners
 * its view holds.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorvinex.agendadasunhas.ui.agenda.AgendaFragment;
import com.lorvinex.agendadasunhas.ui.anuncios.AnunciosFragment;
import com.lorvinex.agendadasunhas.ui.clientes.ClientesFragment;
import com.lorvinex.agendadasunhas.ui.despesas.DespesasFragment;
import com.lorvinex.agendadasunhas.ui.faturamento.FaturamentoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensNavigationMainOnTheAgendaAndTheDrawerReachesEveryScreen() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The intent the splash started is reused below, so the main activity gets the same extras
        // a device would pass.
        Intent aberta = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NavigationMain.class.getName(), aberta.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        NavigationMain main = Robolectric.buildActivity(NavigationMain.class, aberta).setup().get();
        Fragment agenda = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertTrue(agenda instanceof AgendaFragment);
        // Telas.banners counts AdView instances anywhere in the view tree, so this expects three
        // on the agenda.
        assertEquals(3, Telas.banners(agenda.getView()));

        assertTrue(Telas.abrirTela(main, R.id.nav_anuncios) instanceof AnunciosFragment);
        // The banner count and the type check each open the clients item separately.
        assertEquals(1, Telas.banners(Telas.abrirTela(main, R.id.nav_clientes).getView()));
        assertTrue(Telas.abrirTela(main, R.id.nav_clientes) instanceof ClientesFragment);
        Fragment despesas = Telas.abrirTela(main, R.id.nav_despesas);
        assertTrue(despesas instanceof DespesasFragment);
        assertEquals(3, Telas.banners(despesas.getView()));
        Fragment faturamento = Telas.abrirTela(main, R.id.nav_faturamento);
        assertTrue(faturamento instanceof FaturamentoFragment);
        assertEquals(1, Telas.banners(faturamento.getView()));
        assertTrue(Telas.abrirTela(main, R.id.nav_agenda) instanceof AgendaFragment);
    }
}
