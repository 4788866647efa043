/*
 * Feeds an expandable list whose groups come from a fixed list of categories and whose children
 * are reloaded on every request. getChildrenCount, getChild and getChildView each call
 * getCategoriesByParentID with the group's category ID and the language code, and each overwrites
 * the shared categorieschild field, so that field only reflects the group asked about last. Child
 * rows use an Arabic or an English layout chosen by the language code, group rows use a single
 * header layout, and both apply the regular app font.
 */
package com.torrador.azkar.ui.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	
	private Context _context;
	ArrayList<Category> categoriesheader;
	/**
	 * Overwritten by every child lookup, so the list passed to the constructor only lasts until
	 * the list view first asks about a child.
	 */
	ArrayList<Category> categorieschild;
	String lang_code;
	public ExpandableListAdapter(Context context, ArrayList<Category> Categoryheader	,	ArrayList<Category> Categorychild,String lcode) 
	{
		this._context = context;
		this.categoriesheader = Categoryheader;
		this.categorieschild = Categorychild;
		lang_code=lcode;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosititon) 
	{
		// Reload this group's children, as getChildView does, since the shared field holds
		// whichever group was queried last.
		Category myCategory=new Category();
		categorieschild= myCategory.getCategoriesByParentID(_context,categoriesheader.get(groupPosition).getCategoryID(),lang_code);
		return this.categorieschild.get(childPosititon);
	} 

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{
		Category myCategory=new Category();
		
		// This runs for each child row drawn, so expanding a group with n children reloads the
		// same child list n times.
		categorieschild= myCategory.getCategoriesByParentID(_context,categoriesheader.get(groupPosition).getCategoryID(),lang_code);
		
		final String childText = categorieschild.get(childPosition).getCategoryName().trim();
		// A recycled view keeps the layout it was first inflated with; because lang_code is fixed
		// for the adapter, that layout always matches.
		if (convertView == null)
	    {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only "ar", in any letter case, picks the Arabic row layout; every other code gets
			// the English one. lang_code must be non-null here.
			if(lang_code.equalsIgnoreCase("ar"))
			    convertView = infalInflater.inflate(R.layout.category_item_ar, null);
			else
				convertView = infalInflater.inflate(R.layout.category_item_en, null);

	    }
	        TextView txtListChild = (TextView)convertView.findViewById(R.id.categoryitem_txt_title);
	        txtListChild.setText(childText);
	        
	        txtListChild.setTypeface(AppFont.getFont(_context, AppFont.RegularFont));
	    return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		Category myCategory=new Category();
		categorieschild= myCategory.getCategoriesByParentID(_context,categoriesheader.get(groupPosition).getCategoryID(),lang_code);
		// Runs on every count query, after this group's children have been loaded.
		Utility.updateTBNames();
		return this.categorieschild.size();
		
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return this.categoriesheader.get(groupPosition);
	}

@Override
public int getGroupCount() 
{
	return this.categoriesheader.size();
}

@Override
public long getGroupId(int groupPosition)
{
	// Group and child IDs are just positions; hasStableIds returns false, so the list does not
	// rely on them across data changes.
	return groupPosition;
}

@Override
public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
{
	String headerTitle = categoriesheader.get(groupPosition).getCategoryName().trim();
	if (convertView == null) 
	{
		LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.list_collapse, null);
	}
    TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
    lblListHeader.setTypeface(AppFont.getFont(_context, AppFont.RegularFont));
    lblListHeader.setText(headerTitle);
    return convertView;
}

@Override
public boolean hasStableIds() 
{
    return false;
}

@Override
public boolean isChildSelectable(int groupPosition, int childPosition) 
{
	return true;
}
}
