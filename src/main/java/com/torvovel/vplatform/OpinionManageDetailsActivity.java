/*
 * Shows one submitted opinion and lets a manager reply to it. init shows the wait dialog and
 * creates httpUtils before initHttp, which requests Constant.URL_GETOPINIONDATAILS plus the "id"
 * extra and fills the title, name, date and question views from the first array element. That
 * element's own id is stored in the id field. btnReply later sends it with the reply through
 * initHttpReply, and the response decides whether the screen closes or the server's message is
 * shown.
 */
package com.torvovel.vplatform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torvovel.constant.Constant;
import com.torvovel.view.LoadDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意见管理 消息详情页（同时，回复页面也在这里）
 */
public class OpinionManageDetailsActivity extends BaseActivity {
	@ViewInject(R.id.activity_opinion_manage_detail_tv_title)
	TextView tv_title; //标题
	@ViewInject(R.id.activity_opinion_manage_detail_tv_name)
	TextView tv_name; //提交人
	@ViewInject(R.id.activity_opinion_manage_detail_tv_time)
	TextView tv_time; //留言时间
	@ViewInject(R.id.activity_opinion_manage_detail_tv_question)
	TextView tv_question; //问题内容
	@ViewInject(R.id.activity_opinion_manage_detail_et_answer)
	EditText et_answer; //回复内容
	@ViewInject(R.id.activity_opinion_manage_details_ll)
	LinearLayout layout; //回复布局
	private HttpUtils httpUtils;
	private LoadDialog loadDialog;	//等待提示框
	/**
	 * Set only in initHttp's onSuccess, from the response and not from the intent, so it stays
	 * null until a detail has been parsed.
	 */
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_opinion_manage_details);
		ViewUtils.inject(this);
		init();
	}
	/**
	 * 初始化函数
	 */
	private void init(){
		loadDialog = new LoadDialog(this, R.style.MyDialogStyle);
		loadDialog.show();
		httpUtils = new HttpUtils();
		initHttp();//接口调取
	}
	/**
	 * 请求数据
	 */
	private void initHttp(){
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_GETOPINIONDATAILS + getIntent().getStringExtra("id"), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(OpinionManageDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				loadDialog.dismiss();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
				JSONArray array = new JSONArray(arg0.result);
				if (array != null && array.length() > 0) {
					// Only the first element is read; any further elements are ignored.
					JSONObject object = array.getJSONObject(0);
					tv_title.setText(object.getString("title"));
					tv_name.setText("姓名："+object.getString("userName"));
					tv_time.setText("日期：" + object.getString("time"));
					// The question text is prefixed with blank characters to indent its first
					// line.
					tv_question.setText(" 　　" + object.getString("content")); 
					id = object.getString("id"); //提交留言ID
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadDialog.dismiss();
				// The reply layout is shown after any successful response, even when the array was
				// empty or parsing failed; onFailure leaves the layout as it was.
				layout.setVisibility(View.VISIBLE); //回复布局 显示
			}
		});
	}
	//意见回复接口
	private void initHttpReply(String answer,String id){
		// The reply text is put into the query string encoded, the id as it is.
		try {
			answer = URLEncoder.encode(answer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The response's first object carries "result": "success" shows a toast and closes the
		// screen, and any other value shows that object's "msg" text.
		httpUtils.send(HttpRequest.HttpMethod.GET, Constant.URL_REPLYOPINION + "reply="+answer+"&id="+id, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the screen stays open, so the typed reply is kept and can be sent
				// again.
				Toast.makeText(OpinionManageDetailsActivity.this, "网络请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONArray array = new JSONArray(arg0.result);
					if (array != null && array.length() > 0) {
						JSONObject object = array.getJSONObject(0);
						if (object.getString("result").equals("success")) {
							Toast.makeText(OpinionManageDetailsActivity.this, "回复成功！", Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(OpinionManageDetailsActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 *意见回复按钮
	 * @param v
	 */
	@OnClick(R.id.activity_opinion_manage_details_btn_reply)
	public void btnReply(View v){
		// Empty text is refused with a toast; any other text is sent with the id taken from the
		// loaded detail.
		if (!et_answer.getText().toString().equals("") && et_answer.getText() != null) {
			initHttpReply(et_answer.getText().toString(),id);
		}else {
			Toast.makeText(this, "回复内容为空，请先回复！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 意见管理 返回按钮
	 * @param v
	 */
	@OnClick(R.id.activity_opinion_manage_details_back)
	public void btnBack(View v){
		finish();
	}
}
