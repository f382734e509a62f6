/*
 * Shows the logged-in user's profile screen. Each time the screen resumes, it reads the "login"
 * preferences and picks an avatar from the stored "type". It then fetches the user record over
 * HTTP on a worker thread and writes name, userId and psname into the views on the UI thread. The
 * address row opens ChangeAddressActivity unless type is "2". The exit link clears the "login"
 * preferences and returns to LoginActivity. mSharedPreferences is assigned in init, and the click
 * handlers read it after onResume has set it.
 */
package com.torvovel.vplatform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.tool.HttpUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：PerInfoActivity
 * 功能：个人资料
 */
public class PerInfoActivity extends BaseActivity {

    @ViewInject(R.id.activity_perinfo_iv_icon)
    ImageView iv_icon;
    @ViewInject(R.id.activity_perinfo_tv_name)
    TextView tv_name;
    @ViewInject(R.id.activity_perinfo_tv_tel)
    TextView tv_tel;
    @ViewInject(R.id.activity_perinfo_tv_adr)
    TextView tv_adr;
    private SharedPreferences mSharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_per_info);
        ViewUtils.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    private void init() {
        mSharedPreferences = getSharedPreferences("login", MODE_PRIVATE);
        // A missing "type" falls back to "8" and lands in the else branch, so type "1", a missing
        // type and any other value all get the _p icon. Only "2" gets the _m icon.
        if (mSharedPreferences.getString("type", "8").equals("1")) {
            iv_icon.setBackgroundResource(R.drawable.activity_perinfo_iv_icon_p);
        }
        else if(mSharedPreferences.getString("type", "8").equals("2")){
            iv_icon.setBackgroundResource(R.drawable.activity_perinfo_iv_icon_m);
        }
        else
        {
            iv_icon.setBackgroundResource(R.drawable.activity_perinfo_iv_icon_p);
        }
        // Runs on every resume, so the fields are fetched again each time the screen comes back to
        // the front.
        initHttp();
    }

    private void initHttp() {
        new Thread() {
            public void run() {
                // Blocking fetch keyed by the stored "user" value, made on a worker thread; the views are
                // filled back on the UI thread once it returns.
                final String result=HttpUtils.getHttp(Constant.URL_GETUSERINFO+mSharedPreferences.getString("user", "jmhlvpt"),PerInfoActivity.this);
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // An answer that is not a JSON array throws JSONException, which is
                            // only logged, and the views keep their previous text.
                            JSONArray jsonArray = new JSONArray(result);
                            if(jsonArray != null && jsonArray.length() > 0)
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                tv_name.setText(jsonObject.getString("name"));
                                tv_tel.setText(jsonObject.getString("userId"));
                                tv_adr.setText(jsonObject.getString("psname"));
                            }
                        }  catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    @OnClick(R.id.activity_perrinfo_btn_back)
    public void btnBack(View v){
        finish();
    }

    @OnClick(R.id.activity_perinfo_rl_adr)
    public void changeAdr(View v){
        // Uses the same type rule as the icon: only "2" is refused, with a toast; every other
        // value, including a missing one, opens the address screen.
        if (mSharedPreferences.getString("type", "8").equals("2")) {
            Toast.makeText(PerInfoActivity.this, "警务人员暂时不能使用此功能！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(PerInfoActivity.this, ChangeAddressActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.activity_perinfo_tv_exit)
    public void changePer(View v){
        //退出登录，清除缓存
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // clear() drops every key in the "login" file, including "user", "type" and "isLogin".
        // commit() writes synchronously before LoginActivity is started.
        editor.clear();
        editor.commit();

        Intent intent = new Intent(PerInfoActivity.this,LoginActivity.class);
        startActivity(intent);
        // Finishing here means Back from the login screen does not return to this profile.
        finish();
    }
    // 清空SharedPreferences文件
    public static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File("/data/data/"
                + context.getPackageName() + "/shared_prefs"));
    }

    private static void deleteFilesByDirectory(File directory) {
        // Only direct entries are deleted. File.delete returns false on a non-empty subdirectory,
        // and that result is not checked.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

}
