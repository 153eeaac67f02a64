/*
 * Makes a new interstitial for the given activity and requests an ad. It calls show from the load
 * callback, so the ad appears only once loading has succeeded.
 */
package com.vn.zenvavio;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests an interstitial ad and shows it once it has loaded.
 */
public class AdmobRequest {

    public static void displayInterstitialAd(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
