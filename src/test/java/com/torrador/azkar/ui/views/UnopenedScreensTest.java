/*
 * Builds screens, adapters, the Quran player and the tones dialog directly under Robolectric and
 * checks they work as a caller would expect. Activities are built with Robolectric.buildActivity,
 * and adapters are built with constructors on a plain host. Started activities are read through
 * next(), which first lets queued work run. Before each test the app language is set to English,
 * so text checks compare English strings. The Ringtones provider is registered under the media
 * authority to feed the tones dialog two rows.
 */
package com.torrador.azkar.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.Listener.IPlayerSeekBarListener;
import com.torrador.azkar.Utility.QuranPlayer;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.adaptors.FragmntAdapter;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.dialogs.AskDialog;
import com.torrador.azkar.ui.dialogs.TonesDialog;
import com.torrador.azkar.ui.views.fragments.CategoryFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/** Screens and calls that nothing in the app opens, started or called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {
    @Rule public final AppReset reset = new AppReset();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void english() {
        Screens.settings().changeSetting("Language", "En");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next started
     * activity, or null if none is left.
     */
    private Intent next() {
        Screens.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mainViewShowsHomeTabMenuAndDrawer() throws Exception {
        // setup takes the activity through create, start and resume, so fragments and views exist
        // before the checks.
        ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
        MainView main = controller.get();
        Screens.idle();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.Azkar_app_name), pager.getAdapter().getPageTitle(0));
        // The first fragment in the manager is taken to be the home tab.
        HomeView home = (HomeView) main.getSupportFragmentManager().getFragments().get(0);
        home.timerTask.run(); // the 30-second refresh of the random zekr
        Screens.idle();
        String random = ((TextView) main.findViewById(R.id.mainfragment_txt_randomzakr)).getText().toString();
        assertTrue(random, random.contains("Allah"));
        controller.pause().resume(); // back from a category or another app
        // TimerTask.cancel returns true only if it stops a run that is still scheduled, so true
        // proves pause and resume scheduled the refresh again.
        assertTrue("the refresh is scheduled again", home.timerTask.cancel());

        // The day-and-night tile starts CategoryFragment with group 2 and the English category
        // table.
        Screens.tap(main.findViewById(R.id.lnr_daynight));
        Intent category = next();
        assertEquals(CategoryFragment.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("GID", 0));
        assertEquals("Azkar_Categories_En", category.getStringExtra("TBName"));

        Screens.tap(main.findViewById(R.id.mainfragment_btn_search));
        // The popup opened by the search button is read from main.window; choosing an item starts
        // AzkaryView and dismisses the popup.
        PopupWindow menu = main.window;
        Screens.tap(menu.getContentView().findViewById(R.id.zakrviewpopup_txt_showsetting)); // my azkar
        assertEquals(AzkaryView.class.getName(), next().getComponent().getClassName());
        assertFalse(menu.isShowing());

        // The favourites row is captured before the drawer opens. Idling one second lets the
        // drawer open, so the row is shown; after the row is tapped, it lets the drawer close.
        View row = main.findViewById(R.id.lnr_favourite);
        Screens.tap(main.findViewById(R.id.mainfragment_btn_menu));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row.isShown());
        Screens.tap(row);
        assertEquals(FavouriteActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(row.isShown());
        // Back on the main screen opens an AskDialog instead of finishing at once.
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AskDialog);
        controller.pause().stop().destroy(); // stops the random zekr's timer
    }

    @Test
    public void bookViewListsTheBooksAndOpensTheirCategories() throws Exception {
        BookView books = Robolectric.buildActivity(BookView.class).setup().get();
        ListView list = books.findViewById(R.id.lstviewshared_lst);
        // BookView lists fifteen rows.
        assertEquals(15, list.getAdapter().getCount());
        Screens.tapRow(list, 7); // after the seven unordered groups: group 2, day and night
        Intent open = next();
        assertEquals(2, open.getIntExtra("GID", 0));
        CategoryFragment categories = Screens.start(open);
        ExpandableListView groups = categories.findViewById(R.id.lstviewshared_lst);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount()); // day and night, sleep
    }

    @Test
    public void zekrDetailCountsTapsToSevenWithVibrationThenStartsAgain() {
        // ShadowMediaPlayer needs media info for a data source before it can play it. The default
        // notification sound is registered as 500 ms long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        Activity detail = Robolectric.buildActivity(ZekrdetailActivity.class).setup().get();
        ProgressBar bar = detail.findViewById(R.id.circularProgressbar);
        // Seven taps bring the progress to 7, set the label to "7" and make the phone vibrate for
        // 500 ms.
        for (int i = 0; i < 7; i++) {
            Screens.tap(bar);
        }
        assertEquals(7, bar.getProgress());
        assertEquals("7", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
        assertEquals(500, ((ShadowVibrator) Shadow.extract(app.getSystemService(android.os.Vibrator.class)))
                .getMilliseconds());
        // An eighth tap starts the count again from 0.
        Screens.tap(bar);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void adaptersThatNothingBuildsGiveTheirRowsAndPages() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LstAdaptor days = new LstAdaptor(host, 4);
        // The adapter gets the categories of group 2 from the English table, and row 1 must then
        // read Sleep.
        days.setDayCategory(new Category().getCategoriesFromGroup(app, 2, 0, "Azkar_Categories_En"));
        ListView list = new ListView(host);
        list.setAdapter(days);
        host.setContentView(list);
        assertEquals("Sleep", ((TextView) Screens.row(list, 1).findViewById(R.id.categoryitem_txt_title)).getText().toString());

        // Static Utility fields are set before the pager adapter is built and given the azkar of
        // category 137.
        Utility.Suffix = "Azkar";
        Utility.setLangCode("En");
        FragmntAdapter pages = new FragmntAdapter(host.getSupportFragmentManager(), new Bundle(), host);
        pages.setAzkar(new Zekr().getAzkarFromGroupAndCategory(app, 137, "En"));
        assertEquals(0, pages.getItem(0).getArguments().getInt("item_pos")); // English pages in list order
    }

    @Test
    public void quranPlayerPlaysPausesAndSeeks() throws Exception {
        // An empty file is enough. The registered media info makes the shadow player treat it as a
        // clip 90000 ms long.
        File file = new File(app.getFilesDir(), "ayah.mp3");
        new FileOutputStream(file).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        List<ShadowMediaPlayer> made = new ArrayList<>();
        // Every ShadowMediaPlayer created from here on is collected, so the end of the test can
        // check that each one was released.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> made.add(shadow));
        // bar[0] receives the maximum and bar[1] the latest progress from the listener.
        final int[] bar = new int[2];
        QuranPlayer player = QuranPlayer.getPlayerInstance(null, file.getPath());
        player.setBarListener(new IPlayerSeekBarListener() {
            public void setProgress(int progress) {
                bar[1] = progress;
            }

            public void setMax(int finalTime) {
                bar[0] = finalTime;
            }

            public void onLessonComplete() {
            }
        });
        player.playAyah(new Zekr(), app);
        assertTrue(player.isPlaying());
        // The listener's maximum equals the clip length registered above.
        assertEquals(90000, bar[0]);
        player.seekToPosition(30000);
        // Idling 200 ms lets the progress updates run, so the bar reports at least the 30000 ms
        // seek position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(bar[1] >= 30000);
        player.pause();
        assertFalse(player.isPlaying());
        player.resumeAudio();
        assertTrue(player.isPlaying());
        player.playAyah(new Zekr(), app); // the next clip, while this one plays
        player.setBarListener(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the bar updates stop
        player.stop();
        assertFalse(player.isPlaying());
        for (ShadowMediaPlayer each : made) { // every player, replaced or stopped, is released
            assertEquals(ShadowMediaPlayer.State.END, each.getState());
        }
    }

    /** The device's ringtones, as the media store lists them. */
    public static class Ringtones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor uses the columns the caller asks for, so each row must have four values
            // to match them. MatrixCursor.addRow throws if the lengths differ.
            MatrixCursor c = new MatrixCursor(columns);
            // Only URIs containing "internal" get rows, so the total is two tones.
            if (uri.toString().contains("internal")) {
                c.addRow(new Object[] {1, "Dawn", uri.toString(), "dawn"});
                c.addRow(new Object[] {2, "Echo", uri.toString(), "echo"});
            }
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void tonesDialogListsTheRingtones() {
        // Registered under the media authority, the one MediaStore content URIs use, so the
        // dialog's ringtone query reaches this provider.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TonesDialog tones = new TonesDialog(host);
        tones.show();
        ListView list = tones.findViewById(R.id.selecttone_lst_shared);
        // The two internal tones are listed, with Dawn first as the provider returns it.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Dawn", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.toneitem_txt_title)).getText().toString());
    }
}
