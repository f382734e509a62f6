/*
 * Menu screen with three buttons, each opening one of the safety, barracks or common police
 * screens. The activity itself is the click listener and dispatches on the view id. Back is wired
 * separately through an xUtils @OnClick.
 */
package com.torvovel.vplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 类名：PublicPoliceActivity
 * 功能：安全警务
 */
public class PublicPoliceActivity extends Activity implements View.OnClickListener{

    @ViewInject(R.id.activity_public_police_btn_safe)
    private Button btnSafe;

    @ViewInject(R.id.activity_public_police_btn_barracks)
    private Button btnBarracks;

    @ViewInject(R.id.activity_public_police_btn_common)
    private Button btnCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_public_police);
        ViewUtils.inject(this);
        // The listeners are set after ViewUtils.inject, because the injected button fields are
        // null until then.
        btnSafe.setOnClickListener(this);
        btnBarracks.setOnClickListener(this);
        btnCommon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through without starting anything.
        switch(v.getId()){
            case R.id.activity_public_police_btn_safe:
                startActivity(PublicPoliceSafeActivity.class);
                break;
            case R.id.activity_public_police_btn_barracks:
                startActivity(PublicPoliceBarracksActivity.class);
                break;
            case R.id.activity_public_police_btn_common:
                startActivity(PublicPoliceCommonActivity.class);
                break;
        }
    }

    /**
     * Overload taking a raw Class; the parameter type tells it apart from
     * Activity.startActivity(Intent), which it calls with a new explicit intent.
     */
    public void startActivity(Class cls){
        Intent intent = new Intent(PublicPoliceActivity.this,cls);
        startActivity(intent);
    }

    @OnClick(R.id.activity_public_police_btn_back)
    public void btnBack(View v){
        finish();
    }
}
