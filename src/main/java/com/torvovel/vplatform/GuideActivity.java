/*
 * Shows a grid of eleven guide categories and opens GuideNextActivity for the tapped one. onCreate
 * injects the views and then calls init. init fills list through getData, binds it with a
 * SimpleAdapter keyed "image" and "text", and attaches a click listener that passes the position
 * and its label to intentActivity. The search and back buttons are wired through xUtils @OnClick
 * annotations rather than listeners set in code.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideActivity extends BaseActivity{
	
	// activity_guide_gridView
	@ViewInject(R.id.activity_guide_gridView)
	GridView gridView;
	
	private SimpleAdapter adapter;
	private List<Map<String,Object>> list;
	
	/**
	 * getData and the click handler read icon and name by the same index, so the two arrays must
	 * keep the same length and order.
	 */
	private int[]icon = {
			R.drawable.fragment_web_gridview_politics,						// 户政
			R.drawable.fragment_web_gridview_exit,							// 出入境
			R.drawable.fragment_web_gridview_security,						// 治安
			R.drawable.fragment_web_gridview_traffic,						// 交警
			R.drawable.fragment_web_gridview_legal,							// 法制
			R.drawable.fragment_web_gridview_net,							// 网警
			R.drawable.fragment_web_gridview_bump,							// 经文保
			R.drawable.fragment_web_gridview_criminology,					// 刑警
			R.drawable.fragment_web_gridview_drug,							// 禁毒
			R.drawable.fragment_web_gridview_ensure,						// 保安
			R.drawable.fragment_web_gridview_protection						// 消防
	};
	
	private String[]name = {
			"户政",
			"出入境",
			"治安",
			"交警",
			"法制",
			"网警",
			"经文保",
			"刑警",
			"禁毒",
			"保安",
			"消防"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// Must run after setContentView so gridView is found; init dereferences it straight away.
		ViewUtils.inject(this);

		init();
		
	}
	
	private void init(){
		// getData appends to this list rather than creating one, so it must exist first.
		list = new ArrayList<>();
		
		getData();
		
		String []from = {"image","text"};
		
		// from and the id array pair up by index: "image" fills the icon view and "text" fills the
		// name view.
		adapter = new SimpleAdapter(this, list, R.layout.fragment_web_gridview_item, from, new int[]{R.id.fragment_web_imageview_icon,R.id.fragment_web_imageview_name});
		
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
               				 int position, long id) {
				
				// The grid has no header, so position is the array index itself.
				intentActivity(position,name[position]);
				
			}
		});
	}
	
	
	//获得要显示的数据
	public List<Map<String,Object>> getData(){
		// Appends on every call, so a second call would duplicate all eleven entries.
		for (int i = 0; i < icon.length; i++) {
			Map<String,Object> map = new HashMap<>();
			map.put("image", icon[i]);
			map.put("text",name[i]); 
			list.add(map);
		}
		return list;
	}
	
	//activity传值
	public void intentActivity(int position,String pname){
		Intent intent = new Intent(GuideActivity.this, GuideNextActivity.class);
		// The position is offset by 11 before being appended. The first cell (0) gives
		// URL_GETGUIDENEXT + "11" and pid "G011"; the last cell (10) gives "21" and "G021".
		intent.putExtra("url", Constant.URL_GETGUIDENEXT + (position + 11));
		intent.putExtra("pid","G0" + (position + 11));
		intent.putExtra("pname", pname);
		startActivity(intent);
	}
	
	// 指南搜索点击 事件
	@OnClick(R.id.activity_guide_search)
	public void search(View view){
		Intent intent = new Intent(this, GuideSearchActivity.class);
		// The URL is passed unchanged, and GuideSearchActivity appends the encoded query to it.
		intent.putExtra("url", Constant.URL_GUIDESEARCH);
		startActivity(intent);
	}
	
	// 点击返回查询界面
	@OnClick(R.id.activity_guide_back)
	public void btnBack(View view){
		finish();
	}
	
}
