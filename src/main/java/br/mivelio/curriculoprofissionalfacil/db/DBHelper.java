/*
 * Builds and hands out one shared SQLiteOpenHelper for the résumé database, whose tables are
 * described by the contract classes imported below. getInstance creates the helper on the first
 * call and keeps it in a static field. The Android framework calls onCreate when a database is
 * opened through the helper and no database file exists yet. There each table's DROP_TABLE and
 * CREATE_TABLE strings run as a pair. onUpgrade has an empty body, so the schema stays whatever
 * onCreate made.
 */
package br.mivelio.curriculoprofissionalfacil.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.mivelio.curriculoprofissionalfacil.dbcontratos.CandidatoContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.CursoExtraCurricularContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.CursoStatusContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.DicionarioDadosContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.EducacionalContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.EstadoCivilContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.ExperienciaProfissionalContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.ExperienciaProfissionalDestaqueContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.IdiomaContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.IdiomaNivelContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.InformacaoAdicionalContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.QualificacaoProfissionalContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.ReferenciaContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.TopicoContract;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.TopicoUsuarioContract;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name given to SQLiteOpenHelper; the database is stored under this name in the app's
     * database directory.
     */
    public static final String DB_NAME = "curriculofacilpdfdb";
    /**
     * Version given to SQLiteOpenHelper; when an existing file carries a lower version, the
     * framework calls onUpgrade with both numbers.
     */
    public static final int DB_VERSION = 1;
    public static boolean ATUALIZAR_COM_TOPICOS_ANTIGOS = false;

    /**
     * Holds the context handed to the constructor, which is the one from the first getInstance
     * call.
     */
    private static Context context;
    private static DBHelper instance;

    /**
     * Builds the helper only on the first call; every later call returns that same object and
     * ignores the context it passes.
     */
    public static DBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DBHelper(context);
        }

        return instance;
    }

    private DBHelper(Context context) {

        // A null cursor factory makes SQLiteOpenHelper use its default cursors.
        super(context, DB_NAME, null, DB_VERSION);
        DBHelper.context = context;
    }

    /**
     * The framework runs this inside its own transaction, only when the database file is new. Each
     * DROP comes before its CREATE so the CREATE never finds the table already there. On a new
     * file the IF EXISTS drops find nothing and do nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CandidatoContract.DROP_TABLE);
        db.execSQL(CandidatoContract.CREATE_TABLE);

        db.execSQL(EstadoCivilContract.DROP_TABLE);
        db.execSQL(EstadoCivilContract.CREATE_TABLE);

        db.execSQL(ExperienciaProfissionalContract.DROP_TABLE);
        db.execSQL(ExperienciaProfissionalContract.CREATE_TABLE);

        db.execSQL(QualificacaoProfissionalContract.DROP_TABLE);
        db.execSQL(QualificacaoProfissionalContract.CREATE_TABLE);

        db.execSQL(EducacionalContract.DROP_TABLE);
        db.execSQL(EducacionalContract.CREATE_TABLE);

        db.execSQL(IdiomaContract.DROP_TABLE);
        db.execSQL(IdiomaContract.CREATE_TABLE);

        db.execSQL(CursoStatusContract.DROP_TABLE);
        db.execSQL(CursoStatusContract.CREATE_TABLE);

        db.execSQL(IdiomaNivelContract.DROP_TABLE);
        db.execSQL(IdiomaNivelContract.CREATE_TABLE);

        db.execSQL(CursoExtraCurricularContract.DROP_TABLE);
        db.execSQL(CursoExtraCurricularContract.CREATE_TABLE);

        db.execSQL(DicionarioDadosContract.DROP_TABLE);
        db.execSQL(DicionarioDadosContract.CREATE_TABLE);

        db.execSQL(TopicoContract.DROP_TABLE);
        db.execSQL(TopicoContract.CREATE_TABLE);

        db.execSQL(InformacaoAdicionalContract.DROP_TABLE);
        db.execSQL(InformacaoAdicionalContract.CREATE_TABLE);

        db.execSQL(ReferenciaContract.DROP_TABLE);
        db.execSQL(ReferenciaContract.CREATE_TABLE);

        db.execSQL(ExperienciaProfissionalDestaqueContract.DROP_TABLE);
        db.execSQL(ExperienciaProfissionalDestaqueContract.CREATE_TABLE);

        db.execSQL(TopicoUsuarioContract.DROP_TABLE);
        db.execSQL(TopicoUsuarioContract.CREATE_TABLE);
    }

    /**
     * Empty body: when the version changes, existing tables and rows are left exactly as they
     * were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
