/*
 * Names the curso_extra_curricular table and its twelve columns and builds the SQL that
 * DBHelper.onCreate runs for it. Each row is one extra course, tied to its owner through the
 * integer ID_USUARIO.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class CursoExtraCurricularContract {

    public static final String TABLE_NAME = "curso_extra_curricular";
    public static final String OBJECT_NAME = "cursoExtraCurricular";

    public static final class Columns {
        public static final String ID = "id";
        public static final String ID_USUARIO = "id_usuario";
        public static final String CURSO = "curso";
        public static final String INSTITUICAO = "instituicao";
        public static final String CURSO_STATUS = "curso_status";
        public static final String DT_INICIO = "dt_inicio";
        public static final String DT_FIM = "dt_fim";
        public static final String DESCRICAO = "descricao";
        public static final String DT_INICIO_ORDER = "dt_inicio_order";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String CARGA_HORARIA = "CARGA_HORARIA";
        public static final String URL_CERTIFICADO = "URL_CERTIFICADO";
    }

    /**
     * Lists all twelve columns in CREATE_TABLE order, so as a projection it gives cursor index 0
     * for ID through 11 for URL_CERTIFICADO.
     */
    public static String[] columns = {Columns.ID, Columns.ID_USUARIO, Columns.CURSO, Columns.INSTITUICAO,
            Columns.CURSO_STATUS, Columns.DT_INICIO, Columns.DT_FIM, Columns.DESCRICAO, Columns.DT_INICIO_ORDER,
            Columns.SEQUENCIA, Columns.CARGA_HORARIA, Columns.URL_CERTIFICADO};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + CursoExtraCurricularContract.TABLE_NAME;
    /**
     * Apart from the AUTOINCREMENT id, only ID_USUARIO and SEQUENCIA are INTEGER. The dates,
     * DT_INICIO_ORDER and CARGA_HORARIA are TEXT, so ordering by them compares strings. No column
     * has a default, so omitted values are stored as null.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_USUARIO + " INTEGER, "
            + Columns.CURSO + " TEXT, "
            + Columns.INSTITUICAO + " TEXT, "
            + Columns.CURSO_STATUS + " TEXT, "
            + Columns.DT_INICIO + " TEXT, "
            + Columns.DT_FIM + " TEXT, "
            + Columns.DESCRICAO + " TEXT, "
            + " " + Columns.DT_INICIO_ORDER + " TEXT, "
            + " " + Columns.SEQUENCIA + " INTEGER , "
            + " " + Columns.CARGA_HORARIA + " TEXT, "
            + " " + Columns.URL_CERTIFICADO + " TEXT)";
}
