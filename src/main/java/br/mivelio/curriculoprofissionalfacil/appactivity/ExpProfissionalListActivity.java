/*
 * Shows a candidate's professional-experience entries in a RecyclerView. The user can open an
 * entry to edit it, add a new one, delete one after a confirmation dialog, and drag entries
 * through an ItemTouchHelper. The candidate arrives as a Serializable intent extra, and its user
 * topic plus the neighbouring topics set the title and the labels of the previous/next buttons;
 * those buttons start the activity named by a topic and finish this one. Every form launch goes
 * through resultLauncher, whose callback reloads the list and the candidate and then refreshes the
 * empty-state panel and hints. Interstitial ads are prepared in onResume and shown when the form
 * opens or the screen finishes, only while AdmobCurriculoFacil.showAnuncio is set.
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
import android.widget.EditText;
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
import br.mivelio.curriculoprofissionalfacil.adapters.ExperienciaProfissionalRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Implements OnStartDragListener so that drag handles inside the adapter's items can start a drag
 * through onStartDrag, which forwards to mItemTouchHelper.
 */
public class ExpProfissionalListActivity extends AppCompatActivity implements OnStartDragListener {

    private AdBannerManager adBannerManager;
    private InterstitialManagerCurriculoFacil interstitialManager;
    private RecyclerView recyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private ExperienciaProfissionalDAO experienciaProfissionalDAO;
    /**
     * Replaced by updateList and by the result callback; the click and delete handlers look
     * entries up here by adapter position, so this list and the adapter's data are expected to
     * line up.
     */
    private List<ExperienciaProfissional> experienciaProfissionalList;
    private ExperienciaProfissionalRecyclerViewAdapter adapter;
    private static final String TAG = "AdmobAnuncio";
    private FirebaseAnalytics analytics;
    TextView textViewInfoOrdenar;
    private TextView textViewInfo;
    private LinearLayout linearLayoutVazio;
    private Candidato candidato;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Initialized to the activity itself at construction, so the listeners and the inner
     * decoration class can use it without qualifying this.
     */
    private Context context = this;
    private CandidatoDAO candidatoDAO;
    EditText editLabel;
    /**
     * topicoUsuario is this screen's topic; topicoUsuarioPrev and topicoUsuarioNext are its
     * neighbours from getNextAndPrev and drive the two navigation buttons.
     */
    TopicoUsuario topicoUsuario, topicoUsuarioNext, topicoUsuarioPrev;
    private Menu menu;
    /**
     * Registered in addActivityResult during onCreate, before the activity starts, as
     * registerForActivityResult requires; it is only launched later from user clicks.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private Button buttonNext, buttonPrev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_profissional);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e){

        }

        // The candidate is dereferenced on the next line, so the launching intent must carry a
        // "candidato" extra.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        topicoUsuario = candidato.getTopicoUsuario(context,5);

        // Index 0 of the returned list is used as the previous topic and index 1 as the next one.
        List<TopicoUsuario> topicoUsuarioList = topicoUsuario.getNextAndPrev(context,candidato);
        topicoUsuarioPrev = topicoUsuarioList.get(0);
        topicoUsuarioNext = topicoUsuarioList.get(1);

        candidatoDAO = CandidatoDAO.getInstance(context);
        setTitle(topicoUsuario.getTopicoNome());

        experienciaProfissionalDAO = ExperienciaProfissionalDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        // The count is taken once here; the branch sets an initial visibility, and
        // atualizaTextView then applies the final rule, e.g. total 1 hides both hints and the
        // empty panel, while total 3 shows both hints.
        int total = experienciaProfissionalDAO.getTotal(candidato);
        if (total == 0){
            textViewInfo.setVisibility(View.GONE);
        } else {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }
        atualizaTextView(total);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewExperienciaProfissionalList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // Passing null makes updateList load the entries by the candidate's id.
        updateList(null);

        ((ExtendedFloatingActionButton) findViewById(R.id.fabExperienciaProfissionalList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpProfissionalFormActivity.class);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);
        Utils.setBacktroundButton(context,buttonNext, R.color.btn_verde);
        Utils.setBacktroundButton(context,buttonPrev, R.color.btn_verde);

        if (candidato != null){
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        // Starts the next topic's screen, applies the forward transition pair, then finishes so
        // this screen leaves the back stack; finish also tries to show an interstitial.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2,R.anim.enter2);
                finish();
            }
        });
        // Same as the next button but for the previous topic, with the other animation pair.
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit,R.anim.enter);
                finish();
            }
        });

        // The banner is created only when ads are enabled; otherwise adBannerManager stays null.
        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }

        addActivityResult();
    }


    /**
     * Runs only when the DAO reports zero entries for the candidate; it plays the bundled raw
     * video through an android.resource URI and turns on looping once the player is prepared. It
     * is called from onResume and from atualizaTextView(0), so it also starts after the last entry
     * is deleted.
     */
    public void addVideoEmpty(){
        if (experienciaProfissionalDAO != null && experienciaProfissionalDAO.getTotal(candidato) == 0){
            VideoView videoView = (VideoView) findViewById(R.id.videoView);
            String videoShow = "android.resource://" + getPackageName() + "/" + R.raw.empty_video1;
            videoView.setVideoURI(Uri.parse(videoShow));
            videoView.start();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        chamarIntersticialOnResume();
        addVideoEmpty();
    }
    /**
     * super.finish runs first, then an interstitial is shown if one is loaded; the home button and
     * both navigation buttons reach this.
     */
    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }
    /**
     * The first resume only creates the manager; later resumes ask it to load again only when no
     * ad is already loaded.
     */
    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2", "OnReume Objeto é null " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2",this.getClass().getSimpleName(), ExpProfissionalListActivity.this);

            } else if (!interstitialManager.existAnuncioCarregado()) {
                if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }
    /**
     * Shows nothing until onResume has created the manager and it reports a loaded ad.
     */
    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }
    /**
     * With nome null the entries come from the candidate's id, otherwise from the DAO's lookup by
     * that string. Each call builds a new layout manager, adapter and ItemTouchHelper and attaches
     * them to the RecyclerView.
     */
    public void updateList(String nome){

        if (nome == null){
            experienciaProfissionalList = experienciaProfissionalDAO.list(candidato.getId());
        } else {
            experienciaProfissionalList = experienciaProfissionalDAO.list(nome);
        }

        // Only the empty panel is toggled here; the hint texts are handled by atualizaTextView.
        if (experienciaProfissionalList.size() == 0){
            linearLayoutVazio.setVisibility(View.VISIBLE);
        }else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
        // One column, vertical, so the staggered grid behaves as a plain vertical list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ExperienciaProfissionalRecyclerViewAdapter(getApplicationContext(),experienciaProfissionalList);

        adapter.setmOnItemClickListenerLinerLayout(new ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Passing the tapped entry as "experienciaProfissional" sends the form the
                // existing entry along with the candidate and topic.
                ExperienciaProfissional experienciaProfissional = experienciaProfissionalList.get(position);
                Intent intent = new Intent(context, ExpProfissionalFormActivity.class);
                intent.putExtra("experienciaProfissional",experienciaProfissional);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();

            }
        });

        adapter.setmOnItemClickListenerlinearLayoutDelete(new ExperienciaProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Final so the dialog's listener can use it. The message joins cargo and empresa
                // with ", ". On confirm the row is deleted through the DAO, removed from the
                // adapter, the view is refreshed, and the hints are recomputed from the list size.
                final ExperienciaProfissional experienciaProfissional = experienciaProfissionalList.get(position);
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                alerta.setTitle(R.string.get_msg_excluir_mensagem);
                alerta.setMessage(Utils.implodeJava(", ", new String[]{experienciaProfissional.getCargo(), experienciaProfissional.getEmpresa()}));
                alerta.setCancelable(true);
                alerta.setNegativeButton(android.R.string.cancel, null);
                alerta.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        ExperienciaProfissionalDAO.getInstance(context).delete(experienciaProfissional);
                        adapter.deleteObejeto(experienciaProfissional);
                        adapter.notifyDataSetChanged();
                        atualizaTextView(experienciaProfissionalList.size());
                    }
                });
                alerta.create().show();

            }
        });


        recyclerView.setAdapter(adapter);

        // The callback wraps the adapter so swipe and move gestures go to it; mItemTouchHelper is
        // kept for onStartDrag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

    }


    /**
     * The reorder hint and the info text need at least two entries: total 2 or more shows them, 0
     * or 1 hides them. Total 0 also shows the empty panel and starts the looping video; e.g.
     * deleting from 2 entries to 1 hides both hints.
     */
    public void atualizaTextView(int total){
        if (total > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }else {
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }
        if (total == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        }else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is assigned by updateList during onCreate, so it exists before any item
        // can start a drag.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so menuHideOption and menuShowOption can find items later.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_experiencia_prossional2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        // Both branches fall through to super.onOptionsItemSelected; home ends the screen through
        // the overridden finish.
        if (idItem == android.R.id.home){
            // botão voltar da action bar
            finish();
        }else if (idItem == R.id.action_add) {
            Intent intent = new Intent(context, ExpProfissionalFormActivity.class);
            intent.putExtra("candidato", candidato);
            intent.putExtra("topico_usuario", topicoUsuario);
            resultLauncher.launch(intent);
            chamarIntersticialShow();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The callback runs for every result, including a cancelled form. It reloads the entries by
     * the candidate's id, passes them to the adapter and refreshes the hints. It then re-reads the
     * candidate from candidatoDAO and resets the title from the topic when the candidate is found.
     */
    public void addActivityResult(){
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    experienciaProfissionalList = experienciaProfissionalDAO.list(candidato.getId());
                    adapter.updateList(experienciaProfissionalList);
                    adapter.notifyDataSetChanged();
                    atualizaTextView(experienciaProfissionalList.size());
                    candidato = candidatoDAO.objetct(candidato.getId());
                    if (candidato != null) {
                        setTitle(topicoUsuario.getTopicoNome());
                    }
                });
    }

    private void menuHideOption(int idOption){
        MenuItem it = menu.findItem(idOption);
        it.setVisible(false);
    }
    private void menuShowOption(int idOption){
        MenuItem it = menu.findItem(idOption);
        it.setVisible(true);
    }


    /**
     * Builds a fully qualified class name from Utils.getPacote plus the topic's class name, loads
     * it by reflection, and creates an instance only to get its Class for the Intent, which
     * carries the candidate. Each reflection failure shows a Toast prefixed 1, 2 or 3 by exception
     * type, and no screen is started, while the calling buttons still finish this one.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuarioParam){

        Topico topico = topicoUsuarioParam.getTopico(context);
        String className = Utils.getPacote(context) + "."+topico.getClassName();
        Class<?> classe = null;
        Activity objeto = null;
        try {
            classe = Class.forName(className);
            objeto = (Activity) classe.newInstance();
            Intent intent = new Intent(this,objeto.getClass());
            intent.putExtra("candidato",candidato);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context,"1: "+e.getMessage(),Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context,"2: "+e.getMessage(),Toast.LENGTH_SHORT).show();

        } catch (InstantiationException e) {
            Toast.makeText(context,"3: "+e.getMessage(),Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Draws the line_divider drawable under every visible child; it is an inner class so it can
     * reach the activity's context for the left inset.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            // The right edge is the parent's width minus its right padding minus a further 10
            // pixels.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts just below the child's bottom plus its bottom margin and is
                // as tall as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // The left edge comes from the padding_recyview_left dimension, converted to
                // pixels and truncated to int.
                int left2 = (int) ExpProfissionalListActivity.this.context.getResources().getDimension(R.dimen.padding_recyview_left);
                mDivider.setBounds(left2, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }



}
