/*
 * Holds a fixed placeholder text in a LiveData that a screen can observe. The text is set once
 * when the model is built, and only a read-only view of it is handed out.
 */
package com.lorvinex.agendadasunhas.ui.faturamento;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FaturamentoViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public FaturamentoViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is faturamento fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
