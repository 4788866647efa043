package com.torrador.azkar.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the resources' locale so later inflation and getString use the chosen language.
 */
public class AppLangauge {

    /**
     * lang is a language code in any case ("ar", "En", "Fr") or a language_COUNTRY code
     * ("en_US"). Both the given context and the application context are updated. Null is ignored.
     */
    public static void changelangauge(Context ctx, String lang) {
        if (lang == null || lang.length() == 0) {
            return;
        }
        String[] parts = lang.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0].toLowerCase(Locale.US),
                parts[1].toUpperCase(Locale.US)) : new Locale(lang.toLowerCase(Locale.US));
        Locale.setDefault(locale);
        update(ctx.getResources(), locale);
        Context app = ctx.getApplicationContext();
        if (app != null && app.getResources() != ctx.getResources()) {
            update(app.getResources(), locale);
        }
    }

    private static void update(Resources res, Locale locale) {
        Configuration config = new Configuration(res.getConfiguration());
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
