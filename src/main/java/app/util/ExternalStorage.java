/*
 * Resolves a root directory on external storage, caches it, and hands out subdirectories and temp
 * files beneath it. isMounted calls initRoot on first use, then checks both the storage state and
 * that a root was found. getDir and getTmpFile go through isMounted, so each of them triggers the
 * same one-time setup.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import es.brarirex.commons.scd_sct_exchange.R;

import java.io.File;

public class ExternalStorage
{
	/**
	 * Shared by all callers and null until initRoot runs. It can stay null when no directory is
	 * available, which makes isMounted report false.
	 */
	private static File externalRoot = null;
	
	public static boolean isMounted(Context ctx)
	{
		if (externalRoot == null)
			initRoot(ctx);
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) == false || externalRoot == null)
		{
			Log.e("ExternalStorage","Media NOT mounted");
			
			return (false);
		}
		
		return (true);
	}	
	
	public static File getDir(Context ctx,String innerDir,boolean createIfNotExists)
	{
		if (isMounted(ctx) == false)
			return (null);
		
	    File dir = new File(externalRoot,innerDir);	    
	
	    // An existing path, or a missing one when creation is not requested, is returned without
	    // checking that it is a directory.
	    if(dir.exists() == false && createIfNotExists == true)
	    {
	    	if (dir.mkdirs() == false)
	    	{
	    		return (null);
	    	}
	    }
	    
	    return (dir);
	}
	
	public static File getTmpFile(Context ctx,String tmpFilePath)
	{
		// Temp files live in a "tmp" subdirectory that is created on demand. Null means storage is
		// unavailable or the directory could not be made.
		File tmpDir = ExternalStorage.getDir(ctx,"tmp",true);
		
		if (tmpDir != null)
			return (new File(tmpDir,tmpFilePath));
		
		return (null);
	}		
	
	//Helpers
	
	private static void initRoot(Context ctx)
	{		
		File	rootBase;
        String  strExternalBasedir = ctx.getString(R.string.external_basedir);

        Log.w("ExternalStorage","[init] strExternalBasedir=" + strExternalBasedir);

		// -------------------------------------------------------------------
        // (post android 10): app-specific external files directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            // On Android 11 and later the app-specific directory is used, and the configured base
            // directory name is ignored.
            rootBase = ctx.getExternalFilesDir(null);

            externalRoot = rootBase;
        }
		// -------------------------------------------------------------------
        // (android 10): first external media directory, or app-specific
        // external files directory if there is none
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            File[] externalMediaDir = ctx.getExternalMediaDirs();

            if (externalMediaDir == null || externalMediaDir.length == 0)
            {
                rootBase = ctx.getExternalFilesDir(null);
            }
            else
                rootBase = externalMediaDir[0];

            externalRoot = rootBase;
        }
        else // (pre android 10): base directory inside public external storage
        {
            rootBase = Environment.getExternalStorageDirectory();

            // Only this branch uses external_basedir, placing the root under the public storage
            // directory.
            externalRoot = new File(rootBase,strExternalBasedir);

            Log.e("ExternalStorage","External Root = " + externalRoot);

            // Verify creation:
            if (externalRoot.exists() == false)
            {
                if (externalRoot.mkdirs() == false)
                {
                    // Fall back to the app-specific external files directory
                    Log.e("ExternalStorage","No pude crear directorio Externo. Tirando de Fallback...");

                    externalRoot = ctx.getExternalFilesDir(null);
                }
            }
        }
	}
}
