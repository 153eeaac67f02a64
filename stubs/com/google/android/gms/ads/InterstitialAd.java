package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial (not served here). There is no ad network, so no ad
 * ever loads, the listener is never called and nothing is shown.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Empty here; the real one fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
