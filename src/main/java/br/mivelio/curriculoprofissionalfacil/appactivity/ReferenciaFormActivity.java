/*
 * Runs a form for creating, editing or deleting one reference contact (name, company, role, phone,
 * mobile, email) of the candidate passed in the launching intent, storing it through
 * ReferenciaDAO. onCreate reads the candidate and an optional existing reference from intent
 * extras, masks the two phone fields, offers the candidate's experience companies as picks for the
 * company field, then fills the form. Saving from the menu or the button runs saveOrUpdate, which
 * validates and then inserts or updates; delete removes the record and finishes. When ads are
 * enabled, a banner is built in onCreate, an interstitial is prepared or reloaded on each
 * onResume, and finish shows it if one is loaded.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil2;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class ReferenciaFormActivity extends AppCompatActivity  {

    private static final String TAG = "AdmobAnuncio";

    /**
     * Stays null until the first onResume creates it, which is why chamarIntersticialShow checks
     * for null before use.
     */
    InterstitialManagerCurriculoFacil interstitialManager;


    /**
     * Same object as the activity, kept so the inner listeners and DAO calls can pass a Context
     * without writing ReferenciaFormActivity.this.
     */
    private Context context = this;

    private Candidato candidato;

    private Referencia referencia;
    /**
     * Its name becomes the screen title in onCreate.
     */
    private TopicoUsuario topicoUsuario;

    private ReferenciaDAO referenciaDAO;

    private AdBannerManager adBannerManager;

    private FirebaseAnalytics analytics;


    //Variáveis para edição dos itens do formulário
    TextInputLayout textInputLayoutNome, textInputLayoutEmpresa, textInputLayoutCargo, textInputLayoutTelefone, textInputLayoutCelular, textInputLayoutEmail;

    EditText editLabel;
    /**
     * Set only in onCreateOptionsMenu, so menuHideOption and menuShowOption must not run before
     * the options menu exists.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_referencia_form);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            //Inicializando analytics
            try {
                // Any failure is swallowed and analytics is left null, so the form still opens
                // without it.
                analytics = FirebaseAnalytics.getInstance(this);
            }catch (Exception e){}

            //Captura o objeto candidato enviado pela intent
            candidato = (Candidato) getIntent().getSerializableExtra("candidato");
            // The intent must carry a "candidato" extra; the title and the saved reference's owner
            // id both come from this object.
            topicoUsuario = candidato.getTopicoUsuario(context,10);


            /**Definir nome com o nome do topico do usuario*/
            setTitle(topicoUsuario.getTopicoNome());

            textInputLayoutNome = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormNome);
            textInputLayoutEmpresa = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormEmpresa);
            textInputLayoutCargo = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormCargo);

            textInputLayoutTelefone = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormTelefone);
            // The mask pattern has the same shape as the phone regex in saveOrUpdate, e.g. (11)
            // 2345-6789, so a fully typed masked number passes validation.
            textInputLayoutTelefone.getEditText().addTextChangedListener(MaskEditUtil2.mask(textInputLayoutTelefone.getEditText(), "(##) ####-####"));
            textInputLayoutCelular = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormCelular);
            textInputLayoutCelular.getEditText().addTextChangedListener(MaskEditUtil2.mask(textInputLayoutCelular.getEditText(), "(##) # ####-####"));
            textInputLayoutEmail = (TextInputLayout)findViewById(R.id.textInputLayoutReferenciaFormEmail);

            // Must come after the company layout is found and the candidate is read, because it
            // uses both.
            addImageSugeste();

            //Instancia o DAO do objeto
            referenciaDAO = ReferenciaDAO.getInstance(getApplicationContext());

            //Pega a referencia enviada pela intent (null ao criar uma nova)
            referencia = (Referencia) getIntent().getSerializableExtra("referencia");

            // Runs after referencia is read; with no extra it stays null, the fields stay blank
            // and saving takes the insert path.
            loadForm();

        if (AdmobCurriculoFacil.showAnuncio) {
            //Inicializar Obejeto adBanner
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }

    }


    @Override
    protected void onResume() {
        super.onResume();


        //Chama intersticial
        chamarIntersticialOnResume();
    }


    @Override
    public void finish() {
        // Every exit through finish, whether home, save or delete, then tries to show a loaded
        // interstitial.
        super.finish();

        /*Chama o intersticial*/
        chamarIntersticialShow();
    }


    /**
     * On the first resume the manager is created; on later resumes it is kept and only asked to
     * load again when it holds no loaded ad.
     */
    public void chamarIntersticialOnResume(){

        if(AdmobCurriculoFacil.showAnuncio) {

            if (interstitialManager == null){
                if(AdmobCurriculoFacil.debug){
                    Log.i("admobAnuncio2","OnReume Objeto é null " +this.getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
            }
            else {
                //VERIFICAR se não existe anuncio carregado
                if (!interstitialManager.existAnuncioCarregado()) {
                    if(AdmobCurriculoFacil.debug) {
                        Log.i("admobAnuncio2", "AnuncioActivity: " + "VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }


        }

    }


    /*Método que chamar show do intersticial*/
    public void chamarIntersticialShow(){

        // Does nothing when ads are off, no manager was created yet, or no ad is loaded.
        if(AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {

                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }

            }
        }

    }


    /**Método que pega as empresas das experiências cadastradas e exibe para o usuario*/
    public void addImageSugeste(){

        // Stays empty when there is no candidate, which leads to the no-icon case below.
        final List<ExperienciaProfissional> experienciaProfissionals = new ArrayList<>();

        if(candidato != null){
            experienciaProfissionals.addAll(candidato.getExperienciaProfissionals(context));
        }

        int sizeArray = experienciaProfissionals.size();

        // Index i holds the company of experience i, so the dialog's which argument maps straight
        // back to a company.
        final CharSequence[] array_sugeste = new CharSequence[sizeArray];

        for (int i=0;i<experienciaProfissionals.size();i++) {

            array_sugeste[i] = experienciaProfissionals.get(i).getEmpresa();
        }

        // With zero experiences the end icon is removed; the click listener below is still set but
        // has no icon to receive clicks.
        if(sizeArray == 0){
            textInputLayoutEmpresa.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }

        textInputLayoutEmpresa.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog = new AlertDialog.Builder(ReferenciaFormActivity.this)
                        .setItems(array_sugeste, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Puts the chosen company into the field and focuses it so the
                                // user can edit the text further.
                                textInputLayoutEmpresa.getEditText().setText(array_sugeste[which]);
                                textInputLayoutEmpresa.getEditText().requestFocus();
                            }
                        })
                        .show();

            }
        });

    }

    public void loadForm(){

        if(referencia != null) {

            // String concatenation turns each stored value into the text shown in the field.
            textInputLayoutNome.getEditText().setText("" + referencia.getNome());
            textInputLayoutEmpresa.getEditText().setText("" + referencia.getEmpresa());
            textInputLayoutCargo.getEditText().setText("" + referencia.getCargo());
            textInputLayoutTelefone.getEditText().setText("" + referencia.getTelefone());
            textInputLayoutCelular.getEditText().setText("" + referencia.getCelular());
            textInputLayoutEmail.getEditText().setText("" + referencia.getEmail());

        }
    }

    /**
     * Valida o formulário e salva ou atualiza a referência no banco
     * @return true se os dados foram salvos
     */
    public boolean saveOrUpdate(){

        // Name is required; a value of only spaces counts as empty because of trim.
        if(textInputLayoutNome.getEditText().getText().toString().trim().equals("")){
            textInputLayoutNome.setError(getResources().getString(R.string.campo_obrigatorio));
            textInputLayoutNome.getEditText().clearFocus();
            textInputLayoutNome.getEditText().requestFocus();
            return false;
        }

        // At least one contact among phone, email and mobile is required; the error goes on the
        // phone field and a toast explains the rule.
        if(textInputLayoutTelefone.getEditText().getText().toString().trim().equals("") &&
           textInputLayoutEmail.getEditText().getText().toString().trim().equals("") &&
           textInputLayoutCelular.getEditText().getText().toString().trim().equals("")){

            textInputLayoutTelefone.setError(getResources().getString(R.string.campo_obrigatorio));
            textInputLayoutTelefone.getEditText().clearFocus();
            textInputLayoutTelefone.getEditText().requestFocus();
            Toast.makeText(context,getString(R.string.referencia_toast_obrigatorio),Toast.LENGTH_SHORT).show();
            return false;

        }

        String fone = textInputLayoutTelefone.getEditText().getText().toString();
        // Clears an earlier error first, so a corrected field no longer shows the old message once
        // it passes.
        textInputLayoutTelefone.setError(null);
        // Phone is optional, but when filled it must match exactly, e.g. (11) 2345-6789 passes and
        // 11 2345-6789 fails.
        if(!fone.equals("") && !fone.matches("^\\(\\d\\d\\) \\d\\d\\d\\d-\\d\\d\\d\\d$")){

            textInputLayoutTelefone.setError(getString(R.string.candidato_form_telefone_error));
            textInputLayoutTelefone.requestFocus();
            return false;

        }

        String cel = textInputLayoutCelular.getEditText().getText().toString();
        textInputLayoutCelular.setError(null);
        // Mobile has one extra digit group, e.g. (11) 9 8765-4321 passes; an empty value skips the
        // check.
        if(!cel.equals("") &&  !cel.matches("^\\(\\d\\d\\) \\d \\d\\d\\d\\d-\\d\\d\\d\\d$")){


           textInputLayoutCelular.setError(getString(R.string.candidato_form_celular_error));
           textInputLayoutCelular.requestFocus();
           return false;

        }

        String email = textInputLayoutEmail.getEditText().getText().toString();
        textInputLayoutEmail.setError(null);
        // Email is optional and is checked with Utils.validarEmail only when non-empty.
        if(!email.equals("") && !Utils.validarEmail(email)){

            textInputLayoutEmail.setError(getString(R.string.referencia_form_email_validacao));
            textInputLayoutEmail.requestFocus();
            return false;

        }


        // A null reference means a new record, built and passed to save; otherwise the object
        // loaded from the intent is changed in place and passed to updade. Field values are stored
        // untrimmed.
        if(referencia == null) {

            referencia = new Referencia();
            // The candidate id links the reference to its owner.
            referencia.setIdUsuario(candidato.getId());
            referencia.setNome(textInputLayoutNome.getEditText().getText().toString());
            referencia.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
            referencia.setCargo(textInputLayoutCargo.getEditText().getText().toString());
            referencia.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
            referencia.setCelular(textInputLayoutCelular.getEditText().getText().toString());
            referencia.setEmail(textInputLayoutEmail.getEditText().getText().toString());

            referenciaDAO.save(referencia);

        }
        else{

            referencia.setIdUsuario(candidato.getId());
            referencia.setNome(textInputLayoutNome.getEditText().getText().toString());
            referencia.setEmpresa(textInputLayoutEmpresa.getEditText().getText().toString());
            referencia.setCargo(textInputLayoutCargo.getEditText().getText().toString());
            referencia.setTelefone(textInputLayoutTelefone.getEditText().getText().toString());
            referencia.setCelular(textInputLayoutCelular.getEditText().getText().toString());
            referencia.setEmail(textInputLayoutEmail.getEditText().getText().toString());

            referenciaDAO.updade(referencia);
        }

        return  true;
    }


    /**
     * Deletes only an existing reference; finish runs either way without setting a result, so the
     * caller gets the default canceled result.
     */
    public void delete(){
        if(referencia !=null){
            referenciaDAO.delete(referencia);
        }

        finish();

    }

    /**
     * Used after a successful menu save, so referencia is non-null here and goes back to the
     * caller under "RESULT_OBJETO" with RESULT_OK.
     */
    public void finishReturnActivity(){

        Intent returnIntent = new Intent();

        returnIntent.putExtra("RESULT_OBJETO",referencia);

        setResult(RESULT_OK,returnIntent);
        finish();
    }

    /**
     * Button save returns RESULT_OK without the saved object, unlike the menu save path.
     */
    public void actionButtonSave(View v){
        if(saveOrUpdate()) {

            setResult(RESULT_OK);
            finish();
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_referencia_form, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation leaves without saving any edits.
        if (id == android.R.id.home){

            finish();
        }
        else if(id==R.id.action_activity_referencia_form_save){

           // On a validation failure the activity stays open with the error shown on the failing
           // field.
           if(saveOrUpdate()) {
               finishReturnActivity();
           }

        }
        else if(id==R.id.action_activity_referencia_form_delete){

            delete();
        }
        else{

            showDialog(1);
        }

        // The superclass result is returned even when one of the branches above handled the item.
        return super.onOptionsItemSelected(item);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }



    /**
     * Shows the R.array.referencias entries and copies the chosen one into editLabel; the array is
     * read again with the same id, so which points to the same entry.
     */
    public void onClickSugestao(View v){

        AlertDialog alertDialog = new AlertDialog.Builder(ReferenciaFormActivity.this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(R.array.referencias, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String[] array =  getResources().getStringArray(R.array.referencias);

                        editLabel.setText(array[which]);
                    }
                })
                .show();


    }

    private void menuHideOption(int idMenuItem){
        menu.findItem(idMenuItem).setVisible(false);
    }

    private void menuShowOption(int idMenuItem){
        menu.findItem(idMenuItem).setVisible(true);
    }


    /**Objetivo retorna o index do spinner para setar o valor de um spinner que está em edição*/
    private int getIndexSpinnerByResource(String objValue, int idResourceArray){

        // Returns the position of objValue in the string array, or 0 when absent, so a missing
        // value and the first entry both give 0; with {"A","B"}, "B" gives 1 and "C" gives 0.
        String[] array = getResources().getStringArray(idResourceArray);

        int index = 0;

        for(int i=0;i<array.length;i++){

            if(array[i].equals(objValue)){
                return  index;
            }

            index++;
        }

        return 0;
    }





    private void setTouchRipple(ImageView imageView) {
        // Gets the theme's borderless selectable background so a touch on the image shows a
        // ripple.
        int[] attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = obtainStyledAttributes(attrs);
        Drawable backgroundDrawable = typedArray.getDrawable(0);
        // The drawable is read before the TypedArray is recycled, since a recycled array must not
        // be read again.
        typedArray.recycle();
        imageView.setBackground(backgroundDrawable);
    }


}
