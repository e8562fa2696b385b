/*
 * Implements the screen where a candidate's postal address is edited, filled in through a
 * postal-code (CEP) lookup, and saved. onCreate binds seven address fields, loads them from the
 * Candidato passed in the intent, and only then attaches change watchers, so ALTERACAO_FORM
 * reflects user or lookup edits rather than the initial fill. The search button runs
 * SynchPesquisarCEP, which fetches JSON over HTTP off the main thread and writes street, district,
 * city and state back into the fields. Saving goes through saveOrUpdate and then
 * finishReturnActivity, which returns the Candidato to the caller. Back, the Up button and the
 * confirmation dialog share one rule: unsaved edits prompt, otherwise the screen closes without a
 * result.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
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
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CandidatoEnderecoActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {

    /**
     * Request code passed to the bottom-sheet list so SpinnerListDialogSheets can tell that a
     * chosen item belongs to the state (UF) field.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF = 6795;
    private FirebaseAnalytics analytics;
    InterstitialManagerCurriculoFacil interstitialManager;
    private Menu menu;
    /**
     * Dirty flag set by every field watcher; once true it is never cleared in this class, so any
     * edit, including text written by the CEP lookup, makes leaving the screen ask for
     * confirmation.
     */
    private boolean ALTERACAO_FORM = false;
    /**
     * Kept so the anonymous listeners and the AsyncTask can build toasts without qualifying the
     * outer instance.
     */
    private Context context = this;
    private static final String TAG = "AdmobAnuncio";
    private AdBannerManager adBannerManager;

    TextInputLayout textInputLayoutCep, textInputLayoutEndereco, textInputLayoutEnderecoNumero, textInputLayoutEnderecoComplemento,textInputLayoutEnderecoBairro,
            textInputLayoutEnderecoCidade,textInputLayoutEnderecoUf;

    ProgressBar progressBar;
    Button buttonPesquisarCEP,buttonSalvar,buttonLimparCampos;

    /**
     * Record being edited; null when the intent carried none, in which case saveOrUpdate creates
     * and saves a new one instead of updating.
     */
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidato_endereco);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.usuario_hint_endereco));

        // The interstitial is only created when ads are enabled, so every later use checks it for
        // null.
        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
        }
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception ignored){}

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        textInputLayoutCep = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormCep);
        textInputLayoutEndereco = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEndereco);
        textInputLayoutEnderecoNumero = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoNumero);
        textInputLayoutEnderecoComplemento = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoComplemento);
        textInputLayoutEnderecoBairro = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoBairro);
        textInputLayoutEnderecoCidade = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoCidade);
        textInputLayoutEnderecoUf = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoUf);

        // Formats the CEP as five digits, a dash and three digits, the same shape the search
        // button's regex requires.
        textInputLayoutCep.getEditText().addTextChangedListener(new MaskEditUtil("#####-###"));

        addImageSugeste();

        // The DAO must exist before any save path runs; every save goes through saveOrUpdate.
        candidatoDAO = CandidatoDAO.getInstance(getApplicationContext());

        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        // loadForm runs before alteracaoCampo attaches the watchers, so filling the fields here
        // does not mark the form as changed; reversing the order would make every open ask for
        // confirmation.
        loadForm();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        buttonPesquisarCEP = (Button) findViewById(R.id.buttonPesquisarCEP);
        // Hidden only when offline at creation; the click handler checks connectivity again
        // because the network can drop after the screen opens.
        if (!Utils.isOnline(context)) {
            buttonPesquisarCEP.setVisibility(View.GONE);
        }
        buttonPesquisarCEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cep = textInputLayoutCep.getEditText().getText().toString();
                // Checks run in order: empty, then pattern, then network. For example "12345678"
                // fails the \d{5}-\d{3} pattern, while "12345-678" passes and starts the lookup.
                if (cep.equals("")) {
                    Toast.makeText(context, "Necessário informar CEP para pesquisar o endereço.", Toast.LENGTH_SHORT).show();
                } else if (!cep.matches("\\d{5}-\\d{3}")) {
                    Toast.makeText(context, "CEP inválido. Exemplo.: 00000-000", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isOnline(context)) {
                    Toast.makeText(context, getString(R.string.necessario_internet) + " Para pesquisar o endereço.", Toast.LENGTH_SHORT).show();
                } else {
                    new SynchPesquisarCEP().execute();
                }
            }
        });

        buttonLimparCampos = (Button) findViewById(R.id.buttonLimparCampos);
        buttonSalvar = (Button) findViewById(R.id.buttonSalvar);
        // Clearing writes empty strings into all fields and then saves and returns at once, so the
        // stored address for this candidate becomes empty rather than just the form being reset.
        buttonLimparCampos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textInputLayoutCep.getEditText().setText("");
                textInputLayoutEndereco.getEditText().setText("");
                textInputLayoutEnderecoNumero.getEditText().setText("");
                textInputLayoutEnderecoComplemento.getEditText().setText("");
                textInputLayoutEnderecoBairro.getEditText().setText("");
                textInputLayoutEnderecoCidade.getEditText().setText("");
                textInputLayoutEnderecoUf.getEditText().setText("");

                textInputLayoutCep.getEditText().setText("");
                saveOrUpdate();
                finishReturnActivity();
            }
        });
        buttonSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOrUpdate();
                finishReturnActivity();
            }
        });
        alteracaoCampo();

        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }

        onBackPressedNovo();
    }


    /**
     * Shows the preloaded interstitial if one is ready; unlike finish, it does not check the
     * global ad switch and relies on interstitialManager being null when ads are off.
     */
    public void showAnuncioLoad() {
        if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
            interstitialManager.showAnuncio();
        }
    }

    /**
     * Every exit path ends here: the keyboard is hidden, the custom exit animation is applied, and
     * a loaded interstitial is shown after the activity is marked finishing.
     */
    @Override
    public void finish() {
        super.finish();
        hideKeyboard(this);
        overridePendingTransition(R.anim.exit, R.anim.enter);

        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Makes the state field open a bottom-sheet list from R.array.endereco_uf_arrays, seeded with
     * the current text; the choice comes back through SpinnerListDialogSheets with the request
     * code above.
     */
    public void addImageSugeste(){
        textInputLayoutEnderecoUf.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog utilsListBottomSheetDialogFragment = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF, textInputLayoutEnderecoUf.getEditText().getText().toString(), getString(R.string.informacao_adicional_form_title_sheet_u_), null, true, true, false, R.array.endereco_uf_arrays, 0, null, true);
                utilsListBottomSheetDialogFragment.show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Copies the incoming record into the fields; with no record the fields keep their layout
     * defaults.
     */
    public void loadForm(){
        if (candidato != null) {
            textInputLayoutCep.getEditText().setText(""+candidato.getCep());
            textInputLayoutEndereco.getEditText().setText(""+candidato.getEndereco());
            textInputLayoutEnderecoNumero.getEditText().setText(""+candidato.getEndereco_numero());
            textInputLayoutEnderecoComplemento.getEditText().setText(""+candidato.getEnderecoComplemento());
            textInputLayoutEnderecoBairro.getEditText().setText(""+candidato.getEndereco_bairro());
            textInputLayoutEnderecoCidade.getEditText().setText(""+candidato.getEndereco_cidade());
            textInputLayoutEnderecoUf.getEditText().setText(""+candidato.getEndereco_uf());
        }
    }

    /**
     * Both branches read the same seven fields into the record; the only difference is whether the
     * DAO is asked to save a new record or update the existing one, so a field added to the form
     * must be copied in both.
     */
    public void saveOrUpdate(){
        if (this.candidato == null) {
            this.candidato = new Candidato();
            this.candidato.setCep(textInputLayoutCep.getEditText().getText().toString());
            this.candidato.setEndereco(textInputLayoutEndereco.getEditText().getText().toString());
            this.candidato.setEndereco_numero(textInputLayoutEnderecoNumero.getEditText().getText().toString());
            this.candidato.setEnderecoComplemento(textInputLayoutEnderecoComplemento.getEditText().getText().toString());
            this.candidato.setEndereco_bairro(textInputLayoutEnderecoBairro.getEditText().getText().toString());
            this.candidato.setEndereco_cidade(textInputLayoutEnderecoCidade.getEditText().getText().toString());
            this.candidato.setEndereco_uf(textInputLayoutEnderecoUf.getEditText().getText().toString());

            candidatoDAO.save(this.candidato);
        } else{
            this.candidato.setCep(textInputLayoutCep.getEditText().getText().toString());
            this.candidato.setEndereco(textInputLayoutEndereco.getEditText().getText().toString());
            this.candidato.setEndereco_numero(textInputLayoutEnderecoNumero.getEditText().getText().toString());
            this.candidato.setEnderecoComplemento(textInputLayoutEnderecoComplemento.getEditText().getText().toString());
            this.candidato.setEndereco_bairro(textInputLayoutEnderecoBairro.getEditText().getText().toString());
            this.candidato.setEndereco_cidade(textInputLayoutEnderecoCidade.getEditText().getText().toString());
            this.candidato.setEndereco_uf(textInputLayoutEnderecoUf.getEditText().getText().toString());

            candidatoDAO.updade(this.candidato);
        }

    }

    /**
     * Removes the current record through the DAO and closes the screen without setting a result.
     */
    public void delete() {
        candidatoDAO.delete(candidato);
        finish();
    }

    /**
     * Returns the saved record under "RESULT_OBJETO" with RESULT_OK; callers reach here only after
     * saveOrUpdate, so the record is never null at this point.
     */
    public void finishReturnActivity(){
        Intent intent = new Intent();
        intent.putExtra("RESULT_OBJETO", candidato);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_usuario_endereco_form, menu);
        return true;
    }

    /**
     * The Up button mirrors the back callback: unsaved edits open the confirmation dialog,
     * otherwise the screen closes; the save item saves and returns. Any item is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }
        else if (id == R.id.action_activity_usuario_endereco_form_save) {
            saveOrUpdate();
            finishReturnActivity();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Callback from the confirmation dialog. Confirming saves and returns the record; declining
     * closes without calling setResult, so the caller receives the default RESULT_CANCELED and no
     * extra.
     */
    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirm, int id) {
        if (confirm) {
            saveOrUpdate();
            finishReturnActivity();
        } else {
            finish();
        }
    }

    // UtilsListBottomSheetDialog
    @Override
    public void SpinnerListDialogSheets(String item, int requestCode) {
        // Ignores results for any other request code, so other bottom-sheet lists can share this
        // listener.
        if (requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_UF) {
            textInputLayoutEnderecoUf.getEditText().setText(item);
        }
    }

    // HTTP GET request
    private String sendGet(String url) throws Exception {
        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("GET");
        con.setRequestProperty("User-Agent", "Mozilla/5.0");
        int responseCode = con.getResponseCode();
        System.out.println("\nSending 'GET' request to URL : " + url);
        System.out.println("Response Code : " + responseCode);
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }in.close();
        //print result
        System.out.println(response.toString());
        return response.toString();
    }

    /**
     * Lookup task: onPreExecute shows the spinner, doInBackground reads the CEP and fetches the
     * JSON, and onPostExecute hides the spinner and fills the fields on the main thread.
     */
    protected class SynchPesquisarCEP extends AsyncTask<Intent, Integer, Void> {
        /**
         * Stays null when the request throws, which makes onPostExecute skip parsing and show
         * nothing beyond hiding the spinner.
         */
        String resultado = null;
        public SynchPesquisarCEP(){}

        @Override
        protected Void doInBackground(Intent... params) {
            String cep = textInputLayoutCep.getEditText().getText().toString();
            try {
                String url = System.getProperty("servidor.url", "https://viacep.com.br") + "/ws/"+cep+"/json/";
                resultado = sendGet(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            // A null result means the request failed, so the fields are left untouched and no
            // message is shown.
            if (resultado != null ) {

                try {
                    // getString throws JSONException when a key is missing or the body is not
                    // JSON; that lands in the catch below, which tells the user the CEP was not
                    // found and to fill in the fields by hand.
                    JSONObject json = new JSONObject(resultado);
                    String endereco = json.getString("logradouro");
                    String bairro = json.getString("bairro");
                    String cidade = json.getString("localidade");
                    String uf = json.getString("uf");

                    // Shortens common prefixes; for example "Avenida Brasil" becomes "Av. Brasil".
                    // String.replace changes every occurrence in the text, not just the first.
                    if(!Utils.nullStr(endereco).equals("")){
                        endereco = endereco.replace("Avenida ","Av. ");
                    }

                    if(!Utils.nullStr(bairro).equals("")){
                        bairro = bairro.replace("Jardim ","Jd. ");
                    }

                    // The shared Utils.update_campo flag is set before each programmatic setText.
                    // The watchers in this class still fire, so the lookup also marks the form as
                    // changed.
                    Utils.update_campo = true;
                    textInputLayoutEndereco.getEditText().setText(endereco);

                    Utils.update_campo = true;
                    textInputLayoutEnderecoBairro.getEditText().setText(bairro);

                    Utils.update_campo = true;
                    textInputLayoutEnderecoCidade.getEditText().setText(cidade);

                    Utils.update_campo = true;
                    textInputLayoutEnderecoUf.getEditText().setText(uf);

                    // Moves focus to the house number, the first field the lookup does not fill.
                    textInputLayoutEnderecoNumero.getEditText().requestFocus();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Não foi possível encontrar o CEP: "+textInputLayoutCep.getEditText().getText().toString() +".\n" +
                            "Se não souber o CEP, preencha os campos abaixo.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void addFoto(){
    }

    /**
     * Intercepta o botão voltar
     */
    public void onBackPressedNovo() {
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

    /**
     * The id is handed back unchanged in onFragmentInteractionConfirmacaoSalvarDialogFragment;
     * both callers in this class pass 0.
     */
    public void addDialogConfirSaveFragment(String txt, int id){
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment confirmacaoFragment = ConfirmacaoSalvarSemSairFragment.newInstance(txt, id);
        confirmacaoFragment.show(fm, "fragment_alert");
    }

    /**
     * Attaches one watcher per field that sets the dirty flag on any text change, whether typed,
     * cleared or set by code; beforeTextChanged and afterTextChanged are left empty.
     */
    public void alteracaoCampo(){
        List<TextInputLayout> textInputLayoutList = new ArrayList<>();
        textInputLayoutList.add(textInputLayoutCep);
        textInputLayoutList.add(textInputLayoutEndereco);
        textInputLayoutList.add(textInputLayoutEnderecoNumero);
        textInputLayoutList.add(textInputLayoutEnderecoComplemento);
        textInputLayoutList.add(textInputLayoutEnderecoBairro);
        textInputLayoutList.add(textInputLayoutEnderecoCidade);
        textInputLayoutList.add(textInputLayoutEnderecoUf);

        for (int i=0; i< textInputLayoutList.size(); i++) {
            textInputLayoutList.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    ALTERACAO_FORM = true;
                }
                @Override
                public void afterTextChanged(Editable editable) {}
            });
        }
    }

    /**
     * When no view has focus, a new unattached View is used; its window token is null, so the hide
     * call then has no window to act on. Any exception is swallowed, so closing never fails
     * because of the keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception ignored){}
    }

}
