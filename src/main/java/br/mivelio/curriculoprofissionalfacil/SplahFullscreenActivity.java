/*
 * Runs the launch screen. It starts a background fetch of remote settings into
 * AdmobCurriculoFacil's static fields, schedules a periodic worker, hides the system bars and
 * tries up to two app-open ads in turn before handing off to the first screen. Three paths reach
 * startMainActivity: the ad chain when no ad is shown, onResume after a pause such as a closed ad,
 * and a 10-second timer that acts only if no ad has appeared. mJaChamouIntent lets only the first
 * of them launch anything, and interstitialCanceled, once set, stops later-loading ads from
 * showing.
 */
package br.mivelio.curriculoprofissionalfacil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.WebService;
import br.mivelio.curriculoprofissionalfacil.workers.MyAgendamentoSemAcessoWorker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SplahFullscreenActivity extends AppCompatActivity {

    /**
     * Root fullscreen view. hide() reaches the window's insets controller or sets the legacy
     * system UI flags through it, so it must be looked up before hide() runs.
     */
    private LinearLayout mContentView;

    /**
     * Hidden at start and made visible only by mHideRunnable. It gives a manual way to
     * MenuActivity if the splash is still on screen after the timer.
     */
    private Button buttonStartApp;

    /**
     * log
     */
    private static final String TAG = "SplashActivi";

    private boolean debug = false;
    /**
     * Tarefa que carrega a configuração do app a partir do servidor.
     */
    private LoadConfigTask loadConfigTask;
    /**
     * Set by the first startMainActivity call. Later calls from the ad chain, onResume or the
     * timer only finish the activity instead of opening a second screen.
     */
    boolean mJaChamouIntent = false;
    /**
     * Refers to this activity; it is handed to the worker scheduler in onCreate.
     */
    private Context context = this;

    /**
     * Set on pause, on finish and on the first hand-off. An ad whose load completes while it is
     * true is not shown, and onResume takes it as the signal to hand off. A full-screen ad
     * covering the activity pauses it, so closing that ad leads on to the next screen.
     */
    boolean interstitialCanceled = false;

    /**
     * Set when either ad actually appears, so the 10-second timer doesn't launch the next screen
     * over the ad. It stays false if an ad fails to show, which leaves the timer as the way out.
     */
    boolean flExibiuAnuncio= false;

    /**
     * Holds a loaded ad while it is on screen; each full-screen callback clears its own reference.
     */
    private AppOpenAd appOpenAdSplash1;
    private AppOpenAd appOpenAdSplash2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splah_fullscreen);

        mContentView = findViewById(R.id.fullscreenContent);

        // In a fresh instance loadConfigTask is always null, so the else branch starts the fetch.
        // It runs on the pool executor alongside the ad loading below and nothing waits for it, so
        // showAnuncioInterstitial1 reads whatever ad flags AdmobCurriculoFacil holds at that
        // moment.
        if (loadConfigTask != null && loadConfigTask.getStatus() != AsyncTask.Status.FINISHED) {
            log("Nao foi possivel executr o loadConfiTask");
        } else {
            loadConfigTask = new LoadConfigTask();
            loadConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        MyAgendamentoSemAcessoWorker.startSchedulePeriodicWork(context);

        buttonStartApp = findViewById(R.id.buttonStartApp);
        buttonStartApp.setVisibility(View.GONE);

        hide();

        // Timer fallback. Example: ad 1 loads but fails to show, so flExibiuAnuncio stays false;
        // at 10000 ms mHideRunnable calls startMainActivity. If the hand-off already happened, the
        // guard only finishes again.
        delayedHide(10000);


        // > > > > > > >>>>>>>  AGORA O ANUNCIO INTERSTITCIAL
        showAnuncioInterstitial1();
    }

    /**
     * Marks the flow as cancelled before finishing, so an ad load that completes afterwards
     * returns without showing.
     */
    @Override
    public void finish() {
        interstitialCanceled = true;
        super.finish();
    }


    /**
     * Any pause sets the flag, including the one caused by a shown ad. onResume then uses it to
     * hand off, and later ad loads see it and are dropped.
     */
    @Override
    protected void onPause() {
        interstitialCanceled = true;
        super.onPause();
    }

    /**
     * The flag is still false on a first resume unless a hand-off already ran in onCreate, so
     * nothing happens then. A resume after a pause, for instance after an ad is closed, runs
     * startMainActivity, and its guard turns repeated resumes into plain finish calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(interstitialCanceled){
            startMainActivity();
        }
    }


    /**
     * Hides the action bar and both system bars. SDK 30 and above uses the insets controller and
     * older versions use the legacy flags; with IMMERSIVE_STICKY the bars reappear briefly on a
     * swipe and hide again.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }


        // Esconde as barras de status e de navegação (Android 11 ou superior).
        if (Build.VERSION.SDK_INT >= 30) {

            mContentView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());

       } else {
            // Hide the status bar.
          int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            mContentView.setSystemUiVisibility(flags);

        }
    }

    /**
     * Agenda mHideRunnable para daqui a delayMillis milissegundos,
     * cancelando agendamentos anteriores.
     */
    private void delayedHide(int delayMillis) {
        // Removing first keeps at most one pending run, so a repeat call restarts the countdown
        // instead of queuing a second hand-off.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Runs on the handler's thread when the timer expires. If no ad has appeared it hands off.
     * Either way it then shows the start button, whose click opens MenuActivity directly, without
     * carregarConfiguracaoInicial, and finishes.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {

            if(!flExibiuAnuncio) {
                startMainActivity();
            }

            buttonStartApp.setVisibility(View.VISIBLE);

            buttonStartApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SplahFullscreenActivity.this, MenuActivity.class);
                    startActivity(i);
                    finish();
                }
            });

        }
    };

    /**
     * Handler usado para agendar mHideRunnable.
     */


    private final Handler mHideHandler = new Handler();

    /**
     * Single hand-off point. The first call applies the saved theme and starts the chosen first
     * screen through carregarConfiguracaoInicial, then finishes; mJaChamouIntent turns every later
     * call into just finish(). Setting interstitialCanceled here also makes any ad whose load ends
     * afterwards return without showing. Example: ad 1 fails to load and ad 2 is disabled, so
     * showAnuncioInterstitial2 calls this once, and the timer's later call only finishes.
     */
    public void startMainActivity() {

        if (mJaChamouIntent) {
            finish();
            return;
        }
        mJaChamouIntent = true;
        interstitialCanceled = true;
       carregarConfiguracaoInicial();

        buttonStartApp.setVisibility(View.GONE);

        finish();
    }


    /**
     * Reads two preferences: the theme mode, applied process-wide through setDefaultNightMode, and
     * the first screen, stored as a fully qualified class name.
     */
    public void carregarConfiguracaoInicial(){
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        //Pegar o tema do sistema
        String tema = mSharedPreferences.getString("modo_obter_do_sistema", "modo_obter_do_sistema");

        // A missing theme preference gets a default equal to the first branch's value, so
        // following the system is the default. Any value other than the two checked gives light
        // mode.
        if(tema.equals("modo_obter_do_sistema")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if(tema.equals("modo_escuro")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            //Modo claro
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        //Pegar qual a aba inicial a ser carregada
        String keyAbaInicial = mSharedPreferences.getString("key_aba_inicial", "");

        // When the option holds this marker value, the class name is read from the second key
        // instead.
        if(keyAbaInicial.equals("aba_altima_selecionada")){
            keyAbaInicial = mSharedPreferences.getString("aba_altima_selecionada_activty", "");
        }

        // A name that can't be loaded as a class falls back to SessaoCurriculosListActivity, so a
        // stale or unknown preference still opens a screen.
        try {
            // o valor é o nome de uma classe (aba)
            Class<?> classe = Class.forName(keyAbaInicial);
            Intent intent = new Intent(this, classe);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

            Intent intent = new Intent(this, SessaoCurriculosListActivity.class);
            startActivity(intent);
        }

    }


    /**
     * First step of the ad chain. With flOpenAdSplash1 off it goes straight to the second ad;
     * otherwise it loads the app-open ad for key_splash_open_ads_1. A load failure also moves on
     * to showAnuncioInterstitial2, so only a successful load stops the chain here.
     */
    public void showAnuncioInterstitial1() {

        if(!AdmobCurriculoFacil.flOpenAdSplash1){
            log("openAds1 esta inativo: " +  AdmobCurriculoFacil.flOpenAdSplash1 + " . Carregar o baixo");

            showAnuncioInterstitial2();

            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();


        AppOpenAd.load(
                this, AdmobCurriculoFacil.key_splash_open_ads_1, adRequest,

                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {

                        // A load that completes after a pause, finish or hand-off is dropped
                        // without being shown.
                        if(interstitialCanceled){
                            return;
                        }

                        appOpenAdSplash1 = ad;
                        appOpenAdSplash1.setImmersiveMode(true);
                        appOpenAdSplash1.show(SplahFullscreenActivity.this);

                        // The content callback is attached right after show(). Its handlers only
                        // clear the reference, mark the ad as shown and record the dismissal time;
                        // moving to the next screen when the ad closes is left to onResume.
                        appOpenAdSplash1.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        appOpenAdSplash1 = null;
                                        log("Splash: O anúncio não foi exibido. mInterstitial1");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        appOpenAdSplash1 = null;

                                        log("Splash: O anúncio foi exibido o alto.");
                                        // Keeps mHideRunnable from handing off while this ad is on
                                        // screen.
                                        flExibiuAnuncio = true;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        appOpenAdSplash1 = null;

                                        // The dismissal time goes into a shared static field of
                                        // AdmobCurriculoFacil.
                                        log("Splash: O anúncio foi descartado. appOpenAdSplash1");


                                        //salvar o ultimo anuncio
                                        AdmobCurriculoFacil.dateShowAnuncio1 = new Date();

                                    }
                                    
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        log("Splash: Clicou no anuncio Alto.");

                                    }

                                }


                        );


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The detailed toasts appear only in debug mode; the fall-through to the
                        // second ad happens either way.
                        if(AdmobCurriculoFacil.debug){
                            Toast.makeText(SplahFullscreenActivity.this, "Falhou alto", Toast.LENGTH_SHORT).show();
                            log(loadAdError.getMessage());
                            // Gets the domain from which the error came.
                            String errorDomain = loadAdError.getDomain();

                            // Gets the error code.
                            int errorCode = loadAdError.getCode();

                            // Gets an error message.
                            String errorMessage = loadAdError.getMessage();

                            String errorString = String.format(Locale.getDefault(),
                                    "domain: %s, code: %d, message: %s", errorDomain, errorCode, errorMessage);
                            String errorMessageString = "onAdFailedToLoad() with error: " + errorString;
                            Toast.makeText(SplahFullscreenActivity.this, errorMessageString, Toast.LENGTH_SHORT).show();

                        }

                        appOpenAdSplash1 = null;

                        showAnuncioInterstitial2();
                    }
                });



    }

    /**
     * Last step of the ad chain. A disabled flag or a failed load both end in startMainActivity. A
     * shown ad relies on onResume after it closes, or on the timer if it fails to show.
     */
    public void showAnuncioInterstitial2() {

        // entao exibir um segundo anuncio
        if(!AdmobCurriculoFacil.flOpenAdSplash2){
            log("openAds2 esta inativo: " +  AdmobCurriculoFacil.flOpenAdSplash2 + " . Entao nao exibir anuncio");

            startMainActivity();

            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        AppOpenAd.load(
                this, AdmobCurriculoFacil.key_splash_open_ads_2, adRequest,

                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {

                        // As with the first ad, a load that completes after a pause, finish or
                        // hand-off is dropped unshown.
                        if(interstitialCanceled){
                            return;
                        }
                        appOpenAdSplash2 = ad;
                        appOpenAdSplash2.setImmersiveMode(true);
                        appOpenAdSplash2.show(SplahFullscreenActivity.this);

                        appOpenAdSplash2.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        appOpenAdSplash2 = null;


                                        log("Splash: O anúncio não foi exibido. appOpenAdSplash2");

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        appOpenAdSplash2 = null;

                                        log("Splash: O anúncio foi exibido o baixo.");
                                        // Keeps the timer from handing off while this ad is on
                                        // screen.
                                        flExibiuAnuncio = true;
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        appOpenAdSplash2 = null;

                                        // This ad also records its dismissal in dateShowAnuncio1,
                                        // the same field the first ad writes.
                                        log("Splash: O anúncio foi descartado. appOpenAdSplash2");


                                        //salvar o ultimo anuncio
                                        AdmobCurriculoFacil.dateShowAnuncio1 = new Date();


                                    }
                                    
                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        log("Clicou no anuncio Alto.");
                                    }

                                }

                        );

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The toasts are debug-only; the hand-off below runs whether or not debug
                        // is set.
                        if(AdmobCurriculoFacil.debug){
                            log(loadAdError.getMessage());
                            Toast.makeText(SplahFullscreenActivity.this, "Falhou", Toast.LENGTH_SHORT).show();
                            // Gets the domain from which the error came.
                            String errorDomain = loadAdError.getDomain();

                            // Gets the error code.
                            int errorCode = loadAdError.getCode();

                            // Gets an error message.
                            String errorMessage = loadAdError.getMessage();

                            String errorString = String.format(Locale.getDefault(),
                                    "domain: %s, code: %d, message: %s", errorDomain, errorCode, errorMessage);
                            String errorMessageString = "onAdFailedToLoad() with error: " + errorString;
                            Toast.makeText(SplahFullscreenActivity.this, errorMessageString, Toast.LENGTH_SHORT).show();

                        }

                        appOpenAdSplash2 = null;
                        // End of the chain when no ad could be loaded.
                        startMainActivity();
                    }
                });


    }

    /**
     * Writes to Logcat under tag SPLASH1, prefixed with the runtime class name, only while
     * AdmobCurriculoFacil.debug is set.
     */
    private void log(String msg) {
        if (AdmobCurriculoFacil.debug) {
            Log.i("SPLASH1", getClass().getSimpleName() + ": " + msg);
        }
    }


    /**
     * Fetches the remote JSON config on a pool thread and copies its values into
     * AdmobCurriculoFacil's static fields. Failures are reported through Utils.enviarEmailServidor
     * instead of thrown.
     */
    private class LoadConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            WebService loginRequest = new WebService("https://appconfig.example/apps/config/config.json", "SPLASH1");
            loginRequest.execute();

            // Only a 200 response is parsed. Any other status is reported and leaves every field
            // at its previous value.
            if (loginRequest.getCodeServer() == HttpURLConnection.HTTP_OK) {


                try {
                    JSONObject jsonObject = new JSONObject(loginRequest.getResultString());

                    // getBoolean, getInt and getString throw JSONException when a key is missing
                    // or can't be converted, so a bad value stops the assignments there. Fields
                    // set before it keep their new values and the rest keep their old ones.
                    AdmobCurriculoFacil.showAnuncio = jsonObject.getBoolean("showAnuncio");

                    AdmobCurriculoFacil.tempoShowAnuncioSeconds1 = jsonObject.getInt("tempoShowAnuncioSeconds1");
                    AdmobCurriculoFacil.tempoShowAnuncioSeconds2 = jsonObject.getInt("tempoShowAnuncioSeconds2");
                    AdmobCurriculoFacil.tempoSegundosAumentarAposClique1= jsonObject.getInt("tempoSegundosAumentarAposClique1");
                    AdmobCurriculoFacil.tempoSegundosAumentarAposClique2= jsonObject.getInt("tempoSegundosAumentarAposClique2");

                    AdmobCurriculoFacil.flOpenAdSplash1 = jsonObject.getBoolean("flOpenAdSplash1");
                    AdmobCurriculoFacil.flOpenAdSplash2 = jsonObject.getBoolean("flOpenAdSplash2");

                    AdmobCurriculoFacil.flInterstitial1 = jsonObject.getBoolean("flInterstitial1");
                    AdmobCurriculoFacil.flInterstitial2 = jsonObject.getBoolean("flInterstitial2");

                    AdmobCurriculoFacil.flBannerCarregar1 = jsonObject.getBoolean("flBannerCarregar1");
                    AdmobCurriculoFacil.flBannerCarregar2 = jsonObject.getBoolean("flBannerCarregar2");
                    AdmobCurriculoFacil.flBannerCarregar3 = jsonObject.getBoolean("flBannerCarregar3");

                    AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo = jsonObject.getBoolean("flVideoPremiadoNovoCurriculo");
                    AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo = jsonObject.getBoolean("flVideoPremiadoParaGerarCurriculo");

                    AdmobCurriculoFacil.flCardTelaGerarAvaliar = jsonObject.getBoolean("flCardTelaGerarAvaliar");
                    AdmobCurriculoFacil.MsgCardTelaGerarAvaliar = jsonObject.getString("MsgCardTelaGerarAvaliar");


                    // These three use optBoolean, so a missing key sets false instead of ending
                    // the parse.
                    AdmobCurriculoFacil.flMenuShowFeedback = jsonObject.optBoolean("flMenuShowFeedback", false);
                    AdmobCurriculoFacil.flMenuShowAvaliarApp = jsonObject.optBoolean("flMenuShowAvaliarApp", false);

                    AdmobCurriculoFacil.flShowIntersticialAposTelaDeApresentacao = jsonObject.optBoolean("flShowIntersticialAposTelaDeApresentacao", false);


                    // Each value is echoed through log, which prints only in debug mode.
                    log("showAnuncio: " + AdmobCurriculoFacil.showAnuncio);
                    log("tempoShowAnuncioSeconds1: " + AdmobCurriculoFacil.tempoShowAnuncioSeconds1);
                    log("tempoShowAnuncioSeconds2: " + AdmobCurriculoFacil.tempoShowAnuncioSeconds2);

                    log("tempoSegundosAumentarAposClique1: " + AdmobCurriculoFacil.tempoSegundosAumentarAposClique1);
                    log("tempoSegundosAumentarAposClique2: " + AdmobCurriculoFacil.tempoSegundosAumentarAposClique2);

                    log("flOpenAdSplash1: " + AdmobCurriculoFacil.flOpenAdSplash1);
                    log("flOpenAdSplash2: " + AdmobCurriculoFacil.flOpenAdSplash2);

                    log("flInterstitial1: " + AdmobCurriculoFacil.flInterstitial1);
                    log("flInterstitial2: " + AdmobCurriculoFacil.flInterstitial2);

                    log("flBannerCarregar1: " + AdmobCurriculoFacil.flBannerCarregar1);
                    log("flBannerCarregar2: " + AdmobCurriculoFacil.flBannerCarregar2);
                    log("flBannerCarregar3: " + AdmobCurriculoFacil.flBannerCarregar3);

                    log("flVideoPremiadoNovoCurriculo: " + AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo);
                    log("flVideoPremiadoParaGerarCurriculo: " + AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo);

                    log("flCardTelaGerarAvaliar: " + AdmobCurriculoFacil.flCardTelaGerarAvaliar);
                    log("MsgCardTelaGerarAvaliar: " + AdmobCurriculoFacil.MsgCardTelaGerarAvaliar);

                    log("flMenuShowFeedback: " + AdmobCurriculoFacil.flMenuShowFeedback);
                    log("flMenuShowAvaliarApp: " + AdmobCurriculoFacil.flMenuShowAvaliarApp);

                    log("flShowIntersticialAposTelaDeApresentacao: " + AdmobCurriculoFacil.flShowIntersticialAposTelaDeApresentacao);

                } catch (JSONException e) {
                    // The report carries the parse message plus the request's toString; the task
                    // then returns null as usual.
                    Utils.enviarEmailServidor(getApplicationContext(), "ERRO AO PARSE JSON - CONFIG APP ", e.getMessage() + loginRequest.toString());
                }

            } else {
                Utils.enviarEmailServidor(getApplicationContext(), "SERVIDOR  INDISPONIVEL - CONFIG APP - RASTREIO", loginRequest.toString());
            }

            return null;
        }

        /**
         * Runs on the main thread after the fetch. It only logs, so nothing on screen waits for or
         * reacts to the new config.
         */
        @Override
        protected void onPostExecute(Void unused) {
            log("Finalizou  a consulta no servidor");
        }
    }
}
