package com.torvovel.tool;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers.
 */
public class TextUtilsTools {

	/**
	 * The text with every occurrence of the keyword in red; a null text gives an empty one.
	 */
	public static SpannableStringBuilder highlight(String text, String keyword) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		// An empty keyword would be found at the same index forever, so it returns the plain text.
		if (text == null || keyword == null || keyword.length() == 0) {
			return builder;
		}
		// The search resumes after each match, so matches never overlap: "aaa" with "aa" colours
		// only the first two.
		for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
			builder.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
