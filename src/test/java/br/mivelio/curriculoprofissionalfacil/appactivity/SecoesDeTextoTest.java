/*
 * Drives the objective, summary and presentation forms from a fresh home screen under Robolectric,
 * then reads the candidate table back to see what each form stored. The first test walks from form
 * to form through each form's own next and previous buttons. It builds every started screen from
 * its intent with SecoesTeste.seguir, so a screen exists only after the one before has started it.
 * The second test leaves an edited form by two routes and checks that only a yes answer saves.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The one-text sections (objective, summary of qualifications, personal presentation): each saves
 * its text into the candidate and moves to its neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecoesDeTextoTest {

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /**
     * Takes the first row of the query. With no candidate row, get(0) throws
     * IndexOutOfBoundsException; with several, it reads whichever row the database returns first.
     */
    private static String coluna(String nome) {
        return tabela("select " + nome + " from candidato").get(0);
    }

    /**
     * Opens the field's suggestion sheet through its end icon and taps the item, then checks that
     * the item landed in the field, so a later save has this text to store.
     */
    private static void sugerir(AppCompatActivity tela, int id, String item) {
        campo(tela, id).findViewById(R.id.text_input_end_icon).performClick();
        escolherNaFolha(tela, item);
        assertEquals(item, texto(tela, id));
    }

    @Test
    public void textosSalvosNoCandidatoAoSeguirParaOsVizinhos() {
        SessaoCurriculosListActivity home = inicio();
        // The presentation starts off the résumé; adding it back puts it last.
        adicionarDosExtras(home, R.string.label_apresentacao_atual);

        ObjetivoFormActivity objetivo = abrirTopico(home, R.string.label_objetivo, ObjetivoFormActivity.class);
        // The previous button is labelled with the topic that comes before the objective, personal
        // data.
        assertEquals(home.getString(R.string.label_dados_pessois), ((Button) objetivo.findViewById(R.id.objetivoBtnPreview)).getText().toString());
        sugerir(objetivo, R.id.editTextObjetivo, "Recepcionista");
        // The column is checked right after the click, so moving on must already have stored the
        // text.
        objetivo.findViewById(R.id.objetivoBtnNext).performClick();
        assertEquals("Recepcionista", coluna("OBJETIVO"));

        ResumoQualificacaoFormActivity resumo = seguir(objetivo, ResumoQualificacaoFormActivity.class);
        assertEquals(home.getString(R.string.label_info_educa), ((Button) resumo.findViewById(R.id.ApresentacaoNext)).getText().toString());
        // Index 2 takes the third suggestion from the resources, so the test follows whatever text
        // that entry holds.
        String item = resumo.getResources().getStringArray(R.array.resumo_qualificacoes_arrays)[2];
        sugerir(resumo, R.id.editTextResumoDeQualificacao, item);
        // Here the previous button saves too, and it leads back to the objective, whose field must
        // show the text saved before.
        resumo.findViewById(R.id.ApresentacaoPreview).performClick();
        assertEquals(item, coluna("RESUMO_QUALIFICACAO"));
        objetivo = seguir(resumo, ObjetivoFormActivity.class);
        assertEquals("Recepcionista", texto(objetivo, R.id.editTextObjetivo));

        ApresentacaoFormActivity apresentacao = abrirTopico(home, R.string.label_apresentacao_atual, ApresentacaoFormActivity.class);
        assertEquals(home.getString(R.string.label_informacoes_adicionais), ((Button) apresentacao.findViewById(R.id.ApresentacaoPreview)).getText().toString());
        item = apresentacao.getResources().getStringArray(R.array.apresentacao_arrays)[0];
        // campo casts the view with this id to TextInputLayout, so the id given is the layout's.
        sugerir(apresentacao, R.id.textInputLayoutCandidatoFormApresentacao, item);
        apresentacao.findViewById(R.id.ApresentacaoNext).performClick();
        assertEquals(item, coluna("APRESENTACAO_ATUAL"));
        // Being last on the résumé, the presentation's next button starts PDF generation.
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(apresentacao).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sairComTextoAlteradoPerguntaSeSalva() {
        SessaoCurriculosListActivity home = inicio();
        ObjetivoFormActivity objetivo = abrirTopico(home, R.string.label_objetivo, ObjetivoFormActivity.class);
        escrever(objetivo, R.id.editTextObjetivo, "Vendedor(a)");
        objetivo.getOnBackPressedDispatcher().onBackPressed();
        // Answering no closes the form and leaves the column an empty string, not null, since
        // List.of("") would not equal a list holding null.
        responder(objetivo, false);
        assertTrue(objetivo.isFinishing());
        assertEquals(List.of(""), tabela("select OBJETIVO from candidato"));

        // The row labelled label_apresentacao opens the summary of qualifications form.
        ResumoQualificacaoFormActivity resumo = abrirTopico(home, R.string.label_apresentacao, ResumoQualificacaoFormActivity.class);
        escrever(resumo, R.id.editTextResumoDeQualificacao, "Dez anos em vendas.");
        // This time the toolbar's up item raises the question instead of the back dispatcher; yes
        // saves and still closes the form.
        shadowOf(resumo).clickMenuItem(android.R.id.home);
        responder(resumo, true);
        assertTrue(resumo.isFinishing());
        assertEquals("Dez anos em vendas.", coluna("RESUMO_QUALIFICACAO"));
    }
}
