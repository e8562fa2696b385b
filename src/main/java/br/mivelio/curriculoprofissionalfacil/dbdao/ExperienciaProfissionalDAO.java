/*
 * Stores a user's professional experience entries in the experiencia_profissional table, where
 * id_usuario ties each row to its user. The single instance opens one writable database handle
 * from the shared DBHelper, and every method runs on it. Reads go through fromCursor, which maps
 * twelve named columns onto an ExperienciaProfissional. save and updade go through
 * getContentValues, which writes eleven of those columns, all but id. Per-user lists come back
 * ordered by SEQUENCIA, and deleteAllUsuario and getTotal use the same id_usuario link.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;

import java.util.ArrayList;
import java.util.List;

public class ExperienciaProfissionalDAO {
    private static ExperienciaProfissionalDAO instance;
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    /**
     * Lazily builds the one shared instance from the application context, so it does not keep an
     * activity alive.
     */
    public static ExperienciaProfissionalDAO getInstance(Context context) {
        if (instance == null) {
            instance = new ExperienciaProfissionalDAO(context.getApplicationContext());
        }

        return instance;
    }

    private ExperienciaProfissionalDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        // This handle is shared by every query, insert, update and delete of the instance.
        db = dbHelper.getWritableDatabase();
    }

    public List<ExperienciaProfissional> list(String sId_usuario) {
        List<ExperienciaProfissional> dbObjetos = new ArrayList<>();

        // The user id is written into the WHERE text as given, so sId_usuario must be numeric
        // text; for example "4" produces "( id_usuario = 4  )".
        String where  = "( id_usuario = "+sId_usuario+"  )";
        // A null projection returns every column, which fromCursor needs. The order is ascending
        // by SEQUENCIA, and desc applies only to id, so rows (SEQUENCIA 0, id 7), (1, 3) and (1,
        // 5) come back as 7, 5, 3.
        Cursor c = db.query("experiencia_profissional", null, where, null, null, null, "SEQUENCIA , id desc");

        try {
            if (c.moveToFirst()) {
                do {
                    ExperienciaProfissional dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }
    /**
     * Same query and ordering as the String overload, with the id taken from an int.
     */
    public List<ExperienciaProfissional> list(int id_usuario) {
        List<ExperienciaProfissional> dbObjetos = new ArrayList<>();

        String where  = "( id_usuario = "+id_usuario+"  )";
        Cursor c = db.query("experiencia_profissional", null, where, null, null, null, "SEQUENCIA , id desc");

        try {
            if (c.moveToFirst()) {
                do {
                    ExperienciaProfissional dbObjeto = fromCursor(c);
                    dbObjetos.add(dbObjeto);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return dbObjetos;
    }

    /**
     * Returns null when no row has the id; with several matches, the last row read is the one
     * returned.
     */
    public ExperienciaProfissional objetct(int id) {
        ExperienciaProfissional objeto = null;

        Cursor c = db.query("experiencia_profissional", null, "id = ?", new String[] { String.valueOf(id) }, null, null, null);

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
    public void save(ExperienciaProfissional objeto) {
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // The generated row id, or -1 if the insert fails, is cast to int and set on the object so
        // that updade and delete can match the row later.
        int id = (int) db.insert("experiencia_profissional", null, values);
        objeto.setId(id);
    }
    public void updade(ExperienciaProfissional objeto){
        ContentValues values = new ContentValues();
        values = getContentValues(objeto);
        // Every column except id is overwritten with the object's current values.
        db.update("experiencia_profissional", values, "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    public void delete(ExperienciaProfissional objeto){
        db.delete("experiencia_profissional", "id = ?", new String[] { String.valueOf(objeto.getId()) });
    }
    /**
     * Removes every experience row of the user in one statement.
     */
    public void deleteAllUsuario(int id_usuario){
        db.delete("experiencia_profissional", "id_usuario = ?", new String[] { String.valueOf(id_usuario) });
    }

    //<editor-fold desc="Propriedades e metodos de apoio">
    public int getTotal(Candidato candidato) {
        // The candidate's id is compared with id_usuario, so a Candidato id is this table's user
        // key. count(*) gives one row named total, which is reached by one moveToNext.
        Cursor c = db.rawQuery("select count(*) total from experiencia_profissional where id_usuario = "+candidato.getId(), null);
        c.moveToNext();
        int aux =  c.getInt(c.getColumnIndex("total"));
        c.close();
        return aux;
    }

    private static ExperienciaProfissional fromCursor(Cursor c) {
        // Each of these columns must exist in the result; the callers select all columns, so the
        // table has to define all twelve.
        int id = c.getInt(c.getColumnIndex("id"));
        int id_usuario = c.getInt(c.getColumnIndex("id_usuario"));
        String empresa = c.getString(c.getColumnIndex("empresa"));
        String cargo = c.getString(c.getColumnIndex("cargo"));
        String dt_inicio = c.getString(c.getColumnIndex("dt_inicio"));
        String dt_fim = c.getString(c.getColumnIndex("dt_fim"));
        String atividades = c.getString(c.getColumnIndex("atividades"));
        String fl_emprego_atual = c.getString(c.getColumnIndex("fl_emprego_atual"));
        int SEQUENCIA = c.getInt(c.getColumnIndex("SEQUENCIA"));
        String CIDADE = c.getString(c.getColumnIndex("CIDADE"));
        String UF = c.getString(c.getColumnIndex("UF"));
        String segmento_empresa = c.getString(c.getColumnIndex("segmento_empresa"));

        ExperienciaProfissional objeto = new ExperienciaProfissional();
        objeto.setId(id);
        objeto.setId_usuario(id_usuario);
        objeto.setEmpresa(empresa);
        objeto.setCargo(cargo);
        objeto.setDt_inicio(dt_inicio);
        objeto.setDt_fim(dt_fim);
        objeto.setAtividades(atividades);
        objeto.setFlEmpregoAtual(fl_emprego_atual);
        objeto.setSequencia(SEQUENCIA);
        objeto.setCidade(CIDADE);
        objeto.setUf(UF);
        objeto.setSegmentoEmpresa(segmento_empresa);

        return objeto;
    }

    private ContentValues getContentValues(ExperienciaProfissional objeto) {
        ContentValues values = new ContentValues();
        // id is left out, so inserts get a database-assigned id and updates never change it.
        values.put("id_usuario", objeto.getId_usuario());
        values.put("empresa", objeto.getEmpresa());
        values.put("cargo", objeto.getCargo());
        values.put("dt_inicio", objeto.getDt_inicio());
        values.put("dt_fim", objeto.getDt_fim());
        values.put("atividades", objeto.getAtividades());
        values.put("fl_emprego_atual", objeto.getFlEmpregoAtual());
        values.put("SEQUENCIA", objeto.getSequencia());
        values.put("CIDADE", objeto.getCidade());
        values.put("UF", objeto.getUf());
        values.put("segmento_empresa", objeto.getSegmentoEmpresa());
        return values;
    }
    //</editor-fold>
}
