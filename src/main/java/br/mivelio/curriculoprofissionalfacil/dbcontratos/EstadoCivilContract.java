/*
 * Names the two-column estado_civil table, an AUTOINCREMENT id and a TEXT estado_civil, and builds
 * the DROP and CREATE statements DBHelper.onCreate runs for it.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class EstadoCivilContract {

    public static final String TABLE_NAME = "estado_civil";
    public static final String OBJECT_NAME = "estadoCivil";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ESTADO_CIVIL = "estado_civil";
    }

    /**
     * Both columns, in the same order as CREATE_TABLE.
     */
    public static String[] columns = {Columns.ID, Columns.ESTADO_CIVIL};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + EstadoCivilContract.TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ESTADO_CIVIL + " TEXT )";
}
