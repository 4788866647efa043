/*
 * Serves many kinds of list rows from one adapter, chosen by the integer type fixed at
 * construction. Each type reads its own list, which a matching setter must fill before the list is
 * shown: 0 tone titles, 1 countries, 2 cities, 3 and 4 categories, 5 and 9 azkar, 6 notes, 7
 * groups, 8 azkar in a group, 10 books, 11 languages, 12 products and 13 sebha data. getCount and
 * getView branch on the same type to size the list and build a custom row view. Row callbacks are
 * relayed to the listeners given to setListener and setSebhaListener.
 */
package com.torrador.azkar.ui.adaptors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrador.azkar.Listener.OnSebhaItemListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.data.Book;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.HisnLang;
import com.torrador.azkar.data.ProductBean;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.customcomponents.AzkaryItem;
import com.torrador.azkar.ui.customcomponents.BookItem;
import com.torrador.azkar.ui.customcomponents.CategoryItem;
import com.torrador.azkar.ui.customcomponents.FavouriteItem;
import com.torrador.azkar.ui.customcomponents.GroupItem;
import com.torrador.azkar.ui.customcomponents.NoteItem;
import com.torrador.azkar.ui.customcomponents.ProductItem;
import com.torrador.azkar.ui.customcomponents.SebhaListItem;
import com.torrador.azkar.ui.customcomponents.SpItem;
import com.torrador.azkar.ui.customcomponents.ToneItem;
import com.torrador.azkar.ui.customcomponents.ZakrInGroupItem;
import com.torrador.prayersapp.business.models.City;
import com.torrador.prayersapp.business.models.Country;

import java.util.ArrayList;

public class LstAdaptor extends BaseAdapter { 
	/**
	 * Picks both the data list and the row class; no method changes it after construction.
	 */
	int type;
	/**
	 * Passed to FavouriteItem rows (type 5) and NoteItem rows (type 6); it stays false with the
	 * two-argument constructor.
	 */
	boolean myfav;
	ArrayList<String> titlesMap;
	ArrayList<Country> countries;
	ArrayList<City> cities;
	ArrayList<Category> categories;
	ArrayList<Category> daycategories;
	ArrayList<Zekr> azkar;
	ArrayList<Zekr> azkarInGroup;
	ArrayList<ZekrNote> azkarNotes;
	ArrayList<Group> groups;
	ArrayList<Book> books;
	ArrayList<HisnLang> langs;
	ArrayList<ProductBean> products;
	ArrayList<SebhaData> sebha_data;
	String 	langCode;
	/**
	 * Used by CategoryItem rows of both type 3 and type 4, but only setHesnmuslimCategory sets it,
	 * so type 4 rows get 0 and a null langCode unless that setter was also called.
	 */
	int dir;

	ArrayList<String> langauges;
	private OnSelectOperationListener listener;
	Context adaptorContext;
	boolean willShowIcon;
	private OnSebhaItemListener sebhaItemListener;
	public LstAdaptor(Context context,int tIndex){
		adaptorContext=context;
		type=tIndex;
	}

	public LstAdaptor(Context context,int tIndex,boolean fav){
		adaptorContext=context;
		type=tIndex;
		myfav=fav;
	}

	public void setHisnLang(ArrayList<HisnLang> hisnLangs){
	 langs=hisnLangs;
	}

	/**
	 * The flag is handed to every ToneItem row for type 0, so the icon is shown or hidden for the
	 * whole list.
	 */
	public void setTonesMap(ArrayList<String> map,boolean showIcon){
		titlesMap=map;
		willShowIcon = showIcon;
	}

	public void setCities(ArrayList<City> arrCities){
		  cities=arrCities;
	  }

	public void setCountries(ArrayList<Country> arrCountries){
		  countries=arrCountries;
	  }

	public void setLangauges(ArrayList<String> arrString){
		  langauges=arrString;
	  }

	public void setHesnmuslimCategory(ArrayList<Category> listCategories,int direction, String lcode){
		  categories=listCategories;
		  dir = direction;
			langCode = lcode;

	  }
	public void setDayCategory(ArrayList<Category> listCategories){
		daycategories=listCategories;
	}

	public void setZekrData(ArrayList<Zekr> azkarlist){
		  azkar=azkarlist;
	}

	public void setZekrNotes(ArrayList<ZekrNote> azkarnote){
		  azkarNotes=azkarnote;
	}

	  public void setGroups(ArrayList<Group> list){
		  groups=list;
	  }

	public void setZekrInGroupData(ArrayList<Zekr> ZekrInGroup){
		  azkarInGroup=ZekrInGroup;
	}
	public void setbooks(ArrayList<Book> bookList){
		 books=bookList;
	}


	public void setProducts(ArrayList<ProductBean> prs){
		 products=prs;
	}

	public void setSebhaData(ArrayList<SebhaData> data){
		this.sebha_data = data;
	}
	@Override
	public int getCount() {
		// The list for the current type must be set before the list view asks for a count, or this
		// dereferences null. Types 5 and 9 both count azkar. Any type outside 0 to 13 counts 0, so
		// getView is never asked for a row.
		return type==0?titlesMap.size():type==1?countries.size():type==2?cities.size()
				:type==3?categories.size():type==4?daycategories.size()
				:type==5?azkar.size():type==6?azkarNotes.size()
				:type==7?groups.size()
				:type==8?
				azkarInGroup.size(): type==9? azkar.size():type==10?books.size():type==11?langs.size()
				:type==12?products.size():type==13?sebha_data.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null, so code that reacts to a click must index into its own list
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0.
		return 0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		// Every handled type builds a new row view, and the recycled view passed in is never
		// reused. Types without a branch here return the passed-in view unchanged.
		if(type==0){
		// Type 0 rows show the title string and the icon flag set by setTonesMap.
		ToneItem item = new ToneItem(adaptorContext,titlesMap.get(index),willShowIcon);
	     view= item;
	}
		else if(type==1){
			SpItem item = new SpItem(adaptorContext,countries.get(index).getCountryName());
			  view= item;
		}
		else if(type==2){
			SpItem item = new SpItem(adaptorContext,cities.get(index).getCityName());
			view=item;
		}
		else if(type==3){
			CategoryItem item=new CategoryItem(adaptorContext,categories.get(index),dir,langCode);
			view=item;
			
		}	
		else if(type==4){
			CategoryItem item=new CategoryItem(adaptorContext,daycategories.get(index),dir,langCode);
			view=item;
		}
		else if(type==5){
			// The row also gets its own index and the myfav flag, which type 9 rows built from the
			// same azkar list do not.
			FavouriteItem item = new FavouriteItem(adaptorContext, azkar.get(index),index,myfav);
			// A new relay is made for each row. It reads listener when an operation fires, so a
			// listener set after the rows are built still receives it, and a null listener drops
			// it.
			item.setListener(new OnSelectOperationListener() {
				@Override
				public void selectedOperation(int operationID) {
					if(listener!=null)
						listener.selectedOperation(operationID);

				}
			});
			view = item;
	
	}
	  else if(type==6){
		  NoteItem item=new NoteItem(adaptorContext,azkarNotes.get(index),myfav);
		  item.setListener(new OnSelectOperationListener() {
				@Override
				public void selectedOperation(int operationID) {
					if(listener!=null)
						listener.selectedOperation(operationID);

				}
			});
		  view=item;

	  }
	 
		else if(type==7){
			 GroupItem groupItem = new GroupItem(adaptorContext,groups.get(index));

			 groupItem.setListener(new OnSelectOperationListener() {
				@Override
				public void selectedOperation(int operationID) {
					if(listener!=null)
						listener.selectedOperation(operationID);

				}
			});
			 view=groupItem;
			 
		}
		else if(type==8){
			 ZakrInGroupItem groupItem = new ZakrInGroupItem(adaptorContext,azkarInGroup.get(index));
			 groupItem.setListener(new OnSelectOperationListener() {
					@Override
					public void selectedOperation(int operationID) {
						if(listener!=null)
							listener.selectedOperation(operationID);

					}
				});
			 view=groupItem;
		}
		else if(type==9){
			// Type 9 reads the same azkar list as type 5 but builds an AzkaryItem from the zekr
			// alone.
			AzkaryItem azkaryItem=new AzkaryItem(adaptorContext,azkar.get(index));
			azkaryItem.setListener(new OnSelectOperationListener() {
				@Override
				public void selectedOperation(int operationID) {
					if(listener!=null)
						listener.selectedOperation(operationID);

				}
			});
			view=azkaryItem;
		}
		else if(type==10){
			BookItem item=new BookItem(adaptorContext,books.get(index));
		      view=item;
		}

		else if(type==11){
			// Type 11 rows show only each language's name, using the same SpItem row as countries
			// and cities.
			HisnLang hisnLang = langs.get(index);
			SpItem item = new SpItem(adaptorContext,hisnLang.getName());
			view= item;
		}


		else if(type==12){
			ProductItem item=new ProductItem(adaptorContext,products.get(index));

			view=item;
		}
		else if(type==13){

			SebhaListItem item = new SebhaListItem(adaptorContext,sebha_data.get(index));

			// The sebha relay also reads its listener at call time, so delete, edit and item
			// clicks are dropped while setSebhaListener has not been called.
			item.setSebhaItemListener(new OnSebhaItemListener() {
				@Override
				public void deletClicked() {
					if(sebhaItemListener != null)
						sebhaItemListener.deletClicked();
				}

				@Override
				public void editClicked(int id) {
					if(sebhaItemListener != null)
						sebhaItemListener.editClicked(id);
				}

				@Override
				public void itemClicked(int id) {
					if(sebhaItemListener != null)
						sebhaItemListener.itemClicked(id);
				}
			});

			view=item;
		}

		return view;
		
	}
	 /**
	  * Shared by the rows of types 5 to 9, so one handler receives operation IDs from whichever of
	  * those types the adapter shows.
	  */
	 public void setListener(OnSelectOperationListener listener) {
			this.listener = listener;
		}

	/**
	 * Only type 13 rows use this listener.
	 */
	public void setSebhaListener(OnSebhaItemListener listener){sebhaItemListener  =listener;}
}
