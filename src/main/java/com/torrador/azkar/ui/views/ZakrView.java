/*
 * Shows a category's zekr entries as swipeable pages and adds a toolbar of note, source, play,
 * display and share panels. onCreate seeds missing settings, applies the language and binds views.
 * It then calls initalize, which reads the launching extras, wires the listeners and calls
 * fillPager then loadSetting. fillPager picks the entry list from the category kind. Paging, the
 * player and counter completion meet in SleepAndThenNavigate, which waits half a second and then
 * moves one page. For Arabic the pages run in reverse: pager position pos maps to list index size
 * - pos - 1, so navigationIndex and currentPos are kept apart.
 */
package com.torrador.azkar.ui.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrador.azkar.Listener.IPlayerListener;
import com.torrador.azkar.Listener.ITransferAutoListener;
import com.torrador.azkar.Listener.IZakrViewShowListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.data.AzkarFootNote;
import com.torrador.azkar.data.Azkary;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.data.ZekrNote;
import com.torrador.azkar.ui.adaptors.FragmntAdapter;
import com.torrador.azkar.ui.customcomponents.SoundPlayerView;
import com.torrador.azkar.ui.customcomponents.ZakrViewShow;
import com.torrador.azkar.ui.dialogs.AddNotes;
import com.torrador.azkar.ui.dialogs.GeneralTxtPopUp;
import com.asha.nightowllib.NightOwl;
import com.mh.sharedservices.customviews.ShareServiceView;
import com.mh.sharedservices.listener.ICloseListener;

import java.util.ArrayList;

/**
 * One onClick serves all five toolbar rows; it tells them apart by comparing the clicked view with
 * each bound row.
 */
public class ZakrView extends FragmentActivity implements View.OnClickListener {
    @BindView(R.id.lnr_notes)
    LinearLayout lnrNote;

    @BindView(R.id.lnr_source)
    LinearLayout lnrSource;
    @BindView(R.id.lnr_play)
    LinearLayout lnrPlay;
    @BindView(R.id.lnr_show)
    LinearLayout lnrShow;
    @BindView(R.id.lnr_share)
    LinearLayout lnrShare;
    @BindView(R.id.zakrview_btn_notes)
    ImageButton btnNote;
    @BindView(R.id.zakrview_btn_source)
    ImageButton btnSource;
    @BindView(R.id.hadthview_btn_share)
    ImageButton btnShare;
    @BindView(R.id.hadthview_btn_show)
    ImageButton btnShow;
    @BindView(R.id.zakrview_btn_play)
    ImageButton btnPlay;

    @BindView(R.id.txt_note)
    TextView txt_note;
    @BindView(R.id.txt_share)
    TextView txt_share;
    @BindView(R.id.txt_show)
    TextView txt_show;
    @BindView(R.id.txt_play)
    TextView txt_play;
    @BindView(R.id.txt_source)
    TextView txt_source;
    @BindView(R.id.zakrview_lnr_dynamic)
    LinearLayout lnrDynamic;

    @BindView(R.id.dimView)
    View dimView;

    /**
     * Index into arrZekrs of the entry now shown; in Arabic it mirrors the pager position, so it
     * is not a pager index.
     */
    int currentPos = 0;
    int langCurrentItem = 0;
    String catName;
    String catSpecification;
    int catId;
    FragmntAdapter adapter;
    ArrayList<Zekr> arrZekrs;
    ApplicationSetting setting;
    Bundle bundle;
    String mLanguageCode;
    /**
     * play is flipped by the player's play callback and cleared by reset_player; isEnabled keeps
     * the adapter's enabled flag from onSaveInstanceState so onResume can apply it again.
     */
    boolean play, isEnabled = true;
    /**
     * Only written to and read back from the saved instance state.
     */
    boolean waiting;
    @BindView(R.id.view)
    ZakrViewShow zakrViewShow;
    int gID;
    String catLangCode;
    Toast toast;
    PopupWindow window;
    @BindView(R.id.playerview)
    SoundPlayerView playerView;
    /**
     * These three flags are true by default and are set by loadSetting from stored values.
     */
    boolean willVibrate = true;
    boolean willTransferAuto = true;
    boolean willPlaySound = true;
    @BindView(R.id.zakrview_pager)
    ViewPager pager;
    ShareServiceView shareServiceView;
    /**
     * Set by the player's repeat callback; SleepAndThenNavigate then moves forward even when
     * automatic transfer is off. reset_player clears it.
     */
    boolean willRepeatNetak = false;
    /**
     * Gate for reset_player, which does nothing while this is false; callers set it to true just
     * before they call reset_player.
     */
    boolean willReset = true;
    /**
     * True when the player asked for the next entry and false when the counter finished; only when
     * it is true does SleepAndThenNavigate start sound on the new page.
     */
    boolean playerTransfer = false;
    /**
     * Reads in reverse: it is false while the player panel is open and true while the panel is
     * hidden.
     */
    boolean willShowPlayer = true;
    /**
     * 2 for the HSN table set and 1 otherwise; passed to favourites, notes and the note dialog so
     * they look up the matching set.
     */
    int CatType = 0;
    String hesnMusilmLang;
    /**
     * Pager position of the last selected page, before any Arabic mirroring.
     */
    int navigationIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NightOwl must run before super.onCreate, and its after-create call must come after
        // setContentView so it can see the inflated views.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setting = ApplicationSetting.getInstance(this, getString(R.string.app_name));
        // With no stored language the default is Arabic; the locale is applied before the layout
        // is inflated so the strings load in that language.
        if (setting.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = setting.getSetting("Language");
        }
        AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
        hesnMusilmLang = setting.getSetting("HesnLang");
        // Stores defaults for missing display settings so that code reading them later always
        // finds a value.
        if (setting.getSetting(ApplicationSetting.NightMode) == null) {
            setting.changeSetting(ApplicationSetting.NightMode, "false");
        }
        if (setting.getSetting("TashkelMode") == null) {
            setting.changeSetting("TashkelMode", "1");
        }
        if (setting.getSetting(ApplicationSetting.FontColor) == null) {
            setting.changeSetting(ApplicationSetting.FontColor, "1");
        }
        if (setting.getSetting(ApplicationSetting.FontType) == null) {
            setting.changeSetting(ApplicationSetting.FontType, "1");

        }
        setContentView(R.layout.zakr_view);
        NightOwl.owlAfterCreate(this);

        // Binding must follow setContentView, and initalize needs the bound fields and the
        // launching extras, so these three steps stay in this order.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        initalize();
    }

    @Override
    protected void onResume() {
        NightOwl.owlResume(this);
        // Refreshes the pages and applies the enabled flag saved in onSaveInstanceState; the
        // adapter already exists because onCreate ran fillPager.
        adapter.notifyDataSetChanged();
        adapter.setEnabled(isEnabled);
        super.onResume();
    }

    private void initalize() {
        // One toast is reused, so a new message replaces the old one; page changes cancel it.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        catName = bundle.getString("CategoryName");
        catSpecification = bundle.getString("CatSpecification");
        catId = bundle.getInt("CategoryID");
        // SelectedIndex is a list index. fillPager turns it into a pager position, mirroring it
        // for Arabic in categories other than normal.
        currentPos = bundle.getInt("SelectedIndex");
        langCurrentItem = bundle.getInt("SelectedIndex");
        gID = bundle.getInt("GroupID");
        catLangCode = Utility.LangCode;
        // getInt returns 0 for a missing GroupID, so a missing or non-positive group falls back to
        // group 1.
        if (gID <= 0)
            gID = 1;
        pager.setClipToPadding(false);
        pager.setPageMargin(20);
        pager.setFocusable(false);

        txt_note.setTypeface(AppFont.getFont(this, AppFont.RegularFont));
        txt_play.setTypeface(AppFont.getFont(this, AppFont.RegularFont));
        txt_share.setTypeface(AppFont.getFont(this, AppFont.RegularFont));
        txt_show.setTypeface(AppFont.getFont(this, AppFont.RegularFont));
        txt_source.setTypeface(AppFont.getFont(this, AppFont.RegularFont));


        // Touching the dim overlay while it shows closes every panel and turns paging back on
        // after 300 ms. Returning false leaves the touch unconsumed.
        dimView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dimView.getVisibility() == View.VISIBLE) {
                    hideAll(0);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setEnabled(true);
                        }
                    }, 300);
                }
                return false;
            }
        });

        // Sets the category type from the table suffix in force at launch; the HisnLang branch of
        // fillPager sets it to 2 again after switching the suffix.
        if (Utility.getSuffixNow().equalsIgnoreCase("HSN")) {
            CatType = 2;
        } else {
            CatType = 1;
        }
        ((TextView) findViewById(R.id.zekr_title)).setText(catName);
        ((TextView) findViewById(R.id.zekr_title)).setTypeface(AppFont.getFont(this, AppFont.RegularFont));
        ((TextView) findViewById(R.id.zekr_back_btn)).setTypeface(AppFont.getFont(this, AppFont.RegularFont));

        // Back stops any sound before finishing. Home opens MainActivity without finishing this
        // screen.
        findViewById(R.id.zekr_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playerView.checkAndStopSound();
                finish();
            }
        });
        findViewById(R.id.zekr_home_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(ZakrView.this, MainActivity.class));
            }
        });

        // A missing specification is treated as a normal category, so the string comparisons in
        // fillPager always have a receiver.
        if (catSpecification == null) {
            catSpecification = Utility.CategoryNormal;
        }
        // After the display panel changes a setting, the pages are redrawn and paging stays off
        // while the panel is open.
        zakrViewShow.setShowListener(new IZakrViewShowListener() {
            @Override
            public void viewBtnClicked() {
                adapter.notifyDataSetChanged();
                adapter.setEnabled(false);
            }
        });
        playerView.setListener(new IPlayerListener() {
            @Override
            public void onPlayClicked() {
                // Only flips the flag; the player view handles the sound itself.
                if (play) {
                    play = false;

                } else {
                    play = true;
                }

            }

            @Override
            public void onCompleteZekr() {
                // At the end of a zekr's sound the player is reset and paging is turned back on.
                willReset = true;
                reset_player();
                adapter.setEnabled(true);
            }

            @Override
            public void onRepeatNetakClicked() {
                // Both flags are needed: willRepeatNetak allows the move, and playerTransfer makes
                // the next page start playing.
                willRepeatNetak = true;
                playerTransfer = true;
                new SleepAndThenNavigate().execute();

            }
        });
        lnrPlay.setOnClickListener(this);
        lnrSource.setOnClickListener(this);
        lnrNote.setOnClickListener(this);
        lnrShow.setOnClickListener(this);
        lnrShare.setOnClickListener(this);
        // Pages are built before the stored flags are loaded; until then the flags keep their
        // default of true.
        fillPager();
        loadSetting();
    }

    /**
     * Each setting maps null or "1" to true and any other value to false. For example, a stored
     * CounterTransfer of "0" makes willTransferAuto false, so finishing a count no longer moves
     * the page.
     */
    private void loadSetting() {
        String playsound = setting.getSetting(ApplicationSetting.PlaySoundOnNextZakr);
        String counterTransfer = setting.getSetting(ApplicationSetting.CounterTransfer);
        String vibrate = setting.getSetting(ApplicationSetting.VibrateOnNextZakr);
        if (playsound == null) {
            willPlaySound = true;
        } else {
            if (playsound.equalsIgnoreCase("1")) {
                willPlaySound = true;
            } else {
                willPlaySound = false;
            }
        }
        if (counterTransfer == null) {
            willTransferAuto = true;
        } else {
            if (counterTransfer.equalsIgnoreCase("1")) {
                willTransferAuto = true;

            } else {
                willTransferAuto = false;
            }
        }
        if (vibrate == null) {
            willVibrate = true;
        } else {
            if (vibrate.equalsIgnoreCase("1")) {
                willVibrate = true;
            } else {
                willVibrate = false;
            }
        }
    }

    /**
     * Chooses the entry list from catSpecification. Several branches first change shared Utility
     * state (suffix, search word, language) before they query, and some also change the title or
     * hide controls. The search and HisnLang branches replace the adapter built here with one
     * given the search word or "HSN".
     */
    private void fillPager() {
        adapter = new FragmntAdapter(getSupportFragmentManager(), this, "", bundle, catLangCode, mLanguageCode);
        if (catSpecification.equalsIgnoreCase(Utility.CategoryNormal)) {
            Utility.Suffix = "azkar";
            Utility.updateTBNames();
            Utility.Searchword = "";
            Zekr zekr = new Zekr();
            arrZekrs = zekr.getAzkarFromGroupAndCategory(ZakrView.this, catId, mLanguageCode);
        } else if (catSpecification.equalsIgnoreCase(Utility.CategoryAzkary)) {
            Utility.Searchword = "";
            Azkary myzekr = new Azkary();
            arrZekrs = myzekr.getAzkaryinAzkar(this);
            ((TextView) findViewById(R.id.zekr_title)).setText(getString(R.string.azkary));
            lnrSource.setClickable(false);
            zakrViewShow.getLnr_tashkeel().setVisibility(View.GONE);
        } else if (catSpecification.equalsIgnoreCase(Utility.CategoryFavorite)) {
            Utility.Searchword = "";
            ZekrFavourit fav = new ZekrFavourit(this);
            arrZekrs = fav.getFavorites(catLangCode, CatType);
            ((TextView) findViewById(R.id.zekr_title)).setText(getString(R.string.favourite));
        } else if (catSpecification.equalsIgnoreCase(Utility.CategoryMyGroup)) {
            Utility.Searchword = "";
            Group group = new Group();
            // Loads the group by its id, in string form, to get its title before loading its
            // entries.
            group = group.loadGroup(this, "" + gID);
            ((TextView) findViewById(R.id.zekr_title)).setText(group.getGroupTitlet());
            arrZekrs = group.getAzkarInGroup(ZakrView.this, gID);
        } else if (catSpecification.equalsIgnoreCase(Utility.CategoryNote)) {
            Utility.Searchword = "";
            ZekrNote zekrNote = new ZekrNote();
            arrZekrs = zekrNote.getAllNotes(this, catLangCode, CatType);
            ((TextView) findViewById(R.id.zekr_title)).setText(getString(R.string.notes));
        } else if (catSpecification.equalsIgnoreCase(Utility.CategorySearch)) {
            String searchWord = bundle.getString("Word");
            Utility.Searchword = searchWord;
            adapter = new FragmntAdapter(getSupportFragmentManager(), this, searchWord, bundle, catLangCode, mLanguageCode);
            Zekr myZekr = new Zekr();
            arrZekrs = myZekr.getSearchResults(getApplicationContext(), searchWord, catLangCode);
            ((TextView) findViewById(R.id.zekr_title)).setText(getString(R.string.searchresults));
        } else if (catSpecification.equalsIgnoreCase(Utility.CategoryHisnLang)) {
            Utility.Suffix = "HSN";
            CatType = 2;
            // The HisnLang category switches the shared language code to the saved HesnLang value
            // before the table names are updated and the entries are loaded.
            Utility.setLangCode(hesnMusilmLang);
            Utility.updateTBNames();
            Utility.Searchword = "";
            adapter = new FragmntAdapter(getSupportFragmentManager(), this, "HSN", bundle, catLangCode, mLanguageCode);
            Zekr zekr = new Zekr();
            arrZekrs = zekr.getAzkarFromGroupAndCategoryLangauge(ZakrView.this, catId);

        }

        // When the counter finishes, navigation is scheduled with playerTransfer false, so the
        // page moves without starting sound. The runnable runs at once on the calling thread.
        adapter.setAutoListener(new ITransferAutoListener() {
            @Override
            public void onCountFinish() {
                Runnable moveToNextZekr = new Runnable() {
                    public void run() {
                        playerTransfer = false;
                        new SleepAndThenNavigate().execute();
                    }
                };
                moveToNextZekr.run();
            }

            @Override
            public void onPageClicked() {
                // Tapping a page closes the player panel if it is open and removes any open share
                // panel, then turns paging back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!willShowPlayer) {
                            playerView.setVisibility(View.GONE);
                            willShowPlayer = true;
                        }
                        if (shareServiceView != null) {
                            shareServiceView = null;
                            lnrDynamic.removeAllViews();
                            lnrDynamic.setVisibility(View.GONE);
                            adapter.setEnabled(true);
                        }
                    }
                });
            }
        });
        // The list must be set on the adapter before the adapter is attached to the pager.
        adapter.setAzkar(arrZekrs);
        pager.setAdapter(adapter);
        ZekrNote zekrNote = new ZekrNote();
        // Sets the note icon for the first page shown; this needs a non-empty list and currentPos
        // within range.
        if (zekrNote.isNote(this, arrZekrs.get(currentPos).getID(), catLangCode)) {
            btnNote.setImageResource(R.drawable.ic_note_on);
            txt_note.setTextColor(getResources().getColor(R.color.green2));
        } else {
            btnNote.setImageResource(R.drawable.ic_note_off);
            txt_note.setTextColor(getResources().getColor(getTextColorId()));
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Turns the pager position into a list index. For an Arabic list of 5 entries,
            // position 4 gives index 5 - 4 - 1 = 0.
            public void onPageSelected(int pos) {
                if (mLanguageCode.equalsIgnoreCase("ar")) {
                    currentPos = arrZekrs.size() - pos - 1;

                } else {
                    currentPos = pos;
                }
                navigationIndex = pos;
                // The player follows the selected entry, and the note icon is refreshed for it.
                playerView.setZekr(arrZekrs.get(currentPos));
                ZekrNote zekrNote = new ZekrNote();
                if (zekrNote.isNote(ZakrView.this, arrZekrs.get(currentPos).getID(), catLangCode)) {
                    btnNote.setImageResource(R.drawable.ic_note_on);
                    txt_note.setTextColor(getResources().getColor(R.color.green2));
                } else {
                    btnNote.setImageResource(R.drawable.ic_note_off);
                    txt_note.setTextColor(getResources().getColor(getTextColorId()));
                }
                // Each new page turns paging back on and cancels any toast still on screen.
                adapter.setEnabled(true);
                if (toast != null) {
                    toast.cancel();
                }
            }

            public void onPageScrollStateChanged(int state) {
                // Starting a drag stops and resets the player. Any other scroll state clears
                // willReset, so later resets only happen where a caller sets the flag again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    willReset = true;
                    reset_player();
                } else {
                    willReset = false;
                }

            }
        });
        // For a normal category currentPos is used as the pager item without mirroring. An index
        // of 0 or less sends Arabic to the last position: with 5 entries that is item 4, which
        // onPageSelected maps back to index 0. Other categories mirror the index, so index 1 of 5
        // becomes item 3.
        if (catSpecification.equalsIgnoreCase(Utility.CategoryNormal)) {
            if (currentPos <= 0) {
                if (mLanguageCode.equalsIgnoreCase("ar")) {
                    currentPos = arrZekrs.size() - 1;
                } else {
                    currentPos = 0;
                }
            }
            pager.setCurrentItem(currentPos);
        } else {
            if (mLanguageCode.equalsIgnoreCase("ar")) {
                pager.setCurrentItem(arrZekrs.size() - currentPos - 1);
            } else {
                pager.setCurrentItem(currentPos);
            }
        }

    }

    public void onClick(View v) {
        if (v == lnrNote) {
            hideAll(0);
            ZekrNote zekrNote = new ZekrNote();
            if (zekrNote.isNote(ZakrView.this, arrZekrs.get(currentPos).getID(), catLangCode)) {

            }
            // The dialog reports operation codes: 3 turns the note indicator off, and 1 or 2 turn
            // it on; other codes change nothing.
            final AddNotes addNotes = new AddNotes(ZakrView.this, arrZekrs.get(currentPos), catLangCode, CatType);
            addNotes.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            addNotes.setListener(new OnSelectOperationListener() {
                @Override
                public void selectedOperation(int op) {
                    if (op == 3) {
                        btnNote.setImageResource(R.drawable.ic_note_off);
                        txt_note.setTextColor(getResources().getColor(getTextColorId()));
                    } else if (op == 2 || op == 1) {
                        btnNote.setImageResource(R.drawable.ic_note_on);
                        txt_note.setTextColor(getResources().getColor(R.color.green2));
                    }
                }


            });
            addNotes.show();
        } else if (v == lnrSource) {
            hideAll(0);
            // The footnote id is taken from the entry text. An empty id skips the lookup and
            // leaves the footnote empty.
            AzkarFootNote azkarFootNotes = new AzkarFootNote();
            Zekr zekr = new Zekr();
            String id = AzkarParser.getHamshID(arrZekrs.get(currentPos).getZekrText());
            String fnote = "";
            if (!id.equalsIgnoreCase("")) {
                fnote = azkarFootNotes.getZekrFootNote(ZakrView.this, Integer.parseInt(id), mLanguageCode);
            }
            // The source popup uses text reloaded by the entry's id, not the text held in the
            // list.
            zekr = zekr.getAzkarByID(this, arrZekrs.get(currentPos).getID());

            GeneralTxtPopUp generalTxtPopUp = new GeneralTxtPopUp(ZakrView.this, getString(R.string.source), AzkarParser.parseHaidth(zekr.getZekrText()), fnote);
            generalTxtPopUp.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            generalTxtPopUp.show();
        } else if (v == lnrPlay) {
            // If the player panel is open, a tap closes it and resets the player. Otherwise, when
            // not playing, sound is requested, and the panel opens only if the entry has a sound
            // URL. When already playing, the tap just reopens the panel.
            resetTextColorsAndIcons();
            Zekr currZekr = arrZekrs.get(currentPos);
            if (playerView.getVisibility() == View.VISIBLE) {
                playerView.setVisibility(View.GONE);
                willReset = true;
                reset_player();
                willShowPlayer = true;
                adapter.setEnabled(true);

            } else {
                if (!play) {
                    playerView.playZekr(currZekr);
                    if (CheckIFZekrSoundURLExist(currZekr)) {
                        playerView.setVisibility(View.VISIBLE);
                        willShowPlayer = false;
                        adapter.setEnabled(false);
                        play = true;
                        hideAll(3);
                    }
                } else {
                    playerView.setVisibility(View.VISIBLE);
                    willShowPlayer = false;
                    adapter.setEnabled(false);
                    play = true;
                    hideAll(3);
                }
            }
        } else if (v == lnrShow) {
            // hideAll(1) highlights the display button and closes the other panels first; the tap
            // then toggles the display panel and the dim overlay.
            hideAll(1);
            if (zakrViewShow.getVisibility() == View.VISIBLE) {
                zakrViewShow.setVisibility(View.GONE);
                adapter.setEnabled(true);
                dimView.setVisibility(View.GONE);
                txt_show.setTextColor(getResources().getColor(getTextColorId()));
                btnShow.setImageResource(R.drawable.ic_view_off);
            } else {
                zakrViewShow.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                adapter.setEnabled(false);
            }

        } else if (v == lnrShare) {
            // Toggles the share panel. The shared text is the entry's plain text, plus an HTML
            // rule and a grey footnote block when a footnote exists. This footnote uses the stored
            // Language setting.
            hideAll(2);
            if (shareServiceView == null) {
                shareServiceView = new ShareServiceView(this, ShareServiceView.RightDirection);
                shareServiceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                String shareContent = "";
                Zekr currentZekr = arrZekrs.get(currentPos);
                shareContent = AzkarParser.getZekrDataPure(currentZekr.getZekrText());
                AzkarFootNote azkarFootNotes = new AzkarFootNote();

                String id = AzkarParser.getHamshID(currentZekr.getZekrText());
                String fnote = "";
                if (!id.equalsIgnoreCase("")) {
                    fnote = azkarFootNotes.getZekrFootNote(ZakrView.this, Integer.parseInt(id), setting.getSetting("Language"));
                }
                // A null or empty footnote leaves the shared text unchanged.
                if (fnote != null) {
                    if (fnote.length() > 0) {
                        shareContent += ("<hr color='#7cc9b3' size='0.5px'>" +
                                "<font color='#999999' size='3px' align='justify' " +
                                "align='right'>" + fnote + "</font>");
                    } else {
                        shareContent = shareContent + "";
                    }
                } else {
                    shareContent = shareContent + "";
                }
                shareServiceView.initalizeViews("", shareContent, currentZekr.getTabweb(), getString(R.string.app_name),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),
                        new ICloseListener() {
                            @Override
                            public void onPressSend() {

                            }
                        },getString(R.string.text),getString(R.string.image),getString(R.string.tabweb),getString(R.string.tashkeel));

                // The container is cleared before adding, so it only ever holds the one share
                // view.
                lnrDynamic.setVisibility(View.VISIBLE);
                lnrDynamic.removeAllViews();
                lnrDynamic.addView(shareServiceView);
                dimView.setVisibility(View.VISIBLE);
                adapter.setEnabled(false);
            } else {
                // A second tap on share removes the panel, hides the dim overlay and turns paging
                // back on.
                shareServiceView = null;
                lnrDynamic.removeAllViews();
                lnrDynamic.setVisibility(View.GONE);
                dimView.setVisibility(View.GONE);
                adapter.setEnabled(true);
                txt_share.setTextColor(getResources().getColor(getTextColorId()));
                btnShare.setImageResource(R.drawable.ic_share_off);
            }
        }

    }

    /**
     * An empty sound URL shows a toast and returns false. SleepAndThenNavigate also uses this
     * check to skip silent entries.
     */
    boolean CheckIFZekrSoundURLExist(Zekr zekr) {
        if (zekr.getSoundUrl().equalsIgnoreCase("")) {
            toast.setText(getResources().getString(R.string.no_sound_file));
            toast.show();
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState; the stop icon is shown again
        // if sound was playing.
        play = savedInstanceState.getBoolean("play");
        waiting = savedInstanceState.getBoolean("waiting");
        willShowPlayer = savedInstanceState.getBoolean("player");
        if (play) {
            btnPlay.setImageResource(R.drawable.ic_stop);
        }
        // willShowPlayer is false while the panel is open, so the panel is shown again then.
        if (!willShowPlayer) {
            playerView.setVisibility(View.VISIBLE);
            willShowPlayer = false;
        } else {
            playerView.setVisibility(View.GONE);
            willShowPlayer = true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("play", play);
        outState.putBoolean("waiting", waiting);
        outState.putBoolean("player", willShowPlayer);
        // Besides saving state, this keeps the adapter's enabled flag in a field so onResume can
        // apply it again.
        isEnabled = adapter.getEnabled();
    }

    @Override
    public void onBackPressed() {
        // Stops any sound before the normal back handling finishes the screen.
        if (playerView != null) {
            playerView.checkAndStopSound();
        }
        super.onBackPressed();

    }

    /**
     * Acts only when willReset is true. It resets the player view, clears the play and repeat
     * flags, hides the player panel and puts back the idle play icon and text colour.
     */
    void reset_player() {
        if (willReset) {
            playerView.reset_player();
            play = false;
            willRepeatNetak = false;
            btnPlay.setImageResource(R.drawable.ic_play_off);
            playerView.setVisibility(View.GONE);
            txt_play.setTextColor(getResources().getColor(getTextColorId()));
        }
    }

    /**
     * index 1 is display, 2 is share, 3 is play, and any other value (such as 0) closes all three
     * panels. The chosen button is highlighted and the other panels close; 1 and 2 also reset the
     * player. Every path hides the dim overlay, which callers may show again afterwards.
     */
    public void hideAll(int index) {
        resetTextColorsAndIcons();
        if (index == 1) { // Show
            txt_show.setTextColor(getResources().getColor(R.color.green2));
            btnShow.setImageResource(R.drawable.ic_view_on);
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            willReset = true;
            reset_player();
        } else if (index == 2) { // Share
            txt_share.setTextColor(getResources().getColor(R.color.green2));
            btnShare.setImageResource(R.drawable.ic_share_on);
            zakrViewShow.setVisibility(View.GONE);
            willReset = true;
            reset_player();

        } else if (index == 3) {  // Play
            txt_play.setTextColor(getResources().getColor(R.color.green2));
            btnPlay.setImageResource(R.drawable.ic_play_on);
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            zakrViewShow.setVisibility(View.GONE);
        } else {
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            zakrViewShow.setVisibility(View.GONE);
        }
        if (zakrViewShow != null) {
            zakrViewShow.resetViews();
        }
        dimView.setVisibility(View.GONE);
    }

    /**
     * Resets only the share and display buttons; the play and note buttons are handled by their
     * own code.
     */
    private void resetTextColorsAndIcons() {
        txt_share.setTextColor(getResources().getColor(getTextColorId()));
        btnShare.setImageResource(R.drawable.ic_share_off);
        txt_show.setTextColor(getResources().getColor(getTextColorId()));
        btnShow.setImageResource(R.drawable.ic_view_off);
    }

    /**
     * Any night mode other than 0 picks the night text colour.
     */
    private int getTextColorId(){
        int color_id=R.color.text_color;
        if(NightOwl.owlCurrentMode()!=0){
            color_id=R.color.text_color_night;
        }
        return color_id;
    }
    /**
     * Waits 500 ms on a background thread, then moves the pager one entry forward in reading order
     * on the UI thread, if automatic transfer or repeat is on. Otherwise, or at the last entry, it
     * resets the player.
     */
    class SleepAndThenNavigate extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // In Arabic the next entry has a lower pager position. arrZekrs.size() -
            // navigationIndex - 1 is the same mirroring onPageSelected uses. For example, with 5
            // entries and navigationIndex 3, item 2 is selected, which maps to index 2.
            if (mLanguageCode.equalsIgnoreCase("ar")) {
                if (willTransferAuto || willRepeatNetak) {
                    // Position 0 is the last entry in Arabic order, so there is nowhere to move
                    // and the player is reset.
                    if (navigationIndex > 0) {
                        pager.setCurrentItem(navigationIndex - 1);
                        if (willRepeatNetak && playerTransfer) {
                            // A silent entry shows the no-sound toast and schedules a further move
                            // to skip it. If the pager is already at position 0, the run stops
                            // here and the pages are refreshed.
                            if (!CheckIFZekrSoundURLExist(arrZekrs.get(arrZekrs.size() - navigationIndex - 1))) {

                                if (navigationIndex <= 0) {
                                    navigationIndex++;
                                    willReset = true;
                                    reset_player();
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                new SleepAndThenNavigate().execute();
                            }
                            // Paging stays off while the player moves through entries, and
                            // playback is requested for the mirrored index.
                            adapter.setEnabled(false);
                            playerView.playZekr(arrZekrs.get(arrZekrs.size() - navigationIndex - 1));
                        }

                    } else {
                        willReset = true;
                        reset_player();
                    }
                } else {
                    willReset = true;
                    reset_player();
                }
            } else {
                // In other languages the next entry is the next list index, up to the last one.
                if (willTransferAuto || willRepeatNetak) {
                    if (currentPos < arrZekrs.size() - 1) {
                        pager.setCurrentItem(currentPos + 1);
                        if (willRepeatNetak && playerTransfer) {
                            if (!CheckIFZekrSoundURLExist(arrZekrs.get(currentPos))) {
                                // Going forward, the last index has no next zekr. A silent zekr
                                // there ends the run, and currentPos stays on the page shown.
                                if (currentPos >= arrZekrs.size() - 1) {
                                    willReset = true;
                                    reset_player();
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                new SleepAndThenNavigate().execute();
                            }
                            adapter.setEnabled(false);
                            // Paging stays off during player-driven moves, and playback is
                            // requested for currentPos.
                            playerView.playZekr(arrZekrs.get(currentPos));
                        }

                    } else {
                        // At the last entry the run ends by resetting the player.
                        willReset = true;
                        reset_player();
                    }
                } else {
                    willReset = true;
                    reset_player();
                }
            }

        }
    }

}
