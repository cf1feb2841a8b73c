/*
 * Robolectric tests for the settings form, which edits font size, style, screen flags, audio,
 * colours and language. The changed values reach the stored Settings only when the user saves.
 * Saving through the menu or by answering yes on back persists the values and finishes the screen;
 * answering no keeps the stored values. Reset and a language change both finish the screen and
 * restart it from a new intent. A language change passes the choice as a "language" extra rather
 * than storing it.
 */
package org.welrera.suprabhatam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.DefaultValue;
import org.welrera.suprabhatam.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(SettingsActivity.class);
    }

    /**
     * Clicks a button of the newest alert dialog, then drains the main looper so that any finish
     * or restart posted by the handler has run before the asserts.
     */
    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int sampleBackground() {
        // The sample text's background is a ColorDrawable, so the picked colour can be read back
        // and compared.
        return ((ColorDrawable) activity.findViewById(R.id.sample_txt).getBackground()).getColor();
    }

    @Test
    public void okSavesTheChangedSettings() {
        ((SeekBar) activity.findViewById(R.id.font_size_seekbar)).setProgress(30);
        // Full screen and audio start checked, so one click on each turns them off, as the asserts
        // after saving show. Turning audio off also hides the sync switch.
        activity.findViewById(R.id.font_style_bold_italic).performClick();
        activity.findViewById(R.id.full_screen).performClick();
        activity.findViewById(R.id.enable_audio).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.audio_sync_switch).getVisibility());

        // A long press opens the colour picker. A touch at x = 1, halfway down the hue strip,
        // picks a hue that differs from the default background, and OK applies it to the sample.
        activity.findViewById(R.id.bg_color).performLongClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        answer(AlertDialog.BUTTON_POSITIVE);
        int background = sampleBackground();
        assertNotEquals(DefaultValue.BACKGROUND, background);

        shadowOf(activity).clickMenuItem(Constants.SAVE_MENU_ID);
        assertTrue(activity.isFinishing());
        // Seek-bar progress 30 is stored as font size 30.
        assertEquals(30f, Settings.getFontSize(activity), 0f);
        assertEquals(Typeface.BOLD_ITALIC, Settings.getFontStyle().getStyle());
        assertFalse(Settings.isFullScreenEnabled());
        assertFalse(Settings.isAudioEnabled());
        assertEquals(background, Settings.getBackgroundColor());
    }

    @Test
    public void backAsksWhetherToSaveChanges() {
        // With nothing changed, back shows no dialog and simply finishes.
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());

        SettingsActivity discarded = Robolectric.setupActivity(SettingsActivity.class);
        // Keep-screen-wake starts on, so one click turns it off. Declining the save dialog leaves
        // the stored value true, while accepting it stores false.
        discarded.findViewById(R.id.keep_screen_wake).performClick();
        discarded.onBackPressed();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(discarded.isFinishing());
        assertTrue(Settings.isScreenWake());

        SettingsActivity saved = Robolectric.setupActivity(SettingsActivity.class);
        saved.findViewById(R.id.keep_screen_wake).performClick();
        saved.onBackPressed();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(saved.isFinishing());
        assertFalse(Settings.isScreenWake());
    }

    @Test
    public void resetReloadsWithoutUnsavedChanges() {
        activity.findViewById(R.id.font_style_bold).performClick();
        ViewGroup form = (ViewGroup) activity.findViewById(R.id.sample_txt).getParent();
        // The reset control is found as the last child of the form that holds the sample text;
        // confirming it finishes the screen and starts it again.
        form.getChildAt(form.getChildCount() - 1).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        Intent reload = shadowOf(activity).getNextStartedActivity();
        SettingsActivity reloaded = Robolectric.buildActivity(SettingsActivity.class, reload).setup().get();
        // The bold choice was never saved, so the reloaded form and the stored style are both back
        // to normal.
        assertTrue(((RadioButton) reloaded.findViewById(R.id.font_style_normal)).isChecked());
        assertEquals(Typeface.NORMAL, Settings.getFontStyle().getStyle());
    }

    @Test
    public void choosingTamilRestartsInTamilAndSavesOnOk() {
        ((Spinner) activity.findViewById(R.id.lang_spinner)).setSelection(1);
        // Selection callbacks are posted, so the looper must run before the restart is seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("ta", restart.getStringExtra("language"));

        SettingsActivity tamil = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        // The restarted screen takes its title language from the intent extra, while the stored
        // locale stays "en" until Save is chosen.
        assertEquals("அமைப்புகள்", tamil.getSupportActionBar().getTitle().toString());
        assertEquals("en", Settings.getLocale());
        shadowOf(tamil).clickMenuItem(Constants.SAVE_MENU_ID);
        assertEquals("ta", Settings.getLocale());
    }
}
