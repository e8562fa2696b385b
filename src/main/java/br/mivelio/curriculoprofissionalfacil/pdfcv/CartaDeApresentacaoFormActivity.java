/*
 * Builds the cover letter on the screen and shares the resume PDF by e-mail. onCreate reads the
 * Candidato extra, finds the six input fields, fills the subject and letter once and attaches
 * watchers to the four vacancy fields so that each edit rebuilds both texts. enviarEmail requires
 * a non-empty letter, turns the candidate's PDF path into a FileProvider URI and opens a chooser
 * with subject, letter and attachment. The candidato extra must be present, since every rebuild
 * reads its name.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdBannerManager;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cover letter for sending the generated PDF by e-mail. The company, vacancy, contact and referral
 * fields fill the subject and the letter from the carta_apresentacao_template text; the letter can
 * then be edited, and the send button shares the PDF with that subject and text.
 */
public class CartaDeApresentacaoFormActivity extends AppCompatActivity {

    /**
     * Points at this activity; enviarEmail uses it wherever a Context is needed.
     */
    private Context context = this;
    private Candidato candidato;
    private TextInputLayout textInputLayoutEmpresa;
    private TextInputLayout textInputLayoutVaga;
    private TextInputLayout textInputLayoutContato;
    private TextInputLayout textInputLayoutNomeIndicacao;
    private TextInputLayout textInputLayoutAssunto;
    private TextInputLayout textInputLayoutMensagem;

    private AdBannerManager adBannerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carta_de_apresentacao_form);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.carta_apresentacao_titulo));

        // A missing extra leaves candidato null, and the atualizaMensagem call below then fails on
        // candidato.getNome().
        candidato = (Candidato) getIntent().getSerializableExtra("candidato");

        textInputLayoutEmpresa = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormEmpresa);
        textInputLayoutVaga = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormVaga);
        textInputLayoutContato = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormContato);
        textInputLayoutNomeIndicacao = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormNomeIndicacao);
        textInputLayoutAssunto = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormAssunto);
        textInputLayoutMensagem = (TextInputLayout) findViewById(R.id.textInputLayoutCartaApresentacaoFormMensagem);

        // The first fill runs before the watchers exist; on a fresh screen every field is empty,
        // giving the plural greeting and "esta empresa".
        atualizaMensagem();
        alteracaoCampo();

        findViewById(R.id.fabSendEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEmail();
            }
        });

        // Without ads enabled, adBannerManager stays null.
        if (AdmobCurriculoFacil.showAnuncio) {
            adBannerManager = new AdBannerManager(this, "admobAnuncio2", this.getClass().getSimpleName());
        }
    }

    private String getTexto(TextInputLayout textInputLayout) {
        // Trimming makes a field holding only spaces count as empty everywhere it is tested.
        return textInputLayout.getEditText().getText().toString().trim();
    }

    /**
     * Rebuilds the subject and the letter from the vacancy fields. An empty contact gives the plural
     * greeting, an empty company "esta empresa", and empty vacancy or referral leave their parts out.
     */
    public void atualizaMensagem() {
        String empresa = getTexto(textInputLayoutEmpresa);
        String vaga = getTexto(textInputLayoutVaga);
        String contato = getTexto(textInputLayoutContato);
        String indicacao = getTexto(textInputLayoutNomeIndicacao);

        // For example, contato "RH" gives carta_apresentacao_prezado_a filled with "RH"; an empty
        // contato gives carta_apresentacao_prezados.
        String saudacao = contato.equals("") ? getString(R.string.carta_apresentacao_prezados) : getString(R.string.carta_apresentacao_prezado_a, contato);
        // Each optional part carries its own leading space, so an empty part adds nothing to the
        // template; textoEmpresa is never empty and always starts with a space.
        String textoVaga = vaga.equals("") ? "" : " " + getString(R.string.carta_apresentacao_de, vaga);
        String textoEmpresa = " " + (empresa.equals("") ? getString(R.string.carta_apresentacao_esta_empresa) : getString(R.string.carta_apresentacao_na_empresa, empresa));
        String textoIndicacao = indicacao.equals("") ? "" : " " + getString(R.string.carta_apresentacao_indicacao, indicacao);

        // The template receives five arguments in this order: greeting, vacancy part, company
        // part, referral part and the candidate name passed through Utils.nullStr.
        textInputLayoutMensagem.getEditText().setText(getString(R.string.carta_apresentacao_template,
                saudacao, textoVaga, textoEmpresa, textoIndicacao, Utils.nullStr(candidato.getNome())));
        // The subject joins the fixed gerador_assunto label, the vacancy and the candidate name
        // with " - ".
        textInputLayoutAssunto.getEditText().setText(Utils.implodeJava(" - ",
                new String[]{getString(R.string.gerador_assunto), vaga, candidato.getNome()}));
    }

    /**
     * Any change in the vacancy fields rewrites the subject and the letter.
     */
    public void alteracaoCampo() {
        List<TextInputLayout> list = new ArrayList<>();
        list.add(textInputLayoutEmpresa);
        list.add(textInputLayoutVaga);
        list.add(textInputLayoutContato);
        list.add(textInputLayoutNomeIndicacao);
        // Only these four fields are watched, so the setText calls on subject and letter inside
        // atualizaMensagem do not start another rebuild.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both texts are rewritten on every edit, so anything typed into the letter or
                    // subject by hand is replaced the next time one of these fields changes.
                    atualizaMensagem();
                }
            });
        }
    }

    /**
     * Shares the PDF generated for this resume (the file TelaGerarCvPDFActivity writes) with the
     * subject and the letter. The letter is required.
     */
    public void enviarEmail() {
        // Only the letter is required; an empty subject is sent as it is.
        if (getTexto(textInputLayoutMensagem).equals("")) {
            textInputLayoutMensagem.setError(getResources().getString(R.string.campo_obrigatorio));
            return;
        }
        // Removes an error shown by an earlier attempt once the letter has text.
        textInputLayoutMensagem.setErrorEnabled(false);

        try {
            // The path must be where the PDF was written: external files dir, then
            // Configuracao.DIR_CURRICULO, then the candidate's nome_cv_file; the file's existence
            // is not checked here.
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO, candidato.getNome_cv_file());
            // getUriForFile throws when the path is outside the provider's configured paths, and
            // getExternalFilesDir may return null; both cases end in the catch below.
            Uri path = FileProvider.getUriForFile(context, "br.mivelio.curriculoprofissionalfacil.provider", file);

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // Without this grant the receiving app cannot read the content URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getTexto(textInputLayoutAssunto));
            emailIntent.putExtra(Intent.EXTRA_TEXT, textInputLayoutMensagem.getEditText().getText().toString());
            emailIntent.setType("application/pdf");
            emailIntent.putExtra(Intent.EXTRA_STREAM, path);

            // The chooser lets the user pick any app that accepts a PDF; any exception while
            // building or starting the intent shows the error_intent toast.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.carta_apresentacao_enviar_e_mail)));
        } catch (Exception e) {
            Toast.makeText(context, getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
