/*
 * Renders one group as a row showing its title in the regular font, with a menu button that opens
 * an EditDeletePopupWindow below it. Edit opens an ADDGroup dialog for this group, and delete
 * calls removeGroup on the group itself. Both paths send code 2 to the owner's listener and close
 * the popup.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.ui.dialogs.ADDGroup;

public class GroupItem extends LinearLayout{
	
	Group group ;
	Context gContext;
	OnSelectOperationListener listener;
	/**
	 * Replaced on each menu tap; the option callbacks dismiss this current popup.
	 */
	PopupWindow window;

	public GroupItem(Context context,Group gp) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.group_item, this);
		this.group = gp;
		this.gContext = context;
		initalize();
	}
	
	private void initalize(){
		
		((TextView)findViewById(R.id.groupitem_txt_name)).setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.groupitem_txt_name)).setText(group.getGroupTitlet());
		
		((ImageButton)findViewById(R.id.groupitem_btn_menu)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditDeletePopupWindow deletePopupWindow = new EditDeletePopupWindow(gContext);
				deletePopupWindow.setListener(new OnSelectOperationListener() {
						
						@Override
						public void selectedOperation(int indx) {
							// Code 1 edits and code 2 deletes; other codes leave the popup open.
							if (indx == 1) {
								ADDGroup add = new ADDGroup(gContext,group);
								
								add.setListener(new OnSelectOperationListener() {
										
										@Override
										public void selectedOperation(int indx) {
											// A finished edit is reported with the same code 2 as
											// a delete.
											if (listener != null) {
												listener.selectedOperation(2);
											}
										}
									});
								add.show();
								window.dismiss();
							}else if(indx == 2){
								
								// The group removes itself, passing its own numeric id as a
								// string, for example 3 becomes "3".
								group.removeGroup(gContext, group.getId()+"");
								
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
