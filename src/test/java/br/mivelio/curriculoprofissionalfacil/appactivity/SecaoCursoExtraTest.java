/*
 * Drives the extra-curricular courses topic through Robolectric screens the way a user would. The
 * home screen opens the list, the list's floating button or add menu opens the form, and each save
 * returns to the list, where both the rows and the database table are checked. The static
 * SecoesTeste helpers do the typing, tapping and querying, and every test begins and ends with
 * BancoTeste.reiniciar, so rows saved by one test never reach another. The tests cover adding,
 * editing, reordering and deleting; the form's field checks; the calendar button; and the previous
 * and next buttons, including where next leads once the later topics are switched off.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The extra-curricular courses section: its list, reached from the home screen, its form, and the
 * buttons to the neighbouring topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoCursoExtraTest {

    /**
     * Orders by SEQUENCIA and then by ID descending, so the course names come back in the order
     * the list shows them. When two rows share a sequence, the one with the higher ID comes first.
     */
    private static final String TABELA = "select CURSO from curso_extra_curricular order by SEQUENCIA, ID desc";

    /**
     * Resetting the database before each test gives every test the same starting rows, whatever an
     * earlier test saved.
     */
    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * Resetting again afterwards leaves no saved rows behind for the next test class.
     */
    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * Fills the course, the institution, the start month/year and the status. The status is given
     * by its text, "Concluído", which the list later shows in parentheses. Returning the form lets
     * the call nest inside salvar.
     */
    private static CursoExtraCurricularesFormActivity preencher(CursoExtraCurricularesFormActivity form, String curso, String inicio) {
        escrever(form, R.id.editTextCursoExtraCurricularCurso, curso);
        escrever(form, R.id.editTextCursoExtraCurricularInstituicao, "Senac");
        escrever(form, R.id.editTextCursoExtraCurricularDtInicio, inicio);
        escrever(form, R.id.spinnerCursoExtraCurricularIdCursoStatus, "Concluído");
        return form;
    }

    /**
     * Opens a fresh list from the home screen and taps its floating button, giving the blank form
     * to tests that need only the form.
     */
    private static CursoExtraCurricularesFormActivity formularioNovo() {
        CursoExtraCurricularesListActivity lista = abrirTopico(inicio(), R.string.label_curso_extra, CursoExtraCurricularesListActivity.class);
        lista.findViewById(R.id.fabCursoExtraCurricularList).performClick();
        return seguir(lista, CursoExtraCurricularesFormActivity.class);
    }

    @Test
    public void cursosIncluidosEditadosReordenadosEExcluidos() {
        CursoExtraCurricularesListActivity lista = abrirTopico(inicio(), R.string.label_curso_extra, CursoExtraCurricularesListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewCursoExtraCurricularList);
        int titulo = R.id.textViewCursoExtraCurricularRecyclerViewAdapterTitulo;

        // The first course goes in through the floating button and the second through the
        // action_add menu item, so both ways of adding are covered.
        lista.findViewById(R.id.fabCursoExtraCurricularList).performClick();
        salvar(lista, preencher(seguir(lista, CursoExtraCurricularesFormActivity.class), "Excel", "03/2021"));
        shadowOf(lista).clickMenuItem(R.id.action_add);
        salvar(lista, preencher(seguir(lista, CursoExtraCurricularesFormActivity.class), "Inglês", "05/2022"));
        // The course saved second is listed first. The subtitle joins the start date with the
        // status in parentheses, as in "05/2022 (Concluído)".
        assertEquals(List.of("Inglês, Senac", "Excel, Senac"), linhas(rv, titulo));
        assertEquals(List.of("05/2022 (Concluído)", "03/2021 (Concluído)"), linhas(rv, R.id.textViewCursoExtraCurricularRecyclerViewAdapterViewAdapterSubtitulo));
        assertEquals(List.of("Inglês", "Excel"), tabela(TABELA));

        // Tapping the line of row 1 opens that saved course in the form. The edited name replaces
        // it in place, so the list keeps two rows in the same order.
        tocar(rv, 1, R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine);
        CursoExtraCurricularesFormActivity form = seguir(lista, CursoExtraCurricularesFormActivity.class);
        escrever(form, R.id.editTextCursoExtraCurricularCurso, "Excel avançado");
        salvar(lista, form);
        assertEquals(List.of("Inglês, Senac", "Excel avançado, Senac"), linhas(rv, titulo));

        // The down arrow on row 0 swaps it with row 1, and the query shows that the swap was
        // stored, not only redrawn.
        tocar(rv, 0, R.id.linearLayoutOrdenarDown);
        assertEquals(List.of("Excel avançado, Senac", "Inglês, Senac"), linhas(rv, titulo));
        assertEquals(List.of("Excel avançado", "Inglês"), tabela(TABELA));
        // Dragging row 0 down reverses the order again; here the table is checked before the rows.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Inglês", "Excel avançado"), tabela(TABELA));
        assertEquals(List.of("Inglês, Senac", "Excel avançado, Senac"), linhas(rv, titulo));

        // Deleting row 1 removes "Excel avançado" from both the list and the table.
        excluir(rv, 1);
        assertEquals(List.of("Inglês, Senac"), linhas(rv, titulo));
        assertEquals(List.of("Inglês"), tabela(TABELA));
    }

    @Test
    public void formularioRecusaObrigatoriosEMesAnoForaDaMascaraOuInvalido() {
        // Each recusa names the field expected to carry the error, so required fields are checked
        // one at a time, each filled before the next. Course and institution report
        // campo_obrigatorio, while the start date reports required_field.
        CursoExtraCurricularesFormActivity form = formularioNovo();
        recusa(form, R.id.editTextCursoExtraCurricularCurso, R.string.campo_obrigatorio);
        escrever(form, R.id.editTextCursoExtraCurricularCurso, "Excel");
        recusa(form, R.id.editTextCursoExtraCurricularInstituicao, R.string.campo_obrigatorio);
        escrever(form, R.id.editTextCursoExtraCurricularInstituicao, "Senac");
        recusa(form, R.id.editTextCursoExtraCurricularDtInicio, R.string.required_field);

        // Two different messages guard the month/year. "03/20" fails the shape and gets the _erro
        // text. "13/2021" has the right shape but month 13, so it gets the _vali text. The end
        // date gets the same pair below, for "06/21" and "00/2021".
        escrever(form, R.id.editTextCursoExtraCurricularDtInicio, "03/20");
        recusa(form, R.id.editTextCursoExtraCurricularDtInicio, R.string.experiencia_profissional_form_dt_inicio_erro);
        escrever(form, R.id.editTextCursoExtraCurricularDtInicio, "13/2021");
        recusa(form, R.id.editTextCursoExtraCurricularDtInicio, R.string.experiencia_profissional_form_dt_inicio_vali);
        escrever(form, R.id.editTextCursoExtraCurricularDtInicio, "03/2021");
        escrever(form, R.id.editTextCursoExtraCurricularDtFim, "06/21");
        recusa(form, R.id.editTextCursoExtraCurricularDtFim, R.string.experiencia_profissional_form_dt_inicio_erro);
        escrever(form, R.id.editTextCursoExtraCurricularDtFim, "00/2021");
        recusa(form, R.id.editTextCursoExtraCurricularDtFim, R.string.experiencia_profissional_form_dt_inicio_vali);

        // An empty end date is accepted. In SQLite a null anywhere in a || chain makes the whole
        // result null, so the trailing "|" with nothing after it also shows that DT_FIM is stored
        // as an empty string.
        escrever(form, R.id.editTextCursoExtraCurricularDtFim, "");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
        assertEquals(List.of("Excel|Senac|03/2021|"), tabela("select CURSO||'|'||INSTITUICAO||'|'||DT_INICIO||'|'||DT_FIM from curso_extra_curricular"));
    }

    @Test
    public void calendarioPreencheMesEAnoDeInicio() {
        CursoExtraCurricularesFormActivity form = formularioNovo();
        // The month argument is zero-based, so 2 becomes "03". The day, 15, is dropped because the
        // field keeps only month and year.
        calendario(form, R.id.imageViewCursoExtraCurricularDtInicio, 2021, 2, 15);
        assertEquals("03/2021", texto(form, R.id.editTextCursoExtraCurricularDtInicio));
    }

    @Test
    public void anteriorEProximoAbremOsTopicosVizinhosEDepoisDoUltimoATelaDoPdf() {
        SessaoCurriculosListActivity home = inicio();
        CursoExtraCurricularesListActivity lista = abrirTopico(home, R.string.label_curso_extra, CursoExtraCurricularesListActivity.class);
        // The opening intent is kept so the list can be rebuilt later for the same candidate,
        // after this instance has finished.
        Intent abertura = lista.getIntent();
        // The buttons carry the names of the neighbouring topics: experience before,
        // qualifications after.
        assertEquals(lista.getString(R.string.label_exp), ((Button) lista.findViewById(R.id.buttonPrevExtra)).getText().toString());
        assertEquals(lista.getString(R.string.label_quali), ((Button) lista.findViewById(R.id.buttonNextExtra)).getText().toString());

        // Previous finishes this list and starts the experience list. The candidate sent on is
        // checked by id against the one this list was opened with.
        lista.findViewById(R.id.buttonPrevExtra).performClick();
        assertTrue(lista.isFinishing());
        Intent anterior = shadowOf(lista).getNextStartedActivity();
        assertEquals(ExpProfissionalListActivity.class.getName(), anterior.getComponent().getClassName());
        assertEquals(((Candidato) abertura.getSerializableExtra("candidato")).getId(), ((Candidato) anterior.getSerializableExtra("candidato")).getId());

        // The list is built again from the saved intent, since the first instance is finishing.
        lista = Robolectric.buildActivity(CursoExtraCurricularesListActivity.class, abertura).setup().get();
        lista.findViewById(R.id.buttonNextExtra).performClick();
        assertEquals(QualificacoesProfissionaisListActivity.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());

        // With the topics after it taken off the résumé, the next button leads to the PDF screen.
        TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(home);
        // Each of the topic ids 7, 8 and 11 is looked up for this candidate, marked inactive with
        // "N" and written back through the DAO's updade.
        Candidato candidato = (Candidato) abertura.getSerializableExtra("candidato");
        for (int idTopico : new int[]{7, 8, 11}) {
            TopicoUsuario topico = candidato.getTopicoUsuario(home, idTopico);
            topico.setFlAtivo("N");
            dao.updade(topico);
        }
        // A new instance reads the changed topic rows. Its next button now carries
        // apresentacao_btn and starts TelaGerarCvPDFActivity instead of a topic list.
        lista = Robolectric.buildActivity(CursoExtraCurricularesListActivity.class, abertura).setup().get();
        assertEquals(lista.getString(R.string.apresentacao_btn), ((Button) lista.findViewById(R.id.buttonNextExtra)).getText().toString());
        lista.findViewById(R.id.buttonNextExtra).performClick();
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
    }
}
