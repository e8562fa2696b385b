/*
 * Names the idioma table, one language entry per row tied to its owner by ID_USUARIO, and builds
 * the SQL that DBHelper.onCreate runs for it.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class IdiomaContract {

    public static final String TABLE_NAME = "idioma";
    public static final String OBJECT_NAME = "idioma";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String IDIOMA = "idioma";
        public static final String IDIOMA_NIVEL = "idioma_nivel";
        public static final String DESCRICAO = "descricao";
        public static final String FL_NATIVA = "fl_nativa";
        /**
         * Spelled in lower case, but SQLite ignores case in column names, so "SEQUENCIA" names
         * this column too.
         */
        public static final String SEQUENCIA = "sequencia";
        public static final String INSTITUICAO = "instituicao";
    }

    public static String[] columns = {Columns.ID, Columns.ID_USUARIO, Columns.IDIOMA, Columns.IDIOMA_NIVEL,
            Columns.DESCRICAO, Columns.FL_NATIVA, Columns.SEQUENCIA, Columns.INSTITUICAO};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + IdiomaContract.TABLE_NAME;
    /**
     * No column has a default, so FL_NATIVA and the other TEXT fields store null when omitted; the
     * columns array lists all eight in this same order.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.IDIOMA + " TEXT, "
            + Columns.IDIOMA_NIVEL + " TEXT, "
            + Columns.DESCRICAO + " TEXT, "
            + Columns.FL_NATIVA + " TEXT, "
            + " " + Columns.SEQUENCIA + " INTEGER, "
            + " " + Columns.INSTITUICAO + " TEXT)";
}
