/*
 * Lists publicity messages for the logged-in user below a fixed header row. Each resume cancels
 * any earlier task, shows a loading dialog, and starts an AsyncTask that fetches the user's list
 * off the main thread. In onPostExecute the task parses the JSON array into the adapter's list and
 * closes the dialog. The user name appended to the publicity URL comes from the "login"
 * preferences, with "sampleuser" as the default.
 */
package com.torvovel.vplatform;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.PublicityAdapter;
import com.torvovel.bean.PublicityMessage;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;
import com.torvovel.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicityActivity extends BaseActivity {


    @ViewInject(R.id.activity_publictiy_item_listView)
    ListView listView;

    private PublicityAdapter adapter;
    private List<PublicityMessage> list;
    /**
     * Latest load task. It is non-null once any resume has run, and it is cancelled before a new
     * one starts and when the activity is destroyed.
     */
    private myAsyncTask myAsyncTask;
    private BitmapUtils bitmapUtils;

    private SharedPreferences mSharedPreferences;

    private LoadDialog loadDialog; // loading对话框类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 加载布局
        setContentView(R.layout.activity_publicity);
        ViewUtils.inject(this);
        View view = getLayoutInflater().inflate(R.layout.activity_publicity_listview_headview_item,
                null);
        // Added once in onCreate, before onResume first sets an adapter. Passing false makes the
        // header row unselectable.
        listView.addHeaderView(view, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen creates a new dialog, adapter and
        // request, and starts with an empty list; a request still pending is cancelled first.
        init();
    }

    private void init() {
        // loadDialog is assigned whenever myAsyncTask is, so it is non-null here.
        if (myAsyncTask != null) {
            myAsyncTask.cancel(true);
            loadDialog.dismiss();
        }
        loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
        loadDialog.show();// 显示加载框
        mSharedPreferences = this.getSharedPreferences("login", MODE_PRIVATE);
        bitmapUtils = new BitmapUtils(this);
        // The same icon stands in for both images still loading and images that failed to load.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.name_imageview_icon);
        bitmapUtils.configDefaultLoadingImage(R.drawable.name_imageview_icon);

        list = new ArrayList<PublicityMessage>();
        adapter = new PublicityAdapter(list, this, bitmapUtils);
        listView.setAdapter(adapter);
        // An AsyncTask instance can execute only once, so each load creates a fresh one.
        myAsyncTask = new myAsyncTask();
        myAsyncTask.execute();
    }



    public void initHttp() {
        // Performs the same request and parsing as the task, but on the calling thread, and closes
        // the dialog as soon as the first item is added.
        String result = HttpUtils.getHttp(Constant.URL_GETPUBLICITY
                + mSharedPreferences.getString("user", "sampleuser"), this);

        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PublicityMessage publicityMgs = new Gson().fromJson(object.toString(),
                            PublicityMessage.class);
                    list.add(publicityMgs);
                    adapter.notifyDataSetChanged();
                    loadDialog.dismiss();// 关闭加载框
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @OnClick(R.id.activity_publicity_back_btn)
    public void btnBack(View view) {
        PublicityActivity.this.finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
        PublicityActivity.this.finish();
    }

    /**
     * Cancelling the task keeps onPostExecute from running against a destroyed activity, so the
     * loading dialog is closed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myAsyncTask != null) {
            myAsyncTask.cancel(true);
            loadDialog.dismiss();
        }
    }

    class myAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread and builds its URL the same way initHttp does.
            return HttpUtils.getHttp(Constant.URL_GETPUBLICITY
                    + mSharedPreferences.getString("user", "sampleuser"), PublicityActivity.this);
        }

        protected void onPostExecute(String result) {
            try {
                // An unparsable result throws here and is printed. The dialog still closes,
                // because the dismiss call comes after the try.
                JSONArray jsonArray = new JSONArray(result);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        PublicityMessage publicityMgs = new Gson().fromJson(object.toString(),
                                PublicityMessage.class);
                        list.add(publicityMgs);
                        adapter.notifyDataSetChanged();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loadDialog.dismiss();// 关闭加载框
            super.onPostExecute(result);
        }
    }
}
