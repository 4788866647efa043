package com.torrador.azkar.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.services.ITReciver;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.SpecificAlarmSettings;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tablet reader (ZakrViewTablet) on a large screen, where bool isTablet is true. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
public class TabletReaderTest {
    @Rule public final AppReset reset = new AppReset();

    private final Application app = RuntimeEnvironment.getApplication();

    private ApplicationSetting setting() {
        return ApplicationSetting.getInstance(app, app.getString(R.string.app_name));
    }

    /** Starts MainActivity in the language and presses the view (a home tile's label or a button). */
    private Activity fromMain(String lang, int id) throws Exception {
        setting().changeSetting("Language", lang);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = main.findViewById(id);
        (v instanceof TextView && !v.isClickable() ? (View) v.getParent() : v).performClick();
        return Screens.start(Screens.waitForNext());
    }

    private static String title(Activity a) {
        return ((CustomTitle) a.findViewById(R.id.customtitle_tablet)).getTxtTitle().getText().toString();
    }

    private static int pages(Activity a) {
        return ((ViewPager) a.findViewById(R.id.zakrview_pager)).getAdapter().getCount();
    }

    private static void tap(Activity a, int listId, int pos) {
        ((AbsListView) a.findViewById(listId)).performItemClick(null, pos, 0);
        Screens.idle();
    }

    @Test
    public void homeTileShowsGroupsCategoriesAndReader() throws Exception {
        ZakrViewTablet tablet = (ZakrViewTablet) fromMain("En", R.id.home_day_night_textview);
        assertTrue(tablet.findViewById(R.id.lnr_category_group_fragment).isShown());
        assertEquals("Morning remembrance", title(tablet));
        assertEquals(3, pages(tablet));

        tap(tablet, R.id.lstviewshared_lst, 2); // the second child of the expanded first category
        assertEquals("Evening remembrance", title(tablet));
        assertEquals(2, pages(tablet));

        tablet.findViewById(R.id.group_pray).performClick();
        Screens.idle();
        assertEquals("After prayer", title(tablet));
        View list = tablet.getSupportFragmentManager().findFragmentById(R.id.listCategory_fragment).getView();
        ExpandableListView categories = list.findViewById(R.id.lstviewshared_lst);
        assertEquals("Prayer", ((TextView) categories.getExpandableListAdapter()
                .getGroupView(0, false, null, categories).findViewById(R.id.lblListHeader)).getText());

        View alarm = tablet.findViewById(R.id.customtitle_btn_alarm);
        assertTrue(alarm.isShown());
        alarm.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlarmSettings);
        tablet.findViewById(R.id.group_day_night).performClick();
        alarm.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpecificAlarmSettings);
    }
}
