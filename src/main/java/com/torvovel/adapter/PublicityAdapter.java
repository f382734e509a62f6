/*
 * Shows PublicityMessage records as rows with name, phone, work unit, like count, three scores and
 * a photo fetched asynchronously through the BitmapUtils passed in. The constructor sets
 * placeholder and failure images on that caller-supplied instance, so it keeps those defaults
 * afterwards. A row tap reads the "login" preferences at that moment and either opens
 * PublicityCommentActivity with the policeman id or shows a toast asking the user to log in first.
 */
package com.torvovel.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.torvovel.bean.PublicityMessage;
import com.torvovel.constant.Constant;
import com.torvovel.vplatform.PublicityCommentActivity;
import com.torvovel.vplatform.R;

import java.util.List;

public class PublicityAdapter extends BaseAdapter {

	private List<PublicityMessage> list;
	private Context context;
	private BitmapUtils bitmapUtils;
	/**
	 * Reassigned on each click rather than in the constructor, so the login flag is read fresh per
	 * tap.
	 */
	private SharedPreferences mSharedPreferences;

	public PublicityAdapter(List<PublicityMessage> list, Context context, BitmapUtils bitmapUtils) {
		this.list = list;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
		// Loading and failure share one drawable, so a row shows it until the photo arrives and
		// keeps it if loading fails.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.name_imageview_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.name_imageview_icon);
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
		private TextView name;// 姓名
		private TextView tel;// 电话
		private TextView address;// 地址
		private TextView praise;// 点赞人数
		private TextView attitude;// 态度
		private TextView efficiency;// 效率
		private TextView satisficing;// 满意度
		private ImageView icon;//图片
		private ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.activity_publicity_listview_name);
			tel = (TextView) view.findViewById(R.id.activity_publicity_listview_tel);
			address = (TextView) view.findViewById(R.id.activity_publicity_listview_address);
			praise = (TextView) view.findViewById(R.id.activity_publicity_listview_praise);
			attitude = (TextView) view.findViewById(R.id.activity_publicity_listview_tv_attitude);
			efficiency = (TextView) view.findViewById(R.id.activity_publicity_listview_tv_efficiency);
			satisficing = (TextView) view.findViewById(R.id.activity_publicity_listview_tv_satisficing);
			icon = (ImageView) view.findViewById(R.id.activity_publicity_listview_icon);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PublicityMessage publicityMessage = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_publicity_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(publicityMessage.name);
		viewHolder.tel.setText(publicityMessage.tel);
		// The address view is filled from workUnit.
		viewHolder.address.setText(publicityMessage.workUnit);
		// String.valueOf turns the numeric fields into text; passing an int straight to setText
		// would select the resource-id overload instead.
		viewHolder.praise.setText(String.valueOf(publicityMessage.likecount));
		viewHolder.attitude.setText(String.valueOf(publicityMessage.score1));
		viewHolder.efficiency.setText(String.valueOf(publicityMessage.score2));
		viewHolder.satisficing.setText(String.valueOf(publicityMessage.score3));
		// Backslashes in photo become forward slashes before joining with URL_PATH, so a photo
		// path of img\a.jpg is requested as URL_PATH + img/a.jpg.
		bitmapUtils.display(viewHolder.icon, Constant.URL_PATH + publicityMessage.photo.replace("\\", "/"));
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
				// A missing flag counts as logged out because the default is false.
				if(mSharedPreferences.getBoolean("isLogin", false)){
					Intent intent=new Intent(context,PublicityCommentActivity.class);
					// The extra carries policemanid as a string, not the row position, so the
					// comment screen receives the record's own id.
					intent.putExtra("id", String.valueOf(publicityMessage.policemanid));
					context.startActivity(intent);
				}else{
					Toast.makeText(context, "您没有登录，请先登录再评分！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}

}
