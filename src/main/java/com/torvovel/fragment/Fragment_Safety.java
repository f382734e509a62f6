/*
 * Shows safety messages in a pull-to-refresh list, paging ten at a time through one JSON array
 * that is downloaded on each resume. onResume calls init, which wires the pull listener, shows a
 * loading dialog, sets a new list and adapter, and sends an asynchronous GET. On success the raw
 * reply is kept in res and addList(0, res) shows the first page. Pulling down re-reads res from
 * index 0, and pulling up continues from pagId, both after a 2 s delay and without a new request.
 * addList dismisses the loading dialog after each call.
 */
package com.torvovel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvovel.adapter.SafetyAdapter;
import com.torvovel.bean.SafetyMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;
import com.torvovel.vplatform.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Safety extends Fragment {

    private HttpUtils httpUtils = new HttpUtils();
    private SafetyAdapter adapter;
    private List<SafetyMessage> list;
    private LoadDialog loadDialog;
    ListView listView;
    /**
     * Last server reply, kept so refresh and load-more can page through it again; it stays null
     * until the first success.
     */
    private String res;
    @ViewInject(R.id.fragment_safety_items_listview)
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * Index where the next load-more starts; addList sets it to pageId + 10 once at least one item
     * is added.
     */
    private int pagId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safety, null, false);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        // 设置下拉刷新和上拉加载监听
        pullToRefreshLayout.setOnPullListener(new MyPullListener());
        // The list view is the pull layout's pullable child rather than an injected field.
        listView = (ListView) pullToRefreshLayout.getPullableView();
        // A dialog left over from an earlier resume is closed before the reference is replaced,
        // since nothing could close it afterwards.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // 加载圈
        loadDialog = new LoadDialog(getActivity(), R.style.MyDialogStyle);
        loadDialog.show();
        list = new ArrayList<>();
        adapter = new SafetyAdapter(list, getActivity());
        listView.setAdapter(adapter);
        initHttp();
    }

    /**
     * 请求网络
     */
    private void initHttp() {
        // send returns at once; the reply arrives later in one of the two callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETSAFETY, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                loadDialog.dismiss();
                // getActivity is null once the fragment is detached, and the toast needs a
                // context.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                res = responseInfo.result;
                // 加载第一页
                addList(0, res);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds up to ten items starting at pageId, and clears the list first when pageId is 0 so a
     * refresh replaces rows instead of duplicating them. For example, with 7 elements and pageId
     * 0, all seven are added and pagId becomes 10. Any later load-more then fails the pageId <
     * length check and changes nothing. With 25 elements, successive calls add 0–9, 10–19 and then
     * the last five.
     */
    public void addList(int pageId, String res) {
        try {
            // 解析json数据
            JSONArray jsonArray = new JSONArray(res);
            if (jsonArray != null && jsonArray.length() > 0 && pageId < jsonArray.length()) {
                if (pageId == 0) {
                    list.clear();
                }
                if (jsonArray.length() < 10) {
                    for (int i = pageId; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        SafetyMessage smsg = new Gson().fromJson(objJson.toString(), SafetyMessage.class);
                        list.add(smsg);
                        adapter.notifyDataSetChanged();
                        pagId = pageId + 10;
                    }
                } else {
                    // With 25 elements, pageId 20 adds items 20 to 24.
                    for (int i = pageId; i < pageId + 10 && i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        SafetyMessage smsg = new Gson().fromJson(objJson.toString(), SafetyMessage.class);
                        list.add(smsg);
                        adapter.notifyDataSetChanged();
                        pagId = pageId + 10;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success, empty input and failure alike, so the loading circle always
        // closes.
        loadDialog.dismiss();
    }

    /**
     * 上下拉刷新、加载
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 设置刷新后的listview
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    addList(0, res);
                    // 刷新完成
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 设置加载更多的listview
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // pagId is read when the delayed message fires, not at the moment of the pull.
                    addList(pagId, res);
                    // 加载完成
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }.sendEmptyMessageDelayed(0, 2000);
        }

    }
}
