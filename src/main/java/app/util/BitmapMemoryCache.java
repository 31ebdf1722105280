package app.util;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Soft references let the garbage collector drop bitmaps under memory pressure, after which get
 * returns null.
 */
public class BitmapMemoryCache
{
	private Map<String,SoftReference<BitmapDrawable>> bitmapCache = Collections.synchronizedMap(new HashMap<String,SoftReference<BitmapDrawable>>());
	
	public BitmapMemoryCache()
	{
		
	}

	public BitmapDrawable get(String url)
	{
		if (bitmapCache.containsKey(url) == false)
		{
			return (null);
		}
		
		SoftReference<BitmapDrawable> ref = bitmapCache.get(url);
		
		// Returns null when the key was never cached, was collected, or was stored as null.
		return (ref.get());
	}
	
	
	public void put(String key,BitmapDrawable bmpD)
	{
		bitmapCache.put(key,new SoftReference<BitmapDrawable>(bmpD));
	}	
}
