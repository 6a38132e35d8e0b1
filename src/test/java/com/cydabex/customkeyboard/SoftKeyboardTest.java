/*
 * Tests SoftKeyboard through real touches on its key view, which Start.showKeyboard binds to an
 * EditText inside a plain activity, so the field's text shows what the service committed. Each
 * test finds keys by label and checks typing, the long-press hint popup, the input method picker,
 * dictation driven through Robolectric's speech recognizer shadow, the language dialog, and
 * translation against a local TranslationServer. The translate helper polls because the service
 * fetches on its own thread and posts the result to the main looper.
 */
package com.cydabex.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydabex.customkeyboard.Utils.SharedPreferencesValues;
import com.cydabex.customkeyboard.network.UrlTransformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import translation.TranslationServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInputMethodPicker.class)
public class SoftKeyboardTest {

    private SoftKeyboard keyboard;
    private EditText field;
    private LatinKeyboardView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        field = new EditText(activity);
        layout.addView(field);
        activity.setContentView(layout);
        keyboard = Robolectric.setupService(SoftKeyboard.class);
        // Binds the field's input connection and starts the input view, which labels the space key
        // with the saved language.
        view = Start.showKeyboard(keyboard, field);
    }

    private void type(String... labels) {
        for (String label : labels) {
            Start.tap(view, label);
        }
    }

    private Keyboard.Key spaceKey() {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == ' ') return key;
        }
        // Fails the calling test when no key produces a space.
        throw new AssertionError();
    }

    @Test
    public void typesAWordWithACapitalAndADeletion() {
        // Traced: Shift then h gives H; Shift turns it off, so i gives i; x is then removed by
        // Del; the space key, labelled English, adds a space, and Enter adds a line break, leaving
        // "Hi \n".
        type("Shift", "h", "Shift", "i", "x", "Del", "English", "Enter");
        assertEquals("Hi \n", field.getText().toString());
    }

    @Test
    public void longPressOnALetterOffersItsHint() {
        // Only a down event is sent, and tap idles for a second, long enough for the press to
        // count as long and open the hint popup.
        Start.tap(view, "l", MotionEvent.ACTION_DOWN);
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first child is a keyboard view of hints for the key.
        KeyboardView hints = (KeyboardView) popup.getChildAt(0);
        Start.tap(hints, "(");
        assertEquals("(", field.getText().toString());
    }

    @Test
    public void switchKeyOpensThePicker() {
        // Nothing in this class resets the shared flag before each test, so the test clears it
        // itself.
        ShadowInputMethodPicker.shown = false;
        type("Switch");
        assertTrue(ShadowInputMethodPicker.shown);
    }

    @Test
    public void micListensInTheSavedLanguageAndTypesTheFirstResult() {
        type("Mic");
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent listening = shadowOf(recognizer).getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        // With no language chosen yet, the saved code is "en".
        assertEquals("en", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        assertEquals("Speak now", ShadowToast.getTextOfLatestToast());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        shadowOf(recognizer).triggerOnResults(results);
        // Of the two results, only the first reaches the field.
        assertEquals("good morning", field.getText().toString());
    }

    @Test
    public void longPressOnCancelListensAndAnErrorTypesNothing() {
        // A long press on the Hide key also starts a recognizer, which this test then fails with
        // ERROR_NO_MATCH.
        Start.tap(view, "Hide", MotionEvent.ACTION_DOWN);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("Nothing was heard, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
    }

    @Test
    public void pickingALanguageSavesItAndRelabelsTheSpaceKey() {
        assertEquals("English", spaceKey().label);
        type("Language");
        ShadowAlertDialog languages = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog offers 37 languages, with Spanish at position 31.
        assertEquals(37, languages.getItems().length);
        assertEquals("Spanish", languages.getItems()[31]);
        languages.clickOnItem(31);

        // A fresh reader over the service's preferences sees what the click stored.
        SharedPreferencesValues saved = new SharedPreferencesValues(keyboard);
        assertEquals("es", saved.getLanguageCode());
        assertEquals(31, saved.getCountry());
        assertEquals("Spanish", spaceKey().label);
        type("Mic");
        // The next dictation uses the newly saved code.
        assertEquals("es", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()
                .getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    // Sets the field's text and the chosen language, taps Translate and waits for the reply
    private void translate(String text, String language) throws Exception {
        // Points translation requests at a local server started for the test.
        UrlTransformer.baseUrl = TranslationServer.start();
        new SharedPreferencesValues(keyboard).setLanguageCode(language);
        field.setText(text);
        // Puts the cursor at the end, so the whole text counts as before the cursor.
        field.setSelection(text.length());
        // Cleared so the loop below can tell a new toast from an old one.
        ShadowToast.reset();
        type("Translate");
        // Polls at most 200 times, 50 ms apart (about ten seconds), stopping once the text changes
        // or a toast appears. Idling the main looper runs the result the worker thread posted.
        for (int i = 0; i < 200 && field.getText().toString().equals(text) && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void translateReplacesTheTextWithItsTranslation() throws Exception {
        translate("Hello world", "es");
        assertEquals("Hola Mundo", field.getText().toString());
    }

    @Test
    public void translationKeepsAmpersandsAndLineBreaks() throws Exception {
        translate("Bread & butter\nGood morning", "es");
        // Both the ampersand and the line break must come back unchanged around the translated
        // words.
        assertEquals("Mantequilla & de pan\nBuenos días", field.getText().toString());
    }

    @Test
    public void translationSendsHashesAndPlusSignsWithTheText() throws Exception {
        translate("Bread + butter # Good morning", "es");
        // The plus and hash signs must travel with the text in the request and survive in the
        // result.
        assertEquals("Mantequilla + de pan # Buenos días", field.getText().toString());
    }

    @Test
    public void aLanguageWithNoTranslationLeavesTheTextAndTellsTheUser() throws Exception {
        translate("Hello world", "ja");
        // For ja no translation comes back, so the text stays as it was and the failure toast is
        // shown.
        assertEquals("Hello world", field.getText().toString());
        assertEquals("Translation failed", ShadowToast.getTextOfLatestToast());
    }
}
