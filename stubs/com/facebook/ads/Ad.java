package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 * An ad that a listener is told about.
 */
public interface Ad {
}
