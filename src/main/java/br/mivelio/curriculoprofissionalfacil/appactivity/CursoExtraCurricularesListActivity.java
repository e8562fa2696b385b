/*
 * Shows the extra-curricular courses saved for one candidate, lets the user add, edit, delete and
 * drag-reorder them, and moves to the neighbouring résumé topics. onCreate reads the candidate
 * from the launching intent, resolves this screen's topic and its previous and next topics, then
 * builds the list through updateList. Adding and editing both open
 * CursoExtraCurricularesFormActivity through resultLauncher, whose callback reloads the list from
 * the DAO and refreshes the hint and empty-state views through atualizaTextView. Interstitial ads
 * are loaded in onResume and shown when a form opens or the activity finishes, only while
 * AdmobCurriculoFacil.showAnuncio is set.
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
import br.mivelio.curriculoprofissionalfacil.adapters.CursoExtraCurricularRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.CursoExtraCurricularDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class CursoExtraCurricularesListActivity extends AppCompatActivity implements OnStartDragListener {
    private Candidato candidato;
    private static final String TAG = "AdmobAnuncio";
    private FirebaseAnalytics analytics;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView recyclerView;
    /**
     * Holds the activity itself, so the listeners, dialogs and DAO calls below all use the
     * activity as their context.
     */
    private Context context = this;
    private CursoExtraCurricularRecyclerViewAdapter adapter;
    private LinearLayout linearLayoutVazio;
    private CursoExtraCurricularDAO cursoExtraCurricularDAO;
    /**
     * Current rows shown by the adapter; replaced by updateList and by the form result callback,
     * and read by position in the item click and delete listeners.
     */
    private List<CursoExtraCurricular> cursoExtraCurricularList;
    private TextView textViewInfo;
    TextView textViewInfoOrdenar;
    EditText editLabel;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private InterstitialManagerCurriculoFacil interstitialManager;
    /**
     * Registered in addActivityResult at the end of onCreate; the click handlers that call launch
     * only run after onCreate, so it is set by then.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private Button buttonNext, buttonPrev;
    /**
     * The current topic plus its previous and next neighbours, taken from getNextAndPrev at
     * indexes 0 and 1 in that order.
     */
    TopicoUsuario topicoUsuario;
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private CandidatoDAO candidatoDAO;
    private AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curso_extra_curriculares_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch(Exception ex) {}
        cursoExtraCurricularDAO = CursoExtraCurricularDAO.getInstance(getApplicationContext());
        // The candidate must be in the intent under "candidato", as the next line calls a method
        // on it straight away.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        topicoUsuario = candidato.getTopicoUsuario(context, 6);
        List<TopicoUsuario> topicoUsuarios= topicoUsuario.getNextAndPrev(context,candidato);
        topicoUsuarioPrev = topicoUsuarios.get(0);
        topicoUsuarioNext = topicoUsuarios.get(1);
        candidatoDAO= CandidatoDAO.getInstance(context);
        setTitle(topicoUsuario.getTopicoNome());
        linearLayoutVazio= (LinearLayout) findViewById(R.id.linearLayoutVazio);
        this.textViewInfo=(TextView) findViewById(R.id.textViewInfo);
        this.textViewInfoOrdenar=(TextView) findViewById(R.id.textViewInfoOrdenar);
        // atualizaTextView below sets the final visibility of the info and empty views from this
        // same total.
        int total = this.cursoExtraCurricularDAO.getTotal(candidato);
        if(total== 0) {
            this.textViewInfo.setVisibility(View.GONE);

        }else{
            linearLayoutVazio.setVisibility(View.VISIBLE);
            this.textViewInfo.setVisibility(View.VISIBLE);
        }
        this.atualizaTextView(total);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCursoExtraCurricularList);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.addItemDecoration(new CursoExtraCurricularesListActivity.SimpleDividerItemDecoration(this.context));
        // Null loads every course of the candidate rather than a filtered list.
        this.updateList(null);
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton)this.findViewById(R.id.fabCursoExtraCurricularList);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent=new Intent(context, CursoExtraCurricularesFormActivity.class);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });
        buttonNext=(Button)findViewById(R.id.buttonNextExtra);
        buttonPrev=(Button) findViewById(R.id.buttonPrevExtra);
        Utils.setBacktroundButton(context,buttonNext, R.color.btn_verde);
        Utils.setBacktroundButton(context,buttonPrev, R.color.btn_verde);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity is started before this one finishes, and the overridden
                // finish then also tries to show an interstitial.
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2,  R.anim.enter2);
                finish();
            }
        });
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();
            }
        });
        if(candidato!=null){
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        // The banner is created only when ads are enabled, so adBannerManager stays null
        // otherwise.
        if(AdmobCurriculoFacil.showAnuncio){
            adBannerManager= new AdBannerManager(this,"admobAnuncio2",getClass().getSimpleName());
        }
        // registerForActivityResult must be called before the activity is started, which is why
        // this runs inside onCreate.
        addActivityResult();
    }

    /**
     * Plays a looping raw video in the empty-state area, but only when the DAO reports zero
     * courses for the candidate.
     */
    public void addVideoEmpty(){
        if(cursoExtraCurricularDAO!=null&& cursoExtraCurricularDAO.getTotal(candidato)==0) {
            VideoView videoView = (VideoView) this.findViewById(R.id.videoView);
            // Builds an android.resource URI from the package name and the raw resource id, the
            // form VideoView accepts for bundled media.
            String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.empty_video1;
            Uri uri = Uri.parse(uriPath);
            videoView.setVideoURI(uri);
            videoView.start();
            // Looping is set once the media player is prepared, so the clip restarts when it
            // reaches the end.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * On the first resume the manager is created; on later resumes a new ad is requested only when
     * none is already loaded, so a loaded ad is not replaced.
     */
    public void chamarIntersticialOnResume(){
        if(AdmobCurriculoFacil.showAnuncio){
            if(interstitialManager==null){
                if(AdmobCurriculoFacil.debug)
                    Log.i("admobAnuncio2","OnReume Objeto é null "+ getClass().getSimpleName());
                interstitialManager= new InterstitialManagerCurriculoFacil("admobAnuncio2",getClass().getSimpleName(), this);
            }else {
                if (!interstitialManager.existAnuncioCarregado()){
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }

    /**
     * Shows an interstitial only when the manager exists and already holds a loaded ad; otherwise
     * nothing happens.
     */
    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Rebuilds the layout manager, adapter, click listeners and drag helper on each call, so the
     * list state is replaced rather than updated.
     */
    public void updateList(String filter){
        if(filter==null){
            this.cursoExtraCurricularList =this.cursoExtraCurricularDAO.list(this.candidato.getId());
        }else{
            this.cursoExtraCurricularList =this.cursoExtraCurricularDAO.list(filter);
        }
        if(this.cursoExtraCurricularList.size()==0){
            this.linearLayoutVazio.setVisibility(View.VISIBLE);
        }else{
            this.linearLayoutVazio.setVisibility(View.GONE);
        }
        // A single-column vertical staggered grid lays the rows out as a plain vertical list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.adapter = new CursoExtraCurricularRecyclerViewAdapter(getApplicationContext(), this.cursoExtraCurricularList);
        this.adapter.setmOnItemClickListenerLinerLayout(new CursoExtraCurricularRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes cursoExtraCurricularList, so that list and the adapter's data
                // must stay in the same order.
                CursoExtraCurricular cursoExtraCurricular = cursoExtraCurricularList.get(position);
                Intent intent = new Intent(context, CursoExtraCurricularesFormActivity.class);
                intent.putExtra("cursoExtraCurricular", cursoExtraCurricular);
                intent.putExtra("candidato", candidato);
                intent.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(intent);
                chamarIntersticialShow();
            }
        });

        this.adapter.setmOnItemClickListenerlinearLayoutDelete(new CursoExtraCurricularRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                CursoExtraCurricular cursoExtraCurricular = cursoExtraCurricularList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem);
                // The confirmation message joins the course name and institution with ", ", for
                // example a course and a school shown as "Course, School".
                builder.setMessage(Utils.implodeJava(", ", new String[]{cursoExtraCurricular.getCurso(), cursoExtraCurricular.getInstituicao()}));
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The row is removed from the database first, then from the adapter, and
                        // the hint views are recalculated from the activity's list size.
                        CursoExtraCurricularDAO.getInstance(context).delete(cursoExtraCurricular);
                        adapter.deleteObejeto(cursoExtraCurricular);
                        adapter.notifyDataSetChanged();
                        atualizaTextView(cursoExtraCurricularList.size());
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // The drag helper wraps the new adapter, so it is recreated here along with it;
        // onStartDrag relies on this instance.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(this.adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    /**
     * A total above one shows the reorder hint and info text, since reordering needs at least two
     * rows; for example 1 hides both, and 0 hides both, shows the empty layout and starts the
     * empty-state video.
     */
    public void atualizaTextView(int total) {
        if (total > 1) {
            this.textViewInfoOrdenar.setVisibility(View.VISIBLE);
            this.textViewInfo.setVisibility(View.VISIBLE);
        } else {
            this.textViewInfoOrdenar.setVisibility(View.GONE);
            this.textViewInfo.setVisibility(View.GONE);
        }
        if (total == 0) {
            this.linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        } else {
            this.linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by rows when the user starts a drag, handing the row to the helper built in
        // updateList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    private Menu menu_2;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu_2 = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_curso_extra_curricular, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen through the overridden finish; action_add opens an empty form
        // just like the floating button.
        if (id ==  android.R.id.home){
            this.finish();
        }else if (id == R.id.action_add) {
            Intent intent=new Intent(context, CursoExtraCurricularesFormActivity.class);
            intent.putExtra("candidato", candidato);
            intent.putExtra("topico_usuario", topicoUsuario);
            resultLauncher.launch(intent);
            chamarIntersticialShow();
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Draws a divider under each visible row; as an inner class it reads the outer activity's
     * context for the left inset.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge stops 10 pixels short of the padded width.
            int right = parent.getWidth() - parent.getPaddingRight()-10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                // The left bound comes from the padding_recyview_left dimension, so the left
                // padding value computed above is not used for the bounds.
                int mleft = (int)context.getResources().getDimension(R.dimen.padding_recyview_left);
                mDivider.setBounds(mleft,top , right, bottom);
                mDivider.draw(c);
            }
        }
    }

    public void addActivityResult(){
        this.resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    cursoExtraCurricularList =cursoExtraCurricularDAO.list(candidato.getId());
                    adapter.updateList(cursoExtraCurricularList);
                    adapter.notifyDataSetChanged();
                    atualizaTextView(cursoExtraCurricularList.size());
                    // The candidate is reloaded by id; if it comes back null, the title is left
                    // unchanged.
                    candidato=candidatoDAO.objetct(candidato.getId());
                    if(candidato!=null)
                    setTitle(topicoUsuario.getTopicoNome());
                    result.getResultCode();
                });
    }

    /**
     * Opens the activity for a neighbouring topic by building a fully qualified class name from
     * the app package and the topic's class name.
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario){
        Topico topico=topicoUsuario.getTopico(context);
        String className=Utils.getPacote(context)+"."+topico.getClassName();
        try {
            // The class is instantiated by reflection only to get its Class object for the intent,
            // so the class must exist and have a public no-argument constructor.
            Activity activity = (Activity) (Class.forName(className).newInstance());
            Intent intent=new Intent(context, activity.getClass());
            // Only the candidate is passed on; the target activity resolves its own topic.
            intent.putExtra("candidato",candidato);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT ).show();
        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT ).show();
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT ).show();
        }
    }
}
