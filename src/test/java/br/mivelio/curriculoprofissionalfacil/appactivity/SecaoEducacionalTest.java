/*
 * Drives the education topic through Robolectric screens. The home screen opens the list, its
 * floating button or add menu opens the form, and each save returns to the list, where the rows
 * and the database table are both compared. Every test starts and ends with BancoTeste.reiniciar,
 * so saved rows do not carry over. Beyond adding, editing, reordering and deleting, the tests walk
 * the form's checks field by field, cover the fields it hides and empties depending on the grade
 * and status chosen, and use the suggestion sheets for grade and state.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/**
 * The education section: its list, reached from the home screen, and its form.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoEducacionalTest {

    /**
     * Orders by SEQUENCIA and then by ID descending on ties, so the course names come back in the
     * order the list displays them.
     */
    private static final String TABELA = "select CURSO from educacional order by SEQUENCIA, ID desc";

    /**
     * Resetting before and after each test keeps the rows of one test out of any other.
     */
    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * The ids given are TextInputLayout wrappers, which escrever takes here as the fields to type
     * into. The institution is always "USP", so each row reads "grade, course, USP".
     */
    private static EducacionalFormActivity preencher(EducacionalFormActivity form, String grau, String curso, String inicio, String status) {
        escrever(form, R.id.textInputLayoutEducacionalFormGrauFormacao, grau);
        escrever(form, R.id.textInputLayoutEducacionalFormCurso, curso);
        escrever(form, R.id.textInputLayoutEducacionalFormInstituicao, "USP");
        escrever(form, R.id.textInputLayoutEducacionalFormDtInicio, inicio);
        escrever(form, R.id.textInputLayoutEducacionalFormCursoStatus, status);
        return form;
    }

    @Test
    public void formacoesIncluidasEditadasReordenadasEExcluidas() {
        EducacionalListActivity lista = abrirTopico(inicio(), R.string.label_info_educa, EducacionalListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewInfoEducacionalList);
        int texto = R.id.textViewInfoEducacionalRecyclerViewAdapterDestaque;

        // The first entry is added through the floating button, the second through the action_add
        // menu item.
        lista.findViewById(R.id.fabInfoEducacionalList).performClick();
        salvar(lista, preencher(seguir(lista, EducacionalFormActivity.class), "Graduação", "Direito", "2010", "Concluído"));
        shadowOf(lista).clickMenuItem(R.id.action_add);
        salvar(lista, preencher(seguir(lista, EducacionalFormActivity.class), "Mestrado", "Economia", "2016", "Incompleto"));
        // New entries come first.
        assertEquals(List.of("Mestrado, Economia, USP", "Graduação, Direito, USP"), linhas(rv, texto));
        // The table query confirms that the displayed order is also the stored one.
        assertEquals(List.of("Economia", "Direito"), tabela(TABELA));

        // Tapping row 1 opens the Direito entry; after the rename it stays in row 1.
        tocar(rv, 1, R.id.linerLayoutInfoEducacionalRecyclerViewAdapterLine);
        EducacionalFormActivity form = seguir(lista, EducacionalFormActivity.class);
        escrever(form, R.id.textInputLayoutEducacionalFormCurso, "Direito Civil");
        salvar(lista, form);
        assertEquals(List.of("Mestrado, Economia, USP", "Graduação, Direito Civil, USP"), linhas(rv, texto));

        // Tapping linearLayoutOrdenar on row 1 moves that row up to position 0, and the table
        // shows the new order was saved.
        tocar(rv, 1, R.id.linearLayoutOrdenar);
        assertEquals(List.of("Graduação, Direito Civil, USP", "Mestrado, Economia, USP"), linhas(rv, texto));
        assertEquals(List.of("Direito Civil", "Economia"), tabela(TABELA));
        // Dragging row 0 down puts the two back in their earlier order, in both the list and the
        // table.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Mestrado, Economia, USP", "Graduação, Direito Civil, USP"), linhas(rv, texto));
        assertEquals(List.of("Economia", "Direito Civil"), tabela(TABELA));

        // Deleting row 0 leaves only the Direito Civil entry.
        excluir(rv, 0);
        assertEquals(List.of("Graduação, Direito Civil, USP"), linhas(rv, texto));
        assertEquals(List.of("Direito Civil"), tabela(TABELA));
    }

    /**
     * Opens a fresh list and taps its floating button, giving a blank form to tests that need only
     * the form.
     */
    private static EducacionalFormActivity formularioNovo() {
        EducacionalListActivity lista = abrirTopico(inicio(), R.string.label_info_educa, EducacionalListActivity.class);
        lista.findViewById(R.id.fabInfoEducacionalList).performClick();
        return seguir(lista, EducacionalFormActivity.class);
    }

    @Test
    public void formularioRecusaObrigatoriosAnosForaDaMascaraOuDoPrazoEPeriodoDeQuemCursa() {
        // Each recusa expects the named error on the named field, so fields are checked in the
        // order the form reports them, each filled before the next.
        EducacionalFormActivity form = formularioNovo();
        recusa(form, R.id.textInputLayoutEducacionalFormGrauFormacao, R.string.required_field);
        escrever(form, R.id.textInputLayoutEducacionalFormGrauFormacao, "Graduação");
        recusa(form, R.id.textInputLayoutEducacionalFormDtInicio, R.string.required_field);

        // The year mask keeps four digits only.
        escrever(form, R.id.textInputLayoutEducacionalFormDtInicio, "2x0a1b9c99");
        // The letters are dropped, leaving the digits 201999, and only the first four, 2019, are
        // kept.
        assertEquals("2019", texto(form, R.id.textInputLayoutEducacionalFormDtInicio));
        // "20" is too short and gets the _erro text. "1900" has four digits but fails the second
        // check, so it gets the _vali text.
        escrever(form, R.id.textInputLayoutEducacionalFormDtInicio, "20");
        recusa(form, R.id.textInputLayoutEducacionalFormDtInicio, R.string.informacao_adicional_form_dt_inicio_erro);
        escrever(form, R.id.textInputLayoutEducacionalFormDtInicio, "1900");
        recusa(form, R.id.textInputLayoutEducacionalFormDtInicio, R.string.informacao_adicional_form_dt_inicio_vali);
        escrever(form, R.id.textInputLayoutEducacionalFormDtInicio, "2019");
        // The end year follows the same split: "202" is too short, and a year six past the current
        // one is refused.
        escrever(form, R.id.textInputLayoutEducacionalFormDtFim, "202");
        recusa(form, R.id.textInputLayoutEducacionalFormDtFim, R.string.informacao_adicional_form_dt_fim_error);
        escrever(form, R.id.textInputLayoutEducacionalFormDtFim, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 6));
        recusa(form, R.id.textInputLayoutEducacionalFormDtFim, R.string.informacao_adicional_form_dt_fim_validac);
        // Emptying the end year lets the checks move on, so the end year is optional. The status
        // is the next required field.
        escrever(form, R.id.textInputLayoutEducacionalFormDtFim, "");
        recusa(form, R.id.textInputLayoutEducacionalFormCursoStatus, R.string.required_field);

        // The period row stays hidden until the status is "Cursando", and from then on it is
        // required.
        View periodo = form.findViewById(R.id.linearLayoutPeriodoCurso);
        assertEquals(View.GONE, periodo.getVisibility());
        escrever(form, R.id.textInputLayoutEducacionalFormCursoStatus, "Cursando");
        assertEquals(View.VISIBLE, periodo.getVisibility());
        recusa(form, R.id.textInputLayoutEducacionalFormPeriodoCursando, R.string.required_field);
        escrever(form, R.id.textInputLayoutEducacionalFormPeriodoCursando, "3º semestre");
        // Another status hides the period and empties it.
        escrever(form, R.id.textInputLayoutEducacionalFormCursoStatus, "Concluído");
        assertEquals(View.GONE, periodo.getVisibility());
        // School levels have no course name: the field hides and empties.
        escrever(form, R.id.textInputLayoutEducacionalFormCurso, "Direito");
        escrever(form, R.id.textInputLayoutEducacionalFormGrauFormacao, "Ensino Médio");
        assertEquals(View.GONE, form.findViewById(R.id.linearCampoCurso).getVisibility());

        // The saved row shows both fields emptied. CURSO is empty even though "Direito" was typed,
        // and PERIODO_CURSANDO is empty even though "3º semestre" was typed.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
        assertEquals(List.of("Ensino Médio||2019|Concluído|"),
                tabela("select GRAU_FORMACAO||'|'||CURSO||'|'||DT_INICIO||'|'||CURSO_STATUS||'|'||PERIODO_CURSANDO from educacional"));
    }

    @Test
    public void folhasDeSugestaoPreenchemGrauEEstado() {
        // Tapping the grade field's text box opens a sheet of choices, and picking "Mestrado"
        // writes it in. The state field works the same way with "SP".
        EducacionalFormActivity form = formularioNovo();
        campo(form, R.id.textInputLayoutEducacionalFormGrauFormacao).getEditText().performClick();
        escolherNaFolha(form, "Mestrado");
        assertEquals("Mestrado", texto(form, R.id.textInputLayoutEducacionalFormGrauFormacao));
        campo(form, R.id.textInputLayoutEducacionalFormUf).getEditText().performClick();
        escolherNaFolha(form, "SP");
        assertEquals("SP", texto(form, R.id.textInputLayoutEducacionalFormUf));
    }
}
