/*
 * Generates a one-page-or-more A4 résumé PDF for a single candidate using iText. The constructor
 * fixes the fonts and line spacing. criarCurriculo() then opens the output file, registers footer
 * and watermark page events, places an optional photo, and walks the candidate's active topics.
 * Personal data is written straight into the document as centered paragraphs. Every other topic
 * appends rows to a shared 4-column PdfPTable through the setCell* helpers. That table is flushed
 * to the document either at the configured page break (quebrarPagina) or after the loop, followed
 * by an optional signature block.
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

import com.itextpdf.text.BadElementException;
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one A4 résumé layout as a PDF from a Candidato. Personal data is written straight to the
 * document; every other topic becomes rows of a 4-column table that is added after the topic loop,
 * or split off earlier at the chosen page break.
 */
public class CvModelo6 {

    /**
     * When true, the name block puts label_titulo_cv first in the large name font and moves the
     * candidate's name to a second line in the bold body font.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * The consent footer (MyFooter) is registered only when this is true, and the constructor
     * never sets it.
     */
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    /**
     * When true, a right-aligned place/date line and the candidate's name are appended after the
     * topic table.
     */
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id whose rows must start on a new page. Only ids 2 to 11 are checked in the topic
     * switch, so 0, 1 or any other id never causes a break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every scaled spacing value; 100 leaves the base point
     * values unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, topic titles (setCellTitulo and setCellEsquerdaNegrito) are upper-cased before
     * rendering.
     */
    boolean caixaAltaTopico = false;

    /**
     * These initializers run before the constructor body, when porcentual_espaco_entre_linha still
     * holds its default 100. They therefore yield the unscaled values 16, 1.5 and 1 until the
     * constructor recomputes them.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);

    /**
     * Filled from DicionarioDadosDAO in criarCurriculo. Labels not loaded there (nationality,
     * birth date, marital status) keep the empty string.
     */
    String label_telefone = "", label_email = "", label_emprego_atual = "",
            label_nascionalidade = "",label_data_nacimento = "",
            label_estado_civil = "", label_titulo_cv = "",
            label_cnh = "", label_anos = "";
    /**
     * Set to true only after the photo table has actually been added to the document; any failure
     * while loading the photo sets it back to false.
     */
    boolean fl_foto_sucess = false;

    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    int tipoWaterMark;
    /**
     * Display mode forwarded unchanged to Utils.getCampoDataNascimento when the personal data line
     * is built.
     */
    int como_exibir_dt_nascimento;

    CandidatoDAO candidatoDAO;
    Candidato candidato;

    /**
     * Placeholder values; the constructor overwrites both with iText Font style constants before
     * any font is created.
     */
    int tipo_fonte = 0;// normal
    int tipo_fonte_negrito = 1;// bold

    /**
     * Shared fonts built once in the constructor. Several cell helpers instead request an
     * equivalent font from FontFactory on every call.
     */
    Font fontNome;
    Font fontTitulo;
    Font fontBold;
    Font fontText;

    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Every argument is stored before the spacing and fonts are derived, because both depend on
     * porcentual_espaco_entre_linha, tamanho_font, font, baseColor and isFontItalic.
     */
    public CvModelo6(Context context, Candidato candidato,
                     String font, boolean fl_foto, int tamanho_font,
                     BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic,
                     int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha,
                     int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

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

        this.candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // Recomputed here because the field initializers ran with the default 100 percent. For
        // example, a value of 150 turns leading 16 into 24, before-spacing 1 into 1.5 and
        // after-spacing 1.5 into 2.25.
        ESPACO_ENTRE_LINHAS =  getPecentual(16);
        ESPACO_BEFORE_P =  getPecentual(1f);
        ESPACO_AFTER_P =  getPecentual(1.5f);

        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;

        // Italic mode swaps both styles, so regular text becomes ITALIC and every bold use becomes
        // BOLDITALIC.
        if (isFontItalic){
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // The name is printed 8 points larger than the body size; for example, tamanho_font 10
        // gives an 18-point name.
        fontNome = FontFactory.getFont(font, (tamanho_font+8), tipo_fonte_negrito, baseColor);
        fontTitulo = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);

        //objeto da cofiguração padrão
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the PDF to DIR_CURRICULO under the app's external files dir, named by
     * candidato.getNome_cv_file(). Any exception ends generation and is rethrown, and the finally
     * block still closes the document.
     */
    public void criarCurriculo() {

        //Margens
        float left = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float right = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float top = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float botton = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        // Margins come from the generator preferences, converted by getMarginToCentimentro and
        // passed to iText as the four page margins.
        Document document = new Document(PageSize.A4, left, right, top, botton);

        try {
            // Output goes to the DIR_CURRICULO subfolder of the app-specific external files
            // directory.
            File dir = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO);
            if (!dir.exists()) {
                // If the folder is missing and cannot be created, the failure is reported to
                // ServidorFuncService when the device is online. Generation still continues to the
                // file open below.
                if (!dir.mkdirs()) { // cria o dir

                    //notifica o servidor
                    if (Utils.isOnline(context)) {
                        // The service receives the EXEC_FUNC1 action and a text message carrying
                        // the folder path that failed.
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis CvModelo6:  não foi possivel criar o diretorio: " + context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO);
                        context.startService(intent);

                    }
                }
            }

            // The file name comes from the candidate. Opening a FileOutputStream on it replaces
            // any existing file of the same name.
            File aFile = new File(dir, candidato.getNome_cv_file());
            // The writer must be bound before document.open(), so that the page events registered
            // next already apply to the first page.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(aFile));


            //Labels
            DicionarioDadosDAO.getInstance(context);
            // Each label is read from DicionarioDadosDAO by its numeric key, with a string
            // resource passed alongside it.
            label_anos  = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone  = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));


            // marca
            if (fl_autorizacao_europeu) {
                // The consent text is handed to MyFooter together with the chosen font name.
                String autorizacao = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(autorizacao, font);
                writer.setPageEvent(event);
            }

            //Marca d'agua
            if (!Configuracao.isModeloAtivo6) {
                if (tipoWaterMark == 1) {
                    Watermark event = new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED);
                    writer.setPageEvent(event);
                } else if (tipoWaterMark == 2) {
                    Watermark event = new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                    writer.setPageEvent(event);
                }
            }

            // With type 2, this registers the grey centered watermark whatever the value of
            // isModeloAtivo6.
            if (tipoWaterMark == 2){
                Watermark event = new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                writer.setPageEvent(event);
            }

            // Content may only be added after this call. Everything added before the main table,
            // including the photo and the personal data, renders above it.
            document.open();

            // The photo is attempted only when enabled and a non-empty path is stored. Otherwise a
            // single blank line keeps the top gap.
            if (fl_foto) {
                if (!Utils.nullStr(candidato.getFoto()).equals("")) {
                    try {

                        // The file is decoded to a Bitmap and re-encoded as PNG bytes so that
                        // iText can build an Image from memory. The quality argument 100 has no
                        // effect for lossless PNG.
                        Bitmap myLogo = BitmapFactory.decodeFile(candidato.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        myLogo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Image myImg = Image.getInstance(stream.toByteArray());


                        myImg.setAbsolutePosition(250, 700);
                        // The image is scaled to 72 x 96 points, which is 1 x about 1.33 inches, a
                        // portrait ratio of 3:4.
                        myImg.scaleAbsolute(72, 96);
                        myImg.setAlignment(Image.MIDDLE);



                        // The photo sits in a borderless cell aligned to the top right, with the
                        // ascender used for the first line's vertical position.
                        PdfPCell cellFoto = new PdfPCell();
                        cellFoto.setUseAscender(true);
                        cellFoto.setVerticalAlignment(Element.ALIGN_TOP);
                        cellFoto.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cellFoto.addElement(myImg);
                        cellFoto.setBorder(Rectangle.NO_BORDER);

                        // A one-column table at full width lets the cell's right alignment push
                        // the photo to the right margin.
                        PdfPTable table = new PdfPTable(1);
                        table.setWidthPercentage(100); //Width 100%
                        table.addCell(cellFoto);
                        table.setSpacingAfter(1);
                        document.add(table);
                        fl_foto_sucess = true;
                    } catch (Exception e){
                        fl_foto_sucess = false;
                    }
                } else {

                    // An empty photo path with the photo enabled gets the same single blank line
                    // as a disabled photo.
                    Paragraph p = new Paragraph("\n");
                    document.add(p);
                }
            }else{
                Paragraph p = new Paragraph("\n");
                document.add(p);
            }

            PdfPTable table;
            // The four columns default to equal widths. A left label cell takes one column (25%),
            // and the setCellDireita* cells span the other three (75%); titles and spacers span
            // all four.
            table = new PdfPTable(4); // 4 columns.
            table.setWidthPercentage(100); //Width 100%


            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Active topics are processed in the order the DAO returns them. An id not matched by
            // any case is ignored.
            for (TopicoUsuario topico : topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato))) {
                    switch (topico.getIdTopico()) {
                        case 1:
                            // Added directly to the document, not to the table, so it
                            // appears above the table-based topics not yet added to the
                            // document.
                            getTopicoDadosPessoais(document, topico);
                            break;
                        case 2:

                            // The break happens before the topic's rows are added. Rows gathered
                            // so far are flushed on the current page, and this topic begins a new
                            // page in a fresh table that must replace the local variable.
                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoObjetivo(table, topico);
                            break;
                        case 3:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoResumoQualificacoes(table, topico);
                            break;
                        case 4:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoFormacaoEducacional(table, topico);
                            break;
                        case 5:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoExperienciaProfissional(table, topico);
                            break;
                        case 6:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoCursoExtraCurriculares(table, topico);
                            break;
                        case 7:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoQualificacoes(table, topico);
                            break;
                        case 8:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoIdiomas(table, topico);
                            break;
                        case 9:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoApresentacao(table, topico);
                            break;
                        case 10:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoReferencias(table, topico);
                            break;
                        case 11:

                            if (topico.getIdTopico() == id_topico_quebra_linha) {
                                table = quebrarPagina(document, table);
                            }

                            getTopicoInformacoesAdicionais(table, topico);
                            break;

                    }
            }

            // The rest of the table is added after the topic loop. Anything added to the
            // document inside the loop comes before these remaining rows.
            document.add(table);

            //*** Assinatura
            if (isAssinatura) {
                // Five empty lines leave vertical room above the place/date line.
                document.add(new Paragraph("\n\n\n\n\n"));

                // Right-aligned and scaled like the other body paragraphs, with a small left
                // indentation.
                Paragraph pAss = new Paragraph();
                pAss.setAlignment(Element.ALIGN_RIGHT);

                pAss.setLeading(ESPACO_ENTRE_LINHAS);
                pAss.setSpacingBefore(ESPACO_BEFORE_P);
                pAss.setSpacingAfter(ESPACO_AFTER_P);

                // The place and date text is taken as stored on the candidate, with no formatting
                // here.
                pAss.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                pAss.setIndentationLeft(3);
                document.add(pAss);

                document.add(new Paragraph("\n"));

                Paragraph pNomeCompleto = new Paragraph();
                pNomeCompleto.setAlignment(Element.ALIGN_RIGHT);

                pNomeCompleto.setLeading(ESPACO_ENTRE_LINHAS);
                pNomeCompleto.setSpacingBefore(ESPACO_BEFORE_P);
                pNomeCompleto.setSpacingAfter(ESPACO_AFTER_P);

                // The full name is repeated under the place/date line in the regular body font.
                pNomeCompleto.add(new Phrase(candidato.getNome(), fontText));
                pNomeCompleto.setIndentationLeft(3);
                document.add(pNomeCompleto);
            }

        } catch (Exception e) {
            throw new RuntimeException("Erro: " + e.getMessage(), e);
        } finally {
            document.close();
        }
    }

    public void getTopicoDadosPessoais(Document document, TopicoUsuario topico) throws DocumentException {

        // The name paragraph uses fixed spacing (0 before, 4 after) rather than the
        // percentage-scaled values.
        Paragraph pName = new Paragraph();
        pName.setFont(fontText);
        pName.setSpacingAfter(4);
        pName.setSpacingBefore(0);
        pName.setAlignment(Element.ALIGN_CENTER);

        // With the title flag set, the large font goes to the résumé title label and the name
        // drops to bold body size on the next line.
        if (fl_titulo_curriculo) {
            pName.add(new Phrase(label_titulo_cv, fontNome));
            pName.add(new Phrase("\n" + candidato.getNome(), fontBold));
        } else {
            pName.add(new Phrase(candidato.getNome(), fontNome));
        }

        document.add(pName);

        // A single centered paragraph collects all remaining personal lines, each added with a
        // leading newline after the first group.
        Paragraph pDados = new Paragraph();
        pDados.setFont(fontText);
        pDados.setAlignment(Element.ALIGN_CENTER);

        pDados.setLeading(ESPACO_ENTRE_LINHAS);
        pDados.setSpacingBefore(ESPACO_BEFORE_P);
        pDados.setSpacingAfter(ESPACO_AFTER_P);
        // This overrides the after-spacing set two lines above, so only the scaled 18 points
        // apply; at 100 percent that is an 18-point gap before the topic table.
        pDados.setSpacingAfter(getPecentual(18));

        // Age or birth date text is produced by Utils according to como_exibir_dt_nascimento,
        // using label_anos for the years wording.
        String data_nascimento = Utils.getCampoDataNascimento(this.candidato, this.como_exibir_dt_nascimento, this.context, label_anos);

        //Nacionalidade, Estado Civil, Idade, Filhos
        String texto = "";
        // Nationality, marital status, birth-date text and children are joined with ", " into the
        // first line. The line is added only when the joined result is non-empty.
        texto = Utils.implodeJava(
                ", ",
                new String[]{
                        Utils.nullStr(candidato.getNacionalidade()).trim(),
                        Utils.nullStr(candidato.getEstado_civil()).trim(),
                        data_nascimento,
                        candidato.getFilhos()
                }
        );
        if (!texto.equals(""))
            pDados.add(texto);


        // Endereço
        if (!Utils.nullStr(Utils.getFormatEndereco(this.candidato)).trim().equals("")) {
            // The address is formatted by Utils and added only when it is non-blank after
            // trimming; getFormatEndereco runs twice for this.
            pDados.add("\n" + Utils.getFormatEndereco(this.candidato));
        }

        //Linkedin
        String linkedin = "";
        // The LinkedIn value is passed through Utils.validaLinkedin only when it is non-blank;
        // otherwise it stays empty and is left out of the website line.
        if (!Utils.nullStr(this.candidato.getLinkedin()).trim().equals("")) {
            linkedin = Utils.validaLinkedin(this.context, Utils.nullStr(this.candidato.getLinkedin()));
        }

        //b- Contatos
        ObContatoLink contatoLinks = new ObContatoLink(null, null, false);
        contatoLinks.addContatoLinks(new ObContatoLink("tel", candidato.getTelefones(), true));
        // A mobile flagged "S" as WhatsApp gets the "whats" link type; any other flag value falls
        // back to a plain telephone link.
        String tipoLinkCelular = (candidato.getCelularIsWhatsapp().equals("S")) ? "whats" : "tel";
        contatoLinks.addContatoLinks(new ObContatoLink(tipoLinkCelular, candidato.getCelular(), true));
        contatoLinks.addContatoLinks(new ObContatoLink("email", candidato.getEmail(), true));
        // The newline and links are written only if the container holds at least one entry.
        if (contatoLinks.getContatoLinks().size() > 0){
            pDados.add("\n");
            contatoLinks.gerarLinks(" | ", pDados);
        }

        //c-Website, Linkedin
        String website = "";
        // Site type and address are joined with ": ", and that result is then joined with the
        // LinkedIn text by " | ". For example, "Portfólio: site" and a profile give "Portfólio:
        // site | profile".
        website = Utils.implodeJava(
                ": ",
                new String[]{
                        candidato.getSiteTipo(),
                        candidato.getWebsite()
                }
        );

        website = Utils.implodeJava(" | ",
                new String[]{
                        website,
                        linkedin
                }
        );
        if (!website.equals(""))
            pDados.add("\n" + website);

        //Outros Dados
        String localNascimento = "";
        // The birthplace is built as city and UF joined with " - ", such as "Recife - PE", before
        // it gets its label.
        localNascimento = Utils.implodeJava(" - ",
                new String[]{
                        candidato.getLocal_nascimento(),
                        candidato.getLocalNascimentoUF()
                }
        );


        // Up to three labelled lines (birthplace, driver's licence, disability) are joined with
        // newlines. Each item becomes an empty string when its source is blank.
        localNascimento = Utils.implode("\n",
                (!Utils.nullStr(localNascimento).trim().equals("")) ? context.getString(R.string.usuario_label_local_nascimento) + ": " + localNascimento : "",
                (!Utils.nullStr(this.candidato.getCnh()).trim().equals("")) ? label_cnh + ": " + this.candidato.getCnh() : "",
                (Utils.nullStr(this.candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) ? "PCD: " + this.candidato.getPortadorDeficienciaCid() : ""

        );

        if (!localNascimento.equals(""))
            pDados.add("\n" + localNascimento);

        document.add(pDados);
    }

    /**
     * The topic name gets a colon in a top-bordered bold left cell, and the objective fills the
     * three right columns with its own top border, so the coloured rule runs across the full row.
     */
    public void getTopicoObjetivo(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        if (!candidato.getObjetivo().trim().equals("")) {
            table.addCell(setCellEsquerdaNegrito(topico.getTopicoNome() + ":"));
            table.addCell(setCellDireitaObjetivo(candidato.getObjetivo() + "\n"));
            // Two full-width spacer cells follow, where the similar single-text topics add only
            // one.
            table.addCell(setCellLine());
            table.addCell(setCellLine());
        }
    }


    /**
     * Same two-cell row as the objective, without the colon suffix and with a single spacer.
     */
    public void getTopicoResumoQualificacoes(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        if (!candidato.getResumoQualificacao().trim().equals("")) {
            table.addCell(setCellEsquerdaNegrito("" + topico.getTopicoNome()));
            table.addCell(setCellDireitaObjetivo(candidato.getResumoQualificacao()));
            table.addCell(setCellLine());
       }
    }


    /**
     * An empty education list adds nothing at all, not even the title. Otherwise each entry yields
     * a date row and an optional description row.
     */
    public void getTopicoFormacaoEducacional(PdfPTable table, TopicoUsuario topico) throws DocumentException {

        List<Educacional> educacionals = candidato.getInfoEducacionals(context);
        if (educacionals.size() > 0) {
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            String status = "";
            //Descricao
            for (Educacional info : educacionals) {
                // Any status other than exactly "Concluído" is shown in parentheses with the
                // current period. For example, "Cursando" and "3º semestre" give " (Cursando - 3º
                // semestre)".
                status = (!info.getCursoStatus().equals("Concluído"))
                        ? " (" + Utils.implodeJava(" - ", new String[]{info.getCursoStatus(), info.getPeriodoCursando()}) + ")" : "";

                // The left cell holds the start and end dates joined with " - ".
                table.addCell(setCellEsquerda(Utils.implodeJava(" - ", new String[]{info.getDtInicio(), info.getDtFim()})));

                //Curso e Instituição
                String translineCurso = Utils.implodeJava(", ", new String[]{info.getGrauFormacao(), info.getCurso(), info.getInstituicao()}) + status;
                String cidadeUF = Utils.implodeJava(" - ", new String[]{info.getCidade(), info.getUf()});
                Paragraph pLinhaCurso =  getParagrafoSeperadosPorPontos(
                        translineCurso,
                        cidadeUF
                );
                pLinhaCurso.setLeading(ESPACO_ENTRE_LINHAS);
                pLinhaCurso.setSpacingBefore(ESPACO_BEFORE_P);
                pLinhaCurso.setSpacingAfter(ESPACO_AFTER_P);

                // The dotted-leader paragraph fills the three right columns of the same row as the
                // dates.
                table.addCell(setCellDireitaNegrito(pLinhaCurso));

                //Descrição
                if (!Utils.nullStr(info.getDescricaoCurso()).equals("")) {
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireita(info.getDescricaoCurso()));
                }
            }

            //Space between topic
            table.addCell(setCellLine());
        }

    }

    /**
     * Builds one right-aligned line: the left text in fontBold, a dotted leader filling the free
     * width, then the right text. An example is "Analista, Loja Centro ........ Recife - PE".
     */
    public Paragraph getParagrafoSeperadosPorPontos(String textoEsquerda, String textoDireita){
        Paragraph p = new Paragraph();
        p.setAlignment(Element.ALIGN_RIGHT);
        p.setFont(fontText);

        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        //get a separator dots
        Chunk chunk = new Chunk(new DottedLineSeparator());
        chunk.setBackground(BaseColor.WHITE);

        //Texto em negrito, pontos e texto à direita
        Chunk cidadeUF = new Chunk(textoEsquerda);
        cidadeUF.setFont(fontBold);
        p.add(cidadeUF);
        p.add(chunk);
        // The right-hand chunk has no font of its own, so it takes the paragraph's fontText when
        // it is added.
        p.add(new Chunk(textoDireita));

        return p;
    }

    /**
     * Each experience gives a date row, then optional activity and highlight rows, all under one
     * title and one closing spacer.
     */
    public void getTopicoExperienciaProfissional(PdfPTable table, TopicoUsuario topico) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {
            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            for (ExperienciaProfissional exp : experienciaProfissionals) {

                //Data
                String dtFim = exp.getDtFimOrEmpregoAtual(context);
                table.addCell(setCellEsquerda(Utils.implodeJava(" - ", new String[]{exp.getDt_inicio(), dtFim})));

                //Cidade e UF
                String cidadeUF = Utils.implodeJava(" - ", new String[]{exp.getCidade(), exp.getUf()});

                // The segment is prefixed with its localized label and trimmed, or left empty when
                // no segment is stored.
                String segmento = (Utils.nullStr(exp.getSegmentoEmpresa()).equals("")) ? "" : context.getString(R.string.label_segmento) + " " + exp.getSegmentoEmpresa().trim();
                // Job title, company and segment are joined with ", " as the bold left part of the
                // dotted line, with city and UF on the right.
                String cargoEmpresa = Utils.implodeJava(", ", new String[]{exp.getCargo(), exp.getEmpresa(),  segmento});

                Paragraph pLinhaCargo =  getParagrafoSeperadosPorPontos(
                     cargoEmpresa,
                     cidadeUF
                );
                pLinhaCargo.setLeading(ESPACO_ENTRE_LINHAS);
                pLinhaCargo.setSpacingBefore(ESPACO_BEFORE_P);
                pLinhaCargo.setSpacingAfter(ESPACO_AFTER_P);

                table.addCell(setCellDireitaNegrito(pLinhaCargo));

                //Atividades
                if (!Utils.nullStr(exp.getAtividades()).equals("")) {
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireita(exp.getAtividades()));
                }

                //Destaques
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> lista = experienciaProfissionalDestaqueDAO.list(exp);

                if (lista.size() > 0) {

                    // Bulleted, unnumbered list, indented 15 points, with the bullet symbol given
                    // as a string.
                    com.itextpdf.text.List listaItens = new com.itextpdf.text.List(true, 15);
                    listaItens.setNumbered(false);
                    listaItens.setListSymbol("\u2022");
                    listaItens.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque obj:  lista) {

                        // Each highlight is its own paragraph using the shared text font and
                        // scaled spacing, so multi-line highlights keep the body leading.
                        Paragraph pDestaque = new Paragraph(obj.getDestaque(), fontText);
                        pDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        pDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        pDestaque.setSpacingAfter(ESPACO_AFTER_P);
                        listaItens.add(new ListItem(pDestaque));
                    }

                    // The empty left cell keeps the highlight list in the three right columns.
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireitaDestaque(listaItens));
                }
            }

            table.addCell(setCellLine());
        }
    }

    /**
     * Each course gives a date row and a dotted line, then an optional certificate row and an
     * optional description row.
     */
    public void getTopicoCursoExtraCurriculares(PdfPTable table, TopicoUsuario topico) throws DocumentException {

        List<CursoExtraCurricular> cursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if (cursoExtraCurriculars.size() > 0) {
            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            String status = "", cargaHoraria ="";

            for (CursoExtraCurricular extra : cursoExtraCurriculars) {

                // Unlike the education topic, the status is shown only when it is exactly
                // "Concluído", which gives " (Concluído)". Any other status shows nothing.
                status = (extra.getCursoStatus().equals("Concluído")) ? " (" + extra.getCursoStatus() + ")" : "";

                // The workload text, with its label, takes the right side of the dotted line, and
                // is empty when no workload is stored.
                cargaHoraria = (Utils.nullStr(extra.getCargaHoraria()).equals("")) ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + extra.getCargaHoraria();
                table.addCell(setCellEsquerda(Utils.implodeJava(" - ", new String[]{extra.getDt_inicio(), extra.getDt_fim()})));

                //Curso e Instituição
                String cursoInsituicao = Utils.implodeJava(", ", new String[]{extra.getCurso(), extra.getInstituicao()}) + status;
                Paragraph pLinhaCurso =  getParagrafoSeperadosPorPontos(
                        cursoInsituicao,
                        cargaHoraria
                );
                pLinhaCurso.setLeading(ESPACO_ENTRE_LINHAS);
                pLinhaCurso.setSpacingBefore(ESPACO_BEFORE_P);
                pLinhaCurso.setSpacingAfter(ESPACO_AFTER_P);


                table.addCell(setCellDireitaNegrito(pLinhaCurso));

                //Link Certificado
                if (!Utils.nullStr(extra.getUrlCertificado()).equals("")) {
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireita(context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + extra.getUrlCertificado()));
                }

                //Descrição
                if (!Utils.nullStr(extra.getDescricao()).equals("")) {
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireita(extra.getDescricao()));
                }
            }


            //Space between topic
            table.addCell(setCellLine());
        }
    }

    /**
     * Each qualification becomes one row, with the activity in the left column and the description
     * across the right three columns.
     */
    public void getTopicoQualificacoes(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {

            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            for (QualificacaoProfissional qualificacao : qualificacaoProfissionals) {

                // Concatenating with "" turns a null activity into the text "null" rather than
                // failing.
                table.addCell(setCellEsquerda("" + qualificacao.getAtividade()));
                table.addCell(setCellDireita(qualificacao.getDescricao()));
            }

            table.addCell(setCellLine());
        }
    }

    /**
     * Each language gets one row: its name on the left, and level plus institution joined with ",
     * " on the right.
     */
    public void getTopicoIdiomas(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        List<Idioma> idiomas = candidato.getIdiomas(context);
        if (idiomas.size() > 0) {

            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            for (Idioma idioma : idiomas) {

                //Idioma
                table.addCell(setCellEsquerda("" + idioma.getIdioma()));


                //Nivel e instituicao
                table.addCell(setCellDireita((
                        Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(), Utils.nullStr(idioma.getInstituicao())}))
                ));
            }

            table.addCell(setCellLine());
        }
    }

    /**
     * Same layout as the qualification summary, shown only when the stored presentation is
     * non-blank.
     */
    public void getTopicoApresentacao(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            table.addCell(setCellEsquerdaNegrito("" + topico.getTopicoNome()));
            table.addCell(setCellDireitaObjetivo(candidato.getApresentacaoAtual()));
            table.addCell(setCellLine());
        }
    }

    /**
     * Each reference gives a bold name/company row and, when any contact exists, a row of contact
     * links.
     */
    public void getTopicoReferencias(PdfPTable table, TopicoUsuario topico) throws DocumentException {

        List<Referencia> referencias = candidato.getReferencias(context);

        if (referencias.size() > 0) {

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            for (Referencia referencia : referencias) {


                // References leave the left column empty, so all their text sits in the right
                // three columns.
                table.addCell(setCellEsquerda(""));

                String cargo = "";
                // A non-empty job title is wrapped in parentheses after the name. For example,
                // "Ana" and "Gerente" with company "Loja Centro" give "Ana (Gerente), Loja
                // Centro".
                cargo = !Utils.nullStr(referencia.getCargo()).equals("") ? " (" + referencia.getCargo() + ")" : "";
                String nomeCargoEmpresa = "";
                nomeCargoEmpresa = Utils.implodeJava(", ", new String[]{
                        referencia.getNome() + cargo,
                        referencia.getEmpresa()
                });

                // The String overload of setCellDireitaNegrito applies no scaled leading or
                // spacing.
                table.addCell(setCellDireitaNegrito(nomeCargoEmpresa));

                //c - Contato
                String contato = Utils.implodeJava(" | ",
                        new String[]{
                                referencia.getEmail(),
                                referencia.getTelefone(),
                                referencia.getCelular()
                        });

                // The font given here is replaced at once by fontText through setFont.
                Paragraph p2 = new Paragraph("", FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
                p2.setFont(fontText);

                // Local holder for one contact's link type, value and underline flag, used only
                // within this loop iteration.
                class ObContato{
                    public String tipo;
                    public String valor;
                    public boolean showUnderline;

                    public ObContato(String tipo, String valor, boolean showUnderline){
                        this.tipo = tipo;
                        this.valor = valor;
                        this.showUnderline = showUnderline;
                    }

                }

                // Contacts are collected in the order telephone, mobile, email, skipping empty
                // ones. The mobile also uses the "tel" link type here.
                List<ObContato> contatoList = new ArrayList<ObContato>();
                if (!Utils.nullStr(referencia.getTelefone()).equals(""))
                    contatoList.add(new ObContato("tel",  referencia.getTelefone(), true));
                if (!Utils.nullStr(referencia.getCelular()).equals(""))
                    contatoList.add(new ObContato("tel", referencia.getCelular(), true));
                if (!Utils.nullStr(referencia.getEmail()).equals(""))
                    contatoList.add(new ObContato("email", referencia.getEmail(), true));

                //b- Contatos
                int i = 0;
                // " | " goes before every link except the first. For example, a phone and an email
                // give "phone | email".
                for (ObContato obContato : contatoList) {
                    if (i > 0)  p2.add(" | ");
                    p2.add(Utils.addLink(obContato.valor, obContato.tipo, obContato.showUnderline));
                    i++;
                }

                // The contact row is added only when at least one of email, phone or mobile is
                // non-empty.
                if (!Utils.nullStr(contato).equals("")) {
                    table.addCell(setCellEsquerda(""));
                    table.addCell(setCellDireita(p2));
                }
            }

            table.addCell(setCellLine());
        }
    }

    /**
     * Each additional-information entry fills the right columns of its own row under an empty left
     * cell.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable table, TopicoUsuario topico) throws DocumentException {
        List<InformacaoAdicional> informacoes = candidato.getInformacaoAdicionals(context);
        if (informacoes.size() > 0) {

            //Titulo
            table.addCell(setCellTitulo(topico.getTopicoNome()));

            for (InformacaoAdicional info : informacoes) {

                table.addCell(setCellEsquerda(""));
                table.addCell(setCellDireita(info.getDescricao()));
            }

            table.addCell(setCellLine());
        }
    }

    /**
     * The title spans all four columns with a top border in the theme colour and 5 points of
     * bottom padding, so each listed topic opens with a full-width rule.
     */
    private PdfPCell setCellTitulo(String text) throws BadElementException {
        String textFormat = (caixaAltaTopico) ? text.toUpperCase() : text;
        Paragraph ph = new Paragraph(textFormat, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        ph.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cellTopicoTitulo = new PdfPCell();
        cellTopicoTitulo.addElement(ph);
        cellTopicoTitulo.setBorder(Rectangle.TOP);
        cellTopicoTitulo.setPaddingBottom(5);
        cellTopicoTitulo.setBorderColor(baseColor);
        cellTopicoTitulo.setColspan(4);
        return cellTopicoTitulo;
    }

    /**
     * Builds a borderless full-width cell holding a paragraph in iText's default font.
     */
    private PdfPCell setCellUnicaLinha(String text) throws BadElementException {
        PdfPCell cell = new PdfPCell(new Paragraph(text));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(4);
        return cell;
    }

    /**
     * Builds the one-column left cell in the regular font with scaled spacing. An empty string
     * gives a blank spacer that aligns the next right cell.
     */
    private PdfPCell setCellEsquerda(String text) throws BadElementException {
        Paragraph pt = new Paragraph(text, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        pt.setLeading(ESPACO_ENTRE_LINHAS);
        pt.setSpacingBefore(ESPACO_BEFORE_P);
        pt.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellTopicoRef = new PdfPCell();
        cellTopicoRef.addElement(pt);
        cellTopicoRef.setBorder(Rectangle.NO_BORDER);
        return cellTopicoRef;
    }

    /**
     * Builds the left title cell for single-text topics, with a top border in the theme colour
     * that pairs with setCellDireitaObjetivo on the same row.
     */
    private PdfPCell setCellEsquerdaNegrito(String text) throws BadElementException {
        String textFormat = (caixaAltaTopico) ? text.toUpperCase() : text;

        Paragraph pt = new Paragraph(textFormat, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        pt.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cellTopicoRef = new PdfPCell();
        cellTopicoRef.addElement(pt);
        cellTopicoRef.setBorderColor(baseColor);
        cellTopicoRef.setBorder(Rectangle.TOP);
        return cellTopicoRef;
    }

    /**
     * Builds the three-column right cell in the regular font with scaled spacing and no border.
     */
    private PdfPCell setCellDireita(String text) throws BadElementException {
        Paragraph ph = new Paragraph(text, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        ph.setLeading(ESPACO_ENTRE_LINHAS);
        ph.setSpacingBefore(ESPACO_BEFORE_P);
        ph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(ph);
        cellDireita.setColspan(3);
        cellDireita.setBorder(Rectangle.NO_BORDER);
        return cellDireita;
    }

    /**
     * This overload changes the leading and spacing of the caller's paragraph itself before
     * wrapping it in the cell.
     */
    private PdfPCell setCellDireita(Paragraph ph) throws BadElementException {

        ph.setLeading(ESPACO_ENTRE_LINHAS);
        ph.setSpacingBefore(ESPACO_BEFORE_P);
        ph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(ph);
        cellDireita.setColspan(3);
        cellDireita.setBorder(Rectangle.NO_BORDER);
        return cellDireita;
    }

    /**
     * Builds the three-column cell for the highlight list, with 10 points of bottom padding to
     * separate it from the next experience.
     */
    private PdfPCell setCellDireitaDestaque(com.itextpdf.text.List list) throws BadElementException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(list);
        cell.setColspan(3);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(10);
        return cell;
    }

    /**
     * Like setCellDireita, but with a top border in the theme colour, so the rule continues from
     * the bold left cell across the row.
     */
    private PdfPCell setCellDireitaObjetivo(String text) throws BadElementException {
        Paragraph ph = new Paragraph(text, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        ph.setLeading(ESPACO_ENTRE_LINHAS);
        ph.setSpacingBefore(ESPACO_BEFORE_P);
        ph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(ph);
        cellDireita.setColspan(3);
        cellDireita.setBorder(Rectangle.TOP);
        cellDireita.setBorderColor(baseColor);
        return cellDireita;
    }


    /**
     * Wraps an already formatted paragraph, such as a dotted line, without changing its spacing.
     */
    private PdfPCell setCellDireitaNegrito(Paragraph p) throws BadElementException {
        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(p);
        cellDireita.setColspan(3);
        cellDireita.setBorder(Rectangle.NO_BORDER);
        return cellDireita;
    }

    /**
     * The text is set in bold at body size, with the paragraph's default leading rather than
     * ESPACO_ENTRE_LINHAS.
     */
    private PdfPCell setCellDireitaNegrito(String text) throws BadElementException {
        Paragraph ph = new Paragraph(text, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(ph);
        cellDireita.setColspan(3);
        cellDireita.setBorder(Rectangle.NO_BORDER);
        return cellDireita;
    }

    private PdfPCell setCellSeperator() throws BadElementException {
        LineSeparator separator = new LineSeparator();
        separator.setLineColor(baseColor);
        PdfPCell cellSeparator = new PdfPCell();
        cellSeparator.setColspan(4);
        cellSeparator.setRowspan(3);
        cellSeparator.setBorder(Rectangle.NO_BORDER);
        return cellSeparator;
    }

    /**
     * Builds a blank full-width spacer, spanning all four columns and three rows, that holds one
     * scaled empty line. Every listed topic ends with one.
     */
    private PdfPCell setCellLine() throws BadElementException {

        Paragraph ph = new Paragraph("\n");

        ph.setLeading(ESPACO_ENTRE_LINHAS);
        ph.setSpacingBefore(ESPACO_BEFORE_P);
        ph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellSeparator = new PdfPCell();
        cellSeparator.addElement(ph);
        cellSeparator.setColspan(4);
        cellSeparator.setRowspan(3);
        cellSeparator.setBorder(Rectangle.NO_BORDER);

        return cellSeparator;
    }

    /**
     * Scales a base point value by the line-spacing percentage. For example, 16 at 80 percent
     * gives 12.8, and a percentage of 0 reduces all scaled spacing to 0.
     */
    public float getPecentual(float valor){
        return ((valor * porcentual_espaco_entre_linha) / 100);
    }

    /**
     * Adds the rows collected so far to the current page, forces a new page, and returns an empty
     * 4-column, full-width table. The caller must keep using the returned table, because rows
     * added to the old one after this call are never written.
     */
    private PdfPTable quebrarPagina(Document document, PdfPTable table) throws DocumentException {
        document.add(table);
        document.newPage();
        PdfPTable novaTabela = new PdfPTable(4);
        novaTabela.setWidthPercentage(100);
        return novaTabela;
    }
}
