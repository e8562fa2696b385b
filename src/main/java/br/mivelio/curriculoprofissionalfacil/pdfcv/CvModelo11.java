/*
 * Builds a résumé PDF in A4 for one candidate with the iText library and writes it to a file under
 * the app's external files directory. criarCurriculo reads the page margins, registers page
 * events, adds a header holding the name or résumé title and an optional photo, and then walks the
 * candidate's active topics. Each topic id is sent to a method that appends cells to one shared
 * three-column table, and that table is flushed to the document at the chosen page-break topic and
 * again at the end. All cell helpers read the font, colour and spacing fields set in the
 * constructor. The photo must be loaded before the header is built, and the captions must be
 * loaded before any topic method runs.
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

public class CvModelo11 {

    /**
     * Space in points placed after the paragraph that setIdentarList builds.
     */
    private float PAGRAGRO_MARGIN = 20;
    Context context;
    String font;
    /**
     * When true, the header shows label_titulo_cv instead of the candidate's name, and the
     * personal data topic then adds the name as a row of its own.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * Stays false unless it is set from outside this class. Only when it is true does
     * criarCurriculo register the MyFooter page event with the authorization text.
     */
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    /**
     * Requests the photo. The header shows it only if loading succeeds, which fl_foto_sem_err
     * records.
     */
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    int tipoWaterMark;
    /**
     * Passed to Utils.getCampoDataNascimentoVerso. The value 0 also switches the row label to the
     * age caption instead of the birth date caption.
     */
    int como_exibir_dt_nascimento;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id, from 2 to 11, that starts on a new page. The value 0, or any id outside that range
     * (including 1), causes no page break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Line spacing scale in percent, applied by getPecentual to the three spacing fields below.
     * The value 100 keeps the base values.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Leading and paragraph spacing in points, already scaled by porcentual_espaco_entre_linha.
     * They are set once in the constructor, so changing the percentage afterwards does not rescale
     * them.
     */
    float ESPACO_ENTRE_LINHAS;
    float ESPACO_AFTER_P;
    float ESPACO_BEFORE_P;

    /**
     * Header photo, filled by criarCurriculo before getSubtitle reads it. It is only meaningful
     * when fl_foto_sem_err is true.
     */
    Image image;
    /**
     * Caption texts loaded in criarCurriculo from DicionarioDadosDAO. They stay empty until then,
     * so the topic methods must only run after that loading.
     */
    String label_anos = "";
    String label_idade = "";
    String label_telefone = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_endereco = "";
    String label_nascionalidade = "";
    String label_titulo_cv = "";
    String label_estado_civil = "";
    String label_nome_cv = "";
    String label_cnh = "";

    /**
     * Set only after the photo has been decoded, re-encoded and scaled without an exception.
     * getSubtitle chooses the two-column header layout from it.
     */
    boolean fl_foto_sem_err = false;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * Style constants for regular and bold text. They switch to their italic variants when
     * isFontItalic is set.
     */
    int tipo_fonte;
    int tipo_fonte_negrito;
    /**
     * Fonts built once in the constructor, sized relative to tamanho_font: fontTitulo at +10,
     * fontTitle (topic headings) at +1, and fontBold and fontText at the base size.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTitle;
    ConfigGeneratorPreference configGeneratorPreference;
    /**
     * Copies the layout options, derives the scaled spacing and the fonts, and obtains the DAO and
     * the margin preferences. Nothing is written to disk here.
     */
    public CvModelo11(Context context, Candidato candidato, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor,
                      boolean fl_titulo_curriculo,  boolean isAssinatura, boolean isFontItalic,
                      int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha
            , int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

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

        // porcentual_espaco_entre_linha must already be assigned, because getPecentual reads it.
        // At 125 percent the leading becomes 16 * 125 / 100 = 20 and the space after a paragraph
        // becomes 1.5 * 125 / 100 = 1.875.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);

        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;

        // The italic choice replaces both styles, so labels, values and titles all slant together.
        if (this.isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // With tamanho_font 10, these four fonts get sizes 20, 10, 10 and 11.
        fontTitulo = FontFactory.getFont(this.font, this.tamanho_font+10, tipo_fonte_negrito,
                this.baseColor);
        fontBold = FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte_negrito,
                this.baseColor);
        fontText = FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte,
                this.baseColor);
        fontTitle = FontFactory.getFont(this.font, this.tamanho_font + 1, tipo_fonte_negrito,
                this.baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);


    }

    /**
     * Writes the whole PDF in one pass. Any exception raised while writing reaches the caller
     * wrapped in a RuntimeException.
     */
    public void criarCurriculo(){

        // Margins come from the user's preferences, converted by getMarginToCentimentro, and are
        // passed to the A4 Document in left, right, top, bottom order.
        float left =  ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float right = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float top = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float bottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        Document document = new Document(PageSize.A4,left, right, top, bottom);

        try {

            // Output goes to the Configuracao.DIR_CURRICULO folder inside the directory returned
            // by getExternalFilesDir(null).
            String outFile = context.getExternalFilesDir(null).getAbsolutePath()+"/"+ Configuracao.DIR_CURRICULO;
            File dir = new File(outFile);
            if(!dir.exists()) {
                // A failed mkdirs only reports the path through ServidorFuncService when the
                // device is online, and execution continues. If the folder is still missing, the
                // FileOutputStream below throws and the catch wraps the error.
                if( !dir.mkdirs() ){
                    if(Utils.isOnline(context)) {
                        Intent msgIntent = new Intent(context, ServidorFuncService.class);
                        msgIntent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        msgIntent.putExtra("mensagem", "CV: gratis Curriculo4:  não foi possivel criar o diretorio: " + outFile);
                        context.startService(msgIntent);
                    }
                }
            }
            // The file name comes from the candidate, so FileOutputStream overwrites an existing
            // file with the same name.
            File file = new File(dir, candidato.getNome_cv_file());
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));

            DicionarioDadosDAO.getInstance(context);

            // Each caption is looked up by its numeric key, with the matching string resource
            // passed as the third argument. All of them must be set before getSubtitle and the
            // topic methods read them.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1,  context.getString(R.string.cv_anos));
            label_idade = DicionarioDadosDAO.getValueLabel(context, 2,  context.getString(R.string.cv_idade));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3,  context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4,  context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11,  context.getString(R.string.cv_emprego_atual));
            label_endereco = DicionarioDadosDAO.getValueLabel(context, 7,  context.getString(R.string.cv_Endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context, 8,  context.getString(R.string.cv_Nascionalidade));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13,  context.getString(R.string.cv_titulo_curriculo));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context, 10,  context.getString(R.string.cv_estado_civil));
            label_nome_cv = DicionarioDadosDAO.getValueLabel(context, 12,  context.getString(R.string.cv_nome));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));

            if(fl_autorizacao_europeu ) {
                String text_autorizacao =  DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                // Registered as a page event, so the footer text is drawn as pages are produced.
                writer.setPageEvent( new MyFooter(text_autorizacao, font));
            }

            // Without the model active, watermark type 1 adds a red footer text at size 30 and
            // type 2 adds a grey centred text at size 50. Other values add nothing here.
            if(!Configuracao.isModeloAtivo11) {

                if (tipoWaterMark == 1) {
                    Watermark event = new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED);
                    writer.setPageEvent(event);

                } else if (tipoWaterMark == 2) {
                    Watermark event = new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                    writer.setPageEvent(event);
                }
            }
            // Type 2 registers the grey centred watermark here whether or not the model is active.
            if(tipoWaterMark == 2){
                Watermark event = new Watermark( context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                writer.setPageEvent(event);
            }


            // Page events are registered before open(), and content can only be added after it.
            document.open();

            String nome = candidato.getNome();
            if(this.fl_titulo_curriculo) {
                nome = label_titulo_cv;
            }

            // The photo is decoded from its file path, re-encoded as PNG and scaled to 72 by 96
            // points (one inch by one and a third). If decodeFile returns null or any step throws,
            // the catch leaves fl_foto_sem_err false and the header simply has no photo.
            if(this.fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100 , stream);
                    image = Image.getInstance( stream.toByteArray());
                    image.scaleAbsolute(72f, 96f);
                    fl_foto_sem_err = true;

                }catch (Exception e) {

                }
            }

            // Must run after the photo step, because getSubtitle reads image and fl_foto_sem_err.
            document.add(getSubtitle(nome));
            // Column one holds labels or the colour bar, and columns two and three, as one
            // spanning cell, hold titles and values. Each topic method fills whole rows, so the
            // cells stay aligned.
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100);
            table.setSpacingAfter(10f * 1.2f);
            table.setSpacingBefore(7f * 2.0f);
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only the candidate's active topics are loaded, and the order the DAO returns them in
            // becomes the order in the PDF.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato));
            for(TopicoUsuario topicoUsuario : topicoUsuarios) {

                int idTopico = topicoUsuario.getIdTopico();
                // Before the page-break topic, the table built so far is added to the document and
                // a fresh one is started. The earlier topics therefore stay before the break, and
                // the chosen topic goes into a new table after it.
                if(idTopico >= 2 && idTopico <= 11 && idTopico == id_topico_quebra_linha) {
                    document.add(table);
                    table = new PdfPTable(3);
                    table.setWidthPercentage(100);
                    table.setSpacingAfter(10f * 1.2f);
                    table.setSpacingBefore(7f * 2.0f);
                }

                // Topic 1 has no page-break check. Ids outside 1 to 11 match no case and are
                // skipped.
                switch (topicoUsuario.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(table, topicoUsuario);
                        break;
                    case 2:
                        // The topics collected so far are added to the document before newPage(),
                        // and the chosen topic starts a new table.
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(table, topicoUsuario);
                        break;
                    case 3:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(table, topicoUsuario);
                        break;
                    case 4:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(table, topicoUsuario);
                        break;
                    case 5:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(table, topicoUsuario);
                        break;
                    case 6:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(table, topicoUsuario);
                        break;
                    case 7:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(table, topicoUsuario);
                        break;
                    case 8:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(table, topicoUsuario);
                        break;
                    case 9:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(table, topicoUsuario);
                        break;
                    case 10:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(table, topicoUsuario);
                        break;
                    case 11:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(table, topicoUsuario);
                        break;
                }
            }
            // The remaining topics go into this table. Anything added directly to document inside the
            // loop would appear above these topics.
            document.add(table);

            // Signature block: five blank lines of space, then the getAss_cv_local_data text and,
            // after a blank line, the candidate's name. Both are right-aligned at body size.
            if(isAssinatura) {
                document.add(new Paragraph("\n\n\n\n\n"));
                Paragraph assinaturaCv = new Paragraph();
                assinaturaCv.setAlignment(Element.ALIGN_RIGHT);
                assinaturaCv.setLeading(ESPACO_ENTRE_LINHAS);
                assinaturaCv.setSpacingBefore(ESPACO_BEFORE_P);
                assinaturaCv.setSpacingAfter(ESPACO_AFTER_P);
                assinaturaCv.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                assinaturaCv.setIndentationLeft(3);
                document.add(assinaturaCv);
                document.add(new Paragraph("\n"));

                Paragraph assinaturaLocalData = new Paragraph();
                assinaturaLocalData.setAlignment(Element.ALIGN_RIGHT);
                assinaturaLocalData.setLeading(ESPACO_ENTRE_LINHAS);
                assinaturaLocalData.setSpacingBefore(ESPACO_BEFORE_P);
                assinaturaLocalData.setSpacingAfter(ESPACO_AFTER_P);
                assinaturaLocalData.add(new Phrase(candidato.getNome(), fontText));
                assinaturaLocalData.setIndentationLeft(3);
                document.add(assinaturaLocalData);
            }
        }catch (Exception e) {
            throw new RuntimeException(e);
        }
        finally {
            // close() runs on every path, including after an exception rethrown by the catch
            // above.
            document.close();
        }
    }
    /**
     * Adds the colour bar and title, then one label/value row for each personal field that is not
     * blank, and finally a spacer. A field whose trimmed value is empty gets no row, and the order
     * of the checks is the order in the PDF.
     */
    public void getTopicoDadosPessoais(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {
        Paragraph topico = new Paragraph();
        topico.setLeading(ESPACO_ENTRE_LINHAS);
        topico.setSpacingBefore(ESPACO_BEFORE_P);
        topico.setSpacingAfter(ESPACO_AFTER_P);
        topico.setFont(fontText);
        topico.setIndentationLeft(5);
        // The separator (one column) and the title (two columns) fill one three-column row. Every
        // later pair is a one-column label plus a two-column value.
        table.addCell(getSeparator());
        table.addCell(getCellTitulo(Utils.nullStr(topicoUsuario.getTopicoNome())));


        if(this.fl_titulo_curriculo) {
            table.addCell(setCellLabel(label_nome_cv));
            table.addCell(setCellInfo("" + Utils.nullStr(candidato.getNome())));
        }

        String endereco = Utils.getFormatEndereco(candidato);
        if(!Utils.nullStr(endereco).trim().equals("")) {
            table.addCell(setCellLabel(label_endereco));
            table.addCell(setCellInfo("" + endereco));
        }

        // The joined string is only used to test whether either number is present. The cell
        // receives both numbers separately, so each can become its own link.
        String telefones = Utils.implodeJava(" | ", new String[]{candidato.getTelefones(), candidato.getCelular()});
        if(!Utils.nullStr(telefones).trim().equals("")) {

            table.addCell(setCellLabel(label_telefone));
            // The single link type applies to both numbers: "whats" when getCelularIsWhatsapp is
            // exactly "S", otherwise "tel".
            String tipoLabelCel =  candidato.getCelularIsWhatsapp().equals("S")  ?"whats":"tel";
            table.addCell(setCellInfo(candidato.getTelefones(), candidato.getCelular(), true, tipoLabelCel));
        }

        if(!Utils.nullStr(candidato.getEmail()).trim().equals("")) {
            table.addCell(setCellLabel(label_email));

            table.addCell(setCellInfo(candidato.getEmail(), null, true, "email"));
        }

        if(!Utils.nullStr(candidato.getWebsite()).trim().equals("")){
            // The website row uses the candidate's own site type as its label rather than a
            // dictionary caption.
            table.addCell(setCellLabel(candidato.getSiteTipo()));
            table.addCell(setCellInfo("" + candidato.getWebsite()));
        }


        if(!Utils.nullStr(candidato.getLinkedin()).equals("")) {
            table.addCell(setCellLabel(context.getString(R.string.label_linkedin)));
            // The text shown is whatever Utils.validaLinkedin returns for the stored value.
            String linkedinText = Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin()));
            table.addCell(setCellInfo(linkedinText));
        }

        if(!Utils.nullStr(candidato.getData_nascimento()).trim().equals("")) {
            // The value comes from Utils.getCampoDataNascimentoVerso with label_anos. The label
            // chosen below follows the same display mode.
            String idadeOuDtNascimento = Utils.getCampoDataNascimentoVerso(candidato, como_exibir_dt_nascimento, context, label_anos);

            // 0 shows the age instead of the birth date
            if(como_exibir_dt_nascimento == 0){
                // Asterisks are stripped from the resource captions before they are used as
                // labels.
                table.addCell(setCellLabel(context.getResources().getString(R.string.cv_idade).replace("*", "")));
            }else {
                table.addCell(setCellLabel(context.getResources().getString(R.string.usuario_label_data_nascimento).replace("*", "")));
            }

            table.addCell(setCellInfo("" +  idadeOuDtNascimento ));
        }

        // The birth city and its state are joined with " - " and tested as one string.
        String local_nascimento = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(), candidato.getLocalNascimentoUF()});

        if(!Utils.nullStr(local_nascimento).trim().equals("")) {
            table.addCell(setCellLabel(context.getString(R.string.usuario_label_local_nascimento)));
            table.addCell(setCellInfo(local_nascimento));
        }


        if(!Utils.nullStr(candidato.getNacionalidade()).trim().equals("")){
            table.addCell(setCellLabel(label_nascionalidade));
            table.addCell(setCellInfo("" + candidato.getNacionalidade()));
        }

        if(!Utils.nullStr(candidato.getEstado_civil()).trim().equals("")){
            table.addCell(setCellLabel(label_estado_civil));
            table.addCell(setCellInfo("" + candidato.getEstado_civil()));
        }

        if(!Utils.nullStr(candidato.getFilhos()).trim().equals("")) {
            table.addCell(setCellLabel(context.getString(R.string.usuario_label_filhos)));
            table.addCell(setCellInfo("" + candidato.getFilhos()));
        }

        if(!Utils.nullStr(candidato.getCnh()).trim().equals("")) {
            table.addCell(setCellLabel(label_cnh));
            table.addCell(setCellInfo("" + candidato.getCnh()));
        }

        // The disability row appears only when the flag reads SIM in any letter case, and its
        // value is getPortadorDeficienciaCid.
        if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) {
            table.addCell(setCellLabel("PCD"));
            table.addCell(setCellInfo(candidato.getPortadorDeficienciaCid()));
        }

        table.addCell(getSeparatorCell());
    }
    /**
     * A blank objective adds nothing, not even the title. Otherwise the text sits in the value
     * columns beside an empty label cell.
     */
    public void getTopicoObjetivo(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if(!candidato.getObjetivo().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo("" + candidato.getObjetivo()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Same shape as the objective topic: nothing at all when the trimmed summary is empty.
     */
    public void getTopicoResumoQualificacoes(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if(!candidato.getResumoQualificacao().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo("" + candidato.getResumoQualificacao()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each course gives a row with the date range in the label column and the degree, course and
     * place in the value column, plus optional rows for the institution and the description.
     */
    public void getTopicoFormacaoEducacional(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Educacional> educacionals = candidato.getInfoEducacionals(context);
        if(educacionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            for(Educacional educacional: educacionals) {
                String cursoStatus = "";
                // Status is shown only when it is not exactly "Concluído". For example, status
                // "Cursando" with period "5" adds " (Cursando - 5)" after the course text.
                if(!educacional.getCursoStatus().equals("Concluído")) {

                    String periodo = Utils.implodeJava(" - ", new String[]{educacional.getCursoStatus(), educacional.getPeriodoCursando()});
                    cursoStatus = " (" + periodo + ")";
                }
                String data_dt_inicio_dt_fim = Utils.implodeJava(" - ", new String[]{educacional.getDtInicio(),educacional.getDtFim()});
                String data_cidade_uf = Utils.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});
                String grauCursoCidadeUF = Utils.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso(), data_cidade_uf});

                table.addCell(setCellLabel(data_dt_inicio_dt_fim));
                table.addCell(setCellInfo(grauCursoCidadeUF + " " + cursoStatus));
                if(!Utils.nullStr(educacional.getInstituicao()).equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo("" + educacional.getInstituicao()));
                }
                if(!Utils.nullStr(educacional.getDescricaoCurso()).equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo("" + educacional.getDescricaoCurso()));
                }
            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * For each job: the date range with company, segment and place, then the job title, then the
     * activities if present, then a bullet list of highlights from
     * ExperienciaProfissionalDestaqueDAO.
     */
    public void getTopicoExperienciaProfissional(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);

        if(experienciaProfissionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            for(ExperienciaProfissional experienciaProfissional: experienciaProfissionals) {

                // The end date comes from getDtFimOrEmpregoAtual, which is given the context.
                String dt_fim = experienciaProfissional.getDtFimOrEmpregoAtual(context);

                // A segment is prefixed with the label_segmento string resource and trimmed. With
                // no segment, this part is empty.
                String segmentoEmpresa = Utils.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();

                String data = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), dt_fim});
                String cidadeUF = Utils.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});
                String empregadoSegmentoCidadeUF = Utils.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(), segmentoEmpresa, cidadeUF});

                table.addCell(setCellLabel(data));
                table.addCell(setCellInfo(empregadoSegmentoCidadeUF));

                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(experienciaProfissional.getCargo()));

                if(!Utils.nullStr(experienciaProfissional.getAtividades()).trim().equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo("" + Utils.nullStr(experienciaProfissional.getAtividades())));
                }

                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are queried from the DAO once per job, inside the loop.
                List<ExperienciaProfissionalDestaque> atividadeDestaques = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);


                if(atividadeDestaques.size()>0) {

                    // List(true, 15) followed by setNumbered(false) and a bullet symbol gives a
                    // bulleted list with 15 points of symbol indent, plus another 15 points of
                    // left indentation.
                    com.itextpdf.text.List listPontos = new com.itextpdf.text.List(true, 15);
                    listPontos.setNumbered(false);
                    listPontos.setListSymbol("\u2022");
                    listPontos.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque destaque : atividadeDestaques) {

                        Paragraph roboto = new Paragraph(destaque.getDestaque(), fontText);
                        roboto.setLeading(ESPACO_ENTRE_LINHAS);
                        roboto.setSpacingBefore(ESPACO_BEFORE_P);
                        roboto.setSpacingAfter(ESPACO_AFTER_P);

                        ListItem item = new ListItem( roboto  );
                        listPontos.add(item);

                    }

                    table.addCell(setCellLabel(""));
                    // The list goes into the value-cell variant that has 1 point of left padding
                    // and 15 points of bottom padding.
                    table.addCell(setCellInfo(listPontos));
                }

            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each course gives its dates in the label column, and the course with optional status and
     * workload in the value column. Optional rows follow for the institution, the certificate URL
     * and the description.
     */
    public void getTopicoCursoExtraCurriculares(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<CursoExtraCurricular> cursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if(cursoExtraCurriculars.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurriculars) {

                Paragraph roboto = new Paragraph();
                roboto.setLeading(ESPACO_ENTRE_LINHAS);
                roboto.setSpacingBefore(ESPACO_BEFORE_P);
                roboto.setSpacingAfter(ESPACO_AFTER_P);


                // Here the status is shown only when it is exactly "Concluído", which gives "
                // (Concluído)". Any other status shows nothing.
                String status = cursoExtraCurricular.getCursoStatus().equals("Concluído") ? " (" + cursoExtraCurricular.getCursoStatus() + ")" : "";

                // The dash between the dates appears only when the end date is not blank, so a
                // course with only a start date shows the start alone.
                String centroDataDtFim = cursoExtraCurricular.getDt_fim().trim().equals("") ? "" : " - ";

                // Workload becomes the carga horária caption, then ": ", then the value. It stays
                // empty when no workload is stored.
                String cargaHoraria = Utils.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + cursoExtraCurricular.getCargaHoraria();


                table.addCell(setCellLabel(cursoExtraCurricular.getDt_inicio() + centroDataDtFim + cursoExtraCurricular.getDt_fim() ));

                table.addCell(setCellInfo(
                        Utils.implodeJava(" - ", new String[]{cursoExtraCurricular.getCurso() + status , cargaHoraria})
                ));

                if(!cursoExtraCurricular.getInstituicao().equals("")){
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(cursoExtraCurricular.getInstituicao()));
                }

                if(!cursoExtraCurricular.getUrlCertificado().equals("")){
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(context.getString(R.string.curso_extra_curricular_label_url_certificado) +": "+ cursoExtraCurricular.getUrlCertificado()));
                }

                if(!cursoExtraCurricular.getDescricao().equals("")){
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(cursoExtraCurricular.getDescricao()));
                }

            }
            table.addCell(getSeparatorCell());
        }
    }
    /**
     * Unlike the other topics, the label column holds each qualification's activity and the value
     * column holds its description.
     */
    public void getTopicoQualificacoes(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<QualificacaoProfissional> qualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if(qualificacaoProfissionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listPontos = new com.itextpdf.text.List(true, 15);
            listPontos.setNumbered(false);
            listPontos.setListSymbol("\u2022");

            for(QualificacaoProfissional qualificacaoProfissional: qualificacaoProfissionals) {

                table.addCell(setCellLabel(qualificacaoProfissional.getAtividade()));
                table.addCell(setCellInfo(qualificacaoProfissional.getDescricao()));
            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each language gives one row: its name, ": ", then level and institution joined with ", ". A
     * level of "Advanced" with institution "X" reads "English: Advanced, X".
     */
    public void getTopicoIdiomas(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Idioma> idiomas = candidato.getIdiomas(context);

        if(idiomas.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listPontos = new com.itextpdf.text.List(true, 12);
            listPontos.setNumbered(false);
            listPontos.setListSymbol("\u2022");
            for(Idioma idioma: idiomas) {

                String[] instituicao = {idioma.getIdiomaNivel(), Utils.nullStr(idioma. getInstituicao())};
                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(idioma.getIdioma() + ": " + Utils.implodeJava(", ", instituicao)));
            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Skipped entirely when the trimmed presentation text is empty.
     */
    public void getTopicoApresentacao(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if(!candidato.getApresentacaoAtual().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo("" + candidato.getApresentacaoAtual()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each reference gives one row whose value is "name (role), company: " followed by its contact
     * links.
     */
    public void getTopicoReferencias(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Referencia> referencias = candidato.getReferencias(context);
        if(referencias.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listPontos = new com.itextpdf.text.List(true, 12);
            listPontos.setNumbered(false);
            listPontos.setListSymbol("\u2022");

            for(Referencia referencia: referencias) {
                String cargo = "";
                // The role is wrapped in parentheses only when it is present.
                if(!Utils.nullStr(referencia.getCargo()).equals("")) {
                    cargo = " (" + referencia.getCargo() + ")";
                }

                String empresaReferencia = Utils.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()});
                String telefones = Utils.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone(), referencia.getCelular()});

                List<Chunk> chunks = new ArrayList<>();

                // Links are added in the order e-mail, phone, mobile, each only when it is not
                // empty. The e-mail uses the "email" type and both phones use "tel".
                if(!Utils.nullStr(referencia.getEmail()).equals("")) {

                    Chunk link = Utils.addLink(referencia.getEmail(), "email",true);
                    chunks.add(link);

                }

                if(!Utils.nullStr(referencia.getTelefone()).equals("")) {
                    Chunk link = Utils.addLink(referencia.getTelefone(),"tel", true);
                    chunks.add(link);
                }

                if(!Utils.nullStr(referencia.getCelular()).equals("")) {
                    Chunk link = Utils.addLink(referencia.getCelular(),"tel", true);
                    chunks.add(link);
                }

                table.addCell(setCellLabel(""));
                // With no contacts, the chunk list is empty and the text ends with the colon.
                table.addCell(setCellInfo(empresaReferencia, chunks));

            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each entry's description becomes one value row beside an empty label.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<InformacaoAdicional> informacaoAdicionals = candidato.getInformacaoAdicionals(context);
        if(informacaoAdicionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List listPontos = new com.itextpdf.text.List(true, 15);
            listPontos.setNumbered(false);
            listPontos.setListSymbol("\u2022");

            for(InformacaoAdicional informacaoAdicional: informacaoAdicionals) {
                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(informacaoAdicional.getDescricao()));
            }
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Builds the header: the given text right-aligned at tamanho_font + 18 with a thin grey bottom
     * rule. The text sits alone in a full-width table, or next to the photo when one loaded.
     */
    private PdfPTable getSubtitle(String desc) {
        Paragraph p = new Paragraph(new Phrase(desc,
                FontFactory.getFont(font, tamanho_font + 18, tipo_fonte_negrito, baseColor)));
        p.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell cellInfo = new PdfPCell(p);
        cellInfo.setBorder(Rectangle.BOTTOM);
        cellInfo.setPaddingBottom(5);
        cellInfo.setBorderColor(new BaseColor(198, 198, 198));
        cellInfo.setBorderWidth(.1f);
        cellInfo.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellInfo.setVerticalAlignment(Element.ALIGN_BOTTOM);

        PdfPTable table;

        if(fl_foto_sem_err) {

            PdfPCell imageFoto = new PdfPCell();
            imageFoto.setUseAscender(true);
            imageFoto.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // The photo cell carries the same grey bottom rule, so the line runs under both
            // columns.
            imageFoto.setBorder(Rectangle.BOTTOM);
            imageFoto.setBorderColor(new BaseColor(198, 198, 198));
            imageFoto.setBorderWidth(.1f);

            imageFoto.addElement(image);
            // wider page margins need a larger left padding next to the photo
            double compensacaoPaddingEsquerdoDireito = (configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita());
            // The bands compare the sum of the raw left and right margin preferences. For example,
            // 3.0 + 3.0 = 6.0 falls in the middle band and gives 22 points of padding.
            if(compensacaoPaddingEsquerdoDireito >= 7.0 ) {
                cellInfo.setPaddingLeft(24);
            } else if(compensacaoPaddingEsquerdoDireito >= 5.5){
                cellInfo.setPaddingLeft(22);
            } else{
                cellInfo.setPaddingLeft(16);
            }
            table = new PdfPTable(2);
            try {
                // Widths 1:5 give the photo one sixth of the header width. A DocumentException
                // here is only printed.
                table.setWidths(new float[]{1f, 5f});
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            table.addCell(imageFoto);
            table.addCell(cellInfo);

        }else{
            table = new PdfPTable(1);
            table.addCell(cellInfo);
        }

        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setWidthPercentage(100);
        return table;
    }

    /**
     * Wraps a list in a paragraph indented 15 points, with PAGRAGRO_MARGIN of space after it.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
        Paragraph p = new Paragraph();
        p.setSpacingAfter(PAGRAGRO_MARGIN);
        p.add(list);
        p.setIndentationLeft(15);
        return p;
    }

    /**
     * Title block with the text in fontTitulo, right-aligned, over a bottom rule in the theme
     * colour with 10 points of bottom padding, inside a full-width single-column table.
     */
    private PdfPTable getSubtituloNovo(String desc) {
        Paragraph p = new Paragraph(new Phrase(desc,
                fontTitulo));
        p.setAlignment(Element.ALIGN_RIGHT);


        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(10);
        cell.setBorderColor(baseColor);
        cell.setBorderWidth(.1f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setWidthPercentage(100);
        return table;
    }

    /**
     * Draws the coloured bar beside each topic title: an empty cell with the theme colour as
     * background, inside a nested table. It is padded 8 above, 5 below and 5 on the right, and
     * fills the first of the three columns.
     */
    private PdfPCell getSeparator() {
        PdfPTable innerTable = new PdfPTable(1);
        innerTable.setWidthPercentage(100);
        PdfPCell innerCell = new PdfPCell();
        innerCell.setBackgroundColor(baseColor);
        innerCell.setBorder(PdfPCell.NO_BORDER);
        innerTable.addCell(innerCell);

        PdfPCell cell = new PdfPCell(innerTable);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setPaddingTop(8);
        cell.setPaddingBottom(5);
        cell.setPaddingRight(5);
        cell.setColspan(1);
        return cell;
    }

    /**
     * Topic title spanning the two value columns. With caixaAltaTopico it is upper-cased using the
     * default locale.
     */
    private PdfPCell getCellTitulo(String texto) {
        String textoFinal = texto;
        if(caixaAltaTopico) {
            textoFinal = texto.toUpperCase();
        }
        PdfPCell cell = new PdfPCell(new Paragraph(textoFinal, fontTitle));
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);
        return cell;

    }

    /**
     * Label-column cell: right-aligned text at the base size and style with the scaled leading and
     * spacing. It is one column wide, so it lines up against the value text.
     */
    private PdfPCell setCellLabel(String text) throws BadElementException {
        Paragraph paragraph = new Paragraph(text, FontFactory.getFont(font,
                tamanho_font,
                tipo_fonte, baseColor));

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        paragraph.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell cellInfo = new PdfPCell();

        cellInfo.addElement(paragraph);
        cellInfo.setBorder(PdfPCell.NO_BORDER);
        cellInfo.setBorderColor(baseColor);
        cellInfo.setColspan(1);
        cellInfo.setPaddingLeft(20);
        cellInfo.setPadding(5);
        cellInfo.setHorizontalAlignment(Element.ALIGN_RIGHT);

        return cellInfo;
    }

    /**
     * Plain value cell spanning columns two and three, with the same font and spacing as the
     * labels and 15 points of left padding.
     */
    private PdfPCell setCellInfo(String texto) throws BadElementException {
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(FontFactory.getFont(font,
                tamanho_font,
                tipo_fonte, baseColor));
        paragraph.add(texto);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);

        cell.setPaddingLeft(15);
        return cell;
    }
    /**
     * Contact value cell: both values become ObContatoLink entries of the same link type, inside
     * an outer ObContatoLink built with null fields. gerarLinks then writes them into the
     * paragraph with " | " between them.
     */
    private PdfPCell setCellInfo(String textValor1, String textValor2, boolean validarLink, String tipoLabelLink) throws BadElementException {
        Paragraph paragraph = new Paragraph();
        ObContatoLink obContatoLink = new ObContatoLink(null, null, false);

        obContatoLink.addContatoLinks(new ObContatoLink(tipoLabelLink, textValor1, validarLink));
        obContatoLink.addContatoLinks(new ObContatoLink(tipoLabelLink, textValor2, validarLink));
        obContatoLink.gerarLinks(" | ", paragraph);
        paragraph.setFont(FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);

        cell.setPaddingLeft(15);
        return cell;
    }
    /**
     * Value cell with the plain text, then ": ", then the chunks separated by " | ". Three chunks
     * a, b and c give "text: a | b | c".
     */
    private PdfPCell setCellInfo(String textLeft,  List<Chunk> chunks) throws BadElementException {
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(FontFactory.getFont(font,
                tamanho_font,
                tipo_fonte, baseColor));
        paragraph.add(textLeft + ": ");
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        int i = 0;
        for(Chunk chunk:chunks) {
            // The counter keeps the separator off the first chunk.
            if(i > 0) {
                paragraph.add(" | ");
            }
            paragraph.add(chunk);
            i++;
        }


        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);

        cell.setPaddingLeft(15);
        return cell;
    }

    /**
     * Value cell holding a bulleted list, with almost no left padding and 15 points of space below
     * before the next row.
     */
    private PdfPCell setCellInfo(com.itextpdf.text.List list) throws BadElementException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(list);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);

        cell.setPaddingLeft(1);
        cell.setPaddingBottom(15);

        return cell;
    }

    /**
     * Spacer that closes each topic: a newline paragraph in a borderless cell spanning all three
     * columns and two rows.
     */
    private PdfPCell getSeparatorCell() throws BadElementException {

        Paragraph paragraph = new Paragraph("\n");

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell spaceCell = new PdfPCell();
        spaceCell.addElement(paragraph);
        spaceCell.setColspan(3);
        spaceCell.setRowspan(2);
        spaceCell.setBorder(PdfPCell.NO_BORDER);
        return spaceCell;
    }

    /**
     * Scales a base spacing by porcentual_espaco_entre_linha percent. The base 16 becomes 24 at
     * 150 percent and 8 at 50 percent.
     */
    public float getPecentual(float value) {
        return value * porcentual_espaco_entre_linha / 100;
    }
}
