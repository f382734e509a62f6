/*
 * Shows four reservation lists as tabs in one frame, each a Fragment_Reservation_Manage obtained
 * for one server status code. init adds all four fragments to the frame in one transaction and
 * hides all but the first, so a tab click only has to hide one and show another. onTabClicked maps
 * the clicked button to an index, sets the header title, swaps the visible fragment and moves the
 * selected flag between buttons. The fragments and imagebuttons arrays share the same order, tab 0
 * to 3, and currentTabIndex names the fragment now shown.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.fragment.Fragment_Reservation_Manage;

public class ReservationManageActivity extends FragmentActivity {
    /**
     * Tab buttons in the same order as fragments, so one index selects both a button and its
     * fragment.
     */
    private Button[] imagebuttons;
    private Fragment[] fragments;
    private TextView tv_title;  //头部标题
    private TextView tv_count;  //头部数量

    /**
     * The status codes the server uses for each tab; they are not in tab order (postpone is "3",
     * success is "1").
     */
    private static String STATUS_ALREADY = "0"; //已经申请
    private static String STATUS_POSTPONE = "3";  //暂缓办理
    private static String STATUS_SUCCESS = "1";  //预约成功
    private static String STATUS_OVERTIME = "";  //超时提醒
    private int index; //当前要显示的下标
    private int currentTabIndex; //记录最后点击的下标
    public Fragment_Reservation_Manage manage_already;
    private Fragment_Reservation_Manage manage_postpone;
    private Fragment_Reservation_Manage manage_success;
    private Fragment_Reservation_Manage manage_overtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reservation_manage);
        ViewUtils.inject(this);
        init();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void init(){
        tv_title = (TextView) findViewById(R.id.activity_reservation_manage_tv_title);
        tv_count = (TextView) findViewById(R.id.activity_reservation_manage_tv_count);
        manage_already = new Fragment_Reservation_Manage().getFragment_Reservation_Manage(STATUS_ALREADY);
        manage_postpone = new Fragment_Reservation_Manage().getFragment_Reservation_Manage(STATUS_POSTPONE);
        manage_success = new Fragment_Reservation_Manage().getFragment_Reservation_Manage(STATUS_SUCCESS);
        manage_overtime = new Fragment_Reservation_Manage().getFragment_Reservation_Manage(STATUS_OVERTIME);
        // Order matters: onTabClicked uses the same index into this array and into imagebuttons,
        // so already, postpone, success and overtime must line up with buttons 0 to 3.
        fragments = new Fragment[]{
                manage_already,
                manage_postpone,
                manage_success,
                manage_overtime};
        imagebuttons = new Button[4];
        imagebuttons[0] = (Button) findViewById(R.id.activity_reservation_manage_radiogbutton_already);
        imagebuttons[1] = (Button) findViewById(R.id.activity_reservation_manage_radiogbutton_postpone);
        imagebuttons[2] = (Button) findViewById(R.id.activity_reservation_manage_radiogbutton_success);
        imagebuttons[3] = (Button) findViewById(R.id.activity_reservation_manage_radiogbutton_overtime);

        // The first button starts selected to match the fragment shown below and the default
        // currentTabIndex of 0.
        imagebuttons[0].setSelected(true);
        // All four are added at once and then hidden rather than replaced, so switching tabs later
        // does not add or remove fragments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_reservation_manage_fl, manage_already)
                .add(R.id.activity_reservation_manage_fl, manage_postpone)
                .add(R.id.activity_reservation_manage_fl, manage_success)
                .add(R.id.activity_reservation_manage_fl, manage_overtime)
                .hide(manage_postpone)
                .hide(manage_success)
                .hide(manage_overtime)
                .show(manage_already)
                .commit();
    }

    /**
     * An id that matches no case leaves index equal to currentTabIndex, since the two are set
     * equal at the end of every call, so nothing switches.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_reservation_manage_radiogbutton_already:
                index = 0;
                tv_title.setText("已经申请");
                tv_count.setText("0");
                break;
            case R.id.activity_reservation_manage_radiogbutton_postpone:
                index = 1;
                tv_title.setText("暂缓办理");
                break;
            case R.id.activity_reservation_manage_radiogbutton_success:
                index = 2;
                tv_title.setText("预约成功");
                break;
            case R.id.activity_reservation_manage_radiogbutton_overtime:
                index = 3;
                tv_title.setText("超时提醒");
                break;
            default:
                break;
        }
        // Clicking the tab already shown skips the transaction; for example, going from tab 0 to
        // tab 2 hides fragments[0] and shows fragments[2].
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adding a fragment that is already added throws, so it is added only when missing.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.activity_reservation_manage_fl, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // On a repeat click both calls hit the same button, which ends up selected.
        imagebuttons[currentTabIndex].setSelected(false);
        imagebuttons[index].setSelected(true);
        // Remembered so the next click knows which fragment to hide and which button to clear.
        currentTabIndex = index;
    }

    @OnClick(R.id.activity_reservation_manage_btn_back)
    public void btnBack(View v) {
        finish();
    }
}
