/*
 * Provides a settings strip for the reading screen covering night mode, tashkeel, font color, font
 * size and font face. The constructor inflates the layout, binds views, wires taps, then paints
 * each control from the values stored in ApplicationSetting. A tap that changes a setting writes
 * the new choice to ApplicationSetting, updates that control's icon or text color, then calls the
 * registered IZakrViewShowListener so the host can react. The three header rows instead open one
 * option panel at a time, going through resetViews first.
 */
package com.torrador.azkar.ui.customcomponents;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrador.azkar.Listener.IZakrViewShowListener;
import com.torrador.azkar.R;
import com.torrador.azkar.Utility.AppFont;
import com.torrador.azkar.business.ApplicationSetting;
import com.torrador.azkar.data.Utility;
import com.asha.nightowllib.NightOwl;

public class ZakrViewShow extends LinearLayout {
    /**
     * Context passed to the constructor, used for string and color resources and cast to Activity
     * when night mode is toggled, so a night-mode tap needs an Activity context.
     */
    Context zContext;

    @BindView(R.id.lnrview_font_color)
    LinearLayout lnrview_font_color;
    @BindView(R.id.lnrview_font_kind)
    LinearLayout lnrview_font_kind;
    @BindView(R.id.lnrview_font_size)
    LinearLayout lnrview_font_size;
    @BindView(R.id.lnr_font_size)
    LinearLayout lnr_font_size;
    @BindView(R.id.lnr_font_kind)
    LinearLayout lnr_font_kind;
    @BindView(R.id.lnr_font_color)
    LinearLayout lnr_font_color;
    @BindView(R.id.lnr_views)
    LinearLayout lnr_views;
    @BindView(R.id.lnr_nightmode)
    LinearLayout lnr_night_mode;

    @BindView(R.id.lnr_tashkeel)
    LinearLayout lnr_tashkeel;
    @BindView(R.id.tashkeel)
    TextView txt_tashkeel;

    /**
     * Found with findViewById in initialize rather than bound by annotation; each shows one font
     * face and turns green when it is the stored choice.
     */
    TextView txt_kind_a, txt_kind_b, txt_kind_c, txt_kind_d;

    @BindView(R.id.font_color)
    TextView font_color;
    @BindView(R.id.font_size)
    TextView font_size;
    @BindView(R.id.font_type)
    TextView font_type;


    @BindView(R.id.night)
    TextView txt_night;

    @BindView(R.id.btn_tashkeel)
    ImageButton btnTashkeel;
    /**
     * Mirrors the stored TashkelMode flag, where "1" means on, so taps can toggle without
     * rereading settings; it stays true when nothing is stored, so the first tap then writes "0".
     */
    private boolean isTashkel = true;

    @BindView(R.id.btn_night)
    ImageButton btnNight;
    @BindView(R.id.font_color_darkgray)
    ImageButton btn_color_darkgray;
    @BindView(R.id.font_color_green)
    ImageButton btn_color_green;
    @BindView(R.id.font_color_blue)
    ImageButton btn_color_blue;
    @BindView(R.id.font_color_brown)
    ImageButton btn_color_brown;
    @BindView(R.id.fontsize_equal)
    ImageButton btn_size_equal;
    @BindView(R.id.fontsize_small)
    ImageButton btn_size_small;
    @BindView(R.id.fontsize_big)
    ImageButton btn_size_big;

    /**
     * Fetched once in the constructor under the app name; every read and write in this view goes
     * through it.
     */
    private final ApplicationSetting setting;
    /**
     * Stays null until setShowListener is called, and every tap that changes a setting is ignored
     * while it is null.
     */
    IZakrViewShowListener showListener;

    public ZakrViewShow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize components
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, which must happen
        // before ButterKnife.bind can find the annotated views.
        inflater.inflate(R.layout.zakr_view_show, this);
        ButterKnife.bind(this);
        this.zContext = context;

        setting = ApplicationSetting.getInstance(zContext, zContext.getString(R.string.app_name));

        // initialize needs the bound views and the settings store, and loadState uses the font
        // labels that initialize looks up, so this order must stay.
        initialize();
        loadState();

    }

    /**
     * Runs once at construction and only sets the selected look of each group without clearing the
     * others, which suffices for a freshly inflated layout.
     */
    private void loadState() {

        //----------- Display Night mode-----------

        if (setting.getBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY)) {
            getBtnNight().setImageResource(R.drawable.ic_view_nightmode_on);
            txt_night.setTextColor(zContext.getResources().getColor(R.color.green2));
        } else {
            getBtnNight().setImageResource(R.drawable.ic_view_nightmode_off);
            txt_night.setTextColor(zContext.getResources().getColor(R.color.gray));
        }

        //--------  Display Font color--------------

        if (setting.getSetting(ApplicationSetting.FontColor).equalsIgnoreCase("1")) {
            getBtn_color_darkgray().setImageResource(R.drawable.ic_fontcolor_darkgray_on);
        } else {
            if (setting.getSetting(ApplicationSetting.FontColor).equalsIgnoreCase("2")) {
                getBtn_color_brown().setImageResource(R.drawable.ic_fontcolor_brown_on);
            } else {
                if (setting.getSetting(ApplicationSetting.FontColor).equalsIgnoreCase("3")) {
                    getBtn_color_blue().setImageResource(R.drawable.ic_fontcolor_blue_on);
                } else {
                    if (setting.getSetting(ApplicationSetting.FontColor).equalsIgnoreCase("4")) {
                        getBtn_color_green().setImageResource(R.drawable.ic_fontcolor_green_on);
                    } else {
                        getBtn_color_darkgray().setImageResource(R.drawable.ic_fontcolor_darkgray_on);
                    }
                }
            }
        }
        //--------  Display Font type--------------
        if (setting.getSetting(ApplicationSetting.FontType).equalsIgnoreCase("XB Riyaz")) {
            txt_kind_a.setTextColor(zContext.getResources().getColor(R.color.green2));
        } else {
            if (setting.getSetting(ApplicationSetting.FontType).equalsIgnoreCase("XB Niloofar")) {
                txt_kind_b.setTextColor(zContext.getResources().getColor(R.color.green2));
            } else {
                if (setting.getSetting(ApplicationSetting.FontType).equalsIgnoreCase("Nassim Arabic")) {
                    txt_kind_c.setTextColor(zContext.getResources().getColor(R.color.green2));
                } else {
                    if (setting.getSetting(ApplicationSetting.FontType).equalsIgnoreCase("JF Flat")) {
                        txt_kind_d.setTextColor(zContext.getResources().getColor(R.color.green2));
                    } else {
                        txt_kind_a.setTextColor(zContext.getResources().getColor(R.color.green2));
                    }
                }
            }
        }
        //--------  Tashkeel Change---------------
        if (setting.getSetting("TashkelMode") !=null) {
            int state=Integer.parseInt(setting.getSetting("TashkelMode"));
            if (state == 1) {
                btnTashkeel.setImageResource(R.drawable.ic_view_tashkeel_on);
                txt_tashkeel.setTextColor(zContext.getResources().getColor(R.color.green2));
                isTashkel=true;

            } else {
                    btnTashkeel.setImageResource(R.drawable.ic_view_tashkeel_off);
                    txt_tashkeel.setTextColor(zContext.getResources().getColor(R.color.gray));
                    isTashkel=false;
                }
            }



    }


    private void initialize() {

        // These four labels have no binding annotation, so they must be found here before
        // loadState or any click handler uses them.
        txt_kind_a = (TextView) findViewById(R.id.txt_fontkind_a);
        txt_kind_b = (TextView) findViewById(R.id.txt_fontkind_b);
        txt_kind_c = (TextView) findViewById(R.id.txt_fontkind_c);
        txt_kind_d = (TextView) findViewById(R.id.txt_fontkind_d);

        // Each label is drawn in the face it offers, using the same asset paths that the tap
        // handlers later save as FontName.
        txt_kind_a.setTypeface(AppFont.getFont(zContext, "fonts/XB Riyaz.ttf"));
        txt_kind_b.setTypeface(AppFont.getFont(zContext, "fonts/XB Niloofar.ttf"));
        txt_kind_c.setTypeface(AppFont.getFont(zContext, "fonts/NassimArabic-Regular.otf"));
        txt_kind_d.setTypeface(AppFont.getFont(zContext, "fonts/JF Flat regular.ttf"));

        // These locals shadow the bound fields but find the same views, so the typeface set here
        // applies to the fields too; the header click handlers below capture these locals.
        TextView txt_night = (TextView) findViewById(R.id.night);
        txt_night.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));
        TextView txt_tashkeel = (TextView) findViewById(R.id.tashkeel);
        txt_tashkeel.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        TextView font_color = (TextView) findViewById(R.id.font_color);
        font_color.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        TextView font_size = (TextView) findViewById(R.id.font_size);
        font_size.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        TextView font_type = (TextView) findViewById(R.id.font_type);
        font_type.setTypeface(AppFont.getFont(zContext, AppFont.RegularFont));

        //** Events of views   ******
        lnr_night_mode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    saveAndupdateNightMode();
                    showListener.viewBtnClicked();
                }
            }
        });
        lnr_tashkeel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    // Flips the flag, stores "0" or "1" under TashkelMode, and updates icon and
                    // label to match before notifying the host.
                    if (isTashkel) {
                        setting.changeSetting("TashkelMode", "0");
                        btnTashkeel.setImageResource(R.drawable.ic_view_tashkeel_off);
                        txt_tashkeel.setTextColor(zContext.getResources().getColor(R.color.gray));
                        isTashkel = false;
                    } else {
                        setting.changeSetting("TashkelMode", "1");
                        btnTashkeel.setImageResource(R.drawable.ic_view_tashkeel_on);
                        txt_tashkeel.setTextColor(zContext.getResources().getColor(R.color.green2));
                        isTashkel = true;
                    }
                    showListener.viewBtnClicked();
                }
            }
        });
        // The three header rows work without a listener: each first collapses everything through
        // resetViews, then lights its own header and shows its panel inside lnr_views, so only one
        // panel is open at a time.
        lnrview_font_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetViews();
                font_color.setTextColor(zContext.getResources().getColor(R.color.green2));
                lnr_views.setVisibility(VISIBLE);
                lnr_font_color.setVisibility(VISIBLE);
            }
        });
        lnrview_font_kind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetViews();
                font_type.setTextColor(zContext.getResources().getColor(R.color.green2));
                lnr_views.setVisibility(VISIBLE);
                lnr_font_kind.setVisibility(VISIBLE);
            }
        });
        lnrview_font_size.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetViews();
                font_size.setTextColor(zContext.getResources().getColor(R.color.green2));
                lnr_views.setVisibility(VISIBLE);
                lnr_font_size.setVisibility(VISIBLE);
            }
        });
        // Color buttons store the chosen code and relight the four buttons, then notify the host.
        btn_color_darkgray.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    saveAndUpdate(Utility.darkgray_color);
                    showListener.viewBtnClicked();
                }
            }
        });
        btn_color_brown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    saveAndUpdate(Utility.brown_color);
                    showListener.viewBtnClicked();
                }
            }
        });
        btn_color_blue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    saveAndUpdate(Utility.blue_color);
                    showListener.viewBtnClicked();
                }
            }
        });
        btn_color_green.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    saveAndUpdate(Utility.green_color);
                    showListener.viewBtnClicked();
                }
            }
        });
        // Size buttons pass an action code to updateFontSize, which reads the stored size and
        // steps from it.
        btn_size_equal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontSize(Utility.size_equal);
                    showListener.viewBtnClicked();
                }
            }
        });
        btn_size_small.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontSize(Utility.size_small);
                    showListener.viewBtnClicked();
                }
            }
        });
        btn_size_big.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontSize(Utility.size_big);
                    showListener.viewBtnClicked();
                }
            }
        });
        // updateFontType grays all four labels, so the tapped label must be turned green after
        // that call, not before it.
        txt_kind_a.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontType("XB Riyaz", "fonts/XB Riyaz.ttf");
                    txt_kind_a.setTextColor(zContext.getResources().getColor(R.color.green2));
                    showListener.viewBtnClicked();
                }
            }
        });
        txt_kind_b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontType("XB Niloofar", "fonts/XB Niloofar.ttf");
                    txt_kind_b.setTextColor(zContext.getResources().getColor(R.color.green2));
                    showListener.viewBtnClicked();
                }
            }
        });
        txt_kind_c.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontType("Nassim Arabic", "fonts/NassimArabic-Regular.otf");
                    txt_kind_c.setTextColor(zContext.getResources().getColor(R.color.green2));
                    showListener.viewBtnClicked();
                }
            }
        });
        txt_kind_d.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showListener != null) {
                    updateFontType("JF Flat", "fonts/JF Flat regular.ttf");
                    txt_kind_d.setTextColor(zContext.getResources().getColor(R.color.green2));
                    showListener.viewBtnClicked();
                }
            }
        });

    }

    /**
     * Calls NightOwl.owlNewDress on the hosting Activity, then reads the resulting mode back: any
     * nonzero mode is stored as night on and zero as off, and icon and label follow. loadState
     * reads this stored flag on the next construction.
     */
    private void saveAndupdateNightMode() {

        NightOwl.owlNewDress((Activity) zContext);
        if (NightOwl.owlCurrentMode() != 0) {
            setting.setBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY, true);
            getBtnNight().setImageResource(R.drawable.ic_view_nightmode_on);
            txt_night.setTextColor(zContext.getResources().getColor(R.color.green2));
        } else {
            setting.setBoolean(ApplicationSetting.APP_NIGHT_MODE_KEY, false);
            getBtnNight().setImageResource(R.drawable.ic_view_nightmode_off);
            txt_night.setTextColor(zContext.getResources().getColor(R.color.gray));
        }
    }

    /**
     * type is the display name that loadState matches against; name is the font asset path saved
     * under FontName.
     */
    private void updateFontType(String type, String name) {
        resetFontsColors();
        setting.changeSetting(ApplicationSetting.FontType, type);
        setting.changeSetting("FontName", name);
    }

    /**
     * Grays all four font labels so that, once the caller relights the chosen one, exactly one is
     * green.
     */
    private void resetFontsColors() {
        txt_kind_a.setTextColor(zContext.getResources().getColor(R.color.gray));
        txt_kind_b.setTextColor(zContext.getResources().getColor(R.color.gray));
        txt_kind_d.setTextColor(zContext.getResources().getColor(R.color.gray));
        txt_kind_c.setTextColor(zContext.getResources().getColor(R.color.gray));
    }

    /**
     * Grays the three header labels, so that resetViews leaves no header lit before a panel is
     * chosen.
     */
    private void resetTextColors() {
        font_type.setTextColor(zContext.getResources().getColor(R.color.gray));
        font_color.setTextColor(zContext.getResources().getColor(R.color.gray));
        font_size.setTextColor(zContext.getResources().getColor(R.color.gray));
    }

    /**
     * sizeAction is an action code, not a size: 1 resets to 5, 2 steps down, 3 steps up. The stored
     * size stays within 1..7, and an unset size counts as 4. For example, at 7 a tap on "big" only
     * disables that button. At 2, "small" writes 1 but stays enabled, and the next tap disables
     * it.
     */
    private void updateFontSize(int sizeAction) {
        int fontSize;
        if (setting.getSetting(ApplicationSetting.FontSize) != null) {
            fontSize = Integer.parseInt(setting.getSetting(ApplicationSetting.FontSize));
        } else {
            fontSize = 4;
        }

        switch (sizeAction) {
            case Utility.size_equal:
                getBtn_size_small().setEnabled(true);
                getBtn_size_big().setEnabled(true);
                // Besides storing 5, this re-enables both step buttons, undoing any limit reached
                // earlier.
                setting.changeSetting(ApplicationSetting.FontSize, "5");
                break;
            case Utility.size_small:
                if (fontSize > 1) {
                    getBtn_size_big().setEnabled(true);
                    setting.changeSetting(ApplicationSetting.FontSize, "" + (fontSize - 1));
                } else {
                    // Nothing is written at the lower bound; the buttons' enabled states are the
                    // only change.
                    getBtn_size_big().setEnabled(true);
                    getBtn_size_small().setEnabled(false);
                }
                break;
            case Utility.size_big:
                if (fontSize < 7) {
                    getBtn_size_small().setEnabled(true);
                    setting.changeSetting(ApplicationSetting.FontSize, "" + (fontSize + 1));
                } else {
                    // Nothing is written at 7, and the small button is left as it was.
                    getBtn_size_big().setEnabled(false);
                }
                break;
        }

    }

    /**
     * Stores the code as a decimal string, switches all four buttons off, then lights only the
     * matching one; a code outside the four cases is still stored but leaves every button off.
     */
    private void saveAndUpdate(int color) {
        setting.changeSetting(ApplicationSetting.FontColor, "" + color);
        getBtn_color_darkgray().setImageResource(R.drawable.ic_fontcolor_darkgray_off);
        getBtn_color_brown().setImageResource(R.drawable.ic_fontcolor_brown_off);
        getBtn_color_blue().setImageResource(R.drawable.ic_fontcolor_blue_off);
        getBtn_color_green().setImageResource(R.drawable.ic_fontcolor_green_off);
        switch (color) {
            case Utility.darkgray_color:
                getBtn_color_darkgray().setImageResource(R.drawable.ic_fontcolor_darkgray_on);
                break;
            case Utility.brown_color:
                getBtn_color_brown().setImageResource(R.drawable.ic_fontcolor_brown_on);
                break;
            case Utility.blue_color:
                getBtn_color_blue().setImageResource(R.drawable.ic_fontcolor_blue_on);
                break;
            case Utility.green_color:
                getBtn_color_green().setImageResource(R.drawable.ic_fontcolor_green_on);
                break;
        }
    }

    /**
     * Collapses the container and all three option panels and grays the headers; it is public, so
     * code outside this view can also close the strip.
     */
    public void resetViews() {
        resetTextColors();
        lnr_views.setVisibility(GONE);
        lnr_font_color.setVisibility(GONE);
        lnr_font_size.setVisibility(GONE);
        lnr_font_kind.setVisibility(GONE);
    }

    /**
     * Passing null turns every setting tap back into a no-op.
     */
    public void setShowListener(IZakrViewShowListener listener) {
        this.showListener = listener;

    }

    /**
     * The getters return the bound views; loadState, saveAndUpdate and updateFontSize also reach
     * the buttons through them.
     */
    public ImageButton getBtnTashkeel() {
        return btnTashkeel;
    }

    public ImageButton getBtnNight() {
        return btnNight;
    }

    public ImageButton getBtn_color_darkgray() {
        return btn_color_darkgray;
    }

    public ImageButton getBtn_color_brown() {
        return btn_color_brown;
    }

    public ImageButton getBtn_color_blue() {
        return btn_color_blue;
    }

    public ImageButton getBtn_color_green() {
        return btn_color_green;
    }

    public ImageButton getBtn_size_equal() {
        return btn_size_equal;
    }

    public ImageButton getBtn_size_small() {
        return btn_size_small;
    }

    public ImageButton getBtn_size_big() {
        return btn_size_big;
    }

    public LinearLayout getLnr_tashkeel() {
        return lnr_tashkeel;
    }
}
