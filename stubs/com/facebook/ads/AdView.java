package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 * A banner: a plain grey view of its size's height.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density)));
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>();
    }

    /**
     * onAdLoaded runs before returning, while the SDK loads asynchronously.
     */
    public void loadAd(LoadAdConfig<AdListener> config) {
        config.listener.onAdLoaded(this);
    }

    public void destroy() {
    }
}
