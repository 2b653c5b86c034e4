/*
 * Plain holder of four public strings, set and read directly by callers.
 */
package com.lorvinex.agendadasunhas;

public class TextoMainHoje {
    public String nadaAgendado;
    public String opcoesAgenda;
    public String addHorario;
    public String verRelatorio;
}
