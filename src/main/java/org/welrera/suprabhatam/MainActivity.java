/*
 * Plays one bundled audio track with a play/pause button, a seek bar and blinking time labels, and
 * opens the settings and content screens. The fields player, isPlaying and mAudioManager are
 * shared state: startMediaPlayer creates the player lazily and requests audio focus,
 * pauseMediaPlayer only pauses, and destroyMediaPlayer releases both so the next start begins
 * fresh. While audio plays, a Handler re-posts the playControl runnable every second to refresh
 * the labels and the seek bar. onAudioFocusChange calls the same pause and start methods, guided
 * by isPlaying.
 */
package org.welrera.suprabhatam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.welrera.suprabhatam.activity.SettingsActivity;
import org.welrera.suprabhatam.activity.SuprabhatamActivity;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.Settings;
import org.welrera.suprabhatam.util.Utilities;

public class MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Null until the first start and again after destroyMediaPlayer, so a later start builds a new
     * player from the raw resource.
     */
    private MediaPlayer player;
    private TextView currentTime, totalTime;
    private SeekBar progressBar;
    private ImageView playBtn;
    private View controlLayout;
    /**
     * Follows what the user asked for, not the player's state: a focus loss pauses without
     * clearing it, which lets a later focus gain resume playback.
     */
    private boolean isPlaying = false;
    /**
     * Non-null means focus has already been requested for the current player, so focus is
     * requested at most once until destroyMediaPlayer abandons it.
     */
    private AudioManager mAudioManager;
    private final Handler handler = new Handler();
    /**
     * Each tick reschedules itself only while the player is playing, so the loop stops on its own
     * after a pause or stop.
     */
    private final Runnable playControl = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                // Displaying current time
                currentTime.setText(Utilities.milliSecondsToTimer(player.getCurrentPosition()));

                // Swap text and background colours so the time labels blink
                int color = currentTime.getBackground() == null ? Color.BLACK : ((ColorDrawable)currentTime.getBackground()).getColor();
                // Labels start with white text and no background, which counts as black; the first
                // tick gives a white background with black text, and the next tick swaps them
                // back.
                int bg = currentTime.getCurrentTextColor();

                currentTime.setBackgroundColor(bg);
                currentTime.setTextColor(color);

                // totalTime takes currentTime's colours, so both labels blink in step.
                totalTime.setBackgroundColor(bg);
                totalTime.setTextColor(color);

                // progressing progressBar
                progressBar.setProgress(Utilities.getProgressPercentage(player.getCurrentPosition(), player.getDuration()));

                // Run again after 1 second
                handler.postDelayed(playControl, 1000);
            }
        }
    };

    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires. The result code is ignored, so any return from settings
     * restarts this activity.
     */
    ActivityResultLauncher<Intent> settingActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Restart the activity so the changed settings are applied
                MainActivity.this.finish();
                // Zero transition animations keep the finish-and-relaunch from showing.
                MainActivity.this.overridePendingTransition(0, 0);
                MainActivity.this.startActivity(MainActivity.this.getIntent());
                MainActivity.this.overridePendingTransition(0, 0);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and the title is read, so whatever it changes is in
        // place before any view or string loads.
        Settings.setLocale(this);

        setContentView(R.layout.activity_main);
        this.setSupportActionBar(findViewById(R.id.toolbar));
        this.setTitle(getResources().getString(R.string.title_main));

        currentTime = findViewById(R.id.current_time_label);
        totalTime = findViewById(R.id.total_time_label);
        controlLayout = findViewById(R.id.control_layout);
        // Start state: controls visible, while the time labels and seek bar stay hidden until
        // playback begins.
        controlLayout.setVisibility(View.VISIBLE);

        currentTime.setTextColor(Color.WHITE);
        totalTime.setTextColor(Color.WHITE);
        currentTime.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);
        findViewById(R.id.about_btn).setOnClickListener(this::openKavasam);
        findViewById(R.id.ksk_btn).setOnClickListener(this::openKavasam);

        progressBar = findViewById(R.id.audio_progress_bar);
        progressBar.setVisibility(View.GONE);
        playBtn = findViewById(R.id.play_btn);
        // Progress runs on a 0 to 100 scale; for example, a drag to 50 passes 50 and the duration
        // to progressToTimer to find the seek position.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags during playback seek; the ticker's own setProgress calls arrive
                // with fromUser false and so never move the player.
                if(fromUser && player != null && player.isPlaying()) {
                    progressBar.setProgress(progress);
                    int currentPosition = Utilities.progressToTimer(progress, player.getDuration());
                    player.seekTo(currentPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Flips isPlaying after calling pause or start and hides the control layout while audio
        // plays.
        playBtn.setOnClickListener(view -> {
            if(isPlaying) {
                pauseMediaPlayer();
            }else {
                startMediaPlayer();
            }
            isPlaying = !isPlaying;
            controlLayout.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        });

        // Any exception from ad setup is swallowed, so an ad failure cannot stop the activity from
        // opening.
        try {
            MobileAds.initialize(this, initializationStatus -> { });
            AdManagerAdView adView= findViewById(R.id.adManagerAdView);
            adView.loadAd(new AdManagerAdRequest.Builder().build());
        }catch (Exception e){
            // Ignore
        }
    }

    private void startMediaPlayer() {
        if(player == null) {
            player = MediaPlayer.create(this, R.raw.svs);
            // On completion the player is kept rather than released, so the next press reuses it;
            // the UI and flag reset and the ticker stops.
            player.setOnCompletionListener(mediaPlayer -> {
                progressBar.setProgress(0);
                currentTime.setVisibility(View.GONE);
                totalTime.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                isPlaying = false;
                playBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_media_play, null));
                controlLayout.setVisibility(View.VISIBLE);
                handler.removeCallbacks(playControl);
            });
        }
        if(player != null && !player.isPlaying()) {
            if(mAudioManager == null) {
                mAudioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
            player.start();
            totalTime.setText(Utilities.milliSecondsToTimer(player.getDuration()));
            progressBar.setProgress(Utilities.getProgressPercentage(player.getCurrentPosition(), player.getDuration()));
            // Removing before posting keeps at most one ticker chain alive; the first tick comes
            // after 200 ms, and later ticks every second.
            handler.removeCallbacks(playControl);
            handler.postDelayed(playControl, 200);
            playBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_media_pause, null));
            currentTime.setTypeface(null, Typeface.BOLD);
            totalTime.setTypeface(null, Typeface.BOLD);
            currentTime.setVisibility(View.VISIBLE);
            totalTime.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The labels and seek bar are hidden even when the player was not playing, so the UI always
     * matches the paused state.
     */
    private void pauseMediaPlayer() {
        if(player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(playControl);
        }
        playBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_media_play, null));
        currentTime.setVisibility(View.GONE);
        totalTime.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops the settings item from being added again each time the menu is
        // prepared.
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, Constants.MENU_SETTINGS, Menu.NONE, R.string.settings);
        item.setIcon(R.drawable.ic_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through the same exit confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }else if(item.getItemId() == Constants.MENU_SETTINGS) {
            // Playback is fully torn down before settings open, because returning from settings
            // restarts this activity.
            isPlaying = false;
            controlLayout.setVisibility(View.VISIBLE);
            currentTime.setVisibility(View.GONE);
            totalTime.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            playBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), android.R.drawable.ic_media_play, null));
            destroyMediaPlayer();
            Intent intent = new Intent(this, SettingsActivity.class);
            settingActivityLauncher.launch(intent);
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Not cancelable, so only the Yes or No button closes it; Yes runs the default back
        // handling.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.confirmation)
                .setMessage(R.string.exit_confirmation_message)
                .setPositiveButton(R.string.yes, (dialog, which) -> MainActivity.super.onBackPressed())
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss()).create().show();
    }

    public void openKavasam(View view) {
        // Stop the media player
        destroyMediaPlayer();

        Intent intent = new Intent(getApplicationContext(), SuprabhatamActivity.class);
        // The ksk_btn view sends the KAVASAM type; every other view, the about button here, sends
        // ABOUT.
        if(view.getId() == R.id.ksk_btn) {
            intent.putExtra(Constants.TYPE, Constants.KAVASAM);
        }else {
            intent.putExtra(Constants.TYPE, Constants.ABOUT);
        }
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        destroyMediaPlayer();
        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if(isPlaying) {
            // Android's focus-loss codes are negative (loss, transient loss, duck) and gain is
            // positive, so zero or below pauses.
            if(focusChange <= 0) { // Audio focus lost
                pauseMediaPlayer();
            }else {
                startMediaPlayer();
            }
        }
    }

    /**
     * Stops and releases the player, then nulls it, and abandons focus, so that the next start
     * creates a new player and requests focus again.
     */
    private void destroyMediaPlayer() {
        if(player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if(mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
            mAudioManager = null;
        }
    }
}
