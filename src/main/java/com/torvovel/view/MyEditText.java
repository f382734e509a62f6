package com.torvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the guide search and the map (an EditText used from the layouts).
 */
public class MyEditText extends EditText {

	/**
	 * All three constructors are kept so the view can be made in code or inflated from layouts,
	 * with or without a style.
	 */
	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
