/*
 * Follows the app's launch path without naming its activities: the launch intent comes from the
 * package manager, and each next activity is built from the class named in the intent the last one
 * started. The keyboard part reuses showKeyboard and tap, which SoftKeyboardTest also calls to
 * bind SoftKeyboard to a field and press its keys by label. NATIVE graphics mode and the fixed
 * screen qualifiers let save draw real pixels at one screen size.
 */
package com.cydabex.customkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;


import com.cydabex.customkeyboard.network.UrlTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import translation.TranslationServer;

/**
 * Starts the app as Android does and saves a picture of each screen it reaches under
 * target/screens/: the launcher activity, what Let's Start opens, and the keyboard that a focused
 * text field brings up. Not a test: mvn test -Dtest=Start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Five seconds of looper time lets the splash show its Let's Start button before the
        // picture is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        save(splash.getWindow().getDecorView(), "1-splash.png");

        splash.findViewById(R.id.letsStartBtn).performClick();
        // Robolectric only records the started intent, so the next activity is built from it by
        // hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main.getWindow().getDecorView(), "2-setup.png");

        // A text field takes focus: Android binds it to the keyboard, which shows its input view below it
        UrlTransformer.baseUrl = TranslationServer.start();
        EditText field = new EditText(main);
        ((ViewGroup) main.findViewById(R.id.banner_container)).addView(field, 0);
        LatinKeyboardView view = showKeyboard(Robolectric.setupService(SoftKeyboard.class), field);
        for (String label : new String[]{"Shift", "h", "Shift", "i"}) {
            tap(view, label);
        }
        System.out.println("Typed into the field: " + field.getText());
        save(view, "3-keyboard.png");
    }

    static LatinKeyboardView showKeyboard(SoftKeyboard keyboard, EditText field) {
        EditorInfo info = new EditorInfo();
        ((InputMethod) keyboard.onCreateInputMethodInterface())
                .bindInput(new InputBinding(field.onCreateInputConnection(info), null, 0, 0));
        LatinKeyboardView view = (LatinKeyboardView) keyboard.onCreateInputView();
        // Must follow onCreateInputView, since labelling the space key needs the keyboard and view
        // it creates.
        keyboard.onStartInputView(info, false);
        ((ViewGroup) field.getParent()).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    // Touches the key with the label: a tap, or a long press when only down is given
    static void tap(KeyboardView view, String label, int... actions) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.equals(key.label)) {
                // With no actions given, a down and an up make a tap; passing only ACTION_DOWN
                // leaves the key held.
                for (int action : actions.length > 0 ? actions : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // Touches the key's centre: a key at x 40 with width 80 is hit at x 80.
                    MotionEvent event = MotionEvent.obtain(0, 0, action, key.x + key.width / 2f, key.y + key.height / 2f, 0);
                    event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                    view.dispatchTouchEvent(event);
                }
                // A second of looper time lets the view's delayed handling run, such as the
                // long-press popup, before the caller checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        // Only the first key whose label matches is pressed; when none matches, the call fails
        // here and names the label.
        throw new IllegalArgumentException("no key " + label);
    }

    static void save(View view, String name) throws Exception {
        // The view must already be laid out, since its width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Paths are relative to the working directory, and mkdirs creates target/screens when it
        // is missing.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
