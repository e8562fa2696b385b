/*
 * Robolectric tests of the PDF screen, run against one full resume built in setUp. The resume has
 * a photo, one entry in each section and twelve active topics, with experience ordered before
 * education; it is made current in AppPreference before the activity starts. gerar chooses a model
 * and a page-break topic, presses Generate, answers the offer dialog and returns the actions
 * dialog, whose items 0 to 4 the tests use as view, cover letter, rate, share and save to
 * Downloads. The generated file under the external files folder is read back with iText, per page
 * and for its link annotations, and compared in lower case. The shadow classes at the end replace
 * the platform's PdfRenderer for the viewer test.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import br.mivelio.curriculoprofissionalfacil.BancoTeste;
import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.dbdao.*;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.*;
import br.mivelio.curriculoprofissionalfacil.dialogs.AvaliacaoDialogNewFragment;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.AppPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;

import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The PDF screen as SessaoCurriculosListActivity opens it (no extras: the resume is the current one
 * in AppPreference), for a resume with an entry in every section and a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class TelaGerarCvPDFActivityTest {

    private Context ctx;
    private Candidato cv;
    private TelaGerarCvPDFActivity tela;
    /**
     * The demo footer text in lower case, so it can be searched for in the lowered text that texto
     * returns.
     */
    private String demo;

    @Before
    public void setUp() throws Exception {
        BancoTeste.reiniciar();
        ctx = RuntimeEnvironment.getApplication();
        // The host's part: AsyncTask work runs in place; storage is mounted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These are static fields, so they keep their values from one test to the next in the same
        // JVM; setting them in each setUp gives every test the same starting point.
        AdmobCurriculoFacil.showAnuncio = true;
        AdmobCurriculoFacil.flVideoPremiadoParaGerarCurriculo = true;
        TelaGerarCvPDFActivity.isPremiado = false;
        demo = ctx.getString(R.string.demostracao_rodape).toLowerCase();

        File foto = new File(ctx.getFilesDir(), "foto.png");
        // The photo is written with javax ImageIO on the host JVM: a black 30x40 RGB PNG that the
        // models can embed.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", foto);
        // addNewResumo creates the resume; its fields are then set and saved, because the screen
        // loads the resume from the database by id.
        cv = Candidato.addNewResumo(ctx);
        cv.setNome("Ana Souza");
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
        e.setDtInicio("02/2008");
        e.setDtFim("12/2012");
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
        r.setEmpresa("Beta");
        r.setEmail("carlos@exemplo.com");
        r.setTelefone("(19) 9999-0000");
        // An empty cellphone field, alongside an e-mail and a landline, for the check that no
        // empty "tel:" link is produced.
        r.setCelular("");
        ReferenciaDAO.getInstance(ctx).save(r);
        InformacaoAdicional a = new InformacaoAdicional();
        a.setIdUsuario(id);
        a.setDescricao("Disponível para viagens");
        InformacaoAdicionalDAO.getInstance(ctx).save(a);
        // Active topics, experience (5) ordered before education (4).
        int[] ordem = {0, 1, 2, 3, 5, 4, 6, 7, 8, 9, 10, 11};
        // Each topic's sequence is its position in ordem, so topic 5 gets sequence 4 and topic 4
        // gets sequence 5; the experience-before-education assertions depend on this.
        for (int s = 0; s < ordem.length; s++) {
            TopicoUsuarioDAO.getInstance(ctx).save(new TopicoUsuario(ordem[s], id, "Tópico " + ordem[s], s, "S"));
        }
        abrir();
    }

    /** Opens the screen as SessaoCurriculosListActivity does: the current resume, no extras. */
    private void abrir() {
        AppPreference preference = new AppPreference(ctx);
        // The screen is started without extras and reads the current resume from the preferences,
        // so the id has to be saved before the activity is built.
        preference.setResumeAtual(cv.getId());
        preference.save();
        // setup() takes the activity through create, start and resume, so its views and spinners
        // are filled in when the test starts.
        tela = Robolectric.buildActivity(TelaGerarCvPDFActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Turns activity checking back off, because the viewer test turns it on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        BancoTeste.reiniciar();
    }

    /**
     * Picks the model (and the page-break topic, 0 for none), presses Generate and answers the
     * offer dialog with the given button (0: no dialog expected); returns the action dialog.
     */
    private AlertDialog gerar(int modelo, int quebra, int botaoOferta) {
        ((Spinner) tela.findViewById(R.id.spinnerModelos)).setSelection(modelo);
        // Idling lets the callbacks of the model selection run before the page-break spinner is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinnerQuebra = tela.findViewById(R.id.spinnerQuebraDePagina);
        for (int i = 0; i < spinnerQuebra.getCount(); i++) {
            // The break is matched by topic id and not by position; a quebra of 0 matches nothing
            // and leaves the spinner as it is. For example, quebra 6 selects the item whose
            // TopicoUsuario has id 6.
            if (quebra > 0 && ((TopicoUsuario) spinnerQuebra.getItemAtPosition(i)).getIdTopico() == quebra) spinnerQuebra.setSelection(i);
        }
        tela.findViewById(R.id.buttonGerarCurriculo).performClick();
        // botaoOferta 0 skips the offer dialog for models that need no offer.
        if (botaoOferta != 0) ShadowAlertDialog.getLatestAlertDialog().getButton(botaoOferta).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the most recent alert dialog is the actions dialog shown once
        // the PDF is written.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private File pdf(String nome) {
        // Generated PDFs are written to the external files folder, in the DIR_CURRICULO subfolder.
        return new File(ctx.getExternalFilesDir(null), Configuracao.DIR_CURRICULO + "/" + nome);
    }

    private static String texto(File f, int... paginas) throws Exception {
        PdfReader reader = new PdfReader(f.getPath());
        StringBuilder sb = new StringBuilder();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            // PDF pages are numbered from 1. With no page given, every page is read; otherwise
            // only the page equal to paginas[0] is read.
            if (paginas.length == 0 || paginas[0] == p) sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
        }
        reader.close();
        return sb.toString().toLowerCase();
    }

    /** The URIs of the PDF's link annotations. */
    private static List<String> links(File f) throws Exception {
        PdfReader reader = new PdfReader(f.getPath());
        List<String> uris = new ArrayList<>();
        for (int p = 1; p <= reader.getNumberOfPages(); p++) {
            PdfArray anotacoes = reader.getPageN(p).getAsArray(PdfName.ANNOTS);
            // A page without annotations returns null, hence the null check inside the loop
            // condition.
            for (int i = 0; anotacoes != null && i < anotacoes.size(); i++) {
                PdfDictionary acao = anotacoes.getAsDict(i).getAsDict(PdfName.A);
                // Only annotations with an action that has a URI are collected; other annotations
                // are skipped.
                if (acao != null && acao.getAsString(PdfName.URI) != null) uris.add(acao.getAsString(PdfName.URI).toString());
            }
        }
        reader.close();
        return uris;
    }

    @Test
    public void cadaModeloGeraOPdfComMarcaDaguaSoQuandoNaoAtivado() throws Exception {
        // A resume longer than one page: more entries in each section.
        int id = cv.getId();
        // The same phrase 30 times, joined with spaces, gives each extra entry enough text to push
        // the resume past one page.
        String longo = String.join(" ", Collections.nCopies(30, "Atividades e resultados"));
        // Two more entries (i = 2 and 3) in experience, extra courses, qualifications and
        // languages, each with the long text.
        for (int i = 2; i <= 3; i++) {
            ExperienciaProfissional x = new ExperienciaProfissional(id, "Empresa " + i, "Analista", "01/2010", "12/2014", longo);
            x.setSequencia(i);
            ExperienciaProfissionalDAO.getInstance(ctx).save(x);
            ExperienciaProfissionalDestaqueDAO.getInstance(ctx).save(new ExperienciaProfissionalDestaque(0, x.getId(), longo, 0));
            CursoExtraCurricularDAO.getInstance(ctx).save(new CursoExtraCurricular(id, "Curso " + i, "Escola", "Concluído", "01/2019", "03/2019", longo));
            QualificacaoProfissionalDAO.getInstance(ctx).save(new QualificacaoProfissional(id, "Qualificação " + i, longo));
            IdiomaDAO.getInstance(ctx).save(new Idioma(id, "Idioma " + i, "Básico"));
        }
        // Model indexes 0 to 14, shown to the user as models 1 to 15.
        for (int modelo = 0; modelo < 15; modelo++) {
            // Models 5 and 12 are unlocked through "watch the video": no ad loads, so the code
            // generates them as active; the others are declined and come out as demonstrations.
            boolean ativado = modelo == 4 || modelo == 11;
            // Any earlier file is deleted, so each model's assertions read the file that model
            // just produced.
            pdf("cv_ana_souza.pdf").delete();
            AlertDialog acoes = gerar(modelo, 0, ativado ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);

            String t = texto(pdf("cv_ana_souza.pdf"));
            String m = "modelo " + (modelo + 1);
            // More than one page, and page 1 holds the name and the summary, not only a header.
            String pagina1 = texto(pdf("cv_ana_souza.pdf"), 1);
            // The whole text being longer than page 1 shows there is more than one page.
            assertTrue(m, t.length() > pagina1.length() && pagina1.contains("ana souza") && pagina1.contains("dez anos com sql"));
            // Topic 5, at sequence 4, comes before topic 4, at sequence 5, so the company must
            // appear before the school in the text.
            assertTrue(m, t.contains("empresa alfa") && t.indexOf("empresa alfa") < t.indexOf("unicamp"));
            assertTrue(m, t.contains("carlos lima") && t.contains("12/2012"));
            // No e-mail is made a phone link: that would be "tel:" with no digits.
            assertFalse(m, links(pdf("cv_ana_souza.pdf")).contains("tel:"));
            // The course status is wrapped in parentheses only once: "(concluído)" must appear, "(
            // (" must not.
            assertTrue(m, t.contains("(concluído)") && !t.contains("( ("));
            // The demo footer must be present exactly when the model was not activated.
            assertEquals(m, !ativado, t.contains(demo));
            // The actions dialog always offers five items, whatever the model.
            assertEquals(5, acoes.getListView().getAdapter().getCount());
            acoes.dismiss();
        }
    }

    @Test
    public void cadaModeloQueNaoGravaOPdfMostraOErro() throws Exception {
        // A file where the PDF folder should be: the PDF can't be written.
        assertTrue(new File(ctx.getExternalFilesDir(null), Configuracao.DIR_CURRICULO).createNewFile());
        for (int modelo = 0; modelo < 15; modelo++) {
            gerar(modelo, 0, AlertDialog.BUTTON_POSITIVE);

            // Each model must report the failure with a toast that names the target file.
            assertTrue("modelo " + (modelo + 1), ShadowToast.getTextOfLatestToast().contains("cv_ana_souza.pdf"));
        }
    }

    @Test
    public void modeloJaAtivadoPorVideoGeraSemOferta() throws Exception {
        // Adding "2" to the list marks model index 2 as already unlocked, so gerar expects no
        // offer dialog (botaoOferta 0) and the PDF has no demo footer.
        tela.listModelosAssistidoPremiado.add("2");

        AlertDialog acoes = gerar(2, 0, 0);

        assertEquals(5, acoes.getListView().getAdapter().getCount());
        assertFalse(texto(pdf("cv_ana_souza.pdf")).contains(demo));
    }

    @Test
    public void quebraDePaginaNosModelos14e15LevaOTopicoParaAPagina2() throws Exception {
        for (int modelo : new int[]{13, 14}) {
            // Break at topic id 6, with the offer declined through the negative button. The test
            // expects exactly two pages, with the header and experience on page 1 and the Python
            // course on page 2.
            gerar(modelo, 6, AlertDialog.BUTTON_NEGATIVE).dismiss();

            assertEquals(2, new PdfReader(pdf("cv_ana_souza.pdf").getPath()).getNumberOfPages());
            String pagina1 = texto(pdf("cv_ana_souza.pdf"), 1);
            assertTrue(pagina1.contains("ana souza") && pagina1.contains("empresa alfa") && !pagina1.contains("python"));
            assertTrue(texto(pdf("cv_ana_souza.pdf"), 2).contains("python"));
        }
    }

    @Test
    public void quebraDePaginaAntesDaExperienciaNosModelos6_8_9e11() throws Exception {
        for (int modelo : new int[]{5, 7, 8, 10}) {
            gerar(modelo, 5, AlertDialog.BUTTON_POSITIVE).dismiss();

            // The topics before the break stay on page 1; the experience starts page 2.
            String pagina1 = texto(pdf("cv_ana_souza.pdf"), 1);
            String m = "modelo " + (modelo + 1);
            assertTrue(m, pagina1.contains("dez anos com sql") && !pagina1.contains("empresa alfa"));
            assertTrue(m, texto(pdf("cv_ana_souza.pdf"), 2).contains("empresa alfa"));
        }
    }

    /** The platform's PDF renderer (pdfium) does not run on the host: a one-page A4 stand-in. */
    @Implements(PdfRenderer.class)
    public static class RendererSombra {
        /**
         * The PdfRenderer object this shadow belongs to, which openPage passes on to each page it
         * builds.
         */
        @RealObject PdfRenderer real;
        /**
         * The file descriptor is ignored; nothing is parsed.
         */
        @Implementation protected void __constructor__(ParcelFileDescriptor pdf) {}
        @Implementation protected int getPageCount() { return 1; }
        @Implementation protected PdfRenderer.Page openPage(int i) {
            // Builds a Page through its hidden constructor with this renderer and the index;
            // PaginaSombra intercepts that constructor.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, i));
        }
        @Implementation protected void close() {}
    }

    @Implements(PdfRenderer.Page.class)
    public static class PaginaSombra {
        @Implementation protected void __constructor__(PdfRenderer r, int i) {}
        @Implementation protected int getWidth() { return 595; }
        @Implementation protected int getHeight() { return 842; }
        /**
         * Rendering does nothing, so the bitmap stays blank, but the viewer still puts a drawable
         * in its ImageView.
         */
        @Implementation protected void render(Bitmap b, Rect r, Matrix m, int modo) {}
        @Implementation protected void close() {}
    }

    @Test
    @Config(shadows = {RendererSombra.class, PaginaSombra.class})
    public void visualizarAbreOPdfPeloFileProviderOuNoLeitorDoApp() throws Exception {
        // A "/" in the name: the file the model writes is the one the screen and the viewer read.
        cv.setNome("Ana Souza/TI");
        CandidatoDAO.getInstance(ctx).updade(cv);
        // Reopens the screen so it reads the new name from the database.
        abrir();
        AlertDialog acoes = gerar(0, 0, AlertDialog.BUTTON_NEGATIVE);

        // Item 0 first produces an ACTION_VIEW intent whose content URI comes from the app's
        // FileProvider.
        shadowOf(acoes).clickOnItem(0);
        Intent ver = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ver.getAction());
        // The "/" becomes "_" and the name is lowered: "Ana Souza/TI" becomes cv_ana_souza_ti.pdf.
        assertEquals(Uri.parse("content://br.mivelio.curriculoprofissionalfacil.provider/arquivos_externos/"
                + Configuracao.DIR_CURRICULO + "/cv_ana_souza_ti.pdf"), ver.getData());
        assertEquals("application/pdf", ver.getType());
        assertTrue(pdf("cv_ana_souza_ti.pdf").exists());

        // With checking on, Robolectric throws ActivityNotFoundException for intents that no
        // activity resolves, so the second tap falls back to the in-app PdfViewerActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(acoes).clickOnItem(0);
        Intent leitor = shadowOf(tela).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), leitor.getComponent().getClassName());
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, leitor).setup().get();
        // A drawable in the ImageView shows that the viewer opened the file and drew its one page.
        assertNotNull(((ImageView) viewer.findViewById(R.id.pdfImageView)).getDrawable());
    }

    @Test
    public void avaliarAbreOConviteDeAvaliacao() {
        shadowOf(gerar(0, 0, AlertDialog.BUTTON_NEGATIVE)).clickOnItem(2);
        // Idling lets the fragment transaction commit, so the rating fragment can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tela.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof AvaliacaoDialogNewFragment);
    }

    @Test
    public void compartilharEnviaOPdf() {
        shadowOf(gerar(0, 0, AlertDialog.BUTTON_NEGATIVE)).clickOnItem(3);

        // The started intent is a chooser, and the actual send intent is inside it as
        // EXTRA_INTENT.
        Intent envio = shadowOf(tela).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        assertTrue(envio.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/cv_ana_souza.pdf"));
    }

    @Test
    public void salvarCopiaOPdfParaDownloads() throws Exception {
        shadowOf(gerar(0, 0, AlertDialog.BUTTON_NEGATIVE)).clickOnItem(4);

        File copia = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cv_ana_souza.pdf");
        // Polls for a second toast, up to 400 rounds of 50 ms (20 s), idling the main looper each
        // round so posted toasts get shown.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("PDF salvo com sucesso em Downloads.", ShadowToast.getTextOfLatestToast());
        // The copy in Downloads must have the same bytes as the generated PDF.
        assertTrue(Arrays.equals(Files.readAllBytes(pdf("cv_ana_souza.pdf").toPath()), Files.readAllBytes(copia.toPath())));
    }

    @Test
    public void cartaDeApresentacaoAbreComOCurriculo() {
        shadowOf(gerar(0, 0, AlertDialog.BUTTON_NEGATIVE)).clickOnItem(1);

        Intent carta = shadowOf(tela).getNextStartedActivity();
        assertEquals(CartaDeApresentacaoFormActivity.class.getName(), carta.getComponent().getClassName());
        // The cover-letter screen receives the whole Candidato as a serializable extra named
        // "candidato".
        assertEquals("Ana Souza", ((Candidato) carta.getSerializableExtra("candidato")).getNome());
    }

    @Test
    public void renomearOArquivoPeloDialogo() {
        tela.findViewById(R.id.textViewNomeCV).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        EditText nome = dialogo.findViewById(R.id.editTextDialog);
        // The default name is built from the resume's name, without the .pdf extension.
        assertEquals("cv_ana_souza", nome.getText().toString());
        nome.setText("Meu CV");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // "Meu CV" is stored as "Meu_CV.pdf": the space becomes "_" and ".pdf" is added. The
        // screen shows the full path, and the database holds the name.
        assertTrue(((TextView) tela.findViewById(R.id.textViewNomeCV)).getText().toString().endsWith("/Meu_CV.pdf"));
        assertEquals("Meu_CV.pdf", CandidatoDAO.getInstance(ctx).objetct(cv.getId()).getNome_cv_file());
        // Generating afterwards has to write to the new file name.
        gerar(11, 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(pdf("Meu_CV.pdf").exists());
    }

    @Test
    public void editarALinhaDaAssinaturaPeloDialogo() throws Exception {
        tela.findViewById(R.id.textViewAssinatura).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialogo.findViewById(R.id.editTextDialog)).setText("Jundiaí, 2 de março");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Jundiaí, 2 de março", ((TextView) tela.findViewById(R.id.textViewAssinatura)).getText().toString());
        // The signature line is saved in the resume's ass_cv_local_data field.
        assertEquals("Jundiaí, 2 de março", CandidatoDAO.getInstance(ctx).objetct(cv.getId()).getAss_cv_local_data());
        ((CheckBox) tela.findViewById(R.id.checkBoxIsAssinatura)).setChecked(true);
        gerar(0, 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(texto(pdf("cv_ana_souza.pdf")).contains("jundiaí, 2 de março"));
    }
}
