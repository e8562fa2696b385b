/*
 * Names the experiencia_profissional table, one job entry per row tied to its owner by the integer
 * ID_USUARIO, and builds the SQL that DBHelper.onCreate runs for it.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class ExperienciaProfissionalContract {

    public static final String TABLE_NAME = "experiencia_profissional";
    public static final String OBJECT_NAME = "experienciaProfissional";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String EMPRESA = "empresa";
        public static final String CARGO = "cargo";
        public static final String DT_INICIO = "dt_inicio";
        public static final String DT_FIM = "dt_fim";
        public static final String FL_EMPREGO_ATUAL = "fl_emprego_atual";
        public static final String ATIVIDADES = "atividades";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String SEGMENTO_EMPRESA = "segmento_empresa";
    }
    
    /**
     * Has the same twelve names as the table, but FL_EMPREGO_ATUAL comes before ATIVIDADES here
     * while CREATE_TABLE puts ATIVIDADES first. As a projection, the cursor indexes follow this
     * array's order.
     */
    public static String[] columns = {Columns.ID, Columns.ID_USUARIO, Columns.EMPRESA, Columns.CARGO,
            Columns.DT_INICIO, Columns.DT_FIM, Columns.FL_EMPREGO_ATUAL, Columns.ATIVIDADES,
            Columns.SEQUENCIA, Columns.CIDADE, Columns.UF, Columns.SEGMENTO_EMPRESA};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + ExperienciaProfissionalContract.TABLE_NAME;
    /**
     * FL_EMPREGO_ATUAL defaults to 'N', so a row inserted without it reads back 'N'; the other
     * TEXT columns have no default and store null when omitted.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.EMPRESA + " TEXT, "
            + Columns.CARGO + " TEXT, "
            + Columns.DT_INICIO + " TEXT, "
            + Columns.DT_FIM + " TEXT, "
            + Columns.ATIVIDADES + " TEXT, "
            + " " + Columns.FL_EMPREGO_ATUAL + " TEXT default 'N', "
            + " " + Columns.SEQUENCIA + " INTEGER, "
            + " " + Columns.CIDADE + " TEXT, "
            + " " + Columns.UF + " TEXT, "
            + " " + Columns.SEGMENTO_EMPRESA + " TEXT)";
}
