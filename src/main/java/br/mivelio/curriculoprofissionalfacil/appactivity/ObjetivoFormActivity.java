/*
 * Lets the user edit the candidate's career objective and moves between neighbouring form screens.
 * onCreate reads a Candidato from the intent extra "candidato", fills the text field, and labels
 * the previous and next buttons with the names of the neighbouring topics. A TextWatcher sets
 * ALTERACAO_FORM, so back and Up can ask through ConfirmacaoSalvarSemSairFragment before leaving.
 * The dialog's callback then saves or discards. The suggestion end icon opens a bottom sheet, and
 * its choice comes back through SpinnerListDialogSheets, matched by request code. Next and
 * previous save through CandidatoDAO, start the activity named by the neighbouring topic, and
 * finish; ad objects exist only when AdmobCurriculoFacil.showAnuncio is true at creation.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ObjetivoFormActivity extends AppCompatActivity
        implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {
    /**
     * Topic of this screen; topicoUsuarioPrev and topicoUsuarioNext come from getNextAndPrev at
     * indexes 0 and 1 and drive both the button labels and navigation.
     */
    TopicoUsuario topicoUsuario;
    TopicoUsuario topicoUsuarioPrev;
    TopicoUsuario topicoUsuarioNext;
    private Button btnPreview;
    private Button btnNext;
    private CandidatoDAO candidatoDAO;
    private Candidato candidato;

    private Context context;
    private FirebaseAnalytics analytics;
    private static final String TAG = "AdmobAnuncio";

    private InterstitialManagerCurriculoFacil interstitialManager;
    private AdBannerManager adBannerManager;
    /**
     * Becomes true on the first text change after the watcher is attached and never goes back to
     * false; while true, leaving through back or Up shows the confirmation dialog instead of
     * finishing.
     */
    private boolean ALTERACAO_FORM = false;

    /**
     * Identifies the objectives bottom sheet, so SpinnerListDialogSheets ignores results that
     * carry any other request code.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_OBJETIVOS = 5451;

    private TextInputLayout editTextObjetivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objetivo_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        context = this;
        // If analytics setup throws, the exception is swallowed and analytics stays null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        editTextObjetivo = (TextInputLayout) findViewById(R.id.editTextObjetivo);

        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager = new InterstitialManagerCurriculoFacil(
                    "admobAnuncio2",
                    getClass().getSimpleName(),
                    this);
        }

        candidatoDAO = CandidatoDAO.getInstance(context);
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        // Looks up the candidate's topic with key 2; its neighbours are resolved relative to this
        // candidate.
        topicoUsuario = candidato.getTopicoUsuario(context, 2);
        List<TopicoUsuario> lista = topicoUsuario.getNextAndPrev(context, candidato);
        topicoUsuarioPrev = lista.get(0);
        topicoUsuarioNext = lista.get(1);
        if (candidato != null) {
            editTextObjetivo.getEditText().setText(candidato.getObjetivo());
            btnPreview = (Button) findViewById(R.id.objetivoBtnPreview);
            btnNext = (Button) findViewById(R.id.objetivoBtnNext);
            btnPreview.setText(topicoUsuarioPrev.getTopicoNome());
            btnNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        setTitle(topicoUsuario.getTopicoNome());

        alteracaoCampo();
        anuncioLocal();
        addImageSugeste();
        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(
                    this,
                    "admobAnuncio2",
                    getClass().getSimpleName());
        }


        // Registered last, once the view fields exist, because the back callback reads
        // ALTERACAO_FORM and may open the dialog.
        onBackPressedNovo();

    }

    @Override
    public void finish() {
        // The activity is finished first and the interstitial is shown afterwards, only if a
        // manager was created and already holds a loaded ad.
        super.finish();

        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null)
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item and Up are checked independently, and every item returns true, so the
        // event is always marked as handled.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == android.R.id.home) {
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * The View argument is unused, which is why the menu handler can pass null.
     */
    public void actionButtonSave(View v) {
        if (save())
            finish();
    }

    public void addImageSugeste() {
        editTextObjetivo.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text and the cargos_array resource; the picked entry returns
                // through SpinnerListDialogSheets tagged with
                // REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_OBJETIVOS.
                UtilsListBottomSheetDialog.newInstance(
                        REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_OBJETIVOS,
                        editTextObjetivo.getEditText().getText().toString(),
                        "Algumas opções de cargos",
                        null,
                        false,
                        true,
                        false,
                        R.array.cargos_array,
                        0,
                        null,
                        true
                ).show(getSupportFragmentManager(), "");


            }
        });

    }

    public boolean save() {
        // Stores the trimmed text, for example "  Analista  " becomes "Analista"; the method
        // returns true right after the update and toast.
        candidato.setObjetivo(editTextObjetivo.getEditText().getText().toString().trim() );

        candidatoDAO.updade(candidato);
        Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {
        // Builds a fully qualified class name from the app package and the topic's className, for
        // example package p and class X give "p.X". It then creates an instance only to obtain its
        // Class for the Intent. Any of the three reflection failures shows a toast prefixed 1, 2
        // or 3, and no activity starts.
        Topico topico = topicoUsuario.getTopico(context);
        String packageClassName = Utils.getPacote(context) + "." + topico.getClassName();
        Activity activity;
        try {
            activity = (Activity) Class.forName(packageClassName).newInstance();
            Intent it = new Intent(context, activity.getClass());
            it.putExtra("candidato", candidato);
            startActivity(it);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    public void actionNext(View v) {
        if (save()) {
            intentNexOrPrev(topicoUsuarioNext);
            // Next uses the exit2/enter2 animation pair, set after startActivity and before finish
            // so it applies to this transition.
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
            finish();
        } else {
            Toast.makeText(context, getResources().getString(R.string.salvo_not_sucesso), Toast.LENGTH_SHORT).show();
        }
    }

    public void actionPrev(View v) {
        // Unlike actionNext, the result of save is ignored here, so navigation always proceeds.
        save();
        intentNexOrPrev(topicoUsuarioPrev);
        overridePendingTransition(R.anim.exit, R.anim.enter);
        finish();
    }


    public void anuncioLocal() {
        // parseBoolean yields true only for "true" in any letter case; any other resource value
        // leaves the local-ad section as the layout defines it.
        boolean isBrasil = Boolean.parseBoolean(getString(R.string.is_brasil));
        if (isBrasil == true) {
            LinearLayout linearAnuncioLocal = findViewById(R.id.linearLayoutAnuncioLocal);
            linearAnuncioLocal.setVisibility(View.GONE);
            Button buttonAnuncioLocal = findViewById(R.id.buttonAnuncioLocal);
            buttonAnuncioLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a fixed URL with ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=br.com.mms.harpacrista")));
                }
            });

        }
    }

    public void onBackPressedNovo() {
        // Enabled from the start and bound to this activity's lifecycle, so it takes over the
        // default back behaviour.
        getOnBackPressedDispatcher().addCallback(ObjetivoFormActivity.this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                } else {
                    finish();
                }


            }
        });
    }

    public void addDialogConfirSaveFragment(String title, int index) {
        // Create an instance of the dialog fragment and show it
        FragmentManager fm = getSupportFragmentManager();
        // The index given here is passed to the dialog; the callback below never reads its
        // requestCode.
        ConfirmacaoSalvarSemSairFragment dialog = ConfirmacaoSalvarSemSairFragment.newInstance(title, index);
        dialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean escolha, int requestCode) {
        // Choosing to save finishes only when save returns true; declining discards the edits and
        // finishes.
        if (escolha) {
            if (save()) {
                finish();
            }
        } else {
            finish();
        }
    }

    public void alteracaoCampo() {

        // Fields added to this list get the same change tracking.
        List<TextInputLayout> listEditTextInputLayout = new ArrayList<>();
        listEditTextInputLayout.add(editTextObjetivo);

        for (int i = 0; i < listEditTextInputLayout.size(); i++)
            listEditTextInputLayout.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on any edit, including setText from a bottom-sheet choice, even when
                    // the new text equals the old.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

    }

    @Override
    public void SpinnerListDialogSheets(String opcaoSelecionada, int requestCode) {
        // Replaces the whole field text with the picked option, which in turn sets ALTERACAO_FORM.
        if (requestCode == this.REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_OBJETIVOS) {
            editTextObjetivo.getEditText().setText(opcaoSelecionada);
        }
    }
}
