package org.welrera.suprabhatam;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithPlayAboutAndSuprabhatamButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Suprabhatam", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.audio_progress_bar).getVisibility());
    }
}
