/*
 * Lets the user choose one of fifteen résumé layouts and a set of formatting options, then builds
 * the PDF for the current candidate and offers actions on the result. onCreate loads the candidate
 * through CandidatoDAO and wires the option widgets. actionViewPDF reads the chosen font and
 * model, decides through the rewarded-ad gate whether the layout is built as active or as
 * demonstration, and starts SynchGerarPDF. That task reads the widgets, runs the matching CvModelo
 * class, and resets the shared Configuracao flags. On success it lists actions that open, email,
 * share or copy the file to Downloads. isPremiado, curriculoPremiado and
 * listModelosAssistidoPremiado carry reward state from the ad callbacks into the task, and visible
 * stops dialogs from opening after onStop.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appservices.ServidorFuncService;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogFragment;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogNewFragment;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.ConfigGeneratorPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.itextpdf.text.BaseColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TelaGerarCvPDFActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener {

    /**
     * Log tag for the rewarded-ad load results and the reward callbacks below.
     */
    private static final String TAG = "AdmobAnuncio";
    Button buttonGerarCurriculo;

    Button buttonConfigAvancada;
    LinearLayout linearLayoutConfigAvancada;
    LinearLayout linearLayoutCoresModelosEscuro;

    EditText editTextEspacamentoLinha;
    /**
     * The model spinner is bound in onResume; the color and birth-date spinners are bound during
     * onCreate.
     */
    Spinner spinnerModelos, spinnerColors, spinnerExibirDtNascimento;
    /**
     * Model labels, built in onCreate as the modelo_cv text plus " 1" to " 15". SynchGerarPDF
     * compares the selected label against the same text, so the two must change together.
     */
    String[] strings;
    /**
     * Status text per model: empty for position 0 and the demonstration text for the rest.
     * MyAdapterModelos reads it only for positions 11 to 14.
     */
    String[] subs;

    /**
     * Gives the color spinner its 15 positions; MyAdapterColors ignores these strings and draws
     * each row from objectsColors by position.
     */
    String[] stringsColor;
    String[] subsColor;

    String modelo_cv;
    String msg_inativo;
    String msg_inativo_color = "Demonstração";
    String msg_inativo_color_sub = "";
    /**
     * Android color ints for the font-color spinner rows. Index i must match objectsColorsCV[i],
     * because the PDF receives the BaseColor at the same spinner position. Positions 13 and 14
     * hold the same values.
     */
    Object[] objectsColors = {Color.rgb(0, 0, 0),Color.rgb(64, 64, 64),Color.rgb(51, 0, 25),Color.rgb(51, 0, 51),Color.rgb(25, 0, 51),Color.rgb(0, 25, 51),Color.rgb(0, 0, 51)
            ,Color.rgb(0, 51, 51),Color.rgb(0, 51, 25),Color.rgb(0, 51, 0),Color.rgb(51, 0, 0),Color.rgb(102, 0, 0),Color.rgb(86, 121, 149),Color.rgb(200, 200, 149),Color.rgb(200, 200, 149)};
    /**
     * iText BaseColor counterparts of objectsColors, looked up by spinnerColors position in
     * doInBackground. For example, position 1 gives gray 64, 64, 64 on screen and in the PDF.
     */
    Object[] objectsColorsCV = {new BaseColor(0, 0, 0),new BaseColor(64, 64, 64),new BaseColor(51, 0, 25),new BaseColor(51, 0, 51),new BaseColor(25, 0, 51),new BaseColor(0, 25, 51),new BaseColor(0, 0, 51)
            ,new BaseColor(0, 51, 51),new BaseColor(0, 51, 25),new BaseColor(0, 51, 0),new BaseColor(51, 0, 0),new BaseColor(102, 0, 0),new BaseColor(86, 121, 149),new BaseColor(200, 200, 149),new BaseColor(200, 200, 149)};


    /**
     * Preview drawables by model spinner position, one for each of the 15 labels in strings; Glide
     * loads them in MyAdapterModelos.
     */
    int[] arr_images = {R.drawable.ic_modelo_1, R.drawable.ic_modelo_2, R.drawable.ic_modelo_3, R.drawable.ic_modelo_4, R.drawable.ic_modelo_5, R.drawable.ic_modelo_6, R.drawable.ic_modelo_7, R.drawable.ic_modelo_8, R.drawable.ic_modelo_9, R.drawable.ic_modelo_10, R.drawable.ic_modelo_11, R.drawable.ic_modelo_12, R.drawable.ic_modelo_13, R.drawable.ic_modelo_14, R.drawable.ic_modelo_15};
    /**
     * Bar colors for models 14 and 15. addCoresCurriculoEscuro makes one radio button per entry,
     * with id equal to its index, so the checked id picks the color from this array.
     */
    Object[] baseColorDark = {new BaseColor(0, 0, 0),new BaseColor(33, 33, 33),new BaseColor(38, 50, 56),
            new BaseColor(183, 28, 28),new BaseColor(136, 14, 79),new BaseColor(74, 20, 140),new BaseColor(49, 27, 146),
            new BaseColor(26, 35, 126),new BaseColor(13, 71, 161),new BaseColor(0, 96, 100),new BaseColor(27, 94, 32),
            new BaseColor(51, 105, 30),new BaseColor(130, 119, 23),new BaseColor(245, 127, 23),new BaseColor(62, 39, 35)};

    /**
     * Recreated on every onResume, so the status lines follow the current Configuracao flags and
     * the watched list.
     */
    MyAdapterModelos myAdapterModelos;
    private RadioGroup radioGroupCoresModelo;

    private CheckBox checkBoxFonteItalico;
    private CheckBox checkBoxShowFoto;
    private CheckBox checkBoxShowCurriculumVitae;
    private CheckBox checkBoxIsAssinatura;
    private CheckBox checkBoxCaixaAltaTopico;

    private RadioGroup radioGroupTamanhoFonte;
    private RadioGroup radioGroupFont;

    private LinearLayout linerLayoutEuropaTratamento;

    private Candidato candidato;

    private CandidatoDAO candidatoDAO;

    private TextView textViewAssinatura;

    private TextView textNomeFileCV;

    /**
     * The activity itself, used as the Context for DAOs, dialogs, toasts and the background tasks.
     */
    private Context      context = this;

    /**
     * A single worker thread for savePdf, so copies into Downloads run one after another off the
     * main thread.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    //ad premiado
    private RewardedAd mRewardedVideoAd;
    /**
     * Loaded rewarded ads from two ad units. The Alto ad loads first and
     * getAnuncioPremiadoCarregado prefers it. The other unit loads when the Alto load fails, after
     * its own ad closes, or when the offer dialog finds no ad ready.
     */
    private RewardedAd mRewardedVideoAdAlto;

    /**
     * Created lazily in onResume when ads are enabled; finish and the gate-off generate path show
     * it only if an ad is loaded.
     */
    private InterstitialManagerCurriculoFacil interstitialManager;
    public boolean isAnuncioInter = false;

    //CONSTANTES
    private int EMAIL_ACTION_VIEW     = 1;
    /**
     * Follow-up codes for SynchGerarPDF.onPostExecute: VIEW and SEND open the PDF, and DIALOG
     * shows the action list. The value 0, left by the one-argument constructor, matches none of
     * them.
     */
    private int EMAIL_ACTION_SEND    = 2;
    private int EMAIL_ACTION_DIALOG = 3;
    /**
     * Font passed to every CvModelo. It is set from the checked radio button right before each
     * task starts, as a base font name or the absolute form of the Calibri path.
     */
    private String fontSelected = "";

    /**
     * Request code checked in onActivityResult; the returned text replaces the caption of the
     * curriculum-vitae checkbox.
     */
    private static final int REQ_DICIONARIO_EDIT = 4320;
    private static final int REQ_DICIONARIO_TRAMENTO_EDIT = 434;

    /**
     * Public so the task's onPreExecute can assign it and onDestroy can cancel it if the activity
     * closes while a build is running.
     */
    public ProgressDialog progressDialogPDF;

    private AppPreference appPreference;

    //controle de quebra de pagina
    private Spinner spinnerQuebraDePagina;
    private ImageView imageViewClearQuebraDePagina;

    /**
     * Id of the topic chosen in the page-break spinner, read in actionViewPDF and passed to every
     * CvModelo constructor.
     */
    private int id_topico_quebra_linha = 0;

    //controle de video premiado
    private String curriculoPremiado="4";

    private boolean flVideoPremiadoAutoload = false;
    /**
     * Set by the reward listeners when the user earns the reward. The dismiss callbacks read it to
     * decide between an active build and a demonstration build.
     */
    private boolean flAssistiuVideo = false;

    /**
     * Static, so it is shared by every instance of the screen. It decides the Configuracao flag
     * for the model being built, and doInBackground forces it to true whenever the video gate is
     * off.
     */
    public static boolean isPremiado = false;

    /**
     * Model position copied from the spinner in actionViewPDF; the ad dismiss callbacks use it for
     * the watched list and for the task they start.
     */
    public int index_modelo = 0;

    /**
     * Static flag set when the user opens the PDF or the cover-letter form from the action list;
     * onResume clears it on return.
     */
    public static boolean isShowDialogShareOrRate = false;

    //controle de avaliação do app
    boolean flAvaliarApp = false;
    Date dateInicioAvaliar;

    /**
     * Last model position picked, so onResume can reselect it after rebuilding the adapter.
     */
    int statusSpinnerAtual = 0;

    /**
     * Model positions, stored as strings, that were unlocked by a reward video while this activity
     * lives. actionViewPDF builds them as active, and MyAdapterModelos labels them in green. A
     * repeated add does no harm because only contains is ever checked.
     */
    ArrayList<String> listModelosAssistidoPremiado = new ArrayList<>();


    /// DADOS CONF AVANCADA
    float float_margens_esquera = 2f;
    /**
     * Margin values shown by the steppers. They start at 2, 1, 3 and 2, and addFuncsMargens
     * replaces them with the saved preferences.
     */
    float float_margens_direita = 1f;
    float float_margens_superior = 3f;
    float float_margens_inferior = 2f;
    /**
     * Line spacing in percent, 100 by default. It moves in steps of 10 between 70 and 150, is
     * passed to every CvModelo, and is not saved between sessions.
     */
    int espacamento_linha = 100;

    /**
     * Becomes true after a reward video for model 1, 2 or 3 watched through the Alto ad. From then
     * on actionViewPDF skips the direct video offer for position 0.
     */
    boolean jaAssistiuVideoPremiadoGratuido123 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_gerar_cv_pdfactivity);

        ((AppCompatActivity)this).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.gerador_pdf_title));

        // With ads disabled the rewarded-video gate is switched off too, so every build takes the
        // gate-off path and counts as active.
        if(!AdmobCurriculoFacil.showAnuncio){
            AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo = false;
        }

        //CONFIG
        linearLayoutConfigAvancada = findViewById(R.id.linearLayoutConfigAvancada);
        linearLayoutConfigAvancada.setVisibility(View.GONE);
        buttonConfigAvancada = findViewById(R.id.buttonConfigAvancada);
        // Toggles the advanced panel. When the panel opens, the spacing field takes focus and is
        // then disabled, so its value changes through the stepper buttons rather than by typing.
        buttonConfigAvancada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutConfigAvancada.setVisibility(linearLayoutConfigAvancada.isShown() ? View.GONE : View.VISIBLE);
                editTextEspacamentoLinha.setEnabled(true);
                if(linearLayoutConfigAvancada.isShown()){
                    editTextEspacamentoLinha.requestFocus();
                    editTextEspacamentoLinha.setEnabled(false);
                }
            }
        });

        //MODELOS
        msg_inativo = getResources().getString(R.string.gerador_demostracao_cv);
        modelo_cv = getResources().getString(R.string.gerador_cv_modelo);
        // The label text built here is the key SynchGerarPDF matches on. A localized modelo_cv
        // string still works because both sides use the same resource.
        strings = new String[15];
        strings[0] = modelo_cv+" 1";
        strings[1] = modelo_cv+" 2";
        strings[2] = modelo_cv+" 3";
        strings[3] = modelo_cv+" 4";
        strings[4] = modelo_cv+" 5";
        strings[5] = modelo_cv+" 6";
        strings[6] = modelo_cv+" 7";
        strings[7] = modelo_cv+" 8";
        strings[8] = modelo_cv+" 9";
        strings[9] = modelo_cv+" 10";
        strings[10] = modelo_cv+" 11";
        strings[11] = modelo_cv+" 12";
        strings[12] = modelo_cv+" 13";
        strings[13] = modelo_cv+" 14";
        strings[14] = modelo_cv+" 15";

        // Same demonstration text for every model except the first; MyAdapterModelos shows these
        // entries only for positions 11 to 14.
        subs = new String[15];
        subs[0] = "";
        subs[1] = msg_inativo;
        subs[2] = msg_inativo;
        subs[3] = msg_inativo;
        subs[4] = msg_inativo;
        subs[5] = msg_inativo;
        subs[6] = msg_inativo;
        subs[7] = msg_inativo;
        subs[8] = msg_inativo;
        subs[9] = msg_inativo;
        subs[10] = msg_inativo;
        subs[11] = msg_inativo;
        subs[12] = msg_inativo;
        subs[13] = msg_inativo;
        subs[14] = msg_inativo;

        msg_inativo_color = getResources().getString(R.string.cor_demonstracao);
        stringsColor = new String[15];
        stringsColor[0] = "";
        stringsColor[1] = msg_inativo_color;
        stringsColor[2] = msg_inativo_color;
        stringsColor[3] = msg_inativo_color;
        stringsColor[4] = msg_inativo_color;
        stringsColor[5] = msg_inativo_color;
        stringsColor[6] = msg_inativo_color;
        stringsColor[7] = msg_inativo_color;
        stringsColor[8] = msg_inativo_color;
        stringsColor[9] = msg_inativo_color;
        stringsColor[10] = msg_inativo_color;
        stringsColor[11] = msg_inativo_color;
        stringsColor[12] = msg_inativo_color;
        stringsColor[13] = msg_inativo_color;
        stringsColor[14] = msg_inativo_color;

        msg_inativo_color_sub = getResources().getString(R.string.gerador_demostracao_cv);

        subsColor = new String[15];
        subsColor[0] = "";
        subsColor[1] = msg_inativo_color_sub;
        subsColor[2] = msg_inativo_color_sub;
        subsColor[3] = msg_inativo_color_sub;
        subsColor[4] = msg_inativo_color_sub;
        subsColor[5] = msg_inativo_color_sub;
        subsColor[6] = msg_inativo_color_sub;
        subsColor[7] = msg_inativo_color_sub;
        subsColor[8] = msg_inativo_color_sub;
        subsColor[9] = msg_inativo_color_sub;
        subsColor[10] = msg_inativo_color_sub;
        subsColor[11] = msg_inativo_color_sub;
        subsColor[12] = msg_inativo_color_sub;
        subsColor[13] = msg_inativo_color_sub;
        subsColor[14] = msg_inativo_color_sub;

        //CARREGA OS DADOS E DO USUARIO DO DB
        this.appPreference      = new AppPreference(context);
        // Loads the candidate for the résumé id stored in AppPreference; the rest of the screen
        // reads and updates this one object.
        this.candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidatoDAO.objetct(appPreference.getResumeAtual());

        if(candidato!=null){
            getSupportActionBar().setSubtitle(candidato.getNome());
        }

        this.radioGroupTamanhoFonte = findViewById(R.id.radioGroupTamanhoFonte);
        this.radioGroupFont         = findViewById(R.id.radioGroupFont);

        this.checkBoxShowFoto= findViewById(R.id.checkBoxShowPhoto);
        this.checkBoxCaixaAltaTopico= findViewById(R.id.checkBoxCaixaAltaTopico);
        this.checkBoxShowCurriculumVitae    = findViewById(R.id.checkBoxShowCurriculumVitae);
        this.checkBoxIsAssinatura    = findViewById(R.id.checkBoxIsAssinatura);

        this.checkBoxFonteItalico    = findViewById(R.id.checkFonteItalico);

        this.spinnerColors     = findViewById(R.id.spinnerColors);
        // The adapter gets 15 strings only to fix the row count; each row's look comes from
        // objectsColors.
        MyAdapterColors MyAdapterColors = new MyAdapterColors(context, R.layout.spinne_colors_row, stringsColor);
        spinnerColors.setAdapter(MyAdapterColors); // Set the custom adapter to the spinner
        this.textViewAssinatura = findViewById(R.id.textViewAssinatura);
        // Underlined so the signature line reads as tappable; onClickUpdateAssinatura edits it.
        textViewAssinatura.setPaintFlags(textViewAssinatura.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        this.textNomeFileCV = findViewById(R.id.textViewNomeCV);
        // When a name is set, the PDF file name is derived from it through Utils and stored on the
        // candidate in memory. When it is not, the stored file name is used as is. In both cases
        // the label shows the app directory, a slash and that name.
        if(!Utils.nullStr(candidato.getNome()).equals("")) {
            String nome_file_cv = Utils.trataNomeFile(Utils.getLocalNomeAtualArquivo(candidato.getNome()));

            textNomeFileCV.setText(Utils.getDiretorio(context) + "/" + nome_file_cv);

            candidato.setNome_cv_file(nome_file_cv);
        }else{
            textNomeFileCV.setText(Utils.getDiretorio(context) + "/" + candidato.getNome_cv_file());
        }

        //CONTROLE QUEBRAR PAGINA
        this.spinnerQuebraDePagina = findViewById(R.id.spinnerQuebraDePagina);
        this.imageViewClearQuebraDePagina = findViewById(R.id.imageViewClearQuebraDePagina);
        // Links the clear icon to the page-break spinner through the Utils helper.
        Utils.clearSpinnerComIcon(this.spinnerQuebraDePagina, this.imageViewClearQuebraDePagina);

        //POPULA O SPINNER
        TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
        // Topics chosen by the TopicoUsuario where clause for this candidate's id; they become the
        // choices of where to break the page.
        List<TopicoUsuario> topicoUsuarioList = topicoUsuarioDAO.where(TopicoUsuario.getWhereNoFotoAndDadosPessoais(candidato.getId()));

        List valores = new ArrayList<>();

        // A blank TopicoUsuario at index 0 is the default entry. The model spinner listener
        // selects it again whenever the model changes.
        valores.add(0, new TopicoUsuario());
        for(TopicoUsuario topicoUsuario : topicoUsuarioList){
            // Only topics reporting filled content are offered, since a break before an empty
            // section has nothing to split.
            if(topicoUsuario.getTopicosPreenchido(context)){
                valores.add(topicoUsuario);
            }
        }

        // Inicializar o adapter do Spinner
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, valores);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerQuebraDePagina.setAdapter(adapter);

        // Fewer than 6 entries means fewer than five filled topics besides the blank entry, and
        // then the page-break section is hidden.
        if(valores.size() < 6){
            //OCULTA VIEW E INATIVA
            LinearLayout linearLayoutQuebraPagina = findViewById(R.id.linearQuebraPagina);
            linearLayoutQuebraPagina.setVisibility(View.GONE);
        }

        String ass_cv_local_data = this.candidato.getAss_cv_local_data();
        // Without a saved signature line, builds "city, current date". When the candidate has no
        // city, the label text of the city field stands in for it.
        if(ass_cv_local_data == null || ass_cv_local_data.equals("")){
            String nomeCidade = "";

            if (this.candidato.getEndereco_cidade() != null && !this.candidato.getEndereco_cidade().equals("")) {
                nomeCidade = this.candidato.getEndereco_cidade()+", ";
            }else{
                nomeCidade = getResources().getString(R.string.usuario_label_endereco_cidade)+", ";
            }

            ass_cv_local_data = nomeCidade+Utils.getDataAtual();

            textViewAssinatura.setText(ass_cv_local_data);

            this.candidato.setAss_cv_local_data(ass_cv_local_data);

            //GRAVAR NO BANCO DE DADOS
            if (this.candidato.getEndereco_cidade() != null && !this.candidato.getEndereco_cidade().equals("")) {
                candidatoDAO.updade(this.candidato);
            }
        }else{
            textViewAssinatura.setText(ass_cv_local_data);
        }

        buttonGerarCurriculo = findViewById(R.id.buttonGerarCurriculo);
        Utils.setBacktroundButton(context, buttonGerarCurriculo, R.color.btn_verde);

        // The preferred rewarded ad loads at startup only when ads are enabled; the second unit
        // loads as its fallback.
        if(AdmobCurriculoFacil.showAnuncio){
            addAnuncioPremiadoAlto();
        }

        addComoExibirDataNascimento();

        addFuncsMargens();

        addFuncMargensResetar();

        addFuncEspacamentoLinha();

        addCoresCurriculoEscuro();

        // Registers the back handling before the rating card is set up; both depend on the
        // MinhasPreferencias store.
        onBackPressedNovo();

        addCardAvaliarApp();
    }

    /**
     * Shows the rating card when the remote flag allows it and the last tap was at least four days
     * ago. A tap fades the card out, opens AvaliacaoDialogFragment and stores the time.
     */
    public void addCardAvaliarApp(){
        final CardView cardAvaliar = findViewById(R.id.cardAvaliar);
        LinearLayout linearLayoutCardAvaliar = findViewById(R.id.linearCardAvaliar);
        TextView textViewMensagemAvaliar = findViewById(R.id.textViewMensagemAvaliar);

        if(AdmobCurriculoFacil.flCardTelaGerarAvaliar) {
            final SharedPreferences preferences = getSharedPreferences("MinhasPreferencias", MODE_PRIVATE);
            long ultimaExibicao = preferences.getLong("ultimaExibicaoCardAvaliar", 0);

            textViewMensagemAvaliar.setText(AdmobCurriculoFacil.MsgCardTelaGerarAvaliar);

            // Verificar se o cardView já foi exibido nos últimos 4 dias
            if (ultimaExibicao == 0 || System.currentTimeMillis() - ultimaExibicao >= 4 * 24 * 60 * 60 * 1000) {
                cardAvaliar.setVisibility(View.VISIBLE);

                // The time is written only on tap, so the card keeps appearing on each visit until
                // the user taps it.
                linearLayoutCardAvaliar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.fadeOutAnimation(cardAvaliar);

                        FragmentManager fm = getSupportFragmentManager();
                        AvaliacaoDialogFragment avaliacaoDialogFragment = AvaliacaoDialogFragment.newInstance("Avaliacao pelo cardlayout: flCardTelaGerarAvaliar");
                        avaliacaoDialogFragment.show(fm, "fragment_alert");

                        // Atualizar o tempo da última exibição
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("ultimaExibicaoCardAvaliar", System.currentTimeMillis());
                        editor.apply();
                    }
                });
            } else {
                cardAvaliar.setVisibility(View.GONE);
            }
        }else{
            cardAvaliar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends system back through vericarPedirAvaliacao instead of letting the activity close
     * directly.
     */
    public void onBackPressedNovo() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true /* habilitado por padrão */) {
            @Override
            public void handleOnBackPressed() {
                vericarPedirAvaliacao();
            }
        });
    }

    /**
     * The first back ever shows the rating dialog and records that in MinhasPreferencias without
     * finishing. Every later back calls finish, which also tries to show the interstitial.
     */
    public void vericarPedirAvaliacao(){
        SharedPreferences sharedPreferences = getSharedPreferences("MinhasPreferencias", MODE_PRIVATE);
        boolean foiExibido = sharedPreferences.getBoolean("dialogoJaExibido", false);

        if(!foiExibido){
            exibirDialogoAvaliacao();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("dialogoJaExibido", true);
            editor.apply();
        }else{
            this.finish();
        }
    }

    private void exibirDialogoAvaliacao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\nGostou do app? Ajude-nos avaliando com 5 estrelas na Play Store. Muito obrigado!");
        // Not cancelable, so the user must press a button; both buttons only close the dialog and
        // leave the activity open.
        builder.setCancelable(false);
        builder.setPositiveButton("Sim, quero!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Abrir a avaliação do aplicativo
                Utils.avaliarApp(context);
                // Fechar a caixa de diálogo
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Fechar a caixa de diálogo
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Offers three ways to print the birth date. The selected position, 0 to 2, goes to the
     * CvModelo constructors as tipoExibirDtNasc. Position 2 is preselected, and the row is shown
     * only when the candidate's age is above 0.
     */
    private void addComoExibirDataNascimento(){
        this.spinnerExibirDtNascimento = findViewById(R.id.spinnerExibirDtNascimento);

        LinearLayout linearLayoutShowDtNascimento = findViewById(R.id.linearLayoutShowDtNascimento);
        linearLayoutShowDtNascimento.setVisibility(View.GONE);

        // Without a candidate the row stays hidden and the spinner gets no adapter.
        if(candidato==null){
            return;
        }

        List valores = new ArrayList<>();

        valores.add(0, Utils.getCampoDataNascimento(candidato, 0, context, context.getString(R.string.cv_anos)));
        valores.add(1, Utils.getCampoDataNascimento(candidato, 1, context, context.getString(R.string.cv_idade)));
        valores.add(2, Utils.getCampoDataNascimento(candidato, 2, context, context.getString(R.string.cv_anos)));

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, valores);

        spinnerExibirDtNascimento.setAdapter(adapter);

        spinnerExibirDtNascimento.setSelection(2);

        if(candidato.getIdade() > 0){
            linearLayoutShowDtNascimento.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop so a task that finishes in the background skips its toast
        // and action dialog.
        visible = false;
        super.onStop();
    }

    /**
     * True between onResume and onStop; SynchGerarPDF.onPostExecute checks it before showing
     * anything.
     */
    private boolean visible = false;

    @Override
    protected void onResume() {
        visible = true;

        try{
            spinnerModelos.getSelectedItemPosition();
        }catch(Exception e){

        }

        // The model adapter is rebuilt on every resume so the rows pick up Configuracao flags and
        // videos watched since the last render. statusSpinnerAtual then restores the previous
        // choice.
        this.spinnerModelos     = findViewById(R.id.spinnerModelos);
        myAdapterModelos = new MyAdapterModelos(this, R.layout.spinne_modelos_row, strings);
        spinnerModelos.setAdapter(myAdapterModelos); // Set the custom adapter to the spinner

        spinnerModelos.setSelection(statusSpinnerAtual);

        this.spinnerModelos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                statusSpinnerAtual = position;
                // Changing the model resets the page break to the blank entry.
                spinnerQuebraDePagina.setSelection(0);

                // Positions 13 and 14 are models 14 and 15, the only ones that read
                // radioGroupCoresModelo, so the dark-color panel fades in just for them.
                if(position == 13 || position == 14){
                    Utils.fadeInAnimation(linearLayoutCoresModelosEscuro, 1500L);
                }else{
                    linearLayoutCoresModelosEscuro.setVisibility(View.GONE);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(isShowDialogShareOrRate) {
            Random random = new Random();
            random.nextInt(6);
            isShowDialogShareOrRate = false;
        }

        // If no interstitial manager exists yet, one is created; otherwise a new load starts when
        // no ad is ready, so one can be loaded by the time finish runs.
        if(AdmobCurriculoFacil.showAnuncio){
            //RECARREGAR O ANUNCIO
            if(interstitialManager == null){
                if(AdmobCurriculoFacil.debug){
                    Log.i("admobAnuncio2", "OnReume Objeto é null "+this.getClass().getSimpleName());
                }

                interstitialManager = new InterstitialManagerCurriculoFacil("admobAnuncio2", this.getClass().getSimpleName(), this);
            }else{
                //verifica se o intersticial está carregado
                if(!interstitialManager.existAnuncioCarregado()){
                    if(AdmobCurriculoFacil.debug){
                        Log.i("admobAnuncio2", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+this.getClass().getSimpleName());
                    }

                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }

        super.onResume();
    }

    @Override
    public void finish() {
        // The screen finishes first, then a loaded interstitial is shown. Every path that closes
        // through finish, including the back handling, can therefore show an ad.
        super.finish();

        chamarIntersticialShow();
    }

    public void chamarIntersticialShow(){
        if(AdmobCurriculoFacil.showAnuncio) {
            if (interstitialManager != null && interstitialManager.existAnuncioCarregado()) {
                interstitialManager.showAnuncio();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog belongs to this activity's window, so it is cancelled before the
        // activity is destroyed.
        if(progressDialogPDF!=null) {
            progressDialogPDF.cancel();
        }
        super.onDestroy();
    }

    //PREMIADO

    public RewardedAd getAnuncioPremiadoCarregado(){
        // Prefers the Alto ad and then the other unit. Null means neither has loaded, and the
        // callers then build the PDF without a video.
        if(mRewardedVideoAdAlto != null){
            return mRewardedVideoAdAlto;
        }else if(mRewardedVideoAd != null){
            return mRewardedVideoAd;
        }else{
            return null;
        }
    }

    /**
     * Loads the ad_premiado_2 rewarded unit. When its ad closes, the PDF is built for
     * curriculoPremiado and index_modelo, as active if the reward was earned, and a fresh ad is
     * requested.
     */
    public void addAnuncioPremiado(){
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, AdmobCurriculoFacil.ad_premiado_2, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, loadAdError.getMessage());
                // A failed load leaves this slot empty, so getAnuncioPremiadoCarregado can only
                // return the Alto ad or null.
                mRewardedVideoAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {

                mRewardedVideoAd = rewardedAd;

                Log.d(TAG, "Ad was loaded.  mRewardedVideoAd" );
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();

                        // flAssistiuVideo is set by the reward listener, which fires before the ad
                        // is dismissed. The model position is recorded so the spinner and later
                        // requests treat it as unlocked.
                        if(flAssistiuVideo) {
                            isPremiado = true;
                            listModelosAssistidoPremiado.add(""+index_modelo);
                            new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo).execute();

                            Toast.makeText(context, getString(R.string.curriculo_ativado_porque_assistiu_video), Toast.LENGTH_SHORT).show();

                            addAnuncioPremiado();
                            flVideoPremiadoAutoload = false;
                        }else{
                            // Closing without earning the reward still builds the PDF, as the
                            // demonstration version.
                            isPremiado = false;
                            new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo).execute();
                            //chamar reload
                            flVideoPremiadoAutoload = false;

                            addAnuncioPremiado();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                        super.onAdClicked();
                    }
                });
            }
        });
    }

    /**
     * Loads the ad_premiado_1 rewarded unit. On failure it chains to addAnuncioPremiado so the
     * second unit can serve instead.
     */
    public void addAnuncioPremiadoAlto(){
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, AdmobCurriculoFacil.ad_premiado_1, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, loadAdError.getMessage());
                mRewardedVideoAdAlto = null;

                addAnuncioPremiado();
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {

                mRewardedVideoAdAlto = rewardedAd;

                Log.d(TAG, "Ad was loaded. mRewardedVideoAdAlto" );
                mRewardedVideoAdAlto.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        super.onAdDismissedFullScreenContent();

                        if(flAssistiuVideo) {
                            isPremiado = true;

                            // Watching for model 1, 2 or 3 marks the free offer as used, so
                            // actionViewPDF no longer offers the direct video for position 0.
                            if(curriculoPremiado.equals(modelo_cv+" 1") || curriculoPremiado.equals(modelo_cv+" 2") || curriculoPremiado.equals(modelo_cv+" 3")){
                                jaAssistiuVideoPremiadoGratuido123 = true;
                            }

                            listModelosAssistidoPremiado.add(""+index_modelo);
                            new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo).execute();

                            Toast.makeText(context, getString(R.string.curriculo_ativado_porque_assistiu_video), Toast.LENGTH_SHORT).show();

                            // The shown ad is dropped before the reload, so
                            // getAnuncioPremiadoCarregado will not return an ad that was already
                            // displayed while the new one loads.
                            if(mRewardedVideoAdAlto != null){
                                mRewardedVideoAdAlto = null;
                            }

                            addAnuncioPremiadoAlto();
                            flVideoPremiadoAutoload = false;
                        }else{
                            isPremiado = false;
                            new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo).execute();
                            //chamar reload
                            flVideoPremiadoAutoload = false;

                            mRewardedVideoAdAlto = null;
                            addAnuncioPremiadoAlto();
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdClicked() {
                        // Called when ad is clicked.
                        super.onAdClicked();
                    }
                });
            }
        });
    }
    //PREMIADO

    public void actionViewPDF(View view){

        // Maps the checked font button to a name for the PDF; with no button checked the method
        // stops before anything is built. Calibri is passed as the absolute form of the relative
        // path assets/Calibri.ttf.
        int checkedRadioButtonId = radioGroupFont.getCheckedRadioButtonId();
        if (checkedRadioButtonId == -1) {
            Toast.makeText(context, "Selecione um tipo de fonte", Toast.LENGTH_SHORT).show();
            return;
        } else if (checkedRadioButtonId == R.id.radioFontHelvetica) {
            fontSelected = "Helvetica";
        }else if (checkedRadioButtonId == R.id.radioFontCourier) {
            fontSelected = "Courier";
        }else if (checkedRadioButtonId == R.id.radioFontTimes) {
            fontSelected = "Times";
        } else if (checkedRadioButtonId == R.id.radioTypeCalibri) {
            fontSelected = new File("assets/Calibri.ttf").getAbsoluteFile().toString();
        }

        // The selected label, such as modelo_cv plus " 3", is what SynchGerarPDF compares. The
        // position goes into index_modelo and the watched list.
        final String id_modelo = this.spinnerModelos.getSelectedItem().toString();
        index_modelo = spinnerModelos.getSelectedItemPosition();

        this.spinnerModelos.getSelectedItemPosition();
        this.spinnerColors.getSelectedItemPosition();
        int selectModelo = this.spinnerModelos.getSelectedItemPosition();

        //QUEBRAR PAGINA
        TopicoUsuario topicoUsuarioSpinner = (TopicoUsuario)this.spinnerQuebraDePagina.getSelectedItem();
        // A null selection gives 0; otherwise the chosen topic's id marks where the PDF breaks the
        // page.
        id_topico_quebra_linha = topicoUsuarioSpinner != null ? topicoUsuarioSpinner.getIdTopico() : 0;

        // Gate off: build right away, where doInBackground forces isPremiado to true, and show a
        // loaded interstitial.
        if(!AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo)
        {
            new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();

            chamarIntersticialShow();
        }else if(AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo && selectModelo == 0 && !jaAssistiuVideoPremiadoGratuido123 && Utils.isOnline(context) && this.mRewardedVideoAdAlto != null) {

            // This branch is reached for position 0 only when the user is online, the free offer
            // has not been used and the Alto ad is loaded. "Yes" plays the video, and the reward
            // listener stores the model label; the build then starts in the ad's dismiss callback.
            // "No" builds the demonstration version.
            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert).setTitle("").setMessage(getString(R.string.vc_pode_ativar_assistindo_video))
                    .setPositiveButton(getString(R.string.sim_quero_assistir_ativar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            RewardedAd mRewardedVideoAd = getAnuncioPremiadoCarregado();

                            if (mRewardedVideoAd != null) {
                                mRewardedVideoAd.show(TelaGerarCvPDFActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                        Log.d(TAG, "The user earned the reward.");
                                        rewardItem.getAmount();
                                        rewardItem.getType();

                                        flAssistiuVideo = true;
                                        curriculoPremiado = id_modelo;
                                    }
                                });
                            } else {
                                // No ad is ready when the button is tapped, so the Alto unit
                                // reloads and the PDF is built with whatever isPremiado holds at
                                // that moment.
                                curriculoPremiado = id_modelo;

                                addAnuncioPremiadoAlto();
                                flVideoPremiadoAutoload = false;

                                new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();
                            }
                        }

                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining clears the static flag, so this build is marked as
                            // demonstration.
                            isPremiado = false;
                            new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }else{
            // Gate on, other cases: a model already unlocked by video is generated as active.
            // Otherwise an online user gets the offer dialog, and an offline user gets only a toast.
            if(listModelosAssistidoPremiado.contains(""+selectModelo)){
                // A model already unlocked by a video during this activity is built as active
                // without asking again.
                isPremiado = true;
                new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();
            }else if(selectModelo == 0 || selectModelo == 1 || selectModelo == 2 || selectModelo == 3 || selectModelo == 4
                    || selectModelo == 5|| selectModelo == 6 || selectModelo == 7|| selectModelo == 8 || selectModelo == 9
                    || selectModelo == 10 || selectModelo == 11 || selectModelo == 12 || selectModelo == 13
                    || selectModelo == 14){

                // The position test above covers every index of the 15-row model spinner. Here the
                // positive button is the decline and the negative button plays the video. The
                // neutral button opens a store listing through a market URI.
                if(Utils.isOnline(context)){
                    //dialog comprar ou ver premiado
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert).setTitle("").setMessage(getString(R.string.vc_pode_ativar_assistindo_video))
                    .setPositiveButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isPremiado = false;
                            new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();
                        }
                    })
                    .setNegativeButton(getString(R.string.sim_quero_assistir_ativar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                                RewardedAd mRewardedVideoAd = getAnuncioPremiadoCarregado();

                                if(mRewardedVideoAd != null)
                                {
                                    mRewardedVideoAd.show(TelaGerarCvPDFActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {
                                            Log.d(TAG, "The user earned the reward.");
                                            rewardItem.getAmount();
                                            rewardItem.getType();

                                            flAssistiuVideo = true;
                                        }
                                    });

                                    // Set right after show returns, before the video ends, so the
                                    // dismiss callback knows which label to build.
                                    curriculoPremiado = id_modelo;
                                }else
                                {
                                    //tentar recarregar
                                    curriculoPremiado = id_modelo;

                                    // With no loaded ad, a reload starts and this model is built
                                    // as active anyway.
                                    addAnuncioPremiado();

                                    isPremiado = true;

                                    new SynchGerarPDF(curriculoPremiado, EMAIL_ACTION_DIALOG, index_modelo).execute();
                                }
                        }
                    }).setNeutralButton(R.string.btn_comprar, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("market://details?id=br.com.msapp.mycurriculumvitae");
                            Intent myAppLinkToMarket = new Intent( Intent.ACTION_VIEW, uri);
                            startActivity( myAppLinkToMarket );
                        }
                    })
                     .setIcon(android.R.drawable.ic_dialog_alert).show();
                }else{
                    // Offline users get only this toast and no PDF, since the video cannot load.
                    Toast.makeText(context, getString(R.string.necessario_internet_video_premiado), Toast.LENGTH_SHORT).show();
                }
            }else{
                new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG, index_modelo).execute();
            }
        }
    }

    /**
     * Same font mapping as actionViewPDF, but without the ad gate. The one-argument task leaves
     * tipo_action at 0, so onPostExecute only closes the progress dialog or shows an error.
     */
    private void gerarCurriculo(){

        int checkedRadioButtonId = radioGroupFont.getCheckedRadioButtonId();
        if (checkedRadioButtonId == -1) {
            Toast.makeText(context, "Selecione um tipo de fonte", Toast.LENGTH_SHORT).show();
            return;
        } else if (checkedRadioButtonId == R.id.radioFontHelvetica) {
            fontSelected = "Helvetica";
        }else if (checkedRadioButtonId == R.id.radioFontCourier) {
            fontSelected = "Courier";
        }else if (checkedRadioButtonId == R.id.radioFontTimes) {
            fontSelected = "Times";
        } else if (checkedRadioButtonId == R.id.radioTypeCalibri) {
            fontSelected = new File("assets/Calibri.ttf").getAbsoluteFile().toString();
        }

        final String id_modelo = this.spinnerModelos.getSelectedItem().toString();

        new SynchGerarPDF(id_modelo).execute();
    }

    /**
     * Builds the path as the app's external files directory, then Configuracao.DIR_CURRICULO, then
     * the candidate's file name. Viewing, sharing and the Downloads copy all read this file, and
     * whether it exists is not checked here.
     */
    public File getFileCV_PDF(){
        String path = context.getExternalFilesDir(null).getAbsolutePath()  +"/"+ Configuracao.DIR_CURRICULO;

        File newFile = new File(path, candidato.getNome_cv_file());

        return newFile;
    }

    void openPdf() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        File file2 = getFileCV_PDF();

        // A missing file is reported through ServidorFuncService with its path, but the open
        // attempt still goes ahead.
        if(!file2.exists()){
            Intent serviceIntent = new Intent(context, ServidorFuncService.class);
            serviceIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
            serviceIntent.putExtra("mensagem", "Curriculo gratis:: Não foi possível obter o cv : "+file2.getAbsoluteFile());
            context.startService(serviceIntent);
        }

        try {
            Log.i("UP23", "Vai conseguir???.... ");

            // The authority string must match the app's declared FileProvider, and the read grant
            // lets the external viewer open the content URI.
            intent.setDataAndType(FileProvider.getUriForFile(context, "br.mivelio.curriculoprofissionalfacil.provider", file2), "application/pdf");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } catch (Exception e) {
            //abrir o leitor interno do app
            Intent intent2 = new Intent(context, PdfViewerActivity.class);
            intent2.putExtra("candidato", this.candidato);
            startActivity(intent2);
            Utils.sendEmailParaMim(context, "Erro ao abrir PDF", "Esse celular não tem um leitor de PDF.");
            Log.i("UP23", "deu erro.... "+e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gerador_pdf, menu);
        // Inflates the generator menu before the default handling adds anything.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_cv_pdf_enviar_email) {
            // Starts the background build and opens the cover-letter form at once, without waiting
            // for the PDF to finish.
            gerarCurriculo();
            intentApresentacao();

            return true;
        }else if(id == R.id.action_cv_pdf_visualizar_cv){
            // Goes through the same font check and ad gate as the generate button, passing a null
            // view.
            actionViewPDF(null);

            return true;
        }else if(id == R.id.action_cv_comprar_menu){
            Uri uri = Uri.parse("market://details?id=br.com.msapp.mycurriculumvitae");
            Intent myAppLinkToMarket = new Intent( Intent.ACTION_VIEW, uri);
            startActivity( myAppLinkToMarket );

            return true;
        }else if(id == R.id.action_cv_conf_avaliar){
            if(Utils.isOnline(context))
            {
                // The time and flag are recorded only when the rating page is actually opened
                // online.
                this.dateInicioAvaliar = new Date();
                this.flAvaliarApp = true;

                Utils.avaliarApp(context);
            }else{
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            }

            return true;
        }else if(id == android.R.id.home){

            // Up navigation shares the back-press rating check, so it may show the dialog instead
            // of leaving.
            vericarPedirAvaliacao();

            return true;
        }

        // Unknown items are also reported as handled.
        return true;
    }

    /**
     * Shares the PDF with ACTION_SEND through a chooser, attaching the FileProvider URI with a
     * read grant. With isWhatsApp set, the intent is limited to the messaging package checked
     * before the call.
     */
    private void sendEmail(boolean isWhatsApp) {

        try{
            File file = getFileCV_PDF();

            Uri path = FileProvider.getUriForFile(context, "br.mivelio.curriculoprofissionalfacil.provider", file);

            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            emailIntent.putExtra(Intent.EXTRA_EMAIL, "contato@app.example");

            if(isWhatsApp){
                emailIntent.setPackage("com.whatsapp");
            }

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.gerador_assunto));
            emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.gerador_corpo));

            emailIntent.setType("application/pdf");

            // the attachment
            emailIntent.putExtra(Intent.EXTRA_STREAM, path);

            // Started for a result with request code 0, which onActivityResult does not act on.
            startActivityForResult(Intent.createChooser(emailIntent, "Send email using:"), 0);
        }catch(Exception e) {
            // A toast appears only in the package-restricted case; a failed general share gives no
            // message.
            if(isWhatsApp){
                Toast.makeText(context, getString(R.string.whatsapp_no_install), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the candidate to the cover-letter form; this runs from the menu and from item 1 of
     * the action list.
     */
    public void intentApresentacao(){
        Intent intent2 = new Intent(context, CartaDeApresentacaoFormActivity.class);
        intent2.putExtra("candidato", candidato);
        startActivity(intent2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the dictionary request is handled; its text becomes the checkbox caption and the
        // checkbox is ticked so the PDF includes it.
        if(requestCode == REQ_DICIONARIO_EDIT){
            if(resultCode == RESULT_OK){
                String novoTexto = data.getStringExtra("RESULT_COMBO_DICIONARIO");

                this.checkBoxShowCurriculumVitae.setText(novoTexto);

                this.checkBoxShowCurriculumVitae.setChecked(true);
            }
        }
    }

    /**
     * Finishes the Downloads copy that was waiting on the storage permission request started from
     * the action list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePdf(context); // Permissão concedida, salva o PDF
            } else {
                Toast.makeText(this, "A permissão é necessária para salvar o PDF.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code shared by requestPermissions in onPostExecute and the check in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 3468;

    /**
     * Copies the generated PDF into the public Downloads folder on the executor thread and posts
     * the result toast to the main looper.
     */
    private void savePdf(Context context) {

        executorService.execute(() -> {
            // Reads through the app's FileProvider URI instead of opening the private file path
            // directly.
            Uri uri = FileProvider.getUriForFile(context, "br.mivelio.curriculoprofissionalfacil.provider", getFileCV_PDF());
            // Verificar se o armazenamento externo está disponível
            if (isExternalStorageWritable()) {

                // The candidate's file name is reused, so saving again overwrites the earlier copy
                // in Downloads.
                String fileName = this.candidato.getNome_cv_file(); // Nome específico do arquivo

                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadsDir, fileName);

                try {

                    byte[] buffer;
                    try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                        // The buffer is sized from available() and filled by one read, so the
                        // whole PDF is held in memory before it is written.
                        buffer = new byte[inputStream.available()];
                        inputStream.read(buffer);
                    }

                    // Grava o conteúdo na pasta Downloads
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(buffer);
                    }

                    // Notificar o sistema de mídia sobre o novo arquivo
                    notifyMediaScanner(context, file);

                    // Atualizar a interface do usuário na thread principal
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Toast.makeText(context, "PDF salvo com sucesso em Downloads.", Toast.LENGTH_SHORT).show();
                    });
                } catch (IOException e) {
                    // Both read and write errors end here and become the error toast on the main
                    // thread.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Toast.makeText(context, "Erro ao salvar o PDF.", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    private boolean isExternalStorageWritable() {
        // Returns true only for MEDIA_MOUNTED; read-only and removed states count as not writable.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private void notifyMediaScanner(Context context, File file) {
        // Broadcasts a scan request for the new file URI so media and file apps list the copy.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds one PDF per run. onPreExecute shows the progress dialog, doInBackground picks the
     * CvModelo class by label, and onPostExecute closes the dialog and runs the follow-up chosen
     * by tipo_action.
     */
    protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {

        String id_modelo;
        Integer[] icons;
        String[] itemsNome;
        /**
         * Result handed from doInBackground to onPostExecute; mensagem holds the exception message
         * shown on failure.
         */
        boolean fl_status = false;
        String mensagem = "";
        int index_modelo;

        int tipo_action;

        /**
         * Leaves tipo_action at 0, so the task builds the file but opens nothing afterwards.
         */
        public SynchGerarPDF(String id_modelo) {
            this.id_modelo  = id_modelo;
        }

        public SynchGerarPDF(String id_modelo, int tipo_action, int index_modelo) {
            this.id_modelo  = id_modelo;
            this.tipo_action = tipo_action;
            this.index_modelo = index_modelo;
        }

        @Override
        protected Void doInBackground(Intent... params) {

            // With the gate off every model counts as active, whatever the ad callbacks set
            // earlier.
            if(!AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo){
                isPremiado = true;
            }

            // Size comes from the radio group: small 10, medium 12, large 14, and 12 when none of
            // those is checked.
            final int fontCV = radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontSmall ? 10 : radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontMedium ? 12 : radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontLarge ? 14: 12;
            final boolean isFoto = checkBoxShowFoto.isChecked();
            final boolean isAssinatura = checkBoxIsAssinatura.isChecked();

            // The color spinner position indexes objectsColorsCV, which has one entry per spinner
            // row.
            final BaseColor baseColor = (BaseColor)objectsColorsCV[spinnerColors.getSelectedItemPosition()];
            final boolean isItalico = checkBoxFonteItalico.isChecked();
            // Position 0, 1 or 2 from the birth-date spinner; addComoExibirDataNascimento
            // preselects 2.
            final int tipoExibirDtNasc = spinnerExibirDtNascimento.getSelectedItemPosition();
            final boolean isShowCaixaAltaTopico = checkBoxCaixaAltaTopico.isChecked();

            try {
                // Matches the full label text. Each branch builds one model with the same
                // arguments, sets that model's Configuracao flag from isPremiado, and writes the
                // file with criarCurriculo. A label that matches no branch builds nothing and
                // still reports success.
                if(id_modelo.equals(modelo_cv+" 1")){
                    CvModelo1 cv = new CvModelo1(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO ATIVO
                    Configuracao.isModeloAtivo1 = isPremiado;

                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 2")){
                    CvModelo2 cv = new CvModelo2(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 2
                    Configuracao.isModeloAtivo2 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 3")){
                    CvModelo3 cv = new CvModelo3(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 3
                    Configuracao.isModeloAtivo3 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 4")){
                    CvModelo4 cv = new CvModelo4(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    // Model 4 sets fl_bonus instead of fl_autorizacao_europeu.
                    cv.fl_bonus = true;

                    //MODELO 4
                    Configuracao.isModeloAtivo4 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 5")){
                    CvModelo5 cv = new CvModelo5(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 5
                    Configuracao.isModeloAtivo5 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 6")){
                    CvModelo6 cv = new CvModelo6(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 6
                    Configuracao.isModeloAtivo6 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 7")){
                    CvModelo7 cv = new CvModelo7(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 7
                    Configuracao.isModeloAtivo7 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 8")){
                    CvModelo8 cv = new CvModelo8(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 8
                    Configuracao.isModeloAtivo8 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 9")){
                    CvModelo9 cv = new CvModelo9(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 9
                    Configuracao.isModeloAtivo9 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 10")){
                    CvModelo10 cv = new CvModelo10(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 10
                    Configuracao.isModeloAtivo10 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 11")){
                    // Here the flag is set before the object is built; it is still set before
                    // criarCurriculo, as in the other branches.
                    Configuracao.isModeloAtivo11 = isPremiado;
                    //MODELO 11
                    CvModelo11 cv = new CvModelo11(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 12")){
                    CvModelo12 cv = new CvModelo12(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 12
                    Configuracao.isModeloAtivo12 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 13")){
                    CvModelo13 cv = new CvModelo13(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    //MODELO 13
                    Configuracao.isModeloAtivo13 = isPremiado;
                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 14")){
                    // The checked radio id is an index into baseColorDark because
                    // addCoresCurriculoEscuro assigns ids 0 to 14. For example, id 3 picks 183,
                    // 28, 28 for the bar.
                    int cor_select = radioGroupCoresModelo.getCheckedRadioButtonId();
                    //MODELO 14
                    CvModelo14 cv = new CvModelo14(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    cv.setBaseColorBarra((BaseColor)baseColorDark[cor_select]);

                    Configuracao.isModeloAtivo14 = isPremiado;

                    cv.criarCurriculo();
                }else if(id_modelo.equals(modelo_cv+" 15")){
                    // Same bar-color lookup as model 14, from the same radio group.
                    int cor_select = radioGroupCoresModelo.getCheckedRadioButtonId();
                    //MODELO 15
                    CvModelo15 cv = new CvModelo15(context, candidato, fontSelected, isFoto, fontCV, baseColor, checkBoxShowCurriculumVitae.isChecked(), isAssinatura, isItalico, 1, tipoExibirDtNasc, id_topico_quebra_linha, espacamento_linha, isShowCaixaAltaTopico);
                    cv.fl_autorizacao_europeu = false;

                    cv.setBaseColorBarra((BaseColor)baseColorDark[cor_select]);

                    Configuracao.isModeloAtivo14 = isPremiado;

                    cv.criarCurriculo();
                }

                // After the build, all fourteen flags are reset: to true with the gate off and to
                // false with it on. A flag set from isPremiado therefore lasts for this one build,
                // and the spinner status shown afterwards follows the reset value.
                if(!AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo){
                    Configuracao.isModeloAtivo1 = true;
                    Configuracao.isModeloAtivo2 = true;
                    Configuracao.isModeloAtivo3 = true;
                    Configuracao.isModeloAtivo4 = true;
                    Configuracao.isModeloAtivo5 = true;
                    Configuracao.isModeloAtivo6 = true;
                    Configuracao.isModeloAtivo7 = true;
                    Configuracao.isModeloAtivo8 = true;
                    Configuracao.isModeloAtivo9 = true;
                    Configuracao.isModeloAtivo10 = true;
                    Configuracao.isModeloAtivo11 = true;
                    Configuracao.isModeloAtivo12 = true;
                    Configuracao.isModeloAtivo13 = true;
                    Configuracao.isModeloAtivo14 = true;
                }else {
                    Configuracao.isModeloAtivo1 = false;
                    Configuracao.isModeloAtivo2 = false;
                    Configuracao.isModeloAtivo3 = false;
                    Configuracao.isModeloAtivo4 = false;
                    Configuracao.isModeloAtivo5 = false;
                    Configuracao.isModeloAtivo6 = false;
                    Configuracao.isModeloAtivo7 = false;
                    Configuracao.isModeloAtivo8 = false;
                    Configuracao.isModeloAtivo9 = false;
                    Configuracao.isModeloAtivo10 = false;
                    Configuracao.isModeloAtivo11 = false;
                    Configuracao.isModeloAtivo12 = false;
                    Configuracao.isModeloAtivo13 = false;
                    Configuracao.isModeloAtivo14 = false;
                }

                // Reached only when no exception was thrown, including when no branch matched.
                fl_status = true;
            } catch (Exception e) {
                // Any exception from the model classes ends here, and its message, which may be
                // null, becomes the failure toast.
                mensagem = e.getMessage();
                fl_status = false;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and cancelable; stored in the activity field so onPostExecute and
            // onDestroy can close it.
            progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.gerador_aguarde), getResources().getString(R.string.gerador_gerando), true, true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Cancelled only if still showing, since the user may already have dismissed it.
            if (progressDialogPDF.isShowing())
                progressDialogPDF.cancel();

            if (fl_status) {

                // Only the DIALOG code shows the action list. SEND and VIEW open the PDF directly,
                // and 0 does nothing further.
                if (this.tipo_action == EMAIL_ACTION_DIALOG) {

                    // visible is false after onStop, so neither this toast nor the dialog below
                    // appears on a screen that is no longer shown.
                    if(visible) {
                        Toast.makeText(context, getResources().getString(R.string.gerador_gerado_sucesso), Toast.LENGTH_SHORT).show();
                    }

                    // Labels and icons are parallel arrays, and the click index follows this
                    // order: 0 view, 1 cover-letter form, 2 rating, 3 messaging share, 4 Downloads
                    // copy.
                    itemsNome = new String[]{
                            getResources().getString(R.string.gerador_visualizar_cv),
                            getResources().getString(R.string.gerador_send_cv_email),
                            getResources().getString(R.string.menu_action_avaliacao),
                            "WhatsApp", "Salvar na pasta Downloads"
                    };
                    icons = new Integer[]{
                            R.drawable.ic_feature_search_300_40px,
                            R.drawable.ic_attach_email_300_40px,
                            R.drawable.ic_thumb_up_300_40px,
                            R.drawable.whatsapp_logo,
                            R.drawable.ic_download_400_40px
                    };

                    ArrayAdapterWithIcon adapter = new ArrayAdapterWithIcon(context, itemsNome, icons);

                    AlertDialog.Builder alert = new AlertDialog.Builder(TelaGerarCvPDFActivity.this).setTitle(getResources().getString(R.string.gerador_complete_acao));

                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

                    alert.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                openPdf();

                                // Sets the static flag that onResume checks and clears when the
                                // user returns.
                                isShowDialogShareOrRate = true;
                            } else if (which == 1) {
                                intentApresentacao();

                                isShowDialogShareOrRate = true;
                            }else if (which == 2) {
                                getPackageName();
                                // Opens the rating fragment through the same online check as the
                                // screen's own button.
                                onClickAvaliarApp(null);
                            }else if(which == 3){

                                // Falls back to the general share chooser when the messaging
                                // package is not installed.
                                if(Utils.isAppInstalled(context, "com.whatsapp"))
                                {
                                    sendEmail(true);
                                }else{
                                    sendEmail(false);
                                }

                            }else if(which == 4){
                                // Verifica a versão do Android para decidir se a permissão precisa ser pedida
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // From API 33 no write permission is requested. From API 23 to
                                    // 32 the permission is checked and, if missing, requested;
                                    // savePdf then runs from onRequestPermissionsResult. Below 23
                                    // the permission is granted at install.
                                    Log.i("UP20", "maior que 32...");
                                    savePdf(context);
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                    if (ContextCompat.checkSelfPermission(TelaGerarCvPDFActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        // Permissão já concedida
                                        Log.i("UP20", "Permissão já concedida");
                                        savePdf(context);
                                    } else {
                                        Log.i("UP20", "Solicita a permissão ao usuário");
                                        // Solicita a permissão ao usuário
                                        ActivityCompat.requestPermissions(TelaGerarCvPDFActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                REQUEST_STORAGE_PERMISSION);
                                    }
                                } else {
                                    // Versões do Android abaixo de 6.0 não precisam da solicitação em tempo de execução
                                    Log.i("UP20", "Versões anteriores ao Android 6.0 não precisam de solicitação em tempo de execução");
                                    savePdf(context);
                                }

                            }
                        }
                    });

                    AlertDialog alertDialog = alert.create();

                    if (visible) {
                        alertDialog.show();
                    }

                } else if (this.tipo_action == EMAIL_ACTION_SEND) {
                    openPdf();
                } else if (this.tipo_action == EMAIL_ACTION_VIEW) {
                    openPdf();
                    isShowDialogShareOrRate = true;
                }
            } else {
                // A failed build shows only the exception message and opens nothing.
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Required by the rating dialog's listener interface; this screen has nothing to do when it is
     * called.
     */
    @Override
    public void onFragmentInteractionAvaliar(String rumo) {
    }

    /**
     * Draws every model row, closed or in the dropdown, from the same layout with a label, a
     * status line and a preview image.
     */
    public class MyAdapterModelos extends ArrayAdapter<String> {
        public MyAdapterModelos(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        /**
         * Inflates a new row on every call instead of reusing convertView, so each render reads
         * the current flags and watched list.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinne_modelos_row, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.company);
            TextView textViewInfo = mySpinner.findViewById(R.id.textViewInfo);

            main_text.setText(strings[position]);

            TextView sub_text = mySpinner.findViewById(R.id.sub);

            // The info view is hidden on every row.
            textViewInfo.setVisibility(View.GONE);
            // Positions 0 to 10 show active in blue or demonstration in red from Configuracao
            // flags 1 to 11. Positions 11 to 14 show their subs text with the layout's default
            // color.
            if(position == 0) {
                if (Configuracao.isModeloAtivo1) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 1){
                if (Configuracao.isModeloAtivo2) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 2){
                if (Configuracao.isModeloAtivo3) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 3){
                if (Configuracao.isModeloAtivo4) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 4){
                if (Configuracao.isModeloAtivo5) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 5){
                if (Configuracao.isModeloAtivo6) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 6){
                if (Configuracao.isModeloAtivo7) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 7){
                if (Configuracao.isModeloAtivo8) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 8){
                if (Configuracao.isModeloAtivo9) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 9){
                if (Configuracao.isModeloAtivo10) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 10){
                if (Configuracao.isModeloAtivo11) {
                    sub_text.setText(getResources().getString(R.string.geradorcv_modelo_ativo));
                    sub_text.setTextColor(Color.BLUE);
                } else {
                    sub_text.setText(getResources().getString(R.string.gerador_demostracao_cv));
                    sub_text.setTextColor(Color.RED);
                }
            }else if(position == 11){
                sub_text.setText(subs[position]);
            }else if(position == 12){
                sub_text.setText(subs[position]);
            }else if(position == 13){
                sub_text.setText(subs[position]);
            }else if(position == 14){
                sub_text.setText(subs[position]);
            }else{
                sub_text.setText(subs[position]);
            }

            // A model unlocked by a video replaces the status with the unlocked message in green.
            if(listModelosAssistidoPremiado.contains(""+position)){
                sub_text.setText(getResources().getString(R.string.curriculo_ativado_porque_assistiu_video));
                sub_text.setTextColor(Color.parseColor("#28a745"));
            }

            // With the gate off the status line is hidden, since every model is built as active.
            if(!AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo){
                sub_text.setVisibility(View.GONE);
            }

            ImageView imageModelo = mySpinner.findViewById(R.id.image);

            // Glide loads the preview by position into the row's image view; arr_images must cover
            // every spinner position.
            Glide
                    .with(context)
                    .load(arr_images[position])
                    .into(imageModelo);

            return mySpinner;
        }
    }

    /**
     * Each row shows the same caption tinted, and a bar filled, with objectsColors at that
     * position; the strings handed to the adapter are never displayed.
     */
    public class MyAdapterColors extends ArrayAdapter<String> {
        public MyAdapterColors(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }
        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinne_colors_row, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.company);
            // The caption comes from a resource; the position only chooses the color.
            main_text.setText(getString(R.string.cor_da_fonte));

            main_text.setTextColor((Integer)objectsColors[position]);

            LinearLayout linearLayout = mySpinner.findViewById(R.id.linearLayout1);
            linearLayout.setBackgroundColor((Integer)objectsColors[position]);

            return mySpinner;
        }
    }

    /**
     * Adds a left icon to each select_dialog_item row. images must have at least as many entries
     * as items, matched by position.
     */
    public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

        private List<Integer> images;

        public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = images;
        }

        public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
            super(context, android.R.layout.select_dialog_item, items);
            // The array constructor wraps the icons as a list so both constructors share the same
            // lookup.
            this.images = Arrays.asList(images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0,
                    0, 0);
            // 12 dp converted to pixels for the device; at a density factor of 2 this is 24 px.
            textView.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            getContext().getResources().getDisplayMetrics()));

            return view;
        }

    }

    public void onClickAvaliarApp(View view){
        // Requires a connection before showing the rating fragment and shows a toast otherwise.
        if(Utils.isOnline(context)){
            addDialogAvaliar("Tela: onClickAvaliarApp GeradorPDF");
        }else{
            Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void addDialogAvaliar(String dados) {
        FragmentManager fm = getSupportFragmentManager();
        AvaliacaoDialogNewFragment avaliacaoDialogNewFragment = AvaliacaoDialogNewFragment.newInstance(dados);

        // Errors from show, such as an IllegalStateException when the state is already saved, are
        // swallowed, so the tap simply does nothing.
        try {
            avaliacaoDialogNewFragment.show(fm, "fragment_alert");
        }catch(Exception e){

        }
    }

    //FUNC UPDATE ASSINATURA
    public void onClickUpdateAssinatura(View view){

        LayoutInflater inflater = LayoutInflater.from(this); // Obtém o layout

        View v = inflater.inflate(R.layout.dialog_edit, null); // Inflará o layout

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);

        final EditText editLabel = v.findViewById(R.id.editTextDialog);
        editLabel.setText(candidato.getAss_cv_local_data());

        TextView textViewMensagem = v.findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewMensagem.setText(getResources().getString(R.string.alteracao_assinatura));

        // OK applies the text to the candidate and the label. A blank entry is replaced by "city,
        // date" and saved only when the candidate has a city, as in onCreate. Any other text is
        // saved at once.
        builder.setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String stringLabel = (editLabel.getText().toString());

                editLabel.setText(stringLabel);
                candidato.setAss_cv_local_data(stringLabel);
                textViewAssinatura.setText(stringLabel);

                //atualizar o banco de dados
                if(stringLabel.trim().equals("")){
                    String local_textAssinatura = candidato.getAss_cv_local_data();

                    String nomeCidade = "";

                    if (candidato.getEndereco_cidade() != null && !candidato.getEndereco_cidade().equals("")) {
                        nomeCidade = candidato.getEndereco_cidade()+", ";
                    }else{
                        nomeCidade = getResources().getString(R.string.usuario_label_endereco_cidade)+", ";
                    }

                    local_textAssinatura = nomeCidade+Utils.getDataAtual();

                    textViewAssinatura.setText(local_textAssinatura);
                    candidato.setAss_cv_local_data(local_textAssinatura);

                    //GRAVAR NO BANCO DE DADOS
                    if (candidato.getEndereco_cidade() != null && !candidato.getEndereco_cidade().equals("")) {
                        candidatoDAO.updade(candidato);
                    }
                }else {
                    candidatoDAO.updade(candidato);
                }
            }
        }).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the candidate and the label unchanged.
                        dialog.cancel();
                    }
                });
        builder.create().show();

    }

    public void onCLickChangeNameCV(View view){

        LayoutInflater inflater = LayoutInflater.from(this); // Obtém o layout

        View v = inflater.inflate(R.layout.dialog_edit, null); // Inflará o layout

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);

        final EditText editLabel = v.findViewById(R.id.editTextDialog);
        // The stored name is shown without ".pdf": for example, "meu_cv.pdf" is edited as
        // "meu_cv".
        editLabel.setText(candidato.getNome_cv_file().replace(".pdf", ""));

        TextView textViewMensagem = v.findViewById(R.id.textViewConhecaVersaoMensagem);
        textViewMensagem.setText(getResources().getString(R.string.alterar_nome_pdf));

        builder.setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // OK cleans the text with Utils.trataNomeFile, adds ".pdf" back and saves the
                // candidate. The existing file is not renamed here, but getFileCV_PDF uses the new
                // name from then on.
                String stringLabel = Utils.trataNomeFile(editLabel.getText().toString());

                editLabel.setText(stringLabel);
                candidato.setNome_cv_file(stringLabel+".pdf");

                textNomeFileCV.setText(Utils.getDiretorio(context)+"/"+stringLabel+".pdf");

                //GRAVAR NO BANCO DE DADOS
                candidatoDAO.updade(candidato);
            }
        }).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();

    }

    public void onClickItalico(View view){
        // While checked, the caption is shown in italics as a preview; the PDF reads the flag from
        // isChecked when it is built.
        CheckBox cb = (CheckBox)view;

        if(cb.isChecked()){
            String newReclameAquiStr = "<i>" + getResources().getString(R.string.geradorcv_fonte_italico) + "</i>";
            cb.setText(Html.fromHtml(newReclameAquiStr));
        }else{
            cb.setText(Html.fromHtml(getResources().getString(R.string.geradorcv_fonte_italico)));
        }
    }

    public void onCLickInformeSuaCidade(View view){
        CheckBox cb = (CheckBox)view;

        if(cb.isChecked()){
            // The hint toast appears only when the box is ticked, not when it is cleared.
            Toast.makeText(context, getResources().getString(R.string.edite_assinatura_com_sua_cidade), Toast.LENGTH_SHORT).show();
        }
    }

    //FUNCS MARGENS
    public void addFuncsMargens(){
        // Reads the four saved margins and binds minus and plus buttons that move each margin by
        // 0.5 between 0.5 and 4, saving after every click. For example, 3.5 plus 0.5 gives 4, and
        // another click stays at 4; 1 minus 0.5 gives 0.5, the floor. The reset button calls this
        // method again to reload the values and rebind the buttons.
        ConfigGeneratorPreference configGeneratorPreference = new ConfigGeneratorPreference(context);

        //ART 1

        final EditText editTextMargensEsquerda = findViewById(R.id.editTextMargensEsquerda);
        ImageView buttonMargensEsquerdaMenos = findViewById(R.id.buttonMargensEsquerdaMenos);
        ImageView buttonMargensEsquerdaMais = findViewById(R.id.buttonMargensEsquerdaMais);

        float_margens_esquera = configGeneratorPreference.getMargensEsquerda();
        editTextMargensEsquerda.setText(float_margens_esquera+"");

        buttonMargensEsquerdaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is computed in double and cast back to float; 0.5 is exact in binary,
                // so the value stays on multiples of 0.5.
                float_margens_esquera = (float) (float_margens_esquera - 0.5);

                if(float_margens_esquera < 0.5f){
                    float_margens_esquera = 0.5f;
                }

                editTextMargensEsquerda.setText(float_margens_esquera+"");
                //SALVA
                configGeneratorPreference.setMargensEsquerda(float_margens_esquera);
                configGeneratorPreference.save();

                // Updates the reset button, which shows once the saved values no longer count as
                // defaults.
                addFuncMargensResetar();
            }
        });

        buttonMargensEsquerdaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_esquera = (float) (float_margens_esquera + 0.5);

                if(float_margens_esquera > 4f){
                    float_margens_esquera = 4f;
                }

                editTextMargensEsquerda.setText(float_margens_esquera+"");
                //SALVA
                configGeneratorPreference.setMargensEsquerda(float_margens_esquera);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });
        //ART 1

        //ART 2
        final EditText editTextMargensDireita = findViewById(R.id.editTextMargensDireita);
        ImageView buttonMargensDireitaMenos = findViewById(R.id.buttonMargensDireitaMenos);
        ImageView buttonMargensDireitaMais = findViewById(R.id.buttonMargensDireitaMais);

        // Right margin: same 0.5 steps, limits and saving as the left.
        float_margens_direita = configGeneratorPreference.getMargensDireita();
        editTextMargensDireita.setText(float_margens_direita+"");
        buttonMargensDireitaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita = (float) (float_margens_direita - 0.5);

                if(float_margens_direita < 0.5f){
                    float_margens_direita = 0.5f;
                }

                editTextMargensDireita.setText(float_margens_direita+"");
                //SALVA
                configGeneratorPreference.setMargensDireita(float_margens_direita);
                configGeneratorPreference.save();

                addFuncMargensResetar();
            }
        });

        buttonMargensDireitaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_direita = (float) (float_margens_direita + 0.5);

                if(float_margens_direita > 4f){
                    float_margens_direita = 4f;
                }

                editTextMargensDireita.setText(float_margens_direita+"");
                //SALVA
                configGeneratorPreference.setMargensDireita(float_margens_direita);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });
        //ART 2

        //ART 3
        final EditText editTextMargensSuperior = findViewById(R.id.editTextMargensSuperior);
        ImageView buttonMargensSuperiorMenos = findViewById(R.id.buttonMargensSuperiorMenos);
        ImageView buttonMargensSuperiorMais = findViewById(R.id.buttonMargensSuperiorMais);

        // Top margin: same 0.5 steps, limits and saving as the left.
        float_margens_superior = configGeneratorPreference.getMargensSuperior();
        editTextMargensSuperior.setText(float_margens_superior+"");
        buttonMargensSuperiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior = (float) (float_margens_superior - 0.5);

                if(float_margens_superior < 0.5f){
                    float_margens_superior = 0.5f;
                }

                editTextMargensSuperior.setText(float_margens_superior+"");
                //SALVA
                configGeneratorPreference.setMargensSuperior(float_margens_superior);
                configGeneratorPreference.save();

                addFuncMargensResetar();
            }
        });

        buttonMargensSuperiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_superior = (float) (float_margens_superior + 0.5);

                if(float_margens_superior > 4f){
                    float_margens_superior = 4f;
                }

                editTextMargensSuperior.setText(float_margens_superior+"");
                //SALVA
                configGeneratorPreference.setMargensSuperior(float_margens_superior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });
        //ART 3

        //ART 4
        final EditText editTextMargensInferior = findViewById(R.id.editTextMargensInferior);
        ImageView buttonMargensInferiorMenos = findViewById(R.id.buttonMargensInferiorMenos);
        ImageView buttonMargensInferiorMais = findViewById(R.id.buttonMargensInferiorMais);

        // Bottom margin: same 0.5 steps, limits and saving as the left.
        float_margens_inferior = configGeneratorPreference.getMargensInferior();
        editTextMargensInferior.setText(float_margens_inferior+"");
        buttonMargensInferiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior = (float) (float_margens_inferior - 0.5);

                if(float_margens_inferior < 0.5f){
                    float_margens_inferior = 0.5f;
                }

                editTextMargensInferior.setText(float_margens_inferior+"");

                //SALVA
                configGeneratorPreference.setMargensInferior(float_margens_inferior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });

        buttonMargensInferiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float_margens_inferior = (float) (float_margens_inferior + 0.5);

                if(float_margens_inferior > 4f){
                    float_margens_inferior = 4f;
                }

                editTextMargensInferior.setText(float_margens_inferior+"");

                //SALVA
                configGeneratorPreference.setMargensInferior(float_margens_inferior);
                configGeneratorPreference.save();
                addFuncMargensResetar();
            }
        });
        //ART 4
    }

    /**
     * Rebinds the reset button and sets its visibility from
     * ConfigGeneratorPreference.checkButtonDefault: hidden when it returns true, faded in when it
     * returns false and the button is not already shown.
     */
    public void addFuncMargensResetar(){

        ConfigGeneratorPreference configGeneratorPreference = new ConfigGeneratorPreference(context);

        //RESETAR CONF
        Button buttonMargensResetar = findViewById(R.id.buttonMargensResetar);
        buttonMargensResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //DELETAR AS CONFIGURACOES DO CONF PREFERENCES
                configGeneratorPreference.clear();

                //RECUPERAR OS VALORES ORIGINAIS
                //chamar o addFuncsMargens que ja recupera as infos e exibe na tela
                addFuncsMargens();
                // After addFuncsMargens re-reads the cleared preferences into the fields, this
                // call evaluates the button's visibility again.
                addFuncMargensResetar();
            }
        });

        if(configGeneratorPreference.checkButtonDefault()){
            buttonMargensResetar.setVisibility(View.GONE);
        }else if(!buttonMargensResetar.isShown()){
            Utils.fadeInAnimation(buttonMargensResetar);
        }
    }

    //FUNCS ESPACAMENTO
    public void addFuncEspacamentoLinha(){
        // Steps line spacing by 10 between 70 and 150. Starting at 100, the fourth minus click
        // would reach 60 and is clamped to 70; starting at 140, the second plus click stays at
        // 150. The text field only shows the value with a percent sign.
        editTextEspacamentoLinha = findViewById(R.id.editTextEspacamentoLinha);
        ImageView buttonEspacamentoLinhaMenos = findViewById(R.id.buttonEspacamentoLinhaMenos);
        ImageView buttonEspacamentoLinhaMais = findViewById(R.id.buttonEspacamentoLinhaMais);

        buttonEspacamentoLinhaMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                espacamento_linha-=10;

                if(espacamento_linha < 70){
                    espacamento_linha = 70;
                }

                editTextEspacamentoLinha.setText(espacamento_linha+"%");
                // Updates the reset button after each step, so it appears as soon as the value
                // leaves 100.
                addFuncEspacamentoResetar();
            }
        });

        buttonEspacamentoLinhaMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                espacamento_linha+=10;

                if(espacamento_linha > 150){
                    espacamento_linha = 150;
                }

                editTextEspacamentoLinha.setText(espacamento_linha+"%");
                addFuncEspacamentoResetar();
            }
        });

        addFuncEspacamentoResetar();
    }

    /**
     * Rebinds the reset button after each step. The button is visible only while spacing differs
     * from 100, and clicking it restores 100 and hides the button.
     */
    public void addFuncEspacamentoResetar(){
        final EditText editTextEspacamentoLinha = findViewById(R.id.editTextEspacamentoLinha);

        //RESETAR CONF
        Button buttonEspacamentoResetar = findViewById(R.id.buttonEspacamentoResetar);
        buttonEspacamentoResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                espacamento_linha = 100;

                editTextEspacamentoLinha.setText(espacamento_linha+"%");
                buttonEspacamentoResetar.setVisibility(View.GONE);
            }
        });

        if(espacamento_linha == 100){
            buttonEspacamentoResetar.setVisibility(View.GONE);
        }else{
            buttonEspacamentoResetar.setVisibility(View.VISIBLE);
        }
    }

    //CORES MODELOS CURRiCULO

    public void addCoresCurriculoEscuro(){

        // Hidden at start; the model spinner listener shows it for positions 13 and 14.
        linearLayoutCoresModelosEscuro = findViewById(R.id.linearLayoutCoresModelosEscuro);
        linearLayoutCoresModelosEscuro.setVisibility(View.GONE);

        this.radioGroupCoresModelo = findViewById(R.id.radioGroupCoresModelo);
        // Removes any buttons from the layout or an earlier call, so ids 0 to 14 are the only ones
        // and line up with baseColorDark.
        this.radioGroupCoresModelo.removeAllViews();

        for(int cont = 0; cont < baseColorDark.length; cont++) {
            // Criar um novo RadioButton
            BaseColor baseColor = (BaseColor) baseColorDark[cont];
            RadioButton radioButton = new RadioButton(this);
            // The id equals the array index, which lets doInBackground use getCheckedRadioButtonId
            // directly as an index into baseColorDark.
            radioButton.setId(cont);
            radioButton.setBackgroundColor(baseColor.getRGB());

            // Index 0 starts checked, so a bar color exists before the user makes a choice.
            if(cont == 0){
                radioButton.setChecked(true);
            }

            // Adicionar o RadioButton ao RadioGroup
            radioGroupCoresModelo.addView(radioButton);
        }

    }

}
