package com.cydabex.customkeyboard.network;

import android.net.Uri;

public class UrlTransformer {

    // The translation service's address; runs and tests point it at a server on this machine.
    public static String baseUrl = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=";

    public static String transformUrl(String text, String sourceLang,String targetLang){
        // & and newlines become placeholders, then the text is percent-encoded as UTF-8. Example:
        // "a & b" becomes "a%20%5E~%5E%20b".
        if (text.contains("&") || text.contains("\n"))
            text = text.trim().replace("&", "^~^").trim().replace("\n", "~~");

        text = Uri.encode(text.trim());

        return baseUrl + sourceLang + "&tl=" + targetLang + "&dt=t&q=" + text + "&ie=UTF-8&oe=UTF-8";
    }
}
