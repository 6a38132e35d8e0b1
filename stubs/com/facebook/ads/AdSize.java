package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 * A banner's height in dp.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
