/*
 * Renders a candidate's résumé as an A4 PDF with iText: a header table holding the title or name
 * and an optional photo, then one section per active user topic, then an optional signature block.
 * The constructor fixes the fonts, colour and spacing, with spacing scaled by a line-spacing
 * percentage. criarCurriculo loads customizable labels into fields, registers page events and
 * dispatches each topic id to a getTopico method. Every topic method writes into the shared
 * Document using the instance's candidate, fonts and spacing fields. All but the personal-data
 * topic add their subtitle only when they have content.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;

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

public class CvModelo1 {
    /**
     * When true, the header shows the customizable résumé title instead of the candidate's name,
     * and the name moves to the first line of the personal-data section.
     */
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which a new page is started. Only ids 2 to 11 are checked, so the default 0
     * never forces a break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every spacing value. 100 keeps the base sizes; 120
     * turns a 16pt leading into 19.2pt.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Passed to Utils.getCampoDataNascimento to choose how the birth date is written in the
     * personal-data line.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * Field initializers run before the constructor body, so these three are first computed with
     * the default 100% and then recomputed in the constructor with the caller's percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual((float) 1.5);
    float ESPACO_BEFORE_P = getPecentual(1);
    /**
     * The labels stay empty until criarCurriculo fills them from the data dictionary. Topic
     * methods called on their own, before that, print empty label prefixes.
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
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    int tipoWaterMark;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * The four fonts are built once in the constructor from the chosen family, size, colour and
     * italic flag, and every section reuses them.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTopicos;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * The constructor only stores settings and prepares fonts and spacing; nothing is written
     * until criarCurriculo runs.
     */
    public CvModelo1(Context context, Candidato candidato, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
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
        // The DAO is obtained here but the candidate to render is the one passed in, and topic
        // data is loaded later through that candidate.
        candidatoDAO = CandidatoDAO.getInstance(context);
        this.candidato = candidato;

        // recalcula os espacos com o percentual informado
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        // This repeats the three field initializers now that porcentual_espaco_entre_linha holds
        // the caller's value; without it the spacing would stay at 100%.
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual((float) 1.5);

        int style_normal = Font.NORMAL;
        int style_bold = Font.BOLD;
        // Italic mode swaps both styles, so NORMAL becomes ITALIC and BOLD becomes BOLDITALIC for
        // every font below.
        if (isFontItalic) {
            style_normal = Font.ITALIC;
            style_bold = Font.BOLDITALIC;
        }
        // Sizes are offsets from the base size: with tamanho_font 10 the title is 21pt, the topic
        // headings 12pt, and body and bold text 10pt.
        fontTitulo = FontFactory.getFont(font, (float) tamanho_font + 11, style_bold, baseColor);
        fontBold = FontFactory.getFont(font, (float) tamanho_font, style_bold, baseColor);
        fontText = FontFactory.getFont(font, (float) tamanho_font, style_normal, baseColor);
        fontTopicos = FontFactory.getFont(font, (float) tamanho_font + 2, style_bold, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }
    /**
     * Writes the PDF into the app's external files directory under Configuracao.DIR_CURRICULO. Any
     * exception stops rendering, gets reported and is rethrown to the caller.
     */
    public void criarCurriculo(){
        // Each margin preference is converted by ConfigGeneratorPreference.getMarginToCentimentro
        // into the value the iText Document constructor takes for that side.
        float left = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float right = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float top = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float bottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        Document document = new Document(PageSize.A4, left, right, top, bottom);
        try {
            // getExternalFilesDir(null) points to the app-specific external directory, so no
            // storage permission is needed to write there.
            String pathArquivo = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            // A storage state other than MEDIA_MOUNTED is only reported by e-mail; rendering still
            // goes on and fails later if the file cannot be opened.
            String statusMem = Environment.getExternalStorageState();
            if (!statusMem.equals(Environment.MEDIA_MOUNTED)) {
                Utils.enviarEmailServidor(context, "versionCode: " + Build.VERSION.SDK_INT + " - A area de armazenamento nao estoa ok ", "Aramazenamento desse dispostivo está com status: " + statusMem + ". Se esse for o motivo, então achar uma solução");
            }
            File path = new File(pathArquivo);
            // If mkdirs fails, a report is sent through ServidorFuncService only when online.
            // Execution continues, and the FileOutputStream below then throws
            // FileNotFoundException into the catch block.
            if (!path.exists()) {
                boolean resp = path.mkdirs();
                if (!resp) {
                    if (Utils.isOnline(context)) {
                        Intent intent = new Intent(context, ServidorFuncService.class);
                        intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        intent.putExtra("mensagem", "CV: gratis CvModelo1:  não foi possivel criar o diretorio: " + pathArquivo + " -  tentar pelo dir downloads: status: " + statusMem + " :: versionCode" + Build.VERSION.SDK_INT);
                        context.startService(intent);
                    }
                }
            }
            File file = new File(path, Utils.trataNomeFile(candidato.getNome_cv_file()));
            FileOutputStream fos = new FileOutputStream(file);
            // The writer binds the Document to the file stream. It has to exist before open() so
            // that the page events registered next are attached to it.
            PdfWriter writer = PdfWriter.getInstance(document, fos);

            //dicionario de dados para customizar labels
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up by a numeric dictionary key with the bundled string resource
            // passed alongside. The results are stored in fields that the topic methods read
            // later.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_instituicao = DicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = DicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            if(fl_autorizacao_europeu) {
                String autorizacaoEuropa = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(autorizacaoEuropa, font);
                writer.setPageEvent(event);
            }
            // Watermark events are chosen from tipoWaterMark. When the model is not active, type 1
            // gives a red footer text at size 30 and type 2 a grey centred text at size 50. Type 2
            // also adds the centred watermark regardless of the activation flag.
            if(!Configuracao.isModeloAtivo1) {
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }
            if(tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }
            // iniciando o documento do PDF
            document.open();
            Image foto = null;
            boolean isFoto = false;
            // The photo is used only when enabled and a path is stored. It is decoded from file
            // and re-encoded as PNG bytes because iText's Image takes encoded image data rather
            // than an Android Bitmap.
            if (fl_foto && !Utils.nullStr(candidato.getFoto()).equals("")) {
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(candidato.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] bitmapData = stream.toByteArray();
                    foto = Image.getInstance(bitmapData);
                    // 72 by 96 points gives a 3:4 portrait box, one inch wide at 72 points per
                    // inch, whatever the source image's aspect ratio.
                    foto.scaleAbsolute(72f, 96f);
                    isFoto = true;
                } catch (Exception ex) {
                }
            }
            PdfPCell cellNome = new PdfPCell();
            cellNome.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellNome.setBorder(Rectangle.NO_BORDER);
            String tituloPdf = candidato.getNome();
            if(fl_titulo_curriculo) {
                tituloPdf = label_titulo_cv;
            }
            Paragraph paragraph = new Paragraph();
            paragraph.add(new Phrase(tituloPdf, fontTitulo));
            paragraph.setAlignment(Paragraph.ALIGN_CENTER); // Alinha o texto
            // A fixed 30pt leading suits the title font, which is 11pt larger than the base size,
            // and does not follow the spacing percentage.
            paragraph.setLeading(30);
            cellNome.addElement(paragraph);
            PdfPCell cellFoto = null;
            if (isFoto) {
                cellFoto = new PdfPCell();
                cellFoto.setUseAscender(true);
                cellFoto.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellFoto.addElement(foto);
                cellFoto.setBorder(Rectangle.NO_BORDER);
                // The padding between photo and name grows with the summed left and right margin
                // preferences. For example, 3 plus 2.5 gives 5.5, which selects 22; a sum of 7 or
                // more gives 24, and anything below 5.5 gives 16.
                double _addMagem = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
                if (_addMagem >= 7) {
                    cellNome.setPaddingLeft(24);
                } else if (_addMagem >= 5.5) {
                    cellNome.setPaddingLeft(22);
                } else {
                    cellNome.setPaddingLeft(16);
                }
            }
            //é necessario criar uma tabela p/ conter as celulas sem borda
            PdfPTable tbFoto_nome = null;
            // Without a photo the name cell fills a one-column full-width table followed by a
            // fixed 14pt gap. With a photo a two-column table splits the width 1:5, about 17% for
            // the photo, and uses a scaled 1pt gap.
            if (!isFoto) {
                tbFoto_nome = new PdfPTable(1);
                tbFoto_nome.setWidthPercentage(100f);
                try {
                    tbFoto_nome.setWidths(new float[]{5.0f, 3.0f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tbFoto_nome.addCell(cellNome);
                tbFoto_nome.setSpacingAfter(14);
            } else {
                tbFoto_nome = new PdfPTable(2);
                tbFoto_nome.setWidthPercentage(100f);
                try {
                    tbFoto_nome.setWidths(new float[]{1.0f, 5.0f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tbFoto_nome.addCell(cellFoto);
                tbFoto_nome.addCell(cellNome);
                tbFoto_nome.setSpacingAfter(getPecentual(1));
            }
            document.add(tbFoto_nome); //add tabela foto
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
            // Only the candidate's active topics are returned, and they are rendered in the order
            // the DAO query yields them. Ids outside 1 to 11 match no case and render nothing.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(candidato));
            for (TopicoUsuario topicoUsuario : topicoUsuarios) {
                switch (topicoUsuario.getIdTopico()) {
                    case 1: //Dados Pessoais
                        getTopicoDadosPessoais(document,topicoUsuario);
                        break;
                    case 2: //Objetivo Profissional
                        // newPage() is called before the section is written, so the chosen topic
                        // starts at the top of a new page.
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoObjetivo(document,topicoUsuario);
                        break;
                    case 3: //Resumo de Qualificações
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoResumoQualificacoes(document, topicoUsuario);
                        break;
                    case 4: //Formação Acadêmica
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoFormacaoEducacional(document, topicoUsuario);
                        break;
                    case 5:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoExperienciaProfissional(document, topicoUsuario);
                        break;
                    case 6:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoCursoExtraCurriculares(document, topicoUsuario);
                        break;
                    case 7:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoQualificacoes(document, topicoUsuario);
                        break;
                    case 8:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoIdiomas(document, topicoUsuario);
                        break;
                    case 9:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoApresentacao(document, topicoUsuario);
                        break;
                    case 10:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoReferencias(document, topicoUsuario);
                        break;
                    case 11:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) { document.newPage(); }
                        getTopicoInformacoesAdicionais(document, topicoUsuario);
                        break;
                }
            }
            //Assinatura e local e data
            if (isAssinatura) {
                document.add(new Paragraph("\n\n\n"));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                paragraph.add(new Phrase(candidato.getAss_cv_local_data(), fontText));
                paragraph.setIndentationLeft(3);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                document.add(paragraph);
                document.add(new Paragraph("\n"));
                paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                paragraph.add(new Phrase(candidato.getNome(), fontText));
                paragraph.setIndentationLeft(3);
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                document.add(paragraph);
            }
        } catch (Exception ex) {

            // The error report collects the SDK level, the device name and, when available, the
            // line number of the top stack frame. The inner try guards against an empty stack
            // trace.
            String infoNivelErro = "";
            String msErro = "arquivo: CvModelo1:: " + Build.VERSION.SDK_INT + " - " + ex.getMessage();
            msErro += "versionCode: " + Build.VERSION.SDK_INT + " - android: " + Build.VERSION.SDK_INT + "  || " + Utils.getDeviceName();
            try {
                String xLinha = " - linha: " + ex.getStackTrace()[0].getLineNumber() + ": ";
                infoNivelErro = xLinha;
            }catch (Exception e){}
            msErro += infoNivelErro;
            // The report is sent only when online. The exception is then rethrown wrapped in a
            // RuntimeException, so callers see failures even when offline.
            if (Utils.isOnline(context)) {
                Intent intent = new Intent(context, ServidorFuncService.class);
                intent.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                intent.putExtra("mensagem", msErro);
                context.startService(intent);
            }
            throw new RuntimeException(ex);
        } finally {
            // close() runs on both success and failure. It finishes the PDF, and iText's writer
            // closes the file stream it was given by default.
            document.close();
        }
    }

    /**
     * Unlike the other topics, this one always writes its subtitle, even when every candidate
     * field is empty. All lines go into one paragraph, each ending with a newline.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        String msL = Utils.nullStr(topicoUsuario.getTopicoNome());
        document.add(getSubtitle(msL)); //Títulos do tópicos
        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setFont(fontText);
        paragraph.setIndentationLeft(3);

        // In title mode the header shows the résumé title, so the candidate's name is repeated
        // here as the first line.
        if(fl_titulo_curriculo) {
            msL = Utils.nullStr(candidato.getNome()).trim() + "\n";
            paragraph.add(msL);
        }
        msL = "";
        //nacionalidade, estadoCivil, dataNasc, filhos
        String dtNasc = Utils.getCampoDataNascimento(candidato, como_exibir_dt_nascimento, context, label_anos);
        // Nationality, marital status, birth-date text and children are joined with commas into
        // one line, which is added only when the joined text is not empty.
        String[] msEstCivDtNasc = new String[4];
        msEstCivDtNasc[0] = Utils.nullStr(candidato.getNacionalidade()).trim();
        msEstCivDtNasc[1] = Utils.nullStr(candidato.getEstado_civil()).trim();
        msEstCivDtNasc[2] = dtNasc;
        msEstCivDtNasc[3] = candidato.getFilhos();
        msL += Utils.implodeJava(", ", msEstCivDtNasc);
        if (!msL.equals("")) {
            msL += "\n";
            paragraph.add(msL);
        }
        msL = Utils.nullStr(Utils.getFormatEndereco(candidato)).trim();
        if(!msL.equals("")) {
            msL += "\n";
            paragraph.add(msL);
        }
        String msTel = "";
        msL = "";
        if (!Utils.nullStr(candidato.getTelefones()).equals("")) {
            msTel = label_telefone + ": " + candidato.getTelefones();
        }
        //flCelularIsWhatsapp - celular
        String msCel = "";
        String msW = "tel";
        if (!Utils.nullStr(candidato.getCelular()).equals("")) {
            msCel = label_celular + ": " + candidato.getCelular();
        }
        // The empty root collects the phone and cellphone entries and writes them into the
        // paragraph as links separated by " | ". When the WhatsApp flag equals "S", the cellphone
        // entry uses link type "whats" instead of "tel".
        ObContatoLink obContatoLink = new ObContatoLink(null,null,false);
        obContatoLink.addContatoLinks(new ObContatoLink("tel",msTel,true));
        if(candidato.getCelularIsWhatsapp().equals("S")){ msW = "whats"; }
        obContatoLink.addContatoLinks(new ObContatoLink(msW,msCel,true));
        obContatoLink.gerarLinks(" | ", paragraph);
        //link
        if(obContatoLink.getContatoLinks().size() > 0) { paragraph.add("\n"); }

        if(!Utils.nullStr(candidato.getEmail()).equals("")) {
            paragraph.add(label_email + ": ");
            // The e-mail goes in as a link built by Utils.addLink with type "email", after its
            // plain-text label.
            paragraph.add(Utils.addLink(Utils.nullStr(candidato.getEmail()), "email", true));
            paragraph.add("\n");
        }
        if (!Utils.nullStr(candidato.getWebsite()).equals("")) {
            // The site line is the site type and address joined by ": ", for example a type
            // "Portfolio" and an address give "Portfolio: " followed by the address.
            msL = Utils.implodeJava(": ", new String[]{candidato.getSiteTipo(), candidato.getWebsite()});
            paragraph.add(msL + "\n");
        }
        if (!Utils.nullStr(candidato.getLinkedin()).equals("")) {
            // The LinkedIn value passes through Utils.validaLinkedin before it is printed behind
            // the resource label.
            msL = Utils.validaLinkedin(context, Utils.nullStr(candidato.getLinkedin()));
            msL = context.getString(R.string.label_linkedin) + ": " + msL;
            paragraph.add(msL + "\n");
        }
        msL = Utils.implodeJava(" - ", new String[]{candidato.getLocal_nascimento(), candidato.getLocalNascimentoUF()});
        if (!Utils.nullStr(msL).trim().equals("")) {
            msL = context.getString(R.string.usuario_label_local_nascimento) + ": " + msL + "\n";
            paragraph.add(msL);
        }
        //CNH
        msL = "";
        if (candidato.getCnh() != null && !candidato.getCnh().trim().equals("")) {
            msL = label_cnh + ": " + candidato.getCnh() + "\n";
            paragraph.add(msL);
        }
        //PCD
        if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")) {
            msL = "PCD: " + candidato.getPortadorDeficienciaCid() + "\n";
            paragraph.add(msL);
        }
        document.add(paragraph);
    }

    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Objetivo Profissional
        String ms = Utils.nullStr(candidato.getObjetivo()).trim();
        // The section, including its subtitle, is skipped when the objective is blank after
        // trimming.
        if (!ms.equals("")) {
            ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            ms = Utils.nullStr(ms);
            document.add(getSubtitle(ms));
            Paragraph paragraph = new Paragraph();
            paragraph.setIndentationLeft(3);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(candidato.getObjetivo() + "\n"));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Resumo das Qualificações
        if(!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")) {
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            Paragraph paragraph = new Paragraph();
            // Justified alignment applies only to this summary text; it is indented by 3pt like
            // the other single-paragraph sections.
            paragraph.setAlignment(Paragraph.ALIGN_JUSTIFIED);
            Phrase phrase = new Phrase(candidato.getResumoQualificacao(), fontText);
            paragraph.add(phrase);
            paragraph.setIndentationLeft(3);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Formação Acadêmica
        List<Educacional> infoEducacionalses = candidato.getInfoEducacionals(context);
        // An empty education list skips the whole section, subtitle included.
        if(infoEducacionalses.size() > 0) {
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            //inicia loop para add has formacoes educacionais
            List<Educacional> itens = infoEducacionalses;
            // An ORDERED list with numbering turned off shows the bullet symbol instead of
            // numbers; 15 is the symbol indent. The other list sections reuse this pattern.
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Educacional item : itens) {
                String msCursando = "";
                // The status and period are appended only when the status is not exactly
                // "Concluído", so the course reads as in progress. The comparison is case- and
                // accent-sensitive.
                if (!item.getCursoStatus().equals("Conclu\u00eddo")) {
                    msCursando = Utils.implodeJava(", ", new String[]{item.getCursoStatus(), item.getPeriodoCursando()});
                    msCursando = " - " + msCursando;
                }
                String msDtInicioFim = Utils.implodeJava(" - ", new String[]{item.getDtInicio(), item.getDtFim()});
                if (!msDtInicioFim.trim().equals("")) {
                    msDtInicioFim = " (" + msDtInicioFim + ")";
                }
                Paragraph para = new Paragraph();
                para.setFont(fontText);
                para.setLeading(ESPACO_ENTRE_LINHAS);
                para.setSpacingBefore(ESPACO_BEFORE_P);
                para.setSpacingAfter(ESPACO_AFTER_P);
                String[] itensEducacional = new String[3];
                String msCidade = Utils.implodeJava(" - ", new String[]{item.getCidade(), item.getUf()});

                itensEducacional[0] = item.getGrauFormacao();
                itensEducacional[1] = item.getCurso();
                itensEducacional[2] = msCidade;
                // The bold line joins degree, course and city-state, then adds the dates and the
                // status. With all fields filled this gives, for example, "Graduação, Direito,
                // Recife - PE (2015 - 2019) - Cursando, 5º".
                String msEducacional = Utils.implodeJava(", ",itensEducacional);
                msEducacional += msDtInicioFim + msCursando;
                para.add(new Phrase(msEducacional, fontBold));
                // Institution and course description follow in the body font on separate lines,
                // and are added only if their join is not empty.
                msEducacional = Utils.implodeJava("\n", new String[]{item.getInstituicao(), item.getDescricaoCurso()});
                if(!msEducacional.equals("")) {
                    msEducacional = "\n" + msEducacional;
                    para.add(msEducacional);
                }
                list.add(new ListItem(para));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Experiência Profissional
        List<ExperienciaProfissional> experienciaProfissionals = candidato.getExperienciaProfissionals(context);
        if(experienciaProfissionals.size() > 0) {
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            // Each job becomes one bullet: a bold line with company, segment, city and period,
            // then the position, the activities as a nested paragraph, and the highlights.
            for (ExperienciaProfissional item2 : experienciaProfissionals) {
                Phrase dadosEmpresa = null;
                //periodo de trabalho
                String yData = item2.getDtFimOrEmpregoAtual(context);
                String msPeriodoTrabalho = Utils.implodeJava(" - ", new String[]{item2.getDt_inicio(), yData});
                //cidade
                String msCidadeUF = Utils.implodeJava(" - ", new String[]{item2.getCidade(), item2.getUf()});
                //segmento
                String msSegmento = "";
                if(!Utils.nullStr(item2.getSegmentoEmpresa()).equals("")) {
                    msSegmento = context.getString(R.string.label_segmento) +" "+ item2.getSegmentoEmpresa().trim();
                }
                msPeriodoTrabalho = " (" + msPeriodoTrabalho + ")";
                String[] dados = new String[3];
                dados[0] = item2.getEmpresa();
                dados[1] = msSegmento;
                dados[2] = msCidadeUF;
                dadosEmpresa = new Phrase(Utils.implodeJava(", ", dados) + msPeriodoTrabalho, fontBold);
                Paragraph para = new Paragraph();
                para.setFont(fontText);
                para.setSpacingBefore(ESPACO_BEFORE_P);
                para.setSpacingAfter(ESPACO_AFTER_P);
                para.setLeading(ESPACO_ENTRE_LINHAS);
                para.add(dadosEmpresa);
                if (!Utils.nullStr(item2.getCargo()).equals("")) {
                    para.add("\n" + item2.getCargo());
                }
                if (!Utils.nullStr(item2.getAtividades()).equals("")) {
                    Paragraph atividadeParagraph = new Paragraph(item2.getAtividades(), fontText);
                    atividadeParagraph.setSpacingBefore(ESPACO_BEFORE_P);
                    atividadeParagraph.setSpacingAfter(ESPACO_AFTER_P);
                    atividadeParagraph.setLeading(ESPACO_ENTRE_LINHAS);
                    para.add(atividadeParagraph);
                }
                //destaques das experiencias profissionais
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are queried per experience, one DAO call per job. They appear as a
                // nested bullet list indented a further 15pt inside the job's paragraph.
                List<ExperienciaProfissionalDestaque> destaques  = experienciaProfissionalDestaqueDAO.list(item2);
                if(destaques.size() > 0){
                    com.itextpdf.text.List subList = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
                    subList.setNumbered(false);
                    subList.setListSymbol("\u2022");
                    subList.setIndentationLeft(15);
                    for(ExperienciaProfissionalDestaque destaque:destaques){
                        Paragraph paragraph2 = new Paragraph(destaque.getDestaque(), fontText);
                        paragraph2.setLeading(ESPACO_ENTRE_LINHAS);
                        paragraph2.setSpacingBefore(ESPACO_BEFORE_P);
                        paragraph2.setSpacingAfter(ESPACO_AFTER_P);
                        subList.add(new ListItem(paragraph2));
                    }
                    para.add(subList);
                }
                ListItem item3 = new ListItem(para);
                // The 6pt gap after each job is scaled by the spacing percentage, for example to
                // 7.2pt at 120%.
                item3.setSpacingAfter(getPecentual(6));
                list.add(item3);
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Cursos Extra Curriculares
        List<CursoExtraCurricular> extraCurriculars = candidato.getExtraCurriculars(context);
        if(extraCurriculars.size() > 0){
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            for(CursoExtraCurricular extra: extraCurriculars){
                ms = "";
                // Unlike the education section, the status is shown here only when the course is
                // exactly "Concluído".
                if(extra.getCursoStatus().equals("Conclu\u00eddo")){
                    ms = " ("+extra.getCursoStatus()+")";
                }
                String msCurso = "";
                //data inicio e fim
                String msDataPeriodo = "";
                // The " - " separator is placed only when an end date exists. For example, a start
                // of "03/2020" with an empty end gives " (03/2020)", and a start of "2021" with an
                // end of "2022" gives " (2021 - 2022)".
                if(!Utils.nullStr(extra.getDt_fim()).trim().equals("")) {
                    msDataPeriodo = " - ";
                }
                msCurso = extra.getDt_inicio() + msDataPeriodo + extra.getDt_fim();
                msCurso = " ("+ msCurso + ")";
                //CARGA HORARIA - Status
                String msCargaHorariaCurso = "";
                if (!Utils.nullStr(extra.getCargaHoraria()).equals(""))
                    msCargaHorariaCurso = context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + extra.getCargaHoraria();
                msCargaHorariaCurso = Utils.implodeJava(" - ", new String[]{ms, msCargaHorariaCurso});
                // The course name is followed by the period and then by status and workload. For
                // example, "Excel" concluded with 40h reads "Excel (2021 - 2022) -  (Concluído) -
                // " followed by the workload label, ": 40h".
                msCurso = extra.getCurso() + Utils.implodeJava(" - ", new String[]{msCurso, msCargaHorariaCurso});
                Paragraph para = new Paragraph();
                para.setFont(fontText);
                para.setLeading(ESPACO_ENTRE_LINHAS);
                para.setSpacingBefore(ESPACO_BEFORE_P);
                para.setSpacingAfter(ESPACO_AFTER_P);
                para.add(new Phrase(msCurso, fontBold));

                //complementos do curso
                String msInstituicao = "";
                if(!Utils.nullStr(extra.getInstituicao()).equals("")){
                    msInstituicao = label_instituicao + ": " + extra.getInstituicao();
                }
                //Url_certificado
                String msUrlCertificado = "";
                if(!Utils.nullStr(extra.getUrlCertificado()).equals("")) {
                    msUrlCertificado = context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + extra.getUrlCertificado();
                }
                // Institution, certificate URL and description each take their own line under the
                // bold title, and are added only if their join is not empty.
                msCurso = Utils.implodeJava("\n", new String[]{msInstituicao, msUrlCertificado, extra.getDescricao()});
                if(!msCurso.equals("")){
                    msCurso = "\n" + msCurso;
                    para.add(msCurso);
                }
                list.add(new ListItem(para));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //QUALIFICACOES PROFISSIONAIS-Competencias
        List<QualificacaoProfissional> profissionals = candidato.getQualificacaoProfissionals(context);
        if(profissionals.size() > 0){
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for(QualificacaoProfissional profissional: profissionals){
                Paragraph _item = new Paragraph();
                _item.setFont(fontText);
                _item.setLeading(ESPACO_ENTRE_LINHAS);
                _item.setSpacingBefore(ESPACO_BEFORE_P);
                _item.setSpacingAfter(ESPACO_AFTER_P);
                // The activity is printed in bold with ": " only when present; otherwise an empty
                // bold phrase precedes the description.
                ms = Utils.nullStr(profissional.getAtividade());
                if(!ms.equals(""))
                    ms = profissional.getAtividade() + ": ";
                _item.add(new Phrase(ms, fontBold));
                _item.add(new Phrase(profissional.getDescricao() + "\n", fontText));
                list.add(new ListItem(_item));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //IDIOMAS
        List<Idioma> idiomas = candidato.getIdiomas(context);
        if(idiomas.size() > 0){
            // The language list uses a 12pt symbol indent, slightly narrower than the 15pt used by
            // the other lists.
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 12f);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            for(Idioma idioma: idiomas){
                Paragraph _item = new Paragraph();
                _item.setFont(fontText);
                _item.setLeading(ESPACO_ENTRE_LINHAS);
                _item.setSpacingBefore(ESPACO_BEFORE_P);
                _item.setSpacingAfter(ESPACO_AFTER_P);
                _item.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
                // The institution is null-guarded before the join, so a missing institution leaves
                // only the level after the bold language name.
                String msDadosIdioma = Utils.implodeJava(", ", new String[]{idioma.getIdiomaNivel(), Utils.nullStr(idioma.getInstituicao())});
                _item.add(new Phrase(msDadosIdioma, fontText));
                list.add(new ListItem(_item));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //Apresentação Atual
        String ms;
        if(!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")) {
            // The resource label is the fallback title, used only when the user's topic name is
            // blank.
            ms = context.getString(R.string.label_apresentacao_atual); //Titulo da tag
            if(!Utils.nullStr(topicoUsuario.getTopicoNome()).equals("")) {
                ms = topicoUsuario.getTopicoNome();
            }
            document.add(getSubtitle(ms)); //Títulos do tópicos
            Paragraph paragraph = new Paragraph();
            paragraph.setAlignment(Paragraph.ALIGN_JUSTIFIED);
            Phrase phrase = new Phrase(candidato.getApresentacaoAtual(), fontText);
            paragraph.add(phrase);
            paragraph.setIndentationLeft(3);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //REFERENCIAS
        List<Referencia> referencias = candidato.getReferencias(context);
        if(referencias.size() > 0) {
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Referencia referencia : referencias) {
                Paragraph _item = new Paragraph();
                _item.setFont(fontText);
                // References get 2pt more leading than the other sections, added after scaling; at
                // 100% this gives 18pt.
                _item.setLeading(ESPACO_ENTRE_LINHAS + 2);
                _item.setSpacingBefore(ESPACO_BEFORE_P);
                _item.setSpacingAfter(ESPACO_AFTER_P);
                //pegar valores complementares do nome
                String msNomeReferencia = Utils.nullStr(referencia.getCargo());
                if (!msNomeReferencia.equals(""))
                    msNomeReferencia = " (" + referencia.getCargo() + ")";
                msNomeReferencia = referencia.getNome() + msNomeReferencia;
                ms = Utils.implodeJava(", ", new String[]{msNomeReferencia, referencia.getEmpresa()});
                _item.add(new Phrase(ms, fontBold));
                //contatoComplementares
                ms = Utils.implodeJava(" | ", new String[]{referencia.getEmail(),referencia.getTelefone(),referencia.getCelular()});
                // The line break before the contact links depends on whether e-mail, phone and
                // cellphone joined give any text.
                if (!ms.equals("")) {
                    _item.add("\n");
                }
                //referencia - montar link
                ObContatoLink obContatoLink = new ObContatoLink(null,null,false);
                obContatoLink.addContatoLinks(new ObContatoLink("tel",referencia.getTelefone(),true));
                obContatoLink.addContatoLinks(new ObContatoLink("tel",referencia.getCelular(),true));
                obContatoLink.addContatoLinks(new ObContatoLink("email",referencia.getEmail(),true));
                //gerar
                obContatoLink.gerarLinks(" | ", _item);
                ListItem item = new ListItem(_item);
                // The 4pt gap after each reference is fixed and does not follow the spacing
                // percentage.
                item.setSpacingAfter(4);
                list.add(item);
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //INFORMAQÕES ADICIONAIS
        List<InformacaoAdicional> adicionals = candidato.getInformacaoAdicionals(context);
        if(adicionals.size() > 0){
            com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            String ms = topicoUsuario.getTopicoNome(); //Titulo da tag
            document.add(getSubtitle(ms));
            for(InformacaoAdicional adicional: adicionals){
                Paragraph _item = new Paragraph();
                _item.setFont(fontText);
                _item.setLeading(ESPACO_ENTRE_LINHAS);
                _item.setSpacingBefore(ESPACO_BEFORE_P);
                _item.setSpacingAfter(ESPACO_AFTER_P);
                // Each additional-information entry becomes its own bullet holding the description
                // plus a trailing newline.
                ms = adicional.getDescricao() + "\n";
                _item.add(new Phrase(ms, fontText));
                list.add(new ListItem(_item));
            }
            document.add(setIdentarList(list));
        }
    }

    //-----TAGs------//
    private PdfPTable getSubtitle(String msL) {
        // Upper-casing uses the default locale, and it happens before the phrase is built so that
        // the heading text itself changes.
        if(caixaAltaTopico) msL = msL.toUpperCase();
        Paragraph paragraph = new Paragraph(new Phrase(msL, fontTopicos));
        // The heading is a one-cell, full-width table so that only the cell's bottom border draws
        // as a thin 0.1pt rule in the text colour under the title.
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(getPecentual((float) 4.5));
        cell.setBorderWidth((float) 0.1);
        cell.setBorderColor(baseColor);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100.0f);
        // The 18pt gap before the heading and the 4.5pt padding under it both scale with the
        // spacing percentage, for example 21.6pt and 5.4pt at 120%.
        table.setSpacingBefore(getPecentual(18));
        return table;
    }

    /**
     * Wrapping the list in a paragraph is what lets the whole list take a 15pt left indent and the
     * standard before and after spacing.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph para = new Paragraph();
        para.add(list);
        para.setLeading(ESPACO_ENTRE_LINHAS);
        para.setSpacingBefore(ESPACO_BEFORE_P);
        para.setSpacingAfter(ESPACO_AFTER_P);
        para.setIndentationLeft(15);
        return para;
    }

    /**
     * Multiplies by the current percentage and divides by 100 in float arithmetic, for example 1.5
     * at 80% gives 1.2. Fields already computed keep their values if the percentage changes later,
     * but direct calls such as getPecentual(18) use the current value.
     */
    public float getPecentual(float valor) {
        return (valor * porcentual_espaco_entre_linha / 100);
    }
}
