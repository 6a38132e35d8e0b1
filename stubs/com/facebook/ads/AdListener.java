package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
