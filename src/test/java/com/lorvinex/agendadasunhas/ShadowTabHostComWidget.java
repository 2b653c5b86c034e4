package com.lorvinex.agendadasunhas;

import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost looks its TabWidget up in the activity, so a fragment that asks for it in
 * onCreateView, before its view is attached, gets null where a device gives the widget. This
 * shadow answers as a device does.
 */
@Implements(TabHost.class)
public class ShadowTabHostComWidget extends ShadowTabHost {

    @RealObject
    private TabHost tabHost;

    @Implementation
    @Override
    protected TabWidget getTabWidget() {
        return tabHost.findViewById(android.R.id.tabs);
    }
}
