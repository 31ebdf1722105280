/*
 * Builds one plain-text send intent that joins the body and link with a newline, and lets the user
 * pick the app.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper
{
	/**
	 * Offers the text, followed by the link line, to any app that shares plain text.
	 */
	public static void share(Activity a,String bodyText,String linkLine)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT,bodyText + "\n" + linkLine);
		// The null title leaves the chooser's heading to the system.
		a.startActivity(Intent.createChooser(send,null));
	}
}
