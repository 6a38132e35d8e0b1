package com.cydabex.customkeyboard.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks the input method manager afresh on every call whether this app's keyboard is enabled.
 */
public class UncachedInputMethodManagerUtils {

    /**
     * True when any enabled input method belongs to this package, whatever its class. An empty
     * list gives false.
     */
    public static boolean isThisImeEnabled(Context context, InputMethodManager imm) {
        String packageName = context.getPackageName();
        for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (packageName.equals(imi.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
