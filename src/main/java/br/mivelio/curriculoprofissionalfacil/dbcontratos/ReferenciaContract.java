/*
 * Describes the referencia SQLite table, where each row carries an ID_USUARIO integer, seven text
 * fields and a SEQUENCIA integer. The columns projection and the drop and create statements are
 * all built from the same Columns constants, so renaming one constant changes the table, the drop
 * and the queries together.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class ReferenciaContract {

    public static final class Columns {

        public static final String ID = "ID";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String NOME = "NOME";
        public static final String EMPRESA = "EMPRESA";
        public static final String CARGO = "CARGO";
        public static final String EMAIL = "EMAIL";
        public static final String TELEFONE = "TELEFONE";
        public static final String CELULAR = "CELULAR";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static final String OBJECT_NAME = "referencia";
    public static final String TABLE_NAME = "referencia";

    /**
     * Ten entries in the same order as CREATE_TABLE, from ID first to SEQUENCIA last.
     */
    public static String[] columns = {
        Columns.ID,
        Columns.ID_USUARIO,
        Columns.NOME,
        Columns.EMPRESA,
        Columns.CARGO,
        Columns.EMAIL,
        Columns.TELEFONE,
        Columns.CELULAR,
        Columns.DESCRICAO,
        Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME ;

    /**
     * ID is AUTOINCREMENT, so SQLite assigns ids and never reuses those of deleted rows; TELEFONE
     * and CELULAR are TEXT, so a leading zero or punctuation is stored exactly as entered.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.ID_USUARIO + " INTEGER,  "
            + Columns.NOME + " TEXT,  "
            + Columns.EMPRESA + " TEXT,  "
            + Columns.CARGO + " TEXT,  "
            + Columns.EMAIL + " TEXT,  "
            + Columns.TELEFONE + " TEXT,  "
            + Columns.CELULAR + " TEXT,  "
            + Columns.DESCRICAO + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER"
            + ")";
}
