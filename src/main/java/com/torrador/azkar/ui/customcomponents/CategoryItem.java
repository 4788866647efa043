/*
 * Builds one category row, picking the layout by tab direction and the title font by language
 * code, then shows the category name with the surrounding whitespace trimmed.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Category;

public class CategoryItem extends LinearLayout {

	TextView txtTitle;
	
	Category myCategory;

	public CategoryItem(Context context, Category category,int tabDirection,String langauge) {
       super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				   (Context.LAYOUT_INFLATER_SERVICE);
		// Only 0 selects the Arabic layout; any other value falls back to the English one.
		if(tabDirection == 0){
			 inflater.inflate(R.layout.category_item_ar, this);
		}else{
			 inflater.inflate(R.layout.category_item_en, this);
		}
		
		myCategory = category;
		txtTitle = (TextView)findViewById(R.id.categoryitem_txt_title);
		// Only a language of "Me", in any letter case, gets the Malayalam font; null or any other
		// value gets the regular font.
		if (langauge != null) {
			if(langauge.equalsIgnoreCase("Me")){
				txtTitle.setTypeface(AppFont.getFont(context, AppFont.MalaymFont));
			}else{
				txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
			}
		}else {
			txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
		}
		
		txtTitle.setText(myCategory.getCategoryName().trim());
      
	}

}
