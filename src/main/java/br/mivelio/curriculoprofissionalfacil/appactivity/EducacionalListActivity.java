/*
 * Shows one candidate's education entries as a reorderable list. It reads a serialized Candidato
 * from the launching intent, looks up its TopicoUsuario for the argument 4 along with the
 * neighbouring topics, and loads the entries from EducacionalDAO into a RecyclerView. Adding and
 * editing both open EducacionalFormActivity through an ActivityResultLauncher, and its callback
 * reloads the list. Deleting goes through a confirmation dialog. The previous and next buttons
 * start the neighbouring topic's activity, found by class name, and then finish this one.
 * Finishing and each form launch also try to show an interstitial ad if one is already loaded.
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
import br.mivelio.curriculoprofissionalfacil.adapters.InfoEducacionalRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.EducacionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class EducacionalListActivity extends AppCompatActivity implements OnStartDragListener {

    /**
     * The activity itself is used for intents, dialogs and resources, while the DAOs are given the
     * application context instead.
     */
    private Context context = this;
    Candidato candidato;
    EditText editLabel;
    CandidatoDAO candidatoDAO;
    private EducacionalDAO infoEducacionalDAO;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView recyclerView;
    private LinearLayout linearLayoutVazio;
    private Menu menu;
    private InfoEducacionalRecyclerViewAdapter adapter;
    private List<Educacional> infoEducacionalList;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    TextView textViewInfoOrdenar;
    private TextView textViewInfo;
    private ActivityResultLauncher<Intent> resultLauncher;
    private FirebaseAnalytics analytics;
    private static final String TAG = "AdmobAnuncio";
    private InterstitialManagerCurriculoFacil interstitialManager;
    private AdBannerManager adBannerManager;
    /**
     * The current topic and its neighbours, filled from getNextAndPrev in onCreate.
     */
    TopicoUsuario topicoUsuario, topicoUsuarioNext, topicoUsuarioPrev;
    private Button buttonNext, buttonPrev;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educacional);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If analytics fails to initialise, the exception is swallowed and analytics stays null.
        try {
            analytics = FirebaseAnalytics.getInstance(EducacionalListActivity.this);
        }catch (Exception e){

        }

        // The launching intent must carry a Candidato under "candidato", because the next line
        // dereferences it straight away.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        topicoUsuario = candidato.getTopicoUsuario(context, 4);
        // The returned list is read by position: index 0 is the previous topic and index 1 the
        // next one, so it needs at least two elements.
        List<TopicoUsuario> prev_next = topicoUsuario.getNextAndPrev(context, candidato);
        topicoUsuarioPrev = prev_next.get(0);
        topicoUsuarioNext = prev_next.get(1);
        candidatoDAO = CandidatoDAO.getInstance(context);


        infoEducacionalDAO = EducacionalDAO.getInstance(getApplicationContext());

        setTitle(topicoUsuario.getTopicoNome());
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);
        Utils.setBacktroundButton(context, buttonNext, R.color.btn_verde);
        Utils.setBacktroundButton(context, buttonPrev, R.color.btn_verde);
        if (this.candidato != null) {
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        // Both buttons start the neighbouring activity before finishing this one, and the
        // exit/enter animations are swapped by direction.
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


        infoEducacionalDAO = EducacionalDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        // This count only sets the first visibility state, and atualizaTextView overrides part of
        // it. For example, with 3 entries, linearLayoutVazio is first made visible here and then
        // hidden again by atualizaTextView(3).
        int totalRegistros = infoEducacionalDAO.getTotal(candidato);

        if (totalRegistros == 0) {
            textViewInfo.setVisibility(View.GONE);
        } else {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }
        atualizaTextView(totalRegistros);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewInfoEducacionalList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // The divider is added only once here, since updateList replaces the layout manager and
        // adapter but not the decorations.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                context));
        // A null filter loads every entry for the candidate's id.
        updateList(null);

        ExtendedFloatingActionButton fabBtnCampos = findViewById(R.id.fabInfoEducacionalList);
        fabBtnCampos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chamarIntentForm();
            }
        });

        if(AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }
        // Registration runs inside onCreate, because the launcher must be registered before the
        // activity is started. Every launch path uses resultLauncher, so it must not be called
        // before this line.
        addActivityResult();
    }

    /**
     * The count is queried again here, and the bundled video plays only when the count is zero.
     * Looping is set in the prepared listener because the MediaPlayer only exists once the video
     * is prepared.
     */
    public void addVideoEmpty() {
        if (infoEducacionalDAO != null) {
            int total = infoEducacionalDAO.getTotal(candidato);
            if (total == 0) {
                VideoView videoView = (VideoView) findViewById(R.id.videoView);
                videoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.empty_video1));
                videoView.start();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                    }
                });
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial manager is created on the first resume. On later resumes it reloads an
        // ad only if none is already loaded.
        if(AdmobCurriculoFacil.showAnuncio) {
            if (this.interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) {
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + getClass().getSimpleName());
                }
                this.interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
            } else {
                if (!this.interstitialManager.existAnuncioCarregado()) {
                    if (AdmobCurriculoFacil.debug) {
                    }
                    this.interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        chamarIntersticialShow();
    }

    public void chamarIntersticialShow(){
        if(AdmobCurriculoFacil.showAnuncio) {
            if (this.interstitialManager != null) {
                if (this.interstitialManager.existAnuncioCarregado()) {
                    this.interstitialManager.showAnuncio();
                }
            }
        }
    }

    /**
     * Unlike the item-click path, this passes no "educacional" extra, only the candidate and the
     * current topic.
     */
    public void chamarIntentForm(){
        Intent i = new Intent(context, EducacionalFormActivity.class);
        i.putExtra("candidato", candidato);
        i.putExtra("topico_usuario", topicoUsuario);
        resultLauncher.launch(i);
        chamarIntersticialShow();
    }

    /**
     * With a null filter, the list is loaded by candidate id; otherwise the String overload of
     * list is used. Each call builds a new single-column vertical layout manager, a new adapter
     * with its click listeners, and a new ItemTouchHelper.
     */
    public void updateList(String filtro) {
        if (filtro == null) {
            infoEducacionalList = infoEducacionalDAO.list(candidato.getId());
        } else {
            infoEducacionalList = infoEducacionalDAO.list(filtro);
        }

        // An empty result shows the empty-state layout and hides it otherwise.
        if(infoEducacionalList.size() == 0){
            linearLayoutVazio.setVisibility(View.VISIBLE);
        }else{
            linearLayoutVazio.setVisibility(View.GONE);
        }

        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new InfoEducacionalRecyclerViewAdapter(this.getApplicationContext(), infoEducacionalList);
        adapter.setmOnItemClickListenerLinerLayout(new InfoEducacionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is looked up in infoEducacionalList, which is the list the adapter
                // was built from or last updated with.
                Educacional obj = infoEducacionalList.get(position);
                Intent i = new Intent(context, EducacionalFormActivity.class);
                i.putExtra("educacional", obj);
                i.putExtra("candidato", candidato);
                i.putExtra("topico_usuario", topicoUsuario);
                resultLauncher.launch(i);
                chamarIntersticialShow();
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutDelete(new InfoEducacionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // The entry is final so that the dialog's positive-button listener can capture it.
                final Educacional infoEducacional = infoEducacionalList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem);
                // The dialog body joins the degree and the course with ", ".
                builder.setMessage(Utils.implodeJava(", ", new String[]{infoEducacional.getGrauFormacao(), infoEducacional.getCurso()}));
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int rowId) {
                                // The row is deleted from the database first, then from the
                                // adapter, and the info views are refreshed from the list size.
                                EducacionalDAO.getInstance(context).delete(infoEducacional);
                                adapter.deleteObejeto(infoEducacional);
                                adapter.notifyDataSetChanged();
                                atualizaTextView(infoEducacionalList.size());
                            }
                        });
                AlertDialog d = builder.create();
                d.show();
            }
        });
        recyclerView.setAdapter(adapter);
        // The callback wraps the adapter. onStartDrag relies on mItemTouchHelper, so dragging only
        // works after updateList has run.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * 0 entries hides both info texts, shows the empty layout and starts the video. 1 entry hides
     * the info texts and the empty layout. 2 or more entries show both info texts, since ordering
     * only matters then.
     */
    public void atualizaTextView(int totalRegistros) {
        if (totalRegistros > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }
        if (totalRegistros == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // This hands the dragged view holder to the helper attached in updateList.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * A divider drawn under each visible child. It reads the outer activity's context for the left
     * inset.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        public SimpleDividerItemDecoration(Context context) {
            // The divider drawable is loaded once, and each draw pass reuses it.
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent,
                               RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge stops 10 pixels inside the padding on the right.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The divider sits just below the child's bottom margin, and its height is the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                // The left edge is reset from R.dimen.padding_recyview_left for each child,
                // replacing the padding-based start value.
                left = (int) context.getResources().getDimension(R.dimen.padding_recyview_left);
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in a field, and the inflated resource supplies the action_add item.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_info_educacional, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home calls finish, so it also goes through the interstitial attempt. action_add behaves
        // the same way as the floating button.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_add) {
            Intent i = new Intent(context, EducacionalFormActivity.class);
            i.putExtra("candidato", candidato);
            i.putExtra("topico_usuario", topicoUsuario);
            resultLauncher.launch(i);
            chamarIntersticialShow();
        }
        // Every item, whether handled above or not, falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult(){
        // This runs for every result code. It reloads the candidate's full list, so any filter
        // applied through updateList is dropped.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            infoEducacionalList = infoEducacionalDAO.list(candidato.getId());
            adapter.updateList(infoEducacionalList);
            adapter.notifyDataSetChanged();
            atualizaTextView(infoEducacionalList.size());
            // The candidate is read again from the database, and the title is reset only if it
            // still exists.
            candidato  = candidatoDAO.objetct(candidato.getId());
            if(candidato != null){
                setTitle(topicoUsuario.getTopicoNome());
            }

            int resultCode = result.getResultCode();
        });
    }
    /**
     * The target class name is the app package plus "." plus the topic's class name. For example,
     * a topic class name "X" becomes package + ".X".
     */
    public void intentNexOrPrev(TopicoUsuario topicoUsuario){
        Topico obj = topicoUsuario.getTopico(context);
        String className = Utils.getPacote(context) + "." + obj.getClassName();
        try{
            Class clazz = Class.forName(className);
            // The class is instantiated only to get its Class for the Intent, so it needs an
            // accessible no-argument constructor.
            Activity proxActiviy = (Activity)clazz.newInstance();
            Intent intent = new Intent(context, proxActiviy.getClass());
            // Only the candidate is passed along, and the target activity looks up its own topic.
            intent.putExtra("candidato", candidato);
            startActivity(intent);

        } catch (ClassNotFoundException e) {
            // Each reflection failure shows a toast prefixed 1, 2 or 3 by exception type. If a
            // failure occurs, the button's listener still finishes this activity afterwards.
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException ex) {
            Toast.makeText(context, "2: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (java.lang.InstantiationException exe){
            Toast.makeText(context, "3: " + exe.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
