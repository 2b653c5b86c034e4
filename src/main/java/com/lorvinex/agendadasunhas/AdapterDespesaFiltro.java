/*
 * Lists Despesas expenses as rows from despesas_layout, each with its name, money value, type
 * label and a fixed icon. getView reads the item at the row index from the list given to the
 * constructor. getId parses that item's IDDESPESA for callers that need the stored id, since
 * getItemId gives 0 for every row. getView can write to the item: a missing type is set to "0".
 */
package com.lorvinex.agendadasunhas;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AdapterDespesaFiltro extends BaseAdapter{
	private final List<Despesas> despesa;
	private final Activity act;
	int id = 0;
	private int position;

	public AdapterDespesaFiltro (List<Despesas> despesa, Activity act){
		this.despesa =  despesa;
		this.act = act;
	}

	@Override
	public int getCount() {
		return despesa.size();
	}

	@Override
	public Object getItem(int arg0) {
		return despesa.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		id = 0;
		return id;
	}

	/**
	 * The id of the expense at the given row. parseInt throws on a non-numeric id.
	 */
	public int getId(int position) {
		id = Integer.parseInt(despesa.get(position).getIDDESPESA());
		return id;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		View view = act.getLayoutInflater().inflate(R.layout.despesas_layout, arg2, false);

		position = arg0;

		Despesas d = despesa.get(arg0);

		TextView nomeDespesa = (TextView) view.findViewById(R.id.nome_despesa);
		TextView valor_despesa = (TextView) view.findViewById(R.id.lista_valor_h);
		TextView tipo_despesa = (TextView) view.findViewById(R.id.tipo_despesa);
		ImageView imgValor = (ImageView) view.findViewById(R.id.imgValor_h);

		nomeDespesa.setText(d.getNOMEDESPESA());

		// VLRDESPESA is parsed as a number and divided by 100 before formatting, so "1250" is
		// shown as 12.5 in currency form. A non-numeric value throws.
		Double valorDespesa = Double.parseDouble(d.getVLRDESPESA());

		String formattedValor;
		// The currency locale comes from string resources: when the br resource equals "BR", the
		// locale is built from the pt and br resources, otherwise US formatting is used.
		if(act.getString(R.string.br).compareTo("BR") == 0){
			NumberFormat formatBR = NumberFormat.getCurrencyInstance( new Locale(act.getString(R.string.pt) , act.getString(R.string.br)));
			formattedValor = formatBR.format(valorDespesa/100);
		}else{
			NumberFormat formatBR = NumberFormat.getCurrencyInstance( Locale.US );
			formattedValor = formatBR.format(valorDespesa/100);
		}
		valor_despesa.setText(formattedValor);

		// A null type is saved as "0" on the item and labelled as personal. Types other than "0"
		// and "1" leave the layout's text.
		if(d.getTIPODESPESA() == null){
			d.setTIPODESPESA("0");
		}
		if (d.getTIPODESPESA().compareTo("0") == 0) {
			tipo_despesa.setText(act.getString(R.string.despPessoais));
		}else if (d.getTIPODESPESA().compareTo("1") == 0) {
			tipo_despesa.setText(act.getString(R.string.despProfissional));
		}

		imgValor.setImageResource(R.drawable.ic_despesas);

		return view;
	}

}
