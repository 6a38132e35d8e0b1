/*
 * Robolectric tests of MainActivity, the setup screen, which shows one of three steps based on two
 * system facts: whether this app's keyboard is enabled and whether it is the default input method.
 * open() sets both facts before the activity is created, and later changes reach the activity
 * through an ACTION_INPUT_METHOD_CHANGED broadcast. assertStep checks the three dots, the two
 * texts and the step-three views together. Other tests cover the audio permission request, the
 * banner ad, the overflow menu's rate and share items, and the rate dialog on back.
 * ShadowInputMethodPicker replaces the picker call so a test can see that it happened.
 */
package com.cydabex.customkeyboard.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.ShadowInputMethodPicker;
import com.cydabex.customkeyboard.SoftKeyboard;
import com.cydabex.customkeyboard.service.MyService;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInputMethodPicker.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Identifies SoftKeyboard when flattened into the default input method setting.
     */
    private final ComponentName keyboard = new ComponentName(app, SoftKeyboard.class);

    @Before
    public void setUp() {
        // The flag is static, so it would otherwise carry over from an earlier test.
        ShadowInputMethodPicker.shown = false;
    }

    // Sets the system's input methods as the user left them and opens the setup screen
    private MainActivity open(boolean enabled, boolean current) {
        // When enabled, the list holds one InputMethodInfo for SoftKeyboard in this package;
        // otherwise it is empty.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(app.getPackageName(), SoftKeyboard.class.getName(), "", null))
                : Collections.<InputMethodInfo>emptyList());
        setCurrent(current);
        // Both facts must be set before this call, which runs the activity up to resumed.
        return Robolectric.setupActivity(MainActivity.class);
    }

    private void setCurrent(boolean current) {
        // Any other component as default makes this keyboard not current; the value only needs to
        // differ from the keyboard's own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                current ? keyboard.flattenToShortString() : "com.example.other/.Keyboard");
    }

    private void assertStep(MainActivity activity, int step, int top, int button) {
        // Step numbers start at 1, so dot i is selected only when i + 1 equals step. For step 2,
        // the first and third dots must be unselected.
        int[] dots = {R.id.step_1, R.id.step_2, R.id.step_3};
        for (int i = 0; i < dots.length; i++) {
            assertEquals(i + 1 == step ? R.drawable.selected_page_drawable : R.drawable.unselected_page_drawable,
                    shadowOf(activity.findViewById(dots[i]).getBackground()).getCreatedFromResId());
        }
        assertEquals(activity.getString(top), ((TextView) activity.findViewById(R.id.instructions_text_top)).getText().toString());
        assertEquals(activity.getString(button), ((TextView) activity.findViewById(R.id.setting_button_text)).getText().toString());
        // The finish button and bottom text are visible only on step 3.
        assertEquals(step == 3, activity.findViewById(R.id.finish_button).isShown());
        assertEquals(step == 3, activity.findViewById(R.id.instructions_text_bottom).isShown());
    }

    @Test
    public void stepOneOpensTheSettingsAndHandsTheWorkToMyService() {
        MainActivity activity = open(false, false);
        assertStep(activity, 1, R.string.step_1_instructions, R.string.Activate);
        // Opening with the permission not granted asks for RECORD_AUDIO alone.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.setting_button).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Besides opening the input method settings, the click must schedule job 1 with MyService
        // as its service.
        assertEquals(MyService.class.getName(), app.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());
    }

    @Test
    public void recordAudioIsAskedOnlyWhenNotGranted() {
        // With the permission already granted, no request may be made at all.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertNull(shadowOf(open(false, false)).getLastRequestedPermission());
    }

    @Test
    public void stepTwoOpensThePickerAndTheBroadcastMovesBetweenTwoAndThree() {
        MainActivity activity = open(true, false);
        assertStep(activity, 2, R.string.step_2_instructions, R.string.Enable);
        activity.findViewById(R.id.setting_button).performClick();
        assertTrue(ShadowInputMethodPicker.shown);

        // Each broadcast is delivered on the main looper, so the looper is idled before the step
        // is checked. Setting current to true and then to false moves the screen from 2 to 3 and
        // back.
        setCurrent(true);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertStep(activity, 3, R.string.disable_message, R.string.Disable);
        setCurrent(false);
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertStep(activity, 2, R.string.step_2_instructions, R.string.Enable);
    }

    @Test
    public void stepThreeOpensThePickerAndFinishGoesHome() {
        MainActivity activity = open(true, true);
        assertStep(activity, 3, R.string.disable_message, R.string.Disable);
        // Step three also shows its own instructions in the bottom text.
        assertEquals(activity.getString(R.string.step_3_instructions),
                ((TextView) activity.findViewById(R.id.instructions_text_bottom)).getText().toString());
        activity.findViewById(R.id.setting_button).performClick();
        assertTrue(ShadowInputMethodPicker.shown);

        activity.findViewById(R.id.finish_button).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Finish both sends the user home and closes the activity.
        assertTrue(activity.isFinishing());
    }

    private void clickMenuItem(MainActivity activity, int position) {
        activity.findViewById(R.id.ivpopup).performClick();
        // The overflow button opens a popup window whose content is a list; position 0 rates and
        // position 1 shares.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    @Test
    public void menuRatesAndShares() {
        MainActivity activity = open(false, false);
        clickMenuItem(activity, 0);
        // Rating first tries the store's market: link for this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        clickMenuItem(activity, 1);
        // The share intent is read from the application's started activities rather than the
        // activity's.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateFallsBackToTheWebWhenNoStoreAppTakesIt() {
        MainActivity activity = open(false, false);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        // Only a browser that views https links is registered, and checkActivities makes starting
        // an unresolved intent fail. The market: link therefore cannot open, and the activity must
        // fall back to the https address and finish.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);

        clickMenuItem(activity, 0);
        assertEquals("https://market.android.com/details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksToRate() {
        MainActivity activity = open(false, false);
        activity.onBackPressed();
        // The positive button of the dialog shown on back leads to the same market: link as the
        // menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // The negative button finishes the activity instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
