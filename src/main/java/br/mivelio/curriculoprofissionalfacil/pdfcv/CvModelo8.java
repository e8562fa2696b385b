/*
 * Writes one candidate's résumé to a PDF file with iText, laying out A4 pages with the margins,
 * font, colour and spacing the user picked. The constructor fixes the fonts and the line-spacing
 * values. criarCurriculo() then opens the file and registers the footer and watermark page events,
 * writes the centred name header, and loads the optional photo. It walks the candidate's active
 * topics in list order and hands each one to a getTopico* method. Each of those builds a PdfPTable
 * from the small cell-factory helpers at the end and adds it to the document. The topic methods
 * read the label strings, image and fl_foto_sem_err that criarCurriculo sets, so they give the
 * intended output only when it calls them.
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CvModelo8 {
    public static float PARAGRAGO_ESPACO_BOTOOM = 12f;
    /**
     * Watermark mode: 1 adds the red footer text and 2 adds the grey centred text. Any other value
     * adds no watermark.
     */
    int
            tipoWaterMark;
    /**
     * fl_foto asks for a photo. isFontItalic swaps both font styles to their italic forms.
     * caixaAltaTopico upper-cases every topic title in setTitulo.
     */
    boolean fl_foto,
            isFontItalic=false,
            caixaAltaTopico = false;
    /**
     * Id of the topic before which a new page is forced. The switch handles ids 1 to 11, so the
     * default 0 never breaks a page. Id 1 never breaks a page either, because its case skips the
     * check.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Photo decoded and scaled in criarCurriculo, then placed by getTopicoDadosPessoais. It holds
     * a value only when fl_foto_sem_err is true.
     */
    Image image;

    /**
     * Becomes true only after the photo file was decoded, re-encoded and scaled without error. It,
     * not fl_foto, decides whether the photo cell is built and which column widths every topic
     * table uses.
     */
    boolean fl_foto_sem_err=false;
    /**
     * Leading and paragraph spacing shared by every text cell. The constructor scales them by
     * porcentual_espaco_entre_linha through getPecentual.
     */
    float ESPACO_ENTRE_LINHAS = 0,
            ESPACO_AFTER_P = 0,
            ESPACO_BEFORE_P = 0;
    /**
     * Percentage applied to the base spacing values. 100 keeps them as they are, 150 multiplies
     * them by 1.5.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * como_exibir_dt_nascimento 0 makes the personal-data table show age under the age label.
     * Other values show the birth-date label. tamanho_font is the base point size that every font
     * derives from.
     */
    int como_exibir_dt_nascimento,
            tamanho_font, tipo_fonte, tipo_fonte_negrito;
    Context context;
    BaseColor baseColor;
    Font fontNome, fontTitulo, fontBold, fontText;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    ConfigGeneratorPreference configGeneratorPreference;


    /**
     * Label texts are filled in criarCurriculo from the data dictionary before any topic is drawn.
     * Until then they hold "", so a topic method called on its own prints empty labels.
     */
    String label_celular = "", label_telefone = "", label_email = "", label_emprego_atual = "";
    String label_endereco = "", label_nascionalidade = "", label_data_nacimento = "", label_estado_civil = "";
    String font,   label_titulo_cv = "",  label_nome_cv = "",label_cnh = "",label_anos="";
    /**
     * fl_titulo_curriculo puts the résumé title in the header and moves the name into the
     * personal-data table. isAssinatura appends the place/date and name block at the end.
     */
    boolean fl_autorizacao_europeu = false,fl_titulo_curriculo=false, isAssinatura = false;

    /**
     * Only stores the settings and derives fonts and spacing. No file is touched until
     * criarCurriculo runs, and an instance can be used for one résumé.
     */
    public CvModelo8(Context context, Candidato candidato, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento,  int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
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

        // These calls must come after porcentual_espaco_entre_linha is assigned above, because
        // getPecentual reads it. With 80 percent the leading becomes 16 * 80 / 100 = 12.8 points.
        ESPACO_ENTRE_LINHAS = getPecentual(16.0f);
        ESPACO_BEFORE_P = getPecentual(1.0f);
        ESPACO_AFTER_P = getPecentual(1.5f);

        candidatoDAO =  CandidatoDAO.getInstance(context);
        this.candidato = candidato;


        // Normal text uses tipo_fonte and labels and titles use tipo_fonte_negrito. The italic
        // flag turns them into ITALIC and BOLDITALIC, so the bold/regular contrast is kept.
        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;
        if (isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // The header name is 16 points larger than body text, so a base size of 10 gives a
        // 26-point name. The title, bold and text fonts all share the base size and colour.
        fontNome = FontFactory.getFont(font, tamanho_font + 16, tipo_fonte_negrito, baseColor);
        fontTitulo = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);


        // Holds the user's layout preferences. criarCurriculo reads the four page margins from it.
        configGeneratorPreference = new ConfigGeneratorPreference(context);

    }

    /**
     * Builds the whole PDF in one pass: margins, file, labels, page events, header, photo, topics,
     * optional signature. Any failure is wrapped in a RuntimeException after the document is
     * closed in finally.
     */
    public void criarCurriculo() {

        // Each stored margin preference goes through
        // ConfigGeneratorPreference.getMarginToCentimentro to get the value passed to the Document
        // constructor.
        float margemEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda()); //left
        float margemDireita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());   //right
        float margemSuperior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());  //top
        float margemInferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior()); //bottom

        Document document = new Document(PageSize.A4, margemEsquerda, margemDireita, margemSuperior, margemInferior);

        try {
            // The output folder sits under the app's external files directory, in the
            // Configuracao.DIR_CURRICULO subfolder.
            String path_dir_clientes = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File root_dir_clientes = new File(path_dir_clientes);
            // When the folder is missing and mkdirs fails, the failure is only reported to
            // ServidorFuncService, and only when the device is online. Execution goes on, so
            // opening the output stream below normally throws and reaches the catch.
            if ( !root_dir_clientes.exists() ){
                if(!root_dir_clientes.mkdirs()) {
                    if(Utils.isOnline(context)) {
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis CvModelo8:  não foi possivel criar o diretorio: " + path_dir_clientes);
                        context.startService(intent);
                    }
                }
            }
            // The file name comes from the candidate record. FileOutputStream truncates an
            // existing file with that name, so a new run replaces the previous PDF.
            File anexo = new File(root_dir_clientes, candidato.getNome_cv_file());
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(anexo));

            // labels looked up by dictionary id, with the string resource as default
            DicionarioDadosDAO.getInstance(context);
            // Each call passes a numeric dictionary id and falls back to the string resource. The
            // results stay in fields that the topic methods read later.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv= DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9, context.getString(R.string.usuario_label_data_nascimento));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context, 10, context.getString(R.string.usuario_label_id_estado_civil));
            label_endereco = DicionarioDadosDAO.getValueLabel(context, 7, context.getString(R.string.usuario_label_endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context, 8, context.getString(R.string.usuario_label_nacionalidade));

            // The footer with the consent text is registered only when fl_autorizacao_europeu is
            // true. It uses the same font name as the body.
            if(fl_autorizacao_europeu){
                String autorizacao = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(autorizacao,font));
            }

            // When the model is not active, mode 1 stamps the red footer text at size 30 and mode
            // 2 the grey centred text at size 50.
            if(!Configuracao.isModeloAtivo8) {
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }
            // Mode 2 registers the grey centred watermark whatever the model flag says. Mode 1
            // appears only through the branch above.
            if(tipoWaterMark == 2){
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }


            // The page events are attached before this call. open() must come before any add, or
            // iText refuses the content.
            document.open();

            // Header paragraph, centred with 18 points after it so the separator line does not
            // touch the name.
            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setAlignment(Element.ALIGN_CENTER);
            paragraph.setSpacingBefore(0);
            paragraph.setSpacingAfter(18);

            // With fl_titulo_curriculo the header shows the résumé title instead of the name.
            // getTopicoDadosPessoais then adds a name row to keep the name visible.
            String nome = candidato.getNome();
            if(fl_titulo_curriculo) {
                nome = label_titulo_cv;
            }
            paragraph.add(new Phrase(nome, fontNome));

            document.add(paragraph);

            // Full-width rule 10 points thick in the theme colour, followed by an empty paragraph
            // as a gap before the first topic.
            LineSeparator ls = new LineSeparator();
            ls.setLineWidth(10);
            ls.setLineColor(baseColor);
            document.add(ls);

            document.add(new Paragraph("\n"));

            // The photo is loaded only when requested and the stored path is not empty. Otherwise
            // fl_foto_sem_err stays false and every table uses the no-photo widths.
            if (fl_foto) {
                // A null photo path counts as no photo.
                if(!Utils.nullStr(candidato.getFoto()).equals("")) {
                    try{
                        // BitmapFactory.decodeFile returns null for a missing or unreadable file.
                        // The compress call then throws, the empty catch swallows it, and the
                        // résumé is built without a photo.
                        Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The bitmap is re-encoded as PNG in memory because Image.getInstance
                        // needs encoded image bytes, not an Android Bitmap.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        image = Image.getInstance(stream.toByteArray());
                        // Fixed 72 by 96 points, one inch wide and one and a third inches high,
                        // whatever the source aspect ratio.
                        image.scaleAbsolute(72, 96);
                        fl_foto_sem_err = true;
                    }catch (Exception e){
                    }
                }
            }

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            // Only the topics the query marks as active are drawn. The order of this list is the
            // order of the sections in the PDF.
            List<TopicoUsuario> listTopicoUsuario = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato));

            // Each topic id picks its builder. An id outside 1 to 11 matches no case and adds
            // nothing.
            for (TopicoUsuario temp : listTopicoUsuario) {
                switch (temp.getIdTopico()) {
                    // Personal data skips the page-break check, so choosing id 1 as the break
                    // topic never starts a new page.
                    case 1: getTopicoDadosPessoais(document, temp); break; //dados pessoais (DP)
                    case 2: {
                        // Same check in every case from 2 to 11: a new page starts right before
                        // the topic whose id matches id_topico_quebra_linha. Topic 5 with break id
                        // 5 starts the experience section at the top of a page.
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoObjetivo(document, temp);
                        break; //objetivo (OB)
                    }
                    case 3: {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, temp); break; //sobre (SO)
                    }
                    case 4:{
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, temp); break; //educacao (ED)
                    }
                    case 5: {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, temp); break; //experiencia profissional (EP)
                    }
                    case 6:{
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, temp); break; //cursos extra curriculares (EC)
                    }
                    case 7:{
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, temp); break; //qualificacao profissional (QA)
                    }
                    case 8: {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoIdiomas(document, temp); break; //idiomas (IO)
                    }
                    case 9:  {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoApresentacao(document, temp); break; //apresentacao atual (AT)
                    }
                    case 10: {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoReferencias(document, temp); break; //referericas (RF)
                    }
                    case 11: {
                        if(temp.getIdTopico() == id_topico_quebra_linha){
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, temp); break; //informacoes adicionais (AD)
                    }
                }
            }

            // Five blank lines leave room for a handwritten signature. The place/date line and
            // then the name follow, both right-aligned with the shared spacing.
            if(isAssinatura) {
                document.add(new Paragraph("\n\n\n\n\n"));
                Paragraph p = new Paragraph();
                p.setAlignment(Element.ALIGN_RIGHT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                p.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                // The 3-point left indent has almost no visible effect on right-aligned text. It
                // only limits how far a long line can reach to the left.
                p.setIndentationLeft(3);
                document.add(p);

                document.add(new Paragraph("\n"));

                p = new Paragraph();
                p.setAlignment(Element.ALIGN_RIGHT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                p.add(new Phrase(candidato.getNome(), fontText));
                p.setIndentationLeft(3);
                document.add(p);

            }

        } catch (Exception e) {
            // Checked exceptions (DocumentException, IO errors) are wrapped, so callers see one
            // unchecked failure type. The finally block still closes the document first.
            throw new RuntimeException(e);
        } finally {
            // Always runs, closing the document and with it the writer's file stream, even after
            // an exception was rethrown above.
            document.close();
        }
    }

    /**
     * Builds a three-column table of label/value rows. Each label cell spans one column and each
     * value cell spans two, so every pair fills one row. It then wraps that table, the section
     * title and the optional photo in an outer table.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario temp) throws DocumentException {
        PdfPTable tableD1 = new PdfPTable(3);
        tableD1.setWidthPercentage(97);
        tableD1.setSpacingAfter(12);

        // When the header shows the résumé title, the name moves into this table as its first row.
        if(fl_titulo_curriculo) {
            tableD1.addCell(setLabelLateral(label_nome_cv));
            tableD1.addCell(setValorLateral(candidato.getNome()));
        }


        // Each optional row is added only when its value, after trimming, is not empty. This keeps
        // blank fields out of the table.
        String endereco = Utils.getFormatEndereco(candidato);
        if (!Utils.nullStr(endereco).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_endereco));
            tableD1.addCell(setValorLateral(endereco));
        }

        // The label names only the phone kinds that have a value, joined with "/". The value cell
        // below renders both numbers as links through ObContatoLink.
        String label_telefone_celular = Utils.implodeJava("/", new String[]{
                Utils.nullStr(candidato.getTelefones()).equals("") ? "" : label_telefone,
                Utils.nullStr(candidato.getCelular()).equals("") ? "" : label_celular
        });

        // Used only to test that at least one phone number exists. The cell itself is built from
        // the two raw values.
        String conteudoTelefone = Utils.implodeJava(" | ", new String[]{
                candidato.getTelefones(),
                candidato.getCelular()
        });

        if (!Utils.nullStr(conteudoTelefone).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_telefone_celular));
            tableD1.addCell(setValorLateral(candidato.getTelefones(), candidato.getCelular(), true, "tel"));
        }

        if (!Utils.nullStr(candidato.getEmail()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_email));
            tableD1.addCell(setValorLateral(candidato.getEmail(), null, true, "email"));
        }

        if (!Utils.nullStr(candidato.getWebsite()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(candidato.getSiteTipo()));
            tableD1.addCell(setValorLateral(candidato.getWebsite()));
        }

        if (!Utils.nullStr(candidato.getLinkedin()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(context.getString(R.string.label_linkedin)));
            // The stored LinkedIn value goes through Utils.validaLinkedin before being printed.
            tableD1.addCell(setValorLateral(Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin()))));
        }


        if (!Utils.nullStr(candidato.getData_nascimento()).trim().equals("")) {

            // Utils.getCampoDataNascimentoVerso formats the value according to
            // como_exibir_dt_nascimento, using label_anos for the years text.
            String lbl_dt_nascimento = Utils.getCampoDataNascimentoVerso(candidato, como_exibir_dt_nascimento, context, label_anos);

            // 0: show age instead of birth date
            if (como_exibir_dt_nascimento == 0) {
                tableD1.addCell(setLabelLateral(context.getString(R.string.cv_idade)));
            } else {
                tableD1.addCell(setLabelLateral(label_data_nacimento));
            }
            tableD1.addCell(setValorLateral(lbl_dt_nascimento));
        }


        if (!Utils.nullStr(candidato.getNacionalidade()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_nascionalidade));
            tableD1.addCell(setValorLateral(candidato.getNacionalidade()));
        }

        if (!Utils.nullStr(candidato.getEstado_civil()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_estado_civil));
            tableD1.addCell(setValorLateral(candidato.getEstado_civil()));
        }

        if (!Utils.nullStr(candidato.getFilhos()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(context.getString(R.string.usuario_label_filhos)));
            tableD1.addCell(setValorLateral(candidato.getFilhos()));
        }

        String local_nascimento = Utils.implodeJava(" - ", new String[]{
                candidato.getLocal_nascimento(),
                candidato.getLocalNascimentoUF()
        });

        if (!Utils.nullStr(local_nascimento).trim().equals("")) {
            tableD1.addCell(setLabelLateral(context.getString(R.string.usuario_label_local_nascimento)));
            tableD1.addCell(setValorLateral(local_nascimento));
        }

        if (!Utils.nullStr(candidato.getCnh()).trim().equals("")) {
            tableD1.addCell(setLabelLateral(label_cnh));
            tableD1.addCell(setValorLateral(candidato.getCnh()));
        }

        // Upper-casing makes "sim", "Sim" and "SIM" all add the PCD row. The CID value is printed
        // as it is.
        String is_deficiencia = Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase();
        if (is_deficiencia.equals("SIM")) {
            tableD1.addCell(setLabelLateral("PCD"));
            tableD1.addCell(setValorLateral(candidato.getPortadorDeficienciaCid()));
        }

        // The photo cell is created only when the image loaded. It stays null otherwise and is
        // never added in that case.
        PdfPCell celulaFoto = null;
        if(fl_foto_sem_err){
            celulaFoto = new PdfPCell();
            celulaFoto.setUseAscender(true);
            celulaFoto.setVerticalAlignment(Element.ALIGN_TOP);
            celulaFoto.setHorizontalAlignment(Element.ALIGN_RIGHT);

            celulaFoto.addElement(image);
            celulaFoto.setPadding(5);
            celulaFoto.setBorder(Rectangle.NO_BORDER);
            // NO_BORDER was set just above, so this grey border colour is never drawn.
            celulaFoto.setBorderColor(new BaseColor(187, 187, 187));
        }

        PdfPCell celulaDados = new PdfPCell();
        celulaDados.setVerticalAlignment(Element.ALIGN_TOP);
        celulaDados.setBorder(Rectangle.NO_BORDER);
        celulaDados.addElement(tableD1);
        celulaDados.setBorderColor(new BaseColor(187, 187, 187));

        PdfPTable tableD2;

        // Without a photo, the title, data cell and closing cells stack in a single-column table.
        if(!fl_foto_sem_err){
            celulaDados.setBorder(Rectangle.NO_BORDER);
            tableD2= new PdfPTable(1);
            tableD2.setWidthPercentage(100);
            tableD2.addCell(setTitulo(temp.getTopicoNome()));
            tableD2.addCell(celulaDados);
            tableD2.addCell(setLabelBottom());
            tableD2.addCell(setValorBottom());
            tableD2.setSpacingAfter(1);

        }else{
            // With a photo, relative widths 5:1 give the data about 83 percent and the photo about
            // 17 percent of the width. The photo cell sits to the right of the data cell.
            tableD2= new PdfPTable(2);
            tableD2.setWidthPercentage(100);
            tableD2.setWidths(new float[]{5, 1});
            tableD2.addCell(setTitulo(temp.getTopicoNome()));
            tableD2.addCell(celulaDados);
            tableD2.addCell(celulaFoto);
            tableD2.addCell(setLabelBottom());
            tableD2.addCell(setValorBottom());
            tableD2.setSpacingAfter(1);
        }
        // This call overwrites the 1-point spacing set in both branches, so the table is always
        // followed by 20 points.
        tableD2.setSpacingAfter(20);
        document.add(tableD2);
    }

    /**
     * Skips the whole section when the objective is only whitespace. Otherwise it draws the title
     * and one full-width text cell, then the empty closing row.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario temp) throws DocumentException {
        if (!candidato.getObjetivo().trim().equals("")) {
            PdfPTable tableOb = new PdfPTable(3);
            tableOb.setWidthPercentage(97);
            tableOb.setSpacingAfter(12);

            tableOb.addCell(setTitulo(temp.getTopicoNome()));
            tableOb.addCell(setValorLinhaInteira(candidato.getObjetivo()));
            tableOb.addCell(setLabelBottom());
            tableOb.addCell(setValorBottom());


            document.add(tableOb);
        }
    }

    /**
     * Same layout as the objective, fed by the qualifications summary. It is left out when that
     * text is blank.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario temp) throws DocumentException {
        if (!candidato.getResumoQualificacao().trim().equals("")) {
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);

            table.addCell(setTitulo(temp.getTopicoNome()));
            table.addCell(setValorLinhaInteira(candidato.getResumoQualificacao()));
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * Two-column table: dates on the left, course details on the right. The label column takes 2
     * of 7 parts (about 29 percent) with a photo and 3 of 9 parts (one third) without one.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario temp) throws DocumentException {
        List<Educacional> listColecao = candidato.getInfoEducacionals(context);
        // An empty list produces no title and no table.
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);
            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }

            table.addCell(setTitulo(temp.getTopicoNome()));

            for (Educacional mTemp : listColecao) {
                String label = Utils.implodeJava(" - ", new String[]{
                        mTemp.getDtInicio(),
                        mTemp.getDtFim()
                });

                String cursoStaus = "";
                // Any status other than the exact string "Concluído" adds status and period in
                // brackets. Status "Cursando" with period "5" gives " (Cursando - 5)" after the
                // bold value.
                if (!mTemp.getCursoStatus().equals("Concluído")) {
                    cursoStaus = " (" + Utils.implodeJava(" - ", new String[]{
                                            mTemp.getCursoStatus(),
                                            mTemp.getPeriodoCursando()
                                        }) + ")";
                }
                String cidadeuf = Utils.implodeJava(" - ", new String[]{
                        mTemp.getCidade(),
                        mTemp.getUf()
                });

                // Degree, course and city-state are joined with ", " into the bold line.
                // Institution and description follow as their own rows under an empty label.
                String valor = Utils.implodeJava(", ", new String[]{
                        mTemp.getGrauFormacao(),
                        mTemp.getCurso(),
                        cidadeuf
                });


                table.addCell(setLabelLateral(label));
                table.addCell(setValorLateralBold(valor + cursoStaus));

                if (!Utils.nullStr(mTemp.getInstituicao()).equals("")) {
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateral(mTemp.getInstituicao()));
                }
                if (!Utils.nullStr(mTemp.getDescricaoCurso()).equals("")) {
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateral(mTemp.getDescricaoCurso()));
                }
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * Each job gets a dated bold line with company, segment and place, then rows for role and
     * duties. Its highlights follow as a bullet list when it has any.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario temp) throws DocumentException {
        List<ExperienciaProfissional> listColecao = candidato.getExperienciaProfissionals(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);

            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));

            for (ExperienciaProfissional mTemp : listColecao) {
                // getDtFimOrEmpregoAtual supplies the end date or the current-job text, so an
                // ongoing job still shows a right-hand date.
                String fimOrAtual = mTemp.getDtFimOrEmpregoAtual(context);
                String label = Utils.implodeJava(" - ", new String[]{
                        mTemp.getDt_inicio(),
                        fimOrAtual
                });

                String cityUf = Utils.implodeJava(" - ", new String[]{
                        mTemp.getCidade(),
                        mTemp.getUf()
                });

                String segmentoEmpresa = "";
                // The segment carries its label prefix and is trimmed. It is included only when
                // present.
                if(!(Utils.nullStr(mTemp.getSegmentoEmpresa()).equals(""))){
                    segmentoEmpresa = context.getString(R.string.label_segmento) + " " + mTemp.getSegmentoEmpresa().trim();
                }

                String valor = Utils.implodeJava(", ", new String[]{
                        mTemp.getEmpresa(),
                        segmentoEmpresa,
                        cityUf
                });

                table.addCell(setLabelLateral(label));
                table.addCell(setValorLateralBold(valor));
                table.addCell(setLabelLateral(""));
                table.addCell(setValorLateral(mTemp.getCargo()));
                table.addCell(setLabelLateral(""));
                table.addCell(setValorLateral(mTemp.getAtividades()));

                // Highlights are loaded from the database once per experience, inside the loop.
                ExperienciaProfissionalDestaqueDAO  experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> listColecao2 = experienciaProfissionalDestaqueDAO.list(mTemp);

                if (listColecao2.size() > 0) {
                    // A list with the "•" symbol and 15 points of symbol indent.
                    // setNumbered(false) keeps the bullet instead of numbers.
                    com.itextpdf.text.List itensLst = new com.itextpdf.text.List(true, 15f);
                    itensLst.setNumbered(false);
                    itensLst.setListSymbol("•");
                    itensLst.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque mTemp2 : listColecao2) {
                        Paragraph lista = new Paragraph(mTemp2.getDestaque(), fontText);
                        // Each highlight gets the shared leading and spacing so bullets line up
                        // with the other rows.
                        lista.setLeading(ESPACO_ENTRE_LINHAS);
                        lista.setSpacingBefore(ESPACO_BEFORE_P);
                        lista.setSpacingAfter(ESPACO_AFTER_P);
                        itensLst.add(new ListItem(lista));
                    }
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateralDestaque(itensLst));
                }
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * Each course row shows its dates on the left and name, status and hours in bold on the right.
     * Institution, certificate URL and description follow as extra rows when present.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario temp) throws DocumentException {
        List<CursoExtraCurricular> listColecao = candidato.getExtraCurriculars(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);
            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));

            for (CursoExtraCurricular mTemp : listColecao) {
                String cursoStatus = "";
                // Unlike the education section, the status is appended only when it equals
                // "Concluído", as " (Concluído)".
                if (mTemp.getCursoStatus().equals("Concluído")) {
                    cursoStatus = " (" + mTemp.getCursoStatus() + ")";
                }
                // The dash appears only when an end date exists. Start "2019" and end "2020" give
                // "2019 - 2020", while start "2019" with an empty end gives "2019".
                String separador = mTemp.getDt_fim().trim().equals("") ? "":" - ";

                String label = mTemp.getDt_inicio() + separador + mTemp.getDt_fim();

                String carga_horaria = "";
                // The hours text carries its resource label and a colon. It is left empty when no
                // hours are stored.
                if (!Utils.nullStr(mTemp.getCargaHoraria()).equals("")) {
                    carga_horaria = context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + mTemp.getCargaHoraria();
                }

                String valor = mTemp.getCurso() + cursoStatus;
                String valor2 = carga_horaria;

                table.addCell(setLabelLateral(label));
                table.addCell(setValorLateralBold(Utils.implodeJava(" - ", new String[]{
                        valor,
                        valor2
                })));

                if (!Utils.nullStr(mTemp.getInstituicao()).equals("")) {
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateral(mTemp.getInstituicao()));
                }

                if (!Utils.nullStr(mTemp.getUrlCertificado()).equals("")) {
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateral(context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + mTemp.getUrlCertificado()));
                }
                if (!Utils.nullStr(mTemp.getDescricao()).equals("")) {
                    table.addCell(setLabelLateral(""));
                    table.addCell(setValorLateral(mTemp.getDescricao()));
                }
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * One row per qualification: activity as the bold label and description as the value. An empty
     * list adds nothing.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario temp) throws DocumentException {
        List<QualificacaoProfissional> listColecao = candidato.getQualificacaoProfissionals(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);

            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));

            for (QualificacaoProfissional mTemp : listColecao) {
                table.addCell(setLabelLateral(mTemp.getAtividade()));
                table.addCell(setValorLateral(mTemp.getDescricao()));
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * One row per language: the language name as label, and the level plus the institution joined
     * by ", " as value. nullStr keeps a missing institution from reaching the join as null.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario temp) throws DocumentException {

        List<Idioma> listColecao = candidato.getIdiomas(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);

            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));

            for (Idioma mTemp : listColecao) {
                table.addCell(setLabelLateral(mTemp.getIdioma()));
                table.addCell(setValorLateral(Utils.implodeJava(", ", new String[]{
                        mTemp.getIdiomaNivel(),
                        Utils.nullStr(mTemp.getInstituicao())
                })));
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * Drawn only when the current presentation text is not blank. The text fills one full-width
     * cell under the title.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario temp) throws DocumentException {
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);
            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));
            table.addCell(setValorLinhaInteira(candidato.getApresentacaoAtual()));
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * The left cell shows "Name (Role), Company" and the right cell the contact links separated by
     * " | ".
     */
    public void getTopicoReferencias(Document document, TopicoUsuario temp) throws DocumentException {
        List<Referencia> listColecao = candidato.getReferencias(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);
            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }
            table.addCell(setTitulo(temp.getTopicoNome()));

            for (Referencia mTemp : listColecao) {
                String cargo = "";
                // The role is wrapped in brackets only when present, so a reference without a role
                // shows just the name before the company.
                if (!Utils.nullStr(mTemp.getCargo()).equals("")) {
                    cargo = " (" + mTemp.getCargo() + ")";
                }
                String label = Utils.implodeJava(", ", new String[]{
                        mTemp.getNome() + cargo,
                        mTemp.getEmpresa()
                });

                String conteudoTelefone = Utils.implodeJava(" | ", new String[]{
                        mTemp.getEmail(),
                        mTemp.getTelefone(),
                        mTemp.getCelular()
                });
                table.addCell(setLabelLateral(label));

                List<Chunk> stringList = new ArrayList<>();

                // Only non-empty contacts become link chunks, in the order e-mail, phone, mobile.
                // Both phone kinds use the "tel" link type.
                if (!Utils.nullStr(mTemp.getEmail()).equals("")) {
                    stringList.add(Utils.addLink(mTemp.getEmail(), "email", true));
                }

                if (!Utils.nullStr(mTemp.getTelefone()).equals("")) {
                    stringList.add(Utils.addLink(mTemp.getTelefone(), "tel", true));
                }

                if (!Utils.nullStr(mTemp.getCelular()).equals("")) {
                    stringList.add(Utils.addLink(mTemp.getCelular(), "tel", true));
                }
                // Unlike the other value cells, this one keeps a visible grey right border.
                table.addCell(setValorLateral(stringList));
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * Each additional-information entry becomes its own full-width cell holding a one-item bullet
     * list. An empty list adds nothing.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario temp) throws DocumentException {
        List<InformacaoAdicional> listColecao = candidato.getInformacaoAdicionals(context);
        if (listColecao.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(97);
            table.setSpacingAfter(12);
            if (fl_foto_sem_err) {
                table.setWidths(new float[]{2, 5});
            } else {
                table.setWidths(new float[]{3, 6});
            }

            table.addCell(setTitulo(temp.getTopicoNome()));
            for (InformacaoAdicional mTemp : listColecao) {
                table.addCell(setValorLinhaInteiraList(mTemp.getDescricao()));
            }
            table.addCell(setLabelBottom());
            table.addCell(setValorBottom());

            document.add(table);
        }

    }

    /**
     * The section title is white text on a filled theme-colour box drawn behind the chunk. The
     * cell spans three columns and has no left padding, so the box starts at the table edge.
     */
    private PdfPCell setTitulo(String str) {
        // Upper-casing uses the device's default locale.
        str = caixaAltaTopico ? str.toUpperCase() : str;

        Font f = FontFactory.getFont(font, tamanho_font + 2, tipo_fonte_negrito, BaseColor.WHITE);
        Chunk c = new Chunk(str, f);
        // The background extends 3.5 points left, 1.5 below, 2.5 right and 3.5 above the text, so
        // the box is a little larger than the glyphs.
        c.setBackground(baseColor, 3.5f, 1.5f, 2.5f, 3.5f);
        Paragraph paragraph = new Paragraph(c);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell(paragraph);
        celula.setColspan(3);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPaddingTop(2);
        celula.setPaddingBottom(6);
        celula.setPaddingLeft(0);
        return celula;
    }
    /**
     * Builds a one-cell, full-width table holding a centred bold title on a light grey background
     * with a thin grey bottom rule.
     */
    private PdfPTable setTituloNome(String str) {
        Paragraph paragraph = new Paragraph(new Phrase(str, FontFactory.getFont(font, tamanho_font + 2, tipo_fonte_negrito, baseColor)));
        paragraph.setAlignment(Element.ALIGN_CENTER);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell(paragraph);
        celula.setBorder(Rectangle.BOTTOM);
        celula.setBackgroundColor(new BaseColor(225, 225, 225));
        celula.setPaddingBottom(5);
        celula.setBorderColor(new BaseColor(198, 198, 198));
        celula.setBorderWidth(0.1f);

        PdfPTable tbl = new PdfPTable(1);
        tbl.addCell(celula);
        tbl.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tbl.setWidthPercentage(100);

        return tbl;
    }
    /**
     * Left-column label: bold, theme colour, 20 points of left padding, spanning one column.
     */
    private PdfPCell setLabelLateral(String str) {
        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);


        PdfPCell celula = new PdfPCell();
        celula.addElement(paragraph);
        // The later setBorder(NO_BORDER) replaces this one, so label cells draw no border.
        celula.setBorder(Rectangle.LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(1);
        celula.setPaddingLeft(20);
        return celula;
    }
    /**
     * Right-column value in the regular font, spanning two columns so it completes a row after a
     * one-column label.
     */
    private PdfPCell setValorLateral(String str) {

        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.RIGHT);
        celula.addElement(paragraph);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        // setPadding(5) on the next line resets all four sides, so the left padding ends at 5, not
        // 15.
        celula.setPaddingLeft(15);
        celula.setPadding(5);

        return celula;
    }
    /**
     * Builds the two-part contact value: str1 linked as type tipo and str2 linked as "whats" or
     * "tel". The ObContatoLink container renders the entries into the paragraph with " | " between
     * them.
     */
    private PdfPCell setValorLateral(String str1, String str2, boolean isLink, String tipo) {
        Paragraph paragraph = new Paragraph();

        ObContatoLink listLink = new ObContatoLink(null, null, false);

        listLink.addContatoLinks(new ObContatoLink(tipo, str1, isLink));
        // The candidate's WhatsApp flag must be exactly "S" for the mobile number to use the
        // "whats" link type. Any other value uses "tel".
        String tipo_contato = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
        listLink.addContatoLinks(new ObContatoLink(tipo_contato, str2, isLink));

        listLink.gerarLinks(" | ", paragraph);
        paragraph.setFont(FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.RIGHT);
        celula.addElement(paragraph);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        celula.setPaddingLeft(15);
        celula.setPadding(5);

        return celula;
    }
    /**
     * Joins the given chunks with " | " by inserting the separator before each chunk except the
     * first. Three chunks give "a | b | c", and an empty list gives an empty cell.
     */
    private PdfPCell setValorLateral(List<Chunk> str) {
        Paragraph paragraph = new Paragraph("", FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        int contador = 0;

        for(Chunk c: str){
            if(contador>0) {
                paragraph.add(" | ");
            }
            paragraph.add(c);
            contador ++;
        }
        PdfPCell celula = new PdfPCell();
        celula.addElement(paragraph);
        celula.setBorder(Rectangle.RIGHT);
        celula.setBorderColor(new BaseColor(187, 187, 187));
        celula.setColspan(2);
        celula.setPaddingLeft(15);
        celula.setPadding(5);

        return celula;
    }

    /**
     * Wraps a bullet list in a two-column, borderless cell. The smaller left padding of 5 and the
     * 10-point bottom padding set the list apart from the next job.
     */
    private PdfPCell setValorLateralDestaque(com.itextpdf.text.List str) {
        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.RIGHT);
        celula.addElement(str);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        celula.setPaddingLeft(5);
        celula.setPaddingBottom(10);

        return celula;
    }

    /**
     * The 110-point right padding keeps the text clear of a space on the right side of the cell.
     * The other sides use 5 points.
     */
    private PdfPCell setValorLateralFoto(String str) {
        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.RIGHT);
        celula.addElement(paragraph);

        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        celula.setPaddingLeft(5);
        celula.setPaddingBottom(5);
        celula.setPaddingTop(5);
        celula.setPaddingRight(110);
        return celula;
    }
    /**
     * Same as the single-string value cell, but in the bold font. It is used for the headline line
     * of each entry.
     */
    private PdfPCell setValorLateralBold(String str) {
        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.RIGHT);
        celula.addElement(paragraph);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        celula.setPaddingLeft(15);
        celula.setPadding(5);

        return celula;
    }
    /**
     * Spans all three columns so free text such as the objective takes the full table width. As in
     * the other value cells, the later NO_BORDER and setPadding(5) calls win.
     */
    private PdfPCell setValorLinhaInteira(String str) {

        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.BOX);
        celula.addElement(paragraph);

        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(3);
        celula.setPaddingLeft(15);
        celula.setPadding(5);
        return celula;
    }
    /**
     * Puts one text in a single-item "•" list so each additional-information entry shows its own
     * bullet.
     */
    private PdfPCell setValorLinhaInteiraList(String str) {

        com.itextpdf.text.List itens = new com.itextpdf.text.List(true, 15f);
        itens.setNumbered(false);
        itens.setListSymbol("•");

        Paragraph paragraph = new Paragraph(str, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        itens.add(new ListItem(paragraph));
        PdfPCell celula = new PdfPCell();
        celula.addElement(itens);
        celula.setBorder(Rectangle.BOX);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(3);
        celula.setPaddingLeft(15);
        celula.setPadding(5);
        return celula;
    }

    /**
     * Empty borderless cells: this one spans one column and setValorBottom spans two. Together
     * they close each topic table with an empty row.
     */
    private PdfPCell setLabelBottom() {
        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.TOP);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(1);
        return celula;
    }
    private PdfPCell setValorBottom() {
        PdfPCell celula = new PdfPCell();
        celula.setBorder(Rectangle.TOP);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(2);
        return celula;
    }
    /**
     * Red 10-point text across three columns, with no border.
     */
    private PdfPCell setDemononstracao(String str) {
        PdfPCell celula = new PdfPCell(new Paragraph(str, FontFactory.getFont(font, 10, tipo_fonte, new BaseColor(255, 0, 0))));
        celula.setBorder(Rectangle.BOX);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setColspan(3);
        celula.setPaddingLeft(15);
        celula.setPadding(5);
        return celula;
    }

    /**
     * Scales a base spacing value by the line-spacing percentage. 16 at 150 percent gives 16 * 150
     * / 100 = 24.
     */
    public float getPecentual(float valor){
        return (valor*porcentual_espaco_entre_linha)/100;
    }

}
