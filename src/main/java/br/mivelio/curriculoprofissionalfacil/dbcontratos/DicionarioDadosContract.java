/*
 * Names the dicionario_dados table, whose rows hold a label, a valor and an integer referencia,
 * and builds its DROP and CREATE statements for DBHelper.onCreate. It also groups a set of fixed
 * integer codes in PalavrasCV.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class DicionarioDadosContract {

    public static final String TABLE_NAME = "dicionario_dados";
    public static final String OBJECT_NAME = "dicionarioDados";

    public static final class Columns {
        public static final String ID = "id";
        public static final String LABEL = "label";
        public static final String VALOR = "valor";
        public static final String REFERENCIA = "referencia";
    }

    /**
     * The codes run from 1 to 18 with no gaps, and the number at the front of each name equals its
     * value; for example, _12CV_NOME is 12.
     */
    public static final class PalavrasCV {
        public static final int _1CV_ANOS = 1;
        public static final int _2CV_IDADE = 2;
        public static final int _3CV_TELEFONES = 3;
        public static final int _4CV_EMAIL = 4;
        public static final int _5CV_INSTITUICAO = 5;
        public static final int _6CV_PERIODO = 6;
        public static final int _7CV_ENDERECO = 7;
        public static final int _8CV_NASCIONALIDADE = 8;
        public static final int _9CV_DATA_NASCIMENTO = 9;
        public static final int _10CV_ESTADO_CIVIL = 10;
        public static final int _11CV_EMPREGO_ATUAL = 11;
        public static final int _12CV_NOME = 12;
        public static final int _13CV_TITULO_CV = 13;
        public static final int _14CV_APELIDO = 14;
        public static final int _15CV_WEBSITE = 15;
        public static final int _16CV_AUTORIZACAO_TRATAMENTO = 16;
        public static final int _17CV_CNH = 17;
        public static final int _18CV_CELULAR = 18;
    }

    public static String[] columns = {Columns.ID, Columns.LABEL, Columns.VALOR, Columns.REFERENCIA};

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + DicionarioDadosContract.TABLE_NAME;
    /**
     * REFERENCIA has DEFAULT 0, so a row inserted without it stores 0 rather than null; LABEL and
     * VALOR have no default and store null when omitted.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.LABEL + " TEXT, "
            + Columns.VALOR + " TEXT, "
            + " " + Columns.REFERENCIA + " INTEGER DEFAULT 0 )";
}
