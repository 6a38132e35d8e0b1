package com.cydabex.customkeyboard;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Records that the input-method picker was asked for, which Robolectric's own shadow doesn't.
 */
@Implements(InputMethodManager.class)
public class ShadowInputMethodPicker extends ShadowInputMethodManager {

    /**
     * Static so tests can read it without the shadow instance. Each test must reset it to false
     * first.
     */
    public static boolean shown;

    /**
     * Replaces the real picker call, so nothing is shown and only the flag is set.
     */
    @Implementation
    protected void showInputMethodPicker() {
        shown = true;
    }
}
