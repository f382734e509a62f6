/*
 * Lists the officers of a police room, showing photo, name, phone, email and WeChat. Each row also
 * has controls to call or text the officer. The photo is loaded through the BitmapUtils given by
 * the caller from a URL built out of Constant.URL_PATH and the officer's photo path. The call
 * control uses the tn field, while the text control uses pn. Both click listeners are rebound on
 * every getView, so recycled rows act on their current officer.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torvovel.bean.PoliceManMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.R;

import java.util.List;

/**
 * 警务室的警员列表：照片、姓名、电话、邮箱、微信，可直接拨打电话或发短信
 */
public class PoliceManAdapter extends BaseAdapter {

	private List<PoliceManMessage> list;
	private Context context;
	/**
	 * Supplied by the caller, so one loader, and whatever settings it has, can be shared with
	 * other screens.
	 */
	private BitmapUtils bitmapUtils;

	public PoliceManAdapter(List<PoliceManMessage> list, Context context, BitmapUtils bitmapUtils) {
		this.list = list;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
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

	private static class ViewHolder {
		private ImageView icon;// 照片
		private TextView name;// 姓名
		private TextView tel;// 电话
		private TextView email;// 邮箱
		private TextView wechat;// 微信
		private View call;// 打电话
		private View sms;// 发短信

		private ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.activity_police_man_iv_icon);
			name = (TextView) view.findViewById(R.id.activity_police_man_tv_name);
			tel = (TextView) view.findViewById(R.id.activity_police_man_tv_tel);
			email = (TextView) view.findViewById(R.id.activity_police_man_tv_email);
			wechat = (TextView) view.findViewById(R.id.activity_police_man_tv_wechat);
			call = view.findViewById(R.id.activity_police_man_iv_call);
			sms = view.findViewById(R.id.activity_police_man_iv_sms);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PoliceManMessage policeManMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_police_man_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(policeManMessage.name);
		// The labels are joined to the values by string concatenation, so a null field shows as
		// the label followed by "null".
		viewHolder.tel.setText("电话：" + policeManMessage.tn);
		viewHolder.email.setText("邮箱：" + policeManMessage.email);
		viewHolder.wechat.setText("微信：" + policeManMessage.wn);
		// Backslashes in the stored path become slashes before the path is appended to URL_PATH;
		// for example "upload\a.jpg" becomes URL_PATH + "upload/a.jpg". The photo field must not
		// be null here, or replace throws a NullPointerException.
		bitmapUtils.display(viewHolder.icon, Constant.URL_PATH + policeManMessage.photo.replace("\\", "/"));
		viewHolder.call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call at once instead of opening the dialer, and Android
				// allows this only with the CALL_PHONE permission; without it, startActivity
				// throws a SecurityException.
				Intent intent = new Intent(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + policeManMessage.tn));
				context.startActivity(intent);
			}
		});
		// 短信发到手机号
		viewHolder.sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				// An smsto: URI opens a messaging app addressed to pn. Nothing is sent until the
				// user sends it there.
				intent.setData(Uri.parse("smsto:" + policeManMessage.pn));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
