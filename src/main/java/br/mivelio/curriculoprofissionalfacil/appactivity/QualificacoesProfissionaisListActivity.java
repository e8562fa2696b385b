/*
 * Shows a candidate's professional qualifications as a reorderable list, and leads to a form
 * screen for adding or editing them and to the activities of the previous and next topics.
 * onCreate reads the candidate from the intent, resolves this topic and its neighbours, wires the
 * buttons, builds the list through updateList and registers the result launcher. When the form
 * returns, the list is reloaded from the DAO and pushed into the existing adapter. Interstitial
 * ads are prepared in onResume and shown after a form launch and on every finish. The empty-state
 * video plays whenever no qualification is stored.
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
import br.mivelio.curriculoprofissionalfacil.adapters.QualificacaoProfissionalRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.QualificacaoProfissionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.QualificacaoProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class QualificacoesProfissionaisListActivity extends AppCompatActivity implements OnStartDragListener {

    private QualificacaoProfissionalRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView recyclerView;
    /**
     * The activity itself serves as the Context for intents, dialogs and DAO lookups; the inner
     * divider decoration also reads this field.
     */
    private Context context = this;
    private QualificacaoProfissionalDAO qualificacaoProfissionalDAO;
    private List<QualificacaoProfissional> qualificacaoProfissionalList;
    private LinearLayout linearLayoutVazio;
    TextView textViewInfoOrdenar;
    EditText editLabel;
    private Menu menu_2;
    private TextView textViewInfo;
    private Candidato candidato;
    private CandidatoDAO candidatoDAO;
    TopicoUsuario topicoUsuario;
    private Button buttonPrev;
    private Button buttonNext;
    /**
     * Neighbouring topics, filled in onCreate from getNextAndPrev; they drive the captions and
     * targets of the prev/next buttons.
     */
    TopicoUsuario topicoUsuarioPrev;
    TopicoUsuario topicoUsuarioNext;
    private FirebaseAnalytics analytics;
    private InterstitialManagerCurriculoFacil interstitialManager;
    private AdBannerManager adBannerManager;

    private static final String TAG = "AdmobAnuncio";
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualificacoes_profissionais_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //////////////////////
        //FIREBASE ANALYTICS/
        /////////////////////
        try {
            this.analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}
        /////////////////////

        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        // The "candidato" extra must be present, since it is dereferenced here before anything
        // else uses it.
        topicoUsuario = candidato.getTopicoUsuario(context, 7);
        // The result is read by position: index 0 is the previous topic and index 1 the next one,
        // so the list needs at least two entries.
        List<TopicoUsuario> resultado = topicoUsuario.getNextAndPrev(context, candidato);
        topicoUsuarioPrev = resultado.get(0);
        topicoUsuarioNext = resultado.get(1);
        candidatoDAO = CandidatoDAO.getInstance(context);
        qualificacaoProfissionalDAO = QualificacaoProfissionalDAO.getInstance(getApplicationContext());


        this.setTitle(topicoUsuario.getTopicoNome());

        buttonNext = (Button) findViewById(R.id.buttonNextQuali);
        buttonPrev = (Button) findViewById(R.id.buttonPrevQuali);
        Utils.setBacktroundButton(context, buttonNext, R.color.btn_verde);
        Utils.setBacktroundButton(context, buttonPrev, R.color.btn_verde);

        if (candidato != null) {
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        // Starts the next topic's activity, sets the slide animation for that transition, then
        // finishes, so moving between topics does not stack screens; finish also tries to show an
        // interstitial.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                finish();
            }
        });
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();

            }
        });

        textViewInfoOrdenar = findViewById(R.id.textViewInfoOrdenar);
        linearLayoutVazio = findViewById(R.id.linearLayoutVazio);
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        // For a total of 1 this branch makes textViewInfo visible, but atualizaTextView right
        // after hides it again because it needs more than one item, so the final visibility is
        // decided there.
        int total = qualificacaoProfissionalDAO.getTotal(candidato);
        if (total == 0) {
            textViewInfo.setVisibility(View.GONE);
        } else {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }
        atualizaTextView(total);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewQualificacaoProfissionalList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // A null filter loads every qualification of the current candidate.
        updateList(null);

        ExtendedFloatingActionButton fabQualificacaoProfissionalList = (ExtendedFloatingActionButton) findViewById(R.id.fabQualificacaoProfissionalList);
        fabQualificacaoProfissionalList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QualificacoesProfissionaisFormActivity.class);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario",topicoUsuario);
                // resultLauncher is assigned at the end of onCreate, after this listener is set,
                // but a click can only arrive once onCreate has returned, so the launcher already
                // exists.
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        /**
         * INIT ADMOB
         */
        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", getClass().getSimpleName());

        }
        // registerForActivityResult must run before the activity reaches STARTED, so it is called
        // from onCreate.
        addActivityResult();
    }

    /**
     * Checks the database count rather than the in-memory list. Looping can only be set on the
     * MediaPlayer handed to onPrepared, which exists once the video is prepared.
     */
    public void addVideoEmpty(){
        if (qualificacaoProfissionalDAO != null) {
            if (qualificacaoProfissionalDAO.getTotal(candidato) == 0) {
                android.widget.VideoView videoView = (VideoView) findViewById(R.id.videoView);
                Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.empty_video1);
                videoView.setVideoURI(path);
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });
            }
        }
    }
    /**
     * Runs on every return to the screen, so ads are rechecked and the empty video restarts after
     * the form closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chamarIntersticialOnResume();
        addVideoEmpty();
    }

    /**
     * Every exit path passes through here, including the home button and the prev/next buttons, so
     * each of them attempts an interstitial.
     */
    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }


    /**
     * The first resume creates the manager. Later resumes ask it to load again only when no ad is
     * currently loaded.
     */
    public void chamarIntersticialOnResume(){
        if( AdmobCurriculoFacil.showAnuncio) {
            if(interstitialManager == null){
                if(AdmobCurriculoFacil.debug){
                    Log.i("admobAnuncio2","OnReume Objeto é null "+ getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
            }else if( !interstitialManager.existAnuncioCarregado()){
                if(AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                }
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }
    /**
     * Does nothing when the manager was never created or has no loaded ad.
     */
    public void chamarIntersticialShow(){
        if( AdmobCurriculoFacil.showAnuncio) {
            if( interstitialManager != null && interstitialManager.existAnuncioCarregado()){
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Rebuilds the layout manager, the adapter and the drag helper on each call; within this
     * activity it is only called with null, from onCreate.
     */
    public void updateList(String textoFiltro) {

        if (textoFiltro == null) {
            qualificacaoProfissionalList = qualificacaoProfissionalDAO.list(candidato.getId());
        } else {
            qualificacaoProfissionalList = qualificacaoProfissionalDAO.list(textoFiltro);
        }

        if (qualificacaoProfissionalList.size() == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        adapter = new QualificacaoProfissionalRecyclerViewAdapter(getApplicationContext(), qualificacaoProfissionalList);
        adapter.setmOnItemClickListenerLinerLayout(new QualificacaoProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the activity's list field, which addActivityResult replaces and
                // passes to the adapter together, keeping rows and entries aligned.
                QualificacaoProfissional qualificacaoProfissional = qualificacaoProfissionalList.get(position);
                Intent intent = new Intent(context, QualificacoesProfissionaisFormActivity.class);
                intent.putExtra("qualificacaoProfissional", qualificacaoProfissional);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario",topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        adapter.setmOnItemClickListenerlinearLayoutDelete(new QualificacaoProfissionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {

            @Override
            public void onItemClick(View v, int position) {
                // Captured by the confirmation listener so the row chosen at tap time is the one
                // deleted.
                final QualificacaoProfissional qualificacaoProfissional = qualificacaoProfissionalList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem);
                // A one-element array is joined, so the dialog message is just the qualification's
                // activity text.
                builder.setMessage(Utils.implodeJava(", ", new String[]{qualificacaoProfissional.getAtividade()}));
                builder.setCancelable(true);
                // A null listener means Cancel only dismisses the dialog.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is removed from the database first, then from the adapter,
                        // and the header and empty state are refreshed from the list size.
                        QualificacaoProfissionalDAO.getInstance(context).delete(qualificacaoProfissional);
                        adapter.deleteObejeto(qualificacaoProfissional);
                        adapter.notifyDataSetChanged();
                        atualizaTextView(qualificacaoProfissionalList.size());
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        recyclerView.setAdapter(adapter);

        // The callback wraps the adapter so swipe and move gestures reach it; onStartDrag forwards
        // drags to this helper, so dragging works only after updateList has run.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The sort hint and info text need at least two items, since one item cannot be reordered. A
     * total of 0 hides both, shows the empty layout and starts the video; 1 hides all three; 3
     * shows both hints and hides the empty layout.
     */
    public void atualizaTextView(int total) {
        if (total > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }
        if (total == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called from view holders when a drag handle is touched; mItemTouchHelper is set in
        // updateList during onCreate.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu_2 = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_qualificacao_profissional, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation goes through finish, so it also gets the interstitial attempt. The add
        // action mirrors the floating button.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_add) {
            Intent intent = new Intent(context, QualificacoesProfissionaisFormActivity.class);
            intent.putExtra("candidato", candidato);
            intent.putExtra("topico_usuario",topicoUsuario);
            resultLauncher.launch(intent);
            chamarIntersticialShow();
        }
        return super.onOptionsItemSelected(item);
    }
    public void addActivityResult(){
        // The callback runs whatever the result code is. It reloads the candidate's list, hands it
        // to the adapter built in onCreate, refreshes the counts, re-reads the candidate and
        // resets the title.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    qualificacaoProfissionalList = qualificacaoProfissionalDAO.list(candidato.getId());
                    adapter.updateList(qualificacaoProfissionalList);
                    adapter.notifyDataSetChanged();
                    atualizaTextView(qualificacaoProfissionalList.size());
                    candidato = candidatoDAO.objetct(candidato.getId());
                    if(candidato != null){
                        this.setTitle(topicoUsuario.getTopicoNome());
                    }
                    result.getResultCode();
                });
    }

    /**
     * Draws a divider drawable below each visible row after the rows themselves are drawn, using
     * onDrawOver.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            // The divider's right edge stops 10 pixels inside the RecyclerView's right padding.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts just below the child plus its bottom margin and is as tall
                // as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // The left inset comes from a dimension resource, read through the activity's
                // context field.
                left = (int) context.getResources().getDimension(R.dimen.padding_recyview_left);

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        }
    }
    // Opens the activity of the given topic, resolved by its class name
    public void intentNexOrPrev(TopicoUsuario topicoUsuario){
        // The target class name is the app package, a dot and the topic's class name; for a
        // package "a.b" and a class name "X" it becomes "a.b.X".
        Topico topico = topicoUsuario.getTopico(context);
        String classe = Utils.getPacote(context) +"."+topico.getClassName();
        try {
            Class<?> aClass = Class.forName(classe);
            Activity activity = (Activity) aClass.newInstance();
            // Only the candidate is passed on; the target activity resolves its own topic.
            Intent intent = new Intent(context, activity.getClass());
            intent.putExtra("candidato", candidato);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context,"1: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context,"2: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (java.lang.InstantiationException e) {
            Toast.makeText(context,"3: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
