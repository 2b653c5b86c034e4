/*
 * Robolectric tests for the expenses screen and for upgrading the database. Expense tests may
 * first write rows through BancoController and only then open the app on the expenses fragment, so
 * the day, month and all-time lists and their totals load with that data. Those totals, the edit
 * and delete flows and the details screen are then checked. The upgrade tests write a file in an
 * older table layout with a given version and check that the database layer still reads the old
 * rows and writes to every table.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvinex.agendadasunhas.ui.despesas.DespesasFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DespesasTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BancoController banco = new BancoController(app);
    private final String hoje = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    private ActivityController<NavigationMain> main;
    private DespesasFragment tela;

    private void abrir() {
        main = Telas.abrirApp();
        tela = (DespesasFragment) Telas.abrirTela(main.get(), R.id.nav_despesas);
    }

    private ListView lista(int id) {
        return tela.getView().findViewById(id);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    private String total(int id) {
        return ((TextView) tela.getView().findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    @Test
    public void adicionarMostraNasTresAbasComTotais() {
        abrir();
        // An empty database gives a disabled day list, placeholder items for month and all-time,
        // and a total of R$ 0,00.
        assertFalse(lista(R.id.listView).isEnabled());
        assertEquals(app.getString(R.string.nenhumaDespesaMes), lista(R.id.listViewMes).getAdapter().getItem(0));
        assertEquals(app.getString(R.string.nenhumaDespesa), lista(R.id.listViewTodos).getAdapter().getItem(0));
        assertEquals("R$ 0,00", total(R.id.txtDespesasValorT));

        tela.getView().findViewById(R.id.fab).performClick();
        AddDespesa form = Telas.proxima(main.get(), AddDespesa.class).get();
        ((EditText) form.findViewById(R.id.edtNomeDespesa)).setText("Esmalte");
        ((Spinner) form.findViewById(R.id.tipoDesp)).setSelection(1);
        // Lets the spinner's selection be processed before the value is typed.
        ShadowLooper.idleMainLooper();
        EditText valor = form.findViewById(R.id.edtVlrdesp);
        valor.setText("1");
        // The field keeps its digits as cents: "1" and then "250" make 1250, shown as $12.50.
        valor.append("250");
        assertEquals("$12.50", valor.getText().toString());
        form.findViewById(R.id.btnAddDesp).performClick();
        assertTrue(form.isFinishing());

        Despesas d = banco.carregaDadosDespesa().get(0);
        // The row holds name, type "1", today's date as yyyyMMdd and 1250 cents.
        assertEquals("Esmalte 1 " + hoje + " 1250", d.getNOMEDESPESA() + " " + d.getTIPODESPESA() + " "
                + d.getDIADESPESA() + " " + d.getVLRDESPESA());
        main.pause().resume();
        for (int id : new int[] {R.id.listView, R.id.listViewMes, R.id.listViewTodos}) {
            assertEquals(1, lista(id).getAdapter().getCount());
            assertTrue(lista(id).isEnabled());
        }
        // Dated today, the expense counts toward the day, month and all-time totals alike.
        assertEquals("R$ 12,50", total(R.id.txtDespValor));
        assertEquals("R$ 12,50", total(R.id.txtDespesasValorM));
        assertEquals("R$ 12,50", total(R.id.txtDespesasValorT));
    }

    @Test
    public void editarComOutroDiaENomeVazio() {
        banco.insereDespesa("Algodão", "0", Integer.parseInt(hoje), 500, "");
        banco.insereDespesa("Lixa", "0", Integer.parseInt(hoje), 300, "");
        abrir();
        // Both expenses are dated today: 500 + 300 cents give R$ 8,00.
        assertEquals("R$ 8,00", total(R.id.txtDespValor));
        Telas.escolherNaLinha(lista(R.id.listView), 0, "Editar");
        EditDespesa form = Telas.proxima(main.get(), EditDespesa.class).get();
        assertEquals("Algodão", texto(form, R.id.edtNomeDespesa));
        // The stored 500 cents is shown in the field as $5.00.
        assertEquals("$5.00", texto(form, R.id.edtVlrdesp));

        ((EditText) form.findViewById(R.id.edtNomeDespesa)).setText("");
        ((EditText) form.findViewById(R.id.edtVlrdesp)).setText("700");
        form.findViewById(R.id.txtDataPickDep).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Moves the expense to 15 January 2020, because DatePicker months are zero-based.
        picker.updateDate(2020, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btnEditDesp).performClick();
        assertTrue(form.isFinishing());

        List<Despesas> todas = banco.carregaDadosDespesa();
        // An empty name is saved as "Despesa não informada". The value "700" is stored as 700
        // cents.
        assertEquals("Despesa não informada 20200115 700", todas.get(0).getNOMEDESPESA() + " "
                + todas.get(0).getDIADESPESA() + " " + todas.get(0).getVLRDESPESA());
        main.pause().resume();
        // Only Lixa is still dated today, so the day shows R$ 3,00, while the all-time total is
        // 700 + 300 = R$ 10,00.
        assertEquals("R$ 3,00", total(R.id.txtDespValor));
        assertEquals("R$ 10,00", total(R.id.txtDespesasValorT));
    }

    @Test
    public void deletarPerguntaEApaga() {
        banco.insereDespesa("Lixa", "0", Integer.parseInt(hoje), 300, "");
        abrir();
        // Deleting works from the month list too, since a row dated today appears there.
        Telas.escolherNaLinha(lista(R.id.listViewMes), 0, "Deletar");
        Telas.confirmar();
        assertTrue(banco.carregaDadosDespesa().isEmpty());
        assertEquals("R$ 0,00", total(R.id.txtDespesasValorM));
        assertFalse(lista(R.id.listViewTodos).isEnabled());
    }

    @Test
    public void detalhesMostramTipoDiaDaSemanaValorEObservacao() {
        banco.insereDespesa("Aluguel", "1", 20200115, 80000, "");
        abrir();
        Telas.escolherNaLinha(lista(R.id.listViewTodos), 0, "Detalhes");
        DetalhesDespesa detalhes = Telas.proxima(main.get(), DetalhesDespesa.class).get();
        assertEquals("Aluguel", texto(detalhes, R.id.txtDespesaNome));
        assertEquals(app.getString(R.string.despProfissional), texto(detalhes, R.id.txtTipoDespesa));
        // 20200115 is shown as "15/01/2020 -", with the weekday in its own field. That weekday is
        // Wednesday in the default locale's names.
        assertEquals("15/01/2020 -", texto(detalhes, R.id.txtDiaDespesa));
        assertEquals(new DateFormatSymbols().getWeekdays()[Calendar.WEDNESDAY], texto(detalhes, R.id.txtDiaSemana));
        // 80000 cents is shown as R$ 800,00.
        assertEquals("R$ 800,00", texto(detalhes, R.id.txtValorDespesa));
        assertEquals(app.getString(R.string.nenhumaObs), texto(detalhes, R.id.txtObsDespesa));
    }

    /** Builds the agenda database as an older version left it, with one appointment. */
    private void bancoAntigo(int versao) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("agenda.db"), null);
        // Version 1 has only the first six columns; later versions add local, VLRPES, VLRMAOS and
        // DETALHES.
        db.execSQL("CREATE TABLE tblagenda(_id integer primary key autoincrement, cliente text, dia integer,"
                + " horaini text, maos text, pes text" + (versao == 1 ? ")"
                : ", local CHAR(50), VLRPES INTEGER, VLRMAOS INTEGER, DETALHES CHAR(200))"));
        // Only version 5 also has the clients table, with one client "Ana".
        if (versao == 5) {
            db.execSQL("CREATE TABLE tblcliente(_idcli integer primary key autoincrement, nomecliente text,"
                    + " enderecocli text, telcli text, observacaocli text)");
            ContentValues cliente = new ContentValues();
            cliente.put("nomecliente", "Ana");
            db.insert("tblcliente", null, cliente);
        }
        ContentValues horario = new ContentValues();
        horario.put("cliente", "Ana");
        horario.put("dia", 20200115);
        horario.put("horaini", "09:00");
        db.insert("tblagenda", null, horario);
        // Stamping the version marks the file as older, so the database layer upgrades it when
        // banco first uses it.
        db.setVersion(versao);
        db.close();
    }

    @Test
    public void aVersao1ChegaA6ComAsColunasEAsTabelasNovas() {
        bancoAntigo(1);
        // Ana's old row sits at position 0, so the new appointment is read at position 1, with its
        // new columns filled.
        assertEquals(R.string.registroInseridoSucesso,
                banco.insereDado("Bia", 20200116, "10:00", "MÃOS", "", "SALAO", 0, 2500, "francesinha"));
        Horarios h = banco.carregaDados().get(1);
        assertEquals("SALAO 2500 francesinha", h.getLOCAL() + " " + h.getVLRMAOS() + " " + h.getDETALHES());
        assertEquals(R.string.clienteCadSucesso, banco.insereCliente("Bia", "", "", ""));
        // The client and expense tables exist after the upgrade from version 1.
        assertEquals(R.string.despesaCadSucesso, banco.insereDespesa("Lixa", "0", 20200115, 300, ""));
    }

    @Test
    public void aVersao4ChegaA6ComOsHorariosEAsTabelasNovas() {
        bancoAntigo(4);
        // The version 4 appointment survives the upgrade unchanged.
        assertEquals("Ana", banco.carregaDados().get(0).getCLIENTE());
        assertEquals(R.string.clienteCadSucesso, banco.insereCliente("Bia", "", "", ""));
        assertEquals(R.string.despesaCadSucesso, banco.insereDespesa("Lixa", "0", 20200115, 300, ""));
        assertEquals(1, banco.carregaDadosDespesa().size());
    }

    @Test
    public void aVersao5ChegaA6ComAsClientes() {
        bancoAntigo(5);
        // The version 5 client and appointment are both kept.
        assertEquals("Ana", banco.consCliente().get(0).getNOMECLIENTE());
        assertEquals(1, banco.carregaDados().size());
        assertEquals(R.string.despesaCadSucesso, banco.insereDespesa("Lixa", "0", 20200115, 300, ""));
        // After banco has used the file, the file reports version 6.
        assertEquals(6, SQLiteDatabase.openDatabase(app.getDatabasePath("agenda.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY).getVersion());
    }
}
