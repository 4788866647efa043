/*
 * Counts taps on a circular progress bar from 0 up to 7, and shows the count in textView1. Each
 * counting tap plays the default notification sound and vibrates. A tap at the maximum resets the
 * bar and the label to 0 without sound or vibration.
 */
package com.torrador.azkar.ui.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.ui.customcomponents.CustomTitle;

@SuppressLint("NewApi")
@TargetApi(11)
public class ZekrdetailActivity extends Activity {

    CustomTitle mCustomTitle;
    ProgressBar progressBar;
    /**
     * Holds the last value returned by playCounter; the progress bar holds the real count.
     */
    int count = 0;
    ScrollView scrollView;
    int totalHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zekrdetail);
        mCustomTitle = (CustomTitle) findViewById(R.id.customtitle);
        progressBar = (ProgressBar) findViewById(R.id.circularProgressbar);
        // Seven steps per round: taps starting from 0 reach 7, and the eighth tap resets to 0.
        progressBar.setMax(7);
        progressBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Progress 7 resets to 0 here; any lower value goes through playCounter.
                if (progressBar.getProgress() == progressBar.getMax()) {
                    progressBar.setProgress(0);
                    ((TextView) findViewById(R.id.textView1)).setText(""
                            + progressBar.getProgress());
                } else {
                    count = playCounter(progressBar.getProgress(), true, true);
                    progressBar.setProgress(count);
                    ((TextView) findViewById(R.id.textView1)).setText("" + count);
                }
            }
        });


    }

    /**
     * Returns count + 1, so a value of 3 gives 4. The field count is changed only by the caller's
     * assignment.
     */
    public int playCounter(int count, boolean playSound, boolean vibrate) {
        count++;
        if (playSound) {
            // Uses the system default notification sound, fetched again on every call.
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(
                    getApplicationContext(), notification);
            r.play();
        }
        if (vibrate) {
            Vibrator v = (Vibrator) getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);

            // Vibrates for 500 milliseconds, which needs the VIBRATE permission.
            v.vibrate(500);

        }

        return count;
    }

}
