package com.torrador.azkar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.views.SplashView;
import com.torrador.stubs.FileServer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as its launcher icon would, on a first run: the language popup, English chosen, then
 * after the splash wait the main screen. Prints each screen's visible texts and saves it as PNG.
 * Not matched by surefire's default includes, so `mvn test` skips it; run it with
 *   mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Rule public final AppReset reset = new AppReset();

    @Test
    public void run() throws Exception {
        // Host setup: the sound and products server stand-in, and media info for any sound played.
        FileServer server = new FileServer(new File("stubs/files"));
        Utility.AzkarSoundsURL = server.url() + "azkarsounds/";
        Utility.ProductsURL = server.url() + "apps/";
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.torrador.azkar", SplashView.class.getName());
        Activity splash = Screens.start(launch);
        Screenshots.show("splash", splash.getWindow().getDecorView(), "app-1-splash");
        Dialog popup = ShadowDialog.getLatestDialog();
        Screenshots.show("language popup", popup.getWindow().getDecorView(), "app-2-language");

        Screens.tap(popup.findViewById(R.id.rd_btn_en));
        Screens.tap(popup.findViewById(R.id.language_btn_ok));
        Activity main = Screens.start(Screens.waitForNext());
        View root = main.getWindow().getDecorView();
        Screenshots.settle(root, 3000);
        Screenshots.show(main.getClass().getSimpleName(), root, "app-3-main");
        server.stop();
    }
}
