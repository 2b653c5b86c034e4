/*
 * Opens the SQLite database agenda.db at schema version 6 and defines the table and column names
 * for appointments, clients and expenses. onCreate creates all three tables with IF NOT EXISTS, so
 * it runs on a new install and again at the end of each onUpgrade branch to add whichever tables
 * are missing. onUpgrade picks a branch by the pair of old and new versions and first adds the
 * appointment columns that the old schema lacked.
 */
package com.lorvinex.agendadasunhas;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CriaBanco extends SQLiteOpenHelper {

	private static final String NOME_BANCO = "agenda.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade with the stored version as
	 * oldVersion, so onUpgrade needs a branch for the new pair.
	 */
	private static final  int VERSAO = 6;
	public static final String TBL_AGENDA = "tblagenda";
	public static final String TBL_CLIENTE = "tblcliente";
	public static final String TBL_DESPESA = "tbldespesa";
	/**
	 * Android cursor adapters need a row id column named _id; only tblagenda uses it, and the
	 * other tables have their own id names.
	 */
	public static final String ID = "_id";
	public static final String IDCLI = "_idcli";
	public static final String IDDESPESA = "_iddespesa";
	public static final String DIA = "dia";
	public static final String HORA_INI = "horaini";
	public static final String CLIENTE = "cliente";
	public static final String NOMECLIENTE = "nomecliente";
	public static final String NOMEDESPESA = "nomedespesa";
	public static final String TIPODESPESA = "tipodespesa";
	public static final String DIADESPESA = "diadespesa";
	public static final String MAOS = "maos";
	public static final String PES = "pes";
	public static final String LOCAL = "local";
	public static final String VLRPES = "vlrpes";
	public static final String VLRMAOS = "vlrmaos";
	public static final String DETALHES = "detalhes";
	public static final String ENDERECOCLI = "enderecocli";
	public static final String TELCLI = "telcli";
	public static final String OBSERVACAOCLI = "observacaocli";
	public static final String VLRDESPESA = "vlrdespesa";
	public static final String OBSERVACAODESPESA = "observacaodespesa";

	public CriaBanco(Context context) {
		super(context, NOME_BANCO, null, VERSAO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Day, foot value and hand value are integer columns; the rest are text.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_AGENDA + "("+ ID + " integer primary key autoincrement," + CLIENTE + " text," + DIA + " integer,"
				+ HORA_INI + " text," + MAOS + " text," + PES + " text,"+ LOCAL + " text,"+ VLRPES + " integer,"+ VLRMAOS + " integer,"+ DETALHES + " text )");
		// The table name is written out here and matches TBL_CLIENTE.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblcliente("+ IDCLI +" integer primary key autoincrement,"+ NOMECLIENTE +" text,"+ ENDERECOCLI +" text,"+ TELCLI + " text,"+ OBSERVACAOCLI +" text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_DESPESA + "("+ IDDESPESA + " integer primary key autoincrement," + NOMEDESPESA + " text," + TIPODESPESA + " text,"
				+ DIADESPESA + " integer," + VLRDESPESA + " integer," + OBSERVACAODESPESA + " text)");
	}

	/**
	 * Each branch matches an exact old and new pair and adds only the columns that the old schema
	 * lacked, since ADD COLUMN fails on a column that already exists; the closing onCreate then
	 * creates any missing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//vai pegar a versão 1 e que quer atualizar para a  2 fara o update
		if (newVersion ==2){
			// This first check stands apart from the else-if chain, so it runs for any upgrade
			// whose new version is 2.
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN " + LOCAL + " CHAR(50)" );
			onCreate(db);
		}
		if (newVersion ==3 && oldVersion == 2) {
			// Upper-case VLRPES and VLRMAOS name the same columns as vlrpes and vlrmaos, because
			// SQLite column names ignore case.
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRPES INTEGER" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRMAOS INTEGER" );
			onCreate(db);
		}
		else if(newVersion ==3 && oldVersion == 1) {
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN " + LOCAL + " CHAR(50)" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRPES INTEGER" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRMAOS INTEGER" );
			onCreate(db);
		}
		else if(newVersion ==4 && oldVersion == 1) {
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN " + LOCAL + " CHAR(50)" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRPES INTEGER" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRMAOS INTEGER" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN DETALHES CHAR(200)" );
			onCreate(db);
		}
		else if(newVersion ==4 && oldVersion == 2) {
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRPES INTEGER" );
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRMAOS INTEGER" );
			// Calling onCreate twice does no harm, since every statement in it uses IF NOT EXISTS.
			onCreate(db);
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN DETALHES CHAR(200)" );
			onCreate(db);
		}
		else if(newVersion ==4 && oldVersion == 3) {
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN DETALHES CHAR(200)" );
			onCreate(db);
		}
		else if(newVersion ==5 && oldVersion == 4) {
			// The following onCreate also creates tbldespesa, so a 4 to 5 upgrade ends with all
			// three tables.
			db.execSQL("CREATE TABLE IF NOT EXISTS tblcliente("+ IDCLI +" integer primary key autoincrement,"+ NOMECLIENTE +" text,"+ ENDERECOCLI +" text,"+ TELCLI + " text,"+ OBSERVACAOCLI +" text)");
			onCreate(db);
		}
		else if(newVersion ==5 && oldVersion == 3) {
			db.execSQL("CREATE TABLE IF NOT EXISTS tblcliente("+ IDCLI +" integer primary key autoincrement,"+ NOMECLIENTE +" text,"+ ENDERECOCLI +" text,"+ TELCLI + " text,"+ OBSERVACAOCLI +" text)");
			onCreate(db);
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN DETALHES CHAR(200)" );
			onCreate(db);
		}
		else if(newVersion ==6 && oldVersion == 5) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_DESPESA + "("+ IDDESPESA + " integer primary key autoincrement," + NOMEDESPESA + " text," + TIPODESPESA + " text,"
					+ DIADESPESA + " integer," + VLRDESPESA + " integer," + OBSERVACAODESPESA + " text)");
			onCreate(db);
		}
		else if(newVersion ==6 && oldVersion == 4) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_DESPESA + "("+ IDDESPESA + " integer primary key autoincrement," + NOMEDESPESA + " text," + TIPODESPESA + " text,"
					+ DIADESPESA + " integer," + VLRDESPESA + " integer," + OBSERVACAODESPESA + " text)");
			onCreate(db);
			db.execSQL("CREATE TABLE IF NOT EXISTS tblcliente("+ IDCLI +" integer primary key autoincrement,"+ NOMECLIENTE +" text,"+ ENDERECOCLI +" text,"+ TELCLI + " text,"+ OBSERVACAOCLI +" text)");
			onCreate(db);
		}
		else if(newVersion ==6 && oldVersion <= 3) {
			// Versions 1 to 3 lack the appointment columns added since then; onCreate adds the
			// client and expense tables.
			if (oldVersion == 1) {
				// Only version 1 lacks the LOCAL column.
				db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN " + LOCAL + " CHAR(50)" );
			}
			// Traced: from version 2 the LOCAL step is skipped and VLRPES, VLRMAOS and DETALHES
			// are added; from version 3 only DETALHES is added.
			if (oldVersion <= 2) {
				db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRPES INTEGER" );
				db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN VLRMAOS INTEGER" );
			}
			// DETALHES is added for every old version from 1 to 3.
			db.execSQL("ALTER TABLE "+ TBL_AGENDA + " ADD COLUMN DETALHES CHAR(200)" );
			onCreate(db);
		}
	}

}
