/*
 * Drives the languages section through Robolectric, from its home screen topic to its list and
 * form. Each change is checked twice: as rows shown by the RecyclerView and as rows read back from
 * the idioma table. The database is reset around every test. The first test chains inclusion,
 * edit, reordering, deletion and navigation, so each step's assertions rest on the state the
 * previous step left. The second test saves an incomplete form and checks that nothing reaches the
 * table.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The languages section: its list, reached from the home screen, its form and its neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoIdiomasTest {

    /**
     * Ordering by SEQUENCIA and then ID descending makes the query comparable with the screen's
     * order; after the two inclusions, Espanhol, the one saved second, is expected first in both.
     */
    private static final String TABELA = "select IDIOMA from idioma order by SEQUENCIA, ID desc";

    /**
     * Resetting both before and after keeps rows of one test out of another, which the empty-table
     * assertion in the form test depends on.
     */
    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /** Language from the suggestion sheet, level from the dropdown, institution typed. */
    private static IdiomaFormActivity preencher(IdiomaFormActivity form, String idioma, int nivel, String instituicao) {
        // The language is not typed: the field's end icon opens the suggestion sheet, and the name
        // is picked there.
        campo(form, R.id.textInputLayoutIdiomaFormIdioma).findViewById(R.id.text_input_end_icon).performClick();
        escolherNaFolha(form, idioma);
        AutoCompleteTextView nivelView = form.findViewById(R.id.autoCompliteIdiomaFormIdiomaNivel);
        nivelView.showDropDown();
        // The dropdown just opened is the latest popup window, and its content view is the list of
        // levels.
        ListView itens = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The index serves as both position and id; index 0 gives "Básico" and index 2 gives
        // "Avançado", as the subtitle assertion after the two inclusions shows.
        itens.performItemClick(null, nivel, nivel);
        escrever(form, R.id.textInputLayoutIdiomaFormInstituicao, instituicao);
        return form;
    }

    @Test
    public void idiomasIncluidosEditadosReordenadosExcluidosEVizinhos() {
        IdiomasListActivity lista = abrirTopico(inicio(), R.string.label_idioma, IdiomasListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewIdiomaList);
        int texto = R.id.textViewIdiomaRecyclerViewAdapterTitulo;

        lista.findViewById(R.id.fabIdiomaList).performClick();
        salvar(lista, preencher(seguir(lista, IdiomaFormActivity.class), "Inglês", 0, "CCAA"));
        // The second inclusion goes through the toolbar's add item instead of the floating button,
        // so both entry points are exercised.
        shadowOf(lista).clickMenuItem(R.id.action_add);
        salvar(lista, preencher(seguir(lista, IdiomaFormActivity.class), "Espanhol", 2, "Fisk"));
        assertEquals(List.of("Espanhol, Fisk", "Inglês, CCAA"), linhas(rv, texto));
        assertEquals(List.of("Avançado", "Básico"), linhas(rv, R.id.textViewIdiomaRecyclerViewAdapterViewAdapterSubtitulo));
        assertEquals(List.of("Espanhol", "Inglês"), tabela(TABELA));

        // Row 1 is Inglês; only its language is changed, so the institution CCAA stays in the
        // title.
        tocar(rv, 1, R.id.linerLayoutIdiomaRecyclerViewAdapterLine);
        IdiomaFormActivity form = seguir(lista, IdiomaFormActivity.class);
        escrever(form, R.id.textInputLayoutIdiomaFormIdioma, "Inglês técnico");
        salvar(lista, form);
        assertEquals(List.of("Espanhol, Fisk", "Inglês técnico, CCAA"), linhas(rv, texto));

        // The order control on row 1 moves it up one place: [Espanhol, Inglês técnico] becomes
        // [Inglês técnico, Espanhol] on screen and in the table.
        tocar(rv, 1, R.id.linearLayoutOrdenar);
        assertEquals(List.of("Inglês técnico, CCAA", "Espanhol, Fisk"), linhas(rv, texto));
        assertEquals(List.of("Inglês técnico", "Espanhol"), tabela(TABELA));
        // Dragging row 0 down undoes the previous move and restores the earlier order.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Espanhol, Fisk", "Inglês técnico, CCAA"), linhas(rv, texto));
        assertEquals(List.of("Espanhol", "Inglês técnico"), tabela(TABELA));

        // Deleting row 0 removes Espanhol and leaves a single row.
        excluir(rv, 0);
        assertEquals(List.of("Inglês técnico, CCAA"), linhas(rv, texto));
        assertEquals(List.of("Inglês técnico"), tabela(TABELA));

        // Neighbours in the active order: qualifications before, additional information after.
        lista.findViewById(R.id.buttonNextIdioma).performClick();
        seguir(lista, InformacoesAdicionaisListActivity.class);
        // The list is built again from the same intent, so the previous button is clicked on an
        // activity that has not already moved on to the next topic.
        lista = Robolectric.buildActivity(IdiomasListActivity.class, lista.getIntent()).setup().get();
        lista.findViewById(R.id.buttonPrevIdioma).performClick();
        seguir(lista, QualificacoesProfissionaisListActivity.class);
    }

    @Test
    public void formularioDeIdiomaPedeIdiomaENivel() {
        IdiomasListActivity lista = abrirTopico(inicio(), R.string.label_idioma, IdiomasListActivity.class);
        lista.findViewById(R.id.fabIdiomaList).performClick();
        IdiomaFormActivity form = seguir(lista, IdiomaFormActivity.class);
        String obrigatorio = form.getString(R.string.required_field);

        // With nothing filled in, saving flags the language as required.
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals(obrigatorio, campo(form, R.id.textInputLayoutIdiomaFormIdioma).getError());
        escrever(form, R.id.textInputLayoutIdiomaFormIdioma, "Alemão");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertNull(campo(form, R.id.textInputLayoutIdiomaFormIdioma).getError());
        // Once the language is typed its error clears, but the unchosen level still blocks the
        // save; the form stays open and the table stays empty.
        assertEquals(obrigatorio, campo(form, R.id.textInputLayoutIdiomaFormIdiomaNivel).getError());
        assertFalse(form.isFinishing());
        assertEquals(List.of(), tabela(TABELA));
    }
}
