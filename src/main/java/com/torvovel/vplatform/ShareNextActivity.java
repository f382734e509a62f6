/*
 * Shows a list of items fetched from a fixed URL. init shows the loading dialog, binds
 * ShareAdapter to a list shared with the request callback and starts initHttp. Each element of the
 * JSON array reply becomes a ReservationMessage through Gson and is added to the list. The adapter
 * is refreshed after every item.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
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
import com.torvovel.adapter.ShareAdapter;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareNextActivity extends BaseActivity {
	@ViewInject(R.id.activity_share_next_item_listView)
	ListView listView;
	private HttpUtils httpUtils;
	private List<ReservationMessage> list;
	private ShareAdapter adapter;
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share_next);
		ViewUtils.inject(this);
		init();
	}

	private void init() {
		// 加载dialog
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();

		httpUtils = new HttpUtils();

		// The adapter holds this same list, so the callback only has to add to it and notify.
		list = new ArrayList<ReservationMessage>();

		adapter = new ShareAdapter(this, list);
		listView.setAdapter(adapter);

		initHttp();
	}

	private void initHttp() {

		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETGOVERNMENTINFO, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					// An empty array adds nothing and leaves the list blank; the dialog is still
					// dismissed below.
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// Elements are mapped field by field onto ReservationMessage. A
							// failure partway through the array keeps the items already added.
							ReservationMessage reservationMgs = new Gson()
							.fromJson(jsonObject.toString(),
									ReservationMessage.class);
							list.add(reservationMgs);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Parse failures are only logged, with no toast, unlike a network failure in
					// onFailure.
					e.printStackTrace();
				}

				// onFailure dismisses it too, beside its toast.
				loadDialog.dismiss();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				loadDialog.dismiss();
				Toast.makeText(ShareNextActivity.this, "网络请求失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
			}
		});
		
		
	}

	@OnClick(R.id.activity_share_next_btn_back)
	public void btnBack(View view) {
		finish();
	}

}
