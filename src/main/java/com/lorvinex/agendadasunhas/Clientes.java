/*
 * Holds one client record as strings (id, name, address, phone and notes) with plain getters and
 * setters.
 */
package com.lorvinex.agendadasunhas;

public class Clientes {
    private String NOMECLIENTE;
    private String IDCLI;
    private String ENDERECOCLI ;
    private String TELCLI ;
    private String OBSERVACAOCLI ;

    @Override
    public String toString() {
        // Puts each field on its own line and leaves out the id; string concatenation turns a null
        // field into the text null, so a client with no phone shows null on the third line.
        return NOMECLIENTE + "\n" + ENDERECOCLI + "\n" + TELCLI + "\n" + OBSERVACAOCLI;
    }
    public String getIDCLI() {
        return IDCLI;
    }
    public void setIDCLI(String IDCLI) {
        this.IDCLI = IDCLI;
    }
    public String getNOMECLIENTE() {
        return NOMECLIENTE;
    }
    public void setNOMECLIENTE(String NOMECLIENTE) {
        this.NOMECLIENTE = NOMECLIENTE;
    }

    public String getENDERECOCLI() {
        return ENDERECOCLI;
    }
    public void setENDERECOCLI(String ENDERECOCLI) {
        this.ENDERECOCLI = ENDERECOCLI;
    }
    public String getTELCLI() {
        return TELCLI;
    }
    public void setTELCLI(String TELCLI) {
        this.TELCLI = TELCLI;
    }
    public String getOBSERVACAOCLI() {
        return OBSERVACAOCLI;
    }
    public void setOBSERVACAOCLI(String OBSERVACAOCLI) {
        this.OBSERVACAOCLI = OBSERVACAOCLI;
    }

}
