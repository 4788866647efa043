/*
 * Shows the entries of one chosen category in a swipeable ViewPager on a tablet layout, with a bar
 * of actions for notes, source, sound playback, display options and sharing.
 * updateZakrviewFragment stores the category and calls initalize, which wires the listeners, loads
 * the list in fillPager and reads the auto-advance preferences; the views bound in onCreateView
 * must already exist by then. currentPos holds the list index of the shown entry and
 * navigationIndex the raw pager position; for Arabic the pager runs backwards, so the two are
 * mirrored as size-index-1. The adapter's enabled flag is switched off while the player, share
 * panel or display options are open and back on when they close. SleepAndThenNavigate steps the
 * pager to the next entry after a counter finishes or the player asks to go on.
 */
package com.torrador.azkar.ui.views.tablet;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrador.azkar.Listener.IFragmentTabletListener;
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

public class ZakrViewFragment  extends Fragment  implements View.OnClickListener {
    IFragmentTabletListener fragmenttabletlistener;
    /**
     * Starts as the fragment arguments; initalize creates it when absent and writes the category
     * fields into it before fillPager hands it to every FragmntAdapter it builds.
     */
    Bundle bundle;
    @BindView(R.id.zakrview_pager) ViewPager pager;
    @BindView(R.id.zakrview_btn_play) ImageButton btnPlay;
    @BindView(R.id.hadthview_btn_share) ImageButton btnShare;
    @BindView(R.id.hadthview_btn_show) ImageButton btnShow;
    @BindView(R.id.zakrview_btn_notes) ImageButton btnNote;
    @BindView(R.id.zakrview_btn_source) ImageButton btnSource;
    @BindView(R.id.lnr_show) LinearLayout lnrShow;
    @BindView(R.id.lnr_share) LinearLayout lnrShare;
    @BindView(R.id.lnr_play) LinearLayout lnrPlay;
    @BindView(R.id.lnr_notes) LinearLayout lnrNote;
    @BindView(R.id.lnr_source) LinearLayout lnrSource;
    @BindView(R.id.zakrview_lnr_dynamic) LinearLayout lnrDynamic;
    /**
     * Display options panel; opened and closed by the show action and hidden by hideAll for every
     * index except 1.
     */
    @BindView(R.id.view) ZakrViewShow zakrViewShow;
    @BindView(R.id.txt_play) TextView txt_play;
    @BindView(R.id.txt_share) TextView txt_share;
    @BindView(R.id.txt_show) TextView txt_show;
    @BindView(R.id.txt_note) TextView txt_note;
    @BindView(R.id.txt_source) TextView txt_source;
    /**
     * Dimming layer shown behind an open panel; touching it while visible closes the panels
     * through hideAll(0).
     */
    @BindView(R.id.dimView) View dimView;
    @BindView(R.id.playerview) SoundPlayerView playerView;
    /**
     * Non-null only while a share panel sits in lnrDynamic, so null is the closed state that the
     * share toggle and onPageClicked test.
     */
    ShareServiceView shareServiceView;
    View hView;
    ApplicationSetting setting;
    /**
     * Entries of the current category in list order; for Arabic, list index i is shown at pager
     * position size-i-1.
     */
    ArrayList<Zekr> arrZekrs ;

    Toast toast;
    String catSpecification,catName,catLangCode,hesnMusilmLang;
    int catId,currentPos=0;
    /**
     * True once playback has been started through the play action; while true, that action only
     * shows the player again instead of restarting the sound.
     */
    boolean isEnabled,play;
    boolean willVibrate=true;
    /**
     * willTransferAuto comes from the CounterTransfer preference and lets SleepAndThenNavigate
     * move on after a counter finishes.
     */
    boolean willTransferAuto=true;
    boolean willPlaySound=true;
    /**
     * Set by the player's repeat button and cleared by reset_player; it also lets the pager
     * advance when auto-transfer is off.
     */
    boolean willRepeatNetak=false;
    /**
     * Gate for reset_player, which does nothing unless this is true; the shown callers set it just
     * before calling.
     */
    boolean willReset=true;
    /**
     * True when navigation was requested by the player, so the next page's sound is played; false
     * after a counter finish, which only moves the page.
     */
    boolean playerTransfer=false;
    /**
     * willShowPlayer is true while the player is hidden and false while it is on screen.
     */
    boolean waiting,willShowPlayer=true;
    /**
     * 2 when the current table suffix is "HSN", otherwise 1; passed to the favourites, notes and
     * note dialog queries.
     */
    int CatType=0;
    String mLanguageCode;
    FragmntAdapter adapter;
    /**
     * Group ID for the CategoryMyGroup branch; updateZakrviewFragment sets it from the category
     * ID.
     */
    int gID;
    /**
     * Pager position last reported by onPageSelected; SleepAndThenNavigate steps from it in
     * Arabic.
     */
    int navigationIndex=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // May be null; initalize replaces a null bundle with an empty one before writing to it.
        bundle = this.getArguments();

        setting = ApplicationSetting.getInstance(getActivity(),getString(R.string.app_name));


        // A missing language setting defaults to Arabic, which also selects the reversed page
        // order used throughout.
        if (setting.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = setting.getSetting("Language");
        }
        // The locale is applied before inflating so the layout's strings resolve in the chosen
        // language.
        AppLangauge.changelangauge(getActivity(),mLanguageCode);
        hesnMusilmLang = setting.getSetting("HesnLang");
        // Each display setting is written only when it has no value yet, so later reads always
        // find one; an existing choice is kept.
        if (setting.getSetting(ApplicationSetting.NightMode) == null){
            setting.changeSetting(ApplicationSetting.NightMode,"false");
        }
        if (setting.getSetting("TashkelMode") == null){
            setting.changeSetting("TashkelMode","1");
        }
        if (setting.getSetting(ApplicationSetting.FontColor) == null){
            setting.changeSetting(ApplicationSetting.FontColor,"1");
        }
        if (setting.getSetting(ApplicationSetting.FontType) == null){
            setting.changeSetting(ApplicationSetting.FontType,"1");
        }
        hView = inflater.inflate(R.layout.zakr_view, container, false);

        // The @BindView fields stay null until this call, so initalize and every handler that
        // touches views must run after onCreateView.
        ButterKnife.bind(this,hView);
        return hView;
    }
    /**
     * Reapplies language and defaults, records the category in the bundle, wires the listeners,
     * then builds the pager through fillPager and reads preferences through loadSetting.
     */
    private void initalize(){
        // The tablet layout hides the entry action bar inside this fragment.
        hView.findViewById(R.id.zekr_action_bar).setVisibility(View.GONE);
        // One toast is reused, so a new message replaces the text of the previous one, and
        // onPageSelected can cancel it.
        toast = Toast.makeText(getActivity(),"",Toast.LENGTH_LONG);

        if (setting.getSetting("Language") == null) {
            mLanguageCode = "ar";
        } else {
            mLanguageCode = setting.getSetting("Language");
        }

        AppLangauge.changelangauge(getActivity(),mLanguageCode);
        hesnMusilmLang = setting.getSetting("HesnLang");
        if (setting.getSetting(ApplicationSetting.NightMode) == null){
            setting.changeSetting(ApplicationSetting.NightMode,"false");
        }
        if (setting.getSetting(ApplicationSetting.FontColor) == null){
            setting.changeSetting(ApplicationSetting.FontColor,"1");
        }
        if (setting.getSetting(ApplicationSetting.FontType) == null){
            setting.changeSetting(ApplicationSetting.FontType,"1");
        }
        if (bundle == null){
            bundle = new Bundle();
        }
        // Written before fillPager builds the adapter from this bundle; GroupID is stored before
        // the guard below, so a category ID of 0 is stored as 0 while gID becomes 1.
        bundle.putString("CategoryName", catName);
        bundle.putString("CatSpecification",catSpecification);
        bundle.putInt("CategoryID", catId);
        bundle.putInt("GroupID",gID);
        bundle.putInt("SelectedIndex",currentPos);
        if (gID <= 0) {
            gID = 1;
        }

        // Pages may draw into the padding, with 15 pixels between neighbouring pages.
        pager.setClipToPadding(false);
        pager.setPageMargin(15);
        pager.setFocusable(false);


        txt_note.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        txt_play.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        txt_share.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        txt_show.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));
        txt_source.setTypeface(AppFont.getFont(getActivity(), AppFont.RegularFont));

        // A touch on the visible dim layer closes the open panels and re-enables the adapter 300
        // ms later; returning false leaves the touch unconsumed.
        dimView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dimView.getVisibility() == View.VISIBLE){
                    hideAll(0);
                    Handler handler  = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setEnabled(true);
                        }
                    },300);

                }
                return false;
            }
        });
        // Example: suffix "hsn" matches ignoring case and gives 2; any other suffix gives 1;
        // fillPager may still raise it to 2 for CategoryHisnLang.
        if (Utility.getSuffixNow().equalsIgnoreCase("HSN")) {
            CatType = 2;
        }else{
            CatType = 1;
        }

        // A null specification falls back to the normal category, so the equalsIgnoreCase chain in
        // fillPager never runs on null.
        if (catSpecification == null){
            catSpecification = Utility.CategoryNormal;
        }
        // The display options button refreshes every page and keeps the adapter disabled while the
        // panel stays open.
        zakrViewShow.setShowListener(new IZakrViewShowListener(){
            @Override
            public void viewBtnClicked() {
                adapter.notifyDataSetChanged();
                adapter.setEnabled(false);
            }
        });

        playerView.setListener(new IPlayerListener(){
            @Override
            public void onPlayClicked() {
                // Flips the play flag on each press of the player's own button.
                if (play){
                    play = false;
                }
                else {
                    play = true;
                }
            }

            @Override
            public void onCompleteZekr() {
                // At the end of an entry's sound the player is forced closed and the pages are
                // enabled again.
                willReset=true;
                reset_player();
                adapter.setEnabled(true);
            }

            @Override
            public void onRepeatNetakClicked() {
                // Both flags are set so SleepAndThenNavigate advances even with auto-transfer off
                // and starts the sound of the page it lands on.
                willRepeatNetak= true;
                playerTransfer = true;
                new SleepAndThenNavigate().execute();
            }
        });

        lnrPlay.setOnClickListener(this);
        lnrSource.setOnClickListener(this);
        lnrNote.setOnClickListener(this);
        lnrShow.setOnClickListener(this);
        lnrShare.setOnClickListener(this);

        // The preference flags read by loadSetting are used only when SleepAndThenNavigate runs,
        // so reading them after the pager is built still covers the first advance.
        fillPager();

        loadSetting();
    }

    /**
     * Each preference is on when missing or "1" and off for any other value; for example "0" gives
     * false and null gives true.
     */
    private void loadSetting() {
        String playsound = setting.getSetting(ApplicationSetting.PlaySoundOnNextZakr);
        String counterTransfer = setting.getSetting(ApplicationSetting.CounterTransfer);
        String vibrate = setting.getSetting(ApplicationSetting.VibrateOnNextZakr);
        if (playsound == null){
            willPlaySound = true;
        }else if (playsound.equalsIgnoreCase("1")){
            willPlaySound = true;
        }else{
            willPlaySound = false;
        }

        if (counterTransfer == null){
            willTransferAuto = true;
        }else if (counterTransfer.equalsIgnoreCase("1")){
            willTransferAuto = true;
        }else{
            willTransferAuto = false;
        }
        if (vibrate == null){
            willVibrate = true;
        }else if (vibrate.equalsIgnoreCase("1")){
            willVibrate = true;
        }else{
            willVibrate = false;
        }

    }

    @SuppressLint("NewApi")
    private void fillPager() {

        // Default adapter with an empty search word; the search branch replaces it.
        adapter = new FragmntAdapter(getFragmentManager(),getActivity(),"",bundle,catLangCode,mLanguageCode);
        if (catSpecification.equalsIgnoreCase(Utility.CategoryNormal) ){
            Utility.Searchword = "";
            Zekr zekr = new Zekr();
            arrZekrs = zekr.getAzkarFromGroupAndCategory(getActivity(), catId, mLanguageCode);
        }else if (catSpecification.equalsIgnoreCase(Utility.CategoryAzkary) ){
            Utility.Searchword = "";
            Azkary myzekr = new Azkary();
            arrZekrs = myzekr.getAzkaryinAzkar(getActivity());
            // Personal entries hide the tashkeel options and make the source action unclickable.
            zakrViewShow.getLnr_tashkeel().setVisibility(View.GONE);
            lnrSource.setClickable(false);
        }else if (catSpecification.equalsIgnoreCase(Utility.CategoryFavorite) ){
            Utility.Searchword = "";
            ZekrFavourit fav = new ZekrFavourit(getActivity());
            arrZekrs = fav.getFavorites(catLangCode, CatType);
        }else if (catSpecification.equalsIgnoreCase(Utility.CategoryMyGroup) ){
            Utility.Searchword = "";
            Group group = new Group();
            // The group is loaded by its ID as text, then its entries are read by the numeric gID.
            group = group.loadGroup(getActivity(), "" + gID);
            arrZekrs = group.getAzkarInGroup(getActivity(), gID);

        }else if (catSpecification.equalsIgnoreCase(Utility.CategoryNote) ){
            Utility.Searchword = "";
            ZekrNote zekrNote = new ZekrNote();
            arrZekrs =  zekrNote.getAllNotes(getActivity(), catLangCode, CatType);
        }else if (catSpecification.equalsIgnoreCase(Utility.CategorySearch) ){
            // The word comes from the "Word" argument; when absent, the previous global search
            // word is searched again.
            String searchWord = bundle.getString("Word");
            if (searchWord != null) {
                Utility.Searchword = searchWord;
            }
            // Rebuilt so the adapter receives the search word instead of the empty one.
            adapter = new FragmntAdapter(getFragmentManager(),getActivity(),Utility.Searchword,bundle,catLangCode,mLanguageCode);
            Zekr myZekr = new Zekr();
            arrZekrs = myZekr.getSearchResults(getActivity(), Utility.Searchword, catLangCode);

        }else if (catSpecification.equalsIgnoreCase(Utility.CategoryHisnLang) ){
            // Switches the global suffix, language code and table names before the query; these
            // globals stay set after this call.
            Utility.Suffix = "HSN";
            CatType = 2;
            Utility.setLangCode(hesnMusilmLang);
            Utility.updateTBNames();
            Utility.Searchword = "";
            Zekr zekr = new Zekr();
            arrZekrs = zekr.getAzkarFromGroupAndCategoryLangauge(getActivity(), catId);

        }

        adapter.setAutoListener(new ITransferAutoListener(){
            @Override
            public void onCountFinish() {
                // The Runnable is run directly on the calling thread; with playerTransfer false
                // the page moves after the delay but no sound starts.
                new Runnable() {
                    @Override
                    public void run() {
                        playerTransfer = false;
                        new SleepAndThenNavigate().execute();
                    }
                }.run();
            }

            @Override
            public void onPageClicked() {
                // A page tap closes the player when shown and the share panel when open,
                // re-enabling the adapter only in the share case.
                ZakrViewFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!willShowPlayer) {
                            playerView.setVisibility(View.GONE);
                            willShowPlayer = true;

                        }
                        if (shareServiceView != null){
                            shareServiceView = null;
                            lnrDynamic.removeAllViews();
                            lnrDynamic.setVisibility(View.GONE);
                            adapter.setEnabled(true);
                        }

                    }
                });
            }
        });
        adapter.setAzkar(arrZekrs);
        // Pages start disabled; onPageSelected and the closing paths enable them again.
        adapter.setEnabled(false);
        // On OutOfMemoryError the thread waits one second and carries on without another
        // setAdapter call.
        try {
            pager.setAdapter(adapter);
        }catch (java.lang.OutOfMemoryError e){

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        ZekrNote zekrNote=new ZekrNote();
        // An empty list (favourites, notes or a search with no entries) shows the note icon off.
        if (!arrZekrs.isEmpty() && zekrNote.isNote(getActivity(), arrZekrs.get(currentPos).getID(), catLangCode)){
            btnNote.setImageResource(R.drawable.ic_note_on);
            txt_note.setTextColor(getResources().getColor(R.color.green2));
        }else {
            btnNote.setImageResource(R.drawable.ic_note_off);
            txt_note.setTextColor(getResources().getColor(getTextColorId()));
        }

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // pages run in reverse order for Arabic
                if( mLanguageCode.equalsIgnoreCase("ar")){
                    // Example: 10 entries in Arabic, pager position 0 gives list index 9 and
                    // position 9 gives index 0.
                    currentPos =  arrZekrs.size()-position-1;
                }else{
                    currentPos = position;
                }

                // Kept as the raw pager position so SleepAndThenNavigate can step from it without
                // mirroring.
                navigationIndex = position;
                playerView.setZekr(arrZekrs.get(currentPos));
                ZekrNote zekrNote=new ZekrNote();
                if (zekrNote.isNote(getActivity(), arrZekrs.get(currentPos).getID(), catLangCode)){
                    btnNote.setImageResource(R.drawable.ic_note_on);
                    txt_note.setTextColor(getResources().getColor(R.color.green2));
                }else {
                    btnNote.setImageResource(R.drawable.ic_note_off);
                    txt_note.setTextColor(getResources().getColor(getTextColorId()));
                }

                // Re-enabled on every page change, and a pending toast such as the no-sound
                // message is dismissed.
                adapter.setEnabled(true);
                if(toast != null){
                    toast.cancel();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageScrollStateChanged(int state) {
                // A user drag stops the sound and hides the player; any other scroll state only
                // clears willReset.
                if(state==ViewPager.SCROLL_STATE_DRAGGING){
                    willReset=true;
                    reset_player();
                }else{
                    willReset=false;
                }
            }
        });
        // For a normal category, currentPos is used as a pager position here: with 10 Arabic
        // entries it becomes 9, which onPageSelected maps back to list index 0, the first entry.
        if (catSpecification.equalsIgnoreCase(Utility.CategoryNormal) ){
            if (currentPos <=0){
                if( mLanguageCode.equalsIgnoreCase("ar")){
                    currentPos = arrZekrs.size()-1;
                }else{
                    currentPos = 0;
                }
            }
            pager.setCurrentItem(currentPos);
        }else{
            if( mLanguageCode.equalsIgnoreCase("ar")){
                // For the other categories currentPos is a list index, mirrored for Arabic: index
                // 2 of 10 goes to pager position 7.
                pager.setCurrentItem(arrZekrs.size()-currentPos-1);
            }else{
                pager.setCurrentItem(currentPos);
            }
        }
        // The locale is applied again once the pages and their adapter are set up.
        AppLangauge.changelangauge(getActivity(),mLanguageCode);

    }


    @Override
    public void onClick(View v) {
        // With no entries (empty favourites or notes) the note, source, play and share buttons
        // do nothing.
        if (v == lnrNote && !arrZekrs.isEmpty()){
            // Open panels are closed before the note dialog appears.
            hideAll(0);
            ZekrNote zekrNote=new ZekrNote();
            if (zekrNote.isNote(getActivity(), arrZekrs.get(currentPos).getID(), catLangCode)){
            }
            AddNotes addNotes = new AddNotes(getActivity(), arrZekrs.get(currentPos), catLangCode,CatType);
            addNotes.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            addNotes.setListener(new OnSelectOperationListener() {
                @Override
                public void selectedOperation(int op) {
                    // Result code 3 turns the note icon off, 1 or 2 turn it on, and any other code
                    // leaves it unchanged.
                    if (op == 3){
                        btnNote.setImageResource(R.drawable.ic_note_off);
                        txt_note.setTextColor(getResources().getColor(getTextColorId()));
                    }else if (op == 2 || op == 1){
                        btnNote.setImageResource(R.drawable.ic_note_on);
                        txt_note.setTextColor(getResources().getColor(R.color.green2));
                    }
                }
            });

            addNotes.show();
        }else if (v == lnrSource && !arrZekrs.isEmpty()){

            hideAll(0);

            AzkarFootNote azkarFootNotes = new AzkarFootNote();
            Zekr zekr = new Zekr();
            // The footnote is looked up only when the entry text carries a footnote ID; otherwise
            // an empty footnote is passed to the popup.
            String id = AzkarParser.getHamshID(arrZekrs.get(currentPos).getZekrText());
            String fnote ="";
            if(!id.equalsIgnoreCase("")){
                fnote = azkarFootNotes.getZekrFootNote(getActivity(), Integer.parseInt(id), mLanguageCode);
            }

            // The entry is reloaded by ID, and the popup parses the source from the reloaded text
            // rather than from the list copy.
            zekr = zekr.getAzkarByID(getActivity(), arrZekrs.get(currentPos).getID());
            GeneralTxtPopUp generalTxtPopUp = new GeneralTxtPopUp(getActivity(),getString(R.string.source), AzkarParser.parseHaidth(zekr.getZekrText()),fnote);
            generalTxtPopUp.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            generalTxtPopUp.show();

        }else if (v == lnrPlay && !arrZekrs.isEmpty()){

            // Resets the share and show icons; the play icon is set by hideAll(3) or reset_player
            // below.
            resetTextColorsAndIcons();

            Zekr currZekr = arrZekrs.get(currentPos);
            // A visible player is closed and reset; a hidden one either starts the current entry
            // or, when sound is already playing, is simply shown again.
            if (playerView.getVisibility() == View.VISIBLE) {
                playerView.setVisibility(View.GONE);
                willReset = true;
                reset_player();
                willShowPlayer = true;
                adapter.setEnabled(true);
            } else {
                if (!play) {
                    // playZekr is called before the URL check; the player is shown only when the
                    // URL is non-empty, otherwise the toast reports no sound file.
                    playerView.playZekr(currZekr);
                    if (CheckIFZekrSoundURLExist(currZekr)){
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
        }else if (v == lnrShow){
            hideAll(1);
            if (zakrViewShow.getVisibility() == View.VISIBLE){
                zakrViewShow.setVisibility(View.GONE);

                adapter.setEnabled(true);
                dimView.setVisibility(View.GONE);
                txt_show.setTextColor(getResources().getColor(getTextColorId()));
                btnShow.setImageResource(R.drawable.ic_view_off);
            }else{
                zakrViewShow.setVisibility(View.VISIBLE);

                dimView.setVisibility(View.VISIBLE);
                adapter.setEnabled(false);
            }
        }else if (v == lnrShare && !arrZekrs.isEmpty()){
            hideAll(2);

            // A null panel means closed, so this press opens it; otherwise the else branch closes
            // it.
            if (shareServiceView == null) {
                shareServiceView = new ShareServiceView(getActivity(), ShareServiceView.RightDirection);
                shareServiceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                Zekr currentZekr = arrZekrs.get(currentPos);
                // The shared text is the entry's plain text, followed by the footnote in a grey
                // HTML block under a rule when one exists.
                String shareContent = AzkarParser.getZekrDataPure(currentZekr.getZekrText());
                AzkarFootNote azkarFootNotes = new AzkarFootNote();
                String id = AzkarParser.getHamshID(currentZekr.getZekrText());
                String fnote = "";
                if (!id.equalsIgnoreCase("")) {
                    fnote = azkarFootNotes.getZekrFootNote(getActivity(), Integer.parseInt(id), setting.getSetting("Language"));
                }
                if (fnote != null) {
                    if (fnote.length() > 0) {
                        shareContent += "<hr color='#7cc9b3' size='0.5px'>" +
                                "<font color='#999999' size='3px' align='justify' align='right'>" + fnote + "</font>";
                    }
                }

                shareServiceView.initalizeViews("", shareContent, currentZekr.getTabweb(), this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher), new ICloseListener() {
                    @Override
                    public void onPressSend() {
                        // Sending closes the panel exactly as a second press on the share action
                        // does.
                        shareServiceView = null;
                        lnrDynamic.removeAllViews();
                        lnrDynamic.setVisibility(View.GONE);
                        dimView.setVisibility(View.GONE);
                        adapter.setEnabled(true);
                        txt_share.setTextColor(getResources().getColor(getTextColorId()));
                        btnShare.setImageResource(R.drawable.ic_share_off);
                    }
                }, getString(R.string.text), getString(R.string.image), getString(R.string.tabweb), getString(R.string.tashkeel));
                lnrDynamic.setVisibility(View.VISIBLE);
                // Cleared before adding, so lnrDynamic holds at most one panel.
                lnrDynamic.removeAllViews();
                lnrDynamic.addView(shareServiceView);

                dimView.setVisibility(View.VISIBLE);
                adapter.setEnabled(false);
            } else {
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
     * Acts only when willReset is true: stops the player, clears play and repeat, restores the
     * play icon and colour, and hides the player.
     */
    void reset_player(){
        if (willReset == true
                ) {
            playerView.reset_player();
            play = false;
            willRepeatNetak = false;
            btnPlay.setImageResource(R.drawable.ic_play_off);
            playerView.setVisibility(View.GONE);
            txt_play.setTextColor(getResources().getColor(getTextColorId()));
        }
    }
    /**
     * Index 1 marks show, 2 marks share, 3 marks play, and any other value just closes panels; 1
     * and 2 also stop the sound, while 3 and 0 leave it playing.
     */
    public void hideAll(int index) {
        resetTextColorsAndIcons();
        if (index ==1){
            txt_show.setTextColor(getResources().getColor(R.color.green2));
            btnShow.setImageResource(R.drawable.ic_view_on);
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            willReset = true;
            reset_player();
        }else if (index ==2) {
            txt_share.setTextColor(getResources().getColor(R.color.green2));
            btnShare.setImageResource(R.drawable.ic_share_on);
            // The share panel itself is left in place here; the share branch of onClick adds or
            // removes it.
            zakrViewShow.setVisibility(View.GONE);
            willReset = true;
            reset_player();
        }else if (index ==3) {
            txt_play.setTextColor(getResources().getColor(R.color.green2));
            btnPlay.setImageResource(R.drawable.ic_play_on);
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            zakrViewShow.setVisibility(View.GONE);
        }else {
            shareServiceView = null;
            lnrDynamic.removeAllViews();
            lnrDynamic.setVisibility(View.GONE);
            zakrViewShow.setVisibility(View.GONE);
        }
        // Every call resets the display options views and hides the dim layer.
        if (zakrViewShow != null) {
            zakrViewShow.resetViews();
        }
        dimView.setVisibility(View.GONE);
    }
    /**
     * Only the share and show controls are reset; the play control is restored by reset_player.
     */
    private void resetTextColorsAndIcons() {

        txt_share.setTextColor(getResources().getColor(getTextColorId()));
        btnShare.setImageResource(R.drawable.ic_share_off);
        txt_show.setTextColor(getResources().getColor(getTextColorId()));
        btnShow.setImageResource(R.drawable.ic_view_off);
    }
    /**
     * Any NightOwl mode other than 0 selects the night text colour.
     */
    private int getTextColorId() {
        int color_id = R.color.text_color;
        if (NightOwl.owlCurrentMode() != 0) color_id = R.color.text_color_night;
        return color_id;
    }

    /**
     * An empty sound URL shows the no-sound toast and returns false; any other URL returns true.
     */
    boolean CheckIFZekrSoundURLExist(Zekr zekr) {
        boolean return_value = true;
        if (zekr.getSoundUrl().equalsIgnoreCase("")){
            toast.setText(getResources().getString(R.string.no_sound_file));
            toast.show();
            return_value = false;
        }
        return return_value;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("play", play);
        outState.putBoolean("waiting",waiting);
        outState.putBoolean("player",willShowPlayer);

        // The adapter's enabled state is copied into isEnabled, not into the saved bundle.
        isEnabled = adapter.getEnabled();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null){
            play = savedInstanceState.getBoolean("play");
            waiting = savedInstanceState.getBoolean("waiting");
            willShowPlayer = savedInstanceState.getBoolean("player");
            // A restored playing state shows the stop icon on the play button.
            if(play)
                btnPlay.setImageResource(R.drawable.ic_stop);

            // willShowPlayer is true while the player is hidden, so the restored flag and the
            // player visibility are kept opposite: visible leaves it false, hidden leaves it true.
            if(!willShowPlayer){
                playerView.setVisibility(View.VISIBLE);
                willShowPlayer = false;
            }else{
                playerView.setVisibility(View.GONE);
                willShowPlayer = true;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sound is stopped only when the views were bound.
        if (playerView != null)
            playerView.checkAndStopSound();
    }

    public void setFragmentListener(IFragmentTabletListener fragmentListener){
        fragmenttabletlistener = fragmentListener;
    }

    // Waits briefly, then moves the pager to the next zekr and optionally plays it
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if( mLanguageCode.equalsIgnoreCase("ar")){
                if ((willTransferAuto || willRepeatNetak) && navigationIndex > 0) {
                    // setCurrentItem reports the change through onPageSelected, which updates
                    // navigationIndex and currentPos; example with 10 entries: position 9 moves to
                    // 8, list index 10-8-1 = 1.
                    pager.setCurrentItem(navigationIndex - 1);
                    // Sound plays on arrival only for a player-requested repeat, not after a
                    // counter finish.
                    if (willRepeatNetak && playerTransfer){
                        if(!CheckIFZekrSoundURLExist(arrZekrs.get(arrZekrs.size()-navigationIndex-1))){

                            // Pager position 0 is the last list entry in Arabic, so there the
                            // player is reset and the pages refreshed instead of stepping further.
                            if (navigationIndex <= 0){
                                navigationIndex++;
                                willReset=true;
                                reset_player();
                                adapter.notifyDataSetChanged();
                                return;
                            }else
                                new SleepAndThenNavigate().execute();

                        }
                        adapter.setEnabled(false);
                        playerView.playZekr(arrZekrs.get(arrZekrs.size() - navigationIndex - 1));
                    }



                }else{
                    willReset=true;
                    reset_player();
                }
            }else{
                // Example with 5 entries: from list index 3 the pager moves to 4; at index 4 the
                // player is reset.
                if ((willTransferAuto || willRepeatNetak) && currentPos < arrZekrs.size() - 1) {
                    pager.setCurrentItem(currentPos + 1);
                    if (willRepeatNetak && playerTransfer){
                        if(!CheckIFZekrSoundURLExist(arrZekrs.get(currentPos))){
                            // No sound on the new entry: stop at the last list index, where
                            // currentPos stays on the page shown, else queue another step past it.
                            if (currentPos >= arrZekrs.size() -1 ){
                                willReset=true;
                                reset_player();
                                adapter.notifyDataSetChanged();
                                return;
                            }else
                                new SleepAndThenNavigate().execute();

                        }
                        adapter.setEnabled(false);
                        playerView.playZekr(arrZekrs.get(currentPos));
                    }

                }else{
                    willReset=true;
                    reset_player();
                }
            }
        }
    }

    /**
     * Entry point that switches the category: the category ID also serves as group ID, paging
     * restarts at list index 0 and the language code is taken from the global one.
     */
    void updateZakrviewFragment(String CategoryName, String CategSpecification, int CategoryID) {
        // Asks the runtime for a collection before the new list and adapter are built.
        System.gc();
        catName = CategoryName;
        catSpecification = CategSpecification;
        catId = CategoryID;
        gID = CategoryID;
        currentPos = 0;
        catLangCode = Utility.LangCode;
        initalize();
    }

    void NotifyAdapterChange(){
        // Does nothing before initalize has built an adapter.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument is used as a list index; for Arabic it is mirrored to pager position size-index-1.
     * An index past a list that lost entries since (a favourite or note taken off) gives its last.
     */
    public void updatePosition(int index) {

        // Example: 5 entries and index 7 give currentPos 4, which is pager position 0 in Arabic
        // and 4 otherwise.
        currentPos = Math.min(index, arrZekrs.size() - 1);
        pager.setCurrentItem(mLanguageCode.equalsIgnoreCase("ar") ? arrZekrs.size()-currentPos-1 : currentPos);
    }
}
