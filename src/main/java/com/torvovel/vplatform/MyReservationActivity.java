/*
 * Shows the user's reservations in four ViewPager pages, one per status, kept in step with a radio
 * group of four buttons. init builds one request URL per page from the stored user name and hands
 * each URL to a Fragment_Mine_Reservation. onCheckedChanged moves the pager when a button is
 * picked, and onPageSelected checks the matching button when the user swipes.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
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
import com.torvovel.constant.Constant;
import com.torvovel.fragment.Fragment_Mine_Reservation;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约主界面
 */
public class MyReservationActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.activity_my_reservation_head_radiogroup)
    RadioGroup radioGroup;

    @ViewInject(R.id.activity_my_reservation_vp_viewpager)
    ViewPager viewPager;

    // viewpager的适配器
    private FragmentAdapter adapter;
    // Viewpager里面的fragment
    private List<Fragment> list;

    private SharedPreferences mSharedPreferences;

    private String URL_GET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_reservation);
        ViewUtils.inject(this);

        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);

        // The URL ends in "&status=" so each page appends its own status code; a missing "user"
        // preference falls back to the fixed default shown.
        URL_GET = Constant.URL_GETMYRESERVATION
                + "userid="
                + mSharedPreferences.getString("user", "jmhlvpt")
                + "&status=";
        list = new ArrayList<Fragment>();
        // Page order maps to status codes 0, 3, 1, 2; for a user "u1" the second page requests
        // "userid=u1&status=3".
        list.add(new Fragment_Mine_Reservation()
                .getFragment_Mine_Reservation(URL_GET + 0));
        list.add(new Fragment_Mine_Reservation()
                .getFragment_Mine_Reservation(URL_GET + 3));
        list.add(new Fragment_Mine_Reservation()
                .getFragment_Mine_Reservation(URL_GET + 1));
        list.add(new Fragment_Mine_Reservation()
                .getFragment_Mine_Reservation(URL_GET + 2));
        adapter = new FragmentAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.activity_my_reservation_button_back)
    public void btnBack(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Button ids map to pages 0 to 3 in the same order as the fragments added in init.
        switch (checkedId) {
            case R.id.activity_my_reservation_radiogbutton_already:
                viewPager.setCurrentItem(0);
                break;

            case R.id.activity_my_reservation_radiogbutton_postpone:
                viewPager.setCurrentItem(1);
                break;

            case R.id.activity_my_reservation_radiogbutton_success:
                viewPager.setCurrentItem(2);
                break;

            case R.id.activity_my_reservation_radiogbutton_finish:
                viewPager.setCurrentItem(3);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * getChildAt(position) needs the radio group's first four children to be the RadioButtons in
     * page order. Checking a button that is already checked raises no new check event, so this
     * listener and onCheckedChanged do not call each other in a loop.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
    }
}
