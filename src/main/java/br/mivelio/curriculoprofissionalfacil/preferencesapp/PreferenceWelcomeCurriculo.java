/*
 * Stores one flag, whether the welcome screen is shown, in its own SharedPreferences file. The
 * constructor loads it, and the setter changes only memory until save() commits. clear() writes
 * false and reloads.
 */
package br.mivelio.curriculoprofissionalfacil.preferencesapp;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWelcomeCurriculo {

    private boolean showTelaWelcomeCurriculo;
    /**
     * A file of its own, separate from the other preference classes.
     */
    public static final String APP_PREFS = "app_prefs_preferencewelcomecurriculo";

    private SharedPreferences prefs;
    private Context context;

    public PreferenceWelcomeCurriculo(Context context) {
        this.context = context;
        load();

    }

    public void load(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        // When the key is missing, the flag is false.
        setShowTelaWelcomeCurriculo(this.prefs.getBoolean("showTelaWelcomeCurriculo",false));
    }

    public void save(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showTelaWelcomeCurriculo", this.isShowTelaWelcomeCurriculo());
        editor.commit();
    }

    public void clear(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showTelaWelcomeCurriculo", false);
        editor.commit();
        // Reloads so the field matches the false just committed.
        load();
    }

    public boolean isShowTelaWelcomeCurriculo() {
        return showTelaWelcomeCurriculo;
    }

    public void setShowTelaWelcomeCurriculo(boolean showTelaWelcomeCurriculo) {
        this.showTelaWelcomeCurriculo = showTelaWelcomeCurriculo;
    }


    @Override
    public String toString() {
        return "PreferenceWelcomeCurriculo{" +
                "showTelaWelcomeCurriculo=" + showTelaWelcomeCurriculo +
                '}';
    }
}
