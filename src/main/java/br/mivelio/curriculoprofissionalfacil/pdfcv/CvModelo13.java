/*
 * Builds a one-column A4 PDF résumé with iText from a stored candidate and writes it to the app's
 * external files folder under the candidate's CV file name. The constructor fixes the fonts and
 * spacing from the chosen font family, size, color, italic flag and line-spacing percentage.
 * criarCurriculo then opens the document, loads labels and the optional photo, and walks the
 * candidate's active topics in stored order, calling one getTopico method per topic id. Each topic
 * method adds a shaded centered heading from getSubtitle and then its content, mostly bulleted
 * items built by the dotted-leader paragraph helpers and wrapped by setIdentarList. Labels, the
 * photo and its success flag are set in criarCurriculo and read by the topic methods, so those
 * methods depend on it running first.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.mivelio.curriculoprofissionalfacil.R;
import br.mivelio.curriculoprofissionalfacil.appservices.ServidorFuncService;
import br.mivelio.curriculoprofissionalfacil.dbdao.CandidatoDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.DicionarioDadosDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.ExperienciaProfissionalDestaqueDAO;
import br.mivelio.curriculoprofissionalfacil.dbdao.TopicoUsuarioDAO;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Candidato;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.CursoExtraCurricular;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Educacional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ExperienciaProfissionalDestaque;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Idioma;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.InformacaoAdicional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.ObContatoLink;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.QualificacaoProfissional;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.Referencia;
import br.mivelio.curriculoprofissionalfacil.dbobjetos.TopicoUsuario;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.ConfigGeneratorPreference;
import br.mivelio.curriculoprofissionalfacil.utils.Configuracao;
import br.mivelio.curriculoprofissionalfacil.utils.Utils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances keep per-run state: labels, the scaled photo and fl_foto_sem_err are filled by
 * criarCurriculo and read by the topic methods, so those fields reflect the latest criarCurriculo
 * call.
 */
public class CvModelo13  {


    /**
     * Photo scaled to 72 by 96 points. It is set by criarCurriculo and placed by
     * getTopicoDadosPessoais only while fl_foto_sem_err is true.
     */
    public Image image;
    /**
     * True only after the photo was decoded, re-encoded and scaled without an exception. It is
     * reset to false at the start of each criarCurriculo and chooses between the one- and
     * two-column header table.
     */
    boolean fl_foto_sem_err;
    boolean fl_titulo_curriculo  = false;
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which criarCurriculo starts a new page. The value 0 matches none of the ids
     * 1 to 11, and id 1 is never checked, so personal data never forces a break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to spacing values; 100 leaves them unchanged. It is
     * declared before the spacing fields so their initializers read 100.
     */
    public int porcentual_espaco_entre_linha=100;
    boolean caixaAltaTopico = false;
    /**
     * Passed through to Utils.getCampoDataNascimento, which decides how the birth date is shown.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * Field initializers run before the constructor body, so these start at their 100% values (16,
     * 1.5 and 1 points). The constructor then recomputes them with the caller's percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);
    /**
     * Starts unscaled; the constructor replaces it with the scaled value.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;

    /**
     * Labels start empty and are filled from the data dictionary in criarCurriculo. A topic method
     * called before that would print empty labels.
     */
    String label_anos                 = "";
    String label_telefone             = "";
    String label_celular              = "";
    String label_email                = "";
    String label_emprego_atual        = "";
    String label_instituicao          = "";
    String label_periodo              = "";
    String label_titulo_cv            = "";
    String label_cnh                  = "";
    String label_data_nacimento       = "";

    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    int tipoWaterMark;
    CandidatoDAO candidatoDAO ;
    Candidato candidato;

    Font fontTitulo;
    Font fontBold;
    Font fontText;

    Font fontTopicos;
    Font fontObjetivo;
    Font fontTextMenor;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores the layout options, recomputes the spacing with the given percentage and derives
     * every font from one family, base size and color.
     */
    public CvModelo13(
            Context context,
            Candidato candidato,
            String font,
            boolean fl_foto,
            int tamanho_font,
            BaseColor baseColor,
            boolean fl_titulo_curriculo,
            boolean isAssinatura,
            boolean isFontItalic,
            int tipoWaterMark,
            int como_exibir_dt_nascimento,
            int id_topico_quebra_linha,
            int porcentual_espaco_entre_linha ,
            boolean caixaAltaTopico
    ){

        this.context                = context;
        this.font                   = font;
        this.fl_foto                = fl_foto;
        this.tamanho_font           = tamanho_font;
        this.baseColor              = baseColor;
        this.fl_titulo_curriculo    = fl_titulo_curriculo;
        this.isAssinatura           = isAssinatura;
        this.isFontItalic           = isFontItalic;
        this.tipoWaterMark          = tipoWaterMark;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico        = caixaAltaTopico;
        this.candidatoDAO           = CandidatoDAO.getInstance(context);

        this.candidato = candidato;

        // Recomputed here because the field initializers ran with the default 100%. For example, a
        // percentage of 150 gives a leading of 24, 1.5 before and 2.25 after.
        this.ESPACO_ENTRE_LINHAS = getPecentual(16f);
        this.ESPACO_BEFORE_P     = getPecentual(1f);
        this.ESPACO_AFTER_P      = getPecentual(1.5f);
        this.ESPACO_BEFORE_TOPIC = getPecentual(Configuracao.ESPACO_BEFORE_TOPIC);

        int       CONFIG_PARAMETRO_NORMAL = Font.NORMAL;

        // Styles are chosen as a pair: italic mode uses ITALIC for normal text and BOLDITALIC for
        // emphasis, otherwise NORMAL and BOLD.
        int       CONFIG_PARAMETRO_BOLD   = 0;

        if(isFontItalic) {
            CONFIG_PARAMETRO_NORMAL = Font.ITALIC;
            CONFIG_PARAMETRO_BOLD   = Font.BOLDITALIC;
        } else{
            CONFIG_PARAMETRO_BOLD   = Font.BOLD;
        }

        // Para Título Nome Candidado
        fontTitulo = FontFactory.getFont(font,(tamanho_font+13),CONFIG_PARAMETRO_BOLD,baseColor);

        // Para demais textos
        fontBold = FontFactory.getFont(font,(tamanho_font),CONFIG_PARAMETRO_BOLD,baseColor);
        // Sizes are offsets from tamanho_font. With 10 the name is 23, topic headings 12,
        // objective 14, body and bold text 10, and the smaller detail text 8.
        fontText = FontFactory.getFont(font,(tamanho_font),CONFIG_PARAMETRO_NORMAL,baseColor);
        fontTopicos = FontFactory.getFont(font,(tamanho_font+2),CONFIG_PARAMETRO_BOLD,baseColor);
        fontObjetivo = FontFactory.getFont(font,(tamanho_font+4),CONFIG_PARAMETRO_BOLD,baseColor);
        fontTextMenor = FontFactory.getFont(font,(tamanho_font-2),CONFIG_PARAMETRO_NORMAL,baseColor);

        // Read in criarCurriculo for the page margins and in getTopicoDadosPessoais to pick the
        // header padding.
        configGeneratorPreference = new ConfigGeneratorPreference(context);

    }

    /**
     * Writes the whole PDF in one pass: margins, output file, labels, page events, photo, topics
     * in stored order, then an optional signature block. Any exception is reported to
     * ServidorFuncService when the device is online and rethrown wrapped in a RuntimeException.
     * The document is closed in every case.
     */
    public void  criarCurriculo()  {

        String              RETORNO_ERRO = "";

        // Each margin preference passes through getMarginToCentimentro, and the results go to the
        // Document constructor in left, right, top, bottom order.
        float margemEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margemDireita  = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margemSuperior  = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margemInferior  =  ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margemEsquerda,margemDireita,  margemSuperior, margemInferior);
        //PageSize corresponde a um tamanho da Página
        //o segundo parâmetro corresponde a margem esquerda
        //o terceiro parâmetro corresponde a margem direita
        //o quarto parâmetro corresponde a margem superior
        //o quinto parâmetro corresponde a margem inferior

        try
        {
            // The résumé folder sits under the app-specific external files directory.
            // getExternalFilesDir can return null when shared storage is unavailable, which fails
            // here and lands in the catch block.
            String      PATH_ARQ_CURRICULO = context
                    .getExternalFilesDir(null)
                    .getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File        DIRETORIO_ARQ  = new File(PATH_ARQ_CURRICULO );

            // A failed mkdirs is only reported to the service when online, and execution
            // continues. If the folder still does not exist, the FileOutputStream below throws
            // into the catch block.
            if ( ! DIRETORIO_ARQ.exists()) {
                if (!DIRETORIO_ARQ.mkdirs()) {
                    if (Utils.isOnline(context)) {
                        Intent it = new Intent(context,
                                ServidorFuncService.class);
                        it.putExtra(
                                ServidorFuncService.TAG_NAME,
                                ServidorFuncService.EXEC_FUNC1);
                        it.putExtra("mensagem","CV: gratis Curriculo3:  não foi possivel criar o diretorio: " + PATH_ARQ_CURRICULO);
                        context.startService(it);

                    }
                }
            }

            // The file name comes from the candidate, and FileOutputStream overwrites an existing
            // file with that name.
            File file = new File(DIRETORIO_ARQ, candidato.getNome_cv_file());

            // Page events are registered on this writer before document.open, so they apply from
            // the first page onward.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));

            DicionarioDadosDAO  dicionarioDadosDAO        = DicionarioDadosDAO.getInstance(context);

            // Each label is fetched from the data dictionary by its numeric key, with the matching
            // string resource passed in. These fields must be filled before any topic method
            // formats its lines.
            label_anos                 = dicionarioDadosDAO.getValueLabel(context,1, context.getString(R.string.cv_anos));
            label_telefone             = dicionarioDadosDAO.getValueLabel(context,3,context.getString(R.string.cv_telefones));
            label_email                = dicionarioDadosDAO.getValueLabel(context,4,context.getString(R.string.cv_email));
            label_emprego_atual        = dicionarioDadosDAO.getValueLabel(context,11,context.getString(R.string.cv_emprego_atual));
            label_titulo_cv            = dicionarioDadosDAO.getValueLabel(context,13,context.getString(R.string.cv_titulo_curriculo));
            label_cnh                  = dicionarioDadosDAO.getValueLabel(context,17,context.getString(R.string.cnh_label));
            label_celular              = dicionarioDadosDAO.getValueLabel(context,18,context.getString(R.string.cv_celular));

            // When the model is not marked active, type 1 registers the footer text with TIPO_RED
            // and type 2 the centered text with TIPO_CINZA. Any other type adds nothing here.
            if ( ! Configuracao.isModeloAtivo13) {
                if (tipoWaterMark == 1)
                    pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                else
                if (tipoWaterMark == 2)
                    pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA)); // create a watermark
            }

            // This check does not depend on isModeloAtivo13, so type 2 always gets the centered
            // grey watermark.
            if (tipoWaterMark == 2)
                pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA)); // create a watermark


            if (fl_autorizacao_europeu ) {
                String footer= dicionarioDadosDAO.getValueLabel(context,16,context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(footer, font);
                pdfWriter.setPageEvent(event);
            }

            // Content can only be added after this call; every topic and the signature follow it.
            document.open();

            // Reset so a photo from a previous run is not placed when this run has no photo or
            // fails to decode it.
            fl_foto_sem_err = false;

            // Skipped when photos are turned off or the candidate's photo path is empty after
            // Utils.nullStr.
            if (fl_foto &&  ! Utils.nullStr(candidato.getFoto()).equals("") ) {


                try {

                    Bitmap bitmap;

                    // decodeFile returns null for a missing or unreadable file. compress then
                    // throws, and the catch leaves fl_foto_sem_err false, so the photo is dropped
                    // without failing the résumé.
                    bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encoding as PNG gives iText one known format whatever the source was. The
                    // quality argument is ignored for PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Image image1 = Image.getInstance(stream.toByteArray());

                    // At 72 points per inch this is a 1 by 1.33 inch 3:4 portrait box. The source
                    // aspect ratio is not kept.
                    image1.scaleAbsolute(72f, 96f);

                    this.image = image1;

                    fl_foto_sem_err = true;
                } catch (Exception e) {
                    fl_foto_sem_err = false;
                }

            }

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only the candidate's active topics are returned, and their list order is the order
            // in which sections appear in the PDF.
            List<TopicoUsuario> lista = topicoUsuarioDAO.where(topicoUsuarioDAO.getWhereAtivo(candidato));

            for (TopicoUsuario topicoUsuario : lista) {

                // Ids outside 1 to 11 match no case and are skipped. For ids 2 to 11, a matching
                // id_topico_quebra_linha starts a new page before the section; for example, with 5
                // the experience section begins on a fresh page.
                switch (topicoUsuario.getIdTopico()) {
                    case 1: // dados pessoais

                        getTopicoDadosPessoais(document, topicoUsuario);

                        break;
                    case 2: // objetivo
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoObjetivo(document, topicoUsuario);

                        break;
                    case 3: // resumo de qualificações
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoResumoQualificacoes(document, topicoUsuario);

                        break;
                    case 4: // formação educacional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoFormacaoEducacional(document, topicoUsuario);

                        break;
                    case 5: // experiência profissional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoExperienciaProfissional(document, topicoUsuario);

                        break;
                    case 6: // cursos extracurriculares
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoCursoExtraCurriculares(document, topicoUsuario);

                        break;
                    case 7: // qualificações
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoQualificacoes(document, topicoUsuario);

                        break;
                    case 8: // idiomas
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoIdiomas(document, topicoUsuario);

                        break;
                    case 9: // apresentação
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoApresentacao(document, topicoUsuario);

                        break;
                    case 10: // referências
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoReferencias(document, topicoUsuario);

                        break;
                    case 11: // informações adicionais
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoInformacoesAdicionais(document, topicoUsuario);

                        break;
                }
            }

            // The signature block comes after all topics. It is three blank lines, then the
            // place/date line and the candidate name, each right-aligned and separated by one
            // blank line.
            if ( isAssinatura ){

                document.add(new Paragraph("\n\n\n"));
                Paragraph  p = new Paragraph();

                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);
                p.setAlignment(Element.ALIGN_RIGHT);
                p.add(new Phrase(candidato.getAss_cv_local_data(),fontText));
                p.setIndentationLeft(3);
                document.add(p);

                document.add(new Paragraph("\n"));

                p = new Paragraph();

                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);
                p.setAlignment(Element.ALIGN_RIGHT);
                p.add(new Phrase(candidato.getNome(),fontText));
                p.setIndentationLeft(3);
                document.add(p);

            }

        } catch (Exception ex) {

            // When a stack frame is available, the message gets the line number of the top frame.
            // The inner catch covers an empty stack trace.
            RETORNO_ERRO =  "arquivo: curriculo3:: " + ex.getMessage();
            try {
                RETORNO_ERRO += " - linha: " + ex.getStackTrace()[0].getLineNumber() + ": ";
            } catch (Exception e1){

            }

            // RETORNO_ERRO always holds its fixed prefix at this point, so whether it is reported
            // depends only on connectivity.
            if (!  RETORNO_ERRO.equals("")) {
                if (Utils.isOnline(context)) {
                    Intent it = new Intent(context,
                            ServidorFuncService.class);
                    it.putExtra(
                            ServidorFuncService.TAG_NAME,
                            ServidorFuncService.EXEC_FUNC1);
                    it.putExtra("mensagem", RETORNO_ERRO);
                    context.startService(it);

                }
            }
            // Rethrown wrapped so callers still see the failure after it was reported. The finally
            // block closes the document before the exception propagates.
            throw new RuntimeException(ex);
        }
        finally {
            try {
                // close flushes the PDF to the file. Its own errors are swallowed so they cannot
                // replace an exception already in flight.
                document.close();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Builds one line as label, then a dotted separator that stretches over the remaining width,
     * then text, so the text ends at the right margin. Label and text both use the paragraph font.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String label, String text){

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        p.add(new Chunk(label));
        p.add(dottedline);
        p.add(new Chunk(text));

        return p;
    }


    /**
     * Same layout, but the label is in fontBold and the text in fontText. Education, experience,
     * course and language lines use this form.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int tipo,String label, String text){

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        p.add(new Chunk(label, fontBold));
        p.add(dottedline);
        p.add(new Chunk(text, fontText));

        return p;
    }

    /**
     * Variant for several values: the chunks follow the dots joined by " / ", so two phone links
     * print as "A / B" at the right. An empty list leaves only the label and the dots.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int tipo,String label, List<Chunk> valores){

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        p.add(new Chunk(label, fontBold));
        p.add(dottedline);

        int i = 0;

        for (Chunk chunk : valores){
            if (i>0)
                p.add(" / ");

            p.add(chunk);
            i++;
        }


        return p;
    }

    /**
     * Here label and text sit together at the left and the dots fill the rest of the line after
     * them. A non-empty label gets ": " appended; an empty one prints nothing before the text.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int tipo,String label, String text){

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        if ( ! Utils.nullStr(label).equals(""))
            label = label + ": ";
        else
            label = "";
        p.add(new Chunk(label, fontBold));
        p.add(new Chunk(text, fontText));
        p.add(dottedline);

        return p;
    }

    /**
     * Lays out languages in a borderless full-width table, two per row, with one right-aligned
     * dotted-leader line per language. It returns null for an empty list, and getTopicoIdiomas
     * avoids that case by checking the size first.
     */
    public PdfPTable getGridIdiomasEmDuasColuna(List<Idioma> lista, Context context){

        if ( lista.size() == 0)
            return null;

        // A single language gets one column, so it spans the whole width instead of half a row.
        int colunas = 2;
        if (lista.size()==1)
            colunas = 1;

        PdfPTable grid = new PdfPTable((colunas));
        grid.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
        grid.setWidthPercentage(100);
        grid.setSpacingBefore(0f); //espaço antes da grid

        int i = 1;

        PdfPCell celula;

        for ( Idioma idioma: lista){

            // The right side joins level and institution with ", ".
            Paragraph p = getParagrafoSeperadosPorPontos(1, idioma.getIdioma() , Utils.implodeJava(", ",idioma.getIdiomaNivel(), idioma.getInstituicao()));
            p.setAlignment(Element.ALIGN_RIGHT);
            celula = new PdfPCell();
            celula.addElement(p);
            celula.setBorder(0);


            // i counts from 1, so odd positions fall in the left column and get right padding, and
            // even positions fall in the right column and get left padding. Together they leave a
            // 16-point gutter.
            if (i % 2 == 0){
                celula.setPaddingLeft(8);
            } else{
                celula.setPaddingRight(8);
            }
            grid.addCell(celula);
            i++;
        }

        // completa a última linha quando o número de idiomas é ímpar
        if (lista.size() > 1){
            // iText does not render an incomplete final row, so an odd count above one gets an
            // empty borderless cell. With 3 languages, the third shares its row with this filler.
            if ((lista.size() % 2) != 0 ) {
                PdfPCell vaziaCelula = new PdfPCell();
                vaziaCelula.addElement(new Paragraph(""));
                vaziaCelula.setBorder(0);
                grid.addCell(vaziaCelula);
            }
        }



        return grid;
    }

    /**
     * Builds the header. A centered block holds the name (optionally under the CV title), the
     * personal details and the contact lines. It goes in a one-cell table, or in a two-cell table
     * beside the photo when the photo loaded.
     */
    public void getTopicoDadosPessoais(Document document,TopicoUsuario topicoUsuario) throws DocumentException{

        Paragraph p = new Paragraph();


        p.setFont(fontText);
        // Leading here is a fixed 30 points, unaffected by porcentual_espaco_entre_linha. The
        // spacing after is the scaled value plus 5.
        p.setLeading(30);
        p.setSpacingAfter(ESPACO_AFTER_P + 5 );
        p.setAlignment(Element.ALIGN_CENTER); //alinhamento

        // With the title option, the CV title takes the large font and the name moves to fontBold
        // on the next line. Without it, the name itself uses fontTitulo.
        if (fl_titulo_curriculo ){
            p.add(new Phrase(label_titulo_cv, fontTitulo)); //titulo em negrito
            p.add(new Phrase("\n" + candidato.getNome() + "\n", fontBold));
        } else {
            p.add(new Phrase(candidato.getNome() + "\n", fontTitulo));
        }


        Paragraph  p2 = new Paragraph();

        p2.setFont(fontText);
        p2.setLeading(ESPACO_ENTRE_LINHAS);
        p2.setSpacingBefore(ESPACO_BEFORE_P);
        p2.setSpacingAfter(ESPACO_AFTER_P);
        p2.setAlignment(Element.ALIGN_CENTER);

        //Preparando dados
        String str_dados_pessoais = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);

        // Nationality, marital status, the birth date text from Utils.getCampoDataNascimento and
        // children are joined with ", " into the first detail line.
        String str_end_civil_nac =  Utils.implodeJava(", ", Utils.nullStr(candidato.getNacionalidade()).trim(), Utils.nullStr(candidato.getEstado_civil()).trim(),str_dados_pessoais, candidato.getFilhos());
        String str_endereco = Utils.implodeJava(", ", Utils.nullStr(Utils.getFormatEndereco(candidato)).trim());
        String   str_telefone = "";
        // Phone and mobile get their dictionary labels only when present; otherwise they stay
        // empty strings.
        if (Utils.nullStr(candidato.getTelefones()).equals("")){
            str_telefone = "";
        }
        else {
            str_telefone = label_telefone + ": " + candidato.getTelefones();
        }

        String   str_celular = "";
        if (Utils.nullStr(candidato.getCelular()).equals("")){
            str_celular = "";
        }
        else {
            str_celular = label_celular + ": " + candidato.getCelular();
        }


        String   str_contato = Utils.implodeJava(" | ",str_telefone,str_celular );

        String   str_email = "";
        if ( ! Utils.nullStr(candidato.getEmail()).trim().equals("") ){
            str_email = label_email + ": " + Utils.nullStr(candidato.getEmail());
        }

        String str_site = "";
        if ( ! Utils.nullStr(candidato.getWebsite()).trim().equals("") ){
            // The site line is the site type and address joined with ": ". It is built only when
            // an address exists, and the LinkedIn value below first goes through
            // Utils.validaLinkedin.
            str_site = Utils.implodeJava(": ", candidato.getSiteTipo(), candidato.getWebsite());
        }

        String str_linkedin = "";
        if ( ! Utils.nullStr(candidato.getLinkedin()).trim().equals("") ){
            str_linkedin =   context.getString(R.string.label_linkedin) + ": " + Utils.validaLinkedin(context,Utils.nullStr(candidato.getLinkedin()));
        }

        String  str_local = "";
        // Birth city and state are joined with " - ", and the line appears only if the result is
        // not blank.
        String  str_local_nasc = Utils.implodeJava(" - ",candidato.getLocal_nascimento() , candidato.getLocalNascimentoUF());
        if ( ! Utils.nullStr(str_local_nasc).trim().equals("") ){
            str_local = context.getString(R.string.usuario_label_local_nascimento) + ": " + str_local_nasc;
        }

        String str_cnh = "";
        if ( ! Utils.nullStr(candidato.getCnh()).trim().equals("") ){
            str_cnh = label_cnh + ": " + candidato.getCnh();
        }

        String str_portador = "";
        // The disability line appears only when the flag equals "SIM" in any letter case. It shows
        // the stored CID after "PCD: ".
        if ( Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM") ){
            str_portador = "PCD: " + candidato.getPortadorDeficienciaCid();
        }




        // Details and address go on separate lines. Every block here is preceded by a newline, so
        // the first block also starts one line below the name paragraph.
        String corpo = Utils.implode("\n", str_end_civil_nac, str_endereco);//dados pessoais / endereço
        if ( ! corpo.isEmpty() ) {
            p2.add("\n");
            p2.add(corpo);
        }

        // The root ObContatoLink collects the phone and mobile entries, and gerarLinks then writes
        // them into p2 separated by " | ".
        ObContatoLink obContatoLink = new ObContatoLink(null, null, false);
        obContatoLink.addContatoLinks(new ObContatoLink("tel", str_telefone, true));
        String tipoLink = "tel";

        // A mobile flagged "S" as WhatsApp gets the "whats" link type; otherwise it gets "tel"
        // like the landline.
        if (candidato.getCelularIsWhatsapp().equals("S"))
            tipoLink = "whats";

        obContatoLink.addContatoLinks(new ObContatoLink(tipoLink, str_celular, true));

        // The line break before the contacts is added only when the container reports at least one
        // link.
        if (obContatoLink.getContatoLinks().size() > 0)
            p2.add("\n");

        obContatoLink.gerarLinks(" | ", p2);

        if ( ! str_email.isEmpty()) {
            p2.add("\n");
            // The e-mail is added as a link chunk through Utils.addLink with type "email".
            p2.add(Utils.addLink(str_email, "email", true));//email
        }

        // Site, LinkedIn, birthplace, licence and disability lines are joined with newlines into
        // the last block.
        corpo = Utils.implode("\n", str_site, str_linkedin, str_local, str_cnh, str_portador);//site, linkedin, local de nascimento, cnh, pcd
        if ( ! corpo.isEmpty() ) {
            p2.add("\n");
            p2.add(corpo);
        }

        // This overrides the scaled leading set above, so the contact block always uses 16 points
        // whatever the spacing percentage.
        p2.setLeading(16f);

        PdfPCell celula = new PdfPCell();
        celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
        celula.setBorder(0);

        celula.addElement(p);
        celula.addElement(p2);

        PdfPCell c1 = null;

        // The photo cell is built only when the image loaded. Otherwise c1 stays null and is never
        // added.
        if ( fl_foto_sem_err ) {

            c1 = new PdfPCell();
            c1.setUseAscender(true);
            c1.setVerticalAlignment(Element.ALIGN_TOP);
            c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            c1.addElement(this.image);
            c1.setBorder(0);

            // The text cell's left padding grows with the combined side margins from preferences:
            // 7 or more gives 24, 5.5 up to 7 gives 22, and less gives 16. For example, 3 + 3 = 6
            // selects 22.
            double margens = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
            if (margens >= 7){
                celula.setPaddingLeft(24f);
            }
                else
                if (margens >= 5.5){
                    celula.setPaddingLeft(22f);
                } else{
                    celula.setPaddingLeft(16f);
                }

        }

        PdfPTable t = null;

        // Without a photo, the block fills a one-column table with a fixed 12-point gap after it.
        if ( ! fl_foto_sem_err ) {

            t = new PdfPTable(1);
            t.setWidthPercentage(100);
            t.addCell(celula);
            t.setSpacingAfter(12f);

        } else {

            t = new PdfPTable(2);
            t.setWidthPercentage(100);
            try {
                // Widths 1:5 give the photo about one sixth of the row. The array length matches
                // the two columns, as setWidths requires.
                t.setWidths(new float[]{1f, 5f});
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            t.addCell(c1);
            t.addCell(celula);
            // With a photo, the gap after is the scaled 5 points instead.
            t.setSpacingAfter(getPecentual(5f));

        }


        document.add(t);

    }

    /**
     * Adds the heading and centered objective text only when the objective is not blank. Otherwise
     * the topic adds nothing, heading included.
     */
    public void getTopicoObjetivo(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{
        if ( ! Utils.nullStr(candidato.getObjetivo()).trim().equals("")){

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));//Objetivos

            Paragraph  p = new Paragraph();
            p.setIndentationLeft(3);
            p.setFont(fontText);
            p.add(new Phrase(candidato.getObjetivo()));//objetivo

            p.setAlignment(Element.ALIGN_CENTER);
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);

            document.add(p);
        }

    }


    /**
     * Same pattern for the qualifications summary: heading and centered paragraph only when the
     * text is not blank.
     */
    public void getTopicoResumoQualificacoes(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        if ( ! Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")){

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));//Resumo de Qualificações

            Paragraph p = new Paragraph();

            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.setFont(fontText);
            p.add(new Phrase(candidato.getResumoQualificacao(), fontText));//resumo de qualificação
            p.setAlignment(Element.ALIGN_CENTER);

            p.setIndentationLeft(3);
            document.add(p);
        }

    }

    /**
     * Lists each education entry as a bullet. Degree and course are on the left and period plus
     * status at the right, followed by a smaller institution/location line and an optional
     * description nested in the same paragraph.
     */
    public void getTopicoFormacaoEducacional(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        List<Educacional> data = candidato.getInfoEducacionals(context);

        if ( data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            // List(true, 15) is switched to unnumbered with a bullet symbol, leaving 15 as the
            // symbol indent.
            com.itextpdf.text.List list = new com.itextpdf.text.List( true,15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            for (Educacional obj: data) {

                String status;
                // Only the exact text "Concluído" hides the status. Any other status goes in
                // parentheses with the current period; for example, "Cursando" and "5º semestre"
                // give " (Cursando - 5º semestre)".
                if (obj.getCursoStatus().equals("Concluído"))
                    status = "";
                else
                    status = " (" +  Utils.implodeJava(" - ", obj.getCursoStatus(), obj.getPeriodoCursando()) + ")";

                String str_periodo = Utils.implodeJava(" - ",obj.getDtInicio(), obj.getDtFim());

                Paragraph p = getParagrafoSeperadosPorPontos(2,Utils.implodeJava(", ",obj.getGrauFormacao(),obj.getCurso()),str_periodo + status);
                p.setFont(fontText);

                // local leaves the institution out. linha includes it only to decide whether the
                // second line is printed, so an institution alone still triggers that line.
                String local = Utils.implodeJava(" - ", obj.getCidade(), obj.getUf());
                String linha = Utils.implodeJava(" - ", obj.getCidade(), obj.getUf(), obj.getInstituicao());


                if ( ! linha.equals("") ){

                    Paragraph paragraph = new Paragraph();
                    paragraph.setFont(fontTextMenor);
                    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph.setSpacingAfter(ESPACO_AFTER_P);
                    Chunk  dottedline = new Chunk(new DottedLineSeparator());
                    dottedline.setBackground(BaseColor.WHITE);
                    paragraph.add(new Chunk(obj.getInstituicao()));
                    paragraph.add(dottedline);
                    paragraph.add(new Chunk(local));
                    p.add(paragraph);
                }


                if ( ! Utils.nullStr(obj.getDescricaoCurso()).equals("")) {

                    Paragraph p2 = new Paragraph(obj.getDescricaoCurso(), fontText);
                    p2.setLeading(ESPACO_ENTRE_LINHAS);
                    p2.setSpacingBefore(ESPACO_BEFORE_P);
                    p2.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(p2);
                }

                list.add(new ListItem(p));

            }

            // Wrapping the list in a paragraph gives it the standard leading and spacing before
            // and after.
            Paragraph  p4 = setIdentarList(list);
            document.add(p4);

        }

    }

    /**
     * Lists each job with role, company and segment on the left and the period at the right.
     * City/state, activities and a nested bullet list of highlights follow inside the same
     * paragraph.
     */
    public void getTopicoExperienciaProfissional(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        List<ExperienciaProfissional> data = candidato.getExperienciaProfissionals(context);

        if (data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List( true,15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            for (ExperienciaProfissional obj : data) {

                String dtFim = obj.getDtFimOrEmpregoAtual(context);
                String periodo = Utils.implodeJava(" - ", obj.getDt_inicio(), dtFim);
                String local = Utils.implodeJava(" - ", obj.getCidade(), obj.getUf());

                String label = Utils.implodeJava(", ", obj.getCargo(), obj.getEmpresa(), obj.getSegmentoEmpresa());

                Paragraph p = getParagrafoSeperadosPorPontos(2,label, periodo);

                if ( ! local.equals("") ){

                    Paragraph  p2 = new Paragraph(local, fontTextMenor);
                    p2.setAlignment(Element.ALIGN_RIGHT);
                    p2.setLeading(ESPACO_ENTRE_LINHAS);
                    p2.setSpacingBefore(ESPACO_BEFORE_P);
                    p2.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(p2);
                }


                if ( ! Utils.nullStr(obj.getAtividades()).equals("")) {

                    Paragraph  p2 = new Paragraph(obj.getAtividades(), fontText);
                    p2.setLeading(ESPACO_ENTRE_LINHAS);
                    p2.setSpacingBefore(ESPACO_BEFORE_P);
                    p2.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(p2);
                }

                list.add(p);

                // Destaques
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are queried inside the loop, with one DAO call per experience.
                List<ExperienciaProfissionalDestaque> listDestaques = experienciaProfissionalDestaqueDAO.list(obj);

                if ( listDestaques.size() > 0) {
                    // The nested list is indented 15 points more than the outer one, so highlights
                    // sit under the job text.
                    com.itextpdf.text.List lista = new com.itextpdf.text.List( true,15);
                    lista.setNumbered(false);
                    lista.setListSymbol("\u2022");
                    lista.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque destaque : listDestaques) {

                        Paragraph  p2 = new Paragraph(destaque.getDestaque(), fontText);
                        p2.setLeading(ESPACO_ENTRE_LINHAS);
                        p2.setSpacingBefore(ESPACO_BEFORE_P);
                        p2.setSpacingAfter(ESPACO_AFTER_P);
                        lista.add(new ListItem(p2));
                    }

                    p.add(lista);
                }

                ListItem listItem = new ListItem(p);
                // Each job gets extra scaled space after it, 6 points at 100%.
                listItem.setSpacingAfter(getPecentual(6) );

                list.add(listItem);


            }

            Paragraph  p4 = setIdentarList(list);
            document.add(p4);

        }

    }

    /**
     * Lists extra courses like education entries, but the status is shown only for "Concluído" and
     * the workload is added in parentheses after the period.
     */
    public void getTopicoCursoExtraCurriculares(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        //cursos extracurriculares
        List<CursoExtraCurricular> data = candidato.getExtraCurriculars(context);

        if (data.size() > 0 ) {

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            for (CursoExtraCurricular obj : data) {

                String status = "";
                if (obj.getCursoStatus().equals("Concluído"))
                    status = " (" + obj.getCursoStatus() + ")";

                // For example, a workload of "40h" on a completed course makes the right side
                // "start - end (40h) (Concluído)".
                String carga = ( Utils.nullStr(obj.getCargaHoraria()).equals("") ) ? "" : " (" + obj.getCargaHoraria() + ")";

                String str_periodo = Utils.implodeJava(" - ", obj.getDt_inicio(), obj.getDt_fim());

                Paragraph p = getParagrafoSeperadosPorPontos(2, obj.getCurso(), str_periodo + carga + status);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);

                // The smaller second line shows the institution, dots and the certificate URL. It
                // is added when either the institution or the workload is filled.
                if ( ! Utils.nullStr(obj.getInstituicao()).equals("") || ! Utils.nullStr(obj.getCargaHoraria()).equals("") ) {

                    Paragraph paragraph = new Paragraph();
                    paragraph.setFont(fontTextMenor);
                    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph.setSpacingAfter(ESPACO_AFTER_P);

                    Chunk dottedline = new Chunk(new DottedLineSeparator());
                    dottedline.setBackground(BaseColor.WHITE);
                    paragraph.add(new Chunk(obj.getInstituicao()));
                    paragraph.add(dottedline);
                    paragraph.add(new Chunk(obj.getUrlCertificado()));
                    p.add(paragraph);
                }

                if (! Utils.nullStr(obj.getDescricao()).equals("")){

                    Paragraph p2 = new Paragraph(obj.getDescricao(), fontText);
                    p2.setLeading(ESPACO_ENTRE_LINHAS);
                    p2.setSpacingBefore(ESPACO_BEFORE_P);
                    p2.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(p2);
                }

                list.add(new ListItem(p));

            }

            Paragraph p4 = setIdentarList(list);
            document.add(p4);
        }

    }


    /**
     * Each qualification prints its activity as a bold "label: " followed by the description, with
     * dots filling the rest of the line.
     */
    public void getTopicoQualificacoes(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        List<QualificacaoProfissional> data = candidato.getQualificacaoProfissionals(context);

        if (data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List( true,15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            for (QualificacaoProfissional obj : data) {

                Paragraph p = getParagrafoSeperadosPorPontosJuntos(1,obj.getAtividade(), obj.getDescricao());
                p.setFont(fontText);
                p.setAlignment(Element.ALIGN_RIGHT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                list.add(new ListItem(p));

            }

            Paragraph p4 = setIdentarList(list);
            document.add(p4);
        }

    }

    /**
     * Languages get a heading and the two-column grid. The size check keeps the null returned for
     * an empty list away from document.add.
     */
    public void getTopicoIdiomas(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        List<Idioma> data = candidato.getIdiomas(context);

        if (data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            document.add(getGridIdiomasEmDuasColuna(data, context));
        }

    }

    /**
     * Presentation text, when not blank, goes under its heading as one centered paragraph.
     */
    public void getTopicoApresentacao(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        //apresentação
        if ( ! Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")){

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));//Apresentação

            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.setFont(fontText);
            p.add(new Phrase(candidato.getApresentacaoAtual(), fontText));//apresentação

            p.setIndentationLeft(3);

            p.setAlignment(Element.ALIGN_CENTER);
            document.add(p);
        }

    }

    /**
     * Each reference prints the name, with an optional role in parentheses, on the left and its
     * phone links at the right. A smaller line with company, dots and e-mail follows.
     */
    public void getTopicoReferencias(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        //referencias
        List<Referencia> data = candidato.getReferencias(context);

        if (data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List( true,15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            for (Referencia obj : data) {

                Paragraph p = null;
                // A name N and role R give "N (R)"; an empty role adds nothing.
                String cargo = ( ! Utils.nullStr(obj.getCargo()).equals("") ) ? " (" + obj.getCargo() + ")": "";
                String nomeCargo = obj.getNome() + cargo;

                List<Chunk> list2 = new ArrayList<>();

                // Landline and mobile are both "tel" links. With neither, the line ends in bare
                // dots.
                if ( ! Utils.nullStr(obj.getTelefone()).equals("")) {
                    list2.add(Utils.addLink(obj.getTelefone(), "tel", true));
                }

                if ( ! Utils.nullStr(obj.getCelular()).equals("")) {
                    list2.add(Utils.addLink(obj.getCelular(), "tel", true));
                }

                p = getParagrafoSeperadosPorPontos(2, nomeCargo, list2);//nome/cargo telefone/celular

                p.setFont(fontText);

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontTextMenor);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                Chunk dottedline = new Chunk(new DottedLineSeparator());
                dottedline.setBackground(BaseColor.WHITE);
                // The company/e-mail line is added even when both are empty, leaving only the
                // dotted separator.
                paragraph.add(new Chunk(Utils.nullStr(obj.getEmpresa())));
                paragraph.add(dottedline);
                paragraph.add(new Chunk(Utils.nullStr(obj.getEmail())));
                p.add(paragraph);
                //empresa/email


                list.add(new ListItem(p));

            }

            Paragraph  p4 = setIdentarList(list);
            document.add(p4);
        }

    }


    /**
     * Each additional item is its description followed by a dotted separator to the right margin,
     * shown as an unnumbered bullet.
     */
    public void getTopicoInformacoesAdicionais(Document document,TopicoUsuario topicoUsuario)  throws DocumentException{

        List<InformacaoAdicional> data = candidato.getInformacaoAdicionals(context);

        if (data.size() > 0 ) {

            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List( true,15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            for (InformacaoAdicional obj : data) {

                Paragraph p = new Paragraph(obj.getDescricao(), fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Chunk(new DottedLineSeparator()));

                p.setAlignment(Element.ALIGN_LEFT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);
                list.add(new ListItem(p));

            }

            Paragraph  p4 = setIdentarList(list);
            document.add(p4);
        }

    }

    /**
     * Builds a section heading as a one-cell full-width table so the light grey background spans
     * the line. The text is upper-cased when caixaAltaTopico is set.
     */
    private PdfPTable getSubtitle(String texto){

        if (caixaAltaTopico)
            texto = texto.toUpperCase();

        Paragraph p = new Paragraph(new Phrase(texto, fontTopicos));

        p.setAlignment(Element.ALIGN_CENTER);

        PdfPCell celula = new PdfPCell(p);
        celula.setBorder(0);
        celula.setBackgroundColor(new BaseColor(240,240,240));
        celula.setPaddingBottom(getPecentual(5f));
        celula.setBorderWidth(0.1f);
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPTable t = new PdfPTable(1);
        t.addCell(celula);
        t.setHorizontalAlignment(Element.ALIGN_CENTER);
        t.setWidthPercentage(100);
        // Only the configured topic spacing is scaled; the extra 3 points are added unscaled. For
        // example, at 150% a base of 4 becomes 6 + 3 = 9.
        t.setSpacingBefore(ESPACO_BEFORE_TOPIC + 3);
        t.setSpacingAfter(getPecentual(8f));

        return t;
    }

    /**
     * Wraps a list in a paragraph with the standard leading and spacing and no left indent, so
     * each topic list starts at the margin.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph p = new Paragraph();
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        p.setFont(fontText);
        p.add(list);
        p.setIndentationLeft(0);
        return p;
    }

    /**
     * Scales a spacing value by porcentual_espaco_entre_linha: 16 at 125 gives 20, at 100 it is
     * unchanged, and 0 collapses every scaled spacing to zero. The field initializers call it
     * before the constructor sets the percentage.
     */
    public float getPecentual(float valor){
        float percentual = (valor * (float) porcentual_espaco_entre_linha) / 100.00f;
        return percentual;
    }


}
