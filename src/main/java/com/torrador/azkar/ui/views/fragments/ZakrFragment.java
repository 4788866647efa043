/*
 * Renders one Zekr from the fragment arguments as an HTML page in a WebView and counts taps toward
 * its repeat number on a ProgressWheel. onActivityCreated reads the arguments and runs initalize,
 * which loads settings, updates the static Utility search and suffix state, highlights the search
 * text and calls drawContent to build and load the page. Taps on the counter button reach onClick
 * directly, while page taps call jsinterface.doClick, whose listener runs performCounterClick.
 * onClick advances counter and reports onCountFinish to the optional ITransferAutoListener once
 * the repeat number is reached. setEnabled decides whether page taps count or go to onPageClicked,
 * and setUserVisibleHint resets the count when the page is hidden.
 */
package com.torrador.azkar.ui.views.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrador.azkar.Listener.ITransferAutoListener;
import com.torrador.azkar.Listener.OnSelectOperationListener;
import com.torrador.azkar.Listener.OnSelectZakrGroups;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.business.AzkarParser;
import com.torrador.azkar.business.JSInterface;
import com.torrador.azkar.data.AzkarFootNote;
import com.torrador.azkar.data.Group;
import com.torrador.azkar.data.Utility;
import com.torrador.azkar.data.Zekr;
import com.torrador.azkar.data.ZekrFavourit;
import com.torrador.azkar.ui.customcomponents.ProgressWheel;
import com.torrador.azkar.ui.dialogs.AddZakrToGroup;
import com.torrador.azkar.ui.dialogs.AlarmSettings;
import com.asha.nightowllib.NightOwl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the click listener of all four buttons, so onClick tells them apart by
 * comparing the view reference.
 */
public class ZakrFragment extends Fragment  implements View.OnClickListener {

    Context zContext ;
    View zakrView;
    LinearLayout zakr_lnr;
    ProgressWheel progWheel;
    TextView txt_repeat , txtRepeatDone;
    Button btn_counter;
    WebView web;
    String shtxt ;
    String content;

    /**
     * Total items and this item's zero-based position, used for the "N from M" label and, for
     * No_of_items, to choose max.
     */
    int No_of_items ;
    int currentPos=0;
    Zekr _Zekr;
    ApplicationSetting setting;

    boolean willVibrate = true;
    boolean willPlaySound = true;
    /**
     * Number of the next tap; 0 means not started, and it ends at max+1 once the count has
     * finished.
     */
    int counter=0;
    int max=1;
    ITransferAutoListener autoListener;
    /**
     * 2 when Utility's current suffix is HSN, otherwise 1; stored with a new favourite and
     * required to be 1 for the Arabic text to be appended.
     */
    int CatType = 0;
    /**
     * Degrees of the wheel filled per tap, 360 divided by max.
     */
    float angle = 0.0f;
    int fav_id = 0;
    ImageButton btnFavoriate , btnAlarm,btnAddGroub;
    String catName,catSpecification;
    int catId;
    int pos=0;
    Bundle bundle;
    JSInterface jsInterface;
    /**
     * The color attribute last written into the page head, kept so night mode can find it and swap
     * it for white.
     */
    String lastSelectedColor;
    String mLanguageCode;
    String lCode;
    String catLangCode;
    /**
     * Single tick-sound player, created on first use by getPlayer and released in onDestroy.
     */
    MediaPlayer _Player;
    int gID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        zakrView = inflater.inflate(R.layout.zakr_fragment, container, false);
        return zakrView;

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(false);
        zContext = getActivity();
        // The arguments must hold a Zekr under "zekr"; the other keys may be absent, which yields
        // null strings and zero ints.
        _Zekr = (Zekr) getArguments().getSerializable("zekr");
        shtxt = getArguments().getString("searchText");
        lCode = getArguments().getString("langCode");
        bundle = getArguments().getBundle("bundle");
        No_of_items = getArguments().getInt("items_no");
        pos = getArguments().getInt("item_pos");
        initalize();
    }
    private void initalize(){


        // The nested bundle is optional; without it the category fields stay null or 0.
        if(bundle!=null){
            catName = bundle.getString("CategoryName");
            catSpecification = bundle.getString("CatSpecification") ;
            catId = bundle.getInt("CategoryID");
            currentPos = bundle.getInt("SelectedIndex");
            gID = bundle.getInt("GroupID");

        }



        // Reads the static suffix before the catSpecification branches below can change it.
        if(Utility.getSuffixNow().equalsIgnoreCase("HSN"))
            CatType = 2;
        else
            CatType = 1;


        // Must run before anything reads setting, which it assigns.
        loadSetting();

        jsInterface=new JSInterface(zContext);

        // A missing Language setting falls back to Arabic.
        if (setting.getSetting("Language")==null){
            mLanguageCode="ar";
        }
        else{
            mLanguageCode=setting.getSetting("Language");
        }

        AppLangauge.changelangauge(zContext,mLanguageCode);
        catLangCode = Utility.LangCode;

        zakr_lnr = (LinearLayout) zakrView.findViewById(R.id.zakrfragment_lnr);
        btn_counter = (Button) zakrView.findViewById(R.id.zakrview_btn_counter);
        btnFavoriate = (ImageButton) zakrView.findViewById(R.id.zakrview_btn_favoriate);
        btnAlarm = (ImageButton) zakrView.findViewById(R.id.zakrview_btn_alarm);
        btnAddGroub = (ImageButton) zakrView.findViewById(R.id.btn_addgroub);
        web = (WebView) zakrView.findViewById(R.id.zakrfragment_web);
        progWheel = (ProgressWheel) zakrView.findViewById(R.id.zakrview_prowheel);

        txt_repeat = (TextView) zakrView.findViewById(R.id.zakrview_txt_repeat);
        txtRepeatDone=(TextView)zakrView.findViewById(R.id.zakrview_txt_totalazkar);


        txt_repeat.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));
        txtRepeatDone.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        txt_repeat.setText(Utility.getTimeName(_Zekr.getRepeatNum(), zContext));

        // In HSN mode the alarm and add-to-group buttons are hidden, so onClick never sees them.
        if(Utility.getSuffixNow().equalsIgnoreCase("HSN")){
            btnAlarm.setVisibility(View.GONE);
            btnAddGroub.setVisibility(View.GONE);
        }

        // Suffix and Searchword are static on Utility, so these branches change them for the whole
        // app. updateTBNames follows every change of Suffix. With no specification the page is a
        // normal category's, as in its hosts.
        if (catSpecification == null)
            catSpecification = Utility.CategoryNormal;
        if (catSpecification.equalsIgnoreCase(Utility.CategoryNormal)){
            Utility.Suffix = "azkar";
            Utility.updateTBNames();
            Utility.Searchword ="";
        }
        else if (catSpecification.equalsIgnoreCase(Utility.CategorySearch))
        {
            String searchWord = bundle.getString("Word");
            if (searchWord!=null)
                Utility.Searchword=searchWord;

        }
        else if(catSpecification.equalsIgnoreCase(Utility.CategoryHisnLang)){
            Utility.Suffix = "HSN";
            Utility.updateTBNames();
            Utility.Searchword="";
        }

        else
        {
            Utility.Searchword="";
        }
        // With pos 0 and 12 items the label reads "<zekr> 1 <from> 12".
        txtRepeatDone.setText(getString(R.string.zekr) +" "+ (pos+1 )+" "+getString(R.string.from)+" "+No_of_items +" " );

        // With no items the target falls back to a single tap.
        if(No_of_items > 0)
            max = _Zekr.getRepeatNum();
        else
            max = 1;


        // For a repeat number of 3, each tap fills 120 degrees.
        angle = (360.0f / max);
        counter = 0;
        progWheel.setText("" + counter);


        // IsFavourite returns a nonzero id when this Zekr is stored as a favourite for the current
        // language, which picks the button icon.
        ZekrFavourit zekrFavourit = new ZekrFavourit(zContext);
        fav_id = zekrFavourit.IsFavourite(_Zekr.getID(),catLangCode);
        if (fav_id == 0)
            btnFavoriate.setBackgroundResource(R.drawable.ic_favourite_off);
        else
            btnFavoriate.setBackgroundResource(R.drawable.ic_favourite_on);

        btn_counter.setOnClickListener(this);
        btnFavoriate.setOnClickListener(this);
        btnAddGroub.setOnClickListener(this);
        btnAlarm.setOnClickListener(this);
        // content holds the parsed text, which the search highlighting and drawContent then
        // extend.
        content= _Zekr.getZekrText();

        content=AzkarParser.getData(content);
        if (shtxt!=null && !shtxt.equals("")){

            // shtxt is quoted, so its special characters match themselves. Each match is wrapped in
            // a highlighted span with id 'spanid'.
            Pattern shPattern = Pattern.compile(Pattern.quote(shtxt));
            Matcher shMatcher = shPattern.matcher(content);

            // replaceAll rewrites every match at once and always reads the matcher's original
            // input, so a further pass produces the same string instead of nesting spans.
            while (shMatcher.find()) {

                try {
                    String word = shMatcher.group(0);
                    // quoteReplacement escapes $ and backslashes so the matched text is inserted
                    // literally.
                    String newSearchedTxt="<span id='spanid' style='background-color:#ECBB5F'>"+Matcher.quoteReplacement(word)+"</span>";
                    content = shMatcher.replaceAll(newSearchedTxt);
                } catch(IllegalStateException ex) {
                    Log.d("Error : ", ex.getMessage());
                }
            }
        }

        // Overview mode with a wide viewport fits the page to the screen width.
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
        web.setVerticalScrollBarEnabled(false);
        web.setWebChromeClient(new WebChromeClient());
        drawContent();

        // Routes page taps arriving through jsInterface into the same path as the counter button.
        jsInterface.setListener(new OnSelectOperationListener() {
            @Override
            public void selectedOperation(int op) {
                performCounterClick();
            }
        });
    }
    private  void drawContent(){



        setting.getSetting(ApplicationSetting.ZakrTheme);
        String fSize=setting.getSetting(ApplicationSetting.FontSize);
        String fColor=setting.getSetting(ApplicationSetting.FontColor);
        String fType=setting.getSetting(ApplicationSetting.FontType);
        String fName=setting.getSetting("FontName");




        // Template with placeholders: the font file and family, size='5', the default color and
        // BG_COLOR are each swapped by the string replacements below.
        String firstTag = " <html >  <head><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=1; minimum-scale=1.0; '>" +
                "<link href='Stylesheet1.css' type='text/css' rel='Stylesheet'/>" +
                "<style>@font-face {font-family: Yakout Linotype Light; src: url('file:///android_asset/fonts/YakoutLinotypeLight-Regular.ttf#Yakout Linotype Light') ; line-height:200%;   }  .sc_F0 {font-family: Yakout Linotype Light;}" +
                " </style> </head> <body bgcolor='#BG_COLOR' align='center'>" +
                " <div align='center'><a style='display:block;width:100%;height:100%;' onClick=\"window.jsinterface.doClick()\"><table style='min-height:100%;min-width:100%;'><tr><td align='center'><font size='5' face='Yakout Linotype Light' color='#119911'>" +
                " <p align='justify' align='center'><center>";
        // For lCode "Me" both the font file and the family name switch to J_Saroja-Roman.
        if (lCode != null && lCode.equalsIgnoreCase("Me")){
            firstTag = firstTag.replaceAll("YakoutLinotypeLight-Regular","J_Saroja-Roman").replaceAll("Yakout Linotype Light","J_Saroja-Roman");
        }
        // FontSize must be an integer string; it replaces the default size 5 of the font tag.
        if (fSize!=null){
            int size=Integer.parseInt(fSize);
            firstTag=firstTag.replace("size='5'","size='"+size+"'");
        }

        // A stored font file replaces the default path and, if set, FontType replaces the family
        // name; with no font file the family becomes XB Riyaz.
        if (fName!=null){
            firstTag=firstTag.replaceAll("fonts/YakoutLinotypeLight-Regular.ttf",fName);
            if (fType!=null)
                firstTag=firstTag.replaceAll("Yakout Linotype Light",fType);

        }
        else{
            firstTag=firstTag.replaceAll("Yakout Linotype Light","XB Riyaz");

        }

        // Color codes "1" to "4" pick one of four text colors, and no setting picks dark grey.
        if (fColor!=null) {
            if (fColor.equalsIgnoreCase("1")){
                firstTag=firstTag.replace("color='#119911'","color='#222222'");
                lastSelectedColor="color='#222222'";
            }

            else if (fColor.equalsIgnoreCase("2")){
                firstTag=firstTag.replace("color='#119911'","color='#6d5649'");
                lastSelectedColor="color='#6d5649'";
            }

            else if (fColor.equalsIgnoreCase("3")){
                firstTag=firstTag.replace("color='#119911'","color='#2067A5'");
                lastSelectedColor="color='#2067A5'";
            }

            else if (fColor.equalsIgnoreCase("4")){
                firstTag=firstTag.replace("color='#119911'","color='#127112'");
                lastSelectedColor="color='#127112'";
            }

        }
        else{
            firstTag=firstTag.replace("color='#119911'","color='#222222'");
            lastSelectedColor="color='#222222'";
        }
        // In day mode (0) the background becomes white and any remaining default color dark grey;
        // otherwise the dark background is set and the chosen color becomes white.
        if (NightOwl.owlCurrentMode()==0){
            firstTag=firstTag.replace("BG_COLOR'","ffffff'");
            firstTag=firstTag.replace("color='#119911'","color='#222222'");
            lastSelectedColor="color='#222222'";
        }
        else {
            firstTag=firstTag.replace("BG_COLOR","2d3b3c'");
            firstTag=firstTag.replace(lastSelectedColor,"color='#ffffff'");
            lastSelectedColor="color='#ffffff'";
        }



        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        // JavaScript must be on for the anchor's onClick to reach jsinterface.doClick.
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(jsInterface, "jsinterface");


        // For non-Arabic content of CatType 1 the Arabic text is appended below; content is a
        // field extended in place, so each drawContent call adds to it again.
        if(lCode != null && !lCode.equalsIgnoreCase("ar") && CatType == 1){
            content += AzkarParser.getData(_Zekr.getArabicZekr(getActivity()));
        }

        // TashkelMode must be stored as an integer string; 0 passes content through
        // removeTashkeel, any other value leaves it unchanged.
        int state = Integer.parseInt(setting.getSetting("TashkelMode"));

        if(state == 0){
            content= AzkarParser.removeTashkeel(content);
        }

        String fnote = "";

        AzkarFootNote azkarFootNotes=new AzkarFootNote();

        // The footnote id comes from the raw Zekr text, and an empty id means no footnote is
        // looked up.
        String id=AzkarParser.getHamshID(_Zekr.getZekrText());
        if(!id.equalsIgnoreCase(""))
        {
            fnote = azkarFootNotes.getZekrFootNote(zContext,Integer.parseInt(id), setting.getSetting("Language"));
            // When the search text equals "HSN", the HSN footnote replaces the language-specific
            // one.
            if("HSN".equals(shtxt))
                fnote = azkarFootNotes.getZekrFootNoteForHisnMusilm(zContext,Integer.parseInt(id));
        }

        if (fnote!=null){
            if (fnote.length() > 0){
                // A non-empty footnote is appended below a rule in small grey text.
                content += "<hr color='#7cc9b3' size='0.5px'><font color='#999999' size='3px' align='justify' align='right'>"+fnote+"</font>";
            }
            else{
                content = ""+content;
            }
        }else{
            content = ""+content;
        }






        // Closes, in order, the tags opened by firstTag.
        String contentHtml= firstTag + "<font>"+content+ "</a></center></p></font></td></tr></table></div></body></html>";


        web.loadDataWithBaseURL("file:///android_asset/", contentHtml, "text/html", "utf-8", null);

    }
    @Override
    public void onClick(View v) {

        // Moves a fresh count to its first tap; it only changes 0 to 1, so tapping another button
        // first leaves the next count tap unchanged.
        if (counter == 0)
            counter += 1;
        // With max 3: taps one and two fill 120 and 240 degrees, tap three fills 360, fires
        // onCountFinish and leaves counter at 4, after which taps give no sound, vibration or
        // progress.
        if (v == btn_counter) {

            if (counter <= max) {
                if (willVibrate) {
                    ((Vibrator) zContext.getSystemService(zContext.VIBRATOR_SERVICE)).vibrate(100);
                }
                if (willPlaySound) {

                    MediaPlayer mediaPlayer =  getPlayer(zContext, "android.resource://com.torrador.azkar/raw/tick_tone");
                    mediaPlayer.start();
                }
            }


            if (counter < max) {
                progWheel.setProgress((int) (counter * angle));
                progWheel.setText("" + counter);
                counter += 1;

            }
            else if (counter == max) {
                progWheel.setProgress((int) (counter * angle));
                progWheel.setText("" + counter);
                counter += 1;
                // The listener is optional and fires once per count, since counter then passes
                // max.
                if (autoListener != null)
                    autoListener.onCountFinish();
            }
        }
        else if (v == btnFavoriate) {
            // Re-queries the database on each tap so the toggle follows the stored state, not the
            // cached fav_id.
            ZekrFavourit zekrFavourit = new ZekrFavourit(zContext);
            fav_id = zekrFavourit.IsFavourite(_Zekr.getID(),catLangCode);
            if (fav_id != 0) {
                zekrFavourit.RemoveFavourite("" + _Zekr.getID());
                btnFavoriate.setBackgroundResource(R.drawable.ic_favourite_off);
            }
            else {
                zekrFavourit.AddFavourite(_Zekr.getID(),catLangCode,CatType);
                btnFavoriate.setBackgroundResource(R.drawable.ic_favourite_on);
            }
        }else if(v == btnAddGroub){

            add_to_groub(zContext);

        }else if(v == btnAlarm){
            add_alarm(zContext,catId);
        }
    }

    /**
     * Sets the dialog's window animation before show so the style applies on opening.
     */
    private void add_alarm(Context zContext,int catId) {
        AlarmSettings alarmSettings = new AlarmSettings(zContext,catId);
        alarmSettings.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        alarmSettings.show();
    }

    /**
     * Each of the two flags is true when its setting is missing or "1", and false for any other
     * stored value.
     */
    private void loadSetting() {
        setting = ApplicationSetting.getInstance(zContext, getString(R.string.app_name));
        String playsound = setting.getSetting(ApplicationSetting.PlaySoundOnNextZakr);
        String vibrate = setting.getSetting(ApplicationSetting.VibrateOnNextZakr);
        if (playsound == null)
            willPlaySound = true;
        else {
            if (playsound.equalsIgnoreCase("1")) // True
                willPlaySound = true;
            else
                willPlaySound = false;
        }
        if (vibrate == null)
            willVibrate = true;
        else {
            if (vibrate.equalsIgnoreCase("1")) // True
                willVibrate = true;
            else
                willVibrate = false;
        }

    }
    /**
     * Creates and synchronously prepares one player on first call and reuses it after; soundUrl is
     * only read on that first call.
     */
    private MediaPlayer getPlayer(Context context, String soundUrl) {

        if (_Player==null) {
            _Player = new MediaPlayer();
            _Player.reset();
            _Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            _Player.setWakeMode(context , PowerManager.PARTIAL_WAKE_LOCK);
            // Setup errors are printed and the unprepared player is still returned and cached.
            try { _Player.setDataSource(context, Uri.parse(soundUrl)); } catch (IllegalArgumentException e) { e.printStackTrace(); } catch (SecurityException e) { e.printStackTrace(); } catch (IllegalStateException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
            try { _Player.prepare(); } catch (IllegalStateException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
        }
        return _Player;
    }
    @Override
    public void onDestroy() {
        // The tick player holds a native player and a wake lock until it is released.
        if (_Player != null)
            _Player.release();
        super.onDestroy();
    }
    /**
     * Receives onCountFinish from onClick and onPageClicked from performCounterClick.
     */
    public void setAutoListener(ITransferAutoListener autoListener){
        this.autoListener = autoListener;
    }

    /**
     * Called by the host when the page is swiped away; progWheel is null until initalize, so a
     * hint before then changes nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // when view of this fragment disappeared, then reset the counter to ZERO
            if (progWheel != null) {
                progWheel.resetCount();
                progWheel.setText("0");
                counter = 0;
            }
        }
    }

    /**
     * With no groups it shows a hint instead of the dialog.
     */
    void add_to_groub(final Context context){

        Group group = new Group();
        if(group.getAllGroups(context).size() == 0)
        {
            Toast.makeText(context , getResources().getString(R.string.add_group_first) , Toast.LENGTH_LONG).show();
        }
        else
        {
            AddZakrToGroup addZakrToGroup = new AddZakrToGroup(context , _Zekr.getID());
            addZakrToGroup.setListener(new OnSelectZakrGroups(){

                @Override
                public void onSelectGroupsForZakr(ArrayList<Integer> IDList , boolean fromBtnAdd) {
                    // Clears every group membership of this Zekr and re-adds the selected ids, so
                    // the selection replaces the old set and an empty list removes it from all
                    // groups.
                    Group group = new Group();
                    group.removeZekrGroups(context , _Zekr.getID());
                    for (int i = 0;i<IDList.size();i++){
                        group.AddZekrToGroup(context , _Zekr.getID() , IDList.get(i));
                    }
                }
            });
            addZakrToGroup.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            addZakrToGroup.show();
        }
    }

    /**
     * An enabled counter button takes the tap through onClick; a disabled one passes it to the
     * listener's onPageClicked instead.
     */
    public void performCounterClick(){
        if(btn_counter != null && btn_counter.isEnabled()){
            btn_counter.callOnClick();
        }
        if(!btn_counter.isEnabled() && autoListener != null){
            autoListener.onPageClicked();
        }
    }
    /**
     * Disabling the counter button switches page taps from counting to onPageClicked.
     */
    public void setEnabled(boolean isEnabled){
        if(btn_counter != null){
            btn_counter.setEnabled(isEnabled);
        }
    }
}
