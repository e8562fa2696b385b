/*
 * Sends one of several requests to a server endpoint, chosen by an integer extra stored under
 * TAG_NAME. onStartCommand reads that code. For codes 1, 9 and 8 it copies any string extras it
 * needs and runs func1, funcEnviarEmail or func8 on a new thread. Each of those posts a "func"
 * parameter plus its arguments through WebService and then calls stopSelf. Codes 6 and 7 start no
 * work and leave the service running. Any other code, including a missing extra, stops it at once.
 */
package br.mivelio.curriculoprofissionalfacil.appservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import br.mivelio.curriculoprofissionalfacil.utils.WebService;

public class ServidorFuncService extends Service {
    public ServidorFuncService() {
    }

    String urlServer = "https://server.example/apps/CurriculoProfissionalFacil/email.php?func=getFunc2&idioma=pt_BR";
    String TAG = "servidorFunc";
    String URL_SERVIDOR = "https://server.example/apps/CurriculoProfissionalFacil/email.php";

    /**
     * Intent extra key under which callers put one of the EXEC_ codes below.
     */
    public static String TAG_NAME = "PARAMENTRO_FUNC_SERVER";
    public static int EXEC_FUNC1 = 1;
    public static int EXEC_FUNC2 = 2;
    public static int EXEC_FUNC3 = 3;
    public static int EXEC_FUNC4 = 4;

    public static int EXEC_FUNC6 = 6;
    public static int EXEC_FUNC_ANUNCIO = 7;
    public static int EXEC_FUNC8 = 8;

    public static int EXEC_funcEnviarEmail = 9;

    /**
     * Holds the code from the latest start request and is overwritten on each onStartCommand call.
     */
    public int paramentroExecute = 0;
    public String MENSAGEM_ERROR = "";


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
        try {
            // getExtras() is null for an intent without extras, and the intent itself is null on a
            // START_STICKY restart. Either NullPointerException is caught here and becomes 0,
            // which reaches the final else and stops the service.
            paramentroExecute = intent.getExtras().getInt(TAG_NAME, 0);
        } catch (Exception e) {
            paramentroExecute = 0;
        }
        if( paramentroExecute == EXEC_FUNC1 ) {
            MENSAGEM_ERROR = intent.getExtras().getString("mensagem", null);
            // The value is copied into a final local because the anonymous Runnable can only
            // capture effectively final variables. The copy also keeps a later start from changing
            // the message this thread sends.
            final String mensagemErro_ = MENSAGEM_ERROR;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    func1(mensagemErro_);
                }
            });
            thread.start();
        }else
        if( paramentroExecute == EXEC_funcEnviarEmail ) {
            // Both extras default to "", so funcEnviarEmail never receives null for a missing key.
            final String assunto_ = intent.getExtras().getString("assunto", "");;
            final String mensagem_ = intent.getExtras().getString("mensagem", "");;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    funcEnviarEmail(assunto_,mensagem_);
                }
            });
            thread.start();
        }else
        if( paramentroExecute == EXEC_FUNC6 || paramentroExecute == EXEC_FUNC_ANUNCIO ) {
            // nothing to do for these, the service keeps running
        }else
        if( paramentroExecute == EXEC_FUNC8 ) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    func8();
                }
            });
            thread.start();
        }else{
            // Codes 2, 3, 4, 0 and any unlisted value end here.
            stopSelf();
        }

        // After a restart with a null intent the code becomes 0, so the recreated service stops
        // itself immediately.
        return Service.START_STICKY;
    }


    /**
     * Runs on the worker thread started in onStartCommand. stopSelf is reached whether or not the
     * status is 200. Without a start id, stopSelf ends the service as a whole.
     */
    public void func1(String mensagem){
        WebService webService = new WebService(URL_SERVIDOR, TAG);
        webService.addParam("func", "getFunc1");
        webService.addParam("msg_error", mensagem);
        webService.execute();
        if( webService.getCodeServer() == 200 ) {
            String Resultado = webService.getResultString().trim();
            if( Resultado.equals("true") ) {

            }else{

            }
        }
        stopSelf();
    }
    /**
     * Same flow as func1, posting func=getFuncEmail with the subject and message taken from the
     * intent.
     */
    public void funcEnviarEmail(String assunto, String mensagem){
        WebService webService = new WebService(URL_SERVIDOR, TAG);
        webService.addParam("func", "getFuncEmail");
        webService.addParam("assunto", assunto);
        webService.addParam("mensagem", mensagem);
        webService.execute();
        if( webService.getCodeServer() == 200 ) {
            String Resultado = webService.getResultString().trim();
            if( Resultado.equals("true") ) {

            }else{

            }
        }
        stopSelf();
    }

    /**
     * The status is not inspected here; the service stops as soon as execute() returns.
     */
    public void func8(){
        WebService webService = new WebService(URL_SERVIDOR, TAG);
        webService.addParam("func", "getFunc8");
        webService.execute();
        stopSelf();
    }




    /**
     * Returning null means clients calling bindService never receive a binder; the service is
     * driven only through onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        return null;
    }
}
