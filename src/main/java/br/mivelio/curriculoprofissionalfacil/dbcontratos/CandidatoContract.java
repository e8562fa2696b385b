/*
 * Names the candidato table and its columns in one place and builds the SQL that DBHelper.onCreate
 * runs to drop and recreate it. Columns holds each column name as a constant, and columns is an
 * array of some of those names. DROP_TABLE and CREATE_TABLE are concatenated from TABLE_NAME and
 * the same constants, so renaming a constant changes the SQL and every user of the name together.
 * Each row holds one candidate's personal, contact, address and section-label data. Every field is
 * TEXT except the id and ID_ESTADO_CIVIL.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class CandidatoContract {

    /**
     * Used by both DROP_TABLE and CREATE_TABLE; an existing database file keeps whatever name it
     * was created with, because DBHelper.onUpgrade changes nothing.
     */
    public static final String TABLE_NAME = "candidato";
    public static final String OBJECT_NAME = "candidato";

    /**
     * Column names exactly as written into the SQL; SQLite matches column names without regard to
     * case, so upper-case values such as LOCAL_NASCIMENTO_UF and lower-case ones can be mixed in
     * queries.
     */
    public static final class Columns {
        public static final String ID = "id";
        public static final String FOTO = "foto";
        public static final String NOME = "nome";
        public static final String PROFISSAO = "profissao";
        public static final String NACIONALIDADE = "nacionalidade";
        public static final String ID_ESTADO_CIVIL = "id_estado_civil";
        public static final String DATA_NASCIMENTO = "data_nascimento";
        public static final String LOCAL_NASCIMENTO_UF = "LOCAL_NASCIMENTO_UF";
        public static final String TELEFONE = "telefone";
        public static final String EMAIL = "email";
        public static final String ENDERECO = "endereco";
        public static final String ENDERECO_NUMERO = "endereco_numero";
        public static final String ENDERECO_BAIRRO = "endereco_bairro";
        public static final String ENDERECO_CIDADE = "endereco_cidade";
        public static final String ENDERECO_UF = "endereco_uf";
        public static final String OBJETIVO = "objetivo";
        public static final String RESUMO_QUALIFICACAO = "resumo_qualificacao";
        public static final String WEBSITE = "website";
        /**
         * A TEXT column of its own, separate from the integer ID_ESTADO_CIVIL; CREATE_TABLE makes
         * both.
         */
        public static final String ESTADO_CIVIL = "estado_civil";
        public static final String LABEL_CIDADE = "label_cidade";
        public static final String LOCAL_NASCIMENTO = "local_nascimento";
        public static final String ASS_CV_NOME = "ass_cv_nome";
        public static final String ASS_CV_LOCAL_DATA = "ass_cv_local_data";
        public static final String NOME_CV_FILE = "nome_cv_file";
        public static final String LINKEDIN = "linkedin";
        public static final String CELULAR = "celular";
        public static final String CEP = "cep";
        public static final String ENDERECO_COMPLEMENTO = "endereco_complemento";
        public static final String CNH = "cnh";
        public static final String FILHOS = "filhos";
        /**
         * Created with DEFAULT 'N', so a row inserted without it reads back 'N' rather than null;
         * TIPO_CURRICULO and FL_PORTADOR_DEFICIENCIA get the same default.
         */
        public static final String CELULAR_IS_WHATSAPP = "celular_is_whatsapp";
        public static final String SITE_TIPO = "site_tipo";
        public static final String APRESENTACAO_ATUAL = "apresentacao_atual";
        public static final String LABEL_APRESENTACAO_ATUAL = "label_apresentacao_atual";
        public static final String TIPO_CURRICULO = "tipo_cv";
        public static final String FL_PORTADOR_DEFICIENCIA = "FL_PORTADOR_DEFICIENCIA";
        public static final String PORTADOR_DEFICIENCIA_CID = "PORTADOR_DEFICIENCIA_CID";


        public static final String LABEL_DADOS_PESSOAIS = "label_dados_pessoais";
        public static final String LABEL_OBJETIVO = "label_objetivo";
        public static final String LABEL_INFO_EDUCACIONAL = "label_info_educacional";
        public static final String LABEL_EXPERIENCIA_PROFISSIONAL = "label_experiencia_profissional";
        public static final String LABEL_CURSO_EXTRA_CURRICULAR = "label_curso_extra_curricular";
        public static final String LABEL_QUALI_PROFISSIONAL = "label_quali_profissional";
        public static final String LABEL_IDIOMA = "label_idioma";
        public static final String LABEL_APRESENTACAO = "label_apresentacao";

        public static final String APELIDO = "apelido";
        public static final String PRETENSAO_SALARIAL = "pretensao_salarial";
        public static final String SEXO = "sexo";
        public static final String ENDERECO_PAIS = "endereco_pais";
        public static final String FUMANTE = "fumante";
    }

    /**
     * Holds 36 of the 50 columns CREATE_TABLE makes. It leaves out the eight LABEL_ columns from
     * LABEL_DADOS_PESSOAIS to LABEL_APRESENTACAO, and also LABEL_APRESENTACAO_ATUAL, APELIDO,
     * PRETENSAO_SALARIAL, SEXO, ENDERECO_PAIS and FUMANTE. A projection taken from this array
     * therefore does not return those 14. Cursor indexes follow this array's order, not the
     * table's.
     */
    public static String[] columns = {Columns.ID, Columns.FOTO, Columns.NOME, Columns.PROFISSAO, Columns.NACIONALIDADE,
            Columns.ID_ESTADO_CIVIL, Columns.DATA_NASCIMENTO, Columns.LOCAL_NASCIMENTO_UF, Columns.TELEFONE
            , Columns.EMAIL, Columns.ENDERECO, Columns.ENDERECO_NUMERO, Columns.ENDERECO_BAIRRO, Columns.ENDERECO_CIDADE, Columns.ENDERECO_UF
            , Columns.OBJETIVO, Columns.RESUMO_QUALIFICACAO, Columns.WEBSITE, Columns.ESTADO_CIVIL, Columns.LABEL_CIDADE
            , Columns.LOCAL_NASCIMENTO, Columns.ASS_CV_NOME, Columns.ASS_CV_LOCAL_DATA
            , Columns.NOME_CV_FILE, Columns.LINKEDIN, Columns.CELULAR, Columns.CEP, Columns.ENDERECO_COMPLEMENTO, Columns.CNH, Columns.FILHOS
            , Columns.CELULAR_IS_WHATSAPP, Columns.SITE_TIPO, Columns.APRESENTACAO_ATUAL, Columns.TIPO_CURRICULO, Columns.FL_PORTADOR_DEFICIENCIA, Columns.PORTADOR_DEFICIENCIA_CID};

    /**
     * Evaluates to "DROP TABLE IF EXISTS candidato"; IF EXISTS keeps it from failing when the
     * table has never been made.
     */
    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + CandidatoContract.TABLE_NAME;
    /**
     * Joins one definition per column, each ending in ", " except the last, then ")"; the result
     * begins "CREATE TABLE candidato ( id INTEGER PRIMARY KEY AUTOINCREMENT,  foto TEXT, nome
     * TEXT". A column added in the middle needs its trailing comma or the statement will not
     * parse. With AUTOINCREMENT, SQLite gives each new row an id above any id used before, so ids
     * of deleted rows are not handed out again.
     */
    public static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + " " + Columns.FOTO + " TEXT, "
            + Columns.NOME + " TEXT, "
            + Columns.PROFISSAO + " TEXT, "
            + Columns.NACIONALIDADE + " TEXT, "
            + Columns.ID_ESTADO_CIVIL + " INTEGER, "
            + Columns.DATA_NASCIMENTO + " TEXT, "
            + Columns.LOCAL_NASCIMENTO_UF + " TEXT, "
            + Columns.TELEFONE + " TEXT, "
            + Columns.EMAIL + " TEXT, "
            + Columns.ENDERECO + " TEXT, "
            + Columns.ENDERECO_NUMERO + " TEXT, "
            + Columns.ENDERECO_BAIRRO + " TEXT, "
            + Columns.ENDERECO_CIDADE + " TEXT, "
            + Columns.ENDERECO_UF + " TEXT, "
            + Columns.OBJETIVO + " TEXT, "
            + Columns.RESUMO_QUALIFICACAO + " TEXT, "
            + Columns.LABEL_DADOS_PESSOAIS + " TEXT, "
            + Columns.LABEL_OBJETIVO + " TEXT, "
            + Columns.LABEL_INFO_EDUCACIONAL + " TEXT, "
            + Columns.LABEL_EXPERIENCIA_PROFISSIONAL + " TEXT, "
            + Columns.LABEL_CURSO_EXTRA_CURRICULAR + " TEXT, "
            + Columns.LABEL_QUALI_PROFISSIONAL + " TEXT, "
            + Columns.LABEL_IDIOMA + " TEXT, "
            + Columns.LABEL_APRESENTACAO + " TEXT, "
            + Columns.APELIDO + " TEXT, "
            + Columns.WEBSITE + " TEXT, "
            + Columns.PRETENSAO_SALARIAL + " TEXT, "
            + Columns.ESTADO_CIVIL + " TEXT, "
            + Columns.LABEL_CIDADE + " TEXT, "
            + Columns.SEXO + " TEXT, "
            + Columns.LOCAL_NASCIMENTO + " TEXT, "
            + Columns.ASS_CV_NOME + " TEXT, "
            + Columns.ASS_CV_LOCAL_DATA + " TEXT, "
            + Columns.NOME_CV_FILE + " TEXT, "
            + " " + Columns.LINKEDIN + " TEXT, "
            + " " + Columns.CELULAR + " TEXT, "
            + " " + Columns.CEP + " TEXT, "
            + " " + Columns.ENDERECO_COMPLEMENTO + " TEXT, "
            + " " + Columns.ENDERECO_PAIS + " TEXT, "
            + " " + Columns.CNH + " TEXT, "
            + " " + Columns.FILHOS + " TEXT, "
            + " " + Columns.FUMANTE + " TEXT, "
            + " " + Columns.CELULAR_IS_WHATSAPP + " TEXT DEFAULT 'N' , "
            + " " + Columns.SITE_TIPO + " TEXT, "
            + " " + Columns.APRESENTACAO_ATUAL + " TEXT, "
            + " " + Columns.LABEL_APRESENTACAO_ATUAL + " TEXT, "
            + " " + Columns.TIPO_CURRICULO + " TEXT DEFAULT 'N', "
            + " " + Columns.FL_PORTADOR_DEFICIENCIA + " TEXT DEFAULT 'N', "
            + " " + Columns.PORTADOR_DEFICIENCIA_CID + " TEXT DEFAULT '' "
            + ")";
}
