/*
 * Three buttons that step a font size and report it through IFontSizeListener: smaller and larger
 * move it by 3 within 11 to 38, and equal returns it to 20. initalizeView must run after
 * construction to bind the buttons and store the starting size in fsize, which every handler then
 * updates. Each handler first restores the normal drawables. Pressing a button at its limit, or
 * reaching that limit, leaves the button on its _off drawable.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mh.sharedservices.R;
import com.mh.sharedservices.listener.IFontSizeListener;

public class FontsSizeView extends LinearLayout {
	
	IFontSizeListener listener ;
	Context fContext;
	public static final int DefaultFontSize = 20;
	public static final int MinimumFontSize = 11;
	public static final int MaximumFontSize = 38;
		
	Button btnMaximize,btnMinimize,btnEqualize;
	int fsize;
	
	public FontsSizeView(Context context) {
		super(context);
		fContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.font_size_view, this);

	}
	public FontsSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.font_size_view, this);
		
	}
	
	
	
	public void initalizeView(IFontSizeListener fontSizeListener , int currentValue)
	{
		listener = fontSizeListener;
		// fsize is the size the handlers step from; it is not checked against the range here.
		fsize = currentValue;
		
	btnMaximize = (Button)findViewById(R.id.fontsizeview_btn_maximize);
	btnMinimize = (Button)findViewById(R.id.fontsizeview_btn_minimize);
	btnEqualize = (Button)findViewById(R.id.fontsizeview_btn_equalize);
	
		btnEqualize.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetButtons();
				// The listener hears the default only when the size actually changes.
				if (fsize != DefaultFontSize)
				{
					fsize=DefaultFontSize;
				
				if(listener!=null){
	    		 
	        
	        	listener.onFontSizeChanged(fsize );
	        }
				}
				
				btnEqualize.setBackgroundResource(R.drawable.ic_fontsize_equal_off);
			}
		});
		
		btnMinimize.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetButtons();
				if (fsize>MinimumFontSize)
				{
					fsize=fsize-3;
					// Starting from 20, presses give 17, 14 and 11. At 11 the button goes off and
					// further presses change nothing. The listener only receives sizes still
					// within the range.
					if(listener!=null && fsize >= MinimumFontSize){
			    		 
			        
		        	listener.onFontSizeChanged(fsize );
		        	if (fsize==MinimumFontSize)
						btnMinimize.setBackgroundResource(R.drawable.ic_fontsize_small_off);
					}
		        	else
					{
		        		btnMinimize.setBackgroundResource(R.drawable.ic_fontsize_small_off);
					}
				}else
				{
					btnMinimize.setBackgroundResource(R.drawable.ic_fontsize_small_off);
				}
			}
		});
		
		btnMaximize.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetButtons();
				if(fsize<MaximumFontSize){
					fsize=fsize+3;
					// Starting from 20, presses give 23 up to 38 in six steps, and the last step
					// switches the button off.
					if(listener!=null && fsize <= MaximumFontSize){
			    		 
			        
		        	listener.onFontSizeChanged(fsize );
		        	if (fsize==MaximumFontSize)
						btnMaximize.setBackgroundResource(R.drawable.ic_fontsize_big_off);
					}
		        	else if(fsize>MaximumFontSize)
		        	{
						btnMaximize.setBackgroundResource(R.drawable.ic_fontsize_big_off);
					}
				}else
				{
					btnMaximize.setBackgroundResource(R.drawable.ic_fontsize_big_off);
				}
				
				
			}
		});
		
		// Sets the initial drawable only for a size exactly at a limit or at the default; any
		// other size leaves all buttons normal.
		if (currentValue == MinimumFontSize)
			btnMinimize.setBackgroundResource(R.drawable.ic_fontsize_small_off);
		else if (currentValue == DefaultFontSize)
			btnEqualize.setBackgroundResource(R.drawable.ic_fontsize_equal_off);
		else if (currentValue == MaximumFontSize)
			btnMaximize.setBackgroundResource(R.drawable.ic_fontsize_big_off);
	}
	
	
	
	


	protected void resetButtons() {
		btnMinimize.setBackgroundResource(R.drawable.ic_fontsize_small);
		btnMaximize.setBackgroundResource(R.drawable.ic_fontsize_big);
		btnEqualize.setBackgroundResource(R.drawable.ic_fontsize_equal);
		
			
		
	}
	
	
}
