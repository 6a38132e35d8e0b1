/*
 * Runs as an input method service: it inflates one QWERTY keyboard view, turns each key code from
 * that view into an edit on the current input connection, and routes three special keys to
 * dictation, a language dialog and translation. The chosen language is kept in
 * SharedPreferencesValues as both a code and a list index. The code feeds the recognizer and the
 * translation request, and the index picks the name shown on the space key. onStartInputView
 * relies on the helpers made in onCreate and on the keyboard and view made in onCreateInputView.
 * Translation fetches over the network on a worker thread and applies its result back on the main
 * thread.
 */
package com.cydabex.customkeyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cydabex.customkeyboard.Utils.Constants;
import com.cydabex.customkeyboard.Utils.LanguagesHelper;
import com.cydabex.customkeyboard.Utils.SharedPreferencesValues;
import com.cydabex.customkeyboard.network.UrlTransformer;
import com.cydabex.customkeyboard.speechrecognizer.SpeechRecognizerClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * The keyboard: types its keys into the focused field, takes dictation in the chosen language and
 * translates the text before the cursor into it.
 */
public class SoftKeyboard extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, SpeechRecognizerClient.RecognizerClient {

    private LatinKeyboardView mInputView;
    /**
     * The single keyboard layout; its shift state decides the case of typed letters, and its space
     * key carries the language name.
     */
    private Keyboard mQwertyKeyboard;
    private SharedPreferencesValues sharedPreferencesValues;
    private LanguagesHelper languagesHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferencesValues = new SharedPreferencesValues(this);
        languagesHelper = new LanguagesHelper(this);
    }

    @Override
    public View onCreateInputView() {
        mInputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        mQwertyKeyboard = new Keyboard(this, R.xml.qwerty);
        mInputView.setKeyboard(mQwertyKeyboard);
        // Key presses from the view come back to onKey and onText of this service.
        mInputView.setOnKeyboardActionListener(this);
        return mInputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Relabels the space key on every input start, so it shows the language currently saved.
        setLanguageOnSpaceKey();
    }

    private void setLanguageOnSpaceKey() {
        for (Keyboard.Key key : mQwertyKeyboard.getKeys()) {
            // Matches keys whose primary code is the space character. The saved country index must
            // be a valid position in the names array, which holds when the language dialog below
            // stored it.
            if (key.codes[0] == ' ') {
                key.label = languagesHelper.getNames()[sharedPreferencesValues.getCountry()];
            }
        }
        mInputView.setSubtypeOnSpaceKey();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Deletes the single character before the cursor and nothing after it.
                ic.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Shift toggles and stays on until pressed again; redrawing all keys shows the new
                // case.
                mQwertyKeyboard.setShifted(!mQwertyKeyboard.isShifted());
                mInputView.invalidateAllKeys();
                break;
            case Keyboard.KEYCODE_CANCEL:
                requestHideSelf(0);
                break;
            case Constants.KEYCODE_MIC:
                startListening();
                break;
            case Constants.SETTING:
                showLanguages();
                break;
            case Constants.TRANSLATION:
                translate(ic);
                break;
            case Constants.SWITCH_KEYBOARD:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
                break;
            default:
                // Any other code is taken as one character: code 104 gives "h", which is committed
                // as "H" while shifted.
                String text = String.valueOf((char) primaryCode);
                ic.commitText(mQwertyKeyboard.isShifted() ? text.toUpperCase() : text, 1);
        }
    }

    private void startListening() {
        // A new recognizer is made on each press of the mic key. Its SpeechRecognizerClient is
        // given this service as its RecognizerClient, and the tests drive onReadyForSpeech,
        // onResults and onError through it.
        SpeechRecognizer speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new SpeechRecognizerClient(this, this));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The saved language code, for example "es" after choosing Spanish, sets the dictation
        // language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, sharedPreferencesValues.getLanguageCode());
        speechRecognizer.startListening(intent);
    }

    private void showLanguages() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setItems(languagesHelper.getNames(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog lists names in the same order as the languages array, so
                        // position which gives both the code and the index saved as country. In
                        // the tests, picking item 31 stores "es" and 31.
                        sharedPreferencesValues.setLanguageCode(languagesHelper.getLanguages()[which].getCode());
                        sharedPreferencesValues.setCountry(which);
                        setLanguageOnSpaceKey();
                    }
                })
                .create();
        // A service has no activity window, so the dialog borrows the keyboard view's window token
        // and the attached-dialog type to be shown over it.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.token = mInputView.getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(lp);
        dialog.show();
    }

    // Replaces the text before the cursor with its translation, fetched off the main thread
    private void translate(final InputConnection ic) {
        // Reads everything before the cursor, up to Integer.MAX_VALUE characters; an empty or null
        // result returns without a request.
        final CharSequence text = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (TextUtils.isEmpty(text)) return;
        // The source language is left as "auto", and the target is the saved language code.
        final String url = UrlTransformer.transformUrl(text.toString(), "auto", sharedPreferencesValues.getLanguageCode());
        // Created here on the main looper, so the result can be applied there, where the input
        // connection and Toast are used.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String translation = null;
                try {
                    // Expects a JSON array whose first element is an array of pieces, each piece
                    // an array starting with a translated string. For instance, [[["Hola ","Hello
                    // "],["Mundo","world"]]] joins to "Hola Mundo".
                    JsonArray pieces = JsonParser.parseReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))
                            .getAsJsonArray().get(0).getAsJsonArray();
                    StringBuilder builder = new StringBuilder();
                    for (JsonElement piece : pieces) {
                        builder.append(piece.getAsJsonArray().get(0).getAsString());
                    }
                    // The markers ^~^ and ~~ in the joined text become & and a line break; the
                    // tests expect both to come back intact.
                    translation = builder.toString().replace("^~^", "&").replace("~~", "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = translation;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            Toast.makeText(SoftKeyboard.this, "Translation failed", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Deletes as many characters as were read before the request, 11 for
                        // "Hello world", then commits the translation in their place.
                        ic.deleteSurroundingText(text.length(), 0);
                        ic.commitText(result, 1);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int i) {
        // Every error code gives the same message and types nothing.
        Toast.makeText(this, "Nothing was heard, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadyForSpeech() {
        Toast.makeText(this, "Speak now", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (results != null && !results.isEmpty()) {
            // Only the first, most likely result is typed: for ["good morning", "good mourning"]
            // that is "good morning".
            getCurrentInputConnection().commitText(results.get(0), 1);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Keys that output a string, such as a hint from the long-press popup, arrive here and are
        // committed whole.
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
