package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The professional qualifications section: its list, reached from the home screen, its form and
 * its neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoQualificacoesTest {

    private static final String TABELA = "select DESCRICAO from qualificacao_profissional order by SEQUENCIA, ID desc";

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    private static TextInputLayout campo(QualificacoesProfissionaisFormActivity form, int id) {
        return form.findViewById(id);
    }

    private static QualificacoesProfissionaisFormActivity preencher(QualificacoesProfissionaisFormActivity form, String atividade, String descricao) {
        campo(form, R.id.editTextQualificacaoProfissionalAtividade).getEditText().setText(atividade);
        campo(form, R.id.editTextQualificacaoProfissionalDescricao).getEditText().setText(descricao);
        return form;
    }

    private static void salvar(QualificacoesProfissionaisListActivity lista, QualificacoesProfissionaisFormActivity form) {
        shadowOf(form).clickMenuItem(R.id.action_save);
        devolver(lista, form);
    }

    @Test
    public void qualificacoesIncluidasEditadasReordenadasExcluidasEVizinhos() {
        QualificacoesProfissionaisListActivity lista = abrirTopico(inicio(), R.string.label_quali, QualificacoesProfissionaisListActivity.class);
        RecyclerView rv = lista.findViewById(R.id.recyclerViewQualificacaoProfissionalList);
        int texto = R.id.textViewQualificacaoProfissionalRecyclerViewAdapterViewAdapterSubtitulo;

        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        salvar(lista, preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Vendas", "Negociação"));
        shadowOf(lista).clickMenuItem(R.id.action_add);
        salvar(lista, preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Informática", "Excel avançado"));
        assertEquals(List.of("Informática", "Vendas"), linhas(rv, R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo));
        assertEquals(List.of("Excel avançado", "Negociação"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado", "Negociação"), tabela(TABELA));

        tocar(rv, 1, R.id.linerLayoutQualificacaoProfissionalRecyclerViewAdapterLine);
        QualificacoesProfissionaisFormActivity form = seguir(lista, QualificacoesProfissionaisFormActivity.class);
        campo(form, R.id.editTextQualificacaoProfissionalDescricao).getEditText().setText("Negociação B2B");
        salvar(lista, form);
        assertEquals(List.of("Excel avançado", "Negociação B2B"), linhas(rv, texto));

        tocar(rv, 0, R.id.linearLayoutOrdenarDown);
        assertEquals(List.of("Negociação B2B", "Excel avançado"), linhas(rv, texto));
        assertEquals(List.of("Negociação B2B", "Excel avançado"), tabela(TABELA));
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Excel avançado", "Negociação B2B"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado", "Negociação B2B"), tabela(TABELA));

        tocar(rv, 1, R.id.linearLayoutDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Excel avançado"), linhas(rv, texto));
        assertEquals(List.of("Excel avançado"), tabela(TABELA));

        // Neighbours in the active order: extra courses before, languages after.
        lista.findViewById(R.id.buttonNextQuali).performClick();
        seguir(lista, IdiomasListActivity.class);
        lista = Robolectric.buildActivity(QualificacoesProfissionaisListActivity.class, lista.getIntent()).setup().get();
        lista.findViewById(R.id.buttonPrevQuali).performClick();
        seguir(lista, CursoExtraCurricularesListActivity.class);
    }

    @Test
    public void formularioDeQualificacaoPedeDescricaoEAceitaSemAtividade() {
        QualificacoesProfissionaisListActivity lista = abrirTopico(inicio(), R.string.label_quali, QualificacoesProfissionaisListActivity.class);
        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        QualificacoesProfissionaisFormActivity form = preencher(seguir(lista, QualificacoesProfissionaisFormActivity.class), "Vendas", "   ");
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertEquals(form.getString(R.string.campo_obrigatorio), campo(form, R.id.editTextQualificacaoProfissionalDescricao).getError());
        assertFalse(form.isFinishing());
        assertEquals(List.of(), tabela(TABELA));

        salvar(lista, preencher(form, "", "Trabalho em equipe"));
        assertEquals(List.of("Trabalho em equipe"), tabela(TABELA));
        RecyclerView rv = lista.findViewById(R.id.recyclerViewQualificacaoProfissionalList);
        assertEquals(List.of("Trabalho em equipe"), linhas(rv, R.id.textViewQualificacaoProfissionalRecyclerViewAdapterViewAdapterSubtitulo));
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo).getVisibility());
    }
}
