/*
 * Names the experiencia_profissional_destaque table and builds the SQL that DBHelper.onCreate runs
 * for it. Each row holds DESTAQUE text with an integer ID_EXPERIENCIA_PROFISSIONAL and a
 * SEQUENCIA.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class ExperienciaProfissionalDestaqueContract {

    public static final String TABLE_NAME = "experiencia_profissional_destaque";
    public static final String OBJECT_NAME = "experiencia_profissional_destaque";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_EXPERIENCIA_PROFISSIONAL = "ID_EXPERIENCIA_PROFISSIONAL";
        public static final String DESTAQUE = "DESTAQUE";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    public static String[] columns = {Columns.ID, Columns.ID_EXPERIENCIA_PROFISSIONAL, Columns.DESTAQUE, Columns.SEQUENCIA};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    /**
     * ID_EXPERIENCIA_PROFISSIONAL has no REFERENCES clause, so SQLite neither checks its value nor
     * deletes these rows along with any other row.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_EXPERIENCIA_PROFISSIONAL + " INTEGER, "
            + " " + Columns.DESTAQUE + " TEXT, "
            + " " + Columns.SEQUENCIA + " INTEGER)";
}
