/*
 * Edits one description field and stores it as an InformacaoAdicional for the candidate passed in
 * the intent. onCreate reads the extras, fills in the field, starts watching it for edits, wires
 * the suggestion sheet and titles the screen from the candidate's topic. Save, Up, back and delete
 * all end in save() or finish(). Up and back ask through ConfirmacaoSalvarSemSairFragment only
 * after an edit, and the answer returns to onFragmentInteractionConfirmacaoSalvarDialogFragment
 * with the origin code the prompt was opened with. Interstitial ads are prepared in onResume and
 * shown from finish, so every way of leaving can show one.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.InformacaoAdicionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Adds ("candidato" extra) or edits ("informacao_adicional" extra as well) one item of additional
 * information and saves it through InformacaoAdicionalDAO.
 */
public class InformacaoAdicionalFormActivity extends AppCompatActivity
        implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener,
        UtilsListBottomSheetDialog.Listener {

    /**
     * Topic 11 of the candidate, read in onCreate only to set the screen title.
     */
    private TopicoUsuario topicoUsuario;
    /**
     * Required: onCreate dereferences it, and save copies its id into the record.
     */
    private Candidato candidato;
    /**
     * The form's only input; its end icon opens the suggestion sheet.
     */
    private TextInputLayout editDescricao;

    /**
     * Created only when ads are enabled; otherwise it stays null.
     */
    private AdBannerManager adBannerManager;
    //###########################################
    //######### ANUNCIOS ########################
    private InterstitialManagerCurriculoFacil interstitialManager;
    //###########################################
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_INFORMACAO_ADICIONAL = 5771;
    /**
     * Null means a new record. save() stores the new object here, so a second save on the same
     * screen updates instead of inserting.
     */
    private InformacaoAdicional informacaoAdicional;
    Context context     = this;
    /**
     * Set by the text watcher on any change and never reset. Back and Up read it to decide whether
     * to ask before leaving.
     */
    private boolean ALTERACAO_FORM     = false;
    private InformacaoAdicionalDAO informacaoAdicionalDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacao_adicional_form);

        // Up arrow taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(this);

        Intent intent = getIntent();
        // Present only when editing; when it is absent the cast yields null and the screen creates
        // a new item.
        informacaoAdicional = (InformacaoAdicional) intent
                .getSerializableExtra("informacao_adicional");

        editDescricao = findViewById(R.id.textInputLayoutInformacaoAdicionalFormDescricao);

        candidato = (Candidato) intent.getSerializableExtra("candidato");

        if(informacaoAdicional != null){
            editDescricao.getEditText().setText(""+informacaoAdicional.getDescricao());
        }
        // Registered after the field is prefilled so that loading an existing record does not
        // count as a user edit.
        alteracaoCampo();
        addImageSugeste();
        // The list screen sends only the candidate; the title is the name of its topic 11, as in
        // the list.
        topicoUsuario = candidato.getTopicoUsuario(context, 11);
        setTitle(topicoUsuario.getTopicoNome());
        //###################
        //#### ANUNCIOS #######################
        if(AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this,"admobAnuncio2",this.getClass().getSimpleName());
        }

        // Runs after editDescricao has been found, since it works on that field's edit text.
        addCorrecaoSamsungLongClick();
        // Registered last; from here on, every back press goes through its callback.
        onBackPressedNovo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume either creates the interstitial manager or, when no ad is ready, asks it to
        // load one.
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // Every path that leaves this screen calls finish, so each exit can show an interstitial
        // that has loaded.
        super.finish();
        chamarIntersticialShow();
    }


    /**
     * MÉTODO CRIA O OBJETO E CARREGA O ANUNCIO NO INICIO DA ACTIVITY
     */
    public void chamarIntersticialOnResume(){
        if(AdmobCurriculoFacil.showAnuncio) {
            // The first resume only creates the manager; later resumes request a load again
            // whenever no ad is ready.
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
            // Nothing is shown when ads are off, no resume has created the manager yet, or no ad
            // has loaded.
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    public void addCorrecaoSamsungLongClick(){
        Utils.corrigBugSamsungLongClick(editDescricao.getEditText());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_informacao_adicional_form, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Returns false, leaving the screen open with the error shown, when validation fails.
     * Otherwise it returns true once the DAO call is made. Callers finish only on true.
     */
    public boolean save(){
        // The description is mandatory; whitespace-only input counts as empty.
        if(editDescricao.getEditText().getText().toString().trim().equals("")){
            editDescricao.setError(getResources().getString(R.string.campo_obrigatorio));
            return false;
        }else{
            editDescricao.setErrorEnabled(false);
        }

        if(informacaoAdicional == null){
            informacaoAdicional = new InformacaoAdicional();
            informacaoAdicional.setIdUsuario(candidato.getId());

            // Example: a typed "  Driving licence  " is stored as "Driving licence".
            informacaoAdicional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            informacaoAdicionalDAO.save(informacaoAdicional);
            Toast.makeText(this
                    , getResources().getString(R.string.salvo_sucesso)
                    , Toast.LENGTH_SHORT).show();
        }else{

            // The owner id is also rewritten on update, so the record is tied to the candidate
            // from the intent.
            informacaoAdicional.setIdUsuario(candidato.getId());

            informacaoAdicional.setDescricao(editDescricao.getEditText().getText().toString().trim());
            informacaoAdicionalDAO.updade(informacaoAdicional);
            Toast.makeText(this
                    , getResources().getString(R.string.alterado_sucesso)
                    , Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu save reuses the button handler and passes null for the view, which the handler
        // never reads.
        if(item.getItemId() == R.id.action_activity_informacao_adicional_form_save){
            actionButtonSave(null);
        }
        // Delete asks for confirmation only when there is a record; on a new, unsaved item it just
        // leaves.
        if(item.getItemId() == R.id.action_activity_informacao_adicional_form_delete){
            if(informacaoAdicional != null){
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            }else{
                finish();
            }
        }
        // The Up button follows the same rule as system back: ask only when the field was edited.
        if(item.getItemId() == android.R.id.home){
            if(ALTERACAO_FORM){
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else{
                finish();
            }
        }

        // Reports every item as handled, including items not matched above.
        return true;
    }


    /**
     * Only a successful save sets RESULT_OK before finishing.
     */
    public void actionButtonSave(View view){
        if(save()){
            setResult(RESULT_OK);
            finish();
        }
    }


    public void onBackPressedNovo() {
        // Enabled from the start and tied to this activity's lifecycle, so it replaces the default
        // back behaviour.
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
        // origem travels with the fragment and comes back unchanged in the callback below, which
        // picks the exit flow or the delete flow.
        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment confirmacaoSalvarSemSairFragment = ConfirmacaoSalvarSemSairFragment.newInstance(mensagem, origem);
        confirmacaoSalvarSemSairFragment.show(fragmentManager, "fragment_alert");
    }
    //RETORNO DA JANELA DE CONFIRMAÇÃO PARA SAIR DA TELA SALVANDO OU NÃO OS DADOS
    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmado, int origem) {

        // origem 0 is the save-on-exit prompt and 1 is the delete prompt.
        if(origem == 0) {
            // Declining leaves without saving. Confirming saves and leaves only if validation
            // passes; otherwise the field keeps its error and the screen stays open.
            if (confirmado == false) {
                finish();
            }else{
                if(save()){
                    finish();
                }
            }
        }else if(origem == 1){
            // Reached only when informacaoAdicional is set, because the delete prompt is opened
            // only then.
            if (confirmado) {
                InformacaoAdicionalDAO.getInstance(context).delete(informacaoAdicional);
                finish();
            }
        }

    }

    public void alteracaoCampo(){
        // onTextChanged also fires for setText from code, so any text set after this point counts
        // as an edit.
        editDescricao.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ALTERACAO_FORM = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The end icon of the description opens the suggestion sheet. The choice returns through
     * SpinnerListDialogSheets.
     */
    public void addImageSugeste(){
        // The sheet receives the request code, the current text, a title and the suggestion array,
        // and its choice comes back with that same request code.
        editDescricao.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsListBottomSheetDialog.newInstance(
                                REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_INFORMACAO_ADICIONAL,
                                editDescricao.getEditText().getText().toString(),
                                getString(R.string.informacao_adicional_form_title_sheet_in),
                                null,
                                true,
                                true,
                                false,
                                R.array.sugestao_informacao_adicional,
                                0,
                                null,
                                true).
                        show(getSupportFragmentManager(),"");
            }
        });
    }

    /**
     * Choices that arrive with any other request code are ignored.
     */
    @Override
    public void SpinnerListDialogSheets(String itemSelecionado, int requestCode) {
        if(requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_INFORMACAO_ADICIONAL){
            // Filling the field fires the text watcher, so a chosen suggestion counts as an edit.
            editDescricao.getEditText().setText(itemSelecionado);
        }
    }
}
