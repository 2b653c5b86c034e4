/*
 * Holds a fixed placeholder text in a LiveData that a screen can observe. The value is set once in
 * the constructor and never changed here.
 */
package com.lorvinex.agendadasunhas.ui.despesas;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DespesasViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DespesasViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is despesas fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
