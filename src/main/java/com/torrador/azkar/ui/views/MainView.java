/*
 * Hosts the main screen: a tab pager for two content sets, a popup action menu on the right button
 * and a left slide-out drawer for navigation. onCreate fixes the window and default content state,
 * then initalize applies the language and builds the tabs, and intiMenuDrawer wires the drawer
 * rows. The tab in view is mapped to tabCurrentPos (1 or 2), which picks the Utility.Suffix and
 * language code set before each launched screen. The process-wide Utility state and the shared
 * popup field window tie the handlers together.
 */
package com.torrador.azkar.ui.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrador.azkar.Listener.IPageListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.Utility.TabsPagerAdapter;
import com.torrador.azkar.astuetz.PagerSlidingTabStrip;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.services.ITService;
import com.torrador.azkar.ui.customcomponents.ZakrMenuPopup;
import com.torrador.azkar.ui.dialogs.AskDialog;
import com.torrador.net.simonvt.menudrawer.MenuDrawer;
import com.torrador.net.simonvt.menudrawer.Position;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class MainView extends FragmentActivity implements View.OnClickListener {
	/**
	 * Language chosen in settings, or "ar" when unset; decides tab order and which pager index
	 * maps to which content set.
	 */
	String mLanguageCode;
	MenuDrawer mDrawer;
	PopupWindow window;
	ImageButton btnMenuLeft, btnMenuRight;
	LinearLayout fav_layout, notes_layout, settingLayout, groups_layout,
			azkary_layout, about_layout, website_lnr, tell_our_friend_lnr,
			introduction_lnr;
	/**
	 * Settings store from which the language, the HesnLang code and the alarm flag are read.
	 */
	ApplicationSetting settings;
	/**
	 * 1 selects the Hisn content (Suffix "HSN", HesnLang code) and 2 the Azkar content (Suffix
	 * "Azkar", mLanguageCode); any other value also falls to the Azkar branch at startup.
	 */
	int tabCurrentPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which happens later in initalize, or Android rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Process-wide defaults; intiTabs overwrites them once it knows which tab is in view.
		Utility.setLangCode("Ar");
		Utility.Suffix = "Azkar";

		settings = ApplicationSetting.getInstance(getApplicationContext(),
				getString(R.string.app_name));

		// The service is started only when the alarm setting is on; its context is handed over
		// before the start.
		if (settings.getBoolean(ApplicationSetting.GENERAL_ALARM_KEY)) {
			ITService.setContext(this);
			startService(new Intent(this, ITService.class));

		}

		initalize();
		intiMenuDrawer();

	}

	private void initMaterialDrawer() {
		new DrawerBuilder().withActivity(this).build();

		PrimaryDrawerItem homeItem = new PrimaryDrawerItem().withIdentifier(1)
				.withName(R.string.drawer_item_home);
		SecondaryDrawerItem settingsItem = new SecondaryDrawerItem()
				.withIdentifier(2).withName(R.string.drawer_item_settings);
		new DrawerBuilder().withActivity(this)
				.withHeader(R.layout.right_menu).addDrawerItems(homeItem, new DividerDrawerItem(), settingsItem,
				new SecondaryDrawerItem().withName(R.string.drawer_item_settings))
				.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
					@Override
					public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
						return false;
					}
				})
				.build();
	}

	private void initalize() {

		// No stored language means Arabic, which also gives the right-to-left tab order used in
		// intiTabs.
		if (settings.getSetting("Language") == null) {
			mLanguageCode = "ar";

		} else {
			mLanguageCode = settings
					.getSetting("Language");
		}

		// The language change runs before setContentView so the layout is inflated after it.
		AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
		setContentView(R.layout.activity_main_view);
		intiTabs();
	}

	void intiTabs() {
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		TabsPagerAdapter myAdapter;
		// If the current Language is Arabic
		if (mLanguageCode.equalsIgnoreCase("ar")) {
			myAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
					this.getApplicationContext(), 1);
			pager.setCurrentItem(1);
		} else {
			myAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
					this.getApplicationContext(), 2);
			pager.setCurrentItem(1);
		}

		// Lets the adapter move the pager to a page it picks.
		myAdapter.setListener(new IPageListener() {

			@Override
			public void onPageSelected(int pos) {
				pager.setCurrentItem(pos);
			}
		});
		pager.setAdapter(myAdapter);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(pager);
		// The int cast truncates the density: 1.5 gives 1, so phone text is 18 and tablet text 22;
		// at 3.0 they become 54 and 66.
		final int scale = (int) this.getApplicationContext().getResources()
				.getDisplayMetrics().scaledDensity;
		if (Utility.IsTabletSize(getWindowManager())) {
			tabs.setTextSize(22 * scale);
		} else {
			tabs.setTextSize(18 * scale);
		}
		tabs.setActivateTextColor(getResources().getColor(R.color.green2));
		tabs.setTypeface(
				AppFont.getFont(this.getApplicationContext(),
						AppFont.BoldFont), Typeface.NORMAL);

		// Arabic opens on pager item 1, giving tabCurrentPos 2; other languages open on item 0,
		// giving 0, which also takes the Azkar branch below.
		if (mLanguageCode.equalsIgnoreCase("ar")) {
			pager.setCurrentItem(1);

			tabCurrentPos = pager.getCurrentItem() + 1;

		} else {
			pager.setCurrentItem(0);
			tabCurrentPos = pager.getCurrentItem();
		}

		// Suffix and language code are set before updateTBNames is called, so it sees both new
		// values.
		if (tabCurrentPos == 1) {
			Utility.Suffix = "HSN";
			Utility.setLangCode(settings
					.getSetting("HesnLang"));
			Utility.updateTBNames();
		}else{
			Utility.Suffix = "Azkar";
			Utility.setLangCode(mLanguageCode);
			Utility.updateTBNames();
		}

		TextView txtTitle = (TextView) findViewById(R.id.mainfragment_txt_title);
		txtTitle.setTypeface(AppFont.getFont(this, AppFont.RegularFont));

		btnMenuRight = (ImageButton) findViewById(R.id.mainfragment_btn_search);
		btnMenuLeft = (ImageButton) findViewById(R.id.mainfragment_btn_menu);

		// Right button: works out the tab in view, then shows a popup of actions for that content
		// set.
		btnMenuRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Maps the pager index to tabCurrentPos for both tab orders. Arabic: item 0 gives
				// 1, item 1 gives 2. Other languages: item 0 gives 2, item 1 stays 1.
				if (mLanguageCode.equalsIgnoreCase("ar")) {
					tabCurrentPos = pager.getCurrentItem() + 1;
				} else {
					if (pager.getCurrentItem() == 0) {
						tabCurrentPos = pager.getCurrentItem() + 2;
					} else {
						tabCurrentPos = pager.getCurrentItem();
					}

				}

				ZakrMenuPopup menuPopup = new ZakrMenuPopup(MainView.this,
						tabCurrentPos);
				// Op 1 opens search, 2 favourites, 3 notes; each passes HesnLang and tabCurrentPos
				// and sets the shared Utility state to match the tab first.
				menuPopup.setListener(new OnSelectOperationListener() {

					@Override
					public void selectedOperation(int op) {

						if (op == 1) {
							if(tabCurrentPos == 1){
							Utility.Suffix = "HSN";
							Utility.setLangCode(settings
									.getSetting("HesnLang"));

							Intent i = new Intent(MainView.this, Searchview.class);
							i.putExtra("HesnLang", settings
									.getSetting("HesnLang"));
							i.putExtra("tabCurrentPos", 1);
							startActivity(i);
							}else{
								Utility.Suffix = "Azkar";
								Utility.setLangCode(mLanguageCode);

								Intent i = new Intent(MainView.this,Searchview.class);
								i.putExtra("HesnLang", mLanguageCode);
								i.putExtra("tabCurrentPos", 2);
								startActivity(i);
							}
							Utility.updateTBNames();
							// window is assigned below before the popup is shown, so it is set by
							// the time a choice can arrive.
							window.dismiss();
						} else if (op == 2) {
							if(tabCurrentPos == 1){
							Utility.Suffix = "HSN";
							Utility.setLangCode(settings
									.getSetting("HesnLang"));

							Intent i = new Intent(MainView.this,FavouriteActivity.class);
							i.putExtra("HesnLang", settings
									.getSetting("HesnLang"));
							i.putExtra("tabCurrentPos", 1);
							startActivity(i);

							}else{
				
								Utility.Suffix = "Azkar";
								Utility.setLangCode(mLanguageCode);

								Intent i = new Intent(MainView.this,FavouriteActivity.class);
								i.putExtra("HesnLang", mLanguageCode);
								i.putExtra("tabCurrentPos", 2);
								startActivity(i);
							}
			                Utility.updateTBNames();
							window.dismiss();
						} else if (op == 3) {
							if(tabCurrentPos == 1){
							Utility.Suffix = "HSN";
							Utility.setLangCode(settings
									.getSetting("HesnLang"));
							Intent i = new Intent(MainView.this,NoteActivity.class);
							i.putExtra("HesnLang", settings
									.getSetting("HesnLang"));
							i.putExtra("tabCurrentPos", 1);
							startActivity(i);
							}else{
								Utility.Suffix = "Azkar";
								Utility.setLangCode(mLanguageCode);
           
								Intent i = new Intent(MainView.this,NoteActivity.class);
								i.putExtra("HesnLang", mLanguageCode);
								i.putExtra("tabCurrentPos", 2);
								startActivity(i);
							}
			                Utility.updateTBNames();
							
		
							window.dismiss();
						} else if (op == 4) {
							if(tabCurrentPos == 2){
								Utility.Suffix = "Azkar";
								Utility.setLangCode(mLanguageCode);
								
								Intent i = new Intent(MainView.this, AzkaryView.class);
								i.putExtra("HesnLang", mLanguageCode);
								startActivity(i);
							}
			                Utility.updateTBNames();
							window.dismiss();
						} else if (op == 5) {
							if(tabCurrentPos == 2){
								Utility.Suffix = "Azkar";
								Utility.setLangCode(mLanguageCode);

								Intent i = new Intent(MainView.this, GroupsView.class);
								i.putExtra("HesnLang", mLanguageCode);
								startActivity(i);
							}
			                Utility.updateTBNames();
							window.dismiss();
						}
					}
				});

				window = new PopupWindow(menuPopup,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				window.setOutsideTouchable(true);
				// A background drawable is set along with outside touch so a tap outside the popup
				// closes it.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAsDropDown(btnMenuRight);
			}
		});

		// Left button: spins, and only when the animation ends toggles the drawer.
		btnMenuLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation animation = AnimationUtils.loadAnimation(
						MainView.this, R.anim.rotate);
				btnMenuLeft.startAnimation(animation);

				// The listener is attached after startAnimation; it is still in place when the
				// animation ends.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						openMenu();
					}
				});

			}
		});

	}

	/**
	 * Attaches the overlay drawer on the left, fills it with R.layout.right_menu and routes every
	 * row's click to onClick.
	 */
	void intiMenuDrawer() {

		mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.LEFT,
				1, 240);
		mDrawer.setMenuView(R.layout.right_menu, true, 250);

		// The drawer starts closed.
		mDrawer.closeMenu();

		fav_layout = (LinearLayout) findViewById(R.id.lnr_favourite);
		notes_layout = (LinearLayout) findViewById(R.id.lnr_notes);
		settingLayout = (LinearLayout) findViewById(R.id.lnr_setting);
		groups_layout = (LinearLayout) findViewById(R.id.lnr_groups);
		azkary_layout = (LinearLayout) findViewById(R.id.lnr_azkary);
		about_layout = (LinearLayout) findViewById(R.id.lnr_about);
		website_lnr = (LinearLayout) findViewById(R.id.lnr_website);
		tell_our_friend_lnr = (LinearLayout) findViewById(R.id.lnr_tellfriend);
		introduction_lnr = (LinearLayout) findViewById(R.id.lnr_introduction);

		// Each drawer label gets the app's regular font.
		TextView txtFav = (TextView) findViewById(R.id.tv_favourite);
		txtFav.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));
		TextView txtGroups = (TextView) findViewById(R.id.tv_groups);
		txtGroups.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtNotes = (TextView) findViewById(R.id.tv_notes);
		txtNotes.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtSettings = (TextView) findViewById(R.id.tv_setting);
		txtSettings.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtAzkary = (TextView) findViewById(R.id.tv_azkary);
		txtAzkary.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtTellFriend = (TextView) findViewById(R.id.tv_tellfriend);
		txtTellFriend.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtWebSite = (TextView) findViewById(R.id.tv_website);
		txtWebSite.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtAbout = (TextView) findViewById(R.id.tv_about);
		txtAbout.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		TextView txtIntroduction = (TextView) findViewById(R.id.tv_introduction);
		txtIntroduction.setTypeface(
				AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

		fav_layout.setOnClickListener(this);
		notes_layout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		groups_layout.setOnClickListener(this);
		azkary_layout.setOnClickListener(this);
		about_layout.setOnClickListener(this);
		website_lnr.setOnClickListener(this);
		tell_our_friend_lnr.setOnClickListener(this);
		introduction_lnr.setOnClickListener(this);

	}

	/**
	 * Toggles: closes the drawer if visible, otherwise opens it.
	 */
	public void openMenu() {
		if (mDrawer.isMenuVisible()) {
			mDrawer.closeMenu();
		} else {
			mDrawer.openMenu();
		}
	}

	/**
	 * Handles drawer rows; each case closes the drawer first, then opens its screen, an external
	 * site or a share chooser.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.lnr_introduction: {
			mDrawer.closeMenu();
			Intent introductionIntent = new Intent(getApplicationContext(),
					IntroductionView.class);
			startActivity(introductionIntent);
		}
			break;
		case R.id.lnr_azkary: {
			mDrawer.closeMenu();
			Intent azkaryIntent = new Intent(getApplicationContext(),
					AzkaryView.class);
			startActivity(azkaryIntent);
		}
			break;
		case R.id.lnr_groups: {
			mDrawer.closeMenu();
			Intent groupsIntent = new Intent(getApplicationContext(),
					GroupsView.class);
			startActivity(groupsIntent);
		}
			break;

		case R.id.lnr_favourite: {
			mDrawer.closeMenu();
			Intent favouriteIntent = new Intent(getApplicationContext(),
					FavouriteActivity.class);
			startActivity(favouriteIntent);
		}
			break;
		case R.id.lnr_notes: {
			mDrawer.closeMenu();
			Intent notesIntent = new Intent(getApplicationContext(),
					NoteActivity.class);
			startActivity(notesIntent);
		}
			break;
		case R.id.lnr_setting: {
			mDrawer.closeMenu();
			Intent settingsIntent = new Intent(getApplicationContext(),
					Settings.class);
			startActivity(settingsIntent);
		}
			break;
		case R.id.lnr_website: {
			mDrawer.closeMenu();
			Utility.openWebSite("http://company.example/", getResources().getString(R.string.Azkar_app_name), this, 2);
		}
			break;

		case R.id.lnr_tellfriend: {
			mDrawer.closeMenu();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_tell_friend_subject));
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					getResources().getString(R.string.app_tell_friend_text));

			// A null chooser title leaves the system's default title.
			Intent mailerToFriend = Intent.createChooser(shareIntent, null);
			startActivity(mailerToFriend);
			// intent to tell friend

		}
			break;
		case R.id.lnr_about: {
			mDrawer.closeMenu();
			Intent aboutIntent = new Intent(getApplicationContext(),
                    AboutActivity.class);
			startActivity(aboutIntent);
		}
			break; // call About activty

		default:
			break;
		}
	}

	/**
	 * The back key closes an open drawer first; with the drawer closed it asks before quitting.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawer.isMenuVisible()) {
			mDrawer.closeMenu();
		} else {
			AskDialog dialog = new AskDialog(
					this,
					getString(R.string.appname_final),
					getString(R.string.closeapp));
			dialog.setListener(new OnSelectOperationListener() {

				@Override
				public void selectedOperation(int op) {
					// Only op 1 (the confirm choice) ends the process outright; any other choice
					// leaves the app running.
					if (op == 1)
						System.exit(0);
				}
			});
			dialog.show();
		}
	}
}
