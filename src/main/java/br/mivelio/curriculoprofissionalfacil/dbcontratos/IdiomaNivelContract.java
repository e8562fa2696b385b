/*
 * Names the two-column idioma_nivel table, an AUTOINCREMENT id and a TEXT idioma_nivel, and builds
 * the DROP and CREATE statements DBHelper.onCreate runs for it.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class IdiomaNivelContract {

    public static final String TABLE_NAME = "idioma_nivel";
    public static final String OBJECT_NAME = "idiomaNivel";

    public static final class Columns {
        public static final String ID = "id";
        public static final String IDIOMA_NIVEL = "idioma_nivel";
    }

    public static String[] columns = {Columns.ID, Columns.IDIOMA_NIVEL};

    /**
     * IF EXISTS lets this run on a new file where the table is absent.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + IdiomaNivelContract.TABLE_NAME;
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.IDIOMA_NIVEL + " TEXT )";
}
