/*
 * Reads and writes rows of the idioma_nivel table, turning each row into an IdiomaNivel and back.
 * getInstance lazily builds one shared object, and its constructor opens the writable database
 * once; every query and write afterwards goes through that handle. Reads map each row with
 * fromCursor. save and updade build their column values with getContentValues, which carries only
 * idioma_nivel, so the id is left to the database. Calling deleteAll and then resetarSequence
 * empties the table and restarts its id numbering.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.IdiomaNivelContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.IdiomaNivel;

import java.util.ArrayList;
import java.util.List;

public class IdiomaNivelDAO {

    /**
     * Shared instance, created on the first getInstance call and kept for the rest of the process.
     */
    private static IdiomaNivelDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static IdiomaNivelDAO getInstance(Context context) {
        if(instance == null) {
            // Uses the application context rather than the caller's, so the long-lived instance is
            // not tied to one screen's context.
            instance = new IdiomaNivelDAO(context.getApplicationContext());
        }
        return instance;
    }

    private IdiomaNivelDAO(Context ctx) {
        this.dbHelper = DBHelper.getInstance(ctx);
        // The writable handle is opened once here and reused by every later call.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * cond is a raw SQL WHERE clause with no bound arguments; null selects every row. No ordering
     * is given, so rows come back in no set order.
     */
    public List<IdiomaNivel> list(String cond) {

        List<IdiomaNivel> list = new ArrayList<IdiomaNivel>();

        Cursor cursor = db.query("idioma_nivel",
                IdiomaNivelContract.columns,
                cond,
                null, null, null, null);

        try {

            // moveToFirst returns false on an empty result, so the list stays empty and fromCursor
            // never reads a missing row.
            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally frees the cursor even when fromCursor throws part way through.
            cursor.close();
        }

        return list;
    }


    public List<IdiomaNivel> list() {

        List<IdiomaNivel> list = new ArrayList<IdiomaNivel>();

        Cursor cursor = db.query("idioma_nivel",
                IdiomaNivelContract.columns,
                null,
                null, null, null, null);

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
     * Returns the row with the given id, or null when none matches; if several rows matched, the
     * loop would keep the last one.
     */
    public IdiomaNivel objetct(int id) {

        Cursor cursor = db.query("idioma_nivel",
                IdiomaNivelContract.columns,
                "id = ?",
                new String[]{String.valueOf(id)},
                null, null, null);

        IdiomaNivel item = null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    item = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return item;
    }


    public void save(IdiomaNivel IdiomaNivel) {
        ContentValues values = new ContentValues();
        values = getContentValues(IdiomaNivel);
        // insert returns the new row id as a long, or -1 on failure, so a failed insert leaves -1
        // as the object's id.
        IdiomaNivel.setId((int) db.insert("idioma_nivel", null, values));
    }

    public void updade(IdiomaNivel IdiomaNivel) {
        ContentValues values = new ContentValues();
        values = getContentValues(IdiomaNivel);
        // Matches on the object's id, so it must already hold a saved id; with no matching row
        // nothing changes.
        db.update("idioma_nivel", values, "id = ?", new String[]{String.valueOf(IdiomaNivel.getId())});
    }

    public void delete(IdiomaNivel IdiomaNivel) {

        db.delete("idioma_nivel",
                "id = ?", new String[]{String.valueOf(IdiomaNivel.getId())});
    }

    public void deleteAll() {

        db.delete("idioma_nivel", null, null);
    }


    public void resetarSequence() {

        // For an AUTOINCREMENT table, removing its SQLITE_SEQUENCE row makes SQLite take the next
        // id from the largest id still present, so after deleteAll the next save gets id 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'idioma_nivel'");
    }

    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from idioma_nivel", null);

        try {
            // count(*) always yields exactly one row, so a single moveToNext lands on it;
            // getColumnIndex then finds it by the alias total.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * Columns are looked up by name, so any projection containing id and idioma_nivel works.
     */
    private static IdiomaNivel fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String idioma_nivel = cursor.getString(cursor.getColumnIndex("idioma_nivel"));

        IdiomaNivel IdiomaNivel = new IdiomaNivel();
        IdiomaNivel.setId(id);
        IdiomaNivel.setIdioma_nivel(idioma_nivel);

        return IdiomaNivel;
    }


    /*
                Utilizar o Valeus para adicionar ou alterar no Banco de dados
     */
    private ContentValues getContentValues(IdiomaNivel IdiomaNivel) {
        ContentValues values = new ContentValues();

        // id is left out so insert lets the database assign it and update never rewrites it.
        values.put("idioma_nivel", IdiomaNivel.getIdioma_nivel());

        return values;
    }

}
