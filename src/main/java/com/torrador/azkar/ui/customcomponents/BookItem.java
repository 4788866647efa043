/*
 * Builds a card for one book from the day_category_card layout and shows the book's name in the
 * regular app font. The image view is looked up but nothing is loaded into it here.
 */
package com.torrador.azkar.ui.customcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Book;

public class BookItem extends RelativeLayout{
	ImageView book_img;
	TextView txtTitle ;
    
	Book myBook ;

	public BookItem(Context context, Book book) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
		   (Context.LAYOUT_INFLATER_SERVICE);
		 inflater.inflate(R.layout.day_category_card, this);
		 txtTitle = (TextView)findViewById(R.id.day_categoryitem_txt_title);
		 txtTitle.setTypeface(AppFont.getFont(context, AppFont.RegularFont));
		 book_img  = (ImageView)findViewById(R.id.day_categoryitem_img);
		 this.myBook = book;	
		 // The name is read straight from the book passed in, so that book must not be null.
		 txtTitle.setText(myBook.getBookName());
	}

}
