/*
 * Loads a two-level list of groups and contacts with one GET request and shows it in an
 * ExpandableListView. Tapping a contact's icon opens a confirm dialog; on confirm, the WeChat
 * SDK's openWXApp is called and, if it succeeds, the contact's id is copied to the clipboard. The
 * adapter reads three parallel arrays by index on every call: groupName, childName and
 * childWechat. The response callback replaces those arrays and asks the adapter to redraw.
 * childName and childWechat must have one row per group, and matching lengths inside each row.
 */
package com.torvovel.vplatform;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.ChildMessage;
import com.torvovel.bean.GroupMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.CustomDialog;
import com.torvovel.view.LoadDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class WechatActivity extends BaseActivity {

	private ExpandableListAdapter adapter;
	// 微信
	private IWXAPI api;
	/**
	 * Pixel width of the default display, read once in onCreate and passed as the width of every
	 * confirm dialog.
	 */
	private int width;
	private HttpUtils httpUtils;
	private LoadDialog loadDialog;
	private CustomDialog tipsDialog;

	// 组列表
	private String[] groupName;

	// 子列表
	private String[][] childName;

	// 子列表微信号
	private String[][] childWechat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wechat);
		ViewUtils.inject(this);

		// The arrays start empty rather than null, so getGroupCount returns 0 and the list draws
		// nothing until a response replaces them.
		groupName = new String[] {};
		childName = new String[][] {};
		childWechat = new String[][] {};

		httpUtils = new HttpUtils();

		// 创建微信接口
		api = WXAPIFactory.createWXAPI(this, Constant.APP_WECHAT_KEY, false);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;

		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		// Shown until the answer arrives or the request fails.
		loadDialog.show();

		// The request is sent before init() builds the adapter; both callbacks later use the
		// adapter field that init() assigns.
		initHttp();
		init();
	}

	@OnClick({ R.id.activity_wechat_btn_back })
	public void btnBack(View v) {
		finish();
	}

	private void init() {
		// 新建适配器
		adapter = new BaseExpandableListAdapter() {

			// Builds a new row label on each call: 150 px high, with 100 px of left padding.
			TextView getGroupTextView() {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 150);

				TextView textView = new TextView(WechatActivity.this);
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(100, 0, 0, 0);
				textView.setTextSize(18);
				textView.setTextColor(Color.BLACK);
				return textView;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				// A new layout is built on every call and convertView is ignored, so group rows
				// are not recycled. The 16sp size set below overrides the 18sp from
				// getGroupTextView because it is applied later.
				LinearLayout ll = new LinearLayout(WechatActivity.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setBackgroundColor(Color.WHITE);
				TextView tv = getGroupTextView();
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(16);
				tv.setText(getGroup(groupPosition).toString());
				ll.addView(tv);
				return ll;
			}

			@Override
			public long getGroupId(int groupPosition) {
				// Group ids are plain positions, which is what hasStableIds reports as stable.
				return groupPosition;
			}

			@Override
			public int getGroupCount() {
				return groupName.length;
			}

			@Override
			public Object getGroup(int groupPosition) {
				return groupName[groupPosition];
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// Assumes childName has at least as many rows as groupName has entries; the
				// callback always sizes all three arrays from the same list.
				return childName[groupPosition].length;
			}

			@Override
			public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				// Only a new row is inflated and given a ViewHolder in its tag; a recycled row
				// reuses the holder, so findViewById runs once per row view.
				if (convertView == null) {
					convertView = LayoutInflater.from(WechatActivity.this).inflate(R.layout.activity_wechat_child_listview_item, parent, false);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				viewHolder.name.setText(getChild(groupPosition, childPosition).toString());
				viewHolder.wechat.setText(childWechat[groupPosition][childPosition]);
				// The listener is set again on every bind, so a recycled row opens the dialog for
				// its current group and child rather than the one it first showed.
				viewHolder.attention.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setDialog(Gravity.CENTER, width, R.layout.activity_wechat_custom_dilog, R.style.CustomAnimation, childWechat[groupPosition][childPosition]);
					}
				});
				return convertView;
			}

			@Override
			public long getChildId(int groupPosition, int childPosition) {
				// Child ids restart at 0 in each group, so the same id occurs in different groups.
				return childPosition;
			}

			@Override
			public Object getChild(int groupPosition, int childPosition) {
				return childName[groupPosition][childPosition];
			}

			class ViewHolder {
				private TextView name;
				private TextView wechat;
				private ImageView attention;

				ViewHolder(View view) {
					name = (TextView) view.findViewById(R.id.activity_wechat_listview_item_tv_name);
					wechat = (TextView) view.findViewById(R.id.activity_wechat_listview_item_tv_wechat);
					attention = (ImageView) view.findViewById(R.id.activity_wechat_listview_item_iv_attention);
				}
			}
		};
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.activity_wechat_expandablelistview);
		expandableListView.setAdapter(adapter);
	}

	// 网络请求
	private void initHttp() {
		// The GET result is delivered as a String body, which onSuccess parses as JSON.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETWECHAT, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the arrays are left as they were, which is empty at this point, so
				// the list stays blank.
				loadDialog.dismiss();
				Toast.makeText(WechatActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Expects a JSON array of GroupMessage. For example, [{title "A", two
					// children}] gives groupName = {"A"}, and childName[0] and childWechat[0] of
					// length 2 each, filled from getWnname and getWnid. An empty JSON array gives
					// zero groups.
					List<GroupMessage> groupList = JSON.parseArray(responseInfo.result, GroupMessage.class);
					// All three arrays are replaced together; an exception partway empties them
					// again in the catch below, so no null slot is drawn.
					groupName = new String[groupList.size()];
					childName = new String[groupList.size()][];
					childWechat = new String[groupList.size()][];
					for (int i = 0; i < groupList.size(); i++) {
						GroupMessage groupMessage = groupList.get(i);
						groupName[i] = new String(groupMessage.getTitle());
						childName[i] = new String[groupMessage.getChildMessages().size()];
						childWechat[i] = new String[groupMessage.getChildMessages().size()];
						for (int j = 0; j < groupMessage.getChildMessages().size(); j++) {
							ChildMessage childMessage = groupMessage.getChildMessages().get(j);
							childName[i][j] = childMessage.getWnname();
							childWechat[i][j] = childMessage.getWnid();
							((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
						}
					}
					// The loading dialog closes only after every group has been copied.
					loadDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing or copying resets all three arrays to empty
					// before the redraw, so the adapter never reads rows of different lengths.
					groupName = new String[] {};
					childName = new String[][] {};
					childWechat = new String[][] {};
					((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
					loadDialog.dismiss();
					Toast.makeText(WechatActivity.this, "请求数据失败，稍后再试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 设置Dialog
	private void setDialog(int grivate, int width, int layout, int anim, final String text) {
		// Builds a new dialog on each call and overwrites tipsDialog, which the two button
		// listeners dismiss. The layout passed in must contain both LinearLayout ids looked up
		// below.
		tipsDialog = CustomDialog.creatTipsDialog(WechatActivity.this, width, layout, grivate, anim);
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
					// This is the android.text ClipboardManager, which is deprecated; that is why
					// the listener suppresses deprecation warnings.
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(text);
					Toast.makeText(WechatActivity.this, "正在启动微信...", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(WechatActivity.this, "微信启动失败...", Toast.LENGTH_LONG).show();
				}
			}
		});
		tipsDialog.show();
	}
}
