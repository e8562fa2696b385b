/*
 * Shows the candidate's photo and lets the user add, replace, rotate or remove it through a
 * bottom-sheet menu, saving the chosen path on the Candidato record. onCreate reads the candidate
 * and topic from the intent, registers the result launcher, draws the photo and may jump straight
 * into rotation. A menu choice comes back through SpinnerListDialogSheets, which maps the label to
 * a position and starts SampleActivity. Its result replaces the old file, updates the database and
 * redraws. pathImageFoto is the shared state: addFotoTela sets it from the candidate, and the
 * menu, rotate and delete steps read it.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.libspicturecrop.SampleActivity;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class CandidatoFotoActivity extends AppCompatActivity implements UtilsListBottomSheetDialog.Listener{

    AdBannerManager adBannerManager;
    InterstitialManagerCurriculoFacil interstitialManager;
    private static final String TAG = "AdmobAnuncio";
    private FirebaseAnalytics analytics;
    /**
     * 1 means the screen was opened only to rotate the current photo and hand the result back; any
     * other value, including the default 0, means normal use.
     */
    private int request_result_activity = 0;
    private Context context = this;
    /**
     * Target width in pixels for Picasso, replaced in onCreate by the image_photo dimension;
     * height 0 in resize keeps the aspect ratio.
     */
    private int sizeImage = 200;
    /**
     * Path of the photo on screen, or empty while the placeholder face is shown; an empty value
     * selects the "novo" menu arrays, a non-empty one the "alterar" arrays.
     */
    private String pathImageFoto = "";
    private TopicoUsuario topicoUsuario;
    private TopicoUsuario topicoUsuarioNext;
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;
    private ImageView imageFoto;
    private Button buttonRemover;
    private Button buttonAlterar;
    private Button btnNext;
    private Button buttonFoto;
    ActivityResultLauncher<Intent> resultLauncherFoto;
    /**
     * Passed to the bottom sheet and checked in SpinnerListDialogSheets so only this menu's
     * answers start the photo flow.
     */
    public static final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO = 1316;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidato_foto);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.usuario_hint_foto));
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception ex){

        }

        if (AdmobCurriculoFacil.showAnuncio){
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        candidatoDAO = CandidatoDAO.getInstance(context);

        // Both extras are needed: candidato is read at once by addFotoTela and addButtonNex, and
        // topicoUsuario by addButtonNex.
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");

        request_result_activity = getIntent().getIntExtra("action_crop_request_result", 0);

        // getDimension returns pixels as a float; the cast drops the fraction.
        sizeImage = (int)getResources().getDimension(R.dimen.image_photo);

        imageFoto = findViewById(R.id.imageViewPreview);

        buttonRemover = findViewById(R.id.buttonRemover);
        buttonAlterar = findViewById(R.id.buttonAlterar);

        Utils.setBacktroundButton(context, buttonRemover, android.R.color.white);

        buttonRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletarFotoSeTiver();
            }
        });

        buttonAlterar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEventoDialogButtonImage();
            }
        });

        // The launcher is registered here, before chamarBibliotecaFoto below can launch it.
        addActivityResult();
        // addFotoTela runs before the rotate shortcut so pathImageFoto is filled and
        // chamarBibliotecaFoto looks the label up in the "alterar" array, where position 2 starts
        // rotation.
        addFotoTela();

        // Launched only to rotate the current photo and return the result
        if (request_result_activity == 1){
            chamarBibliotecaFoto(getResources().getStringArray(R.array.opcao_foto_alterar_arrays)[2]);
        }
        addButtonNex();
        adBannerManager = new AdBannerManager(this, "admobAnuncio2", getClass().getSimpleName());
    }

    /**
     * The interstitial is shown only after super.finish and only if one has already loaded; the
     * home button and the next-step button both end up here.
     */
    @Override
    public void finish(){
        super.finish();
        if (AdmobCurriculoFacil.showAnuncio){
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()){
                interstitialManager.showAnuncio();
            }
        }
    }

    //====================================================================================
    // ADICIONAR VISUALIZAR CONFIGURAR BOTÂO PROXIMA ETAPA
    //====================================================================================
    private void addButtonNex() {
        // Looks up this candidate's row for topic 1; when it is missing or the lookup fails the
        // button is hidden and a report is sent through Utils.enviarEmailServidor.
        btnNext = (Button) findViewById(R.id.usuarioBtnNext);
        String where = " ID_USUARIO = "+candidato.getId()+" AND ID_TOPICO = "+1;
        List<TopicoUsuario> topicoUsuarioList = TopicoUsuarioDAO.getInstance(context).where(where);

        if (topicoUsuarioList == null){
            btnNext.setVisibility(View.GONE);
            Utils.enviarEmailServidor(context, "topicoUsuarioListNext é null em activity UsuarioFoto", "topicoUsuarioListNext é null em activity UsuarioFoto");
        }else if (topicoUsuarioList.size() == 0){
            btnNext.setVisibility(View.GONE);
            Utils.enviarEmailServidor(context, "topicoUsuarioListNext é não tem registro em activity UsuarioFoto", "topicoUsuarioListNext é não tem registro em activity UsuarioFoto");
        }else{
            try {
                // Position 1 of getNextAndPrev is taken as the following topic; an exception here,
                // such as a list that is too short, is handled by the catch below.
                topicoUsuarioNext = (TopicoUsuario) topicoUsuario.getNextAndPrev(context, candidato).get(1);
                btnNext.setText(""+topicoUsuarioNext.getTopicoNome());

                Utils.setBacktroundButton(context, btnNext, R.color.btn_verde);

                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(context, CandidatoFormActivity.class);
                        it.putExtra("candidato", candidato);
                        it.putExtra("topico_usuario", topicoUsuarioNext);
                        startActivity(it);
                        overridePendingTransition(R.anim.exit2, R.anim.enter2);
                        // Closing after starting the next form keeps this screen off the back
                        // stack and triggers the interstitial in finish.
                        finish();
                    }
                });
            } catch (Exception ex){
                btnNext.setVisibility(View.GONE);
                Utils.enviarEmailServidor(context, "Erro em usuarioFotoActivity "+ex.getMessage(), "Erro em usuarioFotoActivity "+ex.getMessage());
            }
        }
    }

    //-------------------------------------------------------------------------------------
    // EVENTO BUTTON
    //-------------------------------------------------------------------------------------
    public void addEventoDialogButtonImage(){
        // Uses the same rule as chamarBibliotecaFoto for picking the array, so the label the sheet
        // returns can be found there again.
        int opcao_foto_array = R.array.opcao_foto_novo_arrays;
        int opcao_foto_icons_array = R.array.opcao_foto_novo_icons_arrays;
        if (!Utils.nullStr(pathImageFoto).equals("")){
            opcao_foto_array = R.array.opcao_foto_alterar_arrays;
            opcao_foto_icons_array = R.array.opcao_foto_alterar_icons_arrays;
        }

        UtilsListBottomSheetDialog utilsListBottom;
        utilsListBottom = UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO, null, getString(R.string.usuario_hint_foto), null, false, false, false, opcao_foto_array, opcao_foto_icons_array, null, false);
        utilsListBottom.show(getSupportFragmentManager(), "");
    }

    //-------------------------------------------------------------------------------------
    // ADICIONAR IMAGEM NA TELA
    //-------------------------------------------------------------------------------------
    public void addFotoTela(){
        // An empty path or a path whose file no longer exists both fall back to the placeholder,
        // clear pathImageFoto and hide the remove button; only the shown state changes, not the
        // stored candidate.
        if (!Utils.nullStr(candidato.getFoto()).equals("")){
            if (new File(candidato.getFoto()).exists()){
                Picasso.get()
                        .load(new File(candidato.getFoto()))
                        .resize(sizeImage, 0)
                        .into(imageFoto);
                buttonRemover.setVisibility(View.VISIBLE);

                pathImageFoto = candidato.getFoto();
            }else{
                Picasso.get()
                        .load(R.drawable.face)
                        .resize(sizeImage, 0)
                        .into(imageFoto);
                pathImageFoto = "";
                buttonRemover.setVisibility(View.GONE);
            }

        }else{
            Picasso.get()
                    .load(R.drawable.face)
                    .resize(sizeImage, 0)
                    .into(imageFoto);
            pathImageFoto = "";
            buttonRemover.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------------------
    // IMPLEMENT LISTENER
    //------------------------------------------------------------------------------
    @Override
    public void SpinnerListDialogSheets(String id, int request) {
        // The selected item's text arrives as id and is matched by label in chamarBibliotecaFoto.
        if (request == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_FOTO){
            chamarBibliotecaFoto(id);
        }
    }

    //================================================
    // ACTIVITY RESULT
    //================================================
    public void addActivityResult(){
        resultLauncherFoto = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The old photo is deleted first while pathImageFoto still names it; reading
                    // the new path before this would delete the freshly cropped file.
                    if (result.getResultCode() == Activity.RESULT_OK){
                        deletarFotoSeTiver();

                        pathImageFoto = result.getData().getStringExtra("result_crop_path");
                        candidato.setFoto(pathImageFoto);
                        if (candidato != null){
                            // Only a candidate already stored (id above 0) is written; a new one
                            // keeps the path in memory.
                            if (candidato.getId() > 0){
                                candidatoDAO.updade(candidato);
                            }
                        }

                        addFotoTela();

                        // In rotate-only mode the updated candidate goes back to the caller under
                        // RESULT_CROP and the screen closes.
                        if (request_result_activity == 1){
                            Intent it = new Intent();
                            it.putExtra("RESULT_CROP", candidato);
                            setResult(Activity.RESULT_OK, it);
                            finish();
                            return;
                        }
                    }else{
                        // A cancelled crop in rotate-only mode closes the screen without setting a
                        // result.
                        if (request_result_activity == 1){
                            finish();
                        }
                    }
                });
    }

    //------------------------------------------------------------------------------
    // CHAMAR BIBLIOTECA FOTO
    //------------------------------------------------------------------------------
    public void chamarBibliotecaFoto(String id){
        int opcao_foto_array = R.array.opcao_foto_novo_arrays;
        if (!Utils.nullStr(pathImageFoto).equals("")){
            opcao_foto_array = R.array.opcao_foto_alterar_arrays;
        }

        // Position of the chosen label in the current array; if the label is not found it stays 0,
        // which opens the camera. Example: the label equal to element 1 gives idAux 1 and the
        // gallery.
        int idAux = 0;
        int tam = getResources().getStringArray(opcao_foto_array).length;
        for (int i = 0; i < tam; i++){
            if (id.equals(getResources().getStringArray(opcao_foto_array)[i])){
                idAux = i;
                // Setting i to tam ends the loop at the first match.
                i = tam;
            }
        }

        Intent it = new Intent(context, SampleActivity.class);
        it.putExtra("crop_x", 3);
        it.putExtra("crop_y", 4);
        it.putExtra("barra_titulo", getString(R.string.usuario_label_foto));

        if (idAux == 0){
            it.putExtra("crop", "camera");
            resultLauncherFoto.launch(it);
        }else if (idAux == 1){
            it.putExtra("crop", "galeria");
            resultLauncherFoto.launch(it);
        }else if (idAux == 2){
            it.putExtra("crop", "girar");
            // Rotation works on the photo currently shown, so its path goes to SampleActivity.
            it.putExtra("imagem_girar", pathImageFoto);
            resultLauncherFoto.launch(it);
        }else if (idAux == 3){
            // Removal asks for confirmation; on "Sim" the file is deleted, the candidate's photo
            // cleared and the placeholder drawn.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage("\n"+getString(R.string.usuario_mensagem_foto)+"\n")
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deletarFotoSeTiver();
                            candidato.setFoto("");
                            addFotoTela();
                        }
                    })
                    .setNegativeButton("Cancelar", null)
                    .show();
            // The button only exists after show(), which is why the colour is set after the dialog
            // is displayed.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    //------------------------------------------------------------------------------
    // DELETAR IMAGEM SE TIVER
    //------------------------------------------------------------------------------
    public void deletarFotoSeTiver(){
        // Deletes the file behind pathImageFoto if it exists, then clears the candidate's photo
        // and writes it to the database. With a null or empty path nothing is deleted or saved,
        // and addFotoTela below always redraws, leaving pathImageFoto empty after a removal.
        if (pathImageFoto != null){
            if (!pathImageFoto.isEmpty()){
                File fimg = new File(pathImageFoto);
                if (fimg.exists()){
                    fimg.delete();
                }
                if (candidato != null){
                    candidato.setFoto("");
                    candidatoDAO.updade(candidato);
                }
            }
        }
        addFotoTela();
    }

    /**
     * The up arrow goes through finish so the interstitial check there runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
