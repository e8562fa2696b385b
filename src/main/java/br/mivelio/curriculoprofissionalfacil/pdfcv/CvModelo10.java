/*
 * Builds a one-page-flow A4 résumé PDF with iText from a Candidato and the records it loads
 * through its DAOs. The constructor fixes fonts and line spacing from the chosen face, size,
 * colour, italic flag and spacing percentage. criarCurriculo then reads page margins from
 * preferences, opens an output file under the app's external files directory, registers footer and
 * watermark page events and renders a centred header with an optional photo. It then calls one
 * getTopico method per active user topic. Each topic method lays its content out in a four-column
 * table from createTableEstruturaTopico, with the heading in the first column and the content
 * across the other three.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CvModelo10 {

    private float PAGRAGRO_MARGIN=20;
    Context context;
    String font;
    /**
     * Only a request to show the photo; whether one was actually decoded and placed is tracked
     * separately in fl_foto_sem_err.
     */
    boolean fl_foto=false;
    boolean fl_titulo_curriculo=false;
    /**
     * When set, criarCurriculo registers a MyFooter page event carrying the data-processing
     * authorisation text taken from label key 16.
     */
    boolean fl_autorizacao_europeu =false;
    public boolean fl_bonus = false;
    int tamanho_font;
    BaseColor baseColor;
    /**
     * tipo da marca dagua
     * 0: nenhuma
     * 1: Demostração
     * 2: cinza
     */
    int tipoWaterMark;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    int tipo_fonte;
    int tipo_fonte_negrito;
    /**
     * Set once in the constructor, these four fonts share the face, colour and plain/italic style,
     * and differ only in size and weight. Every topic method draws from them, apart from
     * setCellInfo, which builds its own font with the same parameters as fontText.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTitle;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which criarCurriculo starts a new page; the default 0 matches none of the
     * handled ids 2 to 11, so by default no forced break happens.
     */
    int id_topico_quebra_linha =0;
    /**
     * Percentage applied by getPecentual to the spacing fields; those fields are computed in the
     * constructor, so changing this public field afterwards does not alter the spacing already
     * derived.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Passed unchanged to Utils.getCampoDataNascimento, which decides how the birth date or age
     * appears in the personal-data line.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * True only after the photo file was decoded, re-encoded and scaled without an exception; it
     * selects between the one-column and the two-column header table.
     */
    boolean fl_foto_sem_err = false;


    // Espaçamanto entre as linhas
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    //Espaçamento after paragrafo
    float ESPACO_AFTER_P = getPecentual(1.5f);
    //Espaçamento before paragrafo
    float ESPACO_BEFORE_P = getPecentual(1f);

    // label
    String label_anos="";
    /**
     * Like the other label_ fields, reset from DicionarioDadosDAO at the start of every
     * criarCurriculo run, before any header text is built from it.
     */
    String label_idade="";
    String label_telefone="";
    String label_email="";
    String label_emprego_atual="";
    String label_endereco ="";
    String label_nascionalidade ="";
    String label_titulo_cv ="";
    String label_estado_civil ="";
    String label_nome_cv ="";
    String label_data_nacimento ="";
    String label_cnh = "";
    /**
     * Source of the four page margins and, when a photo is shown, of the left/right margin sum
     * that picks the header text padding.
     */
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores the rendering options and derives everything that depends on them, so all later calls
     * share one set of fonts and spacings. The candidate is held by reference, and its related
     * lists are fetched later by each topic method through the context.
     */
    public CvModelo10(Context context, Candidato candidato, String font,
                      boolean fl_foto, int tamanho_font,
                      BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura,
                      boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento,
                      int id_topico_quebra_linha,int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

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


        // Field initialisers ran before this body, while porcentual_espaco_entre_linha still held
        // its default 100, so the spacings were 16, 1 and 1.5; they are recomputed here after the
        // caller's percentage is stored. With 80 the leading becomes 16 * 80 / 100 = 12.8 points.
        ESPACO_ENTRE_LINHAS = getPecentual(16f);

        ESPACO_BEFORE_P = getPecentual(1f);

        ESPACO_AFTER_P = getPecentual(1.5f);

        // Plain and bold styles switch together to ITALIC and BOLDITALIC, so every font built
        // below follows the italic choice.
        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;
        if(isFontItalic){
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // The name or CV title is drawn 10 points larger than the body text, in bold.
        fontTitulo = FontFactory.getFont(font,  tamanho_font+10, tipo_fonte_negrito,
                baseColor);
        fontBold = FontFactory.getFont(font,  tamanho_font, tipo_fonte_negrito,
                baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte,
                baseColor);
        // Topic headings use a bold font one point larger than the body; fontBold stays at body
        // size for entry first lines.
        fontTitle = FontFactory.getFont(font,  tamanho_font+1, tipo_fonte_negrito,
                baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);





    }
    /**
     * Writes the whole PDF in one pass: page setup, output file, labels, page events, open, header
     * table, topics in DAO order, optional signature block. Any exception is rethrown wrapped in
     * RuntimeException, and the finally block closes the document whether or not generation
     * succeeded, which ends the PDF and releases the output stream held by the writer.
     */
    public void criarCurriculo(){

        // Preference margins go through getMarginToCentimentro before reaching the iText Document
        // constructor, whose margin arguments are in points.
        float margin_left = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margin_right = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margin_top =  ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margin_bottom =  ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document documento = new com.itextpdf.text.Document(PageSize.A4, margin_left, margin_right, margin_top, margin_bottom);

        try {

            // Output lives in the DIR_CURRICULO subfolder of the app-specific external files
            // directory.
            String pathDir = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File sdCard = new File(pathDir);

            if (!sdCard.exists()) {

                // A failed mkdirs is only reported, through ServidorFuncService and only while
                // online; execution still goes on to create the output file inside that folder.
                if (!sdCard.mkdirs()) {
                    if(Utils.isOnline(context)){
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME,ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis Curriculo1:  não foi possivel criar o diretorio: " + pathDir );
                        context.startService(intent);
                    }
                }
            }


            // The file name comes from the candidate; FileOutputStream truncates an existing file
            // of that name, so regenerating replaces the previous PDF.
            File arquivoPDF = new File(sdCard, candidato.getNome_cv_file());

            // The writer is bound before open() so that the page events registered below are
            // already present when the first page is produced.
            PdfWriter writer = PdfWriter.getInstance(documento, new FileOutputStream(arquivoPDF));

            DicionarioDadosDAO.getInstance(context);
            // labels
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1 ,context.getString(R.string.cv_anos));
            label_idade = DicionarioDadosDAO.getValueLabel(context, 2 ,context.getString(R.string.cv_idade));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3 ,context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4 ,context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11 ,context.getString(R.string.cv_emprego_atual));
            label_endereco = DicionarioDadosDAO.getValueLabel(context, 7 ,context.getString(R.string.cv_Endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context, 8 ,context.getString(R.string.cv_Nascionalidade));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13 ,context.getString(R.string.cv_titulo_curriculo));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context, 10 ,context.getString(R.string.cv_estado_civil));
            label_nome_cv = DicionarioDadosDAO.getValueLabel(context, 12 ,context.getString(R.string.cv_nome));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9 ,context.getString(R.string.cv_data_nascimento));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17 ,context.getString(R.string.cnh_label));

            // The footer is attached as a page event, so iText calls it for every page rather than
            // once.
            if(fl_autorizacao_europeu){

                String cv_autorizacao_tratamento = DicionarioDadosDAO.getValueLabel(context, 16 ,context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter myFooter = new MyFooter(cv_autorizacao_tratamento, this.font);
                writer.setPageEvent(myFooter);
            }

            // Watermark sizes and colours follow tipoWaterMark: type 1 is red demonstration text
            // at size 30, type 2 grey centred text at size 50, any other value adds no watermark.
            if(!Configuracao.isModeloAtivo10) {
                if (tipoWaterMark == 1) {
                    Watermark watermark = new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED);
                    writer.setPageEvent(watermark);
                }else if(tipoWaterMark == 2){
                    Watermark watermark = new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                    writer.setPageEvent(watermark);
                }
            }

            // Type 2 is registered whatever Configuracao.isModeloAtivo10 says (above while the
            // model is inactive, here while it is active), while type 1 appears only while the
            // model is inactive.
            if(tipoWaterMark == 2 && Configuracao.isModeloAtivo10){
                Watermark watermark = new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                writer.setPageEvent(watermark);
            }

            // Page events and writer must already be set; content can only be added after open().
            documento.open();

            Image foto = null;

            fl_foto_sem_err = false;

            // The photo is attempted only when requested and the stored path is non-empty after
            // null is mapped to an empty string.
            if(fl_foto !=false &&  !Utils.nullStr(candidato.getFoto()).equals("")) {

                try {
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file; the
                    // resulting exception on compress is caught, fl_foto_sem_err stays false and
                    // the header falls back to the single-column layout.
                    Bitmap bm2 = BitmapFactory.decodeFile(candidato.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is turned into in-memory PNG bytes for Image.getInstance; the
                    // quality 100 has no effect because PNG is lossless.
                    bm2.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    foto = Image.getInstance(stream.toByteArray());
                    // 72 by 96 points is one inch by four thirds of an inch, a 3:4 portrait
                    // regardless of the source aspect ratio.
                    foto.scaleAbsolute(72, 96);
                    fl_foto_sem_err = true;
                } catch (Exception e) {
                    fl_foto_sem_err = false;
                }

            }


            String nomeCv =  candidato.getNome();

            // In title mode the large heading shows the CV title label and the candidate's name
            // moves into the info paragraph as a bold first line.
            if(fl_titulo_curriculo){
                nomeCv = label_titulo_cv;
            }

            //Inserindo o Título
            Paragraph paragrafoTitulo = new Paragraph();
            // Only 3 points follow the heading, keeping the name visually attached to the data
            // lines under it.
            paragrafoTitulo.setSpacingAfter(3);
            paragrafoTitulo.add(new Phrase(nomeCv, fontTitulo));
            paragrafoTitulo.setAlignment(Element.ALIGN_CENTER);

            //Inserindo os dados
            Paragraph paragrafoInfo = new Paragraph();
            paragrafoInfo.setFont(fontText);
            // The info paragraph uses the scaled spacings; at 100 percent that is a 16-point
            // leading with 1 point before and 1.5 after.
            paragrafoInfo.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoInfo.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoInfo.setSpacingAfter(ESPACO_AFTER_P);
            paragrafoInfo.setAlignment(Element.ALIGN_CENTER);



            if(fl_titulo_curriculo){
                paragrafoInfo.add(new Phrase( "\n" +  candidato.getNome(),fontBold));
            }

            // period_vida carries the birth date or age text as formatted by Utils according to
            // como_exibir_dt_nascimento, using the years label.
            String period_vida = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);

            // Personal data joined with commas in this order: nationality, marital status, birth
            // date or age, children.
            String dados_pessoais = Utils.implodeJava(", ",
                    new String[]{
                            Utils.nullStr(candidato.getNacionalidade()).trim(),
                            Utils.nullStr(candidato.getEstado_civil()).trim(),
                            period_vida,
                            candidato.getFilhos()

                    });

            String dados_endereco = Utils.getFormatEndereco(candidato);

            String contatos = Utils.implodeJava(" | ", new String[]{
                    candidato.getTelefones(),
                    candidato.getCelular(),
                    candidato.getEmail()});

            // The website is prefixed with its site type, as in "Portfolio: site.com.br"; the
            // LinkedIn value passes through validaLinkedin only when it is non-blank.
            String wwbsite_linkedin = Utils.implodeJava(" | ", new String[]{
                    Utils.nullStr(candidato.getWebsite()).equals("") ? "" : Utils.implodeJava(": ", new String[]{candidato.getSiteTipo(), candidato.getWebsite()}),
                    !Utils.nullStr(candidato.getLinkedin()).trim().equals("") ? Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin())): ""
            });

            // Birthplace is "city - UF"; when non-blank it is prefixed with the birthplace label,
            // otherwise it becomes an empty string.
            String local_nascimento = Utils.implodeJava(" - ", new String[]{ candidato.getLocal_nascimento(),  candidato.getLocalNascimentoUF()});

            if(!Utils.nullStr(local_nascimento).trim().equals("")) {

                local_nascimento = context.getString(R.string.usuario_label_local_nascimento) + ": " + local_nascimento;
            }else{
                local_nascimento="";
            }



            String cnh ="";
            // The licence line appears only when the CNH value is non-blank, formatted as the CNH
            // label, a colon and the value.
            if(!Utils.nullStr(candidato.getCnh()).trim().equals("")) {

                cnh = label_cnh + ": " + candidato.getCnh();
            }

            String pcd ="";
            // A null flag counts as empty. "sim" in any letter case counts as yes.
            String flPdc = Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase();
            if( flPdc.equals("SIM")){
                // The CID code follows the PCD prefix, giving for example "PCD: F84".
                pcd = "PCD" + ": " + candidato.getPortadorDeficienciaCid();
            }

            // The header body is assembled in three blocks: personal data with address, then
            // contact links, then website/LinkedIn, birthplace, licence and PCD. The contatos
            // variable is reused to hold the first and third blocks.
            contatos = Utils.implodeJava("\n", new String[]{
                    dados_pessoais,
                    dados_endereco
            });

            // A block that comes out empty adds neither its newline nor its text, so no blank line
            // is left in the header.
            if(!contatos.isEmpty()){
                paragrafoInfo.add("\n");
                paragrafoInfo.add(contatos);
            }

            // The root ObContatoLink built with nulls serves only as a container; gerarLinks
            // writes its child links into paragrafoInfo separated by " | ".
            ObContatoLink obContatoLink = new ObContatoLink(null,null,false);
            obContatoLink.addContatoLinks(new ObContatoLink("tel",candidato.getTelefones(),true));
            String tel_celular = "tel";
            // The mobile number gets the "whats" link type when its WhatsApp flag is "S",
            // otherwise the same "tel" type as the landline.
            if(candidato.getCelularIsWhatsapp().equals("S")){
                tel_celular = "whats";
            }
            obContatoLink.addContatoLinks(new ObContatoLink(tel_celular,candidato.getCelular(),true));
            obContatoLink.addContatoLinks(new ObContatoLink("email",candidato.getEmail(),true));

            if(obContatoLink.getContatoLinks().size() > 0){
                paragrafoInfo.add("\n");
            }

            obContatoLink.gerarLinks(" | ", paragrafoInfo);

            contatos = Utils.implodeJava("\n", new String[]{
                    wwbsite_linkedin,
                    local_nascimento,
                    cnh,
                    pcd,
            });

            if(!contatos.isEmpty()){
                paragrafoInfo.add("\n");
                paragrafoInfo.add(contatos);
            }


            // Replaces the scaled spacing-after set earlier with a fixed 5 points, because this
            // paragraph closes the header cell.
            paragrafoInfo.setSpacingAfter(5);

            //Inserindo os dados em PDFPCell
            PdfPCell Infos = new PdfPCell();
            Infos.setVerticalAlignment(Element.ALIGN_MIDDLE);
            Infos.setBorder(Rectangle.NO_BORDER);
            Infos.addElement(paragrafoTitulo);
            Infos.addElement(paragrafoInfo);

            PdfPCell celulaFoto = null;
            if(fl_foto_sem_err == true) {

                celulaFoto = new PdfPCell();
                celulaFoto.setUseAscender(true);
                celulaFoto.setVerticalAlignment(Element.ALIGN_TOP);
                celulaFoto.addElement(foto);
                celulaFoto.setBorder(Rectangle.NO_BORDER);

                // The text gets more left padding as the combined left and right margins grow: a
                // sum of 3 + 3 = 6 falls in the 5.5 band and gives 22 points, 8 gives 24, 4 gives
                // 16.
                double total_margin = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();

                if (total_margin >= 7) {
                    Infos.setPaddingLeft(24f);
                }else if (total_margin >= 5.5) {
                    Infos.setPaddingLeft(22f);
                }else{

                    Infos.setPaddingLeft(16f);
                }

            }

            PdfPTable tableI = null;
            // Without a usable photo the header is a single full-width cell.
            if(fl_foto_sem_err == false) {


                tableI =new PdfPTable(1);
                tableI.setWidthPercentage(100);

                try {

                    tableI.setWidths(new float[]{5, 3});
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }

                tableI.addCell(Infos);

                tableI.setSpacingAfter(5);

            }else{

                // With a photo the widths 1:5 give the photo one sixth of the text width; on 480
                // usable points that is 80 points, enough for the 72-point image.
                tableI = new PdfPTable(2);
                tableI.setWidthPercentage(100);

                try {

                    tableI.setWidths(new float[]{1, 5});
                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }

                tableI.addCell(celulaFoto);

                tableI.addCell(Infos);

                tableI.setSpacingAfter(5);
            }

            documento.add(tableI);


            // Only topics selected by getWhereAtivo for this candidate are rendered, in the order
            // the DAO returns them, which sets the section order of the PDF.
            TopicoUsuarioDAO dao =  TopicoUsuarioDAO.getInstance(context);
            List<TopicoUsuario> lista = dao.where(TopicoUsuarioDAO.getWhereAtivo(candidato));
            for(TopicoUsuario topicoUsuario : lista){

                // Each handled id first checks for the configured page break and then renders its
                // section; ids without a case are skipped silently.
                switch (topicoUsuario.getIdTopico()){

                    case 2: {

                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }

                        getTopicoObjetivo(documento, topicoUsuario);

                    } break;
                    case 4: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoFormacaoEducacional(documento, topicoUsuario);

                    } break;
                    case 3: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoResumoQualificacoes(documento, topicoUsuario);

                    } break;
                    case 9: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoApresentacao(documento, topicoUsuario);

                    } break;
                    case 5: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoExperienciaProfissional(documento, topicoUsuario);

                    } break;

                    case 7: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoQualificacoes(documento, topicoUsuario);

                    } break;

                    case 11: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoInformacoesAdicionais(documento, topicoUsuario);

                    } break;

                    case 8: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoIdiomas(documento, topicoUsuario);

                    } break;
                    case 6: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoCursoExtraCurriculares(documento, topicoUsuario);

                    } break;

                    case 10: {
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                            documento.newPage();
                        }
                        getTopicoReferencias(documento, topicoUsuario);

                    } break;

                }

            }

            // The signature block is appended after the last topic, right-aligned: place and date,
            // then the candidate's name.
            if(isAssinatura==true){

                // Three empty lines push the place/date block down from the last section.
                documento.add(new Paragraph("\n\n\n"));

                Paragraph paragrafoAddresdata =  new Paragraph();
                paragrafoAddresdata.setAlignment(Element.ALIGN_RIGHT);
                paragrafoAddresdata.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoAddresdata.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoAddresdata.setSpacingAfter(ESPACO_AFTER_P);

                paragrafoAddresdata.add(new Phrase( candidato.getAss_cv_local_data(), fontText ));

                paragrafoAddresdata.setIndentationLeft(3);
                documento.add(paragrafoAddresdata);

                documento.add(new Paragraph("\n"));

                //Inserindo o Título = nome
                Paragraph paragrafoASstitulo = new Paragraph();
                paragrafoASstitulo.setAlignment(Element.ALIGN_RIGHT);
                paragrafoASstitulo.add(new Phrase(candidato.getNome(), fontText));
                paragrafoASstitulo.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoASstitulo.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoASstitulo.setSpacingAfter(ESPACO_AFTER_P);
                paragrafoASstitulo.setIndentationLeft(3);
                documento.add(paragrafoASstitulo);

            }

        } catch (Exception e) {
            // Wrapping in RuntimeException lets callers see iText and I/O failures without checked
            // exceptions; the partly written file remains on disk.
            throw new RuntimeException(e);
        } finally {
            documento.close();
        }

    }
    /**
     * Adds the objective as a heading cell spanning one of four columns, a text cell spanning
     * three and an empty full-width spacer row. A null or blank objective adds nothing, heading
     * included.
     */
    public void getTopicoObjetivo(Document doc,
                                  TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        if(!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            tableE.addCell(setCellInfo(candidato.getObjetivo()));
            tableE.addCell(getSeparatorCell());
            doc.add(tableE);
        }
    }
    /**
     * Same three-cell layout as the objective topic; the text is trimmed only for the emptiness
     * test and printed as stored.
     */
    public void getTopicoResumoQualificacoes(Document doc,
                                             TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();
        if(!candidato.getResumoQualificacao().trim().equals("")) {
            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            tableE.addCell(setCellInfo(candidato.getResumoQualificacao()));
            tableE.addCell(getSeparatorCell());
            doc.add(tableE);
        }

    }
    /**
     * Puts every education entry into one paragraph inside a three-column content cell, each entry
     * a bold first line, an optional description and a blank line. With no entries the topic,
     * heading included, is omitted.
     */
    public void getTopicoFormacaoEducacional(Document doc,
                                             TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        List<Educacional> infoEducacionals = candidato.getInfoEducacionals(context);
        if(infoEducacionals.size() > 0) {
            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            Paragraph paragrafoFESecundario = new Paragraph();
            paragrafoFESecundario.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoFESecundario.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoFESecundario.setSpacingAfter(ESPACO_AFTER_P);
            for (Educacional educacional : infoEducacionals) {

                // Status and current period form the trailing part of the line, joined with a
                // comma after " - ".
                String stritemSituacao = " - " + Utils.implodeJava(", ", new String[]{educacional.getCursoStatus(), educacional.getPeriodoCursando()}) + "";

                String periodoSTR = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(), educacional.getDtFim()});
                String cidadeuf = Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});

                // Course info is degree, course and "city - UF" joined with commas, and it follows
                // the institution.
                String infoCurso = Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso(), cidadeuf});

                if(!periodoSTR.equals("")){
                    periodoSTR = " (" + periodoSTR + ")";
                }

                // Example: USP, Bacharelado, Física, São Paulo, SP, 2015, 2019, Cursando, 5º
                // semestre give "USP, Bacharelado, Física, São Paulo - SP (2015 - 2019) -
                // Cursando, 5º semestre" in bold.
                paragrafoFESecundario.add(new Phrase( Utils.implodeJava(", ", new String[]{educacional.getInstituicao(),infoCurso}) + periodoSTR + stritemSituacao, fontBold) );

                // The description is added on its own line only when non-empty after null is
                // mapped to an empty string.
                if(!Utils.nullStr(educacional.getDescricaoCurso()).equals("")) {
                    paragrafoFESecundario.add(new Phrase("\n" + educacional.getDescricaoCurso()));
                }
                paragrafoFESecundario.add(new Phrase("\n\n"));



            }





            tableE.addCell(setCellInfoP(paragrafoFESecundario));


            doc.add(tableE);
        }

    }
    /**
     * Renders each job as a paragraph plus an optional bullet list of highlights, all stacked in
     * one cell of a single-column nested table placed in the three-column content cell. With no
     * jobs nothing is added.
     */
    public void getTopicoExperienciaProfissional(Document doc,
                                                 TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);

        if(experienciaProfissionals.size() > 0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            PdfPTable tableEP = new PdfPTable(1);
            tableEP.setWidthPercentage(100);
            PdfPCell cellP = new PdfPCell();
            cellP.setBorder(PdfPCell.NO_BORDER);
            // The 12-point bottom padding separates the topic from the next one, and the negative
            // top padding pulls the first job up toward the heading row.
            cellP.setPaddingBottom(12f);
            cellP.setPaddingTop(-4f);

            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {

                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                // The end of the period comes from getDtFimOrEmpregoAtual, so the current-job case
                // is decided inside ExperienciaProfissional.
                String dataF =  experienciaProfissional.getDtFimOrEmpregoAtual(context);

                String cidadeuf = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});

                // The segment is prefixed with the segment label and trimmed, for example "<label>
                // Varejo"; when null or empty it stays an empty string.
                String segmento_empresa = "";
                if (!Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")) {

                    segmento_empresa = context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();
                }



                // Example: Analista, Empresa X, "<label> Varejo", Recife - PE with 2018 to 2021
                // gives "Analista, Empresa X, <label> Varejo, Recife - PE (2018 - 2021)" in bold.
                String emprego = Utils.implodeJava(", ", new String[]{experienciaProfissional.getCargo(),experienciaProfissional.getEmpresa(),
                        segmento_empresa,cidadeuf});

                String periodo = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(),dataF});

                if(!periodo.equals("")){
                    periodo =  " (" + periodo + ")";
                }

                paragraph.add(new Phrase( emprego + periodo, fontBold));

                // Activities go on a new line in body font only when the text is not empty.
                if( !experienciaProfissional.getAtividades().equals("") ){
                    paragraph.add(new Phrase("\n"));
                    paragraph.add(new Phrase(experienciaProfissional.getAtividades(),fontText));
                }
                //ExperienciaProfissionalDestaque
                cellP.addElement(paragraph);
                // Highlights are queried per job through the DAO, so each job costs one extra
                // lookup.
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> destaques = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);
                if(destaques.size() > 0){
                    // Built as a numbered list and then switched to unnumbered with a bullet
                    // symbol; the 15-point indent offsets the bullets from the job text.
                    com.itextpdf.text.List listD = new com.itextpdf.text.List(true, 15f);
                    listD.setNumbered(false);
                    listD.setListSymbol("•");
                    listD.setIndentationLeft(15f);

                    for(ExperienciaProfissionalDestaque ed : destaques){
                        // Each highlight is wrapped in its own paragraph so it keeps the scaled
                        // leading and spacing of the surrounding text.
                        Paragraph ListItem = new Paragraph(ed.getDestaque(), fontText);
                        ListItem.setLeading(ESPACO_ENTRE_LINHAS);
                        ListItem.setSpacingBefore(ESPACO_BEFORE_P);
                        ListItem.setSpacingAfter(ESPACO_AFTER_P);
                        listD.add(new ListItem(ListItem));
                    }
                    cellP.addElement(listD);
                }



                paragraph.add(new Phrase("\n\n"));






            }
            // The stacked cell becomes a nested table, which setCellInfoP wraps into the
            // three-column content cell.
            tableEP.addCell(cellP);
            tableE.addCell(setCellInfoP(tableEP));
            doc.add(tableE);

        }
    }

    /**
     * Writes one block per extra-curricular course into a single paragraph: bold summary line,
     * optional certificate URL line, optional description line, blank line. With no courses
     * nothing is added.
     */
    public void getTopicoCursoExtraCurriculares(Document doc,
                                                TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        List<CursoExtraCurricular> extraCurriculars = candidato.getExtraCurriculars(context);

        if(extraCurriculars.size() > 0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            Paragraph paragrafoec = new Paragraph();
            paragrafoec.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoec.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoec.setSpacingAfter(ESPACO_AFTER_P);
            for(CursoExtraCurricular cursoExtraCurricular : extraCurriculars){

                Paragraph ListItem = new Paragraph();
                ListItem.setSpacingAfter(4);

                String status = "";
                // The status is shown only when it equals exactly "Concluído"; any other status is
                // left out of the line.
                if(cursoExtraCurricular.getCursoStatus().equals("Concluído")) {
                    status =  " (" + cursoExtraCurricular.getCursoStatus() + ")";
                }

                String cargahoraria = "";
                if(!Utils.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("") ) {
                    cargahoraria = context.getString(R.string.curso_extra_curricular_label_carga_horaria ) + ": " + cursoExtraCurricular.getCargaHoraria();
                }

                // When the end date is blank the separator is dropped, so the period is just the
                // start date, as in "03/2020".
                String dtfimstr =  " - ";
                if(cursoExtraCurricular.getDt_fim().trim().equals("")){
                    dtfimstr = "";
                }

                String periodo =  cursoExtraCurricular.getDt_inicio() + dtfimstr + cursoExtraCurricular.getDt_fim();


                // Institution, period and status form one part, joined to the workload part with "
                // - ".
                String cursoSTR = Utils.implodeJava(" - ", new String[]{cursoExtraCurricular.getInstituicao() + " - " + periodo  + status, cargahoraria});




                // Example: Excel, Escola Y, 01/2020, 03/2020, Concluído, 20h give "Excel, Escola Y
                // - 01/2020 - 03/2020 (Concluído) - <workload label>: 20h".
                cursoSTR = cursoExtraCurricular.getCurso() + ", " + cursoSTR;

                paragrafoec.add(new Phrase( cursoSTR , fontBold));

                // The certificate URL goes on its own line, prefixed with its resource label, only
                // when it is not empty.
                if(!cursoExtraCurricular.getUrlCertificado().equals("")) {
                    paragrafoec.add(new Phrase("\n"));
                    paragrafoec.add(new Phrase(context.getString(R.string.curso_extra_curricular_label_url_certificado ) + ": " +  cursoExtraCurricular.getUrlCertificado() , fontText));
                }

                if(!cursoExtraCurricular.getDescricao().equals("")) {
                    paragrafoec.add(new Phrase("\n"));
                    paragrafoec.add(new Phrase(cursoExtraCurricular.getDescricao(), fontText));
                }

                paragrafoec.add(new Phrase("\n\n"));



            }
            tableE.addCell(setCellInfoP(paragrafoec));


            doc.add(tableE);


        }


    }

    /**
     * Lists each professional qualification as a bold activity line, its description on the next
     * line and a blank line, all in one paragraph. With no qualifications the topic is omitted.
     */
    public void getTopicoQualificacoes(Document doc,
                                       TopicoUsuario topicoUsuario)  throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        List<QualificacaoProfissional> qualificacoes = candidato.getQualificacaoProfissionals(context);

        if(qualificacoes.size()>0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            PdfPTable tableEP = new PdfPTable(1);
            tableEP.setWidthPercentage(100);
            com.itextpdf.text.List listQ = new com.itextpdf.text.List(true, 15f);

            listQ.setNumbered(false);
            listQ.setListSymbol("•");


            Paragraph paragrafoQualificacao = new Paragraph();
            paragrafoQualificacao.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoQualificacao.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoQualificacao.setSpacingAfter(ESPACO_AFTER_P);
            for (QualificacaoProfissional qualificacao : qualificacoes) {




                // Activity and description are separate phrases so only the activity takes the
                // bold font.
                paragrafoQualificacao.add(new Phrase(qualificacao.getAtividade(), fontBold));

                paragrafoQualificacao.add(new Phrase("\n"));

                paragrafoQualificacao.add(new Phrase(qualificacao.getDescricao(), fontText));

                paragrafoQualificacao.add(new Phrase("\n\n"));

            }

            tableE.addCell(setCellInfoP( paragrafoQualificacao));


            doc.add(tableE);
        }


    }


    /**
     * Writes one line per language, "Language: level, institution", with the language in bold and
     * the rest in body font. With no languages nothing is added.
     */
    public  void getTopicoIdiomas(Document doc,
                                  TopicoUsuario topicoUsuario)  throws DocumentException {

        PdfPTable tableE = createTableEstruturaTopico();

        List<Idioma> idiomas = candidato.getIdiomas(context);

        if(idiomas.size() > 0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listQ = new com.itextpdf.text.List(true, 12f);

            listQ.setNumbered(false);
            listQ.setListSymbol("•");
            Paragraph paragrafoIdioma = new Paragraph();
            paragrafoIdioma.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoIdioma.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoIdioma.setSpacingAfter(ESPACO_AFTER_P);
            for (Idioma idioma : idiomas) {


                paragrafoIdioma.add(new Phrase(idioma.getIdioma(), fontBold));

                paragrafoIdioma.add(new Phrase(": "));

                // A null institution is turned into an empty string before joining with the level.
                String info = Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(),
                        Utils.nullStr(idioma.getInstituicao())});

                paragrafoIdioma.add(new Phrase(info, fontText));
                paragrafoIdioma.add(new Phrase("\n"));


            }
            // The extra newline after the last language separates this topic from the next.
            paragrafoIdioma.add(new Phrase("\n"));

            tableE.addCell(setCellInfoP(paragrafoIdioma));

            doc.add(tableE);


        }
    }


    /**
     * Same three-cell layout as the objective topic for the presentation text, omitted entirely
     * when that text is null or blank.
     */
    public  void getTopicoApresentacao(Document doc,
                                 TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();
        if(!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            tableE.addCell(setCellInfo(candidato.getApresentacaoAtual()));
            tableE.addCell(getSeparatorCell());
            doc.add(tableE);
        }

    }

    /**
     * Writes one line per reference: "Name (Role), Company" in bold, a colon, then clickable
     * contact chunks. With no references the topic is omitted.
     */
    public void getTopicoReferencias(Document doc,
                                     TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();

        List<Referencia> referencias = candidato.getReferencias(context);

        if(referencias.size() > 0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listR = new com.itextpdf.text.List(true, 12f);

            listR.setNumbered(false);
            listR.setListSymbol("•");

            Paragraph paragrafoREf = new Paragraph();
            paragrafoREf.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoREf.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoREf.setSpacingAfter(ESPACO_AFTER_P);

            for (Referencia referencia : referencias) {

                // The role is wrapped in parentheses after the name only when present, as in "Nome
                // (Gerente)".
                String cargo =  "";
                if(!Utils.nullStr(referencia.getCargo()).equals("")){
                    cargo = " (" + referencia.getCargo() + ")";
                }

                String str = Utils.implodeJava(", ", new String[]{
                        referencia.getNome() + cargo,
                        referencia.getEmpresa()
                });

                String contatoStr = Utils.implodeJava(" | ", new String[]{
                        referencia.getEmail(),
                        referencia.getTelefone(),
                        referencia.getCelular()

                });

                // Only non-empty contacts become link chunks, email first, then phone and mobile;
                // both numbers are linked with the "tel" type.
                List<Chunk> chunks = new ArrayList<>();

                if(!Utils.nullStr(referencia.getEmail()).equals("")){
                    chunks.add(Utils.addLink(referencia.getEmail(), "email", true));
                }
                if(!Utils.nullStr(referencia.getTelefone()).equals("")){
                    chunks.add(Utils.addLink(referencia.getTelefone(), "tel", true));

                }
                if(!Utils.nullStr(referencia.getCelular()).equals("")){
                    chunks.add(Utils.addLink(referencia.getCelular(), "tel", true));

                }




                paragrafoREf.add(new Phrase(str, fontBold));

                paragrafoREf.add(new Phrase(": "));
                // The counter puts " | " between chunks but never before the first, so one contact
                // prints without a separator and three print as "a | b | c".
                int i = 0;
                for(Chunk c : chunks){
                    if(i > 0) {
                        paragrafoREf.add(" | ");
                    }
                    paragrafoREf.add(c);
                    i++;
                }

                paragrafoREf.add(new Phrase("\n"));

            }
            // A closing newline separates the last reference from the following topic.
            paragrafoREf.add(new Phrase("\n"));
            tableE.addCell(setCellInfoP(paragrafoREf));
            doc.add(tableE);
        }
    }
    /**
     * Places each additional-information item as its own paragraph in one zero-padding cell of a
     * nested single-column table. With no items the topic is omitted.
     */
    public void getTopicoInformacoesAdicionais(Document doc,
                                               TopicoUsuario topicoUsuario) throws DocumentException {


        PdfPTable tableE = createTableEstruturaTopico();


        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context);

        if(informacaoAdicionals.size() > 0) {

            tableE.addCell(getSeparator(topicoUsuario.getTopicoNome()));

            PdfPTable tableEP =  new PdfPTable(1);
            tableEP.setWidthPercentage(100);
            PdfPCell cellP = new PdfPCell();
            cellP.setBorder(PdfPCell.NO_BORDER);
            // Zero vertical padding keeps the items flush with the heading row and with each
            // other, leaving spacing to the paragraphs' own before and after values.
            cellP.setPaddingBottom(0f);
            cellP.setPaddingTop(0f);
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {

                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.add(new Phrase(informacaoAdicional.getDescricao(),fontText));
                cellP.addElement(paragraph);
            }

            tableEP.addCell(cellP);
            tableE.addCell(setCellInfoP(tableEP));
            doc.add(tableE);
        }

    }

    /**
     * Four equal columns at full width; topic methods fill them as heading cell (span 1) plus
     * content cell (span 3), and add a full-width spacer row when the topic uses one. It leaves 7
     * points above each topic and 2 below.
     */
    public PdfPTable createTableEstruturaTopico(){

        PdfPTable tableEe = new PdfPTable(4);
        tableEe.setWidthPercentage(100);
        tableEe.setSpacingAfter(2);
        tableEe.setSpacingBefore(7f);
        return tableEe;
    }

    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph p = new Paragraph();
        p.setSpacingAfter(PAGRAGRO_MARGIN);
        p.add(list);
        p.setIndentationLeft(15f);
        return p;
    }

    private PdfPTable getSubtituloNovo(String titulo){

        Paragraph paragraph =  new Paragraph( new Phrase( titulo, fontTitulo) );
        paragraph.setAlignment(Element.ALIGN_RIGHT);
        PdfPCell cellSubT = new PdfPCell(paragraph );
        cellSubT.setBorder(Rectangle.BOTTOM);
        cellSubT.setPaddingBottom(10f);
        cellSubT.setBorderColor(baseColor);
        cellSubT.setBorderWidth(0.1f);
        cellSubT.setHorizontalAlignment(Element.ALIGN_RIGHT);
        PdfPTable tableST = new PdfPTable(1);
        tableST.addCell(cellSubT);
        tableST.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableST.setWidthPercentage(100);

        return tableST;
    }

    /**
     * Builds the heading cell spanning one column; with caixaAltaTopico set the topic name is
     * upper-cased first, so "Idiomas" prints as "IDIOMAS".
     */
    private PdfPCell getSeparator(String msg){

        if(caixaAltaTopico == true){
            msg = msg.toUpperCase();
        }

        Paragraph paragraph =  new Paragraph( msg, fontTitle );
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);


        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(1);
        // The heading is inset only 2 points, while content cells use 16, so headings sit further
        // left than their text.
        cell.setPaddingLeft(2f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        return cell;

    }
    private PdfPCell getCellTitulo(String msg){
        PdfPCell cell = new PdfPCell(new Paragraph(msg, fontTitle));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);
        cell.setPaddingLeft(15f);
        cell.setPadding(5f);

        return cell;
    }

    /**
     * Content cell spanning the remaining three columns for plain text, inset 16 points; it builds
     * a font equal to fontText on each call.
     */
    private PdfPCell setCellInfo(String msg) throws BadElementException {


        Paragraph paragraph =  new Paragraph( msg, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);

        return cell;

    }

    /**
     * Same three-column content cell for a paragraph already built by a topic method.
     */
    private PdfPCell setCellInfoP(Paragraph paragraph) throws BadElementException {

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);


        return cell;

    }

    /**
     * Overload for topics that stack several elements in a nested table, such as jobs with bullet
     * lists.
     */
    private PdfPCell setCellInfoP(PdfPTable table) throws BadElementException {

        PdfPCell cell = new PdfPCell();
        cell.addElement(table);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);


        return cell;

    }

    /**
     * An empty paragraph spanning all four columns, whose height comes only from the scaled
     * leading and spacing, used as a gap after single-text topics.
     */
    private PdfPCell getSeparatorCell() throws BadElementException {
        Paragraph paragraph1 =  new Paragraph();
        paragraph1.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph1.setSpacingAfter(ESPACO_AFTER_P);
        paragraph1.setSpacingBefore(ESPACO_BEFORE_P);
        PdfPCell cell2 = new PdfPCell();
        cell2.addElement(paragraph1);
        cell2.setColspan(4);
        cell2.setRowspan(2);
        cell2.setBorder(PdfPCell.NO_BORDER);
        return cell2;
    }

    /**
     * Scales a base spacing by porcentual_espaco_entre_linha: 16 at 120 percent gives 16 * 120 /
     * 100 = 19.2, and a percentage of 0 gives 0.
     */
    public  float getPecentual(float valor){
        return (valor * porcentual_espaco_entre_linha) / 100;
    }
}
