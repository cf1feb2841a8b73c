/*
 * Opens the private "Settings" preferences once at app start and shares them statically.
 */
package org.welrera.suprabhatam;

import android.app.Application;
import android.content.SharedPreferences;

public class SuprabhatamApplication extends Application {

    private static SharedPreferences pref;

    @Override
    public void onCreate() {
        super.onCreate();
        pref = getSharedPreferences("Settings", MODE_PRIVATE);
    }

    /**
     * Returns null before onCreate has run.
     */
    public static SharedPreferences getPref() {
        return pref;
    }
}
