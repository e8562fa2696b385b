// Plain stand-in for the AdMob SDK, which is not served here: the error every ad load answers with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No ad exists here; code 3 is AdMob's "no fill". */
    public static LoadAdError semAnuncio() {
        return new LoadAdError(3, "No fill: AdMob is not served here.", "com.google.android.gms.ads");
    }
}
