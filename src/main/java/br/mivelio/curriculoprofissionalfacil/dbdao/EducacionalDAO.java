/*
 * Stores and reads education entries in the educacional table, each tied to a candidate through
 * ID_CANDIDATO and ordered by SEQUENCIA. A single DAO instance, created from the application
 * context, keeps one writable db handle that every method reuses. Reads map rows with fromCursor,
 * and writes build ContentValues with getContentValues, both using this table's uppercase column
 * names. The per-candidate lists, deleteAllUsuario and getTotal all filter on ID_CANDIDATO to keep
 * one candidate's entries apart from another's.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;

import java.util.ArrayList;
import java.util.List;

public class EducacionalDAO {

    /**
     * Opened once in the constructor and shared by every method of the single instance.
     */
    private SQLiteDatabase db;
    private DBHelper dbHelper;
    /**
     * Set on the first getInstance call; later calls return it whatever Context they pass.
     */
    private static EducacionalDAO instance = null;

    public static EducacionalDAO getInstance(Context context) {
        if (null == instance) {
            instance = new EducacionalDAO(context.getApplicationContext());
        }
        return instance;
    }

    private EducacionalDAO(Context context) {
        dbHelper = DBHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
    }

    public List<Educacional> list() {
        Educacional ret;
        List<Educacional> list = new ArrayList<>();
        // Sorts by SEQUENCIA ascending, then ID descending, so entries (SEQUENCIA 2, ID 4), (0, 7)
        // and (0, 8) come back as IDs 8, 7, 4.
        Cursor c = db.query("educacional",
                null, null, null, null,
                null, "SEQUENCIA , ID desc");
        try {
            // When there are no rows, the loop is skipped and the caller gets an empty list.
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

    public List<Educacional> list(String where) {
        Educacional ret;
        List<Educacional> list = new ArrayList<>();
        // where is copied into the SQL text inside parentheses, so "3" gives "( ID_CANDIDATO =
        // 3)". Nothing is quoted or bound.
        String filter = "( ID_CANDIDATO = " + where + ")" ;
        Cursor c = db.query("educacional",
                null, filter, null, null, null, "SEQUENCIA , ID desc");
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

    public List<Educacional> list(int where) {
        Educacional ret;
        List<Educacional> list = new ArrayList<>();
        // The int form of the same filter, so the SQL always holds a plain number.
        String filter = "( ID_CANDIDATO = " + String.valueOf(where) + ")" ;
        Cursor c = db.query("educacional",
                null, filter, null, null, null, "SEQUENCIA , ID desc");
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


    public Educacional objetct(int id) {
        // ID is bound as a parameter. No match returns null, and several matches leave the last
        // row read.
        Cursor c = db.query("educacional", null, "ID = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        Educacional ret = null;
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

    public void save(Educacional educacional) {
        ContentValues values = new ContentValues();
        values = getContentValues(educacional);
        long insertId = db.insert("educacional", null, values);
        // insert returns -1 when the row cannot be stored, and that value is cast and written into
        // the entity's id.
        educacional.setId((int) insertId);
    }

    public void updade(Educacional educacional) {
        ContentValues values = new ContentValues();
        values = getContentValues(educacional);
        // Rewrites every mapped column of the row with this ID. ID_CANDIDATO is among them, so an
        // update can also move the entry to another candidate.
        db.update("educacional",
                values, "ID = ?", new String[]{String.valueOf(educacional.getId())});
    }

    public void delete(Educacional educacional) {
        db.delete("educacional", "ID = ?", new String[]{String.valueOf(educacional.getId())});
    }

    public void deleteAllUsuario(int idCandidato) {
        // Deletes all entries of one candidate in one statement.
        db.delete("educacional", "ID_CANDIDATO = ?", new String[]{String.valueOf(idCandidato)});
    }

    public int getTotal(Candidato candidato) {
        Cursor cursorCount;
        // The candidate id is concatenated into the SQL. count(*) yields one row, with total 0 for
        // a candidate who has no entries.
        cursorCount = db.rawQuery("select count(*) total from educacional" +
                      " where ID_CANDIDATO = " + candidato.getId(), null);
        cursorCount.moveToNext();
        int total = cursorCount.getInt(cursorCount
                .getColumnIndex("total"));
        // The cursor is closed after the count has been copied into the local, which is then
        // returned.
        cursorCount.close();
        return total;
    }

    /**
     * Reads only the current cursor row and mirrors getContentValues column for column, plus ID.
     */
    private static Educacional fromCursor(Cursor c) {
        int id     = c.getInt(c.getColumnIndex("ID"));
        int idCandidato = c.getInt(c.getColumnIndex("ID_CANDIDATO"));
        String grauFormacao = c.getString(c.getColumnIndex("GRAU_FORMACAO"));
        String curso = c.getString(c.getColumnIndex("CURSO"));
        String instituicao = c.getString(c.getColumnIndex("INSTITUICAO"));
        String dtInicio = c.getString(c.getColumnIndex("DT_INICIO"));
        String dtFim = c.getString(c.getColumnIndex("DT_FIM"));
        String cursoStatus = c.getString(c.getColumnIndex("CURSO_STATUS"));
        String periodoCursando = c.getString(c.getColumnIndex("PERIODO_CURSANDO"));
        String cidade = c.getString(c.getColumnIndex("CIDADE"));
        String uf = c.getString(c.getColumnIndex("UF"));
        String descricaoCurso = c.getString(c.getColumnIndex("DESCRICAO_CURSO"));
        int sequencia = c.getInt(c.getColumnIndex("SEQUENCIA"));

        Educacional educacional = new Educacional();
        educacional.setId(id);
        educacional.setIdCandidato(idCandidato);
        educacional.setGrauFormacao(grauFormacao);
        educacional.setCurso(curso);
        educacional.setInstituicao(instituicao);
        educacional.setDtInicio(dtInicio);
        educacional.setDtFim(dtFim);
        educacional.setCursoStatus(cursoStatus);
        educacional.setPeriodoCursando(periodoCursando);
        educacional.setCidade(cidade);
        educacional.setUf(uf);
        educacional.setDescricaoCurso(descricaoCurso);
        educacional.setSequencia(sequencia);

        return educacional;
    }

    private ContentValues getContentValues(Educacional educacional) {
        // ID is not put, so insert lets SQLite choose it and update never changes it.
        ContentValues values = new ContentValues();
        values.put("ID_CANDIDATO", educacional.getIdCandidato());
        values.put("GRAU_FORMACAO", educacional.getGrauFormacao());
        values.put("CURSO", educacional.getCurso());
        values.put("INSTITUICAO", educacional.getInstituicao());
        values.put("DT_INICIO", educacional.getDtInicio());
        values.put("DT_FIM", educacional.getDtFim());
        values.put("CURSO_STATUS", educacional.getCursoStatus());
        values.put("PERIODO_CURSANDO", educacional.getPeriodoCursando());
        values.put("CIDADE", educacional.getCidade());
        values.put("UF", educacional.getUf());
        values.put("DESCRICAO_CURSO", educacional.getDescricaoCurso());
        values.put("SEQUENCIA", educacional.getSequencia());

        return values;
    }
}
