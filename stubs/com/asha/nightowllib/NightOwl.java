package com.asha.nightowllib;

import android.app.Activity;
import android.graphics.Color;

/**
 * Stand-in for the NightOwl day/night library, which no registry here serves: only the calls the app
 * makes. It holds the mode (0 day, 1 night), owlNewDress toggles it, and the activity it is handed gets a
 * dark background at night and a light one by day. create() may run again (a new Application per test).
 */
public class NightOwl {
    private static int mode;

    public static Builder builder() {
        return new Builder();
    }

    public static void owlBeforeCreate(Activity activity) {
    }

    public static void owlAfterCreate(Activity activity) {
        dress(activity);
    }

    public static void owlResume(Activity activity) {
        dress(activity);
    }

    public static void owlNewDress(Activity activity) {
        mode = mode == 0 ? 1 : 0;
        dress(activity);
    }

    public static int owlCurrentMode() {
        return mode;
    }

    private static void dress(Activity activity) {
        activity.getWindow().getDecorView()
                .setBackgroundColor(mode == 0 ? Color.parseColor("#FAFAFA") : Color.parseColor("#212121"));
    }

    public static class Builder {
        private int defaultMode;

        public Builder defaultMode(int mode) {
            defaultMode = mode;
            return this;
        }

        public NightOwl create() {
            mode = defaultMode;
            return new NightOwl();
        }
    }
}
