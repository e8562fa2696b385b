/*
 * Describes the qualificacao_profissional SQLite table: its column names, the columns array used
 * as a query projection, and the drop and create statements built from the same constants so the
 * names stay in step. OBJECT_NAME differs from TABLE_NAME here, so code that addresses the table
 * must use TABLE_NAME.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class QualificacaoProfissionalContract {

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String ATIVIDADE = "atividade";
        public static final String DESCRICAO = "descricao";
        /**
         * Unlike the lowercase names above this one is uppercase; SQLite treats column names
         * without regard to case, so the mix does not change the schema.
         */
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static final String TABLE_NAME = "qualificacao_profissional";
    public static final String OBJECT_NAME = "qualificacaoProfissional";

    public static String[] columns = {
        Columns.ID,
        Columns.ID_USUARIO,
        Columns.ATIVIDADE,
        Columns.DESCRICAO,
        Columns.SEQUENCIA
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME ;
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.ID_USUARIO + " INTEGER, "
            + Columns.ATIVIDADE + " TEXT, "
            + Columns.DESCRICAO + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER "
            + ")";

}
