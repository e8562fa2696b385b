/*
 * Exercises the additional information section: items are taken from the suggestion sheet or
 * typed, then edited, moved and deleted, and the screen rows are compared with the
 * informacao_adicional table after each step. This form uses its own menu item ids, so the file
 * defines its own salvar, which takes precedence over the statically imported one, and a descricao
 * helper for the single text field. The second test covers the form's guards: a blank description
 * is refused, leaving with an edit asks whether to save, and deleting asks for confirmation. As
 * the last active topic, its next button leads to the PDF screen.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The additional information section: its list, reached from the home screen, its form and its
 * neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoInformacoesAdicionaisTest {

    /**
     * The same ordering as the screen, so the list and table assertions after each step match;
     * "CNH categoria B", saved second, comes first in both.
     */
    private static final String TABELA = "select DESCRICAO from informacao_adicional order by SEQUENCIA, ID desc";

    /**
     * A reset on both sides keeps each test starting and ending with no rows, which the single-row
     * and empty-table assertions rely on.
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
     * The one text field of the form; the tests read its text and error through it and click its
     * end icon.
     */
    private static TextInputLayout descricao(InformacaoAdicionalFormActivity form) {
        return form.findViewById(R.id.textInputLayoutInformacaoAdicionalFormDescricao);
    }

    /**
     * Uses this form's own save item, then calls devolver with the list, the step every save here
     * ends with before the list is checked.
     */
    private static void salvar(InformacoesAdicionaisListActivity lista, InformacaoAdicionalFormActivity form) {
        shadowOf(form).clickMenuItem(R.id.action_activity_informacao_adicional_form_save);
        devolver(lista, form);
    }

    @Test
    public void informacoesIncluidasEditadasReordenadasExcluidasEVizinhos() {
        InformacoesAdicionaisListActivity lista = abrirTopico(inicio(), R.string.label_informacoes_adicionais, InformacoesAdicionaisListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewInformacaoAdicionalList);
        int texto = R.id.textViewInformacaoAdicionalRecyclerViewAdapterTitulo;

        lista.findViewById(R.id.fabInformacaoAdicionalList).performClick();
        InformacaoAdicionalFormActivity form = seguir(lista, InformacaoAdicionalFormActivity.class);
        // The end icon opens the suggestion sheet, and picking an entry copies its text unchanged
        // into the field, as the next assertion checks.
        descricao(form).findViewById(R.id.text_input_end_icon).performClick();
        escolherNaFolha(form, "Possuo veículo próprio");
        assertEquals("Possuo veículo próprio", descricao(form).getEditText().getText().toString());
        salvar(lista, form);
        // The toolbar's add item is the second entry point, next to the floating button used
        // above.
        shadowOf(lista).clickMenuItem(R.id.action_activity_informacao_adicional_add);
        form = seguir(lista, InformacaoAdicionalFormActivity.class);
        descricao(form).getEditText().setText("CNH categoria B");
        salvar(lista, form);
        assertEquals(List.of("CNH categoria B", "Possuo veículo próprio"), linhas(rv, texto));
        assertEquals(List.of("CNH categoria B", "Possuo veículo próprio"), tabela(TABELA));

        // Row 1 is "Possuo veículo próprio"; its text is replaced outright.
        tocar(rv, 1, R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine);
        form = seguir(lista, InformacaoAdicionalFormActivity.class);
        descricao(form).getEditText().setText("Possuo carro próprio");
        salvar(lista, form);
        assertEquals(List.of("CNH categoria B", "Possuo carro próprio"), linhas(rv, texto));

        // The order control moves row 1 up: [CNH categoria B, Possuo carro próprio] becomes
        // [Possuo carro próprio, CNH categoria B].
        tocar(rv, 1, R.id.linearLayoutOrdenar);
        assertEquals(List.of("Possuo carro próprio", "CNH categoria B"), linhas(rv, texto));
        assertEquals(List.of("Possuo carro próprio", "CNH categoria B"), tabela(TABELA));
        // Dragging row 0 down restores the previous order, in the table as well as on screen.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("CNH categoria B", "Possuo carro próprio"), linhas(rv, texto));
        assertEquals(List.of("CNH categoria B", "Possuo carro próprio"), tabela(TABELA));

        excluir(rv, 0);
        assertEquals(List.of("Possuo carro próprio"), linhas(rv, texto));
        assertEquals(List.of("Possuo carro próprio"), tabela(TABELA));

        // The last active topic: languages before it, the PDF screen after it.
        lista.findViewById(R.id.buttonPrev).performClick();
        seguir(lista, IdiomasListActivity.class);
        // A fresh list from the same intent, so the next button is clicked on an activity that has
        // not already left for the previous topic.
        lista = Robolectric.buildActivity(InformacoesAdicionaisListActivity.class, lista.getIntent()).setup().get();
        lista.findViewById(R.id.buttonNext).performClick();
        // The PDF screen is checked by the class name of the next started intent rather than
        // through seguir.
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formularioPedeDescricaoPerguntaAntesDeSairEConfirmaAExclusao() {
        InformacoesAdicionaisListActivity lista = abrirTopico(inicio(), R.string.label_informacoes_adicionais, InformacoesAdicionaisListActivity.class);
        lista.findViewById(R.id.fabInformacaoAdicionalList).performClick();
        InformacaoAdicionalFormActivity form = seguir(lista, InformacaoAdicionalFormActivity.class);
        // Two spaces count as empty: saving shows campo_obrigatorio and the form stays open.
        descricao(form).getEditText().setText("  ");
        shadowOf(form).clickMenuItem(R.id.action_activity_informacao_adicional_form_save);
        assertEquals(form.getString(R.string.campo_obrigatorio), descricao(form).getError());
        assertFalse(form.isFinishing());

        // Leaving with an edit asks; yes saves, and closes only once the text is valid.
        form.getOnBackPressedDispatcher().onBackPressed();
        responder(form, true);
        assertFalse(form.isFinishing());
        descricao(form).getEditText().setText("Trabalho voluntário");
        // With valid text the same yes saves and the form finishes, leaving exactly one row.
        form.getOnBackPressedDispatcher().onBackPressed();
        responder(form, true);
        devolver(lista, form);
        assertEquals(List.of("Trabalho voluntário"), tabela(TABELA));

        // Delete from the form asks first; no keeps the row and the screen.
        tocar(lista.findViewById(R.id.recyclerViewInformacaoAdicionalList), 0, R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine);
        form = seguir(lista, InformacaoAdicionalFormActivity.class);
        // The delete item only asks; no keeps both the form and the stored row.
        shadowOf(form).clickMenuItem(R.id.action_activity_informacao_adicional_form_delete);
        responder(form, false);
        assertFalse(form.isFinishing());
        shadowOf(form).clickMenuItem(R.id.action_activity_informacao_adicional_form_delete);
        // Yes deletes the only row, so the table is empty and the list shows its empty-state
        // layout.
        responder(form, true);
        devolver(lista, form);
        assertEquals(List.of(), tabela(TABELA));
        assertEquals(View.VISIBLE, lista.findViewById(R.id.linearLayoutVazio).getVisibility());
    }
}
