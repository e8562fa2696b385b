/*
 * Shows a one-column list of topic templates for a résumé and, when one is tapped, rewrites the
 * candidate's topic rows to match it, then closes the screen. onCreate builds three ItemList
 * entries, hands that same list to ItemListRecyclerViewAdapter, and registers a callback through
 * OnItemClickListenerLinerLayout. Each row's CustonViewHolder forwards its click to that callback,
 * which calls atualizarTopicos and returns RESULT_OK with the ATUALIZAR extra set to true. The
 * Candidato read from the launching Intent is shared state that atualizarTopicos needs, so it must
 * be present before any row is tapped. The Up button instead returns RESULT_CANCELED, and both
 * exits go through the overridden finish for its transition animation.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.SimpleDividerItemDecoration;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class TopicoModelosActivity extends AppCompatActivity {

    /**
     * Holds the activity itself; it is used for the Toast and for obtaining the DAO singletons.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * The same list object is given to the adapter and indexed by the click callback, so a clicked
     * row's position maps straight to its entry here.
     */
    private List<ItemList> itemLists;
    private ItemListRecyclerViewAdapter adapter;
    private Candidato candidato;
    private FirebaseAnalytics analytics;

    /**
     * The tipo_topico of each ItemList is compared against these values in atualizarTopicos to
     * choose which template is written.
     */
    public static final class ModelosTipo {
        public static final int COM_EXPERIENCIA = 1;
        public static final int SEM_EXPERIENCIA = 2;
        public static final int JOVEM_APRENDIZ = 3;
        public static final int PRIMEIRO_EMPREGO = 4;
        public static final int ESTAGIARIO = 5;
        public static final int TODOS_TOPICOS = 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topico_modelos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.modelos_de_topicos));

        // Any exception from getInstance is caught and ignored, so the screen still opens and
        // analytics is left null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        // atualizarTopicos calls candidato.getId(), so the Intent that starts this screen has to
        // carry a Candidato under the key "candidato".
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");

        itemLists = new ArrayList<ItemList>();
        itemLists.add(new ItemList(0, 1, getString(R.string.topico_modelo_com_experiencia)));
        itemLists.add(new ItemList(0, 2, getString(R.string.topico_modelo_sem_experiencia)));
        itemLists.add(new ItemList(0, 6, getString(R.string.topico_modelo_todos)));

        recyclerView = findViewById(R.id.recyclerViewTopicoModelos);
        recyclerView.setNestedScrollingEnabled(false);
        // With false, RecyclerView does not assume its size stays the same when the adapter's
        // content changes.
        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        //constroi um StaggeredGridLayout vertical de uma coluna
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        //cria o adapter e define o clique em cada modelo
        adapter = new ItemListRecyclerViewAdapter(getApplicationContext(), itemLists);
        adapter.setmOnItemClickListenerLinerLayout(new OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // position comes from getLayoutPosition in the holder and indexes this activity's
                // list, which is the list the adapter displays.
                ItemList currentReferencia = itemLists.get(position);
                Toast.makeText(context, getString(R.string.topicos_modelos_selecionado) + currentReferencia.getTitulo(), Toast.LENGTH_SHORT).show();
                // The database is rewritten synchronously here, so the rows already exist by the
                // time the result is set and the screen finishes.
                atualizarTopicos(currentReferencia);

                // ATUALIZAR=true reaches the launching activity through onActivityResult together
                // with RESULT_OK.
                Intent i = new Intent();
                i.putExtra("ATUALIZAR", true);
                setResult(RESULT_OK, i);
                finish();

            }
        });

        //adiciona o adapter no recyclerView
        recyclerView.setAdapter(adapter);


    }

    //cria rotina para facilidar a criação de perfil para o usuario final
    public void atualizarTopicos(ItemList itemList) {


        //COM EXPERIENCIA...
        if (itemList.getTipo_topico() == ModelosTipo.COM_EXPERIENCIA) {
            // Each template branch follows the same steps: it calls deleteUsuario for the
            // candidate, then makes twelve save calls. In every save, the first argument equals
            // the index passed to objetct, the fourth argument counts from 0 to 11 in call order,
            // and the last argument is "S" or "N". objetct must return an object for each index
            // from 0 to 11, or getTopico fails. The branches are separate ifs but test one value,
            // so at most one runs. A type that matches none of them writes nothing, yet the click
            // handler still returns RESULT_OK.
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // In this template, index 5 takes position 4 and index 4 takes position 5. Indexes 10,
            // 11 and 9 take positions 9, 10 and 11. Every index is flagged "S" except index 9,
            // which is "N".
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 5, "S"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "S"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "S"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "N"));
        }
        //SEM EXPERIENCIA...
        if (itemList.getTipo_topico() == ModelosTipo.SEM_EXPERIENCIA) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // This template saves indexes 0 to 8 at positions 0 to 8, then indexes 10, 11 and 9 at
            // positions 9, 10 and 11. Indexes 3, 5 and 10 are flagged "N".
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "N"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 5, "N"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "N"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "S"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "S"));
        }

        //Primeiro emprego
        if (itemList.getTipo_topico() == ModelosTipo.PRIMEIRO_EMPREGO) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // This template uses the same order as SEM_EXPERIENCIA but flags four indexes "N"
            // instead of three: 3, 5, 10 and 11.
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "N"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 5, "N"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "N"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "N"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "S"));
        }


        //JOVEM APRENDIZ...
        if (itemList.getTipo_topico() == ModelosTipo.JOVEM_APRENDIZ) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // This template writes exactly the same rows as SEM_EXPERIENCIA: the same order, with
            // "N" on indexes 3, 5 and 10.
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "N"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 5, "N"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "N"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "S"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "S"));
        }

        //ESTAGIARIO...
        if (itemList.getTipo_topico() == ModelosTipo.ESTAGIARIO) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // This template uses the same order as SEM_EXPERIENCIA. Indexes 3, 10, 11 and 9 are
            // flagged "N", while index 5 stays "S".
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "N"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 5, "S"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "N"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "N"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "N"));
        }
        //TODOS OS TOPICOS...
        if (itemList.getTipo_topico() == ModelosTipo.TODOS_TOPICOS) {
            TopicoUsuarioDAO.getInstance(context).deleteUsuario(candidato);
            TopicoUsuarioDAO dao = TopicoUsuarioDAO.getInstance(context);
            TopicoDAO daoTopico = TopicoDAO.getInstance(context);

            // This template uses the same order as COM_EXPERIENCIA, with index 5 before index 4,
            // and flags all twelve rows "S".
            dao.save(new TopicoUsuario(0, candidato.getId(), daoTopico.objetct(0).getTopico(), 0, "S"));
            dao.save(new TopicoUsuario(1, candidato.getId(), daoTopico.objetct(1).getTopico(), 1, "S"));
            dao.save(new TopicoUsuario(2, candidato.getId(), daoTopico.objetct(2).getTopico(), 2, "S"));
            dao.save(new TopicoUsuario(3, candidato.getId(), daoTopico.objetct(3).getTopico(), 3, "S"));
            dao.save(new TopicoUsuario(5, candidato.getId(), daoTopico.objetct(5).getTopico(), 4, "S"));
            dao.save(new TopicoUsuario(4, candidato.getId(), daoTopico.objetct(4).getTopico(), 5, "S"));
            dao.save(new TopicoUsuario(6, candidato.getId(), daoTopico.objetct(6).getTopico(), 6, "S"));
            dao.save(new TopicoUsuario(7, candidato.getId(), daoTopico.objetct(7).getTopico(), 7, "S"));
            dao.save(new TopicoUsuario(8, candidato.getId(), daoTopico.objetct(8).getTopico(), 8, "S"));
            dao.save(new TopicoUsuario(10, candidato.getId(), daoTopico.objetct(10).getTopico(), 9, "S"));
            dao.save(new TopicoUsuario(11, candidato.getId(), daoTopico.objetct(11).getTopico(), 10, "S"));
            dao.save(new TopicoUsuario(9, candidato.getId(), daoTopico.objetct(9).getTopico(), 11, "S"));
        }
    }


    //adapter Line Layout customizado
    class ItemListRecyclerViewAdapter extends RecyclerView.Adapter<ItemListRecyclerViewAdapter.CustonViewHolder> {

        /**
         * This is the list passed in, not a copy, so adds or removes made by the activity on that
         * list show up here.
         */
        private List<ItemList> referenciaList;
        private Context context;
        public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;


        public ItemListRecyclerViewAdapter(Context context, List<ItemList> referencias) {
            this.context = context;
            this.referenciaList = referencias;

        }


        /**
         * Only the reference is swapped. There is no notify call here, so the caller must notify
         * the adapter before the RecyclerView redraws.
         */
        public void updateList(List<ItemList> referencias) {

            this.referenciaList = referencias;
        }

        /**
         * remove relies on ItemList's equals, which is not overridden, so only that exact instance
         * is removed. There is no notify call here either.
         */
        public void deleteObejeto(ItemList obejetoReferencia) {
            referenciaList.remove(obejetoReferencia);
        }


        @Override
        public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            //cria um view holder personalizado onde vai definir como cada linha do line layout fica
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_item, viewGroup, false);
            CustonViewHolder viewHolder = new CustonViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CustonViewHolder holder, int position) {

            // Only the title is bound; the icon field of ItemList is not read here.
            String text = referenciaList.get(position).getTitulo();
            holder.textViewTitulo.setText(text);

        }

        @Override
        public int getItemCount() {
            return referenciaList.size();
        }

        //holder dos elementos
        public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            protected LinearLayout linearLayout;
            protected TextView textViewTitulo;


            public CustonViewHolder(View itemView) {
                super(itemView);
                // Both views must exist in adapter_recyclerview_list_item, because the next step
                // calls setOnClickListener on linearLayout.
                linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
                textViewTitulo = (TextView) itemView.findViewById(R.id.textViewReferenciaRecyclerViewAdapterTitulo);

                // Only the row's LinearLayout listens for clicks, so taps that it does not cover
                // are not forwarded.
                linearLayout.setOnClickListener(this);

            }


            @Override
            public void onClick(View v) {
                // The id check keeps the callback limited to the row layout, since this holder is
                // the listener for whatever it is attached to.
                if (v.getId() == R.id.linerLayoutReferenciaRecyclerViewAdapterLine) {
                    // Until setmOnItemClickListenerLinerLayout has been called, clicks are
                    // ignored.
                    if (null != mOnItemClickListenerLinerLayout) {
                        // getLayoutPosition gives the row's position as currently drawn, which the
                        // activity uses as an index into itemLists.
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    }
                }
            }
        }

        public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
            this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
        }
    }



    /**
     * This is a non-static inner class, so each instance keeps a reference to the activity. In
     * onCreate, icon is always 0 and tipo_topico is one of the ModelosTipo values.
     */
    class ItemList {
        private int icon;
        private int tipo_topico;
        private String titulo;

        public ItemList(int icon, int tipo_topico, String titulo) {
            this.icon = icon;
            this.tipo_topico = tipo_topico;
            this.titulo = titulo;
        }

        public int getIcon() {
            return icon;
        }

        public int getTipo_topico() {
            return tipo_topico;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTipo_topico(int tipo_topico) {
            this.tipo_topico = tipo_topico;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }
    }

    /**
     * This is how the activity receives row clicks from the adapter; position is the row's layout
     * position.
     */
    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View view, int position);
    }


    @Override
    public void finish() {
        // The transition is overridden after super.finish so that it replaces the default exit
        // animation. Both the row-click path and the Up path reach this.
        super.finish();

        //override anim...
        overridePendingTransition(R.anim.exit, R.anim.enter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up sets RESULT_CANCELED with no data, so the caller receives no ATUALIZAR extra. The
        // method then still falls through to the superclass and returns its result.
        if (id == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
