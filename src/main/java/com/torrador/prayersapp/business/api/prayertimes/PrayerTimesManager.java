/*
 * Computes one day's prayer times through PrayTime and tracks which prayer comes next.
 * initPrayerTimes must run first. It configures PrayTime from the given method, Asr rule and
 * location, wraps each returned Time in a PrayerModel with English and Arabic names, then calls
 * calculateNextPrayer. calculateNextPrayer compares the current clock with the stored times and
 * sets nextPrayerIndex, which getNextPrayer resolves through getPrayerModel.
 */
package com.torrador.prayersapp.business.api.prayertimes;

import com.torrador.prayersapp.business.models.PrayerModel;
import com.torrador.prayersapp.business.models.Time;

import java.util.Calendar;
import java.util.Vector;

public class PrayerTimesManager 
{

	/**
	 * After calculateNextPrayer this holds 0, 2, 3, 5 or 6; it is meant to be passed through
	 * getPrayerModel, not used on prayers directly.
	 */
	private int nextPrayerIndex;
	PrayerModel [] prayers;
	PrayerModel nextPrayer;
	int hour;
	int minute;
	int day;
	
	public void initPrayerTimes(int calculationMethod,int asrMethod,double latitude,double longitude,double timeZone,Calendar cal)
	{
		
		day=cal.get(Calendar.DAY_OF_MONTH);
		
		hour=cal.get(Calendar.HOUR_OF_DAY);
		
		minute=cal.get(Calendar.MINUTE);
		
		PrayTime prayTime=new PrayTime();
		
		prayTime.setCalcMethod(calculationMethod);
		
		prayTime.setAsrJuristic(asrMethod);

		prayTime.setAdjustHighLats(prayTime.getAngleBased());

		int[] offsets = {0,  0,  0,  0,  0,  0,  0};
		
		prayTime.tune(offsets); 
		
		Vector prayerTimes=prayTime.getPrayerTimes(cal, latitude, longitude, timeZone);
		
	
		
		// Fixed at seven slots; a result vector longer than seven overflows it, and a shorter one
		// leaves nulls that calculateNextPrayer would dereference.
		prayers=new PrayerModel[7];
		
		for (int i=0;i<prayerTimes.size();i++)
		{	
			
			Time currentTime=(Time) prayerTimes.elementAt(i);
			
			prayers[i]=new PrayerModel();
			
			// Element 4 gets ID 5, and every other element's ID equals its index.
			prayers[i].setPrayerID(i==4?i+1:i);
			
			prayers[i].setPrayerTime(currentTime);
			
			prayers[i].setPrayerName(this.getPrayerName(i));
			
			prayers[i].setPrayerNameAr(this.getPrayerNameArabic(i));
			
			// This overwrites the hour and minute of the caller's Calendar, so after the loop it
			// holds the last entry's time.
			cal.set(Calendar.HOUR_OF_DAY, currentTime.getHour());
			
			cal.set(Calendar.MINUTE, (int)currentTime.getMinute());
	
			
		}
		
		calculateNextPrayer();
	}

	public PrayerModel[] getPrayerTimes()
	{
		return prayers;
	}
	
	/**
	 * Index 5 and any index outside 0 to 6 fall to default and return an empty string.
	 */
	private String getPrayerName(int i)
	{
		String text="";
		
		switch (i) {
		
			case 0:
				text="FAJR";
				break;
			case 1:
				text="SHROOK";
				break;
			case 2:
				text="ZOHR";
				break;
			case 3:
				text="ASR";
				break;
			case 4:
				text="MAGHRIB";
				break;
			case 6:
				text="ISHA";
				break;
	
			default:
				break;
		
		}
		
		return text;
	}
	
	/**
	 * Same index mapping as getPrayerName, returning Arabic names, with the same empty cases.
	 */
	private String getPrayerNameArabic(int i)
	{
		String text="";
		
		switch (i) {
		
			case 0:
				text="الفجر";
				break;
			case 1:
				text="الشروق";
				break;
			case 2:
				text="الظهر";
				break;
			case 3:
				text="العصر";
				break;
			case 4:
				text="المغرب";
				break;
			case 6:
				text="العشاء";
				break;
	
			default:
				break;
		
		}
		
		return text;
	}
	
	
	public void calculateNextPrayer()
	{
		
		// The next prayer is judged against the device clock now, not against the Calendar passed
		// to initPrayerTimes.
		Calendar cal=Calendar.getInstance();
		
		// Times are compared as fractional hours, e.g. 14:30 becomes 14.5.
		float currentTime=(cal.get(Calendar.HOUR_OF_DAY)) +  ((float)(cal.get(Calendar.MINUTE))/60); 
				
		float ishaTime=(prayers[6].getPrayerTime().getHour()) + ((float)(prayers[6].getPrayerTime().getMinute())/60);
		
		float fajrTime=(prayers[0].getPrayerTime().getHour()) + ((float)(prayers[0].getPrayerTime().getMinute())/60);
		
		float shrookTime=(prayers[1].getPrayerTime().getHour()) + ((float)(prayers[1].getPrayerTime().getMinute())/60);
		
		float zohurTime=(prayers[2].getPrayerTime().getHour()) + ((float)(prayers[2].getPrayerTime().getMinute())/60);	
		
		float asrTime=(prayers[3].getPrayerTime().getHour()) + ((float)(prayers[3].getPrayerTime().getMinute())/60);
		
		float maghribTime=(prayers[5].getPrayerTime().getHour()) + ((float)(prayers[5].getPrayerTime().getMinute())/60);
		
			// between isha and next day fajr, we have to set the next prayer time to fajr
			if(currentTime>=ishaTime && currentTime<fajrTime)
			{
				nextPrayerIndex=0;
				
			}
			
			// between fajr and shrok we have to say next prayer is shrok
			else if(currentTime>=fajrTime && currentTime <shrookTime)
			{
				// calculateNextPrayer never leaves the index at 1, because the check at the end
				// moves it to 2.
				nextPrayerIndex=1;
				
			}
			// between shrook and zohur, we have to say next prayer is zohur
			else if(currentTime>=shrookTime && currentTime <zohurTime)
			{
				nextPrayerIndex=2;
				
			}
			
			// between zohur and asr, we have to say next prayer is asr
			else if(currentTime>=zohurTime && currentTime <asrTime)
			{
				nextPrayerIndex=3;
				
			}
			
			// between asr and maghrib, we have to say next prayer is maghrib
			else if(currentTime>=asrTime&&currentTime<maghribTime)
			{
				// Index 5 resolves through getPrayerModel to prayers[4], the entry named MAGHRIB.
				nextPrayerIndex=5;
				
			}
			
			// between maghrib and isha, next prayer is isha
			else if(currentTime>=maghribTime && currentTime <ishaTime)
			{
				nextPrayerIndex=6;
				
			}
				
			else
			{
				// Times after isha or before fajr land here, e.g. 23.0 with isha 20.0 and fajr 4.5
				// matches no range above and gives 0.
				nextPrayerIndex=0;
			}
			
			// shrook is skipped, zohur is the next prayer instead
			if(nextPrayerIndex==1)
				nextPrayerIndex=2;
	}	
	
	public int getNextPrayerIndex() {
		return nextPrayerIndex;
	}
	public void setNextPrayerIndex(int nextPrayerIndex) {
		this.nextPrayerIndex = nextPrayerIndex;
	}
	
	public PrayerModel getNextPrayer()
	{
		return getPrayerModel(nextPrayerIndex);
	}
	
	public PrayerModel getPrayerModel(int index)
	{
		// Only index 5 is shifted, to element 4, e.g. getPrayerModel(6) returns prayers[6]; index
		// 4 itself is never produced by calculateNextPrayer.
		return index==5?prayers[index-1]:prayers[index];
	}
	public void setNextPrayer(PrayerModel nextPrayer) {
		this.nextPrayer = nextPrayer;
	}

}
