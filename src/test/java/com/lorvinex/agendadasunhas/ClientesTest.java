/*
 * Robolectric tests for the client list. Before each test, one client, "Ana", is written to the
 * database and the clients screen is opened. The tests then add, edit, delete and inspect clients
 * through the list's row menu and the forms. They check both BancoController's rows and the list
 * adapter, which the main activity's pause and resume cycle refreshes.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvinex.agendadasunhas.ui.clientes.ClientesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BancoController banco = new BancoController(app);
    private ActivityController<NavigationMain> main;
    private ListView lista;

    @Before
    public void abrir() {
        // Ana is inserted before the app opens so the list already shows her as row 0, with empty
        // address, phone and notes.
        banco.insereCliente("Ana", "", "", "");
        main = Telas.abrirApp();
        ClientesFragment tela = (ClientesFragment) Telas.abrirTela(main.get(), R.id.nav_clientes);
        lista = tela.getView().findViewById(R.id.listViewClientes);
    }

    private static void escrever(android.app.Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    private static String texto(android.app.Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void adicionarClienteENomeVazioNaoGrava() {
        // The FAB sits outside the list, so it is found from the root view.
        lista.getRootView().findViewById(R.id.fab).performClick();
        AddCliente form = Telas.proxima(main.get(), AddCliente.class).get();
        form.findViewById(R.id.btnAddCliente).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nomePreenchido),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(form.isFinishing());
        assertEquals(1, banco.consCliente().size());

        // The surrounding spaces test that the name is trimmed: the list shows "Bia".
        escrever(form, R.id.edtNomeCliente, " Bia ");
        escrever(form, R.id.edtEndereco, "Rua B, 2");
        escrever(form, R.id.edtFoneCliente, "9999");
        form.findViewById(R.id.btnAddCliente).performClick();
        assertTrue(form.isFinishing());
        assertEquals(app.getString(R.string.clienteCadSucesso), ShadowToast.getTextOfLatestToast());
        main.pause().resume();
        assertEquals(2, lista.getAdapter().getCount());
        // Ana stays at position 0 and Bia follows. Each item reads name, address, phone and notes,
        // each ended by a newline, so the empty notes give the trailing "\n".
        assertEquals("Bia\nRua B, 2\n9999\n", lista.getAdapter().getItem(1).toString());
    }

    @Test
    public void editarUmaCliente() {
        Telas.escolherNaLinha(lista, 0, "Editar");
        EditCliente form = Telas.proxima(main.get(), EditCliente.class).get();
        // EditCliente's name field uses the edtNomeDespesa ID.
        assertEquals("Ana", texto(form, R.id.edtNomeDespesa));
        escrever(form, R.id.edtNomeDespesa, "Ana Paula");
        escrever(form, R.id.edtFoneCliente, "1234");
        form.findViewById(R.id.btnAddCliente).performClick();
        assertTrue(form.isFinishing());

        List<Clientes> clientes = banco.consCliente();
        assertEquals(1, clientes.size());
        assertEquals("Ana Paula", clientes.get(0).getNOMECLIENTE());
        assertEquals("1234", clientes.get(0).getTELCLI());
        main.pause().resume();
        // Ana's address is empty, so it appears as the blank line between the name and the phone.
        assertEquals("Ana Paula\n\n1234\n", lista.getAdapter().getItem(0).toString());
    }

    @Test
    public void deletarUmaCliente() {
        Telas.escolherNaLinha(lista, 0, "Deletar");
        Telas.confirmar();
        assertTrue(banco.consCliente().isEmpty());
        assertEquals(app.getString(R.string.clienteDeletadoSuccesso), ShadowToast.getTextOfLatestToast());
        // With no clients, the list is disabled and shows a single placeholder item.
        assertFalse(lista.isEnabled());
        assertEquals(app.getString(R.string.nenhumCliente), lista.getAdapter().getItem(0));
    }

    @Test
    public void detalhesMostramAvisosNosCamposVazios() {
        Telas.escolherNaLinha(lista, 0, "Detalhes");
        DetalhesCliente detalhes = Telas.proxima(main.get(), DetalhesCliente.class).get();
        assertEquals("Ana", texto(detalhes, R.id.txtClienteNome));
        // Empty address, phone and notes are each shown as their own "none" message.
        assertEquals(app.getString(R.string.nenhumEndereco), texto(detalhes, R.id.txtEndCli));
        assertEquals(app.getString(R.string.nenhumTelefone), texto(detalhes, R.id.txtFoneCli));
        assertEquals(app.getString(R.string.nenhumaObs), texto(detalhes, R.id.txtObsCli));
    }
}
