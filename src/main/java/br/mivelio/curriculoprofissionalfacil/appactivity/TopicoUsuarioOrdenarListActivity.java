/*
 * Shows a candidate's topics in two lists and lets the user rename and reorder them. The lower
 * list is loaded through TopicoUsuario.getWhereNoFotoAndDadosPessoais and can be reordered by
 * dragging. The upper list holds only the topic with ID_TOPICO 1 and gets no drag helper. Tapping
 * a row in either list opens a rename dialog that saves through TopicoUsuarioDAO and reloads both
 * lists. The reset buttons, the menu items and addMaisOpcoes call static TopicoUsuario methods,
 * reload the lists and then recompute which reset buttons are shown, with every query keyed on the
 * Candidato id taken from the launching Intent.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adapters.AlertWithIconAdapter;
import br.mivelio.curriculoprofissionalfacil.adapters.TopicoUsuarioOrdenarRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Implements OnStartDragListener so that onStartDrag can start a drag on the ItemTouchHelper that
 * updateList attaches to the reorderable list.
 */
public class TopicoUsuarioOrdenarListActivity extends AppCompatActivity implements OnStartDragListener {


    /**
     * Holds the activity itself so the anonymous listeners below can pass it to Toasts, dialogs
     * and TopicoUsuario calls.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private TopicoUsuarioDAO topicoUsuarioDAO;
    private TopicoUsuarioOrdenarRecyclerViewAdapter adapter;
    /**
     * Backing list of the reorderable list. It is replaced on every reload, and click listeners
     * look rows up in it by adapter position.
     */
    private List<TopicoUsuario> topicoUsuarioList;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private TextView textViewVazio;
    private Candidato candidato;
    private FirebaseAnalytics analytics;
    /**
     * The single drag helper attached to recyclerView. updateList replaces it on each reload, and
     * onStartDrag relies on it being set.
     */
    private ItemTouchHelper mItemTouchHelper;
    private Button buttonRedefinirOrdem;
    private Button buttonRedefinirNomes;
    private RecyclerView recyclerViewNoOrder;
    private StaggeredGridLayoutManager staggeredGridLayoutManagerNoOrder;
    /**
     * Backing list of the list with the fixed topic, replaced by each updateListNoOrder call.
     */
    private List<TopicoUsuario> topicoUsuarioListNoOrder;
    private TopicoUsuarioOrdenarRecyclerViewAdapter adapterNoOrder;
    private Menu menu;

    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Topic whose rename dialog is open. showDialogAlterar sets it and onClickSugestao reads it.
     */
    TopicoUsuario topicoUsuarioSelecionado;

    /**
     * Text field of the rename dialog that is currently open, shared with the suggestion picker in
     * onClickSugestao.
     */
    EditText editLabel;


    CharSequence[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Iniciando o layout
        setContentView(R.layout.activity_list_topico_usuario_ordenar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setSubtitle(getString(R.string.topico_alterar_ordem_nome));

        setTitle(getString(R.string.gerenciar_topicos));

        // Any exception from getInstance is swallowed, which leaves analytics null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        //Recuperando a bundle
        Intent it =getIntent();
        // The intent must carry a Serializable Candidato under "candidato", because every list
        // query reads candidato.getId().
        candidato=(Candidato) it.getSerializableExtra("candidato");

        topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(getApplicationContext());

        textViewVazio = (TextView)findViewById(R.id.textViewTopicoUsuarioVazio);

        // The empty-state text depends on the DAO's overall total, not on the filtered list. Its
        // visibility is set later in updateList.
        if(topicoUsuarioDAO.getTotal()==0){
            textViewVazio.setText("Não há registro.");
        }else{
            textViewVazio.setText("Pesquisa não encontrada.");
        };


        buttonRedefinirOrdem = (Button)this.findViewById(R.id.buttonRedefinirOrdem);
        // Resetting the order reloads only the reorderable list, because the fixed-topic list has
        // a single row whose position does not change.
        buttonRedefinirOrdem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicoUsuario.redefinirSequenciaLista(context,candidato);
                atualizaButtonFabMoroOption();
                updateList(null);
            }
        });

        buttonRedefinirNomes = (Button)this.findViewById(R.id.buttonRedefinirNomes);
        // Resetting names reloads both lists, because a renamed topic can appear in either one.
        buttonRedefinirNomes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicoUsuario.redefinirNomeTopicos(context,candidato);
                atualizaButtonFabMoroOption();
                updateList(null);
                updateListNoOrder();
            }
        });

        //Atualizando a lista no recyclerView
        recyclerViewNoOrder = (RecyclerView)findViewById(R.id.recyclerViewTopicoUsuarioListNoOrder);
        recyclerViewNoOrder.setNestedScrollingEnabled(false);
        recyclerViewNoOrder.setHasFixedSize(false);
        // The fixed-topic list is loaded before the reorderable list, which is built further down.
        updateListNoOrder();


        //Atualizando a lista no recyclerView
        recyclerView = (RecyclerView)findViewById(R.id.recyclerViewTopicoUsuarioList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);

        // The divider is added once here, because updateList replaces only the layout manager and
        // adapter. Adding it on every reload would stack dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        updateList(null);

        // registerForActivityResult has to run while the activity is being created, before it is
        // started, so registration happens in onCreate.
        addActivityResult();

        atualizaButtonFabMoroOption();

    }

    /**
     * Shows each reset button only while its TopicoUsuario check returns true. Call it after any
     * change to names or order.
     */
    public void atualizaButtonFabMoroOption() {

        if (!TopicoUsuario.isRedefinirSequencia(context,candidato)) {
            buttonRedefinirOrdem.setVisibility(View.GONE);
        }else{
            buttonRedefinirOrdem.setVisibility(View.VISIBLE);
        }
        if (!TopicoUsuario.isRedefinirTopicosNomes(context,candidato)) {
            buttonRedefinirNomes.setVisibility(View.GONE);
        }else{
            buttonRedefinirNomes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reset as buttonRedefinirOrdem, but it also reloads the fixed-topic list. Used by the
     * menu and by addMaisOpcoes.
     */
    public void resertarLista(){
        TopicoUsuario.redefinirSequenciaLista(context,candidato);
        updateList(null);
        updateListNoOrder();
        atualizaButtonFabMoroOption();
    }

    public void redefinirNomeTopicos(){
        TopicoUsuario.redefinirNomeTopicos(context,candidato);
        updateList(null);
        updateListNoOrder();
        atualizaButtonFabMoroOption();
    }

    public void updateListNoOrder() {

        // Filters by the candidate id and ID_TOPICO 1, so this list holds at most that one topic
        // for the candidate.
        String where = "ID_USUARIO = " + candidato.getId() + " AND ID_TOPICO IN ( 1) ";
        //Recuperando a lista total
        this.topicoUsuarioListNoOrder = this.topicoUsuarioDAO.where(where);

        //Selecionando o layout da lista
        staggeredGridLayoutManagerNoOrder = new StaggeredGridLayoutManager(1, 1);
        recyclerViewNoOrder.setLayoutManager(staggeredGridLayoutManagerNoOrder);

        //Adaptador resposnavel por criar os card
        adapterNoOrder = new TopicoUsuarioOrdenarRecyclerViewAdapter(getApplicationContext(), topicoUsuarioListNoOrder, null);

        //Listener de click
        adapterNoOrder.setmOnItemClickListenerLinerLayout(new TopicoUsuarioOrdenarRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes the list captured by this adapter's reload. A later reload
                // builds a new adapter and listener.
                TopicoUsuario topicoUsuario = topicoUsuarioListNoOrder.get(position);

                showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoUsuario.getTopicoNome(),
                        getResources().getString(R.string.editar_mensagem) + " <b>" + topicoUsuario.getTopicoNome() + "</b>" ,
                        topicoUsuario.getIdTopico(),
                        topicoUsuario);

            }
        });


        //Setando o adapter
        recyclerViewNoOrder.setAdapter(adapterNoOrder);
    }


    public void updateList(String query) {

        // The query parameter is not read. The rows come only from the candidate's where clause.
        String where = TopicoUsuario.getWhereNoFotoAndDadosPessoais(candidato.getId()) ;
        //recuperando a lista
        this.topicoUsuarioList = this.topicoUsuarioDAO.where(where);

        // An empty result shows the empty-state text and a non-empty one hides it.
        if(this.topicoUsuarioList.size()==0){
            textViewVazio.setVisibility(View.VISIBLE);
        }else{
            textViewVazio.setVisibility(View.GONE);
        }
        //Selecionando o layout da lista
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 1);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        //Adaptador resposnavel por criar os card
        adapter = new TopicoUsuarioOrdenarRecyclerViewAdapter(getApplicationContext(), topicoUsuarioList, buttonRedefinirOrdem);

        //Listener de click
        adapter.setmOnItemClickListenerLinerLayout(new TopicoUsuarioOrdenarRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                TopicoUsuario topicoUsuario = topicoUsuarioList.get(position);

                showDialogAlterar(getResources().getString(R.string.menu_action_editar) + " " + topicoUsuario.getTopicoNome(),
                        getResources().getString(R.string.editar_mensagem) + " <b>" + topicoUsuario.getTopicoNome() + "</b>" ,
                        topicoUsuario.getIdTopico(),
                        topicoUsuario);
            }
        });

        adapter.setmOnItemClickListenerLinerLayoutUp(new TopicoUsuarioOrdenarRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {

                // The up-arrow listener only shows a Toast and does not change the order.
                Toast.makeText(context, "up", Toast.LENGTH_SHORT).show();
            }
        });

        //Setando o adapter
        recyclerView.setAdapter(adapter);



        // A new callback and helper are built on every reload so that drags act on the adapter
        // just created; the previous helper is detached first, so only one answers a drag.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter);
        if (mItemTouchHelper != null) mItemTouchHelper.attachToRecyclerView(null);
         mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);



    }

    /**
     * mItemTouchHelper is set by updateList, which onCreate calls before any row can be touched.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Draws a divider line below each child that is currently laid out in the RecyclerView.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge is 10 px inside the right padding. With a width of 1080 and a right
            // padding of 0, right is 1070.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts right under the child's bottom margin and is as tall as the
                // drawable's intrinsic height. A child ending at 200 with a margin of 4 and a 2 px
                // drawable gives top 204 and bottom 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                // The horizontal start is a fixed 125 px x offset, not the padding-based left
                // computed above.
                mDivider.setBounds(125, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflated menu in the menu field.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_topico_usuario_ordenar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every branch still falls through to the superclass call. Home closes the activity.
        if (id == android.R.id.home) {
            //Recuperar a ação default do botão voltar
            finish();
        } else if (id == R.id.action_activity_topico_redefinir_nome) {

            Toast.makeText(context, R.string.topicos_nomes_redefinidos, Toast.LENGTH_SHORT).show();
            redefinirNomeTopicos();

        } else if (id == R.id.action_activity_topico_redefinir_ordem) {
            Toast.makeText(context, R.string.topicos_redefinida_ordem, Toast.LENGTH_SHORT).show();
            resertarLista();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Registers the launcher whose callback refreshes the reorderable list after a launched
     * activity returns.
     */
    public void addActivityResult(){

        this.resultLauncher = registerForActivityResult(

                new ActivityResultContracts.StartActivityForResult(),
                result -> {

                    //Atualizando a lista (mesmos topicos que updateList)
                    this.topicoUsuarioList = this.topicoUsuarioDAO.where(TopicoUsuario.getWhereNoFotoAndDadosPessoais(candidato.getId()));

                    //atualizando a lista
                    this.adapter.updateList(topicoUsuarioList);

                    //Notificando que os dados foram atualizados
                    this.adapter.notifyDataSetChanged();

                    result.getResultCode();
                }
        );
    }

    /**
     * Opened from the suggestion layout's button. It requires showDialogAlterar to have set
     * topicoUsuarioSelecionado and editLabel first.
     */
    public void onClickSugestao(View view){
        int arrayId = topicoUsuarioSelecionado.getTopico(context).getArrayResourcesSugestao();

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                .setItems(arrayId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item

                        String[] items = getResources().getStringArray(arrayId);
                        // The chosen index maps into the same string array that filled the dialog,
                        // so the picked suggestion replaces the text being edited.
                        editLabel.setText(items[which]);
                    }
                })
                .show();

    }

    /**
     * Builds the rename dialog for one topic. Confirming saves the new name and refreshes both
     * lists and the reset buttons.
     */
    private void showDialogAlterar(String titulo, String mensagem, int idTopico,TopicoUsuario topicoUsuario) {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.dialog_edit, null);

        topicoUsuarioSelecionado = topicoUsuario;

        Topico topico = topicoUsuario.getTopico(context);
        int arrayId = topico.getArrayResourcesSugestao();


        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView;
        //Com sugestões disponíveis usa o layout que oferece o botão de sugestão
        if(getResources().getStringArray(arrayId).length > 0){
            dialogView = inflater.inflate(R.layout.dialog_edit_sugestao, null);
        }else{
            dialogView = inflater.inflate(R.layout.dialog_edit, null);
        }

        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(context);
        build.setView(dialogView);


        //Recuperando o elemento de edição
        editLabel = dialogView.findViewById(R.id.editTextDialog);

        editLabel.setText(topicoUsuario.getTopicoNome());

        //Customizando o dialog
        build.setTitle(titulo)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                String nomeInformada  = editLabel.getText().toString();

                                // An empty entry falls back to the topic's default name. Clearing
                                // the field and confirming stores topico.getTopico().
                                if (nomeInformada.equals("")){
                                    nomeInformada = topico.getTopico();
                                }

                                //recuperando a informação do campo de edição
                                topicoUsuario.setTopicoNome(nomeInformada);

                                //Salvando o resultado
                                TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);

                                //Atualizando a lista
                                updateList(null);
                                updateListNoOrder();

                                //mensagem para o usuario
                                Toast.makeText(context, getResources().getString(R.string.inicio_info_alterado_sucesso), Toast.LENGTH_SHORT).show();

                                // Recomputes the buttons because a rename can change whether
                                // resetting names is offered.
                                atualizaButtonFabMoroOption();


                            }
                        }
                )

                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //Fechando o dialog
                                dialog.cancel();
                            }
                        }
                );
        AlertDialog dialog = build.create();
        dialog.show();

    }

    /**
     * Records which set of options addMaisOpcoes last showed, so a click index can be mapped to
     * the right action.
     */
    int tipo_actin = 1;
    /**
     * Offers only the resets whose TopicoUsuario checks return true. If both checks are false, no
     * branch runs, so both initial options stay and tipo_actin keeps its previous value.
     */
    public void addMaisOpcoes(){

        CharSequence[] acoes_itens = new CharSequence[]{"Redefinir tópicos", "Redefinir ordenação"};
        Integer[] acoes_color = new Integer[]{Color.BLUE, Color.BLUE};

                    if ((TopicoUsuario.isRedefinirSequencia(context,candidato)) && (TopicoUsuario.isRedefinirTopicosNomes(context,candidato))) {

                        acoes_itens = new CharSequence[]{"Redefinir tópicos", "Redefinir ordenação"};
                        tipo_actin = 1;


                    }else if ((!TopicoUsuario.isRedefinirSequencia(context,candidato)) && (TopicoUsuario.isRedefinirTopicosNomes(context,candidato))) {

                        acoes_itens = new CharSequence[]{"Redefinir tópicos"};
                        tipo_actin = 2;

                    }else if ((TopicoUsuario.isRedefinirSequencia(context,candidato)) && (!TopicoUsuario.isRedefinirTopicosNomes(context,candidato))) {

                        acoes_itens = new CharSequence[]{"Redefinir ordenação"};
                        tipo_actin = 3;

                    }

                    // Both actions use the same refresh icon.
                    Integer[] acoes_res_icon = new Integer[]{R.drawable.ic_refresh_grey600_18dp, R.drawable.ic_refresh_grey600_18dp};

                    // Copies the CharSequence labels into a String array for AlertWithIconAdapter.
                    String[] acoes = new String[acoes_itens.length];
                    int i = 0;
                    for (CharSequence cs : acoes_itens) {
                        acoes[i++] = cs + "";
                    }

                    final AlertWithIconAdapter btnAdapterAction = new AlertWithIconAdapter(context, acoes, acoes_res_icon);
                    btnAdapterAction.textColor = acoes_color;

                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setTitle("Escolha a ação:")
                            .setAdapter(btnAdapterAction, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {

                                    // In mode 1, index 0 resets names and index 1 resets the
                                    // order. Modes 2 and 3 show one option, so the index is not
                                    // checked.
                                    if (tipo_actin==1) {
                                        if (item == 0) {
                                            redefinirNomeTopicos();
                                        } else if (item == 1) {
                                            resertarLista();
                                        }
                                    }else if (tipo_actin==2) {
                                        redefinirNomeTopicos();
                                    }else if (tipo_actin==3) {
                                        resertarLista();
                                    }

                                }
                            }).show();
    }




}
