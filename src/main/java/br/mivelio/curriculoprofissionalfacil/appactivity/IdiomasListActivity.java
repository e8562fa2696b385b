/*
 * Shows a candidate's language entries in a reorderable list, with buttons that jump to the
 * previous and next résumé topic and entry points to add, edit or delete a language. onCreate
 * reads the Candidato from the launching intent, resolves its TopicoUsuario and neighbouring
 * topics, wires the buttons, builds the list through updateList and registers the result launcher.
 * Adding or editing opens IdiomaFormActivity through that launcher, and its callback reloads the
 * list from IdiomaDAO and refreshes the title. Interstitial ads are prepared on resume and shown
 * after launches and on finish, while a looping video plays in the empty-state area.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.IdiomaRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.IdiomaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Implements OnStartDragListener so that a drag request can be forwarded to the ItemTouchHelper
 * that updateList attaches to the list.
 */
public class IdiomasListActivity extends AppCompatActivity implements OnStartDragListener {
    private static final String TAG = "AdmobAnuncio";

    /**
     * Holds the activity itself so anonymous listeners, where this means the listener, can still
     * pass a Context to intents and dialogs.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private IdiomaRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayout linearLayoutVazio;
    private TextView textViewInfo;
    /**
     * Backing list for the adapter, replaced by updateList and by the result callback; the click
     * handlers index it by adapter position, so it must match what the adapter shows.
     */
    private List<Idioma> idiomaList;
    private Menu menu;
    /**
     * Created only in updateList, so onStartDrag depends on updateList having run first.
     */
    private ItemTouchHelper mItemTouchHelper; // ordenacao

    private ActivityResultLauncher<Intent> resultLauncher;
    private AdBannerManager adBannerManager;
    Candidato candidato;
    TopicoUsuario topicoUsuario;
    private Button buttonNext;
    private Button buttonPrev;
    private IdiomaDAO idiomaDAO;
    CandidatoDAO candidatoDAO;
    TextView textViewInfoOrdenar;
    /**
     * Neighbour topics taken from getNextAndPrev; they label and drive the Next and Prev buttons.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private FirebaseAnalytics analytics;

    private InterstitialManagerCurriculoFacil interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiomas_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // back button na action bar

        // Analytics setup failures are swallowed so the screen still opens, leaving analytics
        // null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){

        }
        // The candidate must be present in the intent extras, since getTopicoUsuario is called on
        // it at once.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        topicoUsuario = candidato.getTopicoUsuario(context, 8);

        // The returned list is read by position: index 0 is the previous topic and index 1 the
        // next one, so it must hold at least two entries.
        List<TopicoUsuario> list = topicoUsuario.getNextAndPrev(context,candidato);
        topicoUsuarioPrev =  list.get(0);
        topicoUsuarioNext =  list.get(1);



        candidatoDAO = CandidatoDAO.getInstance(context);
        idiomaDAO = IdiomaDAO.getInstance(getApplicationContext());
        atualizaTitulo();

        // BOTOES NEXT e PREV
        buttonNext = (Button) findViewById(R.id.buttonNextIdioma);
        buttonPrev = (Button) findViewById(R.id.buttonPrevIdioma);

        Utils.setBacktroundButton(context, buttonNext,R.color.btn_verde);
        Utils.setBacktroundButton(context, buttonPrev,R.color.btn_verde);

        if(candidato != null) {
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        // Next and Prev open the neighbour topic's screen, play mirrored slide animations, then
        // close this one; the overridden finish may also show an interstitial.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                finish();
            }
        });

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();
            }
        });

        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        // The stored total sets the first visibility of the hint text; atualizaTextView then
        // decides both hints and the empty area from the same total.
        int total = idiomaDAO.getTotal(candidato);
        if(total == 0){
            textViewInfo.setVisibility(View.GONE);
        }else{
            linearLayoutVazio.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }
        atualizaTextView(total);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewIdiomaList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // Referencia o divider - cria o efeito split entre items
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // A null id makes updateList load the entries of the current candidate.
        updateList(null);

        // FAB FloatingActionButton
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) findViewById(R.id.fabIdiomaList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, IdiomaFormActivity.class);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario", topicoUsuario);
                // Results come back through resultLauncher, whose callback reloads the list after
                // the form closes.
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        //Anuncio Google Admob
        if(AdmobCurriculoFacil.showAnuncio) {
            // The banner is created only when the global ad flag is on, so adBannerManager stays
            // null otherwise.
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", getClass().getSimpleName());
        }

        // Registration runs inside onCreate, as AndroidX requires before the activity starts; the
        // click listeners that use resultLauncher can only fire after onCreate returns, so it is
        // set by then.
        addActivityResult();
    }// FIM metodo create

    public void atualizaTitulo(){
        topicoUsuario = candidato.getTopicoUsuario(context, 8);
        setTitle(topicoUsuario.getTopicoNome());
    }

    /**
     * Plays a bundled raw video through an android.resource URI and switches looping on once the
     * player is prepared; it runs on every resume and whenever the total drops to zero.
     */
    public void addVideoEmpty(){
        LinearLayout linearVideo;
        VideoView videoView;
        linearVideo = (LinearLayout) findViewById(R.id.linearVideo);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.empty_video1));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume prepares or reloads the interstitial and restarts the empty-state video.
        chamarIntersticialOnResume();
        addVideoEmpty();
    }

    /**
     * An inner, non-static class so onDrawOver can read the outer activity's context for the left
     * inset dimension.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            // The right edge stops 10 pixels inside the padding: width 1080 with right padding 16
            // gives 1080 - 16 - 10 = 1054.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;
            // The left edge comes from a dimension resource, converted to whole pixels by the
            // cast.
            int left1 = (int) IdiomasListActivity.this.context.getResources().getDimension(R.dimen.padding_recyview_left);

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider sits just below its child: a child bottom of 200 with a bottom
                // margin of 8 and a drawable height of 2 paints from 208 to 210. Drawing in
                // onDrawOver puts it above the item content.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left1, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
    /**
     * Finishing first, then showing any loaded interstitial, makes every exit path, including
     * Next, Prev and Up, a chance to show an ad.
     */
    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * On the first resume the manager is created; on later resumes a new load is requested only
     * when no ad is loaded yet.
     */
    public void chamarIntersticialOnResume(){
        if(AdmobCurriculoFacil.showAnuncio) {
            if (this.interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + getClass().getSimpleName());
                }
                this.interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
            } else {
                if (!this.interstitialManager.existAnuncioCarregado()) {
                    if (AdmobCurriculoFacil.debug) {
                        Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    this.interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }


    public void chamarIntersticialShow(){
        if(AdmobCurriculoFacil.showAnuncio) {
            // Nothing is shown when no manager exists or no ad has finished loading.
            if (this.interstitialManager != null && this.interstitialManager.existAnuncioCarregado()) {
                this.interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * A non-null id_update loads the list for that id instead of the candidate's; each call
     * rebuilds the layout manager, adapter and touch helper from scratch.
     */
    public void updateList(String id_update){

        if(id_update == null ) {
            idiomaList = idiomaDAO.list(candidato.getId());
        }else{
            idiomaList = idiomaDAO.list(id_update);
        }
        // An empty result shows the empty-state layout and any entries hide it.
        if(idiomaList.size() == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
        }else{
            linearLayoutVazio.setVisibility(View.GONE);
        }

        // One span in vertical orientation gives a single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new IdiomaRecyclerViewAdapter(getApplicationContext(), idiomaList);

        adapter.setmOnItemClickListenerLinerLayout(new IdiomaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The tapped position indexes idiomaList, the same list the adapter was built on,
                // and the chosen entry goes to the form for editing.
                Idioma idioma = idiomaList.get(position);
                Intent intent = new Intent(context, IdiomaFormActivity.class);
                intent.putExtra("candidato", candidato);
                intent.putExtra("idioma", idioma);
                intent.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        adapter.setmOnItemClickListenerlinearLayoutDelete(new IdiomaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                final Idioma idioma = idiomaList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem);
                // The confirmation message is built from the language name alone.
                builder.setMessage(Utils.implodeJava(", ", new String[]{idioma.getIdioma()}));
                builder.setCancelable(true);

                builder.setNegativeButton( android.R.string.cancel, null);
                builder.setPositiveButton( android.R.string.yes,
                        new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is removed from the database first, then from the
                                // adapter, and idiomaList.size() is used as the new total for the
                                // hints.
                                IdiomaDAO.getInstance(context).delete(idioma);

                                adapter.deleteObejeto(idioma);
                                adapter.notifyDataSetChanged();
                                atualizaTextView(idiomaList.size());
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        recyclerView.setAdapter(adapter);
        // The callback wraps the adapter so drag gestures on the list reach it for reordering.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * More than one entry shows both hints and zero or one hides them, since reordering needs two
     * items; zero also shows the empty area and starts its video. For a total of 1, both hints and
     * the empty area are hidden.
     */
    public void atualizaTextView(int total){

        if(total>1){
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }else{
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }

        if(total == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        }else {
            linearLayoutVazio.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a manual drag on the given row through the helper created in updateList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_list_idioma, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Up navigation goes through the overridden finish, so it may show an interstitial; the
        // add action opens the empty form the same way the floating button does.
        if (id == android.R.id.home) {
            finish();
        } else if ( id == R.id.action_add){

            Intent intent = new Intent(context, IdiomaFormActivity.class);
            intent.putExtra("candidato", candidato);
            intent.putExtra("topico_usuario", topicoUsuario);
            resultLauncher.launch(intent);
            chamarIntersticialShow();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The callback runs on every return whatever the result code: it reloads the candidate's
     * languages, pushes them into the adapter, recomputes the hints, reloads the candidate from
     * CandidatoDAO, and refreshes the title from it.
     */
    public void addActivityResult(){
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    idiomaList = idiomaDAO.list(candidato.getId());
                    adapter.updateList(idiomaList);
                    adapter.notifyDataSetChanged();
                    atualizaTextView(idiomaList.size());
                    // atualza candidato QUANDO NO CASO DE EDICAO NOME POR EXEMPLO
                    candidato = candidatoDAO.objetct(candidato.getId());
                    atualizaTitulo();
                    result.getResultCode();
                });
    }

    // Abre a activity do topico informado, pelo nome da classe
    public void intentNexOrPrev(TopicoUsuario topicoUsuario) {
        // The target screen is found by joining the app package and the topic's class name,
        // instantiated by reflection only to obtain its Class, then opened with the candidate as
        // an extra.
        Topico topico = topicoUsuario.getTopico(context);
        String packege = Utils.getPacote(context);
        String nomeClasse = packege + "." + topico.getClassName();
        Object object =null;
        try {
            object = Class.forName(nomeClasse).newInstance();
            Activity activity = (Activity) object;
            Intent intent = new Intent(context, activity.getClass());
            intent.putExtra("candidato", candidato);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
