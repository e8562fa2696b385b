/*
 * Names the informacao_adicional SQLite table and its four columns, and holds the statements that
 * drop and create it; columns repeats the same names in the order used as a query projection.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class InformacaoAdicionalContract {

    public static final class Columns {

        public static final String ID = "ID";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String DESCRICAO = "DESCRICAO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static final String OBJECT_NAME = "informacao_adicional";
    public static final String TABLE_NAME = "informacao_adicional";

    public static String[] columns = {
        Columns.ID,
        Columns.ID_USUARIO,
        Columns.DESCRICAO,
        Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME ;

    /**
     * ID is AUTOINCREMENT, so SQLite assigns ids on insert and never reuses one from a deleted
     * row; ID_USUARIO and SEQUENCIA are plain integers with no constraint.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.ID_USUARIO + " INTEGER,  "
            + Columns.DESCRICAO + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER"
            + ")";
}
