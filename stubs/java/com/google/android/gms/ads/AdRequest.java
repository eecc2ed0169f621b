// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK (not served):
// an ad request, and the load error codes the SDK reports.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
