package com.mh.sharedservices.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.listener.IColorChangeListener;
import com.mh.sharedservices.listener.IFontChange;
import com.mh.sharedservices.listener.IFontSizeListener;
import com.mh.sharedservices.listener.IOperationsListener;

/**
 * This view represent show options to change the view of selected text and can
 * take actions to change view.
 * 
 * @see IOperationsListener
 * @see IColorChangeListener
 * @see IFontSizeListener
 * @see IFontChange
 */
public class ShowServiceView extends LinearLayout {
	static final int ButtonHeight = 110;
	/**
	 * Codes passed to IOperationsListener.onOperationStateChanged to say which checkbox changed.
	 */
	public static final int TashkelState = 500, SandState = 501,
			ReadingNightState = 502, TabweebState = 503;
	/** Force change listener. */
	IOperationsListener listener;
	LinearLayout lnrButtons, lnrView;
	Context shContext;
	/** The view shown change flag. */
	boolean viewsShowen = true;
	/** The text color chosen. */
	String strFColor;
	/** The text size chosen. */
	String strFSize;
	/** The font name chosen. */
	String strfType;
	/**
	 * Instantiates a new show service view.
	 * 
	 * @param context
	 *            the context
	 */
	public ShowServiceView(Context context) {
		super(context);
		shContext = context;
		LayoutInflater inflater = (LayoutInflater) shContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is chosen by the isTablet resource. Both layouts must contain every id looked
		// up in initalizeView.
		if (!getResources().getBoolean(R.bool.isTablet))
			inflater.inflate(R.layout.show_options, this);
		else
			inflater.inflate(R.layout.show_options_tablet, this);

	}

	CheckBox chTashkel, chSand, chReadnightMode, chTabweeb;
	TextView txtReadNight, txtSand, txtTashkel, txtTabweeb;
	/**
	 * Initalize view. Put all needed values and assign listeners for changing.
	 * 
	 * @param _labColor
	 *            label of text color
	 * @param _labSize
	 *            the label of font size
	 * @param _labFontType
	 *            the label of font type
	 * @param _fontSize
	 *            the font size
	 * @param _fontName
	 *            the font name
	 * @param _color
	 *            the color
	 * @param _withTashkel
	 *            define if text is with tashkel or not
	 * @param _withSand
	 *            define if sand option is checked or not
	 * @param _readingNightMode
	 *            define if text is in reading night mode or not
	 * @param _withTabweeb
	 *            define if tabweeb option is checked or not
	 * @param _listener
	 *            force notification to listener parent.
	 */
	public void initalizeView(String _labColor, String _labSize, String _labFontType,
			int _fontSize, String _fontName, String _color,
			boolean _withTashkel, boolean _withSand,
			boolean _readingNightMode, boolean _withTabweeb,
			IOperationsListener _listener) {
		// These values are set only here and through the setters. The color, size and font
		// callbacks below forward changes to the listener without updating them.
		strFColor = _color;
		// The size is kept as text and parsed back in drawFontSize; for example, 18 is stored as
		// "18" and read as 18. Because it comes from an int here, the parse in this call cannot
		// fail.
		strFSize = "" + _fontSize;
		strfType = _fontName;
		listener = _listener;
		lnrButtons = (LinearLayout) findViewById(R.id.showoptions_lnr_options);
		lnrView = (LinearLayout) findViewById(R.id.showoptions_lnr_views);

		chTashkel = (CheckBox) findViewById(R.id.showoptions_ch_tashkel);
		chSand = (CheckBox) findViewById(R.id.showoptions_ch_sand);
		chReadnightMode = (CheckBox) findViewById(R.id.showoptions_ch_readnightmode);
		chTabweeb = (CheckBox) findViewById(R.id.showoptions_ch_tabweeb);

		txtReadNight = (TextView) findViewById(R.id.showoptions_txt_labreadnight);
		txtSand = (TextView) findViewById(R.id.showoptions_txt_labsand);
		txtTashkel = (TextView) findViewById(R.id.showoptions_txt_labtashkel);
		txtTabweeb = (TextView) findViewById(R.id.showoptions_txt_labtabweeb);

		txtReadNight.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		txtSand.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		txtTashkel.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		txtTabweeb.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));

		// Change listeners are attached before the initial setChecked calls below. Any initial
		// state that differs from the layout's checkbox state is therefore reported to the
		// listener.
		chTashkel
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (listener != null)
							listener.onOperationStateChanged(TashkelState,
									isChecked);

					}
				});
		chSand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (listener != null)
					listener.onOperationStateChanged(SandState, isChecked);

			}
		});
		chReadnightMode
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (listener != null)
							listener.onOperationStateChanged(ReadingNightState,
									isChecked);

					}
				});
		chTabweeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (listener != null)
					listener.onOperationStateChanged(TabweebState, isChecked);

			}
		});

		// The three buttons carry the font type, font size and color labels, in that order.
		btnFirst = (Button) findViewById(R.id.showoptions_btn_fonttype);
		btnFirst.setText(_labFontType);
		btnFirst.setTextColor(shContext.getResources().getColor(
				R.color.GrayText));
		btnFirst.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));

		btnSecond = (Button) findViewById(R.id.showoptions_btn_fontsize);
		btnSecond.setText(_labSize);
		btnSecond.setTextColor(shContext.getResources().getColor(
				R.color.GrayText));
		btnSecond.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		btnThird = (Button) findViewById(R.id.showoptions_btn_fontcolor);
		btnThird.setText(_labColor);
		btnThird.setTextColor(shContext.getResources()
				.getColor(R.color.GrayText));
		btnThird.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
		// drawColors takes the color as an argument, while drawFontSize and drawFonts read the
		// fields set above. Those fields must therefore be assigned before these calls.
		drawColors(_color);

		drawFontSize();
		drawFonts();

		chTashkel.setChecked(_withTashkel);
		chSand.setChecked(_withSand);
		chReadnightMode.setChecked(_readingNightMode);
		chTabweeb.setChecked(_withTabweeb);

		Button btnMain = (Button) findViewById(R.id.showoptions_btn_font);
		btnMain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewsShowen) {
					viewsShowen = false;
					// INVISIBLE hides the options but keeps their space in the layout.
					lnrView.setVisibility(View.INVISIBLE);
				} else {
					viewsShowen = true;
					lnrView.setVisibility(View.VISIBLE);
				}

			}
		});
		// Tapping a label flips its checkbox. This goes through the checkbox's change listener, so
		// a label tap reaches the listener the same way as a tap on the box.
		txtReadNight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chReadnightMode.isChecked())
					chReadnightMode.setChecked(false);
				else
					chReadnightMode.setChecked(true);

			}
		});
		txtSand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chSand.isChecked())
					chSand.setChecked(false);
				else
					chSand.setChecked(true);

			}
		});
		txtTabweeb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chTabweeb.isChecked())
					chTabweeb.setChecked(false);
				else
					chTabweeb.setChecked(true);

			}
		});
		txtTashkel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chTashkel.isChecked())
					chTashkel.setChecked(false);
				else
					chTashkel.setChecked(true);

			}
		});
	}

	/**
	 * Forwards color picks from ColorsView to the listener; with no listener they are dropped.
	 */
	private void drawColors(String _currentColor) {
		colorsView = (ColorsView) findViewById(R.id.showoptions_lnr_colorview);
		colorsView.initalizeView(new IColorChangeListener() {

			@Override
			public void onColorChanged(String _color) {
				if (listener != null)
					listener.onColorChanged(_color);
			}
		}, _currentColor);
	}

	/**
	 * Starts the size view at the size passed to initalizeView and forwards later changes to the
	 * listener.
	 */
	private void drawFontSize() {
		fontsSizeView = (FontsSizeView) findViewById(R.id.showoptions_lnr_fontsize);
		fontsSizeView.initalizeView(new IFontSizeListener() {

			@Override
			public void onFontSizeChanged(int _fontSize) {
				if (listener != null)
					listener.onFontSizeChanged(_fontSize);

			}
		}, Integer.parseInt(strFSize));

	}

	/**
	 * Starts the font list at strfType and forwards both the asset path and the family label of each
	 * pick.
	 */
	private void drawFonts() {
		fontsView = (FontsView) findViewById(R.id.showoptions_lnr_fonts);
		fontsView.initalizeView(strfType, new IFontChange() {

			@Override
			public void onFontChanged(String fontName, String fontType) {
				if (listener != null)
					listener.onFontChanged(fontName, fontType);

			}
		});
	}

	private void drawViews(int _index) {

		if (_index == 1) {
			btnFirst.setBackgroundColor(shContext.getResources().getColor(
					R.color.Dark_Brown));

		} else if (_index == 2) {
			btnSecond.setBackgroundColor(shContext.getResources().getColor(
					R.color.Dark_Brown));

		} else if (_index == 3) {
			btnThird.setBackgroundColor(shContext.getResources().getColor(
					R.color.Dark_Brown));

		}
	}

	/**
	 * Gets the str f color.
	 * 
	 * @return the str f color
	 */
	public String getStrFColor() {
		return strFColor;
	}

	/**
	 * Sets the str f color.
	 * 
	 * @param strFColor
	 *            the new str f color
	 */
	public void setStrFColor(String strFColor) {
		this.strFColor = strFColor;
	}

	/**
	 * Gets the str f size.
	 * 
	 * @return the str f size
	 */
	public String getStrFSize() {
		return strFSize;
	}

	/**
	 * Sets the str f size.
	 * 
	 * @param strFSize
	 *            the new str f size
	 */
	public void setStrFSize(String strFSize) {
		// strFSize is parsed only during initalizeView, so a value set here later does not reach
		// the font size view.
		this.strFSize = strFSize;
	}

	/**
	 * Gets the str f type.
	 * 
	 * @return the str f type
	 */
	public String getStrfType() {
		return strfType;
	}

	/**
	 * Sets the str f type.
	 * 
	 * @param strfType
	 *            the new str f type
	 */
	public void setStrfType(String strfType) {
		this.strfType = strfType;
	}

	FontsView fontsView;
	FontsSizeView fontsSizeView;
	ColorsView colorsView;
	Button btnFirst, btnSecond, btnThird;
}
