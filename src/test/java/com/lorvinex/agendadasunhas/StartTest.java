package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lorvinex.agendadasunhas.ui.agenda.AgendaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensNavigationMainOnTheAgendaAndTheDrawerReachesEveryScreen() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent aberta = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NavigationMain.class.getName(), aberta.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        NavigationMain main = Robolectric.buildActivity(NavigationMain.class, aberta).setup().get();
        assertTrue(tela(main) instanceof AgendaFragment);

        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] itens = {R.id.nav_clientes, R.id.nav_despesas, R.id.nav_faturamento, R.id.nav_anuncios, R.id.nav_agenda};
        for (int item : itens) {
            nav.getMenu().performIdentifierAction(item, 0);
            ShadowLooper.idleMainLooper();
            assertNotNull(tela(main).getView());
        }
    }

    private static Fragment tela(NavigationMain main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}
