/*
 * Reads and writes rows of the estado_civil table through one writable SQLiteDatabase handle,
 * opened from the shared DBHelper when the single instance is first built. fromCursor turns rows
 * into EstadoCivil objects for both list methods and objetct. getContentValues turns objects into
 * column values for save and updade. Rows are matched by the id column, which getContentValues
 * never writes, so an insert lets the database assign it and an update keeps it.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.EstadoCivilContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.EstadoCivil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class EstadoCivilDAO {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static EstadoCivilDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public static EstadoCivilDAO getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the shared instance does
            // not hold on to an activity.
            instance = new EstadoCivilDAO(context.getApplicationContext());
        }

        return instance;
    }

    private EstadoCivilDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // Opened once here and used by every method for the life of the instance.
        db = dbHelper.getWritableDatabase();
    }

    public List<EstadoCivil> list(String search) {
        List<EstadoCivil> dbObjetos = new ArrayList<>();
        // The search text is bound as an argument inside % wildcards, so "cas" becomes "%cas%" and
        // matches any estado_civil containing it; an empty search gives "%%", which matches every
        // non-null value.
        String where = "(estado_civil LIKE ?)";
        Cursor c = db.query("estado_civil", EstadoCivilContract.columns, where, new String[] { "%" + search + "%" }, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    EstadoCivil dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }
    public List<EstadoCivil> list() {
        List<EstadoCivil> dbObjetos = new ArrayList<>();

        Cursor c = db.query("estado_civil", EstadoCivilContract.columns, null, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    EstadoCivil dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }
    /**
     * Returns null when no row has the id; if several rows match, the loop leaves the object built
     * from the last one.
     */
    public EstadoCivil objetct(int id) {
        EstadoCivil objeto = null;

        Cursor c = db.query("estado_civil", EstadoCivilContract.columns, "id = ?", new String[] { String.valueOf(id) }, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                     objeto = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return objeto;
    }
    public void save(EstadoCivil objeto) {
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // insert returns the new row id, or -1 when the insert fails; the value is narrowed to int
        // and stored on the object for later updade and delete calls.
        int id = (int) db.insert("estado_civil", null, values);
        objeto.setId(id);
    }
    public void updade(EstadoCivil objeto){
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        db.update("estado_civil", values, "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    public void delete(EstadoCivil objeto){
        db.delete("estado_civil", "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }

    //<editor-fold desc="Propriedades e metodos de apoio">
    public int getTotal() {
        // count(*) always yields exactly one row, aliased total, so a single moveToNext places the
        // cursor on it.
        Cursor c = db.rawQuery("select count(*) total from estado_civil", null);
        c.moveToNext();
        int aux =  c.getInt(c.getColumnIndex("total"));
        c.close();
        return aux;
    }

    private static EstadoCivil fromCursor(Cursor c) {
        // Columns are looked up by name, so EstadoCivilContract.columns must include id and
        // estado_civil.
        int id = c.getInt(c.getColumnIndex("id"));
        String estado_civil = c.getString(c.getColumnIndex("estado_civil"));

        EstadoCivil objeto = new EstadoCivil();
        objeto.setId(id);
        objeto.setEstado_civil(estado_civil );

        return objeto;
    }

    private ContentValues getContentValues(EstadoCivil objeto) {
        ContentValues values = new ContentValues();
        values.put("estado_civil", objeto.getEstado_civil());
        return values;
    }
    //</editor-fold>
}
