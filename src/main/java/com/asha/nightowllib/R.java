package com.asha.nightowllib;

public final class R {
	public static final class attr {
		public static final int night_additionThemeDay = 0x7f010168;
		public static final int night_additionThemeNight = 0x7f010169;
		public static final int night_alpha = 0x7f01016b;
		public static final int night_background = 0x7f01016a;
		public static final int night_colorAccent = 0x7f010165;
		public static final int night_colorPrimary = 0x7f010163;
		public static final int night_colorPrimaryDark = 0x7f010164;
		public static final int night_divider = 0x7f010160;
		public static final int night_listSelector = 0x7f01015f;
		public static final int night_navigationBarColor = 0x7f010166;
		public static final int night_src = 0x7f01015e;
		public static final int night_statusBarColor = 0x7f010167;
		public static final int night_textColor = 0x7f010161;
		public static final int night_textColorHint = 0x7f010162;
	}
	public static final class string {
		public final static int app_name = 0x7f07002e;
	}
	public static final class styleable {
		public static final int NightOwl_ImageView_night_src = 0;
		public static final int[] NightOwl_ImageView = {
				0x7f01015e
		};
		public static final int NightOwl_ListView_night_divider = 1;
		public static final int NightOwl_ListView_night_listSelector = 0;
		public static final int[] NightOwl_ListView = {
				0x7f01015f,
				0x7f010160
		};
		public static final int NightOwl_TextView_night_textColor = 0;
		public static final int NightOwl_TextView_night_textColorHint = 1;
		public static final int[] NightOwl_TextView = {
				0x7f010161,
				0x7f010162
		};
		public static final int NightOwl_Theme_night_additionThemeDay = 5;
		public static final int NightOwl_Theme_night_additionThemeNight = 6;
		public static final int NightOwl_Theme_night_colorAccent = 2;
		public static final int NightOwl_Theme_night_colorPrimary = 0;
		public static final int NightOwl_Theme_night_colorPrimaryDark = 1;
		public static final int NightOwl_Theme_night_navigationBarColor = 3;
		public static final int NightOwl_Theme_night_statusBarColor = 4;
		public static final int[] NightOwl_Theme = {
				0x7f010163,
				0x7f010164,
				0x7f010165,
				0x7f010166,
				0x7f010167,
				0x7f010168,
				0x7f010169
		};
		public static final int NightOwl_View_night_alpha = 1;
		public static final int NightOwl_View_night_background = 0;
		public static final int[] NightOwl_View = {
				0x7f01016a,
				0x7f01016b
		};
	}
}
