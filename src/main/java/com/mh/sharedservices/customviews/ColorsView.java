/*
 * Row of five color buttons that reports the chosen theme color through IColorChangeListener. The
 * constructors inflate colors_layout, and initalizeView must then be called to bind the buttons
 * and attach click handlers, because resetAndHighlightWithIndex uses those fields. Each click
 * redraws all buttons with their plain backgrounds, marks the pressed one with its selected
 * drawable, and then passes that button's color string to the listener. The starting color is
 * shown by simulating a click, so the listener receives it too.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.mh.sharedservices.R;
import com.mh.sharedservices.listener.IColorChangeListener;

public class ColorsView extends LinearLayout {
	
	IColorChangeListener listener ;
	Context colContext;
	/**
	 * Hex color strings handed to the listener and matched, ignoring case, against the default
	 * color; Theme4Color is in eight-digit ARGB form.
	 */
	public static final String Theme1Color="#215a95";
	public static final String Theme2Color="#555555";
	public static final String Theme3Color="#7e491e";
	public static final String Theme4Color="#FFD18D0C";
	public static final String Theme5Color="#c16e4a";
	
	ImageButton btnTheme1;
	ImageButton btnTheme2;
	ImageButton btnTheme3;
	ImageButton btnTheme4;
	ImageButton btnTheme5;
	
	public ColorsView(Context context) {
		super(context);
		colContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.colors_layout, this);

	}
	public ColorsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		colContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.colors_layout, this);
		
	}
	
	
	
	public void initalizeView(IColorChangeListener colorChangeListener , String defaultColor)
	{
		listener = colorChangeListener;
		
		 // btnTheme1 is bound to the layout's theme2 button and btnTheme2 to theme1.
		 // resetAndHighlightWithIndex uses the matching theme2 and theme1 drawables for them, so a
		 // change on either side must change both.
		 btnTheme1 = (ImageButton)findViewById(R.id.colorsview_btn_theme2);
		 btnTheme2 = (ImageButton)findViewById(R.id.colorsview_btn_theme1);		
		 btnTheme3 = (ImageButton)findViewById(R.id.colorsview_btn_theme3);
		 btnTheme4 = (ImageButton)findViewById(R.id.colorsview_btn_theme4);
		 btnTheme5 = (ImageButton)findViewById(R.id.colorsview_btn_theme5);
		
		btnTheme1.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetAndHighlightWithIndex(1);
				
				 // With no listener set, a click only moves the highlight.
				 if(listener!=null){
		    		 
		        
		        	listener.onColorChanged(Theme1Color);
		        }

			}
		});
		
		btnTheme2.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetAndHighlightWithIndex(2);
				
				 if(listener!=null){
		 		
		        
		        	listener.onColorChanged(Theme2Color);
		        }

			}
		});
		
		btnTheme3.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetAndHighlightWithIndex(3);
				
				 if(listener!=null){
		 		
		        
		        	listener.onColorChanged(Theme3Color);
		        }

			}
		});
		
		btnTheme4.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetAndHighlightWithIndex(4);
				
				 if(listener!=null){
		 		
		        
		        	listener.onColorChanged(Theme4Color);
		        }

			}
		});
		
		btnTheme5.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				resetAndHighlightWithIndex(5);
				
				 if(listener!=null){
		 		
		        
		        	listener.onColorChanged(Theme5Color);
		        }

			}
		});
		
		// performClick runs the handler above, so the matching button is highlighted and the
		// listener gets that color. A null or unmatched color leaves every button plain and sends
		// nothing.
		if(defaultColor!=null){
			if (defaultColor.equalsIgnoreCase(Theme1Color))
			{
				btnTheme1.performClick();
			}else if (defaultColor.equalsIgnoreCase(Theme2Color))
			{
				btnTheme2.performClick();
			}else if (defaultColor.equalsIgnoreCase(Theme3Color))
			{
				btnTheme3.performClick();
			}else if (defaultColor.equalsIgnoreCase(Theme4Color))
			{
				btnTheme4.performClick();
			}else if (defaultColor.equalsIgnoreCase(Theme5Color))
			{
				btnTheme5.performClick();
			}
			
		}
	}
	
	
	
	/**
	 * Every button is reset first so that at most one shows a selected drawable; an index outside
	 * 1 to 5 leaves all of them plain.
	 */
	protected void resetAndHighlightWithIndex(int index) {
		btnTheme1.setBackgroundResource(R.drawable.theme2);
		btnTheme2.setBackgroundResource(R.drawable.theme1);
		btnTheme3.setBackgroundResource(R.drawable.theme3);
		btnTheme4.setBackgroundResource(R.drawable.theme4);
		btnTheme5.setBackgroundResource(R.drawable.theme5);
		
		if (index==1)
		{
			btnTheme1.setBackgroundResource(R.drawable.theme2selected);
		}else if (index==2)
		{
			btnTheme2.setBackgroundResource(R.drawable.theme1selected);
		}else if (index==3)
		{
			btnTheme3.setBackgroundResource(R.drawable.theme3selected);
		}else if (index==4)
		{
			btnTheme4.setBackgroundResource(R.drawable.theme4selected);
		}else if (index==5)
		{
			btnTheme5.setBackgroundResource(R.drawable.theme5selected);
		}
			
		
	}
	
	
}
