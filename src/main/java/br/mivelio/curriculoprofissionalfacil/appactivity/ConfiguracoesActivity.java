/*
 * Shows a settings screen whose preference categories can be hidden by boolean intent extras,
 * applies the chosen night mode at once and may show an interstitial ad on leaving. onCreate
 * copies the extras into static flags before super.onCreate, and the nested SettingsFragment reads
 * those statics when it inflates its preferences. The notification category stays visible only
 * when the pais string is values-pt-rBR and the extra allows it. onResume creates the ad manager
 * or reloads its ad, and finish shows the ad if one is loaded.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ConfiguracoesActivity extends AppCompatActivity {
  /**
   * Static so the static SettingsFragment can read them; they default to true and keep the values
   * set by the last onCreate.
   */
  static boolean show_categoria_geral = true;
  static boolean show_categoria_tema = true;
  static boolean show_categoria_notificacao = true;
  static boolean show_categoria_mensagens = true;
  private FirebaseAnalytics analytics;
  private InterstitialManagerCurriculoFacil interstitialManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, which on recreation restores the fragment that reads these flags.
    this.show_categoria_geral = getIntent().getBooleanExtra("KEY_GERAL", true);
    this.show_categoria_tema = getIntent().getBooleanExtra("KEY_TEMA", true);
    this.show_categoria_notificacao = getIntent().getBooleanExtra("KEY_NOTIFICACAO", true);
    this.show_categoria_mensagens = getIntent().getBooleanExtra("KEY_MENSAGENS", true);

    // Example: KEY_NOTIFICACAO true but a pais value other than values-pt-rBR gives false and the
    // category is hidden.
    if(getString(R.string.pais).equals("values-pt-rBR") && this.show_categoria_notificacao){
      this.show_categoria_notificacao = true;
    }else{
      this.show_categoria_notificacao = false;
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);

    // Only the first creation adds the fragment; after recreation the FragmentManager restores the
    // existing one, so adding again would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment())
              .commit();
    }
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    try {
      this.analytics = FirebaseAnalytics.getInstance(this);
    }
    catch (Exception ex) {
    }

  }

  @Override
  protected void onResume(){
    super.onResume();
    chamarIntersticialOnResume();
  }

  @Override
  public void finish(){
    super.finish();
    chamarIntersticialShow();
  }

  //------------------------------------------------------------------------------
  // INSTERSTICIAL
  //------------------------------------------------------------------------------
  public void chamarIntersticialOnResume(){
    if (AdmobCurriculoFacil.showAnuncio){
      if (interstitialManager == null){
        if (AdmobCurriculoFacil.debug){
          Log.i("admobAnuncio2", "OnReume Objeto é null "+getClass().getSimpleName());
        }

        interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
      }else{
        if (!interstitialManager.existAnuncioCarregado()){
          if (AdmobCurriculoFacil.debug){
            Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());
          }
          interstitialManager.carregarAnuncioInterstitial();
        }
      }
    }
  }

  /**
   * Nothing is shown unless ads are enabled and one has finished loading.
   */
  public void chamarIntersticialShow(){
    if (AdmobCurriculoFacil.showAnuncio){
      if (interstitialManager != null && interstitialManager.existAnuncioCarregado()){
        interstitialManager.showAnuncio();
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Names of the intent extras read in onCreate, for callers that open this screen.
   */
  public static final class CategoriaKey{
    public static final String KEY_GERAL = "KEY_GERAL";
    public static final String KEY_TEMA = "KEY_TEMA";
    public static final String KEY_NOTIFICACAO = "KEY_NOTIFICACAO";
    public static final String KEY_MENSAGENS = "KEY_MENSAGENS";
  }

  public static class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      // The keys looked up below must exist in root_preferences_activity_configuracoes, as the
      // results are used without null checks.
      setPreferencesFromResource(R.xml.root_preferences_activity_configuracoes, rootKey);
      PreferenceCategory categoryGeral = (PreferenceCategory)findPreference(
              "category_geral");
      categoryGeral.setVisible(show_categoria_geral);

      PreferenceCategory categoryTema = (PreferenceCategory)findPreference(
              "category_tema");
      categoryTema.setVisible(show_categoria_tema);

      PreferenceCategory categoryNotificacoes = (PreferenceCategory)findPreference(
              "category_notificacao");
      categoryNotificacoes.setVisible(show_categoria_notificacao);

      final Preference listaPreferenceTema = findPreference("modo_obter_do_sistema");
      listaPreferenceTema.setOnPreferenceClickListener(
              new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference arg0) {
                  // Returning false leaves the click to the preference's default handling.
                  return false;
                }
              });

      listaPreferenceTema.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
          // The new value picks the night mode: "modo_obter_do_sistema" follows the system,
          // "modo_escuro" forces dark and any other value forces light.
          String string = newValue.toString();
          if (string.equals("modo_obter_do_sistema")){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
          }else{
            if (string.equals("modo_escuro")){
              AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }else{
              AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
          }
          // Returning true lets the preference store the new value.
          return true;
        }
      });

      // The keys come from string resources, so they follow the resource set the app runs with.
      String c1 = getString(R.string.topic_key_dicas_pais);
      String c2 = getString(R.string.topic_key_noticias_pais);
      String c3 = getString(R.string.menasgens_key_pais);

      final Preference prefs1 = findPreference(c1);
      final Preference prefs2 = findPreference(c2);
      final Preference prefs3 = findPreference(c3);

      // Each of these listeners returns true, so every change is accepted and stored.
      prefs1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
          boolean subscribe = Boolean.parseBoolean(newValue.toString());

          return true;
        }
      });

      prefs2.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
          boolean subscribe = Boolean.parseBoolean(newValue.toString());

          return true;
        }
      });

      prefs3.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
          boolean subscribe = Boolean.parseBoolean(newValue.toString());

          return true;
        }
      });

    }



  }
}
