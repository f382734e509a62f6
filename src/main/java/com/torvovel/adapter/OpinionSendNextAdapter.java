/*
 * Binds OpinionMessage records to the same notice-row layout as the manage list, showing a dot
 * only when replyStatus is "1" and readStatus is "0". Every row tap opens
 * OpinionSendDetailsActivity with the record id and then sends a GET to URL_CHANGEOPINIONSTATUS
 * plus that id through the adapter's one HttpUtils instance.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torvovel.bean.OpinionMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.OpinionSendDetailsActivity;
import com.torvovel.vplatform.R;

import java.util.List;

public class OpinionSendNextAdapter extends BaseAdapter {

	private Context context;
	private List<OpinionMessage> list;
	private HttpUtils httpUtils=new HttpUtils();

	public OpinionSendNextAdapter(Context context, List<OpinionMessage> list) {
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
     * Holds the title, time and dot views, looked up once per inflated row and reused on
     * recycling.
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
		// Without a recycled row a new one is inflated and its holder stored as the tag; otherwise
		// that tag is read back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_notice_listview_item_end, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(opinionMessage.title);
		viewHolder.etime.setText(opinionMessage.userName+"   "+opinionMessage.time);
		// Both conditions must hold: replyStatus "1" with readStatus "1", or replyStatus "0" with
		// any readStatus, hides the dot; every path sets visibility so recycled rows never show a
		// stale dot.
		if(opinionMessage.replyStatus.equals("1")){
			if(opinionMessage.readStatus.equals("0")){
				viewHolder.dot.setVisibility(View.VISIBLE);
			}else{
				viewHolder.dot.setVisibility(View.GONE);
			}
		}else{
			viewHolder.dot.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No status check here: every row opens the same activity, then the status request
				// follows.
				Intent intent =new Intent(context,OpinionSendDetailsActivity.class);
				intent.putExtra("id", String.valueOf(opinionMessage.id));
				context.startActivity(intent);
				initHttp(String.valueOf(opinionMessage.id));
			}
		});
		return convertView;
	}

	protected void initHttp(String id) {
		// The callbacks only print an empty line to stdout or stderr; the row and list stay
		// unchanged on success or failure.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_CHANGEOPINIONSTATUS+id, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println();
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.err.println();
			}
		});
	}

}
