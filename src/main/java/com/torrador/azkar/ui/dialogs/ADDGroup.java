/*
 * Shows a dialog that adds a named group or renames an existing one. It refuses blank names and
 * names for which Group.isExist reports a match. initalize sets the fonts, prefills the name in
 * edit mode and wires both buttons. On success the write goes through Group, the optional listener
 * gets operation 3 before the toast, and the dialog closes. A failure leaves the dialog open, with
 * a toast explaining why.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Group;

/**
 * ADD Group Dialog extends Dialog class to Add/Edit new groups 
 */
public class ADDGroup extends Dialog {

	/**
	 * The context is kept for fonts, strings, toasts and the Group calls made from the click
	 * handler.
	 */
	Context gContext;
	/**
	 * gp is the group being edited, or null when adding.
	 */
	Group gp;
	EditText edGName;
    OnSelectOperationListener listener;
    /**
     * Constructor
     * @param context Context
     * @param group if null add new one else update group properties
     */
	public ADDGroup(Context context, Group group) {
		super(context);
		// Requested before setContentView, the only order Android accepts.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.add_group);
		gContext = context;
		gp = group;
		initalize();
	}

	private void initalize() {

		((TextView) findViewById(R.id.addgroup_txt_addlab)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((TextView) findViewById(R.id.addgroup_txt_title)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((Button) findViewById(R.id.addgroup_btn_add)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((Button) findViewById(R.id.addgroup_btn_cancel)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		edGName = (EditText) findViewById(R.id.addgroup_ed_add);

		// Edit mode prefills the current title and relabels the add button and the title.
		if (gp != null) {
			edGName.setText(gp.getGroupTitlet());
			((Button) findViewById(R.id.addgroup_btn_add)).setText(gContext.getString(R.string.edit));
			((TextView) findViewById(R.id.addgroup_txt_title)).setText(gContext
					.getString(R.string.edit_group));
		}

		((Button) findViewById(R.id.addgroup_btn_add))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (gp != null) {
							// Names are trimmed before every check and write, so surrounding
							// spaces never count and a name of only spaces is treated as empty.
							if (edGName.getText().toString().trim().length() > 0) {
								Group g = new Group();
								// The existence check runs on the new name in both modes, so a
								// rename to any title that isExist matches is refused with
								// group_added_before.
								if (!g.isExist(
										gContext,
										edGName.getText().toString().trim())) {
									g.setGroupTitlet(edGName.getText()
											.toString().trim());
									// updateGroup receives the trimmed text, as the existence check
									// and setGroupTitlet do. The group is addressed by its id as a
									// string.
									g.updateGroup(gContext, edGName.getText()
											.toString().trim(), gp.getId() + "");
                                    // The listener is notified before the toast and dismiss, and
                                    // only after a write has been made.
                                    if(listener != null)
                                        listener.selectedOperation(3);
                                    Toast.makeText(gContext,
											gContext.getString(R.string.group_updated),
											Toast.LENGTH_LONG).show();
									ADDGroup.this.dismiss();

								} else {
									Toast.makeText(
											gContext,
											gContext.getString(R.string.group_added_before ),
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(gContext,
										gContext.getString(R.string.enter_groupname),
										Toast.LENGTH_LONG).show();
							}
						} else if (edGName.getText().toString().trim().length() > 0) {
							Group g = new Group();
							if (!g.isExist(gContext, edGName.getText()
									.toString().trim())) {
								g.setGroupTitlet(edGName.getText().toString()
										.trim());
								g.AddGroup(gContext);
                                if(listener != null)
                                    listener.selectedOperation(3);
                                Toast.makeText(gContext, gContext.getString(R.string.group_added),
										Toast.LENGTH_LONG).show();
								ADDGroup.this.dismiss();

							} else {
								Toast.makeText(gContext,
										gContext.getString(R.string.group_added_before),
										Toast.LENGTH_LONG).show();
							}
						} else {
							// Reached when the add-mode name is blank after trimming.
							Toast.makeText(gContext,
									gContext.getString(R.string.enter_groupname),
									Toast.LENGTH_LONG).show();
						}
					}
				});

		((Button) findViewById(R.id.addgroup_btn_cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ADDGroup.this.dismiss();
					}
				});
	}

    /**
     * listener to DialogEvent
     * @param listener OnSelectOperationListener
     */
    public void setListener(OnSelectOperationListener listener){
        this.listener = listener;
    }

}
