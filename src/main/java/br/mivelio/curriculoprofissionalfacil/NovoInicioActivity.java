package br.mivelio.curriculoprofissionalfacil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogFragment;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;

/**
 * Start screen that prompts the user to rate the app.
 */
public class NovoInicioActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener
{
	Context context = this;
	public ProgressDialog progressDialog;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		//ocultar a barra do sistema
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		// The no-title request above and this fullscreen flag must come before setContentView.
		// Window features requested after content is set throw.
		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView (R.layout.activity_novo_inicio);
		AppPreference appPreference = new AppPreference (context);
		
		
		// parseBoolean is true only for "true" in any letter case. Any other value keeps the
		// rating banner hidden.
		if (Boolean.parseBoolean (getString (R.string.is_brasil)) && !appPreference.isAvaliouCom5Estrelas ()) {
			LinearLayout linearAvaliarBRasil =findViewById (R.id.linearAvaliarBRasil);
			linearAvaliarBRasil.setVisibility (View.VISIBLE);
			
			Button butAvaliar = findViewById (R.id.buttonAvaliar);
			butAvaliar.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View view)
				{
					addDialogAvaliar ("Ao sair do app");
				}
			});
			
		}
		
		//carregar o modal ao sair do aplicativo, mas apenas se o usuário ainda não avaliou o app
		//e o modal ainda não foi exibido
		if (!appPreference.isAvaliouCom5Estrelas () && !appPreference.isExibirModalAoSair ())
		{
			//mostrar o modal
			addDialogAvaliar ("Ao sair app - agressivo");
			// Saved right away so the prompt appears only once, even if it is dismissed without
			// rating.
			appPreference.setExibirModalAoSair (true); //como já foi demonstrado o modal marque que ele já foi exibido
			appPreference.save ();
		}
	}

	
	public void addDialogAvaliar (String tag)
	{
		FragmentManager fm = getSupportFragmentManager ();
		AvaliacaoDialogFragment feedBackDialog = AvaliacaoDialogFragment.newInstance (tag);
		feedBackDialog.show (fm, "fragment_alert");
	}
	
	@Override
	public void onFragmentInteractionAvaliar (String tag)
	{
	
	}
}
