package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 */
public class AdSettings {

    /**
     * Ignores the hash, while the SDK registers it for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
