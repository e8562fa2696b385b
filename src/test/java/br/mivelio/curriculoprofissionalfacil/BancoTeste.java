package br.mivelio.curriculoprofissionalfacil;

import androidx.core.content.FileProvider;

import br.mivelio.curriculoprofissionalfacil.db.DBHelper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test support: DBHelper and every DAO keep the database of the first context in a static
 * "instance" field, while Robolectric gives each test a new application. reiniciar() closes the
 * helper and drops those instances, so the next getInstance opens the current test's database;
 * it drops FileProvider's cached folders (of the first test's app) too, as a new process would.
 * Call it before and after each test that reaches the DAOs.
 */
public final class BancoTeste {

    private static final String[] DAOS = {"Candidato", "CursoExtraCurricular", "CursoStatus",
            "DicionarioDados", "Educacional", "EstadoCivil", "ExperienciaProfissional",
            "ExperienciaProfissionalDestaque", "Idioma", "IdiomaNivel", "InformacaoAdicional",
            "QualificacaoProfissional", "Referencia", "SystemMessengerUser", "Topico", "TopicoUsuario"};

    private BancoTeste() {}

    public static void reiniciar() throws Exception {
        Field helper = DBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) ((DBHelper) helper.get(null)).close();
        helper.set(null, null);
        for (String dao : DAOS) {
            Field f = Class.forName("br.mivelio.curriculoprofissionalfacil.dbdao." + dao + "DAO").getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field raizes = FileProvider.class.getDeclaredField("sCache");
        raizes.setAccessible(true);
        ((Map<?, ?>) raizes.get(null)).clear();
    }
}
