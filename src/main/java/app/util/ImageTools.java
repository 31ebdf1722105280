/*
 * Decodes image bytes into a BitmapDrawable, downsampled by a power of two toward a minimum
 * dimension. loadScaledBitmap reads the whole file into memory and passes the bytes to
 * decodeScaledBitmap. Both return null on failure.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageTools 
{		
	public static BitmapDrawable loadScaledBitmap(File fileBmp,int minDim,Resources res)
	{
		try 
		{
			ByteArrayOutputStream imageBuffer;
			FileInputStream inputStream;
			
			imageBuffer = new ByteArrayOutputStream();
			inputStream = new FileInputStream(fileBmp);
			StreamUtils.copyStream(inputStream,imageBuffer);
			inputStream.close();
			
			byte[] byteImage = imageBuffer.toByteArray();
			return decodeScaledBitmap(byteImage,minDim,res);
		} catch (IOException e) 
		{
			Log.e("ImageTools","Error Bitmap-file no existe: " + e.toString(),e);
			
			return (null);
		}
	}
	
	public static BitmapDrawable decodeScaledBitmap(byte[] byteImage,int minDim,Resources res)
	{		
		try
		{
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass: reads width and height without allocating pixels.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(new ByteArrayInputStream(byteImage),null,options);

			int width = options.outWidth;
			int height = options.outHeight;

			int calcISSacle = 1;

			// Halves while both halves stay above minDim. Example with minDim 100 and an 800x600
			// image: 400x300 (scale 2), then 200x150 (scale 4); next 100 <= 100 stops the loop, so
			// inSampleSize is 4.
			while(true)
			{
				if( width / 2 <= minDim || height / 2 <= minDim) 
				{
					break;
				}

				width = width / 2;
				height = height / 2;
				calcISSacle = calcISSacle * 2;				
			}

			Log.w("ImageTools","Factor Escala: " + calcISSacle + ";minDim:" + minDim + " ; From: (" + options.outHeight + "x" + options.outWidth + ") To: (" + height + "x" + width + ")");

			//No necesitamos escalar:
			if (height < minDim)
			{
				// Reachable only when no halving happened; for example, 150x80 with minDim 100 is
				// decoded at full size.
				Log.w("ImageTools","height < minDim: bmpD tal cual");
				BitmapDrawable bmpD = new BitmapDrawable(res,new ByteArrayInputStream(byteImage));
				
				return bmpD;
			}

			//Necesitamos escalar:
			Log.w("ImageTools","height >= minDim: bmpD tras escalar");
			final BitmapFactory.Options optionsFullScale = new BitmapFactory.Options();
			optionsFullScale.inSampleSize = calcISSacle;
			Bitmap bmpT = BitmapFactory.decodeStream(new ByteArrayInputStream(byteImage),null,optionsFullScale);
			BitmapDrawable bmpD = new BitmapDrawable(res,bmpT);

			return bmpD;
		} 
		catch (Exception e) 
		{
			Log.e("ImageTools","Error decodificando Bitmap: " + e.toString(),e);

			return(null);
		}			
	}		
}
