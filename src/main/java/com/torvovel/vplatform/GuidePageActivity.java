/*
 * Shows a three-page image guide in a ViewPager, with a RadioGroup kept in step in both
 * directions. A close button appears only on the last page. onCreate first sends a GET to the
 * download-count URL and ignores the reply, then builds three Fragment_Guide pages from drawables.
 * Checking a radio button moves the pager. A page change checks the radio child at the same index,
 * which relies on the group's children being the three buttons in page order.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.adapter.FragmentAdapter;
import com.torvovel.constant.Constant;
import com.torvovel.fragment.Fragment_Guide;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentActivity provides the getSupportFragmentManager that FragmentAdapter is built with.
 */
public class GuidePageActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
	
	//activity_guide_page_rg
	@ViewInject(R.id.activity_guide_page_rg)
	RadioGroup radioGroup;
	
	//activity_guide_page_vp
	@ViewInject(R.id.activity_guide_page_vp)
	ViewPager viewPager;
	
	//activity_guide_page_btn
	@ViewInject(R.id.activity_guide_page_btn)
	ImageView imageView;
	
	private FragmentAdapter adapter;
	
	private List<Fragment> list;
	
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_page);
		ViewUtils.inject(this);
		
		addDownloadCount();
		
		init();
		
	}
	
	
	// 下载量加1
	private void addDownloadCount(){
		// Nothing waits on this request. Both callbacks are empty, so a failure is silent and the
		// guide shows regardless.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_ADDDOWNLONDCOUNT, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				
			}
		});
	}
	
	private void init(){
		
		list = new ArrayList<>();
		
		// The order of adding sets the page order; indexes 0, 1 and 2 match rb_1, rb_2 and rb_3 in
		// onCheckedChanged.
		list.add(new Fragment_Guide().getFragment_Guide(R.drawable.fragment_guide_iv_1));
		list.add(new Fragment_Guide().getFragment_Guide(R.drawable.fragment_guide_iv_2));
		list.add(new Fragment_Guide().getFragment_Guide(R.drawable.fragment_guide_iv_3));
		
		adapter = new FragmentAdapter(list, getSupportFragmentManager());
		
		viewPager.setAdapter(adapter);
		
		radioGroup.setOnCheckedChangeListener(this);
		
		viewPager.setOnPageChangeListener(this);
		
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// onPageSelected checks a radio, which calls this again. ViewPager returns early when
		// asked for the page already current, so the two listeners do not keep triggering each
		// other.
		switch (checkedId) {
		case R.id.activity_guide_page_rb_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.activity_guide_page_rb_2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.activity_guide_page_rb_3:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.out.println();
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
		// Index 2 is the last of the three pages, so the close button is visible only there.
		if (position == 2) {
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}
	
}
