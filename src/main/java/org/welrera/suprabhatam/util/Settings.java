/*
 * Static getters and setters over the application's SharedPreferences, each pairing a private key
 * with a default. Setters use apply(), so a value written is visible to later getters at once
 * while the disk write happens in the background. Defaults come from DefaultValue for colors and
 * style, from Constants.LANG_EN for both languages, from a dimension resource for font size, and
 * true for every boolean. The setLocale overloads taking a Context change the process default
 * Locale and update that context's resource configuration; the String overload only stores the
 * code.
 */
package org.welrera.suprabhatam.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Locale;

import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.SuprabhatamApplication;

public class Settings {
    /**
     * These strings are the stored keys; renaming one makes previously saved values unreachable
     * and the getter falls back to its default.
     */
    private static final String FONT_STYLE = "font.style";
    private static final String FONT_SIZE = "font.size";
    private static final String FULL_SCREEN = "full.screen";
    private static final String TEXT_COLOR = "text.color";
    private static final String BACKGROUND = "background";
    private static final String SCREEN_WAKE = "screen.wake";
    private static final String AUDIO_ENABLED = "audio.enabled";
    private static final String SYNC_AUDIO_LYRICS = "sync.audio.lyrics";
    private static final String DISPLAY_LANG = "display.lang";
    private static final String LOCALE = "locale";

    private Settings() {

    }

    public static void setSyncAudioWithLyrics(final boolean val) {
        SuprabhatamApplication.getPref().edit().putBoolean(SYNC_AUDIO_LYRICS, val).apply();
    }

    public static void setAudioEnabled(final boolean val) {
        SuprabhatamApplication.getPref().edit().putBoolean(AUDIO_ENABLED, val).apply();
    }

    public static boolean isAudioEnabled() {
        return SuprabhatamApplication.getPref().getBoolean(AUDIO_ENABLED, true);
    }

    public static boolean isSyncAudioWithLyrics() {
        return SuprabhatamApplication.getPref().getBoolean(SYNC_AUDIO_LYRICS, true);
    }

    public static boolean isScreenWake() {
        return SuprabhatamApplication.getPref().getBoolean(SCREEN_WAKE, true);
    }

    public static void setScreenWake(final boolean wake) {
        SuprabhatamApplication.getPref().edit().putBoolean(SCREEN_WAKE, wake).apply();
    }

    /**
     * When nothing is stored the default comes from getDimension, which returns the resource
     * already converted for the current display metrics.
     */
    public static float getFontSize(final Context context) {
        return SuprabhatamApplication.getPref().getFloat(FONT_SIZE, context.getResources().getDimension(R.dimen.default_font_size));
    }

    /**
     * Applies the stored language code, "en" if none was saved.
     */
    public static void setLocale(final Context context) {
        setLocale(context, getLocale());
    }

    public static void setLocale(final Context context, final String lang) {
        // Builds a locale from the language code alone, such as "ta" with no country.
        // Locale.setDefault changes it for the whole process, and updateConfiguration changes only
        // the resources reached through this context.
        final Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        final Resources res = context.getResources();
        final Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static String getLocale() {
        return SuprabhatamApplication.getPref().getString(LOCALE, Constants.LANG_EN);
    }

    /**
     * Stores the code only; nothing changes on screen until setLocale(Context) is called.
     */
    public static void setLocale(final String lang) {
        SuprabhatamApplication.getPref().edit().putString(LOCALE, lang).apply();
    }

    /**
     * The int is stored as a float because both getFontSize methods read the key with getFloat,
     * which throws ClassCastException on a value stored with putInt.
     */
    public static void setFontSize(final int fontSize) {
        SuprabhatamApplication.getPref().edit().putFloat(FONT_SIZE, fontSize).apply();
    }

    /**
     * Same key as the public getter but with the caller's fallback instead of the resource
     * dimension.
     */
    private static float getFontSize(final float defaultFontSize) {
        return SuprabhatamApplication.getPref().getFloat(FONT_SIZE, defaultFontSize);
    }

    public static void setBackgroundColor(final int color) {
        SuprabhatamApplication.getPref().edit().putInt(BACKGROUND, color).apply();
    }

    public static int getBackgroundColor() {
        return SuprabhatamApplication.getPref().getInt(BACKGROUND, DefaultValue.BACKGROUND);
    }

    public static void setTextColor(final int color) {
        SuprabhatamApplication.getPref().edit().putInt(TEXT_COLOR, color).apply();
    }

    public static int getTextColor() {
        return SuprabhatamApplication.getPref().getInt(TEXT_COLOR, DefaultValue.TEXT_COLOR);
    }

    /**
     * The stored int follows the Typeface style constants (0 to 3) listed in DefaultValue and is
     * turned into a shared default typeface.
     */
    public static Typeface getFontStyle() {
        return Typeface.defaultFromStyle(SuprabhatamApplication.getPref().getInt(FONT_STYLE, DefaultValue.FONT_STYLE));
    }

    public static void setFontStyle(final int style) {
        SuprabhatamApplication.getPref().edit().putInt(FONT_STYLE, style).apply();
    }

    public static boolean isFullScreenEnabled() {
        return SuprabhatamApplication.getPref().getBoolean(FULL_SCREEN, true);
    }

    public static void setFullScreen(final boolean fullScreenEnabled) {
        SuprabhatamApplication.getPref().edit().putBoolean(FULL_SCREEN, fullScreenEnabled).apply();
    }

    /**
     * Kept under its own key, separate from the locale that setLocale applies to resources.
     */
    public static void setDisplayLang(final String displayLang) {
        SuprabhatamApplication.getPref().edit().putString(DISPLAY_LANG, displayLang).apply();
    }

    public static String getDisplayLang() {
        return SuprabhatamApplication.getPref().getString(DISPLAY_LANG, Constants.LANG_EN);
    }
}
