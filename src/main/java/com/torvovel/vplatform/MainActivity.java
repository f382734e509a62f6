/*
 * Shows three tab fragments in one container, one at a time, and switches between them when the
 * bottom RadioGroup changes. onCreate builds the fragments and wires the listener through init().
 * It then opens the guide page, but only while the "isfirst" preference is still true, and opens
 * the intro screen on every start.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.torvovel.fragment.Fragment_Home;
import com.torvovel.fragment.Fragment_Mine;
import com.torvovel.fragment.Fragment_Share;

/**
 * 主页：地图、便民、我的三个页签
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.main_tab_layout)
	RadioGroup radioGroup;

	private Fragment[] fragments;
	/**
	 * Index into fragments of the one now visible. It starts at 0 to match the fragment that
	 * init() shows.
	 */
	private int currentTabIndex; //当前显示的下标

	private SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ViewUtils.inject(this);
		init();
		// 首次运行显示引导页（关于页更新前清空 "isfirst"），启动页盖在最上面
		mSharedPreferences = getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		if (mSharedPreferences.getBoolean("isfirst", true)) {
			// The flag is written before the guide is started, so later starts skip the guide
			// until the preference is cleared.
			mSharedPreferences.edit().putBoolean("isfirst", false).commit();
			startActivity(new Intent(this, GuidePageActivity.class));
		}
		startActivity(new Intent(this, IntroActivity.class));
	}

	private void init() {
		fragments = new Fragment[]{
				new Fragment_Home(),
				new Fragment_Share(),
				new Fragment_Mine()};
		// All three fragments are added once and then only hidden or shown, never replaced, so
		// each one keeps its views and state across tab switches.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_fragment, fragments[0])
				.add(R.id.main_fragment, fragments[1])
				.add(R.id.main_fragment, fragments[2])
				.hide(fragments[1])
				.hide(fragments[2])
				.show(fragments[0])
				.commit();
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index;
		// Maps button ids to indexes: main_btn_web gives 1 (Fragment_Share), main_btn_mine gives
		// 2, and any other id gives 0. For example, tapping mine while on home hides fragments[0]
		// and shows fragments[2].
		switch (checkedId) {
		case R.id.main_btn_web:
			index = 1;
			break;
		case R.id.main_btn_mine:
			index = 2;
			break;
		default:
			index = 0;
			break;
		}
		// Selecting the tab already shown does nothing, so no transaction runs.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]).show(fragments[index]).commit();
			currentTabIndex = index;
		}
	}
}
