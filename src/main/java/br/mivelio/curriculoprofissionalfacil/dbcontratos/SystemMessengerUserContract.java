/*
 * Describes the system_messenger_user SQLite table, holding titulo and mensagem text, a text
 * fl_mensagem and an integer contador, with the columns projection and the drop and create
 * statements built from the same name constants. Unlike the other contracts here it has no
 * ID_USUARIO column, so its rows are not tied to any other row.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class SystemMessengerUserContract {

    public static final class Columns{
        public static final String ID = "id";
        public static final String TITULO = "titulo";
        public static final String MENSAGEM = "mensagem";
        public static final String FL_MENSAGEM = "fl_mensagem";
        public static final String CONTADOR = "contador";

    }

    public static final String OBJECT_NAME = "systemMessengerUser";
    public static final String TABLE_NAME = "system_messenger_user";

    public static String[] columns = {
        Columns.ID,
        Columns.TITULO,
        Columns.MENSAGEM,
        Columns.FL_MENSAGEM,
        Columns.CONTADOR
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME ;
    /**
     * fl_mensagem is declared TEXT rather than INTEGER, so its flag value is stored and compared
     * as a string.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,  "
            + Columns.TITULO + " TEXT, "
            + Columns.MENSAGEM + " TEXT, "
            + Columns.FL_MENSAGEM + " TEXT, "
            + Columns.CONTADOR + " INTEGER "
            + ")";

}
