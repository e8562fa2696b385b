/*
 * Lets the user create, edit or delete one language entry (language, level and optional
 * institution) tied to a candidate, passed in through Intent extras. onCreate reads the extras and
 * fills the form, then registers change watchers and back handling. Saving or deleting can start
 * from the toolbar menu, from the Up button or from system back. Leaving with unsaved edits, or
 * deleting, opens a confirmation dialog that calls back with a request code saying which question
 * it asked. Interstitial ads are prepared in onResume and shown from finish, so every path that
 * closes the screen can display one.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements two callbacks: the confirmation dialog's answer and the bottom sheet's picked item.
 */
public class IdiomaFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {

    private FirebaseAnalytics analytics;
    private IdiomaDAO idiomaDAO;
    private TopicoUsuario topicoUsuario;
    private Idioma idioma;
    private TextInputLayout textInputLayoutIdioma;
    private TextInputLayout textInputLayoutIdiomaNivel;
    private TextInputLayout textInputLayoutInstituicao;
    private Candidato candidato;
    /**
     * Request code given to the language bottom sheet and checked in SpinnerListDialogSheets, so
     * only that sheet's choice is written into the language field.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_IDIOMA_OPCAO = 5451;
    private CandidatoDAO candidatoDAO;
    Context context = this;

    private EditText editLabel;

    private AdBannerManager adBannerManager;
    InterstitialManagerCurriculoFacil interstitialManager;
    private Date dateTempoPreenchimento = new Date();


    /**
     * Dirty flag set by the text watchers from alteracaoCampo; when true, back and Up ask before
     * leaving instead of closing at once.
     */
    private boolean ALTERACAO_FORM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma_form);

        /**Evidenciar botão VOLTAR DA ACTION BAR **/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        idiomaDAO = IdiomaDAO.getInstance(this);

        // A null idioma means a new entry is being created. topicoUsuario is used for the title
        // below and candidato supplies the id in save, so both must be present.
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        idioma = (Idioma) getIntent().getSerializableExtra("idioma");
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        candidatoDAO = CandidatoDAO.getInstance(context);

        textInputLayoutIdioma = findViewById(R.id.textInputLayoutIdiomaFormIdioma);
        textInputLayoutIdiomaNivel = findViewById(R.id.textInputLayoutIdiomaFormIdiomaNivel);
        textInputLayoutInstituicao = findViewById(R.id.textInputLayoutIdiomaFormInstituicao);

        // The banner is built only when the global ad switch is on; otherwise adBannerManager
        // stays null.
        if(AdmobCurriculoFacil.showAnuncio){
            adBannerManager = new AdBannerManager(this,"admobAnuncio2",getClass().getSimpleName());
        }

        // The order matters: loadForm fills the fields before alteracaoCampo attaches watchers, so
        // prefilling an existing entry does not mark the form as changed.
        loadForm();
        setTitle(topicoUsuario.getTopicoNome());
        alteracaoCampo();
        addImageSugeste();
        onBackPressedNovo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the interstitial is created or reloaded before the user can
        // leave the screen.
        chamarIntersticialOnResume();
    }
    @Override
    public void finish() {
        // The activity is closed first and a loaded interstitial is shown afterwards. Because
        // save, delete, back and Up all end in finish, each of them can trigger the ad.
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * On the first resume this only creates the manager. On later resumes it asks for a new load
     * only when no ad is currently loaded, so an already-loaded ad is kept.
     */
    public void chamarIntersticialOnResume(){
        if(AdmobCurriculoFacil.showAnuncio){
            if(interstitialManager == null){
                if(AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2",getClass().getSimpleName(),this);
            }
            else if(!interstitialManager.existAnuncioCarregado()){
                if(AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                }
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }
    /**
     * Does nothing when ads are off, when onResume never created the manager, or when no ad has
     * finished loading yet.
     */
    public void chamarIntersticialShow(){
        if(AdmobCurriculoFacil.showAnuncio && interstitialManager != null) {
            if (interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    public void loadForm() {
        if (idioma != null) {
            // Prefill happens only when editing. A new entry starts with empty fields.
            textInputLayoutIdioma.getEditText().setText("" + idioma.getIdioma());
            textInputLayoutIdiomaNivel.getEditText().setText("" + idioma.getIdiomaNivel());
            textInputLayoutInstituicao.getEditText().setText("" + idioma.getInstituicao());
        }

        AutoCompleteTextView autoCompleteTextView = findViewById(R.id.autoCompliteIdiomaFormIdiomaNivel);
        // The level field is a dropdown whose choices come from a string array resource.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,getResources().getStringArray(R.array.idioma_nivel_arrays));
        autoCompleteTextView.setAdapter(arrayAdapter);

    }

    public void addImageSugeste(){
        this.textInputLayoutIdioma.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the language picker with the field's current text and the languages array.
                // The chosen name returns through SpinnerListDialogSheets with this request code.
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_IDIOMA_OPCAO,textInputLayoutIdioma.getEditText().getText().toString(),"Selecione idioma",null,false,true,false,R.array.idiomas_array,0,null,true)
                        .show(getSupportFragmentManager(),"");
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);

    }
    /**
     * Validates the language first, then the level, and stops at the first empty one by setting
     * its error, focusing it and returning false. Old errors are cleared before each check so a
     * fixed field loses its message. Only an exactly empty string is rejected, so spaces pass. The
     * institution is optional.
     */
    public boolean save(){
        textInputLayoutIdioma.setError(null);
        if (textInputLayoutIdioma.getEditText().getText().toString().equals("")) {
            textInputLayoutIdioma.setError(getString(R.string.required_field));
            textInputLayoutIdioma.requestFocus();
            return false;
        }
        textInputLayoutIdiomaNivel.setError(null);
        if (textInputLayoutIdiomaNivel.getEditText().getText().toString().equals("")) {
            textInputLayoutIdiomaNivel.setError(getString(R.string.required_field));
            textInputLayoutIdiomaNivel.requestFocus();
            return false;
        }
        // No record was passed in, so a new one is built and saved. Otherwise the passed record is
        // updated in place.
        if (idioma == null) {
            idioma = new Idioma();
            idioma.setId_usuario(candidato.getId());
            idioma.setIdioma(textInputLayoutIdioma.getEditText().getText().toString());
            idioma.setIdiomaNivel(textInputLayoutIdiomaNivel.getEditText().getText().toString());
            idioma.setInstituicao(textInputLayoutInstituicao.getEditText().getText().toString());
            // The success toast is shown before the DAO call, so it appears whatever the DAO does.
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
            idiomaDAO.save(idioma);
        } else {
            idioma.setId_usuario(candidato.getId());
            idioma.setIdioma(textInputLayoutIdioma.getEditText().getText().toString());
            idioma.setIdiomaNivel(textInputLayoutIdiomaNivel.getEditText().getText().toString());
            idioma.setInstituicao(textInputLayoutInstituicao.getEditText().getText().toString());
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
            idiomaDAO.updade(idioma);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save runs the same path as the save button, so the screen closes only if validation
        // passes.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }
        if (item.getItemId() == R.id.action_delete) {
            // An existing entry asks for confirmation with request code 1. An entry that was never
            // saved has nothing to delete, so the screen just closes.
            if(idioma != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem),1);
            }else{
                finish();
            }

        }
        if (item.getItemId() == android.R.id.home) {//Este id referencia o botão VOLTAR DA ACTION BAR.
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),0);
            } else {
                finish();
            }
            return true;
        }
        return true;
    }


    /**
     * RESULT_OK is set and the screen closes only when save returns true. A failed check leaves
     * the user on the form with the error shown.
     */
    public void actionButtonSave(View view) {
        if(save()){
            setResult(RESULT_OK);
            finish();
        }
    }
    public void onBackPressedNovo(){
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        // The callback is enabled from the start and bound to this activity's lifecycle. It
        // repeats the Up-button rule: ask if the form changed, otherwise close.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),0);
                } else {
                    finish();
                }

            }
        };
        onBackPressedDispatcher.addCallback(this,onBackPressedCallback);
    }

    /**
     * requestCode is sent back unchanged to onFragmentInteractionConfirmacaoSalvarDialogFragment.
     * Code 0 means save before leaving and code 1 means delete.
     */
    public void addDialogConfirSaveFragment(String text,int requestCode){
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment confirmacaoSalvarDialogFragment = ConfirmacaoSalvarSemSairFragment.newInstance(text,requestCode);
        confirmacaoSalvarDialogFragment.show(fm, "fragment_alert");

    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean modoEdicao,int requestCode) {
        if(requestCode == 0) {
            if (modoEdicao) {
                if (save()) {
                    finish();
                }
            } else {
                finish();
            }
        }else if(requestCode == 1){
            if(modoEdicao){
                IdiomaDAO.getInstance(context).delete(idioma);
                finish();
            }
        }
    }

    /**
     * Puts a watcher on all three fields so that any edit marks the form as changed.
     */
    public void alteracaoCampo(){
        List<TextInputLayout> textInputs = new ArrayList<>();
        textInputs.add(textInputLayoutIdioma);
        textInputs.add(textInputLayoutIdiomaNivel);
        textInputs.add(textInputLayoutInstituicao);

        for (int i = 0; i < textInputs.size(); i++) {
            textInputs.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing and programmatic text (including a language picked in
                    // SpinnerListDialogSheets) both set the flag. Nothing here resets it.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    @Override
    public void SpinnerListDialogSheets(String nome, int req) {
        // Results from other request codes are ignored.
        if(req == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_IDIOMA_OPCAO){
            textInputLayoutIdioma.getEditText().setText(nome);
        }
    }

}
