/*
 * Maintains the curso_status lookup table of course status names, using the same singleton and
 * shared-db pattern as the other DAOs. getInstance creates one DAO from the application context,
 * and each method runs one statement on the db handle opened in the constructor. Queries read only
 * the columns in CursoStatusContract.columns, and fromCursor maps each row from its id and
 * curso_status. Writes send only the curso_status text.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.CursoStatusContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoStatus;

import java.util.ArrayList;
import java.util.List;

public class CursoStatusDAO {

    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private static CursoStatusDAO instance = null;

    public static CursoStatusDAO getInstance(Context context) {
        if (null == instance) {
            instance = new CursoStatusDAO(context.getApplicationContext());
        }
        return instance;
    }

    private CursoStatusDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<CursoStatus> list(String likeQ) {
        CursoStatus ret;
        List<CursoStatus> list = new ArrayList<>();
        String condicao;

        // Performs a substring match on the status name: likeQ = "curs" is bound as "%curs%" and
        // matches any name containing it. SQLite LIKE ignores case for ASCII letters.
        condicao = "(" +
                "   curso_status like ? " +
                ")";

        Cursor c = db.query("curso_status",
                CursoStatusContract.columns, condicao, new String[]{"%" + likeQ + "%"}, null,
                null, null);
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

    public List<CursoStatus> list() {
        CursoStatus ret;
        List<CursoStatus> list = new ArrayList<>();
        // There is no filter and no ORDER BY, so rows come back in whatever order SQLite produces
        // them.
        Cursor c = db.query("curso_status",
                CursoStatusContract.columns, null, null, null,
                null, null);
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

    public CursoStatus objetct(int id) {
        Cursor c = db.query("curso_status", CursoStatusContract.columns, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        CursoStatus ret = null;
        try {
            // Returns null for an unknown id; if several rows match, the last row read wins.
            if (c.moveToFirst()) {
                do {
                    ret = fromCursor(c);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return ret;
    }


    public void save(CursoStatus CursoStatus) {
        ContentValues values = new ContentValues();
        values = getContentValues(CursoStatus);
        long insertId = db.insert("curso_status", null, values);
        // insert returns -1 on failure, and that value is stored as the id.
        CursoStatus.setId((int) insertId);
    }

    public void updade(CursoStatus CursoStatus) {
        ContentValues values = new ContentValues();
        values = getContentValues(CursoStatus);
        db.update("curso_status",
                values, "id = ?", new String[]{String.valueOf(CursoStatus.getId())});
    }

    public void delete(CursoStatus CursoStatus) {
        db.delete("curso_status", "id = ?", new String[]{String.valueOf(CursoStatus.getId())});
    }

    public void deleteAll() {
        // Removes every row but leaves the SQLITE_SEQUENCE entry untouched, unlike resetar.
        db.delete("curso_status", null, null);
    }

    // Clears the table and restarts its autoincrement counter
    public void resetar() {
        db.delete("curso_status", null, null);
        // Runs after the row delete, so once the table is empty and its sequence entry is gone,
        // the next insert gets id 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'curso_status'");
    }

    public int getTotal() {
        Cursor cursorCount;
        // count(*) returns one row even for an empty table, with total 0, so moveToNext always
        // finds a row.
        cursorCount = db.rawQuery("select count(*) total from curso_status", null);
        try {
            cursorCount.moveToNext();
            int total = cursorCount.getInt(cursorCount
                    .getColumnIndex("total"));
            return total;
        } finally {
            cursorCount.close();
        }
    }

    private static CursoStatus fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        String curso_status = c.getString(c.getColumnIndex("curso_status"));
        CursoStatus ret = new CursoStatus();
        ret.setId(id);
        ret.setCurso_status(curso_status);

        return ret;
    }

    private ContentValues getContentValues(CursoStatus CursoStatus) {
        ContentValues values = new ContentValues();
        // Only the name is stored, so SQLite assigns id on insert and update keeps the existing
        // id.
        values.put("curso_status", CursoStatus.getCurso_status());

        return values;
    }
}
