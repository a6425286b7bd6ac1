/*
 * Small drawing and formatting helpers: dp-to-pixel conversion, rounded-corner copies of bitmaps
 * for avatar display, and reformatting of "yyyy-MM-dd HH:mm:ss" timestamps into shorter patterns.
 */
package com.syvovio.laorenji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BitmapUtils {

	// dp换算成px
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds instead of truncating: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	// 圆角图片（新图片）
	public static Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Starts from a fully transparent canvas and draws an opaque rounded rectangle as a mask.
		// SRC_IN then keeps the source pixels only where the mask is, so the corners outside the
		// arcs stay transparent.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the paint's opacity matters for the mask; its colour is replaced by the bitmap's
		// pixels.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	// 显示的头像（圆角新图片）
	public static Bitmap createHeadBitmap(Bitmap bitmap) {
		return toRoundCorner(bitmap, 5.0F);
	}

	// 轨迹起止时间：yyyy-MM-dd HH:mm:ss -> MM-dd HH:mm
	public static String formatRangeTime(String time) {
		return formatTime(time, "MM-dd HH:mm");
	}

	// 播放时间：yyyy-MM-dd HH:mm:ss -> HH:mm:ss
	public static String formatPlayTime(String time) {
		return formatTime(time, "HH:mm:ss");
	}

	private static String formatTime(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			// Input that doesn't match the source pattern comes back unchanged instead of raising
			// an error.
			return time;
		}
	}
}
