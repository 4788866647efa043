/*
 * Grid cell that inflates image_grid_item and, on each drawData call, sets its image view's
 * background to the asset images/IMG-<index>.jpg. The constructor only inflates the layout, so
 * drawData must be called before an image shows.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mh.sharedservices.R;

import java.io.IOException;
import java.io.InputStream;

public class GridImageView extends LinearLayout {
	
	InputStream ims;
	public GridImageView(Context context, int index) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.image_grid_item, this);
		
	}

	public void drawData( Context context, int index)
	{
		//Image Loading
		try{
		ims = context.getResources().getAssets().open("images/" + "IMG-" + index + ".jpg");
		Drawable d = Drawable.createFromStream(ims,null);
		ims.close();
		ImageView vImageView =(ImageView)findViewById(R.id.imagegrid_img_pic);
		
		vImageView.setBackgroundDrawable(d);
		
		}catch (IOException e)
		{
			// A missing asset only logs the error and leaves the previous image in place.
			e.printStackTrace();
			
		}
		
		
	}
	
}
