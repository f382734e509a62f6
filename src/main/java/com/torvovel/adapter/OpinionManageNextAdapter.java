/*
 * Binds a list of OpinionMessage records to recycled notice rows showing title, user name with
 * time, and a dot only for replyStatus "0". A row tap picks a detail activity by replyStatus and
 * then sends a GET to URL_CHANGEOPINIONSTATUS plus the record id through the adapter's single
 * HttpUtils. The list is kept by reference, so rows reflect its contents whenever the ListView
 * asks.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torvovel.bean.OpinionMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.OpinionManageDetailsActivity;
import com.torvovel.vplatform.OpinionSendDetailsActivity;
import com.torvovel.vplatform.R;

import java.util.List;

public class OpinionManageNextAdapter extends BaseAdapter {

	private Context context;
	private List<OpinionMessage> list;
	private HttpUtils httpUtils =new HttpUtils();

	public OpinionManageNextAdapter(Context context, List<OpinionMessage> list) {
		this.context = context;
		this.list = list;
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
		return position;
	}

    /**
     * Caches a row's three child views once per inflation so rebinding a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        private TextView title;
        private TextView etime;
        private ImageView dot;
        private ViewHolder(View view) {
        	title = (TextView) view.findViewById(R.id.activity_notice_listview_tv_title);
        	etime = (TextView) view.findViewById(R.id.activity_notice_listview_tv_etime);
            dot = (ImageView) view.findViewById(R.id.activity_notice_listview_iv_dot);
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OpinionMessage opinionMessage = list.get(position);
		ViewHolder viewHolder;
		// A null convertView means nothing to recycle: inflate a row and store its holder as the
		// tag that the else branch reads back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item_end, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(opinionMessage.title);
		viewHolder.etime.setText(opinionMessage.userName+"   "+opinionMessage.time);
		// Both branches set visibility so a recycled row never keeps the previous item's dot.
		if(opinionMessage.replyStatus.equals("0")){
			viewHolder.dot.setVisibility(View.VISIBLE);
		}else{
			viewHolder.dot.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Status "1" opens OpinionSendDetailsActivity and "0" opens
				// OpinionManageDetailsActivity, each with the id as string extra "id"; any other
				// value only shows a toast.
				if(opinionMessage.replyStatus.equals("1")){
					Intent intent =new Intent(context,OpinionSendDetailsActivity.class);
					intent.putExtra("id", String.valueOf(opinionMessage.id));
					context.startActivity(intent);
				}else if(opinionMessage.replyStatus.equals("0")){
					Intent intent =new Intent(context,OpinionManageDetailsActivity.class);
					intent.putExtra("id", String.valueOf(opinionMessage.id));
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "系统发生错误，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
				// Runs after every branch, including the toast case, so each tap sends the status
				// request.
				initHttp(String.valueOf(opinionMessage.id));
			}
		});
		return convertView;
	}

	/**
	 * The id is appended directly, e.g. id 42 requests URL_CHANGEOPINIONSTATUS + "42"; the call is
	 * asynchronous and both callbacks leave the list untouched.
	 */
	protected void initHttp(String id) {
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_CHANGEOPINIONSTATUS+id, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
			}
		});
	}

}
