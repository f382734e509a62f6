/*
 * Makes a picture verification code and remembers its text. makeValidateCode draws four characters
 * chosen from CHARS on a light bitmap, each in a random dark color, crossed by three gray lines,
 * and stores the text in the static code. gainValidateCodeValue returns that stored text, so it
 * matches only the picture from the latest call; any later call replaces it.
 */
package com.torvovel.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture verification code: draws four random letters and digits and keeps the last code drawn.
 */
public class ToolPicture {

	/**
	 * 54 characters: the digits 2 to 9 and the letters without i, l, o and their capitals.
	 */
	private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final Random random = new Random();
	private static String code = "";

	public static Bitmap makeValidateCode(int width, int height) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		code = builder.toString();
		// width and height must be positive: createBitmap and random.nextInt both throw on 0.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(230, 238, 248));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(height * 0.7f);
		paint.setFakeBoldText(true);
		for (int i = 0; i < code.length(); i++) {
			// Red and green fall in 0–119 and blue in 80–199, so the text stays dark against the
			// light background.
			paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
			// Characters start at 8%, 30%, 52% and 74% of the width (16, 60, 104 and 148 px for a
			// width of 200), on a baseline at 75% of the height.
			canvas.drawText(String.valueOf(code.charAt(i)), width * (i * 0.22f + 0.08f), height * 0.75f, paint);
		}
		paint.setColor(Color.GRAY);
		for (int i = 0; i < 3; i++) {
			canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
		}
		return bitmap;
	}

	/** The code of the picture made last. */
	public static String gainValidateCodeValue() {
		return code;
	}
}
