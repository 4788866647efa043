package com.torrador.azkar.reader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.JSInterface;
import com.torrador.azkar.ui.adaptors.TabsFragmentPagerAdapter;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.fragments.ZakrFragment;

/** Opens the reader the way a user does, and reads what its current page shows. */
final class Reader {
    private Reader() {
    }

    /** Day-and-night tile, then its first child (morning: three azkar). */
    static ZakrView morning(String language) throws Exception {
        Activity categories = Screens.fromMain(language, R.id.home_day_night_textview);
        Screens.tapRow(((ExpandableListView) categories.findViewById(R.id.lstviewshared_lst)), 1);
        return Screens.next();
    }

    /** The shown view of a list row. */
    static View row(ListView list, int position) {
        return Screens.row(list, position);
    }

    /** Picks a tab of the Favourites or Notes screen through its tab strip and gives the tab's list. */
    static ListView tab(Activity screen, int index) {
        ViewPager tabs = pager(screen);
        Screens.tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs_titles)).getChildAt(0)).getChildAt(index));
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
            Screens.tap(page(reader).getView().findViewById(R.id.zakrview_btn_counter));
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
}
