/*
 * Renders a two-level tree list in which each node appears either as a group row or as an account
 * row. Row views are reused through a holder kept in each row's tag. The base adapter gets the
 * data list and default expand level from the constructor and asks getConvertView for each visible
 * node. This class picks the row mode from the node's icon value and sizes group rows from a
 * height given at construction. A tap on an account row's follow icon is passed, with that node's
 * account id, to the listener the host set.
 */
package com.torvovel.treelistutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvovel.vplatform.R;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>{

	/**
	 * Reference height in pixels; group rows are drawn at 8% of it.
	 */
	private int height;
	/**
	 * Can stay null, and then the follow icon's click does nothing.
	 */
	public OnFocusWechatClickListener onFocusWechatClickListener;
	
	//关注按钮的点击监听事件
	public interface OnFocusWechatClickListener{
		void onClick(View v, String wnId);
	}
	
	//set点击监听事件的方法
	public void setOnFocusWechatClickListener(
			OnFocusWechatClickListener onFocusWechatClickListener) {
		this.onFocusWechatClickListener = onFocusWechatClickListener;
	}
	
	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, int height)
			throws IllegalArgumentException, IllegalAccessException
	{//构造函数
		super(mTree, context, datas, defaultExpandLevel);
		//将要显示数据的List<T>传入父类
		this.height = height;
		
	}
	
	@Override
	public View getConvertView(final Node node, int position,View convertView, ViewGroup parent)
	{
		// Views are inflated and looked up only for a fresh row; a recycled row gets its holder
		// back from its tag.
		ViewHolder viewHolder = null;//new 一个ViewHolder对象；
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_wechat_child_listview_item,
					parent, false);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.activity_wechat_listview_item_treenode_icon);
			viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.activity_wechat_listview_item_icon);
			viewHolder.wnName = (TextView) convertView.findViewById(R.id.activity_wechat_listview_item_tv_name);
			viewHolder.wnId = (TextView) convertView.findViewById(R.id.activity_wechat_listview_item_tv_wechat);
			viewHolder.nodeName = (TextView) convertView.findViewById(R.id.activity_wechat_node_name);
			viewHolder.attention = (ImageView) convertView.findViewById(R.id.activity_wechat_listview_item_iv_attention);
			convertView.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//关注微信事件
		viewHolder.attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is rebound on every call because a recycled row may now show a
				// different node, and the captured node has to be the current one.
				if(onFocusWechatClickListener !=null){
					onFocusWechatClickListener.onClick(v, node.getWnId());
				}
			}
		});
		
		//取消listview item的点击效果
		convertView.setClickable(false);
		
		//设置二级主题
		if("JN-CMCC".equals(node.getWnId())){
			viewHolder.headIcon.setImageResource(R.drawable.activity_wechat_cmcc);
		}else{
			viewHolder.headIcon.setImageResource(R.drawable.activity_wechat_icon);
		}
		
		
		//如果有二级主题的话动态设置item的属性
		//如果是二级主题
		if(node.getIcon() == -1){
			// An icon value of -1 marks an account row: the expand icon and group name are hidden,
			// and the avatar, nickname, id and follow icon are shown.
			viewHolder.icon.setVisibility(View.INVISIBLE);
			viewHolder.headIcon.setVisibility(View.VISIBLE);
			viewHolder.wnId.setVisibility(View.VISIBLE);
			viewHolder.wnName.setVisibility(View.VISIBLE);
			viewHolder.nodeName.setVisibility(View.INVISIBLE);
			viewHolder.attention.setVisibility(View.VISIBLE);
			//改变listview中一个item的高度
			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			convertView.setLayoutParams(lp);
		}else{
			//如果是一级主题
			
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());

			viewHolder.headIcon.setVisibility(View.INVISIBLE);
			viewHolder.wnId.setVisibility(View.INVISIBLE);
			viewHolder.wnName.setVisibility(View.INVISIBLE);
			viewHolder.nodeName.setVisibility(View.VISIBLE);
			viewHolder.attention.setVisibility(View.INVISIBLE);
			
			//改变listview中一个item的高度
			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			// Group row height, for example a height of 1920 gives 1920 * 0.08 = 153.6, which the
			// cast truncates to 153 pixels.
			lp.height = (int) (height * 0.08);
			convertView.setLayoutParams(lp);
		}
		
		//设置和帐号和昵称
		viewHolder.wnId.setText(node.getWnId());
		// Texts are filled for both row kinds; hidden views are INVISIBLE rather than GONE, so
		// they still take up layout space.
		viewHolder.wnName.setText(node.getWnName());
		viewHolder.nodeName.setText(node.getWnName());
		
		return convertView;
	}

	private final class ViewHolder
	{
		ImageView icon;//设置主题展开收缩
		TextView nodeName;//设置listview中node的名字
		
		ImageView headIcon;//微信头像
		TextView wnName;//微信昵称
		TextView wnId;//微信号
		ImageView attention;//关注图标
	}

}
