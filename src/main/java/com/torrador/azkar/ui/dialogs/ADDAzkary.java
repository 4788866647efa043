/*
 * Shows a dialog for writing a personal zekr text and its repeat count. It either saves a new
 * Azkary or, when a Zekr is passed in, edits that one. The constructor inflates the layout, and
 * initalize fills the fields and wires the buttons. The add button validates the input, writes
 * through Azkary, reports operation 3 to the optional listener and closes the dialog. setListener
 * must be called before the user presses add for the notification to arrive.
 */
package com.torrador.azkar.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Zekr;

public class ADDAzkary extends Dialog {

	Context gContext;
	Zekr zekr;
	EditText edZekrName, edZekrRepeateNum;
    OnSelectOperationListener listener;

	public ADDAzkary(Context context, Zekr zekr) {
		super(context);
		// Must precede setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.add_azkary);
		gContext = context;
		this.zekr = zekr;
		initalize();
	}

	private void initalize() {

		((TextView) findViewById(R.id.tv_azkary_text)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((TextView) findViewById(R.id.tv_azkary_repeatnum)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((TextView) findViewById(R.id.addgroup_txt_title)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((Button) findViewById(R.id.addgroup_btn_add)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		((Button) findViewById(R.id.addgroup_btn_cancel)).setTypeface(AppFont
				.getFont(gContext, AppFont.RegularFont));

		edZekrName = (EditText) findViewById(R.id.azkary_text);

		edZekrRepeateNum = (EditText) findViewById(R.id.azkary_rebeatnum);

		// A non-null zekr switches the dialog to edit mode: the fields are prefilled, and the add
		// button and title are relabelled as edit.
		if (zekr != null) {
			// The stored text carries HTML markup, so it is parsed for display instead of showing
			// the tags.
			edZekrName.setText(Html.fromHtml(zekr.getZekrText()));
			edZekrRepeateNum.setText("" + zekr.getRepeatNum());
			((Button) findViewById(R.id.addgroup_btn_add)).setText(gContext.getString(R.string.edit));
			((TextView) findViewById(R.id.addgroup_txt_title)).setText(gContext
					.getString(R.string.edit_zekr));
		}

		((Button) findViewById(R.id.addgroup_btn_add))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (zekr != null) {
							// Both fields must hold non-blank text; otherwise a toast asks for
							// input and the dialog stays open.
							if (edZekrName.getText().toString().trim().length() > 0
									&& edZekrRepeateNum.getText().toString()
											.trim().length() > 0) {
								Azkary myAzkary = new Azkary();
								// The entered text is wrapped in paragraph markup before saving,
								// the same form the edit path later parses for display.
								myAzkary.setZekrText("<p><1>"
										+ edZekrName.getText().toString()
										+ "</1></p>");
								myAzkary.setRepeatnum(Integer
										.parseInt(edZekrRepeateNum.getText()
												.toString()));
								// The update receives the wrapped text, the zekr id and the
								// untrimmed repeat text as strings, not the values set on myAzkary
								// above.
								myAzkary.updatezekr(
										gContext,
										"<p><1>"
												+ edZekrName.getText()
														.toString()
												+ "</1></p>", zekr.getID() + "",
										edZekrRepeateNum.getText().toString());
								// Code 3 is sent for both add and edit, and only when a listener
								// was set.
								if(listener != null)
									listener.selectedOperation(3);
								ADDAzkary.this.dismiss();
							} else {
								Toast.makeText(
										gContext,
										gContext.getString(R.string.enter_azkary),
										Toast.LENGTH_LONG).show();
							}
						} else if (edZekrName.getText().toString().trim()
								.length() > 0
								&& edZekrRepeateNum.getText().toString().trim()
										.length() > 0) {
							Azkary myAzkary = new Azkary();
							myAzkary.setZekrText("<p><1>"
									+ edZekrName.getText().toString()
									+ "</1></p>");
							myAzkary.setRepeatnum(Integer
									.parseInt(edZekrRepeateNum.getText()
											.toString()));
							// New entries are written through addZekr using the text and count set
							// just above.
							myAzkary.addZekr(gContext);
							if(listener != null)
								listener.selectedOperation(3);
							ADDAzkary.this.dismiss();
						} else
							Toast.makeText(gContext,
									gContext.getString(R.string.enter_azkary),
									Toast.LENGTH_LONG).show();

					}
				});

		((Button) findViewById(R.id.addgroup_btn_cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ADDAzkary.this.dismiss();
					}
				});
	}

    public void setListener(OnSelectOperationListener listener){
        this.listener = listener;
    }

}
