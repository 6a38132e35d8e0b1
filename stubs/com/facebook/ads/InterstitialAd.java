package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 * A full-screen ad: shown, then closed at once as a user closing it would.
 */
public class InterstitialAd implements Ad {

    private LoadAdConfig<InterstitialAdListener> config;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        this.config = config;
        loaded = true;
        config.listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Both callbacks run before returning, while the SDK reports dismissal only when the user
     * closes the ad.
     */
    public boolean show() {
        loaded = false;
        config.listener.onInterstitialDisplayed(this);
        config.listener.onInterstitialDismissed(this);
        return true;
    }
}
