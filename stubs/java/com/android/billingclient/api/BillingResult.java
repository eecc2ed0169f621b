// Stand-in for com.android.billingclient.api.BillingResult of the Google Play Billing Library
// (2.x/3.x API; the library itself is not served). Carries the response code of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
