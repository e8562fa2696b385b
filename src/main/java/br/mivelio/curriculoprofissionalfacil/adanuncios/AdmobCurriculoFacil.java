/*
 * Holds app-wide ad settings as mutable static fields: per-placement on/off flags, ad unit id
 * strings, timing values and a click counter. Any code can change them at runtime, and they return
 * to these initial values when the process restarts.
 */
package br.mivelio.curriculoprofissionalfacil.adanuncios;

import java.util.Date;

public class AdmobCurriculoFacil {
    public static final String TAG = "admobAnuncio2";
    /**
     * Gates the log output of AdBannerManager and the welcome screen.
     */
    public static boolean debug=false;

    public static boolean flShowIntersticialAposTelaDeApresentacao =false;
    public static boolean showAnuncio = true;

    public static boolean flInterstitial1=true;
    public static String key_intersticial_1 = "ca-app-pub-0000000000000000/0000000001";
    /**
     * Together with flBannerCarregar2 and flBannerCarregar3, each flag controls one step of
     * AdBannerManager's banner chain. With all three off, no banner loads.
     */
    public static boolean flBannerCarregar1=true;
    public static boolean flOpenAdSplash1=true;
    public static String key_splash_open_ads_1 = "ca-app-pub-0000000000000000/0000000003";
    public static boolean flVideoPremiadoNovoCurriculo=true;
    public static String ad_premiado_1 = "ca-app-pub-0000000000000000/0000000005";
    public static boolean flVideoPremiadoParaGerarCurriculo=true;
    public static String ad_premiado_2 = "ca-app-pub-0000000000000000/0000000006";
    public static boolean flInterstitial2=true;
    public static String key_intersticial_2 = "ca-app-pub-0000000000000000/0000000002";
    public static boolean flBannerCarregar2=true;
    public static boolean flOpenAdSplash2=true;
    public static String key_splash_open_ads_2 = "ca-app-pub-0000000000000000/0000000004";
    public static boolean flBannerCarregar3=true;
    public static boolean flCardTelaGerarAvaliar =false;
    public static boolean flMenuShowAvaliarApp=false;
    public static boolean flMenuShowFeedback=false;
    public static String MsgCardTelaGerarAvaliar = "Está gostando do aplicativo? Ajude-nos deixando seu comentário e avaliando com 5 estrelas. Muito obrigado!";

    public static int tempoSegundosAumentarAposClique1 = 60;
    public static int tempoShowAnuncioSeconds1 =30;
    public static Date dateShowAnuncio1;


    public static int tempoSegundosAumentarAposClique2 = 60;
    public static int tempoShowAnuncioSeconds2 =30;
    public static Date dateShowAnuncio2;

    public static int anuncioTotalClique=0;
}
