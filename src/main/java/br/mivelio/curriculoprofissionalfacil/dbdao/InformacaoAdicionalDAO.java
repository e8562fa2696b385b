/*
 * Stores and loads entries made of a description and a sequence number, each tied to a user id, in
 * the informacao_adicional table, and maps them to InformacaoAdicional objects. getInstance lazily
 * builds one shared object, and it opens the writable database once. Each list variant runs a
 * query ordered by SEQUENCIA and then by ID descending, and maps every row through fromCursor;
 * objetct fetches a single row by ID. save and updade write the columns gathered by
 * getContentValues, which omits ID so the database assigns it. getTotal counts either all rows or
 * only the rows whose ID_USUARIO matches a Candidato's id.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.InformacaoAdicionalContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;

import java.util.ArrayList;
import java.util.List;

public class InformacaoAdicionalDAO {

    /**
     * Shared instance, created on the first getInstance call and kept for the rest of the process.
     */
    private static InformacaoAdicionalDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static InformacaoAdicionalDAO getInstance(Context context) {
        if(instance == null) {
            // Uses the application context, so the long-lived instance does not hold the caller's
            // context.
            instance = new InformacaoAdicionalDAO(context.getApplicationContext());
        }
        return instance;
    }

    private InformacaoAdicionalDAO(Context ctx) {
        this.dbHelper = DBHelper.getInstance(ctx);
        // The writable handle is opened once here and reused by every later call.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * cond is a raw SQL condition placed inside parentheses. A null cond becomes the text ( null
     * ), which selects no rows, whereas passing null to where returns every row.
     */
    public List<InformacaoAdicional> list(String cond) {

        List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

        // The null projection returns every column, which fromCursor needs. Rows come back by
        // ascending SEQUENCIA, and ties are broken by ID descending; for example, rows (SEQUENCIA
        // 1, ID 4), (1, 6) and (0, 9) come back as ID 9, 6, 4.
        Cursor cursor = db.query("informacao_adicional",
                null,
                "( " + cond + " )",
                null, null, null, "SEQUENCIA , ID desc");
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
     * Returns only the rows whose ID_USUARIO equals idUsuario, in the same order as the other
     * lists; a user with no rows gives an empty list.
     */
    public List<InformacaoAdicional> list(int idUsuario) {

        List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

        String where = "ID_USUARIO = " + idUsuario;

        Cursor cursor = db.query("informacao_adicional",
                null,
                where,
                null, null, null, "SEQUENCIA , ID desc");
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
     * The clause is passed through unchanged, so null selects every row of the table.
     */
    public List<InformacaoAdicional> where(String where) {

        List<InformacaoAdicional> list = new ArrayList<InformacaoAdicional>();

        Cursor cursor = db.query("informacao_adicional",
                null,
                where,
                null, null, null, "SEQUENCIA , ID desc");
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
     * Projects InformacaoAdicionalContract.columns and returns null when no row has that ID; if
     * several rows matched, the last one would be kept.
     */
    public InformacaoAdicional objetct(int id) {

        Cursor cursor = db.query("informacao_adicional",
                InformacaoAdicionalContract.columns,
                "ID = ?",
                new String[]{String.valueOf(id)},
                null, null, null);

        InformacaoAdicional lista = null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    lista = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lista;
    }


    public void save(InformacaoAdicional InformacaoAdicional) {
        ContentValues values = new ContentValues();
        values = getContentValues(InformacaoAdicional);
        // insert returns the new row id, or -1 on failure, and that value becomes the object's id.
        InformacaoAdicional.setId((int) db.insert("informacao_adicional", null, values));
    }

    public void updade(InformacaoAdicional InformacaoAdicional) {
        ContentValues values = new ContentValues();
        values = getContentValues(InformacaoAdicional);
        // Rewrites ID_USUARIO, DESCRICAO and SEQUENCIA of the row whose ID equals the object's id.
        db.update("informacao_adicional", values, "ID = ?", new String[]{String.valueOf(InformacaoAdicional.getId())});
    }

    public void delete(InformacaoAdicional InformacaoAdicional) {

        db.delete("informacao_adicional",
                "ID = ?", new String[]{String.valueOf(InformacaoAdicional.getId())});
    }

    public void deleteAll() {

        // Removes the rows of every user, not just one.
        db.delete("informacao_adicional", null, null);
    }

    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from informacao_adicional", null);

        try {
            // count(*) always yields one row, so one moveToNext positions the cursor on it.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * Counts only the rows whose ID_USUARIO equals the candidate's id; a candidate with no rows
     * gives 0.
     */
    public int getTotal(Candidato candidato) {

        Cursor cursor = db.rawQuery("select count(*) total from informacao_adicional where ID_USUARIO = " + candidato.getId(), null);

        try {
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * Reads the four columns by name, so it works with either the full-row projection or the
     * contract projection, as long as both contain them.
     */
    private static InformacaoAdicional fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int id_usuario = cursor.getInt(cursor.getColumnIndex("ID_USUARIO"));
        String descricao = cursor.getString(cursor.getColumnIndex("DESCRICAO"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));


        InformacaoAdicional InformacaoAdicional = new InformacaoAdicional();
        InformacaoAdicional.setId(id);
        InformacaoAdicional.setIdUsuario(id_usuario);
        InformacaoAdicional.setDescricao(descricao);
        InformacaoAdicional.setSequencia(sequencia);
        return InformacaoAdicional;
    }


    /*
                Utilizar o Valeus para adicionar ou alterar no Banco de dados
     */
    private ContentValues getContentValues(InformacaoAdicional InformacaoAdicional) {
        ContentValues values = new ContentValues();

        // ID is left out so the database assigns it on insert and update keeps it.
        values.put("ID_USUARIO", InformacaoAdicional.getIdUsuario());
        values.put("DESCRICAO", InformacaoAdicional.getDescricao());
        values.put("SEQUENCIA", InformacaoAdicional.getSequencia());

        return values;
    }

}
