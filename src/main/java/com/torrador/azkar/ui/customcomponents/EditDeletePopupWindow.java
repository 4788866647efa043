/*
 * A small menu view with edit and delete labels, both in the regular font, that reports the chosen
 * option to one OnSelectOperationListener. It is shown inside a PopupWindow by the row classes,
 * which then decide what each code does.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

public class EditDeletePopupWindow  extends LinearLayout{
	Context eContext;
	/**
	 * Taps made before setListener is called are dropped, because each handler checks this for
	 * null.
	 */
	OnSelectOperationListener listener;

	public EditDeletePopupWindow(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.popup_editdelete, this);
		 
		 eContext = context;
		((TextView)findViewById(R.id.popupdeleteedit_txt_delete)).setTypeface(AppFont.getFont(eContext, AppFont.RegularFont));
		 ((TextView)findViewById(R.id.popupdeleteedit_txt_edit)).setTypeface(AppFont.getFont(eContext, AppFont.RegularFont));
			
		 // operation codes: 1 = edit, 2 = delete
		 ((TextView)findViewById(R.id.popupdeleteedit_txt_delete)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.selectedOperation(2);
					}
				}
			});
		 ((TextView)findViewById(R.id.popupdeleteedit_txt_edit)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {  
					if (listener != null) {
						listener.selectedOperation(1);
					}
				}
			});
	}

	
	/**
	 * Replaces any earlier listener, so only the last caller receives the codes.
	 */
	public void setListener(OnSelectOperationListener listener) {
		this.listener = listener;
	}
}
