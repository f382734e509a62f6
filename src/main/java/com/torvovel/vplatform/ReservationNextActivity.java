/*
 * Loads the items for the category in the "id" extra once, in onCreate, with xUtils' asynchronous
 * GET, and shows the "name" extra as the header. Each element of the returned JSON array is mapped
 * by Gson to a ReservationMessage and appended to the list given to the adapter, and the adapter
 * is told after each one. A failed request only shows a toast, leaving the list empty.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.ReservationAdapter;
import com.torvovel.bean.ReservationMessage;
import com.torvovel.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists reservable items for the category in the "id" extra; the adapter also gets id and name,
 * which a row passes on to ReservationDetailsActivity as the category (pid, pname).
 */
public class ReservationNextActivity extends BaseActivity {
    private List<ReservationMessage> list;
    private ReservationAdapter adapter;
    @ViewInject(R.id.activity_reservation_next_items_listView)
    ListView listView;
    @ViewInject(R.id.activity_politics_next_tv_title)
    TextView tv_title;
    private HttpUtils httpUtils = new HttpUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reservation_next);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // The header shows the category name passed in by the caller.
        tv_title.setText(getIntent().getStringExtra("name"));
        // The same list object is passed to the adapter and filled later by the callback.
        list = new ArrayList<ReservationMessage>();
        adapter = new ReservationAdapter(ReservationNextActivity.this, list,
                getIntent().getStringExtra("id"),getIntent().getStringExtra("name"));
        listView.setAdapter(adapter);
        initHttp();
    }

    private void initHttp(){
        // The category id is appended straight to the URL, with no separator added here.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                Constant.URL_GETRESERVATION+getIntent().getStringExtra("id"),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // There is no retry; the list stays empty until the screen is opened
                        // again.
                        Toast.makeText(ReservationNextActivity.this,
                                "网络请求失败，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    responseInfo.result);
                            // An empty array leaves the list empty with no message.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each element is re-serialized and mapped by Gson onto
                                    // ReservationMessage.
                                    Gson gson = new Gson();
                                    ReservationMessage reservationMgs =
                                            gson.fromJson(object.toString(), ReservationMessage.class);
                                    list.add(reservationMgs);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } catch (JSONException e) {
                            // Only JSONException is caught; items appended before it stay listed.
                            e.printStackTrace();
                        }


                    }

                });
    }

    @OnClick(R.id.activity_reservation_next_btn_back)
    public void btnBack(View v) {
        finish();
    }
}
