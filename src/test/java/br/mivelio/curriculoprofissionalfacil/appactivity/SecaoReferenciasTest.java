/*
 * Checks the references section, added back from the home screen's extra topics before being
 * opened. The first test adds, edits, reorders and deletes references, checking the list titles,
 * the contact subtitles and the referencia table, then shows that once added the topic sits
 * between languages and additional information. The second test walks the form's validation one
 * rule at a time, each error fixed before the next one appears. The third shows that the company
 * field offers suggestions taken from the candidate's saved work experiences.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The references section, added back from the home screen's extra topics: its list, its form
 * and its neighbours.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoReferenciasTest {

    /**
     * Same ordering as the list, so the table can be compared with it after each step; Bruno,
     * saved second, comes first.
     */
    private static final String TABELA = "select NOME from referencia order by SEQUENCIA, ID desc";

    /**
     * Resetting around each test keeps references and the experience saved by the third test from
     * reaching other tests.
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
     * Both helpers act on the same home screen, so the topic added from the extras is the one then
     * opened.
     */
    private static ReferenciasListActivity abrirReferencias() {
        SessaoCurriculosListActivity home = inicio();
        adicionarDosExtras(home, R.string.label_referencias);
        return abrirTopico(home, R.string.label_referencias, ReferenciasListActivity.class);
    }

    /**
     * The role is fixed as "Gerente", so every title reads "Name (Gerente)"; phone or email may be
     * empty, which the first test uses to give each reference a single contact.
     */
    private static ReferenciaFormActivity preencher(ReferenciaFormActivity form, String nome, String telefone, String email) {
        escrever(form, R.id.textInputLayoutReferenciaFormNome, nome);
        escrever(form, R.id.textInputLayoutReferenciaFormCargo, "Gerente");
        escrever(form, R.id.textInputLayoutReferenciaFormTelefone, telefone);
        escrever(form, R.id.textInputLayoutReferenciaFormEmail, email);
        return form;
    }

    @Test
    public void referenciasIncluidasEditadasReordenadasExcluidasEVizinhos() {
        ReferenciasListActivity lista = abrirReferencias();
        RecyclerView rv = lista.findViewById(R.id.recyclerViewReferenciaList);
        int texto = R.id.textViewReferenciaRecyclerViewAdapterTitulo;

        lista.findViewById(R.id.fabReferenciaList).performClick();
        // Ana gets only a phone and no email; Bruno below gets only an email.
        ReferenciaFormActivity form = preencher(seguir(lista, ReferenciaFormActivity.class), "Ana", "1123456789", "");
        // Typed digits take the mask's form.
        assertEquals("(11) 2345-6789", texto(form, R.id.textInputLayoutReferenciaFormTelefone));
        // This save uses the menu item; the next one calls actionButtonSave directly with a null
        // view, so both save paths are exercised.
        shadowOf(form).clickMenuItem(R.id.action_activity_referencia_form_save);
        devolver(lista, form);
        shadowOf(lista).clickMenuItem(R.id.action_activity_referencia_novo);
        form = preencher(seguir(lista, ReferenciaFormActivity.class), "Bruno", "", "bruno@acme.com");
        form.actionButtonSave(null);
        devolver(lista, form);
        // The title is "Name (Role)"; the subtitle shows the contact each reference has: the email
        // for Bruno, the masked phone for Ana.
        assertEquals(List.of("Bruno (Gerente)", "Ana (Gerente)"), linhas(rv, texto));
        assertEquals(List.of("bruno@acme.com", "(11) 2345-6789"), linhas(rv, R.id.textViewReferenciaRecyclerViewAdapterViewAdapterSubtitulo));
        assertEquals(List.of("Bruno", "Ana"), tabela(TABELA));

        tocar(rv, 1, R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
        form = seguir(lista, ReferenciaFormActivity.class);
        // Adding a company appends ", Acme" to Ana's title.
        escrever(form, R.id.textInputLayoutReferenciaFormEmpresa, "Acme");
        shadowOf(form).clickMenuItem(R.id.action_activity_referencia_form_save);
        devolver(lista, form);
        assertEquals(List.of("Bruno (Gerente)", "Ana (Gerente), Acme"), linhas(rv, texto));

        // The order control on row 1 moves Ana up: [Bruno, Ana] becomes [Ana, Bruno].
        tocar(rv, 1, R.id.linearLayoutOrdenar);
        assertEquals(List.of("Ana (Gerente), Acme", "Bruno (Gerente)"), linhas(rv, texto));
        assertEquals(List.of("Ana", "Bruno"), tabela(TABELA));
        // Dragging row 0 down restores [Bruno, Ana].
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Bruno (Gerente)", "Ana (Gerente), Acme"), linhas(rv, texto));
        assertEquals(List.of("Bruno", "Ana"), tabela(TABELA));

        // Deleting row 0 removes Bruno, leaving Ana alone in both the list and the table.
        excluir(rv, 0);
        assertEquals(List.of("Ana (Gerente), Acme"), linhas(rv, texto));
        assertEquals(List.of("Ana"), tabela(TABELA));

        // Once added back, the topic sits between languages and additional information.
        lista.findViewById(R.id.buttonNext).performClick();
        seguir(lista, InformacoesAdicionaisListActivity.class);
        // A fresh list from the same intent, so the previous button is clicked on an activity that
        // has not already left for the next topic.
        lista = Robolectric.buildActivity(ReferenciasListActivity.class, lista.getIntent()).setup().get();
        lista.findViewById(R.id.buttonPrev).performClick();
        seguir(lista, IdiomasListActivity.class);
    }

    @Test
    public void formularioDeReferenciaPedeNomeUmContatoEContatosCompletos() {
        ReferenciasListActivity lista = abrirReferencias();
        lista.findViewById(R.id.fabReferenciaList).performClick();
        ReferenciaFormActivity form = seguir(lista, ReferenciaFormActivity.class);
        int nome = R.id.textInputLayoutReferenciaFormNome, fone = R.id.textInputLayoutReferenciaFormTelefone;
        int cel = R.id.textInputLayoutReferenciaFormCelular, email = R.id.textInputLayoutReferenciaFormEmail;

        // On an empty form the name is the first rule to fail.
        form.actionButtonSave(null);
        assertEquals(form.getString(R.string.campo_obrigatorio), campo(form, nome).getError());
        escrever(form, nome, "Ana");
        // With a name but no contact, the phone field is flagged and a toast asks for a contact.
        form.actionButtonSave(null);
        assertEquals(form.getString(R.string.campo_obrigatorio), campo(form, fone).getError());
        assertEquals(form.getString(R.string.referencia_toast_obrigatorio), ShadowToast.getTextOfLatestToast());
        // Six digits are too few for a phone and get the phone format error.
        escrever(form, fone, "112345");
        form.actionButtonSave(null);
        assertEquals(form.getString(R.string.candidato_form_telefone_error), campo(form, fone).getError());
        escrever(form, fone, "");
        // Clearing the phone and giving a seven-digit cell number moves the error: the phone
        // clears and the cell is flagged.
        escrever(form, cel, "1198765");
        form.actionButtonSave(null);
        assertNull(campo(form, fone).getError());
        assertEquals(form.getString(R.string.candidato_form_celular_error), campo(form, cel).getError());
        escrever(form, cel, "11987654321");
        escrever(form, email, "ana@acme");
        form.actionButtonSave(null);
        assertNull(campo(form, cel).getError());
        assertEquals(form.getString(R.string.referencia_form_email_validacao), campo(form, email).getError());
        assertFalse(form.isFinishing());
        assertEquals(List.of(), tabela(TABELA));

        escrever(form, email, "ana@acme.com");
        form.actionButtonSave(null);
        devolver(lista, form);
        // The cell number is stored in its masked form: 11987654321 becomes "(11) 9 8765-4321".
        assertEquals(List.of("(11) 9 8765-4321"), tabela("select CELULAR from referencia"));
    }

    @Test
    public void empresaSugeridaDasExperienciasDoCandidato() {
        ReferenciasListActivity lista = abrirReferencias();
        lista.findViewById(R.id.fabReferenciaList).performClick();
        ReferenciaFormActivity semExperiencia = seguir(lista, ReferenciaFormActivity.class);
        // With no experiences saved, the company field shows no end icon.
        assertFalse(campo(semExperiencia, R.id.textInputLayoutReferenciaFormEmpresa).isEndIconVisible());

        // The candidate comes from the list's "candidato" extra, so the experience belongs to the
        // candidate whose references are open.
        Candidato candidato = (Candidato) lista.getIntent().getSerializableExtra("candidato");
        ExperienciaProfissionalDAO.getInstance(RuntimeEnvironment.getApplication()).save(
                new ExperienciaProfissional(candidato.getId(), "Acme", "Analista", "01/2020", "", ""));
        // A new form is opened after the experience is saved; its end icon now opens a dialog
        // listing "Acme".
        lista.findViewById(R.id.fabReferenciaList).performClick();
        ReferenciaFormActivity form = seguir(lista, ReferenciaFormActivity.class);
        campo(form, R.id.textInputLayoutReferenciaFormEmpresa).findViewById(R.id.text_input_end_icon).performClick();
        AlertDialog sugestoes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Acme", sugestoes.getListView().getAdapter().getItem(0).toString());
        // Choosing item 0 writes the company into the field.
        shadowOf(sugestoes).clickOnItem(0);
        assertEquals("Acme", texto(form, R.id.textInputLayoutReferenciaFormEmpresa));
    }
}
