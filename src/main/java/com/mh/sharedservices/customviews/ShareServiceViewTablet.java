/*
 * Builds the tablet share panel: a dynamic area shows a background picker, then an image preview,
 * or a plain-text preview, beside a services view whose toggles redraw the preview and whose send
 * action shares either a captured image or text. initalizeViews puts the panel in image state and
 * then delegates to the base initializer; changeOrderTo updates the tab buttons, creates the
 * services view on its first call and then calls putOnState, which rebuilds the dynamic area. The
 * width and height fields carry the last measured size of the shown view into the next one, so
 * each replacement takes the same area.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.business.ShareUtility;
import com.mh.sharedservices.listener.IChangeServiceListener;
import com.mh.sharedservices.listener.ICloseListener;
import com.mh.sharedservices.listener.IImageSelector;

/**
 * Tablet layout of the share panel. lnrDynamic holds one view at a time: in ImageState the
 * background picker, then the image preview once a background is picked; in TextState a text
 * preview.
 */
public class ShareServiceViewTablet extends ShareServiceView {
	/**
	 * Last measured size of the picker or preview, used as the layout size of the next view; both
	 * start at 0 until a measurement is taken.
	 */
	int width, height;
	ImagesView imagesView;
	PreviewAsImage previewAsImage;
	TextView txtTitle;
	TextView txtPreview;
	LinearLayout lnrDynamic;
	/**
	 * Index of the picked background, passed to PreviewAsImage as a decimal string.
	 */
	int selPos;
	boolean shareImage = false;

	public ShareServiceViewTablet(Context context, int _direction) {
		super(context, _direction);

	}

	public void initalizeViews(String _imageOnly, String _textOnly,
			String _title, String _strCoreText, String _strTabweeb,
			String _strAppName, Bitmap _appicon, ICloseListener _closeListener,
			boolean _willShareImage, String _labText, String _labImage,
			String _labTabweb, String _labTashkel) {
		currentState = ImageState;
		shareImage = _willShareImage;
		// add operation box
		lnrDynamic = (LinearLayout) findViewById(R.id.sharebottomview_lnr_dynamic);

		((TextView) findViewById(R.id.sharebottomview_txt_title))
				.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		super.initalizeViews(_title, _strCoreText, _strTabweeb, _strAppName,
				_appicon, _closeListener, _labText, _labImage, _labTabweb,
				_labTashkel);

	}

	private void putOnState(int _state) {

		currentState = _state;

		// Empties the area first so it holds only the view built for the new state.
		lnrDynamic.removeAllViews();
		if (currentState == ImageState) {
			// image state: pick a background, then show it as preview
			imagesView = new ImagesView(shContext, new IImageSelector() {

				@Override
				public void onImageSelect(int pos) {
					// Measured before the picker is removed, so the preview fills the space the
					// picker had.
					height = imagesView.getHeight();
					width = imagesView.getWidth();
					// Cleared so that a later switch to TextState measures previewAsImage rather
					// than a picker that is no longer shown.
					imagesView = null;
					lnrDynamic.removeAllViews();
					selPos = pos;
					previewAsImage = new PreviewAsImage(shContext);
					previewAsImage.initalize(shContext, strCoreText,
							strAppName, "" + selPos, strTitle, false);
					lnrDynamic.addView(previewAsImage,
							new LinearLayout.LayoutParams(width, height));
				}
			});
			lnrDynamic.addView(imagesView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		} else if (currentState == TextState) {
			// text state
			if (imagesView != null) {
				// Measures whichever view is present; if neither exists, the earlier width and
				// height stay in use.
				height = imagesView.getHeight();
				width = imagesView.getWidth();
			} else if (previewAsImage != null) {
				height = previewAsImage.getHeight();
				width = previewAsImage.getWidth();
			}
			imagesView = null;
			previewAsImage = null;
			lnrDynamic.removeAllViews();
			txtPreview = new TextView(shContext);
			txtPreview.setText(plainText(getTextToShare("\n")));
			txtPreview.setLineSpacing(10, 1);
			txtPreview.setTextSize(25);
			txtPreview
					.setTypeface(AppFont.getFont(shContext, AppFont.ZakrFont));
			txtPreview.setTextColor(shContext.getResources().getColor(
					R.color.GrayText));
			lnrDynamic.addView(txtPreview, new LinearLayout.LayoutParams(width, height));
		}

	}

	@Override
	protected void changeOrderTo(int _state, boolean _showServices) {
		if (_state == TextState) {
			btnText.setClickable(false);
			btnImage.setClickable(true);
		} else if (_state == ImageState) {
			btnText.setClickable(true);
			btnImage.setClickable(false);
		}

		// The services view is built on the first call only and reused afterwards, so its
		// image-state flag reflects currentState before putOnState at the end switches it.
		if (servicesView == null) {
			servicesView = new ServicesView(shContext);

			servicesView.initalizeViews(currentState == ImageState,
					new IChangeServiceListener() {

						@Override
						public void onServiceValueChanged(boolean _value,
								int _servicetype) {
							// Keeps one flag per service type, so a later toggle of the same type
							// replaces the earlier value.
							if (selectedOperations.containsKey(_servicetype)) {
								selectedOperations.remove(_servicetype);
								selectedOperations.put(_servicetype, _value);

							} else {
								selectedOperations.put(_servicetype, _value);
							}

							// In image state nothing is redrawn while the picker is still shown,
							// because previewAsImage is null until a background is picked.
							if (currentState == TextState) {
								txtPreview
										.setText(plainText(getTextToShare("\n")));
							} else if (previewAsImage != null) {

								boolean isTashkel = false, isTabweeb = false, isSand = false;

								if (selectedOperations
										.containsKey(ServicesView.TashkelService)) {
									isTashkel = selectedOperations
											.get(ServicesView.TashkelService);
								}

								if (selectedOperations
										.containsKey(ServicesView.TabweebService)) {
									isTabweeb = selectedOperations
											.get(ServicesView.TabweebService);
								}
								if (selectedOperations
										.containsKey(3)) {
									isSand = selectedOperations
											.get(3);
								}
								// A null core text becomes empty; for example, with tashkel off,
								// core "X" is drawn as removeTashkel("X") + "<br/>", and with
								// tabweeb on, the title gains "<br/>" plus the tabweeb text
								// without tashkel.
								String tmpCore = strCoreText != null ? strCoreText : "", tmpTitle = strTitle;

								if (isTabweeb) {
									tmpTitle += "<br/>"
											+ ShareUtility
													.removeTashkel(strTabweb);
								}

								if (!isTashkel) {
									tmpCore = ShareUtility.removeTashkel(tmpCore)
											+ "<br/>";
								} else {
									tmpCore += "<br/>";
								}

								previewAsImage
										.drawData(
												shContext,
												tmpCore,
												strAppName,
												""
														+ selPos,
												tmpTitle, true);
							}

						}

						@Override
						public void onPressSend() {
							// In image state, send does nothing until a background has been picked
							// and the preview exists.
							if (currentState == ImageState) {
								if (previewAsImage != null)
									previewAsImage.captureScreenAndShare(
											strAppName, false);
							} else {
								String txtToShare = plainText(getTextToShare("\n"));
								// The listener is notified before sharing; the shared text is the
								// preview text, a blank line, the share_by string, a space and the
								// app name.
								if (listener != null) {
									listener.onPressSend();
								}
								ShareUtility.shareData(shContext, txtToShare
										+ "\n\n"
										+ shContext
												.getString(R.string.share_by)
										+ " " + strAppName, strAppName);

							}

						}

						@Override
						public void onImageSelected(String strImage) {

						}
					}, labTashkel, labTabweb);

			lnrOperationsRight.addView(servicesView);

		}

		// Runs after the services view exists, so the new state's view is built alongside it.
		putOnState(_state);

	}

}
