/*
 * Exposes one read-only LiveData string, set once in the constructor; AnunciosFragment observes it
 * through getText() but ignores each value.
 */
package com.lorvinex.agendadasunhas.ui.anuncios;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AnunciosViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AnunciosViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is slideshow fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
