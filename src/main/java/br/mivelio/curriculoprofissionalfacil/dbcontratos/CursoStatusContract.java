/*
 * Names the two-column curso_status table, an AUTOINCREMENT id plus a TEXT value, and builds the
 * DROP and CREATE statements DBHelper.onCreate runs for it.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class CursoStatusContract {

    public static final String TABLE_NAME = "curso_status";
    public static final String OBJECT_NAME = "cursoStatus";

    public static final class Columns {
        public static final String ID = "id";
        public static final String CURSO_STATUS = "curso_status";
    }

    public static String[] columns = {Columns.ID, Columns.CURSO_STATUS};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + CursoStatusContract.TABLE_NAME;
    /**
     * Evaluates to "CREATE TABLE curso_status ( id INTEGER PRIMARY KEY AUTOINCREMENT,
     * curso_status TEXT )".
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.CURSO_STATUS + " TEXT )";
}
