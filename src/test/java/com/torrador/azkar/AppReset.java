package com.torrador.azkar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.torrador.azkar.business.ApplicationSetting;

import java.lang.reflect.Field;

import org.junit.rules.ExternalResource;

/**
 * Robolectric gives every test a fresh Application, but the app's static singletons outlive it:
 * ApplicationSetting keeps the first test's preferences, and Picasso (the home slider) and the image
 * loader keep their threads, whose late loads break the next test. Drop them around each test.
 */
public class AppReset extends ExternalResource {
    @Override
    protected void before() throws Exception {
        clear(ApplicationSetting.class, "instance");
    }

    @Override
    protected void after() {
        Screens.stopAll();
        try {
            clear(ApplicationSetting.class, "instance");
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            if (picasso != null) {
                singleton.set(null, null); // shutdown() refuses to stop the singleton itself
                picasso.shutdown();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
