/*
 * Lists items from Constant.URL_GETMIEN in a pull-to-refresh ListView. init downloads the whole
 * JSON array once, stores the raw text in res, shows every element and sets pagId to the array
 * length. Pull-down and pull-up never hit the network again. After a two-second delay they page
 * through the saved res with addList: refresh starts again from offset 0, and load-more continues
 * from pagId. res and pagId are the state shared between the download callback and the pull
 * listener.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.MienAdapter;
import com.torvovel.bean.SafetyMessage;
import com.torvovel.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：PublicPoliceBarracksActivity
 * 功能：警务室信息
 */
public class PublicPoliceBarracksActivity extends Activity{

    @ViewInject(R.id.activity_public_police_barracks_items_listview)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Not injected; init takes it from the layout's pullable view.
     */
    ListView listView;

    private HttpUtils httpUtils = new HttpUtils();
    /**
     * The last downloaded answer, which refresh and load more page through.
     */
    private String res;

    // 每次加载10条
    private int pagId = 0;

    private List<SafetyMessage> list;
    private MienAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_public_police_barracks);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // 设置监听
        pullToRefreshLayout.setOnPullListener(new MyPullListener());
        // 获取pullToRefreshLayout中的对应的下拉刷新或加载列表
        listView = (ListView)pullToRefreshLayout.getPullableView();

        list = new ArrayList<>();
        // The adapter gets the same list object, so adds and clears here show after
        // notifyDataSetChanged.
        adapter = new MienAdapter(list, PublicPoliceBarracksActivity.this);
        listView.setAdapter(adapter);

        initHttp();
    }

    private void initHttp() {
        // The only network request on this screen; it is sent once from init.
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETMIEN, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure res stays null, so later pulls have nothing to page through.
                Toast.makeText(PublicPoliceBarracksActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Saved before parsing, so even an answer that fails to parse is kept and
                // re-parsed on every pull.
                res = responseInfo.result;
                try {
                    JSONArray jsonArray = new JSONArray(responseInfo.result);
                    if(jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(), SafetyMessage.class);
                        list.add(safetyMgs);
                        adapter.notifyDataSetChanged();
                    }
                    // Set to the full length, so load-more adds nothing until a refresh restarts
                    // paging at 0.
                    pagId = jsonArray.length();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pages 10 items at a time from one full JSON array; pageId 0 clears the list first. With 25
     * items: 0 adds 0-9, 10 adds 10-19, 20 adds 20-24.
     */
    public void addList(int pageId,String result){
        try {
            JSONArray jsonArray = new JSONArray(result);
            // 判断
            if(jsonArray != null && jsonArray.length() > 0) {
                // An offset at or past the end adds nothing and leaves pagId as it was.
                if (pageId < jsonArray.length()) {
                    if (pageId == 0) {
                        // Only a refresh from 0 empties the list; load-more appends.
                        list.clear();
                    }
                    // With fewer than 10 elements, the loop reads from pageId to the end. For
                    // example, 7 elements from 0 adds 0 to 6 and sets pagId to 10.
                    if(jsonArray.length() < 10) {
                        for (int i = pageId; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(), SafetyMessage.class);
                            list.add(safetyMgs);
                            adapter.notifyDataSetChanged();

                            // Assigned inside the loop, so pagId moves only when at least one
                            // element was read.
                            pagId = pageId+10;
                        }
                    }else{
                        // Stops at whichever comes first, ten elements or the array end. For
                        // example, offset 20 of 25 reads 20 to 24 and sets pagId to 30.
                        for (int i = pageId; i < pageId + 10 && i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(), SafetyMessage.class);
                            list.add(safetyMgs);
                            adapter.notifyDataSetChanged();

                            pagId = pageId + 10;
                        }
                    }
                }
            }
        }catch(Exception e){
            // Any parse or mapping failure leaves the list as it was, though elements added before
            // the failure remain.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.activity_public_police_barracks_btn_back)
    public void btnBack(View v){
        finish();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 千万别忘了告诉控件刷新完毕了哦！
                    addList(0, res);
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 2000);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    addList(pagId,res);
                    // 千万别忘了告诉控件加载完毕了哦！
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 2000);

        }

    }
}
