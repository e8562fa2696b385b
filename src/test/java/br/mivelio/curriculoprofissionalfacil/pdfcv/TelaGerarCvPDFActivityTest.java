package br.mivelio.curriculoprofissionalfacil.pdfcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.*;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.*;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The PDF screen as SessaoCurriculosListActivity opens it (no extras: the resume is the current one
 * in AppPreference), for a resume with an entry in every section and a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class TelaGerarCvPDFActivityTest {

    private static final String DEMO = "demonstração";
    private Context ctx;
    private Candidato cv;
    private TelaGerarCvPDFActivity tela;

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        ctx = RuntimeEnvironment.getApplication();
        // The host's part: AsyncTask work runs in place; storage is mounted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AdmobCurriculoFacil.showAnuncio = true;
        AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo = true;
        TelaGerarCvPDFActivity.isPremiado = false;

        File foto = new File(ctx.getFilesDir(), "foto.png");
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", foto);
        cv = Candidato.addNewResumo(ctx);
        cv.setNome("Ana Beatriz Souza");
        cv.setEmail("ana@exemplo.com");
        cv.setTelefones("(19) 3232-4545");
        cv.setEndereco_cidade("Campinas");
        cv.setData_nascimento("10/05/1990");
        cv.setObjetivo("Analista de dados");
        cv.setResumoQualificacao("Dez anos com SQL");
        cv.setApresentacaoAtual("Profissional dedicada");
        cv.setFoto(foto.getPath());
        CandidatoDAO.getInstance(ctx).updade(cv);
        int id = cv.getId();
        Educacional e = new Educacional();
        e.setIdCandidato(id);
        e.setCurso("Estatística");
        e.setInstituicao("Unicamp");
        e.setCursoStatus("Concluído");
        EducacionalDAO.getInstance(ctx).save(e);
        ExperienciaProfissional x = new ExperienciaProfissional(id, "Empresa Alfa", "Analista", "01/2015", "12/2020", "Relatórios");
        ExperienciaProfissionalDAO.getInstance(ctx).save(x);
        ExperienciaProfissionalDestaqueDAO.getInstance(ctx).save(new ExperienciaProfissionalDestaque(0, x.getId(), "Reduziu custos", 0));
        CursoExtraCurricularDAO.getInstance(ctx).save(new CursoExtraCurricular(id, "Python", "Alura", "Concluído", "01/2021", "03/2021", ""));
        QualificacaoProfissionalDAO.getInstance(ctx).save(new QualificacaoProfissional(id, "Power BI", "Painéis"));
        IdiomaDAO.getInstance(ctx).save(new Idioma(id, "Inglês", "Avançado"));
        Referencia r = new Referencia();
        r.setIdUsuario(id);
        r.setNome("Carlos Lima");
        r.setTelefone("(19) 9999-0000");
        ReferenciaDAO.getInstance(ctx).save(r);
        InformacaoAdicional a = new InformacaoAdicional();
        a.setIdUsuario(id);
        a.setDescricao("Disponível para viagens");
        InformacaoAdicionalDAO.getInstance(ctx).save(a);
        // Active topics, experience (5) ordered before education (4).
        int[] ordem = {0, 1, 2, 3, 5, 4, 6, 7, 8, 9, 10, 11};
        for (int s = 0; s < ordem.length; s++) {
            TopicoUsuarioDAO.getInstance(ctx).save(new TopicoUsuario(ordem[s], id, "Tópico " + ordem[s], s, "S"));
        }
        AppPreference preference = new AppPreference(ctx);
        preference.setResumeAtual(id);
        preference.save();
        tela = Robolectric.buildActivity(TelaGerarCvPDFActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        BancoTeste.reiniciar();
    }

    /** Picks the model, presses Generate and answers the offer dialog; returns the next dialog. */
    private AlertDialog gerar(int modelo, int botaoOferta) {
        ((Spinner) tela.findViewById(R.id.spinnerModelos)).setSelection(modelo);
        tela.findViewById(R.id.buttonGerarCurriculo).performClick();
        if (botaoOferta != 0) ShadowAlertDialog.getLatestAlertDialog().getButton(botaoOferta).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private File pdf() {
        return new File(ctx.getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/cv_ana_beatriz_souza.pdf");
    }

    private static String texto(File f) throws Exception {
        PdfReader reader = new PdfReader(f.getPath());
        StringBuilder sb = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        reader.close();
        return sb.toString();
    }

    @Test
    public void cadaModeloGeraOPdfComMarcaDaguaSoQuandoNaoAtivado() throws Exception {
        for (int modelo = 0; modelo < 15; modelo++) {
            // Models 5 and 12 are unlocked through "watch the video": no ad loads, so the code
            // generates them as active; the others are declined and come out as demonstrations.
            boolean ativado = modelo == 4 || modelo == 11;
            pdf().delete();
            AlertDialog acoes = gerar(modelo, ativado ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);

            String t = texto(pdf()).toLowerCase();
            String m = "modelo " + (modelo + 1);
            assertTrue(m, t.contains("ana beatriz souza"));
            assertTrue(m, t.contains("empresa alfa"));
            assertEquals(m, !ativado, t.contains(DEMO));
            assertEquals(5, acoes.getListView().getAdapter().getCount());
            acoes.dismiss();
        }
    }

    @Test
    public void modeloJaAtivadoPorVideoGeraSemOferta() throws Exception {
        tela.listModelosAssistidoPremiado.add("2");

        AlertDialog acoes = gerar(2, 0);

        assertEquals(5, acoes.getListView().getAdapter().getCount());
        assertFalse(texto(pdf()).toLowerCase().contains(DEMO));
    }
}
