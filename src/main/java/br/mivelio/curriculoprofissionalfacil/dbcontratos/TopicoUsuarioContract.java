/*
 * Describes the topico_usuario SQLite table, where each row pairs an ID_TOPICO and an ID_USUARIO
 * value with a TOPICO_NOME, a SEQUENCIA position and an FL_ATIVO text flag, plus the columns
 * projection and the drop and create statements.
 */
package br.mivelio.curriculoprofissionalfacil.dbcontratos;

public class TopicoUsuarioContract {

    public static final class Columns {
        public static final String ID = "ID";
        public static final String ID_TOPICO = "ID_TOPICO";
        public static final String ID_USUARIO = "ID_USUARIO";
        public static final String TOPICO_NOME = "TOPICO_NOME";
        public static final String SEQUENCIA = "SEQUENCIA";
        public static final String FL_ATIVO = "FL_ATIVO";

    }

    public static final String TABLE_NAME = "topico_usuario";
    public static final String OBJECT_NAME = "topico_usuario";

    public static String[] columns ={
        Columns.ID,
        Columns.ID_TOPICO,
        Columns.ID_USUARIO,
        Columns.TOPICO_NOME,
        Columns.SEQUENCIA,
        Columns.FL_ATIVO
    };

    public static String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite rowid: an insert
     * with no id gets the largest current id plus one, and ids of deleted rows may be reused.
     */
    public static String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " ( "
            + Columns.ID + " INTEGER PRIMARY KEY,  "
            + Columns.ID_TOPICO + " INTEGER,  "
            + Columns.ID_USUARIO + " INTEGER,  "
            + Columns.TOPICO_NOME + " TEXT,  "
            + Columns.SEQUENCIA + " INTEGER,  "
            + Columns.FL_ATIVO + " TEXT"
            + ")";
}
