/*
 * Shows one police site's details, which arrive as intent extras, and fetches its list of police
 * service items over HTTP into a list adapter. It also offers call, route, microblog and WeChat
 * actions. onCreate installs StrictMode policies and then calls init. init fills the header from
 * the extras, sends the request through initHttp, and posts MyTask so the collapsed intro is
 * trimmed after layout. The request callback fills the shared list and sets prid, which
 * goMicroblog later forwards, and either callback dismisses the loading dialog that init shows.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.PoliceingAdapter;
import com.torvovel.bean.PoliceingMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.CustomDialog;
import com.torvovel.view.LoadDialog;
import com.torvovel.view.MyListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 警务整装界面
 */
public class MarkDetailsActivity extends BaseActivity {

	@ViewInject(R.id.activity_markdetail_ll)
	LinearLayout layout;

	// 标题
	@ViewInject(R.id.activity_markdetail_iv_head_name)
	TextView tvName;

	// 收拢
	@ViewInject(R.id.activity_markdetail_tv_policeinfo_hide)
	TextView tvInfo_hide;

	// 展开
	@ViewInject(R.id.activity_markdetail_tv_policeinfo_show)
	TextView tvInfo_show;

	// 盒子展开与收拢
	@ViewInject(R.id.activity_markdetail_cb_hide)
	CheckBox checkBox;

	// 警务整装列表
	@ViewInject(R.id.activity_markdetail_lv_policeing)
	MyListView lv_policeing;

	/**
	 * Site id from the "id" extra; it is appended to the request URL and passed on to BoxActivity
	 * as "psid".
	 */
	private String id;

	// 用于保存警务整装的数据
	private List<PoliceingMessage> list = new ArrayList<PoliceingMessage>();

	private HttpUtils httpUtils = new HttpUtils();
	private PoliceingAdapter adapter;

	// 保存登录后的个人信息
	private SharedPreferences mSharedPreferences;

	/**
	 * Id of the last response item whose name contains the "name" extra; it stays null when no
	 * item matches or when the response has not arrived yet.
	 */
	private String prid;

	// 一键拨号
	private String policePhone;

	// 加载数据中动画
	private LoadDialog loadDialog;

	private CustomDialog tipsDialog;
	private IWXAPI api;

	/**
	 * Screen width in pixels, read in init and used as the WeChat dialog's width.
	 */
	private int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mark_details);
		ViewUtils.inject(this);

		// Logs disk reads, disk writes and network use on the main thread; it is installed before
		// init so that init's own work is covered.
		StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(threadPolicy);

		// Logs leaked SQLite and closeable objects, and penaltyDeath ends the process as soon as
		// one is found.
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy);

		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		api = WXAPIFactory.createWXAPI(this, Constant.APP_WECHAT_KEY, false);

		api.registerApp(Constant.APP_WECHAT_KEY);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;

		mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();

		id = getIntent().getStringExtra("id");

		// The "tel" extra must be present, since replace is called on it. Brackets and dashes are
		// stripped for the tel: URI, so "(010)1234-5678" becomes "01012345678".
		policePhone = getIntent().getStringExtra("tel").replace("(", "")
				.replace(")", "").replace("-", "");
		tvName.setText(getIntent().getStringExtra("name"));
		// Both views get the same text; MyTask later trims this collapsed one, and the check box
		// switches between the two.
		tvInfo_hide.setText(getIntent().getStringExtra("intro") + "\n地址："
				+ getIntent().getStringExtra("address") + "\n电话："
				+ getIntent().getStringExtra("tel"));
		tvInfo_show.setText(getIntent().getStringExtra("intro") + "\n地址："
				+ getIntent().getStringExtra("address") + "\n电话："
				+ getIntent().getStringExtra("tel"));
		initHttp();

		// The response callback adds to this same list instance and calls notifyDataSetChanged on
		// this adapter, so the list must not be replaced and the adapter must be set up within
		// this init call.
		adapter = new PoliceingAdapter(list, this, getIntent().getStringExtra(
				"startCoord"));
		lv_policeing.setAdapter(adapter);

		// This task is started with no arguments, once the text view has been laid out; start()
		// runs the same task with 0, and an AsyncTask can be executed only once.
		tvInfo_hide.post(new Runnable() {
			@Override
			public void run() {
				new MyTask().execute();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 用于解析警务整装的数据
	 */
	private void initHttp() {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETPOLICEING + id,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MarkDetailsActivity.this, "请求数据失败，稍后再试！",
								Toast.LENGTH_LONG).show();
						// On failure the list stays empty and layout is not made visible; only the
						// toast and the dismiss happen.
						loadDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONArray jsonArray = new JSONArray(
									responseInfo.result);

							if (jsonArray != null && jsonArray.length() > 0) {

								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									PoliceingMessage peopleMgs = new Gson()
											.fromJson(object.toString(),
													PoliceingMessage.class);
									list.add(peopleMgs);
									adapter.notifyDataSetChanged();
									// Containment is tested, not equality, and later matches
									// overwrite earlier ones, so the id of the last matching item
									// wins.
									if (object.getString("name").contains(
											getIntent()
													.getStringExtra("name"))) {
										prid = object.getString("id");
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This runs after the try block even when parsing threw midway, so items
						// parsed before the error stay in the list and the layout is still shown.
						layout.setVisibility(View.VISIBLE);
						loadDialog.dismiss();
					}

				});

	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick(R.id.activity_markdetail_button_back)
	public void btnBack(View view) {
		finish();
	}

	/**
	 * 拨打电话
	 * 
	 * @param view
	 */
	@OnClick(R.id.activity_mark_details_tv_police_call)
	public void callPolicePhone(View view) {
		Intent it = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL places the call directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		it.setData(Uri.parse("tel:" + policePhone));
		startActivity(it);
	}

	/**
	 * 进入路径规划界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.activity_mark_details_tv_route_plan)
	public void routePlan(View view) {
		Intent intent = new Intent(this, RoutePlanActivity.class);
		intent.putExtra("startCoord", getIntent().getStringExtra("startCoord"));
		intent.putExtra("endCoord", getIntent().getStringExtra("endCoord"));
		startActivity(intent);
	}

	/**
	 * 进入微博界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.activity_mark_details_tv_microblog)
	public void goMicroblog(View view) {
		if (mSharedPreferences.getBoolean("isLogin", false)) {// 是否登陆
			Intent intent = new Intent(this, BoxActivity.class);
			intent.putExtra("psid", id);
			// prid comes from the response callback, so a tap before the response arrives, or when
			// no item matched, forwards null.
			intent.putExtra("prid", prid);
			startActivity(intent);
		} else {
			Toast.makeText(this, "您没有登录，请先登录！", Toast.LENGTH_LONG).show();
		}
	}

	@OnClick(R.id.activity_mark_details_tv_wechat)
	public void openWechat(View view) {
		setDialog(Gravity.CENTER, width, R.layout.activity_wechat_custom_dilog,
				R.style.CustomAnimation, getIntent().getStringExtra("wn"));

	}

	/**
	 * dialog参数
	 * 
	 * @param grivate
	 * @param width
	 * @param layout
	 * @param anim
	 * @param text
	 */
	private void setDialog(int grivate, int width, int layout, int anim,
			final String text) {
		// Each call replaces tipsDialog, and the listeners below dismiss through this field, so
		// they act on the newest dialog.
		tipsDialog = CustomDialog.creatTipsDialog(this, width, layout, grivate,
				anim);

		LinearLayout btn_again = (LinearLayout) tipsDialog
				.findViewById(R.id.activity_wechat_dilog_ll_again);
		LinearLayout btn_confirm = (LinearLayout) tipsDialog
				.findViewById(R.id.activity_wechat_dilog_ll_confirm);
		btn_again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipsDialog.dismiss();
				// Text is copied only when openWXApp reports success, so a failed launch leaves
				// the clipboard as it was.
				if (api.openWXApp()) {
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// 将文本内容放到系统剪贴板里。
					cmb.setText(text);
					Toast.makeText(MarkDetailsActivity.this, "正在启动微信...",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MarkDetailsActivity.this, "微信启动失败...",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		tipsDialog.show();
	}

	/**
	 * 用于获取警务整装的简要信息的行数，方便动态设置简要信息的展开和收拢
	 */
	public class MyTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		public void start() {
			this.execute(0);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// No background work is done; the task serves to run onPostExecute on the UI thread
			// after the posted start.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// The line count is only valid after layout, which is why init starts this task only
			// once the text view has been laid out.
			int linecount = tvInfo_hide.getLineCount();

			if (linecount > 4) {
				// getLineEnd(4) is the end offset of the fifth line, so the collapsed text keeps
				// five lines minus their last character. For example, if the fifth line ends at
				// offset 120, characters 0 to 118 are kept and "..." is appended.
				int num = tvInfo_hide.getLayout().getLineEnd(4);
				String text = tvInfo_hide.getText().subSequence(0, num - 1)
						+ "...";
				tvInfo_hide.setText(text);

				// The listener is attached only when the text was trimmed; for four lines or fewer
				// the check box gets no listener here and only the collapsed view is shown.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tvInfo_hide.setVisibility(View.GONE);
							tvInfo_show.setVisibility(View.VISIBLE);
						} else {
							tvInfo_hide.setVisibility(View.VISIBLE);
							tvInfo_show.setVisibility(View.GONE);
						}
					}
				});

			} else {
				tvInfo_hide.setVisibility(View.VISIBLE);
				tvInfo_show.setVisibility(View.GONE);
			}
		}
	}
}
