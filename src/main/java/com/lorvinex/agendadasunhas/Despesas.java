/*
 * Plain holder for one expense record: six String fields with getters and setters, and a toString
 * that stacks the values on separate lines for display.
 */
package com.lorvinex.agendadasunhas;

public class Despesas {

    private String IDDESPESA;
    private String NOMEDESPESA;
    private String TIPODESPESA;
    private String DIADESPESA;
    private String VLRDESPESA;
    private String OBSERVACAODESPESA;

    @Override
    public String toString() {
        // Gives four lines: name, type, then day and value separated by three spaces, then the
        // observation indented by four spaces; a null field prints as the text "null".
        return NOMEDESPESA + "\n" + TIPODESPESA + "\n" + DIADESPESA + "   " + VLRDESPESA + "\n    " + OBSERVACAODESPESA;
    }

    public String getIDDESPESA() {
        return IDDESPESA;
    }

    public void setIDDESPESA(String ID) {
        this.IDDESPESA = ID;
    }

    public String getNOMEDESPESA() {
        return NOMEDESPESA;
    }

    public void setNOMEDESPESA(String nome) {
        this.NOMEDESPESA = nome;
    }

    public String getTIPODESPESA() {
        return TIPODESPESA;
    }

    public void setTIPODESPESA(String tipo) {
        this.TIPODESPESA = tipo;
    }

    public String getDIADESPESA() {
        return DIADESPESA;
    }

    public void setDIADESPESA(String dia) {
        this.DIADESPESA = dia;
    }

    public String getVLRDESPESA() {
        return VLRDESPESA;
    }

    public void setVLRDESPESA(String valor) {
        this.VLRDESPESA = valor;
    }

    public String getOBSERVACAODESPESA() {
        return OBSERVACAODESPESA;
    }

    public void setOBSERVACAODESPESA(String observacao) {
        this.OBSERVACAODESPESA = observacao;
    }
}
