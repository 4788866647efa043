/*
 * Four font buttons, each drawn in its own typeface, that report the chosen font through
 * IFontChange. The constructors inflate a horizontal layout, or a vertical one when the isTablet
 * resource is true. initalizeView must then be called to bind the buttons, set their typefaces and
 * attach handlers. A click turns all buttons gray, paints the pressed one dark brown and passes
 * the font's asset path and family name to the listener. The starting font is applied by
 * simulating a click, so the listener is notified of it as well.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.listener.IFontChange;

public class FontsView extends LinearLayout {
	
	IFontChange listener ;
	Context fContext;
	/**
	 * Each font has an asset path and a family name. The path loads its typeface and is matched
	 * against the starting font, and the family name is sent with it to the listener.
	 */
	public static final String Font1Name = "fonts/XB Riyaz.ttf";
	public static final String Font1Type = "XB Riyaz";
	
	public static final String Font2Name = "fonts/XB Niloofar.ttf";
	public static final String Font2Type = "XB Niloofar";
	
	public static final String Font3Name = "fonts/NassimArabic-Regular.otf";
	public static final String Font3Type = "Nassim Arabic";
	
	
	public static final String Font4Name = "fonts/JF Flat regular.ttf";
	public static final String Font4Type = "JF Flat";
		
	Button btnFont1,btnFont2,btnFont3,btnFont4;
	
	
	public FontsView(Context context) {
		super(context);
		fContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (!(getResources().getBoolean(R.bool.isTablet))) {
			inflater.inflate(R.layout.fonts_view, this);
		} else {
			inflater.inflate(R.layout.fonts_view_vertical, this);
		}
		
	
	}
	public FontsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (!(getResources().getBoolean(R.bool.isTablet))) {
			inflater.inflate(R.layout.fonts_view, this);
			
		} else { 
			inflater.inflate(R.layout.fonts_view_vertical, this);
		}
	
		
	}
	
	
	
	public void initalizeView(String fontName ,IFontChange fontChange)
	{
		listener = fontChange;
		 
		btnFont1 = (Button)findViewById(R.id.fontsview_btn_font1);
		btnFont2 = (Button)findViewById(R.id.fontsview_btn_font2);
		btnFont3 = (Button)findViewById(R.id.fontsview_btn_font3);
		btnFont4 = (Button)findViewById(R.id.fontsview_btn_font4);
		
		// Each button previews its own font through the typeface AppFont.getFont returns for that
		// asset path.
		btnFont1.setTypeface(AppFont.getFont(fContext, Font1Name));
		btnFont2.setTypeface(AppFont.getFont(fContext, Font2Name));
		btnFont3.setTypeface(AppFont.getFont(fContext, Font3Name));
		btnFont4.setTypeface(AppFont.getFont(fContext, Font4Name));
	
		
		btnFont1.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				highlightAndNotifyWithIndex(1 , Font1Name , Font1Type);
			}
		});
		
		btnFont2.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				highlightAndNotifyWithIndex(2 , Font2Name , Font2Type);
			}
		});
		
		btnFont3.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				highlightAndNotifyWithIndex(3 , Font3Name , Font3Type);
			}
		});
		
		btnFont4.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				highlightAndNotifyWithIndex(4 , Font4Name , Font4Type);
			}
		});
		
		// Matching is on the asset path, not the family name, and ignores case. A null or unknown
		// name leaves every button gray and notifies nothing.
		if (fontName != null)
		{
			if (fontName.equalsIgnoreCase(Font1Name))
			{
				btnFont1.performClick();
			}
			else if (fontName.equalsIgnoreCase(Font2Name))
			{
				btnFont2.performClick();
			}
			else if (fontName.equalsIgnoreCase(Font3Name))
			{
				btnFont3.performClick();
			}
			else if (fontName.equalsIgnoreCase(Font4Name))
			{
				btnFont4.performClick();
			}
		}
			
	}
	
	
	
	


	/**
	 * Resetting before highlighting keeps at most one button dark brown. An index outside 1 to 4
	 * leaves all of them gray, but the listener is still notified.
	 */
	protected void highlightAndNotifyWithIndex(int index,String name , String fType) {
		
		
		resetButtonsToDefault();
		//highlight
		highlightWithIndex(index);
		
		//notify 
		if (listener != null)
			listener.onFontChanged(name, fType);
		
	}
	
	
	private void highlightWithIndex(int index) {
		
		if (index==1)
		{
		
			btnFont1.setTextColor(fContext.getResources().getColor(R.color.Dark_Brown));
		}
		else if (index==2)
		{
		
			btnFont2.setTextColor(fContext.getResources().getColor(R.color.Dark_Brown));
		}
		else if (index==3)
		{
		
			btnFont3.setTextColor(fContext.getResources().getColor(R.color.Dark_Brown));
		}
		else if (index==4)
		{
		
			btnFont4.setTextColor(fContext.getResources().getColor(R.color.Dark_Brown));
		}
		
	}

	/**
	 * GrayText marks an unselected font; highlightWithIndex then overrides it for the chosen one.
	 */
	private void resetButtonsToDefault()
	{
		
			btnFont1.setTextColor(fContext.getResources().getColor(R.color.GrayText));
			btnFont2.setTextColor(fContext.getResources().getColor(R.color.GrayText));
			btnFont3.setTextColor(fContext.getResources().getColor(R.color.GrayText));
			btnFont4.setTextColor(fContext.getResources().getColor(R.color.GrayText));

	}
	
}
