/*
 * Keeps highlight lines for professional experience entries in the
 * experiencia_profissional_destaque table, each linked to its entry through
 * ID_EXPERIENCIA_PROFISSIONAL. The single instance shares one writable database handle from
 * DBHelper across all methods. Lists and one count are scoped to a parent ExperienciaProfissional,
 * and a null parent turns into id 0. The where, deleteAll and no-argument getTotal methods act on
 * the whole table. fromCursor maps rows to objects, and getContentValues maps objects back to
 * every column but ID, which the database assigns.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.ExperienciaProfissionalDestaqueContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;

import java.util.ArrayList;
import java.util.List;

public class ExperienciaProfissionalDestaqueDAO {
    private static ExperienciaProfissionalDestaqueDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Lazily creates the shared instance from the application context; every later call returns
     * the same object.
     */
    public static ExperienciaProfissionalDestaqueDAO getInstance(Context context) {
        if (instance == null) {
            instance = new ExperienciaProfissionalDestaqueDAO(context.getApplicationContext());
        }

        return instance;
    }

    private ExperienciaProfissionalDestaqueDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<ExperienciaProfissionalDestaque> list(ExperienciaProfissional dbObjetopad, String search) {
        // A null parent leaves idpad at 0, so the query then selects rows whose
        // ID_EXPERIENCIA_PROFISSIONAL is 0.
        int idpad = 0;
        if( dbObjetopad != null){
            idpad = dbObjetopad.getId();
        }

        List<ExperienciaProfissionalDestaque> dbObjetos = new ArrayList<>();
        String where = " ID_EXPERIENCIA_PROFISSIONAL = "+idpad;
        // The projection comes from the contract's columns, which must include the four columns
        // fromCursor reads. Only ID is descending: rows (SEQUENCIA 2, ID 4), (1, 9) and (1, 6)
        // come back as 9, 6, 4.
        Cursor c = db.query("experiencia_profissional_destaque", ExperienciaProfissionalDestaqueContract.columns, where, null, null, null, "SEQUENCIA , ID desc");

        try {
            if (c.moveToFirst()) {
                do {
                    ExperienciaProfissionalDestaque dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }
    public List<ExperienciaProfissionalDestaque> list(ExperienciaProfissional dbObjetopad) {
        List<ExperienciaProfissionalDestaque> dbObjetos = new ArrayList<>();
        // Same null-to-0 rule as the overload above, written as a conditional expression.
        String where = " ID_EXPERIENCIA_PROFISSIONAL = "+(dbObjetopad!=null?dbObjetopad.getId():0);

        // A null projection selects every column of the table, unlike the overload above, which
        // uses the contract's column list.
        Cursor c = db.query("experiencia_profissional_destaque", null, where, null, null, null, "SEQUENCIA , ID desc");

        try {
            if (c.moveToFirst()) {
                do {
                    ExperienciaProfissionalDestaque dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }

    /**
     * search is a complete SQL WHERE clause without the WHERE keyword, for example "SEQUENCIA =
     * 1"; a null search returns every row, in no defined order.
     */
    public List<ExperienciaProfissionalDestaque> where(String search) {
        List<ExperienciaProfissionalDestaque> dbObjetos = new ArrayList<>();

        Cursor c = db.query("experiencia_profissional_destaque", null, search, null, null, null, null);

        try {
            if (c.moveToFirst()) {
                do {
                    ExperienciaProfissionalDestaque dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }

    /**
     * Returns null when no row has the ID; if several match, the last one read is kept.
     */
    public ExperienciaProfissionalDestaque objetct(int id) {
        ExperienciaProfissionalDestaque objeto = null;

        Cursor c = db.query("experiencia_profissional_destaque", null, "ID = ?", new String[] { String.valueOf(id) }, null, null, null);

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
    public void save(ExperienciaProfissionalDestaque objeto) {
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // The new row id, or -1 when the insert fails, is narrowed to int and stored on the
        // object.
        int id = (int) db.insert("experiencia_profissional_destaque", null, values);
        objeto.setId(id);
    }
    public void updade(ExperienciaProfissionalDestaque objeto){
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // All three stored columns are rewritten for the row matching the object's ID, which can
        // also move the highlight to another experience.
        db.update("experiencia_profissional_destaque", values, "ID = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    public void delete(ExperienciaProfissionalDestaque objeto){
        db.delete("experiencia_profissional_destaque", "ID = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    /**
     * A null WHERE clause removes every row of the table, across all experiences.
     */
    public void deleteAll(){
        db.delete("experiencia_profissional_destaque", null, null);
    }


    //<editor-fold desc="Propriedades e metodos de apoio">
    public int getTotal() {
        // count(*) returns a single row aliased total, reached with one moveToNext.
        Cursor c = db.rawQuery("select count(*) total from experiencia_profissional_destaque", null);
        c.moveToNext();
        int aux =  c.getInt(c.getColumnIndex("total"));
        c.close();
        return aux;
    }

    public int getTotal(ExperienciaProfissional dbObjetopad) {
        // A null parent is counted as id 0, the same rule list uses.
        int idpad = 0;
        if( dbObjetopad != null){
            idpad = dbObjetopad.getId();
        }
        Cursor c = db.rawQuery("select count(*) total from experiencia_profissional_destaque WHERE ID_EXPERIENCIA_PROFISSIONAL = "+idpad, null);
        c.moveToNext();
        int aux =  c.getInt(c.getColumnIndex("total"));
        c.close();
        return aux;
    }


    private static ExperienciaProfissionalDestaque fromCursor(Cursor c) {
        // Upper-case column names match those written by getContentValues and used in the queries.
        int ID = c.getInt(c.getColumnIndex("ID"));
        int ID_EXPERIENCIA_PROFISSIONAL = c.getInt(c.getColumnIndex("ID_EXPERIENCIA_PROFISSIONAL"));
        String DESTAQUE = c.getString(c.getColumnIndex("DESTAQUE"));
        int SEQUENCIA = c.getInt(c.getColumnIndex("SEQUENCIA"));

        ExperienciaProfissionalDestaque objeto = new ExperienciaProfissionalDestaque();
        objeto.setId(ID);
        objeto.setIdExperienciaProfissional(ID_EXPERIENCIA_PROFISSIONAL);
        objeto.setDestaque(DESTAQUE);
        objeto.setSequencia(SEQUENCIA);

        return objeto;
    }

    private ContentValues getContentValues(ExperienciaProfissionalDestaque objeto) {
        ContentValues values = new ContentValues();
        values.put("ID_EXPERIENCIA_PROFISSIONAL", objeto.getIdExperienciaProfissional());
        values.put("DESTAQUE", objeto.getDestaque());
        values.put("SEQUENCIA", objeto.getSequencia());
        return values;
    }

    //</editor-fold>
}
