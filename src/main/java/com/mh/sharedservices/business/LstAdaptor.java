/*
 * Supplies a grid with 34 cells, each a GridImageView showing the asset image numbered position+1.
 * getView builds a cell once and stores it as its own tag. When the grid hands back a recycled
 * view, the cell is taken from that tag and redrawn for the new position.
 */
package com.mh.sharedservices.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mh.sharedservices.customviews.GridImageView;

public class LstAdaptor extends BaseAdapter{
	Context adaptorContext;
	int adapter_type;

	public LstAdaptor(Context context , int tIndex)
	{
		adaptorContext = context;
		adapter_type = tIndex;
	}
	@Override
	public int getCount() {
		// Fixed count, so positions 0 to 33 map to image numbers 1 to 34.
		return 34;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		 GridImageView item = null;

         if (convertView == null){
        	 item=new GridImageView(adaptorContext,position+1);
        	 item.drawData(adaptorContext, position+1);
        	 convertView = item;
     		 convertView.setTag(item);
     		
         }else
         {
        	 item = (GridImageView) convertView.getTag();
        	 item.drawData(adaptorContext, position+1);
        	 
         }
         
         
         return(item);
	}

}
