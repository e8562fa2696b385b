/*
 * Robolectric tests that walk through resume management on the list screen opened from the home
 * screen's menu, then check the outcome on the list's cards, on the home screen the list restarts,
 * and in the database. setUp resets the database, starts the home screen through SecoesTeste and
 * gives the current resume a name and an objective, so its card shows text and some progress. Each
 * test opens the list with abrirLista and acts on one card through SecoesTeste.tocar. The helpers
 * then read back card texts, the current-resume marks (marcados), the active topic rows (ativos)
 * and a flattened view of every section (secoes). tearDown resets the database again, so no rows
 * carry over into the next test.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.InformacaoAdicionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.QualificacaoProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.QualificacaoProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.dialogs.CreateNewResumeDialogFragment;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Several resumes, from the home screen's "switch resume" entry into CandidatosListActivity:
 * create, switch, copy and delete, checked on the cards, the home screen and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class VariosCurriculosTest {

    /**
     * Application context shared by every DAO singleton (getInstance(ctx)) and by AppPreference,
     * so all of them read the same database and preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Home screen built in setUp; abrirLista drives its menu, and the delete test hands the list's
     * result back to it.
     */
    private SessaoCurriculosListActivity home;
    /**
     * The resume that is current after setUp, loaded by the id stored in AppPreference; the tests
     * treat it as "Ana" and expect it as the first card.
     */
    private Candidato primeiro;

    @Before
    public void setUp() throws Exception {
        // Starting from a reset database is what lets the tests expect exactly one resume after
        // setUp, for example getTotal() == 1 after a rejected creation.
        BancoTeste.reiniciar();
        // PicassoProvider is the content provider Picasso uses to capture a context; registering
        // it lets screens that load photos through Picasso build their instance.
        Robolectric.setupContentProvider(PicassoProvider.class);
        home = SecoesTeste.inicio();
        // The id read back from the preferences belongs to the resume the home screen is showing.
        primeiro = CandidatoDAO.getInstance(ctx).objetct(new AppPreference(ctx).getResumeAtual());
        primeiro.setNome("Ana");
        primeiro.setObjetivo("Analista de sistemas");
        // The name and objective are saved to the database, because the list's cards and the home
        // screen's subtitle read them from there and not from this object.
        CandidatoDAO.getInstance(ctx).updade(primeiro);
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /** The home screen's menu entry "switch resume" opens the list of resumes. */
    private CandidatosListActivity abrirLista() {
        // A RoboMenuItem stands for the tapped menu entry; seguir then builds the activity that
        // the home screen asked to start.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_activity_topico_trocar_cv));
        return SecoesTeste.seguir(home, CandidatosListActivity.class);
    }

    private static RecyclerView cards(Activity lista) {
        return lista.findViewById(R.id.recyclerViewUsuarioList);
    }

    /** Per card, whether it shows the "current resume" mark. */
    private static List<Boolean> marcados(Activity lista) {
        RecyclerView rv = cards(lista);
        // The returned texts are ignored; the call is made before the loop so the RecyclerView's
        // rows are in place when findViewHolderForAdapterPosition looks them up.
        SecoesTeste.linhas(rv, R.id.textCandidatoNome);
        List<Boolean> r = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            ImageView combo = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imageViewCombo);
            // A card counts as marked only when its image came from the radio-on drawable
            // resource. With Ana current and Carla not, the result is [true, false].
            r.add(shadowOf(combo.getDrawable()).getCreatedFromResId() == R.drawable.btn_radio_on_holo_light);
        }
        return r;
    }

    /** The home screen the list started (a new task), built from that intent. */
    private SessaoCurriculosListActivity novaTelaInicial(CandidatosListActivity lista) {
        // The list must finish itself rather than stay under the new home screen.
        assertTrue(lista.isFinishing());
        Intent intent = shadowOf(lista).peekNextStartedActivity();
        // The flags are compared with equals, so the intent must carry exactly CLEAR_TASK and
        // NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        return SecoesTeste.seguir(lista, SessaoCurriculosListActivity.class);
    }

    private List<String> ativos(int idUsuario) {
        // Names of one user's active topics ('S'), ordered by SEQUENCIA, which is the order the
        // home screen's topic list is compared against.
        return SecoesTeste.tabela("select TOPICO_NOME from topico_usuario where ID_USUARIO = ? and FL_ATIVO = 'S' order by SEQUENCIA", idUsuario);
    }

    private void confirmarNome(String nome) {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // The name field is taken as the first child of the dialog's custom view; a different
        // layout would make this cast fail.
        EditText campo = (EditText) ((ViewGroup) shadowOf(dialogo).getView()).getChildAt(0);
        campo.setText(nome);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SecoesTeste.esperar();
        // Only a blank name, after trim, is checked for the required-field error. "" and "   "
        // both qualify; "Ana cópia" skips the check.
        if (nome.trim().isEmpty()) assertEquals(ctx.getString(R.string.campo_obrigatorio), campo.getError().toString());
    }

    @Test
    public void criarRecusaNomeEmBrancoEAbreATelaInicialNoNovo() {
        CandidatosListActivity lista = abrirLista();
        // No rewarded ad loads on the stand-in, so the name dialog opens straight away.
        lista.findViewById(R.id.fabExtendUsuarioList).performClick();
        SecoesTeste.esperar();
        // The name dialog is expected to be the only fragment, which is why it is taken at index
        // 0.
        CreateNewResumeDialogFragment dialogo = (CreateNewResumeDialogFragment) lista.getSupportFragmentManager().getFragments().get(0);
        EditText nome = dialogo.getView().findViewById(R.id.editTextTopico);

        // Spaces only: the name must be rejected as blank, just like an empty string.
        nome.setText("   ");
        dialogo.getView().findViewById(R.id.buttonSalvar).performClick();
        SecoesTeste.esperar();
        assertEquals(ctx.getString(R.string.campo_obrigatorio), nome.getError().toString());
        assertTrue(dialogo.getDialog().isShowing());
        // The rejected save left the database untouched, with one resume, and the dialog stayed
        // open.
        assertEquals(1, CandidatoDAO.getInstance(ctx).getTotal());

        nome.setText("Currículo Bruno");
        dialogo.getView().findViewById(R.id.buttonSalvar).performClick();
        SecoesTeste.esperar();

        // A successful creation makes the new resume the current one in AppPreference, so it is
        // looked up by that id.
        Candidato novo = CandidatoDAO.getInstance(ctx).objetct(new AppPreference(ctx).getResumeAtual());
        assertEquals("Currículo Bruno", novo.getNome());
        assertEquals(2, CandidatoDAO.getInstance(ctx).getTotal());
        SessaoCurriculosListActivity inicio = novaTelaInicial(lista);
        assertEquals("Currículo Bruno", inicio.getSupportActionBar().getSubtitle());
        List<String> topicos = ativos(novo.getId());
        // A newly created resume starts with 10 active topic rows; the home screen must list them,
        // in SEQUENCIA order.
        assertEquals(10, topicos.size());
        assertEquals(topicos, SecoesTeste.linhas(inicio.findViewById(R.id.recyclerViewTopicoList), R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico));
    }

    @Test
    public void trocarPeloCardTornaOutroAtualEReabreATelaInicial() {
        // addNewResumo does not change the current resume: the marks below still show Ana as
        // current.
        Candidato outro = Candidato.addNewResumo(ctx);
        outro.setNome("Carla");
        CandidatoDAO.getInstance(ctx).updade(outro);
        CandidatosListActivity lista = abrirLista();

        RecyclerView rv = cards(lista);
        assertEquals(List.of("Ana", "Carla"), SecoesTeste.linhas(rv, R.id.textCandidatoNome));
        assertEquals(List.of("Analista de sistemas", ""), SecoesTeste.linhas(rv, R.id.textCandidatoCargo));
        // Ana's resume has one active topic filled (the objective); Carla's has no topics yet.
        assertEquals(List.of(100 / ativos(primeiro.getId()).size() + "%", "0%"), SecoesTeste.linhas(rv, R.id.textViewProgresso));
        assertEquals(List.of(true, false), marcados(lista));

        // Tapping the card's row layout at adapter position 1, Carla's card, selects that resume.
        SecoesTeste.tocar(rv, 1, R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine);

        assertEquals(outro.getId(), new AppPreference(ctx).getResumeAtual());
        // Besides restarting the home screen, the list reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        SessaoCurriculosListActivity inicio = novaTelaInicial(lista);
        assertEquals("Carla", inicio.getSupportActionBar().getSubtitle());
        assertEquals(10, ativos(outro.getId()).size());
        assertEquals(ativos(outro.getId()), SecoesTeste.linhas(inicio.findViewById(R.id.recyclerViewTopicoList), R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico));
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gerarPeloCardAbreOPdfDesseCurriculo() {
        Candidato outro = Candidato.addNewResumo(ctx);
        CandidatosListActivity lista = abrirLista();
        RecyclerView rv = cards(lista);
        SecoesTeste.linhas(rv, R.id.textCandidatoNome);

        // Two columns of 160dp: the card's three actions lie whole inside it.
        View card = rv.findViewHolderForAdapterPosition(1).itemView;
        for (int id : new int[]{R.id.linearLayoutOpcoes, R.id.linearLayoutDuplicar, R.id.linearLayoutGerarCurriculo}) {
            View acao = card.findViewById(id);
            // The right edge of each action, shifted by its parent's left offset, must fall inside
            // the card's width, and the action must have a width above zero, so no action is
            // clipped in the narrow two-column layout.
            assertTrue(acao.getWidth() > 0 && ((View) acao.getParent()).getLeft() + acao.getRight() <= card.getWidth());
        }
        // The generate action first makes this card's resume current, then starts the PDF screen,
        // which takes no extras and reads the current resume.
        SecoesTeste.tocar(rv, 1, R.id.linearLayoutGerarCurriculo);

        assertEquals(outro.getId(), new AppPreference(ctx).getResumeAtual());
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void duplicarPedeNomeECopiaSecoesTopicosEFoto() throws Exception {
        int id = primeiro.getId();
        // The photo sits in the app's external files folder; the test later checks that copying
        // leaves this file in place.
        File foto = new File(ctx.getExternalFilesDir(null), "ana.png");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            // A real 30x40 PNG, so the copied photo can be checked as a file that is not empty.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        primeiro.setFoto(foto.getPath());
        CandidatoDAO.getInstance(ctx).updade(primeiro);
        Educacional edu = new Educacional();
        edu.setIdCandidato(id);
        edu.setCurso("Sistemas de Informação");
        EducacionalDAO.getInstance(ctx).save(edu);
        ExperienciaProfissional exp = new ExperienciaProfissional(id, "Loja Sol", "Vendedora", "01/2020", "12/2021", "Vendas");
        ExperienciaProfissionalDAO.getInstance(ctx).save(exp);
        // Both highlights refer to exp.getId(), which is set once save(exp) has run. Their order
        // values, 0 and 1, fix the order expected below.
        ExperienciaProfissionalDestaqueDAO.getInstance(ctx).save(new ExperienciaProfissionalDestaque(0, exp.getId(), "Meta batida", 0));
        ExperienciaProfissionalDestaqueDAO.getInstance(ctx).save(new ExperienciaProfissionalDestaque(0, exp.getId(), "Melhor do mês", 1));
        CursoExtraCurricularDAO.getInstance(ctx).save(new CursoExtraCurricular(id, "Excel", "Senac", "Concluído", "", "", ""));
        IdiomaDAO.getInstance(ctx).save(new Idioma(id, "Inglês", "Básico"));
        QualificacaoProfissionalDAO.getInstance(ctx).save(new QualificacaoProfissional(id, "Atendimento", ""));
        Referencia ref = new Referencia();
        ref.setIdUsuario(id);
        ref.setNome("João");
        ReferenciaDAO.getInstance(ctx).save(ref);
        InformacaoAdicional info = new InformacaoAdicional();
        info.setIdUsuario(id);
        info.setDescricao("CNH B");
        InformacaoAdicionalDAO.getInstance(ctx).save(info);
        CandidatosListActivity lista = abrirLista();

        SecoesTeste.tocar(cards(lista), 0, R.id.linearLayoutDuplicar);
        // An empty name must create nothing; the total stays at one resume.
        confirmarNome("");
        assertEquals(1, CandidatoDAO.getInstance(ctx).getTotal());
        // The dialog stays open, showing the error.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        SecoesTeste.tocar(cards(lista), 0, R.id.linearLayoutDuplicar);
        confirmarNome("Ana cópia");

        // The list refreshes in place after the copy is made: the copy appears right after the
        // original, without reopening the screen.
        assertEquals(List.of("Ana", "Ana cópia"), SecoesTeste.linhas(cards(lista), R.id.textCandidatoNome));
        Candidato original = CandidatoDAO.getInstance(ctx).objetct(id);
        Candidato copia = CandidatoDAO.getInstance(ctx).list("N").get(1);
        assertEquals("Ana cópia", copia.getNome());
        // The expected order follows secoes: education, each experience followed by its
        // highlights, extra courses, languages, qualifications, references and additional info.
        assertEquals(List.of("Sistemas de Informação", "Loja Sol", "Meta batida", "Melhor do mês", "Excel", "Inglês",
                "Atendimento", "João", "CNH B"), secoes(original));
        assertEquals(secoes(original), secoes(copia));
        assertEquals(ativos(id), ativos(copia.getId()));
        // The copy owns 12 topic rows of its own, and its active ones match the original's in name
        // and order.
        assertEquals(12, TopicoUsuarioDAO.getInstance(ctx).getTotalTopicoPorUsuario(copia.getId()));
        assertEquals(foto.getPath(), original.getFoto());
        // The copy points to a new photo path that is not empty, while the original keeps its file
        // and its path.
        assertNotEquals(foto.getPath(), copia.getFoto());
        assertTrue(foto.exists());
        assertTrue(new File(copia.getFoto()).length() > 0);
    }

    @Test
    public void excluirApagaCurriculoEFotoEAListaEOAtualAcompanham() throws Exception {
        File foto = new File(ctx.getExternalFilesDir(null), "ana.png");
        // An empty file is enough here; the test checks only that deletion removes it.
        assertTrue(foto.createNewFile());
        primeiro.setFoto(foto.getPath());
        CandidatoDAO.getInstance(ctx).updade(primeiro);
        Candidato outro = Candidato.addNewResumo(ctx);
        outro.setNome("Carla");
        outro.setObjetivo("Designer");
        CandidatoDAO.getInstance(ctx).updade(outro);
        CandidatosListActivity lista = abrirLista();

        SecoesTeste.tocar(cards(lista), 0, R.id.linearLayoutOpcoes);
        androidx.appcompat.app.AlertDialog opcoes = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the card's options list is the delete entry; the positive button of the
        // confirmation that follows performs it.
        opcoes.getListView().performItemClick(null, 2, 2);  // Excluir
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SecoesTeste.esperar();

        // objetct returns null once the resume's row is gone.
        assertNull(CandidatoDAO.getInstance(ctx).objetct(primeiro.getId()));
        assertFalse(foto.exists());
        assertEquals(List.of("Carla"), SecoesTeste.linhas(cards(lista), R.id.textCandidatoNome));
        assertEquals(List.of(false), marcados(lista));
        // One card is left, so the empty-list message stays hidden.
        assertEquals(View.GONE, lista.findViewById(R.id.textViewUsuarioVazio).getVisibility());
        assertEquals(outro.getId(), new AppPreference(ctx).getResumeAtual());

        // Back on the home screen, it follows the resume that is now current, progress bar included.
        lista.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // devolver hands the list's result back to the home screen, which then has to reload the
        // resume that is now current.
        SecoesTeste.devolver(home, lista);
        SecoesTeste.esperar();  // the bar fills in 2 s
        assertEquals("Carla", home.getSupportActionBar().getSubtitle());
        assertEquals(ativos(outro.getId()), SecoesTeste.linhas(home.findViewById(R.id.recyclerViewTopicoList), R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico));
        // Carla's objective is her one filled topic, so the bar reads 100 divided by her count of
        // active topics.
        assertEquals(100 / ativos(outro.getId()).size() + "%", ((TextView) home.findViewById(R.id.textViewProgresso)).getText().toString());
    }

    /**
     * Flattens a resume's sections into one list of strings in a fixed order, with each experience
     * followed by its highlights from ExperienciaProfissionalDestaqueDAO. Two resumes with the
     * same entries give equal lists, which is how a copy is compared with its original.
     */
    private List<String> secoes(Candidato c) {
        List<String> r = new ArrayList<>();
        for (Educacional e : c.getInfoEducacionals(ctx)) r.add(e.getCurso());
        for (ExperienciaProfissional e : c.getExperienciaProfissionals(ctx)) {
            r.add(e.getEmpresa());
            for (ExperienciaProfissionalDestaque d : ExperienciaProfissionalDestaqueDAO.getInstance(ctx).list(e)) r.add(d.getDestaque());
        }
        for (CursoExtraCurricular e : c.getExtraCurriculars(ctx)) r.add(e.getCurso());
        for (Idioma e : c.getIdiomas(ctx)) r.add(e.getIdioma());
        for (QualificacaoProfissional e : c.getQualificacaoProfissionals(ctx)) r.add(e.getAtividade());
        for (Referencia e : c.getReferencias(ctx)) r.add(e.getNome());
        for (InformacaoAdicional e : c.getInformacaoAdicionals(ctx)) r.add(e.getDescricao());
        return r;
    }
}
