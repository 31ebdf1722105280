/*
 * Maps an image URL to a file in a "LazyList" directory on external storage, named by the
 * URL-encoded URL.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class LazyListCache
{
	private File cacheDir;
	
	public LazyListCache(Context ctx)
	{
	    //Find the dir to save cached images            
	    cacheDir = ExternalStorage.getDir(ctx,"LazyList",true);
	}
	
	public File getFile(String url)
	{
	    String filename;

	    try 
	    {
	    	filename = URLEncoder.encode(url,Charset.defaultCharset().name());
	    } 
	    catch (UnsupportedEncodingException e) 
	    {
	    	// Fallback name used when the default charset is unsupported: the URL's hash, so
	    	// different URLs could share a file.
	    	filename = String.valueOf(url.hashCode());
	    }
		
	    File f = new File(cacheDir,filename);
	    
	    return (f);
	}	
}
