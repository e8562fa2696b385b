/*
 * Shows the app's about screen with a version label and a button that opens a bottom sheet of
 * feedback subjects. The chosen subject is handled by SpinnerListDialogSheets, the Listener method
 * this activity implements, which opens an email share intent with a matching subject line.
 * Interstitial ads are prepared on every resume and shown when the activity finishes, but only
 * while AdmobCurriculoFacil.showAnuncio is set.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutActivity extends AppCompatActivity implements UtilsListBottomSheetDialog.Listener {

    private FirebaseAnalytics analytics;
    private TextView textViewVersao;

    private InterstitialManagerCurriculoFacil interstitialManager;
    /**
     * Request code passed to the bottom sheet's newInstance.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG = 3375;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.sobre_titulo));
        // Any failure to get the analytics instance is swallowed, so analytics may stay null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        textViewVersao = (TextView) findViewById(R.id.textViewVersao);
        String versao = "v2.2.5-non-native";
        textViewVersao.setText(versao);

        ExtendedFloatingActionButton fabFipeConsultaFormSalvar = findViewById(R.id.fabFipeConsultaFormSalvar);
        fabFipeConsultaFormSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsListBottomSheetDialog dialog;
                // Subject labels and their icons come from two array resources, and the same
                // string is used as both title and subtitle.
                dialog = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG,
                        getString(R.string.sobre_escolha_assunto),
                        getString(R.string.sobre_escolha_assunto),
                        null, false, true, false,
                        R.array.sobre_assunto_arrays_arrays,R.array.sobre_arraunto_icon_array_arrays);
                dialog.show(getSupportFragmentManager(), "");
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        chamarIntersticialOnResume();
    }

    /**
     * Every exit path, including the up arrow through onOptionsItemSelected, runs through here, so
     * the interstitial is offered after super.finish has been called.
     */
    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * On the first resume this only creates the manager. On later resumes it asks for a new ad
     * only when none is loaded, so a loaded ad is not requested again.
     */
    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if(AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + this.getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2",this.getClass().getSimpleName(), this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                if(AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                }
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }

    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            // Shows the ad only if the manager exists and reports a loaded ad; otherwise finishing
            // goes ahead with no ad.
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void SpinnerListDialogSheets(String string, int item) {
        // The label is upper-cased with the default locale before the comparison, so "Enviar
        // sugestão" matches. Any other choice is sent with the bug-report subject.
        if(string.toUpperCase().equals("ENVIAR SUGESTÃO")){
            String assunto = getString(R.string.sobre_assunto_susgestao) + " " + getString(R.string.app_name);
            sendEmailParaMim("" + assunto,getString(R.string.sobre_assunto_msg_email));
        }else{
            String assunto = getString(R.string.sobre_assunto_bug) + " " + getString(R.string.app_name);
            sendEmailParaMim("" + assunto,getString(R.string.sobre_assunto_msg_email));
        }


    }


    public void sendEmailParaMim(String assunto, String texto) {
        try {
            // message/rfc822 together with setPackage limits the share to one mail app and sets
            // the recipient, subject and body. Any exception raised while building or starting the
            // chooser shows a toast instead.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, assunto);
            emailIntent.putExtra(Intent.EXTRA_TEXT, texto);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            startActivity(Intent.createChooser(emailIntent, "Compartilhe usando"));
        }catch ( Exception e){
            Toast.makeText(context,"Seu smartphone não tem o aplivativo gmail.",Toast.LENGTH_SHORT).show();
        }
    }
}
