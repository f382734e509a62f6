/*
 * Builds dialogs from a layout resource through three static factories. Each one creates a dialog
 * with the same theme, sets the content layout, window animation and gravity, and writes the
 * requested width into the window's attribute object.
 */
package com.torvovel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.torvovel.vplatform.R;

public class CustomDialog extends Dialog {

	private LayoutInflater inflater = null;
	private Context context = null;
	
	/**
	 * The factories never use this constructor; they only use the themed one below.
	 */
	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog(Context context, int theme) {
        super(context, theme);
        inflater = LayoutInflater.from(context);
    }

	//重载creatTipsDialog
	public static CustomDialog creatTipsDialog(Context context, String message,
			int mwidth, int layout) {
		CustomDialog tipsDialog = new CustomDialog(context, R.style.CustomDialog_style);
		tipsDialog.setContentView(layout);

		Window mWindow = tipsDialog.getWindow();
		mWindow.setWindowAnimations(R.style.CustomAnimation);// 设置窗口弹出动画
		mWindow.setGravity(Gravity.BOTTOM);// 设置窗口显示位置

		ViewGroup.LayoutParams lay = tipsDialog.getWindow().getAttributes();

		// The width is written straight into the LayoutParams object the window returns, with no
		// separate setAttributes call.
		lay.width = mwidth;// 设置xml的宽度

		return tipsDialog;
	}
	//可指定显示位置和动画的creatTipsDialog
	public static CustomDialog creatTipsDialog(Context context,int mwidth,
								int layout,int gravity,int anim) {
		// Gravity and animation style come from the caller here, unlike the fixed bottom position
		// and animation of the other two factories.
		CustomDialog tipsDialog = new CustomDialog(context, R.style.CustomDialog_style);
		tipsDialog.setContentView(layout);


		Window mWindow = tipsDialog.getWindow();
		mWindow.setWindowAnimations(anim);// 设置窗口弹出动画
		mWindow.setGravity(gravity);// 设置窗口显示位置

		ViewGroup.LayoutParams lay = tipsDialog.getWindow().getAttributes();


		lay.width = mwidth;// 设置xml的宽度

		return tipsDialog;
	}
	//底部弹出的creatTipsDialog
	public static CustomDialog creatTipsDialog(Context context,int mwidth,
			int layout) {
		CustomDialog tipsDialog = new CustomDialog(context, R.style.CustomDialog_style);
		tipsDialog.setContentView(layout);


		Window mWindow = tipsDialog.getWindow();
		mWindow.setWindowAnimations(R.style.CustomAnimation);// 设置窗口弹出动画
		mWindow.setGravity(Gravity.BOTTOM);// 设置窗口显示位置

		ViewGroup.LayoutParams lay = tipsDialog.getWindow().getAttributes();


		lay.width = mwidth;// 设置xml的宽度

		return tipsDialog;
	}

}
