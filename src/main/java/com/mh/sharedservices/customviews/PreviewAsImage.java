/*
 * Renders share text as HTML in a WebView above an app-name line, the app icon and a picture from
 * the app's assets, then draws that layout into a PNG file and passes the file path to
 * ShareUtility.shareImage. Call initalize once after construction: it looks up the child views,
 * installs the WebViewClient and calls drawData, which loads the page. When the page finishes and
 * willBeVisible is true, captureScreenAndShare runs after a delay. The views, the context and the
 * asset stream are kept in fields that these methods share.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.business.ShareUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public  class PreviewAsImage extends LinearLayout {

    LinearLayout lnrParent;
    WebView wb;
    Context pContext;
    /**
     * Asset stream for the current picture; updateImageSrc opens it and closes it within one call.
     */
    InputStream ims;

    public PreviewAsImage(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root puts the layout's children inside it, so findViewById
        // on this view finds them.
        inflater.inflate(R.layout.share_img_view, this);
    }

    /**
     * willBeVisible selects capture-and-share mode: the data layout is made invisible, and the
     * page-finished callback triggers the capture; coreTxt is wrapped between the HTML header and
     * footer from ShareUtility.
     */
    public void initalize(Context context, final String coreTxt, String appname, String imgPath, String title, final boolean willBeVisible) {
        pContext = context;
        lnrParent = (LinearLayout) findViewById(R.id.shareimgview_lnr_data);
        wb = (WebView) findViewById(R.id.shareimgview_wb_core);
        if(willBeVisible)
            lnrParent.setVisibility(View.INVISIBLE);

        // Drops any old drawing cache and turns caching on for both views before any content is
        // loaded.
        enhanceCache(lnrParent);
        wb.getSettings().setSupportZoom(true);
        wb.setScrollbarFadingEnabled(true);
        enhanceCache(wb);
        wb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each requested URL itself instead of
                // handing it to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               if(willBeVisible)
               {
                   // Captures 450 ms after the page finishes, without holding the UI thread, so
                   // the WebView can paint the loaded text before the capture.
                   postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           captureScreenAndShare(appname, true);
                           invalidate();
                       }
                   }, 450);
               }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error a toast is shown and the page is loaded again with the phone
                // header and coreTxt, whatever the device type.
                Toast.makeText(pContext, "Error", Toast.LENGTH_LONG).show();
                view.loadDataWithBaseURL("file:///android_asset/",
                        ShareUtility.HTML_Header  + coreTxt + ShareUtility.HTML_FOOTER, "text/html", "UTF-8",
                        null);
            }
        });

        drawData(context, coreTxt, appname, imgPath, title, willBeVisible);
    }

    private void enhanceCache(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
    }

    /**
     * ShareUtility.AppIcon is read here, so it must already be set;
     * ShareServiceView.initalizeViews sets it.
     */
    public void drawData(Context context, final String coreTxt, String appname, String imgPath, String title, boolean willBeVisible) {
        // The isTablet resource chooses the tablet HTML header; the footer is the same in both
        // cases.
        if(!getResources().getBoolean(R.bool.isTablet))
            wb.loadDataWithBaseURL("file:///android_asset/",
                    ShareUtility.HTML_Header + coreTxt + ShareUtility.HTML_FOOTER, "text/html", "UTF-8",
                    null);
        else
            wb.loadDataWithBaseURL("file:///android_asset/",
                    ShareUtility.HTML_Header_Tablet + coreTxt + ShareUtility.HTML_FOOTER, "text/html", "UTF-8",
                    null);

        ((TextView) findViewById(R.id.shareimgview_txt_appname)).setTypeface(AppFont.getFont(pContext, AppFont.RegularFont));
        ((TextView) findViewById(R.id.shareimgview_txt_appname)).setText(pContext.getString(R.string.share_by) + " " + appname);
        ((ImageView) findViewById(R.id.shareimgview_img_appicon)).setImageBitmap(ShareUtility.AppIcon);
        // Passing false here means the picture is only set, so the capture path inside
        // updateImageSrc is not taken from drawData.
        updateImageSrc(imgPath, context, false, appname);
    }

    public void captureScreenAndShare(String appname, boolean willFinish) {
        // Caching is switched off, and UNSPECIFIED specs let the layout measure to its full wanted
        // size rather than the screen's.
        lnrParent.setDrawingCacheEnabled(false);
        int widthSpec, heightSpec;
        widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        lnrParent.measure(widthSpec, heightSpec);
        // The layout bounds are twice the measured size, but the bitmap uses the measured size, so
        // only that top-left area is kept; for example, a 300x800 measure lays out at 600x1600 and
        // captures 300x800.
        lnrParent.layout(0, 0, lnrParent.getMeasuredWidth()*2, lnrParent.getMeasuredHeight()*2);
        lnrParent.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(lnrParent.getMeasuredWidth(), lnrParent.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        lnrParent.draw(c);
        // This runs after draw, so the saved bitmap does not carry this background; it only
        // changes the view on screen.
        lnrParent.setBackgroundColor(Color.parseColor("#3a3a3a"));
        String photoPath = getImageUri(pContext, b);
        // getImageUri gives null when the file cannot be written; there is nothing to share then.
        if (photoPath == null) {
            Toast.makeText(pContext, "Error", Toast.LENGTH_LONG).show();
            return;
        }
        ShareUtility.shareImage(pContext, photoPath, appname);
    }

    public String getImageUri(Context pContext, Bitmap inImage) {
        String photoPath = null;
        try {

            File exportDir = new File(Environment.getExternalStorageDirectory(), pContext.getPackageName());
            // Plain files already in the folder are deleted first, so earlier captures do not pile
            // up, while subfolders are kept; listFiles gives null when the folder does not exist
            // yet.
            File[] tmpFiles = exportDir.listFiles();
            if (tmpFiles != null) {
                for (int i = 0; i < tmpFiles.length; i++) {
                    if (!tmpFiles[i].isDirectory())
                        tmpFiles[i].delete();
                }
            }
            // mkdirs runs after the cleanup, so on the first call the folder is created here.
            exportDir.mkdirs();
            Calendar calendar = Calendar.getInstance();
            File file = new File(exportDir, "img_" + calendar.getTimeInMillis() + ".png");
            file.delete();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 80 has no effect on the output.
                inImage.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws; that
                // IOException then reaches the outer catch, and null is returned.
                out.close();
            }
            photoPath = "file://" + file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return photoPath;

    }

    /**
     * Loads the asset images/IMG-<path>.jpg, so a path of 7 reads images/IMG-7.jpg, and sets it as
     * the picture view's background. If the asset cannot be opened, the trace is printed and the
     * view keeps its old picture.
     */
    public void updateImageSrc(String path, Context context, boolean willBeVisible, String appname) {
        try {
            ims = context.getResources().getAssets().open("images/IMG-"+path+".jpg");
            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            ((ImageView) findViewById(R.id.shareimgview_img_view)).setBackgroundDrawable(d);
            if(willBeVisible) {
                try {
                    // Waits 400 ms on the calling thread before capturing, and skips the capture
                    // if the wait is interrupted.
                    Thread.sleep(400);
                    captureScreenAndShare(appname, true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
