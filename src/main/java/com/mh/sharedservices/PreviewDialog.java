/*
 * Dialog with no title bar whose whole content is a PreviewAsImage built from the given core text,
 * app name, image path and title, with initalize's last flag false.
 */
package com.mh.sharedservices;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.mh.sharedservices.customviews.PreviewAsImage;

public class PreviewDialog extends Dialog {
	public PreviewDialog(Context context, String imgPath,
			String title, String coreTxt, String appname, boolean willShareImage) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		PreviewAsImage previewAsImage = new PreviewAsImage(context);
		previewAsImage.initalize(context, coreTxt, appname,
				imgPath, title,
				false);

		setContentView(previewAsImage);
	}
}
