/*
 * Lists every group as a check item, pre-checks those the zekr already belongs to, and on add
 * hands the checked group ids to an OnSelectZakrGroups listener. Only the id list and a flag are
 * passed on; this dialog writes no group membership itself. A dismiss listener shows zekr_added or
 * add_cancelled depending on message, so every close, whether by add, by cancel or otherwise, ends
 * with one of the two toasts.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.OnSelectZakrGroups;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.ui.customcomponents.ZakrGroupAddItem;

import java.util.ArrayList;

/**
 * AddZakr To Groups Dialog extends Dialog class to add selected Zekr to selected Groups
 *
 */
public class AddZakrToGroup extends Dialog{

	Context gContext;
	OnSelectZakrGroups listener;
	LinearLayout lnrGeneric;
	int zakrID;
	ArrayList<Group> groups; 
	/**
	 * Passed to the listener. It is true only when the stored group string is longer than one
	 * character.
	 */
	boolean willUpdate = false;
	/**
	 * Becomes 1 once any checked group is collected, and the dismiss toast reads it.
	 */
	int message = 0;
	/**
	 * Constructor
	 * @param context Context
	 * @param zID Zekr ID
	 */
	public AddZakrToGroup(Context context, int zID) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.zakr_group_addpopup);
		gContext = context;
		zakrID = zID;
		initalize();
	}
	
	private void initalize(){
		lnrGeneric = (LinearLayout) findViewById(R.id.zakrgroupadd_lnr_generic);
		
		((Button)findViewById(R.id.zakrgroupadd_btn_add)).setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		((Button)findViewById(R.id.zakrgroupadd_btn_cancel)).setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.zakrgroupadd_txt_title)).setTypeface(AppFont.getFont(gContext, AppFont.RegularFont));
		
		Group g = new Group();
		String prevAddedGroups = g.getZakrGroups(gContext, zakrID+"");
		// A null string leaves willUpdate false, and so does a string of length 0 or 1 through the
		// default. For example, "5," (length 2) sets it true.
		if(prevAddedGroups == null)
			willUpdate = false;
		else if(prevAddedGroups.length() > 1)
			willUpdate = true;
		groups = g.getAllGroups(gContext);
		//add all groups to the Linear layout, checking those the zekr already belongs to
		for(int i=0; i<groups.size(); i++){
			ZakrGroupAddItem groupItem = null;
			// Prefixing a comma bounds each stored id on both sides. With "3,12,", id 12 matches
			// ",12,", while id 2 does not match inside 12.
			if(prevAddedGroups != null && ("," + prevAddedGroups).contains("," + groups.get(i).getId() + ","))
				groupItem = new ZakrGroupAddItem(gContext, groups.get(i), true);
			else
				groupItem = new ZakrGroupAddItem(gContext, groups.get(i), false);
			lnrGeneric.addView(groupItem);
		}
		
		((Button)findViewById(R.id.zakrgroupadd_btn_cancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddZakrToGroup.this.dismiss();
			}
		});
		
		((Button)findViewById(R.id.zakrgroupadd_btn_add)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getSelectedGroupsAndSend();
				// Sending runs before dismiss, so message is already set when the dismiss toast is
				// chosen.
				AddZakrToGroup.this.dismiss();
			}
		});
		
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(message == 1)
					Toast.makeText(gContext, gContext.getString(R.string.zekr_added), Toast.LENGTH_LONG).show();
				else
					Toast.makeText(gContext, gContext.getString(R.string.add_cancelled), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * method to catch selected groups and send
	 * them via Interface method
	 */
	private void getSelectedGroupsAndSend(){
		// Child i is taken to be groups.get(i), which relies on the items having been added in
		// list order.
		int count = lnrGeneric.getChildCount();
		ArrayList<Integer> selIDS = new ArrayList<Integer>();
		for(int i=0; i<count; i++){
			ZakrGroupAddItem item = ((ZakrGroupAddItem) lnrGeneric.getChildAt(i));
			if(item.getState()){
				selIDS.add(groups.get(i).getId());
				message = 1;
			}
		}
		// The listener is called even with an empty selection. In that case message stays 0 and
		// the cancelled toast appears.
		if(listener != null)
			listener.onSelectGroupsForZakr(selIDS, willUpdate);
	}
	
	/**
	 * listener to Interface OnSelectZakrGroups
	 * @param listenr OnSelectZakrGroup
	 */
	public void setListener(OnSelectZakrGroups listenr){
		listener = listenr;
	}
}
