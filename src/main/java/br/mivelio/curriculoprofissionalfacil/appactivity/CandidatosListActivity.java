/*
 * Shows the saved resumes in a two-column staggered grid and routes each card action. Selecting a
 * resume stores its id as the current resume and opens the section list in a fresh task;
 * generating opens the PDF screen; duplicating asks for a new name and clones; deleting removes
 * the photo file and the record. When AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo is set,
 * creating or duplicating goes through a rewarded video. The activity keeps one loaded RewardedAd,
 * a flag set when the reward is earned, and tipo_premiado naming which action runs once the ad is
 * dismissed, after which a fresh ad is requested. A new resume is named in
 * CreateNewResumeDialogFragment, whose callback builds the record and leaves this screen.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.AlertWithIconAdapter;
import br.mivelio.curriculoprofissionalfacil.adapters.UsuarioNovoRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dialogs.CreateNewResumeDialogFragment;
import br.mivelio.curriculoprofissionalfacil.pdfcv.TelaGerarCvPDFActivity;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog fragment's listener, so the name typed in the new-resume dialog comes back
 * through onFragmentInteractionCreateNewResumeFragment.
 */
public class CandidatosListActivity extends AppCompatActivity implements CreateNewResumeDialogFragment.OnFragmentInteractionListener {

    /**
     * Points at the activity itself and serves as the Context for every dialog, toast, DAO call
     * and intent here, so dialogs belong to this window.
     */
    private Context context = this;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private CandidatoDAO candidatoDAO;
    private TextView textViewVazio;
    private UsuarioNovoRecyclerViewAdapter adapter;
    /**
     * The list the adapter shows; every click listener reads this field by position, so it must
     * stay in step with the adapter's own list.
     */
    private List<Candidato> usuarioList;
    private Menu menu;
    /**
     * Read from the COMBO_USUARIO extra, 0 when the extra is absent, and passed to the adapter
     * unchanged.
     */
    private int COMBO;
    private ActivityResultLauncher<Intent> resultLauncher;
    private ActivityResultLauncher<Intent> resultLauncherModelos;
    private FirebaseAnalytics analytics;
    /**
     * Candidate that a pending duplication refers to; it is set before a rewarded ad is offered so
     * the ad callbacks can call actionDuplicar on it later.
     */
    private Candidato usuarioSelecionado;
    private static final String TAG = "AdmobAnuncio";
    /**
     * Set only inside onUserEarnedReward; onAdDismissedFullScreenContent checks it to choose
     * between running the pending action and showing the notice again, and resets it after use.
     */
    private boolean flAssistiuVideo = false;
    /**
     * The preloaded rewarded ad; it is null while loading, after a failed load, and after being
     * used, and each entry point falls back to running the action directly when it is null.
     */
    private RewardedAd mRewardedVideoAd;
    private String tipo_premuado_novo = "NOVO";
    private String tipo_premuado_duplicar = "CLONAR";
    /**
     * Starts as NOVO; criarNovoCV, the duplicate card button and the options dialog switch it
     * before an ad is shown, and the ad callbacks compare against both constants to choose
     * addFragmentoNovo or actionDuplicar.
     */
    private String tipo_premiado = tipo_premuado_novo;
    /**
     * Created only when AdmobCurriculoFacil.showAnuncio is true, which is why finish() checks it
     * for null.
     */
    InterstitialManagerCurriculoFacil interstitialManager;

    /**
     * Builds the screen, starts loading the rewarded ad and registers the result launchers;
     * registration has to happen here because registerForActivityResult is only allowed before the
     * activity reaches the started state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candidatos_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle("subtitle");
        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
        }
        // Analytics failures are swallowed so the list still opens without them.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        setTitle(R.string.selecione_cv);
        getSupportActionBar().setSubtitle(R.string.toque_para_selecionar);
        candidatoDAO = CandidatoDAO.getInstance(getApplicationContext());

        COMBO = getIntent().getIntExtra("COMBO_USUARIO", 0);
        textViewVazio = (TextView) findViewById(R.id.textViewUsuarioVazio);
        // The empty-view text depends on the whole table: with zero records it says nothing is
        // stored, otherwise an empty grid can only come from a search that found nothing.
        int total = candidatoDAO.getTotal();
        if (total == 0) {
            textViewVazio.setText("Não há registro.");
        } else {
            textViewVazio.setText("Pesquisa não encontrada.");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewUsuarioList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // A null search loads the unfiltered list through the single-argument DAO query.
        updateList(null);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabUsuarioList);
        // The plain button stays hidden; the extended button below is the visible way to create,
        // and both call criarNovoCV.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                criarNovoCV();
            }
        });
        ExtendedFloatingActionButton fabExten = (ExtendedFloatingActionButton) findViewById(R.id.fabExtendUsuarioList);
        fabExten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                criarNovoCV();
            }
        });
        // Loading the rewarded ad now makes it likely one is ready by the time the user taps
        // create or duplicate.
        addAnuncioPremiado();
        addButtonModelosCurriculo();
        addActivityResult();
    }

    /**
     * Without the rewarded-video gate the name dialog opens at once. With it, a connection is
     * required; if an ad is loaded the user is asked to watch it and the dialog is left to the
     * dismissal callback, and if no ad is loaded yet the dialog opens anyway, so a failed load
     * does not block creation.
     */
    public void criarNovoCV() {

        if (!AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo) {
            addFragmentoNovo();
            return;
        }

        if (!Utils.isOnline(context)) {
            Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        // Recorded before the ad is shown so the dismissal or failure callback opens the
        // new-resume dialog instead of duplicating.
        tipo_premiado = tipo_premuado_novo;

        if (mRewardedVideoAd != null) {

            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle(getString(R.string.Attention))
                    .setMessage(getString(R.string.msg_video_premiado))
                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener only raises the flag; the action itself waits for
                            // dismissal so it runs after the full-screen ad has closed.
                            mRewardedVideoAd.show(CandidatosListActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    Log.d(TAG, "The user earned the reward.");
                                    int rewardAmount = rewardItem.getAmount();
                                    String rewardType = rewardItem.getType();
                                    flAssistiuVideo = true;
                                }
                            });
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        // Declining does nothing and keeps the loaded ad for a later attempt.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

        } else {
            addFragmentoNovo();
        }
    }

    public void addButtonModelosCurriculo() {

        Button btnModelosCVs = (Button) findViewById(R.id.buttonModelosCurrículo);
        // The templates button is hidden and its listener does nothing.
        btnModelosCVs.setVisibility(View.GONE);
        btnModelosCVs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests one rewarded ad; the load is asynchronous, so mRewardedVideoAd stays null until
     * onAdLoaded runs. The ad callbacks call this again after an ad is used or fails to show, so
     * the next create or duplicate has a fresh ad to offer.
     */
    public void addAnuncioPremiado() {

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, AdmobCurriculoFacil.ad_premiado_1,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves the field null, which makes the entry points skip
                        // the offer and run their action directly.
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedVideoAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedVideoAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                        // The content callback is attached to each newly loaded ad, so every ad
                        // gets the same routing through tipo_premiado.
                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // When the ad cannot be shown the user still gets the action: the
                                // dead ad is dropped, a new one is requested, and the pending
                                // action chosen by tipo_premiado runs at once.
                                mRewardedVideoAd = null;
                                addAnuncioPremiado();
                                if (tipo_premiado.equals(tipo_premuado_novo)) {
                                    addFragmentoNovo();
                                } else if (tipo_premiado.equals(tipo_premuado_duplicar)) {
                                    actionDuplicar(usuarioSelecionado);
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // With the reward earned, the pending action runs, the used ad is
                                // dropped, a new one is requested and the flag is cleared for the
                                // next round.
                                if (flAssistiuVideo) {
                                    if (mRewardedVideoAd != null) {
                                        if (tipo_premiado.equals(tipo_premuado_novo)) {
                                            addFragmentoNovo();
                                        } else if (tipo_premiado.equals(tipo_premuado_duplicar)) {
                                            actionDuplicar(usuarioSelecionado);
                                        }
                                        mRewardedVideoAd = null;
                                        addAnuncioPremiado();
                                        flAssistiuVideo = false;
                                    }
                                } else {
                                    // Closed before earning the reward: the notice appears again
                                    // and, on OK, the used ad is dropped and another is requested;
                                    // the pending action does not run, so the user has to start
                                    // over.
                                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                            .setTitle(getString(R.string.Attention))
                                            .setMessage(getString(R.string.msg_video_premiado))
                                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mRewardedVideoAd = null;
                                                    addAnuncioPremiado();
                                                }
                                            })

                                            .show();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }
                        });
                    }
                });

    }

    /**
     * Reloads from the DAO, filtered by pesquisa when it is non-null, then builds a new layout
     * manager and adapter and wires every click listener again. Callers passing an empty string,
     * as actionDuplicar does, take the filtered query rather than the null branch.
     */
    public void updateList(String pesquisa) {
        if (pesquisa == null) {
            usuarioList = (List<Candidato>) candidatoDAO.list("N");
        } else {
            usuarioList = (List<Candidato>) candidatoDAO.list(pesquisa, "N");
        }

        // The empty view shows only when the loaded list has no items.
        if (usuarioList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setVisibility(View.GONE);
        }

        // Two vertical columns in which items keep their own heights.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new UsuarioNovoRecyclerViewAdapter(context, usuarioList, COMBO);

        adapter.setmOnItemClickListenerLinerLayout(new UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions come from the adapter and index into usuarioList, the same list this
                // adapter was built with.
                Candidato candidato = usuarioList.get(position);
                CandidatosListActivity.this.selecionarUsuario(candidato);
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutOpcoes(new UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Candidato candidato = usuarioList.get(position);
                CandidatosListActivity.this.addMaisOpcoes(candidato);
            }
        });
        adapter.setmOnItemClickListenerlinearLayoutGerarCV(new UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Candidato candidato = usuarioList.get(position);
                CandidatosListActivity.this.actionGerar(candidato);
            }
        });
        // Follows the same steps as criarNovoCV for duplication: it stores the candidate, then
        // clones directly when the gate is off, demands a connection, or offers the ad with
        // tipo_premiado set to duplicate so dismissal calls actionDuplicar(usuarioSelecionado).
        adapter.setmOnItemClickListenerlinearLayoutDuplicarCV(new UsuarioNovoRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View view, int position) {
                Candidato candidato = usuarioList.get(position);
                usuarioSelecionado = candidato;
                if (!AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo) {
                    CandidatosListActivity.this.actionDuplicar(usuarioSelecionado);
                    return;
                }

                if (!Utils.isOnline(context)) {
                    Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
                    return;
                }

                tipo_premiado = tipo_premuado_duplicar;

                if (mRewardedVideoAd != null) {

                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle(getString(R.string.Attention))
                            .setMessage(getString(R.string.msg_video_premiado))
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mRewardedVideoAd.show(CandidatosListActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            Log.d(TAG, "The user earned the reward.");
                                            int rewardAmount = rewardItem.getAmount();
                                            String rewardType = rewardItem.getType();
                                            flAssistiuVideo = true;
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                } else {
                    // With no ad loaded yet the clone dialog opens immediately.
                    CandidatosListActivity.this.actionDuplicar(candidato);
                }
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * Builds a three-entry options dialog from parallel lists of titles, icons and colours, so the
     * tapped index maps straight to an action: 0 generates, 1 duplicates, 2 deletes. Keeping the
     * three lists the same length and order is what keeps labels, icons and actions aligned.
     */
    public void addMaisOpcoes(Candidato candidato) {

        String optGerar = context.getString(R.string.menu_conf_gerar_curriculo);
        String optDuplicar = context.getString(R.string.duplicar_cv);
        String optExcluir = context.getString(R.string.excluir_curriculo);

        List<String> listTitulo = new ArrayList<>();
        listTitulo.add(optGerar);
        listTitulo.add(optDuplicar);
        listTitulo.add(optExcluir);

        List<Integer> listIcones = new ArrayList<>();
        listIcones.add(R.drawable.ic_settings_account_box_300_24px);
        listIcones.add(R.drawable.ic_file_copy_300_24px);
        listIcones.add(R.drawable.ic_delete_300_20px);

        // Fallback colour used if the resource lookup throws; the first two entries share it and
        // the delete entry is red.
        String corPrimary = "#007bff";
        try {
            corPrimary = getString(R.color.btn_action);
        } catch (Exception e) {
        }
        List<Integer> listCores = new ArrayList<>();
        listCores.add(Color.parseColor(corPrimary));
        listCores.add(Color.parseColor(corPrimary));
        listCores.add(Color.RED);

        // Set before the dialog opens so that an ad started from entry 1 routes its dismissal to
        // duplicating this candidate.
        tipo_premiado = tipo_premuado_duplicar; // se for duplicar
        usuarioSelecionado = candidato;

        AlertWithIconAdapter adapterWithIcon = new AlertWithIconAdapter(context, listTitulo, listIcones, listCores);
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(getString(R.string.gerador_assunto) + ": " + candidato.getNome())
                .setAdapter(adapterWithIcon, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { // gerar curriculo
                            CandidatosListActivity.this.actionGerar(candidato);
                        } else if (which == 1) { // duplicar
                            // The same gate, connection check and ad offer as the card's duplicate
                            // button.
                            if (!AdmobCurriculoFacil.flVideoPremiadoNovoCurriculo) {
                                CandidatosListActivity.this.actionDuplicar(usuarioSelecionado);
                                return;
                            }
                            if (!Utils.isOnline(context)) {
                                Toast.makeText(context, getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            tipo_premiado = tipo_premuado_duplicar;
                            if (mRewardedVideoAd != null) {
                                new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                        .setTitle(getString(R.string.Attention))
                                        .setMessage(getString(R.string.msg_video_premiado))
                                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mRewardedVideoAd.show(CandidatosListActivity.this, new OnUserEarnedRewardListener() {
                                                    @Override
                                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                        Log.d(TAG, "The user earned the reward.");
                                                        int rewardAmount = rewardItem.getAmount();
                                                        String rewardType = rewardItem.getType();
                                                        flAssistiuVideo = true;

                                                    }
                                                });
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            } else {
                                CandidatosListActivity.this.actionDuplicar(candidato);
                            }
                        } else if (which == 2) { // Excluir
                            CandidatosListActivity.this.actionDeletar(candidato);
                        }

                    }
                })
                .show();


    }

    /**
     * Puts the candidate in the activity result and saves its id as the current resume through
     * AppPreference, then opens the section list and closes this screen.
     */
    public void selecionarUsuario(Candidato candidato) {
        Intent it = new Intent();
        it.putExtra("RESULT_COMBO_USUARIO", candidato);
        setResult(RESULT_OK, it);
        AppPreference sharedPreference = new AppPreference(context);
        sharedPreference.setResumeAtual(candidato.getId());
        sharedPreference.save();
        Intent intent = new Intent(context, SessaoCurriculosListActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so
        // pressing back in the section list does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        finish();

    }

    /**
     * Asks for the copy's name in a dialog built around a padded EditText; the hint shows the
     * copy-of prefix plus the source name but is never used as a value, so the field must be typed
     * in.
     */
    public void actionDuplicar(Candidato usuarioClone) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        builder2.setTitle(context.getString(R.string.duplicar_cv));
        builder2.setMessage(context.getString(R.string.nome_novo_curriculo));
        final EditText input = new EditText(context);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        input.setHint(getString(R.string.copy_of) + " " + usuarioClone.getNome());

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Horizontal padding taken from a dimension resource, applied to the wrapping layout
        // around the field.
        int marginInput = (int) getResources().getDimension(R.dimen.margin_input_dilaog);

        layout.setPadding(marginInput, 0, marginInput, 0);
        layout.addView(input);
        builder2.setView(layout);
        // The button's own listener is set after show(), so a blank name keeps the dialog open.
        builder2.setPositiveButton(context.getString(android.R.string.yes), null);
        builder2.setNegativeButton(context.getString(android.R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The positive button is fetched after show() because getButton returns it only once the
        // dialog has been created.
        AlertDialog dialogDuplicar = builder2.show();
        dialogDuplicar.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nomeNovoCV = input.getText().toString();
                // Only an exactly empty string is rejected, which sets an error and keeps the
                // dialog open; anything else, even a single space, creates the clone, reloads the
                // grid and closes the dialog.
                if (!nomeNovoCV.equals("")) {
                    Candidato.clonar(context, usuarioClone, nomeNovoCV);
                    // Rebuilds the adapter so the new copy appears; the empty string goes through
                    // the search branch of updateList.
                    CandidatosListActivity.this.updateList("");
                    dialogDuplicar.dismiss();
                } else {
                    input.setError(context.getString(R.string.campo_obrigatorio));
                }
            }
        });
    }

    /**
     * Confirms with the candidate's name and objective joined by a newline; on yes it deletes the
     * stored photo file, removes the record through the DAO, removes the item from the adapter and
     * refreshes the empty view.
     */
    public void actionDeletar(Candidato candidato) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.get_msg_excluir_mensagem));
        builder.setMessage(Utils.implodeJava("\n", new String[]{candidato.getNome(), candidato.getObjetivo()}));
        builder.setCancelable(true);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The file step runs only when a non-empty photo path is stored and the file
                // exists on disk.
                if (!Utils.nullStr(candidato.getFoto()).isEmpty()) {
                    File fileFoto = new File(candidato.getFoto());
                    if (fileFoto.exists()) {
                        fileFoto.delete();
                    }
                }
                CandidatoDAO.getInstance(context).delete(candidato);
                dialog.cancel();
                CandidatoDAO.getInstance(context).delete(candidato);
                // The adapter removes the item itself and is notified, so the grid changes without
                // a full reload from the DAO.
                adapter.deleteObejeto(candidato);
                adapter.notifyDataSetChanged();
                CandidatosListActivity.this.atualizaTextView(usuarioList.size());
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Saves the candidate as the current resume and opens the PDF screen on top; unlike
     * selecionarUsuario this screen stays in the back stack and is not finished.
     */
    public void actionGerar(Candidato candidato) {
        AppPreference sharedPreference = new AppPreference(context);
        sharedPreference.setResumeAtual(candidato.getId());
        sharedPreference.save();
        Intent it = new Intent(context, TelaGerarCvPDFActivity.class);
        context.startActivity(it);
    }

    /**
     * Item decoration that draws the line_divider drawable under every visible child of the
     * RecyclerView it is attached to.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The right edge stops 10 pixels inside the right padding.
            int right = parent.getWidth() - parent.getPaddingRight() - 10;
            // left is then replaced by the small icon-size dimension, read through the activity's
            // context field, so the divider starts past the icon column instead of at the padding.
            left = (int) context.getResources().getDimension(R.dimen.icon_topico_size_list_small);

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider begins just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Sets the list_empty text and shows the view only for a zero total.
     */
    public void atualizaTextView(int total) {
        if (total == 0) {
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.VISIBLE);
        } else {
            textViewVazio.setText(getString(R.string.list_empty));
            textViewVazio.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the create action, which onOptionsItemSelected routes to
        // criarNovoCV.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_list_usuario_novo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, which may show the interstitial; the create item takes the
        // same path as the floating button; both cases still fall through to super.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_activity_usuario_novo_cv) {
            criarNovoCV();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers two launchers that, on return, reload the unfiltered list into the existing
     * adapter. The templates launcher also, on RESULT_OK, reads the chosen candidate from the
     * RESULT_COMBO_USUARIO extra and selects it exactly as a tap would.
     */
    public void addActivityResult() {

        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The adapter is reused here rather than rebuilt, and because the click listeners read
            // the usuarioList field, they index the replaced list.
            usuarioList = (List<Candidato>) candidatoDAO.list("N");
            adapter.updateList(usuarioList);
            adapter.notifyDataSetChanged();
            result.getResultCode();
        });

        resultLauncherModelos = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            usuarioList = (List<Candidato>) candidatoDAO.list("N");
            adapter.updateList(usuarioList);
            adapter.notifyDataSetChanged();
            if (result.getResultCode() == RESULT_OK) {
                Candidato resultCombo = (Candidato) result.getData().getSerializableExtra("RESULT_COMBO_USUARIO");
                selecionarUsuario(resultCombo);
            }
        });

    }

    /**
     * Every exit through finish, including the one after selecting a resume, plays the exit and
     * enter transition and shows the interstitial only when ads are on, the manager exists and an
     * ad has already loaded.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit, R.anim.enter);
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    /**
     * Callback from the name dialog: a non-empty name turns the candidate from
     * Candidato.addNewResumo into the named, saved current resume and opens the section list in a
     * fresh task; an empty name does nothing and the screen stays open.
     */
    @Override
    public void onFragmentInteractionCreateNewResumeFragment(String nomeCV) {
        if (!Utils.nullStr(nomeCV).equals("")) {
            Candidato candidato = Candidato.addNewResumo(context);
            candidato.setNome(nomeCV);
            // The name is set after addNewResumo returns, so it is written back through the DAO's
            // updade before the id is saved.
            CandidatoDAO.getInstance(context).updade(candidato);

            AppPreference sharedPreference = new AppPreference(context);
            sharedPreference.setResumeAtual(candidato.getId());
            sharedPreference.save();

            Intent intent = new Intent(context, SessaoCurriculosListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            finish();
        }
    }

    /**
     * Adds the name dialog to the fragment manager without a container. commitAllowingStateLoss
     * lets this run from ad callbacks that may fire after the activity has saved its state, where
     * a plain commit would throw.
     */
    public void addFragmentoNovo() {
        CreateNewResumeDialogFragment dialog = CreateNewResumeDialogFragment.newInstance("", 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, null);
        transaction.commitAllowingStateLoss();
    }
}
