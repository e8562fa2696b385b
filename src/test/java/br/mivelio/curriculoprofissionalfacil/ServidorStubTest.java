/*
 * Runs app screens and services under Robolectric against a stub server that is started as a
 * separate JVM process once for the whole class. The first line the process prints holds the
 * server URL, which is copied into the system property servidor.url, and that property is cleared
 * again after the last test. One test covers the splash screen loading served configuration flags,
 * one covers an error report reaching the mailbox file the server writes, and one covers a CEP
 * lookup. All waiting for network answers goes through esperar, which polls a condition while
 * draining the main looper.
 */
package br.mivelio.curriculoprofissionalfacil;

import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.escrever;
import static br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appactivity.CandidatoEnderecoActivity;
import br.mivelio.curriculoprofissionalfacil.appservices.ServidorFuncService;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** The app against stubs/server/StubServer.java, started on 127.0.0.1 as the README says. */
@RunWith(RobolectricTestRunner.class)
public class ServidorStubTest {

    /**
     * Shared by every test in the class; it is only stopped in pararServidor.
     */
    private static Process servidor;
    /**
     * Temporary file handed to the server as its mailbox; relatorioDeErroChegaNaCaixaPostal reads
     * it back to see what the server received.
     */
    private static Path caixaPostal;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        caixaPostal = Files.createTempFile("mailbox", ".txt");
        // Launches the stub through the single-file source launcher of the running JDK; merging
        // stderr into stdout lets the readLine below see whichever stream the server writes its
        // first line to.
        servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/StubServer.java", "0", caixaPostal.toString()).redirectErrorStream(true).start();
        // Blocks until the server prints its first line; only that line is read.
        String linha = new BufferedReader(new InputStreamReader(servidor.getInputStream())).readLine();
        // Keeps the non-blank token after "servidor.url=", so a line such as "up servidor.url=X
        // ready" yields X; a line without that text is kept whole, since replaceAll changes
        // nothing when there is no match.
        System.setProperty("servidor.url", linha.replaceAll(".*servidor.url=(\\S+).*", "$1"));
    }

    @AfterClass
    public static void pararServidor() {
        // Cleared first so that later test classes in the same JVM do not pick up the URL of a
        // server that is about to stop.
        System.clearProperty("servidor.url");
        servidor.destroy();
    }

    @Test
    public void inicioDoAppTrazAConfiguracaoServida() throws Exception {
        // get(null) only reads static fields, so this snapshots the global ad and menu flags that
        // the splash screen overwrites; the finally block puts them back for other tests.
        Field[] campos = AdmobCurriculoFacil.class.getFields();
        Object[] antes = new Object[campos.length];
        for (int i = 0; i < campos.length; i++) antes[i] = campos[i].get(null);
        try {
            Robolectric.buildActivity(SplahFullscreenActivity.class).setup();
            // Passes once the served configuration has switched the feedback menu flag on; the
            // next assertion expects the same configuration to turn ads off.
            esperar(() -> AdmobCurriculoFacil.flMenuShowFeedback);
            assertFalse(AdmobCurriculoFacil.showAnuncio);

            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            RecyclerView lista = menu.findViewById(R.id.recycler_view_appmenu_menu);
            boolean temFeedback = false;
            // Only the rows the RecyclerView has laid out are checked, and |= keeps the result
            // true once any title matches the feedback label.
            for (int i = 0; i < lista.getChildCount(); i++) {
                TextView titulo = lista.getChildAt(i).findViewById(R.id.textViewRecyclerMenuAppTitulo);
                temFeedback |= titulo.getText().toString().equals(menu.getString(R.string.menu_seu_feedback));
            }
            assertTrue(temFeedback);
        } finally {
            for (int i = 0; i < campos.length; i++) {
                // Field.set cannot assign final fields, so they are skipped; their values never
                // change anyway.
                if (!Modifier.isFinal(campos[i].getModifiers())) campos[i].set(null, antes[i]);
            }
        }
    }

    @Test
    public void relatorioDeErroChegaNaCaixaPostal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only queues a start of ServidorFuncService; Robolectric records that start without
        // running it, which is why the next statement builds and starts the service by hand.
        Utils.enviarEmailServidor(app, "ERRO DE TESTE", "falhou algo");

        // the host's part: the started service runs
        Robolectric.buildService(ServidorFuncService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // The file may still be empty or being written, so a read failure counts as "not yet" and
        // the poll goes on until the expected block appears or time runs out.
        esperar(() -> {
            try {
                String carta = Files.readString(caixaPostal, StandardCharsets.UTF_8);
                return carta.contains("func: getFuncEmail\nassunto: ERRO DE TESTE\nmensagem: falhou algo");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void pesquisarCepPreencheEnderecoOuAvisaQueNaoAchou() {
        CandidatoEnderecoActivity activity = Robolectric.buildActivity(CandidatoEnderecoActivity.class).setup().get();

        pesquisar(activity, "01310-100");
        assertEquals("Av. Paulista", texto(activity, R.id.textInputLayoutUsuarioFormEndereco));
        assertEquals("Bela Vista", texto(activity, R.id.textInputLayoutUsuarioFormEnderecoBairro));
        assertEquals("São Paulo", texto(activity, R.id.textInputLayoutUsuarioFormEnderecoCidade));
        assertEquals("SP", texto(activity, R.id.textInputLayoutUsuarioFormEnderecoUf));

        // A CEP the stub does not know must raise the toast and leave the address filled by the
        // first lookup unchanged.
        pesquisar(activity, "99999-999");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Não foi possível encontrar o CEP: 99999-999."));
        assertEquals("Av. Paulista", texto(activity, R.id.textInputLayoutUsuarioFormEndereco));
    }

    /**
     * The progress bar turning GONE marks the end of the request, whether it found the CEP or not.
     */
    private static void pesquisar(CandidatoEnderecoActivity activity, String cep) {
        escrever(activity, R.id.textInputLayoutUsuarioFormCep, cep);
        activity.findViewById(R.id.buttonPesquisarCEP).performClick();
        View progresso = activity.findViewById(R.id.progressBar);
        esperar(() -> progresso.getVisibility() == View.GONE);
    }

    /** Runs the main looper until the condition holds (the network answer arrives on other threads). */
    private static void esperar(BooleanSupplier condicao) {
        // Ten-second deadline; with 50 ms sleeps that comes to about 200 polls before the
        // assertion fails.
        long fim = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            assertTrue("tempo esgotado", System.currentTimeMillis() < fim);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Replies come in on other threads and are handed to the main thread, so the looper
            // must be drained before the condition can see their effect.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
