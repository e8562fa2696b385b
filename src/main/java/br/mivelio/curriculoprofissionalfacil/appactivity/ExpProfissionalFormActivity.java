/*
 * Creates or edits one work-experience record for a candidate. The intent carries an existing
 * ExperienciaProfissional (absent for a new one), the candidate, and a topic whose name becomes
 * the screen title. onCreate fills the fields from the record and only then attaches change
 * watchers that set ALTERACAO_FORM, so back, home and the confirmation dialog can ask before
 * discarding edits. save() validates the role and the start month/year, copies the fields into
 * experienciaProfissional, and inserts or updates it through the DAO; once inserted the object
 * stays set, so later saves take the update path. Highlights are edited in a separate list
 * activity that needs a saved record, and the UF and segment fields are filled from bottom sheets
 * whose picks come back through SpinnerListDialogSheets.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.ExpProfDestaqueListViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil2;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both listener interfaces so the save/delete confirmation fragment and the list bottom
 * sheets can report their results back to this activity.
 */
public class ExpProfissionalFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener , UtilsListBottomSheetDialog.Listener{
    private static final String TAG = "AdmobAnuncio";
    private ExperienciaProfissionalDAO experienciaProfissionalDAO;
    private TextInputLayout editEmpresa;
    private TextInputLayout editCargo;
    private TextInputLayout editDtInicio;
    private TextInputLayout editDtFim;
    private CheckBox checkBoxFlEmpregoAtual;
    private TextInputLayout editAtividades;
    private LinearLayout linearCamposAdicionais;
    private Button buttonCamposAdicionais;
    private Button buttonCamposAdicionaisEsconder;
    /**
     * Null while the record is new; save() assigns it on the first insert, which switches later
     * saves to the update branch and lets the highlight screen open.
     */
    private ExperienciaProfissional experienciaProfissional;
    private AdBannerManager adBannerManager;
    private InterstitialManagerCurriculoFacil interstitialManager;
    ListView listViewExpProfissionalDestaques;
    private FirebaseAnalytics analytics;
    /**
     * Request code for the highlight list activity; onActivityResult matches it to rebuild the
     * highlight list on return.
     */
    public final int REQ_EXP_DESTAQUE=158;
    TopicoUsuario topicoUsuario;
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;
    /**
     * Request codes handed to the bottom sheets and echoed back to SpinnerListDialogSheets, which
     * uses them to pick the field that receives the chosen item.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF=6735;
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_SEGMENTO_EMPRESA=3243;
    TextInputLayout textInputLayoutCidade;
    TextInputLayout textInputLayoutUf;
    TextInputLayout textInputLayoutSegmentoEmpresa;

    private EditText editLabel;
    /**
     * Holds the activity itself so the anonymous listeners below can pass it where plain this
     * would refer to the listener.
     */
    private Context context = this;

    // DATA INICIO
    public final int DATE_DIALOG_ID_DT_INICIO = 1341;
    /**
     * Seeds the start-date picker; it begins at the current date and moves to each picked date.
     */
    private Calendar calendar_dt_inicio = Calendar.getInstance();

    // DATA FIM
    public final int DATE_DIALOG_ID_DT_FIM = 5868;
    private Calendar calendar_dt_fim = Calendar.getInstance();

    private java.util.Date dateTempoPreenchimento = new Date();
    /**
     * Dirty flag read by back and home: while false they just finish, and once true they ask
     * whether to save first.
     */
    private boolean ALTERACAO_FORM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_profissional_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        experienciaProfissionalDAO=ExperienciaProfissionalDAO.getInstance(this);

        // With no experienciaProfissional extra the screen creates a new record. onCreate calls
        // topicoUsuario.getTopicoNome() and save() calls candidato.getId(), so those two extras
        // must be present.
        experienciaProfissional= (ExperienciaProfissional) getIntent().getSerializableExtra("experienciaProfissional");
        topicoUsuario= (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        candidato= (Candidato) getIntent().getSerializableExtra("candidato");
        candidatoDAO =CandidatoDAO.getInstance(this);

        editEmpresa= (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalEmpresa);
        editCargo= (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalCargo);

        editDtInicio= findViewById(R.id.editTextExperienciaProfissionalDtInicio);

        // Month/year mask; save() later requires exactly this shape, two digits, a slash, then
        // four digits.
        editDtInicio.getEditText().addTextChangedListener(MaskEditUtil2.mask(editDtInicio.getEditText(),
                "##/####"));
        editDtFim= findViewById(R.id.editTextExperienciaProfissionalDtFim);
        editDtFim.getEditText().addTextChangedListener(MaskEditUtil2.mask(editDtFim.getEditText(),
                "##/####"));
        checkBoxFlEmpregoAtual = (CheckBox) findViewById(R.id.checkBoxJobAtual);
        editAtividades= (TextInputLayout) findViewById(R.id.editTextExperienciaProfissionalAtividades);

        textInputLayoutCidade =findViewById(R.id.textInputLayoutExperienciaProfissionalFormCidade);
        textInputLayoutUf =findViewById(R.id.textInputLayoutExperienciaProfissionalFormUf);
        textInputLayoutSegmentoEmpresa =findViewById(R.id.textInputLayoutExperienciaProfissionalFormSegmentoEmpresa);

        // Runs after the record is read from the intent, so in edit mode the list shows that
        // record's highlights.
        listViewExpProfissionalDestaques = findViewById(R.id.linearExpProfissionalDestaques);
        addListViewDestaque();

        LinearLayout linearLayoutUF = (LinearLayout) findViewById(R.id.linearLayoutUF);
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other value of
        // the resource hides the UF row.
        if(Boolean.parseBoolean(getString(R.string.is_brasil))) {
            linearLayoutUF.setVisibility(View.VISIBLE);
        }else{
            linearLayoutUF.setVisibility(View.GONE);
        }

        addImageSugeste();

        // EDITAR
        if(experienciaProfissional!=null){
            editEmpresa.getEditText().setText(""+experienciaProfissional.getEmpresa());
            editCargo.getEditText().setText(""+experienciaProfissional.getCargo());
            editDtInicio.getEditText().setText((experienciaProfissional.getDt_inicio()));
            editDtFim.getEditText().setText((experienciaProfissional.getDt_fim()));
            editAtividades.getEditText().setText(""+experienciaProfissional.getAtividades());
            textInputLayoutCidade.getEditText().setText(Utils.nullStr(experienciaProfissional.getCidade()));
            textInputLayoutUf.getEditText().setText(Utils.nullStr(experienciaProfissional.getUf()));
            textInputLayoutSegmentoEmpresa.getEditText().setText(Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()));

        }
        // Must come after the setText calls above; attached earlier, the loading itself would mark
        // the form as changed and trigger the save prompt on an untouched record.
        alteracaoCampo();

        setTitle(topicoUsuario.getTopicoNome());

        if (AdmobCurriculoFacil.showAnuncio){
            adBannerManager = new AdBannerManager(this, "admobAnuncio2",this.getClass().getSimpleName());
        }

        showCamposAdicionais();

        // JOB ATUAL
        clickJobAtual();

        addInfoDeComoCadastrarPBRASIL();

        // Routes the system back gesture through the same dirty check as the home button.
        onBackPressedNovo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prepares an interstitial every time the screen becomes visible again, so one may be
        // ready when finish() runs.
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // super.finish() runs first, and the ad is shown only if one has already loaded, so
        // closing never waits on an ad load.
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * The first resume only constructs the manager; later resumes ask it to load an ad only when
     * none is loaded.
     */
    public void chamarIntersticialOnResume(){
        if (AdmobCurriculoFacil.showAnuncio){
            if(this.interstitialManager==null){
                if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2",
                        "OnReume Objeto é null "+this.getClass().getSimpleName());
                this.interstitialManager=new InterstitialManagerCurriculoFacil("admobAnuncio2",
                        this.getClass().getSimpleName(),this);
            }else{
                if(!interstitialManager.existAnuncioCarregado()){
                    if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2",
                            "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+this.getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }

    public void chamarIntersticialShow(){
        if (AdmobCurriculoFacil.showAnuncio)
            if(this.interstitialManager!=null){
                if (this.interstitialManager.existAnuncioCarregado()){
                    this.interstitialManager.showAnuncio();
                }
            }
    }

    /**
     * The hint is shown only in the Brazil build and only while the candidate has no saved
     * experience at all, counted when the screen opens.
     */
    public void addInfoDeComoCadastrarPBRASIL(){
        TextView textViewInfoComoCasdatrar = (TextView) findViewById(R.id.textViewInfoComoCasdatrar);
        textViewInfoComoCasdatrar.setVisibility(View.GONE);
        if(Boolean.parseBoolean(getString(R.string.is_brasil))) {
            if(ExperienciaProfissionalDAO.getInstance(context).getTotal(candidato)==0) {
                textViewInfoComoCasdatrar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void addListViewDestaque(){
        // Re-read from the database on every call, including after the highlight screen returns,
        // so the list reflects edits made there.
        List<ExperienciaProfissionalDestaque> list = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
        ExpProfDestaqueListViewAdapter expProfDestaqueListViewAdapter = new ExpProfDestaqueListViewAdapter(context,list);

        LinearLayout linearLinhaVazio = (LinearLayout) findViewById(R.id.linearLinhaVazio);
        // An empty list shows the placeholder row instead of the list.
        if(list.size()>0){
            linearLinhaVazio.setVisibility(View.GONE);
        }else{
            linearLinhaVazio.setVisibility(View.VISIBLE);
        }

        LinearLayout linearDestaque = (LinearLayout) findViewById(R.id.linearDestaque);
        linearDestaque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new record has no identity for highlights to attach to, so it is saved first;
                // a validation failure leaves a toast and stays here, while success assigns
                // experienciaProfissional for the intent below.
                if(experienciaProfissional==null){
                    if(!save()){
                        Toast.makeText(context,getString(R.string.preencha_campos_destaque),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intentExperienciaProfissionalDestaque= new Intent(context, ExpProfissionalDestaqueListActivity.class);
                intentExperienciaProfissionalDestaque.putExtra("experienciaProfissional", experienciaProfissional);
                startActivityForResult(intentExperienciaProfissionalDestaque,REQ_EXP_DESTAQUE);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                // Only the header click shows an interstitial; the item click below opens the same
                // screen without one.
                chamarIntersticialShow();
            }
        });

        listViewExpProfissionalDestaques.setAdapter(expProfDestaqueListViewAdapter);
        Utils.justifyListViewHeightBasedOnChildren(listViewExpProfissionalDestaques);

        listViewExpProfissionalDestaques.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same save-before-open rule as the header click, since both lead to the same
                // highlight screen.
                if(experienciaProfissional==null){
                    if(!save()){
                        Toast.makeText(context,getString(R.string.preencha_campos_destaque),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Intent intentExperienciaProfissionalDestaque= new Intent(context, ExpProfissionalDestaqueListActivity.class);
                intentExperienciaProfissionalDestaque.putExtra("experienciaProfissional", experienciaProfissional);
                startActivityForResult(intentExperienciaProfissionalDestaque,REQ_EXP_DESTAQUE);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
            }
        });
    }

    /**
     * Collapses the extra-details section on open and labels its toggle button with how many extra
     * details already hold data.
     */
    public void showCamposAdicionais(){
        linearCamposAdicionais= (LinearLayout) findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = (Button) findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = (Button) findViewById(R.id.buttonCamposAdicionaisEsconder);

        // CONTAR CAMPOS ADICIONAIS PREENCHIDOS
        int contaCamposPreechidos = 0;
        // Counts at most two items: a non-empty company segment and at least one stored highlight.
        // For example, a segment filled in and three highlights give 2.
        if(experienciaProfissional!=null) {
            if (!Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")) {
                contaCamposPreechidos++;
            }

            int totalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).getTotal(experienciaProfissional);
            if (totalDestaques > 0) {
                contaCamposPreechidos++;
            }
        }
        if(contaCamposPreechidos>0){
            // Appends a second line to the button's layout text, giving for example "label\n(
            // filled 2 )" when contaCamposPreechidos is 2.
            String strCamposPreenchidos =buttonCamposAdicionais.getText()+"\n"+"( "+getString(R.string.campos_preenchidos)+" "+contaCamposPreechidos+" )";
            buttonCamposAdicionais.setText(strCamposPreenchidos);
        }

        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true only when the section and its parents are visible, so each press
                // flips between open and closed.
                if(linearCamposAdicionais.isShown()){
                    showOrHideCamposAdicionais(true);
                }else{
                    showOrHideCamposAdicionais(false);
                }
            }
        });
        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideCamposAdicionais(true);
            }
        });

    }
    /**
     * Both branches replace the button text, which drops the count suffix added by
     * showCamposAdicionais.
     */
    private void showOrHideCamposAdicionais(boolean esconder){
        if(esconder){
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Utils.fadeOutAnimation(linearCamposAdicionais);
            // The button is focusable only while the section is open and takes focus when it
            // opens.
            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        }else{
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Utils.fadeInAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(true);
            buttonCamposAdicionais.setFocusableInTouchMode(true);
            buttonCamposAdicionais.requestFocus();
        }
    }

    public void clickJobAtual(){
        checkBoxFlEmpregoAtual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared static Utils.update_campo flag; ALTERACAO_FORM is changed only
                // by text edits, not by the checkbox itself.
                Utils.update_campo=true;
                if(((CheckBox)v).isChecked()){
                    editDtFim.setEnabled(false);
                }else{
                    // Unchecking clears the end date and moves focus there, so a job that is no
                    // longer current gets a fresh end date.
                    editDtFim.getEditText().setText("");
                    editDtFim.setEnabled(true);
                    editDtFim.getEditText().requestFocus();
                }
            }
        });

        if(experienciaProfissional!=null){
            // "S" marks a current job, the same value save() writes when the box is checked;
            // otherwise the end date stays editable.
            if(experienciaProfissional.getFlEmpregoAtual().equals("S")){
                checkBoxFlEmpregoAtual.setChecked(true);
                editDtFim.setEnabled(false);
            }else{
                checkBoxFlEmpregoAtual.setChecked(false);
                editDtFim.setEnabled(true);
            }
        }else{
            checkBoxFlEmpregoAtual.setChecked(false);
            editDtFim.setEnabled(true);
        }
    }

    public void addImageSugeste(){
        // The UF field opens its sheet on a click on the text itself, whereas the segment field
        // opens only from its end icon.
        textInputLayoutUf.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current field text goes to the sheet, and the request code returns with the
                // pick so SpinnerListDialogSheets writes it into the UF field.
                UtilsListBottomSheetDialog utilsListBottomSheetDialog = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF,
                        textInputLayoutUf.getEditText().getText().toString(),
                        getString(R.string.informacao_adicional_form_title_sheet_u_),
                        null,
                        true,
                        true,
                        false,
                        R.array.endereco_uf_arrays,
                        0,
                        null,
                        true
                );
                utilsListBottomSheetDialog.show(getSupportFragmentManager(), "");
            }
        });

        textInputLayoutSegmentoEmpresa.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog utilsListBottomSheetDialog = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_SEGMENTO_EMPRESA,
                        textInputLayoutSegmentoEmpresa.getEditText().getText().toString(),
                        getString(R.string.exp_profissional_destaque_form_title_she),
                        null,
                        true,
                        false,
                        false,
                        R.array.segmento_empresa,
                        0,
                        null,
                        true
                );
                utilsListBottomSheetDialog.show(getSupportFragmentManager(), "");
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns false at the first failed check, after setting that field's error and focus; returns
     * true after an insert or update. Callers finish or open the highlight screen only on true.
     */
    public boolean save() {

        // The role is the only required text field; company, activities, city, UF and segment may
        // be empty.
        if(editCargo.getEditText().getText().toString().trim().equals("")){
            editCargo.setError(getResources().getString(R.string.campo_obrigatorio));
            editCargo.getEditText().clearFocus();
            editCargo.getEditText().requestFocus();
            return false;
        }
        editCargo.setError("");
        String campoEditDatainicio;
        editDtInicio.setError(null);
        if(editDtInicio.getEditText().getText().toString().equals("")){
            editDtInicio.setError(getString(R.string.required_field));
            editDtInicio.requestFocus();
            return false;
        }else{
            campoEditDatainicio =editDtInicio.getEditText().getText().toString();
        }
        editDtInicio.setError(null);
        // The field is already known to be non-empty here. The pattern checks digits only, so
        // "3/2020" fails it, while "13/2020" passes and is left to the date check below.
        if(!campoEditDatainicio.equals("") && !campoEditDatainicio.matches("^\\d\\d/\\d\\d\\d\\d$")){
            editDtInicio.setError(getString(R.string.experiencia_profissional_form_dt_inicio_erro));
            editDtInicio.requestFocus();
            return false;
        }

        // VALIDAR A DATA
        String campoEditDataInicioComParteDia = "01/"+ editDtInicio.getEditText().getText().toString();
        editDtInicio.setError(null);
        if(!campoEditDataInicioComParteDia.equals("") && !Utils.validarData(campoEditDataInicioComParteDia,"dd/MM/yyyy",100)){
            editDtInicio.setError(getString(R.string.experiencia_profissional_form_dt_inicio_vali));
            editDtInicio.requestFocus();
            return false;
        }

        String campo1 = "";
        String campo2 = "";
        String campo3 = "";
        String campo4 = "";
        String campo5 = "";
        String campo6 = "";
        String campo7 = "";
        String campo8 = "";

        // New record: build the object, stamp the candidate id, and insert. From here on
        // experienciaProfissional is non-null, so the next call updates instead.
        if(experienciaProfissional==null) {
            experienciaProfissional=new ExperienciaProfissional();
            experienciaProfissional.setId_usuario(candidato.getId());

            campo1= editEmpresa.getEditText().getText().toString().trim();
            experienciaProfissional.setEmpresa(campo1);
            campo2= editCargo.getEditText().getText().toString().trim();
            experienciaProfissional.setCargo(campo2);
            campo3= (checkBoxFlEmpregoAtual.isChecked()?"S":"N");
            experienciaProfissional.setFlEmpregoAtual(campo3);
            campo4= campoEditDatainicio.trim();
            experienciaProfissional.setDt_inicio(campo4);
            // An empty end date is stored as "" rather than left unset.
            if(!editDtFim.getEditText().getText().toString().trim().equals("")) {
                campo5 = editDtFim.getEditText().getText().toString().trim();
                experienciaProfissional.setDt_fim(campo5);
            }else{
                experienciaProfissional.setDt_fim("");
            }
            campo6 = editAtividades.getEditText().getText().toString().trim();
            experienciaProfissional.setAtividades(campo6);

            campo7 = textInputLayoutCidade.getEditText().getText().toString();
            experienciaProfissional.setCidade(campo7);
            campo8 = textInputLayoutUf.getEditText().getText().toString();
            experienciaProfissional.setUf(campo8);
            String campo20Segmento = textInputLayoutSegmentoEmpresa.getEditText().getText().toString();
            experienciaProfissional.setSegmentoEmpresa(campo20Segmento);

            experienciaProfissionalDAO.save(experienciaProfissional);
        }else{
            experienciaProfissional.setId_usuario(candidato.getId());
            campo1= editEmpresa.getEditText().getText().toString().trim();
            experienciaProfissional.setEmpresa(campo1);
            campo2= editCargo.getEditText().getText().toString().trim();
            experienciaProfissional.setCargo(campo2);
            campo3= (checkBoxFlEmpregoAtual.isChecked()?"S":"N");
            experienciaProfissional.setFlEmpregoAtual(campo3);
            campo4= campoEditDatainicio.trim();
            experienciaProfissional.setDt_inicio(campo4);
            if(!editDtFim.getEditText().getText().toString().trim().equals("")) {
                campo5 = editDtFim.getEditText().getText().toString().trim();
                experienciaProfissional.setDt_fim(campo5);
            }else{
                experienciaProfissional.setDt_fim("");
            }
            campo6 = editAtividades.getEditText().getText().toString().trim();
            experienciaProfissional.setAtividades(campo6);

            campo7 = textInputLayoutCidade.getEditText().getText().toString();
            experienciaProfissional.setCidade(campo7);
            campo8 = textInputLayoutUf.getEditText().getText().toString();
            experienciaProfissional.setUf(campo8);
            String campo20Segmento = textInputLayoutSegmentoEmpresa.getEditText().getText().toString();
            experienciaProfissional.setSegmentoEmpresa(campo20Segmento);

            experienciaProfissionalDAO.updade(experienciaProfissional);
            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_save) {
            // Passing null is accepted because actionButtonSave ignores its View argument.
            actionButtonSave(null);
        }
        // An unsaved record has nothing to delete, so delete just closes; a saved one is confirmed
        // through dialog type 1.
        if (item.getItemId() == R.id.action_delete) {
            if(experienciaProfissional!=null){
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem),1);
            }else{
                finish();
            }
        }
        // The toolbar up arrow follows the same dirty check as system back.
        if (item.getItemId() == android.R.id.home) {
            if(ALTERACAO_FORM){
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),0);
            }else{
                finish();
            }
        }
        return true;
    }

    /**
     * Takes a View so a layout onClick can bind it directly. RESULT_OK is set only on a successful
     * save, letting the caller know data changed.
     */
    public void actionButtonSave(View view){
        if(save()){
            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is rebuilt whatever result code comes back, since the highlight screen may have
        // changed rows.
        if (REQ_EXP_DESTAQUE==requestCode) {
            addListViewDestaque();
        }
    }

    // DATA DE INICIO
    @SuppressWarnings("deprecation")
    public void onClickExperienciaProfissionalDtInicio(View view) {
        // Uses the managed-dialog API, which creates a dialog once per id through onCreateDialog
        // and reuses it afterwards.
        showDialog(DATE_DIALOG_ID_DT_INICIO);
    }
    private DatePickerDialog.OnDateSetListener datePickerDtInicioListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // DatePicker reports a zero-based month, which is the form Calendar.set expects.
            calendar_dt_inicio.set(selectedYear, selectedMonth, selectedDay);
            // Month and year, the shape of the field's mask and of save(): "03/2020".
            editDtInicio.getEditText().setText(Utils.getDataMesAndAno(selectedYear,selectedMonth,selectedDay,"MM"));
        }
    };

    // DATA DE FIM
    @SuppressWarnings("deprecation")
    public void onClickExperienciaProfissionalDtFim(View view) {
        showDialog(DATE_DIALOG_ID_DT_FIM);
    }
    private DatePickerDialog.OnDateSetListener datePickerDtFimListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            calendar_dt_fim.set(selectedYear, selectedMonth, selectedDay);
            editDtFim.getEditText().setText(Utils.getDataMesAndAno(selectedYear,selectedMonth,selectedDay,"MM"));
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        // The two ids select which calendar seeds the picker and which listener writes the chosen
        // date back into the form.
        if (id == DATE_DIALOG_ID_DT_INICIO) {
            return new DatePickerDialog(this, datePickerDtInicioListener, calendar_dt_inicio.get(Calendar.YEAR), calendar_dt_inicio.get(Calendar.MONTH), calendar_dt_inicio.get(Calendar.DAY_OF_MONTH));
        } else if (id == DATE_DIALOG_ID_DT_FIM) {
            return new DatePickerDialog(this, datePickerDtFimListener, calendar_dt_fim.get(Calendar.YEAR), calendar_dt_fim.get(Calendar.MONTH), calendar_dt_fim.get(Calendar.DAY_OF_MONTH));
        }
        return super.onCreateDialog(id);
    }

    /**
     * Clears the end date without touching the current-job checkbox.
     */
    public void onClickRemoverDataFim(View view) {
        editDtFim.getEditText().setText("");
    }

    public void onBackPressedNovo(){
        // The callback is created enabled and is tied to this activity's lifecycle, so back always
        // goes through the dirty check.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(ALTERACAO_FORM){
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),0);
                }else{
                    finish();
                }
            }
        });
    }
    /**
     * tipo 0 asks whether to save before leaving, and tipo 1 confirms a delete; the answer returns
     * through onFragmentInteractionConfirmacaoSalvarDialogFragment with the same tipo.
     */
    public void addDialogConfirSaveFragment(String msg,int tipo){
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(msg,tipo);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean op, int TIPO) {
        // TIPO 0 comes from back or home with unsaved edits: yes saves, then finishes only if
        // validation passes; no discards the edits and finishes.
        if(TIPO==0){
            if(op){
                if(save()) {
                    Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else{
                finish();
            }
        }else if(TIPO==1){
            if(op){
                // Deletes the stored record and closes; a refusal of the delete leaves the form
                // open unchanged.
                ExperienciaProfissionalDAO.getInstance(context).delete(experienciaProfissional);
                finish();
            }
        }
    }

    /**
     * Watches all eight text fields; any edit in any of them marks the form changed.
     */
    public void alteracaoCampo(){
        List<TextInputLayout> list = new ArrayList<>();
        list.add(editEmpresa);
        list.add(editCargo);
        list.add(editDtInicio);
        list.add(editDtFim);
        list.add(editAtividades);
        list.add(textInputLayoutCidade);
        list.add(textInputLayoutUf);
        list.add(textInputLayoutSegmentoEmpresa);

        for (int i = 0 ; i < list.size() ; i++){
            list.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any text change, including one made by a picker, a bottom sheet or the date
                    // mask, sets the flag; nothing resets it, so it stays true for the rest of the
                    // screen.
                    ALTERACAO_FORM=true;
                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }
            });// fechamento do addtextChanged
        }
    }

    /**
     * Offers fixed suggestion texts and writes the chosen one into editLabel only when editLabel
     * is set.
     */
    public void onClickSugestao(View view){
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.experiencia_profissional, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String[] stringArray = getResources().getStringArray(R.array.experiencia_profissional);
                        // Guards the write, so a pick made while editLabel is null changes
                        // nothing.
                        if (editLabel != null) {
                            editLabel.setText(stringArray[which]);
                        }
                    }
                })
                .show();
    }

    @Override
    public void SpinnerListDialogSheets(String selectedItemSheet, int requestCode) {
        // Routes the bottom-sheet pick by the request code it was opened with; an unknown code is
        // ignored.
        if (requestCode==REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_SEGMENTO_EMPRESA){
            textInputLayoutSegmentoEmpresa.getEditText().setText(selectedItemSheet);
        }else if (requestCode==REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF){
            textInputLayoutUf.getEditText().setText(selectedItemSheet);
        }
    }
}
