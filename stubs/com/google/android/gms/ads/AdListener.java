package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served here). There is no ad network, so onAdLoaded is never
 * called.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
