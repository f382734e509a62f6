/*
 * Searches guide entries as the user types and lists the matches with the typed text highlighted.
 * The launching intent supplies a base URL that ends where the query goes. afterTextChanged clears
 * the list, shows the dialog and calls btnSaerch. btnSaerch URL-encodes et_str, cancels any
 * earlier request and keeps the new one in httpHandler. onSuccess fills the shared list through
 * Gson and sets the header count, or shows the empty-state image. The inner adapter reads the same
 * list and et_str, and a tapped row opens GuideDetailsActivity.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.bean.GuideSearchMeaasge;
import com.torvovel.tool.TextUtilsTools;
import com.torvovel.view.LoadDialog;
import com.torvovel.view.MyEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuideSearchActivity extends BaseActivity{

	//activity_guide_search_listview
	@ViewInject(R.id.activity_guide_search_listview)
	ListView listView;
	
	private HttpUtils httpUtils;
	
	/**
	 * Holds the latest search request so the next keystroke can cancel it before sending another.
	 */
	private HttpHandler<String> httpHandler; //当前的搜索请求
	
	private List<GuideSearchMeaasge> list;
	
	private GuideSearchAdapter adapter;
	
	//加载条
	private LoadDialog loadDialog;
	
	@ViewInject(R.id.activity_guide_search_head_et_editview)
	MyEditText et_search;
	
	@ViewInject(R.id.activity_guide_search_bg)
	ImageView iv_bg;
	
	private TextView tv_count;
	
	/**
	 * onTextChanged sets this before afterTextChanged runs, so btnSaerch encodes the text just
	 * typed. The adapter also reads it for highlighting.
	 */
	private String et_str;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_search);
		ViewUtils.inject(this);
		
		init();
		
	}
	
	private void init(){
		
		// 加载滚动条
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		
		View view = getLayoutInflater().inflate(R.layout.activity_guide_search_listview_headview_item, null, false);
		
		tv_count = (TextView) view.findViewById(R.id.activity_guide_search_listview_headview_item_tv);
		
		// Added before setAdapter, which ListView requires on Android versions before KitKat.
		listView.addHeaderView(view);
		
		httpUtils = new HttpUtils();
		
		list = new ArrayList<>();
		
		adapter = new GuideSearchAdapter(list,this);
		
		listView.setAdapter(adapter);
		
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 实时获取搜索内容
				et_str = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// 搜索内容
				if (s.toString() != null && !s.toString().equals("")) {
					// The list is cleared before the request returns, and each keystroke starts a
					// new request; btnSaerch cancels the one still running, so a late response of
					// an earlier search cannot append to the list.
					list.clear();
					loadDialog.show();
					btnSaerch();
				}else{
					Toast.makeText(GuideSearchActivity.this, "搜索内容为空，请重新输入！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void btnSaerch(){
		
		// The query is appended URL-encoded.
		String query = null;
		try {
			// URLEncoder turns a space into "+", so "a b" is sent as "a+b". UTF-8 is a charset
			// every Java runtime must support, so the catch is not reached in practice.
			query = URLEncoder.encode(this.et_str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		// From GuideNextActivity with pid "G011" and text "a b", the request is
		// URL_GUIDENEXTSEARCH + "type=G011&content=a+b".
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, getIntent().getStringExtra("url") + query, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(GuideSearchActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray jsonArray = new JSONArray(responseInfo.result);
					if (jsonArray != null && jsonArray.length() > 0) {
						iv_bg.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// The header shows the element count of this response alone, since the
						// list was cleared before the request.
						tv_count.setText(String.valueOf(jsonArray.length()));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							GuideSearchMeaasge guideSearchMsg = new Gson().fromJson(jsonObject.toString(), GuideSearchMeaasge.class);
							list.add(guideSearchMsg);
							adapter.notifyDataSetChanged();
						}
					}else {
						Toast.makeText(GuideSearchActivity.this, "没有搜索到相关内容！", Toast.LENGTH_SHORT).show();
						// An empty result hides the list and shows iv_bg in its place until a
						// later search returns matches.
						iv_bg.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					// Skipped when parsing throws; the catch dismisses it in that case.
					loadDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					loadDialog.dismiss();
				}
			};
		});
		
	}

	@OnClick(R.id.activity_guide_search_back)
	public void btnBack(View view){
		finish();
	}
	
	/**
	 * An inner, non-static class, so getView can read the activity's et_str.
	 */
	public class GuideSearchAdapter extends BaseAdapter{
		
		private Context context;
		
		private List<GuideSearchMeaasge> list;
		
		public GuideSearchAdapter(List<GuideSearchMeaasge> list,Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final GuideSearchMeaasge guideSearchMeaasge = list.get(position);
			if (convertView == null){
				// Reuses the reservation row layout, and a ViewHolder stored in the tag caches the
				// name view for recycled rows.
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_reservation_listview_end_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			// et_str is read when the row is drawn, so rows redrawn after more typing highlight
			// the newer text.
			SpannableStringBuilder textString = TextUtilsTools.highlight(guideSearchMeaasge.title, et_str);
			
			viewHolder.name.setText(textString);
			
			// A fresh listener is set on every bind and captures this row's entry, so a recycled
			// view opens the right entry.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GuideDetailsActivity.class);
					// GuideDetailsActivity reads "id" as typedetail, "pid" as type and "pname" as
					// its title.
					intent.putExtra("id", guideSearchMeaasge.typedetail);
					intent.putExtra("name", guideSearchMeaasge.title);
					intent.putExtra("pid", guideSearchMeaasge.type);
					intent.putExtra("pname", guideSearchMeaasge.name);
					context.startActivity(intent);
				}
			});
			
			return convertView;
		}
		
		private class ViewHolder{
			
			//activity_reservation_tv_name
			private TextView name;
			
			private ViewHolder(View view) {
				name = (TextView) view.findViewById(R.id.activity_reservation_tv_name);
			}
			
		}
		
	}
	
}
