/*
 * Shows the policy and terms screen, where a floating button opens a bottom sheet of subjects. The
 * chosen subject either opens the terms page or the privacy page through ACTION_VIEW; any other
 * choice builds a contact email. While ads are enabled, onResume creates the interstitial manager
 * or reloads an ad when none is loaded, and finish shows the ad if one is ready.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class PolicyTermsActivity
        extends AppCompatActivity implements UtilsListBottomSheetDialog.Listener {
    private InterstitialManagerCurriculoFacil interstitialManager;
    private TextView textViewVersao;
    private Context context;
    /**
     * Passed to the bottom sheet, but SpinnerListDialogSheets does not check it and branches only
     * on the option text.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG = 8499;
    private FirebaseAnalytics analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_terms);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        context = this;

        // Analytics setup failures are swallowed, leaving the field null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }


        ExtendedFloatingActionButton extendedFloatingActionButton = findViewById(R.id.fabFipeConsultaFormSalvar);
        extendedFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No preselected value is given; the subject list and its icons come from two
                // parallel array resources.
                UtilsListBottomSheetDialog.newInstance(
                        REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG,
                        null,
                        getString(R.string.politica_termos_escolha_uma_opcao),
                        null,
                        false,
                        true,
                        false,
                        R.array.politica_termos_assunto_arrays_arrays,
                        R.array.politica_termos_assunto_icon_array_arrays
                        ).show(getSupportFragmentManager(), "");

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen can trigger another
        // ad load.
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the ad appears as this screen closes.
        chamarIntersticialShow();

    }


    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            // The first resume creates the manager; later resumes call carregarAnuncioInterstitial
            // only when existAnuncioCarregado reports no loaded ad.
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug)
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2",
                        getClass().getSimpleName(),
                        this);
            } else {
                if (interstitialManager.existAnuncioCarregado() == false) {
                    if (AdmobCurriculoFacil.debug)
                        Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }


            }
        }
    }

    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After finishing, the event still goes to the superclass handler.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void SpinnerListDialogSheets(String opcaoSelecionada, int requestCode) {

        // Comparison is on the uppercased option, so "Termos e condições" matches. toUpperCase
        // uses the default locale. Any option other than the two matched texts falls through to
        // the email branch.
        if (opcaoSelecionada.toUpperCase().equals("TERMOS E CONDIÇÕES")) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("https://docs.example/apps/CurriculoProfissionalFacil/CurriculoProfissionalFacil-termo-e-codicao.html"));
            startActivity(it);
        } else if (opcaoSelecionada.toUpperCase().equals("POLÍTICA DE PRIVACIDADE")) {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("https://docs.example/apps/CurriculoProfissionalFacil/CurriculoProfissionalFacil-politica-e-privacidade.html"));
            startActivity(it);
        } else {
            String msg = "...";
            String subject = getString(R.string.politica_termos_fale_conosco)+" "+getString(R.string.app_name);
            sendEmailParaMim("" + subject, msg);
        }
    }




    public void sendEmailParaMim(final String subject, final String msg) {
        try {
            Intent it = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type with a fixed package and recipient narrows the send to an
            // email app. Any exception while starting the chooser is caught and shown as a toast.
            it.setType("message/rfc822");
            it.setPackage("com.google.android.gm");
            it.putExtra(Intent.EXTRA_SUBJECT, subject);
            it.putExtra(Intent.EXTRA_TEXT, msg);
            it.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@mail.example"});
            startActivity(Intent.createChooser(it, "Compartilhe usando" /*Select sharing method*/));
        } catch (Exception e) {
            Toast.makeText(context, "Seu smartphone não tem o aplivativo gmail.", Toast.LENGTH_SHORT).show();
        }

    }

}
