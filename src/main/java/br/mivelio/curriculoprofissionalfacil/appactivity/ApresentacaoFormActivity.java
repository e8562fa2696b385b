/*
 * Edits the presentation text of a Candidato received in the "candidato" Intent extra, saves it
 * through CandidatoDAO and can move to the neighbouring form screens. onCreate loads the text and
 * labels the previous and next buttons with the neighbour topic names. It then attaches a change
 * watcher, the suggestion sheet and the back handler. The shared ALTERACAO_FORM flag decides
 * whether back or up closes at once or first opens a confirmation dialog, whose answer returns
 * through onFragmentInteractionConfirmacaoSalvarDialogFragment. Interstitial ads are loaded in
 * onResume and shown from finish, and a banner is created only when
 * AdmobCurriculoFacil.showAnuncio is set.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

public class ApresentacaoFormActivity extends AppCompatActivity
				implements
				ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener,
				UtilsListBottomSheetDialog.Listener{

	private TextInputLayout textInputLayoutApresentacao;
	private AdBannerManager adBannerManager;
	private InterstitialManagerCurriculoFacil interstitialManager;
	private FirebaseAnalytics analytics;
	private Candidato candidato;
	private CandidatoDAO candidatoDAO;
	TopicoUsuario topicoUsuario;
	TopicoUsuario topicoUsuarioPrev;
	TopicoUsuario topicoUsuarioNext;
	private Button btnPreview,btnNext;
	/**
	 * Request code given to the suggestion sheet; SpinnerListDialogSheets ignores any result
	 * carrying a different code, so only this sheet writes into the field.
	 */
	private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_APRESENTACAO = 5751;



	private static final String TAG = "AdmobAnuncio";
	/**
	 * Assigned when the instance is constructed, so it is usable in onCreate for the DAO, toasts
	 * and the reflective navigation.
	 */
	private Context context = this;


	//ALTERACAO_FORM = true - significa GERAR UM ALERT NO EXIT
	private boolean ALTERACAO_FORM = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apresentacao_form);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("");


		/**
		 * # INSTANCIO O ANALYTICS
		 */
		try {
			// Any failure here is swallowed, leaving analytics null.
			analytics = FirebaseAnalytics.getInstance(this);
		}catch (Exception e){}



		textInputLayoutApresentacao = (TextInputLayout) findViewById(R.id.textInputLayoutCandidatoFormApresentacao);




		candidatoDAO = CandidatoDAO.getInstance(this.context);

		// The same "candidato" extra key is used when starting the neighbouring screen, so the
		// object travels between form screens.
		candidato = (Candidato) getIntent().getSerializableExtra("candidato");
		topicoUsuario = candidato.getTopicoUsuario(context,9);


		// Read here as index 0 = previous topic and index 1 = next topic; these give the button
		// labels and the targets of actionPrev and actionNext.
		List<TopicoUsuario> tpuList = topicoUsuario.getNextAndPrev(context,candidato);
		topicoUsuarioPrev = tpuList.get(0);
		topicoUsuarioNext = tpuList.get(1);


		if(candidato !=null ) {
			// Set before alteracaoCampo attaches the watcher, so this load does not mark the form
			// as changed.
			textInputLayoutApresentacao.getEditText().setText(candidato.getApresentacaoAtual());
			btnPreview =  (Button) findViewById(R.id.ApresentacaoPreview);
			btnNext =  (Button) findViewById(R.id.ApresentacaoNext);

			btnPreview.setText(topicoUsuarioPrev.getTopicoNome());
			btnNext.setText(topicoUsuarioNext.getTopicoNome());

			Utils.setBacktroundButton(context,btnNext,R.color.btn_verde);
			Utils.setBacktroundButton(context,btnPreview,R.color.btn_verde);
		}

		setTitle(topicoUsuario.getTopicoNome());

		alteracaoCampo();

		addImageSugeste();



		if(AdmobCurriculoFacil.showAnuncio){
			adBannerManager = new AdBannerManager(this,"admobAnuncio2",this.getClass().getSimpleName());
		}





		/**
		 * NOTICICO O USUARIO SOBRE SAI DA TELA
		 */
		onBackPressedNovo();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume creates the interstitial manager; later resumes only reload when no ad
		// is currently loaded.
		chamarIntersticialOnResume();
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit path in this class goes through finish, so each one tries to show an
		// interstitial after the activity is finishing.
		chamarIntersticialShow();
	}

	/**
	 * Creating the manager is left to onResume, so an ad has time to load before finish asks to
	 * show it.
	 */
	public void chamarIntersticialOnResume(){
		if(AdmobCurriculoFacil.showAnuncio){
			if(interstitialManager ==null){
				if(AdmobCurriculoFacil.debug)Log.i("admobAnuncio2", "OnReume Objeto \u00e9 null "+this.getClass().getSimpleName());
				interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2",this.getClass().getSimpleName(),this);
			}else{
				if(!interstitialManager.existAnuncioCarregado()){
					if(AdmobCurriculoFacil.debug)Log.i("admobAnuncio2","AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+this.getClass().getSimpleName());
					interstitialManager.carregarAnuncioInterstitial();
				}
			}
		}
	}
	public void chamarIntersticialShow(){
		if(AdmobCurriculoFacil.showAnuncio){
			// The manager is null when ads are off or onResume has not run yet, and nothing is
			// shown unless an ad is already loaded.
			if(interstitialManager!=null && interstitialManager.existAnuncioCarregado()){
				interstitialManager.showAnuncio();
			}
		}
	}



	/**
	 * ###############################################################################################
	 *                                    MENU BOTAO SAVER NA TELA
	 * ###############################################################################################
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_form, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The save item saves and closes the screen without asking.
		if(item.getItemId() == R.id.action_save) {
			actionButtonSave(null);
		}

		// The up arrow follows the same rule as the back callback: confirm only when the text was
		// edited.
		if (item.getItemId() == android.R.id.home) {
			if (ALTERACAO_FORM) {
				addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian),0);
			}else{
				finish();
			}
		}
		// Returns true for every item, so the selection is treated as handled.
		return true;
	}

	public void actionButtonSave(View v){
		save();
		finish();
	}

	/**
	 * ###############################################################################################
	 *                                    SUGISTER
	 * ###############################################################################################
	 */
	public void addImageSugeste(){
		// The field's end icon opens a bottom sheet seeded with the current text and the
		// R.array.apresentacao_arrays options; the pick comes back through SpinnerListDialogSheets
		// with the request code.
		textInputLayoutApresentacao.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				UtilsListBottomSheetDialog.newInstance(
								REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_APRESENTACAO,
								textInputLayoutApresentacao.getEditText().getText().toString(),
								getString(R.string.candidato_form_title_sheet_apresentacCao),
								null,
								true,
								true,
								false,
								R.array.apresentacao_arrays,
								0,
								null,
								true).
						show(getSupportFragmentManager(),"");
			}
		});
	}
	/**
	 * ###############################################################################################
	 *                                   SALVAR
	 * ###############################################################################################
	 */
	public boolean save(){

		if(textInputLayoutApresentacao.getEditText().getText().toString().trim().equals("") ||textInputLayoutApresentacao.getEditText().getText().toString().trim().equals("")){
		}

		// The raw text is stored, not the trimmed version, so leading and trailing spaces are
		// kept.
		candidato.setApresentacaoAtual(textInputLayoutApresentacao.getEditText().getText().toString());

		candidatoDAO.updade(candidato);
		Toast.makeText(context,getResources().getString(R.string.salvo_sucesso),Toast.LENGTH_SHORT).show();

		// Returns true on every completed call, so callers that test the result always go on to
		// navigate or finish.
		return true;
	}

	/**
	 * ###############################################################################################
	 *                                   NEXT AND PREVIEW
	 * ###############################################################################################
	 */
	public void actionNext(View v){
		if(save()){
			// The next screen is started before the animation override and finish, so the
			// transition applies to this hand-off and this screen leaves the back stack.
			intentNexOrPrev(topicoUsuarioNext);
			overridePendingTransition(R.anim.exit2,R.anim.enter2);
			finish();
		}
	}
	public void actionPrev(View v){
		// Unlike actionNext, the save result is not tested here; the flow is otherwise the same,
		// with the opposite animations.
		save();
		intentNexOrPrev(topicoUsuarioPrev);
		overridePendingTransition(R.anim.exit,R.anim.enter); finish();
	}

	/**
	 * ###############################################################################################
	 *                            NOTICICO O USUARIO SOBRE SAI DA TELA
	 * ###############################################################################################
	 */
    public void onBackPressedNovo() {
        // Tied to this activity's lifecycle and enabled from the start, so it replaces the default
        // back behaviour for as long as the screen lives.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                } else {
                    finish(); // This will close the activity
                }
            }
        });
    }
    /**
     * ###############################################################################################
     *                                   NEXT OU PREVIEW
     * ###############################################################################################
     */
    public void addDialogConfirSaveFragment(String messagem,int requestCode) {
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction.
		FragmentManager fm = getSupportFragmentManager();
		// Request code 0 is the only code handled in
		// onFragmentInteractionConfirmacaoSalvarDialogFragment, which routes the answer to
		// save-and-close or close.
		ConfirmacaoSalvarSemSairFragment dialog = ConfirmacaoSalvarSemSairFragment.newInstance(messagem, requestCode);
		dialog.show(fm, "fragment_alert");
	}
	public void intentNexOrPrev(TopicoUsuario topicoUsuario){
		Intent intent;
		Topico topico = topicoUsuario.getTopico(context);
		// The target class name is this app's package plus the topic's class name; the reflected
		// instance is created only to obtain its Class for the Intent.
		String nomeClasse = Utils.getPacote(context)+"."+topico.getClassName();
		try {
			Activity objetoActivity = (Activity) Class.forName(nomeClasse).newInstance();
			intent = new Intent(context,objetoActivity.getClass());
			intent.putExtra("candidato", candidato);
			// The Candidato is passed along so the next screen edits the same data.
			startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Reflection errors only produce a numbered toast and return, and the callers then
			// still call finish, so the user leaves this screen without reaching the target.
			Toast.makeText(context,"1: "+e.getMessage(),Toast.LENGTH_SHORT).show();
		} catch (IllegalAccessException e) {
			Toast.makeText(context,"2: "+e.getMessage(),Toast.LENGTH_SHORT).show();
		} catch (InstantiationException e) {
			Toast.makeText(context,"3: "+e.getMessage(),Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * ###############################################################################################
	 *                                    INTERFACES
	 * ###############################################################################################
	 */
	@Override
	public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean ClickPositive, int requestCode) {
		if (requestCode == 0) {
			// A positive answer saves and then closes; a negative answer closes without saving the
			// edited text.
			if(ClickPositive){
				if(save()){
					finish();
				}
			}else{
				finish();
			}
		}
	}

	@Override
	public void SpinnerListDialogSheets(String itemSelecionado, int requestCode) {
		if(requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_APRESENTACAO){
			// setText fires the watcher, so choosing a suggestion also marks the form as changed.
			textInputLayoutApresentacao.getEditText().setText(itemSelecionado);
		}
	}
	public void alteracaoCampo(){
		// Every layout added to this list gets the same watcher, which is how more fields would
		// take part in the exit confirmation.
		List<TextInputLayout> textfield = new ArrayList<>();
		textfield.add(textInputLayoutApresentacao);
		for(int i =0;i<textfield.size();i++){
			textfield.get(i).getEditText().addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Any edit sets the flag, and nothing in this class clears it, so once the
					// text is touched every back or up press asks for confirmation.
					ALTERACAO_FORM = true;
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

	}
}
