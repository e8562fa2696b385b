/*
 * Shows the currently selected résumé as two lists of topics. Active topics can be opened, renamed
 * or removed. Rows marked FL_ATIVO = 'N' are listed as additional topics, and tapping one makes it
 * active again. onCreate loads the candidate whose id AppPreference holds, then seeds the shared
 * topic catalogue and this candidate's topic rows. Next it builds both adapters and wires the
 * buttons, menus and ad manager. The shared candidato and topicoList fields feed every database
 * query, dialog and launched screen. The activity-result launchers reload the candidate and the
 * lists when a child screen returns, so edits made elsewhere show up here.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.MenuActivity;
import br.mivelio.curriculoprofissionalfacil.NovoInicioActivity;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.WelcomeCurriculoActivity;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.AlertWithIconAdapter;
import br.mivelio.curriculoprofissionalfacil.adapters.TopicoUsuarioAdicionaisRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.adapters.TopicoUsuarioRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbcontratos.TopicoContract;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogNewFragment;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;
import br.mivelio.curriculoprofissionalfacil.utils.BarProgressResume;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SwipeToDeleteCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessaoCurriculosListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    private CandidatoDAO candidatoDAO;
    /**
     * The résumé being shown. getUsuarioSelecionado replaces it, and every query, dialog title and
     * intent extra reads it, so it must be set before any list is built.
     */
    private Candidato candidato;
    /**
     * Active rows backing the main adapter. Click, long-click and swipe handlers index into it by
     * adapter position, so updateListRefresh passes each new list to the adapter to keep the two
     * aligned.
     */
    private List<TopicoUsuario> topicoList;
    private TextView textViewVazio;
    private Button buttonGerarCv;
    private Button buttonRedefinirLista;
    /**
     * Set during construction, before onCreate, to the activity itself. It serves as the Context
     * for intents, dialogs, toasts and DAOs.
     */
    private Context context = this;
    private TopicoUsuarioDAO topicoUsuarioDAO;
    private TopicoUsuarioRecyclerViewAdapter adapter;
    /**
     * Created in onCreate only when AdmobCurriculoFacil.showAnuncio is true. Every later use
     * checks that same flag, and callingIntentTopicos also checks for null.
     */
    private InterstitialManagerCurriculoFacil interstitialManager;

    /**
     * Hidden or shown by atualizaTextViewTopicosAdicionais, depending on how many active topics
     * topicoList holds.
     */
    FloatingActionButton fabTopicoListMore;

    private StaggeredGridLayoutManager staggeredGridLayoutManagerTopicosAdicionais;
    private RecyclerView recyclerViewTopicosAdicionais;
    /**
     * Rows of this candidate with FL_ATIVO = 'N', rebuilt by each call to
     * updateListTopicosAdicionais.
     */
    private List<TopicoUsuario> topicoListTopicosAdicionais;
    private TopicoUsuarioAdicionaisRecyclerViewAdapter adapterTopicosAdicionais;
    private TextView textViewTopicosAdicionais;
    /**
     * Created after both lists are built in onCreate, so updateListRefresh checks for null before
     * touching it.
     */
    private BarProgressResume barProgressResume;
    private LinearLayout linearLayoutMaisTopico;
    private LinearLayout linearLayoutTopicosAdicionais;

    //Anuncio
    private AdBannerManager adBannerManager;
    /**
     * Looked up inside updateListTopicosAdicionais, so atualizaTextViewTopicosAdicionais can only
     * run after that method.
     */
    private TextView textViewQtdTopicosAdicionais;
    private static final String TAG = "AdmobAnuncio";

    /**
     * All four launchers are registered in addActivityResult at the end of onCreate. The click
     * handlers that use them can only fire after onCreate returns, so the launchers are set by
     * then.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    private ActivityResultLauncher<Intent> resultLauncherProfile;
    private ActivityResultLauncher<Intent> resultLauncherModelos;
    private ActivityResultLauncher<Intent> resultLauncherOrdenar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessao_curriculos_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A failure getting the analytics instance is swallowed and leaves analytics null.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }

        // The DAO must exist before getUsuarioSelecionado runs. That call also needs the support
        // action bar set just above, because it sets the subtitle.
        candidatoDAO = CandidatoDAO.getInstance(context);
        getUsuarioSelecionado();

        fabTopicoListMore = (FloatingActionButton) findViewById(R.id.fabTopicoListMore);
        // Opens the reordering screen for this candidate. resultLauncherOrdenar reloads both lists
        // when it returns.
        fabTopicoListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TopicoUsuarioOrdenarListActivity.class);
                intent.putExtra("candidato", candidato);
                resultLauncherOrdenar.launch(intent);
            }
        });

        topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(getApplicationContext());
        textViewVazio = (TextView) findViewById(R.id.textViewTopicoVazio);

        // The empty-list text is picked once from topicoUsuarioDAO.getTotal(). Later refreshes
        // don't re-evaluate it.
        if (topicoUsuarioDAO.getTotal() == 0) {
            textViewVazio.setText("N\u00e3o h\u00e1 registro.");
        } else {
            textViewVazio.setText("Pesquisa n\u00e3o encontrada.");
        }

        // The recycler view must be found before updateList. That method seeds the topic rows,
        // queries the active ones and installs the adapter, layout manager and swipe handler.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewTopicoList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        updateList(null);

        //TOPICOS ADICIONAIS
        instanciarTopicosAdicionais();
        updateListTopicosAdicionais();

        // This button is hidden but still wired. It, the extended FAB and buttonGerarCv all open
        // the PDF screen through intentTelaGerarCV.
        FloatingActionButton fabTopicoList = (FloatingActionButton) findViewById(R.id.fabTopicoList);
        fabTopicoList.setVisibility(View.GONE);
        fabTopicoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentTelaGerarCV();
            }
        });

        ExtendedFloatingActionButton fabExtendTopicoList = (ExtendedFloatingActionButton) findViewById(R.id.fabExtendTopicoList);
        fabExtendTopicoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentTelaGerarCV();
            }
        });

        buttonGerarCv = (Button) findViewById(R.id.buttonGerarCv);
        buttonGerarCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentTelaGerarCV();
            }
        });

        addLinearPrecisoDaSuaAjuda();

        // The manager is created only when ads are on. onResume and the menu click depend on it
        // existing whenever the flag is true.
        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
        }

        if(AdmobCurriculoFacil.showAnuncio) {
            showAnuncioInterstitial();
        }

        addButtonTopicoModelos();
        addMenuAction();
        // If the welcome screen has not been shown yet, this starts it and calls finish().
        // onCreate still runs to the end, because finish() does not return early.
        showWelcome();

        // Built after the candidate is loaded, because it takes the candidate as an argument.
        barProgressResume = new BarProgressResume(this, context, candidato);

        onBackPressedNovo();

        // Registering last is still within onCreate, which is early enough for
        // registerForActivityResult.
        addActivityResult();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the static flag again. If it becomes true after onCreate ran with it false,
        // interstitialManager is null here.
        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager.existAnuncioCarregado();
            interstitialManager.carregarAnuncioInterstitial();
        }

        //manter a area do menu
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
        e.putString("aba_altima_selecionada_activty", "br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity");
        e.apply();
    }

    /**
     * PreferenceWelcomeCurriculo decides whether the intro was already shown. If it wasn't, this
     * screen is replaced by WelcomeCurriculoActivity.
     */
    public void showWelcome() {
        final PreferenceWelcomeCurriculo preferenceWelcomeCurriculo = new PreferenceWelcomeCurriculo(context);
        if (!preferenceWelcomeCurriculo.isShowTelaWelcomeCurriculo()) {

            Intent telaIntent = new Intent(context, WelcomeCurriculoActivity.class);
            startActivity(telaIntent);
            finish();
        }
    }

    /**
     * Highlights the home entry of the bottom menu in the selected colour, then wires the menu
     * entry.
     */
    public void addMenuAction() {
        ImageView imageView = (ImageView) findViewById(R.id.imageViewMenuInicio);
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.color_icon_menu_sel), PorterDuff.Mode.SRC_IN);

        TextView textViewMenuInicio = (TextView) findViewById(R.id.textViewMenuInicio);
        textViewMenuInicio.setTextColor(context.getResources().getColor(R.color.color_icon_menu_sel));

        imageView.setBackground(getResources().getDrawable(R.drawable.border_arrendondadas_menu));

        LinearLayout linearButtonMenuMenu = findViewById(R.id.linearButtonMenuMenu);

        linearButtonMenuMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REORDER_TO_FRONT brings an existing MenuActivity forward instead of stacking a
                // new copy. The interstitial shows afterwards when ads are on.
                Intent intent = new Intent(context, MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

                if (AdmobCurriculoFacil.showAnuncio) {
                    interstitialManager.showAnuncio();
                }
            }
        });

    }

    /**
     * Opens the topic templates screen for this candidate. resultLauncherModelos refreshes only
     * when that screen returns RESULT_OK with ATUALIZAR set to true.
     */
    public void addButtonTopicoModelos() {

        Button buttonTopicoModelos = (Button) findViewById(R.id.buttonTopicoModelos);
        buttonTopicoModelos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TopicoModelosActivity.class);
                intent.putExtra("candidato", candidato);
                resultLauncherModelos.launch(intent);
                overridePendingTransition(R.anim.exit2, R.anim.enter2);
            }
        });
    }

    /**
     * Looks up and wires the views of the additional-topics panel. updateListTopicosAdicionais
     * fills them later.
     */
    public void instanciarTopicosAdicionais() {
        buttonRedefinirLista = (Button) findViewById(R.id.buttonRedefinirLista);
        buttonRedefinirLista.setVisibility(View.GONE);
        // This button is hidden, but its handler resets the model through
        // TopicoUsuario.redefinirModeloCurriculo with 0, reloads both lists and fades the panel
        // out.
        buttonRedefinirLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicoUsuario.redefinirModeloCurriculo(context, candidato, 0);
                Toast.makeText(context, R.string.topicos_redefinida_ordem, Toast.LENGTH_SHORT).show();
                updateListRefresh();
                updateListTopicosAdicionais();
                Utils.fadeOutAnimation(linearLayoutTopicosAdicionais);
            }
        });

        linearLayoutMaisTopico = (LinearLayout)  findViewById(R.id.linearLayoutMaisTopico);
        linearLayoutTopicosAdicionais = (LinearLayout) findViewById(R.id.linearLayoutTopicosAdicionais);
        // Toggles the panel. isShown() is true only when the recycler view and all its ancestors
        // are visible, so a hidden panel fades in and a visible one fades out.
        linearLayoutMaisTopico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recyclerViewTopicosAdicionais.isShown()) {
                    Utils.fadeOutAnimation(linearLayoutTopicosAdicionais);
                } else {
                    Utils.fadeInAnimation(linearLayoutTopicosAdicionais);
                }
            }
        });

        recyclerViewTopicosAdicionais = (RecyclerView) findViewById(R.id.recyclerViewTopicoAdicionais);
        recyclerViewTopicosAdicionais.setNestedScrollingEnabled(false);
        recyclerViewTopicosAdicionais.setHasFixedSize(false);

        float espacamento = context.getResources().getDimension(R.dimen.icon_topico_size_list);
        recyclerViewTopicosAdicionais.addItemDecoration(new SimpleDividerItemDecoration(context));

        // One vertical span makes the staggered grid act as a plain vertical list.
        staggeredGridLayoutManagerTopicosAdicionais =
                new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewTopicosAdicionais.setLayoutManager(staggeredGridLayoutManagerTopicosAdicionais);
    }

    /**
     * Builds a where clause from the candidate id. For id 7 it reads "ID_USUARIO = 7 AND FL_ATIVO
     * = 'N'". The result is wrapped in a new adapter on every call.
     */
    public void updateListTopicosAdicionais() {

        String where = "ID_USUARIO = " + candidato.getId();
        where = where + " AND FL_ATIVO = 'N'";

        topicoListTopicosAdicionais = TopicoUsuarioDAO.getInstance(context).where(where);

        adapterTopicosAdicionais = new TopicoUsuarioAdicionaisRecyclerViewAdapter(getApplicationContext(), topicoListTopicosAdicionais);
        // Tapping an additional topic sets FL_ATIVO to 'S', saves it, drops the row from this
        // adapter, updates the count and reloads the active list. Any exception from these steps
        // is caught and dropped.
        adapterTopicosAdicionais.setmOnItemClickListenerLinerLayout(new TopicoUsuarioAdicionaisRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    TopicoUsuario topicoUsuario = topicoListTopicosAdicionais.get(position);
                    topicoUsuario.setFlAtivo("S");
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);

                    adapterTopicosAdicionais.removeItem(position);
                    atualizaTextViewTopicosAdicionais(topicoListTopicosAdicionais.size());

                    updateListRefresh();
                } catch (Exception e) {
                }
            }
        });

        recyclerViewTopicosAdicionais.setAdapter(adapterTopicosAdicionais);

        textViewQtdTopicosAdicionais = (TextView) findViewById(R.id.textViewQtdTopicosAdicionais);

        // The count label and panel visibility follow the freshly queried list size.
        atualizaTextViewTopicosAdicionais(topicoListTopicosAdicionais.size());
    }

    /**
     * Shows the count. Zero hides both the header and the panel; any positive size shows the
     * header.
     */
    public void atualizaTextViewTopicosAdicionais(int size) {

        textViewQtdTopicosAdicionais.setText(size + "");

        if (size > 0) {
            linearLayoutMaisTopico.setVisibility(View.VISIBLE);
        } else {
            linearLayoutTopicosAdicionais.setVisibility(View.GONE);
            linearLayoutMaisTopico.setVisibility(View.GONE);
        }

        // The reorder FAB is hidden when topicoList holds two or fewer rows and shown otherwise,
        // including when topicoList is null. For example, 2 active topics hide it and 3 show it.
        if (topicoList != null && topicoList.size() <= 2) {
            fabTopicoListMore.setVisibility(View.GONE);
        } else {
            fabTopicoListMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the candidate whose id AppPreference.getResumeAtual() returns. objetct must return a
     * candidate here, because getNome() is called on it at once.
     */
    public void getUsuarioSelecionado() {
        AppPreference preference = new AppPreference(context);
        int idUsuario = preference.getResumeAtual();

        candidato = candidatoDAO.objetct(idUsuario);
        String subtitulo = candidato.getNome();
        getSupportActionBar().setSubtitle(subtitulo);

        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setSubtitle(subtitulo);

        // In onCreate the options menu does not exist yet, so this returns early there.
        // onCreateOptionsMenu applies it again.
        hideOrShowMunuDelete();
    }

    /**
     * The delete action is hidden when there is no candidate, or when Utils.nullStr turns the name
     * into an empty string.
     */
    public void hideOrShowMunuDelete() {
        if (candidato == null || Utils.nullStr(candidato.getNome()).equals("")) {
            menuHideOption(R.id.action_cv_deletar);
        } else {
            menuShowOption(R.id.action_cv_deletar);
        }
    }

    /**
     * Seeds the shared topic catalogue, then makes sure this candidate has one row per catalogue
     * topic.
     */
    public void popularTopicosCurriculo() {
        TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
        int totalArray = topicoDAO.getTotal();
        // The catalogue is rewritten when its table is empty or its row count differs from
        // TopicoContract.Sequencia.length. Otherwise it is left untouched.
        if (totalArray == 0 || TopicoContract.Sequencia.length != totalArray) {
            List<Topico> topicoList = new ArrayList<>();
            topicoList.add(new Topico(0, 0, getString(R.string.usuario_hint_foto), getString(R.string.foto_topic_lista), "face_small", "face_small", "face_small", "appactivity.CandidatoFotoActivity", 0));
            topicoList.add(new Topico(1, 1, getString(R.string.label_dados_pessois), getString(R.string.inicio_info_dados), "ic_menu_dados_pessoais", "ic_menu_dados_pessoais_ativo", "ic_edit_user_no", "appactivity.CandidatoFormActivity", R.array.dados_pessoais));
            topicoList.add(new Topico(2, 2, getString(R.string.label_objetivo), getString(R.string.inicio_info_objetivo), "ic_menu_objetivo", "ic_menu_objetivo_ativo", "ic_objetivo_error", "appactivity.ObjetivoFormActivity", R.array.objetivos));
            topicoList.add(new Topico(3, 3, getString(R.string.label_apresentacao), getString(R.string.inicio_info_apresentacao), "ic_menu_resumo_qualificacoes", "ic_menu_resumo_qualificacoes_ativo", "ic_resumo_qualificacoes", "appactivity.ResumoQualificacaoFormActivity", R.array.apresentacao));
            topicoList.add(new Topico(4, 4, getString(R.string.label_info_educa), getString(R.string.inicio_info_edu), "ic_menu_formacao_edu", "ic_menu_formacao_edu_ativo", "ic_education_no", "appactivity.EducacionalListActivity", R.array.info_educacional));
            topicoList.add(new Topico(5, 5, getString(R.string.label_exp), getString(R.string.inicio_info_exp), "ic_menu_exp", "ic_menu_exp_ativo", "ic_portfolio_no", "appactivity.ExpProfissionalListActivity", R.array.experiencia_profissional));
            topicoList.add(new Topico(6, 6, getString(R.string.label_curso_extra), getString(R.string.inicio_curso_extra), "ic_menu_cursos", "ic_menu_cursos_ativo", "ic_menu_cursos", "appactivity.CursoExtraCurricularesListActivity", R.array.curso_extra));
            topicoList.add(new Topico(7, 7, getString(R.string.label_quali), getString(R.string.inicio_quali_pro), "ic_menu_qualificacao", "ic_menu_qualificacao_ativo", "ic_menu_qualificacao", "appactivity.QualificacoesProfissionaisListActivity", R.array.qualifi_profissional));
            topicoList.add(new Topico(8, 8, getString(R.string.label_idioma), getString(R.string.inicio_idioma), "ic_menu_idioma", "ic_menu_idioma_ativo", "ic_munu_idioma_no", "appactivity.IdiomasListActivity", R.array.idioma));
            topicoList.add(new Topico(10, 9, getString(R.string.label_referencias), getString(R.string.inicio_referencias), "ic_menu_referencias", "ic_menu_referencias_ativo", "ic_referencias", "appactivity.ReferenciasListActivity", R.array.referencias));
            topicoList.add(new Topico(9, 11, getString(R.string.label_apresentacao_atual), getString(R.string.inicio_info_apresentacao_atual), "ic_menu_apresentacao", "ic_menu_apresentacao_ativo", "ic_presentation_basic_red_no", "appactivity.ApresentacaoFormActivity", R.array.apresentacao_atual));
            topicoList.add(new Topico(11, 10, getString(R.string.label_informacoes_adicionais), getString(R.string.inicio_informacoes_adicionais), "ic_informacao_adicional", "ic_informacao_adicional_success", "ic_informacao_adicional", "appactivity.InformacoesAdicionaisListActivity", R.array.informacoes_adicionais));

            // Upserts each entry: it is saved when objetct finds no row with that id and updated
            // otherwise, so repeated runs don't create duplicates.
            for (Topico topico : topicoList) {
                int sizeTopico = TopicoDAO.getInstance(context).objetct(topico.getId()) == null ? 0 : 1;
                if (sizeTopico == 0) {
                    topicoDAO.save(topico);
                } else {
                    topicoDAO.updade(topico);
                }
            }
        }

        // Per-user rows are rebuilt only when this candidate's row count differs from
        // TopicoContract.Sequencia.length. The walk follows topicoDAO.list() order and renumbers
        // sequence from 0, as the catalogue does. Existing rows keep their name and active flag,
        // but any custom order is overwritten. For example, 12 catalog topics get sequences 0 to 11.
        if (TopicoUsuarioDAO.getInstance(context).getTotalTopicoPorUsuario(candidato.getId()) != TopicoContract.Sequencia.length) {
            int sequencia = 0;
            for (Topico topico : topicoDAO.list()) {

                // Finds this candidate's row for one topic. For candidate 7 and topic 4 the clause
                // reads " ID_USUARIO = 7 and ID_TOPICO = 4".
                String where = " ID_USUARIO = " + candidato.getId();
                where = where + " and ID_TOPICO = " + topico.getId();
                List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(where);
                if (topicoUsuarios.size() == 0) {

                    // topicos 9 e 10 comecam inativos
                    int sizeRemovidos = Arrays.asList(new Integer[]{9, 10}).contains(topico.getId()) ? 1 : 0;
                    String flAtivo = sizeRemovidos == 1 ? "N" : "S";
                    TopicoUsuario topicoUsuario = new TopicoUsuario(topico.getId(), candidato.getId(), topico.getTopico(), sequencia, flAtivo);
                    TopicoUsuarioDAO.getInstance(context).save(topicoUsuario);
                } else {
                    // Only the first matching row is renumbered. Its name and active flag stay as
                    // they are.
                    TopicoUsuario topicoUsuario = topicoUsuarios.get(0);
                    topicoUsuario.setSequencia(sequencia);
                    TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
                }

                sequencia++;
            }
        }
    }

    /**
     * Re-queries the active rows and pushes them into the existing adapter, which requires
     * updateList to have created it. The progress bar then runs at speed 2000.
     */
    public void updateListRefresh() {
        topicoList = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato));
        adapter.updateList(topicoList);
        adapter.notifyDataSetChanged();

        if (barProgressResume != null) {
            barProgressResume.setVelocidadeExecute(2000);
        }
    }

    /**
     * Builds the main list from scratch. It seeds the rows, queries the active ones, toggles the
     * empty text, and installs a new layout manager and adapter.
     */
    public void updateList(String filter) {
        popularTopicosCurriculo();
        topicoList = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato));
        if (topicoList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setVisibility(View.GONE);
        }
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new TopicoUsuarioRecyclerViewAdapter(getApplicationContext(), topicoList);
        // A tap opens the topic's own editing screen, and a long press opens the options dialog
        // for that row.
        adapter.setmOnItemClickListenerLinerLayout(new TopicoUsuarioRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                TopicoUsuario topicoUsuario = topicoList.get(position);
                callingIntentTopicos(topicoUsuario);
            }
        });

        adapter.setmOnItemLongClickListenerLinerLayout(new TopicoUsuarioRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                TopicoUsuario topicoUsuario = topicoList.get(position);
                addRecyclerViewMoreOpcao(topicoUsuario, position);
            }
        });

        recyclerView.setAdapter(adapter);

        // Swiping deletes nothing. notifyDataSetChanged redraws the swiped row back in place, and
        // the same options dialog as a long press opens.
        SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(this) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int viewPosition = viewHolder.getAdapterPosition();

                SessaoCurriculosListActivity.this.adapter.notifyDataSetChanged();
                TopicoUsuario topicoUsuario = topicoList.get(viewPosition);
                addRecyclerViewMoreOpcao(topicoUsuario, viewPosition);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Resolves the topic's screen by class name. For example, "appactivity.CandidatoFormActivity"
     * becomes whatever Utils.getPacote returns, then "." and that name.
     */
    public void callingIntentTopicos(TopicoUsuario topicoUsuario) {

        Topico topico = topicoUsuario.getTopico(context);

        String className = Utils.getPacote(context) + "." + topico.getClassName();

        try {
            // The activity instance is created only to obtain its Class for the Intent. The screen
            // that actually runs is started by resultLauncher, which reloads the candidate and
            // active list when it returns.
            Activity activity = (Activity) Class.forName(className).newInstance();

            Intent telaIntent = new Intent(context, activity.getClass());
            telaIntent.putExtra("candidato", candidato);
            telaIntent.putExtra("topico_usuario", topicoUsuario);
            resultLauncher.launch(telaIntent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            String msg = "Codigo:1000 Metodo: callingIntentTopicos: " + e.getMessage();
            Utils.enviarEmailServidor(context, getString(R.string.app_name) + " - Erro", msg);

        } catch (IllegalAccessException e) {
            Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            String msg = "Codigo:1001 Metodo: callingIntentTopicos: " + e.getMessage();
            Utils.enviarEmailServidor(context, getString(R.string.app_name) + " - Erro", msg);
        } catch (InstantiationException e) {
            Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            String msg = "Codigo:1002 Metodo: callingIntentTopicos: " + e.getMessage();
            Utils.enviarEmailServidor(context, getString(R.string.app_name) + " - Erro", msg);
        }

        // This ad check runs whether or not the launch above succeeded. An ad shows only when the
        // manager exists and reports one loaded.
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    private Menu menuGlobal;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so menuHideOption and menuShowOption can reach the delete item after the menu is
        // built.
        menuGlobal = menu;
        //Utilizamos nosso menu principal
        getMenuInflater().inflate(R.menu.menu_activity_list_topico_usuario, menu);

        hideOrShowMunuDelete();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_activity_topico_trocar_cv) {
            AppPreference preference = new AppPreference(context);
            Intent intent = new Intent(context, CandidatosListActivity.class);
            intent.putExtra("COMBO_USUARIO", preference.getResumeAtual());
            resultLauncherProfile.launch(intent);
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
        } else if (id == R.id.action_activity_topico_cv_gerar || id == R.id.action_activity_topico_cv_versao) {
            intentTelaGerarCV();
        } else if (id == R.id.action_cv_contato) {

            // Any exception while building or showing the contact dialog becomes a generic
            // device-error toast.
            try {
                menuEntreEmContato();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_cv_sugestao) {

            try {
                menuSugestao();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.action_cv_avaliar) {
            addDialogAvaliar("");
        } else if (id == R.id.action_cv_deletar) {
            menuDelelar();
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public void addActivityResult() {

        // Called after a topic screen returns. The candidate is reloaded too, because the topic
        // screen may have changed its name shown in the subtitle.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            getUsuarioSelecionado();
            updateListRefresh();
            int resultCode = result.getResultCode();
        });

        resultLauncherProfile = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            getUsuarioSelecionado();
            // A different resume may now be selected, so the progress bar follows it and its topic
            // rows are seeded before both lists reload.
            barProgressResume = new BarProgressResume(this, context, candidato);
            popularTopicosCurriculo();
            updateListRefresh();
            String mensagem = getString(R.string.curriculo_selecioando) + "\n" + candidato.getNome();
            Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            updateListTopicosAdicionais();

            int resultCode = result.getResultCode();
        });

        // After reordering, both lists are reloaded, because the order and the active flags may
        // have changed.
        resultLauncherOrdenar = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            getUsuarioSelecionado();
            updateListRefresh();
            updateListTopicosAdicionais();

            int resultCode = result.getResultCode();
        });

        // getData() is read only on RESULT_OK. The ATUALIZAR extra defaults to false, so an intent
        // without it triggers no refresh.
        resultLauncherModelos = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            int resultCode = result.getResultCode();

            if (resultCode == Activity.RESULT_OK) {
                Intent data = result.getData();
                boolean atualizar = data.getBooleanExtra("ATUALIZAR", false);
                if (atualizar) {
                    updateListRefresh();
                    updateListTopicosAdicionais();
                }
            }
        });
    }

    public void onBackPressedNovo() {
        // The callback is always enabled, so it receives every back press. When showAnuncio is
        // false, the screen just closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                // With ads on, back goes to NovoInicioActivity with a fade transition before this
                // screen closes.
                if (AdmobCurriculoFacil.showAnuncio) {
                    Intent intent = new Intent(context, NovoInicioActivity.class);
                    startActivity(intent);

                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }else{
                    finish();
                }

            }
        });
    }

    /**
     * Starts the PDF screen with no extras and no result callback, so coming back does not refresh
     * these lists.
     */
    public void intentTelaGerarCV() {
        Intent telaIntent = new Intent(context, TelaGerarCvPDFActivity.class);
        startActivity(telaIntent);
    }

    /**
     * Returns quietly before onCreateOptionsMenu has stored the menu.
     */
    private void menuHideOption(int id) {
        if (menuGlobal == null) {
            return;
        }
        MenuItem item = menuGlobal.findItem(id);
        item.setVisible(false);
    }

    private void menuShowOption(int id) {
        if (menuGlobal == null) {
            return;
        }
        MenuItem item = menuGlobal.findItem(id);
        item.setVisible(true);
    }

    /**
     * Shows the rating dialog fragment under the tag fragment_alert. The message passed in goes to
     * its newInstance factory.
     */
    public void addDialogAvaliar(String message) {

        FragmentManager fm = getSupportFragmentManager();
        AvaliacaoDialogNewFragment avaliacaoDialog = AvaliacaoDialogNewFragment.newInstance(message);
        avaliacaoDialog.show(fm, "fragment_alert");
    }

    /**
     * Asks for confirmation, then sends an ACTION_SEND intent with a fixed recipient. Cancel uses
     * a null listener, which just dismisses the dialog.
     */
    public void menuEntreEmContato() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.menu_msg_entre_contato_titulo);
        builder.setMessage(R.string.menu_msg_entre_contato_mensagem);
        builder.setCancelable(true);

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@app.example"});
                        // The subject ends with " - v" plus Build.VERSION.SDK_INT, which is the
                        // device's Android API level.
                        String subject = getResources().getString(R.string.inicio_menu_contato) + " - " + getString(R.string.app_name) + " - v" + Build.VERSION.SDK_INT;
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.setType("application/pdf");
                        startActivity(intent);
                        dialog.cancel();
                    }
                });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Same flow as menuEntreEmContato, with the suggestion title and subject label.
     */
    public void menuSugestao() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.menu_msg_sugestao_titulo);
        builder.setMessage(R.string.menu_msg_sugestao_mensagem);
        builder.setCancelable(true);

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@app.example"});
                        String subject = getResources().getString(R.string.inicio_menu_susgentao) + " - " + getString(R.string.app_name) + " - v" + Build.VERSION.SDK_INT;
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.setType("application/pdf");
                        startActivity(intent);
                        dialog.cancel();
                    }
                });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    /**
     * Keeps the help panel hidden.
     */
    public void addLinearPrecisoDaSuaAjuda() {

        LinearLayout linearLayoutAjuda = findViewById(R.id.linearLayoutAjuda);
        linearLayoutAjuda.setVisibility(View.GONE);
    }

    public void menuDelelar() {

        // Utils.implode joins the prompt and the résumé name with a newline.
        String mensagem = Utils.implode("\n", getString(R.string.get_msg_excluir_mensagem) + ": ", getString(R.string.curriculo_nome) + ": " + candidato.getNome());

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.menu_action_deletar);
        dialog.setMessage(mensagem);
        dialog.setCancelable(true);

        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (candidato != null) {
                    Toast.makeText(context, getString(R.string.curriculo_excluido_sucesso) + "\n" + candidato.getNome(), Toast.LENGTH_SHORT).show();

                    // Deletes the candidate, then closes and restarts this screen. The new
                    // onCreate reloads whichever candidate AppPreference then points to.
                    CandidatoDAO.getInstance(context).delete(candidato);

                    finish();
                    Intent intent = new Intent(context, SessaoCurriculosListActivity.class);
                    startActivity(intent);
                }

                dialogInterface.cancel();
            }
        });

        AlertDialog alerta = dialog.create();
        alerta.show();
    }

    /**
     * Builds parallel lists of labels, icons and colours for AlertWithIconAdapter. A tap is
     * resolved by comparing the chosen label's text with the constants.
     */
    public void addFabMoreOpcao() {
        final String CONST_GERAR_CURRICULO = getString(R.string.menu_conf_gerar_curriculo);
        final String CONST_ALTERAR_ORDEM = getString(R.string.alterar_ordem_topicos);

        final String CONST_REDEFINIR_NOME_TOPICOS = getString(R.string.redefinir_nomes_dos_t_picos);
        final String CONST_REDEFINIR_SEQUENCIA_TOPICOS = getString(R.string.redefinir_ordem_dos_topicos);

        // These two checks decide whether the reset-names and reset-order entries appear. When
        // they do, each adds one entry to the label and icon lists.
        boolean mostrarRedefinicaoTopicoNome = TopicoUsuario.isRedefinirTopicosNomes(context, candidato);
        boolean mostrarRedefinicaoSequencia = TopicoUsuario.isRedefinirSequencia(context, candidato);

        List<Integer> array_fotoMoreOpcaoImagens = new ArrayList<>();
        array_fotoMoreOpcaoImagens.add(R.drawable.ic_format_list_numbered_grey600_24dp);
        if (mostrarRedefinicaoSequencia) {
            array_fotoMoreOpcaoImagens.add(R.drawable.ic_reset_sequencia_24);
        }
        if (mostrarRedefinicaoTopicoNome) {
            array_fotoMoreOpcaoImagens.add(R.drawable.ic_restore_grey600_24dp);
        }

        List<String> array_fotoMoreOpcao = new ArrayList<>();
        array_fotoMoreOpcao.add(CONST_ALTERAR_ORDEM);
        if (mostrarRedefinicaoSequencia) {
            array_fotoMoreOpcao.add(CONST_REDEFINIR_SEQUENCIA_TOPICOS);
        }
        if (mostrarRedefinicaoTopicoNome) {
            array_fotoMoreOpcao.add(CONST_REDEFINIR_NOME_TOPICOS);
        }

        String color = "#007bff";//primary
        // Converts the btn_action colour to a hex string. An opaque 0xFF007BFF gives "#ff007bff",
        // which Color.parseColor reads as AARRGGBB. If the lookup throws, the default "#007bff" is
        // kept.
        try {
            int color_getColor = ContextCompat.getColor(context, R.color.btn_action);
            color = "#" + Integer.toHexString(color_getColor);
        } catch (Exception e) {
        }

        List<Integer> cores = new ArrayList<>();
        cores.add(Color.parseColor(color));
        cores.add(Color.parseColor(color));
        if (mostrarRedefinicaoSequencia) {
            cores.add(Color.RED);
        }
        if (mostrarRedefinicaoSequencia) {
            cores.add(Color.parseColor(color));
        }

        final AlertWithIconAdapter adapter = new AlertWithIconAdapter(context, array_fotoMoreOpcao, array_fotoMoreOpcaoImagens, cores);

        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(getString(R.string.acoes_para_curriculo) + " " + candidato.getNome())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label at the tapped index picks the branch. Reordering goes through
                        // resultLauncherOrdenar; the resets refresh both lists directly.
                        String item = array_fotoMoreOpcao.get(which);
                        if (item.equals(CONST_GERAR_CURRICULO)) {
                            intentTelaGerarCV();
                        } else if (item.equals(CONST_ALTERAR_ORDEM)) {
                            Intent intent = new Intent(context, TopicoUsuarioOrdenarListActivity.class);
                            intent.putExtra("candidato", candidato);
                            resultLauncherOrdenar.launch(intent);
                        } else if (item.equals(CONST_REDEFINIR_NOME_TOPICOS)) {
                            TopicoUsuario.redefinirNomeTopicos(context, candidato);
                            updateListRefresh();
                            updateListTopicosAdicionais();
                            Toast.makeText(context, R.string.topicos_nomes_redefinidos, Toast.LENGTH_SHORT).show();
                        } else if (item.equals(CONST_REDEFINIR_SEQUENCIA_TOPICOS)) {
                            TopicoUsuario.redefinirSequenciaLista(context, candidato);
                            updateListRefresh();
                            updateListTopicosAdicionais();
                            Toast.makeText(context, R.string.topicos_redefinida_ordem, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Options depend on the topic id. Id 0 offers only Add; id 1 offers Add and Rename; any other
     * id offers Add, Rename and Remove.
     */
    public void addRecyclerViewMoreOpcao(TopicoUsuario topicoUsuario, int positionTopic) {
        final String CONST_ADICIONAR = getResources().getString(R.string.inicio_info_adicionar_info);
        final String CONST_ALTER_TOPICO = getString(R.string.alterar_nome_do_topico);
        final String CONST_REMOVER_TOPICO = getString(R.string.remover_topico);

        List<Integer> array_fotoMoreOpcaoImagens = new ArrayList<>();
        array_fotoMoreOpcaoImagens.add(R.drawable.ic_add_300_24px);
        if (topicoUsuario.getIdTopico() != 0) {
            array_fotoMoreOpcaoImagens.add(R.drawable.ic_edit_300_20px);
        }
        if (!Arrays.asList(new Integer[]{0, 1}).contains(topicoUsuario.getIdTopico())) {
            array_fotoMoreOpcaoImagens.add(R.drawable.ic_delete_300_20px);
        }
        List<String> array_fotoMoreOpcao = new ArrayList<>();
        array_fotoMoreOpcao.add(CONST_ADICIONAR);
        if (topicoUsuario.getIdTopico() != 0) {
            array_fotoMoreOpcao.add(CONST_ALTER_TOPICO);
        }
        if (!Arrays.asList(new Integer[]{0, 1}).contains(topicoUsuario.getIdTopico())) {
            array_fotoMoreOpcao.add(CONST_REMOVER_TOPICO);
        }

        String color = "#007bff";//primary
        try {
            int color_getColor = ContextCompat.getColor(context, R.color.btn_action);
            color = "#" + Integer.toHexString(color_getColor);
        } catch (Exception e) {
        }

        // The primary colour is used for Add and, when present, Rename. Red goes last for Remove.
        List<Integer> cores = new ArrayList<>();
        cores.add(Color.parseColor(color));
        if (topicoUsuario.getIdTopico() != 0) {
            cores.add(Color.parseColor(color));
        }
        cores.add(Color.RED);

        final AlertWithIconAdapter adapter = new AlertWithIconAdapter(context, array_fotoMoreOpcao, array_fotoMoreOpcaoImagens, cores);

        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(topicoUsuario.getTopicoNome())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = array_fotoMoreOpcao.get(which);
                        // Rename builds an HTML-bold prompt around the current name and opens the
                        // edit dialog.
                        if (item.equals(CONST_ALTER_TOPICO)) {
                            String tituloDialog = getResources().getString(R.string.menu_action_editar) + " " + topicoUsuario.getTopicoNome();
                            String mensagemDialog = getResources().getString(R.string.editar_mensagem) + " <b>" + topicoUsuario.getTopicoNome() + "</b>";
                            showDialogAlterar(tituloDialog, mensagemDialog, topicoUsuario.getIdTopico(), topicoUsuario);
                        } else if (item.equals(CONST_ADICIONAR)) {
                            callingIntentTopicos(topicoUsuario);
                        } else if (item.equals(CONST_REMOVER_TOPICO)) {
                            // Remove sets FL_ATIVO to 'N' and saves it. It drops the row at the
                            // position captured when the dialog opened, rebuilds the additional
                            // list so the topic appears there, and runs the progress bar at 3000.
                            topicoUsuario.setFlAtivo("N");
                            TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);

                            SessaoCurriculosListActivity.this.adapter.removeItem(positionTopic);

                            updateListTopicosAdicionais();

                            if (barProgressResume != null) {
                                barProgressResume.setVelocidadeExecute(3000);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Shared between the edit dialog and the suggestion picker. Each showDialogAlterar call
     * reassigns it, so a picked suggestion lands in the dialog currently open.
     */
    EditText editLabel;

    /**
     * Uses the layout with a suggestion button when the topic's suggestion string array is
     * non-empty, and the plain edit layout otherwise.
     */
    private void showDialogAlterar(String title, String mensagem, int idTopico, TopicoUsuario topicoUsuario) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dialog_edit, null);

        final Topico topico = topicoUsuario.getTopico(context);

        int array = topico.getArrayResourcesSugestao();

        View viewDialogEdit;
        if (getResources().getStringArray(array).length > 0) {
            viewDialogEdit = inflater.inflate(R.layout.dialog_edit_sugestao, null);
            Button buttonSugestaoDialog = (Button) viewDialogEdit.findViewById(R.id.buttonSugestaoDialog);

            // Opens a list of suggestions from the same array, and the picked string replaces the
            // field text.
            buttonSugestaoDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicoUsuario topicoUsuario1 = topicoUsuario;
                    int array = topicoUsuario1.getTopico(context).getArrayResourcesSugestao();


                    new AlertDialog.Builder(context)
                            .setTitle(getResources().getString(R.string.titulo_dialog_sugestao))
                            .setItems(array, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] stringArray = getResources().getStringArray(array);
                                    editLabel.setText(stringArray[which]);
                                }
                            })
                            .show();
                }
            });
        } else {
            viewDialogEdit = inflater.inflate(R.layout.dialog_edit, null);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(viewDialogEdit);
        editLabel = (EditText) viewDialogEdit.findViewById(R.id.editTextDialog);
        editLabel.setText(topicoUsuario.getTopicoNome());

        // The dialog can't be dismissed by tapping outside; only its buttons close it.
        builder.setTitle(title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String texto = editLabel.getText() + "";
                                // An empty field restores the catalogue name topico.getTopico(),
                                // so clearing the text resets the topic's title.
                                String valorFinal = texto.equals("") ? topico.getTopico() : texto;
                                topicoUsuario.setTopicoNome(valorFinal);
                                TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);

                                updateListRefresh();

                                Toast.makeText(context, getResources().getString(R.string.inicio_info_alterado_sucesso), Toast.LENGTH_SHORT).show();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /*
     * Divider
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            Resources r = getResources();
            // The divider starts 68 dp from the left edge and ends 10 dp inside the right padding.
            // At density 2.0 these are 136 px and 20 px.
            int start_paddingLeft = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    38 + 30,
                    r.getDisplayMetrics()
            );

            int end_paddingRight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10,
                    r.getDisplayMetrics()
            );

            left = start_paddingLeft;
            right = right - end_paddingRight;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider sits just below the child's bottom margin, and its height is the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * The body is empty, so the call in onCreate has no effect.
     */
    public void showAnuncioInterstitial() {

    }
}
