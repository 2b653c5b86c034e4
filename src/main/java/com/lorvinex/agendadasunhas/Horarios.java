/*
 * Holds one appointment as plain strings: client, day, start time, the hands and feet entries,
 * place, the two values and free-form details. Callers fill it through setters and read it back
 * through getters; ReceptorBoot, for one, takes getID() of the latest stored record as its alarm
 * id.
 */
package com.lorvinex.agendadasunhas;

public class Horarios {

    private String ID;
    private String CLIENTE;
    private String DIA; /*formato yyyyMMdd */
    private String HORA_INI; /* formato HH:mm */
    /**
     * MAOS, PES and LOCAL are public yet also have accessors, so a direct field write and a setter
     * call change the same value.
     */
    public String MAOS;
    public String PES;
    public String LOCAL;
    private String VLRPES;
    private String VLRMAOS;
    private String DETALHES;

    /**
     * Joins the fields in declaration order, leaving out ID. Each field gets its own line except
     * HORA_INI and MAOS, which share one, and PES is indented four spaces. A null field prints as
     * the word null.
     */
    public String toString() {
    return CLIENTE + "\n" + DIA + "\n" + HORA_INI + "   " + MAOS + "\n    " + PES + "\n" + LOCAL + "\n" + VLRPES
            + "\n" + VLRMAOS + "\n" + DETALHES;
    }

    public String getID() {
        return this.ID;
    }

    public void setID(String valor) {
        this.ID = valor;
    }

    public String getCLIENTE() {
        return this.CLIENTE;
    }

    public void setCLIENTE(String valor) {
        this.CLIENTE = valor;
    }

    public String getDIA() { return this.DIA; }

    public void setDIA(String valor) {
        this.DIA = valor;
    }

    public String getHORA_INI() {
        return this.HORA_INI;
    }

    public void setHORA_INI(String valor) {
        this.HORA_INI = valor;
    }


    public String getMAOS() {
        return this.MAOS;
    }

    public void setMAOS(String valor) {
        this.MAOS = valor;
    }

    public String getPES() {
        return this.PES;
    }

    public void setPES(String valor) {
        this.PES = valor;
    }

    public String getLOCAL() {
        return this.LOCAL;
    }

    public void setLOCAL(String valor) {
        this.LOCAL = valor;
    }

    public String getVLRPES() {
        return this.VLRPES;
    }

    public void setVLRPES(String valor) {
        this.VLRPES = valor;
    }

    public String getVLRMAOS() {
        return this.VLRMAOS;
    }

    public void setVLRMAOS(String valor) {
        this.VLRMAOS = valor;
    }

    public String getDETALHES() {
        return this.DETALHES;
    }

    public void setDETALHES(String valor) {
        this.DETALHES = valor;
    }

}
