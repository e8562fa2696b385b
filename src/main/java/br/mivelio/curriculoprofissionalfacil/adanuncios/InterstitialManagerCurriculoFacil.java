/*
 * Keeps up to two interstitial ads loaded for one Activity and shows them under cool-down timers
 * held in static fields of AdmobCurriculoFacil. The constructors start loading at once.
 * carregarAnuncioInterstitial requests the first ad unit and falls back to
 * carregarAnuncioInterstitial2 when the first is switched off or fails to load. Each successful
 * load fills interstitial_1 or interstitial_2 and attaches a full-screen callback that empties the
 * slot when the ad is shown, fails or is dismissed, and stamps the shared show dates on dismissal.
 * showAnuncio prefers the first slot over the second, each only once its timer has elapsed, unless
 * flForcaExibirAnuncio bypasses the timers.
 */
package br.mivelio.curriculoprofissionalfacil.adanuncios;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Date;

/**
 * Classe preparando para carregar e exibir anuncio do tipo intersticial
 */
public class InterstitialManagerCurriculoFacil {

    /**
     * Slots are filled asynchronously by the load callbacks and emptied by the full-screen
     * callbacks. Null means no ad is ready, and showing an ad empties its slot, so each loaded ad
     * is shown at most once.
     */
    private InterstitialAd interstitial_1, interstitial_2;

    /**
     * Used both as the context for loading and as the Activity each ad is shown over.
     */
    private Activity activity;
    /**
     * Only the three-argument constructor sets this. It prefixes every log line, so with the
     * one-argument constructor the prefix is the text null.
     */
    private String NAME_ACTIVITY;
    /**
     * When true, showAnuncio shows whichever slot is filled, first slot first, and ignores both
     * cool-down timers.
     */
    public boolean flForcaExibirAnuncio = false;

    /**
     * Loading starts inside the constructor, so the ad unit keys and switches in
     * AdmobCurriculoFacil are read at construction time. name_activity replaces the default TAG.
     */
    public InterstitialManagerCurriculoFacil(String name_activity, String string_Name_Activity, Activity activity) {
        this.TAG = name_activity;
        this.activity = activity;
        this.NAME_ACTIVITY = string_Name_Activity;
        carregarAnuncioInterstitial();
    }

    /**
     * Leaves TAG at its default and NAME_ACTIVITY null.
     */
    public InterstitialManagerCurriculoFacil(Activity activity) {
        this.activity = activity;
        carregarAnuncioInterstitial();
    }

    /**
     * Field initializers run before the constructor body, so the assignment in the three-argument
     * constructor overrides this default even though it is declared further down.
     */
    private String TAG = "InterstitialManager";

    /**
     * Dizer se existe anuncio intersticial para ser exibido
     */
    public boolean existAnuncioCarregado() {
        // True if either slot holds an ad, even one whose timer would stop showAnuncio from
        // showing it.
        return this.interstitial_1 != null || this.interstitial_2 != null;
    }

    /**
     * Tentar exibir o anuncio intersticial
     */
    public void showAnuncio() {
        // The forced path never consults the timers and returns whether or not an ad was shown.
        if (flForcaExibirAnuncio) {
            if (interstitial_1 != null) {
                interstitial_1.show(activity);
                log("Exibir o alto forçando");
            } else if (interstitial_2 != null) {
                interstitial_2.show(activity);
                log("Exibir o baixo forçando");
            } else {
                log("Mesmo forçando, nao há intersticial para exibir");
            }
            return;
        }

        int qtdNulo = 0;
        if (interstitial_1 == null) {
            qtdNulo++;
        }
        if (interstitial_2 == null) {
            qtdNulo++;
        }
        // With no ad in either slot there is nothing to time, so return before reading the clock.
        if (qtdNulo == 2) {
            if (AdmobCurriculoFacil.debug) {
                log(TAG + "showAnuncio() Sem Interstitial carregado, abortar missao;");
            }
            return;
        }

        // Seconds since dateShowAnuncio1, the moment of the last dismissal of the first slot. A
        // result of -1 is treated like an elapsed interval.
        long tempoAnuncioAlto = Utils.diffSegundos(AdmobCurriculoFacil.dateShowAnuncio1, new Date());

        if (AdmobCurriculoFacil.debug) {
            log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO ALTO: " + tempoAnuncioAlto + " de " + AdmobCurriculoFacil.tempoShowAnuncioSeconds1);
        }
        // For example, with tempoShowAnuncioSeconds1 at 60, an elapsed 45 gives false and 60 gives
        // true.
        boolean pode1 = tempoAnuncioAlto == -1 || tempoAnuncioAlto >= AdmobCurriculoFacil.tempoShowAnuncioSeconds1;

        if (!pode1 && AdmobCurriculoFacil.debug) {
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO ALTO: " + tempoAnuncioAlto + " de " + AdmobCurriculoFacil.tempoShowAnuncioSeconds1);
        }

        long tempoAnuncioBaixo = Utils.diffSegundos(AdmobCurriculoFacil.dateShowAnuncio2, new Date());

        if (AdmobCurriculoFacil.debug) {
            log("showAnuncio() TEMPO QUE EXIBIU O ANUNCIO BAIXO: " + tempoAnuncioBaixo);
        }
        // The second slot has its own limit, but dismissing the second ad also stamps
        // dateShowAnuncio1, so it holds back the first slot too.
        boolean pode2 = (tempoAnuncioBaixo == -1 || tempoAnuncioBaixo >= AdmobCurriculoFacil.tempoShowAnuncioSeconds2);
        if (!pode2 && AdmobCurriculoFacil.debug) {
            log("showAnuncio() AINDA NÃO PODE EXIBIR ANUNCIO BAIXO: " + tempoAnuncioBaixo + " de " + AdmobCurriculoFacil.tempoShowAnuncioSeconds2);
        }
        // The first slot wins whenever it is ready and allowed. The second is only tried
        // otherwise, and if neither qualifies nothing is shown.
        if (interstitial_1 != null && pode1) {
            interstitial_1.show(activity);
            if (AdmobCurriculoFacil.debug) {
                Toast.makeText(activity, TAG + "Exibiu o alto", Toast.LENGTH_SHORT).show();
            }
        } else if (interstitial_2 != null && pode2) {
            interstitial_2.show(activity);
            if (AdmobCurriculoFacil.debug) {
                Toast.makeText(activity, TAG + "Baixo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Carregar o intersticial alto; se ele estiver desativado ou falhar, tentar o baixo
     */
    public void carregarAnuncioInterstitial() {
        log("Chamando carregarAnuncioInterstitial ...");
        // With the first unit switched off, go straight to the second unit.
        if (!AdmobCurriculoFacil.flInterstitial1) {
            carregarAnuncioInterstitial2();
            log("Anuncio intersticial1 (" + AdmobCurriculoFacil.flInterstitial1 + ") nao pode ser carregado. Tentar carregar o intersticial" );
            return;
        }
        long tempoAnuncio = Utils.diffSegundos(AdmobCurriculoFacil.dateShowAnuncio1, new Date());
        if (AdmobCurriculoFacil.debug) {
            log("TEMPO QUE EXIBIU O ANUNCIO ALTO: " + tempoAnuncio);
        }
        // When only this timer blocks the first unit, the second is not tried either, so neither
        // slot loads during the first cool-down.
        if (tempoAnuncio == -1 || tempoAnuncio >= AdmobCurriculoFacil.tempoShowAnuncioSeconds1) {
            if (AdmobCurriculoFacil.debug) {
                log("carregarAnuncioInterstitial() - Tentar Carregar o alto: " + tempoAnuncio);
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            try {
                // The load is asynchronous, and the slot is filled later in onAdLoaded. A
                // showAnuncio call right after construction may therefore find no ad.
                InterstitialAd.load(activity, AdmobCurriculoFacil.key_intersticial_1, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd it) {
                        super.onAdLoaded(it);
                        interstitial_1 = it;
                        interstitial_1.setImmersiveMode(true);
                        log("Carregou o anuncio alto interstitial_1");
                        it.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Dismissal is the only event that restarts the first cool-down. The
                            // slot then stays empty until carregarAnuncioInterstitial runs again.
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitial_1 = null;
                                AdmobCurriculoFacil.dateShowAnuncio1 = new Date();
                                log("O anúncio foi descartado. interstitial_x1");
                            }


                            // A failed show empties the slot without stamping a date, so the timer
                            // is left as it was.
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitial_1 = null;
                                log("O anúncio não foi exibido. interstitial_x1");
                            }

                            // Emptying the slot as soon as the ad appears means a later
                            // showAnuncio call cannot show this same ad again.
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitial_1 = null;
                                log("O anúncio foi exibido o alto.");
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                log("Clicou no anuncio Alto.");
                                // The click counter is shared by both slots. The first limit is
                                // replaced by tempoSegundosAumentarAposClique1, not increased by
                                // it.
                                AdmobCurriculoFacil.anuncioTotalClique += 1;
                                AdmobCurriculoFacil.tempoShowAnuncioSeconds1 = AdmobCurriculoFacil.tempoSegundosAumentarAposClique1;
                                log("Aumentou o tempo em de exibicao do auto para: " + AdmobCurriculoFacil.tempoShowAnuncioSeconds1);

                                // The eleventh click overall, when the count goes from 10 to 11,
                                // clears AdmobCurriculoFacil.showAnuncio. This class itself does
                                // not read that flag.
                                if (AdmobCurriculoFacil.anuncioTotalClique > 10) {
                                    log("Já clicou " + AdmobCurriculoFacil.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                                    AdmobCurriculoFacil.showAnuncio = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        if (AdmobCurriculoFacil.debug) {
                            log("onAdFailedToLoad alto: " + loadAdError.getMessage());
                        }
                        interstitial_1 = null;
                        // A failed first load falls back to the second unit, which has its own
                        // switch and timer.
                        carregarAnuncioInterstitial2();
                    }
                });
            } catch (Exception e) {
            }
        } else {
            if (AdmobCurriculoFacil.debug) {
                log("carregarAnuncioInterstitial() - Ainda não pode carregar o alto e nem o baixo");
            }
        }
    }

    /**
     * Carregar o intersticial baixo, se ativo e se o tempo desde a ultima exibicao permitir
     */
    public void carregarAnuncioInterstitial2() {
        // With the second unit switched off, no interstitial is loaded on this path.
        if (!AdmobCurriculoFacil.flInterstitial2) {
            log("Anuncio intersticial2 (" + AdmobCurriculoFacil.flInterstitial2 + ") nao pode ser carregado. Entao nao vai exibir anuncio do tipo intersticial");
            return;
        }
        long tempoAnuncio = Utils.diffSegundos(AdmobCurriculoFacil.dateShowAnuncio2, new Date());
        if (AdmobCurriculoFacil.debug) {
            log("carregarAnuncioInterstitial2() Tempo de ultima exibição do baixo: " + tempoAnuncio);
        }
        // Same rule as the first unit, measured against dateShowAnuncio2 and
        // tempoShowAnuncioSeconds2.
        if (tempoAnuncio == -1 || tempoAnuncio >= AdmobCurriculoFacil.tempoShowAnuncioSeconds2) {
            if (AdmobCurriculoFacil.debug) {
                log("carregarAnuncioInterstitial2() Carregar o baixo: " + tempoAnuncio);
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            try {

                InterstitialAd.load(activity, AdmobCurriculoFacil.key_intersticial_2, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd it) {
                        super.onAdLoaded(it);
                        interstitial_2 = it;
                        interstitial_2.setImmersiveMode(true);
                        log("Carregou o anuncio baixo interstitial_2");
                        it.setFullScreenContentCallback(new FullScreenContentCallback() {
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitial_2 = null;
                                // Dismissing the second ad restarts both cool-downs. With a first
                                // limit of 60 seconds, for example, the first slot is held back
                                // for 60 seconds after this as well.
                                AdmobCurriculoFacil.dateShowAnuncio2 = new Date();
                                AdmobCurriculoFacil.dateShowAnuncio1 = new Date();
                                if (AdmobCurriculoFacil.debug) {
                                    log("O anúncio foi descartado. interstitial_2");
                                }
                            }


                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitial_2 = null;
                                if (AdmobCurriculoFacil.debug) {
                                    log("O anúncio não foi exibido. interstitial_2");
                                }
                            }

                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                interstitial_2 = null;
                                if (AdmobCurriculoFacil.debug) {
                                    log("O anúncio foi exibido o baixo.");
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                if (AdmobCurriculoFacil.debug) {
                                    log("Clicou no anuncio baixo.");
                                }
                                AdmobCurriculoFacil.anuncioTotalClique += 1;
                                // Shares the counter and the threshold of 10 with the first slot,
                                // but replaces only the second limit, using
                                // tempoSegundosAumentarAposClique2.
                                AdmobCurriculoFacil.tempoShowAnuncioSeconds2 = AdmobCurriculoFacil.tempoSegundosAumentarAposClique2;
                                log("Aumentou o tempo em de exibicao do baixo para: " + AdmobCurriculoFacil.tempoShowAnuncioSeconds2);

                                if (AdmobCurriculoFacil.anuncioTotalClique > 10) {
                                    log("Já clicou " + AdmobCurriculoFacil.anuncioTotalClique + ", então desativar o anuncio temporariamente.");
                                    AdmobCurriculoFacil.showAnuncio = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // There is no further fallback, so after both units fail to load both
                        // slots stay empty.
                        interstitial_2 = null;
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown synchronously by the load call are reported through
                // Utils.sendEmailParaMim, with their message in the body.
                Utils.sendEmailParaMim(activity, "Erro ao carregar intersticial", "Ocorreu um erro ao carregar o anúncio intersticial: " + e.getMessage());
            }
        } else {
            if (AdmobCurriculoFacil.debug) {
                log("carregarAnuncioInterstitial2() ainda não pode carregar o baixo: " + tempoAnuncio);
            }
        }
    }

    private void log(String message) {
        // Checked here as well, so nothing is logged while debug is false, even from call sites
        // that do not test it themselves.
        if (AdmobCurriculoFacil.debug) {
            String log = NAME_ACTIVITY + "::"  + getClass().getSimpleName() + ": " + message;
            // Every line uses the fixed tag admobAnuncio2. The activity name and class name inside
            // the message tell the instances apart.
            Log.i("admobAnuncio2", log);
        }
    }
}
