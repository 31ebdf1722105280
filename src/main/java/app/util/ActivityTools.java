/*
 * Helpers for an Activity: dpToPx multiplies by the display density and rounds to whole pixels,
 * and setKeepScreenOn sets or clears the window's keep-screen-on flag.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityTools
{
	public static int dpToPx(Activity a,float dp)
	{  
	    final float scale = a.getResources().getDisplayMetrics().density;
	      
	    return Math.round(dp * scale);  
	}  

	public static void setKeepScreenOn(final Activity a,final boolean keepScreenOn)
	{
	    // The flag change is posted to the UI thread, so callers on any thread can use this
	    // method.
	    a.runOnUiThread(new Runnable()
	    {
	    	public void run()
	    	{
	    		if (keepScreenOn == true)
	    			a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    		else
	    			a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    	}
	    });
	}
}
