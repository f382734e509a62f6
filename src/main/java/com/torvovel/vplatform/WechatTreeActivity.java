/*
 * Fetches a flat list of WechatBean with one GET request and hands it to SimpleTreeAdapter, along
 * with the list view and the screen height, to show as a tree. When the adapter reports a tap with
 * an id, a confirm dialog opens; on confirm, the WeChat SDK's openWXApp is called and, if it
 * succeeds, the id is copied to the clipboard. onCreate fills api, width and height before the
 * request is sent, and the success callback reads them. No adapter is set on the list until the
 * success callback runs.
 */
package com.torvovel.vplatform;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.treelistutil.SimpleTreeAdapter;
import com.torvovel.treelistutil.SimpleTreeAdapter.OnFocusWechatClickListener;
import com.torvovel.treelistutil.WechatBean;
import com.torvovel.view.CustomDialog;
import com.torvovel.view.LoadDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WechatTreeActivity extends BaseActivity {

	// 数据集
	private List<WechatBean> mDatas = new ArrayList<>();
	// Tree
	private ListView mTree;
	// 微信
	private IWXAPI api;
	private HttpUtils httpUtils;
	/**
	 * Display size in pixels: width sizes the confirm dialog, and height goes to the tree
	 * adapter's constructor.
	 */
	private int width, height;

	private LoadDialog loadDialog;
	private CustomDialog tipsDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wechat_tree);
		ViewUtils.inject(this);

		httpUtils = new HttpUtils();
		api = WXAPIFactory.createWXAPI(this, Constant.APP_WECHAT_KEY, false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		// Dismissed when the answer arrives or the request fails.
		loadDialog.show();

		initDatas();
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// The GET result arrives as a String body and is parsed as a JSON array of WechatBean.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETWECHAT_TREE, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure no adapter is ever set, so the list stays empty.
				loadDialog.dismiss();
				Toast.makeText(WechatTreeActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Replaces the empty list created at field initialisation with the parsed beans.
				mDatas = JSON.parseArray(responseInfo.result, WechatBean.class);
				mTree = (ListView) findViewById(R.id.activity_wechat_tree_lv);
				SimpleTreeAdapter mAdapter = null;
				// The loading dialog is dismissed before the adapter is built, so it closes even
				// if the constructor throws.
				loadDialog.dismiss();
				try {
					// 0 is the default expand level, so no level of the tree starts expanded.
					mAdapter = new SimpleTreeAdapter<WechatBean>(mTree, WechatTreeActivity.this, mDatas, 0, height);
					mAdapter.setOnFocusWechatClickListener(new OnFocusWechatClickListener() {
						@Override
						public void onClick(View v, String wnId) {
							setDialog(Gravity.CENTER, width, R.layout.activity_wechat_custom_dilog, R.style.CustomAnimation, wnId);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTree.setAdapter(mAdapter);
			}
		});
	}

	// 设置Dialog
	private void setDialog(int grivate, int width, int layout, int anim, final String text) {
		// Builds a new dialog per tap and stores it in tipsDialog, which both button listeners
		// dismiss. The layout must contain both LinearLayout ids looked up below.
		tipsDialog = CustomDialog.creatTipsDialog(WechatTreeActivity.this, width, layout, grivate, anim);
		LinearLayout btn_again = (LinearLayout) tipsDialog.findViewById(R.id.activity_wechat_dilog_ll_again);
		LinearLayout btn_confirm = (LinearLayout) tipsDialog.findViewById(R.id.activity_wechat_dilog_ll_confirm);
		btn_again.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				// The id is copied only when openWXApp returns true; otherwise only the failure
				// toast is shown.
				if (api.openWXApp()) {
					// Uses the deprecated android.text ClipboardManager, hence the deprecation
					// suppression on this listener.
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(text);
					Toast.makeText(WechatTreeActivity.this, "正在启动微信...", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(WechatTreeActivity.this, "微信启动失败...", Toast.LENGTH_LONG).show();
				}
			}
		});
		tipsDialog.show();
	}

    @OnClick({ R.id.activity_wechat_btn_back })
    public void btnBack(View v) {
        finish();
    }
}
