/*
 * Reads and writes rows in the system_messenger_user table, each holding a title, a message text,
 * a flag string and a counter, and maps them to SystemMessengerUser objects. A lazily built shared
 * instance opens the writable database once in its constructor. Every query projects
 * SystemMessengerUserContract.columns and builds objects through fromCursor. save and updade write
 * what getContentValues collects, which omits id so the database assigns it. Rows are removed one
 * at a time by id, and getTotal counts the whole table.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.SystemMessengerUserContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.SystemMessengerUser;

import java.util.ArrayList;
import java.util.List;

public class SystemMessengerUserDAO {

    /**
     * Shared instance, created on the first getInstance call and kept for the rest of the process.
     */
    private static SystemMessengerUserDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static SystemMessengerUserDAO getInstance(Context context) {
        if(instance == null) {
            // Uses the application context, so the long-lived instance does not hold the caller's
            // context.
            instance = new SystemMessengerUserDAO(context.getApplicationContext());
        }
        return instance;
    }

    private SystemMessengerUserDAO(Context ctx) {
        this.dbHelper = DBHelper.getInstance(ctx);
        // The writable handle is opened once here and reused by every later call.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * cond is a raw SQL WHERE clause with no arguments; null selects every row. No ordering is
     * given, so rows come back in no set order.
     */
    public List<SystemMessengerUser> list(String cond) {

        List<SystemMessengerUser> list = new ArrayList<SystemMessengerUser>();

        Cursor cursor = db.query("system_messenger_user",
                SystemMessengerUserContract.columns,
                cond,
                null, null, null, null);

        try {

            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally frees the cursor even if fromCursor throws.
            cursor.close();
        }

        return list;
    }


    /**
     * Gives the same result as list(null): every row, unordered.
     */
    public List<SystemMessengerUser> list() {

        List<SystemMessengerUser> list = new ArrayList<SystemMessengerUser>();

        Cursor cursor = db.query("system_messenger_user",
                SystemMessengerUserContract.columns,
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
     * Returns the row with that id, or null when none exists; if several rows matched, the loop
     * would keep the last one.
     */
    public SystemMessengerUser objetct(int id) {

        Cursor cursor = db.query("system_messenger_user",
                SystemMessengerUserContract.columns,
                "id = ?",
                new String[]{String.valueOf(id)},
                null, null, null);

        SystemMessengerUser item = null;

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


    public void save(SystemMessengerUser SystemMessengerUser) {
        ContentValues values = new ContentValues();
        values = getContentValues(SystemMessengerUser);
        // insert returns the new row id, or -1 on failure, and that value becomes the object's id.
        SystemMessengerUser.setId((int) db.insert("system_messenger_user", null, values));
    }

    public void updade(SystemMessengerUser SystemMessengerUser) {
        ContentValues values = new ContentValues();
        values = getContentValues(SystemMessengerUser);
        // Rewrites titulo, mensagem, fl_mensagem and contador of the row whose id equals the
        // object's id.
        db.update("system_messenger_user", values, "id = ?", new String[]{String.valueOf(SystemMessengerUser.getId())});
    }

    public void delete(SystemMessengerUser SystemMessengerUser) {

        // Deletes only the row whose id matches; an unsaved id matches nothing.
        db.delete("system_messenger_user",
                "id = ?", new String[]{String.valueOf(SystemMessengerUser.getId())});
    }

    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from system_messenger_user", null);

        try {
            // count(*) always yields one row, so one moveToNext lands on it before total is read.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * fl_mensagem is read as text and contador as an int, matching the types getContentValues
     * writes.
     */
    private static SystemMessengerUser fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String titulo = cursor.getString(cursor.getColumnIndex("titulo"));
        String mensagem = cursor.getString(cursor.getColumnIndex("mensagem"));
        String fl_mensagem = cursor.getString(cursor.getColumnIndex("fl_mensagem"));
        int contador = cursor.getInt(cursor.getColumnIndex("contador"));


        SystemMessengerUser SystemMessengerUser = new SystemMessengerUser();
        SystemMessengerUser.setId(id);
        SystemMessengerUser.setTitulo(titulo);
        SystemMessengerUser.setMensagem(mensagem);
        SystemMessengerUser.setFl_mensagem(fl_mensagem);
        SystemMessengerUser.setContador(contador);

        return SystemMessengerUser;
    }


    /*
                Utilizar o Valeus para adicionar ou alterar no Banco de dados
     */
    private ContentValues getContentValues(SystemMessengerUser SystemMessengerUser) {
        ContentValues values = new ContentValues();

        // id is left out so insert lets the database assign it and update never rewrites it.
        values.put("titulo", SystemMessengerUser.getTitulo());
        values.put("mensagem", SystemMessengerUser.getMensagem());
        values.put("fl_mensagem", SystemMessengerUser.getFl_mensagem());
        values.put("contador", SystemMessengerUser.getContador());

        return values;
    }

}
