/*
 * Shows a dialog for choosing the country and city and, depending on the type passed in, either a
 * save row or the Hijri correction and summer-state rows. Each choice is written straight to
 * ApplicationSetting rather than held in the dialog: the spinner and toggle write on change. The
 * country and city pickers are SearchFilter dialogs, and when one is dismissed this dialog
 * re-reads the stored names. The constructor sets the layout before initalize runs, because
 * initalize looks up every view; fillData attaches the picker handlers, loadSettings fills the
 * labels and toggle, and only then are the change listeners attached.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.db.DBHelper;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.prayersapp.business.models.City;
import com.torrador.prayersapp.business.models.Country;

import java.util.ArrayList;

public class CountryAndTimingSettings extends Dialog {
	ApplicationSetting setting;
	Context cContext;
	TextView txtCountry, txtCity;
	Button btnSave, btnCountry, btnCity;
	ToggleButton tgSummer;
	int myType;
	Spinner spHijri;
	DBHelper helper;
	/**
	 * Hijri correction values, stored and matched as these exact strings: a stored "1" selects
	 * position 3, while a stored string not in the list, such as "+1", gives indexOf -1, which is
	 * clamped to position 0, the "-2" entry.
	 */
	String[] hijriStrs = {"-2","-1","0","1","2"};
	ArrayList<Country> countries;
	ArrayList<City> cities;
	LstAdaptor countryAdaptor,cityAdaptor;
	LstAdaptor hijriAdaptor;
	ArrayList<String> hijriModifications;
	/**
	 * Set through setListener; while it is null, Save only closes the dialog.
	 */
	OnSelectOperationListener listener;

	/**
	 * Type 1 shows only the save row; any other value shows the Hijri and summer rows without a
	 * save button, and since setCancelable(false) is not called here, back still closes the dialog
	 * then.
	 */
	public CountryAndTimingSettings(Context context, int type) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.countrytime_settings);
	    cContext = context;
	    myType = type;
	    	    
	    // The settings store is looked up with the app name string, the same key the other dialogs
	    // in this package use, so they read and write the same values.
	    setting = ApplicationSetting.getInstance(cContext, cContext.getString(R.string.app_name));
	    initalize();
	}
	
	private void initalize(){
		//Define all needed controls
		txtCountry = (TextView) this.findViewById(R.id.countrytimesetting_txt_country);
		txtCity = (TextView) this.findViewById(R.id.countrytimesetting_txt_city);
		btnCountry = (Button) this.findViewById(R.id.countrytimesetting_btn_country);
		btnCity = (Button) this.findViewById(R.id.countrytimesetting_btn_city);
		spHijri = (Spinner) this.findViewById(R.id.countrytimesetting_sp_hijricorrect);
		tgSummer = (ToggleButton) this.findViewById(R.id.countrytimesetting_tg_summerstate);
		btnSave = (Button) this.findViewById(R.id.btn_save);
		
		txtCountry.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		txtCity.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		tgSummer.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		btnSave.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		
		TextView txtTitle = (TextView) this.findViewById(R.id.countrytimesetting_txt_title);
		txtTitle.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		
		TextView txtHijriCorrect = (TextView) this.findViewById(R.id.countrytimesetting_txt_hijricorrect);
		txtHijriCorrect.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));
		
		TextView txtSummerState = (TextView) this.findViewById(R.id.countrytimesetting_txt_summerstate);
		txtSummerState.setTypeface(AppFont.getFont(cContext, AppFont.RegularFont));

		if(myType == 1){
			((LinearLayout)this.findViewById(R.id.lnr_save)).setVisibility(View.VISIBLE);
			((LinearLayout)this.findViewById(R.id.lnr_hijricorrect)).setVisibility(View.GONE);
			((LinearLayout)this.findViewById(R.id.lnr_summerstate)).setVisibility(View.GONE);
			
		}else{
			((LinearLayout)this.findViewById(R.id.lnr_save)).setVisibility(View.GONE);
			((LinearLayout)this.findViewById(R.id.lnr_hijricorrect)).setVisibility(View.VISIBLE);
			((LinearLayout)this.findViewById(R.id.lnr_summerstate)).setVisibility(View.VISIBLE);
		}
		
		// loadSettings must run before the toggle listener below is attached, so that setChecked
		// with the stored state is not written back as a change.
		fillData();
		loadSettings();
		hijriAdaptor = new LstAdaptor(cContext, 0);
		hijriModifications = new ArrayList<String>();
		for(int i=0; i < hijriStrs.length;i++){
			hijriModifications.add(hijriStrs[i]);
		}
		hijriAdaptor.setTonesMap(hijriModifications, false);
		spHijri.setAdapter(hijriAdaptor);
		// The stored correction is selected before the listener is attached, so opening keeps it;
		// with none stored, 0 is shown.
		String storedHijri = setting.getSetting(ApplicationSetting.HijriCorrection);
		spHijri.setSelection(Math.max(0, hijriModifications.indexOf(storedHijri == null ? "0" : storedHijri)), false);
		spHijri.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the spinner position. The adapter is built from this same list, so the
				// index stays within 0 to 4.
				setting.changeSetting(ApplicationSetting.HijriCorrection, hijriModifications.get(position));
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

	    // Stores "1" for checked and "0" for unchecked; loadSettings reads "1" back as checked,
	    // ignoring case.
	    tgSummer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					setting.changeSetting(ApplicationSetting.SummerState, "1");					
				}else{
					setting.changeSetting(ApplicationSetting.SummerState, "0");
				}
			}
		});
	    btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save requires a chosen country: with a stored CountryID it dismisses and then
				// reports operation 3 to the listener; otherwise it stays open and shows the
				// enter-country message.
				String myCountry = setting.getSetting(ApplicationSetting.CountryID);
				if(myCountry != null){//is saved before
					dismiss();
					if(listener != null)
						listener.selectedOperation(3);
				}else{//is not saved before
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.enter_country), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void loadSettings(){
		String myCountry = setting.getSetting(ApplicationSetting.CountryID);
		// Both names are shown only when a CountryID is stored; otherwise the buttons keep their
		// layout text.
		if(myCountry != null){//is saved before
			btnCountry.setText(setting.getSetting(ApplicationSetting.CountryName));
			btnCity.setText(setting.getSetting(ApplicationSetting.CityName));
		}
		
		String summerState = setting.getSetting(ApplicationSetting.SummerState);
		// With no stored state the toggle keeps its layout default; any value other than "1"
		// unchecks it.
		if(summerState != null){
			if(summerState.equalsIgnoreCase("1")){
				tgSummer.setChecked(true);
			}else
				tgSummer.setChecked(false);
		}
	}

	private void fillData(){
		btnCountry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode "1" with an empty filter opens the country list. On dismiss, whether or not
				// anything was picked, both buttons are refreshed from what the settings then
				// hold, unless no CountryID is stored.
				SearchFilter searchFilter = new SearchFilter(cContext, Utility.DBCountryCity, "country", "1", "");
				searchFilter.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						String myCountry = setting.getSetting(ApplicationSetting.CountryID);
						if(myCountry != null){//is saved before
							btnCountry.setText(setting.getSetting(ApplicationSetting.CountryName));
							btnCity.setText(setting.getSetting(ApplicationSetting.CityName));
						}
					}
				});
				searchFilter.show();
			}
		});
		
		btnCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String countryID = setting.getSetting(ApplicationSetting.CountryID);
				// Mode "2" gets the stored CountryID as its filter, which is null if no country
				// has been chosen yet; on dismiss only the city label is refreshed, with no
				// CountryID check.
				SearchFilter searchFilter = new SearchFilter(cContext, Utility.DBCountryCity, "country", "2", countryID);
				searchFilter.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						btnCity.setText(setting.getSetting(ApplicationSetting.CityName));
					}
				});
				searchFilter.show();
			}
		});
	}

	/**
	 * Receives operation 3 when Save closes the dialog.
	 */
	public void setListener(OnSelectOperationListener OSOListener){
		listener = OSOListener;
	}
}
