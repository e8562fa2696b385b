/*
 * Lets the user create, edit or delete one extra-curricular course record for a candidate, with
 * the record, the topic and the candidate passed in as serializable intent extras; a null course
 * extra means a new record. onCreate binds the fields and fills them from the record through
 * loadForm, and only after that attaches the change watchers, so prefilled text is not counted as
 * an edit. save checks the fields in order, stops at the first failure, and then writes the record
 * through the DAO as an insert or an update. Back, the up button and the delete item open a
 * confirmation dialog, and its answer returns to
 * onFragmentInteractionConfirmacaoSalvarDialogFragment with request 0 (save and exit) or 1
 * (delete). Interstitial ads are loaded on resume and shown when the screen finishes.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoStatus;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil2;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CursoExtraCurricularesFormActivity extends AppCompatActivity
        implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener , UtilsListBottomSheetDialog.Listener {

    private static final String TAG =  "AdmobAnuncio";




    /**
     * Shared DAO instance used for both insert and update; delete and the count query fetch it
     * again through getInstance.
     */
    private CursoExtraCurricularDAO cursoExtraCurricularDAO;
    /**
     * Record being edited. Null means a new entry, and save() assigns it after the first insert,
     * so a later save on the same screen takes the update path.
     */
    private CursoExtraCurricular cursoExtraCurricular;
    private TopicoUsuario topicoUsuario;
    /**
     * Owner of the record. save() reads its id without a null check, so the "candidato" extra must
     * be present.
     */
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;
    private TextInputLayout editCurso;
    private TextInputLayout editInstituicao;
    /**
     * Holds the course status as plain text. That text is stored in the record as it stands, not
     * as an id.
     */
    private TextInputLayout spinnerIdCursoStatus;
    private TextInputLayout editDtInicio;
    private TextInputLayout editDtFim;
    private TextInputLayout editDescricao;
    private LinearLayout linearCamposAdicionais;
    private Button buttonCamposAdicionais;
    private Button buttonCamposAdicionaisEsconder;
    /**
     * Set when the instance is constructed, so it is the activity itself; the DAOs and the info
     * dialog use it as their Context.
     */
    private Context context = this;
    /**
     * Dirty flag. The text watchers from alteracaoCampo set it to true and nothing resets it; back
     * and up use it to decide whether to ask before leaving.
     */
    private boolean ALTERACAO_FORM = false;


    private AdBannerManager adBannerManager;
    private InterstitialManagerCurriculoFacil interstitialManager;
    private FirebaseAnalytics analytics;

    /**
     * Request code paired with REQ_UTILS_LIST_BOTTOM_SHEET_STATUS_CURSO below; only the latter is
     * checked in the bottom sheet callback.
     */
    private static final int REQ_STATUS_CURSO_EXTRA_EDIT = 4590;
    /**
     * Request code that SpinnerListDialogSheets matches before copying the chosen status into the
     * status field.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_STATUS_CURSO = 3657;





    public CursoExtraCurricularesFormActivity() {
    }

    TextInputLayout textInputLayoutCargaHoraria;
    TextInputLayout textInputLayoutUrlCertificado;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is blanked here and then replaced with the topic name after loadForm.
        setContentView(R.layout.activity_curso_extra_curriculares_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        //Firebase
        try {analytics = FirebaseAnalytics.getInstance(this);}catch (Exception e){}

        // The intent extras are read before loadForm, because loadForm and showCamposAdicionais
        // both branch on whether cursoExtraCurricular is null.
        cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(this);
        cursoExtraCurricular = (CursoExtraCurricular)getIntent().getSerializableExtra("cursoExtraCurricular");
        topicoUsuario = (TopicoUsuario)getIntent().getSerializableExtra("topico_usuario");
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        candidatoDAO = CandidatoDAO.getInstance(context);

        editCurso = findViewById(R.id.editTextCursoExtraCurricularCurso);
        editInstituicao = findViewById(R.id.editTextCursoExtraCurricularInstituicao);
        spinnerIdCursoStatus = findViewById(R.id.spinnerCursoExtraCurricularIdCursoStatus);



        editDtInicio = findViewById(R.id.editTextCursoExtraCurricularDtInicio);
        // Both date fields take a month/year mask, matching the two-digits-slash-four-digits
        // pattern that save() enforces.
        editDtInicio.getEditText().addTextChangedListener
                (MaskEditUtil2.mask(editDtInicio.getEditText(), "##/####"));

        editDtFim = findViewById(R.id.editTextCursoExtraCurricularDtFim);
        editDtFim.getEditText().addTextChangedListener
                (MaskEditUtil2.mask(editDtFim.getEditText(), "##/####"));

        editDescricao = findViewById(R.id.editTextCursoExtraCurricularDescricao);

        textInputLayoutCargaHoraria = findViewById(R.id.textInputLayoutCursoExtraCurricularFormCargaHoraria);
        textInputLayoutUrlCertificado = findViewById(R.id.textInputLayoutCursoExtraCurricularFormUrlCertificado);

        // Must run before alteracaoCampo: filling the fields fires text events, and with the
        // watchers already attached the untouched form would count as edited.
        loadForm();


        // The "topico_usuario" extra is read without a null check, so callers must always pass it.
        setTitle(topicoUsuario.getTopicoNome());
        //propaganda Admob
        if (AdmobCurriculoFacil.showAnuncio) {
            // The banner is created only while the global ad switch is on; otherwise
            // adBannerManager stays null.
            adBannerManager = new AdBannerManager(this, "admobAnuncio2",  getClass().getSimpleName());
        }

        showCamposAdicionais();
        addInfoDeComoCadastrarPBRASIL();

        funcCamposExibirByPais();
        alteracaoCampo();
        onBackPressedNovo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //AdimobInterticial
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // The interstitial is requested after super.finish(), so it opens as this screen closes,
        // on every exit path that goes through finish().
        super.finish();
        // AdimobInterticial
        chamarIntersticialShow();
    }

    //AdimobInterticial Inicio
    public void chamarIntersticialOnResume(){
        // The first resume creates the manager. Later resumes reuse it and only ask for a new load
        // when no ad is ready.
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (AdmobCurriculoFacil.debug) {
                        Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }
    public void chamarIntersticialShow(){

        // AdimobInterticial,
        if (AdmobCurriculoFacil.showAnuncio) {
            // Shows an ad only if one was already loaded. Nothing is loaded here, so finishing
            // before any load completes shows no ad.
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }
    //AdimobInterticial Fim


    public void loadForm()
    {
        // When editing, the record's values are copied into the fields. A new entry leaves the
        // fields as the layout defines them.
        if (cursoExtraCurricular != null) {
            editCurso.getEditText().setText(""+cursoExtraCurricular.getCurso());
            editInstituicao.getEditText().setText(""+cursoExtraCurricular.getInstituicao());
            spinnerIdCursoStatus.getEditText().setText(""+cursoExtraCurricular.getCursoStatus());
            // Start-order parsing runs only for a non-blank value, and that value must then have
            // at least three dash-separated integer parts or parseInt or the index throws. The
            // year, month and day parts are handed to the date picker's calendar exactly as
            // parsed.
            if (cursoExtraCurricular.getDt_inicio_order() != null &&
                    !cursoExtraCurricular.getDt_inicio_order().trim().equals("")) {

                int year = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[0]);
                int month = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[1]);
                int day = Integer.parseInt(cursoExtraCurricular.getDt_inicio_order().split("-")[2]);

                calendar_data_inicio_real.set(year, month, day);
            }
            editDtInicio.getEditText().setText(cursoExtraCurricular.getDt_inicio());
            editDtFim.getEditText().setText(cursoExtraCurricular.getDt_fim());
            editDescricao.getEditText().setText(""+cursoExtraCurricular.getDescricao());
            // Load and hours go through Utils.nullStr before concatenation, while the other fields
            // are concatenated directly.
            textInputLayoutCargaHoraria.getEditText().setText(""+Utils.nullStr(cursoExtraCurricular.getCargaHoraria()));
            textInputLayoutUrlCertificado.getEditText().setText(""+Utils.nullStr(cursoExtraCurricular.getUrlCertificado()));

        }

        // The status dropdown is filled from a string array resource on every call, whether or not
        // a record is being edited.
        AutoCompleteTextView spinnerStatusCurso = findViewById(R.id.autoCompliteCursoExtraFormCursoStatus);
        ArrayAdapter<String> adapterArrayStringStatusCurso = new ArrayAdapter<>(CursoExtraCurricularesFormActivity.this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.curso_extra_curricular_status_arrays));
        spinnerStatusCurso.setAdapter(adapterArrayStringStatusCurso);
    }

    public void funcCamposExibirByPais() {
        // The "pais" string resource differs per locale folder. When it equals "values-en", the
        // hours and status rows are removed from the layout with GONE.
        if (getString(R.string.pais).equals("values-en")) {
            findViewById(R.id.linearLayoutCargaHoraria).setVisibility(View.GONE);
            findViewById(R.id.linearLayoutStatus).setVisibility(View.GONE);
        }

    }
    public void addInfoDeComoCadastrarPBRASIL() {
        TextView textView = findViewById(R.id.textViewInfoComoCasdatrar);
        textView.setVisibility(View.GONE);
        // The how-to hint stays hidden unless the "is_brasil" resource parses as true
        // (Boolean.parseBoolean accepts only "true", ignoring case) and the candidate has no
        // courses saved yet.
        if (Boolean.parseBoolean(getString(R.string.is_brasil))) {
            if (CursoExtraCurricularDAO.getInstance(context).getTotal(candidato) == 0) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showCamposAdicionais() {
        linearCamposAdicionais = findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = findViewById(R.id.buttonCamposAdicionaisEsconder);

        // Counts the optional fields already filled on the record, so 0 to 2. With 2, the button
        // label gains a second line: "( " + campos_preenchidos text + " 2 )".
        int cont = 0;
        if (cursoExtraCurricular != null) {
            if (!Utils.nullStr(cursoExtraCurricular.getDescricao()).equals("")) {
                cont = cont + 1;
            }
            if (!Utils.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) {
                cont = cont + 1;
            }
        }
        if (cont > 0) {
            String texto = buttonCamposAdicionais.getText().toString() + "\n"+
                    "( "+getString(R.string.campos_preenchidos)+" "+cont+" )";
            buttonCamposAdicionais.setText(texto);
        }

        // When the panel is visible, the toggle calls showOrHideCamposAdicionais(true), which
        // hides it; otherwise it passes false, which reveals it. Either call replaces the label,
        // so the filled-field count disappears after the first toggle.
        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearCamposAdicionais.isShown()) {
                    showOrHideCamposAdicionais(true);
                } else {
                    showOrHideCamposAdicionais(false);
                }
            }
        });
        // The second button inside the panel can only collapse it.
        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    private void showOrHideCamposAdicionais(boolean show) {

        // true fades the panel out and makes the toggle button unfocusable. false fades the panel
        // in, makes the button focusable and requests focus on it.
        if (show) {
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Utils.fadeOutAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        }
        else {
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Utils.fadeInAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(true);
            buttonCamposAdicionais.setFocusableInTouchMode(true);
            buttonCamposAdicionais.requestFocus();
        }

    }



    /**
     * Scans every item and keeps the last position whose CursoStatus id equals idCurso; with no
     * match the result is 0. Each item must be a CursoStatus, or the cast throws.
     */
    private int getIndexCursoStatus(Spinner spinnerStatusCurso, int idCurso) {

        int index = 0;
        for (int i = 0;i < spinnerStatusCurso.getCount();i++){
            if (((CursoStatus)spinnerStatusCurso.getItemAtPosition(i)).getId() == idCurso){
                index = i;
            }
        }
        return index;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * The checks run in this order: course, institution, start date required, start date format,
     * start date validity, then end date format and validity only when the end date is filled.
     * Each failure sets the error, moves focus to the field and returns false before anything is
     * written.
     */
    public boolean save() {
        //validações

        if (editCurso.getEditText().getText().toString().trim().equals("")) {

            editCurso.setError(getResources().getString(R.string.campo_obrigatorio));
            // Clearing focus before requesting it again makes the field take focus even when it
            // already had it.
            editCurso.getEditText().clearFocus();
            editCurso.getEditText().requestFocus();

            return false;
        }
        // The error is cleared only after the check passes, so a corrected field loses its earlier
        // error on the next save attempt.
        editCurso.setError("");

        if (editInstituicao.getEditText().getText().toString().trim().equals("")) {

            editInstituicao.setError(getResources().getString(R.string.campo_obrigatorio));
            editInstituicao.getEditText().clearFocus();
            editInstituicao.getEditText().requestFocus();

            return false;
        }
        editInstituicao.setError("");



        //data inicio
        String inputDataIni = editDtInicio.getEditText().getText().toString();

        editDtInicio.setError(null);
        // The emptiness check runs on the untrimmed text, and only the stored value is trimmed
        // further down.
        if (editDtInicio.getEditText().getText().toString().equals("")) {
            editDtInicio.setError(getString(R.string.required_field));
            editDtInicio.requestFocus();
            return false;
        }

        inputDataIni = editDtInicio.getEditText().getText().toString();
        editDtInicio.setError(null);
        if (!inputDataIni.equals("")) {
            // The text must be exactly two digits, a slash and four digits, for example "03/2021";
            // "3/2021" or "03/21" fail here.
            if (!inputDataIni.matches("^\\d\\d/\\d\\d\\d\\d$")) {
                editDtInicio.setError(getString(R.string.experiencia_profissional_form_dt_inicio_erro));;
                editDtInicio.requestFocus();
                return false;
            }
        }
        inputDataIni = editDtInicio.getEditText().getText().toString();
        boolean dt = false;
        editDtInicio.setError(null);
        if (!inputDataIni.equals("")) {

            // "01/" turns the month/year into a full day-first date, so "03/2021" is checked as
            // "01/03/2021".
            dt = Utils.validarData("01/"+inputDataIni, "dd/MM/yyyy", 100);

            if (!dt) {
                editDtInicio.setError(getString(R.string.experiencia_profissional_form_dt_inicio_vali));;
                editDtInicio.requestFocus();
                return false;
            }
        }




        //data fim
        String inputDataFim = editDtFim.getEditText().getText().toString();

        editDtFim.setError(null);
        if (!inputDataFim.equals("")) {
            if (!inputDataFim.matches("^\\d\\d/\\d\\d\\d\\d$")) {
                editDtFim.setError(getString(R.string.experiencia_profissional_form_dt_inicio_erro));;
                editDtFim.requestFocus();
                return false;
            }
        }

        boolean pass = false;
        inputDataFim = editDtFim.getEditText().getText().toString().trim();
        editDtFim.setError(null);
        if (!inputDataFim.equals("")) {

            // The end date goes through the same "01/" prefix but calls the overload of
            // validarData that takes an extra argument.
            pass = Utils.validarData("01/"+inputDataFim, "dd/MM/yyyy", 100, 8);

            if (!pass) {
                editDtFim.setError(getString(R.string.experiencia_profissional_form_dt_inicio_vali));;
                editDtFim.requestFocus();
                return false;
            }
        }



        // The insert and update branches fill the same fields the same way, including an empty
        // start-order value. They differ only in the DAO call and the toast text.
        if(cursoExtraCurricular == null) {
            cursoExtraCurricular = new CursoExtraCurricular();
            cursoExtraCurricular.setId_usuario(candidato.getId());
            cursoExtraCurricular.setCurso(editCurso.getEditText().getText().toString().trim());
            cursoExtraCurricular.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            // The status is saved as whatever text the field shows, whether it was typed or picked
            // from the bottom sheet.
            cursoExtraCurricular.setCursoStatus(spinnerIdCursoStatus.getEditText().getText().toString());
            cursoExtraCurricular.setDt_inicio_order("");
            cursoExtraCurricular.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals("")) {
                cursoExtraCurricular.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            } else {
                cursoExtraCurricular.setDt_fim("");
            }
            cursoExtraCurricular.setDescricao(editDescricao.getEditText().getText().toString().trim());
            cursoExtraCurricular.setCargaHoraria(textInputLayoutCargaHoraria.getEditText().getText().toString());
            cursoExtraCurricular.setUrlCertificado(textInputLayoutUrlCertificado.getEditText().getText().toString());

            cursoExtraCurricularDAO.save(cursoExtraCurricular);

            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();

        } else {
            cursoExtraCurricular.setId_usuario(candidato.getId());
            cursoExtraCurricular.setCurso(editCurso.getEditText().getText().toString().trim());
            cursoExtraCurricular.setInstituicao(editInstituicao.getEditText().getText().toString().trim());
            cursoExtraCurricular.setCursoStatus(spinnerIdCursoStatus.getEditText().getText().toString());
            cursoExtraCurricular.setDt_inicio_order("");
            cursoExtraCurricular.setDt_inicio(editDtInicio.getEditText().getText().toString().trim());
            if (!editDtFim.getEditText().getText().toString().trim().equals("")) {
                cursoExtraCurricular.setDt_fim(editDtFim.getEditText().getText().toString().trim());
            } else {
                cursoExtraCurricular.setDt_fim("");
            }
            cursoExtraCurricular.setDescricao(editDescricao.getEditText().getText().toString().trim());
            cursoExtraCurricular.setCargaHoraria(textInputLayoutCargaHoraria.getEditText().getText().toString());
            cursoExtraCurricular.setUrlCertificado(textInputLayoutUrlCertificado.getEditText().getText().toString());

            cursoExtraCurricularDAO.updade(cursoExtraCurricular);

            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save goes through actionButtonSave, which closes the screen only after a successful
        // save.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }

        if (item.getItemId() == R.id.action_delete) {
            // Deleting an existing record needs confirmation under request 1. For an unsaved entry
            // there is nothing to delete, so the screen just closes.
            if ( cursoExtraCurricular != null) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            // Same rule as the back callback: a form with edits asks under request 0, an untouched
            // form closes at once.
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();

            }
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }

    public void actionButtonSave(View v){

        // RESULT_OK is set only after a valid save. On failure the screen stays open with the
        // field error shown.
        if (this.save()){
            setResult(RESULT_OK);
            finish();

        }


    }

    /**
     * Source of the date picker's initial date; loadForm seeds it when the record has a
     * start-order value, and the date listener updates it.
     */
    private Calendar calendar_data_inicio_real = Calendar.getInstance();
    public final int DATE_DIALOG_ID_DATA_INICIO_REAL = 9605;
    public void onClickEducacaoFormacaoDataInicioReal(View v){
        // Uses the activity's managed dialogs: the first call builds the dialog through
        // onCreateDialog, and later calls reuse it.
        showDialog(DATE_DIALOG_ID_DATA_INICIO_REAL);
    }

    public void infoDataInicio(View v){
        // Shows a fixed explanatory message; the positive button only dismisses it.
        AlertDialog.Builder alerDialog = new AlertDialog.Builder(context);
        alerDialog.setMessage(getString(R.string.data_order_info));
        alerDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alerDialog.show();
    }

    public void onBackPressedNovo(){
        // The callback is registered as enabled, so it handles every back press for this activity
        // and replaces the default finish.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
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

    public void addDialogConfirSaveFragment(String msg, int requestCode) {

        FragmentManager fm = getSupportFragmentManager();
        // The request code travels with the dialog and comes back in
        // onFragmentInteractionConfirmacaoSalvarDialogFragment to tell apart save-and-exit (0)
        // from delete (1).
        ConfirmacaoSalvarSemSairFragment confirmFragmentDialog = ConfirmacaoSalvarSemSairFragment.newInstance(msg, requestCode);
        confirmFragmentDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean operacao, int request) {

        // Request 0: confirming saves and closes only if validation passes, otherwise the form
        // stays open to show the error. Declining throws the edits away and closes.
        if (request == 0) {
            if (operacao) {
                if (this.save()) {
                    finish();
                }
            } else {
                finish();
            }

        } else if (request == 1) {
            // Request 1: confirming deletes the record and closes. Declining leaves the screen as
            // it was.
            if (operacao) {
                CursoExtraCurricularDAO.getInstance(context).delete(cursoExtraCurricular);
                finish();
            }
        }
    }


    public void alteracaoCampo() {

        // The seven watched fields include the hidden-panel fields. The status field is not in the
        // list, so choosing a status alone leaves the dirty flag unchanged.
        List<TextInputLayout> listEdit = new ArrayList<>();

        listEdit.add(editCurso);
        listEdit.add(editInstituicao);
        listEdit.add(editDtInicio);
        listEdit.add(editDtFim);
        listEdit.add(editDescricao);
        listEdit.add(textInputLayoutCargaHoraria);
        listEdit.add(textInputLayoutUrlCertificado);

        for (int i = 0; i < listEdit.size(); i++) {
            listEdit.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Any change at all, even one that restores the original text, marks the form
                    // as edited.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerDataInicioRealListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Keeps the calendar at the chosen date. Setting the text afterward fires the dirty
            // watcher and the mask listener on the start field.
            calendar_data_inicio_real.set(year, month, day);
            // Month and year, the shape of the field's mask and of save(): "03/2021".
            editDtInicio.getEditText().setText(Utils.getDataMesAndAno(year, month, day, "MM"));
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the start-date id is handled here; any other id falls through to the default, which
        // returns null.
        if (id == DATE_DIALOG_ID_DATA_INICIO_REAL) {
            return new DatePickerDialog(this, datePickerDataInicioRealListener, calendar_data_inicio_real.get(Calendar.YEAR), calendar_data_inicio_real.get(Calendar.MONTH), calendar_data_inicio_real.get(Calendar.DAY_OF_MONTH));
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void SpinnerListDialogSheets(String idSelect, int request) {

        // Bottom sheet results for other request codes are ignored.
        if (request == REQ_UTILS_LIST_BOTTOM_SHEET_STATUS_CURSO) {
            // The selected value is written as the field text, the same text save() later stores
            // as the status.
            spinnerIdCursoStatus.getEditText().setText(idSelect);
        }
    }
}
