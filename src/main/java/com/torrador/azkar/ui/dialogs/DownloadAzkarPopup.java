/*
 * Asks whether to download the current zekr or all azkar and reports the answer to an
 * IDownloadListener. The dialog is not cancelable, so back and outside touches do not close it; it
 * closes only through Download or Cancel, each of which calls the listener, if one is set, and
 * then dismisses.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torrador.azkar.Listener.IDownloadListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;

public class DownloadAzkarPopup extends Dialog{
	RadioGroup radioGroup;
	RadioButton rdCurrentZekr;
	RadioButton rdAllAzkar;
	/**
	 * 0 for the current zekr, 1 for all azkar. It starts at 0 and changes only when the radio
	 * group reports a check change, so pressing Download without changing the selection reports 0.
	 */
	int checkID;
	Button btnDownload;
	Button btnCancel;
	IDownloadListener downloadListener;
	String  mLanguageCode = "";
	ApplicationSetting setting;
	Context myContext;

	public DownloadAzkarPopup(Context context) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.download_azkar_popup);
	    setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
	    myContext = context; 
	    this.setCancelable(false);
	    initalize(context);
	}
	
	private void initalize(Context context){
		radioGroup = (RadioGroup)this.findViewById(R.id.radiogroup1);
		rdCurrentZekr = (RadioButton) this.findViewById(R.id.rd_btn_current_zekr);
		rdAllAzkar = (RadioButton) this.findViewById(R.id.rd_btn_all_azkar);
		btnDownload = (Button) this.findViewById(R.id.download_btn);
		btnCancel = (Button) this.findViewById(R.id.download_btn_cancel);
		btnDownload.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		btnCancel.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		rdCurrentZekr.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		rdAllAzkar.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		TextView t = (TextView)this.findViewById(R.id.download_title);
		t.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
		// Defaults the language code to "ar" when none is stored.
		if(setting.getSetting("Language") == null){
			mLanguageCode = "ar";
		}else{
			mLanguageCode = setting.getSetting("Language");
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rd_btn_current_zekr) {	
					checkID = 0;
		         }
		         else if (checkedId == R.id.rd_btn_all_azkar) {
		        	 checkID = 1;
		         }
			}
		});
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(downloadListener != null){
					// Passes 0 or 1 from checkID before the dialog is dismissed.
					downloadListener.onDownload(checkID);					
				}
				dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(downloadListener != null){
					downloadListener.onCancel();		
				}
				dismiss();
			}
		});
	}
	
	/**
	 * Without a listener, both buttons only dismiss.
	 */
	public void setDownloadPopUpListener(IDownloadListener myDownloadListener){
		downloadListener = myDownloadListener;
	}
}
