/*
 * Creates or edits one education record (Educacional) for a candidate and stores it through
 * EducacionalDAO. onCreate reads the record, the candidate and the topic from the intent extras
 * and fills the fields. It then adds watchers that show or clear dependent fields and flag unsaved
 * edits. Saving runs the checks in saveOrUpdate, which stop at the first invalid field, and then
 * inserts a new record or updates the loaded one. Back, home and delete ask
 * ConfirmacaoSalvarSemSairFragment first, and its answer comes back keyed by an action code. List
 * pickers answer through SpinnerListDialogSheets, keyed by a request code.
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
import android.widget.Button;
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
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoStatusDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaNivelDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoStatus;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.IdiomaNivel;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil2;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both dialog listener interfaces, so the confirmation fragment and the bottom-sheet
 * list report their results straight back to this activity rather than through activity results.
 */
public class EducacionalFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {

    /**
     * Wrappers for every form field; the code reads and writes values through getEditText(), so
     * each layout must hold an EditText child.
     */
    private TextInputLayout textInputLayoutGrauFormacao;
    private TextInputLayout textInputLayoutCurso;
    private TextInputLayout textInputLayoutInstituicao;
    private TextInputLayout textInputLayoutDtInicio;
    private TextInputLayout textInputLayoutDtFim;
    private TextInputLayout textInputLayoutCursoStatus;
    private TextInputLayout textInputLayoutPeriodoCursando;
    private TextInputLayout textInputLayoutDescricaoCurso;
    private TextInputLayout textInputLayoutCidade;
    private TextInputLayout textInputLayoutUf;

    private EducacionalDAO educacionalDAO;
    /**
     * Null means the form creates a new record; non-null means saveOrUpdate updates this object in
     * place and delete is offered.
     */
    private Educacional educacional;
    /**
     * Needed for its id when saving and for counting existing records in
     * addInfoDeComoCadastrarPBRASIL, so callers must pass the "candidato" extra.
     */
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;
    Context context = this;
    private Button buttonCamposAdicionais;
    private Button buttonCamposAdicionaisEsconder;
    private LinearLayout linearCamposAdicionais;
    /**
     * Read from the "topico_usuario" extra; onCreate uses its name as the screen title, so the
     * extra must be present.
     */
    TopicoUsuario topicoUsuario;
    private FirebaseAnalytics analytics;
    private static final int REQ_STATUS_CURSO_EDIT = 975;
    private static final String TAG = "AdmobAnuncio";
    /**
     * Request codes sent with each bottom-sheet picker; SpinnerListDialogSheets compares the
     * returned code against them to decide which field gets the chosen text.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO = 3557;
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF = 6795;


    /**
     * Created only when ads are enabled, so it stays null otherwise.
     */
    private AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              // The layout has to be inflated before any findViewById call below.
              setContentView(R.layout.activity_educacional_form);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Rebuilds the status and language-level lookup tables every time this screen is created.
        addDadosDeTabelasParaSelect(context);
        try {
            // If getInstance throws, the exception is swallowed and analytics stays null.
            this.analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        educacionalDAO = EducacionalDAO.getInstance(this);
        educacional = (Educacional) getIntent().getSerializableExtra("educacional");
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        candidatoDAO = CandidatoDAO.getInstance(context);

        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");

        textInputLayoutGrauFormacao = findViewById(R.id.textInputLayoutEducacionalFormGrauFormacao);
        textInputLayoutCurso = findViewById(R.id.textInputLayoutEducacionalFormCurso);
        textInputLayoutInstituicao = findViewById(R.id.textInputLayoutEducacionalFormInstituicao);
        textInputLayoutDtInicio = findViewById(R.id.textInputLayoutEducacionalFormDtInicio);
        // Each year field gets a four-placeholder input mask; saveOrUpdate checks the exact
        // four-digit format again independently.
        textInputLayoutDtInicio.getEditText().addTextChangedListener(MaskEditUtil2.mask(textInputLayoutDtInicio.getEditText(), "####"));
        textInputLayoutDtFim = findViewById(R.id.textInputLayoutEducacionalFormDtFim);
        textInputLayoutDtFim.getEditText().addTextChangedListener(MaskEditUtil2.mask(textInputLayoutDtFim.getEditText(), "####"));
        textInputLayoutCursoStatus = findViewById(R.id.textInputLayoutEducacionalFormCursoStatus);
        textInputLayoutPeriodoCursando = findViewById(R.id.textInputLayoutEducacionalFormPeriodoCursando);
        textInputLayoutCidade = findViewById(R.id.textInputLayoutEducacionalFormCidade);
        textInputLayoutUf = findViewById(R.id.textInputLayoutEducacionalFormUf);
        textInputLayoutDescricaoCurso = findViewById(R.id.textInputLayoutEducacionalFormDescricaoCurso);



        LinearLayout linearLayoutEndereço= findViewById(R.id.linearLayoutUF);
        // Boolean.parseBoolean returns true only for the text "true" (any case), so any other
        // value of is_brasil hides the state block.
        if(Boolean.parseBoolean(getString(R.string.is_brasil))) {
            linearLayoutEndereço.setVisibility(View.VISIBLE);
        }else{
            linearLayoutEndereço.setVisibility(View.GONE);
        }

        addImageSugeste();
        setTitle(topicoUsuario.getTopicoNome());
        if(AdmobCurriculoFacil.showAnuncio){
        this.adBannerManager = new AdBannerManager(this, "admobAnuncio2",getClass().getSimpleName());
       }
        // Order matters: loadForm fills the fields before any TextWatcher is attached, so the
        // prefilled values neither trigger the show/hide watchers nor set ALTERACAO_FORM.
        loadForm();
        showCamposAdicionais();
        addInfoDeComoCadastrarPBRASIL();

        addPeridoCurso();
        addCampoCurso();

        funcCamposExibirByPais();

        // Registered last so that back presses and the home button share the same unsaved-changes
        // check.
        onBackPressedNovo();
        alteracaoCampo();

    }


    private InterstitialManagerCurriculoFacil interstitialManager;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume creates the manager; later resumes only request a new ad when none is
        // loaded, which avoids reloading one that has not been shown yet.
        if(AdmobCurriculoFacil.showAnuncio){
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug){
                 Log.i("admobAnuncio2", "OnReume Objeto é null "+ getClass().getSimpleName());
            }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first and the interstitial is shown afterwards, provided one has
        // already loaded.
        super.finish();
        chamarIntersticialShow();
    }


    /**
     * Shows the ad only when ads are enabled, the manager exists and an ad is loaded; otherwise it
     * does nothing.
     */
    public void chamarIntersticialShow() {
        if(AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    /**
     * Copies each stored value into its field as text when editing, then attaches fixed
     * string-array suggestions to the status and period autocomplete views whether or not a record
     * was loaded.
     */
    public void loadForm() {
        if (educacional != null) {
            textInputLayoutGrauFormacao.getEditText().setText(educacional.getGrauFormacao()+"");
            textInputLayoutCurso.getEditText().setText(educacional.getCurso()+"");
            textInputLayoutInstituicao.getEditText().setText(educacional.getInstituicao()+"");
            textInputLayoutDtInicio.getEditText().setText(educacional.getDtInicio()+"");

            textInputLayoutDtFim.getEditText().setText(educacional.getDtFim()+"");
            textInputLayoutCursoStatus.getEditText().setText(educacional.getCursoStatus()+"");


            textInputLayoutPeriodoCursando.getEditText().setText(educacional.getPeriodoCursando()+"");
            textInputLayoutCidade.getEditText().setText(educacional.getCidade()+"");
            textInputLayoutUf.getEditText().setText(educacional.getUf()+"");

            textInputLayoutDescricaoCurso.getEditText().setText(educacional.getDescricaoCurso()+"");

        }

        //Cria um arrayAdapter e add em um Autoconplit
        ArrayAdapter<String>  adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.curso_status_arrays));
        AutoCompleteTextView textView = (AutoCompleteTextView)
                findViewById(R.id.autoCompliteEducacionalFormCursoStatus);
        textView.setAdapter(adapter);

        //Cria um arrayAdapter e add em um Autoconplit
        ArrayAdapter<String>  adapterPeriodo = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.periodo_cursando_arrays));
        AutoCompleteTextView textViewAdapterPeriodo = (AutoCompleteTextView)
                findViewById(R.id.autoCompliteEducacionalFormPeriodoCursando);
        textViewAdapterPeriodo.setAdapter(adapterPeriodo);

    }

    /**
     * Static, so it needs only a Context. Each table is emptied before the fixed values are saved,
     * so repeated calls leave three statuses and five levels rather than adding duplicates; the
     * reset call runs between the delete and the saves.
     */
    public static void addDadosDeTabelasParaSelect(Context context){
        // ADD CURSO STATUS
        CursoStatusDAO cursoStatusDAO = CursoStatusDAO.getInstance(context);
        cursoStatusDAO.deleteAll(); cursoStatusDAO.resetar();
        cursoStatusDAO.save(new CursoStatus("Cursando")); cursoStatusDAO.save(new CursoStatus("Concluído"));
        cursoStatusDAO.save(new CursoStatus("Incompleto"));

        // ADD IDIOMA NIVEL
        IdiomaNivelDAO idiomaNivelDAO = IdiomaNivelDAO.getInstance(context);
        idiomaNivelDAO.deleteAll();
        idiomaNivelDAO.resetarSequence();
        idiomaNivelDAO.save(new IdiomaNivel("Básico")); idiomaNivelDAO.save(new IdiomaNivel("Intermediário"));
        idiomaNivelDAO.save(new IdiomaNivel("Avançado")); idiomaNivelDAO.save(new IdiomaNivel("Fluente"));
        idiomaNivelDAO.save(new IdiomaNivel("Técnico"));


    }

    /**
     * Hides the course-status block only when the pais resource is exactly "values-en"; for every
     * other value the block keeps its layout visibility.
     */
    public void funcCamposExibirByPais(){
        if(getString(R.string.pais).equals("values-en")){
            LinearLayout linearLayoutCursoStatus = (LinearLayout)findViewById(R.id.linearLayoutStatus);
            linearLayoutCursoStatus.setVisibility(View.GONE);


        }
    }


    //LINEAR LAYOUT
    public void showCampoPeridoTurno(String statusSelecionado){
        LinearLayout linearLayoutPeridoCurso = (LinearLayout)findViewById(R.id.linearLayoutPeriodoCurso);
        linearLayoutPeridoCurso.setVisibility(View.GONE);
        if(Utils.nullStr(statusSelecionado).equals("Cursando")){
            Utils.fadeInAnimation(linearLayoutPeridoCurso);
            linearLayoutPeridoCurso.setVisibility(View.VISIBLE);
        }else{
            linearLayoutPeridoCurso.setVisibility(View.GONE);
            textInputLayoutPeriodoCursando.getEditText().setText("");

        }
    }

    /**
     * Applies the stored status once so the period block starts in the right state, then
     * re-evaluates it on every change to the status text.
     */
    public void addPeridoCurso(){
        String statusSelecionado = "";
        if(educacional!=null) {
            statusSelecionado = Utils.nullStr(educacional.getCursoStatus());
        }
        showCampoPeridoTurno(statusSelecionado);
        textInputLayoutCursoStatus.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged receives the full new text, so the check always compares the
                // whole field value, not the edited fragment.
                showCampoPeridoTurno(s.toString());
            }
        });
    }

    /**
     * Same pattern as addPeridoCurso, driven by the degree (grau) field instead of the status
     * field.
     */
    public void addCampoCurso(){
        String statusSelecionado = "";
        if(educacional!=null) {
            statusSelecionado = Utils.nullStr(educacional.getGrauFormacao());
        }
        showCampoCurso(statusSelecionado);
        textInputLayoutGrauFormacao.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showCampoCurso(s.toString());
            }
        });
    }



    /**
     * The course block is shown for any degree except the two listed basic levels. An empty string
     * is not in the list, so a new form shows the field; choosing "Ensino Médio" hides it and
     * clears any course typed earlier.
     */
    public void showCampoCurso(String statusSelecionado){
        LinearLayout linearLayoutCurso = (LinearLayout)findViewById(R.id.linearCampoCurso);
        linearLayoutCurso.setVisibility(View.GONE);
        List<String> listGraoFormacao = Arrays.asList("Ensino Fundamental", "Ensino Médio");
        if(!listGraoFormacao.contains(statusSelecionado)){
            Utils.fadeInAnimation(linearLayoutCurso);
            linearLayoutCurso.setVisibility(View.VISIBLE);
        }else{
            linearLayoutCurso.setVisibility(View.GONE);
            textInputLayoutCurso.getEditText().setText("");

        }
    }



    /**
     * The hint appears only when is_brasil is "true" and the candidate has no education records
     * yet, which makes it a first-entry guide.
     */
    public void addInfoDeComoCadastrarPBRASIL(){
        TextView textViewInfoComoCadastrar = (TextView)findViewById(R.id.textViewInfoComoCasdatrar);
        textViewInfoComoCadastrar.setVisibility(View.GONE);
        if(Boolean.parseBoolean(getString(R.string.is_brasil))){
            if(EducacionalDAO.getInstance(context).getTotal(candidato)==0){
                textViewInfoComoCadastrar.setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * Starts the extra-details panel hidden and counts filled groups: a description counts as one,
     * and a city or state counts as one together. For example, a record with a description and
     * only a state gives 2, which is appended on a new line of the button label.
     */
    public void showCamposAdicionais() {

        linearCamposAdicionais = findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = findViewById(R.id.buttonCamposAdicionaisEsconder);
        int camposPreenchidos = 0;
        if(educacional!=null) {
            if (!Utils.nullStr(educacional.getDescricaoCurso()).equals("")) {
                camposPreenchidos++;
            }

            if (!Utils.nullStr(educacional.getCidade()).equals("") || !Utils.nullStr(educacional.getUf()).equals("")) {
                camposPreenchidos++;
            }

        }

        if (camposPreenchidos > 0) {
            String text = buttonCamposAdicionais.getText().toString() + "\n( " + getString(R.string.campos_preenchidos) + " " + camposPreenchidos + " )";
            buttonCamposAdicionais.setText(text);
        }

        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() is true only when the panel and all its ancestors are visible, so the
                // same button acts as a toggle.
                if (linearCamposAdicionais.isShown()) {
                    showOrHideCamposAdicionais(true);
                }else{
                    showOrHideCamposAdicionais(false);
                }
            }
        });

        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    /**
     * Replaces the button label entirely, so the filled-fields count added in showCamposAdicionais
     * disappears after the first toggle. Focus goes to the button only when the panel opens.
     */
    private void showOrHideCamposAdicionais(boolean hide){
        if(hide){
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Utils.fadeOutAnimation(linearCamposAdicionais);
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

    /**
     * Both fields open a bottom-sheet list instead of free typing, preselected with the current
     * text. The choice returns via SpinnerListDialogSheets, and the request code passed here
     * selects which field is filled.
     */
    public void addImageSugeste(){
        // método de grau de formação.
        textInputLayoutGrauFormacao.getEditText().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog spinnerBottomSheetFragment =
                        UtilsListBottomSheetDialog.newInstance(
                                REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO,
                                textInputLayoutGrauFormacao.getEditText().getText().toString(),
                                getString(R.string.informacao_adicional_form_title_sheet_gr),
                                null,
                                true,
                                true,
                                false,
                                R.array.grau_formacao_arrays,
                                0, null, false);
                // An empty fragment tag is used, so this sheet cannot be looked up later by tag.
                spinnerBottomSheetFragment.show(getSupportFragmentManager(), "");
            }
        });

        //método uf
        textInputLayoutUf.getEditText().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog spinnerBottomSheetFragment =
                        UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF,
                                textInputLayoutUf.getEditText().getText().toString(),
                                getString(R.string.informacao_adicional_form_title_sheet_u_),
                                null,
                                true,
                                true,
                                false,
                                R.array.endereco_uf_arrays,
                                0, null, true);
                spinnerBottomSheetFragment.show(getSupportFragmentManager(), "");
            }
        });
    }
    /**
     * Scans every item and keeps the last position whose CursoStatus id equals id; when none match
     * it returns 0, which looks the same as a match at the first position. Every adapter item must
     * be a CursoStatus or the cast fails.
     */
    private int getIndexCursoStatus(Spinner spinner, int id) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            CursoStatus cursoStatus = (CursoStatus) spinner.getItemAtPosition(i);
            if (cursoStatus.getId() == id) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form_2, menu);
        // Returning the superclass result keeps the menu shown when it returns true.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks run in a fixed order and return false at the first failure, after setting that
     * field's error and focusing it. Only then are all field values copied into the record, which
     * is inserted when new or updated when loaded. It returns true only after the DAO call.
     */
    public boolean saveOrUpdate(){
        textInputLayoutGrauFormacao.setError(null);
        if(textInputLayoutGrauFormacao.getEditText().getText().toString().equals("")){
            textInputLayoutGrauFormacao.setError(getString(R.string.required_field));
            textInputLayoutGrauFormacao.requestFocus();
            return false;
        }

        textInputLayoutDtInicio.setError(null);
        // The start year is required, but the end year is optional, so the end-year checks below
        // run only when text is present.
        if(textInputLayoutDtInicio.getEditText().getText().toString().equals("")){
            textInputLayoutDtInicio.setError(getString(R.string.required_field));
            textInputLayoutDtInicio.requestFocus();
            return false;
        }

        String dtInicioStr = textInputLayoutDtInicio.getEditText().getText().toString();
        textInputLayoutDtInicio.setError(null);
        if(!dtInicioStr.equals("")) {
            // The whole text must be exactly four digits; "15" or "2015a" fail here before the
            // date check runs.
            if (!dtInicioStr.matches("^\\d\\d\\d\\d$")) {
                textInputLayoutDtInicio.setError(getString(R.string.informacao_adicional_form_dt_inicio_erro));
                textInputLayoutDtInicio.requestFocus();
                return false;
            }
        }

        String dtInicioStrData = textInputLayoutDtInicio.getEditText().getText().toString();
        textInputLayoutDtInicio.setError(null);

        if(!dtInicioStrData.equals("")) {
            // The year is turned into a full date, so "2015" is checked as "01/01/2015" in
            // dd/MM/yyyy format.
            if (!Utils.validarData("01/01/" + dtInicioStrData, "dd/MM/yyyy", 100, 0)) {
                textInputLayoutDtInicio.setError(getString(R.string.informacao_adicional_form_dt_inicio_vali));
                textInputLayoutDtInicio.requestFocus();
                return false;
            }
        }



        String dtFimStr = textInputLayoutDtFim.getEditText().getText().toString();
        textInputLayoutDtFim.setError(null);

        if(!dtFimStr.equals("")) {
            // String.matches must match the whole text, so this accepts exactly four digits, the
            // same as the start-year pattern.
            if (!dtFimStr.matches("\\d\\d\\d\\d$")) {
                textInputLayoutDtFim.setError(getString(R.string.informacao_adicional_form_dt_fim_error));
                textInputLayoutDtFim.requestFocus();
                return false;
            }
        }

        String dtFimStrData = textInputLayoutDtFim.getEditText().getText().toString();
        textInputLayoutDtFim.setError(null);

        if(!dtFimStrData.equals("")) {
            // The same date check as for the start year, differing only in the last argument (5
            // instead of 0).
            if (!Utils.validarData("01/01/" + dtFimStrData, "dd/MM/yyyy", 100, 5)) {
                textInputLayoutDtFim.setError(getString(R.string.informacao_adicional_form_dt_fim_validac));
                textInputLayoutDtFim.requestFocus();
                return false;
            }
        }


        textInputLayoutCursoStatus.setError(null);
        if(textInputLayoutCursoStatus.getEditText().getText().toString().equals("")){
            textInputLayoutCursoStatus.setError(getString(R.string.required_field));
            textInputLayoutCursoStatus.requestFocus();
            return false;
        }

        // The period is required only when the status text is exactly "Cursando"; other statuses
        // skip this check, and showCampoPeridoTurno has already emptied the field for them.
        if(textInputLayoutCursoStatus.getEditText().getText().toString().equals("Cursando")){
            textInputLayoutPeriodoCursando.setError(null);
            if(textInputLayoutPeriodoCursando.getEditText().getText().toString().equals("")){
                textInputLayoutPeriodoCursando.setError(getString(R.string.required_field));
                textInputLayoutPeriodoCursando.requestFocus();
                return false;
            }
        }
        // Todo os campos estão válidos
        if (educacional == null) { // Save
            // A new object is created and assigned to the field, so a later save in the same
            // screen would take the update branch.
            educacional = new Educacional();
            educacional.setIdCandidato(candidato.getId());
            educacional.setGrauFormacao(textInputLayoutGrauFormacao.getEditText().getText().toString());
            educacional.setCurso(textInputLayoutCurso.getEditText().getText().toString());
            educacional.setInstituicao(textInputLayoutInstituicao.getEditText().getText().toString());
            educacional.setDtInicio(textInputLayoutDtInicio.getEditText().getText().toString());
            educacional.setDtFim(textInputLayoutDtFim.getEditText().getText().toString());

            educacional.setCursoStatus(textInputLayoutCursoStatus.getEditText().getText().toString());
            educacional.setPeriodoCursando(textInputLayoutPeriodoCursando.getEditText().getText().toString());

            educacional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            educacional.setUf(textInputLayoutUf.getEditText().getText().toString());

            educacional.setDescricaoCurso(textInputLayoutDescricaoCurso.getEditText().getText().toString());


            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
            educacionalDAO.save(educacional);
        } else {
            // Overwrites every column with the current field text, including fields that the
            // show/hide logic has emptied.
            educacional.setIdCandidato(candidato.getId());
            educacional.setGrauFormacao(textInputLayoutGrauFormacao.getEditText().getText().toString());
            educacional.setCurso(textInputLayoutCurso.getEditText().getText().toString());
            educacional.setInstituicao(textInputLayoutInstituicao.getEditText().getText().toString());
            educacional.setDtInicio(textInputLayoutDtInicio.getEditText().getText().toString());
            educacional.setDtFim(textInputLayoutDtFim.getEditText().getText().toString());

            educacional.setCursoStatus(textInputLayoutCursoStatus.getEditText().getText().toString());
            educacional.setPeriodoCursando(textInputLayoutPeriodoCursando.getEditText().getText().toString());

            educacional.setCidade(textInputLayoutCidade.getEditText().getText().toString());
            educacional.setUf(textInputLayoutUf.getEditText().getText().toString());

            educacional.setDescricaoCurso(textInputLayoutDescricaoCurso.getEditText().getText().toString());


            Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();

            educacionalDAO.updade(educacional);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save leaves the screen only when validation passes; on failure the form stays open with
        // the error shown.
        if (item.getItemId() == R.id.action_save) {
            actionButtonSave(null);
        }

        if (item.getItemId() == R.id.action_delete) {
            // Delete needs confirmation only for a stored record; on a new form it simply closes
            // the screen.
            if (educacional != null) {
                addDialogConfirSaveFragment(getResources().getString(R.string.get_msg_excluir_mensagem), 1);
            } else {
                finish();
            }
        }

        if (item.getItemId() == android.R.id.home) {
            // Without unsaved edits the home button closes directly; otherwise the user is asked
            // whether to save first.
            if(ALTERACAO_FORM){
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            }else {
                finish();
            }
        }
        // Returns true for every item, including ones not matched above, so the superclass handler
        // is never reached.
        return true;
    }

    /**
     * Also reached from the menu with a null view. RESULT_OK is set only after a successful save,
     * so the caller sees a cancelled result when the user leaves without saving.
     */
    public void actionButtonSave(View view){
        boolean salvo = saveOrUpdate();

        if (salvo) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onBackPressedNovo(){
        // The callback is enabled and tied to this activity's lifecycle, and it replaces the
        // default back behaviour with the same check the home button uses.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(ALTERACAO_FORM){
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                }else {
                    finish();
                }

            }
        });
    }
    /**
     * idAcao tells the answer handler what was asked: 0 is the save-before-leaving question and 1
     * is the delete confirmation.
     */
    public void addDialogConfirSaveFragment(String msg, int idAcao) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment fragmentConfirmacao = ConfirmacaoSalvarSemSairFragment.newInstance(msg, idAcao);
        fragmentConfirmacao.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmacao, int idAcao) {
        // For action 0, confirming saves and closes only when validation passes, so an invalid
        // form stays open; declining closes without saving.
        if (idAcao == 0) {
            if (confirmacao == true) {
                boolean salvo = saveOrUpdate();

                if (salvo) {
                    finish();
                }
            }else{
                finish();
            }

        } else if (idAcao == 1) {
            // For action 1, confirming deletes the loaded record and closes; declining leaves the
            // form open and unchanged.
            if (confirmacao == true) {
                EducacionalDAO.getInstance(context).delete(educacional);
                finish();
            }
        }

    }

    /**
     * Chamado ao utilizador solicitar voltar ou sair do formulário, se tiver alterações nos campos edit text verificar se o utilizador pretende não sair.*/
    private boolean ALTERACAO_FORM = false;
    /**
     * Watches only the seven main fields, so edits to city, state or description do not set the
     * flag. The first change sets ALTERACAO_FORM to true, and nothing in this class sets it back
     * to false.
     */
    public void alteracaoCampo(){
        List<TextInputLayout>  list = new ArrayList<>();
        list.add(textInputLayoutGrauFormacao); list.add(textInputLayoutCurso);
        list.add(textInputLayoutInstituicao); list.add(textInputLayoutDtInicio); list.add(textInputLayoutDtFim);
        list.add(textInputLayoutCursoStatus); list.add(textInputLayoutPeriodoCursando);
        for(int i=0; i<list.size(); i++){
            TextInputLayout textInputLayout = list.get(i);
            textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Text set in code also counts, so a picker choice or a field cleared by the
                    // show/hide logic marks the form as changed too.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void SpinnerListDialogSheets(String text, int req_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO) {
        if (req_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO==REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO){
            this.textInputLayoutGrauFormacao.getEditText().setText(text);
        }else if(req_UTILS_LIST_BOTTOM_SHEET_DIALOG_GRAU_FORMACAO==REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF){
            this.textInputLayoutUf.getEditText().setText(text);
        }
    }

    public void showInfoCalender() {
    }

}
