/*
 * Builds a two-column A4 résumé PDF for one candidate with iText and writes it to a file in the
 * app's external files directory. criarCurriculo drives everything: it reads margins and labels,
 * registers page events, and collects the active topics into a narrow left cell and a wide right
 * cell of one table. The left cell holds the photo, name, objective, personal data and languages
 * in white fonts, over a rounded colour bar that the Header event draws under every page. Each
 * getTopico method reads the candidate's data and returns a table, or null when the topic is
 * empty. All of them share the fonts and spacing that the constructor computes.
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

public class CvModelo15 {
    /**
     * When true, criarCurriculo puts a large title, built from label_titulo_cv, at the top of the
     * right column before any topic.
     */
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;

    public Image image;

    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id at which a column is cut and continued on a new page. The default 0 matches no case
     * label in either topic loop, so by default nothing is cut. On the left only id 8 is checked,
     * so id 1 can never start a cut.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage that scales spacing through getPecentual. The ESPACO fields are computed once in
     * the constructor, so changing this value afterwards affects only the direct getPecentual
     * calls made while topics are built.
     */
    public int porcentual_espaco_entre_linha=100;
    boolean caixaAltaTopico=false;
    /**
     * Passed on as the format for Utils.getCampoDataNascimento. Value 1 is sent as 3, and value 0
     * also swaps the birth-date label for the age label.
     */
    int como_exibir_dt_nascimento = 2;
    //ESPACOAMENTO
    float ESPACO_ENTRE_LINHAS;
    /**
     * The four spacing values are derived in the constructor. At 100 percent they are 16 between
     * lines, 1.5 after a paragraph and 1 before it. At 150 percent they become 24, 2.25 and 1.5,
     * and the topic spacing scales the same way.
     */
    float ESPACO_AFTER_P;
    float ESPACO_BEFORE_P;
    float ESPACO_BEFORE_TOPIC;

    /**
     * Empty until criarCurriculo loads them from DicionarioDadosDAO. The topic builders must
     * therefore run after that step, because getTopicoDadosPessoais passes label_anos to
     * Utils.getCampoDataNascimento.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_titulo_cv = "";
    String label_cnh = "";


    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    /**
     * Colour of every dark-text font. The left-column fonts use BaseColor.WHITE instead, because
     * that text sits on the colour bar.
     */
    BaseColor baseColor;

    /**
     * Chooses the watermark page event. 1 gives the red footer text and 2 the grey centred text;
     * any other value adds none. None is added at all while Configuracao.isModeloAtivo14 is true.
     */
    int tipoWaterMark;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    boolean fl_foto_sem_err;

    /**
     * All fonts are created in the constructor with sizes relative to tamanho_font. The White
     * variants serve the left column, and the rest serve the right column.
     */
    Font fontTituloViate;
    Font fontNome;
    Font fontNomeWhite;
    Font fontTitulo;
    Font fontTituloWhite;
    Font fontBold;
    Font fontText;
    Font fontTextWhite;
    Font fontTextOjetivo;
    Font fontTextOjetivoWhite;
    Font fontObjetivo;
    Font fontItalico;
    Font fontTopicos;
    Font fontTextMenor;
    Font fontIBoldItalico;
    ConfigGeneratorPreference configGeneratorPreference;
    /**
     * Defaults to black in the constructor. It is read only when criarCurriculo paints the bar
     * bitmap, so a different colour has to be set before that call.
     */
    private BaseColor baseColorBarra;

    public CvModelo15(Context context,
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
                      int porcentual_espaco_entre_linha,
                      boolean caixaAltaTopico) {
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
        this.porcentual_espaco_entre_linha=porcentual_espaco_entre_linha;
        this.caixaAltaTopico=caixaAltaTopico;
        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;



        // The spacing is scaled by the line-spacing percentage. With a percentage of 125, for
        // example, the 16-point line spacing becomes 16 * 125 / 100 = 20. ESPACO_BEFORE_TOPIC
        // starts from the shared Configuracao value and is scaled the same way.
        ESPACO_ENTRE_LINHAS=16;
        ESPACO_ENTRE_LINHAS=getPecentual(ESPACO_ENTRE_LINHAS);
        ESPACO_BEFORE_P=getPecentual(1);
        ESPACO_AFTER_P=getPecentual(1.5f);
        ESPACO_BEFORE_TOPIC=Configuracao.ESPACO_BEFORE_TOPIC;
        ESPACO_BEFORE_TOPIC=getPecentual(ESPACO_BEFORE_TOPIC);

        // iText style codes are set here: 0 is normal, 1 bold, 2 italic and 3 bold italic. With
        // isFontItalic, body text becomes italic and titles become bold italic. Otherwise body
        // text stays normal and titles are bold.
        int tipo=0;
        int tipo_titulo;
        if(isFontItalic){
            tipo =2;
            tipo_titulo =3;
        }else{
            tipo_titulo = Font.BOLD;
        }

        // The sizes are offsets from tamanho_font. With 10, for example, the curriculum title is
        // 23, the name 19, topic titles 14 and the objective 12 (11 in white), while body text
        // stays at 10.
        fontTituloViate = FontFactory.getFont(font, tamanho_font + 13, tipo_titulo, baseColor);
        fontNome        = FontFactory.getFont(font, tamanho_font + 9, tipo_titulo, baseColor);
        fontNomeWhite   = FontFactory.getFont(font, tamanho_font + 9, tipo_titulo, BaseColor.WHITE);
        fontTitulo      = FontFactory.getFont(font, tamanho_font + 4, tipo_titulo, baseColor);
        fontTituloWhite = FontFactory.getFont(font, tamanho_font + 4, tipo_titulo, BaseColor.WHITE);
        fontBold        = FontFactory.getFont(font, tamanho_font, tipo_titulo, baseColor);
        fontText        = FontFactory.getFont(font, tamanho_font, tipo, baseColor);
        fontTextWhite   = FontFactory.getFont(font, tamanho_font, tipo, BaseColor.WHITE);
        fontTextOjetivo = FontFactory.getFont(font, tamanho_font + 2, tipo_titulo, baseColor);
        fontTextOjetivoWhite = FontFactory.getFont(font, tamanho_font + 1, tipo_titulo, BaseColor.WHITE);
        fontItalico = FontFactory.getFont(font, tamanho_font, tipo, baseColor);
        fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);
        // Supplies the four page margins that criarCurriculo reads before it creates the Document.
        configGeneratorPreference = new ConfigGeneratorPreference(this.context);
        baseColorBarra = new BaseColor(0,0,0);
    }


    /**
     * Has effect only if it is called before criarCurriculo, because the bar bitmap is painted
     * once there.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Returns a width-by-height ARGB_8888 bitmap filled entirely with one colour. criarCurriculo
     * uses it as the raw colour bar before rounding its corners.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }


    /**
     * Generates the whole PDF in one pass. Errors are reported to the server service when online
     * and rethrown to the caller, and the document is closed in every case.
     */
    public void  criarCurriculo() {
        String linha="";
        // The preference margins are converted by getMarginToCentimentro, and the resulting floats
        // go straight into the Document constructor as page margins.
        float marginLeft = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float marginRight = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float marginTop = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float marginBottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        // The cast truncates before comparing. A left margin of 56.7 gives 56 > 50 and is replaced
        // by 30, while 50.9 gives 50 and is kept. A top margin of 26.4 gives 26 < 27 and is raised
        // to 28, while 27.5 is kept.
        if((int)marginLeft>50)marginLeft=30;
        if((int)marginTop<27)marginTop=28;

        Document document = new Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom);

        try {
            // If external storage is unavailable, getExternalFilesDir returns null. The resulting
            // exception then goes to the outer catch, which reports it and rethrows.
            String fpath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File file = new File(fpath);
            if (!file.exists()) {
                // A failed mkdirs is only reported to the server, and only when online; generation
                // goes on. If the directory still does not exist, the FileOutputStream below
                // throws, and the outer catch handles it.
                if (!file.mkdirs()) {
                    //não existe diretorio , enviar log para servidor
                    if(Utils.isOnline(context)) {
                        Intent it = new Intent(context, ServidorFuncService.class);
                        it.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        it.putExtra("mensagem", "CV: gratis Curriculo3: " + " não foi possivel criar o diretorio: " + fpath);
                        context.startService(it);
                    }
                }
            }
            // The file name comes from the candidate. FileOutputStream opened without append
            // replaces any existing file of that name.
            File filee = new File(file, candidato.getNome_cv_file());

            PdfWriter writer=PdfWriter.getInstance(document, new FileOutputStream(filee));
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up in the data dictionary by a numeric key, with the matching
            // string resource passed alongside. Only label_anos and label_titulo_cv are read later
            // in this class.
            label_anos       = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone   = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email      = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh        = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular    = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));
            // The MyFooter page event, built with the dictionary text and the font name, is
            // registered only when fl_autorizacao_europeu is true.
            if(fl_autorizacao_europeu) {
                String tratamento_dados_pessoais = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                //autorizacao tratamento dados pessoai lei da europa
                MyFooter event = new MyFooter(tratamento_dados_pessoais,font);
                writer.setPageEvent(event);
            }
            // TelaGerarCvPDFActivity sets isModeloAtivo14 for models 14 and 15.
            if(!Configuracao.isModeloAtivo14) {
                // The two watermark kinds differ in text resource, number and Watermark type
                // constant. Both are page events, so they apply to every page written.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            // The Header event is registered after open and still applies to page one, because
            // onEndPage only fires when a page is finished.
            document.open();

            PdfPCell cellSeparador = new PdfPCell();
            cellSeparador.setBorder(0);
            // An empty two-column table with the same 2:4 widths as the main table. It is added
            // first so that iText computes its absolute total width, which sizes the bar.
            PdfPTable tableSplitter = new PdfPTable(2);
            tableSplitter.setWidthPercentage(100);
            tableSplitter.addCell(cellSeparador);
            tableSplitter.addCell(cellSeparador);
            tableSplitter.setWidths(new float[]{2, 4});
            document.add(tableSplitter);

            // One third of the usable width is the left column's share of 2 out of 6. With an A4
            // width of 595 and margins of 30 and 28, the table is 537 wide and the left column is
            // 179.
            float larguraColuna = tableSplitter.getTotalWidth();
            larguraColuna = larguraColuna / 3f;


            //CABEÇALHO BARRA
            float absolutoX = (int)(marginLeft*.6);
            // The bar spans the left column plus the gap to the page edge. With a left margin of
            // 30, absolutoX is 18, so the bitmap is int(179 + 18) = 197 pixels wide.
            int cols=(int)(larguraColuna+absolutoX);
            try {
                Image img;
                ByteArrayOutputStream stream;
                Bitmap decodedByte;
                // The bar's height is the A4 height minus the top margin, for example 842 - 28 =
                // 814. The corners are rounded with Utils.getRoundedBitmap, and the result is
                // encoded as PNG bytes that iText can load. Any failure here is swallowed, and the
                // pages are then built without the bar.
                decodedByte = createImage(cols, (int)PageSize.A4.getHeight()-(int)marginTop, baseColorBarra.getRGB());
                decodedByte=Utils.getRoundedBitmap(decodedByte,50);
                stream = new ByteArrayOutputStream();
                decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
                img = Image.getInstance(stream.toByteArray());
                // The image is placed at x = absolutoX and y = marginBottom. With equal top and
                // bottom margins of 28, it covers from 28 up to 28 + 814 = 842, the top of the
                // page.
                Header event=new Header(img,absolutoX,marginBottom);
                writer.setPageEvent(event);
            }catch (Exception e){

            }

            //FOTO PERFIL
            int flFoto = 0;
            Image imgFoto = null;
            // A photo is attempted only when fl_foto is on and the stored path is not blank. A
            // decode or encode failure sets img to null, and the résumé is then built without a
            // photo.
            if (fl_foto && candidato.getFoto() != null && !candidato.getFoto().trim().equals("")) {
                Image img;
                ByteArrayOutputStream stream;
                Bitmap decodedByte;
                try {
                    decodedByte = BitmapFactory.decodeFile(candidato.getFoto());
                    decodedByte=Utils.getRoundedBitmap(decodedByte,50);
                    stream = new ByteArrayOutputStream();
                    decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    img = Image.getInstance(stream.toByteArray());
                } catch (Exception ekyj) {
                    img = null;
                }

                if (img != null) {
                    try {
                        // Fixed 72 by 96 point box whatever the source aspect. flFoto becomes 1
                        // only after scaling succeeds, and the later photo table depends on that
                        // flag.
                        img.scaleAbsolute(72f, 96f);
                        img.setAlignment(Image.MIDDLE);
                        flFoto = 1;
                        imgFoto = img;
                    } catch (Exception err33) {

                    }
                }

            }

            //NOME
            Paragraph paragraph = new Paragraph();
            // Centred name in the white name font with a fixed leading of 20 that does not scale.
            // It goes into the left cell below the photo.
            paragraph.setFont(fontText);
            paragraph.setSpacingBefore(0f);
            paragraph.setSpacingAfter(getPecentual(6));
            paragraph.setAlignment(Element.ALIGN_CENTER);
            paragraph.setLeading(20);
            paragraph.add(new Phrase(candidato.getNome(), fontNomeWhite));
            //OBJETIVO
            Paragraph paragraph_objetivo = new Paragraph();
            // The objective paragraph is always created and added to the left cell. It gets text
            // only when the candidate's objective is not empty, but its fixed 15 points of spacing
            // after still applies.
            paragraph_objetivo.setFont(fontTextWhite);
            paragraph_objetivo.setAlignment(Element.ALIGN_CENTER);
            paragraph_objetivo.setSpacingAfter(15);
            if(candidato.getObjetivo()!=null && !candidato.getObjetivo().equals("")) {
                paragraph_objetivo.add(new Phrase(candidato.getObjetivo(), fontTextOjetivoWhite));
            }


            PdfPTable PdBodyTable=null;
            // The photo is wrapped in a one-column table so that it sits at the top of the left
            // cell with scaled spacing below it.
            if (flFoto != 0) {
                PdfPCell cell = null;
                cell = new PdfPCell();
                cell.setUseAscender(true);
                cell.setVerticalAlignment(Element.ALIGN_TOP);
                cell.addElement(imgFoto);
                cell.setBorder(0);
                PdBodyTable = new PdfPTable(1);
                PdBodyTable.setWidthPercentage(100);
                PdBodyTable.addCell(cell);
                PdBodyTable.setSpacingAfter(getPecentual(8));
            }

            //CONTEUDO
            PdfPCell conteudo = new PdfPCell();
            // The right-column cell. Its 20-point left padding keeps the text clear of the bar
            // edge.
            conteudo.setBorder(0);
            conteudo.setPaddingLeft(20);
            // Set at a page break: the column as it was before the chosen topic.
            PdfPCell cellDadosPessoaisPagina1 = null, conteudoPagina1 = null;
            if(fl_titulo_curriculo){
                //TITULO
                conteudo.addElement(getTituloCurriculoVitae(label_titulo_cv));
            }
            // Topic order follows the list returned for the candidate's active topics. This pass
            // handles only the right-column ids 3, 4, 5, 6, 7, 9, 10 and 11 and skips the others.
            List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato));
            for (TopicoUsuario topico : topicoUsuarios) {
                switch (topico.getIdTopico()) {
                    case 3: // resumo das qualificações
                        // When this topic is the chosen break, the cell built so far is parked in
                        // conteudoPagina1. A new borderless cell, copied from cellSeparador and
                        // given the same padding, then receives this topic and every later one.
                        // The same check repeats in each case below.
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        // A builder returns null when the candidate has no data for that topic,
                        // and nothing is then added for it.
                        PdfPTable resumo_qualificacoes = getTopicoResumoQualificacoes(topico);
                        if (resumo_qualificacoes != null) conteudo.addElement(resumo_qualificacoes);
                        break;

                    case 4: // formação educacional
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable formacao_educacional = getTopicoFormacaoEducacional(topico);
                        if (formacao_educacional != null) conteudo.addElement(formacao_educacional);
                        break;

                    case 5: // experiência profissional
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable experiencia_profissional = getTopicoExperienciaProfissional(topico);
                        if (experiencia_profissional != null) conteudo.addElement(experiencia_profissional);
                        break;

                    case 7: // qualificações profissionais
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable qualificacoes = getTopicoQualificacoes(topico);
                        if (qualificacoes != null) conteudo.addElement(qualificacoes);
                        break;

                    case 6: // cursos extracurriculares
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable cursos_extra_curriculares = getTopicoCursoExtraCurriculares(topico);
                        if (cursos_extra_curriculares != null) conteudo.addElement(cursos_extra_curriculares);
                        break;

                    case 9: // apresentação
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable apresentacao = getTopicoApresentacao(topico);
                        if (apresentacao != null) conteudo.addElement(apresentacao);
                        break;

                    case 11: // informações adicionais
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable informacao_adicional = getTopicoInformacoesAdicionais(topico);
                        if (informacao_adicional != null) conteudo.addElement(informacao_adicional);
                        break;

                    case 10: // referências
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            conteudoPagina1 = conteudo; conteudo = new PdfPCell(cellSeparador); conteudo.setPaddingLeft(20);
                        }
                        PdfPTable referencias = getTopicoReferencias(topico);
                        if (referencias != null) conteudo.addElement(referencias);
                        break;

                }

            }
            //DADOS PESSOAIS
            PdfPCell cellDadosPessoais = new PdfPCell();
            // The left cell is built in a fixed order: the photo table, the name, the objective,
            // and then the left topics in list order.
            cellDadosPessoais.setPaddingRight(8);
            cellDadosPessoais.setBorderColor(baseColor);
            cellDadosPessoais.setBorder(0);
            if (flFoto != 0) {
                cellDadosPessoais.addElement(PdBodyTable);
            }

            cellDadosPessoais.addElement(paragraph);
            cellDadosPessoais.addElement(paragraph_objetivo);

            // The active topics are queried again, and this pass handles only ids 1 (personal
            // data) and 8 (languages).
            topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato));

            for (TopicoUsuario topico : topicoUsuarios) {
                switch (topico.getIdTopico()) {
                    case 1: // dados pessoais
                        // getTopicoDadosPessoais returns null when address, phones, e-mail and
                        // LinkedIn are all empty.
                        PdfPTable dados_pessoais = getTopicoDadosPessoais(topico);
                        cellDadosPessoais.addElement(dados_pessoais);
                        break;
                    case 8: // idiomas
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            // Same cut as in the right column: the left cell built so far is
                            // parked, and the languages topic starts a fresh borderless cell with
                            // the same right padding.
                            cellDadosPessoaisPagina1 = cellDadosPessoais; cellDadosPessoais = new PdfPCell(cellSeparador); cellDadosPessoais.setPaddingRight(8);
                        }
                        // Languages are appended directly to whichever left cell is current, so
                        // after a cut they land in the page-two cell.
                        getTopicoIdiomas(cellDadosPessoais,topico);
                        break;

                }

            }


            // The signature block goes into the current right cell, which is the page-two cell
            // after a cut. Three blank lines come first, then place and date, one blank line, and
            // then the right-aligned name.
            if (isAssinatura) {
                //LOCAL,DATA
                Paragraph local_data = new Paragraph();
                local_data.setLeading(ESPACO_ENTRE_LINHAS);
                local_data.setSpacingBefore(ESPACO_BEFORE_P);
                local_data.setSpacingAfter(ESPACO_AFTER_P);
                local_data.setFont(fontText);
                local_data.setAlignment(Element.ALIGN_RIGHT);
                local_data.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                local_data.setIndentationLeft(3);

                //ASSINATURA
                Paragraph paranome = new Paragraph();
                paranome.setLeading(ESPACO_ENTRE_LINHAS);
                paranome.setSpacingBefore(ESPACO_BEFORE_P);
                paranome.setSpacingAfter(ESPACO_AFTER_P);
                paranome.setFont(fontText);
                paranome.setAlignment(Element.ALIGN_RIGHT);
                paranome.add(new Phrase(candidato.getNome(), fontText));
                paranome.setIndentationLeft(3);

                PdfPTable tableAss = new PdfPTable(1);

                tableAss = new PdfPTable(1);
                tableAss.setWidthPercentage(100);
                tableAss.setSpacingAfter(ESPACO_ENTRE_LINHAS);
                PdfPCell cellAss = new PdfPCell();
                cellAss.setBorder(0);
                cellAss.addElement(new Paragraph("\n\n\n"));
                cellAss.addElement(local_data);
                cellAss.addElement(new Paragraph("\n"));
                cellAss.addElement(paranome);

                tableAss.addCell(cellAss);
                conteudo.addElement(tableAss);


            }

            // The left and right cells become one row. When a cut happened, this row gets the
            // parked first parts instead of the current cells.
            PdfPTable tablePrincipal = new PdfPTable(2);
            tablePrincipal.setWidthPercentage(100);
            tablePrincipal.setSplitLate(false); // the row starts on page 1 and splits where the page ends
            tablePrincipal.addCell(cellDadosPessoaisPagina1 != null ? cellDadosPessoaisPagina1 : cellDadosPessoais);
            tablePrincipal.addCell(conteudoPagina1 != null ? conteudoPagina1 : conteudo);
            // These widths must match the splitter's 2:4, or the left column would no longer line
            // up with the bar, whose width was derived from that splitter.
            tablePrincipal.setWidths(new float[]{2, 4});
            // Without a page break, nothing reaches the document except the splitter and this
            // table, so the whole layout is one table row that iText splits across pages.
            tablePrincipal.setSpacingAfter(getPecentual(6));
            document.add(tablePrincipal);
            // The topic chosen for the page break and the rest of its column go on a new page.
            if (cellDadosPessoaisPagina1 != null || conteudoPagina1 != null) {
                // The second table starts on a fresh page. A column that was not cut gets the
                // empty cellSeparador, because its whole content is already in the first table.
                document.newPage();
                PdfPTable tablePagina2 = new PdfPTable(2);
                tablePagina2.setWidthPercentage(100);
                tablePagina2.addCell(cellDadosPessoaisPagina1 != null ? cellDadosPessoais : cellSeparador);
                tablePagina2.addCell(conteudoPagina1 != null ? conteudo : cellSeparador);
                tablePagina2.setWidths(new float[]{2, 4});
                document.add(tablePagina2);
            }
        }
        catch (Exception e) {
            // Failures are reported to the server, when online, with the message and the line
            // number of the first stack frame. An empty stack trace makes that lookup fail, and
            // the line part is then left blank.
            String BOCK=""+e.getMessage();
            try{
                linha = " - linha: "+ e.getStackTrace()[0].getLineNumber()+": ";
            }catch (Exception e4){
                linha="";
            }
            if(Utils.isOnline(context)) {
                Intent it = new Intent(context, ServidorFuncService.class);
                it.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                it.putExtra("mensagem", "arquivo: curriculo3:: " + BOCK + linha);
                context.startService(it);
            }
            // The exception is wrapped in a RuntimeException, so callers see every failure here as
            // unchecked.
            throw new RuntimeException(e);
        }
        finally{
            // Runs after both success and failure. This call writes out the PDF that began at
            // document.open.
            document.close();
        }
    }


    /**
     * Text a, then a dotted leader that fills the remaining line width, then text b. This pushes b
     * to the right edge, as in a table of contents.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String a,String b){
        Paragraph par = new Paragraph();
        par.setFont(fontText);
        par.setLeading(ESPACO_ENTRE_LINHAS);
        par.setSpacingBefore(ESPACO_BEFORE_P);
        par.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());
        par.add(new Chunk(a));
        par.add(linebreak);
        par.add(new Chunk(b));
        return par;
    }

    /**
     * Same layout as the two-argument form, except that a is bold and b is explicitly in the body
     * font. The id argument does not affect the result.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int id,String a,String b){
        Paragraph par = new Paragraph();
        par.setFont(fontText);
        par.setLeading(ESPACO_ENTRE_LINHAS);
        par.setSpacingBefore(ESPACO_BEFORE_P);
        par.setSpacingAfter(ESPACO_AFTER_P);

        Chunk linebreak = new Chunk(new DottedLineSeparator());
        par.add(new Chunk(a,fontBold));
        par.add(linebreak);
        par.add(new Chunk(b,fontText));
        return par;
    }

    /**
     * The label gets ": " only when it is not empty, and the dots come after the value. For a =
     * "Cargo" and b = "Gerente", the line is bold "Cargo: " then "Gerente" and dots to the margin.
     * An empty a leaves only the value and the dots.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int id,String a,String b){
        Paragraph par = new Paragraph();
        par.setFont(fontText);
        par.setLeading(ESPACO_ENTRE_LINHAS);
        par.setSpacingBefore(ESPACO_BEFORE_P);
        par.setSpacingAfter(ESPACO_AFTER_P);
        Chunk linebreak = new Chunk(new DottedLineSeparator());
        a = !Utils.nullStr(a).equals("") ? a + ": " : "";
        par.add(new Chunk(a,fontBold));
        par.add(new Chunk(b,fontText));
        par.add(linebreak);
        return par;
    }


    /**
     * Builds the personal-data block shown in white on the bar. Contact lines go in one paragraph.
     * Each other item (birth, birthplace, nationality, marital status, children, licence, PCD,
     * website) is a label-over-value paragraph added only when its text is not empty.
     */
    public PdfPTable getTopicoDadosPessoais(TopicoUsuario topicoUsuario) throws DocumentException {
        int cols;
        PdfPTable pdfPTable;
        PdfPCell celula;


        //endereço
        String endereco = Utils.nullStr(Utils.getFormatEndereco(candidato)).trim();
        // The address is formatted by Utils.getFormatEndereco, made null-safe and trimmed, and
        // then passed through Utils.implodeJava as a single part.
        endereco = Utils.implodeJava(", ",endereco);

        //telefones
        String telefones = Utils.implodeJava("",candidato.getTelefones());

        // Multiple e-mails are joined with " | ". The result becomes a single "email" link below.
        String email = Utils.implodeJava(" | ",candidato.getEmail());



        // When LinkedIn is present, the shown text is the label_linkedin resource followed by the
        // raw value from the candidate.
        String linkedin = Utils.implodeJava("",candidato.getLinkedin());
        if(!linkedin.equals("")){
            linkedin = context.getString(R.string.label_linkedin)+candidato.getLinkedin();
        }

        String data_nascimento = "";
        String label_data_nascimento = "";
        if(!Utils.nullStr(candidato.getData_nascimento()).equals("")){
            int formato = this.como_exibir_dt_nascimento;
            if(formato==1)formato=3;
            data_nascimento = Utils.getCampoDataNascimento(candidato,formato,context,label_anos);
            label_data_nascimento = context.getString(R.string.usuario_label_data_nascimento);
            label_data_nascimento = como_exibir_dt_nascimento==0?context.getString(R.string.cv_idade):label_data_nascimento;
            data_nascimento=Utils.implodeJava("\n",label_data_nascimento,data_nascimento);
        }

        String localNascimento = Utils.implodeJava(" - ",candidato.getLocal_nascimento(),candidato.getLocalNascimentoUF());
        String label_local_nascimento = "";
        if(!Utils.nullStr(localNascimento).equals("")){
            label_local_nascimento = context.getString(R.string.usuario_label_local_nascimento);
            label_local_nascimento=Utils.implodeJava("\n",label_local_nascimento,localNascimento);
        }

        String nacionalidade = "";
        if(!Utils.nullStr(candidato.getNacionalidade()).equals("")){
            nacionalidade = context.getString(R.string.usuario_label_nacionalidade);
            nacionalidade=Utils.implodeJava("\n",nacionalidade,candidato.getNacionalidade());
        }

        String estado_civil = "";
        // Unlike the other items, label and value are joined with plain concatenation rather than
        // Utils.implodeJava.
        if(!Utils.nullStr(Utils.nullStr(candidato.getEstado_civil()).trim()).equals("")){
            String label_estado_civil = context.getResources().getString(R.string.estado_civil_label_estado_civil);
            estado_civil=label_estado_civil+"\n"+ candidato.getEstado_civil();
        }

        String filhos = "";
        if(!Utils.nullStr(candidato.getFilhos()).equals("")){
            filhos = context.getString(R.string.usuario_label_filhos);
            filhos=Utils.implodeJava("\n",filhos,candidato.getFilhos());
        }
        String website = "";
        if(!Utils.nullStr(candidato.getWebsite()).equals("")){
            // The website paragraph starts with only the label. The link itself is appended to the
            // paragraph on a new line below.
            website = context.getString(R.string.site_blog);
            website=Utils.implodeJava("\n",website);
        }

        String cnh = "";
        if(!Utils.nullStr(candidato.getCnh()).equals("")){
            cnh=context.getString(R.string.cnh_label);
            cnh=Utils.implodeJava("\n",cnh,candidato.getCnh());
        }

        String pcd = "";
        // Added only when the flag reads "SIM", in any letter case. The block shows "PCD" over the
        // CID value.
        if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")){
            pcd="PCD";
            pcd=Utils.implodeJava("\n",pcd,candidato.getPortadorDeficienciaCid());
        }


        //conteudo
        String conteudo = Utils.implodeJava("\n",endereco,telefones,email,linkedin);

        // Every optional item gets the same scaled leading of 14 and scaled spacing of 10 after
        // it. Each paragraph is built here even if empty and added later only when its text is not
        // empty.
        Paragraph paragrafo_nascimento = new Paragraph(data_nascimento, fontTextWhite);
        paragrafo_nascimento.setLeading(getPecentual(14f));
        paragrafo_nascimento.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_local_nascimento = new Paragraph(label_local_nascimento, fontTextWhite);
        paragrafo_local_nascimento.setLeading(getPecentual(14f));
        paragrafo_local_nascimento.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_nacionalidade = new Paragraph(nacionalidade, fontTextWhite);
        paragrafo_nacionalidade.setLeading(getPecentual(14f));
        paragrafo_nacionalidade.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_estado_civil = new Paragraph(estado_civil, fontTextWhite);
        paragrafo_estado_civil.setLeading(getPecentual(14f));
        paragrafo_estado_civil.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_filhos = new Paragraph(filhos, fontTextWhite);
        paragrafo_filhos.setLeading(getPecentual(14f));
        paragrafo_filhos.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_cnh = new Paragraph(cnh, fontTextWhite);
        paragrafo_cnh.setLeading(getPecentual(14f));
        paragrafo_cnh.setSpacingAfter(getPecentual(10f));

        Paragraph paragrafo_pcd = new Paragraph(pcd, fontTextWhite);
        paragrafo_pcd.setLeading(getPecentual(14f));
        paragrafo_pcd.setSpacingAfter(getPecentual(10f));


        Paragraph paragrafo_website = new Paragraph(website, fontTextWhite);
        paragrafo_website.setLeading(getPecentual(14f));
        paragrafo_website.setSpacingAfter(getPecentual(10f));
        paragrafo_website.add("\n");
        paragrafo_website.add(Utils.addLink(candidato.getWebsite(),"site",true));

        // Only address, phones, e-mail and LinkedIn decide this check. If all four are empty, the
        // whole topic is dropped, even when birth data, a mobile number or other items exist.
        if(conteudo.equals(""))return null;

        //DADOS PESSOAIS
        Paragraph paragraph = new Paragraph();
        // Contact lines start with the address, and each further entry is preceded by a newline. A
        // line break therefore comes before the first phone even when the address is empty.
        paragraph.setFont(fontTextWhite);
        paragraph.setAlignment(Element.ALIGN_LEFT);
        paragraph.setLeading(getPecentual(14f));
        paragraph.setSpacingAfter(getPecentual(10f));
        paragraph.add(endereco);
        if(!telefones.equals("")){
            paragraph.add("\n");
            paragraph.add(Utils.addLink(telefones,"tel",true));
        }
        if(!Utils.nullStr(candidato.getCelular()).isEmpty()){
            paragraph.add("\n");
            String tipo ="tel";
            // A mobile marked "S" is linked as "whats"; otherwise it is linked as a phone.
            if(candidato.getCelularIsWhatsapp().equals("S")){
                tipo="whats";
            }
            paragraph.add(Utils.addLink(candidato.getCelular(),tipo,true));
        }

        if(!email.equals("")){
            paragraph.add("\n");
            paragraph.add(Utils.addLink(email,"email",true));
        }

        if(!linkedin.equals("")){
            paragraph.add("\n");
            paragraph.add(Utils.addLink(linkedin,"site",true));
        }


        cols = 1;
        pdfPTable = new PdfPTable(cols);
        // The table is 95 percent wide and right-aligned, which indents the block from the bar's
        // left edge. The language table uses the same layout, so both line up.
        pdfPTable.setWidthPercentage(95);
        pdfPTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pdfPTable.setSpacingBefore(ESPACO_BEFORE_P);
        celula = new PdfPCell();
        // "Details" is used as the title when no topic row is given. getTopicoRightWhite then
        // applies the upper-case setting.
        String titulo_topico = topicoUsuario!=null?topicoUsuario.getTopicoNome():"Details";
        celula.addElement(getTopicoRightWhite(caixaAltaTopico?titulo_topico.toUpperCase():titulo_topico));
        celula.addElement(paragraph);

        // Optional items always appear in this fixed order below the contact paragraph, whatever
        // order the data was entered in.
        if(!data_nascimento.toString().equals(""))celula.addElement(paragrafo_nascimento);
        if(!label_local_nascimento.toString().equals(""))celula.addElement(paragrafo_local_nascimento);
        if(!nacionalidade.toString().equals(""))celula.addElement(paragrafo_nacionalidade);
        if(!estado_civil.toString().equals(""))celula.addElement(paragrafo_estado_civil);
        if(!filhos.toString().equals(""))celula.addElement(paragrafo_filhos);
        if(!cnh.toString().equals(""))celula.addElement(paragrafo_cnh);
        if(!pcd.toString().equals(""))celula.addElement(paragrafo_pcd);
        if(!website.toString().equals(""))celula.addElement(paragrafo_website);


        celula.setBorder(0);
        pdfPTable.addCell(celula);


        return pdfPTable;
    }


    /**
     * Adds the objective straight to the document rather than to a cell. It uses a grey centred
     * subtitle and a centred paragraph, and adds nothing when the objective is blank.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //OBJETIVO PROFISSIONAL
        if(!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            Paragraph objetivo = new Paragraph();
            objetivo.setIndentationLeft(3);
            objetivo.setFont(fontText);
            objetivo.add(new Phrase(candidato.getObjetivo()));
            objetivo.setAlignment(Element.ALIGN_CENTER);
            objetivo.setLeading(ESPACO_ENTRE_LINHAS);
            objetivo.setSpacingBefore(ESPACO_BEFORE_P);
            objetivo.setSpacingAfter(ESPACO_AFTER_P);
            document.add(objetivo);
        }
    }

    /**
     * The leading is the scaled topic spacing rather than the line spacing, so the title's line
     * height follows ESPACO_BEFORE_TOPIC.
     */
    public PdfPTable getTituloCurriculoVitae(String titulo) throws DocumentException {
        String tulo = caixaAltaTopico?titulo.toUpperCase():titulo;
        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingAfter(0);
        paragraph.setFont(fontTituloViate);
        paragraph.setLeading(ESPACO_BEFORE_TOPIC);
        paragraph.add(tulo);

        int cols = 1;
        PdfPTable pdfPTable = new PdfPTable(cols);
        pdfPTable.setWidthPercentage(100);
        pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
        PdfPCell celula = new PdfPCell();
        celula.addElement(paragraph);
        celula.setBorder(0);
        pdfPTable.addCell(celula);

        return pdfPTable;
    }

    /**
     * Returns null when the summary is blank. getTopicoRightFist does not change case, so the
     * upper-case setting is applied here first.
     */
    public PdfPTable getTopicoResumoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException {
        if(!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {
            String titulo_topico = topicoUsuario.getTopicoNome();
            titulo_topico  = caixaAltaTopico?titulo_topico.toUpperCase():titulo_topico;
            Paragraph resumoQualifiacoes = new Paragraph();
            resumoQualifiacoes.setSpacingAfter(0);
            resumoQualifiacoes.setFont(fontText);
            resumoQualifiacoes.setLeading(ESPACO_BEFORE_TOPIC);
            resumoQualifiacoes.add(candidato.getResumoQualificacao());


            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRightFist(titulo_topico));
            celula.setBorder(0);
            celula.addElement(resumoQualifiacoes);
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one entry per education record. Each entry is a line with the degree and course in
     * bold, followed by institution, place, dates and status, plus an optional description
     * paragraph below it.
     */
    public PdfPTable getTopicoFormacaoEducacional(TopicoUsuario topicoUsuario) throws DocumentException {
        List<Educacional> educacionals = candidato.getInfoEducacionals(context);
        if(educacionals.size()>0) {

            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            for (Educacional educacional : educacionals) {
                Paragraph experiencia = new Paragraph();
                experiencia.setFont(fontText);
                experiencia.setLeading(ESPACO_ENTRE_LINHAS);
                // An entry with no description gets a scaled 3 after it. One with a description
                // gets only 1, because the description paragraph carries its own scaled spacing of
                // 1 before and 5 after.
                if(Utils.nullStr(educacional.getDescricaoCurso()).equals("")){
                    experiencia.setSpacingAfter(getPecentual(3));
                }else{
                    experiencia.setSpacingAfter(getPecentual(1));
                }

                String instituicao = null;
                String cidadeuf = null;
                String datas = null;
                String datas2 = null;
                String status = null;

                String curso_instituicao = Utils.implodeJava(", ",educacional.getGrauFormacao(),educacional.getCurso());

                String inst = educacional.getInstituicao();
                instituicao = educacional.getInstituicao()==null || educacional.getInstituicao().equals("")? "":inst;

                cidadeuf = Utils.implodeJava(", ",educacional.getCidade(),educacional.getUf());
                // City and state get a " | " prefix only when not empty, so an empty place adds
                // nothing to the line.
                cidadeuf = Utils.nullStr(cidadeuf).equals("")?"":" | "+cidadeuf;

                //DATA STATUS
                datas2=Utils.implodeJava(" - ",educacional.getDtInicio(),educacional.getDtFim());
                // The dates get a leading space only when present. The result is placed directly
                // after the place text.
                datas2=Utils.nullStr(datas2).equals("")?"":" "+datas2;

                //STATUS
                status="";
                // A status of exactly "Concluído" is hidden, and any other status is shown. Any
                // ongoing period is appended with " - ", and the whole is wrapped as " (Cursando -
                // 3º)" only when not empty.
                if(!educacional.getCursoStatus().equals("Concluído")){
                    status =Utils.implodeJava(" - ",educacional.getCursoStatus());
                }
                status=Utils.implodeJava(" - ",status,educacional.getPeriodoCursando());
                status=Utils.nullStr(status).equals("")?"":" ("+status+")";

                datas=datas2+status;
                String des = instituicao+cidadeuf+datas;
                // " | " separates the bold course text from the rest only when the course text
                // exists. Without it, the plain details start the line.
                des=curso_instituicao.equals("")?des:" | "+des;

                experiencia.add(new Phrase(curso_instituicao,fontBold));
                experiencia.add(des);

                celula.addElement(experiencia);
                if(!Utils.nullStr(educacional.getDescricaoCurso()).equals("")){
                    Paragraph descricao = new Paragraph();
                    descricao.setFont(fontText);
                    descricao.setSpacingBefore(getPecentual(1));
                    descricao.setSpacingAfter(getPecentual(5));
                    descricao.setLeading(ESPACO_ENTRE_LINHAS);
                    descricao.add(educacional.getDescricaoCurso());
                    celula.addElement(descricao);
                }
            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one block per job. Each block has the company in bold with its place, a second line
     * with the role and dates, an optional activities paragraph and an optional bullet list of
     * highlights.
     */
    public PdfPTable getTopicoExperienciaProfissional(TopicoUsuario topicoUsuario) throws DocumentException {
        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);
        if(experienciaProfissionals.size()>0) {
            int indice = 1;

            int cols = 1;

            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            int totalItems = experienciaProfissionals.size();
            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals){
                Paragraph tituloEmpregoParagrafo = new Paragraph();
                tituloEmpregoParagrafo.setFont(fontText);
                tituloEmpregoParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
                tituloEmpregoParagrafo.add(new Phrase(experienciaProfissional.getEmpresa(), fontBold));
                List<String> localEmpregoLista = new ArrayList<>();
                if (experienciaProfissional.getCidade() != null && !experienciaProfissional.getCidade().equals("")){
                    localEmpregoLista.add(experienciaProfissional.getCidade());
                }
                if (experienciaProfissional.getUf() != null && !experienciaProfissional.getUf().equals("")){
                    localEmpregoLista.add(experienciaProfissional.getUf());
                }
                String localEmprego = "";
                localEmprego += TextUtils.join(", ", localEmpregoLista);
                // City and state are filtered for null and empty values before joining. For
                // "Recife" and "PE" this gives " | Recife, PE", and with neither it gives nothing.
                localEmprego = localEmprego.equals("") ? "" : " | " + localEmprego;
                String empresaLocalEmprego = localEmprego;

                List<String> datasEmpregoLista = new ArrayList<>();
                if (experienciaProfissional.getDt_inicio() != null && !experienciaProfissional.getDt_inicio().equals("")){
                    datasEmpregoLista.add(experienciaProfissional.getDt_inicio());
                }
                if (!experienciaProfissional.getDtFimOrEmpregoAtual(context).equals("")){
                    datasEmpregoLista.add(experienciaProfissional.getDtFimOrEmpregoAtual(context));
                }
                // The start date and the end or current-job text are joined inside parentheses
                // with a trailing space. getDtFimOrEmpregoAtual is called twice, once to test it
                // and once to add it.
                String datasEmprego = datasEmpregoLista.size() > 0 ? " (" + TextUtils.join(" - ", datasEmpregoLista) + ") " : "";

                // The trim removes the trailing space from the dates. For example, this gives
                // "Analista (01/2020 - 03/2023)" below the company line.
                tituloEmpregoParagrafo.add(empresaLocalEmprego + "\n" + (experienciaProfissional.getCargo() + datasEmprego).trim());
                celula.addElement(tituloEmpregoParagrafo);
                if(experienciaProfissional.getAtividades() != null && !experienciaProfissional.getAtividades().equals("")){
                    Paragraph tituloAtividadesParagrafo = new Paragraph();
                    tituloAtividadesParagrafo.setFont(fontText);
                    tituloAtividadesParagrafo.setSpacingBefore(getPecentual(8));
                    tituloAtividadesParagrafo.setSpacingAfter(getPecentual(9));
                    tituloAtividadesParagrafo.setLeading(ESPACO_ENTRE_LINHAS);

                    tituloAtividadesParagrafo.add(experienciaProfissional.getAtividades());
                    celula.addElement(tituloAtividadesParagrafo);
                }
                // Highlights are loaded per job from ExperienciaProfissionalDestaqueDAO. They are
                // shown as an unnumbered list with a bullet symbol, a symbol indent of 10 and a
                // left indent of 16.
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if(experienciaProfissionalDestaques.size() > 0){
                    com.itextpdf.text.List items = new com.itextpdf.text.List(false, 10);
                    items.setListSymbol(new Chunk("\u2022"));
                    items.setIndentationLeft(16);
                    for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques){
                        Paragraph itemParagrafo = new Paragraph();
                        itemParagrafo.setFont(fontText);
                        itemParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
                        itemParagrafo.add(experienciaProfissionalDestaque.getDestaque());
                        items.add(new ListItem(itemParagrafo));
                    }
                    celula.addElement(items);
                }

                // A blank-line chunk separates jobs and is added only while indice is below the
                // total. With three jobs, separators follow the first and second jobs only.
                if(indice < totalItems){
                    Paragraph paragrafoSeparador = new Paragraph();
                    paragrafoSeparador.setSpacingBefore(getPecentual(10));
                    celula.addElement(new Chunk("\n"));
                }
                indice++;
            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one paragraph per extra course, with the course and institution in bold, then the
     * dates, workload, an optional completed status and an optional certificate link.
     */
    public PdfPTable getTopicoCursoExtraCurriculares(TopicoUsuario topicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> cursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if(cursoExtraCurriculars.size()>0) {
            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurriculars) {
                Paragraph extra = new Paragraph();
                extra.setFont(fontText);
                extra.setSpacingAfter(getPecentual(3));
                extra.setLeading(ESPACO_ENTRE_LINHAS);
                String curso_instituicao = Utils.implodeJava(", ",cursoExtraCurricular.getCurso(),cursoExtraCurricular.getInstituicao());
                String data_inicio_fim = Utils.implodeJava(" - ",cursoExtraCurricular.getDt_inicio(),cursoExtraCurricular.getDt_fim());

                String info       = Utils.implodeJava(" | ",data_inicio_fim,cursoExtraCurricular.getCargaHoraria());
                // " | " is placed before the details only when both the course text and the
                // details exist. Without a course name, the details open the line bare.
                info = !curso_instituicao.equals("") && !info.equals("")?" | "+info :info;


                String certificado = "";
                // Only a status of exactly "Concluído" is shown, as " (Concluído)". Any other
                // status is left out, which is the opposite of the education topic.
                if(cursoExtraCurricular.getCursoStatus().equals("Concluído")){
                    certificado = cursoExtraCurricular.getCursoStatus();
                    certificado = certificado.equals("")?"":" ("+certificado+")";
                }
                info = certificado.equals("")?info:info+certificado;


                extra.add(new Phrase(curso_instituicao,fontBold));
                extra.add(info);
                // The certificate link sits in a nested paragraph inside the course paragraph, so
                // it follows the course text within the same entry.
                if(!Utils.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) {
                    Paragraph paragraph_link = new Paragraph();
                    paragraph_link.setFont(fontText);
                    paragraph_link.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph_link.add(Utils.addLink(cursoExtraCurricular.getUrlCertificado(), "site", true));
                    extra.add(paragraph_link);
                }
                celula.addElement(extra);

            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one line per qualification. The table spacing after is the paragraph spacing rather
     * than the line spacing used by most other right-column topics.
     */
    public PdfPTable getTopicoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException {
        List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if(qualificacaoProfissionals.size()>0) {

            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals){
                Paragraph descricao = new Paragraph();
                descricao.setFont(fontText);
                descricao.setSpacingAfter(getPecentual(3));
                descricao.setLeading(ESPACO_ENTRE_LINHAS);
                String atividade = Utils.nullStr(qualificacaoProfissional.getAtividade());
                String descr = "";
                // The colon separator is used only after a non-empty bold activity. A description
                // alone is shown without it.
                if(!atividade.equals("")){
                    descricao.add(new Phrase(qualificacaoProfissional.getAtividade(), fontBold));
                    descr = ": ";
                }
                if(!Utils.nullStr(qualificacaoProfissional.getDescricao()).equals("")){
                    descricao.add(descr+qualificacaoProfissional.getDescricao());
                }
                celula.addElement(descricao);
            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Appends to the given left cell instead of returning a table, so it always writes into the
     * cell that the caller passes in. It adds nothing when there are no languages.
     */
    public void getTopicoIdiomas(PdfPCell cellDadosPessoais,TopicoUsuario topicoUsuario) throws DocumentException {
        List<Idioma> idiomas = candidato.getIdiomas(context);

        if(idiomas.size()>0) {
            PdfPTable pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(95);
            pdfPTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            pdfPTable.setSpacingBefore(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRightWhite(topicoUsuario.getTopicoNome()));



            celula.setBorder(0);

            int indice = 0;
            for(Idioma idioma:idiomas) {
                Paragraph idioma_p = new Paragraph();
                idioma_p.setFont(fontTextWhite);
                idioma_p.setLeading(ESPACO_BEFORE_TOPIC);
                String info = idioma.getIdioma();
                // The first language gets no extra spacing. Later ones get scaled spacing of 8.5
                // before and 2 after, which sets the entries apart.
                if(indice>0){
                    idioma_p.setSpacingAfter(getPecentual(2));
                    idioma_p.setSpacingBefore(getPecentual(8.5f));
                }
                String idioma_nivel = Utils.nullStr(idioma.getIdiomaNivel());
                if(!idioma_nivel.equals("")){
                    // An entry reads as language and level joined by " - ", with the institution,
                    // when present, on its own line below.
                    info+=" - "+idioma.getIdiomaNivel();
                }
                String inst = Utils.nullStr(idioma.getInstituicao());
                if(!inst.equals("")){
                    info+="\n"+idioma.getInstituicao();
                }
                idioma_p.add(info);
                celula.addElement(idioma_p);
                indice++;
            }
            pdfPTable.addCell(celula);
            cellDadosPessoais.addElement(pdfPTable);

        }
    }
    /**
     * Left-column topic titles use the white title font. Utils.nullStr lets the upper-case setting
     * run without failing on a null title.
     */
    private Paragraph getTopicoRightWhite(String t) {
        String tt = caixaAltaTopico?Utils.nullStr(t).toUpperCase():t;
        Paragraph result=new Paragraph();
        result.setFont(fontTituloWhite);
        result.add(tt);
        result.setAlignment(Element.ALIGN_LEFT);
        result.setSpacingAfter(getPecentual(4.5f));
        return result;
    }

    /**
     * Used for the single-text topics (summary and presentation). It does not apply the upper-case
     * setting, so its callers apply it themselves.
     */
    private Paragraph getTopicoRightFist(String t){
        Paragraph result=new Paragraph(t,fontTitulo);
        result.setAlignment(Element.ALIGN_LEFT);
        result.setSpacingAfter(ESPACO_AFTER_P);
        return result;
    }


    /**
     * Title used for list-type right-column topics. At 100 percent it has 1.5 before and 1 after,
     * taken from the two paragraph spacing fields.
     */
    private Paragraph getTopicoRight(String t) {
        String titulo = caixaAltaTopico?Utils.nullStr(t).toUpperCase():t;
        Paragraph result=new Paragraph(titulo,fontTitulo);
        result.setAlignment(Element.ALIGN_LEFT);
        result.setSpacingAfter(ESPACO_BEFORE_P);
        result.setSpacingBefore(ESPACO_AFTER_P);
        return result;
    }

    /**
     * Same layout as the qualification summary, but with the candidate's current presentation
     * text. It returns null when that text is blank.
     */
    public PdfPTable getTopicoApresentacao(TopicoUsuario topicoUsuario) throws DocumentException {
        if(!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            String titulo_topico = topicoUsuario.getTopicoNome();
            titulo_topico  = caixaAltaTopico?titulo_topico.toUpperCase():titulo_topico;
            Paragraph apresentacao = new Paragraph();
            apresentacao.setSpacingAfter(0);
            apresentacao.setFont(fontText);
            apresentacao.setLeading(ESPACO_BEFORE_TOPIC);
            apresentacao.add(candidato.getApresentacaoAtual());


            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRightFist(titulo_topico));
            celula.setBorder(0);
            celula.addElement(apresentacao);
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one line per reference, with name and company joined by " - ". Phone, mobile and
     * e-mail each follow a " |" and appear only when present.
     */
    public PdfPTable getTopicoReferencias(TopicoUsuario topicoUsuario) throws DocumentException {
        List<Referencia> referencias = candidato.getReferencias(context);
        if(referencias.size()>0) {
            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            for (Referencia referencia : referencias){
                Paragraph ref = new Paragraph();
                ref.setFont(fontText);
                ref.setSpacingAfter(getPecentual(3));
                ref.setLeading(ESPACO_ENTRE_LINHAS);
                String nome_empresa = Utils.implodeJava(" - ",referencia.getNome(),referencia.getEmpresa());

                ref.add(nome_empresa);
                if(!Utils.nullStr(referencia.getTelefone()).equals("")) {
                    ref.add(" |");
                    ref.add(Utils.addLink(referencia.getTelefone(), "tel", true));
                }
                if(!Utils.nullStr(referencia.getCelular()).equals("")) {
                    ref.add(" |");
                    ref.add(Utils.addLink(referencia.getCelular(), "tel", true));
                }
                if(!Utils.nullStr(referencia.getEmail()).equals("")) {
                    ref.add(" |");
                    ref.add(Utils.addLink(referencia.getEmail(), "email", true));
                }
                celula.addElement(ref);

            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }

    /**
     * Builds one paragraph per additional-information row. A row with an empty description still
     * adds an empty paragraph, with its scaled spacing of 3 after it.
     */
    public PdfPTable getTopicoInformacoesAdicionais(TopicoUsuario topicoUsuario) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context);
        if(informacaoAdicionals.size()>0) {
            int cols = 1;
            PdfPTable pdfPTable = new PdfPTable(cols);
            pdfPTable.setWidthPercentage(100);
            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);
            PdfPCell celula = new PdfPCell();
            celula.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            celula.setBorder(0);

            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals){
                Paragraph info = new Paragraph();
                info.setFont(fontText);
                info.setSpacingAfter(getPecentual(3));
                info.setLeading(ESPACO_ENTRE_LINHAS);
                String inf = Utils.nullStr(informacaoAdicional.getDescricao());
                if(!inf.equals("")){
                    info.add(informacaoAdicional.getDescricao());
                }

                celula.addElement(info);
            }
            pdfPTable.addCell(celula);

            return pdfPTable;
        }
        return null;
    }


    /**
     * A centred title in a full-width light grey cell. It has scaled bottom padding of 5, fixed
     * spacing of 3 above the scaled topic spacing, and scaled spacing of 8 after it.
     */
    private PdfPTable getSubtitle(String subtitle){
        String stitle = caixaAltaTopico?subtitle.toUpperCase():subtitle;
        Paragraph title = new Paragraph(new Phrase(stitle,fontTopicos));
        title.setAlignment(Element.ALIGN_CENTER);

        PdfPCell cell = new PdfPCell(title);
        cell.setBorder(0);
        cell.setBackgroundColor(new BaseColor(240,240,240));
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
     * Scales a spacing value by the line-spacing percentage. At 80 percent, 10 becomes 8, and at 0
     * percent every scaled value becomes 0.
     */
    public float getPecentual(float valor){
        return (valor * porcentual_espaco_entre_linha)/100;
    }




    /**
     * Wraps an iText list in a paragraph so that it gets the standard leading and paragraph
     * spacing with no extra left indent.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph result = new Paragraph();

        result.setLeading(ESPACO_ENTRE_LINHAS);
        result.setSpacingBefore(ESPACO_BEFORE_P);
        result.setSpacingAfter(ESPACO_AFTER_P);
        result.setFont(fontText);
        result.add(list);
        result.setIndentationLeft(0);
        return result;
    }


    /* Draws the side bar image under the content of every page. */
    public static class Header extends PdfPageEventHelper{
        Image image;
        float absoluteX;
        float absoluteY;
        /**
         * Keeps one Image and its position for the whole document. The position is applied again
         * each time the image is drawn.
         */
        public Header(Image image,float absoluteX,float absoluteY) {
            this.image=image;
            this.absoluteX=absoluteX;
            this.absoluteY=absoluteY;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try {
                // The image is drawn on the under-content layer, so it stays behind the text of
                // every finished page. A drawing error is printed, and the page is kept without
                // the bar.
                PdfContentByte canvas = writer.getDirectContentUnder();
                Image img=this.image;
                img.setAbsolutePosition(absoluteX,absoluteY);
                canvas.addImage(img);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
