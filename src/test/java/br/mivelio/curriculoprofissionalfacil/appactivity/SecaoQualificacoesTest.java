/*
 * Covers the professional qualifications section, where each item has an activity and a
 * description, saved through the shared helpers and checked both in the list and in the
 * qualificacao_profissional table. The first test adds two items, edits one, moves one with the
 * down control and by dragging, deletes one and follows both neighbour buttons. The second shows
 * that the description is required, with spaces alone refused, while the activity may be empty, in
 * which case the row hides its title.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The professional qualifications section: its list, reached from the home screen, its form and
 * its neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoQualificacoesTest {

    /**
     * Only DESCRICAO is selected, so the table is compared with the subtitle column; with this
     * ordering the later item, "Excel avançado", comes first.
     */
    private static final String TABELA = "select DESCRICAO from qualificacao_profissional order by SEQUENCIA, ID desc";

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * Both fields are plain text inputs; the second test passes an empty activity on purpose.
     */
    private static QualificacoesProfissionaisFormActivity preencher(QualificacoesProfissionaisFormActivity form, String atividade, String descricao) {
        escrever(form, R.id.editTextQualificacaoProfissionalAtividade, atividade);
        escrever(form, R.id.editTextQualificacaoProfissionalDescricao, descricao);
        return form;
    }

    @Test
    public void qualificacoesIncluidasEditadasReordenadasExcluidasEVizinhos() {
        QualificacoesProfissionaisListActivity lista = abrirTopico(inicio(), R.string.label_quali, QualificacoesProfissionaisListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewQualificacaoProfissionalList);
        // The subtitle shows the description, the same value the table query returns.
        int texto = R.id.textViewQualificacaoProfissionalRecyclerViewAdapterViewAdapterSubtitulo;

        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        salvar(lista, preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Vendas", "Negociação"));
        // The second inclusion uses the toolbar's add item instead of the floating button.
        shadowOf(lista).clickMenuItem(R.id.action_add);
        salvar(lista, preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Informática", "Excel avançado"));
        assertEquals(List.of("Informática", "Vendas"), linhas(rv, R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo));
        assertEquals(List.of("Excel avançado", "Negociação"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado", "Negociação"), tabela(TABELA));

        // Row 1 is Vendas; only its description changes, to "Negociação B2B".
        tocar(rv, 1, R.id.linerLayoutQualificacaoProfissionalRecyclerViewAdapterLine);
        QualificacoesProfissionaisFormActivity form = seguir(lista, QualificacoesProfissionaisFormActivity.class);
        escrever(form, R.id.editTextQualificacaoProfissionalDescricao, "Negociação B2B");
        salvar(lista, form);
        assertEquals(List.of("Excel avançado", "Negociação B2B"), linhas(rv, texto));

        // Here the row moves with a down control on row 0: [Excel avançado, Negociação B2B]
        // becomes [Negociação B2B, Excel avançado].
        tocar(rv, 0, R.id.linearLayoutOrdenarDown);
        assertEquals(List.of("Negociação B2B", "Excel avançado"), linhas(rv, texto));
        assertEquals(List.of("Negociação B2B", "Excel avançado"), tabela(TABELA));
        // Dragging row 0 down swaps them back, restoring the earlier order.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Excel avançado", "Negociação B2B"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado", "Negociação B2B"), tabela(TABELA));

        // Deleting row 1 removes "Negociação B2B", leaving one row.
        excluir(rv, 1);
        assertEquals(List.of("Excel avançado"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado"), tabela(TABELA));

        // Neighbours in the active order: extra courses before, languages after.
        lista.findViewById(R.id.buttonNextQuali).performClick();
        seguir(lista, IdiomasListActivity.class);
        // A fresh list from the same intent, so the previous button is clicked on an activity that
        // has not already moved on to languages.
        lista = Robolectric.buildActivity(QualificacoesProfissionaisListActivity.class, lista.getIntent()).setup().get();
        lista.findViewById(R.id.buttonPrevQuali).performClick();
        seguir(lista, CursoExtraCurricularesListActivity.class);
    }

    @Test
    public void formularioDeQualificacaoPedeDescricaoEAceitaSemAtividade() {
        QualificacoesProfissionaisListActivity lista = abrirTopico(inicio(), R.string.label_quali, QualificacoesProfissionaisListActivity.class);
        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        // A description of three spaces fails like an empty one: the error shows, the form stays
        // and nothing is stored.
        QualificacoesProfissionaisFormActivity form = preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Vendas", "   ");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals(form.getString(R.string.campo_obrigatorio), campo(form, R.id.editTextQualificacaoProfissionalDescricao).getError());
        assertFalse(form.isFinishing());
        assertEquals(List.of(), tabela(TABELA));

        // The same form is filled again with no activity, and this time the save goes through.
        salvar(lista, preencher(form, "", "Trabalho em equipe"));
        assertEquals(List.of("Trabalho em equipe"), tabela(TABELA));
        RecyclerView rv = lista.findViewById(R.id.recyclerViewQualificacaoProfissionalList);
        assertEquals(List.of("Trabalho em equipe"), linhas(rv, R.id.textViewQualificacaoProfissionalRecyclerViewAdapterViewAdapterSubtitulo));
        // With no activity the title view is GONE, so the row shows only the description.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo).getVisibility());
    }
}
