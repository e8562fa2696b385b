/*
 * Manages the languages listed for a user in the idioma table, tied to the user by id_usuario.
 * Every method runs on one writable handle, opened from the shared DBHelper when the single
 * instance is built. fromCursor turns each row into an Idioma. getContentValues turns an Idioma
 * into the five columns other than id, which save inserts and updade writes back by id. User lists
 * are ordered by sequencia, and deleteAllUsuario and getTotal act on all of a user's languages at
 * once.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe a classe IdiomaDAO, responsável pelas operações de acesso aos dados de Idioma.
 */
public class IdiomaDAO {
    private static IdiomaDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Builds the single instance on first use from the application context and returns it
     * afterwards.
     */
    public static IdiomaDAO getInstance(Context context) {
        if (instance == null) {
            instance = new IdiomaDAO(context.getApplicationContext());
        }

        return instance;
    }

    private IdiomaDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<Idioma> list(String sId_usuario) {
        List<Idioma> dbObjetos = new ArrayList<>();

        // sId_usuario is inserted straight into the clause, so it must be numeric text; "4" gives
        // "id_usuario = 4".
        String where  = "id_usuario = "+sId_usuario;
        // Ascending by sequencia, then descending by id within equal sequencia: (sequencia 0, id
        // 2), (0, 8) and (1, 1) come back as 8, 2, 1.
        Cursor c = db.query("idioma", null, where, null, null, null, "sequencia , id desc");

        try {
            if (c.moveToFirst()) {
                do {
                    Idioma dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }
    public List<Idioma> list(int id_usuario) {
        List<Idioma> dbObjetos = new ArrayList<>();

        String where  =  "id_usuario = "+id_usuario;
        Cursor c = db.query("idioma", null, where, null, null, null, "sequencia , id desc");

        try {
            if (c.moveToFirst()) {
                do {
                    Idioma dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }

    /**
     * Returns null when no row has the id; with several matches the last row read wins.
     */
    public Idioma objetct(int id) {
        Idioma objeto = null;

        Cursor c = db.query("idioma", null, "id = ?", new String[] { String.valueOf(id) }, null, null, null);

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
    public void save(Idioma objeto) {
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // The database-assigned id, or -1 on a failed insert, is cast to int and stored on the
        // object for later updade and delete calls.
        int id = (int) db.insert("idioma", null, values);
        objeto.setId(id);
    }
    public void updade(Idioma objeto){
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        db.update("idioma", values, "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    public void delete(Idioma objeto){
        db.delete("idioma", "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    public void deleteAllUsuario(int id_usuario){
        // Removes all of the user's languages in a single statement.
        db.delete("idioma", "id_usuario = ?", new String[] { String.valueOf(id_usuario) });
    }
    //<editor-fold desc="Propriedades e metodos de apoio">
    public int getTotal(Candidato candidato) {
        // The candidate's id is matched against id_usuario; count(*) always yields exactly one row
        // named total.
        Cursor c = db.rawQuery("select count(*) total from idioma where id_usuario = "+candidato.getId(), null);
        // The finally block closes the cursor after the count is read, and also when reading
        // throws.
        try {
            c.moveToNext();
            int aux =  c.getInt(c.getColumnIndex("total"));
            return aux;
        } finally {
            c.close();
        }
    }

    private static Idioma fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        int id_usuario = c.getInt(c.getColumnIndex("id_usuario"));
        String idioma = c.getString(c.getColumnIndex("idioma"));
        String idioma_nivel = c.getString(c.getColumnIndex("idioma_nivel"));
        int sequencia = c.getInt(c.getColumnIndex("sequencia"));
        String instituicao = c.getString(c.getColumnIndex("instituicao"));

        Idioma objeto = new Idioma();
        objeto.setId(id);
        objeto.setId_usuario(id_usuario);
        objeto.setIdioma(idioma);
        objeto.setIdiomaNivel(idioma_nivel);
        objeto.setSequencia(sequencia);
        objeto.setInstituicao(instituicao);

        return objeto;
    }

    private ContentValues getContentValues(Idioma objeto) {
        ContentValues values = new ContentValues();
        // id is not written, so the database assigns it on insert and updade leaves it unchanged.
        values.put("id_usuario", objeto.getId_usuario());
        values.put("idioma", objeto.getIdioma());
        values.put("idioma_nivel", objeto.getIdiomaNivel());
        values.put("sequencia", objeto.getSequencia());
        values.put("instituicao", objeto.getInstituicao());

        return values;
    }
    //</editor-fold>
}
