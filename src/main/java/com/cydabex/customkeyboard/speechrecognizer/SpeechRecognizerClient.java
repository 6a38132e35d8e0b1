/*
 * Adapts Android's RecognitionListener to the smaller RecognizerClient interface. It forwards end
 * of speech, errors, readiness and results to the listener and ignores the other callbacks.
 */
package com.cydabex.customkeyboard.speechrecognizer;

import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.speech.RecognitionListener;

public class SpeechRecognizerClient implements RecognitionListener {

    private InputMethodService mClient;
    private RecognizerClient listener;

    public SpeechRecognizerClient(InputMethodService mClient, RecognizerClient listener) {
        this.mClient = mClient;
        this.listener = listener;
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        // Each forwarded call catches and prints any exception from the listener, so it never
        // escapes into the recognizer's callback.
        try {
            listener.onEndOfSpeech();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int i) {
        try {
            // The recognizer's error code is passed on unchanged.
            listener.onError(i);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int i, Bundle bundle) {
    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        try {
            listener.onReadyForSpeech();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        try {
            // The bundle is handed over as received; the listener reads the recognized text from
            // it.
            listener.onResults(bundle);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    public interface RecognizerClient {
        void onEndOfSpeech();
        void onError(int i);
        /**
         * The only method allowed to throw a checked exception; this adapter's onReadyForSpeech
         * catches it.
         */
        void onReadyForSpeech() throws Exception;
        void onResults(Bundle bundle);
    }

}
