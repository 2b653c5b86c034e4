/*
 * Shows expenses in three tabs: a chosen day, the month of that day, and every record. Each tab is
 * backed by a list fetched from BancoController and has its total shown below it. onCreateView
 * builds the tabs, optional banner ads, click handlers and context menus, then calls carregaTabela
 * for today. onResume and the date picker call carregaTabela again, which replaces all three
 * adapters and the despesas_h, despesas_t and despesas_m fields in one pass. Context menu choices
 * find the tapped row by position in the matching field and open the edit or details screen, or
 * delete it after a confirmation and then reload through onResume.
 */
package com.lorvinex.agendadasunhas.ui.despesas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvinex.agendadasunhas.AdapterCustomizadoDespVaziu;
import com.lorvinex.agendadasunhas.AdapterDespesaFiltro;
import com.lorvinex.agendadasunhas.AdapterDespesasPersonalizado;
import com.lorvinex.agendadasunhas.AddDespesa;
import com.lorvinex.agendadasunhas.BancoController;
import com.lorvinex.agendadasunhas.Billing;
import com.lorvinex.agendadasunhas.Despesas;
import com.lorvinex.agendadasunhas.DetalhesDespesa;
import com.lorvinex.agendadasunhas.EditDespesa;
import com.lorvinex.agendadasunhas.NavigationMain;
import com.lorvinex.agendadasunhas.R;
import com.lorvinex.agendadasunhas.TextoDespVaziu;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the day label and the month label can share one onClick,
 * which opens the date picker.
 */
public class DespesasFragment extends Fragment implements View.OnClickListener {
    private Billing bl;
    private DespesasViewModel despesasViewModel;
    /**
     * Rows behind the day tab's adapter. Context menu positions from listView index into this
     * list, so it must be replaced together with that adapter, as carregaTabela does.
     */
    private List<Despesas> despesas_h = null;
    /**
     * Holds the most recently shown delete confirmation dialog; each delete case overwrites it.
     */
    public AlertDialog alerta;
    private ListView listView;
    private ListView listViewTodos;
    private ListView listViewMes;
    /**
     * The three AdView fields stay null unless retornoAds is false, because only that branch of
     * onCreateView creates them.
     */
    public AdView mAdViewDespHoje;
    public AdView mAdViewDespTodos;
    public AdView mAdViewDespMes;
    private FrameLayout adContainerViewDespHoje;
    private FrameLayout adContainerViewDespTodos;
    private FrameLayout adContainerViewDespMes;
    /**
     * despesas_t backs the all-records tab and despesas_m backs the month tab; each is indexed by
     * context menu position in the same way as despesas_h.
     */
    private List<Despesas> despesas_t = null;
    private List<Despesas> despesas_m = null;
    /**
     * Flag read from the host activity's bundle. When false, banners are created; it is passed on
     * as "retornoAds" to every activity started from this fragment.
     */
    private boolean retornoAds;
    /** The activity. */
    private Activity act;
    /** Constant for identifying the dialog. */
    static final int DATE_DIALOG_ID = 0;
    /**
     * Inflated layout kept so the date listener, onResume and carregaTabela can look up views
     * after onCreateView returns.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this).
        despesasViewModel =
                new ViewModelProvider(this).get(DespesasViewModel.class);

        root = inflater.inflate(R.layout.fragment_despesas, container, false);
        // Casts the host to NavigationMain, so this fragment only works inside that activity.
        // Bundle.getBoolean returns false when "retorno" is absent, which means ads are shown by
        // default.
        Bundle myData = ((NavigationMain) getActivity()).getMyData();
        retornoAds = myData.getBoolean("retorno");

        if(retornoAds == false){
            // load banner ADS
            adContainerViewDespTodos = root.findViewById(R.id.frmDespTodos);
            // Each AdView is built in code, gets the same banner unit id string and is added to
            // its own FrameLayout: one for all records, one for the day and one for the month.
            mAdViewDespTodos = new AdView(getContext());
            mAdViewDespTodos.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerViewDespTodos.addView(mAdViewDespTodos);

            adContainerViewDespHoje = root.findViewById(R.id.frmDespHoje);
            mAdViewDespHoje = new AdView(getContext());
            mAdViewDespHoje.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerViewDespHoje.addView(mAdViewDespHoje);

            adContainerViewDespMes = root.findViewById(R.id.frmDespMes);
            mAdViewDespMes = new AdView(getContext());
            mAdViewDespMes.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainerViewDespMes.addView(mAdViewDespMes);
            // Must come after all three AdViews exist, since loadBanner sets a size and loads an
            // ad on each of them.
            loadBanner();
        }
        /**
         * TAB DOS GASTOS
         * */
        TabHost tabs = (TabHost) root.findViewById(R.id.tabhostdes);
        // TabHost.setup() has to run before addTab when the TabHost is found with findViewById
        // rather than hosted by a TabActivity.
        tabs.setup();

        // The order of addTab below sets the visible tab order: day, month, then all. The tag
        // strings only identify the specs.
        TabHost.TabSpec TabHoje = tabs.newTabSpec("tab1");
        TabHost.TabSpec TabMes = tabs.newTabSpec("tab4");
        TabHost.TabSpec TabTodos = tabs.newTabSpec("tab2");

        TabHoje.setContent(R.id.hoje);
        TabHoje.setIndicator(getString(R.string.hoje));

        TabMes.setContent(R.id.mes);
        TabMes.setIndicator(getString(R.string.mes));

        TabTodos.setContent(R.id.todos);
        TabTodos.setIndicator(getString(R.string.todos));

        tabs.addTab(TabHoje);
        tabs.addTab(TabMes);
        tabs.addTab(TabTodos);

        /*
         * IMPLEMENTAÇÃO PARA DEFINIR O TAMANHO DA FONTE COM AUTO-SIZE
         * */
        TabWidget widget = (TabWidget) tabs.findViewById(android.R.id.tabs);
        // Walks every tab indicator so each title is forced to a single line and its text shrinks
        // to fit, from 1 to 90 dp in 1 dp steps.
        for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) widget.getChildTabViewAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 1, 90, 1, TypedValue.COMPLEX_UNIT_DIP);
        }

        /*
         * BOTÃO PARA ADICIONAR UMA NOVA DESPESA
         * */
        FloatingActionButton fab_D = (FloatingActionButton) root.findViewById(R.id.fab);
        // The FAB opens AddDespesa, carrying only the ads flag.
        fab_D.setOnClickListener(v -> {
            Intent btnAddDespesa = new Intent(root.getContext(), AddDespesa.class);

                Bundle myData1 = new Bundle();
                myData1.putBoolean("retornoAds", retornoAds);
                btnAddDespesa.putExtras(myData1);

                startActivity(btnAddDespesa);

        });

        /*
         * ACHA A DATA DE HOJE
         * */

        //Busca data de hoje
        final Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        int mesNow = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);
        // Zero-pads by prefixing "0" and keeping the last two characters. Day 7 gives "07" and
        // then "07"; day 12 gives "012" and then "12". Month 0 from Calendar becomes "01".
        String monthLblDespesa = "0" + (mesNow + 1);
        String dayLblDespesa = "0" + dia;
        dayLblDespesa = dayLblDespesa.substring(dayLblDespesa.length() - 2);
        monthLblDespesa = monthLblDespesa.substring(monthLblDespesa.length() - 2);
        // hoje is dd/MM/yyyy and MesAnoDESP is MM/yyyy. carregaTabela slices these exact shapes at
        // fixed offsets, so the format must not change.
        String hoje = dayLblDespesa + "/" + monthLblDespesa + "/" + yearNow;
        String MesAnoDESP = monthLblDespesa + "/" + yearNow;


        // Seta no text view do Mês
        TextView txtDataMesFiltro = root.findViewById(R.id.txtDataMesFiltro);
        txtDataMesFiltro.setText(MesAnoDESP);

        final TextView txtDataFiltro = (TextView) root.findViewById(R.id.txtDataFiltro);
        TextView txtDiaSemana = (TextView) root.findViewById(R.id.txtDiaSemana);

        txtDataMesFiltro.setOnClickListener(this);
        txtDataFiltro.setOnClickListener(this);

        // Busca o dia da semana atual e escreve na label Dia da semana
        txtDiaSemana.setText(weekDay(c));
        // When the pt string resource resolves to "en", only the label is shown month-first.
        // carregaTabela still receives the day-first hoje.
        if (getString(R.string.pt).compareTo("en") == 0) {
            txtDataFiltro.setText(monthLblDespesa + "/" + dayLblDespesa + "/" + yearNow);
        } else {
            txtDataFiltro.setText(hoje);
        }

        // Seta valores na tabela

        carregaTabela(hoje, MesAnoDESP);


        /*
         * CONTEXT MENU
         * */
        listView = (ListView) root.findViewById(R.id.listView);
        listViewTodos = (ListView) root.findViewById(R.id.listViewTodos);
        listViewMes = (ListView) root.findViewById(R.id.listViewMes);
        // Each list uses its own menu item ids: 1, 2, 5 for the day list, 3, 4, 6 for all records,
        // and 13, 14, 15 for the month list. onContextItemSelected relies on these ids to know
        // which backing list the position belongs to.
        listView.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            menu.add(0, 1, 0, R.string.editar);
            menu.add(0, 2, 0, R.string.deletar);
            menu.add(0, 5, 0, R.string.detalhes);
        });

        listViewTodos.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            menu.add(0, 3, 0, R.string.editar);
            menu.add(0, 4, 0, R.string.deletar);
            menu.add(0, 6, 0, R.string.detalhes);
        });

        listViewMes.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            menu.add(0, 13, 0, R.string.editar);
            menu.add(0, 14, 0, R.string.deletar);
            menu.add(0, 15, 0, R.string.detalhes);
        });

        // A single tap opens the same context menu. On a ListView, showContextMenuForChild
        // supplies an AdapterContextMenuInfo holding the row position, which onContextItemSelected
        // casts and reads.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listView.showContextMenuForChild(view);
        });
        listViewTodos.setOnItemClickListener((parent, view, position, id) -> {
            listViewTodos.showContextMenuForChild(view);
        });
        listViewMes.setOnItemClickListener((parent, view, position, id) -> {
            listViewMes.showContextMenuForChild(view);
        });


        despesasViewModel.getText().observe(getViewLifecycleOwner(), s -> {});


        return root;
    }

    /**
     * One AdRequest is reused for all three banners. The adaptive size is set on each view before
     * loadAd, because a banner needs its size before loading.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        mAdViewDespHoje.setAdSize(adSize);
        mAdViewDespTodos.setAdSize(adSize);
        mAdViewDespMes.setAdSize(adSize);
        // Start loading the ad in the background.
        mAdViewDespHoje.loadAd(adRequest);
        mAdViewDespTodos.loadAd(adRequest);
        mAdViewDespMes.loadAd(adRequest);
    }

    // Determine the screen width to use for the ad width.

    private AdSize getAdSize() {
        // Requires the fragment's context to be an Activity in order to read the default display's
        // metrics.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, which is the unit the adaptive banner API
        // expects. For example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getContext(), adWidth);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast assumes the menu came from one of the three ListViews, which all supply
        // AdapterContextMenuInfo.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case 1:
                // The position is valid for despesas_h because that list's adapter was built from
                // the same list. When the list is empty it shows a placeholder and is disabled, so
                // taps don't reach the menu.
                int selectedId1 = menuInfo.position;
                String iddespesa_1 = despesas_h.get(selectedId1).getIDDESPESA();
                String nomedespesa_1 = despesas_h.get(selectedId1).getNOMEDESPESA();
                String tipodespesa_1 = despesas_h.get(selectedId1).getTIPODESPESA();
                String diadespesa_1 = despesas_h.get(selectedId1).getDIADESPESA();
                String valordespesa_1 = despesas_h.get(selectedId1).getVLRDESPESA();
                String obsdespesa_1 = despesas_h.get(selectedId1).getOBSERVACAODESPESA();

                // EditDespesa receives the six string fields of the row plus the ads flag. The
                // same keys are used for DetalhesDespesa below.
                Intent btnEditarDespesa = new Intent(getContext(), EditDespesa.class);
                Bundle myData1 = new Bundle();
                myData1.putString("idDespesa", iddespesa_1);
                myData1.putString("nomeDespesa", nomedespesa_1);
                myData1.putString("tipoDespesa", tipodespesa_1);
                myData1.putString("diaDespesa", diadespesa_1);
                myData1.putString("valorDespesa", valordespesa_1);
                myData1.putString("obsDespesa", obsdespesa_1);
                myData1.putBoolean("retornoAds", retornoAds);
                btnEditarDespesa.putExtras(myData1);
                startActivity(btnEditarDespesa);

                break;
            case 2:
                // Delete flow: the id is captured now, and the row is removed only if the user
                // confirms.
                int selectedId2 = menuInfo.position;
                final String iddespesa2 = despesas_h.get(selectedId2).getIDDESPESA();
                AlertDialog.Builder al2 = new AlertDialog.Builder(getContext());
                al2.setTitle(R.string.removerDespesa);
                al2.setMessage(R.string.certezaRemoverDespesa);
                al2.setPositiveButton(R.string.sim, (arg0, arg1) -> {

                    //Função para deletar despesa
                    BancoController crud2 = new BancoController(getContext());
                    // The stored id string is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    int retorno2 = crud2.deletaDespesa(Integer.parseInt(iddespesa2));
                    // The Toast overload that takes an int reads it as a string resource id, so
                    // the value returned by deletaDespesa is used as that resource.
                    Toast.makeText(getContext(), retorno2, Toast.LENGTH_LONG).show();
                    // Roda o ciclo de vida novamente

                    onResume();
                });
                al2.setNegativeButton(R.string.nao, (arg0, arg1) -> {
                });


                alerta = al2.create();
                alerta.show();

                break;

            case 3:
                // Same as case 1, but the position indexes despesas_t because ids 3, 4 and 6 come
                // from the all-records list.
                int selectedId3 = menuInfo.position;

                String iddespesa_3 = despesas_t.get(selectedId3).getIDDESPESA();
                String nomedespesa_3 = despesas_t.get(selectedId3).getNOMEDESPESA();
                String tipodespesa_3 = despesas_t.get(selectedId3).getTIPODESPESA();
                String diadespesa_3 = despesas_t.get(selectedId3).getDIADESPESA();
                String valordespesa_3 = despesas_t.get(selectedId3).getVLRDESPESA();
                String obsdespesa_3 = despesas_t.get(selectedId3).getOBSERVACAODESPESA();

                Intent btnEditarDespesaT3 = new Intent(getContext(), EditDespesa.class);
                Bundle myData3 = new Bundle();
                myData3.putString("idDespesa", iddespesa_3);
                myData3.putString("nomeDespesa", nomedespesa_3);
                myData3.putString("tipoDespesa", tipodespesa_3);
                myData3.putString("diaDespesa", diadespesa_3);
                myData3.putString("valorDespesa", valordespesa_3);
                myData3.putString("obsDespesa", obsdespesa_3);
                myData3.putBoolean("retornoAds", retornoAds);
                btnEditarDespesaT3.putExtras(myData3);
                startActivity(btnEditarDespesaT3);


                break;

            case 4:
                int selectedId4 = menuInfo.position;

                // Confirm-then-delete as in case 2, for the all-records list.
                final String iddespesa_4 = despesas_t.get(selectedId4).getIDDESPESA();
                AlertDialog.Builder al4 = new AlertDialog.Builder(getContext());
                al4.setTitle(R.string.removerDespesa);
                al4.setMessage(R.string.certezaRemoverDespesa);
                al4.setPositiveButton(R.string.sim, (arg0, arg1) -> {

                    //Função para deletar despesa
                    BancoController crudT4 = new BancoController(getContext());
                    int retornoT4 = crudT4.deletaDespesa(Integer.parseInt(iddespesa_4));
                    Toast.makeText(getContext(), retornoT4, Toast.LENGTH_LONG).show();
                    // Roda o ciclo de vida novamente

                    onResume();
                });
                al4.setNegativeButton(R.string.nao, (arg0, arg1) -> {
                });


                alerta = al4.create();
                alerta.show();

                break;
            case 5:
                // Details for the day list: same bundle as the edit case, sent to DetalhesDespesa
                // instead.
                int selectedId5 = menuInfo.position;

                String iddespesa5 = despesas_h.get(selectedId5).getIDDESPESA();
                String nomedespesa5 = despesas_h.get(selectedId5).getNOMEDESPESA();
                String tipodespesa5 = despesas_h.get(selectedId5).getTIPODESPESA();
                String diadespesa5 = despesas_h.get(selectedId5).getDIADESPESA();
                String valordespesa5 = despesas_h.get(selectedId5).getVLRDESPESA();
                String obsdespesa5 = despesas_h.get(selectedId5).getOBSERVACAODESPESA();
                Intent btnDetDespesa5 = new Intent(getContext(), DetalhesDespesa.class);
                Bundle myData5 = new Bundle();
                myData5.putString("idDespesa", iddespesa5);
                myData5.putString("nomeDespesa", nomedespesa5);
                myData5.putString("tipoDespesa", tipodespesa5);
                myData5.putString("diaDespesa", diadespesa5);
                myData5.putString("valorDespesa", valordespesa5);
                myData5.putString("obsDespesa", obsdespesa5);
                myData5.putBoolean("retornoAds", retornoAds);
                btnDetDespesa5.putExtras(myData5);
                startActivity(btnDetDespesa5);


                break;
            case 6:
                // Details for the all-records list, read from despesas_t.
                int selectedId6 = menuInfo.position;

                String iddespesa6 = despesas_t.get(selectedId6).getIDDESPESA();
                String nomedespesa6 = despesas_t.get(selectedId6).getNOMEDESPESA();
                String tipodespesa6 = despesas_t.get(selectedId6).getTIPODESPESA();
                String diadespesa6 = despesas_t.get(selectedId6).getDIADESPESA();
                String valordespesa6 = despesas_t.get(selectedId6).getVLRDESPESA();
                String obsdespesa6 = despesas_t.get(selectedId6).getOBSERVACAODESPESA();
                Intent btnDetDespesa6 = new Intent(getContext(), DetalhesDespesa.class);
                Bundle myData6 = new Bundle();
                myData6.putString("idDespesa", iddespesa6);
                myData6.putString("nomeDespesa", nomedespesa6);
                myData6.putString("tipoDespesa", tipodespesa6);
                myData6.putString("diaDespesa", diadespesa6);
                myData6.putString("valorDespesa", valordespesa6);
                myData6.putString("obsDespesa", obsdespesa6);
                myData6.putBoolean("retornoAds", retornoAds);
                btnDetDespesa6.putExtras(myData6);
                startActivity(btnDetDespesa6);


                break;
            case 13:
                // Ids 13, 14 and 15 come from the month list, so these cases read despesas_m.
                int selectedId13 = menuInfo.position;

                String iddespesa13 = despesas_m.get(selectedId13).getIDDESPESA();
                String nomedespesa13 = despesas_m.get(selectedId13).getNOMEDESPESA();
                String tipodespesa13 = despesas_m.get(selectedId13).getTIPODESPESA();
                String diadespesa13 = despesas_m.get(selectedId13).getDIADESPESA();
                String valordespesa13 = despesas_m.get(selectedId13).getVLRDESPESA();
                String obsdespesa13 = despesas_m.get(selectedId13).getOBSERVACAODESPESA();

                Intent btnEditarDespesaM13 = new Intent(getContext(), EditDespesa.class);
                Bundle myData13 = new Bundle();
                myData13.putString("idDespesa", iddespesa13);
                myData13.putString("nomeDespesa", nomedespesa13);
                myData13.putString("tipoDespesa", tipodespesa13);
                myData13.putString("diaDespesa", diadespesa13);
                myData13.putString("valorDespesa", valordespesa13);
                myData13.putString("obsDespesa", obsdespesa13);
                myData13.putBoolean("retornoAds", retornoAds);
                btnEditarDespesaM13.putExtras(myData13);
                startActivity(btnEditarDespesaM13);

                break;
            case 14:
                int selectedId14 = menuInfo.position;

                // Confirm-then-delete for the month list.
                final String iddespesa14 = despesas_m.get(selectedId14).getIDDESPESA();
                AlertDialog.Builder al14 = new AlertDialog.Builder(getContext());
                al14.setTitle(R.string.removerDespesa);
                al14.setMessage(R.string.certezaRemoverDespesa);
                al14.setPositiveButton(R.string.sim, (arg0, arg1) -> {

                    //Função para deletar despesa
                    BancoController crud14 = new BancoController(getContext());
                    int retorno14 = crud14.deletaDespesa(Integer.parseInt(iddespesa14));
                    Toast.makeText(getContext(), retorno14, Toast.LENGTH_LONG).show();
                    // Roda o ciclo de vida novamente

                    onResume();
                });
                // Empty handler: the dialog just closes and nothing is deleted.
                al14.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }


                });


                alerta = al14.create();
                alerta.show();

                break;
            case 15:
                int selectedId15 = menuInfo.position;

                // Details for the month list.
                String iddespesa15 = despesas_m.get(selectedId15).getIDDESPESA();
                String nomedespesa15 = despesas_m.get(selectedId15).getNOMEDESPESA();
                String tipodespesa15 = despesas_m.get(selectedId15).getTIPODESPESA();
                String diadespesa15 = despesas_m.get(selectedId15).getDIADESPESA();
                String valordespesa15 = despesas_m.get(selectedId15).getVLRDESPESA();
                String obsdespesa15 = despesas_m.get(selectedId15).getOBSERVACAODESPESA();
                Intent btnDetDespesa15 = new Intent(getContext(), DetalhesDespesa.class);
                Bundle myData15 = new Bundle();
                myData15.putString("idDespesa", iddespesa15);
                myData15.putString("nomeDespesa", nomedespesa15);
                myData15.putString("tipoDespesa", tipodespesa15);
                myData15.putString("diaDespesa", diadespesa15);
                myData15.putString("valorDespesa", valordespesa15);
                myData15.putString("obsDespesa", obsdespesa15);
                myData15.putBoolean("retornoAds", retornoAds);
                btnDetDespesa15.putExtras(myData15);
                startActivity(btnDetDespesa15);


                break;

            default:
                break;
        }
        // The superclass result is returned for every item id, whether or not a case above handled
        // it.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is ignored. Both labels open the same picker, which starts on the
        // current system date rather than on the date shown in the label.
        onCreateDialog(DATE_DIALOG_ID).show();
    }

    /**
     * DATE HANDLER
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                // Receives the picked date, rebuilds the same dd/MM/yyyy and MM/yyyy strings as
                // onCreateView, updates the three labels and reloads the tables for that date.
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    //Initializa variables for the data
                    //Note: Months are 0 first

                    String monthLblDespesa = "0" + (monthOfYear + 1);
                    String dayLblDespesa = "0" + dayOfMonth;
                    dayLblDespesa = dayLblDespesa.substring(dayLblDespesa.length() - 2);
                    monthLblDespesa = monthLblDespesa.substring(monthLblDespesa.length() - 2);

                    //month and day are already set to correct format
                    String data = dayLblDespesa + "/" + monthLblDespesa + "/" + year;

                    // The month filter follows the picked date, so choosing a day also moves the
                    // month tab to that day's month.
                    String MesAnoDESP = monthLblDespesa + "/" + year;

                    // Seta no text view Mes a data escolhida
                    TextView txtDataMesFiltro = (TextView) root.findViewById(R.id.txtDataMesFiltro);
                    txtDataMesFiltro.setText(MesAnoDESP);

                    // Seta no text view Dia a data escolhida
                    final TextView txtDataFiltro = (TextView) root.findViewById(R.id.txtDataFiltro);
                    // Seta o dia da semana referente a data escolhida a label
                    TextView txtDiaSemana = (TextView) root.findViewById(R.id.txtDiaSemana);

                    // A fresh Calendar moved to the picked date, used only to look up its weekday
                    // name.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dayLblDespesa));
                    c.set(Calendar.MONTH, Integer.parseInt(monthLblDespesa) - 1);
                    c.set(Calendar.YEAR, year);


                    txtDiaSemana.setText(weekDay(c));

                    // As in onCreateView, only the label's order depends on the "en" check; data
                    // stays day-first for carregaTabela.
                    if (getString(R.string.pt).compareTo("en") == 0) {
                        txtDataFiltro.setText(monthLblDespesa + "/" + dayLblDespesa + "/" + year);
                    } else {
                        txtDataFiltro.setText(data);
                    }

                    //Seta valores na tabela
                    carregaTabela(data, MesAnoDESP);


                }
            };

    /**
     * Also runs when the user returns from AddDespesa, EditDespesa or DetalhesDespesa, and after
     * each confirmed delete. Each run puts both filters back to today, so a previously picked date
     * is replaced.
     */
    @Override
    public void onResume() {
        // Função para pegar a data de hoje

        final Calendar c = Calendar.getInstance();
        int yearNow = c.get(Calendar.YEAR);
        int mesNow = c.get(Calendar.MONTH);
        int dia = c.get(Calendar.DAY_OF_MONTH);

        String monthLblDespesa = "0" + (mesNow + 1);
        String dayLblDespesa = "0" + dia;
        dayLblDespesa = dayLblDespesa.substring(dayLblDespesa.length() - 2);
        monthLblDespesa = monthLblDespesa.substring(monthLblDespesa.length() - 2);
        String hoje = dayLblDespesa + "/" + monthLblDespesa + "/" + yearNow;
        String MesAnoDESP = monthLblDespesa + "/" + yearNow;


        // Seta no text view Mês a data atual
        TextView txtDataMesFiltro = (TextView) root.findViewById(R.id.txtDataMesFiltro);
        txtDataMesFiltro.setText(MesAnoDESP);

        final TextView txtDataFiltro = (TextView) root.findViewById(R.id.txtDataFiltro);
        TextView txtDiaSemana = (TextView) root.findViewById(R.id.txtDiaSemana);


        txtDiaSemana.setText(weekDay(c));
        if (getString(R.string.pt).compareTo("en") == 0) {
            txtDataFiltro.setText(monthLblDespesa + "/" + dayLblDespesa + "/" + yearNow);
        } else {
            txtDataFiltro.setText(hoje);
        }

        //Set values in Table
        carregaTabela(hoje, MesAnoDESP);


        // The superclass call comes last, after the labels and tables are refreshed.
        super.onResume();
    }

    /**
     * DateFormatSymbols.getWeekdays() is indexed by Calendar.SUNDAY (1) to SATURDAY (7), so the
     * DAY_OF_WEEK value can be used directly. Names come from the default locale.
     */
    public String weekDay(Calendar c) {
        DateFormatSymbols symbols = new DateFormatSymbols();
        String[] weekDays = symbols.getWeekdays();
        return weekDays[c.get(Calendar.DAY_OF_WEEK)];
    }


    /**
     * Method for creating the dialog.
     */
    public Dialog onCreateDialog(int id) {
        //Get the current system date
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID:
                // The picker opens on today's year, month and day, and sends the picked date to
                // mDateSetListener.
                return new DatePickerDialog(getActivity(), mDateSetListener,
                        year, month, day);
        }
        return null;
    }


    /**
     * Builds the single placeholder row for the empty day tab: four strings from resources placed
     * in one TextoDespVaziu for AdapterCustomizadoDespVaziu.
     */
    private List<TextoDespVaziu> loadList() {
        List<TextoDespVaziu> list = new ArrayList<>(0);
        TextoDespVaziu clienteVazio = new TextoDespVaziu();
        clienteVazio.nenhumaDespesa = getString(R.string.nenhumaDespesa);
        clienteVazio.addDespesa = getString(R.string.addDespesa);
        clienteVazio.verRelatorio = getString(R.string.hint_rel_horario);
        clienteVazio.opcoesDespesa = getString(R.string.opcoesDespesas);
        list.add(clienteVazio);
        return list;
    }

    /**
     * Reloads all three tabs. data must be dd/MM/yyyy and MesAnoDESP must be MM/yyyy, because both
     * are sliced at fixed offsets. Each section queries BancoController, swaps the adapter, shows
     * a placeholder and a zero total when empty, and otherwise sums the values.
     */
    public void carregaTabela(String data, String MesAnoDESP) {
        double totalD = 0.00;
        double totalTodasDespesas = 0.00;
        double despesaMes = 0.00;
        /*---------------------------------------------------------------------------------------------------------------------------------------------------
         * Conectar ao banco e popular valores na tabela filtrando por data
         * TABELA DESPESAS de HOJE
         -----------------------------------------------------------------------------------------------------------------------------------------------------*/

        BancoController crud = new BancoController(getContext());
        // Turns dd/MM/yyyy into yyyyMMdd for the query. For example, characters 6 to 9 are the
        // year, 3 to 4 the month and 0 to 1 the day, so day "07" and month "03" give year +
        // "0307".
        String year0 = data.substring(6, 10);
        String mes0 = data.substring(3, 5);
        String dia0 = data.substring(0, 2);
        String dataIn = year0 + mes0 + dia0;
        dataIn = dataIn.trim();

        //Call the function to fill the table
        despesas_h = crud.filtraDadosDesp(dataIn);

        // isEmpty is called directly, so filtraDadosDesp is expected to return a list, never null.
        if (despesas_h.isEmpty()) {

            listView = root.findViewById(R.id.listView);
            List<TextoDespVaziu> textoDespVaziu = loadList();
            AdapterCustomizadoDespVaziu adDespVaziu = new AdapterCustomizadoDespVaziu(getContext(), textoDespVaziu);
            listView.setAdapter(adDespVaziu);
            // Disabling the list keeps the placeholder row from being tapped, so no context menu
            // opens on an empty list.
            listView.setEnabled(false);
            TextView txtDespValor = (TextView) root.findViewById(R.id.txtDespValor);
            txtDespValor.setText(R.string.zeroReais);
        } else {

            listView = root.findViewById(R.id.listView);
            AdapterDespesaFiltro adapter = new AdapterDespesaFiltro(despesas_h, getActivity());
            listView.setAdapter(adapter);
            listView.setEnabled(true);

            // Null amounts count as "0". Double.valueOf throws NumberFormatException for any other
            // non-numeric amount string.
            for (int i = 0; i < despesas_h.size(); i++) {
                String totalDespesaHoje = despesas_h.get(i).getVLRDESPESA();
                if (totalDespesaHoje == null) {
                    totalDespesaHoje = "0";
                }
                totalD = totalD + Double.valueOf(totalDespesaHoje);
            }
            NumberFormat cf;
            // Uses the pt and br string resources as the locale when br resolves to "BR", and US
            // currency format otherwise.
            if (getString(R.string.br).compareTo("BR") == 0) {
                cf = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            } else {
                cf = NumberFormat.getCurrencyInstance(Locale.US);
            }
            // Stored amounts are whole cents: "1550" and "250" sum to 1800, which is shown as
            // 18.00 in the chosen currency format.
            totalD = totalD / 100;
            TextView totalDespesaDia = (TextView) root.findViewById(R.id.txtDespValor);
            totalDespesaDia.setText(cf.format(totalD));
        }
        /*
         * ================================================================================================================================================
         * TABELA TODAS AS DESPESAS
         * ================================================================================================================================================
         * */

        BancoController crudT = new BancoController(getContext());
        //Call the function to fill the table
        despesas_t = crudT.carregaDadosDespesa();


        if (despesas_t.isEmpty()) {
            String[] vaziu = {getString(R.string.nenhumaDespesa)};
            listViewTodos = root.findViewById(R.id.listViewTodos);

            // A one-row ArrayAdapter shows the "no expenses" text in the lista_vazia layout's
            // vazio TextView.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.lista_vazia, R.id.vazio, vaziu);
            listViewTodos.setAdapter(adapter);
            listViewTodos.setEnabled(false);
            TextView totalServi = (TextView) root.findViewById(R.id.txtDespesasValorT);
            totalServi.setText(R.string.zeroReais);

        } else {

            listViewTodos = root.findViewById(R.id.listViewTodos);
            AdapterDespesasPersonalizado adapterDespValid = new AdapterDespesasPersonalizado(
                    despesas_t, getActivity(), getContext());
            listViewTodos.setAdapter(adapterDespValid);
            listViewTodos.setEnabled(true);

            // Same null-as-zero sum as the day tab, then divided by 100 below.
            for (int i = 0; i < despesas_t.size(); i++) {
                String totalDespesaT = despesas_t.get(i).getVLRDESPESA();
                if (totalDespesaT == null) {
                    totalDespesaT = "0";
                }
                totalTodasDespesas = totalTodasDespesas + Double.valueOf(totalDespesaT);
            }
            NumberFormat cfT;
            if (getString(R.string.br).compareTo("BR") == 0) {
                cfT = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            } else {
                cfT = NumberFormat.getCurrencyInstance(Locale.US);
            }
            totalTodasDespesas = totalTodasDespesas / 100;
            TextView totalDespesasT = (TextView) root.findViewById(R.id.txtDespesasValorT);
            totalDespesasT.setText(cfT.format(totalTodasDespesas));

        }
        /*
         * ================================================================================================================================================
         * TABELA DESPESAS DO MÊS
         * ================================================================================================================================================
         * */

        BancoController crudMes = new BancoController(getContext());

        Calendar aCalendar = Calendar.getInstance();
        // Primeiro dia do mês
        int anoMesIni = Integer.parseInt(MesAnoDESP.substring(3, 7));
        int dia1Mes = 1;
        int mesIni = Integer.parseInt(MesAnoDESP.substring(0, 2)) - 1;
        String day_Ini = "0" + dia1Mes;
        day_Ini = day_Ini.substring(day_Ini.length() - 2);

        // mesIni is zero-based, so adding 1 and padding restores the original two-digit month.
        String mesI = "0" + (mesIni + 1);
        mesI = mesI.substring(mesI.length() - 2);

        String dataMesIni = anoMesIni + mesI + day_Ini;

        // Ultimo dia do mês
        int anoMesFin = Integer.parseInt(MesAnoDESP.substring(3, 7));

        int mesFin = Integer.parseInt(MesAnoDESP.substring(0, 2)) - 1;
        // Moving the calendar to day 1 of the month before calling getActualMaximum gives the real
        // last day, which is 28 or 29 for month "02" depending on the year and 31 for month "01".
        aCalendar.set(anoMesFin, mesFin, 1);
        int diaUltimo = aCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        String day_Fin = "0" + diaUltimo;
        day_Fin = day_Fin.substring(day_Fin.length() - 2);

        String mesF = "0" + (mesFin + 1);
        mesF = mesF.substring(mesF.length() - 2);

        // End of the range in yyyyMMdd, sharing year and month with dataMesIni.
        String dataMesFin = anoMesFin + mesF + day_Fin;

        //Call the function to fill the table
        despesas_m = crudMes.carregaDespesaMes(dataMesIni, dataMesFin);


        if (despesas_m.isEmpty()) {
            listViewMes = root.findViewById(R.id.listViewMes);
            ArrayAdapter<String> adapterMes;
            // The month tab's placeholder uses its own text resource, separate from the
            // all-records tab's.
            String[] vaziu = {getString(R.string.nenhumaDespesaMes)};

            adapterMes = new ArrayAdapter<>(getContext(), R.layout.lista_vazia, R.id.vazio, vaziu);

            listViewMes.setAdapter(adapterMes);
            listViewMes.setEnabled(false);
            TextView totaldespMes = (TextView) root.findViewById(R.id.txtDespesasValorM);
            totaldespMes.setText(R.string.zeroReais);

        } else {

            listViewMes = root.findViewById(R.id.listViewMes);
            AdapterDespesasPersonalizado adapterDespMes = new AdapterDespesasPersonalizado(despesas_m, getActivity(),
                    getContext());
            listViewMes.setAdapter(adapterDespMes);
            listViewMes.setEnabled(true);

            // Same cent-based sum as the other tabs; with no month rows this loop is never reached
            // and the total shows the zero resource.
            for (int i = 0; i < despesas_m.size(); i++) {
                String totalDespesaM = despesas_m.get(i).getVLRDESPESA();
                if (totalDespesaM == null) {
                    totalDespesaM = "0";
                }
                despesaMes = despesaMes + Double.valueOf(totalDespesaM);
            }
            NumberFormat cfM;
            if (getString(R.string.br).compareTo("BR") == 0) {
                cfM = NumberFormat.getCurrencyInstance(new Locale(getString(R.string.pt), getString(R.string.br)));
            } else {
                cfM = NumberFormat.getCurrencyInstance(Locale.US);
            }
            // Converts the month's cent total to currency units before formatting.
            despesaMes = despesaMes / 100;
            TextView totaldespMes = (TextView) root.findViewById(R.id.txtDespesasValorM);
            totaldespMes.setText(cfM.format(despesaMes));
        }

    }


}
