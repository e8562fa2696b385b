/*
 * Builds a résumé PDF on A4 pages with iText from one Candidato record and a set of styling
 * choices, and writes it into the app's external files directory. The constructor fixes the fonts,
 * colour, italic mode and line spacing. criarCurriculo then opens the document, loads the labels
 * and the optional photo, prints the name or title heading, and walks the candidate's active
 * topics in stored order, giving each one to its getTopico method before adding an optional
 * signature block. Each topic method builds a PdfPTable from the private cell factories at the
 * bottom: a grey title bar, label and value cells whose side borders form a frame, and two closing
 * cells. Labels, the decoded image and fl_foto_sem_err are instance state that criarCurriculo
 * fills and the topic methods read; the photo flag also narrows the label column of every later
 * section.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one candidate and one set of layout options. The fields filled during criarCurriculo (the
 * labels, image and fl_foto_sem_err) are read by the public topic methods, so a topic method
 * called before criarCurriculo sees empty labels and no photo.
 */
public class CvModelo7 {

    /**
     * When true, the title label replaces the name in the heading, and the personal data table
     * gains a name row so the name still appears.
     */
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Id of the topic that starts on a fresh page. The default 0 matches no case in the topic
     * switch, and id 1 never triggers a break because its case does not check this value.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage that getPecentual applies to the leading and to the paragraph spacing; the
     * default 100 leaves the base values unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, setTitulo upper-cases every section title before drawing it.
     */
    boolean caixaAltaTopico = false;

    /**
     * Passed to Utils.getCampoDataNascimentoVerso to format the birth date row; the value 0 also
     * switches that row's label from birth date to age.
     */
    int como_exibir_dt_nascimento = 2;

    public static float PARAGRAGO_ESPACO_BOTOOM = 12f;
    /**
     * These initializers run while porcentual_espaco_entre_linha still holds its default 100,
     * because Java runs field initializers in declaration order before the constructor body. They
     * therefore start at 16, 1.5 and 1, and the constructor recomputes them once the chosen
     * percentage is stored.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);

    /**
     * Each label starts empty and is filled by a DicionarioDadosDAO lookup in criarCurriculo
     * before any topic is drawn.
     */
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_endereco = "";
    String label_nascionalidade = "";
    String label_data_nacimento = "";
    String label_estado_civil = "";
    String label_titulo_cv = "";
    String label_nome_cv = "";
    String label_cnh = "";
    String label_anos = "";
    /**
     * Set to true only after the photo was decoded, re-encoded and scaled without an exception. It
     * selects the two-column header with a photo cell, and the {2,5} column widths used by the
     * section tables.
     */
    boolean fl_foto_sem_err = false;
    /**
     * The scaled photo, assigned in the same try block as fl_foto_sem_err and placed into the
     * photo cell of the personal data topic.
     */
    Image image;

    //configurações iniciais
    Context context;
    /**
     * Font name passed to FontFactory.getFont for every font built here; the size, style and
     * colour vary per use.
     */
    String font;
    boolean fl_foto;
    /**
     * Base point size. The name heading uses it plus 14, section titles use it plus 3, and every
     * other cell uses it unchanged.
     */
    int tamanho_font;
    /**
     * Colour of the heading, labels and values. Section titles ignore it and are always white on
     * the fixed grey (187, 187, 187).
     */
    BaseColor baseColor;
    /**
     * 1 selects the red footer demo text and 2 the grey centred text; see the watermark block in
     * criarCurriculo for when each one is applied.
     */
    int tipoWaterMark;

    //conexão banco de dados
    CandidatoDAO candidatoDAO;

    //contrutor de dados
    Candidato candidato;

    /**
     * Either Font.NORMAL or Font.ITALIC, paired with a bold counterpart below. Every font the cell
     * factories create uses one of these two styles, so the italic option reaches the whole
     * document.
     */
    int tipo_fonte;
    int tipo_fonte_negrito;
    Font fontNome;
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    /**
     * Source of the four page margins, and of the margin sum that sets the right padding of the
     * personal data cell when a photo is shown.
     */
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores the options, recomputes the spacing for the chosen percentage, picks the plain and
     * bold styles and builds the shared fonts. Apart from obtaining the DAO and preference
     * objects, it does no I/O; files are touched only in criarCurriculo.
     */
    public CvModelo7(
                       Context context ,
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
                       boolean caixaAltaTopico
                    ){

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

        // These are recomputed here because the field initializers ran before
        // porcentual_espaco_entre_linha received the argument. For example, with 150 the leading
        // becomes 24, the space before 1.5 and the space after 2.25.
        ESPACO_ENTRE_LINHAS =  getPecentual(16);
        ESPACO_BEFORE_P =  getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);

        // In italic mode both styles are swapped, so plain text becomes ITALIC and bold text
        // becomes BOLDITALIC rather than losing its weight.
        this.tipo_fonte = Font.NORMAL;
        this.tipo_fonte_negrito = Font.BOLD;
        if(isFontItalic) {
            this.tipo_fonte =  Font.ITALIC;
            this.tipo_fonte_negrito =  Font.BOLDITALIC;
        }

        //init font cv
        fontNome = FontFactory.getFont(font, this.tamanho_font+14, this.tipo_fonte_negrito, this.baseColor);
        // The name heading font, built just above, is 14 points larger than the body; a base size
        // of 10 gives a 24-point name.
        fontTitulo = FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte_negrito, this.baseColor);
        fontBold = FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte_negrito, this.baseColor);
        fontText = FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor);

        configGeneratorPreference  =   new ConfigGeneratorPreference(context);
    }


    /**
     * funcao principal
     */
    public void criarCurriculo() {

        // The Document is created outside the try so that the finally block can close it whatever
        // fails later. Each margin preference is converted by getMarginToCentimentro before it is
        // given to the A4 page.
        float leftMargin = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float rightMargin = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float topMargin = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float botoomMargin = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, leftMargin, rightMargin, topMargin, botoomMargin);

        try {
            // The output path is the app's external files directory, then
            // Configuracao.DIR_CURRICULO, then candidato.getNome_cv_file(). FileOutputStream
            // truncates any existing file with that name.
            String PATH = context.getExternalFilesDir(null).getAbsolutePath() +"/"+
                    Configuracao.DIR_CURRICULO;

            File dir = new File(PATH);
            // When the directory cannot be made, the only reaction is a message sent to
            // ServidorFuncService while online. The flow carries on, and FileOutputStream then
            // throws because the parent directory is missing; that lands in the catch below.
            if (!dir.exists())
                if(!dir.mkdirs()) {
                    //log DIRETORIO
                    if(Utils.isOnline(context)) {
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis CvModelo7:  não foi possivel criar o diretorio: " + PATH);
                        context.startService(intent);
                    }
                }

            File file = new File(dir, candidato.getNome_cv_file());
            // getInstance ties the writer to the document. The page events below are registered on
            // this writer before document.open(), so they apply from the first page on.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            //labels
            DicionarioDadosDAO.getInstance(context);
            // Each label is fetched by DicionarioDadosDAO.getValueLabel with a numeric id and the
            // matching string resource. getInstance is called just before these static lookups.
            label_anos = DicionarioDadosDAO.getValueLabel(context,
                    1,
                    context.getString(R.string.cv_anos));

            label_telefone = DicionarioDadosDAO.getValueLabel(context,
                    3,
                    context.getString(R.string.cv_telefones));

            label_email = DicionarioDadosDAO.getValueLabel(context,
                    4,
                    context.getString(R.string.cv_email));

            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context,
                    11,
                    context.getString(R.string.cv_emprego_atual));

            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context,
                    13,
                    context.getString(R.string.cv_titulo_curriculo));

            label_cnh = DicionarioDadosDAO.getValueLabel(context,
                    17,
                    context.getString(R.string.cnh_label));

            label_celular = DicionarioDadosDAO.getValueLabel(context,
                    18,
                    context.getString(R.string.cv_celular));

            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context,
                    9,
                    context.getString(R.string.usuario_label_data_nascimento));

            label_estado_civil = DicionarioDadosDAO.getValueLabel(context,
                    10,
                    context.getString(R.string.usuario_label_id_estado_civil));

            label_endereco = DicionarioDadosDAO.getValueLabel(context,
                    7,
                    context.getString(R.string.usuario_label_endereco));

            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context,
                    8,
                    context.getString(R.string.usuario_label_nacionalidade));


            //rodapé de autorização
            if(fl_autorizacao_europeu) {
                String assinaturaRodape = DicionarioDadosDAO.getValueLabel(context,
                        16,
                        context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(assinaturaRodape, font));
            }

            // While template 7 is not unlocked, tipoWaterMark 1 adds the red footer text at size
            // 30 and 2 adds the grey centred text at size 50. Any other value adds no watermark in
            // this block.
            if(!Configuracao.isModeloAtivo7) {
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }
            // This check ignores the unlock flag, so tipoWaterMark 2 registers the centred grey
            // watermark even when Configuracao.isModeloAtivo7 is true.
            if(tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // open must come before any document.add. The photo is prepared right after it, but it
            // enters the page only inside getTopicoDadosPessoais.
            document.open();
            // The photo is attempted only when the option is on and the stored path is not blank
            // once nullStr has turned null into "".
            if(fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {

                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, context.getResources().getDisplayMetrics());
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180f, context.getResources().getDisplayMetrics());

                    String foto = candidato.getFoto();
                    // decodeFile returns null for a missing or unreadable file, and the compress
                    // call then throws. The empty catch absorbs this, so the résumé is built
                    // without a photo and with fl_foto_sem_err still false.
                    Bitmap bmp = BitmapFactory.decodeFile(foto);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encoding to PNG bytes gives iText a single format to read, whatever
                    // format the source file used; PNG is lossless, so the quality value 100 has
                    // no effect.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                    image = Image.getInstance(stream.toByteArray());

                    // At iText's 72 points per inch, 72 by 96 points is 1 by 1.33 inches, a 3:4
                    // portrait. The source image is forced to this box whatever its own aspect
                    // ratio.
                    image.scaleAbsolute(72, 96);
                    image.setAlignment(Element.ALIGN_RIGHT);

                    fl_foto_sem_err = true;

                } catch (Exception e) {
                }
            }

            /**
             * ======================================================
             * NOME USUARIO
             * ======================================================
             */
            Paragraph paragraphNome = new Paragraph();
            // The 18 points of space after the heading separate it from the first topic table.
            paragraphNome.setFont(fontText);
            paragraphNome.setSpacingBefore(0);
            paragraphNome.setSpacingAfter(18);

            String nome_usuario = candidato.getNome();

            // With fl_titulo_curriculo set, the heading shows label_titulo_cv, and
            // getTopicoDadosPessoais adds the candidate name as a row instead.
            if(fl_titulo_curriculo)
                nome_usuario = label_titulo_cv;

            paragraphNome.add(new Phrase(nome_usuario, fontNome));

            document.add(paragraphNome);

            /**
             * configuração de leiaute  do curriculo
             */
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only this candidate's active topics are returned, and the order in which the DAO
            // returns them is the order of the sections in the PDF.
            List<TopicoUsuario> listTopicoUsuario = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato));

            for(TopicoUsuario tp: listTopicoUsuario){
                // Ids 2 to 11 first start a new page when they equal id_topico_quebra_linha; with
                // 5, for example, the experience section opens on a fresh page. Id 1 never breaks,
                // and ids outside 1 to 11 fall through the switch and are not drawn.
                switch (tp.getIdTopico()){
                    case 1:
                        getTopicoDadosPessoais(document, tp);
                        break;
                    case 2:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(document, tp);
                        break;
                    case 3:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, tp);
                        break;
                    case 4:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, tp);
                        break;
                    case 5:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, tp);
                        break;
                    case 6:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, tp);
                        break;
                    case 7:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, tp);
                        break;
                    case 8:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(document, tp);
                        break;
                    case 9:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(document, tp);
                        break;
                    case 10:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(document, tp);
                        break;
                    case 11:
                        if(tp.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, tp);
                        break;
                }
            }


            // Five blank lines push the signature block down the page. It then prints the place
            // and date, a blank line and the candidate name, each right-aligned with the same
            // spacing as the body text.
            if(isAssinatura) {
                document.add(new Paragraph("\n\n\n\n\n"));
                /**************************************
                 * Ultima pagina de Assinatura e Data
                 **************************************/
                Paragraph paragraphAssinatura = new Paragraph();
                paragraphAssinatura.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraphAssinatura.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphAssinatura.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphAssinatura.setSpacingAfter(ESPACO_AFTER_P);
                paragraphAssinatura.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                paragraphAssinatura.setIndentationLeft(3);
                document.add(paragraphAssinatura);


                document.add(new Paragraph("\n"));
                Paragraph paragraphAssinaturaNome = new Paragraph();
                paragraphAssinaturaNome.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraphAssinaturaNome.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphAssinaturaNome.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphAssinaturaNome.setSpacingAfter(ESPACO_AFTER_P);
                paragraphAssinaturaNome.add(new Phrase(candidato.getNome(), fontText));
                paragraphAssinaturaNome.setIndentationLeft(3);
                document.add(paragraphAssinaturaNome);
            }

        }catch (Exception e){
            // Every failure after the document is created ends here, including a missing storage
            // directory, an unopenable file, or a topic that throws. It is rethrown with the
            // exception message, which the caller shows in a short Toast.
            throw new RuntimeException("Erro: "+e.getMessage(), e);
        }finally {
            // close writes the finished PDF and releases the output stream. It also runs after a
            // failure, before the wrapped RuntimeException leaves this method.
            document.close();
        }

    }

    /*
     *************************
     * METODOS AUXILIARES
     * ***********************
     */

    public void getTopicoDadosPessoais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {

        /**
         * ======================================================
         * Coluna dados pessoais
         * ======================================================
         */
        PdfPTable tableDadosPessoais = new PdfPTable(3);
        // The inner table has three columns. Each row pairs a label cell spanning 1 with a value
        // cell spanning 2, so labels take a third of the width. Rows are added in a fixed order,
        // and only for fields that are not blank after trimming.
        tableDadosPessoais.setWidthPercentage(100);
        tableDadosPessoais.setSpacingAfter(20);


        // The name row is paired with label_nome_cv and appears only when the heading shows the
        // title instead of the name.
        if(fl_titulo_curriculo) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_nome_cv));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getNome()));
        }

        /**
         * ======================================================
         * //ENDEREÇO
         * ======================================================
         */
        String ENDERECO = Utils.getFormatEndereco(candidato);
        // The address comes fully formatted from Utils.getFormatEndereco, and the row is skipped
        // when that result is blank.
        if(!Utils.nullStr(ENDERECO).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_endereco));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(ENDERECO));
        }

        /**
         * ======================================================
         * //TELEFONE
         * ======================================================
         */
        String linhaTelefone = Utils.implodeJava("/", new String[]{
                Utils.nullStr(candidato.getTelefones()).trim().equals("") ? "" : label_telefone,
                Utils.nullStr(candidato.getCelular()).trim().equals("") ? "" : label_celular
        });
        // The row appears when the phone and cellphone values, joined with " | ", are not blank.
        // Its label is built from the phone and cellphone labels, each one replaced by "" when its
        // number is absent before the "/" join.
        if(!Utils.nullStr(
                Utils.implodeJava(" | ", new String[]{candidato.getTelefones(), candidato.getCelular() })
        ).trim().equals("")
        ) {
            // The four-argument overload renders both numbers as links, using "tel" for the phone
            // and whats or tel for the cellphone.
            tableDadosPessoais.addCell(setLabelDadosPessoais(linhaTelefone));
            candidato.getCelularIsWhatsapp().equals("S");
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(
                                        candidato.getTelefones(),
                                        candidato.getCelular(),
                                        true,
                                        "tel"
                                    )
            );
        }

        /**
         * ======================================================
         * //EMAIL
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getEmail()).trim().equals("") ) {
            // The email value goes through the same link overload with "email" as the form and
            // null as the second number.
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_email));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getEmail(), null, true, "email"));
        }

        /**
         * ======================================================
         * // WEBSITE
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getWebsite()).trim().equals("") ) {
            // This label is the candidate's own site type rather than a dictionary label, so it
            // reads whatever the user stored.
            tableDadosPessoais.addCell(setLabelDadosPessoais(candidato.getSiteTipo()));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getWebsite()));
        }

        /**
         * ======================================================
         * // LINKEDIN
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getLinkedin()).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(context.getString(R.string.label_linkedin)));
            // The LinkedIn value is passed through Utils.validaLinkedin before display; the row
            // label comes from a fixed string resource.
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin()) )));
        }

        /**
         * ======================================================
         * DATA_NASIMENTO
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getData_nascimento()).trim().equals("") ) {
            // In display mode 0 the row is labelled with the age resource, and any other mode uses
            // the birth date label. The value text always comes from
            // Utils.getCampoDataNascimentoVerso, which receives label_anos.
            int como_exibir_dt_nascimento = this.como_exibir_dt_nascimento;

            String IDADE = Utils.getCampoDataNascimentoVerso(candidato, como_exibir_dt_nascimento, context, label_anos);

            if(como_exibir_dt_nascimento == 0) {
                tableDadosPessoais.addCell(setLabelDadosPessoais(context.getString(R.string.cv_idade)));
            } else {
                tableDadosPessoais.addCell(setLabelDadosPessoais(label_data_nacimento));
            }
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(IDADE));
        }


        /**
         * ======================================================
         * NACIONALIDADE
         * ======================================================
         */
        if(!candidato.getNacionalidade().trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_nascionalidade));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getNacionalidade()));
        }

        /**
         * ======================================================
         * ESTADO CIVIL
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getEstado_civil()).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_estado_civil));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getEstado_civil()));
        }

        /**
         * ======================================================
         * FILHOS
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getFilhos()).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(context.getString(R.string.usuario_label_filhos)));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getFilhos()));
        }

        /**
         * ======================================================
         * LOCAL NASCIMENTO
         * ======================================================
         */
        String LOCAL_NASCIMENTO_UF = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(), candidato.getLocalNascimentoUF()});
        // City and state of birth are joined with " - ", and the row is skipped when the joined
        // text is blank.
        if(!Utils.nullStr(LOCAL_NASCIMENTO_UF).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(context.getString(R.string.usuario_label_local_nascimento)));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(LOCAL_NASCIMENTO_UF));
        }

        /**
         * ======================================================
         * CNH
         * ======================================================
         */
        if(!Utils.nullStr(candidato.getCnh()).trim().equals("") ) {
            tableDadosPessoais.addCell(setLabelDadosPessoais(label_cnh));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getCnh()));
        }

        /**
         * ======================================================
         * PORTADOR DEFICIENCIA
         * ======================================================
         */
        if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) {
            // The flag is upper-cased before the comparison, so "sim" and "Sim" also add the PCD
            // row; its value is the stored CID.
            tableDadosPessoais.addCell(setLabelDadosPessoais("PCD"));
            tableDadosPessoais.addCell(setValorLateralDadosPessoais(candidato.getPortadorDeficienciaCid()));
        }


        // The photo cell sits at the top right, and its grey right border closes the frame on the
        // photo side. setUseAscender aligns the top of the content with the ascender line.
        PdfPCell cellFoto = null;
        if(fl_foto_sem_err) {

            cellFoto = new PdfPCell();
            cellFoto.setUseAscender(true);
            cellFoto.setVerticalAlignment(Element.ALIGN_TOP);
            cellFoto.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFoto.addElement(image); // Coloca image em cell
            cellFoto.setPadding(5);
            cellFoto.setBorder(Rectangle.RIGHT);
            cellFoto.setBorderColor(new BaseColor(187, 187, 187));
        }

        // The data cell draws the left side of the frame; without a photo it also draws the right
        // side.
        PdfPCell cellDadosPessoais = new PdfPCell();
        cellDadosPessoais.setVerticalAlignment(Element.ALIGN_TOP);
        cellDadosPessoais.setBorder(Rectangle.LEFT);
        cellDadosPessoais.addElement(tableDadosPessoais);
        cellDadosPessoais.setBorderColor(new BaseColor(187, 187, 187));

        if(fl_foto_sem_err) {
            // With a photo, the data cell's right padding grows with the sum of the left and right
            // margin preferences: 7 or more gives 24, 5.5 up to 7 gives 22, and less gives 16. For
            // example, 2.5 + 2.5 = 5 gives 16.
            double totalMargin = (configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita());
            if(totalMargin >= 7) {
                cellDadosPessoais.setPaddingRight(24);
            } else if(totalMargin >= 5.5) {
                cellDadosPessoais.setPaddingRight(22);
            } else {
                cellDadosPessoais.setPaddingRight(16);
            }
        }
        /***********************************
         * TABELA DE FOTO E DADOS PESSOAIS
         ************************************/
        PdfPTable tableFundo = null;
        // Without a photo, the outer table has one column holding the title, the data cell and the
        // closing cells. With a photo, it has two columns weighted 5:1, so the data takes five
        // sixths of the width and the photo one sixth.
        if(!fl_foto_sem_err) {
            cellDadosPessoais.setBorder(Rectangle.LEFT | Rectangle.RIGHT);

            tableFundo = new PdfPTable(1);
            tableFundo.setWidthPercentage(100);
            tableFundo.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            tableFundo.addCell(cellDadosPessoais);
            tableFundo.addCell(setLabelBottom());
            tableFundo.addCell(setValorBottom());
            tableFundo.setSpacingAfter(1);
        } else {
            tableFundo = new PdfPTable(2);
            tableFundo.setWidthPercentage(100);
            tableFundo.setWidths(new float[] {5f, 1f});
            tableFundo.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            tableFundo.addCell(cellDadosPessoais);
            tableFundo.addCell(cellFoto);
            tableFundo.addCell(setLabelBottom());
            tableFundo.addCell(setValorBottom());
            tableFundo.setSpacingAfter(1);
        }
        // This overrides the spacing of 1 set in either branch, so this section, like the others,
        // ends 20 points above the next one.
        tableFundo.setSpacingAfter(20);

        document.add(tableFundo);
    }

    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // The whole section is skipped when the trimmed objective is empty; otherwise the text
        // fills one full-width boxed cell under the title bar.
        if(!candidato.getObjetivo().trim().equals("")) {
            PdfPTable tableObjetivo = new PdfPTable(3);
            tableObjetivo.setWidthPercentage(100);
            tableObjetivo.setSpacingAfter(20);

            tableObjetivo.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            tableObjetivo.addCell(setValorLinhaInteira(candidato.getObjetivo()));
            tableObjetivo.addCell(setLabelBottom());
            tableObjetivo.addCell(setValorBottom());
            document.add(tableObjetivo);
        }
    }

    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // The same pattern as the objective: one full-width boxed cell, or nothing when the
        // trimmed summary is empty.
        if(!candidato.getResumoQualificacao().trim().equals("")) {
            PdfPTable tableQualificacoes = new PdfPTable(3);
            tableQualificacoes.setWidthPercentage(100);
            tableQualificacoes.setSpacingAfter(20);

            tableQualificacoes.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            tableQualificacoes.addCell(setValorLinhaInteira(candidato.getResumoQualificacao()));
            tableQualificacoes.addCell(setLabelBottom());
            tableQualificacoes.addCell(setValorBottom());
            document.add(tableQualificacoes);
        }
    }

    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // Each education entry adds a row with its date range as the label and a bold title as the
        // value. Institution and description follow in their own rows with empty labels, so the
        // left border of the frame stays unbroken.
        List<Educacional> listEducacionals = candidato.getInfoEducacionals(context);
        if (listEducacionals.size() > 0) {
            PdfPTable Table_edu = new PdfPTable(2);
            Table_edu.setWidthPercentage(100);
            Table_edu.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            // The weights {2,5} give the label column 2/7 of the width, about 29%, when a photo is
            // shown; {3,6} gives one third. Every later section uses the same rule.
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            Table_edu.setWidths(columnWidths_edu);

            Table_edu.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            for (Educacional e : listEducacionals) {

                String dtEducacional = Utils.implodeJava(" - ", new String[]{e.getDtInicio(), e.getDtFim()});
                String status = "";
                // The status is appended unless it equals "Concluído" exactly, accent and case
                // included. It is shown in parentheses, joined with the current period by " - ".
                if(!e.getCursoStatus().equals("Concluído")) {
                    status  = " ("+Utils.implodeJava(" - ", new String[]{e.getCursoStatus(), e.getPeriodoCursando()})+")";
                }
                String cidadeComUF = Utils.implodeJava(" - ", new String[]{e.getCidade(), e.getUf()});
                // The bold title joins the degree level, the course and "city - state" with ", ",
                // followed by the status suffix.
                String tituloEducacional = Utils.implodeJava(", ", new String[]{e.getGrauFormacao(), e.getCurso(), cidadeComUF})+status;
                Table_edu.addCell(setLabelLateral(dtEducacional));
                Table_edu.addCell(setValorLateralBold(tituloEducacional));

                if(!Utils.nullStr(e.getInstituicao()).equals("")) {
                    Table_edu.addCell(setLabelLateral(""));
                    Table_edu.addCell(setValorLateral(e.getInstituicao()));
                }

                if(!Utils.nullStr(e.getDescricaoCurso()).equals("")) {
                    Table_edu.addCell(setLabelLateral(""));
                    Table_edu.addCell(setValorLateral(e.getDescricaoCurso()));
                }
            }
            Table_edu.addCell(setLabelBottom());
            Table_edu.addCell(setValorBottom());
            document.add(Table_edu);
        }
    }

    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // Each experience adds a row with its date range as the label and a bold heading made of
        // company, segment and place. Optional rows for role, activities and highlights follow
        // under empty labels.
        List<ExperienciaProfissional> listExperienciaProfissionals = candidato.getExperienciaProfissionals(context);
        if (listExperienciaProfissionals.size() > 0) {
            PdfPTable TableExperiencia_edu = new PdfPTable(2);
            TableExperiencia_edu.setWidthPercentage(100);
            TableExperiencia_edu.setSpacingAfter(20);
            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }

            TableExperiencia_edu.setWidths(columnWidths_edu);
            TableExperiencia_edu.addCell(setTitulo(topicoUsuario.getTopicoNome()));



            for (ExperienciaProfissional experienciaProfissional : listExperienciaProfissionals) {

                // The end of the range comes from getDtFimOrEmpregoAtual, so a current job shows
                // whatever text that method returns in place of an end date.
                String empregoAtual = experienciaProfissional.getDtFimOrEmpregoAtual(context);
                String dt_empregos = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), empregoAtual});
                String endereco = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});

                // The segment is shown only when present, prefixed with the label_segmento
                // resource and trimmed.
                String segmento = Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")
                        ? ""
                        : context.getString(R.string.label_segmento)+" "+experienciaProfissional.getSegmentoEmpresa().trim();
                String tituloEducacional = Utils.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(),segmento, endereco});

                TableExperiencia_edu.addCell(setLabelLateral(dt_empregos));
                TableExperiencia_edu.addCell(setValorLateralBold(tituloEducacional));

                //cargo
                if(!Utils.nullStr(experienciaProfissional.getCargo()).equals("")) {
                    TableExperiencia_edu.addCell(setLabelLateral(""));
                    TableExperiencia_edu.addCell(setValorLateral(experienciaProfissional.getCargo()));
                }

                //atividades
                if(!Utils.nullStr(experienciaProfissional.getAtividades()).equals("")) {
                    TableExperiencia_edu.addCell(setLabelLateral(""));
                    TableExperiencia_edu.addCell(setValorLateral(experienciaProfissional.getAtividades()));
                }

                //desteques
                List<ExperienciaProfissionalDestaque> listDestaqueDao = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                // The highlights are read per experience through
                // ExperienciaProfissionalDestaqueDAO and drawn as a bulleted list in the value
                // column. When there are none, no row is added.
                if(listDestaqueDao.size() > 0) {
                    //Creating a list
                    com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15f);
                    //list styles
                    list.setNumbered(false);
                    // The list is created with numbering on, but setNumbered(false) and a bullet
                    // symbol make it a bullet list. The 15f gives the symbol width, and the whole
                    // list is indented 15 more points.
                    list.setListSymbol("•"); //\u2022
                    list.setIndentationLeft(15f);
                    for (ExperienciaProfissionalDestaque destaque : listDestaqueDao) {
                        Paragraph pragraph = new Paragraph(destaque.getDestaque(), fontText);
                        pragraph.setLeading(ESPACO_ENTRE_LINHAS);
                        pragraph.setSpacingBefore(ESPACO_BEFORE_P);
                        pragraph.setSpacingAfter(ESPACO_AFTER_P);
                        //Adding elements to the list
                        list.add(new ListItem(pragraph));
                    }
                    TableExperiencia_edu.addCell(setLabelLateral(""));
                    TableExperiencia_edu.addCell(setValorLateralDestaque(list));
                }

            }
            TableExperiencia_edu.addCell(setLabelBottom());
            TableExperiencia_edu.addCell(setValorBottom());
            document.add(TableExperiencia_edu);
        }
    }

    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // Each course adds a row with its dates as the label and the course name with its
        // workload, in bold, as the value. Optional rows for institution, certificate URL and
        // description follow under empty labels.
        List<CursoExtraCurricular> listCursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if (listCursoExtraCurriculars.size() > 0) {
            PdfPTable TableObjetivo_edu = new PdfPTable(2);
            TableObjetivo_edu.setWidthPercentage(100);
            TableObjetivo_edu.setSpacingAfter(20);
            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            TableObjetivo_edu.setWidths(columnWidths_edu);
            TableObjetivo_edu.addCell(setTitulo(topicoUsuario.getTopicoNome()));

            for (CursoExtraCurricular c : listCursoExtraCurriculars) {

                // Unlike the education section, the status suffix is shown only when the status is
                // exactly "Concluído".
                String status = c.getCursoStatus().equals("Concluído")
                        ?  " ("+c.getCursoStatus()+")"
                        : "";

                String dtDt = "";
                // " - " is inserted only when the end date is non-blank; a start of 2019 gives
                // "2019" alone, or "2019 - 2020" with an end date.
                if(!c.getDt_fim().trim().equals("")) {
                    dtDt = " - ";
                 }
                 String dtcurso =  c.getDt_inicio()+dtDt+c.getDt_fim();

                // The workload is prefixed with its label and joined to the course name with " - "
                // only when it is present.
                String cargaHoraria = Utils.nullStr(c.getCargaHoraria()).equals("")
                                    ? ""
                                    : context.getString(R.string.curso_extra_curricular_label_carga_horaria)+": "+c.getCargaHoraria();

                TableObjetivo_edu.addCell(setLabelLateral(dtcurso));
                String cargoComInstituicao = Utils.implodeJava(" - ", new String[]{
                        c.getCurso()+status,
                        cargaHoraria
                });

                TableObjetivo_edu.addCell(setValorLateralBold(cargoComInstituicao));

                //instituicao
                if(!Utils.nullStr(c.getInstituicao()).equals("")) {
                    TableObjetivo_edu.addCell(setLabelLateral(""));
                    TableObjetivo_edu.addCell(setValorLateral(c.getInstituicao()));
                }

                //url curso
                if(!Utils.nullStr(c.getUrlCertificado()).equals("")) {
                    TableObjetivo_edu.addCell(setLabelLateral(""));
                    // The certificate URL is printed as plain text after its label, not as a link
                    // chunk.
                    String urlCertificado = context.getString(R.string.curso_extra_curricular_label_url_certificado)+": "+c.getUrlCertificado();
                    TableObjetivo_edu.addCell(setValorLateral(urlCertificado));
                }

                //descricao
                if(!Utils.nullStr(c.getDescricao()).equals("")) {
                    TableObjetivo_edu.addCell(setLabelLateral(""));
                    TableObjetivo_edu.addCell(setValorLateral(c.getDescricao()));
                }

            }
            TableObjetivo_edu.addCell(setLabelBottom());
            TableObjetivo_edu.addCell(setValorBottom());
            document.add(TableObjetivo_edu);
        }
    }

    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // One row per qualification, with the activity in the label column and its description in
        // the value column.
        List<QualificacaoProfissional> listQualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if (listQualificacaoProfissionals.size() > 0) {
            PdfPTable TableQua_edu = new PdfPTable(2);
            TableQua_edu.setWidthPercentage(100);
            TableQua_edu.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            TableQua_edu.setWidths(columnWidths_edu);

            TableQua_edu.addCell(setTitulo(topicoUsuario.getTopicoNome()));
            for (QualificacaoProfissional qp : listQualificacaoProfissionals) {
                TableQua_edu.addCell(setLabelLateral(qp.getAtividade()));
                TableQua_edu.addCell(setValorLateral(qp.getDescricao()));
            }
            TableQua_edu.addCell(setLabelBottom());
            TableQua_edu.addCell(setValorBottom());
            document.add(TableQua_edu);
        }
    }

    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable table = null;
        List<Idioma> listObIdioma = candidato.getIdiomas(context);
        if (listObIdioma.size() > 0) {
            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            table.setWidths(columnWidths_edu);
            table.addCell(setTitulo(topicoUsuario.getTopicoNome()));

            for (Idioma idioma : listObIdioma) {

                // The language name goes in the label column. Its level and institution are joined
                // with ", ", and nullStr turns a null institution into "".
                table.addCell(setLabelLateral(idioma.getIdioma()));
                String []arrayTitulo = new String[] {
                        idioma.getIdiomaNivel(),
                        Utils.nullStr(idioma.getInstituicao())
                };

                String linhaEescolaridade = Utils.implodeJava(", ", arrayTitulo);

                table.addCell(setValorLateral(linhaEescolaridade));

            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());
            document.add(table);
        }
    }

    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable table = null;
        // The presentation text fills one full-width boxed cell; the section is skipped when the
        // text is blank.
        if(!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            table.setWidths(columnWidths_edu);
            table.addCell(setTitulo(topicoUsuario.getTopicoNome()));

            table.addCell(setValorLinhaInteira(candidato.getApresentacaoAtual()));

            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }
    }
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable table = null;
        List<Referencia> listReferencias = candidato.getReferencias(context);
        if (listReferencias.size() > 0) {
            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            table.setWidths(columnWidths_edu);
            table.addCell(setTitulo(topicoUsuario.getTopicoNome()));

            for (Referencia referencia : listReferencias) {
                // The role is shown in parentheses after the name when present, and the company
                // follows after ", "; this forms the label column.
                String cargo = !Utils.nullStr(referencia.getCargo()).equals("")
                        ? " ("+referencia.getCargo()+")"
                        : "";
                String []arrayRefer = new String[] {
                        referencia.getNome()+cargo,
                        referencia.getEmpresa()
                };

                String titulo_referencia = Utils.implodeJava(", ", arrayRefer);
                Utils.implodeJava(" | ", new String[] {referencia.getEmail(), referencia.getTelefone(), referencia.getCelular()});

                table.addCell(setLabelLateral(titulo_referencia));
                // Each contact becomes a link chunk from Utils.addLink: email with "email", phone
                // and cellphone with "tel". Blank contacts are skipped, so the list can be empty
                // and the value cell then stays blank.
                List<Chunk> chunks = new ArrayList<>();
                if(!Utils.nullStr(referencia.getEmail()).equals("")) {
                    chunks.add(Utils.addLink(referencia.getEmail(), "email", true));
                }
                if(!Utils.nullStr(referencia.getTelefone()).equals("")) {
                    chunks.add(Utils.addLink(referencia.getTelefone(), "tel", true));
                }
                if(!Utils.nullStr(referencia.getCelular()).equals("")) {
                    chunks.add(Utils.addLink(referencia.getCelular(), "tel", true));
                }


                table.addCell(setValorLateral(chunks));
            }

            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }
    }

    /**
     * INFORMAÇÕES ADICIONAIS
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // Each item gets its own full-width bullet cell with only left and right borders, so the
        // items stack inside one frame that the closing cells seal underneath.
        PdfPTable table = null;

        List<InformacaoAdicional> listObInformacaoAdicional = candidato.getInformacaoAdicionals(context);
        if (listObInformacaoAdicional.size() > 0) {
            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20);

            float[] columnWidths_edu = null;
            if(fl_foto_sem_err) {
                columnWidths_edu = new float[] {2f, 5f};
            } else {
                columnWidths_edu = new float[] {3f, 6f};
            }
            table.setWidths(columnWidths_edu);
            table.addCell(setTitulo(topicoUsuario.getTopicoNome()));

            for(InformacaoAdicional informacaoAdicional: listObInformacaoAdicional) {
                table.addCell(setValorLinhaInteiraSemBorda(informacaoAdicional.getDescricao()));
            }

            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }
    }

    /**
     * The title text is white and bold, 3 points above the base size, on a grey background whose
     * border colour matches it. The cell spans 3 columns so it covers the label and value columns
     * below.
     */
    private PdfPCell setTitulo(String text) {

        if(caixaAltaTopico) {
            text = text.toUpperCase();
        }

        Paragraph caption =  new Paragraph(text, FontFactory.getFont(font, this.tamanho_font+3, this.tipo_fonte_negrito, BaseColor.WHITE));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setColspan(3);
        cell.setBackgroundColor(new BaseColor(187, 187, 187));
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPaddingBottom(4);
        cell.setPaddingLeft(8);
        return cell;
    }

    /**
     * This is the left-column cell, in bold, with only the grey left border. Order matters here:
     * setPadding sets all four sides, so the following call to 5 replaces the left padding of 20.
     */
    private PdfPCell setLabelLateral(String str) {
        Paragraph caption =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte_negrito, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setBorder(Rectangle.LEFT);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(1);
        cell.setPaddingLeft(20);
        cell.setPadding(5);
        return cell;
    }

    /**
     * The value cell spans 2 columns and has only the right border. Together with the label cell,
     * each row draws both side walls of the section frame; the same padding rule as the label cell
     * applies.
     */
    private PdfPCell setValorLateral(String str) {
        Paragraph caption =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setBorder(Rectangle.RIGHT);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;
    }

    /**
     * The chunks are separated by " | ", with none before the first, so [a, b, c] gives "a | b |
     * c" and an empty list gives an empty paragraph.
     */
    private PdfPCell setValorLateral(List<Chunk> chunks) {
        Paragraph caption =  new Paragraph("", FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        int count = 0;
        for(Chunk chunk: chunks) {
            if(count > 0) {
                caption.add(" | ");
            }
            caption.add(chunk);
            count++;
        }

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setBorder(Rectangle.RIGHT);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;
    }

    /**
     * The personal data label has no border, because the frame comes from the outer cell that
     * wraps this whole table.
     */
    private PdfPCell setLabelDadosPessoais(String str) {
        Paragraph caption =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte_negrito, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(1);
        cell.setPaddingLeft(20);
        cell.setPadding(5);
        return cell;
    }

    /**
     * The personal data value spans 2 columns and has no border, matching its label cell in the
     * inner table.
     */
    private PdfPCell setValorLateralDadosPessoais(String str) {
        Paragraph caption =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(caption);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);
        return cell;
    }

    /**
     * Builds a container ObContatoLink holding two entries: the first number with the given form,
     * and the second with "whats" when getCelularIsWhatsapp equals "S", otherwise "tel".
     * gerarLinks then receives the " | " separator and the paragraph. getCelularIsWhatsapp must
     * not return null, because equals is called on its result.
     */
    private PdfPCell setValorLateralDadosPessoais(String telefone, String celular, boolean linkClicavel, String forma) {
        Paragraph telcelParagrafo = new Paragraph();
        ObContatoLink links = new ObContatoLink(null, null, false);
        links.addContatoLinks(new ObContatoLink(forma, telefone, linkClicavel));

        String forma_celular = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
        links.addContatoLinks(new ObContatoLink(forma_celular, celular, linkClicavel));
        links.gerarLinks(" | ", telcelParagrafo);
        telcelParagrafo.setFont(FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor));
        telcelParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
        telcelParagrafo.setSpacingBefore(ESPACO_BEFORE_P);
        telcelParagrafo.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell  cell = new PdfPCell();
        cell.addElement(telcelParagrafo);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5f);
        return cell;
    }

    /**
     * The highlight list spans the value columns with a right border. The 10 points of bottom
     * padding separate it from the next entry's row.
     */
    private PdfPCell setValorLateralDestaque(com.itextpdf.text.List list) {
        PdfPCell cell = new PdfPCell();
        cell.addElement(list);
        cell.setBorder(Rectangle.RIGHT);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPaddingBottom(10f);

        return cell;
    }

    /**
     * A plain value cell spanning 2 columns, with 110 points of right padding and 5 points on the
     * other sides.
     */
    private PdfPCell setValorLateralFoto(String str) {
        PdfPCell cell = new PdfPCell(new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor)));
        cell.setBorder(Rectangle.RIGHT);
        cell.setBorderColor(new BaseColor(187, 187, 187));

        cell.setColspan(2);
        cell.setPaddingLeft(5);
        cell.setPaddingBottom(5);
        cell.setPaddingTop(5);
        cell.setPaddingRight(110);


        return cell;
    }

    /**
     * This is the bold value cell used for the heading of each entry, with the same borders and
     * padding as setValorLateral.
     */
    private PdfPCell setValorLateralBold(String str) {
        Paragraph caption =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte_negrito, this.baseColor));
        caption.setLeading(ESPACO_ENTRE_LINHAS);
        caption.setSpacingBefore(ESPACO_BEFORE_P);
        caption.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.RIGHT);
        cell.addElement(caption);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);
        return cell;
    }

    /**
     * This full-width cell spans all 3 columns and draws all four borders, so the text sits in a
     * closed box under the title bar.
     */
    private PdfPCell setValorLinhaInteira(String str) {

        Paragraph caption_objetivo =  new Paragraph(
                str,
                FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor)
        );
        caption_objetivo.setLeading(ESPACO_ENTRE_LINHAS);
        caption_objetivo.setSpacingBefore(ESPACO_BEFORE_P);
        caption_objetivo.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellObjetivo = new PdfPCell();
        cellObjetivo.addElement(caption_objetivo);
        cellObjetivo.setBorder(Rectangle.BOX);
        cellObjetivo.setBorderColor(new BaseColor(187, 187, 187));

        cellObjetivo.setColspan(3);
        cellObjetivo.setPaddingLeft(15);
        cellObjetivo.setPadding(5);
        return cellObjetivo;
    }

    /**
     * Wraps a single text in a bullet item. Only the side borders are drawn, and no setPadding
     * follows, so the left padding stays at 15.
     */
    private PdfPCell setValorLinhaInteiraSemBorda(String str) {

        com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15f);
        //list styles
        list.setNumbered(false);
        list.setListSymbol("•"); //\u2022
        Paragraph caption_objetivo =  new Paragraph(str, FontFactory.getFont(font, this.tamanho_font, this.tipo_fonte, this.baseColor));
        caption_objetivo.setLeading(ESPACO_ENTRE_LINHAS);
        caption_objetivo.setSpacingBefore(ESPACO_BEFORE_P);
        caption_objetivo.setSpacingAfter(ESPACO_AFTER_P);
        list.add(new ListItem(caption_objetivo));

        PdfPCell cellObjetivo = new PdfPCell();
        cellObjetivo.addElement(list);
        cellObjetivo.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
        cellObjetivo.setBorderColor(new BaseColor(187, 187, 187));
        cellObjetivo.setColspan(3);
        cellObjetivo.setPaddingLeft(15);
        return cellObjetivo;
    }



    /**
     * This cell and setValorBottom form an empty row spanning 1 and 2 columns with only a top
     * border. That row draws the grey line closing each section under its last row.
     */
    private PdfPCell setLabelBottom() {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(new BaseColor(187, 187, 187));

        cell.setColspan(1);
        return cell;
    }

    private PdfPCell setValorBottom() {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(new BaseColor(187, 187, 187));
        cell.setColspan(2);
        return cell;
    }


    /**
     * Scales a base value by porcentual_espaco_entre_linha / 100. For example, a base of 16 at
     * 125% gives 20, and at 0% it gives 0.
     */
    public float getPecentual(float texto) {
        float texto_ajustado = (texto*porcentual_espaco_entre_linha)/100f;
        return texto_ajustado;
    }
}
