/*
 * Shows TextoDespVaziu items in a list, one row per item, each built from the
 * adapter_customizado_despvaziu layout with its four text views filled from the item's four string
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

public class AdapterCustomizadoDespVaziu extends ArrayAdapter<TextoDespVaziu> {

	public AdapterCustomizadoDespVaziu(Context context,
			List<TextoDespVaziu> objects) {
		super(context, R.layout.adapter_customizado_despvaziu, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent. A null item leaves the layout's own
        // texts in place.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_customizado_despvaziu, null);
        TextView nenhumaDespesa = view.findViewById(R.id.nenhumaDespesa);
        TextView addDespesa = view.findViewById(R.id.addDespesa);
        TextView verRelatorio = view.findViewById(R.id.verRelatorio);
        TextView opcoesDespesa = view.findViewById(R.id.opcoesDespesa);
        TextoDespVaziu texto = getItem(position);
        if (texto != null) {
            nenhumaDespesa.setText(texto.nenhumaDespesa);
            addDespesa.setText(texto.addDespesa);
            verRelatorio.setText(texto.verRelatorio);
            opcoesDespesa.setText(texto.opcoesDespesa);
        }
        return view;
    }

}
