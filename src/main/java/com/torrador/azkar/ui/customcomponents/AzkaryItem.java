/*
 * Renders one saved zekr as a row whose title shows the zekr's search text as HTML in the regular
 * app font. Tapping the menu button shows an EditDeletePopupWindow just below that button. Edit
 * opens an ADDAzkary dialog for the same zekr, and delete removes the zekr by its ID. In both
 * cases the owner's listener, if one is set, gets code 2.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.dialogs.ADDAzkary;

public class AzkaryItem extends LinearLayout {
	
	Zekr myZekr ;
	Context gContext;
	OnSelectOperationListener listener;
	/**
	 * Rebuilt on every menu tap; the callbacks dismiss whichever popup is current when an option
	 * is chosen.
	 */
	PopupWindow window;

	public AzkaryItem(Context context,Zekr zekr) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.group_item, this);
		 this.myZekr = zekr;
		 this.gContext = context;
		 initalize();
	}
	private void initalize(){
		
		((TextView)findViewById(R.id.groupitem_txt_name)).setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.groupitem_txt_name)).setText(Html.fromHtml(myZekr.getSearchTxt()));
		
		((ImageButton)findViewById(R.id.groupitem_btn_menu)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditDeletePopupWindow deletePopupWindow = new EditDeletePopupWindow(gContext);
				deletePopupWindow.setListener(new OnSelectOperationListener() {
						
						@Override
						public void selectedOperation(int indx) {
							// Code 1 means edit and code 2 means delete; any other code does
							// nothing and leaves the popup open.
							if (indx == 1) {
								ADDAzkary add = new ADDAzkary(gContext,myZekr);
								
								add.setListener(new OnSelectOperationListener() {
										
										@Override
										public void selectedOperation(int indx) {
											// When the edit dialog reports back, the owner gets
											// code 2, the same code it gets after a delete.
											if (listener != null) {
												listener.selectedOperation(2);
											}
										}
									});
								add.show();
								// The popup closes as soon as the dialog is shown, not when the
								// dialog finishes.
								window.dismiss();
							}else if(indx == 2){
								Azkary azkary = new Azkary();
								// The numeric ID becomes a string by concatenation, for example 7
								// gives "7".
								azkary.removeZekr(gContext, myZekr.getID()+"");
								if (listener != null) {
									listener.selectedOperation(2);
								}
								window.dismiss();
							}
						}
					});
				window = new PopupWindow(deletePopupWindow, LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				// Gives the popup a background drawable to go with setOutsideTouchable, so a touch
				// outside it can close it.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAsDropDown(((ImageButton)findViewById(R.id.groupitem_btn_menu)));
			}
		});
	}
	
	public void setListener(OnSelectOperationListener listener) {
		this.listener = listener;
	}
}
