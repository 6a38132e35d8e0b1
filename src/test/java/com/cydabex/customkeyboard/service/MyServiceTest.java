/*
 * Checks that MyService's onHandleWork keeps waiting while SoftKeyboard is not among the enabled
 * input methods. Once it is enabled, the work starts MainActivity in a new task and finishes the
 * MainActivity that was already open.
 */
package com.cydabex.customkeyboard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.cydabex.customkeyboard.Activities.MainActivity;
import com.cydabex.customkeyboard.SoftKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void reopensMainActivityInANewTaskOnceThisKeyboardIsEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity old = Robolectric.setupActivity(MainActivity.class);
        final MyService service = Robolectric.setupService(MyService.class);
        // onHandleWork blocks, so it runs on its own thread and the test thread can change the
        // enabled keyboards meanwhile.
        Thread work = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleWork(new Intent());
            }
        });
        work.start();
        work.join(300);
        // After 300 ms with no keyboard enabled, the work must still be waiting rather than
        // returning early.
        assertTrue(work.isAlive());

        // Listing SoftKeyboard from this app's own package is what lets the waiting work go on.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "", null)));
        // Allows up to 5 s for the work to notice the change and start the activity.
        work.join(5000);
        Intent reopen = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(old.isFinishing());
    }
}
