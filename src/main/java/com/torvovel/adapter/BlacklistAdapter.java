/*
 * Shows blacklisted users as rows of name and time, each with a trust control. Tapping trust sends
 * a GET request to Constant.URL_DELETEBLACLIST with the row's userid appended. On a "success"
 * reply, that BlacklistMessage is removed from the list and the ListView is refreshed. Otherwise
 * the server's msg, or a network error, is shown as a toast. The list passed to the constructor is
 * held by reference, so removals also change the caller's list.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torvovel.bean.BlacklistMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;

import java.util.List;

import org.json.JSONArray;

/**
 * 黑名单列表：姓名、时间和“信任”按钮，信任即把该用户移出黑名单
 */
public class BlacklistAdapter extends BaseAdapter {

	private List<BlacklistMessage> list;
	private Context context;
	/**
	 * One HttpUtils instance serves every trust request made through this adapter.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	public BlacklistAdapter(List<BlacklistMessage> list, Context context) {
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
		// The position doubles as the id, so there are no stable ids and a row's id shifts when a
		// row above it is removed.
		return position;
	}

	private static class ViewHolder {
		private TextView name;
		private TextView time;
		private View trust;
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.activity_blacklist_tv_name);
			time = (TextView) view.findViewById(R.id.activity_blacklist_tv_time);
			trust = view.findViewById(R.id.activity_blacklist_iv_trust);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BlacklistMessage blacklistMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_blacklist_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(blacklistMessage.name);
		viewHolder.time.setText(blacklistMessage.time);
		// The listener is set on every bind because a recycled row would otherwise keep the
		// listener, and the captured user, of the row it showed before.
		viewHolder.trust.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initHttp(blacklistMessage);
			}
		});
		return convertView;
	}

	/**
	 * 信任：从黑名单中删除，成功后移除该行
	 */
	protected void initHttp(final BlacklistMessage blacklistMessage) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_DELETEBLACLIST + blacklistMessage.userid, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(context, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray array = new JSONArray(responseInfo.result);
					// The reply must be a JSON array whose first object holds "result".
					// [{"result":"success"}] removes the row, and any other result toasts that
					// object's "msg". An empty array reaches the else branch, where
					// getJSONObject(0) throws; the exception is caught below and nothing is shown.
					if (array.length() > 0 && array.getJSONObject(0).getString("result").equals("success")) {
						// The row is removed by object, not by position, because positions may
						// change while the request is pending.
						list.remove(blacklistMessage);
						notifyDataSetChanged();
					} else {
						Toast.makeText(context, array.getJSONObject(0).getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Parse errors and missing keys are only logged, and the list stays as it was.
					e.printStackTrace();
				}
			}
		});
	}

}
