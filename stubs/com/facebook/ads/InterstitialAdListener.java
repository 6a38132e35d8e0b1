package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
