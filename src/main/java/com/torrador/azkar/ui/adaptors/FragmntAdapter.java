/*
 * Pages a list of Zekr items as ZakrFragment pages in a ViewPager. setAzkar must be called before
 * the pager asks for a count, since lAzkar starts null. getItem builds each fragment's arguments
 * (the zekr, its list index, the total, the search text, the language code and the caller's
 * bundle) and reverses the index when the current language is "ar". Each fragment's auto events
 * are relayed to the listener given to setAutoListener. setPrimaryItem records the visible
 * ZakrFragment so that setEnabled can reach it.
 */
package com.torrador.azkar.ui.adaptors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.torrador.azkar.Listener.ITransferAutoListener;
import com.torrador.azkar.R;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.views.fragments.ZakrFragment;

import java.util.ArrayList;

public class FragmntAdapter extends FragmentStatePagerAdapter {  

	ArrayList<Zekr> lAzkar; 
	FragmentManager fManager;
	Fragment fragment =null;
	Context mContext; 
	String srchText;
	String langCode;
	Bundle bundle;
	ITransferAutoListener autoListener;
	String currLang;
    boolean isEnabled;
    Fragment primaryFragment;
	/**
	 * currentLang decides the page order, while lcode is only passed on to each fragment under
	 * "langCode".
	 */
	public  FragmntAdapter(FragmentManager fm,Context context,String searchText,Bundle bundle,String lcode,String currentLang) { 
		super(fm);
        fManager=fm;
        mContext=context;
        srchText=searchText;
        langCode=lcode;
        this.bundle=bundle;
        currLang = currentLang;
    }

    /**
     * This constructor leaves srchText and langCode null, so fragments receive null for
     * "searchText" and "langCode".
     */
    public FragmntAdapter(FragmentManager supportFragmentManager, Bundle args, Context context) {
        super(supportFragmentManager);
        fManager=supportFragmentManager;
        mContext=context;
        this.bundle = args;
        // The page order follows the stored language, Arabic when none is stored, as ZakrFragment
        // reads it.
        ApplicationSetting setting = ApplicationSetting.getInstance(context, context.getString(R.string.app_name));
        currLang = setting.getSetting("Language") == null ? "ar" : setting.getSetting("Language");
    }

    public void setAzkar(ArrayList<Zekr> list){
		  lAzkar=list;
	  }
 
	@Override
    public int getCount() { 
        return lAzkar.size(); 
    } 
	@Override
    public int getItemPosition(Object fragment) {
        // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages, so a new
        // list from setAzkar is shown at once.
        return POSITION_NONE;
    }
	@Override 
    public Fragment getItem(int position) { 
        
		Bundle myBundle = new Bundle();
               
          fragment = new ZakrFragment();
          
          // Arabic pages run in reverse order
          if(currLang.equalsIgnoreCase("ar")) {
        	  // With 5 items, pager position 0 shows index 4 and position 4 shows index 0, so
        	  // "item_pos" holds the list index, not the pager position.
        	  myBundle.putSerializable("zekr",lAzkar.get(lAzkar.size() - 1 - position));
              myBundle.putInt("item_pos", (lAzkar.size() - 1 - position));

          }
          else {
        	  myBundle.putSerializable("zekr",lAzkar.get(position));
              myBundle.putInt("item_pos", (position));
          }

          // "items_no" is the full list size, the same for every page.
          myBundle.putInt("items_no",this.getCount());
          myBundle.putString("searchText", srchText);
          myBundle.putString("langCode", langCode);
          myBundle.putBundle("bundle", bundle);
          fragment.setArguments(myBundle);
          ((ZakrFragment)fragment).setAutoListener(new ITransferAutoListener() {
			
			@Override
			public void onPageClicked() {
				if(autoListener != null)
					autoListener.onPageClicked();
				
			}
			
			@Override
			public void onCountFinish() {
				if(autoListener != null)
					autoListener.onCountFinish();
				
			}
		});

         // Asks the runtime to finalize and collect after each page is built; these calls are only
         // requests and the runtime may ignore them.
         System.runFinalization();
         System.gc();
          return fragment; 
    } 
	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
         System.runFinalization();
         System.gc();
         return super.instantiateItem(container, position);
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) 
    {
        
         System.gc();
         Runtime.getRuntime().gc();
         ((ViewPager)container).removeView(((Fragment) object).getView());
         try{
         super.destroyItem(container, position, object); 
         }catch(Exception e){}
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,   Object object) {
         super.setPrimaryItem(container, position, object);
         Fragment fragment = (Fragment) object;
         // A non-ZakrFragment page leaves the earlier primaryFragment in place.
         if (fragment instanceof ZakrFragment)
            primaryFragment = (ZakrFragment) object;
         System.runFinalization();
         System.gc();
    }
    public void setAutoListener(ITransferAutoListener listener) {
		autoListener = listener;
		
	}
 private int temp_counter;

    public void setEnabled(boolean enabled) {
        // Before any page has become primary the call is ignored and isEnabled keeps its old
        // value, which starts false, so getEnabled only reports a state that reached a page.
        if(primaryFragment != null) {
            ((ZakrFragment) primaryFragment).setEnabled(enabled);
            isEnabled = enabled;
        }
    }

    public boolean getEnabled()
    {
        return isEnabled;
    }
}
