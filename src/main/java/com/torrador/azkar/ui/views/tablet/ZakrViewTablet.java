/*
 * Tablet screen that shows azkar text in a ZakrViewFragment beside one of three navigation panes,
 * chosen from the launching intent's extras. onCreate applies the saved language, copies the
 * extras into fields, inflates the layout and calls initalize. initalize shows the group/category
 * pane when GID is nonzero, the general list pane when CatType is 1 or 2, and the Hisn pane
 * otherwise. The pane listeners forward each selection to the viewer fragment and update catId,
 * category_Specification and CategoryName. The title bar's alarm button and the saved instance
 * state read these shared fields.
 */
package com.torrador.azkar.ui.views.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torrador.azkar.Listener.IFragmentTabletListener;
import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.SpecificAlarmSettings;
import com.torrador.azkar.ui.views.MainActivity;
import com.torrador.azkar.ui.views.fragments.GeneralListFragment;
import com.torrador.azkar.ui.views.fragments.HisnElmuslimFragment;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

public class ZakrViewTablet extends FragmentActivity {
ApplicationSetting setting;
	LinearLayout lnr_CategoryAndGroup;
	LinearLayout lnr_hisnmusilm;
	LinearLayout lnr_generalList;
	/**
	 * Used only when gID is 0: 1 picks the Azkar suffix, 2 picks HSN, and any other value falls
	 * through to the Hisn pane.
	 */
	int CatType;
	int GroupID;
	/**
	 * A nonzero value selects the group/category pane; it stays 0 when the intent carries no
	 * extras.
	 */
	int gID;
	/**
	 * Changed on every category selection and read when the alarm button is pressed, so the alarm
	 * dialog opens for the category shown at that moment.
	 */
	int catId;//category id
	String Title;
	String searchWord;
	/**
	 * Initial viewer position, applied in initalize only on the general list path.
	 */
	int pos;
	AzkarGroupFragment azkarGroupFragment;
	AzkarCategoryFragment azkarCategoryFragment;
	ZakrViewFragment zakrViewFragment;
	HisnElmuslimFragment hisnElmuslimFragment;
	GeneralListFragment generalListFragment;
	FragmentTransaction transaction;
	CustomTitle customTitle; 
	Bundle bundle,shBundle;
	String mLanguageCode;	
	String hesnMusilmLang,zekrAlarm, tbname, category_Specification, CategoryName;
	ArrayList<Category> listCategories;
	/**
	 * When true, back opens MainActivity instead of just finishing.
	 */
	boolean isAlarmNotify;
	ArrayList<Zekr> azkar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The two NightOwl calls bracket super.onCreate and setContentView, so the night-mode
		// hooks wrap the layout inflation.
		NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
		setting = ApplicationSetting.getInstance(this, getString(R.string.app_name));
		
		// With no stored language the code falls back to "ar". It applies the language before
		// setContentView, so the inflated layout already uses it.
		if (setting.getSetting("Language") == null) {
			mLanguageCode = "ar";
			
		} else {
			mLanguageCode = setting.getSetting("Language");
		}
		AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
		
		hesnMusilmLang = setting.getSetting("HesnLang");
		bundle = this.getIntent().getExtras();
		// Without extras every int stays 0 and every string stays null, so initalize takes the
		// Hisn branch with a null name and specification.
		if (bundle != null) {
			gID = bundle.getInt("GID");
			zekrAlarm = bundle.getString("zekrAlarm");
			GroupID= bundle.getInt("GroupID");
			tbname=bundle.getString("TBName");
			catId=bundle.getInt("CategoryID");
			category_Specification=bundle.getString("CatSpecification");
			searchWord=bundle.getString("Word");
			CategoryName = bundle.getString("CategoryName");
			pos = bundle.getInt("SelectedIndex");
			CatType = bundle.getInt("CatType");
			Title=bundle.getString("Title");
			isAlarmNotify = bundle.getBoolean("isAlarm");
		}
		// Must come before initalize, which finds the views and fragments by ID in this layout.
		setContentView(R.layout.tablet_zakrview);
		NightOwl.owlAfterCreate(this);
		initalize();
	}
   
	@SuppressWarnings("unused")
	
	void initalize() {
		customTitle = (CustomTitle) findViewById(R.id.customtitle_tablet);
		lnr_CategoryAndGroup = (LinearLayout) findViewById(R.id.lnr_category_group_fragment);
		lnr_hisnmusilm = (LinearLayout) findViewById(R.id.lnr_hisnmusilm);
		lnr_generalList = (LinearLayout) findViewById(R.id.lnr_general_lst);
		azkarCategoryFragment = (AzkarCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.listCategory_fragment);
		azkarGroupFragment = (AzkarGroupFragment) getSupportFragmentManager().findFragmentById(R.id.azkar_group_fragment);
		zakrViewFragment = (ZakrViewFragment) getSupportFragmentManager().findFragmentById(R.id.zakrview_fragment); 
		hisnElmuslimFragment =(HisnElmuslimFragment) getSupportFragmentManager().findFragmentById(R.id.hisnmuslim_fragment);
		generalListFragment=(GeneralListFragment) getSupportFragmentManager().findFragmentById(R.id.general_list_fragment);
		if (gID != 0) {
			lnr_CategoryAndGroup.setVisibility(View.VISIBLE);
			lnr_hisnmusilm.setVisibility(View.GONE);
			lnr_generalList.setVisibility(View.GONE);
			ArrayList<Category> categories;
			Category myCategory = new Category();
			Zekr zekr = new Zekr();
			categories = myCategory.getCategoriesFromGroup(getApplicationContext(), gID,0, tbname);

			// An alarm extra opens catId directly. The loop finds its parent among the group's
			// categories and selects that row at sort minus one; a parent with sort 3 is
			// highlighted at index 2.
			if (zekrAlarm != null)
			{
				int parentID = myCategory.getCategoryByID(getApplicationContext(), catId)
						.getParentID();
				zakrViewFragment.updateZakrviewFragment(CategoryName, Utility.CategoryNormal, catId);
				// No break: if no category matches parentID, the category pane is never given a
				// selected index.
				for (int i = 0; i < categories.size(); i++)
				{
					if (categories.get(i).getCategoryID() == parentID)
					{
						azkarCategoryFragment.UpdateAzkarCategoryFragmentView(
								gID, tbname, categories.get(i).getSort() - 1);

					}
				}
				customTitle.intializeComponent(CategoryName, true, true);
			} else {
				// Without an alarm, the first child of the group's first category is shown. This
				// needs both lists to be non-empty, because get(0) on an empty ArrayList throws.
				azkarCategoryFragment.UpdateAzkarCategoryFragmentView(gID, tbname);
				listCategories = myCategory.getCategoriesByParentID(getApplicationContext(),
						categories.get(0).getCategoryID(), mLanguageCode);
				zakrViewFragment.updateZakrviewFragment(listCategories.get(0).getCategoryName(),Utility.CategoryNormal,
						listCategories.get(0).getCategoryID());
				customTitle.intializeComponent(listCategories.get(0).getCategoryName(), true, true);
				catId=listCategories.get(0).getCategoryID();
			}
			
			// Reset to normal on both paths, so alarm and restore logic treat the group pane as
			// normal categories.
			category_Specification=Utility.CategoryNormal;
			listCategories = null;
			categories = null;
			System.gc();
			IntiCustomTitle();
			// Only the group pane gets the alarm button.
			customTitle.showAlarm();
			// Picking a group reloads the category pane for that group's table. A category item
			// picked in either pane goes to the viewer and the shared fields in the same way.
			azkarGroupFragment.SetFragmentListener(new IFragmentTabletListener() {
				@Override
				public void onSelectGroup(int GID, int PID, String TableName) {
					System.gc();

					azkarCategoryFragment.UpdateAzkarCategoryFragmentView(GID, TableName);
				}

				@Override
				public void onSelectCategoryItem(String _CategoryName,
						String CategSpecification, int CategoryID) {
					zakrViewFragment.updateZakrviewFragment(_CategoryName,CategSpecification ,CategoryID);
					category_Specification = CategSpecification;
					catId = CategoryID;
					CategoryName = _CategoryName;
					customTitle.intializeComponent(_CategoryName, true, true);
					IntiCustomTitle();
				}
			});

			azkarCategoryFragment.SetFragmentListener(new IFragmentTabletListener() {
				@Override
				public void onSelectGroup(int GID, int PID, String TableName) {

				}

				@Override
				public void onSelectCategoryItem(String _CategoryName,
						String CategSpecification, int CategoryID) {
					zakrViewFragment.updateZakrviewFragment(_CategoryName,CategSpecification ,CategoryID);
					category_Specification = CategSpecification;
					catId = CategoryID;
					CategoryName = _CategoryName;
					customTitle.intializeComponent(_CategoryName, true, true);
					IntiCustomTitle();

				}
			});
		
			} else if(CatType==1 || CatType==2) {
			lnr_CategoryAndGroup.setVisibility(View.GONE);
			lnr_hisnmusilm.setVisibility(View.GONE);
			lnr_generalList.setVisibility(View.VISIBLE);
			// The static Suffix and language code must be set before updateTBNames, because that
			// call presumably derives table names from them. CatType 2 takes its language from the
			// CatLangCode extra instead of the app language.
			if(CatType==1){
				Utility.Suffix="Azkar";
				Utility.setLangCode(mLanguageCode);
			}
			else{
				Utility.Suffix="HSN";
				Utility.setLangCode(bundle.getString("CatLangCode"));
			}
			Utility.updateTBNames();
			// category_Specification comes straight from the CatSpecification extra and must be
			// non-null here.
			if(category_Specification.equalsIgnoreCase(Utility.CategorySearch)){
				// Only a search fills azkar; otherwise the list fragment gets null and loads by
				// GroupID.
				azkar = new ArrayList<Zekr>();
				Zekr zekr=new Zekr();
				 azkar = zekr.getSearchResults(getApplicationContext(), searchWord,  Utility.LangCode);
			}
			generalListFragment.UpdateGeneralList(category_Specification,GroupID,CatType,searchWord,azkar);
			if(searchWord!=null)
			{
				Utility.Searchword=searchWord;
			}
			// On this path GroupID, not catId, is passed as the viewer's ID.
			zakrViewFragment.updateZakrviewFragment(CategoryName,category_Specification,GroupID);
			zakrViewFragment.updatePosition(pos);
			customTitle.intializeComponent(Title, true, false);
			IntiCustomTitle();
			generalListFragment.SetFragmentTabletListener(new IFragmentTabletListener() {
				
				@Override
				public void onSelectGroup(int GID, int PID, String TableName) {
					
				}
				
				// Here CategoryID is used as a position within the loaded list, and the language
				// is applied again first.
				@Override
				public void onSelectCategoryItem(String CategoryName,
						String CategSpecification, int CategoryID) 
				{
					AppLangauge.changelangauge(ZakrViewTablet.this, mLanguageCode);
					zakrViewFragment.updatePosition(CategoryID);
				}
			});
		
		} else {
			lnr_CategoryAndGroup.setVisibility(View.GONE);
			lnr_hisnmusilm.setVisibility(View.VISIBLE);
			lnr_generalList.setVisibility(View.GONE);
			// The name, specification and ID all come straight from the extras.
			zakrViewFragment.updateZakrviewFragment(CategoryName,category_Specification,catId);
			customTitle.intializeComponent(CategoryName, true, false);
			IntiCustomTitle();
			hisnElmuslimFragment.SetFragmentTabletListener(new IFragmentTabletListener() {
				@Override
				public void onSelectGroup(int GID, int PID, String TableName) {
					
				}
				@Override
				public void onSelectCategoryItem(String _CategoryName,
						String CategSpecification, int CategoryID) 
				{
				zakrViewFragment.updateZakrviewFragment(_CategoryName, CategSpecification, CategoryID);
				category_Specification = CategSpecification;
				catId = CategoryID;
				CategoryName = _CategoryName;
				// The title font is switched before intializeComponent sets the new text: "Me"
				// uses AppFont.MalaymFont and every other language uses the regular font.
				if(Utility.getLang().equalsIgnoreCase("Me"))
				{
					customTitle.getTxtTitle().setTypeface(AppFont.getFont(ZakrViewTablet.this,AppFont.MalaymFont));	
				}
				else
				{
					customTitle.getTxtTitle().setTypeface(AppFont.getFont(ZakrViewTablet.this,AppFont.RegularFont));
				}
				customTitle.intializeComponent(_CategoryName, true, false);
				IntiCustomTitle();
				}
			});
		
		}

	}

	/**
	 * Called after every intializeComponent to restyle the title bar and install a fresh listener.
	 * A null specification becomes normal here, so later saves and restores see a value.
	 */
	void IntiCustomTitle() {
		customTitle.getBtnSearch().setVisibility(View.GONE);
		customTitle.getTxtTitle().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		customTitle.getTxt_back().setVisibility(View.VISIBLE);
		if(category_Specification==null)
		{
			category_Specification=Utility.CategoryNormal;
		}
		customTitle.hideDropShadow();

		customTitle.setOnTitleClickListener(new ITitleClickListener() {
			public void onSearchPressed() {

			}

			// Same rule as the activity's own onBackPressed.
			public void onBackPressed() {
				if(isAlarmNotify){
					Intent i = new Intent(getApplicationContext(),MainActivity.class);
					startActivity(i);
				}
				else{
				finish();
				}
			}

			@Override
			public void onAlarmPressed() {
				Category category = new Category();
				AlarmSettings alarmSettings;
				// The category's notify type picks the dialog: 0 opens AlarmSettings and any other
				// value opens SpecificAlarmSettings. Both are built for the current catId and use
				// the same window animation.
				if(category.getCategoryByID(ZakrViewTablet.this,catId).getNotifyType() ==0){
					alarmSettings = new AlarmSettings(ZakrViewTablet.this, catId);
					alarmSettings.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
					alarmSettings.show();;
				}
				else {
					SpecificAlarmSettings specificAlarmSettings = new SpecificAlarmSettings(ZakrViewTablet.this, catId);
					specificAlarmSettings.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
					specificAlarmSettings.show();
				}
			}

			@Override
			public void onADDPressed() {

			}
		});
	}
	/**
	 * Each resume refreshes the viewer's adapter and applies the language again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NightOwl.owlResume(this);
		zakrViewFragment.NotifyAdapterChange();
		AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// gID is read again from the intent in onCreate, so the group pane is rebuilt in full. The
		// group and Hisn panes then show the name, specification and ID saved in
		// onSaveInstanceState; the general list pane keeps the list that initalize loaded by
		// GroupID. Each shows the saved position.
		if (gID != 0)
			initalize();
		// True for the group and Hisn panes only. With gID 0 and CatType 1, only the position and
		// title bar are restored.
		if (gID != 0 || (CatType != 1 && CatType != 2))
		{
			CategoryName = savedInstanceState.getString("CategoryName");
			category_Specification = savedInstanceState.getString("CatSpecification");
			catId = savedInstanceState.getInt("CategoryID");
			zakrViewFragment.updateZakrviewFragment(CategoryName, category_Specification, catId);
			// The third argument is true only for the group pane, matching the calls in initalize.
			customTitle.intializeComponent(CategoryName, true, gID != 0);
		}
		zakrViewFragment.updatePosition(savedInstanceState.getInt("SelectedIndex"));
		IntiCustomTitle();
	}
	 @Override
	    protected void onSaveInstanceState(Bundle outState) 
	    {
	        super.onSaveInstanceState(outState);	
            outState.putInt("CategoryID",catId);//add Category ID to the current bundle.
            outState.putString("CatSpecification", category_Specification);
            outState.putString("CategoryName", CategoryName);
            outState.putInt("GID", gID);
            outState.putString("tbname", tbname);
            // The viewer's current position is stored, not the initial pos extra, so a restore
            // returns to the item being read.
            outState.putInt("SelectedIndex", zakrViewFragment.currentPos);
	    }
	 
	@Override
	public void	 onBackPressed() {
		// When launched from an alarm, MainActivity is started so the user lands on the main
		// screen after this one closes.
		super.onBackPressed();
		if(isAlarmNotify){
			Intent i = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(i);
		}
		else{
		finish();
		}
	}
	
}
