/*
 * Gallery panel that fills a GridView with LstAdaptor's image cells and reports taps to an
 * IImageSelector. The whole view is built in the constructor, so the selector must be passed in
 * then.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.mh.sharedservices.R;
import com.mh.sharedservices.business.LstAdaptor;
import com.mh.sharedservices.listener.IImageSelector;

public class ImagesView extends LinearLayout {
	
	LstAdaptor adaptor;
	GridView gdGallery;
	Context imgContext;
	IImageSelector selector;
	public ImagesView(Context context, IImageSelector imageSelector ) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gallery_component_view, this);
		imgContext = context;
		selector = imageSelector;
		initalizeView();
	}

    private void initalizeView( )
    {
    	 gdGallery = (GridView) findViewById(R.id.gallerycomponent_gd_gallery);
         adaptor=new LstAdaptor(imgContext, 0);
      
        
         gdGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 			
 			@Override
 			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
 				
 				if(selector!=null)
 				{
 					// Position is zero-based while images are numbered from 1, so the first cell
 					// reports 1, matching the IMG-1 asset it shows.
 					selector.onImageSelect(pos+1);
 				}
 			}
 		});
         gdGallery.setAdapter(adaptor);
         
    }
    
   
    

	
}
