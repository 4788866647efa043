package com.torrador.azkar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.net.simonvt.menudrawer.MenuDrawer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** Starts activities as the system would and lets the app's timers and background tasks finish. */
public final class Screens {
    private Screens() {
    }

    public static ApplicationSetting settings() {
        Application app = RuntimeEnvironment.getApplication();
        return ApplicationSetting.getInstance(app, app.getString(R.string.app_name));
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity that an intent names (an intent the app itself built, or a launcher's). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Stops what a test started, as leaving the app would: the home slider's timer would fire in a later test. */
    static void stopAll() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop();
            } catch (RuntimeException alreadyStopped) {
                // a screen the test finished itself
            }
        }
        started.clear();
    }

    /** Starts the activity the app asked for last. */
    public static <T extends Activity> T next() throws ClassNotFoundException {
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The main screen in the given language, as a new process starts it; a click on the view with the
     * given id (or on the row that holds it) opens the next screen, which is started.
     */
    public static <T extends Activity> T fromMain(String language, int id) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Utility.Suffix = ""; // as in a new process, whatever ran before in this JVM
        Utility.setLangCode("");
        settings().changeSetting("Language", language);
        // host setup: the counter's tick sound, which Robolectric's MediaPlayer must know
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://com.torrador.azkar/raw/tick_tone")), new MediaInfo(100, 0));
        MainActivity main = start(new Intent(app, MainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        View view = main.findViewById(id);
        tap(view.hasOnClickListeners() ? view : (View) view.getParent());
        return next();
    }

    /**
     * Taps a control as a user can: scrolled to, it must lie inside its window with a size above
     * zero, so that a test fails while something covers or squeezes it.
     */
    public static void tap(View view) {
        shown(view).performClick();
    }

    /** Opens the main screen's drawer with its menu button, unless it is open, as a user does before tapping a row. */
    public static void openDrawer(Activity main) throws ReflectiveOperationException {
        View window = main.getWindow().getDecorView();
        frames(window, 60); // a drawer that a row closed settles first
        if (!((MenuDrawer) field(main, "mDrawer")).isMenuVisible()) {
            tap(main.findViewById(R.id.mainfragment_btn_menu));
            frames(window, 60);
        }
    }

    /** The shown view of a list's row at the given (flat) position, scrolled to as a user would. */
    public static View row(AbsListView list, int position) {
        list.setSelection(position);
        frames(list.getRootView(), 3);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row of a list at the given (flat) position, which must lie inside the window. */
    public static void tapRow(AbsListView list, int position) {
        View row = shown(row(list, position));
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The view once it is inside its window, given at most a second of frames to be laid out, scrolled to or slid in. */
    private static View shown(View view) {
        Rect inWindow = new Rect();
        for (int frame = 0; ; frame++) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            idle();
            if (view.isShown() && view.getGlobalVisibleRect(inWindow) && !inWindow.isEmpty()) {
                return view;
            }
            if (frame == 60) {
                throw new AssertionError("not inside the window: " + view);
            }
            frames(view.getRootView(), 1);
        }
    }

    /** Lets frames pass as a display shows them: time runs and the window is drawn, so scrollers and drawers move. */
    private static void frames(View window, int count) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** Taps a control and returns the screen it asked for. */
    public static Intent click(Activity activity, int id) {
        tap(activity.findViewById(id));
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in real time until the app starts an activity, at most ten seconds. */
    public static Intent waitForNext() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return next;
    }

    /** A field of the app's object, declared in its class or a superclass. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> cls = owner.getClass(); ; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (cls.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
