/*
 * Shows TextoMainHoje items in a list, one row per item, each built from the
 * adapter_customizado_hoje layout with its four text views filled from the item's four string
 * fields. The list given to the constructor is the adapter's data, and ArrayAdapter supplies the
 * count and the item lookup by position.
 */
package com.lorvinex.agendadasunhas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdapterCustomizadoMainHoje extends ArrayAdapter<TextoMainHoje>{

	public AdapterCustomizadoMainHoje(Context context,
			List<TextoMainHoje> objects) {
		super(context, R.layout.adapter_customizado_hoje, objects);
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent. A null item leaves the layout's own
        // texts in place.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_customizado_hoje, null);
        TextView nadaAgendado = view.findViewById(R.id.nadaAgendado);
        TextView addHorario = view.findViewById(R.id.addHorario);
        TextView verRelatorio = view.findViewById(R.id.verRelatorio);
        TextView opcoesAgenda = view.findViewById(R.id.opcoesAgenda);
        TextoMainHoje texto = getItem(position);
        if (texto != null) {
            nadaAgendado.setText(texto.nadaAgendado);
            addHorario.setText(texto.addHorario);
            verRelatorio.setText(texto.verRelatorio);
            opcoesAgenda.setText(texto.opcoesAgenda);
        }
        return view;
    }

}
