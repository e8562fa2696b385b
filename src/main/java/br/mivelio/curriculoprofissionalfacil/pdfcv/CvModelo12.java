/*
 * Builds a one-column A4 résumé PDF for one Candidato with iText and writes it to the app's
 * external files directory. The constructor fixes the fonts and the line-spacing values.
 * criarCurriculo then reads the margin preferences, loads the labels, registers the footer and
 * watermark page events, and draws a header table with the name, personal data, contact links and
 * an optional photo. After the header it walks the candidate's active topics in the order the DAO
 * returns them and calls one getTopico method per topic id. Every topic method reads the fonts,
 * the spacing fields and the labels stored on the instance, so they depend on the constructor and
 * on criarCurriculo having filled those fields first.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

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
import java.util.List;

/**
 * Each instance is bound to one candidate and one set of style choices. The label fields are
 * filled inside criarCurriculo, so a topic method called on its own before it sees the
 * empty-string defaults.
 */
public class CvModelo12 {

    /**
     * The four fonts are built once in the constructor from the same family and colour and differ
     * only in size and style. Title is the base size plus 11, topics plus 2, and bold and text use
     * the base size.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTopicos;
    /**
     * The font family name passed to FontFactory for every font, and also handed to MyFooter when
     * the footer is registered.
     */
    String font; // fonte do arquivo
    /**
     * Base point size. For example, 10 gives a 21pt title, a 12pt topic heading and 10pt bold and
     * body text.
     */
    int tamanho_font;
    /**
     * fl_foto is the caller's request for a photo. fl_foto_sem_err is set only when the photo was
     * really decoded and turned into an Image, and it alone decides whether the header gets a
     * second column.
     */
    boolean fl_foto;
    boolean fl_foto_sem_err;
    /**
     * The colour is shared by all four fonts and by the bottom rule under each topic heading.
     */
    BaseColor baseColor;
    Candidato candidato;
    Context context;
    CandidatoDAO candidatoDAO;
    /**
     * When true, the big title shows label_titulo_cv instead of the candidate's name, and the name
     * moves to the first line of the personal-data paragraph in the topic font.
     */
    boolean fl_titulo_curriculo = false; // imprimir ou nao  o nome em um titulo do curriculo
    boolean fl_autorizacao_europeu = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * 1 or 2 selects a watermark page event in criarCurriculo. Any other value adds none.
     */
    int tipoWaterMark;
    /**
     * Passed unchanged to Utils.getCampoDataNascimento to choose how the birth date part of the
     * personal line is built.
     */
    int como_exibir_dt_nascimento;

    /**
     * Id of the topic that must start on a new page. The default 0 matches no case in the topic
     * switch, so no page break is forced.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Scale factor in percent for every spacing value routed through getPecentual. 100 keeps the
     * base values.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;

    private float PAGRAGRO_MARGIN = 15.0f;
    /**
     * Field initialisers run before the constructor body while the percentage still holds 100, so
     * these start at 16, 1.5 and 1.0. The constructor then assigns them again with the caller's
     * percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16.0f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1.0f);
    /**
     * Unlike the other spacing fields, this one comes straight from Configuracao and is not scaled
     * by the percentage. It becomes the top padding of every topic heading.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;

    ConfigGeneratorPreference configGeneratorPreference;

    //-- labels
    String label_anos = "";   //anos
    /**
     * All label fields are overwritten in criarCurriculo from DicionarioDadosDAO before any text
     * that uses them is built.
     */
    String label_telefone = "";   //telefones
    String label_celular = "";   //celular
    String label_email = "";   //email
    String label_emprego_atual = "";   //Atual
    String label_instituicao = "";   //Instituicao
    String label_periodo = "";   //Periodo
    String label_titulo_cv = "";   // label para o titulo do curriculo
    String label_cnh = "";   // label para cnh
    //-- labels

    public CvModelo12(Context context,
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
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;

        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // espacamentos recalculados com o percentual informado
        ESPACO_ENTRE_LINHAS = getPecentual(16.0f);
        // These assignments must come after porcentual_espaco_entre_linha is stored above, or they
        // would keep the 100% values. For example, 120% gives line spacing 16*120/100 = 19.2 and
        // spacing after 1.8.
        ESPACO_BEFORE_P = getPecentual(1.0f);
        ESPACO_AFTER_P = getPecentual(1.5f);


        /*
        parametros para fontes em iTextPDF
        tamanho
        Font.NORMAL
        Font.BOLD
        Font.UNDERLINE
        Font.UNDERLINE | Font.ITALIC
         */
        int fontStyle = Font.BOLD;
        int fontStyleText = Font.NORMAL;

        // Italic changes the style of all four fonts: body text becomes ITALIC, and title, bold
        // and topics become BOLDITALIC.
        if (isFontItalic) {
            fontStyleText = Font.ITALIC;
            fontStyle = Font.BOLDITALIC;
        }

        fontTitulo = FontFactory.getFont(font, tamanho_font + 11 ,    fontStyle, baseColor);
        fontBold =   FontFactory.getFont(font, tamanho_font,          fontStyle, baseColor);
        fontText =   FontFactory.getFont(font, tamanho_font,          fontStyleText, baseColor);
        fontTopicos = FontFactory.getFont(font, tamanho_font + 2,      fontStyle, baseColor);
        // The preference object is read later for the page margins and for the header padding when
        // a photo is present.
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the PDF under the app's external files directory, in Configuracao.DIR_CURRICULO,
     * named from getNome_cv_file(). Failures are reported and rethrown.
     */
    public void criarCurriculo(){
        // The four page margins come from user preferences and are converted by
        // getMarginToCentimentro before being given to the iText Document in left, right, top,
        // bottom order.
        float E = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float D = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float T = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float B = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, E, D, T, B);
        try {
            // The output folder is Configuracao.DIR_CURRICULO under the app-specific external
            // files directory.
            String cv_path = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File dir = new File(cv_path);
            if (!dir.exists()) {
                // If mkdirs fails, the failure is only reported through ServidorFuncService when
                // the device is online. Execution continues, and opening the FileOutputStream in
                // the missing folder then throws and lands in the catch below.
                final boolean isMakeDir = dir.mkdirs();
                if (!isMakeDir) {
                    if (Utils.isOnline(context)) {
                        Intent intentServicoFunc1 = new Intent(context, ServidorFuncService.class);
                        intentServicoFunc1.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intentServicoFunc1.putExtra("mensagem", "CV: gratis Curriculo1:  não foi possivel criar o diretorio: " + cv_path + " -  tentar pelo dir downloads");
                        context.startService(intentServicoFunc1);
                    }
                }
            }

            // The file name comes from the candidate's getNome_cv_file() passed through
            // Utils.trataNomeFile. A second run for the same candidate writes to the same path.
            File file = new File(dir, Utils.trataNomeFile(candidato.getNome_cv_file()));
            // The writer must be attached before document.open() so that the page events
            // registered below apply from the first page.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(file));
            DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);


            // Each label is looked up by a fixed numeric id together with its matching string
            // resource. The contact and topic text below uses these fields, so this block has to
            // run first.
            label_anos = dicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = dicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = dicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = dicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_instituicao = dicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = dicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = dicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = dicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = dicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            //Ativando legenda de autorizacao no rodapé para pessoas Europeu.
            if (fl_autorizacao_europeu) {
                // Id 16 holds the authorisation text printed by the MyFooter page event on each
                // page.
                String valueLabel = dicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                pdfWriter.setPageEvent(new MyFooter(valueLabel, font));
            }
            //gerar watermark
            if (!Configuracao.isModeloAtivo12) {
                // Type 1 uses the footer demo string with TIPO_RED and type 2 uses the centre demo
                // string with TIPO_CINZA.
                if (tipoWaterMark == 1) {
                    pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }
            // A type 2 watermark is registered whatever isModeloAtivo12 says, while type 1 is added
            // only when isModeloAtivo12 is false.
            if (tipoWaterMark == 2){
                pdfWriter.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }
            //gerar watermark
            document.open();
            //---ImageICOn
            Image image = null;
            // The flag is reset on each call, so a photo decoded in an earlier run on the same
            // instance does not leak into this one.
            fl_foto_sem_err = false;
            // A null or empty path means no photo.
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")){
                try {
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file. The
                    // compress call then throws, the catch clears the flag, and the header falls
                    // back to one column with no error reported.
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as lossless PNG in memory so that iText can build
                    // an Image from bytes whatever the source format was.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                    image = Image.getInstance(stream.toByteArray());
                    // Fixed 72 by 96 point box, i.e. one inch wide at PDF's 72 points per inch and
                    // in a 3:4 portrait ratio, regardless of the source aspect.
                    image.scaleAbsolute(72f, 96f);
                    image.setAlignment(Image.RIGHT);
                    fl_foto_sem_err = true;
                }catch (Exception e){
                    fl_foto_sem_err = false;
                }
            }
            //---ImageICOn
            //Titulo CV
            String proprietario = candidato.getNome();
            if (fl_titulo_curriculo){
                proprietario = label_titulo_cv;
            }
            Paragraph p_titulo = new Paragraph();
            p_titulo.add(new Phrase(proprietario, fontTitulo));
            p_titulo.setSpacingAfter(3.0f);
            p_titulo.setIndentationLeft(3.0f);
            // The title uses a fixed 25pt leading that is not scaled by the spacing percentage,
            // unlike the paragraphs below.
            p_titulo.setLeading(25);
            p_titulo.setAlignment(Paragraph.ALIGN_LEFT);

            Paragraph interNomeCandidato = new Paragraph();
            interNomeCandidato.setFont(fontText);
            interNomeCandidato.setIndentationLeft(3.0f);
            interNomeCandidato.setLeading(ESPACO_ENTRE_LINHAS);
            interNomeCandidato.setSpacingBefore(ESPACO_BEFORE_P);
            interNomeCandidato.setSpacingAfter(ESPACO_AFTER_P);

            if (fl_titulo_curriculo){
                // With the title replaced by the résumé label, the name is printed here in the
                // topic font and followed by a line break before the personal data.
                interNomeCandidato.add(new Chunk(Utils.nullStr(candidato.getNome()).trim(), fontTopicos));
                interNomeCandidato.add("\n");
            }

            // Dados Pessoal
            String pessoal = "";
            String txt_info1 = "";
            String txt_info2 = "";
            String txt_info3 = "";
            String txt_info4 = "";
            String txt_info5 = "";
            String txt_info6 = "";
            String txt_info7 = "";
            // txt_info1 is first used for the nationality, civil status, birth date and children
            // line. It is then reused for the phone label once pessoal has been built from it.
            String txt_info8 = "";

            // localNascimento
            String localNascimento = Utils.implodeJava(
                    " - ",
                    new String[]{
                            candidato.getLocal_nascimento(),
                            candidato.getLocalNascimentoUF()}
            );

            String cnhTexto = "";
            // The CNH line is built only when the value is non-empty after null-normalising, e.g.
            // "<label_cnh>: AB".
            if (!Utils.nullStr(candidato.getCnh()).equals("")) {
                cnhTexto = label_cnh + ": " + candidato.getCnh();
            }

            String localNascimentoTxt = "";
            // The birth place line is added only when the joined text is non-blank after trimming,
            // prefixed by its string resource label.
            if (!Utils.nullStr(localNascimento).trim().equals("")) {
                localNascimentoTxt = context.getString(R.string.usuario_label_local_nascimento) + ": " + localNascimento;
            }

            String campoDataNascimento = Utils.getCampoDataNascimento(
                    candidato, como_exibir_dt_nascimento, context, label_anos
            );
            txt_info1 = Utils.implodeJava(", ", new String[]{Utils.nullStr(candidato.getNacionalidade()).trim(), Utils.nullStr(candidato.getEstado_civil()).trim(), campoDataNascimento, candidato.getFilhos()});
            // pessoal is the personal line and the formatted address, joined by a newline, and is
            // the first text added to the info paragraph.
            pessoal = Utils.implodeJava("\n", new String[]{txt_info1, Utils.getFormatEndereco(candidato).trim()});

            if (Utils.nullStr(candidato.getTelefones()).equals("")) {
                txt_info1 = "";
            } else {
                // The phone label is used only when a phone value exists. Otherwise txt_info1 is
                // cleared, so the personal text it held before is not printed twice.
                txt_info1 = label_telefone + ": " + candidato.getTelefones();
            }

            if (Utils.nullStr(candidato.getCelular()).equals("")) {
                txt_info2 = "";
            } else {
                txt_info2 = label_celular + ": " + candidato.getCelular();
            }

            Utils.implodeJava(" | ", new String[]{txt_info1, txt_info2});

            if (Utils.nullStr(candidato.getEmail()).trim().equals("")) {
                txt_info3 = "";
            } else {
                txt_info3 = label_email + ": " + candidato.getEmail();
            }

            // The website line pairs the site type and the address with ": ".
            txt_info4 = Utils.implodeJava(": ", new String[]{candidato.getSiteTipo(), candidato.getWebsite()});  //site pessoal

            if (Utils.nullStr(candidato.getLinkedin()).trim().equals("")) {
                txt_info5 = "";
            } else {
                // The LinkedIn value is run through Utils.validaLinkedin before being labelled.
                txt_info5 = context.getString(R.string.label_linkedin) + ": " + Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin())); // linkedin
            }

            txt_info6 = localNascimentoTxt;
            txt_info7 = cnhTexto;

            // A null flag counts as empty. Only an exact "SIM" after uppercasing adds the PCD
            // line.
            if (Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) {
                // The PCD line takes the CID text as is, so it is printed even when that value is
                // empty.
                txt_info8 = "PCD: " + candidato.getPortadorDeficienciaCid();
            }

            interNomeCandidato.add(pessoal);
            if (pessoal.isEmpty()){
                interNomeCandidato.add("\n");
                interNomeCandidato.add(pessoal);
            }

            ObContatoLink obContatoLink = new ObContatoLink(null, null, false);
            String tipoTelefone = "tel";
            // Only the exact value "S" turns the cell-phone link into the "whats" type. Any other
            // value keeps the plain "tel" type.
            if (candidato.getCelularIsWhatsapp().equals("S")){
                tipoTelefone = "whats";
            }
            // Both phone entries are handed to the container with their already-labelled text.
            // gerarLinks then writes them into the paragraph separated by " | ".
            obContatoLink.addContatoLinks(new ObContatoLink("tel", txt_info1, true));
            obContatoLink.addContatoLinks(new ObContatoLink(tipoTelefone, txt_info2, true));
            // A line break is placed before the contact links when the container holds any
            // entries, separating them from the personal block.
            if (obContatoLink.getContatoLinks().size() > 0){
                interNomeCandidato.add("\n");
            }
            obContatoLink.gerarLinks(" | ", interNomeCandidato);

            if (!txt_info3.isEmpty()){
                interNomeCandidato.add("\n");
                // The e-mail line is added as a link of type "email" through Utils.addLink rather
                // than as plain text.
                interNomeCandidato.add(Utils.addLink(txt_info3, "email", true));
            }

            // Website, LinkedIn, birth place, CNH and PCD lines are joined with newlines and
            // appended as one block after a line break, and only if the result is non-empty.
            String info_variavel = Utils.implodeJava("\n", new String[]{txt_info4, txt_info5, txt_info6, txt_info7, txt_info8});
            if (!info_variavel.isEmpty()){
                interNomeCandidato.add("\n");
                interNomeCandidato.add(info_variavel);
            }


            // The left header cell holds the title and the info paragraph stacked top-aligned,
            // with no border so the header reads as plain text.
            PdfPCell celula_dados = new PdfPCell();
            celula_dados.setVerticalAlignment(Element.ALIGN_TOP);
            celula_dados.setBorder(Rectangle.NO_BORDER);
            celula_dados.addElement(p_titulo);
            celula_dados.addElement(interNomeCandidato);

            PdfPCell cellIMG = null;
            if (fl_foto_sem_err){
                cellIMG = new PdfPCell();
                cellIMG.setUseAscender(true);
                cellIMG.setVerticalAlignment(Element.ALIGN_TOP);
                cellIMG.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellIMG.addElement(image);
                cellIMG.setBorder(Rectangle.NO_BORDER);

                // The raw left and right margin preferences are summed before conversion to decide
                // how far the text keeps from the photo column. For example, 3.5 + 3.5 = 7 gives
                // 24pt, 3 + 3 = 6 gives 22pt and 2 + 2 = 4 gives 16pt.
                double m = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
                if (m >= 7){
                    celula_dados.setPaddingRight(24);
                }else if(m >= 5.5){
                    celula_dados.setPaddingRight(22);
                }else{
                    celula_dados.setPaddingRight(16);
                }

            }

            //Inserir um Cubro
            PdfPTable table_header = null;
            if (fl_foto_sem_err){
                table_header = new PdfPTable(2);
                table_header.setWidthPercentage(100);
                try {
                    // With a photo the header splits 5:1, so the text takes five sixths of the
                    // content width and the photo one sixth.
                    table_header.setWidths(new float[] {5, 1});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table_header.addCell(celula_dados);
                table_header.addCell(cellIMG);
                // The gap after the header scales with the spacing percentage. At 100% it is 1pt.
                table_header.setSpacingAfter(getPecentual(1.0f));
            }else {
                table_header = new PdfPTable(1);
                table_header.setWidthPercentage(100);
                try {
                    table_header.setWidths(new float[] {5, 3});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table_header.addCell(celula_dados);
                table_header.setSpacingAfter(getPecentual(1.0f));
            }

            document.add(table_header);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only the topics the DAO query marks as active for this candidate are rendered, and
            // they are rendered in the order the list returns them.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where( TopicoUsuarioDAO.getWhereAtivo( this.candidato ) ); //listando os topicos ativos do usuario
            for (TopicoUsuario topicoUsuario : topicoUsuarios){
                // Every case first checks whether its id is the chosen page-break topic and starts
                // a new page before drawing it. Unknown ids fall to default and are skipped
                // without output.
                switch ( topicoUsuario.getIdTopico()){
                    case 9: // apresentacao
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoApresentacao(document, topicoUsuario);
                        break;
                    case 2: // objetivos
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoObjetivo(document, topicoUsuario);
                        break;
                    case 3: // resumo de qualificacoes
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoResumoQualificacoes(document, topicoUsuario);
                        break;
                    case 4: // formacao educacional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoFormacaoEducacional(document, topicoUsuario);
                        break;
                    case 7: // qualificacoes profissionais
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoQualificacoes(document, topicoUsuario);
                        break;
                    case 5: // experiencia profissional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoExperienciaProfissional(document, topicoUsuario);
                        break;
                    case 6: // cursos extra curriculares
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoCursoExtraCurriculares(document, topicoUsuario);
                        break;
                    case 11: // informacoes adicionais
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoInformacoesAdicionais(document, topicoUsuario);
                        break;
                    case 8: // idiomas
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoIdiomas(document, topicoUsuario);
                        break;
                    case 10: // referencias
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha){ document.newPage();  }
                        getTopicoReferencias(document, topicoUsuario);
                        break;
                    default: break;
                }
            }

            // assinatura: local/data e nome do candidato alinhados a direita
            if (isAssinatura){
                // Three blank lines separate the last topic from the signature block.
                document.add(new Paragraph("\n\n\n"));

                Paragraph lugar_data_assinatura = new Paragraph();
                lugar_data_assinatura.setAlignment(Paragraph.ALIGN_RIGHT);
                // The place and date text comes from the candidate record as stored and is aligned
                // to the right edge.
                lugar_data_assinatura.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                lugar_data_assinatura.setIndentationLeft(3.0f);
                lugar_data_assinatura.setLeading(ESPACO_ENTRE_LINHAS);
                lugar_data_assinatura.setSpacingBefore(ESPACO_BEFORE_P);
                lugar_data_assinatura.setSpacingAfter(ESPACO_AFTER_P);
                document.add(lugar_data_assinatura);

                document.add(new Paragraph("\n"));

                Paragraph paragraphAssCandidato = new Paragraph();
                paragraphAssCandidato.setAlignment(Paragraph.ALIGN_RIGHT);
                // The candidate's name under the place and date stands for the signature line,
                // also right-aligned.
                paragraphAssCandidato.add(new Phrase(candidato.getNome(), fontText));
                paragraphAssCandidato.setIndentationLeft(3.0f);
                paragraphAssCandidato.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphAssCandidato.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphAssCandidato.setSpacingAfter(ESPACO_AFTER_P);
                document.add(paragraphAssCandidato);

            }

        }catch (Exception e){
            // Every failure during generation ends here, is reported when online and is
            // rethrown to the caller.
            String txt1 = "arquivo: curriculo1:: " + Build.VERSION.SDK_INT + " - " + e.getMessage();
            String txt2 = "";
            try {
                // The stack trace of the caught exception may be empty. Indexing it would then
                // throw, so the line number part is attempted separately and dropped on failure.
                txt2 = " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            }catch (Exception errLinha){}
            String mensagem_erro = txt1 + txt2;
            boolean isOnline2 = Utils.isOnline(context);
            // The error text, with the SDK level and the exception message, is sent to
            // ServidorFuncService only when the device is online. Offline failures are not
            // reported.
            if (isOnline2){
                Intent intentServicoFunc1 = new Intent(context, ServidorFuncService.class);
                intentServicoFunc1.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                intentServicoFunc1.putExtra("mensagem", mensagem_erro);
                context.startService(intentServicoFunc1);
            }
            // The cause is wrapped in an unchecked exception so callers see the failure even
            // though the method declares no checked exceptions.
            throw new RuntimeException(e);
        } finally {
            // The document is closed on success and on failure alike, which flushes the written
            // content to the file.
            document.close();
        }
    }

    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // The topic is skipped entirely, heading included, when the objective is null or blank
        // after trimming.
        if (!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(Utils.nullStr(topicoUsuario.getTopicoNome()))); //<- Subtitulo topico
            Paragraph paragraph = new Paragraph();
            paragraph.setIndentationLeft(3.0f);
            paragraph.setFont(fontText);
            // A trailing line break is appended to the objective text, adding one empty line
            // inside the paragraph.
            paragraph.add(new Phrase(candidato.getObjetivo() + "\n"));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    // FUNCIONANM DADOS RESUMO
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // The heading and the justified summary paragraph are emitted only when the summary has
        // non-blank text.
        if (!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Paragraph.ALIGN_JUSTIFIED);
            paragraph.add(new Phrase(candidato.getResumoQualificacao(), fontText));
            paragraph.setIndentationLeft(3.0f);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }
    // FUNCIONANM DADOS RESUMO

    // FUNCIONANDO FORMACAO EDUCACIONAL(ensino superior)
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        String texto;
        String texto_periodo;
        String h = "";
        List<Educacional> educacionals = candidato.getInfoEducacionals(context) ;
        // An empty list produces no heading and no list, so an inactive-looking gap never appears.
        if (educacionals.size() > 0) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            // The List is created numbered, then switched to a bullet symbol. 15 is the symbol
            // indent used by most topic lists here.
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            for (Educacional educacional : educacionals) {
                texto = "";
                // Only courses not marked "Concluído" get a status suffix. For example, status
                // "Cursando" and period "3º semestre" append " - Cursando, 3º semestre".
                if (!educacional.getCursoStatus().equals("Conclu\u00eddo")){
                    texto = " - " + Utils.implodeJava(", ", new String[]{educacional.getCursoStatus(), educacional.getPeriodoCursando()});
                }

                h = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(), educacional.getDtFim()});

                texto_periodo = h;
                // The date range is wrapped in parentheses only when non-blank. For example, "2015
                // - 2019" becomes " (2015 - 2019)".
                if (!h.trim().equals(""))
                    texto_periodo = " (" + h + ")";

                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                Phrase text1;

                /*
                   INTERSERÇÃO DE LOCAL
                 */
                h = Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});
                // The bold heading joins degree, course and the city-state pair with ", ",
                // followed by the period and then any status suffix.
                h = Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso(), h});
                /*
                   fim
                 */
                text1  = new Phrase( h + texto_periodo + texto, fontBold);
                paragraph.add(text1);
                // Institution and course description go on the lines under the heading in the
                // paragraph's text font, and only if their joined text is non-empty.
                String p2 = Utils.implodeJava("\n", new String[]{educacional.getInstituicao(), educacional.getDescricaoCurso()});
                if (!p2.equals("")){
                    paragraph.add("\n" + p2);
                }

                ListItem item = new ListItem(paragraph);
                list.add(item);
            }
            // Every topic list is wrapped by setIdentarList so all lists share the same 15pt left
            // indent and spacing.
            document.add(setIdentarList(list));
        }
    }
    // FUNCIONANDO FORMACAO EDUCACIONAL

    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<QualificacaoProfissional> lista = candidato.getQualificacaoProfissionals(context) ;
        if (lista.size() > 0){
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (QualificacaoProfissional qualificacaoProfissional : lista ){
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                // The activity is shown as a bold "activity: " prefix. When the activity is null
                // or empty the prefix is dropped, so only the description remains.
                String txt_intern = Utils.nullStr(qualificacaoProfissional.getAtividade()) + ": ";
                if (Utils.nullStr(qualificacaoProfissional.getAtividade()).equals("")) txt_intern = "";
                Phrase p1 = new Phrase(txt_intern, fontBold);
                paragraph.add(p1);
                Phrase p2 = new Phrase( qualificacaoProfissional.getDescricao() + "\n" , fontText);
                paragraph.add(p2);
                ListItem item = new ListItem(paragraph);
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Idioma> lista = candidato.getIdiomas(context) ;
        if (lista.size() > 0){
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            // The language list uses a 12pt symbol indent instead of the 15pt used by the other
            // topics.
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 12);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (Idioma idioma : lista ){
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                Phrase p1 = new Phrase( idioma.getIdioma() + ": ", fontBold);
                paragraph.add(p1);
                // Level and institution are joined by ", ". The institution is null-normalised but
                // the level is passed as returned.
                Phrase p2 = new Phrase( Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(), Utils.nullStr(idioma.getInstituicao())}) , fontText);
                paragraph.add(p2);
                ListItem item = new ListItem(paragraph);
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        // The presentation text is justified like the summary and is emitted only when it is
        // non-blank.
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Paragraph.ALIGN_JUSTIFIED);
            paragraph.add(new Phrase(candidato.getApresentacaoAtual(), fontText));
            paragraph.setIndentationLeft(3.0f);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    // EXPERIENCIA PROFISSIONAL
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context) ;

        if (experienciaProfissionals.size() > 0){
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals ){
                Paragraph paragraph = new Paragraph();
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                Phrase text1;
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P );

                // The end date is resolved by the experience itself, so a current job can return
                // its own text instead of a date.
                String dtFim = experienciaProfissional.getDtFimOrEmpregoAtual(context);


                String h = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), dtFim});
                String p2 = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});
                String segmento = "";
                if (!Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")){
                    segmento = context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();
                }
                // The bold heading is company, the "segment" label and value, and city-state
                // joined by ", ", then the date range in parentheses. The parentheses are printed
                // even when the range is empty.
                p2 = Utils.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(), segmento, p2});
                text1  = new Phrase(p2 + " (" + h + ")" , fontBold);
                paragraph.add(text1);

                // The job title goes on its own line under the heading in the paragraph's text
                // font.
                if (!Utils.nullStr(experienciaProfissional.getCargo()).equals("")){
                    paragraph.add("\n" + experienciaProfissional.getCargo());
                }

                if (!Utils.nullStr(experienciaProfissional.getAtividades()).equals("")){
                    // The activities text becomes a nested paragraph with its own leading and
                    // spacing, so multi-line activity descriptions keep the same line rhythm.
                    Paragraph P_atividades = new Paragraph(experienciaProfissional.getAtividades(), fontText);
                    P_atividades.setLeading(ESPACO_ENTRE_LINHAS);
                    P_atividades.setSpacingBefore(ESPACO_BEFORE_P);
                    P_atividades.setSpacingAfter(ESPACO_AFTER_P);
                    paragraph.add(P_atividades);
                }

                ExperienciaProfissionalDestaqueDAO daoExperienciaProfDestaque = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are loaded per experience from their own DAO, which runs one lookup
                // for each experience in the list.
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = daoExperienciaProfDestaque.list(experienciaProfissional);
                if (experienciaProfissionalDestaques.size() > 0){
                    com.itextpdf.text.List list_experienciaProfissionalDestaque = new com.itextpdf.text.List(true, 15);
                    list_experienciaProfissionalDestaque.setNumbered(false);
                    list_experienciaProfissionalDestaque.setListSymbol("\u2022");
                    // The nested highlight list is indented 15pt more than its parent item, so its
                    // bullets sit under the experience text.
                    list_experienciaProfissionalDestaque.setIndentationLeft(15);
                    for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques ){
                        Paragraph paragraph_topico = new Paragraph(experienciaProfissionalDestaque.getDestaque(), fontText);
                        paragraph_topico.setLeading(ESPACO_ENTRE_LINHAS);
                        paragraph_topico.setSpacingBefore(ESPACO_BEFORE_P);
                        paragraph_topico.setSpacingAfter(ESPACO_AFTER_P);
                        ListItem item = new ListItem(paragraph_topico);
                        list_experienciaProfissionalDestaque.add(item);
                    }
                    paragraph.add(list_experienciaProfissionalDestaque);
                }

                ListItem item = new ListItem(paragraph);
                // Extra space after each experience, scaled by the percentage. At 100% it is 6pt,
                // at 150% 9pt.
                item.setSpacingAfter(getPecentual(6));
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }
    // EXPERIENCIA PROFISSIONAL

    // FUNCIONANDO CURSO EXTRA CURRICULAR
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> lista = candidato.getExtraCurriculars(context) ;
        if (lista.size() > 0){
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            String codicaoTxt = "";
            for (CursoExtraCurricular extraCurricular : lista ){
                codicaoTxt = "";
                // Here only courses marked "Concluído" show their status, in parentheses. Other
                // statuses print nothing, which is the reverse of the education topic.
                if (extraCurricular.getCursoStatus().equals("Conclu\u00eddo")){
                    codicaoTxt = " (" + extraCurricular.getCursoStatus() + ")";
                }
                String h = Utils.implodeJava(" - ", new String[]{extraCurricular.getDt_inicio(), extraCurricular.getDt_fim()});
                if (!h.equals("")) h = " (" + h + ")";
                String carga_texto = "";
                if (!Utils.nullStr(extraCurricular.getCargaHoraria()).equals("")){
                    // The workload line is built only when a value exists, using a string resource
                    // label.
                    carga_texto = context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + extraCurricular.getCargaHoraria();
                }
                String p2 = Utils.implodeJava(" - ", new String[]{codicaoTxt, carga_texto});

                Phrase text1;
                // The bold title is the course name plus the bracketed dates, then " - " and the
                // status and workload part.
                String curso_titulo = Utils.implodeJava(" - ", new String[]{extraCurricular.getCurso() + h, p2});
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                text1  = new Phrase(curso_titulo, fontBold);
                paragraph.add(text1);

                String instituicao = "";
                if (!Utils.nullStr(extraCurricular.getInstituicao()).equals("")){
                    instituicao = label_instituicao + ": " + extraCurricular.getInstituicao();
                }
                String urlCertificado = "";
                if (!Utils.nullStr(extraCurricular.getUrlCertificado()).equals("")){
                    urlCertificado = context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " +extraCurricular.getUrlCertificado();
                }
                // Institution, certificate URL and description each take a line below the title,
                // and are added only if their joined text is non-empty.
                String txtDescricao = Utils.implodeJava("\n", new String[]{instituicao, urlCertificado, extraCurricular.getDescricao()});
                if (!txtDescricao.equals("")) {
                    paragraph.add("\n" + txtDescricao);
                }
                ListItem item = new ListItem(paragraph);
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }
    // FUNCIONANDO CURSO EXTRA CURRICULAR

    // FUNCIONANDO INFORMAÇÕES ADICIONAIS
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context) ;
        if (informacaoAdicionals.size() > 0){
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals ){
                Phrase text1;
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                // Each additional-information entry is one bullet with its description in plain
                // text followed by a line break.
                text1  = new Phrase( informacaoAdicional.getDescricao() + "\n"  , fontText);
                paragraph.add(text1);
                ListItem item = new ListItem(paragraph);
                list.add((item));
            }
            document.add(setIdentarList(list));
        }
    }
    // FUNCIONANDO INFORMAÇÕES ADICIONAIS

    // FUNCIONANDO REFERENCIAS
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Referencia> referencias = candidato.getReferencias(context) ;
        if (referencias.size() > 0){
            document.add(getSubtitle(topicoUsuario.getTopicoNome())); //<- Subtitulo topico
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Referencia referencia: referencias ){
                Paragraph paragraph = new Paragraph();
                paragraph.setFont(fontText);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                Phrase text1;
                String cargo = "";
                if (!Utils.nullStr(referencia.getCargo()).equals("")){
                    // The position is shown in parentheses right after the name, and only when
                    // present.
                    cargo = " (" + referencia.getCargo() + ")";
                }
                String h = Utils.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()});
                text1  = new Phrase(h, fontBold);
                paragraph.add(text1);
                int indexTttt = 0;
                // The first link chunk is preceded by a line break and each later one by " | ".
                // For example, three links give "\n" A " | " B " | " C on one line under the name.
                for (Chunk linkDinamicoChunk : referencia.getLinks(true, true, true)){
                    if (indexTttt == 0)
                        paragraph.add("\n");
                    else if (indexTttt > 0)
                        paragraph.add(" | ");
                    indexTttt++;
                    paragraph.add(linkDinamicoChunk);
                }
                ListItem item = new ListItem(paragraph);
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }
    // FUNCIONANDO REFERENCIAS

    /**
     * PRIVATE METODOES
     */
    private PdfPTable getSubtitle(String topico) {
        // With the uppercase option, every topic heading is uppercased before the Phrase is built,
        // using the default locale.
        if (caixaAltaTopico){
            topico= topico.toUpperCase();
        }
        Phrase ph = new Phrase(topico, fontTopicos);
        Paragraph px = new Paragraph(ph);
        PdfPCell c1 = new PdfPCell(px);
        // The heading is a one-cell, full-width table whose only visible border is a 0.1pt bottom
        // rule in the text colour, which draws a line under the title across the content width.
        c1.setBorder(Rectangle.BOTTOM);
        // Bottom padding scales with the spacing percentage, 4.5pt at 100%. Top padding uses the
        // unscaled ESPACO_BEFORE_TOPIC.
        c1.setPaddingBottom(getPecentual(4.5f));
        c1.setPaddingTop(ESPACO_BEFORE_TOPIC);
        c1.setBorderWidth(0.1f);
        c1.setBorderColor(baseColor);
        PdfPTable table1 = new PdfPTable(1);
        table1.addCell(c1);
        table1.setHorizontalAlignment(Element.ALIGN_LEFT);
        table1.setWidthPercentage(100.0f);
        return table1;
    }

    /**
     * Wraps a topic list in a paragraph so it gets a 15pt left indent and the shared leading and
     * spacing-after values before being added to the document.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph paragraphList = new Paragraph();
        paragraphList.add(list);
        paragraphList.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphList.setSpacingAfter(ESPACO_AFTER_P);
        paragraphList.setIndentationLeft(15.0f);
        return paragraphList;
    }

    /**
     * Scales a base spacing value by porcentual_espaco_entre_linha. For example, 16 at 120% gives
     * 19.2 and 1.5 at 80% gives 1.2, and a percentage of 0 collapses all scaled spacing to zero.
     */
    public float getPecentual(float value){
        return (value * porcentual_espaco_entre_linha / 100f);
    }


}
