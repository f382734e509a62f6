/*
 * Shows one police room described by the launching Intent's extras and lists its officers. init
 * fills the header and intro text from the extras. It sends a GET for the officers keyed by the
 * "id" extra; the callback maps each JSON element with Gson into the shared list and refreshes the
 * adapter. After layout, MyTask cuts the intro to five lines with a checkbox to expand it. The
 * action rows start route planning, a phone call, a WeChat dialog that copies the "wn" text, or
 * BoxActivity when the "login" preferences hold isLogin. onDestroy cancels the officer request.
 */
package com.torvovel.vplatform;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.adapter.PoliceManAdapter;
import com.torvovel.bean.PoliceManMessage;
import com.torvovel.constant.Constant;
import com.torvovel.view.CustomDialog;
import com.torvovel.view.MyListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类名：PoliceingActivity
 * 功能：查看警务室
 */
public class PoliceingActivity extends BaseActivity {

    /**
     * Switches between the cut and the full intro. Its listener is attached only when the intro
     * runs past four lines.
     */
    @ViewInject(R.id.activity_policeing_cb_hide)
    CheckBox checkBox;

    /**
     * Holds the text MyTask may shorten; tvInfo_show keeps the full copy of the same text.
     */
    @ViewInject(R.id.activity_policeing_tv_policeinfo_hide)
    TextView tvInfo_hide;
    @ViewInject(R.id.activity_policeing_tv_policeinfo_show)
    TextView tvInfo_show;

    @ViewInject(R.id.activity_poliecing_tv_name_policeing)
    TextView tv_title;

    @ViewInject(R.id.activity_policeing_tv_name_people)
    TextView tv_people;

    @ViewInject(R.id.activity_policeing_tv_name)
    TextView tv_name;

    @ViewInject(R.id.activity_policeing_lv_policeing)
    MyListView lv_policeman;

    // 适配器中的内容
    private PoliceManAdapter adapter;
    /**
     * The same list object is handed to the adapter, so rows added by the officer callback show
     * after notifyDataSetChanged.
     */
    private List<PoliceManMessage> list;

    // 四、设备信息
    private int width;

    // 五、获取警务室信息
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Kept so onDestroy can cancel the officer request; it is assigned in initHttp, which onCreate
     * reaches through init.
     */
    private HttpHandler<String> httpHandler;

    // 六、提示对话框
    private CustomDialog tipsDialog;

    // 七、加载图片
    private BitmapUtils bitmapUtils;

  //八、登录信息
    private SharedPreferences mSharedPreferences;

    /**
     * Created in init with Constant.APP_WECHAT_KEY; it is used only to open WeChat from the
     * dialog's confirm button.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_policeing);
        ViewUtils.inject(this);
        init();
    }

    private void init() {

        api = WXAPIFactory.createWXAPI(this, Constant.APP_WECHAT_KEY, false);
        mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // 获取设备信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, passed to CustomDialog as the WeChat dialog's width argument.
        width = dm.widthPixels;

        //获取警务室点击内容
        tv_title.setText(getIntent().getStringExtra("name"));

        tv_people.setText("警员信息");

        // A missing extra is concatenated as the text "null" by Java string concatenation.
        tvInfo_hide.setText(getIntent().getStringExtra("intro")+"\n地址："+getIntent().getStringExtra("address")+"\n电话："+getIntent().getStringExtra("tel")+"\n微信："+getIntent().getStringExtra("wn"));
        // Receives the identical string, so the expanded view matches what MyTask shortens.
        tvInfo_show.setText(getIntent().getStringExtra("intro")+"\n地址："+getIntent().getStringExtra("address")+"\n电话："+getIntent().getStringExtra("tel")+"\n微信："+getIntent().getStringExtra("wn"));

        //获取警员信息
        initHttp();
        // The list is created after the request is sent; this works because the callback runs
        // later on the main thread.
        list = new ArrayList<>();

        // 加载图片
        bitmapUtils = new BitmapUtils(PoliceingActivity.this);
        // The same drawable is shown while a photo loads and when it fails.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.name_imageview_icon);
        bitmapUtils.configDefaultLoadingImage(R.drawable.name_imageview_icon);

        adapter = new PoliceManAdapter(list, PoliceingActivity.this, bitmapUtils);
        lv_policeman.setAdapter(adapter);

        // Started once the text view has been laid out, since getLineCount() is 0 before that;
        // the task only leads on to onPostExecute.
        tvInfo_hide.post(new Runnable() {
            @Override
            public void run() {
                new MyTask().execute();
            }
        });
    }

    private void initHttp() {
        // The "id" extra is appended to the URL as is, so a missing extra becomes "null". The
        // returned handle is stored for cancelling.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETPOLICEMAN + getIntent().getStringExtra("id"), new RequestCallBack<String>() {

            // Failures are ignored, so the officer list simply stays empty.
            @Override
            public void onFailure(HttpException arg0, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONArray jsonArray = new JSONArray(responseInfo.result);
                    if(jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Each element is re-serialized and mapped onto PoliceManMessage by Gson,
                        // field by field.
                        PoliceManMessage peopleMgs = new Gson().fromJson(jsonObject.toString(), PoliceManMessage.class);
                        list.add(peopleMgs);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        });
    }

    @OnClick(R.id.activity_policeing_btn_back)
    public void btnBack(View v) {
        finish();
    }

    @OnClick(R.id.activity_policeing_rl_routePlan)
    public void routePlan(View v) { // 路线规划
        Intent intent = new Intent(this, RoutePlanActivity.class);
        // Both coordinate extras are forwarded unchanged to the route screen.
        intent.putExtra("startCoord", getIntent().getStringExtra("startCoord"));
        intent.putExtra("endCoord", getIntent().getStringExtra("endCoord"));
        startActivity(intent);
    }

    @OnClick(R.id.activity_policeing_rl_wechat)
    public void wechat(View v) { // 微信
        // The "wn" extra becomes the text copied to the clipboard when the user confirms.
        setDialog(Gravity.CENTER,width,R.layout.activity_wechat_custom_dilog,R.style.CustomAnimation,getIntent().getStringExtra("wn"));
    }

    @OnClick(R.id.activity_policeing_rl_phoneCall)
    public void callPolicePhone(View v) { // 打电话
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getIntent().getStringExtra("tel")));
        startActivity(intent);
    }

    @OnClick(R.id.activity_policeing_rl_microblog)
    public void goMicroblog(View v) { // 微博
        // isLogin defaults to false, so a missing key, for example after the "login" preferences
        // are cleared on exit, shows the login toast.
        if(mSharedPreferences.getBoolean("isLogin",false))
        {
            Intent intent = new Intent(this,BoxActivity.class);
            intent.putExtra("psid",getIntent().getStringExtra("psid"));
            // The room's "id" extra is forwarded under the name "prid", next to "psid".
            intent.putExtra("prid",getIntent().getStringExtra("id"));
            startActivity(intent);
        }
        else
        {
            Toast.makeText(PoliceingActivity.this,"您没有登录，请先登录！",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        httpHandler.cancel();
        super.onDestroy();
    }

    /**
     * doInBackground only returns 1; the task serves to run onPostExecute on the main thread
     * afterwards. init calls execute() with no arguments, not start().
     */
    public class MyTask extends  AsyncTask<Integer,Integer,Integer>{

        @Override
         protected void onCancelled(){
             super.onCancelled();
         }
        public void start(){
            execute(0);
        }
        @Override
        protected Integer doInBackground(Integer... params) {
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            int linecount = tvInfo_hide.getLineCount();
            if(linecount > 4){
                // Line indexes start at 0, so getLineEnd(4) is the offset just past the fifth
                // line. For example, if that line ends at 100, characters 0 to 98 are kept and
                // "..." is appended.
                int num = tvInfo_hide.getLayout().getLineEnd(4);
                String text = tvInfo_hide.getText().subSequence(0, num-1) + "...";
                tvInfo_hide.setText(text);

                // Checked shows the full text and unchecked the cut one. In the other branch no
                // listener is set, so the checkbox changes nothing.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton comptButton,
                                                 boolean isCheck) {
                        if (isCheck) {
                            tvInfo_hide.setVisibility(View.GONE);
                            tvInfo_show.setVisibility(View.VISIBLE);
                        } else {
                            tvInfo_hide.setVisibility(View.VISIBLE);
                            tvInfo_show.setVisibility(View.GONE);
                        }
                    }
                });
                }
            else{
                // For four lines or fewer, the unshortened text stays in tvInfo_hide and the full
                // view is hidden.
                tvInfo_hide.setVisibility(View.VISIBLE);
                tvInfo_show.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Note the argument order: grivate (the gravity) goes fourth to creatTipsDialog, after layout.
     * The "again" button only dismisses the dialog. Confirm dismisses it and tries to open WeChat.
     */
    private void setDialog(int grivate, int width, int layout, int anim,final String text) {
        // 使用自定义类来显示Dialog
        tipsDialog = CustomDialog.creatTipsDialog(PoliceingActivity.this,
                width, layout, grivate,
                anim);

        // 事件监听
        LinearLayout btn_again = (LinearLayout) tipsDialog.findViewById(R.id.activity_wechat_dilog_ll_again);
        LinearLayout btn_confirm = (LinearLayout) tipsDialog.findViewById(R.id.activity_wechat_dilog_ll_confirm);

        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
			@Override
            public void onClick(View v) {
                tipsDialog.dismiss();

                // Only when openWXApp returns true is the text copied and the starting toast
                // shown; otherwise the clipboard is left unchanged.
                if (api.openWXApp()) {
                    // This is the older android.text.ClipboardManager, which is why the click
                    // handler suppresses deprecation warnings.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText(text);

                    Toast.makeText(PoliceingActivity.this,"正在启动微信...",Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(PoliceingActivity.this,"微信启动失败...",Toast.LENGTH_LONG).show();
                }
            }
        });

        // 显示对话框
        tipsDialog.show();
    }
}
