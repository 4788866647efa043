/*
 * Shows a title, a text and an explanation in one dialog with two layouts. When the title equals
 * the ghreb string resource, ignoring case, the dialog becomes a fixed-size box that cannot be
 * scrolled and shows the text and explanation joined on one line. Any other title shows the text
 * as HTML and the explanation as plain text below it. The stored language, "ar" by default, is
 * applied before the layout is set; after either branch the fonts are set, and short or missing
 * parts are hidden together with the separator.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;

public class GeneralTxtPopUp extends Dialog {
	String mLanguageCode = "";
	ApplicationSetting setting;
	Context gContext;
	
	public GeneralTxtPopUp(Context context, String title, String Gtxt, String Gexplain) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
		if(setting.getSetting("Language") == null){
			mLanguageCode = "ar";
		}else{
			mLanguageCode = setting.getSetting("Language");
		}
		gContext = context;
		// Applied before setContentView, so the layout is set after the language change.
		AppLangauge.changelangauge(gContext, mLanguageCode);
	    setContentView(R.layout.txt_popup);        
	    init(title, Gtxt, Gexplain);
	}

	/**
	 * title and Gtxt must be non-null, since both are dereferenced here; Gexplain may be null.
	 */
	private void init(String title, String Gtxt, String Gexplain){
		if(title.equalsIgnoreCase(gContext.getString(R.string.ghreb))){
			// The box is 300x200 scaled pixels: a scaledDensity of 1.5 gives 450x300 px, and 3.0
			// gives 900x600 px.
			float densityFactor = gContext.getResources().getDisplayMetrics().scaledDensity;
			LinearLayout linear = (LinearLayout)this.findViewById(R.id.txtpopup_txt_lnr);
			linear.setLayoutParams(new LinearLayout.LayoutParams((int) (300 * densityFactor), (int) (200 * densityFactor)));
			// Swallow touches so the content cannot be scrolled
			ScrollView scr = (ScrollView)this.findViewById(R.id.scrollView1);
			scr.setOnTouchListener(new View.OnTouchListener() {
			    public boolean onTouch(View v, MotionEvent event) {
			    	return true;
			    }
			});
			TextView txtView = (TextView)this.findViewById(R.id.txtpopup_txt_title);
			txtView.setText(title);
			TextView txtViewExplain = (TextView)this.findViewById(R.id.txtpopup_txt_gexplain);
			txtViewExplain.setVisibility(View.GONE);
			ImageView imgSep = (ImageView) this.findViewById(R.id.txtpopup_img_sep);
			imgSep.setVisibility(View.GONE);
			TextView txtViewContent = (TextView)this.findViewById(R.id.txtpopup_txt_gtxt);
			String word, ghreb;
			word = Gtxt;
			ghreb = Gexplain;
			// Both parts go through Html.fromHtml as one string, so markup in either is rendered;
			// for "x" and "y" the content reads "x : y".
			txtViewContent.setText(Html.fromHtml(word + " : " + ghreb));
		}else{
			TextView txtView = (TextView)this.findViewById(R.id.txtpopup_txt_title);
			txtView.setText(title);
			TextView txtViewContent = (TextView)this.findViewById(R.id.txtpopup_txt_gtxt);
			txtViewContent.setText(Html.fromHtml(Gtxt));
			TextView txtViewExplain = (TextView)this.findViewById(R.id.txtpopup_txt_gexplain);
			txtViewExplain.setText(Gexplain);
		}
		// The views are looked up again here because each branch declared its own locals.
		TextView txtView = (TextView)this.findViewById(R.id.txtpopup_txt_title);
		TextView txtViewContent = (TextView)this.findViewById(R.id.txtpopup_txt_gtxt);
		TextView txtViewExplain = (TextView)this.findViewById(R.id.txtpopup_txt_gexplain);
		txtView.setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		txtViewContent.setTypeface(AppFont.getFont(gContext, AppFont.ZakrFont));
		txtViewExplain.setTypeface(AppFont.getFont(gContext, AppFont.ZakrFont));
		// Text of three characters or fewer counts as empty: "abc" hides the content and
		// separator, while "abcd" is shown.
		if((Gtxt.length() <= 3)){
			txtViewContent.setVisibility(View.GONE);
			ImageView imgSep = (ImageView) this.findViewById(R.id.txtpopup_img_sep);
			imgSep.setVisibility(View.GONE);
		}
		// Null is checked first so length is never called on it; a null or short explanation hides
		// both the explanation and the separator.
		if (Gexplain == null){
			txtViewExplain.setVisibility(View.GONE);
			ImageView imgSep = (ImageView) this.findViewById(R.id.txtpopup_img_sep);
			imgSep.setVisibility(View.GONE);
		}else if((Gexplain.length() <= 3)){
			txtViewExplain.setVisibility(View.GONE);
			ImageView imgSep = (ImageView) this.findViewById(R.id.txtpopup_img_sep);
			imgSep.setVisibility(View.GONE);
		}
	}
}
