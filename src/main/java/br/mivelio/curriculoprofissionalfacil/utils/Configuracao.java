package br.mivelio.curriculoprofissionalfacil.utils;

/**
 * Fixed settings shared by the screens and the PDF templates.
 */
public class Configuracao {

    /**
     * Folder of the generated PDFs under getExternalFilesDir(null). It is the folder that
     * Utils.getDiretorio shows as the place of the PDF.
     */
    public static String DIR_CURRICULO = "fotos";

    /**
     * File name a new résumé starts with (Candidato.nome_cv_file).
     */
    public static String NOME_PADRAO_CURRICULO = "curriculo.pdf";

    /**
     * Spacing in points: above each topic heading, the leading of the text lines and the space
     * after a paragraph.
     */
    public static float ESPACO_BEFORE_TOPIC = 10f;
    public static float ESPACO_ENTRE_LINHAS = 16f;
    public static float ESPACO_AFTER_P = 1f;

    /**
     * One flag per PDF template, set by TelaGerarCvPDFActivity before it generates. A template
     * whose flag is false adds the demo watermark.
     */
    public static boolean isModeloAtivo1 = false;
    public static boolean isModeloAtivo2 = false;
    public static boolean isModeloAtivo3 = false;
    public static boolean isModeloAtivo4 = false;
    public static boolean isModeloAtivo5 = false;
    public static boolean isModeloAtivo6 = false;
    public static boolean isModeloAtivo7 = false;
    public static boolean isModeloAtivo8 = false;
    public static boolean isModeloAtivo9 = false;
    public static boolean isModeloAtivo10 = false;
    public static boolean isModeloAtivo11 = false;
    public static boolean isModeloAtivo12 = false;
    public static boolean isModeloAtivo13 = false;
    public static boolean isModeloAtivo14 = false;
}
