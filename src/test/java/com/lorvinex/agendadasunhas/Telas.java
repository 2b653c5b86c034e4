package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the screens as a user does: the start, the drawer, row menus and dialogs. */
final class Telas {

    private Telas() {
    }

    /** Starts the app at its launcher and returns the NavigationMain it opens. */
    static ActivityController<NavigationMain> abrirApp() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent aberta = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(NavigationMain.class, aberta).setup();
    }

    static Fragment abrirTela(NavigationMain main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Builds the activity that the given one started last, with its intent. */
    static <T extends Activity> ActivityController<T> proxima(Activity de, Class<T> tipo) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(tipo.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tipo, intent).setup();
    }

    /** Taps row posicao of the list and picks the option with that text from its menu. */
    static void escolherNaLinha(ListView lista, int posicao, String opcao) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        View linha = lista.getChildAt(posicao);
        lista.performItemClick(linha, posicao, lista.getItemIdAtPosition(posicao));
        ShadowLooper.idleMainLooper();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView opcoes = menu.getListView();
        for (int i = 0; i < opcoes.getAdapter().getCount(); i++) {
            if (opcoes.getAdapter().getItem(i).toString().equals(opcao)) {
                opcoes.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("sem a opção " + opcao);
    }

    /** How many banners the view holds. */
    static int banners(View view) {
        if (view instanceof com.google.android.gms.ads.AdView) {
            return 1;
        }
        int total = 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup grupo = (android.view.ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                total += banners(grupo.getChildAt(i));
            }
        }
        return total;
    }

    /** Presses the positive button of the dialog on screen. */
    static void confirmar() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
