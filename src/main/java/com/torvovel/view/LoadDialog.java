package com.torvovel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.torvovel.vplatform.R;

/**
 * The loading dialog shown while a screen waits for the server (layout app_customdialog).
 */
public class LoadDialog extends Dialog {

	/**
	 * The theme comes from the caller. The content is set in onCreate, which runs on the first
	 * show().
	 */
	public LoadDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_customdialog);
	}
}
