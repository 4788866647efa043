/*
 * Holds asset paths and display names for the bundled fonts and loads a Typeface from an asset
 * path. Four path and name constant pairs are fixed. The role fonts used for zekr, regular, bold
 * and numbers text, plus MalaymFont, are non-final statics. Any code can therefore point them at a
 * different asset while the app runs, and every caller sees the change.
 */
package com.torrador.azkar.Utility;

import android.content.Context;
import android.graphics.Typeface;

public class AppFont {
    public static final String Font1Name = "fonts/XB Riyaz.ttf";
    public static final String Font1Type = "XB Riyaz";
    public static final String Font2Name = "fonts/XB Niloofar.ttf";
    public static final String Font2Type = "XB Niloofar";
    public static final String Font3Name = "fonts/NassimArabic-Regular.otf";
    public static final String Font3Type = "Nassim Arabic";
    public static final String Font4Name = "fonts/JF Flat regular.ttf";
    public static final String Font4Type = "JF Flat";





    public static String ZakrFont = "fonts/YakoutLinotypeLight-Regular.ttf";
    public static String RegularFont = "fonts/JF Flat regular.ttf";


    public static String MalaymFont = "fonts/J_Saroja-Roman.ttf";


    public static String BoldFont =   "fonts/JF Flat regular.ttf";
    public static String NumbersFont =   "fonts/JF Flat regular.ttf";

    /**
     * Builds a new Typeface from the asset on every call and caches nothing, so callers that reuse
     * a font should keep the result.
     */
    public static Typeface getFont(Context context, String fName) {

        return Typeface.createFromAsset(context.getAssets(), fName);
    }
}
