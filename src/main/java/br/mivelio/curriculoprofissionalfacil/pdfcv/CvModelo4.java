/*
 * Builds a one-column résumé PDF on A4 pages with iText, from a Candidato record and user
 * formatting choices. The constructor fixes fonts and spacing. criarCurriculo then opens the
 * output file, registers watermark and footer page events, and writes a header table with the
 * name, contact data and an optional photo. It then walks the candidate's active topics in DAO
 * order and hands each to a getTopico* method, which writes a bordered heading from getSubtitle
 * and an indented bullet list from setIdentarList. The getTopico* methods only work while the
 * document is open, so they depend on being called from criarCurriculo's loop.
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
import com.itextpdf.text.List;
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

/**
 * One instance writes one file per criarCurriculo call. Its fonts, spacing and labels are instance
 * state shared by every section method, so the constructor must run before any of them.
 */
public class CvModelo4 {
    Context context;
    String font;
    /**
     * foto_existe is reset on each criarCurriculo call and becomes true only after the photo has
     * been decoded and scaled. The two-column header layout depends on it.
     */
    boolean fl_foto, foto_existe, fl_titulo_curriculo = false, fl_autorizacao_europeu = false, isAssinatura = false, isFontItalic = false;
    BaseColor baseColor;
    int tipoWaterMark;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * id_topico_quebra_linha names the one topic that starts on a new page. A value matching none
     * of the switch cases (2 to 11), such as 0, adds no page break. como_exibir_dt_nascimento is
     * passed unchanged to Utils.getCampoDataNascimento.
     */
    int id_topico_quebra_linha = 0, como_exibir_dt_nascimento = 2, tamanho_font;
    Font fontTitulo, fontBold, fontText, fontTopicos;
    ConfigGeneratorPreference configGeneratorPreference;
    /**
     * Percentage applied to every scaled spacing value by getPecentual. At 100 the base values are
     * used as written.
     */
    public int porcentual_espaco_entre_linha = 100;
    public boolean fl_bonus;
    /**
     * These initializers run while porcentual_espaco_entre_linha is still 100, so they hold the
     * base values until the constructor recomputes them with the caller's percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16.0f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1.0f);
    /**
     * Comes from Configuracao as is and is not passed through getPecentual, so the gap above topic
     * headings ignores the spacing percentage.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    /**
     * Filled from DicionarioDadosDAO inside criarCurriculo. Until then they are empty, so they are
     * only meaningful after that method has loaded them.
     */
    String label_anos = "", label_telefone = "", label_celular = "", label_email = "", label_emprego_atual = "", label_instituicao = "", label_periodo = "", label_titulo_cv = "", label_data_nacimento = "", label_estado_civil = "", label_nascionalidade = "", label_cnh = "";


    /**
     * Stores the caller's layout choices, builds the four fonts and loads the margin preferences.
     * It writes no file and needs no open document.
     */
    public CvModelo4(Context context,Candidato candidato,String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo,boolean isAssinatura, boolean isFontItalic,int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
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
        // Must come after porcentual_espaco_entre_linha is assigned. The field initializers used
        // 100, so with 120 the line spacing here becomes 16 * 120 / 100 = 19.2.
        ESPACO_ENTRE_LINHAS = getPecentual(16.0f);
        ESPACO_BEFORE_P = getPecentual(1.0f);
        ESPACO_AFTER_P = getPecentual(1.5f);
        // ***********PARAMETROS***************//
        int tamanho = isFontItalic ? Font.ITALIC : Font.NORMAL;
        // These hold iText style constants, not sizes. The italic option turns regular text into
        // ITALIC and bold text into BOLDITALIC, so every font keeps its weight.
        int tamanhoTitulo = isFontItalic ? Font.BOLDITALIC : Font.BOLD;
        // Sizes are relative to tamanho_font: the title is 9 points larger and topic headings 2
        // larger. With tamanho_font 10 that gives 19, 10, 10 and 12. All four fonts use the same
        // family and colour.
        fontTitulo = FontFactory.getFont(font, tamanho_font + 9, tamanhoTitulo, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tamanhoTitulo, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tamanho, baseColor);
        fontTopicos = FontFactory.getFont(font, tamanho_font + 2, tamanhoTitulo, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }


    /**
     * Writes the complete PDF in one pass: page events, then the header table, then the topics,
     * then the optional signature. The file name comes from candidato.getNome_cv_file(). Any
     * failure surfaces as a RuntimeException.
     */
    public  void criarCurriculo() {
        // 1. Objeto Document
        float margensEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margensDireita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margensSuperior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margensInferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        // The four page margins come from the user's preferences, each converted by
        // ConfigGeneratorPreference.getMarginToCentimentro before the A4 Document is created.
        Document document = new Document(PageSize.A4, margensEsquerda,margensDireita, margensSuperior, margensInferior);

        // Any exception from here on, including a failed directory or file, lands in the catch
        // at the end, which rethrows it to the caller; the finally block still closes the
        // document.
        try {
            // 2. Criar diretorio

            String diretorio = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            // The folder sits under the app-specific external files directory, so no storage
            // permission is involved. Note that getExternalFilesDir can return null when that
            // storage is unavailable.
            File dir = new File(diretorio);
            if (!dir.exists()) {
                // A failed mkdirs is only reported, through ServidorFuncService when the device is
                // online. Execution then carries on to open the file anyway.
                if (!dir.mkdirs()) {
                    //cria um serviço para alertar administrador;
                    if(Utils.isOnline(context)) {
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        String messagem = "CV: gratis Curriculo1:  não foi possivel criar o diretorio: " + diretorio;
                        intent.putExtra("mensagem", messagem);
                        context.startService(intent);
                    }
                }
            }


            // 3. Criar Stream de escrita
            File file = new File(dir, candidato.getNome_cv_file());
            // Binds the writer to the document and the file stream. Page events must be registered
            // on this writer before document.open() so that they apply from the first page.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));


            // 4. Carregar labels
            /*******************EUROPEU********************/
            DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);
            // Each label is looked up by a numeric key in the data dictionary, with the app string
            // resource passed as the fallback text.
            label_anos = dicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = dicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = dicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = dicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_instituicao = dicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = dicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = dicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = dicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = dicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));
            // Mode 2 stamps a large grey watermark, size 50, across each page. iText keeps every
            // event registered with setPageEvent, so this can combine with the footer and the red
            // mark below.
            if (tipoWaterMark == 2) {
                String tituloWatermark = context.getResources().getString(R.string.demostracao_center);
                Watermark watermark = new Watermark(tituloWatermark, 50, Watermark.TIPO_CINZA);
                pdfWriter.setPageEvent(watermark);
            }
            // The authorization footer is added only when fl_autorizacao_europeu is true. The
            // field starts as false and the constructor never sets it.
            if (fl_autorizacao_europeu) {
                String label_autorizacao_europeia = dicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter myFooter = new MyFooter(label_autorizacao_europeia, font);
                pdfWriter.setPageEvent(myFooter);
            }
            // The red footer watermark, size 30, is used only when model 4 is not active in
            // Configuracao and tipoWaterMark is 1.
            if (!Configuracao.isModeloAtivo4) {
                if (tipoWaterMark == 1) {
                    String tituloWatermark = context.getResources().getString(R.string.demostracao_rodape);
                    Watermark watermark = new Watermark(tituloWatermark, 30, Watermark.TIPO_RED);
                    pdfWriter.setPageEvent(watermark);
                }
            }
			/*****************END EUROPEU ******************/


            document.open();

            // ***********ADICIONA FOTO NO DOCUMENTO****************//
            Image foto = null;
            // Reset so that a photo from an earlier call cannot change the layout of this one.
            foto_existe = false;
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {

                    // The image is re-encoded as lossless PNG bytes for iText. If the file cannot
                    // be decoded, the bitmap is null, the compress call throws, and the catch
                    // leaves the résumé without a photo.
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    foto = Image.getInstance(stream.toByteArray());
                    try {
                        // 72 by 96 points gives a fixed 1 by 1.33 inch portrait, whatever the
                        // source proportions.
                        foto.scaleAbsolute(72f, 96f);
                        foto.setAlignment(Image.RIGHT);
                        foto_existe = true;
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    // sem foto caso a imagem nao possa ser carregada
                }
            }
            // ***********FIM ADICIONA FOTO NO DOCUMENTO****************//

            // ***********ADICIONA NOME NO DOCUMENTO****************//
            String nome = (this.fl_titulo_curriculo) ? label_titulo_cv : candidato.getNome();
            Paragraph p = new Paragraph();
            p.add(new Phrase("" + nome, fontTitulo));
            p.setSpacingAfter(getPecentual(3));
            p.setLeading(20);
            // The name is trimmed here, but not when it is used as the main heading.
            if (this.fl_titulo_curriculo) p.add(new Phrase("\n" + candidato.getNome().trim(), fontBold));
            // ************FIM ADICIONA NOME NO DOCUMENTO*********************//
            // ************ADICIONA DADOS NO DOCUMENTO*********************//
            p.setAlignment(Paragraph.ALIGN_LEFT);
            p.setIndentationLeft(3);
            // Holds the personal and contact block beneath the name. setFont makes fontText the
            // font for the plain strings added through p2.add.
            Paragraph p2 = new Paragraph();

            p2.setFont(fontText);
            p2.setLeading(ESPACO_ENTRE_LINHAS);
            p2.setSpacingBefore(ESPACO_BEFORE_P);
            p2.setSpacingAfter(ESPACO_AFTER_P);
            p2.setIndentationLeft(3);

            // Formats the birth date according to como_exibir_dt_nascimento. label_anos is passed
            // in for the age wording.
            String data_nacimento_formatado = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);
            // Nationality, birth date, marital status and children form one comma-separated line.
            // The address follows on the next line via dados_pessoais.
            String dados_usuario = Utils.implodeJava(", ", new String[]{candidato.getNacionalidade(), data_nacimento_formatado, candidato.getEstado_civil(), candidato.getFilhos()});
            String endereco = Utils.getFormatEndereco(candidato).trim();
            String telefones = Utils.nullStr(candidato.getTelefones()).equals("") ? "" : label_telefone + ": " + candidato.getTelefones();
            String celular = Utils.nullStr(candidato.getCelular()).equals("") ? "" : label_celular + ": " + candidato.getCelular();
            String email = Utils.nullStr(candidato.getEmail()).trim().equals("") ? "" : candidato.getEmail();
            String site = Utils.implodeJava(": ", new String[]{candidato.getSiteTipo(),candidato.getWebsite()});
            String linkedin = Utils.nullStr(candidato.getLinkedin()).trim().equals("") ? "" : context.getString(R.string.label_linkedin) +  ": "+Utils.validaLinkedin(context,Utils.nullStr(candidato.getLinkedin()));
            String localNacimento = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(),candidato.getLocalNascimentoUF()});
            localNacimento = Utils.nullStr(localNacimento).trim().equals("") ? "" : context.getString(R.string.usuario_label_local_nascimento) + ": " + localNacimento;
            String cnh = Utils.nullStr(candidato.getCnh()).equals("") ? "" : context.getString(R.string.cnh_label) + ": " + candidato.getCnh();
            // Adds the disability line only when the flag equals "SIM" ignoring case, showing the
            // stored CID after the "PCD" prefix.
            String portadorDeficiencia = !Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM") ? "" : "PCD: " + candidato.getPortadorDeficienciaCid();
            String dados_pessoais = Utils.implodeJava("\n", new String[]{dados_usuario, endereco});
            String dados_complementares = Utils.implodeJava("\n", new String[]{site,linkedin,localNacimento,cnh,portadorDeficiencia});
            // The parts are added in a fixed order: personal data, phone links, e-mail link, then
            // the complementary lines. Each later part is preceded by a newline.
            if (!dados_pessoais.isEmpty()) p2.add(dados_pessoais);
            // The root object only gathers the phone and mobile links. gerarLinks then writes them
            // into p2, separated by " | ".
            ObContatoLink obContatoLink = new ObContatoLink(null, null, false);
            obContatoLink.addContatoLinks(new ObContatoLink("tel", telefones, true));
            // A mobile flagged "S" becomes a WhatsApp link. Any other value keeps it as a plain
            // telephone link.
            String tipo_contato = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
            obContatoLink.addContatoLinks(new ObContatoLink(tipo_contato, celular, true));
            if (obContatoLink.getContatoLinks().size() > 0) p2.add("\n");
            obContatoLink.gerarLinks(" | ", p2);

            // Tests the raw e-mail rather than the trimmed email variable, so an address made only
            // of spaces still produces a label and a link.
            if (!Utils.nullStr(candidato.getEmail()).equals("")) {
                p2.add("\n");
                p2.add(label_email + ": ");
                p2.add(Utils.addLink(candidato.getEmail(), "email", true));
            }
            if (!dados_complementares.isEmpty()) {
                p2.add("\n");
                p2.add(dados_complementares);

            }

            /**********TABLE******************/
            PdfPTable table;
            // The left cell stacks the name paragraph and the data paragraph. It is centred
            // vertically, so with a photo the text lines up against the picture's height.
            PdfPCell cellSuperior = new PdfPCell();
            cellSuperior.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            cellSuperior.setBorder(Rectangle.NO_BORDER);
            cellSuperior.addElement(p);
            cellSuperior.addElement(p2);
            // Cria um coluna para alocar a imagem
            PdfPCell cellImagem = null;
            // The photo cell exists only when the image was loaded and scaled. Without a photo,
            // the text cell keeps its default padding.
            if (foto_existe) {
                cellImagem = new PdfPCell();
                cellImagem.setUseAscender(true);
                cellImagem.setVerticalAlignment(PdfPCell.ALIGN_TOP);
                cellImagem.addElement(foto);
                cellImagem.setBorder(Rectangle.NO_BORDER);
                // acresenta um padding caso a margem sejá muito grande
                double porcentoMargens = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
                // Wider combined left and right margins give the text cell more left padding. For
                // example, 3 + 3 = 6 is at least 5.5, giving 22, while 2.5 + 2.5 = 5 falls through
                // to 16.
                if(porcentoMargens>=7) cellSuperior.setPaddingLeft(24);
                else if(porcentoMargens>=5.5) cellSuperior.setPaddingLeft(22);
                else cellSuperior.setPaddingLeft(16);
            }

            // Cria uma tabela de 2 colunas
            if (foto_existe) {
                // Two columns are used only with a photo. The photo cell is added second, so it
                // sits on the right, matching Image.RIGHT.
                table = new PdfPTable(2);
                table.setWidthPercentage(100);
                //Define o tamanho de cada coluna
                try {
                    // The relative widths 5 to 1 give the text about 83% of the row and the photo
                    // about 17%.
                    table.setWidths(new float[]{5.0f, 1});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table.addCell(cellSuperior);
                table.addCell(cellImagem);
                table.setSpacingAfter( 1);
            } else {
                // Cria uma tabela de 1 coluna
                table = new PdfPTable(1);
                table.setWidthPercentage(100);
                //Define o tamanho de cada coluna
                try {
                    table.setWidths(new float[]{5.0f, 3});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table.addCell(cellSuperior);
                table.setSpacingAfter(1);
            }


            // The header table is added before any topic, so it always opens the first page.
            document.add(table);

			/***************************ADD Informações *******************/

            for (TopicoUsuario topicoUsuario : TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(candidato))) {
                // Topics come from the DAO filtered to the candidate's active ones and are
                // rendered in the order returned. Ids outside 2 to 11 are skipped silently.
                switch (topicoUsuario.getIdTopico()) {
                    case 2:
                        // Every case repeats this check. For example, with id_topico_quebra_linha
                        // 5, the work-experience section alone begins on a fresh page.
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoObjetivo(document, topicoUsuario);
                        break;
                    case 3:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoResumoQualificacoes(document, topicoUsuario);
                        break;
                    case 4:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoFormacaoEducacional(document, topicoUsuario);
                        break;
                    case 5:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoExperienciaProfissional(document, topicoUsuario);
                        break;
                    case 6:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoCursoExtraCurriculares(document, topicoUsuario, label_instituicao);
                        break;
                    case 7:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoQualificacoes(document, topicoUsuario);
                        break;
                    case 8:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoIdiomas(document, topicoUsuario);
                        break;
                    case 9:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoApresentacao(document, topicoUsuario);
                        break;
                    case 10:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoReferencias(document, topicoUsuario);
                        break;
                    case 11:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        getTopicoInformacoesAdicionais(document, topicoUsuario);
                        break;
                }
            }

            // The signature block goes after all topics. It shows the place-and-date text, then
            // the candidate's name, both right-aligned in fontText and separated by blank
            // paragraphs.
            if (isAssinatura) {
                document.add(new Paragraph("\n\n\n"));
                Paragraph ageObenaAssinaturaP = new Paragraph();
                ageObenaAssinaturaP.setAlignment(Paragraph.ALIGN_RIGHT);
                ageObenaAssinaturaP.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                ageObenaAssinaturaP.setIndentationLeft(3);
                ageObenaAssinaturaP.setLeading(ESPACO_ENTRE_LINHAS);
                ageObenaAssinaturaP.setSpacingBefore(ESPACO_BEFORE_P);
                ageObenaAssinaturaP.setSpacingAfter(ESPACO_AFTER_P);
                document.add(ageObenaAssinaturaP);
                document.add(new Paragraph("\n"));
                ageObenaAssinaturaP = new Paragraph();
                ageObenaAssinaturaP.setAlignment(Paragraph.ALIGN_RIGHT);
                ageObenaAssinaturaP.add(new Phrase(candidato.getNome(), fontText));
                ageObenaAssinaturaP.setIndentationLeft(3);
                ageObenaAssinaturaP.setLeading(ESPACO_ENTRE_LINHAS);
                ageObenaAssinaturaP.setSpacingBefore(ESPACO_BEFORE_P);
                ageObenaAssinaturaP.setSpacingAfter(ESPACO_AFTER_P);
                document.add(ageObenaAssinaturaP);
            }

        } catch (Exception e) {
            // Any checked or unchecked failure is wrapped, so callers see only RuntimeException.
            // The finally block still runs afterwards.
            throw new RuntimeException(e);
        } finally {
            // 5. Close document
            document.close();
        }

    }

    /**
     * Writes nothing, not even the heading, when the objective is null or blank. Otherwise the
     * objective becomes a single bullet.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            // Built as a numbered list and then switched to unnumbered with a bullet symbol. The
            // 15 is the symbol indent; the same pattern is used in every list section.
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("•");
            Paragraph p = new Paragraph();
            p.setFont(fontText);
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.add(new Phrase(candidato.getObjetivo()));
            list.add(new ListItem(p));
            document.add(setIdentarList(list));
        }
    }

    /**
     * Adds the heading and one plain paragraph when the summary text is not blank. This section
     * has no bullets.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!candidato.getResumoQualificacao().trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.add(new Phrase(candidato.getResumoQualificacao(), fontText));
            // The indent of 3 matches the header paragraphs, so plain-text sections line up with
            // them.
            p.setIndentationLeft(3);
            document.add(p);
        }
    }

    /**
     * Loads the education records each time it is called and writes nothing when the list is
     * empty. Each record becomes one bullet: a bold heading line, then institution and
     * description.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<Educacional> educacionals = candidato.getInfoEducacionals(context);
        if (educacionals.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("•"));
            for (Educacional educacional : educacionals) {
                // The status is appended only for courses not equal to "Concluído", together with
                // the current period. Finished courses show no status.
                String status_curso = (!educacional.getCursoStatus().equals("Concluído")) ? " - " + Utils.implodeJava(", ", new String[]{educacional.getCursoStatus(), educacional.getPeriodoCursando()}) : "";
                String dt_inicio_fim = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(), educacional.getDtFim()});
                // Dates are wrapped in parentheses only when the joined text is not blank, so a
                // record without dates gets no empty "()".
                dt_inicio_fim = !dt_inicio_fim.trim().equals("") ? " (" + dt_inicio_fim + ")" : dt_inicio_fim;
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                String local = Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});
                // The heading joins degree, course and place with commas, then the dates and
                // status. For example: "Bacharelado, Engenharia, Recife - PE (2015 - 2019) -
                // Cursando, 5º período".
                p.add(new Phrase(Utils.implodeJava(" ", new String[]{Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso(), local}), dt_inicio_fim}) + status_curso, fontBold));
                String inst_desc = Utils.implodeJava("\n", new String[]{educacional.getInstituicao(), educacional.getDescricaoCurso()});
                // Added as a plain string, so it takes the paragraph's fontText rather than the
                // bold heading font.
                if (!inst_desc.equals("")) p.add("\n" + inst_desc);
                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Each job becomes one bullet holding a bold company line, the role, the activities paragraph
     * and an optional nested list of highlights.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<ExperienciaProfissional> experiencias = candidato.getExperienciaProfissionals(context);
        if (experiencias.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("•");
            for (ExperienciaProfissional experiencia : experiencias) {
                String dt_formt = experiencia.getDtFimOrEmpregoAtual(context);
                String dt = Utils.implodeJava(" - ", new String[]{experiencia.getDt_inicio(), dt_formt});
                String lotalidade = Utils.implodeJava(" - ", new String[]{experiencia.getCidade(), experiencia.getUf()});
                String segmento_empresa = Utils.nullStr(experiencia.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento) + " " + experiencia.getSegmentoEmpresa().trim();
                String empresa = Utils.implodeJava(", ", new String[]{experiencia.getEmpresa(), segmento_empresa, lotalidade});
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                // The date range is always shown in parentheses after the company, segment and
                // location, even when it is empty.
                p.add(new Phrase(empresa + " (" + dt + ")", fontBold));
                if (!Utils.nullStr(experiencia.getCargo()).equals(""))
                    p.add("\n" + experiencia.getCargo());
                if (!Utils.nullStr(experiencia.getAtividades()).equals("")) {
                    // The activities are a nested Paragraph with its own spacing, so they start on
                    // their own line below the role.
                    Paragraph attv = new Paragraph(experiencia.getAtividades(), fontText);
                    attv.setLeading(ESPACO_ENTRE_LINHAS);
                    attv.setSpacingBefore(ESPACO_BEFORE_P);
                    attv.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(attv);

                }
                /****
                 * DESTAQUES
                 ***/
                java.util.List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experiencia);
                // Highlights are queried per job through ExperienciaProfissionalDestaqueDAO. They
                // form a second bullet list, indented a further 15, inside the job's paragraph.
                if (experienciaProfissionalDestaqueList.size() > 0) {
                    List listDestaque = new List(true, 15);
                    listDestaque.setNumbered(false);
                    listDestaque.setListSymbol("•");
                    listDestaque.setIndentationLeft(15);
                    for (ExperienciaProfissionalDestaque destaque : experienciaProfissionalDestaqueList) {
                        Paragraph d = new Paragraph(destaque.getDestaque(), fontText);
                        d.setLeading(ESPACO_ENTRE_LINHAS);
                        d.setSpacingBefore(ESPACO_BEFORE_P);
                        d.setSpacingAfter(ESPACO_AFTER_P);
                        listDestaque.add(new ListItem(d));
                    }
                    p.add(listDestaque);

                }
                ListItem item = new ListItem(p);
                // The gap after each job scales with the spacing percentage: 6 at 100%, 7.2 at
                // 120%.
                item.setSpacingAfter(getPecentual(6));
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Each course becomes a bullet with a bold heading line, then institution, certificate URL and
     * description on the following lines. The tipo_instituicao argument is the label printed
     * before the institution.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario, String tipo_instituicao) throws DocumentException {
        java.util.List<CursoExtraCurricular> cursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if (cursoExtraCurriculars.size() > 0) {
            List extraCurriculares = new List(true, 15);
            extraCurriculares.setNumbered(false);
            extraCurriculares.setListSymbol("•");
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            for (CursoExtraCurricular vaga : cursoExtraCurriculars) {
                Paragraph ec = new Paragraph();
                ec.setLeading(ESPACO_ENTRE_LINHAS);
                ec.setSpacingBefore(ESPACO_BEFORE_P);
                ec.setSpacingAfter(ESPACO_AFTER_P);
                ec.setFont(fontText);
                // Here the status is shown only when the course equals "Concluído". The education
                // section does the reverse.
                String status = (vaga.getCursoStatus().equals("Concluído")) ? " (" + vaga.getCursoStatus() + ")" : "";
                String carga_horaria = (Utils.nullStr(vaga.getCargaHoraria()).equals("")) ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + vaga.getCargaHoraria();
                String dt = Utils.implodeJava(" - ", new String[]{vaga.getDt_inicio(), vaga.getDt_fim()});
                dt = dt.equals("") ? "" : " (" + dt + ")";
                // The course name keeps its parenthesised dates. Status and workload are joined to
                // it with " - ".
                ec.add(new Phrase(Utils.implodeJava(" - ", new String[]{vaga.getCurso() + dt, status, carga_horaria}), fontBold));
                // The institution line is written as the given label, a colon and the name, and
                // only when an institution is stored.
                String instituicao = (Utils.nullStr(vaga.getInstituicao()).equals("")) ? "" : tipo_instituicao + ": " + vaga.getInstituicao();
                String url = (Utils.nullStr(vaga.getUrlCertificado()).equals("")) ? "" : context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + vaga.getUrlCertificado();
                String descricao = Utils.implodeJava("\n", new String[]{instituicao, url, vaga.getDescricao()});
                if (!descricao.equals("")) ec.add("\n" + descricao);
                extraCurriculares.add(new ListItem(ec));
            }
            document.add(setIdentarList(extraCurriculares));
        }
    }

    /**
     * Each qualification is one bullet: an optional bold activity name followed by its
     * description.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("•");
            for (QualificacaoProfissional qualificacoesProP : qualificacaoProfissionals) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                String atividade = Utils.nullStr(qualificacoesProP.getAtividade());
                // When there is no activity, an empty bold phrase is added, so the description
                // starts the line.
                p.add(new Phrase(((!atividade.equals("")) ? qualificacoesProP.getAtividade() + ": " : ""), fontBold));
                p.add(new Phrase(qualificacoesProP.getDescricao() + "\n", fontText));
                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Each language is one bullet: the bold name, then level and institution.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<Idioma> idiomas = candidato.getIdiomas(context);
        if (idiomas.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            // The symbol indent is 12 here, not the 15 used by the other lists.
            List list = new List(true, 12);
            list.setNumbered(false);
            list.setListSymbol("•");
            for (Idioma idioma : idiomas) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
                p.add(new Phrase(Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(), Utils.nullStr(idioma.getInstituicao())}), fontText));
                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.add(new Phrase(candidato.getApresentacaoAtual(), fontText));
            p.setIndentationLeft(3);
            document.add(p);
        }
    }

    /**
     * Each reference is one bullet: a bold line with name, optional role and company, then a line
     * of clickable contact links.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<Referencia> referencias = candidato.getReferencias(context);
        if (referencias.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("•"));
            for (Referencia referencia : referencias) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                // Line spacing is one point above the shared value, which adds a little air
                // between the name line and the contact line.
                p.setLeading(ESPACO_ENTRE_LINHAS + 1);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                String cargo = (!Utils.nullStr(referencia.getCargo()).equals("")) ? " (" + referencia.getCargo() + ")" : "";
                p.add(new Phrase(Utils.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()}), fontBold));
                // Used only to decide whether the contact links need a newline before them. The
                // links themselves are built from the list below.
                String contato1 = Utils.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone(), referencia.getCelular()});
                if (!contato1.equals("")) p.add("\n");
                // A local holder for link type, text and underline. It keeps the order of the
                // links fixed: telephone, mobile, then e-mail.
                class ObContato {
                    public String tipo;
                    public String valor;
                    public boolean showUnderline;

                    public ObContato(String tipo, String valor, boolean showUnderline) {
                        this.tipo = tipo;
                        this.valor = valor;
                        this.showUnderline = showUnderline;
                    }
                }
                java.util.List<ObContato> obContatos = new ArrayList<>();
                if (!Utils.nullStr(referencia.getTelefone()).equals(""))
                    obContatos.add(new ObContato("tel", referencia.getTelefone(), true));
                if (!Utils.nullStr(referencia.getCelular()).equals(""))
                    obContatos.add(new ObContato("tel", referencia.getCelular(), true));
                if (!Utils.nullStr(referencia.getEmail()).equals(""))
                    obContatos.add(new ObContato("email", referencia.getEmail(), true));
                // The counter puts " | " between links but not before the first one.
                int i = 0;
                for (ObContato obContato : obContatos) {
                    if (i > 0) p.add(" | ");
                    p.add(Utils.addLink(obContato.valor, obContato.tipo, obContato.showUnderline));
                    i++;
                }
                ListItem listItem = new ListItem(p);
                // A fixed 4-point gap after each reference, not scaled by the spacing percentage.
                listItem.setSpacingAfter(4);
                list.add(listItem);
            }
            document.add(setIdentarList(list));
        }

    }

    /**
     * Each additional-information entry becomes one bullet containing only its description.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        java.util.List<InformacaoAdicional> informacoesAdicionals = candidato.getInformacaoAdicionals(context);
        if (informacoesAdicionals.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));
            List list = new List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("•");
            for (InformacaoAdicional informacoesAdicionals_obj : informacoesAdicionals) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(informacoesAdicionals_obj.getDescricao() + "\n", fontText));
                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));
        }
    }

    /*
     *
     * COMPONENTE TITULO COM BORDA EM VOLTA
     *
     */

    boolean caixaAltaTopico = false;

    /**
     * Returns a full-width single-cell table used as a section heading: centred text in
     * fontTopicos inside a thin box in the document colour. The caller adds it directly to the
     * document.
     */
    private PdfPTable getSubtitle(String titulo) {
        // The uppercase conversion uses the device's default locale.
        titulo = caixaAltaTopico ? titulo.toUpperCase() : titulo;
        Paragraph paragraph = new Paragraph(new Phrase(titulo, fontTopicos));
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.BOX);
        // The bottom padding scales with the spacing percentage, so the text stays visually
        // centred in the box as the line spacing changes.
        cell.setPaddingBottom(getPecentual(4.5f));
        cell.setBorderWidth(0.1f);
        cell.setBorderColor(baseColor);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);
        // The gap above each heading is what separates one section from the previous one.
        table.setSpacingBefore(ESPACO_BEFORE_TOPIC);
        return table;
    }


    /**
     * Wraps a list in a paragraph indented 15 points, which shifts all bullets, including nested
     * ones, away from the left margin.
     */
    private Paragraph setIdentarList(List list) {
        Paragraph paragraphAux = new Paragraph();
        paragraphAux.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphAux.setSpacingAfter(ESPACO_AFTER_P);
        paragraphAux.add(list);
        paragraphAux.setIndentationLeft(15);
        return paragraphAux;
    }

    /**
     * Scales a base spacing value by porcentual_espaco_entre_linha. For example, valor 16 at 80%
     * gives 16 * 80 / 100 = 12.8.
     */
    public float getPecentual(float valor) {
        return (valor * porcentual_espaco_entre_linha) / 100f;
    }

}
