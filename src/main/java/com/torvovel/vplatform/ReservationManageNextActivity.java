/*
 * Lists reservation entries for the logged-in user, filtered by the "status" and "id" extras,
 * under a title from the "name" extra. Each onResume builds a new list and adapter and starts a
 * fresh request, so returning to the screen reloads the list rather than appending to it. Each
 * element of the returned JSON array is mapped by Gson to a ReservationManageNextMessage and added
 * to the list.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.ReservationManageNextAdapter;
import com.torvovel.bean.ReservationManageNextMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReservationManageNextActivity extends BaseActivity {
    private List<ReservationManageNextMessage> list;
    @ViewInject(R.id.activity_reservation_manage_next_listview)
    ListView listView;
    @ViewInject(R.id.activity_reservation_manage_next_tv_title)
    TextView tv_title;
    private ReservationManageNextAdapter adapter;

    /**
     * Login preferences; the "user" key supplies the userid parameter.
     */
    private SharedPreferences mSharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reservation_manage_next);
        ViewUtils.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so data changed on another screen shows on return.
        init();
    }

    private void init(){
        tv_title.setText(getIntent().getStringExtra("name"));
        mSharedPreferences=getSharedPreferences("login", MODE_PRIVATE);
        // A new list each time keeps entries from an earlier load from being shown twice.
        list = new ArrayList<ReservationManageNextMessage>();

        adapter = new ReservationManageNextAdapter(list, ReservationManageNextActivity.this);
        listView.setAdapter(adapter);
        initHttp();
    }
    private void initHttp(){
        // Copied to locals so the worker fills this call's list and adapter even if a later
        // onResume replaces the fields first.
        final List<ReservationManageNextMessage> list = this.list;
        final ReservationManageNextAdapter adapter = this.adapter;
        new Thread() {
            public void run() {
                // This request blocks, so it runs on a worker thread; the list is filled on the UI thread.
                final String result=HttpUtils.getHttp(Constant.URL_GETRESERVATIONMANAGENEXT+"userid="
                        +mSharedPreferences.getString("user","sampleuser")
                        +"&status="+getIntent().getStringExtra("status")
                        +"&dicid="+getIntent().getStringExtra("id"),ReservationManageNextActivity.this);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray(
                                    result);
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each element is turned back into a string and mapped by Gson
                                    // onto the bean's fields.
                                    Gson gson = new Gson();
                                    ReservationManageNextMessage reservationManageNextMgs =
                                            gson.fromJson(object.toString(), ReservationManageNextMessage.class);
                                    list.add(reservationManageNextMgs);
                                    // Notified after each entry, so the list grows as it is
                                    // filled.
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } catch (Exception e) {
                            // Any parse or mapping error ends the loop; entries added before it
                            // stay shown.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }
    @OnClick(R.id.activity_reservation_manage_next_btn_back)
    public void btnBack(View v) {
        finish();
    }
}
