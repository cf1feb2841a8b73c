/*
 * Fallback values Settings returns when no preference is stored: normal style, black text and an
 * RGB background color.
 */
package org.welrera.suprabhatam.util;

import android.graphics.Color;
import android.graphics.Typeface;

public class DefaultValue {
    // 0 normal, 1 bold, 2 Italic 3 BoldItalic
    public static final int FONT_STYLE = Typeface.NORMAL;
    public static final int TEXT_COLOR = Color.BLACK;
    public static final int BACKGROUND = Color.rgb(237, 209, 176);
    public static final boolean SR_NO_ALLOWED = true;
}
