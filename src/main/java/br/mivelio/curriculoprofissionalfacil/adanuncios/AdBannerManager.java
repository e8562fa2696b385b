/*
 * Shows a single adaptive banner by trying three ad units in turn: carregarAdView1, then
 * carregarAdView2, then carregarAdView3. A step is skipped when its static flag is off, and the
 * chain moves on when a load fails. The constructor creates the three AdViews, ties their
 * destruction to the host activity's destroy event, hides all three containers and starts the
 * chain. When a banner loads, its container is shown and the other two are hidden.
 */
package br.mivelio.curriculoprofissionalfacil.adanuncios;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import br.mivelio.curriculoprofissionalfacil.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdBannerManager {

    private Activity activity;
    private String TAG ="";
    private String NOME_ACTIVITY ="";

    private AdView adView1;
    private AdView adView2;
    private AdView adView3;
    private FrameLayout adContainerView1;
    private FrameLayout adContainerView2;
    private FrameLayout adContainerView3;


    /**
     * Must be built after the activity has set a layout containing the three container ids,
     * because their visibility is set at once.
     */
    public AdBannerManager(Activity activity, String TAG, String NOME_ACTIVITY) {
        this.activity = activity;
        this.TAG = TAG;
        this.NOME_ACTIVITY = NOME_ACTIVITY;

        adView1 = new AdView(activity);
        adView2 = new AdView(activity);
        adView3 = new AdView(activity);

        // Application callbacks receive events from every activity, so the handler acts only for
        // the host activity. It unregisters itself there so the Application no longer references
        // this manager or the activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) {
                if (a != AdBannerManager.this.activity) return;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                adView1.destroy();
                adView2.destroy();
                adView3.destroy();
            }
        });

        adContainerView1 = activity.findViewById(R.id.ad_view_container_1);
        adContainerView2 = activity.findViewById(R.id.ad_view_container_2);
        adContainerView3 = activity.findViewById(R.id.ad_view_container_3);

        adContainerView1.setVisibility(View.GONE);
        adContainerView2.setVisibility(View.GONE);
        adContainerView3.setVisibility(View.GONE);

        log(""  );
        log("Iniciou  AdBannerManager"  );

        carregarAdView1();
    }

    /**
     * Each step adds its AdView to its container, so each is meant to run once per manager,
     * because a view can have only one parent. The next step runs either when this step's flag is
     * off or from the failure callback.
     */
    public void carregarAdView1() {

        if (!AdmobCurriculoFacil.flBannerCarregar1){
            log("AdmobCurriculoFacil.flBannerCarregar1 está: " + AdmobCurriculoFacil.flBannerCarregar1  );
            log("Então tentar carregar o carregarAdView2()"   );
            carregarAdView2();
            return;
        }

        adView1.setAdUnitId(activity.getString(R.string.ad_banner_1));
        adContainerView1.addView(adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView1.setAdSize(adSize);

        adView1.loadAd(adRequest);
        adView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                log("Carregou o banner 1" );
                adView1.setVisibility(View.VISIBLE);
                // The container starts hidden in the constructor and is revealed only after a
                // successful load.
                adContainerView1.setVisibility(View.VISIBLE);

                if(adContainerView2!=null) adContainerView2.setVisibility(View.GONE);
                if(adContainerView3!=null) adContainerView3.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                log("Falha ao carregar banner 1"  );
                carregarAdView2();
            }
        });
    }

    /**
     * Second fallback. It is reached when banner 1 is disabled or fails, and it passes on to
     * banner 3 in the same cases.
     */
    public void carregarAdView2() {
        if (!AdmobCurriculoFacil.flBannerCarregar2){
            log("AdmobCurriculoFacil.flBannerCarregar2 está: " + AdmobCurriculoFacil.flBannerCarregar2  );
            log("Então tentar carregar o carregarAdView3()"   );
            carregarAdView3();
            return;
        }

        adView2.setAdUnitId(activity.getString(R.string.ad_banner_2));
        adContainerView2.addView(adView2);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView2.setAdSize(adSize);

        adView2.loadAd(adRequest);
        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                log("Carregou o banner 2" );
                adView2.setVisibility(View.VISIBLE);
                adContainerView2.setVisibility(View.VISIBLE);

                if(adContainerView1!=null) adContainerView1.setVisibility(View.GONE);
                if(adContainerView3!=null) adContainerView3.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                log("Falha ao carregar banner 2"  );
                carregarAdView3();
            }
        });
    }


    /**
     * Last step of the chain. When it is disabled or fails, no banner is shown and every container
     * stays hidden.
     */
    public void carregarAdView3() {
        if (!AdmobCurriculoFacil.flBannerCarregar3){
            log("AdmobCurriculoFacil.flBannerCarregar3 está: " + AdmobCurriculoFacil.flBannerCarregar3  );
            log("Então não vai exibir o banner"  );
            return;
        }

        adView3.setAdUnitId(activity.getString(R.string.ad_banner_3));
        adContainerView3.addView(adView3);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView3.setAdSize(adSize);

        adView3.loadAd(adRequest);
        adView3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                log("Carregou o banner 3" );
                adView3.setVisibility(View.VISIBLE);
                adContainerView3.setVisibility(View.VISIBLE);

                if(adContainerView1!=null) adContainerView1.setVisibility(View.GONE);
                if(adContainerView2!=null) adContainerView2.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (AdmobCurriculoFacil.debug){
                    log(" Falha ao carregar banner 3, entao acabou de tentar carregar."  );
                }
            }
        });
    }


    /**
     * Computes the screen width in dp as widthPixels / density. For example, 1080 px at density
     * 2.625 gives 411 dp, which is truncated. The anchored adaptive banner size for the current
     * orientation is then requested at that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Logs under the shared AdmobCurriculoFacil TAG, prefixed with the host activity name, and
     * only when debug is on.
     */
    private void log(String msg){
        if(AdmobCurriculoFacil.debug) {
            Log.i(AdmobCurriculoFacil.TAG, NOME_ACTIVITY + "::" + getClass().getSimpleName() + ": " + msg);
        }
    }
}
