/*
 * Drives the professional experience topic through Robolectric screens. The home screen opens the
 * list, its floating button or add menu opens the form, and each save returns to the list, where
 * the rows and the database table are compared. The form also opens a separate list of highlights
 * for one experience; highlights are edited through dialogs, and the result comes back into the
 * form's own list. Every test starts and ends with BancoTeste.reiniciar, so rows never carry over.
 * Other tests cover the form's checks, the current-job box that locks the end date, the calendar
 * and clear buttons, and the suggestion sheets.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The professional experience section: its list, reached from the home screen, its form and the
 * highlights of one experience.
 */
@RunWith(RobolectricTestRunner.class)
public class SecaoExpProfissionalTest {

    /**
     * Both queries order by SEQUENCIA and then by the higher ID on ties, so they list rows in the
     * order the screens show them. DESTAQUES reads the highlights table.
     */
    private static final String TABELA = "select CARGO from experiencia_profissional order by SEQUENCIA, ID desc";
    private static final String DESTAQUES = "select DESTAQUE from experiencia_profissional_destaque order by SEQUENCIA, ID desc";

    /**
     * Resetting before and after each test keeps one test's experiences and highlights out of the
     * others.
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
     * The company is always "Loja", so list titles read "<cargo> na Loja". The end date and the
     * current-job box are left to the caller.
     */
    private static ExpProfissionalFormActivity preencher(ExpProfissionalFormActivity form, String cargo, String inicio) {
        escrever(form, R.id.editTextExperienciaProfissionalEmpresa, "Loja");
        escrever(form, R.id.editTextExperienciaProfissionalCargo, cargo);
        escrever(form, R.id.editTextExperienciaProfissionalDtInicio, inicio);
        return form;
    }

    /**
     * Opens the experience list from a fresh home screen.
     */
    private static ExpProfissionalListActivity abrirLista() {
        return abrirTopico(inicio(), R.string.label_exp, ExpProfissionalListActivity.class);
    }

    /**
     * Taps the floating button of a fresh list and follows it to the blank form.
     */
    private static ExpProfissionalFormActivity formularioNovo() {
        ExpProfissionalListActivity lista = abrirLista();
        lista.findViewById(R.id.fabExperienciaProfissionalList).performClick();
        return seguir(lista, ExpProfissionalFormActivity.class);
    }

    @Test
    public void experienciasIncluidasEditadasReordenadasEExcluidas() {
        ExpProfissionalListActivity lista = abrirLista();
        RecyclerView rv = lista.findViewById(R.id.recyclerViewExperienciaProfissionalList);
        int titulo = R.id.textViewExperienciaProfissionalRecyclerViewAdapterDestaque;

        // The first experience gets an end date; the second ticks the current-job box instead.
        lista.findViewById(R.id.fabExperienciaProfissionalList).performClick();
        ExpProfissionalFormActivity form = preencher(seguir(lista, ExpProfissionalFormActivity.class), "Caixa", "03/2018");
        escrever(form, R.id.editTextExperienciaProfissionalDtFim, "05/2020");
        salvar(lista, form);
        shadowOf(lista).clickMenuItem(R.id.action_add);
        form = preencher(seguir(lista, ExpProfissionalFormActivity.class), "Vendedor", "06/2020");
        form.findViewById(R.id.checkBoxJobAtual).performClick();
        salvar(lista, form);
        // The newest entry comes first. A current job's subtitle ends with the cv_emprego_atual
        // text where a past job shows its end, as in "03/2018 - 05/2020".
        assertEquals(List.of("Vendedor na Loja", "Caixa na Loja"), linhas(rv, titulo));
        assertEquals(List.of("06/2020 - " + lista.getString(R.string.cv_emprego_atual), "03/2018 - 05/2020"),
                linhas(rv, R.id.textViewExperienciaProfissionalRecyclerViewAdapterViewSubtitulo));
        assertEquals(List.of("Vendedor", "Caixa"), tabela(TABELA));

        // Reopening row 1 shows that the stored end date is loaded back into the form.
        tocar(rv, 1, R.id.linerLayoutExperienciaProfissionalRecyclerViewAdapterLine);
        form = seguir(lista, ExpProfissionalFormActivity.class);
        assertEquals("05/2020", texto(form, R.id.editTextExperienciaProfissionalDtFim));
        escrever(form, R.id.editTextExperienciaProfissionalCargo, "Caixa líder");
        salvar(lista, form);
        assertEquals(List.of("Vendedor na Loja", "Caixa líder na Loja"), linhas(rv, titulo));

        // Tapping linearLayoutOrdenar on row 1 moves that row up to row 0, and the table shows the
        // order was stored.
        tocar(rv, 1, R.id.linearLayoutOrdenar);
        assertEquals(List.of("Caixa líder na Loja", "Vendedor na Loja"), linhas(rv, titulo));
        assertEquals(List.of("Caixa líder", "Vendedor"), tabela(TABELA));
        // Dragging row 0 down restores the earlier order, both on screen and in the table.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Vendedor na Loja", "Caixa líder na Loja"), linhas(rv, titulo));
        assertEquals(List.of("Vendedor", "Caixa líder"), tabela(TABELA));

        // Deleting row 0 leaves only "Caixa líder" in both places.
        excluir(rv, 0);
        assertEquals(List.of("Caixa líder na Loja"), linhas(rv, titulo));
        assertEquals(List.of("Caixa líder"), tabela(TABELA));
    }

    /** Types a highlight in the open add/edit dialog and saves it. */
    private static void destaque(String texto) {
        // The waits before reading the latest dialog, and after tapping its positive button, let
        // the dialog open and the save finish before anything is checked.
        esperar();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((TextInputLayout) dialogo.findViewById(R.id.textInputLayoutExperienciaProfissionalDestaqueFormDestaque)).getEditText().setText(texto);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
    }

    @Test
    public void destaquesDeUmaExperienciaNovaIncluidosEditadosReordenadosEExcluidos() {
        ExpProfissionalFormActivity form = preencher(formularioNovo(), "Vendedor", "06/2020");
        // A new experience is saved before its highlights open.
        form.findViewById(R.id.linearDestaque).performClick();
        // Clicking the highlights row of a filled new form saves the experience first; the table
        // already holds it before the highlights screen is followed.
        assertEquals(List.of("Vendedor"), tabela(TABELA));
        ExpProfissionalDestaqueListActivity destaques = seguir(form, ExpProfissionalDestaqueListActivity.class);
        RecyclerView rv = destaques.findViewById(R.id.recyclerViewExperienciaProfissionalDestaqueList);
        int linha = R.id.textViewExperienciaProfissionalDestaquesRecyclerViewAdapterDestaque;

        // The floating button opens the dialog. Three spaces count as empty, so the save is
        // refused with campo_obrigatorio and the same dialog stays the latest one.
        destaques.findViewById(R.id.fabExperienciaProfissionalDestaqueList).performClick();
        destaque("   ");
        assertEquals(destaques.getString(R.string.campo_obrigatorio), String.valueOf(((TextInputLayout) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(R.id.textInputLayoutExperienciaProfissionalDestaqueFormDestaque)).getError()));
        // The field's end icon opens a sheet of suggested highlights, and choosing one fills the
        // field. destaque then overwrites it with "Bati a meta", so the suggestion is only
        // checked, never saved.
        TextInputLayout campoDestaque = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textInputLayoutExperienciaProfissionalDestaqueFormDestaque);
        campoDestaque.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        escolherNaFolha(destaques, "Redução de custos do setor");
        assertEquals("Redução de custos do setor", campoDestaque.getEditText().getText().toString());
        destaque("Bati a meta");
        // The menu item adds a second highlight, which is listed first.
        shadowOf(destaques).clickMenuItem(R.id.action_activity_experiencia_profissional_destaque_novo);
        destaque("Treinei a equipe");
        assertEquals(List.of("Treinei a equipe", "Bati a meta"), linhas(rv, linha));

        // Tapping row 1 reopens "Bati a meta" in the dialog, and the new text replaces it in
        // place.
        tocar(rv, 1, R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine);
        destaque("Bati a meta do ano");
        // The down arrow on row 0 moves that row below the other, and DESTAQUES shows the order
        // was stored.
        tocar(rv, 0, R.id.linearLayoutOrdenarDown);
        assertEquals(List.of("Bati a meta do ano", "Treinei a equipe"), linhas(rv, linha));
        assertEquals(List.of("Bati a meta do ano", "Treinei a equipe"), tabela(DESTAQUES));
        // Dragging row 0 down swaps the two again, in both the list and the table.
        arrastarParaBaixo(rv, 0);
        assertEquals(List.of("Treinei a equipe", "Bati a meta do ano"), linhas(rv, linha));
        assertEquals(List.of("Treinei a equipe", "Bati a meta do ano"), tabela(DESTAQUES));
        // Deleting row 0 leaves "Bati a meta do ano" as the only highlight.
        excluir(rv, 0);
        assertEquals(List.of("Bati a meta do ano"), linhas(rv, linha));
        assertEquals(List.of("Bati a meta do ano"), tabela(DESTAQUES));

        // Back in the form, its list shows the highlights.
        shadowOf(destaques).clickMenuItem(android.R.id.home);
        // devolver hands the highlights screen's result back to the form after the home button.
        // The form's ListView then holds one row, and the empty-list placeholder is hidden.
        devolver(form, destaques);
        ListView lista = form.findViewById(R.id.linearExpProfissionalDestaques);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Bati a meta do ano", ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.textViewDestaque)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.linearLinhaVazio).getVisibility());
    }

    @Test
    public void formularioRecusaCargoEInicioInvalidosEEmpregoAtualBloqueiaOFim() {
        // With cargo and start date still empty, the highlights row only shows a toast and starts
        // no screen.
        ExpProfissionalFormActivity form = formularioNovo();
        // Highlights wait for a valid experience.
        form.findViewById(R.id.linearDestaque).performClick();
        assertEquals(form.getString(R.string.preencha_campos_destaque), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // Each recusa expects the named error, so the fields are checked in the form's order, each
        // filled before the next.
        recusa(form, R.id.editTextExperienciaProfissionalCargo, R.string.campo_obrigatorio);
        escrever(form, R.id.editTextExperienciaProfissionalCargo, "Vendedor");
        recusa(form, R.id.editTextExperienciaProfissionalDtInicio, R.string.required_field);
        // "12/201" fails the shape and gets the _erro text. "13/2019" has the shape but month 13,
        // so it gets the _vali text.
        escrever(form, R.id.editTextExperienciaProfissionalDtInicio, "12/201");
        recusa(form, R.id.editTextExperienciaProfissionalDtInicio, R.string.experiencia_profissional_form_dt_inicio_erro);
        escrever(form, R.id.editTextExperienciaProfissionalDtInicio, "13/2019");
        recusa(form, R.id.editTextExperienciaProfissionalDtInicio, R.string.experiencia_profissional_form_dt_inicio_vali);
        escrever(form, R.id.editTextExperienciaProfissionalDtInicio, "12/2019");

        // Current job: the end date is locked; unticking clears it.
        TextInputLayout fim = campo(form, R.id.editTextExperienciaProfissionalDtFim);
        // The end date is set directly so there is a value to lose. Ticking the box disables the
        // field, and unticking enables it again with its text cleared.
        fim.getEditText().setText("05/2021");
        CheckBox atual = form.findViewById(R.id.checkBoxJobAtual);
        atual.performClick();
        assertFalse(fim.isEnabled());
        atual.performClick();
        assertTrue(fim.isEnabled());
        assertEquals("", fim.getEditText().getText().toString());
        // Ticking once more before saving, so the row stores FL_EMPREGO_ATUAL "S" with an empty
        // DT_FIM.
        atual.performClick();

        shadowOf(form).clickMenuItem(R.id.action_save);
        assertTrue(form.isFinishing());
        // The empty slot between the last two "|" shows that DT_FIM is stored as an empty string;
        // a null would make SQLite's || result null as a whole.
        assertEquals(List.of("Vendedor|12/2019||S"), tabela("select CARGO||'|'||DT_INICIO||'|'||DT_FIM||'|'||FL_EMPREGO_ATUAL from experiencia_profissional"));
    }

    @Test
    public void calendariosPreenchemInicioEFimEOFimPodeSerRemovido() {
        ExpProfissionalFormActivity form = formularioNovo();
        // Months are zero-based, so 11 becomes "12" and 4 becomes "05". The day is dropped, since
        // the field keeps only month and year.
        calendario(form, R.id.imageViewExpProfissionalDtInicio, 2019, 11, 2);
        assertEquals("12/2019", texto(form, R.id.editTextExperienciaProfissionalDtInicio));
        calendario(form, R.id.imageViewExpProfissionalDtFim, 2021, 4, 30);
        assertEquals("05/2021", texto(form, R.id.editTextExperienciaProfissionalDtFim));
        // The clear control is found by position, as the last child in the row that holds the
        // end-date calendar icon; tapping it empties the end date.
        ViewGroup linhaFim = (ViewGroup) form.findViewById(R.id.imageViewExpProfissionalDtFim).getParent();
        linhaFim.getChildAt(linhaFim.getChildCount() - 1).performClick();
        assertEquals("", texto(form, R.id.editTextExperienciaProfissionalDtFim));
    }

    @Test
    public void folhasDeSugestaoPreenchemEstadoESegmento() {
        ExpProfissionalFormActivity form = formularioNovo();
        // The state sheet opens from a tap on the field's text box, while the segment sheet opens
        // from the field's end icon.
        campo(form, R.id.textInputLayoutExperienciaProfissionalFormUf).getEditText().performClick();
        escolherNaFolha(form, "MG");
        assertEquals("MG", texto(form, R.id.textInputLayoutExperienciaProfissionalFormUf));
        campo(form, R.id.textInputLayoutExperienciaProfissionalFormSegmentoEmpresa).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        escolherNaFolha(form, "Comércio");
        assertEquals("Comércio", texto(form, R.id.textInputLayoutExperienciaProfissionalFormSegmentoEmpresa));
    }
}
