package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which serves a blank ad at once, with no network.
 * Why an ad failed; the blank ads never fail.
 */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
