/*
 * Lists Horarios appointments as rows from resultados_layout, showing the client name, the start
 * time and icons for the service and the place. getView reads each item by row index from the list
 * given to the constructor. It formats HORA_INI by the language in the string resources and picks
 * icons by comparing MAOS, PES and LOCAL to fixed values. getId turns a row's stored id string
 * into an int, while getItemId returns 0.
 */
package com.lorvinex.agendadasunhas;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterHorariosFiltro extends BaseAdapter{

	private final List<Horarios> horario;
	private final Activity act;
    int id = 0;
	private int position;

	public AdapterHorariosFiltro (List<Horarios> horario, Activity act){
		this.horario =  horario;
		this.act = act;
	}

	@Override
	public int getCount() {
		return horario.size();
	}

	@Override
	public Object getItem(int arg0) {
		return horario.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		id = 0;
		return id;
	}

	/**
	 * The id of the appointment at the given row.
	 */
	public int getId(int position) {
		// parseInt throws when the stored id is not numeric.
		id = Integer.parseInt(horario.get(position).getID());
		return id;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		View view = act.getLayoutInflater().inflate(R.layout.resultados_layout, arg2, false);

		position = arg0;

		Horarios h = horario.get(arg0);

		TextView nomeCliente = (TextView) view.findViewById(R.id.nome_cliente);
		TextView inicio = (TextView) view.findViewById(R.id.lista_inicio_h);
		ImageView imgMaos = (ImageView) view.findViewById(R.id.imgMaos_h);
		ImageView imgPes = (ImageView) view.findViewById(R.id.imgPes_h);
		ImageView imgHora = (ImageView) view.findViewById(R.id.imgHora_h);
		ImageView imgLocal = (ImageView) view.findViewById(R.id.imgLocal_h);

		nomeCliente.setText(h.getCLIENTE());

		// hora no formato de 12 horas (AM/PM)
		if(act.getString(R.string.pt).compareTo("en") == 0){
            // HORA_INI is read as HH:mm, with the hour from chars 0-1 and the minute from chars
            // 3-4.
            Integer hora = Integer.valueOf(h.getHORA_INI().substring(0,2));
            Integer minuto = Integer.valueOf(h.getHORA_INI().substring(3,5));

            String meridiano = "PM";

            // Hours 13-23 drop by 12 and get PM, 0 becomes 12 AM, 12 stays PM, and the rest get
            // AM. For example "14:30" gives hora 2 and prints "02:30PM", and "00:05" prints
            // "12:05AM".
            if(hora > 12 && hora < 24){
                hora = hora - 12;
                meridiano = "PM";
            } else if(hora == 0){
                hora = hora + 12;
                meridiano = "AM";
            } else if(hora == 12){
                meridiano = "PM";
            } else {
                meridiano = "AM";
            }

            // %2s pads the marker to two characters, so AM/PM follows the minutes with no space.
            inicio.setText(String.format("%02d:%02d%2s", hora, minuto, meridiano));
		}else if(act.getString(R.string.pt).compareTo("पीटी") == 0){

            Integer hora = Integer.valueOf(h.getHORA_INI().substring(0,2));
            Integer minuto = Integer.valueOf(h.getHORA_INI().substring(3,5));

            String meridiano = "PM";

            if(hora > 12 && hora < 24){
                hora = hora - 12;
                meridiano = "PM";
            } else if(hora == 0){
                hora = hora + 12;
                meridiano = "AM";
            } else if(hora == 12){
                meridiano = "PM";
            } else {
                meridiano = "AM";
            }

            inicio.setText(String.format("%02d:%02d%2s", hora, minuto, meridiano));

		}else{
			inicio.setText(h.getHORA_INI());
		}

		// The hands and feet icons are set only on an exact match, and MAOS and PES must be
		// non-null.
		if (h.getMAOS().compareTo("MÃOS") == 0){
			imgMaos.setImageResource(R.drawable.ic_maos);
		}

		if (h.getPES().compareTo("PÉS") == 0){
			imgPes.setImageResource(R.drawable.ic_pes);
		}
		
		// A null LOCAL is saved as "CASA" on the item and gets the home icon. Values other than
		// CASA and SALAO get no icon.
		if (h.getLOCAL() == null){
			h.setLOCAL("CASA");
		}
		if (h.getLOCAL().compareTo("CASA") == 0){
			imgLocal.setImageResource(R.drawable.ic_casa);
		} else {
			if (h.getLOCAL().compareTo("SALAO") == 0) {
				imgLocal.setImageResource(R.drawable.ic_alicate);
			}
		}

		imgHora.setImageResource(R.drawable.ic_relogio);

		return view;
	}

}
