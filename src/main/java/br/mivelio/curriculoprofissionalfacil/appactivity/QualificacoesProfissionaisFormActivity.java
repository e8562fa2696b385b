/*
 * Edits one professional qualification record for a candidate. onCreate reads the record, the
 * topic and the candidate from the launching Intent, fills the two text fields when a record was
 * passed, and then adds text watchers that set ALTERACAO_FORM on any edit. Saving checks the input
 * and writes through the DAO, inserting when no record came in and updating otherwise. Back, Up
 * and delete open a confirmation dialog whose answer returns through
 * onFragmentInteractionConfirmacaoSalvarDialogFragment, keyed by an origem code: 0 for leaving
 * with unsaved changes, 1 for deleting. Interstitial ads are loaded on resume and shown when the
 * activity finishes.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.QualificacaoProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.QualificacaoProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class QualificacoesProfissionaisFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    /**
     * Topic passed by the caller under "topico_usuario"; onCreate uses its name as the screen
     * title, so the extra must be present.
     */
    private TopicoUsuario topicoUsuario;
    /**
     * Candidate whose id save() stamps on the record as id_usuario; it must be set before any
     * save.
     */
    private Candidato candidato;
    private TextInputLayout editAtividade;
    private TextInputLayout editDescricao;

    private AdBannerManager adBannerManager;
    private FirebaseAnalytics analytics;
    //###########################################
    //######### ANUNCIOS ########################
    private static final String TAG           = "AdmobAnuncio";
    private InterstitialManagerCurriculoFacil interstitialManager;
    //###########################################
    private EditText editIdUsuario;
    private EditText editLabel;
    /**
     * Null means the screen is creating a new record; save() assigns a fresh object when it
     * inserts.
     */
    private QualificacaoProfissional qualificacaoProfissional;
    Context context     = this;
    /**
     * Starts false and becomes true on the first text change; Back and Up use it to decide whether
     * to ask before leaving.
     */
    private boolean ALTERACAO_FORM     = false;
    private CandidatoDAO candidatoDAO;
    private QualificacaoProfissionalDAO qualificacaoProfissionalDAO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualificacoes_profissionais_form);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        //#############ANALYTICS###############
        try{
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){

        }

        qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(this);

        Intent intent = getIntent();
        qualificacaoProfissional = (QualificacaoProfissional) intent
                .getSerializableExtra("qualificacaoProfissional");

        editAtividade = findViewById(R.id.editTextQualificacaoProfissionalAtividade);
        editDescricao = findViewById(R.id.editTextQualificacaoProfissionalDescricao);

        topicoUsuario = (TopicoUsuario) intent.getSerializableExtra("topico_usuario");
        candidato = (Candidato) intent.getSerializableExtra("candidato");
        candidatoDAO = CandidatoDAO.getInstance(context);

        // Fields are pre-filled only when editing; the empty-string concatenation converts each
        // value to a String for setText.
        if(qualificacaoProfissional != null){
            editAtividade.getEditText().setText(""+qualificacaoProfissional.getAtividade());
            editDescricao.getEditText().setText(""+qualificacaoProfissional.getDescricao());
        }
        // Watchers are attached after pre-filling, so loading existing values does not count as a
        // user change.
        alteracaoCampo();
        setTitle(topicoUsuario.getTopicoNome());
        //###################
        //#### ANUNCIOS #######################
        if(AdmobCurriculoFacil.showAnuncio) {
            // The banner is created only when ads are enabled globally.
            adBannerManager = new AdBannerManager(this,"admobAnuncio2",this.getClass().getSimpleName());
        }

        addCorrecaoSamsungLongClick();
        // Registers the back handler last, after the views and flags it reads exist.
        onBackPressedNovo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }




    /**
     * MÉTODO CRIA O OBJETO E CARREGA O ANUNCIO NO INICIO DA ACTIVITY
     */
    public void chamarIntersticialOnResume(){
        // The first resume creates the manager; later resumes only ask it to load again when no ad
        // is ready.
        if(AdmobCurriculoFacil.showAnuncio) {
            if(interstitialManager == null){
                if(AdmobCurriculoFacil.debug)
                    Log.i("admobAnuncio2","OnReume Objeto é null "+this.getClass().getSimpleName());

                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(),this);
            }else{
                if (interstitialManager.existAnuncioCarregado() == false) {
                    if(AdmobCurriculoFacil.debug)
                        Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+this.getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }

    }

    public void chamarIntersticialShow(){
        if(AdmobCurriculoFacil.showAnuncio) {
            // Nothing is shown if ads are off or the manager was never created in onResume.
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }


    }
    public void addCorrecaoSamsungLongClick(){
        // Applies the Utils long-click workaround to the inner EditText of each input layout.
        Utils.corrigBugSamsungLongClick(editAtividade.getEditText());
        Utils.corrigBugSamsungLongClick(editDescricao.getEditText());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }


    public boolean save(){
        // Only the description is required. For example, "   " trims to "" and is rejected with an
        // error, while an empty activity field is accepted.
        if(editDescricao.getEditText().getText().toString().trim().equals("")){
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }else{
            // Clears any error left by an earlier failed attempt.
            editDescricao.setErrorEnabled(false);
        }

        // Without a record this inserts a new one; otherwise the existing object is updated in
        // place with the same trimmed values.
        if(qualificacaoProfissional == null){
            qualificacaoProfissional = new QualificacaoProfissional();
            qualificacaoProfissional.setId_usuario(candidato.getId());

            qualificacaoProfissional.setAtividade(editAtividade.getEditText().getText().toString().trim());
            qualificacaoProfissional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            qualificacaoProfissionalDAO.save(qualificacaoProfissional);
            Toast.makeText(this
                    , getResources().getString(R.string.salvo_sucesso)
                    , Toast.LENGTH_SHORT).show();
        }else{

            qualificacaoProfissional.setId_usuario(candidato.getId());

            qualificacaoProfissional.setAtividade(editAtividade.getEditText().getText().toString().trim());
            qualificacaoProfissional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            // Update path through the DAO's updade method, followed by the "changed" toast instead
            // of the "saved" one.
            qualificacaoProfissionalDAO.updade(qualificacaoProfissional);
            Toast.makeText(this
                    , getResources().getString(R.string.alterado_sucesso)
                    , Toast.LENGTH_SHORT).show();
        }
        // True tells callers that validation passed and they may close the screen.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if(item.getItemId() == R.id.action_save){
            // Passes a null view because the save button handler ignores its argument.
            actionButtonSave(null);
        }
        if(item.getItemId() == R.id.action_delete){
            //Excluir dados
            if(qualificacaoProfissional != null){

                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            }else{
                finish();
            }
        }
        // The Up arrow follows the same rule as the back gesture in onBackPressedNovo.
        if(item.getItemId() == android.R.id.home){
            if(ALTERACAO_FORM){
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else{
                finish();
            }
        }

        // Returns true for every item, so each selection counts as handled here.
        return true;
    }


    public void actionButtonSave(View view){
        // Finishes only after a successful save, so a validation error stays visible on the form.
        if(save()){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void onBackPressedNovo() {
        // The callback is tied to this activity's lifecycle and replaces the default back action;
        // with no changes it just finishes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(ALTERACAO_FORM){
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                }else{
                    finish();
                }
            }
        });
    }


    /**
     * ESSE MÉTODO ABRE A CONFIRMAÇÃO PARA SAIR DA TELA
     */
    public void addDialogConfirSaveFragment(String mensagem, int origem){
        // Create an instance of the dialog fragment and show it
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The origem code goes into the dialog so its answer can be sent back to the matching
        // branch of the callback.
        ConfirmacaoSalvarSemSairFragment confirmacaoSalvarSemSairFragment = ConfirmacaoSalvarSemSairFragment.newInstance(mensagem, origem);
        confirmacaoSalvarSemSairFragment.show(fragmentManager, "fragment_alert");
    }
    //RETORNO DA JANELA DE CONFIRMAÇÃO PARA SAIR DA TELA SALVANDO OU NÃO OS DADOS
    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmado, int origem) {

        // Origem 0 is the leave prompt: "no" leaves without saving, and "yes" leaves only if
        // save() passes validation.
        if(origem == 0) {
            if (confirmado == false) {
                finish();
            }else{
                if(save()){
                    finish();
                }
            }
        }else if(origem == 1){
            // Origem 1 is the delete prompt; it is opened only when the record is non-null, so the
            // delete call always receives a stored record.
            if (confirmado) {
                QualificacaoProfissionalDAO.getInstance(context).delete(qualificacaoProfissional);
                finish();
            }
        }

    }

    public void alteracaoCampo(){
        List<TextInputLayout> list = new ArrayList<>();
        list.add(editAtividade);
        list.add(editDescricao);
        // One watcher per field; it shares the activity's ALTERACAO_FORM flag.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit, including deleting characters, sets the flag; nothing here clears
                    // it again.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }


    /**
     * Shows the qualifi_profissional string array as a pick list; the chosen entry is looked up by
     * its index, which.
     */
    public void onClickSugestao(View view){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.qualifi_profissional, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] choiceSubtitulo = getResources().getStringArray(R.array.qualifi_profissional);
                        // The chosen text is written only when editLabel refers to a field.
                        if (editLabel != null) {
                            editLabel.setText(choiceSubtitulo[which]);
                        }

                    }
                })
                .show();
    }
}
