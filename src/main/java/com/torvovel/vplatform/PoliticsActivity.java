/*
 * Hosts three pages (reservation, problem tracking and laws) in a ViewPager, with a RadioGroup
 * acting as the tab bar. The activity listens to both widgets and keeps them in step: checking a
 * button selects its page, and selecting a page checks the button at the same index. This works
 * only while the fragment order in the list matches the order of the radio group's children.
 */
package com.torvovel.vplatform;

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
import com.torvovel.fragment.Fragment_Law;
import com.torvovel.fragment.Fragment_Problem;
import com.torvovel.fragment.Fragment_Reservation;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：PoliticsActivity
 * 功能：联系
 */
public class PoliticsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener{

    @ViewInject(R.id.activity_politics_head_radiogroup)
    RadioGroup radioGroup;
    @ViewInject(R.id.activity_politics_vp_viewpager)
    ViewPager viewPager;

    // 碎片列表
    private List<Fragment> list;
    private FragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_politics);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // 添加碎片
        list = new ArrayList<>();
        // Insertion order fixes the page indexes 0, 1 and 2 that onCheckedChanged and
        // onPageSelected rely on.
        list.add(new Fragment_Reservation());
        list.add(new Fragment_Problem());
        list.add(new Fragment_Law());

        // The adapter gets the support fragment manager, which matches the FragmentActivity base
        // class.
        adapter = new FragmentAdapter(list,getSupportFragmentManager());

        // 加载
        viewPager.setAdapter(adapter);

        //监听 预约/问题跟踪/法律法规
        radioGroup.setOnCheckedChangeListener(PoliticsActivity.this);
        viewPager.setOnPageChangeListener(PoliticsActivity.this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id is ignored and the page stays where it is.
        switch (checkedId){
            case R.id.activity_politics_radiogbutton_reservation: // 预约
                viewPager.setCurrentItem(0);
                break;
            case R.id.activity_politics_radiogbutton_problem: // 问题
                viewPager.setCurrentItem(1);
                break;
            case R.id.activity_politics_radiogbutton_law: // 法律法规
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * getChildAt(position) assumes the group's children are exactly the three buttons in page
     * order. Checking a button fires onCheckedChanged, which requests the page that is already
     * showing.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
    }
    @OnClick(R.id.activity_politics_btn_back)
    public void btnBack(View v){
        finish();
    }
}
