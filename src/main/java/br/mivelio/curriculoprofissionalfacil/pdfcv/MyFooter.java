package br.mivelio.curriculoprofissionalfacil.pdfcv;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Page event that prints a text in small grey letters, centred in the bottom margin of every page
 * as it is finished. The templates use it for the data processing authorization.
 */
public class MyFooter extends PdfPageEventHelper {

    String text;
    Font font;

    public MyFooter(String text, String fontName) {
        super();
        this.text = text;
        this.font = FontFactory.getFont(fontName, 7, Font.NORMAL, BaseColor.DARK_GRAY);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // The column spans the text width and the bottom margin, from 10 points above the page
        // edge up to 4 points below the content, so a long text wraps instead of leaving the page.
        ColumnText columnText = new ColumnText(writer.getDirectContent());
        columnText.setSimpleColumn(new Phrase(text, font), document.left(), 10,
                document.right(), document.bottom() - 4, 9, Element.ALIGN_CENTER);
        try {
            columnText.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
