/*
 * Renders one résumé layout as an A4 PDF with iText: a solid colored bar is drawn behind the left
 * side of every page, with the photo, name, objective, personal details and languages in white on
 * top of it, and a wider right column holds the remaining topics. criarCurriculo drives the whole
 * process: it opens the output file, registers page events, then walks the candidate's active
 * topics twice, once per column, stacking a single-cell table per topic from the getTopico*
 * builders. Most builders return null when the candidate has no data for their topic, and most
 * spacing passes through getPecentual so the user's line-spacing percentage scales it. One
 * configured topic can push itself and the rest of its column onto a second page.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the layout options given to the constructor, plus the fonts and spacing derived from them.
 * The label fields are filled at the start of criarCurriculo, so builders that read them
 * (birth-date age label, résumé title) depend on that method having run first.
 */
public   class CvModelo14  {

    Font fontTopicos;
    boolean fl_foto_sem_err;
    Font fontObjetivo;
    Font fontTextMenor;
    /**
     * When true, criarCurriculo puts the résumé title, taken from label_titulo_cv, at the top of
     * the right column.
     */
    boolean fl_titulo_curriculo=false;
    /**
     * When true, criarCurriculo registers a MyFooter page event carrying the authorization label
     * looked up under dictionary id 16.
     */
    boolean fl_autorizacao_europeu = false;

    /**
     * When true, a signature block with the place/date text and the candidate's name is appended
     * to the end of the right column.
     */
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id that starts a new page with the rest of its column; 0 matches no topic id
     * handled in the switches.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to spacing values; 100 leaves them unchanged. The
     * ESPACO_* fields depend on it, which is why the constructor recomputes them after assigning
     * the caller's value.
     */
    public int porcentual_espaco_entre_linha  = 100;
    /**
     * When true, topic titles and the résumé title are upper-cased before rendering.
     */
    boolean caixaAltaTopico = false;
    /**
     * Birth-date display mode passed to Utils.getCampoDataNascimento. Mode 0 switches the label to
     * the age resource, and mode 1 is rewritten to 3 the first time personal details are built, a
     * change that stays in this field.
     */
    int como_exibir_dt_nascimento = 2;


    /**
     * These initializers run while porcentual_espaco_entre_linha still holds its default of 100,
     * so they start at 16, 1.5 and 1. The constructor recomputes them once the caller's percentage
     * is known; with 150, for example, line spacing becomes 16 * 150 / 100 = 24.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P =  getPecentual(1.5f);
    float ESPACO_BEFORE_P =getPecentual( 1);
    /**
     * Starts as the raw Configuracao value and is scaled only in the constructor.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    // labels
    String label_anos = "";
    String label_telefone  = "";
    String label_celular  = "";
    String label_email  = "";
    String label_emprego_atual  = "";
    String label_titulo_cv  = "";
    String label_cnh  = "";

    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    /**
     * Color of every non-white font, also set as the left cell's border color.
     */
    BaseColor baseColor;
    public Image image;
    public boolean fl_bonus  =false;
    /**
     * Selects the demo watermark in criarCurriculo: 1 registers a red one, 2 a gray centered one,
     * and any other value adds none. It applies only while Configuracao.isModeloAtivo14 is false.
     */
    int tipoWaterMark;


    CandidatoDAO candidatoDAO;
    Candidato candidato;
    Font  fontTituloViate;
    Font fontNome;
    Font fontNomeWhite;
    Font fontTitulo;
    Font fontTituloWhite;

    Font fontBold;
    Font fontText;
    Font fontTextWhite;
    Font fontTextOjetivo;
    Font fontTextOjetivoWhite;

    Font fontItalico;
    Font fontIBoldItalico;

    /**
     * Source of the four page margins that criarCurriculo reads.
     */
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Fill color of the left bar. It is black unless setBaseColorBarra is called before
     * criarCurriculo, which reads it once to paint the bar bitmap.
     */
    private BaseColor baseColorBarra;

    /**
     * Stores the layout options, fetches the CandidatoDAO instance, rescales the spacing fields
     * with the given percentage and builds every font from the font name, base size and color.
     * With isFontItalic, the bold fonts become bold-italic and regular text becomes italic. Sizes
     * are offsets from tamanho_font: a base of 10 gives 23 for the résumé title, 19 for the name,
     * 14 for topic titles and 12 for the colored objective. The white variants are meant for text
     * drawn over the colored left bar.
     */
    public CvModelo14(Context context, Candidato candidato, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.fl_titulo_curriculo = fl_titulo_curriculo;
        this.isAssinatura = isAssinatura;
        this.isFontItalic = isFontItalic;
        this.tipoWaterMark = tipoWaterMark;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;

        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // Recomputed here because the field initializers ran before porcentual_espaco_entre_linha
        // received the caller's value.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual( 1.5f);

        // Scales Configuracao.ESPACO_BEFORE_TOPIC, which the field initializer stored unscaled.
        ESPACO_BEFORE_TOPIC = getPecentual(Configuracao.ESPACO_BEFORE_TOPIC);
        int bold;
        int italic;

        if(isFontItalic) {
            bold = Font.BOLDITALIC;
            italic = Font.ITALIC;
        }else{
            bold = Font.BOLD;
            italic = Font.NORMAL;
        }

        // create fonts
        fontTituloViate = FontFactory.getFont(font,
                tamanho_font+13, bold, baseColor );

        fontNome = FontFactory.getFont(font,
                tamanho_font+9, bold, baseColor );

        fontNomeWhite = FontFactory.getFont(font,
                tamanho_font+9, bold, BaseColor.WHITE );

        fontTitulo = FontFactory.getFont(font,
                tamanho_font+4, bold, baseColor);

        fontTituloWhite = FontFactory.getFont(font,
                tamanho_font+4, bold, BaseColor.WHITE);

        fontBold = FontFactory.getFont(font,
                tamanho_font, bold, baseColor );

        fontText = FontFactory.getFont(font,
                tamanho_font, italic, baseColor
        );
        fontTextWhite = FontFactory.getFont(font,
                tamanho_font, italic, BaseColor.WHITE
        );

        fontTextOjetivo = FontFactory.getFont(font,
                tamanho_font+2, bold, baseColor );

        fontTextOjetivoWhite = FontFactory.getFont(font,
                tamanho_font+1, bold, BaseColor.WHITE );

        fontItalico = FontFactory.getFont( font,
                tamanho_font, italic, baseColor );

        // Always bold-italic, whatever isFontItalic says.
        fontIBoldItalico = FontFactory.getFont( font,
                tamanho_font, Font.BOLDITALIC, baseColor );

        configGeneratorPreference = new ConfigGeneratorPreference(context);

        baseColorBarra = new BaseColor(0,0,0);
    }

    /**
     * Takes effect only when called before criarCurriculo, since the bar bitmap is painted from
     * this color there.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Page event that stamps one image at a fixed absolute position at the end of every page;
     * criarCurriculo uses it for the full-height colored bar.
     */
    public static class Header extends PdfPageEventHelper {

        Image image;
        float absoluteX;
        float absoluteY;

        public Header(Image image, float absoluteX, float absoluteY) {
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        /**
         * Draws on the writer's under-content layer, so the image sits behind the page's text and
         * tables. The position is set again on each call before the image is added. Any failure is
         * printed, and the page is still finished, just without the image.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try
            {
                PdfContentByte canvas = writer.getDirectContentUnder();

                image.setAbsolutePosition(absoluteX, absoluteY);
                canvas.addImage(image);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a width × height ARGB_8888 bitmap filled entirely with one color by drawing a single
     * rectangle over the whole canvas. The color is an Android packed ARGB int.
     */
    public   static Bitmap createImage(int width, int height, int color) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);
        return bmp;
    }

    /**
     * Writes the whole PDF to Configuracao.DIR_CURRICULO under the app's external files directory,
     * naming the file with candidato.getNome_cv_file(). Both columns are fully assembled in cells
     * before the two-column table is added, because the page-break split must be known first. Any
     * exception is reported through ServidorFuncService when the device is online and rethrown as
     * a RuntimeException. The document is closed in every case.
     */
    public void criarCurriculo() {
        float margem_esquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margem_direita= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margem_superior= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margem_inferior= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());


        // The left margin is tested after truncation to int. For example, 55.4 becomes 30, while
        // 50.9 truncates to 50, is not above 50 and is kept as 50.9. A top margin of 26.9 is
        // raised to 28, while 27 stays as it is.
        if((int) margem_esquerda > 50) { margem_esquerda = 30; }
        if(margem_superior < 27) {
            margem_superior = 28;
        }

        // A4 page with the adjusted margins; the left margin also feeds the bar width computed
        // below.
        Document document = new Document(PageSize.A4, margem_esquerda, margem_direita, margem_superior, margem_inferior);
        try {
            PdfWriter writer = null;
            // save the pdf in the app's external files directory
            String file_path = context.getExternalFilesDir(null).getAbsolutePath()+"/"+ Configuracao.DIR_CURRICULO;
            File dest = new File(file_path);
            // When the directory is missing and mkdirs fails, a report is sent only if the device
            // is online. Generation carries on regardless, so opening the file below then fails
            // and lands in the outer catch.
            if (!dest.exists()) {
                if(!dest.mkdirs()){
                    if (Utils.isOnline(context)) {
                        Intent servicoIntent = new Intent(context, ServidorFuncService.class);
                        servicoIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        servicoIntent.putExtra("mensagem", "CV: gratis Curriculo3: " +
                                " não foi possivel criar o diretorio: "+file_path);
                        context.startService(servicoIntent);
                    }
                }
            }
            File CV = new File(dest, candidato.getNome_cv_file());
            // The writer streams the PDF into this file and must exist before page events can be
            // registered and the document opened.
            writer = PdfWriter.getInstance(document, new FileOutputStream(CV));

            // Obtains the DAO instance before the static getValueLabel lookups below; the returned
            // object is not kept.
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up by a fixed numeric dictionary id, with a string resource
            // passed as the third argument.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1,  context.getString(R.string.cv_anos));
            label_telefone  = DicionarioDadosDAO.getValueLabel(context, 3,  context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4,  context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11,  context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13,  context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17,  context.getString(R.string.cnh_label));
            label_celular  = DicionarioDadosDAO.getValueLabel(context, 18,  context.getString(R.string.cv_celular));

            if(fl_autorizacao_europeu) {
                String labelAutorizacao = DicionarioDadosDAO.getValueLabel(context, 16,
                        context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new  MyFooter(labelAutorizacao, font));
            }
            // TelaGerarCvPDFActivity sets isModeloAtivo14 for models 14 and 15.
            if(!Configuracao.isModeloAtivo14) {
                // Type 1 builds a Watermark from the footer demo text with 30 and TIPO_RED; type 2
                // builds one from the centered demo text with 50 and TIPO_CINZA.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            document.open();
            PdfPTable tabel_full = null;
            // Borderless template cell. It serves as both header placeholders, is copied for the
            // continuation cells after a page break, and fills the second-page column that has no
            // continuation.
            PdfPCell emptyCell = new PdfPCell();
            emptyCell.setBorder(0);
            // Invisible two-column table with the same 2:4 split as the main layout. It is added
            // to the document so that its total width is computed, and the bar size below is
            // derived from that width.
            PdfPTable table_header = new PdfPTable(2);
            table_header.setWidthPercentage(100);

            table_header.addCell(emptyCell);
            table_header.addCell(emptyCell);
            table_header.setWidths(new float[]{ 2, 4});
            document.add(table_header);

            // cria barra lateral esquerda
            int sizeBarra = (int)(table_header.getTotalWidth()/3 + margem_esquerda);
            // The bar bitmap is the full A4 height, compressed to PNG and handed to a Header event
            // at (0, 0). If any step fails, the PDF is still produced, without the bar.
            try {
                Bitmap bmp = createImage(
                        sizeBarra, (int)PageSize.A4.getHeight(), baseColorBarra.getRGB());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image image = Image.getInstance(stream.toByteArray());
                writer.setPageEvent(new Header( image, 0, 0));
            } catch (Exception e) {
            }

            // load the candidate photo if it exists
            com.itextpdf.text.Image image = null;
            boolean fl_has_foto = false;
            // A photo is loaded only when photos are enabled and a non-blank path exists.
            // Decoding, rounding or conversion errors leave fl_has_foto false, so the layout
            // simply omits the photo.
            if (fl_foto && candidato.getFoto() != null && ! candidato.getFoto().trim().equals("")) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    bitmap = Utils.getRoundedBitmap(bitmap, 50);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = com.itextpdf.text.Image.getInstance(stream.toByteArray());
                    float documentoHeight = document.getPageSize().getHeight();
                    // Fixed 72 × 96 size, whatever the proportions of the source bitmap.
                    image.scaleAbsolute(72, 96 );
                    image.setAlignment(Image.ALIGN_CENTER);
                    fl_has_foto = true;
                } catch (Exception e) {

                }
            }
            // nome e objetivo
            Paragraph paragraph_nome;
            // Name in the white name font, centered in the left column, with a fixed unscaled
            // leading of 20 and scaled spacing of 6 after it.
            paragraph_nome = new Paragraph();
            paragraph_nome.setFont(fontText);
            paragraph_nome.setSpacingBefore(0);
            paragraph_nome.setSpacingAfter(getPecentual( 6));

            paragraph_nome.setAlignment(Element.ALIGN_CENTER);
            paragraph_nome.setLeading(20);

            paragraph_nome.add(new Phrase(candidato.getNome(), fontNomeWhite));
            // The objective paragraph is always placed in the left cell, but it only gets text
            // when the candidate's objective is non-null and non-empty.
            Paragraph paragraph_obejtivo = new Paragraph();
            paragraph_obejtivo.setFont(fontTextWhite);
            paragraph_obejtivo.setAlignment(Element.ALIGN_CENTER);
            paragraph_obejtivo.setSpacingAfter(15);
            if(candidato.getObjetivo() != null && !candidato.getObjetivo().equals("")) {
                paragraph_obejtivo.add(new Phrase(candidato.getObjetivo(), fontTextOjetivoWhite));
            }


            PdfPTable tableFoto = null;
            // The photo goes in its own borderless one-column table so it can be top-aligned and
            // followed by scaled spacing of 8.
            if(fl_has_foto) {
                PdfPCell cellFoto = new PdfPCell();
                cellFoto.setUseAscender(true);
                cellFoto.setVerticalAlignment(Element.ALIGN_TOP);
                cellFoto.addElement(image);
                cellFoto.setBorder(0);
                tableFoto = new PdfPTable(1);
                tableFoto.setWidthPercentage(100);
                tableFoto.addCell(cellFoto);
                tableFoto.setSpacingAfter(getPecentual( 8));
            }

            // Right column cell; the left padding of 20 keeps its text off the colored bar. The
            // variable is swapped for a fresh cell when the page-break topic is reached, so later
            // topics and the signature land in the continuation.
            PdfPCell cell_right = new PdfPCell();
            cell_right.setBorder(0);
            cell_right.setPaddingLeft(20);
            // Set at a page break: the column as it was before the chosen topic.
            PdfPCell cell_left_pagina1 = null, cell_right_pagina1 = null;

            if(fl_titulo_curriculo) {
                cell_right.addElement(getTituloCurriculoVitae(label_titulo_cv));
            }

            // adiciona os topicos ativos do usuario
            for (TopicoUsuario topicoUsuario :
                    TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato))) {

                // Walks the candidate's active topics in the order the DAO returns them, handling
                // only right-column ids; ids 1 and 8 are left for the second pass. Each case first
                // checks for the page-break topic, then adds the builder's table only when it is
                // non-null, so topics without data leave nothing behind.
                switch (topicoUsuario.getIdTopico()) {

                    case 3:
                        // Page break: the column built so far is kept as cell_right_pagina1, and a
                        // copy of emptyCell with the same padding becomes cell_right, so this
                        // topic begins the continuation.
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // resumo_qualificacoes
                        tabel_full = getTopicoResumoQualificacoes(topicoUsuario);
                        if(tabel_full != null)
                        cell_right.addElement(tabel_full);
                        break;

                    case 7:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // qualificacoes_prof
                        tabel_full = getTopicoQualificacoes(topicoUsuario);
                        if(tabel_full != null)
                        cell_right.addElement(tabel_full);
                        break;

                    case 4:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // formacao_educacional
                        tabel_full = getTopicoFormacaoEducacional(topicoUsuario);
                        if(tabel_full != null)
                        cell_right.addElement(tabel_full);
                        break;

                    case 5:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // experiencia_prof
                        tabel_full = getTopicoExperienciaProfissional(topicoUsuario);
                        if(tabel_full != null)
                        cell_right.addElement(tabel_full);
                        break;

                    case 6:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // curso_extras
                        tabel_full = getTopicoCursoExtraCurriculares(topicoUsuario);
                        if(tabel_full != null)
                            cell_right.addElement(tabel_full);
                        break;

                    case 11:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // INFORMACOES ADICIONAIS
                        tabel_full = getTopicoInformacoesAdicionais(topicoUsuario);
                        if(tabel_full != null)
                            cell_right.addElement(tabel_full);
                        break;

                    case 10:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // REFERENCIAS
                        tabel_full = getTopicoReferencias(topicoUsuario);
                        if(tabel_full != null)
                            cell_right.addElement(tabel_full);
                        break;

                    case 9:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_right_pagina1 = cell_right; cell_right = new PdfPCell(emptyCell); cell_right.setPaddingLeft(20); }
                        // APRESENTACAO
                        tabel_full = getTopicoApresentacao(topicoUsuario);
                        if(tabel_full != null)
                            cell_right.addElement(tabel_full);
                        break;
                }
            }

            // Left column cell over the colored bar; all its content uses the white fonts. Right
            // padding of 8 separates it from the right column.
            PdfPCell cell_left = new PdfPCell();
            cell_left.setPaddingRight(8);
            cell_left.setBorderColor(baseColor);
            cell_left.setBorder(0);

            // Order in the left column is photo, name and objective, followed by the left-column
            // topics.
            if(fl_has_foto) {
                cell_left.addElement(tableFoto);
            }
            cell_left.addElement(paragraph_nome);
            cell_left.addElement(paragraph_obejtivo);

            // adiciona os topicos ativos do usuario da lateral esquerda
            for (TopicoUsuario topicoUsuario :
                    TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato))) {

                // Second pass over the same active-topic query, this time handling only
                // left-column ids. Topic 1 has no page-break check, so only the languages topic
                // (8) can start a left-column continuation.
                switch (topicoUsuario.getIdTopico()) {
                    case 1:
                        // dados_pessoais
                        cell_left.addElement(getTopicoDadosPessoais(topicoUsuario));
                        break;
                    case 8:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha)
                            { cell_left_pagina1 = cell_left; cell_left = new PdfPCell(emptyCell); cell_left.setPaddingRight(8); }
                        // Languages are written straight into the cell passed in, which after a
                        // break is the new continuation cell.
                        getTopicoIdiomas(cell_left, topicoUsuario);
                        break;
                }
            }

            // The signature block is appended to whichever right cell is current, so after a
            // right-column break it ends up on the second page. Three blank lines leave room above
            // the right-aligned place/date text, followed by a blank line and the name.
            if(isAssinatura) {
                PdfPTable table_cell_right;
                Paragraph p_local_data = new Paragraph();
                p_local_data.setLeading(ESPACO_ENTRE_LINHAS);
                p_local_data.setSpacingBefore(ESPACO_BEFORE_P);
                p_local_data.setSpacingAfter(ESPACO_AFTER_P);
                p_local_data.setFont(fontText);
                p_local_data.setAlignment(Element.ALIGN_RIGHT);

                p_local_data.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                p_local_data.setIndentationLeft(3);

                Paragraph p_nome = new Paragraph();
                p_nome.setLeading(ESPACO_ENTRE_LINHAS);
                p_nome.setSpacingBefore(ESPACO_BEFORE_P);
                p_nome.setSpacingAfter(ESPACO_AFTER_P);
                p_nome.setFont(fontText);
                p_nome.setAlignment(Element.ALIGN_RIGHT);

                p_nome.add(new Phrase(candidato.getNome(), fontText));
                p_nome.setIndentationLeft(3);

                table_cell_right = new PdfPTable(1);
                PdfPTable table_assinatura = new PdfPTable(1);
                table_assinatura.setWidthPercentage(100);
                table_assinatura.setSpacingAfter(ESPACO_ENTRE_LINHAS);
                PdfPCell cell = new PdfPCell();
                cell.setBorder(0);
                cell.addElement(new Paragraph("\n\n\n"));
                cell.addElement(p_local_data);
                cell.addElement(new Paragraph("\n"));
                cell.addElement(p_nome);
                table_assinatura.addCell(cell);
                cell_right.addElement(table_assinatura);
            }

            // tabela com 2 colunas
            PdfPTable tabel = new PdfPTable(2);
            tabel.setWidthPercentage(100);
            tabel.setSplitLate(false); // the row starts on page 1 and splits where the page ends
            tabel.addCell(cell_left_pagina1 != null ? cell_left_pagina1 : cell_left);
            tabel.addCell(cell_right_pagina1 != null ? cell_right_pagina1 : cell_right);
            tabel.setWidths(new float[]{2, 4});
            tabel.setSpacingAfter(getPecentual( 6));
            document.add(tabel);
            // The topic chosen for the page break and the rest of its column go on a new page.
            if(cell_left_pagina1 != null || cell_right_pagina1 != null) {
                // newPage makes the continuation start on a fresh page even if room remains. The
                // column without a break gets emptyCell so the 2:4 grid still lines up.
                document.newPage();
                PdfPTable tabel_pagina2 = new PdfPTable(2);
                tabel_pagina2.setWidthPercentage(100);
                tabel_pagina2.addCell(cell_left_pagina1 != null ? cell_left : emptyCell);
                tabel_pagina2.addCell(cell_right_pagina1 != null ? cell_right : emptyCell);
                tabel_pagina2.setWidths(new float[]{2, 4});
                document.add(tabel_pagina2);
            }

        } catch (Exception e) {
            // The report joins the exception message with the line number of the top stack frame;
            // the inner catch tolerates an empty stack trace. The report is sent only when online,
            // and the exception is always rethrown unchecked.
            String msg_erro = "";
            String msg_error2 = "arquivo: curriculo3:: " + e.getMessage();
            try {
               msg_erro = " - " + "linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            }catch(Exception ex){}
            String mensagem  =msg_error2 + msg_erro;
            if (Utils.isOnline(context)) {
                Intent servicoIntent = new Intent(context, ServidorFuncService.class);
                servicoIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                servicoIntent.putExtra("mensagem", mensagem);
                context.startService(servicoIntent);
            }
            throw new RuntimeException(e);
        } finally {
            // Closing finishes the PDF and releases the output file, after a failure as well.
            document.close();
        }
	}


    /**
     * Returns one paragraph holding txt1, then a dotted-line leader that stretches across the
     * remaining width, then txt2, which pushes txt2 toward the right edge. Leading and spacing are
     * the standard scaled values.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String txt1, String txt2) {
        Paragraph prgrph = new Paragraph();
        prgrph.setFont(fontText);
        prgrph.setLeading(ESPACO_ENTRE_LINHAS);
        prgrph.setSpacingBefore(ESPACO_BEFORE_P);
        prgrph.setSpacingAfter(ESPACO_AFTER_P);
        Chunk glue = new Chunk(new DottedLineSeparator());
        prgrph.add(new Chunk(txt1));
        prgrph.add(glue);
        prgrph.add(new Chunk(txt2));
        return prgrph;
    }

    /**
     * Same layout as the two-string version, but txt1 is set in fontBold and txt2 in fontText.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int i, String txt1, String txt2) {
        Paragraph prgrph = new Paragraph();
        prgrph.setFont(fontText);
        prgrph.setLeading(ESPACO_ENTRE_LINHAS);
        prgrph.setSpacingBefore(ESPACO_BEFORE_P);
        prgrph.setSpacingAfter(ESPACO_AFTER_P);
        Chunk glue = new Chunk(new DottedLineSeparator());
        prgrph.add(new Chunk(txt1, fontBold));
        prgrph.add(glue);
        prgrph.add(new Chunk(txt2, fontText));
        return prgrph;
    }



    /**
     * Puts label and value together at the left, adding ': ' after a non-empty txt1, then fills
     * the rest of the line with dots. For example, ("Phone", "123") gives a bold "Phone: ", then
     * "123" and dots to the margin; an empty or null txt1 yields just the value and the dots.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int i, String txt1, String txt2) {
        Paragraph prgrph = new Paragraph();
        prgrph.setFont(fontText);
        prgrph.setLeading(ESPACO_ENTRE_LINHAS);
        prgrph.setSpacingBefore(ESPACO_BEFORE_P);
        prgrph.setSpacingAfter(ESPACO_AFTER_P);
        Chunk glue = new Chunk(new DottedLineSeparator());

        String rotulo = (!Utils.nullStr(txt1).equals("")) ? txt1 + ": " : "";

        prgrph.add(new Chunk(rotulo, fontBold));
        prgrph.add(new Chunk(txt2, fontText));
        prgrph.add(glue);
        return prgrph;
    }

    /**
     * Builds the left-column personal-details table: a contact block (address, phones, mobile,
     * e-mail, LinkedIn) followed by labeled paragraphs for birth date, birthplace, nationality,
     * marital status, children, license, disability and website. Each optional paragraph is built
     * first and attached only when its text is non-empty, so missing fields leave no gap. Returns
     * null when the joined address/phones/e-mail/LinkedIn text is empty, even if other fields have
     * data.
     */
    public PdfPTable getTopicoDadosPessoais(TopicoUsuario topico) throws DocumentException {
        String endereco = Utils.getFormatEndereco(candidato);
        endereco = Utils.nullStr(endereco);
        endereco = endereco.trim();
        endereco = Utils.implodeJava(", ", new String[]{endereco});
        String emails = Utils.implodeJava(" | ", new String[]{candidato.getEmail()});
        String linkedin = "";

        // The LinkedIn line is the string-resource label followed by the profile value, or empty
        // when the profile value is empty.
        if(Utils.implodeJava("", new String[]{candidato.getLinkedin()}).equals(""))
            linkedin = "";
        else
            linkedin = context.getString(R.string.label_linkedin) + candidato.getLinkedin();

        String telefones = Utils.implodeJava("", new String[]{candidato.getTelefones()});
        // dados_pessoais only serves the emptiness check further down; the visible contact
        // paragraph is assembled piece by piece with links.
        String dados_pessoais = Utils.implodeJava("\n", new String[]{
                endereco,
                telefones,
                emails,
                linkedin
        });

        String data_nascimento = "";
        if (!Utils.nullStr(candidato.getData_nascimento()).equals("")) {
            // data completa passa a ser exibida no formato 3
            if(como_exibir_dt_nascimento == 1) {
                como_exibir_dt_nascimento = 3;
            }
            // The field itself was rewritten above, so later calls also use mode 3. Mode 0 labels
            // the value with the age resource, and any other mode uses the birth-date label; the
            // label sits above the value on its own line.
            String campo_nasc = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);
            String label_nasc = context.getString(R.string.usuario_label_data_nascimento);

            data_nascimento = Utils.implodeJava("\n",
                    new String[]{ (como_exibir_dt_nascimento == 0) ?
                            context.getString(R.string.cv_idade):label_nasc,
                            campo_nasc
                    });
        }

        // Birthplace city and state are joined with ' - '. The label line is added only when the
        // result is non-empty.
        String local_nasc = Utils.implodeJava(" - ",
                new String[]{
                        candidato.getLocal_nascimento(),
                        candidato.getLocalNascimentoUF()
                });
        String local_nascimento = "";
        if (!Utils.nullStr(local_nasc).equals("")) {
            local_nascimento = Utils.implodeJava("\n",
                    new String[]{
                            context.getString(R.string.usuario_label_local_nascimento),
                            local_nasc
                    }
            );
        }

        String nacionalidade = "";
        if (!Utils.nullStr(candidato.getNacionalidade()).equals("")) {
            nacionalidade = Utils.implodeJava("\n",
                    new String[]{
                            context.getString(R.string.usuario_label_nacionalidade),
                            candidato.getNacionalidade()
                    }
            );
        }

        String estado_civil_txt = "";
        // Marital status is trimmed before the emptiness test, so a whitespace-only value is
        // dropped.
        if (!Utils.nullStr(Utils.nullStr(candidato.getEstado_civil()).trim()).equals("")) {
            estado_civil_txt = context.getResources().getString(R.string.estado_civil_label_estado_civil) +
                    "\n" + candidato.getEstado_civil();
        }

        String filhos_txt = "";
        if (!Utils.nullStr(candidato.getFilhos()).equals("")) {
            filhos_txt = Utils.implodeJava("\n",
                    new String[]{
                            context.getString(R.string.usuario_label_filhos),
                            candidato.getFilhos()
                    }
            );
        }

        String site = "";
        if (!Utils.nullStr(candidato.getWebsite()).equals("")) {
            // Only the label goes into site. The website itself is appended to paragraphSite
            // below, as a link after a newline.
            site = Utils.implodeJava("\n", new String[]{context.getString(R.string.site_blog)});
        }

        // formata a cnh
        String cnh = "";
        if (!Utils.nullStr(candidato.getCnh()).equals("")) {
            cnh = Utils.implodeJava("\n",
                    new String[]{
                            context.getString(R.string.cnh_label),
                            candidato.getCnh()
                    }
            );
        }

        // formata a portador_deficiencia
        String pcd = "";
        // The flag is compared upper-cased, so any casing of SIM enables the PCD line with the CID
        // value beneath it.
        String fl_pdc = Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase();
        if(fl_pdc.equals("SIM")) {
            pcd = Utils.implodeJava("\n",
                    new String[]{
                            "PCD",
                            candidato.getPortadorDeficienciaCid()
                    }
            );
        }

        // Every optional paragraph uses the white text font with leading 14 and spacing 10 after,
        // both scaled by the line-spacing percentage.
        Paragraph paragraphData = new Paragraph(data_nascimento, fontTextWhite);
        paragraphData.setLeading(getPecentual(14));
        paragraphData.setSpacingAfter(getPecentual(10));

        Paragraph paragraphLocal = new Paragraph(local_nascimento, fontTextWhite);
        paragraphLocal.setLeading(getPecentual(14));
        paragraphLocal.setSpacingAfter(getPecentual(10));

        Paragraph paragraphNacionalidade = new Paragraph(nacionalidade, fontTextWhite);
        paragraphNacionalidade.setLeading(getPecentual(14));
        paragraphNacionalidade.setSpacingAfter(getPecentual(10));

        Paragraph paragraphEstadoCivil = new Paragraph(estado_civil_txt, fontTextWhite);
        paragraphEstadoCivil.setLeading(getPecentual(14));
        paragraphEstadoCivil.setSpacingAfter(getPecentual(10));

        Paragraph paragraphFilhos = new Paragraph(filhos_txt, fontTextWhite);
        paragraphFilhos.setLeading(getPecentual(14));
        paragraphFilhos.setSpacingAfter(getPecentual(10));

        Paragraph paragraphCnh = new Paragraph(cnh, fontTextWhite);
        paragraphCnh.setLeading(getPecentual(14));
        paragraphCnh.setSpacingAfter(getPecentual(10));

        Paragraph paragraphPcd = new Paragraph(pcd, fontTextWhite);
        paragraphPcd.setLeading(getPecentual(14));
        paragraphPcd.setSpacingAfter(getPecentual(10));

        Paragraph paragraphSite = new Paragraph(site, fontTextWhite);
        paragraphSite.setLeading(getPecentual(14));
        paragraphSite.setSpacingAfter(getPecentual(10));
        paragraphSite.add("\n");
        paragraphSite.add(Utils.addLink(candidato.getWebsite(), "site", true));

        // This null return comes after all the paragraphs above have been built, and it ignores
        // the optional fields.
        if(dados_pessoais.equals("")) return null;

        Paragraph paragraphPessoal = new Paragraph();
        paragraphPessoal.setFont(fontTextWhite);
        paragraphPessoal.setAlignment(Element.ALIGN_LEFT);
        paragraphPessoal.setLeading(getPecentual(14));
        paragraphPessoal.setSpacingAfter(getPecentual(10));
        paragraphPessoal.add(endereco);
        if(!telefones.equals("")) {
            paragraphPessoal.add("\n");
            paragraphPessoal.add(Utils.addLink(telefones, "tel", true));
        }

        // The mobile number is added independently of telefones. A getCelularIsWhatsapp value of
        // "S" selects the "whats" link type; anything else uses "tel".
        if(!Utils.nullStr(candidato.getCelular()).isEmpty()) {
            paragraphPessoal.add("\n");
            String link_type = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
            paragraphPessoal.add(Utils.addLink(candidato.getCelular(), link_type, true));
        }

        if(!emails.equals("")) {
            paragraphPessoal.add("\n");
            paragraphPessoal.add(Utils.addLink(emails, "email", true));
        }
        if(!linkedin.equals("")) {
            paragraphPessoal.add("\n");
           paragraphPessoal.add(Utils.addLink(linkedin, "site", true));
        }
        // 95% width aligned right inside the left cell, leaving a small gap at the bar's inner
        // edge.
        PdfPTable tabel_local = new PdfPTable(1);
        tabel_local.setWidthPercentage(95);
        tabel_local.setHorizontalAlignment(Element.ALIGN_RIGHT);

        tabel_local.setSpacingBefore(ESPACO_BEFORE_P);
        PdfPCell cell = new PdfPCell();

        // "Details" is used when no topic is passed; otherwise it is the user's topic name,
        // upper-cased when caixaAltaTopico is set.
        String topico_nome =  "Details";
        if (topico != null)
            topico_nome = topico.getTopicoNome();
        cell.addElement(getTopicoRightWhite(caixaAltaTopico ? topico_nome.toUpperCase() : topico_nome));

        cell.addElement(paragraphPessoal);

        if(!data_nascimento.equals(""))
            cell.addElement(paragraphData);
        if(!local_nascimento.equals(""))
            cell.addElement(paragraphLocal);
        if(!nacionalidade.equals(""))
            cell.addElement(paragraphNacionalidade);
        if(!estado_civil_txt.equals(""))
            cell.addElement(paragraphEstadoCivil);
        if(!filhos_txt.equals(""))
            cell.addElement(paragraphFilhos);
        if(!cnh.equals(""))
            cell.addElement(paragraphCnh);
        if(!pcd.equals(""))
            cell.addElement(paragraphPcd);
        if(!site.equals(""))
            cell.addElement(paragraphSite);

        cell.setBorder(0);
        tabel_local.addCell(cell);

        return tabel_local;
    }

    /**
     * Unlike the table builders, adds the objective straight to the document: a centered subtitle
     * bar from getSubtitle, then the centered objective text. Nothing is added when the objective
     * is null or blank.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topico) throws DocumentException {
        if (!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topico.getTopicoNome()));
            Paragraph paragraph_objetivo = new Paragraph();
            paragraph_objetivo.setIndentationLeft(3);

            paragraph_objetivo.setFont(fontText);
            paragraph_objetivo.add(new Phrase(candidato.getObjetivo()));
            paragraph_objetivo.setAlignment(Element.ALIGN_CENTER);
            paragraph_objetivo.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph_objetivo.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph_objetivo.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph_objetivo);
        }
    }

    /**
     * Wraps the résumé title in a borderless full-width table using the largest font. titulo must
     * be non-null because it may be upper-cased directly. Leading comes from ESPACO_BEFORE_TOPIC
     * and spacing after from ESPACO_ENTRE_LINHAS.
     */
    public PdfPTable getTituloCurriculoVitae(String titulo) throws DocumentException {

        PdfPTable tabel_full;
        titulo = caixaAltaTopico ? titulo.toUpperCase() : titulo;

        Paragraph paragraph_titulo_curriculo = new Paragraph();
        paragraph_titulo_curriculo.setSpacingAfter(0);
        paragraph_titulo_curriculo.setFont(fontTituloViate);
        paragraph_titulo_curriculo.setLeading(ESPACO_BEFORE_TOPIC);
        paragraph_titulo_curriculo.add(titulo);
        tabel_full = new PdfPTable(1);
        tabel_full = new PdfPTable(1);
        tabel_full.setWidthPercentage(100);
        tabel_full.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph_titulo_curriculo);
        cell.setBorder(0);
        tabel_full.addCell(cell);
        return tabel_full;
    }
    /**
     * Returns null when the qualification summary is blank after trimming; otherwise a one-cell
     * table with the title and the summary text. The title is upper-cased here because
     * getTopicoRightFist does not apply caixaAltaTopico itself.
     */
    public PdfPTable getTopicoResumoQualificacoes(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        if (!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {

            String topico_titulo = topico.getTopicoNome();
            topico_titulo = caixaAltaTopico ? topico_titulo.toUpperCase() : topico_titulo;

            Paragraph paragraph_resumo_qualificacao = new Paragraph();
            paragraph_resumo_qualificacao.setSpacingAfter(0);
            paragraph_resumo_qualificacao.setFont(fontText);
            paragraph_resumo_qualificacao.setLeading(ESPACO_BEFORE_TOPIC);
            paragraph_resumo_qualificacao.add(candidato.getResumoQualificacao());
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightFist(topico_titulo));
            cell.setBorder(0);
            cell.addElement(paragraph_resumo_qualificacao);
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }

    /**
     * One paragraph per education entry: degree and course in bold, then institution, place,
     * period and status. Entries with a description keep spacing of 1 after, followed by a
     * description paragraph with 5 after; entries without one get 3 after. Returns null for an
     * empty list.
     */
    public PdfPTable getTopicoFormacaoEducacional(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<Educacional> educacionals = candidato.getInfoEducacionals(context);
        if (educacionals.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            for (Educacional educacional : educacionals) {

                Paragraph paragraph_educacional = new Paragraph();
                paragraph_educacional.setFont(fontText);
                paragraph_educacional.setLeading(ESPACO_ENTRE_LINHAS);

                if(Utils.nullStr(educacional.getDescricaoCurso()).equals(""))
                    paragraph_educacional.setSpacingAfter(getPecentual( 3));
                else
                    paragraph_educacional.setSpacingAfter(getPecentual( 1));

                String instituicao = "";

                String grau_curso = Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso()});

                if (educacional.getInstituicao() != null && !educacional.getInstituicao().equals(""))
                    instituicao = educacional.getInstituicao();

                String cidade_uf = Utils.implodeJava(", ", new String[]{educacional.getCidade(), educacional.getUf()});
                cidade_uf = (cidade_uf.equals("") ? "" : " | " + cidade_uf);

                String periodo = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(), educacional.getDtFim()});
                periodo = (periodo.equals("") ? "" : " " + periodo);

                // The status is shown only when it differs from "Concluído". getCursoStatus must
                // not return null here.
                String situacao = (!educacional.getCursoStatus().equals("Concluído")) ? "" + Utils.implodeJava(" - ", new String[]{educacional.getCursoStatus()}) : "";

                String periodo_situacao = Utils.implodeJava(" - ", new String[]{situacao, educacional.getPeriodoCursando()});
                periodo_situacao = (periodo_situacao.equals("") ? "" : " (" + periodo_situacao + ")");

                // For example, with grau_curso "Bachelor, Physics", instituicao "State Institute",
                // cidade_uf " | City, ST", periodo " 2015 - 2019" and no situation text, the line
                // reads "Bachelor, Physics" in bold followed by " | State Institute | City, ST
                // 2015 - 2019".
                String instituicao_cidade_uf = instituicao + cidade_uf + periodo + periodo_situacao;
                // The ' | ' before the institution part appears only when a degree or course was
                // printed ahead of it.
                instituicao_cidade_uf = (grau_curso.equals("") ? instituicao_cidade_uf : " | " + instituicao_cidade_uf);

                paragraph_educacional.add(new Phrase(grau_curso, fontBold));
                paragraph_educacional.add(instituicao_cidade_uf);
                cell.addElement(paragraph_educacional);

                if(!Utils.nullStr(educacional.getDescricaoCurso()).equals("")){
                    Paragraph paragraph_descricao = new Paragraph();
                    paragraph_descricao.setFont(fontText);
                    paragraph_descricao.setSpacingBefore(getPecentual( 1));
                    paragraph_descricao.setSpacingAfter(getPecentual( 5));
                    paragraph_descricao.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph_descricao.add(educacional.getDescricaoCurso());
                    cell.addElement(paragraph_descricao);
                }

            }
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }
    /**
     * One block per job: the company in bold with ' | City, UF', then on the next line the role
     * and date range, an optional activities paragraph, and a bullet list of highlights queried
     * per job from ExperienciaProfissionalDestaqueDAO. A newline chunk separates jobs but is
     * skipped after the last one, tracked by a 1-based counter. Returns null for an empty list.
     */
    public PdfPTable getTopicoExperienciaProfissional(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            int i = 1;
            int total_rows = experienciaProfissionals.size();
            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {

                Paragraph paragraph_experiencia = new Paragraph();
                paragraph_experiencia.setFont(fontText);
                paragraph_experiencia.setLeading(ESPACO_ENTRE_LINHAS);


                paragraph_experiencia.add(new Phrase(experienciaProfissional.getEmpresa(), fontBold));

                // City and state are each kept only when non-null and non-empty, then joined with
                // ', ', so a missing city gives just ' | UF' and missing both gives nothing.
                List<String> cidadeUfList = new ArrayList<>();
                String cidade_uf = "";
                if (experienciaProfissional.getCidade() != null && !experienciaProfissional.getCidade().equals(""))
                    cidadeUfList.add(experienciaProfissional.getCidade());

                if (experienciaProfissional.getUf() != null && !experienciaProfissional.getUf().equals(""))
                    cidadeUfList.add(experienciaProfissional.getUf());

                cidade_uf = cidade_uf + TextUtils.join(", ", cidadeUfList);
                cidade_uf = (cidade_uf.equals("") ? "" : " | " + cidade_uf);

                String empresa_cidade = "";
                empresa_cidade = empresa_cidade + cidade_uf;

                List<String> dt_inicio_fim = new ArrayList<>();
                String dtInicioFim = "";
                String dtEmprego = "";
                String dtFimEmprego = "";

                if (experienciaProfissional.getDt_inicio() != null && !experienciaProfissional.getDt_inicio().equals("")) {
                    dtEmprego = experienciaProfissional.getDt_inicio();
                    dt_inicio_fim.add(dtEmprego);
                }
                // The non-empty result of getDtFimOrEmpregoAtual becomes the second date of the
                // range.
                if (!experienciaProfissional.getDtFimOrEmpregoAtual(context).equals("")) {
                    dtFimEmprego = experienciaProfissional.getDtFimOrEmpregoAtual(context);
                    dt_inicio_fim.add(dtFimEmprego);
                }
                // For example, start "01/2020" and end "03/2022" give " (01/2020 - 03/2022) ", a
                // start alone gives " (01/2020) ", and neither gives an empty string.
                dtInicioFim = (dt_inicio_fim.size() > 0) ? " (" + TextUtils.join(" - ", dt_inicio_fim) + ") " : "";

                // trim removes the range's trailing space, giving for example "Analyst (01/2020 -
                // 03/2022)" on the line below the company.
                String empresa_periodo = empresa_cidade + "\n" + (experienciaProfissional.getCargo() + dtInicioFim).trim();
                paragraph_experiencia.add(empresa_periodo);
                cell.addElement(paragraph_experiencia);


                if (experienciaProfissional.getAtividades() != null && !experienciaProfissional.getAtividades().equals("")) {
                    Paragraph paragraph_atividades = new Paragraph();
                    paragraph_atividades.setFont(fontText);
                    paragraph_atividades.setSpacingBefore(getPecentual( 8));
                    paragraph_atividades.setSpacingAfter(getPecentual( 9));
                    paragraph_atividades.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph_atividades.add(experienciaProfissional.getAtividades());
                    cell.addElement(paragraph_atividades);
                }

                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if (experienciaProfissionalDestaques.size() > 0) {
                    // Unnumbered list with a bullet symbol, 10 of symbol indent and 16 of left
                    // indentation.
                    com.itextpdf.text.List list = new com.itextpdf.text.List(false, 10);
                    list.setListSymbol(new Chunk("\u2022"));
                    list.setIndentationLeft(16);

                    for (ExperienciaProfissionalDestaque destaque : experienciaProfissionalDestaques) {
                        Paragraph paragraph_destaque = new Paragraph();
                        paragraph_destaque.setFont(fontText);
                        paragraph_destaque.setLeading(ESPACO_ENTRE_LINHAS);
                        paragraph_destaque.add(destaque.getDestaque());
                        list.add(new ListItem(paragraph_destaque));
                    }
                    cell.addElement(list);
                }
                // A line break is added only between jobs: the counter runs from 1 to total_rows,
                // and the last job gets none.
                if (i < total_rows) {
                    Paragraph paragraph_space = new Paragraph();
                    paragraph_space.setSpacingBefore(getPecentual( 10));
                    cell.addElement(new Chunk("\n"));
                }
                i++;
            }

            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }

    /**
     * One paragraph per extra-curricular course: course and institution in bold, then period and
     * workload, a status suffix, and an optional certificate link nested inside the same
     * paragraph. Returns null for an empty list.
     */
    public PdfPTable getTopicoCursoExtraCurriculares(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<CursoExtraCurricular> extraCurriculars = candidato.getExtraCurriculars(context);

        if (extraCurriculars.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            for (CursoExtraCurricular extraCurricular : extraCurriculars) {

                Paragraph paragraph_extraCurricular = new Paragraph();
                paragraph_extraCurricular.setFont(fontText);
                paragraph_extraCurricular.setSpacingAfter(getPecentual( 3));
                paragraph_extraCurricular.setLeading(ESPACO_ENTRE_LINHAS);

                String curso_e_instituicao = Utils.implodeJava(", ", new String[]{extraCurricular.getCurso(), extraCurricular.getInstituicao()});
                String periodo = Utils.implodeJava(" - ", new String[]{extraCurricular.getDt_inicio(), extraCurricular.getDt_fim()});

                String curso = Utils.implodeJava(" | ", new String[]{periodo, extraCurricular.getCargaHoraria()});
                // " | " goes before the period and hours only when course/institution text exists.
                curso = (curso_e_instituicao.equals("") || curso.equals("") ? curso : " | " + curso);
                // The status in parentheses is appended only when it equals "Concluído"; a curso
                // of " | 2021", for example, becomes " | 2021 (Concluído)".
                String status_curso = (extraCurricular.getCursoStatus().equals("Concluído")) ? " (" + extraCurricular.getCursoStatus() + ")" : "";
                curso = (status_curso.equals("")) ? curso : curso + status_curso;

                paragraph_extraCurricular.add(new Phrase(curso_e_instituicao, fontBold));

                paragraph_extraCurricular.add(curso);


                // The certificate link sits in its own nested paragraph, which is added only when
                // a URL exists.
                if (!Utils.nullStr(extraCurricular.getUrlCertificado()).equals("")) {
                    Paragraph paragraph_certificado = new Paragraph();
                    paragraph_certificado.setFont(fontText);
                    paragraph_certificado.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph_certificado.add(Utils.addLink(extraCurricular.getUrlCertificado(), "site", true));
                    paragraph_extraCurricular.add(paragraph_certificado);

                }
                cell.addElement(paragraph_extraCurricular);

            }
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }


    /**
     * One paragraph per professional qualification: the activity in bold, then ': ' and the
     * description. Activity "Sales" with description "Negotiation" gives "Sales: Negotiation";
     * without an activity only "Negotiation" appears, with no colon. An entry with neither still
     * adds an empty spaced paragraph. Spacing after the table is ESPACO_AFTER_P rather than
     * ESPACO_ENTRE_LINHAS.
     */
    public PdfPTable getTopicoQualificacoes(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);

        if (qualificacaoProfissionals.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {
                Paragraph paragraph_qualificacao_profissional = new Paragraph();
                paragraph_qualificacao_profissional.setFont(fontText);
                paragraph_qualificacao_profissional.setSpacingAfter(getPecentual( 3));
                paragraph_qualificacao_profissional.setLeading(ESPACO_ENTRE_LINHAS);
                String attr_undo = "";
                if (!Utils.nullStr(qualificacaoProfissional.getAtividade()).equals("")) {
                     paragraph_qualificacao_profissional.add(new Phrase(qualificacaoProfissional.getAtividade(), fontBold));
                     attr_undo = ": ";
                }
                if (!Utils.nullStr(qualificacaoProfissional.getDescricao()).equals("")) {
                    paragraph_qualificacao_profissional.add(attr_undo + qualificacaoProfissional.getDescricao());
                }
                cell.addElement(paragraph_qualificacao_profissional);
            }
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }

    /**
     * Unlike the other builders, appends straight into the given cell, so the caller can pass
     * either the current left cell or its continuation. Nothing is added for an empty list. Each
     * entry reads "Language - Level", with the institution on a new line when present.
     */
    public void getTopicoIdiomas(PdfPCell cell, TopicoUsuario topico) throws DocumentException {

        List<Idioma> idiomas = candidato.getIdiomas(context);

        if (idiomas.size() > 0) {

            // 95% width aligned right, matching the personal-details table in the left column.
            PdfPTable tabel = new PdfPTable(1);
            tabel.setWidthPercentage(95);
            tabel.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            tabel.setSpacingBefore(ESPACO_ENTRE_LINHAS);
            PdfPCell cellIdiono = new PdfPCell();
            cellIdiono.addElement(getTopicoRightWhite(topico.getTopicoNome()));
            int i = 0;

            cellIdiono.setBorder(0);
            for (Idioma idioma : idiomas) {
                Paragraph p = new Paragraph();
                p.setFont(fontTextWhite);
                
                p.setLeading(ESPACO_BEFORE_TOPIC);



                String idioma_nivel = idioma.getIdioma();

                // Only entries after the first get extra spacing (8.5 before, 2 after, scaled), so
                // the first language sits directly under the title.
                if(i > 0){
                    p.setSpacingAfter(getPecentual( 2));
                    p.setSpacingBefore(getPecentual( 8.5f));
                }

                if( ! Utils.nullStr(idioma.getIdiomaNivel()).equals("")) {
                    idioma_nivel = idioma_nivel + " - " + idioma.getIdiomaNivel();
                }

                if( ! Utils.nullStr(idioma.getInstituicao()).equals("")) {
                    idioma_nivel = idioma_nivel + "\n" + idioma.getInstituicao();
                }
                p.add(idioma_nivel);
                cellIdiono.addElement(p);
                i++;
            }
            tabel.addCell(cellIdiono);
            cell.addElement(tabel);
        }
    }


    /**
     * White topic title for the left column. It applies caixaAltaTopico itself (null-safe through
     * Utils.nullStr), so callers pass the raw name.
     */
    private Paragraph getTopicoRightWhite(String topico_nome) {
        topico_nome = caixaAltaTopico ? Utils.nullStr(topico_nome).toUpperCase() : topico_nome;
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontTituloWhite);
        paragraph.add(topico_nome);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(getPecentual( 4.5f));
        return paragraph;
    }

    /**
     * Title used by the summary and presentation topics, in fontTitulo with ESPACO_AFTER_P after.
     * It does not apply caixaAltaTopico, so callers upper-case the name beforehand.
     */
    private Paragraph getTopicoRightFist(String topico_nome) {
        Paragraph paragraph = new Paragraph(topico_nome, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        return paragraph;
    }
    /**
     * Title for the list-style right-column topics. It upper-cases the name when configured and
     * uses spacing of 1.5 before and 1 after, both scaled.
     */
    private Paragraph getTopicoRight(String topico_nome) {
        topico_nome = caixaAltaTopico ? Utils.nullStr(topico_nome).toUpperCase() : topico_nome;
        Paragraph paragraph = new Paragraph(topico_nome, fontTitulo);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setSpacingAfter(ESPACO_BEFORE_P);
        paragraph.setSpacingBefore(ESPACO_AFTER_P);
        return paragraph;
    }

    /**
     * Same shape as getTopicoResumoQualificacoes but uses getApresentacaoAtual; returns null when
     * that text is blank after trimming.
     */
    public PdfPTable getTopicoApresentacao(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {

            String topico_titulo = topico.getTopicoNome();
            topico_titulo = caixaAltaTopico ? topico_titulo.toUpperCase() : topico_titulo;

            Paragraph paragraph_resumo_qualificacao = new Paragraph();
            paragraph_resumo_qualificacao.setSpacingAfter(0);
            paragraph_resumo_qualificacao.setFont(fontText);
            paragraph_resumo_qualificacao.setLeading(ESPACO_BEFORE_TOPIC);
            paragraph_resumo_qualificacao.add(candidato.getApresentacaoAtual());
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightFist(topico_titulo));
            cell.setBorder(0);
            cell.addElement(paragraph_resumo_qualificacao);
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }

    /**
     * One paragraph per reference: name and company joined by ' - ', then ' |' and a link for each
     * of phone, mobile and e-mail that is present. Phone and mobile both use the "tel" link type.
     * Returns null for an empty list.
     */
    public PdfPTable getTopicoReferencias(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<Referencia> referencias = candidato.getReferencias(context);

        if (referencias.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            for (Referencia referencia : referencias) {
                Paragraph paragrah = new Paragraph();
                paragrah.setFont(fontText);
                paragrah.setSpacingAfter(getPecentual( 3));
                paragrah.setLeading(ESPACO_ENTRE_LINHAS);
                paragrah.add(Utils.implodeJava(" - ",new String[]{referencia.getNome(), referencia.getEmpresa()}));

                if (!Utils.nullStr(referencia.getTelefone()).equals("")) {
                    paragrah.add(" |");
                    paragrah.add(Utils.addLink(referencia.getTelefone(), "tel", true));
                }

                if (!Utils.nullStr(referencia.getCelular()).equals("")) {
                    paragrah.add(" |");
                    paragrah.add(Utils.addLink(referencia.getCelular(),  "tel", true));
                }

                if (!Utils.nullStr(referencia.getEmail()).equals("")) {
                    paragrah.add(" |");
                    paragrah.add(Utils.addLink(referencia.getEmail(),  "email", true));
                }
                cell.addElement(paragrah);
            }
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }

    /**
     * One paragraph per additional-info entry; an empty description still adds an empty paragraph
     * with its spacing. Returns null for an empty list.
     */
    public PdfPTable getTopicoInformacoesAdicionais(TopicoUsuario topico) throws DocumentException {

        PdfPTable tabel;
        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context);

        if (informacaoAdicionals.size() > 0) {
            tabel = new PdfPTable(1);
            tabel = new PdfPTable(1);
            tabel.setWidthPercentage(100);
            tabel.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topico.getTopicoNome()));
            cell.setBorder(0);
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {
                Paragraph paragrah = new Paragraph();
                paragrah.setFont(fontText);
                paragrah.setSpacingAfter(getPecentual( 3));
                paragrah.setLeading(ESPACO_ENTRE_LINHAS);
                if (!Utils.nullStr(informacaoAdicional.getDescricao()).equals("")) {
                    paragrah.add(informacaoAdicional.getDescricao());
                }
                cell.addElement(paragrah);
            }
            tabel.addCell(cell);
            return tabel;
        }
        return null;
    }


    /**
     * Centered one-cell table with a light gray (240, 240, 240) background holding the topic name
     * in fontTopicos; getTopicoObjetivo is its caller here. topico_nome must be non-null. Spacing
     * before is ESPACO_BEFORE_TOPIC plus an unscaled 3.
     */
    private PdfPTable getSubtitle(String topico_nome) {
        topico_nome = caixaAltaTopico ? topico_nome.toUpperCase() : topico_nome;
        Paragraph topico = new Paragraph(new Phrase(topico_nome, fontTopicos));
        topico.setAlignment(Element.ALIGN_CENTER);
        PdfPCell cell = new PdfPCell(topico);
        cell.setBorder(0);
        cell.setBackgroundColor(new BaseColor(240, 240, 240));
        cell.setPaddingBottom(getPecentual(5));
        cell.setBorderWidth(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);
        table.setSpacingBefore(ESPACO_BEFORE_TOPIC+3);
        table.setSpacingAfter(getPecentual(8));
        return table;
    }

    /**
     * Wraps an iText list in a paragraph with the standard leading, spacing and font, and zero
     * left indentation.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
            Paragraph p_experiencia = new Paragraph();
            p_experiencia.setLeading(ESPACO_ENTRE_LINHAS);
            p_experiencia.setSpacingBefore(ESPACO_BEFORE_P);
            p_experiencia.setSpacingAfter(ESPACO_AFTER_P);
            p_experiencia.setFont(fontText);
            p_experiencia.add(list);
            p_experiencia.setIndentationLeft(0);
            return p_experiencia;
    }

    /**
     * Scales a spacing value by porcentual_espaco_entre_linha in floating point. With 120, for
     * example, 16 becomes 19.2 and 1.5 becomes 1.8; with 100 every value is unchanged.
     */
    public float getPecentual(float mm) {
        return (mm * porcentual_espaco_entre_linha) / 100;
    }






}
