/*
 * Displays a web page in a WebView under a custom title bar, taking the page address and title
 * from the launching intent's url and title extras. NightOwl hooks wrap creation and resume so its
 * theme is applied to this screen. Of the title bar's actions only back does anything, and it
 * closes the screen.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.asha.nightowllib.NightOwl;

public class WebActivity extends Activity {
    WebView wvDisplay;
    CustomTitle mCustomTitle;
    String mURL, title;

    private ApplicationSetting settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NightOwl needs this order: owlBeforeCreate before super.onCreate, and owlAfterCreate
        // after setContentView.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        this.settings = ApplicationSetting.getInstance(WebActivity.this, getString(R.string.app_name));
        this.setContentView(R.layout.webview_activity);
        NightOwl.owlAfterCreate(this);


        mCustomTitle=(CustomTitle) findViewById(R.id.sharedview_com_title);
        mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {

            @Override
            public void onSearchPressed() {
            }

            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onAlarmPressed() {

            }

            @Override
            public void onADDPressed() {
            }
        });

        wvDisplay=(WebView) this.findViewById(R.id.wvDisplay);
        initWevView();
        // The launching intent must carry extras with a url; the title is put on the bar before
        // the page starts loading.
        mURL=getIntent().getExtras().getString("url");
        title=getIntent().getExtras().getString("title");
        mCustomTitle.intializeComponent(title,true,false);
        wvDisplay.loadUrl(mURL);
    }
    private void initWevView() {
        wvDisplay.getSettings().setJavaScriptEnabled(true);
        wvDisplay.getSettings().setPluginState(WebSettings.PluginState.ON);
        wvDisplay.getSettings().setSupportZoom(true);
        wvDisplay.getSettings().setBuiltInZoomControls(true);
        // Replaced by setInitialScale(50) at the end of this method, since the last call wins.
        wvDisplay.setInitialScale(1);
        wvDisplay.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wvDisplay.setScrollbarFadingEnabled(false);

        // A wide viewport together with overview mode lets pages laid out for wider screens fit
        // the screen width.
        wvDisplay.getSettings().setUseWideViewPort(true);

        wvDisplay.getSettings().setSupportMultipleWindows(true);
        wvDisplay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvDisplay.getSettings().setLoadsImagesAutomatically(true);

        wvDisplay.getSettings().setDomStorageEnabled(true);
        wvDisplay.getSettings().setLoadWithOverviewMode(true);
        // Pages open at 50 percent zoom, and the built-in zoom controls let the user change it.
        wvDisplay.setInitialScale(50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
    }

}
