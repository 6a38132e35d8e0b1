/*
 * Runs as queued background work that waits until this app's keyboard appears among the system's
 * enabled input methods. It then reopens MainActivity in a new task and calls its static
 * finishActivity.
 */
package com.cydabex.customkeyboard.service;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.JobIntentService;

import com.cydabex.customkeyboard.Activities.MainActivity;

import java.util.List;

public class MyService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        String pack = getPackageName();
        boolean enabled = false;
        // Wait until this keyboard shows up among the enabled input methods
        while (!enabled) {
            InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            List<InputMethodInfo> enabledImes = imeManager != null ? imeManager.getEnabledInputMethodList() : null;
            for (InputMethodInfo enabledIme : enabledImes) {
                if (enabledIme.getPackageName().equals(pack)) {
                    enabled = true;
                }
            }
        }
        final Intent reOpenActivity = new Intent(this, MainActivity.class);
        // Required because the activity is started from a service context, not from an activity.
        reOpenActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(reOpenActivity);
        MainActivity.finishActivity();
    }
}
