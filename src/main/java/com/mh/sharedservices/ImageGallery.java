/*
 * Shows a screen that takes its title, texts, app name and two flags from the launching intent,
 * then builds an ImagesView picker and a PreviewAsImage side by side. Picking an image in
 * ImagesView calls back into updateImage, which re-renders the preview for that position. The
 * preview object is shared state: drawPreview creates it, and every later update goes through it.
 * With the share-full-page flag set, position 0 is rendered as soon as the screen is built.
 */
package com.mh.sharedservices;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import com.mh.sharedservices.business.ShareUtility;
import com.mh.sharedservices.customviews.ImagesView;
import com.mh.sharedservices.customviews.PreviewAsImage;
import com.mh.sharedservices.listener.IImageSelector;

public class ImageGallery extends Activity {
	String strTitle, strTabweeb, strCoreTxt, strAppName;
	boolean hasTabweeb, willShareImage;
	public static final String	AppName			= "AppName";
	public static final String	TitleText		= "TitleText";
	public static final String	TabwebText		= "TabwebText";
	public static final String	CoreText		= "CoreText";
	public static final String	HasTabweb		= "HasTabweb";
	public static final String	ShareFullPage	= "ShareFullPage";
	boolean isImg;
	ImagesView imagesView;
	PreviewAsImage previewAsImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_view);
		// Missing string extras come back as null, while the two boolean extras default to false.
		strTitle = getIntent().getExtras().getString(TitleText);
		strTabweeb = getIntent().getExtras().getString(TabwebText);
		strCoreTxt = getIntent().getExtras().getString(CoreText);
		strAppName = getIntent().getExtras().getString(AppName);
		hasTabweeb = getIntent().getExtras().getBoolean(HasTabweb, false);
		willShareImage = getIntent().getExtras().getBoolean(ShareFullPage, false);
		initView();
	}
	public void initView(){
		imagesView = new ImagesView(this, new IImageSelector() {
			@Override
			public void onImageSelect(int pos) {
				updateImage(pos);
			}
		});
		((LinearLayout) findViewById(R.id.galleryview_lnr_dynamic)).addView(imagesView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// drawPreview assigns previewAsImage, which updateImage uses, so it must run before the
		// updateImage(0) call below.
		drawPreview();
		if (willShareImage) {
			updateImage(0);
		}
	}
	/**
	 * The position is passed as a string, so picking position 2 sends "2" to the preview along
	 * with the app name.
	 */
	private void updateImage(int pos) {
		previewAsImage.updateImageSrc("" + pos, this, true, strAppName);
	}

	private void drawPreview() {
		String tmpShareTxt = "";
		// With hasTabweeb set, a title "T" becomes "T<br/>" followed by the tabweeb text after
		// removeTashkel.
		if (this.hasTabweeb)
			this.strTitle = strTitle + "<br/>"
					+ ShareUtility.removeTashkel(strTabweeb);
		tmpShareTxt += strCoreTxt + "<br/>";
		// The launcher icon is stored in the static ShareUtility.AppIcon before the preview is
		// constructed.
		ShareUtility.AppIcon = BitmapFactory.decodeResource(
                getResources(),
				R.drawable.ic_launcher);
		previewAsImage = new PreviewAsImage(this);
		previewAsImage.initalize(this, tmpShareTxt, strAppName, "1", strTitle,
				false);

		((LinearLayout) findViewById(R.id.galleryview_lnr_preview)).addView(previewAsImage,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
}
