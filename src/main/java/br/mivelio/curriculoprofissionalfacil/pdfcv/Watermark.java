/*
 * Adds a fixed diagonal text stamp to every PDF page through the iText page-event hook. Each
 * constructor only chooses the message and builds the font, differing in size and color. The PDF
 * writer calls onEndPage after each page's content is done, and the text is drawn there.
 */
package br.mivelio.curriculoprofissionalfacil.pdfcv;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class Watermark extends PdfPageEventHelper {

    String menagem;

    public static int TIPO_CINZA = 1;
    public static int TIPO_RED = 2;

    /**
     * Set once by whichever constructor runs; onEndPage uses it unchanged for every page.
     */
    Font FONT;
    /**
     * Only the one-argument constructor reads this field; the other constructors take the size
     * from their argument or use a fixed 65.
     */
    int fontSize = 25;

    public Watermark(String menagem) {
        super();
        this.menagem = menagem;
        FONT = new Font(Font.FontFamily.HELVETICA, fontSize, Font.BOLD, new GrayColor(0.75f));
    }

    public Watermark(String menagem, int fontSize) {
        super();
        this.menagem = menagem;
        FONT = new Font(Font.FontFamily.HELVETICA, fontSize, Font.BOLD, new BaseColor(255, 0, 0, 255));
    }

    /**
     * Any TIPO other than TIPO_RED gives a gray color with alpha 99 rather than the opaque red.
     */
    public Watermark(String menagem, int fontSize, int TIPO) {
        super();
        this.menagem = menagem;

        if (TIPO == TIPO_RED) {
            FONT = new Font(Font.FontFamily.HELVETICA, fontSize, Font.BOLD, new BaseColor(255, 0, 0, 255));
        } else {
            FONT = new Font(Font.FontFamily.HELVETICA, fontSize, Font.BOLD, new BaseColor(99, 99, 99, 99));
        }

    }

    public Watermark(String message, boolean is3) {
        super();
        this.menagem = message;
        FONT = new Font(Font.FontFamily.HELVETICA, 65, Font.BOLD, new GrayColor(0.75f));
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Drawing into the under-content layer puts the text beneath the page's own content. The
        // anchor is fixed at x 297.5 (half of 595) and y 421 whatever the page size. The angle
        // alternates by page: page 1 gets 45 degrees, page 2 gets -45.
        ColumnText.showTextAligned(writer.getDirectContentUnder(),
                Element.ALIGN_CENTER, new Phrase(menagem, FONT),
                297.5f, 421, writer.getPageNumber() % 2 == 1 ? 45 : -45);
    }
}
