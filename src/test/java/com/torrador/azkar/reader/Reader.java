package com.torrador.azkar.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.business.JSInterface;
import com.torrador.azkar.ui.adaptors.TabsFragmentPagerAdapter;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.fragments.ZakrFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** Opens the reader the way a user does, and reads what its current page shows. */
final class Reader {
    private Reader() {
    }

    static ApplicationSetting settings() {
        Application app = RuntimeEnvironment.getApplication();
        return ApplicationSetting.getInstance(app, app.getString(R.string.app_name));
    }

    /** The main screen in the given language; a click on the view with the given id opens the next screen. */
    static <T extends Activity> T fromMain(String language, int id) throws Exception {
        settings().changeSetting("Language", language);
        // host setup: the counter's tick sound, which Robolectric's MediaPlayer must know
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.torrador.azkar/raw/tick_tone")), new MediaInfo(100, 0));
        MainActivity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        View view = main.findViewById(id);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        return next();
    }

    /** Starts the activity the app asked for last. */
    static <T extends Activity> T next() throws Exception {
        return Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Day-and-night tile, then its first child (morning: three azkar). */
    static ZakrView morning(String language) throws Exception {
        Activity categories = fromMain(language, R.id.home_day_night_textview);
        ((ExpandableListView) categories.findViewById(R.id.lstviewshared_lst)).performItemClick(null, 1, 0);
        return next();
    }

    /** The shown view of a list row. */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Picks a tab of the Favourites or Notes screen through its tab strip and gives the tab's list. */
    static ListView tab(Activity screen, int index) {
        ViewPager tabs = pager(screen);
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs_titles)).getChildAt(0)).getChildAt(index).performClick();
        Screens.idle();
        if (tabs.getAdapter().getCount() != 2 || tabs.getCurrentItem() != index) {
            throw new AssertionError("tab " + index + " not shown");
        }
        Fragment tab = ((TabsFragmentPagerAdapter) tabs.getAdapter()).getItem(index);
        return (ListView) tab.getView().findViewById(R.id.lstviewshared_lst);
    }

    static ViewPager pager(Activity reader) {
        View pager = reader.findViewById(R.id.zakrview_pager);
        return (ViewPager) (pager != null ? pager : reader.findViewById(R.id.pager));
    }

    static ZakrFragment page(ZakrView reader) {
        for (Fragment fragment : reader.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZakrFragment && fragment.getUserVisibleHint()) {
                return (ZakrFragment) fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    static WebView web(ZakrView reader) {
        return (WebView) page(reader).getView().findViewById(R.id.zakrfragment_web);
    }

    static String html(ZakrView reader) {
        return shadowOf(web(reader)).getLastLoadDataWithBaseURL().data;
    }

    static JSInterface js(ZakrView reader) {
        return (JSInterface) shadowOf(web(reader)).getJavascriptInterface("jsinterface");
    }

    /** Runs a call on another thread, as the WebView runs its JavaScript bridge. */
    static void offUiThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    static void tapCounter(ZakrView reader, int times) {
        for (int i = 0; i < times; i++) {
            page(reader).getView().findViewById(R.id.zakrview_btn_counter).performClick();
        }
        Screens.idle();
    }

    /** Lets the reader's delayed page move (a background wait of 500 ms) run. */
    static void waitForTransfer() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            Screens.idle();
        }
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
