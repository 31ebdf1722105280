/*
 * Helpers for copying byte streams and for testing blank strings.
 */
package app.util;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
	/**
	 * Copies in 1 KB chunks until end of stream and returns the byte count. An error stops the
	 * copy and returns the count so far; neither stream is closed.
	 */
	public static int copyStream(InputStream input,OutputStream output)
	{
		int totalRead = 0;
		
	    try 
	    {
	    	byte[] buffer = new byte[1024];
	    	int read;
	
	    	while ((read = input.read(buffer,0,buffer.length)) != -1)
	    	{
	    		output.write(buffer,0,read);
	    		totalRead += read;
	    	}
	    } 
	    catch (Exception e)
	    {
	        
	    }
	    
	    return (totalRead);
	}
	
	public static boolean isEmpty(String s)
	{
		return (s == null || s.trim().length() == 0);
	}
	
	public static String defaultIfEmpty(String s,String def)
	{
		return (isEmpty(s) == true ? def : s);
	}	
}
