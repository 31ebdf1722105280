/*
 * Loads images into ImageViews asynchronously, with a memory cache and a disk cache. displayImage
 * records the latest URL for each view and shows a cached drawable or a numeric resource id at
 * once. Otherwise it submits a DownloadTask to a thread pool. That task reads the disk cache or
 * downloads the file, decodes a scaled thumbnail, stores it in memory and posts a DisplayTask to
 * the UI thread. Both tasks call isRequestOutdated, so a reused view never receives the image of a
 * URL it no longer shows.
 */
package app.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader 
{	
	/**
	 * Static, so every instance shares the size set by the most recently constructed loader.
	 */
	private static int		thumbnailSize;	
	/**
	 * Weak keys let discarded views be collected; each view maps to the last URL requested for it.
	 */
	private Map<ImageView,String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView,String>());
	private ExecutorService	executor;	
	private LazyListCache	diskCache;
	private int				errorResId;
	private Activity		activity;	
	private BitmapMemoryCache	memCache = new BitmapMemoryCache();
	
	public ImageLoader(Activity a,int errorResId,int thumbnailSizeDimRes)
	{
		this.activity = a;
		this.errorResId = errorResId;
		diskCache = new LazyListCache(a);
		// At most five loads run at once; further tasks wait in the pool's queue.
		executor=Executors.newFixedThreadPool(5);

		float thumbnailDim = a.getResources().getDimension(thumbnailSizeDimRes);
		thumbnailSize = ActivityTools.dpToPx(a,thumbnailDim);

		Log.w("ImageLoader", "THUMBNAIL_SIZE: dp=" + thumbnailDim + " -> px=" + thumbnailSize );
	}
	
	private BitmapDrawable downloadBitmap(String url) 
	{	    
		File f = diskCache.getFile(url);
        
        //From SDCard cache
        if (f.exists())
        {
        	// A cached file that fails to decode falls through to a fresh download, which
        	// overwrites the same file.
        	BitmapDrawable b = ImageTools.loadScaledBitmap(f,thumbnailSize,activity.getResources());
    
	        if(b != null)
	        {
	        	return (b);
	        }
        }            
        
        //From Web
        try 
        {            
        	java.net.HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();            
            
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Both streams are closed and the connection released, even when the copy fails.
            try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f))
            {
                StreamUtils.copyStream(is,os);
            }
            finally
            {
                conn.disconnect();
            }
            
            // Returns null when the downloaded bytes cannot be decoded, just as the exception path
            // does.
            BitmapDrawable bmpD = ImageTools.loadScaledBitmap(f,thumbnailSize,activity.getResources());
            
            return bmpD;
        } catch (Exception ex)
        {
        	Log.e("ImageLoader","[GetBitmat(" + url + ")] ex=" + ex.toString(),ex);
           
        	return (null);
        }        
    }	
	
	//Helpers
	
	private void submitLoad(String url,ImageView imageView)
	{
		ImageRequest imgReq = new ImageRequest(url,imageView);

		executor.submit(new DownloadTask(imgReq));	
	}

	public void displayImage(String url,ImageView imageView)
	{
		viewUrls.put(imageView,url);

		BitmapDrawable bmpD = memCache.get(url);

		if (bmpD != null)
		{
			Log.w("ImageLoader","[displayImage(" + url + ")] Caché OK - ");
			imageView.setImageDrawable(bmpD);
		}
		else
		{
			//Asumimos que es un recurso de imagen:
			try
			{
				// A URL string that parses as an int is treated as a resource id, shown directly
				// and never queued.
				int imgResId = Integer.parseInt(url);

				imageView.setImageResource(imgResId);
			}
			//Intentamos obtener la imagen de forma asíncrona:
			catch (NumberFormatException ex)
			{
				submitLoad(url,imageView);
				// The error image serves as a placeholder until DisplayTask replaces it.
				imageView.setImageResource(this.errorResId);
			}
		}
	}	

    /**
     * True when the view has since been given a different URL or its entry is gone.
     */
    boolean isRequestOutdated(ImageRequest imgRequest)
    {    	
    	String viewUrl = viewUrls.get(imgRequest.view);
    	
    	if(viewUrl == null || viewUrl.equals(imgRequest.url) == false)
    	{    		
    		return (true);
    	}
    
    	return (false);    	
    }
    
    class DisplayTask implements Runnable 
    {
    	BitmapDrawable bmpD; 
    	ImageRequest request; 
        
        public DisplayTask(BitmapDrawable bmpD,ImageRequest ir)
        {
        	this.bmpD = bmpD;
        	this.request=ir;
        }
            
        public void run()
        {
            if(isRequestOutdated(request))
            	return;
            
            if(bmpD != null)
                request.view.setImageDrawable(bmpD);
            else
                request.view.setImageResource(errorResId);
        }
    }
    
    private class ImageRequest 
    {
        public String url;
        public ImageView view;

        public ImageRequest(String url,ImageView image_view)
        {
            this.url  = url;
            this.view = image_view;
        }
    }	
    
    class DownloadTask implements Runnable 
    {
        ImageRequest request;
        
        DownloadTask(ImageRequest ir)
        {
        	request = ir;
        }        
        
        public void run() 
        {
        	if(isRequestOutdated(request))
        		return;
        	       

	        BitmapDrawable bmpD = downloadBitmap(request.url);	               

	        // Failures are cached too, as a soft reference to null; get then returns null, so the
	        // URL gets loaded again next time.
	        memCache.put(request.url, bmpD);	
	        
            // Checked again after the slow load, because the view may have been rebound in the
            // meantime.
            if(isRequestOutdated(request))
            	return;	           

            DisplayTask displayTask = new DisplayTask(bmpD,request);
            // The view's context must be an Activity for the result to be posted.
            Activity a = (Activity)request.view.getContext();

            a.runOnUiThread(displayTask);
        }
    }  

	/**
	 * Guarda en disco unos contenidos de imagen ya descargados y los deja en la caché de memoria.
	 */
	public void putRaw(String imgsrc,byte[] fileContent)
	{
		try
        {
        	File f = diskCache.getFile(imgsrc);
        	
        	// If writing fails, the call below still tries the disk file first and then the
        	// network.
        	FileOutputStream foutput = new FileOutputStream(f);
    	    	        		        		    		
    		StreamUtils.copyStream(new ByteArrayInputStream(fileContent),foutput);
    		foutput.flush();
    		foutput.close();    		
        }
        catch (Exception ex)
        {
        	Log.e("ImageLoader","[putRaw] Error guardando bytes: " + ex.toString(),ex);
        }

		// With the file just written, downloadBitmap finds it on disk and decodes it; the network
		// is reached only if that decode fails.
		BitmapDrawable bmpD = downloadBitmap(imgsrc); //Intentará descargar de internet y resamplear, pero dará BD desde sistema de ficheros (file.exists)
		
		memCache.put(imgsrc,bmpD);
	
		Log.d("ImageLoader","[putRaw] Cacheada OK url=" + imgsrc);
	}
}
