/*
 * Shows revenue for a chosen date range. Two text fields, filled from date pickers, hold the start
 * and end dates. A button reads them together with one checked type button (PES, MAOS or all) and
 * one location button (salao, domicilio or all), then calls one of nine query methods. Each query
 * method reads Horarios rows from BancoController for the range, sums their amounts, which are
 * stored in hundredths and divided by 100 for display, writes the formatted total and redraws the
 * shared bar chart: one bar per bucket when the result splits into two or four buckets, and an
 * empty chart when it has a single bucket. A banner ad is added when the host activity's bundle
 * holds false under "retorno", and every view lookup goes through root, so clicks and pickers only
 * work after onCreateView has run.
 */
package com.lorvinex.agendadasunhas.ui.faturamento;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorvinex.agendadasunhas.BancoController;
import com.lorvinex.agendadasunhas.Horarios;
import com.lorvinex.agendadasunhas.MyXAxisValueFormatter;
import com.lorvinex.agendadasunhas.MyYAxisValueFormatter;
import com.lorvinex.agendadasunhas.NavigationMain;
import com.lorvinex.agendadasunhas.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps no query results between taps; every query rereads the database and rebuilds the total
 * text and the chart from scratch, so the screen reflects only the latest search.
 */
public class FaturamentoFragment extends Fragment {

    /**
     * Ids passed to onCreateDialog: IDINI yields the picker that fills the start field, IDFIM the
     * one that fills the end field.
     */
    static final int DATE_DIALOG_IDINI = 0;
    static final int DATE_DIALOG_IDFIM = 1;
    /**
     * Assigned in onCreateView; only its text LiveData is observed here.
     */
    private FaturamentoViewModel faturamentoViewModel;
    /**
     * Inflated layout kept so the click handlers, query methods and picker listeners can find
     * their views; it stays null until onCreateView runs.
     */
    private View root;
    /**
     * Copy of the host bundle flag; false is the one case that builds and loads the banner.
     */
    private boolean retornoAds;
    /**
     * Set only when the banner is built; otherwise it stays null.
     */
    private FrameLayout adContainerFat;
    /**
     * Created in code rather than in the layout, and also left null when retornoAds is true.
     */
    public AdView mAdViewFat;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Scoped to this fragment, so the provider returns the same view model instance for as
        // long as the fragment lives, including across configuration changes.
        faturamentoViewModel =
                new ViewModelProvider(this).get(FaturamentoViewModel.class);
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_faturamento, container, false);
        final TextView txtIni = root.findViewById(R.id.txtDataPickIni);
        final TextView txtFim = root.findViewById(R.id.txtDataPickFim);
        ImageButton btnConsulta = root.findViewById(R.id.imbCons);
        // Tapping either date field opens a fresh picker; the fields are filled only through the
        // picker listeners.
        txtIni.setOnClickListener(this::onClickIni);
        txtFim.setOnClickListener(this::onClickFim);
        // The image button starts the search, which reads the two fields and the radio buttons at
        // tap time.
        btnConsulta.setOnClickListener(this::ConsultaDados);

        // The cast needs the host to be NavigationMain; Bundle.getBoolean returns false for an
        // absent key, so a bundle without "retorno" also shows the banner.
        Bundle myData = ((NavigationMain) getActivity()).getMyData();
        retornoAds = myData.getBoolean("retorno");

        if (retornoAds == false){
            adContainerFat = root.findViewById(R.id.frmFat);
            // The ad view gets its unit id here, but its size is only set in loadBanner, just
            // before loading.
            mAdViewFat = new AdView(this.getContext());
            mAdViewFat.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerFat.addView(mAdViewFat);
            // Loading starts right after the view is placed in the frame, so the banner appears
            // inside it when the request completes.
            loadBanner();
        }
        faturamentoViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

            }
        });
        return root;
    }

//Banner ADS
    private void loadBanner() {
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder().build();

        // AdView needs its size set before loadAd; swapping these steps would make the load fail.
        AdSize adSize = getAdSize();
        mAdViewFat.setAdSize(adSize);

        mAdViewFat.loadAd(adRequest);
    }

//Configuração Banner ADS
    private AdSize getAdSize() {
        // Casting the context to Activity gives access to the window manager, so this needs the
        // fragment to be attached.
        Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units; for example 1080 px
        // at density 2.625 gives 411.43, cut to 411.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.getContext(), adWidth);
    }

//Validações para consultar dados
    public void ConsultaDados(View v){
        // Buttons are looked up on every tap, so their checked state is read fresh each time.
        RadioButton maos = root.findViewById(R.id.rdMaos);
        RadioButton pes = root.findViewById(R.id.rdPes);
        RadioButton todosUn = root.findViewById(R.id.rdTodosUn);
        RadioButton salao = root.findViewById(R.id.rdSalao);
        RadioButton domicilio = root.findViewById(R.id.rdDomicilio);
        RadioButton todosLoc = root.findViewById(R.id.rdTodosLoc);
        TextView txtDataIni = root.findViewById(R.id.txtDataPickIni);
        TextView txtDataFim = root.findViewById(R.id.txtDataPickFim);
        // Both fields must already hold a picked date of exactly the picker's ten-character form;
        // shorter text, such as an untouched field, makes the substring calls below throw.
        String dataIni = txtDataIni.getText().toString();
        String dataFim = txtDataFim.getText().toString();
        // When the pt string resource equals "en", the pickers wrote MM/dd/yyyy, so chars 0-1 are
        // the month and 3-4 the day; either branch produces yyyyMMdd for the queries.
        if (getString(R.string.pt).compareTo("en") == 0) {
            dataIni = dataIni.substring(6, 10) + dataIni.substring(0, 2) + dataIni.substring(3, 5);
            dataFim = dataFim.substring(6, 10) + dataFim.substring(0, 2) + dataFim.substring(3, 5);
        }else { dataIni = dataIni.substring(6, 10) + dataIni.substring(3, 5) + dataIni.substring(0, 2);
            dataFim = dataFim.substring(6, 10) + dataFim.substring(3, 5) + dataFim.substring(0, 2); }
        // Neither string contains spaces after slicing, so trim leaves them as they are before
        // they reach the queries.
        dataIni = dataIni.trim();
        dataFim = dataFim.trim();
        // Each test pairs one type button with one location button; with one button of each three
        // checked exactly one method runs, and with none checked in either group nothing is
        // redrawn.
        if (todosUn.isChecked() == true && todosLoc.isChecked() == true) {
            consTodos(dataIni, dataFim); }
        if (todosUn.isChecked() == true && domicilio.isChecked() == true) {
            consTodosDom(dataIni, dataFim); }
        if (todosUn.isChecked() == true && salao.isChecked() == true) {
            consTodosSalao(dataIni, dataFim); }
        if (pes.isChecked() == true && todosLoc.isChecked() == true) {
            consPesTodos(dataIni, dataFim); }
        if (maos.isChecked() == true && todosLoc.isChecked() == true) {
            consMaosTodos(dataIni, dataFim); }
        if (pes.isChecked() == true && domicilio.isChecked() == true) {
            consPesDomicilio(dataIni, dataFim); }
        if (pes.isChecked() == true && salao.isChecked() == true) {
            consPesSalao(dataIni, dataFim); }
        if (maos.isChecked() == true && domicilio.isChecked() == true) {
            consMaosDomicilio(dataIni, dataFim); }
        if (maos.isChecked() == true && salao.isChecked() == true) {
            consMaosSalao(dataIni, dataFim); }
    }

//ConsultaRelatórios
    public void consTodos(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoPes;
        Float vlrSalaoMaos;
        Float vlrCasaPes;
        Float vlrCasaMaos;
        String aux;
        Float Sum;
        // The loop below filters each row itself, so rows whose LOCAL is neither "SALAO" nor
        // "CASA" add nothing.
        lista = crud.consRelatorio(dtini, dtfim);
        vlrSalaoPes = Float.valueOf(0);
        vlrSalaoMaos = Float.valueOf(0);
        vlrCasaPes = Float.valueOf(0);
        vlrCasaMaos = Float.valueOf(0);
        // A row can feed two buckets: with PES "PÉS", MAOS "MÃOS", LOCAL "SALAO", VLRPES "3000"
        // and VLRMAOS "2500", vlrSalaoPes grows by 3000 and vlrSalaoMaos by 2500.
        for (int i = 0; i < lista.size(); i++)
        {
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRPES();
                // A missing amount counts as zero; text that is not a number would make parseFloat
                // throw and stop the whole query.
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoPes += Sum;
            }
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoMaos += Sum;
            }
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRPES();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaPes += Sum;
            }
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaMaos += Sum;
            }
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        // Total of the four buckets before scaling; with the row above it is 5500.
        Sum = vlrSalaoPes + vlrCasaPes + vlrCasaMaos + vlrSalaoMaos;
        // Language and country come from the pt and br string resources, so the currency symbol
        // and separators follow those values.
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale
                (
                    getString(R.string.pt),
                    getString(R.string.br)
                )
        );
        // Amounts are stored in hundredths, so 5500 is shown as 55.00 in the locale's currency
        // format.
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();
        // Bar x positions 0 to 3 fix the bucket order; values, the legend entries and getColor
        // indexes below all use the same order.
        barras.add(new BarEntry(0f, (vlrSalaoPes / 100)));
        barras.add(new BarEntry(1f, (vlrSalaoMaos / 100)));
        barras.add(new BarEntry(2f, (vlrCasaPes / 100)));
        barras.add(new BarEntry(3f, (vlrCasaMaos / 100)));
        // One formatted amount per bar, handed to the x-axis formatter so each position is labeled
        // with its own amount.
        String[] values = new String[] {currencyFormat.format(vlrSalaoPes / 100),
                currencyFormat.format(vlrSalaoMaos / 100),currencyFormat.format(vlrCasaPes / 100),
                currencyFormat.format(vlrCasaMaos / 100)};
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole positions, where the bars sit.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelCount(3);

        YAxis yAxis = barChart.getAxisLeft();
        // The left axis labels go through a formatter built from the context; bar heights are
        // already divided by 100.
        yAxis.setValueFormatter(new MyYAxisValueFormatter(getContext()));
        yAxis.setGranularity(1f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setLabelCount(5);

        // Only the left scale is shown; it is switched on again explicitly because the
        // single-bucket methods turn it off.
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barras, getString(R.string.resultados));
        // setColors assigns colors by entry index, so getColor(i) below returns the color of bar i
        // and the legend dots match the bars.
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // Amounts are not drawn above the bars; they appear as x-axis labels instead.
        barDataSet.setDrawValues(false);

        Legend legend = barChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // A custom legend names each bar; otherwise the chart would show one entry with the data
        // set label.
        entries.add(new LegendEntry(getString(R.string.pesSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(0)));
        entries.add(new LegendEntry(getString(R.string.maosSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(1)));
        entries.add(new LegendEntry(getString(R.string.pesCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(2)));
        entries.add(new LegendEntry(getString(R.string.maosCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(3)));
        // The legend must be turned back on here because the single-bucket methods disable it.
        legend.setEnabled(true);
        // setCustom replaces any earlier entries, so switching from four to two buckets leaves no
        // stale names.
        legend.setCustom(entries);

        BarData barData = new BarData(barDataSet);
        // An empty description keeps a corner label from being drawn.
        barChart.getDescription().setText("");
        barChart.setData(barData);
        // invalidate makes the new data appear; touch is then turned off, so the chart cannot be
        // zoomed or highlighted.
        barChart.invalidate();
        barChart.setTouchEnabled(false);
    }

    /**
     * Same pattern as consTodos limited to CASA rows from consTodosDomRel: two bars, PES first,
     * then MAOS.
     */
    public void consTodosDom(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrCasaPes;
        Float vlrCasaMaos;
        String aux;
        Float Sum;
        lista = crud.consTodosDomRel(dtini, dtfim);
        vlrCasaPes = Float.valueOf(0);
        vlrCasaMaos = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // LOCAL is checked again in the loop, so a row from the query with any other LOCAL
            // adds nothing.
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRPES();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaPes += Sum;
            }
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaMaos += Sum;
            }
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        // Total of the two casa buckets, still in hundredths.
        Sum = vlrCasaPes + vlrCasaMaos;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();
        // Positions 0 and 1 match the order of values and the legend entries.
        barras.add(new BarEntry(0f, (vlrCasaPes / 100)));
        barras.add(new BarEntry(1f, (vlrCasaMaos / 100)));
        String[] values = new String[] {currencyFormat.format(vlrCasaPes / 100),
                currencyFormat.format(vlrCasaMaos / 100)};
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        // With two bars and granularity 1, two requested labels give each whole position its text
        // from values.
        xAxis.setLabelCount(2);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setValueFormatter(new MyYAxisValueFormatter(getContext()));
        yAxis.setGranularity(1f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setLabelCount(5);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barras, getString(R.string.resultados));
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        barDataSet.setDrawValues(false);

        Legend legend = barChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // Legend entry i takes the color of bar i, as in consTodos.
        entries.add(new LegendEntry(getString(R.string.pesCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(0)));
        entries.add(new LegendEntry(getString(R.string.maosCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(1)));
        legend.setEnabled(true);
        legend.setCustom(entries);

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();
        barChart.setTouchEnabled(false);
    }

    /**
     * Same two-bar pattern for SALAO rows from consTodosSalaoRel, PES first, then MAOS.
     */
    public void consTodosSalao(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoPes;
        Float vlrSalaoMaos;
        String aux;
        Float Sum;
        lista = crud.consTodosSalaoRel(dtini, dtfim);
        vlrSalaoPes = Float.valueOf(0);
        vlrSalaoMaos = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // Both tests also require LOCAL "SALAO", so other rows the query returns are ignored.
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRPES();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoPes += Sum;
            }
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoMaos += Sum;
            }
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        // Total of the two salao buckets before division by 100.
        Sum = vlrSalaoPes + vlrSalaoMaos;
        NumberFormat currencyFormat =
                NumberFormat.getCurrencyInstance(new Locale
                (
                    getString(R.string.pt),
                    getString(R.string.br)
                )
        );
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();
        // Position 0 is salao PES and position 1 salao MAOS, the same order as values and the
        // legend.
        barras.add(new BarEntry(0f, (vlrSalaoPes / 100)));
        barras.add(new BarEntry(1f, (vlrSalaoMaos / 100)));
        String[] values = new String[] {currencyFormat.format(vlrSalaoPes / 100),
                currencyFormat.format(vlrSalaoMaos / 100)};
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelCount(2);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setValueFormatter(new MyYAxisValueFormatter(getContext()));
        yAxis.setGranularity(1f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setLabelCount(5);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barras, getString(R.string.resultados));
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        barDataSet.setDrawValues(false);

        Legend legend = barChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        entries.add(new LegendEntry(getString(R.string.pesSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(0)));
        entries.add(new LegendEntry(getString(R.string.maosSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(1)));
        legend.setEnabled(true);
        legend.setCustom(entries);

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();
        barChart.setTouchEnabled(false);
    }

    /**
     * Splits PES amounts from consPesTodosRel by location: salao at position 0, casa at position
     * 1.
     */
    public void consPesTodos(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoPes;
        Float vlrCasaPes;
        String aux;
        Float Sum;
        lista = crud.consPesTodosRel(dtini, dtfim);
        vlrSalaoPes = Float.valueOf(0);
        vlrCasaPes = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // Only VLRPES is read here; MAOS amounts on the same row are never counted in this
            // view.
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRPES();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoPes += Sum;
            }
            if (lista.get(i).PES.compareTo("PÉS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRPES();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaPes += Sum;
            }
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        // Total of the PES amounts from both locations.
        Sum = vlrSalaoPes + vlrCasaPes;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();
        barras.add(new BarEntry(0f, (vlrSalaoPes / 100)));
        barras.add(new BarEntry(1f, (vlrCasaPes / 100)));
        String[] values = new String[] {currencyFormat.format(vlrSalaoPes / 100),
                currencyFormat.format(vlrCasaPes / 100)};
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelCount(2);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setValueFormatter(new MyYAxisValueFormatter(getContext()));
        yAxis.setGranularity(1f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setLabelCount(5);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barras, getString(R.string.resultados));
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        barDataSet.setDrawValues(false);

        Legend legend = barChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // Legend names follow the bar order: pesSalao, then pesCliente.
        entries.add(new LegendEntry(getString(R.string.pesSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(0)));
        entries.add(new LegendEntry(getString(R.string.pesCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(1)));
        legend.setEnabled(true);
        legend.setCustom(entries);

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();
        barChart.setTouchEnabled(false);
    }

    /**
     * Splits MAOS amounts from consMaosTodosRel by location: salao at position 0, casa at position
     * 1.
     */
    public void consMaosTodos(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoMaos;
        Float vlrCasaMaos;
        String aux;
        Float Sum;
        lista = crud.consMaosTodosRel(dtini, dtfim);
        vlrSalaoMaos = Float.valueOf(0);
        vlrCasaMaos = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // Only VLRMAOS is read; the PES amount of the row is left out.
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("SALAO") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrSalaoMaos += Sum;
            }
            if (lista.get(i).MAOS.compareTo("MÃOS") == 0 && lista.get(i).LOCAL.compareTo("CASA") == 0) {
                aux = lista.get(i).getVLRMAOS();
                if (aux == null) { aux = "0.0"; }
                Sum = Float.parseFloat(aux);
                vlrCasaMaos += Sum;
            }
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        // Total of the MAOS amounts from both locations.
        Sum = vlrCasaMaos + vlrSalaoMaos;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt),getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();
        barras.add(new BarEntry(0f, (vlrSalaoMaos / 100)));
        barras.add(new BarEntry(1f, (vlrCasaMaos / 100)));
        String[] values = new String[] {currencyFormat.format(vlrSalaoMaos / 100),
                currencyFormat.format(vlrCasaMaos / 100)};
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setLabelCount(2);

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setValueFormatter(new MyYAxisValueFormatter(getContext()));
        yAxis.setGranularity(1f);
        yAxis.setCenterAxisLabels(true);
        yAxis.setLabelCount(5);

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(true);
        BarDataSet barDataSet = new BarDataSet(barras, getString(R.string.resultados));
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        barDataSet.setDrawValues(false);

        Legend legend = barChart.getLegend();
        List<LegendEntry> entries = new ArrayList<>();
        // Legend names follow the bar order: maosSalao, then maosCliente.
        entries.add(new LegendEntry(getString(R.string.maosSalao), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(0)));
        entries.add(new LegendEntry(getString(R.string.maosCliente), Legend.LegendForm.CIRCLE, 10f, 10f, new DashPathEffect(new float[10], 10), barDataSet.getColor(1)));
        legend.setEnabled(true);
        legend.setCustom(entries);

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();
        barChart.setTouchEnabled(false);
    }

    /**
     * Single-bucket case: only the total is shown and the chart is emptied.
     */
    public void consPesDomicilio(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrCasaPes;
        String aux;
        Float Sum;
        lista = crud.consPesDomicilioRel(dtini, dtfim);
        vlrCasaPes = Float.valueOf(0);
        // Every row's VLRPES is added with no PES or LOCAL test, so the sum depends entirely on
        // what consPesDomicilioRel returns.
        for (int i = 0; i < lista.size(); i++)
        {
            aux = lista.get(i).getVLRPES();
            if (aux == null) { aux = "0.0"; }
            Sum = Float.parseFloat(aux);
            vlrCasaPes += Sum;
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        Sum = vlrCasaPes;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        // For example, rows with "1500" and a null amount give 1500, shown as 15.00.
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();

        // An empty data set replaces the bars drawn by an earlier search.
        BarDataSet barDataSet = new BarDataSet(barras, "");

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();

        barChart.getAxisRight().setEnabled(false);
        // Both y axes and the legend are switched off; the two- and four-bar methods switch the
        // left axis and the legend back on.
        barChart.getAxisLeft().setEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

    /**
     * Same as consPesDomicilio, with rows from consPesSalaoRel summed into a single salao total.
     */
    public void consPesSalao(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoPes;
        String aux;
        Float Sum;
        lista = crud.consPesSalaoRel(dtini, dtfim);
        vlrSalaoPes = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // Every returned row counts, with no PES or LOCAL check.
            aux = lista.get(i).getVLRPES();
            if (aux == null) { aux = "0.0"; }
            Sum = Float.parseFloat(aux);
            vlrSalaoPes += Sum;
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        Sum = vlrSalaoPes;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();

        // Clears the chart the same way as the other single-bucket cases.
        BarDataSet barDataSet = new BarDataSet(barras, "");

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

    /**
     * Same single-total pattern, adding the VLRMAOS of every row from consMaosDomicilioRel.
     */
    public void consMaosDomicilio(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrCasaMaos;
        String aux;
        Float Sum;
        lista = crud.consMaosDomicilioRel(dtini, dtfim);
        vlrCasaMaos = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // A null VLRMAOS counts as zero; no other field of the row is read.
            aux = lista.get(i).getVLRMAOS();
            if (aux == null) { aux = "0.0"; }
            Sum = Float.parseFloat(aux);
            vlrCasaMaos += Sum;
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        Sum = vlrCasaMaos;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();

        // An empty data set removes bars left from an earlier search.
        BarDataSet barDataSet = new BarDataSet(barras, "");

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

    /**
     * Same single-total pattern, adding the VLRMAOS of every row from consMaosSalaoRel.
     */
    public void consMaosSalao(String dtini, String dtfim){
        BancoController crud = new BancoController(getContext());
        List<Horarios> lista;
        Float vlrSalaoMaos;
        String aux;
        Float Sum;
        lista = crud.consMaosSalaoRel(dtini, dtfim);
        vlrSalaoMaos = Float.valueOf(0);
        for (int i = 0; i < lista.size(); i++)
        {
            // Only the amount is read; the query alone decides which rows count.
            aux = lista.get(i).getVLRMAOS();
            if (aux == null) { aux = "0.0"; }
            Sum = Float.parseFloat(aux);
            vlrSalaoMaos += Sum;
        }
        TextView totalGeral = root.findViewById(R.id.txtVlrTotPer);
        Sum = vlrSalaoMaos;
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
        totalGeral.setText(currencyFormat.format(Sum / 100));

        BarChart barChart = root.findViewById(R.id.chart);
        ArrayList<BarEntry> barras = new ArrayList<>();

        // An empty set leaves the chart with no bars, since this search has a single total.
        BarDataSet barDataSet = new BarDataSet(barras, "");

        BarData barData = new BarData(barDataSet);
        barChart.getDescription().setText("");
        barChart.setData(barData);
        barChart.invalidate();

        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);

        barChart.getLegend().setEnabled(false);
    }

//DatePickerShow
    public void onClickIni(View v) { onCreateDialog(DATE_DIALOG_IDINI).show(); }
    /**
     * Each tap builds a new dialog and shows it at once; nothing is reused between taps.
     */
    public void onClickFim(View v) { onCreateDialog(DATE_DIALOG_IDFIM).show(); }
    /**
     * The pickers open on today's date; any id other than the two constants returns null.
     */
    protected Dialog onCreateDialog(int id) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the convention DatePickerDialog expects, so no
        // adjustment is needed here.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        switch (id) {
            case DATE_DIALOG_IDFIM: return new DatePickerDialog(getActivity(), mDateSetListenerFim, mYear, mMonth, mDay);
            case DATE_DIALOG_IDINI: return new DatePickerDialog(getActivity(), mDateSetListenerIni, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Runs when a start date is confirmed and writes it in the text form that ConsultaDados later
     * slices by position.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerIni = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String strday;
            String strmont;
            String strIni;
            // Left-pads to two digits: day 7 becomes "07" and then stays "07"; day 17 becomes
            // "017" and is cut to "17".
            strday = "0"+ dayOfMonth;
            strday = strday.substring(strday.length()-2);
            // The picker's month index is zero-based, so index 2 becomes "03".
            strmont = "0"+ (monthOfYear + 1);
            strmont = strmont.substring(strmont.length()-2);
            // Same "en" test as ConsultaDados, so the order written here matches the order read
            // back there.
            if (getString(R.string.pt).compareTo("en") == 0) {
                strIni = strmont + "/" + strday + "/" + String.valueOf(year); }
            else {  strIni = strday + "/" + strmont + "/" + String.valueOf(year); }
            TextView txtIni = root.findViewById(R.id.txtDataPickIni);
            txtIni.setText(strIni);
        }
    };

    /**
     * Mirror of the start listener, writing to the end field instead.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerFim = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String strday;
            String strmont;
            String strFim;
            // Same two-digit padding as the start listener, so the text is always ten characters.
            strday = "0" + dayOfMonth;
            strday = strday.substring(strday.length() - 2);
            strmont = "0" + (monthOfYear + 1);
            strmont = strmont.substring(strmont.length() - 2);
            // Month first only when the pt resource equals "en", matching the parsing in
            // ConsultaDados.
            if (getString(R.string.pt).compareTo("en") == 0) {
                strFim = strmont + "/" + strday + "/" + String.valueOf(year); }
            else { strFim = strday + "/" + strmont + "/" + String.valueOf(year); }
            TextView txtFim = root.findViewById(R.id.txtDataPickFim);
            txtFim.setText(strFim);
        }
    };
}
