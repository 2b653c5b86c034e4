/*
 * Wraps all SQLite reads and writes for three tables: appointments (tblagenda), clients
 * (tblcliente) and expenses (tbldespesa). Each public method opens a connection through banco and
 * runs one insert, update, delete or query. It then closes the connection and returns either a
 * string resource id for the caller to display or a list of model objects built row by row from a
 * cursor. The db field is reassigned at the start of every method and closed before it returns, so
 * callers need no setup or teardown beyond the constructor. The tblagenda queries differ mainly in
 * their filter and sort order, and every one of them maps the same ten columns by position into
 * Horarios.
 */
package com.lorvinex.agendadasunhas;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no cached rows between calls. Every public method is self-contained and returns either a
 * fresh list or an R.string id.
 */
public class BancoController {
    /**
     * Connection for the current call only. Each method overwrites it and closes it before
     * returning, so its value means nothing between calls.
     */
    private SQLiteDatabase db;
    /**
     * Created once per controller and reused by every method to open read or write connections.
     */
    private CriaBanco banco;

    /**
     * Only stores the helper built from context. Connections are opened later, one per method
     * call.
     */
    public BancoController(Context context) {
        banco = new CriaBanco(context);
    }

    /**
     * Returns a string resource id, not a row id. SQLiteDatabase.insert returns -1 on failure,
     * which selects the error message, and any new row id selects the success message. dia, vlrpes
     * and vlrmaos are stored as integers and the other six values as text. The keys must match
     * tblagenda's column names exactly, because an unknown key makes insert fail and return -1.
     */
    public int insereDado(String cliente, int dia, String hora_ini, String maos, String pes,
                          String local, int vlrpes, int vlrmaos, String detalhes) {
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        ContentValues valores = new ContentValues(); // Recebe os valores a serem inseridos
        valores.put("cliente", cliente);
        valores.put("dia", dia);
        valores.put("horaini", hora_ini);
        valores.put("maos", maos);
        valores.put("pes", pes);
        valores.put("local", local);
        valores.put("vlrpes", vlrpes);
        valores.put("vlrmaos", vlrmaos);
        valores.put("detalhes", detalhes);
        // nullColumnHack can be null here because valores always holds nine keys, so the inserted
        // row is never empty.
        resultado = db.insert("tblagenda", null, valores);
        db.close(); // Fecha a conexão com o banco
        if (resultado == -1)
            return R.string.erroInserirRegistro;
        else
            return R.string.registroInseridoSucesso;
    }

    /**
     * Overwrites all nine data columns of the appointment whose _id equals id. Every field must be
     * supplied, because a null String argument is put into valores and writes NULL rather than
     * keeping the old value.
     */
    public int editaDado(int id, String cliente, int dia, String hora_ini, String maos, String pes,
                          String local, int vlrpes, int vlrmaos, String detalhes) {
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        // id is an int, so the clause can only hold a number. For example, id 7 gives "_id=7", and
        // whereArgs can stay null in the update below.
        String where = "_id=" + id;
        ContentValues valores = new ContentValues(); // Recebe os valores a serem gravados
        valores.put("cliente", cliente);
        valores.put("dia", dia);
        valores.put("horaini", hora_ini);
        valores.put("maos", maos);
        valores.put("pes", pes);
        valores.put("local", local);
        valores.put("vlrpes", vlrpes);
        valores.put("vlrmaos", vlrmaos);
        valores.put("detalhes", detalhes);
        // update returns the number of rows it changed, and the check below maps only -1 to the
        // error id.
        resultado = db.update("tblagenda", valores, where, null);
        db.close(); // Fecha a conexão com o banco
        if (resultado == -1)
            return R.string.erroEditarRegistro;
        else
            return R.string.registroEditadoSucesso;
    }

    /**
     * Removes the appointment whose _id equals id, with the where clause built the same way as in
     * editaDado. delete returns the count of removed rows, and only -1 selects the error id.
     */
    public int deletaRegistro(int id){
        long resultado;
        String where = "_id=" + id;
        db = banco.getReadableDatabase();
        resultado = db.delete("tblagenda", where, null);
        db.close();
        if (resultado == -1)
            return R.string.erroDeletarRegistro;
        else
            return R.string.registroDeletadoSucesso;
    }

    /**
     * Loads every appointment sorted by dia and then horaini, so entries on the same day appear in
     * start-time order. Always returns a list, which is empty when tblagenda has no rows.
     */
    public List<Horarios> carregaDados() {
        // This order fixes the indexes 0 to 9 read below. Adding or moving a column means
        // renumbering every getString call that follows.
        String[] colunas = new String[] {"_id", "cliente", "dia", "horaini", "maos", "pes", "local", "vlrpes",
                "vlrmaos", "detalhes"};
        List<Horarios> horarios = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        // The Recycle lint warning is suppressed because the cursor is closed by hand after the
        // loop.
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tblagenda", colunas, null, null, null, null, "dia ASC, horaini ASC", null);
        // moveToFirst is false on an empty result, which skips the loop entirely. Otherwise the
        // do-while handles the first row before moveToNext advances, and the loop stops when
        // moveToNext returns false after the last row.
        if(cursor.moveToFirst()) {
            do {
                Horarios horario = new Horarios();
                // The object is added before its fields are set. The list holds the same
                // reference, so the setters that follow still show up in the returned list.
                horarios.add(horario);
                // getString returns integer columns such as _id, dia, vlrpes and vlrmaos as their
                // decimal text, so a stored 35 comes back as "35". Horarios receives every field
                // as a string.
                horario.setID(cursor.getString(0));
                horario.setCLIENTE(cursor.getString(1));
                horario.setDIA(cursor.getString(2));
                horario.setHORA_INI(cursor.getString(3));
                horario.setMAOS(cursor.getString(4));
                horario.setPES(cursor.getString(5));
                horario.setLOCAL(cursor.getString(6));
                horario.setVLRPES(cursor.getString(7));
                horario.setVLRMAOS(cursor.getString(8));
                horario.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the connection it was read from.
        cursor.close();
        db.close();
        return horarios;
    }

    /**
     * Loads appointments whose dia lies between dataIni and dataFim, in the same order as
     * carregaDados. BETWEEN includes both ends, so a row whose dia equals dataFim is returned. If
     * dataIni is greater than dataFim, nothing matches and the list is empty.
     */
    public List<Horarios> carregaDadosSemana(String dataIni, String dataFim) {
        List<Horarios> horarios = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        // SELECT * returns columns in table order, so indexes 0 to 9 below assume tblagenda
        // declares them in the same order as the colunas array in carregaDados.
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? order by dia ASC, horaini ASC";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios horario = new Horarios();
                horarios.add(horario);
                horario.setID(cursor.getString(0));
                horario.setCLIENTE(cursor.getString(1));
                horario.setDIA(cursor.getString(2));
                horario.setHORA_INI(cursor.getString(3));
                horario.setMAOS(cursor.getString(4));
                horario.setPES(cursor.getString(5));
                horario.setLOCAL(cursor.getString(6));
                horario.setVLRPES(cursor.getString(7));
                horario.setVLRMAOS(cursor.getString(8));
                horario.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return horarios;
    }

    /**
     * Returns the appointment with the highest _id, in a list of at most one element. The list is
     * empty when tblagenda has no rows.
     */
    public List<Horarios> carregaUltimo() {
        String[] colunas = new String[] {"_id", "cliente", "dia", "horaini", "maos", "pes",
                "local", "vlrpes", "vlrmaos", "detalhes"};
        List<Horarios> horarios = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tblagenda", colunas, null, null, null, null, "_id DESC", "1");
        if(cursor.moveToFirst()) {
            do {
                Horarios horario = new Horarios();
                horarios.add(horario);
                horario.setID(cursor.getString(0));
                horario.setCLIENTE(cursor.getString(1));
                horario.setDIA(cursor.getString(2));
                horario.setHORA_INI(cursor.getString(3));
                horario.setMAOS(cursor.getString(4));
                horario.setPES(cursor.getString(5));
                horario.setLOCAL(cursor.getString(6));
                horario.setVLRPES(cursor.getString(7));
                horario.setVLRMAOS(cursor.getString(8));
                horario.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return horarios;
    }

    /**
     * Returns the appointments whose dia equals filtro exactly, sorted by horaini. filtro is bound
     * as a query argument, so it needs no quoting.
     */
    public List<Horarios> filtraDados(String filtro) {
        String[] colunas = new String[] {"_id", "cliente", "dia", "horaini", "maos", "pes",
                "local", "vlrpes", "vlrmaos", "detalhes"};
        List<Horarios> horarios = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tblagenda", colunas, "dia=?", new String[] {filtro}, null, null, "horaini ASC", null);
        if(cursor.moveToFirst()) {
            do {
                Horarios horario = new Horarios();
                horarios.add(horario);
                horario.setID(cursor.getString(0));
                horario.setCLIENTE(cursor.getString(1));
                horario.setDIA(cursor.getString(2));
                horario.setHORA_INI(cursor.getString(3));
                horario.setMAOS(cursor.getString(4));
                horario.setPES(cursor.getString(5));
                horario.setLOCAL(cursor.getString(6));
                horario.setVLRPES(cursor.getString(7));
                horario.setVLRMAOS(cursor.getString(8));
                horario.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return horarios;
    }

    /**
     * Uses the same inclusive range filter as carregaDadosSemana but has no ORDER BY. Rows come
     * back in the order SQLite scans them, so any caller that needs sorted output must sort the
     * list itself.
     */
    public List<Horarios> consRelatorio(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        // SELECT * relies on tblagenda's column order for the indexes 0 to 9 read below.
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ?";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    //busca todos atendimentos em domicilio no período selecionado
    public List<Horarios> consTodosDomRel(String dataIni, String dataFim) {
        // Keeps only rows in the date range whose local is exactly 'CASA'. The = comparison is
        // case-sensitive under SQLite's default collation, so 'casa' or 'Casa' would not match.
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        // Only the two dates are bound. The place literal is fixed in the SQL text, so changing
        // the stored label means editing this string.
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND local = 'CASA'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    //busca todos atendimentos no salão no período selecionado
    public List<Horarios> consTodosSalaoRel(String dataIni, String dataFim) {
        // Mirrors consTodosDomRel with local 'SALAO'. The stored value must match that literal
        // character for character, including case.
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND local = 'SALAO'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    //busca todos os atendimentos de pés no período selecionado
    public List<Horarios> consPesTodosRel(String dataIni, String dataFim) {
        // Matches a row only when pes holds the exact accented text 'PÉS'. The accented letter
        // must be the same character as the stored one, so an unaccented 'PES' is excluded.
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND pes = 'PÉS'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    /**
     * Counterpart of consPesTodosRel for the maos column: within the inclusive date range, maos
     * must equal the accented literal 'MÃOS' exactly.
     */
    public List<Horarios> consMaosTodosRel(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND maos = 'MÃOS'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    /**
     * Combines both fixed filters, pes = 'PÉS' and local = 'CASA', with the inclusive date range.
     * A row must meet all three conditions to be returned.
     */
    public List<Horarios> consPesDomicilioRel(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND pes = 'PÉS' AND local = 'CASA'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    /**
     * Same as consPesDomicilioRel, but the place must be 'SALAO'. All three conditions must hold
     * for a row to be returned.
     */
    public List<Horarios> consPesSalaoRel(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND pes = 'PÉS' AND local = 'SALAO'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    /**
     * Within the date range, keeps rows whose maos equals 'MÃOS' and whose local equals 'CASA'.
     * Both literals are exact, case-sensitive matches.
     */
    public List<Horarios> consMaosDomicilioRel(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND maos = 'MÃOS' AND local = 'CASA'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    /**
     * Same as consMaosDomicilioRel, but the place must be 'SALAO'. Like the other report queries,
     * the result has no ORDER BY.
     */
    public List<Horarios> consMaosSalaoRel(String dataIni, String dataFim) {
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia BETWEEN ? AND ? AND maos = 'MÃOS' AND local = 'SALAO'";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Horarios relatorio = new Horarios();
                rel.add(relatorio);
                relatorio.setID(cursor.getString(0));
                relatorio.setCLIENTE(cursor.getString(1));
                relatorio.setDIA(cursor.getString(2));
                relatorio.setHORA_INI(cursor.getString(3));
                relatorio.setMAOS(cursor.getString(4));
                relatorio.setPES(cursor.getString(5));
                relatorio.setLOCAL(cursor.getString(6));
                relatorio.setVLRPES(cursor.getString(7));
                relatorio.setVLRMAOS(cursor.getString(8));
                relatorio.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    //INSERE CLIENTE
    public int insereCliente(String nomecliente, String enderecocli, String telcli, String observacaocli) {
        // Stores all four client values as text in tblcliente. insert's -1 failure result selects
        // the error id, and any row id selects the success id.
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        ContentValues valores = new ContentValues(); // Recebe os valores a serem inseridos
        valores.put("nomecliente", nomecliente);
        valores.put("enderecocli", enderecocli);
        valores.put("telcli", telcli);
        valores.put("observacaocli", observacaocli);
        resultado = db.insert("tblcliente", null, valores);
        db.close();
        if (resultado == -1)
            return R.string.erroInserirCliente;
        else
            return R.string.clienteCadSucesso;
    }

    /**
     * Loads every client sorted by nomecliente and maps the five columns, in colunas order, onto
     * Clientes. Returns an empty list when there are no clients.
     */
    public List<Clientes> consCliente() {
        String[] colunas = new String[] {"_idcli", "nomecliente", "enderecocli", "telcli", "observacaocli"};
        List<Clientes> cliente = new ArrayList<Clientes>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tblcliente", colunas, null, null, null, null, "nomecliente ASC", null);
        if(cursor.moveToFirst()) {
            do {
                Clientes clientes = new Clientes();
                cliente.add(clientes);
                // _idcli is an id but is read with getString, so Clientes receives it as text.
                clientes.setIDCLI(cursor.getString(0));
                clientes.setNOMECLIENTE(cursor.getString(1));
                clientes.setENDERECOCLI(cursor.getString(2));
                clientes.setTELCLI(cursor.getString(3));
                clientes.setOBSERVACAOCLI(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cliente;
    }

    /**
     * Removes the client whose _idcli equals id. The int id is concatenated into the where clause,
     * and delete's removed-row count is compared only against -1.
     */
    public int deletaCliente(int id) {
        long resultado;
        String where = "_idcli=" + id;
        db = banco.getReadableDatabase();
        resultado = db.delete("tblcliente", where, null);
        db.close();
        if (resultado == -1)
            return R.string.erroDeletarCliente;
        else
            return R.string.clienteDeletadoSuccesso;
    }

    /**
     * Overwrites all four client columns for the row whose _idcli equals id. A null argument
     * writes NULL, so callers must pass the current value of any field they are not changing.
     */
    public int editaCliente(int id, String nomecliente, String enderecocli, String telcli, String observacaocli) {
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        // With an int id, the clause reads like "_idcli=3" and needs no whereArgs.
        String where = "_idcli=" + id;
        ContentValues valores = new ContentValues(); // Recebe os valores a serem gravados
        valores.put("nomecliente", nomecliente);
        valores.put("enderecocli", enderecocli);
        valores.put("telcli", telcli);
        valores.put("observacaocli", observacaocli);
        resultado = db.update("tblcliente", valores, where, null);
        db.close();
        if (resultado == -1)
            return R.string.erroEditarCliente;
        else
            return R.string.clienteEditadoSucesso;
    }

    /**
     * Returns only the client names, sorted alphabetically, as an ArrayList of strings. Duplicate
     * names are kept because the query has no DISTINCT.
     */
    public ArrayList<String> consNomeCliente() {
        String[] colunas = new String[] {"nomecliente"};
        ArrayList<String> cliente = new ArrayList<>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tblcliente", colunas, null, null, null, null, "nomecliente ASC", null);
        if(cursor.moveToFirst()) {
            do {
                cliente.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cliente;
    }

    //verifica existência de agendamento no dia e horário selecionado
    public List<Horarios> consHorarioDuplo(int dia, String hora) {
        // Returns every appointment booked on exactly this dia and horaini. An empty list means
        // the slot is free, and any element means it is already taken. Both values are compared as
        // exact matches, so hora must be written the same way as the stored horaini text to be
        // found.
        List<Horarios> rel = new ArrayList<Horarios>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tblagenda WHERE dia = ? AND horaini = ?";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dia), String.valueOf(hora)});
        if(cursor.moveToFirst()) {
            do {
                Horarios horarios = new Horarios();
                rel.add(horarios);
                horarios.setID(cursor.getString(0));
                horarios.setCLIENTE(cursor.getString(1));
                horarios.setDIA(cursor.getString(2));
                horarios.setHORA_INI(cursor.getString(3));
                horarios.setMAOS(cursor.getString(4));
                horarios.setPES(cursor.getString(5));
                horarios.setLOCAL(cursor.getString(6));
                horarios.setVLRPES(cursor.getString(7));
                horarios.setVLRMAOS(cursor.getString(8));
                horarios.setDETALHES(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return rel;
    }

    //INSERE DESPESA
    public int insereDespesa(String nomedespesa, String tipodespesa, int diadespesa, int vlrdespesa, String  observacaodespesa) {
        // Inserts one expense, with diadespesa and vlrdespesa stored as integers and the name,
        // type and observation as text. Returns the error id only when insert reports -1.
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        ContentValues valores = new ContentValues(); // Recebe os valores a serem inseridos
        valores.put("nomedespesa", nomedespesa);
        valores.put("tipodespesa", tipodespesa);
        valores.put("diadespesa", diadespesa);
        valores.put("vlrdespesa", vlrdespesa);
        valores.put("observacaodespesa", observacaodespesa);
        resultado = db.insert("tbldespesa", null, valores);
        db.close();
        if (resultado == -1)
            return R.string.erroInserirDespesa;
        else
            return R.string.despesaCadSucesso;
    }


    //FILTRA DESPESAS PELO DIA
    public List<Despesas> filtraDadosDesp(String filtro) {
        // Returns the expenses whose diadespesa equals filtro, sorted by name. The six columns are
        // read back by their position in this array.
        String[] colunas = new String[] {"_iddespesa", "nomedespesa", "tipodespesa", "diadespesa", "vlrdespesa", "observacaodespesa"};
        List<Despesas> despesas = new ArrayList<Despesas>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tbldespesa", colunas, "diadespesa=?", new String[] {filtro}, null, null, "nomedespesa ASC", null);
        if(cursor.moveToFirst()) {
            do {
                Despesas consDespesas = new Despesas();
                despesas.add(consDespesas);
                consDespesas.setIDDESPESA(cursor.getString(0));
                consDespesas.setNOMEDESPESA(cursor.getString(1));
                consDespesas.setTIPODESPESA(cursor.getString(2));
                consDespesas.setDIADESPESA(cursor.getString(3));
                consDespesas.setVLRDESPESA(cursor.getString(4));
                consDespesas.setOBSERVACAODESPESA(cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return despesas;
    }

    //CARREGA LISTA DE DESPESAS
    public List<Despesas> carregaDadosDespesa() {
        // Loads all expenses, by day and then by name within a day. The list is empty when
        // tbldespesa has no rows.
        String[] colunas = new String[] {"_iddespesa", "nomedespesa", "tipodespesa", "diadespesa", "vlrdespesa", "observacaodespesa"};
        List<Despesas> despesas = new ArrayList<Despesas>();
        db = banco.getReadableDatabase();
        @SuppressLint("Recycle")
        Cursor cursor = db.query("tbldespesa", colunas, null, null, null, null, "diadespesa ASC, nomedespesa ASC", null);
        if(cursor.moveToFirst()) {
            do {
                Despesas consDespesas = new Despesas();
                despesas.add(consDespesas);
                consDespesas.setIDDESPESA(cursor.getString(0));
                consDespesas.setNOMEDESPESA(cursor.getString(1));
                consDespesas.setTIPODESPESA(cursor.getString(2));
                consDespesas.setDIADESPESA(cursor.getString(3));
                consDespesas.setVLRDESPESA(cursor.getString(4));
                consDespesas.setOBSERVACAODESPESA(cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return despesas;
    }

    //CARREGA LISTA DE DESPESAS ENTRE DUAS DATAS
    public List<Despesas> carregaDespesaMes(String dataIni, String dataFim) {
        // Returns expenses whose diadespesa lies between dataIni and dataFim, both ends included,
        // sorted like carregaDadosDespesa. SELECT * reads by position, so indexes 0 to 5 assume
        // tbldespesa's columns follow the order used in the colunas arrays above.
        List<Despesas> despesa = new ArrayList<Despesas>();
        db = banco.getReadableDatabase();
        String selectQuery = "SELECT * FROM tbldespesa WHERE diadespesa BETWEEN ? AND ? order by diadespesa ASC, nomedespesa ASC";
        @SuppressLint("Recycle")
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(dataIni), String.valueOf(dataFim)});
        if(cursor.moveToFirst()) {
            do {
                Despesas consDespesa = new Despesas();
                despesa.add(consDespesa);
                consDespesa.setIDDESPESA(cursor.getString(0));
                consDespesa.setNOMEDESPESA(cursor.getString(1));
                consDespesa.setTIPODESPESA(cursor.getString(2));
                consDespesa.setDIADESPESA(cursor.getString(3));
                consDespesa.setVLRDESPESA(cursor.getString(4));
                consDespesa.setOBSERVACAODESPESA(cursor.getString(5));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return despesa;
    }

    //DELETA DESPESA
    public int deletaDespesa(int id){
        // Removes the expense whose _iddespesa equals id. Only a delete result of -1 selects the
        // error id.
        long resultado;
        String where = "_iddespesa=" + id;
        db = banco.getReadableDatabase();
        resultado = db.delete("tbldespesa", where, null);
        db.close();
        if (resultado == -1)
            return R.string.erroDeletarDespesa;
        else
            return R.string.despesaDeletadaSucesso;
    }

    //EDITA DESPESA
    public int editaDespesa(int iddespesa, String nomedespesa, String tipodespesa, int diadespesa, int vlrdespesa, String observacaodespesa) {
        // Rewrites all five data columns of the expense whose _iddespesa equals iddespesa. Every
        // value is always sent, so a null text argument replaces the stored one with NULL.
        long resultado;
        db = banco.getWritableDatabase(); // Abre o banco de dados para escrita
        // iddespesa is an int, so the clause holds only a number, for example "_iddespesa=4".
        String where = "_iddespesa=" + iddespesa;
        ContentValues valores = new ContentValues(); // Recebe os valores a serem gravados
        valores.put("nomedespesa", nomedespesa);
        valores.put("tipodespesa", tipodespesa);
        valores.put("diadespesa", diadespesa);
        valores.put("vlrdespesa", vlrdespesa);
        valores.put("observacaodespesa", observacaodespesa);
        resultado = db.update("tbldespesa", valores, where, null);
        db.close(); // Fecha a conexão com o banco
        if (resultado == -1)
            return R.string.erroEditarDespesa;
        else
            return R.string.despesaEditadaSucesso;
    }
}
