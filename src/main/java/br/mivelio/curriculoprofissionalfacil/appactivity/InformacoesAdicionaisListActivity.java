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
import br.mivelio.curriculoprofissionalfacil.adapters.InformacaoAdicionalRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.InformacaoAdicionalDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/**
 * Lists the candidate's additional-information items, lets rows be dragged to reorder them, and
 * links by button to the previous and next topic screens. The drag listener is implemented so rows
 * can ask this activity to start a drag.
 */
public class InformacoesAdicionaisListActivity extends AppCompatActivity implements OnStartDragListener {

    private static final String TAG = "AdmobAnuncio";

    private Context context = this;
    Candidato candidato;
    private RecyclerView recyclerView;
    private InformacaoAdicionalRecyclerViewAdapter adapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private LinearLayout linearLayoutVazio;
    private List<InformacaoAdicional> informacaoAdicionalList;
    private InformacaoAdicionalDAO informacaoAdicionalDAO;
    private TextView textViewInfo;
    TextView textViewInfoOrdenar;
    private ItemTouchHelper mItemTouchHelper;
    EditText editLabel;
    TopicoUsuario topicoUsuario;
    TopicoUsuario topicoUsuarioPrev;
    TopicoUsuario topicoUsuarioNext;
    private Button buttonNext,buttonPrev;

    private ActivityResultLauncher<Intent> resultLauncher;

    //ANUNCIO
    InterstitialManagerCurriculoFacil interstitialManager;
    private AdBannerManager adBannerManager;
    private FirebaseAnalytics analytics;
    private Menu menu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacoes_adicionais_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Habilita o botão de voltar

        // Inicializar o Firebase Analytics
        try {analytics = FirebaseAnalytics.getInstance(this);} catch (Exception e){}

        //Recuperar o candidato da intent
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");

        //DAO de acesso ao BD
        informacaoAdicionalDAO = InformacaoAdicionalDAO.getInstance(getApplicationContext());

        //Textview para instruções
        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);

        //atualuza o tiutlo da atividade atual
        atualizaTitulo();

        //Buscar o next topicousuario e prev topicousuario no BD para atualizar os botões
        List<TopicoUsuario> topicoUsuarioList = topicoUsuario.getNextAndPrev(context,candidato);
        // getNextAndPrev returns the previous topic at index 0 and the next at index 1, so the
        // list needs at least two entries. topicoUsuario was assigned by atualizaTitulo just
        // above, so that call must stay before this one.
        topicoUsuarioPrev = topicoUsuarioList.get(0);
        topicoUsuarioNext = topicoUsuarioList.get(1);

        //BUtton de Prev or Next
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonPrev = (Button) findViewById(R.id.buttonPrev);
        Utils.setBacktroundButton(context,buttonNext,R.color.btn_verde);
        Utils.setBacktroundButton(context,buttonPrev,R.color.btn_verde);
        //Atualiza seus títulos
        if (candidato != null) {
            // Button labels are the neighbouring topics' names, so they read as the destination
            // screen.
            buttonPrev.setText(topicoUsuarioPrev.getTopicoNome());
            buttonNext.setText(topicoUsuarioNext.getTopicoNome());
        }

        //Evento onClik for Button
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the target screen, picks the transition pair, then finishes so this
                // screen is not left on the back stack. Prev uses a different animation pair.
                intentNexOrPrev(topicoUsuarioNext);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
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

        //Layout vazio ver se baseapara mostrar
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);

        //TextView informação - ordena
        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        //exibe ou não dependendo da quantidade de elementos
        int total = informacaoAdicionalDAO.getTotal(candidato);
        // atualizaTextView below recomputes the same views from this total, so its rules decide
        // the final visibility.
        if (total==0) {
            textViewInfo.setVisibility(View.GONE);
        } else {
            linearLayoutVazio.setVisibility(View.VISIBLE); //layout para ser exibido depois
            textViewInfo.setVisibility(View.VISIBLE);
        }
        //atualuza os campos dependendo se ver ou não
        atualizaTextView(total);

        //Criar o recyclerView/ Adapter e layoutManager
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewInformacaoAdicionalList);
        recyclerView.setNestedScrollingEnabled(false); //para barra de rolagem ficar na tela inteira
        // Items vary in content, so the RecyclerView is not told its size is fixed.
        recyclerView.setHasFixedSize(false);
        // The divider is added once here, not in updateList, so repeated list reloads do not stack
        // dividers.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));

        // Update List das informações adicionais
        updateList(null);

        //EXTENDED BUTTON PARA INCERIR NOVO ITEM
        ExtendedFloatingActionButton fab = findViewById(R.id.fabInformacaoAdicionalList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chamar atividade de edição
                Intent intent = new Intent(context, InformacaoAdicionalFormActivity.class);
                intent.putExtra("candidato", candidato);
                // resultLauncher is assigned in addActivityResult at the end of onCreate, so it
                // exists before any click can run this.
                resultLauncher.launch(intent); //atividade aguardara uma rrsposta dela
                chamarIntersticialShow(); //verificar e chamar intersticial
            }
        });

        //ANUNCIO ADMOB
        if (AdmobCurriculoFacil.showAnuncio) { //verifica se vai exibir o anuncio
            adBannerManager = new AdBannerManager(this,"admobAnuncio2",getClass().getSimpleName());
        }

        //Chamada ao result RESULTLAUNCHER
        addActivityResult();

    }


    //SOBREESCRITA METODOS ANUNCIO

    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial manager is created lazily on the first resume. Later resumes only
        // reload when no ad is loaded.
        chamarIntersticialOnResume(); //aqui chama o intersticial no onReume
    }

    @Override
    public void finish() {
        // Every exit path goes through here, including Prev/Next and the home arrow, so each one
        // tries to show an interstitial.
        super.finish();
        chamarIntersticialShow();

        addVideoEmpty();
    }

    /**
     * With ads enabled, the first call builds the manager. Later calls reload the ad only when
     * none is ready.
     */
    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2","OnReume Objeto é null "+this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(),this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) { //verifica-se os anuncios foram carregados para exibir
                    if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial(); //se não estiverem carregados, carrega aqui
                }
            }

        }
    }

    /**
     * Does nothing until onResume has created the manager and an ad has finished loading.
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

    //Altera o titulo Dinamicamente
    public void atualizaTitulo() {
        // Looks up the candidate's topic with key 11. Its name becomes the screen title.
        topicoUsuario = candidato.getTopicoUsuario(this.context, 11);
        setTitle(topicoUsuario.getTopicoNome());
    }

    //UPDATE LIST
    public void updateList(String texto) {
        // A null text loads the candidate's items. Otherwise the DAO list is searched by the given
        // text.
        if (texto == null) {
            //Recupera a lista do SQLITE
            informacaoAdicionalList = informacaoAdicionalDAO.list(candidato.getId());
        } else {
            // Recuperar uma lista de pesquisa
            informacaoAdicionalList = informacaoAdicionalDAO.list(texto);
        }

        // Exibir o layout de lista vazia - ver se baseapara mostrar
        if (informacaoAdicionalList.size() ==0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }

        // Definir o layout manager e criar o adapter
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL); //número de strins da linha depois smepre 1
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter and new click listeners are built on every call. The click handlers index
        // the activity's list field, so it must match the adapter's order.
        adapter = new InformacaoAdicionalRecyclerViewAdapter(getApplicationContext(),informacaoAdicionalList);

        // Clique no item para editar
        adapter.setmOnItemClickListenerLinerLayout(new InformacaoAdicionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int posicao) {
                //Envia para editar
                //recuperar o objeto
                InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(posicao);
                //Enviar para atividade de edição
                Intent intent = new Intent(context, InformacaoAdicionalFormActivity.class);
                intent.putExtra("informacao_adicional", informacaoAdicional);
                intent.putExtra("candidato", candidato);
                resultLauncher.launch(intent); //atividade aguardara uma rrsposta dela
                chamarIntersticialShow(); //verificar e chamar intersticial
            }
        });

        //Para deletar a informação adicional
        adapter.setmOnItemClickListenerlinearLayoutDelete(new InformacaoAdicionalRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int posicao) {
                //Recupera o objeto da lista
                InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(posicao);

                //DIALOG BOX EXCLUIR Item
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.get_msg_excluir_mensagem); //Titulo
                // With a single-element array, the message is just the item's description.
                builder.setMessage(Utils.implodeJava(", ", new String[] {informacaoAdicional.getDescricao()})); //mensagem --> validar valores nulos
                builder.setCancelable(true); // Cancelavel pelo usuário
                builder.setNegativeButton(android.R.string.cancel,null);

                //Listener para o botão "SIM"
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Deletar o objeto no BD
                        InformacaoAdicionalDAO.getInstance(context).delete(informacaoAdicional);
                        adapter.deleteObejeto(informacaoAdicional);
                        adapter.notifyDataSetChanged();

                        //TextView EDITAR E ORDENAR MOSTRAR ESCONDER
                        atualizaTextView(informacaoAdicionalList.size());
                    }
                });
                builder.create().show();
            }
        });

        // Atualizar o Recycler com os valores pegos do BD
        recyclerView.setAdapter(adapter);

        // Habilita arrastar e deslizar os itens
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        // mItemTouchHelper is replaced on each updateList, and onStartDrag always uses the latest
        // one.
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //METODO PARA INSERIR VIDEOS DE EXEMPLO CASO SEJA USA LISTA VAZIA
    public void addVideoEmpty() {
        // finish() calls this too, so the DAO guard covers a finish before onCreate assigned it.
        if (informacaoAdicionalDAO != null) {
            if (informacaoAdicionalDAO.getTotal(candidato)==0) {
                /* PEGAR O VÍDEO DO DIRETORIO E COLOCAR EM REPRODUÇÃO */
                VideoView videoView = (VideoView) findViewById(R.id.videoView);
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.empty_video1)); // inclua o nome do arquivo
                videoView.start();

                //Loop infinito em repetição
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                    }
                });
            }
        }
    }

    //Método onde fica a exibição dos recursos para inserção de novos elementos
    public void atualizaTextView(int total) {
        // Exibir ParaArrastar e Ordenar
        if (total >1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
            textViewInfo.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
            textViewInfo.setVisibility(View.GONE);
        }

        // Exibir o layout de lista vazia - ver se baseapara mostrar
        if (total ==0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
            addVideoEmpty();
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    /**
     * Draws a divider under each visible row. It is an inner class, so it reads resources
     * through the activity's context field.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;
        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge sits 10 px inside the right padding. For example, width 1080 and
            // paddingRight 16 give right = 1054.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;
            //padding left vem do dimen, 10 de padding right
            left = (int)context.getResources().getDimension(R.dimen.padding_recyview_left);

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Runs when a row asks to be dragged, and hands the row to the current touch helper.
        mItemTouchHelper.startDrag(viewHolder);
    }


    //Cricação menu no toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_informacao_adicional, menu);
        return true;
    }

    // Recebendo os cliques nos itens do menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idMenuItem = item.getItemId();

        // Voltar para activity anterior - padrao do android
        if (idMenuItem == android.R.id.home) {
            // The home arrow finishes this screen. The call still falls through to super below.
            finish();
        }else if (idMenuItem == R.id.action_activity_informacao_adicional_add) {

            // Chamar atividade
            Intent intent = new Intent(context, InformacaoAdicionalFormActivity.class);
            intent.putExtra("candidato", candidato);
            resultLauncher.launch(intent); //atividade aguardara uma rrsposta dela
            chamarIntersticialShow(); //verificar e chamar intersticial
        }
        return super.onOptionsItemSelected(item);
    }


    /*PARA AGUARDAR O RETORNO DA PROXIMA ATIVIDADE*/
    public void addActivityResult() {
        // The list, title and hints are reloaded from the database whatever result code the form
        // returns, including a cancel.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    //atualiza a lsita
                    informacaoAdicionalList = informacaoAdicionalDAO.list(candidato.getId());
                    adapter.updateList(informacaoAdicionalList);
                    adapter.notifyDataSetChanged();
                    atualizaTitulo();
                    atualizaTextView(informacaoAdicionalList.size());
                    int resultCode = result.getResultCode();
                }
        );
    }


    //Intent e ADavançar para próxima classe
    public void intentNexOrPrev(TopicoUsuario topicoUsuarioNextPrev) {
        //Pegar o className da classe
        Topico topico = topicoUsuarioNextPrev.getTopico(context);
        // The target class name is the app package plus the topic's class name. For example, "a.b"
        // and "XActivity" give "a.b.XActivity".
        String className = Utils.getPacote(context)+"."+topico.getClassName();
        // Inicie a próxima atividade usando a classe correspondente
        try {
            Class<?> classDestino = Class.forName(className);
            // Obtenha uma instância da classe correspondente
            Activity activity = (Activity) classDestino.newInstance();

            Intent intent = new Intent(context, activity.getClass());
            //Enviar candidato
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

}
