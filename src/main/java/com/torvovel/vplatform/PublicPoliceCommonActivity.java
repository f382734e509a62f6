/*
 * Shows a discussion page for one police station and lets the user pick another station from a
 * two-level popup. onCreate reads the saved station id and name from the "login" preferences and
 * builds the pager page. It also requests the government list in the background; once that
 * arrives, initPopup builds the popup, with government entries on the left and their stations on
 * the right. A choice in the popup goes through handleResult, which rewrites psid and psname and
 * rebuilds the page. findView must run before the popup exists, because the popup's dismiss
 * handling uses darkView and the fade animations.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.FragmentAdapter;
import com.torvovel.constant.Constant;
import com.torvovel.fragment.Fragment_Discuss;
import com.torvovel.twolistutil.FirstClassAdapter;
import com.torvovel.twolistutil.GovermentList;
import com.torvovel.twolistutil.ScreenUtils;
import com.torvovel.twolistutil.SecondClassAdapter;
import com.torvovel.twolistutil.StationList;

import java.util.ArrayList;
import java.util.List;

public class PublicPoliceCommonActivity extends FragmentActivity {

    private View darkView;
    private ListView leftLV, rightLV;
    private Animation animIn, animOut;
    private PopupWindow popupWindow;
    /**
     * Backing list for the right-hand list. Its contents are replaced whenever another left entry
     * is chosen.
     */
    private List<StationList> secondList;

    private LinearLayout linearLayout;
    private FragmentAdapter adapter;
    private List<GovermentList> firstList;

    private HttpUtils httpUtils = new HttpUtils();

    @ViewInject(R.id.activity_public_police_common_viewpager)
    ViewPager viewPager;
    private TextView mainTab1TV;
    /**
     * Station id handed to the discussion page. It starts from the "psid" login preference
     * (default "-1"), and handleResult later sets it to a station id or to "<firstId>_0".
     */
    private String psid;
    private String psname;
    private List<Fragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(R.layout.activity_public_police_common);
        // Injection fills viewPager and registers btnBack, so it must come before init.
        ViewUtils.inject(this);
        findView();
        initData();
        linearLayout.setOnClickListener(new OnClickListenerImpl());
        SharedPreferences sp=this.getSharedPreferences("login", MODE_PRIVATE);
        psid=sp.getString("psid", "-1");
        psname=sp.getString("psname", "派出所");
        // Runs after psid and psname are read, because init passes psid to the page and shows
        // psname on the tab.
        init();
    }

    /**
     * 实例化容器和适配器
     */
    private void init() {
        // Each call builds a fresh one-page list and a new adapter, so a new selection replaces
        // the page shown instead of adding one.
        list = new ArrayList<>();
        list.add(new Fragment_Discuss(psid));
        adapter = new FragmentAdapter(list, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        mainTab1TV.setText(psname);
    }

    private void findView() {
        linearLayout = (LinearLayout) this.findViewById(R.id.activity_two_list_linearlayout);
        mainTab1TV = (TextView) this.findViewById(R.id.main_tab1);
        darkView = this.findViewById(R.id.main_darkview);
        animIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
        animOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_anim);
    }

    private void initData() {
        firstList = new ArrayList<GovermentList>();
        // The request is asynchronous. Until onSuccess builds the popup, popupWindow stays null
        // and tab1OnClick returns without doing anything.
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETGOVERNMENTLIST,
                new RequestCallBack<String>() {

                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(PublicPoliceCommonActivity.this, "网络请求失败，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // initPopup runs inside the try. An empty array (get(0) fails) or a
                            // parse error therefore ends in the same toast as a network failure.
                            firstList = JSON.parseArray(responseInfo.result, GovermentList.class);
                            initPopup();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PublicPoliceCommonActivity.this, "网络请求失败，请稍后再试！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void initPopup() {
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        leftLV = (ListView) view.findViewById(R.id.pop_listview_left);
        rightLV = (ListView) view.findViewById(R.id.pop_listview_right);
        popupWindow.setContentView(view);
        // A background drawable combined with a focusable popup lets an outside touch or the Back
        // key dismiss it.
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        popupWindow.setFocusable(true);
        // Height is two thirds of the screen, computed in integers: a 1920-pixel screen gives 1920
        // * 2 / 3 = 1280.
        popupWindow.setHeight(ScreenUtils.getScreenH(this) * 2 / 3);
        popupWindow.setWidth(ScreenUtils.getScreenW(this));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Fades the dim overlay out and scrolls both lists back to the top, so the next
            // opening starts from the first rows.
            public void onDismiss() {
                darkView.startAnimation(animOut);
                darkView.setVisibility(View.GONE);
                leftLV.setSelection(0);
                rightLV.setSelection(0);
            }
        });

        final FirstClassAdapter firstAdapter = new FirstClassAdapter(this, firstList);
        leftLV.setAdapter(firstAdapter);

        secondList = new ArrayList<StationList>();
        // The right list starts out with the first entry's stations. If that entry's station list
        // is null, addAll throws, and the exception is caught in onSuccess.
        secondList.addAll(firstList.get(0).getStationList());
        final SecondClassAdapter secondAdapter = new SecondClassAdapter(this, secondList);
        rightLV.setAdapter(secondAdapter);

        leftLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // An entry without stations is itself the choice: the popup closes and
                // handleResult receives secondId -1, which gives psid "<id>_0".
                List<StationList> list = firstList.get(position).getStationList();
                if ((list == null) || (list.size() == 0)) {
                    popupWindow.dismiss();
                    int firstId = firstList.get(position).getId();
                    String selectedName = firstList.get(position).getName();
                    handleResult(firstId, -1, selectedName);
                } else {
                    FirstClassAdapter adapter = (FirstClassAdapter) parent.getAdapter();
                    // Tapping the entry that is already selected skips the redraw and the refill
                    // of the right list.
                    if (adapter.getSelectedPosition() != position) {
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        updateSecondListView(list, secondAdapter);
                    }
                }
            }
        });

        rightLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                popupWindow.dismiss();
                // The station is looked up under whichever entry the left adapter marks as
                // selected, at the tapped position in that entry's station list.
                int firstPosition = firstAdapter.getSelectedPosition();
                int firstId = firstList.get(firstPosition).getId();
                int secondId = firstList.get(firstPosition).getStationList().get(position).getId();
                String selectedName = firstList.get(firstPosition).getStationList().get(position)
                        .getName();
                handleResult(firstId, secondId, selectedName);
            }
        });
    }

    private void tab1OnClick() {
        // 列表尚未加载完成时弹窗还不存在
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored under the divider view. The dim overlay fades in while the popup shows and
            // fades out in onDismiss.
            popupWindow.showAsDropDown(findViewById(R.id.main_div_line));
            popupWindow.setAnimationStyle(-1);// 可是使用动画
            darkView.startAnimation(animIn);
            darkView.setVisibility(View.VISIBLE);
        }
    }

    private void updateSecondListView(List<StationList> list, SecondClassAdapter adapter) {
        // Cleared and refilled in place before the adapter is notified.
        secondList.clear();
        secondList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Any secondId above 0 becomes psid by itself; 0 (all of the entry's stations) and -1 (an entry
     * without stations) produce the form "firstId_0".
     */
    private void handleResult(int firstId, int secondId, String selectedName) {
        // Example: firstId 3 with secondId -1 gives "3_0"; firstId 3 with secondId 12 gives "12".
        if (secondId <= 0) {
            psid = firstId + "_0";
        } else
            {
            psid = secondId + "";
        }
        psname = selectedName;
        // Rebuilding the pager shows the discussion page for the new psid and puts the chosen name
        // on the tab.
        init();
    }

    class OnClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the tab container is registered with this listener, so any other id falls
            // through.
            switch (v.getId()) {
                case R.id.activity_two_list_linearlayout:
                    tab1OnClick();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.activity_public_police_common_back_btn)
    public void btnBack(View view) {
        PublicPoliceCommonActivity.this.finish();
    }

}
