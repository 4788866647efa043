/*
 * A title bar that is inflated from XML and holds a title, back, search, add and alarm buttons.
 * Every tap is passed to one ITitleClickListener, and taps are ignored while no listener is set.
 * Screens call intializeComponent to set the text and show or hide back and search. The add and
 * alarm buttons start in whatever state the layout gives them until showAdd or showAlarm is
 * called. Other methods restyle the separator image, make the bar transparent or swap its
 * background using a theme attribute.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;

public class CustomTitle extends LinearLayout {
	private ImageButton btnBack;
	private ImageButton btnSearch ;
	private ImageButton btnAdd;
	private ImageButton btnAlarm;
	LinearLayout titleLayout;
	private TextView txtTitle ;
	private TextView txt_back ;
	Context tContext;

	/**
	 * May stay null; every click handler checks it before calling it.
	 */
	ITitleClickListener clickListener ;
	
	LinearLayout lnrBack;
	/**
	 * The two-argument constructor lets the bar be declared in XML layouts.
	 */
	public CustomTitle(Context context, AttributeSet attributes) {
		super(context, attributes);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.customtitle, this);
		 
		 tContext = context;
		 
			initalize();
	}
	private void initalize(){
		 // Views must be found here, before the handlers below use them; the getters return null
		 // until then.
		 setTxtTitle((TextView) findViewById(R.id.customtitle_txt_title));
		 getTxtTitle().setTypeface(AppFont.getFont(tContext, AppFont.RegularFont));
		 setBtnBack((ImageButton) findViewById(R.id.customtitle_btn_back));	
		 setBtnSearch((ImageButton) findViewById(R.id.customtitle_btn_search));
		 btnAdd = (ImageButton) findViewById(R.id.customtitle_btn_add);
		 btnAlarm = (ImageButton) findViewById(R.id.customtitle_btn_alarm);
		 titleLayout = (LinearLayout) findViewById(R.id.customtitle_lnr_title);
		 

		txt_back = (TextView)findViewById(R.id.customtitle_txt_back);	
		txt_back.setTypeface(AppFont.getFont(tContext, AppFont.RegularFont));
		// Tapping the back label triggers the back button's own handler, so the label also plays
		// the rotation before calling onBackPressed.
		txt_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CustomTitle.this.getBtnBack().callOnClick();
			}
		});
		 getBtnBack().setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (clickListener != null) {
						// the back callback fires once the rotate animation has finished
						Animation animation = AnimationUtils.loadAnimation(tContext,R.anim.rotate);
						getBtnBack().startAnimation(animation);
						animation.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								clickListener.onBackPressed();
							}
						});
					}
				}
			});
		 getBtnSearch().setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onSearchPressed();
					}
				}
			});
		 btnAdd.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onADDPressed();
					}
				}
			});
		 btnAlarm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onAlarmPressed();
					}
				}
			});
	}
	/**
	 * INVISIBLE hides back and search but keeps their space, so the title does not move.
	 */
	public void intializeComponent(String title,boolean showBack,boolean showSearch){
		getTxtTitle().setText(title);
		if(showBack){
			getBtnBack().setVisibility(View.VISIBLE);
		}
		else{
			getBtnBack().setVisibility(View.INVISIBLE);
		}
		
		if(showSearch){
			getBtnSearch().setVisibility(View.VISIBLE);
		}
		else{
			getBtnSearch().setVisibility(View.INVISIBLE);
		}
	}
	public ImageButton getBtnBack() {
		return btnBack;
	}
	
	public void setBtnBack(ImageButton btnBack) {
		this.btnBack = btnBack;
	}
	public ImageButton getBtnSearch() {
		return btnSearch;
	}
	public void setBtnSearch(ImageButton btnSearch) {
		this.btnSearch = btnSearch;
	}
	public TextView getTxtTitle() {
		return txtTitle;
	}
	
	public TextView getTxt_back() {
		return txt_back;
	}
	public void setTxtTitle(TextView txtTitle) {
		this.txtTitle = txtTitle;
	}
	
	/**
	 * Nothing in this class hides the add button again.
	 */
	public void showAdd(){
		btnAdd.setVisibility(View.VISIBLE);
	}
	public void showAlarm(){
		btnAlarm.setVisibility(View.VISIBLE);
		// LayoutParams sizes are in pixels: a strip 13 pixels tall with a -5 bottom margin,
		// coloured title_second.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 13);
		lp.setMargins(0, 0, 0, -5);
		((ImageView)findViewById(R.id.imageView1)).setLayoutParams(lp);
		((ImageView)findViewById(R.id.imageView1)).setBackgroundColor(tContext.getResources().getColor(R.color.title_second));
	}
	
	/**
	 * Replaces any earlier listener; passing null makes all buttons do nothing.
	 */
	public void setOnTitleClickListener(ITitleClickListener listener){
		clickListener = listener;
	}
	public void hideDropShadow(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 13);
		// Uses the same 13-pixel strip but a -15 bottom margin and tittle_color, instead of -5 and
		// title_second as in showAlarm.
		lp.setMargins(0, 0, 0, -15);
		((ImageView)findViewById(R.id.imageView1)).setLayoutParams(lp);
		((ImageView)findViewById(R.id.imageView1)).setBackgroundColor(tContext.getResources().getColor(R.color.tittle_color));
	}
    public void changeTitle(String txt){
    	txtTitle.setText(txt);
    }
    /**
     * Turns the title text white, clears the bar's background and removes the separator from
     * layout; with true, the back icon also changes to ic_back2.
     */
    public void makeTitleTransparent(boolean isBackChanged){
    	getTxtTitle().setTextColor(tContext.getResources().getColor(R.color.white));
    	this.titleLayout.setBackgroundColor(tContext.getResources().getColor(android.R.color.transparent));
    	((ImageView)(findViewById(R.id.imageView1))).setVisibility(View.GONE);
    	if (isBackChanged) {
    		btnBack.setImageResource(R.drawable.ic_back2);
		}
    }
    
    /**
     * Resolves a theme attribute, following references, to a drawable resource id. If the
     * attribute does not resolve, resourceId stays 0, and passing 0 to setBackgroundResource
     * removes the background.
     */
    public void changeBackground(int attr_id){
    	TypedValue typedValue = new TypedValue();
    	tContext.getTheme().resolveAttribute(attr_id, typedValue, true);

    	findViewById(R.id.customtitle_bg_view).setBackgroundResource(typedValue.resourceId);
    }
}
