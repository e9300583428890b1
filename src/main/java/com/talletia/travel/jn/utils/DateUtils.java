/*
 * Converts between Date objects and strings in fixed patterns, shifts dates by days, compares
 * times held as strings, and opens a day picker. Each call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls. Most formatters use the default locale and time zone.
 * Several methods build on one another: converDateStr is strToDate followed by getDate, and
 * showTimePicker gets its list of days from DayGenerator.
 */
package com.talletia.travel.jn.utils;

import android.content.Context;
import android.widget.TextView;

import com.talletia.travel.jn.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String TAG = DateUtils.class.getName();
	private DateUtils() {
	}
	/**
	* @Description: 返回系统当前时间,格式为：yyyyMMddHHmmss
	*/
	public static String getNowTime() {
		// Gives 14 digits running from year down to second, with no separators.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(Calendar.getInstance().getTime());
	}
	public static String getDate(String strformat, Date template) {
		SimpleDateFormat formatter = new SimpleDateFormat(strformat);
		String ctime = formatter.format(template);
		return ctime;
	}
	
	public static String converDateStr(String resDateStr, String resDateStrType,
			String targetDateStrType) throws ParseException {
		// The source string is parsed with resDateStrType and then formatted with
		// targetDateStrType.
		Date date = strToDate(resDateStr, resDateStrType);
		return getDate(targetDateStrType, date);
	}
	public static String dateToActString(Date day) {
		return getDate("MM月dd日", day);
	}

	public static String dateToMMDD(Date day) {
		return getDate("MM-dd", day);
	}

	public static String dateToString(Date template){
		return getDate("yyyy-MM-dd HH:mm:ss", template);
	}
	public static String dateToStringWithoutSeconds(Date template){
		return getDate("yyyy-MM-dd", template);
	}
	public static String dateToStringYMD(Date template){
		return getDate("yyyyMMdd", template);
	}
	public static String dateToTString(Date template) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String tempTime = formatter.format(template);
		// Formats with a space between date and time, then splits on that space and joins the
		// parts with T, giving yyyy-MM-ddTHH:mm:ss.
		String ctime = tempTime.split("[ ]")[0] + "T" + tempTime.split("[ ]")[1];
		return ctime;
	}
	public static Date strToDate(String strDate) throws ParseException {
		String defalutStrFormat = "yyyyMMddHHmmss";
		return strToDate(strDate, defalutStrFormat);
	}
	public static Date strToDate(String strDate, String strformat)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(strformat);
		// Throws ParseException when the start of the text does not match the pattern; text after
		// a matching prefix is ignored.
		return sdf.parse(strDate);
	}
	public static Date getDayAfter(Date date, int dayCount) {
		Calendar c = Calendar.getInstance();
                c.setTime(date);
		// Calendar is lenient by default, so setting a day past the month's end rolls over: day 31
		// plus 1 becomes day 1 of the next month, and a negative count moves back.
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day + dayCount);
		return c.getTime();
	}
	public static Date getDayAfter(String date, int dayCount) {
		// The string must be in yyyy-MM-dd form, because stringToDate parses only that pattern.
		return getDayAfter(stringToDate(date), dayCount);
	}
	public static int getDaysBetween(String firstDate, String scondDate){
	  int result=0;
      try {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        Date cDate = df.parse(firstDate);
        Date dDate = df.parse(scondDate);
        // The millisecond difference is divided by 86,400,000 and truncated toward zero, so a span
        // of 23 hours counts as 0 days. A second date earlier than the first gives a negative
        // count, and a parse error leaves the result at 0.
        long betweenDate = (dDate.getTime() - cDate.getTime())/(24*60*60*1000);
        result = (int) betweenDate;
      } catch (ParseException e) {
    	  LOG.e("Error",e.toString());
      }
      return result;
	}
	public static Date stringToDate(String strTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // This ParsePosition form returns null instead of throwing when the text cannot be parsed.
        Date strtodate = formatter.parse(strTime, pos);
        return strtodate;
    }
	public static Date tStringToDate(String strTime){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // The input must contain a T. The part before it is the date and the part after it is the
        // time.
        String tTime = strTime.split("[T]")[0] + " " + strTime.split("[T]")[1];
        Date strtodate = formatter.parse(tTime, pos);
        return strtodate;
    }
	public static String tStringToString(String rtString){
		if(rtString!=null && rtString.contains("T")){
			// Any value without a T, including null, gives an empty string.
			return rtString.split("[T]")[0] + " " + rtString.split("[T]")[1];
		}else{
			return "";
		}
        
    }
	/** 判断时间是否在当前时间之后 */
	public static boolean isAfterTime(String time,String currentTime){
			boolean ret = false;
			try {
				// The pattern is chosen by length: 19 characters match yyyy-MM-dd HH:mm:ss and 13
				// match yyyy-MM-dd HH. Any other length returns false, and currentTime must use
				// the same pattern.
				if(time.length() == 19){
					SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The comparison is strict, so equal times give false. Only ParseException is
					// caught, so a null time throws.
					if(sdfLong.parse(time).after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTime)))
						 ret = true;
				}else if(time.length() == 13){
					SimpleDateFormat sdfShort = new SimpleDateFormat("yyyy-MM-dd HH");
					if(sdfShort.parse(time).after(new SimpleDateFormat("yyyy-MM-dd HH").parse(currentTime)))
				 		ret = true;
				}
		} catch (ParseException e) {
			LOG.e(TAG, " isAfterTime()" + e.toString());
			ret = false;
		}
		
		return ret;
	}
	
	/** 判断时间是否在当前时间之前 */
	public static boolean isBeforeTime(String time,String currentTime){
		boolean ret = false;
	
		try {
			if(time.length() == 19){
				 	// Because this method catches Exception, a null or badly formed input returns
				 	// false instead of throwing.
				 	if(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTime)))
					 	ret = true;
				
			}else if(time.length() == 13){	
				 	if(new SimpleDateFormat("yyyy-MM-dd HH").parse(time).before(new SimpleDateFormat("yyyy-MM-dd HH").parse(currentTime)))
				 		ret = true;
				
			}
			 
		} catch(Exception e) {
			LOG.e(TAG, " isBeforeTime()" + e.toString());
			ret = false;		
		}
	return ret;
	}
	/** 判断时间是否在两时间之间 */
	public static boolean isBetweenTime(String time, String time1, String time2){
		boolean ret = false;
		try {
			if(time.length() == 19){
				 	// Both bounds are exclusive: with time1 at 10 and time2 at 12 o'clock, 11
				 	// gives true, and 10 or 12 gives false.
				 	if((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).after(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time1))) 
							&& (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time2))))
				 		ret = true;
			}else if(time.length() == 13){
				 	if((new SimpleDateFormat("yyyy-MM-dd HH").parse(time).after(new SimpleDateFormat("yyyy-MM-dd HH").parse(time1))) 
							&& (new SimpleDateFormat("yyyy-MM-dd HH").parse(time).before(new SimpleDateFormat("yyyy-MM-dd HH").parse(time2))))
				 		ret = true;
				 	
			 }
		} catch (Exception e) {
			LOG.e(TAG, " isBetwenTime()" + e.toString());
			ret = false;
		}
	return ret;
	}
    /**
     * 时间选择器
     * 
     */
    public static void showTimePicker(Context mContext,final TextView textView){
        String today =  dateToStringWithoutSeconds(new Date());
        Calendar c=Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // The end of the range is the same day one month later; DayGenerator includes today but
        // not that end day.
        String monthLater = dateToStringWithoutSeconds(c.getTime());
        final DayGenerator generator=new DayGenerator();
        // getDayRange has to run before getCurrentDayIndex, because it fills the generator's
        // array; today is found at index 0.
        final String[] days=generator.getDayRange(today, monthLater);
        final SinglePickerDialog dialog = new SinglePickerDialog(mContext);
        dialog.setRange(days,generator.getCurrentDayIndex(new Date()));
        dialog.setTitle(R.string.select_out_time);
        dialog.setOnSureClickListener(new SinglePickerDialog.OnSureClickListener() {
            
            @Override
            public void onSureClick(int selectedIndex) {
                // The chosen index maps back to its yyyy-MM-dd string, which is written into the
                // TextView before the dialog closes.
                String selectDate = generator.getSelectDayByIndex(selectedIndex);
                textView.setText(selectDate);
                dialog.dismiss();
            }
        });
        dialog.show();
     }
}
