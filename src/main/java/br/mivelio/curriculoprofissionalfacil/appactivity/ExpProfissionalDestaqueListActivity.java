/*
 * Shows and edits the highlights of one professional experience. onCreate loads them from the DAO
 * into experienciaProfissionalDestaqueList, which backs a single-column RecyclerView whose row
 * clicks, delete buttons and drag gestures all index that list by position. Adding and editing go
 * through one dialog: its save step writes through the DAO and then calls updateList, which
 * reloads the list from the database, hands it to the adapter and refreshes the hint and empty
 * panel. textInputLayoutDestaque is shared between the open dialog, save and the suggestion-sheet
 * callback. Interstitial ads are prepared in onResume and shown after finish.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.ExperienciaProfissionalDestaquesRecyclerViewAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;
import br.mivelio.curriculoprofissionalfacil.utils.SimpleDividerItemDecoration;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;
import br.mivelio.curriculoprofissionalfacil.utils.helper.OnStartDragListener;
import br.mivelio.curriculoprofissionalfacil.utils.helper.SimpleItemTouchHelperCallback;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Lists the highlights of one saved professional experience ("experienciaProfissional" extra).
 * Highlights are added and edited in a dialog, deleted after a confirmation and reordered with the
 * arrows or by dragging; every change is written through ExperienciaProfissionalDestaqueDAO.
 */
public class ExpProfissionalDestaqueListActivity extends AppCompatActivity
        implements OnStartDragListener, UtilsListBottomSheetDialog.Listener {

    /**
     * Tags requests to the suggestion sheet so SpinnerListDialogSheets can tell its answers apart;
     * answers with any other code are ignored.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_DESTAQUE = 5761;

    /**
     * Used for the dialogs and toasts, which need an activity context rather than the application
     * context.
     */
    private Context context = this;
    private ExperienciaProfissional experienciaProfissional;
    private ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO;
    /**
     * Replaced on every updateList; the click and delete handlers index this list by adapter
     * position, so it must hold the same rows the adapter shows.
     */
    private List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList;
    private ExperienciaProfissionalDestaquesRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Kept so onStartDrag can start drags on the helper attached in onCreate.
     */
    private ItemTouchHelper mItemTouchHelper;
    private LinearLayout linearLayoutVazio;
    TextView textViewInfoOrdenar;
    // Field of the add/edit dialog that is open, filled by the suggestion sheet.
    private TextInputLayout textInputLayoutDestaque;

    /**
     * Both ad managers stay null unless AdmobCurriculoFacil.showAnuncio is set.
     */
    private AdBannerManager adBannerManager;
    private InterstitialManagerCurriculoFacil interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exp_profissional_destaque_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The experience extra is required: the caller saves it before opening this screen.
        experienciaProfissional = (ExperienciaProfissional) getIntent().getSerializableExtra("experienciaProfissional");
        // The DAO comes from a shared instance built with the application context.
        experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(getApplicationContext());

        setTitle(getString(R.string.experiencia_profissional_label_destaque));
        // A missing "experienciaProfissional" extra makes this line throw a NullPointerException.
        getSupportActionBar().setSubtitle(experienciaProfissional.getCargo());

        textViewInfoOrdenar = (TextView) findViewById(R.id.textViewInfoOrdenar);
        linearLayoutVazio = (LinearLayout) findViewById(R.id.linearLayoutVazio);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewExperienciaProfissionalDestaqueList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        // One span in vertical orientation gives a single-column list.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);
        // The adapter gets the application context; the activity context is kept for dialogs.
        adapter = new ExperienciaProfissionalDestaquesRecyclerViewAdapter(getApplicationContext(), experienciaProfissionalDestaqueList);

        adapter.setmOnItemClickListenerLinerLayout(new ExperienciaProfissionalDestaquesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the stored object itself, so the edit dialog's save changes it in place
                // before updating it in the database.
                showDialogDestaque(experienciaProfissionalDestaqueList.get(position));
            }
        });

        adapter.setmOnItemClickListenerlinearLayoutDelete(new ExperienciaProfissionalDestaquesRecyclerViewAdapter.OnItemClickListenerLinerLayout() {
            @Override
            public void onItemClick(View v, int position) {
                // Captured before the dialog opens, so confirming deletes the row that was tapped
                // even if positions change while the dialog is shown.
                final ExperienciaProfissionalDestaque experienciaProfissionalDestaque = experienciaProfissionalDestaqueList.get(position);
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                alerta.setTitle(R.string.get_msg_excluir_mensagem);
                alerta.setMessage(experienciaProfissionalDestaque.getDestaque());
                alerta.setCancelable(true);
                // A null listener just closes the dialog without deleting anything.
                alerta.setNegativeButton(android.R.string.cancel, null);
                alerta.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is deleted from the database first, then from the adapter.
                        ExperienciaProfissionalDestaqueDAO.getInstance(context).delete(experienciaProfissionalDestaque);
                        adapter.deleteObejeto(experienciaProfissionalDestaque);
                        // Redraws the whole list rather than animating the single removal.
                        adapter.notifyDataSetChanged();
                        // For example, going from 2 highlights to 1 hides the ordering hint, and
                        // going from 1 to 0 shows the empty panel.
                        atualizaTextView(experienciaProfissionalDestaqueList.size());
                    }
                });
                alerta.create().show();
            }
        });

        recyclerView.setAdapter(adapter);

        // Attached once; the reloads below only swap the adapter's list.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // Sets the hint and empty panel for the first load; later changes refresh them through
        // updateList or the delete handler.
        atualizaTextView(experienciaProfissionalDestaqueList.size());

        ((ExtendedFloatingActionButton) findViewById(R.id.fabExperienciaProfissionalDestaqueList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog in add mode; the menu's new item does the same.
                showDialogDestaque(null);
            }
        });

        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an interstitial is ready again after the previous one was
        // shown.
        chamarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // The experience form reloads its highlights whatever the result.
        setResult(RESULT_OK);
        super.finish();
        // setResult is called before super.finish so the result reaches the caller; the
        // interstitial, if one is loaded, is shown afterwards.
        chamarIntersticialShow();
    }

    /**
     * The first call only creates the manager; later calls reload only when no ad is currently
     * loaded.
     */
    public void chamarIntersticialOnResume() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager == null) {
                if (AdmobCurriculoFacil.debug) Log.i("admobAnuncio2", "OnReume Objeto é null " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), ExpProfissionalDestaqueListActivity.this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                interstitialManager.carregarAnuncioInterstitial();
            }
        }
    }

    /**
     * Does nothing when ads are off, the manager was never created or no ad has finished loading.
     */
    public void chamarIntersticialShow() {
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    /**
     * Reloads the highlights of the experience from the database in SEQUENCIA order.
     */
    public void updateList() {
        experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);
        // The adapter and the field receive the same new list, keeping positions in the click
        // handlers in step with the rows on screen.
        adapter.updateList(experienciaProfissionalDestaqueList);
        adapter.notifyDataSetChanged();
        atualizaTextView(experienciaProfissionalDestaqueList.size());
    }

    /**
     * The ordering hint needs at least two items; an empty list shows the empty panel.
     */
    public void atualizaTextView(int total) {
        // Worked cases: total 3 shows the hint and hides the panel; total 1 hides both; total 0
        // hides the hint and shows the panel.
        if (total > 1) {
            textViewInfoOrdenar.setVisibility(View.VISIBLE);
        } else {
            textViewInfoOrdenar.setVisibility(View.GONE);
        }
        if (total == 0) {
            linearLayoutVazio.setVisibility(View.VISIBLE);
        } else {
            linearLayoutVazio.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the add (null) or edit dialog. The dialog stays open while the text is empty.
     */
    public void showDialogDestaque(final ExperienciaProfissionalDestaque experienciaProfissionalDestaque) {
        // Each call inflates a new form and points textInputLayoutDestaque at it, so save and the
        // suggestion callback always work on the most recently opened dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_exp_profissional_destaque_form, null);
        textInputLayoutDestaque = (TextInputLayout) view.findViewById(R.id.textInputLayoutExperienciaProfissionalDestaqueFormDestaque);
        if (experienciaProfissionalDestaque != null) {
            // In edit mode the field starts with the stored text; in add mode it starts empty.
            textInputLayoutDestaque.getEditText().setText(experienciaProfissionalDestaque.getDestaque());
        }

        // The end icon opens the suggestion sheet; the choice comes back in SpinnerListDialogSheets.
        textInputLayoutDestaque.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text of the field is passed to the sheet, and the suggestions come
                // from the destaques_list_exp_arrays array.
                UtilsListBottomSheetDialog.newInstance(
                        REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_DESTAQUE,
                        textInputLayoutDestaque.getEditText().getText().toString(),
                        getString(R.string.titulo_dialog_sugestao),
                        null,
                        true,
                        true,
                        false,
                        R.array.destaques_list_exp_arrays,
                        0,
                        null,
                        true).show(getSupportFragmentManager(), "");
            }
        });

        // The positive button gets a null listener here; its real handler is set in onShow.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.experiencia_profissional_label_destaque_singular)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.menu_action_salvar, null)
                .create();
        // The positive button is wired after show so that a failed check keeps the dialog open.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton only returns the button once the dialog is shown, which is why this
                // runs inside onShow.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The highlight captured when the dialog opened is passed on: null for
                        // add, the existing object for edit.
                        if (save(experienciaProfissionalDestaque)) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * A null highlight is inserted for this experience; otherwise the one given is updated.
     */
    public boolean save(ExperienciaProfissionalDestaque experienciaProfissionalDestaque) {
        // Trimmed before checking, so input of only spaces becomes "" and is rejected.
        String destaque = textInputLayoutDestaque.getEditText().getText().toString().trim();
        if (destaque.equals("")) {
            textInputLayoutDestaque.setError(getResources().getString(R.string.campo_obrigatorio));
            // Returning false leaves the dialog open with the error shown on the field.
            return false;
        }

        if (experienciaProfissionalDestaque == null) {
            experienciaProfissionalDestaque = new ExperienciaProfissionalDestaque();
            // The new row is tied to the experience by its id; the text is the trimmed value.
            experienciaProfissionalDestaque.setIdExperienciaProfissional(experienciaProfissional.getId());
            experienciaProfissionalDestaque.setDestaque(destaque);
            experienciaProfissionalDestaqueDAO.save(experienciaProfissionalDestaque);
            Toast.makeText(context, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        } else {
            experienciaProfissionalDestaque.setDestaque(destaque);
            // The object is the one from the current list, so its text changes on screen as well
            // as in the database.
            experienciaProfissionalDestaqueDAO.updade(experienciaProfissionalDestaque);
            Toast.makeText(context, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
        }
        // Reloading after both branches puts a new highlight into the list and refreshes the hint
        // and empty panel.
        updateList();
        return true;
    }

    @Override
    public void SpinnerListDialogSheets(String itemSelecionado, int requestCode) {
        // The null check covers a callback arriving before any dialog has been opened.
        if (requestCode == REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_DESTAQUE && textInputLayoutDestaque != null) {
            textInputLayoutDestaque.getEditText().setText(itemSelecionado);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts dragging the given row with the helper attached in onCreate.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_list_experiencia_profissional_destaques, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == android.R.id.home) {
            // Goes through the overridden finish, so Up also sets RESULT_OK and may show an
            // interstitial.
            finish();
        } else if (idItem == R.id.action_activity_experiencia_profissional_destaque_novo) {
            showDialogDestaque(null);
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }
}
