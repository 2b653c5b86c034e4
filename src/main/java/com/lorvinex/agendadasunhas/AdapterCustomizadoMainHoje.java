package com.lorvinex.agendadasunhas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Row adapter that copies the four strings of each TextoMainHoje into the four TextViews of its
 * layout.
 */
public class AdapterCustomizadoMainHoje extends ArrayAdapter<TextoMainHoje>{

	public AdapterCustomizadoMainHoje(Context context,
			List<TextoMainHoje> objects) {
		super(context, R.layout.adapter_customizado_hoje, objects);
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated fresh on every call with no parent, so the XML root's layout params are
        // dropped.
        View view = inflater.inflate(R.layout.adapter_customizado_hoje, null);
        // cast throws ClassCastException for a non-TextView and lets null pass through.
        TextView nadaAgendado = (TextView) TextView.class.cast(view.findViewById(R.id.nadaAgendado));
        TextView addHorario = (TextView) TextView.class.cast(view.findViewById(R.id.addHorario));
        TextView verRelatorio = (TextView) TextView.class.cast(view.findViewById(R.id.verRelatorio));
        TextView opcoesAgenda = (TextView) TextView.class.cast(view.findViewById(R.id.opcoesAgenda));
        TextoMainHoje TextoNaoAgendado = getItem(position);
        if (TextoNaoAgendado != null) {
            nadaAgendado.setText(TextoNaoAgendado.nadaAgendado);
            addHorario.setText(TextoNaoAgendado.addHorario);
            verRelatorio.setText(TextoNaoAgendado.verRelatorio);
            opcoesAgenda.setText(TextoNaoAgendado.opcoesAgenda);
        }
        return view;
    }

}
