/*
 * Describes the topico SQLite table and the two numberings its topics use. ID gives each of twelve
 * topics a fixed number and SEQUENCIA gives its position; the two agree for every topic except
 * APRESENTACAO, REFERENCIA and INFORMACAO_ADICIONAL, where APRESENTACAO moves to the end. The
 * Sequencia array maps one numbering to the other, while CREATE_TABLE and columns share the
 * Columns name constants. ModeloCurriculo numbers four variants apart from either scheme.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class TopicoContract {

    public static final class Columns {
        public static final String ID = "ID";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String TOPICO = "TOPICO";
        public static final String TOPICO_RESUME = "TOPICO_RESUME";
        public static final String ICONE = "ICONE";
        public static final String ICONE_SUCCESS = "ICONE_SUCCESS";
        public static final String ICONE_WORNING = "ICONE_WORNING";
        public static final String CLASS_NAME = "CLASS_NAME";
        public static final String ARRAY_RESOURCES_SUGESTAO = "ARRAY_RESOURCES_SUGESTAO";
    }

    /**
     * Fixed numbers 0 to 11, one per topic; APRESENTACAO is 9 here but 11 in SEQUENCIA.
     */
    public static final class ID {
        public static final int FOTO = 0;
        public static final int DADOS_PESSOAIS = 1;
        public static final int OBJETIVO = 2;
        public static final int RESUMO_QUALIFICACOES = 3;
        public static final int FORMACAO_EDUCACAO = 4;
        public static final int EXPERIENCIA_PROFISSIONAL = 5;
        public static final int CURSO_EXTRACURRICULARES = 6;
        public static final int QUALIFICACOES_PROFISSIONAL = 7;
        public static final int IDIOMAS = 8;
        public static final int APRESENTACAO = 9;
        public static final int REFERENCIA = 10;
        public static final int INFORMACAO_ADICIONAL= 11;
    }

    /**
     * Positions 0 to 11: REFERENCIA and INFORMACAO_ADICIONAL each sit one lower than their ID, and
     * APRESENTACAO takes the last slot, 11.
     */
    public static final class SEQUENCIA{
        public static final int FOTO = 0;
        public static final int DADOS_PESSOAIS = 1;
        public static final int OBJETIVO = 2;
        public static final int RESUMO_QUALIFICACOES = 3;
        public static final int FORMACAO_EDUCACAO =4;
        public static final int EXPERIENCIA_PROFISSIONAL = 5;
        public static final int CURSO_EXTRACURRICULARES = 6;
        public static final int QUALIFICACOES_PROFISSIONAL = 7;
        public static final int IDIOMAS = 8;
        public static final int REFERENCIA = 9;
        public static final int INFORMACAO_ADICIONAL= 10;
        public static final int APRESENTACAO = 11;
    }

    /**
     * Four values 0 to 3, independent of both the ID and SEQUENCIA numbers.
     */
    public static final class ModeloCurriculo {
        public static final int COM_EXPERIENCIA = 0;
        public static final int SEM_EXPERIENCIA = 1;
        public static final int JOVEM_APRENDIZ = 2;
        public static final int ESTAGIARIO = 3;
    }

    public static final String TABLE_NAME = "topico";
    public static final String OBJECT_NAME = "topico";

    /**
     * Indexed by ID and holding SEQUENCIA values, so Sequencia[ID.X] equals SEQUENCIA.X for every
     * topic: index 9 is ID.APRESENTACAO and holds 11, and index 10 is ID.REFERENCIA and holds 9.
     * Changing either inner class means reordering this array to keep that match.
     */
    public static  int[] Sequencia = {
        SEQUENCIA.FOTO,
        SEQUENCIA.DADOS_PESSOAIS,
        SEQUENCIA.OBJETIVO,
        SEQUENCIA.RESUMO_QUALIFICACOES,
        SEQUENCIA.FORMACAO_EDUCACAO,
        SEQUENCIA.EXPERIENCIA_PROFISSIONAL,
        SEQUENCIA.CURSO_EXTRACURRICULARES,
        SEQUENCIA.QUALIFICACOES_PROFISSIONAL,
        SEQUENCIA.IDIOMAS,
        SEQUENCIA.APRESENTACAO,
        SEQUENCIA.REFERENCIA,
        SEQUENCIA.INFORMACAO_ADICIONAL
    };
    public static String[] columns ={
        Columns.ID,
        Columns.SEQUENCIA,
        Columns.TOPICO,
        Columns.TOPICO_RESUME,
        Columns.ICONE,
        Columns.ICONE_SUCCESS,
        Columns.ICONE_WORNING,
        Columns.CLASS_NAME,
        Columns.ARRAY_RESOURCES_SUGESTAO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME ;

    /**
     * ID has neither PRIMARY KEY nor AUTOINCREMENT, so the inserting code supplies ids and the
     * schema does not reject duplicates; ARRAY_RESOURCES_SUGESTAO is INTEGER, unlike the text
     * fields around it.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER,  "
            + Columns.SEQUENCIA + " INTEGER,  "
            + Columns.TOPICO + " TEXT,  "
            + Columns.TOPICO_RESUME + " TEXT,  "
            + Columns.ICONE + " TEXT,  "
            + Columns.ICONE_SUCCESS + " TEXT,  "
            + Columns.ICONE_WORNING + " TEXT,  "
            + Columns.CLASS_NAME + " TEXT,  "
            + Columns.ARRAY_RESOURCES_SUGESTAO + " INTEGER"
            + ")";

}
