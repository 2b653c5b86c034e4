/*
 * Schedules and cancels the exact alarms that later make ReceptorAlarme show a reminder. A
 * broadcast with client, day, time, flag and id extras goes through adicionaNotificacao, which
 * picks the id and calls configurarAlarme. configurarAlarme parses the day and time, subtracts the
 * preference lead time and registers an RTC_WAKEUP alarm. obterIntentPendente builds the
 * PendingIntent for both scheduling and cancelling, keyed by the numeric id.
 */
package com.lorvinex.agendadasunhas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReceptorBoot extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        /*
            Cria o alarme a partir dos dados recebidos no Intent
         */
        adicionaNotificacao(context, intent);

    }

    /*
           configura quando o alarme chamará a classe do receptor de alarme
     */
    public static void configurarAlarme(Context context, String nome, String dataH, String horaH, String id) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Starts from the current time in the device's time zone; every field down to milliseconds
        // is overwritten below, so only the zone carries over.
        Calendar alarmStartTime = Calendar.getInstance();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String tempo = prefs.getString("listagem", "600000");

        // dataH is read as yyyyMMdd: characters 0-3 give the year, 4-5 the month and 6-7 the day.
        // A shorter or non-numeric string throws here, before the try below.
        int ano = Integer.parseInt(dataH.substring(0,4).trim());
        int mes = Integer.parseInt(dataH.substring(4,6).trim());
        int dia = Integer.parseInt(dataH.substring(6,8).trim());

        // horaH is read as HH:mm: for "09:30", characters 0-1 give hora 9 and characters 3-4 give
        // minutos 30, skipping the colon.
        int hora = Integer.parseInt(horaH.substring(0,2).trim());
        int minutos = Integer.parseInt(horaH.substring(3,5).trim());
        int segundos = 0;
        int milisegundos = 0;

        // o MES venha de 1 a 12 entao para setar tem que ser de 0 a 11
        alarmStartTime.set(Calendar.YEAR, ano);
        alarmStartTime.set(Calendar.MONTH, mes - 1);
        alarmStartTime.set(Calendar.DAY_OF_MONTH, dia);

        alarmStartTime.set(Calendar.HOUR_OF_DAY, hora);
        alarmStartTime.set(Calendar.MINUTE, minutos);
        alarmStartTime.set(Calendar.SECOND, segundos);
        alarmStartTime.set(Calendar.MILLISECOND, milisegundos);

        // dispara antes do horario, conforme a antecedencia (ms) escolhida nas preferencias
        if (alarmManager != null) {
            try {
                // With the default 600000 ms and a time of "09:30", the alarm goes off at 09:20
                // that day. A trigger time already past fires at once.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        alarmStartTime.getTimeInMillis() - Long.valueOf(tempo),
                        obterIntentPendente(context, Integer.parseInt(id), nome));
            } catch(Exception e) {
                // Any exception from parsing tempo or id, or from scheduling, ends here: no alarm
                // is set and only a long Toast reports it.
                Toast.makeText(FacebookSdk.getApplicationContext(),
                        R.string.permission,
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    /*
            cancelar o alarme
     */
    public static void cancelarAlarme(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras != null) {

            String nome = extras.getString("cliente");
            String id = extras.getString("id");

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                // PendingIntent matching ignores extras, so the alarm to cancel is found by the
                // ReceptorAlarme target and the id used as request code; the client name plays no
                // part.
                alarmManager.cancel(obterIntentPendente(context, Integer.parseInt(id), nome));
            }
        }
    }

    /*
            monta o PendingIntent que chama o ReceptorAlarme com o id e o cliente
     */
    private static PendingIntent obterIntentPendente(Context context, Integer requestCode, String nome) {

        Intent intent = new Intent(context, ReceptorAlarme.class);
        Bundle bundle = new Bundle();

        bundle.putString("id",String.valueOf(requestCode));
        bundle.putString("cliente",nome);
        intent.putExtras(bundle);

        PendingIntent intentPendente = null;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for this id, and
        // setExact with an equal PendingIntent replaces its earlier alarm, so rescheduling an id
        // moves its alarm.
        if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ) {
            intentPendente = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            intentPendente = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return intentPendente;
    }

    // "add" usa o id do ultimo horario gravado; "edit" usa o id recebido
    public static void adicionaNotificacao (Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras!= null) {

            String nome = extras.getString("cliente");
            String dataH = extras.getString("data");
            String horaH = extras.getString("hora");
            String flag = extras.getString("flag");
            String id = extras.getString("id");

            if (flag != null) {
                // Only the exact strings "add" and "edit" schedule anything; a null or other flag
                // does nothing.
                if ((flag.compareTo("add") == 0)) {   // pegar o ULTIMO gravado
                    BancoController crud = new BancoController(context.getApplicationContext());
                    List<Horarios> dados = crud.carregaUltimo();
                    // The new record must already be stored before this broadcast, since an empty
                    // list from carregaUltimo makes get(0) throw.
                    Horarios h = dados.get(0);
                    configurarAlarme(context,nome,dataH,horaH,h.getID());

                } else if((flag.compareTo("edit") == 0)) {   // editar deve ser feito para o PROPRIO ID
                    configurarAlarme(context, nome, dataH, horaH, id);
                }
            }
        }
    }

}
