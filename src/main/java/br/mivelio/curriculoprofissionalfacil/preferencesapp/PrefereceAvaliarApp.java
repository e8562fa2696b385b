/*
 * Keeps an access counter and rating-related flags in their own SharedPreferences file. The
 * constructor loads the stored values, setters change only memory, save() commits them and clear()
 * writes defaults and reloads. The static exibirDialogAvaliar reads a fresh instance to decide
 * whether to ask for a rating.
 */
package br.mivelio.curriculoprofissionalfacil.preferencesapp;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefereceAvaliarApp {

    private int totalAcessoApp;
    private boolean jaAvaliouApp;
    /**
     * Both of these flags default to true when absent, unlike the counter and jaAvaliouApp.
     */
    private boolean flPrimeiraConsultaPlaca;
    private boolean flPrimeiraConsultaFipe;


    /**
     * A separate file from "app_prefs", so these keys do not mix with AppPreference.
     */
    public static final String APP_PREFS = "app_prefs_prefereceavaliarapp";

    private SharedPreferences prefs;
    private Context context;

    public PrefereceAvaliarApp(Context context) {
        this.context = context;
        load();

    }

    public void load(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        setTotalAcessoApp(this.prefs.getInt("totalAcessoApp",0));
        setJaAvaliouApp(this.prefs.getBoolean("jaAvaliouApp",false));
        setFlPrimeiraConsultaPlaca(this.prefs.getBoolean("flPrimeiraConsultaPlaca",true));
        setFlPrimeiraConsultaFipe(this.prefs.getBoolean("flPrimeiraConsultaFipe",true));
    }

    public void save(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("totalAcessoApp", this.getTotalAcessoApp());
        editor.putBoolean("jaAvaliouApp",  this.isJaAvaliouApp());
        editor.putBoolean("flPrimeiraConsultaPlaca",  this.isFlPrimeiraConsultaPlaca());
        editor.putBoolean("flPrimeiraConsultaFipe",  this.isFlPrimeiraConsultaFipe());
        editor.commit();
    }

    /**
     * Reloading after the commit makes the fields match the defaults just written.
     */
    public void clear(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("totalAcessoApp", 0);
        editor.putBoolean("jaAvaliouApp",false);
        editor.putBoolean("flPrimeiraConsultaPlaca",  true);
        editor.putBoolean("flPrimeiraConsultaFipe",  true);
        editor.commit();
        load();
    }

    public int getTotalAcessoApp() {
        return totalAcessoApp;
    }

    public void setTotalAcessoApp(int totalAcessoApp) {
        this.totalAcessoApp = totalAcessoApp;
    }

    public boolean isJaAvaliouApp() {
        return jaAvaliouApp;
    }

    public void setJaAvaliouApp(boolean jaAvaliouApp) {
        this.jaAvaliouApp = jaAvaliouApp;
    }

    public boolean isFlPrimeiraConsultaPlaca() {
        return flPrimeiraConsultaPlaca;
    }

    public void setFlPrimeiraConsultaPlaca(boolean flPrimeiraConsultaPlaca) {
        this.flPrimeiraConsultaPlaca = flPrimeiraConsultaPlaca;
    }

    public boolean isFlPrimeiraConsultaFipe() {
        return flPrimeiraConsultaFipe;
    }

    public void setFlPrimeiraConsultaFipe(boolean flPrimeiraConsultaFipe) {
        this.flPrimeiraConsultaFipe = flPrimeiraConsultaFipe;
    }

    /**
     * Retorna se deve exibir o pedido de avaliação: somente se o usuário ainda não avaliou
     * e o total de acessos for múltiplo de 3.
     */
    public static boolean exibirDialogAvaliar(Context context) {
        // A new instance reads from disk, so values set on another instance but not saved are not
        // seen here.
        PrefereceAvaliarApp app = new PrefereceAvaliarApp(context);
        if(app.isJaAvaliouApp()){
            return false;
        }
        // Example: a total of 0 or 6 gives remainder 0 and shows the prompt, while 4 gives 1 and
        // skips it. Because a count of 0 qualifies, the prompt appears before any access is
        // counted.
        int sumError = app.getTotalAcessoApp() % 3;
        return (sumError == 0);
    }

    @Override
    public String toString() {
        return "PrefereceAvaliarApp{" +
                "totalAcessoApp=" + totalAcessoApp +
                "jaAvaliouApp=" + jaAvaliouApp +
                "flPrimeiraConsultaPlaca=" + flPrimeiraConsultaPlaca +
                "flPrimeiraConsultaFipe=" + flPrimeiraConsultaFipe +
                '}';
    }
}
