/*
 * Parses the raw languages JSON into Language objects with Gson and keeps a matching array of
 * their names for callers that need plain strings.
 */
package com.cydabex.customkeyboard.Utils;

import android.content.Context;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.model.Language;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads the languages list once, from the raw JSON resource, when the helper is built, and closes
 * the resource.
 */
public class LanguagesHelper {

    private Language[] languages = null;
    private Context context;
    private final Reader rd;
    private String[] names;

    public LanguagesHelper(Context context) {
        this.context = context;
        InputStream is = context.getResources().openRawResource(R.raw.languages);
        rd = new BufferedReader(new InputStreamReader(is));
        // Gson reads from rd during this call, so the reader must stay open until it returns.
        parseFileToObject();
        try {
            rd.close();
        } catch (IOException ignored) {
        }
    }

    private void parseFileToObject() {

        Gson gson = new Gson();
        languages = gson.fromJson(rd, Language[].class);
        // names[i] is the name of languages[i], so an index picked from the names list selects the
        // matching Language.
        names = new String[languages.length];
        int i = 0;
        for (Language language : languages) {
            names[i] = language.getName();
            i++;
        }
        System.out.println(languages.length);
    }

    public Language[] getLanguages(){
        return languages;
    }

    /**
     * Returns the helper's own array, not a copy, so a caller's changes show in later calls.
     */
    public String[] getNames(){
        return names;
    }

}
