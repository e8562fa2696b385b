/*
 * Builds a résumé as an A4 PDF with iText from one Candidato and its related records: a header
 * table with the optional photo and contact lines, then each of the candidate's active topics,
 * then an optional signature block. The constructor stores the layout choices and derives the
 * spacing fields from porcentual_espaco_entre_linha through getPecentual. criarCurriculo opens the
 * Document, registers the watermark and footer page events, creates the four fonts, writes the
 * header, and sends each TopicoUsuario by its id to one getTopico method. Those topic methods
 * share the Document, the fonts and the spacing fields, so they rely on criarCurriculo having
 * assigned the fonts first. Each topic writes its heading through getTopico only when it has
 * something to show, and every list topic passes its bullet List through setIdentarList.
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

public class CvModelo2 {

    /**
     * Used for string resources, the DAO singletons, the external files folder and starting
     * ServidorFuncService.
     */
    Context context;
    String font;
    /**
     * fl_titulo_curriculo decides what the large centred heading shows: label_titulo_cv when true,
     * otherwise the candidate's name. fl_foto only asks for the photo; foto_existe records whether
     * it could actually be loaded.
     */
    boolean fl_titulo_curriculo = false, fl_foto, fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    /**
     * Base point size; criarCurriculo derives the four fonts from it by adding fixed offsets.
     */
    int tamanho_font;
    boolean foto_existe;
    /**
     * Colour applied to every font, so headings, labels and body text all share it.
     */
    BaseColor baseColor;
    /**
     * These initialisers run before porcentual_espaco_entre_linha gets its value, so getPecentual
     * sees zero here; the constructor recomputes the three scaled values once the percentage is
     * set.
     */
    float ESPACO_ENTRE_LINHAS = Configuracao.ESPACO_ENTRE_LINHAS,
            ESPACO_BEFORE_P = getPecentual(1.0F), ESPACO_AFTER_P = Configuracao.ESPACO_AFTER_P,
            ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;

    /**
     * isAssinatura appends the place/date and name block after the topics; isFontItalic turns
     * every font into its italic variant.
     */
    boolean isAssinatura = false, isFontItalic = false;
    /**
     * 1 selects a red footer watermark and 2 a grey watermark in the page centre; any other value
     * adds none.
     */
    int tipoWaterMark;

    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * id_topico_quebra_linha names the topic that must start on a new page; since the handled
     * topic ids run from 2 to 11, a value of 0 never causes a page break.
     */
    int como_exibir_dt_nascimento = 2,
            id_topico_quebra_linha=0;
    /**
     * Percentage that scales line leading and paragraph spacing; 100 keeps the nominal sizes.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, getTopico upper-cases every topic heading.
     */
    boolean caixaAltaTopico = false;

    /**
     * Localised labels filled at the start of criarCurriculo and read while the header and topics
     * are written.
     */
    String
            label_anos = "", label_telefone = "",
            label_celular = "",
            label_email = "", label_emprego_atual = "",
            label_instituicao = "", label_periodo = "", label_titulo_cv = "",
            label_cnh = "";

    //FONTES
    Font fontNome, fontTitulo, fontBold, fontText;
    public static float PARAGRAGO_ESPACO_BOTOOM = 12;


    /**
     * Supplies the four page margins and the left and right margin values that choose the text
     * padding next to the photo.
     */
    ConfigGeneratorPreference configGeneratorPreference;


    /**
     * Only stores options and precomputes spacing; nothing is written until criarCurriculo runs.
     */
    public CvModelo2(Context context, Candidato candidato, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor,
                     boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark,
                     int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha,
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
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;

        // Singleton DAO lookup; the Candidato passed in is the one actually used for every field
        // below.
        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // With porcentual_espaco_entre_linha at 100 this gives leading 16, spacing after 1 and
        // spacing before 1.5; at 150 it gives 24, 1.5 and 2.25.
        ESPACO_ENTRE_LINHAS = getPecentual(16.0F);
        ESPACO_AFTER_P = getPecentual(1.0F);
        ESPACO_BEFORE_P = getPecentual(1.5F);

        // Created per generator so margins are read when criarCurriculo runs.
        configGeneratorPreference = new ConfigGeneratorPreference(this.context);
    }

    /**
     * Writes the PDF to the app's external files folder under Configuracao.DIR_CURRICULO. Errors
     * are reported to the server service when online and rethrown to the caller.
     */
    public void criarCurriculo() {

        //com margens
        float margensCentirmetros_Left = ConfigGeneratorPreference.getMarginToCentimentro
                (
                        configGeneratorPreference.getMargensEsquerda()
                );

        float margensCentirmetros_Right = ConfigGeneratorPreference.getMarginToCentimentro
                (
                        configGeneratorPreference.getMargensDireita()
                );

        float margensCentirmetros_Top = ConfigGeneratorPreference.getMarginToCentimentro
                (
                        configGeneratorPreference.getMargensSuperior()
                );

        float margensCentirmetros_Bottom = ConfigGeneratorPreference.getMarginToCentimentro
                (
                        configGeneratorPreference.getMargensInferior()
                );
        // Each margin preference is converted by getMarginToCentimentro and the results are passed
        // in left, right, top, bottom order as the Document's page margins.
        Document document = new Document
                (
                        PageSize.A4,

                        margensCentirmetros_Left,
                        margensCentirmetros_Right,
                        margensCentirmetros_Top,
                        margensCentirmetros_Bottom
                 );


        try {
            // The PDF goes into the Configuracao.DIR_CURRICULO subfolder of the app-specific
            // external files directory.
            String caminhoDiretorio = context.getExternalFilesDir(null)
                    .getAbsolutePath()+ "/"+Configuracao.DIR_CURRICULO;
            File file = new File(caminhoDiretorio);
            if (!file.exists()) {
                // A failed mkdirs is only reported, and only when online; the method carries on,
                // so opening the output stream below then fails and the catch block handles it.
                if ((!file.mkdirs()) && Utils.isOnline(context)) {
                    Intent i = new Intent(context, ServidorFuncService.class);
                    i.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                    i.putExtra("mensagem", "CV: gratis CvModelo2:  não foi possivel criar o diretorio: "+caminhoDiretorio);
                    context.startService(i);
                }
            }
            // The file name comes from the candidate record; FileOutputStream replaces any
            // existing file of that name.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(
                    new File(file, candidato.getNome_cv_file())));

            // obtendo os Labels
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up in the data dictionary by a numeric key, with the matching
            // string resource passed alongside it.
            label_anos = DicionarioDadosDAO.getValueLabel(
                    context, 1, context.getString(R.string.cv_anos)
            );
            label_telefone = DicionarioDadosDAO.getValueLabel(
                    context, 3, context.getString(R.string.cv_telefones)
            );
            label_email = DicionarioDadosDAO.getValueLabel(
                    context, 4, context.getString(R.string.cv_email)
            );
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(
                    context, 11, context.getString(R.string.cv_emprego_atual)
            );
            label_instituicao = DicionarioDadosDAO.getValueLabel(
                    context, 5, context.getString(R.string.cv_Instituicao)
            );
            label_periodo = DicionarioDadosDAO.getValueLabel(
                    context, 6, context.getString(R.string.cv_Periodo)
            );
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(
                    context, 13, context.getString(R.string.cv_titulo_curriculo)
            );

            label_cnh = DicionarioDadosDAO.getValueLabel(
                    context, 17, context.getString(R.string.cnh_label)
            );

            label_celular = DicionarioDadosDAO.getValueLabel(
                    context, 18, context.getString(R.string.cv_celular)
            );

            /*Exibir ou não as marcas d'agua*/
            if (!Configuracao.isModeloAtivo2) {
                /*Marca de agua*/
                if (tipoWaterMark == 1) {
                    // The watermark choice here applies only while Configuracao.isModeloAtivo2 is
                    // false.
                    Watermark event = new Watermark(
                            context.getResources().getString(R.string.demostracao_rodape), 30,
                            Watermark.TIPO_RED); //rodape
                    writer.setPageEvent(event);
                } else if (tipoWaterMark == 2) {
                    Watermark event = new Watermark(
                            context.getResources().getString(R.string.demostracao_center), 50,
                            Watermark.TIPO_CINZA); //centro
                    writer.setPageEvent(event);
                }
            }
            //Marca fixa para demostracao
            if(tipoWaterMark==2){
                // This centre watermark is set whenever tipoWaterMark is 2, whatever
                // isModeloAtivo2 holds.
                Watermark event = new Watermark(
                        context.getResources().getString(R.string.demostracao_center), 50,
                        Watermark.TIPO_CINZA); //centro
                writer.setPageEvent(event);
            }
            // When set, MyFooter receives the authorisation text from dictionary key 16 and the
            // chosen font name.
            if (fl_autorizacao_europeu) {
                String autorizacao = DicionarioDadosDAO.getValueLabel(
                        context,
                        16,
                        context.getString(R.string.cv_autorizacao_tratamento)
                );

                writer.setPageEvent(new MyFooter(autorizacao,font));
            }

            // Page events are registered before open so they also apply to the first page; open
            // must come before any add.
            document.open();


            //setUpDocument
            int F_ITALIC = Font.NORMAL, F_BOLD = Font.BOLD;
            // With the italic option, bold text becomes BOLDITALIC and plain text ITALIC;
            // otherwise the pair stays BOLD and NORMAL.
            if (isFontItalic) {

                F_BOLD = Font.BOLDITALIC;
                F_ITALIC = Font.ITALIC;
            }
            // With tamanho_font 10 the fonts are: name 18, topic title 12, bold 10 and text 10.
            fontNome = FontFactory.getFont(
                    font, tamanho_font + 8, F_BOLD, baseColor);

            fontTitulo = FontFactory.getFont(
                    font, tamanho_font + 2, F_BOLD, baseColor);

            fontBold = FontFactory.getFont(font, tamanho_font, F_BOLD, baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, F_ITALIC, baseColor);

            PdfPCell cellFotoFinal = null;
            //Obtendo a foto e enviando para a Celula
            Image imageFoto = null;
            foto_existe = false;
            // The photo is tried only when it is requested and the stored path is non-empty after
            // nullStr.
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {
                    // decodeFile returns null for a missing or unreadable file; compress then
                    // throws, the catch leaves foto_existe false and the layout falls back to the
                    // single-column header.
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The decoded bitmap is re-encoded as PNG in memory because Image.getInstance
                    // takes the bytes; PNG ignores the quality argument.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    imageFoto = Image.getInstance(stream.toByteArray());
                    // Fixed 72 by 96 points, a 3:4 portrait box, regardless of the source image's
                    // proportions.
                    imageFoto.scaleAbsolute(72.0F, 96.0F);
                    foto_existe = true;
                } catch (Exception e) {
                    foto_existe = false;
                }

            }


            String titulo_curriculo = candidato.getNome();
            // With fl_titulo_curriculo the heading shows the résumé title label and the name moves
            // into the contact paragraph in bold.
            titulo_curriculo = fl_titulo_curriculo ?  label_titulo_cv : candidato.getNome();

            Paragraph p = new Paragraph();
            // The heading leading is a fixed 20 points, not scaled by the line-spacing percentage,
            // while its spacing after is.
            p.setLeading(20);
            p.setSpacingAfter(getPecentual(1.5F));
            p.add(new Phrase(titulo_curriculo,
                    fontNome));
            p.setAlignment(Element.ALIGN_CENTER);

            // Collects every personal and contact line; text added as plain strings takes fontText
            // from setFont.
            Paragraph pContatoPessoal = new Paragraph();
            pContatoPessoal.setFont(fontText);
            pContatoPessoal.setLeading(ESPACO_ENTRE_LINHAS);
            pContatoPessoal.setSpacingBefore(ESPACO_BEFORE_P);
            pContatoPessoal.setSpacingAfter(ESPACO_AFTER_P);
            pContatoPessoal.setAlignment(Element.ALIGN_CENTER);


            //nome
            if (fl_titulo_curriculo) {
                // Only when the heading shows the title label; the trailing newline keeps the
                // personal data on the next line.
                pContatoPessoal.add(new Phrase(
                        candidato.getNome()+"\n",
                        fontBold
                ));
            }

            // data nascimento
            String idadeGerada = Utils.getCampoDataNascimento(
                    candidato,
                    como_exibir_dt_nascimento,
                    context,
                    label_anos
            );
            // Nationality, marital status, the age or birth-date text from getCampoDataNascimento
            // and children are joined with ", " into one line.
            String dadosUsuario = Utils.implodeJava(
                            ", ",
                            new String[]{
                                    Utils.nullStr(candidato.getNacionalidade()).trim(),
                                    Utils.nullStr(candidato.getEstado_civil()).trim(),
                                    idadeGerada,
                                    candidato.getFilhos()
                            }
                    );

            // Only one element is passed, so the result carries the formatted address alone.
            String enderecoCompleto = Utils.implodeJava(", ",
                    new String[]{
                            Utils.nullStr(
                                    Utils.getFormatEndereco(candidato)
                            ).trim()
                    });

            // Empty when no landline is stored; otherwise prefixed with the phone label, e.g.
            // "label: 1234-5678".
            String telefones =(Utils.nullStr(candidato.getTelefones()).equals("")) ?
                    ""
                    : label_telefone + ": " +candidato.getTelefones();


            // Same pattern as the landline, using the mobile label.
            String celular = (Utils.nullStr(candidato.getCelular()).equals("")) ?
                    "" : label_celular+": " + candidato.getCelular();

            String email = "";
            // The email is tested after trimming, so a value made only of spaces produces no email
            // line.
            if (!Utils.nullStr(candidato.getEmail()).trim().equals("")) {
                email = label_email + ": " + Utils.nullStr(candidato.getEmail());
            }

            String website = "";
            if (!Utils.nullStr(candidato.getWebsite()).trim().equals("")) {
                // The site type and address are joined with ": ", so the type acts as the label of
                // the line.
                website = Utils.implodeJava(
                        ": ",
                        new String[]{
                                candidato.getSiteTipo(),
                                candidato.getWebsite()
                        }
                );
            }

            String linkedin = "";
            if (!Utils.nullStr(candidato.getLinkedin()).trim().equals("")) {
                // The stored LinkedIn value goes through Utils.validaLinkedin before being printed
                // after the LinkedIn label.
                linkedin = context.getString(R.string.label_linkedin) + ": "
                        + Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin()));
            }

            // City and state joined with " - "; the label is prepended only when the joined text
            // is not blank.
            String localNascimento = Utils.implodeJava(
                    " - ",
                    new String[]{
                            candidato.getLocal_nascimento(),
                            candidato.getLocalNascimentoUF()
                    }
            );
            if (!Utils.nullStr(localNascimento).trim().equals("")) {
                localNascimento = context.getString(R.string.usuario_label_local_nascimento) +
                        ": " + localNascimento;
            } else {
                localNascimento = "";
            }

            String CNH = "";
            if (!Utils.nullStr(candidato.getCnh()).trim().equals("")) {
                CNH = label_cnh + ": " + candidato.getCnh();
            }

            String PortadorDeficiencia="";
            // The flag is compared upper-cased, so "sim" or "Sim" also print the PCD line with the
            // stored CID.
            if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")){
                PortadorDeficiencia = "PCD: "+candidato.getPortadorDeficienciaCid();
            }



            // Puts the personal data line and the address on separate lines; the result is added
            // only when non-empty.
            dadosUsuario = Utils.implode("\n", dadosUsuario, enderecoCompleto);

            if (!dadosUsuario.isEmpty()) {
                pContatoPessoal.add(
                       dadosUsuario
                );
            }


            // An empty root node that only holds the child links; gerarLinks writes the children
            // into the paragraph.
            ObContatoLink obContatoLink = new ObContatoLink(null, null, false);
            obContatoLink.addContatoLinks(new ObContatoLink("tel", telefones, true));
            // The mobile number gets link type "whats" when the candidate marked it as WhatsApp
            // ("S"), otherwise "tel" like the landline.
            String TipoTelefone = (candidato.getCelularIsWhatsapp().equals("S"))?"whats":"tel";
            obContatoLink.addContatoLinks(new ObContatoLink(TipoTelefone, celular, true));
            if (obContatoLink.getContatoLinks().size() > 0) {
                pContatoPessoal.add(
                        "\n"
                );
            }
            // Writes the collected phone links into pContatoPessoal, separated by " | ".
            obContatoLink.gerarLinks(
                    " | ",
                    pContatoPessoal
            );

            if (!email.isEmpty()) {
                pContatoPessoal.add(
                        "\n"
                );
                // The whole "label: address" text is passed as the link text, with link type
                // "email" and underline on.
                pContatoPessoal.add(Utils.addLink(email, "email", true));
            }

            // Website, LinkedIn, birthplace, CNH and PCD are joined by newlines into one block; an
            // empty result adds nothing, not even the leading newline.
            String contato = Utils.implode("\n",
                    website,
                    linkedin,
                    localNascimento,
                    CNH,
                    PortadorDeficiencia
            );

            if (!contato.isEmpty()) {
                pContatoPessoal.add(
                        "\n"
                );
                pContatoPessoal.add(
                        contato
                );
            }

            /**
             * cell usada para gerar as colunas
             */
            PdfPCell cellText = new PdfPCell();
            // A borderless cell holding the heading and contact paragraphs, centred vertically
            // against the photo when there is one.
            cellText.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellText.setBorder(Rectangle.NO_BORDER);
            cellText.addElement(p);
            cellText.addElement(pContatoPessoal);

            // The photo cell aligns to the top, using the ascender so the image lines up with the
            // first text line.
            if (foto_existe) {
                cellFotoFinal = new PdfPCell();
                cellFotoFinal.setUseAscender(true);
                cellFotoFinal.setVerticalAlignment(Element.ALIGN_TOP);
                cellFotoFinal.addElement(imageFoto);
                cellFotoFinal.setBorder(Rectangle.NO_BORDER);

                // The gap between photo and text grows with the side margins: for left 3 plus
                // right 3 the sum is 6, which falls in the 5.5 to 7 band and gives 22 points of
                // left padding.
                double sumMargens = configGeneratorPreference.getMargensEsquerda()
                        +
                        configGeneratorPreference.getMargensDireita();

                //padding do texto conforme a soma das margens esquerda + direita
                if (sumMargens >= 7d) {
                    cellText.setPaddingLeft(24f);
                } else if (sumMargens >= 5.5d) {
                    cellText.setPaddingLeft(22f);
                } else {
                    cellText.setPaddingLeft(16f);
                }
            }

            PdfPTable table = null;

            if (foto_existe) {

                // Two columns in a 1:5 ratio give the photo one sixth of the page width and the
                // text five sixths.
                table = new PdfPTable(2);
                table.setWidthPercentage(100f);
                try {
                    table.setWidths(new float[]{1f, 5f});
                } catch (com.itextpdf.text.DocumentException e) {
                    e.printStackTrace();
                }

                table.addCell(cellFotoFinal);
                table.addCell(cellText);
                table.setSpacingAfter(getPecentual(1.0F));

            } else {
                // 1 coluna para que exiba
                table = new PdfPTable(1);
                // Without a photo the header is a single full-width column holding only the text
                // cell.
                table.setWidthPercentage(100f);
                try {
                    table.setWidths(new float[]{5, 3});
                } catch (com.itextpdf.text.DocumentException e) {
                    e.printStackTrace();
                }

                table.addCell(cellText);
                table.setSpacingAfter(getPecentual(1.0F));
            }



            // The header table is the first content in the document; all topics follow it.
            document.add(table);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only the candidate's active topics are returned and they are written in the order
            // the DAO gives them.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where(
                    TopicoUsuarioDAO.getWhereAtivo(candidato)
            );

            for(TopicoUsuario topicoUsuario: topicoUsuarios){

                // Each case first starts a new page when its id equals id_topico_quebra_linha;
                // e.g. with 5 the experience topic opens a new page. Ids outside 2 to 11 are
                // skipped.
                switch (topicoUsuario.getIdTopico()){
                    case 2:
                        // The page break happens before the topic method, even if that method then
                        // writes nothing because the topic is empty.
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoObjetivo(
                                document,
                                topicoUsuario
                        );
                        break;

                    case 3:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoResumoQualificacoes(
                                document,
                                topicoUsuario
                        );
                        break;

                    case 4:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoFormacaoEducacional(
                                document,
                                topicoUsuario
                        );
                        break;
                    case 5:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoExperienciaProfissional(
                                document,
                                topicoUsuario
                        );
                        break;
                    case 6:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoCursoExtraCurriculares(
                                document,
                                topicoUsuario
                        );
                        break;


                    case 7:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoQualificacoes(
                                document,
                                topicoUsuario
                        );
                        break;

                    case 8:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoIdiomas(
                                document,
                                topicoUsuario
                        );
                        break;

                    case 9:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoApresentacao(
                                document,
                                topicoUsuario
                        );
                        break;


                    case 10:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoReferencias(
                                document,
                                topicoUsuario
                        );

                        break;


                    case 11:
                        if(topicoUsuario.getIdTopico()==id_topico_quebra_linha)
                            document.newPage();
                        getTopicoInformacoesAdicionais(
                                document,
                                topicoUsuario
                        );
                        break;

                }
            }

            // The signature block is written after the last topic, right-aligned.
            if (isAssinatura) {
                // Three empty lines leave room above the place/date line for a handwritten
                // signature.
                document.add(new Paragraph("\n\n\n"));

                Paragraph local_data = new Paragraph();
                local_data.setAlignment(Paragraph.ALIGN_RIGHT);
                // Place and date text comes straight from the candidate record.
                local_data.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                local_data.setIndentationLeft(3);
                local_data.setLeading(ESPACO_ENTRE_LINHAS);
                local_data.setSpacingBefore(ESPACO_BEFORE_P);
                local_data.setSpacingAfter(ESPACO_AFTER_P);

                document.add(local_data);

                document.add(new Paragraph("\n"));

                Paragraph nome = new Paragraph();
                nome.setAlignment(Paragraph.ALIGN_RIGHT);
                nome.add(new Phrase(candidato.getNome(), fontText));
                nome.setIndentationLeft(3);
                nome.setSpacingBefore(ESPACO_BEFORE_P);
                nome.setSpacingAfter(ESPACO_AFTER_P);

                document.add(nome);

            }

        } catch (Exception e) {
            // Builds a message with this class's name, the exception message and the line number
            // of the first stack frame.
            String msg="";
            String msgTrace="";
            msg="arquivo: CvModelo2:: "+e.getMessage();
            try{
                // Guards the array access, since a stack trace may be empty; the message is then
                // sent without the line part.
                msgTrace=" - linha: "+e.getStackTrace()[0].getLineNumber()+": ";
            }catch (Exception ex){

            }

            msg+=msgTrace;
            // The report is sent only when a network connection is available.
            if(Utils.isOnline(context)) {
                Intent i = new Intent(context, ServidorFuncService.class);
                i.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                i.putExtra("mensagem", msg);
                context.startService(i);
            }
            // The original exception is wrapped so callers see an unchecked exception whether or
            // not the report was sent.
            throw new RuntimeException(e);
        } finally {
            try {
                // Runs on both success and failure, so the PDF file stream is finished even after
                // an error.
                document.close();
            } catch (RuntimeException ex) {
                // Closing a document that received no content fails; nothing is thrown to the caller.
            }
        }
    }


    /** iniciando a geracao dos topicos
     *
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{

        // Heading and text are written only when the objective is non-blank after trimming.
        if(!candidato.getObjetivo().trim().equals("")) {
            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            Paragraph pBody = new Paragraph();
            pBody.setIndentationLeft(3);
            pBody.setLeading(ESPACO_ENTRE_LINHAS);
            pBody.setSpacingBefore(ESPACO_BEFORE_P);
            pBody.setSpacingAfter(ESPACO_AFTER_P);
            pBody.setFont(fontText);
            // pBody carries fontText through setFont, and the objective is appended as a single
            // block indented 3 points.
            pBody.add(new Phrase(candidato.getObjetivo()));

            document.add(pBody);
        }
    }


    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws
            com.itextpdf.text.DocumentException{

        // The summary topic is skipped entirely when the trimmed summary is blank.
        if(!candidato.getResumoQualificacao().trim().equals("")) {

            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );


            Paragraph qualificacoes = new Paragraph();
            qualificacoes.setLeading(ESPACO_ENTRE_LINHAS);
            qualificacoes.setSpacingBefore(ESPACO_BEFORE_P);
            qualificacoes.setSpacingAfter(ESPACO_AFTER_P);
            // The summary is one block in fontText, indented 3 points like the objective.
            qualificacoes.add(new Phrase(candidato.getResumoQualificacao(), fontText));
            qualificacoes.setIndentationLeft(3);

            document.add(qualificacoes);
        }
    }

    public void getTopicoExperienciaProfissional(Document document,
                                                 TopicoUsuario topicoUsuario)
    throws com.itextpdf.text.DocumentException{

        // Jobs are read from the database through the candidate; an empty list writes nothing,
        // heading included.
        List<ExperienciaProfissional> experienciaProfissionals =
                this.candidato.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {
            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            // Created as numbered with a 10-point symbol indent, then switched to a bullet list.
            com.itextpdf.text.List lista =
                    new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {
                // The end date text comes from getDtFimOrEmpregoAtual, which is given the context
                // to produce its own text for a current job.
                String dt_fim =
                        experienciaProfissional.getDtFimOrEmpregoAtual(context);

                String periodo = Utils.implodeJava(
                        " - ",
                        new String[]{
                                experienciaProfissional.getDt_inicio(),
                                dt_fim
                        }
                );

                // City and state joined with " - ", for example "Recife - PE".
                String localDaEmpresa = Utils.implodeJava(
                        " - ",
                        new String[]{
                                experienciaProfissional.getCidade(),
                                experienciaProfissional.getUf(),
                        }
                );

                String segmento= "";
                // The segment is prefixed with the localised segment label and trimmed; with no
                // segment it contributes an empty element to the join below.
                if(!Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")){
                    segmento = context.getString(R.string.label_segmento)
                            +" "+experienciaProfissional.getSegmentoEmpresa().trim();
                }


                // Gives a bold line such as "Company, segment label Retail, Recife - PE (01/2019 -
                // 12/2021)".
                String empresaFinal = Utils.implodeJava(
                        ", ",
                        new String[]{
                                experienciaProfissional.getEmpresa(),
                                segmento,
                                localDaEmpresa
                        }
                );

                Paragraph pEmpresa = new Paragraph();
                pEmpresa.setFont(fontText);
                pEmpresa.setLeading(ESPACO_ENTRE_LINHAS);
                pEmpresa.setSpacingBefore(ESPACO_BEFORE_P);
                pEmpresa.setSpacingAfter(ESPACO_AFTER_P);


                // The period is always wrapped in parentheses after the company text, even when
                // both dates are empty.
                pEmpresa.add(
                        new Phrase(
                                empresaFinal + " (" + periodo + ")",
                                fontBold
                        )
                );

                // The job title goes on its own line under the company line in fontText.
                if (!Utils.nullStr(experienciaProfissional.getCargo()).equals("")) {
                    pEmpresa.add("\n" + experienciaProfissional.getCargo());
                }

                if (!Utils.nullStr(experienciaProfissional.getAtividades()).equals("")) {
                    // Activities become a nested paragraph with the body spacing, so they start on
                    // a new line below the title.
                    Paragraph atividade = new Paragraph(
                            experienciaProfissional.getAtividades(), fontText
                    );
                    atividade.setSpacingBefore(ESPACO_BEFORE_P);
                    atividade.setSpacingAfter(ESPACO_AFTER_P);
                    pEmpresa.add(atividade);
                }

                // Highlights are fetched per job, one DAO query for each job in the loop.
                ExperienciaProfissionalDestaqueDAO
                        experienciaProfissionalDestaqueDAO =
                        ExperienciaProfissionalDestaqueDAO.getInstance(context);

                List<ExperienciaProfissionalDestaque>
                        experienciaProfissionalDestaques =
                        experienciaProfissionalDestaqueDAO.list(
                                experienciaProfissional
                        );

                if (experienciaProfissionalDestaques.size() > 0) {
                    // Highlights form a nested bullet list with a 15-point symbol indent, shifted
                    // a further 15 points to sit inside the job item.
                    com.itextpdf.text.List listInt =
                            new com.itextpdf.text.List(true, 15.0F);
                    listInt.setNumbered(false);
                    listInt.setListSymbol("\u2022");
                    listInt.setIndentationLeft(15.0F);
                    for (ExperienciaProfissionalDestaque item : experienciaProfissionalDestaques) {
                        Paragraph itemParagrafo = new Paragraph(item.getDestaque(), fontText);

                        itemParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
                        itemParagrafo.setSpacingBefore(ESPACO_BEFORE_P);
                        itemParagrafo.setSpacingAfter(ESPACO_AFTER_P);

                        listInt.add(
                                new ListItem(
                                        itemParagrafo
                                )
                        );
                    }

                    pEmpresa.add(listInt);
                }

                ListItem item = new ListItem(pEmpresa);
                // Extra space after each job separates consecutive jobs: 6 points at 100 percent,
                // 9 at 150.
                item.setSpacingAfter(getPecentual(6.0F));
                lista.add(item);
            }

            // The whole list is wrapped so it gets the same 5-point indent as the other list
            // topics.
            document.add(setIdentarList(lista));
        }
    }


    public void getTopicoFormacaoEducacional(Document documentImpressao, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException {

        // An empty education list writes nothing, heading included.
        List<Educacional> infoEducacionals = candidato.getInfoEducacionals(context);

        if (infoEducacionals.size() > 0) {
            documentImpressao.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );


            com.itextpdf.text.List lista =
                    new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            // Here the bullet is given as a Chunk, unlike the String symbol used in most other
            // topics.
            lista.setListSymbol(new Chunk("\u2022"));

            for (Educacional info : infoEducacionals) {

                String cursando = "";
                // The status suffix is added for every status except the exact text "Concluído",
                // e.g. " - Cursando, 3º semestre"; a completed course shows no status.
                if (!info.getCursoStatus().equals("Concluído")) {
                    cursando = " - " + Utils.implodeJava(
                            ", ",
                            new String[]{
                                    info.getCursoStatus(),
                                    info.getPeriodoCursando()
                            }
                    );
                }

                // Start and end dates joined with " - " and then parenthesised only when not
                // blank, so a course without dates shows no empty brackets.
                String periodo = Utils.implodeJava(
                        " - ",
                        new String[]{
                                info.getDtInicio(),
                                info.getDtFim()
                        }
                );

                // Trimming before the test means a period of only spaces is dropped as well.
                if (!periodo.trim().equals("")) {
                    periodo = " (" + periodo + ")";
                }

                Paragraph pGraduacao = new Paragraph();
                pGraduacao.setFont(fontText);
                pGraduacao.setLeading(ESPACO_ENTRE_LINHAS);
                pGraduacao.setSpacingBefore(ESPACO_BEFORE_P);
                pGraduacao.setSpacingAfter(ESPACO_AFTER_P);


                String localOferta = Utils.implodeJava(
                        " - ", //existe possibilidade em ter entre cidade valor vazio
                        new String[]{
                                info.getCidade(),
                                info.getUf()
                        }
                );

                // Degree level, course and location are joined with ", " before the period and
                // status suffix are appended.
                String grauFormacao = Utils.implodeJava(
                        ", ",
                        new String[]{
                                info.getGrauFormacao(),
                                info.getCurso(),
                                localOferta
                        }
                );

                // The bold line reads as degree, course, location, then period, then status, e.g.
                // "Bachelor, Law, Recife - PE (2015 - 2019)".
                pGraduacao.add(
                        new Phrase(
                                grauFormacao +
                                        periodo + cursando
                                ,
                                fontBold
                        )
                );

                // Institution and description each get their own line below the bold line; both
                // empty adds nothing.
                String infGraduacao = Utils.implodeJava(
                        "\n",
                        new String[]{
                                info.getInstituicao(),
                                info.getDescricaoCurso(),
                        }
                );

                if (!infGraduacao.equals("")) {
                    pGraduacao.add("\n" + infGraduacao);
                }

                ListItem item = new ListItem(pGraduacao);
                lista.add(item);
            }

            documentImpressao.add(setIdentarList(lista));
        }
    }


    public void getTopicoCursoExtraCurriculares(Document documentImpressao,
                                                TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{

        // Extra-curricular courses come from the candidate; an empty list writes nothing.
        List<CursoExtraCurricular> cursoExtraCurriculars =
                this.candidato.getExtraCurriculars(context);

        if (cursoExtraCurriculars.size() > 0) {
            // The list is created before the heading is added, which does not change the output
            // order since the list is added last.
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            documentImpressao.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            for (CursoExtraCurricular extraCurricular : cursoExtraCurriculars) {
                Paragraph pExtraCurricular = new Paragraph();
                pExtraCurricular.setLeading(ESPACO_ENTRE_LINHAS);
                pExtraCurricular.setSpacingBefore(ESPACO_BEFORE_P);
                pExtraCurricular.setSpacingAfter(ESPACO_AFTER_P);

                pExtraCurricular.setFont(fontText);

                // Unlike education, the status is shown here only when it is exactly "Concluído",
                // in parentheses, followed by the hours label and value when hours are stored.
                String cargaHoraria = Utils.implodeJava(" - ",
                        new String[]{
                                ((extraCurricular.getCursoStatus().equals("Concluído")) ?
                                        " ("+extraCurricular.getCursoStatus()+")"
                                        : ""
                                ),
                                (Utils.nullStr
                                        (extraCurricular.getCargaHoraria()).equals("") ?
                                        ""
                                        :
                                        context.getString
                                                (R.string.curso_extra_curricular_label_carga_horaria)
                                                +": "+
                                                extraCurricular.getCargaHoraria())
                        });

                // The dash appears only when an end date exists, so "01/2020" with no end date
                // gives " (01/2020)" instead of " (01/2020 - )".
                String spCargaHoraria = 
                        (!extraCurricular.getDt_fim().trim().equals("")) ? " - ":"";
                String periodo = extraCurricular.getDt_inicio() + spCargaHoraria +
                        extraCurricular.getDt_fim();

                // The course name is followed directly by the parenthesised period and the status
                // and hours text, joined with " - ".
                String curso = extraCurricular.getCurso() + Utils.implodeJava(
                        " - ",
                        new String[]{
                                " (" + periodo + ")",
                                cargaHoraria
                        }
                );


                pExtraCurricular.add(
                        new Phrase(
                                curso,
                                fontBold
                        )
                );

                // Institution, certificate URL and description are each prefixed with their label
                // when present and placed on separate lines.
                String adicional =  Utils.implodeJava(
                        "\n",
                        new String[]{
                                Utils.nullStr(extraCurricular.getInstituicao()).equals("") ? ""
                                        :
                                        label_instituicao+": "+
                                                extraCurricular.getInstituicao(),
                                Utils.nullStr(extraCurricular.getUrlCertificado()).equals("") ? ""
                                        :
                                        context.getString
                                                (R.string.curso_extra_curricular_label_url_certificado)
                                                +": "+
                                                extraCurricular.getUrlCertificado(),
                                extraCurricular.getDescricao()
                        });
                // The extra block is added on a new line only when at least one of the three parts
                // produced text.
                if (
                        !adicional.equals("")
                        ){
                    pExtraCurricular.add("\n"+adicional);
                }


                ListItem item = new ListItem(pExtraCurricular);
                lista.add(item);
            }

            documentImpressao.add(setIdentarList(lista));
        }
    }


    public void getTopicoQualificacoes(Document documentImpressao, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{

        // Each professional qualification becomes one bullet; an empty list writes nothing.
        List<QualificacaoProfissional> qualificacaoProfissionals =
                this.candidato.getQualificacaoProfissionals(context);

        if (qualificacaoProfissionals.size() > 0) {
            documentImpressao.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for(QualificacaoProfissional profissional: qualificacaoProfissionals){
                Paragraph qualificacao = new Paragraph();
                qualificacao.setLeading(ESPACO_ENTRE_LINHAS);
                qualificacao.setSpacingBefore(ESPACO_BEFORE_P);
                qualificacao.setSpacingAfter(ESPACO_AFTER_P);

                // When an activity is stored it is printed in bold as "Activity: " before the
                // description; otherwise an empty bold phrase is added.
                String TipoQualificacao = "";
                String strTipo = Utils.nullStr(profissional.getAtividade());
                if (!strTipo.equals("")) {
                    TipoQualificacao = profissional.getAtividade() + ": ";
                }
                qualificacao.add(
                        new Phrase(
                                TipoQualificacao,
                                fontBold
                        )
                );
                // The trailing newline adds a blank line under each qualification's description.
                qualificacao.add(
                        new Phrase(
                                profissional.getDescricao() +"\n",
                                fontText
                        )
                );

                ListItem item = new ListItem(qualificacao);
                lista.add(item);
            }

            documentImpressao.add(setIdentarList(lista));
        }
    }


    /*Topico Idiomas*/
    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{


        // Languages are read from the database; an empty list writes nothing.
        List<Idioma> idiomas = candidato.getIdiomas(context);

        if (idiomas.size() > 0) {
            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for (Idioma idioma : idiomas) {
                Paragraph pIdioma = new Paragraph();
                pIdioma.setLeading(ESPACO_ENTRE_LINHAS);
                pIdioma.setSpacingBefore(ESPACO_BEFORE_P);
                pIdioma.setSpacingAfter(ESPACO_AFTER_P);
                // The language name is printed in bold and followed by its level and institution
                // in fontText.
                pIdioma.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
                // Level and institution are joined with ", ", with the institution passed through
                // nullStr first.
                pIdioma.add(
                        new Phrase(
                                Utils.implodeJava(
                                        ", ",
                                        new String[]{
                                                idioma.getIdiomaNivel(),
                                                Utils.nullStr(idioma.getInstituicao())
                                        }
                                ), fontText)
                );

                ListItem item = new ListItem(pIdioma);
                lista.add(item);
            }

            document.add(setIdentarList(lista));
        }

    }

    /*Topico Apresentacao*/
    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{
        // The presentation text is guarded with nullStr, so a null value skips the topic.
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            /**TOPICO*/
            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            Paragraph pApresentacao = new Paragraph();
            pApresentacao.setLeading(ESPACO_ENTRE_LINHAS);
            pApresentacao.setSpacingBefore(ESPACO_BEFORE_P);
            pApresentacao.setSpacingAfter(ESPACO_AFTER_P);
            pApresentacao.add(new Phrase(candidato.getApresentacaoAtual(), fontText));
            pApresentacao.setIndentationLeft(3);

            document.add(pApresentacao);
        }
    }


    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{

        // Each additional information record becomes one bullet holding its description.
        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context);

        if (informacaoAdicionals.size() > 0) {

            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for (InformacaoAdicional info: informacaoAdicionals) {
                Paragraph pAdicional = new Paragraph();
                pAdicional.setLeading(ESPACO_ENTRE_LINHAS);
                pAdicional.setSpacingBefore(ESPACO_BEFORE_P);
                pAdicional.setSpacingAfter(ESPACO_AFTER_P);

                // The trailing newline adds a blank line under each entry.
                pAdicional.add(new Phrase(info.getDescricao()+"\n", fontText));

                ListItem item = new ListItem(pAdicional);
                lista.add(item);
            }
            document.add(setIdentarList(lista));

        }
    }

    /**
     * Link type, text and underline flag for one reference contact, handed to Utils.addLink.
     */
    private class ObContato{
        public String tipo;
        public String valor;
        public boolean showUnderline;

        public ObContato(String tipo,
                         String valor,
                         boolean showUnderline) {
            this.tipo = tipo;
            this.valor = valor;
            this.showUnderline = showUnderline;
        }
    }


    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario)
            throws com.itextpdf.text.DocumentException{

        // References are read from the database; an empty list writes nothing.
        List<Referencia> referenciaProfissionaiss = candidato.getReferencias(context);

        if (referenciaProfissionaiss.size() > 0) {
            document.add(
                    getTopico(topicoUsuario.getTopicoNome())
            );
            // create a first list
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 10.0F);
            lista.setNumbered(false);
            lista.setListSymbol(new Chunk("\u2022"));
            // add lista
            for(Referencia referenciaProfissionais: referenciaProfissionaiss){
                Paragraph pReferenciaProfissional = new Paragraph();

                pReferenciaProfissional.setFont(fontText);
                // References use 2 points more leading than the other topics, giving the contact
                // links room below the name line.
                pReferenciaProfissional.setLeading(ESPACO_ENTRE_LINHAS + 2.0F);
                pReferenciaProfissional.setSpacingBefore(ESPACO_BEFORE_P);
                pReferenciaProfissional.setSpacingAfter(ESPACO_AFTER_P);

                // The position, when present, is shown in parentheses directly after the person's
                // name.
                String cargo =
                        (!Utils.nullStr(referenciaProfissionais.getCargo()).equals("")) ?
                                " (" + referenciaProfissionais.getCargo() + ")" : "";

                // Gives a bold line such as "Name (Manager), Company".
                String nome = Utils.implodeJava(
                        ", ",
                        new String[]{
                                referenciaProfissionais.getNome() + cargo,
                                referenciaProfissionais.getEmpresa(),
                        }
                );

                pReferenciaProfissional.add(new Phrase(nome, fontBold));

                // This joined text only decides whether a newline is added before the links; the
                // links themselves are built from obContatos.
                String contato =  Utils.implodeJava(
                        " | ",
                        new String[]{
                                referenciaProfissionais.getEmail(),
                                referenciaProfissionais.getTelefone(),
                                referenciaProfissionais.getCelular()
                        }
                );
                if (!contato.equals("")) {
                    pReferenciaProfissional.add("\n");
                }


                //contato
                List<ObContato> obContatos = new ArrayList<>();
                // Counts the links already written so the separator goes between links and never
                // before the first.
                int pFei = 0;

                // Links are written in the order phone, mobile, email; both phone kinds use the
                // "tel" type.
                if(!Utils.nullStr(referenciaProfissionais.getTelefone()).equals("")){
                    obContatos.add(
                            new ObContato(
                                    "tel",
                                    referenciaProfissionais.getTelefone(),
                                    true
                            )
                    );
                }

                if(!Utils.nullStr(referenciaProfissionais.getCelular()).equals("")){
                    obContatos.add(
                            new ObContato(
                                    "tel",
                                    referenciaProfissionais.getCelular(),
                                    true
                            )
                    );
                }

                if(!Utils.nullStr(referenciaProfissionais.getEmail()).equals("")){
                    obContatos.add(
                            new ObContato(
                                    "email",
                                    referenciaProfissionais.getEmail(),
                                    true
                            )
                    );
                }

                for(ObContato obContato: obContatos){


                    // With a phone and an email the output is "phone | email".
                    if(pFei > 0){
                        pReferenciaProfissional.add( " | ");
                    }

                    // Each contact value becomes a Chunk link of its type, underlined.
                    Chunk chunkLink = Utils.addLink(
                            obContato.valor,
                            obContato.tipo,
                            obContato.showUnderline
                    );


                    pReferenciaProfissional.add(chunkLink);

                    pFei ++;
                }


                ListItem item = new ListItem(pReferenciaProfissional);
                // 4 points after each reference, fixed and not scaled by the line-spacing
                // percentage.
                item.setSpacingAfter((float)2+2);
                lista.add(item);

            }

            document.add(setIdentarList(lista));

        }
    }


    /**
     * Builds a topic heading in fontTitulo, upper-cased when caixaAltaTopico is set.
     */
    private Paragraph getTopico(String topico){

        String strTitulo = (caixaAltaTopico)?topico.toUpperCase():topico;
        Paragraph paragraph =
                new Paragraph(strTitulo, fontTitulo);

        paragraph.setSpacingBefore(ESPACO_BEFORE_TOPIC);
        // Space after the heading scales with the percentage: 3 points at 100, 4.5 at 150.
        paragraph.setSpacingAfter(getPecentual(3));

        return paragraph;
    }


    /**
     * o paragago adiante do toppico deve ser identado (5)
     * nao do espacamneto da fonte mais sim ao valor absoluto no texto
     * @param lista
     * @return
     */
    private Paragraph setIdentarList(com.itextpdf.text.List lista){
        // The wrapper uses the same leading and spacing as body paragraphs, so lists line up with
        // the other topics.
        Paragraph paragraph = new Paragraph();

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        paragraph.add(lista);
        paragraph.setIndentationLeft(5f);

        return paragraph;
    }

    /**
     * Scales a size by the line-spacing percentage: 16 at 125 percent gives 16 * 125 / 100 = 20;
     * at 0 every scaled spacing becomes 0.
     */
    public float getPecentual(float tamanho_fonte){
        return (tamanho_fonte * porcentual_espaco_entre_linha)/100;
    }
}
