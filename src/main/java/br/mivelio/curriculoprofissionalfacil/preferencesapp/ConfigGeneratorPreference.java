/*
 * Holds the four page margins for PDF generation, loaded from and saved to the "app_prefs"
 * SharedPreferences file. The fields start at the default constants, and the constructor then
 * overwrites them with the stored values through load(). The static helpers turn margin values
 * into page points.
 */
package br.mivelio.curriculoprofissionalfacil.preferencesapp;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigGeneratorPreference {

    public static final float float_margens_esquera_default = 2F;
    public static final float float_margens_direita_default = 1.5F;
    public static final float float_margens_superior_default = 2F;
    public static final float float_margens_inferior_default = 1F;

    /**
     * These bounds are not applied by load() or by the setters in this class.
     */
    public static final float MARGENS_LIMITE_MENOS = 0.5F;
    public static final float MARGENS_LIMITE_MAIS = 4.0F;


    public static final String APP_PREFS = "app_prefs";

    private SharedPreferences prefs;

    private float margensEsquerda = float_margens_esquera_default;

    private float margensDireita = float_margens_direita_default;
    private float margensSuperior = float_margens_superior_default;
    private float margensInferior = float_margens_inferior_default;

    private Context context;

    public ConfigGeneratorPreference(Context context) {
        this.context = context;
        load();
    }

    /**
     * Exact float equality works here because defaults are stored and read back as the same float
     * values. For example, 1.5F written with putFloat reads back as exactly 1.5F.
     */
    public boolean checkButtonDefault() {
        return (this.getMargensEsquerda()==ConfigGeneratorPreference.float_margens_esquera_default &&
                this.getMargensDireita()==ConfigGeneratorPreference.float_margens_direita_default &&
                this.getMargensSuperior()==ConfigGeneratorPreference.float_margens_superior_default &&
                this.getMargensInferior()==ConfigGeneratorPreference.float_margens_inferior_default
        );
    }

    /**
     * A missing key falls back to its default, so the first run yields 2, 1.5, 2 and 1.
     */
    public void load(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        setMargensEsquerda(this.prefs.getFloat("margensEsquerda",float_margens_esquera_default));
        setMargensDireita(this.prefs.getFloat("margensDireita",float_margens_direita_default));
        setMargensSuperior(this.prefs.getFloat("margensSuperior",float_margens_superior_default));
        setMargensInferior(this.prefs.getFloat("margensInferior",float_margens_inferior_default));
    }



    public void save(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("margensEsquerda",  this.getMargensEsquerda());
        editor.putFloat("margensDireita",  this.getMargensDireita());
        editor.putFloat("margensSuperior",  this.getMargensSuperior());
        editor.putFloat("margensInferior",  this.getMargensInferior());
        editor.commit();
    }

    /**
     * Writes the defaults to disk only. Unlike the other preference classes, it does not call
     * load(), so the in-memory margins stay unchanged until load() runs.
     */
    public void clear(){
        this.prefs = context.getSharedPreferences(APP_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("margensEsquerda",  float_margens_esquera_default);
        editor.putFloat("margensDireita",  float_margens_direita_default);
        editor.putFloat("margensSuperior",  float_margens_superior_default);
        editor.putFloat("margensInferior",  float_margens_inferior_default);
        editor.commit();
    }

    public float getMargensEsquerda() {
        return margensEsquerda;
    }

    public void setMargensEsquerda(float margensEsquerda) {
        this.margensEsquerda = margensEsquerda;
    }

    public float getMargensDireita() {
        return margensDireita;
    }

    public void setMargensDireita(float margensDireita) {
        this.margensDireita = margensDireita;
    }

    public float getMargensSuperior() {
        return margensSuperior;
    }

    public void setMargensSuperior(float margensSuperior) {
        this.margensSuperior = margensSuperior;
    }

    public float getMargensInferior() {
        return margensInferior;
    }

    public void setMargensInferior(float margensInferior) {
        this.margensInferior = margensInferior;
    }


    @Override
    public String toString() {
        return "ConfigGeradorPreference{" +
                "margensEsquerda=" + margensEsquerda +
                ", margensDireita=" + margensDireita +
                ", margensSuperior=" + margensSuperior +
                ", margensInferior=" + margensInferior +
                '}';
    }

    // Converte centímetros em pontos da página (595 pontos equivalem a 21 cm)
    public static float getMarginToCentimentro(float centimetros){
        // Example: 2 cm gives 595 × 2 / 21 ≈ 56.67 points, and the 1.5 right default gives 42.5.
        return (595F * centimetros) / (float) 21;
    }

    /**
     * Shifts a margin by the gap between two reference positions. Example: margem 10,
     * margem_1_foto 30, margem_1_left_painel 20 gives 10 + (30 − 20) = 20.
     */
    public static float getMarginToFoto(float margem, float margem_1_foto, float margem_1_left_painel) {
        return margem + (margem_1_foto-margem_1_left_painel);
    }
}
