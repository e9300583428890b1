/*
 * Turns an order's end time into a countdown string or an expiry check, both measured against
 * midnight of the end time's date part, with parsing left to TimeUtil.getDateMilis.
 */
package com.talletia.travel.jn.utils;

public class EndTimeUtils {

	public static  String orderEndTime(String endTime){
		String time= endTime.split(" ")[0];
		StringBuffer sb = new StringBuffer(time);
		sb.append(" 00:00:00");
		return sb.toString();
	}
	
	public static String fomat(String nowTime,String end){
		String endTime=null;
		long millis = TimeUtil.getDateMilis(orderEndTime(end)) -
				TimeUtil.getDateMilis(nowTime);
		if(millis/1000<=0){
			return "订单已过期";
		}
		// Example: 3,725,000 ms gives second 3725, sec 5, hour 1, min2 (3725-3600)/60 = 2, printed
		// as 1:02:05; hours are not wrapped at 24.
		long second = millis/1000;
		int sec = (int) (second%60);
		int min = (int) (second/60);
		int hour = min / 60;
		int min2 = (int)((second-hour*3600)/60);
		
		if(min2<10){
			if(sec<10){
				endTime=hour+":0"+min2+":0"+sec;
			}else{
				endTime=hour+":0"+min2+":"+sec;
			}
		}else{
			if(sec<10){
				endTime=hour+":"+min2+":0"+sec;
			}else{
				endTime=hour+":"+min2+":"+sec;
			}
		}
		return endTime;
	}
	
	public static boolean isTimeOut(String nowTime,String endTime){
		// Equal times count as not timed out.
		if(TimeUtil.getDateMilis(nowTime)>TimeUtil.getDateMilis(orderEndTime(endTime))){
			return true;
		}else{
			return false;
		}
	}
}
