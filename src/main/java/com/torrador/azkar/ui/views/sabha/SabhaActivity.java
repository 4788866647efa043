/*
 * Tap-counter screen: on creation it applies the saved language (Arabic by default), binds the
 * layout views, and asks SabhaPresenter to load the item whose id came in the intent extras, or
 * the first item when none did. Each tap on the progress wheel advances the presenter's count,
 * fills the wheel by count times the per-tap angle and vibrates on the tap that shows the item's
 * repeat count. Tapping the zekr text opens a Sebha_azkar dialog: picking an item swaps it in
 * through the presenter and onGetItemWithID, while a data change or a deletion restarts the
 * activity with its original intent.
 */
package com.torrador.azkar.ui.views.sabha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrador.azkar.Listener.ITitleClickListener;
import com.torrador.azkar.Listener.OnDataChanged;
import com.torrador.azkar.Listener.OnSebhaItemListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.Utility.AppLangauge;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.SebhaData;
import com.torrador.azkar.ui.customcomponents.CustomTitle;
import com.torrador.azkar.ui.customcomponents.ProgressWheel;
import com.torrador.azkar.ui.dialogs.Sebha_azkar;
import com.asha.nightowllib.NightOwl;

public class SabhaActivity extends Activity implements ISabhaView,View.OnClickListener {


    @BindView(R.id.sebha_layout)
    LinearLayout sebha_layout;
    @BindView(R.id.sebha_prowheel)
    ProgressWheel progressWheel;
    @BindView(R.id.zekr_txt)
    TextView zekrTxt;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.alarm_time)
    TextView alarm_time;
    @BindView(R.id.customtitle)
    CustomTitle mCustomTitle;


    /**
     * Created in onCreate only after the views are bound, because it calls back into them straight
     * away.
     */
    ISebhaPresenter sebhaPresenter;

    String mLanguageCode;
    Bundle bundle;

    /**
     * Item id from the extras; 0 means none was given, and Bundle.getInt also returns 0 when the
     * key is missing, so the first item is shown.
     */
    int id = 0;
    Boolean is_night_mode = false;
    ApplicationSetting settings;
    /**
     * Kept so reload() can restart the screen with the same extras, hence the same item.
     */
    Intent starterIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NightOwl's hooks bracket super.onCreate and setContentView: the before-hook runs ahead
        // of super, the after-hook right after the layout is set; keep this order.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        settings = ApplicationSetting.getInstance(getApplicationContext(), getString(R.string.app_name));
        if (settings.getSetting("Language") == null) {

            mLanguageCode = "ar";
        } else {
            mLanguageCode = settings.getSetting("Language");
        }
        // Runs before setContentView so the layout is inflated after the language has been
        // changed.
        AppLangauge.changelangauge(getApplicationContext(), mLanguageCode);
        setContentView(R.layout.sebha_view);
        NightOwl.owlAfterCreate(this);
        // Must follow setContentView, as it looks the views up in the inflated layout; every step
        // below uses the bound fields.
        ButterKnife.bind(this);
        is_night_mode = settings.getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY);
        bundle = this.getIntent().getExtras();
        starterIntent = getIntent();
        if(bundle!=null) {
            id = bundle.getInt("id");
        }
        changeTextFont(sebha_layout,this);
        sebhaPresenter = new SabhaPresenter(this,this);

        // Fills the text, repeat and time views first; the count is still 0 here, so the wheel
        // starts empty showing 0.
        sebhaPresenter.onRequireLoadData(id);
        progressWheel.setText(""+sebhaPresenter.getCurrentCount());
        progressWheel.setProgress(sebhaPresenter.getCurrentCount());

        if(is_night_mode){
            progressWheel.setCircleColor(getResources().getColor(R.color.action_bar_bg_night));
        }

        zekrTxt.setOnClickListener(this);
       mCustomTitle.intializeComponent(getResources().getString(R.string.sebha),true,false);
        mCustomTitle.setOnTitleClickListener(new ITitleClickListener() {
            @Override
            public void onBackPressed() {

                finish();
            }

            @Override
            public void onSearchPressed() {

            }


            @Override
            public void onAlarmPressed() {

            }

            @Override
            public void onADDPressed() {

            }
        });
        progressWheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is 0 only at start or after an item is picked; jumping to 1 makes the
                // first tap show 1, not 0. With repeat 33, the first tap sets the count to 1,
                // which passes the check below even against the model's initial max of 1.
                if(sebhaPresenter.getCurrentCount()==0 && Integer.parseInt(repeat.getText().toString())>0) {
                    sebhaPresenter.updateCounter(1);
                }

                // The stored count runs one ahead of the shown number: the wheel shows count, then
                // count grows by 1. With repeat 33 the angle is 360/33 ≈ 10.91, so the tap showing
                // 2 sets progress (int)(2*10.91) = 21, and the tap showing 33 sets 360 and leaves
                // the count at 34. From then on this block is skipped and only the vibration check
                // below runs.
                if (sebhaPresenter.getCurrentCount()<=sebhaPresenter.getMaxVal()) {
                    sebhaPresenter.updateCounterWithMax(Integer.parseInt(repeat.getText().toString()));
                    progressWheel.setProgress((int) (sebhaPresenter.getCurrentCount()* sebhaPresenter.getAngle()));
                    progressWheel.setText("" + sebhaPresenter.getCurrentCount());
                    sebhaPresenter.updateCounter(1);

                }
                // Vibrate once the target repeat count has been reached
                if(sebhaPresenter.getCurrentCount()==sebhaPresenter.getMaxVal()+1) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                }
            }
        });

    }


    /**
     * Walks the view tree depth-first, giving every TextView the regular app font and recursing
     * only into groups that have children.
     */
    private void changeTextFont(ViewGroup container, Context context)
    {
           int totalView = container.getChildCount();
           for (int i = 0; i < totalView; i++)
           {
               View view = container.getChildAt(i);
               if (view instanceof TextView)
               {
                   ((TextView) view).setTypeface(AppFont.getFont(context, AppFont.RegularFont));
               }
               if(view instanceof ViewGroup && ((ViewGroup) view).getChildCount()>0)
               changeTextFont((ViewGroup)view,context);
           }
    }


    @Override
    public void updateZekrUI(SebhaData sebhaData) {
        // Null arrives when the item list is empty or no item has the requested id; the views then
        // keep their layout text.
        if (sebhaData!=null) {
            zekrTxt.setText(sebhaData.getSebha_zekr());
            repeat.setText(""+sebhaData.getCount());
            alarm_time.setText(sebhaData.getHour() + ":" + sebhaData.getMinute());
        }
    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void onDataDone() {

    }

    @Override
    public void onGetItemWithID(SebhaData sebhaData) {
        // The presenter has already set the count to 0, so the wheel text shows 0 and the next tap
        // starts again at 1; the max stays at the old repeat until that tap rereads it.
        zekrTxt.setText(sebhaData.getSebha_zekr());
        repeat.setText(""+sebhaData.getCount());
        alarm_time.setText(sebhaData.getHour() + ":" + sebhaData.getMinute());
        progressWheel.resetCount();
        progressWheel.setText("" + sebhaPresenter.getCurrentCount());
    }

    @Override
    public void onClick(View v) {
        if (v==zekrTxt){
            showAzkarDialog();

        }
    }

    /**
     * A data change or a deletion dismisses the dialog and restarts the screen, while picking an
     * item only swaps it in through the presenter and does not dismiss the dialog from here.
     */
    private void showAzkarDialog() {
        final Sebha_azkar sebha_azkar = new Sebha_azkar(this);

        sebha_azkar.setOnDataChangedListener(new OnDataChanged() {
            @Override
            public void dataChanged() {

                sebha_azkar.dismiss();
                reload();

            }
        });
        sebha_azkar.setSebhaItemListener(new OnSebhaItemListener() {
            @Override
            public void itemClicked(int id) {
                sebhaPresenter.onRequireItemWithID(id);
            }

            @Override
            public void editClicked(int id) {

            }

            @Override
            public void deletClicked() {
                sebha_azkar.dismiss();
                reload();

            }
        });
        sebha_azkar.refreshList();
        sebha_azkar.show();

    }
    /**
     * Finishing before starting the saved intent replaces this screen with a fresh one for the
     * same id, rerunning onCreate and the data load.
     */
    public void  reload(){
        finish();
        startActivity(starterIntent);
    }
}
