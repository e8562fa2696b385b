/*
 * Keeps a user's professional qualifications, each an activity, a description and a sequence
 * number, in the qualificacao_profissional table, and maps them to QualificacaoProfissional
 * objects. One lazily built shared instance opens the writable database in its constructor, and
 * every query uses that handle. Both list methods select the rows of one user, ordered by
 * SEQUENCIA and then by id descending, and pass each row through fromCursor; objetct loads a
 * single row by id. Writes take their values from getContentValues, and deleteAllUsuario clears
 * all of one user's rows. Counting is only per Candidato.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.QualificacaoProfissional;

import java.util.ArrayList;
import java.util.List;

public class QualificacaoProfissionalDAO {

    /**
     * Shared instance, created on the first getInstance call and kept for the rest of the process.
     */
    private static QualificacaoProfissionalDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static QualificacaoProfissionalDAO getInstance(Context context) {
        if(instance == null) {
            // Uses the application context, so the long-lived instance does not hold the caller's
            // context.
            instance = new QualificacaoProfissionalDAO(context.getApplicationContext());
        }
        return instance;
    }

    private QualificacaoProfissionalDAO(Context ctx) {
        this.dbHelper = DBHelper.getInstance(ctx);
        // The writable handle is opened once here and reused by every later call.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * Unlike list(String) in the neighbouring DAO classes, cond here is not a SQL condition but
     * the user id value compared against id_usuario; for example, cond "3" returns the rows of
     * user 3.
     */
    public List<QualificacaoProfissional> list(String cond) {

        List<QualificacaoProfissional> list = new ArrayList<QualificacaoProfissional>();

        // the user id is bound as an argument instead of being concatenated into the SQL
        String where = "( id_usuario = ? )";

        // Sorts by ascending SEQUENCIA, with ties broken by id descending; for example, rows
        // (SEQUENCIA 2, id 1), (0, 5) and (0, 8) come back as id 8, 5, 1.
        Cursor cursor = db.query("qualificacao_profissional",
                null,
                where,
                new String[]{String.valueOf(cond)}, null, null, "SEQUENCIA , id desc");
        try {

            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return list;
    }


    /**
     * Selects the same rows as list(String), with the id written straight into the clause; a user
     * with no rows gives an empty list.
     */
    public List<QualificacaoProfissional> list(int id_usuario) {

        List<QualificacaoProfissional> list = new ArrayList<QualificacaoProfissional>();

        String where = "( id_usuario = " + id_usuario + ")";

        Cursor cursor = db.query("qualificacao_profissional",
                null,
                where,
                null, null, null, "SEQUENCIA , id desc");
        try {

            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
        }

        return list;
    }


    /**
     * Reads every column of the row with that id and returns null when none exists.
     */
    public QualificacaoProfissional objetct(int id) {

        Cursor cursor = db.query("qualificacao_profissional",
                null,
                "id = ?",
                new String[]{String.valueOf(id)},
                null, null, null);

        QualificacaoProfissional QualificacaoProfissional = null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    QualificacaoProfissional = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return QualificacaoProfissional;
    }


    public void save(QualificacaoProfissional QualificacaoProfissional) {
        ContentValues values = new ContentValues();
        values = getContentValues(QualificacaoProfissional);
        // insert returns the new row id, or -1 on failure, and that value becomes the object's id.
        QualificacaoProfissional.setId((int) db.insert("qualificacao_profissional", null, values));
    }

    public void updade(QualificacaoProfissional QualificacaoProfissional) {
        ContentValues values = new ContentValues();
        values = getContentValues(QualificacaoProfissional);
        // Rewrites id_usuario, atividade, descricao and SEQUENCIA of the row whose id equals the
        // object's id.
        db.update("qualificacao_profissional", values, "id = ?", new String[]{String.valueOf(QualificacaoProfissional.getId())});
    }

    public void delete(QualificacaoProfissional QualificacaoProfissional) {

        db.delete("qualificacao_profissional",
                "id = ?", new String[]{String.valueOf(QualificacaoProfissional.getId())});
    }


    /**
     * Removes every qualification of one user and leaves other users' rows; an id with no rows
     * deletes nothing.
     */
    public void deleteAllUsuario(int id_usuario) {

        db.delete("qualificacao_profissional",
                "id_usuario = ?", new String[]{String.valueOf(id_usuario)});
    }


    public int getTotal(Candidato candidato) {

        Cursor cursor = db.rawQuery("select count(*) total from qualificacao_profissional where id_usuario = " + candidato.getId(), null);

        try {
            // count(*) always yields one row, so a single moveToNext lands on it; a candidate with
            // no rows gives 0.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * Reads the five columns by name from the full-row projection used by every query in this
     * class.
     */
    private static QualificacaoProfissional fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        int id_usuario = cursor.getInt(cursor.getColumnIndex("id_usuario"));
        String atividade = cursor.getString(cursor.getColumnIndex("atividade"));
        String descricao = cursor.getString(cursor.getColumnIndex("descricao"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

        QualificacaoProfissional dados = new QualificacaoProfissional();
        dados.setId(id);
        dados.setId_usuario(id_usuario);
        dados.setAtividade(atividade);
        dados.setDescricao(descricao);
        dados.setSequencia(sequencia);

        return dados;
    }


    /*
                Utilizar o Valeus para adicionar ou alterar no Banco de dados
     */
    private ContentValues getContentValues(QualificacaoProfissional dados) {
        ContentValues values = new ContentValues();

        // id is omitted so insert lets the database assign it and update never changes it.
        values.put("id_usuario", dados.getId_usuario());
        values.put("atividade", dados.getAtividade());
        values.put("descricao", dados.getDescricao());
        values.put("SEQUENCIA", dados.getSequencia());

        return values;
    }

}
