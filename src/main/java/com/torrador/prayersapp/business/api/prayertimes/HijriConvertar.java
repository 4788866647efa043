/*
 * Converts between solar (Gregorian or Julian) dates and Hijri dates by way of a Julian day
 * number, using integer-style arithmetic on doubles. SolarToLunar picks the Gregorian or Julian
 * formula by the 1582 cutover and rejects day numbers outside its range. It then splits the day
 * number into cycles of 30 lunar years to find the lunar year, month and day, and formats them
 * with English or Arabic month names. LunarToSolar runs the reverse path and formats the result
 * with English solar month names. Each division result goes through getInt, so fractions are
 * dropped the way integer division would drop them.
 */
package com.torrador.prayersapp.business.api.prayertimes;

import android.util.Log;

public class HijriConvertar
{
	
	/**
	 * Month names are indexed by month number minus one, so month 1 reads element 0; the Arabic
	 * and English arrays must stay in the same order.
	 */
	static String[]LunarMonthsAR={"محرم","سفر","ربيع الأول","ربيع الثانى","جمادى الأول","جمادى الثانى","رجب","شعبان","رمضان","شوال","ذو القعدة","ذو الحجة"};
	static String[]LunarMonths={"Muharram", "Safar", "Rabi' Al Awwal", "Rabi' Al Thani", "Jumada  Al Awwal","Jumada Al Thani", "Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhou Al qi'da", "Dhou Al Hijja"};
	static String[] SolarMonths={"January","February","March","April","May","June","July","August","September","October","November","December"};
	static String[] WeekDays={ "Monday","Tuesday", "Wednesday","Thursday", "Friday","Saturday","Sunday"};
	/**
	 * 
	 * @param fNumber
	 * @return the number truncated toward zero, tolerating tiny floating point errors
	 */
	private static double getInt(double fNumber)
	  {
	  // The small epsilon stops a value like 2.9999999 from being floored to 2: it becomes
	  // 3.0000000 and floors to 3, while -2.5 is ceiled to -2.
	  if (fNumber < -0.0000001)
	  return Math.ceil(fNumber - 0.0000001);
	  return Math.floor(fNumber + 0.0000001);
	  }
	
	/*
	 * Converts a Solar date to a Hijri (Lunar) date string, going through the Julian day number.
	 * Supported range is 16 July 622 to 17 December 2465.
	 */
	public static String SolarToLunar(int day, int month, int year,String lang)
	  {
	  double JulianNumber = 0;
	  int lunarDay = 0;
	  int lunarMonth = 0;
	  int lunarYear = 0;
	  double temp = 0;
	  double cycle = 0;
	  int weekDay = 0;
	  String strDate;
	      /// Begin To Turn Solar Date into Julian Equivaltion
	      temp = month;
	      // Dates from 15 October 1582 onward take the Gregorian formula; 10 October 1582 and
	      // earlier use the Julian one.
	      if (year > 1582 || (year == 1582 && (temp > 10))
	      || ((year == 1582) && (temp == 10) && (day > 14)))
	  {
	      // Gregorian calendar
	      JulianNumber = (getInt((temp - 14) / 12));
	      // The term getInt((month - 14) / 12) is -1 for January and February and 0 otherwise,
	      // e.g. (1 - 14) / 12 = -1.08 truncates to -1 but (3 - 14) / 12 = -0.92 truncates to 0,
	      // which treats those two months as the end of the previous year.
	      JulianNumber = getInt(((JulianNumber + 4800 + year) * 1461) / 4) + (getInt(367 *
	      (temp - 2 - 12 * (getInt((temp - 14) / 12))) / 12) - getInt((3 *
	      (getInt((JulianNumber + 4900 + year) / 100))) / 4) + day) - 32075;
	  }
	  else
	  {
	      // Julian calendar
	      JulianNumber = (day + getInt((temp * 275) / 9));
	      JulianNumber += (year * 367) - getInt((7.00 * (year + 5001 + getInt((temp - 9) /
	      7))) / 4) + 1729777;
	  }
	      // End
	      // Begin To Turn Julian Equivaltion into lunar Date
	      if (JulianNumber < 1948440)
	  {
	      // Out-of-range dates are logged and answered with an empty string, not an exception.
	      Log.d("Min Degree", "16 July/622 is the minimum Solar date.");
	      return "";
	  }
	  else if (JulianNumber > 2621734)
	  {
	      Log.d("Max Degree", "17 December/2465 is the maximum Solar date.");
	      return "";
	  }
	  weekDay =  (( int)JulianNumber % 7);
	  // The day number is rebased and divided into whole cycles of 10631 days, each counted as 30
	  // lunar years when lunarYear is built below.
	  JulianNumber = JulianNumber - 1948440 + 10632;
	  cycle = getInt((JulianNumber - 1) / 10631);
	  JulianNumber = JulianNumber - 10631 * cycle + 354;
	  // temp ends up as the year number inside the current cycle, which is why lunarYear adds it
	  // to 30 per cycle.
	  temp = (getInt((10985 - JulianNumber) / 5316) * (getInt((50 * JulianNumber)
	      / 17719))) + (getInt(JulianNumber / 5670) * (getInt((43 * JulianNumber) /
	      15238)));
	  JulianNumber = JulianNumber - (getInt((30 - temp) / 15) * (getInt((17719 *
	      temp) / 50))) - (getInt(temp / 16) * (getInt((15238 * temp) / 43))) + 29;
	      // Month comes from the day-of-year scaled by 24/709, and the day is what remains after
	      // subtracting the days of the earlier months.
	      lunarMonth = (int) (getInt((24 * JulianNumber) / 709));
	      lunarDay = (int) (JulianNumber - getInt((709 * lunarMonth) / 24));
	      lunarYear = (int) (30 * cycle + temp - 30);
	      // A null lang and any value other than "ar" (compared ignoring case) both give English
	      // month names.
	      if(lang==null)
	    	  strDate=lunarDay+ " - " + LunarMonths[lunarMonth - 1] + " - " + lunarYear;
	      else if(lang.equalsIgnoreCase("ar"))
	    	  strDate=lunarDay+ " - " + LunarMonthsAR[lunarMonth - 1] + " - " + lunarYear;  
	      else
	    	  strDate=lunarDay+ " - " + LunarMonths[lunarMonth - 1] + " - " + lunarYear;
	    return strDate;  
	  }


	  /// Second Algorithm, Which Changes a Lunar Date into its Julian number and then into a Solar Date
	 private static String LunarToSolar(int lunarDay, int lunarMonth, int lunarYear)
	  {
	  int solarDay, solarMonth, solarYear;
	  double JulianNumber = 0;
	  // Builds the Julian day number from the lunar date by adding days for elapsed months and
	  // years plus leap-day corrections.
	  JulianNumber = lunarDay + (lunarMonth * 30) - (getInt((lunarMonth - 1) / 2)) + (lunarYear * 354)
	  + (getInt((3 + (11 * lunarYear)) / 30)) + 1948440 - 385;
	      int weekDay = (((int)JulianNumber) % 7);

	      // Day numbers above 2299160 are converted with the Gregorian formula, the rest with the
	      // Julian one.
	      if (JulianNumber > 2299160)
	  {
	      // Gregorian calendar
	      double l, n, i, j;

	      l = JulianNumber + 68569;
	      n = getInt((4 * l) / 146097);
	      l = l - getInt((146097 * n + 3) / 4);
	      i = getInt((4000 * (l + 1)) / 1461001);
	      l = l - getInt((1461 * i) / 4) + 31;
	      j = getInt((80 * l) / 2447);
	      solarDay = (int)(l - getInt((2447 * j) / 80));
	      l = getInt(j / 11);
	      solarMonth = (int)(j + 2 - 12 * l);
	      solarYear = (int)(100 * (n - 49) + i + l);
	  }
	  else
	  {
	      // Julian calendar
	      double n, j, k, l, i;

	      j = JulianNumber + 1402;
	      k = getInt((j - 1) / 1461);
	      l = j - 1461 * k;
	      n = getInt((l - 1) / 365) - getInt(l / 1461);
	      i = l - 365 * n + 30;
	      j = getInt((80 * i) / 2447);
	      solarDay = (int)(i - getInt((2447 * j) / 80));
	      i = getInt(j / 11);
	      solarMonth = (int)(j + 2 - 12 * i);
	      solarYear = (int)(4 * k + n + i - 4716);
	  }

	  // Produces text like "5/March/2020", with the month name read from solarMonth minus one.
	  return solarDay + "/" + SolarMonths[solarMonth - 1] + "/" + solarYear;
	  }
			
}
