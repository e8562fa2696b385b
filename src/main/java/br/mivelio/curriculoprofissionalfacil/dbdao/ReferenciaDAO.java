/*
 * Persists a user's references in the referencia table, each with a name, company, role, email,
 * phone, mobile, description and sequence number, and maps them to Referencia objects. getInstance
 * lazily builds one shared object whose constructor opens the writable database once. The three
 * list methods query with the same ordering, SEQUENCIA and then ID descending, and map rows
 * through fromCursor, while objetct fetches a single row by ID. save and updade write the nine
 * columns built by getContentValues, leaving ID to the database. getTotal counts either all rows
 * or those belonging to one Candidato.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.ReferenciaContract;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;

import java.util.ArrayList;
import java.util.List;

public class ReferenciaDAO {

    /**
     * Shared instance, created on the first getInstance call and kept for the rest of the process.
     */
    private static ReferenciaDAO instance;
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    public static ReferenciaDAO getInstance(Context context) {
        if(instance == null) {
            // Uses the application context, so the long-lived instance does not hold the caller's
            // context.
            instance = new ReferenciaDAO(context.getApplicationContext());
        }
        return instance;
    }

    private ReferenciaDAO(Context ctx) {
        this.dbHelper = DBHelper.getInstance(ctx);
        // The writable handle is opened once here and reused by every later call.
        this.db = dbHelper.getWritableDatabase();
    }

    /**
     * cond is a raw SQL condition wrapped in parentheses. A null cond becomes ( null ) and selects
     * no rows, while where(null) returns every row.
     */
    public List<Referencia> list(String cond) {

        List<Referencia> list = new ArrayList<Referencia>();

        // The null projection returns all ten columns that fromCursor reads. Rows sort by
        // ascending SEQUENCIA, and ties go by ID descending; for example, rows (SEQUENCIA 1, ID
        // 2), (1, 3) and (0, 7) come back as ID 7, 3, 2.
        Cursor cursor = db.query("referencia",
                null,
                "( " + cond + " )",
                null, null, null, "SEQUENCIA , ID desc");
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
     * Returns only the rows whose ID_USUARIO equals idUsuario, or an empty list when the user has
     * none.
     */
    public List<Referencia> list(int idUsuario) {

        List<Referencia> list = new ArrayList<Referencia>();

        String where = "ID_USUARIO = " + idUsuario;

        Cursor cursor = db.query("referencia",
                null,
                where,
                null, null, null, "SEQUENCIA , ID desc");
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
     * The clause is used as given, so null selects every row of the table.
     */
    public List<Referencia> where(String where) {

        List<Referencia> list = new ArrayList<Referencia>();

        Cursor cursor = db.query("referencia",
                null,
                where,
                null, null, null, "SEQUENCIA , ID desc");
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
     * Projects ReferenciaContract.columns and returns null when no row has that ID; if several
     * rows matched, the last one would be kept.
     */
    public Referencia objetct(int id) {

        Cursor cursor = db.query("referencia",
                ReferenciaContract.columns,
                "ID = ?",
                new String[]{String.valueOf(id)},
                null, null, null);

        Referencia lista = null;

        try {
            if (cursor.moveToFirst()) {
                do {
                    lista = fromCursor(cursor);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return lista;
    }


    public void save(Referencia Referencia) {
        ContentValues values = new ContentValues();
        values = getContentValues(Referencia);
        // insert returns the new row id, or -1 on failure, and that value becomes the object's id.
        Referencia.setId((int) db.insert("referencia", null, values));
    }

    public void updade(Referencia Referencia) {
        ContentValues values = new ContentValues();
        values = getContentValues(Referencia);
        // Overwrites all nine data columns of the row whose ID equals the object's id; if no row
        // matches, nothing changes.
        db.update("referencia", values, "ID = ?", new String[]{String.valueOf(Referencia.getId())});
    }

    public void delete(Referencia Referencia) {

        db.delete("referencia",
                "ID = ?", new String[]{String.valueOf(Referencia.getId())});
    }

    public void deleteAll() {

        // Removes the references of every user, not just one.
        db.delete("referencia", null, null);
    }

    public int getTotal() {

        Cursor cursor = db.rawQuery("select count(*) total from referencia", null);
        try {

            // count(*) always yields one row, so one moveToNext positions the cursor on it.
            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }


    public int getTotal(Candidato candidato) {

        // Counts only the rows whose ID_USUARIO equals the candidate's id; a candidate with no
        // references gives 0.
        Cursor cursor = db.rawQuery("select count(*) total from referencia where ID_USUARIO = " + candidato.getId(), null);
        try {

            cursor.moveToNext();

            return cursor.getInt(cursor.getColumnIndex("total"));
        } finally {
            cursor.close();
        }

    }

    /**
     * Each of the ten columns must be in the cursor's projection. The list methods get them
     * through the null projection and objetct through ReferenciaContract.columns.
     */
    private static Referencia fromCursor(Cursor cursor) {

        int id = cursor.getInt(cursor.getColumnIndex("ID"));
        int id_usuario = cursor.getInt(cursor.getColumnIndex("ID_USUARIO"));
        String nome = cursor.getString(cursor.getColumnIndex("NOME"));
        String empresa = cursor.getString(cursor.getColumnIndex("EMPRESA"));
        String cargo = cursor.getString(cursor.getColumnIndex("CARGO"));
        String email = cursor.getString(cursor.getColumnIndex("EMAIL"));
        String telefone = cursor.getString(cursor.getColumnIndex("TELEFONE"));
        String celular = cursor.getString(cursor.getColumnIndex("CELULAR"));
        String descricao = cursor.getString(cursor.getColumnIndex("DESCRICAO"));
        int sequencia = cursor.getInt(cursor.getColumnIndex("SEQUENCIA"));

        Referencia objeto = new Referencia();
        objeto.setId(id);
        objeto.setIdUsuario(id_usuario);
        objeto.setNome(nome);
        objeto.setEmpresa(empresa);
        objeto.setCargo(cargo);
        objeto.setEmail(email);
        objeto.setTelefone(telefone);
        objeto.setCelular(celular);
        objeto.setDescricao(descricao);
        objeto.setSequencia(sequencia);

        return objeto;
    }


    /*
                Utilizar o Valeus para adicionar ou alterar no Banco de dados
     */
    private ContentValues getContentValues(Referencia objeto) {
        ContentValues values = new ContentValues();

        // ID is left out so the database assigns it on insert and update keeps it.
        values.put("ID_USUARIO", objeto.getIdUsuario());
        values.put("NOME", objeto.getNome());
        values.put("EMPRESA", objeto.getEmpresa());
        values.put("CARGO", objeto.getCargo());
        values.put("EMAIL", objeto.getEmail());
        values.put("TELEFONE", objeto.getTelefone());
        values.put("CELULAR", objeto.getCelular());
        values.put("DESCRICAO", objeto.getDescricao());
        values.put("SEQUENCIA", objeto.getSequencia());

        return values;
    }

}
