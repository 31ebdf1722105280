/*
 * Formats millisecond durations with two UTC SimpleDateFormat patterns that share one Date, all
 * created on the first call.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter 
{
	private static transient SimpleDateFormat	minutesFormat;
	private static transient SimpleDateFormat	secondsFormat;
	private static transient Date 				sharedDate;		
	
	@SuppressLint("SimpleDateFormat")
	public static String formatDuration(long msec)
	{
		return (formatElapsed(msec,true));
	}
	
	public static String formatElapsed(long msec,boolean showSeconds)
	{		
		initFormatters();
		sharedDate.setTime(msec);
		
		SimpleDateFormat fmt;
		
		// Below one minute with seconds requested, 45,250 ms gives "45:250"; otherwise the minutes
		// pattern applies, so 125,250 ms gives "2:05:250".
		if (showSeconds == true && msec < 60000)
			fmt = secondsFormat;
		else
			fmt = minutesFormat;		
		
	    return (fmt.format(sharedDate));		
	}
	
	@SuppressLint("SimpleDateFormat")
	private static void initFormatters()
	{
		if (sharedDate == null)
		{
			minutesFormat = new SimpleDateFormat("m:ss:SSS");
			secondsFormat = new SimpleDateFormat("s:SSS");
			// UTC keeps the time zone from shifting the fields, so the formatted time of day
			// matches the duration.
			minutesFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			secondsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			sharedDate = new Date();
		}
	}	
}
