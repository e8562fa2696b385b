/*
 * Edits the candidate's qualification summary as one screen in a chain of resume topic screens.
 * onCreate reads the Candidato passed in the intent, fills the text field, and looks up the
 * previous and next topics to label the navigation buttons. Typing sets a changed flag, and the up
 * arrow and back press check it to decide whether to ask about saving first. Saving writes the
 * text into the candidate and updates it through the DAO. Moving to another topic saves, starts
 * that topic's activity with the same candidate, and finishes this one, which may show an
 * interstitial ad.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

/**
 * Implements both dialog listeners so the save confirmation and the suggestion sheet report back
 * through the callbacks near the end of the class.
 */
public class ResumoQualificacaoFormActivity extends AppCompatActivity implements
        ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener,
        UtilsListBottomSheetDialog.Listener {

    private AdBannerManager adBannerManager;
    private static final String TAG ="AdmobAnuncio";

    private FirebaseAnalytics analytics;

    private EditText editLabel;
    private TextInputLayout editTextResumoQualificacao;

    private CandidatoDAO candidatoDAO;
    private Candidato candidato;

    TopicoUsuario topicoUsuario;
    TopicoUsuario topicoUsuarioPrev;
    TopicoUsuario topicoUsuarioNext;
    private Button btnPreview;
    private Button btnNext ;

    /**
     * Passed to the suggestion sheet and checked in SpinnerListDialogSheets, so only results from
     * that sheet overwrite the field.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI = 5451;

    /**
     * Holds the activity itself and is used wherever a Context is needed: DAO, topic lookups,
     * toasts.
     */
    private Context context = this;

    // Marca se o formulario foi alterado, para pedir confirmacao ao sair
    private boolean ALTERACAO_FORM = false;
    /**
     * Created only when ads are enabled, so it stays null otherwise; finish checks for null before
     * using it.
     */
    private InterstitialManagerCurriculoFacil interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_qualificacao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Obtain the FirebaseAnalytics instance.
        try{
            // Any exception while getting the instance is swallowed and leaves analytics null.
            analytics = FirebaseAnalytics.getInstance(this);
        }catch(Exception e){
        }


        if(AdmobCurriculoFacil.showAnuncio)
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);

        editTextResumoQualificacao = (TextInputLayout) findViewById(R.id.editTextResumoDeQualificacao);

        candidatoDAO = CandidatoDAO.getInstance(context);
        // The candidate arrives serialized under the "candidato" key, the same key intentNexOrPrev
        // uses when opening a neighbouring topic, so the object is handed along the chain.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");

        // Fetches this screen's topic entry by the fixed id 3; its name becomes the title and it
        // supplies the neighbours.
        topicoUsuario = candidato.getTopicoUsuario(context, 3);
        // The returned list is read with the previous topic at index 0 and the next at index 1.
        List<TopicoUsuario> arrayTopico = topicoUsuario.getNextAndPrev(context, candidato);
        topicoUsuarioPrev = arrayTopico.get(0);
        topicoUsuarioNext = arrayTopico.get(1);

        if(candidato!=null){
            // Filling the field before alteracaoCampo attaches the watcher keeps the loaded text
            // from marking the form as changed.
            editTextResumoQualificacao.getEditText().setText(candidato.getResumoQualificacao());
            btnPreview = (Button) findViewById(R.id.ApresentacaoPreview);
            btnNext = (Button) findViewById(R.id.ApresentacaoNext);
            btnPreview.setText(""+topicoUsuarioPrev.getTopicoNome());
            btnNext.setText(""+topicoUsuarioNext.getTopicoNome());
        }
        setTitle(topicoUsuario.getTopicoNome());

        alteracaoCampo();
        addImageSugeste();
        if(AdmobCurriculoFacil.showAnuncio)
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", getClass().getSimpleName());
        // Registered with this activity as lifecycle owner, so the back callback is active while
        // the activity is.
        onBackPressedNovo();
    }

    @Override
    public void finish() {
        // The interstitial is shown after the activity is finished and only if one is already
        // loaded; nothing is requested here.
        super.finish();
        if(AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado())
                    interstitialManager.showAnuncio();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        if(menuItem.getItemId() == R.id.action_save){
            // The menu save passes null as the view, which actionButtonSave does not read.
            actionButtonSave(null);
        }
        if(menuItem.getItemId() == android.R.id.home){
            // The up arrow follows the same rule as back: confirm only if the text was edited.
            if(ALTERACAO_FORM){
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else{
                finish();
            }
        }

        // Returning true for every item marks all menu events as handled here.
        return true;
    }

    public void actionButtonSave(View view) {
        save();
        finish();
    }

    /**
     * Stores the text as typed, without trimming, and returns true in every case, so callers that
     * test the result continue.
     */
    public boolean save(){

        if(editTextResumoQualificacao.getEditText().getText().toString().trim().equals("")){
        }

        candidato.setResumoQualificacao(editTextResumoQualificacao.getEditText().getText().toString());
        // Persists the whole candidate through the shared DAO instance before the success toast.
        candidatoDAO.updade(candidato);
        Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        return true;
    }

    public void addImageSugeste(){
        // The end icon opens a bottom sheet of suggestions from
        // R.array.resumo_qualificacoes_arrays, seeded with the current text; the pick returns
        // through SpinnerListDialogSheets.
        editTextResumoQualificacao.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            UtilsListBottomSheetDialog.newInstance(
                    REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI,
                    editTextResumoQualificacao.getEditText().getText().toString(),
                    getString(R.string.candidato_form_title_sheet_apresentacCao), null,
                    false, true, false, R.array.resumo_qualificacoes_arrays, 0, null, false)
            .show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Resolves the target activity by name: the app package plus the topic's class name, so a
     * class name "appactivity.Foo" becomes "<package>.appactivity.Foo".
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario){
        Topico topico2 = topicoUsuario.getTopico(context);
        String Pacote = Utils.getPacote(context);
        String className2 = Pacote +"."+topico2.getClassName();
        Activity activityNext;
        try {
            // An instance is created only to obtain its Class for the Intent; the class needs an
            // accessible no-argument constructor or one of the exceptions below is raised.
            activityNext = (Activity) Class.forName(className2).newInstance();
            Intent intent = new Intent(context, activityNext.getClass());
            intent.putExtra("candidato", candidato);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void actionNext(View view) {
        if(save()){
            intentNexOrPrev(topicoUsuarioNext);
            // Set right after startActivity so the animation applies to this switch; actionPrev
            // uses the reverse pair.
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
            finish();
        }
    }

    public void actionPrev(View view) {
        save();
        intentNexOrPrev(topicoUsuarioPrev);
        overridePendingTransition(R.anim.exit, R.anim.enter);
        finish();
    }

    public void onBackPressedNovo(){
        // Enabled from creation, so it intercepts every back press in place of the default finish.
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

    public void addDialogConfirSaveFragment(String pergunta, int REQUEST_CODE){
        FragmentManager fm = getSupportFragmentManager();
        // Request code 0 is the only one the callback below acts on.
        ConfirmacaoSalvarSemSairFragment confirmacaoSalvarFragment = ConfirmacaoSalvarSemSairFragment.newInstance(pergunta,REQUEST_CODE);
        confirmacaoSalvarFragment.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmar, int REQUEST_CODE) {
        if(REQUEST_CODE==0){
            if(confirmar){
                // Confirming finishes only after save reports success; declining finishes without
                // saving, so the edits are dropped.
                if(save()){
                    finish();
                }
            }else{
                finish();
            }
        }
    }

    @Override
    public void SpinnerListDialogSheets(String valor, int REQUES_CODE) {
        if(REQUES_CODE == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_RESUMO_QUALI){
            // Setting the chosen text fires the watcher, so a picked suggestion counts as a
            // change.
            editTextResumoQualificacao.getEditText().setText(valor);
        }
    }

    public void alteracaoCampo(){
        // Fields are gathered in a list so each gets the same watcher; here it holds only the
        // summary field.
        List<TextInputLayout> campos = new ArrayList<>();

        campos.add(editTextResumoQualificacao);

        for (int i = 0; i < campos.size(); i++) {
            campos.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit, including clearing the field, sets the flag checked on back and
                    // up.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
