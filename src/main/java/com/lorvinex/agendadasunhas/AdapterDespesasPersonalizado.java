/*
 * Lists Despesas expenses as rows from lista_todosdespesa, each showing name, date, weekday, money
 * value and type label, with a background colour picked by weekday. getView parses the item's
 * yyyyMMdd date into a Calendar and passes it to weekDay for the name. It then formats the date
 * and the value by the language and country given in string resources. getItemId returns 0 for
 * every row, and the items are not changed.
 */
package com.lorvinex.agendadasunhas;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AdapterDespesasPersonalizado extends BaseAdapter{

	private final List<Despesas> despesa;
	private final Activity act;
	private final Context ctx;
	int id = 0;
	
	public AdapterDespesasPersonalizado(List<Despesas> despesa, Activity act, Context ctx) {
		this.despesa = despesa;
		this.act = act;
		this.ctx = ctx;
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
	 * Looks up the weekday name in the default locale. getWeekdays is indexed by the Calendar
	 * constants 1 to 7, so DAY_OF_WEEK indexes it directly.
	 */
	public String weekDay(Calendar date){
	    DateFormatSymbols dfs = new DateFormatSymbols();
	    String[] weekDays = dfs.getWeekdays();
	    return weekDays[date.get(Calendar.DAY_OF_WEEK)];
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		
		View view = act.getLayoutInflater().inflate(R.layout.lista_todosdespesa, arg2, false);
		
		Despesas d = despesa.get(arg0);
		
		TextView nomeDespesa = (TextView) view.findViewById(R.id.lista_despesa_t);
		TextView dataDespesa = (TextView) view.findViewById(R.id.lista_data_t);
		TextView valor_despesa = (TextView) view.findViewById(R.id.lista_valor_t);
		ImageView imgValor = (ImageView) view.findViewById(R.id.imgValor_t);
		ImageView imgData = (ImageView) view.findViewById(R.id.imgData_t);
		TextView diasemanaDespesa = (TextView) view.findViewById(R.id.lista_diasemana_t);
		TextView tipo_despesa = (TextView) view.findViewById(R.id.lista_tipodespesa);
		
		//dia da semana
		String s = d.getDIADESPESA();
		// DIADESPESA is read as yyyyMMdd: chars 0-3 are the year, 4-5 the month and 6-7 the day. A
		// string shorter than eight chars throws.
		String ano = s.substring(0, 4);
		String mes = s.substring(4,6);
		String dia = s.substring(6,8);
		
		// Starts from the current time and overwrites day, month and year. Calendar months count
		// from 0, so month "03" is set as 2.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.DATE, Integer.parseInt(dia));
		calendar.set(Calendar.MONTH, Integer.parseInt(mes) - 1);
		calendar.set(Calendar.YEAR, Integer.parseInt(ano));
		
		String dayOfWeek = weekDay(calendar);
		diasemanaDespesa.setText(dayOfWeek);
		
		// Each weekday has its own background colour resource for the row.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSegunda));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorTerca));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorQuarta));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorQuinta));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSexta));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSabado));
		} else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			view.setBackgroundColor(ctx.getResources().getColor(R.color.colorDomingo));
		}

		String dataFormatada;

		// Date order follows the pt string resource: "en" gives month/day/year, and any other
		// value gives day/month/year.
		if(ctx.getString(R.string.pt).compareTo("en") == 0){
			dataFormatada = mes + "/" + dia + "/" + ano;
		}else{
			dataFormatada = dia + "/" + mes + "/" +ano;
		}
		
		nomeDespesa.setText(d.getNOMEDESPESA());
		dataDespesa.setText(dataFormatada);
		imgData.setImageResource(R.drawable.ic_calendario);
		imgValor.setImageResource(R.drawable.ic_despesas);

		// The stored value is divided by 100, so "990" shows as 9.9 in currency form. The locale
		// is picked from the br resource, falling back to US.
		Double valorDespesa = Double.parseDouble(d.getVLRDESPESA());

		String formattedValor;
		if(act.getString(R.string.br).compareTo("BR") == 0){
			NumberFormat formatBR = NumberFormat.getCurrencyInstance( new Locale(act.getString(R.string.pt) , act.getString(R.string.br)));
			formattedValor = formatBR.format(valorDespesa/100);
		}else{
			NumberFormat formatBR = NumberFormat.getCurrencyInstance( Locale.US );
			formattedValor = formatBR.format(valorDespesa/100);
		}
		valor_despesa.setText(formattedValor);

		// TIPODESPESA must be non-null here. "0" and "1" pick the personal or professional label,
		// and other values leave the layout text.
		if (d.getTIPODESPESA().compareTo("0") == 0){
			tipo_despesa.setText(act.getString(R.string.despPessoais));
		}
		
		if (d.getTIPODESPESA().compareTo("1") == 0){
			tipo_despesa.setText(act.getString(R.string.despProfissional));
			
		}
		
		return view;
	}

}
