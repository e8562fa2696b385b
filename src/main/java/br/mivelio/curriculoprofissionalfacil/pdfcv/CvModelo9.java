/*
 * Builds a résumé as an A4 PDF with iText from a Candidato's stored data, writing it to a folder
 * under the app's external files directory. The constructor turns the caller's layout options into
 * fonts and spacing values. criarCurriculo opens the document, places a photo and fixed header
 * images, writes the name or title, and walks the candidate's active topics. It sends each topic
 * to a getTopico method that appends rows to either a left or a right one-column table. Those two
 * tables become the borderless cells of a two-column table, which is added at the chosen
 * page-break topic and again at the end; the getCell helpers build every cell, and getPecentual
 * scales all spacing.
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

/**
 * One instance renders one candidate with one fixed set of layout options; criarCurriculo can be
 * called after construction and rewrites the same file each time.
 */
public class CvModelo9{

    /**
     * When true, the heading shows label_titulo_cv instead of the name, and the personal-data
     * table gets an extra name row labelled with label_nome_cv.
     */
    boolean fl_titulo_curriculo=false;
    /**
     * When true, criarCurriculo registers a MyFooter page event whose text is the dictionary label
     * with key 16.
     */
    boolean fl_autorizacao_europeu =false;
    public boolean fl_bonus =false;
    /**
     * When true, right-aligned place/date and name lines are appended after the two columns.
     */
    boolean isAssinatura =false;
    /**
     * Read once in the constructor to switch the regular and bold styles to italic and
     * bold-italic; fonts built later reuse tipo_fonte and tipo_fonte_negrito.
     */
    boolean isFontItalic =false;
    /**
     * Topic id that starts a new page; only ids 2 to 11 trigger a break, so 0, 1 or any larger id
     * leaves the flow unbroken.
     */
    int id_topico_quebra_linha=0;
    /**
     * Percentage applied by getPecentual to every spacing value; 100 keeps the base values
     * unchanged.
     */
    public int porcentual_espaco_entre_linha =100;
    /**
     * When true, topic titles are upper-cased in getCellTitulo_ and getCellTitulo_2.
     */
    boolean caixaAltaTopico =false;

    Context context;
    private float PAGRAGRO_MARGIN =20;
    /**
     * 0 labels the birth row with the age label; any other value uses label_data_nacimento. The
     * value is also passed to Utils to format the row.
     */
    int como_exibir_dt_nascimento=2;
    /**
     * Becomes true only after the photo has been added without error; it then gives the name
     * heading a 50pt right indent so the text stays clear of the photo.
     */
    boolean fl_foto_sem_err=false;

    /**
     * Field initializers run before the constructor body, so these first use the default 100
     * percent; the constructor recomputes them with the caller's percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);

    /**
     * Filled in criarCurriculo before any topic is built, because getTopicoDadosPessoais reads
     * them to label its rows.
     */
    String font,label_celular="",label_telefone="",label_email="",
    label_emprego_atual="",label_endereco="",label_nascionalidade="",
            label_data_nacimento="",label_titulo_cv="",label_estado_civil="",
                label_nome_cv="",label_cnh="",label_anos="";
    boolean  fl_foto;
    /**
     * tipoWaterMark 1 gives a red footer text and 2 a grey centered text; other values add no
     * watermark.
     */
    int tamanho_font,tipoWaterMark;
    /**
     * Applied to the title, bold, body and label fonts; topic titles and value cells build their
     * fonts without it.
     */
    BaseColor baseColor;
    CandidatoDAO candidatoDAO;
    Candidato candidato;
    /**
     * iText style constants for regular and bold text, set in the constructor from isFontItalic.
     */
    int tipo_fonte,tipo_fonte_negrito;
    Font fontTitulo,fontBold,fontText;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores the layout options, recomputes the spacing with the given percentage and derives the
     * fonts; no file is written until criarCurriculo runs.
     */
    public CvModelo9(
            Context context,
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

        this.context=context;

        this.font=font;
        this.fl_foto=fl_foto;
        this.tamanho_font=tamanho_font;
        this.baseColor=baseColor;
        this.fl_titulo_curriculo=fl_titulo_curriculo;
        this.isAssinatura=isAssinatura;
        this.isFontItalic=isFontItalic;
        this.tipoWaterMark=tipoWaterMark;
        this.como_exibir_dt_nascimento=como_exibir_dt_nascimento;
        this.id_topico_quebra_linha=id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha =porcentual_espaco_entre_linha;
        this.caixaAltaTopico=caixaAltaTopico;

        this.candidatoDAO=CandidatoDAO.getInstance(context);
        this.candidato=candidato;

        //inicializar
        this.ESPACO_ENTRE_LINHAS = getPecentual(16);
        this.ESPACO_BEFORE_P = getPecentual(1);
        this.ESPACO_AFTER_P = getPecentual(1.5f);

        // 0 is iText's regular style; it is used unless italic is requested.
        tipo_fonte=0;
        tipo_fonte_negrito=Font.BOLD;

        if(isFontItalic){
            tipo_fonte=Font.ITALIC;
            tipo_fonte_negrito=Font.BOLDITALIC;
        }

        //fonts
        fontTitulo = FontFactory.getFont(font, tamanho_font+10,tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font,tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);

        configGeneratorPreference=new ConfigGeneratorPreference(context);

    }

    /**
     * Writes the whole PDF in one pass. Any failure surfaces as a RuntimeException, and the
     * finally block still closes the document.
     */
    public void criarCurriculo(){

        // Page margins come from the user's preferences, converted by ConfigGeneratorPreference
        // before they are passed to the A4 Document.
        float ML= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float MR= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float MT= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float MB= ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4,ML,MR,MT,MB);
        try {
            //caminho dir
            String caminhoDir = this.context.getExternalFilesDir(null).getAbsolutePath()+"/"+ Configuracao.DIR_CURRICULO;
            File pastaCurriculo = new File(caminhoDir);
            if (!pastaCurriculo.exists()) {
                // A failed mkdirs does not stop the method; it only sends a report through
                // ServidorFuncService when the device is online. The FileOutputStream below then
                // fails on the missing folder.
                if (!pastaCurriculo.mkdirs()) {
                    if(Utils.isOnline(context)){
                        Intent i = new Intent(context, ServidorFuncService.class);
                        i.putExtra(ServidorFuncService.TAG_NAME, ServidorFuncService.EXEC_FUNC1);
                        i.putExtra("mensagem", "CV: gratis Curriculo4:  não foi possivel criar o diretorio: " + caminhoDir);
                        context.startService(i);
                    }
                }
            }

            // The file name comes from the candidate, and opening a FileOutputStream on it
            // replaces any earlier file with that name.
            File filePdf=new File(pastaCurriculo, candidato.getNome_cv_file());
            PdfWriter writer = PdfWriter.getInstance(document,new FileOutputStream(filePdf));

            // When model 9 is not active, tipoWaterMark 1 adds the red footer text and 2 adds the
            // grey centered text.
            if(!Configuracao.isModeloAtivo9){
                //tipos de water marck
                if(tipoWaterMark==1){
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                }else if(tipoWaterMark==2){
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            // Type 2 registers the grey centered watermark whether or not the model is active.
            if(tipoWaterMark==2){
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            //labels
            DicionarioDadosDAO.getInstance(this.context);
            label_anos=DicionarioDadosDAO.getValueLabel(context,1,context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, this.context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, this.context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, this.context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, this.context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, this.context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, this.context.getString(R.string.cv_celular));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9, this.context.getString(R.string.usuario_label_data_nascimento));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context, 10, this.context.getString(R.string.usuario_label_id_estado_civil));
            label_endereco = DicionarioDadosDAO.getValueLabel(context, 7, this.context.getString(R.string.usuario_label_endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context, 8, this.context.getString(R.string.usuario_label_nacionalidade));

            //rodape custom
            if(fl_autorizacao_europeu){
                String titulo_footer = DicionarioDadosDAO.getValueLabel(context, 16, this.context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(titulo_footer, font));
            }

            //wather marck
            if(!Configuracao.isModeloAtivo9){
                //tipos de water marck
                if(tipoWaterMark==1){
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                }else if(tipoWaterMark==2){
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            if(tipoWaterMark==2){
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            //principal
            document.open();

            //inserir foto
            if(fl_foto){
                if(!Utils.nullStr(candidato.getFoto()).equals("")){

                    try {

                        // decodeFile returns null for a missing or unreadable file, so compress
                        // then throws; the catch below leaves fl_foto_sem_err false and the
                        // document continues.
                        Bitmap bitmap = BitmapFactory.decodeFile(candidato.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        Image image= Image.getInstance(stream.toByteArray());

                        image.setAbsolutePosition(496f,705f);
                        image.scaleAbsolute(72f,96f);// defino o tamanho
                        document.add(image); //adiciona no documento
                        fl_foto_sem_err =true;

                    }catch (Exception e){
                        // a foto e opcional; sem ela o curriculo segue sem recuo no titulo
                    }

                }
            }

            //titulo
            document.add(new Paragraph("\n"));document.add(new Paragraph("\n"));document.add(new Paragraph("\n"));
            String txtNome=candidato.getNome();
            if(fl_titulo_curriculo){
                txtNome=label_titulo_cv;
            }

            // The name is set 18 points larger than the base size in the regular style, so a base
            // of 10 gives 28.
            Paragraph pAbout = new Paragraph(new Phrase(txtNome,FontFactory.getFont(font,tamanho_font+18,tipo_fonte, baseColor)));
            pAbout.setSpacingAfter(20f);
            if(fl_foto_sem_err)pAbout.setIndentationRight(50f);
            document.add(pAbout);

            {
                //imagem fundo
                Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.topo);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Image image= Image.getInstance(stream.toByteArray());
                image.setAbsolutePosition(ML,770f);
                document.add(image); //adiciona no documento

                Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.topo_foto);
                bitmap = Bitmap.createScaledBitmap(bmp, 72, 96, true);
                stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                image= Image.getInstance(stream.toByteArray());
                image.setAbsolutePosition(568f,705f);
                document.add(image); //adiciona no documento
            }

            //conteudo
            Paragraph paragraph = new Paragraph();
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            paragraph.setFont(fontText);
            paragraph.setIndentationLeft(5f);

            // Outer two-column table: its left cell wraps table1 and its right cell wraps table2.
            // Each cell holds a whole column, so the two columns grow independently.
            PdfPTable table= new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSplitLate(false); // the row starts on page 1 and splits where the page ends

            PdfPTable table1= new PdfPTable(1); //left
            PdfPTable table2= new PdfPTable(1); //right

            //carrega os topicos ativos do candidato no banco de dados
            TopicoUsuarioDAO dao=TopicoUsuarioDAO.getInstance(this.context);

            // Topics are rendered in the order the DAO returns them, and each one lands in a fixed
            // column.
            List<TopicoUsuario> lst=dao.where(TopicoUsuarioDAO.getWhereAtivo(this.candidato));
            for (TopicoUsuario o: lst) {

                // At the page-break topic, the topics so far are added as their two columns, and
                // a new two-column table is started; the case below then calls newPage().
                if(o.getIdTopico()>=2 && o.getIdTopico()<=11 && o.getIdTopico()==id_topico_quebra_linha){
                    // The left column gets 25pt of right padding, which is the gap between the two
                    // columns.
                    PdfPCell cellQuebra1 = new PdfPCell(table1);
                    cellQuebra1.setBorder(0);
                    cellQuebra1.setPaddingRight(25f);
                    PdfPCell cellQuebra2 = new PdfPCell(table2);
                    cellQuebra2.setBorder(0);
                    cellQuebra2.setPaddingRight(0);
                    table.addCell(cellQuebra1);table.addCell(cellQuebra2);
                    document.add(table);
                    table= new PdfPTable(2);
                    table.setWidthPercentage(100);
                    table.setSplitLate(false);
                    table1= new PdfPTable(1);
                    table2= new PdfPTable(1);
                }

                // Ids 1, 2, 3, 4, 8 and 9 go to the left column and 5, 6, 7, 10 and 11 to the
                // right; any other id is skipped.
                switch (o.getIdTopico()){

                    case 1:{
                        getTopicoDadosPessoais(table1,o);
                    }break;

                    case 2:{ //objetivo

                        // The pending columns were already added by the block above, so the new
                        // page starts with this topic at the top of fresh columns. For example,
                        // with id_topico_quebra_linha set to 5, experience begins a new page in an
                        // empty right column.
                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoObjetivo(table1,o);

                    }break;

                    case 3:{ //resume

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoResumoQualificacoes(table1,o);

                    }break;

                    case 4:{//formacao educacional

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoFormacaoEducacional(table1,o);

                    }break;

                    case 5: {//exp

                        if (o.getIdTopico() == id_topico_quebra_linha) document.newPage();

                        // Experience is the only topic that goes into the right column without a
                        // leading spacer cell, so it can start flush with the top of that column.
                        getTopicoExperienciaProfissional(table2, o);
                    }
                    break;

                    case 6: { //cursos extra curriculares

                        if (o.getIdTopico() == id_topico_quebra_linha) document.newPage();

                        getTopicoCursoExtraCurriculares(table2, o);
                    }
                    break;

                    case 7: { //qualificacaoes profissionais

                        if (o.getIdTopico() == id_topico_quebra_linha) document.newPage();

                        getTopicoQualificacoes(table2, o);
                    }
                    break;

                    case 8:{ //idiomas

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoIdiomas(table1,o);

                    }break;

                    case 9:{ //apresentacao

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoApresentacao(table1,o);

                    }break;

                    case 10:{ //referencia

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoReferencias(table2,o);

                    }break;

                    case 11:{ //info adicional

                        if(o.getIdTopico()==id_topico_quebra_linha)document.newPage();

                        getTopicoInformacoesAdicionais(table2,o);

                    }break;

                }

            }

            //colunas
            PdfPCell cell1 = new PdfPCell(table1);
            cell1.setBorder(0);
            cell1.setPaddingRight(25f);

            PdfPCell cell2 = new PdfPCell(table2);
            cell2.setBorder(0);
            cell2.setPaddingRight(0);

            table.addCell(cell1);table.addCell(cell2);
            document.add(table);


            //assinatura
            if(isAssinatura){

                // Blank lines leave room above the signature block for a handwritten signature.
                document.add(new Paragraph("\n\n"+"\n" +"\n" +"\n" ));

                Paragraph paragraphCidade = new Paragraph();
                paragraphCidade.setAlignment(Element.ALIGN_RIGHT);

                paragraphCidade.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphCidade.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphCidade.setSpacingAfter(ESPACO_AFTER_P);
                // The place and date text comes from the candidate record as stored and is not
                // formatted here.
                paragraphCidade.add(new Phrase(candidato.getAss_cv_local_data(),fontText));
                paragraphCidade.setIndentationLeft(3f);
                document.add(paragraphCidade);

                document.add(new Paragraph("\n"));

                Paragraph paragraphNome = new Paragraph();
                paragraphNome.setAlignment(Element.ALIGN_RIGHT);
                paragraphNome.add(new Phrase(candidato.getNome(),fontText));
                paragraphNome.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphNome.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphNome.setSpacingAfter(ESPACO_AFTER_P);
                paragraphNome.setIndentationLeft(3f);
                document.add(paragraphNome);

            }

        }catch (Exception e){
            // Any failure while building is rethrown with its message, which the caller shows in
            // a Toast. Whatever was written before the failure stays in the file.
            throw new RuntimeException("Erro: "+e.getMessage(), e);
        }finally {
            // Closing in finally flushes what was written and releases the output stream, even
            // after an exception.
            document.close();
        }

    }

    /**
     * Builds a nested two-column table: the title spans both columns, and each data item is a
     * label cell followed by its value cell. Cells are always added in pairs, so the rows stay
     * aligned; an item with an empty value is left out entirely.
     */
    public void getTopicoDadosPessoais(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        PdfPTable table2_1= new PdfPTable(2); //tabela dados pessoais
        table2_1.addCell(getCellTitulo_2(Utils.nullStr(o.getTopicoNome())));

        if(this.fl_titulo_curriculo){
            table2_1.addCell(getCellLabel_(label_nome_cv));
            table2_1.addCell(getCellValor_(candidato.getNome()));
        }

        //end
        String end= Utils.getFormatEndereco(candidato);
        // The formatted address is trimmed before the check, so an address of only spaces produces
        // no row.
        if(!Utils.nullStr(end).trim().equals("")){
            table2_1.addCell(getCellLabel_(label_endereco));
            table2_1.addCell(getCellValor_(end));
        }

        //nacionalidade
        if(!Utils.nullStr(candidato.getNacionalidade()).trim().equals("")){
            table2_1.addCell(getCellLabel_(label_nascionalidade));
            table2_1.addCell(getCellValor_(candidato.getNacionalidade()));
        }

        //filhos
        if(!Utils.nullStr(candidato.getFilhos()).trim().equals("")){
            table2_1.addCell(getCellLabel_(context.getString(R.string.usuario_label_filhos)));
            table2_1.addCell(getCellValor_(candidato.getFilhos()));
        }

        //fone
        String labels=Utils.implodeJava("/",new String[]{
                Utils.nullStr(candidato.getTelefones()).equals("")?"":label_telefone,
                Utils.nullStr(candidato.getCelular()).equals("")?"":label_celular});

        String valor=Utils.implodeJava(" | ",new String[]{candidato.getTelefones(),candidato.getCelular()});
        if(!Utils.nullStr(valor).equals("")){
            table2_1.addCell(getCellLabel_(labels));

            String txtFone=candidato.getTelefones();
            String txtCelular=candidato.getCelular();

            // The phone and mobile go through the link-building cell, which writes each entry on
            // its own line and types the mobile as WhatsApp when the candidate flagged it.
            table2_1.addCell(getCellValor_(txtFone,txtCelular,true,"tel"));
        }

        //email
        if(!Utils.nullStr(candidato.getEmail()).equals("")){
            table2_1.addCell(getCellLabel_(label_email));
            table2_1.addCell(getCellValor_(candidato.getEmail(),null,true,"email"));
        }

        //blog
        if(!Utils.nullStr(candidato.getWebsite()).equals("")){
            table2_1.addCell(getCellLabel_(candidato.getSiteTipo()));
            table2_1.addCell(getCellValor_(candidato.getWebsite()));
        }

        //linkedin
        if(!Utils.nullStr(candidato.getLinkedin()).equals("")){
            table2_1.addCell(getCellLabel_(context.getString(R.string.label_linkedin)));
            table2_1.addCell(getCellValor_(Utils.validaLinkedin(context,Utils.nullStr(candidato.getLinkedin()))));
        }

        //nascimento
        if(!Utils.nullStr(candidato.getData_nascimento()).equals("")){

            // Utils formats the value according to como_exibir_dt_nascimento, using label_anos
            // when it shows an age.
            String valueData= Utils.getCampoDataNascimentoVerso(candidato,como_exibir_dt_nascimento,context,label_anos);

            //0 = exibe a idade
            if(como_exibir_dt_nascimento==0){
                table2_1.addCell(getCellLabel_(context.getString(R.string.cv_idade)));
            }else{
                table2_1.addCell(getCellLabel_(label_data_nacimento));
            }

            table2_1.addCell(getCellValor_(valueData));
        }

        //estados civil
        if(!Utils.nullStr(candidato.getEstado_civil()).equals("")){
            table2_1.addCell(getCellLabel_(label_estado_civil));
            table2_1.addCell(getCellValor_(candidato.getEstado_civil()));
        }

        //local nascimento
        //ex: Serra Negra - SP
        String local_nascimento=Utils.implodeJava(" - ",new String[]{candidato.getLocal_nascimento(),candidato.getLocalNascimentoUF()});

        if(!Utils.nullStr(local_nascimento).equals("")){
            table2_1.addCell(getCellLabel_(context.getString(R.string.usuario_label_local_nascimento)));
            table2_1.addCell(getCellValor_(local_nascimento));
        }

        //CNH
        if(candidato.getCnh()!=null && !candidato.getCnh().trim().equals("")){
            table2_1.addCell(getCellLabel_(label_cnh));
            table2_1.addCell(getCellValor_(candidato.getCnh()));
        }

        // The PCD row appears only when the flag reads SIM in any letter case; its value is the
        // CID field.
        if(Utils.nullStr(candidato.getFlPortadorDeficiencia()).toUpperCase().equals("SIM")){
            table2_1.addCell(getCellLabel_("PCD"));
            table2_1.addCell(getCellValor_(candidato.getPortadorDeficienciaCid()));
        }

        // The nested table is wrapped in a borderless cell so the whole block fills one row of the
        // column table.
        PdfPCell cell32 = new PdfPCell(table2_1);
        cell32.setBorder(0);
        table2.addCell(cell32);

    }

    /**
     * Adds a spacer, the title and the text only when the objective has non-blank text; otherwise
     * the column gets nothing.
     */
    public void getTopicoObjetivo(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        if(!Utils.nullStr(candidato.getObjetivo()).trim().equals("")){
            table2.addCell(getCellBr_()); //quebra linha
            table2.addCell(getCellTitulo_(o.getTopicoNome()));
            table2.addCell(getCellValor_(candidato.getObjetivo()));
        }

    }

    public void getTopicoResumoQualificacoes(PdfPTable table,TopicoUsuario o) throws DocumentException {

        if(!Utils.nullStr(candidato.getResumoQualificacao()).trim().equals("")){
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(Utils.nullStr(o.getTopicoNome())));
            table.addCell(getCellValor_(candidato.getResumoQualificacao()));
        }

    }

    /**
     * Each course adds a period label, a description line, optional institution and description
     * lines, and a thin separator. The list returned by the candidate must be non-null.
     */
    public void getTopicoFormacaoEducacional(PdfPTable table1,TopicoUsuario o) throws DocumentException {

        List<Educacional> list = candidato.getInfoEducacionals(this.context);

        if (list.size() > 0) {

            table1.addCell(getCellBr_());
            table1.addCell(getCellTitulo_(o.getTopicoNome()));

            for (Educacional e : list) {
                String aux="";
                // Only the exact status Concluído adds nothing; any other status adds " - "
                // followed by the status and the current period joined by ", ".
                if(!e.getCursoStatus().equals("Concluído")){
                    aux=" - "+ Utils.implodeJava(", ",new String[]{e.getCursoStatus(),e.getPeriodoCursando()});
                }
                String periodo=Utils.implodeJava(" - ",new String[]{e.getDtInicio(),e.getDtFim()});
                String cidade=Utils.implodeJava(" - ",new String[]{e.getCidade(),e.getUf()});
                // The main line joins degree, course and the city/state pair with ", ", and the
                // status suffix follows after a space.
                String info= Utils.implodeJava(", ",new String[]{e.getGrauFormacao(),e.getCurso(),cidade});
                //campo1
                table1.addCell(getCellLabel_(periodo));
                table1.addCell(getCellValor_(info+ " " +aux));

                if(!Utils.nullStr(e.getInstituicao()).equals("")){
                    table1.addCell(getCellValor_(e.getInstituicao()));
                }
                if(!Utils.nullStr(e.getDescricaoCurso()).equals("")){
                    table1.addCell(getCellValor_(e.getDescricaoCurso()));
                }
                //separador
                table1.addCell(getCellLine_());
            }

        }

    }

    /**
     * For each job the cells are the dates, the position, the company line, the activities and an
     * optional bullet list of highlights, then a separator.
     */
    public void getTopicoExperienciaProfissional(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        List<ExperienciaProfissional> listProfissionals = candidato.getExperienciaProfissionals(context);
        if (listProfissionals.size() > 0) {
            table2.addCell(getCellTitulo_(o.getTopicoNome()));
            for (ExperienciaProfissional p : listProfissionals) {

                String dtInicio=p.getDt_inicio();
                // The end value comes from the entity itself, which substitutes a current-job text
                // when there is no end date.
                String fimOUatual =p.getDtFimOrEmpregoAtual(context);
                String datas= Utils.implodeJava(" - ",new String[]{dtInicio,fimOUatual});

                String segmento="";
                if(!Utils.nullStr(p.getSegmentoEmpresa()).equals("")){
                    // The segment is prefixed with its localized label and trimmed, so it reads as
                    // one item in the company line.
                    segmento= context.getString(R.string.label_segmento)+" "+p.getSegmentoEmpresa().trim();
                }

                String local=Utils.implodeJava(" - ",new String[]{p.getCidade(),p.getUf()});
                String info=Utils.implodeJava(", ",new String[]{p.getEmpresa(),segmento,local});

                table2.addCell(getCellLabel_(datas));
                table2.addCell(getCellValor_(p.getCargo()));
                table2.addCell(getCellValor_(info));
                table2.addCell(getCellValor_(p.getAtividades()));

                //pontos de destaques
                ExperienciaProfissionalDestaqueDAO epDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are queried per job, so each job costs one extra DAO call.
                List<ExperienciaProfissionalDestaque> listDestaque = epDAO.list(p);
                if(listDestaque.size()>0){

                    // The list is created as numbered and then switched to a bullet symbol with 15
                    // points of symbol indent plus 15 points of left indent.
                    com.itextpdf.text.List list2 = new com.itextpdf.text.List(true, 15f);
                    list2.setNumbered(false);
                    list2.setListSymbol("\u2022");
                    list2.setIndentationLeft(15);

                    for(ExperienciaProfissionalDestaque ed:listDestaque){

                        Paragraph nuParagraph = new Paragraph(ed.getDestaque(), fontText);
                        nuParagraph.setLeading(ESPACO_ENTRE_LINHAS);
                        nuParagraph.setSpacingBefore(ESPACO_BEFORE_P);
                        nuParagraph.setSpacingAfter(ESPACO_AFTER_P);

                        ListItem li = new ListItem(nuParagraph);
                        list2.add(li);
                    }
                    // The highlight list goes into its own cell with 15 points of bottom padding
                    // before the separator line.
                    table2.addCell(getCellValor_(list2));
                }

                table2.addCell(getCellLine_());
            }
        }

    }

    /**
     * Each course adds a date label, a course line with status and workload, and optional
     * institution, certificate and description lines, then a separator.
     */
    public void getTopicoCursoExtraCurriculares(PdfPTable table1,TopicoUsuario o) throws DocumentException {

        List<CursoExtraCurricular> listExtraCurricular = candidato.getExtraCurriculars(context);
        if (listExtraCurricular.size() > 0) {
            table1.addCell(getCellBr_());
            table1.addCell(getCellTitulo_(o.getTopicoNome()));
            for (CursoExtraCurricular ec : listExtraCurricular) {

                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                String aux="";
                // Unlike education, the status is shown only when it equals Concluído, in
                // parentheses, e.g. " (Concluído)".
                if(ec.getCursoStatus().equals("Concluído"))aux=" ("+ec.getCursoStatus()+")";

                //data
                String separador="";
                // The end date, institution, certificate URL and description are trimmed without
                // Utils.nullStr, so they must be non-null here.
                if(!ec.getDt_fim().trim().equals("")){
                    separador=" - ";
                }

                String ch="";
                if(Utils.nullStr(ec.getCargaHoraria()).equals("")==false){
                    ch=context.getString(R.string.curso_extra_curricular_label_carga_horaria)+": "+ec.getCargaHoraria();
                }

                //table1
                table1.addCell(getCellLabel_(ec.getDt_inicio()+separador+ec.getDt_fim()));
                // The course name is followed by " - " and then the status and workload parts
                // joined by " - ".
                table1.addCell(getCellValor_(ec.getCurso()+" - "+Utils.implodeJava(" - ",new String[]{aux,ch})));

                if(!ec.getInstituicao().trim().equals("")){
                    table1.addCell(getCellValor_(ec.getInstituicao()));
                }
                if(!ec.getUrlCertificado().trim().equals("")){
                    table1.addCell(getCellValor_(context.getString(R.string.curso_extra_curricular_label_url_certificado)+": "+ec.getUrlCertificado()));
                }
                if(!ec.getDescricao().trim().equals("")){
                    table1.addCell(getCellValor_(ec.getDescricao()));
                }

                //line
                table1.addCell(getCellLine_());

            }
        }

    }

    /**
     * Each qualification adds its activity as a label, its description as a value, and a separator
     * line.
     */
    public void getTopicoQualificacoes(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        List<QualificacaoProfissional> listSkills = candidato.getQualificacaoProfissionals(this.context);
        if (listSkills.size() > 0) {
            table2.addCell(getCellBr_());
            table2.addCell(getCellTitulo_(o.getTopicoNome()));
            for (QualificacaoProfissional e : listSkills) {
                table2.addCell(getCellLabel_(e.getAtividade()));
                table2.addCell(getCellValor_(e.getDescricao()));
                table2.addCell(getCellLine_());
            }
        }

    }

    public void getTopicoIdiomas(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        List<Idioma> listIdiomas = candidato.getIdiomas(context);
        if (listIdiomas.size() > 0) {
            table2.addCell(getCellBr_());
            table2.addCell(getCellTitulo_(Utils.nullStr(o.getTopicoNome())));
            for (Idioma ido : listIdiomas) {
                // Each language becomes one line, e.g. "Name: level, institution", with null name
                // and institution read as empty.
                String val=Utils.nullStr(ido.getIdioma())+": "+Utils.implodeJava(", ",new String[]{ido.getIdiomaNivel(),Utils.nullStr(ido.getInstituicao())});
                table2.addCell(getCellValor_(val));
            }
        }

    }

    /**
     * Adds a spacer, the title and the text only when the presentation text is non-blank.
     */
    public void getTopicoApresentacao(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        if(!Utils.nullStr(candidato.getApresentacaoAtual()).trim().equals("")){
            table2.addCell(getCellBr_());
            table2.addCell(getCellTitulo_(Utils.nullStr(o.getTopicoNome())));
            table2.addCell(getCellValor_(candidato.getApresentacaoAtual()));
        }

    }

    public void getTopicoReferencias(PdfPTable table2,TopicoUsuario o) throws DocumentException {

        List<Referencia> list = candidato.getReferencias(this.context);
        if (list.size() > 0) {
            table2.addCell(getCellBr_());
            table2.addCell(getCellTitulo_(o.getTopicoNome()));
            for (Referencia r : list) {

                String cargo="";
                if(!Utils.nullStr(r.getCargo()).equals(""))cargo=" ("+r.getCargo()+")";
                // The label line is the name, followed by the position in parentheses when
                // present, and then the company, joined by ", ".
                String info= Utils.implodeJava(", ",new String[]{r.getNome()+cargo,r.getEmpresa()});

                //lista de contatos
                List<Chunk> listChunks=new ArrayList<>();
                if (!Utils.nullStr(r.getEmail()).equals("")) listChunks.add(Utils.addLink(r.getEmail(),"email",true));
                if (!Utils.nullStr(r.getTelefone()).equals("")) listChunks.add(Utils.addLink(r.getTelefone(),"tel",true));
                if (!Utils.nullStr(r.getCelular()).equals("")) listChunks.add(Utils.addLink(r.getCelular(),"tel",true));

                //tabela 2
                table2.addCell(getCellLabel_(info));
                table2.addCell(getCellValor_(listChunks));
                table2.addCell(getCellLine_());
            }
        }

    }

    /**
     * Each entry adds one value cell and a separator; nothing is added when the list is empty.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable table1,TopicoUsuario o) throws DocumentException {

        List<InformacaoAdicional> listInfos = candidato.getInformacaoAdicionals(context);
        if (listInfos.size() > 0) {
            table1.addCell(getCellBr_());
            table1.addCell(getCellTitulo_(o.getTopicoNome()));
            for (InformacaoAdicional i : listInfos) {
                table1.addCell(getCellValor_(i.getDescricao()));
                table1.addCell(getCellLine_());
            }
        }
    }

    /**
     * The title is 2 points larger than the base size, bold, and underlined by a light grey 0.5pt
     * bottom border. When caixaAltaTopico is set, s must be non-null for toUpperCase.
     */
    private PdfPCell getCellTitulo_(String s){

        s= (caixaAltaTopico)?s.toUpperCase():s;

        Paragraph p=new Paragraph(s, FontFactory.getFont(font,tamanho_font+2,tipo_fonte_negrito));
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(5f);
        cell.setBorderColor(new BaseColor(198,198,198));
        cell.setBorderWidth(0.5f);

        return cell;

    }

    /**
     * Same title cell as getCellTitulo_, but it spans both columns of the personal-data table so
     * the label and value columns start on the next row.
     */
    private PdfPCell getCellTitulo_2(String s){

        s= (caixaAltaTopico)?s.toUpperCase():s;

        Paragraph p=new Paragraph(s, FontFactory.getFont(font,tamanho_font+2,tipo_fonte_negrito));
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(5f);
        cell.setBorderColor(new BaseColor(198,198,198));
        cell.setBorderWidth(0.5f);
        cell.setColspan(2);

        return cell;

    }

    /**
     * Labels use baseColor and 5 points of top padding, with no border.
     */
    private PdfPCell getCellLabel_(String s){

        Paragraph p=new Paragraph(s, FontFactory.getFont(font,tamanho_font,tipo_fonte,baseColor));
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setPaddingTop(5);

        return cell;

    }

    /**
     * Value cells are left-aligned with 5 points of bottom padding and no border.
     */
    private PdfPCell getCellValor_(String s){

        Paragraph p=new Paragraph(s, FontFactory.getFont(font,tamanho_font,tipo_fonte));
        p.setAlignment(Element.ALIGN_LEFT);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setPaddingBottom(5f);

        return cell;

    }

    /**
     * Builds a container with two link entries, the first typed by tipo_link and the second by the
     * WhatsApp flag. gerarLinks writes them into the paragraph separated by line breaks. The email
     * call passes null as the second value.
     */
    private PdfPCell getCellValor_(String s1,String s2,boolean fl_link,String tipo_link){

        Paragraph p=new Paragraph();

        ObContatoLink contato = new ObContatoLink(null,null,false);
        contato.addContatoLinks(new ObContatoLink(tipo_link,s1,fl_link));

        String tipo="tel";

        // getCelularIsWhatsapp must be non-null; only the exact value S switches the second entry
        // to a WhatsApp link.
        if(candidato.getCelularIsWhatsapp().equals("S"))tipo="whats";

        contato.addContatoLinks(new ObContatoLink(tipo,s2,fl_link));
        contato.gerarLinks("\n",p);

        p.setFont(FontFactory.getFont(font,tamanho_font,tipo_fonte));
        p.setAlignment(Element.ALIGN_LEFT);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setPaddingBottom(5f);

        return cell;

    }

    /**
     * Chunks are separated by " | " with no leading separator, so three contacts read "a | b | c"
     * and an empty list leaves an empty paragraph.
     */
    private PdfPCell getCellValor_(List<Chunk> list){

        Paragraph p=new Paragraph("", FontFactory.getFont(font,tamanho_font,tipo_fonte));
        p.setAlignment(Element.ALIGN_LEFT);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        int i=0;
        for(Chunk chunk:list){
            if(i>0)p.add(" | ");
            p.add(chunk);
            i++;
        }

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setPaddingBottom(5f);

        return cell;

    }

    /**
     * Used for the highlight list; the larger bottom padding separates the bullets from the next
     * separator line.
     */
    private PdfPCell getCellValor_(com.itextpdf.text.List list){

        PdfPCell cell= new PdfPCell();
        cell.addElement(list);
        cell.setBorder(0);
        cell.setPaddingBottom(15f);

        return cell;

    }

    /**
     * An empty paragraph with a 0.1pt light grey bottom border acts as a horizontal rule between
     * entries.
     */
    private PdfPCell getCellLine_(){

        Paragraph p=new Paragraph("");
        p.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell= new PdfPCell();
        cell.addElement(p);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setBorderColor(new BaseColor(198,198,198));
        cell.setBorderWidth(0.1f);

        return cell;

    }

    /**
     * A borderless cell holding one line break, used as vertical space before most section titles.
     */
    private PdfPCell getCellBr_(){

        Paragraph p=new Paragraph("\n");

        PdfPCell cell= new PdfPCell(p);

        cell.setBorder(0);

        return cell;

    }

    /**
     * Multiplies the base value by porcentual_espaco_entre_linha over 100, reading the field at
     * call time; for example, 16 at 80 percent gives 12.8.
     */
    public float getPecentual(float valor){
        float aux=0;
        aux=(valor*porcentual_espaco_entre_linha)/100f;
        return aux;
    }

}
