/*
 * Shows safety messages in a pull-to-refresh list, paging through one JSON array that is fetched
 * once. The response text is kept in res, and addList reads windows of ten items from it; pagId
 * holds the start of the next window. Refresh and load-more both re-read the cached res after a
 * two-second delay instead of sending a new request.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import com.torvovel.adapter.SafetyAdapter;
import com.torvovel.bean.SafetyMessage;
import com.torvovel.constant.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicPoliceSafeActivity extends Activity {


    ListView listView;

    private SafetyAdapter adapter;

    private List<SafetyMessage> list;

    /**
     * Raw JSON array text from the single request. It is null until onSuccess runs, and refresh
     * and load-more parse it again each time.
     */
    private String res;

    @ViewInject(R.id.activity_public_police_safe_items_listview)
    PullToRefreshLayout pullToRefreshLayout;

    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Index where the next load-more window begins. addList moves it ten past the start it was
     * given.
     */
    private int pagId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(R.layout.activity_public_police_safe);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        pullToRefreshLayout.setOnPullListener(new MyPullListener());
        // The list view comes from the refresh layout, which injection has already filled.
        listView = (ListView) pullToRefreshLayout.getPullableView();

        list = new ArrayList<SafetyMessage>();
        adapter = new SafetyAdapter(list, PublicPoliceSafeActivity.this);
        listView.setAdapter(adapter);
        initHttp();
    }

    private void initHttp() {
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETSAFETY,
                new RequestCallBack<String>() {

                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(PublicPoliceSafeActivity.this, "网络请求失败，请稍后再试！",
                                Toast.LENGTH_SHORT).show();
                    }

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        res = responseInfo.result;
                        // The first load starts at index 0, which clears the list before filling
                        // it.
                        addList(0, res);

                    }
                });
    }

    public void addList(int pageId, String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            // A start index at or beyond the array size adds nothing and leaves pagId unchanged,
            // so further load-more calls also add nothing.
            if (jsonArray != null && jsonArray.length() > 0&&pageId<jsonArray.length()) {
                if (pageId == 0) {
                    list.clear();
                }
                // An array of fewer than ten items is read in full from pageId. Example: with 7
                // items and pageId 0, indices 0 to 6 are added and pagId becomes 10, so the next
                // load-more finds 10 >= 7 and adds nothing.
                if (jsonArray.length() < 10) {
                    for (int i = pageId; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(),
                                SafetyMessage.class);
                        list.add(safetyMgs);
                        adapter.notifyDataSetChanged();
                        pagId = pageId + 10;
                    }
                    return;
                }

                // Takes a window of up to ten. Example: pageId 10 reads indices 10 to 19 and sets
                // pagId to 20.
                for (int i = pageId; i < pageId + 10 && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SafetyMessage safetyMgs = new Gson().fromJson(jsonObject.toString(),
                            SafetyMessage.class);
                    list.add(safetyMgs);
                    adapter.notifyDataSetChanged();
                    pagId = pageId + 10;
                }
            }
        } catch (Exception e) {
            // Any parse error is printed and ends the call; items added before it stay in the
            // list.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.activity_public_police_safe_back_btn)
    public void btnBack(View view) {
        PublicPoliceSafeActivity.this.finish();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                // After a two-second delay, reloads from index 0 of the cached response, so the
                // list is cleared and refilled without a new request.
                @Override
                public void handleMessage(android.os.Message msg) {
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
                // Continues from pagId. The finish call reports success even when no item was
                // added.
                @Override
                public void handleMessage(android.os.Message msg) {
                    // 千万别忘了告诉控件加载完毕了哦！

                    addList(pagId, res);
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }
    }

}
