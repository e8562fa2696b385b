/*
 * Builds a one-column A4 résumé PDF with iText for one candidate and writes it under the app's
 * external files folder, with the candidate's file name. The constructor fixes fonts, colour and
 * spacing from the caller's options; criarCurriculo then opens the document, draws a centred
 * header with an optional photo, and walks the candidate's active topics, calling one getTopico
 * method per topic id. Those topic methods share the Font fields, the ESPACO_* spacing values and
 * the label_* strings, which criarCurriculo fills before the first topic is drawn, so the topic
 * methods only produce correct labels when reached through it. Each topic adds a grey subtitle bar
 * from getSubtitle and a bulleted list wrapped by setIdentarList, with dotted leaders joining
 * labels to values. Any failure is reported to ServidorFuncService when online, then rethrown
 * unchecked, and the document is closed in every case.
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
import com.itextpdf.text.Rectangle;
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
 * Holds the render options for one PDF and is used once per criarCurriculo call, because fields
 * such as the label_* strings are overwritten on each run.
 */
public class CvModelo5 {
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    /**
     * Colour shared by every font built in the constructor, so all text in the body uses this one
     * colour.
     */
    BaseColor baseColor;

    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false; //campo autorizao de tratamento
    /**
     * Public and never read by the code here.
     */
    public boolean fl_bonus = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which a new page is forced; with the default 0, no page is forced, since the
     * switch only has cases 1 to 11.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Scales every spacing value that passes through getPecentual; 100 leaves them as given.
     */
    public int porcentual_espaco_entre_linha = 100; // numero porcentagem
    boolean caixaAltaTopico = false;
    private float PAGRAGRO_MARGIN = 20f;
    /**
     * Forwarded to Utils.getCampoDataNascimentoVerso; it also picks the age label (mode 0) or the
     * birth date label (any other mode).
     */
    int como_exibir_dt_nascimento = 2; //0=idade

    /**
     * 1 selects the red footer watermark and 2 the grey centred one; any other value adds none.
     */
    int tipoWaterMark;

    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * Built once in the constructor from the chosen family, size, italic flag and colour, so every
     * later Paragraph and Chunk shares these instances.
     */
    Font fontTitulo, fontBold, fontText, fontTopicos, fontObjetivo, fontTextMenor;

    ConfigGeneratorPreference configGeneratorPreference;
    /**
     * Field initialisers run before the constructor body, so these three are computed at the
     * default 100 percent; the constructor recomputes them once the caller's percentage is stored.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);
    /**
     * Taken as is from Configuracao, not scaled by the line spacing percentage.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;

    /**
     * Filled in criarCurriculo from DicionarioDadosDAO; they stay empty until then, and the
     * methods that read them rely on that order.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_instituicao = "";
    String label_periodo = "";
    String label_titulo_cv = "";
    String label_cnh = "";
    String label_data_nacimento = "";


    /**
     * Stores the options, builds the fonts and reads the margin preferences; it does not touch the
     * file system or the PDF.
     */
    public CvModelo5(Context context, Candidato candidato, String ft, boolean fl_foto, int tamanho_fonte, BaseColor baseColor, boolean fl_titulo_curriculo, boolean assinatura, boolean fontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
        this.context = context;
        this.font = ft;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_fonte;
        this.baseColor = baseColor;
        this.fl_titulo_curriculo = fl_titulo_curriculo;
        this.isAssinatura = assinatura;
        this.isFontItalic = fontItalic;
        this.tipoWaterMark = tipoWaterMark;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha   = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;

        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // Recomputed here because porcentual_espaco_entre_linha was still 100 when the field
        // initialisers ran. For example, at 120 percent the line spacing becomes 16 × 120 / 100 =
        // 19.2.
        ESPACO_ENTRE_LINHAS = getPecentual(16f);
        ESPACO_BEFORE_P = getPecentual(1f);
        ESPACO_AFTER_P = getPecentual(1.5f);
        // Without italics, body text is NORMAL and emphasis is BOLD; with the flag set they become
        // ITALIC and BOLDITALIC, so the italic choice carries into every font.
        int fntItalic = Font.NORMAL;
        int fntNormal = Font.BOLD;
        if (isFontItalic) {
            fntItalic = Font.ITALIC;
            fntNormal = Font.BOLDITALIC;
        }

        // Sizes are offsets from the base size; with a base of 10 the title is 23, topics 12, the
        // objective 14 and the smaller text 8.
        fontTitulo = FontFactory.getFont(ft, this.tamanho_font + 13, fntNormal, baseColor);
        fontBold = FontFactory.getFont(ft, this.tamanho_font, fntNormal, baseColor);
        fontText = FontFactory.getFont(ft, this.tamanho_font, fntItalic, baseColor);
        fontTopicos = FontFactory.getFont(ft, this.tamanho_font + 2, fntNormal, baseColor);
        fontObjetivo = FontFactory.getFont(ft, this.tamanho_font + 4, fntNormal, baseColor);

        // A base size of 2 or less gives this font a size of zero or below.
        fontTextMenor = FontFactory.getFont(ft, this.tamanho_font - 2, fntItalic, baseColor);

        configGeneratorPreference  = new ConfigGeneratorPreference(context);
    }

    /**
     * Produces the whole PDF in one pass: margins, output file, labels, page events, open, header,
     * topics, signature, close. Page events must be set before document.open() and content added
     * after it; the finally block closes the document whether or not an exception occurred.
     */
    public void criarCurriculo() {

        // Each margin preference is converted by ConfigGeneratorPreference.getMarginToCentimentro
        // before it reaches the Document constructor, which takes left, right, top and bottom in
        // that order.
        float ml = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float mr = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float ms = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float mi = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());


        Document document = new Document(PageSize.A4, ml, mr, ms, mi);


        try {

            String pasta_download_modelo1 = (String) Configuracao.DIR_CURRICULO;
            // getExternalFilesDir(null) is the app-specific external folder, so writing there
            // needs no storage permission.
            String pasta_download = context.getExternalFilesDir(null).getAbsolutePath()+"/"+pasta_download_modelo1;

            File file_download = new File(pasta_download);
            // When the folder cannot be created, the failure is only reported (and only while
            // online); execution goes on to the FileOutputStream below.
            if (!file_download.exists())
                if (!file_download.mkdirs()) {
                    if (Utils.isOnline(context)) {
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis Curriculo3:  não foi possivel criar o diretorio: " + pasta_download);
                        context.startService(intent);
                    }
                }

            // The file name comes from the candidate record, so a second run for the same
            // candidate targets the same path.
            File file_download_curriculo = new File(file_download, candidato.getNome_cv_file());

            // The writer streams pages into this file as content is added; the file is only
            // complete after document.close() in the finally block.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file_download_curriculo));

            // Each label below is read by a numeric key, with the matching bundled string resource
            // passed alongside; they must be set before any topic method runs, because those
            // methods read these fields.
            DicionarioDadosDAO.getInstance(context);
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9, context.getString(R.string.usuario_label_data_nascimento));

            // Page events are registered before document.open() so they cover the first page.
            // While isModeloAtivo5 is false, type 1 adds the red footer text at size 30 and type
            // 2 the grey centred text at size 50.
            if (!Configuracao.isModeloAtivo5) {
                if (tipoWaterMark == 1)
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                else
                if (tipoWaterMark == 2)
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // This check sits outside the isModeloAtivo5 guard, so type 2 gets the centred
            // watermark whatever that flag holds.
            if (tipoWaterMark == 2)
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));



            // The footer event must be registered before document.open(), like the watermark
            // events, so that it also applies to the first page.
            if (fl_autorizacao_europeu) {
                String autorizacao = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(autorizacao, font));
            }

            // Content added before this call would throw, so every document.add comes after it.
            document.open();

            //--------- inicio foto --------------------------------------------------//
            boolean tem_foto = false;
            Image image = null;
            // A null photo path counts as no photo.
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {
                    // BitmapFactory.decodeFile returns null for an unreadable file; the compress
                    // call then throws, and the catch leaves tem_foto false, so the header is laid
                    // out without a photo.
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encoding as PNG gives iText bytes in a format it reads; PNG is lossless,
                    // so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                    // 72 × 96 points is 1 × 1.33 inches at 72 points per inch, a fixed portrait
                    // size whatever the source aspect ratio.
                    image.scaleAbsolute(72, 96); //72px - 1inch
                    tem_foto = true;
                } catch (Exception e) {
                    // segue sem foto
                }
            }
            //--------- fim foto --------------------------------------------------//

            String nome_completo = candidato.getNome();
            //Titulo do curriculo ou nome
            String nome_topo = fl_titulo_curriculo ? label_titulo_cv : nome_completo;

            Paragraph titulo_topo = new Paragraph();
            titulo_topo.add(new Phrase("" + nome_topo, fontTitulo));
            titulo_topo.setSpacingAfter(2f);
            titulo_topo.setAlignment(Paragraph.ALIGN_CENTER);
            Paragraph subtitle_topo = null;
            if (fl_titulo_curriculo) {
                subtitle_topo = new Paragraph(candidato.getNome(), fontObjetivo);
                subtitle_topo.setAlignment(Paragraph.ALIGN_CENTER);
                subtitle_topo.setSpacingAfter(6f);
            }

            // The objective text is shown in the header under the name, in the topic font, with
            // the address on a new line when one is set.
            String detalhe_topo = candidato.getObjetivo();

            Paragraph p_detalhe_topo = new Paragraph();
            p_detalhe_topo.setAlignment(Paragraph.ALIGN_CENTER);
            p_detalhe_topo.add(new Phrase(detalhe_topo, fontTopicos));
            // A fixed leading of 23 points, not passed through getPecentual, so the line spacing
            // percentage does not change the header.
            p_detalhe_topo.setLeading(23f);

            String end_senderize = Utils.nullStr(Utils.getFormatEndereco(candidato)).trim();
            if (!end_senderize.equals(""))
                p_detalhe_topo.add(new Phrase("\n" + end_senderize, fontText));

            // Text column of the header; the cell has no border, so the header shows no box lines.
            PdfPCell cell_r1 = new PdfPCell();
            cell_r1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell_r1.setBorder(0);
            cell_r1.addElement(titulo_topo);
            if (fl_titulo_curriculo)
                cell_r1.addElement(subtitle_topo);
            cell_r1.addElement(p_detalhe_topo);

            PdfPTable tableHeader = null;

            PdfPCell cell_r02 = null;

            if (tem_foto) {
                cell_r02 = new PdfPCell();
                cell_r02.setUseAscender(true);
                cell_r02.setVerticalAlignment(Element.ALIGN_TOP);
                cell_r02.setHorizontalAlignment(Element.ALIGN_RIGHT);

                cell_r02.addElement(image);

                cell_r02.setBorder(0);

                // Sums the raw left and right margin preferences before any conversion, to pick
                // how far the text sits from the photo. For example, 3 + 3 = 6 falls in the 5.5
                // band and gives a 22 point left padding.
                double mes = (configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita());

                if (mes >= 7)
                    cell_r1.setPaddingLeft(24);
                else
                if (mes >= 5.5)
                    cell_r1.setPaddingLeft(22);
                else
                    cell_r1.setPaddingLeft(16);

            }

            // Without a photo the header is a single full-width cell; with one, a two-column table
            // gives the photo 1/6 and the text 5/6 of the width (about 16.7% and 83.3%).
            if (tem_foto == false) {
                tableHeader = new PdfPTable(1);
                tableHeader.setWidthPercentage(100);
                tableHeader.addCell(cell_r1);
                tableHeader.setSpacingAfter(12);
            } else {
                tableHeader = new PdfPTable(2);
                tableHeader.setWidthPercentage(100);
                try {
                    // setWidths throws DocumentException only when the array length differs from
                    // the column count; here both are 2.
                    tableHeader.setWidths(new float[]{1, 5f});
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }

                // The photo cell is added first, so it fills the left column and the text the
                // right one.
                tableHeader.addCell(cell_r02);
                tableHeader.addCell(cell_r1);

                tableHeader.setSpacingAfter(5);
            }
            //add celula pdftable
            document.add(tableHeader);


            //add topicos
            List<TopicoUsuario> topicos_cand = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato));
            for (TopicoUsuario topico_cand : topicos_cand) {
                // Ids with no case, such as 2, add nothing. Topic 1 never forces a page break;
                // every other case first starts a new page when its id equals
                // id_topico_quebra_linha.
                switch ((int) topico_cand.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(document, topico_cand);
                        break;
                    case 3:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoResumoQualificacoes(document, topico_cand);
                        break;
                    case 9:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoApresentacao(document, topico_cand);
                        break;
                    case 4:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoFormacaoEducacional(document, topico_cand);
                        break;
                    case 5:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoExperienciaProfissional(document, topico_cand);
                        break;
                    case 6:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoCursoExtraCurriculares(document, topico_cand);
                        break;
                    case 7:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoQualificacoes(document, topico_cand);
                        break;
                    case 8:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoIdiomas(document, topico_cand);
                        break;
                    case 10:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoReferencias(document, topico_cand);
                        break;
                    case 11:
                        if (topico_cand.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoInformacoesAdicionais(document, topico_cand);
                        break;
                }
            }


            //Assinatura
            if (isAssinatura) {
                // Three empty lines push the place and date and the signature name below the last
                // topic.
                document.add(new Paragraph("\n\n\n"));

                Paragraph p_nome = new Paragraph();
                p_nome.setLeading(ESPACO_ENTRE_LINHAS);
                p_nome.setSpacingBefore(ESPACO_BEFORE_P);
                p_nome.setSpacingAfter(ESPACO_AFTER_P);
                p_nome.setFont(fontText);

                p_nome.setAlignment(Paragraph.ALIGN_RIGHT);
                // The signature block is the place-and-date text from the candidate record,
                // right-aligned, then the candidate's name on a separate right-aligned paragraph.
                p_nome.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                p_nome.setIndentationLeft(3);

                document.add(p_nome);
                
                document.add(new Paragraph("\n"));

                Paragraph p_assinatura = new Paragraph();
                p_assinatura.setLeading(ESPACO_ENTRE_LINHAS);
                p_assinatura.setSpacingBefore(ESPACO_BEFORE_P);
                p_assinatura.setSpacingAfter(ESPACO_AFTER_P);
                p_assinatura.setFont(fontText);

                p_assinatura.setAlignment(Paragraph.ALIGN_RIGHT);
                p_assinatura.add(new Phrase(candidato.getNome(), fontText));
                p_assinatura.setIndentationLeft(3);

                document.add(p_assinatura);
            }


        } catch (Exception e) {
            // The report holds the exception message plus the line of the top stack frame;
            // getStackTrace can be empty, so that part is read inside its own try and simply left
            // out when it fails.
            String mensagem = "arquivo: curriculo3:: "+e.getMessage();
            String linha_erro = "";
            try {
                linha_erro = " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            } catch (Exception e0) {}
            mensagem += linha_erro;
            if (Utils.isOnline(context)) {
                Intent intent = new Intent(context, ServidorFuncService.class);
                intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                intent.putExtra("mensagem", mensagem);
                context.startService(intent);
            }
            // Wrapping in RuntimeException lets callers see the failure without a checked throws
            // clause; the finally block still runs before the exception leaves the method.
            throw new RuntimeException(e);
        } finally {
            // Closing flushes the pages to disk and ends the file; the page events registered
            // earlier run during this call for the last page.
            document.close();
        }

    }

    /**
     * Builds one "title ....... value" line: a DottedLineSeparator chunk fills the space between
     * the two texts, pushing the value to the right edge of the column. The two text chunks carry
     * no font of their own, so the paragraph's fontText applies to both; the overloads below set
     * fontBold and fontText explicitly.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String titulo, String valor) {

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());
        paragraph.add(new Chunk(titulo));
        paragraph.add(linebreak);
        paragraph.add(new Chunk(valor));

        return paragraph;
    }

    /**
     * Same leader layout, with the title in fontBold and the value in fontText.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int n, String titulo, String valor) {

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());
        paragraph.add(new Chunk(titulo, fontBold));
        paragraph.add(linebreak);
        paragraph.add(new Chunk(valor, fontText));

        return paragraph;
    }

    /**
     * Puts the title in bold, then the leader, then the chunks joined with " / ", with the
     * separator only between items. For example, two phone links give "title ....... a / b"; an
     * empty list leaves the title and the leader alone.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int n, String titulo, List<Chunk> valor) {

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());
        paragraph.add(new Chunk(titulo, fontBold));
        paragraph.add(linebreak);

        int y = 0;
        for (Chunk anchor : valor) {
            // y counts the chunks already added, so the separator goes in front of every chunk
            // except the first.
            if (y > 0) {
                paragraph.add(" / ");
            }
            paragraph.add(anchor);

            y++;
        }
        return paragraph;
    }

    /**
     * Unlike the other variants, the value comes right after "title: " and the dotted leader
     * follows it, filling the rest of the last line. A null or empty title drops the label and its
     * colon.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int n, String titulo, String valor) {

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());

        String label = Utils.nullStr(titulo).equals("") ? "" : (String) titulo + ": ";

        paragraph.add(new Chunk(label, fontBold));
        paragraph.add(new Chunk(valor, fontText));
        paragraph.add(linebreak);

        return paragraph;
    }

    /**
     * Collects the non-empty personal fields as label/value pairs and lays them out two per row,
     * each as a dotted-leader line. Returns null when no field has a value, so the caller must
     * check before adding.
     */
    public PdfPTable getGridDadosPessoaisEmDuasColuna(Candidato candidato){

        // Local holder for one label/value pair, used only inside this method.
        class Pares{
            public Pares(String key, String value) {
                this.key = key;
                this.value = value;
            }
            String key;
            String value;
        };

        List<Pares> pares = new ArrayList<>();

        // Each field is added only when Utils.nullStr gives a non-empty text, so null and empty
        // values are both skipped and never produce an empty row.
        if (!Utils.nullStr(candidato.getNacionalidade()).equals(""))
             pares.add(new Pares(context.getString(R.string.usuario_label_nacionalidade), candidato.getNacionalidade()));

        if (!Utils.nullStr(candidato.getEstado_civil()).equals(""))
            pares.add(new Pares(context.getString(R.string.usuario_label_id_estado_civil), candidato.getEstado_civil()));

        // Birth place and its state are joined with " - " into one value under a single label.
        String valor = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(), candidato.getLocalNascimentoUF()});
        if (!Utils.nullStr(valor).equals(""))
            pares.add(new Pares(context.getString(R.string.usuario_label_local_nascimento), valor));

        // The birth date is shown either as an age or as a date, depending on
        // como_exibir_dt_nascimento; mode 0 also switches the label to the age label.
        if (!Utils.nullStr(candidato.getData_nascimento()).trim().equals("")) {

            String valor_campo = Utils.getCampoDataNascimentoVerso(candidato, como_exibir_dt_nascimento, context, label_anos);
            String labelDescricao = como_exibir_dt_nascimento == 0 ? context.getString(R.string.cv_idade) : label_data_nacimento;
            pares.add(new Pares(labelDescricao, valor_campo));
        }

        if (!Utils.nullStr(candidato.getFilhos()).equals("")){
            valor = candidato.getFilhos();
            pares.add(new Pares(context.getString(R.string.usuario_label_filhos), valor));
        }

        if (!Utils.nullStr(candidato.getLinkedin()).equals(""))
            pares.add(new Pares(context.getString(R.string.label_linkedin), "" + candidato.getLinkedin()));

        // The website's label is the candidate's site type, not a fixed string.
        if (!Utils.nullStr(candidato.getWebsite()).equals(""))
            pares.add(new Pares( candidato.getSiteTipo(), "" + candidato.getWebsite()));

        if (!Utils.nullStr(candidato.getCnh()).equals(""))
            pares.add(new Pares( label_cnh, candidato.getCnh() + ""));

        // A null flag counts as empty. Only the value SIM, in any case, adds the PCD pair.
        if (Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM"))
            pares.add(new Pares( "PCD", candidato.getPortadorDeficienciaCid()));

        if (pares.size() == 0)
            return null;

        // A single pair uses one column so it is not squeezed into half the width; two or more use
        // two columns.
        int p_tamanho = (pares.size() == 1) ? 1 : 2;
        PdfPTable pdfTable = new PdfPTable(p_tamanho);
        pdfTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfTable.setWidthPercentage(100);

        // The table's top spacing, 7 points at 100 percent, scales with the line spacing
        // percentage, unlike the fixed paddings below.
        pdfTable.setSpacingBefore(getPecentual(7f));

        PdfPCell cell = null;
        int contador = 1;

        for (Pares par : pares) {
            cell = new PdfPCell();
            cell.addElement(getParagrafoSeperadosPorPontos(par.key, par.value));
            cell.setBorder(0);
            // Odd-numbered cells fall in the left column and get right padding; even ones fall in
            // the right column and get left padding, leaving a 16 point gutter between the
            // columns.
            if (contador % 2 == 0) cell.setPaddingLeft(8);
            else cell.setPaddingRight(8);
            pdfTable.addCell(cell);
            contador++;
        }

        // With an odd count of two or more, a blank cell completes the last row; iText does not
        // draw a row that is still incomplete, so without it the last pair would not appear. For
        // example, 5 pairs make 3 rows, the sixth cell blank.
        if (pares.size() > 1 && pares.size() % 2 != 0) {
            cell = new PdfPCell();
            cell.addElement(new Paragraph(""));
            cell.setBorder(0);
            pdfTable.addCell(cell);
        }

        return pdfTable;
    }

    /**
     * Same two-column layout as the personal data grid, one dotted-leader line per language with
     * the level and institution joined by ", " as its value. Returns null for an empty list.
     */
    public PdfPTable getGridIdiomasEmDuasColuna(List<Idioma> idiomas, Context context) {

        if (idiomas.size() == 0) return null;

        int p_tamanho = (idiomas.size() == 1) ? 1 : 2;
        PdfPTable pdfTable = new PdfPTable(p_tamanho);
        pdfTable.setHorizontalAlignment(Element.ALIGN_CENTER);
        pdfTable.setWidthPercentage(100);
        pdfTable.setSpacingBefore(ESPACO_BEFORE_P);
        pdfTable.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = null;
        Paragraph paragraph = null;
        int contador = 1;

        for (Idioma idioma : idiomas) {

            // For example, a language with level and institution gives "Language ....... level,
            // institution" in that cell.
            String valor = Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(), idioma.getInstituicao()});

            paragraph = getParagrafoSeperadosPorPontos(1, idioma.getIdioma(), valor);
            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);


            cell = new PdfPCell();
            cell.addElement(paragraph);
            cell.setBorder(0);

            if (contador % 2 == 0) cell.setPaddingLeft(8);
            else cell.setPaddingRight(8);

            pdfTable.addCell(cell);

            contador++;
        }

        // Pads an odd count of two or more with a blank cell so that the last row is drawn.
        if (idiomas.size() > 1 && idiomas.size() % 2 != 0) {
            cell = new PdfPCell();
            cell.addElement(new Paragraph(""));
            cell.setBorder(0);
            pdfTable.addCell(cell);
        }

        return pdfTable;
    }

    /**
     * Draws the contact row (phones and email) and then the personal data grid; the grid is
     * skipped when it has no fields, so the topic never adds an empty table.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario topico_cand) throws DocumentException {
        document.add(getTelefoneEmail(candidato));

        PdfPTable tabela_dados = getGridDadosPessoaisEmDuasColuna(candidato);
        if (tabela_dados != null)
            document.add(tabela_dados);

    }

    /**
     * Draws nothing when the objective is null or only whitespace; otherwise a subtitle and an
     * indented paragraph with the objective.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topico_cand) throws DocumentException {

        if (!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));
            Paragraph paragraph = new Paragraph();
            paragraph.setIndentationLeft(3);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getObjetivo()));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }

    }

    /**
     * Skips the topic when the summary is null or blank; otherwise draws it centred under its
     * subtitle.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topico_cand) throws DocumentException {

        if (!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));

            Paragraph paragraph = new Paragraph();
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            paragraph.setFont(fontText);

            paragraph.add(new Phrase(candidato.getResumoQualificacao(), fontText));
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            paragraph.setIndentationLeft(3);

            document.add(paragraph);
        }
    }


    /**
     * One bullet per education entry: a bold "degree, course ....... period" line, then optional
     * institution/place and description lines nested in the same paragraph. The subtitle is only
     * added when there is at least one entry.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<Educacional> list_educacionais = candidato.getInfoEducacionals(context);
        if (list_educacionais.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Educacional educacional : list_educacionais) {

                // For any status other than "Concluído", the status and the term being studied are
                // added in parentheses after the period, for example " (Cursando - 3)" in that
                // form; a concluded course shows only the dates.
                String info_cursando = !educacional.getCursoStatus().equals("Concluído") ?
                       " ("+Utils.implodeJava(" - ",new String[]{
                                educacional.getCursoStatus(),
                                educacional.getPeriodoCursando(),
                        })+")" : "";

                String periodo = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(), educacional.getDtFim()});
                String label = Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso()});
                Paragraph paragrafoCurso = getParagrafoSeperadosPorPontos(2, label, periodo+info_cursando);
                paragrafoCurso.setFont(fontText);
                paragrafoCurso.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoCurso.setSpacingAfter(ESPACO_AFTER_P);


                String cidad_uf = Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});

                // The line is added when the joined city, state and institution text is not empty;
                // it shows the institution, a leader and "city - state" in the smaller font.
                if (!Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf(), educacional.getInstituicao()}).equals("")) {
                    Paragraph paragraph = new Paragraph();
                    paragraph.setFont(fontTextMenor);
                    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph.setSpacingAfter(ESPACO_AFTER_P);

                    Chunk linebreak = new Chunk(new DottedLineSeparator());
                    // A white background on the leader chunk paints the area behind the dots.
                    linebreak.setBackground(BaseColor.WHITE);
                    paragraph.add(new Chunk(educacional.getInstituicao()));
                    paragraph.add(linebreak);
                    paragraph.add(new Chunk(cidad_uf));

                    paragrafoCurso.add(paragraph);
                }

                if (!Utils.nullStr(educacional.getDescricaoCurso()).equals("")) {
                    Paragraph paragraph = new Paragraph(educacional.getDescricaoCurso(), fontText);
                    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph.setSpacingAfter(ESPACO_AFTER_P);
                    paragrafoCurso.add(paragraph);
                }

                list.add(new ListItem(paragrafoCurso));

            }

            document.add(setIdentarList(list));
        }
    }

    /**
     * One bullet per job: a bold "role, company, sector ....... period" line, then the
     * right-aligned city and state in the smaller font, the activities text, and a nested bullet
     * list of highlights. The subtitle is only added when the list is not empty.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<ExperienciaProfissional> experiencia_profissions = candidato.getExperienciaProfissionals(context);
        if (experiencia_profissions.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (ExperienciaProfissional experiencia : experiencia_profissions) {

                // The end of the period comes from getDtFimOrEmpregoAtual, so a current job shows
                // that method's text in place of an end date.
                String fim_emprego_atual = experiencia.getDtFimOrEmpregoAtual(context);
                String periodo = Utils.implodeJava(" - ", new String[]{experiencia.getDt_inicio(), fim_emprego_atual});
                String cidade_uf = Utils.implodeJava(" - ", new String[]{experiencia.getCidade(), experiencia.getUf()});
                String label = Utils.implodeJava(", ", new String[]{experiencia.getCargo(), experiencia.getEmpresa(), experiencia.getSegmentoEmpresa()});

                Paragraph paragrafo = getParagrafoSeperadosPorPontos(2, label, periodo);

                if (!cidade_uf.equals("")) {
                    Paragraph p_blog = new Paragraph(cidade_uf, fontTextMenor);
                    p_blog.setAlignment(Paragraph.ALIGN_RIGHT);
                    p_blog.setLeading(ESPACO_ENTRE_LINHAS);
                    p_blog.setSpacingBefore(ESPACO_BEFORE_P);
                    p_blog.setSpacingAfter(ESPACO_AFTER_P);
                    paragrafo.add(p_blog);
                }

                if (!Utils.nullStr(experiencia.getAtividades()).equals("")) {
                    Paragraph paragraphAtividade = new Paragraph(experiencia.getAtividades(), fontText);
                    paragraphAtividade.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraphAtividade.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraphAtividade.setSpacingAfter(ESPACO_AFTER_P);
                    paragrafo.add(paragraphAtividade);
                }

                list.add(paragrafo);

                //Sub lista para destaques
                List<ExperienciaProfissionalDestaque> list_profissional_destaque = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experiencia);
                if (list_profissional_destaque.size() > 0) {
                    com.itextpdf.text.List sublist = new com.itextpdf.text.List(true, 15);
                    sublist.setNumbered(false);
                    sublist.setListSymbol("\u2022");
                    // The sublist is indented a further 15 points so that its bullets sit under
                    // the job's text, not under its bullet.
                    sublist.setIndentationLeft(15f);
                    for (ExperienciaProfissionalDestaque experiencia_destaque : list_profissional_destaque) {
                        Paragraph p_experiencia_destaque = new Paragraph(experiencia_destaque.getDestaque(), fontText);
                        p_experiencia_destaque.setLeading(ESPACO_ENTRE_LINHAS);
                        p_experiencia_destaque.setSpacingBefore(ESPACO_BEFORE_P);
                        p_experiencia_destaque.setSpacingAfter(ESPACO_AFTER_P);
                        sublist.add(new ListItem(p_experiencia_destaque));
                    }

                    paragrafo.add(sublist);
                }

                ListItem li = new ListItem(paragrafo);
                // Adds space after each job, 6 points at 100 percent line spacing.
                li.setSpacingAfter(getPecentual(6f));
                list.add(li);
            }

            document.add(setIdentarList(list));
        }
    }

    /**
     * One bullet per extra course: a bold "course ....... period (workload) (status)" line, then
     * an optional line with the institution and a certificate link, then the description. The
     * subtitle is only added when there is at least one course.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topico_cand) throws DocumentException {

        List<CursoExtraCurricular> cursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if (cursoExtraCurriculars.size() > 0) {
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            document.add(getSubtitle(topico_cand.getTopicoNome()));
            for (CursoExtraCurricular curso : cursoExtraCurriculars) {
                // The status is appended only when it equals "Concluído"; any other status adds
                // nothing. For example, with period P, workload 40h and status Concluído, the
                // value reads "P (40h) (Concluído)".
                String cursoStatiusWord = curso.getCursoStatus().equals("Concluído") ? " (" + curso.getCursoStatus() + ")" : "";
                String cargaHoraria = Utils.nullStr(curso.getCargaHoraria()).equals("") ? "" : " (" + curso.getCargaHoraria() + ")";
                String periodo = Utils.implodeJava(" - ", new String[]{curso.getDt_inicio(), curso.getDt_fim()});
                Paragraph paragraph = getParagrafoSeperadosPorPontos(2, curso.getCurso(), periodo + cargaHoraria + cursoStatiusWord);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.setFont(fontText);

                // The sub-line is drawn when either the institution or the workload is set, but it
                // holds the institution and the certificate link, not the workload.
                if (!Utils.nullStr(curso.getInstituicao()).equals("") || !Utils.nullStr(curso.getCargaHoraria()).equals("")) {
                    Paragraph p_blog = new Paragraph();
                    p_blog.setFont(fontTextMenor);
                    p_blog.setLeading(ESPACO_ENTRE_LINHAS);
                    p_blog.setSpacingBefore(ESPACO_BEFORE_P);
                    p_blog.setSpacingAfter(ESPACO_AFTER_P);


                    Chunk linebreak = new Chunk(new DottedLineSeparator());
                    linebreak.setBackground(BaseColor.WHITE);
                    p_blog.add(new Chunk(curso.getInstituicao()));
                    p_blog.add(linebreak);
                    // The certificate URL is added through Utils.addLink with the "link" tag, so
                    // its look is decided there.
                    p_blog.add(Utils.addLink(curso.getUrlCertificado(), "link", true));

                    paragraph.add(p_blog);
                }

                if (!Utils.nullStr(curso.getDescricao()).equals("")) {
                    Paragraph paragraph_nnota = new Paragraph(curso.getDescricao(), fontText);
                    paragraph_nnota.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph_nnota.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph_nnota.setSpacingAfter(ESPACO_AFTER_P);

                    paragraph.add(paragraph_nnota);
                }

                list.add(new ListItem(paragraph));
            }

            document.add(setIdentarList(list));

        }

    }

    /**
     * One bullet per qualification, using the joined "activity: description ......." form, so the
     * label and its text read as one sentence with the dots after it.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (QualificacaoProfissional qualificacao_profissional : qualificacaoProfissionals) {
                Paragraph pragrafo = getParagrafoSeperadosPorPontosJuntos(1, qualificacao_profissional.getAtividade(), qualificacao_profissional.getDescricao());
                pragrafo.setFont(fontText);
                pragrafo.setAlignment(Paragraph.ALIGN_RIGHT);
                pragrafo.setLeading(ESPACO_ENTRE_LINHAS);
                pragrafo.setSpacingBefore(ESPACO_BEFORE_P);
                pragrafo.setSpacingAfter(ESPACO_AFTER_P);
                list.add(new ListItem(pragrafo));
            }

            document.add(setIdentarList(list));

        }
    }

    /**
     * Adds the subtitle and the two-column language grid; the size check here means the grid's
     * null return for an empty list is never reached from this path.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<Idioma> idiomas = candidato.getIdiomas(context);
        if (idiomas.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));

            PdfPTable pagrafo = getGridIdiomasEmDuasColuna(idiomas, context);
            document.add(pagrafo);
        }
    }

    /**
     * Skips the topic when the presentation text is null or blank; otherwise draws it centred with
     * a small left indent.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topico_cand) throws DocumentException {

        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));

            Paragraph paragraph = new Paragraph();
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getApresentacaoAtual(), fontText));
            paragraph.setIndentationLeft(3);
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(paragraph);
        }
    }

    /**
     * One bullet per reference: "name (role) ....... phone / mobile" with tel links, then a
     * smaller line holding the company, a leader and an email link.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<Referencia> referencias = candidato.getReferencias(context);
        if (referencias.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Referencia referencia : referencias) {
                // The role is added in parentheses only when it is set, so a reference without a
                // role shows the bare name.
                String cargo = !Utils.nullStr(referencia.getCargo()).equals("") ? ((String) " (" + referencia.getCargo() + ")") : "";
                String nome_cargo = referencia.getNome() + cargo;
                String telefones = Utils.implodeJava(" / ", new String[]{referencia.getTelefone(), referencia.getCelular()});

                List<Chunk> links = new ArrayList<>();
                // Phone and mobile are each added as a link only when non-empty, so the " / "
                // separator only appears when both exist.
                if (!Utils.nullStr(referencia.getTelefone()).equals(""))
                    links.add(Utils.addLink(referencia.getTelefone(), "tel", true));
                if (!Utils.nullStr(referencia.getCelular()).equals(""))
                    links.add(Utils.addLink(referencia.getCelular(), "tel", true));

                Paragraph paragrafo = getParagrafoSeperadosPorPontos(2, nome_cargo, links);
                paragrafo.setFont(fontText);

                Paragraph p_nota = new Paragraph();
                p_nota.setFont(fontTextMenor);
                p_nota.setLeading(ESPACO_ENTRE_LINHAS);
                p_nota.setSpacingBefore(ESPACO_BEFORE_P);
                p_nota.setSpacingAfter(ESPACO_AFTER_P);

                Chunk linebreak = new Chunk(new DottedLineSeparator());
                linebreak.setBackground(BaseColor.WHITE);
                // Utils.nullStr keeps a missing company from reaching the Chunk as null, which
                // leaves the leader and email at the line start.
                p_nota.add(new Chunk(Utils.nullStr(referencia.getEmpresa())));
                p_nota.add(linebreak);
                p_nota.add(Utils.addLink(referencia.getEmail(), "email", true));
                paragrafo.add(p_nota);

                paragrafo.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafo.setSpacingAfter(ESPACO_AFTER_P);
                list.add(new ListItem(paragrafo));
            }

            document.add(setIdentarList(list));
        }

    }

    /**
     * One bullet per additional info item, each its own text followed by a dotted leader to the
     * end of its last line.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topico_cand) throws DocumentException {
        List<InformacaoAdicional> informacao_adicionals = candidato.getInformacaoAdicionals(context);
        if (informacao_adicionals.size() > 0) {
            document.add(getSubtitle(topico_cand.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            for (InformacaoAdicional informacao_adicional : informacao_adicionals) {
                Paragraph paragraph = new Paragraph(informacao_adicional.getDescricao(), fontText);
                Chunk linebreak = new Chunk(new DottedLineSeparator());

                paragraph.add(linebreak);

                paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                list.add(new ListItem(paragraph));
            }

            document.add(setIdentarList(list));
        }

    }

    /**
     * Builds a two-cell table: the left cell holds the phone and mobile links separated by " | ",
     * the right cell the email link, both with a thick bottom border that forms a rule under the
     * contact row.
     */
    private PdfPTable getTelefoneEmail(Candidato candidato) {
        PdfPCell cell_r1;
        PdfPCell cell_r2;
        PdfPTable tableHeader;

        Paragraph p = new Paragraph();

        ObContatoLink obContatoLink1 = new ObContatoLink(null,null,false);
        obContatoLink1.addContatoLinks(new ObContatoLink("tel", candidato.getTelefones(), true));
        // A mobile flagged "S" is linked with the "whats" tag; any other value uses the plain
        // "tel" tag.
        String tag_celular = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
        obContatoLink1.addContatoLinks(new ObContatoLink(tag_celular, candidato.getCelular(), true));
        // gerarLinks writes the collected links into p, with " | " as the separator.
        obContatoLink1.gerarLinks(" | ", p);

        p.setFont(fontBold);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Paragraph p2 = new Paragraph();
        ObContatoLink obContatoLink2 = new ObContatoLink(null,null,false);
        obContatoLink2.addContatoLinks(new ObContatoLink("email", candidato.getEmail(), true));
        obContatoLink2.gerarLinks(" | ", p2);

        p2.setFont(fontBold);
        p2.setLeading(ESPACO_ENTRE_LINHAS);
        p2.setSpacingBefore(ESPACO_BEFORE_P);
        p2.setSpacingAfter(ESPACO_AFTER_P);

        // This centre alignment replaces the left alignment set above, because the paragraph is
        // only put into its cell after this line.
        p.setAlignment(Paragraph.ALIGN_CENTER);

        cell_r1 = new PdfPCell(p);
        cell_r2 = new PdfPCell(p2);
        // Only the bottom edge is drawn, 2 points thick, with 8 points of padding between the text
        // and that rule.
        cell_r1.setBorder(Rectangle.BOTTOM);
        cell_r1.setPaddingBottom(8);
        cell_r1.setBorderWidth(2f);
        cell_r1.setHorizontalAlignment(Element.ALIGN_LEFT);

        cell_r2.setBorder(Rectangle.BOTTOM);
        cell_r2.setPaddingBottom(8);
        cell_r2.setBorderWidth(2f);
        cell_r2.setHorizontalAlignment(Element.ALIGN_RIGHT);


        tableHeader = new PdfPTable(2);
        tableHeader.addCell(cell_r1);
        tableHeader.addCell(cell_r2);

        tableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableHeader.setWidthPercentage(100);

        return tableHeader;
    }

    /**
     * Builds a full-width topic heading: a single borderless cell on a light grey background (RGB
     * 240) holding the topic name in fontTopicos, centred.
     */
    private PdfPTable getSubtitle(String tituloTopico) {

        PdfPCell cell_r;
        PdfPTable tableHeader;
        // With caixaAltaTopico set, the name is upper-cased before drawing; the stored topic name
        // is left as it was.
        if (caixaAltaTopico)
            tituloTopico = tituloTopico.toUpperCase();

        Paragraph p = new Paragraph(new Phrase(tituloTopico, fontTopicos));

        p.setAlignment(Paragraph.ALIGN_CENTER);

        cell_r = new PdfPCell(p);
        cell_r.setBorder(0);
        cell_r.setBackgroundColor(new BaseColor(240, 240, 240));
        // The bottom padding scales with the line spacing percentage; the spacing before,
        // ESPACO_BEFORE_TOPIC + 3, and the 8 points after do not.
        cell_r.setPaddingBottom(getPecentual(4.5f));
        cell_r.setBorderWidth(0.1f);
        cell_r.setHorizontalAlignment(Element.ALIGN_CENTER);

        tableHeader = new PdfPTable(1);
        tableHeader.addCell(cell_r);
        tableHeader.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableHeader.setWidthPercentage(100);
        tableHeader.setSpacingBefore(ESPACO_BEFORE_TOPIC + 3);
        tableHeader.setSpacingAfter((float) 8);

        return tableHeader;
    }

    /**
     * Wraps an iText list in a paragraph so the list gets the common leading and spacing before
     * and after, with no extra left indent; every topic list goes through here before being added
     * to the document.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
        Paragraph paragraph;
        paragraph = new Paragraph();
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        paragraph.setFont(fontText);
        paragraph.add(list);
        paragraph.setIndentationLeft(0);
        return paragraph;
    }

    /**
     * Scales a spacing value by porcentual_espaco_entre_linha. For example, 16 at 100 percent
     * stays 16, and 1.5 at 80 percent gives 1.5 × 80 / 100 = 1.2. The multiplication happens in
     * float, so fractions are kept.
     */
    public float getPecentual(float pixeis) {
        return (float)(pixeis * porcentual_espaco_entre_linha / 100);
    }
}
