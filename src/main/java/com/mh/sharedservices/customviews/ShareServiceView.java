/*
 * A bottom share panel with an image/text mode switch above an embedded ServicesView, whose boxes
 * choose whether the tabweeb text is included and whether the core text keeps its tashkel or goes
 * through ShareUtility.removeTashkel. initalizeViews stores the texts, sets ImageState and the
 * default choices, publishes the app icon to ShareUtility.AppIcon for PreviewAsImage, and builds
 * the buttons. On send, image mode passes the assembled text to the ImageGallery activity in a
 * Bundle, while text mode strips the markup and hands plain text to ShareUtility.shareData. The
 * box choices are kept in selectedOperations and read by getTextToShare when send is pressed.
 */
package com.mh.sharedservices.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mh.sharedservices.ImageGallery;
import com.mh.sharedservices.R;
import com.torrador.azkar.Utility.AppFont;
import com.mh.sharedservices.business.ShareUtility;
import com.mh.sharedservices.listener.IChangeServiceListener;
import com.mh.sharedservices.listener.ICloseListener;

import java.util.HashMap;

/**
 * This Class is be Used on showing Share View with Text and Images
 */
public class ShareServiceView extends LinearLayout {


    public static final int RightDirection = 30;

    /**
     * The isTablet resource chooses which layout is inflated, and both layouts must hold the ids
     * looked up in initalizeViews; direction is stored in reqDirection.
     */
    public ShareServiceView(Context context, int direction) {
        super(context);
        shContext = context;
        reqDirection = direction;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if( ! getResources().getBoolean(R.bool.isTablet))
            inflater.inflate(R.layout.share_bottom_view, this);
        else
            inflater.inflate(R.layout.share_bottom_view_tablet, this);
    }

    ServicesView servicesView;
    ICloseListener listener;
    Button btnImage, btnText;
    Context shContext;
    LinearLayout lnrOperationsRight, lnrTop, lnrBottom;
    int reqDirection;
    Bitmap appIcon;

    /**
     * ImageState is image sharing (the image button, which opens ImageGallery on send) and
     * TextState is text sharing.
     */
    public static final int ImageState = 12;
    public static final int TextState = 13;

   String strTitle;
    String strCoreText;
    String strTabweb;
    String strAppName;
    String labTabweb;
    String labTashkel;

    public void initalizeViews(String strTitle, String strCoreText, String strTabweb, String strAppName, Bitmap appicon, ICloseListener listener,
                               String labText, String labImage, String stTabweb, String stTashkel) {
        lnrTop = (LinearLayout)findViewById(R.id.sharebottomview_lnr_top);
        lnrBottom = (LinearLayout)findViewById(R.id.sharebottomview_lnr_bottom);
        lnrOperationsRight = (LinearLayout)findViewById(R.id.sharebottomview_lnr_operationsright);
        btnImage = (Button) findViewById(R.id.sharebottomview_btn_image);
        btnText = (Button) findViewById(R.id.sharebottomview_btn_text);
        btnImage.setText(labImage);
        btnText.setText(labText);
        this.listener =listener;
        this.strTitle = strTitle;
        this.strCoreText = strCoreText;
        this.strTabweb = strTabweb;
        this.strAppName = strAppName;
        // Image mode is the starting state, and initBtns below relies on it being set first.
        currentState = ImageState;
        appIcon = appicon;
        // Static field shared with PreviewAsImage.drawData, which shows it as the app icon in the
        // captured image.
        ShareUtility.AppIcon = appicon;
        selectedOperations = new HashMap<>();
        // Default choices: tashkel is kept, and tabweeb has no entry, so it is left out until its
        // box is checked.
        selectedOperations.put(ServicesView.TashkelService, true);
        this.labTabweb = stTabweb;
        this.labTashkel = stTashkel;
        initBtns();
    }

    /**
     * Joins the title, the optional tabweeb and then the core text, with stBr as separator; for
     * example, title T, tabweeb X checked and a newline for stBr give T, newline, X in the colored
     * font tag, newline, newline, core. The tabweeb text always has its tashkel removed, and the
     * core text keeps it only when the Tashkel entry is true.
     */
    public String getTextToShare(String stBr){
        String txtToShare = strTitle;

        if(selectedOperations.containsKey(ServicesView.TabweebService) && selectedOperations.get(ServicesView.TabweebService))
            txtToShare += stBr + "<font color='#7cc9b3'>" + ShareUtility.removeTashkel(strTabweb) +"</font>" + stBr;

        if (selectedOperations.containsKey(ServicesView.TashkelService)) {
            if (!selectedOperations.get(ServicesView.TashkelService)){
                txtToShare += stBr + ShareUtility.removeTashkel(strCoreText);
            }else {
                txtToShare += stBr + strCoreText;
            }

        } else {
            txtToShare += stBr + ShareUtility.removeTashkel(strCoreText);
        }
        return txtToShare;
    }

    /** The share text without its HTML markers, as it is sent in text mode. */
    protected static String plainText(String txtToShare) {
        // Each marker becomes a newline and closing font tags are dropped; replaceAll treats these
        // strings as regular expressions. For example, T\n<font color='#7cc9b3'>X</font>\n\nCore
        // becomes T\n\nX\n\nCore.
        return txtToShare.replaceAll("<br/>", "\n")
                .replaceAll("<h1></h1>", "\n")
                .replaceAll("<hr color='#7cc9b3' size='0.5px'><font color='#999999' size='3px' align='justify' align='right'>", "\n")
                .replaceAll("<font color='#7cc9b3'>", "\n").replaceAll("</font>", "");
    }

    /**
     * The starting look matches ImageState, with the image button highlighted. currentState must
     * already be set, which initalizeViews does.
     */
    private void initBtns() {
            btnImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching mode recolors both buttons, swaps their icons and updates
                    // clickability; the services row already exists, so it is not rebuilt.
                    currentState = ImageState;
                    btnImage.setTextColor(shContext.getResources().getColor(R.color.button_highlighted));
                    btnText.setTextColor(shContext.getResources().getColor(R.color.gray));
                    btnImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_pic_on, 0);
                    btnText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_text_off, 0);
                    changeOrderTo(currentState, false);
                }
            });
            btnText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentState = TextState;
                    btnText.setTextColor(shContext.getResources().getColor(R.color.button_highlighted));
                    btnImage.setTextColor(shContext.getResources().getColor(R.color.gray));
                    btnImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_pic_off, 0);
                    btnText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_text_on, 0);
                    changeOrderTo(currentState, false);
                }
            });

        btnImage.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));
        btnText.setTypeface(AppFont.getFont(shContext, AppFont.RegularFont));

        btnImage.setTextColor(shContext.getResources().getColor(R.color.button_highlighted));
        btnText.setTextColor(shContext.getResources().getColor(R.color.gray));
        btnImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_pic_on, 0);
        btnText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_share_text_off, 0);

        // Clearing the container and then calling changeOrderTo leaves exactly one services row
        // after the first build.
        lnrOperationsRight.removeAllViews();
        changeOrderTo(currentState, true);
    }


    /**
     * Zero until initalizeViews sets ImageState; the send handler reads it when send is pressed,
     * so the mode in force at that moment decides the path.
     */
    int currentState = 0;



    /**
     * Maps a service id to its wanted flag; a missing TabweebService entry counts as not wanted.
     */
    HashMap<Integer, Boolean> selectedOperations;

    protected void changeOrderTo(int state, boolean showServices) {

        // The active mode's button is made unclickable so pressing it again does nothing; any
        // other state value changes neither button.
        if (state == TextState) {
            btnText.setClickable(false);
            btnImage.setClickable(true);
        } else if (state == ImageState) {
            btnText.setClickable(true);
            btnImage.setClickable(false);
        }

            // The services row is built only on the first call; later calls only change
            // clickability, and the row's handlers read currentState when they run, not its value
            // at creation.
            if(servicesView == null)
            {
                servicesView = new ServicesView(shContext);
                servicesView.initalizeViews(currentState == ImageState,
                        new IChangeServiceListener() {

                            @Override
                            public void onServiceValueChanged(boolean wanted, int serviceType) {

                                // Removing and then putting gives the same result as a plain put:
                                // the map holds the latest flag for each service id.
                                if(selectedOperations.containsKey(serviceType))
                                {
                                    selectedOperations.remove(serviceType);
                                    selectedOperations.put(serviceType, wanted);
                                }else
                                    selectedOperations.put(serviceType, wanted);
                            }

                            @Override
                            public void onPressSend() {
                                String txtToShare = null;
                                if(currentState == ImageState){
                                    Intent nxtActivity = new Intent(shContext, ImageGallery.class);

                                    Bundle b = new Bundle();

                                    // In image mode the text is joined with <br/> for HTML
                                    // display, and HasTabweb tells the next screen whether tabweeb
                                    // was included.
                                    String strNewCore = getTextToShare("<br/>");

                                    b.putString("TabwebText", strTabweb);
                                    b.putString("TitleText", strTitle);
                                    b.putString("CoreText", strNewCore);
                                    b.putString("AppName", strAppName);

                                    b.putBoolean("HasTabweb", selectedOperations.containsKey(ServicesView.TabweebService) && selectedOperations.get(ServicesView.TabweebService));


                                    nxtActivity.putExtras(b);
                                    // The close listener is told before the activity starts, and a
                                    // null listener is skipped.
                                    if(listener != null)
                                        listener.onPressSend();
                                    shContext.startActivity(nxtActivity);

                                }else{
                                    txtToShare = getTextToShare("\n");

                                    if(listener != null)
                                        listener.onPressSend();

                                    txtToShare = plainText(txtToShare);

                                    // Text mode adds two newlines, the share_by string and the app
                                    // name after the plain text; strAppName is also passed as a
                                    // separate argument.
                                    ShareUtility.shareData(shContext, txtToShare + "\n\n" +  shContext.getString(R.string.share_by) +" "+  strAppName, strAppName);
                                }
                            }

                            @Override
                            public void onImageSelected(String imgPath) {

                            }
                        }, labTashkel, labTabweb);


                lnrOperationsRight.addView(servicesView);
            }

    }


}
