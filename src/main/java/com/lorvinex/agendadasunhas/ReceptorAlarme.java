/*
 * Shows the reminder notification when an alarm broadcast arrives. onReceive reads the id and
 * client extras placed by ReceptorBoot's pending intent and the sound and vibration preferences.
 * It makes sure a matching channel exists, then posts a notification under that id that opens
 * SplashScreen when tapped. The channel is created before the builder names it, so it exists on
 * Android 8.0 and later.
 */
package com.lorvinex.agendadasunhas;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

public class ReceptorAlarme extends BroadcastReceiver {

    /**
     * Reassigned at the start of each onReceive, so it holds the default preferences of the latest
     * context received.
     */
    public SharedPreferences prefs = null;

    @Override
    public void onReceive(Context context, Intent intent) {

       prefs = PreferenceManager.getDefaultSharedPreferences(context);
       Bundle extras = intent.getExtras();

       // Both flags work as off switches: ch_vibracao true drops vibration and ch_som true drops
       // sound, on the builder and on the channel alike. The default false keeps both on.
       boolean vibracao = prefs.getBoolean("ch_vibracao",false);
       boolean som = prefs.getBoolean("ch_som",false);

       /*
             Criar a Notificacao  para apresentar na barra superior
       */
       if (extras != null) {

           // The id doubles as PendingIntent request code and notification id, so it must parse as
           // an int. A second alarm with the same id replaces the notification already shown.
           String id = extras.getString("id");
           String cliente = extras.getString("cliente");

           // On Android 8.0 and above the channel settings take precedence over the sound and
           // vibration set on the builder, and a channel keeps them once created, so each choice
           // of the two preferences has its own channel.
           String canal = "com.lorvinex" + (vibracao ? ".semvibracao" : "") + (som ? ".semsom" : "");
           createNotificationChannel(context, canal, vibracao, som);
           NotificationCompat.Builder builder = new NotificationCompat.Builder(
                   context, canal).setAutoCancel(true);

           builder.setSmallIcon(R.drawable.ic_agenda_not);

           Intent intent2 = new Intent(context, SplashScreen.class);

           PendingIntent resultPendingIntent = null;
           // From Android 12 a PendingIntent must state its mutability, so that branch passes
           // FLAG_MUTABLE; older versions pass FLAG_UPDATE_CURRENT.
           if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ) {
               resultPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(id), intent2,
                                                               PendingIntent.FLAG_MUTABLE);
           } else {
               resultPendingIntent = PendingIntent.getActivity(context, Integer.parseInt(id), intent2,
                                                               PendingIntent.FLAG_UPDATE_CURRENT);
           }

           builder.setContentIntent(resultPendingIntent);

           Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher);
           builder.setLargeIcon(bitmap);
           builder.setContentTitle(context.getString(R.string.voceTemUnhasFazer));
           builder.setContentText(context.getString(R.string.unhasDe) +" "+ cliente );
           builder.setSubText(context.getString(R.string.toqueVerDetalhes));  // Texto de detalhe

           if (!vibracao) {
               // The pattern waits 150 ms, vibrates 300 ms, pauses 150 ms and vibrates 600 ms.
               // Below Android 8.0, this pattern and the sound set below are what the device uses.
               long[] pattern = {150, 300, 150, 600};
               builder.setVibrate(pattern);
           }

           if (!som) {
               Uri soundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
               builder.setSound(soundURI);
           }

           // Envia a notificacao
           NotificationManager not = (NotificationManager) context
                                   .getSystemService(Context.NOTIFICATION_SERVICE);
           if (not != null) {
               not.notify(Integer.parseInt(id), builder.build());
           }
       }
    }

    // Android 8.0 ou superior
    private void createNotificationChannel(Context context, String canal, boolean vibracao, boolean som) {

        // Notification channels exist only from API 26, so older devices skip this and rely on the
        // builder settings alone.
        if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.O) {
            String nome = "Agenda das Unhas";
            String descricao = "Agenda das Unhas";
            int importancia = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(canal, nome, importancia);
            channel.setDescription(descricao);
            channel.enableVibration(!vibracao);

            Uri soundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A null sound makes the channel silent; the second null leaves the audio attributes
            // at their default.
            channel.setSound(som ? null : soundURI, null);

            // Registra o canal no sistema
            NotificationManager notificationManager =
            context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }
    }
}
