/*
 * Robolectric tests for the reading screen, opened the same way the main screen's buttons start
 * it. A create listener keeps the latest MediaPlayer, so each test can check whether it is
 * playing, move its position and read it back. The tests cover the list size and the look set by
 * Settings, and the options menu's audio item. When audio sync is on, the subtitle and the scroll
 * position follow playback time, and tapping a line seeks to its section. The screen flags follow
 * the full-screen and screen-wake settings.
 */
package org.welrera.suprabhatam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.welrera.suprabhatam.MainActivity;
import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class SuprabhatamActivityTest {

    private MediaPlayer player;

    @Before
    public void setUp() {
        // The clip is registered as 1,300,000 ms, which is longer than the last section start the
        // tests use (562 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://org.welrera.suprabhatam/" + R.raw.svs),
                new ShadowMediaPlayer.MediaInfo(1_300_000, 0));
        // Each player created in a test replaces the field, so the tests always act on the newest
        // one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    // Opens the reading screen as the main screen's button does
    private SuprabhatamActivity open(int button) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        // The main screen's click only records the intent, so the reading screen is built from
        // that recorded intent; the one-second idle lets posted setup work run.
        SuprabhatamActivity activity = Robolectric.buildActivity(SuprabhatamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1);
        return activity;
    }

    private RecyclerView list(SuprabhatamActivity activity) {
        return activity.findViewById(R.id.content_list);
    }

    private boolean hasAudioItem(SuprabhatamActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        // Fills a fresh menu through the activity's own prepare step and looks for the audio item
        // there.
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(Constants.MENU_AUDIO) != null;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void buttonsOpenTheTextInTheSettingsLook() {
        Settings.setTextColor(0xff112233);
        SuprabhatamActivity kavasam = open(R.id.ksk_btn);
        RecyclerView list = list(kavasam);
        assertEquals(8, list.getAdapter().getItemCount());
        // The background and heading colour come from Settings; 0xff112233 is set first so the
        // colour check cannot pass on a default. The heading size is 1.2 times the stored font
        // size.
        assertEquals(Settings.getBackgroundColor(), ((ColorDrawable) list.getBackground()).getColor());
        TextView heading = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text2);
        assertEquals("Sri Venkatesa Suprabhatam", heading.getText().toString());
        assertEquals(0xff112233, heading.getCurrentTextColor());
        assertEquals(Settings.getFontSize(kavasam) * 1.2f, heading.getTextSize(), 0.01f);
        assertTrue(hasAudioItem(kavasam));

        SuprabhatamActivity about = open(R.id.about_btn);
        assertEquals(3, list(about).getAdapter().getItemCount());
        assertFalse(hasAudioItem(about));
    }

    @Test
    @Config(qualifiers = "h320dp")
    public void audioItemPlaysAndTheTextFollows() {
        SuprabhatamActivity activity = open(R.id.ksk_btn);
        shadowOf(activity).clickMenuItem(Constants.MENU_AUDIO);
        assertTrue(player.isPlaying());
        // One second from opening plus eleven more is about 12 s, which lies in the span that
        // AudioRangeTest maps to list index 3.
        idle(11);
        assertEquals("suprabhatam", activity.getSupportActionBar().getSubtitle());
        LinearLayoutManager layout = (LinearLayoutManager) list(activity).getLayoutManager();
        assertEquals(3, layout.findFirstVisibleItemPosition());

        // 562,000 ms is where the second section starts, so the subtitle switches to "stotram" and
        // the list scrolls to its end at index 7.
        player.seekTo(562_000);
        idle(1);
        assertEquals("stotram", activity.getSupportActionBar().getSubtitle());
        assertEquals(7, layout.findLastCompletelyVisibleItemPosition());

        shadowOf(activity).clickMenuItem(Constants.MENU_AUDIO);
        assertFalse(player.isPlaying());
    }

    @Test
    public void withoutSyncTheTextStaysAndWithoutAudioThereIsNoItem() {
        Settings.setSyncAudioWithLyrics(false);
        SuprabhatamActivity activity = open(R.id.ksk_btn);
        shadowOf(activity).clickMenuItem(Constants.MENU_AUDIO);
        // With sync off, eleven seconds of playback move neither the subtitle nor the list.
        idle(11);
        assertEquals("suprabhatam", activity.getSupportActionBar().getSubtitle());
        assertEquals(0, ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition());

        Settings.setAudioEnabled(false);
        assertFalse(hasAudioItem(open(R.id.ksk_btn)));
    }

    @Test
    public void tappingALineSeeksToItsSection() {
        Settings.setSyncAudioWithLyrics(false);
        SuprabhatamActivity activity = open(R.id.ksk_btn);
        shadowOf(activity).clickMenuItem(Constants.MENU_AUDIO);
        idle(30);
        // Row 1 belongs to the first section, whose start is 10 s, so the player lands at 10 ×
        // 1000 = 10,000 ms.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertEquals(10_000, player.getCurrentPosition());
    }

    @Test
    public void fullScreenAndScreenWakeSetTheWindowFlags() {
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Both flags are on with the default settings; masking with their union ignores any other
        // window flags.
        assertEquals(flags, open(R.id.ksk_btn).getWindow().getAttributes().flags & flags);
        Settings.setFullScreen(false);
        Settings.setScreenWake(false);
        assertEquals(0, open(R.id.about_btn).getWindow().getAttributes().flags & flags);
    }
}
