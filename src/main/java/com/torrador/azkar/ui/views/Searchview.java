/*
 * Searches azkar text and shows the matches in a list, then opens a tapped result in a phone or
 * tablet detail screen. A keyboard search action or the search button strips marks from the typed
 * text and passes it to preformSearch. That method first calls updateSearchType, which uses the
 * type spinner to pick the category and language and stores them in Utility's static fields. It
 * then normalizes the text, queries Zekr and binds the results through an adaptor. The language
 * spinner is shown only for the second search type, and its positions line up with the langs list.
 */
package com.torrador.azkar.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.HisnLang;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.ui.adaptors.LstAdaptor;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.views.tablet.ZakrViewTablet;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;
import java.util.List;

public class Searchview extends Activity {

	CustomTitle mCustomTitle;
	String title;
	EditText et_search;
	Button btn_search;
	ListView lst;
	TextView no_of_results;
	TextView searchTypeTextView;
	ArrayList<Zekr> azkar = new ArrayList<Zekr>();
	LstAdaptor searchAdaptor;

	LinearLayout lnr_no_results;
	/**
	 * Set by updateSearchType: 1 for the first search type, 2 for the second, and 0 until a search
	 * has run.
	 */
	int CatType = 0;
	Spinner languageSpinner, searchTypeSpinner;
	private HisnLang hisnLang;
	List<String> searchTypes;
	private ArrayList<HisnLang> langs;
	String selectedLanguage;
	private ApplicationSetting settings;
	private LstAdaptor adaptor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NightOwl.owlBeforeCreate(this);
		super.onCreate(savedInstanceState);
		settings = ApplicationSetting.getInstance(this,
				getString(R.string.app_name));
		setContentView(R.layout.searchview);
		NightOwl.owlAfterCreate(this);
		intialize();
	}

	private void intialize() {
		mCustomTitle = (CustomTitle) findViewById(R.id.sharedview_com_title);
		lnr_no_results = (LinearLayout) findViewById(R.id.lnr_no_results);
		lst = (ListView) findViewById(R.id.listView1);
		et_search = (EditText) findViewById(R.id.et_shText);
		no_of_results = (TextView) findViewById(R.id.no_of_results);
		no_of_results.setTypeface(AppFont.getFont(getApplicationContext(),
				AppFont.RegularFont));
		btn_search = (Button) findViewById(R.id.btn_search);
		et_search.setTypeface(AppFont.getFont(getApplicationContext(),
				AppFont.RegularFont));
		btn_search.setTypeface(AppFont.getFont(getApplicationContext(),
				AppFont.BoldFont));
		lst.setDividerHeight(0);
		title = getResources().getString(R.string.search);
		mCustomTitle.intializeComponent(title, true, false);
		mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {

			@Override
			public void onSearchPressed() {
			}

			@Override
			public void onBackPressed() {
				finish();
			}

			@Override
			public void onAlarmPressed() {
			}

			@Override
			public void onADDPressed() {
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				boolean handled = false;
				// Only the keyboard's search action is consumed; returning false for other actions
				// leaves their default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String text = et_search.getText().toString();
					text = filterText(text);
					preformSearch(text);
					handled = true;
				}
				return handled;
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String text = et_search.getText().toString();
				text = filterText(text);
				preformSearch(text);
			}
		});

		languageSpinner = (Spinner) findViewById(R.id.hisnmuslim_sp_languages);
		hisnLang = new HisnLang();
		langs = hisnLang.getLanguages(this);
		ArrayAdapter<String> languageArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_text, langsToStr(langs));
		languageArrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
		languageSpinner.setAdapter(languageArrayAdapter);
		// The initial language comes from the stored "HesnLang" setting, converted to a spinner
		// position by HisnLang.
		languageSpinner.setSelection(hisnLang.getLangauge_postion(this,
				settings.getSetting("HesnLang")));

		searchTypeTextView = (TextView) findViewById(R.id.search_type_textview);
		searchTypeTextView.setTypeface(AppFont.getFont(getApplicationContext(),
				AppFont.RegularFont));
		searchTypes = new ArrayList<String>();
		searchTypes.add(getString(R.string.alazkar));
		searchTypes.add(getString(R.string.hesnelmuslim));
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text, searchTypes);
		arrayAdapter.setDropDownViewResource(R.layout.drop_down_item);
		searchTypeSpinner = (Spinner) findViewById(R.id.search_type_spinner);
		searchTypeSpinner.setAdapter(arrayAdapter);
		// Position 0 hides the language choice because that search type takes its language from
		// the app setting, not from this spinner.
		searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					languageSpinner.setVisibility(View.GONE);
					break;

				case 1:
					languageSpinner.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Starts on the first search type, so the language spinner is normally hidden at first.
		searchTypeSpinner.setSelection(0);

		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Both branches send the current box text, normalized and filtered again, plus the
				// row position. Only the tablet screen also receives CatType and the title.
				if (Utility.IsTabletSize(getWindowManager())){
					Intent intent = new Intent(Searchview.this,
							ZakrViewTablet.class);
					Bundle iBundle = new Bundle();
					iBundle.putString("Word", NormalizeSearchText(filterText(et_search
							.getText().toString())));
					iBundle.putString("CatSpecification",Utility.CategorySearch);
					iBundle.putString("CatLangCode", selectedLanguage);
					iBundle.putInt("CatType", CatType);
					iBundle.putInt("SelectedIndex", pos);
					iBundle.putString("Title", title);
					// The tablet branch drops the result list and adaptor references before
					// leaving this screen.
					azkar = null;
					searchAdaptor = null;
					intent.putExtras(iBundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Searchview.this, ZakrView.class);
					Bundle iBundle = new Bundle();
					iBundle.putString("Word", NormalizeSearchText(filterText(et_search
							.getText().toString())));
					iBundle.putString("CatSpecification",Utility.CategorySearch);
					iBundle.putString("CatLangCode", selectedLanguage);
					iBundle.putInt("SelectedIndex", pos);
					intent.putExtras(iBundle);
					startActivity(intent);
				}
			}
		});
	}

	private void preformSearch(String myword) {

		// Hides the soft keyboard when a view has focus, so the results list is not covered.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
		// Rejects empty and single-character text. For example, "ab" is searched, while "a" shows
		// the "search word" toast.
		if (!myword.equals("") && myword.length() != 1) {
			// Must run before the query, because selectedLanguage and Utility's table names are
			// set here.
			updateSearchType();
			Zekr myZekr = new Zekr();
			azkar = myZekr.getSearchResults(getApplicationContext(),
					NormalizeSearchText(myword), selectedLanguage);

			// list mode 5: search results
			searchAdaptor = new LstAdaptor(this, 5, false);
			searchAdaptor.setZekrData(azkar);
			lst.setAdapter(searchAdaptor);

			// An empty result still rebinds the list, which clears earlier results, and the count
			// below shows "( 0 )" next to the toast.
			if (azkar.size() == 0) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.no_results),
						Toast.LENGTH_LONG).show();
			}
			lnr_no_results.setVisibility(View.VISIBLE);
			no_of_results.setText(getResources().getString(
					R.string.no_of_results)
					+ " ( " + azkar.size() + " ) ");
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.search_word),
					Toast.LENGTH_SHORT).show();
		}

	}

	String NormalizeSearchText(String SearchText) {
		// unify alef, hamza, yeh and teh marbuta forms and drop tatweel
		SearchText = SearchText.replaceAll("\u0623", "\u0627").replaceAll("\u0622", "\u0627")
				.replaceAll("\u0625", "\u0627").replaceAll("\u0626\u0621", "\u0621")
				.replaceAll("\u0624", "\u0621").replaceAll("\u0649", "\u064a")
				.replaceAll("\u0629", "\u0647").replaceAll("\u0640", "");

		return SearchText;
	}

	public String filterText(String searchword) {
		String result = searchword;
		String punchars = "\u064f \u0652 \u064e \u0650 ~ \u0651 \u064b \u064d \u064c \u060c";
		// Splitting on spaces turns the string into one entry per removable mark, and the
		// comma-like mark is one of them.
		String marks[] = punchars.split(" ");
		// A spaced comma-like mark is first collapsed into a single space, so the words it
		// separated stay apart when the mark is stripped below.
		if (result.contains("\u060c")) {
			result = result.replaceAll(" \u060c ", " ");
		}
		for (int i = 0; i < marks.length; i++) {
			if (result.contains(marks[i]))
				result = result.replaceAll(marks[i], ""); // remove all tashkel
			// from keyword.
		}
		// Trimming happens last, so spaces left at the ends after marks are removed are trimmed
		// too.
		result = result.trim(); // remove spacess from start and the end of
								// keyword.

		return result;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When the activity comes back to the front, it reruns the search with the shared word if
		// one is set.
		if(Utility.Searchword!=null){
			preformSearch(Utility.Searchword);
		}
	}

	void updateSearchType() {
		// update CatType
		switch (searchTypeSpinner.getSelectedItemPosition()) {
		case 0:
			CatType = 1;
			Utility.Suffix = "Azkar";
			selectedLanguage = settings.getSetting("Language");
			break;

		case 1:
			CatType = 2;
			Utility.Suffix = "HSN";
			selectedLanguage = langs.get(languageSpinner
					.getSelectedItemPosition()).getCode();
			break;
		default:
			break;
		}
		// The chosen language and suffix are stored in Utility's static state before the table
		// names are rebuilt, so the next query uses them.
		Utility.setLangCode(selectedLanguage);
		Utility.updateTBNames();
	}

	/**
	 * Keeps the order of hisnLangs, so a spinner position also indexes langs; an empty input gives
	 * an empty spinner.
	 */
	List<String> langsToStr(List<HisnLang> hisnLangs) {
		List<String> langsStr = new ArrayList<String>();
		for (int i = 0; i < hisnLangs.size(); i++) {
			langsStr.add(hisnLangs.get(i).getName());
		}
		return langsStr;
	}

	@Override
	protected void onResume() {
		super.onResume();
		NightOwl.owlResume(this);
	}
}
