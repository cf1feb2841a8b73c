/*
 * Shows one of two line lists from string-array resources, chosen by the intent's type extra, and
 * for the kavasam list can play a bundled recording alongside it. A menu toggle starts or pauses
 * the player, which is created on first start. While it plays, a Handler runnable runs once a
 * second: it updates the action bar subtitle from the playback position and, if the sync setting
 * is on, scrolls the list to the matching line. Tapping a line seeks the audio to that line's
 * section, and onDestroy stops the ticks before releasing the player.
 */
package org.welrera.suprabhatam.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.adapter.ContentAdapter;
import org.welrera.suprabhatam.layout.LinearLayoutManagerWithSmoothScroller;
import org.welrera.suprabhatam.util.AudioRange;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.Settings;

/**
 * This page shows the Suprabhatam (or the about text) and plays its recording along with the text
 */
public class SuprabhatamActivity extends AppCompatActivity {

    private MediaPlayer player;
    private RecyclerView recyclerView;
    private boolean isKavasam;
    private final Handler handler = new Handler();
    /**
     * The runnable reschedules itself only while the player is playing, so a pause or completion
     * ends the loop without an explicit cancel.
     */
    private final Runnable playControl = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                final long position = player.getCurrentPosition();
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setSubtitle(AudioRange.getSubTitle(position));
                }
                if (Settings.isSyncAudioWithLyrics()) {
                    recyclerView.smoothScrollToPosition(AudioRange.getIndex(position));
                }

                // Run again after 1 second
                handler.postDelayed(playControl, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.setLocale(this);
        if (Settings.isFullScreenEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Settings.isScreenWake()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_suprabhatam);
        // Any type other than the kavasam constant, including a missing extra, falls back to the
        // about text and hides the audio menu.
        isKavasam = Constants.KAVASAM.equals(getIntent().getStringExtra(Constants.TYPE));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(isKavasam ? R.string.title_main : R.string.about);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.content_list);
        recyclerView.setBackgroundColor(Settings.getBackgroundColor());
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        String[] lines = getResources().getStringArray(isKavasam ? R.array.kavasam : R.array.about);
        recyclerView.setAdapter(new ContentAdapter(this::seekToSection, Arrays.asList(lines)));
    }

    // Move the audio to the start of the tapped line's section
    private void seekToSection(View view) {
        // Taps are ignored unless audio is playing, so a tap never starts playback.
        if (player != null && player.isPlaying()) {
            String section = AudioRange.getSubTitle(recyclerView.getChildAdapterPosition(view));
            // The pair's second value is multiplied by 1000 because seekTo takes milliseconds, so
            // a value of 42 seeks to 42000 ms.
            player.seekTo(AudioRange.getSeekToPair(section, Constants.SONG).second * 1000);
        }
    }

    private void startMediaPlayer() {
        if (player == null) {
            // create returns null if the resource can't be prepared, and the method then returns
            // without starting playback or the tick loop.
            player = MediaPlayer.create(this, R.raw.svs);
            if (player == null) {
                return;
            }
            // On completion the menu is rebuilt so the icon switches back to play, and the tick
            // loop stops on its own next run.
            player.setOnCompletionListener(mediaPlayer -> invalidateOptionsMenu());
        }
        player.start();
        // Removing any pending tick first keeps a resumed start from running two tick loops at
        // once.
        handler.removeCallbacks(playControl);
        handler.postDelayed(playControl, 1000);
    }

    private void pauseMediaPlayer() {
        // This is called only from onOptionsItemSelected, after player has been checked to be
        // non-null and playing.
        player.pause();
        handler.removeCallbacks(playControl);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every invalidateOptionsMenu call, so the icon always
        // reflects the current play state.
        menu.clear();
        if (isKavasam && Settings.isAudioEnabled()) {
            MenuItem item = menu.add(Menu.NONE, Constants.MENU_AUDIO, Menu.NONE, R.string.enable_audio);
            item.setIcon(player != null && player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == Constants.MENU_AUDIO) {
            if (player != null && player.isPlaying()) {
                pauseMediaPlayer();
            } else {
                startMediaPlayer();
            }
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Ticks are cancelled before release so that no pending run touches a released player.
        handler.removeCallbacks(playControl);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
