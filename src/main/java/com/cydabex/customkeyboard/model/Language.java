package com.cydabex.customkeyboard.model;

/**
 * One entry of the languages list: its name as shown to the user and its language code.
 */
public class Language {

    /**
     * Gson fills these from the JSON fields "name" and "code".
     */
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
