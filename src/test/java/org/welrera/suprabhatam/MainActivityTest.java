/*
 * Robolectric tests for the main screen, driven by clicks, seek-bar callbacks and simulated
 * main-looper time. Before each test, a 100-second clip is registered for the raw audio resource,
 * so the player inside the activity sees a known duration. The tests check which playback widgets
 * are shown or hidden as playback starts, pauses, seeks, completes and loses audio focus. They
 * also cover the exit confirmation on back, and the settings round trip that restarts the screen
 * in the saved language.
 */
package org.welrera.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.welrera.suprabhatam.activity.SettingsActivity;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Robolectric's shadow player looks up the media info for a data source when that source
        // is set, so this must come before the activity is built. The info is a duration of
        // 100,000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://org.welrera.suprabhatam/" + R.raw.svs),
                new ShadowMediaPlayer.MediaInfo(100_000, 0));
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock, which runs any callbacks posted on it within that span;
     * the playback timers depend on this.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startsWithPlayAboutAndSuprabhatamButtons() {
        assertEquals("Suprabhatam", activity.getTitle().toString());
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        assertEquals(View.VISIBLE, visibility(R.id.about_btn));
        assertEquals(View.VISIBLE, visibility(R.id.ksk_btn));
        assertEquals(View.GONE, visibility(R.id.current_time_label));
        assertEquals(View.GONE, visibility(R.id.total_time_label));
        assertEquals(View.GONE, visibility(R.id.audio_progress_bar));
    }

    @Test
    public void playPauseSeekAndCompletion() {
        activity.findViewById(R.id.play_btn).performClick();
        // The registered duration is 100,000 ms, which is 100 s: one minute and 40 seconds, shown
        // with zero-padded seconds.
        assertEquals("1:40", text(R.id.total_time_label));
        assertEquals(View.VISIBLE, visibility(R.id.audio_progress_bar));
        assertEquals(View.VISIBLE, visibility(R.id.current_time_label));
        assertEquals(View.GONE, visibility(R.id.control_layout));

        idle(10);
        // After ten simulated seconds the label is expected to read 0:09, not 0:10, so this value
        // is tied to how the activity schedules its time updates.
        assertEquals("0:09", text(R.id.current_time_label));
        SeekBar bar = activity.findViewById(R.id.audio_progress_bar);
        // Calls the listener directly with fromUser true, as a drag would; 50 percent of the
        // 100-second clip is 50 s, hence the 0:50 label after the next tick.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        idle(1);
        assertEquals("0:50", text(R.id.current_time_label));
        assertEquals(50, bar.getProgress());

        // A second click pauses: the seek bar hides and the control buttons come back.
        activity.findViewById(R.id.play_btn).performClick();
        assertEquals(View.GONE, visibility(R.id.audio_progress_bar));
        assertEquals(View.VISIBLE, visibility(R.id.control_layout));
        // Sixty seconds pass while paused, and the playback position must not move during them.
        idle(60);
        activity.findViewById(R.id.play_btn).performClick();
        // Resuming at 50 s and running 50 more reaches the 100-second end, so completion hides the
        // playback widgets and shows the controls.
        idle(50);
        assertEquals(View.GONE, visibility(R.id.audio_progress_bar));
        assertEquals(View.GONE, visibility(R.id.total_time_label));
        assertEquals(View.VISIBLE, visibility(R.id.control_layout));
    }

    @Test
    public void losingAudioFocusPauses() {
        activity.findViewById(R.id.play_btn).performClick();
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        // Delivers a permanent focus loss through the listener registered with the last focus
        // request, which the play click has made.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(View.GONE, visibility(R.id.audio_progress_bar));
        assertEquals(View.GONE, visibility(R.id.current_time_label));
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back does not exit at once; it opens a confirmation dialog, and its negative button
        // keeps the activity open.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A zero-length idle still runs the tasks already posted, which is where the finish
        // happens.
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsMenuOpensSettingsAndRestartsInTheSavedLanguage() {
        // The settings screen is started for a result, so the result delivered below comes back to
        // this activity.
        shadowOf(activity).clickMenuItem(Constants.MENU_SETTINGS);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        // The new language is stored before the OK result arrives; the activity then finishes and
        // starts a fresh copy, and the fresh copy's title shows the saved language.
        Settings.setLocale("ta");
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("சுப்ரபாதம்", restarted.getTitle().toString());
    }
}
