/*
 * Shows Facebook Audience Network banners inside a given container, and keeps one interstitial
 * loaded so it can be shown later. Each banner method builds an AdView, adds it to the layout and
 * stores it as the one adView that onDestroy releases. It then loads the banner with a listener
 * that logs impressions, clicks, loads and errors. loadInterstitialAd must run before
 * showInterstitialAd. It stores the id and creates an InterstitialAd whose listener loads a new
 * one after each dismissal.
 */
package com.cydabex.customkeyboard.ads

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.FacebookSdk
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import kotlin.jvm.JvmStatic

/**
 * Holds shared state for the interstitial and the last banner shown, which onDestroy destroys.
 */
object AdUtils {
    private var intent: Intent? = null
    /**
     * Holds only the latest banner, so calling a banner method again overwrites it without
     * destroying the earlier view.
     */
    private var adView: AdView? = null
    /**
     * Assigned by loadInterstitialAd, and reading it before that first call throws because it is
     * lateinit.
     */
    lateinit var interstitialAd: InterstitialAd
    /**
     * Stored so that the dismissal listener reloads with the id from the latest loadInterstitialAd
     * call.
     */
    private lateinit var adId:String

    @JvmStatic
    fun showBannerAd(
        layout: LinearLayout, adId: String, context: Context
    ) {
        FacebookSdk.setIsDebugEnabled(true)
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        // Builds a 90-dp-high banner, while showBannerAd2 uses the 50-dp size.
        val adView = AdView(context, adId, AdSize.BANNER_HEIGHT_90)
        layout.addView(adView)
        this.adView = adView
        // This listener only logs, so unlike showBannerAd2 it never changes the layout's
        // visibility.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onLoggingImpression(ad: Ad) {
                Log.d("myflow15", "LoggingImpression")

            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d("myflow151", "" + adError.errorCode)
                Log.d("myflow152", "" + adError.errorMessage)
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("myflow15", "Clicked")

            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("myflow15", "loaded")

            }

        }).build())
    }

    fun onDestroy() {
        // Destroys the last banner shown by showBannerAd or showBannerAd2 and lets it go.
        adView?.destroy()
        adView = null
    }

    @JvmStatic
    fun showBannerAd2(layout: FrameLayout, adId: String, context: Context) {
        FacebookSdk.setIsDebugEnabled(true)
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        val adView2 = AdView(context, adId, AdSize.BANNER_HEIGHT_50)
        layout.addView(adView2)
        adView = adView2
        adView2.loadAd(adView2.buildLoadAdConfig().withAdListener(object : AdListener {
            override fun onLoggingImpression(ad: Ad) {
                Log.d("myflow15", "LoggingImpression")

            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d("myflow151", "" + adError.errorCode)
                Log.d("myflow152", "" + adError.errorMessage)
                // Collapses the container when loading fails, so no empty gap is left where the
                // banner would be.
                layout.visibility = View.GONE
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("myflow15", "Clicked")
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("myflow15", "loaded")
                // Shows the container once the banner is filled, which undoes an earlier GONE set
                // by onError.
                layout.visibility = View.VISIBLE
            }

        }).build())

    }


    @JvmStatic
    fun loadInterstitialAd(adId: String, context: Context) {
       this.adId=adId
        // Each call replaces the previous InterstitialAd with a new instance, and the dismissal
        // callback calls back here, so a new load starts after every shown ad.
        interstitialAd = InterstitialAd(context, adId)
        getAdListener(context)
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(getAdListener(context))
            .build())
    }

    @JvmStatic
    fun showInterstitialAd() {
        // Does nothing until a load has finished, so a call made right after loading starts, or
        // after a failed load, shows nothing.
        if (interstitialAd.isAdLoaded) {
            interstitialAd.show()
        }
    }

    // Reloads a fresh interstitial whenever the current one is dismissed
    private fun getAdListener(context: Context):InterstitialAdListener {

        return object : InterstitialAdListener {
            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Reads the stored adId field and passes on the context captured at the first
                // load, so every reload reuses that context.
                loadInterstitialAd(adId, context)
            }

            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.d("myflow15","InterError")
            }

            override fun onAdLoaded(ad: Ad) {
            }


            override fun onAdClicked(ad: Ad) {
            }

        }
    }
}
