/*
 * Runs at application start before any activity. It records the folder of the app's database file
 * for the data layer, then sets NightOwl's default mode from the stored night-mode flag.
 */
package com.torrador.azkar.ui.views;

import android.app.Application;

import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.asha.nightowllib.NightOwl;

public class AzkarApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // getParent gives the folder of the database file, and the trailing slash lets file names
        // be appended directly.
        Utility.InternalDBPath = getDatabasePath(Utility.DBName).getParent() + "/";

        ApplicationSetting settings= ApplicationSetting.getInstance(getApplicationContext(),getString(R.string.app_name));
        // 1 = night mode, 0 = day mode
        if (settings.getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY)) {
            NightOwl.builder()
                    .defaultMode(1)
                    .create();

        }else {
            NightOwl.builder()
                    .defaultMode(0)
                    .create();
        }
    }
}
