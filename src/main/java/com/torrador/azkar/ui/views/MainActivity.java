/*
 * Runs the home screen. onCreate locks phones to portrait, loads the shared ApplicationSetting and
 * applies the first-run alarm default. It then starts ITService with the stored alarm flag and
 * builds, in order, the header and home fragment (initalize) and the right-hand slide-out menu
 * (intiMenuDrawer). Header buttons and menu rows open other activities, dialogs or web pages, and
 * menu rows are dispatched by view id in a single onClick. Two checkboxes in the menu write the
 * night-mode and general-alarm flags back to settings, and onResume re-syncs the night-mode box
 * with the stored flag. Back closes the menu first, and otherwise asks before closing the app.
 */
package com.torrador.azkar.ui.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrador.azkar.Listener.ILangaugeListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.services.ITService;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.torrador.azkar.ui.dialogs.AskDialog;
import com.torrador.azkar.ui.dialogs.CounterSetting;
import com.torrador.azkar.ui.dialogs.LangaugePopup;
import com.torrador.azkar.ui.views.fragments.HomeFragment;
import com.torrador.azkar.ui.views.sabha.SabhaActivity;
import com.torrador.net.simonvt.menudrawer.MenuDrawer;
import com.torrador.net.simonvt.menudrawer.Position;
import com.asha.nightowllib.NightOwl;

public class MainActivity  extends FragmentActivity implements View.OnClickListener{

    /**
     * Kept so the night-mode listener can ask the fragment to rebuild its slider. The null check
     * there covers a toggle before initalize has assigned it.
     */
    private HomeFragment homeFragment;

    ApplicationSetting settings ;

    /**
     * Resolved in initalize from the "Language" setting, falling back to "ar" when nothing is
     * stored.
     */
    String mLanguageCode;


    ImageButton menuImageButton;
    ImageButton searchImageButton;
    ImageButton favoriteImageButton;
    ImageButton noteImageButton;
    ImageButton myGroupsImageButton;
    ImageButton sebhaImageButton;
    /**
     * Created in intiMenuDrawer. openMenu, onClick and onBackPressed all dereference it, so they
     * rely on onCreate having finished.
     */
    MenuDrawer mDrawer;


    CheckBox nightMode;
    CheckBox general_alarm_checkbox;
    /**
     * Held in a field so onResume can detach it and put the same instance back after setting the
     * checkbox state.
     */
    private CompoundButton.OnCheckedChangeListener nightModeCheckedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NightOwl's hook runs before super.onCreate, and owlAfterCreate runs later, inside
        // initalize, right after setContentView.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);



        // Only devices that Utility does not count as tablet-sized are forced to portrait; tablets
        // keep free rotation.
        if(!Utility.IsTabletSize(getWindowManager()))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The application context is passed, so the settings object does not hold on to this
        // activity.
        settings = ApplicationSetting.getInstance(getApplicationContext(),
                                                 getString(R.string.app_name));
        // These are static fields on Utility, so the values stay in place for every other screen
        // in the same process.
        Utility.Suffix = "Azkar";
        Utility.setLangCode("Ar");

        // The marker key is absent only before its first write. On a fresh install the general
        // alarm is switched on once. Later the key exists, so a user's choice to turn the alarm
        // off is never overwritten here.
        if(settings.getSetting("set_alarm_first_time") == null) {
            settings.setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, true);
            // mark that the alarm default has been applied once
            settings.changeSetting("set_alarm_first_time", "0");
        }

        // The service is told the stored state on every creation of this activity, not only when
        // the checkbox changes.
        boolean general_alarm = settings.getBoolean(ApplicationSetting.GENERAL_ALARM_KEY);
        startOrStopService(general_alarm);

        // initalize must come first: it inflates the main layout, and intiMenuDrawer then attaches
        // the drawer and looks up menu rows in it.
        initalize();
        intiMenuDrawer();
    }

    private void initalize(){

        // Example: with no "Language" entry, mLanguageCode becomes "ar". If "HesnLang" is also
        // missing, it is seeded with "ar" as well. An existing HesnLang value is kept even if
        // Language differs.
        if(settings.getSetting("Language") == null) {
            mLanguageCode = "ar";
        }else {
            mLanguageCode = settings.getSetting("Language");
        }

        if(settings.getSetting("HesnLang") == null) {
            settings.changeSetting("HesnLang", mLanguageCode);
        }
        // The language is applied before setContentView, so the layout is inflated after the
        // change.
        AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
        setContentView(R.layout.activity_main);

        NightOwl.owlAfterCreate(this);

        TextView title = (TextView) findViewById(R.id.mainfragment_txt_title);
        title.setTypeface(AppFont.getFont(MainActivity.this, AppFont.RegularFont));

        menuImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_menu);
        menuImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer toggles only when the rotate animation ends, through onAnimationEnd,
                // so the button finishes spinning before the menu moves.
                Animation rotate = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
                menuImageButton.startAnimation(rotate);

                rotate.setAnimationListener(new Animation.AnimationListener() {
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

        searchImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_search);
        searchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,Searchview.class));
            }
        });

        favoriteImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_favorite);
        favoriteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),FavouriteActivity.class));
            }
        });

        noteImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_note);
        noteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),NoteActivity.class));
            }
        });

        myGroupsImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_my_groups);
        myGroupsImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),GroupsView.class));
            }
        });

        sebhaImageButton = (ImageButton) findViewById(R.id.mainfragment_btn_sebha);
        sebhaImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),SabhaActivity.class));
            }
        });

        // Each call to initalize creates a new HomeFragment, and replace swaps it into
        // main_container in place of any fragment already there.
        homeFragment =new HomeFragment();
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, homeFragment);
        transaction.commit();

    }


    LinearLayout fav_layout;
    LinearLayout notes_layout;
    LinearLayout settingLayout;
    LinearLayout sebhaLayout;
    LinearLayout groups_layout;
    LinearLayout azkary_layout;
    LinearLayout about_layout;
    LinearLayout website_lnr,tell_our_friend_lnr;
    LinearLayout introduction_lnr,lang_lnr,count_lnr,alarm_lnr,apps_lnr,evaluate_lnr;

    /**
     * Attaches an overlay drawer on the right and fills it from right_menu. It looks up every row
     * and checkbox, applies the regular font to their labels, and routes all row clicks to this
     * activity's onClick.
     */
    void intiMenuDrawer()
    {
        // drag mode 1, drag bezel size 240
        mDrawer = MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY, Position.RIGHT, 1, 240);
        mDrawer.setMenuView(R.layout.right_menu, true, 250);
        // The drawer starts closed, so the first toggle from the header button opens it.
        mDrawer.closeMenu();

        fav_layout = (LinearLayout) findViewById(R.id.lnr_favourite);
        notes_layout = (LinearLayout) findViewById(R.id.lnr_notes);
        settingLayout = (LinearLayout) findViewById(R.id.lnr_setting);
        sebhaLayout= (LinearLayout) findViewById(R.id.lnr_sebha);
        groups_layout = (LinearLayout) findViewById(R.id.lnr_groups);
        azkary_layout = (LinearLayout) findViewById(R.id.lnr_azkary);
        about_layout = (LinearLayout) findViewById(R.id.lnr_about);
        website_lnr=(LinearLayout) findViewById(R.id.lnr_website);
        tell_our_friend_lnr=(LinearLayout) findViewById(R.id.lnr_tellfriend);

        introduction_lnr = (LinearLayout)findViewById(R.id.lnr_introduction);
        lang_lnr= (LinearLayout)findViewById(R.id.lnr_lang);
        count_lnr = (LinearLayout)findViewById(R.id.lnr_count);
        alarm_lnr= (LinearLayout)findViewById(R.id.lnr_alarm);
        apps_lnr= (LinearLayout)findViewById(R.id.lnr_apps);
        evaluate_lnr= (LinearLayout)findViewById(R.id.lnr_evaluate);

        nightMode=(CheckBox) findViewById(R.id.night_mode_checkbox);
        general_alarm_checkbox=(CheckBox)findViewById(R.id.general_alarm_checkbox);

        // Both checkboxes get their stored values before any listener is attached. This initial
        // sync therefore neither writes settings nor restarts the service.
        nightMode.setChecked(settings.getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY));
        general_alarm_checkbox.setChecked(settings.getBoolean(ApplicationSetting.GENERAL_ALARM_KEY));

        // Each toggle saves the new alarm flag and then sends it to ITService through
        // startOrStopService.
        general_alarm_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.setBoolean(ApplicationSetting.GENERAL_ALARM_KEY, isChecked);
                startOrStopService(isChecked);

            }
        });

        // Saves the flag, has NightOwl restyle this activity with owlNewDress, then has the home
        // fragment rebuild its slider so it picks up the new mode.
        nightModeCheckedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                settings.setBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY, isChecked);
                NightOwl.owlNewDress(MainActivity.this);
                if (homeFragment != null) {
                    homeFragment.initSlider();
                }
            }
        };
        nightMode.setOnCheckedChangeListener(nightModeCheckedListener);

        // Every label in the menu gets the same regular font, one lookup per TextView id.
        TextView tvFav = (TextView) findViewById(R.id.tv_favourite);
        tvFav.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvSebha = (TextView) findViewById(R.id.tv_sebha);
        tvSebha.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvGroups = (TextView) findViewById(R.id.tv_groups);
        tvGroups.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvNotes = (TextView) findViewById(R.id.tv_notes);
        tvNotes.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvSettings = (TextView) findViewById(R.id.tv_setting);
        tvSettings.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvAzkary= (TextView) findViewById(R.id.tv_azkary);
        tvAzkary.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvTtellFriend = (TextView) findViewById(R.id.tv_tellfriend);
        tvTtellFriend.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvWebsite = (TextView) findViewById(R.id.tv_website);
        tvWebsite.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvAbout= (TextView) findViewById(R.id.tv_about);
        tvAbout.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvIntro= (TextView) findViewById(R.id.tv_introduction);
        tvIntro.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvNightMode= (TextView) findViewById(R.id.night_mode_textview);
        tvNightMode.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvAlarm= (TextView) findViewById(R.id.general_alarm_textview);
        tvAlarm.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvLang= (TextView) findViewById(R.id.tv_lang);
        tvLang.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvCount= (TextView) findViewById(R.id.tv_count);
        tvCount.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvAlarmSettings= (TextView) findViewById(R.id.tv_alarm);
        tvAlarmSettings.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvApps= (TextView) findViewById(R.id.tv_apps);
        tvApps.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        TextView tvEvaluate= (TextView) findViewById(R.id.tv_evaluate);
        tvEvaluate.setTypeface(AppFont.getFont(getApplicationContext(), AppFont.RegularFont));

        // This activity's onClick handles all rows, so a new row needs both a listener line here
        // and a case there.
        fav_layout.setOnClickListener(this);
        notes_layout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        sebhaLayout.setOnClickListener(this);
        groups_layout.setOnClickListener(this);
        azkary_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);
        website_lnr.setOnClickListener(this);
        tell_our_friend_lnr.setOnClickListener(this);

        introduction_lnr.setOnClickListener(this);
        lang_lnr.setOnClickListener(this);
        count_lnr.setOnClickListener(this);
        alarm_lnr.setOnClickListener(this);
        apps_lnr.setOnClickListener(this);
        evaluate_lnr.setOnClickListener(this);
    }

    /**
     * The service is started whether willWork is true or false. The "Service_State" boolean extra
     * carries the requested state, and the activity is handed to ITService as its context first.
     */
    private void startOrStopService(boolean willWork) {
        Intent serviceIntent = new Intent(MainActivity.this, ITService.class);
        serviceIntent.putExtra("Service_State", willWork);
        ITService.setContext(MainActivity.this);
        startService(serviceIntent);
    }

    /**
     * Toggles the drawer: it closes if visible and opens otherwise. Both the animated header
     * button and nothing else call it here.
     */
    public void openMenu()
    {
        if(mDrawer.isMenuVisible())
            mDrawer.closeMenu();
        else
            mDrawer.openMenu();
    }

    /**
     * Rows that start another activity or an outside link mostly close the drawer first. The
     * language, counter and alarm dialogs, the apps list and the evaluate link leave it as it is.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The language dialog is created with false as its second argument. The activity is
            // rebuilt only when the dialog reports onDismiss, and cancelling leaves everything
            // unchanged.
            case R.id.lnr_lang:
               LangaugePopup langaugePopup = new LangaugePopup(MainActivity.this, false);
                langaugePopup.setDismissListener(new ILangaugeListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onDismiss() {

                        // From Honeycomb on, recreate rebuilds this activity, so onCreate runs
                        // again and initalize reapplies the stored language. Older versions start
                        // the current intent again instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            recreate();
                        } else {
                            Intent intent = getIntent();
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
               langaugePopup.show();
                 break;

            case R.id.lnr_count:

                CounterSetting counterSetting = new CounterSetting(MainActivity.this);
                counterSetting.show();

                break;

            case R.id.lnr_alarm:

                // The alarm settings dialog is opened with 0 as its second argument.
                AlarmSettings alarmSettings = new AlarmSettings(MainActivity.this, 0);
                alarmSettings.show();

                break;

            case R.id.lnr_introduction:
                mDrawer.closeMenu();

                Intent introductionIntent=new Intent(getApplicationContext(),IntroductionView.class );
                startActivity(introductionIntent);
                break;


            case R.id.lnr_azkary:
                mDrawer.closeMenu();

                Intent azkaryIntent=new Intent(getApplicationContext(),AzkaryView.class );
                startActivity(azkaryIntent);
                break;

            case R.id.lnr_groups:
                mDrawer.closeMenu();
                Intent groupsIntent=new Intent(getApplicationContext(),GroupsView.class );
                startActivity(groupsIntent);
                break;

            case R.id.lnr_favourite:
                mDrawer.closeMenu();
                Intent favouriteIntent=new Intent(getApplicationContext(),FavouriteActivity.class );
                startActivity(favouriteIntent);
                break;

            case R.id.lnr_notes:
                mDrawer.closeMenu();
                Intent notesIntent=new Intent(getApplicationContext(),NoteActivity.class );
                startActivity(notesIntent);
                break;

            case R.id.lnr_setting:
                mDrawer.closeMenu();
                Intent settingsIntent=new Intent(getApplicationContext(),Settings.class );
                startActivity(settingsIntent);
                break;

            case R.id.lnr_sebha:
                mDrawer.closeMenu();
                Intent sebhaIntent=new Intent(getApplicationContext(),SabhaActivity.class );
                startActivity(sebhaIntent);
                break;

            // This row opens the product list directly; the drawer stays as it is.
            case R.id.lnr_apps:
                startActivity(new Intent(MainActivity.this, ProductsView.class));
                break;

            case R.id.lnr_website:
                mDrawer.closeMenu();
                String myUrl;
                // The external site is opened through Utility.openWebSite with mode 2, unlike the
                // asset pages in the introduction screen, which use 1.
                myUrl="http://vendor-site.example/";
                Utility.openWebSite(myUrl, getResources().getString(R.string.Azkar_app_name),
                        MainActivity.this, 2);

                break;
            case R.id.lnr_tellfriend:
            {
                mDrawer.closeMenu();

                // Builds a plain-text share with subject and body from string resources.
                // createChooser with a null title lets the system pick the chooser heading.
                Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_tell_friend_subject));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_tell_friend_text));
                Intent mailerToFriend = Intent.createChooser(shareIntent, null);
                startActivity(mailerToFriend);
                break;
            }

            // Opens the app's store details page through the same openWebSite path as the website
            // row, without closing the drawer.
            case R.id.lnr_evaluate:

                String Url="http://play.google.com/store/apps/details?id=com.torrador.azkar";

                Utility.openWebSite(Url, getResources().getString(R.string.Azkar_app_name),
                        MainActivity.this, 2);

                break;

            case R.id.lnr_about:
                mDrawer.closeMenu();
                Intent aboutIntent=new Intent(getApplicationContext(),AboutActivity.class );
                startActivity(aboutIntent);
                break;
        }
    }
    /**
     * An open drawer takes the first back press. Otherwise a confirm dialog appears, and only an
     * answer of 1 calls finishAffinity, which finishes this activity and those below it in the
     * task with the same affinity. Any other answer keeps the app open.
     */
    @Override
    public void onBackPressed() {
        if(mDrawer.isMenuVisible())
            mDrawer.closeMenu();
        else {
            AskDialog d = new AskDialog(MainActivity.this,
                    getString(R.string.appname_final),
                    getString(R.string.closeapp));
            d.setListener(new OnSelectOperationListener() {

                @Override
                public void selectedOperation(int op) {
                    if (op == 1) {
                            finishAffinity();
                    }
                }
            });
            d.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
        // The listener is removed while setChecked syncs the box with the stored flag, which may
        // have changed on another screen. Without this, the sync would fire the listener, re-save
        // the flag, restyle through NightOwl and rebuild the slider on every resume.
        nightMode.setOnCheckedChangeListener(null);
        nightMode.setChecked(settings.getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY));
        nightMode.setOnCheckedChangeListener(nightModeCheckedListener);
    }
}
