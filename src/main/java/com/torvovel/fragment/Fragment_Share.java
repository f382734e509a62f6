/*
 * Offers three buttons: one opens ShareNextActivity, and the other two hand a fixed web address to
 * whatever app handles ACTION_VIEW. The clicks are bound through xUtils @OnClick annotations.
 * These bindings take effect only when ViewUtils.inject runs in onCreateView.
 */
package com.torvovel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.vplatform.R;
import com.torvovel.vplatform.ShareNextActivity;

public class Fragment_Share extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, null, false);
        // inject connects the @OnClick methods to the views of this layout; without it none of the
        // buttons respond.
        ViewUtils.inject(this, view);
        return view;
    }

    // 打开分享界面
    @OnClick(R.id.share)
    public void startShareNext(View view) {
        // Explicit intent naming the activity class, so no other app is involved.
        Intent intent = new Intent(getActivity(),
                ShareNextActivity.class);
        startActivity(intent);
    }


    // 打开天气预报，浏览器打开
    @OnClick(R.id.share_weather)
    public void startWeather(View view) {
        // ACTION_VIEW with an http URI lets the system choose an app that can show the page.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri
                .parse("http://m.baidu.com/from=1001192k/s?word=%E6%B5%8E%E5%8D%97%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5&sa=tb&ts=1481044&t_kt=0&ie=utf-8&rsv_t=d85czJRbPnaZWx6W0Y8yCAqNgN26%252BE5F0xbqqCv1dPCfb9IaLpNpnnmw3dRe8%252FQ&rsv_pq=7365202236538413601&ss=100&t_it=1&rsv_sug4=4479&inputT=993&oq=%E5%A4%A9%E6%B0%94%E9%A2%84%E6%8A%A5");
        intent.setData(content_url);
        startActivity(intent);
    }

    // 浏览器打开
    @OnClick(R.id.share_more)
    public void startMaore(View view) {
        // Same steps as startWeather, only with a different fixed address.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri
                .parse("http://203.0.113.2/jsp/index.jsp");
        intent.setData(content_url);
        startActivity(intent);
    }


}
