/*
 * Settings fragment that builds its screen from the preferencia XML resource when it is created.
 */
package com.lorvinex.agendadasunhas;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public class ConfiguracoesContainer extends PreferenceFragment{


	@Override
    public void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );

        addPreferencesFromResource( R.xml.preferencia );
    }
}
