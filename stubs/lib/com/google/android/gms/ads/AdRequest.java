// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which the registry
// does not serve. No ad network is reachable here: every load reports "no fill".
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DOMAIN = "com.google.android.gms.ads";

    AdRequest() {
    }

    /** The answer to every request: no ad network serves this build. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
