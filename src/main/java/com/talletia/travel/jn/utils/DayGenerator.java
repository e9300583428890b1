/*
 * Keeps an array of yyyy-MM-dd day strings that getDayRange fills, and the lookup methods read it.
 * getDayRange must be called first; before that the array is null and the lookups throw.
 */
package com.talletia.travel.jn.utils;

import android.util.Log;

import java.text.ParseException;
import java.util.Date;

public class DayGenerator {
  private String[] days=null;

	public int getCurrentDayIndex(Date date) {
		String curDay=DateUtils.dateToStringWithoutSeconds(date);
		int index=0;
		// Linear search. A day that is not found returns 0, which cannot be told apart from a
		// match on the first entry.
		int len=days.length;
		for(int i=0;i<len;i++){
			if(days[i].equals(curDay)){
				index= i;
				break;
			}
		}
		return index;
	}
	public int getDayIndex(String curDay) {
		int index=0;
		int len=days.length;
		for(int i=0;i<len;i++){
			if(days[i].equals(curDay)){
				index= i;
				break;
			}
		}
		return index;
	}
	/**
	 * 根据起止日期得到中间所有日期的String数组
	 */
	public String[] getDayRange(String date1, String date2){
		try {
			days= initDays(date1, date2);
		} catch (ParseException e) {
			Log.e("Error", e.toString());
		}
		return days;
	}
	public String getSelectDayByIndex(int position) {
		return days[position];
	}
	private String[] initDays(String date1, String date2) throws ParseException {
		// The length is the number of days between the two dates, so the start day is included and
		// the end day is not. Dates three days apart give the start day, start+1 and start+2, and
		// equal dates give an empty array.
		int len = DateUtils.getDaysBetween(date1, date2);
		String[] temp = new String[len];
		Date sDate = DateUtils.stringToDate(date1);
		for (int i = 0; i < len; i++) {
			temp[i] = DateUtils.dateToStringWithoutSeconds(sDate);
			sDate=DateUtils.getDayAfter(sDate, 1);
		}
		return temp;
	}
}
