package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.TopicoUsuarioContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for topico_usuario, each user's own rows of the topic catalogue. Every list comes
 * back in SEQUENCIA order, which the topic lists, the prev/next navigation and the PDFs follow.
 */
public class TopicoUsuarioDAO {

    private static TopicoUsuarioDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static TopicoUsuarioDAO getInstance(Context context) {
        if (instance == null) {
            instance = new TopicoUsuarioDAO(context.getApplicationContext());
        }
        return instance;
    }

    private TopicoUsuarioDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Clause for the active rows of one user, topics 0 (photo) and 1 (personal data) included.
     * For example, user 7 gives "ID_USUARIO = 7 AND FL_ATIVO = 'S'".
     */
    public static String getWhereAtivo(Candidato candidato) {
        return "ID_USUARIO = " + candidato.getId() + " AND FL_ATIVO = 'S'";
    }

    /**
     * Every row of the user, active or not.
     */
    public List<TopicoUsuario> list(Candidato candidato) {
        return query("ID_USUARIO = ?", new String[]{String.valueOf(candidato.getId())});
    }

    /**
     * The where text goes to SQLite as given. Never returns null; no match gives an empty list.
     */
    public List<TopicoUsuario> where(String where) {
        return query(where, null);
    }

    private List<TopicoUsuario> query(String where, String[] args) {
        List<TopicoUsuario> list = new ArrayList<>();
        Cursor c = db.query("topico_usuario", TopicoUsuarioContract.columns, where, args, null, null, "SEQUENCIA , ID");
        try {
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            c.close();
        }
    }

    /**
     * ID is left out, so the row gets a new id, which is written back into the object. A row
     * loaded from another user can thus be saved again as a copy.
     */
    public void save(TopicoUsuario topicoUsuario) {
        long insertId = db.insert("topico_usuario", null, getContentValues(topicoUsuario));
        topicoUsuario.setId((int) insertId);
    }

    public void updade(TopicoUsuario topicoUsuario) {
        db.update("topico_usuario", getContentValues(topicoUsuario), "ID = ?",
                new String[]{String.valueOf(topicoUsuario.getId())});
    }

    /**
     * Removes every row of the user.
     */
    public void deleteUsuario(Candidato candidato) {
        db.delete("topico_usuario", "ID_USUARIO = ?", new String[]{String.valueOf(candidato.getId())});
    }

    public int getTotal() {
        Cursor cursor = db.rawQuery("select count(*) total from topico_usuario", null);
        try {
            cursor.moveToNext();
            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
    }

    public int getTotalTopicoPorUsuario(int idUsuario) {
        Cursor cursor = db.rawQuery("select count(*) total from topico_usuario where ID_USUARIO = ?",
                new String[]{String.valueOf(idUsuario)});
        try {
            cursor.moveToNext();
            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
    }

    private static TopicoUsuario fromCursor(Cursor c) {
        return new TopicoUsuario(
                c.getInt(c.getColumnIndex("ID")),
                c.getInt(c.getColumnIndex("ID_TOPICO")),
                c.getInt(c.getColumnIndex("ID_USUARIO")),
                c.getString(c.getColumnIndex("TOPICO_NOME")),
                c.getInt(c.getColumnIndex("SEQUENCIA")),
                c.getString(c.getColumnIndex("FL_ATIVO")));
    }

    private ContentValues getContentValues(TopicoUsuario topicoUsuario) {
        ContentValues values = new ContentValues();
        values.put("ID_TOPICO", topicoUsuario.getIdTopico());
        values.put("ID_USUARIO", topicoUsuario.getIdUsuario());
        values.put("TOPICO_NOME", topicoUsuario.getTopicoNome());
        values.put("SEQUENCIA", topicoUsuario.getSequencia());
        values.put("FL_ATIVO", topicoUsuario.getFlAtivo());
        return values;
    }
}
