/*
 * A fragment that lets the user pick a language from a spinner and lists the Hisn categories in
 * that language. onActivityCreated runs initalize after the view has been inflated. It fills the
 * spinner from HisnLang and selects the stored HesnLang setting. Each selection sets the Utility
 * suffix and language, reloads the categories, saves the choice and rebinds the list. Tapping a
 * category opens it on a tablet through the host listener if one is set, otherwise in
 * ZakrViewTablet, and on a phone in ZakrView. Both activity launches pass the stored language
 * code, and onResume re-selects that stored language.
 */
package com.torrador.azkar.ui.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrador.azkar.Listener.IFragmentTabletListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Category;
import com.torrador.azkar.data.HisnLang;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.views.ZakrView;
import com.torrador.azkar.ui.views.tablet.ZakrViewFragment;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;

import java.util.ArrayList;

/*This is Hisn Muslim Fragment
 * 
 * */
public class HisnElmuslimFragment extends Fragment{


	Spinner spLang;
	ListView lst;
	/**
	 * Its order matches the spinner positions, so langs.get(pos) is the language picked.
	 */
	ArrayList<HisnLang> langs;
	LstAdaptor lstAdaptor;
	View hView;
	HisnLang hisnLang;
	LstAdaptor adaptor;

	IFragmentTabletListener ifragmentTabletListener; 
	/**
	 * Replaced on each spinner selection; list taps index into it, so positions line up with the
	 * adapter bound last.
	 */
	ArrayList<Category> categories;
	Category myCategory;
	ApplicationSetting settings;
	TextView selectlang_txt;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		settings = ApplicationSetting.getInstance(getActivity(), getString(R.string.app_name));
		initalize();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		hView = inflater.inflate(R.layout.hisnmuslem_view, container, false);
		return hView;
	}




	private void initalize() {


		settings = ApplicationSetting.getInstance(getActivity(),
				getString(R.string.app_name));

		lst = (ListView) hView.findViewById(R.id.hisnmuslim_lst_zakr);
		lst.setDividerHeight(0);

		spLang = (Spinner) hView.findViewById(R.id.hisnmuslim_sp_languages);		

		selectlang_txt = (TextView) hView.findViewById(R.id.hisnmuslim_txt_selectlang);
		selectlang_txt.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
		hisnLang = new HisnLang();
		langs = hisnLang.getLanguages(getActivity());
		adaptor = new LstAdaptor(getActivity(), 11);

		adaptor.setHisnLang(langs);
		spLang.setAdapter(adaptor);

		// Converts the stored language code into a spinner index so the last choice is shown
		// again.
		spLang.setSelection(hisnLang.getLangauge_postion(getActivity(), settings.getSetting("HesnLang")));

		spLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {


				// Suffix and language are set before the category query, which then reads
				// Utility.TBCategories for group 0 with parent 0.
				Utility.Suffix ="HSN";
				Utility.setLangCode(langs.get(pos).getCode());

				myCategory = new Category();
				categories = myCategory.getCategoriesFromGroup(getActivity(), 0, 0, Utility.TBCategories);
				// The choice is saved so that item taps and onResume use the same language as the
				// list shown.
				settings.changeSetting("HesnLang", langs.get(pos).getCode());

				lstAdaptor = new LstAdaptor(getActivity(), 3);
				lstAdaptor.setHesnmuslimCategory(categories, langs.get(pos).getDrection(),langs.get(pos).getCode());
				lst.setAdapter(lstAdaptor);


			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {


			}
		});


		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {

				// The Utility language is reset from the stored setting and the table names are
				// updated before any viewer is opened.
				Utility.setLangCode(settings.getSetting("HesnLang"));
				Utility.updateTBNames();


				if (Utility.IsTabletSize(getActivity().getWindowManager())) {

					if (ifragmentTabletListener != null) {

						ZakrViewFragment zakrViewFragment = new ZakrViewFragment();
						zakrViewFragment.setFragmentListener(new IFragmentTabletListener() {
							@Override
							public void onSelectCategoryItem(String CategoryName, String CategSpecification, int CategoryID) {

							}

							@Override
							public void onSelectGroup(int GID, int PID, String TableName) {

							}
						});

						// The host receives the category name, the Hisn specification and the
						// category ID instead of an activity being started.
						ifragmentTabletListener.onSelectCategoryItem(categories.get(pos).getCategoryName(),Utility.CategoryHisnLang,categories.get(pos).getCategoryID());

					} else {
						Intent i = new Intent(getActivity(),ZakrViewTablet.class);
						Bundle bundle = new Bundle();
						bundle.putInt("CategoryID", categories.get(pos).getCategoryID());
						bundle.putString("CatSpecification", Utility.CategoryHisnLang);
						bundle.putString("CatLangCode", settings.getSetting("HesnLang"));
						bundle.putString("CategoryName", categories.get(pos).getCategoryName());
						i.putExtras(bundle);
						startActivity(i);

					}

				} else {
					Intent i = new Intent(getActivity(), ZakrView.class);
					Bundle bundle = new Bundle();
					bundle.putInt("CategoryID", categories.get(pos).getCategoryID());
					bundle.putString("CatSpecification", Utility.CategoryHisnLang);
					bundle.putString("CatLangCode",settings.getSetting("HesnLang"));
					bundle.putString("CategoryName", categories.get(pos).getCategoryName());
					i.putExtras(bundle);
					startActivity(i);
				}
			}
		});


	}

	@Override
	public void onResume() {
		super.onResume();

		// If the stored language changed while the fragment was hidden, the new selection fires
		// the spinner listener, which reloads the list.
		spLang.setSelection(hisnLang.getLangauge_postion(getActivity(), settings.getSetting("HesnLang")));
	}


	/**
	 * Set by the host; without it, tablets fall back to starting ZakrViewTablet.
	 */
	public void SetFragmentTabletListener(IFragmentTabletListener fragmentTabletListener) {
		ifragmentTabletListener = fragmentTabletListener;
	}

}
