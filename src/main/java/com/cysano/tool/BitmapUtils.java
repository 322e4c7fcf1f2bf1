/*
 * Decodes a drawable resource into a bitmap at 16 bits a pixel.
 */
package com.cysano.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtils {

	/**
	 * Decodes a drawable resource held only by a soft reference, so the memory can be reclaimed
	 * once the screen no longer shows it.
	 */
	public static Bitmap readBitMapUseSoftrefrence(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes a pixel instead of the 4 of ARGB_8888, halving memory, but it has
		// no alpha channel, so transparent parts are not kept.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(
				BitmapFactory.decodeStream(is, null, opt));
		return bitmap.get();
	}
}
