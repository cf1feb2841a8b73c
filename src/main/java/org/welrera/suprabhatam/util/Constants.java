/*
 * Shared intent keys, menu item ids, list and option codes, and the language codes that Settings
 * uses as its default locale and display language.
 */
package org.welrera.suprabhatam.util;

public class Constants {
    public static final String OPTION = "option";
    public static final int MEANING = 1;
    public static final int SAVE_MENU_ID = 1001;
    public static final int MENU_SETTINGS = 1002;
    public static final int MENU_LANG = 1003;
    public static final int MENU_AUDIO = 1004;
    public static final String KAVASAM_6 = "kavasam 6";
    public static final String KAVASAM = "kavasam";
    public static final String ABOUT = "about";
    public static final String LANG_EN = "en";
    public static final String LANG_TA = "ta";
    public static final String TYPE = "type";
    public static final int SONG = 0;
    public static final String VISIBLE = "visible";
    public static final String MODIFIED = "modified";
    public static final String LANGUAGE = "language";

    /**
     * Private constructor keeps the holder from being instantiated.
     */
    private Constants() {

    }
}
