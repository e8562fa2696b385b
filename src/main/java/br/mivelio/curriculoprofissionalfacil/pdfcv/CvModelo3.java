/*
 * Builds a candidate's résumé as an A4 PDF with iText, taking the margins from the user's
 * preferences and the content from the candidate's stored records. The constructor fixes the fonts
 * and the spacing values, all scaled by the line-spacing percentage. criarCurriculo opens the
 * document and adds a header with the name or resume title and an optional photo. It then walks
 * the candidate's active topics in the order the DAO returns them and hands each one to its topic
 * method. Each topic method adds a shaded heading from getSubtitle followed by a paragraph, or by
 * a bulleted list wrapped by setIdentarList. The topic methods read the label fields that
 * criarCurriculo loads before the loop, so they rely on that call order.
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CvModelo3 {

    /**
     * Source of every field printed in the header, the personal-data block, the signature and the
     * per-topic lists.
     */
    Candidato candidato;
    /**
     * Built once in the constructor from font, tamanho_font, baseColor and the italic flag; every
     * text element in the PDF uses one of these four.
     */
    Font fontTitulo,fontBold,fontText,fontTopicos;
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    boolean isAssinatura = false;
    int tipoWaterMark;
    /**
     * Passed unchanged to Utils.getCampoDataNascimento, which decides how the birth date appears;
     * the constructor always overwrites this default.
     */
    int como_exibir_dt_nascimento = 2;
    boolean isFontItalic = false;
    ConfigGeneratorPreference configGeneratorPreference;
    /**
     * Id of the topic that must start on a new page. Only ids 2 to 11 are checked in the dispatch
     * loop, so the default 0, or 1, never forces a break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every spacing value; at 100 the base numbers are used
     * as they are.
     */
    public int  porcentual_espaco_entre_linha = 100;
    /**
     * When true, getSubtitle upper-cases each topic heading.
     */
    boolean caixaAltaTopico = false;

    public CvModelo3(Context context,
                     Candidato candidato,
                     String fonteUsada,
                     boolean fl_foto,
                     int tamanhoFonte,
                     BaseColor baseColor,
                     boolean fl_titulo_curriculo,
                     boolean isAssinatura,
                     boolean isFontItalic,
                     int tipoWaterMark,
                     int como_exibir_dt_nascimento,
                     int id_topico_quebra_linha ,
                     int porcentual_espaco_entre_linha,
                     boolean caixaAltaTopico
                     ) {

        // Every argument is copied into a field before any spacing or font is derived, because
        // getPecentual reads porcentual_espaco_entre_linha.
        this.context = context;
        this.font =  fonteUsada;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanhoFonte;
        this.baseColor = baseColor;
        this.fl_titulo_curriculo = fl_titulo_curriculo;
        this.isAssinatura = isAssinatura;
        this.isFontItalic = isFontItalic;
        this.tipoWaterMark = tipoWaterMark;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;
        // Only the DAO handle is kept here; the candidate object to render is passed in by the
        // caller.
        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // The field initializers further down already ran with the default 100 %. These lines
        // recompute them with the caller's percentage, for example 150 gives 24, 2.25 and 1.5
        // points.
        ESPACO_ENTRE_LINHAS = getPecentual(16f);
        ESPACO_AFTER_P = getPecentual(1.5f);
        ESPACO_BEFORE_P = getPecentual(1.0f);

        // Headings and bold runs use estilo, body text uses estiloItalico. The italic flag turns
        // BOLD into BOLDITALIC and NORMAL into ITALIC, so every font is italic or none is.
        int estilo = Font.BOLD;
        int estiloItalico = Font.NORMAL;

        if (this.isFontItalic) {
            estilo = Font.BOLDITALIC;
            estiloItalico = Font.ITALIC;
        }

        // Sizes are derived from one base. With tamanho_font 10 this gives a 21 pt title, 10 pt
        // bold and body text, and 12 pt topic headings.
        fontTitulo = FontFactory.getFont(font, tamanho_font+11, estilo , baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, estilo , baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, estiloItalico, baseColor);
        fontTopicos = FontFactory.getFont(font, tamanho_font + 2, estilo, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);

    }

    /**
     * Scales a base spacing by porcentual_espaco_entre_linha / 100. For example, 16 at 120 % gives
     * 16 * 120 = 1920, then / 100 = 19.2 points.
     */
    public float getPecentual(float Pecentual) {
        float pecentual = Pecentual * porcentual_espaco_entre_linha;
        pecentual /= 100;
        return pecentual;
    }

    /**
     * Writes the PDF to the app's external files directory under Configuracao.DIR_CURRICULO, using
     * the candidate's file name. A file with that name is overwritten. Failures are reported and
     * rethrown, so the caller can tell that generation stopped part way.
     */
    public void criarCurriculo(){
        // The four margin preferences go through ConfigGeneratorPreference.getMarginToCentimentro
        // before they reach the iText Document, which takes its margins in points.
        float left = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float right  = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float top  = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float bottom  = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document doc = new Document(PageSize.A4, left, right, top, bottom);

        try {

            // getExternalFilesDir is app-specific storage, so no storage permission is involved. A
            // null return here, or any later failure, lands in the catch block below.
            String path2 = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File fileDir = new File(path2);

            // If the directory is missing and cannot be created, the problem is only reported, and
            // only when online. Execution continues, and the FileOutputStream opened below then
            // fails into the catch block.
            if (!fileDir.exists() && !fileDir.mkdirs()) {

                if (Utils.isOnline(context)) {
                    Intent intent = new Intent(context, ServidorFuncService.class);
                    intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                    intent.putExtra("mensagem", "CV: gratis CvModelo3:  não foi possivel criar o diretorio: " + path2);
                    context.startService(intent);
                }

            }

            File file;

            file = new File(fileDir, candidato.getNome_cv_file());
            // The writer is tied to doc here, so page events registered below take effect for
            // every page once doc.open() runs.
            PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));

            // Each label is fetched by a numeric key together with a resource string. They must be
            // assigned before the topic loop, because the topic methods read these fields rather
            // than querying the DAO.
            DicionarioDadosDAO.getInstance(context);
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual  = DicionarioDadosDAO.getValueLabel(context, 11,  context.getString(R.string.cv_emprego_atual));
            label_instituicao = DicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = DicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular  = DicionarioDadosDAO.getValueLabel(context, 18,  context.getString(R.string.cv_celular));


            // The watermark choice is made only when Configuracao.isModeloAtivo3 is false. Type 1
            // adds a red footer text at size 30, type 2 a grey centered text at size 50, and any
            // other value adds none in this block.
            if (!Configuracao.isModeloAtivo3) {
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            // Runs regardless of Configuracao.isModeloAtivo3, so type 2 registers the grey
            // centered watermark here even when the block above did not.
            if (tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // Adds a footer page event carrying the authorization text from the label dictionary,
            // drawn in the same font family as the body.
            if (fl_autorizacao_europeu) {
                String sRodapie = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter myFooter = new MyFooter(sRodapie, this.font);
                writer.setPageEvent(myFooter);
            }

            // Page events and the document metadata must be set before open; content can only be
            // added after it.
            doc.open();

            //foto
            Image foto = null;
            // Stays false unless the photo file decodes and converts, so any failure in the block
            // below quietly falls back to the name-only header.
            boolean hasImage = false;
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try
                {
                    // Decodes the stored image path and re-encodes it as lossless PNG bytes that
                    // iText can embed. A null bitmap makes compress throw, which the empty catch
                    // turns into "no photo".
                    Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    foto = Image.getInstance(stream.toByteArray());
                    // The photo is fixed to 72 x 96 points, which is one inch wide and 1.33 inches
                    // tall in PDF units, whatever the source aspect ratio.
                    foto.scaleAbsolute(72f, 96f);
                    hasImage = true;

                } catch(Exception e) {}
            }

            PdfPCell cellNome = new PdfPCell();
            cellNome.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellNome.setBorder(Rectangle.NO_BORDER);

            // By default the header shows the candidate's name. With fl_titulo_curriculo the
            // resume title label replaces it, and getTopicoDadosPessoais then prints the name as
            // its first line instead.
            String nome = candidato.getNome();
            String titleCv = nome;
            if (fl_titulo_curriculo) {
                titleCv = label_titulo_cv;
            }

            Paragraph pCaption = new Paragraph();
            pCaption.add(new Phrase(titleCv, fontTitulo));
            pCaption.setAlignment(Element.ALIGN_CENTER);
            // A fixed 30 pt leading, not scaled by the spacing percentage, sized for the title
            // font that is 11 points above the base.
            pCaption.setLeading(30f);
            cellNome.addElement(pCaption);

            PdfPCell cellImg = null;
            if (hasImage) {
                cellImg = new PdfPCell();
                cellImg.setUseAscender(true);
                cellImg.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellImg.addElement(foto);
                cellImg.setBorder(Rectangle.NO_BORDER);

                // The padding between photo and name grows with the sum of the left and right
                // margin preferences. For example, 3 + 3 = 6 falls in the 5.5 band and gives 22
                // points.
                double soma = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
                if (soma >= 7) {
                    cellNome.setPaddingLeft(24);
                } else if (soma >= 5.5) {
                    cellNome.setPaddingLeft(22);
                } else {
                    cellNome.setPaddingLeft(16);
                }

            }

            PdfPTable tableTitulo;

            // Without a photo the header is a single full-width cell with 14 pt spacing after it.
            // With a photo, the photo takes 1/6 of the width and the name 5/6 (widths 1:5), with
            // only 1 pt after.
            if (!hasImage) {
                tableTitulo = new PdfPTable(1);
                tableTitulo.setWidthPercentage(100);
                try {
                    tableTitulo.setWidths(new float[]{5f,3f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tableTitulo.addCell(cellNome);

                tableTitulo.setSpacingAfter(14f);

            } else {
                tableTitulo = new PdfPTable(2);
                tableTitulo.setWidthPercentage(100);
                try {
                    tableTitulo.setWidths(new float[]{1f,5f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                tableTitulo.addCell(cellImg);
                tableTitulo.addCell(cellNome);
                tableTitulo.setSpacingAfter(1f);
            }

            doc.add(tableTitulo);

            TopicoUsuario obTopicoUsuario;
            // Topics come from the DAO filtered to the candidate's active ones, and the loop keeps
            // that order, so the PDF sections follow the user's arrangement. Ids outside 1 to 11
            // match no case and are skipped.
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            for(TopicoUsuario topicoUsuario: topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato))) {
                obTopicoUsuario = topicoUsuario;
                switch (obTopicoUsuario.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(doc, obTopicoUsuario);
                        break;
                    case 2:
                        // The page break is issued before the topic's content. If that topic then
                        // adds nothing, for example an empty objective, the new page starts with
                        // the next topic.
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoObjetivo(doc, obTopicoUsuario);
                        break;
                    case 3:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoResumoQualificacoes(doc, obTopicoUsuario);
                        break;
                    case 4:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoFormacaoEducacional(doc, obTopicoUsuario);
                        break;
                    case 5:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoExperienciaProfissional(doc, obTopicoUsuario);
                        break;
                    case 6:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoCursoExtraCurriculares(doc, obTopicoUsuario);
                        break;
                    case 7:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoQualificacoes(doc, obTopicoUsuario);
                        break;
                    case 8:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoIdiomas(doc, obTopicoUsuario);
                        break;
                    case 9:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoApresentacao(doc, obTopicoUsuario);
                        break;

                    case 10:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoReferencias(doc, obTopicoUsuario);
                        break;

                    case 11:
                        if (obTopicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoInformacoesAdicionais(doc, obTopicoUsuario);
                        break;
                }
            }//fim do for

            // The signature block goes after the last topic: blank lines for room to sign, then
            // the place/date text and the name, both right-aligned.
            boolean comAssinatura = isAssinatura;
            if (comAssinatura) {
                // The three line breaks leave vertical room above the signature using the default
                // paragraph font, not the scaled spacing values.
                doc.add(new Paragraph("\n\n\n"));
                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.setFont(fontText);
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                paragraph.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                paragraph.setIndentationLeft(3f);
                doc.add(paragraph);
                doc.add(new Paragraph("\n"));
                paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.setFont(fontText);
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                paragraph.add(new Phrase(candidato.getNome(), fontText));
                paragraph.setIndentationLeft(3f);
                doc.add(paragraph);
            }

        } catch (Exception e) {
            // The message keeps the exception text plus the line number from the top stack frame.
            // The inner try guards against an empty stack trace, which would otherwise throw while
            // building the message.
            String erro = "arquivo: CvModelo3:: " + e.getMessage();

            try {
                erro += " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            } catch (Exception ee) {

            }

            // The error is sent to ServidorFuncService only when Utils.isOnline reports a
            // connection; offline failures are not reported but are still rethrown.
            if (Utils.isOnline(context)) {
                Intent intent = new Intent(context, ServidorFuncService.class);
                intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                intent.putExtra("mensagem", erro);
                context.startService(intent);
            }
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure, so the document and its file stream are closed even
            // when rendering stops part way.
            doc.close();
        }

    }

    /**
     * Expects doc to be open and the label fields to be loaded by criarCurriculo. Builds one
     * paragraph, adding each line only when its source value is non-blank and ending each line
     * with an explicit newline.
     */
    public void getTopicoDadosPessoais(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setIndentationLeft(3f);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        if (fl_titulo_curriculo) {
            paragraph.add(new Phrase(candidato.getNome().trim() + "\n"));
        }

        String line1 = "";
        String dt_display;
        // The date text is produced under the como_exibir_dt_nascimento setting, with label_anos
        // passed for the age wording.
        dt_display = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);
        // Nationality, marital status, date text and children are joined with ", " on one line,
        // which is added only when the joined text is non-empty.
        line1 = Utils.implodeJava(", ", new String[]{Utils.nullStr(candidato.getNacionalidade()).trim(),
                        Utils.nullStr(candidato.getEstado_civil()).trim(),
                        dt_display,
                        candidato.getFilhos()});

        if (!line1.equals("")) {
            paragraph.add(new Phrase(line1 + ("\n")));
        }

        String endereco = Utils.nullStr(Utils.getFormatEndereco(candidato)).trim();

        if (!endereco.equals("")){
            paragraph.add(endereco + ("\n"));
        }

        // Phone and cell are each prefixed with their label, or left empty when the field is
        // blank.
        line1 = Utils.nullStr(candidato.getTelefones()).equals("") ? "" : label_telefone+": "+candidato.getTelefones();
        String licelular = Utils.nullStr(candidato.getCelular()).equals("") ? "" : label_celular+": "+candidato.getCelular();

        // A container with no type or value of its own that collects the phone and cell entries.
        // gerarLinks then writes them into the paragraph as links separated by " | ".
        ObContatoLink obContatoLink = new ObContatoLink(null,null,false);
        obContatoLink.addContatoLinks(new ObContatoLink("tel", line1, true));
        // A cell flagged "S" as WhatsApp gets the "whats" link type instead of "tel", so
        // Utils.addLink and ObContatoLink can build a different link for it.
        String celTipo = candidato.getCelularIsWhatsapp().equals("S") ? "whats" : "tel";
        obContatoLink.addContatoLinks(new ObContatoLink(celTipo, licelular, true));
        obContatoLink.gerarLinks(" | ", paragraph);

        // The line break after the contact line depends on the container reporting at least one
        // link, not on the raw phone fields.
        if (obContatoLink.getContatoLinks().size() > 0) {
            paragraph.add("\n");
        }

        if (!Utils.nullStr(candidato.getEmail()).equals("")) {
            paragraph.add(label_email+": ");

            // The address goes in through Utils.addLink with the "email" type so it becomes a
            // link; the label before it stays plain text.
            paragraph.add(Utils.addLink(candidato.getEmail(), "email", true));
            paragraph.add("\n");
        }

        String site = Utils.nullStr(candidato.getWebsite());

        if (!site.equals("")){

            String siteTipo = candidato.getSiteTipo();
            // The site type, for example a portfolio kind, is joined to the URL with ": " as a
            // prefix.
            paragraph.add(Utils.implodeJava(": ", new String[]{siteTipo, candidato.getWebsite()}) + "\n");
        }

        if (!Utils.nullStr(candidato.getLinkedin()).equals("")) {
            paragraph.add(context.getString(R.string.label_linkedin) + ": " + Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin())) + "\n");
        }

        line1 = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(), candidato.getLocalNascimentoUF()});

        if (!Utils.nullStr(line1).trim().equals("")){
            paragraph.add(context.getString(R.string.usuario_label_local_nascimento)+": "+line1+ ("\n"));
        }

        if (candidato.getCnh() != null && !candidato.getCnh().trim().equals("")) {
            paragraph.add(label_cnh+": "+candidato.getCnh() + ("\n"));
        }

        // toUpperCase makes the check case-insensitive, so "sim" and "Sim" also print the PCD line
        // with the CID value.
        if (Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) {
            paragraph.add("PCD: "+candidato.getPortadorDeficienciaCid() + ("\n"));
        }

        doc.add(paragraph);
    }

    /**
     * Adds the heading and text only when the objective is non-blank, so an empty objective leaves
     * no empty section.
     */
    public void getTopicoObjetivo(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        if (!Utils.nullStr(candidato.getObjetivo()).trim().equals("")) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            Paragraph paragraph = new Paragraph();
            paragraph.setIndentationLeft(3f);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getObjetivo()));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            doc.add(paragraph);
        }
    }

    /**
     * Same pattern as the objective: heading and body only when the qualification summary is
     * non-blank, with the body indented 3 points.
     */
    public void getTopicoResumoQualificacoes(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        if (!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));
            Paragraph paragraph = new Paragraph();
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getResumoQualificacao(), fontText));
            paragraph.setIndentationLeft(3f);
            doc.add(paragraph);
        }
    }

    /**
     * One bullet per education record. Each bullet is a bold line of dates, degree, course and
     * place with a status note, followed by the institution and description on separate lines.
     */
    public void getTopicoFormacaoEducacional(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<Educacional> obInfoEducacionals = candidato.getInfoEducacionals(context);

        Paragraph paragraph2;

        if (obInfoEducacionals.size() > 0) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            // The List constructor arguments give an unnumbered list with a symbol indent of 15
            // points; the bullet character is set as an explicit Chunk.
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol(new Chunk("\u2022"));

            for(Educacional obInfoEducacional: obInfoEducacionals) {
                String curso;
                String dt_str = "";

                // Any status other than exactly "Concluído" gets a status note. For example,
                // status "Cursando" and period "3º semestre" give " (Cursando - 3º semestre)",
                // while a completed course gets none.
                if (!obInfoEducacional.getCursoStatus().equals("Concluído")) {
                    curso = " (" + Utils.implodeJava( " - ", new String[]{obInfoEducacional.getCursoStatus(), obInfoEducacional.getPeriodoCursando()}) + ")";
                } else {
                    curso = "";
                }

                dt_str = Utils.implodeJava(" - ", new String[]{obInfoEducacional.getDtInicio(), obInfoEducacional.getDtFim()});
                if (!dt_str.trim().equals("")) {
                    // Two spaces separate a non-blank date range from the course text that follows
                    // it in the same bold run.
                    dt_str += "  ";
                }

                paragraph2 = new Paragraph();
                paragraph2.setFont(fontText);
                paragraph2.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph2.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph2.setSpacingAfter(ESPACO_AFTER_P);
                String line1 = Utils.implodeJava(" - ", new String[]{obInfoEducacional.getCidade(), obInfoEducacional.getUf()});

                String line = Utils.implodeJava(", ", new String[]{obInfoEducacional.getGrauFormacao(),
                        obInfoEducacional.getCurso(),
                        line1});
                // The whole first line is one bold phrase: dates, then "degree, course, city -
                // UF", then the status note.
                paragraph2.add(new Phrase(dt_str + line + curso, fontBold));

                String line2 = Utils.implodeJava("\n" , new String[]{obInfoEducacional.getInstituicao(), obInfoEducacional.getDescricaoCurso()});

                if (!line2.equals("")) {
                    paragraph2.add("\n" + line2);
                }

                ListItem item = new ListItem(paragraph2);
                lista.add(item);
            }

            // The list is wrapped by setIdentarList so the bullets sit 15 points in from the
            // heading.
            doc.add(setIdentarList(lista));
        }

    }

    /**
     * One bullet per job. Each bullet is a bold header line, then the role, the activities
     * paragraph and an optional nested list of highlights.
     */
    public void getTopicoExperienciaProfissional(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<ExperienciaProfissional> obExperienciaProfissionals = candidato.getExperienciaProfissionals(context);

        if (obExperienciaProfissionals.size() > 0) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for(ExperienciaProfissional obExperienciaProfissional: obExperienciaProfissionals) {
                // getDtFimOrEmpregoAtual is given the context so an ongoing job can show localized
                // text in place of an end date.
                String line = Utils.implodeJava(" - ", new String[]{obExperienciaProfissional.getDt_inicio(), obExperienciaProfissional.getDtFimOrEmpregoAtual(context)});
                String line1 = Utils.implodeJava(" - " , new String[]{obExperienciaProfissional.getCidade() , obExperienciaProfissional.getUf()});

                String segmento_temporario = "";
                if (!Utils.nullStr(obExperienciaProfissional.getSegmentoEmpresa()).equals("")) {
                    segmento_temporario = " (" + context.getString(R.string.label_segmento) + " " + obExperienciaProfissional.getSegmentoEmpresa().trim() + ")";
                }

                // The segment note comes first, then ", city - UF" when a place exists. For
                // example, segment "Varejo" and "Recife - PE" give " (Segmento Varejo), Recife -
                // PE", wording taken from label_segmento.
                line1 = segmento_temporario + (line1.equals("") ? "" : ", " + line1);

                // The " - " before the company is added even when the date range is empty, so the
                // line then starts with the separator.
                line =  line + " - " + obExperienciaProfissional.getEmpresa() + line1 ;
                Paragraph pEmpresa = new Paragraph();
                pEmpresa.setFont(fontText);
                pEmpresa.setLeading(ESPACO_ENTRE_LINHAS);
                pEmpresa.setSpacingBefore(ESPACO_BEFORE_P);
                pEmpresa.setSpacingAfter(ESPACO_AFTER_P);
                pEmpresa.add(new Phrase(line, fontBold));

                if (!Utils.nullStr(obExperienciaProfissional.getCargo()).equals("")) {
                    pEmpresa.add("\n" + obExperienciaProfissional.getCargo());
                }

                if (!Utils.nullStr(obExperienciaProfissional.getAtividades()).equals("")) {
                    Paragraph pAtividade = new Paragraph(obExperienciaProfissional.getAtividades(), fontText);
                    pAtividade.setLeading(ESPACO_ENTRE_LINHAS);
                    pAtividade.setSpacingBefore(ESPACO_BEFORE_P);
                    pAtividade.setSpacingAfter(ESPACO_AFTER_P);
                    pEmpresa.add(pAtividade);
                }

                // Highlights are loaded from the DAO for each experience, one query per job,
                // rather than coming with the experience object.
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> obExperienciaProfissionalDestaques = experienciaProfissionalDestaqueDAO.list(obExperienciaProfissional);
                if (obExperienciaProfissionalDestaques.size() > 0) {

                    com.itextpdf.text.List listDestaque = new com.itextpdf.text.List(true, 15);
                    listDestaque.setNumbered(false);
                    listDestaque.setListSymbol("\u2022");
                    // The nested list gets a further 15 points of indent on top of its own 15 pt
                    // symbol indent, so highlights sit visibly under their job.
                    listDestaque.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque obExperienciaProfissionalDestaque : obExperienciaProfissionalDestaques) {
                        Paragraph pDestaque = new Paragraph(obExperienciaProfissionalDestaque.getDestaque(), fontText);
                        pDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        pDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        pDestaque.setSpacingAfter(ESPACO_AFTER_P);
                        listDestaque.add(new ListItem(pDestaque));
                    }

                    pEmpresa.add(listDestaque);

                }

                ListItem item = new ListItem(pEmpresa);
                // Extra gap after each job, scaled with the spacing percentage: 6 points at 100 %,
                // 9 at 150 %.
                item.setSpacingAfter(getPecentual(6));
                lista.add(item);

            }

            doc.add(setIdentarList(lista));
        }
    }


    /**
     * One bullet per extra-curricular course. The list is created before the heading is added, but
     * nothing is written unless at least one course exists.
     */
    public void getTopicoCursoExtraCurriculares(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> obCursoExtraCurriculars = candidato.getExtraCurriculars(context);
        if (obCursoExtraCurriculars.size() > 0) {
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            for(CursoExtraCurricular obCursoExtraCurricular: obCursoExtraCurriculars) {
                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.setFont(fontText);


                String curso = "";
                // Here the status is shown only when it equals "Concluído", the reverse of the
                // education topic, where only non-completed statuses appear.
                if (obCursoExtraCurricular.getCursoStatus().equals("Concluído")) {
                    curso = " (" + obCursoExtraCurricular.getCursoStatus() + ")";
                }

                String line1 = "";
                if (!Utils.nullStr(obCursoExtraCurricular.getCargaHoraria()).equals("")){
                    line1 = context.getString(R.string.curso_extra_curricular_label_carga_horaria)+": "+obCursoExtraCurricular.getCargaHoraria();
                }

                curso = Utils.implodeJava(" - ", new String[]{curso, line1});

                // The date range uses " - " only when the end date is non-blank. For example,
                // start "01/2020" with no end prints "01/2020" alone.
                String line = !Utils.nullStr(obCursoExtraCurricular.getDt_fim()).trim().equals("") ? " - " : "";
                String dt_str = obCursoExtraCurricular.getDt_inicio() + line + obCursoExtraCurricular.getDt_fim();

                line = Utils.implodeJava(" - ", new String[]{obCursoExtraCurricular.getCurso(), curso});
                dt_str = dt_str + "  " + line;

                paragraph.add(new Phrase(dt_str, fontBold));

                line1 = "";
                if (!Utils.nullStr(obCursoExtraCurricular.getInstituicao()).equals("")){
                    line1 = label_instituicao + ": " + obCursoExtraCurricular.getInstituicao();
                }

                line = "";
                if (!Utils.nullStr(obCursoExtraCurricular.getUrlCertificado()).equals("")){
                    line = context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + obCursoExtraCurricular.getUrlCertificado();
                }
                // Institution, certificate URL and description each go on their own line below the
                // bold line, and the block is added only when the join is non-empty.
                line1 = Utils.implodeJava("\n", new String[]{line1, line, obCursoExtraCurricular.getDescricao()});

                if (!line1.equals("")) {
                    paragraph.add("\n" + line1);
                }

                ListItem item = new ListItem(paragraph);
                lista.add(item);
            }
            doc.add(setIdentarList(lista));
        }
    }


    /**
     * One bullet per qualification, with an optional bold "activity: " lead-in followed by the
     * description in body font.
     */
    public void getTopicoQualificacoes(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<QualificacaoProfissional> obQualificacaoProfissionals = candidato.getQualificacaoProfissionals(context);
        if (obQualificacaoProfissionals.size() > 0){
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for (QualificacaoProfissional obQualificacaoProfissional: obQualificacaoProfissionals) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);
                String atividade = Utils.nullStr(obQualificacaoProfissional.getAtividade());
                // The ": " suffix is added only for a non-blank activity, so a qualification
                // without one shows just its description, with no stray colon.
                if (!atividade.equals("")) {
                    atividade = obQualificacaoProfissional.getAtividade()+": ";
                }

                p.add(new Phrase(atividade, fontBold));
                p.add(new Phrase(obQualificacaoProfissional.getDescricao() + "\n", fontText));
                ListItem item = new ListItem(p);
                lista.add(item);
            }

            doc.add(setIdentarList(lista));
        }
    }
    /**
     * One bullet per language: the bold language name with a colon, then the level and the
     * institution joined by ", ". The symbol indent here is 12 instead of the usual 15.
     */
    public void getTopicoIdiomas(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<Idioma> obIdiomas = candidato.getIdiomas(context);

        if (obIdiomas.size() > 0){

            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 12);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for (Idioma obIdioma : obIdiomas) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(obIdioma.getIdioma() + ": ", fontBold));
                p.add(new Phrase(Utils.implodeJava(", ", new String[]{obIdioma.getIdiomaNivel() , Utils.nullStr(obIdioma.getInstituicao())}), fontText));
                ListItem item = new ListItem(p);
                lista.add(item);
            }
            doc.add(setIdentarList(lista));
        }
    }

    /**
     * Same pattern as the objective and the summary: heading and indented body only when the
     * current presentation text is non-blank.
     */
    public void getTopicoApresentacao(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        if (!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));
            Paragraph paragraph = new Paragraph();
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getApresentacaoAtual(), fontText));
            paragraph.setIndentationLeft(3f);
            doc.add(paragraph);
        }
    }

    /**
     * One bullet per reference: a bold "name (role), company" line, then the contact links on a
     * second line.
     */
    public void getTopicoReferencias(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<Referencia> obReferencias = candidato.getReferencias(context);

        if (obReferencias.size() > 0) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol(new Chunk("\u2022"));

            for(Referencia obReferencia: obReferencias) {
                String line;

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                // Reference paragraphs use 2 points more leading than the other topics. The +2 is
                // added after scaling, so it is not affected by the percentage.
                p.setLeading(ESPACO_ENTRE_LINHAS + 2);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                line = "";
                if (!Utils.nullStr(obReferencia.getCargo()).equals("")) {
                    line = obReferencia.getCargo();
                    line = " (" + line + ")";
                }

                line = Utils.implodeJava(", ", new String[]{obReferencia.getNome() + line, obReferencia.getEmpresa()});
                p.add(new Phrase( line  , fontBold ));
                // This join is used only to decide whether a line break is needed before the
                // contacts; the links themselves are built from obContatos below.
                line = Utils.implodeJava(" | ", new String[]{obReferencia.getEmail() , obReferencia.getTelefone(), obReferencia.getCelular()});
                if (!line.equals("")) {
                    p.add("\n");
                }

                // A local holder that keeps the link type, the value and the underline flag
                // together until they are turned into links.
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

                List<ObContato> obContatos = new ArrayList<>();

                // Contacts are collected in the order phone, cell, email, and blank ones are
                // skipped, so the separator logic below sees only present entries.
                if (!Utils.nullStr(obReferencia.getTelefone()).equals("")) {
                    obContatos.add(new ObContato("tel", obReferencia.getTelefone(), true));
                }
                if (!Utils.nullStr(obReferencia.getCelular()).equals("")) {
                    obContatos.add(new ObContato("tel", obReferencia.getCelular(), true));
                }

                if (!Utils.nullStr(obReferencia.getEmail()).equals("")) {
                    obContatos.add(new ObContato("email", obReferencia.getEmail(), true));
                }

                int index = 0;
                for(ObContato obContato: obContatos) {
                    // " | " goes only between entries. For example, three contacts produce two
                    // separators and a single contact produces none.
                    if (index > 0) {
                        p.add(" | ");
                    }
                    p.add(Utils.addLink(obContato.valor, obContato.tipo, obContato.showUnderline));
                    index++;
                }

                ListItem item = new ListItem(p);
                // A fixed 4 pt gap after each reference, not scaled by the spacing percentage.
                item.setSpacingAfter(4f);
                lista.add(item);
            }

            doc.add(setIdentarList(lista));
        }

    }

    /**
     * One bullet per additional-information record, each showing only its description in body
     * font.
     */
    public void getTopicoInformacoesAdicionais(Document doc, TopicoUsuario obTopicoUsuario) throws DocumentException {
        List<InformacaoAdicional> obInformacaoAdicionals = candidato.getInformacaoAdicionals(context);

        if (obInformacaoAdicionals.size() > 0) {
            doc.add(getSubtitle(obTopicoUsuario.getTopicoNome()));

            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");

            for(InformacaoAdicional obInformacaoAdicional: obInformacaoAdicionals) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(obInformacaoAdicional.getDescricao() + "\n", fontText));
                ListItem item = new ListItem(p);
                lista.add(item);
            }

            doc.add(setIdentarList(lista));
        }
    }


    /**
     * Builds a topic heading as a one-column, full-width table so the background shade spans the
     * whole text width.
     */
    private PdfPTable getSubtitle(String subtitle){
        if (caixaAltaTopico) {
            subtitle = subtitle.toUpperCase();
        }

        Paragraph p = new Paragraph(new Phrase(subtitle, fontTopicos));
        PdfPCell cellTitulo = new PdfPCell(p);

        // Only the bottom border is drawn, as a 0.1 pt rule under the shaded band.
        cellTitulo.setBorder(com.itextpdf.text.Rectangle.BOTTOM);
        cellTitulo.setBackgroundColor(new BaseColor(225,225,225));
        // The bottom padding and the gap above the heading both scale with the spacing percentage:
        // 4.5 and 18 points at 100 %, 9 and 36 at 200 %.
        cellTitulo.setPaddingBottom(getPecentual(4.5f));
        cellTitulo.setBorderColor(new BaseColor(198,198,198));
        cellTitulo.setBorderWidth(0.1f);
        // This call comes after the grey border colour, so the rule under the heading ends up in
        // the text colour chosen for the resume.
        cellTitulo.setBorderColor(baseColor);

        PdfPTable table = new PdfPTable(1);
        table.addCell(cellTitulo);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        table.setSpacingBefore(getPecentual(18f));
        return table;
    }

    /**
     * These initializers run before the constructor body, while porcentual_espaco_entre_linha
     * still holds 100, so they start at 16, 1.5 and 1.0 until the constructor recomputes them.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1.0f);
    CandidatoDAO candidatoDAO;

    /**
     * Wraps a list in a paragraph indented 15 points with the standard leading and spacing after,
     * so every bulleted topic lines up the same way under its heading.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
        Paragraph p = new Paragraph();
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingAfter(ESPACO_AFTER_P);
        p.setFont(fontText);
        p.add(list);
        p.setIndentationLeft(15f);
        return p;
    }

    /**
     * The labels stay empty until criarCurriculo loads them from the label dictionary; a topic
     * method called before that prints labels with no text.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_instituicao = "";
    String label_periodo = "";
    String label_titulo_cv = "";
    String label_cnh = "";

}//fim da classe
