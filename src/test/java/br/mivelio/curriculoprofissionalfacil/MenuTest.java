/*
 * Robolectric tests of the menu screen and the screens and dialogs it reaches, driven by taps the
 * way a user makes them. Screens opened through abrir are recorded and closed in tearDown, the
 * static ad flags are switched on for every test and off afterwards, and the database is reset
 * around each test. The helpers scroll a row into view before tapping it and find dialogs by the
 * shared tag fragment_alert. They return the intent a tap started so tests can check what opened.
 */
package br.mivelio.curriculoprofissionalfacil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appactivity.AboutActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.CandidatosListActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.ConfiguracoesActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.PolicyTermsActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.SecoesTeste;
import br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity;
import br.mivelio.curriculoprofissionalfacil.appservices.ServidorFuncService;
import br.mivelio.curriculoprofissionalfacil.appsheetdialogs.FeedBackBottomSheetDialog;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogFragment;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogNewFragment;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The bottom "Menu" and what it opens: settings, about, terms, feedback and rating, and the exit
 * screen NovoInicioActivity reached by going back from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Store address that both the feedback sheet and the rating dialogs must open.
     */
    private static final String LOJA = "market://details?id=br.mivelio.curriculoprofissionalfacil";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every controller here is paused, stopped and destroyed in tearDown.
     */
    private final List<ActivityController<?>> abertas = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        // Both flags are static: with them on, the menu shows its feedback and rating rows, which
        // most tests tap.
        AdmobCurriculoFacil.flMenuShowFeedback = true;
        AdmobCurriculoFacil.flMenuShowAvaliarApp = true;
    }

    @After
    public void tearDown() throws Exception {
        // Switched off so no later test inherits them on.
        AdmobCurriculoFacil.flMenuShowFeedback = false;
        AdmobCurriculoFacil.flMenuShowAvaliarApp = false;
        // Closed as the system would: AppCompat would recreate live screens in later tests.
        for (ActivityController<?> tela : abertas) tela.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        BancoTeste.reiniciar();
    }

    private <T extends Activity> T abrir(Class<T> tela, Intent intent) {
        // setup runs create, start and resume, so the screen is interactive when returned.
        ActivityController<T> controle = Robolectric.buildActivity(tela, intent).setup();
        abertas.add(controle);
        return controle.get();
    }

    /** Opens the home screen with its welcome already seen, as after the first start. */
    private SessaoCurriculosListActivity abrirInicio() {
        // Picasso takes its context from PicassoProvider, so the provider is set up before the
        // home screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PreferenceWelcomeCurriculo welcome = new PreferenceWelcomeCurriculo(app);
        welcome.setShowTelaWelcomeCurriculo(true);
        // Saved before the screen is built, since the home screen reads the flag when it opens.
        welcome.save();
        return abrir(SessaoCurriculosListActivity.class, null);
    }

    @Test
    public void menuAbreCadaOpcaoEABarraAbreConfiguracoes() {
        // With both flags off the list has 6 rows; the assignment chain sets both at once.
        AdmobCurriculoFacil.flMenuShowFeedback = AdmobCurriculoFacil.flMenuShowAvaliarApp = false;
        RecyclerView semOpcionais = abrir(MenuActivity.class, null).findViewById(R.id.recycler_view_appmenu_menu);
        assertEquals(6, semOpcionais.getAdapter().getItemCount());
        AdmobCurriculoFacil.flMenuShowFeedback = AdmobCurriculoFacil.flMenuShowAvaliarApp = true;

        MenuActivity menu = abrir(MenuActivity.class, null);
        assertEquals(menu.getString(R.string.appmenu_titulo_actitivy), menu.getSupportActionBar().getTitle());
        shadowOf(menu).clickMenuItem(R.id.action_activity_menu_configuracao);
        assertEquals(ConfiguracoesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.linearButtonMenuInicio).performClick();
        Intent inicio = shadowOf(menu).getNextStartedActivity();
        assertEquals(SessaoCurriculosListActivity.class.getName(), inicio.getComponent().getClassName());
        // assertEquals on getFlags checks that REORDER_TO_FRONT is the only flag, so the existing
        // home screen is brought forward instead of stacked again.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, inicio.getFlags());

        RecyclerView lista = menu.findViewById(R.id.recycler_view_appmenu_menu);
        assertEquals(8, lista.getAdapter().getItemCount());
        // Expected result per row, in menu order: an activity class, a dialog class, or null for
        // row 2, the share row.
        Class<?>[] telas = {SessaoCurriculosListActivity.class, CandidatosListActivity.class, null, FeedBackBottomSheetDialog.class,
                AvaliacaoDialogFragment.class, PolicyTermsActivity.class, ConfiguracoesActivity.class, AboutActivity.class};
        for (int i = 0; i < telas.length; i++) {
            clicarLinha(lista, i, R.id.linerLayoutAdapterRecyclerviewMenuApp);
            Intent aberta = shadowOf(menu).getNextStartedActivity();
            if (i == 2) {
                // Row 2 starts a chooser; the share intent it wraps sits in EXTRA_INTENT.
                Intent whats = aberta.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, whats.getAction());
                // The share goes to one named messaging package, and its text ends with the app's
                // store page.
                assertEquals("com.whatsapp", whats.getPackage());
                assertTrue(whats.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                        "https://play.google.com/store/apps/details?id=br.mivelio.curriculoprofissionalfacil"));
            } else if (DialogFragment.class.isAssignableFrom(telas[i])) {
                // Dialog rows start no activity, so the queue must be empty.
                assertNull(aberta);
                DialogFragment dialogo = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
                assertEquals(telas[i], dialogo.getClass());
                // Dismissed and idled so the next dialog row is not found under the same tag.
                dialogo.dismiss();
                ShadowLooper.idleMainLooper();
            } else {
                assertEquals(telas[i].getName(), aberta.getComponent().getClassName());
            }
        }
    }

    @Test
    public void configuracoesAplicamOTemaEscolhidoNaHora() throws Exception {
        // A new process: AppCompat holds the live activities of earlier tests in a static set and
        // would recreate them too.
        Field ativas = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        ativas.setAccessible(true);
        ((Collection<?>) ativas.get(null)).clear();
        // Controller kept in abertas so tearDown closes it.
        ActivityController<ConfiguracoesActivity> config = Robolectric.buildActivity(ConfiguracoesActivity.class).setup();
        abertas.add(config);
        int[] modos = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        // Dark, then light, then follow system: every pick differs from the one before, so each
        // click changes the mode.
        for (int i : new int[]{2, 1, 0}) {
            PreferenceFragmentCompat tela = (PreferenceFragmentCompat) config.get().getSupportFragmentManager().findFragmentById(R.id.settings);
            ListPreference tema = tela.findPreference("modo_obter_do_sistema");
            // Opens the list dialog as a tap on the preference does; the dialog is then found by
            // the library's own tag.
            tela.onDisplayPreferenceDialog(tema);
            ShadowLooper.idleMainLooper();
            DialogFragment escolha = (DialogFragment) tela.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
            ListView opcoes = ((androidx.appcompat.app.AlertDialog) escolha.getDialog()).getListView();
            // performItemClick on row i is the user's choice, which closes the dialog and saves
            // the matching entry value.
            opcoes.performItemClick(opcoes.getChildAt(i), i, i);
            ShadowLooper.idleMainLooper();
            // The default night mode must change at once, without restarting the app.
            assertEquals(modos[i], AppCompatDelegate.getDefaultNightMode());
            // The screen itself was redrawn in the chosen theme.
            assertEquals(i == 2, (config.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES);
            // The stored value is the entry value at index i, not the label.
            assertEquals(tema.getEntryValues()[i], PreferenceManager.getDefaultSharedPreferences(app).getString("modo_obter_do_sistema", ""));
        }
    }

    @Test
    public void sobreMostraAVersaoEAbreEmailPeloAssunto() {
        // The version label is checked against a fixed text.
        AboutActivity sobre = abrir(AboutActivity.class, null);
        assertEquals("v2.2.5-non-native", ((TextView) sobre.findViewById(R.id.textViewVersao)).getText().toString());
        // Rows 0 and 1 of the subject list, each giving its own email subject.
        String[] assuntos = {app.getString(R.string.sobre_assunto_susgestao), app.getString(R.string.sobre_assunto_bug)};
        for (int i = 0; i < assuntos.length; i++) {
            // The email intent is wrapped in a chooser, read back from EXTRA_INTENT.
            Intent email = escolherNaLista(sobre, i).getParcelableExtra(Intent.EXTRA_INTENT);
            // message/rfc822 is the MIME type for an email message.
            assertEquals("message/rfc822", email.getType());
            // Subject: the chosen subject, a space and the app name.
            assertEquals(assuntos[i] + " " + app.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        }
    }

    @Test
    public void politicaAbreTermosPrivacidadeEContato() {
        PolicyTermsActivity politica = abrir(PolicyTermsActivity.class, null);
        // Rows 0 and 1 open the terms and the privacy pages as view intents, compared by their
        // data string; row 2 opens a contact email.
        assertEquals("https://docs.example/apps/CurriculoProfissionalFacil/CurriculoProfissionalFacil-termo-e-codicao.html",
                escolherNaLista(politica, 0).getDataString());
        assertEquals("https://docs.example/apps/CurriculoProfissionalFacil/CurriculoProfissionalFacil-politica-e-privacidade.html",
                escolherNaLista(politica, 1).getDataString());
        Intent email = escolherNaLista(politica, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contato@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void feedbackGostouAbreALojaNaoGostouPedeTextoEAbreEmail() {
        MenuActivity menu = abrir(MenuActivity.class, null);
        RecyclerView lista = menu.findViewById(R.id.recycler_view_appmenu_menu);

        // Row 3 is feedback. The like path: thumb up, confirm, then the store button shows in the
        // like panel.
        View folha = abrirDialogo(menu, lista, 3);
        folha.findViewById(R.id.imageViewLike).performClick();
        folha.findViewById(R.id.buttonTenhoSim).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, folha.findViewById(R.id.linearLayoutLike).getVisibility());
        folha.findViewById(R.id.buttonAvaliarNaLoja).performClick();
        assertEquals(LOJA, shadowOf(menu).getNextStartedActivity().getDataString());
        ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert")).dismiss();
        // Idling lets the dismissal finish before the row is tapped again, so the old sheet is not
        // found under the shared tag.
        ShadowLooper.idleMainLooper();

        // The dislike path: the send button refuses empty text with a toast and starts nothing.
        folha = abrirDialogo(menu, lista, 3);
        folha.findViewById(R.id.imageViewDislike).performClick();
        folha.findViewById(R.id.buttonTenhoSim).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, folha.findViewById(R.id.linearLayoutDislike).getVisibility());
        folha.findViewById(R.id.buttonEnviarFeedBack).performClick();
        assertEquals("Necessário informar seu feedback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        ((EditText) folha.findViewById(R.id.editTextTextFeedback)).setText("Faltam modelos");
        // With text, an email chooser opens; its body is the sheet's subtitle, a blank line and
        // the typed text.
        folha.findViewById(R.id.buttonEnviarFeedBack).performClick();
        Intent email = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback - " + app.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.feed_back_subtitulo) + "\n\nFaltam modelos", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void avaliacaoQuatroOuMaisAbreALojaMenosEnviaOMotivo() {
        MenuActivity menu = abrir(MenuActivity.class, null);
        RecyclerView lista = menu.findViewById(R.id.recycler_view_appmenu_menu);

        // Row 4 is the rating dialog. Four stars, confirmed in the alert, open the store and
        // reveal the close button.
        View dialogo = abrirDialogo(menu, lista, 4);
        ((RatingBar) dialogo.findViewById(R.id.ratingBar)).setRating(4);
        dialogo.findViewById(R.id.buttonAvaliacao).performClick();
        // getLatestAlertDialog is the confirmation the rating button raised.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LOJA, shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, dialogo.findViewById(R.id.buttonFechar).getVisibility());
        ((DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert")).dismiss();
        ShadowLooper.idleMainLooper();

        // Two stars instead ask for a reason; the message repeats the star count.
        dialogo = abrirDialogo(menu, lista, 4);
        ((RatingBar) dialogo.findViewById(R.id.ratingBar)).setRating(2);
        dialogo.findViewById(R.id.buttonAvaliacao).performClick();
        AlertDialog motivo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Você deu nota 2. Conte para a gente o que podemos melhorar:", shadowOf(motivo).getMessage().toString());
        ((EditText) ((LinearLayout) shadowOf(motivo).getView()).getChildAt(0)).setText("Trava ao gerar");
        // The reason's EditText is the first child of the alert's custom view; confirming sends it
        // as a service request instead of an activity.
        motivo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Started services are recorded on the application, not the activity.
        Intent relato = shadowOf(menu.getApplication()).getNextStartedService();
        assertEquals(ServidorFuncService.class.getName(), relato.getComponent().getClassName());
        assertEquals(ServidorFuncService.EXEC_funcEnviarEmail, relato.getIntExtra(ServidorFuncService.TAG_NAME, 0));
        // The rating appears as a float, 2.0, and the parentheses are empty here.
        assertEquals("Sugestão de avaliação com 2.0 estrelas ()", relato.getStringExtra("assunto"));
        // The message begins with the typed reason, then the app's version code.
        assertTrue(relato.getStringExtra("mensagem").startsWith("Trava ao gerar - versionCode: "));
        // Nothing was opened on the screen for a low rating.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void inicioAvaliarAbreALojaEVoltarComAnunciosAbreNovoInicioComConvite() {
        SessaoCurriculosListActivity home = abrirInicio();
        // The home toolbar's rate action shows AvaliacaoDialogNewFragment, whose button goes
        // straight to the store.
        shadowOf(home).clickMenuItem(R.id.action_cv_avaliar);
        ShadowLooper.idleMainLooper();
        AvaliacaoDialogNewFragment convite = (AvaliacaoDialogNewFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        convite.getView().findViewById(R.id.buttonAvaliacao).performClick();
        assertEquals(LOJA, shadowOf(home).getNextStartedActivity().getDataString());
        convite.dismiss();
        ShadowLooper.idleMainLooper();

        // Back on the home screen with ads shown closes it and opens NovoInicioActivity.
        home.getOnBackPressedDispatcher().onBackPressed();
        // The home screen closes as it hands over.
        assertTrue(home.isFinishing());
        Intent saida = shadowOf(home).getNextStartedActivity();
        assertEquals(NovoInicioActivity.class.getName(), saida.getComponent().getClassName());

        // First exit: the rating dialog opens by itself, once; the banner's button opens it again.
        NovoInicioActivity novo = abrir(NovoInicioActivity.class, saida);
        assertTrue(novo.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof AvaliacaoDialogFragment);
        // isExibirModalAoSair turns true once the dialog has shown by itself.
        assertTrue(new AppPreference(app).isExibirModalAoSair());
        // Opened again with the same intent: no automatic dialog, but the banner shows with its
        // button.
        novo = abrir(NovoInicioActivity.class, saida);
        assertNull(novo.getSupportFragmentManager().findFragmentByTag("fragment_alert"));
        assertEquals(View.VISIBLE, novo.findViewById(R.id.linearAvaliarBRasil).getVisibility());
        novo.findViewById(R.id.buttonAvaliar).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(novo.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof AvaliacaoDialogFragment);
    }

    @Test
    public void voltarSemAnunciosFechaATelaInicial() {
        // showAnuncio is static and is set back right after the back press, before any assertion
        // can fail and leave it off.
        AdmobCurriculoFacil.showAnuncio = false;
        SessaoCurriculosListActivity home = abrirInicio();

        home.getOnBackPressedDispatcher().onBackPressed();
        AdmobCurriculoFacil.showAnuncio = true;

        assertTrue(home.isFinishing());
        // Without ads, back only finishes; no exit screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the given row's view as a user does, scrolling it into view first. */
    private static void clicarLinha(RecyclerView lista, int posicao, int idClique) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the list scrolls
        // and idles first.
        lista.scrollToPosition(posicao);
        ShadowLooper.idleMainLooper();
        lista.findViewHolderForAdapterPosition(posicao).itemView.findViewById(idClique).performClick();
        // Runs what the click posted, such as a fragment transaction.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the menu row's dialog and returns its view. */
    private static View abrirDialogo(MenuActivity menu, RecyclerView lista, int posicao) {
        clicarLinha(lista, posicao, R.id.linerLayoutAdapterRecyclerviewMenuApp);
        // Both menu dialogs are added under the tag fragment_alert.
        return menu.getSupportFragmentManager().findFragmentByTag("fragment_alert").getView();
    }

    /** Taps the screen's button, picks the row of its subject list and returns what it opened. */
    private static Intent escolherNaLista(AppCompatActivity tela, int posicao) {
        // On both the about and the policy screens this button opens the subject sheet.
        tela.findViewById(R.id.fabFipeConsultaFormSalvar).performClick();
        ShadowLooper.idleMainLooper();
        Fragment folha = SecoesTeste.folha(tela);
        clicarLinha(folha.getView().findViewById(R.id.list), posicao, R.id.linearLayoutClique);
        // Picking a row must close the sheet before the intent is read.
        assertFalse(folha.isAdded());
        return shadowOf((Activity) tela).getNextStartedActivity();
    }
}
