/*
 * Drives the personal-data form and its address screen through their real views under Robolectric,
 * and checks the values against the candidato row whose tipo_cv is 'N', read with plain SQL. Each
 * test opens the form from the résumé list built by SecoesTeste.inicio and passes results back to
 * it with SecoesTeste.devolver. The database is reset before and after each test. The private
 * helpers type one character at a time so that input masks run, tap fields and drain the looper,
 * pick from bottom sheets and dropdowns, and read several columns at once. The tests cover a full
 * save from the menu, field-by-field refusal followed by the Next button, the back-press question,
 * the CEP mask and clearing of the address, and reopening the CNH sheet.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.campo;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.esperar;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.escolherNaFolha;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.folha;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.tabela;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Personal data (topic 1) and its address screen, filled through their views. */
@RunWith(RobolectricTestRunner.class)
public class DadosPessoaisTest {

    /**
     * Parent screen for every topic opened here; it also receives the result of each form through
     * SecoesTeste.devolver.
     */
    private SessaoCurriculosListActivity home;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the list screen is built, so the list reads an empty database.
        BancoTeste.reiniciar();
        home = SecoesTeste.inicio();
    }

    @After
    public void tearDown() throws Exception {
        // Reset again so the rows this test wrote cannot leak into the next test or test class.
        BancoTeste.reiniciar();
    }

    private CandidatoFormActivity abrir() {
        return SecoesTeste.abrirTopico(home, R.string.label_dados_pessois, CandidatoFormActivity.class);
    }

    /** Types the text a key at a time, so the masks see it as typed. */
    private static void digitar(Activity tela, int id, String texto) {
        // Clearing first makes the new text replace an earlier value instead of being added to it.
        TextView editText = campo(tela, id).getEditText();
        editText.setText("");
        // append per character fires the text watchers on each key, so "15031990" ends up as
        // "15/03/1990", as the first test checks.
        for (char c : texto.toCharArray()) editText.append(String.valueOf(c));
    }

    private static void tocar(Activity tela, int id) {
        campo(tela, id).getEditText().performClick();
        // Lets the sheet, dialog or activity started by the click appear before the caller looks
        // for it.
        esperar();
    }

    /** The column values of the résumé's candidato row, in the order asked. */
    private static List<String> linha(String... colunas) {
        // For columns nome and email this builds "select ifnull(nome, '') || '|' || ifnull(email,
        // '') from candidato where tipo_cv = 'N'", so a NULL column reads as an empty string.
        String sql = "select ifnull(" + String.join(", '') || '|' || ifnull(", colunas) + ", '') from candidato where tipo_cv = 'N'";
        // Only the first row is used; the limit of -1 keeps trailing empty strings, so seven blank
        // columns still give seven entries, as the address test expects.
        return Arrays.asList(tabela(sql).get(0).split("\\|", -1));
    }

    private static void confirmarFolha(FragmentActivity tela) {
        folha(tela).getView().findViewById(R.id.buttonSheetConfirmar).performClick();
        esperar();
    }

    /** Save is refused: the field shows its message and the screen stays open. */
    private static void recusado(CandidatoFormActivity form, int id, int mensagem) {
        salvarPeloBotao(form);
        // String.valueOf turns a missing error into "null", so the assertion also fails when no
        // error is shown at all.
        assertEquals(form.getString(mensagem), String.valueOf(campo(form, id).getError()));
        // A form that is not finishing means the save was refused and the screen stayed open.
        assertFalse(form.isFinishing());
    }

    private static void escolherDeficiencia(CandidatoFormActivity form, int item) {
        AutoCompleteTextView deficiencia = form.findViewById(R.id.autoCompliteCandidatoFormFlPortadorDeficiencia);
        // The dropdown must be showing for the committed completion to be taken as a choice from
        // the popup.
        deficiencia.showDropDown();
        deficiencia.onCommitCompletion(new CompletionInfo(item, item, null));  // the popup's item: 0 "Sim", 1 "Não"
        esperar();
    }

    /** Back, then the answer to ConfirmacaoSalvarSemSairFragment (null: no question expected). */
    private static void voltar(CandidatoFormActivity form, Integer resposta) {
        form.getOnBackPressedDispatcher().onBackPressed();
        esperar();
        DialogFragment pergunta = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // The confirmation dialog must appear exactly when an answer is given, so an unexpected
        // question, or a missing one, fails the test.
        assertEquals(resposta == null, pergunta == null);
        if (resposta != null) pergunta.getDialog().findViewById(resposta).performClick();
        esperar();
        // Whatever the answer, or with no question at all, the form must close.
        assertTrue(form.isFinishing());
    }

    private static void salvarPeloBotao(CandidatoFormActivity form) {
        ViewGroup g = (ViewGroup) form.findViewById(R.id.usuarioBtnNext).getParent();  // the include's Salvar comes last
        // Clicking the last child of the Next button's parent triggers the same save that the menu
        // item does.
        g.getChildAt(g.getChildCount() - 1).performClick();
        esperar();
    }

    @Test
    public void dadosPessoaisPreenchidosESalvosPeloMenu() {
        CandidatoFormActivity form = abrir();
        // No extra field filled yet (disability "Não"): the button counts nothing.
        assertEquals(form.getString(R.string.mostrar_detalhes_adicionais), ((Button) form.findViewById(R.id.buttonCamposAdicionais)).getText().toString());
        digitar(form, R.id.editTextUsuarioNome, "Maria Souza");
        digitar(form, R.id.editTextUsuarioNacionalidade, "Brasileira");
        digitar(form, R.id.editUsuarioEstadoCivil, "Casado(a)");
        digitar(form, R.id.editTextUsuarioDataNascimento, "15031990");
        digitar(form, R.id.editTextUsuarioTelefones, "1123456789");
        digitar(form, R.id.textInputLayoutUsuarioFormCelular, "11987654321");
        // One click sets the WhatsApp flag, which is stored as "S" in celular_is_whatsapp.
        form.findViewById(R.id.checkboxIsWhatsApp).performClick();
        digitar(form, R.id.editTextUsuarioEmail, "maria@exemplo.com.br");
        digitar(form, R.id.editTextUsuarioLocalNascimento, "Campinas");
        tocar(form, R.id.textInputLayoutCandidatoFormLocalNascimentoUf);
        escolherNaFolha(form, "SP");

        form.findViewById(R.id.buttonCamposAdicionais).performClick();
        tocar(form, R.id.textViewCNH);
        escolherNaFolha(form, "B");
        // Each pick toggles a category in the multi-choice sheet; B then D is stored as "B, D".
        escolherNaFolha(form, "D");
        confirmarFolha(form);
        digitar(form, R.id.editTextLinkedIn, "linkedin.com/in/maria");
        digitar(form, R.id.textInputLayoutCandidatoFormFilhos, "2 filhos");
        digitar(form, R.id.textInputLayoutUsuarioFormSite, "github.com/maria");
        tocar(form, R.id.textInputLayoutUsuarioFormSiteTipo);
        // The site-type list in the dialog; item 3 is the one stored as "GitHub" in the assertion
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        escolherDeficiencia(form, 0);
        // Choosing "Sim" makes the CID field required; its end icon opens the sheet that offers
        // the CID options.
        campo(form, R.id.textInputLayoutCandidatoFormPortadorDeficienciaCid).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        esperar();
        escolherNaFolha(form, "Deficiência visual");

        assertEquals("15/03/1990", texto(form, R.id.editTextUsuarioDataNascimento));
        assertEquals("(11) 9 8765-4321", texto(form, R.id.textInputLayoutUsuarioFormCelular));
        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The date is stored as year-month-day while the phones keep their masks: "15031990"
        // becomes "1990-03-15", and "1123456789" becomes "(11) 2345-6789".
        assertEquals(Arrays.asList("Maria Souza", "Brasileira", "Casado(a)", "1990-03-15", "(11) 2345-6789", "(11) 9 8765-4321", "S",
                        "maria@exemplo.com.br", "Campinas", "SP", "B, D", "linkedin.com/in/maria", "2 filhos", "github.com/maria", "GitHub", "Sim", "Deficiência visual"),
                linha("nome", "nacionalidade", "estado_civil", "data_nascimento", "telefone", "celular", "celular_is_whatsapp", "email", "local_nascimento",
                        "LOCAL_NASCIMENTO_UF", "cnh", "linkedin", "filhos", "website", "site_tipo", "FL_PORTADOR_DEFICIENCIA", "PORTADOR_DEFICIENCIA_CID"));

        // Opened again it shows what was saved, and counts the five extra fields filled.
        SecoesTeste.devolver(home, form);
        form = abrir();
        assertEquals("15/03/1990", texto(form, R.id.editTextUsuarioDataNascimento));
        assertEquals("B, D", texto(form, R.id.textViewCNH));
        assertTrue(((Button) form.findViewById(R.id.buttonCamposAdicionais)).getText().toString().endsWith("Campos preenchidos: 5 )"));
    }

    @Test
    public void formularioRecusaCadaCampoInvalidoEProximoSalvaEAbreOTopicoSeguinte() {
        CandidatoFormActivity form = abrir();
        // The stored name is kept so the end of the refusal phase can prove that no refused save
        // wrote to the row.
        String nome = linha("nome").get(0);
        digitar(form, R.id.editTextUsuarioNome, "  ");
        recusado(form, R.id.editTextUsuarioNome, R.string.campo_obrigatorio);
        digitar(form, R.id.editTextUsuarioNome, "João");
        int ano = Calendar.getInstance().get(Calendar.YEAR);
        // With Y as the current year, the three rejected dates are 31/02/1990 (no such day),
        // 01/01/(Y+1) (in the future) and 01/01/(Y-101) (more than a hundred years back).
        for (String data : new String[]{"31021990", "0101" + (ano + 1), "0101" + (ano - 101)}) {
            digitar(form, R.id.editTextUsuarioDataNascimento, data);
            recusado(form, R.id.editTextUsuarioDataNascimento, R.string.candidato_form_data_nascimento_validacao);
        }
        digitar(form, R.id.editTextUsuarioDataNascimento, "01012000");
        // A six-digit number is too short for the landline mask; the field is emptied afterwards,
        // which the form then accepts.
        digitar(form, R.id.editTextUsuarioTelefones, "112345");
        recusado(form, R.id.editTextUsuarioTelefones, R.string.candidato_form_telefone_error);
        digitar(form, R.id.editTextUsuarioTelefones, "");
        // Ten digits are refused for the mobile field, which expects eleven digits as in "(11) 9
        // 8765-4321".
        digitar(form, R.id.textInputLayoutUsuarioFormCelular, "1123456789");
        recusado(form, R.id.textInputLayoutUsuarioFormCelular, R.string.candidato_form_celular_error);
        digitar(form, R.id.textInputLayoutUsuarioFormCelular, "");
        // An address whose domain part has no dot is rejected.
        digitar(form, R.id.editTextUsuarioEmail, "joao@exemplocom");
        recusado(form, R.id.editTextUsuarioEmail, R.string.usuario_email_validacao);
        digitar(form, R.id.editTextUsuarioEmail, "joao@exemplo.com");
        form.findViewById(R.id.buttonCamposAdicionais).performClick();
        // "Sim" with an empty CID field blocks saving.
        escolherDeficiencia(form, 0);
        recusado(form, R.id.textInputLayoutCandidatoFormPortadorDeficienciaCid, R.string.required_field);
        assertEquals(nome, linha("nome").get(0));

        // Going back to "Não" lifts the CID requirement, so the next save gets through.
        escolherDeficiencia(form, 1);
        Button proximo = form.findViewById(R.id.usuarioBtnNext);
        // The Next button is labelled with the following topic, and clicking it both saves and
        // opens that topic.
        assertEquals(form.getString(R.string.label_objetivo), proximo.getText().toString());
        proximo.performClick();
        assertEquals(ObjetivoFormActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        assertEquals(Arrays.asList("João", "2000-01-01", "joao@exemplo.com", "Não"), linha("nome", "data_nascimento", "email", "FL_PORTADOR_DEFICIENCIA"));
    }

    @Test
    public void sairComAlteracaoPerguntaAntesSemAlteracaoSaiDireto() {
        // With nothing changed, back closes the form without asking.
        voltar(abrir(), null);
        String nome = linha("nome").get(0);
        CandidatoFormActivity form = abrir();
        digitar(form, R.id.editTextUsuarioNome, "Ana");
        // "No" closes the form without saving, so the stored name stays as it was.
        voltar(form, R.id.buttonNo);
        assertEquals(nome, linha("nome").get(0));
        form = abrir();
        digitar(form, R.id.editTextUsuarioNome, "Ana");
        // "Yes" saves before closing and reports RESULT_OK.
        voltar(form, R.id.buttonYes);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Ana", linha("nome").get(0));
    }

    @Test
    public void enderecoComMascaraDoCepEUfDaFolhaSalvoELimpo() {
        CandidatoFormActivity form = abrir();
        // Tapping the address field opens CandidatoEnderecoActivity, and SecoesTeste.seguir
        // returns that started screen.
        tocar(form, R.id.editTextUsuarioEndereco);
        CandidatoEnderecoActivity endereco = SecoesTeste.seguir(form, CandidatoEnderecoActivity.class);
        // Typed without the hyphen; the mask stores the CEP as "01310-100".
        digitar(endereco, R.id.textInputLayoutUsuarioFormCep, "01310100");
        digitar(endereco, R.id.textInputLayoutUsuarioFormEndereco, "Av. Paulista");
        digitar(endereco, R.id.textInputLayoutUsuarioFormEnderecoNumero, "1000");
        digitar(endereco, R.id.textInputLayoutUsuarioFormEnderecoComplemento, "Apto 12");
        digitar(endereco, R.id.textInputLayoutUsuarioFormEnderecoBairro, "Bela Vista");
        digitar(endereco, R.id.textInputLayoutUsuarioFormEnderecoCidade, "São Paulo");
        tocar(endereco, R.id.textInputLayoutUsuarioFormEnderecoUf);
        escolherNaFolha(endereco, "SP");
        endereco.findViewById(R.id.buttonSalvar).performClick();
        SecoesTeste.devolver(form, endereco);
        String[] colunas = {"cep", "endereco", "endereco_numero", "endereco_complemento", "endereco_bairro", "endereco_cidade", "endereco_uf"};
        assertEquals(Arrays.asList("01310-100", "Av. Paulista", "1000", "Apto 12", "Bela Vista", "São Paulo", "SP"), linha(colunas));
        // The form's address field shows a one-line summary built from the saved parts.
        assertEquals("Av. Paulista, 1000 - Apto 12 - Bela Vista, São Paulo - SP, 01310-100", texto(form, R.id.editTextUsuarioEndereco));

        tocar(form, R.id.editTextUsuarioEndereco);
        endereco = SecoesTeste.seguir(form, CandidatoEnderecoActivity.class);
        assertEquals("01310-100", texto(endereco, R.id.textInputLayoutUsuarioFormCep));
        // The clear button empties every address column in the database, and the summary in the
        // form as well.
        endereco.findViewById(R.id.buttonLimparCampos).performClick();
        SecoesTeste.devolver(form, endereco);
        assertEquals(Arrays.asList("", "", "", "", "", "", ""), linha(colunas));
        assertEquals("", texto(form, R.id.editTextUsuarioEndereco));
    }

    @Test
    public void cnhReabertaNaoRepeteOsJaMarcados() {
        CandidatoFormActivity form = abrir();
        form.findViewById(R.id.buttonCamposAdicionais).performClick();
        tocar(form, R.id.textViewCNH);
        escolherNaFolha(form, "A");
        escolherNaFolha(form, "C");
        confirmarFolha(form);
        tocar(form, R.id.textViewCNH);
        // The rows bind again (as after scrolling), then A is unchecked.
        ((RecyclerView) folha(form).getView().findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
        // A was checked when the sheet opened, so picking it again unchecks it and only C is left;
        // after the rebind each row must still show its own checked state.
        escolherNaFolha(form, "A");
        confirmarFolha(form);
        assertEquals("C", texto(form, R.id.textViewCNH));
    }
}
