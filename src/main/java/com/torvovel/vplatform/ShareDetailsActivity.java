/*
 * Lists the entries for one item chosen by the id and name intent extras. init shows the loading
 * dialog, binds ShareDetailsAdapter to a list it shares with the request callback, sets the title
 * from the name extra and calls initHttp. The callback turns each element of the JSON reply into a
 * ShareMessage through Gson. It adds each one to that list and refreshes the adapter.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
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
import com.torvovel.adapter.ShareDetailsAdapter;
import com.torvovel.bean.ShareMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareDetailsActivity extends BaseActivity {
	@ViewInject(R.id.activity_share_details_tv_title)
	TextView tv_title;
	@ViewInject(R.id.activity_share_details_items_listView)
	ListView listView;
	private HttpUtils httpUtils;
	private List<ShareMessage> list;
	private ShareDetailsAdapter adapter;
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_details);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 加载dialog
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();

		httpUtils = new HttpUtils();
		// The adapter keeps this list, so items added to it later appear after
		// notifyDataSetChanged.
		list = new ArrayList<ShareMessage>();
		adapter = new ShareDetailsAdapter(this, list);
		listView.setAdapter(adapter);

		tv_title.setText(getIntent().getStringExtra("name"));
		initHttp();
	}

	private void initHttp() {

		// The id extra goes straight after the URL constant.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETGOVERNMENTDETAILS + getIntent().getStringExtra("id"), new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							// Gson maps the object's fields onto ShareMessage by name. Fields the
							// object lacks keep their default values.
							ShareMessage shareMgs = new Gson().fromJson(
									jsonObject.toString(), ShareMessage.class);
							list.add(shareMgs);
							// The adapter refreshes after each add. If a later element fails to
							// parse, the entries added before it still show.
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even after a parse error; onFailure dismisses it on a network failure.
				loadDialog.dismiss();
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				loadDialog.dismiss();
				Toast.makeText(ShareDetailsActivity.this, "网络请求失败，请稍后再试！",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		
	}

	@OnClick(R.id.activity_share_details_btn_back)
	public void btnBack(View view) {
		finish();
	}
}
