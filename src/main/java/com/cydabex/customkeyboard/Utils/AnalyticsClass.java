/*
 * Sends analytics to Firebase through one FirebaseAnalytics instance fetched from the given
 * context: named events carry one string parameter under the key "value", and screen calls set the
 * current screen name for an activity.
 */
package com.cydabex.customkeyboard.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsClass {

    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsClass(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendEventAnalytics(String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public void sendScreenAnalytics(Activity activity, String value) {
        firebaseAnalytics.setCurrentScreen(activity, value, null);
    }


}
