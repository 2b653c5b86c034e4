/*
 * Plain holder of four public strings, set and read directly by callers.
 */
package com.lorvinex.agendadasunhas;

public class TextoDespVaziu {
    public String nenhumaDespesa;
    public String opcoesDespesa;
    public String addDespesa;
    public String verRelatorio;
}
