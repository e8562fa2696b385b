/*
 * Lists a candidate's references, lets the user add, edit, delete and drag them into a new order,
 * and moves between neighbouring résumé topics with previous and next buttons. onCreate reads the
 * Candidato extra, resolves the current and neighbouring topics, builds the list through
 * updateList and finally registers resultLauncher. Every opening of the form goes through
 * resultLauncher, and its callback reloads the list from ReferenciaDAO and refreshes the title and
 * hint visibility. Interstitial ads are prepared in onResume and shown after the form is launched
 * or the screen finishes, but only while AdmobCurriculoFacil.showAnuncio is set.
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

import androidx.activity.result.ActivityResult;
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
import br.mivelio.curriculoprofissionalfacil.adapters.ReferenciaRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.ReferenciaDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Implements OnStartDragListener so that a row can start a drag; the call is passed on to the
 * ItemTouchHelper built in updateList.
 */
public class ReferenciasListActivity extends AppCompatActivity implements OnStartDragListener {

    private static final String TAG = "AdmobAnuncio";
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    private ReferenciaRecyclerViewAdapter adapter;
    Candidato candidato;
    private ReferenciaDAO referenciaDAO;
    private List<Referencia> referenciaList;
    TextView textViewInfoOrdenar;
    TopicoUsuario topicoUsuario;
    /**
     * The activity itself serves as the Context for intents, dialogs, the DAO and the divider
     * decoration.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private ActivityResultLauncher<Intent> resultLauncher;
    private LinearLayout linearLayoutVazio;
    /**
     * Filled in onCreate from element 1 of getNextAndPrev, while topicoUsuarioPrev takes element
     * 0.
     */
    TopicoUsuario topicoUsuarioNext;
    TopicoUsuario topicoUsuarioPrev;
    private Button buttonNext;
    private Button buttonPrev;
    private TextView textViewInfo;
    InterstitialManagerCurriculoFacil interstitialManager;
    private FirebaseAnalytics analytics;
    /**
     * Set only in onCreateOptionsMenu, so menuHideOption and menuShowOption depend on the menu
     * having been created first.
     */
    private Menu menu_2;
    private AdBannerManager adBannerManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referencias_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            // DOTHING
        }
        // Later steps call methods on this candidate, beginning with atualizaTitulo on the next
        // lines.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        referenciaDAO = ReferenciaDAO.getInstance(getApplicationContext());
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        // Must run before the next line, because it assigns topicoUsuario, which getNextAndPrev is
        // called on.
        atualizaTitulo();
        List<TopicoUsuario> topicoUsuarios = topicoUsuario.getNextAndPrev(context, candidato);
        topicoUsuarioPrev = topicoUsuarios.get(0);
        topicoUsuarioNext = topicoUsuarios.get(1);

        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);
        Utils.setBacktroundButton(context, buttonNext, R.color.btn_verde);
        Utils.setBacktroundButton(context, buttonPrev, R.color.btn_verde);
        if (candidato != null) {
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the next topic's activity, applies the forward transition, and then
                // finishes. The overridden finish also tries to show an interstitial.
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
                finish();
            }
        });
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the next button but uses the opposite transition animations.
                intentNexOrPrev(topicoUsuarioPrev);
                overridePendingTransition(R.anim.exit, R.anim.enter);
                finish();
            }
        });

        linearLayoutVazio = findViewById(R.id.linearLayoutVazio);
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);
        // The branch below is partly overridden by atualizaTextView. With a total of 1,
        // textViewInfo is made visible here and then hidden again, because 1 is not greater than
        // 1.
        int total = referenciaDAO.getTotal(candidato);
        if (total == 0) {
            textViewInfo.setVisibility(View.GONE);
        } else {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        }
        atualizaTextView(total);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewReferenciaList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // A null key loads the list by the candidate's id.
        updateList(null);
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) findViewById(R.id.fabReferenciaList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReferenciaFormActivity.class);
                intent.putExtra("candidato", candidato);
                // Without a "referencia" extra the form opens for a new record, and the result
                // callback reloads the list when it returns.
                resultLauncher.launch(intent);

                chamarIntersticialShow();
            }
        });
        // The banner manager is created only while ads are enabled, so adBannerManager stays null
        // otherwise.
        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this,"admobAnuncio2",this.getClass().getSimpleName());
        }
        // ACTIVITY RESULT
        addActivityResult();
    }

    /**
     * Plays the bundled empty-state video only when the DAO reports no references for the
     * candidate. Looping is turned on in the prepared listener because the MediaPlayer exists only
     * at that point.
     */
    public void addVideoEmpty() {
        // VIDEO EMPTY
        if (referenciaDAO != null) {
            if (referenciaDAO.getTotal(candidato) == 0) {
                VideoView videoView = findViewById(R.id.videoView);
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.empty_video1));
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
        // Runs on each return to the screen, so an interstitial can be requested again and the
        // empty video restarts after playback stopped.
        chamarIntersticialOnResume();
        addVideoEmpty();
    }

    @Override
    public void finish() {
        // The activity is finished first; an interstitial is then shown only if one is already
        // loaded.
        super.finish();
        chamarIntersticialShow();
    }

    /**
     * The first call creates the manager; later calls ask it to load another interstitial only
     * when none is loaded.
     */
    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug)
                    Log.i("admobAnuncio2", "OnReume Objeto é null " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                if (AdmobCurriculoFacil.debug)
                    Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }

    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            // Shows nothing when the manager has not been created yet, for example before the
            // first onResume, or when no ad is loaded.
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    public void atualizaTitulo() {
        // Also stores the result in topicoUsuario, which onCreate uses for the neighbour lookup.
        // The result callback calls this again to refresh the title.
        topicoUsuario = candidato.getTopicoUsuario(context, 10);
        setTitle(topicoUsuario.getTopicoNome());
    }

    /**
     * Each call reloads the data and rebuilds the layout manager, adapter, click listeners and a
     * new ItemTouchHelper. A non-null key lists by that key instead of by the candidate's id.
     */
    public void updateList(String key) {
        if (key == null) {
            referenciaList = referenciaDAO.list(candidato.getId());
        } else {
            referenciaList = referenciaDAO.list(key);
        }
        if (referenciaList.size() == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, gives a
        // single vertical column.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new ReferenciaRecyclerViewAdapter(getApplicationContext(), referenciaList);
        adapter.setmOnItemClickListenerLinerLayout(new ReferenciaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, final int position) {
                // The position indexes referenciaList, the same list that was handed to the
                // adapter in this call.
                Referencia referencia = referenciaList.get(position);
                Intent intent = new Intent(context, ReferenciaFormActivity.class);
                // Passing the existing reference puts the form into edit mode for that record.
                intent.putExtra("referencia", referencia);
                intent.putExtra("candidato", candidato);
                resultLauncher.launch(intent);

                chamarIntersticialShow();
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutDelete(new ReferenciaRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, final int position) {
                final Referencia referencia = referenciaList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem);
                builder.setMessage(Utils.implodeJava(", ", new String[]{referencia.getNome(), referencia.getEmpresa()}));
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is deleted from the database first and then from the adapter.
                        // Visibility is then recomputed from referenciaList's size.
                        ReferenciaDAO.getInstance(context).delete(referencia);
                        adapter.deleteObejeto(referencia);
                        adapter.notifyDataSetChanged();
                        atualizaTextView(referenciaList.size());
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        recyclerView.setAdapter(adapter);
        // The callback wraps the adapter so that swipes and moves reach it; onStartDrag relies on
        // mItemTouchHelper from the latest call.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * The ordering hint appears only with at least two items, since one item cannot be reordered.
     * With a count of 2, both hints show and the empty layout hides. With a count of 0, the hints
     * hide, the empty layout shows and the video starts.
     */
    public void atualizaTextView(int count) {
        if (count > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }
        if (count == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Draws the divider drawable beneath every visible row, on top of the row content.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            // The context parameter is used only here; onDrawOver's context refers to the activity
            // field.
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            // The right edge is inset 10 pixels past the right padding.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 200 with a bottomMargin of 8 and a drawable intrinsic
                // height of 2 gives bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                // This overrides the padding-based left value taken above, so every divider starts
                // at the dimension value.
                left = (int) context.getResources().getDimension(R.dimen.padding_recyview_left);
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so that its items can be hidden or shown later.
        menu_2 = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_referencia, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // The home id comes from the up arrow enabled in onCreate, so it also goes through the
        // overridden finish.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_activity_referencia_novo) {
            Intent intent = new Intent(context, ReferenciaFormActivity.class);
            intent.putExtra("candidato", candidato);
            resultLauncher.launch(intent);
            chamarIntersticialShow();
        }
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult() {
        // The result code is ignored, so the list reloads even when the form was cancelled.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            // Always reloads by the candidate's id, whatever key updateList last used.
            referenciaList = referenciaDAO.list(candidato.getId());
            adapter.updateList(referenciaList);
            adapter.notifyDataSetChanged();
            atualizaTitulo();
            atualizaTextView(referenciaList.size());
        });
    }

    private void menuHideOption(int id) {
        // findItem returns null for an id that is not in the inflated menu.
        MenuItem item = menu_2.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        MenuItem item = menu_2.findItem(id);
        item.setVisible(true);
    }

    /**
     * CLASSE PARA CHAMADA DE PROXIMO OU ANTERIOR ACTIVITY
     */
    public void intentNexOrPrev(TopicoUsuario obj) {
        // Obejto de topico com a classe chamada responsavel pela nova activity
        Topico topico = obj.getTopico(context);
        // The target activity class is found by joining the app package with the class name stored
        // on the topic.
        String classe = Utils.getPacote(context) + "." + topico.getClassName();
        try {
            // An instance is created only to obtain its Class for the Intent. Each reflection
            // failure is shown as a toast prefixed with 1, 2 or 3 to tell the cases apart.
            Activity activity = (Activity) Class.forName(classe).newInstance();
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
