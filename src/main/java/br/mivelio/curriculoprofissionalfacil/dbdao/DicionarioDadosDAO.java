/*
 * Reads and writes the dicionario_dados table, whose rows pair a label and a valor with an integer
 * referencia. Like the other DAOs, it keeps one instance created from the application context and
 * one writable db handle reused by every call. Lookups by referencia feed getValueLabel. That
 * method returns the stored valor for a referencia and inserts the default the first time a
 * referencia is requested, so later calls read the stored row. query runs arbitrary SQL on the
 * same handle.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.DicionarioDadosContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.DicionarioDados;

import java.util.ArrayList;
import java.util.List;

public class DicionarioDadosDAO {

    private SQLiteDatabase db;
    private DBHelper dbHelper;
    private static DicionarioDadosDAO instance = null;

    public static DicionarioDadosDAO getInstance(Context context) {
        if (null == instance) {
            instance = new DicionarioDadosDAO(context.getApplicationContext());
        }
        return instance;
    }

    private DicionarioDadosDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<DicionarioDados> list(String termo) {
        DicionarioDados ret;
        List<DicionarioDados> list = new ArrayList<>();
        String condicao;
        // The same pattern is bound to both placeholders, so termo = "nome" matches any row whose
        // valor or label contains "nome". SQLite LIKE ignores case for ASCII letters.
        condicao = "( valor like ? or label like ? )";
        String like = "%" + termo + "%";
        Cursor c = db.query("dicionario_dados",
                DicionarioDadosContract.columns, condicao,
                new String[]{like, like}, null, null, null);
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

    public List<DicionarioDados> list() {
        DicionarioDados ret;
        List<DicionarioDados> list = new ArrayList<>();
        Cursor c = db.query("dicionario_dados",
                DicionarioDadosContract.columns, "( referencia not in(16)  )", null, null,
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

    public DicionarioDados objetctReferencia(int referencia) {
        // Looks up by referencia, not by id. It returns null when nothing matches, and the last
        // row read when more than one row shares the referencia.
        Cursor c = db.query("dicionario_dados", DicionarioDadosContract.columns, "referencia = ?",
                new String[]{String.valueOf(referencia)}, null, null, null);
        DicionarioDados ret = null;
        try {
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

    // Runs raw SQL, ignoring any failure
    public void query(String query) {
        try {
            // execSQL runs a single statement that returns no data. Any exception it throws, such
            // as a syntax error, is swallowed, so the caller gets no signal of failure.
            db.execSQL(query);
        } catch (Exception ex){

        }
    }
    public void save(DicionarioDados DicionarioDados) {
        ContentValues values = new ContentValues();
        values = getContentValues(DicionarioDados);
        long insertId = db.insert("dicionario_dados", null, values);
        // insert returns -1 on failure, and that value becomes the id.
        DicionarioDados.setId((int) insertId);
    }

    public void updade(DicionarioDados DicionarioDados) {
        ContentValues values = new ContentValues();
        values = getContentValues(DicionarioDados);
        // Keyed by id, so the object must carry the id from an earlier read or save for the right
        // row to change.
        db.update("dicionario_dados",
                values, "id = ?", new String[]{String.valueOf(DicionarioDados.getId())});
    }

    public void delete(DicionarioDados DicionarioDados) {
        db.delete("dicionario_dados", "id = ?", new String[]{String.valueOf(DicionarioDados.getId())});
    }

    public void deleteAll() {
        // Clears every row, so afterwards getValueLabel recreates each referencia with its default
        // on the next request.
        db.delete("dicionario_dados", null, null);
    }


    public int getTotal() {
        Cursor cursorCount;
        // count(*) always produces one result row, so moveToNext reaches it; the count is 0 for an
        // empty table.
        cursorCount = db.rawQuery("select count(*) total from dicionario_dados", null);
        try {
            cursorCount.moveToNext();
            int total = cursorCount.getInt(cursorCount
                    .getColumnIndex("total"));
            return total;
        } finally {
            cursorCount.close();
        }
    }

    private static DicionarioDados fromCursor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        String label = c.getString(c.getColumnIndex("label"));
        String valor = c.getString(c.getColumnIndex("valor"));

        DicionarioDados ret = new DicionarioDados();
        ret.setId(id);
        ret.setLabel(label);
        ret.setValor(valor);
        ret.setReferencia(c.getInt(c.getColumnIndex("referencia")));

        return ret;
    }

    private ContentValues getContentValues(DicionarioDados DicionarioDados) {
        // id comes from SQLite on insert and is kept on update.
        ContentValues values = new ContentValues();
        values.put("label", DicionarioDados.getLabel());
        values.put("valor", DicionarioDados.getValor());
        values.put("referencia", DicionarioDados.getReferencia());

        return values;
    }

    // Returns the stored value for the reference, creating it with the default label when missing
    public static String getValueLabel(Context context, int referencia, String labelDefault) {
        DicionarioDadosDAO dicionarioDadosDAO = getInstance(context);
        DicionarioDados dicionarioDados = dicionarioDadosDAO.objetctReferencia(referencia);

        if (dicionarioDados == null) {
            DicionarioDados dicionarioDadosNovo = new DicionarioDados(labelDefault, labelDefault, referencia);
            // labelDefault is passed to the constructor twice and is also what this call returns.
            // The next call for the same referencia finds the saved row and returns its valor
            // instead, including any value changed later through updade.
            dicionarioDadosDAO.save(dicionarioDadosNovo);
            return labelDefault;
        } else {
            return dicionarioDados.getValor();
        }
    }

}
