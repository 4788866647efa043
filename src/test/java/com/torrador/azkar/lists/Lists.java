package com.torrador.azkar.lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** Opens this area's screens the way a user does: from the main screen in the given language. */
final class Lists {
    private Lists() {
    }

    static <T extends Activity> T fromMain(String language, int buttonId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utility.Suffix = ""; // as in a new process, whatever ran before in this JVM
        Utility.setLangCode("");
        ApplicationSetting.getInstance(app, app.getString(R.string.app_name)).changeSetting("Language", language);
        MainActivity main = Screens.start(new Intent(app, MainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        main.findViewById(buttonId).performClick();
        return next();
    }

    /** Starts the activity the app asked for last. */
    static <T extends Activity> T next() throws Exception {
        return Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
