/*
 * Edits three on/off options stored in ApplicationSetting as "1" or "0" under the keys
 * PlaySoundOnNextZakr, CounterTransfer and VibrateOnNextZakr. initalize binds the toggles, sets
 * fonts, loads each stored value into its toggle and only then attaches this dialog as listener.
 * From then on onCheckedChanged writes each change to storage immediately, with no save or cancel
 * step.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;

public class CounterSetting extends Dialog implements CompoundButton.OnCheckedChangeListener{

	ToggleButton tgVibrateOnTransfer;
	ToggleButton tgTransferAutomatic;
	ToggleButton tgPlaySoundOnTransfer;
	ApplicationSetting settings;
	Context coContext;
	public CounterSetting(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.counter_dialog);
		coContext=context;
		
		//Initialize app setting
				settings = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
		// The settings instance must exist before initalize, which reads from it.
		initalize();
	}

	private void initalize() {
		tgTransferAutomatic=(ToggleButton)findViewById(R.id.counterdialog_sh_transferauto);
		tgVibrateOnTransfer=(ToggleButton)findViewById(R.id.counterdialog_sh_vibratezakr);
		tgPlaySoundOnTransfer=(ToggleButton)findViewById(R.id.counterdialog_sh_playsound);
		tgTransferAutomatic.setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		tgVibrateOnTransfer.setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		tgPlaySoundOnTransfer.setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.counterdialog_txt_title)).setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.counterdialog_txt_transferauto)).setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.counterdialog_txt_vibratezakr)).setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.counterdialog_txt_playsound)).setTypeface(AppFont.getFont(coContext, AppFont.RegularFont));
		
		String playSound=settings.getSetting(ApplicationSetting.PlaySoundOnNextZakr);
		String transferAuto=settings.getSetting(ApplicationSetting.CounterTransfer);
		String vibrateOnTransfer=settings.getSetting(ApplicationSetting.VibrateOnNextZakr);
		
		// A value of "1" in any case checks the toggle, any other non-null value unchecks it, and
		// a null (never stored) value leaves the toggle at its layout default.
		if(playSound!=null){
			if(playSound.equalsIgnoreCase("1")){
				tgPlaySoundOnTransfer.setChecked(true);
			}else{
				tgPlaySoundOnTransfer.setChecked(false);
			}
		}
		if(transferAuto!=null){
			if(transferAuto.equalsIgnoreCase("1")){
				tgTransferAutomatic.setChecked(true);
			}else{
				tgTransferAutomatic.setChecked(false);
			}
		}
		if(vibrateOnTransfer!=null){
			if(vibrateOnTransfer.equalsIgnoreCase("1")){
				tgVibrateOnTransfer.setChecked(true);
			}else{
				tgVibrateOnTransfer.setChecked(false);
			}
		}
		// Attached after the loaded states are set, so those setChecked calls do not fire the
		// listener and write the same values back.
		tgPlaySoundOnTransfer.setOnCheckedChangeListener(this);
		tgTransferAutomatic.setOnCheckedChangeListener(this);
		tgVibrateOnTransfer.setOnCheckedChangeListener(this);
		
	}

	/**
	 * Matches the source by identity against the three fields; a checked state stores "1" and an
	 * unchecked one "0", overwriting the previous value under that toggle's key.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if(view==tgPlaySoundOnTransfer){
			if(isChecked){
				settings.changeSetting(ApplicationSetting.PlaySoundOnNextZakr,"1");
			}else{
				settings.changeSetting(ApplicationSetting.PlaySoundOnNextZakr,"0");
			}
		}else if(view==tgTransferAutomatic){
			if(isChecked){
				settings.changeSetting(ApplicationSetting.CounterTransfer,"1");
			}else{
				settings.changeSetting(ApplicationSetting.CounterTransfer,"0");
			}
		}
		else if(view==tgVibrateOnTransfer){
			if(isChecked){
				settings.changeSetting(ApplicationSetting.VibrateOnNextZakr,"1");
			}else{
				settings.changeSetting(ApplicationSetting.VibrateOnNextZakr,"0");
			}
		}
		
	}

}
