/*
 * Lets the reader pick a text size with a slider and one of eight colour themes, previewing both
 * on a sample text and saving each choice to ApplicationSetting as soon as it is made. onCreate
 * applies the stored language, falling back to "ar", before inflating the layout. initalize then
 * binds views, fonts, the title and listeners, and loadSettings replays the stored theme and size
 * onto the preview. Every theme change goes through changeTheme, which first resets all buttons
 * with setDefaults so only the chosen one shows its selected image.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.ui.customcomponents.CustomTitle;

public class ShowSettings extends Activity  implements View.OnClickListener {
	/**
	 * The eight theme buttons; onClick maps them to theme numbers 1 to 8 by reference equality.
	 */
	ImageButton theme1,theme2,theme3,theme4,theme5,theme6,theme7,theme8;
	SeekBar skFSize;
    CustomTitle title;
	ApplicationSetting setting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, since the framework rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setting=ApplicationSetting.getInstance(this,getString(R.string.app_name));
		 // Unlike Settings, the fallback here does call changelangauge with "ar" when no language
		 // is stored.
		 if (setting.getSetting("Language")==null)
		   	    AppLangauge.changelangauge(this,"ar");
		      else
		   	    AppLangauge.changelangauge(this,setting.getSetting("Language"));
		setContentView(R.layout.show_settings);
		initalize();
	}
	private void initalize() {
		skFSize=(SeekBar)findViewById(R.id.showsettings_sk_fsize);
		theme1=(ImageButton)findViewById(R.id.showsettings_btn_theme1);
		theme2=(ImageButton)findViewById(R.id.showsettings_btn_theme2);
		theme3=(ImageButton)findViewById(R.id.showsettings_btn_theme3);
		theme4=(ImageButton)findViewById(R.id.showsettings_btn_theme4);
		theme5=(ImageButton)findViewById(R.id.showsettings_btn_theme5);
		theme6=(ImageButton)findViewById(R.id.showsettings_btn_theme6);
		theme7=(ImageButton)findViewById(R.id.showsettings_btn_theme7);
		theme8=(ImageButton)findViewById(R.id.showsettings_btn_theme8);


		((TextView)findViewById(R.id.showsettings_txt_fsize)).setTypeface(AppFont.getFont(this,AppFont.RegularFont));
		((TextView)findViewById(R.id.showsettings_txt_review)).setTypeface(AppFont.getFont(this,AppFont.RegularFont));
		((TextView)findViewById(R.id.showsettings_txt_theme)).setTypeface(AppFont.getFont(this,AppFont.RegularFont));
		((TextView)findViewById(R.id.showsettings_txt_sample)).setTypeface(AppFont.getFont(this,AppFont.ZakrFont));


        // Back from the title just finishes this screen, returning to whichever activity started
        // it; the other callbacks are empty.
        title = (CustomTitle) findViewById(R.id.showsettings_Title);
        title.intializeComponent(getString(R.string.show_settings), true, false);
        title.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onSearchPressed() {
                //not implemented
            }

            @Override
            public void onBackPressed() {
                finish();

            }

            @Override
            public void onADDPressed() {
                //not implemented
            }

            @Override
            public void onAlarmPressed() {
                //not implemented
            }
        });
        // Slider progress 0..6 is stored as the reader's font size 1..7 and previewed at 12..18 sp.
        // The value is saved only when the finger lifts, not on every step of the drag.
        skFSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextSize(skFSize.getProgress()+12);
                // Saved as text: for example progress 4 is stored as "5" and the sample is drawn
                // at 16 sp.
                setting.changeSetting(ApplicationSetting.FontSize,(skFSize.getProgress()+1)+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
		// Loading after the slider listener is attached does not re-save the size, because
		// setProgress never fires onStopTrackingTouch; the theme listeners are attached only after
		// loading.
		loadSettings();
        theme1.setOnClickListener(this);
        theme2.setOnClickListener(this);
        theme3.setOnClickListener(this);
        theme4.setOnClickListener(this);
        theme5.setOnClickListener(this);
        theme6.setOnClickListener(this);
        theme7.setOnClickListener(this);
        theme8.setOnClickListener(this);
	}
	/**
	 * A missing setting leaves the layout's defaults in place; a stored value that is not an
	 * integer makes Integer.parseInt throw NumberFormatException.
	 */
	private void loadSettings() {
		// Replaying the stored theme through changeTheme also writes the same number back to the
		// store; a number outside 1 to 8 changes nothing.
		String zakrTheme=setting.getSetting(ApplicationSetting.ZakrTheme);
		if (zakrTheme!=null)
            changeTheme(Integer.parseInt(zakrTheme));
		String fSize=setting.getSetting(ApplicationSetting.FontSize);
		// Stored size plus 11 matches the slider's progress plus 12, so a stored 3 shows the
		// sample at 14 sp here and after a drag to progress 2.
		if (fSize!=null) {
            ((TextView) findViewById(R.id.showsettings_txt_sample)).setTextSize(Integer.parseInt(fSize)+11);
            // This is the inverse of the slider mapping: a stored 7 gives progress 6.
            skFSize.setProgress(Integer.parseInt(fSize)-1);
        }
    }
    @Override
    public void onClick(View v) {
        // Compares the clicked view against the stored button references; a click from any other
        // view matches no branch and does nothing.
        if (v==theme1)
            changeTheme(1);
        else if(v==theme2)
            changeTheme(2);
        else if(v==theme3)
            changeTheme(3);
        else if(v==theme4)
            changeTheme(4);
        else if(v==theme5)
            changeTheme(5);
        else if(v==theme6)
            changeTheme(6);
        else if(v==theme7)
            changeTheme(7);
        else if(v==theme8)
            changeTheme(8);

    }

    /**
     * Every branch follows the same order: reset all buttons, store the number as a string, mark
     * the chosen button with its selected drawable, then recolour the sample's background and text
     * from the matching themeN and themeNtxt colours. A value outside 1 to 8 matches no branch, so
     * neither the store nor the view changes.
     */
    private void changeTheme(int thm){
        if (thm==1) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "1");
            theme1.setBackgroundResource(R.drawable.theme1selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme1));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme1txt));
        }
        else if(thm==2) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "2");
            theme2.setBackgroundResource(R.drawable.theme2selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme2));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme2txt));
        }
        else if(thm==3) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "3");
            theme3.setBackgroundResource(R.drawable.theme3selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme3));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme3txt));
        }
        else if(thm==4) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "4");
            theme4.setBackgroundResource(R.drawable.theme4selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme4));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme4txt));
        }
        else if(thm==5) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "5");
            theme5.setBackgroundResource(R.drawable.theme5selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme5));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme5txt));
        }
        else if(thm==6) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "6");
            theme6.setBackgroundResource(R.drawable.theme6selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme6));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme6txt));
        }
        else if(thm==7) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "7");
            theme7.setBackgroundResource(R.drawable.theme7selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme7));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme7txt));
        }
        else if(thm==8) {
            setDefaults();
            setting.changeSetting(ApplicationSetting.ZakrTheme, "8");
            theme8.setBackgroundResource(R.drawable.theme8selected);
            ((LinearLayout)findViewById(R.id.showsettings_lnr_sample)).setBackgroundColor(getResources().getColor(R.color.theme8));
            ((TextView)findViewById(R.id.showsettings_txt_sample)).setTextColor(getResources().getColor(R.color.theme8txt));
        }

    }

    /**
     * Returns all eight buttons to their plain drawable, so after changeTheme at most one button
     * shows a selected image.
     */
    private void setDefaults() {
        theme1.setBackgroundResource(R.drawable.theme1);
        theme2.setBackgroundResource(R.drawable.theme2);
        theme3.setBackgroundResource(R.drawable.theme3);
        theme4.setBackgroundResource(R.drawable.theme4);
        theme5.setBackgroundResource(R.drawable.theme5);
        theme6.setBackgroundResource(R.drawable.theme6);
        theme7.setBackgroundResource(R.drawable.theme7);
        theme8.setBackgroundResource(R.drawable.theme8);
    }

}
