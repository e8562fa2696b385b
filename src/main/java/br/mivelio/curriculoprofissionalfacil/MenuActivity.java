/*
 * Builds the app's main menu screen: onCreate fills a single-column RecyclerView with menu
 * entries, wires a bottom-bar button back to the résumé list, and creates an interstitial ad
 * manager when ads are enabled. Taps on list rows are routed by each item's icon resource to other
 * activities, bottom-sheet dialogs or a share intent. onResume reloads the ad if none is held and
 * records this activity's class name in the default shared preferences. Returning with request
 * code REQ_CODE_BACk_MSG rebuilds the list.
 */
package br.mivelio.curriculoprofissionalfacil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.MenuAppRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.appactivity.AboutActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.CandidatosListActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.ConfiguracoesActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.PolicyTermsActivity;
import br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity;
import br.mivelio.curriculoprofissionalfacil.appsheetdialogs.FeedBackBottomSheetDialog;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.MenuItemApp;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener
{
	public static final String TAG = "MenuActivity";
	/**
	 * Request code checked in onActivityResult; a result arriving with this value triggers a
	 * rebuild of the menu list.
	 */
	public static final int REQ_CODE_BACk_MSG = 1240;
	private Context context = this;
	private InterstitialManagerCurriculoFacil interstitialManager;
	private Toolbar  toolbar;
	private RecyclerView recyclerView;
	private StaggeredGridLayoutManager staggeredGridLayoutManager;
	private List<MenuItemApp> menuItemList;
	private MenuAppRecyclerViewAdapter adapter;
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_menu);
		toolbar = findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		setTitle (getString (R.string.appmenu_titulo_actitivy));
		// The list is built before the bottom-bar button is set up; the two use separate views, so
		// neither depends on the other.
		addListaMenu ();
		addMenuAction ();
		// Inicialize o anúncio interstitial
		if (AdmobCurriculoFacil.showAnuncio)
			interstitialManager = new InterstitialManagerCurriculoFacil ("admobAnuncio2", getClass ().getSimpleName (), MenuActivity.this);
	}
	@Override
	protected void onResume ()
	{
		super.onResume ();
		
		// Loads a new interstitial only when none is already loaded, so returning to the screen
		// repeatedly does not request extra ads.
		if (AdmobCurriculoFacil.showAnuncio)
			if (!interstitialManager.existAnuncioCarregado ())
				interstitialManager.carregarAnuncioInterstitial ();
		//pegar sharedPreference padrão do android
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences (this);
		
		//salvar classe utilizada no preference
		SharedPreferences.Editor editor = sharedPref.edit ();
		// Stores the fully qualified class name under this key; apply writes it asynchronously
		// without blocking the UI thread.
		editor.putString ("aba_altima_selecionada_activty", MenuActivity.class.getName ());
		editor.apply (); //importante está linha!
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater ().inflate (R.menu.menu_menu, menu);
		return super.onCreateOptionsMenu (menu);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		
		// Qualquer ícone de detecção de cliques de menu aqui
		int id = item.getItemId ();
		
		if (id == R.id.action_activity_menu_configuracao)
		{
			Intent intent = new Intent (this, ConfiguracoesActivity.class);
			startActivity (intent);
		}
		
		// Returns true for every item, so any selection is reported as handled even when only the
		// settings id starts an activity.
		return true;
	}
	
	/**
	 * Required by the rating dialog's listener interface; nothing happens here when that dialog
	 * reports back.
	 */
	@Override
	public void onFragmentInteractionAvaliar (String tag)
	{
	}
	
	/**
	 * Each call creates a new list and a new adapter, and also adds another divider decoration to
	 * the same RecyclerView.
	 */
	public void addListaMenu ()
	{
		recyclerView = findViewById (R.id.recycler_view_appmenu_menu);
		menuItemList = new ArrayList<> ();
		menuItemList.add (new MenuItemApp (R.drawable.ic_edit_cv_24_300px, getString (R.string.menu_inicio), R.drawable.ic_keyboard_arrow_right_20_100px, "Menu", 0));
		menuItemList.add (new MenuItemApp (R.drawable.ic_switch_account_24_300px, getString (R.string.menu_meus_cvs), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		menuItemList.add (new MenuItemApp (R.drawable.ic_share_300_24px, getString (R.string.menu_compartilhar_app), R.drawable.ic_keyboard_arrow_right_20_100px, getString (R.string.menu_configuracoes), 0));
		// The feedback and rating rows are optional, so list positions shift with these flags; the
		// click handler dispatches by icon rather than by position for that reason.
		if (AdmobCurriculoFacil.flMenuShowFeedback)
		{
			menuItemList.add (new MenuItemApp (R.drawable.ic_thumbs_up_down_24_300px, getString (R.string.menu_seu_feedback), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		}
		if (AdmobCurriculoFacil.flMenuShowAvaliarApp)
		{
			menuItemList.add (new MenuItemApp (R.drawable.ic_star_300_24px, getString (R.string.menu_avaliar_app), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		}
		menuItemList.add (new MenuItemApp (R.drawable.ic_shield_lock_300_24px, getString (R.string.menu_politica_e_termo), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		menuItemList.add (new MenuItemApp (R.drawable.settings_24px, getString (R.string.menu_configuracoes), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		menuItemList.add (new MenuItemApp (R.drawable.ic_info_300_24px, getString (R.string.menu_sobre), R.drawable.ic_keyboard_arrow_right_20_100px, "", 0));
		// One span in vertical orientation makes the staggered grid behave as a plain vertical
		// list.
		staggeredGridLayoutManager = new StaggeredGridLayoutManager (1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager (staggeredGridLayoutManager);
		recyclerView.addItemDecoration (new SimpleDividerItemDecoration (context));
		
		adapter = new MenuAppRecyclerViewAdapter (this, menuItemList);
		adapter.setmOnItemClickListenerLinerLayout (new MenuAppRecyclerViewAdapter.OnItemClickListenerLinerLayout ()
		{
			@Override
			public void onItemClick (View v, int position)
			{
				// The position indexes menuItemList directly, which holds because the adapter is
				// built from this same list.
				MenuItemApp item = menuItemList.get (position);
				//aqui ficará o código de sua prefência para validação de qual opção de menu foi selecionada
				FragmentManager fm = getSupportFragmentManager ();
				// The icon resource is the key for dispatch; two rows sharing an icon would always
				// take the same branch.
				int icon = item.getIcon ();
				if (icon == R.drawable.ic_edit_cv_24_300px)
				{
					Intent intent = new Intent(MenuActivity.this, SessaoCurriculosListActivity.class);
					startActivity(intent);
				}
				else if (icon == R.drawable.ic_switch_account_24_300px)
				{
					Intent iIdiomas = new Intent (MenuActivity.this, CandidatosListActivity.class);
					startActivity(iIdiomas);
				}
				else if (icon == R.drawable.ic_thumbs_up_down_24_300px)
				{
					// criar a caixa de diálogo de feedBack
					
					FeedBackBottomSheetDialog feedBackBottomSheetDialog = FeedBackBottomSheetDialog.newInstance (40, getString (R.string.feed_back_subtitulo));
					feedBackBottomSheetDialog.show (fm, "fragment_alert");
				}
				else if (icon == R.drawable.ic_share_300_24px)
				{
					// The boolean result of the share attempt is ignored here, so a failure gives
					// the user no feedback.
					compartilharAppWhats (context);
				}
				else if (icon == R.drawable.ic_shield_lock_300_24px)
				{
					Intent iPoliticaTermo = new Intent (MenuActivity.this, PolicyTermsActivity.class);
					startActivity(iPoliticaTermo);
				}
				else if (icon == R.drawable.settings_24px)
				{
					Intent iConfiguracoes = new Intent (MenuActivity.this, ConfiguracoesActivity.class);
					startActivity(iConfiguracoes);
				}
				else if (icon == R.drawable.ic_info_300_24px)
				{
					Intent iSobre = new Intent (MenuActivity.this, AboutActivity.class);
					startActivity(iSobre);
				}
				else if (icon == R.drawable.ic_star_300_24px)
				{
					AvaliacaoDialogFragment feedBackDialog = AvaliacaoDialogFragment.newInstance ("");
					feedBackDialog.show (fm, "fragment_alert");
				}
				
				
			}
		});
		recyclerView.setAdapter (adapter);
		
	}
	
	public void addMenuAction()
	{
		//alterar cor de seleção do botão do menu editar currículo
		ImageView iconMenuEdit = findViewById (R.id.imageViewMenuMenu);
		// Tints the bottom-bar icon and text with the selection colour so this screen's button
		// shows as the active one.
		iconMenuEdit.setColorFilter (ContextCompat.getColor (context, R.color.color_icon_menu_sel), android.graphics.PorterDuff.Mode.SRC_IN);
		TextView textView =  findViewById (R.id.textViewMenuMenu);
		textView.setTextColor (context.getResources ().getColor (R.color.color_icon_menu_sel));
		iconMenuEdit.setBackground (getResources ().getDrawable (R.drawable.border_arrendondadas_menu));
		LinearLayout linearLayout = findViewById (R.id.linearButtonMenuInicio);
		linearLayout.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				Intent intent = new Intent(context, SessaoCurriculosListActivity.class);
				// REORDER_TO_FRONT brings an already running instance of the list activity forward
				// instead of stacking a new copy.
				intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				//exibir anúncio
				if (AdmobCurriculoFacil.showAnuncio)
					interstitialManager.showAnuncio ();
			}
		});
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult (requestCode, resultCode, data);
		
		// Compara o código de solicitação usado para iniciar a activity
		switch (requestCode)
		{
			// Any other request code falls through the switch and is ignored.
			case REQ_CODE_BACk_MSG:
				addListaMenu ();
				break;
		}
		
	}
	
	//Criando divisores de ítens
	public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration
	{
		private Drawable mDivider;
		
		public SimpleDividerItemDecoration (Context context)
		{
			mDivider = context.getResources ().getDrawable (R.drawable.line_divider);
		}
		
		@Override
		public void onDrawOver (Canvas c, RecyclerView parent, RecyclerView.State state)
		{
			int left = parent.getPaddingLeft ();
			int right = parent.getWidth () - parent.getPaddingRight ();
			//convertendo dp em px
			left = (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 90, getResources ().getDisplayMetrics ());
			// Right end is width minus right padding minus 20dp; on a 1080px-wide list with no
			// padding at density 2.0 that gives 1080 - 40 = 1040px.
			right = right - (int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 20, getResources ().getDisplayMetrics ());
			int childCount = parent.getChildCount ();
			
			for (int i = 0; i < childCount; i++)
			{
				View child = parent.getChildAt (i);
				
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams ();
				// Adding the bottom margin places the divider just below the row's margin box
				// rather than inside it.
				int top = child.getBottom () + params.bottomMargin;
				// The divider height comes from the drawable's intrinsic height, so changing
				// line_divider changes the spacing drawn.
				int bottom = top + mDivider.getIntrinsicHeight ();
				
				mDivider.setBounds (left, top, right, bottom);
				mDivider.draw (c);
			}
		}
	}
	
	/**
	 * Returns true once the chooser has been started and false if any exception is thrown while
	 * building or starting the intent.
	 */
	public static boolean compartilharAppWhats (Context context)
	{
		try
		{
			Intent whatsappIntent = new Intent (Intent.ACTION_SEND);
			whatsappIntent.setType ("text/plain");
			
			String TEXT = context.getString (R.string.menu_mensagem_compartilhar_app)+" \n";
			// The share text is the localized message, a space and newline, then a store link
			// ending with this app's package name.
			String TEXTO = TEXT + "https://play.google.com/store/apps/details?id=" + context.getApplicationContext ().getPackageName ();
			// Setting a package narrows the send intent to that one app instead of every app that
			// accepts plain text.
			whatsappIntent.setPackage ("com.whatsapp");
			whatsappIntent.putExtra (Intent.EXTRA_TEXT, TEXTO);
			context.startActivity (
					Intent.createChooser (whatsappIntent, "Share with"));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
