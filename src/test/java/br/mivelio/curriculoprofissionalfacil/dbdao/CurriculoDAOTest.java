/*
 * Tests of the persistence layer on its own, with no screens: each test resets the database, saves
 * candidates, section entries and topic rows through the singleton DAOs, and reads them back
 * through Candidato's section getters or DAO queries. The helpers novoCandidato and addSecoes
 * build the data. cursos, nomes, descricoes and topicos reduce the lists read back to one field
 * each, so ordering and filtering can be checked with a single list comparison. The database is
 * reset again after each test.
 */
package br.mivelio.curriculoprofissionalfacil.dbdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A résumé and its sections through the app's DAOs, on the SQLite database DBHelper builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CurriculoDAOTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The database is reset before the context is taken, so every DAO starts from empty tables
        // and counts such as getTotal() are exact.
        BancoTeste.reiniciar();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * The saved candidate is returned with its id filled in by save; the section helpers and topic
     * rows use that id as their foreign key.
     */
    private Candidato novoCandidato(String nome) {
        Candidato c = new Candidato();
        c.setNome(nome);
        c.setProfissao("Analista");
        c.setEmail("ana@exemplo.com");
        c.setTelefones("(11) 2345-6789");
        CandidatoDAO.getInstance(ctx).save(c);
        return c;
    }

    /**
     * For each number given, one education entry, one reference and one additional-info entry are
     * saved, with the number both in the text and as the sequence. Passing 2, 0, 1 inserts "Curso
     * 2" first, so reading back "Curso 0, 1, 2" shows the lists are sorted by sequence and not by
     * insertion order.
     */
    private void addSecoes(Candidato c, int... sequencias) {
        for (int s : sequencias) {
            Educacional e = new Educacional();
            e.setIdCandidato(c.getId());
            e.setCurso("Curso " + s);
            e.setSequencia(s);
            EducacionalDAO.getInstance(ctx).save(e);

            Referencia r = new Referencia();
            r.setIdUsuario(c.getId());
            r.setNome("Ref " + s);
            r.setSequencia(s);
            ReferenciaDAO.getInstance(ctx).save(r);

            InformacaoAdicional i = new InformacaoAdicional();
            i.setIdUsuario(c.getId());
            i.setDescricao("Info " + s);
            i.setSequencia(s);
            InformacaoAdicionalDAO.getInstance(ctx).save(i);
        }
    }

    private static List<String> cursos(List<Educacional> l) {
        List<String> r = new ArrayList<>();
        for (Educacional e : l) r.add(e.getCurso());
        return r;
    }

    private static List<String> nomes(List<Referencia> l) {
        List<String> r = new ArrayList<>();
        for (Referencia e : l) r.add(e.getNome());
        return r;
    }

    private static List<String> descricoes(List<InformacaoAdicional> l) {
        List<String> r = new ArrayList<>();
        for (InformacaoAdicional e : l) r.add(e.getDescricao());
        return r;
    }

    /**
     * Topic rows are compared by topic id alone, so names and sequences only affect which rows
     * come back and in what order.
     */
    private static List<Integer> topicos(List<TopicoUsuario> l) {
        List<Integer> r = new ArrayList<>();
        for (TopicoUsuario t : l) r.add(t.getIdTopico());
        return r;
    }

    @Test
    public void curriculoSalvoELidoDeVolta() {
        Candidato c = novoCandidato("Ana Paula");

        Candidato lido = CandidatoDAO.getInstance(ctx).objetct(c.getId());

        assertEquals("Ana Paula", lido.getNome());
        assertEquals("Analista", lido.getProfissao());
        assertEquals("ana@exemplo.com", lido.getEmail());
        assertEquals("(11) 2345-6789", lido.getTelefones());
        // The CV file name that save assigned must survive the round trip unchanged.
        assertEquals(c.getNome_cv_file(), lido.getNome_cv_file());
    }

    @Test
    public void secoesDoCurriculoListadasPorSequencia() {
        Candidato c = novoCandidato("Ana");
        addSecoes(c, 2, 0, 1);
        // A second candidate's entries, at sequence 5, must not leak into Ana's lists.
        addSecoes(novoCandidato("Outro"), 5);

        assertEquals(List.of("Curso 0", "Curso 1", "Curso 2"), cursos(c.getInfoEducacionals(ctx)));
        assertEquals(List.of("Ref 0", "Ref 1", "Ref 2"), nomes(c.getReferencias(ctx)));
        assertEquals(List.of("Info 0", "Info 1", "Info 2"), descricoes(c.getInformacaoAdicionals(ctx)));
    }

    @Test
    public void topicosAtivosDoUsuarioPorSequenciaSemOsInativos() {
        Candidato c = novoCandidato("Ana");
        TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(ctx);
        // The constructor arguments are topic id, user id, name, sequence and active flag. Ana's
        // active rows are topic 0 at sequence 0, topic 1 at sequence 2 and topic 5 at sequence 3,
        // so the expected result is [0, 1, 5]. Topic 9 is dropped as inactive, and topic 2 belongs
        // to another candidate.
        dao.save(new TopicoUsuario(5, c.getId(), "Experiência", 3, "S"));
        dao.save(new TopicoUsuario(0, c.getId(), "Foto", 0, "S"));
        dao.save(new TopicoUsuario(9, c.getId(), "Apresentação", 1, "N"));
        dao.save(new TopicoUsuario(1, c.getId(), "Dados pessoais", 2, "S"));
        dao.save(new TopicoUsuario(2, novoCandidato("Outro").getId(), "Objetivo", 0, "S"));

        assertEquals(List.of(0, 1, 5), topicos(dao.where(TopicoUsuarioDAO.getWhereAtivo(c))));
    }

    @Test
    public void clonarCriaSegundoCurriculoComCopiasDasSecoesETopicos() {
        Candidato origem = novoCandidato("Ana");
        int idOrigem = origem.getId();
        addSecoes(origem, 0, 1);
        TopicoUsuarioDAO.getInstance(ctx).save(new TopicoUsuario(4, idOrigem, "Formação", 0, "S"));
        TopicoUsuarioDAO.getInstance(ctx).save(new TopicoUsuario(9, idOrigem, "Apresentação", 1, "N"));

        // clonar is expected to switch origem's id to the copy's id: the copy is then loaded
        // through origem.getId(), and the original through the id saved beforehand.
        Candidato.clonar(ctx, origem, "Ana cópia");

        Candidato copia = CandidatoDAO.getInstance(ctx).objetct(origem.getId());
        Candidato original = CandidatoDAO.getInstance(ctx).objetct(idOrigem);
        assertNotEquals(idOrigem, copia.getId());
        assertEquals("Ana cópia", copia.getNome());
        assertEquals("Ana", original.getNome());
        for (Candidato c : new Candidato[]{original, copia}) {
            assertEquals(List.of("Curso 0", "Curso 1"), cursos(c.getInfoEducacionals(ctx)));
            assertEquals(List.of("Ref 0", "Ref 1"), nomes(c.getReferencias(ctx)));
            assertEquals(List.of("Info 0", "Info 1"), descricoes(c.getInformacaoAdicionals(ctx)));
            // list(c) returns every topic row, including the inactive one (9), in sequence order;
            // the where clause returns only topic 4, for both resumes.
            assertEquals(List.of(4, 9), topicos(TopicoUsuarioDAO.getInstance(ctx).list(c)));
            assertEquals(List.of(4), topicos(TopicoUsuarioDAO.getInstance(ctx).where(TopicoUsuarioDAO.getWhereAtivo(c))));
        }
        // Two rows of the original plus two copied rows: cloning added no other topic rows.
        assertEquals(4, TopicoUsuarioDAO.getInstance(ctx).getTotal());
    }

    @Test
    public void rotuloDoDicionarioGravadoUmaVezEReusado() {
        DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(ctx);

        // The first call stores the label "Idade" for key 2; the second call passes "Age" but gets
        // the stored "Idade" back, and the table still holds a single row.
        assertEquals("Idade", DicionarioDadosDAO.getValueLabel(ctx, 2, "Idade"));
        assertEquals("Idade", DicionarioDadosDAO.getValueLabel(ctx, 2, "Age"));

        assertEquals(1, dao.getTotal());
    }
}
