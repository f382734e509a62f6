/*
 * Fetches one reservation by the "id" extra and shows its fields in text views; the item name
 * comes from the "name" extra rather than from the response. onCreate injects the views before
 * init sends the request, and the callback writes straight into them.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的预约详情界面
 */
public class MyReservationDetailsActivity extends BaseActivity {

    // 单子的状态
    @ViewInject(R.id.activity_my_reservation_details_tv_status)
    TextView tv_status;

    // 申请时间
    @ViewInject(R.id.activity_my_reservation_details_tv_time)
    TextView tv_time;

    // 预约项目
    @ViewInject(R.id.activity_my_reservation_details_tv_item)
    TextView tv_item;

    // 姓名
    @ViewInject(R.id.activity_my_reservation_details_tv_name)
    TextView tv_name;

    // 电话号码
    @ViewInject(R.id.activity_my_reservation_details_tv_tel)
    TextView tv_tel;

    // 服务单位
    @ViewInject(R.id.activity_my_reservation_details_tv_address)
    TextView tv_address;

    // 预约时间
    @ViewInject(R.id.activity_my_reservation_details_tv_time_l)
    TextView tv_time_l;

    // 情况描述
    @ViewInject(R.id.activity_my_reservation_details_tv_description)
    TextView tv_description;

    // 地址和电话
    @ViewInject(R.id.activity_my_reservation_details_tv_adrandtell)
    TextView tv_adrandtel;

    // 总共预约人数
    @ViewInject(R.id.activity_my_reservation_details_tv_totle)
    TextView tv_totle;

    // 已经预约人数
    @ViewInject(R.id.activity_my_reservation_details_tv_myorder)
    TextView tv_myorder;

    // 等待人数
    @ViewInject(R.id.activity_my_reservation_details_tv_waiting)
    TextView tv_waiting;

    // 解析网络请求的数据
    private HttpUtils httpUtils = new HttpUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_reservation_details);
        ViewUtils.inject(this);

        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        initHttp();
    }

    /**
     * 解析数据
     */
    private void initHttp() {
        // No loading dialog is used here; on failure the views keep whatever they held and only a
        // toast shows.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Constant.URL_GETMYRESERVATIONDETAILS
                        + getIntent().getStringExtra("id"),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        Toast.makeText(MyReservationDetailsActivity.this,
                                "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            JSONArray jsonArray = new JSONArray(
                                    responseInfo.result);

                            // Each element overwrites the same views, so with several elements the
                            // last one stays on screen; an empty array changes nothing.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray
                                            .getJSONObject(i);
                                    // getString and getInt throw JSONException on a missing key,
                                    // or when getInt's value cannot be read as a number. The catch
                                    // then stops filling, so views set before the failing key show
                                    // new values and later ones keep their old text.
                                    tv_status.setText(object
                                            .getString("status"));
                                    tv_time.setText(object
                                            .getString("applyTime"));
                                    // This is taken from the intent on every pass and is the same
                                    // for each element.
                                    tv_item.setText(getIntent().getStringExtra(
                                            "name"));
                                    tv_name.setText(object
                                            .getString("appointmentName"));
                                    tv_tel.setText(object.getString("tel"));
                                    tv_address.setText(object
                                            .getString("handlingUnit"));
                                    tv_time_l.setText(object
                                            .getString("orderTime"));
                                    tv_description.setText(object
                                            .getString("applyComment"));
                                    // The three counts are read as ints and turned back into text,
                                    // so 12 is shown as "12".
                                    tv_totle.setText(String.valueOf(object
                                            .getInt("totle")));
                                    tv_myorder.setText(String.valueOf(object
                                            .getInt("myorder")));
                                    tv_waiting.setText(String.valueOf(object
                                            .getInt("waiting")));
                                    // Address and phone are joined with no separator, so "1 Main
                                    // Rd" and "5550100" display as "1 Main Rd5550100".
                                    tv_adrandtel.setText(object
                                            .getString("handlingUnitAddress")
                                            + object.getString("handlingUnitTel"));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 返回
     *
     * @param view
     */
    @OnClick(R.id.activity_my_reservation_details_button_back)
    public void btnBack(View view) {
        finish();
    }
}
