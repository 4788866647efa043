/*
 * Shows one zekr as a list row: its tabweb text as the category label and its text, after
 * AzkarParser.pureHaidth, rendered as HTML. Before inflating the layout, it reads the saved
 * language, with "ar" as the default, and applies it through AppLangauge. In favourites mode, a
 * delete icon asks for confirmation, removes the favourite by the zekr's ID and sends code 2 to
 * the listener. Otherwise the icon is hidden and the row is drawn as a plain separated entry.
 */
package com.torrador.azkar.ui.customcomponents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;

public class FavouriteItem extends LinearLayout {

	TextView txtTitle , txt_categoryName;
	OnSelectOperationListener listener;
	Zekr favzekr;
	ApplicationSetting settings;
	String mLanguageCode;
	Context myContext;
	String categoryname;
	Category category = new Category();

	public FavouriteItem(final Context context, Zekr myzekr,int pos, boolean isfav) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		settings = ApplicationSetting.getInstance(context, context.getResources().getString(R.string.app_name));
		// A missing Language setting falls back to "ar", so changelangauge always receives a code.
		if(settings.getSetting("Language")==null){
			mLanguageCode ="ar";
		}
		else{
			mLanguageCode  = settings.getSetting("Language");
		}
		AppLangauge.changelangauge(context, mLanguageCode);
		
		
		 inflater.inflate(R.layout.fav_item, this);
		 this.favzekr = myzekr;
		 txtTitle = (TextView)findViewById(R.id.favitem_txt_title);
		 txt_categoryName = (TextView)findViewById(R.id.favitem_txt_no);
		 this.myContext = context;
		 // Outside the favourites list, the delete icon is removed, the background becomes
		 // transparent and the separator line is shown.
		 if (!isfav) {
			 ((ImageView)findViewById(R.id.delete_fav)).setVisibility(View.GONE);
			 ((LinearLayout)findViewById(R.id.lnr_fav_item)).setBackgroundColor(context.getResources().getColor(R.color.transparent));
			 this.findViewById(R.id.line_tab_sep).setVisibility(View.VISIBLE);
		}
		 
		 txt_categoryName.setText(myzekr.getTabweb());
			// The text is passed through pureHaidth first, and the result is then parsed as HTML.
			String text = AzkarParser.pureHaidth(myzekr.getZekrText());
			txtTitle.setText(Html.fromHtml(text));
		 txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
		 txt_categoryName.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
		 
		 ((ImageView)findViewById(R.id.delete_fav)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(myContext);
				dialog.setMessage(myContext.getResources().getString(R.string.delete_fav));
				dialog.setPositiveButton(myContext.getResources().getString(R.string.agree), 
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						
						// Only the stored favourite is deleted; the row stays on screen, and the
						// owner must act on code 2 to remove it.
						ZekrFavourit favourit = new ZekrFavourit(myContext);
						favourit.RemoveFavourite(favzekr.getID()+"");

							if (listener != null) {
								listener.selectedOperation(2);
							}
						
				
					}
				});
				// Cancelling only closes the dialog and leaves the favourite and listener
				// untouched.
				dialog.setNegativeButton(myContext.getResources().getString(R.string.not_agree), 
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				
				
			}
		});

	}
	
	public void setListener(OnSelectOperationListener listener) {
		this.listener = listener;
	}

}
