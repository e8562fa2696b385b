/*
 * Stores and reads extracurricular course rows of the curso_extra_curricular table through one
 * shared writable SQLiteDatabase. getInstance builds a single DAO from the application context,
 * and every later call reuses the db handle that the constructor opened. Reads go through db.query
 * or rawQuery, and fromCursor turns each cursor row into a CursoExtraCurricular. Writes turn the
 * object into ContentValues with getContentValues. Rows belong to a user through id_usuario, and
 * the filtered lists, deleteAllUsuario and getTotal all select on that column.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;

import java.util.ArrayList;
import java.util.List;

public class CursoExtraCurricularDAO {

    /**
     * Writable handle opened once in the constructor and shared by every query, insert, update and
     * delete of this instance.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    /**
     * Created lazily on the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static CursoExtraCurricularDAO instance = null;

    public static CursoExtraCurricularDAO getInstance(Context context) {
        if (null == instance) {
            // Because the application context is passed, the static instance holds that context
            // rather than the caller's, such as an Activity.
            instance = new CursoExtraCurricularDAO(context.getApplicationContext());
        }
        return instance;
    }

    private CursoExtraCurricularDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<CursoExtraCurricular> list() {
        CursoExtraCurricular ret;
        List<CursoExtraCurricular> list = new ArrayList<>();
        // Null columns select every column. The order sorts by SEQUENCIA ascending and then by id
        // descending, so rows (SEQUENCIA 0, id 9), (1, 3) and (1, 5) come back as ids 9, 5, 3.
        Cursor c = db.query("curso_extra_curricular",
                null, null, null, null,
                null, "SEQUENCIA , id desc");
        try {
            // moveToFirst returns false when there are no rows, which skips the loop and returns
            // an empty list, not null.
            if (c.moveToFirst()) {
                do {
                    ret = fromCursor(c);
                    list.add(ret);
                } while (c.moveToNext());
            }
            return list;
        } finally {
            // The finally block closes the cursor even when fromCursor throws.
            c.close();
        }
    }

    public List<CursoExtraCurricular> list(String where) {
        CursoExtraCurricular ret;
        List<CursoExtraCurricular> list = new ArrayList<>();
        // The argument is copied into the SQL text as is, with no binding or quoting, so where =
        // "7" yields "id_usuario = 7". It must therefore be a value SQLite can compare directly.
        String filter = "id_usuario = " + where;
        Cursor c = db.query("curso_extra_curricular",
                null, filter, null, null, null, "SEQUENCIA , id desc");
        try {
            if (c.moveToFirst()) {
                do {
                    ret = fromCursor(c);
                    list.add(ret);
                } while (c.moveToNext());
            }
            return list;
        } finally {
            c.close();
        }
    }

    public List<CursoExtraCurricular> list(int where) {
        CursoExtraCurricular ret;
        List<CursoExtraCurricular> list = new ArrayList<>();
        // Uses the same filter and ordering as list(String), but builds them from an int, so the
        // SQL always holds a plain number.
        String filter = "id_usuario = " + String.valueOf(where);
        Cursor c = db.query("curso_extra_curricular",
                null, filter, null, null, null, "SEQUENCIA , id desc");
        try {
            if (c.moveToFirst()) {
                do {
                    ret = fromCursor(c);
                    list.add(ret);
                } while (c.moveToNext());
            }
            return list;
        } finally {
            c.close();
        }
    }


    public CursoExtraCurricular objetct(int id) {
        // Matches on the row id, which is bound as a parameter; the method returns null when no
        // row has that id.
        Cursor c = db.query("curso_extra_curricular", null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        CursoExtraCurricular ret = null;
        try {
            if (c.moveToFirst()) {
                // If several rows match, each one overwrites ret, and the last row read is
                // returned.
                do {
                    ret = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return ret;
    }

    public void save(CursoExtraCurricular CursoExtraCurricular) {
        ContentValues values = new ContentValues();
        values = getContentValues(CursoExtraCurricular);
        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails. Either value
        // is narrowed to int and written back into the object.
        long insertId = db.insert("curso_extra_curricular", null, values);
        CursoExtraCurricular.setId((int) insertId);
    }

    public void updade(CursoExtraCurricular CursoExtraCurricular) {
        ContentValues values = new ContentValues();
        values = getContentValues(CursoExtraCurricular);
        // Rewrites every mapped column of the row whose id equals the object's id. The id is not
        // in the values, so it never changes.
        db.update("curso_extra_curricular",
                values, "id = ?", new String[]{String.valueOf(CursoExtraCurricular.getId())});
    }

    public void delete(CursoExtraCurricular CursoExtraCurricular) {
        db.delete("curso_extra_curricular", "id = ?", new String[]{String.valueOf(CursoExtraCurricular.getId())});
    }

    public void deleteAllUsuario(int id_usuario) {
        // Removes every course of one user in a single statement, not just one row.
        db.delete("curso_extra_curricular",
                "id_usuario = ?", new String[]{String.valueOf(id_usuario)});
    }

    public int getTotal(Candidato candidato) {
        Cursor cursorCount;
        // The user id is concatenated into the SQL. count(*) always yields exactly one row, so
        // moveToNext lands on it, and the alias total names its column.
        cursorCount = db.rawQuery("select count(*) total from curso_extra_curricular" +
                " where id_usuario = " + candidato.getId(), null);
        try {
            cursorCount.moveToNext();
            int total = cursorCount.getInt(cursorCount
                    .getColumnIndex("total"));
            return total;
        } finally {
            cursorCount.close();
        }
    }

    /**
     * Reads only the row the cursor is currently on; the caller moves the cursor. The
     * dt_inicio_order column, which getContentValues writes, is not read here, so loaded objects
     * do not get it.
     */
    private static CursoExtraCurricular fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        int Id_usuario = c.getInt(c.getColumnIndex("id_usuario"));
        String Curso = c.getString(c.getColumnIndex("curso"));
        String Instituicao = c.getString(c.getColumnIndex("instituicao"));
        String CursoStatus = c.getString(c.getColumnIndex("curso_status"));
        String Dt_inicio = c.getString(c.getColumnIndex("dt_inicio"));
        String Dt_fim = c.getString(c.getColumnIndex("dt_fim"));
        String Descricao = c.getString(c.getColumnIndex("descricao"));
        int Sequencia = c.getInt(c.getColumnIndex("SEQUENCIA"));
        String CargaHoraria = c.getString(c.getColumnIndex("CARGA_HORARIA"));
        String UrlCertificado = c.getString(c.getColumnIndex("URL_CERTIFICADO"));
        CursoExtraCurricular ret = new CursoExtraCurricular();
        ret.setId(id);
        ret.setId_usuario(Id_usuario);
        ret.setCurso(Curso);
        ret.setInstituicao(Instituicao);
        ret.setCursoStatus(CursoStatus);
        ret.setDt_inicio(Dt_inicio);
        ret.setDt_fim(Dt_fim);
        ret.setDescricao(Descricao);
        ret.setSequencia(Sequencia);
        ret.setCargaHoraria(CargaHoraria);
        ret.setUrlCertificado(UrlCertificado);
        return ret;
    }

    private ContentValues getContentValues(CursoExtraCurricular CursoExtraCurricular) {
        // id is left out, so insert lets SQLite assign it and update never rewrites it.
        ContentValues values = new ContentValues();
        values.put("id_usuario",CursoExtraCurricular.getId_usuario());
        values.put("curso", CursoExtraCurricular.getCurso());
        values.put("instituicao", CursoExtraCurricular.getInstituicao());
        values.put("curso_status", CursoExtraCurricular.getCursoStatus());
        values.put("dt_inicio", CursoExtraCurricular.getDt_inicio());
        values.put("dt_fim", CursoExtraCurricular.getDt_fim());
        values.put("descricao", CursoExtraCurricular.getDescricao());
        values.put("dt_inicio_order", CursoExtraCurricular.getDt_inicio_order());
        values.put("SEQUENCIA", CursoExtraCurricular.getSequencia());
        values.put("CARGA_HORARIA",CursoExtraCurricular.getCargaHoraria());
        values.put("URL_CERTIFICADO",CursoExtraCurricular.getUrlCertificado());
        return values;
    }
}
