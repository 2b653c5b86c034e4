/*
 * Robolectric tests for the ad-removal purchase. They check that, without a stored purchase, the
 * anúncios button reaches Billing, which refuses, and that banners appear on the forms. With the
 * purchase flag stored, every screen shows no banner and the anúncios screen reports the purchase.
 * Billing also rejects a purchase whose signature does not verify, and Security.verifyPurchase
 * accepts only data signed by the matching key. The flag is kept in the SDK context's preferences,
 * which a method shared by all tests reads and clears after each test.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Billing keeps the purchase in the preferences of the context that the SDK started with. */
    private static SharedPreferences preferencias() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(Billing.PREF_FILE, 0);
    }

    /** The SDK's context outlives each test, so the stored purchase is wiped after each one. */
    @After
    public void limpar() {
        // commit() writes synchronously, so the next test starts with no stored purchase.
        preferencias().edit().clear().commit();
    }

    private static boolean compraGuardada() {
        // Defaults to false, so an empty preferences file counts as no purchase.
        return preferencias().getBoolean(Billing.PURCHASE_KEY, false);
    }

    @Test
    public void semCompraOBotaoVaiAoBillingQueRecusaEOsBannersAparecem() {
        ActivityController<NavigationMain> main = Telas.abrirApp();
        View tela = Telas.abrirTela(main.get(), R.id.nav_anuncios).getView();
        View botao = tela.findViewById(R.id.btn_anuncio);
        // Without a purchase, the button is shown and the "removed" message is hidden.
        assertEquals(View.VISIBLE, botao.getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.txtAnuncioRemovido).getVisibility());
        botao.performClick();
        // In the test environment, the billing flow fails, and the toast reports an error.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
        // The failed flow stored no purchase flag.
        assertFalse(compraGuardada());

        View agenda = Telas.abrirTela(main.get(), R.id.nav_agenda).getView();
        agenda.findViewById(R.id.fab).performClick();
        // Without a purchase, the AddHorario form shows one banner.
        assertEquals(1, Telas.banners(Telas.proxima(main.get(), AddHorario.class).get().getWindow().getDecorView()));
    }

    @Test
    public void comACompraGuardadaNenhumaTelaMostraBanner() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The purchase flag is written before the app opens, so NavigationMain reads it at
        // startup.
        preferencias().edit().putBoolean(Billing.PURCHASE_KEY, true).commit();
        ActivityController<NavigationMain> main = Telas.abrirApp();
        // NavigationMain passes the stored purchase on as "retorno" in its data bundle.
        assertTrue(main.get().getMyData().getBoolean("retorno"));
        View agenda = Telas.abrirTela(main.get(), R.id.nav_agenda).getView();
        assertEquals(0, Telas.banners(agenda));
        agenda.findViewById(R.id.fab).performClick();
        assertEquals(0, Telas.banners(Telas.proxima(main.get(), AddHorario.class).get().getWindow().getDecorView()));
        View despesas = Telas.abrirTela(main.get(), R.id.nav_despesas).getView();
        assertEquals(0, Telas.banners(despesas));
        despesas.findViewById(R.id.fab).performClick();
        assertEquals(0, Telas.banners(Telas.proxima(main.get(), AddDespesa.class).get().getWindow().getDecorView()));
        assertEquals(0, Telas.banners(Telas.abrirTela(main.get(), R.id.nav_faturamento).getView()));
        assertEquals(0, Telas.banners(Telas.abrirTela(main.get(), R.id.nav_clientes).getView()));

        View tela = Telas.abrirTela(main.get(), R.id.nav_anuncios).getView();
        // Once bought, the button is hidden and the text reports that the purchase was made.
        assertEquals(View.GONE, tela.findViewById(R.id.btn_anuncio).getVisibility());
        assertEquals(app.getString(R.string.compraRealizada),
                ((TextView) tela.findViewById(R.id.txtAnuncioRemovido)).getText().toString());
    }

    @Test
    public void umaCompraComAssinaturaQueNaoConfereERecusada() throws Exception {
        ActivityController<NavigationMain> main = Telas.abrirApp();
        Billing billing = new Billing();
        // Billing is driven directly, with the main activity as its context, so that
        // onPurchasesUpdated can be called without the billing flow.
        billing.onCreate(main.get());
        String dados = "{\"orderId\":\"1\",\"productId\":\"" + Billing.PRODUCT_ID
                + "\",\"purchaseState\":0,\"acknowledged\":true,\"purchaseToken\":\"t\"}";
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(dados, "YXNzaW5hdHVyYQ==")));
        // A signature that does not verify against the data is refused with this toast, and
        // nothing is stored.
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(compraGuardada());
    }

    @Test
    public void aAssinaturaSoConfereComOsDadosQueAChaveAssinou() throws Exception {
        // A fresh RSA key pair stands in for the app's key, so both the matching and the
        // mismatching cases can be produced.
        KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
        gerador.initialize(2048);
        KeyPair chaves = gerador.generateKeyPair();
        Signature assinador = Signature.getInstance("SHA1withRSA");
        assinador.initSign(chaves.getPrivate());
        assinador.update("{\"productId\":\"x\"}".getBytes());
        String assinatura = Base64.encodeToString(assinador.sign(), Base64.NO_WRAP);
        // getEncoded() on an RSA public key gives its X.509 form, which is Base64-encoded here as
        // the key string verifyPurchase takes.
        String chave = Base64.encodeToString(chaves.getPublic().getEncoded(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(chave, "{\"productId\":\"x\"}", assinatura));
        // The same signature over different data fails.
        assertFalse(Security.verifyPurchase(chave, "{\"productId\":\"y\"}", assinatura));
        // A signature that is not valid Base64 is refused rather than thrown.
        assertFalse(Security.verifyPurchase(chave, "{\"productId\":\"x\"}", "not base64 !"));
        try {
            // A key string that cannot be decoded throws IOException instead of returning false.
            Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", "{}", assinatura);
            throw new AssertionError("a chave inválida passou");
        } catch (java.io.IOException esperado) {
            // a key that can't be decoded refuses the purchase
        }
    }
}
