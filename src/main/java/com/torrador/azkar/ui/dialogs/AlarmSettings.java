/*
 * Shows and edits reminder settings, either the general zakr reminder (category_id 0), kept as
 * "1"/"0" strings in ApplicationSetting, or one category's Alarm record. The constructor applies
 * the language, inflates the layout, then calls initializeView and initalize, which fill the
 * toggles from stored values before attaching listeners. After that, each toggle change goes
 * through onCheckedChanged straight to storage, and the time button opens a TimeDialog whose
 * callback updates the Alarm's hour and minute. getTime lets a caller read the chosen time back as
 * "HH:MM" text.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrador.azkar.Listener.ITimeListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Alarm;

public class AlarmSettings extends Dialog implements  CompoundButton.OnCheckedChangeListener ,View.OnClickListener{

	ToggleButton tgAlarmActivition;
	ToggleButton tgRememberWithSound;
	ToggleButton tgRememberWithVibrate;
	Button btnRememberTime;
	Button btnAlarmTone;
	int category_id;
	Context alContext;
	ApplicationSetting settings;
	String mLanguageCode;
	/**
	 * catID selects what is edited: 0 means the general settings keys, and any other value is
	 * passed to Alarm as the category id.
	 */
	public AlarmSettings(Context context,int catID) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		alContext=context;
		
		//Initialize app setting
		settings = ApplicationSetting.getInstance(context,context.getString(R.string.app_name));
		
		// With no stored "Language" value the dialog falls back to "ar".
		if(settings.getSetting("Language")==null){
			mLanguageCode="ar";
		}else{
			mLanguageCode=settings.getSetting("Language");
		}
		// Called before setContentView, so the layout is inflated after the language change has
		// been applied.
		AppLangauge.changelangauge(context,mLanguageCode);
		
		setContentView(R.layout.alarm_settings);
		category_id=catID;
		initializeView();
		initalize();
	}

	private void initializeView() {
		tgAlarmActivition=(ToggleButton)findViewById(R.id.alarmdialog_sh_alarmactivition);
		tgRememberWithSound=(ToggleButton)findViewById(R.id.alarmdialog_sh_rememberwithsound);
		tgRememberWithVibrate=(ToggleButton)findViewById(R.id.alarmdialog_sh_rememberwithvibrate);
		btnRememberTime=(Button)findViewById(R.id.alarmdialog_sh_remembertime);
		btnAlarmTone=(Button)findViewById(R.id.alarmdialog_sh_remembertone);
		
		btnAlarmTone.setVisibility(View.GONE);
		tgAlarmActivition.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		tgRememberWithSound.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		tgRememberWithVibrate.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		btnRememberTime.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		btnAlarmTone.setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.alarmdialog_txt_alarmactivition)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.alarmdialog_txt_rememberwithsound)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.alarmdialog_txt_rememberwithvibrate)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.alarmdialog_txt_remembertime)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.alarmdialog_txt_remembertone)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
		findViewById(R.id.alarmdialog_txt_remembertone).setVisibility(View.GONE);
		((TextView)findViewById(R.id.alarmdialog_txt_title)).setTypeface(AppFont.getFont(alContext, AppFont.RegularFont));
	}

	private void initalize(){

		// In category 0, a stored "1" (any case) checks a toggle, any other non-null value
		// unchecks it, and null leaves the layout default.
		if(category_id==0){
			
			String zakrActive=settings.getSetting(ApplicationSetting.ZakrActivition);
		    String soundRemember=settings.getSetting(ApplicationSetting.ZakrSoundRemember);
		    String vibrateRemember=settings.getSetting(ApplicationSetting.ZakrVibrateRemember);
		   
		    if(zakrActive!=null){
		    	
		    	if(zakrActive.equalsIgnoreCase("1")){
					tgAlarmActivition.setChecked(true);
				}else{
					tgAlarmActivition.setChecked(false);
				}
		    	
		    }else{
		    	settings.changeSetting(ApplicationSetting.ZakrActivition,"1");
				settings.changeSetting(ApplicationSetting.ZakrSoundRemember,"1");
				settings.changeSetting(ApplicationSetting.ZakrVibrateRemember,"1");
				tgAlarmActivition.setChecked(true);
				tgRememberWithSound.setChecked(true);
				tgRememberWithVibrate.setChecked(true);
		    }
		    
		    if(soundRemember!=null){
		    	if(soundRemember.equalsIgnoreCase("1")){
					tgRememberWithSound.setChecked(true);
				}else{
					tgRememberWithSound.setChecked(false);
				}
		    }
		    
		    if(vibrateRemember!=null){
		    	if(vibrateRemember.equalsIgnoreCase("1")){
					tgRememberWithVibrate.setChecked(true);
				}else{
					tgRememberWithVibrate.setChecked(false);
				}
		    }
			
		}else{
			
			findViewById(R.id.alarmdialog_txt_remembertone).setVisibility(View.GONE);
			btnAlarmTone.setVisibility(View.GONE);
			Alarm alarm=new Alarm();
			// getAlarm's result replaces the new instance, and its fields drive the toggles below.
			alarm=alarm.getAlarm(alContext, category_id);
			
			// Activation is checked when the record has a nonzero id or when sound or vibrate is
			// 1; nothing here unchecks it, so otherwise it keeps the layout default.
			if(alarm.getId()!=0){
				tgAlarmActivition.setChecked(true);
			}
			
			if(alarm.getSound()==1){
				tgRememberWithSound.setChecked(true);
			}else{
				tgRememberWithSound.setChecked(false);
			}
			
			if(alarm.getVibrate()==1){
				tgRememberWithVibrate.setChecked(true);
			}else{
				tgRememberWithVibrate.setChecked(false);
			}
			if(alarm.getSound()==1 || alarm.getVibrate()==1){
				tgAlarmActivition.setChecked(true);
			}
			// Shows the stored time zero-padded, e.g. hour 7 and minute 5 give "07:05".
			btnRememberTime.setText(modifyHoursAndMinutesText(alarm.getHour())+ ":"+modifyHoursAndMinutesText(alarm.getMinute()));
		}
		
		
		// Listeners are attached only after the initial setChecked calls, because setChecked on a
		// toggle with a listener fires it and would write the loaded values straight back to
		// storage.
		tgAlarmActivition.setOnCheckedChangeListener(this);
		tgRememberWithSound.setOnCheckedChangeListener(this);
		tgRememberWithVibrate.setOnCheckedChangeListener(this);
		btnAlarmTone.setOnClickListener(this);
		btnRememberTime.setOnClickListener(this);
	}

	/**
	 * Converts a number to a string, prefixed with "0" when it is below 10.
	 * @param number as integer
	 */
	private String modifyHoursAndMinutesText(int number){
		String no;
		if(number <10){
			no="0"+number;
		}else{
			no=""+number;
		}
		
		return no;
	}
	
	/**
	 * Every change is written at once, with no save or cancel step. In category 0 each toggle
	 * stores "1" or "0" under its key; for a category the Alarm record is read and then created,
	 * updated or deleted.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		Alarm alarm;
		if(view==tgAlarmActivition){
			alarm=new Alarm();
			
			if(category_id==0){
				
				if(isChecked){
					settings.changeSetting(ApplicationSetting.ZakrActivition,"1");
				}else{
					settings.changeSetting(ApplicationSetting.ZakrActivition,"0");
				}
				
			}else{
				alarm= alarm.getAlarm(alContext, category_id);
				if(isChecked){
					
					// Turning activation on creates a record at 0:00 with both flags false only
					// when none exists (id below 1); turning it off deletes the category's record.
					if(alarm.getId()<1){
						alarm.addAlarmForCategory(alContext, category_id, 0, 0,false,false);
					}
					
				}else{
					alarm.deleteAlarm(alContext, category_id);
				}
			}
			
			

		}else if(view==tgRememberWithSound){
			alarm=new Alarm();
			if(category_id==0){
				
				if(isChecked){
					settings.changeSetting(ApplicationSetting.ZakrSoundRemember,"1");
				}else{
					settings.changeSetting(ApplicationSetting.ZakrSoundRemember,"0");
				}
				
			}else{
				alarm= alarm.getAlarm(alContext, category_id);
				// With no stored record, turning it on creates one instead of updating sound.
				if(alarm.getId()>=1){
					
					if(isChecked){
						alarm.setSound(1);
						alarm.updateAlarm(alContext, category_id);
					}else{
						alarm.setSound(0);
						alarm.updateAlarm(alContext, category_id);
					}
					
				}else if(isChecked){
					alarm.addAlarmForCategory(alContext, category_id, 0, 0, false, true);
				}
			}
			
			
			
			
		}else if(view==tgRememberWithVibrate){
			
			alarm=new Alarm();
			if(category_id==0){
				if(isChecked){
					settings.changeSetting(ApplicationSetting.ZakrVibrateRemember,"1");
				}else{
					settings.changeSetting(ApplicationSetting.ZakrVibrateRemember,"0");
				}
			}else{
				alarm= alarm.getAlarm(alContext, category_id);
				// Same pattern as sound: update an existing record, otherwise turning it on creates one.
				if(alarm.getId()>=1){
					
					if(isChecked){
						alarm.setVibrate(1);
						alarm.updateAlarm(alContext, category_id);
					}else{
						alarm.setVibrate(0);
						alarm.updateAlarm(alContext, category_id);
					}
					
				}else if(isChecked){
					alarm.addAlarmForCategory(alContext, category_id, 0, 0, true, false);
				}
			}
			
		}
		
		
	}

	@Override
	public void onClick(View v) {
		if(v==btnAlarmTone){
			
			TonesDialog tonesDialog=new TonesDialog(alContext);
			tonesDialog.show();
			
		}else if(v==btnRememberTime){
			
			// Even in category 0 this asks Alarm for category_id 0, and that record's hour and
			// minute seed the picker.
			Alarm alarm=new Alarm();
			alarm=alarm.getAlarm(alContext, category_id);
			
			TimeDialog timeDialog=new TimeDialog(alContext,alarm.getHour(),alarm.getMinute());
			timeDialog.setTimeListener(new ITimeListener() {
				
				@Override
				public void onTimeSet(int hour, int minute) {
					
					// Reads the alarm again when the time is chosen instead of reusing the one
					// fetched when the picker opened, writes only hour and minute, and refreshes
					// the button in the same HH:MM form.
					Alarm alarm=new Alarm();
					alarm=alarm.getAlarm(alContext, category_id);
					
					alarm.setHour(hour);
					alarm.setMinute(minute);
					alarm.updateAlarm(alContext, category_id);
					
					btnRememberTime.setText(modifyHoursAndMinutesText(alarm.getHour())+ ":"+modifyHoursAndMinutesText(alarm.getMinute()));
					
				}
			});
			
			timeDialog.show();
			
		}
		
	}
	
	/**
	 * Returns the button text, e.g. "06:30", only when activation is checked and the text is not
	 * "00:00"; otherwise it returns null, so a 0:00 time reads as no time. In category 0 the
	 * button text changes only through a time pick, so until then it is whatever the layout shows.
	 */
	public String getTime(){
		
		String timeTxt=null;
		if(tgAlarmActivition.isChecked()){
			if(btnRememberTime!=null && !btnRememberTime.getText().toString().equals("00:00")){
				timeTxt=btnRememberTime.getText().toString();
			}
		}
		return timeTxt;
	}

}
