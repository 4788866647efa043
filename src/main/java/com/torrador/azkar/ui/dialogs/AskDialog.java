/*
 * Yes/no confirmation dialog: the constructor sets the title and message text and their fonts, and
 * each button reports a choice to an optional OnSelectOperationListener and then dismisses the
 * dialog.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

/**
 * Dialog to Ask user to select operation.
 */

public class AskDialog extends Dialog {

	Context ackContext;
	OnSelectOperationListener listener;
	
	public AskDialog(Context context,String title,String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ask_popup);
		ackContext=context;
		initalize(title,message);
		
	}

	private void initalize(String title,String message) {

		((TextView)findViewById(R.id.askdialog_txt_msg)).setText(message);
		((TextView)findViewById(R.id.askdialog_txt_title)).setText(title);
		((TextView)findViewById(R.id.askdialog_txt_msg)).setTypeface(AppFont.getFont(ackContext, AppFont.RegularFont));
		((TextView)findViewById(R.id.askdialog_txt_title)).setTypeface(AppFont.getFont(ackContext, AppFont.RegularFont));
		((Button)findViewById(R.id.askdialog_btn_no)).setTypeface(AppFont.getFont(ackContext, AppFont.RegularFont));
		((Button)findViewById(R.id.askdialog_btn_yes)).setTypeface(AppFont.getFont(ackContext, AppFont.RegularFont));
		
		((Button)findViewById(R.id.askdialog_btn_yes)).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Yes reports 1; with no listener set, the click only closes the dialog.
				if(listener!=null){
					listener.selectedOperation(1);
				}
				dismiss();
			}
		});

		((Button)findViewById(R.id.askdialog_btn_no)).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No reports 0, mirroring the yes button.
				if(listener!=null){
					listener.selectedOperation(0);
				}
				dismiss();
			}
		});
	}

	/**
	 * Can be called any time before a button is clicked, since the click handlers read the field
	 * when they run; a later call replaces the earlier listener.
	 */
	public void setListener(OnSelectOperationListener operationListener){
		listener=operationListener;
	}

}
