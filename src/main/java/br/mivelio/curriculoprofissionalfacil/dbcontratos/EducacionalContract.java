/*
 * Names the educacional table of education entries and builds the SQL that DBHelper.onCreate runs
 * for it. Its column names are upper case, but SQLite matches names without regard to case, so
 * queries may spell them either way.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class EducacionalContract {

    public static final String TABLE_NAME = "educacional";
    public static final String OBJECT_NAME = "educacional";

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_CANDIDATO = "ID_CANDIDATO";
        public static final String GRAU_FORMACAO = "GRAU_FORMACAO";
        public static final String CURSO = "CURSO";
        public static final String INSTITUICAO = "INSTITUICAO";
        public static final String DT_INICIO = "DT_INICIO";
        public static final String DT_FIM = "DT_FIM";
        public static final String CURSO_STATUS= "CURSO_STATUS";
        public static final String PERIODO_CURSANDO = "PERIODO_CURSANDO";
        public static final String CIDADE = "CIDADE";
        public static final String UF = "UF";
        public static final String DESCRICAO_CURSO = "DESCRICAO_CURSO";
        public static final String SEQUENCIA = "SEQUENCIA";
    }

    /**
     * Lists all thirteen columns in CREATE_TABLE order, giving cursor index 0 for ID through 12
     * for SEQUENCIA when used as a projection.
     */
    public static String[] columns = {Columns.ID, Columns.ID_CANDIDATO, Columns.GRAU_FORMACAO,
            Columns.CURSO, Columns.INSTITUICAO, Columns.DT_INICIO,
            Columns.DT_FIM, Columns.CURSO_STATUS, Columns.PERIODO_CURSANDO,
            Columns.CIDADE, Columns.UF, Columns.DESCRICAO_CURSO, Columns.SEQUENCIA};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + EducacionalContract.TABLE_NAME;
    /**
     * Every TEXT column defaults to '', so an insert that sets only ID_CANDIDATO reads back empty
     * strings for the text fields, while an omitted SEQUENCIA stays null. ID_CANDIDATO has no
     * REFERENCES clause, so SQLite does not check it against any other table.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.ID_CANDIDATO + " INTEGER, "
            + " " + Columns.GRAU_FORMACAO + " TEXT DEFAULT '' , "
            + " " + Columns.CURSO + " TEXT DEFAULT '' , "
            + " " + Columns.INSTITUICAO + " TEXT DEFAULT '' , "
            + " " + Columns.DT_INICIO + " TEXT DEFAULT '' , "
            + " " + Columns.DT_FIM + " TEXT DEFAULT '' , "
            + " " + Columns.CURSO_STATUS + " TEXT DEFAULT '' , "
            + " " + Columns.PERIODO_CURSANDO + " TEXT DEFAULT '' , "
            + " " + Columns.CIDADE + " TEXT DEFAULT '' , "
            + " " + Columns.UF + " TEXT DEFAULT '' , "
            + " " + Columns.DESCRICAO_CURSO + " TEXT DEFAULT '' , "
            + " " + Columns.SEQUENCIA + " INTEGER)";
}
