/*
 * Lets the user edit a candidate's personal data. The Candidato arrives in the intent extra
 * "candidato", and loadForm copies it into the text fields. saveUsuario validates the fields and
 * writes them back through CandidatoDAO. The activity then returns the object as its result under
 * "RESULT_OBJETO". Several pieces share one mutable candidato: the bottom-sheet pickers, the
 * address and image sub-screens handled in onActivityResult, and the save paths, which also share
 * pathImageImagem. The ALTERACAO_FORM flag decides whether leaving through back or home first asks
 * to save. Its text watchers are installed last in onCreate, so the initial fill does not count as
 * a change.
 */
package br.mivelio.curriculoprofissionalfacil.appactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adapters.AlertWithIconAdapter;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.EstadoCivil;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Topico;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.ConfirmacaoSalvarSemSairFragment;
import br.mivelio.curriculoprofissionalfacil.utils.MaskEditUtil2;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;
import br.mivelio.curriculoprofissionalfacil.utils.UtilsListBottomSheetDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the save-confirmation listener and the bottom-sheet listener, so both dialog types
 * report their choices back to this activity.
 */
public class CandidatoFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener, UtilsListBottomSheetDialog.Listener {
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * Request codes compared in onActivityResult. Results with any other code go straight to the
     * superclass.
     */
    public static final int REQ_CODE_PLAYLIST_IMAGEM = 2614;
    public static final int REQ_CODE_PLAYLIST_IMAGEM_NEW = 2615;
    public static final int REQ_CODE_CROP_OR_ROTATE_IMAGE = 3451;
    /**
     * Field alias of the activity, used inside anonymous listeners, where a bare this would refer
     * to the listener object.
     */
    Context context = this;
    private CandidatoDAO candidatoDAO;
    private Candidato candidato;
    /**
     * Topic for this screen, fetched from candidato with id 1. Its name becomes the screen title,
     * and its neighbours decide where the next button leads.
     */
    private TopicoUsuario topicoUsuario;
    /**
     * Element at index 1 of getNextAndPrev. Its name labels the next button, and actionSaveUsuario
     * opens its activity.
     */
    TopicoUsuario topicoUsuarioNext;
    private TextInputLayout editNome, editNacionalidade, editEstadoCivil, editDataNascimento, editTelefones, editEmail, editEndereco, editLocalNascimento,
            editCNH, editLinkedIn, textInputLayoutLocalNascimentoUf, textInputLayoutPortadorDeficienciaCid, textInputLayoutFlPortadorDeficiencia, textInputLayoutFilhos;
    TextInputLayout textInputLayoutCelular, textInputLayoutSite, textInputLayoutSiteTipo;
    private Button btnNext, buttonCamposAdicionais, buttonCamposAdicionaisEsconder;

    /**
     * Each of these ids is passed to UtilsListBottomSheetDialog.newInstance and comes back in
     * SpinnerListDialogSheets, where it selects the field that receives the choice.
     */
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_CNH = 2164;
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_LOCAL_NASCIMENTO_UF = 9938;
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_PORTADOR_DEFICIENCIA_CID = 9941;

    @Override
    public void SpinnerListDialogSheets(String returnValue, int id) {
        // Unknown ids fall through and change nothing. The three target fields are all watched by
        // alteracaoCampo, so a picked value also marks the form as changed.
        switch (id) {
            case REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_CNH:
                editCNH.getEditText().setText(returnValue);
                break;
            case REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_LOCAL_NASCIMENTO_UF:
                textInputLayoutLocalNascimentoUf.getEditText().setText(returnValue);
                break;
            case REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_PORTADOR_DEFICIENCIA_CID:
                textInputLayoutPortadorDeficienciaCid.getEditText().setText(returnValue);
                break;
        }
    }

    private FirebaseAnalytics analytics;
    InterstitialManagerCurriculoFacil interstitialManager;
    private AdBannerManager adBannerManager;
    /**
     * Set to true by the text watchers and by the site type dialog. The home button and back
     * handling read it to choose between the save prompt and leaving directly.
     */
    private boolean ALTERACAO_FORM = false;
    Integer[] icons;
    int array_foto;
    /**
     * Photo path taken from candidato in loadForm. The image results in onActivityResult replace
     * it, and saveUsuario copies it back with setFoto.
     */
    private String pathImageImagem = "";
    CheckBox checkboxIsWhatsApp;
    private LinearLayout linearCamposAdicionais;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        array_foto = R.array.opcao_foto_novo_arrays;

        // Any exception here is swallowed and leaves analytics null, so the form still opens.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }


        if (AdmobCurriculoFacil.showAnuncio){
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
        }

        candidatoDAO = CandidatoDAO.getInstance(this);

        // The caller must supply a Candidato under this key, because the next line dereferences it
        // straight away.
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");
        topicoUsuario = candidato.getTopicoUsuario(context,1);

        editNome = findViewById(R.id.editTextUsuarioNome);
        editNacionalidade = findViewById(R.id.editTextUsuarioNacionalidade);
        editEstadoCivil = findViewById(R.id.editUsuarioEstadoCivil);
        editDataNascimento = findViewById(R.id.editTextUsuarioDataNascimento);
        // The mask matches the dd/MM/yyyy format that saveUsuario validates.
        editDataNascimento.getEditText().addTextChangedListener(MaskEditUtil2.mask(editDataNascimento.getEditText(), "##/##/####"));

        editTelefones = findViewById(R.id.editTextUsuarioTelefones);
        // The mask has the same shape as the landline regex in saveUsuario, for example "(11)
        // 2345-6789".
        editTelefones.getEditText().addTextChangedListener(MaskEditUtil2.mask(editTelefones.getEditText(), "(##) ####-####"));

        textInputLayoutCelular = findViewById(R.id.textInputLayoutUsuarioFormCelular);
        // The mask has the same shape as the mobile regex in saveUsuario, with one extra digit
        // group, for example "(11) 9 2345-6789".
        textInputLayoutCelular.getEditText().addTextChangedListener(MaskEditUtil2.mask(textInputLayoutCelular.getEditText(), "(##) # ####-####"));
        checkboxIsWhatsApp = findViewById(R.id.checkboxIsWhatsApp);

        editEmail = findViewById(R.id.editTextUsuarioEmail);
        editEndereco = findViewById(R.id.editTextUsuarioEndereco);
        editLocalNascimento = findViewById(R.id.editTextUsuarioLocalNascimento);
        textInputLayoutLocalNascimentoUf = findViewById(R.id.textInputLayoutCandidatoFormLocalNascimentoUf);
        editCNH = findViewById(R.id.textViewCNH);
        editLinkedIn = findViewById(R.id.editTextLinkedIn);
        textInputLayoutFlPortadorDeficiencia = findViewById(R.id.textInputLayoutCandidatoFormFlPortadorDeficiencia);
        textInputLayoutPortadorDeficienciaCid = findViewById(R.id.textInputLayoutCandidatoFormPortadorDeficienciaCid);
        textInputLayoutFilhos = findViewById(R.id.textInputLayoutCandidatoFormFilhos);
        textInputLayoutSite = findViewById(R.id.textInputLayoutUsuarioFormSite);
        textInputLayoutSiteTipo = findViewById(R.id.textInputLayoutUsuarioFormSiteTipo);

        // Taps on nationality and marital status only hide the soft keyboard, through the static
        // helper in CandidatoEnderecoActivity.
        editNacionalidade.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CandidatoEnderecoActivity.hideKeyboard(CandidatoFormActivity.this);
            }
        });
        editEstadoCivil.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CandidatoEnderecoActivity.hideKeyboard(CandidatoFormActivity.this);
            }
        });


        // Site type is picked from a plain list dialog. The choice is written to both the field
        // and candidato, and the flag is set here because this field is not in the alteracaoCampo
        // list.
        textInputLayoutSiteTipo.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                mBuilder.setItems(R.array.tipo_site, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the same array that the dialog shows, so the index which maps to
                        // the label the user tapped.
                        String[] d = getResources().getStringArray(R.array.tipo_site);
                        textInputLayoutSiteTipo.getEditText().setText(d[which]);

                        candidato.setSiteTipo(d[which]);
                        ALTERACAO_FORM = true;
                    }
                });
                mBuilder.show();
            }
        });


        // Boolean.parseBoolean is true only for the text "true" in any letter case. In that mode
        // the address field becomes a non-typing click target that opens the address screen.
        // Otherwise it stays free text, and saveUsuario stores it.
        if (Boolean.parseBoolean(getString(R.string.is_brasil))) {
            editEndereco.getEditText().setFocusable(false);
            editEndereco.getEditText().setClickable(true);
            editEndereco.getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.keyboard_arrow_right_24_300px, 0);

            editEndereco.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, CandidatoEnderecoActivity.class);
                    in.putExtra("candidato", candidato);
                    // The result comes back with REQ_FORM_ENDERECO (1445) and is handled in the
                    // last branch of onActivityResult.
                    startActivityForResult(in, REQ_FORM_ENDERECO);
                    overridePendingTransition(R.anim.exit2, R.anim.enter2);
                    // A loaded interstitial is shown after the address screen has been started.
                    if (AdmobCurriculoFacil.showAnuncio) {
                        if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                            interstitialManager.showAnuncio();
                        }
                    }
                }
            });
        }

        // loadForm must run before the setup calls below, because it assigns btnNext and
        // topicoUsuarioNext and gives the fields their starting text.
        loadForm();
        setTitle(topicoUsuario.getTopicoNome());

        addImageSugeste();
        showCamposAdicionais();

        assistirVideoBr();
        funcCamposExibirByPais();
        addPeridoCurso();
        // Runs after every step that sets field text, including loadForm, funcCamposExibirByPais
        // and the CID clearing in addPeridoCurso, so none of that initial text sets
        // ALTERACAO_FORM.
        alteracaoCampo();

        // Replaces the instance created near the start of onCreate. The click listeners read the
        // field at click time, so they use this newer instance.
        if (AdmobCurriculoFacil.showAnuncio) {
            interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", getClass().getSimpleName(), this);
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", getClass().getSimpleName());
        }

        // Back presses go through this callback instead of the default handling.
        onBackPressedNovo();

    }

    /**
     * Shows or hides the CID row from the disability flag: once now, using the stored value, and
     * again after every edit of the flag field.
     */
    public void addPeridoCurso() {
        // A null candidato gives an empty flag, which hides the row.
        String fl_campo = candidato != null ? Utils.nullStr(candidato.getFlPortadorDeficiencia()) : "";
        showCampoPeridoTurno(fl_campo);

        textInputLayoutFlPortadorDeficiencia.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                showCampoPeridoTurno(s.toString());
            }
        });
    }

    /**
     * Only the exact text "Sim" shows the row. Any other value, such as "Não", hides it and
     * empties the CID field. Once the watchers are installed, that clearing also counts as a form
     * change.
     */
    public void showCampoPeridoTurno(String fl_campo) {
        LinearLayout linearLayoutCid = findViewById(R.id.linearLayoutCid);
        linearLayoutCid.setVisibility(View.GONE);
        if (Utils.nullStr(fl_campo).equals("Sim")) {
            Utils.fadeInAnimation(linearLayoutCid);
            linearLayoutCid.setVisibility(View.VISIBLE);
        } else {
            linearLayoutCid.setVisibility(View.GONE);
            textInputLayoutPortadorDeficienciaCid.getEditText().setText("");
        }
    }

    /**
     * Preloads an interstitial whenever none is ready, so one can be shown at the next finish or
     * address click.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AdmobCurriculoFacil.showAnuncio && !interstitialManager.existAnuncioCarregado()) {
            interstitialManager.carregarAnuncioInterstitial();
        }
    }


    /**
     * Every exit path in this class ends here: finishReturnActivity, discarding from the prompt,
     * and the home button. A loaded interstitial therefore appears after the screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        if (AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }


    /**
     * Copies candidato into the fields, resolves the next topic and labels its button. The
     * suggestion adapters are attached even when candidato is null.
     */
    public void loadForm() {
        if (candidato != null) {
            pathImageImagem = candidato.getFoto();
            editNome.getEditText().setText("" + candidato.getNome());
            editNacionalidade.getEditText().setText("" + candidato.getNacionalidade());
            editEstadoCivil.getEditText().setText(candidato.getEstado_civil());
            // The stored date is converted to display form. saveUsuario converts it back with
            // Utils.getFormatDataBanco.
            editDataNascimento.getEditText().setText(Utils.setFormatDataCalendar(candidato.getData_nascimento()));
            editTelefones.getEditText().setText("" + candidato.getTelefones());
            editEmail.getEditText().setText("" + candidato.getEmail());
            editEndereco.getEditText().setText("" + Utils.getFormatEndereco(candidato));
            editLocalNascimento.getEditText().setText("" + candidato.getLocal_nascimento());
            textInputLayoutLocalNascimentoUf.getEditText().setText("" + candidato.getLocalNascimentoUF());
            editCNH.getEditText().setText("" + candidato.getCnh());
            editLinkedIn.getEditText().setText(Utils.nullStr(candidato.getLinkedin()));
            textInputLayoutCelular.getEditText().setText("" + candidato.getCelular());
            // The WhatsApp flag is stored as "S" or "N", the same encoding saveUsuario writes.
            checkboxIsWhatsApp.setChecked(candidato.getCelularIsWhatsapp().equals("S"));
            textInputLayoutFilhos.getEditText().setText("" + candidato.getFilhos());
            String website = Utils.nullStr(candidato.getWebsite());
            textInputLayoutSite.getEditText().setText("" + website);
            textInputLayoutSiteTipo.getEditText().setText("" + candidato.getSiteTipo());

            List<TopicoUsuario> list = topicoUsuario.getNextAndPrev(context, candidato);
            // Index 1 is read as the next topic, so the list must hold at least two entries.
            topicoUsuarioNext = list.get(1);

            btnNext = findViewById(R.id.usuarioBtnNext);
            btnNext.setText("" + topicoUsuarioNext.getTopicoNome());
            Utils.setBacktroundButton(context, btnNext, R.color.btn_verde);

            textInputLayoutFlPortadorDeficiencia.getEditText().setText("" + candidato.getFlPortadorDeficiencia());
            textInputLayoutPortadorDeficienciaCid.getEditText().setText("" + candidato.getPortadorDeficienciaCid());
        }

        // Each AutoCompleteTextView gets its suggestion list from a string array resource, shown
        // in the dropdown item layout.
        AutoCompleteTextView nacionalidades = findViewById(R.id.autoCompliteCandidatoFormNacionalidade);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.nacionalidade_arrays));
        nacionalidades.setAdapter(adapter1);

        AutoCompleteTextView estadocivil = findViewById(R.id.autoCompliteCandidatoFormEstadoCivil);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.segestao_estado_civil));
        estadocivil.setAdapter(adapter2);

        AutoCompleteTextView filhos = findViewById(R.id.autoCompliteCandidatoFormFilhos);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.filhos_arrays));
        filhos.setAdapter(adapter3);

        AutoCompleteTextView flPortadorDeficiencia = findViewById(R.id.autoCompliteCandidatoFormFlPortadorDeficiencia);
        ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.fl_portador_deficiencia_arrays));
        flPortadorDeficiencia.setAdapter(adapter5);
    }


    /**
     * When the pais string equals "values-en", the marital status and children rows are hidden.
     * Marital status is also emptied, so a save stores "". The children text is left as it is.
     */
    public void funcCamposExibirByPais() {
        if (getString(R.string.pais).equals("values-en")) {
            LinearLayout linearLayoutLinhaEstadoCivil = findViewById(R.id.linearLayoutLinhaEstadoCivil);
            linearLayoutLinhaEstadoCivil.setVisibility(View.GONE);
            editEstadoCivil.getEditText().setText("");

            LinearLayout linearLayoutFilhos = findViewById(R.id.linearLayoutFilhos);
            linearLayoutFilhos.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the CNH, birth-state and CID fields to bottom-sheet pickers. Each picker gets its
     * request id and the field's current text, and the choice returns through
     * SpinnerListDialogSheets. CID opens from the end icon, while the other two open on a tap of
     * the text.
     */
    public void addImageSugeste() {

        editCNH.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_CNH, editCNH.getEditText().getText().toString(), getString(R.string.cnh_label),
                        null, true, true, true,
                        R.array.cnh_opcoes, 0, null, false).show(getSupportFragmentManager(), "");
            }
        });


        textInputLayoutLocalNascimentoUf.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_LOCAL_NASCIMENTO_UF, textInputLayoutLocalNascimentoUf.getEditText().getText().toString(), getString(R.string.candidato_form_title_sheet_estado_do_nas),
                        getString(R.string.candidato_form_subtitulo_sheet_estado_do), true, true, false,
                        R.array.endereco_uf_arrays, 0, null, true).show(getSupportFragmentManager(), "");
            }
        });

        textInputLayoutPortadorDeficienciaCid.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG_PORTADOR_DEFICIENCIA_CID, textInputLayoutPortadorDeficienciaCid.getEditText().getText().toString(), getString(R.string.candidato_form_title_sheet_cid),
                        getString(R.string.candidato_form_subtitle_sheet_cid), true, true, false,
                        R.array.portador_deficiencia_cid_arrays, 0, null, true).show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * The optional section starts hidden. Its button label gets a count of optional data already
     * stored, for example LinkedIn and CNH filled gives 2, with the plural label and "( ... 2 )"
     * appended on a new line.
     */
    public void showCamposAdicionais() {
        linearCamposAdicionais = findViewById(R.id.linearCamposAdicionais);
        linearCamposAdicionais.setVisibility(View.GONE);
        buttonCamposAdicionais = findViewById(R.id.buttonCamposAdicionais);
        buttonCamposAdicionaisEsconder = findViewById(R.id.buttonCamposAdicionaisEsconder);

        // The count comes from the saved candidato, not from the live fields, so it does not
        // change while the user edits.
        int camposPreenchidos = 0;
        camposPreenchidos += !Utils.nullStr(candidato.getLinkedin()).equals("") ? 1 : 0; //quantidade de campo adicional preenchido
        camposPreenchidos += !Utils.nullStr(candidato.getCnh()).equals("") ? 1 : 0; //quantidade de campo adicional preenchido
        camposPreenchidos += !Utils.nullStr(candidato.getFilhos()).equals("") ? 1 : 0; //quantidade de campo adicional preenchido
        camposPreenchidos += !Utils.nullStr(candidato.getWebsite()).equals("") ? 1 : 0; //quantidade de campo adicional preenchido
        // The getter answers "Sim"/"Não" ("Não" by default), so only "Sim" counts as filled.
        camposPreenchidos += Utils.nullStr(candidato.getFlPortadorDeficiencia()).equals("Sim") ? 1 : 0; //quantidade de campo adicional preenchido

        // The singular label is used only for exactly one filled field. Zero leaves the button
        // text untouched.
        String txt = camposPreenchidos == 1 ? getString(R.string.campo_preenchido) : getString(R.string.campos_preenchidos);
        if (camposPreenchidos > 0) {
            String titulo = buttonCamposAdicionais.getText().toString() + "\n( " + txt + " " + camposPreenchidos + " )";
            buttonCamposAdicionais.setText(titulo);
        }

        buttonCamposAdicionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown is true while the section is visible, so this click hides it. In any
                // other state the click reveals it.
                if (linearCamposAdicionais.isShown()) {
                    showOrHideCamposAdicionais(true);
                } else {
                    showOrHideCamposAdicionais(false);
                }
            }
        });

        buttonCamposAdicionaisEsconder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideCamposAdicionais(true);
            }
        });
    }

    /**
     * With true, the section fades out and the label returns to the show text, which drops the
     * count. With false, the section fades in and focus moves to its info text. The keyboard is
     * hidden in both cases.
     */
    private void showOrHideCamposAdicionais(boolean ocutar) {
        if (ocutar) {
            buttonCamposAdicionais.setText(getString(R.string.mostrar_detalhes_adicionais));
            Utils.fadeOutAnimation(linearCamposAdicionais);
            buttonCamposAdicionais.setFocusable(false);
            buttonCamposAdicionais.setFocusableInTouchMode(false);
        } else {
            buttonCamposAdicionais.setText(getString(R.string.esconder_detalhes_adicionais));
            Utils.fadeInAnimation(linearCamposAdicionais);
            TextView textViewInfoCamposAdicionais = findViewById(R.id.textViewInfoCamposAdicionais);
            textViewInfoCamposAdicionais.setFocusable(true);
            textViewInfoCamposAdicionais.setFocusableInTouchMode(true);
            textViewInfoCamposAdicionais.requestFocus();
        }
        CandidatoEnderecoActivity.hideKeyboard(CandidatoFormActivity.this);
    }

    /**
     * Keeps the video-help text view hidden.
     */
    public void assistirVideoBr() {
        TextView texView_assistir_video = findViewById(R.id.textViewAssistirVideo);
        texView_assistir_video.setVisibility(View.GONE);
    }

    /**
     * Linear scan that returns the last position whose EstadoCivil id matches, or 0 when none
     * does. Every spinner item must be an EstadoCivil, or the cast throws.
     */
    private int getIndexEstadoCivil(Spinner sp, int id) {
        int index = 0;
        for (int i = 0; i < sp.getCount(); i++) {
            EstadoCivil n = (EstadoCivil) sp.getItemAtPosition(i);
            if (n.getId() == id)
                index = i;
        }
        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save returns false when validation fails, which keeps the screen open with the error shown.
     * Home leaves through finish() without setting a result, unless the form has changed, in which
     * case it asks first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            if (!saveUsuario()) {
                return false;
            } else {
                finishReturnActivity();
            }
        }
        if (item.getItemId() == android.R.id.home) {
            if (ALTERACAO_FORM) {
                addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * Click handler taking a View. It saves and returns to the caller only when validation passes.
     */
    public void actionButtonSave(View view) {
        if (!saveUsuario()) {
            return;
        } else {
            finishReturnActivity();
        }
    }

    /**
     * After a successful save, the next screen's class name is built as the app package, a dot and
     * the topic's className. The class is instantiated through reflection only to obtain its Class
     * for the Intent, so it needs a public no-argument constructor. Any failure shows a toast
     * prefixed 1, 2 or 3, and this screen still finishes with its result.
     */
    public void actionSaveUsuario(View view) {

        if (saveUsuario()) {
            Topico topico = topicoUsuarioNext.getTopico(context);
            String pacote = Utils.getPacote(context) + "." + topico.getClassName();
            try {
                Activity a = (Activity) Class.forName(pacote).newInstance();
                Intent it = new Intent(context, a.getClass());
                it.putExtra("candidato", candidato);
                startActivity(it);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "1: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalAccessException e) {
                Toast.makeText(context, "2: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (InstantiationException e) {
                Toast.makeText(context, "3: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            overridePendingTransition(R.anim.exit2, R.anim.enter2);
            finishReturnActivity();
        }
    }

    /**
     * Checks name, birth date, landline, mobile, email, then disability CID, in that order. The
     * first failure shows an error, takes focus and returns false before anything is written. When
     * all pass, every field is copied into candidato: a null candidato is created and saved with
     * save, and an existing one is written with updade.
     */
    public boolean saveUsuario() {
        if (editNome.getEditText().getText().toString().trim().equals("")) {
            editNome.setError(getResources().getString(R.string.campo_obrigatorio));
            editNome.getEditText().clearFocus();
            editNome.getEditText().requestFocus();
            return false;
        } else {
            editNome.setError("");
        }

        String dt_nascimento = editDataNascimento.getEditText().getText().toString();
        // Each check clears its own old error first, so a field fixed since the last attempt loses
        // its message once the check is reached.
        editDataNascimento.setError(null);
        // An empty date is allowed. A non-empty date must pass Utils.validarData with the pattern
        // dd/MM/yyyy and the limit 100.
        if (!dt_nascimento.equals("") && !Utils.validarData(dt_nascimento, "dd/MM/yyyy", 100)) {
            editDataNascimento.setError(getString(R.string.candidato_form_data_nascimento_validacao));
            editDataNascimento.requestFocus();
            return false;
        }

        String telefones = editTelefones.getEditText().getText().toString();
        editTelefones.setError(null);
        if (!telefones.equals("")) {
            // Accepts exactly two digits in parentheses, a space, then four digits, a hyphen and
            // four digits. For example, "(11) 2345-6789" passes and "(11) 92345-6789" fails.
            String expression = "^\\(\\d\\d\\)" + " " + "\\d\\d\\d\\d-\\d\\d\\d\\d$";
            if (!telefones.matches(expression)) {
                editTelefones.setError(getString(R.string.candidato_form_telefone_error));
                editTelefones.requestFocus();
                return false;
            }
        }

        String celular = textInputLayoutCelular.getEditText().getText().toString();
        textInputLayoutCelular.setError(null);
        if (!celular.equals("")) {
            // Same as the landline pattern with one extra single digit and a space, for example
            // "(11) 9 2345-6789".
            String expression = "^\\(\\d\\d\\)" + " " + "\\d" + " " + "\\d\\d\\d\\d-\\d\\d\\d\\d$";
            if (!celular.matches(expression)) {
                textInputLayoutCelular.setError(getString(R.string.candidato_form_celular_error));
                textInputLayoutCelular.requestFocus();
                return false;
            }
        }

        String email = editEmail.getEditText().getText().toString();
        editEmail.setError(null);
        if (!email.equals("")) {
            if (!Utils.validarEmail(email)) {
                editEmail.setError(getString(R.string.usuario_email_validacao));
                editEmail.requestFocus();
                return false;
            }
        }

        // Any flag text starting with "S" makes the CID mandatory.
        if (textInputLayoutFlPortadorDeficiencia.getEditText().getText().toString().startsWith("S")) {
            textInputLayoutPortadorDeficienciaCid.setError(null);
            if (textInputLayoutPortadorDeficienciaCid.getEditText().getText().toString().equals("")) {
                textInputLayoutPortadorDeficienciaCid.setError(getString(R.string.required_field));
                textInputLayoutPortadorDeficienciaCid.requestFocus();
                return false;
            }
        }

        if (candidato == null) {
            candidato = new Candidato();
            candidato.setFoto(pathImageImagem);
            candidato.setNome(editNome.getEditText().getText().toString().trim());
            candidato.setNacionalidade(editNacionalidade.getEditText().getText().toString().trim());
            candidato.setEstado_civil(editEstadoCivil.getEditText().getText().toString().trim());
            candidato.setData_nascimento(Utils.getFormatDataBanco(dt_nascimento));
            candidato.setLocalNascimentoUF(textInputLayoutLocalNascimentoUf.getEditText().getText().toString());

            candidato.setTelefones(editTelefones.getEditText().getText().toString().trim());
            candidato.setEmail(editEmail.getEditText().getText().toString().trim());
            // In Brazil mode the address is not read from this field. It arrives already stored in
            // candidato from the address screen result.
            if (!Boolean.parseBoolean(getString(R.string.is_brasil))) {
                candidato.setEndereco(editEndereco.getEditText().getText().toString().trim());
            }
            candidato.setLocal_nascimento(editLocalNascimento.getEditText().getText().toString().trim());
            candidato.setLocalNascimentoUF(textInputLayoutLocalNascimentoUf.getEditText().getText().toString());
            candidato.setCnh(editCNH.getEditText().getText().toString().trim());
            candidato.setLinkedin(editLinkedIn.getEditText().getText().toString().trim());
            candidato.setCelular(textInputLayoutCelular.getEditText().getText().toString());
            candidato.setCelularIsWhatsapp(checkboxIsWhatsApp.isChecked() ? "S" : "N");
            candidato.setFilhos(textInputLayoutFilhos.getEditText().getText().toString());
            candidato.setWebsite(textInputLayoutSite.getEditText().getText().toString());
            candidato.setSiteTipo(textInputLayoutSiteTipo.getEditText().getText().toString());
            candidato.setFlPortadorDeficiencia(textInputLayoutFlPortadorDeficiencia.getEditText().getText().toString());
            candidato.setPortadorDeficienciaCid(textInputLayoutPortadorDeficienciaCid.getEditText().getText().toString());

            candidatoDAO.save(candidato);

            Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

        } else {
            candidato.setFoto(pathImageImagem);
            candidato.setNome(editNome.getEditText().getText().toString().trim());
            candidato.setNacionalidade(editNacionalidade.getEditText().getText().toString().trim());
            candidato.setEstado_civil(editEstadoCivil.getEditText().getText().toString().trim());
            candidato.setData_nascimento(Utils.getFormatDataBanco(dt_nascimento));
            candidato.setTelefones(editTelefones.getEditText().getText().toString().trim());
            candidato.setEmail(editEmail.getEditText().getText().toString().trim());
            if (!Boolean.parseBoolean(getString(R.string.is_brasil))) {
                candidato.setEndereco(editEndereco.getEditText().getText().toString().trim());
            }
            candidato.setLocal_nascimento(editLocalNascimento.getEditText().getText().toString().trim());
            candidato.setLocalNascimentoUF(textInputLayoutLocalNascimentoUf.getEditText().getText().toString());
            candidato.setCnh(editCNH.getEditText().getText().toString().trim());
            candidato.setLinkedin(editLinkedIn.getEditText().getText().toString().trim());
            candidato.setCelular(textInputLayoutCelular.getEditText().getText().toString());
            candidato.setCelularIsWhatsapp(checkboxIsWhatsApp.isChecked() ? "S" : "N");
            candidato.setFilhos(textInputLayoutFilhos.getEditText().getText().toString());
            candidato.setWebsite(textInputLayoutSite.getEditText().getText().toString());
            candidato.setSiteTipo(textInputLayoutSiteTipo.getEditText().getText().toString());
            candidato.setFlPortadorDeficiencia(textInputLayoutFlPortadorDeficiencia.getEditText().getText().toString());
            candidato.setPortadorDeficienciaCid(textInputLayoutPortadorDeficienciaCid.getEditText().getText().toString());

            candidatoDAO.updade(candidato);

            Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Only RESULT_OK results are acted on, and data is read only inside those branches. Each
     * branch persists candidato immediately with updade, without waiting for a save. Edits still
     * sitting in other fields survive, because saveUsuario later reads them from the views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQ_CODE_PLAYLIST_IMAGEM) {
            if (resultCode == RESULT_OK) {
                // The cropped image arrives as a Uri under "retornoCrop". The previous photo file
                // is deleted before the new copy is written.
                Uri result = data.getParcelableExtra("retornoCrop");

                File deleteFile = new File(pathImageImagem);
                if (deleteFile.exists()) {
                    deleteFile.delete();
                }

                Random rand = new Random();
                // nextInt can be negative, which gives names such as "galeria-42.jpg".
                String filename = "galeria" + rand.nextInt() + ".jpg";

                // The path is "" when storePictureToFile fails.
                pathImageImagem = storePictureToFile(context, result, filename);

                if (candidato != null) {
                    candidato.setFoto(pathImageImagem);
                    candidatoDAO.updade(candidato);
                }
            }
        } else if (requestCode == REQ_CODE_PLAYLIST_IMAGEM_NEW) {
            if (resultCode == Activity.RESULT_OK) {
                // This flow returns a ready file path string, so nothing is copied.
                String uri = data.getStringExtra("result_crop_path");
                pathImageImagem = uri;
                if (candidato != null) {
                    candidato.setFoto(pathImageImagem);
                    candidatoDAO.updade(candidato);
                }
            }
        } else if (requestCode == REQ_CODE_CROP_OR_ROTATE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop or rotate screen returns a whole Candidato, which replaces the local
                // one. The photo path is then taken from it.
                candidato = (Candidato) data.getSerializableExtra("RESULT_CROP");
                candidatoDAO.updade(candidato);
                pathImageImagem = candidato.getFoto();
            }

        } else if (requestCode == 1445) {
            if (resultCode == RESULT_OK) {
                // Result of the address screen, started with REQ_FORM_ENDERECO. The returned
                // Candidato replaces the local one, and its formatted address is shown. That
                // setText also trips the address watcher and marks the form as changed.
                candidato = (Candidato) data.getSerializableExtra("RESULT_OBJETO");
                candidatoDAO.updade(candidato);
                String resultado = Utils.getFormatEndereco(candidato);

                Utils.update_campo = true;
                editEndereco.getEditText().setText(resultado);

                // An address that is present clears the error and restores the helper hint.
                if (!Utils.nullStr(resultado).equals("")) {
                    editEndereco.setError("");
                    editEndereco.setHelperText(getText(R.string.usuario_hint_endereco));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the image behind the Uri through MediaStore and writes it into a directory named
     * after the lower-cased package, under Utils.getDiretorio. mkdir creates only that last level.
     * On success it returns the file path. Any exception is printed and it returns "".
     */
    public static String storePictureToFile(Context c, Uri imageUri, String nome) {
        try {
            String nomePacote = c.getPackageName().toLowerCase();
            String pathDir = Utils.getDiretorio(c) + "/" + nomePacote;

            File dir1 = new File(pathDir);
            if (!dir1.exists()) {
                dir1.mkdir();
            }

            File file = new File(pathDir, nome);
            Bitmap b = MediaStore.Images.Media.getBitmap(c.getContentResolver(), imageUri);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            }
            return file.getPath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the photo options dialog. An existing photo file gives three options, the third with
     * a crop or rotate icon. Otherwise it gives two. The icons array must stay the same length as
     * the chosen label array.
     */
    public void addFotoEvento() {
        icons = new Integer[]{R.drawable.ic_photo_camera_300_24px, R.drawable.ic_image_300_24px};
        array_foto = R.array.opcao_foto_novo_arrays;
        File fl = new File(Utils.nullStr(candidato.getFoto()));
        if (fl.exists()) {
            array_foto = R.array.opcao_foto_alterar_arrays;
            icons = new Integer[]{R.drawable.ic_photo_camera_300_24px, R.drawable.ic_image_300_24px, R.drawable.ic_crop_rotate_300_24px};
        }

        int lenght = getResources().getStringArray(array_foto).length;
        String[] galeria_local_item = new String[lenght];
        for (int i = 0; i < lenght; i++)
            galeria_local_item[i] = "" + getResources().getStringArray(array_foto)[i];

        AlertWithIconAdapter adapter = new AlertWithIconAdapter(context, galeria_local_item, icons);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context).setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String[] s = getResources().getStringArray(array_foto);
                    }
                });

        builder.show();
    }

    /**
     * The callback is enabled from the start and bound to this activity's lifecycle. An unchanged
     * form returns RESULT_OK with candidato through finishReturnActivity, unlike the home button,
     * which finishes without a result.
     */
    public void onBackPressedNovo() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                } else {
                    finishReturnActivity();
                }
            }
        });
    }

    /**
     * The message and position go to the confirmation fragment. Any exception from show is
     * swallowed, in which case no prompt appears and the screen stays open.
     */
    public void addDialogConfirSaveFragment(String was_salv_fin, int pos) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment confirmacao = ConfirmacaoSalvarSemSairFragment.newInstance(was_salv_fin, pos);
        try {
            confirmacao.show(fm, "fragment_alert");
        } catch (Exception ignored) {
        }
    }

    /**
     * Any text change in the listed fields marks the form as changed, and nothing resets the flag.
     * Changes only to children, the disability flag or the WhatsApp checkbox do not trigger the
     * save prompt. The site type dialog sets the flag itself.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> list = new ArrayList<>();
        list.add(editNome);
        list.add(editNacionalidade);
        list.add(editEstadoCivil);
        list.add(editDataNascimento);
        list.add(editTelefones);
        list.add(editEmail);
        list.add(editEndereco);
        list.add(editLocalNascimento);
        list.add(editCNH);
        list.add(editLinkedIn);
        list.add(textInputLayoutCelular);
        list.add(textInputLayoutSite);
        list.add(textInputLayoutLocalNascimentoUf);
        list.add(textInputLayoutPortadorDeficienciaCid);

        // Each watcher sets the flag on every text change, including programmatic setText calls
        // made after registration, such as picker results and the address result.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int p, int qr, int tm) {
                    ALTERACAO_FORM = true;
                }

                public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Multi-choice CNH picker in which every item starts unchecked, whatever the field holds. Each
     * toggle rebuilds the selection in list order and writes it joined with ", ". For example,
     * checking item 2 and then item 0 writes "item0, item2". Cancel empties the field, while OK
     * just closes the dialog and keeps the text.
     */
    public void onClickCheckCartaConducao(View view) {
        final CharSequence[] items = getResources().getStringArray(R.array.cnh_opcoes);

        final boolean[] itemsChecked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            itemsChecked[i] = false;
        }

        final List itensSelecionados = new ArrayList();
        AlertDialog.Builder b = new AlertDialog.Builder(this);

        b.setTitle(getResources().getString(R.string.cnh_selecione));

        b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editCNH.getEditText().setText("");
            }
        });

        b.setPositiveButton(android.R.string.ok, null);
        b.setMultiChoiceItems(items, itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface p1, int which, boolean isChecked) {
                itemsChecked[which] = isChecked;
                // Removing the list from itself empties it before the rebuild.
                itensSelecionados.removeAll(itensSelecionados);

                for (int i = 0; i < itemsChecked.length; i++) {
                    if (itemsChecked[i]) {
                        itensSelecionados.add((String) items[i]);
                    }
                }
                editCNH.getEditText().setText(Utils.toListString(itensSelecionados, ", "));
            }
        });
        b.show();
    }

    /**
     * Save-and-exit leaves only when validation passes. Otherwise the errors stay on screen.
     * Exit-without-saving calls finish(), so no result is set.
     */
    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean salve, int position_activitys) {
        if (salve) { //salvar e sair
            if (saveUsuario())
                finishReturnActivity();
        } else { //sair sem salvar
            finish();
        }
    }


    /**
     * Returns the first index whose label equals the given text, or 0 when there is no match. An
     * unknown value therefore looks the same as the first item.
     */
    private int getIndexSpinnerByResource(String nivel, int idIdArray) {
        String[] str = getResources().getStringArray(idIdArray);
        for (int i = 0; i < str.length; i++) {
            if (str[i].equals(nivel)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same value as the literal 1445 checked in onActivityResult.
     */
    private static final int REQ_FORM_ENDERECO = 1445;

    /**
     * Returns candidato under "RESULT_OBJETO", plus a true "UPDATE_DADOS_PESSOAIS" flag, with
     * RESULT_OK. The object holds whatever was last saved or received from a sub-screen.
     */
    public void finishReturnActivity() {
        Intent it = new Intent();
        it.putExtra("RESULT_OBJETO", candidato);
        it.putExtra("UPDATE_DADOS_PESSOAIS", true);

        setResult(RESULT_OK, it);
        finish();
    }


}
