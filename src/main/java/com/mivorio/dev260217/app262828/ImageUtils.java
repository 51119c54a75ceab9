/*
 * Decodes a bitmap from a stream at reduced size. A bounds-only pass reads the dimensions, and
 * calculateSampleSize picks a power-of-two sample size. The stream is then reset and decoded for
 * real. The size limit is 1024, lowered to the stored texture limit when that limit is set and
 * smaller.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;

		final int glHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
		final int glWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
		if (reqWidth > glWidth) reqWidth = glWidth;
		if (reqHeight > glHeight) reqHeight = glHeight;

        int inSampleSize = 1;

        // The sample size doubles until both scaled sides fit. For example, 3000x2000 against 1024
        // is still 1500 wide at 2, then 750x500 at 4, so the result is 4.
        while ((height / inSampleSize) > reqHeight ||
        (width / inSampleSize) > reqWidth) {
    		inSampleSize = inSampleSize * 2;
        }
	    return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(InputStream in)
	{
		// determine image size
		final BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeStream(in, null, options);
    	
    	options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // load the bitmap
    	options.inJustDecodeBounds = false;
    	try
        {
            // The second decode needs the stream back at its start. If reset fails, a warning is
            // logged and decoding continues from wherever the stream stands.
            in.reset();
        }
        catch (IOException e)
        {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
        }
        return BitmapFactory.decodeStream(in, null, options);
    }
	
    /**
     * Texture size limits; 0 or less means unset, and 1024 is used instead.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;
}
