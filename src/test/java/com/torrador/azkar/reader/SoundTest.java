/*
 * Checks the reader's play button and the sound player strip. A FileServer serves the stubs/files
 * folder, and Utility.AzkarSoundsURL is pointed at it. A missing sound therefore goes through the
 * download popup, a progress dialog and a file under Utility.InternalDBPath before it plays, while
 * copySounds puts the files in place so play starts at once. Every MediaPlayer the app creates is
 * recorded in players in creation order and given a 1000 ms duration. playFor advances the main
 * looper clock, so a test can let one playback run to its end. Tests that wait on background
 * downloads poll with waitUntil; the rest step time directly.
 */
package com.torrador.azkar.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.torrador.azkar.AppReset;
import com.torrador.azkar.R;
import com.torrador.azkar.Screens;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.player.SoundPlayer;
import com.torrador.azkar.ui.adaptors.FragmntAdapter;
import com.torrador.azkar.ui.customcomponents.SoundPlayerView;
import com.torrador.azkar.ui.dialogs.DownloadAzkarPopup;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.stubs.FileServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The reader's play button, with the sound server stand-in serving stubs/files. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    @Rule public final AppReset reset = new AppReset();
    private FileServer server;
    /**
     * Filled by the create listener in creation order, so lastPlayer is the newest and index 0 the
     * first.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new FileServer(new File("stubs/files"));
        // AzkarSoundsURL is a static field, so this points every sound fetch at the local server;
        // some tests later set it to other addresses.
        Utility.AzkarSoundsURL = server.url() + "azkarsounds/";
        // MediaInfo(1000, 0) gives each data source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Wi-Fi starts connected, so the download path is open unless a test takes the network
        // down.
        network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
    }

    /** InternertChecker asks for the type's name, which the host's NetworkInfo lacks. */
    private static void network(int type, String name, boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up);
        ReflectionHelpers.setField(info, "mTypeName", name);
        Context app = RuntimeEnvironment.getApplication();
        // Network info is set per type, so Wi-Fi and mobile can each be taken down on their own.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s, sleeping 20 ms and draining the main looper each round so that
        // results posted by download threads are delivered. The final assert fails if the time ran
        // out.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void play(Activity reader) {
        Screens.tap(reader.findViewById(R.id.lnr_play));
        Screens.idle();
    }

    private static void playFor(long millis) {
        // Advances the paused main looper's clock, so with a 1000 ms duration playFor(1000) lets
        // one playback reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File sound(String name) {
        return new File(Utility.InternalDBPath + name);
    }

    private static void copySounds() throws Exception {
        for (String name : new String[] {"z1.wav", "z2.wav", "z3.wav"}) {
            // Files.copy throws if the target already exists, so this is called at most once per
            // test.
            Files.copy(new File("stubs/files/azkarsounds/" + name).toPath(), sound(name).toPath());
        }
    }

    private ShadowMediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void missingSoundIsDownloadedWithProgressThenPlayed() throws Exception {
        ZakrView reader = Reader.morning("En");
        play(reader);
        Dialog popup = ShadowDialog.getLatestDialog();
        // With no stored file and the network up, play offers the download popup first.
        assertTrue(popup instanceof DownloadAzkarPopup);
        Screens.tap(popup.findViewById(R.id.download_btn));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog closes once the download ends, and the download runs on a background
        // thread.
        waitUntil(() -> !progress.isShowing());

        assertEquals(100, progress.getProgress());
        assertEquals(16044, sound("z1.wav").length());
        // The newest player is fed the downloaded file's path and is already started, with the
        // strip shown.
        assertEquals(DataSource.toDataSource(sound("z1.wav").getPath()), lastPlayer().getDataSource());
        assertEquals(State.STARTED, lastPlayer().getState());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.playerview).getVisibility());
    }

    @Test
    public void downloadAllFetchesEverySoundThenPlays() throws Exception {
        ZakrView reader = Reader.morning("En");
        play(reader);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The all-azkar radio button makes one download fetch every zekr of this reader, here z1
        // to z3.
        Screens.tap(popup.findViewById(R.id.rd_btn_all_azkar));
        Screens.tap(popup.findViewById(R.id.download_btn));
        waitUntil(() -> !players.isEmpty());

        assertTrue(sound("z1.wav").exists() && sound("z2.wav").exists() && sound("z3.wav").exists());
        assertEquals(DataSource.toDataSource(sound("z1.wav").getPath()), lastPlayer().getDataSource());
    }

    @Test
    public void cancelledDownloadAllStopsEveryDownload() throws Exception {
        ZakrView reader = Reader.morning("En");
        // AsyncTask work is queued on this executor and runs only at runAll, so the cancel below
        // comes before any download has run.
        PausedExecutorService downloads = new PausedExecutorService(); // downloads wait until run
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        play(reader);
        Dialog popup = ShadowDialog.getLatestDialog();
        Screens.tap(popup.findViewById(R.id.rd_btn_all_azkar));
        Screens.tap(popup.findViewById(R.id.download_btn));
        Screens.tap(((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_NEGATIVE));
        Screens.idle();
        // Running the queued tasks after the cancel must still write no file.
        downloads.runAll();
        Screens.idle();
        assertFalse(sound("z1.wav").exists() || sound("z2.wav").exists() || sound("z3.wav").exists());
    }

    @Test
    public void cancelledOrFailedDownloadClosesThePlayerAndLeavesNoFile() throws Exception {
        ZakrView reader = Reader.morning("En");
        play(reader);
        // Cancelling the popup itself also hides the player strip.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_btn_cancel));
        Screens.idle();
        assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());

        // A loopback socket with a backlog of 1 that never accepts, so the download hangs until it
        // is cancelled.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Utility.AzkarSoundsURL = "http://127.0.0.1:" + silent.getLocalPort() + "/"; // never answers
            play(reader);
            Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_btn));
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            Screens.tap(progress.getButton(ProgressDialog.BUTTON_NEGATIVE));
            Screens.idle();
            assertFalse(progress.isShowing());
            assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());
        }
        // Waits 500 ms and drains the looper, so any late download callback would have had time to
        // create a player.
        Thread.sleep(500);
        Screens.idle();
        assertTrue(players.isEmpty());

        // A folder the server does not hold, so the download fails; no partial file, player or
        // strip may remain.
        Utility.AzkarSoundsURL = server.url() + "missing/";
        play(reader);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.download_btn));
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !failed.isShowing());
        assertFalse(sound("z1.wav").exists());
        assertTrue(players.isEmpty());
        assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());
    }

    @Test
    public void storedSoundPlaysAtOnceAndRepeatsItsCount() throws Exception {
        ZakrView reader = Reader.morning("En");
        copySounds();
        play(reader);
        // No dialog at all: a stored file skips the download popup.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowMediaPlayer player = lastPlayer();
        assertEquals(State.STARTED, player.getState());

        // The first morning zekr counts three times, so three 1000 ms plays run: the player is
        // still started after 2000 ms and ended after 3000 ms.
        playFor(1000);
        playFor(1000);
        assertEquals(State.STARTED, player.getState());
        playFor(1000);
        assertEquals(State.END, player.getState());
        // All three plays ran on one player.
        assertEquals(1, players.size());
        assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());
    }

    @Test
    public void playingAgainStopsTheSoundStillPlaying() throws Exception {
        ZakrView reader = Reader.morning("En");
        copySounds();
        play(reader);
        SoundPlayerView strip = reader.findViewById(R.id.playerview);
        // Pause, a seek while paused and a resume all happen on the first player before a page tap
        // hides the strip.
        Screens.tap(reader.findViewById(R.id.player_btn_play)); // pause
        strip.onStopTrackingTouch(strip.getBar()); // seek while paused
        Screens.tap(reader.findViewById(R.id.player_btn_play)); // resume
        Reader.page(reader).performCounterClick(); // a tap on the page hides the strip
        Screens.idle();
        play(reader);
        // The next play releases the first player, leaving it at END, and starts a new one.
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.STARTED, lastPlayer().getState());
    }

    @Test
    public void playAllMovesOnAndStopsWhenThePlayerCloses() throws Exception {
        // CounterTransfer 0 is set before the reader opens; play-all must still move pages on its
        // own.
        Screens.settings().changeSetting(ApplicationSetting.CounterTransfer, "0");
        ZakrView reader = Reader.morning("En");
        copySounds();
        play(reader);
        // The repeat button and then repeat_netak set the player to play all azkar in turn.
        Screens.tap(reader.findViewById(R.id.player_btn_repeat));
        Screens.tap(reader.findViewById(R.id.player_btn_repeat_netak));
        // After one 1000 ms play the run moves to page 1 and creates a player for z2.
        playFor(1000);
        ViewPager pager = reader.findViewById(R.id.zakrview_pager);
        waitUntil(() -> players.size() == 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(DataSource.toDataSource(sound("z2.wav").getPath()), lastPlayer().getDataSource());

        // The user closes the player, then counts this zekr (100) to the end: with auto-advance
        // off, the page stays.
        play(reader);
        FragmntAdapter adapter = (FragmntAdapter) pager.getAdapter();
        // instantiateItem returns the fragment the adapter already holds for page 1, which gives
        // access to its counter button.
        View page = ((android.support.v4.app.Fragment) adapter.instantiateItem(pager, 1)).getView();
        for (int i = 0; i < 100; i++) {
            Screens.tap(page.findViewById(R.id.zakrview_btn_counter));
        }
        // 700 ms covers the 500 ms delayed page move, so a move would have happened by now.
        Thread.sleep(700);
        Screens.idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playAllEndsOnALastZekrWithoutSoundAndStaysOnIt() throws Exception {
        playAllToTheLastZekr(Reader.morning("En"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void onATabletPlayAllEndsOnALastZekrWithoutSoundAndStaysOnIt() throws Exception {
        // In this tablet configuration the day-and-night screen holds the reader pager itself, so
        // no separate reader is opened.
        playAllToTheLastZekr(Screens.fromMain("En", R.id.home_day_night_textview));
    }

    @Test
    public void playAllEndsAfterALastZekrWithSound() throws Exception {
        Activity search = Screens.fromMain("En", R.id.mainfragment_btn_search);
        ((EditText) search.findViewById(R.id.et_shText)).setText("reached"); // a morning and an evening zekr
        Screens.tap(search.findViewById(R.id.btn_search));
        Screens.tapRow((ListView) search.findViewById(R.id.listView1), 0);
        ZakrView reader = Screens.next();
        playAllThroughTwoWithSound(reader); // the morning and then the evening zekr
        Thread.sleep(700);
        Screens.idle();
        // Two players and a hidden strip mean the evening zekr was not played a second time.
        assertEquals(2, players.size());
        assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());
    }

    /** Plays all from the first of two azkar with sound until the second, the last one, ends: the run stops instead of playing it again. */
    private void playAllThroughTwoWithSound(Activity reader) throws Exception {
        copySounds();
        play(reader);
        Screens.tap(reader.findViewById(R.id.player_btn_repeat));
        Screens.tap(reader.findViewById(R.id.player_btn_repeat_netak));
        playFor(1000);
        // The second player appears once the run moves to the next zekr; the next 1000 ms ends
        // that last sound.
        waitUntil(() -> players.size() == 2);
        playFor(1000);
    }

    private void playAllToTheLastZekr(Activity reader) throws Exception {
        copySounds();
        ViewPager pager = reader.findViewById(R.id.zakrview_pager);
        // Starting on page 1 plays z2. The run then reaches page 2, whose zekr has no sound, and
        // closes the strip.
        pager.setCurrentItem(1);
        play(reader);
        Screens.tap(reader.findViewById(R.id.player_btn_repeat));
        Screens.tap(reader.findViewById(R.id.player_btn_repeat_netak));
        playFor(1000);
        waitUntil(() -> pager.getCurrentItem() == 2 && reader.findViewById(R.id.playerview).getVisibility() == View.GONE);

        play(reader); // the shown zekr, the last one, has no sound
        assertEquals(reader.getString(R.string.no_sound_file), ShadowToast.getTextOfLatestToast());
        // Only the z2 player exists, so reaching a zekr without sound created no player.
        assertEquals(1, players.size());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
    public void onATabletPlayAllStopsAfterALastZekrWithSound() throws Exception {
        Screens.settings().changeSetting("HesnLang", "En");
        Screens.tapRow(Screens.fromMain("En", R.id.home_hesn_textview).findViewById(R.id.hisnmuslim_lst_zakr), 0);
        Activity reader = Screens.start(Screens.waitForNext()); // on waking up: two azkar, both with sound
        playAllThroughTwoWithSound(reader);
        waitUntil(() -> reader.findViewById(R.id.playerview).getVisibility() == View.GONE);
        assertEquals(2, players.size());
    }

    @Test
    public void zekrWithoutSoundOrWithoutNetworkIsToldSo() throws Exception {
        ZakrView reader = Reader.morning("En");
        ((ViewPager) reader.findViewById(R.id.zakrview_pager)).setCurrentItem(2);
        // Page 2 of the English morning reader has no sound file, so play only shows a toast.
        play(reader);
        assertEquals(reader.getString(R.string.no_sound_file), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reader.findViewById(R.id.playerview).getVisibility());

        // Both network types go down, so a zekr whose file is not stored gets the connection toast
        // and no download popup.
        network(ConnectivityManager.TYPE_WIFI, "WIFI", false);
        network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
        ((ViewPager) reader.findViewById(R.id.zakrview_pager)).setCurrentItem(0);
        play(reader);
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void seekWhilePausedStaysPaused() {
        // SoundPlayer is used directly, without a reader, to check its own state handling.
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        player.playOrStreamAudio("z1.wav");
        Screens.idle();
        player.pauseAudio();
        // A seek while paused must not restart playback.
        player.seekToPosition(500);
        Screens.idle();
        assertEquals(State.PAUSED, lastPlayer().getState());
    }

    @Test
    public void pausedAndResumedSoundMovesTheBarOn() throws Exception {
        ZakrView reader = Reader.morning("En");
        copySounds();
        play(reader);
        playFor(300);
        Screens.tap(reader.findViewById(R.id.player_btn_play)); // pause
        Screens.tap(reader.findViewById(R.id.player_btn_play)); // resume
        playFor(400);
        // 300 ms before the pause and 400 ms after resuming make 700 ms played, so a bar at 600 or
        // more shows the time after resuming was counted.
        assertTrue(((SeekBar) reader.findViewById(R.id.player_seekBar)).getProgress() >= 600);
    }

    @Test
    public void aSourceThatFailsLeavesNoPlayerSoTheNextPlayStarts() {
        // Preparing gone.wav throws, so the first player fails. It must end released at END, and
        // the next play must start a fresh player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("gone.wav"), new IOException());
        SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
        player.playOrStreamAudio("gone.wav");
        player.playOrStreamAudio("z1.wav");
        Screens.idle();
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.STARTED, lastPlayer().getState());
    }
}
