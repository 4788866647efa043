/*
 * Lets the user pick Arabic, English or French and applies the choice as soon as a radio button is
 * checked. The app locale, the stored Language, selectedLangID and HesnLang settings, and the
 * static Utility suffix and language code all change together. OK and back both close the dialog
 * and notify the listener, and back does not undo settings already written. On first use the
 * listener is always told on OK; later it is told only if the checked language differs from the
 * one the dialog opened with.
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

import com.torrador.azkar.Listener.ILangaugeListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.HisnLang;
import com.torrador.azkar.data.Utility;

import java.util.ArrayList;

public class LangaugePopup extends Dialog {
	RadioGroup radioGroup;
	RadioButton rdArabic;
	RadioButton rdEnglish;
	RadioButton rdFrench;
	String  mLanguageCode = "";
	/**
	 * choosenLanguage holds the language the dialog opened with (1 Arabic, 2 English, 3 French)
	 * and is not changed afterwards; choosenLanguage_temp follows the latest check, and OK
	 * compares the two.
	 */
	int choosenLanguage, choosenLanguage_temp;
	ILangaugeListener langaugeListener;
	ApplicationSetting setting;
	boolean first_time = true;
	Context myContext;
	String langid;
	HisnLang hisnLang;
	ArrayList<HisnLang> langs;
	
	public LangaugePopup(Context context, boolean first) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.langauge_popup);
	    setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
	    this.setCancelable(false);//You must select a language to cotinue
	    myContext = context; 
	    initalize(context);
	    // Assigned after initalize; only the OK handler reads it, on a click after construction.
	    first_time = first;
	}

	private void initalize(Context context){
		hisnLang = new HisnLang();
		langs = hisnLang.getLanguages(myContext);
		radioGroup = (RadioGroup)this.findViewById(R.id.radiogroup1);
		rdArabic = (RadioButton) this.findViewById(R.id.rd_btn_ar);
		rdEnglish = (RadioButton) this.findViewById(R.id.rd_btn_en);
		rdFrench = (RadioButton) this.findViewById(R.id.rd_btn_de);
		rdArabic.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		rdEnglish.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		rdFrench.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		TextView t = (TextView)this.findViewById(R.id.langauge_title);
		t.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		Button b = (Button)this.findViewById(R.id.language_btn_ok);
		b.setTypeface(AppFont.getFont(myContext, AppFont.RegularFont));
		setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
		// With no stored language, Arabic's code and ID are both stored as the default, so the
		// checks below select Arabic.
		if(setting.getSetting("Language") == null){
			mLanguageCode = "ar";
			setting.changeSetting("Language", "ar");
			setting.changeSetting("selectedLangID", "2131624294");
			choosenLanguage = 1;
			choosenLanguage_temp = 1;
		}else{
			mLanguageCode = setting.getSetting("Language");			
		}
		// A missing ID also falls back to Arabic's ID; an ID matching none of the three leaves no
		// button checked and both language ints at 0.
		if(setting.getSetting("selectedLangID") == null){
			langid = "2131624294";			
		}else{
			langid = setting.getSetting("selectedLangID");
		}
		
		if(langid.equalsIgnoreCase("2131624294")){
			rdArabic.setChecked(true);
			choosenLanguage = 1;
			choosenLanguage_temp = 1;
		}else if(langid.equalsIgnoreCase("2131624295")){
			rdEnglish.setChecked(true);
			choosenLanguage = 2;
			choosenLanguage_temp = 2;
		}else if(langid.equalsIgnoreCase("2131624296")){
			rdFrench.setChecked(true);
			choosenLanguage = 3;
			choosenLanguage_temp = 3;
		}
		
		// Each check writes its settings at once, before OK. The HisnLang list is read by index, 0
		// for Arabic, 1 for English and 2 for French, so it must hold at least three entries. For
		// English the locale is set to "en_US" while "En" is stored as Language.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rd_btn_ar) {		
					AppLangauge.changelangauge(myContext, "ar");
					setting.changeSetting("Language", "ar");
					setting.changeSetting("selectedLangID", "2131624294");
					Utility.Suffix = "HSN";
					Utility.setLangCode(langs.get(0).getCode());
					setting.changeSetting("HesnLang", langs.get(0).getCode());

					choosenLanguage_temp = 1;//Arabic
		         }else if (checkedId == R.id.rd_btn_en) {
		        	 AppLangauge.changelangauge(myContext, "en_US");
		        	 setting.changeSetting("Language", "En");
		        	 setting.changeSetting("selectedLangID", "2131624295");
		        	 Utility.Suffix = "HSN";
		        	 Utility.setLangCode(langs.get(1).getCode());
		        	 setting.changeSetting("HesnLang", langs.get(1).getCode());
		        	 choosenLanguage_temp = 2;//English
		         }else if (checkedId == R.id.rd_btn_de) {
		        	 AppLangauge.changelangauge(myContext, "Fr");
		        	 setting.changeSetting("Language", "Fr");
		        	 setting.changeSetting("selectedLangID", "2131624296");
		        	 Utility.Suffix = "HSN";
		        	 Utility.setLangCode(langs.get(2).getCode());
		        	 setting.changeSetting("HesnLang", langs.get(2).getCode());
		        	 choosenLanguage_temp = 3;
		         }
			}
		});
		
		Button btnClose = (Button) this.findViewById(R.id.language_btn_ok);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before notifying. Opened on Arabic (1) with English then checked (temp
				// 2), the listener is called; checking English and then Arabic again leaves 1
				// equal to 1, so it is not.
				dismiss();
				if(first_time){
					if(langaugeListener != null){
						langaugeListener.onDismiss();
					}
				}else{
					if(choosenLanguage != choosenLanguage_temp){
						if(langaugeListener != null){
							langaugeListener.onDismiss();
						}
					}
				}
			}
		});
	}
	/**
	 * Stores the listener used by OK and back; without one, both only dismiss.
	 */
	public void setDismissListener(ILangaugeListener mylangaugeListener){
		langaugeListener = mylangaugeListener;
	}
	//Cancel the process
	@Override
	public void onBackPressed() {
		// This override closes the dialog even though it is not cancelable, reports onCancelled,
		// and leaves any language already checked stored.
		dismiss();
		if(langaugeListener != null){
			langaugeListener.onCancelled();
		}
	}
}
