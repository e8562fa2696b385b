/*
 * Exercises the home screen of a new résumé under Robolectric: each section row's intent, the
 * progress label, renaming, hiding and re-adding a topic, the topic models screen and the ordering
 * screen. Every test compares what the home list shows with the active topics TopicoUsuarioDAO
 * returns for the current candidate, and takes that query's order as the screen's order. setUp
 * rebuilds the shared fields home and candidato for each test. Screens the home starts are built
 * from its last started intent, and their result is handed back through receiveResult so the home
 * can reload.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen (SessaoCurriculosListActivity) and the screens it opens for the resume's topics:
 * sections, progress bar, rename/hide/add back, topic models, reorder and resets.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicosTelaInicialTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by setUp for each test; candidato is the one the current résumé points to, and every
     * DAO query below filters by it.
     */
    private SessaoCurriculosListActivity home;
    private Candidato candidato;

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        // The host's part: on a phone Picasso's own provider (from its library manifest) starts it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The candidate is read only after the home screen is up, from the résumé that
        // AppPreference reports as current.
        home = SecoesTeste.inicio();
        candidato = CandidatoDAO.getInstance(ctx).objetct(new AppPreference(ctx).getResumeAtual());
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    @Test
    public void abreCadaSecaoPelaLinhaEOGerarAbreOPdf() {
        List<TopicoUsuario> ativos = ativosNoBanco();
        // Counting children assumes every active row is laid out at once, so that getChildCount
        // equals the number of active topics.
        assertEquals(ativos.size(), lista(home).getChildCount());
        for (int i = 0; i < ativos.size(); i++) {
            linha(lista(home), i).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Each topic's catalogue class name is relative to the app package, so the expected
            // component is the package name, a dot and that name.
            assertEquals(ctx.getPackageName() + "." + ativos.get(i).getTopico(ctx).getClassName(), intent.getComponent().getClassName());
            // Both extras are compared by id rather than as objects.
            assertEquals(candidato.getId(), ((Candidato) intent.getSerializableExtra("candidato")).getId());
            assertEquals(ativos.get(i).getId(), ((TopicoUsuario) intent.getSerializableExtra("topico_usuario")).getId());
        }
        // After the last section comes the generate entry (topic 999), also on the home's button.
        home.callingIntentTopicos(ativos.get(ativos.size() - 1).getNextAndPrev(ctx, candidato).get(1));
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.buttonGerarCv).performClick();
        assertEquals(TelaGerarCvPDFActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void barraDeProgressoAndaQuandoUmaSecaoRecebeDados() {
        // Two idle seconds let the home finish computing progress before the starting 0% is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView texto = home.findViewById(R.id.textViewProgresso);
        assertEquals("0%", texto.getText().toString());

        linha(lista(home), posicaoDoTopico(2)).performClick();  // Objetivo
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The objective is written straight through the DAO, and then RESULT_OK is handed back as
        // if the form had saved, so the home's recount on result is what moves the bar.
        candidato.setObjetivo("Analista de sistemas");
        CandidatoDAO.getInstance(ctx).updade(candidato);
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Integer division: with 10 active topics, one filled section gives 100 / 10 = 10, read as
        // "10%" and as progress 10.
        int esperado = 100 / ativosNoBanco().size();
        assertEquals(esperado + "%", texto.getText().toString());
        assertEquals(esperado, ((ProgressBar) home.findViewById(R.id.progressbarProgress)).getProgress());
    }

    @Test
    public void renomeiaTopicoComSugestaoEVazioVoltaAoNomeDoCatalogo() {
        int pos = posicaoDoTopico(2);
        String catalogo = ativosNoBanco().get(pos).getTopico(ctx).getTopico();
        // The third suggestion from the objetivos array, which the suggestion list is expected to
        // show at index 2.
        String sugestao = ctx.getResources().getStringArray(R.array.objetivos)[2];

        abrirRenomear(pos);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.findViewById(R.id.buttonSugestaoDialog).performClick();
        // The suggestion button opens a second alert dialog, so the rename dialog was kept in
        // dialogo before it opened; clicking item 2 of the new dialog fills the rename field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(sugestao, ((EditText) dialogo.findViewById(R.id.editTextDialog)).getText().toString());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sugestao, ativosNoBanco().get(pos).getTopicoNome());
        assertEquals(sugestao, textoDaLinha(lista(home), pos));

        abrirRenomear(pos);
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialogo.findViewById(R.id.editTextDialog)).setText("");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(catalogo, ativosNoBanco().get(pos).getTopicoNome());
        assertEquals(catalogo, textoDaLinha(lista(home), pos));
    }

    @Test
    public void ocultaTopicoVaiParaOsExtrasEVoltaPeloPainel() {
        String remover = ctx.getString(R.string.remover_topico);
        // Photo and personal data offer no removal.
        assertFalse(opcoesDaLinha(posicaoDoTopico(0)).contains(remover));
        assertFalse(opcoesDaLinha(posicaoDoTopico(1)).contains(remover));

        // Topic 3 is the one hidden and later added back; its position is kept to check where it
        // returns.
        int pos = posicaoDoTopico(3);
        List<String> opcoes = opcoesDaLinha(pos);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, opcoes.indexOf(remover), 0);
        // Hiding takes effect only after the looper runs, so the position query and the counter
        // are read after idling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView qtd = home.findViewById(R.id.textViewQtdTopicosAdicionais);
        assertEquals(-1, posicaoDoTopico(3));
        assertEquals(nomesAtivosNoBanco(), textos(lista(home)));
        // The extras counter rises by one on hiding; after re-adding it falls back to "2".
        assertEquals("3", qtd.getText().toString());

        home.findViewById(R.id.linearLayoutMaisTopico).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RecyclerView extras = home.findViewById(R.id.recyclerViewTopicoAdicionais);
        // The extras list lives in a container that becomes visible once the more-topics entry is
        // tapped.
        assertEquals(View.VISIBLE, ((View) extras.getParent()).getVisibility());
        assertEquals(ctx.getString(R.string.label_apresentacao),
                ((TextView) extras.getChildAt(0).findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico)).getText().toString());
        extras.getChildAt(0).findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine).performClick();
        ShadowLooper.idleMainLooper();
        // The re-added topic is found at the same position it held before hiding.
        assertEquals(pos, posicaoDoTopico(3));
        assertEquals(nomesAtivosNoBanco(), textos(lista(home)));
        assertEquals("2", qtd.getText().toString());
    }

    @Test
    public void modeloDeTopicosMudaALista() {
        // Expected topic ids for each model, in list order, one row per child of the models
        // screen; for example, the sem experiencia row leaves out ids 3, 5 and 10 and puts 9 last.
        int[][] esperados = {
                {0, 1, 2, 3, 5, 4, 6, 7, 8, 10, 11},      // com experiencia
                {0, 1, 2, 4, 6, 7, 8, 11, 9},             // sem experiencia
                {0, 1, 2, 3, 5, 4, 6, 7, 8, 10, 11, 9}};  // todos
        for (int modelo = 0; modelo < 3; modelo++) {
            // Each round opens the models screen anew from the home's last started intent, since
            // the previous one finished.
            home.findViewById(R.id.buttonTopicoModelos).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            TopicoModelosActivity modelos = Robolectric.buildActivity(TopicoModelosActivity.class, intent).setup().get();
            ((RecyclerView) modelos.findViewById(R.id.recyclerViewTopicoModelos)).getChildAt(modelo).performClick();
            assertTrue(modelos.isFinishing());
            shadowOf(home).receiveResult(intent, shadowOf(modelos).getResultCode(), shadowOf(modelos).getResultIntent());
            ShadowLooper.idleMainLooper();

            List<Integer> ids = new ArrayList<>();
            List<String> nomes = new ArrayList<>();
            for (TopicoUsuario t : ativosNoBanco()) {
                ids.add(t.getIdTopico());
                nomes.add(t.getTopicoNome());
            }
            // Comparing the toString forms keeps the order and shows both id lists when they
            // differ.
            assertEquals(Arrays.toString(esperados[modelo]), ids.toString());
            assertEquals(nomes, textos(lista(home)));
            // The counter shows the catalogue's 12 topics minus the active ones: model 0 has 11
            // ids, so "1"; model 2 has all 12, so "0".
            assertEquals(String.valueOf(12 - ids.size()),
                    ((TextView) home.findViewById(R.id.textViewQtdTopicosAdicionais)).getText().toString());
        }
    }

    @Test
    public void reordenaPorArrastarERedefineOrdemENomes() throws Exception {
        // The floating button starts the ordering screen, which is built here from that intent.
        home.findViewById(R.id.fabTopicoListMore).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        TopicoUsuarioOrdenarListActivity ordenar = Robolectric.buildActivity(TopicoUsuarioOrdenarListActivity.class, intent).setup().get();
        RecyclerView rv = ordenar.findViewById(R.id.recyclerViewTopicoUsuarioList);
        View redefinirOrdem = ordenar.findViewById(R.id.buttonRedefinirOrdem);
        View redefinirNomes = ordenar.findViewById(R.id.buttonRedefinirNomes);
        // A new resume is in the catalogue's order and names: nothing to reset.
        assertEquals(View.GONE, redefinirOrdem.getVisibility());
        assertEquals(View.GONE, redefinirNomes.getVisibility());
        // The ordering list holds the home rows after the first two, as homeEsperada rebuilds
        // below.
        List<String> original = textosOrdenar(rv);

        // Drag the first row (Objetivo) over the second, as the screen's ItemTouchHelper does.
        callbackDeArrastar(rv).onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        ShadowLooper.idleMainLooper();
        List<String> arrastada = new ArrayList<>(original);
        // Moving index 1 to index 0 mirrors the swap: [A, B, C] becomes [B, A, C].
        arrastada.add(0, arrastada.remove(1));
        assertEquals(arrastada, textosOrdenar(rv));
        assertEquals(View.VISIBLE, redefinirOrdem.getVisibility());
        // The first two home rows stay put, and the dragged order follows them.
        List<String> homeEsperada = new ArrayList<>(textos(lista(home)).subList(0, 2));
        homeEsperada.addAll(arrastada);
        // voltar hands back RESULT_CANCELED, yet afterwards both the home list and the database
        // must show the new order.
        voltar(ordenar, intent);
        assertEquals(homeEsperada, textos(lista(home)));
        assertEquals(homeEsperada, nomesAtivosNoBanco());

        // Rename a row, then reset the order and the names: each button goes once used.
        rv.getChildAt(0).findViewById(R.id.linerLayoutTopicoUsuarioOrdenarRecyclerViewAdapterLine).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialogo.findViewById(R.id.editTextDialog)).setText("Sobre mim");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The renamed row is the first one, which after the drag is original[1].
        assertEquals("Sobre mim", textosOrdenar(rv).get(0));
        assertEquals(View.VISIBLE, redefinirNomes.getVisibility());

        redefinirOrdem.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, redefinirOrdem.getVisibility());
        // Resetting the order moves the renamed row back to index 1 but keeps its new name, so
        // order and names reset separately.
        assertEquals("Sobre mim", textosOrdenar(rv).get(1));
        redefinirNomes.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, redefinirNomes.getVisibility());
        // Only after the names reset as well does the list match the order and names from the
        // start.
        assertEquals(original, textosOrdenar(rv));
        // The reloads left a single drag helper on the list.
        callbackDeArrastar(rv);

        voltar(ordenar, intent);
        // The home rows after the first two match the untouched ordering list.
        assertEquals(original, textos(lista(home)).subList(2, lista(home).getChildCount()));
        assertEquals(textos(lista(home)), nomesAtivosNoBanco());
    }

    /** The drag callback of the one ItemTouchHelper the screen attached to the list. */
    private ItemTouchHelper.Callback callbackDeArrastar(RecyclerView rv) throws Exception {
        // ItemTouchHelper attaches itself to the list as an item decoration, so scanning the
        // decorations finds every helper attached.
        List<ItemTouchHelper> helpers = new ArrayList<>();
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) helpers.add((ItemTouchHelper) rv.getItemDecorationAt(i));
        }
        assertEquals(1, helpers.size());
        // The callback sits in a private field and is read by reflection; getDeclaredField throws
        // NoSuchFieldException if the library names the field otherwise.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(helpers.get(0));
    }

    private void voltar(Activity ordenar, Intent intent) {
        // Pressing up on the ordering screen must finish it; the result is then handed back as
        // RESULT_CANCELED, whatever the screen set.
        ordenar.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(ordenar.isFinishing());
        shadowOf(home).receiveResult(intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
    }

    private List<String> textosOrdenar(RecyclerView rv) {
        List<String> textos = new ArrayList<>();
        // Reads attached children without laying the list out first, unlike SecoesTeste.linhas, so
        // only rows already on screen count.
        for (int i = 0; i < rv.getChildCount(); i++) {
            textos.add(((TextView) rv.getChildAt(i).findViewById(R.id.textViewTopicoUsuarioOrdenarRecyclerViewAdapterTopico)).getText().toString());
        }
        return textos;
    }

    private List<String> textos(RecyclerView rv) {
        return SecoesTeste.linhas(rv, R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico);
    }

    private List<String> nomesAtivosNoBanco() {
        List<String> nomes = new ArrayList<>();
        for (TopicoUsuario t : ativosNoBanco()) nomes.add(t.getTopicoNome());
        return nomes;
    }

    private List<String> opcoesDaLinha(int pos) {
        // A long press opens an appcompat AlertDialog listing the row's options; it stays open so
        // the caller can click one by its index.
        linha(lista(home), pos).performLongClick();
        ListView opcoes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> textos = new ArrayList<>();
        // The adapter items are cast to String, so each option is expected to be plain text.
        for (int i = 0; i < opcoes.getAdapter().getCount(); i++) textos.add((String) opcoes.getAdapter().getItem(i));
        return textos;
    }

    private void abrirRenomear(int pos) {
        // Finding the rename option by its text keeps the test independent of the menu's order;
        // indexOf gives -1 if the option is missing.
        int i = opcoesDaLinha(pos).indexOf(ctx.getString(R.string.alterar_nome_do_topico));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, 0);
        ShadowLooper.idleMainLooper();
    }

    private String textoDaLinha(RecyclerView rv, int i) {
        // getChildAt counts attached views, which match adapter positions only while the list
        // shows its first row at the top.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico)).getText().toString();
    }

    private RecyclerView lista(Activity a) {
        return a.findViewById(R.id.recyclerViewTopicoList);
    }

    private View linha(RecyclerView rv, int i) {
        return rv.getChildAt(i).findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine);
    }

    private List<TopicoUsuario> ativosNoBanco() {
        // The active topics of this candidate, in the order the tests take to be the home list's
        // order.
        return TopicoUsuarioDAO.getInstance(ctx).where(TopicoUsuarioDAO.getWhereAtivo(candidato));
    }

    private int posicaoDoTopico(int idTopico) {
        List<TopicoUsuario> ativos = ativosNoBanco();
        // A linear scan by catalogue id, returning -1 when the topic is not active, which the
        // hiding test relies on.
        for (int i = 0; i < ativos.size(); i++) if (ativos.get(i).getIdTopico() == idTopico) return i;
        return -1;
    }
}
