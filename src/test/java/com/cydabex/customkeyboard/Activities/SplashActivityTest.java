/*
 * Checks SplashActivity's timed Let's Start button, the interstitial ad it shows on the way to
 * MainActivity, and the short block on touches that follows.
 */
package com.cydabex.customkeyboard.Activities;

import static android.os.Looper.getMainLooper;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.ads.AdUtils;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void letsStartShowsAfterFiveSecondsAndOpensSetupWithTheInterstitial() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View letsStart = splash.findViewById(R.id.letsStartBtn);
        // Stopping 100 ms short of five seconds, then advancing the rest, pins the button's
        // appearance to the five-second mark.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(letsStart.isShown());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(letsStart.isShown());

        InterstitialAd interstitial = AdUtils.interstitialAd;
        // An interstitial is already loaded by the time the button shows.
        assertTrue(interstitial.isAdLoaded());
        letsStart.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // shown and dismissed, then loaded afresh
        assertFalse(interstitial.isAdLoaded());
        // AdUtils holds a new interstitial object after the click.
        assertNotSame(interstitial, AdUtils.interstitialAd);
        assertTrue(AdUtils.interstitialAd.isAdLoaded());

        // touches are blocked for two seconds
        assertFalse(letsStart.isEnabled());
        assertEquals(FLAG_NOT_TOUCHABLE, splash.getWindow().getAttributes().flags & FLAG_NOT_TOUCHABLE);
        // The block is lifted only after waiting in real time and then running the main looper,
        // not by advancing the looper's clock alone.
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertTrue(letsStart.isEnabled());
        assertEquals(0, splash.getWindow().getAttributes().flags & FLAG_NOT_TOUCHABLE);
    }
}
