/*
 * Robolectric tests that drive the agenda screen the way a user would. Each test opens the app on
 * the agenda fragment, either creates an appointment through the AddHorario form or writes one
 * straight into BancoController, and cycles the main activity so the lists reload. It then checks
 * the rows in the database, the three agenda lists and the AlarmManager reminders. Further tests
 * cover the fired reminder's notification, the notification channel, the reminder lead time chosen
 * in the settings, and the rules that reject an empty client name or an occupied time.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvinex.agendadasunhas.ui.agenda.AgendaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BancoController banco = new BancoController(app);
    /**
     * Formatted with Locale.US so the date has plain ASCII digits, which lets Integer.parseInt
     * turn it into the integer day that insereDado stores.
     */
    private final String hoje = new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    private ActivityController<NavigationMain> main;
    private AgendaFragment agenda;

    /**
     * Every test starts with a freshly opened app showing the agenda fragment, so the list and FAB
     * lookups below have a view to search.
     */
    @Before
    public void abrir() {
        main = Telas.abrirApp();
        agenda = (AgendaFragment) Telas.abrirTela(main.get(), R.id.nav_agenda);
    }

    private ShadowAlarmManager alarmes() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds the local epoch time that a reminder is compared against. The Calendar month is
     * zero-based, so one is subtracted from it. For example, "20200115" with 14 and 30 gives 15
     * January 2020 at 14:30:00.000.
     */
    private long horario(String dia, int hora, int minuto) {
        Calendar c = Calendar.getInstance();
        c.set(Integer.parseInt(dia.substring(0, 4)), Integer.parseInt(dia.substring(4, 6)) - 1,
                Integer.parseInt(dia.substring(6, 8)), hora, minuto, 0);
        // Calendar.getInstance() carries the current milliseconds, so they are cleared here;
        // otherwise the equality with the alarm's trigger time would fail.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private ListView lista(int id) {
        return agenda.getView().findViewById(id);
    }

    private AddHorario abrirFormulario() {
        agenda.getView().findViewById(R.id.fab).performClick();
        // The FAB click starts AddHorario, and this returns the activity that was started so the
        // test can fill in its form.
        return Telas.proxima(main.get(), AddHorario.class).get();
    }

    private void escolherHora(AddHorario form, int hora, int minuto) {
        form.findViewById(R.id.txtHoraPick).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hora, minuto);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted by the picker's positive button, so the chosen time is in the form
        // before the next step reads it.
        ShadowLooper.idleMainLooper();
    }

    private void gravar(AddHorario form) {
        form.findViewById(R.id.btnGravar).performClick();
        ShadowLooper.idleMainLooper();
        // Cycling the main activity through pause and resume is what the later list checks rely on
        // to see rows written while the form was on top.
        main.pause().resume();
    }

    private void agendarMaria() {
        // Arguments after the local are the pés value and then the mãos value, in cents. Here pés
        // is 3000 and mãos is 2500, which the details test shows as R$ 30,00 and R$ 25,00.
        banco.insereDado("Maria", Integer.parseInt(hoje), "14:30", "MÃOS", "PÉS", "CASA", 3000, 2500, "francesinha");
        // Schedules the reminder directly, bypassing the form. It uses the ID of the row just
        // inserted, as returned by carregaUltimo.
        ReceptorBoot.configurarAlarme(app, "Maria", hoje, "14:30", banco.carregaUltimo().get(0).getID());
        main.pause().resume();
    }

    @Test
    public void agendarPeloFormularioMostraNasTresListasComLembrete() {
        AddHorario form = abrirFormulario();
        ((EditText) form.findViewById(R.id.edtCliente)).setText("Maria");
        escolherHora(form, 14, 30);
        ((CheckBox) form.findViewById(R.id.chkMaos)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtVlrMaos)).setText("2500");
        ((CheckBox) form.findViewById(R.id.chkPes)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtVlrPes)).setText("3000");
        ((RadioButton) form.findViewById(R.id.rdCasa)).setChecked(true);
        ((EditText) form.findViewById(R.id.edtDetalhes)).setText("francesinha");
        gravar(form);

        assertTrue(form.isFinishing());
        assertEquals(app.getString(R.string.registroInseridoSucesso), ShadowToast.getTextOfLatestToast());
        Horarios h = banco.carregaDados().get(0);
        // The form typed 2500 for mãos and 3000 for pés, and the stored row keeps each value with
        // its own service.
        assertEquals(hoje + " 14:30 MÃOS PÉS CASA 2500 3000 francesinha", h.getDIA() + " " + h.getHORA_INI() + " "
                + h.getMAOS() + " " + h.getPES() + " " + h.getLOCAL() + " " + h.getVLRMAOS() + " " + h.getVLRPES()
                + " " + h.getDETALHES());
        // A same-day appointment belongs to the day, week and all-time lists alike, so each holds
        // exactly one enabled row.
        for (int id : new int[] {R.id.listView, R.id.listViewSemana, R.id.listViewTodos}) {
            assertEquals(1, lista(id).getAdapter().getCount());
            assertTrue(lista(id).isEnabled());
        }
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes().getNextScheduledAlarm();
        // 600000 ms is ten minutes, so with default settings the reminder fires at 14:20.
        assertEquals(horario(hoje, 14, 30) - 600000, alarme.triggerAtTime);
    }

    @Test
    public void editarMudaOHorarioEMoveOLembrete() {
        agendarMaria();
        Telas.escolherNaLinha(lista(R.id.listViewTodos), 0, "Editar");
        AddHorario form = Telas.proxima(main.get(), AddHorario.class).get();
        assertEquals("Maria", ((EditText) form.findViewById(R.id.edtCliente)).getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.rdCasa)).isChecked());
        ((EditText) form.findViewById(R.id.edtCliente)).setText("Joana");
        ((CheckBox) form.findViewById(R.id.chkPes)).setChecked(false);
        escolherHora(form, 16, 0);
        gravar(form);

        List<Horarios> todos = banco.carregaDados();
        // Editing updates the existing row instead of adding a second one.
        assertEquals(1, todos.size());
        assertEquals("16:00", todos.get(0).getHORA_INI());
        // Unchecking Pés clears the service text and resets its value to "0", while the mãos value
        // stays 2500.
        assertEquals("", todos.get(0).getPES());
        assertEquals("0", todos.get(0).getVLRPES());
        assertEquals("2500", todos.get(0).getVLRMAOS());
        List<ShadowAlarmManager.ScheduledAlarm> agendados = alarmes().getScheduledAlarms();
        // Only one alarm remains, so the 14:30 reminder was replaced rather than left beside the
        // new 16:00 one.
        assertEquals(1, agendados.size());
        assertEquals(horario(hoje, 16, 0) - 600000, agendados.get(0).triggerAtTime);
        // The rescheduled alarm's intent carries the edited client name in the "cliente" extra.
        assertEquals("Joana", shadowOf(agendados.get(0).operation).getSavedIntent().getStringExtra("cliente"));
    }

    @Test
    public void deletarPerguntaApagaECancelaOLembrete() {
        agendarMaria();
        Telas.escolherNaLinha(lista(R.id.listView), 0, "Deletar");
        Telas.confirmar();

        assertTrue(banco.carregaDados().isEmpty());
        // Deleting also cancels the reminder, so no alarm is left.
        assertNull(alarmes().peekNextScheduledAlarm());
        assertFalse(lista(R.id.listView).isEnabled());
        // With no rows, the list shows a single placeholder string item and is disabled.
        assertEquals(app.getString(R.string.nenhumHorario), lista(R.id.listViewTodos).getAdapter().getItem(0));
    }

    @Test
    public void detalhesMostramOsValoresDoHorario() {
        agendarMaria();
        Telas.escolherNaLinha(lista(R.id.listViewSemana), 0, "Detalhes");
        DetalhesAgenda detalhes = Telas.proxima(main.get(), DetalhesAgenda.class).get();
        assertEquals("Maria", texto(detalhes, R.id.txtClienteNome));
        assertEquals("14:30", texto(detalhes, R.id.txtHoraAgrenda));
        assertEquals(app.getString(R.string.residenciaCliente), texto(detalhes, R.id.txtLocal));
        assertEquals("R$ 25,00", texto(detalhes, R.id.txtVlrMaos));
        assertEquals("R$ 30,00", texto(detalhes, R.id.txtVlrPes));
        assertEquals("R$ 55,00", texto(detalhes, R.id.txtTotal));
        assertEquals("francesinha", texto(detalhes, R.id.txtObsCli));

        // Up opens NavigationMain with no extras, which still knows that nothing is bought.
        shadowOf(detalhes).clickMenuItem(android.R.id.home);
        NavigationMain volta = Telas.proxima(detalhes, NavigationMain.class).get();
        // The default of true makes this fail if the "retorno" key is missing, so it proves the
        // value was explicitly stored as false.
        assertFalse(volta.getMyData().getBoolean("retorno", true));
    }

    @Test
    public void oLembreteDisparadoNotificaComONomeDaCliente() throws Exception {
        agendarMaria();
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes().peekNextScheduledAlarm();
        // Firing the alarm delivers its PendingIntent; idling the looper lets the receiver post
        // the notification.
        alarmes().fireAlarm(alarme);
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notificacoes = shadowOf(nm).getAllNotifications();
        assertEquals(1, notificacoes.size());
        Notification n = notificacoes.get(0);
        assertEquals(app.getString(R.string.voceTemUnhasFazer), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Unhas de Maria", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreen.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationChannel canal = nm.getNotificationChannel(n.getChannelId());
        // With default settings, the channel both vibrates and plays a sound.
        assertTrue(canal.shouldVibrate() && canal.getSound() != null);

        ConfiguracoesContainer tela = configuracoes();
        ((CheckBoxPreference) tela.findPreference("ch_vibracao")).setChecked(true);
        ((CheckBoxPreference) tela.findPreference("ch_som")).setChecked(true);
        // The same PendingIntent is sent again after the preferences change, so the new
        // notification reflects ch_vibracao and ch_som being checked.
        alarme.operation.send();
        ShadowLooper.idleMainLooper();
        canal = nm.getNotificationChannel(shadowOf(nm).getAllNotifications().get(0).getChannelId());
        // With both boxes checked, the channel of the notification now at position zero neither
        // vibrates nor has a sound.
        assertFalse(canal.shouldVibrate() || canal.getSound() != null);
    }

    private ConfiguracoesContainer configuracoes() {
        Telas.abrirTela(main.get(), R.id.nav_configuracoes);
        Configuracoes configuracoes = Telas.proxima(main.get(), Configuracoes.class).get();
        // Configuracoes hosts its preference fragment in android.R.id.content through the
        // framework fragment manager, so it is looked up there.
        return (ConfiguracoesContainer) configuracoes.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void asConfiguracoesMudamAAntecedenciaDoProximoLembrete() {
        ((ListPreference) configuracoes().findPreference("listagem")).setValue("1800000");

        agendarMaria();
        ShadowAlarmManager.ScheduledAlarm alarme = alarmes().peekNextScheduledAlarm();
        // With the thirty-minute lead time, the reminder fires at 14:00.
        assertEquals(horario(hoje, 14, 30) - 1800000, alarme.triggerAtTime);
    }

    @Test
    public void clienteVaziaOuHorarioOcupadoNaoGravam() {
        agendarMaria();
        AddHorario form = abrirFormulario();
        escolherHora(form, 10, 0);
        // Clicking is done without gravar, because the form is expected to stay open and show a
        // dialog.
        form.findViewById(R.id.btnGravar).performClick();
        assertEquals(app.getString(R.string.nomeClientePreenchido), mensagem());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.edtCliente)).setText("Ana");
        // 14:30 today is already taken by Maria, so a different client at the same time is
        // refused.
        escolherHora(form, 14, 30);
        form.findViewById(R.id.btnGravar).performClick();
        assertEquals(app.getString(R.string.horarioOcupado), mensagem());
        assertFalse(form.isFinishing());
        // Neither failed attempt wrote a row.
        assertEquals(1, banco.carregaDados().size());
    }

    @Test
    public void oDiaEscolhidoNoCalendarioFiltraAsListas() {
        agendarMaria();
        agenda.getView().findViewById(R.id.txtDataFiltro).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January, giving 15 January 2020.
        picker.updateDate(2020, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("15/01/2020", ((TextView) agenda.getView().findViewById(R.id.txtDataFiltro)).getText().toString());
        // 15 January 2020 is a Wednesday, so its week is shown from Sunday the 12th to Saturday
        // the 18th.
        assertEquals("12/01/2020 - 18/01/2020", ((TextView) agenda.getView().findViewById(R.id.txtSemana)).getText().toString());
        // Maria is booked for today, so the day and week lists for the chosen date are empty and
        // disabled, while the all-time list still holds her.
        assertFalse(lista(R.id.listView).isEnabled());
        assertFalse(lista(R.id.listViewSemana).isEnabled());
        assertEquals(1, lista(R.id.listViewTodos).getAdapter().getCount());
    }

    private static String texto(android.app.Activity tela, int id) {
        // Currency text may hold a no-break space after "R$"; it is turned into a plain space so
        // that "R$ 25,00" compares equal.
        return ((TextView) tela.findViewById(id)).getText().toString().replace('\u00a0', ' ');
    }

    private static String mensagem() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reads the message of the most recent AlertDialog, which is where the form's validation
        // errors appear.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
