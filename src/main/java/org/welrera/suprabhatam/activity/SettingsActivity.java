/*
 * Shows and edits the reader settings (language, font size and style, colors, screen and audio
 * switches), loading current values from Settings and previewing them on a sample text. Every edit
 * sets isModified, and saveData writes all values back only while that flag is set. Choosing
 * another language relaunches this activity with its own intent, carrying MODIFIED and LANGUAGE
 * extras that onCreate reads back. Closing with pending edits asks whether to save, and the reset
 * action relaunches without saving so the stored values reload.
 */
package org.welrera.suprabhatam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import org.welrera.suprabhatam.R;
import org.welrera.suprabhatam.util.Constants;
import org.welrera.suprabhatam.util.Settings;
import org.welrera.suprabhatam.util.Utilities;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * This page is for modifying/updating the application settings
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Set by any edit, by an incoming MODIFIED extra, or when the requested language differs from
     * the stored locale; it gates both the close confirmation and saveData.
     */
    private boolean isModified;
    private SwitchCompat fullScreen, screenWakeUp, syncAudio, enableAudio;
    private TextView sampleText, fontSizeDisplay;
    /**
     * Working copies taken from Settings when the activity is built; the color pickers and font
     * radios change them and saveData persists them. fontStyleIndex holds a Typeface style
     * constant.
     */
    private int background = Settings.getBackgroundColor(), textColor = Settings.getTextColor(),
            fontStyleIndex = Settings.getFontStyle().getStyle();
    private SeekBar fontSizeRanger;
    private RadioButton fontNormal, fontBold, fontItalic, fontBoldItalic;
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forced to day mode before super.onCreate so the activity is created with the light
        // theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // These extras are written by the spinner listener just before it relaunches this
            // activity, so the modified flag survives the restart.
            isModified = getIntent().getBooleanExtra(Constants.MODIFIED, false);
            language = getIntent().getStringExtra(Constants.LANGUAGE);
        }

        // With no extra, as on a first open, the stored locale is used.
        if (Utilities.isEmpty(language)) {
            language = Settings.getLocale();
        }

        // After a relaunch where saveData skipped writing because nothing else was modified, the
        // stored locale is still the old one; marking the session modified makes the new language
        // get saved later.
        if (!Settings.getLocale().equalsIgnoreCase(language)) {
            isModified = true;
        }

        // Applied before setContentView so the layout inflates with strings of the chosen
        // language.
        Settings.setLocale(this, language);

        setContentView(R.layout.settings_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final Spinner spinner = findViewById(R.id.lang_spinner);
        // The initial selection also reaches onItemSelected, but it matches the current language,
        // so the equality check there prevents a restart loop.
        spinner.setSelection(getLanguageIndex(language));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes lang_locale, so that array must list locales in the same
                // order as the spinner entries.
                String selectedLang = getResources().getStringArray(R.array.lang_locale)[position];

                if (!SettingsActivity.this.language.equalsIgnoreCase(selectedLang)) {
                    // The extras go on this activity's own intent, which startActivity reuses to
                    // relaunch it; the zero transitions hide the swap.
                    getIntent().putExtra(Constants.MODIFIED, true);
                    getIntent().putExtra(Constants.LANGUAGE, selectedLang);
                    finish();
                    overridePendingTransition(0, 0);
                    // finish only schedules the close, so the widgets are still readable here;
                    // values are written only if isModified is already set.
                    saveData();
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // nothing to act on
            }
        });

        sampleText = findViewById(R.id.sample_txt);
        sampleText.setBackgroundColor(background);
        sampleText.setTextColor(textColor);
        sampleText.setTypeface(sampleText.getTypeface(), Settings.getFontStyle().getStyle());
        // Truncated to a whole sp value so the sample, the label and the seekbar progress agree.
        int fontSize = (int) Settings.getFontSize(this);
        sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        fontSizeDisplay = findViewById(R.id.font_size_display);
        fontSizeDisplay.setText(String.valueOf(fontSize));

        int minFontSize = getResources().getInteger(R.integer.font_size_min);

        fontSizeRanger = findViewById(R.id.font_size_seekbar);

        // Progress is the font size in sp. The listener is attached afterwards, so this initial
        // value does not mark the session modified.
        fontSizeRanger.setProgress(fontSize);
        fontSizeRanger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps to the lower bound: with a minimum of 12, dragging to 5 resets progress
                // to 12 and shows 12. The nested setProgress triggers one more callback with the
                // clamped value, which then passes through unchanged.
                if (progress < minFontSize)
                    progress = minFontSize;

                seekBar.setProgress(progress);

                fontSizeDisplay.setText(String.valueOf(progress));
                sampleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
                isModified = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final View bgColor = findViewById(R.id.bg_color);
        bgColor.setBackgroundColor(background);
        // Long-press opens the picker at the current color. isModified is set as soon as the
        // dialog opens, even if it is later cancelled.
        bgColor.setOnLongClickListener(v -> {
            new AmbilWarnaDialog(this, background, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    dialog.getDialog().dismiss();
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    // Only the field, the swatch and the preview change here; storage is updated
                    // by saveData.
                    background = color;
                    bgColor.setBackgroundColor(color);
                    sampleText.setBackgroundColor(color);
                }
            }).show();
            isModified = true;
            return true;
        });


        final View txtColor = findViewById(R.id.text_color);
        txtColor.setBackgroundColor(textColor);
        // Same flow as the background picker, for the text color.
        txtColor.setOnLongClickListener(v -> {
            new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    dialog.getDialog().dismiss();
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    textColor = color;
                    txtColor.setBackgroundColor(color);
                    sampleText.setTextColor(color);
                }
            }).show();
            isModified = true;
            return true;
        });

        fullScreen = findViewById(R.id.full_screen);
        fullScreen.setChecked(Settings.isFullScreenEnabled());

        screenWakeUp = findViewById(R.id.keep_screen_wake);
        screenWakeUp.setChecked(Settings.isScreenWake());

        syncAudio = findViewById(R.id.audio_sync_switch);
        syncAudio.setChecked(Settings.isSyncAudioWithLyrics());
        // The sync switch is only shown while audio is enabled; updateSwitchData keeps this in
        // step when the audio switch is toggled.
        syncAudio.setVisibility(Settings.isAudioEnabled() ? View.VISIBLE : View.GONE);

        enableAudio = findViewById(R.id.enable_audio);
        enableAudio.setChecked(Settings.isAudioEnabled());

        initializeFontStyle();
    }

    /**
     * Returns the position of the locale in lang_locale, compared case-insensitively, or 0 when
     * none matches, so an unknown locale selects the first entry. Each comparison is printed to
     * standard output.
     */
    private int getLanguageIndex(String locale) {
        String[] langs = getResources().getStringArray(R.array.lang_locale);

        for (int i = 0; i < langs.length; i++) {
            System.out.println(locale + "---" + langs[i]);
            if (locale.equalsIgnoreCase(langs[i])) {
                return i;
            }
        }

        return 0;
    }

    private void initializeFontStyle() {
        fontNormal = findViewById(R.id.font_style_normal);
        fontBold = findViewById(R.id.font_style_bold);
        fontItalic = findViewById(R.id.font_style_italic);
        fontBoldItalic = findViewById(R.id.font_style_bold_italic);

        // A stored style outside the four Typeface constants leaves every radio unchecked.
        int fontStyle = Settings.getFontStyle().getStyle();

        switch (fontStyle) {
            case Typeface.NORMAL: {
                fontNormal.setChecked(true);
                break;
            }
            case Typeface.BOLD: {
                fontBold.setChecked(true);
                break;
            }
            case Typeface.ITALIC: {
                fontItalic.setChecked(true);
                break;
            }
            case Typeface.BOLD_ITALIC: {
                fontBoldItalic.setChecked(true);
                break;
            }
        }
    }

    /**
     * Any switch tap marks the settings modified; only the audio switch also shows or hides the
     * sync switch.
     */
    public void updateSwitchData(View view) {
        isModified = true;

        if (view.getId() == R.id.enable_audio) {
            syncAudio.setVisibility(((SwitchCompat) view).isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    public void resetSettings(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirmation)
                .setMessage(R.string.reset_confirmation_message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The relaunch rebuilds every widget from the stored values, discarding
                    // unsaved edits. Clearing the flag stops this finishing instance from saving
                    // anything.
                    refresh();
                    isModified = false;
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void refresh() {
        // Set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow and the back key both go through closeActivity, so each offers the save
        // prompt.
        if (android.R.id.home == item.getItemId()) {
            closeActivity();
            return true;
        } else if (Constants.SAVE_MENU_ID == item.getItemId()) {
            saveData();
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void closeActivity() {
        // If settings are updated, show confirmation dialog
        if (isModified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.modified_settings_close_msg);
            // Not cancelable, so the user must choose Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                saveData();
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            });
            // No closes without saving and without setting a result, so the caller gets the
            // default canceled result.
            builder.setNegativeButton(R.string.no, (dialog, which) -> {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    // Update preference values if settings are updated.
    private void saveData() {
        // Every setting is written together, including ones left unchanged, from the widgets and
        // working fields.
        if (isModified) {
            Settings.setLocale(language);
            Settings.setFontSize(fontSizeRanger.getProgress());
            Settings.setFontStyle(fontStyleIndex);
            Settings.setBackgroundColor(background);
            Settings.setTextColor(textColor);
            Settings.setFullScreen(fullScreen.isChecked());
            Settings.setScreenWake(screenWakeUp.isChecked());
            Settings.setSyncAudioWithLyrics(syncAudio.isChecked());
            Settings.setAudioEnabled(enableAudio.isChecked());
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is prepared, so clearing first keeps the save item from
        // being added twice.
        menu.clear();
        menu.add(0, Constants.SAVE_MENU_ID, 1, getResources().getString(android.R.string.ok))
                .setIcon(R.drawable.ic_menu_done)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }

    private void toggleFontRadio(RadioButton radioButton) {
        // The array order NORMAL, BOLD, ITALIC, BOLD_ITALIC matches the Typeface constants 0 to 3,
        // so the matched index becomes the style value.
        RadioButton[] fontRadios = new RadioButton[]{fontNormal, fontBold, fontItalic, fontBoldItalic};
        for (int i = 0; i < fontRadios.length; i++) {
            RadioButton rb = fontRadios[i];
            if (rb == radioButton) {
                rb.setChecked(true);
                fontStyleIndex = i;
            } else {
                rb.setChecked(false);
            }
        }
    }

    public void fontStyleRadioClicked(View view) {
        isModified = true;
        int id = view.getId();
        if (id == R.id.font_style_normal) {
            toggleFontRadio(fontNormal);
        } else if (id == R.id.font_style_bold) {
            toggleFontRadio(fontBold);
        } else if (id == R.id.font_style_italic) {
            toggleFontRadio(fontItalic);
        } else if (id == R.id.font_style_bold_italic) {
            toggleFontRadio(fontBoldItalic);
        }

        // Turns the index into a style, for example 3 gives BOLD_ITALIC, and applies it to the
        // sample's current typeface.
        sampleText.setTypeface(sampleText.getTypeface(), Typeface.defaultFromStyle(fontStyleIndex).getStyle());
    }
}
