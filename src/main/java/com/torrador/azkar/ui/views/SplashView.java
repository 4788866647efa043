/*
 * Shows a full-screen splash, prepares stored settings, then opens MainActivity after a short
 * delay. onCreate merges user data when the merge flag is absent and then calls intialize.
 * intialize either asks for a language through LangaugePopup or, once a language is stored, writes
 * first-run defaults and alarms and starts SplashTask. SplashTask waits 2.5 seconds and finishes
 * the splash, and it launches MainActivity only if onKeyDown has not set isBackPressed in the
 * meantime.
 */
package com.torrador.azkar.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.torrador.azkar.Listener.ILangaugeListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;
import com.torrador.azkar.data.MergeUserData;
import com.torrador.azkar.ui.dialogs.LangaugePopup;

public class SplashView extends Activity {
	/**
	 * Set by the back or menu key and read by SplashTask, so the main screen is not opened after
	 * the user has left.
	 */
	boolean isBackPressed;


	ApplicationSetting setting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);

		setting = ApplicationSetting.getInstance(getApplicationContext(),
				getApplicationContext().getString(R.string.app_name));

		// A missing user_data_merged_v2 entry is the only trigger for the merge, so the merge runs
		// on every launch until some code stores that key.
		if (setting.getSetting("user_data_merged_v2") == null) {
			MergeUserData.mergeData(this);
		}
		intialize();
	}

	void intialize() {
		if (setting.getSetting("change_manaul") == null) {
			setting.changeSetting("change_manaul", "0");
		}
		if (setting.getSetting("Language") == null) {
			LangaugePopup langaugePopup = new LangaugePopup(SplashView.this,
					true);
			langaugePopup.setDismissListener(new ILangaugeListener() {

				@SuppressLint("NewApi")
				@Override
				public void onDismiss() {
					// recreate re-runs onCreate, so intialize reads Language again; older
					// platforms call intialize directly instead.
					if (Build.VERSION.SDK_INT
							>= Build.VERSION_CODES.HONEYCOMB) {
						SplashView.this.recreate();
					} else {
						SplashView.this.intialize();
					}
				}

				@Override
				public void onCancelled() {
					// Clearing Language and finishing means the next launch shows the language
					// popup again.
					setting.changeSetting("Language", null);
					finish();
				}
			});
			langaugePopup.show();
		} else {
			// An unset PlaySoundOnNextZakr marks a first run: sound and vibration default to "0",
			// CounterTransfer to "1", and the default alarms are added once.
			if (setting.getSetting(ApplicationSetting.PlaySoundOnNextZakr) == null) {
				setting.changeSetting(ApplicationSetting.PlaySoundOnNextZakr,
						"0");
				setting.changeSetting(ApplicationSetting.CounterTransfer, "1");
				setting.changeSetting(ApplicationSetting.VibrateOnNextZakr,
						"0");
				addDefaultAlarms();
			}
			new SplashTask().execute();
		}

	}

	private void addDefaultAlarms() {
		int[] categories = new int[] { 137, 141 };
		for (int i = 0; i < categories.length; i++) {
			Alarm alarm = new Alarm();
			alarm = alarm.getAlarm(this, categories[i]);
			// Uses the Alarm returned by getAlarm for the category; the first gets an alarm at
			// hour 6, minute 0, the second at hour 17, minute 0.
			if (categories[i] == 137)// Azkar Morning
				alarm.addAlarmForCategory(this, categories[i], 6, 0, true, true);
			else if (categories[i] == 141)// Azkar Night
				alarm.addAlarmForCategory(this, categories[i], 17, 0, true,
						true);
		}
	}

	class SplashTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			finish();
			if (!isBackPressed) {
				startActivity(new Intent(SplashView.this, MainActivity.class));
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isBackPressed = true;
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			isBackPressed = true;
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
