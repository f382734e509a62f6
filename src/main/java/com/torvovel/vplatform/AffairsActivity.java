/*
 * Hosts three fragments in a ViewPager and keeps the pager in step with a radio-button header.
 * Checking a button moves the pager to its page, and swiping to a page checks the button at the
 * same index.
 */
package com.torvovel.vplatform;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.FragmentAdapter;
import com.torvovel.fragment.Fragment_Discuss;
import com.torvovel.fragment.Fragment_Mien;
import com.torvovel.fragment.Fragment_Safety;

import java.util.ArrayList;
import java.util.List;

public class AffairsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
	
	
	@ViewInject(R.id.activity_affairs_vp_viewpager)
	ViewPager viewPager;
	
	private List<Fragment> list;
	
	@ViewInject(R.id.activity_affairs_head_radiogroup)
	RadioGroup radioGroup;
	
	private FragmentAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//隐藏程序标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above has to run before this call, or Android throws.
		setContentView(R.layout.activity_affairs);
		//初始化
		ViewUtils.inject(this);
		
		init();
		
	}

	private void init() {
		
		list = new ArrayList<Fragment>();
		
		// The order of insertion fixes page indexes 0, 1 and 2, which onCheckedChanged and
		// onPageSelected rely on.
		list.add(new Fragment_Discuss());
		list.add(new Fragment_Safety());
		list.add(new Fragment_Mien());
		
		adapter = new FragmentAdapter(list, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		//设置监听
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	/**
	 * Expects the group's children to be exactly the radio buttons in page order. Checking one
	 * fires onCheckedChanged, which sets the pager to the page it already shows.
	 */
	@Override
	public void onPageSelected(int idx) {
		((RadioButton)radioGroup.getChildAt(idx)).setChecked(true);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		
		// Maps each button id to its page index; any other id leaves the pager unchanged.
		switch (id) {
		
		case R.id.activity_affairs_radiogbutton_discuss:
			// 讨论
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.activity_affairs_radiogbutton_safety:
			// 安全
			viewPager.setCurrentItem(1);

			break;
			
		case R.id.activity_affairs_radiogbutton_mien:
			// 风采
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	
	@OnClick(R.id.activity_affairs_btn_back)
	public void btnBack(View view) {
		finish();
	}
}
