/*
 * Fetches a JSON configuration over HTTP on a worker thread and copies its values into static
 * fields of AdmobCurriculoFacil. onStartCommand only starts the thread and returns. The thread
 * parses the body only when WebService reports status 200. A parse error or any other status is
 * passed to Utils.enviarEmailServidor. Every path then ends with stopSelf, so each start makes one
 * fetch and the service stops.
 */
package br.mivelio.curriculoprofissionalfacil.appservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.WebService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfigService extends Service {

    public final String TAG = "LoadConfigService";
    public LoadConfigService() { }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // execute() is followed at once by a read of the status code, so the request is treated as
        // blocking. Running it on this thread keeps that wait off the main thread, where
        // onStartCommand is called.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                WebService webService = new WebService("https://server.example/apps/config/CurriculoProfissionalFacil.json",
                         TAG);
                webService.execute();
                if( webService.getCodeServer() == 200 ) {
                    try {
                        JSONObject jsonObject = new JSONObject(webService.getResultString());
                        // getBoolean, getInt and getString throw JSONException when a key is
                        // missing or has the wrong type. The first bad key jumps to the catch:
                        // fields assigned before it keep the new values, and the rest keep
                        // whatever they held before.
                        AdmobCurriculoFacil.showAnuncio = jsonObject.getBoolean("showAnuncio");
                        AdmobCurriculoFacil.tempoShowAnuncioSeconds1 = jsonObject.getInt("tempoShowAnuncioSeconds1");
                        AdmobCurriculoFacil.tempoShowAnuncioSeconds2 = jsonObject.getInt("tempoShowAnuncioSeconds2");
                        AdmobCurriculoFacil.tempoSegundosAumentarAposClique1 = jsonObject.getInt("tempoSegundosAumentarAposClique1");
                        AdmobCurriculoFacil.tempoSegundosAumentarAposClique2 = jsonObject.getInt("tempoSegundosAumentarAposClique2");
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
                        // optBoolean returns false when the key is absent. A config without these
                        // two keys still parses, and these menu flags become false.
                        AdmobCurriculoFacil.flMenuShowFeedback = jsonObject.optBoolean("flMenuShowFeedback",false);
                        AdmobCurriculoFacil.flMenuShowAvaliarApp = jsonObject.optBoolean("flMenuShowAvaliarApp",false);
                        if( AdmobCurriculoFacil.debug ) {

                        }
                    } catch (JSONException e) {
                        // The report carries the exception message followed by
                        // webService.toString(), so the request details travel with the error.
                        Utils.enviarEmailServidor(getApplicationContext(),
                                "ERRO AO PARSE JSON - CONFIG APP ", e.getMessage() + webService.toString());
                    }
                }else{
                    // Every status other than 200 lands here, including whatever getCodeServer
                    // reports when the request itself fails.
                    Utils.enviarEmailServidor(getApplicationContext(),
                            "SERVIDOR  INDISPONIVEL - CONFIG APP - RASTREIO", webService.toString());
                }
                // This is reached after success, parse error or bad status alike, so the service
                // always stops once the single attempt finishes.
                stopSelf();
            }
        });
        thread.start();
        // If the process is killed while started, START_STICKY has the system recreate the service
        // and call this again, possibly with a null intent. The intent is never read, so such a
        // restart simply repeats the fetch.
        return Service.START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
