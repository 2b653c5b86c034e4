/*
 * Tests the revenue screen end to end under Robolectric. Four appointments are stored, and the
 * screen is reached through the drawer. Each test then picks a date range, sets a service radio
 * and a place radio, and taps search. Finally it reads the total text and the bar chart through
 * helpers that share the stored root view.
 */
package com.lorvinex.agendadasunhas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.lorvinex.agendadasunhas.ui.faturamento.FaturamentoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FaturamentoTest {

    private View tela;

    @Before
    public void abrir() {
        BancoController banco = new BancoController(RuntimeEnvironment.getApplication());
        // Amounts are in cents. The January total is 3000 + 2500 + 2000 + 1500 = 9000, shown as R$
        // 90,00, and the bars show reais. Cris, on 1 February, is outside every January query.
        banco.insereDado("Maria", 20200110, "09:00", "MÃOS", "PÉS", "SALAO", 3000, 2500, "");
        banco.insereDado("Ana", 20200112, "10:00", "MÃOS", "", "CASA", 0, 2000, "");
        banco.insereDado("Bia", 20200131, "11:00", "", "PÉS", "CASA", 1500, 0, "");
        banco.insereDado("Cris", 20200201, "11:00", "MÃOS", "", "SALAO", 0, 9900, "");
        FaturamentoFragment fragment = (FaturamentoFragment) Telas.abrirTela(Telas.abrirApp().get(), R.id.nav_faturamento);
        tela = fragment.getView();
    }

    private void periodo(int diaIni, int mesIni, int diaFim, int mesFim) {
        escolherData(R.id.txtDataPickIni, diaIni, mesIni);
        escolherData(R.id.txtDataPickFim, diaFim, mesFim);
    }

    private void escolherData(int id, int dia, int mes) {
        tela.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so January is passed as 0, and the year is always
        // 2020 like the seeded dates.
        picker.updateDate(2020, mes - 1, dia);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs the callbacks the click posted, so the chosen date is set before the next step.
        ShadowLooper.idleMainLooper();
    }

    private String consultar(int servico, int local) {
        ((RadioButton) tela.findViewById(servico)).setChecked(true);
        ((RadioButton) tela.findViewById(local)).setChecked(true);
        tela.findViewById(R.id.imbCons).performClick();
        // Brazilian currency formats can put a no-break space after R$. It becomes a plain space
        // so expected strings can be typed as shown.
        return ((TextView) tela.findViewById(R.id.txtVlrTotPer)).getText().toString().replace('\u00a0', ' ');
    }

    /** The bars' values, each with its label. */
    private String barras() {
        BarChart chart = tela.findViewById(R.id.chart);
        BarDataSet barras = chart.getData().getDataSetByIndex(0);
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < barras.getEntryCount(); i++) {
            // Each bar is written as its height, an equals sign and the label the x-axis formatter
            // gives for its position, so the expected strings fix both values and order.
            float x = barras.getEntryForIndex(i).getX();
            texto.append(barras.getEntryForIndex(i).getY()).append('=')
                    .append(chart.getXAxis().getValueFormatter().getFormattedValue(x).replace('\u00a0', ' ')).append(' ');
        }
        return texto.toString().trim();
    }

    @Test
    public void todosOsServicosELocaisSomamOPeriodoEmQuatroBarras() {
        periodo(1, 1, 31, 1);
        assertEquals("R$ 90,00", consultar(R.id.rdTodosUn, R.id.rdTodosLoc));
        // The 30 and 25 come from Maria at the salon; the 15 and 20 come from Bia and Ana at home.
        assertEquals("30.0=R$ 30,00 25.0=R$ 25,00 15.0=R$ 15,00 20.0=R$ 20,00", barras());
        BarChart chart = tela.findViewById(R.id.chart);
        assertEquals(4, chart.getLegend().getEntries().size());
        assertEquals(chart.getData().getDataSetByIndex(0).getColor(3), chart.getLegend().getEntries().get(3).formColor);
        // The left axis labels reais with a thousands point: 1000f reads R$ 1.000,00.
        assertEquals("R$ 1.000,00", chart.getAxisLeft().getValueFormatter().getFormattedValue(1000f).replace('\u00a0', ' '));
    }

    @Test
    public void maosEmTodosOsLocaisDaoDuasBarras() {
        periodo(1, 1, 31, 1);
        // Only Maria's 2500 and Ana's 2000 count for this service: 25 + 20 = 45.
        assertEquals("R$ 45,00", consultar(R.id.rdMaos, R.id.rdTodosLoc));
        assertEquals("25.0=R$ 25,00 20.0=R$ 20,00", barras());
    }

    @Test
    public void pesNaClienteDaSoOTotal() {
        periodo(1, 1, 1, 2);
        // Only Bia's 1500 matches both radios. Cris, on the end date, is at the salon.
        assertEquals("R$ 15,00", consultar(R.id.rdPes, R.id.rdDomicilio));
        // For this choice the chart gets an empty data set and a disabled legend, so only the
        // total remains.
        assertEquals(0, ((BarChart) tela.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryCount());
        assertFalse(((BarChart) tela.findViewById(R.id.chart)).getLegend().isEnabled());
    }

    @Test
    public void umPeriodoSemHorariosDaZero() {
        periodo(1, 3, 31, 3);
        assertEquals("R$ 0,00", consultar(R.id.rdTodosUn, R.id.rdSalao));
        assertEquals("0.0=R$ 0,00 0.0=R$ 0,00", barras());
    }
}
