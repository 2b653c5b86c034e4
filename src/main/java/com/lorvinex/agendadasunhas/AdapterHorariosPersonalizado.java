/*
 * Shows a list of Horarios records as rows inflated from lista_todos, with the client, the date
 * and weekday, the start time and icons, and a background colour chosen by the day of the week.
 * getView parses each record's yyyyMMdd DIA into a Calendar. It uses the Calendar for the weekday
 * name and the colour, and uses the raw digits for the displayed date. The date order and the
 * 12-hour clock depend on the value of the R.string.pt resource. The list is held by reference,
 * and getView can write a default LOCAL back into its items.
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
import java.util.Calendar;
import java.util.List;

public class AdapterHorariosPersonalizado extends BaseAdapter{

	/**
	 * The backing list, shared with the caller rather than copied, so getView's LOCAL default
	 * persists in these objects.
	 */
	private final List<Horarios> horario;
	private final Activity act;
    /**
     * Used for colour resources and for reading R.string.pt, which drives the date and time
     * formats.
     */
    private final Context ctx; 
	
	int id = 0;

	public AdapterHorariosPersonalizado(List<Horarios> horario, Activity act, Context applicationContext) {
		super();
		this.horario = horario;
		this.act = act;
        this.ctx = applicationContext;
	}

	@Override
	public int getCount() {
		
		return horario.size();
	}

	@Override
	public Object getItem(int position) {
		
		return horario.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		id = 0;
		return 0;
	}

	/**
	 * getWeekdays is indexed 1 to 7 like Calendar.DAY_OF_WEEK, with index 0 empty, so SUNDAY (1)
	 * maps straight to its name in the default locale.
	 */
	public String weekDay(Calendar dat)
	{
		 String dayNames[] = new DateFormatSymbols().getWeekdays();
		return (dayNames[(dat.get(Calendar.DAY_OF_WEEK))]);
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = act.getLayoutInflater().inflate(R.layout.lista_todos, parent, false);
		Horarios horarios = horario.get(position);
		TextView textViewNome_t = (TextView) view.findViewById(R.id.lista_cliente_t);
		TextView textViewData_t = (TextView) view.findViewById(R.id.lista_data_t);
		TextView textViewInicio_t = (TextView) view.findViewById(R.id.lista_inicio_t);
		ImageView img_maos_t = (ImageView) view.findViewById(R.id.imgMaos_t);
		ImageView img_pes_t = (ImageView) view.findViewById(R.id.imgPes_t);
		ImageView img_hora_t = (ImageView) view.findViewById(R.id.imgHora_t);
		ImageView img_data_t = (ImageView) view.findViewById(R.id.imgData_t);
		ImageView img_local_t = (ImageView) view.findViewById(R.id.imgLocal_t);
		TextView textViewDiaSemana_t = (TextView) view.findViewById(R.id.lista_diasemana_t);
		
		// DIA is stored as yyyyMMdd
		String sdata = horarios.getDIA();
		// Fixed positions: chars 0-3 are the year, 4-5 the month and 6-7 the day; a DIA shorter
		// than 8 chars throws StringIndexOutOfBoundsException.
		String strAno = sdata.substring(0, 4);
		String strMes = sdata.substring(4,6);
		String strDia = sdata.substring(6,8);
		  
		// Starts from the current instant and replaces only the day, month and year; MONTH is
		// zero-based, hence the minus one.
		Calendar dat = Calendar.getInstance();
		
		dat.set(Calendar.DAY_OF_MONTH,  Integer.parseInt(strDia)  );
		dat.set(Calendar.MONTH,  Integer.parseInt(strMes)-1  );
		dat.set(Calendar.YEAR,  Integer.parseInt(strAno) );
		
		textViewDiaSemana_t.setText(weekDay(dat));
		
        // Each of the seven weekdays has its own colour resource, so every valid date gets a
        // background.
        if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSegunda));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorTerca));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorQuarta));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorQuinta));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSexta));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorSabado));
        } else if (dat.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        	view.setBackgroundColor(ctx.getResources().getColor(R.color.colorDomingo));
        }		

		String dispData;
		
		// An "en" value gives month/day/year; any other value gives day/month/year, reusing the
		// already zero-padded substrings.
		if(ctx.getString(R.string.pt).compareTo("en")==0){
			dispData = strMes+"/"+strDia+"/"+strAno;
		}
		else{
			dispData = strDia+"/"+strMes+"/"+strAno;
		}
		  
		
		textViewNome_t.setText(horarios.getCLIENTE());
		textViewData_t.setText(dispData);
		
		if(ctx.getString(R.string.pt).compareTo("en")==0){
			
			String strPeriodo;
			// HORA_INI is read as HH:mm, with hours at chars 0-1 and minutes at 3-4; 13 becomes 1
			// PM, 12 stays 12 PM, 0 becomes 12 AM and 9 stays 9 AM.
			int intHora = Integer.valueOf(horarios.getHORA_INI().substring(0, 2));
			int intMinuto = Integer.valueOf(horarios.getHORA_INI().substring(3, 5));
			
			if (intHora > 12 && intHora < 24) {
				intHora = intHora - 12;
				strPeriodo = "PM";
			} else {
				if (intHora == 12) {
					strPeriodo = "PM";
				} else {
					if (intHora == 0) {
						intHora = intHora + 12;
					}
					strPeriodo = "AM";
				}
			}
			// "%2s" adds no space before a two-letter period, so 13:05 is shown as "01:05PM".
			textViewInicio_t.setText(String.format("%02d:%02d%2s",intHora, intMinuto, strPeriodo));
			
		}
		else if(act.getString(R.string.pt).compareTo("पीटी")==0){
			
			// The same 12-hour conversion, applied when R.string.pt, read through the activity,
			// matches this second value.
			String strPeriodo;
			int intHora = Integer.valueOf(horarios.getHORA_INI().substring(0, 2));
			int intMinuto = Integer.valueOf(horarios.getHORA_INI().substring(3, 5));
			
			if (intHora > 12 && intHora < 24) {
				intHora = intHora - 12;
				strPeriodo = "PM";
			} else {
				if (intHora == 12) {
					strPeriodo = "PM";
				} else {
					if (intHora == 0) {
						intHora = intHora + 12;
					}
					strPeriodo = "AM";
				}
			}
			textViewInicio_t.setText(String.format("%02d:%02d%2s",intHora, intMinuto, strPeriodo));
			
		}
		else{
			// For any other language value, the stored start time is shown unchanged.
			textViewInicio_t.setText(horarios.getHORA_INI());
		}
		
		// Icons are set only on an exact match; otherwise the ImageView keeps whatever the layout
		// defines.
		if(horarios.getMAOS().compareTo("MÃOS")==0){
			img_maos_t.setImageResource(R.drawable.ic_maos);
		}
		if(horarios.getPES().compareTo("PÉS")==0){
			img_pes_t.setImageResource(R.drawable.ic_pes);
		}
		// A null LOCAL is written back to the list item as "CASA" and shows ic_casa.
		if(horarios.getLOCAL()==null){
			horarios.setLOCAL("CASA");
		}
		// A LOCAL other than CASA or SALAO leaves img_local_t as the layout defines it.
		if(horarios.getLOCAL().compareTo("CASA")==0){
			img_local_t.setImageResource(R.drawable.ic_casa);
		}
		else if(horarios.getLOCAL().compareTo("SALAO")==0){
			img_local_t.setImageResource(R.drawable.ic_alicate);
		}
		img_hora_t.setImageResource(R.drawable.ic_relogio);
		img_data_t.setImageResource(R.drawable.ic_calendario);
		
		return view;
	}

}
