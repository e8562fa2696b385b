/*
 * Robolectric tests of the cold start: the splash screen, its timer and background work, the
 * first-run onboarding and the home screen's topic list, then a later start that restores the
 * saved screen and dark theme. Each test starts from a fresh database through BancoTeste. Started
 * activities are followed one by one with seguir, which also checks that nothing else was opened.
 */
package br.mivelio.curriculoprofissionalfacil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import br.mivelio.curriculoprofissionalfacil.appactivity.ConfiguracoesActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste;
import br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;
import br.mivelio.curriculoprofissionalfacil.workers.MyAgendamentoSemAcessoWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app started as a user starts it, from the launcher. With -Dinicio.mostrar=true it prints the
 * screens it passes and the rows of the home list (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class InicioAppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Boolean.getBoolean is true only when the system property equals "true", ignoring case.
     */
    private final boolean mostrar = Boolean.getBoolean("inicio.mostrar");

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        SecoesTeste.iniciarWorkManager();
    }

    @After
    public void tearDown() throws Exception {
        // The default night mode is static, so a mode set here would carry into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        BancoTeste.reiniciar();
    }

    @Test
    public void primeiroInicioPassaPelaApresentacaoEChegaAosTopicosDoNovoCurriculo() throws Exception {
        SplahFullscreenActivity splash = Robolectric.buildActivity(SplahFullscreenActivity.class).setup().get();
        // Advances the looper clock by 10 s, running the splash's delayed tasks before the checks.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        // A first start, with no saved choice, leaves the theme following the system.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        boolean agendado = false;
        // The future's get blocks until WorkManager answers; any tagged work not yet finished
        // counts as scheduled.
        for (WorkInfo w : WorkManager.getInstance(app).getWorkInfosByTag(MyAgendamentoSemAcessoWorker.TAG_WORK).get()) {
            agendado |= !w.getState().isFinished();
        }
        assertTrue(agendado);
        // No config server here: the download fails and is reported, and the start goes on.
        for (int i = 0; i < 400 && shadowOf(app).peekNextStartedService() == null; i++) Thread.sleep(50);
        // getNextStartedService takes the intent off the queue, so it is read once.
        assertEquals("SERVIDOR  INDISPONIVEL - CONFIG APP - RASTREIO",
                shadowOf(app).getNextStartedService().getStringExtra("assunto"));

        // The 10 s timer, run above, opened nothing more (seguir checks that).
        Activity home = seguir(splash, SessaoCurriculosListActivity.class);
        // First start: the home screen hands over to the onboarding and closes.
        assertTrue(home.isFinishing());
        WelcomeCurriculoActivity welcome = seguir(home, WelcomeCurriculoActivity.class);

        ViewPager pager = welcome.findViewById(R.id.gallery_item);
        RadioGroup pontos = welcome.findViewById(R.id.radiogroup);
        Button botao = welcome.findViewById(R.id.buttonPular);
        // Nine pages. On each one, the pager, the dot selected in the RadioGroup (whose ids equal
        // the page index), the back arrow hidden only on page 0 and the button text, start only on
        // page 8, must agree before the click moves on.
        assertEquals(9, pager.getAdapter().getCount());
        for (int pagina = 0; pagina < 9; pagina++) {
            assertEquals(pagina, pager.getCurrentItem());
            assertEquals(pagina, pontos.getCheckedRadioButtonId());
            assertEquals(pagina == 0 ? View.GONE : View.VISIBLE, welcome.findViewById(R.id.imageViewVoltar).getVisibility());
            assertEquals(app.getString(pagina == 8 ? R.string.welcomecurriculo_btn_start : R.string.welcomecurriculo_btn_next),
                    botao.getText().toString());
            // The welcome-seen flag stays false until the last page's click.
            assertFalse(new PreferenceWelcomeCurriculo(app).isShowTelaWelcomeCurriculo());
            botao.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(welcome.isFinishing());
        mostrar("  9 páginas de apresentação, Começar");
        assertTrue(new PreferenceWelcomeCurriculo(app).isShowTelaWelcomeCurriculo());

        home = seguir(welcome, SessaoCurriculosListActivity.class);
        assertFalse(home.isFinishing());
        // Rows are compared in order with the ten topics of a new résumé, photo first.
        List<String> linhas = SecoesTeste.linhas(home.findViewById(R.id.recyclerViewTopicoList), R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico);
        mostrar("SessaoCurriculosListActivity lista:");
        for (String linha : linhas) mostrar("  " + linha);
        List<String> esperados = new ArrayList<>();
        for (int id : new int[]{R.string.usuario_hint_foto, R.string.label_dados_pessois, R.string.label_objetivo,
                R.string.label_apresentacao, R.string.label_info_educa, R.string.label_exp, R.string.label_curso_extra,
                R.string.label_quali, R.string.label_idioma, R.string.label_informacoes_adicionais}) {
            esperados.add(app.getString(id));
        }
        assertEquals(esperados, linhas);
    }

    @Test
    public void inicioAbreAUltimaTelaNoTemaEscolhidosNasConfiguracoes() {
        // Settings are changed through the real preference screen so they are stored where the
        // next start reads them.
        ConfiguracoesActivity config = Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();
        PreferenceFragmentCompat tela = (PreferenceFragmentCompat) config.getSupportFragmentManager().findFragmentById(R.id.settings);
        ((ListPreference) tela.findPreference("key_aba_inicial")).setValueIndex(2);       // Última tela acessada
        ((ListPreference) tela.findPreference("modo_obter_do_sistema")).setValueIndex(2); // Escuro
        // Opening MenuActivity makes it the last screen visited, the one the saved choice tells
        // the next start to reopen.
        Robolectric.buildActivity(MenuActivity.class).setup();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);  // a new process

        SplahFullscreenActivity splash = Robolectric.buildActivity(SplahFullscreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(MenuActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Even after the mode reset, the splash restores dark from the stored choice.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    private void mostrar(String linha) {
        if (mostrar) System.out.println("[inicio] " + linha);
    }

    /** Builds the one activity the given one started, checking that it is the expected screen. */
    private <T extends Activity> T seguir(Activity de, Class<T> esperada) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        mostrar(de.getClass().getSimpleName() + " -> " + esperada.getSimpleName());
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        // A second started activity fails the test, so each step opened exactly one screen.
        assertNull(shadowOf(de).getNextStartedActivity());
        // Built with the received intent so its extras and flags reach the new screen.
        T activity = Robolectric.buildActivity(esperada, intent).setup().get();
        // Runs the work the new screen posted during setup.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
