/*
 * Reads and writes four values in the private "Shared_Preference" file: the main text string, the
 * text-check int, the country int and the language code string. Each value has a getter with a
 * default and a setter.
 */
package com.cydabex.customkeyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesValues {
    Context mContext;

    public String preferenceName = "Shared_Preference";
    public String languageCode = "languageCode";

    public String country = "country";

    public String getMainText = "getMainText";
    /**
     * The stored key is this string's value, not the field name, so changing the string makes
     * earlier saved values unreadable.
     */
    public String getTextCheck = "geTextCheck";

    SharedPreferences sharedPreferences;
    /**
     * One editor serves every setter; apply commits each change to memory at once and writes it to
     * disk in the background.
     */
    SharedPreferences.Editor editor;

    public SharedPreferencesValues(Context context) {
        this.mContext = context;

        sharedPreferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public String getMainText() {
        return sharedPreferences.getString(getMainText, "");
    }

    public void setMainText(String value) {
        editor.putString(getMainText, value);
        editor.apply();
    }

    public int getTextCheck() {
        return sharedPreferences.getInt(getTextCheck, 0);
    }

    public void setTextCheck(int value) {
        editor.putInt(getTextCheck, value);
        editor.apply();
    }

    public int getCountry() {
        return sharedPreferences.getInt(country, 0);
    }

    public void setCountry(int value) {
        editor.putInt(country, value);
        editor.apply();
    }

    public String getLanguageCode() {
        // Falls back to "en" when no code has been saved.
        return sharedPreferences.getString(languageCode, "en");
    }

    public void setLanguageCode(String value) {
        editor.putString(languageCode, value);
        editor.apply();
    }

}
