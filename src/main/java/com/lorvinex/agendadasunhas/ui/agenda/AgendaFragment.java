/*
 * Builds the agenda screen once in onCreateView, then refills it from BancoController through
 * carregaTabela on every resume, after each date pick and after a deletion. Two parallel lists
 * indexed 0 to 2 hold each tab's ListView and its appointments, and the context menu's group id
 * picks the pair, so a menu choice acts on the appointment at that row. Edit and details hand the
 * appointment to AddHorario or DetalhesAgenda through comDados; delete asks first, then removes
 * the record and cancels its reminder through ReceptorBoot.
 */
package com.lorvinex.agendadasunhas.ui.agenda;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvinex.agendadasunhas.AdapterCustomizadoMainHoje;
import com.lorvinex.agendadasunhas.AdapterHorariosFiltro;
import com.lorvinex.agendadasunhas.AdapterHorariosPersonalizado;
import com.lorvinex.agendadasunhas.AddHorario;
import com.lorvinex.agendadasunhas.BancoController;
import com.lorvinex.agendadasunhas.DetalhesAgenda;
import com.lorvinex.agendadasunhas.Horarios;
import com.lorvinex.agendadasunhas.NavigationMain;
import com.lorvinex.agendadasunhas.R;
import com.lorvinex.agendadasunhas.ReceptorBoot;
import com.lorvinex.agendadasunhas.TextoMainHoje;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Agenda with three tabs: the chosen day, the week of that day and all appointments. A tap or a
 * long press on a row offers edit, delete and details.
 */
public class AgendaFragment extends Fragment {

    private AgendaViewModel agendaViewModel;
    /**
     * Same yyyyMMdd day key AddHorario stores, used for the day and week queries.
     */
    private final SimpleDateFormat formatoBanco = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat formatoTela = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Starts at today and keeps the picked day across resumes, so coming back from a form shows
     * the same day.
     */
    private final Calendar diaEscolhido = Calendar.getInstance();
    /** One list per tab, in the order of the menu groups 0 (day), 1 (week) and 2 (all). */
    private final List<List<Horarios>> horarios = new ArrayList<>();
    /**
     * Parallel to horarios: index 0 is the day tab, 1 the week, 2 all.
     */
    private final List<ListView> listas = new ArrayList<>();
    private boolean retornoAds;
    public AlertDialog alerta;
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        agendaViewModel = new ViewModelProvider(this).get(AgendaViewModel.class);
        root = inflater.inflate(R.layout.fragment_agenda, container, false);
        // "retorno" is the stored remove-ads purchase from NavigationMain; when set, no banners
        // are made, and the opened forms are told the same through "retornoAds".
        retornoAds = ((NavigationMain) getActivity()).getMyData().getBoolean("retorno");

        if (!retornoAds) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // One adaptive size, from the screen width in dp (pixels over density, truncated),
            // serves all three banners, e.g. 1080 px at density 2.75 gives 392 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    getContext(), (int) (outMetrics.widthPixels / outMetrics.density));
            for (int frame : new int[] {R.id.frmAgendaHoje, R.id.frmAgendaSemana, R.id.frmAgendaTodos}) {
                AdView adView = new AdView(getContext());
                adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
                ((FrameLayout) root.findViewById(frame)).addView(adView);
                adView.setAdSize(adSize);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

        TabHost tabs = root.findViewById(R.id.tabhostagenda);
        // A TabHost taken from a layout needs setup before any tab can be added.
        tabs.setup();
        tabs.addTab(tabs.newTabSpec("hoje").setContent(R.id.hoje).setIndicator(getString(R.string.hoje)));
        tabs.addTab(tabs.newTabSpec("semana").setContent(R.id.semana).setIndicator(getString(R.string.semana)));
        tabs.addTab(tabs.newTabSpec("todos").setContent(R.id.todos).setIndicator(getString(R.string.todos)));

        FloatingActionButton fab = root.findViewById(R.id.fab);
        fab.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AddHorario.class);
            // No "id" extra, so AddHorario opens for a new appointment.
            intent.putExtra("retornoAds", retornoAds);
            startActivity(intent);
        });

        root.findViewById(R.id.txtDataFiltro).setOnClickListener(v -> new DatePickerDialog(getActivity(),
                (view, year, month, dayOfMonth) -> {
                    diaEscolhido.set(year, month, dayOfMonth);
                    // Picking a day refills all three tabs around it.
                    carregaTabela();
                }, diaEscolhido.get(Calendar.YEAR), diaEscolhido.get(Calendar.MONTH),
                diaEscolhido.get(Calendar.DAY_OF_MONTH)).show());

        int[] ids = {R.id.listView, R.id.listViewSemana, R.id.listViewTodos};
        for (int grupo = 0; grupo < ids.length; grupo++) {
            // Each list tags its menu items with its own index as the group, because the fragment
            // receives item picks from all three lists and onContextItemSelected reads the group
            // to know which appointment list the row position belongs to; ids 1, 2 and 3 are edit,
            // delete and details.
            final int grupoMenu = grupo;
            final ListView listView = root.findViewById(ids[grupo]);
            listView.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                menu.add(grupoMenu, 1, 0, R.string.editar);
                menu.add(grupoMenu, 2, 0, R.string.deletar);
                menu.add(grupoMenu, 3, 0, R.string.detalhes);
            });
            // A single tap opens the same menu as a long press.
            listView.setOnItemClickListener((parent, view, position, id) -> listView.showContextMenuForChild(view));
            listas.add(listView);
            // Empty slots let carregaTabela set each index; List.set on an empty list would throw.
            horarios.add(new ArrayList<>());
        }

        // The observer does nothing; the view model is not used to fill this screen.
        agendaViewModel.getText().observe(getViewLifecycleOwner(), s -> {});
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows bookings saved, edited or deleted on other screens.
        carregaTabela();
    }

    /**
     * Fills the three tabs for the chosen day: its appointments, those of its week (from the
     * locale's first weekday) and all of them.
     */
    public void carregaTabela() {
        BancoController crud = new BancoController(getContext());
        ((TextView) root.findViewById(R.id.txtDataFiltro)).setText(formatoTela.format(diaEscolhido.getTime()));
        ((TextView) root.findViewById(R.id.txtDiaSemana)).setText(
                new DateFormatSymbols().getWeekdays()[diaEscolhido.get(Calendar.DAY_OF_WEEK)]);

        // Works on a copy so diaEscolhido stays put. Setting DAY_OF_WEEK to the locale's first
        // weekday moves back to the week's start, e.g. a Wednesday with Sunday first goes to the
        // Sunday before; adding 6 then reaches the Saturday that ends the range.
        Calendar semana = (Calendar) diaEscolhido.clone();
        semana.set(Calendar.DAY_OF_WEEK, semana.getFirstDayOfWeek());
        // The start key is taken before the shift by 6, so the week query gets both the first and
        // the last day.
        String semanaIni = formatoBanco.format(semana.getTime());
        String semanaIniTela = formatoTela.format(semana.getTime());
        semana.add(Calendar.DAY_OF_MONTH, 6);
        ((TextView) root.findViewById(R.id.txtSemana)).setText(
                semanaIniTela + " - " + formatoTela.format(semana.getTime()));

        horarios.set(0, crud.filtraDados(formatoBanco.format(diaEscolhido.getTime())));
        horarios.set(1, crud.carregaDadosSemana(semanaIni, formatoBanco.format(semana.getTime())));
        horarios.set(2, crud.carregaDados());

        // An empty day gets a single help row built from TextoMainHoje instead of a list.
        if (horarios.get(0).isEmpty()) {
            TextoMainHoje texto = new TextoMainHoje();
            texto.nadaAgendado = getString(R.string.nadaAgendado);
            texto.opcoesAgenda = getString(R.string.opcoesAgenda);
            texto.addHorario = getString(R.string.addHorario);
            texto.verRelatorio = getString(R.string.hint_rel_horario);
            List<TextoMainHoje> vazio = new ArrayList<>();
            vazio.add(texto);
            listas.get(0).setAdapter(new AdapterCustomizadoMainHoje(getContext(), vazio));
        } else {
            listas.get(0).setAdapter(new AdapterHorariosFiltro(horarios.get(0), getActivity()));
        }
        // The week and all tabs show a one-line placeholder when empty.
        for (int grupo = 1; grupo < 3; grupo++) {
            if (horarios.get(grupo).isEmpty()) {
                String[] vaziu = {getString(R.string.nenhumHorario)};
                listas.get(grupo).setAdapter(new ArrayAdapter<>(getContext(), R.layout.lista_vazia, R.id.vazio, vaziu));
            } else {
                listas.get(grupo).setAdapter(new AdapterHorariosPersonalizado(horarios.get(grupo),
                        getActivity(), getContext()));
            }
        }
        // Placeholder rows take no taps, so the menu never indexes an empty list.
        for (int grupo = 0; grupo < 3; grupo++) {
            listas.get(grupo).setEnabled(!horarios.get(grupo).isEmpty());
        }
    }

    /**
     * Puts the appointment under the keys that AddHorario and DetalhesAgenda read.
     */
    private Intent comDados(Intent intent, Horarios h) {
        intent.putExtra("id", h.getID());
        intent.putExtra("cliente", h.getCLIENTE());
        intent.putExtra("dia", h.getDIA());
        intent.putExtra("horaIni", h.getHORA_INI());
        intent.putExtra("maos", h.getMAOS());
        intent.putExtra("pes", h.getPES());
        intent.putExtra("local", h.getLOCAL());
        intent.putExtra("vlrpes", h.getVLRPES());
        intent.putExtra("vlrmaos", h.getVLRMAOS());
        intent.putExtra("detalhes", h.getDETALHES());
        // The opened screen follows the same banner choice as this one.
        intent.putExtra("retornoAds", retornoAds);
        return intent;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The row position indexes the same list the tab's adapter was built from.
        Horarios h = horarios.get(item.getGroupId()).get(menuInfo.position);
        switch (item.getItemId()) {
            case 1:
                startActivity(comDados(new Intent(getContext(), AddHorario.class), h));
                return true;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.removerHorario);
                builder.setMessage(R.string.certezaRemoverHorario);
                builder.setPositiveButton(R.string.sim, (dialog, which) -> {
                    // The record is removed by its integer id, the reminder is cancelled with an
                    // intent carrying the appointment under the comDados keys, the returned string
                    // resource is toasted and the tabs are refilled.
                    int retorno = new BancoController(getContext()).deletaRegistro(Integer.parseInt(h.getID()));
                    ReceptorBoot.cancelarAlarme(getContext(), comDados(new Intent(), h));
                    Toast.makeText(getContext(), retorno, Toast.LENGTH_LONG).show();
                    carregaTabela();
                });
                builder.setNegativeButton(R.string.nao, (dialog, which) -> {
                });
                alerta = builder.create();
                alerta.show();
                return true;
            case 3:
                startActivity(comDados(new Intent(getContext(), DetalhesAgenda.class), h));
                return true;
            default:
                // Menu items from other sources go to the default handling.
                return super.onContextItemSelected(item);
        }
    }
}
