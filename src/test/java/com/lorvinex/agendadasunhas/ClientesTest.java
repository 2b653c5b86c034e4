package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.lorvinex.agendadasunhas.ui.clientes.ClientesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClientesTest {

    @Test
    public void editarUmaCliente() {
        new BancoController(org.robolectric.RuntimeEnvironment.getApplication()).insereCliente("Ana", "Rua A", "1234", "");
        ActivityController<NavigationMain> main = Telas.abrirApp();
        ClientesFragment tela = (ClientesFragment) Telas.abrirTela(main.get(), R.id.nav_clientes);
        ListView lista = tela.getView().findViewById(R.id.listViewClientes);
        Telas.escolherNaLinha(lista, 0, "Editar");
        EditCliente edit = Telas.proxima(main.get(), EditCliente.class).get();
        assertEquals("Ana", ((EditText) edit.findViewById(R.id.edtNomeDespesa)).getText().toString());
    }
}
