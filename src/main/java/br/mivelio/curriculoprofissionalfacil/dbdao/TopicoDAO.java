/*
 * Reads and writes the topico catalogue table through one shared instance that keeps a writable
 * database open. list and objetct query the table, turn each cursor row into a Topico with
 * fromCursor and close the cursor in a finally block. save and updade write all nine columns built
 * by getContentValues, and updade matches rows by ID. getTotal counts the rows. getInstance must
 * be called first; it builds the instance once.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.TopicoContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the topico catalogue. Its ID column is no key, so the fixed topic id is written
 * by save like every other column.
 */
public class TopicoDAO {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TopicoDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Only the first call's context is used, and only its application context is kept, so the
     * singleton does not hold the calling Activity; later contexts are ignored.
     */
    public static TopicoDAO getInstance(Context context) {
        if (instance == null) {
            instance = new TopicoDAO(context.getApplicationContext());
        }
        return instance;
    }

    private TopicoDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // The database handle is opened once here and shared by every method for the life of the
        // instance.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Every catalogue topic, in SEQUENCIA order.
     */
    public List<Topico> list() {
        List<Topico> list = new ArrayList<>();
        // ID breaks ties, so topics with equal SEQUENCIA still come back in a stable order.
        Cursor c = db.query("topico", TopicoContract.columns, null, null, null, null, "SEQUENCIA , ID");
        try {
            // On an empty table moveToFirst is false, the loop is skipped and an empty list is
            // returned.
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
     * Returns null when no row has this id, which callers read as "catalogue not seeded".
     */
    public Topico objetct(int id) {
        Cursor c = db.query("topico", TopicoContract.columns, "ID = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        Topico ret = null;
        try {
            // If several rows share the id, only the first row the cursor gives is used.
            if (c.moveToFirst()) {
                ret = fromCursor(c);
            }
        } finally {
            c.close();
        }
        return ret;
    }

    public void save(Topico topico) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; that result is dropped
        // here.
        db.insert("topico", null, getContentValues(topico));
    }

    public void updade(Topico topico) {
        // Every row whose ID equals the object's id is rewritten; when no row matches, nothing
        // changes.
        db.update("topico", getContentValues(topico), "ID = ?", new String[]{String.valueOf(topico.getId())});
    }

    public int getTotal() {
        Cursor cursor = db.rawQuery("select count(*) total from topico", null);
        try {
            // count(*) always yields exactly one row, so moveToNext lands on it; an empty table
            // gives 0.
            cursor.moveToNext();
            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }
    }

    private static Topico fromCursor(Cursor c) {
        // Columns are found by name, so their order in TopicoContract.columns does not matter, but
        // the argument order must match the Topico constructor.
        return new Topico(
                c.getInt(c.getColumnIndex("ID")),
                c.getInt(c.getColumnIndex("SEQUENCIA")),
                c.getString(c.getColumnIndex("TOPICO")),
                c.getString(c.getColumnIndex("TOPICO_RESUME")),
                c.getString(c.getColumnIndex("ICONE")),
                c.getString(c.getColumnIndex("ICONE_SUCCESS")),
                c.getString(c.getColumnIndex("ICONE_WORNING")),
                c.getString(c.getColumnIndex("CLASS_NAME")),
                c.getInt(c.getColumnIndex("ARRAY_RESOURCES_SUGESTAO")));
    }

    /**
     * ID is written too: the table has no key to assign it.
     */
    private ContentValues getContentValues(Topico topico) {
        ContentValues values = new ContentValues();
        values.put("ID", topico.getId());
        values.put("SEQUENCIA", topico.getSequencia());
        values.put("TOPICO", topico.getTopico());
        values.put("TOPICO_RESUME", topico.getTopicoResume());
        values.put("ICONE", topico.getIcone());
        values.put("ICONE_SUCCESS", topico.getIconeSuccess());
        values.put("ICONE_WORNING", topico.getIconeWorning());
        values.put("CLASS_NAME", topico.getClassName());
        values.put("ARRAY_RESOURCES_SUGESTAO", topico.getArrayResourcesSugestao());
        return values;
    }
}
